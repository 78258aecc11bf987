/*
 * Drives AntiAddictionController through the real-name form in a Robolectric activity. Listener
 * calls are recorded in events, and messages to the game in UnityPluginUtils.received. Tests fill
 * the form, click commit, then either idle the main looper for checks that need no network or wait
 * with waitForAnswer for background requests. Tests about hours, holidays or name matches first
 * start the server replacement with its clock fixed at a Beijing time.
 */
package com.jp.antiaddiction;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jp.antiaddiction.listener.AntiAddictionListener;
import com.jp.commonsdk.base.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static com.jp.TestSupport.startServer;
import static com.jp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionControllerTest {
    /**
     * Born 1990-03-07 (characters 7 to 14). The first 17 digits weigh to 174, 174 mod 11 is 9, and
     * position 9 of the check table is '3', its last character.
     */
    private static final String ADULT_ID = "110101199003071233"; // 张三 of the server replacement
    /**
     * Born 2015-06-15, so under 18 at every test time. Its weighted sum 175 mod 11 is 10, which
     * gives the check character '2'.
     */
    private static final String MINOR_ID = "110101201506152342"; // 李四
    private final List<String> events = new ArrayList<>();
    private final AntiAddictionListener listener = new AntiAddictionListener() {
        public void showSuccess() { events.add("showSuccess"); }
        public void showFailed() { events.add("showFailed"); }
        public void close() { events.add("close"); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // Makes hours and dates taken from the default zone match the Beijing times the server
        // replacement is fixed at.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // received is static and outlives a test, so it is emptied before each one.
        UnityPluginUtils.received.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TextView desc() {
        return activity.findViewById(R.id.tv_desc);
    }

    private void submit(String name, String idNumber) {
        ((EditText) activity.findViewById(R.id.et_realname)).setText(name);
        ((EditText) activity.findViewById(R.id.et_number)).setText(idNumber);
        activity.findViewById(R.id.tv_commit).performClick();
    }

    private void waitForAnswer() throws InterruptedException {
        // Stops at the first outcome: close reported, the form removed so tv_desc is gone, or an
        // error shown in tv_desc.
        waitUntil(() -> events.contains("close") || desc() == null || desc().getVisibility() == View.VISIBLE);
    }

    @Test
    public void formCoversTheGameAndPausesIt() {
        // Without an activity only showFailed is reported, and the next init with the activity
        // still shows the form.
        AntiAddictionController.init(null, "off", listener);
        AntiAddictionController.init(activity, "off", listener);
        View form = activity.findViewById(R.id.rl_anti_bg);
        assertNotNull(form);
        assertEquals(form.getPaddingLeft(), form.getPaddingTop()); // the portrait layout
        assertEquals(Arrays.asList("showFailed", "showSuccess"), events);
        assertEquals("pauseGame", UnityPluginUtils.received.get(UnityPluginUtils.received.size() - 1));

        // Qualifiers apply only to activities built afterwards, hence the fresh landscape
        // activity.
        RuntimeEnvironment.setQualifiers("+land");
        Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
        AntiAddictionController.init(landscape, "off", listener);
        form = landscape.findViewById(R.id.rl_anti_bg);
        assertNotEquals(form.getPaddingLeft(), form.getPaddingTop());

        // With the real-name flag already true in the library's preferences, init skips the form
        // and reports showFailed alone.
        SpUtils.setParam(activity, AntiAddictionController.SP_REAL_NAME_STATUS_KEY, true);
        events.clear();
        AntiAddictionController.init(activity, "off", listener);
        assertEquals(Arrays.asList("showFailed"), events);
    }

    @Test
    public void ageTipsOpenAndClose() {
        AntiAddictionController.init(activity, "off", listener);
        View tips = activity.findViewById(R.id.rl_age_tips);
        assertEquals(View.INVISIBLE, tips.getVisibility());
        activity.findViewById(R.id.iv_age).performClick();
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("1.《示例游戏》游戏是一款玩法简单的休闲游戏，" + activity.getString(R.string.age_tips),
                ((TextView) activity.findViewById(R.id.tv_age_tips)).getText().toString());
        activity.findViewById(R.id.iv_close_tips).performClick();
        assertEquals(View.INVISIBLE, tips.getVisibility());
    }

    @Test
    public void localCheckRefusesBadInputAndLetsAnAdultIn() throws Exception {
        AntiAddictionController.init(activity, "off", listener);
        // Each local refusal has its own message: empty name, empty ID number, then an ID whose
        // check character is 4 where 3 is expected (see ADULT_ID).
        submit("", ADULT_ID);
        // No network is involved, so idling the main looper is enough to see the result.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("信息验证失败，请输入正确的姓名", desc().getText().toString());
        submit("张三", "");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("信息验证失败，请输入正确的身份证号码", desc().getText().toString());
        submit("张三", "110101199003071234");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("信息验证失败，请输入正确的身份证信息", desc().getText().toString());

        UnityPluginUtils.received.clear();
        submit("张三", ADULT_ID);
        shadowOf(activity.getMainLooper()).idle();
        // An adult passes in the off mode with no server. The flag is stored, so later inits skip
        // the form as in formCoversTheGameAndPausesIt.
        assertTrue(SpUtils.getBooleanValueFromSP(activity, AntiAddictionController.SP_REAL_NAME_STATUS_KEY, false));
        assertNull(activity.findViewById(R.id.rl_anti_bg));
        assertEquals(Arrays.asList("startGame"), UnityPluginUtils.received);
        assertTrue(events.contains("close"));
    }

    @Test
    public void minorLetInAtAnAllowedHourUntilThe21OClockAlarmBringsTheFormBack() throws Exception {
        assertTrue(minorMayPlayAt("2026-12-19T20:30:00")); // a Saturday
        assertNull(activity.findViewById(R.id.rl_anti_bg));
        assertTrue(UnityPluginUtils.received.contains("startGame"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is set for 21:00 of the same day, 2026-12-19T21:00+08:00 as epoch
        // milliseconds, which ends the allowed hour.
        assertEquals(OffsetDateTime.parse("2026-12-19T21:00:00+08:00").toInstant().toEpochMilli(), alarm.getTriggerAtMs());
        UnityPluginUtils.received.clear();
        // Firing the alarm delivers its broadcast, and FcmReceiver re-runs init. Idling the looper
        // lets the form appear and pauseGame be sent.
        alarms.fireAlarm(alarm);
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.rl_anti_bg));
        assertEquals("pauseGame", UnityPluginUtils.received.get(UnityPluginUtils.received.size() - 1));
    }

    /** True when a minor submitting at that Beijing time is let in. */
    private boolean minorMayPlayAt(String time) throws Exception {
        events.clear();
        HttpServer server = startServer(time);
        try {
            AntiAddictionController.init(activity, "off", listener);
            submit("李四", MINOR_ID);
            waitForAnswer();
        } finally {
            // Stopped even when waiting times out, which frees the configured port for the next
            // call.
            server.stop(0);
        }
        if (!events.contains("close")) {
            // A refused minor must see the outside-permitted-hours message and not another error,
            // so the time rules are what decided.
            assertEquals("未在国家出版署下发通知规定时间内游戏", desc().getText().toString());
        }
        return events.contains("close");
    }

    @Test
    public void minorDayRules() throws Exception {
        // Friday, weekend and legal-holiday evenings pass, while Monday and a Sunday that is a
        // make-up workday are refused. The served holiday list therefore outweighs the weekday.
        assertTrue(minorMayPlayAt("2026-12-18T20:30:00"));  // Friday
        assertTrue(minorMayPlayAt("2026-12-20T20:30:00"));  // Sunday
        assertFalse(minorMayPlayAt("2026-09-27T20:30:00")); // Sunday, a make-up workday
        assertFalse(minorMayPlayAt("2026-12-21T20:30:00")); // Monday
        assertTrue(minorMayPlayAt("2026-10-01T20:30:00"));  // Thursday, a legal holiday
        // Both ends are inclusive: 20:00:00 and 21:00:00 pass, but one second outside either end
        // does not.
        assertFalse(minorMayPlayAt("2026-12-19T19:59:59")); // Saturday, before 20:00
        assertTrue(minorMayPlayAt("2026-12-19T20:00:00"));
        assertTrue(minorMayPlayAt("2026-12-19T21:00:00"));
        assertFalse(minorMayPlayAt("2026-12-19T21:00:01"));
    }

    @Test
    public void minorWithoutTheHolidayListIsRefused() throws Exception {
        // No server is started, so the holiday list cannot be fetched. The minor is refused with
        // the unknown-error message and the form stays.
        AntiAddictionController.init(activity, "off", listener);
        submit("李四", MINOR_ID);
        waitForAnswer();
        assertEquals("信息验证失败，未知错误", desc().getText().toString());
        assertNotNull(activity.findViewById(R.id.rl_anti_bg));
    }

    @Test
    public void onlineCheckLetsAMatchInAndShowsTheRefusal() throws Exception {
        HttpServer server = startServer("2026-12-21T20:30:00");
        try {
            AntiAddictionController.init(activity, "on", listener);
            submit("王五", ADULT_ID);
            waitForAnswer();
            assertEquals("实名认证失败，姓名与身份证号码不匹配", desc().getText().toString());
            // After a refusal the commit button is clickable again, so the second submit below can
            // go through.
            assertTrue(activity.findViewById(R.id.tv_commit).isClickable());

            submit("张三", ADULT_ID);
            waitUntil(() -> events.contains("close"));
            assertTrue(SpUtils.getBooleanValueFromSP(activity, AntiAddictionController.SP_REAL_NAME_STATUS_KEY, false));
            assertNull(activity.findViewById(R.id.rl_anti_bg));
        } finally {
            server.stop(0);
        }
    }
}
