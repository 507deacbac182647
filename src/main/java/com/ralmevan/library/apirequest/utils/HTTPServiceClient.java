/*
 * Gathers headers and form parameters, then request() encodes the parameters into a UTF-8
 * application/x-www-form-urlencoded body, sends it with the chosen method and returns the whole
 * response as a UTF-8 string. Both lists keep insertion order and are never cleared, so a second
 * request() resends everything added so far.
 */
package com.ralmevan.library.apirequest.utils;

import com.ralmevan.library.apirequest.models.ParameterModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/*********************************************************
 * class HTTPServiceClient
 * 
 *  sends one HTTP request with headers and form parameters
 *********************************************************/
public class HTTPServiceClient {
	
	/**
	 * Only POST exists, and request() always opens the output stream and writes a body, even an
	 * empty one.
	 */
	public enum RequestMethod {
		POST
	}
	
	private String mUrl;
	private RequestMethod mRequestMethod;
	private ArrayList<ParameterModel> mHeaders = new ArrayList<ParameterModel>();
	private ArrayList<ParameterModel> mParams = new ArrayList<ParameterModel>();
	
	public HTTPServiceClient(String url, RequestMethod requestMethod){
		this.mUrl = url;
		this.mRequestMethod = requestMethod;
	}
	
	public void addHeader(String name, String value){
		mHeaders.add(new ParameterModel(name, value));
	}
	
	public void addParam(String key, String value){
		mParams.add(new ParameterModel(key, value));
	}
	
	/*********************************************************
	 * sends the request
	 * 
	 * @return	the response body
	 * @throws IOException	if the connection fails or the server answers an error status
	 *********************************************************/
	public String request() throws IOException {
		StringBuilder body = new StringBuilder();
		for(ParameterModel param : mParams){
			// The ampersand goes only between pairs, so no parameters give an empty body and one
			// parameter gives no separator.
			if(body.length() > 0){
				body.append('&');
			}
			// Keys and values are both form-encoded: key name with value a b&c becomes
			// name=a+b%26c.
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
		try {
			connection.setRequestMethod(mRequestMethod.name());
			for(ParameterModel header : mHeaders){
				connection.addRequestProperty(header.getKey(), header.getValue());
			}
			// Set after the custom headers, so it replaces any Content-Type given through
			// addHeader.
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			// Closing the output stream ends the body before the response is read.
			out.close();
			// throws an IOException when the server answers an error status
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for(int read; (read = in.read(buffer)) != -1; ){
				response.write(buffer, 0, read);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return response.toString("UTF-8");
		} finally {
			// Runs on success and on an IOException alike, so the connection is released either
			// way.
			connection.disconnect();
		}
	}
	
}
