/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.application.console.util.objectentryselector;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** The console's modal object browser: the entries of the given classes below the start entry. */
public class ObjectEntrySelector extends JDialog {
	private ObjectEntry start;
	private List<String> typeNames;
	private List<ObjectEntry> entries = new ArrayList<ObjectEntry>();
	private JList<String> list = new JList<String>();
	private boolean rootSelectable = true;
	private ObjectEntry[] selected = null;

	public ObjectEntrySelector(JFrame owner, ObjectEntry start, String title, String[] typeNames) {
		super(owner, title, true);
		this.start = start;
		this.typeNames = Arrays.asList(typeNames);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fill();
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.setEnabled(false);
		list.addListSelectionListener(e -> ok.setEnabled(!list.isSelectionEmpty()));
		ok.addActionListener(e -> {
			List<ObjectEntry> chosen = new ArrayList<ObjectEntry>();
			for (int i : list.getSelectedIndices())
				chosen.add(entries.get(i));
			selected = chosen.toArray(new ObjectEntry[0]);
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(400, 300);
		setLocationRelativeTo(owner);
	}

	private void fill() {
		entries.clear();
		if (rootSelectable && typeNames.contains(start.getTypeName()))
			entries.add(start);
		try {
			walk(start.getObjectType().getNamespace(), start);
		} catch (SPIException e) {
			JOptionPane.showMessageDialog(this, e.getLocalizedMessage());
		}
		List<String> names = new ArrayList<String>();
		for (ObjectEntry entry : entries)
			names.add(entry.getFullName());
		list.setListData(names.toArray(new String[0]));
	}

	private void walk(AdminNamespace ns, ObjectEntry parent) throws SPIException {
		if (!parent.getObjectType().isContainer())
			return;
		ObjectEntryEnumeration children = ns.getChildren(parent);
		while (children.hasMoreElements()) {
			ObjectEntry child = children.next();
			if (typeNames.contains(child.getTypeName()))
				entries.add(child);
			walk(ns, child);
		}
	}

	public void setSelectionMode(int mode) {
		list.setSelectionMode(mode);
	}

	public void setRootSelectable(boolean selectable) {
		rootSelectable = selectable;
		fill();
	}

	/** null on Cancel. */
	public ObjectEntry[] getSelectedObjectEntries() {
		return selected;
	}
}
