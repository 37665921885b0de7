package com.zaltatro.fanxing.modul.setting.entity;

import java.util.List;

/**
 * A group of the rows that the server adds to the settings page. Each row has a left label, an
 * optional right text and the link that a tap opens.
 */
public class SettingDynacItemEntity {
    public List<DynacItemItemEntity> groupItem;

    public static class DynacItemItemEntity {
        public String leftItem;
        public String rightItem;
        public String link;
    }
}
