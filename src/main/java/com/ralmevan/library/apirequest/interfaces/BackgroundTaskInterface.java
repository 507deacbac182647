package com.ralmevan.library.apirequest.interfaces;

/*********************************************************
 * runs a task that does its work in a background thread
 *
 *********************************************************/
public interface BackgroundTaskInterface {
	
	/**
	 * BackgroundTask runs the pre, background and post steps in that order.
	 */
	public void run();
	
}
