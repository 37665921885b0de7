/*
 * Builds one chat row that names a song for a user. bindWannaListen fills a SpannableStringBuilder
 * from left to right: optional badge icons for rich level, SVIP, admin, user level, star card and
 * contribute level; then the nickname in the name color, a colon separator, and the song phrase in
 * the content color. The adapter supplies both colors and switches to its VIP variants when the
 * sender's extension reports a VIP level above 0. applyTheme only swaps the row background.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelResHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomExtension;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.SongRequestHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;

public class WannaListenHolder extends ChatMessageAdapter.ChatViewHolder {

    public WannaListenHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
    }

    /**
     * Returns without changing the row when the adapter, the message or its content is null.
     */
    public void bindWannaListen(ChatMessageAdapter listAdapter, WannaListenMsg msg, boolean isRoomDark) {
        if (msg == null || msg.content == null || listAdapter == null) {
            return;
        }
        Context context = itemView.getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.clearSpans();
        ssb.clear();
        // The same dp size is used for the rich-level icon, converted to pixels, so that icon
        // scales with the text.
        int textSize = ChatMessageAdapter.mapSizeLevel(14, isRoomDark);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatMessageAdapter.mapSizeLevel(14, isRoomDark));
        TextPaint textPaint = textView.getPaint();
        // ext can be null, and every use of it below checks for that.
        RoomExtension ext = RoomExtension.parse(msg.ext);
        WannaListenMsg.Content wannaListenContent = msg.content;

        // e.g. level 3 adds the icon and level 2 adds none; unlike the later icons, no space is
        // appended after it.
        if (wannaListenContent.richLevel > 2) {// 大于2级才显示
            ssb.append(EmojiSpanHelper.createIconSpan(RankIconUtils.getRichLevelIcon(context,
                    wannaListenContent.richLevel, textView, DisplayUtils.dip2px(context, textSize)),
                    (ClickableImageSpan.OnImageClickListener) null));
        }
        // The SVIP icon is chosen by svipl and shown only when svip is positive.
        if (msg.sinfo != null && msg.sinfo.svip > 0) {
            ssb.append(EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(
                    LevelResHelper.getSvipIcon(msg.sinfo.svipl)), textPaint)).append(" ");
        }
        // Marks the extension as coming from someone else when the sender id differs from the
        // logged-in room id compared as a string. This runs before the admin, level and star-card
        // queries read ext.
        if (ext != null && !String.valueOf(LoginUser.getRoomId()).equals(msg.senderid)) {
            ext.markFromOther();
        }
        if (ext != null && ext.isAdmin()) {//管理员
            ssb.append(EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(R.drawable.fa_liveroom_viewer_admin), textPaint)).append(" ");
        }

        // Adapter defaults, replaced by the VIP colors only when ext reports a level above 0.
        int nickNameColor = listAdapter.getUserNameColor();
        int contentColor = listAdapter.getContentColor();
        int userLevel = (ext == null) ? 0 : ext.getVipLevel();
        if (ext != null && userLevel > 0) {
            ssb.append(EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(
                    LevelResHelper.getUserLevelIcon(context, userLevel)), textPaint)).append(" ");
            nickNameColor = listAdapter.getUserNameVipColor();
            contentColor = listAdapter.getContentVipColor();
        }
        if (ext != null && ext.isStarCard()) {
            ssb.append(EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(R.drawable.fa_fanxing_starcard), textPaint)).append(" ");
        }
        // Zero counts, so the icon shows for every non-negative contribute level and is hidden
        // only for a negative one.
        if (wannaListenContent.contributeLevel >= 0) {  // 贡献等级
            ssb.append(EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(
                    LevelResHelper.getContributeLevelIcon(wannaListenContent.contributeLevel)), textPaint))
                    .append(" ");
        }
        // The verb depends on SongRequestHelper's flag and the song name is wrapped in title
        // brackets, e.g. name X becomes the verb followed by 《X》.
        String action = SongRequestHelper.isWannaListenEnabled() ? "想听" : "点歌";
        String songName = action + "《" + wannaListenContent.songName + "》";

        //昵称：颜色
        ssb.append(listAdapter.colorText(msg.content.nickName, nickNameColor));
        // The separator takes the nickname color, so the name and colon read as one block.
        SpannableString link = new SpannableString(" : ");
        link.setSpan(new ForegroundColorSpan(nickNameColor), 0, link.length(), Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(link);


        // The whole song phrase, verb included, takes contentColor.
        SpannableString songNameSS = new SpannableString(songName);
        songNameSS.setSpan(new ForegroundColorSpan(contentColor), 0, songNameSS.length(), Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(songNameSS);

        textView.setText(ssb);
    }

    /**
     * Only the background changes here; text colors are set from the adapter at bind time.
     */
    @Override
    public void applyTheme(boolean isRoomDark) {
        if (isRoomDark) {
            itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }
    }
}
