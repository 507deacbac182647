package com.ralmevan.library.apirequest;

import com.ralmevan.library.apirequest.interfaces.ShowProgressInterface;
import com.ralmevan.library.apirequest.interfaces.SystemInformationsInterface;
import com.ralmevan.library.apirequest.models.RequestModel;
import com.ralmevan.library.apirequest.modules.CheckModule;
import com.ralmevan.library.apirequest.standard.BackgroundTask;
import com.ralmevan.library.apirequest.utils.Base64Coding;
import com.ralmevan.library.apirequest.utils.HTTPServiceClient;
import com.ralmevan.library.apirequest.utils.Log;

import java.io.IOException;
import java.util.ArrayList;

/*********************************************************
 * class APIRequst
 * 
 *  Request
 *********************************************************/

public class APIRequest {

	protected static boolean DEBUG = false;
	protected String TAG = "APIRequest";
	
	protected String mAPIUrl;
	protected String mAPIVersion;
	protected String mAPITarget;
	
	protected APIRequestOnPreExecuteCallback mOnPreExecuteCallback = null;
	protected APIRequestOnPostExecuteCallback mOnPostExecuteCallback = null;
	
	protected RequestModel mRequestModel;
	protected ArrayList<CheckModule> checkModules = new ArrayList<CheckModule>();
	
	protected HTTPServiceClient mHTTPServiceClient;
	protected boolean mShowProgress = false;
	protected ShowProgressInterface mShowProgressInterface = null;
	
	protected boolean mSendSystemInformations = false;
	protected SystemInformationsInterface mSystemInformations = null;
	
	protected boolean mUseRequestErrorHandler = false;
	
	protected boolean mFinishAfterErrorHandler = true;
	
	protected String mResultString = null;
	
	
	/*********************************************************
	 * constructer of APIRequest
	 * 
	 * initializes the local Api url
	 * 
	 * @param	apiUrl	the api url of the local api
	 *********************************************************/
	public APIRequest(String apiUrl){
		// This constructor does not call init(). Call setTarget before addParameter,
		// setAuthorization or execute, because those use the objects init() creates.
		mAPIUrl = apiUrl;
		mAPIVersion = null;
	}
	
	/*********************************************************
	 * constructer of APIRequest
	 * 
	 * initializes the local Api url
	 * 
	 * @param	apiUrl	the api url of the local api
	 * @param	apiVersion	the api version
	 *********************************************************/
	public APIRequest(String apiUrl, String apiVersion){
		mAPIUrl = apiUrl;
		mAPIVersion = apiVersion;
		// Here init() builds the URL while mAPITarget is still null, which concatenates as "null".
		// setTarget rebuilds it.
		init();
	}
	
	/*********************************************************
	 * 
	 * add String to the tag (read String to a log)
	 * @param tag to add
	 *********************************************************/
	public void setTag(String tag){
		// Each call appends to this request's tag, e.g. "APIRequest - a - b".
		TAG += " - "+tag;
	}
	
	/*********************************************************
	 * 
	 * initailises and sets the local api target
	 * @param apiTarget
	 *********************************************************/
	public void setTarget(final String apiTarget){
		this.mAPITarget = apiTarget;
		// init() replaces both the request model and the HTTP client, so parameters and headers
		// added earlier are not carried over. Call this first.
		init();
	}
	
	/*********************************************************
	 * initailises the RequestModel and HTTPServiceClient
	 *********************************************************/
	protected void init(){
		initRequestModel();
		initHTTPServiceClient();
	}
	
	/*********************************************************
	 * init the RequestModel
	 *********************************************************/
	protected void initRequestModel(){
		// Each new model gets a fresh random request id.
		mRequestModel = new RequestModel(getRequestUrl());
	}
	
	/*********************************************************
	 * init the HTTPServiceClient
	 *********************************************************/
	protected void initHTTPServiceClient(){
		mHTTPServiceClient = new HTTPServiceClient(getRequestUrl(), HTTPServiceClient.RequestMethod.POST);
	}
	
	/*********************************************************
	 * get the full url of the local api
	 * 
	 * @return	String including api url, api version and api target
	 *********************************************************/
	protected String getRequestUrl() {
		// With url "base", version "v1" and target "users" this gives "base/v1/users". Without a
		// version it gives "base/users".
		if(mAPIVersion == null){
			return mAPIUrl+"/"+mAPITarget;
		}else{
			return mAPIUrl+"/"+mAPIVersion+"/"+mAPITarget;
		}
	}
	
	public void setAuthorization(String login, String password){
		String combination = login+":"+password;
		// Needs the client from init(). getBytes() uses the platform default charset. Example:
		// login "a" and password "b" give "Basic YTpi".
		mHTTPServiceClient.addHeader("Authorization", "Basic " + Base64Coding.encodeString(combination.getBytes(), false));
		// HTTP Basic Authorization
	}
	
	/*********************************************************
	 * set to send system informations
	 * 
	 *********************************************************/
	public void setSendSystemInformations(boolean send){
		mSendSystemInformations = send;
	}

	/*********************************************************
	 * set for using SystemInformationsInterface
	 * handler for getting system informations
	 *********************************************************/
	public void setSystemInformationsInterface(SystemInformationsInterface systemInformationsInterface){
		// A null handler is ignored and the previous one is kept.
		if(systemInformationsInterface != null){
			mSystemInformations = systemInformationsInterface;
		}
	}
	
	/*********************************************************
	 * set the ShowProgressInterface
	 * handler for showing the progress
	 *********************************************************/
	public void setShowProgressInterface(ShowProgressInterface showProgressInterface){
		mShowProgressInterface = showProgressInterface;
	}
	
	protected void initHTTPServiceClientSystemInformations(){
		// When enabled, mSystemInformations must be set. This runs on every execute(), so each
		// repeated execute appends another "system" parameter.
		if(mSendSystemInformations){
			addParameter("system", mSystemInformations.getSystemInformations().toString());
		}
	}
	
	
	/*********************************************************
	 *  set for using ShowProgressInterface
	 *  handler for showWaitingProgress
	 *********************************************************/
	public void setShowProgressDialog(boolean show){
		mShowProgress = show;
	}
	
	
	/*********************************************************
	 * adds parameter to the request
	 * 
	 * @param key	the key of the parameter
	 * @param value	the value of the parameter
	 *********************************************************/
	public void addParameter(String key, String value){
		// The client sends the values; the model records them for toJSONObject().
		mHTTPServiceClient.addParam(key, value);
		mRequestModel.addParameter(key, value);
	}
	
	/*********************************************************
	 * adds parameter to the request
	 * 
	 * @param key	the key of the parameter
	 * @param value	the value of the parameter
	 *********************************************************/
	public void addParameter(String key, int intValue) {
		mHTTPServiceClient.addParam(key, String.valueOf(intValue));
		mRequestModel.addParameter(key, String.valueOf(intValue));
	}
	
	/*********************************************************
	 * sets the Callback for when the Execution is Finished
	 * 
	 * @param callback	the execution callback that should be run
	 *********************************************************/
	public void setOnExecutionFinished(final APIRequestOnPostExecuteCallback callback){
		this.mOnPostExecuteCallback = callback;
	}
	
	/*********************************************************
	 * sets the Callback for before the Execution is starting
	 * 
	 * @param callback	the execution callback that should be run
	 *********************************************************/
	public void setOnPreExecute(final APIRequestOnPreExecuteCallback callback){
		this.mOnPreExecuteCallback = callback;
	}
	
	/*********************************************************
	 * 
	 * @param finish if the afterExecution method should be called if the rer errorHandler is active
	 *********************************************************/
	public void setFinishAfterErrorHandler(boolean finish){
		this.mFinishAfterErrorHandler = finish;
	}
	
	/*********************************************************
	 * this is the executing main method
	 * 
	 * including the background loding task
	 *********************************************************/
	public void execute(){
		System.out.println(getRequestUrl());
		// Added before the task starts so the background request includes it.
		initHTTPServiceClientSystemInformations();
		BackgroundTask task = new BackgroundTask(
				new APIRequestOnPreExecuteCallback() {
					@Override
					public void callCallback() {
						// Runs on the thread that called execute(), before the request thread is
						// started.
						if(mShowProgress){
							if(mShowProgressInterface != null){
								mShowProgressInterface.startShowingProgress();
							}
						}
						if(mOnPreExecuteCallback != null){
							mOnPreExecuteCallback.callCallback();
						}	
					}
				}, new APIRequestDoInBackgroundCallback() {
					@Override
					public String callCallback() {
						try {
							// The response travels through mResultString, not the return value;
							// this callback always returns null.
							mResultString = mHTTPServiceClient.request();
							System.out.println(mResultString);
						} catch (IOException e) {
							// Any failure sets mResultString to "failed", which afterExecution hands
							// to the post callback.
							error(e, 1, ("Error: IOException at the "+TAG+" request"));
						} catch(NullPointerException e) {
							error(e, 0, ("Error: NullPointerException at the "+TAG+" request"));
						} catch(Exception e){
							error(e, 0, ("Error: Exception at the "+TAG+" request"));
						}
						return null;
					}
				}, new APIRequestOnPostExecuteCallback() {
					@Override
					public void callCallback(String result) {
						afterExecution();
					}
				});
		task.run();
	}
	
	/*********************************************************
	 * this is automatically called at the end of the background loading task
	 *********************************************************/
	protected void afterExecution(){
		if(DEBUG) Log.d(TAG, "Finished "+TAG+" request");
		if(mResultString != null){
			if(!mResultString.equals("failed")){
				
			}
		}
		if(mUseRequestErrorHandler){
			if(!mResultString.equals("failed")){
				
			}	
		}
		// The user callback gets the response, or "failed" when the request failed.
		if(mOnPostExecuteCallback != null){
			if(mResultString != null){
				try {						
					mOnPostExecuteCallback.callCallback(mResultString);
				} catch(Exception e){
					// An exception thrown by the callback is caught here and sets
					// mResultString to "failed".
					error(e, 0, ("Error: Exception at the "+TAG+" afterExecution callback"));
				}
			}
		}
	}
	
	protected void error(Exception e, int errorID, String description) {
		// afterExecution tests for this marker.
		mResultString = "failed";
		System.out.println("error "+errorID+": "+description);
		e.printStackTrace();
	}
}
