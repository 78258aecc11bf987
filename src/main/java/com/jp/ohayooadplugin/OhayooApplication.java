/*
 * Wires the game SDK into application startup: onMyCreate starts SDK initialization and registers
 * global callbacks for anti-addiction, real-name results and AB config. On a successful init it
 * records a success flag in shared settings and, half a second later, sets up the ad adapter and
 * its reward video by class name; on a network failure it shows a blocking dialog whose only
 * button ends the process. A real-name result first pauses the game, then either starts it at once
 * for a verified adult or decides from server or device time and a holiday list whether play is
 * allowed now. Pause and start reach Unity through the bridge class's sendMessageToUnity, and an
 * anti-addiction trigger ends the process.
 */
package com.jp.ohayooadplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.jp.antiaddiction.AntiAddictionController;
import com.jp.antiaddiction.net.date.DateRequestCotroller;
import com.jp.antiaddiction.net.date.DateRequestListener;
import com.jp.antiaddiction.net.date.HolidayBean;
import com.jp.antiaddiction.net.servetime.ServeTimeRequestListener;
import com.jp.antiaddiction.net.servetime.TimeRequestCotroller;
import com.jp.commonsdk.base.setting.SettingController;
import com.jp.commonsdk.base.setting.SettingEntity;
import com.jp.commonsdk.base.utils.LogUtils;
import com.jp.commonsdk.base.utils.SpUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OhayooApplication {
    /**
     * Also used as the log tag by OhayooAdManager.
     */
    public static final String TAG = "ohayooApplication";
    /**
     * Loaded by name through OhayooAdManager; if this string stops matching the adapter's fully
     * qualified class name, the only sign is printed stack traces, since every reflective call
     * swallows its failure.
     */
    public static final String OHAYOO_AD_ADAPTER_CLASS = "com.jp.ohayooadplugin.OhayooAdapter";
    /**
     * Preference key set true on init success and false on init failure, so it holds the outcome
     * of the latest init attempt.
     */
    public static final String HAS_INIT_OHAYOO_SUCCESS = "has_init_ohayoo_success";

    public void onMyCreate(Application application) {
        LogUtils.e(TAG, "ohayooApplication onMyCreate");
        // The callbacks registered after this call are set up right after init is started, not
        // after its result arrives.
        LGSDKCore.init(application, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                LogUtils.e(TAG, "ohayooApplication sdk init success, deviceID = " + deviceID + " installID = "
                        + installID + " ssID = " + ssID + " uuID = " + uuID);
                SpUtils.setParam(application, HAS_INIT_OHAYOO_SUCCESS, true);
                // Adapter setup runs 500 ms after the success callback rather than inside it; the
                // success flag is already stored by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initAdapter(application);
                    }
                }, 500);
            }

            @Override
            public void onInitFailed(int errCode, String errMsg) {
                SpUtils.setParam(application, HAS_INIT_OHAYOO_SUCCESS, false);
                LogUtils.e(TAG, "ohayooApplication sdk init failed, code = " + errCode + " message = " + errMsg);
                // Only error code -1 is handled as a network error; any other failure code is just
                // logged and startup continues.
                if (errCode == -1) {
                    LogUtils.e(TAG,  "ohayoooapplication init failed because of network error");
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This is the first non-paused Activity found in the framework
                                // records, or null when none is found.
                                Activity activity = OhayooAdManager.getCurrentActivity();
                                AlertDialog dialog = new AlertDialog.Builder(activity)
                                        .setTitle("提示")
                                        .setMessage("当前无网络，请开启网络")
                                        .setPositiveButton("确定", ((dialogInterface, i) -> {
                                            // Pressing the only button ends the app process; with
                                            // back and outside touches disabled below, this is the
                                            // sole way to leave the dialog.
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }))
                                        .create();
                                dialog.setCancelable(false);//通过back键不能将弹窗去掉
                                dialog.setCanceledOnTouchOutside(false);//触摸屏幕不能将弹窗去掉
                                dialog.show();
                            }
                        }, 1500);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The anti-addiction trigger ends the process straight away, without sending any message
        // to Unity first.
        LGSDKDevKit.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction() {
                LogUtils.e(TAG, "onTriggerAntiAddiction============防沉迷不可以玩游戏啦");
                exitGame();
            }
        });

        LGSDKDevKit.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo lgRealNameRewardInfo) {
                LogUtils.e(TAG, "onSuccess isRealNameValid======== : " + isRealNameValid + "--isAdult =============== " + isAdult+"lgRealNameRewardInfo================"+lgRealNameRewardInfo);
                // Pause is sent on every successful real-name result before the decision; only a
                // startGame from doFcm follows it, so any path that ends without startGame leaves
                // pause as the last message Unity received.
                pauseGame();
                doFcm(application, isAdult, isRealNameValid);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failed real-name check only logs; no pause or start message is sent.
                LogUtils.e(TAG, "onFail errorCode : " + errorCode + "--errorMsg = " + errorMsg);
            }
        });

        LGSDKCore.registerAbConfigGetListener(new AppLogAbConfigGetListener() {
            @Override
            public void onRemoteAbConfigGet(boolean isNewUser, String abConfig) {
                LogUtils.e(TAG, "ab config get. changed = " + isNewUser + " abConfig = " + abConfig);
                // The object {"group":"default"} is passed as the fallback for the "test_target"
                // config, and the looked-up result is only logged.
                JSONObject defaultAbResult = new JSONObject();
                try {
                    defaultAbResult.put("group", "default");
                } catch (Throwable throwable) {
                    // empty
                }
                JSONObject abResult = AppLog.getAbConfig("test_target", defaultAbResult);
                LogUtils.e(TAG, "abResult = " + (abResult != null ? abResult.toString() : ""));
            }
        });
    }

    public static void exitGame() {
        // Kills this app's own process by its pid.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Order matters: the adapter is initialized with the app ID first, then the reward unit is
     * initialized and loaded, each call on a new adapter instance created by OhayooAdManager.
     */
    private void initAdapter(Application application) {
        try {
            SettingController settingController = SettingController.getInstance();
            String launcherID = settingController.getThridPartAppID(application);
            // The Activity comes from the Unity bridge and is null if the bridge lookup fails; it
            // is passed on unchecked.
            Activity activity = OhayooAdManager.getActivity();
            String talnenixName = getTalnenixName(settingController);
            // The reward unit ID is looked up for type "rewardvideo" and the first unit's name,
            // which may be null.
            String rewardID = settingController.getThridPartUnitID(activity, "rewardvideo", talnenixName);

            // A false result only skips this log; initReward and loadReward still run below.
            if (OhayooAdManager.initAdapterInstance(OHAYOO_AD_ADAPTER_CLASS, activity, launcherID)) {
                LogUtils.e(TAG, "=============ohayooApplication init 初始化OHAYOO sdk");
            }
            OhayooAdManager.initReward(activity, OHAYOO_AD_ADAPTER_CLASS, rewardID);
            OhayooAdManager.loadReward(activity, OHAYOO_AD_ADAPTER_CLASS, rewardID);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getTalnenixName(SettingController settingController) {
        LogUtils.e(TAG, "ohayooApplication getTalnenixName");
        String talnenixName = null;
        try {
            SettingEntity defaultSettingInfo = settingController.getDefSetting();
            // Each link of the chain is checked for null, so a missing setting, detail, setting
            // block or unit list leaves the name null.
            if (defaultSettingInfo != null && defaultSettingInfo.getDetail() != null && defaultSettingInfo.getDetail().getSetting() != null && defaultSettingInfo.getDetail().getSetting().getUnit() != null) {
                List<SettingEntity.UnitBean> unitList =defaultSettingInfo.getDetail().getSetting().getUnit();
                if (unitList != null && unitList.size() > 0) {
                    // Only the first unit's name is used, whatever the list holds after it.
                    talnenixName = unitList.get(0).getName();
                    LogUtils.e(TAG, "ohayooApplication getTalnenixName========:"+unitList.get(0).getName());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return talnenixName;

    }

    private void doFcm(Application application, boolean isAdult, boolean isRealNameValid) {
        // Both flags must be true for unrestricted play; every other combination goes through the
        // time and holiday check.
        if (isAdult && isRealNameValid) {
            // The real-name status key is written only on this branch; the other branch leaves it
            // untouched.
            SpUtils.setParam(application, AntiAddictionController.SP_REAL_NAME_STATUS_KEY, true);
            startGame();
            LogUtils.e(TAG, "已成年，可以无限制正常游戏");
        } else {
            TimeRequestCotroller.requestServeTime(new ServeTimeRequestListener() {
                @Override
                public void onSuccess(int code, long serveTime) {
                    LogUtils.e(TAG, "requestServeTime:" + serveTime);
                    // A server time of zero or less is treated as unusable and replaced by the
                    // device clock, the same fallback used when the request fails.
                    if (serveTime > 0) {
                        LogUtils.e(TAG, "用服务端的时间");
                        requestDate(serveTime);
                    } else {
                        LogUtils.e(TAG, "serverTime<=0 用客户端的时间");
                        requestDate(System.currentTimeMillis());
                    }
                }

                @Override
                public void onFaile(String msg) {
                    LogUtils.e(TAG, "服务端的时间获取失败，用客户端的时间:" + msg);
                    requestDate(System.currentTimeMillis());
                }
            });
        }
    }

    /**
     * currentTime is captured by the listener and used both for the day-of-week check and for the
     * evening window.
     */
    private void requestDate(long currentTime) {
        DateRequestCotroller dateRequestCotroller = new DateRequestCotroller();
        dateRequestCotroller.requestDate(new DateRequestListener() {

            @Override
            public void onSuccess(int code, List<HolidayBean> datas) {
                // datas is read here, outside the try below.
                LogUtils.e(TAG, "onSuccess:" + datas.size());
                try {
                    // Today and the parsed list dates both use the default time zone and locale,
                    // and are compared by year, month and day fields, never by raw milliseconds.
                    Calendar today = Calendar.getInstance();
                    today.setTimeInMillis(currentTime);

                    boolean canPlay = false;
                    int weekDay = today.get(Calendar.DAY_OF_WEEK);
                    int year = today.get(Calendar.YEAR);
                    int month = today.get(Calendar.MONTH) + 1;  // 月份从0开始
                    int day = today.get(Calendar.DAY_OF_MONTH);

                    // 周五可以游戏
                    if (weekDay == Calendar.FRIDAY) { //周五
                        LogUtils.e(TAG, "周五能玩游戏");
                        canPlay = true;
                    }

                    // 双休日，遍历判断是否为周末补班日，补班日当天不能游戏
                    if (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) { //周六、周日

                        // A weekend day is allowed unless a type 2 entry equals today.
                        canPlay = true;
                        // Only entries of type "2" are checked; the first one equal to today turns
                        // the day off and stops the loop.
                        for (HolidayBean item : datas) {
                            String itemDate = item.getDate();
                            String dateType = item.getDateType();
                            if ("2".equals(dateType)) {//周末补课日
                                // 当天是补课不算
                                Calendar calendar = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                // A date string that does not parse as yyyy-MM-dd throws
                                // ParseException, which the outer catch absorbs; the whole
                                // decision is abandoned and startGame is not called.
                                Date parse = sdf.parse(itemDate);
                                calendar.setTime(parse);

                                int yearItem = calendar.get(Calendar.YEAR);
                                int monthItem = calendar.get(Calendar.MONTH) + 1;  // 月份从0开始
                                int dayItem = calendar.get(Calendar.DAY_OF_MONTH);
                                // Both sides add one to the zero-based month, so the comparison
                                // stays consistent.
                                if (year == yearItem && month == monthItem && day == dayItem) {
                                    Log.e(TAG, "当天补班 不能玩游戏");
                                    canPlay = false;
                                    break;
                                }
                            }
                        }

                    }

                    // 周一到周四，当天是法定节假日则可以游戏
                    if (weekDay == Calendar.MONDAY || weekDay == Calendar.TUESDAY || weekDay == Calendar.WEDNESDAY
                            || weekDay == Calendar.THURSDAY) {
                        // canPlay starts false for these days; a type "1" entry equal to today
                        // sets it true and breaks, a non-matching type "1" entry sets it false,
                        // and other types leave it unchanged, so the result is true only if some
                        // type "1" entry matches today.
                        for (HolidayBean item : datas) {
                            String itemDate = item.getDate();
                            String dateType = item.getDateType();

                            if ("1".equals(dateType)) {//1 法定假日
                                // 当天是放假日子可以游戏
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date parse = sdf.parse(itemDate);

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(parse);
                                int yearItem = calendar.get(Calendar.YEAR);
                                int monthItem = calendar.get(Calendar.MONTH) + 1;  // 月份从0开始
                                int dayItem = calendar.get(Calendar.DAY_OF_MONTH);

                                if (year == yearItem && month == monthItem && day == dayItem) {
                                    Log.e(TAG, "周一到周四中 属于放假当天可以玩游戏");
                                    canPlay = true;
                                    break;
                                }
                                canPlay = false;
                            }
                        }
                    }
                    // 能玩的话
                    if (canPlay) {
                        // 20:00~21:00 可以游戏
                        Calendar calender = Calendar.getInstance();
                        // The calendar starts from currentTime and only hour, minute and second
                        // are overwritten, so both bounds keep currentTime's milliseconds; for
                        // example 19:59:59.800 gives a start of 20:00:00.800 and falls outside,
                        // while 21:00:00.300 gives an end of 21:00:00.300 and falls inside.
                        calender.setTimeInMillis(currentTime);

                        calender.set(Calendar.HOUR_OF_DAY, 20);
                        calender.set(Calendar.MINUTE, 0);
                        calender.set(Calendar.SECOND, 0);
                        long currentDayStartTime = calender.getTimeInMillis();

                        calender.set(Calendar.HOUR_OF_DAY, 21);
                        calender.set(Calendar.MINUTE, 0);
                        calender.set(Calendar.SECOND, 0);
                        long currentDayEndTime = calender.getTimeInMillis();

                        // Both bounds are inclusive.
                        if (currentTime >= currentDayStartTime && currentTime <= currentDayEndTime) {
                            canPlay = true;
                            Log.e(TAG, "周五 周六 周日 和 节假日晚上8点到9点可以玩游戏");
                        } else {
                            canPlay = false;
                        }

                        // This and the adult branch of doFcm are the only places that send
                        // startGame.
                        if (canPlay) {
                            // 开始游戏
                            startGame();
                        } else {
                            // No start is sent, so the earlier pause stands until a later
                            // real-name result.
                            LogUtils.e(TAG, "当天能玩，但不在8：00-9：00");
                        }
                    } else {
                        // The day is not a play day, so no start is sent either.
                        LogUtils.e(TAG, "当天不能玩");
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            public void onFaile(String msg) {
                // If the holiday list cannot be fetched, the game is not started and no retry is
                // made.
                LogUtils.e(TAG, "onFaile 节假日获取失败 msg:" + msg);
            }
        });
    }

    /**
     * Sends "pauseGame" to the Unity object "TalneNixAdverManager" through the static
     * sendMessageToUnity. Failures are printed and swallowed.
     */
    private static void pauseGame() {
        try {
            Class<?> unityPluginUtils = Class.forName("com.talnenix.unitybridge.utils.UnityPluginUtils");
            Method sendMessageToUnity = unityPluginUtils.getMethod("sendMessageToUnity", String.class, String.class, String.class);
            sendMessageToUnity.invoke(null, "TalneNixAdverManager", "pauseGame", "pauseGame from android");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors pauseGame but sends "startGame"; getMethod finds only a public sendMessageToUnity
     * with three String parameters, and any failure is printed and swallowed.
     */
    private static void startGame() {
        try {
            Class<?> unityPluginUtils = Class.forName("com.talnenix.unitybridge.utils.UnityPluginUtils");
            Method sendMessageToUnity = unityPluginUtils.getMethod("sendMessageToUnity", String.class, String.class, String.class);
            sendMessageToUnity.invoke(null, "TalneNixAdverManager", "startGame", "startGame from android");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
