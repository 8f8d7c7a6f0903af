/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.novell.desnap;

class AttrMigrationMenu$1
{
}
