package com.ralmevan.library.apirequest;

/*********************************************************
 * 
 * ExitCallback
 * callback that is used by other classes
 *********************************************************/
public interface APIRequestOnPostExecuteCallback {
	
	/**
	 * Receives the response text, or "failed" when the request failed.
	 */
	public abstract void callCallback(String result);
	
}
