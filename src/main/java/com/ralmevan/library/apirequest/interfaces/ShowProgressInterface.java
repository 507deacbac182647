/*
 * Progress display hooks; APIRequest calls just startShowingProgress, from its pre step, and only
 * when progress display is switched on.
 */
package com.ralmevan.library.apirequest.interfaces;

/*********************************************************
* ShowProgressInterface
*
*********************************************************/ 
public interface ShowProgressInterface {
	
	public void initShowingProgress();
	public void startShowingProgress();
	public void updateProgress(int written, int total);
	public void finishedProgress();
}
