/*
 * Step that BackgroundTask runs on the caller's thread before it starts the worker thread.
 */
package com.ralmevan.library.apirequest;

public interface APIRequestOnPreExecuteCallback {
	
	public abstract void callCallback();

}
