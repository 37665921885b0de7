/*
 * Gift collection response; each GiftBean carries an id, name, logo URL, mobile logo and light
 * status, and the list starts empty rather than null.
 */
package com.zaltatro.fanxing.core.module.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KucyGiftEntity implements BaseEntity {

    public List<GiftBean> collections = new ArrayList<>();

    public static class GiftBean implements BaseEntity{
        public int id;
        public String name;
        public String logo;
        public int lightStatus;
        public String mobileLogo;
    }
}
