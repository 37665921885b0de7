package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 导流奖励的提示
 */
public class DiversionAwardPromptMsg extends MobileSocketEntity {
}
