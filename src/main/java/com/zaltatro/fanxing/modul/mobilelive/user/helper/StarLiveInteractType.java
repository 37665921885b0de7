/*
 * Source-retention annotation with int constants for live interaction types; codes 100 to 107
 * cover PK modes and the talent show, and codes 200 to 203 cover mic connection and other
 * interactions.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StarLiveInteractType {
    int TYPE_TEAM_PK = 101;//团队pk

    int TYPE_ART_PK = 100;//才艺pk

    int TYPE_QUICK_PK = 102;//快速pk

    int TYPE_CHICKEN_PK = 103;

    int TYPE_TASK_PK = 104;//任务pk

    int TYPE_SPRINT_PK = 105;

    int TYPE_CEREMONY_PK = 106;

    int TYPE_TALENT_SHOW = 107;//才艺秀

    int TYPE_CONNECT_MIC = 200;//连麦

    int TYPE_FREE_CONNECT_MIC = 201;//自由连麦

    int TYPE_BRAIN_DETAIN = 202;

    int TYPE_KUCY_EVALUATION = 203;
}
