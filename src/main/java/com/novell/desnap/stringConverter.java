package com.novell.desnap;

//
// stringConverter is used to change single byte strings to double byte strings.  
// This conforms to UNICODE standards.  This is done to make Java appear compatible
// with PowerBuilder so that DSNAPWrapper still works correctly.  If we complete away
// with this conversion then DSNAPWrapper should handle single byte strings as well
// as double bytes strings correctly.
//
public class stringConverter {
    
    // constructer
    stringConverter( String single_double, String double_single) {
        this.s2dString = single_double;
        this.d2sString = double_single;
    }
    
    // Internal member variables
    private String s2dString = new String();
    private String d2sString = new String();

    // singleToDouble takes a single byte string and converts it to UNICODE (double byte) form.
    public byte[] singleToDouble() {
    
        // Some String holders
        StringBuffer tempString   = new StringBuffer();
        String finalString        =new String();
        
        // Change s2dString into a byte array, one byte a char whatever the platform's charset
        byte[] b=s2dString.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        
        // Create an output buffer that is twice the length of the input buffer
        byte[] b1=new byte[s2dString.length()*2];
        
        // Initalize variables
        int highBit;
        int mybyte1;
        
        int y=0;
        // The loop counts chars and indexes bytes: b holds one byte per char.
        for (int x=0;x < s2dString.length();x++) {
            
            //Get High Bit Value
            highBit=b[x] & 0x80;
            //Get Byte Value
            mybyte1=b[x] & 0xff;
           
            //If the High Bit is set save the byte value and its 0 too, as for any other char
            if (highBit != 0) {
                b1[y]=  new Byte(b[x]);
                y++;
                b1[y]= 0;
                y++;
             // Else insert extra 0 on byte boundary
            } else if (mybyte1 != 0) {
                b1[y]= new Byte(b[x]);
                y++;
                b1[y]= 0;
                y++;
             }
        }
        // Return b1[]
        return (b1);
    }
    
    public String doubleToSingle() {
        
        //Initialize variables
        int mybyte;
        int y=0;
        // Change d2sString into a byte array, one byte a char whatever the platform's charset
        byte[] b=d2sString.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        String finalString = new String();
        
        char[] mychar = new char[d2sString.length()];
        
        for (int x=0;x < d2sString.length();x++) {
            mybyte=b[x] & 0xff;
           
            if (mybyte != 0) {
                mychar[y] = (char) mybyte;
                y++;
            }
        }
        finalString = finalString + String.copyValueOf(mychar, 0, y);
        return finalString;
    }
}
