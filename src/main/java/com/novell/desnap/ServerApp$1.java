/*
 * Empty package-private class; it declares no fields, methods or state.
 */
package com.novell.desnap;

class ServerApp$1
{
}
