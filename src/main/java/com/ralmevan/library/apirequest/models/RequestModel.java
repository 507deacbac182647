/*
 * Records a request's target URL and its key/value parameters in insertion order, tags them with a
 * random id, and renders all of it as one JSON object. APIRequest adds each parameter here and to
 * its HTTP client in the same call, so this model mirrors what is sent.
 */
package com.ralmevan.library.apirequest.models;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestModel {
	
	private String mRequestTargetURL = "null";
	private ArrayList<ParameterModel> mParameterData;
	private int mRequestId;
	
	public RequestModel(String requestTargetURL){
		this.mRequestTargetURL = requestTargetURL;
		this.mParameterData =  new ArrayList<ParameterModel>();
		// The id is in 0..999999 from a fresh Random, so two requests can get the same id.
		this.mRequestId = new Random().nextInt(1000000);
	}
	
	/**
	 * Duplicate keys are kept as separate entries.
	 */
	public void addParameter(String key, String value){
		mParameterData.add(new ParameterModel(key, value));
	}
	
	public String getRequestTargetURL(){
		return mRequestTargetURL;
	}
	
	/**
	 * Returns the live list, so a caller's changes show up in this model and its JSON.
	 */
	public ArrayList<ParameterModel> getParameterData(){
		return mParameterData;
	}
	
	public int getId(){
		return mRequestId;
	}
	
	public JSONObject toJSONObject(){
		JSONObject object = new JSONObject();
		try {
			object.put("requestId", mRequestId);
			object.put("requestTargetURL", mRequestTargetURL);
			JSONArray parameters = new JSONArray();
			for(int i = 0; i<mParameterData.size(); i++){
				JSONObject parameterObject = new JSONObject();
				parameterObject.put("key", mParameterData.get(i).getKey());
				parameterObject.put("value", mParameterData.get(i).getValue());
				parameters.put(parameterObject);
			}
			object.put("parameters", parameters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	
}
