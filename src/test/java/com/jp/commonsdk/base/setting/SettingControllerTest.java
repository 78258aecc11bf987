/*
 * Checks that the default settings give app ID 100001 even with a null context, and give a unit ID
 * only when both the ad type and the unit name match a configured unit.
 */
package com.jp.commonsdk.base.setting;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SettingControllerTest {
    @Test
    public void unitIdIsLookedUpByUnitNameAndAdType() {
        SettingController setting = SettingController.getInstance();
        assertEquals("100001", setting.getThridPartAppID(null));
        assertEquals("900000003", setting.getThridPartUnitID(null, "banner", "talnenix_main"));
        assertNull(setting.getThridPartUnitID(null, "banner", "other_unit"));
        assertNull(setting.getThridPartUnitID(null, "native", "talnenix_main"));
        assertNull(setting.getThridPartUnitID(null, "rewardvideo", null));
    }
}
