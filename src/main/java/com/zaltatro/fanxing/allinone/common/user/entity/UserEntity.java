package com.zaltatro.fanxing.allinone.common.user.entity;

import java.io.Serializable;

/** A user as the user requests return it, with the login part and the sign-in state. */
public class UserEntity extends UserInfoEntity {
    public LoginUserInfo loginUserInfo;
    public SignInfo signInfo;

    public LoginUserInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    /** True while the entity holds no loaded profile (no kugou id and no nick name). */
    public boolean isDefaultInfo() {
        return kugouId <= 0 && (nickName == null || nickName.length() == 0);
    }

    /** Today's sign-in state of the user. */
    public static class SignInfo implements Serializable {
        public int isSign;
        public int signType;

        public int getIsSign() {
            return isSign;
        }

        public int getSignType() {
            return signType;
        }
    }
}
