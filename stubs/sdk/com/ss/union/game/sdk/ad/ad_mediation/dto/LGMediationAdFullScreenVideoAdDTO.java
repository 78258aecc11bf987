/*
 * Stand-in for the game SDK's mediation ad service, which no registry serves (ad services are not
 * rebuilt): only the members that this library calls, enough for its code to run.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdFullScreenVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
}
