package com.novell.desnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import standin.Host;
import standin.PropertyBookDialog;

/** Issue 8, jobs 5-7: the registry page, the watchdog page and New watchdog, run through the example host. */
public class RegistryWatchDogTest extends HostTestSupport {
	@Rule public Timeout timeout = Timeout.seconds(60);

	@Before public void open() throws Exception { openHost(); }
	@After public void close() { host.shutdown(); }

	private PropertyBookDialog book(String name) throws Exception {
		return new PropertyBookDialog(null, host, ns.getObjectEntry("ACME/" + name));
	}

	private static Container page(PropertyBookDialog book) {
		return (Container) book.getPages().get(0).getPage();
	}

	/** Presses the n-th button showing this text on the event thread, and returns once a modal dialog the press opens has closed. */
	private static void click(Container c, String text, int n) {
		// n skips earlier buttons with the same text. The button is armed, pressed and released
		// through its model, which fires its action on the event thread.
		javax.swing.ButtonModel m = all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).skip(n).findFirst().get().getModel();
		try {
			onEdt(() -> {
				m.setArmed(true);
				m.setPressed(true);
				m.setPressed(false);
				m.setArmed(false);
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Types into a field key by key: its key listeners hear each key, the text gets the character after keyTyped. */
	private static void type(JTextField field, String text) {
		// Typing starts from an empty field.
		field.setText("");
		for (char ch : text.toCharArray()) {
			// The listeners are called directly, not through the event queue.
			KeyEvent key = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch);
			for (KeyListener l : field.getKeyListeners()) { l.keyPressed(key); l.keyTyped(key); }
			// The text grows only after keyTyped, so keyTyped listeners see the old text and
			// keyReleased listeners see the new.
			field.setText(field.getText() + ch);
			for (KeyListener l : field.getKeyListeners()) l.keyReleased(key);
		}
	}

	/** Answers the next modal window that shows while this thread waits on it. */
	private static void onShow(Predicate<Window> which, Consumer<Window> action) {
		// The wait runs on its own thread, because the press that opens the window holds the
		// caller until the window closes.
		new Thread(() -> {
			try {
				action.accept(await(which));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
	}

	/** Presses OK on the next message that starts with the bundle's text of the key. */
	private static void answer(String key) {
		// The message is matched by prefix because it may end with details.
		onShow(w -> find((Container) w, JOptionPane.class, p -> String.valueOf(p.getMessage()).startsWith(RES.getString(key))) != null,
				w -> click((Container) w, "OK", 0));
	}

	/** In the object browser, picks the entries of these names (none: Cancel). */
	private static void choose(String... names) {
		onShow(w -> w instanceof ObjectEntrySelector, w -> {
			selectEntries(all((Container) w, JList.class).get(0), names);
			click((Container) w, names.length == 0 ? "Cancel" : "OK", 0);
		});
	}

	/** The profile path typed and the values saved before a later Cancel in the dialog are saved. */
	@Test public void registryPageSavesLoadValuesAndProfilePath() throws Exception {
		PropertyBookDialog book = book("DEFAULT_REG");
		// The fourth text field is the profile path.
		type(all(page(book), JTextField.class).get(3), "\\\\srv2\\prof");
		// This is set up before the press, which returns only after the dialog closes. The sliders
		// follow the order of the saved list, so slider 0 takes 20 to 30 and slider 5 takes 25 to
		// 40.
		onShow(titled("DEFAULT_LOAD_TITLE"), w -> {
			all((Container) w, JSlider.class).get(0).setValue(30);
			all((Container) w, JSlider.class).get(5).setValue(40);
			click((Container) w, RES.getString("SAVE_LABEL"), 0);
		});
		click(page(book), RES.getString("CHANGE_LABEL"), 0);
		// A later Cancel must not undo the earlier Save.
		onShow(titled("DEFAULT_LOAD_TITLE"), w -> click((Container) w, RES.getString("CANCEL_LABEL"), 0));
		click(page(book), RES.getString("CHANGE_LABEL"), 0);
		book.ok();
		assertEquals(List.of("30,80,20,5,5,40,3,4"), values("DEFAULT_REG", "deframeRegDefLoadCfg"));
		assertEquals(List.of("\\\\srv2\\prof"), values("DEFAULT_REG", "deframeRegProfilePath"));
	}

	/** Cancel drops the moved sliders, Defaults resets them, a missing setting is added and further profile paths stay. */
	@Test public void registryDialogCancelDefaultsAndFurtherProfilePaths() throws Exception {
		NSObject reg = ns.getDetails(ns.getObjectEntry("ACME/DEFAULT_REG"));
		// The load setting is removed and a second profile path is added.
		reg.deleteAttribute("deframeRegDefLoadCfg");
		ObjectAttribute paths = reg.getAttribute("deframeRegProfilePath");
		paths.addComponent(paths.getDefinition().getSyntax().createValueComponent("\\\\old\\second"));
		ns.update(reg);
		PropertyBookDialog book = book("DEFAULT_REG");
		onShow(titled("DEFAULT_LOAD_TITLE"), w -> {
			all((Container) w, JSlider.class).get(0).setValue(50);
			click((Container) w, RES.getString("CANCEL_LABEL"), 0);
		});
		click(page(book), RES.getString("CHANGE_LABEL"), 0);
		int[] shown = new int[1];
		onShow(titled("DEFAULT_LOAD_TITLE"), w -> {
			// The missing setting opens at its defaults, 20 for slider 0, and the cancelled 50 is
			// gone.
			shown[0] = all((Container) w, JSlider.class).get(0).getValue();
			all((Container) w, JSlider.class).get(1).setValue(60);
			// Defaults puts slider 1 back from 60 to 80.
			click((Container) w, RES.getString("DEFAULTS_LABEL"), 0);
			click((Container) w, RES.getString("SAVE_LABEL"), 0);
		});
		click(page(book), RES.getString("CHANGE_LABEL"), 0);
		// Typing replaces only the first profile path, and the second one is kept.
		type(all(page(book), JTextField.class).get(3), "\\\\new\\first");
		book.ok();
		assertEquals(20, shown[0]);
		assertEquals(List.of("20,80,20,5,5,25,3,4"), values("DEFAULT_REG", "deframeRegDefLoadCfg"));
		assertEquals(List.of("\\\\new\\first", "\\\\old\\second"), values("DEFAULT_REG", "deframeRegProfilePath"));
	}

	/** A profile path the attribute's syntax refuses shows the error, and the stored path stays. */
	@Test public void registryRefusedProfilePathKeepsTheStoredOne() throws Exception {
		host.shutdown();
		tree.delete();
		// The path attribute is given the dn syntax, so a blank path cannot be made into a value.
		copySampleTree("deframeRegProfilePath; string", "deframeRegProfilePath; dn");
		host = new Host(ns = new NDSNamespace(tree));
		PropertyBookDialog book = book("DEFAULT_REG");
		type(all(page(book), JTextField.class).get(3), " ");
		// The answer is set up before OK, which is where the error shows.
		answer("COMPONENT_CREATION_EXCEPTION");
		onEdt(book::ok);
		assertEquals(List.of("\\\\files\\profiles"), values("DEFAULT_REG", "deframeRegProfilePath"));
	}

	@Test public void watchDogPageAddsRemovesAndSwitches() throws Exception {
		PropertyBookDialog book = book("WD1.Acme");
		// The picks are set up before Add opens the browser.
		choose("ACME/App1.Acme", "ACME/App2.Acme");
		click(page(book), RES.getString("ADD"), 0);
		all(page(book), JList.class).get(0).setSelectedValue("App1.Acme", false);
		click(page(book), RES.getString("REMOVE"), 0);
		// Switch swaps the primary, Srv1, with the backup, Srv2.
		click(page(book), RES.getString("SWITCH_SERVERS_LABEL"), 0);
		book.ok();
		assertEquals(List.of("App2.Acme"), values("WD1.Acme", "Member"));
		assertEquals(List.of("Srv2.Acme"), values("WD1.Acme", "deframeWatchDogServer"));
		assertEquals(List.of("Srv1.Acme"), values("WD1.Acme", "deframeWatchDogBkUpServer"));
	}

	/** Clear takes the servers' back-links away and Browse puts them back; refused and cancelled choices change nothing. */
	@Test public void watchDogServersAndTheirBackLinks() throws Exception {
		PropertyBookDialog book = book("WD1.Acme");
		// A cancelled browse adds nothing.
		choose();
		click(page(book), RES.getString("ADD"), 0);
		click(page(book), RES.getString("CLEAR_1"), 0); // the primary stays while a backup is set
		choose("ACME/Srv1.Acme"); // the backup cannot be the primary
		// Index 1 is the backup's Browse button.
		click(page(book), RES.getString("BROWSE_1"), 1);
		assertEquals("Srv1.Acme", all(page(book), JTextField.class).get(0).getText());
		assertEquals("Srv2.Acme", all(page(book), JTextField.class).get(1).getText());
		// The backup is cleared first, so the primary can be cleared after it.
		click(page(book), RES.getString("CLEAR_1"), 1);
		click(page(book), RES.getString("CLEAR_1"), 0);
		book.ok();
		assertEquals(List.of("App1.Acme"), values("WD1.Acme", "Member"));
		assertEquals(List.of(), values("WD1.Acme", "deframeWatchDogServer"));
		assertEquals(List.of(), values("WD1.Acme", "deframeWatchDogBkUpServer"));
		// Clearing also takes the watchdog off the servers' lists.
		assertFalse(values("Srv1.Acme", "deframeServerWatchDogs").contains("WD1.Acme"));
		assertFalse(values("Srv2.Acme", "deframeServerWatchDogs").contains("WD1.Acme"));
		book = book("WD1.Acme");
		choose("ACME/Srv2.Acme");
		click(page(book), RES.getString("BROWSE_1"), 0);
		choose("ACME/Srv1.Acme");
		click(page(book), RES.getString("BROWSE_1"), 1);
		book.ok();
		assertEquals(List.of("Srv2.Acme"), values("WD1.Acme", "deframeWatchDogServer"));
		assertEquals(List.of("Srv1.Acme"), values("WD1.Acme", "deframeWatchDogBkUpServer"));
		assertTrue(values("Srv1.Acme", "deframeServerWatchDogs").contains("WD1.Acme"));
		assertTrue(values("Srv2.Acme", "deframeServerWatchDogs").contains("WD1.Acme"));
	}

	/** New watchdog: a name taken in the container is refused; Create another keeps the dialog, Define opens the new one's book. */
	@Test public void newWatchDog() throws Exception {
		host.select("ACME/Acme");
		DeframeWatchDog creator = new DeframeWatchDog();
		creator.initSnapin(new InitSnapinInfo(host, null));
		// execute waits until the dialog closes, so it runs on its own thread.
		Thread run = new Thread(creator::execute);
		run.start();
		Container dialog = await(titled("CREATE_WD_LABEL"));
		JTextField name = all(dialog, JTextField.class).get(0);
		type(name, "WD1");
		onShow(titled("DEF_OBJ_LABEL"), w -> click((Container) w, "OK", 0));
		// WD1 is taken in the container, so the refusal is answered and the dialog stays open.
		click(dialog, RES.getString("OK_LABEL"), 0);
		assertTrue(dialog.isShowing());
		// With Create another ticked, WD4 is made and the name field is cleared for the next one.
		click(dialog, RES.getString("CREATE_DEF_WD_LABEL"), 0);
		type(name, "WD4");
		click(dialog, RES.getString("OK_LABEL"), 0);
		assertEquals("", name.getText());
		// With Create another off and Define on, WD5's book opens. Once the book is cancelled, the
		// dialog closes and execute returns.
		click(dialog, RES.getString("CREATE_DEF_WD_LABEL"), 0);
		click(dialog, RES.getString("DEFINE_LABEL"), 0);
		type(name, "WD5");
		onShow(w -> w instanceof PropertyBookDialog, w -> ((PropertyBookDialog) w).cancel());
		click(dialog, RES.getString("OK_LABEL"), 0);
		run.join(10000);
		assertTrue(!run.isAlive() && !dialog.isShowing());
		assertEquals(List.of("deframeWatchDog"), values("WD4.Acme", "Object Class"));
		// Cancelling the book does not undo the create.
		assertEquals(List.of("WD5"), values("WD5.Acme", "CN"));
	}

	/** New watchdog: a name the directory refuses, or a container whose entries cannot be read, shows the error and keeps the dialog. */
	@Test public void newWatchDogFailuresKeepTheDialog() throws Exception {
		Refusing unreadable = new Refusing(tree);
		host.shutdown();
		host = new Host(ns = unreadable);
		host.select("ACME/Acme");
		DeframeWatchDog creator = new DeframeWatchDog();
		creator.initSnapin(new InitSnapinInfo(host, null));
		new Thread(creator::execute).start();
		Container dialog = await(titled("CREATE_WD_LABEL"));
		// The namespace refuses this name.
		type(all(dialog, JTextField.class).get(0), "W.D");
		answer("NAMESPACE_EXCEPTION");
		click(dialog, RES.getString("OK_LABEL"), 0);
		assertTrue(dialog.isShowing());
		// From here on the container's entries cannot be read. Two messages follow, and each is
		// answered by its own waiting thread.
		unreadable.children = true;
		answer("SPIEXCEPTION");
		answer("CREATE_SERVER_MSG");
		click(dialog, RES.getString("OK_LABEL"), 0);
		assertTrue(dialog.isShowing());
		click(dialog, RES.getString("CANCEL_LABEL"), 0);
	}
}
