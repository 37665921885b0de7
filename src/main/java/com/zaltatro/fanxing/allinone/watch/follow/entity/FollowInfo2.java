/*
 * Bundles what one follow action needs: the type, the target user id, the auto-follow flag, and
 * the source and toast text taken from a FollowParam. With a null param, source stays "other" and
 * toastText stays empty.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

public class FollowInfo2 {
    /**
     * 关注类型
     */
    public int followType = 0;
    public boolean autoFollow;// 是否自动关注
    public long userId;// 要关注的用户id
    public String source = "other";
    public String toastText = "";

    public FollowInfo2(int followType, long userId, boolean autoFollow, FollowParam param) {
        this.followType = followType;
        this.userId = userId;
        this.autoFollow = autoFollow;
        if (param != null) {
            this.source = param.getSource();
            this.toastText = param.getToastText();
        }
    }
}
