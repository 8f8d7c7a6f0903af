package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ServiceSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.snapin.VetoableSnapinListener;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Listens for veto events and keeps server and watchdog cross-references consistent when such
 * objects are deleted.
 */
public class desnapServiceSnapin extends Frame implements ServiceSnapin, VetoableSnapinListener {

  static public ResourceBundle desnapRes = null;
  private Shell shell = null;
  private NSObject theNS = null;
  private NDSNamespace ns = null;

  private ObjectEntryCollection OEC = null;
  private ObjectEntryEnumeration OEE = null;

  /**
   * These return resource keys, not display text.
   */
  public String getSnapinName () {

    return("DesnapServiceSnapin_Name");
  }

  public String getSnapinDescription () {

    return("DesnapServiceSnapin_Description");
  }

  public boolean initSnapin (InitSnapinInfo info) {

    shell = info.getShell();

    // Add the Vetoable Listener
    String[] event = {"Veto Delete NS Object",  "Veto Create NS Object", "Veto Move NS Object", "Veto Rename NS Object"};
    shell.addVetoableSnapinListener (this, event);

    // Make it Locale sensitive
    CurrentLocale curLoc = new CurrentLocale (super.getLocale());
    desnapRes =
    ResourceBundle.getBundle ("com.novell.desnap.resources.DeframeResourceBundle",
     curLoc.RetLocale());

    return(true);
  }

  public void shutdownSnapin() {

      shell.removeVetoableSnapinListener(this);

  }

  /**
  * A component is being removed from an attribute
  *
  * @param  value                       The name of the attribute from which
  * the component is being removed.
  * @param  component                   The component being removed.
  * @param  attribute                   The attribute from which matching
  * components are removed.
  * @param  entry                       The object entry for which the attribute
  * is being removed.
  * @param  namespace                   The namespace to which the object belongs
  *
  */
  public void removingComponent(String value, Object component, ObjectAttribute attribute, ObjectEntry entry, NDSNamespace namespace) {

    /** The syntax of attribute */
    NDSSyntax theAttributeSyntax = null;

    // The syntax is fetched but unused here; the lookup still runs and can raise the exceptions
    // handled below.
    try {
        // Getting the attribute Schema component
        theAttributeSyntax = (NDSSyntax)(((AdminNamespace)namespace).getAttributeDefinition(entry, value).getSyntax());

        Enumeration theComponents = attribute.getValueComponents();

        while (theComponents.hasMoreElements()) {
          ValueComponent theCurrentComponent = (ValueComponent) theComponents.nextElement();

          // Components are matched by their string form, so every component whose text equals the
          // given value is removed, including duplicates.
          if ( theCurrentComponent.toString().compareTo( component.toString()) == 0 )
              attribute.removeComponent(theCurrentComponent);
        }

      } catch ( SPIException spiex) {
        JOptionPane.showMessageDialog(null, desnapRes.getString("SPIEXCEPTION") + spiex.getLocalizedMessage());
      } catch ( NamespaceException nsex) {
        JOptionPane.showMessageDialog(null, desnapRes.getString("NAMESPACE_EXCEPTION") + nsex.getLocalizedMessage());
      }
  }

  /**
  * A component is being replaced in an attribute
  *
  * @param  value                       The name of the attribute for which
  * the component is being replaced
  * @param  component                   The new value of the component
  * @param  attribute                   The attribute whose first component
  * is replaced
  * @param  entry                       The object entry for which the attribute
  * is being replaced
  * @param  namespace                   The namespace to which the object belongs
  *
  */
  public void replacingComponent(String value, Object component, ObjectAttribute attribute, ObjectEntry entry, NDSNamespace namespace) {

      /** The syntax of attribute */
      NDSSyntax theAttributeSyntax = null;

      /** Value component containing the value */
      ValueComponent theCurrentComponent = null;
      ValueComponent theNewComponent = null;

      // Only the first component is replaced; if the attribute has no components, nextElement
      // throws NoSuchElementException, which these catches do not handle. A failure is shown.
      try {
        // Getting the attribute Schema component
        theAttributeSyntax = (NDSSyntax)(((AdminNamespace)namespace).getAttributeDefinition(entry, value).getSyntax());
        Enumeration theComponents = attribute.getValueComponents();

        theCurrentComponent = (ValueComponent) theComponents.nextElement();

        // The new value goes through the attribute syntax so it takes the type the namespace
        // expects.
        theNewComponent = theAttributeSyntax.createValueComponent(component);

        attribute.replaceComponent(theCurrentComponent, theNewComponent);

      } catch (SPIException spexp) {
        JOptionPane.showMessageDialog(null, desnapRes.getString("SPIEXCEPTION") + spexp.getLocalizedMessage());
      } catch (ComponentCreationException cce) {
        JOptionPane.showMessageDialog(null, desnapRes.getString("COMPONENT_CREATION_EXCEPTION") + cce.getLocalizedMessage());
      } catch (NamespaceException nsex) {
        JOptionPane.showMessageDialog(null, desnapRes.getString("NAMESPACE_EXCEPTION") + nsex.getLocalizedMessage());
      }
  }

  // Vetoable Listener which listens to Veto Events and performs functions
  public void vetoableSnapinListener (SnapinEvent event) throws SnapinVetoException {

    ValueComponent theCurrentComponent = null;

    ObjectAttribute theAttribute = null;

    // Retreive the selected Objects
    OEC = shell.getViewSelections();

    // If Delete NS Object, then Perform the Back LInk discovery
    if (event.getEvent().compareTo("Veto Delete NS Object") == 0) {

      // A null selection leaves nothing to enumerate.
      if (OEC != null)
        OEE = OEC.elements();
      String theServer = null;
      ObjectEntry theOE = null;
      NSObject theNSObj = null;

      if (OEC != null) {

        // Enumerate through the List of Objects
        while (OEE.hasMoreElements()) {

          theOE = OEE.next();

          // Get the FullName of the Object
          String theFullName = theOE.getFullName();

          // Skip the Tree Name
          StringTokenizer theTokens = new StringTokenizer(theFullName, "/", false);
          // The first path component is the tree name; the second is taken as the object's name,
          // so a full name with fewer than two components throws NoSuchElementException.
          theTokens.nextToken();

          // Get the Object Name
          String theServName = theTokens.nextToken();

          // Get Current objectTypes Name space
          ns = (NDSNamespace) theOE.getObjectType().getNamespace();

          // A failed read of the object is shown and the object is skipped; the catch at the
          // end covers any other null met while processing it.
          try {

            theNSObj = null;
            try {

              // Get the Current Selected Object
              theNSObj   = ((AdminNamespace)ns).getDetails(theOE);

            } catch (SPIException snpex) {
              JOptionPane.showMessageDialog(null, desnapRes.getString("SPIEXCEPTION") + snpex.getLocalizedMessage());
              continue;
            }

            // A deleted server must be removed from every watchdog that still refers to it as
            // primary or backup.
            if(theOE.getTypeName().compareTo("deframeServer") == 0) {

              theServer = theServName;

              theAttribute = theNSObj.getAttribute("App:Associations");

              if (theAttribute != null) {

                // Enumerate through the collection of Associations to
                // look for association of the current object to be deleted
                Enumeration theComponents = theAttribute.getValueComponents();

                while (theComponents.hasMoreElements()) {

                  theCurrentComponent = (ValueComponent) theComponents.nextElement();

                  // Get the Current Association Name
                  String theAsso = theCurrentComponent.toString();

                  // Strip the last two characters of the Current Association
                  theAsso = theAsso.substring(0, theAsso.length()-2);

                  // Build the Distinguished Name of the Association
                  String theDName = theOE.getRoot() + "/" + theAsso;

                    try {

                      // Retreive ObjectEntry of Associated Objects ( WatchDog Objects)
                      ObjectEntry theOEA = ((AdminNamespace)ns).getObjectEntry(theDName);

                      // Retreive the Associated Objects (WatchDog Objects)
                      NSObject theNSObjA  = ((AdminNamespace)ns).getDetails(theOEA);

                       // Get DeframeWatchDogBkUpServer for the Current Associated WatchDog Object
                      ObjectAttribute theWBAttr = theNSObjA.getAttribute("deframeWatchDogBkUpServer");

                      // If server is a BackUp, remove it from the WatchDog
                      if ((theWBAttr != null) && (theServer.compareTo(theWBAttr.toString()) == 0))
                        removingComponent("deframeAppServers", theServer, theWBAttr, theOEA, ns);

                      // Write the attributes back to the Associated WatchDog Object using Update
                      ((AdminNamespace)ns).update(theNSObjA);

                    } catch (SPIException spex) {
                      JOptionPane.showMessageDialog(null, desnapRes.getString("SPIEXCEPTION") + spex.getLocalizedMessage());
                    }
                }
              }

              // get the Server Watchdog Attribute
              theAttribute = theNSObj.getAttribute("deframeServerWatchDogs");

              if (theAttribute != null) {

                // Enumerate through the collection of WatchDogs
                // to look for WatchDog of current object to be deleted
                Enumeration theComponents = theAttribute.getValueComponents();

                while (theComponents.hasMoreElements()) {

                  theCurrentComponent = (ValueComponent) theComponents.nextElement();

                  // Get the Current WatchDog Name
                  String theAsso = theCurrentComponent.toString();

                  // Build the Distinguished Name of the WatchDog Object
                  String theDName =  theOE.getRoot() + "/" + theAsso;

                    try {

                      // Retreive ObjectEntry of Associated WatchDog Object
                      ObjectEntry theOEA = ((AdminNamespace)ns).getObjectEntry(theDName);

                      // Retreive the Associated WatchDog Object
                      NSObject theNSObjA  = ((AdminNamespace)ns).getDetails(theOEA);

                      // Get DeframeWatchDogBkUpServer for the Current WatchDog Object
                      // Delete the Attribute, if current object to be deleted matches
                      ObjectAttribute theWBAttr = theNSObjA.getAttribute("deframeWatchDogBkUpServer");
                      // The backup attribute is deleted first if it names this server, but
                      // theWBAttr still holds the fetched value for the check below.
                      if ((theWBAttr != null) && (theServer.compareTo(theWBAttr.toString()) == 0))
                        theNSObjA.deleteAttribute("deframeWatchDogBkUpServer");

                      // Get DeframeWatchDogServer for the Current WatchDog Object
                      // Delete the Attribute, if current object to be deleted matches
                      // and the Watchdog also doesnot have a Backup server
                      // otherwise replace the Backup server with the WatchDog Server
                      // and remove the BackUp Server Attribute for the current WatchDog Object
                      ObjectAttribute theDBAttr = theNSObjA.getAttribute("deframeWatchDogServer");
                      // If a backup exists, it is promoted to primary before being cleared;
                      // otherwise the primary attribute is dropped and the watchdog has no server.
                      if ((theDBAttr != null) && (theServer.compareTo(theDBAttr.toString()) == 0)) {

                        if (theWBAttr != null) {

                          String theServerName = theWBAttr.toString();

                          // The backup name is copied into a new String before it replaces the
                          // primary value.
                          replacingComponent("deframeWatchDogServer", new String(theServerName), theDBAttr, theOEA, ns);

                          // The backup goes only once it is the primary, so a failed replace keeps it.
                          if (theServerName.compareTo(theDBAttr.toString()) == 0)
                            theNSObjA.deleteAttribute("deframeWatchDogBkUpServer");

                        } else
                          theNSObjA.deleteAttribute("deframeWatchDogServer");
                      }

                     // Write the attributes back to the Associated WatchDog Object using Update
                      ((AdminNamespace)ns).update(theNSObjA);

                    } catch (SPIException spex) {
                      JOptionPane.showMessageDialog(null, desnapRes.getString("SPIEXCEPTION") + spex.getLocalizedMessage());
                    } catch (NamespaceException nsex) {
                      JOptionPane.showMessageDialog(null, desnapRes.getString("NAMESPACE_EXCEPTION") + nsex.getLocalizedMessage());
                    }
                }
              }

            } else if(theOE.getTypeName().compareTo("deframeWatchDog") == 0) {

              // A deleted watchdog is removed from the watchdog lists of both its primary and
              // backup servers.
              String theWatchDog = theServName;

              // Get the Watchdog Server Attribute, if it exists
              theAttribute = theNSObj.getAttribute("deframeWatchDogServer");

              // Delete the Watchdog from the Associated Server Object
              if (theAttribute != null) {

                // Names are built relative to the tree root, matching how the server branch
                // resolves them.
                String theDName = theOE.getRoot() + "/" + theAttribute.toString();

                try {

                  ObjectEntry theOEA = ((AdminNamespace)ns).getObjectEntry(theDName);

                  // Retreive the Associated Objects (Server Objects)
                  NSObject theNSObjA  = ((AdminNamespace)ns).getDetails(theOEA);
                  ObjectAttribute theDBAttr = null;

                  // Get the deframeServerWatchDogs of the Associated Server Object, if it exists
                  // Remove the current WatchDog from the Associated Server's Attribute
                  theDBAttr = theNSObjA.getAttribute("deframeServerWatchDogs");
                  if (theDBAttr != null) {

                    removingComponent("deframeServerWatchDogs", theWatchDog, theDBAttr, theOEA, ns);
                    ((AdminNamespace)ns).update(theNSObjA);
                  }

                } catch (SPIException spex) {
                  JOptionPane.showMessageDialog(null, desnapRes.getString("SPIEXCEPTION") + spex.getLocalizedMessage());
                }
              }

              // Get the WatchDog BackUp Server Attribute, if it exists
              theAttribute = theNSObj.getAttribute("deframeWatchDogBkUpServer");

              // Delete the Watchdog from the Associated BackUp Server, if it exists
              if (theAttribute != null) {

                String theDName = theOE.getRoot() + "/" + theAttribute.toString();

                try {

                  ObjectEntry theOEA = ((AdminNamespace)ns).getObjectEntry(theDName);

                  // Retreive the Associated Objects (Server Objects)
                  NSObject theNSObjA  = ((AdminNamespace)ns).getDetails(theOEA);
                  ObjectAttribute theDBAttr = null;

                  // Get the deframeServerWatchDogs of the Associated BackUp Server Object, if it exists
                  // Remove the current WatchDog from the Associated Server's Attribute
                  theDBAttr = theNSObjA.getAttribute("deframeServerWatchDogs");
                  if (theDBAttr != null) {

                    removingComponent("deframeServerWatchDogs", theWatchDog, theDBAttr, theOEA, ns);
                    ((AdminNamespace)ns).update(theNSObjA);

                  }
                } catch (SPIException spex) {
                  JOptionPane.showMessageDialog(null, desnapRes.getString("SPIEXCEPTION") + spex.getLocalizedMessage());
                }
              }
            }

          } catch (NullPointerException npe) {}
        }
      }

      // The selection is cleared so no later event reuses a stale collection.
      OEC = null;

    } else if (event.getEvent().compareTo("Veto Move NS Object") == 0) {

      // Nothing to do for a move

    } else if (event.getEvent().compareTo("Veto Rename NS Object") == 0) {

      // Rename reads the selection again, so this branch never depends on state left over from the
      // delete branch.
      OEC = shell.getViewSelections();

      // Enumerate through the selected Objects in the table view
      OEE = OEC.elements();

      ObjectEntry theOE = null;

      while(OEE.hasMoreElements()) {

        // Get the Current Objects OE
        theOE = OEE.next();

        if(theOE.getTypeName().compareTo("User") == 0) {

          // Get the FullName of the Object
          String theFullName = theOE.getFullName();

          // Skip the first two name components
          StringTokenizer theTokens = new StringTokenizer(theFullName,"/",false);
          // Both tokens are discarded; a full name with fewer than two components throws
          // NoSuchElementException.
          theTokens.nextToken();
          theTokens.nextToken();

          // Get Current objectTypes Name space
          ns = (NDSNamespace) theOE.getObjectType().getNamespace();
          String theUser = theOE.getName();

          // Refresh Current selection
          shell.refreshCurrentTreeSelection();

          // The result is thrown away, and an empty selection here throws.
          shell.getCurrentSelections().elements().next();

          // Read the details of the password administrator
          if(theUser.compareTo("PASS_ADMIN")==0) {

            try {

              ((AdminNamespace)ns).getDetails(theOE);

            } catch (SPIException spexp) {}
          }
        }
      }
    }
  }
}
