/*
 * Drives OhayooAdapter as the game's ad manager would, with the stub mediation service answering
 * each load on the main looper, and checks the callbacks the game receives. A single
 * RecordingListener type serves as every listener and appends a short tag to the shared events
 * list, so the tests assert the exact order of callbacks. setUp initialises the adapter but leaves
 * the SDK-init flag unset, and reward loads depend on that flag. Each test idles the main looper
 * before checking results, because the stub answers asynchronously.
 */
package com.jp.ohayooadplugin;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jp.commonsdk.base.listener.MyAdListener;
import com.jp.commonsdk.base.listener.MyRewardListener;
import com.jp.commonsdk.base.utils.SpUtils;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The adapter as the game's ad manager drives it, against the ad service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OhayooAdapterTest {
    /**
     * Holds the tags in callback order and is filled by every listener in this test; a test clears
     * it just before the step whose events it checks.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private OhayooAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new OhayooAdapter();
        adapter.initAd(activity, "100001");
        adapter.setRewardListener(new RecordingListener());
        adapter.setInterstitialListener(new RecordingListener());
        adapter.setBannerListener(new RecordingListener());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts log lines that start with the given text. The stub service logs one line per load
     * request before it answers, so this counts the requests that reached the service.
     */
    private long loads(String what) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith(what)).count();
    }

    @Test
    public void rewardVideoLoadsOnlyAfterSdkInitThenShowsAndRewards() {
        // The SDK-init flag is not set yet, so this load must not reach the service and no ad
        // becomes ready.
        adapter.loadReward(activity, "900000001");
        idle();
        assertEquals(0, loads("loadRewardVideoAd"));
        assertFalse(adapter.isReady("shop"));

        SpUtils.setParam(activity, OhayooApplication.HAS_INIT_OHAYOO_SUCCESS, true);
        adapter.loadReward(activity, "900000001");
        adapter.loadReward(activity, "900000001"); // dropped while the first is loading
        idle();
        // The count is one because the first load came before the flag was set and the third was
        // dropped.
        assertEquals(1, loads("loadRewardVideoAd"));
        assertTrue(adapter.isReady("shop"));
        events.clear();
        adapter.showReward(activity, "shop");
        idle();
        // The stub's show plays show, complete, a verify with amount 1, then close. The adapter
        // reports these as started, completed, rewarded with result 1 and the placement given to
        // showReward, and closed with result 1.
        assertEquals(Arrays.asList("started", "completed", "rewarded 1 shop", "rewardClosed 1"), events);
        // The stub marks a shown ad as used, so the ad is not ready again until another load.
        assertFalse(adapter.isReady("shop"));
    }

    @Test
    public void rewardClosedBeforeVerifyIsReportedUnrewarded800msLater() throws Exception {
        SpUtils.setParam(activity, OhayooApplication.HAS_INIT_OHAYOO_SUCCESS, true);
        // This puts a hand-made ad straight into the adapter's private field, with no load, so
        // that a show can close without any reward verify.
        Field ad = OhayooAdapter.class.getDeclaredField("rewardVideoAd");
        ad.setAccessible(true);
        ad.set(adapter, new LGMediationAdRewardVideoAd() {
            @Override
            public void showRewardVideoAd(Activity activity) {
                // Unlike the stub's posted show, this one calls show and then close at once, with
                // no complete and no verify.
                callback.onRewardedAdShow();
                callback.onRewardedAdClosed();
            }
        });
        adapter.showReward(activity, "revive");
        // At 700 ms only the start has been reported, because the unrewarded outcome is held back
        // until 800 ms after the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(Arrays.asList("started"), events);
        // At 800 ms the adapter reports reward result 0 with the placement, then the close with
        // result 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("started", "rewarded 0 revive", "rewardClosed 0"), events);
    }

    @Test
    public void failedLoadsReachTheListeners() {
        SpUtils.setParam(activity, OhayooApplication.HAS_INIT_OHAYOO_SUCCESS, true);
        // An empty unit ID makes the stub answer each load with an error on the looper. The
        // adapter passes these on as one reward load failure and two ad load failures, in the
        // order of the calls.
        adapter.loadReward(activity, "");
        adapter.loadInterstitial("");
        adapter.loadBanner(activity, 0, "", null);
        idle();
        assertEquals(Arrays.asList("rewardLoadFailed", "adLoadFailed", "adLoadFailed"), events);
        assertFalse(adapter.isReady("shop") || adapter.isReadyInterstitial() || adapter.isReadyBanner());
        adapter.loadReward(activity, "900000001"); // the failure ended the loading
        idle();
        assertTrue(adapter.isReady("shop"));
    }

    @Test
    public void interstitialLoadsShowsAndIsDestroyed() {
        // No SDK-init flag is set in this test, yet the interstitial still loads, unlike the
        // reward video.
        adapter.loadInterstitial("900000002");
        idle();
        assertTrue(adapter.isReadyInterstitial());
        events.clear();
        adapter.showInterstitial(activity);
        idle();
        // The stub plays show, complete and close; the adapter reports the show as both opened and
        // showSuccess.
        assertEquals(Arrays.asList("opened", "showSuccess", "completed", "closed"), events);
        assertFalse(adapter.isReadyInterstitial());

        adapter.loadInterstitial("900000002");
        idle();
        // Right after destroy a loaded interstitial is no longer ready, with no idle needed.
        adapter.destroyInterstitial();
        assertFalse(adapter.isReadyInterstitial());
    }

    @Test
    public void bannerShowsAtTheBottomAndHideKeepsItForTheNextShow() {
        adapter.loadBanner(activity, 0, "900000003", null);
        idle();
        assertTrue(adapter.isReadyBanner());
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        adapter.showBanner();
        idle();
        assertEquals(before + 1, content.getChildCount());
        View banner = content.getChildAt(before);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The expected banner is as wide as the screen and width × 50 / 320 high. For example, a
        // 480-pixel-wide screen gives a 75-pixel banner.
        int height = (int) (width * 50f / 320f);
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        // The banner sits at the bottom of the screen: its top margin is the screen height minus
        // the banner height, for example 800 − 75 = 725.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - height, params.topMargin);
        assertTrue(events.contains("showSuccess"));

        // Hiding removes the view from the content but keeps the loaded ad. The banner therefore
        // stays ready, and the next showBanner adds it back at once, with no load or idle.
        adapter.hideBanner(activity);
        assertNull(banner.getParent());
        assertTrue(adapter.isReadyBanner());
        adapter.showBanner();
        assertEquals(before + 1, content.getChildCount());
        // destroyBanner takes the view off the screen, yet, as asserted here, the adapter still
        // reports the banner ready.
        adapter.destroyBanner();
        assertEquals(before, content.getChildCount());
        assertTrue(adapter.isReadyBanner());
    }

    /**
     * It implements both listener interfaces, so one class can be set as the reward, interstitial
     * and banner listener. Each callback adds a fixed tag, and the reward result and placement are
     * appended where they are given.
     */
    private class RecordingListener implements MyAdListener, MyRewardListener {
        public void onAdLoaded() { events.add("adLoaded"); }
        public void onAdFailedToLoad(String message) { events.add("adLoadFailed"); }
        public void onAdOpened(String data) { events.add("opened"); }
        public void onShowSuccess(String data) { events.add("showSuccess"); }
        public void onShowFailed(String message) { events.add("showFailed"); }
        public void onClick(String adType, String data) { events.add("click"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdLeftApplication() { events.add("left"); }
        public void onRewardedReadyAd() { events.add("rewardReady"); }
        public void onRewardedVideoAdFailedToLoad(String message) { events.add("rewardLoadFailed"); }
        public void onRewardedVideoStarted(String data) { events.add("started"); }
        public void onRewardedVideoAdOpenFailed(String message) { events.add("openFailed"); }
        public void onRewardedVideoClickAd(String data) { events.add("click"); }
        public void onRewardedVideoCompleted() { events.add("completed"); }
        public void onRewarded(String result, String eventPosition) { events.add("rewarded " + result + " " + eventPosition); }
        public void onRewardedVideoAdClosed(String result) { events.add("rewardClosed " + result); }
    }
}
