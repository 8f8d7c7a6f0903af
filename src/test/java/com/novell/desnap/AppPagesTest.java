package com.novell.desnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The application pages (Setup and NT ACL) run in the host's property book on a copy of the sample tree. */
public class AppPagesTest extends HostTestSupport {
	/**
	 * Bounds each test, since a modal dialog left unanswered would block it indefinitely.
	 */
	@Rule public Timeout timeout = Timeout.seconds(60);
	private File files;

	@Before
	public void setUp() throws Exception {
		// Set before any window opens, so whatever the pages throw on the event thread fails the
		// test in tearDown.
		keepEventThreadErrors();
		copySampleTree();
		// alpha.exe and beta.exe are what the typed prefixes a and b pick. notes.txt is picked by
		// neither, and sub is reached through the directory tree.
		files = tmp.newFolder("files");
		for (String name : new String[] {"alpha.exe", "beta.exe", "notes.txt"})
			new File(files, name).createNewFile();
		new File(files, "sub").mkdir();
	}

	@After
	public void tearDown() throws Exception {
		closeWindowsAndCheckNothingThrown();
	}

	/** Setup job on a fresh application: "..." chooser, type, Associate, the preferred-server picker, Force, a tab change, OK. */
	@Test
	public void setupPageSavesWhatItShows() throws Exception {
		Container page = openBook("App2.Acme", 0);
		click(page, RES.getString("PUBLIC_LABEL"));            // a slip: Public before the paths, which the page ignores
		click(page, "...");
		// The chosen path also sets the working directory, asserted after OK as the folder holding
		// it.
		chooseByTyping("b");
		assertEquals(new File(files, "beta.exe").getPath(), fields(page).get(1).getText());
		click(page, "WTS");
		click(page, RES.getString("ASSOCIATE_LABEL"));
		pickEntries("ACME/Srv1.Acme");
		click(page, RES.getString("SHORT_BROWSE_LABEL"));
		pickEntries("ACME/Srv2.Acme");                          // the picker associates the server too
		click(page, RES.getString("MANUAL_LABEL"));
		// What was entered must survive leaving the tab and coming back.
		leaveTabAndReturn(1);
		onEdt(book::ok);

		assertEquals(List.of(new File(files, "beta.exe").getPath()), values("App2.Acme", "deframeAppPath"));
		assertEquals(List.of(files.getPath()), values("App2.Acme", "deframeAppWorkingDir"));
		// WTS is stored as type 1.
		assertEquals(List.of("1"), values("App2.Acme", "deframeAppType"));
		assertEquals(List.of("Srv1.Acme", "Srv2.Acme"), values("App2.Acme", "deframeAppServers"));
		assertEquals(List.of("Srv2.Acme"), values("App2.Acme", "deframeAppPS"));
		assertEquals(List.of("10.0.0.12"), values("App2.Acme", "deframeAppPSPrivateIP"));
		assertEquals(List.of("TRUE"), values("App2.Acme", "deframeAppForcePS"));
		assertEquals(List.of(hex("\"%*;DN%\"", false)), values("App2.Acme", "App:Parameters"));
		assertEquals(List.of("0"), values("App2.Acme", "App:Flags"));
		assertEquals(List.of("7"), values("App2.Acme", "App:Platform"));
		// a typed name value shows as name, level and interval run together
		assertTrue(values("Srv1.Acme", "App:Associations").contains("App2.Acme10"));
		assertTrue(values("Srv2.Acme", "App:Associations").contains("App2.Acme10"));
	}

	/** On a set-up application Public counts once both paths are filled; removing the forced preferred server promotes the next. */
	@Test
	public void publicAndRemovingTheForcedPreferredServer() throws Exception {
		Container page = openBook("App1.Acme", 0);
		click(page, RES.getString("PUBLIC_LABEL"));
		click(page, RES.getString("MANUAL_LABEL"));
		click(page, RES.getString("REMOVE"));                   // Srv1, the preferred server, is the preselected row
		// The next server takes the preferred field as soon as the row goes, before OK.
		assertEquals("Srv2.Acme", fields(page).get(0).getText());
		onEdt(book::ok);

		// With Public counted, " /i" follows the parameters; the first test, with Public pressed
		// too early, has none.
		assertEquals(List.of(hex("\"%*;DN%\" /i", false)), values("App1.Acme", "App:Parameters"));
		assertEquals(List.of("Srv2.Acme"), values("App1.Acme", "deframeAppServers"));
		assertEquals(List.of("Srv2.Acme"), values("App1.Acme", "deframeAppPS"));
		assertEquals(List.of("192.0.2.12"), values("App1.Acme", "deframeAppPSPublicIP"));
		// Removing the server from the list also drops its association with the application.
		assertFalse(values("Srv1.Acme", "App:Associations").contains("App1.Acme10"));
	}

	/** On an application that stores a preferred server, another one picked keeps its own addresses over a tab change. */
	@Test
	public void pickedPreferredServerKeepsItsAddressesOverATabChange() throws Exception {
		Container page = openBook("App1.Acme", 0);
		click(page, RES.getString("SHORT_BROWSE_LABEL"));
		pickEntries("ACME/Srv2.Acme");
		leaveTabAndReturn(1);
		onEdt(book::ok);

		assertEquals(List.of("Srv2.Acme"), values("App1.Acme", "deframeAppPS"));
		assertEquals(List.of("10.0.0.12"), values("App1.Acme", "deframeAppPSPrivateIP"));
		assertEquals(List.of("192.0.2.12"), values("App1.Acme", "deframeAppPSPublicIP"));
	}

	/** Setup page in a tree without the registry object: the error shows and the page still shows the application. */
	@Test
	public void setupPageWithoutTheRegistry() throws Exception {
		// Changes the registry entry in the copy, so the lookup of ACME/DEFAULT_REG fails.
		Files.writeString(tree.toPath(), Files.readString(tree.toPath()).replace("entry = DEFAULT_REG", "entry = OTHER_REG"));
		ObjectEntry app = new NDSNamespace(tree).getObjectEntry("ACME/App1.Acme");
		DeframeAppSetup[] setup = new DeframeAppSetup[1];
		// Built with invokeLater, not onEdt, because the constructor shows a modal message.
		// invokeAndWait would not return until that message was dismissed.
		SwingUtilities.invokeLater(() -> setup[0] = new DeframeAppSetup(app, (modified, page) -> {}, null, null));
		dismiss(p -> (RES.getString("SPIEXCEPTION") + "no such entry: ACME/DEFAULT_REG").equals(p.getMessage()));
		waitUntil(() -> setup[0] != null);
		onEdt(() -> setup[0].setActive(true));
		// Index 1 is the path field, which still shows the stored path despite the error.
		assertEquals("C:\\Apps\\Editor\\editor.exe", fields((Container) setup[0].getPage()).get(1).getText());
	}

	/** Setup job when the directory vetoes the writes (Remove, then the save): each refusal shows and the page reports it did not save. */
	@Test
	public void setupVetoedWriteIsShown() throws Exception {
		boolean[] saved = {true};
		Refusing vetoing = new Refusing(tree);
		showBook(vetoing.getObjectEntry("ACME/App1.Acme"));
		// Vetoes start only after the book is open, so the page reads the application normally.
		vetoing.vetoes = true;
		click((Container) book.getPages().get(0).getPage(), RES.getString("REMOVE"));
		dismiss(p -> (RES.getString("SNAPIN_VETO_EXCEPTION") + "refused").equals(p.getMessage()));
		// invokeLater again, because saveData shows a modal message before it returns.
		SwingUtilities.invokeLater(() -> saved[0] = book.getPages().get(0).saveData());
		dismiss(p -> (RES.getString("SNAPIN_VETO_EXCEPTION") + "refused").equals(p.getMessage()));
		// saved starts true, so only a false from saveData ends the wait.
		waitUntil(() -> !saved[0]);
	}

	/** NT ACL job: add from a file (type-ahead chooser) and by hand (a byte and a zero a character, a '#' in a path), a duplicate ignored, Modify, Remove, OK. */
	@Test
	public void ntAclPageSavesWhatItShows() throws Exception {
		Container page = openBook("App1.Acme", 1);
		click(page, RES.getString("ADD_ITEM_LABEL"));          // File is the default source
		chooseByTyping("a");
		// Read only (1) plus executable (4) give the #5 asserted for alpha.exe.
		setRights(RES.getString("READ_ONLY_LABEL"), RES.getString("EXECUTABLE_LABEL"));
		// ü is byte FC, stored as FC00, like every character followed by a zero byte.
		addByHand(page, "C:\\Temp\u00fc", RES.getString("FULL_ACCESS_LABAL"));
		// A '#' inside the path. The stored value still ends in #1, read only.
		addByHand(page, "C:\\Odd#Name", RES.getString("READ_ONLY_LABEL"));
		addByHand(page, "C:\\Data", RES.getString("WRTIE_ONLY_LABEL"));   // a slip: already listed, not added
		selectRow(page, "C:\\Data");
		click(page, RES.getString("MODIFY_LABEL"));
		setRights(RES.getString("FULL_ACCESS_LABAL"));
		selectRow(page, "C:\\Apps\\Editor");
		click(page, RES.getString("REMOVE_LABEL"));
		onEdt(book::ok);

		// Stored in table order: the listed C:\Data row, now full access (32), then the rows as
		// added. The removed Editor row is gone.
		assertEquals(List.of(hex("C:\\Data#32", true), hex(new File(files, "alpha.exe").getPath() + "#5", true),
			hex("C:\\Temp\u00fc#32", true), hex("C:\\Odd#Name#1", true)), values("App1.Acme", "deframeAppNtAcl"));
		// and the double-byte form back to single bytes
		byte[] wide = new stringConverter("C:\\Temp\u00fc#32", null).singleToDouble();
		// ISO-8859-1 turns each byte into one char of the same value, so the wide bytes reach
		// doubleToSingle unchanged.
		assertEquals("C:\\Temp\u00fc#32", new stringConverter(null, new String(wide, StandardCharsets.ISO_8859_1)).doubleToSingle());
	}

	/** Add from a directory picked in FileTree3; Modify then Cancel keeps the rights. */
	@Test
	public void directoryAddAndModifyCancel() throws Exception {
		Container page = openBook("App2.Acme", 1);
		// Switches the source from File to a directory before Add.
		click(page, RES.getString("ADD_DIR_LABEL"));
		click(page, RES.getString("ADD_ITEM_LABEL"));
		FileTree3 dialog = (FileTree3) await(w -> w instanceof FileTree3);
		JTree jtree = find(dialog, JTree.class, t -> true);
		// Starts below the tree's root node at its first child, which stands for the file-system
		// root.
		TreePath path = jtree.getPathForRow(0).pathByAddingChild(((DefaultMutableTreeNode) jtree.getModel().getRoot()).getFirstChild());
		// The leading '/' is cut because that first child already stands for it. The walk takes
		// '/'-separated paths.
		for (String name : new File(files, "sub").getPath().substring(1).split("/"))
			path = expandTo(jtree, path, name);
		TreePath chosen = path;
		onEdt(() -> jtree.setSelectionPath(chosen));
		click(dialog, RES.getString("OK_LABEL"));
		setRights(RES.getString("WRTIE_ONLY_LABEL"));
		selectRow(page, new File(files, "sub").getPath());
		click(page, RES.getString("MODIFY_LABEL"));
		// Cancel must keep write only, the #2 asserted after OK.
		JDialog rights = dialog("ACL_RIGHTS_TITLE");
		click(rights, RES.getString("CANCEL_LABEL"));
		onEdt(book::ok);

		assertEquals(List.of(hex(new File(files, "sub").getPath() + "#2", true)), values("App2.Acme", "deframeAppNtAcl"));
	}

	/** The NT ACL page of an application deleted meanwhile: a save shows the error and fails; a page opened then shows the error and is built. */
	@Test
	public void ntAclPageOfADeletedApplication() throws Exception {
		NDSNamespace ns = new NDSNamespace(tree);
		ObjectEntry app = ns.getObjectEntry("ACME/App1.Acme");
		DeframeAppNTACL[] page = new DeframeAppNTACL[2];
		// Built while the application still exists and then deleted, so the save meets a missing
		// entry.
		onEdt(() -> page[0] = new DeframeAppNTACL(app, (modified, snapin) -> {}, null, null));
		ns.delete(app);
		boolean[] saved = {true};
		SwingUtilities.invokeLater(() -> saved[0] = page[0].saveData());
		dismiss("SPIEXCEPTION");
		waitUntil(() -> !saved[0]);
		// A page built after the delete shows the error from its constructor, hence invokeLater.
		SwingUtilities.invokeLater(() -> page[1] = new DeframeAppNTACL(app, (modified, snapin) -> {}, null, null));
		dismiss("SPIEXCEPTION");
		waitUntil(() -> page[1] != null);
		// Activating it must not throw; tearDown checks the event thread.
		onEdt(() -> page[1].setActive(true));
	}

	// ---- the host's book and a person's hand on it

	/** In the open file chooser: a key typed in the folder it opens on (no file starts with z), then in the test folder the prefix and Enter. */
	private void chooseByTyping(String prefix) throws Exception {
		JFileChooser chooser = find(await(w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
		JList<?> list = find(chooser, JList.class, l -> true);
		waitUntil(() -> list.getModel().getSize() > 0);
		// z matches no file in the opening folder. This leaves a typed prefix that would spoil the
		// next search unless it is cleared after the pause.
		type(list, "z");
		Thread.sleep(DeframeAppSetup.RESET_TIMER + 200);          // the typed prefix is cleared after a pause
		onEdt(() -> chooser.setCurrentDirectory(files));
		File wanted = new File(files, prefix.equals("a") ? "alpha.exe" : "beta.exe");
		// The chooser lists the folder in the background. Until the wanted file is listed, the
		// typed prefix would find nothing.
		waitUntil(() -> ((BasicFileChooserUI) chooser.getUI()).getModel().getFiles().contains(wanted));
		// Enter approves the file the prefix selected.
		type(list, prefix + "\n");
	}

	private void setRights(String... boxes) throws Exception {
		Window dialog = dialog("ACL_RIGHTS_TITLE");
		for (String box : boxes)
			click((Container) dialog, box);
		click((Container) dialog, RES.getString("OK_LABEL"));
	}

	private void addByHand(Container page, String path, String right) throws Exception {
		click(page, RES.getString("MANUALLY_LABEL"));
		click(page, RES.getString("ADD_ITEM_LABEL"));
		Window dialog = dialog("MANUAL_LABEL");
		onEdt(() -> find(dialog, JTextField.class, f -> true).setText(path));
		click(dialog, RES.getString("OK_LABEL"));
		setRights(right);
	}

	private static void selectRow(Container page, String path) throws Exception {
		JTable table = find(page, JTable.class, t -> true);
		onEdt(() -> {
			for (int row = 0; row < table.getRowCount(); row++)
				if (path.equals(table.getValueAt(row, 0)))
					table.setRowSelectionInterval(row, row);
		});
	}

	/** Expands the node at path and returns the path of its child folder of that name, once read. */
	private static TreePath expandTo(JTree jtree, TreePath path, String name) throws Exception {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		onEdt(() -> jtree.expandPath(path));
		DefaultMutableTreeNode[] child = new DefaultMutableTreeNode[1];
		// The children appear only once expand has replaced the placeholder, so they are polled.
		waitUntil(() -> {
			for (int i = 0; i < node.getChildCount(); i++) {
				Object data = ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
				// The placeholder holds a Boolean, not IconData, and is skipped.
				if (data instanceof IconData && ((FileNode) ((IconData) data).getObject()).getFile().getName().equals(name))
					child[0] = (DefaultMutableTreeNode) node.getChildAt(i);
			}
			return child[0] != null;
		});
		return path.pathByAddingChild(child[0]);
	}

	// ---- small tools

	/** The hex pairs of the text's bytes; wide adds a zero byte after each (the NT ACL value form). */
	private static String hex(String text, boolean wide) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray())
			sb.append(String.format(wide ? "%02X00" : "%02X", (int) c));
		return sb.toString();
	}

	private static List<JTextField> fields(Container page) throws Exception {
		return all(page, JTextField.class);                      // preferred server, path, working directory
	}
}
