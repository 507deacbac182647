/*
 * Inspects a raw response string; APIRequest keeps a list of these.
 */
package com.ralmevan.library.apirequest.modules;

public interface CheckModule {
	
	void check(String responseString);

}
