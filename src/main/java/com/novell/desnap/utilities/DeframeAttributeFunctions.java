package com.novell.desnap.utilities;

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
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.desnap.CurrentLocale;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Attribute helpers for the user page. Each value is built through the syntax of the attribute's
 * definition for oe. They change the NSObject copy in memory only; nothing is sent to the
 * directory until the caller updates that NSObject. A failure is shown in a message box and
 * leaves the copy as it was.
 */
public class DeframeAttributeFunctions
{
	private ResourceBundle desnapRes = null;

	public DeframeAttributeFunctions()
	{
		// The bundle is loaded once, in the locale CurrentLocale returns for the default locale.
		CurrentLocale cur_Locale = new CurrentLocale(Locale.getDefault());
		desnapRes = ResourceBundle.getBundle("com.novell.desnap.resources.DeframeResourceBundle",
			cur_Locale.RetLocale());
	}

	/**
	 * A new single-valued attribute is built and attached to theOE. A caller that needs the new
	 * attribute fetches it from the NSObject.
	 */
	public void addingAttribute(String attrName, Object theValue, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
	{
		try
		{
			AttributeDefinition atrDef=((AdminNamespace)theNamespa).getAttributeDefinition(oe, attrName);
			ObjectAttribute TAttr = new ObjectAttribute(atrDef);
			TAttr.addComponent(((NDSSyntax)atrDef.getSyntax()).createValueComponent(theValue));
			// The attribute is attached only as the last step, so any earlier failure leaves theOE
			// without it.
			theOE.addAttribute(TAttr);
		}
		catch(SPIException | ComponentCreationException | NamespaceException e)
		{
			showFailure(e);
		}
	}

	/**
	 * The value is added to TAttr, an attribute of theOE.
	 */
	public void addingComponent(String attrName, Object theValue, ObjectAttribute TAttr, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
	{
		try
		{
			// The value is built before addComponent runs, so a value that cannot be built leaves
			// TAttr as it was.
			TAttr.addComponent(valueOf(attrName, theValue, oe, theNamespa));
		}
		catch(SPIException | ComponentCreationException | NamespaceException e)
		{
			showFailure(e);
		}
	}

	/**
	 * Only the first stored value is replaced. On a multi-valued attribute the remaining values
	 * stay in place, and the attribute must already hold at least one value, or nextElement
	 * throws.
	 */
	public void replacingComponent(String attrName, Object theValue, ObjectAttribute TAttr, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
	{
		try
		{
			// The new value is built before the old one is looked up, so a value that cannot be
			// built leaves the attribute untouched.
			ValueComponent theVComp = valueOf(attrName, theValue, oe, theNamespa);
			// An empty attribute makes nextElement throw NoSuchElementException. That is not among
			// the caught kinds, so it reaches the caller.
			TAttr.replaceComponent((ValueComponent)(TAttr.getValueComponents().nextElement()), theVComp);
		}
		catch(SPIException | ComponentCreationException | NamespaceException e)
		{
			showFailure(e);
		}
	}

	/**
	 * The value to remove is rebuilt from theValue through the attribute's syntax, so it has to
	 * match the stored value's form exactly for anything to be removed.
	 */
	public void removingComponent(String attrName, Object theValue, ObjectAttribute TAttr, ObjectEntry oe, NSObject theOE, NDSNamespace theNamespa)
	{
		try
		{
			TAttr.removeComponent(valueOf(attrName, theValue, oe, theNamespa));
		}
		catch(SPIException | ComponentCreationException | NamespaceException e)
		{
			showFailure(e);
		}
	}

	/**
	 * The value built through the syntax of the attribute's definition for oe.
	 */
	private ValueComponent valueOf(String attrName, Object theValue, ObjectEntry oe, NDSNamespace theNamespa) throws SPIException, NamespaceException, ComponentCreationException
	{
		AttributeDefinition atrDef=((AdminNamespace)theNamespa).getAttributeDefinition(oe, attrName);
		return ((NDSSyntax)atrDef.getSyntax()).createValueComponent(theValue);
	}

	/**
	 * Shows the failure in a message box, after the bundle's text for its kind.
	 */
	private void showFailure(Exception e)
	{
		// Only the three caught kinds reach here, so anything that is neither of the first two is
		// a NamespaceException.
		String key = e instanceof SPIException ? "SPIEXCEPTION" : e instanceof ComponentCreationException ? "COMPONENT_CREATION_EXCEPTION" : "NAMESPACE_EXCEPTION";
		// The exception's message follows the bundle's text with nothing between them.
		JOptionPane.showMessageDialog(null, desnapRes.getString(key)+e.getLocalizedMessage());
	}
}
