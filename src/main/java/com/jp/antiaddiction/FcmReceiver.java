package com.jp.antiaddiction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The 21:00 alarm set after a minor was let in: brings the real-name form back over the game.
 */
public class FcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("FcmReceiver", "21点 防沉迷时间到");
        AntiAddictionController.init(AntiAddictionController.mActivity, AntiAddictionController.mUseAliRealName, null);
    }
}
