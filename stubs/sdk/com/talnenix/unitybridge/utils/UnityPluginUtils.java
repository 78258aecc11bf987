/*
 * Stand-in for the Unity bridge: Unity is the host and is not rebuilt. The host hands it the game
 * activity; the messages meant for the game are printed, and kept in received.
 */
package com.talnenix.unitybridge.utils;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPluginUtils {
    private static Activity sActivity;
    /** The method names of the messages the game received, in order. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void sendMessageToUnity(String object, String method, String message) {
        System.out.println("Unity <- " + object + "." + method + "(\"" + message + "\")");
        received.add(method);
    }
}
