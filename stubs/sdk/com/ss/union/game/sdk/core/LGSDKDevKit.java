/*
 * Stand-in for the game SDK, which no registry serves (ad and sign-in services are not rebuilt):
 * only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.core;

import com.ss.union.game.sdk.core.personalProtection.LGPersonalProtectionService;
import com.ss.union.game.sdk.core.realName.LGRealNameManager;

public class LGSDKDevKit {
    private static final LGRealNameManager REAL_NAME_MANAGER = new LGRealNameManager();
    private static final LGPersonalProtectionService PERSONAL_PROTECTION_SERVICE = new LGPersonalProtectionService();

    public static LGRealNameManager getRealNameManager() {
        return REAL_NAME_MANAGER;
    }

    public static LGPersonalProtectionService getPersonalProtectionService() {
        return PERSONAL_PROTECTION_SERVICE;
    }
}
