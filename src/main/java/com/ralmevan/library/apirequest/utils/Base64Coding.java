/*
 * Turns bytes into Base64 text with java.util.Base64, either as one unbroken line or as MIME-style
 * lines.
 */
package com.ralmevan.library.apirequest.utils;

import java.util.Base64;

/*********************************************************
 * class Base64Coding
 * 
 *  standard Base64 encoding
 *********************************************************/
public class Base64Coding {
	
	/*********************************************************
	 * encodes bytes to a Base64 String
	 * 
	 * @param data	the bytes to encode
	 * @param lineBreaks	if the result is broken into lines of 76 characters
	 * @return	the Base64 String
	 *********************************************************/
	public static String encodeString(byte[] data, boolean lineBreaks){
		// The MIME encoder separates 76-character lines with CRLF and adds none after the last
		// line; the basic encoder never inserts line breaks.
		if(lineBreaks){
			return Base64.getMimeEncoder().encodeToString(data);
		}
		return Base64.getEncoder().encodeToString(data);
	}
	
}
