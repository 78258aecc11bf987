/*
 * Stand-in for the game SDK, which no registry serves (ad and sign-in services are not rebuilt):
 * only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

public class LGRealNameManager {
    private LGAntiAddictionGlobalCallback antiAddictionCallback;
    private LGRealNameCallback realNameCallback;

    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
        antiAddictionCallback = callback;
    }

    public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
        realNameCallback = callback;
    }

    /** Stand-in entry: plays the SDK's side once its real-name window has a result. */
    public void reportRealNameResult(boolean isRealNameValid, boolean isAdult) {
        if (realNameCallback != null) {
            realNameCallback.onSuccess(isRealNameValid, isAdult, new LGRealNameRewardInfo());
        }
    }

    /** Stand-in entry: plays the SDK's anti-addiction trigger (a minor's play time is over). */
    public void triggerAntiAddiction() {
        if (antiAddictionCallback != null) {
            antiAddictionCallback.onTriggerAntiAddiction();
        }
    }
}
