package com.obmedex.zefit4.view.ui.profile;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cloudserver.CloudServer;

/**
 * What the tests read back from the replacement server, through its HTTP API.
 */
final class CloudCalls {

    private CloudCalls() {
    }

    static String token(CloudServer server, String email, String password) throws Exception {
        return json(server, "POST", "account/auth", null, signIn(email, password)).get("token").getAsString();
    }

    static int signInStatus(CloudServer server, String email, String password) throws Exception {
        return status(server, "POST", "account/auth", null, signIn(email, password));
    }

    private static String signIn(String email, String password) {
        return "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
    }

    static JsonObject json(CloudServer server, String method, String path, String token, String body) throws Exception {
        return new JsonParser().parse(new String(read(open(server, method, path, token, body)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static int status(CloudServer server, String method, String path, String token, String body) throws Exception {
        return open(server, method, path, token, body).getResponseCode();
    }

    static byte[] file(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static HttpURLConnection open(CloudServer server, String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + "/v1/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws Exception {
        assertEquals(connection.getURL().toString(), 200, connection.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
