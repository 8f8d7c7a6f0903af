package com.novell.desnap;

/**
 * Bit flags for ACL rights.
 *   32 FULL CONTROL
 *   16 OWNERSHIP
 *   8  PERMISSIONS
 *   4  EXECUTABLE
 *   2  WRITE
 *   1  READ
 */

public interface ACLHeader
{
   public static final short ACL_FULL = 32;
   public static final short ACL_OWNERSHIP = 16;
   public static final short ACL_PERMISSION = 8;
   public static final short ACL_EXECUTABLE = 4;
   public static final short ACL_WRITE = 2;
   public static final short ACL_READ = 1;
}
