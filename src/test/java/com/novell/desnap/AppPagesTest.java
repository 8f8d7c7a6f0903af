package com.novell.desnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTabbedPane;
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
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import standin.PropertyBookDialog;

/** The application pages (Setup and NT ACL) run in the host's property book on a copy of the sample tree. */
public class AppPagesTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	@Rule public Timeout timeout = Timeout.seconds(60);
	private static final ResourceBundle RES = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle");
	private final List<Throwable> thrown = new Vector<Throwable>();
	private Thread.UncaughtExceptionHandler before;
	private File tree;
	private File files;
	private PropertyBookDialog book;

	@Before
	public void setUp() throws Exception {
		before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		tree = tmp.newFile("tree.txt");
		Files.copy(Paths.get("stubs/tree.txt"), tree.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		files = tmp.newFolder("files");
		for (String name : new String[] {"alpha.exe", "beta.exe", "notes.txt"})
			new File(files, name).createNewFile();
		new File(files, "sub").mkdir();
	}

	@After
	public void tearDown() throws Exception {
		edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertTrue("thrown on the event thread: " + thrown, thrown.isEmpty());
	}

	/** Setup job on a fresh application: "..." chooser, type, Associate, the preferred-server picker, Force, OK. */
	@Test
	public void setupPageSavesWhatItShows() throws Exception {
		Container page = openBook("App2.Acme", 0);
		click(page, RES.getString("PUBLIC_LABEL"));            // a slip: Public before the paths, which the page ignores
		click(page, "...");
		chooseByTyping("b");
		assertEquals(new File(files, "beta.exe").getPath(), fields(page).get(1).getText());
		click(page, "WTS");
		click(page, RES.getString("ASSOCIATE_LABEL"));
		pickServers("ACME/Srv1.Acme");
		click(page, RES.getString("SHORT_BROWSE_LABEL"));
		pickServers("ACME/Srv2.Acme");                          // the picker associates the server too
		click(page, RES.getString("MANUAL_LABEL"));
		edt(book::ok);

		assertEquals(List.of(new File(files, "beta.exe").getPath()), values("App2.Acme", "deframeAppPath"));
		assertEquals(List.of(files.getPath()), values("App2.Acme", "deframeAppWorkingDir"));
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
		assertEquals("Srv2.Acme", fields(page).get(0).getText());
		edt(book::ok);

		assertEquals(List.of(hex("\"%*;DN%\" /i", false)), values("App1.Acme", "App:Parameters"));
		assertEquals(List.of("Srv2.Acme"), values("App1.Acme", "deframeAppServers"));
		assertEquals(List.of("Srv2.Acme"), values("App1.Acme", "deframeAppPS"));
		assertEquals(List.of("192.0.2.12"), values("App1.Acme", "deframeAppPSPublicIP"));
		assertFalse(values("Srv1.Acme", "App:Associations").contains("App1.Acme10"));
	}

	/** NT ACL job: add from a file (type-ahead chooser) and by hand, a duplicate ignored, Modify, Remove, OK. */
	@Test
	public void ntAclPageSavesWhatItShows() throws Exception {
		Container page = openBook("App1.Acme", 1);
		click(page, RES.getString("ADD_ITEM_LABEL"));          // File is the default source
		chooseByTyping("a");
		setRights(RES.getString("READ_ONLY_LABEL"), RES.getString("EXECUTABLE_LABEL"));
		addByHand(page, "C:\\Temp", RES.getString("FULL_ACCESS_LABAL"));
		addByHand(page, "C:\\Data", RES.getString("WRTIE_ONLY_LABEL"));   // a slip: already listed, not added
		selectRow(page, "C:\\Data");
		click(page, RES.getString("MODIFY_LABEL"));
		setRights(RES.getString("FULL_ACCESS_LABAL"));
		selectRow(page, "C:\\Apps\\Editor");
		click(page, RES.getString("REMOVE_LABEL"));
		edt(book::ok);

		assertEquals(List.of(hex("C:\\Data#32", true), hex(new File(files, "alpha.exe").getPath() + "#5", true),
			hex("C:\\Temp#32", true)), values("App1.Acme", "deframeAppNtAcl"));
	}

	/** Add from a directory picked in FileTree3; Modify then Cancel keeps the rights. */
	@Test
	public void directoryAddAndModifyCancel() throws Exception {
		Container page = openBook("App2.Acme", 1);
		click(page, RES.getString("ADD_DIR_LABEL"));
		click(page, RES.getString("ADD_ITEM_LABEL"));
		FileTree3 dialog = (FileTree3) await(w -> w instanceof FileTree3);
		JTree jtree = find(dialog, JTree.class, t -> true);
		TreePath path = jtree.getPathForRow(0).pathByAddingChild(((DefaultMutableTreeNode) jtree.getModel().getRoot()).getFirstChild());
		for (String name : new File(files, "sub").getPath().substring(1).split("/"))
			path = expandTo(jtree, path, name);
		TreePath chosen = path;
		edt(() -> jtree.setSelectionPath(chosen));
		click(dialog, RES.getString("OK_LABEL"));
		setRights(RES.getString("WRTIE_ONLY_LABEL"));
		selectRow(page, new File(files, "sub").getPath());
		click(page, RES.getString("MODIFY_LABEL"));
		JDialog rights = (JDialog) await(w -> w instanceof JDialog && RES.getString("ACL_RIGHTS_TITLE").equals(((JDialog) w).getTitle()));
		click(rights, RES.getString("CANCEL_LABEL"));
		edt(book::ok);

		assertEquals(List.of(hex(new File(files, "sub").getPath() + "#2", true)), values("App2.Acme", "deframeAppNtAcl"));
	}

	// ---- the host's book and a person's hand on it

	private Container openBook(String name, int tab) throws Exception {
		NDSNamespace ns = new NDSNamespace(tree);
		edt(() -> {
			try {
				book = new PropertyBookDialog(null, null, ns.getObjectEntry("ACME/" + name));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			book.setVisible(true);
			find(book, JTabbedPane.class, t -> true).setSelectedIndex(tab);
		});
		return (Container) book.getPages().get(tab).getPage();
	}

	/** Presses the button; a dialog it opens is left for the caller (the press runs on the event thread). */
	private static void click(Container in, String text) throws Exception {
		AbstractButton button = find(in, AbstractButton.class, b -> text.equals(b.getText()));
		SwingUtilities.invokeLater(button::doClick);
		edt(() -> {});
	}

	/** In the open file chooser: a key typed in the folder it opens on (no file starts with z), then in the test folder the prefix and Enter. */
	private void chooseByTyping(String prefix) throws Exception {
		JFileChooser chooser = find(await(w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
		JList<?> list = find(chooser, JList.class, l -> true);
		poll(() -> list.getModel().getSize() > 0);
		type(list, "z");
		Thread.sleep(DeframeAppSetup.RESET_TIMER + 200);          // the typed prefix is cleared after a pause
		edt(() -> chooser.setCurrentDirectory(files));
		File wanted = new File(files, prefix.equals("a") ? "alpha.exe" : "beta.exe");
		poll(() -> ((BasicFileChooserUI) chooser.getUI()).getModel().getFiles().contains(wanted));
		type(list, prefix + "\n");
	}

	private static void type(Component to, String keys) throws Exception {
		for (char c : keys.toCharArray())
			edt(() -> to.dispatchEvent(new KeyEvent(to, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c)));
		edt(() -> {});
	}

	private void pickServers(String... names) throws Exception {
		Window selector = await(w -> w instanceof ObjectEntrySelector);
		JList<?> list = find(selector, JList.class, l -> true);
		edt(() -> {
			List<Integer> rows = new ArrayList<Integer>();
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (Arrays.asList(names).contains(list.getModel().getElementAt(i)))
					rows.add(i);
			list.setSelectedIndices(rows.stream().mapToInt(Integer::intValue).toArray());
		});
		click(selector, "OK");
	}

	private void setRights(String... boxes) throws Exception {
		Window dialog = await(w -> w instanceof JDialog && RES.getString("ACL_RIGHTS_TITLE").equals(((JDialog) w).getTitle()));
		for (String box : boxes)
			click((Container) dialog, box);
		click((Container) dialog, RES.getString("OK_LABEL"));
	}

	private void addByHand(Container page, String path, String right) throws Exception {
		click(page, RES.getString("MANUALLY_LABEL"));
		click(page, RES.getString("ADD_ITEM_LABEL"));
		Window dialog = await(w -> w instanceof JDialog && RES.getString("MANUAL_LABEL").equals(((JDialog) w).getTitle()));
		edt(() -> find(dialog, JTextField.class, f -> true).setText(path));
		click(dialog, RES.getString("OK_LABEL"));
		setRights(right);
	}

	private static void selectRow(Container page, String path) throws Exception {
		JTable table = find(page, JTable.class, t -> true);
		edt(() -> {
			for (int row = 0; row < table.getRowCount(); row++)
				if (path.equals(table.getValueAt(row, 0)))
					table.setRowSelectionInterval(row, row);
		});
	}

	/** Expands the node at path and returns the path of its child folder of that name, once read. */
	private static TreePath expandTo(JTree jtree, TreePath path, String name) throws Exception {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		edt(() -> jtree.expandPath(path));
		DefaultMutableTreeNode[] child = new DefaultMutableTreeNode[1];
		poll(() -> {
			for (int i = 0; i < node.getChildCount(); i++) {
				Object data = ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
				if (data instanceof IconData && ((FileNode) ((IconData) data).getObject()).getFile().getName().equals(name))
					child[0] = (DefaultMutableTreeNode) node.getChildAt(i);
			}
			return child[0] != null;
		});
		return path.pathByAddingChild(child[0]);
	}

	// ---- small tools

	/** What the directory file now holds for the entry's attribute (a fresh namespace reads it). */
	private List<String> values(String entry, String attribute) throws Exception {
		NDSNamespace ns = new NDSNamespace(tree);
		ObjectAttribute attr = ((AdminNamespace) ns).getDetails(ns.getObjectEntry("ACME/" + entry)).getAttribute(attribute);
		List<String> list = new ArrayList<String>();
		if (attr != null)
			for (Enumeration e = attr.getValueComponents(); e.hasMoreElements();)
				list.add(e.nextElement().toString());
		return list;
	}

	/** The hex pairs of the text's bytes; wide adds a zero byte after each (the NT ACL value form). */
	private static String hex(String text, boolean wide) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray())
			sb.append(String.format(wide ? "%02X00" : "%02X", (int) c));
		return sb.toString();
	}

	private static List<JTextField> fields(Container page) throws Exception {
		List<JTextField> list = new ArrayList<JTextField>();
		collect(page, JTextField.class, list);
		return list;                                             // preferred server, path, working directory
	}

	private static <T> void collect(Component c, Class<T> type, List<T> into) {
		if (type.isInstance(c))
			into.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				collect(child, type, into);
	}

	private static <T> T find(Component in, Class<T> type, Predicate<T> test) {
		List<T> all = new ArrayList<T>();
		collect(in, type, all);
		for (T t : all)
			if (test.test(t))
				return t;
		return null;
	}

	private static Window await(Predicate<Window> test) throws Exception {
		Window[] found = new Window[1];
		poll(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && test.test(w))
					found[0] = w;
			return found[0] != null;
		});
		return found[0];
	}

	private interface Check { boolean ok() throws Exception; }

	/** Waits (checking on the event thread) until the check holds. */
	private static void poll(Check check) throws Exception {
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 200 && !ok[0]; i++) {
			edt(() -> { try { ok[0] = check.ok(); } catch (Exception e) { throw new RuntimeException(e); } });
			if (!ok[0])
				Thread.sleep(50);
		}
		assertTrue("timed out waiting", ok[0]);
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
