/*
 * Stand-in for the game SDK's mediation ad service, which no registry serves (ad services are not
 * rebuilt): only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

/**
 * Each load answers on the main looper after it returns: an error for an empty codeID, else the
 * ad (then the cached one, for reward and full-screen).
 */
public class LGMediationAdService {
    private static final String TAG = "LGMediationAdService";
    private static final int ERROR_CODE_ID = 40001;

    public void loadRewardVideoAd(Activity activity, LGMediationAdRewardVideoAdDTO dto, MediationRewardVideoAdListener listener) {
        answer("loadRewardVideoAd", dto, listener, () -> {
            LGMediationAdRewardVideoAd ad = new LGMediationAdRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO dto, MediationFullScreenVideoAdListener listener) {
        answer("loadFullScreenVideoAd", dto, listener, () -> {
            LGMediationAdFullScreenVideoAd ad = new LGMediationAdFullScreenVideoAd();
            listener.onFullVideoAdLoad(ad);
            listener.onFullVideoCached(ad);
        });
    }

    public void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO dto, MediationBannerAdListener listener) {
        answer("loadBannerAd", dto, listener, () -> listener.onBannerAdLoad(
                new LGMediationAdBannerAd(dto.expectedImageSize.width, dto.expectedImageSize.height)));
    }

    private void answer(String load, LGMediationAdBaseConfigAdDTO dto, ErrorListener listener, Runnable loaded) {
        Log.i(TAG, load + " codeID=" + dto.codeID + " userID=" + dto.userID);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(dto.codeID)) {
                listener.onError(ERROR_CODE_ID, "codeID is empty");
            } else {
                loaded.run();
            }
        });
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface MediationRewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd rewardVideoAd);

        void onRewardVideoCached(LGMediationAdRewardVideoAd rewardVideoAd);
    }

    public interface MediationFullScreenVideoAdListener extends ErrorListener {
        void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd fullScreenVideoAd);

        void onFullVideoCached(LGMediationAdFullScreenVideoAd fullScreenVideoAd);
    }

    public interface MediationBannerAdListener extends ErrorListener {
        void onBannerAdLoad(LGMediationAdBannerAd bannerAd);
    }
}
