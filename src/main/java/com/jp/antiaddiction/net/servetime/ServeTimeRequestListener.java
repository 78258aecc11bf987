package com.jp.antiaddiction.net.servetime;

public interface ServeTimeRequestListener {
    /**
     * @param serverTime the server's time in milliseconds
     */
    void onSuccess(int code, long serverTime);

    void onFaile(String errorMsg);
}
