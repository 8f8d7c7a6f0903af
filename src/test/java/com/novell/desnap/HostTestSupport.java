package com.novell.desnap;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import standin.Host;
import standin.PropertyBookDialog;

/** What the tests of the host share: a copy of the sample tree, the host's book and a person's hand on it, a fresh read of the file. */
abstract class HostTestSupport {
	/**
	 * Empty language and country give the base bundle's texts, which the tests compare against.
	 */
	static final ResourceBundle RES = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle", new Locale("", ""));
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * A Vector, because the handler adds from the event thread while the test thread reads.
	 */
	private final List<Throwable> thrown = new Vector<Throwable>();
	private Thread.UncaughtExceptionHandler handlerBefore;
	File tree;
	NDSNamespace ns;
	Host host;
	PropertyBookDialog book;

	/** A copy of the sample tree in the temporary folder, with each pair of texts replaced. */
	void copySampleTree(String... replace) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get("stubs/tree.txt")), UTF_8);
		// Read in pairs, a text then its replacement. An odd count throws on the missing partner.
		for (int i = 0; i < replace.length; i += 2) {
			// A text not found fails at once, with the text as the message, instead of leaving the
			// copy unchanged.
			assertTrue(replace[i], text.contains(replace[i]));
			text = text.replace(replace[i], replace[i + 1]);
		}
		tree = tmp.newFile("tree.txt");
		Files.write(tree.toPath(), text.getBytes(UTF_8));
	}

	/** A copy of the sample tree and the host on it (made on this thread). */
	void openHost() throws Exception {
		copySampleTree();
		ns = new NDSNamespace(tree);
		host = new Host(ns);
	}

	/** From here on keeps what is thrown on the event thread, for closeWindowsAndCheckNothingThrown. */
	void keepEventThreadErrors() {
		handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
		// Replaces the default handler, which uncaught exceptions of the event thread reach.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
	}

	/** Closes every window, puts the former handler back and fails if anything was thrown on the event thread. */
	void closeWindowsAndCheckNothingThrown() throws Exception {
		// Windows close before the former handler goes back, so anything thrown while they close
		// is still kept.
		onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
		Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
		assertTrue("thrown on the event thread: " + thrown, thrown.isEmpty());
	}

	/** Shows the host's property book of the entry (no shell) with that tab chosen, and returns the tab's page. */
	Container openBook(String name, int tab) throws Exception {
		// A new namespace, so the book reads the file as it now stands.
		showBook(new NDSNamespace(tree).getObjectEntry("ACME/" + name));
		onEdt(() -> find(book, JTabbedPane.class, t -> true).setSelectedIndex(tab));
		return (Container) book.getPages().get(tab).getPage();
	}

	/** Shows the host's property book of the entry (no shell). */
	void showBook(ObjectEntry entry) throws Exception {
		onEdt(() -> { book = new PropertyBookDialog(null, null, entry); book.setVisible(true); });
	}

	/** Shows another tab of the book and comes back to the one shown. */
	void leaveTabAndReturn(int away) throws Exception {
		JTabbedPane tabs = find(book, JTabbedPane.class, t -> true);
		// Both switches run in one event-thread step, so the page sees the leave and the return
		// with nothing between.
		onEdt(() -> { int back = tabs.getSelectedIndex(); tabs.setSelectedIndex(away); tabs.setSelectedIndex(back); });
	}

	/** What the directory file now holds for the entry's attribute (a fresh namespace reads it). */
	List<String> values(String entry, String attribute) throws Exception {
		// A fresh namespace reads the file again, so only what a save wrote shows, not the book's
		// copy in memory.
		NDSNamespace fresh = new NDSNamespace(tree);
		ObjectAttribute attr = fresh.getDetails(fresh.getObjectEntry("ACME/" + entry)).getAttribute(attribute);
		List<String> list = new ArrayList<String>();
		// A missing attribute gives an empty list.
		if (attr != null)
			for (Enumeration e = attr.getValueComponents(); e.hasMoreElements();)
				list.add(e.nextElement().toString());
		return list;
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the event thread and throws here what it threw there. */
	static void onEdt(Step step) throws Exception {
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		// Rethrown with its own type and stack, so the test fails with the event thread's
		// exception.
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		if (failure[0] != null)
			throw (Error) failure[0];
	}

	interface Check {
		boolean holds() throws Exception;
	}

	/** Waits (checking on the event thread) until the check holds. */
	static void waitUntil(Check check) throws Exception {
		boolean[] held = new boolean[1];
		// At most 200 checks, 50 ms apart: about ten seconds before the test fails.
		for (int i = 0; i < 200 && !held[0]; i++) {
			onEdt(() -> held[0] = check.holds());
			if (!held[0])
				Thread.sleep(50);
		}
		assertTrue("timed out waiting", held[0]);
	}

	/** The showing window that passes the test, once there is one. */
	static Window await(Predicate<Window> test) throws Exception {
		Window[] found = new Window[1];
		waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && test.test(w))
					found[0] = w;
			return found[0] != null;
		});
		return found[0];
	}

	/** A dialog titled with the bundle's text of the key. */
	static Predicate<Window> titled(String key) {
		return w -> w instanceof Dialog && RES.getString(key).equals(((Dialog) w).getTitle());
	}

	/** The dialog titled with the bundle's text of the key, once it shows. */
	static JDialog dialog(String key) throws Exception {
		return (JDialog) await(titled(key));
	}

	/** The components of that type inside the container, in the order they stand. */
	static <T> List<T> all(Container in, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Each component comes before its own children.
		for (Component child : in.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/** The first component of that type inside the container that passes the test, or null. */
	static <T> T find(Container in, Class<T> type, Predicate<T> test) {
		for (T t : all(in, type))
			if (test.test(t))
				return t;
		return null;
	}

	/** The button showing the bundle's text of the key. */
	static AbstractButton button(Container in, String key) {
		for (AbstractButton b : all(in, AbstractButton.class))
			if (RES.getString(key).equals(b.getText()))
				return b;
		throw new AssertionError("no button " + RES.getString(key));
	}

	static void click(Container in, String text) throws Exception {
		// When no button shows that text, find gives null and the method reference in click fails
		// at once.
		click(find(in, AbstractButton.class, b -> text.equals(b.getText())));
	}

	/** Presses OK on the message that starts with the bundle's text of the key, once it shows, and waits until it is gone. */
	static void dismiss(String key) throws Exception {
		dismiss(p -> String.valueOf(p.getMessage()).startsWith(RES.getString(key)));
	}

	/** Presses OK on the message that passes the test, once it shows, and waits until it is gone. */
	static void dismiss(Predicate<JOptionPane> which) throws Exception {
		Window message = await(w -> find(w, JOptionPane.class, which) != null);
		// The message box's button is matched by the literal text OK.
		click(message, "OK");
		waitUntil(() -> !message.isShowing());
	}

	/** Presses the button; a modal dialog it opens is left for the caller (the press runs on the event thread). */
	static void click(AbstractButton button) throws Exception {
		// invokeLater, so a modal dialog the press opens does not block the test thread.
		SwingUtilities.invokeLater(button::doClick);
		// Queued behind the press, this returns once the press has finished or, if it opened a
		// modal dialog, from inside that dialog's event loop.
		onEdt(() -> {});
	}

	/** Types the keys one by one into the component (key events, as the pages listen for them). */
	static void type(Component to, String keys) throws Exception {
		for (char key : keys.toCharArray())
			onEdt(() -> to.dispatchEvent(new KeyEvent(to, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key)));
		onEdt(() -> {});
	}

	/** In the object browser once it shows, selects the entries of these names and presses OK. */
	static void pickEntries(String... names) throws Exception {
		Window selector = await(w -> w instanceof ObjectEntrySelector);
		JList<?> list = find(selector, JList.class, l -> true);
		onEdt(() -> selectEntries(list, names));
		click(selector, "OK");
	}

	/** Selects the list's rows that show these names. */
	static void selectEntries(JList<?> list, String... names) {
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			if (Arrays.asList(names).contains(list.getModel().getElementAt(i)))
				rows.add(i);
		// All matching rows are selected together, replacing any earlier selection.
		list.setSelectedIndices(rows.stream().mapToInt(Integer::intValue).toArray());
	}

	/** The stand-in directory, refusing to read details or children or to write details while told to (a write either fails or is vetoed). */
	static class Refusing extends NDSNamespace {
		/**
		 * All false at first, so it acts as the plain namespace until a test sets a flag.
		 */
		boolean details, children, updates, vetoes;

		Refusing(File file) throws IOException {
			super(file);
		}

		public NSObject getDetails(ObjectEntry entry) throws SPIException {
			if (details)
				throw new SPIException("refused");
			return super.getDetails(entry);
		}

		public ObjectEntryEnumeration getChildren(ObjectEntry parent) throws SPIException {
			if (children)
				throw new SPIException("refused");
			return super.getChildren(parent);
		}

		public void update(NSObject object) throws SPIException, SnapinVetoException {
			// A failure is checked before a veto, so with both set the write fails with
			// SPIException.
			if (updates)
				throw new SPIException("refused");
			if (vetoes)
				throw new SnapinVetoException("refused");
			super.update(object);
		}
	}
}
