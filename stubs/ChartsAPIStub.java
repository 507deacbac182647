/*********************************************************
 * ChartsAPIStub
 * 
 * A stand-in for the charts API, which can't be had here: it serves only the register-device
 * endpoint, POST /api/registerDevice/index.php, on 127.0.0.1 and keeps the registrations in
 * memory. Start it with: java stubs/ChartsAPIStub.java [port]
 *********************************************************/
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each request to this context is checked in turn for the POST method, a Basic header and a
 * non-empty deviceId, and the first failing check is answered through answer with 405, 401 or 400.
 * A passing form is cut down to the six PARAMETERS, with absent ones stored as null, and kept
 * under its deviceId, replacing any earlier entry for that id. The login decoded from the header
 * is only printed and never compared.
 */
public class ChartsAPIStub {
	
	private static final String[] PARAMETERS = {"deviceId", "GCMId", "chartsConfigId", "systemLanguage", "model", "appVersion"};
	private static final Map<String, Map<String, String>> mDevices = new ConcurrentHashMap<String, Map<String, String>>();
	
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/registerDevice/index.php", ChartsAPIStub::registerDevice);
		server.start();
		System.out.println("charts API stand-in on http://127.0.0.1:"+port+"/api");
	}
	
	private static void registerDevice(HttpExchange exchange) throws IOException {
		if(!exchange.getRequestMethod().equals("POST")){
			answer(exchange, 405, null, "only POST is served");
			return;
		}
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if(authorization == null || !authorization.startsWith("Basic ")){
			answer(exchange, 401, null, "HTTP Basic authorization is needed");
			return;
		}
		String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
		String login = credentials.split(":", 2)[0];
		Map<String, String> form = readForm(exchange.getRequestBody());
		String deviceId = form.get("deviceId");
		if(deviceId == null || deviceId.isEmpty()){
			answer(exchange, 400, null, "deviceId is missing");
			return;
		}
		Map<String, String> device = new LinkedHashMap<String, String>();
		for(String parameter : PARAMETERS){
			device.put(parameter, form.get(parameter));
		}
		mDevices.put(deviceId, device);
		System.out.println("registered "+device+" by login "+login);
		answer(exchange, 200, "device "+deviceId+" registered, "+mDevices.size()+" devices registered", null);
	}
	
	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for(int read; (read = in.read(buffer)) != -1; ){
			body.write(buffer, 0, read);
		}
		Map<String, String> form = new LinkedHashMap<String, String>();
		for(String pair : body.toString("UTF-8").split("&")){
			String[] keyValue = pair.split("=", 2);
			if(keyValue.length == 2){
				form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
			}
		}
		return form;
	}
	
	/*********************************************************
	 * answers {"status":"<HTTP status>","response":"...","error":"..."}, "null" for the part not given
	 *********************************************************/
	private static void answer(HttpExchange exchange, int status, String response, String error) throws IOException {
		byte[] json = ("{\"status\":\""+status+"\",\"response\":\""+escape(response)+"\",\"error\":\""+escape(error)+"\"}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, json.length);
		OutputStream out = exchange.getResponseBody();
		out.write(json);
		out.close();
	}
	
	private static String escape(String text) {
		return text == null ? "null" : text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
