/*
 * Shows a dialog (modal when so built) in which the user browses the file-system roots as a tree
 * and picks an entry with OK or Cancel. The constructor builds the tree model, buttons, popup menu
 * and listeners, then makes the dialog visible; the caller afterwards reads retOK and retPath.
 * Tree nodes hold IconData wrappers whose data is a label string for the top node or a FileNode
 * for each disk, and getFileNode unwraps them for the tooltip, selection and expansion handlers.
 * Selecting a node writes its absolute path into the read-only text field, and that text is what
 * retPath returns.
 */
package com.novell.desnap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FileTree3 extends JDialog {
	
	/**
	 * Reloaded for the dialog's locale on every construction; because it is static, the last
	 * dialog built sets the bundle that PopupTrigger reads for its labels.
	 */
	public static ResourceBundle desnapRes = null;
    
    /**
     * Prefix for the icon file names below; each ImageIcon(String) loads from that file path.
     */
    public static final String ResDir = "/";

    public static final ImageIcon ICON_COMPUTER = 
        new ImageIcon(ResDir+"deframeComputer.gif");
    public static final ImageIcon ICON_DISK     = 
        new ImageIcon(ResDir+"deframeDisk.gif");
    public static final ImageIcon ICON_FOLDER   = 
        new ImageIcon(ResDir+"deframeFolder.gif");
    public static final ImageIcon ICON_EXPANDEDFOLDER   = 
        new ImageIcon(ResDir+"deframeExpandedfolder.gif");

    private Frame theWindow  = null;
    private String Title     = null;
    private boolean isModal  = true;
    private JButton okButton = null;
    private JButton cancelButton = null;
    /**
     * Set by ButtonHandler: true after OK, false after Cancel, and left false when the window is
     * closed from its frame.
     */
    private boolean isOK = false;
    private Locale currentLocale = null;
    /**
     * Locale code from CurrentLocale; the value "en" selects the narrower layout in the
     * constructor.
     */
    private String lc = new String();

    protected JTree          			m_tree;
    protected DefaultTreeModel          m_model;
    protected JTextField     			m_display;
    protected JPopupMenu     			m_popup;
    protected Action          			m_action;
    /**
     * Path under the pointer at the last popup trigger, recorded by PopupTrigger and read by
     * m_action to choose between expanding and collapsing.
     */
    protected TreePath      			m_clickedPath;
    
    /**
     * Writes the text through a UTF-8 writer into an in-memory buffer and returns the argument
     * itself, so callers get the resource string unchanged; an IOException is only printed.
     */
    String writeOutput(String outText1){   	
 	    ByteArrayOutputStream auditFileOutStrm = new ByteArrayOutputStream();  	
 			OutputStreamWriter outWrtr;
 			try {
 				outWrtr = new OutputStreamWriter(auditFileOutStrm,"UTF8");
 				outWrtr.write(outText1);
 	 			outWrtr.close();
 			} catch (IOException e) {
 				e.printStackTrace();
 			}
	       
		 return(outText1);
    }

    /**
     * Sizes depend on the locale: for "en" the dialog is 430 by 400 with 100-pixel buttons after a
     * 200-pixel strut, otherwise 480 by 400 with 180-pixel buttons after a 120-pixel strut.
     */
    public FileTree3(Frame aFrame, String aTitle, boolean IsModal){
    	super(aFrame, aTitle, IsModal);
  
    	int w = 0;
    	int h = 0;
        int okbuttonw = 0;
        int okbuttoninsetw = 0;
        int cabuttonw = 0;
    	
        CurrentLocale	cL = new CurrentLocale(this.getLocale());
    	currentLocale = cL.RetLocale();
    	
    	lc = cL.str_Locale;

		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",cL.RetLocale());
		
		if(lc.compareTo("en") == 0){
			w = 430;			
	        okbuttonw = 100;
	        okbuttoninsetw = 200;
	        cabuttonw = 100;
		} else {
			w = 480;			
	        okbuttonw = 180;
	        okbuttoninsetw = 120;
	        cabuttonw = 180;
		}
		
		h = 400;
		
		setSize(w, h);    	
    	 	 
		DefaultMutableTreeNode top =
		    new DefaultMutableTreeNode(
				new IconData(ICON_COMPUTER, null,
					writeOutput(desnapRes.getString("COMPUTER_LABEL")),cL));
	
		// One disk node per file-system root; an empty array leaves only the top node.
		File[] roots = File.listRoots();
	
		for (int k = 0; k < roots.length; k++) {
		    DefaultMutableTreeNode root = new DefaultMutableTreeNode(
			new IconData(ICON_DISK, null, 
				new FileNode(roots[k],cL),cL));
		    top.add(root);
		    // Placeholder child so each root shows an expand handle before its contents are read;
		    // the renderer shows the retrieving message for Boolean objects.
		    root.add(new DefaultMutableTreeNode(  new Boolean(true)));
		}
	    
		okButton = new JButton(writeOutput(desnapRes.getString("OK_LABEL")));
		cancelButton = new JButton(writeOutput(desnapRes.getString("CANCEL_LABEL")));
	    JPanel buttonPanel = new JPanel(new GridLayout(1,1));
	    
	    Box b1 = Box.createHorizontalBox();
		// Maximum and minimum are the same size, so the horizontal box keeps each button at the
		// locale width instead of stretching it.
		okButton.setMaximumSize(new Dimension(okbuttonw,30));
		okButton.setMinimumSize(new Dimension(okbuttonw,30));
		okButton.setMnemonic('O');
		cancelButton.setMaximumSize(new Dimension(cabuttonw,30));
		cancelButton.setMinimumSize(new Dimension(cabuttonw,30));
		cancelButton.setMnemonic('C');
		ButtonHandler bh = new ButtonHandler();
		okButton.addActionListener(bh);
		cancelButton.addActionListener(bh);
	
		b1.add(Box.createHorizontalStrut(okbuttoninsetw));
		b1.add(okButton);
		b1.add(Box.createHorizontalStrut(20));
		b1.add(cancelButton);
	    buttonPanel.add(b1);
	    
		m_model = new DefaultTreeModel(top);
		// Tooltip is the path of the file under the pointer, or null, meaning no tooltip, over
		// empty space, the top node or a placeholder child.
		m_tree = new JTree(m_model){
			public String getToolTipText(MouseEvent evt){
	    		// Allocate the TreePath object which our mouse event occurred
	    		if ( evt == null ){
	    			return null ;
	    		}
	    		TreePath pos = m_tree.getPathForLocation(evt.getX() , evt.getY());
	
	    		if ( pos == null){
	    			return null ;
	    		}
		   		// get the TreePath object's last node object
	    		DefaultMutableTreeNode node = getTreeNode( pos ) ;
	
	    		// Get the file node from the tree node
	    		FileNode fnode = getFileNode(node);
	    		if ( fnode == null ){
	    			return null ;
	    		}
	
	    		File f = fnode.getFile();
	    		if ( f == null ){
	    			return null ;
	    		}
	
	    		String path = f.getPath();
	    		return path;
			}
		};
		// Done before DirSelectionListener is added and before m_display exists, so this first
		// selection triggers no handler and the text field starts empty.
		m_tree.setSelectionRow(0);
	
		// A JTree shows tooltips only once registered with the shared manager; without this the
		// getToolTipText override is never asked.
		ToolTipManager.sharedInstance().registerComponent(m_tree);
		
		m_tree.putClientProperty("JTree.lineStyle", "Angled");
	
		TreeCellRenderer renderer = new IconCellRenderer(cL);
		m_tree.setCellRenderer(renderer);
	
		// Children of a disk or folder are filled in only when it is expanded.
		m_tree.addTreeExpansionListener(new DirExpansionListener());
	
		m_tree.addTreeSelectionListener(new DirSelectionListener());
	
		// Single selection keeps the text field, and so retPath, tied to one node.
		m_tree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION );
	
		m_tree.setShowsRootHandles(true);
		m_tree.setEditable(false);
	
		JScrollPane s = new JScrollPane();
		s.getViewport().add(m_tree);
		getContentPane().add(s, BorderLayout.CENTER);
	
		m_display = new JTextField();
		m_display.setEditable(false);
		getContentPane().add(m_display, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	
	
		m_popup = new JPopupMenu();
		
		// Toggles the node at m_clickedPath; PopupTrigger sets the menu label to the matching
		// collapse or expand text just before the popup is shown.
		m_action = new AbstractAction() {
	    public void actionPerformed( ActionEvent argEvent ){
				// ignore menu events if no node associated
				if ( m_clickedPath == null ) {
					return;
				}
				if ( m_tree.isExpanded( m_clickedPath)){
					m_tree.collapsePath( m_clickedPath ) ;
				}
				else {
					m_tree.expandPath(m_clickedPath);
				}
			}
		};
	
		m_popup.add(m_action);
		m_tree.add(m_popup);
	
	
		// The listener gets the dialog itself so it can reach the tree, the action, the popup and
		// m_clickedPath.
		m_tree.addMouseListener(new PopupTrigger( this ));
	
	    // Closing the window disposes it without touching isOK, so retOK stays false.
	    addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
		                dispose();
			}
	    });
	    // Last step of construction: for a modal dialog this call blocks until the dialog is
	    // disposed, so the caller's later retOK and retPath calls see the user's choice.
	    setVisible(true);
    }
    
    /**
     * Casts the last component of the path; the nodes built in this class are all
     * DefaultMutableTreeNode.
     */
    DefaultMutableTreeNode getTreeNode( TreePath path ){
		return (DefaultMutableTreeNode)(path.getLastPathComponent());
    }

    /**
     * Unwraps an IconData if present and returns its FileNode; a null node, the top node (whose
     * data is a label string) and Boolean placeholders all give null, which callers treat as no
     * file.
     */
    FileNode getFileNode( DefaultMutableTreeNode node ){
		if (node == null)
		    return null;
		Object obj = node.getUserObject();
		if (obj instanceof IconData)
		    obj = ((IconData)obj).getObject();
		if (obj instanceof FileNode)
		    return (FileNode)obj;
		else
		    return null;
    }
    
    /**
     * Mouse listener that shows the expand/collapse popup for the node under the pointer.
     */
    static class PopupTrigger extends MouseAdapter {
    	
	    private final FileTree3 fileTree;
	
	    PopupTrigger( final FileTree3 argTree ){
			super();
			fileTree = argTree;
	    }
	    
		/** On some platforms the popup trigger comes with the press, on others with the release. */
		public void mousePressed(MouseEvent e){
			mouseReleased(e);
		}

		public void mouseReleased(MouseEvent e){
			if (e.isPopupTrigger()){
			    int x = e.getX();
			    int y = e.getY();
			    // find the path under the pointer
			    TreePath path = fileTree.m_tree.getPathForLocation( x, y);
			    if (path != null)
				{
				// change state dependent on whether it is expanded or collapsed currently
				if ( fileTree.m_tree.isExpanded( path)){
				    fileTree.m_action.putValue(Action.NAME, fileTree.writeOutput(desnapRes.getString("COLLAPSE_LABEL")) );
				}
				else {
				    fileTree.m_action.putValue(Action.NAME, fileTree.writeOutput(desnapRes.getString("EXPAND_LABEL")));
				}
	
				// m_clickedPath is stored after show, but the action runs only once a menu item is
				// chosen, so it sees this path; a trigger outside any node shows no menu and keeps
				// the previous path.
				fileTree.m_popup.show(fileTree.m_tree, x, y);
				fileTree.m_clickedPath = path;
			    }
			}
		}
    }
    
    /**
     * Fills a node's children when it is expanded through FileNode.expand, which receives the tree
     * node, and reloads that subtree when expand reports true.
     */
    class DirExpansionListener implements TreeExpansionListener {
    	
		public void treeExpanded(final TreeExpansionEvent event) {
	
	
		    // Locate the expanding node in our tree model
		    final DefaultMutableTreeNode treeNode = getTreeNode( event.getPath());
	
		    // resolve the file node from the expanding node
	
		    final FileNode fileNode = getFileNode(treeNode);
	
		    // no file behind this node
		    if ( fileNode == null ){
				return ;
		    }
	
		    // the filling is queued on the event thread, which paints the nodes, so that it
		    // runs after this expansion event
	
		    (new Thread(){
				public void run(){
				    // Filling runs on the event thread, as the nodes are read there. The model is
				    // reloaded only when expand returns true.
				    	SwingUtilities.invokeLater(
					    new Runnable(){
							public void run(){
					
							    if (fileNode.expand(treeNode))
							    	m_model.reload(treeNode);
							} // run
					    } // Runnable
					);
			}} // run method , inner class, instantiation expression
			).start(); // thread constructor, expression
       	}
	
		/**
		 * Nothing happens on collapse; children already loaded stay in the model.
		 */
		public void treeCollapsed(TreeExpansionEvent event) {
		}
    }

    /**
     * Mirrors the selection into the read-only text field that retPath reads.
     */
    class DirSelectionListener implements TreeSelectionListener {
	// implements TreeSelectionListener
	public void valueChanged(TreeSelectionEvent event) {

		DefaultMutableTreeNode node = getTreeNode(event.getPath());
		FileNode fnode = getFileNode(node);
		if (fnode != null) {
		    // Absolute path of the selected disk or folder; selecting the top node clears the
		    // field, so retPath then returns an empty string.
		    m_display.setText(fnode.getFile().getAbsolutePath());
		}
		else {
		    m_display.setText("");
		}
	}
    }
    
	/**
	 * Returns the whole text of the field, which is the last selected entry's absolute path or
	 * empty; null only when the document throws BadLocationException.
	 */
	public String retPath(){
		try {
			return(m_display.getDocument().getText(0,m_display.getDocument().getLength()));
		} catch (BadLocationException e) {
			return(null);
		}
	}

	public boolean retOK(){
		return(isOK);
	}

    /**
     * Handles both buttons: each disposes the dialog and records in isOK which one was pressed.
     */
    private class ButtonHandler implements ActionListener{
    	public ButtonHandler(){
    	}
    	
		public void actionPerformed(ActionEvent ae1){
			if(ae1.getSource() == okButton){
				dispose();
				isOK = true;
			}
			if(ae1.getSource() == cancelButton){
				dispose();
				isOK = false;
			}
		}

    }

}
