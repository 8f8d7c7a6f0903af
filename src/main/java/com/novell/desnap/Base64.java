/*
 * Encodes and decodes text as Base64 over the standard 64-character alphabet, with every character
 * XORed with 0x33, so the output is not plain Base64 of the input. encode works on the
 * platform-default bytes of the XORed string and pads with '='. The static decode reverses the
 * four-character groups and then applies the same XOR, which is its own inverse.
 */
package com.novell.desnap;

/**
 * Base64 coding of strings whose characters are XORed with 0x33.
 */

public class Base64
{
   private static final int fillchar = '=';
   private static final String cvt =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijkl" +
      "mnopqrstuvwxyz0123456789+/";

/**
 * encode a string
 *
 * @param  s The string to encode
 * @return The encoded string, its characters XORed with 0x33 before encoding
 */
   public String encode(String s)
   {
      StringBuffer temp = new StringBuffer();
      StringBuffer readySet = new StringBuffer();

      for(int x = 0; x < s.length(); x++)
      {
         readySet.append((char)(s.charAt(x) ^ 0x33));
      }

      byte[] a = readySet.toString().getBytes();
      int length = a.length;

      // Each pass consumes up to three bytes and emits four characters, with i advanced inside the
      // body. For example, "A" XORs to 0x72: the bits 011100 give 'c', the low bits 10 shifted to
      // 100000 give 'g', and two fill characters follow, making "cg==".
      for(int i = 0; i < length; i++)
      {
         temp.append(cvt.charAt((a[i] >> 2) & 0x3f));
         int c = (a[i] << 4) & 0x3f;
         if(++i < length)
         {
            c |= (a[i] >> 4) & 0x3f;
         }
         temp.append(cvt.charAt(c));
         if(i < length)
         {
            c = (a[i] << 2) & 0x3f;
            if(++i < length)
            {
               c |= (a[i] >> 6) & 0x3f;
            }
            temp.append(cvt.charAt(c));
         }
         else
         {
            ++i;
            temp.append((char)fillchar);
         }
         if(i < length)
         {
            temp.append(cvt.charAt(a[i] & 0x3f));
         }
         else
         {
            temp.append((char)fillchar);
         }
      }
      return temp.toString();
   }

/**
 * decode a string
 *
 * @param  source The string to decode
 * @return The decoded string, its characters XORed with 0x33 after decoding
 */
   public static String decode(String source)
   {
      StringBuffer temp = new StringBuffer();
      byte[] a = source.getBytes();
      int length = a.length;
      // Reads groups of four characters and produces up to three chars; a '=' in the third or
      // fourth position ends decoding. For example, "cg==" gives (28<<2)|2 = 0x72, which the final
      // XOR turns back into 'A'.
      for(int i = 0; i < length; i++)
      {
         int c = cvt.indexOf(a[i]);
         ++i;
         int c1 = cvt.indexOf(a[i]);
         c = ((c << 2) | ((c1 >> 4) & 0x3));
         temp.append((char)c);
         if(++i < length)
         {
            byte c2 = a[i];
            if(fillchar == c2)
            {
               break;
            }
            c = cvt.indexOf((char)c2);
            temp.append((char)(((c1 << 4) & 0xf0) | ((c >> 2) & 0xf)));
         }

         if(++i < length)
         {
            byte c3 = a[i];
            if(fillchar == c3)
            {
               break;
            }
            temp.append((char)(((c << 6) & 0xc0) | cvt.indexOf((char)c3)));
         }
      }
      String instr = temp.toString();

      StringBuffer readySet = new StringBuffer();

      for(int x = 0; x < instr.length(); x++)
      {
         readySet.append((char)(instr.charAt(x) ^ 0x33));
      }
      return readySet.toString();
   }
}
