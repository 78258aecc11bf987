package com.jp.antiaddiction.net.realauth;

import com.jp.antiaddiction.net.AntiAddictionRequest;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Asks the anti-addiction server whether a name and an ID number belong together
 * (POST /realname with name and idNumber: {"code":0} or a refusal with its "msg").
 */
public class RealNameAuthController {
    public static void requestRealNameAuth(String idNumber, String name, final RealNameAuthRequestListener listener) {
        String form;
        try {
            form = "name=" + URLEncoder.encode(name, "UTF-8") + "&idNumber=" + URLEncoder.encode(idNumber, "UTF-8");
        } catch (Exception e) {
            listener.onFaile(e.toString());
            return;
        }
        AntiAddictionRequest.request("/realname", form, new AntiAddictionRequest.Callback() {
            @Override
            public void onAnswer(JSONObject answer) {
                listener.onSuccess();
            }

            @Override
            public void onFaile(String msg) {
                listener.onFaile(msg);
            }
        });
    }
}
