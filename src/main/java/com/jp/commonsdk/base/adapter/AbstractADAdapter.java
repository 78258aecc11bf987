/*
 * Sets out, as abstract methods, everything the game's ad manager asks of one ad adapter, grouped
 * by format: reward video, interstitial, banner and native. Each format has its own init, load,
 * readiness check, show and listener setter. Every format except reward video also has hide, close
 * or destroy calls, and the adapter reports back through MyAdListener or MyRewardListener.
 */
package com.jp.commonsdk.base.adapter;

import android.app.Activity;

import com.jp.commonsdk.base.listener.MyAdListener;
import com.jp.commonsdk.base.listener.MyRewardListener;

/**
 * What the game's ad manager calls on an ad adapter: reward, interstitial, banner and native ads.
 */
public abstract class AbstractADAdapter {
    public abstract void initAd(Activity activity, String data);

    public abstract void initInterstitial(Activity activity, String data);

    public abstract void initBanner(Activity activity, String data, int bnnerPosition);

    public abstract void initReward(Activity activity, String data);

    public abstract void loadInterstitial(String data);

    public abstract void showInterstitial(Activity activity);

    public abstract void closeInterstitial();

    /**
     * Interstitial, banner and native all report through MyAdListener; only reward video has its
     * own listener type, MyRewardListener.
     */
    public abstract void setInterstitialListener(MyAdListener listener);

    public abstract boolean isReadyInterstitial();

    public abstract void destroyInterstitial();

    public abstract void onDestory();

    public abstract void loadBanner(Activity activity, int bannerPosition, String data, String bid);

    public abstract void setBannerAlign(int x);

    public abstract void showBanner();

    public abstract void destroyBanner();

    public abstract void hideBanner(Activity activity);

    public abstract void setBannerListener(MyAdListener listener);

    public abstract boolean isReadyBanner();

    public abstract void loadReward(Activity activity, String data);

    /**
     * The eventPosition given here comes back in MyRewardListener.onRewarded, and isReady takes
     * the same value.
     */
    public abstract void showReward(Activity activity, String eventPosition);

    public abstract void setRewardListener(MyRewardListener listener);

    public abstract boolean isReady(String eventPosition);

    public abstract void initNative(Activity activity, String data);

    public abstract void loadNative(String data);

    public abstract void setNativeListener(MyAdListener listener);

    public abstract boolean isReadyNative();

    public abstract void showNative(float bottomMargin, float widthP, float heightP, float leftMarginP);

    public abstract void hideNative();

    public abstract void destroyNative();
}
