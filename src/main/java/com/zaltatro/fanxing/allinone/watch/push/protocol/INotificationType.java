/*
 * Source-only annotation whose string constants are the notifyType values that
 * NotificationApi.updateNotifySetting sends.
 */
package com.zaltatro.fanxing.allinone.watch.push.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface INotificationType {
    String CHAT_MSG = "CHAT";
    String UNFOLLOWED_MSG = "UNFOLLOW";
}
