/*
 * Holds one key and value pair that HTTPServiceClient uses for both headers and form parameters;
 * having no setters, a pair keeps whatever its constructor got, null included.
 */
package com.ralmevan.library.apirequest.models;

/*********************************************************
 * class ParameterModel
 * 
 *  one key and value of a request
 *********************************************************/
public class ParameterModel {
	
	private String mKey;
	private String mValue;
	
	public ParameterModel(String key, String value){
		this.mKey = key;
		this.mValue = value;
	}
	
	public String getKey(){
		return mKey;
	}
	
	public String getValue(){
		return mValue;
	}
	
}
