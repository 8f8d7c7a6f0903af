package com.novell.desnap;

import java.io.File;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The file behind a node of FileTree3. A node's sub-folders are read only when expand is called
 * for it, and each sub-folder node gets a placeholder child so it shows an expand handle before
 * it is read.
 */
class FileNode {

	protected File m_file;
	private CurrentLocale cl = null;

	public FileNode(File file, CurrentLocale cL) {
		m_file = file;
		cl = cL;
	}

	public File getFile() {
		return m_file;
	}

	/**
	 * The file's name. A root such as "/" has an empty name and shows its path instead.
	 */
	public String toString() {
		return m_file.getName().length() > 0 ? m_file.getName() : m_file.getPath();
	}

	/**
	 * Replaces the placeholder child of parent with one node per sub-folder, sorted by name.
	 * Returns false, and leaves parent as it is, when parent holds no placeholder (it was
	 * expanded already) or the folder cannot be read.
	 */
	public boolean expand(DefaultMutableTreeNode parent) {
		// A node with no children is a folder already read and found to hold no sub-folders, or a
		// leaf. Either way there is nothing to read.
		if (parent.getChildCount() == 0)
			return false;
		DefaultMutableTreeNode flag =
			(DefaultMutableTreeNode)parent.getFirstChild();
		// The placeholder is a node holding Boolean.TRUE. Any other first child means the
		// sub-folders are already in place.
		if (!(flag.getUserObject() instanceof Boolean))
			return false;

		File[] files = m_file.listFiles();
		if (files == null)
			return false;

		// Names are ordered by the locale's collator, not by char codes.
		final Collator collator = Collator.getInstance(cl.RetLocale());
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return collator.compare(a.getName(), b.getName());
			}
		});

		// Cleared only after the listing succeeded, so a folder that could not be read keeps its
		// placeholder and can be tried again.
		parent.removeAllChildren();
		for (int k = 0; k < files.length; k++) {
			// Plain files are left out, so a folder holding only files ends with no children.
			if (!files[k].isDirectory())
				continue;
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(
				new IconData(FileTree3.ICON_FOLDER, FileTree3.ICON_EXPANDEDFOLDER,
					new FileNode(files[k], cl), cl));
			parent.add(node);
			node.add(new DefaultMutableTreeNode(Boolean.TRUE));
		}
		return true;
	}
}
