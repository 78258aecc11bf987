/*
 * Shows a full-screen real-name and anti-addiction form over the given activity, checks the name
 * and ID number, and decides whether the player may continue. init inflates the form into the
 * content view and pauses the game; the submit handler validates the input either through the
 * remote real-name service or the local ID-card check, then passes to doFcm. Adults are remembered
 * in shared preferences and let through at once. Minors go through a server-time request and a
 * holiday-calendar request in requestDate, which allows play only on permitted days between 20:00
 * and 21:00 and then schedules a 21:00 broadcast. The activity and the single overlay view are
 * held in static fields, so each init replaces the previous overlay and later UI updates go
 * through the last activity passed in.
 */
package com.jp.antiaddiction;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jp.antiaddiction.listener.AntiAddictionListener;
import com.jp.antiaddiction.net.date.DateRequestCotroller;
import com.jp.antiaddiction.net.date.DateRequestListener;
import com.jp.antiaddiction.net.date.HolidayBean;
import com.jp.antiaddiction.net.realauth.RealNameAuthController;
import com.jp.antiaddiction.net.realauth.RealNameAuthRequestListener;
import com.jp.antiaddiction.net.servetime.ServeTimeRequestListener;
import com.jp.antiaddiction.net.servetime.TimeRequestCotroller;
import com.jp.antiaddiction.utils.IdCardUtil;
import com.jp.antiaddiction.utils.SoftKeyboardUtil;
import com.jp.commonsdk.base.utils.CommonDeviceUtil;
import com.jp.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.jp.commonsdk.base.utils.LogUtils;
import com.jp.commonsdk.base.utils.SpUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 实名 防沉迷接入控制类
 */
public class AntiAddictionController {
    private static final String TAG = "AntiAddictionController";
    /**
     * Set by init and used by showMsgTextView and removeView to reach the UI thread; while it is
     * null, those two helpers change nothing on screen.
     */
    public static Activity mActivity;
    private static final String IDENTITY_OFF = "off";

    /**
     * 实名认证的渠道 on为阿里云实名认证
     */
    public static String mUseAliRealName;
    /**
     * Only this exact value selects the remote real-name check; any other value, null included,
     * falls back to the local ID-card validation.
     */
    private static final String ALI_REALNAME_ON = "on";
    private static final String ALI_REALNAME_OFF = "off";
    private static final String MSG_NAME_INVALID = "信息验证失败，请输入正确的姓名";
    private static final String MSG_NUMBER_INVALID = "信息验证失败，请输入正确的身份证信息";
    private static final String MSG_IDNUMBER_INVALID = "信息验证失败，请输入正确的身份证号码";
    private static final String MSG_UNKNOWN_ERROR = "信息验证失败，未知错误";
    /**
     * Shown to minors both when today is not a permitted day and when it is one but the time is
     * outside the evening window.
     */
    private static final String MSG_DATE_INVALID = "未在国家出版署下发通知规定时间内游戏";
    /**
     * Holds the only overlay this class tracks, so a second init removes the first one before
     * inflating a new one.
     */
    private static View mAntiAddictionView;
    //本地记录已实名认证的成年人
    public static final String SP_REAL_NAME_STATUS_KEY = "real_name_key";

    /**
     * 显示实名认证 防沉迷界面
     *
     * @param activity activity
     * @param useAliRealName 为on时使用阿里云实名认证
     * @param antiAddictionListener 是否已弹框的回调
     */
    public static void init(Activity activity, String useAliRealName, AntiAddictionListener antiAddictionListener) {
        // With no activity nothing is shown, and the listener is told through showFailed, the same
        // callback used when the form is skipped.
        if (activity == null) {
            Log.e(TAG, "activity null return");
            if (antiAddictionListener != null) {
                antiAddictionListener.showFailed();
            }
            return;
        }
        // The statics are written before any early return below, so later helpers always use the
        // most recent activity.
        mActivity = activity;
        mUseAliRealName = useAliRealName;
        // The flag is only ever written as true, by doFcm for an adult, so once set every later
        // init skips the form for good.
        boolean isAdult = SpUtils.getBooleanValueFromSP(mActivity.getApplicationContext(), SP_REAL_NAME_STATUS_KEY, false);
        //本地标记上次已经实名的成年人
        if (isAdult) {
            Log.e(TAG, "上次已经实名认证通过 成年人,不弹防沉迷窗口 return");
            if (antiAddictionListener != null) {//没弹防沉迷 回调showFailed
                antiAddictionListener.showFailed();
            }
            return;
        }

        // Clears any overlay left from an earlier call; removeView also sends the start-game
        // message, and the pause sent at the end of init then follows it.
        removeView(mAntiAddictionView);
        //拿到decorView
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        //拿到布局
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        // 判断是横屏还是竖屏
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The portrait and landscape layouts must both define every id looked up below, or
            // findViewById returns null and the setup that follows throws.
            mAntiAddictionView = View.inflate(activity, R.layout.antiaddiction_layout_port, null);
            Log.e(TAG, "竖屏");
        } else {
            mAntiAddictionView = View.inflate(activity, R.layout.antiaddiction_layout_land, null);
            Log.e(TAG, "横屏");
        }
        final EditText etRealname = mAntiAddictionView.findViewById(R.id.et_realname);
        final EditText etNumber = mAntiAddictionView.findViewById(R.id.et_number);
        final TextView tvRealNameDesc = mAntiAddictionView.findViewById(R.id.tv_desc);
        final ImageView ivAge = mAntiAddictionView.findViewById(R.id.iv_age);
        final TextView tvTip = mAntiAddictionView.findViewById(R.id.tv_tip);
        final TextView tvCommit = mAntiAddictionView.findViewById(R.id.tv_commit);
        final RelativeLayout rlAntiBg = mAntiAddictionView.findViewById(R.id.rl_anti_bg);
        final RelativeLayout rlAgeTips = mAntiAddictionView.findViewById(R.id.rl_age_tips);
        final TextView tvAgeTips = mAntiAddictionView.findViewById(R.id.tv_age_tips);
        final ImageView ivCloseTips = mAntiAddictionView.findViewById(R.id.iv_close_tips);
        // Starting state: the age-rating popup is hidden but keeps its space, and the error line
        // is gone until a check fails.
        rlAntiBg.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        ivAge.setVisibility(View.VISIBLE);
        rlAgeTips.setVisibility(View.INVISIBLE);
        tvRealNameDesc.setVisibility(View.GONE);
        // The description is built from the app name and the configured game type; for example,
        // app name A and type B give "1.《A》游戏是一款玩法简单的B游戏，" followed by the age_tips string
        // resource.
        String game_type = TalnenixPropertiesUtils.getInstance().getBasicConfigValue("game_type");
        String age_tips = activity.getResources().getString(R.string.age_tips);
        String ageTipsText = "1.《"+ CommonDeviceUtil.getAppName(mActivity.getApplicationContext())+"》游戏是一款玩法简单的"+game_type+"游戏，"+age_tips;
        tvAgeTips.setText(ageTipsText);

        // The age icon and the close icon only toggle the popup between visible and invisible;
        // neither touches the form.
        ivAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAgeTips.setVisibility(View.VISIBLE);
            }
        });
        ivCloseTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAgeTips.setVisibility(View.INVISIBLE);

            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any throwable in the handler is printed and swallowed, so a failed submit leaves
                // the form on screen with no message.
                try {
                    // Hides the previous error first, so only the result of this attempt is shown.
                    tvRealNameDesc.setVisibility(View.GONE);
                    //拿到输入框
                    String name = etRealname.getText().toString().trim();
                    String idNumber = etNumber.getText().toString().trim();
                    LogUtils.e(TAG, "name length:" + name.length() + " idNumber length:" + idNumber.length());
                    // Both fields are trimmed first, so input made only of spaces counts as empty.
                    if (TextUtils.isEmpty(name)) {
                        LogUtils.e(TAG, "名字不能为空");
                        showMsgTextView(tvRealNameDesc, MSG_NAME_INVALID);
                        return;
                    }
                    if (TextUtils.isEmpty(idNumber)) {
                        LogUtils.e(TAG, "身份证号码不能为空");
                        showMsgTextView(tvRealNameDesc, MSG_IDNUMBER_INVALID);
                        return;
                    }
                    if (ALI_REALNAME_ON.equals(useAliRealName)) {
                        LogUtils.e(AntiAddictionController.TAG, "阿里云实名认证");
                        // The button stays disabled while the remote check runs, to stop repeated
                        // requests; both callbacks re-enable it, the failure branch directly and
                        // the success branch inside doFcm.
                        tvCommit.setClickable(false);
                        RealNameAuthController.requestRealNameAuth(idNumber, name, new RealNameAuthRequestListener() {
                            @Override
                            public void onSuccess() {
                                // true marks the identity as confirmed by the remote service,
                                // which changes only the event type reported in doFcm.
                                doFcm(tvCommit, idNumber, activity, antiAddictionListener, tvRealNameDesc, true);
                            }

                            @Override
                            public void onFaile(String errorMsg) {
                                showMsgTextView(tvRealNameDesc, errorMsg);
                                // Posted to the button, so the re-enable runs on the UI thread
                                // whichever thread delivers the callback.
                                tvCommit.post(() -> tvCommit.setClickable(true));

                            }
                        });

                    } else {
                        LogUtils.e(TAG, "非阿里云");
                        // The local path never disables the button, and an invalid number stops
                        // here with an error message and no request.
                        if (IdCardUtil.isValidCard(idNumber)) {
                            doFcm(tvCommit, idNumber, activity, antiAddictionListener, tvRealNameDesc, false);
                        } else {
                            showMsgTextView(tvRealNameDesc, MSG_NUMBER_INVALID);
                            Log.e(AntiAddictionController.TAG, "不是有效的身份证号码");
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        //添加到content 填满全屏
        //显示view
        contentView.addView(mAntiAddictionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // showSuccess reports only that the form was shown; the player's result arrives later
        // through close.
        if (antiAddictionListener != null) {
            antiAddictionListener.showSuccess();
        }
        // Sent after the overlay is in place; any removal by removeView later sends the matching
        // start message.
        pauseGame();
    }

    /**
     * Reports the outcome to another component through reflection; if that class or method is not
     * present, the throwable is printed and the flow goes on.
     */
    private static void reportUserNameAuthEvent(String type, String realName) {
        try {
            LogUtils.e(TAG, "reportUserNameAuthEvent eventKey:" + type + " jsonStr:" + realName);
            Class<?> clazz = Class.forName("com.jp.abcplugin.ABCPlugin");
            Method userNameAuth = clazz.getMethod("userNameAuth", String.class, String.class);
            // The method is invoked as static with two strings, the identity type and either adult
            // or under_age.
            userNameAuth.invoke(null, type, realName);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Runs once the name and number have passed their check, and splits on age: adults are stored
     * and released at once, and minors go through the time and holiday checks.
     */
    private static void doFcm(TextView tvCommit, String idNumber, final Activity activity, final AntiAddictionListener antiAddictionListener, final TextView tvRealNameDesc, boolean realName) {
        // Re-enables the button that the remote path disabled; the local path never disabled it,
        // so this changes nothing there.
        tvCommit.post(() -> tvCommit.setClickable(true));
        LogUtils.e(AntiAddictionController.TAG, "姓名和身份证号码校验成功");
        String birthDate = IdCardUtil.getBirthDate(idNumber);
        // The age decision rests only on the birth date taken from the ID number, never on any
        // reply from the remote service.
        if (IdCardUtil.checkAdult(birthDate)) {
            // Stored before the overlay is removed, so the next init skips the form even if
            // something later here fails.
            SpUtils.setParam(activity.getApplicationContext(), SP_REAL_NAME_STATUS_KEY, true);
            //已成年，可以无限制正常游戏
            removeView(mAntiAddictionView);
            SoftKeyboardUtil.hideSoftKeyboard(activity);
            Log.e(AntiAddictionController.TAG, "已成年，可以无限制正常游戏");
            if (realName){
                reportUserNameAuthEvent("real_identity", "adult");

            }else {
                reportUserNameAuthEvent("fake_identity", "adult");

            }
            if (antiAddictionListener != null) {
                antiAddictionListener.close();
            }
        } else {
            // Minors are reported as under_age before the playtime check, so the event is sent
            // whether or not play is allowed afterwards.
            if (realName){
                reportUserNameAuthEvent("real_identity", "under_age");

            }else {
                reportUserNameAuthEvent("fake_identity", "under_age");

            }
            TimeRequestCotroller.requestServeTime(new ServeTimeRequestListener() {
                @Override
                public void onSuccess(int code, long serverTime) {
                    Log.e(AntiAddictionController.TAG, "requestServeTime:" + serverTime);
                    // The server value is taken as epoch milliseconds; zero or a negative value,
                    // like a failed request, falls back to the device clock.
                    if (serverTime > 0) {
                        Log.e(AntiAddictionController.TAG, "用服务端的时间");
                        requestDate(activity, serverTime, antiAddictionListener, tvRealNameDesc);
                    } else {
                        Log.e(AntiAddictionController.TAG, "serverTime<=0 用客户端的时间");
                        requestDate(activity, System.currentTimeMillis(), antiAddictionListener, tvRealNameDesc);
                    }
                }

                @Override
                public void onFaile(String errorMsg) {
                    Log.e(AntiAddictionController.TAG, "服务端的时间获取失败，用客户端的时间:" + errorMsg);
                    // A failed time request does not block the check; it only swaps in the local
                    // clock.
                    requestDate(activity, System.currentTimeMillis(), antiAddictionListener, tvRealNameDesc);
                }
            });
        }
    }

    /**
     * Sends a pauseGame message through a bridge class found by name at run time, passing a target
     * name, a method name and a text argument; if the class is absent, the throwable is printed
     * and nothing else happens.
     */
    private static void pauseGame() {
        try {
            Class<?> clazz = Class.forName("com.talnenix.unitybridge.utils.UnityPluginUtils");
            Method m_sendMessageToUnity = clazz.getMethod("sendMessageToUnity", String.class, String.class, String.class);
            m_sendMessageToUnity.invoke(null, "TalneNixAdverManager", "pauseGame", "pauseGame from android");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same bridge as pauseGame with the startGame method; it is called only from removeView.
     */
    private static void startGame() {
        try {
            Class<?> clazz = Class.forName("com.talnenix.unitybridge.utils.UnityPluginUtils");
            Method m_sendMessageToUnity = clazz.getMethod("sendMessageToUnity", String.class, String.class, String.class);
            m_sendMessageToUnity.invoke(null, "TalneNixAdverManager", "startGame", "startGame from android");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    //请求节假日
    private static void requestDate(final Activity activity, final long currentTimeMillis, final AntiAddictionListener antiAddictionListener, final TextView tvRealNameDesc) {
        // Fetches the holiday list and decides from it and the given time whether a minor may play
        // now; every outcome either releases the overlay or leaves it with a message.
        DateRequestCotroller dateRequestCotroller = new DateRequestCotroller();
        dateRequestCotroller.requestDate(new DateRequestListener() {
            @Override
            public void onSuccess(int code, List<HolidayBean> holidayData) {
                Log.e(AntiAddictionController.TAG, "onSuccess:" + holidayData.size());
                try {
                    // The day rule runs first and the time window second; play needs both, and the
                    // flag starts false so an unmatched case denies it.
                    boolean canPlayTodayBool = false;
                    // 当前时间
                    Calendar currentDate = Calendar.getInstance();
                    // All fields are read in the device's default time zone, from whichever time
                    // source doFcm chose.
                    currentDate.setTimeInMillis(currentTimeMillis);
                    int currentWeek = currentDate.get(Calendar.DAY_OF_WEEK);
                    int currentYear = currentDate.get(Calendar.YEAR);
                    int currentMonth = currentDate.get(Calendar.MONTH) + 1; // 月份从0开始，因此需要加1
                    int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);

                    // Friday is allowed outright, and the holiday list is never consulted for it.
                    if (currentWeek == Calendar.FRIDAY) {
                        canPlayTodayBool = true;
                        Log.e(AntiAddictionController.TAG, "周五能玩游戏");
                    }

                    // Weekends are allowed unless the list holds a type "2" entry for the same
                    // date; for example, a Sunday that matches such an entry ends with the flag
                    // false.
                    if (currentWeek == Calendar.SATURDAY || currentWeek == Calendar.SUNDAY) {

                        canPlayTodayBool = true;
                        for (HolidayBean holiday : holidayData) {
                            // 获取日期
                            String dateStr = holiday.getDate();
                            // 获取日期类型
                            String dateTypeStr = holiday.getDateType();
                            // 日期类型为“2”，说明该日为补班日
                            if ("2".equals(dateTypeStr)) {
                                // 将日期字符串转换为Calendar对象
                                String pattern = "yyyy-MM-dd";
                                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                                // A date string that fails to parse throws out of the loop into
                                // the outer catch, so that attempt ends with no message shown.
                                Date bKDate = sdf.parse(dateStr);
                                Calendar bukeDate = Calendar.getInstance();
                                bukeDate.setTime(bKDate);
                                // 比较当前时间与补班时间是否相同
                                int holidayYear = bukeDate.get(Calendar.YEAR);
                                int holidayMonth = bukeDate.get(Calendar.MONTH) + 1; // 月份从0开始，因此需要加1
                                int holidayDay = bukeDate.get(Calendar.DAY_OF_MONTH);
                                // Only year, month and day are compared, so the time of day in
                                // either value does not matter.
                                if (currentYear == holidayYear && currentMonth == holidayMonth && currentDay == holidayDay) {
                                    Log.e(AntiAddictionController.TAG, "当天补班 不能玩游戏");
                                    canPlayTodayBool = false;
                                    break;
                                }
                            }
                        }
                    }

                    // Monday to Thursday are denied unless a type "1" entry falls on the same
                    // date; for example, a Wednesday that matches such an entry sets the flag
                    // true.
                    if (currentWeek == Calendar.MONDAY || currentWeek == Calendar.TUESDAY || currentWeek == Calendar.WEDNESDAY || currentWeek == Calendar.THURSDAY) {
                        canPlayTodayBool = false;
                        for (HolidayBean holiday : holidayData) {
                            // 获取日期
                            String dateStr = holiday.getDate();
                            // 获取日期类型
                            String dateTypeStr = holiday.getDateType();
                            if ("1".equals(dateTypeStr)) {
                                // 将日期字符串转换为Calendar对象
                                String pattern = "yyyy-MM-dd";
                                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                                Date fangJiaDate = sdf.parse(dateStr);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(fangJiaDate);
                                // 比较当前时间与节假日时间是否相同
                                int holidayYear = cal.get(Calendar.YEAR);
                                int holidayMonth = cal.get(Calendar.MONTH) + 1; // 月份从0开始，因此需要加1
                                int holidayDay = cal.get(Calendar.DAY_OF_MONTH);
                                if (currentYear == holidayYear && currentMonth == holidayMonth && currentDay == holidayDay) {
                                    Log.e(AntiAddictionController.TAG, "周一到周四中 属于放假当天可以玩游戏");
                                    canPlayTodayBool = true;
                                    break;
                                }

                            }
                        }

                    }
                    //当天可以玩游戏
                    if (canPlayTodayBool) {
                        // The window runs from 20:00:00 to 21:00:00 on the same calendar day, both
                        // ends included; Calendar.set leaves the millisecond field alone, so both
                        // bounds keep the millisecond part of currentTimeMillis.
                        boolean timeCanPlay = false;
                        //节假日晚上8点到9点
                        Calendar todayBeginTime = Calendar.getInstance();
                        todayBeginTime.setTimeInMillis(currentTimeMillis);
                        todayBeginTime.set(Calendar.HOUR_OF_DAY, 20);
                        todayBeginTime.set(Calendar.MINUTE, 0);
                        todayBeginTime.set(Calendar.SECOND, 0);
                        long todayBeginTimeStamp = todayBeginTime.getTimeInMillis();

                        Calendar todayEndTime = Calendar.getInstance();
                        todayEndTime.setTimeInMillis(currentTimeMillis);
                        todayEndTime.set(Calendar.HOUR_OF_DAY, 21);
                        todayEndTime.set(Calendar.MINUTE, 0);
                        todayEndTime.set(Calendar.SECOND, 0);
                        long todayEndTimeStamp = todayEndTime.getTimeInMillis();

                        // Example: a Saturday at 20:30 passes both checks, while the same day at
                        // 19:59 shows MSG_DATE_INVALID.
                        if (currentTimeMillis >= todayBeginTimeStamp && currentTimeMillis <= todayEndTimeStamp) {
                            Log.e(AntiAddictionController.TAG, "周五 周六 周日 和 节假日晚上8点到9点可以玩游戏");
                            timeCanPlay = true;
                        }
                        if (timeCanPlay) {
                            // Releasing the minor uses the same steps as the adult path in doFcm,
                            // but nothing is stored, so the form returns on the next init.
                            removeView(mAntiAddictionView);
                            if (antiAddictionListener != null) {
                                antiAddictionListener.close();
                            }
                            SoftKeyboardUtil.hideSoftKeyboard(activity);
                            Log.e(AntiAddictionController.TAG, "当天能玩游戏，到设置21点防沉迷提醒");
                            //设置21点的通知 =======================
                            Calendar FCMCal = Calendar.getInstance();
                            // The reminder fires at 21:00 on the same day, the end of the window,
                            // so it can never be scheduled after the window closes.
                            FCMCal.setTimeInMillis(currentTimeMillis);
                            FCMCal.set(Calendar.HOUR_OF_DAY, 21);
                            FCMCal.set(Calendar.MINUTE, 0);
                            FCMCal.set(Calendar.SECOND, 0);
                            long triggerTime = FCMCal.getTimeInMillis();
                            Intent alarmIntent = new Intent(activity, FcmReceiver.class);
                            // The request code is 0 and no flags are given, so an equal intent
                            // resolves to the same PendingIntent, and AlarmManager.set replaces
                            // any earlier alarm for it instead of adding another.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, alarmIntent, 0);
                            AlarmManager alarmMgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device;
                            // entering at exactly 21:00:00 gives a trigger time that has already
                            // passed, which fires the alarm right away.
                            alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);

                        } else {
                            Log.e(AntiAddictionController.TAG, "当天能玩，但不在8：00-9：00");
                            showMsgTextView(tvRealNameDesc, MSG_DATE_INVALID);
                        }
                    } else {
                        // Days outside the rules get the same message as a wrong hour, so the
                        // player cannot tell the two cases apart.
                        Log.e(AntiAddictionController.TAG, "当天不能玩");
                        showMsgTextView(tvRealNameDesc, MSG_DATE_INVALID);

                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();

                }
            }

            @Override
            public void onFaile(String errorMsg) {
                // If the holiday list cannot be fetched, play is not allowed: the overlay stays
                // and a generic error is shown.
                showMsgTextView(tvRealNameDesc, MSG_UNKNOWN_ERROR);
                Log.e(AntiAddictionController.TAG, "onFaile 节假日获取失败 msg:" + errorMsg);
            }
        });
    }

    /**
     * Puts the text on screen on the UI thread through the stored activity, so callers may use it
     * from callback threads.
     */
    private static void showMsgTextView(final TextView tvDesc, final String msg) {
        try {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDesc.setText(msg);
                        tvDesc.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    //移除view
    private static void removeView(final View view) {
        // Detachment is queued on the UI thread; a null view or one with no parent is left alone,
        // so repeated calls are harmless.
        try {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Runs even when there was nothing to detach, so each removeView call sends a start-game
        // message.
        startGame();
    }

}
