package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The app's one HTTP helper: synchronous, called from worker threads. Returns the response body, null when there
 * is none, and throws on failure. The setting server.url (a system property such as http://127.0.0.1:8080)
 * replaces the scheme and host of every URL, since all the hosts in the code are one member server.
 */
public class HttpUtil {

    public static String get(String url) throws IOException {
        return send(url, null);
    }

    public static String post(String url, JSONObject body) throws IOException {
        // A null body still posts, as "{}", so post never becomes a GET.
        return send(url, body == null ? new JSONObject() : body);
    }

    private static String send(String url, JSONObject body) throws IOException {
        String server = System.getProperty("server.url");
        if (server != null && !server.isEmpty()) {
            url = url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s for connecting and 15 s for reading. A timeout throws out of send.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            // A status of 400 or above becomes an IOException carrying the code and URL; no body
            // is returned.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            // An empty body comes back as null, the same as no body.
            return buffer.size() == 0 ? null : buffer.toString("UTF-8");
        } finally {
            // Releases the connection on every path, including the thrown status.
            connection.disconnect();
        }
    }
}
