package com.novell.desnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.SnapinVetoException;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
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
	@Rule public Timeout timeout = Timeout.seconds(60);

	@Before
	public void setUp() throws Exception {
		keepEventThreadErrors();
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
		click(page, RES.getString("ADD"));
		pickEntries("ACME/App1.Acme");
		assertEquals("App1.Acme", find(page, JList.class, l -> true).getModel().getElementAt(0));
		click(page, RES.getString("ADD"));
		pickEntries("ACME/App1.Acme", "ACME/App2.Acme");
		onEdt(book::ok);
		assertEquals(List.of("App1.Acme10", "App2.Acme10"), values("Srv1.Acme", "App:Associations"));
		assertEquals(List.of("App:Application", "deframeApp"), values("App2.Acme", "Object Class"));
		assertEquals(List.of("Srv1.Acme"), values("App2.Acme", "deframeAppServers"));

		page = openBook("Srv1.Acme", 0);
		JList<?> list = find(page, JList.class, l -> true);
		onEdt(() -> list.setSelectedIndex(1));
		click(page, RES.getString("REMOVE"));
		onEdt(book::ok);
		assertEquals(List.of("App1.Acme10"), values("Srv1.Acme", "App:Associations"));
		assertEquals(List.of(), values("App2.Acme", "deframeAppServers"));
	}

	/** Environment job: an octet, a public DNS name and the domain (kept over a tab change), also copied to App1 (its preferred server is Srv1). */
	@Test
	public void environmentSavedAndCopiedToItsApplications() throws Exception {
		Container page = openBook("Srv1.Acme", 1);
		List<JTextField> f = all(page, JTextField.class);      // private 4 octets, DNS; public 4 octets, DNS; domain
		onEdt(() -> f.get(3).setText(""));
		type(f.get(3), "25");
		click(page, RES.getString("TS_PUBLIC_DNS"));
		type(f.get(9), "srv1.example.com");
		onEdt(() -> f.get(10).setText(""));
		type(f.get(10), "CORP");
		leaveTabAndReturn(4);
		onEdt(book::ok);

		assertEquals(List.of("10.0.0.25"), values("Srv1.Acme", "deframeServerPrivIP"));
		assertEquals(List.of("srv1.example.com"), values("Srv1.Acme", "deframeServerPubIP"));
		assertEquals(List.of("CORP"), values("Srv1.Acme", "deframeServerDomain"));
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
		SwingUtilities.invokeLater(book::ok);
		Window warning = await(w -> find(w, JOptionPane.class, p -> RES.getString("IP_SAVING_MSG").equals(p.getMessage())) != null);
		click(warning, "OK");
		waitUntil(() -> !book.isDisplayable());
		assertEquals(List.of("10.0.0.11"), values("Srv1.Acme", "deframeServerPrivIP"));
		assertEquals(List.of("10.0.0.11"), values("App1.Acme", "deframeAppPSPrivateIP"));
	}

	/** Load settings job: Defaults (DEFAULT_REG's values, refresh rate 4), sliders moved before and after a tab switch. */
	@Test
	public void loadSettingsDefaultsAndSliders() throws Exception {
		Container page = openBook("Srv2.Acme", 2);
		click(page, RES.getString("DEFAULTS"));
		List<JSlider> s = all(page, JSlider.class);            // memory, CPU, users, page file, virtual memory, max users, log, refresh
		JTabbedPane tabs = find(book, JTabbedPane.class, t -> true);
		onEdt(() -> { s.get(0).setValue(40); tabs.setSelectedIndex(4); tabs.setSelectedIndex(2); });
		onEdt(() -> { s.get(1).setValue(30); s.get(6).setValue(30); });
		onEdt(book::ok);

		assertEquals(List.of("40,30,20,5,5,25"), values("Srv2.Acme", "deframeServerConfig"));
		assertEquals(List.of("30"), values("Srv2.Acme", "deframeServerLogDuration"));
		assertEquals(List.of("4"), values("Srv2.Acme", "deframeServerDeLoadInt"));
	}

	/** Load chart job: it polls at deframeServerDeLoadInt, lets the book's OK save, and stops when the book closes. */
	@Test
	public void loadChartPollsUntilTheBookCloses() throws Exception {
		openBook("Srv1.Acme", 3);
		Field ui = DefServerChart.class.getDeclaredField("theUIClass");
		ui.setAccessible(true);
		ServerChart chart = (ServerChart) ui.get(book.getPages().get(3));
		assertTrue(chart.RefreshTimer.isRunning());
		assertEquals(5000, chart.RefreshTimer.getDelay());
		onEdt(() -> chart.chart.actionPerformed(null));        // one tick reads deframeServerDetailedLoad
		boolean[] closed = new boolean[1];
		onEdt(() -> closed[0] = book.ok());
		assertTrue(closed[0]);
		assertFalse(chart.RefreshTimer.isRunning());
	}

	/** Identification job: shows CN, saves the typed Description (kept over a tab change). */
	@Test
	public void identificationSavesDescription() throws Exception {
		Container page = openBook("Srv2.Acme", 4);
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
		JDialog dialog = openCreator();
		click(dialog, RES.getString("CREATE_DEF_SERV_LABEL"));
		type(find(dialog, JTextField.class, t -> true), "Srv3");
		click(dialog, RES.getString("OK_LABEL"));
		assertTrue(dialog.isShowing());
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
			assertEquals(List.of("DeFrame Server"), values(name + ".Acme", "Surname"));
		}
	}

	/** Only spaces leave OK off; a name already in the container is refused with its message. */
	@Test
	public void newServerRefusesEmptyAndDuplicateNames() throws Exception {
		JDialog dialog = openCreator();
		JTextField name = find(dialog, JTextField.class, t -> true);
		AbstractButton ok = find(dialog, AbstractButton.class, b -> RES.getString("OK_LABEL").equals(b.getText()));
		type(name, "  ");
		click(dialog, RES.getString("OK_LABEL"));
		assertFalse(ok.isEnabled());
		type(name, "Srv1");
		click(dialog, RES.getString("OK_LABEL"));
		Window warning = await(w -> find(w, JOptionPane.class, p -> RES.getString("CREATE_SERVER_MSG").equals(p.getMessage())) != null);
		click(warning, "OK");
		click(dialog, RES.getString("CANCEL_LABEL"));
		assertEquals(List.of("Server"), values("Srv1.Acme", "Surname"));
	}

	/** ICA job: Sound, Encryption, a custom window size and the colours through their dialogs, kept over a tab change, then OK. */
	@Test
	public void icaChoicesSaved() throws Exception {
		Container page = openBook("App1.Acme", 2);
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
		assertEquals(List.of("ON,ON,ON,ON,RC5(128 bits),4,256 colors,1100,900"), values("App1.Acme", "deframeAppIcaConfig"));
	}

	/** ICA job when the directory refuses the write: the error shows and the page reports it did not save. */
	@Test
	public void icaRefusedWriteIsShown() throws Exception {
		boolean[] refuse = {false}, saved = {true};
		NDSNamespace refusing = new NDSNamespace(tree) {
			public void update(NSObject o) throws SPIException, SnapinVetoException {
				if (refuse[0])
					throw new SPIException("refused");
				super.update(o);
			}
		};
		onEdt(() -> { book = new PropertyBookDialog(null, null, refusing.getObjectEntry("ACME/App1.Acme")); book.setVisible(true); });
		refuse[0] = true;
		SwingUtilities.invokeLater(() -> saved[0] = book.getPages().get(2).saveData());
		click(await(w -> find(w, JOptionPane.class, p -> (RES.getString("SPIEXCEPTION") + "refused").equals(p.getMessage())) != null), "OK");
		waitUntil(() -> !saved[0]);
	}

	/** An application that is not of type 2 or 4 gets a greyed-out ICA page. */
	@Test
	public void icaPageOffForOtherTypes() throws Exception {
		Container page = openBook("App2.Acme", 2);
		for (AbstractButton b : all(page, AbstractButton.class))
			assertFalse(b.getText(), b.isEnabled());
	}

	// ---- the host's book and creator, and a person's hand on them

	/** The host's New > server creator with the Acme container selected; returns its dialog. */
	private JDialog openCreator() throws Exception {
		NDSNamespace ns = new NDSNamespace(tree);
		onEdt(() -> {
			Host host = new Host(ns);
			host.select("ACME/Acme");
			DeframeServer creator = new DeframeServer();
			creator.initSnapin(new InitSnapinInfo(host, null));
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
