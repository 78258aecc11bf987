/*
 * Holds the parsed ad setting as a chain of beans: detail, then setting, then a list of units,
 * each unit keeping its name and its raw ids object. fromJson fills the chain top-down with opt
 * getters, so an absent level leaves its field null and that branch stops instead of throwing.
 * Callers therefore check each level for null.
 */
package com.jp.commonsdk.base.setting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad setting: {"detail":{"setting":{"appID":..., "unit":[{"name":..., "ids":{adType: unitID}}]}}}
 */
public class SettingEntity {
    private DetailBean detail;

    public static SettingEntity fromJson(JSONObject json) {
        SettingEntity entity = new SettingEntity();
        JSONObject detail = json.optJSONObject("detail");
        if (detail != null) {
            entity.detail = new DetailBean();
            JSONObject setting = detail.optJSONObject("setting");
            if (setting != null) {
                entity.detail.setting = new SettingBean();
                // The null fallback keeps an absent appID null rather than turning it into an
                // empty string.
                entity.detail.setting.appID = setting.optString("appID", null);
                JSONArray units = setting.optJSONArray("unit");
                if (units != null) {
                    // An empty unit array gives an empty list, which differs from the null left by
                    // an absent one.
                    entity.detail.setting.unit = new ArrayList<>();
                    for (int i = 0; i < units.length(); i++) {
                        JSONObject unit = units.optJSONObject(i);
                        UnitBean bean = new UnitBean();
                        bean.name = unit.optString("name", null);
                        // ids stays a JSONObject, so any ad-type key can be looked up later
                        // without a fixed list of types.
                        bean.ids = unit.optJSONObject("ids");
                        entity.detail.setting.unit.add(bean);
                    }
                }
            }
        }
        return entity;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private SettingBean setting;

        public SettingBean getSetting() {
            return setting;
        }
    }

    public static class SettingBean {
        private String appID;
        private List<UnitBean> unit;

        public String getAppID() {
            return appID;
        }

        public List<UnitBean> getUnit() {
            return unit;
        }
    }

    public static class UnitBean {
        private String name;
        private JSONObject ids;

        public String getName() {
            return name;
        }

        /**
         * The unit id of this unit for an ad type (rewardvideo, interstitial, banner), or null.
         */
        public String getUnitID(String adType) {
            // A unit without ids answers null for every ad type.
            return ids == null ? null : ids.optString(adType, null);
        }
    }
}
