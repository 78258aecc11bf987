/*
 * Reaches an ad adapter class and a Unity bridge class only by name, through reflection, and opens
 * the SDK's personal privacy settings window. Each adapter call loads the class named by its
 * string argument, creates a fresh instance through its no-argument constructor and invokes one
 * method that takes an Activity and a String. No instance is kept between calls, so state held in
 * an adapter's instance fields does not carry from one call to the next. Every method catches its
 * own failures and only prints them, so callers get null, false or nothing instead of an
 * exception. An Activity can be found either by asking the bridge class or by reading the
 * framework's activity records.
 */
package com.jp.ohayooadplugin;

import android.app.Activity;

import com.jp.commonsdk.base.utils.LogUtils;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.personalProtection.LGPersonalWindowCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public class OhayooAdManager {
    public static void initReward(Activity activity, String adapterClass, String unitID) {
        LogUtils.e(OhayooApplication.TAG, "OhayooAdManager initReward adapterClassName===" + adapterClass  + "       unitId=====" + unitID);
        try {
            Class<?> aClass = Class.forName(adapterClass);
            // getDeclaredMethod matches only a method declared on this exact class with parameters
            // (Activity, String), not an inherited one; a missing match throws
            // NoSuchMethodException, which the catch below absorbs.
            Method declaredMethod = aClass.getDeclaredMethod("initReward", Activity.class, String.class);
            Object adapter = aClass.newInstance();
            // Anything the adapter method throws arrives wrapped in InvocationTargetException and
            // lands in the same catch as lookup and construction errors.
            declaredMethod.invoke(adapter, activity, unitID);
            LogUtils.e(OhayooApplication.TAG, "OhayooAdManager initReward");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same reflective steps as initReward but calls "loadReward", and does so on yet
     * another new adapter instance.
     */
    public static void loadReward(Activity activity, String adapterClass, String unitID) {
        LogUtils.e(OhayooApplication.TAG, "OhayooAdManager loadReward adapterClassName===" + adapterClass + "       unitId=====" + unitID);
        try {
            Class<?> aClass = Class.forName(adapterClass);
            Method declaredMethod = aClass.getDeclaredMethod("loadReward", Activity.class, String.class);
            Object adapter = aClass.newInstance();
            declaredMethod.invoke(adapter, activity, unitID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Activity getActivity(){
        try {
            // The bridge's getActivity is static, hence the null receiver; a missing class or
            // method, a failed call or a result that is not an Activity all end in the catch and
            // yield null.
            Class<?> unityPluginUtils = Class.forName("com.talnenix.unitybridge.utils.UnityPluginUtils");
            Method getActivity = unityPluginUtils.getDeclaredMethod("getActivity");
            Activity  activity= (Activity) getActivity.invoke(null);
            LogUtils.e(OhayooApplication.TAG, "OhayooAdManager getactivity=======" + activity);
            return activity;
        } catch (Throwable e) {
            LogUtils.e(OhayooApplication.TAG, "OhayooAdManager getactivity异常");
            e.printStackTrace();
        }
        return null;
    }


    public static Activity getCurrentActivity() {
        try {
            // ActivityThread, its mActivities map and the records' paused and activity fields are
            // not public API, so any lookup or access failure here falls to the catch and returns
            // null.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            Iterator iterator = activities.values().iterator();

            // 返回第一个未处于暂停状态的 Activity
            while (iterator.hasNext()) {
                // Returns the first record in the map's iteration order whose paused flag is
                // false; an empty map or all-paused records let the loop finish and return null.
                // Only Exception is caught, so an Error from reflection is not absorbed here.
                Object activityRecord = iterator.next();
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    LogUtils.e(OhayooApplication.TAG, "OhayooAdManager getcurrentactivity====" + activity);
                    return activity;
                }
            }
        } catch (Exception e) {
            LogUtils.e(OhayooApplication.TAG, "OhayooAdManager getcurrentactivity异常");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when lookup, construction and the initAd call all finish without throwing;
     * the result says nothing about what initAd did internally.
     */
    public static boolean initAdapterInstance(String adapterClass, Activity activity, String appId) {
        try {
            Class<?> aClass = Class.forName(adapterClass);
            Method declaredMethod = aClass.getDeclaredMethod("initAd", Activity.class, String.class);
            Object adapter = aClass.newInstance();
            declaredMethod.invoke(adapter, activity, appId);
            LogUtils.e(OhayooApplication.TAG, "OhayooAdManager initAdapterInstance adapterClassName:" +adapterClass + "           appid===========" + appId);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    //打开个保法
    public static void openPersonalPrivacySettingPop() {
        LogUtils.e(OhayooApplication.TAG, "OhayooAdManager openPersonalPrivacySettingPop");
        // The callback only logs when the window is shown or closed, so nothing else in the app
        // reacts to it.
        LGSDKDevKit.getPersonalProtectionService().openPersonalPrivacySettingWindow(new LGPersonalWindowCallback() {
            @Override
            public void onShow() {
                LogUtils.e(OhayooApplication.TAG, "个保法弹窗展示");
            }

            @Override
            public void onClose() {
                LogUtils.e(OhayooApplication.TAG, "个保法弹窗关闭");
            }
        });
    }
}
