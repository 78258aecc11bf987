package com.jp.antiaddiction.net.realauth;

public interface RealNameAuthRequestListener {
    /** The name and ID number belong together. */
    void onSuccess();

    void onFaile(String errorMsg);
}
