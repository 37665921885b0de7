/*
 * Contract for chat output: appending a MobileChatMsg to the list and showing a message built from
 * a styled user name with its RoomExtension.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomExtension;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;

public interface ChatMessageView{
    void appendChatMessage(final MobileChatMsg chat);

    void showChatMessage(Context context, final SpannableStringBuilder userName, RoomExtension roomExtension);
}
