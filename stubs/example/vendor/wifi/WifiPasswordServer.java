// Stand-in for the Wi-Fi password service (mbrowser.vendor.example/wifi/*): a local HTTP server on
// 127.0.0.1 that keeps the passwords sharePassword sends and answers getPassword for a BSSID, noting
// each BSSID asked for in asked. The encrypted "data" field is read with the app's own
// SecBrowser.decryptAES. Point the app at it with System.setProperty("network.host", server.getUrl()).
package example.vendor.wifi;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talbevia.a.SecBrowser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each request's data form field is decrypted and parsed as JSON keyed by mac. A share stores it,
 * replacing any earlier one, and a lookup returns at most one entry with four of its fields.
 * Failures set code 400 in the JSON body while the HTTP status stays 200.
 */
public class WifiPasswordServer {
    private final Context context;
    private final HttpServer server;
    private final Map<String, JSONObject> byMac = new ConcurrentHashMap<>();
    public final Set<String> asked = ConcurrentHashMap.newKeySet();

    public WifiPasswordServer(Context context) throws IOException {
        this.context = context;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wifi/sharePassword", exchange -> handle(exchange, true));
        server.createContext("/wifi/getPassword", exchange -> handle(exchange, false));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, boolean share) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject data = new JSONObject(SecBrowser.decryptAES(context, formField(exchange, "data")));
            String mac = data.getString("mac");
            if (!share) {
                asked.add(mac);
            }
            JSONArray list = new JSONArray();
            if (share) {
                byMac.put(mac, data);
            } else if (byMac.containsKey(mac)) {
                JSONObject stored = byMac.get(mac);
                JSONObject entry = new JSONObject();
                for (String key : new String[]{"wifiName", "password", "encryptionMode", "mac"}) {
                    entry.put(key, stored.optString(key));
                }
                list.put(entry);
            }
            reply.put("code", 200).put("msg", "ok").put("data", list);
        } catch (Exception e) {
            try {
                reply.put("code", 400).put("msg", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String formField(HttpExchange exchange, String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
        }
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }
}
