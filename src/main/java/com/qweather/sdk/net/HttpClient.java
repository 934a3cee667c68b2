/*
 * Runs one HTTP request built from a method, a URL and a string map, and returns the whole reply
 * body as text. Both get overloads and post go through execute, which wraps send in a task; send
 * turns the map into a query via encode, places it in the URL or body, checks the status, unzips a
 * gzip reply and reads the bytes as UTF-8. The list-based get adapts a ResponseCallback to a
 * ResultCallback. The one shared instance keeps no state besides the two fixed timeouts.
 */
package com.qweather.sdk.net;

import com.qweather.sdk.request.ResponseCallback;
import com.qweather.sdk.request.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Sends the SDK's requests. Each request runs on TaskExecutor and answers its callback on that
 * thread: onSuccess with the body for HTTP 200, onError for any other status or a failure.
 */
public class HttpClient {
    /**
     * Both timeouts are in milliseconds: 10 s to connect and 15 s to wait on a read.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;

    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    private HttpClient() {
    }

    public void get(String url, Map<String, String> params, final ResultCallback<String> callback) {
        execute("GET", url, params, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is wrapped as a one-element list, so a ResultCallback sees exactly one
                // string on success.
                callback.onSuccess(Collections.singletonList(result));
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    public void get(String url, Map<String, String> params, ResponseCallback callback) {
        execute("GET", url, params, callback);
    }

    public void post(String url, Map<String, String> params, ResponseCallback callback) {
        execute("POST", url, params, callback);
    }

    private void execute(final String method, final String url, final Map<String, String> params, final ResponseCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    // Any exception from send goes to onError and returns, so onSuccess runs only
                    // with a full body; an exception thrown by onSuccess itself is not caught
                    // here.
                    body = send(method, url, params);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(body);
            }
        });
    }

    // The params go URL-encoded in the query for GET and as a form body for POST.
    private static String send(String method, String url, Map<String, String> params) throws IOException {
        String query = encode(params);
        boolean post = "POST".equals(method);
        if (!post && !query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            // This call sends the request; every status but 200, including other 2xx codes and
            // redirects left unfollowed, ends as an IOException naming the status, method and full
            // URL.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + method + " " + url);
            }
            InputStream in = connection.getInputStream();
            // Unzips only when the reply declares gzip content encoding; any other encoding is
            // read as it arrives.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            // Try-with-resources closes the stream, the gzip wrapper included, even if a read
            // fails.
            try (InputStream body = in) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int read;
                while ((read = body.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                // Decodes as UTF-8 whatever charset the reply declares.
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every throw, so the connection is released once send leaves.
            connection.disconnect();
        }
    }

    // null values are left out
    private static String encode(Map<String, String> params) throws IOException {
        // Pairs follow the map's iteration order, which a HashMap does not fix. URLEncoder turns a
        // space into '+', and an empty value gives "k=". Example: {a="x y", b=null} encodes to
        // "a=x+y".
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }
}
