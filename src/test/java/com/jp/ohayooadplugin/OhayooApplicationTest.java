/*
 * Starts the plug-in's Application code under Robolectric and checks what follows: the stored
 * SDK-init flag, the adapter's first loads, the no-network dialog, the process ending on
 * anti-addiction, real-name outcomes and the privacy window. Results are read from
 * SharedPreferences, Robolectric shadows, the log through TestSupport.logged, and
 * UnityPluginUtils.received, which collects the messages sent to the game. The minor cases ask a
 * local HTTP server started through TestSupport with a set time and data folder, and its answers
 * decide between startGame and pauseGame.
 */
package com.jp.ohayooadplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jp.commonsdk.base.utils.SpUtils;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.sun.net.httpserver.HttpServer;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

import antiaddictionserver.AntiAddictionServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import static com.jp.TestSupport.logged;
import static com.jp.TestSupport.startServer;
import static com.jp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OhayooApplicationTest {
    private Application application;

    @Before
    public void setUp() {
        // Setting the default time zone to Asia/Shanghai keeps local-time results independent of
        // the machine that runs the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        application = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The game activity is registered with the Unity bridge, and received is cleared, because
        // it is static and would otherwise keep messages from earlier tests.
        UnityPluginUtils.setActivity(game);
        UnityPluginUtils.received.clear();
    }

    private void start() {
        new OhayooApplication().onMyCreate(application);
        // Two seconds of main-looper time lets all the work posted during start-up run before the
        // test checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void sdkInitStartsTheAdapterWithTheShippedIdsAndLogsTheAbConfig() {
        start();
        assertTrue(SpUtils.getBooleanValueFromSP(application, OhayooApplication.HAS_INIT_OHAYOO_SUCCESS, false));
        // Init starts the adapter with app ID 100001 and at once loads a reward video with unit
        // 900000001.
        assertTrue(logged("OhayooAdapter initAd :100001"));
        assertTrue(logged("loadRewardVideoAd codeID=900000001"));
        // The stub AppLog config is empty, so the logged AB result is the default group.
        assertTrue(logged("abResult = {\"group\":\"default\"}"));
    }

    @Test
    public void noNetworkShowsADialogWhoseButtonEndsTheProcess() {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, start-up skips SDK init. The flag is read with a default of true
        // and comes back false, so it was written as false.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertFalse(SpUtils.getBooleanValueFromSP(application, OhayooApplication.HAS_INIT_OHAYOO_SUCCESS, true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, and its positive button ends the process.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void antiAddictionTriggerEndsTheProcess() {
        start();
        // This security manager allows everything except System.exit, which it turns into a
        // SecurityException, so the test JVM survives and the exit attempt can be asserted. It is
        // removed in finally so that later code can exit normally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> LGSDKDevKit.getRealNameManager().triggerAntiAddiction());
        } finally {
            System.setSecurityManager(null);
        }
        // The trigger also kills the app's own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void realNameAdultIsStoredAndPlays() {
        start();
        // Reports a verified adult. The result is saved under real_name_key, and the game is
        // paused and then started.
        LGSDKDevKit.getRealNameManager().reportRealNameResult(true, true);
        assertTrue(SpUtils.getBooleanValueFromSP(application, "real_name_key", false));
        assertEquals(Arrays.asList("pauseGame", "startGame"), UnityPluginUtils.received);
    }

    @Test
    public void realNameMinorPlaysOnlyOnAnAllowedDayAndHour() throws Exception {
        start();
        // The outcome comes after the server has been asked, so the test polls for it with
        // waitUntil rather than idling the looper.
        reportMinorWhileServing(startServer("2026-12-19T20:30:00"), // a Saturday
                () -> UnityPluginUtils.received.contains("startGame"));

        UnityPluginUtils.received.clear();
        // Builds a second data folder with a one-line holiday list and a copy of the default
        // people file, so that only the holiday list differs from the default server's data.
        Path noMakeUpDays = Files.createTempDirectory("holidays");
        Files.write(noMakeUpDays.resolve("holidays.txt"), Collections.singletonList("2026-10-01 1"));
        Files.copy(AntiAddictionServer.DATA_DIR.resolve("people.txt"), noMakeUpDays.resolve("people.txt"));
        reportMinorWhileServing(startServer("2026-12-19T20:30:00", noMakeUpDays), // a Saturday, a list without make-up days
                () -> UnityPluginUtils.received.contains("startGame"));

        UnityPluginUtils.received.clear();
        reportMinorWhileServing(startServer("2026-12-21T20:30:00"), // a Monday, no holiday
                () -> logged("当天不能玩"));
        assertEquals(Collections.singletonList("pauseGame"), UnityPluginUtils.received);

        UnityPluginUtils.received.clear();
        // No server is running now, so the holiday lookup fails; the failure is logged and the
        // game stays paused.
        LGSDKDevKit.getRealNameManager().reportRealNameResult(true, false);
        waitUntil(() -> logged("节假日获取失败"));
        assertEquals(Collections.singletonList("pauseGame"), UnityPluginUtils.received);
    }

    /** Reports a minor's real-name result while the server answers, and waits for the outcome. */
    private static void reportMinorWhileServing(HttpServer server, BooleanSupplier outcome) throws Exception {
        try {
            LGSDKDevKit.getRealNameManager().reportRealNameResult(true, false);
            waitUntil(outcome);
        } finally {
            // Stopping the server in finally ensures it is stopped even when the wait fails,
            // before the next server is started.
            server.stop(0);
        }
    }

    @Test
    public void personalPrivacyWindowShowsAndCloses() {
        // This is called statically, without start(). Both the show and the close are logged
        // within one idle, so nothing in the test has to close the window.
        OhayooAdManager.openPersonalPrivacySettingPop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("个保法弹窗展示"));
        assertTrue(logged("个保法弹窗关闭"));
    }
}
