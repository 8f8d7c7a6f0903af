package com.novell.desnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Issue 9: the attribute migration (Tools menu) and the delete housekeeping of the service snap-in, run through the example host. */
public class MigrationServiceTest extends HostTestSupport {
	/**
	 * Modal dialogs are driven from a second thread, and the timeout ends a test whose dialog
	 * never shows or never closes.
	 */
	@Rule public Timeout timeout = Timeout.seconds(60);

	private final List<Object> messages = new ArrayList<Object>();

	@Before public void open() throws Exception { openHost(); }
	@After public void close() { host.shutdown(); }

	private String typeOf(String name) throws Exception {
		return new NDSNamespace(tree).getObjectEntry("ACME/" + name).getTypeName();
	}

	/**
	 * Tools, the migration item, on the tree root as the host joins the menu snap-in; in the dialog ticks
	 * Keep old attributes if asked, presses Start, waits for Done (keeping and closing the messages shown) and presses Exit. True if Start was enabled.
	 */
	private boolean migrate(boolean keep) throws Exception {
		AttrMigrationMenu menu = new AttrMigrationMenu();
		menu.initSnapin(new InitSnapinInfo(host, new MenuSnapinContext(new DefaultObjectEntryCollection(ns.getTreeRoot()))));
		boolean[] started = new boolean[1];
		List<Window> seen = new ArrayList<Window>();
		// The dialog is driven from its own thread, because the menu click below waits on the
		// event thread until Exit closes the dialog.
		new Thread(() -> {
			try {
				Container d = dialog("ATTR_MIGRATION_TITLE").getContentPane();
				AbstractButton start = button(d, "START_LABEL"), exit = button(d, "EXIT_LABEL");
				// Start's state is read before anything is pressed, and it becomes the return
				// value.
				started[0] = start.isEnabled();
				if (started[0]) {
					if (keep)
						button(d, "KEEP_OLD_ATTR_LABEL").doClick();
					start.doClick();
					waitUntil(() -> {
						for (Window w : Window.getWindows()) {
							JOptionPane message = w.isShowing() ? find(w, JOptionPane.class, p -> true) : null;
							if (message != null && seen.contains(w)) { // shown at the last look too, so its modal wait has begun
								messages.add(message.getMessage());
								find(w, AbstractButton.class, b -> true).doClick();
							} else if (message != null)
								seen.add(w);
						}
						// The run is over once Exit is enabled again and the Done label shows.
						return exit.isEnabled() && all(d, JLabel.class).stream().anyMatch(l -> RES.getString("DONE_LABEL").equals(l.getText()));
					});
				}
				// Exit is pressed even when Start is off, so the click below always returns.
				exit.doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		onEdt(((JMenu) menu.getMenuItems()[0]).getItem(0)::doClick);
		// This is read after the click returns, by which time the driving thread has set it.
		return started[0];
	}

	private void setCurTree(String version) throws Exception {
		NSObject reg = ns.getDetails(ns.getObjectEntry("ACME/DEFAULT_REG"));
		// The old value is always deleted. With null, nothing is added and the tree is left with
		// no version.
		reg.deleteAttribute("deframeRegCurTree");
		if (version != null) {
			ObjectAttribute a = new ObjectAttribute(ns.getAttributeDefinition(null, "deframeRegCurTree"));
			a.addComponent(a.getDefinition().getSyntax().createValueComponent(version));
			reg.addAttribute(a);
		}
		ns.update(reg);
	}

	/**
	 * Tree version 8: users and applications get their class and new attribute names, old-class objects come back
	 * under the new classes (the directory drops the references to an object it deletes, so those to them go).
	 */
	@Test public void migrationRenamesAttributesAndRecreatesOldObjects() throws Exception {
		assertTrue(migrate(false));
		assertEquals(List.of(), messages);
		assertEquals(List.of("User", "deframeUser"), values("Carl.Legacy.Acme", "Object Class"));
		assertEquals(List.of("TRUE"), values("Carl.Legacy.Acme", "deframeUserEnabled"));
		assertEquals(List.of("TRUE"), values("Carl.Legacy.Acme", "deframeUserIca"));
		assertEquals(List.of(), values("Carl.Legacy.Acme", "Metaframe User"));
		assertEquals(List.of("App:Application", "deframeApp"), values("OldApp.Legacy.Acme", "Object Class"));
		assertEquals(List.of("C:\\Apps\\Calc\\calc.exe"), values("OldApp.Legacy.Acme", "deframeAppPath"));
		assertEquals(List.of(), values("OldApp.Legacy.Acme", "NVX:Application Path"));
		assertEquals(List.of("TRUE"), values("OldApp.Legacy.Acme", "deframeAppForcePS")); // a row naming itself is left alone
		assertEquals("deframeReg", typeOf("OLD_REG.Legacy.Acme"));
		assertEquals(List.of(".Lic1.Acme"), values("OLD_REG.Legacy.Acme", "deframeRegistryLicense"));
		assertEquals(List.of("20,80,20,5,5,25,3,4"), values("OLD_REG.Legacy.Acme", "deframeRegDefLoadCfg"));
		assertEquals("deframeServer", typeOf("OldSrv.Legacy.Acme"));
		assertEquals(List.of("10.0.0.21"), values("OldSrv.Legacy.Acme", "deframeServerPrivIP"));
		assertEquals("deframeLicense", typeOf("OldLic.Legacy.Acme"));
		assertEquals(List.of("5"), values("OldLic.Legacy.Acme", "deframeLicenseAmtLeft"));
		assertEquals("deframeWatchDog", typeOf("OldWD.Legacy.Acme"));
		assertEquals(List.of("OldApp.Legacy.Acme"), values("OldWD.Legacy.Acme", "Member"));
		assertEquals(List.of(), values("OldWD.Legacy.Acme", "NVX:WatchDogs Members"));
	}

	/** A read, the writes of an application and a create the directory refuses are shown; the migration goes on, and the licence it could not recreate keeps its old object. */
	@Test public void refusedReadAndCreateAreShownAndLoseNothing() throws Exception {
		// Reads of Carl, writes of OldApp and the creation of any licence (an object with a
		// serial) are refused. Everything else reaches the file.
		ns = new NDSNamespace(tree) {
			public NSObject getDetails(ObjectEntry entry) throws SPIException {
				if (entry.getName().equals("Carl"))
					throw new SPIException("refused");
				return super.getDetails(entry);
			}
			public void update(NSObject object) throws SPIException, SnapinVetoException {
				if (object.getAttribute("CN").toString().equals("OldApp"))
					throw new SPIException("refused");
				super.update(object);
			}
			public void create(NSObject object) throws SPIException, NamespaceException, SnapinVetoException {
				if (object.getAttribute("deframeLicenseSerial") != null)
					throw new SPIException("refused");
				super.create(object);
			}
		};
		assertTrue(migrate(false));
		assertEquals(Collections.nCopies(7, RES.getString("SPIEXCEPTION") + "refused"), messages); // Carl, OldApp's class and four names, OldLic
		// The unread user keeps its old attribute, and the licence keeps its old class and seat
		// count.
		assertEquals(List.of("TRUE"), values("Carl.Legacy.Acme", "Metaframe User"));
		assertEquals("NVX:License", typeOf("OldLic.Legacy.Acme"));
		assertEquals(List.of("5"), values("OldLic.Legacy.Acme", "NVX:License Left"));
		// Objects after the refusals are still migrated.
		assertEquals("deframeWatchDog", typeOf("OldWD.Legacy.Acme"));
	}

	/** No tree version counts as version 2: the user class is taken away, not added; the keep box leaves the old names beside the new. */
	@Test public void towardVersion2KeepingOldAttributes() throws Exception {
		setCurTree(null);
		assertTrue(migrate(true));
		assertEquals(List.of(), messages);
		// Bob keeps only the User class.
		assertEquals(List.of("User"), values("Bob.Sales.Acme", "Object Class"));
		assertEquals(List.of("TRUE"), values("Bob.Sales.Acme", "deframeUserEnabled"));
		assertEquals(List.of("User"), values("Carl.Legacy.Acme", "Object Class"));
		assertEquals(List.of("TRUE"), values("Carl.Legacy.Acme", "deframeUserEnabled"));
		// Keep leaves Metaframe User beside the new deframeUserEnabled.
		assertEquals(List.of("TRUE"), values("Carl.Legacy.Acme", "Metaframe User"));
	}

	/** A tree version the migration does not handle leaves Start off and the directory as it was. */
	@Test public void unhandledTreeVersionLeavesStartOff() throws Exception {
		setCurTree("5");
		assertFalse(migrate(false));
		// Nothing is migrated: the old classes and attributes remain.
		assertEquals("NVX:Registry", typeOf("OLD_REG.Legacy.Acme"));
		assertEquals(List.of("TRUE"), values("Carl.Legacy.Acme", "Metaframe User"));
	}

	/** Deleting a server: the watchdog it was primary on gets its backup as primary, the one it backed up and the application lose the link. */
	@Test public void deletingAServerPromotesBackupsAndDropsItsLinks() throws Exception {
		host.select("ACME/Srv3.Farm.Acme");
		host.delete();
		// Srv3 was WD2's primary, so its backup, Srv4, becomes primary and the backup is left
		// empty.
		assertEquals(List.of("Srv4.Farm.Acme"), values("WD2.Farm.Acme", "deframeWatchDogServer"));
		assertEquals(List.of(), values("WD2.Farm.Acme", "deframeWatchDogBkUpServer"));
		// WD3 keeps Srv4 as primary and loses Srv3 as backup.
		assertEquals(List.of("Srv4.Farm.Acme"), values("WD3.Farm.Acme", "deframeWatchDogServer"));
		assertEquals(List.of(), values("WD3.Farm.Acme", "deframeWatchDogBkUpServer"));
		assertEquals(List.of(), values("App3.Farm.Acme", "deframeWatchDogBkUpServer"));
	}

	/** Deleting a watchdog takes it off both its servers; a primary server without a backup leaves its watchdog with none. */
	@Test public void deletingAWatchDogAndAServerWithoutBackup() throws Exception {
		host.select("ACME/WD3.Farm.Acme");
		host.delete();
		assertEquals(List.of("WD2.Farm.Acme"), values("Srv3.Farm.Acme", "deframeServerWatchDogs"));
		assertEquals(List.of("WD2.Farm.Acme"), values("Srv4.Farm.Acme", "deframeServerWatchDogs"));
		// WD2's backup is removed, so Srv3, its primary, has no backup to pass the role to.
		NSObject wd = ns.getDetails(ns.getObjectEntry("ACME/WD2.Farm.Acme"));
		wd.deleteAttribute("deframeWatchDogBkUpServer");
		ns.update(wd);
		host.select("ACME/Srv3.Farm.Acme");
		host.delete();
		assertEquals(List.of(), values("WD2.Farm.Acme", "deframeWatchDogServer"));
	}

	/** Deleting an entry drops the values that name it from the other entries (dn and typed name); a licence left with no member has all its seats. */
	@Test public void deletingAnEntryDropsTheReferencesToIt() throws Exception {
		host.select("ACME/Srv1.Acme");
		host.delete();
		// Srv1 is dropped from App1's servers and from its PS.
		assertEquals(List.of("Srv2.Acme"), values("App1.Acme", "deframeAppServers"));
		assertEquals(List.of(), values("App1.Acme", "deframeAppPS"));
		host.select("ACME/App3.Farm.Acme");
		host.delete();
		assertEquals(List.of(), values("Srv4.Farm.Acme", "App:Associations"));
		host.select("ACME/Bob.Sales.Acme");
		host.delete();
		assertEquals(List.of(), values("Lic1.Acme", "Member"));
		assertEquals(List.of("Ann.Sales.Acme"), values("Lic2.Sales.Acme", "Member"));
		keepEventThreadErrors();
		// Opening the licence page recounts the seats: with no members, all ten are left.
		openBook("Lic1.Acme", 0);
		assertEquals(List.of("10"), values("Lic1.Acme", "deframeLicenseAmtLeft"));
		closeWindowsAndCheckNothingThrown();
	}
}
