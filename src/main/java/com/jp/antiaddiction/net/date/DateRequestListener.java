/*
 * Receives the holiday list or a failure message on a background thread.
 */
package com.jp.antiaddiction.net.date;

import java.util.List;

public interface DateRequestListener {
    void onSuccess(int code, List<HolidayBean> holidayData);

    void onFaile(String errorMsg);
}
