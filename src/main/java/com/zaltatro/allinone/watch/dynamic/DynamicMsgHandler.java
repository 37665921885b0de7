/*
 * One-method contract; DynamicUserInfo answers it with its jump source.
 */
package com.zaltatro.allinone.watch.dynamic;

/**
 * 动态/资料页里的消息处理方，告诉弹窗它是从哪种来源打开的（sourceType 1：从私聊进入）。
 */
public interface DynamicMsgHandler {
    int getSourceType();
}
