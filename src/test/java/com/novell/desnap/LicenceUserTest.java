/*
 * Opens the licence page, the licence administration dialog, the serial dialog and the user page
 * on a copy of the sample tree, then reads the stored file back to check what each save wrote.
 * Each test calls open with pairs of texts that change that copy, and drives the dialogs on the
 * event thread through onEdt. Actions that open a modal window are queued with invokeLater, so the
 * test thread stays free to find that window and close it. The tests set the details and updates
 * flags of the Refusing namespace and then expect an SPIEXCEPTION message.
 */
package com.novell.desnap;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.desnap.utilities.CheckLicense;
import com.novell.desnap.utilities.JTextFieldLimit;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;
import standin.Host;
import standin.PropertyBookDialog;

/** The licence page, licence administration, the licence dialog and the user page, run through the example host. */
public class LicenceUserTest extends HostTestSupport {
	@Test
	public void licencePageDropsMembersNotEnabledAndRecountsTheSeatsLeft() throws Throwable {
		open();
		// The book is built on the event thread, and its first page loads Lic2 as it is built.
		PropertyBookDialog book = book("Lic2.Sales.Acme");
		onEdt(() -> assertTrue(labels(book).containsAll(List.of("T0005-00000002", "1", "TRIAL", "5", "4"))));
		onEdt(book::ok);
		// Saving keeps only Bob as a member and leaves the seats-left value at 4.
		assertEquals(List.of("Bob.Sales.Acme"), values("Lic2.Sales.Acme", "Member"));
		assertEquals(List.of("4"), values("Lic2.Sales.Acme", "deframeLicenseAmtLeft"));
	}

	@Test
	public void licenceAdministrationShowsTheRegistryLicenceAndRemovesIt() throws Throwable {
		open();
		JMenuItem item = licenceItem("WD1.Acme");
		// A modal dialog blocks the event thread until it closes, so the click is queued; onEdt
		// would not return until Exit was pressed.
		SwingUtilities.invokeLater(item::doClick);
		JDialog admin = dialog("LICENSE_OBJECT_TITLE");
		onEdt(() -> assertTrue(labels(admin).containsAll(List.of("L0010-00000001", "1", "LIMITED", "10", "9"))));
		// Remove deletes the licence object the registry names, so after Exit the lookup of Lic1
		// fails.
		onEdt(() -> button(admin, "REMOVE_LICENSE_LABEL").doClick());
		close(admin, "EXIT_LABEL");
		assertFalse(exists("Lic1.Acme"));
	}

	@Test
	public void licenceDialogReadsATypedSerialButKeepsTheLocationOff() throws Throwable {
		open();
		// The whole file text is kept so that the end of the test can prove that cancelling wrote
		// nothing.
		String before = new String(Files.readAllBytes(tree.toPath()), UTF_8);
		SwingUtilities.invokeLater(licenceItem("Lic1.Acme")::doClick);
		JDialog admin = dialog("LICENSE_OBJECT_TITLE");
		SwingUtilities.invokeLater(() -> button(admin, "UPGRADE_LICENSE_LABEL").doClick());
		JDialog serial = dialog("LICENSE_OBJECT_LABEL");
		onEdt(() -> {
			JTextField field = field(serial, true);
			// Each character goes through replaceSelection and so through the document's insert,
			// where JTextFieldLimit enforces its length; of the 15 characters typed, only the
			// first 14 are kept.
			for (char c : "E0050-123456789".toCharArray())
				field.replaceSelection(String.valueOf(c));
			assertEquals("E0050-12345678", field.getText());
			// The edition and seat labels follow from the serial typed, and no OK has been pressed
			// yet.
			assertTrue(labels(serial).containsAll(List.of("ENTERPRISE", "50")));
			// Even with a full serial, the licence-object field, its Browse button and OK all stay
			// disabled.
			assertFalse(field(serial, false).isEnabled());
			assertFalse(button(serial, "BROWSE_2").isEnabled());
			assertFalse(button(serial, "OK_LABEL").isEnabled());
		});
		close(serial, "CANCEL_LABEL");
		close(admin, "EXIT_LABEL");
		// Cancel then Exit must leave the file byte-for-byte the same.
		assertEquals(before, new String(Files.readAllBytes(tree.toPath()), UTF_8));
	}

	@Test
	public void aMissingLicenceOpensTheDialogForANewOne() throws Throwable {
		// The registry now names Lic9, which the tree lacks, so the licence item on DEFAULT_REG
		// goes straight to the serial dialog.
		open("deframeRegistryLicense = .Lic1.Acme", "deframeRegistryLicense = .Lic9.Acme");
		SwingUtilities.invokeLater(licenceItem("DEFAULT_REG")::doClick);
		JDialog serial = dialog("LICENSE_OBJECT_LABEL");
		onEdt(() -> assertFalse(button(serial, "BROWSE_2").isEnabled()));
		close(serial, "CANCEL_LABEL");
		// The administration dialog stays open behind the serial dialog and needs its own Exit.
		close(dialog("LICENSE_OBJECT_TITLE"), "EXIT_LABEL");
		assertFalse(exists("Lic9.Acme"));
	}

	@Test
	public void enablingAUserTakesASeatGrantsTheRightsAndMakesTheAlias() throws Throwable {
		open();
		PropertyBookDialog book = book("Ann.Sales.Acme");
		onEdt(() -> {
			// The four boxes are ticked, and then DEFAULT fills the profile path with the
			// registry's path, as asserted below.
			box(book, "DEFRAME_USER_CHECK_BOX").doClick();
			box(book, "ICA_CHECK_BOX").doClick();
			box(book, "DEFRAME_VOLA_USER_CHECK_BOX").doClick();
			box(book, "DEFRAME_DOC_PROFILE_CHECK_BOX").doClick();
			button(book, "DEFAULT_LABEL").doClick();
		});
		// The alias is already in the tree before OK, so it is made when the box is ticked, not on
		// save.
		assertTrue(exists("Ann.Catalog.Acme"));
		onEdt(book::ok);
		assertEquals(List.of("TRUE"), values("Ann.Sales.Acme", "deframeUserEnabled"));
		assertEquals(List.of("TRUE"), values("Ann.Sales.Acme", "deframeUserIca"));
		assertEquals(List.of("TRUE"), values("Ann.Sales.Acme", "deframeUserStoreDocProfile"));
		assertEquals(List.of("\\\\files\\profiles"), values("Ann.Sales.Acme", "deframeUserProfilePath"));
		// Beside her own all-attributes entry, the user gets two attribute rights on herself.
		assertEquals(List.of("[All Attributes Rights]#Ann.Sales.Acme#3", "deframeUserPwd#Ann.Sales.Acme#6", "deframeUserSessionID#Ann.Sales.Acme#6"),
			values("Ann.Sales.Acme", "ACL"));
		// Ann is added after Bob, and the seats left go from 9 to 8.
		assertEquals(List.of("Bob.Sales.Acme", "Ann.Sales.Acme"), values("Lic1.Acme", "Member"));
		assertEquals(List.of("8"), values("Lic1.Acme", "deframeLicenseAmtLeft"));
		assertEquals(List.of("Ann.Sales.Acme"), values("Ann.Catalog.Acme", "Aliased Object Name"));
	}

	@Test
	public void disablingAUserGivesTheSeatAndTheRightsBackAndDeletesTheAliasOnSave() throws Throwable {
		open();
		PropertyBookDialog book = book("Bob.Sales.Acme");
		onEdt(() -> {
			JCheckBox enabled = box(book, "DEFRAME_USER_CHECK_BOX");
			assertTrue(enabled.isSelected());
			enabled.doClick();
		});
		// Unticking does not yet remove the alias; it is only gone after OK.
		assertTrue(exists("Bob.Catalog.Acme"));
		onEdt(book::ok);
		assertEquals(List.of("FALSE"), values("Bob.Sales.Acme", "deframeUserEnabled"));
		assertEquals(List.of("[All Attributes Rights]#Bob.Sales.Acme#3"), values("Bob.Sales.Acme", "ACL"));
		// The profile path is kept even though the user is disabled.
		assertEquals(List.of("\\\\files\\profiles\\Bob"), values("Bob.Sales.Acme", "deframeUserProfilePath"));
		assertEquals(List.of(), values("Lic1.Acme", "Member"));
		// Bob's seat is given back: with no members, the seats left go from 9 to 10.
		assertEquals(List.of("10"), values("Lic1.Acme", "deframeLicenseAmtLeft"));
		assertFalse(exists("Bob.Catalog.Acme"));
	}

	@Test
	public void enablingWithNoSeatsLeftIsRefusedAndChangesNothing() throws Throwable {
		// With no seats left, ticking the box must be refused.
		open("deframeLicenseAmtLeft = 9", "deframeLicenseAmtLeft = 0");
		PropertyBookDialog book = book("Ann.Sales.Acme");
		JCheckBox enabled = box(book, "DEFRAME_USER_CHECK_BOX");
		// The OVER_THE_LIMIT warning is modal, so the click is queued.
		SwingUtilities.invokeLater(enabled::doClick);
		JDialog warning = dialog("DEFRAME_PROPERTIES");
		// The warning takes the focus from the box, whose focus-lost handler releases the press.
		onEdt(() -> enabled.getModel().setPressed(false));
		onEdt(() -> assertTrue(labels(warning).contains(RES.getString("OVER_THE_LIMIT"))));
		close(warning, null);
		// Once the warning is closed, the box goes back to unticked.
		onEdt(() -> assertFalse(enabled.isSelected()));
		onEdt(book::ok);
		// The count, members, flag, ACL and alias are all unchanged after OK.
		assertEquals(List.of("0"), values("Lic1.Acme", "deframeLicenseAmtLeft"));
		assertEquals(List.of("Bob.Sales.Acme"), values("Lic1.Acme", "Member"));
		assertEquals(List.of("FALSE"), values("Ann.Sales.Acme", "deframeUserEnabled"));
		assertEquals(List.of("[All Attributes Rights]#Ann.Sales.Acme#3"), values("Ann.Sales.Acme", "ACL"));
		assertFalse(exists("Ann.Catalog.Acme"));
	}

	@Test
	public void aMemberNotEnabledLosesTheSeatWhenThePageIsSaved() throws Throwable {
		// Ann is a member with her flag FALSE, Bob a member with no flag at all.
		open("deframeLicenseAmtLeft = 9\n  Member = Bob.Sales.Acme\n", "deframeLicenseAmtLeft = 9\n  Member = Bob.Sales.Acme\n  Member = Ann.Sales.Acme\n",
			"  deframeUserEnabled = TRUE\n", "");
		PropertyBookDialog ann = book("Ann.Sales.Acme");
		onEdt(() -> {
			// Ann's page is saved after a change to another box; her FALSE flag costs her the
			// seat.
			box(ann, "DEFRAME_VOLA_USER_CHECK_BOX").doClick();
			ann.ok();
		});
		assertEquals(List.of("Bob.Sales.Acme"), values("Lic1.Acme", "Member"));
		PropertyBookDialog bob = book("Bob.Sales.Acme");
		onEdt(() -> {
			box(bob, "DEFRAME_DOC_PROFILE_CHECK_BOX").doClick();
			bob.ok();
		});
		// Bob, who has no flag at all, also loses his seat, and FALSE is written for him.
		assertEquals(List.of(), values("Lic1.Acme", "Member"));
		assertEquals(List.of("FALSE"), values("Bob.Sales.Acme", "deframeUserEnabled"));
	}

	@Test
	public void aUserWithNoAllAttributesEntryOfTheirOwnGetsOne() throws Throwable {
		// Ann's own ACL entry is replaced by one for Admin, so her page must add her entry again.
		open("[All Attributes Rights]#Ann.Sales.Acme#3", "[All Attributes Rights]#Admin.Acme#3");
		PropertyBookDialog book = book("Ann.Sales.Acme");
		onEdt(() -> {
			box(book, "DEFRAME_VOLA_USER_CHECK_BOX").doClick();
			book.ok();
		});
		// Her entry is appended after the one that was already there.
		assertEquals(List.of("[All Attributes Rights]#Admin.Acme#3", "[All Attributes Rights]#Ann.Sales.Acme#3"), values("Ann.Sales.Acme", "ACL"));
	}

	@Test
	public void aLicencePageThatCannotReadTellsSoAndChangesNothing() throws Throwable {
		// Lic2 now lists Zed as a member, and the tree has no such entry.
		open("Member = Ann.Sales.Acme", "Member = Zed.Sales.Acme");
		keepEventThreadErrors();
		((Refusing) ns).details = true;
		bookLater("Lic2.Sales.Acme");
		close(message("SPIEXCEPTION"), null);
		((Refusing) ns).details = false;
		// Zed is no entry of the tree.
		bookLater("Lic2.Sales.Acme");
		close(message("SPIEXCEPTION"), null);
		// Neither failed open changed the stored seats-left value.
		assertEquals(List.of("5"), values("Lic2.Sales.Acme", "deframeLicenseAmtLeft"));
		closeWindowsAndCheckNothingThrown();
	}

	@Test
	public void aLicencePageTellsOfARefusedUpdate() throws Throwable {
		// Lic2 takes Lic1's members, Ann and Bob, so a save of either page would drop Ann, but
		// every update is refused.
		open("L0010-00000001\n  deframeLicenseAmtLeft = 9\n  Member = Bob.Sales.Acme\n", "E0010-00000001\n  deframeLicenseAmtLeft = 9\n  Member = Bob.Sales.Acme\n  Member = Ann.Sales.Acme\n");
		((Refusing) ns).updates = true;
		bookLater("Lic2.Sales.Acme");
		close(message("SPIEXCEPTION"), null);
		bookLater("Lic1.Acme");
		close(message("SPIEXCEPTION"), null);
		// Both member lists are unchanged after the refused updates.
		assertEquals(List.of("Bob.Sales.Acme", "Ann.Sales.Acme"), values("Lic2.Sales.Acme", "Member"));
		assertEquals(List.of("Bob.Sales.Acme", "Ann.Sales.Acme"), values("Lic1.Acme", "Member"));
	}

	@Test
	public void aUserPageSavesWithNoLicenceAndTellsOfARefusedSave() throws Throwable {
		// The registry names Lic9, which is missing, so Ann's page first shows a
		// DEFRAME_PROPERTIES message.
		open("deframeRegistryLicense = .Lic1.Acme", "deframeRegistryLicense = .Lic9.Acme");
		keepEventThreadErrors();
		PropertyBookDialog[] book = bookLater("Ann.Sales.Acme");
		close(dialog("DEFRAME_PROPERTIES"), null);
		// The book is only set once its constructor returns, which is after that message has
		// closed.
		waitUntil(() -> book[0] != null);
		onEdt(() -> {
			box(book[0], "DEFRAME_PROFILE_CHECK_BOX").doClick();
			button(book[0], "DEFAULT_LABEL").doClick();
			book[0].ok();
		});
		// With no licence, the profile choice and the default path are still saved.
		assertEquals(List.of("TRUE"), values("Ann.Sales.Acme", "deframeUserUseProfile"));
		assertEquals(List.of("\\\\files\\profiles"), values("Ann.Sales.Acme", "deframeUserProfilePath"));
		PropertyBookDialog[] ann = bookLater("Ann.Sales.Acme");
		close(dialog("DEFRAME_PROPERTIES"), null);
		waitUntil(() -> ann[0] != null);
		((Refusing) ns).updates = true;
		// The flag starts true, so the assertion below can only pass if saveData returns false.
		boolean[] saved = { true };
		SwingUtilities.invokeLater(() -> {
			box(ann[0], "DEFRAME_DOC_PROFILE_CHECK_BOX").doClick();
			// saveData is queued because the refused update shows a modal SPIEXCEPTION message.
			saved[0] = ann[0].getPages().get(0).saveData();
		});
		close(message("SPIEXCEPTION"), null);
		onEdt(() -> assertFalse(saved[0]));
		((Refusing) ns).details = true;
		PropertyBookDialog[] unread = bookLater("Ann.Sales.Acme");
		close(message("SPIEXCEPTION"), null);
		waitUntil(() -> unread[0] != null);
		// A page whose details could not be read refuses to save.
		onEdt(() -> assertFalse(unread[0].getPages().get(0).saveData()));
		closeWindowsAndCheckNothingThrown();
	}

	/** A copy of the sample tree, with each pair of texts replaced, and the host on it. */
	private void open(String... replace) throws Throwable {
		copySampleTree(replace);
		// Each test gets a new Refusing namespace on its own copy, so flags set in one test do not
		// carry over.
		ns = new Refusing(tree);
		// The host is built on the event thread, as is every window it makes.
		onEdt(() -> host = new Host(ns));
	}

	@After
	public void shutdown() throws Throwable {
		onEdt(() -> {
			// host is null if open never ran or failed before the host was built.
			if (host != null)
				host.shutdown();
			// Windows left open by a failed test are disposed, so the next test's window searches
			// do not find them.
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** The host's property book of the entry, its first page shown. */
	private PropertyBookDialog book(String name) throws Throwable {
		PropertyBookDialog[] book = new PropertyBookDialog[1];
		// Entry names are given without the tree prefix, and ACME/ is added here.
		onEdt(() -> book[0] = new PropertyBookDialog(null, host, ns.getObjectEntry("ACME/" + name)));
		return book[0];
	}

	/** The host's property book of the entry, made later on the event thread (its pages may show messages first). */
	private PropertyBookDialog[] bookLater(String name) throws Throwable {
		PropertyBookDialog[] book = new PropertyBookDialog[1];
		// The entry is looked up on the test thread, so a failed lookup fails the test at once
		// rather than on the event thread.
		ObjectEntry entry = ns.getObjectEntry("ACME/" + name);
		SwingUtilities.invokeLater(() -> book[0] = new PropertyBookDialog(null, host, entry));
		return book;
	}

	/** The message dialog whose text starts with the bundle's text of the key, once it shows. */
	private static JDialog message(String key) throws Exception {
		// Labels with null text are skipped, and startsWith allows text added after the key's
		// text, such as an exception's detail.
		return (JDialog) await(w -> w instanceof JDialog && labels((JDialog) w).stream().anyMatch(t -> t != null && t.startsWith(RES.getString(key))));
	}

	/** The item of the licence menu snap-in, built as the host builds its Tools menu for the selected entry. */
	private JMenuItem licenceItem(String selected) throws Throwable {
		LicAdmMenu menu = new LicAdmMenu();
		// The menu gets its selection through the snap-in context, and a false return from
		// initSnapin fails the test.
		assertTrue(menu.initSnapin(new InitSnapinInfo(host, new MenuSnapinContext(new DefaultObjectEntryCollection(ns.getObjectEntry("ACME/" + selected))))));
		// The first menu item is a JMenu, and its first item is the licence entry.
		return ((JMenu) menu.getMenuItems()[0]).getItem(0);
	}

	private boolean exists(String name) throws Exception {
		try {
			// A new NDSNamespace reads the file as stored now; an SPIException from the lookup
			// counts as absent.
			new NDSNamespace(tree).getObjectEntry("ACME/" + name);
			return true;
		} catch (SPIException e) {
			return false;
		}
	}

	/** Presses the button of that key (the only button if null) and waits for the dialog to close. */
	private static void close(JDialog dialog, String key) throws Throwable {
		onEdt(() -> (key == null ? all(dialog, AbstractButton.class).get(0) : button(dialog, key)).doClick());
		// The wait is at most 200 times 50 ms, about 10 seconds.
		for (int i = 0; i < 200 && dialog.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(dialog.isShowing());
	}

	private static JCheckBox box(Container c, String key) {
		return (JCheckBox) button(c, key);
	}

	private static List<String> labels(Container c) {
		// Null label texts are kept, which is why message filters them.
		List<String> texts = new ArrayList<String>();
		for (JLabel l : all(c, JLabel.class))
			texts.add(l.getText());
		return texts;
	}

	/** The serial field (its document checks the licence), or the licence object's name field. */
	private static JTextField field(Container c, boolean serial) {
		// Both fields use JTextFieldLimit documents, and only the serial field's document is also
		// a CheckLicense.
		for (JTextField f : all(c, JTextField.class))
			if (f.getDocument() instanceof JTextFieldLimit && (f.getDocument() instanceof CheckLicense) == serial)
				return f;
		// Reached when no field matches, which fails the test.
		throw new AssertionError("no field");
	}
}
