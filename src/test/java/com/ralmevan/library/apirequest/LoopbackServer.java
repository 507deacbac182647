package com.ralmevan.library.apirequest;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A test HTTP server on loopback that records each request and answers with mStatus and mResponse.
 */
public class LoopbackServer implements AutoCloseable {

	public static class Received {
		public String method;
		public String path;
		public String authorization;
		public String body;
	}

	/**
	 * Volatile because the server's handler thread reads values the test thread writes.
	 */
	public volatile int mStatus = 200;
	public volatile String mResponse = "{\"status\":\"1\"}";
	private final BlockingQueue<Received> mReceived = new LinkedBlockingQueue<Received>();
	private final HttpServer mServer;

	public LoopbackServer() throws IOException {
		// Port 0 lets the system pick a free port, read back in url(); backlog 0 means the system
		// default.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			Received received = new Received();
			received.method = exchange.getRequestMethod();
			received.path = exchange.getRequestURI().getPath();
			received.authorization = exchange.getRequestHeaders().getFirst("Authorization");
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for(int read; (read = in.read(buffer)) != -1; ){
				body.write(buffer, 0, read);
			}
			received.body = body.toString("UTF-8");
			byte[] response = mResponse.getBytes("UTF-8");
			// An empty mResponse gives length 0, which HttpServer treats as a chunked body of
			// unknown length.
			exchange.sendResponseHeaders(mStatus, response.length);
			OutputStream out = exchange.getResponseBody();
			out.write(response);
			out.close();
			// Queued only after the answer is written, so once take() returns, the response has
			// already been sent.
			mReceived.add(received);
		});
		mServer.start();
	}

	public String url() {
		return "http://127.0.0.1:"+mServer.getAddress().getPort();
	}

	public Received take() throws InterruptedException {
		// Waits up to ten seconds; a null result fails the assertion.
		Received received = mReceived.poll(10, TimeUnit.SECONDS);
		assertNotNull(received, "the server received no request");
		return received;
	}

	@Override
	public void close() {
		mServer.stop(0);
	}
}
