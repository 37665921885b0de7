/*
 * Socket message whose payload is a single plain string, passed in at construction.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class AllNetGIftChatMsg extends MobileSocketEntity {
    public String content;
    public AllNetGIftChatMsg(String str) {
        this.content = str;
    }
}
