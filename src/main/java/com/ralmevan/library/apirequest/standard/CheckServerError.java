/*
 * Parses the response as JSON and follows the case where both "response" and "error" are the text
 * "null"; it returns nothing and throws nothing.
 */
package com.ralmevan.library.apirequest.standard;

import com.ralmevan.library.apirequest.modules.CheckModule;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckServerError implements CheckModule {

	@Override
	public void check(String responseString) {
		// A response that is not a JSON object ends in the empty catch.
		try {
			JSONObject responseObject = new JSONObject(responseString);
			if(responseObject.has("response")){
				if(responseObject.getString("response").equals("null")){
					if(responseObject.has("error")){
						if(responseObject.getString("error").equals("null")){
							// no error
						}
					}
				}
			}
		} catch (JSONException e) {}
		
	}

}
