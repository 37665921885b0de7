package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

import java.io.Serializable;

/**
 * 头条：占领头条的用户（sentName）和收到的主播（getName）
 */
public class HeadlineEntity implements Serializable {
    public String sentName;
    public String getName;
}
