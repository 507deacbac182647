/*
 * Points RegisterDeviceRequest at a LoopbackServer through the musiccharts.api.url system property
 * and checks the path, form body and Basic login of the registration it posts.
 */
package com.ralmevan.musiccharts.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralmevan.library.apirequest.LoopbackServer;

import java.util.Base64;

import org.junit.jupiter.api.Test;

public class RegisterDeviceRequestTest {

	@Test
	public void registersDeviceAtConfiguredUrl() throws Exception {
		try (LoopbackServer server = new LoopbackServer()) {
			System.setProperty("musiccharts.api.url", server.url() + "/api");
			RegisterDeviceRequest.registerDeviceRequest("device 1", "gcm", "de", "Pixel", "1.0", "7");
			LoopbackServer.Received received = server.take();
			assertEquals("POST", received.method);
			assertEquals("/api/registerDevice/index.php", received.path);
			// chartsConfigId goes third in the body though it is the last argument, and device 1
			// is encoded as device+1.
			assertEquals("deviceId=device+1&GCMId=gcm&chartsConfigId=7&systemLanguage=de&model=Pixel&appVersion=1.0", received.body);
			assertTrue(received.authorization.startsWith("Basic "), received.authorization);
			assertTrue(new String(Base64.getDecoder().decode(received.authorization.substring(6)), "UTF-8").startsWith("android:"));
		} finally {
			// Cleared in finally so the property does not leak into other tests.
			System.clearProperty("musiccharts.api.url");
		}
	}
}
