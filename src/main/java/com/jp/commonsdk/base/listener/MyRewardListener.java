package com.jp.commonsdk.base.listener;

/**
 * What an adapter tells the game's ad manager of a reward video.
 */
public interface MyRewardListener {
    void onRewardedReadyAd();

    void onRewardedVideoAdFailedToLoad(String message);

    void onRewardedVideoStarted(String data);

    void onRewardedVideoAdOpenFailed(String message);

    void onRewardedVideoClickAd(String data);

    void onRewardedVideoCompleted();

    /**
     * @param result "1" when the reward was earned, else "0"
     * @param eventPosition the position given to showReward
     */
    void onRewarded(String result, String eventPosition);

    void onRewardedVideoAdClosed(String result);
}
