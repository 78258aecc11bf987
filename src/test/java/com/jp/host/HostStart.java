/*
 * Runs the host flow as one Robolectric test that asserts nothing, so the result is read from
 * standard output. The application's onCreate runs before the activity is built, so the plug-in
 * starts first. The activity's onCreate hands it to the Unity bridge and the anti-addiction
 * controller. The test then looks up a reward-video unit from the default settings, loads the ad
 * through the adapter, and idles the main looper between steps so that posted callbacks can run.
 */
package com.jp.host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.jp.antiaddiction.AntiAddictionController;
import com.jp.antiaddiction.listener.AntiAddictionListener;
import com.jp.commonsdk.base.listener.MyRewardListener;
import com.jp.commonsdk.base.setting.SettingController;
import com.jp.ohayooadplugin.OhayooAdapter;
import com.jp.ohayooadplugin.OhayooApplication;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the Android game that hosts the library. Its Application starts
 * the ad plug-in, its Activity is the game's, shows the real-name form, and then the game's ad
 * manager shows a reward video. Run it with: mvn -q test -Dtest=HostStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostStart.GameApplication.class)
public class HostStart {
    public static class GameApplication extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // This sends Robolectric's log to standard output, so the library's Log lines appear
            // among the game's println lines. It is set before the plug-in starts so that the
            // start-up messages are printed too.
            ShadowLog.stream = System.out;
            new OhayooApplication().onMyCreate(this);
        }
    }

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            UnityPluginUtils.setActivity(this);
            // The listener only prints each real-name outcome, so whether the form was shown can
            // be read from the run's output.
            AntiAddictionController.init(this, "off", new AntiAddictionListener() {
                public void showSuccess() { System.out.println("game: real-name form shown"); }
                public void showFailed() { System.out.println("game: real-name form not shown"); }
                public void close() { System.out.println("game: real-name form closed"); }
            });
        }
    }

    /**
     * Prints every reward callback, so the order in which the adapter reports them can be followed
     * in the output.
     */
    static class GameRewardListener implements MyRewardListener {
        public void onRewardedReadyAd() { System.out.println("game: reward ready"); }
        public void onRewardedVideoAdFailedToLoad(String message) { System.out.println("game: reward load failed " + message); }
        public void onRewardedVideoStarted(String data) { System.out.println("game: reward started"); }
        public void onRewardedVideoAdOpenFailed(String message) { System.out.println("game: reward open failed " + message); }
        public void onRewardedVideoClickAd(String data) { System.out.println("game: reward clicked"); }
        public void onRewardedVideoCompleted() { System.out.println("game: reward completed"); }
        public void onRewarded(String result, String position) { System.out.println("game: rewarded " + result + " at " + position); }
        public void onRewardedVideoAdClosed(String result) { System.out.println("game: reward closed " + result); }
    }

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // One second of main-looper time lets the work posted during application and activity
        // start-up run before any ad is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        SettingController setting = SettingController.getInstance();
        // This uses the name of the first configured unit. If that name has no reward-video entry
        // the lookup gives null, as SettingControllerTest shows for pairs that do not match.
        String unitID = setting.getThridPartUnitID(activity, "rewardvideo",
                setting.getDefSetting().getDetail().getSetting().getUnit().get(0).getName());
        OhayooAdapter adapter = new OhayooAdapter();
        adapter.setRewardListener(new GameRewardListener());
        adapter.initAd(activity, setting.getThridPartAppID(activity));
        adapter.loadReward(activity, unitID);
        // The stub ad service answers loads on the main looper, so this idle delivers the loaded
        // ad before isReady is asked.
        shadowOf(Looper.getMainLooper()).idle();
        // As a game would, it shows the ad only when it is ready; after a failed load nothing is
        // shown and the run simply ends.
        if (adapter.isReady("level_end")) {
            adapter.showReward(activity, "level_end");
        }
        // The show callbacks are posted, and an unverified close is reported only 800 ms later
        // (see OhayooAdapterTest), so one more second lets every callback print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
