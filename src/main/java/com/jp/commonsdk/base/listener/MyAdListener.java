package com.jp.commonsdk.base.listener;

/**
 * What an adapter tells the game's ad manager of an interstitial or banner ad.
 */
public interface MyAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String message);

    void onAdOpened(String data);

    void onShowSuccess(String data);

    void onShowFailed(String message);

    void onClick(String adType, String data);

    void onAdClosed();

    void onAdLeftApplication();
}
