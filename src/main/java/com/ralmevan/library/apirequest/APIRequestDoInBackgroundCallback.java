/*
 * Work that BackgroundTask runs on its worker thread; the returned string reaches the post
 * callback.
 */
package com.ralmevan.library.apirequest;

public interface APIRequestDoInBackgroundCallback {
	
	public abstract String callCallback();

}
