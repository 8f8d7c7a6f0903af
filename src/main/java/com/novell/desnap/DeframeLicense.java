/*
 * License information page for a directory object. The constructor loads the object's details from
 * the NDS namespace and builds a panel of label rows. Each activation first reconciles the license
 * with its members in CheckAttribute and then fills in serial number, seats used, class, quantity
 * and seats left. Reconciling looks up every Member, reads its deframeUserEnabled flag, and may
 * drop disabled members and rewrite deframeLicenseAmtLeft. removingComponent and replacingAttr
 * change attributes only in memory, so changes reach the directory through the update calls after
 * them. Failures are reported in message dialogs, not thrown.
 */
package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.desnap.utilities.ParseLicense;
import com.novell.desnap.utilities.UIClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DeframeLicense extends Frame implements UIClass {
    /**
     * Static and reassigned by every constructor, so all instances read the bundle of the most
     * recently built page.
     */
    public static ResourceBundle desnapRes = null;
    private ObjectEntry theObject = null;
    /**
     * tempOE and tempNS hold the entry and details of the member being examined in CheckAttribute;
     * each loop pass overwrites them.
     */
    private ObjectEntry tempOE = null;
    private PropertyBook thePB = null;
    private PageSnapin thePageSnapin = null;
    private Shell theShell = null;
    private NDSNamespace ns = null;
    private NSObject nsObj = null;
    private NSObject tempNS = null;
    private Enumeration aEnum = null;
    private NDSObjectAttribute oClassAttr = null;
    private NDSObjectAttribute testAttr = null;
    private NDSObjectAttribute searchAttr1 = null;
    private ValueComponent VCom = null;
    private ObjectEntry newOE = null;
    private Object newObj = null;
    private JPanel thePanel = null;
    private JLabel serialLabel = null;
    private JLabel serialNo = null;
    private JLabel usedLabel = null;
    private JLabel licenseUsed = null;
    private JLabel classLabel = null;
    private JLabel licenseClass = null;
    private JLabel qtyLabel = null;
    private JLabel licenseQty = null;
    private JLabel leftLabel = null;
    private JLabel licenseLeft = null;
    /**
     * Number of Member values on the license, reset to zero and recounted on each activation.
     */
    private int licenseCount = 0;
    private String License = null;
    /**
     * Root of the tree as text, taken from the edited object in setActive; CheckAttribute puts it
     * in front of each member value to form the name it looks up.
     */
    private String Root = null;
    private Locale val = null;
    /**
     * Built for the locale from CurrentLocale; used for the license class, enabled flag and member
     * value comparisons in this class.
     */
    private Collator collator = null;
    /**
     * Locale code from CurrentLocale; BuildUI chooses widths by it and showHelp chooses the help
     * set by it.
     */
    private String lc = new String();

    // Writes the string through a UTF-8 writer into a discarded buffer; the string is returned unchanged.
    String writeOutput(String resultStr) {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();

        try {
            Writer out = new OutputStreamWriter(bs, "UTF8");
            out.write(resultStr);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultStr;
    }

    /**
     * Order matters here: the collator and resource bundle must exist before the details lookup,
     * whose failure dialog reads desnapRes, and before BuildUI, which takes every caption from it.
     * The namespace cast throws ClassCastException unless the object's namespace is an
     * NDSNamespace.
     */
    public DeframeLicense(ObjectEntry theObject, PropertyBook thePB, Shell theShell, PageSnapin thePageSnapin) {
        this.theObject = theObject;
        this.thePB = thePB;
        this.theShell = theShell;
        this.thePageSnapin = thePageSnapin;
        CurrentLocale cLocale = new CurrentLocale(this.getLocale());
        lc = cLocale.str_Locale;
        val = cLocale.RetLocale();
        this.collator = Collator.getInstance(this.val);
        this.desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",
                cLocale.RetLocale());
        this.ns = ((NDSNamespace) theObject.getObjectType().getNamespace());

        try {
            // If this fails, nsObj stays null and setActive leaves the page empty.
            this.nsObj = ((AdminNamespace) this.ns).getDetails(theObject);
        } catch (SPIException spie) {
            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
                    spie.getLocalizedMessage());
        }

        BuildUI();
    }

    /**
     * Reconciles the license with its members and writes the result back. Nothing is written
     * unless the license has both deframeLicenseSerial and deframeLicenseAmtLeft values. Members
     * are gathered with their enabled state first. Then, for an ENTERPRISE license, each disabled
     * member is removed and saved one at a time. Other classes are pruned and have seats left
     * recomputed only when quantity minus seats left disagrees with the member count. A lookup
     * failure for any member ends the method before any change is made.
     */
    private void CheckAttribute() {
        Object value = null;
        int iMbrCount = 0;
        int count = 0;
        int amtLeft = 0;
        Object mbrOE = null;
        Object tempOE = null;
        Object tempNS = null;
        int iQty = 0;
        String[] mbrDN = null;
        boolean[] modEnabled = null;
        Object userEnabled = null;
        NDSObjectAttribute attr = (NDSObjectAttribute) this.nsObj.getAttribute("deframeLicenseSerial");
        if (attr != null) {
            ParseLicense serial = new ParseLicense(attr.toString());
            value = serial.ParseClass();
            attr = (NDSObjectAttribute) this.nsObj.getAttribute("Member");
            if (attr != null) {
                iMbrCount = attr.getComponentCount();
                // Both arrays are sized to the member count and filled in enumeration order, so
                // each index pairs a member value with its enabled flag.
                mbrDN = new String[iMbrCount];
                modEnabled = new boolean[iMbrCount];

                for (Enumeration e = attr.getValueComponents(); e.hasMoreElements(); ) {
                    boolean enabled = false;
                    String currentDN = e.nextElement().toString();
                    // The lookup needs Root and "/" in front of the stored value, but mbrDN keeps
                    // the bare value, because removal later compares against the Member values
                    // themselves.
                    String tempDN = this.Root + "/" + currentDN;

                    try {
                        // If lookup fails, the error is shown and nothing is pruned or recounted.
                        this.tempOE = ((AdminNamespace) this.ns).getObjectEntry(tempDN);
                        this.tempNS = ((AdminNamespace) this.ns).getDetails(this.tempOE);
                    } catch (SPIException spie) {
                        JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
                                spie.getLocalizedMessage());
                        return;
                    }

                    // attr is reused here, but the loop keeps walking the enumeration it took
                    // before, so reassigning it does not disturb the iteration.
                    attr = (NDSObjectAttribute) this.tempNS.getAttribute("deframeUserEnabled");

                    if (attr != null) {
                        // Lower-casing first makes the check case-insensitive, so "TRUE" or "True"
                        // also count as enabled; a missing flag leaves the member disabled.
                        if (this.collator.compare(attr.toString().toLowerCase(), "true") == 0)
                            enabled = true;
                    }
                    mbrDN[count] = currentDN;
                    modEnabled[count] = enabled;
                    count++;
                }
            }

            attr = (NDSObjectAttribute) this.nsObj.getAttribute("deframeLicenseAmtLeft");
            if (attr != null) {
                // ENTERPRISE licenses are shown as unlimited in setActive, so only pruning applies
                // here: each disabled member is removed and the object saved at once. The method
                // then returns without touching seats left.
                if (this.collator.compare(value.toString(), "ENTERPRISE") == 0) {
                    for (count = 0; count < iMbrCount; count++)
                        if (!modEnabled[count]) {
                            attr = (NDSObjectAttribute) this.nsObj.getAttribute("Member");
                            String componentName = new String(mbrDN[count]);
                            removingComponent("Member", componentName, attr);
                            try {
                                ((AdminNamespace) this.ns).update(this.nsObj);
                            } catch (SnapinVetoException sve) {
                                JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) +
                                        sve.getLocalizedMessage());
                                return;
                            } catch (SPIException spie) {
                                JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
                                        spie.getLocalizedMessage());
                                return;
                            }
                        }
                    return;
                }
                // Throws NumberFormatException, not caught here, if the stored seats-left value is
                // not an integer.
                amtLeft = Integer.parseInt(attr.toString());
                iQty = serial.ParseQ();
                // Prunes only when the stored numbers disagree. Example: quantity 10, seats left 5
                // and 3 members, all enabled: 10 - 5 = 5 differs from 3, so nobody is removed and
                // seats left is rewritten as 10 - 3 = 7. With 10, 7 and 3 members the counts
                // agree, and disabled members are kept.
                if (iQty - amtLeft != iMbrCount) {
                    for (count = 0; count < iMbrCount; count++)
                        if (!modEnabled[count]) {
                            attr = (NDSObjectAttribute) this.nsObj.getAttribute("Member");
                            String componentName = new String(mbrDN[count]);
                            // Removals here are collected in memory and saved by the single update
                            // below.
                            removingComponent("Member", componentName, attr);
                        }

                    // Read again after the removals so the count below reflects the pruned list.
                    attr = (NDSObjectAttribute) this.nsObj.getAttribute("Member");
                    // A licence with no Member attribute has no members: all its seats are left.
                    if (attr != null || iMbrCount == 0) {
                        int mbrCount = attr == null ? 0 : attr.getComponentCount();
                        String value2 = String.valueOf(iQty - mbrCount);
                        NDSObjectAttribute devAttr = (NDSObjectAttribute) this.nsObj.getAttribute("deframeLicenseAmtLeft");
                        replacingAttr("deframeLicenseAmtLeft", value2, devAttr);
                        // Unlike the ENTERPRISE branch, a failed save here is only reported; the
                        // method ends either way.
                        try {
                            ((AdminNamespace) this.ns).update(this.nsObj);
                        } catch (SnapinVetoException sve) {
                            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SNAPIN_VETO_EXCEPTION")) +
                                    sve.getLocalizedMessage());
                        } catch (SPIException spie) {
                            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION")) +
                                    spie.getLocalizedMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one value in the attribute's syntax from the given text. It then scans the
     * attribute's current values and removes that built value wherever a value's text matches
     * under the collator. The change exists only in memory on attr, and callers persist it with
     * update on nsObj. Errors are shown in a dialog and swallowed, so the caller carries on and
     * still saves.
     */
    private void removingComponent(String attrName, Object value, NDSObjectAttribute attr) {
        Object errorOE = null;
        try {
            Enumeration iterator = ((ObjectAttribute) attr).getValueComponents();

            ValueComponent vComp = ((NDSSyntax) ((AdminNamespace) this.ns).getAttributeDefinition(this.theObject,
                    attrName).getSyntax()).createValueComponent(value.toString());

            while (iterator.hasMoreElements()) {
                if (this.collator.compare(iterator.nextElement().toString(), value.toString()) == 0)
                    ((ObjectAttribute) attr).removeComponent(vComp);
            }
        }             catch (SPIException e) {
            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION"))
                    + e.getLocalizedMessage());
        } catch (ComponentCreationException e) {
            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION"))
                    + e.getLocalizedMessage());
        } catch (NamespaceException e) {
            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION"))
                    + e.getLocalizedMessage());
        }
    }

    /**
     * Replaces only the first value of attr with a new value built from the text in the
     * attribute's syntax; any other values stay. Like removingComponent, it edits attr in memory
     * and reports errors in a dialog without rethrowing.
     */
    public void replacingAttr(String attrName, Object value, NDSObjectAttribute attr) {
        try {
            NDSSyntax syntax;
            syntax = (NDSSyntax) ((AdminNamespace) this.ns).getAttributeDefinition(this.theObject, attrName).getSyntax();

            ((ObjectAttribute) attr).replaceComponent(
                    (ValueComponent) ((ObjectAttribute) attr).getValueComponents().nextElement(),
                    syntax.createValueComponent(value.toString()));
        }                              catch (SPIException e) {
            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("SPIEXCEPTION"))
                    + e.getLocalizedMessage());
        } catch (ComponentCreationException e) {
            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("COMPONENT_CREATION_EXCEPTION"))
                    + e.getLocalizedMessage());
        } catch (NamespaceException e) {
            JOptionPane.showMessageDialog(null, writeOutput(desnapRes.getString("NAMESPACE_EXCEPTION")) +
                    e.getLocalizedMessage());
        }
    }

    /**
     * Runs only when the page becomes active and the object's details were loaded. Root is set
     * before CheckAttribute because that method builds member names from it. The labels are filled
     * afterwards from the same nsObj, so they show the reconciled member list and seats-left
     * value. Without a deframeLicenseSerial value no label changes.
     */
    public void setActive(boolean active) {
        Object obj = null;
        if (active && this.nsObj != null) {
            // Reset so that repeated activations do not add to the previous count.
            this.licenseCount = 0;
            Object obj1 = null;
            String value = null;
            this.Root = this.theObject.getRoot().toString();
            CheckAttribute();

            NDSObjectAttribute attr = (NDSObjectAttribute) this.nsObj.getAttribute("deframeLicenseSerial");
            if (attr != null) {
                this.License = attr.toString();
                this.serialNo.setText(this.License);
                ParseLicense serial = new ParseLicense(this.License);
                value = serial.ParseClass();
                // Seats left is shown only for non-ENTERPRISE licenses; if that attribute is
                // missing, the label keeps its earlier text.
                if (this.collator.compare(value.toString(), "ENTERPRISE") != 0) {
                    attr = (NDSObjectAttribute) this.nsObj.getAttribute("deframeLicenseAmtLeft");
                    if (attr != null)
                        this.licenseLeft.setText(attr.toString());
                } else {
                    this.licenseLeft.setText(" ");
                }

                attr = (NDSObjectAttribute) this.nsObj.getAttribute("Member");
                // Without a Member attribute the used label is left as it was, rather than set to
                // 0.
                if (attr != null) {
                    for (this.aEnum = attr.getValueComponents(); this.aEnum.hasMoreElements(); ) {
                        this.aEnum.nextElement();
                        this.licenseCount += 1;
                    }
                    this.licenseUsed.setText(String.valueOf(this.licenseCount));
                }

                // Class names are matched with the collator: ENTERPRISE shows the localized
                // unlimited label, LIMITED and TRIAL show the quantity parsed from the serial, and
                // any other class shows a blank.
                value = serial.ParseClass();
                this.licenseClass.setText(value);
                if (this.collator.compare(value.toString(), "ENTERPRISE") == 0) {
                    this.licenseQty.setText(writeOutput(desnapRes.getString("UNLIMITED_LABEL")));
                } else if (this.collator.compare(value.toString(), "LIMITED") == 0) {
                    int iQty = serial.ParseQ();
                    this.licenseQty.setText(String.valueOf(iQty));
                } else if (this.collator.compare(value.toString(), "TRIAL") == 0) {
                    int iQty = serial.ParseQ();
                    this.licenseQty.setText(String.valueOf(iQty));
                } else {
                    this.licenseQty.setText(" ");
                }
            }
        }
    }

    /**
     * Always allows leaving the page; nothing on it takes input that needs checking.
     */
    public boolean killActive() {
        return true;
    }

    public boolean canSave() {
        return true;
    }

    /**
     * Returns the panel built by BuildUI in the constructor.
     */
    public Component getPage() {
        return this.thePanel;
    }

    /**
     * Picks the help set by locale code: ja, fr, pt, es and de each have their own set, and every
     * other code uses the default one, always with topic dlicinfo. Help opens only if that set has
     * the topic; a missing localized set does not fall back to the default.
     */
    public void showHelp() {
        HelpServer helpServe = new HelpServer();
        if (this.lc.compareTo("ja") == 0) {
            if (helpServe.helpExists("deframeproperties_ja", "dlicinfo"))
                helpServe.launchHelp("deframeproperties_ja", "dlicinfo", this);
        } else if (this.lc.compareTo("fr") == 0) {
            if (helpServe.helpExists("deframeproperties_fr", "dlicinfo"))
                helpServe.launchHelp("deframeproperties_fr", "dlicinfo", this);
        } else if (this.lc.compareTo("pt") == 0) {
            if (helpServe.helpExists("deframeproperties_pt", "dlicinfo"))
                helpServe.launchHelp("deframeproperties_pt", "dlicinfo", this);
        } else if (this.lc.compareTo("es") == 0) {
            if (helpServe.helpExists("deframeproperties_es", "dlicinfo"))
                helpServe.launchHelp("deframeproperties_es", "dlicinfo", this);
        } else if (this.lc.compareTo("de") == 0) {
            if (helpServe.helpExists("deframeproperties_de", "dlicinfo"))
                helpServe.launchHelp("deframeproperties_de", "dlicinfo", this);
        } else if (helpServe.helpExists("deframeproperties", "dlicinfo"))
                helpServe.launchHelp("deframeproperties", "dlicinfo", this);
    }

    public boolean hasHelp() {
        return true;
    }

    /**
     * Writes nothing; directory changes are made by CheckAttribute when the page is activated.
     */
    public boolean saveData() {
        return true;
    }

    /**
     * Lays out five rows (serial, used, class, quantity, left), each a caption and an empty
     * bordered value label that setActive fills later. Captions come from desnapRes, so the bundle
     * must be loaded first.
     */
    void BuildUI() {
        JPanel mainPanel = null;
        Box horizontalBox = null;
        Box verticalBox = null;
        Box horizontalBoxMain1 = null;
        Box verticalBoxMain = null;
        Box verticalBoxPanels = null;
        int OFF_SET_LABEL = 0;
        int OFF_SET_FIELD = 0;
        // English gets caption and value maximum widths of 100 and 150 pixels, other locales 300
        // and 250; the height stays 20 in both cases.
        if (this.lc.compareTo("en") == 0) {
            OFF_SET_LABEL = 100;
            OFF_SET_FIELD = 150;
        } else {
            OFF_SET_LABEL = 300;
            OFF_SET_FIELD = 250;
        }
        this.thePanel = new JPanel(new BorderLayout(10, 10));
        mainPanel = new JPanel(new BorderLayout(10, 10));

        horizontalBox = Box.createHorizontalBox();
        verticalBox = Box.createVerticalBox();
        horizontalBoxMain1 = Box.createHorizontalBox();
        verticalBoxMain = Box.createVerticalBox();
        verticalBoxPanels = Box.createVerticalBox();
        Box serialBox = Box.createHorizontalBox();
        Box usedBox = Box.createHorizontalBox();
        Box classBox = Box.createHorizontalBox();
        Box qtyBox = Box.createHorizontalBox();
        Box leftBox = Box.createHorizontalBox();

        verticalBox.add(Box.createVerticalStrut(50));
        verticalBoxMain.add(Box.createVerticalStrut(50));
        horizontalBox.add(Box.createHorizontalStrut(50));
        horizontalBoxMain1.add(Box.createHorizontalStrut(50));

        this.thePanel.add(verticalBox, "North");
        this.thePanel.add(verticalBoxMain, "South");

        // Only English adds the 50-pixel side struts; other locales get only the top and bottom
        // ones.
        if (this.lc.compareTo("en") == 0) {
            this.thePanel.add(horizontalBox, "East");
            this.thePanel.add(horizontalBoxMain1, "West");
        }

        this.thePanel.setBorder(
                new TitledBorder(new EtchedBorder(), writeOutput(desnapRes.getString("LICENSE_PROPERTIES_LABEL"))));

        this.serialLabel = new JLabel(writeOutput(desnapRes.getString("SERIAL_NUMBER_LABEL")));
        this.serialLabel.setMaximumSize(new Dimension(OFF_SET_LABEL, 20));
        this.serialNo = new JLabel();
        this.serialNo.setMaximumSize(new Dimension(OFF_SET_FIELD, 20));
        this.serialNo.setBorder(new TitledBorder(new EtchedBorder(), ""));

        serialBox.add(this.serialLabel);
        serialBox.add(this.serialNo);

        this.usedLabel = new JLabel(writeOutput(desnapRes.getString("LICENSE_USED_LABEL")));
        this.usedLabel.setMaximumSize(new Dimension(OFF_SET_LABEL, 20));
        this.licenseUsed = new JLabel();
        this.licenseUsed.setMaximumSize(new Dimension(OFF_SET_FIELD, 20));
        this.licenseUsed.setBorder(new TitledBorder(new EtchedBorder(), ""));

        usedBox.add(this.usedLabel);
        usedBox.add(this.licenseUsed);

        this.classLabel = new JLabel(writeOutput(desnapRes.getString("LICENSE_CLASS_LABEL")));
        this.classLabel.setMaximumSize(new Dimension(OFF_SET_LABEL, 20));
        this.licenseClass = new JLabel();
        this.licenseClass.setMaximumSize(new Dimension(OFF_SET_FIELD, 20));
        this.licenseClass.setBorder(new TitledBorder(new EtchedBorder(), ""));

        classBox.add(this.classLabel);
        classBox.add(this.licenseClass);

        this.qtyLabel = new JLabel(writeOutput(desnapRes.getString("LICENSE_QTY_LABEL")));
        this.qtyLabel.setMaximumSize(new Dimension(OFF_SET_LABEL, 20));
        this.licenseQty = new JLabel();
        this.licenseQty.setMaximumSize(new Dimension(OFF_SET_FIELD, 20));
        this.licenseQty.setBorder(new TitledBorder(new EtchedBorder(), ""));

        qtyBox.add(this.qtyLabel);
        qtyBox.add(this.licenseQty);

        this.leftLabel = new JLabel(writeOutput(desnapRes.getString("LICENSE_LEFT_LABEL")));
        this.leftLabel.setMaximumSize(new Dimension(OFF_SET_LABEL, 20));
        this.licenseLeft = new JLabel();
        this.licenseLeft.setMaximumSize(new Dimension(OFF_SET_FIELD, 20));
        this.licenseLeft.setBorder(new TitledBorder(new EtchedBorder(), ""));

        leftBox.add(this.leftLabel);
        leftBox.add(this.licenseLeft);

        // Rows are stacked top to bottom, each preceded by a 10-pixel gap.
        verticalBoxPanels.add(Box.createVerticalStrut(10));
        verticalBoxPanels.add(serialBox);
        verticalBoxPanels.add(Box.createVerticalStrut(10));
        verticalBoxPanels.add(usedBox);
        verticalBoxPanels.add(Box.createVerticalStrut(10));
        verticalBoxPanels.add(classBox);
        verticalBoxPanels.add(Box.createVerticalStrut(10));
        verticalBoxPanels.add(qtyBox);
        verticalBoxPanels.add(Box.createVerticalStrut(10));
        verticalBoxPanels.add(leftBox);

        mainPanel.setBorder(new TitledBorder(new EtchedBorder(),
                writeOutput(desnapRes.getString("LICENSE_PROPERTIES_LABEL"))));
        mainPanel.add(verticalBoxPanels, "Center");
        // The inner panel carries the same titled border text as the outer one.
        this.thePanel.add(mainPanel, "Center");
    }
}
