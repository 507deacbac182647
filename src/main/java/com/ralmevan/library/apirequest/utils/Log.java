/*
 * Prints debug lines to standard output as D/tag: message; there is only this one level and no
 * filtering.
 */
package com.ralmevan.library.apirequest.utils;

/*********************************************************
 * class Log
 * 
 *  writes log lines to the standard output
 *********************************************************/
public class Log {
	
	/*********************************************************
	 * writes a debug line
	 * 
	 * @param tag	the tag of the writer
	 * @param message	the message to write
	 *********************************************************/
	public static void d(String tag, String message){
		// String concatenation prints a null tag or message as the text null.
		System.out.println("D/"+tag+": "+message);
	}
	
}
