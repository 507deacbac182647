package com.ralmevan.library.apirequest.standard;

import com.ralmevan.library.apirequest.APIRequestDoInBackgroundCallback;
import com.ralmevan.library.apirequest.APIRequestOnPostExecuteCallback;
import com.ralmevan.library.apirequest.APIRequestOnPreExecuteCallback;
import com.ralmevan.library.apirequest.interfaces.BackgroundTaskInterface;

/*********************************************************
 * class BackgroundTask
 * 
 *  used for Background Loading
 *********************************************************/
public class BackgroundTask implements BackgroundTaskInterface {

	private APIRequestOnPreExecuteCallback mOnPreExecuteCallback;
	private APIRequestDoInBackgroundCallback mDoInBackgroundCallback;
	private APIRequestOnPostExecuteCallback mOnPostExecuteCallback;
	
	private String mResult;
	
	/*********************************************************
	 * constructer of BackgroundTask
	 * 
	 * @param	onPreCallback
	 * @param	doInBackgroundCallback
	 * @param 	onPostCallback
	 *********************************************************/
	public BackgroundTask(APIRequestOnPreExecuteCallback onPreCallback, APIRequestDoInBackgroundCallback doInBackgroundCallback, APIRequestOnPostExecuteCallback onPostCallback){
		this.mOnPreExecuteCallback = onPreCallback;
		this.mDoInBackgroundCallback = doInBackgroundCallback;
		this.mOnPostExecuteCallback = onPostCallback;
	}

	/*********************************************************
	 * this is the executing method
	 * 
	 * includes all other needed task
	 *********************************************************/
	@Override
	public void run() {
		// The pre callback runs on the caller's thread, then the worker thread is started; it
		// runs the background callback and then the post callback.
		doBeforeTask();
		doTask();
	}

	/*********************************************************
	 * methods called before the doTask
	 *********************************************************/
	protected void doBeforeTask() {
		// A null pre callback is skipped.
		if(mOnPreExecuteCallback != null){
			mOnPreExecuteCallback.callCallback();
		}
		
	}
	/*********************************************************
	 * methods that do the "thread" things
	 * 
	 * included in Thread class
	 *********************************************************/
	protected void doTask() {
		// start() returns at once; the post step follows the background callback on the worker thread.
		new Thread(){
			@Override
			public void run() {
				mResult = mDoInBackgroundCallback.callCallback();
				doAfterTask();
			}
		}.start();
	}
	/*********************************************************
	 * methods called after the doTask
	 *********************************************************/
	protected void doAfterTask() {
		// Passes the result of the background callback.
		// The post callback must be non-null because it is not checked.
		mOnPostExecuteCallback.callCallback(mResult);
	}
}
