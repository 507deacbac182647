package com.ralmevan.library.apirequest.interfaces;

import org.json.JSONObject;

/*********************************************************
 * SystemInformationsInterface
 * 
 * returns the system informations for every request
 *********************************************************/
public interface SystemInformationsInterface {
	
	/**
	 * Its toString() is sent as the "system" parameter on each execute().
	 */
	JSONObject getSystemInformations();

}
