/* Stand-in for the console (the real one cannot be had here): a short example host that plays its part for the snap-ins. */
package standin;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.snapin.VetoableSnapinListener;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.desnap.*;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/** Lists the entries of a directory file and lets a person reach every snap-in; it is also the snap-ins' Shell. */
public class Host implements Shell {
	private NDSNamespace ns;
	private JFrame frame = new JFrame("Directory");
	private List<ObjectEntry> entries = new ArrayList<ObjectEntry>();
	private JList<String> list = new JList<String>();
	private JMenu newMenu = new JMenu("New");
	private JMenu tools = new JMenu("Tools");
	private List<MenuSnapin> menuSnapins = new ArrayList<MenuSnapin>();
	private Map<VetoableSnapinListener, List<String>> listeners = new LinkedHashMap<VetoableSnapinListener, List<String>>();
	private desnapServiceSnapin service = new desnapServiceSnapin();
	/** On only while an entry is selected; Delete and Rename never on the tree root. */
	private JMenuItem properties = item("Properties", () -> showDetails(getViewSelections(), true));
	private JMenuItem deleteItem = item("Delete", () -> {
		if (JOptionPane.showConfirmDialog(frame, "Delete " + getTreeSelection().getFullName() + "?", "Delete", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
			delete();
	});
	private JMenuItem renameItem = item("Rename...", () -> {
		String name = JOptionPane.showInputDialog(frame, "New name", getTreeSelection().getName());
		if (name != null)
			rename(name);
	});

	/** The console's registration: the page snap-ins of a class, new ones. */
	public static List<PageSnapin> pageSnapins(String typeName) {
		switch (typeName) {
		case "deframeServer": return List.of(new DefSerApp(), new DefSerEnv(), new DefSerLConfig(), new DefServerChart(), new DefServerID());
		case "App:Application": return List.of(new DefAppSetup(), new DefAppNTACL(), new ICAManager());
		case "deframeLicense": return List.of(new DefLicPage());
		case "deframeReg": return List.of(new DefRegReg());
		case "deframeWatchDog": return List.of(new DefWatchDog());
		case "User": return List.of(new DefUserPage1());
		default: return List.of();
		}
	}

	/** The menu snap-ins (Tools) and the creators (New). */
	private static List<Supplier<MenuSnapin>> menus = List.of(LicAdmMenu::new, AttrMigrationMenu::new);
	private static List<Supplier<ExternalCreatorSnapin>> creators = List.of(DeframeServer::new, DeframeWatchDog::new);

	public Host(NDSNamespace ns) {
		this.ns = ns;
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(e -> { if (!e.getValueIsAdjusting()) selectionChanged(); });
		JMenu file = new JMenu("File");
		file.add(properties);
		file.add(deleteItem);
		file.add(renameItem);
		file.addSeparator();
		file.add(item("Exit", () -> { shutdown(); System.exit(0); }));
		for (Supplier<ExternalCreatorSnapin> creator : creators)
			newMenu.add(item(creator.get().getSnapinName(), () -> {
				ExternalCreatorSnapin snapin = creator.get();
				if (snapin.initSnapin(new InitSnapinInfo(this, null)))
					snapin.execute();
			}));
		JMenuBar bar = new JMenuBar();
		bar.add(file);
		bar.add(newMenu);
		bar.add(tools);
		frame.setJMenuBar(bar);
		frame.add(new JScrollPane(list));
		frame.setSize(600, 500);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { shutdown(); System.exit(0); }
		});
		refreshCurrentView();
		service.initSnapin(new InitSnapinInfo(this, null));
	}

	private static JMenuItem item(String text, Runnable action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> action.run());
		return item;
	}

	private int indexOf(String fullName) {
		for (int i = 0; i < entries.size(); i++)
			if (entries.get(i).getFullName().equals(fullName))
				return i;
		return -1;
	}

	/** Selects the entry of that full name, if it is listed. */
	public void select(String fullName) {
		list.setSelectedIndex(indexOf(fullName));
	}

	private void selectionChanged() {
		for (MenuSnapin snapin : menuSnapins)
			snapin.shutdownSnapin();
		menuSnapins.clear();
		tools.removeAll();
		ObjectEntry selected = getTreeSelection();
		newMenu.setEnabled(selected != null && selected.getObjectType().isContainer());
		properties.setEnabled(selected != null);
		deleteItem.setEnabled(selected != null && selected.getParent() != null);
		renameItem.setEnabled(deleteItem.isEnabled());
		if (selected == null)
			return;
		for (Supplier<MenuSnapin> menu : menus) {
			MenuSnapin snapin = menu.get();
			if (snapin.initSnapin(new InitSnapinInfo(this, new MenuSnapinContext(new DefaultObjectEntryCollection(selected))))) {
				menuSnapins.add(snapin);
				for (JMenuItem item : snapin.getMenuItems())
					tools.add(item);
			}
		}
	}

	private void walk(ObjectEntry entry) throws SPIException {
		entries.add(entry);
		if (!entry.getObjectType().isContainer())
			return;
		ObjectEntryEnumeration children = ns.getChildren(entry);
		while (children.hasMoreElements())
			walk(children.next());
	}

	/** Sends the veto event to its listeners; true if one vetoed (its message is shown). */
	private boolean vetoed(String event) {
		for (Map.Entry<VetoableSnapinListener, List<String>> listener : new ArrayList<>(listeners.entrySet())) {
			if (listener.getValue().contains(event)) {
				try {
					listener.getKey().vetoableSnapinListener(new SnapinEvent(event));
				} catch (SnapinVetoException e) {
					JOptionPane.showMessageDialog(frame, e.getLocalizedMessage());
					return true;
				}
			}
		}
		return false;
	}

	/** Deletes the selected entry unless a listener vetoes. */
	public void delete() {
		if (vetoed("Veto Delete NS Object"))
			return;
		try {
			ns.delete(getTreeSelection());
		} catch (SPIException | SnapinVetoException e) {
			JOptionPane.showMessageDialog(frame, e.getLocalizedMessage());
		}
		refreshCurrentView();
	}

	/** Renames the selected entry unless a listener vetoes. */
	public void rename(String newName) {
		if (vetoed("Veto Rename NS Object"))
			return;
		try {
			ns.rename(getTreeSelection(), newName);
		} catch (SPIException e) {
			JOptionPane.showMessageDialog(frame, e.getLocalizedMessage());
		}
		refreshCurrentView();
	}

	/** Stops the snap-ins and closes the window. */
	public void shutdown() {
		service.shutdownSnapin();
		for (MenuSnapin snapin : menuSnapins)
			snapin.shutdownSnapin();
		frame.dispose();
	}

	public ObjectEntry getTreeSelection() {
		int index = list.getSelectedIndex();
		return index < 0 ? null : entries.get(index);
	}

	public ObjectEntryCollection getViewSelections() {
		return new DefaultObjectEntryCollection(getTreeSelection());
	}

	public ObjectEntryCollection getCurrentSelections() {
		return getViewSelections();
	}

	public void refreshCurrentTreeSelection() {
		refreshCurrentView();
	}

	/** Reloads the list; the selection stays on the same full name if it still exists, else goes to the tree root. */
	public void refreshCurrentView() {
		ObjectEntry selected = getTreeSelection();
		entries.clear();
		try {
			walk(ns.getTreeRoot());
		} catch (SPIException e) {
			JOptionPane.showMessageDialog(frame, e.getLocalizedMessage());
		}
		List<String> names = new ArrayList<String>();
		for (ObjectEntry entry : entries)
			names.add(entry.getFullName() + "   (" + entry.getTypeName() + ")");
		list.setListData(names.toArray(new String[0]));
		list.setSelectedIndex(selected == null ? 0 : Math.max(0, indexOf(selected.getFullName())));
	}

	public void showDetails(ObjectEntryCollection entries, boolean modal) {
		PropertyBookDialog book = new PropertyBookDialog(frame, this, entries.getFirstElement());
		book.setModal(modal);
		book.setVisible(true);
	}

	public void addVetoableSnapinListener(VetoableSnapinListener listener, String[] events) {
		listeners.put(listener, Arrays.asList(events));
	}

	public void removeVetoableSnapinListener(VetoableSnapinListener listener) {
		listeners.remove(listener);
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: standin.Host <directory file>");
			System.exit(2);
		}
		NDSNamespace ns = new NDSNamespace(new File(args[0]));
		SwingUtilities.invokeLater(() -> {
			// Print what a snap-in throws: under exec:java the thread group only logs it as a warning, which -q hides.
			Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
			new Host(ns).frame.setVisible(true);
		});
	}
}
