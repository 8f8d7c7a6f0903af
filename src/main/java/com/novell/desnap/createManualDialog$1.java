/*
 * An empty class with no fields or methods.
 */
package com.novell.desnap;

class createManualDialog$1 { }
