/*
 * Draws each node of the file tree as a label with an icon and a background that follows the
 * selection. The one renderer instance is returned for every cell: getTreeCellRendererComponent
 * sets its text, icon and colours from the node, and paintComponent then fills the background and
 * selection border to the right of the icon rather than behind it.
 */
package com.novell.desnap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

class IconCellRenderer extends JLabel implements TreeCellRenderer {
	public static ResourceBundle desnapRes = null;
	
	/**
	 * Colours are read from the current look and feel once, when the renderer is built.
	 */
	protected Color m_textSelectionColor;
	protected Color m_textNonSelectionColor;
	protected Color m_bkSelectionColor;
	protected Color m_bkNonSelectionColor;
	protected Color m_borderSelectionColor;
	
	protected boolean m_selected;
    private Locale currentLocale = null;
    private String lc = new String();
	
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
	
	public IconCellRenderer(CurrentLocale cL){
		super();
		m_textSelectionColor = UIManager.getColor(
		    "Tree.selectionForeground");
		m_textNonSelectionColor = UIManager.getColor(
		    "Tree.textForeground");
		m_bkSelectionColor = UIManager.getColor(
		    "Tree.selectionBackground");
		m_bkNonSelectionColor = UIManager.getColor(
		    "Tree.textBackground");
		m_borderSelectionColor = UIManager.getColor(
		    "Tree.selectionBorderColor");
		// Not opaque, so the superclass does not fill the whole label; paintComponent paints the
		// background itself.
		setOpaque(false);
		
    	lc = cL.str_Locale;		
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",cL.RetLocale());        

	}

	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean sel,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus){

		DefaultMutableTreeNode node =
			(DefaultMutableTreeNode)value;
		// The node may hold an IconData, a Boolean placeholder or another object; for IconData,
		// toString gives its data's text.
		Object obj = node.getUserObject();
		setText(obj.toString());
	    // A Boolean is the placeholder child of a node not yet filled, so the retrieving message
	    // replaces its text.
	    if (obj instanceof Boolean)  {
			setText(writeOutput(desnapRes.getString("RETRIVING_MESSAGE")));
	    }
	    
		if (obj instanceof IconData) {
            
			IconData idata = (IconData)obj;			
	
            // Expanded nodes use getExpandedIcon, which falls back to the plain icon when IconData
            // has no expanded one.
            if (expanded)
			    setIcon(idata.getExpandedIcon());
			    else {
			    	setIcon(idata.getIcon());
			    }
        }
		else {
		    setIcon(null);
		}
        
		setFont(tree.getFont());
		setForeground(sel ? m_textSelectionColor :
		    m_textNonSelectionColor);
		setBackground(sel ? m_bkSelectionColor :
		    m_bkNonSelectionColor);
		// Kept for paintComponent, which draws the border only on the selected cell.
		m_selected = sel;
		return this;
    }

	public void paintComponent(Graphics g) {
		Color bColor = getBackground();
		Icon icon = getIcon();

		g.setColor(bColor);
		int offset = 0;
		// Example: a 16-pixel icon with a 4-pixel gap gives offset 20, so the fill and the border
		// both start just right of the icon.
		if(icon != null && getText() != null)
			offset = (icon.getIconWidth() + getIconTextGap());
		g.fillRect(offset, 0, getWidth() - 1 - offset,getHeight() - 1);

		if (m_selected) {
			g.setColor(m_borderSelectionColor);
	    	g.drawRect(offset, 0, getWidth()-1-offset, getHeight()-1);
		}
		// Called last so the icon and text are drawn over the fill.
		super.paintComponent(g);
    }
}
