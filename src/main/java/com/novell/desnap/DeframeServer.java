package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class DeframeServer extends java.awt.Frame implements ExternalCreatorSnapin {

   public static ResourceBundle desnapRes = null;

   private Shell theShell = null;
   private ObjectEntry theObject = null;
   private ObjectEntry newObjEntry = null;
   private CreatorSnapinContext context = null;
   private NSObject servNS = null;
   private NDSNamespace ns = null;
   private Frame theWindow = null;
   private JDialog theDialog = null;
   private Container contentPane = null;
   private JTextField serverName = new JTextField();
   private JTextField servSurName = new JTextField();
   private JButton okButton = null;
   private JButton cancelButton = null;
   private JCheckBox detailCBox = null;
   private JCheckBox createCBox = null;
   private boolean okSetEnabled = false;
   private boolean createIsChecked = false;
   private boolean detailIsChecked = false;
   private String sName = new String();
   private String sSurName = new String("DeFrame Server");
   private String snapinName = new String("DeFrame Server Creation");
   private String snapinDescription = new String("Creating a DeFrame Server");
   private String localeCode = new String();

   String writeOutput(String ss)
   {
	  /* 
	   Writes the string through a UTF-8 writer into a scratch
	   buffer and returns the string unchanged.
	  */
     ByteArrayOutputStream bs2 = new ByteArrayOutputStream();
	 // The return value is always the input string itself. The encoded bytes are never read, and
	 // an encoding failure only prints a stack trace.
	 String _ss = ss;

     try{
 	  Writer out = new OutputStreamWriter (bs2, "UTF8");
      out.write(_ss);
	  out.close();
	 }
     catch (IOException e)
      {
       e.printStackTrace();
      }
     return(_ss);
   }
 
   /**
    * Called by the ConsoleOne Snap-in framework
    * to initialize the Snap-in.
    * This function is where the theShell object is
    * defined.
    * @param snapinInfo  		  Snap-in initialization information.
    *
    * @return boolean <code>false</code> if the initialization
    *                  is not successful.
    */
 
   public boolean initSnapin(InitSnapinInfo snapinInfo)
   {
      theShell = snapinInfo.getShell();
      theObject = theShell.getTreeSelection();
      // The cast requires the tree selection to belong to an NDS namespace. Any other namespace
      // throws ClassCastException here.
      ns = (NDSNamespace) theObject.getObjectType().getNamespace();

	  // localeCode and desnapRes are set here and read by BuildUI and by every message, so
	  // initSnapin must run before execute.
	  CurrentLocale cl = new CurrentLocale(this.getLocale());
		
	  this.localeCode = cl.str_Locale;
	  // desnapRes is static, so the last instance to initialize sets the bundle for all instances.
	  this.desnapRes = 
		ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",
			cl.RetLocale());

      return true;
   }
   /**
    * Called by the ConsoleOne Snap-in framework to
    * clean up before the theShell is closed.
    *
    */
   public void shutdownSnapin()
   {
   }
   /**
    * Provides the name of the snap-in that is to be used
    * as the entry on the New menu item.
    *
    * @return  String      The name of the snap-in that
    *                       must appear on the New menu.
    */
   public String getSnapinName()
   {
	  return this.snapinName;
   }

   public void onNameSet(String newName)
   {
   }
   /**
    * Returns the array of object attributes for
    * the object being created.
    * @return ObjectAttribute[]      The initial object attributes
    *                                 for the object being created.
    */
   public ObjectAttribute[] getAttributes()
   {
       // The array has length one and its single element is never assigned.
       ObjectAttribute[] theAttributes = new ObjectAttribute[1];
       return theAttributes;
   }
   /**
	* Returns whether the plug-in's controls are sufficient to create
	* the specified object.
	* @return boolean <code>true</code> if created OK.
	*/
   public boolean canCreate()
   {
	  return true;
   }
   /**
	* Returns a description of what the snap-in's specific controls are used for.
	*
	* @return String  The string that describes the snap-in.
	*/
   public String getSnapinDescription()
   {
	  return this.snapinDescription;
   }
   /**
	* Provides a string array containing the list of attribute names that
	* the custom control is able to handle, usually a subset of the attributes
	* in the complete schema. This one is a dummy list, returning the
	* strings CN, Surname as Surname is required as well.
	*
	* @return String[]        An array of attribute names that the snap-in
	*                          can handle.
	*/
   public String[] getHandledAttributeNames()
   {
	   // CN and Surname are both listed because the new object gets values for both in
	   // createServer.
	   String[] returnStr = new String[2];
	   // This replaces the array allocated on the line above.
	   returnStr = new String[]{"CN", "Surname"};

       return returnStr;
   }
   /**
    * Called by the ConsoleOne Snap-in framework after
    * the object has been created if there is a need for
    * the Snap-in to perform any actions.
    *
    * @param theNewObj  The new object entry of the newly created
    *                          object.
    */
   public void onPostCreate(ObjectEntry theNewObj)
   {
   }

   /**
    * Called by the ConsoleOne Snap-in framework 
    * to execute the New <Object > option from where it 
    * appears on the New menu or in a right mouse click popup menu.
    *
    */
   public void execute()
   {
	   this.BuildUI();
   }

   public void BuildUI()
   {
      GridBagLayout gl = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
      JPanel desnapPanel = new JPanel();
	  JLabel theLabel;
	  int WIDTH = 0, DIALOG_WIDTH = 0;

      // WIDTH sizes the label and buttons, DIALOG_WIDTH the dialog
      if ( localeCode.compareTo("en") == 0 )
	  {
	     WIDTH = 80;
		 DIALOG_WIDTH = 470;
	  }
	  else
	  { 
	     WIDTH = 160;
		 DIALOG_WIDTH = 650;
	  }

      desnapPanel.setLayout(gl);
	  theLabel = new JLabel(writeOutput(this.desnapRes.getString("NAME_LABEL")));
      okButton = new JButton(writeOutput(this.desnapRes.getString("OK_LABEL")));
      cancelButton = new JButton(writeOutput(this.desnapRes.getString("CANCEL_LABEL")));
      detailCBox = new JCheckBox(writeOutput(this.desnapRes.getString("DEFINE_LABEL")));
      createCBox = new JCheckBox(writeOutput(this.desnapRes.getString("CREATE_DEF_SERV_LABEL")));
      // The dialog is modal, so show() blocks until it is disposed.
      theDialog = new JDialog(theWindow, writeOutput(this.desnapRes.getString("CREATE_DS_LABEL")), true);

      // The dialog height is fixed at 170.
      // English gives 470 by 170 and other locales give 650 by 170.
      theDialog.setSize(DIALOG_WIDTH, 170);
      theDialog.setLocation(100,100);
      contentPane = theDialog.getContentPane();

	  theLabel.setMaximumSize(new java.awt.Dimension(WIDTH, 25));
      serverName.setPreferredSize(new java.awt.Dimension(250, 25));
      okButton.setPreferredSize(new java.awt.Dimension(WIDTH, 25));
      cancelButton.setPreferredSize(new java.awt.Dimension(WIDTH, 25));
	  
	  FieldHandler TFIHandler = new FieldHandler();
      serverName.addKeyListener(TFIHandler);
      ButtonHandler buttonHandler = new ButtonHandler();
      okButton.addActionListener(buttonHandler);
      cancelButton.addActionListener(buttonHandler);
      CheckBoxHandler cbxHandler = new CheckBoxHandler();
      detailCBox.addItemListener(cbxHandler);
      createCBox.addItemListener(cbxHandler);

      // These mnemonics give Alt+O for OK, Alt+C for Cancel, Alt+D for the detail box and Alt+R
      // for the create box.
      okButton.setMnemonic(KeyEvent.VK_O);
      cancelButton.setMnemonic(KeyEvent.VK_C);
      detailCBox.setMnemonic(KeyEvent.VK_D);
      detailCBox.setEnabled(true);
      createCBox.setMnemonic(KeyEvent.VK_R);
      createCBox.setEnabled(true);
      // OK starts disabled and is enabled only through FieldHandler, once a key is typed in the
      // name field.
      okButton.setEnabled(false);

      // set up the constraints.
      c.anchor = GridBagConstraints.WEST;

      // Grid layout: the label goes in column 0 and the field in column 1. OK and Cancel sit in
      // column 3 on rows 0 and 1. The two check boxes are on rows 3 and 4, each spanning two
      // columns.
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.insets = new Insets(5,5,5,10);
      desnapPanel.add(theLabel,c);

      c.gridx = 1;
      c.gridwidth = 1;
      c.insets = new Insets(5,5,5,10);
      desnapPanel.add(serverName,c);

      c.gridx = 3;
      c.gridwidth = 1;
      c.insets = new Insets(5,30,5,10);
      desnapPanel.add(okButton,c);

      c.gridy = 1;
      c.gridx = 3;
      c.gridwidth = 1;
      c.insets = new Insets(5,30,5,10);
      desnapPanel.add(cancelButton,c);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 2;
      c.insets = new Insets(5,10,0,10);
      desnapPanel.add(detailCBox,c);
      
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 2;
      c.insets = new Insets(0,10,5,10);
      desnapPanel.add(createCBox,c);

      contentPane.add("West", desnapPanel);
      theDialog.show();
   }

   // Builds an attribute with a single value for the given attribute name.
   public ObjectAttribute addingAttr(String name, Object value, ObjectEntry oe)
   {
       try
       {
		 AttributeDefinition tmpAttrDef = ((AdminNamespace)ns).getAttributeDefinition(oe, name);
		 // The value is converted to a string before the syntax builds the value component, so any
		 // object with a suitable toString can be passed.
		 ValueComponent tmpValue = ((NDSSyntax)tmpAttrDef.getSyntax()).createValueComponent(value.toString());
		 ObjectAttribute newAttr = new ObjectAttribute(tmpAttrDef);
		 newAttr.addComponent(tmpValue);
		 return newAttr;
       }
	   catch (SPIException spiException)
	   {
		  JOptionPane.showMessageDialog(null, writeOutput(this.desnapRes.getString("SPIEXCEPTION")) +
										spiException.getLocalizedMessage());
       }
	   catch (ComponentCreationException ce)
	   {
          JOptionPane.showMessageDialog(null, writeOutput(this.desnapRes.getString("COMPONENT_CREATION_EXCEPTION")) +
											ce.getLocalizedMessage());
	   }
	   catch (NamespaceException ns)
	   {
		  JOptionPane.showMessageDialog(null, writeOutput(this.desnapRes.getString("NAMESPACE_EXCEPTION")) +
											ns.getLocalizedMessage());
	   }
       return null;
	}
   
   public boolean createServer()
   {
        ObjectAttribute CN, Surname;
        String defClass = new String("deframeServer");

       try
        {
           // The new entry is created with class "deframeServer" beneath the object that was
           // selected when the snap-in was initialized.
           newObjEntry = ((AdminNamespace)ns).createObjectEntry(theObject, sName, defClass);
           
           // Supply the CN and Surname attributes the new object needs
           
           CN = addingAttr("CN", new String(sName), theObject);
           // Surname always receives the fixed value in sSurName. The user never supplies it.
           Surname = addingAttr("Surname", new String(sSurName), theObject);
           // addingAttr has shown why a value could not be built.
           if (CN == null || Surname == null)
              return false;
           Vector attr = new Vector();
           attr.addElement(CN);
           attr.addElement(Surname);
		   
		   // The entry and its two attributes are combined into one namespace object, which is
		   // then created in a single call.
		   servNS = ((AdminNamespace)ns).createNSObject(newObjEntry, attr);
		   ((AdminNamespace)ns).create(servNS);
		   return true;
	   }
		catch(SPIException spiException)
		{
		  JOptionPane.showMessageDialog(null, writeOutput(this.desnapRes.getString("SPIEXCEPTION")) + spiException.getLocalizedMessage());
		}
		catch (NamespaceException ns)
		{
		  JOptionPane.showMessageDialog(null, writeOutput(this.desnapRes.getString("NAMESPACE_EXCEPTION")) + ns.getLocalizedMessage());
		}
		catch(SnapinVetoException ve)
		{
		  JOptionPane.showMessageDialog(null, writeOutput(this.desnapRes.getString("SNAPIN_VETO_EXCEPTION")) + ve.getLocalizedMessage());
		}
		return false;
   }
   public boolean checkServerName()
   {
	   ObjectEntryEnumeration children = null;
	   
       try
       {
            // Only the direct children of the selected container are listed, since that is where
            // createServer places the new entry.
            children = ((AdminNamespace)ns).getChildren(theObject);
       }
       catch(SPIException spiException)
       {
          JOptionPane.showMessageDialog(null, writeOutput(this.desnapRes.getString("SPIEXCEPTION")) + spiException.getLocalizedMessage());
          return false;
       }
	  
	   while(children.hasMoreElements())
	   {
		   // A name is rejected on a match, ignoring case as the directory's names do, with an
		   // immediate child of the selected object. Names deeper in the tree are not compared.
		   ObjectEntry obj = children.next();
		   if(this.sName.compareToIgnoreCase(obj.getName()) == 0)
		      return false;
	   }
	   return true;
   }

   private class FieldHandler implements KeyListener
   {

      private String emptyField = new String();

      public void keyTyped(KeyEvent evt)
      {
         try
         {
            // The whole document is read and then trimmed, so whitespace alone counts as empty.
            emptyField = DeframeServer.this.serverName.getDocument().getText(0,DeframeServer.this.serverName.getDocument().getLength());
         }
         catch (BadLocationException exc)
         {
         }
        
         emptyField = emptyField.trim();

         // Backspace, escape and delete can shorten the text, so for those keys the trimmed
         // contents decide whether OK is enabled. Any other key enables OK. For example, typing
         // only spaces enables it, and the OK handler then finds an empty trimmed name and
         // disables it again.
         if ( (evt.getKeyChar() == KeyEvent.VK_BACK_SPACE) || (evt.getKeyChar() == KeyEvent.VK_ESCAPE) || (evt.getKeyChar() == KeyEvent.VK_DELETE))
         {
            if (emptyField.compareTo("") == 0)
            {
               DeframeServer.this.okButton.setEnabled(false);
            }
            else
            {
               DeframeServer.this.okButton.setEnabled(true);
            }
         }
         else
         {
            DeframeServer.this.okButton.setEnabled(true);
         }
         return;
      }
      
      /**
       * This repeats the keyTyped check, so OK is updated on both the press and the typed event of
       * one keystroke.
       */
      public void keyPressed(KeyEvent evt)
      {
         try
         {
            emptyField = DeframeServer.this.serverName.getDocument().getText(0,DeframeServer.this.serverName.getDocument().getLength());
         }
         catch (BadLocationException exc)
         {
         }
        
         emptyField = emptyField.trim();

         if ( (evt.getKeyChar() == KeyEvent.VK_BACK_SPACE) || (evt.getKeyChar() == KeyEvent.VK_ESCAPE) || (evt.getKeyChar() == KeyEvent.VK_DELETE))
         {
            if (emptyField.compareTo("") == 0)
            {
               DeframeServer.this.okButton.setEnabled(false);
            }
            else
            {
               DeframeServer.this.okButton.setEnabled(true);
            }
         }
         else
         {
            DeframeServer.this.okButton.setEnabled(true);
         }
         return;
      }

      public void keyReleased(KeyEvent evt)
      {
      }

   } 

   private class ButtonHandler implements ActionListener
   {

      public void actionPerformed(ActionEvent evt)
      {
		 String newRDN = new String();
		 String l_Rdn = new String();

		 // Any source other than okButton is treated as Cancel.
		 if (evt.getSource() == DeframeServer.this.okButton)
		 {
		       //  Entry has been Ok'd, so retrieve it.

                 try {
                         newRDN = DeframeServer.this.serverName.getDocument().getText(0,DeframeServer.this.serverName.getDocument().getLength());
                     }
                         catch(BadLocationException exc) {}

                         l_Rdn = newRDN.trim();
						 // The trimmed name is stored in sName before anything else runs, because
						 // checkServerName and createServer both read sName rather than the text
						 // field.
						 sName = l_Rdn; 

          // Check for no input.  If none, disable
          // OK button. Otherwise, check for repeat
          // name.  If not unique, pop a warning.
		  
                 if (l_Rdn.compareTo("") == 0)
                 {
                    DeframeServer.this.okButton.setEnabled(false);
                  }
                  else
                  {
                     // check for uniqueness
	
                     if(DeframeServer.this.checkServerName() == true)
                     {
                        if (!DeframeServer.this.createServer())
                           return;
                        
						// At most one of these flags can be true, because CheckBoxHandler disables
						// each box while the other is selected. With create checked, the dialog
						// stays open and the field is cleared for the next name. With detail
						// checked, the dialog closes and the details view opens on the new entry.
						// With neither checked, the dialog just closes.
						if (DeframeServer.this.createIsChecked || 
						       DeframeServer.this.detailIsChecked)
                        {
                           if (DeframeServer.this.createIsChecked)
                              DeframeServer.this.serverName.setText("");
                           else if (DeframeServer.this.detailIsChecked)
                           {
							  // The collection is built from newObjEntry, which createServer has
							  // just assigned, so this has to run after createServer.
							  DefaultObjectEntryCollection coll2 = new DefaultObjectEntryCollection(DeframeServer.this.newObjEntry);
                              DeframeServer.this.theDialog.dispose();
                              DeframeServer.this.theShell.showDetails( coll2, true);
                           }

                        }
                        else
                            DeframeServer.this.theDialog.dispose();
                        // The view is refreshed on every successful-name path, including after the
                        // dialog has been disposed.
                        DeframeServer.this.theShell.refreshCurrentView();
                     }
                     else
                     {
                       JOptionPane.showMessageDialog(null,writeOutput(DeframeServer.this.desnapRes.getString("CREATE_SERVER_MSG")),writeOutput(DeframeServer.this.desnapRes.getString("DEF_OBJ_LABEL")), JOptionPane.WARNING_MESSAGE);
                     }
                  }
               }
               else
               {
                  // The Cancel button was pressed. Dispose of the dialog.
                  DeframeServer.this.theDialog.dispose();
               }
            }

   } 


   private class CheckBoxHandler implements ItemListener
   {

      /**
       * Selecting either box disables the other, and clearing it enables the other again. This
       * keeps createIsChecked and detailIsChecked from both being true.
       */
      public void itemStateChanged(ItemEvent cbEvt)
      {
         if (cbEvt.getSource() == DeframeServer.this.detailCBox)
         {
            if(cbEvt.getStateChange() == ItemEvent.SELECTED)
            {
               DeframeServer.this.createCBox.setEnabled(false);
               DeframeServer.this.detailIsChecked = true;
            }
            else
            {
               DeframeServer.this.detailIsChecked = false;
               DeframeServer.this.createCBox.setEnabled(true);
            }
         }
         else
         {
            if(cbEvt.getStateChange() == ItemEvent.SELECTED)
            {
               DeframeServer.this.createIsChecked = true;
               DeframeServer.this.detailCBox.setEnabled(false);
            }
            else
            {
               DeframeServer.this.createIsChecked = false;
               DeframeServer.this.detailCBox.setEnabled(true);
            }
         }
      }

   } 

}
