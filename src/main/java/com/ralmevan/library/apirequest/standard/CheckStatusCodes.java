/*
 * Parses the response as JSON and compares its "status" string with "-80" and "-81"; it returns
 * nothing.
 */
package com.ralmevan.library.apirequest.standard;

import com.ralmevan.library.apirequest.modules.CheckModule;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckStatusCodes implements CheckModule {

	@Override
	public void check(String responseString) {
		try {
			// A response that is not a JSON object, or that has no "status" key, throws
			// JSONException into the empty catch.
			JSONObject responseObject = new JSONObject(responseString);
			if(!responseObject.getString("status").equals("-80")){
				if(!responseObject.getString("status").equals("-81")){
					// no error
				}
			}
		} catch (JSONException e) {}
		
	}

}
