package com.novell.desnap;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import standin.Host;
import standin.PropertyBookDialog;

/** The server pages, the server creator and the ICA page, run through the host on a copy of the sample tree. */
public class ServerPagesTest extends HostTestSupport {
	/**
	 * Each test ends within 60 seconds, so a dialog that never opens or a wait that never comes
	 * true fails the test instead of hanging the run.
	 */
	@Rule public Timeout timeout = Timeout.seconds(60);

	@Before
	public void setUp() throws Exception {
		keepEventThreadErrors();
		// Every test writes to its own copy, so changes saved by one test never reach the next.
		copySampleTree();
	}

	@After
	public void tearDown() throws Exception {
		closeWindowsAndCheckNothingThrown();
	}

	/** Applications job: Add App1 alone (already there, still listed), Add App2 (App1 picked again), OK; then Remove App2, OK. */
	@Test
	public void applicationsAddAndRemove() throws Exception {
		Container page = openBook("Srv1.Acme", 0);
		// The first Add picks only App1, which is already associated; the list must still show it
		// first.
		click(page, RES.getString("ADD"));
		pickEntries("ACME/App1.Acme");
		assertEquals("App1.Acme", find(page, JList.class, l -> true).getModel().getElementAt(0));
		click(page, RES.getString("ADD"));
		// App1 is picked a second time along with App2; the saved list must still hold App1 once.
		pickEntries("ACME/App1.Acme", "ACME/App2.Acme");
		onEdt(book::ok);
		assertEquals(List.of("App1.Acme10", "App2.Acme10"), values("Srv1.Acme", "App:Associations"));
		// Associating App2 also gives it the application class and links it back to Srv1.
		assertEquals(List.of("App:Application", "deframeApp"), values("App2.Acme", "Object Class"));
		assertEquals(List.of("Srv1.Acme"), values("App2.Acme", "deframeAppServers"));

		page = openBook("Srv1.Acme", 0);
		JList<?> list = find(page, JList.class, l -> true);
		// Index 1 is App2, which was added after App1.
		onEdt(() -> list.setSelectedIndex(1));
		click(page, RES.getString("REMOVE"));
		onEdt(book::ok);
		assertEquals(List.of("App1.Acme10"), values("Srv1.Acme", "App:Associations"));
		// Removing the association also clears App2's link back to the server.
		assertEquals(List.of(), values("App2.Acme", "deframeAppServers"));
	}

	/** Applications job on a directory that, once the page shows, can neither read App1 nor write: Remove App1 warns of the link and goes on; a failed save is told and returns false. */
	@Test
	public void applicationsWhenTheDirectoryFails() throws Exception {
		Refusing failing = new Refusing(tree);
		showBook(failing.getObjectEntry("ACME/Srv1.Acme"));
		// The failures are switched on only after the book is shown, so the page first loads its
		// list and then meets a directory that refuses every read and write.
		failing.details = failing.updates = true;
		Container page = (Container) book.getPages().get(0).getPage();
		JList<?> list = find(page, JList.class, l -> true);
		onEdt(() -> list.setSelectedIndex(0));
		click(page, RES.getString("REMOVE"));
		dismiss(p -> RES.getString("LINK_ERROR").equals(p.getMessage()));
		// saved[1] marks that saveData has returned; saved[0] starts true, so the assertFalse
		// below proves what saveData returned.
		boolean[] saved = {true, false};
		// invokeLater, not onEdt: saveData blocks in a modal error dialog that this thread has to
		// dismiss.
		SwingUtilities.invokeLater(() -> { saved[0] = book.getPages().get(0).saveData(); saved[1] = true; });
		dismiss("SPIEXCEPTION");
		waitUntil(() -> saved[1]);
		assertFalse(saved[0]);
	}

	/** Environment job: an octet, a public DNS name and the domain (kept over a tab change), also copied to App1 (its preferred server is Srv1). */
	@Test
	public void environmentSavedAndCopiedToItsApplications() throws Exception {
		Container page = openBook("Srv1.Acme", 1);
		// Index 3 is the last private octet and index 10 is the domain.
		List<JTextField> f = all(page, JTextField.class);      // private 4 octets, DNS; public 4 octets, DNS; domain
		// The field is cleared first so that "25" replaces the octet, giving 10.0.0.25.
		onEdt(() -> f.get(3).setText(""));
		type(f.get(3), "25");
		// The public DNS choice is picked before anything is typed in field 9.
		click(page, RES.getString("TS_PUBLIC_DNS"));
		type(f.get(9), "srv1.example.com");
		onEdt(() -> f.get(10).setText(""));
		type(f.get(10), "CORP");
		// The values typed must survive a switch to the identification tab and back.
		leaveTabAndReturn(4);
		onEdt(book::ok);

		assertEquals(List.of("10.0.0.25"), values("Srv1.Acme", "deframeServerPrivIP"));
		assertEquals(List.of("srv1.example.com"), values("Srv1.Acme", "deframeServerPubIP"));
		assertEquals(List.of("CORP"), values("Srv1.Acme", "deframeServerDomain"));
		// App1 gets the same values because its preferred server is Srv1.
		assertEquals(List.of("10.0.0.25"), values("App1.Acme", "deframeAppPSPrivateIP"));
		assertEquals(List.of("srv1.example.com"), values("App1.Acme", "deframeAppPSPublicIP"));
		assertEquals(List.of("CORP"), values("App1.Acme", "deframeAppPSDomain"));
	}

	/** An octet over 255 shows the page's warning when the book is saved, and the stored address stays, on the server and App1. */
	@Test
	public void octetOver255IsWarnedOfAndNotStored() throws Exception {
		Container page = openBook("Srv1.Acme", 1);
		JTextField octet = all(page, JTextField.class).get(0);
		onEdt(() -> octet.setText(""));
		type(octet, "300");
		// OK shows a modal warning, so it runs later on the event thread while this thread
		// dismisses the warning.
		SwingUtilities.invokeLater(book::ok);
		dismiss(p -> RES.getString("IP_SAVING_MSG").equals(p.getMessage()));
		waitUntil(() -> !book.isDisplayable());
		// The sample's address is unchanged on the server and on App1.
		assertEquals(List.of("10.0.0.11"), values("Srv1.Acme", "deframeServerPrivIP"));
		assertEquals(List.of("10.0.0.11"), values("App1.Acme", "deframeAppPSPrivateIP"));
	}

	/** An associated application that cannot be read is reported and skipped; the server and the other applications are saved. */
	@Test
	public void environmentSkipsAnApplicationItCannotRead() throws Exception {
		tree.delete();
		// Srv1 now lists Gone.Acme, which does not exist, ahead of App1, so reading it fails
		// before App1 is reached.
		copySampleTree("App:Associations = App1.Acme#1#0", "App:Associations = Gone.Acme#1#0\n  App:Associations = App1.Acme#1#0");
		Container page = openBook("Srv1.Acme", 1);
		JTextField domain = all(page, JTextField.class).get(10);
		onEdt(() -> domain.setText(""));
		type(domain, "CORP");
		SwingUtilities.invokeLater(book::ok);
		dismiss("SPIEXCEPTION");
		waitUntil(() -> !book.isDisplayable());
		assertEquals(List.of("CORP"), values("Srv1.Acme", "deframeServerDomain"));
		assertEquals(List.of("CORP"), values("App1.Acme", "deframeAppPSDomain"));
	}

	/** A failed read of the server is reported once: the chart stops polling (on a tick or when built), the environment and identification pages load nothing and refuse a save. */
	@Test
	public void failedReadsAreReportedAndStopThePages() throws Exception {
		Refusing failing = new Refusing(tree);
		ObjectEntry srv1 = failing.getObjectEntry("ACME/Srv1.Acme");
		showBook(srv1);
		// theUIClass is private to DefServerChart, so it is read by reflection.
		Field ui = DefServerChart.class.getDeclaredField("theUIClass");
		ui.setAccessible(true);
		ServerChart chart = (ServerChart) ui.get(book.getPages().get(3));
		// Reads fail only from now on, so this tick is the first failing read.
		failing.details = true;
		// One tick is run by hand rather than waiting for the timer's delay.
		SwingUtilities.invokeLater(() -> chart.chart.actionPerformed(null));
		dismiss("SPIEXCEPTION");
		assertFalse(chart.RefreshTimer.isRunning());

		JTabbedPane tabs = find(book, JTabbedPane.class, t -> true);
		// Showing tab 1 loads the environment page, whose read fails.
		SwingUtilities.invokeLater(() -> tabs.setSelectedIndex(1));
		dismiss("SPIEXCEPTION");
		// Typing marks the page changed, so OK has to try to save it.
		type(all((Container) book.getPages().get(1).getPage(), JTextField.class).get(10), "X");
		SwingUtilities.invokeLater(() -> tabs.setSelectedIndex(4));
		dismiss("SPIEXCEPTION");
		type(find((Container) book.getPages().get(4).getPage(), JTextArea.class, a -> true), "X");
		boolean[] closed = new boolean[1];
		onEdt(() -> closed[0] = book.ok());
		// OK returns false, so the book stays open.
		assertFalse(closed[0]);

		ServerChart[] built = new ServerChart[1];
		// Building a chart on the failing entry shows two errors before the constructor returns.
		SwingUtilities.invokeLater(() -> built[0] = new ServerChart(srv1, book, null, null));
		dismiss("SPIEXCEPTION");
		dismiss("SPIEXCEPTION");
		waitUntil(() -> built[0] != null);
		// The new chart's polling is stopped so that it does not outlive the test.
		onEdt(built[0].chart::stop);
	}

	/** Load settings job: Defaults (DEFAULT_REG's values, refresh rate 4), sliders moved before and after a tab switch. */
	@Test
	public void loadSettingsDefaultsAndSliders() throws Exception {
		Container page = openBook("Srv2.Acme", 2);
		click(page, RES.getString("DEFAULTS"));
		// Index 6 is the log slider.
		List<JSlider> s = all(page, JSlider.class);            // memory, CPU, users, page file, virtual memory, max users, log, refresh
		onEdt(() -> s.get(0).setValue(40));
		leaveTabAndReturn(4);
		onEdt(() -> { s.get(1).setValue(30); s.get(6).setValue(30); });
		onEdt(book::ok);

		// Memory is 40 and CPU is 30; the other four, 20, 5, 5 and 25, are the Defaults.
		assertEquals(List.of("40,30,20,5,5,25"), values("Srv2.Acme", "deframeServerConfig"));
		assertEquals(List.of("30"), values("Srv2.Acme", "deframeServerLogDuration"));
		assertEquals(List.of("4"), values("Srv2.Acme", "deframeServerDeLoadInt"));
	}

	/** Load settings job when the directory fails: a weight that cannot be added is told and saveData returns false; unread details are told and the page stays empty. */
	@Test
	public void loadSettingsWhenTheDirectoryFails() throws Exception {
		// Srv2 loses its stored weights and the schema now declares the attribute as an integer,
		// so a text weight cannot be made.
		String text = new String(Files.readAllBytes(tree.toPath()), UTF_8);
		Files.write(tree.toPath(), text.replace("  deframeServerConfig = 20,80,20,5,5,25\n", "").replace("deframeServerConfig; string", "deframeServerConfig; integer").getBytes(UTF_8));
		Container page = openBook("Srv2.Acme", 2);
		onEdt(() -> all(page, JSlider.class).get(0).setValue(40));
		boolean[] saved = {true, false};
		SwingUtilities.invokeLater(() -> { saved[0] = book.getPages().get(2).saveData(); saved[1] = true; });
		dismiss("COMPONENT_CREATION_EXCEPTION");
		waitUntil(() -> saved[1]);
		assertFalse(saved[0]);

		// A directory that fails to read Srv2 only.
		NDSNamespace failing = new NDSNamespace(tree) {
			public NSObject getDetails(ObjectEntry entry) throws SPIException {
				if (entry.getName().equals("Srv2"))
					throw new SPIException("cannot read Srv2");
				return super.getDetails(entry);
			}
		};
		ObjectEntry srv2 = failing.getObjectEntry("ACME/Srv2.Acme");
		// Activating the page reads Srv2's details.
		SwingUtilities.invokeLater(() -> new ServerConfig(srv2, book, null, null).setActive(true));
		dismiss("SPIEXCEPTION");
		// An empty task waits until the event thread has handled the error before the test ends.
		onEdt(() -> {});
	}

	/** Load chart job: it polls at deframeServerDeLoadInt, lets the book's OK save, and stops when the book closes. */
	@Test
	public void loadChartPollsUntilTheBookCloses() throws Exception {
		openBook("Srv1.Acme", 3);
		Field ui = DefServerChart.class.getDeclaredField("theUIClass");
		ui.setAccessible(true);
		ServerChart chart = (ServerChart) ui.get(book.getPages().get(3));
		assertTrue(chart.RefreshTimer.isRunning());
		// The delay is 5000 ms, the interval taken from Srv1's deframeServerDeLoadInt.
		assertEquals(5000, chart.RefreshTimer.getDelay());
		onEdt(() -> chart.chart.actionPerformed(null));        // one tick reads deframeServerDetailedLoad
		boolean[] closed = new boolean[1];
		onEdt(() -> closed[0] = book.ok());
		assertTrue(closed[0]);
		// Closing the book with OK stops the polling.
		assertFalse(chart.RefreshTimer.isRunning());
	}

	/** Identification job: shows CN, saves the typed Description (kept over a tab change). */
	@Test
	public void identificationSavesDescription() throws Exception {
		Container page = openBook("Srv2.Acme", 4);
		// CN is shown in an AWT TextField, not a Swing one.
		assertEquals("Srv2", find(page, TextField.class, t -> true).getText());
		JTextArea area = find(page, JTextArea.class, a -> true);
		onEdt(() -> area.setText(""));
		type(area, "farm node 2");
		leaveTabAndReturn(1);
		onEdt(book::ok);
		assertEquals(List.of("farm node 2"), values("Srv2.Acme", "Description"));
	}

	/** New server job: "create another" keeps the dialog, "define additional properties" opens the new server's book. */
	@Test
	public void newServersUnderTheContainer() throws Exception {
		JDialog dialog = openCreator(new NDSNamespace(tree));
		// With "create another" set, OK creates Srv3 and the dialog stays open for the next name.
		click(dialog, RES.getString("CREATE_DEF_SERV_LABEL"));
		type(find(dialog, JTextField.class, t -> true), "Srv3");
		click(dialog, RES.getString("OK_LABEL"));
		assertTrue(dialog.isShowing());
		// The second click clears "create another", so Srv4's OK closes the dialog.
		click(dialog, RES.getString("CREATE_DEF_SERV_LABEL"));
		click(dialog, RES.getString("DEFINE_LABEL"));
		type(find(dialog, JTextField.class, t -> true), "Srv4");
		click(dialog, RES.getString("OK_LABEL"));
		PropertyBookDialog opened = (PropertyBookDialog) await(w -> w instanceof PropertyBookDialog);
		assertEquals("ACME/Srv4.Acme", opened.getTitle());
		onEdt(opened::cancel);

		for (String name : new String[] {"Srv3", "Srv4"}) {
			assertEquals(List.of("deframeServer"), values(name + ".Acme", "Object Class"));
			assertEquals(List.of(name), values(name + ".Acme", "CN"));
			// Every new server gets the surname "DeFrame Server".
			assertEquals(List.of("DeFrame Server"), values(name + ".Acme", "Surname"));
		}
	}

	/** Only spaces leave OK off; a name already in the container is refused with its message, a name the directory refuses and a container that cannot be listed with theirs. */
	@Test
	public void newServerRefusesEmptyAndDuplicateNames() throws Exception {
		JDialog dialog = openCreator(new NDSNamespace(tree));
		JTextField name = find(dialog, JTextField.class, t -> true);
		AbstractButton ok = find(dialog, AbstractButton.class, b -> RES.getString("OK_LABEL").equals(b.getText()));
		type(name, "  ");
		click(dialog, RES.getString("OK_LABEL"));
		// A name of spaces only keeps OK disabled, so the click does nothing.
		assertFalse(ok.isEnabled());
		type(name, "Srv1");
		click(dialog, RES.getString("OK_LABEL"));
		dismiss(p -> RES.getString("CREATE_SERVER_MSG").equals(p.getMessage()));
		onEdt(() -> name.setText(""));
		// The directory refuses a name containing a dot.
		type(name, "Srv.5");
		click(dialog, RES.getString("OK_LABEL"));
		dismiss("NAMESPACE_EXCEPTION");
		assertTrue(dialog.isShowing());
		click(dialog, RES.getString("CANCEL_LABEL"));
		// The refused name leaves the existing Srv1 untouched.
		assertEquals(List.of("Server"), values("Srv1.Acme", "Surname"));

		Refusing unlisted = new Refusing(tree);
		dialog = openCreator(unlisted);
		// Listing children fails only after the dialog opens, so the duplicate check cannot list
		// the container and both messages show.
		unlisted.children = true;
		type(find(dialog, JTextField.class, t -> true), "Srv5");
		click(dialog, RES.getString("OK_LABEL"));
		dismiss("SPIEXCEPTION");
		dismiss(p -> RES.getString("CREATE_SERVER_MSG").equals(p.getMessage()));
		assertTrue(dialog.isShowing());
	}

	/** ICA job: Sound, Encryption, a custom window size and the colours through their dialogs, kept over a tab change, then OK. */
	@Test
	public void icaChoicesSaved() throws Exception {
		Container page = openBook("App1.Acme", 2);
		// Index 5 is the window size and index 6 the colours.
		List<AbstractButton> change = all(page, AbstractButton.class);   // sound, seamless, compression, cache, encryption, size, colours, Default
		choose(change.get(0), "SET_AUDIO_LABEL", RES.getString("ON_LABEL"));
		choose(change.get(4), "SET_ENCRYPT_LABEL", RES.getString("ENCRYPTION_5"));
		click(change.get(5));
		Window size = dialog("SET_WIN_SIZE_LABEL");
		click(size, RES.getString("WINDOW_SIZE_5"));
		List<JTextField> wh = all(size, JTextField.class);
		onEdt(() -> { wh.get(0).setText("1100"); wh.get(1).setText("900"); });
		click(size, RES.getString("OK_LABEL"));
		choose(change.get(6), "SET_WIN_COLOR_LABEL", RES.getString("WINDOW_COLOR_2"));
		leaveTabAndReturn(0);
		onEdt(book::ok);
		// Sound is set ON, while seamless, compression and cache keep ON; then come the
		// encryption, the colours and the custom size of 1100 by 900.
		assertEquals(List.of("ON,ON,ON,ON,RC5(128 bits),4,256 colors,1100,900"), values("App1.Acme", "deframeAppIcaConfig"));
	}

	/** ICA job when the directory refuses the write: the error shows and the page reports it did not save. */
	@Test
	public void icaRefusedWriteIsShown() throws Exception {
		boolean[] saved = {true};
		Refusing refusing = new Refusing(tree);
		showBook(refusing.getObjectEntry("ACME/App1.Acme"));
		// Writes fail only after the book has loaded.
		refusing.updates = true;
		SwingUtilities.invokeLater(() -> saved[0] = book.getPages().get(2).saveData());
		// The message is the SPIEXCEPTION text followed by the exception's own message, "refused".
		dismiss(p -> (RES.getString("SPIEXCEPTION") + "refused").equals(p.getMessage()));
		// saved starts true, so this waits until saveData has returned false.
		waitUntil(() -> !saved[0]);
	}

	/** An application that is not of type 2 or 4 gets a greyed-out ICA page. */
	@Test
	public void icaPageOffForOtherTypes() throws Exception {
		// App2 is of a type other than 2 or 4, so every button on the ICA page is off.
		Container page = openBook("App2.Acme", 2);
		for (AbstractButton b : all(page, AbstractButton.class))
			assertFalse(b.getText(), b.isEnabled());
	}

	// ---- the host's book and creator, and a person's hand on them

	/** The host's New > server creator on that directory with the Acme container selected; returns its dialog. */
	private JDialog openCreator(NDSNamespace ns) throws Exception {
		onEdt(() -> {
			Host host = new Host(ns);
			host.select("ACME/Acme");
			DeframeServer creator = new DeframeServer();
			creator.initSnapin(new InitSnapinInfo(host, null));
			// execute opens a modal dialog, so it runs later and onEdt can return; this thread
			// then finds the dialog.
			SwingUtilities.invokeLater(creator::execute);
		});
		return dialog("CREATE_DS_LABEL");
	}

	/** Opens an option dialog with its Change button, picks the radio button and presses the dialog's OK. */
	private void choose(AbstractButton change, String title, String radio) throws Exception {
		click(change);
		Window dialog = dialog(title);
		click(dialog, radio);
		click(dialog, RES.getString("OK_LABEL"));
	}
}
