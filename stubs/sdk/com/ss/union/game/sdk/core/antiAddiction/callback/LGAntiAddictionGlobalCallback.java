/*
 * Stand-in for the game SDK, which no registry serves (ad and sign-in services are not rebuilt):
 * only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.core.antiAddiction.callback;

public interface LGAntiAddictionGlobalCallback {
    void onTriggerAntiAddiction();
}
