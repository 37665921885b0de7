package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.message.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatSpanAnimator;
import java.util.Arrays;
import android.graphics.Rect;
import android.text.Html;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import java.util.List;
import android.view.LayoutInflater;
import android.widget.ImageView;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceHelper;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.GameProgressViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursTopRankViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.KuCardChatViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.KucyGiftProViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.PortraitViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.viewholder.SingRankHolder;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanLevelUpMessage;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketOpenMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.InteractiveGiftMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.KoiGiftWinMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardRankMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity.FloatBottleEnterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatReceiveMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMarinesOpenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.AutoGuessChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumSalesMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllNetGIftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndRealSingVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CollectSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ConnectMicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetOnHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkResultMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.HoursTopRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveConventionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MPGameProgressChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBusinessVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBuyRichLevelMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileClipDollMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGiftLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileKugouliveStorageTicketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSendGiftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartTopicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongPriceModifiedMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarDiamondMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TopicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserUpgradeNotice;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodEnterMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodSendCoinNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodVieCoinSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.AllNetGiftViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.BeanFanViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChanceGiftViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CollectSongViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GameRaceViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GuardRankViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.KucyMarinesViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.MonsterViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.OrderSongViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.viewholder.SprintPkGiftGuideHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.viewholder.SprintPkSocketHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.viewholder.WannaListenHolder;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.NoLinksPkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.TextIconLoader;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.log.LogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelResHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.global.GlobalUser;
import com.zaltatro.fanxing.allinone.common.utils.BossLabelUtils;
import com.zaltatro.fanxing.allinone.common.utils.CeremonyPlateIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.common.widget.CenterImageSpan;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLabelHelper;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLabelSpan;
import com.zaltatro.fanxing.allinone.watch.intimacy.utils.IntimacyUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MyBeanFanNameplateEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CeremonyCommonPlateVoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LongPressHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.NameplateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GradientTagSpan;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.FansPlateSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatBubbleManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShadeForegroundColorSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ZombieKillerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.TextHighlighter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IntimacySpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.StarVipNameSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.TextLabelDrawable;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import android.util.TypedValue;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;
import com.zaltatro.fanxing.allinone.watch.guard.helper.TeamNameSpan;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatItemTouchListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EnterRoomMsgHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.BubbleBgLinerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LinkTouchMovementMethod;
import android.text.style.DynamicDrawableSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ComboSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RacingCarHint;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarTeamEntity;
import android.app.Activity;
import android.text.method.LinkMovementMethod;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.LinkClickSpan;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftGuideEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgClickSpan;
import java.io.UnsupportedEncodingException;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.OpenMiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.JiangshiEventReporter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.StatParamHelper;
import com.zaltatro.fanxing.allinone.common.widget.TagSpan;
import com.zaltatro.fanxing.core.common.link.WebTransferHelper;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionManager;
import java.util.ArrayList;
import java.util.LinkedList;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.GuildPkRoleEntity;
import android.graphics.Typeface;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.LogUtils;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.callback.EmptyCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ProgramInfoProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.ReportStarBehaviorProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatClickHelper;

/**
 * 直播间聊天消息适配器
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {

    private List<MobileSocketEntity> messages;
    private ItemChangeListener actionListener;
    private OnChatMsgClickListener chatClickListener;
    protected int avatarSize, bubbleHeight;
    private int contentColor, contentVipColor, nickColor, systemBgColor;
    private int highlightColor; //头条消息颜色
    private int atBgColor, atBgVipColor, atTextColor, contentBgColor, userNameVipColor;
    private boolean compactMode;
    private MessageActionListener listener;

    private Context context;
    private ActionListener clickListener;
    private MobileSocketListener.MessageListener<MobileSocketEntity> msgListener;
    private ChatMessageFilter loadingHelper;
    private Handler handler;
    protected int chatContentColor;
    protected int chatContentVipColor;
    private int fontSize;
    private int fontSize2;
    private MobileMsgManager manager;
    private boolean isCompact;
    /**
     * Arrays.asList returns a fixed-size list, so adding or removing entries throws
     * UnsupportedOperationException.
     */
    private final List<Integer> allowedTypes = Arrays.asList(new Integer[]{0, 12, 20});
    private int maskColor;
    private ProgramInfoEntity programInfo;

    public int clickState = 0;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttached((BaseMsgHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onViewDetached((BaseMsgHolder) holder);
    }

    public ChatMessageAdapter(Context context, List<MobileSocketEntity> messages) {
        this.context = context;
        this.messages = messages;
        // new Handler() binds to the Looper of the constructing thread, so the adapter has to be
        // built on a thread that has one, normally the main thread.
        this.handler = new Handler();
        Resources resources = context.getResources();
        // fontSize is set only here; switching themes does not change it.
        fontSize = 14;
        // The adapter starts in the mobile palette, matching isCompact's default of false.
        applyMobileColors(resources);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder returned here must extend BaseMsgHolder, since bind, attach and detach all
        // cast to it and fail on any other type.
        return onCreateViewHolder2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseMsgHolder) holder, position);
    }

    public void setItemClickListener(ItemChangeListener listener) {
        this.actionListener = listener;
    }

    public void setEventCallback(OnChatMsgClickListener listener) {
        this.chatClickListener = listener;
    }

    //切换PC/手机聊天配色
    public void applyTheme(boolean isCompact) {
        // Only the fields change here; rows already bound keep their old colors until they are
        // bound again.
        Resources resources = context.getResources();
        this.isCompact = isCompact;
        if (isCompact) {
            applyPcColors(resources);
        } else {
            applyMobileColors(resources);
        }
    }

    /**
     * Must assign the same fields as applyMobileColors so that a switch overwrites every value.
     * highlightColor and maskColor come from the same resources in both palettes.
     */
    private void applyPcColors(Resources resources) {
        this.fontSize2 = resources.getColor(R.color.fa_pc_live_room_chat_user_name);
        this.userNameVipColor = resources.getColor(R.color.fa_pc_live_room_chat_user_name_vip);
        this.contentColor = resources.getColor(R.color.fa_pc_live_room_chat_content);
        this.contentVipColor = resources.getColor(R.color.fa_pc_live_room_chat_content_vip);
        this.contentBgColor = resources.getColor(R.color.fa_pc_live_room_chat_content_bg);
        this.nickColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor);
        this.systemBgColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_system_bg);
        this.highlightColor = resources.getColor(R.color.fa_liveroom_chat_headline_msg);
        this.atBgColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_at_bg);
        this.atTextColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_at_textcolor);
        this.atBgVipColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_at_bg_vip);

        // avatarSize and bubbleHeight receive color values here, not sizes, just as fontSize2
        // above receives the user name color.
        this.avatarSize = resources.getColor(R.color.fa_pc_live_room_chat_user_name_for_chat);
        this.bubbleHeight = resources.getColor(R.color.fa_pc_live_room_chat_user_name_for_chat_vip);
        this.chatContentColor = resources.getColor(R.color.fa_pc_live_room_chat_content_for_chat);
        this.chatContentVipColor = resources.getColor(R.color.fa_pc_live_room_chat_content_for_chat_vip);
        this.maskColor = resources.getColor(R.color.fa_black_50);
    }

    private void applyMobileColors(Resources resources) {
        this.fontSize2 = resources.getColor(R.color.fa_mobile_live_room_chat_user_name);
        this.userNameVipColor = resources.getColor(R.color.fa_mobile_live_room_chat_user_name_vip);
        this.contentColor = resources.getColor(R.color.fa_mobile_live_room_chat_content);
        this.contentVipColor = resources.getColor(R.color.fa_mobile_live_room_chat_content_vip);
        this.contentBgColor = resources.getColor(R.color.fa_mobile_live_room_chat_content_bg);
        this.nickColor = resources.getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor);
        this.systemBgColor = resources.getColor(R.color.fa_mobile_liveroom_chatlist_system_bg);
        this.highlightColor = resources.getColor(R.color.fa_liveroom_chat_headline_msg);
        this.atBgColor = resources.getColor(R.color.fa_mobile_live_room_chat_at_bg);
        this.atTextColor = resources.getColor(R.color.fa_mobile_live_room_chat_at_textcolor);
        this.atBgVipColor = resources.getColor(R.color.fa_mobile_live_room_chat_at_bg_vip);

        this.avatarSize = resources.getColor(R.color.fa_mobile_live_room_chat_user_name_for_chat);
        this.bubbleHeight = resources.getColor(R.color.fa_mobile_live_room_chat_user_name_for_chat_vip);
        this.chatContentColor = resources.getColor(R.color.fa_mobile_live_room_chat_content_for_chat);
        this.chatContentVipColor = resources.getColor(R.color.fa_mobile_live_room_chat_content_for_chat_vip);
        this.maskColor = resources.getColor(R.color.fa_black_50);
    }

    public static class ChatContentHolder extends BaseMsgHolder {
        /**
         * Attach and detach scan this builder for ChatSpanAnimator spans, so animated text has to
         * be built into it to be started and stopped.
         */
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatContentHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    public static class ChatContentWhiteViewHolder extends BaseMsgHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatContentWhiteViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ActChatHolder extends BaseMsgHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ActChatHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            super.applyTheme(isCompact);
            if (isCompact) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }

    public static class ContentTextViewHolder extends BaseMsgHolder {

        public ContentTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    public static class SystemMsgViewHolder extends BaseMsgHolder {
        View topView;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class HeadlineViewHolder extends BaseMsgHolder {
        public HeadlineViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            // Set here as well, so a holder that never receives applyTheme still shows the mobile
            // background, the adapter's default.
            textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }
    }

    public static class GuideMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        public GuideMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
            textBuilder = new SpannableStringBuilder();
        }

        @Override
        public void applyTheme(boolean isCompact) {
            Context context = itemView.getContext();
            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public interface ItemChangeListener {
        void onActionClick();
    }

    public interface ActionListener {
        void onMessage(String msg);

        void onMessageWithData(String msg, Object obj);
    }

    public interface MessageActionListener {
        void onEntityClick(MobileSocketEntity entity);

        void onEntityLongClick(MobileSocketEntity entity);

        void onEntityAvatarClick(MobileSocketEntity entity);

        boolean isLongPressable(MobileSocketEntity entity);
        void onClick(MobileSocketEntity entity);

        void onLongClick(MobileSocketEntity entity);

        void onAction(MobileSocketEntity entity);

        boolean isActionEnabled(MobileSocketEntity entity);
    }

    public interface OnChatMsgClickListener {
        void onChatMsgClick(MobileChatMsg entity, int position);
    }

    public void onViewAttached(BaseMsgHolder holder) {
        // A null holder returns before the super call.
        if (holder == null) return;
        SpannableStringBuilder builder = null;
        // Only the first matching type is used, so a holder that subclasses another listed type
        // has to be tested before its parent. onViewDetached repeats this same chain, and the two
        // must stay in step or an animation started here is never stopped.
        if (holder instanceof BubbleViewHolder) {
            builder = ((BubbleViewHolder) holder).contentBuilder;
        } else if (holder instanceof LuckViewHolder) {
            builder = ((LuckViewHolder) holder).spanText;
        } else if (holder instanceof ChatContentWhiteViewHolder) {
            builder = ((ChatContentWhiteViewHolder) holder).contentBuilder;
        } else if (holder instanceof SysTextHolder) {
            builder = ((SysTextHolder) holder).textBuilder;
        } else if (holder instanceof ChatContentHolder) {
            builder = ((ChatContentHolder) holder).contentBuilder;
        } else if (holder instanceof ContentTextViewHolder) {
            // This holder keeps no builder of its own. Its current text is scanned only when it is
            // a SpannableStringBuilder; any other text type leaves its spans unanimated.
            ContentTextViewHolder h = (ContentTextViewHolder) holder;
            if (h.textView.getText() instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) h.textView.getText();
            }
        } else if (holder instanceof ActChatHolder) {
            builder = ((ActChatHolder) holder).contentBuilder;
        }
        if (builder != null) {
            // Animated spans start when the row enters the window and stop in onViewDetached, so
            // rows scrolled out of view do not keep animating.
            ChatSpanAnimator[] animators = builder.getSpans(0, builder.length(), ChatSpanAnimator.class);
            if (animators != null && animators.length > 0) {
                for (ChatSpanAnimator item : animators) {
                    item.start();
                }
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    public void onViewDetached(BaseMsgHolder holder) {
        // A null holder returns before the super call.
        if (holder == null) return;
        SpannableStringBuilder builder = null;
        if (holder instanceof BubbleViewHolder) {
            builder = ((BubbleViewHolder) holder).contentBuilder;
        } else if (holder instanceof LuckViewHolder) {
            builder = ((LuckViewHolder) holder).spanText;
        } else if (holder instanceof ChatContentWhiteViewHolder) {
            builder = ((ChatContentWhiteViewHolder) holder).contentBuilder;
        } else if (holder instanceof SysTextHolder) {
            builder = ((SysTextHolder) holder).textBuilder;
        } else if (holder instanceof ChatContentHolder) {
            builder = ((ChatContentHolder) holder).contentBuilder;
        } else if (holder instanceof ContentTextViewHolder) {
            ContentTextViewHolder h = (ContentTextViewHolder) holder;
            if (h.textView.getText() instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) h.textView.getText();
            }
        } else if (holder instanceof ActChatHolder) {
            builder = ((ActChatHolder) holder).contentBuilder;
        }
        if (builder != null) {
            // Stops the same animators that onViewAttached started, found by scanning the same
            // builder.
            ChatSpanAnimator[] animators = builder.getSpans(0, builder.length(), ChatSpanAnimator.class);
            if (animators != null && animators.length > 0) {
                for (ChatSpanAnimator item : animators) {
                    item.stop();
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * The delay is in milliseconds. It sets both how long a single-tap action waits and how long a
     * throttled second tap still counts as a double tap. Changing it shifts every deferred click
     * by the same amount.
     */
    private static final int SHORT_PRESS_TIME = 350;
    /**
     * This is handed to each SysMsgWithSenderViewHolder created for view type 79.
     */
    private MobileMsgManager gameEventPolicy;
    /**
     * Taps on type 8 guide rows are reported here, with the row's position set on the message
     * beforehand.
     */
    private MobileSocketListener.MessageListener<MobileSocketEntity> messageListener;

    public interface EventCallback {
        void onEvent(String event);

        void onEvent(String event, Object data);
    }

    /**
     * 系统消息ViewHolder
     */
    public static class SysMsgViewHolder extends ChatViewHolder {

        public SysMsgViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        View topView;

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class AlbumMsgViewHolder extends ChatViewHolder {

        /**
         * The margin change is made in the constructor, before the holder is returned, so it
         * applies from the first layout pass.
         */
        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Both horizontal margins are cleared when layout params exist. The params are null if
            // the view was inflated without a parent, and the layout's own margins then stand.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (params != null) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            textView = itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isPCStyleTheme) {
            // The background and the text color switch together by theme. Each theme pairs its own
            // drawable with its own color resource.
            if (isPCStyleTheme) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    /**
     * 节目信息消息ViewHolder
     */
    private static class ProgramInfoViewHolder extends ChatViewHolder {
        public TextView tagView;
        ImageView logoView;
        public TextView titleView;
        public TextView timeView;
        public TextView dispointNumText;
        public TextView dispointStatusText;

        /**
         * All six child views are looked up once per holder. Type 40 attaches no tap listener to
         * any of them here.
         */
        public ProgramInfoViewHolder(View itemView) {
            super(itemView);

            tagView = (TextView) itemView.findViewById(R.id.fa_program_info_tag);
            logoView = (ImageView) itemView.findViewById(R.id.fa_program_info_logo);
            titleView = (TextView) itemView.findViewById(R.id.fa_program_info_title);
            timeView = (TextView) itemView.findViewById(R.id.fa_program_info_time);
            dispointNumText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_num);
            dispointStatusText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_status);

        }
    }

    /**
     * 系统消息 2ViewHolder
     */
    public static class SystemMsgViewHolder2 extends ChatViewHolder {
        View topView;

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        /**
         * The text view and the top view are looked up once here; applyTheme then restyles the top
         * view rather than the root.
         */
        public SystemMsgViewHolder2(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPCStyleTheme) {
            if (isPCStyleTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                // In the mobile theme the text uses the user-name color resource, not the system
                // text color used by the PC branch.
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    /**
     * 白色文字的系统消息的View Holder
     */
    public static class SysMsgWhiteViewHolder extends ChatViewHolder {
        View topView;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        /**
         * The top view is looked up but not restyled in this class. Only the text color is set.
         */
        public SysMsgWhiteViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            // The text color is fixed to white at construction. No theme override in this class
            // changes it afterward.
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }

    /**
     * 聊天黑卡信息ViewHolder
     */
    public static class BlackCardViewHolder extends ChatViewHolder {

        public BlackCardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }


    /**
     * 明星钻石消息viewHolder
     */
    public static class StarDiamondViewHolder extends ChatViewHolder {

        View rootView;

        public StarDiamondViewHolder(View itemView) {
            super(itemView);
            // rootView refers to the same object as itemView.
            rootView = itemView;
            textView = itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }
    }


    /**
     * 按消息类型创建ViewHolder；点击后350ms内再次点击视为双击
     */
    public BaseMsgHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Type 0 inflates the same layout and holder as type 69 but never reports the message; its
        // tap only opens and closes the window. Its listener is on the whole item view, while type
        // 69 listens on the text view alone.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            BubbleViewHolder bubbleViewHolder = new BubbleViewHolder(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap counts as the second of a double tap only when both conditions hold:
                    // the throttle refuses it, and clickState is still 1 from a tap whose 350 ms
                    // window has not closed. If the throttle admits the tap, it is handled as a
                    // new first tap even while clickState is 1. The earlier reset runnable then
                    // stays queued next to the new one and still fires first.
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        // Clearing with a null token removes every callback and message queued on
                        // this handler, not just this row's. A second tap inside the window
                        // therefore cancels the pending deferred taps of every row and runs
                        // resetLargeText instead of any single-tap action. This path leaves
                        // clickState at 1; the next tap that the throttle admits opens a fresh
                        // window.
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    // Single-tap work is posted with a delay so that a following tap can still
                    // cancel it. Every tap action in this method therefore runs no earlier than
                    // SHORT_PRESS_TIME after the touch. The runnable always resets clickState to 0
                    // before doing anything else.
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return bubbleViewHolder;

        } else if (viewType == 69) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            BubbleViewHolder holder = new BubbleViewHolder(itemView);
            // Only taps on the text view are handled. Taps elsewhere in the row neither dispatch
            // nor count toward a double tap.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            // The position is read when the delayed runnable runs, not at tap
                            // time, so it reflects inserts and removals made during the 350 ms.
                            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) for a holder
                            // that is unbound or waiting on an update, and the list may have
                            // shrunk meanwhile, hence both bounds.
                            int position = holder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                MobileSocketEntity entity = messages.get(position);
                                listener.onEntityClick(entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return holder;
        } else if (viewType == 10) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
            ChatContentWhiteViewHolder chatContentWhiteViewHolder = new ChatContentWhiteViewHolder(itemView);
            chatContentWhiteViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            int position = chatContentWhiteViewHolder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                // The cast has no type check. Only MobileHappyLuckMsg entries may
                                // map to view type 10; any other entity at this position makes the
                                // delayed runnable throw ClassCastException.
                                MobileHappyLuckMsg entity = (MobileHappyLuckMsg) messages.get(position);
                                listener.onEntityClick(entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatContentWhiteViewHolder;

        } else if (viewType == 2) {
            // When the enter-room layout is in use, type 2 returns a FollowMsgHolder with
            // no tap listener. Taps on these rows neither reach the listener nor take part in the
            // double-tap reset.
            if (ChatLayoutHelper.isEnterMsgInChat()) {
                View rootView = LayoutInflater.from(context).inflate(R.layout.fa_mobile_star_chat_list_item_enter_room_msg, parent, false);
                return new FollowMsgHolder(rootView);
            }

            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
            ChatContentViewHolder chatContentViewHolder = new ChatContentViewHolder(itemView);
            chatContentViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            int position = chatContentViewHolder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                // Only MobileFollowMsg entries are reported to the listener. Any
                                // other entity bound to this holder closes the tap window and
                                // nothing more.
                                if (messages.get(position) instanceof MobileFollowMsg) {
                                    MobileFollowMsg entity = (MobileFollowMsg) messages.get(position);
                                    listener.onEntityClick(entity);
                                }
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatContentViewHolder;

        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_share, parent, false);
            SharerViewHolder shareMsgViewHolder = new SharerViewHolder(itemView);
            shareMsgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            int position = shareMsgViewHolder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                // This is also an unchecked cast. Every entity mapped to view type
                                // 1 must be a MobileShareMsg, or the delayed click throws
                                // ClassCastException.
                                MobileShareMsg entity = (MobileShareMsg) messages.get(position);
                                listener.onEntityClick(entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return shareMsgViewHolder;

        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            ContentTextWhiteViewHolder sysMsgViewHolder = new ContentTextWhiteViewHolder(itemView);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 5) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            ActChatHolder sysMsgViewHolder = new ActChatHolder(itemView);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 6) {
            // Type 6 uses its own star layout; its tap only opens and closes the window.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_star_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysTextHolder chatHolder = new SysTextHolder(itemView);
            chatHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatHolder;

        } else if (viewType == 9) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            ClipDollHolder sysMsgViewHolder = new ClipDollHolder(itemView, link -> loadingHelper.onSpanClick(link));
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 8) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.fx_star_mobile_live_chat_list_item_guide, parent, false);
            applyRightMargin(itemView);
            GuideHolder sysMsgViewHolder = new GuideHolder(itemView);
            sysMsgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        // Guide rows report through messageListener rather than listener. The two
                        // are null-checked separately, and each row type checks only the one it
                        // dispatches to.
                        if (messageListener != null) {
                            // getPosition returns the layout position, which can differ from the
                            // adapter position while updates are pending. The bounds check keeps
                            // the lookup inside the list either way.
                            int position = sysMsgViewHolder.getPosition();
                            if (position >= 0 && position < messages.size()) {
                                if (messages.get(position) instanceof MobileChatGuideMsg) {
                                    MobileChatGuideMsg msg = (MobileChatGuideMsg) messages.get(position);
                                    // Guide content with starvipType above 0 and mysticStatus
                                    // equal to 1 is never dispatched. The tap only closes the
                                    // window.
                                    if (msg.content.starvipType > 0 && msg.content.mysticStatus == 1) {
                                        return;
                                    }
                                    // The message carries its index to the listener. It is set
                                    // immediately before the call, so it matches the position read
                                    // in this runnable.
                                    msg.setPosition(position);
                                    messageListener.onMessageClick(msg);
                                }
                            }
                        }

                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 12 || viewType == 16 || viewType == 20 || viewType == 91 || viewType == 95
                || viewType == 98 || viewType == 17 || viewType == 11 || viewType == 18 || viewType == 28
                || viewType == 29 || viewType == 19 || viewType == 39 || viewType == 70 || viewType == 87
                || viewType == 71 || viewType == 78 || viewType == 94 || viewType == 82 || viewType == 88
                || viewType == 83 || viewType == 93 || viewType == 105 || viewType == 100 || viewType == 103
        ) {// 这些类型共用广播消息样式
            // All types in this list share one layout and holder, and their taps only close the
            // window. Types 27, 36 and 84 build the same layout and holder in their own branches.
            // Type 121 does too but attaches no listener, and type 37 uses the PC layout and fires
            // actionListener.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;

        } else if (viewType == 14) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_starer_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SystemMsgViewHolder starerSysMsgViewHolder = new SystemMsgViewHolder(itemView);
            starerSysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return starerSysMsgViewHolder;

        } else if (viewType == 13) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_starer_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysMsgViewHolder sysMsgViewHolder = new SysMsgViewHolder(itemView);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 15) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            ContentTextViewHolder sysTipViewHolder = new ContentTextViewHolder(itemView);
            sysTipViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysTipViewHolder;

        } else if (viewType == 21) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.fx_starer_liveroom_headline_chat_item, parent, false);
            HeadlineMsgViewHolder sysMsgViewHolder = new HeadlineMsgViewHolder(itemView);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 24) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            PkActionViewHolder pkTopicViewHolder = new PkActionViewHolder(itemView);
            pkTopicViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return pkTopicViewHolder;

        } else if (viewType == 30) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysMsgWhiteViewHolder chatHolder = new SysMsgWhiteViewHolder(itemView);
            chatHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatHolder;

        } else if (viewType == 50) {
            // Types 50, 101, 53, 40, 89, 90, 97, 99, 104, 106, 123, 122, 120 and 121 get no tap
            // listener in this method. Taps on them never open a window, cancel pending taps or
            // call resetLargeText.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new AllNetGiftViewHolder(itemView);

        } else if (viewType == 101) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new ChanceGiftViewHolder(itemView);

        } else if (viewType == 53) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_starroom_chat_list_item_tower_monster_msg, parent, false);
            applyRightMargin(itemView);
            return new MonsterViewHolder(itemView);

        } else if (viewType == 25) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysShadowMsgViewHolder noticeMsgViewHolder = new SysShadowMsgViewHolder(itemView);
            noticeMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return noticeMsgViewHolder;

        } else if (viewType == 27) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;

        } else if (viewType == 26) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SystemMsgViewHolder2 systemMsgViewHolder = new SystemMsgViewHolder2(itemView);
            systemMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return systemMsgViewHolder;

        } else if (viewType == 32) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_liveroom_chat_list_item_album_sales_msg, parent, false);
            AlbumMsgViewHolder historyHolder = new AlbumMsgViewHolder(itemView);
            historyHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return historyHolder;

        } else if (viewType == 33) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_starer_chat_star_diamond_msg, parent, false);
            applyRightMargin(itemView);
            StarDiamondViewHolder common = new StarDiamondViewHolder(itemView);
            common.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return common;

        } else if (viewType == 36) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;

        } else if (viewType == 37) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        // Type 37 reports a bare action with no message attached. With
                        // actionListener null, the tap only closes the window.
                        if (actionListener != null) {
                            actionListener.onActionClick();
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;

        } else if (viewType == 34) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GuideMsgViewHolder guideMsgViewHolder = new GuideMsgViewHolder(itemView);
            guideMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return guideMsgViewHolder;

        } else if (viewType == 35) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_starer_chat_guild_pk_result_msg, parent, false);
            applyRightMargin(itemView);
            GuildPkResultHolder pkResult = new GuildPkResultHolder(itemView);
            pkResult.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return pkResult;
        } else if (viewType == 38) {
            GuardRankViewHolder albumSalesViewHelper =
                    GuardRankViewHolder.create(parent, this);
            // The margin is applied to the holder's item view after create() has inflated it
            // against the parent.
            applyRightMargin(albumSalesViewHelper.itemView);

            albumSalesViewHelper.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return albumSalesViewHelper;

        } else if (viewType == 40) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_program_info_msg, parent, false);
            ProgramInfoViewHolder programInfoViewHolder = new ProgramInfoViewHolder(itemView);
            applyRightMargin(itemView);
            return programInfoViewHolder;

        } else if (viewType == 41) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_liveroom_chat_sing_rank_msg, parent, false);
            // Room id, user id and nickname are read once, when the holder is created, not on each
            // bind. A recycled holder keeps the values it was created with.
            SingRankHolder singRankViewHolder = new SingRankHolder(itemView, true,
                    MobileLiveStaticCache.getRoomId(), UserSession.getKugouId(), UserSession.getUserNickname(), this);
            applyRightMargin(itemView);
            singRankViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return singRankViewHolder;

        } else if (viewType == 124) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.fa_liveroom_chat_game_race_notify_msg, parent, false);
            GameRaceViewHolder viewHolder = new GameRaceViewHolder(itemView);
            applyRightMargin(itemView);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        int position = viewHolder.getAdapterPosition();
                        // This branch also guards against a null message list and a null entry. It
                        // dispatches through GameRaceHelper regardless of whether listener or
                        // messageListener is set.
                        if (position >= 0 && messages != null && position < messages.size()) {
                            MobileSocketEntity entity = messages.get(position);
                            if (entity != null && entity instanceof GameRaceNotifyChatMsg) {
                                GameRaceHelper.onChatMsgClicked((GameRaceNotifyChatMsg) entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return viewHolder;

        } else if (viewType == 42) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            WannaListenHolder fanChatViewHolder = new WannaListenHolder(itemView);
            fanChatViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            int position = fanChatViewHolder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                MobileSocketEntity entity = messages.get(position);
                                listener.onEntityClick(entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return fanChatViewHolder;

        } else if (viewType == 43) {
            BeanFanViewHolder holder = BeanFanViewHolder.create(parent);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return holder;

        } else if (viewType == 72) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_black_card_msg, parent, false);
            // Inflating with the parent and attachToRoot false gives layout params produced by the
            // RecyclerView, so this check normally passes. Only the left margin is cleared; the
            // right margin keeps its layout value.
            if (itemView != null && itemView.getLayoutParams() != null && itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams) itemView.getLayoutParams()).leftMargin = 0;
            }
            BlackCardViewHolder blackCardViewHolder = new BlackCardViewHolder(itemView);
            blackCardViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return blackCardViewHolder;

        } else if (viewType == 77) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_star_liveroom_chat_list_item_hours_top_rank_msg, parent, false);
            HoursTopRankViewHolder hoursTopRankViewHolder = new HoursTopRankViewHolder(itemView);
            hoursTopRankViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return hoursTopRankViewHolder;

        } else if (viewType == 79) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_star_game_msg, parent, false);
            SysMsgWithSenderViewHolder holder = new SysMsgWithSenderViewHolder(itemView, gameEventPolicy);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return holder;

        } else if (viewType == 80) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item, parent, false);
            CollectSongViewHolder chatTextViewHolder = new CollectSongViewHolder(itemView);
            chatTextViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatTextViewHolder;

        } else if (viewType == 84) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;
        } else if (viewType == 86) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            OrderSongViewHolder viewHolder = new OrderSongViewHolder(itemView);
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return viewHolder;

        } else if (viewType == 89) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new SprintPkSocketHolder(itemView);

        } else if (viewType == 90) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new SprintPkGiftGuideHolder(itemView);

        } else if (viewType == 97) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new CeremonyPkViewHolder(itemView);

        } else if (viewType == 99) {
            // Spark messages get no tap handling here and are excluded from the double-tap reset.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_star_pc_liveroom_chat_list_item_kucy_spark_msg, parent, false);
            return new SparkViewHolder(itemView);
        } else if (viewType == 104) {
            KucyGiftProViewHolder holder = KucyGiftProViewHolder.create(parent);
            return holder;
        } else if (viewType == 106) {
            GameProgressViewHolder holder = GameProgressViewHolder.create(parent);
            // The margin is applied only when create() returns a holder. The result is returned
            // either way.
            if (holder != null) {
                applyRightMargin(holder.itemView);
            }
            return holder;
        } else if (viewType == 123) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_ku_card_star_chat_receive_layout, parent, false);
            return new KuCardChatViewHolder(itemView);
        } else if (viewType == 122) {
            // This branch inflates from the parent's context, while the other branches use the
            // stored context field. Its views take their theme from the RecyclerView's context.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_star_self_portrait_msg_layout, parent, false);
            return new PortraitViewHolder(itemView);
        } else if (viewType == 120) {
            KucyMarinesViewHolder holder = KucyMarinesViewHolder.create(parent);
            // As with type 106, the margin is applied only to a non-null holder, and the result of
            // create() is returned unchanged.
            if (holder != null) {
                applyRightMargin(holder.itemView);
            }
            return holder;
        } else if (viewType == 121) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            return broadcastViewHolder;
        }

        //默认情况下
        View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
        ChatContentPlainViewHolder otherHolder = new ChatContentPlainViewHolder(itemView);
        otherHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(() -> {
                    clickState = 0;
                }, SHORT_PRESS_TIME);
            }
        });
        return otherHolder;
    }

    /**
     * bindItem uses this holder for share messages, type 1.
     */
    public static class SharerViewHolder extends ChatViewHolder {

        public SharerViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fx_id_mobile_live_chat_item_sharer);
        }
    }

    /**
     * Binds the entity at this position into a holder already created for that row's view type.
     * The switch keys on the holder's type, not on the entity's class. Each unguarded cast below
     * therefore holds only if the type chosen for the entity matches the holder created for it,
     * and a mismatch throws ClassCastException at bind time. Cases with an instanceof check skip
     * the row instead, and the recycled holder keeps whatever it showed before.
     */
    public void bindItem(BaseMsgHolder holder, int position) {
        // Throws if position is outside messages. A null entry returns before theme or margin are
        // applied, so the recycled holder keeps its previous look and content.
        final MobileSocketEntity entity = messages.get(position);
        if (entity == null) {
            return;
        }

        // Because the type is taken from the holder, the casts below depend on the holder and the
        // entity agreeing.
        int viewType = holder.getItemViewType();
        // The theme follows isCompact, while the margin and the binds below follow
        // isLargeTextEnabled(). The two flags are independent, so a holder can get the compact
        // skin with normal-size text, or the reverse. The theme is applied before binding, so any
        // colour a bind sets afterwards wins over the theme colour.
        holder.applyTheme(isCompact);
        boolean pcTheme = isLargeTextEnabled();
        // Runs on every bind, including for types the switch does not handle.
        adjustRightMargin(pcTheme, holder.itemView);

        switch (viewType) {
            case 0:
                MobileChatMsg msg = (MobileChatMsg) entity;
                renderMessage((BubbleViewHolder) holder, msg, pcTheme);
                break;
            case 69:
                bindSongVoteMsg((BubbleViewHolder) holder, (SongVoteMsg) entity, pcTheme);
                break;
            case 82:
                TeamPacketMsg teamPacketMsg = (TeamPacketMsg) entity;
                bindTeamPacketMsg((BroadcastViewHolder) holder, teamPacketMsg, pcTheme);
                break;
            case 83:
                TeamPacketOpenMsg teamPacketOpenMsg = (TeamPacketOpenMsg) entity;
                bindTeamPacketOpenMsg((BroadcastViewHolder) holder, teamPacketOpenMsg, pcTheme);
                break;
            case 1:
                bindShareMsg((SharerViewHolder) holder, (MobileShareMsg) entity, pcTheme);
                break;
            case 2:
                // Entities of another class return early, before any cast.
                if (!(entity instanceof MobileFollowMsg)) {
                    return;
                }
                // The layout is read from ChatLayoutHelper at bind time, not taken from the
                // holder. If the holder was created under the other layout, the instanceof check
                // returns and the row keeps its old content instead of throwing.
                if (ChatLayoutHelper.isEnterMsgInChat()) {
                    if (!(holder instanceof FollowMsgHolder)) return;
                    bindFollowMsg((FollowMsgHolder) holder, (MobileFollowMsg) entity, pcTheme);
                } else {
                    if (!(holder instanceof ChatContentViewHolder)) return;
                    bindFollowTextMsg((ChatContentViewHolder) holder, (MobileFollowMsg) entity, pcTheme);
                }
                break;
            case 3: // 系统消息
                ContentTextWhiteViewHolder sysMsgHolder = (ContentTextWhiteViewHolder) holder;
                bindSysMsg(sysMsgHolder, (MobileSystemMsg) entity, pcTheme);
                break;
            case 5: // 乱七八糟类活动消息
                ActChatHolder actChatHolder = (ActChatHolder) holder;
                bindActMsg(actChatHolder, (MobileLiveActChatMsg) entity, pcTheme);
                break;
            case 6:
                SysTextHolder chariotHolder = (SysTextHolder) holder;
                bindRichLevelMsg(chariotHolder, (MobileBuyRichLevelMsg) entity, pcTheme);
                break;
            case 7:
                if (!(entity instanceof MobileShakeMsg)) return;
                ChatContentHolder chatContentHolder = (ChatContentHolder) holder;
                bindShakeMsg(chatContentHolder, (MobileShakeMsg) entity, pcTheme);
                break;
            case 8: // 引导语
                final GuideHolder guideHolder = (GuideHolder) holder;
                bindGuideMsg(guideHolder, (MobileChatGuideMsg) entity, pcTheme);
                break;
            case 9: // 娃娃机
                final ClipDollHolder clipDollHolder = (ClipDollHolder) holder;
                bindClipDollMsg(clipDollHolder, (MobileClipDollMsg) entity, pcTheme);
                break;
            case 10:
                bindHappyLuckMsg((ChatContentWhiteViewHolder) holder, (MobileHappyLuckMsg) entity, pcTheme);
                break;
            case 11: // 赠送幸运礼物
                bindGiftLuck((BroadcastViewHolder) holder, (MobileGiftLuckMsg) entity, pcTheme);
                break;
            case 12:
                bindBroadcastMsg((BroadcastViewHolder) holder, (SystemBroadcastMsg) entity, pcTheme);
                break;
            case 13: // 酷狗直播储存券
                SysMsgViewHolder sysMsgViewHolder = (SysMsgViewHolder) holder;
                bindTicketMsg(sysMsgViewHolder, (MobileKugouliveStorageTicketMsg) entity, pcTheme);
                break;
            case 14: // 直播公约
                SystemMsgViewHolder systemMsgViewHolder = (SystemMsgViewHolder) holder;
                bindConventionMsg(systemMsgViewHolder, (LiveConventionMsg) entity, pcTheme);
                break;
            case 15: // 用户等级升级通知
                ContentTextViewHolder contentTextViewHolder = (ContentTextViewHolder) holder;
                bindUpgradeNotice(contentTextViewHolder, (UserUpgradeNotice) entity, pcTheme);
                break;
            case 16: // 商业合作投票
                if (!(entity instanceof MobileBusinessVoteMsg)) return;
                BroadcastViewHolder broadcastViewHolder = (BroadcastViewHolder) holder;
                bindBusinessVoteMsg(broadcastViewHolder, (MobileBusinessVoteMsg) entity, pcTheme);
                break;
            case 17: // 歌曲打赏
                if (!(entity instanceof MobileSingSupportChatMsg)) return;
                // Reuses the variable declared in case 16. Switch cases share one scope, so
                // putting braces around case 16 or renaming the variable there would break cases
                // 17 to 20.
                broadcastViewHolder = (BroadcastViewHolder) holder;
                bindSupportMsg(broadcastViewHolder, (MobileSingSupportChatMsg) entity, pcTheme);
                break;
            case 18:
                if (!(entity instanceof MobileGameBoxMsg)) return;
                broadcastViewHolder = (BroadcastViewHolder) holder;
                bindGameBoxMsg(broadcastViewHolder, (MobileGameBoxMsg) entity, pcTheme);
                break;
            case 19: // 守护消息
                if (!(entity instanceof GuardMsg)) return;
                broadcastViewHolder = (BroadcastViewHolder) holder;
                bindGuardMsg(broadcastViewHolder, (GuardMsg) entity, pcTheme);
                break;
            case 20: // 系统消息
                if (!(entity instanceof MobileSystemMsg)) return;
                broadcastViewHolder = (BroadcastViewHolder) holder;
                bindSystemMsg(broadcastViewHolder, (MobileSystemMsg) entity, pcTheme);
                break;
            case 21:
                HeadlineMsgViewHolder headlineViewHolder = (HeadlineMsgViewHolder) holder;
                bindHeadlineMsg(headlineViewHolder, (HeadlineMsg) entity, pcTheme);
                break;
            case 24:
                PkActionViewHolder pkActionViewHolder = (PkActionViewHolder) holder;
                bindPkActionMsg(pkActionViewHolder, (MobilePKActionMsg) entity, pcTheme);
                break;
            case 25:
                SysShadowMsgViewHolder sysShadowMsgViewHolder = (SysShadowMsgViewHolder) holder;
                bindPkStartTopic(sysShadowMsgViewHolder, (PkStartTopicMsg) entity, pcTheme);
                break;
            case 26: // 艺术PK结束
                SystemMsgViewHolder2 systemMsgViewHolder2 = (SystemMsgViewHolder2) holder;
                bindArtPkEnd(systemMsgViewHolder2, (ArtPkEndMsg) entity, pcTheme);
                break;
            case 27:
                bindPkStart((BroadcastViewHolder) holder, entity, pcTheme);
                break;
            case 28: // 宝箱信息提示
                bindArtPkBoxNotice((BroadcastViewHolder) holder, (ArtPkBoxNoticeMsg) entity, pcTheme);
                break;
            case 29: // 宝箱赠送信息
                bindArtPkBoxPrize((BroadcastViewHolder) holder, (ArtPkBoxPrizeMsg) entity, pcTheme);
                break;
            case 30:
                SysMsgWhiteViewHolder sysMsgWhiteViewHolder = (SysMsgWhiteViewHolder) holder;
                bindRealSingVote(sysMsgWhiteViewHolder, (ArtPkEndRealSingVoteMsg) entity, pcTheme);
                break;
            // Braces give this case its own scope, so names like viewHolder can be declared again
            // in later cases.
            case 32: {
                if (!(entity instanceof AlbumSalesMsg)) return;
                AlbumMsgViewHolder albumMsgViewHolder = (AlbumMsgViewHolder) holder;
                bindAlbumSales(albumMsgViewHolder, (AlbumSalesMsg) entity, pcTheme);
                break;
            }
            case 33: {
                StarDiamondViewHolder viewHolder = (StarDiamondViewHolder) holder;
                bindStarDiamond(viewHolder, (StarDiamondMsg) entity, pcTheme);
                break;
            }
            case 34: {
                GuideMsgViewHolder guideMsgViewHolder = (GuideMsgViewHolder) holder;
                bindPkMvp(guideMsgViewHolder, (GuildPkMvpMsg) entity, pcTheme);
                break;
            }
            case 35: {
                GuildPkResultHolder guildPkResultHolder = (GuildPkResultHolder) holder;
                bindPkResult(guildPkResultHolder, (GuildPkResultMsg) entity, pcTheme);
                break;
            }
            case 36: { // 上榜宣布消息
                bindGetOnHour((BroadcastViewHolder) holder, (GetOnHourListMsg) entity, pcTheme);
                break;
            }
            case 37: { // 冲榜宣布消息
                bindRushHour((BroadcastViewHolder) holder, (RushHourListMsg) entity, pcTheme);
                break;
            }
            case 38: { // 守护榜消息
                GuardRankViewHolder holder1 = (GuardRankViewHolder) holder;
                holder1.bindGuardRank((GuardRankMsg) entity, pcTheme);
                // Styled after the holder's own bind, so the style applies to the text that bind
                // has just set.
                applyMsgStyle(holder1.textView);
                break;
            }
            case 39: { // 评论歌曲消息
                CommentSongMsg commentSongMsg = (CommentSongMsg) entity;
                bindCommentSong((BroadcastViewHolder) holder, commentSongMsg, pcTheme);
                break;
            }
            case 40: { // 节目清单信息
                ProgramInfoMsg programInfoMsg = (ProgramInfoMsg) entity;
                bindProgramInfo((ProgramInfoViewHolder) holder, programInfoMsg, pcTheme);
                break;
            }
            case 41: {
                SingRankHolder holder3 = (SingRankHolder) holder;
                holder3.bindData((SingRankMsg) entity, pcTheme);
                applyMsgStyle(holder3.textView);
                // Every text view in this holder is styled separately. Styling textView alone
                // would leave nicknameView and toWatchView unstyled.
                applyMsgStyle(holder3.nicknameView);
                applyMsgStyle(holder3.toWatchView);
                break;
            }
            case 42: {
                WannaListenHolder viewHolder = (WannaListenHolder) holder;
                viewHolder.bindWannaListen(this, (WannaListenMsg) entity, pcTheme);
                applyMsgStyle(viewHolder.textView);
                break;
            }
            case 43: {
                BeanFanViewHolder viewHolder = (BeanFanViewHolder) holder;
                viewHolder.bindLevelUp((BeanFanLevelUpMessage) entity, pcTheme);
                applyMsgStyle(viewHolder.textView);
                break;
            }
            case 80: {
                if (!(entity instanceof CollectSongMsg)) return;
                CollectSongMsg msg2 = (CollectSongMsg) entity;
                CollectSongMsg.Content content = msg2.content;
                // A null content binds nothing, so the recycled row keeps its previous text and
                // style.
                if (content != null) {
                    StringBuilder builder = new StringBuilder();
                    // The cut is written back into the entity, so later rebinds see the shortened
                    // name. It is stable: a cut name is 13 characters, and cutting it again yields
                    // the same string. Example: "abcdefghijkl" becomes "abcdefghij...", and stays
                    // that way on every rebind. A null name is left null.
                    if (content.songName != null && content.songName.length() > 10) {
                        content.songName = content.songName.substring(0, 10) + "...";
                    }

                    // Status 2 gives the reservation text, which names the singer. Every other
                    // status, including unknown values, gives the collect text. A null userName or
                    // singerName is appended as "null" by StringBuilder.
                    if (content.status == 2) {
                        builder.append(content.userName);
                        builder.append(" 已预约下载 ");
                        builder.append(content.singerName);
                        builder.append(" 演唱的 《");
                        builder.append(content.songName);
                        builder.append("》");
                    } else {
                        builder.append(content.userName);
                        builder.append(" 收藏了 《");
                        builder.append(content.songName);
                        builder.append("》");
                    }
                    CollectSongViewHolder viewHolder = (CollectSongViewHolder) holder;
                    viewHolder.bindCollectSong(this, builder.toString(), pcTheme);
                    applyMsgStyle(viewHolder.textView);
                }
                break;
            }
            case 77: {
                HoursTopRankViewHolder viewHolder = (HoursTopRankViewHolder) holder;
                viewHolder.bindHoursTopRank((HoursTopRankMsg) entity, pcTheme);
                applyMsgStyle(viewHolder.textView);
                // As with type 41, the rank text needs its own call beside textView.
                applyMsgStyle(viewHolder.rankText);
                break;
            }
            case 86: {
                if (!(entity instanceof OrderSongMsg)) return;
                OrderSongViewHolder viewHolder = (OrderSongViewHolder) holder;
                viewHolder.bindOrderSong((OrderSongMsg) entity, pcTheme);
                applyMsgStyle(viewHolder.textView);
                break;
            }
            case 79: {
                StarCardGameMsg msg2 = (StarCardGameMsg) entity;
                bindStarCardGame((SysMsgWithSenderViewHolder) holder, msg2, pcTheme);
                break;
            }
            case 78: {
                TopicNoticeMsg msg2 = (TopicNoticeMsg) entity;
                bindTopicNotice((BroadcastViewHolder) holder, msg2, pcTheme);
                break;
            }
            case 84: {
                MobileChatComplainMsg msg2 = (MobileChatComplainMsg) entity;
                bindComplain((BroadcastViewHolder) holder, msg2, pcTheme);
                break;
            }
            case 89: {
                if (!(entity instanceof SprintPkSocketEntity)) return;
                // Guards the holder as well as the entity. A holder of another type leaves the row
                // unbound instead of throwing. Type 90 below works the same way.
                if (holder instanceof SprintPkSocketHolder) {
                    SprintPkSocketHolder viewHolder = (SprintPkSocketHolder) holder;
                    viewHolder.bindSocket((SprintPkSocketEntity) entity);
                    applyMsgStyle(viewHolder.textView);
                }
                break;
            }
            case 90: {
                if (!(entity instanceof SprintPkGiftGuideMsg)) return;
                if (holder instanceof SprintPkGiftGuideHolder) {
                    SprintPkGiftGuideHolder viewHolder = (SprintPkGiftGuideHolder) holder;
                    viewHolder.bindGuide((SprintPkGiftGuideMsg) entity);
                    applyMsgStyle(viewHolder.textView);
                }
                break;
            }
            case 97:
                if (!(entity instanceof CeremonyPKGiftGuideMsg)) return;
                if (holder instanceof CeremonyPkViewHolder) {
                    CeremonyPkViewHolder giftViewHolder = (CeremonyPkViewHolder) holder;
                    CeremonyPKGiftGuideMsg giftGuideMsg = (CeremonyPKGiftGuideMsg) entity;
                    // This case passes isCompact where most binds pass pcTheme, and it applies no
                    // applyMsgStyle afterwards.
                    giftViewHolder.bindCeremonyPk(giftGuideMsg, isCompact);
                }
                break;
            case 50:
                if (!(entity instanceof AllNetGIftChatMsg)) return;
                AllNetGiftViewHolder allNetGiftViewHolder = (AllNetGiftViewHolder) holder;
                allNetGiftViewHolder.bindAllNetGift((AllNetGIftChatMsg) entity);
                applyMsgStyle(allNetGiftViewHolder.textView);
                break;
            case 53:
                // No applyMsgStyle here. The holder receives messageListener directly.
                if (entity instanceof MonsterSocketMsg) {
                    ((MonsterViewHolder) holder).bindMonster((MonsterSocketMsg) entity, messageListener);
                }
                break;
            case 91:
                KoiGiftWinMsg koiGiftWinMsg = (KoiGiftWinMsg) entity;
                bindKoiGiftWinMsg((BroadcastViewHolder) holder, koiGiftWinMsg, pcTheme);
                break;
            case 88:
                // The text comes from getContentMessage(). Any other entity class leaves the row
                // unbound.
                if (entity instanceof SongPriceModifiedMsg) {
                    SongPriceModifiedMsg msg2 = (SongPriceModifiedMsg) entity;
                    bindText((BroadcastViewHolder) holder, msg2.getContentMessage(), pcTheme);
                }
                break;
            case 101:
                if (!(entity instanceof ChanceGiftSocketMsg)) return;
                ChanceGiftViewHolder chanceGiftViewHolder = (ChanceGiftViewHolder) holder;
                // Like type 97, this takes isCompact rather than pcTheme. It also hands
                // messageListener to the holder.
                chanceGiftViewHolder.bindChanceGift(isCompact, (ChanceGiftSocketMsg) entity, messageListener);
                applyMsgStyle(chanceGiftViewHolder.textView);
                break;
            case 95:
                ShooterCriticalBuffMsg shooterMsg = (ShooterCriticalBuffMsg) entity;
                bindShooterBuffMsg((BroadcastViewHolder) holder, shooterMsg, pcTheme);
                break;
            case 100:
                // Checks both the entity and the holder. A mismatch in either leaves the row
                // unbound.
                if (!(entity instanceof LikeStarMsg) || !(holder instanceof BroadcastViewHolder)) return;
                BroadcastViewHolder viewHolder1 = (BroadcastViewHolder) holder;
                bindLikeStar(viewHolder1, (LikeStarMsg) entity);
                break;
            case 70:
            case 71:
                // Starts empty, so an entity that is none of the three WealthGod types binds an
                // empty text rather than leaving stale text. Each branch reads content.content,
                // which throws if content is null.
                String contentString = "";
                if (entity instanceof WealthGodEnterMsg)
                    contentString = ((WealthGodEnterMsg) entity).content.content;
                else if (entity instanceof WealthGodSendCoinNoticeMsg)
                    contentString = ((WealthGodSendCoinNoticeMsg) entity).content.content;
                else if (entity instanceof WealthGodVieCoinSuccessMsg)
                    contentString = ((WealthGodVieCoinSuccessMsg) entity).content.content;
                bindText((BroadcastViewHolder) holder, contentString, pcTheme);
                break;
            case 72:
                // Only WealthGodEnterMsg is accepted for this type. Any other entity class throws
                // ClassCastException.
                bindBlackCardText((BlackCardViewHolder) holder, ((WealthGodEnterMsg) entity).content.content, pcTheme);
                break;
            case 87:
                bindInteractiveGift((BroadcastViewHolder) holder, (InteractiveGiftMsg) entity, pcTheme);
                break;
            case 98:
                bindFarmLuckyMsg((BroadcastViewHolder) holder, (FarmLuckyMsg) entity, pcTheme);
                break;
            case 102:
                if (entity instanceof GameVideoSystemMsg) {
                    bindGameVideoSystem((BroadcastViewHolder) holder, (GameVideoSystemMsg) entity);
                }
                break;
            case 103:
                if (entity instanceof FloatBottleEnterEntity) {
                    bindBottleEnter((BroadcastViewHolder) holder, (FloatBottleEnterEntity) entity, pcTheme);
                }
                break;
            case 105:
                bindAutoGuessMsg((BroadcastViewHolder) holder, (AutoGuessChatMsg) entity, pcTheme);
                break;
            case 104:
                KucyGiftProViewHolder giftViewHolder = (KucyGiftProViewHolder) holder;
                bindGiftMsg(giftViewHolder, (MobileSendGiftChatMsg) entity, pcTheme);
                break;
            case 106:
                // Both checks must pass, otherwise the row is left as it was.
                if (entity instanceof MPGameProgressChatMsg && holder instanceof GameProgressViewHolder) {
                    bindGameProgress((GameProgressViewHolder) holder, (MPGameProgressChatMsg) entity);
                }
                break;
            case 120:
                // Types 120 and 121 both carry KucyMarinesOpenMsg. Type 120 renders it in its own
                // holder, and 121 renders it as broadcast text.
                if (entity instanceof KucyMarinesOpenMsg) {
                    KucyMarinesOpenMsg marinesOpenMsg = (KucyMarinesOpenMsg) entity;
                    KucyMarinesViewHolder marinesViewHolder = (KucyMarinesViewHolder) holder;
                    marinesViewHolder.bindMarines(marinesOpenMsg);
                }
                break;
            case 121:
                if (entity instanceof KucyMarinesOpenMsg) {
                    KucyMarinesOpenMsg marinesOpenMsg = (KucyMarinesOpenMsg) entity;
                    bindKucyMarinesOpen((BroadcastViewHolder) holder, marinesOpenMsg);
                }
                break;
            case 122:
                if (entity instanceof SelfPortraitMsg && holder instanceof PortraitViewHolder) {
                    PortraitViewHolder portraitViewHolder = (PortraitViewHolder) holder;
                    bindSelfPortrait(portraitViewHolder, (SelfPortraitMsg) entity, pcTheme);
                }
                break;
            case 123:
                if (entity instanceof KuCardChatReceiveMsg) {
                    KuCardChatViewHolder sparkBroadcastViewHolder = (KuCardChatViewHolder) holder;
                    KuCardChatReceiveMsg kucyBroadCastMsg = (KuCardChatReceiveMsg) entity;
                    sparkBroadcastViewHolder.bindMessage(kucyBroadCastMsg);
                }
                break;
            case 124:
                GameRaceViewHolder gameRaceViewHolder = (GameRaceViewHolder) holder;
                gameRaceViewHolder.bindGameRace((GameRaceNotifyChatMsg) entity, isCompact, pcTheme);
                break;
            case 99:
                if (entity instanceof KucySparkInfoMsg) {
                    SparkViewHolder sparkViewHolder = (SparkViewHolder) holder;
                    KucySparkInfoMsg kucySparkInfoMsg = (KucySparkInfoMsg) entity;
                    bindKucySparkInfo(sparkViewHolder, kucySparkInfoMsg);
                }
                break;
            case 94:
                // Reuses viewHolder1, declared in case 100. Wrapping case 100 in braces or
                // renaming the variable there would stop this case from compiling.
                viewHolder1 = (BroadcastViewHolder) holder;
                bindTemplateMsg(viewHolder1, (CommonChatContentMsg) entity);
                break;
            case 93:
                bindConnectMic((BroadcastViewHolder) holder, (ConnectMicMsg) entity);
                break;
            // Unknown types still got theme and margin above, but no content, so a recycled holder
            // shows its previous text.
            default:
                break;
        }
    }


    private void bindHtmlContent(final BroadcastViewHolder holder, final CommonChatContentMsg msg, final String html) {
        // Each holder's builder is reused for every bind. Spans are cleared before the text so
        // nothing from the previous message carries over.
        final SpannableStringBuilder spannable = holder.builder;
        spannable.clearSpans();
        spannable.clear();
        spannable.append(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = msg.drawables.get(source);
                if (drawable != null) {
                    int height = DisplayUtils.dp2px(context, 14.0F);
                    // Width keeps the drawable's aspect ratio at the fixed height. For example,
                    // height 42px and intrinsic 64x32 give 42 * 64 / 32 = 84px.
                    int width = (int) (height * 1.0D * drawable
                            .getIntrinsicWidth()) / drawable
                            .getIntrinsicHeight();
                    int textHeightOffset = 0;
                    try {
                        Rect rect = new Rect();
                        holder.textView.getPaint().getTextBounds(html, 0, html.length(), rect);
                        int textHeight = Math.round((rect.height() - (int) (holder.textView.getPaint().getFontMetricsInt(null) * 1.0F)) / 2.0F);
                        // The offset is clamped so it is never positive. Because the bottom stays
                        // at height, a negative top makes the bounds taller by that amount rather
                        // than moving the drawable.
                        textHeightOffset = textHeight > 0 ? 0 : textHeight;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    drawable.setBounds(0, textHeightOffset, width, height);
                }
                return drawable;
            }
        }, null));
        if (msg.needShowArrow()){
            int resId = msg.colorStyle == 1 ? R.drawable.fa_pub_icon_arrow_orange : R.drawable.fx_pub_icon_arrow_blue_light;
            SpannableString icon = EmojiSpanHelper.createImageSpan(context, resId, 11);
            // The arrow icon is padded by a space on each side and comes after the html content.
            spannable.append(" ").append(icon).append(" ");
        }
        if (msg.colorStyle == 1){
            // INCLUSIVE_INCLUSIVE means text later inserted at either edge also takes the
            // highlight colour. The span covers the arrow icon appended above.
            spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, spannable.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        holder.textView.setText(spannable);
    }

    private void appendPrizeText(FarmLuckyMsg.Content content, StringBuilder sb) {
        // Nothing is appended for a null or empty prize list, or a null builder. Null entries are
        // skipped but still use up their index.
        if (content == null || ListUtils.isEmpty(content.prizeList) || sb == null) return;
        int len = content.prizeList.size();
        for (int i = 0; i < len; i++) {
            if (content.prizeList.get(i) != null) {
                sb.append(" ").append(StringUtils2.safeText(content.prizeList.get(i).prizeName))
                        .append("[" + i + "]").append(" ").append("×").append(content.prizeList.get(i).prizeNum);
            }
        }
    }

    private void bindFarmLuckyMsg(final BroadcastViewHolder holder, final FarmLuckyMsg msg, boolean enableLargeText) {
        if (holder == null || msg == null || msg.content == null) return;
        final FarmLuckyMsg.Content content = msg.content;
        StringBuilder sb = new StringBuilder();
        // A message from another room names the star's room. One from the current room says "this
        // room" instead.
        if (content.roomId != LiveRoomConfig.getRoomId()) {
            sb.append("恭喜").append(" ").append(StringUtils2.safeText(content.userName))
                    .append(" ").append("在").append(" ").append(StringUtils2.safeText(content.starName))
                    .append(" ").append("直播间在").append(" ").append("[")
                    .append(StringUtils2.safeText(content.gameName)).append("]").append(" ").append("中施肥植物，幸运的获得了");
            appendPrizeText(content, sb);
            sb.append("，价值 ").append(content.total).append("星币！");
        } else {
            sb.append("恭喜").append("本直播间的").append(" ").append(StringUtils2.safeText(content.userName))
                    .append(" ").append("在 [").append(content.gameName).append("]").append(" ").append("中施肥植物，幸运的获得了");
            appendPrizeText(content, sb);
            sb.append("，价值 ").append(content.total).append("星币！");
        }
        List<String> prizePicList = new ArrayList<>();
        if (content.prizeList != null) {
            int len = content.prizeList.size();
            for (int i = 0; i < len; i++) {
                if (content.prizeList.get(i) != null) {
                    prizePicList.add(content.prizeList.get(i).prizePic);
                }
            }
        }
        // The tag marks which message currently owns this TextView. The image callbacks below
        // compare against it.
        holder.textView.setTag(content);
        // Prize names are HTML-escaped before the image tags are spliced in, so markup characters
        // in a name show as text. The bracketed "[i]" placeholders survive the escaping, because
        // brackets are not escaped.
        String html = TextUtils.htmlEncode(sb.toString());
        if (prizePicList.size() > 0) {
            for (int i = 0; i < prizePicList.size(); i++) {
                // Each img source first gets the default gift drawable, so the text renders with a
                // placeholder before any download. The map key is the string index used as the img
                // src.
                content.drawables.put(String.valueOf(i), (holder.textView.getResources().getDrawable(R.drawable.fa_gift_default)));
                // Each "[i]" marker, appended by appendPrizeText with the prize's list index,
                // becomes an inline image whose source is that same index.
                html = html.replace("[" + i + "]", " <img src='" + i + "'/> ");
            }
        }
        // The html is captured so later image callbacks rebuild exactly the same markup, with the
        // downloaded drawable in place.
        final String finalHtml = html;
        bindFarmLuckyHtml(holder, content, finalHtml);
        if (prizePicList.size() > 0) {
            for (int i = 0; i < prizePicList.size(); i++) {
                String url = prizePicList.get(i);
                final int finalI = i;
                ImageLoader.with(context).load(url).callback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object result) {
                        onBitmapLoaded((Bitmap) result);
                    }

                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            if (holder.textView.getTag() instanceof FarmLuckyMsg.Content) {
                                // The holder may have been recycled for another message before the
                                // download finishes. Only redraw when the tag is still this exact
                                // content object, compared by identity.
                                if (holder.textView.getTag() == content) {
                                    content.drawables.remove(String.valueOf(finalI));
                                    content.drawables.put(String.valueOf(finalI), new BitmapDrawable(holder.textView.getResources(), bitmap));
                                    // The whole html is re-parsed so the ImageGetter picks up the
                                    // new bitmap drawable for this index.
                                    bindFarmLuckyHtml(holder, content, finalHtml);
                                }
                            }
                        }
                    }
                }).request();
            }
        }

        holder.textView.setText(sb);
        applyMsgStyle(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only acts while clickState is 1 and the throttle call returns false.
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    // Every pending callback and message on this handler is dropped before the
                    // large-text state is reset.
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }
        });
    }

    private void bindFarmLuckyHtml(final BroadcastViewHolder holder, final FarmLuckyMsg.Content content, final String html) {
        final SpannableStringBuilder spannable = holder.builder;
        spannable.clearSpans();
        spannable.clear();
        spannable.append(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = content.drawables.get(source);
                if (drawable != null) {
                    // Icons are sized to 0.9 of the font's recommended line spacing, so they scale
                    // with the current text size. bindHtmlContent uses a fixed 14dp instead.
                    int height = (int) (holder.textView.getPaint().getFontMetricsInt(null) * 0.9f);
                    int width = (int) (height * 1.0D * drawable
                            .getIntrinsicWidth()) / drawable
                            .getIntrinsicHeight();
                    int textHeightOffset = 0;
                    try {
                        Rect rect = new Rect();
                        holder.textView.getPaint().getTextBounds(html, 0, html.length(), rect);
                        // The vertical offset is worked out the same way as in bindHtmlContent:
                        // half the bounds/line gap, kept at zero or below.
                        int textHeight = Math.round((rect.height() - (int) (holder.textView.getPaint().getFontMetricsInt(null) * 1.0F)) / 2.0F);
                        textHeightOffset = textHeight > 0 ? 0 : textHeight;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    drawable.setBounds(0, textHeightOffset, width, height);
                }
                return drawable;
            }
        }, null));
        holder.textView.setText(spannable);
    }

    private void bindShooterBuffMsg(final BroadcastViewHolder holder, final ShooterCriticalBuffMsg msg, boolean enableLargeText) {
        if (holder == null || msg == null) return;
        // The text is drawn at once without an icon. It is drawn again when the gift image
        // callback fires.
        fillShooterBuffText(holder, msg, null, enableLargeText);
        String url = "";
        if (null != msg && !ListUtils.isEmpty(msg.prizeList)) {
            url = StringUtils2.safeText(msg.prizeList.get(0).prizePic);
        }
        // Icon URLs may carry a "{size}" template, which is filled with 64. With no prizes the URL
        // stays empty and is still requested.
        if (!TextUtils.isEmpty(url) && url.contains("{size}")) {
            url = url.replace("{size}", String.valueOf(64));
        }
        ImageLoader.with(context).load(url).callback(new ImageLoadCallback() {
            @Override
            public void onResult(Object result) {
                // The loader's result is cast directly, so it must deliver a Bitmap or null.
                onBitmapLoaded((Bitmap) result);
            }

            public void onBitmapLoaded(Bitmap bitmap) {
                SpannableString giftIcon;
                TextPaint textPaint = holder.textView.getPaint();
                if (bitmap != null) {
                    giftIcon = EmojiSpanHelper.createIconSpan(new BitmapDrawable(context.getResources(), bitmap), textPaint);
                } else {
                    // A null bitmap falls back to the bundled default gift icon, so the line is
                    // still redrawn with an icon.
                    giftIcon = EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(R.drawable.fa_gift_default), textPaint);
                }
                // read the text size setting again when the icon arrives
                boolean largeText = isLargeTextEnabled();
                fillShooterBuffText(holder, msg, giftIcon, largeText);
            }
        }).request();
    }

    private void fillShooterBuffText(final BroadcastViewHolder holder, ShooterCriticalBuffMsg msg, SpannableString giftIcon, boolean enableLargeText) {
        // The text size is set again on every fill, so the redraw from the image callback follows
        // the current large-text setting.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, enableLargeText));
        final SpannableStringBuilder spannable = holder.builder;
        spannable.clearSpans();
        spannable.clear();
        // With no prize entries the count shows as 1 and the name is empty.
        int giftCount = 1;
        String prizeName = "";
        if (null != msg && !ListUtils.isEmpty(msg.prizeList)) {
            prizeName = StringUtils2.safeText(msg.prizeList.get(0).prizeName);
            giftCount = msg.prizeList.get(0).prizeNum;
        }
        if (msg.starId == UserSession.getUserId()) {
            spannable.append("恭喜").append(" ").append(StringUtils2.safeText(msg.userName))
                    .append(" ").append("通过 [").append(msg.gameName).append("]").append(" ")
                    .append("幸运暴击获得").append(" ").append(prizeName);
            if (giftIcon != null) {
                spannable.append(giftIcon);
            }
            spannable.append(" ").append("×").append(String.valueOf(giftCount))
                    .append("，价值 ").append(String.valueOf(msg.total)).append("星币！");
        } else {
            spannable.append("恭喜").append(" ").append(StringUtils2.safeText(msg.userName))
                    .append(" ").append("在").append(" ").append(StringUtils2.safeText(msg.starName))
                    .append(" ").append("直播间通过 [").append(StringUtils2.safeText(msg.gameName)).append("]").append(" ")
                    .append("幸运暴击获得").append(" ").append(prizeName);
            if (giftIcon != null) {
                spannable.append(giftIcon);
            }
            spannable.append(" ").append("×").append(String.valueOf(giftCount))
                    .append("，价值 ").append(String.valueOf(msg.total)).append("星币！");
        }
        holder.textView.setText(spannable);
        applyMsgStyle(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }
        });
    }

    private void bindKoiGiftWinMsg(final BroadcastViewHolder holder, final KoiGiftWinMsg msg, boolean enableLargeText) {
        // The text needs giftInfo for the name, count, value and icon, so a message without it is
        // not drawn at all.
        if (msg == null || msg.content == null || msg.content.giftInfo == null || holder == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, enableLargeText));
        final SpannableStringBuilder spannable = holder.builder;
        spannable.clearSpans();
        spannable.clear();
        final KoiGiftWinMsg.Content content = msg.content;
        if (content.winFlag == 1) {//中奖
            // A win from another room names the star's room and adds the blue row icon. In the
            // current room the wording says the gift was sent.
            if (content.rId != MobileLiveStaticCache.getRoomId()) {
                spannable.append("恭喜").append(" ").append(StringUtils2.safeText(content.senderName))
                        .append(" ").append("在").append(" ").append(StringUtils2.safeText(content.starName))
                        .append(" ").append("直播间通过 [").append("幸运锦鲤 ").append("]")
                        .append(" ").append("中获得").append(" ").append(StringUtils2.safeText(content.giftInfo.name))
                        .append(" ").append("×").append(String.valueOf(content.giftInfo.num))
                        .append("，价值 ").append(String.valueOf(content.giftInfo.getGiftValue()))
                        .append("星币！");
                TextPaint textPaint = holder.textView.getPaint();
                SpannableString win = EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(R.drawable.fa_sysmsg_row_icon_blue), textPaint);
                spannable.append(" ").append(win);
            } else {
                spannable.append("恭喜").append(" ").append(StringUtils2.safeText(content.senderName))
                        .append(" ").append("通过 [").append("幸运锦鲤 ")
                        .append("]").append(" ").append("送出").append(" ").append(StringUtils2.safeText(content.giftInfo.name))
                        .append(" ").append("×").append(String.valueOf(content.giftInfo.num))
                        .append("，价值 ").append(String.valueOf(content.giftInfo.getGiftValue()))
                        .append("星币！");

            }
            String url = content.giftInfo.icon;
            if (!TextUtils.isEmpty(url) && url.contains("{size}")) {
                url = url.replace("{size}", String.valueOf(64));
            }
            ImageLoader.with(context).load(url).callback(new ImageLoadCallback() {
                @Override
                public void onResult(Object result) {
                    onBitmapLoaded((Bitmap) result);
                }

                public void onBitmapLoaded(Bitmap bitmap) {
                    // Once the icon arrives, the builder is refilled with the gift icon placed
                    // between the gift name and the count.
                    SpannableStringBuilder spannable = holder.builder;
                    spannable.clear();
                    TextPaint textPaint = holder.textView.getPaint();
                    SpannableString giftIcon;
                    if (bitmap != null) {
                        giftIcon = EmojiSpanHelper.createIconSpan(new BitmapDrawable(context.getResources(), bitmap), textPaint);
                    } else {
                        giftIcon = EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(R.drawable.fa_gift_default), textPaint);
                    }
                    if (content.rId != MobileLiveStaticCache.getRoomId()) {
                        spannable.append("恭喜").append(" ").append(StringUtils2.safeText(content.senderName))
                                .append(" ").append("在").append(" ").append(StringUtils2.safeText(content.starName))
                                .append(" ").append("直播间通过 [").append("幸运锦鲤 ")
                                .append("]").append(" ").append("中获得").append(" ").append(StringUtils2.safeText(content.giftInfo.name))
                                .append(" ").append(giftIcon).append(" ").append("×").append(String.valueOf(content.giftInfo.num))
                                .append("，价值 ").append(String.valueOf(content.giftInfo.getGiftValue()))
                                .append("星币！");

                    } else {
                        spannable.append("恭喜").append(" ").append(StringUtils2.safeText(content.senderName))
                                .append(" ").append("通过 [").append("幸运锦鲤 ")
                                .append("]").append(" ").append("送出").append(" ").append(StringUtils2.safeText(content.giftInfo.name))
                                .append(" ").append(giftIcon).append(" ").append("×").append(String.valueOf(content.giftInfo.num))
                                .append("，价值 ").append(String.valueOf(content.giftInfo.getGiftValue()))
                                .append("星币！");
                    }
                    holder.textView.setText(spannable);
                }
            }).request();
        }
        // At this point the builder holds the text without the gift icon. The image callback
        // replaces it later.
        holder.textView.setText(spannable);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }
        });
        applyMsgStyle(holder.textView);
    }

    public static class BroadcastViewHolder extends ChatViewHolder {
        View topView;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            builder = new SpannableStringBuilder();
        }

        @Override
        public void applyTheme(boolean isPC) {
            if (isPC) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class GuideHolder extends ChatViewHolder {
        ImageView typeIcon;
        View topView;

        public GuideHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = itemView.findViewById(R.id.fa_top);
        }
    }

    public static class ClipDollHolder extends ChatViewHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        LinkClickSpan clickableText;

        public ClipDollHolder(View itemView, LinkClickSpan.ChatMessageFilter filter) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
            // One LinkClickSpan is created per holder with the given filter and reused on every
            // bind.
            clickableText = new LinkClickSpan(filter, "");
        }

        @Override
        public void applyTheme(boolean isPC) {
            if (isPC) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class SparkViewHolder extends ChatViewHolder {
        protected TextView msgText;

        public SparkViewHolder(View view) {
            super(view);
            msgText = (TextView) view.findViewById(R.id.fa_sys_msg);
        }
    }

    private void bindSelfPortrait(PortraitViewHolder holder, SelfPortraitMsg msg, boolean isPC) {
        if (holder == null || msg == null) return;
        // Font sizes go through mapSizeLevel, and PC and mobile pass different values for the last
        // size argument.
        holder.bind(msg, mapSizeLevel(14, isPC), mapSizeLevel(11, isPC), isPC ? 70.0F : 55.0F, isPC);
        applyMsgStyle(holder.textView);
    }

    private void bindGameVideoSystem(BroadcastViewHolder holder, GameVideoSystemMsg msg) {
        if (holder != null && msg != null && msg.content != null) {
            if (TextUtils.isEmpty(msg.content.getTitle())) return;
            // Text is set only when the message's starKid matches the cached one. Otherwise the
            // recycled view keeps its previous text.
            if (msg.content.getStarKid() == MobileLiveStaticCache.getStarKugouId()) {
                holder.textView.setText(msg.content.getTitle());
            }
        }
    }


    private void bindLikeStar(BroadcastViewHolder holder, LikeStarMsg msg) {
        if (holder == null || msg == null || msg.getLikeStarContent() == null) return;
        LikeStarMsg.LikeStarContent c = msg.getLikeStarContent();
        SpannableStringBuilder builder = holder.builder;
        // The builder belongs to the holder and is reused across binds, so both its text and its
        // spans are cleared before the new content goes in.
        builder.clear();
        builder.clearSpans();
        builder.append(c.getNickName()).append(" ").append("为主播点赞");
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        // A transparent highlight colour means a pressed clickable span shows no highlight behind
        // the text.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
    }


    private void bindKucyMarinesOpen(BroadcastViewHolder holder, KucyMarinesOpenMsg msg) {
        if (holder == null || msg == null || msg.content == null) return;
        KucyMarinesOpenMsg.Content c = msg.content;
        // Both nicknames are required. If either is empty the method returns and the view keeps
        // its previous text.
        if (TextUtils.isEmpty(c.starNickName) || TextUtils.isEmpty(c.userNickName))
            return;
        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();
        String content = c.userNickName + "" + (c.renewals ? "续费了" : "开通了") + c.starTeamLevelName
                + "，恭喜成功登陆+" + c.starNickName + "方舟号";
        builder.append(content).append(" ");
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));

    }

    /**
     * A message with an empty text hides the whole row rather than showing an empty bubble.
     */
    public void bindKucySparkInfo(SparkViewHolder holder, KucySparkInfoMsg msg) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        // The row is explicitly made visible again because holders are recycled, and a previous
        // empty spark message may have set it to GONE.
        if (!TextUtils.isEmpty(msg.content.msg)) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.msgText.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            holder.msgText.setText(msg.content.msg);
            int textColor = Color.parseColor("#CCEEEE");
            holder.msgText.setTextColor(textColor);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }


    private void bindConnectMic(BroadcastViewHolder holder, ConnectMicMsg msg) {
        if (holder == null || msg == null) return;
        holder.textView.setText(msg.getMessageContent());
    }

    private void bindInteractiveGift(BroadcastViewHolder holder, InteractiveGiftMsg msg, boolean isPC) {
        if (holder == null || msg == null || msg.content == null) return;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is in dp.
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        holder.textView.setText(StringUtils2.formatChatText(msg.content.chat));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(StringUtils2.formatChatText(msg.content.chat));
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    private void bindStarCardGame(final SysMsgWithSenderViewHolder holder, final StarCardGameMsg msg, boolean isPC) {
        if (msg == null || msg.content == null || holder == null) return;
        SpannableStringBuilder builder = holder.spanText;
        builder.clearSpans();
        builder.clear();
        // An exception in here, such as imgList being shorter than needed, is caught. The builder
        // then keeps whatever was appended before the failure, and that partial text is still
        // shown.
        try {
            int iconSize = mapSizeLevel(14, isPC);
            holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
            String configStr = msg.content.msg;
            // Only messages containing "[img]" get inline images. Plain messages get the text, a
            // space and the blue row icon.
            if (configStr.contains("[img]")) {
                String textArr[] = configStr.split("\\[img\\]");
                appendChatContent(context, builder, holder.textView, textArr, msg.content.imgList, iconSize);
            } else {
                builder.append(configStr);
                builder.append(" ");
                builder.append(EmojiSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, iconSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.textView.setText(builder);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.senderHelper == null) return;
                // 单击延迟处理；延迟期间再次点击则取消并走 resetLargeText
                if (ClickThrottle.tryAcquireEvery300ms() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(holder, msg), 350);
                } else {
                    // Passing null removes every pending callback and message on this handler, not
                    // only the delayed click posted above.
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }

            private void onDelayedClick(SysMsgWithSenderViewHolder holder, StarCardGameMsg msg) {
                clickState = 0;
                holder.senderHelper.onStarCardGameMsg(msg);
            }
        });

        // The show event fires only when the builder has text and actionId is one of the three
        // listed. Any other actionId reports nothing.
        if (!TextUtils.isEmpty(builder)) {
            String actionId = msg.content.actionId;
            switch(actionId) {
                case "CARD_RARE":
                    BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(),"2");
                    break;
                case "GAME_BOX":
                    BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(),"4");
                    break;
                case "ANCHOR_CARD_BATTLE":
                    BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(),"1");
                    break;
            }
        }
        applyMsgStyle(holder.textView);
    }


    /**
     * textArr holds the pieces of the message split on "[img]". Image i goes between piece i and
     * piece i+1, and the last piece gets the blue row icon. For example, "A[img]B[img]C" gives
     * three pieces and uses imgList[0] and imgList[1], so imgList needs at least textArr.length -
     * 1 entries.
     */
    private void appendChatContent(Context context,SpannableStringBuilder spanText, TextView textView, String textArr[], String imgList[], int iconSize){
        for (int i = 0; i < textArr.length; i++){
            spanText.append(textArr[i]);
            if(i == textArr.length -1){
                spanText.append(" ");
                spanText.append(EmojiSpanHelper.createIconSpan(this.context, R.drawable.fa_sysmsg_row_icon_blue,iconSize));
                break;
            }
            String iconUrl = imgList[i];
            if (iconUrl != null) {
                spanText.append(" ");
                Drawable d = new TextIconLoader().loadTextIcon(context, textView, iconUrl);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                spanText.append(" ");
                // The ImageSpan covers only the single space appended just before it, so the image
                // replaces that one character. EXCLUSIVE_EXCLUSIVE stops later appends from
                // extending the span.
                spanText.setSpan(span, spanText.length() - 1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.append(" ");
            } else {
                spanText.append(" ");
                spanText.append(EmojiSpanHelper.createIconSpan(context, R.drawable.fa_gift_default, iconSize));
                spanText.append(" ");
            }
        }
    }

    private void bindBlackCardText(BlackCardViewHolder holder, String information, boolean isPC) {
        if (holder == null || TextUtils.isEmpty(information)) return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        holder.textView.setText(information);
        applyMsgStyle(holder.textView);
    }

    private void bindText(BroadcastViewHolder holder, String text, boolean isPC) {
        if (holder == null || TextUtils.isEmpty(text)) return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        holder.textView.setText(text);
        applyMsgStyle(holder.textView);
    }

    private void bindArtPkEnd(SystemMsgViewHolder2 holder, ArtPkEndMsg msg, boolean isPC) {
        if (msg == null || msg.content == null || holder == null)
            return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        SpannableStringBuilder builder = holder.textBuilder;
        builder.clear();
        // winner takes the value of master when result is 101 and its negation when result is 102.
        // Any other result leaves it false, so the loss text is shown.
        boolean winner = false;
        if (msg.content.result == 101) {
            winner = msg.content.master;
        } else if (msg.content.result == 102) {
            winner = !msg.content.master;
        }
        if ("NO_LINKS_PK_END".equals(msg.content.actionId)) {
            if (winner) {
                builder.append("恭喜您获得本场胜利！");
            } else {
                // matchType 3 uses different loss wording from the other match types.
                if (msg.content.matchType == 3) {
                    builder.append("本场比赛失败");
                } else {
                    builder.append("本场PK失败");
                }
            }
        } else {
            builder.append("本场比赛").append(" ").append(UserSession.getUserNickname()).append(" ")
                    .append(winner ? "胜利，" : "失败，对方")
                    .append("首席粉丝为").append(" ").append(msg.content.chiefFansNickName).append(" ")
                    .append("，拥有选择惩罚方式的特权");
        }
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    private void bindArtPkBoxNotice(BroadcastViewHolder holder, ArtPkBoxNoticeMsg msg, boolean isPC) {
        if (holder == null || msg == null || msg.content == null || TextUtils.isEmpty(msg.content.notice))
            return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        holder.textView.setText(msg.content.notice);
        applyMsgStyle(holder.textView);
    }


    public void bindArtPkBoxPrize(final BroadcastViewHolder holder, final ArtPkBoxPrizeMsg msg, boolean isPC) {
        // holder and msg are not null-checked here, and any exception is swallowed by the empty
        // catch. When content is null the view keeps the text it already had.
        try {
            holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (msg.content != null) {
                String boxName = msg.content.boxName;
                // An empty boxName falls back to a name picked by boxId: 1 gives the small box, 2
                // the big box, and anything else a generic box.
                if (TextUtils.isEmpty(boxName)) {
                    if (msg.content.boxId == 1) {
                        boxName = "小宝箱";
                    } else if (msg.content.boxId == 2) {
                        boxName = "大宝箱";
                    } else {
                        boxName = "宝箱";
                    }
                }
                builder.append("恭喜" + " " + msg.content.nickName);
                builder.append("从");
                builder.append(boxName).append("中获得");
                // With a non-empty giftList the text is not set here. That is left to
                // PrizeLoadCallback, which starts at gift index 0.
                if (msg.content.giftList != null && !msg.content.giftList.isEmpty()) {
                    loadGiftIcon(holder.textView, builder, msg.content.giftList, 0);
                } else {
                    holder.textView.setText(builder);
                }
            }
            applyMsgStyle(holder.textView);
        } catch (Exception e) {
        }
    }

    /**
     * index must be a valid position in giftList.
     */
    private void loadGiftIcon(final TextView textView, final SpannableStringBuilder builder, final List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> giftList, final int index) {
        ImageLoader.with(context)
                .load(giftList.get(index).giftIcon)
                .target(new PrizeLoadCallback(textView, builder, giftList, index))
                .request();
    }


    private void bindPkStartTopic(SysShadowMsgViewHolder holder, PkStartTopicMsg msg, boolean isPC) {
        if (msg == null || msg.content == null || holder == null)
            return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        SpannableStringBuilder builder = holder.spanText;
        // Only the text is cleared here, not the spans, unlike the other binds that reuse a
        // holder's builder.
        builder.clear();
        builder.append("PK");
        builder.append(msg.content.topicName);

        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    private void bindPkStart(BroadcastViewHolder holder, MobileSocketEntity s, boolean isPC) {
        if (holder == null || s == null) return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        if (s instanceof NoLinksPkStartMsg) {
            NoLinksPkStartMsg msg = (NoLinksPkStartMsg) s;
            if (msg.content == null) {
                return;
            }
            if (msg.content.matchType == 3) {
                holder.textView.setText("您已开启PK排位赛");
            } else {
                holder.textView.setText("您已开启PK");
            }
        } else {
            // Any entity that is not a NoLinksPkStartMsg is cast to PkStartMsg, so callers must
            // pass one of these two types.
            PkStartMsg msg = (PkStartMsg) s;
            if (msg.content == null) {
                return;
            }
            // matchType 4 shows team-battle text only while team PK is enabled. Otherwise it falls
            // back to the talent-PK text.
            if (msg.content.matchType == 4 && AppConstants.isTeamPkEnabled()) {
                holder.textView.setText("团战进行中");
            } else {
                holder.textView.setText("才艺PK进行中");
            }
        }
        applyMsgStyle(holder.textView);
    }

    private void bindRealSingVote(SysMsgWhiteViewHolder holder, ArtPkEndRealSingVoteMsg msg, boolean isPC) {
        if (msg == null || msg.content == null || holder == null)
            return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        SpannableStringBuilder builder = holder.builder;
        builder.clear();
        // This is equivalent to isMain == master. For example, isMain=false with master=false
        // gives true, so masterTips is shown on the red background.
        boolean isMyAnchor = msg.content.isMain ? msg.content.master : !msg.content.master;
        if (isMyAnchor) {
            builder.append(msg.content.masterTips);
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_red_bg);
        } else {
            builder.append(msg.content.competitorTips);
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_blue_bg);
        }
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);
    }

    protected int nameColor;
    protected int textColor;
    protected int systemColor;
    protected int guideColor;
    private int chatStyle;

    public static class SysTextHolder extends ChatViewHolder {
        public SysTextHolder(View v) {
            super(v);
            this.textView = (TextView) v.findViewById(R.id.fa_sys_msg);
            textBuilder = new SpannableStringBuilder();
        }

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        @Override
        public void applyTheme(boolean isPCRoom) {
            if (isPCRoom) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    private void bindPkActionMsg(PkActionViewHolder holder, MobilePKActionMsg message, boolean isShowLargeText) {
        if (message == null || message.content == null || holder == null) {
            return;
        }

        // Every binder starts from the same 14 base size and passes the result to setTextSize with
        // unit 1, which is TypedValue.COMPLEX_UNIT_DIP, so the size is in dp and follows the
        // large-text setting.
        int spanSize = mapSizeLevel(14, isShowLargeText);
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));

        SpannableStringBuilder spanText = holder.spanText;
        // The builder belongs to the holder and is reused every time the holder is rebound, so
        // spans and text must both be cleared before this message is built into it.
        spanText.clearSpans();
        spanText.clear();

        MobilePKActionMsg.Content boss = message.content;

        // The upper name holds the sending user and the lower one the star; their rendered text is
        // appended into the line below.
        holder.pkTimerUp.setUser(boss.userId, boss.nickName);
        holder.pkTimerUp.setColor(context.getResources().getColor(R.color.fa_white));

        holder.pkTimerDown.setUser(boss.starKugouId, boss.starNickName);
        holder.pkTimerDown.setColor(context.getResources().getColor(R.color.fa_white));


        // Type 1 is the boosted-vote notice, which has a fixed icon and a link to the rules; every
        // other type is a gift line whose picture is loaded from the server.
        if (boss.addVotesType == 1) {//蓄力加票
            spanText.append(EmojiSpanHelper.createImageSpan(context, R.drawable.fa_chat_guide_gift, spanSize))
                    .append(" ");
            spanText.append("主播");
            spanText.append(" ");
            spanText.append(holder.pkTimerDown.getText());
            spanText.append(" ");
            spanText.append("蓄力加票");
            spanText.append(" ");
            spanText.append(String.format("%s票", boss.votes));
            spanText.append(" ");

            spanText.append("了解蓄力加票规则>>");

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) {
                        return;
                    }

                    // A second tap while the delayed jump is pending cancels it.
                    if (!ClickThrottle.tryAcquireEvery300ms()) {
                        // clickState 1 means a rules jump is already queued; passing null drops
                        // every pending callback and message on that handler, not only the queued
                        // jump.
                        if (clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);

                            resetLargeText();

                            return;
                        }
                    }

                    // Reached on a first tap, or on a throttled tap when no jump is queued; either
                    // way a new delayed jump is scheduled.
                    clickState = 1;

                    // The 350 ms delay is longer than the 300 ms throttle window, so a second tap
                    // inside the window still lands before the jump runs and can cancel it.
                    getHandler().postDelayed(() -> openRules(), 350);
                }

                private void openRules() {
                    // Reset before opening the page so the next tap is treated as a fresh first
                    // tap.
                    clickState = 0;
                    AccountJumpHelper.openWebPage(context, AppConstants.getAddVotesRuleUrl());
                }
            });

        } else {
            // Only the gift branch loads an image; until the callback fires, the line shows the
            // default gift drawable in its place.
            String urlStr = ImageUrlUtils.resolveUrl(context, boss.image);

            spanText.append(holder.pkTimerUp.getText());
            spanText.append(" ");
            spanText.append("送给");
            spanText.append(" ");
            spanText.append(holder.pkTimerDown.getText());
            spanText.append(" ").append(message.content.giftName).append(" ");
            spanText.append(EmojiSpanHelper.createImageSpan(context, R.drawable.fa_gift_default, spanSize));
            spanText.append(" ");
            spanText.append("X").append(String.valueOf(boss.giftNum));
            spanText.append("，价值");
            spanText.append(String.valueOf(boss.coin));
            spanText.append("星币");

            ImageLoader.with(context).load(urlStr).callback(new ImageLoadCallback() {
                @Override
                public void onResult(Object result) {
                    showBitmap((Bitmap) result);
                }

                public void showBitmap(Bitmap bitmap) {
                    applyBitmap(bitmap);
                }

                @Override
                public void onError(boolean isEmittedByDadManyTimes) {
                    super.onError(isEmittedByDadManyTimes);

                    // Falls back to text without a gift picture only when the error is reported
                    // the first time; repeated reports are ignored, so the line is rebuilt at most
                    // once on failure.
                    if (!isEmittedByDadManyTimes) {
                        applyBitmap(null);
                    }
                }

                // Rebuilds the whole line from scratch in the holder's builder rather than
                // patching the first version, so the loaded gift picture or the no-picture
                // fallback replaces the default gift icon shown while loading.
                private void applyBitmap(Bitmap bitmap) {
                    SpannableStringBuilder spanText = holder.spanText;
                    spanText.clear();

                    spanText.append(holder.pkTimerUp.getText());
                    spanText.append(" ");
                    spanText.append("送给");
                    spanText.append(" ");
                    spanText.append(holder.pkTimerDown.getText());

                    if (bitmap != null) {
                        spanText.append(" ").append(boss.giftName).append(" ");
                        spanText.append(EmojiSpanHelper.createImageSpan(context, new BitmapDrawable(context.getResources(), bitmap), spanSize)).append(" ");
                    } else {
                        spanText.append(" ").append(boss.giftName).append(" ");
                    }
                    spanText.append("X").append(String.valueOf(boss.giftNum));
                    spanText.append("，价值");
                    spanText.append(String.valueOf(boss.coin));
                    spanText.append("星币");

                    holder.textView.setText(spanText);
                    // Transparent highlight stops a tap on the clickable text from flashing a
                    // selection colour.
                    holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
                }
            }).start();

        }

        // Shown right away with the placeholder icon; the image callback may replace this text
        // later.
        holder.textView.setText(spanText);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        // Background shows the side of the PK: red when the message is marked master, blue
        // otherwise.
        if (boss.master) {
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_red_bg);
        } else {
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_blue_bg);
        }

        applyMsgStyle(holder.textView);
    }

    private void bindSystemMsg(BroadcastViewHolder holder, MobileSystemMsg systemMsg, boolean isShowLargeText) {
        if (holder == null || systemMsg == null || TextUtils.isEmpty(systemMsg.content)) {
            return;
        }
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));

        String content = systemMsg.content.toString();
        // Command 99 is shown as a room announcement by prefixing the label to the text.
        if (systemMsg.cmd == 99) {
            content = "房间公告：" + content;
        }

        holder.textView.setText(content);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);
    }

    private void bindBusinessVoteMsg(BroadcastViewHolder holder, MobileBusinessVoteMsg
            msg, boolean isShowLargeText) {
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));
        if (holder == null || msg == null || msg.content == null) {
            return;
        }

        SpannableStringBuilder spanText = holder.builder;
        spanText.clearSpans();
        spanText.clear();

        MobileBusinessVoteMsg.Content content = msg.content;
        spanText.append(content.fromNickName)
                .append("为艺人在" + content.actName + "活动中投了" + String.valueOf(content.voteNum) + "票");

        holder.textView.setText(spanText);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);

    }

    private void bindGiftLuckMsg(BroadcastViewHolder holder, MobileGiftLuckMsg
            message, boolean isShowLargeText) {

        if (holder == null || message == null) {
            return;
        }

        // Null content is filtered here so bindGiftLuck only has to handle an empty nickname.
        MobileGiftLuckMsg.Content luck = message.content;

        if (luck == null) {
            return;
        }

        bindGiftLuck(holder, message, isShowLargeText);
    }

    private void bindGiftLuck(BroadcastViewHolder holder, MobileGiftLuckMsg
            message, boolean isShowLargeText) {
        int spanSize = mapSizeLevel(14, isShowLargeText);
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));
        SpannableStringBuilder spanText = holder.builder;
        spanText.clearSpans();
        spanText.clear();

        spanText.append("恭喜").append(" ");

        MobileGiftLuckMsg.Content luck = message.content;
        // The builder already holds the greeting at this point, but the method returns before
        // setText, so an empty nickname leaves the view showing its previous text.
        if (luck == null || TextUtils.isEmpty(luck.nickname)) {
            LogUtil.d("SETGIFTLUCK", "setGiftLuck", message == null ? "" +
                    "message为空" : message.toString());
            return;
        }

        spanText.append(luck.nickname).append(" ");

        // Example: gift name "Star" and count 5 give "从送出的幸运礼物Star里总共获得5个Star".
        String htmlContent = "从送出的幸运礼物" + luck.giftname + "里总共获得" + luck.giftnum +
                "个" + luck.giftname;

        // The rich-level icon shows only above level 2 and only while levels are not hidden
        // globally, e.g. level 2 gives no icon and level 3 gives one.
        if (luck.richlevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
            Drawable d = RankIconUtils.getRichLevelIcon(context, luck.richlevel, holder.textView, DisplayUtils.dip2px
                    (context, spanSize));
            spanText.append(EmojiSpanHelper.createIconSpan(d, (ClickableImageSpan.OnImageClickListener) null)).append(" ");
        }

        SpannableString span = EmojiHelper.parseEmoji
                (context, true, holder.textView, htmlContent);
        spanText.append(span);
        holder.textView.setText(spanText);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);

    }

    private void bindHappyLuckMsg(ChatContentWhiteViewHolder holder, MobileHappyLuckMsg
            message, boolean isShowLargeText) {
        int spanSize = mapSizeLevel(14, isShowLargeText);
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));
        if (holder == null || message == null || message.content == null) {
            return;
        }

        MobileHappyLuckMsg.Content luck = message.content;
        // The text always starts with the nickname, e.g. "Ann" and 20 coins give "Ann抢到20星币", so
        // the name is coloured over 0 to 3.
        String htmlContent = luck.nickname + "抢到" + message.content.coin + "星币";


        holder.contentBuilder.append("恭喜");
        // This message uses a higher threshold than the others: an icon appears only from rich
        // level 11 up.
        if (luck.richlevel > 10 && !MobileLiveStaticCache.isRichLevelHidden()) {
            Drawable d = RankIconUtils.getRichLevelIcon(context, luck.richlevel, holder.textView, DisplayUtils.dip2px
                    (context, spanSize));
            SpannableString span = EmojiSpanHelper.createIconSpan
                    (d, (ClickableImageSpan.OnImageClickListener) null);
            holder.contentBuilder.append(span);
        }

        SpannableString span = EmojiHelper.parseEmoji
                (context, true, holder.textView, htmlContent);
        int start = htmlContent.indexOf(luck.nickname);
        int end = start + luck.nickname.length();
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the name take the sender colour
        // while text added after its end does not.
        if (start != -1)
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                            .fx_mobile_live_chat_list_sender_color)),
                    start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.contentBuilder.append(span);
        holder.textView.setText(holder.contentBuilder);
        applyMsgStyle(holder.textView);
    }

    protected void bindSongVoteMsg(BubbleViewHolder holder, SongVoteMsg message, boolean
            isShowLargeText) {
        int spanSize = mapSizeLevel(14, isShowLargeText);
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));
        if (holder == null || message == null || message.content == null) {
            return;
        }
        SongVoteMsg.Content command = message.content;

        SpannableStringBuilder contentBuilder = holder.contentBuilder;
        contentBuilder.clearSpans();
        contentBuilder.clear();

        holder.textView.getPaint();
        if (command.voterRichLevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
            Drawable d = RankIconUtils.getRichLevelIcon(context, command.voterRichLevel, holder.textView, DisplayUtils.dip2px
                    (context, spanSize));
            SpannableString span = EmojiSpanHelper.createIconSpan
                    (d, (ClickableImageSpan.OnImageClickListener) null);
            contentBuilder.append(span);
        }
        contentBuilder.append(colorText(message.content.voterName + " : ", fontSize2)).append(" ");

        List<SongVoteMsg.Options> options = message.content.options;
        // With no options, setText is never called and the view keeps the text from its previous
        // binding.
        if (!options.isEmpty()) {
            String htmlContent = "我投了 ";
            // Options with empty content are skipped, e.g. "A", "" and "B" give "我投了 《A》《B》".
            for (int i = 0; i < options.size(); i++) {
                if (!TextUtils.isEmpty(options.get(i).content)) {
                    htmlContent += ("《" + options.get(i).content + "》");
                }
            }
            SpannableString span = EmojiHelper.parseEmoji
                    (context, true, holder.textView, htmlContent);
            // The whole vote text, prefix included, takes the content colour; INCLUSIVE_INCLUSIVE
            // also covers text inserted at either end.
            span.setSpan(new ForegroundColorSpan(contentColor),
                    0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            contentBuilder.append(span);
            holder.textView.setText(contentBuilder);
            holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        }
        applyMsgStyle(holder.textView);
    }

    private final List<Integer> presetValues = Arrays.asList(new Integer[]{0, 12, 20});
    private int baseTextSize;

    /**
     * Binds one chat message into a BubbleViewHolder. It returns early when the holder, the
     * message or its content is null. hasLargeSpan selects the size level used for icons and text.
     * Room state decides which badges appear: video live shows only the admin label.
     */
    private void renderMessage(final BubbleViewHolder holder, final MobileChatMsg chatMsg, boolean hasLargeSpan) {
        int size = mapSizeLevel(14, hasLargeSpan);
        holder.textView.setTextSize(1, mapSizeLevel(14, hasLargeSpan));
        if (holder == null || chatMsg == null || chatMsg.content == null) {
            return;
        }
        final MobileChatMsg.Content content = chatMsg.content;
        final SpannableStringBuilder textSpan = holder.contentBuilder;
        // contentBuilder is reused for every bind of this holder, so both its spans and its text
        // are cleared. Otherwise badges and click handlers from the previously bound message would
        // carry over.
        textSpan.clearSpans();
        textSpan.clear();
        final TextPaint paint = holder.textView.getPaint();
        // The byte form of ext takes precedence when present; the string form is parsed only when
        // extByteString is null. ext can still be null, so every later use checks it.
        LiveRoomExtObject ext = chatMsg.extByteString != null ? LiveRoomExtObject.parse(chatMsg.extByteString) : LiveRoomExtObject.parse(chatMsg.ext);
        int textSpanColor = this.avatarSize;
        int categoryColor = this.chatContentColor;
        // Fans-light members at or above the configured minimum level get the VIP nickname and
        // content colors. This only applies in a pure live room, and only when the plate is lit
        // up.
        if (RoomStateHelper.isPureLiveRoom() && ext != null && ext.getIntimacyVo() != null) {
            IntimacyVo intimacyVo = ext.getIntimacyVo();
            if (intimacyVo.isFansTeamMember() && intimacyVo.level >= AppConstants.getFansLightMinLevel() && intimacyVo.isLightUp()) {
                textSpanColor = this.bubbleHeight;
                categoryColor = this.chatContentVipColor;
            }
        }
        int richLevel = 0;
        if (ext != null) {
            richLevel = ext.getVipLevel();
        }
        // Snapshot of the VIP level. It drives the VIP icon, the VIP color override, the
        // @-highlight background and EmoticonTextHelper.buildContent. It is 0 when ext is null.
        int richLevel2 = richLevel;
        boolean isFansPlateFlag = false;
        // In video live only the admin label is added; every other badge in the else branch is
        // skipped. The bubble block further down is also disabled for video live.
        if (RoomStateHelper.isVideoLive()) {
            if (ext != null && ext.isAdmin()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_liveroom_viewer_admin, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            // Double-tap rule used by most badge handlers. A tap is accepted when
                            // the 300 ms throttle grants it or no action is pending: it sets
                            // clickState to 1 and posts the real action 350 ms later. A second tap
                            // that lands inside the throttle window while clickState is 1 counts
                            // as a double tap. It cancels every pending callback on the adapter
                            // handler, not just this badge's, so the posted single-tap action
                            // never runs, and then calls resetLargeText().
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("ADMINISTRATION");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                }, "i")).append(" ");
            }
        } else {
            if (ext != null && ext.isOldFriend()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_label_friend, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            ChatMessageAdapter.this.clickListener.onMessage("OLD_FRIEND");
                        }
                    }
                }, "i")).append(" ");
            }
            if (ext != null && ext.isStarFriend()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fx_chat_label_starfriend, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            ChatMessageAdapter.this.clickListener.onMessage("OLD_FRIEND");
                        }
                    }
                }, "i")).append(" ");
            }
            if (ext != null && ext.isNewLevel() && AppConstants.isNewUserLabelEnabled()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_liveroom_new, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            ChatMessageAdapter.this.clickListener.onMessage("NEW_LEVEL");
                        }
                    }
                }, "i")).append(" ");
            }
            // Badge precedence: a star-diamond icon replaces the rich-level icon. In Kucy rooms
            // the Kucy level badge is shown instead of the rich level. Outside Kucy rooms the
            // rich-level icon appears only for levels above 2.
            if (chatMsg.sinfo != null && StarDiamondUtils.isStarDiamond(chatMsg.sinfo.svip, chatMsg.sinfo.svipl, chatMsg.sinfo.ck)) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fanxing_rich_35, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        // Same double-tap gate, but the posted runnable only clears clickState and
                        // sends no action. Tapping this icon does nothing alone; it still takes
                        // part in double-tap detection.
                        if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                            return;
                        }
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageAdapter.this.clickState = 0;
                            }
                        }, 350L);
                    }
                }, "i")).append(" ");
            } else if (!MobileLiveStaticCache.isKucyRoom()) {
                if (content.senderrichlevel > 2) {
                    // The icon is sized to the same size level, converted to pixels, as the other
                    // badges.
                    textSpan.append(EmojiSpanHelper.createLevelSpan(RankIconUtils.getRichLevelDrawable(this.context, content.senderrichlevel, holder.textView, DisplayUtils.dip2px(this.context, size)), null, content.senderrichlevel, new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View v) {
                            if (ChatMessageAdapter.this.clickListener != null) {
                                if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                    ChatMessageAdapter.this.clickState = 1;
                                    ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatMessageAdapter.this.clickState = 0;
                                            ChatMessageAdapter.this.clickListener.onMessage("RICHLEVEL");
                                        }
                                    }, 350L);
                                    return;
                                }
                                ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                ChatMessageAdapter.this.resetLargeText();
                            }
                        }
                    })).append(" ");
                }
            } else if (ext != null && ext.getKucyLevel() > 0) {
                // The Kucy badge is taken only from DrawableCache. If the icon for this level has
                // not been cached, no badge is added and nothing is fetched here.
                Drawable kucyDrawable = DrawableCache.getInstance(this.context).getDrawable(KucyBadgeLoader.getLevelIconKey(ext.getKucyLevel()));
                if (kucyDrawable != null) {
                    textSpan.append(EmojiSpanHelper.createImageSpan(this.context, kucyDrawable, size, new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View v) {
                        }
                    })).append(" ");
                }
            }
            // A star VIP with a non-empty skname gets a styled name span. Without a name, the
            // level icon is shown instead, unless the star-diamond icon was already added above.
            if (chatMsg.sinfo != null && chatMsg.sinfo.svip > 0) {
                if (!TextUtils.isEmpty(chatMsg.sinfo.skname)) {
                    SpannableString starVipString = new SpannableString(chatMsg.sinfo.skname);
                    StarVipNameSpan starVipSpan = new StarVipNameSpan(this.context, chatMsg.sinfo.skname, true, hasLargeSpan);
                    starVipSpan.clickListener = new StarVipNameSpan.OnNameClickListener() {
                        @Override
                        public void onNameClick(View v) {
                            if (ChatMessageAdapter.this.clickListener != null) {
                                if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                                    ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                    ChatMessageAdapter.this.resetLargeText();
                                    return;
                                }
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("STARVIP");
                                    }
                                }, 350L);
                            }
                        }
                    };
                    // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so the span covers the whole
                    // name and does not grow over the space appended after it.
                    starVipString.setSpan(starVipSpan, 0, starVipString.length(), 17);
                    textSpan.append(starVipString).append(" ");
                } else if (!StarDiamondUtils.isStarDiamond(chatMsg.sinfo.svip, chatMsg.sinfo.svipl, chatMsg.sinfo.ck)) {
                    textSpan.append(EmojiSpanHelper.createImageSpan(this.context, RankIconUtils.getStarVipIconRes(chatMsg.sinfo.svipl), size, new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View v) {
                            if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                                ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                ChatMessageAdapter.this.resetLargeText();
                                return;
                            }
                            ChatMessageAdapter.this.clickState = 1;
                            ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ChatMessageAdapter.this.clickState = 0;
                                    if (ChatMessageAdapter.this.clickListener != null) {
                                        ChatMessageAdapter.this.clickListener.onMessage("STARVIP");
                                    }
                                }
                            }, 350L);
                        }
                    }, "i")).append(" ");
                }
            }
            if (RoomStateHelper.isPureLiveRoom()) {
                if (ext != null) {
                    IntimacyVo intimacyVo2 = ext.getIntimacyVo();
                    if (intimacyVo2 != null && intimacyVo2.isShowPlate()) {
                        FansPlateSpan.BadgeClickListener badgeListener = new FansPlateSpan.BadgeClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ChatMessageAdapter.this.clickListener != null) {
                                    if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                        ChatMessageAdapter.this.clickState = 1;
                                        ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ChatMessageAdapter.this.clickState = 0;
                                                ChatMessageAdapter.this.clickListener.onMessage("FANS_PLATE");
                                            }
                                        }, 350L);
                                        return;
                                    }
                                    ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                    ChatMessageAdapter.this.resetLargeText();
                                }
                            }
                        };
                        // start marks where the fans plate will go. A single space is appended now
                        // as a placeholder, because the plate is built asynchronously and arrives
                        // after the synchronous part of the line is done.
                        final int start = textSpan.length();
                        textSpan.append(" ");
                        final long currentTag = System.currentTimeMillis();
                        // The timestamp tag lets the async callback detect that this holder was
                        // rebound before the plate arrived. If the tag is missing, the callback
                        // still applies the plate.
                        holder.textView.setTag(R.id.fa_chat_fans_plate_tag, Long.valueOf(currentTag));
                        // The Kucy guard level is used directly only when that feature is enabled
                        // and the level is positive. Otherwise a level is derived from the little,
                        // month and year guard flags.
                        boolean isKucy = KucyBadgeLoader.isGuardLevelEnabled() && intimacyVo2.guardLevel > 0;
                        int guardLevel = isKucy ? intimacyVo2.guardLevel : ChatStatHelper.getGuardLevel(intimacyVo2.isLittleGuard(), intimacyVo2.isMonthGuard(), intimacyVo2.isYearGuard());
                        FansPlateSpanHelper.showFansPlateWithListener(holder.itemView.getContext(), intimacyVo2.plateId, intimacyVo2.level, guardLevel, intimacyVo2.nameplate, badgeListener, isKucy, new FansPlateSpanHelper.SpanCallback() {
                            @Override
                            public void onSpanReady(SpannableStringBuilder fansSpan) {
                                // The holder may have been rebound to another message in the meantime
                                if (holder.textView.getTag(R.id.fa_chat_fans_plate_tag) != null && currentTag != ((Long) holder.textView.getTag(R.id.fa_chat_fans_plate_tag)).longValue()) {
                                    Logger.log("new_fans", "StarChatAdapter: onResult: tag不一致");
                                    return;
                                }
                                // This inserts at start rather than replacing, so the placeholder
                                // space stays after the plate as a separator. The last character
                                // of fansSpan is dropped. Example: with start 12 and a 6-char
                                // fansSpan, chars 0..4 are inserted at 12 and the space moves to
                                // 17.
                                textSpan.replace(start, start, fansSpan, 0, fansSpan.length() - 1);
                                holder.textView.setText(textSpan);
                            }
                        });
                    }
                }
            } else if (IntimacyUtils.isEnabled(1) && ext != null && ext.getIntimacyLevel() > 0) {
                IntimacySpan.OnIntimacyClickListener intimacyListener = new IntimacySpan.OnIntimacyClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("INTIMACY");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                };
                textSpan.append(IntimacyUtils.createIntimacySpan(ext.getIntimacyLevel(), this.context, size, intimacyListener)).append(" ");
            }
            MyBeanFanNameplateEntity nameplate = null;
            // The sender's id string is compared with the current user's id. The user's own
            // messages never show the fan nameplate from ext.
            boolean isSelf = String.valueOf(UserSession.getKugouId()).equals(chatMsg.senderid);
            if (ext != null && !isSelf) {
                nameplate = ext.getDefaultPlate();
            }
            // isFansPlateFlag is set only when the fallback nameplate label is appended. Together
            // with a positive VIP level, it switches the @-mention background to atBgVipColor.
            // Pure live, audio-only and supported-mode rooms never set it.
            if (RoomStateHelper.isPureLiveRoom() || RoomStateHelper.isAudioOnly() || RoomStateHelper.isSupportedMode()) {
                isFansPlateFlag = false;
            } else if (ext == null || (ext.getUserGuardLevel() < 0 && !ext.isFan())) {
                isFansPlateFlag = false;
                if (nameplate != null) {
                    final MyBeanFanNameplateEntity nameplateValue = nameplate;
                    GuardLabelHelper.appendLabel(this.context, textSpan, nameplate.isGuard(), nameplate.isAnnualFee(), nameplate.level, nameplate.plateName, nameplate.level, new GuardLabelSpan.OnLabelClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ChatMessageAdapter.this.clickListener != null) {
                                if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                    ChatMessageAdapter.this.clickState = 1;
                                    ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatMessageAdapter.this.clickState = 0;
                                            if (nameplateValue.isGuard()) {
                                                ChatMessageAdapter.this.clickListener.onMessage("GUARDIAN");
                                            } else {
                                                ChatMessageAdapter.this.clickListener.onMessage("FUN");
                                            }
                                        }
                                    }, 350L);
                                    return;
                                }
                                ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                ChatMessageAdapter.this.resetLargeText();
                            }
                        }
                    }, size);
                    isFansPlateFlag = true;
                }
            } else {
                // Here the sender is a guard (level >= 0) or a fan. The same level decides both
                // the label style and whether a click reports GUARDIAN or FUN.
                boolean isAnnualFee = ext.isAnnualFee();
                final int level = ext.getUserGuardLevel();
                String name = ext.getPlateName();
                int id = ext.getFanLevel();
                GuardLabelHelper.appendLabel(this.context, textSpan, level >= 0, isAnnualFee, level, name, id, new GuardLabelSpan.OnLabelClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        if (level >= 0) {
                                            ChatMessageAdapter.this.clickListener.onMessage("GUARDIAN");
                                        } else {
                                            ChatMessageAdapter.this.clickListener.onMessage("FUN");
                                        }
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                }, size);
                isFansPlateFlag = false;
            }
            // The boss team label is shown only when team creation is disabled, the team has an id
            // and a name, and the sender is not a star diamond. A frozen team changes the label
            // style and is passed on as bossTeamIsFrozen = 1.
            if (!BossTeamHelper.isCreateEnabled() && ext != null && ext.getBossGroupId() > 0 && !TextUtils.isEmpty(ext.getBossGroupName())) {
                boolean isMyStarVip = false;
                if (chatMsg.sinfo != null && StarDiamondUtils.isStarDiamond(chatMsg.sinfo.svip, chatMsg.sinfo.svipl, chatMsg.sinfo.ck)) {
                    isMyStarVip = true;
                }
                if (!isMyStarVip) {
                    boolean isDismiss = false;
                    TeamExtEntity teamValue = ext.getTeamExt();
                    if (teamValue != null && teamValue.isTeamFrozen()) {
                        isDismiss = true;
                    }
                    final TeamPacketEntity packetEntity = new TeamPacketEntity();
                    packetEntity.bossGroupId = ext.getBossGroupId();
                    packetEntity.bossGroupName = ext.getBossGroupName();
                    packetEntity.bossTeamIsFrozen = isDismiss ? 1 : 0;
                    SpannableString bossString = new SpannableString(ext.getBossGroupName());
                    GuardLabelSpan bossSpan = BossLabelUtils.createBossSpan(this.context, size, isDismiss);
                    bossSpan.clickListener = new GuardLabelSpan.OnLabelClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ChatMessageAdapter.this.clickListener != null) {
                                if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                    ChatMessageAdapter.this.clickState = 1;
                                    ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatMessageAdapter.this.clickState = 0;
                                            ChatMessageAdapter.this.clickListener.onMessageWithData("BOSS", packetEntity);
                                        }
                                    }, 350L);
                                    return;
                                }
                                ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                ChatMessageAdapter.this.resetLargeText();
                            }
                        }
                    };
                    bossString.setSpan(bossSpan, 0, bossString.length(), 17);
                    textSpan.append(bossString).append(" ");
                }
            }
            if (ext != null && ext.isBlackCard()) {
                // The black-card icon is shown only when ext marks the sender as a black-card
                // holder.
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_game_miner_label_74x28, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                            return;
                        }
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageAdapter.this.clickState = 0;
                                if (ChatMessageAdapter.this.clickListener != null) {
                                    ChatMessageAdapter.this.clickListener.onMessage("BLACKCARD");
                                }
                            }
                        }, 350L);
                    }
                }, "i")).append(" ");
            }
            if (ext != null && ext.isStarCard()) {
                // As with star diamond, tapping the star-card icon sends no action and only takes
                // part in double-tap detection.
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_fanxing_starcard, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (!ClickThrottle.tryAcquireEvery300ms() && ChatMessageAdapter.this.clickState == 1) {
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                            return;
                        }
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageAdapter.this.clickState = 0;
                            }
                        }, 350L);
                    }
                }, "i")).append(" ");
            }
            if (ext != null && richLevel2 > 0) {
                int resIdVip = RankIconUtils.getVipIconRes(this.context, richLevel2);
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, resIdVip, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("VIP");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                }, "i")).append(" ");
                // Any positive VIP level overrides the nickname and content colors, including the
                // fans-light colors chosen earlier. A chat bubble with id above 1 can override
                // them again.
                textSpanColor = this.bubbleHeight;
                categoryColor = this.chatContentVipColor;
            }
            // Level 0 also gets an icon; only negative contribution levels are skipped.
            if (content.contributeLevel >= 0) {
                int resId = LevelResHelper.getContributeLevelIcon(content.contributeLevel);
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, resId, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("CONTRIBUTION");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                }, "i")).append(" ");
            }
            if (ext != null && ext.getCeremonyPl() > 0) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, CeremonyPlateIconUtils.getIconRes(ext.getCeremonyPl()), size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("CEREMONYPLATE");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                }, "i")).append(" ");
            }
            if (ext != null) {
                final CommonPlateVo vo = ext.getCommonPlate();
                if (vo != null && vo.id > 0) {
                    // The sender id is written into the plate object from ext so that the click
                    // event carries whose plate was tapped.
                    vo.kugouId = chatMsg.senderkugouid;
                    // Plate id 2020 without a title uses a fixed local icon. All other plates are
                    // drawn by CeremonyCommonPlateVoHelper.
                    if (vo.id == 2020 && TextUtils.isEmpty(vo.showTitle)) {
                        textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_icon_ceremony_2020, size, v -> sendCeremonyPlate(vo, v), "i")).append(" ");
                    } else {
                        CeremonyCommonPlateVoHelper.appendPlate(this.context, textSpan, vo, new GradientTagSpan.ClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatMessageAdapter.this.sendDelayedEvent("CEREMONY_COMMON_PLATE", vo);
                            }
                        });
                    }
                }
                final CommonNameplate plate = ext.getPlateVo();
                if (plate != null && plate.id > 0) {
                    // NumberFormatUtils parses the sender id string into the long kugouId field
                    // this plate expects.
                    plate.kugouId = NumberFormatUtils.parseLong(chatMsg.senderkugouid);
                    NameplateHelper.appendNameplate(this.context, textSpan, plate, new GradientTagSpan.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatMessageAdapter.this.sendDelayedEvent("COMMON_NAMEPLATE", plate);
                        }
                    });
                }
            }
            if (ext != null && ext.isAdmin()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_liveroom_viewer_admin, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        if (ChatMessageAdapter.this.clickListener != null) {
                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                ChatMessageAdapter.this.clickState = 1;
                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatMessageAdapter.this.clickState = 0;
                                        ChatMessageAdapter.this.clickListener.onMessage("ADMINISTRATION");
                                    }
                                }, 350L);
                                return;
                            }
                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                            ChatMessageAdapter.this.resetLargeText();
                        }
                    }
                }, "i")).append(" ");
            }
            if (MobileLiveStaticCache.isKucyRoom() && ext != null && ext.getTitleId() > 0) {
                String url = KucyBadgeLoader.getTitleIconUrl(this.context, true, ext.getTitleId());
                if (!TextUtils.isEmpty(url)) {
                    // Three placeholder spaces are appended, and start2 points at the first. When
                    // the title image loads, it replaces start2..start2+2, so two spaces become
                    // the image span and the third stays as a separator. The offsets are fixed at
                    // append time, so they only hit the placeholders if nothing before start2 has
                    // changed length by then.
                    final int start2 = textSpan.length();
                    textSpan.append(" ").append(" ").append(" ");
                    final SpannableStringBuilder finalText = textSpan;
                    ImageLoader.with(this.context).load(url).setCallback(new ImageLoadCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            applyBitmap(bitmap);
                        }

                        public void applyBitmap(Bitmap bitmap) {
                            try {
                                // The title icon uses a fixed size of 14 instead of the size level
                                // used by the other badges.
                                SpannableString span = EmojiSpanHelper.createImageSpan(ChatMessageAdapter.this.context, new BitmapDrawable(ChatMessageAdapter.this.context.getResources(), bitmap), 14, new ClickableImageSpan.OnImageClickListener() {
                                    @Override
                                    public void onImageClicked(View v) {
                                        if (ChatMessageAdapter.this.clickListener != null) {
                                            if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                                                ChatMessageAdapter.this.clickState = 1;
                                                ChatMessageAdapter.this.getHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ChatMessageAdapter.this.clickState = 0;
                                                        ChatMessageAdapter.this.clickListener.onMessage("KUCY_TITLE");
                                                    }
                                                }, 350L);
                                                return;
                                            }
                                            ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                                            ChatMessageAdapter.this.resetLargeText();
                                        }
                                    }
                                });
                                // If the builder has changed so that these offsets no longer fit,
                                // replace throws. The catch logs the error and leaves the
                                // placeholders as plain spaces.
                                finalText.replace(start2, start2 + 2, span);
                                holder.textView.setText(finalText);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(boolean isErrorImageShow) {
                            super.onError(isErrorImageShow);
                        }
                    }).preload();
                }
            }
            if (ext != null && ext.isZombieKiller()) {
                textSpan.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_zombie_killer_ic, size, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View v) {
                        ChatMessageAdapter.this.sendDelayedEvent("ZOMBIE_KILLER", null);
                    }
                }, "i")).append(" ");
                ZombieKillerHelper.logZombieEvent("主播端公聊消息设置杀手标签成功");
            }
        }
        // Bubble state is reset on every bind because holders are recycled. It is enabled again
        // below only when this message has a valid bubble style.
        holder.bubbleLayout.setBubbleEnabled(false);
        holder.bubbleLayout.reset();
        String bubble = "";
        boolean itemHasBubble = false;
        // Chat bubbles are skipped in video live and when bubble id is 0 or below. An id the
        // manager does not know also leaves the item without a bubble.
        if (ext != null && ext.getBubbleId() > 0 && !RoomStateHelper.isVideoLive()) {
            ChatBubbleEntity bubbleModel = ChatBubbleManager.getInstance().findBubble(ext.getBubbleId());
            if (bubbleModel != null) {
                // The dark style (over the mobile room's video) is requested unless the room uses PC styling.
                ChatBubbleEntity.ChatBubbleEntityStyle bubbleStyle = ChatBubbleManager.getStyleByTheme(!MobileLiveStaticCache.isPcStyle(), bubbleModel.styles);
                if (bubbleStyle != null && !TextUtils.isEmpty(bubbleStyle.styleContent)) {
                    ChatBubbleEntity.BubbleContent bubbleContent = ChatBubbleEntity.getContent(bubbleStyle.styleContent);
                    if (bubbleContent != null) {
                        holder.bubbleLayout.setBubbleEnabled(true);
                        // Missing or unparseable colors fall back to the given color resources.
                        holder.bubbleLayout.setBubbleColor(ColorUtils.parseColor(bubbleContent.backgroundColor, R.color.fa_white));
                        holder.bubbleLayout.setBorder(ColorUtils.parseColor(bubbleContent.borderTopColor, R.color.fa_c_666666), ColorUtils.parseColor(bubbleContent.borderBottomColor, R.color.fa_c_666666), DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 1.0f));
                        holder.bubbleLayout.setCorner(DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 11.0f));
                        // Bubble id 1 keeps the default text colors. Higher ids may override the
                        // content and nickname colors when the style supplies them.
                        if (ext.getBubbleId() > 1) {
                            if (!StringUtils2.isEmpty(bubbleContent.textColor)) {
                                categoryColor = ColorUtils.parseColor(bubbleContent.textColor, R.color.fa_c_666666);
                            }
                            if (!StringUtils2.isEmpty(bubbleContent.nickColor)) {
                                textSpanColor = ColorUtils.parseColor(bubbleContent.nickColor, R.color.fa_c_666666);
                            }
                        }
                        // Only a non-empty bottom-right icon turns on the placeholder and icon
                        // loading after the message body.
                        if (!TextUtils.isEmpty(bubbleContent.bottomRightIcon)) {
                            bubble = bubbleContent.bottomRightIcon;
                            itemHasBubble = true;
                        }
                        // The top-left bubble icon is drawn by bubbleLayout, not inserted into the
                        // text, so it needs no placeholder or tag check.
                        ImageLoader.with(holder.bubbleLayout.getContext()).load(bubbleContent.topLeftIcon).setThumbnailSize(DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 22.0f), DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 22.0f)).setCallback(new ImageLoadCallback<Bitmap>() {
                            @Override
                            public void onResult(Bitmap bitmap) {
                                applyBitmap(bitmap);
                            }

                            public void applyBitmap(Bitmap bitmap) {
                                if (holder.bubbleLayout != null) {
                                    holder.bubbleLayout.setTopLeftIcon(bitmap);
                                }
                            }
                        }).preload();
                    }
                }
            }
        }
        String msgContent = chatMsg.content.chatmsg;
        // With a receiver the line reads "sender : @receiver content". Without one it reads
        // "sender : content".
        if (!TextUtils.isEmpty(content.receivername)) {
            final int finalNickColor = textSpanColor;
            textSpan.append(colorClickableText(chatMsg.content.sendername, textSpanColor, new ClickableSpan() {
                // The sender-name click passes true to onChatMsgAction, and both @receiver clicks
                // pass false. The stats key depends on whether the sender is the room's star.
                private void delayedClick(BubbleViewHolder holder2, MobileChatMsg.Content content2) {
                    ChatMessageAdapter.this.clickState = 0;
                    ChatMessageAdapter.this.onChatMsgAction(holder2, true);
                    if (content2.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        StatisticsReporter.onEvent(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                    } else {
                        StatisticsReporter.onEvent(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                    }
                }

                @Override
                public void onClick(View widget) {
                    if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(() -> delayedClick(holder, content), 350L);
                        return;
                    }
                    ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                    ChatMessageAdapter.this.resetLargeText();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(finalNickColor);
                    ds.setUnderlineText(false);
                }
            }));
            SpannableString textString = new SpannableString(" : ");
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE. The separator takes the nickname color with the
            // compact-mode shading.
            textString.setSpan(new ShadeForegroundColorSpan(textSpanColor, this.isCompact, this.maskColor), 0, textString.length(), 18);
            textSpan.append(textString);
            String receiverName = "@" + chatMsg.content.receivername;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(receiverName);
            // The @receiver text is highlighted with a background only when the message is
            // addressed to the current user. It uses the VIP background when the sender has a VIP
            // level or the fallback nameplate.
            if (content.receiverid == UserSession.getKugouId()) {
                int textUserId = this.atBgColor;
                if (ext != null && (richLevel2 > 0 || isFansPlateFlag)) {
                    textUserId = this.atBgVipColor;
                }
                spannableStringBuilder.setSpan(new BackgroundColorSpan(textUserId), 0, spannableStringBuilder.length(), 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.atTextColor), 0, spannableStringBuilder.length(), 33);
                final int finalSelectNameColor = this.atTextColor;
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    private void delayedClick(BubbleViewHolder holder2, MobileChatMsg.Content content2) {
                        ChatMessageAdapter.this.clickState = 0;
                        ChatMessageAdapter.this.onChatMsgAction(holder2, false);
                        if (content2.senderid == MobileLiveStaticCache.getStarKugouId()) {
                            StatisticsReporter.onEvent(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                        } else {
                            StatisticsReporter.onEvent(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                        }
                    }

                    @Override
                    public void onClick(View widget) {
                        if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                            ChatMessageAdapter.this.clickState = 1;
                            ChatMessageAdapter.this.getHandler().postDelayed(() -> delayedClick(holder, content), 350L);
                            return;
                        }
                        ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                        ChatMessageAdapter.this.resetLargeText();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(finalSelectNameColor);
                        ds.setUnderlineText(false);
                        // The shadow is cleared so the highlighted @ text stays crisp on its
                        // background.
                        ds.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                    }
                }, 0, spannableStringBuilder.length(), 33);
                textSpan.append(spannableStringBuilder).append(" ");
            } else {
                final int finalContentColor = categoryColor;
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    private void delayedClick(BubbleViewHolder holder2, MobileChatMsg.Content content2) {
                        ChatMessageAdapter.this.clickState = 0;
                        ChatMessageAdapter.this.onChatMsgAction(holder2, false);
                        if (content2.senderid == MobileLiveStaticCache.getStarKugouId()) {
                            StatisticsReporter.onEvent(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                        } else {
                            StatisticsReporter.onEvent(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                        }
                    }

                    @Override
                    public void onClick(View widget) {
                        if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                            ChatMessageAdapter.this.clickState = 1;
                            ChatMessageAdapter.this.getHandler().postDelayed(() -> delayedClick(holder, content), 350L);
                            return;
                        }
                        ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                        ChatMessageAdapter.this.resetLargeText();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(finalContentColor);
                        ds.setUnderlineText(false);
                        // This styles the TextView's own paint, captured above, rather than ds.
                        TextHighlighter.applyPaintStyle(ChatMessageAdapter.this.isCompact, paint, ChatMessageAdapter.this.maskColor);
                    }
                }, 0, spannableStringBuilder.length(), 33);
                textSpan.append(spannableStringBuilder).append(" ");
            }
        } else {
            final int finalNickColor = textSpanColor;
            textSpan.append(colorClickableText(chatMsg.content.sendername, textSpanColor, new ClickableSpan() {
                private void delayedClick(BubbleViewHolder holder2, MobileChatMsg.Content content2) {
                    ChatMessageAdapter.this.clickState = 0;
                    ChatMessageAdapter.this.onChatMsgAction(holder2, true);
                    if (content2.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        StatisticsReporter.onEvent(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                    } else {
                        StatisticsReporter.onEvent(ChatMessageAdapter.this.context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                    }
                }

                @Override
                public void onClick(View widget) {
                    if (ClickThrottle.tryAcquireEvery300ms() || ChatMessageAdapter.this.clickState != 1) {
                        ChatMessageAdapter.this.clickState = 1;
                        ChatMessageAdapter.this.getHandler().postDelayed(() -> delayedClick(holder, content), 350L);
                        return;
                    }
                    ChatMessageAdapter.this.getHandler().removeCallbacksAndMessages(null);
                    ChatMessageAdapter.this.resetLargeText();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(finalNickColor);
                    ds.setUnderlineText(false);
                }
            }));
            SpannableString textString2 = new SpannableString(" : ");
            textString2.setSpan(new ShadeForegroundColorSpan(textSpanColor, this.isCompact, this.maskColor), 0, textString2.length(), 18);
            textSpan.append(textString2);
        }
        // The content uses categoryColor after all overrides have been applied: fans light, VIP
        // and bubble, in that order.
        SpannableString content2 = EmojiHelper.parseEmoji(this.context, richLevel2 > 0, holder.textView, msgContent);
        content2.setSpan(new ShadeForegroundColorSpan(categoryColor, this.isCompact, this.maskColor), 0, content2.length(), 18);
        bindClickableNick(content2, holder, chatMsg.content, categoryColor);
        textSpan.append(content2);
        if (itemHasBubble) {
            final SpannableStringBuilder finalText2 = textSpan;
            // start3 marks two placeholder spaces after the message body that reserve room for the
            // bottom-right bubble icon. Anything appended later, such as the quick-reply label,
            // shifts the end of the text. That is why the callback checks two ways where the
            // placeholders are.
            final int start3 = textSpan.length();
            textSpan.append(" ").append(" ");
            final long currentTag2 = System.currentTimeMillis();
            // Tag for detecting a rebind before the bubble icon arrives. A stale callback, whose
            // tag differs from the one stored on the view, is ignored. A missing tag is treated as
            // current.
            holder.textView.setTag(R.id.fa_chat_bubble_tag, Long.valueOf(currentTag2));
            ImageLoader.with(holder.bubbleLayout.getContext()).load(bubble).setThumbnailSize(DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 22.0f), DisplayUtils.dip2px(holder.bubbleLayout.getContext(), 22.0f)).setCallback(new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    applyBitmap(bitmap);
                }

                public void applyBitmap(Bitmap bitmap) {
                    // A failed load delivers no bitmap. In that case the two spaces stay as they
                    // are and no bottom-right icon is set.
                    if (bitmap == null) {
                        return;
                    }
                    if (holder.textView.getTag(R.id.fa_chat_bubble_tag) == null || currentTag2 == ((Long) holder.textView.getTag(R.id.fa_chat_bubble_tag)).longValue()) {
                        try {
                            // Transparent placeholder reserving room for the bottom-right bubble icon
                            ColorDrawable drawable = new ColorDrawable(0);
                            // The transparent drawable is as wide as the bitmap and only 2 px
                            // tall. It reserves horizontal space without adding line height, and
                            // bubbleLayout draws the real icon in that space.
                            drawable.setBounds(0, 0, bitmap.getWidth(), 2);
                            SpannableString string = new SpannableString("\u6c14\u6ce1");
                            string.setSpan(new CenterImageSpan(drawable), 0, string.length(), 33);
                            // Fast path: when the length is still exactly start3 + 2, nothing
                            // followed the placeholders. The first space is swapped for the spacer
                            // span and the second is kept. Example: start3 = 40 and length 42
                            // means chars 40..41 are still the placeholders.
                            if (start3 + 2 == finalText2.length()) {
                                finalText2.replace(start3, start3 + 1, string);
                                holder.textView.setText(finalText2);
                                if (holder.bubbleLayout != null) {
                                    holder.bubbleLayout.setBottomRightIcon(bitmap);
                                }
                            } else if (finalText2.toString().endsWith(" ")) {
                                finalText2.replace(finalText2.length() - 1, finalText2.length(), string);
                                holder.textView.setText(finalText2);
                                if (holder.bubbleLayout != null) {
                                    holder.bubbleLayout.setBottomRightIcon(bitmap);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }).preload();
        }
        // A positive consumeTime adds a "快速回应" pill after the content. The pill has a fixed width
        // of 63 dp, a text size of 11 dp and a radius of 10 dp.
        if (chatMsg.content != null && chatMsg.content.consumeTime > 0) {
            Resources resources = holder.itemView.getResources();
            int fontSize = DisplayUtils.dip2px(holder.itemView.getContext(), 11.0f);
            TextLabelDrawable quickReplyDrawable = new TextLabelDrawable(resources, "快速回应", fontSize);
            // The label height stays at the drawable's intrinsic height; only the width is fixed.
            quickReplyDrawable.setLabelSize(DisplayUtils.dip2px(holder.itemView.getContext(), 63.0f), quickReplyDrawable.getIntrinsicHeight());
            quickReplyDrawable.setTextCentered(true);
            quickReplyDrawable.setCornerRadius(DisplayUtils.dip2px(holder.itemView.getContext(), 10.0f));
            quickReplyDrawable.setColor(resources.getColor(R.color.fa_white));
            quickReplyDrawable.setTextColor(resources.getColor(R.color.fa_c_202020));
            SpannableString quickReplyClickSpan = new SpannableString("快速回应");
            quickReplyClickSpan.setSpan(new CenterImageSpan(quickReplyDrawable), 0, quickReplyClickSpan.length(), 33);
            quickReplyClickSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the pill goes to login when the user is logged out. Otherwise the
                    // message and its current adapter position go to chatClickListener.
                    if (!GlobalUser.isLoggedIn()) {
                        AccountJumpHelper.startLogin(widget.getContext());
                    } else if (ChatMessageAdapter.this.chatClickListener != null) {
                        ChatMessageAdapter.this.chatClickListener.onChatMsgClick(chatMsg, holder.getAdapterPosition());
                    }
                }
            }, 0, quickReplyClickSpan.length(), 33);
            textSpan.append(" ").append(quickReplyClickSpan).append(" ");
        }
        // This is the synchronous render. The async fans plate, Kucy title and bubble icon
        // callbacks later edit the same builder and call setText again.
        holder.textView.setText(textSpan);
        // A transparent highlight stops tapped clickable spans from flashing a highlight color.
        holder.textView.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
        TextHighlighter.applyViewStyle(this.isCompact, holder.textView);
        if (holder.touchListener != null) {
            holder.touchListener.setLongPressChecker(new LongPressHelper.LongPressChecker() {
                @Override
                public boolean canLongPress() {
                    if (ChatMessageAdapter.this.listener != null) {
                        // getAdapterPosition() can be -1 or stale after list changes, so it is
                        // range-checked before indexing messages. The user's own messages are
                        // never long-pressable.
                        int position = holder.getAdapterPosition();
                        if (position >= 0 && position < ChatMessageAdapter.this.messages.size()) {
                            if (content.senderid == UserSession.getKugouId()) {
                                return false;
                            }
                            return ChatMessageAdapter.this.listener.isLongPressable(ChatMessageAdapter.this.messages.get(position));
                        }
                    }
                    return false;
                }
            });
        }
    }

    protected int primaryColor;
    protected int secondaryColor;
    protected int tertiaryColor;

    /**
     * Chat bubble row. The link movement method makes ClickableSpans in the content tappable, and
     * the touch listener is kept so it can be reached later.
     */
    public static class BubbleViewHolder extends ChatViewHolder {
        BubbleBgLinerLayout bubbleLayout;
        SpannableStringBuilder contentBuilder;
        ChatItemTouchListener touchListener;

        public BubbleViewHolder(View view) {
            super(view);
            bubbleLayout = (BubbleBgLinerLayout) view;
            contentBuilder = new SpannableStringBuilder();
            textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_content);
            textView.setMovementMethod(LinkTouchMovementMethod.getInstance());
            touchListener = new ChatItemTouchListener();
            textView.setOnTouchListener(touchListener);
        }

        @Override
        public void applyTheme(boolean isStar) {
            if (isStar) {
                itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            }
        }
    }

    public static class ChatViewHolder extends BaseMsgHolder {

        public ChatViewHolder(View view) {
            super(view);
        }

        /**
         * Default is no theme change. Subclasses override this to switch background and text
         * color.
         */
        public void applyTheme(boolean isStar) {

        }
    }

    /**
     * The view argument is not used; only the plate entity travels with the event.
     */
    private void sendCeremonyPlate(CommonPlateVo entity, View v) {
        sendDelayedEvent("CEREMONY_COMMON_PLATE", entity);
    }

    /**
     * Single-tap versus double-tap rule used by every clickable part of this adapter. A first tap
     * sets clickState to 1 and schedules the event 350 ms later. A second tap that fails the 300
     * ms throttle while that event is still pending cancels it and calls resetLargeText instead,
     * so a double tap never dispatches. If the throttle does acquire, a new delayed event is
     * scheduled even while an older one is pending.
     */
    private void sendDelayedEvent(final String type, final Object entity) {
        if (clickListener == null) return;
        if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
            // removeCallbacksAndMessages(null) clears every pending callback and message on this
            // handler, not only the event posted by this click.
            getHandler().removeCallbacksAndMessages(null);
            resetLargeText();
            return;
        }
        clickState = 1;
        getHandler().postDelayed(() -> dispatchEvent(type, entity), 350L);
    }

    /**
     * clickState goes back to 0 before the listener runs, so the next tap starts a fresh
     * single-tap window.
     */
    private void dispatchEvent(String type, Object entity) {
        clickState = 0;
        clickListener.onMessageWithData(type, entity);
    }

    /**
     * Rejects NO_POSITION (-1) and stale positions, which happen when the holder is detached or
     * the list changed after the tap. The cast assumes the item at this position is a
     * MobileChatMsg. The statistics event is reported only after a valid position.
     */
    private void onChatMsgAction(BubbleViewHolder viewHolder, boolean isClickNick) {
        if (this.listener != null) {
            int pos = viewHolder.getAdapterPosition();
            if (pos >= 0 && pos < this.messages.size()) {
                MobileChatMsg entity = (MobileChatMsg) this.messages.get(pos);
                if (isClickNick) {
                    this.listener.onEntityClick(entity);
                } else {
                    this.listener.onEntityAvatarClick(entity);
                }
                BiReporter.onEvent(this.context, FAStatisticsKey.fx_room_chat_massage_click.getKey(), "1");
            }
        }
    }

    /**
     * Makes the whole nick text one ClickableSpan, using the same delayed single-tap rule as
     * sendDelayedEvent. The span only reacts if the TextView has a link movement method, which
     * BubbleViewHolder installs.
     */
    public void bindClickableNick(SpannableString text, BubbleViewHolder holder, MobileChatMsg.Content entity, int color) {
        text.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(() -> handleNickClick(holder, entity), 350L);
            }

            private void handleNickClick(BubbleViewHolder holder, MobileChatMsg.Content entity) {
                clickState = 0;
                onChatMsgAction(holder, true);
                if (entity != null) {
                    // Taps on the star's own nick are reported under a different statistics key
                    // from taps on other users.
                    if (entity.senderid == MobileLiveStaticCache.getStarId()) {
                        StatisticsReporter.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starconten_click.getKey(), "");
                    } else {
                        StatisticsReporter.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usercontent_click.getKey(), "");
                    }
                }
            }

            // Draws the span in the given nick color with no link underline.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void bindShareMsg(SharerViewHolder holder, MobileShareMsg msg, boolean isLargeText) {
        // Text size comes from mapSizeLevel with a base of 14 dip and the large-text flag. The
        // same call is used by every binder here.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) mapSizeLevel(14, isLargeText));
        if (holder != null && msg != null) {
            MobileShareMsg.Content entity = msg.content;
            if (entity != null) {
                holder.textView.setText(entity.noticeInfo);
                holder.textView.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
                applyMsgStyle(holder.textView);
            }
        }
    }

    /**
     * Nothing is bound when boss team creation is enabled, or when the holder, message or content
     * is null. In that case a recycled holder keeps its previous text.
     */
    private void bindTeamPacketMsg(BroadcastViewHolder holder, TeamPacketMsg msg, boolean isLargeText) {
        if (holder != null && msg != null && msg.content != null && !BossTeamHelper.isCreateEnabled()) {
            // One size value drives both the text size and the height of the inline icons, so
            // icons scale with large text.
            int sizeLevel = mapSizeLevel(14, isLargeText);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) mapSizeLevel(14, isLargeText));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int richLevelId = msg.content.senderRichLevel;
            // The rich level icon is shown only for levels above 2, and only when rich levels are
            // not hidden.
            if (richLevelId > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
                builder.append(EmojiSpanHelper.createLevelSpan(RankIconUtils.getRichLevelIcon(this.context, richLevelId, holder.textView, DisplayUtils.dip2px(this.context, sizeLevel)), null, richLevelId, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (clickListener != null) {
                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                resetLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> sendRichLevelClick(), 350L);
                        }
                    }

                    private void sendRichLevelClick() {
                        clickState = 0;
                        clickListener.onMessage("RICHLEVEL");
                    }
                })).append(" ");
            }
            // The clickable team name appears only when the sender is not hidden, the group id is
            // positive and the name is non-empty.
            if (msg.content.hideStatus == 0 && msg.content.bossGroupId > 0 && !TextUtils.isEmpty(msg.content.bossGroupName)) {
                SpannableString bossStr = new SpannableString(msg.content.bossGroupName);
                TeamNameSpan bossSpan = BossTeamSpanFactory.createTeamNameSpan(this.context, sizeLevel, false);
                bossSpan.onNameClickListener = new TeamNameSpan.OnNameClickListener() {
                    @Override
                    public void onNameClick(View view) {
                        if (clickListener != null) {
                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                resetLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> sendBossClick(msg), 350L);
                        }
                    }

                    private void sendBossClick(TeamPacketMsg msg) {
                        clickState = 0;
                        // The BOSS event from this message carries msg.content. BOSS_ADD below
                        // carries the whole message.
                        clickListener.onMessageWithData("BOSS", msg.content);
                    }
                };
                bossStr.setSpan(bossSpan, 0, bossStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(bossStr).append(" ");
            }
            builder.append(" ");
            // hideStatus 0 shows the full text: role, nickname, coin amount and the join icon. Any
            // other value shows a fixed text with no sender details and no join icon.
            if (msg.content.hideStatus == 0) {
                // senderRole 1 selects the first label; every other value selects the second.
                String role = msg.content.senderRole == 1 ? "管理员" : "团长";
                builder.append(msg.content.bossGroupName + "团" + role);
                builder.append(" ");
                builder.append(msg.content.senderNickname);
                builder.append(" ");
                builder.append("发了一个" + msg.content.coin + "星币的Boss团红包，团队成员赶紧领红包哦~");
                builder.append(" ");
                builder.append(EmojiSpanHelper.createImageSpan(this.context, R.drawable.fa_boss_red_packet_join, sizeLevel, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (clickListener != null) {
                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                resetLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> sendBossAddClick(msg), 350L);
                        }
                    }

                    private void sendBossAddClick(TeamPacketMsg msg) {
                        clickState = 0;
                        clickListener.onMessageWithData("BOSS_ADD", msg);
                    }
                }, "i")).append(" ");
            } else {
                builder.append("“神秘嘉宾/神秘昵称”");
                builder.append("发Boss团红包红包召唤了团队成员");
            }
            // The movement method is required for the rich level icon, team name and join icon
            // spans to receive taps.
            holder.textView.setMovementMethod(LinkTouchMovementMethod.getInstance());
            holder.textView.setText(builder);
            applyMsgStyle(holder.textView);
        }
    }

    /**
     * The text is set only from the image load callbacks, after the gift image request finishes.
     * The text size, movement method and style are applied right away.
     */
    private void bindTeamPacketOpenMsg(BroadcastViewHolder holder, TeamPacketOpenMsg msg, boolean isLargeText) {
        if (holder != null && msg != null && msg.content != null && !BossTeamHelper.isCreateEnabled()) {
            final int sizeLevel = mapSizeLevel(14, isLargeText);
            // A final alias of the message is captured by the callbacks below.
            final TeamPacketOpenMsg teamPacketOpenMsg = msg;
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) mapSizeLevel(14, isLargeText));
            holder.textView.setMovementMethod(LinkTouchMovementMethod.getInstance());
            applyMsgStyle(holder.textView);
            ImageLoader.with(this.context)
                    .load(msg.content.giftImage)
                    .listener(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object object) {
                            // The loaded object is cast straight to Bitmap.
                            bindGiftBitmap((Bitmap) object);
                        }

                        @Override
                        public void onError(boolean canceled) {
                            super.onError(canceled);
                            // A canceled load sets no text, so the view keeps what it showed
                            // before.
                            if (canceled) return;
                            // Fallback when the gift image fails: the gift name is written as
                            // plain text. For example, a giftName of "X" and a giftNum of 3 give
                            // "抢到了X" followed by "x3".
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            if (teamPacketOpenMsg.content.hideStatus == 0 && teamPacketOpenMsg.content.bossGroupId > 0 && !TextUtils.isEmpty(teamPacketOpenMsg.content.bossGroupName)) {
                                // The BOSS event here carries a new TeamPacketEntity holding only
                                // the group id and name, not the message content as
                                // bindTeamPacketMsg does.
                                TeamPacketEntity teamPacketEntity = new TeamPacketEntity();
                                teamPacketEntity.bossGroupId = teamPacketOpenMsg.content.bossGroupId;
                                teamPacketEntity.bossGroupName = teamPacketOpenMsg.content.bossGroupName;
                                SpannableString bossStr = new SpannableString(teamPacketOpenMsg.content.bossGroupName);
                                TeamNameSpan bossSpan = BossTeamSpanFactory.createTeamNameSpan(ChatMessageAdapter.this.context, sizeLevel, false);
                                bossSpan.onNameClickListener = new TeamNameSpan.OnNameClickListener() {
                                    @Override
                                    public void onNameClick(View view) {
                                        if (clickListener != null) {
                                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                                getHandler().removeCallbacksAndMessages(null);
                                                resetLargeText();
                                                return;
                                            }
                                            clickState = 1;
                                            getHandler().postDelayed(() -> sendBossClick(teamPacketEntity), 350L);
                                        }
                                    }

                                    private void sendBossClick(TeamPacketEntity teamPacketEntity) {
                                        clickState = 0;
                                        clickListener.onMessageWithData("BOSS", teamPacketEntity);
                                    }
                                };
                                bossStr.setSpan(bossSpan, 0, bossStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                builder.append(bossStr).append(" ");
                            }
                            builder.append(teamPacketOpenMsg.content.nickname);
                            builder.append("抢到了" + teamPacketOpenMsg.content.giftName + "x" + teamPacketOpenMsg.content.giftNum);
                            holder.textView.setText(builder);
                        }

                        public void bindGiftBitmap(Bitmap bitmap) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            if (teamPacketOpenMsg.content.hideStatus == 0 && teamPacketOpenMsg.content.bossGroupId > 0 && !TextUtils.isEmpty(teamPacketOpenMsg.content.bossGroupName)) {
                                TeamPacketEntity teamPacketEntity = new TeamPacketEntity();
                                teamPacketEntity.bossGroupId = teamPacketOpenMsg.content.bossGroupId;
                                teamPacketEntity.bossGroupName = teamPacketOpenMsg.content.bossGroupName;
                                SpannableString bossStr = new SpannableString(teamPacketOpenMsg.content.bossGroupName);
                                TeamNameSpan bossSpan = BossTeamSpanFactory.createTeamNameSpan(ChatMessageAdapter.this.context, sizeLevel, false);
                                bossSpan.onNameClickListener = new TeamNameSpan.OnNameClickListener() {
                                    @Override
                                    public void onNameClick(View view) {
                                        if (clickListener != null) {
                                            if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                                                getHandler().removeCallbacksAndMessages(null);
                                                resetLargeText();
                                                return;
                                            }
                                            clickState = 1;
                                            getHandler().postDelayed(() -> sendBossClick(teamPacketEntity), 350L);
                                        }
                                    }

                                    private void sendBossClick(TeamPacketEntity teamPacketEntity) {
                                        clickState = 0;
                                        clickListener.onMessageWithData("BOSS", teamPacketEntity);
                                    }
                                };
                                bossStr.setSpan(bossSpan, 0, bossStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                builder.append(bossStr).append(" ");
                            }
                            builder.append(teamPacketOpenMsg.content.nickname);
                            builder.append("抢到了");
                            // A null bitmap falls back to the gift name, so the line always names
                            // the gift in some form. The image span uses the same sizeLevel as the
                            // text.
                            if (bitmap != null) {
                                builder.append(EmojiSpanHelper.createImageSpan(ChatMessageAdapter.this.context, new BitmapDrawable(ChatMessageAdapter.this.context.getResources(), bitmap), sizeLevel));
                            } else {
                                builder.append(teamPacketOpenMsg.content.giftName);
                            }
                            builder.append("x" + teamPacketOpenMsg.content.giftNum);
                            holder.textView.setText(builder);
                        }
                    })
                    .start();
        }
    }

    /**
     * Also binds enter-room messages that arrive in a MobileFollowMsg with no content. A tap on
     * the text always reports the message through onEntityClick.
     */
    private void bindFollowMsg(FollowMsgHolder holder, MobileFollowMsg msg, boolean isLargeText) {
        if (holder != null && msg != null) {
            holder.followMsg = msg;
            holder.msgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) mapSizeLevel(14, isLargeText));
            holder.msgText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null && msg != null) {
                        listener.onEntityClick(msg);
                    }
                }
            });
            if (msg.content != null) {
                SpannableStringBuilder builder = holder.textBuilder;
                if (holder.textBuilder != null) {
                    // Reuses the holder's builder. Spans are removed before the text is cleared so
                    // that no old nick color remains.
                    builder.clearSpans();
                    builder.clear();
                    Spanned nick = colorText(msg.content.nickName, this.nickColor);
                    SpannableString follow = new SpannableString("关注了艺人");
                    builder.append(nick).append(" ");
                    builder.append(follow);
                    holder.msgText.setText(builder);
                    holder.msgText.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
                    applyMsgStyle(holder.msgText);
                }
            } else if (msg.enterRoomMsg != null && holder.textBuilder != null) {
                holder.textBuilder.clear();
                holder.textBuilder.clearSpans();
                holder.textBuilder = EnterRoomMsgHelper.buildEnterText(msg.enterRoomMsg, holder.msgText, isLargeText);
                holder.msgText.setText(holder.textBuilder);
                applyMsgStyle(holder.msgText);
                holder.msgText.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
            }
            // The non-star theme is always applied, whichever branch ran.
            holder.applyTheme(false);
        }
    }

    /**
     * Expects holder.spanText to be non-null whenever content is present.
     */
    private void bindFollowTextMsg(ChatContentViewHolder holder, MobileFollowMsg msg, boolean isLargeText) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLargeText));
        if (holder != null && msg != null && msg.content != null) {
            SpannableStringBuilder builder = holder.spanText;
            builder.clearSpans();
            builder.clear();
            Spanned nick = colorText(msg.content.nickName, this.nickColor);
            SpannableString follow = new SpannableString("关注了艺人");
            builder.append(nick).append(" ");
            builder.append(follow);
            holder.textView.setText(builder);
            holder.textView.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
            applyMsgStyle(holder.textView);
        }
    }

    private void bindSysMsg(ContentTextWhiteViewHolder holder, MobileSystemMsg msg, boolean isLargeText) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLargeText));
        // Empty content sets no text, so a recycled holder keeps its old text, though its size is
        // still updated.
        if (holder != null && msg != null && !TextUtils.isEmpty(msg.content)) {
            // cmd 99 is a room announcement and gets a prefix
            CharSequence text = msg.cmd == 99 ? "房间公告：" + msg.content : msg.content;
            holder.textView.setText(text);
            holder.textView.setHighlightColor(this.context.getResources().getColor(R.color.fa_transparent));
            applyMsgStyle(holder.textView);
        }
    }

    protected int primaryTextColor;
    protected int secondaryTextColor;
    protected int tertiaryTextColor;
    private int accentColor;


    public static class SysMsgViewHolderT extends ChatViewHolder {

        View topView;

        public SysMsgViewHolderT(View tv) {
            super(tv);
            topView = tv.findViewById(R.id.fa_top);
            textView = (TextView) tv.findViewById(R.id.fa_sys_msg);
        }

        /**
         * Landscape and portrait use different item backgrounds and system text colors; this must
         * be called again on an orientation change.
         */
        @Override
        public void applyTheme(boolean isHorizontalScreen) {
            if (isHorizontalScreen) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class HeadlineMsgViewHolder extends ChatViewHolder {
        public HeadlineMsgViewHolder(View itemView) {
            super(itemView);
            // The mobile background is the default; applyTheme swaps it for the landscape variant.
            this.textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            this.textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean isHorizontalScreen) {
            if (isHorizontalScreen) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }

        }
    }


    private void bindHeadlineMsg(final HeadlineMsgViewHolder holder, final HeadlineMsg headlineMsgPack,
                                 boolean isHorizontalScreen) {

        // fontSize sets the size of downloaded icons, while the text itself uses the 14 level set
        // below.
        final int fontSize = mapSizeLevel(16, isHorizontalScreen);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isHorizontalScreen));

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // "logo" is only a carrier for the headline image; the span covers indices 0 to 4, and the
        // trailing space separates it from the message text.
        builder.append("logo ");
        Drawable drawable = context.getResources().getDrawable(R.drawable.fx_chat_img_headlines);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        builder.setSpan(imageSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        if (headlineMsgPack.next instanceof GiftsHintEntity) {
            GiftsHintEntity entity = (GiftsHintEntity) headlineMsgPack.next;
            final boolean isSixStar = entity instanceof SixStarHIntEntity;
            if (entity instanceof RacingCarHint) {
                builder.append(entity.getName);
                builder.append("获得了");
                builder.append(String.valueOf(entity.num));
                builder.append("历练值");
            } else {
                // Six-star gifts put the count in their own text and skip the gift image
                // placeholder below.
                if (isSixStar) {
                    builder.append(entity.sentName);
                    builder.append(" 给 ").append(entity.getName).append(" ");
                    builder.append("点亮六星挑战礼物").append(" ×").append(String.valueOf(entity.num));
                } else {
                    builder.append(entity.sentName);
                    builder.append(" 送给 ").append(entity.getName).append(" ");
                }
                if (!isSixStar) {
                    // startIndex is taken before the placeholder is appended. Text appended later
                    // only goes after it, so the offset stays valid when the image callback uses
                    // it.
                    final int startIndex = builder.length();
                    // BaseObjLen must equal the length of the placeholder appended next
                    // ("[giftImg]" is 9 chars); the image span later covers exactly startIndex to
                    // startIndex + 9, so changing either one alone misaligns the icon.
                    final int BaseObjLen = 9;
                    //占位
                    builder.append("[giftImg]").append(" ×");
                    // The combo text is used only when the feature flag is on and the entity is a
                    // combo hint. If ComboSpanHelper returns null, only the plain gift count is
                    // shown.
                    if (AppConstants.isComboGiftEnabled() && entity instanceof ComboGiftsHintEntity) {
                        ComboGiftsHintEntity entity2 = (ComboGiftsHintEntity) entity;
                        SpannableStringBuilder builder2 = ComboSpanHelper.buildComboSpan(context,
                                entity2.comboSum);
                        if (builder2 != null) {
                            builder.append((String.valueOf(entity2.giftNum))).append("个").append(builder2);
                        } else {
                            builder.append(String.valueOf(entity2.giftNum));
                        }
                    } else {
                        builder.append(String.valueOf(entity.num));
                    }

                    String url = ImageUrlUtils.getImageUrl(context, entity.mobileImg);
                    ImageLoader.with(context).load(url).listener(new ImageLoadCallback() {

                        public void showBitmap(Bitmap bitmap) {
                            BitmapDrawable bitmapDrawable;
                            bitmapDrawable = new BitmapDrawable(context.getResources(),
                                    bitmap);
                            bitmapDrawable.setBounds(0, 0, DisplayUtils.dip2px(context, fontSize),
                                    DisplayUtils.dip2px(context, fontSize));
                            ImageSpan imageSpan = new ImageSpan(bitmapDrawable);

                            // Replaces the placeholder text with the gift bitmap, sized as a
                            // fontSize-dip square (16 dip scaled by mapSizeLevel), a little larger
                            // than the 14-dip text.
                            builder.setSpan(imageSpan, startIndex, startIndex + BaseObjLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // Colors the whole builder at the time the callback runs, which
                            // includes the headline suffix appended after request().
                            builder.setSpan(new ForegroundColorSpan(highlightColor),
                                    0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.textView.setText(builder);

                        }

                        @Override
                        public void onResult(Object bitmap) {
                            showBitmap((Bitmap) bitmap);
                        }

                        @Override
                        public void onError(boolean isShowOriginalImg) {
                            super.onError(isShowOriginalImg);
                            // When the loader reports it is showing the original image, the
                            // placeholder is left as is and no fallback icon is set.
                            if (isShowOriginalImg)
                                return;
                            // On a real failure a bundled default gift icon fills the same
                            // placeholder range, so the line keeps its layout.
                            Drawable requestGiftImgFailed = context.getResources().getDrawable(R.drawable.fa_gift_default);
                            requestGiftImgFailed.setBounds(0, 0, DisplayUtils.dip2px(context, fontSize),
                                    DisplayUtils.dip2px(context, fontSize));
                            ImageSpan imageSpan = new ImageSpan(requestGiftImgFailed);
                            builder.setSpan(imageSpan, startIndex, startIndex + BaseObjLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(highlightColor),
                                    0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.textView.setText(builder);
                        }

                    }).request();
                }

            }
        } else if (headlineMsgPack.next instanceof GuardHintEntity) {
            GuardHintEntity entity = (GuardHintEntity) headlineMsgPack.next;
            builder.append(entity.sentName).append("成为了").append(entity.getName).append(String.valueOf(entity.days))
                    .append("天的守护者，价值").append(String.valueOf(entity.coin)).append("星币");
        } else if (headlineMsgPack.next instanceof StarSongHintEntity) {
            StarSongHintEntity entity = (StarSongHintEntity) headlineMsgPack.next;
            builder.append(entity.userNickName).append("在").append(entity.starNickName).append("直播间点了首《")
                    .append(entity.songName).append("》，价值").append(String.valueOf(entity.coin)).append("星币");
        } else if (headlineMsgPack.next instanceof OrderSongHintEntity) {
            OrderSongHintEntity entity = (OrderSongHintEntity) headlineMsgPack.next;
            builder.append(entity.sentName).append("在").append(entity.getName).append("直播间点了首《")
                    .append(entity.giftName).append("》，价值").append(String.valueOf(entity.coin)).append("星币");
        } else if (headlineMsgPack.next instanceof AlbumWeekHintEntity) {
            AlbumWeekHintEntity entity = (AlbumWeekHintEntity) headlineMsgPack.next;
            builder.append(entity.getName).append("的专辑 本周销量 突破")
                    .append(formatCount(entity.albumLevelNum)).append("张，价值").append(String.valueOf(entity.coin)).append("星币");
        } else if (headlineMsgPack.next instanceof BlackCardHintEntity) {
            BlackCardHintEntity entity = (BlackCardHintEntity) headlineMsgPack.next;
            builder.append(entity.userName).append(" 开启了一张黑卡");
            final int startIndex = builder.length();
            // 9 is the length of "[cardImg]"; the span and the delete on error both rely on this
            // match.
            final int BaseObjLen = 9;
            builder.append("[cardImg]");
            String url = ImageUrlUtils.getImageUrl(context, entity.blackCardImg);
            ImageLoader.with(context).load(url).listener(new ImageLoadCallback() {

                public void showBitmap(Bitmap bitmap) {
                    BitmapDrawable bitmapDrawable;
                    bitmapDrawable = new BitmapDrawable(context.getResources(),
                            bitmap);
                    bitmapDrawable.setBounds(0, 0, DisplayUtils.dip2px(context, fontSize),
                            DisplayUtils.dip2px(context, fontSize));
                    ImageSpan imageSpan = new ImageSpan(bitmapDrawable);
                    builder.setSpan(imageSpan, startIndex, startIndex + BaseObjLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.textView.setText(builder);

                }

                @Override
                public void onResult(Object bitmap) {
                    showBitmap((Bitmap) bitmap);
                }

                @Override
                public void onError(boolean isShowOriginalImg) {
                    super.onError(isShowOriginalImg);
                    if (isShowOriginalImg)
                        return;
                    // On failure the placeholder text is removed from the builder instead of
                    // getting a fallback icon; startIndex still holds because nothing is inserted
                    // before it.
                    builder.delete(startIndex, startIndex + BaseObjLen);
                }

            }).request();

        } else if (headlineMsgPack.next instanceof StarTeamEntity) {
            StarTeamEntity entity = (StarTeamEntity) headlineMsgPack.next;
            builder.append(entity.sentName);
            // renewals picks the wording for a renewal versus a first purchase.
            if (entity.renewals) {
                builder.append("续费了");
            } else {
                builder.append("开通了");
            }
            builder.append(entity.getName).append("星际战队").append(entity.starTeamLevelName).append(" ");
            final int startIndex = builder.length();
            // 19 is the length of "[starTeamLevelIcon]"; keep it in step with that placeholder,
            // because the span and the delete on error both use startIndex + BaseObjLen.
            final int BaseObjLen = 19;
            builder.append("[starTeamLevelIcon]").append(" ").append("x").append(String.valueOf(entity.month)).append("个月");
            String url = ImageUrlUtils.getImageUrl(context, entity.starTeamLevelIcon);
            ImageLoader.with(context).load(url).listener(new ImageLoadCallback() {

                public void showBitmap(Bitmap bitmap) {
                    BitmapDrawable bitmapDrawable;
                    bitmapDrawable = new BitmapDrawable(context.getResources(),
                            bitmap);
                    bitmapDrawable.setBounds(0, 0, DisplayUtils.dip2px(context, fontSize),
                            DisplayUtils.dip2px(context, fontSize));
                    ImageSpan imageSpan = new ImageSpan(bitmapDrawable);
                    builder.setSpan(imageSpan, startIndex, startIndex + BaseObjLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.textView.setText(builder);

                }

                @Override
                public void onResult(Object bitmap) {
                    showBitmap((Bitmap) bitmap);
                }

                @Override
                public void onError(boolean isShowOriginalImg) {
                    super.onError(isShowOriginalImg);
                    if (isShowOriginalImg)
                        return;
                    builder.delete(startIndex, startIndex + BaseObjLen);
                }

            }).request();
        }

        // With no current headline holder the message says the headline was taken. Otherwise it
        // names the displaced holder.
        if (headlineMsgPack.current == null) {
            builder.append("，成功占领了头条");

        } else {
            String name = "";
            // RacingCarHint is checked before GiftsHintEntity, so a racing-car hint shows getName,
            // the same field its next-message text uses, and never falls through to sentName.
            if (headlineMsgPack.current instanceof RacingCarHint) {
                name = headlineMsgPack.current.getName;
            } else if (headlineMsgPack.current instanceof GiftsHintEntity) {
                name = ((GiftsHintEntity) headlineMsgPack.current).sentName;
            } else if (headlineMsgPack.current instanceof GuardHintEntity) {
                name = ((GuardHintEntity) headlineMsgPack.current).sentName;
            } else if (headlineMsgPack.current instanceof StarSongHintEntity) {
                name = ((StarSongHintEntity) headlineMsgPack.current).userNickName;
            } else if (headlineMsgPack.current instanceof AlbumWeekHintEntity) {
                name = ((AlbumWeekHintEntity) headlineMsgPack.current).getName;
            } else if (headlineMsgPack.current instanceof BlackCardHintEntity) {
                name = ((BlackCardHintEntity) headlineMsgPack.current).userName;
            } else if (headlineMsgPack.current instanceof StarTeamEntity) {
                name = ((StarTeamEntity) headlineMsgPack.current).sentName;
            } else {
                name = headlineMsgPack.current.sentName;
            }
            builder.append("，踢走了 ").append(name).append(" 的头条！");
        }
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    /**
     * Rounds a sales count down to a short label. Integer division truncates, e.g. 25,999 gives
     * "2万" and 3,500 gives "3千". Anything from 990,000 up is capped at "99万", and anything below
     * 1,000 still reads "1千".
     */
    private String formatCount(int albumLevelNum) {
        if (albumLevelNum >= 990000) {
            return "99万";
        } else if (albumLevelNum >= 10000) {
            return (albumLevelNum / 10000) + "万";
        } else if (albumLevelNum >= 1000) {
            return (albumLevelNum / 1000) + "千";
        } else {
            return "1千";
        }

    }

    @SuppressWarnings("deprecation")
    private void bindRichLevelMsg(SysTextHolder holderT, MobileBuyRichLevelMsg msg, boolean isHorizontalScreen) {
        int fontSize = mapSizeLevel(14, isHorizontalScreen);
        //设置字体大小
        holderT.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isHorizontalScreen));
        if (holderT == null || msg == null) return;
        // Without content the method returns before setText, so the view keeps its previous text.
        if (msg.content == null) return;

        // The holder's builder is reused across binds; spans are cleared before the text so no
        // span survives from the previous message.
        final SpannableStringBuilder builder = holderT.textBuilder;
        builder.clearSpans();
        builder.clear();
        builder.append("恭喜 ");
        builder.append(colorText(msg.content.senderName, nickColor)).append(" ");
        builder.append(" 成功购买了 ");
        // The rich-level icon is sized from the same 14 level as the text so it lines up with the
        // line height.
        builder.append(EmojiSpanHelper.createLevelSpan(RankIconUtils.getRichLevelIcon(context,
                msg.content.buyRichLevel, holderT.textView, DisplayUtils.dip2px(context, fontSize)), null, msg.content.buyRichLevel));
        builder.append(" ");

        holderT.textView.setText(builder);
        // A transparent highlight color keeps a touched span from flashing a highlight.
        holderT.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holderT.textView);
    }


    private void bindActMsg(ActChatHolder holder, MobileLiveActChatMsg msgEntity, boolean isCompact) {
        int chatMsgLevelSize = mapSizeLevel(16, isCompact);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isCompact));
        if (msgEntity == null) {
            return;
        }
        MobileLiveActChatMsg.Content content = msgEntity.content;
        if (content == null) {
            return;
        }

        SpannableStringBuilder builder = holder.contentBuilder;
        // The builder belongs to the holder and is reused across binds. Spans and text are both
        // cleared so a recycled row keeps nothing from its previous message.
        builder.clearSpans();
        builder.clear();

        if (!TextUtils.isEmpty(content.text1)) {
            builder.append(content.text1);
        }

        String nickName = content.nickName;
        if (!TextUtils.isEmpty(nickName)) {
            builder.append(" ");
            // Only rich levels above 10 get a level icon before the name.
            if (content.richLevel > 10) {
                appendIcon(content.richLevel, builder, chatMsgLevelSize, holder.textView);
            }
            SpannableString nickNameSpanStr = new SpannableString(nickName);
            nickNameSpanStr.setSpan(new ChatMsgClickSpan(content.userId, nickName,
                    new ChatMsgClickSpan.Callback() {
                        @Override
                        public void onSpanClick(ChatMsgClickSpan chatMsgClickSpan) {
                            // clickState is one adapter-wide flag (0 idle, 1 click pending), so a
                            // quick second tap on any row, or on a link span, cancels the pending
                            // action of another.
                            if (!ClickThrottle.isNotFastClick() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                resetLargeText();
                                return;
                            }
                            clickState = 1;
                            // The first tap only marks a click as pending and runs it 350 ms
                            // later. A second quick tap while clickState is 1 hits the branch
                            // above instead: it drops everything queued on the shared handler,
                            // including a pending click from another row, and calls
                            // resetLargeText().
                            getHandler().postDelayed(() -> sendDelayedClick(chatMsgClickSpan, holder), 350);
                        }

                        private void sendDelayedClick(ChatMsgClickSpan chatMsgClickSpan, ActChatHolder holder) {
                            clickState = 0;
                            // A span built with user id 0 or less does nothing when clicked.
                            if (chatMsgClickSpan.getUserId() <= 0) {
                                return;
                            }
                            if (ChatMessageAdapter.this.listener != null) {

                                // Reads the position when the delayed click fires, not when the
                                // span was built, because within the 350 ms the row may have moved
                                // or been removed. Out-of-range positions are ignored.
                                int position = holder.getAdapterPosition();
                                if (position < 0 || position >= ChatMessageAdapter.this.messages.size()) {
                                    return;
                                }

                                // The cast relies on the row at this position still holding an
                                // activity message.
                                MobileLiveActChatMsg entity = (MobileLiveActChatMsg) messages.get(position);
                                listener.onEntityClick(entity);
                            }
                        }
                    }), 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(nickNameSpanStr);
        }

        if (!TextUtils.isEmpty(content.text2)) {
            builder.append(content.text2);
        }
        if (!TextUtils.isEmpty(content.actName)) {
            builder.append(content.actName);
        }
        if (!TextUtils.isEmpty(content.awardName)) {
            builder.append(content.awardName);
        }
        if (!TextUtils.isEmpty(content.currentPhase)) {
            builder.append(content.currentPhase);
        }
        if (!TextUtils.isEmpty(content.text3)) {
            builder.append(content.text3);
        }
        if (!TextUtils.isEmpty(content.nextPhase)) {
            builder.append(content.nextPhase);
        }
        if (!TextUtils.isEmpty(content.text4)) {
            builder.append(content.text4);
        }
        if (!TextUtils.isEmpty(content.giftName)) {
            builder.append(content.giftName);
        }
        if (!TextUtils.isEmpty(content.giftNum)) {
            builder.append(content.giftNum);
        }
        if (!TextUtils.isEmpty(content.text5)) {
            builder.append(content.text5);
        }

        String link = content.link;
        if (!TextUtils.isEmpty(link)) {
            int linkSpotStart = 0;

            if (!TextUtils.isEmpty(nickName)) {
                // The link runs from just after the first occurrence of the nickname to the end of
                // the text. Without a nickname it covers everything. Example: text1 "A", nickname
                // "Bob" gives "A Bob..."; indexOf is 2, plus 3 makes the link start at 5. If text1
                // already contains the nickname, the earlier match is used.
                linkSpotStart = builder.toString().indexOf(nickName) + nickName.length();
            }

            int linkSpotEnd = builder.toString().length();
            if (linkSpotStart >= 0) {
                LinkClickSpan activityHref =
                        new LinkClickSpan(new LinkClickSpan.ChatMessageFilter() {
                            @Override
                            public void onLinkClick(String url) {
                                if (TextUtils.isEmpty(url) || context == null) {
                                    return;
                                }
                                if (!ClickThrottle.isNotFastClick() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    resetLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> openLink(url), 350);
                            }

                            private void openLink(String url) {
                                clickState = 0;
                                AccountJumpHelper.openUrl(context, url);
                            }
                        }, link);
                activityHref.setColor(holder.textView.getCurrentTextColor());
                builder.setSpan(activityHref, linkSpotStart, linkSpotEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.textView.setText(builder);
        holder.textView.setSingleLine(false);
        // LinkMovementMethod lets taps reach the click spans in the text. setSingleLine(false)
        // lets the message wrap.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        applyMsgStyle(holder.textView);
    }


    private void bindShakeMsg(ChatContentHolder holder, MobileShakeMsg msgEntity, boolean isCompact) {
        int chatMsgLevelSize = mapSizeLevel(14, isCompact);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isCompact));
        if (holder == null || msgEntity == null) {
            return;
        }
        try {

            holder.contentBuilder.clear();
            // An empty or null gift list, or a null gift count list, throws here and drops to the
            // catch, which shows msgEntity.tip instead. A null sendername prints as "null" in desc
            // and then throws on length(), with the same result.
            String desc = msgEntity.sendername + "在摇一摇中获得" + msgEntity.giftname.get(0) + "x" + msgEntity.giftNum.get(0)
                    + "，价值" + msgEntity.worthCoin + "星币!";
            SpannableString contentStr = EmojiHelper.toSpannable(context, true, holder.textView, desc);

            // desc begins with the sender name, so the colour span normally covers positions 0 to
            // the name's length.
            int starNickLength = desc.indexOf(msgEntity.sendername);
            int endNickLength = starNickLength + msgEntity.sendername.length();
            if (starNickLength != -1) {
                ForegroundColorSpan fcsStar = new ForegroundColorSpan(context.getResources().getColor(R.color.fx_mobile_live_chat_list_sender_color));
                contentStr.setSpan(fcsStar, starNickLength, endNickLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.contentBuilder.append("恭喜");
            SpannableString richLevelSpan = EmojiSpanHelper.createIconSpan(RankIconUtils.getRichLevelIcon(context, msgEntity.richLevel, holder.textView,
                    DisplayUtils.dp2px(context, chatMsgLevelSize)), (ClickableImageSpan.OnImageClickListener) null);
            // The level icon is built either way but only appended when rich levels are not
            // hidden.
            if (!MobileLiveStaticCache.isRichLevelHidden()) {
                holder.contentBuilder.append(richLevelSpan);
            }
            holder.contentBuilder.append(contentStr);
            holder.textView.setText(holder.contentBuilder);
            applyMsgStyle(holder.textView);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(msgEntity.tip)) {
                holder.textView.setText(msgEntity.tip);
            }
        }


    }

    private void bindGuideMsg(GuideHolder holder, MobileChatGuideMsg msgEntity, boolean isCompact) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isCompact));
        if (holder == null || msgEntity == null) {
            return;
        }

        MobileChatGuideMsg.Content content = msgEntity.content;
        if (content == null) {
            return;
        }
        final int type = content.noticeType;
        // 消息分享提示
        if (2 == type) {
            // 统计
            StatisticsReporter.onEvent(context, "fx3_chat_share_remind_show");
            holder.typeIcon.setImageResource(R.drawable.fa_chat_guide_share);
            holder.textView.setText(R.string.fa_liveroom_chatguide_share);
        } else if (3 == type) {
            // 统计
            StatisticsReporter.onEvent(context, "fx3_chat_sendGift_remind_show");
            holder.typeIcon.setImageResource(R.drawable.fa_chat_guide_gift);

            // Screens narrower than 720 px get the shorter gift text, and below a shorter nickname
            // limit of 4 instead of 8.
            if (DisplayUtils.getScreenWidth(context) < 720) {
                holder.textView.setText(R.string.fa_liveroom_chatguide_mini_gift);
            } else {
                holder.textView.setText(R.string.fa_liveroom_chatguide_gift);
            }
        } else if (4 == type) {
            // 头条引导
            StatisticsReporter.onEvent(context, "fx3_chat_contribution_list_first_remind_show");

            String nickname = content.getNickname();
            try {
                int totalLength = 8;
                if (DisplayUtils.getScreenWidth(context) < 720) {
                    totalLength = 4;
                }
                nickname = NumberFormatUtils.ellipsize(content.getNickname(),
                        totalLength, "...");
            } catch (Exception e) {
                // Fallback truncation: names longer than 5 characters keep their first 4 plus
                // "...". Example: "abcdef" becomes "abcd...", while a 5-character name is kept
                // whole.
                if (nickname.length() > 5) {
                    nickname = nickname.substring(0, 4) + "...";
                }
            }
            String message = String.format(context.getResources().getString(
                    R.string.fa_liveroom_chatguide_first), nickname);

            holder.typeIcon.setImageResource(R.drawable.fx_icon_chat_offer);
            holder.textView.setText(message);

            // Uses the adapter's isCompact field, not the isCompact parameter, to choose the
            // headline theme. Only this branch sets the background and text colour.
            if (this.isCompact) {
                holder.topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                holder.textView.setTextColor(holder.textView.getContext().getResources().
                        getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                holder.topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                holder.textView.setTextColor(holder.textView.getResources().
                        getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        } else {
            // 没有类型，在能id不对的时候，走默认引导
            // 统计
            StatisticsReporter.onEvent(context, "fx3_chat_share_remind_show");
            holder.typeIcon.setImageResource(R.drawable.fa_chat_guide_share);
            holder.textView.setText(R.string.fa_liveroom_chatguide_share);
        }

        applyMsgStyle(holder.textView);
    }

    private void bindClipDollMsg(final ClipDollHolder holder, final MobileClipDollMsg msgEntity, boolean isCompact) {
        int chatMsgLevelSize = mapSizeLevel(16, isCompact);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isCompact));
        if (msgEntity == null) {
            return;
        }

        MobileClipDollMsg.Content content = msgEntity.content;
        if (content == null) {
            return;
        }

        SpannableStringBuilder builder = holder.textBuilder;
        builder.clearSpans();
        builder.clear();

        int isRealGift = content.isRealGift;
        // The ":" suffix means this is never empty, so the leading space, the optional icon and
        // the clickable name are always added.
        String nickName = content.senderName + ":";
        if (!TextUtils.isEmpty(nickName)) {
            builder.append(" ");
            if (content.richLevel > 10) {
                appendIcon(content.richLevel, builder, chatMsgLevelSize, holder.textView);
            }

            SpannableString nickNameSpanStr = new SpannableString(nickName);
            long nickUserId = 0;
            try {
                // A missing or non-numeric user id becomes 0, which makes the name span ignore
                // clicks.
                nickUserId = Long.parseLong(content.userId);
            } catch (Exception e) {
                nickUserId = 0;
            }
            nickNameSpanStr.setSpan(new ChatMsgClickSpan(nickUserId, nickName,
                    new ChatMsgClickSpan.Callback() {
                               @Override
                               public void onSpanClick(ChatMsgClickSpan chatMsgClickSpan) {
                                   if (!ClickThrottle.isNotFastClick() && clickState == 1) {
                                       getHandler().removeCallbacksAndMessages(null);
                                       resetLargeText();
                                       return;
                                   }
                                   clickState = 1;
                                   getHandler().postDelayed(() -> sendDelayedClick(chatMsgClickSpan, holder), 350);
                               }

                               private void sendDelayedClick(ChatMsgClickSpan chatMsgClickSpan, ClipDollHolder holder) {
                                   clickState = 0;
                                   if (chatMsgClickSpan.getUserId() <= 0) {
                                       return;
                                   }
                                   if (ChatMessageAdapter.this.listener != null) {

                                       int position = holder.getAdapterPosition();
                                       if (position < 0 || position >= ChatMessageAdapter.this.messages.size()) {
                                           return;
                                       }

                                       MobileClipDollMsg entity = (MobileClipDollMsg) messages.get(position);
                                       listener.onEntityClick(entity);
                                   }
                               }
                           }),
                    0,
                    nickName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(nickNameSpanStr).append(" ").append(" ");
        }

        String gifName = "";
        if (!TextUtils.isEmpty(content.giftName)) {
            gifName = content.giftName;
        }

        String receiverName = "艺人";
        if (!TextUtils.isEmpty(content.receiverName)) {
            receiverName = content.receiverName;
        }

        // isRealGift 1 uses the text with the gift name only. Any other value also names the
        // receiver, using a fixed label when receiverName is empty.
        if (isRealGift == 1) {
            builder.append(context.getString(R.string.fa_fx3_clip_doll_chat_msg_isRealGift, gifName));
        } else {
            builder.append(context.getString(R.string.fa_fx3_clip_doll_chat_msg_noRealGift, receiverName, gifName));
        }

        String link = content.mobileLink;
        int linkSpotStart = 0;
        if (!TextUtils.isEmpty(nickName)) {
            // The +2 skips the two spaces appended after the name, so the link covers only the
            // gift sentence. Example: senderName "Amy" gives " Amy:  ..."; indexOf is 1, plus 4
            // plus 2 starts the link at 7.
            linkSpotStart = builder.toString().indexOf(nickName) + nickName.length() + 2;
        }

        int linkSpotEnd = builder.toString().length();
        if (linkSpotStart >= 0) {
            // One LinkClickSpan per holder is reused on every bind. clearSpans() above removed it,
            // so it is re-attached here with the new link and the current text colour.
            LinkClickSpan clickableText = holder.clickableText;
            clickableText.setEnabled(true);
            clickableText.setLink(link);
            clickableText.setColor(holder.textView.getCurrentTextColor());
            builder.setSpan(clickableText, linkSpotStart, linkSpotEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.textView.setText(builder);
        holder.textView.setSingleLine(false);
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        applyMsgStyle(holder.textView);
    }

    private void bindTemplateMsg(BroadcastViewHolder holder,
                                 final CommonChatContentMsg content) {
        if (holder == null || content == null) {
            return;
        }
        try {
            final TextView textView = holder.textView;
            // The tag ties the view to this message. The image callbacks compare against it before
            // redrawing, and the click listener reads the item back from it.
            textView.setTag(content);
            if (!TextUtils.isEmpty(content.template)) {
                String template = content.template;
                String[] images = content.images != null ? content.images.toArray(new String[0]) : null;
                if (images != null && images.length > 0) {
                    //初始化图片
                    for (int i = 0; i < images.length; i++) {
                        content.drawables.put(String.valueOf(i), context.getResources().getDrawable(R.drawable.fa_gift_default));
                        template = template.replace("[" + i + "]", "<img src='" + i + "'/> ");
                    }
                }

                // The HTML is bound first with placeholders. Each image that loads later replaces
                // its key's drawable and binds the whole template again.
                bindHtmlContent(holder, content, template);

                //加载图片
                if (images != null && images.length > 0) {
                    for (int i = 0; i < images.length; i++) {
                        String key = String.valueOf(i);
                        loadTemplateImage(images[i], key, template, holder, content);
                    }
                }
                // 统计曝光
                if (context instanceof Activity) {
                    content.checkNeedStatistic(context, true);
                }
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isClickAllowed())
                        return;
                    Object obj = v.getTag();
                    if (obj instanceof CommonChatContentMsg) {
                        CommonChatContentMsg item = (CommonChatContentMsg) obj;
                        // clickType 1 opens the URL directly, 2 posts it for a web dialog, 3 only
                        // shows a toast when there is a room to jump to, and 4 posts a gift guide
                        // event. Other values do nothing except the statistics below.
                        if (item.clickType == 1 && !TextUtils.isEmpty(item.url)) {
                            String url = item.url;
                            if (item.useCommonParams) {
                                // Common parameters are joined with "&" if the URL already has a
                                // query, otherwise with "?". Example: "a?x=1" becomes
                                // "a?x=1&roomId=...", and "a" becomes "a?roomId=...".
                                if (url.contains("?")) {
                                    url = url + "&";
                                } else {
                                    url = url + "?";
                                }
                                url = url + "roomId=" + MobileLiveStaticCache.getRoomId() + "&starKugouId=" + MobileLiveStaticCache.getStarKugouId();
                            }
                            AccountJumpHelper.openUrl(context, url);
                        } else if (item.clickType == 2 && !TextUtils.isEmpty(item.url)) {
                            String url = item.url;
                            if (item.useCommonParams) {
                                if (url.contains("?")) {
                                    url = url + "&";
                                } else {
                                    url = url + "?";
                                }
                                url = url + "roomId=" + MobileLiveStaticCache.getRoomId() + "&starKugouId=" + MobileLiveStaticCache.getStarKugouId();
                            }
                            WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
                            params.display = 1;
                            EventBus2.getInstance().post(new GetCommonWebUrlEvent(url, params));
                        } else if (item.clickType == 3 && item.jumpRoomId > 0) {
                            if (context instanceof Activity) {
                                FxToast.show((Activity) context, "开播中，不可跳转~");
                            }
                        } else if (item.clickType == 4) {
                            // The gift id is narrowed to int for the event.
                            GiftGuideEvent event = new GiftGuideEvent(null, false, 11, (int) item.giftId);
                            EventBus2.getInstance().post(event);
                        }
                        if (context instanceof Activity) {
                            content.checkNeedStatistic(context, false);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void loadTemplateImage(String url, final String key, final String template, final BroadcastViewHolder holder,
                                   final CommonChatContentMsg content) {
        ImageLoader.with(context)
                .load(url)
                .callback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object resource) {
                        // Assumes the loader delivers a Bitmap for this request.
                        applyBitmap((Bitmap) resource);
                    }

                    public void applyBitmap(Bitmap resource) {
                        // Skips the update if the bitmap is missing or recycled, or if the view
                        // now shows a different message because the holder was recycled while
                        // loading.
                        if (resource != null && !resource.isRecycled() &&
                                holder.textView.getTag() instanceof CommonChatContentMsg &&
                                holder.textView.getTag() == content) {
                            content.drawables.remove(key);
                            content.drawables.put(key, new BitmapDrawable(context.getResources(), resource));
                            bindHtmlContent(holder, content, template);
                        }
                    }
                })
                .request();
    }

    public interface OnChatActionListener {
        void onAction(String action);

        void onAction(String action, Object data);
    }

    private void bindAutoGuessMsg(final BroadcastViewHolder holder, final AutoGuessChatMsg msg, boolean largeText) {
        //字号
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        if (msg != null && msg.isCanShow() && holder != null) {
            SpannableStringBuilder builder = holder.builder;
            // holder.builder is reused across binds. Spans and text are cleared first so a
            // previous message's tag does not carry over.
            builder.clearSpans();
            builder.clear();
            builder.append("已为您自动发起一场预言：");
            builder.append(msg.getTitle());
            // The tag background and its text colour swap with isCompact: red tag with white text
            // when compact, white tag with dark text otherwise.
            TagSpan tagSpan = new TagSpan(context, isCompact ? R.color.fa_FF5555 : R.color.fa_white, "点击查看", false);
            tagSpan.setTextSize(DisplayUtils.dipToPx(context, mapSizeLevel(11, largeText)));
            // A thicker stroke in large-text mode keeps the tag outline in proportion to the
            // larger font.
            tagSpan.setStrokeWidth(DisplayUtils.dipToPx(context, largeText ? 0.45F : 0.25F));
            tagSpan.setTextColor(!isCompact ? R.color.fa_202020 : R.color.fa_white);
            tagSpan.applyStyle();
            tagSpan.setSpanHeight((float) DisplayUtils.dipToPx(context, mapSizeLevel(14, largeText)));
            tagSpan.setHorizontalPadding((float) DisplayUtils.dipToPx(context, mapSizeLevel(9, largeText)));
            SpannableString spannableString = new SpannableString("点击查看");
            // Range 0..4 covers exactly the four characters of "点击查看". The tag text and this range
            // must change together.
            spannableString.setSpan(tagSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(spannableString);
            holder.textView.setText(builder);
            applyMsgStyle(holder.textView);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a second quick tap cancels the pending single-tap action
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        // This clears every pending callback on the shared handler, not only the
                        // action posted by this row, so any other delayed work on it is dropped
                        // too.
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    // The 350 ms delay is longer than the 300 ms throttle window, so a second tap
                    // can still land while clickState is 1 and cancel this action before it runs.
                    getHandler().postDelayed(() -> handleAutoGuessClick(msg), 350);
                }

                private void handleAutoGuessClick(AutoGuessChatMsg msg) {
                    // Reset first so the next tap after the action has run counts as a new first
                    // tap, not as the second tap of a double tap.
                    clickState = 0;
                    OpenMiniProgramEvent event = new OpenMiniProgramEvent();
                    event.setMiniAppId(msg.getMiniAppId());
                    EventBus2.getDefault().post(event);
                    StatisticsReporter.onEvent(context, "fx_game_yuyan_newauto_zhubo_click", "",
                            String.valueOf(MobileLiveStaticCache.getRoomId()));
                }
            });
        }
    }

    private void bindBroadcastMsg(final BroadcastViewHolder holder, final SystemBroadcastMsg SystemBroadcastMsg, boolean largeText) {
        int iconHeight = mapSizeLevel(10, largeText);
        //字号
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        if (SystemBroadcastMsg == null || SystemBroadcastMsg.content == null || SystemBroadcastMsg.content.data == null || holder == null) {
            return;
        }
        final SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();
        // extType 3 entries are shown only when winFlag is 0. Otherwise the method returns before
        // the text or the click listener is set.
        if (SystemBroadcastMsg.content.extType == 3) {
            if (SystemBroadcastMsg.content.data.winFlag != 0) {
                return;
            }
            builder.append(SystemBroadcastMsg.content.data.content);
        } else if (SystemBroadcastMsg.content.data.boxGiftId > 0) {
            builder.append(SystemBroadcastMsg.content.data.content);
            TagSpan any = new TagSpan(context, R.color.fa_pc_liveroom_chatlist_system_textcolor, "了解详情", true);
            any.setTextSize(DisplayUtils.dipToPx(context, iconHeight));
            any.setTextColor(R.color.fa_white);
            SpannableString spannableString = new SpannableString("了解详情");
            spannableString.setSpan(any, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        } else {
            // Only the string "1" selects the official-notice prefix. Any other value, including
            // null, gives the plain "公告：" prefix.
            if ("1".equals(SystemBroadcastMsg.content.data.inRoomShow)) {
                builder.append("官方公告：");
            } else {
                builder.append("公告：");
            }
            builder.append(SystemBroadcastMsg.content.data.content);
            if (!TextUtils.isEmpty(SystemBroadcastMsg.content.data.appLink)) {
                TextPaint textPaint = holder.textView.getPaint();
                SpannableString spannableString = EmojiSpanHelper.createIconSpan(
                        context.getResources().getDrawable(R.drawable.fa_sysmsg_row_icon_blue),
                        textPaint);
                builder.append(" ").append(spannableString);
            }
            // This runs on every bind, so a row scrolled back into view reports the show event
            // again.
            if (SystemBroadcastMsg.content.data.appLink != null && SystemBroadcastMsg.content.data.appLink.contains("bizname=cfys")) {
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_zaiti_broadcast_show", StatParamHelper.getParam());
            }
        }
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                // Same double-tap scheme as the other rows. A single tap acts only after 350 ms,
                // and a quick second tap cancels it and calls resetLargeText() instead.
                getHandler().postDelayed(() -> handleBroadcastClick(SystemBroadcastMsg), 350);
            }

            private void handleBroadcastClick(SystemBroadcastMsg SystemBroadcastMsg) {
                clickState = 0;
                // extType 3 rows have no click action. They also skip the click report below,
                // because of this early return.
                if (SystemBroadcastMsg.content.extType == 3) {
                    return;
                }
                // boxGiftId wins over appLink. A row with both opens the box-gift page, and
                // appLink is ignored here.
                if (SystemBroadcastMsg.content.data.boxGiftId > 0) {
                    String url = AppConstants.getBoxGiftUrl(SystemBroadcastMsg.content.data.boxGiftId);
                    WebDialogParams paramModel = WebDialogParams.parseParamsByUrl(
                            url,
                            false);
                    // Ask for the dialog display mode before posting the event that opens the
                    // page.
                    paramModel.display = 1;
                    EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, paramModel));

                } else if (!TextUtils.isEmpty(SystemBroadcastMsg.content.data.appLink)) {
                    WebTransferHelper.transfer(context, SystemBroadcastMsg.content.data.appLink);
                }

                // The click report depends only on appLink, whichever branch above ran.
                if (SystemBroadcastMsg.content.data.appLink != null && SystemBroadcastMsg.content.data.appLink.contains("bizname=cfys")) {
                    StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_zaiti_broadcast_click", StatParamHelper.getParam());
                }
            }
        });
    }

    private void bindConventionMsg(SystemMsgViewHolder holder, LiveConventionMsg conventionMsg, boolean largeText) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        if (conventionMsg == null || conventionMsg.content == null || holder == null) {
            return;
        }
        // The background is reset on every bind so a recycled holder follows the current
        // isCompact.
        holder.topView.setBackgroundResource(isCompact ?
                R.drawable.fa_pc_live_room_chat_item_bg :
                R.drawable.fa_mobile_live_room_chat_item_bg);
        holder.textView.setText(conventionMsg.content);
        applyMsgStyle(holder.textView);
    }

    private void bindUpgradeNotice(ContentTextViewHolder viewHolder, UserUpgradeNotice upgradeNotice, boolean largeText) {
        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        // A null nickName skips the row. The text size is already applied above.
        if (upgradeNotice == null || upgradeNotice.nickName == null || viewHolder == null) {
            return;
        }
        // A vitality room (its own levels) overrides isStarLevelMsg. For example, nickName "A" and
        // richLevel 5 give "恭喜 A 升级到元气5级".
        if (LiveRoomConfig.isVitalityRoom()) {
            viewHolder.textView.setText(String.format("恭喜 %s 升级到元气%s级",
                    upgradeNotice.nickName, String.valueOf(upgradeNotice.richLevel)));
        } else if (upgradeNotice.isStarLevelMsg) {
            // Star-level notices also read the name from richLevel.
            viewHolder.textView.setText(String.format("恭喜 %s 升级为%s", upgradeNotice.nickName,
                    RankIconUtils.getStarLevelName(upgradeNotice.richLevel)));
        } else {
            viewHolder.textView.setText(String.format("恭喜 %s 升级为%s", upgradeNotice.nickName,
                    RankIconUtils.getRichLevelName(upgradeNotice.richLevel)));
        }
        applyMsgStyle(viewHolder.textView);
    }

    private void bindBottleEnter(final BroadcastViewHolder holder, FloatBottleEnterEntity enterBroadcast, boolean largeText) {
        if (holder == null || enterBroadcast == null || enterBroadcast.content == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        holder.textView.setText(enterBroadcast.content.content);
        applyMsgStyle(holder.textView);
        // A transparent highlight stops tapped spans from flashing a highlight background.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
    }

    private void bindGameProgress(GameProgressViewHolder holder, MPGameProgressChatMsg msg) {
        if (context == null || holder == null) {
            return;
        }
        if (msg == null || msg.content == null) {
            return;
        }
        if (!msg.content.isCanShow()) {
            return;
        }
        // Any exception while binding is swallowed. The row may then be left partly filled.
        try {
            final MPGameProgressChatMsg.MPGameProgressChatMsgContent content = msg.content;
            ImageLoader.with(context).load(content.appLogo).placeholder(R.color.fa_black_5).into(holder.appLogoView);
            holder.titleView.setText(content.title);
            holder.buttonView.setText(content.btn);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Game-progress rows use a plain 1000 ms throttle with no double-tap handling.
                    // Extra taps inside the window are ignored.
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }
                    ZombieKillerHelper.sendZombieMessage(content.appId, content.appName);
                    JiangshiEventReporter.onEvent(context, "fx_game_jiangshi_message_click", content);
                }
            });
            applyMsgStyle(holder.titleView);
            TextHighlighter.applyHighlight(isCompact, holder.buttonView);
        } catch (Exception e) {
        }
    }

    private void bindGiftMsg(final KucyGiftProViewHolder holder, final MobileSendGiftChatMsg msg, boolean largeText) {
        if (msg == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (holder.textView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        // A fresh builder per bind, not holder.builder, so the image callback below rebuilds only
        // the builder captured for this message.
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.clearSpans();
        builder.clear();
        if (!TextUtils.isEmpty(msg.senderName) && !TextUtils.isEmpty(msg.receiverName)) {
            builder.append(msg.senderName).append(" ").append("送给").append(" ").append("你");
        }
        builder.append(" ").append(msg.giftName);
        // 礼物图标
        SpannableString imageSpan = EmojiSpanHelper.createImageSpan(context, R.drawable.fa_gift_default, 11);
        builder.append(" ").append(imageSpan).append(" ");
        // Count suffix, e.g. giftNum 3 gives "×3".
        String num = "×" + msg.giftNum;
        builder.append(num);
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        String imgUrl = msg.giftImageUrl;
        // The URL is a template. For example, "gift_{size}.png" becomes "gift_64.png". URLs
        // without the placeholder are loaded unchanged.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("{size}")) {
            imgUrl = imgUrl.replace("{size}", String.valueOf(64));
        }
        // When the image arrives, the whole line is rebuilt with the downloaded bitmap in place of
        // the default gift icon. A null result keeps the default icon.
        ImageLoader.with(context).load(imgUrl).callback(new ImageLoadCallback() {

            @Override
            public void onResult(Object result) {
                Bitmap bitmap = (Bitmap) result;
                showGiftImage(bitmap);
            }

            public void showGiftImage(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                builder.clear();
                builder.append(msg.senderName).append(" ").append("送给").append(" ").append("你");
                builder.append(" ").append(msg.giftName);
                //礼物图标
                SpannableString imageSpan = EmojiSpanHelper.createImageSpan(context, new BitmapDrawable(context.getResources(), bitmap), 11);
                builder.append(" ").append(imageSpan).append(" ");
                String num = "×" + msg.giftNum;
                builder.append(num);
                holder.textView.setText(builder);
                applyMsgStyle(holder.textView);
                holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
            }
        }).start();
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                // Gift rows have no single-tap action. The delayed call only closes the double-tap
                // window, so only the double tap (resetLargeText) does anything here.
                getHandler().postDelayed(() -> resetClickState(), 350);
            }

            private void resetClickState() {
                clickState = 0;
            }
        });
    }

    private void bindTicketMsg(SysMsgViewHolder holder, final MobileKugouliveStorageTicketMsg msg, boolean largeText) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(msg.content.contentMsg);
        TextPaint textPaint = holder.textView.getPaint();
        SpannableString spannableString = EmojiSpanHelper.createIconSpan(
                context.getResources().getDrawable(R.drawable.fa_sysmsg_row_icon_blue),
                textPaint);
        builder.append(" ").append(spannableString).append(" ");
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(() -> handleTicketClick(msg), 350);
            }

            private void handleTicketClick(MobileKugouliveStorageTicketMsg msg) {
                clickState = 0;
                // No navigation happens when mobileUrl is empty. The tap still ends the double-tap
                // window.
                if (!TextUtils.isEmpty(msg.content.mobileUrl)) {
                    WebTransferHelper.transfer(context, msg.content.mobileUrl);
                }
            }
        });
    }

    private void bindGameBoxMsg(final BroadcastViewHolder holder, final MobileGameBoxMsg msg, boolean largeText) {
        if (holder == null || msg == null || msg.prizeList == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();
        builder.append("恭喜").append(" ");
        // A null sender name is written as an empty string, so the line still reads "恭喜  在活动中获得…".
        builder.append(msg.sendername == null ? "" : msg.sendername).append(" ");
        builder.append("在活动中获得");
        // Prizes are joined as name*num with commas between them. For example, [(A,2),(B,1)] gives
        // "A*2,B*1". An empty list leaves only the "在活动中获得" prefix.
        if (msg.prizeList != null && !msg.prizeList.isEmpty()) {
            for (int i = 0; i < msg.prizeList.size(); i++) {
                MobileGameBoxMsg.Prize prize = msg.prizeList.get(i);
                if (i == msg.prizeList.size() - 1) {
                    builder.append(prize.name + "*" + prize.num);
                } else {
                    builder.append(prize.name + "*" + prize.num + ",");
                }
            }
        }
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);
    }

    /**
     * Builds the guard or bean-fan opening notice. Returns without touching the row when the
     * message, its content or the holder is null.
     */
    private void bindGuardMsg(BroadcastViewHolder holder, GuardMsg msg, boolean isHalfScreen) {
        if (msg == null || msg.content == null || holder == null)
            return;

        // Text size is applied before the sendername check, so a message with no sender still
        // changes the size but keeps its previous text and visibility.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isHalfScreen));

        GuardMsg.Content content = msg.content;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (content.sendername == null)
            return;

        String d = "";
        // Whole months are shown only above 30 days, using integer division: 45 days gives "1个月",
        // 30 days gives "30天", and 0 or fewer days leave the duration empty.
        if(content.days>0){
            if(content.days>30){
                d = (content.days / 30) + "个月";
            }else{
                d = content.days + "天";
            }
        }

        // Big guards read as a year guard when annualFee is 1 and as a month guard otherwise; all
        // other guard messages read as bean fan.
        builder.append(content.sendername).append("已为您开通").append(d).append("的").append(msg.isBigGuard ? (msg.content.annualFee == 1 ? "年守护" : "月守护") : "豆粉").append("，感谢一下Ta吧");

        // The row is made visible only on this path; the early returns leave visibility as it was.
        holder.textView.setVisibility(View.VISIBLE);
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    @Override
    public int getItemCount() {
        // A list that has never been created counts as empty, so getItemViewType is only reached
        // once messages exists.
        return messages == null ? 0 : messages.size();
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    public void setEntityCache(MobileSocketListener.MessageListener listener) {
        this.messageListener = listener;
    }

    public void setLoadingHelper(ChatMessageFilter helper) {
        this.loadingHelper = helper;
    }

    @Override
    public int getItemViewType(int position) {
        return getEntityViewType(messages.get(position));
    }

    /**
     * Maps a message to its view type. The first matching instanceof wins, so a subclass must be
     * tested before any class it extends. The numbers are also the keys in allowedTypes, so
     * renumbering a type changes what filtering keeps.
     */
    private int getEntityViewType(MobileSocketEntity msgEntity) {
        int type;
        if (msgEntity instanceof MobileChatMsg)
            type = 0;
        else if (msgEntity instanceof LikeStarMsg)
            type = 100;
        else if (msgEntity instanceof MobileFollowMsg)
            type = 2;
        else if (msgEntity instanceof MobileShareMsg)
            type = 1;
        else if (msgEntity instanceof MobileSystemMsg)
            type = 3;
        else if (msgEntity instanceof MobileLiveActChatMsg)
            type = 5;
        else if (msgEntity instanceof MobileBuyRichLevelMsg)
            type = 6;
        else if (msgEntity instanceof MobileHappyLuckMsg)
            type = 10;
        else if (msgEntity instanceof MobileGiftLuckMsg)
            type = 11;
        else if (msgEntity instanceof MobileChatGuideMsg)
            type = 8;
        else if (msgEntity instanceof MobileClipDollMsg)
            type = 9;
        else if (msgEntity instanceof SystemBroadcastMsg)
            type = 12;
        else if (msgEntity instanceof KoiGiftWinMsg)
            type = 91;
        else if (msgEntity instanceof ShooterCriticalBuffMsg) {
            type = 95;
        }else if (msgEntity instanceof FarmLuckyMsg) {
            type = 98;
        }else if(msgEntity instanceof CommonChatContentMsg)
            type = 94;
        else if (msgEntity instanceof LiveConventionMsg)
            type = 14;
        else if (msgEntity instanceof UserUpgradeNotice)
            type = 15;
        else if (msgEntity instanceof MobileKugouliveStorageTicketMsg)
            type = 13;
        else if (msgEntity instanceof HeadlineMsg) {
            type = 21;
        }else if (msgEntity instanceof MobileBusinessVoteMsg) {
            type = 16;
        }else if(msgEntity instanceof MobileSystemMsg){
            type = 20;
        }else if(msgEntity instanceof MobileSingSupportChatMsg){
            type = 17;
        } else if (msgEntity instanceof MobileGameBoxMsg) {
            type = 18;
        } else if (msgEntity instanceof GuardMsg) {
            type = 19;
        }
        else if (msgEntity instanceof ArtPkEndMsg){
            type = 26;
        }else if (msgEntity instanceof MobilePKActionMsg) {
            type = 24;
        } else if (msgEntity instanceof PkStartTopicMsg) {
            type = 25;
        }else if (msgEntity instanceof PkStartMsg) {
            type = 27;
        }else if (msgEntity instanceof ArtPkEndRealSingVoteMsg) {
            type = 30;
        }else if (msgEntity instanceof ArtPkBoxNoticeMsg) {
            type = 28;
        }else if (msgEntity instanceof ArtPkBoxPrizeMsg) {
            type = 29;
        }else if (msgEntity instanceof AlbumSalesMsg) {
            type = 32;
        }else if (msgEntity instanceof StarDiamondMsg) {
            type = 33;
        }else if (msgEntity instanceof GetOnHourListMsg) {
            type = 36;
        }else if (msgEntity instanceof RushHourListMsg) {
            type = 37;
        }else if (msgEntity instanceof GuildPkMvpMsg) {
            type = 34;
        }else if (msgEntity instanceof GuildPkResultMsg) {
            type = 35;
        }else if (msgEntity instanceof CommentSongMsg) {
            type = 39;
        }else if (msgEntity instanceof GuardRankMsg) {
            type = 38;
        }else if (msgEntity instanceof ProgramInfoMsg) {
            type = 40;
        }else if (msgEntity instanceof SingRankMsg) {
            type = 41;
        }else if (msgEntity instanceof GameRaceNotifyChatMsg) {
            type = 124;
        }else if (msgEntity instanceof WannaListenMsg) {
            type = 42;
        }else if (msgEntity instanceof SongVoteMsg) {
            type = 69;
        }else if (msgEntity instanceof InteractiveGiftMsg) {
            type = 87;
        }else if (msgEntity instanceof BeanFanLevelUpMessage){
            type = 43;
        }else if (msgEntity instanceof WealthGodEnterMsg) {
            type = 72;
        }else if (msgEntity instanceof WealthGodSendCoinNoticeMsg) {
            type = 70;
        }else if (msgEntity instanceof WealthGodVieCoinSuccessMsg) {
            type = 71;
        }else if (msgEntity instanceof HoursTopRankMsg) {
            type = 77;
        }else if (msgEntity instanceof TopicNoticeMsg) {
            type = 78;
        }else if (msgEntity instanceof StarCardGameMsg) {
            type = 79;
        }else if (msgEntity instanceof CollectSongMsg) {
            type = 80;
        }else if (msgEntity instanceof TeamPacketMsg) {
            type = 82;
        }else if (msgEntity instanceof TeamPacketOpenMsg) {
            type = 83;
        }else if (msgEntity instanceof MobileChatComplainMsg) {
            type = 84;
        }else if (msgEntity instanceof OrderSongMsg) {
            type = 86;
        }else if (msgEntity instanceof AllNetGIftChatMsg) {
            type = 50;
        }else if (msgEntity instanceof ChanceGiftSocketMsg) {
            type = 101;
        } else if (msgEntity instanceof MonsterSocketMsg) {
            type = 53;
        } else if (msgEntity instanceof SongPriceModifiedMsg) {
            type = 88;
        } else if (msgEntity instanceof SprintPkSocketEntity) {
            type = 89;
        } else if (msgEntity instanceof SprintPkGiftGuideMsg) {
            type = 90;
        } else if (msgEntity instanceof ConnectMicMsg) {
            type = 93;
        } else if (msgEntity instanceof CeremonyPKGiftGuideMsg) {
            type = 97;
        } else if (msgEntity instanceof KucySparkInfoMsg) {
            type = 99;
        } else if (msgEntity instanceof GameVideoSystemMsg) {
            type = 102;
        } else if (msgEntity instanceof AutoGuessChatMsg) {
            type = 105;
        } else if (msgEntity instanceof FloatBottleEnterEntity){
            type = 103;
        } else if (msgEntity instanceof MobileSendGiftChatMsg){
            type = 104;
        } else if (msgEntity instanceof MPGameProgressChatMsg){
            type = 106;
        } else if (msgEntity instanceof KucyMarinesOpenMsg){
            // The type depends on the current session. It is 120 only when a user is logged in and
            // is the one named by userKugouId, and 121 otherwise, so the same message can change
            // type after a login or logout.
            type = UserSession.hasLoginInfo() && UserSession.getKugouId() == ((KucyMarinesOpenMsg) msgEntity).content.userKugouId ? 120 : 121;
        } else if (msgEntity instanceof NewYearCollectionManager.SendGiftSucPushMsg) {
            type = 119;
        } else if (msgEntity instanceof SelfPortraitMsg) {
            type = 122;
        } else if (msgEntity instanceof KuCardChatReceiveMsg) {
            type = 123;
        } else {
            // Any message class not listed above falls back to type 7.
            type = 7;
        }
        return type;
    }

    public Spanned colorText(String text, int color) {
        SpannableString span = new SpannableString(text);
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span takes the color, while
        // text appended at its end does not.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * With a null clickListener the text is colored but not clickable. The color span also gets
     * isCompact and maskColor from this adapter.
     */
    public Spanned colorClickableText(String text, int color, ClickableSpan clickListener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ShadeForegroundColorSpan(color, isCompact, maskColor), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (clickListener != null) {
            span.setSpan(clickListener, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public List<MobileSocketEntity> getEntities() {
        return messages;
    }

    // 过滤模式下，判断消息类型是否在保留列表中
    private boolean shouldShow(MobileSocketEntity msgEntity) {
        // Returns false whenever the room is not video live, whatever the message type.
        if (msgEntity == null || !RoomStateHelper.isVideoLive())
            return false;
        return allowedTypes.contains(getEntityViewType(msgEntity));
    }

    // 过滤消息
    private List<MobileSocketEntity> filterMessages(List<MobileSocketEntity> msgEntity) {
        // Outside video live, or for an empty list, the caller's list is returned as is. Otherwise
        // a new list holding only the allowed types is returned, in the original order.
        if (msgEntity == null || msgEntity.size() <= 0 || !RoomStateHelper.isVideoLive())
            return msgEntity;
        List<MobileSocketEntity> tmpList = new ArrayList<>();
        for (MobileSocketEntity entity : msgEntity) {
            if (allowedTypes.contains(getEntityViewType(entity)))
                tmpList.add(entity);
        }
        return tmpList;
    }

    /**
     * Appends messages at the end. Null input is ignored and the backing list is created on first
     * use.
     */
    public void addMessages(List<MobileSocketEntity> msgEntity, boolean isAboveLast) {
        if (msgEntity == null)
            return;
        if (messages == null)
            messages = new LinkedList<>();
        // Filtering runs before setStateAt, so setStateAt receives the count that will actually be
        // added, which may be 0.
        msgEntity = filterMessages(msgEntity);
        setStateAt(msgEntity.size(), isAboveLast);
        // The size is taken after setStateAt's removal and before appending, so it marks where the
        // new items start.
        int previousSize = messages.size();
        messages.addAll(msgEntity);
        // Only this branch notifies the RecyclerView. When isAboveLast is false the caller is left
        // to refresh the view.
        if (isAboveLast)
            notifyItemRangeInserted(previousSize, msgEntity.size());
    }

    // 更新最后一条消息
    public void replaceLastMessage(MobileSocketEntity msgEntity) {
        if (msgEntity == null) {
            return;
        }
        if (messages == null) {
            messages = new LinkedList<>();
        }
        if (shouldShow(msgEntity)) {
            return;
        }
        // Targets the final index, or 0 when the list is empty.
        int update_position = 0;
        if (messages.size() > 0) {
            update_position = messages.size() - 1;
        }
        messages.set(update_position, msgEntity);
        notifyItemChanged(update_position);
    }

    /**
     * insertPosition is only tested against 0. Zero appends at the end, and any other value
     * inserts the batch just before the current last message, which then moves after it.
     */
    public void insertMessages(List<MobileSocketEntity> msgEntity, boolean isAboveLast, int insertPosition) {
        if (msgEntity == null) {
            return;
        }
        if (messages == null) {
            messages = new LinkedList<>();
        }
        msgEntity = filterMessages(msgEntity);
        setStateAt(msgEntity.size(), isAboveLast);
        int previousSize = messages.size();
        // On an empty list this is 0, so the non-zero branch then inserts at the start.
        int lastPosition = previousSize > 0 ? messages.size() - 1 : 0;
        int lastSize = messages.size();
        if (insertPosition == 0) {
            messages.addAll(msgEntity);
        } else {
            // Example: with 5 messages and 2 new ones, they go to indices 4 and 5 and the old last
            // message moves to 6.
            messages.addAll(lastPosition, msgEntity);
        }
        if (isAboveLast) {
            if (insertPosition == 0) {
                notifyItemRangeInserted(lastSize, msgEntity.size());
            } else {
                // lastSize is decremented to the old last index, matching lastPosition: 5 existing
                // messages give 4. An empty list gives -1, which is clamped to 0.
                int insertPos = --lastSize > 0 ? lastSize : 0;
                notifyItemRangeInserted(insertPos, msgEntity.size());
            }
        }
    }

    /**
     * This is the upper limit of stored chat messages, enforced by setStateAt before new ones are
     * added.
     */
    public static final int DEFAULT_MESSAGE_COUNT = 100;


    /**
     * 加入新消息前，超出上限时移除最早的消息
     ***/
    private void setStateAt(int s, boolean n) {
        if (messages != null) {
            int totalSize = messages.size();
            // This is how many old entries must go so that adding s new ones stays within
            // DEFAULT_MESSAGE_COUNT. For example, s = 5 and 98 stored gives 3 removed, leaving 95,
            // and 95 + 5 = 100.
            int remove = s + totalSize - DEFAULT_MESSAGE_COUNT;
            if (remove > 0) {
                if (remove < messages.size()) {
                    // The subList is a live view of messages. It is copied first so that removeAll
                    // does not read the list it is modifying.
                    List<MobileSocketEntity> removeMsg = new ArrayList<>(messages.subList(0, remove));
                    messages.removeAll(removeMsg);
                } else {
                    // When the overflow is at least the whole list, everything is cleared. The
                    // count is capped at the list size so the removed range stays within the items
                    // that existed.
                    remove = messages.size();
                    messages.clear();
                }
                // n is false when the caller does its own notification. The removal is then made
                // silently.
                if (n) {
                    notifyItemRangeRemoved(0, remove);
                }

            }

        }
    }

    public void addEntity(MobileSocketEntity entity) {
        if (messages == null) return;
        // This removes the first stored element equal to entity. If none is stored, indexOf gives
        // -1 and removeAt ignores it.
        int s = messages.indexOf(entity);
        removeAt(s);

    }

    public void removeAt(int position) {
        if (messages == null) return;
        // Out-of-range positions, including -1, are ignored. The single-item notify keeps
        // RecyclerView positions in step with the list.
        if ((position >= 0) && (position < messages.size())) {
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The whole list changes at once, so a full refresh is used instead of a range notify.
     */
    public void clearMessages() {
        if (messages != null) {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    private void appendIcon(int rank, SpannableStringBuilder builder, int size, TextView textView) {
        // Non-positive ranks, or a hidden level-icon setting, add nothing, not even the trailing
        // space. size is in dp and is converted to px for the icon.
        if (rank <= 0 || MobileLiveStaticCache.isLevelIconHidden()) {
            return;
        }
        builder.append(EmojiSpanHelper.createLevelSpan(RankIconUtils.getRankIcon(this.context, rank, textView,
                DisplayUtils.dip2px(this.context, size)), null, rank));
        builder.append(" ");
    }

    private void bindSupportMsg(BroadcastViewHolder holder, MobileSingSupportChatMsg entity, boolean isLarge) {
        if (holder == null || entity == null || entity.content == null) return;

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        SpannableStringBuilder builder = holder.builder;
        // The builder belongs to the holder and is reused on every bind. Both spans and text are
        // cleared so nothing from the previously bound message carries over.
        builder.clearSpans();
        builder.clear();

        builder.append(entity.content.nickName).append(" ");


        String nickName2 = "";
        // If there is no session nickname, an empty name is used instead of a missing value.
        if (UserSession.getUserNickname() != null) nickName2 = UserSession.getUserNickname();
        String songName = "";
        if (entity.content.songName != null) songName = entity.content.songName;
        builder.append("为").append(nickName2)
                .append("演唱的《").append(songName).append("》点了1个赞 ");

        TextPaint textPaint = holder.textView.getPaint();
        SpannableString span = EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(
                R.drawable.fa_ic_sing_support_red), textPaint);
        builder.append(span).append(" ");
        holder.textView.setText(builder);
        // With a transparent highlight, tapping the icon span shows no press highlight.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);


    }


    private void bindAlbumSales(AlbumMsgViewHolder holder, AlbumSalesMsg msg, boolean isLarge) {
        if (holder == null || msg == null || msg.content == null) return;

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        String levetTip = "";
        // Only 1 and 2 have their own labels. Any other level, including 0, reads as 金钻.
        if (msg.content.level == 1)
            levetTip = "白金";
        else if (msg.content.level == 2)
            levetTip = "钻石";
        else
            levetTip = "金钻";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("恭喜主播的《" + msg.content.albumName + "》专辑本周销量突破" + msg.content.albumLevelNum + "张,成为周" + levetTip + "唱片");

        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);


    }

    /**
     * 团战PK MVP 消息
     **/
    private void bindPkMvp(GuideMsgViewHolder holder, GuildPkMvpMsg entity, boolean isLarge) {
        if (entity == null || entity.content == null || holder == null) return;
        SpannableStringBuilder builder = holder.textBuilder;
        builder.clear();

        // The icon uses the same size value as the text, so it lines up with the text height.
        int iconSize = mapSizeLevel(14, isLarge);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        SpannableString span = EmojiSpanHelper.createImageSpan(context, R.drawable.fx_icon_chat_offer, iconSize);
        builder.append(span).append(" ");
        builder.append("恭喜").append(" ")
                .append(entity.content.nickName)
                .append(" ")
                .append("成为本场团战");
        if (entity.content.pkType == 1) {
            builder.append("排位赛");
        } else {
            builder.append("友谊赛");
        }
        builder.append("MVP，共获")
                .append(String.valueOf(entity.content.votes))
                .append("票！");
        // The colour covers the whole text, icon included. The inclusive flags also extend it to
        // anything appended later.
        builder.setSpan(new ForegroundColorSpan(highlightColor), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        // The background follows the adapter's current isCompact here as well as in applyTheme, so
        // a rebind picks up a style change.
        holder.topView.setBackgroundResource(isCompact ? R.drawable.fa_pc_live_room_chat_item_bg : R.drawable.fa_mobile_live_room_chat_item_bg);
        applyMsgStyle(holder.textView);
    }

    /**
     * 团战PK 结果消息
     */
    private void bindPkResult(GuildPkResultHolder holder, GuildPkResultMsg entity, boolean isLarge) {
        if (entity == null || entity.content == null || holder == null) return;
        holder.redNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(10, isLarge));
        holder.blueNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(10, isLarge));
        holder.titleText.setText(String.format("团战%s赛", (entity.content.pkType == 1) ? "排位" : "友谊"));
        holder.resultText.setText(String.format("%d   %d", entity.content.redClanWinRound, entity.content.blueClanWinRound));
        holder.redNameText.setText(entity.content.redClanName);
        holder.blueNameText.setText(entity.content.blueClanName);
        // 状态为1时只显示公会图标，否则显示成员头像
        boolean redClanStatus = (entity.content.redClanStatus == 1);
        boolean blueClanStatus = (entity.content.blueClanStatus == 1);

        // INVISIBLE keeps the space of the hidden part, so the row keeps the same size in logo
        // mode and avatar mode.
        holder.redHeadLayout.setVisibility(redClanStatus ? View.INVISIBLE : View.VISIBLE);
        holder.redLogo.setVisibility(redClanStatus ? View.VISIBLE : View.INVISIBLE);
        holder.blueHeadLayout.setVisibility(blueClanStatus ? View.INVISIBLE : View.VISIBLE);
        holder.blueLogo.setVisibility(blueClanStatus ? View.VISIBLE : View.INVISIBLE);
        // A failure while loading avatars is caught, so the text styling below is still applied.
        try {
            //加载头像
            loadClanAvatars(true, entity.content, holder.redLogo, holder.redHeads);
            loadClanAvatars(false, entity.content, holder.blueLogo, holder.blueHeads);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyMsgStyle(holder.redNameText);
        applyMsgStyle(holder.blueNameText);
        applyMsgStyle(holder.titleText);
        applyMsgStyle(holder.resultText);
    }

    private void loadClanAvatars(boolean isRed, GuildPkResultMsg.Content content, RoundedImageView logoView, ImageView[] heads) {
        if (content == null || logoView == null || heads == null) {
            return;
        }

        // Status 1 loads only the clan emblem. Any other status fills the member avatar slots.
        boolean singleLogo = isRed ? (content.redClanStatus == 1) : (content.blueClanStatus == 1);
        if (singleLogo) {
            String emblem = isRed ? content.redClanIcon : content.blueClanIcon;
            ImageLoader.with(context).load(emblem).into(logoView);
        } else {
            List<GuildPkRoleEntity> roles = content.roles;

            for (int i = 0; i < heads.length; i++) {
                ImageView head = heads[i];
                if (head == null) {
                    continue;
                }

                String avatar = "";
                // The role at index i supplies both the red and the blue avatar for slot i. With
                // no role, or a null role, the URL stays empty and the placeholder shows.
                if (roles != null && roles.size() > i) {
                    GuildPkRoleEntity role = roles.get(i);
                    if (role != null) {
                        avatar = isRed ? role.redUserLogo : role.blueUserLogo;
                    }
                }

                avatar = ImageUrlHelper.getSizedUrl(avatar, "100x100");
                ImageLoader.with(context).load(avatar)
                        .placeholder(R.drawable.fa_default_user_circle)
                        .circle()
                        .border(
                                DisplayUtils.dip2px(context, 1.0F),
                                context.getResources().getColor(R.color.fa_white)
                        )
                        .into(head);
            }
        }
    }

    private void bindStarDiamond(StarDiamondViewHolder holder, StarDiamondMsg entity, boolean isLarge) {
        if (entity == null || entity.content == null || holder == null) return;
        int iconSize = mapSizeLevel(10, isLarge);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // msgType 3 is the expiry notice. Every other type is a congratulation built from
        // popupType and the level.
        if (entity.content.msgType == 3) {
            builder.append("您的星钻积分等多项特权即将于").append(entity.content.lostDate).append("逾期，前往星钻俱乐部查看详情");
        } else {
            builder.append("恭喜 ").append(entity.content.nickName);
            if (entity.content.popupType == 3) {
                builder.append(" 点亮星钻俱乐部特权，当前等级为星钻");
            } else if (entity.content.popupType == 2) {
                builder.append(" 在星钻俱乐部成功升级为星钻");
            } else if (entity.content.popupType == 1) {
                builder.append("加入星钻俱乐部，当前等级为星钻");
            }
            // Level 99 is shown as 王者; every other level is shown as its number.
            builder.append(entity.content.starvipLevel == 99 ? "王者" : String.valueOf(entity.content.starvipLevel));
            builder.append("，前往了解更多专属特权");
        }

        SpannableString span2 = EmojiSpanHelper.createImageSpan(context, R.drawable.fa_liveroom_chat_icon_geshouarrow, iconSize);
        builder.append(" ").append(" ")
                .append(span2);
        // The listener is replaced on each bind, so a reused row always opens for its current
        // message.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap inside the throttle window only resets the large text and does not open
                // the page.
                if (!ClickThrottle.tryAcquireEvery300ms()) {
                    resetLargeText();
                    return;
                }
                //跳星钻界面
                AccountJumpHelper.startWebPage(context, AppConstants.getStarDiamondUrl(), "", true, false, true);
            }
        });
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    /**
     * 增加上榜提示
     **/
    private void bindGetOnHour(BroadcastViewHolder holder, GetOnHourListMsg entity, boolean isLarge) {
        // The builder is cleared before the checks below. On an early return the row is left
        // without new text.
        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();

        if (entity == null || entity.content == null) return;

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));

        GetOnHourListMsg.Content content = entity.content;
        if (StringUtils2.isEmpty(content.nickName)) return;
        String areaName;
        if (content.inCountry == 1) {
            areaName = "全国";
        } else {
            areaName = content.converAreaName();
        }
        // If the area name comes back empty, 小时 is used in its place.
        if (TextUtils.isEmpty(areaName)) areaName = "小时";
        try {
            // The format arguments are nickname, area, rank. A formatting error is caught, and the
            // builder then stays empty.
            builder.append(context.getString(R.string.fa_hour_list_get_on_tips,
                    content.nickName,
                    areaName,
                    content.rank));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    /**
     * 增加冲榜提示
     **/
    private void bindRushHour(BroadcastViewHolder holder, RushHourListMsg entity, boolean isLarge) {

        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();

        if (entity == null || entity.content == null) return;

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));
        RushHourListMsg.Content content = entity.content;
        if (StringUtils2.isEmpty(content.nickName)) return;
        String areaName;
        if (content.inCountry == 1) {
            areaName = "全国";
        } else {
            // A blank areaName gives an empty area without calling converAreaName. Unlike the
            // get-on tip, there is no fallback text.
            areaName = TextUtils.isEmpty(content.areaName) ? "" : content.converAreaName();
        }
        try {
            // The format arguments are diffPreCoin, nickname, area, in that order.
            builder.append(context.getString(R.string.fa_hour_list_rush_tips,
                    content.diffPreCoin,
                    content.nickName,
                    areaName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextPaint textPaint = holder.textView.getPaint();
        SpannableString span = EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(R.drawable.fa_sysmsg_row_icon_blue), textPaint);
        builder.append(" ");
        builder.append(span);
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }


    /**
     * 歌曲评论消息，非本人发出的消息点击后延迟通知监听
     */
    private void bindCommentSong(BroadcastViewHolder broadcastViewHolder, CommentSongMsg entity, boolean isLarge) {
        if (broadcastViewHolder == null || entity == null) return;
        final boolean owner;
        final CommentSongMsg msg = entity;
        broadcastViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isLarge));

        broadcastViewHolder.builder.clear();
        broadcastViewHolder.builder.append(msg.getKgName());
        broadcastViewHolder.builder.append(" ");
        broadcastViewHolder.builder.append(msg.getContent());

        // The message counts as the current user's own when its kgId equals the session id. Own
        // messages get no arrow icon and their taps never notify.
        owner = msg.getKgId() == UserSession.getKugouId();
        if (!owner) {
            TextPaint textPaint = broadcastViewHolder.textView.getPaint();
            SpannableString span = EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(R.drawable.fa_sysmsg_row_icon_blue), textPaint);
            broadcastViewHolder.builder.append(" ").append(span).append(" ");
        }
        broadcastViewHolder.textView.setText(broadcastViewHolder.builder);
        applyMsgStyle(broadcastViewHolder.textView);

        broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap (throttle acquired, or no notification pending) schedules the
                // notification 350 ms later, just past the 300 ms throttle window. A second tap
                // inside that window while one is pending takes the else branch and cancels it, so
                // a double tap never notifies.
                if (ClickThrottle.tryAcquireEvery300ms() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickState = 0;
                            // The owner check is repeated here, so the commenter's own messages
                            // never reach the listener even though the row is still clickable.
                            if (messageListener == null || owner) return;
                            messageListener.onMessageClick(msg);
                        }
                    }, 350);

                } else {
                    // This drops every pending callback and message on the shared handler, not
                    // only this row's runnable. clickState stays 1 afterwards, so the next tap
                    // only proceeds once the throttle admits it.
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }
        });
    }


    // 大字版开启时，将字号映射为放大后的字号
    public static int mapSizeLevel(int level, boolean unLive) {
        if (unLive) {
            switch (level) {
                case 11:
                    return 14;
                case 12:
                    return 15;
                case 13:
                    return 16;
                case 9:
                    return 12;
                case 10:
                    return 13;
                case 16:
                case 14:
                    level = 18;
                    break;
                default:
                    level = 0;
                    break;

            }
        }

        return level;
    }

    /**
     * Needs MarginLayoutParams. The margin from ChatLayoutHelper is in dp and is converted to
     * pixels here.
     */
    private void applyRightMargin(View v) {
        if (!ChatLayoutHelper.isEnabled()) {
            return;
        }
        if (v == null || v.getContext() == null || !(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int mid = 0;
        if (ChatLayoutHelper.isEnabled()) {
            mid = ChatLayoutHelper.getRightMargin();
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.rightMargin = DisplayUtils.dip2px(v.getContext(), mid);
        v.setLayoutParams(params);
    }

    public void setActionCallback(ActionListener clickListener) {
        this.clickListener = clickListener;

    }

    public void setSocketListener(MobileMsgManager policy) {
        this.gameEventPolicy = policy;
    }

    public void refreshOnResume() {
        // compactMode is set only after the program row opened its link, so each jump causes at
        // most one status reload.
        if (compactMode) {
            //自己如果是登录态的按正常流程处理，如果未登录则不处理
            if (UserSession.hasLoginInfo()) {
                loadProgramStatus();
            }
            compactMode = false;
        }
    }

    private void loadProgramStatus() {
        ProgramInfoProtocol protocol = new ProgramInfoProtocol(context);
        protocol.request(MobileLiveStaticCache.getRoomId(), UserSession.getKugouId(), new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                onProgramStatus((ProgramInfoEntity) response);
            }

            public void onProgramStatus(ProgramInfoEntity response) {
                // Replies for another program, or replies that arrive before any program row was
                // bound, are dropped. Only the booking status is copied before the list rebinds.
                if (response != null && programInfo != null && response.getProgramId() == programInfo.getProgramId()) {
                    programInfo.setBookStatus(response.getBookStatus());
                    notifyDataSetChanged();
                }
            }

            // On failure the booking status stays as it was last bound.
            @Override
            public void onFail(Integer status, String msg) {
            }

            @Override
            public void onNetworkError() {

            }
        });
    }


    public static class GuildPkResultHolder extends BaseMsgHolder {
        RoundedImageView redLogo;
        RoundedImageView blueLogo;
        public TextView redNameText;
        public TextView blueNameText;
        public TextView titleText;
        public TextView resultText;
        View redHeadLayout;
        View blueHeadLayout;
        /**
         * Three avatar slots per side, filled by index 0 to 2.
         */
        ImageView[] redHeads = new ImageView[3];
        ImageView[] blueHeads = new ImageView[3];

        public GuildPkResultHolder(View itemView) {
            super(itemView);
            redLogo = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_logo);
            blueLogo = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_logo);
            redNameText = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_name);
            blueNameText = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_name);
            titleText = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_guild_title);
            resultText = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_guild_result);
            redHeadLayout = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_head_layout);
            blueHeadLayout = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_head_layout);
            redHeads[0] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_red_head1);
            redHeads[1] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_red_head2);
            redHeads[2] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_red_head3);
            blueHeads[0] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head1);
            blueHeads[1] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head2);
            blueHeads[2] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head3);
            Typeface typeface = TextStyleHelper.getInstance(itemView.getContext()).getTypeface();
            // The default typeface stays when the helper returns none.
            if (typeface != null) {
                resultText.setTypeface(typeface);
            }
        }
    }

    public static class FollowMsgHolder extends BaseMsgHolder {

        public MobileFollowMsg followMsg;
        private TextView msgText;
        private View topBar;
        private View textBgFirst;
        private View textBgSecond;
        private RoundedImageView intimacyBg;
        private SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public FollowMsgHolder(View itemView) {
            super(itemView);
            msgText = itemView.findViewById(R.id.fa_sys_msg);
            topBar = itemView.findViewById(R.id.fa_top);
            textBgFirst = itemView.findViewById(R.id.fa_sys_text_bg_0);
            textBgSecond = itemView.findViewById(R.id.fa_sys_text_bg_1);
            intimacyBg = (RoundedImageView) itemView.findViewById(R.id.fa_sys_text_intimacyvo_bg_2);
        }

        @Override
        public void applyTheme(boolean pc) {
            // followMsg must be set before the theme is applied; without it nothing changes.
            if (followMsg == null) {
                return;
            }
            // An enter-room message takes priority over follow content. With neither, only the
            // highlighter runs.
            if (followMsg.enterRoomMsg != null) {
                topBar.setBackgroundResource(R.color.fa_transparent);
                EnterRoomMsgHelper.applyItemBackground(msgText, textBgFirst, textBgSecond, intimacyBg, followMsg.enterRoomMsg, pc);
            } else if (followMsg.content != null) {//关注
                // The layers passed to enter-room styling are hidden for a follow message, so a
                // recycled holder that showed an enter-room message does not keep them.
                if (textBgFirst != null) {
                    textBgFirst.setVisibility(View.GONE);
                }
                if (textBgSecond != null) {
                    textBgSecond.setVisibility(View.GONE);
                }
                if (intimacyBg != null) {
                    intimacyBg.setVisibility(View.GONE);
                }
                if (pc) {
                    topBar.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                    msgText.setTextColor(msgText.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
                } else {
                    topBar.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                    msgText.setTextColor(msgText.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
                }
            }
            TextHighlighter.apply(pc, msgText);
        }

    }


    private void bindProgramInfo(ProgramInfoViewHolder holder, ProgramInfoMsg programInfoMsg, boolean unLive) {
        if (holder == null || programInfoMsg == null || programInfoMsg.getProgramInfoEntity() == null) {
            return;
        }

        // Kept in a field so a later booking-status reply can be matched against the program this
        // row shows.
        final ProgramInfoEntity entity = this.programInfo = programInfoMsg.getProgramInfoEntity();


        holder.tagView.setText(entity.getProgramTag());
        holder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(9, unLive));
        holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, unLive));
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(12, unLive));
        holder.dispointNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(12, unLive));
        holder.dispointStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(12, unLive));


        ImageLoader.with(context).load(entity.getProgramPic()).placeholder(R.drawable.fa_program_info_default_icon).into(holder.logoView);
        holder.titleView.setText(entity.getProgramTitle());


        StringBuilder builder = new StringBuilder();

        // Start and end times are in seconds. The long literal keeps the millisecond product out
        // of int range, which any value above 2,147,483 seconds would exceed. The text is the
        // start day and time, then "-" and the end time, with no end date.
        builder.append(DateUtils.format("MM月dd日", entity.getStartTime() * 1000L))
                .append(" ")
                .append(DateUtils.format("HH:mm", entity.getStartTime() * 1000L))
                .append("-")
                .append(DateUtils.format("HH:mm", entity.getEndTime() * 1000L));
        holder.timeView.setText(builder);

        holder.dispointNumText.setText(context.getString(R.string.fa_program_info_book_num, entity.getBookNum()));

        // Booked and not-booked states swap both the background and the label.
        if (entity.isBooked()) {
            holder.dispointStatusText.setBackgroundResource(R.drawable.fa_shape_626262_100);
            holder.dispointStatusText.setText(context.getString(R.string.fa_program_info_booked));
        } else {
            holder.dispointStatusText.setBackgroundResource(R.drawable.fa_program_info_book_btn_bg);
            holder.dispointStatusText.setText(context.getString(R.string.fa_program_info_book));
        }

        holder.dispointStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single and double taps share this handler. A tap the throttle admits queues the
                // click action for 350 ms and sets clickState to 1. clickState goes back to 0 when
                // the action runs. The delay is longer than the 300 ms window in the throttle's
                // name, so a second tap the throttle turns away still finds the first action
                // queued.
                if (ClickThrottle.tryAcquireEvery300ms()) {
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (messageListener != null) {
                            messageListener.onMessageClick(programInfoMsg);
                        }
                    }, 350);
                } else {
                    // A second tap while an action is queued counts as a double tap: the queued
                    // action is dropped and large text is toggled instead.
                    // removeCallbacksAndMessages(null) clears every pending callback on this
                    // handler, not only this row's. If nothing is queued, the tap starts a fresh
                    // single tap.
                    if (clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                    } else {
                        clickState = 1;
                        getHandler().postDelayed(() -> {
                            clickState = 0;
                            if (messageListener != null) {
                                messageListener.onMessageClick(programInfoMsg);
                            }
                        }, 350);
                    }
                }
            }
        });

        // Same single and double tap handling as the booking button. A single tap opens the
        // program link only when one is present.
        holder.itemView.setOnClickListener(v -> {
            if (ClickThrottle.tryAcquireEvery300ms()) {
                clickState = 1;
                getHandler().postDelayed(() -> {
                    clickState = 0;
                    if (!TextUtils.isEmpty(entity.getSkipUrl())) {
                        AccountJumpHelper.openUrl(context, entity.getSkipUrl());
                        // Flags the jump so the next refreshOnResume reloads the booking status.
                        compactMode = true;
                    }
                }, 350);
            } else {
                if (clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                } else {
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (!TextUtils.isEmpty(entity.getSkipUrl())) {
                            AccountJumpHelper.openUrl(context, entity.getSkipUrl());
                            compactMode = true;
                        }
                    }, 350);
                }
            }
        });

        // Assumes the row's params come from the RecyclerView. The right margin is cleared only
        // when ChatLayoutHelper is disabled, so its margin is kept while it is enabled.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.leftMargin = 0;
        if (!ChatLayoutHelper.isEnabled()) {
            lp.rightMargin = 0;
        }


        holder.itemView.setLayoutParams(lp);
        applyMsgStyle(holder.tagView);
        applyMsgStyle(holder.timeView);
        applyMsgStyle(holder.titleView);
        applyMsgStyle(holder.dispointNumText);
        applyMsgStyle(holder.dispointStatusText);
    }

    private void bindTopicNotice(BroadcastViewHolder holder, TopicNoticeMsg topicNoticeMsg, boolean unLive) {
        // Only finish-type notices are drawn. Any other type returns before the holder is touched.
        if (holder == null || topicNoticeMsg == null || !topicNoticeMsg.isFinishType()) {
            return;
        }


        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, unLive));
        holder.textView.setText(topicNoticeMsg.getNoticeStr(context));
        applyMsgStyle(holder.textView);

    }


    private void bindComplain(BroadcastViewHolder holder, final MobileChatComplainMsg topicCompilainMsg, boolean unLive) {
        if (holder == null || topicCompilainMsg == null || topicCompilainMsg.msg == null) {
            return;
        }

        // The builder is reused across binds of a recycled holder, so it is cleared before the new
        // message is appended.
        holder.builder.clear();
        holder.builder.append(topicCompilainMsg.msg);

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, unLive));

        TextPaint tp = holder.textView.getPaint();
        SpannableString spanString = EmojiSpanHelper.createIconSpan(context.getResources().getDrawable(R.drawable.fa_sysmsg_row_icon_blue), tp);
        // The icon follows the message text, with a space on each side.
        holder.builder.append(" ").append(spanString).append(" ");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same single and double tap handling as the program booking button.
                if (ClickThrottle.tryAcquireEvery300ms()) {
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (messageListener != null) {
                            messageListener.onMessageClick(topicCompilainMsg);
                        }
                    }, 350);
                } else {
                    if (clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                    } else {
                        clickState = 1;
                        getHandler().postDelayed(() -> {
                            clickState = 0;
                            if (messageListener != null) {
                                messageListener.onMessageClick(topicCompilainMsg);
                            }
                        }, 350);
                    }
                }
            }
        });
        holder.textView.setText(holder.builder);
        applyMsgStyle(holder.textView);
    }

    private int userNameColor;

    public int getUserNameColor() {
        return userNameColor;
    }

    public int getContentColor() {
        return contentColor;
    }

    public int getUserNameVipColor() {
        return userNameVipColor;
    }

    public int getContentVipColor() {
        return contentVipColor;
    }

    // 切换大字版状态，fromMenu 为 true 时来自更多菜单按钮，否则来自双击
    public void toggleLargeText(boolean fromMenu) {
        // When large text is disabled for the room nothing happens, including the toast and the
        // statistics.
        if (!MobileLiveStaticCache.isLargeTextDisabled()) {
            boolean enabled = SpHelper.get(AppContextHolder.getContext(), "large_text_state",
                    Boolean.valueOf(false));
            // The state code reports the value being switched to: "1" when turning on, "2" when
            // turning off.
            String state;
            if (enabled) {
                state = "2";
            } else {
                state = "1";
            }
            if (fromMenu) {
                if (enabled) {
                    FxToast.show(AppContextHolder.getContext(), "大字版已关闭", 0, 1);
                } else {
                    FxToast.show(AppContextHolder.getContext(), "大字版已开启", 0, 1);
                    // Only turning large text on from the menu is reported to the server.
                    new ReportStarBehaviorProtocol().report(14, new EmptyCallback());
                }
                StatisticsHelper.onEvent(AppContextHolder.getContext(),
                        "fx3_star_live_more_bigfont_btn_click", state);
            } else {
                StatisticsHelper.onEvent(AppContextHolder.getContext(),
                        "fx3_star_live_caption_double_click", state);
            }
            // The stored flag flips, and the list rebinds, only while a message list exists.
            if (messages != null) {
                SpHelper.put(AppContextHolder.getContext(), "large_text_state", Boolean.valueOf(!enabled));
                // notifyDataSetChanged throws IllegalStateException if called while the
                // RecyclerView is computing layout or scrolling. The error is logged, and the
                // stored flag keeps its new value.
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.log(e.toString());
                }
            }
        }
    }

    protected boolean isLargeTextEnabled() {
        // Reads the "large_text_state" preference, which is false when it has never been set.
        return (boolean) SpHelper.get(AppContextHolder.getContext(), "large_text_state", Boolean.FALSE);
    }

    /**
     * Flips the setting and records it as a double tap, since fromMenu is false.
     */
    public void resetLargeText() {
        toggleLargeText(false);
    }

    // 在 0dp 与 10dp 之间切换右边距
    public static void adjustRightMargin(boolean removeMargin, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (removeMargin && params.rightMargin == DisplayUtils.dip2px(AppContextHolder.getContext(), 10.0F)) {
            params.rightMargin = DisplayUtils.dip2px(AppContextHolder.getContext(), 0.0F);
            view.setLayoutParams(params);
        } else if (!removeMargin && params.rightMargin == DisplayUtils.dip2px(AppContextHolder.getContext(), 0.0F)) {
            params.rightMargin = DisplayUtils.dip2px(AppContextHolder.getContext(), 10.0F);
            view.setLayoutParams(params);
        }
    }

    /**
     * Every text view in a bound row goes through the highlighter with the adapter's isCompact
     * flag.
     */
    private void applyMsgStyle(TextView view) {
        TextHighlighter.apply(isCompact, view);
    }

    /**
     * Out-of-range positions and non-chat messages are ignored. Zeroing consumeTime rebinds only
     * that row.
     */
    public void resetConsumeTime(int position) {
        if (position >= 0 && position < messages.size()) {
            MobileSocketEntity entity = messages.get(position);
            if (entity instanceof MobileChatMsg) {
                MobileChatMsg.Content content = ((MobileChatMsg) entity).content;
                if (content != null) {
                    content.consumeTime = 0L;
                    notifyItemChanged(position);
                }
            }
        }
    }

    public interface ChatMsgClickListener {
        void onChatMsgClick(MobileChatMsg msg, int position);
    }

    public interface Callback {
        void onCallback();
    }

    // clickState 的取值
    private static final int NORMAL = 0;
    private static final int CLICKING = 1;
    private int pcTextColor;
    private int mobileTextColor;
    private int linkTextColor;
    private int lastPosition;

    public static class PlainSysMsgViewHolder extends ChatViewHolder {

        public PlainSysMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class SysMsgWithSenderViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        View topView;
        MobileMsgManager.MessageListener senderHelper;

        public SysMsgWithSenderViewHolder(View itemView, MobileMsgManager helper) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class ChatContentViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();

        public ChatContentViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ChatContentPlainViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();

        public ChatContentPlainViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    public static class ContentTextWhiteViewHolder extends ChatViewHolder {
        public ContentTextWhiteViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class LuckViewHolder extends ChatViewHolder {

        SpannableStringBuilder spanText;

        /**
         * As in the other shadow holders, a zero radius removes the mobile shadow when the theme
         * switches to PC.
         */
        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                textView.setShadowLayer(0f, 0, 0f, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setShadowLayer(2f, 0, 2f, textView.getResources().getColor(R.color.fa_default_theme_primary_black_color));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }

        protected LuckViewHolder() {
            super(null);
        }
    }

    public static class SysShadowMsgViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        View topView;

        public SysShadowMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        /**
         * The PC branch clears the shadow with a zero radius because holders are reused. A holder
         * themed for mobile earlier would otherwise keep the black shadow.
         */
        @Override
        public void applyTheme(boolean isPc) {
            if (isPc) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setShadowLayer(0, 0, 0, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setShadowLayer(1f, 0, 1f, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    /**
     * Non-static because the click callbacks read the adapter's clickState, listener, messages and
     * handler. clickState is one field shared by every holder, so a tap pending on one row affects
     * the others.
     */
    public class PkActionViewHolder extends ChatViewHolder {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        View topView;
        ChatClickHelper pkTimerUp;
        ChatClickHelper pkTimerDown;

        public PkActionViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            topView = itemView.findViewById(R.id.fa_top);
            this.pkTimerUp = new ChatClickHelper(0L, "", new ChatClickHelper.ClickCallback() {
                @Override
                public void onClick(ChatClickHelper timer) {
                    // A first tap, or any tap once the 300 ms throttle allows it, defers the
                    // action by 350 ms so a quick second tap can still cancel it. A second tap
                    // inside the window while CLICKING takes the else branch instead.
                    if (ClickThrottle.tryAcquireEvery300ms() || clickState != CLICKING) {
                        clickState = CLICKING;
                        getHandler().postDelayed(() -> handleClick(timer), 350L);
                    } else {
                        // Passing null clears every pending callback and message on the adapter's
                        // handler, not only this row's deferred click. After that the single-click
                        // action never runs and the large text is reset.
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                    }
                }

                // Runs 350 ms after the tap. clickState goes back to NORMAL first, so the next tap
                // starts a fresh cycle even when the guards below skip the listener.
                private void handleClick(ChatClickHelper timer) {
                    clickState = NORMAL;
                    //挂起事件在连击时立刻被移除
                    //此时在此执行挂起事件
                    if (timer.getId() > 0L && listener != null) {
                        // The position is read when the delayed click runs, not when the tap
                        // happened. The bounds check covers a holder that is no longer bound (-1)
                        // and a list that shrank during the 350 ms delay.
                        int position = getAdapterPosition();
                        if (position >= 0 && position < messages.size()) {
                            // The cast expects every row bound to this holder type to hold a
                            // MobilePKActionMsg. isStarVipHide then suppresses the click for
                            // hidden entries.
                            MobilePKActionMsg message = (MobilePKActionMsg) messages.get(position);
                            if (!message.content.isStarVipHide) {
                                listener.onEntityClick(message);
                            }
                        }
                    }
                }
            });
            // Same tap and cancel cycle as pkTimerUp, but it reports onEntityLongClick. It does no
            // cast and no isStarVipHide check, so any entity type at the position is passed on.
            pkTimerDown = new ChatClickHelper(0L, "", new ChatClickHelper.ClickCallback() {
                @Override
                public void onClick(ChatClickHelper timer) {
                    if (ClickThrottle.tryAcquireEvery300ms() || clickState != CLICKING) {
                        clickState = CLICKING;
                        getHandler().postDelayed(() -> handleClick(timer), 350L);
                    } else {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                    }
                }

                private void handleClick(ChatClickHelper timer) {
                    clickState = NORMAL;
                    if (timer.getId() > 0L && listener != null) {
                        int position = getAdapterPosition();
                        if (position >= 0 && position < messages.size()) {
                            listener.onEntityLongClick(messages.get(position));
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one line of prizes by loading gift icons one at a time. Each callback appends
     * prize[index], moves index forward and starts the next load. The text is set only after the
     * last prize. prizes must hold an entry at index, so an empty list throws on the first get.
     */
    public class PrizeLoadCallback extends ImageLoadCallback {
        TextView textView;
        SpannableStringBuilder spanText;
        List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> prizes;
        int index;

        public PrizeLoadCallback(TextView textView, SpannableStringBuilder spanText, List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> list, int index) {
            this.textView = textView;
            this.spanText = spanText;
            prizes = list;
            this.index = index;
        }

        /**
         * A failed load still appends the name and count, without an icon, so the chain goes on.
         * When faStopLoad is true it returns at once: nothing more is appended, and setText is
         * never called for this line.
         */
        @Override
        public void onError(boolean faStopLoad) {
            super.onError(faStopLoad);
            if (faStopLoad)
                return;
            //忽略错误，补全字符串
            ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity prize = prizes.get(index);
            spanText.append(prize.giftName);
            // numType 2 appends 天 after the count. For giftName "A" and giftNum 3 this gives
            // "Ax3天"; any other numType gives "Ax3".
            if (prize.numType == 2)
                spanText.append("x" + prize.giftNum + "天");
            else
                spanText.append("x" + prize.giftNum);
            // The pre-increment moves to the next prize before the size check. With 2 prizes,
            // index 0 appends "，" and loads index 1, and index 1 ends with setText.
            if (++index < prizes.size()) {
                spanText.append("，");
                loadGiftIcon(textView, spanText, prizes, index);
            } else {
                textView.setText(spanText);
            }
        }

        @Override
        public void onResult(Object obj) {
            appendPrizeIcon((Bitmap) obj);
        }

        /**
         * The icon sits between the name and the count. For giftName "A", giftNum 3 and numType 1
         * the result is "A", the icon, then "x3".
         */
        public void appendPrizeIcon(Bitmap result) {
            ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity prize = prizes.get(index);
            spanText.append(prize.giftName);
            //转换 bitmap -> image link
            SpannableString link = EmojiSpanHelper.createImageSpan(context, new BitmapDrawable(context.getResources(), result), 14);
            spanText.append(link);
            if (prize.numType == 2)
                spanText.append("x" + prize.giftNum + "天");
            else
                spanText.append("x" + prize.giftNum);
            if (++index < prizes.size()) {
                spanText.append("，");
                loadGiftIcon(textView, spanText, prizes, index);
            } else {
                textView.setText(spanText);
            }
        }
    }

}
