package com.ralmevan.library.apirequest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class APIRequestTest {

	private LoopbackServer mServer;

	@BeforeEach
	public void startServer() throws Exception {
		mServer = new LoopbackServer();
	}

	@AfterEach
	public void stopServer() {
		mServer.close();
	}

	@Test
	public void postsParametersToVersionAndTarget() throws Exception {
		APIRequest request = new APIRequest(mServer.url(), "v1");
		request.setTarget("users");
		request.addParameter("name", "a b&c");
		request.addParameter("count", 3);
		request.execute();
		LoopbackServer.Received received = mServer.take();
		assertEquals("POST", received.method);
		assertEquals("/v1/users", received.path);
		assertEquals("name=a+b%26c&count=3", received.body);

		request = new APIRequest(mServer.url());
		request.setTarget("users");
		request.execute();
		assertEquals("/users", mServer.take().path);
	}

	@Test
	public void sendsBasicAuthorization() throws Exception {
		APIRequest request = new APIRequest(mServer.url());
		request.setTarget("users");
		request.setAuthorization("a", "b");
		request.execute();
		assertEquals("Basic YTpi", mServer.take().authorization);
	}

	@Test
	public void requestModelHoldsUrlAndParametersInOrder() {
		APIRequest request = new APIRequest("base", "v1");
		request.setTarget("users");
		request.addParameter("a", "1");
		request.addParameter("a", 2);
		JSONObject object = request.mRequestModel.toJSONObject();
		assertEquals("base/v1/users", object.getString("requestTargetURL"));
		assertEquals(request.mRequestModel.getId(), object.getInt("requestId"));
		JSONArray parameters = object.getJSONArray("parameters");
		assertEquals(2, parameters.length());
		assertEquals("1", parameters.getJSONObject(0).getString("value"));
		assertEquals("a", parameters.getJSONObject(1).getString("key"));
		assertEquals("2", parameters.getJSONObject(1).getString("value"));
	}
}
