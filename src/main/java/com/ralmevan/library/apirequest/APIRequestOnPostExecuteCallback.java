package com.ralmevan.library.apirequest;

/*********************************************************
 * 
 * ExitCallback
 * callback that is used by other classes
 *********************************************************/
public interface APIRequestOnPostExecuteCallback {
	
	/**
	 * Receives the response text; APIRequest calls it only for results other than "failed".
	 */
	public abstract void callCallback(String result);
	
}
