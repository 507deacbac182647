/*
 * Registers a device with the charts backend by building one APIRequest with credentials and six
 * named parameters, then executing it with a callback that receives the result string.
 */
package com.ralmevan.musiccharts.api;

import com.ralmevan.library.apirequest.APIRequest;
import com.ralmevan.library.apirequest.APIRequestOnPostExecuteCallback;

public class RegisterDeviceRequest{

	/*
		Params: deviceId, GCMId, chartsConfigId, systemLanguage, model, appVersion
	*/
	public static void registerDeviceRequest(String deviceId, String GCMId, String systemLanguage, String model, String appVersion, String chartsConfigId) {
		// The base URL comes from the musiccharts.api.url system property, falling back to the
		// built-in address when that property is unset.
		APIRequest apiRequest = new APIRequest(System.getProperty("musiccharts.api.url", "https://charts-api.example/api"));
		apiRequest.setTarget("registerDevice/index.php");
		apiRequest.setAuthorization("android", "API_PASSWORD_PLACEHOLDER");

		apiRequest.addParameter("deviceId", deviceId);
		apiRequest.addParameter("GCMId", GCMId);
		// chartsConfigId is sent third but is the method's last argument, so callers must pass it
		// after appVersion.
		apiRequest.addParameter("chartsConfigId", chartsConfigId);
		apiRequest.addParameter("systemLanguage", systemLanguage);
		apiRequest.addParameter("model", model);
		apiRequest.addParameter("appVersion", appVersion);

		apiRequest.setOnExecutionFinished(new APIRequestOnPostExecuteCallback() {

			@Override
			public void callCallback(String result) {

			}
		});

		apiRequest.execute();
	}


}
