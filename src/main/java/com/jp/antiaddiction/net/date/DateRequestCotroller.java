/*
 * Fetches the holiday list through AntiAddictionRequest, turns it into HolidayBean objects and
 * hands them to a DateRequestListener on the request's background thread.
 */
package com.jp.antiaddiction.net.date;

import com.jp.antiaddiction.net.AntiAddictionRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the anti-addiction server for the holiday list
 * (GET /holidays: {"code":0,"data":[{"date":"yyyy-MM-dd","dateType":"1"}]}).
 */
public class DateRequestCotroller {
    public void requestDate(final DateRequestListener listener) {
        AntiAddictionRequest.request("/holidays", null, new AntiAddictionRequest.Callback() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // A missing data array or item field throws before onSuccess, so the listener gets
                // a failure and never a partial list.
                JSONArray data = answer.getJSONArray("data");
                List<HolidayBean> holidays = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    holidays.add(new HolidayBean(item.getString("date"), item.getString("dateType")));
                }
                // The code is always 0 here, because other codes never reach onAnswer.
                listener.onSuccess(answer.getInt("code"), holidays);
            }

            @Override
            public void onFaile(String msg) {
                listener.onFaile(msg);
            }
        });
    }
}
