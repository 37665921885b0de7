/*
 * Renders one sing-rank row in the chat list and, unless the row is compact, offers a button that
 * enters the named user's room. The constructor sets the layout once: the rounded button
 * background and the compact margins. bindData fills the avatar, nickname and text sizes for each
 * message, and applyTheme switches the background and colors between dark and light rooms. A click
 * goes through clickState and the Handler of the shared ChatMessageAdapter: the first click
 * schedules entry after 350 ms, and a second click inside that window cancels it. On entry the
 * router gets the current room's id, user id and nickname as the last-room details.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.CornerDrawableBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

public class SingRankHolder extends ChatMessageAdapter.ChatViewHolder {
    /**
     * Adapter whose clickState and handler drive the delayed entry; they live on the adapter, so
     * any other holder built on the same adapter shares them.
     */
    public ChatMessageAdapter roomController;
    private ImageView logoView;
    public TextView nicknameView;
    public TextView toWatchView;
    /**
     * Fixed at construction. When true, the watch button is hidden and bindData attaches no click
     * listener.
     */
    boolean compact;
    /**
     * Details of the current room, handed to the router on entry; lastRoomId also stops the viewer
     * entering the room they are already in.
     */
    private int lastRoomId;
    private long lastRoomKugouId;
    private String lastRoomNickName;

    public SingRankHolder(View itemView, boolean compact, int lastRoomId, long lastRoomKugouId, String lastRoomNickName, ChatMessageAdapter roomController) {
        super(itemView);
        logoView = (ImageView) itemView.findViewById(R.id.fa_sing_rank_logo);
        nicknameView = (TextView) itemView.findViewById(R.id.fa_sing_rank_nickname);
        toWatchView = (TextView) itemView.findViewById(R.id.fa_sing_rank_to_watch);
        // textView is inherited from ChatViewHolder; it is pointed at the content view here so
        // bindData and applyTheme can size and recolor it.
        textView = (TextView) itemView.findViewById(R.id.fa_sing_rank_content);
        this.compact = compact;
        this.lastRoomId = lastRoomId;
        this.lastRoomKugouId = lastRoomKugouId;
        this.lastRoomNickName = lastRoomNickName;
        Context context = itemView.getContext();
        // Builds the watch button's rounded background once, with 8 dp corners converted to pixels
        // for this screen.
        CornerDrawableBuilder builder = new CornerDrawableBuilder()
                .setColor(context.getResources().getColor(R.color.fa_white_60))
                .setCorner(DisplayUtils.dip2px(context, 8.0F));
        toWatchView.setBackground(builder.build());
        if (compact) {// compact 情况下不显示“去观看”选项
            toWatchView.setVisibility(View.GONE);
            // Needs the item view to already carry margin-capable layout params. Compact rows then
            // get 0 left, 7 dp right and 2 dp top and bottom margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup
                    .MarginLayoutParams) itemView.getLayoutParams();
            int hMargin = DisplayUtils.dip2px(context, 7.0F);// margin right
            int vMargin = DisplayUtils.dip2px(context, 2.0F);// margin top / bottom
            layoutParams.setMargins(0, vMargin, hMargin, vMargin);
        } else {
            toWatchView.setVisibility(View.VISIBLE);
        }
        this.roomController = roomController;
        // Starts with the light-room background; applyTheme swaps it for dark rooms.
        itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
    }

    /**
     * Returns without touching any view when the message, its content or the item's context is
     * missing, so a recycled row keeps what it showed before.
     */
    public void bindData(final SingRankMsg msg, boolean isRoomDark) {
        if (msg != null && itemView != null && itemView.getContext() != null
                && msg.content != null) {
            ChatMessageAdapter.mapSizeLevel(14, isRoomDark);
            // Content, nickname and button all use size level 12 as mapped by
            // ChatMessageAdapter.mapSizeLevel for the room theme.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatMessageAdapter.mapSizeLevel(12, isRoomDark));
            nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatMessageAdapter.mapSizeLevel(12, isRoomDark));
            toWatchView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChatMessageAdapter.mapSizeLevel(12, isRoomDark));
            final Context context = itemView.getContext();
            // The avatar loads from an 85x85 sized URL built from the full URL, cropped to a
            // circle, with a default placeholder. An empty logo makes the view INVISIBLE, so the
            // row keeps its layout space.
            if (!TextUtils.isEmpty(msg.content.userLogo)) {
                logoView.setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(ImageUrlHelper.getSizedUrl(ImageUrlUtils.getFullUrl(context, msg
                        .content.userLogo), "85x85"))
                        .circleCrop()
                        .placeholder(R.drawable.fa_default_user_circle)
                        .into(logoView);
            } else {
                logoView.setVisibility(View.INVISIBLE);
            }
            // Prefixes the nickname with a fixed literal.
            nicknameView.setText("恭喜" + msg.content.nickName);
            // Each bind sets a new listener that replaces the previous one, so a recycled row
            // always targets its current message.
            if (!compact) {
                toWatchView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 延迟内再次点击时取消进房，改走双击处理
                        if (roomController.clickState == 1) {
                            roomController.clickState = 0;
                            roomController.getHandler().removeCallbacksAndMessages(null);
                            roomController.resetLargeText();
                            return;
                        }
                        // State 1 marks a pending entry: the room opens 350 ms later unless a
                        // second click cancels it first. That cancel clears every
                        // pending callback on the shared handler, not just this one.
                        roomController.clickState = 1;
                        roomController.getHandler().postDelayed(() -> enterRoom(msg, context), 350);
                    }

                    private void enterRoom(SingRankMsg msg, Context context) {
                        // Resets the state first, so the next click starts fresh even when this
                        // entry is refused below.
                        roomController.clickState = 0;
                        // A room id of zero or less is ignored without any message.
                        if (msg.content.roomId <= 0) {
                            return;
                        }
                        // Choosing the current room only shows a toast.
                        if (msg.content.roomId == lastRoomId) {
                            FxToast.show(context, "您已在房间内");
                            return;
                        }
                        // Builds a minimal room entry from just the room id and nickname, using 0
                        // and an empty string for the other two arguments.
                        MobileLiveRoomListEntity data = LiveRoomEntityHelper.create(0L, msg.content.roomId, "", msg.content.nickName);
                        // The last-room type is fixed to LiveRoomType.PC. The refer is 2117 unless
                        // AdapterConfig disables refers, in which case it is 0.
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(data)
                                .setLiveRoomType(false)
                                .setLastRoomId(lastRoomId)
                                .setLastRoomKugouId(lastRoomKugouId)
                                .setLastRoomType(LiveRoomType.PC)
                                .setLastRoomNickName(lastRoomNickName)
                                .setRefer(AdapterConfig.isReferDisabled() ? 0 : 2117)
                                .enter(context);
                    }
                });
            }
        }
    }

    /**
     * Switches the row background and the nickname and content colors; the watch button keeps the
     * background set in the constructor.
     */
    @Override
    public void applyTheme(boolean isRoomDark) {
        Context context = itemView.getContext();
        if (isRoomDark) {
            itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
            nicknameView.setTextColor(context.getResources().getColor(R.color.fa_c_101010));
            textView.setTextColor(context.getResources().getColor(R.color.fa_pc_live_room_chat_content));
        } else {
            itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            nicknameView.setTextColor(context.getResources().getColor(R.color.fa_white));
            textView.setTextColor(context.getResources().getColor(R.color.fa_white_80));
        }
    }
}
