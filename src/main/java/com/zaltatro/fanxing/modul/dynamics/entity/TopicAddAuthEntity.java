/*
 * enableAdd has no setter and stays false until the answer fills it.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 自主添加话题的权限（TopicApi.checkTopicAddAuth 的结果）。
 */
public class TopicAddAuthEntity implements BaseEntity {

    private boolean enableAdd;

    public boolean isEnableAdd() {
        return enableAdd;
    }
}
