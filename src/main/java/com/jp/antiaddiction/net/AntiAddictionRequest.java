/*
 * Sends one HTTP request to the anti-addiction server on a new thread and reports the outcome to a
 * Callback on that same thread, never on the UI thread. send builds the address from the
 * configured server plus the path, POSTs the form or GETs, reads the whole body and parses it as
 * JSON. request then sends thrown errors and nonzero codes to onFaile and everything else to
 * onAnswer.
 */
package com.jp.antiaddiction.net;

import com.jp.commonsdk.base.utils.TalnenixPropertiesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to the anti-addiction server, whose address the basic config holds
 * (anti_addiction_server). Runs on a background thread and answers there. The server answers
 * JSON with "code" 0 on success, else a "msg".
 */
public class AntiAddictionRequest {
    public static final String SERVER_KEY = "anti_addiction_server";

    public interface Callback {
        void onAnswer(JSONObject answer) throws JSONException;

        void onFaile(String msg);
    }

    /**
     * @param form a url-encoded body to POST, or null to GET
     */
    public static void request(final String path, final String form, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = send(path, form);
                } catch (Throwable e) {
                    callback.onFaile("request " + path + " failed: " + e);
                    return;
                }
                // A missing code counts as -1: {"msg":"busy"} gives onFaile("busy"), and
                // {"code":2} with no msg gives onFaile("code 2").
                if (answer.optInt("code", -1) != 0) {
                    callback.onFaile(answer.optString("msg", "code " + answer.optInt("code", -1)));
                    return;
                }
                try {
                    callback.onAnswer(answer);
                } catch (JSONException e) {
                    callback.onFaile("bad answer to " + path + ": " + e);
                }
            }
        }).start();
    }

    private static JSONObject send(String path, String form) throws Exception {
        String server = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(SERVER_KEY);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        // Connecting and each read wait at most 5 s before the request fails into onFaile.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // From status 400 up the body is in the error stream, so a server's JSON error still
            // reaches the code check.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            // A status with no body at all fails with a message such as "HTTP 502".
            if (in == null) {
                throw new IllegalStateException("HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try (InputStream stream = in) {
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
        } finally {
            // Runs on every path, so the connection is released after success and after error.
            connection.disconnect();
        }
    }
}
