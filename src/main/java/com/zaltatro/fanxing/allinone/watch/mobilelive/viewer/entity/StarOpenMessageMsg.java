/*
 * A star go-live message: the comment's id and time, its text, the star's kugou id and name, and
 * two image urls, all as flat fields.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 主播开播消息
 */
public class StarOpenMessageMsg extends MobileSocketEntity {
    public String commentId;
    public int commentTime;
    public String content;
    public long kugouId;
    public String logoUrl;
    public String nickName;
    public String userLogo;
}
