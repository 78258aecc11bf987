/*
 * Fetches the server's clock through AntiAddictionRequest and passes it, with code 0, to a
 * ServeTimeRequestListener on the background thread.
 */
package com.jp.antiaddiction.net.servetime;

import com.jp.antiaddiction.net.AntiAddictionRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the anti-addiction server for its time (GET /time: {"code":0,"time":ms}).
 */
public class TimeRequestCotroller {
    public static void requestServeTime(final ServeTimeRequestListener listener) {
        AntiAddictionRequest.request("/time", null, new AntiAddictionRequest.Callback() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // A missing or non-numeric time throws JSONException, and the listener gets
                // onFaile instead.
                listener.onSuccess(answer.getInt("code"), answer.getLong("time"));
            }

            @Override
            public void onFaile(String msg) {
                listener.onFaile(msg);
            }
        });
    }
}
