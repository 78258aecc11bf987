/*
 * Adapts the LG mediation SDK's full-screen video (used as the interstitial), banner and rewarded
 * video ads to the AbstractADAdapter interface; the native ad methods do nothing. Each format
 * follows the same path: a load call builds a DTO and asks LGMediationAdService for an ad, and the
 * load callback stores the ad object and tells the listener set through the matching setXListener.
 * A show call then attaches an interaction callback and displays the ad, and most callbacks clear
 * the stored ad again. Per-format loading flags refuse repeated loads and shows until a load
 * callback arrives. initAd must run first, because mActivity is only set there and the
 * interstitial and banner code reads it.
 */
package com.jp.ohayooadplugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jp.commonsdk.base.adapter.AbstractADAdapter;
import com.jp.commonsdk.base.listener.MyAdListener;
import com.jp.commonsdk.base.listener.MyRewardListener;
import com.jp.commonsdk.base.utils.CommonDeviceUtil;
import com.jp.commonsdk.base.utils.LogUtils;
import com.jp.commonsdk.base.utils.ScreenUtils;
import com.jp.commonsdk.base.utils.SpUtils;
import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

/**
 * Each format keeps a single ad reference, so the adapter holds at most one interstitial, one
 * banner and one rewarded ad at a time.
 */
public class OhayooAdapter extends AbstractADAdapter {
    /**
     * Log tag shared by every LogUtils and Log call in the adapter.
     */
    private String TAG = "OhayooAdapter";

    /**
     * Set by either interstitial load callback and cleared by destroyInterstitial and by most
     * interaction callbacks; isReadyInterstitial reports only whether this is non-null.
     */
    private LGMediationAdFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set by the reward load callbacks, cleared by most reward interaction callbacks and by
     * onDestory; isReady checks only that it is non-null.
     */
    private LGMediationAdRewardVideoAd rewardVideoAd;

    /**
     * Every forward to these listeners is null-checked, so events are dropped until the setters
     * are called.
     */
    private MyAdListener mIntersMyAdListener;
    private MyAdListener mBannerMyAdListener;
    private MyRewardListener mMyRewardAdListener;
    /**
     * Only initAd assigns this; until then it is null, yet loadInterstitial, showInterstitial,
     * loadBanner and showBanner all read it.
     */
    private Activity mActivity;

    //banner 的参数
    private LGMediationAdBannerAd mBannerAd;//banner广告对象
    private int mBnnerPosition;
    /**
     * Computed in loadBanner and read in showBanner to place the banner at the bottom edge of the
     * screen.
     */
    private int mBannerWidth;
    private int mBannerHeight;

    /**
     * Set by onRewardVerify, cleared when a reward ad starts showing and after the close result
     * has been reported; the close handler reads it to choose success or failure.
     */
    private boolean mIsRewardSuccess;//奖励成功

    /**
     * Result codes passed to both onRewarded and onRewardedVideoAdClosed.
     */
    private static final String REWARD_SUCCESS = "1";
    private static final String REWARD_FAILURE = "0";

    //激励的位置
    private String mRewardEventPosition;

    // 广告是否展示, 当前只有banner有用
    private boolean isShowingAd;
    //广告是否正在加载中
    private boolean isLoadingAdReward = false;
    /**
     * Each flag is set right after a load request is issued and cleared by that request's load
     * callbacks; while one is true, the matching load and show calls return early.
     */
    private boolean isLoadingAdBanner = false;
    private boolean isLoadingAdInter = false;

    /**
     * Bound to the main looper so the delayed reward result runs on the main thread; handleMessage
     * adds nothing, and only postDelayed is used on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void initAd(Activity activity, String data) {
        // The activity stored here serves as the context for later interstitial and banner
        // requests.
        mActivity = activity;
        LogUtils.e(TAG, "OhayooAdapter initAd :" + data);
    }

    @Override
    public void initInterstitial(Activity activity, String data) {
        LogUtils.e(TAG, "initInterstitial :" + data);
    }

    @Override
    public void initBanner(Activity activity, String data, int bnnerPosition) {
        // Banner position is stored, but loadBanner and showBanner do not read it; showBanner
        // always places the banner at the bottom.
        mBnnerPosition = bnnerPosition;
        LogUtils.e(TAG, "initBanner :" + mBnnerPosition);
    }


    @Override
    public void initReward(Activity activity, String data) {
        LogUtils.e(TAG, "initReward:" + data);
    }


    @Override
    public void loadInterstitial(String data) {
        // A second request while one is pending is only logged, and the listener gets no callback.
        if (isLoadingAdInter) {
            LogUtils.e(TAG, "loadInterstitial广告正在加载中...");
            return;
        }

        LGMediationAdFullScreenVideoAdDTO dto = new LGMediationAdFullScreenVideoAdDTO();
        dto.context = mActivity;
        dto.codeID = data;
        // The orientation value 1 is passed to the SDK unchanged; the reward request uses the same
        // value.
        dto.videoPlayOrientation = 1;
        // The user ID comes from CommonDeviceUtil for the stored activity.
        dto.userID = CommonDeviceUtil.getJPID(mActivity);
        dto.isPopDownLoadWindow = false;
        LGMediationAdService mediationAdService = LGAdManager.getMediationAdService();


        // Loading is asynchronous; the result comes back through the listener below, not as a
        // return value.
        mediationAdService.loadFullScreenVideoAd(mActivity, dto, new LGMediationAdService.MediationFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing the flag lets the next loadInterstitial or showInterstitial proceed
                // after a failure.
                isLoadingAdInter = false;
                LogUtils.e(TAG, "ohayoo inters FullVideoAd onError: code:" + code + ",message:" + message);
                if (mIntersMyAdListener != null) {
                    mIntersMyAdListener.onAdFailedToLoad(message);
                }
            }

            @Override
            public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd fullScreenVideoAd) {
                isLoadingAdInter = false;
                // onAdLoaded is raised before the null check, and onFullVideoCached repeats the
                // same steps; if the SDK delivers both callbacks, the listener receives onAdLoaded
                // twice for one request.
                if (mIntersMyAdListener != null) {
                    mIntersMyAdListener.onAdLoaded();
                }

                if (fullScreenVideoAd == null) {
                    LogUtils.e(TAG, "ohayoo inters onFullScreenInterstitialAdLoaded 没填充");
                } else {
                    // The outer field is named explicitly because the callback parameter shadows
                    // it.
                    OhayooAdapter.this.fullScreenVideoAd = fullScreenVideoAd;
                    LogUtils.e(TAG, "ohayoo inters onFullScreenInterstitialAdLoaded 有填充");
                }
            }

            @Override
            public void onFullVideoCached(LGMediationAdFullScreenVideoAd fullScreenVideoAd) {
                LogUtils.e(TAG, "onFullVideoCached");
                // The cached callback also clears the flag, so whichever of the two callbacks
                // arrives first unblocks show.
                isLoadingAdInter = false;

                if (mIntersMyAdListener != null) {
                    mIntersMyAdListener.onAdLoaded();
                }
                if (fullScreenVideoAd == null) {
                    LogUtils.e(TAG, "ohayoo inters onFullVideoCached onFullScreenInterstitialAdLoaded 没填充");
                } else {
                    OhayooAdapter.this.fullScreenVideoAd = fullScreenVideoAd;
                    LogUtils.e(TAG, "ohayoo inters onFullVideoCached onFullScreenInterstitialAdLoaded 有填充");
                }
            }
        });

        // The flag is set after the request is issued; from here until a callback clears it,
        // loadInterstitial and showInterstitial are refused.
        isLoadingAdInter = true;
    }

    @Override
    public void showInterstitial(Activity activity) {
        // Returns silently to the caller; no show-failure event is sent to the listener.
        if (isLoadingAdInter) {
            LogUtils.e(TAG, "showInterstitial广告正在加载中...");
            return;
        }
        // Showing needs both a stored ad and the SDK's isReady, which is stricter than
        // isReadyInterstitial.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isReady()) {
            // A new callback is attached on every show, so events from this display go to the
            // listener registered at that moment.
            fullScreenVideoAd.setInteractionCallback(new LGMediationAdFullScreenVideoAd.InteractionCallback() {
                @Override
                public void onFullVideoAdShow() {
                    //全屏视频广告展示
                    LogUtils.e(TAG, "FullVideoAd show");

                    if (mIntersMyAdListener != null) {
                        // Both onAdOpened and onShowSuccess are raised for the single SDK show
                        // event.
                        mIntersMyAdListener.onAdOpened(null);
                        mIntersMyAdListener.onShowSuccess(null);
                    }
                }

                @Override
                public void onFullVideoAdShowFail(int i, String message) {
                    //全屏视频广告展示失败
                    fullScreenVideoAd = null;
                    // The ad reference is cleared first, so a later isReadyInterstitial returns
                    // false and a new load is needed.
                    String mToastText = "FullVideoAd onFullVideoAdShowFail code = " + i + "--message = " + message;
                    LogUtils.e(TAG, mToastText);
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onShowFailed(message);
                    }
                }

                @Override
                public void onFullVideoAdClick() {
                    //全屏视频广告点击
                    LogUtils.e(TAG, "onFullVideoAdClick");
                    // Clearing on click means a clicked ad cannot be shown again through
                    // showInterstitial.
                    fullScreenVideoAd = null;
                    if (null != mIntersMyAdListener) {
                        mIntersMyAdListener.onClick("intertitial", null);
                    }
                }

                @Override
                public void onFullVideoAdClosed() {
                    //全屏视频广告关闭
                    LogUtils.e(TAG, "FullVideoAd close");
                    // After close, the next showInterstitial logs and returns until
                    // loadInterstitial stores a new ad.
                    fullScreenVideoAd = null;
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoComplete() {
                    //全屏视频广告播放完成
                    LogUtils.e(TAG, "FullVideoAd complete");
                    fullScreenVideoAd = null;
                    // This forwards to the reward listener, not the interstitial listener.
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoCompleted();
                    }
                }

                @Override
                public void onVideoError() {
                    //全屏视频广告播放错误，展示广告时的播放错误
                    LogUtils.e(TAG, "FullVideoAd error");
                    // A playback error only clears the reference; no listener is told.
                    fullScreenVideoAd = null;
                }

                @Override
                public void onSkippedVideo() {
                    //全屏视频广告播放过程中跳过
                    LogUtils.e(TAG, "FullVideoAd skipped");
                    // A skip only clears the reference; no listener is told.
                    fullScreenVideoAd = null;
                }
            });
            //调用广告渲染展示
            fullScreenVideoAd.showFullScreenVideoAd(mActivity);
        } else {
            // Nothing is reported to the listener when no ready ad is stored.
            LogUtils.e(TAG, "showInterstitial请先加载广告");
        }
    }

    @Override
    public void closeInterstitial() {

    }

    @Override
    public void setInterstitialListener(MyAdListener listener) {
        this.mIntersMyAdListener = listener;
    }

    @Override
    public boolean isReadyInterstitial() {
        LogUtils.e(TAG, "ohayoo isReadyInterstitial start");
        // Only a null check; an ad the SDK does not consider ready still reports true here.
        if (fullScreenVideoAd != null) {
            LogUtils.e(TAG, "ohayoo isReadyInterstitial true");
            return true;
        }
        return false;
    }

    @Override
    public void destroyInterstitial() {
        if (fullScreenVideoAd != null) {
            // The SDK object is destroyed before the reference is dropped, so a later show cannot
            // reach it.
            fullScreenVideoAd.destroy();
            fullScreenVideoAd = null;
        }
    }

    @Override
    public void onDestory() {
        // Releases only the reward ad; the interstitial and banner are released by their own
        // destroy and hide methods.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }


    @Override
    public void loadBanner(Activity activity, int bannerPosition, String data, String bid) {
        LogUtils.e(TAG, "loadBanner start unitid:" + data);
        // A duplicate request returns without a log line or listener callback.
        if (isLoadingAdBanner) {
            return;
        }

        //创建广告请求参数DTO
        mBannerWidth = ScreenUtils.getScreenWidth(mActivity);
        // The height keeps a 320:50 ratio to the screen width; for example, a width of 1080 gives
        // 1080 × 50 / 320 = 168.75, which the int cast truncates to 168.
        mBannerHeight = (int) (mBannerWidth * 50f / 320f);
        LGMediationAdNativeBannerAdDTO dto = new LGMediationAdNativeBannerAdDTO();
        // The request context is the activity argument, while the size above comes from the stored
        // mActivity.
        dto.context = activity;
        dto.codeID = data;
        dto.isPopDownLoadWindow = true;
        dto.allowShowCloseBtn = true;
        // The computed width and height go to the SDK as the expected image size.
        dto.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(mBannerWidth, mBannerHeight);

        LGMediationAdService mediationAdService = LGAdManager.getMediationAdService();
        LGMediationAdService.MediationBannerAdListener bannerAdListener = new LGMediationAdService.MediationBannerAdListener() {
            @Override
            public void onError(int code, String message) {
                //广告加载失败
                LogUtils.e(TAG, "load banner error code: " + code + " message: " + message);
                // A failed load clears any earlier banner, so isReadyBanner returns false
                // afterwards.
                mBannerAd = null;
                isLoadingAdBanner = false;
                if (mBannerMyAdListener != null) {
                    mBannerMyAdListener.onAdFailedToLoad(message);
                }
            }

            @Override
            public void onBannerAdLoad(LGMediationAdBannerAd bannerAd) {
                //广告加载成功
                LogUtils.e(TAG, "load banner success");
                // Storing the ad is what lets showBanner and isReadyBanner proceed.
                mBannerAd = bannerAd;
                isLoadingAdBanner = false;
                if (mBannerMyAdListener != null) {
                    mBannerMyAdListener.onAdLoaded();
                }

            }
        };
        mediationAdService.loadBannerAd(activity, dto, bannerAdListener);
        // Set after the request, mirroring the interstitial flow; the callbacks above clear it.
        isLoadingAdBanner = true;
    }

    @Override
    public void setBannerAlign(int x) {
        //ohayoo banner不支持
        LogUtils.e(TAG, "banner setBannerAlign :" + x);
    }

    @Override
    public void showBanner() {
        // The checks run in order: pending load, no ad, already showing; each logs and returns
        // without telling the listener.
        if (isLoadingAdBanner) {
            LogUtils.e(TAG, "广告正在加载中...");
            return;
        }
        if (mBannerAd == null) {
            LogUtils.e(TAG, "请先加载广告");
            return;
        }
        if (isShowingAd) {
            LogUtils.e(TAG, "广告已经展示");
            return;
        }


        // The callback is attached before show so events from this display reach the banner
        // listener.
        mBannerAd.setInteractionCallback(new LGMediationAdBannerAd.InteractionCallback() {
            @Override
            public void onAdOpened() {
                //打开之后
                LogUtils.e(TAG, "BannerAd onAdOpened");
                if (null != mBannerMyAdListener) {
                    mBannerMyAdListener.onAdOpened(null);
                }
            }

            @Override
            public void onAdLeftApplication() {
                //打开广告，离开当前应用
                LogUtils.e(TAG, "BannerAd onAdLeftApplication");
                if (null != mBannerMyAdListener) {
                    mBannerMyAdListener.onAdLeftApplication();
                }
            }

            @Override
            public void onAdClosed() {
                //广告关闭
                LogUtils.e(TAG, "BannerAd close");
                // Close clears the ad and the showing flag, so a new loadBanner is needed before
                // the next showBanner.
                mBannerAd = null;
                isShowingAd = false;
                if (null != mBannerMyAdListener) {
                    mBannerMyAdListener.onAdClosed();
                }
                releaseBanner();
            }

            @Override
            public void onAdClicked() {
                //点击
                LogUtils.e(TAG, "BannerAd  click");
                if (null != mBannerMyAdListener) {
                    mBannerMyAdListener.onClick("banner", null);
                }
            }

            @Override
            public void onAdShow() {
                //广告展示到屏幕上
                LogUtils.e(TAG, "BannerAd show");
                if (null != mBannerMyAdListener) {
                    mBannerMyAdListener.onShowSuccess(null);
                }
            }

            @Override
            public void onAdShowFail(int code, String message) {
                // A show failure drops the ad and resets the showing flag before the listener
                // hears about it.
                mBannerAd = null;
                isShowingAd = false;
                String mToastText = "BannerAd onAdShowFail code = " + code + "---message = " + message;
                LogUtils.e(TAG, mToastText);
                if (mBannerMyAdListener != null) {
                    // The listener receives the full formatted text, not only the SDK message.
                    mBannerMyAdListener.onShowFailed(mToastText);
                }
                releaseBanner();
            }
        });

        // The banner spans from the left edge; offsetY puts its top one banner-height above the
        // screen bottom, e.g. 2340 − 168 = 2172.
        int offsetX = 0;
        int offsetY = ScreenUtils.getScreenHeight(mActivity) - mBannerHeight;
        mBannerAd.show(mActivity, offsetX, offsetY);
        // Set right after show is requested, so a repeated showBanner is refused until close,
        // failure, hide or destroy resets it.
        isShowingAd = true;
    }

    @Override
    public void destroyBanner() {
        LogUtils.e(TAG, "OhayooAdapter destroyBanner start");
        // The view is removed but mBannerAd is kept, so isReadyBanner still returns true and
        // showBanner can show the same ad again.
        isShowingAd = false;

        if (mBannerAd != null) {
            mBannerAd.remove();
        }
    }

    /**
     * Drops the banner reference and the showing flag; called from the close and show-failure
     * callbacks.
     */
    private void releaseBanner() {
        if (mBannerAd != null) {
            mBannerAd = null;
        }
        isShowingAd = false;
    }

    @Override
    public void hideBanner(Activity activity) {
        LogUtils.e(TAG, "OhayooAdapter hideBanner start");
        // Same steps as destroyBanner, plus an end log when an ad was present.
        isShowingAd = false;

        if (mBannerAd != null) {
            mBannerAd.remove();
            LogUtils.e(TAG, "OhayooAdapter hideBanner end");
        }
    }

    @Override
    public void setBannerListener(MyAdListener listener) {
        // The listener is logged after assignment so the log shows which instance is active.
        this.mBannerMyAdListener = listener;
        LogUtils.e(TAG, "OhayooAdapter setBannerListener:" + mBannerMyAdListener);
    }

    @Override
    public boolean isReadyBanner() {
        LogUtils.e(TAG, "ohayoo isReadyBanner start");
        // Reports only whether a loaded banner is held, not whether it is showing.
        if (mBannerAd != null) {
            LogUtils.e(TAG, "ohayoo isReadyBanner true");
            return true;
        }
        return false;
    }

    @Override
    public void loadReward(Activity activity, String data) {
        LogUtils.e(TAG, "reward loadReward start:" + data);
        // A duplicate request only logs and returns; the reward listener gets nothing.
        if (isLoadingAdReward) {
            LogUtils.e(TAG, "广告正在加载中...:");
            return;
        }
        // Loading waits until the flag stored under OhayooApplication.HAS_INIT_OHAYOO_SUCCESS is
        // true; if it is missing, the default false makes the call return without a callback.
        if (!SpUtils.getBooleanValueFromSP(activity, OhayooApplication.HAS_INIT_OHAYOO_SUCCESS, false)) {
            LogUtils.e(TAG, "==========sdk还未初始化成功，不能loadReward");
            return;
        }


        LGMediationAdRewardVideoAdDTO dto = new LGMediationAdRewardVideoAdDTO();
        dto.context = activity;
        dto.codeID = data;
        // The reward request uses the activity argument, not mActivity, for both context and user
        // ID.
        dto.userID = CommonDeviceUtil.getJPID(activity);
        dto.videoPlayOrientation = 1;
        // A fixed 1080×1920 expected size is sent whatever the device screen is.
        dto.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
        dto.isPopDownLoadWindow = false;


        LGMediationAdService mediationAdService = LGAdManager.getMediationAdService();


        // The result arrives later through this listener; the outer method returns right after
        // setting the loading flag.
        mediationAdService.loadRewardVideoAd(activity, dto, new LGMediationAdService.MediationRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadingAdReward = false;
                LogUtils.e(TAG, "RewardVideoAd code:" + code + ",message:" + message);
                if (mMyRewardAdListener != null) {
                    mMyRewardAdListener.onRewardedVideoAdFailedToLoad(message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd rewardVideoAd) {
                // Either load callback clears the flag, stores the ad and raises
                // onRewardedReadyAd, so the listener may hear it twice for one request.
                isLoadingAdReward = false;
                LogUtils.e(TAG, "onRewardVideoAdLoad");
                OhayooAdapter.this.rewardVideoAd = rewardVideoAd;
                if (mMyRewardAdListener != null) {
                    mMyRewardAdListener.onRewardedReadyAd();
                }
            }

            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd rewardVideoAd) {
                isLoadingAdReward = false;
                LogUtils.e(TAG, "RewardVideoAd onRewardVideoCached");
                OhayooAdapter.this.rewardVideoAd = rewardVideoAd;
                if (mMyRewardAdListener != null) {
                    mMyRewardAdListener.onRewardedReadyAd();
                }
            }
        });
        // Until a callback clears this, loadReward and showReward both return early.
        isLoadingAdReward = true;

    }

    @Override
    public void showReward(Activity activity, String eventPosition) {
        LogUtils.e(TAG, "ohayoo showReward start:" + eventPosition);
        // The position is stored before the loading check, so even a refused call replaces the
        // value reported with the reward.
        mRewardEventPosition = eventPosition;
        // Returns silently while loading; the listener is not told that nothing was shown.
        if (isLoadingAdReward) {
            return;
        }
        // Requires a stored ad that the SDK also reports ready; otherwise nothing happens and
        // nothing is reported.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
                @Override
                public void onRewardedAdShow() {
                    //激励视频展示
                    LogUtils.e(TAG, "RewardVideoAd show");
                    // Resetting at show start keeps a verification from an earlier ad from
                    // counting for this one.
                    mIsRewardSuccess = false;
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoStarted(null);
                    }
                }

                @Override
                public void onRewardedAdShowFail(int code, String message) {
                    String mToastText = "RewardVideoAd onRewardedAdShowFail code = " + code + "---message = " + message;
                    LogUtils.e(TAG, mToastText);
                    // A failed show drops the ad, so isReady returns false until the next load.
                    rewardVideoAd = null;
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoAdOpenFailed(message);
                    }

                }

                @Override
                public void onRewardClick() {
                    //激励视频点击
                    LogUtils.e(TAG, "RewardVideoAd bar click");
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoClickAd(null);
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    //激励视频被关闭
                    LogUtils.e(TAG, "RewardVideoAd close");
                    // The ad is cleared before the result is decided; the result depends only on
                    // mIsRewardSuccess.
                    rewardVideoAd = null;
                    try {
                        // If onRewardVerify arrived before close, success is reported at once and
                        // the flag is reset.
                        if (mIsRewardSuccess) {
                            //假设广告播放 成功
                            if (mMyRewardAdListener != null) {
                                mMyRewardAdListener.onRewarded(REWARD_SUCCESS, mRewardEventPosition);
                                mMyRewardAdListener.onRewardedVideoAdClosed(REWARD_SUCCESS);
                                Log.e(TAG, "ohayoo reward onRewardedVideoAdClosed 激励成功 ");
                                mIsRewardSuccess = false;
                            }
                        } else {
                            //延迟800ms后再按onRewardVerify的结果回调
                            mHandler.postDelayed(new Runnable() {
                                // Runs 800 ms after close on the main thread; if onRewardVerify
                                // arrives within that window the result is success, otherwise
                                // failure, and onRewarded always comes before
                                // onRewardedVideoAdClosed.
                                @Override
                                public void run() {
                                    if (mMyRewardAdListener != null) {
                                        if (mIsRewardSuccess) {
                                            //假设广告播放 成功
                                            mMyRewardAdListener.onRewarded(REWARD_SUCCESS, mRewardEventPosition);
                                            mMyRewardAdListener.onRewardedVideoAdClosed(REWARD_SUCCESS);
                                            Log.e(TAG, "ohayoo reward onRewardedVideoAdClosed 延迟处理激励 激励成功 ");
                                        } else {
                                            //假设广告播放 之后 失败
                                            mMyRewardAdListener.onRewarded(REWARD_FAILURE, mRewardEventPosition);
                                            mMyRewardAdListener.onRewardedVideoAdClosed(REWARD_FAILURE);
                                            Log.e(TAG, "ohayoo reward onRewardedVideoAdClosed 延迟处理激励 激励失败 ");
                                        }
                                    }
                                    // Reset even when no listener is set, so the next ad starts
                                    // unverified.
                                    mIsRewardSuccess = false;
                                }
                            }, 800);
                        }
                    } catch (Throwable throwable) {
                        // Any exception while reporting is printed and swallowed, so it does not
                        // reach the SDK callback.
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onVideoComplete() {
                    //激励视频播放完毕
                    LogUtils.e(TAG, "RewardVideoAd complete");
                    // Completion drops the ad and forwards onRewardedVideoCompleted; the reward
                    // result still waits for close.
                    rewardVideoAd = null;
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoCompleted();
                    }
                }

                @Override
                public void onVideoError() {
                    //激励视频播放错误
                    LogUtils.e(TAG, "RewardVideoAd error");
                    rewardVideoAd = null;
                    if (mMyRewardAdListener != null) {
                        // A playback error reports a failed close directly, without an onRewarded
                        // call.
                        mMyRewardAdListener.onRewardedVideoAdClosed(REWARD_FAILURE);
                    }
                }

                @Override
                public void onRewardVerify(boolean success, float amount, String name) {
                    //奖励验证回调，标记奖励成功
                    LogUtils.e(TAG, "RewardVideoAd verify:" + success + " amount:" + amount + " name:" + name);
                    // Verification marks success for the close handler; the amount and name are
                    // only logged.
                    rewardVideoAd = null;
                    mIsRewardSuccess = true;
                }

                @Override
                public void onSkippedVideo() {
                    //激励视频播放中跳过视频播放
                    LogUtils.e(TAG, "RewardVideoAd onSkippedVideo");
                    // A skip only drops the ad; a reward is still reported at close if
                    // verification arrived.
                    rewardVideoAd = null;
                }
            });
            // Shown in the activity passed to showReward, not in mActivity.
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void setRewardListener(MyRewardListener listener) {
        // The listener replaces any previous one and receives both load and show events.
        this.mMyRewardAdListener = listener;
    }

    @Override
    public boolean isReady(String eventPosition) {
        LogUtils.e(TAG, "ohayoo isReadyReward start");
        // The eventPosition argument is ignored; only the presence of a stored ad is checked.
        if (rewardVideoAd != null) {
            LogUtils.e(TAG, "ohayoo isReadyReward true");
            return true;
        }
        return false;
    }

    /**
     * The native format is not implemented: this method and the ones below do nothing.
     */
    @Override
    public void initNative(Activity activity, String data) {

    }

    @Override
    public void loadNative(String data) {

    }

    @Override
    public void setNativeListener(MyAdListener listener) {

    }

    @Override
    public boolean isReadyNative() {
        // Always false, so callers never reach showNative with a ready native ad.
        return false;
    }

    @Override
    public void showNative(float bottomMargin, float widthP, float heightP, float leftMarginP) {

    }

    @Override
    public void hideNative() {

    }

    @Override
    public void destroyNative() {

    }

}
