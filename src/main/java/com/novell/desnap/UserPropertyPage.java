/*
 * Edits the deframe settings of one user through a Swing panel, and keeps a license object's
 * Member list and seat count, the user's ACL entries and an optional alias in step with the
 * enabled box. The constructor fetches details for the user (nsObj) and for DEFAULT_REG under the
 * tree root (nsObj2), then builds the panel. setActive reads registry settings from nsObj2,
 * reconciles license membership and loads the boxes while firstShown is true, so their listeners
 * write nothing. Later clicks edit nsObj, licenseNS or aclNS in memory and mark the page modified.
 * saveData writes them, though some steps update, create or delete entries at once.
 */
package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.desnap.utilities.DeframeAttributeFunctions;
import com.novell.desnap.utilities.ParseLicense;
import com.novell.desnap.utilities.UIClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;

/**
 * The visible page is thePanel, which getPage returns. The Frame base supplies getLocale to the
 * constructor and is passed as this to launchHelp in showHelp. Most fields below are state written
 * by one method and read by another, so the order in which setActive calls things matters.
 */
public class UserPropertyPage extends Frame implements UIClass {

	/**
	 * The user entry being edited. Several methods split its full name with StringTokenizer on "/"
	 * or on "/." and take tokens at fixed positions, so the name needs enough tokens. For example,
	 * T/u.X.O gives T, u, X, O under "/." and T, u.X.O under "/".
	 */
	private ObjectEntry theObject = null;

	/**
	 * Receives setModified(flag, thePageSnapin) from the listeners. Many calls pass false while
	 * firstShown is true, so loading the page is not reported as an edit.
	 */
	private PropertyBook thePB = null;

	private PageSnapin thePageSnapin = null;

	private Shell theShell = null;

	/**
	 * Shows the deframeRegCatalog value of DEFAULT_REG. setActive enables it but makes it
	 * read-only, and saveData does not read it.
	 */
	private JTextField defRegCat = new JTextField(30);

	/**
	 * Holds the profile path. saveData reads its whole document text, trims it and stores it in
	 * deframeUserProfilePath when Profile or Doc is ticked. Its enabled state follows clickReg ||
	 * clickFile and the VolaUser box.
	 */
	private JTextField profilePath = new JTextField(30);

	private JPanel thePanel = null;

	/**
	 * DUser, ICA, WTS, VolaUser, Profile and Doc mirror deframeUserEnabled, deframeUserIca,
	 * deframeUserWts, deframeUserVolatile, deframeUserUseProfile and deframeUserStoreDocProfile on
	 * nsObj. setActive copies each attribute to its box, and the matching listener copies the box
	 * back to the attribute.
	 */
	private JCheckBox DUser = null;

	private JCheckBox ICA = null;

	private JCheckBox WTS = null;

	private JCheckBox VolaUser = null;

	private JCheckBox Profile = null;

	private JCheckBox Doc = null;

	private JButton DefaultButton = null;

	private static final long RIGHTS_BROWSE = 1l;

	private static final long ATT_RIGHTS_COMPARE = 1l;

	private static final long ATT_RIGHTS_READ = 2l;

	private static final long ATT_RIGHTS_WRITE = 4l;

	private static final long ATT_RIGHTS_SELF = 8l;

	private static final long ATT_RIGHTS_SUPERVISOR = 32l;

	private static final long ATT_RIGHTS_INHERITABLE = 64l;

	/**
	 * Equals 1 + 2 + 4 + 8 + 32, the sum of the COMPARE, READ, WRITE, SELF and SUPERVISOR values
	 * above. The INHERITABLE value of 64 is not part of it.
	 */
	private static final long ALL_PROP_RIGHTS = 47l;

	/**
	 * Result of the Object Class scan in setActive, true once a value equal to deframeUser is
	 * found. It starts true and is set false just before the scan, so it only means something
	 * after setActive has run that scan.
	 */
	boolean addedDFUSER = true;

	private Enumeration aEnum = null;

	/**
	 * The user's Object Class attribute as read from nsObj. setActive adds the deframeUser value
	 * to this same object and then updates nsObj, so the added value is part of what gets written.
	 */
	private ObjectAttribute oClassAttr = null;

	/**
	 * Scratch attribute shared by every check box listener. Each listener reassigns it from nsObj
	 * before use, so no value carries over from one event to the next.
	 */
	private ObjectAttribute testAttr = null;

	/**
	 * searchAttr1 to searchAttr7 are read from nsObj in setActive, in this order:
	 * deframeUserEnabled, deframeUserIca, deframeUserWts, deframeUserVolatile,
	 * deframeUserUseProfile, deframeUserProfilePath and deframeUserStoreDocProfile. A null entry
	 * means the user holds no value, and the matching box is cleared.
	 */
	private ObjectAttribute searchAttr1 = null;

	private ObjectAttribute searchAttr2 = null;

	private ObjectAttribute searchAttr3 = null;

	private ObjectAttribute searchAttr4 = null;

	private ObjectAttribute searchAttr5 = null;

	private ObjectAttribute searchAttr6 = null;

	private ObjectAttribute searchAttr7 = null;

	/**
	 * deframeRegCatalog of DEFAULT_REG, set in setActive just before retriveLicenseObj runs.
	 * retriveLicenseObj calls toString on it once a license object and UserObject are found, so it
	 * expects a value by then.
	 */
	private ObjectAttribute deCatalogAttr = null;

	/**
	 * deframeRegProfilePath of DEFAULT_REG, the default profile path. The Default button copies
	 * its text into profilePath and does nothing while this is null.
	 */
	private ObjectAttribute getProfilePath = null;

	/**
	 * Namespace of theObject, cast to AdminNamespace for each lookup, update, create and delete.
	 * The cast in the constructor throws ClassCastException for a namespace that is not an
	 * NDSNamespace.
	 */
	private NDSNamespace ns = null;

	private ObjectEntry newOE = null;

	/**
	 * Entry for the alias under the catalog container. createAliasObject makes it and createAlias
	 * fills it in and creates it. It keeps its old value when createObjectEntry fails.
	 */
	private ObjectEntry newObjectEntry = null;

	/**
	 * catOE and catNS are the catalog container entry and its details. createAliasObject looks
	 * them up from defCatPath, and retriveLicenseObj looks them up again before it updates nsObj.
	 */
	private ObjectEntry catOE = null;

	private NSObject catNS = null;

	/**
	 * Details of the user. Listeners and setup edit this copy in memory, and changes reach the
	 * directory only through an update call. Most of those calls are in saveData, and some come
	 * earlier in setActive, locateObject and retriveLicenseObj.
	 */
	private NSObject nsObj = null;

	/**
	 * Details of the DEFAULT_REG object, only read here, for deframeRegCurTree, deframeRegCatalog,
	 * deframeRegProfilePath and deframeRegistryLicense. If it or nsObj is null, setActive and
	 * saveData do nothing.
	 */
	private NSObject nsObj2 = null;

	/**
	 * User details fetched again by each ACLRights call, with the ACL changes applied. saveData
	 * updates it when it is non-null. ACLRights updates it at once when it makes a change while
	 * firstShown is true.
	 */
	private NSObject aclNS = null;

	/**
	 * True from the start to the end of setActive, so item events fired by its setSelected calls
	 * skip their attribute writes. False afterwards, so clicks by the user are written and mark
	 * the page modified. Its initial true value covers the time between construction and the first
	 * setActive.
	 */
	private boolean firstShown = true;

	// Security license check
	private ObjectEntry licenseOE = null;

	/**
	 * Details of the license object found by locateObject. Its Member values list the users
	 * holding seats, and deframeLicenseAmtLeft holds the seat count as text. retriveLicense edits
	 * it in memory and saveData writes it.
	 */
	private NSObject licenseNS = null;

	/**
	 * Result of retriveLicenseObj. It is null when no license object was found, and then setActive
	 * leaves the boxes as locateObject set them. An empty string still lets the boxes load.
	 */
	private String licenseMember = null;

	/**
	 * licenseExist and ObjectExist are set together by locateObject: true when a license object
	 * was found, false otherwise. While false, the DUser, ICA, WTS and VolaUser listeners show
	 * NO_LICENSE instead of writing.
	 */
	private boolean licenseExist = true;

	/**
	 * Read by the DUser listener and by retriveLicense, which returns at once while it is false.
	 */
	private boolean ObjectExist = true;

	/**
	 * Direction for ACLRights. True adds the deframeUserPwd and deframeUserSessionID entries for
	 * UserObject, and false removes them. Each caller sets it just before the call.
	 */
	private boolean addUser = true;

	// Alias checkbox
	private boolean isAlias = false;

	/**
	 * True when DEFAULT_REG has a deframeRegCatalog value. retriveLicense creates an alias only
	 * while it is true.
	 */
	private boolean wantAlias = false;

	/**
	 * Set true by retriveLicense when a seat is taken and false when one is given back. saveData
	 * deletes the alias when it is false. Because it starts true, a save with no earlier untick
	 * deletes nothing.
	 */
	private boolean checkflag = true;

	// Alias varible
	private String CatalogName = new String();

	/**
	 * Raw deframeRegCatalog text, which IsAliasExist appends with no separator after the user's
	 * name token. CatalogName holds its first "." token, which checkAlias compares.
	 */
	private String CatalogPath = new String();

	/**
	 * Subject name of the ACL entry on theObject that protects [All Attributes Rights], found by
	 * getUserPath; the last such entry wins. It is empty until found, and retriveLicenseObj
	 * returns early while it is empty. This is the name added to and removed from the license
	 * Member list, and the subject of the password and session rights.
	 */
	private String UserObject = new String();

	/**
	 * Helper that adds, replaces or removes attribute values on the NSObject passed to it. Callers
	 * here pass nsObj or licenseNS and write that object out later with update.
	 */
	private DeframeAttributeFunctions defAttrFunc = new DeframeAttributeFunctions();

	/**
	 * Catalog container path built by retriveLicenseObj: the root, "/", then deframeRegCatalog
	 * without its first character. For example, root R and .C.O give R/C.O. createAliasObject uses
	 * it as the parent of the alias.
	 */
	private String defCatPath = new String();

	private String defPath = new String();

	private String proPath = new String();

	/**
	 * Full path of the user's alias, built by retriveLicenseObj as R/u.C.O from the user's name
	 * token u and defPath C.O. saveData and retriveLicenseObj delete the entry at this path.
	 */
	private String userAliasLocale = new String();

	private Locale currentLocale = null;

	/**
	 * Used for the attribute value, license class, container name and member comparisons, so each
	 * of them treats values that differ only in letter case as equal.
	 */
	private Collator collator = null;

	/**
	 * clickReg and clickFile track the Profile and Doc boxes. setActive sets them from the stored
	 * attributes, and the P and O listeners set them from clicks. When both are false, saveData
	 * deletes deframeUserProfilePath and the path field is disabled.
	 */
	private boolean clickReg = false;

	private boolean clickFile = false;

	/**
	 * Set true by every key event in profilePath and false when saveData stores the path.
	 */
	private boolean ProfileIsDirty = false;

	/**
	 * Locale code from CurrentLocale. "en" gives the narrow Default button, and ja, fr, pt, es or
	 * de picks a localized help set.
	 */
	private String lc = new String();

	/**
	 * Static, so each construction replaces the bundle for all pages of this class. It is loaded
	 * before any message or label uses it.
	 */
	public static ResourceBundle desnapRes = null;

	/**
	 * The lookups must finish before BuildUI. If they fail, a message is shown and nsObj or nsObj2
	 * stays null; setActive then leaves the page empty and saveData saves nothing.
	 */
	public UserPropertyPage(ObjectEntry theObject, PropertyBook thePB,
			Shell theShell, PageSnapin thePageSnapin) {

		this.theObject = theObject;
		this.thePB = thePB;
		this.theShell = theShell;
		this.thePageSnapin = thePageSnapin;

		// Get Locale string
		CurrentLocale currlocale = new CurrentLocale(getLocale());

		// CurrentLocale is built from the frame's own getLocale. Its RetLocale result drives the
		// collator and the bundle, and its str_Locale text becomes lc.
		currentLocale = currlocale.RetLocale();

		lc = currlocale.str_Locale;

		collator = Collator.getInstance(currentLocale);
		// Letter case is ignored, so stored TRUE/FALSE values match the "true"/"false" compares.
		collator.setStrength(Collator.SECONDARY);
		// set up the resourcebundle
		desnapRes = ResourceBundle.getBundle(
				"com.novell.desnap.resources.DeframeResourceBundle",
				currlocale.RetLocale());

		newOE = null;
		SPIException e1 = null;

		ns = (NDSNamespace) theObject.getObjectType().getNamespace();

		// Builds the path of the DEFAULT_REG object directly under the tree root; for example,
		// root R gives R/DEFAULT_REG. Every registry-wide setting is read from this one object.
		StringBuffer objectFullName = new StringBuffer();
		objectFullName.append(theObject.getRoot().toString());
		objectFullName.append("/");
		objectFullName.append("DEFAULT_REG");

		try {

			// The three lookups run in order inside one try, so a failure leaves every later field
			// unset. A failed getObjectEntry leaves newOE, nsObj and nsObj2 null, and a failed
			// user lookup leaves nsObj2 null as well.
			newOE = ((AdminNamespace) ns).getObjectEntry(objectFullName
					.toString());
			nsObj = ((AdminNamespace) ns).getDetails(theObject);
			nsObj2 = ((AdminNamespace) ns).getDetails(newOE);

		} catch (SPIException e) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SPIEXCEPTION"))
					+ e.getLocalizedMessage());
		}

		// Runs even after a failed lookup, so the boxes and the button exist for setActive and the
		// listeners, which use them without null checks.
		BuildUI();

	}

	/**
	 * Returns true when the user's third token under "/." splitting equals the first "." token of
	 * the catalog, ignoring case. For example, T/u.C.O against catalog .C.O compares C with C and
	 * returns true. Callers skip alias creation and deletion when it is true. It needs CatalogName
	 * from setActive and at least three tokens; otherwise nextToken throws NoSuchElementException.
	 */
	public boolean checkAlias() {
		StringTokenizer st = new StringTokenizer(theObject.getFullName()
				.toString(), "/.", false);

		String objPath = st.nextToken(); // Tree name;
		objPath = st.nextToken(); // Object name;
		objPath = st.nextToken(); // Container name;

		if (collator.compare(objPath, CatalogName) == 0) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * Probes for the alias by joining the tree, "/", the user's name token and CatalogPath with no
	 * separator. For example, T/u.X.O with CatalogPath .C.O gives T/u.C.O. Returns true only when
	 * both getObjectEntry and getDetails succeed; any SPIException, whatever its cause, gives
	 * false.
	 */
	public boolean IsAliasExist() {

		SPIException e2 = null;
		ObjectEntry oe = null;

		StringTokenizer st1 = new StringTokenizer(theObject.getFullName()
				.toString(), "/.", false);

		String tree = st1.nextToken(); // Tree name
		String userContainer = st1.nextToken();
		StringBuffer newPath = new StringBuffer();
		newPath.append(tree);
		newPath.append("/");
		newPath.append(userContainer);
		newPath.append(CatalogPath);

		try {
			oe = ((AdminNamespace) ns).getObjectEntry(newPath.toString());
			((AdminNamespace) ns).getDetails(oe);
			return true;
		} catch (SPIException e) {
			return false;
		}
	}

	/**
	 * Reads fresh details of theObject rather than nsObj, so it sees the ACL as stored and not any
	 * unsaved edits. The loop does not stop at a match, so the last [All Attributes Rights] entry
	 * sets UserObject. On an exception a message is shown and UserObject keeps its old value.
	 */
	public void getUserPath() {

		String token = null;

		try {

			NSObject nsObjectPath = ((AdminNamespace) ns)
					.getDetails(theObject);
			ObjectAttribute ACLAttr = nsObjectPath.getAttribute("ACL");
			Enumeration ACLenum = ACLAttr.getValueComponents();

			while (ACLenum.hasMoreElements()) {
				ObjectACLFacade facade = new ObjectACLFacade(
						(ValueList) ACLenum.nextElement());
				token = facade.getProtectedAttrName();

				if (token.compareTo("[All Attributes Rights]") == 0) {
					UserObject = facade.getSubjectName();
				}
			}

		} catch (SPIException e) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SPIEXCEPTION"))
					+ e.getLocalizedMessage());
		} catch (IncompatibleComponentException incompatible) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("INCOMPATIBLE_COMPONENT_EXCEPTION"))
					+ incompatible.getLocalizedMessage());
		}

	}

	/**
	 * Called with b true to load the page. The Object Class step below runs for either value of b;
	 * the loading step runs only for true.
	 */
	public void setActive(boolean b) {

		// Set first so that everything below counts as loading. That includes listener runs caused
		// by setSelected and the writes in locateObject and retriveLicenseObj. It is cleared at
		// the end.
		firstShown = true;
		if (nsObj == null || nsObj2 == null)
			return;

		// deframeRegCurTree on DEFAULT_REG decides whether the user must carry the deframeUser
		// object class. The check runs only when its trimmed text compares equal to "8".
		ObjectAttribute regSameTreeAttr = nsObj2
				.getAttribute("deframeRegCurTree");

		if (regSameTreeAttr != null) {
			String regCurTree = regSameTreeAttr.toString().trim();

			if (collator.compare(regCurTree, "8") == 0) {

				oClassAttr = nsObj.getAttribute("Object Class");
				aEnum = oClassAttr.getValueComponents();
				addedDFUSER = false;

				// Stops at the first Object Class value equal to deframeUser, so addedDFUSER stays
				// false only if no value matches.
				while (aEnum.hasMoreElements() && (!addedDFUSER)) {

					String tempName;
					tempName = aEnum.nextElement().toString();

					if (collator.compare(tempName, "deframeUser") == 0) {
						addedDFUSER = true;
					}

				}

				if (!addedDFUSER) {

					// Adds deframeUser as a new Object Class value, built with that attribute's
					// syntax, and updates nsObj at once, so showing the page can change the
					// directory before any save. Each failure shows its own message, and the rest
					// of setActive still runs.
					try {
						AttributeDefinition xdefinition = ((AdminNamespace) ns)
								.getAttributeDefinition(theObject,
										"Object Class");
						NDSSyntax syntax = (NDSSyntax) xdefinition.getSyntax();

						ValueComponent newValueComponent = syntax
								.createValueComponent("deframeUser");
						oClassAttr.addComponent(newValueComponent);

						((AdminNamespace) ns).update(nsObj);

					} catch (SPIException e) {
						JOptionPane.showMessageDialog(null,
								writeOutput(desnapRes.getString("SPIEXCEPTION"))
										+ e.getLocalizedMessage());
					} catch (ComponentCreationException e) {
						JOptionPane.showMessageDialog(null, writeOutput(desnapRes
								.getString("COMPONENT_CREATION_EXCEPTION"))
								+ e.getLocalizedMessage());
					} catch (NamespaceException namespacee) {
						JOptionPane.showMessageDialog(null,
								writeOutput(desnapRes
										.getString("NAMESPACE_EXCEPTION"))
										+ namespacee.getLocalizedMessage());
					} catch (SnapinVetoException snapine) {
						JOptionPane.showMessageDialog(null,
								writeOutput(desnapRes
										.getString("SNAPIN_VETO_EXCEPTION"))
										+ snapine.getLocalizedMessage());
					}
				}// if addedDfUser
			}
		}

		if (b) {
			// getUserPath runs first because retriveLicenseObj uses UserObject as the member name
			// and returns early while it is empty.
			getUserPath();
			// Disabled here. The VolaUser listener enables it again if loading ticks VolaUser, and
			// the profile block below may disable it once more.
			profilePath.setEnabled(false);
			SPIException e1 = null;
			deCatalogAttr = nsObj2.getAttribute("deframeRegCatalog");

			if (deCatalogAttr != null) {
				defRegCat.setText(deCatalogAttr.toString());
				defRegCat.setEnabled(true);
				defRegCat.setEditable(false);

				// CatalogName is the first "." token and CatalogPath the full text; for example,
				// .C.O gives C and .C.O. wantAlias then allows an alias to be created. When the
				// attribute is missing, both names keep their earlier values.
				StringTokenizer st = new StringTokenizer(deCatalogAttr
						.toString(), ".", false);
				CatalogName = st.nextToken();
				CatalogPath = deCatalogAttr.toString();
				wantAlias = true;

			} else {
				wantAlias = false;
			}

			getProfilePath = nsObj2.getAttribute("deframeRegProfilePath");

			firstShown = true;
			// Finds the license object and reconciles the user's seat. This can untick boxes,
			// update nsObj and change ACL rights, and firstShown keeps those steps from marking
			// the page modified.
			licenseMember = retriveLicenseObj();

			if (licenseMember != null) {

				searchAttr1 = nsObj.getAttribute("deframeUserEnabled");
				searchAttr2 = nsObj.getAttribute("deframeUserIca");
				searchAttr3 = nsObj.getAttribute("deframeUserWts");
				searchAttr4 = nsObj.getAttribute("deframeUserVolatile");
				searchAttr5 = nsObj.getAttribute("deframeUserUseProfile");
				searchAttr6 = nsObj.getAttribute("deframeUserProfilePath");
				searchAttr7 = nsObj
						.getAttribute("deframeUserStoreDocProfile");

				// Each stored value maps to its box the same way: null or "false" clears it,
				// "true" ticks it, and any other text leaves the box as it was.
				if ((searchAttr1 == null)
						|| (collator.compare(searchAttr1.toString(),
								"false") == 0)) {

					DUser.setSelected(false);

				} else if (collator.compare(searchAttr1.toString(), "true") == 0) {

					DUser.setSelected(true);

				}

				if ((searchAttr2 == null)
						|| (collator.compare(searchAttr2.toString(),
								"false") == 0)) {
					ICA.setSelected(false);

				} else if (collator.compare(searchAttr2.toString(), "true") == 0) {
					ICA.setSelected(true);

				}

				if ((searchAttr3 == null)
						|| (collator.compare(searchAttr3.toString(),
								"false") == 0)) {

					WTS.setSelected(false);

				} else if (collator.compare(searchAttr3.toString(), "true") == 0) {
					WTS.setSelected(true);

				}

				// VolaUser also controls whether Profile, Doc and DefaultButton can be used.
				// Unticking it through setSelected fires its listener, which clears Profile and
				// Doc and, with them, clickReg and clickFile. The two blocks below run afterwards
				// and set those flags from the stored attributes again.
				if ((searchAttr4 == null)
						|| (collator.compare(searchAttr4.toString(),
								"false") == 0)) {

					VolaUser.setSelected(false);
					Profile.setEnabled(false);
					Doc.setEnabled(false);
					DefaultButton.setEnabled(false);

				} else if (collator.compare(searchAttr4.toString(), "true") == 0) {

					VolaUser.setSelected(true);
					Profile.setEnabled(true);
					Doc.setEnabled(true);
					DefaultButton.setEnabled(true);

				}

				if ((searchAttr5 == null)
						|| (collator.compare(searchAttr5.toString(),
								"false") == 0)) {

					Profile.setSelected(false);
					clickReg = false;

				} else if (collator.compare(searchAttr5.toString(), "true") == 0) {
					Profile.setSelected(true);
					clickReg = true;

				}

				if ((searchAttr7 == null)
						|| (collator.compare(searchAttr7.toString(),
								"false") == 0)) {

					Doc.setSelected(false);
					clickFile = false;

				} else if (collator.compare(searchAttr7.toString(), "true") == 0) {
					Doc.setSelected(true);
					clickFile = true;

				}

				// The stored path is shown only when Profile or Doc is ticked. With neither
				// ticked, the field is disabled and keeps its old text. A missing path shows as an
				// empty field.
				if (searchAttr6 != null) {
					if (clickReg || clickFile) {
						profilePath.setText(searchAttr6.toString());
					} else {
						profilePath.setEnabled(false);
					}

				} else {
					if (clickReg || clickFile) {
						profilePath.setText("");
					} else {
						profilePath.setEnabled(false);
					}
				}

			}
		}

		// From here on, clicks by the user are written to the in-memory objects and mark the page
		// modified.
		firstShown = false;
	}// end setActive

	public boolean killActive() {
		return true;
	}

	public boolean canSave() {

		return true;
	}

	/**
	 * Looks up the catalog container at defCatPath, built earlier by retriveLicenseObj, and
	 * creates a new entry under it named after the user with class Alias. The entry goes into
	 * newObjectEntry for createAlias, which adds the attributes and creates the object. An
	 * SPIException shows a message; a NamespaceException is caught with no message and leaves
	 * newObjectEntry as it was.
	 */
	public void createAliasObject() {

		String aliasClass = new String("Alias");

		try {
			catOE = ((AdminNamespace) ns).getObjectEntry(defCatPath);

			catNS = ((AdminNamespace) ns).getDetails(catOE);

			newObjectEntry = ((AdminNamespace) ns).createObjectEntry(catOE,
					theObject.getName().toString(), aliasClass);

		} catch (SPIException e) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SPIEXCEPTION"))
					+ e.getLocalizedMessage());
		} catch (NamespaceException name1) {

		}
	}

	/**
	 * Runs the writes that were deferred: alias removal, the profile path, and updates of nsObj,
	 * licenseNS and aclNS. A failed update is shown and false is returned.
	 */
	public boolean saveData() {

		if (nsObj == null || nsObj2 == null)
			return false;
		// checkflag is false after the last retriveLicense call gave a seat back. In that case the
		// alias at userAliasLocale is deleted at once, unless it is missing or the user already
		// sits in the catalog container. Failures of the lookup or the delete are caught without a
		// message.
		if (!checkflag) // If alias flag is false i.e unclick alias
		{

			if (IsAliasExist()) {
				if (!checkAlias())// Don't alias back to the same tree.
				{
					try {

						ObjectEntry objectNewPath = null;

						objectNewPath = ((AdminNamespace) ns)
								.getObjectEntry(userAliasLocale);

						((AdminNamespace) ns).delete(objectNewPath);

					} // end try
					catch (SPIException e) {

					} catch (SnapinVetoException snapveto) {

					}// end exception
				}

			}

		}// end if

		// With neither profile box ticked, the path attribute is removed from nsObj. An exception
		// from the removal is caught without a message.
		if (!clickReg && !clickFile) {

			try {

				nsObj.deleteAttribute("deframeUserProfilePath");

			} catch (NamespaceException e) {

			}
		} else {

			String proPath = new String();

			try {

				// Reads the whole field text and trims it. If getText throws, proPath stays the
				// empty string, and that is what gets stored.
				proPath = profilePath.getDocument().getText(0,
						profilePath.getDocument().getLength());
				proPath = proPath.trim();

			} catch (BadLocationException e) {
			}

			ObjectAttribute ProfilePathAttr = nsObj
					.getAttribute("deframeUserProfilePath");
			// Replaces the value when the attribute exists and adds the attribute otherwise; in
			// both cases the dirty flag is cleared.
			if (ProfilePathAttr != null) {

				defAttrFunc.replacingComponent("deframeUserProfilePath",
						new String(proPath), ProfilePathAttr, theObject, nsObj,
						ns);
				ProfileIsDirty = false;
			} else {

				defAttrFunc.addingAttribute("deframeUserProfilePath",
						new String(proPath), theObject, nsObj, ns);
				ProfileIsDirty = false;
			}
		}

		// Writes nsObj, then licenseNS, then aclNS, skipping any that are null. An exception stops
		// at the failing object and returns false, while objects written before it stay written.
		try {
			((AdminNamespace) ns).update(nsObj);
			if (licenseNS != null) {
				((AdminNamespace) ns).update(licenseNS);
			}
			if (aclNS != null) {
				((AdminNamespace) ns).update(aclNS);
			}

		} catch (SPIException e) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SPIEXCEPTION"))
					+ e.getLocalizedMessage());
			return false;
		} catch (SnapinVetoException snapinve) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("SNAPIN_VETO_EXCEPTION"))
					+ snapinve.getLocalizedMessage());
			return false;
		}

		return true;
	}

	/**
	 * Finds the license object named by DEFAULT_REG and returns true. If it is missing, the user's
	 * enabled, ICA and WTS settings are cleared and false is returned.
	 */
	public boolean locateObject() {

		ObjectAttribute licenseObject = null;

		String tempPath = null;

		String newTempPath = null;

		String temp2 = null;

		String licensePath = null;

		licenseObject = nsObj2.getAttribute("deframeRegistryLicense");

		StringTokenizer st1 = null;

		// When DEFAULT_REG has no deframeRegistryLicense, licensePath stays null and is passed to
		// getObjectEntry as it is.
		if (licenseObject != null) {

			// Splits with the dots kept as tokens, drops the first token and joins the rest back
			// together. For example, .L.O gives the tokens ., L, ., O and tempPath L.O, so
			// licensePath becomes R/L.O for root R. The value needs at least two tokens, or
			// nextToken throws.
			st1 = new StringTokenizer(licenseObject.toString(), ".", true);

			tempPath = st1.nextToken();

			temp2 = st1.nextToken();

			tempPath = temp2; // This tempPath will be the same as temp2.
			// Because the seperator "one period" was
			// taken out by the above steps.
			while (st1.hasMoreTokens()) {

				newTempPath = tempPath + st1.nextToken();

				tempPath = newTempPath;

			}

			StringBuffer objectFullName = new StringBuffer();
			objectFullName.append(theObject.getRoot().toString());
			objectFullName.append("/");
			objectFullName.append(tempPath);
			licensePath = objectFullName.toString();
		}

		// Get licenseOE list.
		try {

			licenseOE = ((AdminNamespace) ns).getObjectEntry(licensePath);

			licenseNS = ((AdminNamespace) ns).getDetails(licenseOE);

			// Both flags go true together, and licenseNS is kept for retriveLicenseObj, the DUser
			// listener and saveData.
			licenseExist = true;
			ObjectExist = true;

			return true;

		} catch (SPIException e) {
			// Any SPIException from the lookup means there is no license: both flags go false and
			// DUser, WTS and ICA are unticked. During setActive, firstShown makes those listener
			// runs skip their writes, so the writes are done explicitly below.
			ObjectExist = false;
			licenseExist = false;
			DUser.setSelected(false);
			WTS.setSelected(false);
			ICA.setSelected(false);

			if (nsObj.getAttribute("Object Class") != null) {
				ObjectAttribute DUserAttr = null;
				ObjectAttribute ICAAttr = null;
				ObjectAttribute WTSAttr = null;

				DUserAttr = nsObj.getAttribute("deframeUserEnabled");
				if (DUserAttr != null) {
					defAttrFunc.replacingComponent("deframeUserEnabled",
							new Boolean(false), DUserAttr, theObject, nsObj,
							ns);
					// The change counts as an edit only outside loading; during setActive the
					// property book is told false instead.
					if (!firstShown)
						thePB.setModified(true, thePageSnapin);
					else
						thePB.setModified(false, thePageSnapin);
					// A user that had the enabled attribute also loses its password and session
					// rights through ACLRights. While firstShown is true and a change is made,
					// ACLRights writes aclNS itself.
					addUser = false;
					ACLRights();
				} else {
					defAttrFunc.addingAttribute("deframeUserEnabled",
							new Boolean(false), theObject, nsObj, ns);
					if (!firstShown)
						thePB.setModified(true, thePageSnapin);
					else
						thePB.setModified(false, thePageSnapin);
				}

				ICAAttr = nsObj.getAttribute("deframeUserIca");
				if (ICAAttr != null) {
					defAttrFunc.replacingComponent("deframeUserIca",
							new Boolean(false), ICAAttr, theObject, nsObj,
							ns);
				} else {
					defAttrFunc.addingAttribute("deframeUserIca",
							new Boolean(false), theObject, nsObj, ns);
				}
				if (!firstShown)
					thePB.setModified(true, thePageSnapin);
				else
					thePB.setModified(false, thePageSnapin);

				WTSAttr = nsObj.getAttribute("deframeUserWts");
				if (WTSAttr != null) {
					defAttrFunc.replacingComponent("deframeUserWts",
							new Boolean(false), WTSAttr, theObject, nsObj,
							ns);
				} else {
					defAttrFunc.addingAttribute("deframeUserWts",
							new Boolean(false), theObject, nsObj, ns);
				}
				if (!firstShown)
					thePB.setModified(true, thePageSnapin);
				else
					thePB.setModified(false, thePageSnapin);

				// nsObj is written here at once rather than left for saveData, so the cleared
				// settings persist even if the page is never saved.
				try {
					((AdminNamespace) ns).update(nsObj);

				} catch (SPIException e2) {
					JOptionPane.showMessageDialog(null, writeOutput(desnapRes
							.getString("SPIEXCEPTION"))
							+ e2.getLocalizedMessage());
				} catch (SnapinVetoException snapinve) {
					JOptionPane.showMessageDialog(null, writeOutput(desnapRes
							.getString("SNAPIN_VETO_EXCEPTION"))
							+ snapinve.getLocalizedMessage());
				}
			}

			// The warning appears after the writes, on every call in which the lookup fails.
			JOptionPane
					.showMessageDialog(
							null,
							writeOutput(desnapRes
									.getString("NO_LICENSE_OBJECT_WAS_FOUND")),
							writeOutput(desnapRes
									.getString("DEFRAME_PROPERTIES")),
							JOptionPane.WARNING_MESSAGE);

			return false;
		}

	}

	/**
	 * Returns null when no license object exists, an empty string when UserObject is empty, and
	 * UserObject otherwise. If the user is not in Member but has an enabled value, that value is
	 * set false and the alias and rights are removed. If the user is in Member but its enabled
	 * value is FALSE or missing, the membership is dropped and the rights are removed.
	 */
	public String retriveLicenseObj() {

		int nCount = 0;

		Object licenseObj = null;

		String objPath = null;

		if (!locateObject())
			return objPath;

		StringTokenizer st2 = new StringTokenizer(theObject.getFullName(), "/",
				true);

		String userObject = UserObject;
		if (userObject.compareTo("") == 0)
			return userObject;

		// Check whether this user is in the license add(remove) list.
		ObjectAttribute memberAttr = licenseNS.getAttribute("Member");
		boolean memberFound = false;

		Enumeration memberAttrEnum = null;

		// memberFound is true when any Member value equals userObject, ignoring case. A missing
		// Member attribute leaves it false.
		if (memberAttr != null) {

			memberAttrEnum = memberAttr.getValueComponents();

			while (memberAttrEnum.hasMoreElements()) {
				Object member = memberAttrEnum.nextElement();

				if (collator.compare(member.toString(), userObject) == 0)
					memberFound = true;

			}
		}

		defPath = deCatalogAttr.toString();

		// Drops the first character of the catalog text, so .C.O becomes C.O. defCatPath is then
		// R/C.O and userAliasLocale is R/u.C.O, where u is the second token of the user's full
		// name split on "/" and ".".
		defPath = defPath.substring(1, defPath.length());

		StringTokenizer st3 = new StringTokenizer(theObject.getFullName()
				.toString(), "/.", false);

		String tree = st3.nextToken();

		String userContainer = st3.nextToken();

		StringBuffer catPath = new StringBuffer();
		catPath.append(theObject.getRoot().toString());
		catPath.append("/");
		catPath.append(defPath);
		defCatPath = catPath.toString();

		StringBuffer usAlLoc = new StringBuffer();
		usAlLoc.append(theObject.getRoot().toString());
		usAlLoc.append("/");
		usAlLoc.append(userContainer);
		usAlLoc.append(".");
		usAlLoc.append(defPath);
		userAliasLocale = usAlLoc.toString();

		// If user is not found in license object, then if user check box is
		// checked, delete it.
		if (!memberFound) {
			ObjectAttribute DUserAttr = null;

			DUserAttr = nsObj.getAttribute("deframeUserEnabled");
			if (DUserAttr != null) {

				// The enabled value is forced false in memory. nsObj is written below, after the
				// alias delete, so the change persists during loading as well.
				defAttrFunc.replacingComponent("deframeUserEnabled",
						new Boolean(false), DUserAttr, theObject, nsObj, ns);

				// Deletes the alias only when it exists and the user does not already sit in the
				// catalog container. Lookup and delete failures are caught without a message.
				if (IsAliasExist()) {
					if (!checkAlias())// Don't alias back to the same tree
					{
						try {

							ObjectEntry objectNewPath = null;

							objectNewPath = ((AdminNamespace) ns)
									.getObjectEntry(userAliasLocale);

							((AdminNamespace) ns).delete(objectNewPath);

						} // end try
						catch (SPIException e) {

						} catch (SnapinVetoException snapveto) {

						}
					}
				}

				// catOE and catNS are refreshed from defCatPath before nsObj is written. If either
				// lookup fails, the update is skipped and a message is shown.
				try {
					catOE = ((AdminNamespace) ns).getObjectEntry(defCatPath);
					catNS = ((AdminNamespace) ns).getDetails(catOE);
					((AdminNamespace) ns).update(nsObj);
				} catch (SPIException e) {
					JOptionPane.showMessageDialog(null, writeOutput(desnapRes
							.getString("SPIEXCEPTION"))
							+ e.getLocalizedMessage());

				} catch (SnapinVetoException snapinve) {
					JOptionPane
							.showMessageDialog(null, writeOutput(desnapRes
									.getString("SNAPIN_VETO_EXCEPTION"))
									+ snapinve.getLocalizedMessage());
				}

				addUser = false;
				ACLRights();

			}

		} else {
			int flag = 0;
			ObjectAttribute DUserAttr = null;

			DUserAttr = nsObj.getAttribute("deframeUserEnabled");
			if (DUserAttr != null) {

				// Runs only when the stored enabled value reads FALSE in any letter case. A TRUE
				// value leaves membership and rights as they are.
				if (collator.compare(DUserAttr.toString(), "FALSE") == 0) {
					// nsObj is written before the in-memory replace, so that replace waits for
					// saveData. licenseNS is fetched again before the Member value is removed, so
					// license edits made in memory before this call are not carried over. saveData
					// writes the removal later.
					try {

						((AdminNamespace) ns).update(nsObj);
						defAttrFunc.replacingComponent("deframeUserEnabled",
								new Boolean(false), DUserAttr, theObject, nsObj,
								ns);
						licenseNS = ((AdminNamespace) ns)
								.getDetails(licenseOE);
						defAttrFunc
								.removingComponent("Member", new String(
										userObject), licenseNS.getAttribute("Member"), licenseOE,
										licenseNS, ns);

					} catch (SPIException e) {
						JOptionPane.showMessageDialog(null, writeOutput(desnapRes
								.getString("SPIEXCEPTION"))
								+ e.getLocalizedMessage());
					} catch (SnapinVetoException snapinve) {
						JOptionPane
								.showMessageDialog(
										null,
										writeOutput(desnapRes
												.getString("SNAPIN_VETO_EXCEPTION"))
												+ snapinve
														.getLocalizedMessage());
					}

					addUser = false;
					ACLRights();
				}

			} else {
				// A user in Member with no enabled value gets one set to false after nsObj is
				// written, and is removed from Member in a freshly fetched licenseNS.
				try {

					((AdminNamespace) ns).update(nsObj);
					defAttrFunc.addingAttribute("deframeUserEnabled",
							new Boolean(false), theObject, nsObj, ns);
					licenseNS = ((AdminNamespace) ns).getDetails(licenseOE);
					defAttrFunc.removingComponent("Member", new String(
							userObject), licenseNS.getAttribute("Member"), licenseOE, licenseNS, ns);

				} catch (SPIException e) {
					JOptionPane.showMessageDialog(null, writeOutput(desnapRes
							.getString("SPIEXCEPTION"))
							+ e.getLocalizedMessage());
				} catch (SnapinVetoException snapinve) {
					JOptionPane.showMessageDialog(null, writeOutput(desnapRes
							.getString("SNAPIN_VETO_EXCEPTION"))
							+ snapinve.getLocalizedMessage());
				}

				addUser = false;
				ACLRights();
			}
		}

		return userObject;
	}

	/**
	 * Adds or removes, according to addUser, the deframeUserPwd and deframeUserSessionID entries
	 * for UserObject in the user's ACL. It also adds an [All Attributes Rights] entry for the
	 * user's own name when there is none. Returns true once the ACL was examined, whether or not
	 * anything changed, and false when a lookup yields null or an exception is caught.
	 */
	public boolean ACLRights() {

		int nCount = 0;
		boolean userObjectFound = false;
		Object rightsObject = null;

		String temp1 = new String();

		// With "/" as the only delimiter, the second token is the user's whole dotted name; for
		// example, T/u.X.O gives u.X.O. That name is the subject checked for [All Attributes
		// Rights], and rootName is rebuilt as R/u.X.O to look the user up.
		StringTokenizer st2 = new StringTokenizer(theObject.getFullName()
				.toString(), "/", false);

		String rootName = st2.nextToken().toString();
		String objectName = st2.nextToken().toString();

		temp1 = objectName;

		StringBuffer objectName1 = new StringBuffer();
		objectName1.append(theObject.getRoot().toString());
		objectName1.append("/");
		objectName1.append(temp1);
		rootName = objectName1.toString();

		try {

			if (theObject != null) {
				ObjectEntry userEntry = ((AdminNamespace) ns)
						.getObjectEntry(rootName);

				if (userEntry != null) {
					NDSAttributeDefinition adefinition = (NDSAttributeDefinition) ((AdminNamespace) ns)
							.getAttributeDefinition(userEntry, "ACL");

					if (adefinition != null) {

						NDSSyntax attributeSyntax = (NDSSyntax) adefinition
								.getSyntax();

						if (attributeSyntax != null) {

							// aclNS is replaced with fresh details on each call, so ACL edits from
							// an earlier unsaved call are not kept on it.
							aclNS = ((AdminNamespace) ns).getDetails(userEntry);

							if (aclNS != null) {
								ObjectAttribute attribute = aclNS
										.getAttribute("ACL");
								boolean addAttr = false;
								boolean addAllAttrRights = false;
								boolean pwdRights = false;

								// With no ACL attribute, a new empty one built from the definition
								// is used, so the scan finds nothing and both flags stay false.
								if (attribute == null) {
									attribute = new ObjectAttribute(adefinition);

									if (attribute == null) {
										return false;
									}

									addAttr = true;
								}

								Enumeration ACLenum = attribute
										.getValueComponents();

								// addAllAttrRights needs an entry whose subject is the user's own
								// name and whose protected attribute is [All Attributes Rights].
								// pwdRights is set by any entry protecting deframeUserPwd,
								// whatever its subject.
								while (ACLenum.hasMoreElements()) {
									ObjectACLFacade facade = new ObjectACLFacade(
											(ValueList) ACLenum.nextElement());

									if (facade != null) {
										if ((facade.getSubjectName().equals(
												objectName))
												&& (facade
														.getProtectedAttrName()
														.compareTo(
																"[All Attributes Rights]") == 0))

										{
											addAllAttrRights = true;
										}

										if (facade.getProtectedAttrName()
												.compareTo("deframeUserPwd") == 0)
											pwdRights = true;
									} // end if facade
								} // end while ACLenum

								// The same two value lists, with subject UserObject and rights
								// value 6, are used both for adding and for removing.
								ValueList pwdvl = ObjectACLFacade
										.createValueList("deframeUserPwd",
												UserObject, 6L);
								ValueList sessIDvl = ObjectACLFacade
										.createValueList(
												"deframeUserSessionID",
												UserObject, 6L);

								// Only two cases change these entries. With no deframeUserPwd
								// entry and addUser true, both lists are added; with an existing
								// entry and addUser false, both are removed. Adding when one
								// exists, or removing when none exists, does nothing.
								if (!pwdRights) {
									if (addUser) {

										// add a new rights for this user

										attribute.addComponent(pwdvl);
										attribute.addComponent(sessIDvl);

									} // end if addUser
								} else {

									// remove old rights & session IDs for this
									// user

									if (!addUser) {

										attribute.removeComponent(pwdvl);
										attribute.removeComponent(sessIDvl);

									}
								}

								// Add [All Attributes Rights] when the user
								// has no such entry yet.
								if (!addAllAttrRights)
									attribute.addComponent(ObjectACLFacade
											.createValueList(
													"[All Attributes Rights]",
													objectName, 3L));

								// Save the ACL change now, or mark the page
								// modified.

								if (pwdRights) {
									// After a change, outside loading, the page is marked modified
									// so that saveData writes aclNS. During loading, firstShown is
									// true and aclNS is updated right away instead. A vetoed
									// update shows a message; an SPIException from the update
									// reaches the outer catch, which shows nothing, and false is
									// returned.
									if (!addUser) {

										if (!firstShown)
											thePB.setModified(true,
													thePageSnapin);
										else {
											try {
												((AdminNamespace) ns)
														.update(aclNS);

											} catch (SnapinVetoException snapinve) {
												JOptionPane
														.showMessageDialog(
																null,
																writeOutput(desnapRes
																		.getString("SNAPIN_VETO_EXCEPTION"))
																		+ snapinve
																				.getLocalizedMessage());
											}
										}
									}
								} // end if pwd rights
								else {
									if (addUser) {
										if (!firstShown)
											thePB.setModified(true,
													thePageSnapin);
										else {
											try {
												((AdminNamespace) ns)
														.update(aclNS);

											} catch (SnapinVetoException snapinve) {
												JOptionPane
														.showMessageDialog(
																null,
																writeOutput(desnapRes
																		.getString("SNAPIN_VETO_EXCEPTION"))
																		+ snapinve
																				.getLocalizedMessage());
											}
										}
									}
								}
								return true;

							}
						}
					}
				}
			}
		} catch (SPIException e) {

		} catch (NamespaceException namespacee) {

			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("NAMESPACE_EXCEPTION"))
					+ namespacee.getLocalizedMessage());

		} catch (IncompatibleComponentException incompatible) {
			JOptionPane.showMessageDialog(null, writeOutput(desnapRes
					.getString("INCOMPATIBLE_COMPONENT_EXCEPTION"))
					+ incompatible.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * Builds the Swing panel once, from the constructor. It only creates and lays out components
	 * and registers listeners; setActive supplies the values.
	 */
	void BuildUI() {
		int buttonWidth = 0;

		// The Default button is 80 pixels wide for "en" and 210 for any other locale code.
		if (lc.compareTo("en") == 0)
			buttonWidth = 80;
		else
			buttonWidth = 210;
		thePanel = new JPanel(new GridLayout(1, 2));
		JPanel PropertiesPanel = new JPanel(new BorderLayout(100, 100));
		JPanel HLayoutPanel = new JPanel(new GridLayout(1, 1));
		JPanel ButtonPanel = new JPanel(new GridLayout(1, 2));
		JPanel DProfilePanel = new JPanel(new GridLayout(3, 1));
		JPanel ClientPanel = new JPanel(new GridLayout(1, 1));

		PropertiesPanel.setBorder(new TitledBorder(new EtchedBorder(),
				writeOutput(desnapRes.getString("DEFRAME_USER_CHECK_BOX"))));

		ButtonPanel.setBorder(new TitledBorder(new EtchedBorder(),
				writeOutput(desnapRes.getString("DEFRAME_VOLA_USER_CHECK_BOX"))));

		DProfilePanel.setBorder(new TitledBorder(new EtchedBorder(),
				writeOutput(desnapRes.getString("STORE_ROAMING_PROFILE_LABEL"))));

		ClientPanel.setBorder(new TitledBorder(new EtchedBorder(),
				writeOutput(desnapRes.getString("CLIENT"))));

		// ----AWT----------
		Label defCatLabel = new Label(writeOutput(desnapRes
				.getString("CATALOG_LABEL")));

		// ----Swing----------
		DefaultButton = new JButton(writeOutput(desnapRes
				.getString("DEFAULT_LABEL")));
		DefaultButton.setMaximumSize(new Dimension(buttonWidth, 25));
		DefaultButton.setMinimumSize(new Dimension(buttonWidth, 25));
		// ButtonHandler
		ButtonHandler buttonHandle = new ButtonHandler();
		DefaultButton.addActionListener(buttonHandle);
		DefaultButton.setMnemonic(KeyEvent.VK_D);

		Profile = new JCheckBox(writeOutput(desnapRes
				.getString("DEFRAME_PROFILE_CHECK_BOX")));
		// CheckBoxHandler_P
		CheckBoxHandler_P check_p = new CheckBoxHandler_P();
		Profile.addItemListener(check_p);
		Profile.setMnemonic(KeyEvent.VK_P);

		Doc = new JCheckBox(writeOutput(desnapRes
				.getString("DEFRAME_DOC_PROFILE_CHECK_BOX")));
		// CheckBoxHandler_O
		CheckBoxHandler_O check_o = new CheckBoxHandler_O();
		Doc.addItemListener(check_o);
		Doc.setMnemonic(KeyEvent.VK_O);

		VolaUser = new JCheckBox(writeOutput(desnapRes
				.getString("DEFRAME_VOLA_USER_CHECK_BOX")));
		// CheckBoxHandler_VU
		CheckBoxHandler_VU check_vu = new CheckBoxHandler_VU();
		VolaUser.addItemListener(check_vu);
		VolaUser.setMnemonic(KeyEvent.VK_V);

		DUser = new JCheckBox(writeOutput(desnapRes
				.getString("DEFRAME_USER_CHECK_BOX")));
		// CheckBoxHandler_D
		CheckBoxHandler_D check_d = new CheckBoxHandler_D();
		DUser.addItemListener(check_d);
		DUser.setMnemonic(KeyEvent.VK_U);

		ICA = new JCheckBox(writeOutput(desnapRes.getString("ICA_CHECK_BOX")));
		// CheckBoxHandler_I
		CheckBoxHandler_I check_i = new CheckBoxHandler_I();
		ICA.addItemListener(check_i);
		ICA.setMnemonic(KeyEvent.VK_I);

		WTS = new JCheckBox(writeOutput(desnapRes.getString("WTS_CHECK_BOX")));
		// CheckBoxHandler_W
		CheckBoxHandler_W check_w = new CheckBoxHandler_W();
		WTS.addItemListener(check_w);
		WTS.setMnemonic(KeyEvent.VK_W);

		// --------Container---------
		Container panelA = Box.createHorizontalBox();
		Container panelB = Box.createHorizontalBox();
		Container panelC = Box.createHorizontalBox();
		Container panelCat = Box.createVerticalBox();
		Container DPanel = Box.createHorizontalBox();
		Container DPanelCat = new JPanel(new GridLayout(2, 0));
		Container panel_all = Box.createVerticalBox();

		// --------create TextField---------
		profilePath.setMaximumSize(new Dimension(400, 25));
		profilePath.setMinimumSize(new Dimension(400, 25));
		// TextFieldHandler
		TextFieldHandler textfieldhandle = new TextFieldHandler();
		profilePath.addKeyListener(textfieldhandle);

		panelA.add(Profile);
		panelA.add(Doc);

		DPanel.add(DefaultButton);
		DPanel.add(Box.createHorizontalStrut(20));
		DPanel.add(profilePath);

		// Adding Profile and Doc here moves them out of panelA, because an AWT component has only
		// one parent, so they appear inside DProfilePanel.
		DProfilePanel.add(Profile);
		DProfilePanel.add(Doc);
		DProfilePanel.add(DPanel);

		panelB.add(VolaUser);
		ButtonPanel.add(panelB);

		panelC.add(DUser);
		// The 550-pixel strut after DUser keeps the box at the left of its row.
		panelC.add(Box.createHorizontalStrut(550));

		defRegCat.setMaximumSize(new Dimension(360, 25));
		defRegCat.setMinimumSize(new Dimension(360, 25));

		DPanelCat.add(defCatLabel);
		DPanelCat.add(defRegCat);
		panelCat.add(DPanelCat);

		panel_all.add(Box.createVerticalStrut(10));
		panel_all.add(panelCat);
		panel_all.add(panelC);

		// Final order from top to bottom: the catalog label and field, the DUser row, then the
		// client box with ICA and WTS, the VolaUser box and the profile box.
		Container ClientAll = Box.createVerticalBox();
		Container ClientAll2 = Box.createVerticalBox();

		ClientAll2.add(Box.createVerticalStrut(10));
		ClientAll2.add(ICA);
		ClientAll2.add(Box.createVerticalStrut(10));
		ClientAll2.add(WTS);
		ClientAll2.add(Box.createVerticalStrut(10));
		ClientPanel.add(ClientAll2);

		ClientAll.add(ClientPanel);
		ClientAll.add(ButtonPanel);
		ClientAll.add(DProfilePanel);
		panel_all.add(ClientAll);

		HLayoutPanel.add(panel_all);
		PropertiesPanel.add(HLayoutPanel, "Center");
		// thePanel is a grid of one row and two columns, but only PropertiesPanel is added to it.
		thePanel.add(PropertiesPanel);

	}

	private class ButtonHandler implements ActionListener {
		/**
		 * Copies the DEFAULT_REG profile path into the field and marks the page modified, even
		 * when the field already holds that text. saveData then stores it if Profile or Doc is
		 * ticked. With no default path, the click does nothing.
		 */
		public void actionPerformed(ActionEvent e) {

			if (getProfilePath != null) {

				profilePath.setText(getProfilePath.toString());

				thePB.setModified(true, thePageSnapin);
			}

		}// end action performed

	}// end ButtonHandler class

	private class CheckBoxHandler_D implements ItemListener {

		private ObjectEntry addUserOE = null;
		private NSObject addUserNS = null;

		// Indicate user have reached over the license limitation.
		private boolean overLimit = false;

		/**
		 * A tick takes a seat: the enabled value is set true, rights are added through ACLRights,
		 * and retriveLicense(true, true) adds the user to Member and adjusts the seat count. An
		 * untick removes the rights first, then sets the value false and gives the seat back.
		 * Nothing is written while firstShown is true, and without a license only a warning
		 * appears.
		 */
		public void itemStateChanged(ItemEvent e) {

			String aName = "deframeUserEnabled";

			if (e.getSource() == DUser) {
				if (e.getStateChange() == ItemEvent.SELECTED) {

					if (!firstShown) {
						if (licenseExist) {
							testAttr = nsObj.getAttribute(aName);

							if (testAttr != null) {

								defAttrFunc
										.replacingComponent(aName,
												new Boolean(true), testAttr,
												theObject, nsObj, ns);

							} else {
								defAttrFunc.addingAttribute(aName, new Boolean(
										true), theObject, nsObj, ns);

							}

							// add User pwd, session rights for this user.
							addUser = true;
							// addUser is set just before ACLRights because that method reads it to
							// choose between adding and removing.
							ACLRights();

							if (ObjectExist) {
								thePB.setModified(true, thePageSnapin);

								// Check whether user is inside the license list
								retriveLicense(true, true);

								// If user is over the limit, uncheck it.
								if (overLimit)
									DUser.setSelected(false);
							} else
								thePB.setModified(false, thePageSnapin);
						} else {
							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("NO_LICENSE")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);
						}
					}

				}// end if ItemEvent.SELECTED
				else {

					if (!firstShown) {
						if (licenseExist) {

							// This branch runs after a click by the user and also after the
							// over-limit untick above. In the latter case overLimit is true, so
							// retriveLicense gives no seat back, though the rights and the enabled
							// value are still cleared.
							addUser = false;

							testAttr = nsObj
									.getAttribute("deframeUserEnabled");

							// remove user's pwd, session rights for this user.
							ACLRights();
							// Without a stored enabled value, nothing is set and no seat is given
							// back; only the rights were removed.
							if (testAttr != null) {

								defAttrFunc
										.replacingComponent(aName,
												new Boolean(false), testAttr,
												theObject, nsObj, ns);
								thePB.setModified(true, thePageSnapin);
								retriveLicense(false, true);

							}
						} else {
							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("NO_LICENSE")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);
						}
					}

				}// end else
			}// end

		}// end itemState

		// add attribute
		public ObjectAttribute addingAttr(String attrName, Object attrValue,
				ObjectEntry someOE) {

			// Builds a detached attribute holding one value, the text of attrValue, using the
			// definition of attrName for someOE. createAlias collects these into a new object. On
			// any caught exception a message is shown and null is returned.
			try {

				AttributeDefinition definition = ((AdminNamespace) ns)
						.getAttributeDefinition(someOE, attrName);

				ValueComponent newdefineComponent = ((NDSSyntax) definition
						.getSyntax()).createValueComponent(attrValue.toString());

				ObjectAttribute newComponent = new ObjectAttribute(definition);

				newComponent.addComponent(newdefineComponent);

				return newComponent;

			} catch (SPIException e) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes
						.getString("SPIEXCEPTION"))
						+ e.getLocalizedMessage());
			} catch (ComponentCreationException e1) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes
						.getString("COMPONENT_CREATION_EXCEPTION"))
						+ e1.getLocalizedMessage());
			} catch (NamespaceException e4err) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes
						.getString("NAMESPACE_EXCEPTION"))
						+ e4err.getLocalizedMessage());
			}

			return null;

		}

		/**
		 * Creates an Alias object in the catalog container at once, not at save time. It is named
		 * after the user, and its Aliased Object Name is the user's dotted name, such as u.X.O for
		 * T/u.X.O. createAliasObject must run first because it sets newObjectEntry from
		 * defCatPath.
		 */
		private void createAlias() {

			ObjectAttribute objectClass1 = null;
			ObjectAttribute objectClass2 = null;
			String objectClass = new String("Alias");

			StringTokenizer st = null;

			String fullPath = new String();

			st = new StringTokenizer(theObject.getFullName().toString(),
					"/", false);

			String tree = st.nextToken(); // Tree name.
			fullPath = st.nextToken();

			try {

				createAliasObject();

				objectClass1 = addingAttr("Object Class", new String("Alias"),
						newObjectEntry);

				objectClass2 = addingAttr("Aliased Object Name", new String(
						fullPath), newObjectEntry);

				Vector newVector = new Vector();
				newVector.addElement(objectClass1);
				newVector.addElement(objectClass2);

				// createNSObject combines the two attributes with the new entry, and create writes
				// the result when a non-null object comes back.
				NSObject addObject = ((AdminNamespace) ns).createNSObject(
						newObjectEntry, newVector);

				if (addObject != null) {

					// create the NSobject
					((AdminNamespace) ns).create(addObject);

				}
			} catch (SPIException e) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes
						.getString("SPIEXCEPTION"))
						+ e.getLocalizedMessage());

			} catch (NamespaceException name) {
				JOptionPane.showMessageDialog(null, writeOutput(desnapRes
						.getString("NAMESPACE_EXCEPTION"))
						+ name.getLocalizedMessage());
			} catch (SnapinVetoException snapinef) {

				JOptionPane.showMessageDialog(null, writeOutput(desnapRes
						.getString("SNAPIN_VETO_EXCEPTION"))
						+ snapinef.getLocalizedMessage());
			}

		} // end create Alias

		/**
		 * Takes one license seat for the user (addOrRemove true) or gives one back (false) by
		 * editing Member and deframeLicenseAmtLeft in licenseNS, which saveData writes. It also
		 * sets checkflag and overLimit, which later steps read.
		 */
		private void retriveLicense(boolean addOrRemove, boolean userRemoveOnly) {

			String temp8 = null;

			StringTokenizer st2 = null;

			if (!ObjectExist)
				return;

			String userObject = "";
			// With userRemoveOnly set, a user outside the catalog container is named by the third
			// token of its full name split on "/" with delimiters kept; for example, T, /, u.X.O
			// gives u.X.O. A user inside the container uses UserObject.
			if (userRemoveOnly) {
				if (!checkAlias()) {
					st2 = new StringTokenizer(theObject.getFullName()
							.toString(), "/", true);

					temp8 = st2.nextToken();

					temp8 = st2.nextToken();
					userObject = st2.nextToken();
				} else {
					userObject = UserObject;
				}

			} else {
				// Otherwise, a user inside the catalog container is named by retriveLicenseObj,
				// which reruns the whole membership check, and any other user by UserObject.
				if (checkAlias()) {
					userObject = retriveLicenseObj();
				} else {
					userObject = UserObject;
				}
			}

			ObjectAttribute deframeLicenseSerial = licenseNS
					.getAttribute("deframeLicenseSerial");

			// Get license string being stored.
			ParseLicense pl = new ParseLicense(deframeLicenseSerial.toString());
			pl.ParseQ();

			// Check the license being left.
			String licenseClass = pl.ParseClass();
			ObjectAttribute deframeLicenseAmtLeftAttr = licenseNS
					.getAttribute("deframeLicenseAmtLeft");

			// Adding: checkflag true keeps saveData from deleting the alias. If
			// deframeLicenseAmtLeft is absent, nothing changes and overLimit keeps its value. A
			// non-numeric count makes parseInt throw NumberFormatException out of the listener.
			if (addOrRemove) {// If to add
				checkflag = true;
				if (deframeLicenseAmtLeftAttr != null) {

					int licenseLeft = Integer
							.parseInt(deframeLicenseAmtLeftAttr.toString());

					// With seats left, the user joins Member, and the attribute is created if
					// needed. For a non-ENTERPRISE class the count drops by one, so 5 becomes 4,
					// while ENTERPRISE stores 0. An alias is created when wantAlias is set, the
					// user is outside the catalog container and no alias exists yet.
					if (licenseLeft > 0) {

						if (collator.compare(licenseClass, "ENTERPRISE") != 0) {
							ObjectAttribute memberAttr = licenseNS
									.getAttribute("Member");

							if (memberAttr != null) {

								defAttrFunc.addingComponent("Member",
										new String(userObject), memberAttr,
										licenseOE, licenseNS, ns);

								thePB.setModified(true, thePageSnapin);

							} else {
								defAttrFunc.addingAttribute("Member",
										new String(userObject), licenseOE,
										licenseNS, ns);

								thePB.setModified(true, thePageSnapin);
							}

							defAttrFunc
									.replacingComponent(
											"deframeLicenseAmtLeft",
											new String(
													String.valueOf(licenseLeft - 1)),
											deframeLicenseAmtLeftAttr,
											licenseOE, licenseNS, ns);
							if (wantAlias && !checkAlias()
									&& !IsAliasExist()) {
								createAlias();
							}
							thePB.setModified(true, thePageSnapin);

						} // if not enterprise version

						else {

							ObjectAttribute memberAttr = licenseNS
									.getAttribute("Member");

							if (memberAttr != null) {

								defAttrFunc.addingComponent("Member",
										new String(userObject), memberAttr,
										licenseOE, licenseNS, ns);
								thePB.setModified(true, thePageSnapin);

							} else {
								defAttrFunc.addingAttribute("Member",
										new String(userObject), licenseOE,
										licenseNS, ns);

								thePB.setModified(true, thePageSnapin);

							}

							defAttrFunc
									.replacingComponent(
											"deframeLicenseAmtLeft",
											new String(String.valueOf(0)),
											deframeLicenseAmtLeftAttr,
											licenseOE, licenseNS, ns);

							if (wantAlias && !checkAlias()
									&& !IsAliasExist()) {
								createAlias();
							}

							thePB.setModified(true, thePageSnapin);

						}

						overLimit = false;

					}

					else if (licenseLeft == 0) {
						// With no seats left, ENTERPRISE still adds the user and keeps the count
						// at 0. Any other class adds nothing and sets overLimit, which makes the
						// DUser listener untick the box.
						if (collator.compare(licenseClass, "ENTERPRISE") == 0) {

							ObjectAttribute memberAttr = licenseNS
									.getAttribute("Member");

							if (memberAttr != null) {

								defAttrFunc.addingComponent("Member",
										new String(userObject), memberAttr,
										licenseOE, licenseNS, ns);
								thePB.setModified(true, thePageSnapin);

							} else {
								defAttrFunc.addingAttribute("Member",
										new String(userObject), licenseOE,
										licenseNS, ns);

								thePB.setModified(true, thePageSnapin);

							}

							defAttrFunc.replacingComponent(
									"deframeLicenseAmtLeft", new String(String
											.valueOf(0)),
									deframeLicenseAmtLeftAttr, licenseOE,
									licenseNS, ns);

							if (wantAlias && !checkAlias()
									&& !IsAliasExist()) {
								createAlias();
							}

							thePB.setModified(true, thePageSnapin);

							overLimit = false;

						}

						else {

							// Set before the message: the box loses focus to it and unticks, and
							// that must not return a seat.
							overLimit = true;
							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("OVER_THE_LIMIT")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);
							overLimit = true;

						}

					}

					else if (licenseLeft < 0) {

						// A negative count is handled like zero, except that a non-ENTERPRISE
						// class sets overLimit without a warning.
						if (collator.compare(licenseClass, "ENTERPRISE") == 0) {

							ObjectAttribute memberAttr = licenseNS
									.getAttribute("Member");

							if (memberAttr != null) {

								defAttrFunc.addingComponent("Member",
										new String(userObject), memberAttr,
										licenseOE, licenseNS, ns);
								thePB.setModified(true, thePageSnapin);

							} else {
								defAttrFunc.addingAttribute("Member",
										new String(userObject), licenseOE,
										licenseNS, ns);

								thePB.setModified(true, thePageSnapin);

							}

							defAttrFunc.replacingComponent(
									"deframeLicenseAmtLeft", new String(String
											.valueOf(0)),
									deframeLicenseAmtLeftAttr, licenseOE,
									licenseNS, ns);

							if (wantAlias && !checkAlias()
									&& !IsAliasExist()) {
								createAlias();
							}

							thePB.setModified(true, thePageSnapin);

							overLimit = false;

						}

						else

						{
							overLimit = true;
						}
					}
				}

			}

			else {
				// Removing: checkflag false makes saveData delete the alias. The seat goes back
				// only when overLimit is false, Member exists and the count is at least 0. The
				// user then leaves Member, and the count rises by one for non-ENTERPRISE (4
				// becomes 5) or is set to 0 for ENTERPRISE. overLimit is not reset here, so it
				// stays true until an add clears it.
				checkflag = false;
				if (deframeLicenseAmtLeftAttr != null) {

					if (!overLimit) {

						ObjectAttribute memberAttr = licenseNS
								.getAttribute("Member");

						if (memberAttr != null) {

							int licenseLeft = Integer
									.parseInt(deframeLicenseAmtLeftAttr
											.toString());

							if (licenseLeft >= 0) {

								defAttrFunc.removingComponent("Member",
										new String(userObject), memberAttr,
										licenseOE, licenseNS, ns);

								thePB.setModified(true, thePageSnapin);

								if (collator.compare(licenseClass,
										"ENTERPRISE") != 0) {
									defAttrFunc
											.replacingComponent(
													"deframeLicenseAmtLeft",
													new String(
															String
																	.valueOf(licenseLeft + 1)),
													deframeLicenseAmtLeftAttr,
													licenseOE, licenseNS, ns);

								}

								else {
									defAttrFunc
											.replacingComponent(
													"deframeLicenseAmtLeft",
													new String(
															String
																	.valueOf(0)),
													deframeLicenseAmtLeftAttr,
													licenseOE, licenseNS, ns);

								}
							}
						}

					}

				}
			}
		}

	}// end CheckBoxHandler_D class

	private class CheckBoxHandler_I implements ItemListener {

		/**
		 * Mirrors the ICA box into deframeUserIca: true on a tick, false on an untick, adding the
		 * attribute when the user lacks it. The write and the modified mark happen only outside
		 * loading and only with a license. Without one, a NO_LICENSE warning appears and the box
		 * keeps its new state.
		 */
		public void itemStateChanged(ItemEvent e) {

			String aName = "deframeUserIca";

			if (e.getSource() == ICA) {

				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (!firstShown) {
						if (licenseExist) {
							testAttr = nsObj.getAttribute(aName);

							if (testAttr != null) {

								defAttrFunc
										.replacingComponent(aName,
												new Boolean(true), testAttr,
												theObject, nsObj, ns);
								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							} else {
								defAttrFunc.addingAttribute(aName, new Boolean(
										true), theObject, nsObj, ns);
								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							}

						} else {

							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("NO_LICENSE")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);

						}
					}
				} else {

					if (!firstShown) {
						if (licenseExist) {
							testAttr = nsObj.getAttribute(aName);
							if (testAttr != null) {

								defAttrFunc
										.replacingComponent(aName,
												new Boolean(false), testAttr,
												theObject, nsObj, ns);

								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							} else {

								defAttrFunc.addingAttribute(aName, new Boolean(
										false), theObject, nsObj, ns);

								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							}
						} else {

							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("NO_LICENSE")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);

						}
					}

				}// end if ItemEvent.SELECTED
			}// end

		}// end itemState change class end

	}// end CheckBoxHandler_I class

	private class CheckBoxHandler_W implements ItemListener {

		/**
		 * Same pattern as the ICA listener, for the WTS box and deframeUserWts.
		 */
		public void itemStateChanged(ItemEvent e) {
			String aName = "deframeUserWts";

			if (e.getSource() == WTS) {
				if (e.getStateChange() == ItemEvent.SELECTED) {

					if (!firstShown) {
						if (licenseExist) {
							testAttr = nsObj.getAttribute(aName);
							if (testAttr != null) {

								defAttrFunc
										.replacingComponent(aName,
												new Boolean(true), testAttr,
												theObject, nsObj, ns);
								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							} else {
								defAttrFunc.addingAttribute(aName, new Boolean(
										true), theObject, nsObj, ns);
								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							}
						} else {
							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("NO_LICENSE")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);
						}
					}
				} else {
					if (!firstShown) {
						if (licenseExist) {
							testAttr = nsObj.getAttribute(aName);
							if (testAttr != null) {

								defAttrFunc
										.replacingComponent(aName,
												new Boolean(false), testAttr,
												theObject, nsObj, ns);
								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							} else {
								defAttrFunc.addingAttribute(aName, new Boolean(
										false), theObject, nsObj, ns);
								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							}
						} else {
							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("NO_LICENSE")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);
						}
					}
				}// end if ItemEvent.SELECTED
			}// end

		}// end itemState
	}// end CheckBoxHandler_W class

	// CheckBoxHandler_VU
	private class CheckBoxHandler_VU implements ItemListener {

		/**
		 * Enables or disables Profile, Doc, DefaultButton and profilePath even while loading, then
		 * writes deframeUserVolatile under the same rules as the ICA and WTS listeners.
		 */
		public void itemStateChanged(ItemEvent e) {

			String aName = "deframeUserVolatile";
			if (e.getSource() == VolaUser) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Profile.setEnabled(true);
					Doc.setEnabled(true);
					DefaultButton.setEnabled(true);
					profilePath.setEnabled(true);

					if (!firstShown) {
						if (licenseExist) {
							testAttr = nsObj.getAttribute(aName);

							if (testAttr != null) {

								defAttrFunc
										.replacingComponent(aName,
												new Boolean(true), testAttr,
												theObject, nsObj, ns);
								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							} else {
								defAttrFunc.addingAttribute(aName, new Boolean(
										true), theObject, nsObj, ns);
								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							}
						} else {
							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("NO_LICENSE")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);
						}
					}
				} else {

					Profile.setEnabled(false);
					Doc.setEnabled(false);
					DefaultButton.setEnabled(false);
					profilePath.setEnabled(false);
					// Unticking also clears Profile and Doc. Their own listeners then reset
					// clickReg and clickFile and, outside loading, store false for their
					// attributes, so saveData drops the profile path.
					Profile.setSelected(false);
					Doc.setSelected(false);
					if (!firstShown) {
						if (licenseExist) {
							testAttr = nsObj.getAttribute(aName);

							if (testAttr != null) {

								defAttrFunc
										.replacingComponent(aName,
												new Boolean(false), testAttr,
												theObject, nsObj, ns);

								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							} else {
								defAttrFunc.addingAttribute(aName, new Boolean(
										false), theObject, nsObj, ns);

								if (!firstShown)
									thePB.setModified(true, thePageSnapin);
								else
									thePB.setModified(false, thePageSnapin);
							}
						} else {
							JOptionPane
									.showMessageDialog(
											null,
											writeOutput(desnapRes
													.getString("NO_LICENSE")),
											writeOutput(desnapRes
													.getString("DEFRAME_PROPERTIES")),
											JOptionPane.WARNING_MESSAGE);
						}
					}

				}
			}
		}

	} // CheckBoxHandler_VU end

	private class CheckBoxHandler_P implements ItemListener {

		/**
		 * Keeps clickReg in step with Profile and enables profilePath while either profile box is
		 * ticked. Outside loading it stores the state in deframeUserUseProfile. Unlike the ICA,
		 * WTS and VolaUser listeners, it does not check licenseExist.
		 */
		public void itemStateChanged(ItemEvent e) {

			String aName = "deframeUserUseProfile";
			clickReg = true;

			if (e.getSource() == Profile) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					clickReg = true;
					if ((clickReg) || (clickFile)) {
						profilePath.setEnabled(true);
					} else
						profilePath.setEnabled(false);
					if (!firstShown) {
						testAttr = nsObj.getAttribute(aName);
						if (testAttr != null) {

							defAttrFunc
									.replacingComponent(aName,
											new Boolean(true), testAttr,
											theObject, nsObj, ns);
							if (!firstShown)
								thePB.setModified(true, thePageSnapin);
							else
								thePB.setModified(false, thePageSnapin);
						} else {
							defAttrFunc.addingAttribute(aName, new Boolean(
									true), theObject, nsObj, ns);
							if (!firstShown)
								thePB.setModified(true, thePageSnapin);
							else
								thePB.setModified(false, thePageSnapin);
						}
					}
				} else {

					clickReg = false;
					if ((clickReg) || (clickFile)) {
						profilePath.setEnabled(true);
					} else
						profilePath.setEnabled(false);
					if (!firstShown) {
						testAttr = nsObj.getAttribute(aName);
						if (testAttr != null) {

							defAttrFunc
									.replacingComponent(aName,
											new Boolean(false), testAttr,
											theObject, nsObj, ns);
							if (!firstShown)
								thePB.setModified(true, thePageSnapin);
							else
								thePB.setModified(false, thePageSnapin);
						} else {
							defAttrFunc.addingAttribute(aName, new Boolean(
									false), theObject, nsObj, ns);
							if (!firstShown)
								thePB.setModified(true, thePageSnapin);
							else
								thePB.setModified(false, thePageSnapin);
						}
					}

				}
			}
		}

	} // CheckBoxHandler_P end

	private class CheckBoxHandler_O implements ItemListener {

		/**
		 * Same as the Profile listener, for the Doc box, clickFile and deframeUserStoreDocProfile.
		 */
		public void itemStateChanged(ItemEvent e) {

			String aName = "deframeUserStoreDocProfile";

			if (e.getSource() == Doc) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					clickFile = true;
					if ((clickReg) || (clickFile)) {
						profilePath.setEnabled(true);
					} else
						profilePath.setEnabled(false);
					if (!firstShown) {

						testAttr = nsObj.getAttribute(aName);
						if (testAttr != null) {

							defAttrFunc
									.replacingComponent(aName,
											new Boolean(true), testAttr,
											theObject, nsObj, ns);
							if (!firstShown)
								thePB.setModified(true, thePageSnapin);
							else
								thePB.setModified(false, thePageSnapin);
						} else {
							defAttrFunc.addingAttribute(aName, new Boolean(
									true), theObject, nsObj, ns);
							if (!firstShown)
								thePB.setModified(true, thePageSnapin);
							else
								thePB.setModified(false, thePageSnapin);
						}
					}
				} else {
					clickFile = false;
					if ((clickReg) || (clickFile)) {
						profilePath.setEnabled(true);
					} else
						profilePath.setEnabled(false);
					if (!firstShown) {
						testAttr = nsObj.getAttribute(aName);
						if (testAttr != null) {

							defAttrFunc
									.replacingComponent(aName,
											new Boolean(false), testAttr,
											theObject, nsObj, ns);
							if (!firstShown)
								thePB.setModified(true, thePageSnapin);
							else
								thePB.setModified(false, thePageSnapin);
						} else {
							defAttrFunc.addingAttribute(aName, new Boolean(
									false), theObject, nsObj, ns);
							if (!firstShown)
								thePB.setModified(true, thePageSnapin);
							else
								thePB.setModified(false, thePageSnapin);
						}
					}
				}
			}
		}

	} // CheckBoxHandler_O end

	/**
	 * Treats every key event in profilePath as an edit, including keys that change no text, such
	 * as arrows. One keystroke reports the change up to three times.
	 */
	private class TextFieldHandler implements KeyListener {

		public void keyTyped(KeyEvent e) {

			ProfileIsDirty = true;
			thePB.setModified(true, thePageSnapin);

		}// end keyTyped

		public void keyPressed(KeyEvent e) {
			ProfileIsDirty = true;
			thePB.setModified(true, thePageSnapin);

		}// end keyPressed

		public void keyReleased(KeyEvent e) {
			ProfileIsDirty = true;
			thePB.setModified(true, thePageSnapin);

		}// end keyReleased

	}// end TextFieldHandler class

	/**
	 * Picks the help set from lc: deframeproperties with a _ja, _fr, _pt, _es or _de suffix for
	 * those codes, and the plain set for any other code, always with topic duser. Help is launched
	 * only when helpExists finds it; otherwise nothing happens.
	 */
	public void showHelp() {
		HelpServer helpServer = new HelpServer();
		if (lc.compareTo("ja") == 0) {
			if (helpServer.helpExists("deframeproperties_ja", "duser"))
				helpServer.launchHelp("deframeproperties_ja", "duser", this);
		} else if (lc.compareTo("fr") == 0) {
			if (helpServer.helpExists("deframeproperties_fr", "duser"))
				helpServer.launchHelp("deframeproperties_fr", "duser", this);
		} else if (lc.compareTo("pt") == 0) {
			if (helpServer.helpExists("deframeproperties_pt", "duser"))
				helpServer.launchHelp("deframeproperties_pt", "duser", this);
		} else if (lc.compareTo("es") == 0) {
			if (helpServer.helpExists("deframeproperties_es", "duser"))
				helpServer.launchHelp("deframeproperties_es", "duser", this);
		} else if (lc.compareTo("de") == 0) {
			if (helpServer.helpExists("deframeproperties_de", "duser"))
				helpServer.launchHelp("deframeproperties_de", "duser", this);
		} else {
			if (helpServer.helpExists("deframeproperties", "duser"))
				helpServer.launchHelp("deframeproperties", "duser", this);
		}
	}

	/**
	 * Encodes the text into an in-memory buffer with the "Unicode" charset and returns the
	 * argument itself, unchanged; every message and label passes through here. An IOException is
	 * printed, and the text is still returned.
	 */
	String writeOutput(String input) {

		ByteArrayOutputStream strlog = new ByteArrayOutputStream();

		try {
			Writer writer = new OutputStreamWriter(strlog, "Unicode");
			writer.write(input);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return input;
	}// end writeOutput

	// Required by UIClass interface
	public Component getPage() {
		// Returns the panel built by BuildUI in the constructor, whose values setActive fills in.
		return thePanel;
	}

	// Required by UIClass interface
	public boolean hasHelp() {
		return true;
	}

}// end UserPropertyPage class
