/*
 * An empty package-private class with no fields, methods or behavior.
 */
package com.novell.desnap;

class createACLRightsDialog$1 {}
