/* Stand-in for the console (the real one cannot be had here): its property book of one entry, one tab per page snap-in. */
package standin;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Template;
import com.novell.application.console.snapin.context.PageSnapinContext;
import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** Created without being shown; the host shows it through Shell.showDetails. */
public class PropertyBookDialog extends JDialog implements PropertyBook {
	private List<PageSnapin> pages = new ArrayList<PageSnapin>();
	private Set<PageSnapin> modified = new HashSet<PageSnapin>();
	private JTabbedPane tabs = new JTabbedPane();
	private int shown = -1;

	public PropertyBookDialog(Window owner, Shell shell, ObjectEntry entry) {
		super(owner, entry.getFullName());
		for (PageSnapin page : Host.pageSnapins(entry.getTypeName())) {
			((Template) page).setInstanceData(null);
			if (page.initSnapin(new InitSnapinInfo(shell, new PageSnapinContext(this, new DefaultObjectEntryCollection(entry))))) {
				pages.add(page);
				tabs.addTab(page.getTabName(), page.getPage());
			}
		}
		if (!pages.isEmpty()) {
			shown = 0;
			pages.get(0).setActive(true);
		}
		tabs.addChangeListener(e -> {
			int index = tabs.getSelectedIndex();
			if (index == shown)
				return;
			if (!pages.get(shown).killActive()) {
				tabs.setSelectedIndex(shown);
				return;
			}
			pages.get(shown).setActive(false);
			shown = index;
			pages.get(shown).setActive(true);
		});
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		JButton help = new JButton("Help");
		ok.addActionListener(e -> ok());
		cancel.addActionListener(e -> cancel());
		help.addActionListener(e -> {
			if (shown >= 0 && pages.get(shown).hasHelp())
				pages.get(shown).showHelp();
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		buttons.add(help);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { cancel(); }
		});
		pack();
		setSize(Math.min(getWidth(), 800), Math.min(getHeight(), 650));
		setLocationRelativeTo(owner);
	}

	/** The pages in tab order (those whose initSnapin returned true). */
	public List<PageSnapin> getPages() {
		return pages;
	}

	public void setModified(boolean modified, PageSnapin page) {
		if (modified)
			this.modified.add(page);
		else
			this.modified.remove(page);
	}

	/** Saves the modified pages and closes, unless one of them cannot save; false if it stays open. */
	public boolean ok() {
		for (PageSnapin page : pages)
			if (modified.contains(page) && !page.canSave())
				return false;
		for (PageSnapin page : pages)
			if (modified.contains(page))
				page.saveData();
		close();
		return true;
	}

	/** Closes without saving. */
	public void cancel() {
		close();
	}

	private void close() {
		for (PageSnapin page : pages)
			page.shutdownSnapin();
		dispose();
	}
}
