package com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The guests of a kugou live programme room, as the guest list request answers them.
 */
public class FitKlGiftGuestListEntity implements BaseEntity {

    public List<GuestListBean> list;

    /** One guest: the user, with the name and avatar shown in the guest grid. */
    public static class GuestListBean implements BaseEntity {
        public long userId;
        public long kugouId;
        public String nickName;
        public String userLogo;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserLogo() {
            return userLogo;
        }
    }
}
