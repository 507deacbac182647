/*
 * Runs APIRequest against a fresh LoopbackServer per test and checks the method, path, form body
 * and Basic header it sends, the JSON of its request model, and the order its progress,
 * pre-execute and finished callbacks fire in. Tests needing the finished callback use
 * WaitingRequest, whose afterExecution() counts down mFinished, and wait on that latch before
 * comparing mEvents, so the list is complete when read.
 */
package com.ralmevan.library.apirequest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralmevan.library.apirequest.interfaces.ShowProgressInterface;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class APIRequestTest {

	private LoopbackServer mServer;
	/**
	 * Callbacks may add events off the test thread; the copy-on-write list lets the test read them
	 * without extra locking.
	 */
	private final List<String> mEvents = new CopyOnWriteArrayList<String>();
	/**
	 * One count suffices because JUnit builds a new test instance, and so a new latch, for each
	 * test method, and each test executes one WaitingRequest.
	 */
	private final CountDownLatch mFinished = new CountDownLatch(1);

	/** Counts down once afterExecution() has ended. */
	private class WaitingRequest extends APIRequest {
		WaitingRequest(String apiUrl) {
			super(apiUrl);
			setTarget("target");
		}

		@Override
		protected void afterExecution() {
			// The tests expect the finished callback's event to be recorded by the time the latch
			// opens, so the count-down comes after super.
			super.afterExecution();
			mFinished.countDown();
		}
	}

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
		// The value a b&c arrives form-encoded as a+b%26c, the integer 3 as 3, and pairs keep the
		// order they were added in.
		assertEquals("name=a+b%26c&count=3", received.body);

		// Without a version the path is just the target.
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
		// YTpi is the Base64 of a:b, user and password joined by a colon.
		assertEquals("Basic YTpi", mServer.take().authorization);
	}

	@Test
	public void requestModelHoldsUrlAndParametersInOrder() {
		APIRequest request = new APIRequest("base", "v1");
		request.setTarget("users");
		request.addParameter("a", "1");
		// A repeated key is kept as a second entry rather than replacing the first, and the
		// integer is stored as the text 2.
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

	private void executeAndWait(APIRequest request) throws Exception {
		request.setOnExecutionFinished(result -> mEvents.add("post " + result));
		request.execute();
		// The ten-second bound makes a request that never finishes fail the test instead of
		// hanging it.
		assertTrue(mFinished.await(10, TimeUnit.SECONDS), "afterExecution did not end");
	}

	@Test
	public void showsProgressThenPreExecuteThenHandsResponseToCallback() throws Exception {
		mServer.mResponse = "{\"status\":\"1\",\"response\":\"registered\"}";
		APIRequest request = new WaitingRequest(mServer.url());
		request.setShowProgressDialog(true);
		request.setShowProgressInterface(new ShowProgressInterface() {
			public void initShowingProgress() {}
			public void startShowingProgress() { mEvents.add("progress"); }
			public void updateProgress(int written, int total) {}
			public void finishedProgress() {}
		});
		request.setOnPreExecute(() -> mEvents.add("pre"));
		executeAndWait(request);
		mServer.take();
		// The finished callback receives the raw response body the server sent.
		assertEquals("[progress, pre, post " + mServer.mResponse + "]", mEvents.toString());
	}

	@Test
	public void sendsSystemInformationsAsParameter() throws Exception {
		JSONObject system = new JSONObject().put("os", "linux");
		APIRequest request = new WaitingRequest(mServer.url());
		request.setSendSystemInformations(true);
		request.setSystemInformationsInterface(() -> system);
		executeAndWait(request);
		// With only system informations enabled, the body is the single parameter system holding
		// the JSON text, URL-encoded.
		assertEquals("system=" + URLEncoder.encode(system.toString(), "UTF-8"), mServer.take().body);
	}

	@Test
	public void failedRequestHandsFailedToCallback() throws Exception {
		// A 500 answer should reach the finished callback as the word failed, with nothing else
		// recorded.
		mServer.mStatus = 500;
		APIRequest request = new WaitingRequest(mServer.url());
		executeAndWait(request);
		mServer.take();
		assertEquals("[post failed]", mEvents.toString());
	}
}
