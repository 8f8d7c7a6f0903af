/*
 * Turns a hex string into text by reading it two digits at a time, making one char from each
 * pair's value and dropping every "00" pair. HexToBytes first copies the non-zero pairs into a
 * buffer and counts their digits in hCharCounter; HexToString then parses exactly that many
 * digits.
 */
package com.novell.desnap;

public class HexDecode{
    private String hexString = null;
    private String strString = null;
    private int hCharCounter = 0;
    
	HexDecode(String inputHexString){
		hexString = inputHexString;
	}
	/**
	 * The input needs an even length and at least as many chars as hexString, since pairs are read
	 * up to hexString's length.
	 */
	public char[] HexToBytes(String s){
	    char[] hCh = s.toCharArray();
	    char[] ch1 = new char[2];
	    char[] chfinal = new char[hexString.length()];
	    for(int i1 = 0;i1 < hexString.length();i1+=2){
	        	ch1[0] = hCh[i1];
	    	    ch1[1] = hCh[i1+1];
	        	if((ch1[0] == '0') && (ch1[1] == '0')){
	        	    //** Skip "00" pairs
	        	} else {
	        	    chfinal[hCharCounter] = ch1[0];
	        	    hCharCounter++;
	        	    chfinal[hCharCounter] = ch1[1];
	        	    hCharCounter++;
	        	}
	    }
	    return chfinal;
	}
	
	public String HexToString(){
	    long l = 0L;
	    int j3 = 0;
	    int z = 0;
	    int k3 = hexString.length();
	    char[] hChPair = new char[2];
	    char[] hchString = hexString.toCharArray();
	    // Sized to half the input: for "410042" it holds 3 chars, the pairs 41 and 42 give 'A' and
	    // 'B', and the skipped "00" leaves the last slot as the zero char.
	    char[] chfinal = new char[k3/2];
	    char[] chfinal1 = new char[hexString.length()];
	    String strtemp = new String();
	    
	    hchString =  HexToBytes(hexString);
	    
	    for(int x1 = 0;x1 < hCharCounter;x1+=2){
	        hChPair[0] = hchString[x1];
	        hChPair[1] = hchString[x1+1];
	        
	        strtemp = String.copyValueOf(hChPair);
	        if(strtemp.compareTo("00") != 0){
	           l = 0L;
	           // Base-16 parse of the pair; a non-hex digit throws NumberFormatException.
	           l = Long.parseLong(strtemp,16);
	           chfinal[z] = (char)l;
	           z++;	        
	        }
	    }

	   return(String.copyValueOf(chfinal));

	}

	}
