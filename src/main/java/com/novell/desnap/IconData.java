/*
 * Wraps a tree node's data with the icon to draw for it, plus an optional icon for the expanded
 * state. The renderer asks it for icons, and its toString passes through to the wrapped data,
 * which is the text the node shows.
 */
package com.novell.desnap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;

class IconData {
    /**
     * Static, so every instance built reloads it and the bundle for the last locale used wins.
     */
    public static ResourceBundle desnapRes = null;
    
	protected Icon   m_icon;
	protected Icon   m_expandedIcon;
	protected Object m_data;
    private Locale currentLocale = null;
    private String lc = new String();
    private CurrentLocale cl = null;
    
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
	 * No expanded icon is set here, so getExpandedIcon returns icon.
	 */
	public IconData(Icon icon, Object data, CurrentLocale cL) {
		this.cl = cL;
		m_icon = icon;
		m_expandedIcon = null;
		m_data = data;
		
		lc = cL.str_Locale;		
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",cL.RetLocale());        
	}
	
	public IconData(Icon icon, Icon expandedIcon, Object data, CurrentLocale cL) {
		this.cl = cL;
		m_icon = icon;
		m_expandedIcon = expandedIcon;
		m_data = data;
    	
    	lc = cL.str_Locale;		
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",cL.RetLocale());        
	}
	
	public Icon getIcon() {
		return m_icon;
    }

	public Icon getExpandedIcon() {
		// Falls back to the plain icon when no expanded icon was given.
		return m_expandedIcon!=null ? m_expandedIcon : m_icon;
    }

	public Object getObject() {
		return m_data;
    }

	public String toString() {
		// The wrapped data must be non-null, since toString is called on it directly.
		return m_data.toString();
	}
}
