/*
 * Shows a modal dialog that asks the user to type a path. The caller builds it with a parent frame
 * and a title. The constructor loads the locale's resource bundle into the static desnapRes, which
 * every instance shares and each new instance replaces. showDialog builds the window and blocks in
 * the modal show until a button's handler disposes it. After that, retOKStatus and retPath report
 * whether OK was pressed and what text was entered, so they are meaningful only after showDialog
 * returns.
 */
package com.novell.desnap;

import com.novell.desnap.utilities.JTextFieldLimit;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;

public class createManualDialog extends Frame {

  /**
   * Static, so constructing any instance reloads it for all instances.
   */
  static public ResourceBundle desnapRes = null;
  private Locale currentLocale = null;
  private Frame theWindow = null;
  private Container c = null;

  private JDialog manualDialog = null;
  private JTextField mPath = new JTextField("");
  private JButton okButton = null;
  private JButton cancelButton = null;
  private JTextFieldLimit validDigit = new JTextFieldLimit(100);

  /**
   * Becomes true only when OK is pressed. Cancel sets it false, and closing the window from its
   * frame fires no action, which leaves the earlier value.
   */
  private boolean isOK = false;
  /**
   * Stays null until OK is pressed. Cancel does not clear it.
   */
  private String manualPath = null;
  private String dialogTitle = null;
  public String lc = new String();

  /**
   * Encodes the string as UTF-8 into baos but returns the argument itself, so the labels show the
   * bundle strings unchanged. An IOException is printed and the same string is still returned.
   */
  String writeOutput(String utf8String)
  {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    
    try {
      Writer out = new OutputStreamWriter( baos, "UTF8");
      out.write(utf8String);
      out.close();
      
    } catch (IOException e) {e.printStackTrace();}
    
    return utf8String;
  }

  createManualDialog(Frame theWindow, String dialogTitle) {

    this.theWindow = theWindow;
    this.dialogTitle = dialogTitle;

    // Make it Locale sensitive
    CurrentLocale curLoc = new CurrentLocale (super.getLocale());
    currentLocale = curLoc.RetLocale();
    // getBundle throws MissingResourceException if no bundle of this name is found for the locale
    // or its fallbacks.
    desnapRes = ResourceBundle.getBundle ("com.novell.desnap.resources.DeframeResourceBundle", curLoc.RetLocale());

  }

  // Method which dislays the dialog
  public void showDialog() {

    // For Ok and Cancel Actionlistener
    ButtonHandler btnListener = null;

    // boxMainContainer stacks boxPan, the titled path field, above boxButtons. boxContainer holds
    // both in its centre.
    Container boxContainer      = new JPanel(new BorderLayout(0,0));
    Container boxMainContainer  = Box.createVerticalBox();
    Container boxButtons        = new JPanel(new BorderLayout(0,0));

    Container boxCredentials    = Box.createHorizontalBox();
    Container boxPassword       = Box.createHorizontalBox();
    JPanel boxPan               = new JPanel(new BorderLayout(0,0));

    Border etchedBorder         = new EtchedBorder();

    // Instantiating JButtons
    okButton  = new JButton(writeOutput(desnapRes.getString("OK_LABEL")));
    cancelButton  = new JButton(writeOutput(desnapRes.getString("CANCEL_LABEL")));

    // Instantiating JDialog with parent window, title and modality
    manualDialog  = new JDialog(theWindow, dialogTitle, true);

    // Set the size of the JDialog
    manualDialog.setSize(450,120);

    // Set the location of the JDialog
    manualDialog.setLocation(125,80);

    // Getting Container to add components
    c = manualDialog.getContentPane();

    boxPan.setBorder (new TitledBorder (etchedBorder, writeOutput(desnapRes.getString("ENTER_PATH_LABEL"))));

    // Giving the same minimum and maximum keeps the box layout from stretching or shrinking the
    // button away from 170 by 25.
    okButton.setMinimumSize(new Dimension(170, 25));
    okButton.setMaximumSize(new Dimension(170, 25));
    okButton.setMnemonic('O');
    btnListener = new ButtonHandler();
    // One handler serves both buttons and tells them apart by event source.
    okButton.addActionListener(btnListener);

    cancelButton.setMinimumSize(new Dimension(170, 25));
    cancelButton.setMaximumSize(new Dimension(170, 25));
    cancelButton.setMnemonic('C');
    cancelButton.addActionListener(btnListener);

    // Limit the length of the entered path
    mPath.setDocument(validDigit);
    // The 450 width matches the 450-wide dialog set above.
    mPath.setMinimumSize(new Dimension(450, 30));
    mPath.setMaximumSize(new Dimension(450, 30));

    boxCredentials.add(mPath);
    boxPan.add(boxCredentials, BorderLayout.CENTER);

    // The struts and buttons total 40 + 170 + 30 + 170 + 40 = 450, the dialog width.
    boxPassword.add(Box.createHorizontalStrut(40));
    boxPassword.add(okButton);
    boxPassword.add(Box.createHorizontalStrut(30));
    boxPassword.add(cancelButton);
    boxPassword.add(Box.createHorizontalStrut(40));
    boxButtons.add(boxPassword, BorderLayout.CENTER);

    boxMainContainer.add(boxPan);
    boxMainContainer.add(boxButtons);
    boxContainer.add(boxMainContainer, BorderLayout.CENTER);

    c.add (boxContainer);

    // A modal dialog, so this call does not return until a button handler disposes it or the
    // window is closed.
    manualDialog.show();

  }

  // Returns the OK status of the Dialog
  public boolean retOKStatus() {

    return isOK;

  }

  // Method which performs the functions when the OK or Cancel Button
  // is pressed.
    private class ButtonHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Any source other than okButton is treated as Cancel.
            if (e.getSource() == okButton) {

                manualDialog.dispose();

                // Set the Status of the Dialog
                isOK = true;

                // Retreive the Entered Path
                try {
                  // Copies the full text, offsets 0 to the document length. If
                  // BadLocationException is thrown, manualPath keeps its earlier value.
                  manualPath = mPath.getDocument().getText(0,mPath.getDocument().getLength());
                } catch (BadLocationException ble) {}

            } else {

                manualDialog.dispose();

                isOK = false;

             }
        }
    }

  // Returns the entered path
  public String retPath() {

    // Null if OK has never been pressed.
    return manualPath;
  }

}
