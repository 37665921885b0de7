package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;

import java.util.List;

/**
 * What the private chat's delegates ask of the page: the keyboard, the panels, gifts, tasks,
 * labels and the results of sends and loads.
 */
public interface ChatActionListener {

    void onKeyboardStateChanged(boolean shown, int height);

    /** True while the message list is still loading. */
    boolean isLoading();

    /** Where the chat was opened from (the gift store's source). */
    int getEnterType();

    void onGiftClick();

    void openPrivilegePage();

    void onSendGift(long giftId, String location);

    void onSendGift(long giftId, int stars);

    void openTaskPage();

    void onExpandPanel();

    void onCollapsePanel();

    void onShowLabels(List<LabelEntity> labels, List<LabelEntity> addLables, boolean showFooter, int source);

    void onSelectPanel(int source);

    void clearUserInfo();

    void onRequestKeyboard();

    void onMessageSendResult(long msgId, boolean success, Integer status, String message);

    void onChatCardLoaded(ChatCardEntity chatCardEntity);

    void refreshVipState();
}
