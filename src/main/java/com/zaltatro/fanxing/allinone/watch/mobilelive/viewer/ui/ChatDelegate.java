package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.MemoryCacheUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResourceHelper;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.event.LayoutChangeEvent;
import com.zaltatro.fanxing.allinone.common.widget.event.ScreenSizeEvent;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.dialog.TeamApplyJoinInDialog;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.FansChatMsg;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ChatRecyclerView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.BaseChatAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FlyingCowGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileIdentifySingMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatClickEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.KeyboardStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ScreenModeChangeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgQueueHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HeartbeatHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomTimerManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventCenter;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardMsg;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardMsgListener;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ViewerEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomEventListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomLayoutListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomModeListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.RoomStateObserver;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaEventListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomPanelDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.MobileViewerPanel;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.MobileChatAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.report.ErrorReporter;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.EnterRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.IdentifySingEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.TitleEnterMsgEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.EnterMsgEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveInfoEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.horizontal.helper.HorizontalGameHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.VideoSizeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SocketMsgFilter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SongListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.VideoLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol.TitleEnterProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomLayoutHelper;
import android.os.Build;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanLevelUpMessage;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketOpenMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ChallengeRefundEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ChallengeStartOrEndEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.DanceOrderStatusChangeEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.KoiGiftWinMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.OldFriendRecallEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.PKBoxMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceRefundEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceStartOrEndEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.StarSendMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.VirtualUserEnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.ChatNewClothesEntity;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceProtocolManager;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg;
import com.zaltatro.fanxing.allinone.watch.gift.agent.GiftDto;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardCustomMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardOpenMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardRankMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity.FloatBottleEnterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ReceivePropsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.StarUpEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatReceiveMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMarinesOpenMsg;
import com.zaltatro.fanxing.allinone.watch.miniprogram.socket.MPSystemMessage;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumCrowdfundingMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumSalesMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllRecomSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeExtMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatLimitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatShopBuyProductMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CollectSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CombinedVipMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.DiversionAwardPromptMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.EmotionMessageBoardMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetFxAppGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetOnHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GiftLotteryMSg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GiftNamingSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkResultMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.HoursTopRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MPGameProgressChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MiniProgramInvitationMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileActivieLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBusinessVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBuyRichLevelMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileClipDollMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileEnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGiftLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGuideSendGiftEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileKugouliveStorageTicketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSendGiftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportButtonMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportCountMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongGiftNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongSheetGiftMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileStarFollowerMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileStarFollowerSpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MysteryTipsMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PKAdditionConfigMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomBecomeVipEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomHostGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomReachVipStandardEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomUserFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkVoteGiftFirstMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongListFinishSingEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongPriceModifiedMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarDiamondMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarOpenMessageMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodEnterMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodRobbingSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodSendCoinNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodVieCoinSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.XunbaoCritTipsMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.StarCardGameHelper;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrRelationUpgradeEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrRelationUpgradeMsg;
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicCorrectEntity;
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicRefreshEntity;
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicVoteEntity;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchdogReporter;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.watch.follow.RoomFollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomRankEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomSocketStarLightEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatBuyMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserSwitch;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FxSongSquareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatFoldEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatResetEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.LiveLayoutEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SystemEvent;
import com.zaltatro.fanxing.allinone.watch.randomnames.entity.LocalRandomNicknameMsg;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import android.os.Bundle;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.helper.FollowBiHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.BooleanEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.UrlEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.WorShipEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftGuideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardRoomActions;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.singer.SingerIntroMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongSingMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OcGuideFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OcGuideSubscribeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarTaskUpdateMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TopicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerPanelEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import java.util.Map;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.TextView;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.socket.entity.proto.ChatProto;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.protocol.header.ProtocolHeaderManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.ChatMsgParser;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.HistoryChatLoadedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomStateListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepoManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.ChatPanel;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgCache;
import com.zaltatro.fanxing.enterproxy.Source;
import java.util.HashMap;
import org.apache.http.Header;
import org.json.JSONArray;
import com.zaltatro.fanxing.allinone.common.utils.ToastHelper;
import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftEventHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.WannaListenOrderEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.NameplateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomEventListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.flyincow.entity.FlyCowGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileExt;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserCardInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.ChatIconStateEvent;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import android.content.DialogInterface;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.utils.DelayLoadingHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.ChatFollowRemindEntity;
import com.zaltatro.fanxing.allinone.watch.fansteam.event.ChatFollowRemindEvent;
import com.zaltatro.fanxing.allinone.watch.fansteam.event.LightPlateResultEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.RealSendGiftEvent;
import com.zaltatro.fanxing.allinone.watch.giftstore.GiftStoreOpenEvent;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.data.GiftInfoLoader;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FansInfoChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FollowRemindMsg;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;
import com.zaltatro.fanxing.base.event.BaseResultEvent;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.InteractiveGiftMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SongGiftNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.event.FansChatMsgEvent;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.LoveYouGiftGuideEntity;
import com.zaltatro.fanxing.allinone.watch.guard.event.GuardClearEvent;
import com.zaltatro.fanxing.allinone.watch.guard.event.GuardMsgEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SendGiftGuideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.PkMessageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FansInfoUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetRedPacketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyMicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SendRedPacketMsg;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomStateEvent;
import com.zaltatro.fanxing.allinone.watch.report.StatOnceManager;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.BookProgramProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.CancelBookProgramProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ProgramInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.AppJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkAdditionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.AutoFollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ChatInsertEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event.GameStatus;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatScrollEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerEvent;
import com.zaltatro.fanxing.guide.download.entity.AppDownloadInfo;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import com.zaltatro.fanxing.allinone.adapter.HostAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomStatusListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaStateListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomUiDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MPChatInputStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.ChatListCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.ChatViewCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatInteractSocketEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class ChatDelegate extends LiveRoomMediaBase implements SocketMessageListener, LiveRoomListenerF, PageReadyListener, LiveRoomLifecycleListener, LiveRoomCommonListener, LiveRoomMediaListener, SuspendWidgetDelegate.ChatPanelListener, BaseChatAdapter.OnGiftClickListener, BaseChatAdapter.OnFollowListener, BaseChatAdapter.OnSendListener, BaseChatAdapter.OnTipListener, BaseChatAdapter.OnAvatarClickListener, BaseChatAdapter.OnChatActionListener, BaseChatAdapter.OnRoomJumpListener, BaseChatAdapter.OnNoticeListener, BaseChatAdapter.OnShareListener, BaseChatAdapter.OnLoginListener, BaseChatAdapter.OnMessageListener, MobileSocketListener, MobileSocketListener.MessageListener, MobileMsgManager, SocketCallback, RoomEventListener, RoomLayoutListener, RoomModeListener, RoomStateObserver, MediaEventListener, RoomPanelDelegate.Callback, MobileChatAdapter.OnTipListener, MobileChatAdapter.OnFollowListener, MobileChatAdapter.OnSendListener, MobileChatAdapter.OnGiftClickListener, MobileChatAdapter.OnAvatarClickListener, MobileChatAdapter.OnMessageListener, MobileChatAdapter.OnRoomJumpListener, MobileChatAdapter.OnNoticeListener, MobileChatAdapter.OnShareListener, MobileChatAdapter.OnLoginListener, MobileChatAdapter.OnMessageCallback, SuspendWidgetDelegate.VisibilityListener, com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomStateListener, com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomStatusListener, MobileSocketListener.Callback, ChatPanel.ChatPanelListener, MobileSocketListener.MsgHandler, LiveRoomEventListener, MobileMsgManager.MessageListener, MobileMsgManager.Callback, RoomLifecycleListener, RoomStatusListener, MediaStateListener, RoomUiDelegate.Listener, MobileChatAdapter.OnItemClickListener, MobileChatAdapter.OnItemLongClickListener, MobileChatAdapter.OnNameClickListener, MobileChatAdapter.OnLinkClickListener, MobileChatAdapter.OnReplyClickListener, MobileChatAdapter.OnFollowClickListener, MobileChatAdapter.OnBadgeClickListener, MobileChatAdapter.OnImageClickListener, MobileChatAdapter.OnContentClickListener, ChatListCallback, ChatListCallback.ScrollListener, ChatViewCallback {
    private static HashSet<Long> roomIds = new HashSet<>();
    private HeartbeatHelper bubbleHelper;
    private boolean isFirstLoad;
    private int chatMode;
    private TeamApplyJoinInDialog teamApplyDialog;
    private View contentView;
    private long lastGiftGuideTime;
    private int rightPanelWidth;
    private ImageView foldButton;
    private boolean chatListShown;
    private FixLinearLayoutManager layoutManager;
    private long roomId;
    private RelativeLayout chatLayout;
    private View anchorView;
    private GlobalLayoutHelper commonHelper;
    private ChatRecyclerView chatRecyclerView;
    private BaseChatAdapter chatAdapter;
    private ValueAnimator heightAnimator;
    private ValueAnimator alphaAnimator;
    private ValueAnimator hideSmallAnimator;
    private ValueAnimator fadeShowAnimator;
    private boolean chatInputShowing;
    private View chatContainer;
    private boolean allowScrollSwitch = true;
    private boolean isEnabled = true;
    private long lastShowTime = 0;
    public boolean isActive = false;
    public long lastMsgTime = 0;
    private MobileIdentifySingMsg identifySingMsg = new MobileIdentifySingMsg();
    private volatile boolean isIdle = true;
    private boolean isMsgLocked = false;
    private boolean isReady = false;
    private int selectedPosition = -1;
    private long lastEventTime = -1L;
    private boolean isScrolling = false;
    private int bannerHeight = 0;
    private boolean hasBroadcast = false;
    private boolean fadeDisabled = false;
    private boolean artPkSeatShown = false;
    private boolean gamePkOnTop = false;
    private int animatedOffset = 0;
    private boolean isPaused = false;
    private Runnable measureRunnable = new Runnable() {
        @Override
        public void run() {
            // Takes the larger side so the result is the same in either orientation. For example,
            // 1080x2340 gives 2340.
            if (anchorView != null) {
                updateChatHeight(Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth()));
            }
        }
    };
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateLayoutHeight(!LiveRoomConfig.isLandscape());
        }
    };
    /**
     * Drives the chat list on the main handler every 500 ms while isIdle is false. chatMode tracks
     * the follow message cycle: 0 means none is pending, 1 or 2 counts the ticks since one was
     * shown, and above 2 means its slot has ended. For example, a follow message sets chatMode to
     * 1, the next two ticks raise it to 2 and then 3, and the tick after that can take the next
     * follow message.
     */
    private Runnable followMsgRunnable = new Runnable() {
        @Override
        public void run() {
            LinkedList<MobileSocketEntity> list = new LinkedList<>();
            // The lock is on the class, not the instance, so every ChatDelegate shares it while
            // draining its queues.
            synchronized (ChatDelegate.class) {
                if (chatMode > 0) {
                    if (isFollowQueueFull()) {
                        Logger.debug("FollowMsg","关注消息展示结束---" + chatMode);
                        appendFollowMsg(list, true);
                        appendMessages(list, true, 0);
                    } else {
                        Logger.debug("FollowMsg","关注消息正在展示中，添加聊天消息-----" + chatMode);
                        appendChatMsgs(list, 5, false);
                        chatMode++;
                        // A chatCount of 1 stops appendMessages from reversing the batch again.
                        // appendChatMsgs has already reversed it.
                        appendMessages(list, false, 1);
                    }
                } else {
                    Logger.debug("FollowMsg","show other msg");
                    appendFollowMsg(list, false);
                    appendMessages(list, false, 0);
                }
            }
            // isIdle becomes true only when appendChatMsgs is called with b set and finds
            // messageQueue empty. That happens only on the chatMode 0 path with no follow message
            // waiting, so the loop stops only once both queues are drained.
            if (!isIdle) {
                mainHandler.postDelayed(this, 500);
            }
        }
    };
    /** 消息队列 */
    private Queue<MobileSocketEntity> messageQueue;
    private Queue<MobileFollowMsg> followMsgQueue;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private boolean touchHandled = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches inside the list return false so the list handles its own scrolling.
            if (ViewVisibilityUtil.isTouchInView(chatRecyclerView, event)) {
                return false;
            }
            // While the keyboard is shown, a touch in the chat touch area is consumed after the
            // event is posted. Every other touch is posted and passed on.
            if (fadeDisabled && rootView != null && ViewVisibilityUtil.isTouchInView(rootView.findViewById(ResourceIds.IdRes.chatTouchArea), event)) {
                EventBus2.getDefault().post(new ChatClickEvent(event));
                return true;
            } else {
                EventBus2.getDefault().post(new ChatClickEvent(event));
            }
            return false;
        }
    };
    private Dialog dialog;
    private List<FansChatMsg> fansChatMsgs;
    private FlyingCowGameMsg cowGameMsg;
    private Gson gson;
    private Handler mainHandler;
    public ChatRoomHelper viewerHelper;

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    private int lastScreenSize;
    private int lastWidth;
    private RecyclerView.ItemDecoration itemDecoration;
    private ResourceHelper resourceHelper;
    private static List<Long> historyRoomIds = new ArrayList<>();

    public void attachToChatList(View view) {
        if (chatRecyclerView != null) {
            chatRecyclerView.attachView(view);
        }
    }

    public View getChatLayout() {
        return chatLayout;
    }

    private LiveRoomHelper chatHelper;
    private int screenHeight;
    private int scrollSpeed;
    private LinearSmoothScroller smoothScroller;
    private final ChatMsgQueueHelper eventHelper;

    public ChatDelegate(Activity activity, boolean isAnchor, LiveRoomType liveRoomType, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.isAnchorMode = isAnchor;
        this.roomType = liveRoomType;
        gson = new Gson();
        mainHandler = new Handler(Looper.getMainLooper());
        // The handler that the socket's messages post their main-thread work to.
        uiHandler = mainHandler;
        viewerHelper = new ChatRoomHelper();
        chatHelper = new LiveRoomHelper();
        eventHelper = new ChatMsgQueueHelper(activity, this, mainHandler);
        // Read once in pixels and never updated, so the 1920 checks below use the height the
        // display had at construction.
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        scrollSpeed = AppConstants.getChatScrollSpeed();

        // Returns milliseconds per pixel, so a larger scrollSpeed scrolls more slowly. For
        // example, 50 at 480 dpi gives about 0.104 ms per pixel.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeed / (float) displayMetrics.densityDpi;
            }
        };
    }

    /**
     * If isInsert is set, the head of the list is inserted on its own and chatCount becomes 1. A
     * plain append with chatCount 0 reverses the list once more. For example, messages polled as
     * m1..m4 plus follow F are held as [F, m4..m1] and reach the adapter as [m1..m4, F].
     */
    private void appendMessages(LinkedList<MobileSocketEntity> list, boolean isInsert, int chatCount) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Logger.debug("ChatDelegate","adapter appendMessage size = " + list.size() + " mScreenShow = " + allowScrollSwitch);
        if (isInsert) {
            MobileSocketEntity entity = list.poll();
            if (entity != null) {
                chatAdapter.insertMessage(entity);
                chatCount = 1;
            }
        }
        if (!isInsert && chatCount == 0) {
            Collections.reverse(list);
        }
        chatAdapter.appendMessages(list, allowScrollSwitch, chatCount);
        // 25 matches the MILLISECONDS_PER_INCH default of LinearSmoothScroller. At 25 or above the
        // list animates to the bottom; below that it jumps there.
        if (scrollSpeed >= 25 && smoothScroller != null) {
            smoothScrollToBottomIfAllowed();
        } else {
            scrollToBottomIfAllowed();
        }
    }

    private boolean isFollowQueueFull() {
        return chatMode > 2;
    }

    /**
     * Builds one batch: up to 4 chat messages plus one follow message at index 0, or up to 5 chat
     * messages when no follow message is queued. With isFull set, chatMode is reset, so after a
     * follow message it is always 1.
     */
    private void appendFollowMsg(List<MobileSocketEntity> queue, boolean isFull) {
        if (followMsgQueue != null && followMsgQueue.size() > 0) {
            appendChatMsgs(queue, 4, false);
            MobileSocketEntity entity = followMsgQueue.poll();
            if (entity != null) {
                queue.add(0, entity);
                if (isFull) {
                    chatMode = 0;
                }
                chatMode++;
                Logger.debug("FollowMsg","添加了一条关注消息----" + chatMode);
            }
        } else {
            appendChatMsgs(queue, 5, true);
            // chatMode is left above 2 when the batch is empty, so the next tick takes the full
            // branch again.
            if (isFull && queue.size() > 0) {
                chatMode = 0;
            }
        }
    }

    /**
     * Polls at most chatCount entries and then reverses the whole list, including entries already
     * in it. b lets an empty messageQueue mark the delegate idle.
     */
    private void appendChatMsgs(List<MobileSocketEntity> queue2, int chatCount, boolean b) {
        if (messageQueue == null || messageQueue.isEmpty()) {
            if (b) {
                isIdle = true;
            }
            return;
        }
        int index = 0;
        int start = queue2.size();
        Logger.debug("wdw-chat","before-size = " + start);
        while (index < chatCount) {
            MobileSocketEntity entity = messageQueue.poll();
            if (entity == null) {
                break;
            }
            queue2.add(entity);
            index++;
        }
        Collections.reverse(queue2);
        Logger.debug("FollowMsg","添加聊天消息 = " + (queue2.size() - start) + "条, isAllowSleep = " + (b ? " true" : " false"));
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // roomIds is static, so it collects room ids across all instances and is not cleared in
        // release.
        roomIds.add((long) LiveRoomConfig.getRoomId());
        initChatView(view);
    }

    @Override
    public void onEnterRoom(long rId) {
        // Subscribes this delegate to the listed socket command numbers for room rId.
        SocketManager.register(rId, (SocketCallback) this,
                new int[]{501, 401, 336, 337, 1612, 1901, 608, 99993, 99994, 99995, 1607, 624, 618, 626, 342, 611,
                300304, 612, 613, 300103, 300301, 1706, 50101, 100, 300203, 334, 99997, 300410, 300708, 300702, 99,
                300126, 801, 802, 331, 332, 300305, 300204, 300414, 90003, 90004, 301101, 300312, 300107, 99999, 11111,
                99900, 321, 322, 301201, 301701, 90005, 301503, 90006, 301402, 301403, 301412, 301602, 90007, 300416,
                90102, 300420, 300423, 302301, 301203, 300426, 302303, 302305, 302113, 302710, 302403, 300325, 301405,
                301413, 303002, 303006, 303001, 302310, 302312, 301405, 301604, 302311, 303402, 99990, 302314, 301410,
                302315, 300431, 300430, 301206, 300314, 301706, 303701, 400301, 400302, 400303, 400304, 304009, 302316,
                400402, 400401, 400407, 400406, 304009, 302327, -303400, 304401, 304402, 301417, 304301, 201, 1611,
                304301, 304406, 304301, 302109, 302110, 302111, 302706, 301012, 304718, 304719, 304803, 304721, 303415,
                302375, 302377, 302378, 300123, 304730, 303504, 300123, 304733, 304734, 303420, 304735, 300604, 304409,
                304413, 304414, 305302, 305303});
    }

    @Override
    public void release() {
        RoomTimerManager.getInstance().release();
        if (chatAdapter != null) {
            chatAdapter.release();
        }
        if (messageQueue != null) {
            messageQueue.clear();
        }
        // Queued callbacks are removed before the views are released, because layoutRunnable and
        // adjustHeightTask read anchorView and chatLayout.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(followMsgRunnable);
            mainHandler.removeCallbacks(adjustHeightTask);
            mainHandler.removeCallbacks(layoutRunnable);
            mainHandler.removeCallbacks(updateRunnable);
        }
        if (bubbleHelper != null) {
            bubbleHelper.stopHeartbeat();
            bubbleHelper = null;
        }
        if (heartbeatHelper != null) {
            heartbeatHelper.stopHeartbeat();
            heartbeatHelper = null;
        }
        if (viewerHelper != null) {
            viewerHelper.release();
        }
        if (chatHelper != null) {
            chatHelper.release();
        }
        if (anchorView != null) {
            anchorView.removeCallbacks(measureRunnable);
        }
        if (commonHelper != null) {
            commonHelper.release();
        }

        isActive = false;
        rootView = null;
        // Resets the per-room flags so an instance that is reused starts the same way a new one
        // does.
        isEnabled = true;
        lastShowTime = 0;
        lastMsgTime = 0;
        dismissNotice();
        if (eventHelper != null) {
            eventHelper.release();
        }
        RankIconUtils.cancelByTag("ChatDelegate");
        MemoryCacheUtils.clear();
        if (resourceHelper != null) {
            resourceHelper.release();
        }
        if (fansChatMsgs != null) {
            fansChatMsgs.clear();
        }
        // The base class is released last, after everything this class holds.
        super.release();
    }

    public void onEventMainThread(ScreenSizeEvent b) {
        int height = 0;
        if (anchorView != null) {
            height = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
        }
        // Before the anchor has been measured, falls back to the smaller of the screen height and
        // the event height.
        if (height > 0) {
            updateChatHeight(height);
        } else {
            updateChatHeight(Math.min(DisplayUtils.getScreenHeight(getContext()), b.height));
        }
    }

    public void onEventMainThread(ScreenModeChangeEvent ev) {
        // Only reached in landscape, so updateLayoutHeight always gets false here.
        if (!LiveRoomConfig.isLandscape()) {
            return;
        }
        updateLayoutHeight(!LiveRoomConfig.isLandscape());
    }

    @Override
    public void onEventMainThread(UserStateEvent ev) {
        boolean isStartLog = ev.type == 257;
        boolean isStopLog = ev.type == 260;
        // Only these two state types rebind every row of the list. All others are ignored.
        if (isStartLog || isStopLog) {
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(LayoutChangeEvent ev) {
        // Does nothing until both width and screen size have been recorded as positive values, and
        // only when height adaptation is enabled.
        if (lastWidth <= 0 || lastScreenSize <= 0 || !AppConstants.isChatHeightAdaptEnabled()) {
            return;
        }
        // Applies only to PC rooms in portrait with the keyboard hidden.
        if (!fadeDisabled && roomType == LiveRoomType.PC && !LiveRoomConfig.isLandscape()) {
            if (!LiveRoomConfig.isChatLayoutFixed() && !isHostInvalid()) {
                ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
                int height = computeDefaultChatHeight(lastWidth, lastScreenSize);
                if (height <= 0) {
                    return;
                }
                // Same floor as in updateChatHeight, but party rooms are not excluded and no
                // viewer event is posted.
                if (screenHeight > 1920 && height > 0 && height < 500 && !hasFixedHeight()) {
                    if (gamePkOnTop) {
                        if (height < DisplayUtils.dip2px(getContext(), 50.0F)) {
                            height = DisplayUtils.dip2px(getContext(), 50.0F);
                        }
                    } else {
                        height = 500;
                    }
                }
                layoutParams.height = height;
                if (layoutParams.height > 0) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatLayout.requestLayout();
                        }
                    }, 100);
                }
            }
        }
    }

    public void updateChatHeight(int height) {
        // the first condition alone is enough to resize
        if (LiveRoomConfig.isChatHeightAdaptive() || roomType == LiveRoomType.PC && height > 0
                && !LiveRoomConfig.isLandscape() && !LiveRoomConfig.isChatLayoutFixed() && !isHostInvalid()) {
            ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
            int realHeight = computeDefaultChatHeight(height, DisplayUtils.getScreenWidth(getActivity()));
            if (height > 0) {
                lastWidth = height;
                lastScreenSize = DisplayUtils.getScreenWidth(getActivity());
            }
            // This also covers the adaptive-only path, where height may be 0 or the screen may be
            // landscape.
            if (realHeight <= 0) {
                return;
            }
            // On displays taller than 1920 px, heights under 500 px are raised to 500. With a game
            // PK on top, the floor is 50 dp instead, so at density 3 a height of 320 stays 320
            // because the floor is 150. A measured right panel or a party room skips the raise.
            if (screenHeight > 1920 && realHeight > 0 && realHeight < 500 && !hasFixedHeight() && !LiveRoomConfig.isPartyRoom()) {
                if (gamePkOnTop) {
                    if (realHeight < DisplayUtils.dip2px(getContext(), 50.0F)) {
                        realHeight = DisplayUtils.dip2px(getContext(), 50.0F);
                    }
                } else {
                    realHeight = 500;
                }
            }
            layoutParams.height = realHeight;
            // The height is written into the existing params, and requestLayout runs 100 ms later
            // so it takes effect.
            if (layoutParams.height > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatLayout.requestLayout();
                    }
                }, 100);
            }
            // Sent with the computed height on every pass, even when the height has not changed.
            postViewerEvent(layoutParams.height);
        }
    }

    private boolean hasFixedHeight() {
        // Counts as fixed only when a right panel exists and its width has been measured as
        // positive.
        return AdapterProvider.hasRightPanel() && rightPanelWidth > 0;
    }

    public void onEventMainThread(KeyboardStateEvent ev) {
        KugouLog.debug("ChatDelegate","show:" + ev.show + " , height = " + ev.height + " ,dispalyheigth = " + anchorView.getMeasuredHeight());
        // Set before the host check so the touch listener still sees the keyboard state while the
        // host is invalid.
        fadeDisabled = ev.show;
        if (isHostInvalid()) {
            return;
        }
        if (!LiveRoomConfig.isChatLayoutFixed()) {
            // While the keyboard is up the chat area is pinned to a fixed size. When it goes down,
            // the layout is restored 50 ms later.
            if (ev.show) {
                expandChatLayout();
            } else {
                mainHandler.postDelayed(layoutRunnable, 50);
            }
        }
        if (chatRecyclerView != null) {
            chatRecyclerView.setKeyboardShowing(fadeDisabled);
        }
    }

    private void expandChatLayout() {
        if (chatLayout == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }
        ViewGroup.LayoutParams layoutParam = chatLayout.getLayoutParams();
        // 90 dp high with a 15 dp top margin, for example 270 px and 45 px at density 3.
        layoutParam.height = DisplayUtils.dip2px(getContext(), 90.0f);
        // Requires the parent of chatLayout to be a RelativeLayout, otherwise this cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParam;
        params.topMargin = DisplayUtils.dip2px(getContext(), 15.0f);
        params.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        chatLayout.setLayoutParams(layoutParam);
        // Reports the measured height after the next layout pass, not the value just set.
        mainHandler.postDelayed(adjustHeightTask, 100);
    }

    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The keyboard layout has to be undone before the height is derived from the anchor
            // again. This uses only the anchor's measured height, not the larger side.
            resetChatLayout();
            updateChatHeight(anchorView.getMeasuredHeight());
            if (LiveRoomConfig.isLandscape() || gamePkOnTop) {
                updateLayoutHeight(!LiveRoomConfig.isLandscape());
            }
        }
    };

    private Runnable adjustHeightTask = new Runnable() {
        @Override
        public void run() {
            // Uses getMeasuredHeight so listeners get the laid-out size.
            if (!isHostInvalid()) {
                postViewerEvent(chatLayout.getMeasuredHeight());
            }
        }
    };

    private boolean isAutoScroll = true;
    private int lastHeight = 0;
    private int scrollOffset = 0;

    private volatile boolean isAnchorMode;

    private LiveRoomType roomType;

    private static List<Long> cachedIds = new ArrayList<>();
    private View bottomView;
    private ValueAnimator animator;
    private int videoWidth;
    private int sideMargin;

    private int pendingCount;

    private void resetChatLayout() {
        // Compact layout keeps its own sizing. Otherwise the params are changed in place with no
        // setLayoutParams call.
        if (ChatLayoutHelper.isCompactMode()) return;
        ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
        relativeLayoutParams.topMargin = DisplayUtils.dip2px(context, 10.0F);
        relativeLayoutParams.addRule(6, -1);
        relativeLayoutParams.addRule(3, -1);
    }

    private void updateRightMargin(boolean allow) {
        // false makes this a no-op and leaves the current margin.
        if (!allow) {
            return;
        }
        // Right margin in dp: 84 normally, 0 in compact mode. It is converted to pixels below.
        int margin = 84;
        if (com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper.isCompactMode()) {
            margin = 0;
        }

        if (chatLayout != null)
            if (chatLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) chatLayout.getLayoutParams();
                marginParams.rightMargin = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), margin);
                chatLayout.setLayoutParams(marginParams);
            }
    }

    private void initChatView(View rootView) {
        // Stored first because updateLayoutHeight and initLayoutWatcher below both read it.
        anchorView = rootView;
        chatLayout = (RelativeLayout) rootView.findViewById(R.id.fa_mobile_chat_container);
        chatContainer = chatLayout;
        ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
        // Verb 2 is RelativeLayout ABOVE. The list sits above whichever bottom bar layout is in
        // use.
        if (LiveRoomConfig.isNewBottomLayout()) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(2, R.id.fa_mobile_bottom_bar_new);
        } else {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(2, R.id.fa_mobile_bottom_bar);
        }

        updateRightMargin(true);
        // Landscape passes false and skips the isTop branch of applyChatHeight.
        updateLayoutHeight(!LiveRoomConfig.isLandscapeMode());
        initLayoutWatcher();

        bottomView = rootView.findViewById(R.id.fa_mobile_chat_new_msg_tip);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
                v.setVisibility(View.GONE);
            }
        });

        chatRecyclerView = (ChatRecyclerView) rootView.findViewById(R.id.fa_mobile_chat_list);
        // Adapter content changes do not resize the RecyclerView itself.
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        chatRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(false);
        layoutManager.setDebugTag("MobileLive#ChatDelegate#RecyclerView");
        chatRecyclerView.setLayoutManager(layoutManager);

        itemDecoration = new ChatFadeDecoration();
        chatRecyclerView.addItemDecoration(itemDecoration);

        chatAdapter = new MobileChatAdapter(context, null, roomType);
        chatAdapter.setChatIconVisible(canShowChatIcon(LiveRoomConfig.isLandscapeMode()));
        chatAdapter.setOnMessageListener(this);
        chatAdapter.setMessageListener(this);
        chatAdapter.setMsgManagerListener(this);
        chatAdapter.setOnGiftClickListener(this);
        chatAdapter.setOnAvatarClickListener(this);
        chatAdapter.setOnShareListener(this);
        chatAdapter.setOnNoticeListener(this);
        chatAdapter.setOnLoginListener(this);
        chatAdapter.setOnMessageCallback(this);
        chatAdapter.setOnSendListener(this);
        chatAdapter.setOnFollowListener(this);
        chatAdapter.setOnTipListener(this);
        chatAdapter.setChatMessageFilter(new ChatMessageFilter() {
            @Override
            public void filter(String text) {
                // ClickThrottle drops repeated taps inside its window. The other tap handlers here
                // use it the same way.
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                Message msg = MessageFactory.obtainMessage(8009);
                msg.obj = text;
                msg.arg1 = 2;
                sendHostMessage(msg);
            }
        });
        chatAdapter.setOnPanelClickListener(new MobileViewerPanel.OnPanelClickListener() {
            @Override
            public void onPanelClick(MobileViewerPanel panel) {
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                if (AdapterProvider.isAppTypeOne()) {
                    long kugouId = LiveRoomConfig.getStarKugouId();
                    // A star Kugou id of 0 or less gives no target, so nothing opens.
                    if (kugouId <= 0) return;
                    FanxingAppFacade.showUserInfo(getActivity(), kugouId, 1);
                } else {
                    FanxingAppFacade.startMainFrameSVPage(getActivity());
                }
            }
        });
        chatAdapter.setGuardMsgListener(new GuardMsgListener() {
            @Override
            public void onGuardMessage(GuardMsg guardMsg) {
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                // Jumps only for a guard message sent by someone else, or when no user is logged
                // in (id 0 or less).
                if (guardMsg != null && guardMsg.content != null && (!TextUtils.equals(guardMsg.content.userid, String.valueOf
                        (UserSession.getUserId())) || UserSession.getUserId() <= 0)) {
                    GuardJumpHepler.jumpToGuardPage(RoomStateHelper.isPureLiveRoom(), context,
                            String.valueOf(LiveRoomConfig.getRoomId()),
                            String.valueOf(LiveRoomConfig.getStarId()),
                            String.valueOf(LiveRoomConfig.getStarKugouId()),
                            LiveRoomConfig.getGuardSource(),
                            LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC ? "normal" : "mobile", !guardMsg.isBigGuard, true);
                }
            }
        });
        chatAdapter.setOnChatMsgClickListener(new MobileChatAdapter.OnChatMsgClickListener() {
            @Override
            public void onChatMsgClick(MobileChatMsg entity, int chatMsgIndex) {
                if (entity != null && entity.content != null) {
                    ViewerEntity viewerEntity = new ViewerEntity();
                    viewerEntity.nickName = entity.content.sendername;
                    viewerEntity.kugouId = entity.content.senderkugouid;
                    viewerEntity.chatMsgIndex = chatMsgIndex;
                    viewerEntity.consumeTime = entity.content.consumeTime;
                    sendHostMessage(MessageFactory.createMessage(205289, viewerEntity));
                }
            }
        });
        chatAdapter.setOnRoomJumpListener(this);
        chatAdapter.setOnUrlClickListener(new MobileChatAdapter.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                WebDialogParams params = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.isPortraitLive());
                // Forces display to 1, whatever parseParamsByUrl returned.
                params.display = 1;
                EventCenter.getDefault().post(new GetCommonWebUrlEvent(url, params));
            }

            @Override
            public void onUrlClickFallback() {
                sendHostMessage(MessageFactory.obtainMessage(400025));
            }
        });
        chatRecyclerView.setAdapter(chatAdapter);

        bubbleHelper = new com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HeartbeatHelper(context, false);
        bubbleHelper.startHeartbeat();

        // No item animator, so inserts and changes appear without animation.
        chatRecyclerView.setItemAnimator(null);
        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                Logger.d("wdw-chat", "lastVisibleItemPosition=" + lastVisibleItemPosition + ",count = " + layoutManager.getItemCount());
                // With an empty list, findLastVisibleItemPosition returns NO_POSITION (-1). That
                // equals count - 1, so the tip stays hidden.
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    chatInputShowing = false;
                    bottomView.setVisibility(View.GONE);
                } else if (lastVisibleItemPosition < layoutManager.getItemCount() - 1 && !chatInputShowing) {
                    if (dy < 0 || sideMargin < 25) {
                        chatInputShowing = true;
                        bottomView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The room timer is paused while dragging or settling and restarted once the list
                // is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //静止状态
                    RoomTimerManager.getInstance().setPaused(false);
                    RoomTimerManager.getInstance().startTimer();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //滑动状态
                    RoomTimerManager.getInstance().setPaused(true);
                    RoomTimerManager.getInstance().stopTimer();
                }
            }
        });
    }

    private void initLayoutWatcher() {
        // Needs anchorView, so initChatView assigns it before calling this.
        if (anchorView != null) {
            commonHelper = new com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper();
            commonHelper.addOnGlobalLayoutListener(anchorView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One-shot: the helper detaches after the first global layout, so the height
                    // comes from the first real measurement only. Taking the longer side makes it
                    // independent of orientation.
                    updateChatHeight(Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth()));
                    commonHelper.removeOnGlobalLayoutListener();
                }
            });
        }
    }

    /**
     * Collapsed ratio unless expand mode is both enabled and currently active.
     */
    public void updateLayoutHeight(boolean isTop) {
        float heightRatio = com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper.getCollapsedHeight();
        if (LiveRoomConfig.isExpandModeEnabled() && LiveRoomConfig.isInExpandMode()) {
            heightRatio = com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper.getExpandedHeight();
        }

        applyChatHeight(isTop, heightRatio);
    }

    /**
     * heightRatio is only used by the isTop branch when fading is enabled.
     */
    public void applyChatHeight(boolean isTop, float heightRatio) {
        if (chatLayout == null) return;
        // Portrait live rooms ignore isTop and the ratio and always expand.
        if (LiveRoomConfig.isPortraitLive()) {
            expandChatLayout();
        } else if (isTop) {
            if (!fadeDisabled) {
                // The params are changed in place with no setLayoutParams call, so the new height
                // shows on the next layout pass.
                ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();

                int height = 0;
                if (anchorView != null) {
                    height = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
                }
                if (height > 0) {
                    height = Math.max(height, DisplayUtils.getScreenWidth(getActivity()));
                }
                // Short side of the screen, whatever the orientation.
                int screenSize = Math.min(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.getScreenHeight(getActivity()));
                // Same long-side rule as below: a measured size of 0 falls back to max(status bar
                // height, screen width).
                layoutParams.height = computeChatHeight((height <= 0) ? Math.max(DisplayUtils.getStatusBarHeight(getActivity()),
                        DisplayUtils.getScreenWidth(getActivity())) : height, screenSize, heightRatio);

                // Listeners get the height only after it has been written into the params.
                postViewerEvent(layoutParams.height);
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginParams.topMargin = DisplayUtils.dip2px(getActivity(), 10.0F);
                }
            } else {
                // If anchorView is null, screenHeight keeps the value from the previous call.
                if (anchorView != null) {
                    screenHeight = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
                }
                if (screenHeight > 0) {
                    screenHeight = Math.max(screenHeight, DisplayUtils.getScreenWidth(getActivity()));
                } else {
                    screenHeight = Math.max(DisplayUtils.getStatusBarHeight(getActivity()),
                            DisplayUtils.getScreenWidth(getActivity()));
                }
                videoWidth = Math.min(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.getScreenHeight(getActivity()));
                // With fading disabled, only the long and short sides are recorded here.
                // updateBottomLayout does the sizing.
                updateChatHeight(screenHeight);
            }
        } else if (LiveRoomConfig.isVerticalLive()) {
            if (fadeDisabled) {
                // If anchorView is null, screenHeight keeps the value from the previous call.
                if (anchorView != null) {
                    screenHeight = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
                }
                if (screenHeight > 0) {
                    screenHeight = Math.max(screenHeight, DisplayUtils.getScreenWidth(getActivity()));
                } else {
                    screenHeight = Math.max(DisplayUtils.getStatusBarHeight(getActivity()),
                            DisplayUtils.getScreenWidth(getActivity()));
                }
                videoWidth = Math.min(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.getScreenHeight(getActivity()));
                updateChatHeight(screenHeight);
            } else {
                int bottomHeight = (int) getResources().getDimension(R.dimen.fa_mobile_chat_bottom_height);
                int baseMargin = DisplayUtils.dip2px(getActivity(), 10.0F);
                ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
                int longSide = 0;
                if (anchorView != null) {
                    longSide = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
                }
                // Long side of the root view, raised to at least the screen width. Before the
                // first measure pass the root reports 0, so the fallback is the larger of the
                // status bar height and the screen width.
                if (longSide > 0) {
                    longSide = Math.max(longSide, DisplayUtils.getScreenWidth(getActivity()));
                } else {
                    longSide = Math.max(DisplayUtils.getStatusBarHeight(getActivity()),
                            DisplayUtils.getScreenWidth(getActivity()));
                }

                // Three quarters of the screen's short side is held back. With a 1080px short side
                // that is 810px.
                int reservedHeight = Math.min(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.getScreenHeight(getActivity())) * 3 / 4;
                int chatHeight;
                if (LiveRoomConfig.isRecordingVideo()) {
                    // Worked example at density 3 (10dp = 30px, 8dp = 24px): long side 2340, top
                    // padding 100, short side 1080 so reserved 810, bottom height 150, app type
                    // zero. While recording this gives 2340-100-90-810-24-0-150 = 1166. The other
                    // branch subtracts one base margin instead of three, giving 1226.
                    chatHeight = (longSide - LiveRoomConfig.getTopPadding()) - 3 * baseMargin - reservedHeight - DisplayUtils.dip2px(getActivity(), 8) - (AdapterProvider.isAppTypeZero() ? 0 : baseMargin) - bottomHeight;
                } else {
                    chatHeight = (longSide - LiveRoomConfig.getTopPadding()) - baseMargin - reservedHeight - DisplayUtils.dip2px(getActivity(), 8) - (AdapterProvider.isAppTypeZero() ? 0 : baseMargin) - bottomHeight;
                }
                if (artPkSeatShown) {
                    chatHeight = chatHeight - DisplayUtils.dip2px(getActivity(), 40);
                }

                if (AdapterProvider.isAppTypeOne()) {
                    // pendingCount is subtracted as raw pixels, with no dp conversion.
                    chatHeight -= pendingCount;
                }

                if (gamePkOnTop) {
                    chatHeight -= bannerHeight;
                }

                // The 50dp floor applies only while the game PK banner is on top. It runs after
                // the banner height is subtracted, so the list keeps a minimum height under the
                // banner. Without the banner there is no floor, only the clamp to 0 below.
                if (gamePkOnTop && chatHeight < DisplayUtils.dip2px(getContext(), 50)) {
                    chatHeight = DisplayUtils.dip2px(getContext(), 50);
                }

                // A negative height must not reach the params, because -1 and -2 mean MATCH_PARENT
                // and WRAP_CONTENT there. Clamping to 0 hides the list instead.
                if (chatHeight < 0) {
                    chatHeight = 0;
                }

                layoutParams.height = chatHeight;
                postViewerEvent(layoutParams.height);
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginParams.topMargin = DisplayUtils.dip2px(getActivity(), 10.0F);
                }
            }
        } else {
            ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            // Verbs 6 and 3 are RelativeLayout ALIGN_TOP and BELOW, set with -1
            // (RelativeLayout.TRUE).
            relativeLayoutParams.addRule(6, -1);
            relativeLayoutParams.addRule(3, -1);
            // All other room types get a fixed 200dp height and no top margin.
            layoutParams.height = DisplayUtils.dip2px(getActivity(), 200);
            postViewerEvent(layoutParams.height);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginParams.topMargin = DisplayUtils.dip2px(getActivity(), 0);
            }
        }
    }

    private int containerWidth;
    private int containerHeight;
    private boolean isPending;
    private boolean isChatInitialized = false;
    private int reservedHeight;

    public void onEventMainThread(VideoSizeEvent event) {
        if (!event.sizeChanged || !AppConstants.isChatResizeEnabled())
            return;
        // With no container size yet, a height is applied from the video ratio first. Only then is
        // the PC-only path below taken.
        if (containerHeight == 0) {
            float ratio = ChatLayoutHelper.getVideoRatio();
            applyChatHeight(!LiveRoomConfig.isLandscape(), ratio);
        }
        if (roomType != LiveRoomType.PC || LiveRoomConfig.isSimpleMode() || isHostInvalid())
            return;
        ViewGroup.LayoutParams param1 = chatLayout.getLayoutParams();
        float height = ChatLayoutHelper.getVideoRatio();
        int value = computeChatHeight(containerHeight, containerWidth, height);
        if (value <= 0)
            return;
        // 大屏下聊天区域过小时放大
        if (screenHeight > 1920) {
            if (value > 0 && value < 500) {
                if (!hasFixedHeight()) {
                    if (gamePkOnTop) {
                        if (value < DisplayUtils.dip2px(getContext(), 50f)) {
                            value = DisplayUtils.dip2px(getContext(), 50f);
                        }
                    } else {
                        value = 500;
                    }
                }
            }
        }
        param1.height = value;
        if (param1.height > 0) {
            // The relayout runs 100 ms later on the main handler instead of right away.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatLayout.requestLayout();
                }
            }, 100);
        }
    }

    private int computeDefaultChatHeight(int height, int width) {
        float markRatio = ChatLayoutHelper.getDefaultRatio();
        // A mobile room in multi mode sizes against the live video ratio instead of the default
        // ratio.
        boolean needRefreshLayout = LiveRoomConfig.isMobileLiveRoom() && LiveRoomConfig.isMultiMode();
        if (needRefreshLayout)
            markRatio = ChatLayoutHelper.getVideoRatio();
        return computeChatHeight(height, width, markRatio);
    }

    private int computeChatHeight(int height, int width, float markRatio) {
        // This stores the container size as a side effect. The VideoSizeEvent handler reads
        // containerHeight == 0 to mean no size has been computed yet.
        containerWidth = width;
        containerHeight = height;
        // 聊天区域高度 = 总高度 - 顶部信息区域 - 视频区域 - 底部区域
        int topBarHeight = (int) getResources().getDimension(ResourceIds.DimenRes.topBarHeight);
        int iconContainerHeight = DisplayUtils.dip2px(getActivity(), 10.0f);

        int videoWidth;
        int videoHeight;
        MediaView mediaView;
        if (getMediaContext() != null && (mediaView = getMediaContext().getMediaHolder().getMediaView()) != null) {
            videoWidth = mediaView.getVideoWidth();
            videoHeight = mediaView.getVideoHeight();
        } else {
            videoHeight = 0;
            videoWidth = 0;
        }

        // 视频区域高度
        int min = width;
        float videoRatio;
        if (AppConstants.isChatResizeEnabled() && videoHeight > 0 && videoWidth > 0
                && (videoRatio = videoHeight * 1.0f / videoWidth) < markRatio) {
            if (!LiveRoomConfig.isMultiMode() && !LiveRoomConfig.isPk()
                    || !VideoLayoutHelper.isEnabled() && VideoLayoutHelper.isActive()) {
                // Example: width 1080 with a 1280x720 stream gives a ratio of 0.5625. That is
                // below a mark ratio of 0.75, so the video area is (int)(1080 * 0.5625) = 607.
                min = (int) (width * videoRatio);
            } else {
                min = (int) (width * markRatio);
            }
        } else if (LiveRoomConfig.isPartyRoom()) {
            // 派对房模式
            if (PartyRoomLayoutHelper.isLargeLayout()) {
                min = DisplayUtils.dip2px(getContext(), 360f);
            }
        } else {
            if (AppConstants.isVideoRatioAdaptEnabled() && !LiveRoomConfig.isMobileLiveRoom()
                    && videoHeight > 0 && videoWidth > 0) {
                float bRatio = videoHeight * 1.0f / videoWidth;
                // Only ratios strictly between 0.75 and 1.0 use the stream's own shape. A 1080x960
                // stream on width 1080 gives 960; anything else falls back to width * markRatio.
                if (bRatio > 0.75f && bRatio < 1.0f) {
                    min = (int) (width * bRatio);
                } else {
                    min = (int) (width * markRatio);
                }
            } else {
                min = (int) (width * markRatio);
            }
        }

        int safeRatio1 = DisplayUtils.dip2px(getActivity(), 8.0f);

        // Each ternary pair on the container flag is complementary, so iconContainerHeight is
        // taken once either way, and twice more when the bottom bar is shown. pendingCount is
        // subtracted as raw pixels while the queue bar is shown.
        int rHeight = height - LiveRoomConfig.getTopOffset()
                - (LiveRoomConfig.isBottomBarShown() ? iconContainerHeight * 2 : 0)
                - (AdapterProvider.isContainerShown() ? iconContainerHeight : 0)
                - min - safeRatio1
                - (AdapterProvider.isContainerShown() ? 0 : iconContainerHeight)
                - topBarHeight
                - (artPkSeatShown ? DisplayUtils.dip2px(getActivity(), 40.0f) : 0)
                - (AdapterProvider.isQueueBarShown() ? pendingCount : 0)
                - (gamePkOnTop ? bannerHeight : 0);
        // A party room replaces the general result. Once live mode is set and chat is initialized,
        // the height is fixed at 55dp.
        if (LiveRoomConfig.isPartyRoom()) {
            if (PartyRoomState.isLiveModeSet() && isChatInitialized) {
                rHeight = DisplayUtils.dip2px(getContext(), 55f);
            } else {
                rHeight = height - PartyRoomState.getTopOffset()
                        - (AdapterProvider.isContainerShown() ? iconContainerHeight : 0)
                        - min + safeRatio1
                        - (AdapterProvider.isContainerShown() ? 0 : iconContainerHeight)
                        - topBarHeight
                        - (AdapterProvider.isQueueBarShown() ? pendingCount : 0);
            }
        }
        if (HorizontalGameHelper.isShowing(isAnchorMode)) {
            rHeight = rHeight - HorizontalGameHelper.getGameHeight();
        }
        // With a game PK on top, the height is never less than 50dp, even if the subtractions went
        // lower.
        if (gamePkOnTop) {
            if (rHeight < DisplayUtils.dip2px(getContext(), 50f)) {
                rHeight = DisplayUtils.dip2px(getContext(), 50f);
            }
        }

        rHeight = rHeight < 0 ? 0 : rHeight;
        // This 20dp comes after the zero clamp, so the result can be negative. The VideoSizeEvent
        // handler stops on values <= 0.
        if (LiveRoomConfig.isPk() && VideoLayoutHelper.isActive() && !VideoLayoutHelper.isEnabled()) {
            rHeight -= DisplayUtils.dip2px(getActivity(), 20.0f);
        } else if (LiveRoomConfig.isSimpleMode() || LiveRoomConfig.isBottomBarShown()
                || !ChatLayoutHelper.isChatMarginEnabled()) {
            return rHeight;
        } else {
            rHeight -= DisplayUtils.dip2px(getActivity(), 10.0f);
        }
        return rHeight;
    }

    public int getLayoutHeight() {
        // Returns 0 when there is no layout or no params. Otherwise it returns whatever height is
        // set, including negative MATCH_PARENT or WRAP_CONTENT values.
        if (chatLayout != null) {
            final ViewGroup.LayoutParams param = chatLayout.getLayoutParams();
            if (param != null) {
                return param.height;
            }
        }
        return 0;
    }

    public void onEventMainThread(RoomRefreshEvent event) {
        updateLayoutHeight(!LiveRoomConfig.isLandscape());
    }

    @Override
    public void onResume() {
        super.onResume();
        RoomTimerManager.getInstance().setPaused(false);
        RoomTimerManager.getInstance().startTimer();
        if (chatAdapter != null) {
            chatAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The room timer is a shared singleton: it is paused and stopped here and restarted in
        // onResume.
        RoomTimerManager.getInstance().setPaused(true);
        RoomTimerManager.getInstance().stopTimer();
    }

    protected View getContentView() {
        return chatLayout;
    }

    /**
     * Messages are dropped unless this delegate is attached and the filter lets them through. Any
     * thread may call this; the queue is read under the same class lock.
     */
    public void showMessage(MobileSocketEntity entity) {
        if (!isAttached() || entity == null)
            return;
        if (SocketMsgFilter.shouldFilter(entity))
            return;
        // The lock is the class object, so every instance shares it. The queue holds at most 99
        // entries: once full, the oldest is dropped before the new one is added.
        synchronized (ChatDelegate.class) {
            if (messageQueue == null) {
                messageQueue = new LinkedList<>();
            }
            if (messageQueue.size() == 99) {
                messageQueue.poll();
            }
            messageQueue.offer(entity);
        }
        // Only a caller that finds the flag set posts the drain runnable. It clears the flag
        // first, so later calls don't post it again until the flag is set back.
        if (isIdle) {
            isIdle = false;
            this.mainHandler.post(followMsgRunnable);
        }
    }

    public void removeMessage(MobileSocketEntity entity) {
        if (!isAttached() || entity == null) {
            return;
        }
        // A failure while removing is reported and logged, not rethrown.
        try {
            if (chatAdapter != null) {
                chatAdapter.removeMessage(entity);
            }
        } catch (Exception e) {
            ErrorReporter.report(activity, e);
            Logger.e("ChatDelegate", "removeMessage: ", e);
        }
    }

    public void onEventMainThread(IdentifySingEvent event) {
        // The pending identify-sing message is removed once. The flag is cleared so later events
        // do nothing until it is set again.
        if (this.isPending) {
            if (chatAdapter != null) {
                chatAdapter.removeMessage(this.identifySingMsg);
            }
            this.isPending = false;
        }
    }

    public void onEventMainThread(ChanceGiftSocketMsg msg) {
        if (isHostInvalid() || msg == null || !isAttached())
            return;
        showMessage(msg);
    }

    public void onEventMainThread(HeadlineEvent event) {
        // A headline needs an image; its text is passed on as is.
        if (isHostInvalid() || event == null || !isAttached() || event.image == null) {
            return;
        }
        HeadlineMsg headlineMsg = new HeadlineMsg(event.text, event.image);
        showMessage(headlineMsg);
    }

    public void onEventMainThread(EnterRoomEvent event) {
        if (event == null) {
            return;
        }
        int roomId = LiveRoomConfig.getRoomId();
        long aid = LiveRoomConfig.getStarKugouId();
        markSongOrdered();
        // viewerHelper must already be set here. History is requested once now and again 2 seconds
        // later, with different arguments.
        viewerHelper.init(activity, this, roomId, aid);
        viewerHelper.requestHistory(roomId, 2, false);
        viewerHelper.requestHistoryDelayed(roomId, 1, true, 2 * 1000L);
        // The first enter-room or live-info event only sets this flag. Live info is queued only
        // from the second such event on.
        if (isMsgLocked) {
            enqueueLiveInfo(LiveRoomConfig.getLiveInfo());
        } else {
            isMsgLocked = true;
        }
        // User song orders are fetched only if their tab hasn't been shown yet, and never in
        // special rooms or playback mode.
        if (!SongListManager.INSTANCE.isUserSongOrderTabHasShowed() &&
                !LiveRoomConfig.isSpecialRoom() && !LiveRoomConfig.isPlaybackMode()) {
            SongListManager.INSTANCE.requestUserOrderSongs(getContext(), LiveRoomConfig.getRoomId(), 1);
        }

        requestEnterTitle();
    }

    public void requestEnterTitle() {
        final long roomId = LiveRoomConfig.getStarKugouId();
        if (roomId <= 0) {
            return;
        }
        // 请求进行中
        if (isPaused) {
            return;
        }
        // A request is made only for a title tied to the current room that isn't already showing
        // and has a non-empty id.
        final int enterRoomId = LiveRoomConfig.getRoomId();
        final LiveTitleEntity titleMsgEntity = LiveRoomConfig.getLiveTitle();
        if (titleMsgEntity != null && titleMsgEntity.getEnterRoomId() == enterRoomId &&
                !titleMsgEntity.isShowing() && titleMsgEntity.getTitleId() > 0) {
            // This flag marks a request in flight, so overlapping calls return early. Every
            // callback, success, failure and network error, clears it again.
            isPaused = true;
            new TitleEnterProtocol().request(roomId, titleMsgEntity.getTitleType(), titleMsgEntity.getTitleId(), new NetworkCallback() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    handleTitleEnter((TitleEnterMsgEntity) baseResponse);
                }

                public void handleTitleEnter(TitleEnterMsgEntity entity) {
                    isPaused = false;
                    if (entity == null || TextUtils.isEmpty(entity.getEnterMsg()))
                        return;
                    // Depending on the switch, the enter message goes out as a bus event or
                    // straight into this chat queue, never both.
                    if (AppConstants.isEnterMsgEventEnabled()) {
                        EventBus2.getInstance().post(new EnterMsgEvent(ChatMsgQueueHelper.createEnterMsg(entity.getEnterMsg(), entity.getGiftImg(), entity.getTextColor())));
                    } else {
                        showMessage(ChatMsgQueueHelper.createEnterMsg(entity.getEnterMsg(), entity.getGiftImg(), entity.getTextColor()));
                    }
                }

                @Override
                public void onFail(Integer errCode, String msg) {
                    isPaused = false;
                }

                @Override
                public void onNetworkError() {
                    isPaused = false;
                }
            });
            // The title is marked as showing as soon as the request starts, not when it succeeds.
            // A failed request is therefore not retried for the same title.
            titleMsgEntity.setShowing(true);
        }
    }

    public void onEventMainThread(LiveInfoEvent event) {
        if (event != null && event.liveInfo != null) {
            if (isMsgLocked) {
                enqueueLiveInfo(event.liveInfo);
            } else {
                isMsgLocked = true;
            }
        }
    }

    private void markSongOrdered() {
        sendHostMessage(createMessage(10055));
    }

    private void enqueueLiveInfo(KgLiveInfoEntity infoEntity) {
        if (infoEntity == null)
            return;

        showMessage(infoEntity);
    }

    private void assignContributeLevel(MobileChatMsg msg) {
        if (msg == null || msg.content == null)
            return;
        long senderId = msg.content.senderid;
        int level;
        // The sender's index in the static list becomes contributeLevel; a sender not in the list
        // gets -1. The list is shared by all instances.
        if ((level = historyRoomIds.indexOf(senderId)) >= 0) {
            msg.content.contributeLevel = level;
        } else {
            msg.content.contributeLevel = -1;
        }
    }

    private int scrollState;
    private boolean showEnabled;
    public long lastUpdateTime = 0L;
    // Off by default, so other users' box-gift broadcasts and koi wins are hidden.
    private boolean showOthersMsg = false;
    private boolean initialized = false;
    // The height update is skipped once the delegate is released, because a posted runnable can
    // still run afterwards.
    private Runnable adjustHeightRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ChatDelegate.this.isReleased()) {
                ChatDelegate delegate = ChatDelegate.this;
                delegate.updateChatHeight(delegate.chatContainer.getMeasuredHeight());
            }
        }
    };
    private int layoutCount = 0;
    private Handler uiHandler;
    // Some entries are enqueued here rather than shown directly, such as PK configs, fans team
    // opens and game progress.
    private int cachedHeight;

    /**
     * Receives one socket message on the background thread, checks it against the room and user
     * state, and turns it into chat entries, events or system notices.
     */
    @Override
    public void onBackThreadReceiveMessage(SocketMessage socketMessage) {
        if (socketMessage == null) {
            return;
        }
        // Shielding is split by role. An anchor obeys the anchor-side chat shield, and a viewer
        // obeys the viewer-side block flag. Either one drops every command before parsing.
        if (isAnchorMode && MobileLiveStaticCache.isChatShielded()) {
            return;
        }
        if (!isAnchorMode && LiveRoomConfig.isBlockedChat()) {
            return;
        }
        // Party rooms pass every command through a whitelist first. A message the filter rejects
        // never reaches the switch.
        if (LiveRoomConfig.isPartyRoom()
                && !com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomMsgFilter.isAllowed(socketMessage)) {
            return;
        }
        // The room id as a decimal string is used to compare with the roomid strings in parsed
        // messages. Those are trimmed before comparing, so a roomid of " 1234" still matches room
        // 1234. In anchor mode the id comes from the anchor's live info; otherwise it comes from
        // the viewer's room config.
        String roomIdStr = new StringBuilder().append("")
                .append(isAnchorMode ? MobileLiveStaticCache.getLiveInfo().roomId
                : LiveRoomConfig.getRoomId()).toString();
        Logger.info("ChatDelegate",
                "\u76f4\u64ad\u95f4\u6536\u5230socket\uff1a" + socketMessage.toString());
        int cmd = socketMessage.cmd;
        // Holds the "matched" value (1) for the isSelf and inCurrentRoom ints below; it never
        // changes.
        int matchFlag = 1;
        Exception lastError;
        // Nothing runs after this switch, so "return" and "break" inside it have the same effect.
        // Each case is free to end with either.
        switch (cmd) {
            case -303400:
                {
                    MobileSystemMsg msg = new MobileSystemMsg();
                    // The cmd is set by hand because this entry is built directly, not parsed.
                    msg.cmd = -303400;
                    msg.content = socketMessage.content;
                    showMessage(msg);
                    break;
                }
            case 100:
                try {
                    JSONObject jsonObject = new JSONObject(socketMessage.content).getJSONObject("content");
                    // actionId "1" is matched as a string here, while 5 and 12 below use getInt.
                    // org.json's getInt also accepts numeric strings. A missing actionId throws
                    // JSONException, which the catch turns into a dropped message.
                    if ("1".equals(jsonObject.getString("actionId"))) {
                        SystemBroadcastMsg msg = gson.fromJson(socketMessage.content, SystemBroadcastMsg.class);
                        if (msg != null && msg.isShowInPublicChat()) {
                            // By Java precedence this reads (box gift id > 0 AND logged in AND the
                            // message's kugouId is the current user) OR showOthersMsg. With
                            // showOthersMsg false, only the logged-in user's own box-gift
                            // broadcasts appear. Anything else that passes isShowInPublicChat is
                            // dropped.
                            if (msg.content.data.boxGiftId > 0L && UserSession.isLogin()
                                    && String.valueOf(UserSession.getKugouId())
                                    .equals(msg.content.data.kugouId) || showOthersMsg) {
                                showMessage(msg);
                                break;
                            }
                            return;
                        }
                        break;
                    }
                    if (jsonObject.getInt("actionId") == 5) {
                        if (!LiveRoomConfig.isVirtualRoom()
                                && jsonObject.optInt("receiverrichlevel") >= 26) {
                            StarUpEvent starUpEvent = new StarUpEvent();
                            starUpEvent.type = 1;
                            starUpEvent.nickName = jsonObject.optString("receivername");
                            starUpEvent.receiverId = GsonUtil.getLong(jsonObject, "receiverid");
                            starUpEvent.level = jsonObject.optInt("receiverrichlevel");
                            starUpEvent.userLogo = jsonObject.optString("userLogo");
                            starUpEvent.roomId = GsonUtil.getLong(jsonObject, "roomid");
                            starUpEvent.starNickName = jsonObject.optString("starname");
                            starUpEvent.roomType = jsonObject.optInt("roomType");
                            starUpEvent.starKugouId = GsonUtil.getLong(jsonObject, "starKugouId");
                            starUpEvent.starUserId = GsonUtil.getLong(jsonObject, "starUserId");
                            starUpEvent.playbackFlag = jsonObject.optBoolean("playbackFlag", false);
                            FxEventBus.getInstance().post(starUpEvent);
                        }
                        break;
                    }
                    // actionId 12 becomes a locally built diamond entry with msgType 4 and only
                    // the sender name. Any other actionId is ignored.
                    if (jsonObject.getInt("actionId") == 12) {
                        StarDiamondMsg msg = new StarDiamondMsg();
                        StarDiamondMsg.Content content = new StarDiamondMsg.Content();
                        content.msgType = 4;
                        content.nickName = jsonObject.optString("sendername");
                        msg.content = content;
                        showMessage(msg);
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 1611:
            case 201:
                // Enter-room entries are built only in party rooms. In other rooms this command is
                // ignored.
                if (LiveRoomConfig.isPartyRoom()) {
                    EnterRoomMsg enterRoomMsg;
                    if (socketMessage.cmd == 1611) {
                        if (socketMessage.content != null) {
                            enterRoomMsg = JsonUtil.fromJson(socketMessage.content, VirtualUserEnterRoomMsg.class)
                                    .getEntromMsgFromVirtual();
                        } else {
                            enterRoomMsg = null;
                        }
                    } else if (socketMessage.content != null) {
                        enterRoomMsg = JsonUtil.fromJson(socketMessage.content, EnterRoomMsg.class);
                        if (enterRoomMsg != null) {
                            // The ext payload is decoded from the JSON string or from the prebuilt
                            // message's bytes, depending on which form arrived.
                            enterRoomMsg.extObject = com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject.parse(enterRoomMsg.ext);
                        }
                    } else if (socketMessage.object instanceof EnterRoomMsg) {
                        enterRoomMsg = (EnterRoomMsg) socketMessage.object;
                        enterRoomMsg.extObject = com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject.parseBytes(enterRoomMsg.extByteString);
                    } else {
                        enterRoomMsg = null;
                    }
                    if (enterRoomMsg != null) {
                        showMessage(new MobileEnterRoomMsg(enterRoomMsg));
                    }
                }
                break;
            case 334:
                {
                    // In pure live rooms the old guard open command is suppressed and returns
                    // early. Channel rooms skip it too. Otherwise only type 1 guards are shown,
                    // flagged as big guards.
                    if (RoomStateHelper.isPureLiveRoom()) {
                        Logger.info("new_fans",
                                "ChatDelegate: onBackThreadReceiveMessage: \u5c4f\u853d\u65e7\u7684\u5f00\u901a\u5b88\u62a4socket");
                        return;
                    }
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    GuardMsg msg = gson.fromJson(socketMessage.content, GuardMsg.class);
                    if (msg != null && msg.content != null && msg.content.type == 1) {
                        msg.isBigGuard = true;
                        showMessage(msg);
                    }
                    break;
                }
            case 336:
                // Simple mode drops star follower messages, while 337 still shows the special
                // variant.
                if (AdapterProvider.isSimpleMode()) {
                    return;
                }
                showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, MobileStarFollowerMsg.class));
                break;
            case 337:
                showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, MobileStarFollowerSpMsg.class));
                break;
            case 342:
            case 626:
                {
                    ChatLimitMsg msg = ChatLimitMsg.parse(socketMessage.cmd, socketMessage.content);
                    // Chat limit notices are viewer-only and need non-empty text. 626 tracks
                    // chatLimit and 342 tracks chatLimitAlt. A notice appears only when the
                    // incoming limit differs from the stored one, so repeats of the same limit
                    // stay silent.
                    if (msg != null && !TextUtils.isEmpty(msg.getContentMsg()) && !isAnchorMode) {
                        int chatLimit = LiveRoomConfig.getChatLimit();
                        int chatLimitAlt = LiveRoomConfig.getChatLimitAlt();
                        // The two commands write to different stored limits: 626 writes chatLimit
                        // and 342 writes chatLimitAlt. Swapping them would show or suppress the
                        // wrong notices.
                        if (socketMessage.cmd == 626 && msg.getLimit() != chatLimit) {
                            LiveRoomConfig.setChatLimit(msg.getLimit());
                            showMessage(msg);
                            break;
                        }
                        if (socketMessage.cmd == 342 && msg.getLimit() != chatLimitAlt) {
                            LiveRoomConfig.setChatLimitAlt(msg.getLimit());
                            showMessage(msg);
                        }
                    }
                    break;
                }
            case 401:
                {
                    StarSendMsg msg = gson.fromJson(socketMessage.content, StarSendMsg.class);
                    // This re-checks the viewer block flag for anchor mode too, since the entry
                    // check only applied the anchor-side shield.
                    if (LiveRoomConfig.isBlockedChat()) {
                        return;
                    }
                    try {
                        // The star coin total is a running sum. Each message adds its num and then
                        // broadcasts the new total. Exactly 20 also posts a StarSendEvent. A
                        // missing content throws, which the catch absorbs.
                        LiveRoomConfig.setStarCoin(LiveRoomConfig.getStarCoin() + msg.content.num);
                        FxEventBus.getInstance()
                                .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.CoinUpdateEvent(LiveRoomConfig.getStarCoin()));
                        if (msg.content.num == 20) {
                            FxEventBus.getInstance()
                                    .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.StarSendEvent(msg));
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            case 501:
            case 304730:
                {
                    MobileChatMsg msg;
                    if (socketMessage.content != null) {
                        msg = gson.fromJson(socketMessage.content, MobileChatMsg.class);
                        Logger.info("chat", "mobilechatmsg:" + socketMessage.content);
                    } else {
                        if (!(socketMessage.object instanceof MobileChatMsg)) {
                            return;
                        }
                        msg = (MobileChatMsg) socketMessage.object;
                    }
                    // The message arrives either as JSON in content or as an already built object.
                    // If content is null and object is not a MobileChatMsg, or if the JSON parses
                    // to null, nothing is shown.
                    if (msg == null) {
                        return;
                    }
                    // Only public chat for the current room is shown. Private chats and messages
                    // for other rooms are dropped, and none of the follow-up steps below run.
                    if (msg.roomid.trim().equals(roomIdStr) && !msg.isPrivateChat()) {
                        showMessage(msg);
                        if (msg != null && msg.content != null) {
                            if (chatHelper != null) {
                                chatHelper.onChatMessage(msg.content.chatmsg, msg.content.senderkugouid);
                            }
                        }
                        // The complaint entry needs both the complaint text and the url. It is
                        // also skipped when SocketMsgFilter filters the message, and its show is
                        // counted with the message seq as the label.
                        if (msg.content != null && msg.content.complain != null
                                && !TextUtils.isEmpty(msg.content.complain.msg)
                                && !TextUtils.isEmpty(msg.content.complain.url)
                                && !com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SocketMsgFilter.isFiltered(msg)) {
                            MobileChatComplainMsg complainMsg = new MobileChatComplainMsg();
                            complainMsg.cmd = msg.cmd;
                            complainMsg.seq = msg.content.seq;
                            complainMsg.chatMsg = msg.content.chatmsg;
                            complainMsg.msg = msg.content.complain.msg;
                            complainMsg.url = msg.content.complain.url;
                            showMessage(complainMsg);
                            StatisticsHelper.onEvent(getContext(),
                                    "fx_chat_keyword_feedback_show", "" + complainMsg.seq, complainMsg.chatMsg, complainMsg.msg);
                        }
                        // Comparing the sender with the current kugou id marks the user's own
                        // messages. These trigger the sent and refresh events, the host notice,
                        // and the fans team prompts below.
                        if (msg.content.senderkugouid == UserSession.getKugouId()) {
                            FxEventBus.getInstance()
                                    .post(new com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.OwnChatSentEvent());
                            FxEventBus.getInstance()
                                    .post(new com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatListRefreshEvent());
                            // The text is captured before posting because the runnable runs later
                            // on the UI thread. Empty text means the host gets no 12304 message.
                            String chatText = msg.content != null && !TextUtils.isEmpty(msg.content.chatmsg)
                                    ? msg.content.chatmsg : null;
                            // This method runs on the background thread, so the host notification
                            // is posted to uiHandler instead of being sent directly.
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String text = chatText;
                                    if (text != null) {
                                        ChatDelegate.this.sendHostMessage(MessageFactory.createMessage(12304, text));
                                    }
                                }
                            });
                            Logger.info("new_fans",
                                    "ChatDelegate: onBackThreadReceiveMessage: \u81ea\u5df1\u53d1\u6d88\u606f");
                            // Fans team prompts apply only in pure live rooms. Without the fans
                            // team feature, the guide shows at most once because markGuideShown is
                            // called right after shouldShowGuide. With the feature but a fans team
                            // level below 1, an intimacy event of type 2 is posted instead.
                            if (RoomStateHelper.isPureLiveRoom()) {
                                if (!LiveRoomConfig.isFansTeamEnabled()) {
                                    if (com.zaltatro.fanxing.allinone.watch.fansteam.manager.FansTeamGuideManager.getInstance().shouldShowGuide()) {
                                        com.zaltatro.fanxing.allinone.watch.fansteam.manager.FansTeamGuideManager.getInstance().markGuideShown();
                                        com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamEvent fansTeamEvent = new com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamEvent();
                                        FxEventBus.getInstance().post(fansTeamEvent);
                                    }
                                } else if (LiveRoomConfig.getFansTeamLevel() < 1) {
                                    com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamIntimacyEvent intimacyEvent = new com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamIntimacyEvent(2);
                                    FxEventBus.getInstance().post(intimacyEvent);
                                }
                            }
                        }
                        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgTracker.onChatMsg(msg);
                    }
                    break;
                }
            case 606:
                if (LiveRoomConfig.isChannelRoom()) {
                    break;
                }
                try {
                    JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                    String nickname = object.optString("nickname");
                    String robNickname = object.optString("robnickname");
                    int cost = object.optInt("cost");
                    // The count comes from integer division of cost, minus one. For example, cost
                    // 500 gives 4 and cost 250 gives 1. A missing cost reads as 0 through optInt
                    // and gives -1.
                    MobileSystemMsg msg = MobileSystemMsg.parse(606,
                            new StringBuilder().append(nickname).append(" \u82b1\u4e86").append(cost / 100 - 1)
                            .append("\u5f20\u95e8\u7968\u62a2\u4e86")
                            .append(TextUtils.isEmpty(robNickname) ? "\u5ea7\u4f4d" : " " + robNickname + " \u7684\u5ea7\u4f4d")
                            .toString(), roomType);
                    if (msg != null && !TextUtils.isEmpty(msg.content)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // 608 is matched only so it skips the default parser; nothing is shown.
            case 608:
                break;
            case 611:
                showMessage(gson.fromJson(socketMessage.content, MobileGiftLuckMsg.class));
                break;
            case 612:
                showMessage(gson.fromJson(socketMessage.content, MobileHappyLuckMsg.class));
                break;
            case 613:
                try {
                    JSONObject object = new JSONObject(socketMessage.content);
                    String actionId = object.optJSONObject("content").optString("actionId");
                    if ("HuntPubTalk".equals(actionId)) {
                        MobileGameBoxMsg msg = parseGameBoxMsg(object, object.optJSONObject("content"));
                        msg.actionId = actionId;
                        showMessage(msg);
                        break;
                    }
                    if ("mobileActChat".equals(actionId)) {
                        showMessage(gson.fromJson(socketMessage.content, MobileLiveActChatMsg.class));
                        break;
                    }
                    if ("prizeClawTips".equals(actionId)) {
                        // Prize-claw tips are skipped below API 21, and shown only for the current
                        // room.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            break;
                        }
                        MobileClipDollMsg msg = gson.fromJson(socketMessage.content, MobileClipDollMsg.class);
                        if (TextUtils.equals(msg.roomid.trim(), roomIdStr)) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("actGeneralMatchVote".equals(actionId)) {
                        MobileActivieLuckyMsg msg = gson.fromJson(socketMessage.content, MobileActivieLuckyMsg.class);
                        // Only paid votes (isFreeVote == 0) with both nicknames present are shown.
                        if (msg != null && !TextUtils.isEmpty(msg.content.fromNickName)
                                && !TextUtils.isEmpty(msg.content.toNickName) && msg.content.isFreeVote == 0) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("6".equals(actionId)) {
                        MobileGameLuckyMsg msg = gson.fromJson(socketMessage.content, MobileGameLuckyMsg.class);
                        // Game luck entries need at least 500 coin and both names.
                        if (msg != null && msg.content.coin >= 500 && !TextUtils.isEmpty(msg.content.recieveName)
                                && !TextUtils.isEmpty(msg.content.sendername)) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("business_vote_gift".equals(actionId)) {
                        MobileBusinessVoteMsg msg = gson.fromJson(socketMessage.content, MobileBusinessVoteMsg.class);
                        // Business votes are matched on the socket's room id, not on the roomid
                        // inside the JSON.
                        if (msg != null && msg.content != null
                                && socketMessage.roomId == LiveRoomConfig.getRoomId()) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("PK_VOTES".equals(actionId)) {
                        handlePkActionMsg(socketMessage.content);
                        break;
                    }
                    // From here only CROWD_FUNDING_SUPPORT_SUCCESS continues. PK_END and every
                    // unrecognised actionId end here.
                    if ("PK_END".equals(actionId) || !"CROWD_FUNDING_SUPPORT_SUCCESS".equals(actionId)) {
                        break;
                    }
                    AlbumCrowdfundingMsg msg = gson.fromJson(socketMessage.content, AlbumCrowdfundingMsg.class);
                    if (msg != null && msg.content != null
                            && socketMessage.roomId == LiveRoomConfig.getRoomId()) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 618:
                {
                    MobileFollowMsg msg = gson.fromJson(socketMessage.content, MobileFollowMsg.class);
                    if (LiveRoomConfig.isPartyRoom()) {
                        if (msg.roomid.trim().equals(roomIdStr) && msg.content != null && msg.content.actionType == 1) {
                            showMessage((MobileSocketEntity) msg);
                        }
                        break;
                    }
                    if (msg.roomid.trim().equals(roomIdStr) && msg.content != null && msg.content.actionType == 1) {
                        showMessage(msg);
                    }
                    break;
                }
            case 624:
                {
                    MobileShareMsg msg = gson.fromJson(socketMessage.content, MobileShareMsg.class);
                    MobileShareMsg.Content shareContent = msg.content;
                    // Only noticeType 1 and 3 with non-empty text are shown. Type 3 also logs an
                    // event whose key ends in the level, so level 2 gives
                    // "fx2_mobile_live_room_viewer_invite_level_2". The logging is posted because
                    // it needs the host activity.
                    if (!TextUtils.isEmpty(shareContent.noticeInfo)
                            && (shareContent.noticeType == 3 || shareContent.noticeType == 1)) {
                        showMessage(msg);
                        if (shareContent.noticeType == 3) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = ChatDelegate.this.getHostActivity();
                                    if (activity != null) {
                                        StatisticsHelper.onEvent(activity,
                                                "fx2_mobile_live_room_viewer_invite_level_" + shareContent.noticeLevel);
                                    }
                                }
                            });
                        }
                    }
                    break;
                }
            case 1607:
                {
                    MobileSongSheetGiftMsg msg = gson.fromJson(socketMessage.content, MobileSongSheetGiftMsg.class);
                    // A song sheet gift only posts an event and never adds a chat entry. Gifts for
                    // other rooms are dropped.
                    if (msg != null && msg.content != null && msg.roomid.trim().equals(roomIdStr)) {
                        FxEventBus.getInstance()
                                .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SongSheetGiftEvent());
                        break;
                    }
                    return;
                }
            case 1612:
                {
                    MobileGuideMsg msg = gson.fromJson(socketMessage.content, MobileGuideMsg.class);
                    // Guides with an import count of 0 or less are not shown.
                    if (msg != null && msg.content != null && msg.content.importCount > 0) {
                        showMessage(msg);
                    }
                    break;
                }
            case 1706:
                // In kugou-live rooms star light is not taken from this command. It arrives as
                // actionId "5" of 300204 instead.
                if (LiveRoomConfig.isKugouLive()) {
                    return;
                }
                onStarLightMessage(socketMessage.content, roomIdStr);
                break;
            case 1901:
                // Sing support here applies to PC room types with fit support. The kugou-live
                // counterpart is 300204. The button event gets type 0 here and type 1 there, so
                // both sources stay distinguishable.
                if (roomType == LiveRoomType.PC
                        && com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportConfig.isSupported()) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content);
                        int msgRoomId = object.getInt("roomid");
                        if (LiveRoomConfig.getRoomId() == msgRoomId) {
                            String actionId = object.getString("actionId");
                            if ("1801".equals(actionId)) {
                                showMessage((MobileSocketEntity) gson.fromJson(object.toString(), MobileSingSupportChatMsg.class));
                                break;
                            }
                            if ("1802".equals(actionId)) {
                                MobileSingSupportCountMsg msg = gson.fromJson(object.toString(),
                                        MobileSingSupportCountMsg.class);
                                FxEventBus.getInstance()
                                        .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SingSupportCountEvent(msg));
                                break;
                            }
                            if ("1803".equals(actionId)) {
                                MobileSingSupportButtonMsg msg = gson.fromJson(object.toString(),
                                        MobileSingSupportButtonMsg.class);
                                msg.type = 0;
                                FxEventBus.getInstance()
                                        .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SingSupportButtonEvent(msg, true));
                                break;
                            }
                            if ("1805".equals(actionId)) {
                                MobileSongNoticeMsg msg = gson.fromJson(object.toString(), MobileSongNoticeMsg.class);
                                if (msg != null && msg.isShow()) {
                                    showMessage(msg);
                                    StatisticsHelper.onEvent(FanxingAppFacade.getApplication(),
                                            FAStatisticsKey.fx3_liveroom_sing_reward_song_level_message.getKey(),
                                            msg.content.level, String.valueOf(msg.content.coin));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11111:
                // Restricted mode never shows diversion prompts. Empty content is skipped before
                // parsing.
                if (AdapterProvider.isRestrictedMode()) {
                    return;
                }
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    DiversionAwardPromptMsg msg = gson.fromJson(socketMessage.content, DiversionAwardPromptMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                }
                break;
            case 50101:
                {
                    MobileChatGuideMsg msg = gson.fromJson(socketMessage.content, MobileChatGuideMsg.class);
                    // A missing roomid or a null content drops the guide, and so does a guide for
                    // another room. noticeType 2 and 6 are never shown, and type 3 is counted as a
                    // gift reminder show.
                    if (msg != null && msg.roomid != null) {
                        if (!msg.roomid.trim().equals(roomIdStr)) {
                            break;
                        }
                        if (msg.getContent() == null) {
                            return;
                        }
                        if (msg.getContent().noticeType != 2 && msg.getContent().noticeType != 6) {
                            showMessage((MobileSocketEntity) msg);
                            if (msg.getContent().noticeType == 3) {
                                StatisticsHelper.onEvent(getHostActivity(),
                                        FAStatisticsKey.fx3_chat_sendGift_remind_show.getKey());
                            }
                            break;
                        }
                    }
                    return;
                }
            case 90002:
                {
                    // Channel rooms skip PK vote and box notices. Simple mode also drops the
                    // first-vote entry.
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    if (AdapterProvider.isSimpleMode()) {
                        return;
                    }
                    PkVoteGiftFirstMsg msg = gson.fromJson(socketMessage.content, PkVoteGiftFirstMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90003:
                {
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    ArtPkBoxNoticeMsg msg = gson.fromJson(socketMessage.content, ArtPkBoxNoticeMsg.class);
                    // Box notices need non-empty notice text; the ext variant needs non-empty
                    // noticeExt.
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.notice)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90004:
                {
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    ArtPkBoxNoticeExtMsg msg = gson.fromJson(socketMessage.content, ArtPkBoxNoticeExtMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.noticeExt)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90005:
                {
                    // Guild PK entries return early when the guild PK switch is off.
                    if (!AppConstants.isGuildPkEnabled()) {
                        return;
                    }
                    GuildPkGiftGuideMsg msg = gson.fromJson(socketMessage.content, GuildPkGiftGuideMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90006:
                {
                    if (!AppConstants.isGuildPkEnabled()) {
                        return;
                    }
                    GuildPkResultMsg msg = JsonUtil.parse(socketMessage.content, GuildPkResultMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90007:
                {
                    // By precedence this skips when (simple mode and no app entrance) or when
                    // content is empty. The PK addition config goes to the queue helper rather
                    // than straight to the list.
                    if (AdapterProvider.isSimpleMode() && com.zaltatro.fanxing.allinone.common.base.AppFacade.isNoFxAppEntrance()
                            || TextUtils.isEmpty(socketMessage.content)) {
                        break;
                    }
                    PKAdditionConfigMsg msg = gson.fromJson(socketMessage.content, PKAdditionConfigMsg.class);
                    if (msg != null && msg.content != null) {
                        eventHelper.enqueue(msg);
                    }
                    break;
                }
            case 90102:
                {
                    ArtPkEndMsg msg = gson.fromJson(socketMessage.content, ArtPkEndMsg.class);
                    // Only results 101 and 102 produce an end-of-PK entry.
                    if (msg != null && msg.content != null && (msg.content.result == 102 || msg.content.result == 101)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99900:
                {
                    // Restricted mode drops the gift guide. It also needs both tips and the watch
                    // word.
                    if (AdapterProvider.isRestrictedMode()) {
                        return;
                    }
                    GetFxAppGiftGuideMsg msg = gson.fromJson(socketMessage.content, GetFxAppGiftGuideMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.tips)
                            && !TextUtils.isEmpty(msg.content.watchWord)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99990:
                {
                    MobileSendGiftChatMsg msg = gson.fromJson(socketMessage.content, MobileSendGiftChatMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99994:
                {
                    MobileSongGiftNoticeMsg msg = gson.fromJson(socketMessage.content, MobileSongGiftNoticeMsg.class);
                    // Song gift notices are not shown in official rooms.
                    if (msg != null && !LiveRoomConfig.isOfficialRoom()) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99995:
                {
                    // at most one gift guide per minute
                    if (SystemClock.elapsedRealtime() - lastGiftGuideTime < 60000L) {
                        return;
                    }
                    lastGiftGuideTime = SystemClock.elapsedRealtime();
                    MobileGuideSendGiftEntity entity = gson.fromJson(socketMessage.content, MobileGuideSendGiftEntity.class);
                    if (entity != null) {
                        showMessage(entity);
                        StatisticsHelper.onEvent(FanxingAppFacade.getApplication(),
                                FAStatisticsKey.fx3_liveroom_sing_reward_send_gift_guide_message.getKey(), entity.level);
                    }
                    break;
                }
            case 99997:
                {
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    GuardCustomMsg msg = gson.fromJson(socketMessage.content, GuardCustomMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99999:
                // Non-empty raw content is shown as-is as system text.
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    MobileSystemMsg msg = new MobileSystemMsg();
                    msg.content = socketMessage.content;
                    showMessage(msg);
                }
                break;
            case 300103:
                // Rich level purchases are not shown in virtual rooms and must match the current
                // room.
                if (!LiveRoomConfig.isVirtualRoom()) {
                    MobileBuyRichLevelMsg msg = gson.fromJson(socketMessage.content, MobileBuyRichLevelMsg.class);
                    if (msg.roomid.trim().equals(roomIdStr)) {
                        showMessage(msg);
                    }
                }
                break;
            case 300107:
                try {
                    AlbumSalesMsg msg = gson.fromJson(socketMessage.content, AlbumSalesMsg.class);
                    // Album sales appear only for the current room and sales levels 1 to 3.
                    if (msg != null && msg.content != null && msg.roomid.equals(roomIdStr)
                            && (msg.content.level == 1 || msg.content.level == 2 || msg.content.level == 3)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300123:
                {
                    ReceivePropsEntity propsEntity;
                    if (socketMessage.object instanceof ReceivePropsEntity) {
                        propsEntity = (ReceivePropsEntity) socketMessage.object;
                    } else if (!TextUtils.isEmpty(socketMessage.content)) {
                        propsEntity = JsonHelper.fromJson(socketMessage.content, ReceivePropsEntity.class);
                    } else {
                        propsEntity = null;
                    }
                    // The props notice arrives as a prebuilt entity or as JSON, and only a
                    // non-empty notice becomes a system entry. The cmd is set so the entry keeps
                    // its source.
                    if (propsEntity != null && !TextUtils.isEmpty(propsEntity.content.getNotice())) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.content = propsEntity.content.getNotice();
                        msg.cmd = 300123;
                        showMessage(msg);
                    }
                    break;
                }
            case 300126:
                try {
                    // With combined VIP disabled the message returns before parsing.
                    if (!AppConstants.isCombinedVipEnabled()) {
                        return;
                    }
                    showMessage(gson.fromJson(socketMessage.content, CombinedVipMsg.class));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300203:
                {
                    MobileKugouliveStorageTicketMsg msg = gson.fromJson(socketMessage.content, MobileKugouliveStorageTicketMsg.class);
                    // Storage tickets are shown only to the receiver, compared against the user id
                    // as a string.
                    if (msg != null && TextUtils.equals(msg.receiverid,
                            String.valueOf(UserSession.getUserId()))) {
                        showMessage(msg);
                    }
                    break;
                }
            case 300204:
                if (LiveRoomConfig.isKugouLive()) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content);
                        int msgRoomId = object.getInt("roomid");
                        if (LiveRoomConfig.getRoomId() == msgRoomId) {
                            String actionId = object.getString("actionId");
                            if ("3".equals(actionId)) {
                                showMessage((MobileSocketEntity) gson.fromJson(object.toString(), MobileSingSupportChatMsg.class));
                                break;
                            }
                            if ("4".equals(actionId)) {
                                MobileSingSupportCountMsg msg = gson.fromJson(object.toString(),
                                        MobileSingSupportCountMsg.class);
                                FxEventBus.getInstance()
                                        .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SingSupportCountEvent(msg));
                                break;
                            }
                            if ("2".equals(actionId)) {
                                MobileSingSupportButtonMsg msg = gson.fromJson(object.toString(),
                                        MobileSingSupportButtonMsg.class);
                                // Type 1 marks the kugou-live origin of the support button.
                                msg.type = 1;
                                FxEventBus.getInstance()
                                        .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SingSupportButtonEvent(msg, true));
                                com.zaltatro.fanxing.allinone.common.bi.BiReporter.onEvent(FAStatisticsKey.fx3_kglive_receive_like_btn.getKey());
                                break;
                            }
                            if ("1000".equals(actionId)) {
                                // Action 1000 only notifies the host with message 1111. That
                                // notification is posted to the UI thread and needs both the fit
                                // support switch and a handler.
                                if (com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportConfig.isEnabled() && uiHandler != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatDelegate.this.sendHostMessage(MessageFactory.createEmptyMessage(1111));
                                        }
                                    });
                                }
                                break;
                            }
                            if ("5".equals(actionId)) {
                                onStarLightMessage(socketMessage.content, roomIdStr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 300301:
                try {
                    JSONObject object = new JSONObject(socketMessage.content);
                    JSONObject jsonObject = object.getJSONObject("content");
                    String actionId = jsonObject.getString("actionId");
                    if (!"7".equals(actionId) && !"LittleLottery".equals(actionId)) {
                        break;
                    }
                    MobileShakeMsg msg = parseShakeMsg(object);
                    // A roomid of "0" in the outer message is replaced by the roomid inside
                    // content before the room match. Only actionId "7" and "LittleLottery" are
                    // handled.
                    if ("0".equals(msg.roomid)) {
                        msg.roomid = jsonObject.optString("roomid");
                    }
                    if (msg.roomid.trim().equals(roomIdStr)) {
                        showMessage(msg);
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 300304:
                // PK box messages are shown only for the current socket room.
                if (socketMessage.roomId == LiveRoomConfig.getRoomId()) {
                    showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, PKBoxMsg.class));
                }
                break;
            case 300305:
                {
                    // In pure live rooms the old bean fan open command is suppressed. 304301
                    // carries the new fans team opens there.
                    if (RoomStateHelper.isPureLiveRoom()) {
                        Logger.info("new_fans",
                                "ChatDelegate: onBackThreadReceiveMessage: \u5c4f\u853d\u65e7\u7684\u5f00\u901a\u8c46\u7c89socket");
                        return;
                    }
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    GuardRankMsg msg = gson.fromJson(socketMessage.content, GuardRankMsg.class);
                    if (!LiveRoomConfig.canSendChat()) {
                        return;
                    }
                    if (msg != null && msg.content != null && msg.content.actionId == 2) {
                        // isSelf becomes matchFlag (always 1) only when a logged-in user's id, as
                        // a string, equals the message userId. Otherwise it is 0.
                        int isSelf = !UserSession.isLogin()
                                || !String.valueOf(UserSession.getUserId())
                                .equals(msg.content.userId) ? 0 : matchFlag;
                        // Repeat opens by other users are dropped. First-time opens, or any open
                        // by the current user, go to the queue helper rather than straight to the
                        // list.
                        if (!msg.content.isFirstTime() && isSelf == 0) {
                            break;
                        }
                        StatisticsHelper.onEvent(context,
                                FAStatisticsKey.fx_doufen_liveroom_public_scene_show.getKey());
                        eventHelper.enqueue(msg);
                    }
                    break;
                }
            case 300325:
                try {
                    // Bean fan level-ups are shown when content parsed; a parse failure is caught.
                    BeanFanLevelUpMessage message = gson.fromJson(socketMessage.content, BeanFanLevelUpMessage.class);
                    if (message != null && message.content != null) {
                        showMessage(message);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300329:
                try {
                    SprintPkSocketEntity entity = GsonUtil.fromJson(socketMessage.content, SprintPkSocketEntity.class);
                    if (entity != null && entity.content != null && "VotesDecr".equals(entity.content.actionId)) {
                        // Only VotesDecr sprint PK actions are shown.
                        showMessage(entity);
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 300410:
                {
                    // Finished-song entities are shown whenever they parse.
                    SongListFinishSingEntity entity = gson.fromJson(socketMessage.content, SongListFinishSingEntity.class);
                    if (entity != null) {
                        showMessage(entity);
                    }
                    break;
                }
            case 300416:
                if (!LiveRoomConfig.isChannelRoom() && !TextUtils.isEmpty(socketMessage.content)) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content);
                        // The numeric roomid is stringified and compared with the current room id
                        // string. A mismatch returns without parsing. Comment-song entries written
                        // by the current user are not shown.
                        if (!TextUtils.equals(String.valueOf(object.getInt("roomid")), roomIdStr)) {
                            return;
                        }
                        String contentJson = object.getString("content");
                        CommentSongMsg msg = gson.fromJson(contentJson, CommentSongMsg.class);
                        if (msg != null && msg.getKgId() != UserSession.getKugouId()) {
                            showMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 300420:
                // This command is handled only in channel rooms; every other room type stops here.
                // The entry is marked hasOrder when the song list manager already has its orderId
                // ordered.
                if (!LiveRoomConfig.isChannelRoom()) {
                    break;
                }
                Logger.info("sx_dev", "receive CMD_STAR_WANT_FREE_SONG_COUNT" + socketMessage.content);
                try {
                    WannaListenMsg msg = gson.fromJson(socketMessage.content, WannaListenMsg.class);
                    if (msg != null && msg.content != null && msg.roomid.equals(roomIdStr)) {
                        if (SongListManager.INSTANCE.isOrdered(msg.content.orderId)) {
                            msg.hasOrder = true;
                        }
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300423:
                Logger.info("sx_dev", "receive CMD_SING_RANK" + socketMessage.content);
                try {
                    // Sing rank messages need content.
                    SingRankMsg msg = gson.fromJson(socketMessage.content, SingRankMsg.class);
                    if (msg != null && msg.content != null) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300426:
                // Collect-song messages are passed on as parsed, without filtering.
                showMessage(gson.fromJson(socketMessage.content, CollectSongMsg.class));
                break;
            case 300430:
                try {
                    SongPriceModifiedMsg msg = gson.fromJson(socketMessage.content, SongPriceModifiedMsg.class);
                    // Price changes and orders must be valid and match the current room.
                    if (msg != null && msg.isValid() && TextUtils.equals(msg.roomid, roomIdStr)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300431:
                try {
                    OrderSongMsg msg = gson.fromJson(socketMessage.content, OrderSongMsg.class);
                    if (msg != null && msg.isValid() && TextUtils.equals(msg.roomid, roomIdStr)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300604:
                try {
                    // KuCard messages are shown whenever content parsed.
                    KuCardChatReceiveMsg msg = gson.fromJson(socketMessage.content, KuCardChatReceiveMsg.class);
                    if (msg != null && msg.getContent() != null) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 300702:
            case 300708:
                // Both song square commands are handled by the same parser.
                handleSongSquareMsg(socketMessage.content);
                break;
            case 301012:
                try {
                    if (!com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.config.LikeStarConfig.isLikeStarAvailable()) {
                        return;
                    }
                    // Likes from another room are dropped. The room is compared against
                    // RoomStateHelper here, not LiveRoomConfig.
                    if (socketMessage.roomId != RoomStateHelper.getRoomId()) {
                        break;
                    }
                    LikeStarMsg msg = LikeStarMsg.parseMsg(socketMessage.content);
                    if (msg == null) {
                        break;
                    }
                    LikeStarMsg.LikeStarContent likeStarContent = msg.getLikeStarContent();
                    // A like needs a positive kugou id and a nickname. Otherwise nothing is shown.
                    if (likeStarContent != null && likeStarContent.getKugouId() > 0L
                            && !TextUtils.isEmpty(likeStarContent.getNickName())) {
                        // The user's own like is shown only when it was generated locally and the
                        // local like has not been shown yet. Server echoes of the user's own likes
                        // are dropped, so each one shows once.
                        if (likeStarContent.getKugouId() == UserSession.getKugouId()) {
                            if (!msg.isFromLocalMsg() || isLocalLikeShown()) {
                                break;
                            }
                            showMessage((MobileSocketEntity) msg);
                            break;
                        }
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    Logger.info("ChatDelegate",
                            "CMD_LIKE_STAR_MSG parse msg error: " + e.getMessage());
                    break;
                }
            case 301101:
                if (LiveRoomConfig.isChannelRoom()) {
                    break;
                }
                try {
                    JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                    // Art PK commands without a content object return early. Prize broadcasts need
                    // a gift list.
                    if (object == null) {
                        return;
                    }
                    String actionId = object.optString("actionId");
                    if ("PK_BOX_PRIZE_BROADCAST".equals(actionId)) {
                        ArtPkBoxPrizeMsg msg = gson.fromJson(socketMessage.content, ArtPkBoxPrizeMsg.class);
                        if (msg != null && msg.content != null && msg.content.giftList != null) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("NO_LINKS_PK_VOTES".equals(actionId)) {
                        // No-links PK votes are parsed only with the no-links PK switch on;
                        // otherwise they are dropped.
                        if (com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper.isNoLinksPkEnabled()) {
                            handlePkActionMsg(socketMessage.content);
                        }
                        break;
                    }
                    if ("NO_LINKS_PK_END".equals(actionId)
                            && com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper.isNoLinksPkEnabled()) {
                        ArtPkEndMsg msg = gson.fromJson(socketMessage.content, ArtPkEndMsg.class);
                        // The end entry must match the current no-links PK id and have result 101
                        // or 102.
                        if (msg != null && msg.content != null
                                && com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper.isNoLinksPkIdMatch(false,
                                msg.content.id) && (msg.content.result == 102 || msg.content.result == 101)) {
                            com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper.logInfo("NO_LINKS_PK_END\uff1a\u5c55\u793a\u975e\u8fde\u9ea6pk\u7ed3\u675f\u804a\u5929\u533a\u6d88\u606f");
                            showMessage(msg);
                        }
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 301201:
                try {
                    StarDiamondMsg msg = gson.fromJson(socketMessage.content, StarDiamondMsg.class);
                    // This shows either a msgType 2 message with popupType 1, 2 or 3, or any
                    // msgType 3 message, and only for the current room.
                    if (msg != null && msg.content != null && msg.roomid.equals(roomIdStr) && (msg.content.msgType == 2
                            && (msg.content.popupType == 1 || msg.content.popupType == 2 || msg.content.popupType == 3)
                            || msg.content.msgType == 3)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 301203:
                try {
                    JSONObject jsonObject = new JSONObject(socketMessage.content).getJSONObject("content");
                    // The kugouId field defaults to 0 when missing. Because the current id must be
                    // non-zero, a missing field never matches. Only the user named in the message
                    // sees the coin popup entry, built with popupType 4.
                    if (UserSession.getKugouId() != 0L && UserSession.getKugouId()
                            == GsonUtil.getLongWithDefault(jsonObject, "kugouId", 0L)) {
                        StarDiamondMsg msg = new StarDiamondMsg();
                        StarDiamondMsg.Content content = new StarDiamondMsg.Content();
                        content.popupType = 4;
                        content.coin = jsonObject.optString("coin");
                        msg.content = content;
                        showMessage(msg);
                        break;
                    }
                    return;
                } catch (JSONException e) {
                    // A JSON error on the coin popup is logged and nothing is shown.
                    e.printStackTrace();
                    break;
                }
            case 301206:
                if (!LiveRoomConfig.isKugouLive()
                        && !LiveRoomConfig.isChannelRoom()) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                        if (object != null) {
                            Logger.info("star_up",
                                    "ChatDelegate: onBackThreadReceiveMessage: content=" + object.toString());
                            // Star upgrade animations need actionId 1, a data object, a new star
                            // level of at least 56, and approval from StarUpUtils.shouldShow. A
                            // missing actionId throws and is caught.
                            if (object.getInt("actionId") == 1) {
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    int newStarLevel = data.optInt("newStarLevel");
                                    if (newStarLevel >= 56) {
                                        long upRoomId = GsonUtil.getLong(data, "roomId");
                                        if (com.zaltatro.fanxing.allinone.common.utils.StarUpUtils.shouldShow(upRoomId, newStarLevel)) {
                                            // global defaults to true when absent. A non-global
                                            // upgrade plays only when its roomId is the current
                                            // room.
                                            boolean global = data.optBoolean("global", true);
                                            if (!global && upRoomId
                                                    != LiveRoomConfig.getRoomId()) {
                                                Logger.info("star_up",
                                                        "ChatDelegate: onBackThreadReceiveMessage: \u975e\u5168\u7ad9\u52a8\u753b\u53ea\u5728\u5f53\u524d\u76f4\u64ad\u95f4\u5c55\u793a");
                                                return;
                                            }
                                            StarUpEvent starUpEvent = new StarUpEvent();
                                            starUpEvent.type = 2;
                                            starUpEvent.fromKugouId = GsonUtil.getLong(data, "fromKugouId");
                                            starUpEvent.nickName = data.optString("fromNickName");
                                            starUpEvent.userLogo = data.optString("fromLogo");
                                            starUpEvent.starKugouId = GsonUtil.getLong(data, "toKugouId");
                                            starUpEvent.starNickName = data.optString("toNickName");
                                            starUpEvent.starLogo = data.optString("toLogo");
                                            starUpEvent.roomId = upRoomId;
                                            starUpEvent.level = newStarLevel;
                                            starUpEvent.global = global;
                                            starUpEvent.playbackFlag = data.optBoolean("playbackFlag", false);
                                            FxEventBus.getInstance().post(starUpEvent);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Kugou-live and channel rooms reach this point and never show upgrade animations.
                Logger.info("star_up",
                        "ChatDelegate: onBackThreadReceiveMessage: \u9177\u72d7live\u548c\u9891\u9053\u623f\u4e0d\u5c55\u793a\u5347\u7ea7\u52a8\u753b");
                return;
            case 301402:
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    GetOnHourListMsg msg = JsonUtil.parse(socketMessage.content, GetOnHourListMsg.class);
                    // The hour list needs a nickname, and either a national entry or an in-country
                    // app.
                    if (msg != null && msg.content != null && !StringUtils.isEmpty(msg.content.nickName)
                            && (msg.content.isInCountry() || AppConstants.isInCountry())) {
                        showMessage(msg);
                    }
                }
                break;
            case 301403:
            case 301412:
                Logger.infoFormat("receiver socket", "msg = %s", new Object[]{socketMessage.content});
                // 301403 and 301412 carry the same rush-hour list. The hour rank switch keeps
                // exactly one of them: 301412 when the new hour rank is on, 301403 when it is off.
                // This way the same list never appears twice.
                if (com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper.isNewHourRank(false) && socketMessage.cmd == 301403) {
                    return;
                }
                if (!com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper.isNewHourRank(false) && socketMessage.cmd == 301412) {
                    return;
                }
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    RushHourListMsg msg = JsonUtil.parse(socketMessage.content, RushHourListMsg.class);
                    // Either the entry is marked national, or the app itself runs in-country.
                    // Otherwise the entry is dropped.
                    if (msg != null && msg.content != null && !StringUtils.isEmpty(msg.content.nickName)
                            && (msg.content.isInCountry() || AppConstants.isInCountry())) {
                        showMessage(msg);
                    }
                }
                break;
            case 301405:
            case 301413:
                Logger.infoFormat("receiver socket", "msg = %s", new Object[]{socketMessage.content});
                // The same switch rule applies to this pair: 301413 under the new hour rank,
                // 301405 under the old one.
                if (com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper.isNewHourRank(false) && socketMessage.cmd == 301405) {
                    return;
                }
                if (!com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper.isNewHourRank(false) && socketMessage.cmd == 301413) {
                    return;
                }
                try {
                    // Channel rooms, official rooms, and rooms where the user cannot chat never
                    // show the top-rank entry.
                    if (!LiveRoomConfig.isChannelRoom()
                            && !LiveRoomConfig.isOfficialRoom()
                            && LiveRoomConfig.canSendChat()) {
                        HoursTopRankMsg msg = gson.fromJson(socketMessage.content, HoursTopRankMsg.class);
                        if (msg != null && msg.content != null && TextUtils.equals(msg.roomid.trim(), roomIdStr)) {
                            // Entries that are not national (inCountry != 1) are dropped unless
                            // the app runs in-country.
                            if (msg.content.inCountry != 1 && !AppConstants.isInCountry()) {
                                return;
                            }
                            showMessage(msg);
                        }
                        break;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 301410:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()
                        && !com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper.isKumaoRoom()) {
                    // Gift naming is shown outside channel, kugou-live and kumao rooms, and needs
                    // a message template.
                    try {
                        GiftNamingSocketMsg msg = gson.fromJson(socketMessage.content, GiftNamingSocketMsg.class);
                        if (msg != null && msg.content != null && msg.content.data != null
                                && !TextUtils.isEmpty(msg.content.data.msgTemplate)) {
                            showMessage(msg);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return;
            case 301417:
                if (!AppConstants.isRankEnabled()) {
                    return;
                }
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                        if (object != null) {
                            // A missing rank throws and is swallowed by the catch. An empty rank
                            // shows nothing.
                            String rank = object.getString("rank");
                            if (!TextUtils.isEmpty(rank)) {
                                MobileSystemMsg msg = new MobileSystemMsg();
                                msg.content = String.format("\u4e3b\u64ad\u5df2\u52a0\u5165\u672c\u65f6\u6bb5%s\u699c\uff0c\u6765\u4e3aTa\u52a9\u529b\u5427\uff01",
                                        rank);
                                showMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 301503:
                {
                    if (!AppConstants.isGuildPkEnabled()) {
                        return;
                    }
                    GuildPkMvpMsg msg = JsonUtil.fromJson(socketMessage.content, GuildPkMvpMsg.class);
                    // Only type 30 MVP notices are shown and counted.
                    if (msg != null && msg.content != null && msg.content.type == 30) {
                        StatisticsHelper.onEvent(getHostActivity(), "fx_clanpk_mvp_notice_push");
                        showMessage(msg);
                    }
                    break;
                }
            case 301602:
                try {
                    JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                    int redType = object.optInt("redType");
                    // redType 1 and 3 always show the text, and redType 2 shows it only with red
                    // envelopes enabled. For example, redType 2 with the switch off, or redType 4,
                    // shows nothing. A missing msg shows as an empty entry.
                    if (redType != 1 && (redType != 2 || !AppConstants.isRedEnvelopeEnabled())
                            && redType != 3) {
                        break;
                    }
                    MobileSystemMsg msg = new MobileSystemMsg();
                    msg.content = object.optString("msg", "");
                    showMessage(msg);
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 301604:
                try {
                    // Wealth god robbery results are shown and logged whenever content parsed.
                    WealthGodRobbingSuccessMsg msg = gson.fromJson(socketMessage.content, WealthGodRobbingSuccessMsg.class);
                    if (msg != null && msg.content != null) {
                        showMessage(msg);
                        Logger.info("WealthGodDetailNewEntity", msg.content.toString());
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 301701:
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    // Lottery entries need non-empty text.
                    GiftLotteryMSg lotteryMsg = JsonUtil.parse(socketMessage.content, GiftLotteryMSg.class);
                    if (lotteryMsg != null && !TextUtils.isEmpty(lotteryMsg.getContentMsg())) {
                        showMessage(lotteryMsg);
                    }
                }
                break;
            case 301706:
                try {
                    KoiGiftWinMsg msg = gson.fromJson(socketMessage.content, KoiGiftWinMsg.class);
                    // By precedence, a win from another room is dropped only when koi is disabled.
                    // With koi enabled, wins from any room go on to the ownership check.
                    if (msg.content.rId != LiveRoomConfig.getRoomId()
                            && !AppConstants.isKoiEnabled()) {
                        break;
                    }
                    // Only the logged-in user's own win is shown, unless showOthersMsg is set.
                    // When neither holds, the message is dropped without logging.
                    if (UserSession.isLogin()
                            && UserSession.getKugouId() == msg.content.kId || showOthersMsg) {
                        // The ternary is 0 only outside channel and kugou-live rooms. In those two
                        // room types the win is logged as discarded instead of shown.
                        if ((!LiveRoomConfig.isChannelRoom()
                                && !LiveRoomConfig.isKugouLive() ? 0 : 1) == 0
                                && msg != null && msg.content != null && msg.isShowInPublicChat()
                                && msg.content.winFlag == 1 && msg.content.giftInfo != null) {
                            showMessage(msg);
                            break;
                        }
                        Logger.info("bad-cat",
                                "\u4e22\u5f03\u6d88\u606f CMD_KOI_GIFT_WIN_MSG");
                        break;
                    }
                    return;
                } catch (Exception e) {
                    Logger.info("bad-cat",
                            "CMD_KOI_GIFT_WIN_MSG \u89e3\u6790\u9519\u8bef ");
                    break;
                }
            case 302109:
                try {
                    JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                    if (object == null) {
                        return;
                    }
                    // The emotion board entry is shown only when status is true. A missing content
                    // object returns.
                    if (!object.optBoolean("status")) {
                        return;
                    }
                    EmotionMessageBoardMsg msg = new EmotionMessageBoardMsg();
                    msg.cmd = 302109;
                    showMessage(msg);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 302110:
                {
                    Logger.info("ChatDelegate",
                            "\u6536\u5230\u4e3b\u64ad\u516c\u5f00\u60c5\u611f\u7559\u8a00Socket");
                    StarOpenMessageMsg msg = new StarOpenMessageMsg();
                    try {
                        parseStarOpenMessage(socketMessage, msg);
                        msg.cmd = 302110;
                        showMessage(msg);
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error("ChatDelegate",
                                "\u89e3\u6790\u4e3b\u64ad\u516c\u5f00\u60c5\u611f\u7559\u8a00Socket\u5931\u8d25");
                        break;
                    }
                }
            case 302111:
                {
                    Logger.info("starOpen",
                            "\u6536\u5230\u4e3b\u64ad\u516c\u5f00\u60c5\u611f\u7559\u8a00Socket");
                    StarOpenMessageMsg msg = new StarOpenMessageMsg();
                    try {
                        parseStarOpenMessage(socketMessage, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error("starOpen",
                                "\u89e3\u6790\u4e3b\u64ad\u516c\u5f00\u60c5\u611f\u7559\u8a00Socket\u5931\u8d25");
                    }
                    // The entry is shown and tagged 302111 after the parse attempt, whether or not
                    // that parse succeeded.
                    msg.cmd = 302111;
                    showMessage(msg);
                    break;
                }
            case 302301:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()) {
                    WealthGodEnterMsg msg = gson.fromJson(socketMessage.content, WealthGodEnterMsg.class);
                    // Wealth god entries are skipped in channel and kugou-live rooms and need
                    // non-empty text.
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.content)) {
                        showMessage(msg);
                    }
                }
                break;
            case 302303:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()) {
                    WealthGodSendCoinNoticeMsg msg = gson.fromJson(socketMessage.content, WealthGodSendCoinNoticeMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.content)) {
                        showMessage(msg);
                    }
                }
                break;
            case 302305:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()) {
                    WealthGodVieCoinSuccessMsg msg = gson.fromJson(socketMessage.content, WealthGodVieCoinSuccessMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.content)) {
                        showMessage(msg);
                    }
                }
                break;
            case 302310:
                {
                    StarCardGameMsg msg = new Gson().fromJson(socketMessage.content, StarCardGameMsg.class);
                    if (msg != null) {
                        StarCardGameMsg.Content content = msg.content;
                        if (content != null && !TextUtils.isEmpty(content.actionId)) {
                            String actionId = content.actionId;
                            int actionType = -1;
                            switch (actionId) {
                                case "GAME_PROCEEDING":
                                    actionType = 1;
                                    break;
                                case "GAME_START":
                                    actionType = 0;
                                    break;
                                case "GAME_VOTES":
                                    actionType = 4;
                                    break;
                                case "CARD_RARE":
                                    actionType = 2;
                                    break;
                                case "GAME_BOX":
                                    actionType = 5;
                                    break;
                                case "ANCHOR_CARD_BATTLE":
                                    actionType = 3;
                                    break;
                                default:
                                    break;
                            }
                            // GAME_START (0) skips all the role checks and goes to the users loop
                            // below. GAME_PROCEEDING (1) goes to the single-user float ball
                            // branch. Every other action type goes through the role chain and ends
                            // up as a chat entry.
                            if (actionType != 0) {
                                if (actionType != 1) {
                                    // each action type needs its own role switch plus all the ones after it
                                    checkRoleOne: {
                                        checkRoleZero: {
                                            if (actionType != 2) {
                                                if (actionType != 3) {
                                                    if (actionType != 4) {
                                                        if (actionType != 5) {
                                                            break;
                                                        }
                                                        break checkRoleOne;
                                                    }
                                                    break checkRoleZero;
                                                }
                                            } else if (!AppConstants.isStarCardRoleEnabled(2)) {
                                                break;
                                            }
                                            if (!AppConstants.isStarCardRoleEnabled(3)) {
                                                break;
                                            }
                                        }
                                        if (!AppConstants.isStarCardRoleEnabled(0)) {
                                            break;
                                        }
                                    }
                                    if (!AppConstants.isStarCardRoleEnabled(1)
                                            || TextUtils.isEmpty(content.msg)) {
                                        break;
                                    }
                                    showMessage((MobileSocketEntity) msg);
                                    break;
                                }
                                // GAME_PROCEEDING does not produce a chat entry. It only drives
                                // the float ball countdown, and only when the message's kugouId is
                                // the logged-in user's id.
                                if (!StarCardGameHelper.isGameEnabled(0)) {
                                    return;
                                }
                                if (!TextUtils.equals(content.kugouId,
                                        String.valueOf(UserSession.getKugouId()))) {
                                    return;
                                }
                                com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball.FloatBallEvent floatBallEvent = new com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball.FloatBallEvent();
                                floatBallEvent.remainSeconds = content.remainSeconds;
                                FxEventBus.getInstance().post(floatBallEvent);
                                break;
                            }
                            // For GAME_START, one FloatBallEvent is posted for each entry in users
                            // whose kugouId matches the current user. A null or empty users list
                            // posts nothing.
                            if (!StarCardGameHelper.isGameEnabled(0)) {
                                return;
                            }
                            List<StarCardGameMsg.User> users = content.users;
                            if (users != null && !users.isEmpty()) {
                                for (StarCardGameMsg.User user : users) {
                                    if (TextUtils.equals(user.kugouId,
                                            String.valueOf(UserSession.getKugouId()))) {
                                        com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball.FloatBallEvent floatBallEvent = new com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball.FloatBallEvent();
                                        floatBallEvent.remainSeconds = content.remainSeconds;
                                        FxEventBus.getInstance().post(floatBallEvent);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            case 302311:
                // Xunbao tips are not shown in kugou-live rooms or with the switch off.
                if (AppConstants.isXunbaoEnabled()
                        && !LiveRoomConfig.isKugouLive()) {
                    XunbaoCritTipsMsg msg = gson.fromJson(socketMessage.content, XunbaoCritTipsMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.msg)) {
                        showMessage(msg);
                    }
                    break;
                }
                return;
            case 302312:
                // Mystery tips need the switch, a matching socket room id, and a room that is not
                // kugou live.
                if (AppConstants.isMysteryEnabled()
                        && socketMessage.roomId == LiveRoomConfig.getRoomId()
                        && !LiveRoomConfig.isKugouLive()) {
                    MysteryTipsMsg msg = gson.fromJson(socketMessage.content, MysteryTipsMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.msg)) {
                        showMessage(msg);
                    }
                    break;
                }
                return;
            case 302314:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()
                        && !LiveRoomConfig.isVirtualRoom()) {
                    try {
                        AllRecomSocketMsg msg = gson.fromJson(socketMessage.content, AllRecomSocketMsg.class);
                        // Recommendations need a positive target roomId. The BI report carries the
                        // current room and star, not the recommended one.
                        if (msg != null && msg.content != null && msg.content.content != null && msg.content.roomId > 0L) {
                            showMessage(msg);
                            com.zaltatro.fanxing.allinone.common.bi.BiReporter.onEvent(FAStatisticsKey.fx_allrecommand_recommand_show.getKey(),
                                    LiveRoomConfig.getRoomId(),
                                    LiveRoomConfig.getStarKugouId());
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return;
            case 302315:
                try {
                    // Monster notices need the monster switch and a non-empty room label. Only a
                    // prebuilt MonsterSocketMsg object is shown; JSON content alone is ignored.
                    if (AppConstants.isMonsterEnabled()
                            && !TextUtils.isEmpty(RoomStateHelper.getRoomLabel())) {
                        if (com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.TowerGameNoticeHelper.isNoticeEnabled()
                                && socketMessage.object instanceof MonsterSocketMsg) {
                            showMessage((MonsterSocketMsg) socketMessage.object);
                        }
                        break;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 302316:
                if (!LiveRoomConfig.isKugouLive()
                        && !RoomStateHelper.isVideoLive()) {
                    try {
                        // Only a prebuilt ShooterCriticalBuffMsg object is shown, and never in
                        // kugou-live or video live rooms.
                        if (socketMessage.object instanceof ShooterCriticalBuffMsg) {
                            showMessage((ShooterCriticalBuffMsg) socketMessage.object);
                            break;
                        }
                        return;
                    } catch (Exception e) {
                        Logger.error("mx_dev",
                                "SocketAgreement.CMD_SHOOTER_CRITICAL_BUFF parse failed");
                        break;
                    }
                }
                return;
            case 302327:
                if (!LiveRoomConfig.isKugouLive()
                        && !RoomStateHelper.isVideoLive()) {
                    try {
                        FarmLuckyMsg msg = (FarmLuckyMsg) gson.fromJson(socketMessage.content, new TypeToken<FarmLuckyMsg>() {}.getType());
                        // A farm luck entry needs a non-empty prize list. An empty one is logged
                        // and dropped.
                        if (msg != null && msg.content != null
                                && !com.zaltatro.fanxing.allinone.common.utils.ListUtils.isEmpty(msg.content.prizeList)) {
                            showMessage(msg);
                            break;
                        }
                        Logger.error("mx_dev", "=**= null");
                        break;
                    } catch (Exception e) {
                        Logger.error("mx_dev",
                                "=**=\u89e3\u6790\u6d88\u606f\u5931\u8d25: " + e.getMessage());
                        break;
                    }
                }
                return;
            case 302375:
                {
                    TopicRefreshEntity entity;
                    if (!TextUtils.isEmpty(socketMessage.content)) {
                        entity = JsonHelper.fromJson(socketMessage.content, TopicRefreshEntity.class);
                    } else {
                        entity = null;
                    }
                    if (entity != null) {
                        TopicRefreshEntity.TopicGameSocketEntity content = entity.content;
                        // Topic refresh and vote messages are shown only for the current star.
                        // Corrections must also be addressed to the current user.
                        if (content != null && !TextUtils.isEmpty(content.msg)
                                && content.starKugouId == LiveRoomConfig.getStarKugouId()) {
                            MobileSystemMsg msg = new MobileSystemMsg();
                            msg.content = content.msg;
                            msg.cmd = 302375;
                            showMessage(msg);
                        }
                    }
                    break;
                }
            case 302377:
                {
                    TopicCorrectEntity entity;
                    if (!TextUtils.isEmpty(socketMessage.content)) {
                        entity = JsonHelper.fromJson(socketMessage.content, TopicCorrectEntity.class);
                    } else {
                        entity = null;
                    }
                    if (entity != null) {
                        TopicCorrectEntity.TopicCorrectSocketEntity content = entity.content;
                        if (content != null && !TextUtils.isEmpty(content.msg)
                                && content.starKugouId == LiveRoomConfig.getStarKugouId()
                                && content.userKugouId == UserSession.getKugouId()) {
                            MobileSystemMsg msg = new MobileSystemMsg();
                            msg.content = content.msg;
                            msg.cmd = 302377;
                            showMessage(msg);
                        }
                    }
                    break;
                }
            case 302378:
                {
                    TopicVoteEntity entity;
                    if (!TextUtils.isEmpty(socketMessage.content)) {
                        entity = JsonHelper.fromJson(socketMessage.content, TopicVoteEntity.class);
                    } else {
                        entity = null;
                    }
                    if (entity != null) {
                        TopicVoteEntity.TopicVoteSocketEntity content = entity.content;
                        if (content != null && !TextUtils.isEmpty(content.msg)
                                && content.starKugouId == LiveRoomConfig.getStarKugouId()) {
                            showMessage(entity);
                        }
                    }
                    break;
                }
            case 302403:
                // Song votes are passed on as parsed, without filtering.
                showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, SongVoteMsg.class));
                break;
            case 302706:
                {
                    // With game video off, posts are dropped before parsing.
                    if (!AppConstants.isGameVideoEnabled()) {
                        break;
                    }
                    GameVideoSystemMsg videoMsg;
                    if (socketMessage.object instanceof GameVideoSystemMsg) {
                        videoMsg = (GameVideoSystemMsg) socketMessage.object;
                    } else if (!TextUtils.isEmpty(socketMessage.content)) {
                        videoMsg = JsonHelper.fromJson(socketMessage.content, GameVideoSystemMsg.class);
                    } else {
                        videoMsg = null;
                    }
                    // Only role 1 posts are shown. Posts for another room also need the post
                    // switch on. The cmd is set because a prebuilt object may not carry it.
                    if (videoMsg != null && videoMsg.content != null && videoMsg.content.getRole() == 1) {
                        int inCurrentRoom = videoMsg.content.getRoomId()
                                != LiveRoomConfig.getRoomId() ? 0 : matchFlag;
                        videoMsg.cmd = 302706;
                        if (inCurrentRoom == 0 && !AppConstants.isGameVideoPostEnabled()) {
                            break;
                        }
                        showMessage((MobileSocketEntity) videoMsg);
                        if (videoMsg.content != null) {
                            // The star pair is sent as "currentStarKugouId#postStarKid". For
                            // example, 100 and 200 give "100#200".
                            StatisticsHelper.onEvent(context,
                                    FAStatisticsKey.bl_gamevedio_post_show.getKey(),
                                    String.valueOf(videoMsg.content.getHighLightType()),
                                    LiveRoomConfig.getStarKugouId() + "#"
                                    + videoMsg.content.getStarKid());
                        }
                    }
                    break;
                }
            case 302710:
                try {
                    GameRaceNotifyChatMsg msg = gson.fromJson(socketMessage.content, GameRaceNotifyChatMsg.class);
                    // Race notices must pass isCanShow. They are then reported to the race
                    // protocol and counted.
                    if (msg != null && msg.getContent() != null && msg.getContent().isCanShow()) {
                        showMessage(msg);
                        GameRaceProtocolManager.reportRaceNotify(msg.getContent(), null);
                        com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceStatistics.onEvent(getContext(),
                                "fx_game_saisi_room_message_show", msg.getContent());
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 303001:
                // Team packet entries are skipped entirely when team packets are hidden.
                if (!com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper.isTeamPacketHidden()) {
                    showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, TeamPacketOpenMsg.class));
                }
                break;
            case 303002:
            case 303006:
                Logger.info("ChatDelegate", "event.msg=" + socketMessage.content);
                if (!com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper.isTeamPacketHidden()) {
                    showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, TeamPacketMsg.class));
                }
                break;
            case 303402:
                // With mini programs disabled the message returns before parsing.
                if (!AppConstants.isMpEnabled()) {
                    return;
                }
                try {
                    MPSystemMessage message = gson.fromJson(socketMessage.content, MPSystemMessage.class);
                    if (message != null && message.content != null) {
                        showMessage(message);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 303415:
                {
                    MiniProgramInvitationMsg invitationMsg;
                    // The invitation arrives as a prebuilt object or as JSON. Empty content with
                    // no object shows nothing.
                    if (socketMessage.object instanceof MiniProgramInvitationMsg) {
                        invitationMsg = (MiniProgramInvitationMsg) socketMessage.object;
                    } else if (!TextUtils.isEmpty(socketMessage.content)) {
                        invitationMsg = JsonHelper.fromJson(socketMessage.content, MiniProgramInvitationMsg.class);
                    } else {
                        invitationMsg = null;
                    }
                    if (invitationMsg != null) {
                        showMessage(invitationMsg);
                    }
                    break;
                }
            case 303420:
                // Without zombie gifts available the message returns before parsing.
                if (!com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ZombieKillerHelper.isZombieGiftAvailable(false)) {
                    return;
                }
                try {
                    MPGameProgressChatMsg msg = JsonUtil.parse(socketMessage.content,
                            MPGameProgressChatMsg.class);
                    // Zombie game progress must match the current room and pass isCanShow. It is
                    // then enqueued, not shown directly, and counted.
                    if (msg != null && msg.roomid.equals(roomIdStr) && msg.content != null && msg.content.isCanShow()) {
                        eventHelper.enqueue(msg);
                        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.JiangshiEventReporter.onEvent(getContext(),
                                "fx_game_jiangshi_message_show", msg.content);
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 303504:
                {
                    ChatShopBuyProductMsg msg = gson.fromJson(socketMessage.content, ChatShopBuyProductMsg.class);
                    // A shop purchase entry needs at least one item in the list.
                    if (msg != null && msg.content != null && msg.content.list.size() > 0) {
                        showMessage(msg);
                    }
                    break;
                }
            case 303701:
                {
                    MobileSystemMsg msg = new MobileSystemMsg();
                    // When no roomid is set, the socket's room id is used. If the inner content
                    // cannot be read, the JSON error is ignored and empty content keeps the entry
                    // hidden.
                    if (msg.roomid == null) {
                        msg.roomid = "" + socketMessage.roomId;
                    }
                    msg.cmd = socketMessage.cmd;
                    try {
                        msg.content = new JSONObject(socketMessage.content).getJSONObject("content").optString("content");
                    } catch (JSONException ignored) {}
                    if (!TextUtils.isEmpty(msg.content)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 304009:
                {
                    DanceOrderStatusChangeEntity orderEntity;
                    if (socketMessage.object instanceof DanceOrderStatusChangeEntity) {
                        orderEntity = (DanceOrderStatusChangeEntity) socketMessage.object;
                    } else {
                        orderEntity = null;
                    }
                    // Only a prebuilt order status entity with a non-empty msg is turned into a
                    // system entry.
                    if (orderEntity != null && !TextUtils.isEmpty(orderEntity.msg)) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.content = orderEntity.msg;
                        msg.cmd = 304009;
                        showMessage(msg);
                    }
                    return;
                }
            case 304301:
                // This only runs in pure live rooms that use the new fans team. Elsewhere it is
                // logged and dropped, channel rooms are skipped, and users who cannot chat see
                // nothing.
                if (RoomStateHelper.isPureLiveRoom()
                        && LiveRoomConfig.isNewFansTeamRoom()) {
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    if (!LiveRoomConfig.canSendChat()) {
                        return;
                    }
                    GuardOpenMsg msg = gson.fromJson(socketMessage.content, GuardOpenMsg.class);
                    if (msg != null && msg.content != null) {
                        // Here the user id is compared as a number, while 300305 compares it as a
                        // string. Only first-time opens, or the user's own opens, are enqueued.
                        int isSelf = !UserSession.isLogin()
                                || UserSession.getUserId() != msg.content.userId ? 0 : matchFlag;
                        if (!msg.content.isFirstTime() && isSelf == 0) {
                            break;
                        }
                        eventHelper.enqueue(msg);
                    }
                    break;
                }
                Logger.info("new_fans",
                        "ChatDelegate: onBackThreadReceiveMessage: \u975e\u65b0\u7c89\u4e1d\u56e2\u623f\u95f4");
                return;
            case 304406:
                // Kucy spark messages apply only to virtual rooms. The spark count event is posted
                // whenever content parsed, separately from the chat entry.
                if (!LiveRoomConfig.isVirtualRoom()) {
                    return;
                }
                try {
                    KucySparkInfoMsg msg = (KucySparkInfoMsg) gson.fromJson(socketMessage.content,
                            new TypeToken<KucySparkInfoMsg>() {}.getType());
                    if (msg != null && msg.content != null) {
                        showMessage(msg);
                    } else {
                        Logger.error("mx_dev", "=**= null");
                    }
                    if (msg.content != null) {
                        FxEventBus.getInstance()
                                .post(new com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucySparkNumEvent(msg.content.sparkNum));
                    }
                    break;
                } catch (Exception e) {
                    Logger.error("mx_dev",
                            "=**=\u89e3\u6790\u6d88\u606f\u5931\u8d25: " + e.getMessage());
                    break;
                }
            case 304409:
                // New-clothes progress applies only in the single room whose id is configured,
                // parsed to a long for comparison. When the run finishes and a gift id is
                // configured (> 0), the host gets message 889 with that gift and a count of 1.
                if (com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils.parseLong(AppConstants.getNewClothesRoomId())
                        == LiveRoomConfig.getRoomId()) {
                    try {
                        ChatNewClothesEntity entity = gson.fromJson(socketMessage.content, ChatNewClothesEntity.class);
                        if (entity != null && entity.content != null) {
                            showMessage(entity);
                            if (entity.content.finish && AppConstants.getNewClothesGiftId() > 0) {
                                sendHostMessage(obtainMessage(889, new GiftDto.Builder(AppConstants.getNewClothesGiftId(), 1).build()));
                            }
                        }
                    } catch (Exception e) {
                        lastError = e;
                    }
                }
                break;
            case 304413:
            case 304414:
                // Kucy marines messages need a virtual room and the marines switch.
                if (LiveRoomConfig.isVirtualRoom()
                        && AppConstants.isKucyMarinesEnabled()) {
                    try {
                        KucyMarinesOpenMsg msg = gson.fromJson(socketMessage.content, KucyMarinesOpenMsg.class);
                        if (msg != null && msg.content != null) {
                            showMessage(msg);
                            StatisticsHelper.onLiveRoomEvent(getContext(),
                                    "fx_virtual_spacemarines_chengzhangjindu_wyjr_show",
                                    String.valueOf(msg.content.starTeamLevel),
                                    UserSession.getKugouId() > 0L
                                    && msg.content.userKugouId == UserSession.getKugouId() ? "1"
                                    : "2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 304718:
                {
                    // Party room follow messages are logged and shown whenever content parsed.
                    PartyRoomUserFollowMsg msg = gson.fromJson(socketMessage.content, PartyRoomUserFollowMsg.class);
                    Logger.print("party room guide \u63a8\u9001\u7528\u6237\u7684\u5173\u6ce8\u4fe1\u606fsocket:"
                            + msg);
                    if (msg != null && msg.content != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 304719:
                {
                    PartyRoomHostGuideMsg msg = gson.fromJson(socketMessage.content, PartyRoomHostGuideMsg.class);
                    Logger.print("party room guide \u4e3b\u6301\u4eba\u5f15\u5bfc\u6d88\u606fsocket:"
                            + msg);
                    if (msg != null && msg.content != null) {
                        // Play-song guides also need the guide switch for the current party room
                        // state. Other host guides are shown whenever content is present.
                        if (msg.content.isPlaySongGuide()
                                && !AppConstants.isPartyRoomGuideEnabled(com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState.getState())) {
                            return;
                        }
                        showMessage(msg);
                    }
                    break;
                }
            case 304721:
                {
                    PrRelationUpgradeMsg msg = gson.fromJson(socketMessage.content, PrRelationUpgradeMsg.class);
                    if (msg != null && msg.getContent() != null && UserSession.isLogin()) {
                        PrRelationUpgradeEntity content = msg.getContent();
                        // A relation upgrade is shown only to a logged-in user who is one of its
                        // two parties.
                        if (content.getKugouId() != UserSession.getKugouId()
                                && content.getIntiKugouId() != UserSession.getKugouId()) {
                            break;
                        }
                        showMessage(msg);
                    }
                    break;
                }
            case 304733:
                try {
                    // VIP standard and become-VIP entities are shown when content parsed;
                    // otherwise they are logged as null.
                    PartyRoomReachVipStandardEntity entity = (PartyRoomReachVipStandardEntity) gson.fromJson(socketMessage.content,
                            new TypeToken<PartyRoomReachVipStandardEntity>() {}.getType());
                    if (entity != null && entity.content != null) {
                        Logger.info("PartyRoomReachVipStandardViewHolder",
                                "partyRoomReachVipStandardEntity\uff1a" + entity);
                        showMessage(entity);
                        break;
                    }
                    Logger.error("mx_dev", "=**= null");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 304734:
            case 304735:
                try {
                    PartyRoomBecomeVipEntity entity = (PartyRoomBecomeVipEntity) gson.fromJson(socketMessage.content,
                            new TypeToken<PartyRoomBecomeVipEntity>() {}.getType());
                    if (entity != null && entity.content != null) {
                        Logger.info("PartyRoomBecomeVipViewHolder",
                                "partyRoomBecomeVipEntity\uff1a" + entity);
                        showMessage(entity);
                        break;
                    }
                    Logger.error("mx_dev", "=**= null");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 304803:
                {
                    Logger.info("starOpen",
                            "\u6f02\u6d41\u74f6\u4e3b\u4eba\u8fdb\u623fsocket");
                    // Float bottle entries need content.
                    FloatBottleEnterEntity entity = gson.fromJson(socketMessage.content, FloatBottleEnterEntity.class);
                    if (entity != null && entity.content != null) {
                        showMessage(entity);
                    }
                    break;
                }
            case 305302:
                try {
                    // New year collection pushes are shown when content parsed.
                    NewYearCollectionManager.SendGiftSucPushMsg msg = gson.fromJson(socketMessage.content,
                            NewYearCollectionManager.SendGiftSucPushMsg.class);
                    if (msg != null && msg.getContent() != null) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 305303:
                try {
                    // Self portrait entries need non-empty content and the profile jump switch.
                    if (!TextUtils.isEmpty(socketMessage.content)
                            && com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ProfileJumpHelper.isEnabled()) {
                        SelfPortraitMsg msg = JsonUtil.parse(socketMessage.content, SelfPortraitMsg.class);
                        if (msg != null && msg.getContent() != null) {
                            showMessage(msg);
                        }
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 400301:
            case 400302:
            case 400303:
                Logger.info("new_fans",
                        "ChatDelegate: onBackThreadReceiveMessage: cmd=" + socketMessage.cmd);
                try {
                    CommonChatContentMsg contentMsg;
                    // The payload arrives either as a prebuilt object or as JSON whose content
                    // field holds the message. Empty content with no object shows nothing.
                    if (socketMessage.object instanceof CommonChatContentMsg) {
                        contentMsg = (CommonChatContentMsg) socketMessage.object;
                    } else if (!TextUtils.isEmpty(socketMessage.content)) {
                        CommonChatContentEntity entity = GsonUtil.fromJson(socketMessage.content,
                                CommonChatContentEntity.class);
                        if (entity != null) {
                            contentMsg = entity.content;
                        } else {
                            contentMsg = null;
                        }
                    } else {
                        contentMsg = null;
                    }
                    if (contentMsg != null) {
                        // In pure live rooms an IntimacyUpgrade payload becomes a fans team
                        // intimacy event instead of a chat entry. The flag is true only for 400301
                        // and false for 400302 and 400303.
                        if (RoomStateHelper.isPureLiveRoom()
                                && contentMsg.key.equals("IntimacyUpgrade")) {
                            if (socketMessage.cmd == 400301) {
                                FxEventBus.getInstance()
                                        .post(com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamIntimacyEvent.create(contentMsg, true));
                                break;
                            }
                            FxEventBus.getInstance()
                                    .post(com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamIntimacyEvent.create(contentMsg, false));
                            break;
                        }
                        showMessage(contentMsg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 400304:
                {
                    OldFriendRecallEntity recallEntity;
                    if (socketMessage.object instanceof OldFriendRecallEntity) {
                        recallEntity = (OldFriendRecallEntity) socketMessage.object;
                    } else {
                        recallEntity = null;
                    }
                    if (recallEntity != null && !TextUtils.isEmpty(recallEntity.content)) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.cmd = recallEntity.cmd;
                        msg.content = recallEntity.content;
                        showMessage(msg);
                    }
                    break;
                }
            case 400401:
                // Challenge, refund and dance commands only handle prebuilt objects; raw JSON
                // content is ignored. Refunds are shown only to the user whose kugou id they name.
                if (socketMessage.object instanceof ChallengeStartOrEndEntity) {
                    ChallengeStartOrEndEntity challenge = (ChallengeStartOrEndEntity) socketMessage.object;
                    if (challenge.type == 1 && !TextUtils.isEmpty(challenge.title)) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("\u4e3b\u64ad\u5df2\u63a5\u53d7 ");
                        // Restricted mode draws the rich level icon from a drawable sized at 14dp.
                        // Otherwise an icon span is built at size 14.
                        if (AdapterProvider.isRestrictedMode()) {
                            builder.append(com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper.createLevelSpan(com.zaltatro.fanxing.allinone.common.utils.RankIconUtils.getRichLevelDrawable(FanxingAppFacade.getApplication(),
                                    challenge.richLevel, null,
                                    com.zaltatro.fanxing.allinone.common.utils.ScreenUtils.dip2px(FanxingAppFacade.getApplication(),
                                    14.0F)), null, challenge.richLevel)).append(" ").append(challenge.nickName)
                                    .append(" \u53d1\u8d77\u7684\u6311\u6218\uff1a").append(challenge.title)
                                    .append("\uff0c\u5feb\u6765\u56f4\u89c2\u5427\uff01");
                        } else {
                            builder.append(com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper.createImageSpan(FanxingAppFacade.getApplication(),
                                    com.zaltatro.fanxing.allinone.common.utils.RankIconUtils.getRichLevelIcon(FanxingAppFacade.getApplication(),
                                    challenge.richLevel), 14)).append(" ").append(challenge.nickName)
                                    .append(" \u53d1\u8d77\u7684\u6311\u6218\uff1a").append(challenge.title)
                                    .append("\uff0c\u5feb\u6765\u56f4\u89c2\u5427\uff01");
                        }
                        msg.content = builder;
                        msg.cmd = 400401;
                        showMessage(msg);
                    }
                }
                break;
            case 400402:
                if (socketMessage.object instanceof ChallengeRefundEntity) {
                    ChallengeRefundEntity refund = (ChallengeRefundEntity) socketMessage.object;
                    if (!TextUtils.isEmpty(refund.userMsg) && refund.kugouId == UserSession.getKugouId()) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.content = refund.userMsg;
                        msg.cmd = 400402;
                        showMessage(msg);
                    }
                }
                break;
            case 400406:
                if (socketMessage.object instanceof RoomDanceStartOrEndEntity) {
                    RoomDanceStartOrEndEntity dance = (RoomDanceStartOrEndEntity) socketMessage.object;
                    if (dance.type == 1) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        // The content is a StringBuilder, and only accepted dance start messages
                        // (type 1) become entries.
                        msg.content = new StringBuilder()
                                .append("\u4e3b\u64ad\u5df2\u63a5\u53d7\u70b9\u821e\u8001\u677f ").append(dance.nickName)
                                .append(" \u7684\u70b9\u821e\uff0c\u8bf7\u62ed\u76ee\u4ee5\u5f85\u54e6\uff01");
                        msg.cmd = 400406;
                        showMessage(msg);
                    }
                }
                break;
            case 400407:
                if (socketMessage.object instanceof RoomDanceRefundEntity) {
                    RoomDanceRefundEntity refund = (RoomDanceRefundEntity) socketMessage.object;
                    if (!TextUtils.isEmpty(refund.userMsg) && refund.kugouId == UserSession.getKugouId()) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.content = refund.userMsg;
                        msg.cmd = 400407;
                        showMessage(msg);
                    }
                }
                break;
            default:
                {
                    // Unlisted commands go through the generic system message parser. When no
                    // roomid was parsed, the socket's room id fills it, and empty content shows
                    // nothing.
                    MobileSystemMsg msg = MobileSystemMsg.parse(socketMessage.cmd, socketMessage.content, roomType);
                    if (msg != null && msg.roomid == null) {
                        msg.roomid = "" + socketMessage.roomId;
                    }
                    if (msg != null && !TextUtils.isEmpty(msg.content)) {
                        showMessage(msg);
                    }
                    break;
                }
        }
    }

    private int layoutState;
    private boolean hidden = false;
    private int lastMsgCount = -1;

    /**
     * Reports whether a like-star entry from the current user sits in the visible window,
     * comparing each entry's kugouId with UserSession.getKugouId().
     */
    private boolean hasLikeStarVisible() {
        if (layoutManager == null || chatAdapter == null) return false;
        List<MobileSocketEntity> list = chatAdapter.getData();
        if (CollectionUtils.isEmpty(list)) return false;
        int size = list.size();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible < 0 || firstVisible >= size) return false;
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible < 0 || lastVisible >= size || lastVisible < firstVisible) return false;
        // Shifts the window so it ends on the last item while keeping its width. With size 10 and
        // visible 3..5, offset is 4 and the scan covers 7..9. When the last item is already
        // visible, offset is 0 and nothing moves.
        int offset = size - 1 - lastVisible;
        if (offset > 0) {
            firstVisible += offset;
            lastVisible += offset;
        }
        for (int i = firstVisible; i <= lastVisible; i++) {
            MobileSocketEntity entity = list.get(i);
            if (entity instanceof LikeStarMsg) {
                LikeStarMsg.LikeStarContent content = ((LikeStarMsg) entity).getLikeStarContent();
                if (content != null && content.getKugouId() == UserSession.getKugouId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void parseStarOpenMessage(SocketMessage entity, StarOpenMessageMsg msg) throws JSONException {
        // Throws JSONException when the body is not valid JSON. A missing "content" object leaves
        // msg untouched. Absent fields become empty strings or 0.
        JSONObject content = new JSONObject(entity.body).optJSONObject("content");
        if (content == null)
            return;

        msg.commentId = content.optString("commentId");
        msg.content = content.optString("content");
        msg.commentTime = content.optInt("commentTime");
        msg.userLogo = content.optString("userLogo");
        msg.nickName = content.optString("nickName");
        msg.kugouId = content.optLong("kugouId");
        msg.logoUrl = content.optString("logoUrl");
    }

    public void onStarLightMessage(String socketMsg, String roomId) {
        if (!LiveRoomConfig.isStarLightNoticeEnabled()) {
            return;
        }

        // Parsing happens outside the try block below, so a failure here is not caught by it.
        LiveRoomSocketStarLightEntity bean = gson.fromJson(socketMsg, LiveRoomSocketStarLightEntity.class);
        if (!bean.roomid.equals(String.valueOf(roomId))) return;
        List<LiveRoomRankEntity> list = bean.content.currentList;
        if (list != null && list.size() > 0) {
            LiveRoomRankEntity starRank = list.get(0);
            // lastMsgTime holds the kugouId of the last reminded top sender, not a time. A
            // repeated top sender produces no second reminder.
            if (lastMsgTime == starRank.kugouId) {
                return;
            }
            try {
                // 组装ChatGuideMsg对象
                MobileChatGuideMsg chatGuideMsg = new MobileChatGuideMsg();
                chatGuideMsg.roomid = bean.roomid;
                chatGuideMsg.setContent(new MobileChatGuideMsg.Content());
                chatGuideMsg.content.setNoticeType(4);
                chatGuideMsg.content.setUserId(starRank.senderId);
                chatGuideMsg.content.setNickname(starRank.nickName);
                chatGuideMsg.content.setRichlevel(starRank.richLevel);
                chatGuideMsg.content.setUserLogo(starRank.userLogo);
                chatGuideMsg.content.setKugouId(starRank.kugouId);
                chatGuideMsg.content.starvipLevel = starRank.starvipLevel;
                chatGuideMsg.content.starvipType = starRank.starvipType;
                chatGuideMsg.content.mysticStatus = starRank.mysticStatus;

                // Set before appending, so if appendMessage throws, the same sender is still
                // suppressed next time.
                lastMsgTime = starRank.kugouId;
                showMessage(chatGuideMsg);
                StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.fx3_chat_contribution_list_first_remind_show.getKey());
            } catch (Exception e) {
                Logger.error("ChatDelegate", "socket字段缺失");
            }
        }
    }

    public void showNicknameSayHiTip(String nickname, String logoUrl) {
        try {
            // The last argument is "1" for a logged-in user and "2" otherwise.
            StatisticsReporter.onEvent(getContext(), "fx_nickename_say_hi_tips_show", UserSession.isLogin() ? "1" : "2");
            LocalRandomNicknameMsg msg = new LocalRandomNicknameMsg();
            msg.nickname = nickname;
            msg.logoUrl = logoUrl;
            showMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onKuCardUserSwitch(KuCardUserSwitch kuCardUserSwitch) {
        try {
            String tips = kuCardUserSwitch.getChatTips();
            // A null or empty tip adds no chat message.
            if (!TextUtils.isEmpty(tips)) {
                showMessage(new KuCardChatBuyMsg(tips));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================消息处理==================

    /**
     * 添加关注消息
     */
    private void showMessage(MobileFollowMsg msg) {
        if (msg == null) return;
        synchronized (ChatDelegate.class) {
            if (followMsgQueue == null) followMsgQueue = new ConcurrentLinkedQueue<>();
            // Drops the oldest entries first. The queue never exceeds 51 entries after the offer.
            // ConcurrentLinkedQueue.size() walks the whole queue, so this loop costs linear time per
            // check.
            while (followMsgQueue.size() > 50) {
                followMsgQueue.poll();
            }
            followMsgQueue.offer(msg);
            // isIdle is cleared before posting, so later calls only enqueue and do not post
            // followMsgRunnable again until isIdle becomes true. It is volatile because this flag is
            // read and written across threads.
            if (!hidden && isIdle) {
                isIdle = false;
                mainHandler.post(followMsgRunnable);
            }
        }
    }

    public void onEventBackgroundThread(SystemEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 0) {
            if (!TextUtils.isEmpty(event.payload)) {
                MobileSystemMsg msg = MobileSystemMsg.parse(99, event.payload, roomType);
                if (msg != null && !TextUtils.isEmpty(msg.content)) {
                    // Both system messages and broadcasts built here are marked with
                    // isSalesExclusiveWhiteList before appending.
                    msg.isSalesExclusiveWhiteList = true;
                    showMessage(msg);

                    if (msg.cmd == 99 || msg.cmd == 606) {
                        WatchdogReporter.getInstance().report(2008, 2, getChatStatParams());
                    }

                }
            }
        } else if (event.type == 1) {
            // Set for every type 1 event, even when the broadcast has no content and nothing is
            // appended.
            hasBroadcast = true;
            if (event.broadcast != null && !TextUtils.isEmpty(event.broadcast.content)) {
                SystemBroadcastMsg broadcastMsg = new SystemBroadcastMsg();

                broadcastMsg.isSalesExclusiveWhiteList = true;

                broadcastMsg.content = new SystemBroadcastMsg.Content();
                broadcastMsg.content.actionId = 1;
                broadcastMsg.content.data = new SystemBroadcastMsg.Content.Data();
                // String.valueOf turns a null field into the literal text "null", not an empty
                // string.
                broadcastMsg.content.data.appCllectionId = String.valueOf(event.broadcast.appCllectionId);
                broadcastMsg.content.data.inRoomShow = "1";
                broadcastMsg.content.data.publicChat = "1";
                broadcastMsg.content.data.appLinkType = String.valueOf(event.broadcast.appLinkType);
                broadcastMsg.content.data.appRoomType = String.valueOf(event.broadcast.appRoomType);
                broadcastMsg.content.data.appLink = String.valueOf(event.broadcast.appLink);
                broadcastMsg.content.data.appCllectionTitle = String.valueOf(event.broadcast.appCllectionTitle);
                broadcastMsg.content.data.appRoomId = String.valueOf(event.broadcast.appRoomId);
                broadcastMsg.content.data.appTopicNums = String.valueOf(event.broadcast.appTopicNums);
                broadcastMsg.content.data.content = String.valueOf(event.broadcast.content);
                broadcastMsg.content.data.kugouId = String.valueOf(event.broadcast.kugouId);
                broadcastMsg.content.data.specialCllectionId = String.valueOf(event.broadcast.specialCllectionId);
                showMessage(broadcastMsg);
            }
        }
    }

    private void handleSongSquareMsg(String json) {
        if (TextUtils.isEmpty(json)) return;
        FxSongSquareMsg msg = gson.fromJson(json, FxSongSquareMsg.class);
        // Drops song square messages whose roomid does not match the current room, compared as
        // strings.
        if (msg != null && TextUtils.equals(msg.roomid, "" + LiveRoomConfig.getRoomId())) {
            showMessage(msg);
        }
    }

    private MobileGameBoxMsg parseGameBoxMsg(JSONObject header, JSONObject object) throws JSONException {
        MobileGameBoxMsg msg = new MobileGameBoxMsg();
        msg.cmd = 613;
        // The header key "recieveId" is spelled this way in the incoming data, and this lookup
        // relies on that spelling.
        msg.receiverid = header.optString("recieveId");
        msg.senderid = header.optString("senderid");
        msg.roomid = header.optString("roomid");
        msg.time = GsonUtil.optLong(header, "time");

        msg.recieveId = GsonUtil.optLong(object, "recieveId");
        msg.sendername = object.optString("sendername");
        msg.num = object.optInt("num");
        msg.userId = GsonUtil.optLong(object, "userId");
        msg.recieveName = object.optString("recieveName");
        msg.richLevel = object.optInt("richLevel");
        msg.recieveRichLevel = object.optInt("recieveRichLevel");
        msg.coin = object.optInt("coin");
        msg.isContinuous = object.optInt("isContinuous");
        List<MobileGameBoxMsg.Prize> prizeList = new ArrayList<>();
        // getJSONObject throws JSONException when prizeList is missing or not an object, so the
        // whole parse fails instead of producing an empty list.
        JSONObject prizeListObject = object.getJSONObject("prizeList");
        if (prizeListObject != null) {
            Iterator<String> keys = prizeListObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value in prizeList must itself be an object, or the parse throws.
                JSONObject item = prizeListObject.getJSONObject(key);
                if (item != null) {
                    MobileGameBoxMsg.Prize prize = new MobileGameBoxMsg.Prize();
                    prize.id = item.optInt("id");
                    prize.cost = item.optInt("cost");
                    prize.num = item.optInt("num");
                    prize.name = item.optString("name");
                    prize.image = item.optString("image");
                    prize.big = item.optString("big");
                    prizeList.add(prize);
                }
            }
        }
        msg.prizeList = prizeList;
        return msg;
    }

    private MobileShakeMsg parseShakeMsg(JSONObject object) throws JSONException {

        // content carries a JSON string that Gson parses again. A missing content key throws
        // JSONException.
        MobileShakeMsg msg = new Gson().fromJson(object.getString("content"), MobileShakeMsg.class);
        // Shake messages use the same cmd 613 as game box messages.
        msg.cmd = 613;
        msg.receiverid = object.optString("recieveId");
        msg.senderid = object.optString("senderid");
        msg.roomid = object.optString("roomid");
        msg.time = GsonUtil.optLong(object, "time");
        msg.ext = object.optString("ext");
        msg.extObject = LiveRoomExtObject.parse(msg.ext);
        return msg;
    }

    // Keeps at most the first three ids of the given list
    public void updateTopRankIds(List<Long> rankIds) {
        if (rankIds == null) {
            return;
        }
        // historyRoomIds is static, so every instance shares it. A null input leaves it unchanged,
        // while an empty input clears it.
        historyRoomIds.clear();
        for (int i = 0; i < rankIds.size(); i++) {
            Long id = rankIds.get(i);
            if (i >= 3) {
                break;
            }
            // Null ids are copied as they are.
            historyRoomIds.add(i, id);
        }
    }

    public void onEventMainThread(ChatRefreshEvent event) {
        viewerHelper.loadRoomInfo(LiveRoomConfig.getRoomId(), 1, false);
    }

    public void onEventMainThread(ChatResetEvent event) {
        if (event == null)
            return;
    }

    public void onEventMainThread(LiveLayoutEvent event) {
        if (isDestroyed()) return;
        if (event == null) return;
        if (!AdapterProvider.isEnabled()) return;
        // Stored before the needsUpdate check, so the height is kept even when no relayout
        // follows. A hidden layout stores 0.
        pendingCount = event.visible ? event.height : 0;
        if ((event.needsUpdate)) {
            if (LiveRoomConfig.isLandscape()) {
                // In landscape this argument is always true.
                updateLayoutHeight(LiveRoomConfig.isLandscape() || (roomType == LiveRoomType.PC && !LiveRoomConfig.isPcPortraitMode()));
                return;
            }
            // Prefers the measured height of anchorView. Before layout that height can still be 0.
            if (anchorView != null) {
                updateChatHeight(anchorView.getMeasuredHeight());
            } else {
                updateLayoutHeight(LiveRoomConfig.isLandscape() || (roomType == LiveRoomType.PC && !LiveRoomConfig.isPcPortraitMode()));
            }
        }
    }

    public void onEventMainThread(ChatFoldEvent event) {
        if (isDestroyed()) return;
        if (event == null) return;
        // isChatInitialized holds the fold state. true means folded, and it picks the folded icon.
        isChatInitialized = event.folded;
        if (foldButton == null) {
            // Created lazily. This stays null while rootView is null or lacks the button, and the
            // null checks below then skip the icon update.
            setupFoldButton();
        }
        if (foldButton != null) {
            foldButton.setVisibility(event.folded ? View.VISIBLE : View.GONE);
            foldButton.setImageResource(isChatInitialized ? R.drawable.chat_folded_icon : R.drawable.chat_unfolded_icon);
        }
        refreshLayoutHeight();
    }

    /**
     * Applies the same height rules as the LiveLayoutEvent handler, after the fold state changes.
     */
    private void refreshLayoutHeight() {
        if (LiveRoomConfig.isLandscape()) {
            updateLayoutHeight(LiveRoomConfig.isLandscape() || (roomType == LiveRoomType.PC && !LiveRoomConfig.isPcPortraitMode()));
            return;
        }
        if (anchorView != null) {
            updateChatHeight(anchorView.getMeasuredHeight());
        } else {
            updateLayoutHeight(LiveRoomConfig.isLandscape() || (roomType == LiveRoomType.PC && !LiveRoomConfig.isPcPortraitMode()));
        }
    }

    private void setupFoldButton() {
        if (rootView == null) {
            return;
        }
        foldButton = (ImageView) rootView.findViewById(R.id.chat_fold_button);
        if (foldButton != null) {
            Drawable drawable = new ShapeDrawableBuilder()
                    .setSolidColor(getResources().getColor(R.color.chat_fold_button_bg))
                    .setCornerRadius(DisplayUtils.dpToPx(getContext(), 11.0f))
                    .build();
            ViewCompat.setBackground(foldButton, drawable);
        }

        if (foldButton != null) {
            foldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeat clicks so the fold state does not toggle twice.
                    if (!ClickThrottle.tryAcquire()) {
                        return;
                    }
                    isChatInitialized = !isChatInitialized;
                    foldButton.setImageResource(isChatInitialized ? R.drawable.chat_folded_icon : R.drawable.chat_unfolded_icon);
                    refreshLayoutHeight();
                    // Reports 0 after folding and 1 after unfolding.
                    StatisticsReporter.onEvent(context, FAStatisticsKey.fx_party_bomb_chat_area_fold_click.getKey(), String.valueOf(isChatInitialized ? 0 : 1));
                }
            });
        }
    }

    public void onEventMainThread(RoomFollowEvent event) {
        Logger.info("new_fans", "ChatDelegate: onEventMainThread: RoomFollowEvent");
        if (event == null) return;
        if (chatAdapter != null) {
            // Rebinds every row so follow state shown in the chat reflects the change.
            chatAdapter.notifyDataSetChanged();
        }
    }

    private boolean needBookPanelEvent;
    private int displayState;

    // Routes a chat list message to its action: guide prompts, follow, gifts, room jumps and web pages.
    @Override
    public void onSocketMessage(Object data) {
        // Every message type passes this gate first, so a throttled tap does nothing at all: no
        // action, no statistics event and no login prompt.
        if (!ClickThrottle.tryAcquire()) {
            return;
        }
        // The instanceof chain stops at the first match, so a type listed twice is only ever
        // handled by its first branch.
        if (data instanceof MobileSysFollowMsg) {
            // The click is counted before the login and follow checks, so it is recorded even when
            // nothing else happens.
            StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx3_chat_guide_follow_btn_click_follow.getKey(),
                    LiveRoomConfig.getStarUserId() + "#" + LiveRoomConfig.getStarKugouId());
            if (UserSession.isLogin()) {
                // Already following makes the click a no-op apart from the statistics event.
                if (!LiveRoomConfig.isAnchorFollowed()) {
                    StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx3_chat_follow_remind_click.getKey());
                    FollowHelper.follow(this.activity, LiveRoomConfig.getStarUserId(), true);
                }
            } else {
                requestLogin();
            }
        } else if (data instanceof MobileGuideSendGiftEntity) {
            sendHostMessage(createMessage(400));
            StatisticsReporter.onEvent(getActivity(), FAStatisticsKey
                    .fx3_liveroom_sing_reward_click_send_gift_guide_message.getKey(),
                    ((MobileGuideSendGiftEntity) data).level);
        } else if (data instanceof MobileSongSheetGiftMsg) {
            // Panel height is a fraction of screen height, truncated by the int cast: a 1920 px
            // screen gives 1017 px.
            float percent = 0.53f;
            int tabH = (int) (ScreenUtils.getScreenHeight(
                    this.activity.getApplicationContext()) * percent);
            Bundle bundle = new Bundle();
            bundle.putInt("tab_height", tabH);
            bundle.putString("pick_song_hash",
                    ((MobileSongSheetGiftMsg) data).content.songHash);
            bundle.putInt("KEY_SHOW_PAGE_INDEX", 1);
            FxEventBus.getInstance().post(new ViewerPanelEvent(100, true, bundle));
        } else if (data instanceof MobileChatGuideMsg) {
            MobileChatGuideMsg chatGuideMsg = ((MobileChatGuideMsg) data);
            if (chatGuideMsg.getContent().noticeType == 2) {//分享
                if (LiveRoomConfig.isInteractionBlocked()) return;
                // The guide row is removed by its stored position, which must still index the
                // current adapter list; removing it shifts later rows up one place.
                chatAdapter.getData().remove(chatGuideMsg.getPosition());
                chatAdapter.notifyDataSetChanged();
                StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx3_chat_share_remind_click.getKey());
                sendHostMessage(createMessage(300, true));
            } else if (chatGuideMsg.getContent().noticeType == 3) {
                if (LiveRoomConfig.isInteractionBlocked()) return;
                if (UserSession.isLogin()) {
                    // A logged-out click only asks for login, so the gift guide row stays in the
                    // list.
                    chatAdapter.getData().remove(chatGuideMsg.getPosition());
                    chatAdapter.notifyDataSetChanged();
                    StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx3_chat_sendGift_remind_click.getKey());
                    sendHostMessage(createMessage(400));
                } else {
                    requestLogin();
                }
            } else if (chatGuideMsg.getContent().noticeType == 4) {
                // In anchor mode the guide is removed even when interaction is blocked; viewers
                // need interaction allowed.
                if (isAnchorMode) {
                    removeGuideMsg(chatGuideMsg);
                } else {
                    if (LiveRoomConfig.isInteractionBlocked()) return;
                    removeGuideMsg(chatGuideMsg);
                }
            } else if (chatGuideMsg.getContent().noticeType == 6) {//开始任务
                if (LiveRoomConfig.isInteractionBlocked()) return;
                sendHostMessage(createMessage(5205));
                StatisticsReporter.onEvent(activity,
                        "fx_startask_visitor_entrance_chat_start_click");
            }
        } else if (data instanceof SingerIntroMsg) {//主唱介绍
            if (LiveRoomConfig.isInteractionBlocked()) return;
            sendHostMessage(createMessage(9005));
        } else if (data instanceof KgLiveInfoEntity) {
            showRoomNotice((KgLiveInfoEntity) data);
        } else if (data instanceof MobileSongSingMsg) {// 已唱歌曲
            // The offline check comes before the restricted-room check, so an offline restricted
            // room shows only the offline toast.
            if (LiveRoomConfig.isAnchorOffline()) {
                FxToast.showWithDuration(getActivity(), "主播未开播，暂不能查看已唱歌曲", 0);
                return;
            }
            if (LiveRoomConfig.isRestrictedRoom()) {
                FxToast.showTextRes(getActivity(), R.string.restricted_room_tip);
                return;
            }
            MobileSongSingMsg songMsg = (MobileSongSingMsg) data;
            float percent = 0.53f;
            int tabH = (int) (ScreenUtils.getScreenHeight(
                    this.activity.getApplicationContext()) * percent);
            // The height is raised to at least 405 dp: a 1280 px screen gives 678 px, and at
            // density 2 the floor of 810 px wins.
            final int minHeight = ScreenUtils.dipToPx(this.activity, 405.0f);
            tabH = tabH < minHeight ? minHeight : tabH;
            Bundle bundle = new Bundle();
            bundle.putInt("tab_width", -1);
            bundle.putInt("tab_height", tabH);
            // Only name, singer and hash come from the message; the other song fields are zero.
            bundle.putSerializable("pick_song_hash",
                    new SongEntity(songMsg.content.getSongname(),
                            songMsg.content.getSingerName(), songMsg.content.getSongHash(), 0, 0, 0, 0, 0.0));
            FxEventBus.getInstance().post(new ViewerPanelEvent(113, true, bundle));
        } else if (data instanceof StarTaskUpdateMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            sendHostMessage(createMessage(5205));
            StatisticsReporter.onEvent(activity,
                    "fx_startask_visitor_entrance_chat_progress_click");
        } else if (data instanceof ProgramInfoMsg) {
            ProgramInfoMsg programInfoMsg = (ProgramInfoMsg) data;
            // The same row toggles the booking: booked programs are cancelled, others are booked.
            if (programInfoMsg.getProgramInfoEntity().isBooked()) {
                cancelBookProgram(programInfoMsg);
            } else {
                bookProgram(programInfoMsg);
            }
        } else if (data instanceof OcGuideFollowMsg) {
            OcGuideFollowMsg msg = (OcGuideFollowMsg) data;
            // The follow is reported before the login check, so a logged-out click is reported
            // both here and as an unlogged follow.
            FollowBiHelper.reportFollow("chat_list_fl", false,
                    new FxFollowBiP3Entity(msg.userId));
            if (UserSession.isLogin()) {
                followFromChatList(msg.userId, false, "chat_list_fl");
            } else {
                requestLogin();
                FollowBiHelper.reportUnloggedFollow("chat_list_fl", msg.userId);
            }
        } else if (data instanceof OcGuideSubscribeMsg) {
            if (UserSession.isLogin()) {
                FollowHelper.followWithType(this.activity, ((OcGuideSubscribeMsg) data).userId, true, 1);
                BiReporter.onEvent(getContext(),
                        FAStatisticsKey.fx_channel_room_subscription_subscribe_click.getKey(),
                        OfficialChannelManager.getCurrentRoom().getRoomId() + "#" + LiveRoomConfig.getRoomTag(), "", "chat");
                StatisticsReporter.onEvent(getContext(),
                        FAStatisticsKey.fx_4970_room_chat_subscribe_click.getKey());
            } else {
                requestLogin();
            }
        } else if (data instanceof CommentSongMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            sendHostMessage(createMessage(12021, data));
        } else if (data instanceof TopicNoticeMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            sendHostMessage(createMessage(12022, data));
        } else if (data instanceof MobileChatComplainMsg) {
            MobileChatComplainMsg complainMsg = (MobileChatComplainMsg) data;
            // An empty link skips the browser, but the feedback click is still recorded.
            if (!TextUtils.isEmpty(complainMsg.url)) {
                FanxingAppFacade.showBrowser(getContext(), complainMsg.url);
            }
            StatisticsReporter.onEvent(getContext(),
                    "fx_chat_keyword_feedback_click", complainMsg.seq + "", complainMsg.chatMsg, complainMsg.msg);
        } else if (data instanceof MobileGameBoxMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            FxEventBus.getInstance().post(new UrlEvent("digGame"));
        } else if (data instanceof AllRecomSocketMsg) {//房间推荐
            AllRecomSocketMsg recomSocketMsg = (AllRecomSocketMsg) data;
            // Tapping a recommendation for the current room is ignored and records nothing.
            if (recomSocketMsg.content.roomId == LiveRoomConfig.getRoomId()) return;
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(LiveRoomEntityFactory.create(recomSocketMsg.content.toKugouId, recomSocketMsg.content.roomId, "", ""))
                    .setRefer(2286)
                    .setRoomId(String.valueOf(recomSocketMsg.content.roomId))
                    .enter(getContext());
            BiReporter.onEvent(FAStatisticsKey.fx_allrecommand_recommand_click.getKey(), LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarKugouId());
        } else if (data instanceof WorShipEvent) {
            WorShipEvent worShipEvent = (WorShipEvent) data;
            MobileViewerEntity entity = new MobileViewerEntity();
            // The dialog opens even when parsing fails, with user id 0 and the message's nickname
            // and rich level. For example "12345" gives 12345.
            long userId = 0L;
            try {
                userId = Long.parseLong(worShipEvent.goldId);
            } catch (Exception e) {
                // a missing or non-numeric id leaves the user id at 0
            }
            entity.userId = userId;
            entity.richLevel = worShipEvent.goldRichLevel;
            entity.nickName = worShipEvent.goldNickName;
            sendHostMessage(createMessage(700, entity));
            BiReporter.onEvent(FAStatisticsKey.fx_worship_chat_click.getKey(), LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarKugouId());
        } else if (data instanceof GiftNamingSocketMsg) {
            GiftNamingSocketMsg giftMsg = (GiftNamingSocketMsg) data;
            GiftSendEvent giftSendEvent = new GiftSendEvent();
            giftSendEvent.giftId = giftMsg.content.data.giftId;
            // Marks this send as coming from gift naming; the chance gift send leaves this flag
            // unset.
            giftSendEvent.fromGiftNaming = true;
            FxEventBus.getInstance().post(giftSendEvent);
        } else if (data instanceof ChanceGiftSocketMsg) {
            ChanceGiftSocketMsg chanceGiftSocketMsg = (ChanceGiftSocketMsg) data;
            GiftSendEvent giftSendEvent = new GiftSendEvent();
            giftSendEvent.giftId = chanceGiftSocketMsg.sendGiftId;
            FxEventBus.getInstance().post(giftSendEvent);
        } else if (data instanceof ChanceGiftSocketMsg) {
            ChanceGiftSocketMsg chanceGiftSocketMsg = (ChanceGiftSocketMsg) data;
            GiftSendEvent giftSendEvent = new GiftSendEvent();
            giftSendEvent.giftId = chanceGiftSocketMsg.sendGiftId;
            FxEventBus.getInstance().post(giftSendEvent);
        } else if (data instanceof SprintPkGiftGuideMsg) {
            SprintPkGiftGuideMsg guideMsg = (SprintPkGiftGuideMsg) data;
            // Sprint and ceremony PK guides post the same gift guide event; only the ceremony one
            // also records a click.
            GiftGuideEvent giftGuideEvent = new GiftGuideEvent(null, false, 11, guideMsg.giftId);
            FxEventBus.getInstance().post(giftGuideEvent);
        } else if (data instanceof CeremonyPKGiftGuideMsg) {
            CeremonyPKGiftGuideMsg mCeremonyPKGiftGuideMsg = (CeremonyPKGiftGuideMsg) data;
            GiftGuideEvent giftGuideEvent = new GiftGuideEvent(null, false, 11, mCeremonyPKGiftGuideMsg.giftId);
            FxEventBus.getInstance().post(giftGuideEvent);
            StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_ceremony2020_pkvotesmessage_click.getKey());
        } else if (data instanceof SingRankMsg) {
            SingRankMsg singRankMsg = (SingRankMsg) data;
            // A non-positive room id is dropped without a toast; the current room shows a toast
            // instead of re-entering.
            if (singRankMsg.content.roomId <= 0) {
                return;
            }
            if (singRankMsg.content.roomId == LiveRoomConfig.getRoomId()) {
                FxToast.showText(this.activity, "您已在房间内");
                return;
            }
            StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx_4970_room_chat_singhourlist_announcement_click.getKey());
            MobileLiveRoomListEntity liveRoomListEntity = RoomListEntityBuilder.build(0L, singRankMsg.content.roomId, "", singRankMsg.content.nickName);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(liveRoomListEntity)
                    .setRefer(AdapterBase.isAppTypeOne() ? 0 : 2116)
                    .setLiveRoomType(false)
                    .setLastRoomId(LiveRoomConfig.getRoomId())
                    .setLastRoomKugouId(LiveRoomConfig.getStarKugouId())
                    .setLastRoomType(LiveRoomType.PC)
                    .setLastRoomNickName(LiveRoomConfig.getStarNickName())
                    .enter(this.activity);
            //打点
            Map<String, String> bi = StatisticsReporter.getCommonParams();
            StatisticsReporter.onEvent(this.activity, "fx_liveroom_xiangting_lookon_click", bi);
        } else if (data instanceof GuildPkMvpMsg) {
            GuildPkMvpMsg guildPkMvpMsg = (GuildPkMvpMsg) data;
            // The current room's id, anchor id, type and name are read before finish() and then
            // passed to the router as the last room.
            long curRoomId = LiveRoomConfig.getRoomId();
            if (guildPkMvpMsg.content.roomId == curRoomId) {
                FxToast.showText(this.activity, "您已经在MVP的直播间");
                return;
            }
            long curKuGouId = LiveRoomConfig.getStarKugouId();
            // Only a mobile room maps to 1 and back to MOBILE; every other room type is passed on
            // as PC.
            int roomType = LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE ? 1 : 0;
            String curAnchorName = LiveRoomConfig.getStarNickName();

            ((FALiveRoomInOneActivity) this.activity).finish();
            MobileLiveRoomListEntity liveRoomListEntity = RoomListEntityBuilder.build(0L, guildPkMvpMsg.content.roomId, "", guildPkMvpMsg.content.nickName);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(liveRoomListEntity)
                    .setRefer(AdapterBase.isAppTypeOne() ? 0 : 2141).setLiveRoomType(false)
                    .setLastRoomId(curRoomId)
                    .setLastRoomKugouId(curKuGouId)
                    .setLastRoomType(roomType == 0 ? LiveRoomType.PC : LiveRoomType.MOBILE)
                    .setLastRoomNickName(curAnchorName).enter(this.activity);
            StatisticsReporter.onEvent(this.activity, "fx_clanpk_mvp_notice_click");
        } else if (data instanceof MonsterSocketMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            String url = RoomStateHelper.getMonsterUrl();
            if (!TextUtils.isEmpty(url)) {
                WebDialogParams webDialogParams = WebDialogParams.getDefaultParams(activity, LiveRoomConfig.isRestrictedRoom());
                webDialogParams.gravity = Gravity.BOTTOM;
                // The web dialog takes 90% of screen height: a 2000 px screen gives 1800 px.
                webDialogParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.9f);
                webDialogParams.display = 1;
                webDialogParams.overlay = 0.3f;
                FxEventBus.getInstance().post(new GetCommonWebUrlEvent(url, webDialogParams));
            }
        } else if (data instanceof KucySparkInfoMsg) {
            if (UserSession.isLogin()) {
                // A logged-in user with the feature disabled gets no response.
                if (LiveRoomConfig.isKucySparkEnabled()) {
                    sendHostMessage(createMessage(400006));
                }
            } else {
                requestLogin();
            }
        } else if (data instanceof FlyingCowGameMsg) {
            // This event is posted before the link is checked, so it is sent on every click,
            // whether or not the link is empty.
            FxEventBus.getInstance().post(new BooleanEvent(true));
            String url = ((FlyingCowGameMsg) data).linkUrl;
            if (TextUtils.isEmpty(url)) {
                // An empty link falls back to a fixed game page opened from chat.
                url = "https://live.example/cterm/cow_game/m/views/index.html?from=chat";
            }
            WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(url, false);
            webDialogParams.display = 1;
            FxEventBus.getInstance().post(new GetCommonWebUrlEvent(url, webDialogParams, 923340312));
        } else if (data instanceof MobileEnterRoomMsg) {
            EnterRoomMsg enterRoomMsg = ((MobileEnterRoomMsg) data).enterRoomMsg;
            // Rows without the enter-room payload or its content are ignored.
            if (enterRoomMsg == null || enterRoomMsg.content == null) return;
            MobileViewerEntity entity = new MobileViewerEntity();
            // Only id and nickname are set here; rich level keeps its default, unlike the worship
            // branch.
            entity.userId = enterRoomMsg.content.userid;
            entity.nickName = enterRoomMsg.content.nickname;
            sendHostMessage(createMessage(700, entity));
        } else if (data instanceof PartyRoomHostGuideMsg) {
            // Types 1 and 5 share one action; any type other than 1, 2, 3 or 5 does nothing.
            switch (((PartyRoomHostGuideMsg) data).content.type) {
                case 1:
                case 5:
                    sendHostMessage(createMessage(205319));
                    break;
                case 2:
                    // Song playing needs the user on mic; others get a toast and nothing opens.
                    if (!PartyRoomState.isOnMic()) {
                        FxToast.showWithDuration(this.getContext(), "非上麦用户不能播歌", 1);
                        return;
                    }
                    sendHostMessage(createMessage(12237));
                    break;
                case 3:
                    // Room settings open only with permission to change them; otherwise only a
                    // notice is shown.
                    if (PartyRoomState.canChangeRoomSettings()) {
                        Bundle param = new Bundle();
                        param.putInt("key_room_id", LiveRoomConfig.getRoomId());
                        FARouterManager.getInstance().startActivity(getActivity(), 414501698, param);
                    } else {
                        FxToast.showNotice(this.getContext(), "您没有更改房间设置的权限");
                    }
                    break;
            }
        } else if (data instanceof MiniProgramInvitationMsg) {//房内消息小程序邀请
            MiniProgramInvitationMsg invitationMsg = (MiniProgramInvitationMsg) data;
            // A missing content block drops the invitation; app id and name are passed on
            // unchecked.
            if (invitationMsg.content == null) {
                return;
            }

            String appId = invitationMsg.content.appId;
            String appName = invitationMsg.content.appName;

            MiniProgramEvent event = new MiniProgramEvent(appId, appName);
            event.appMode = invitationMsg.content.appMode;
            event.source = "public_chat";
            FxEventBus.getInstance().post(event);
        } else if (data instanceof KuCardChatBuyMsg) {
            KuCardRoomActions.Sender.onChatBuyClick(getMediaContext());
        }
    }

    private int displayMode;
    private int chatState;

    /**
     * The dialog is built only once. Later calls only resize it, show it and reload the header
     * image, so the title, text and background colour set on the first call stay in place.
     */
    private void showRoomNotice(final KgLiveInfoEntity info) {
        int width = DisplayUtils.dip2px(mActivity, 344.5f);
        int height = DisplayUtils.dip2px(mActivity, 295.0f);
        int picHeight = DisplayUtils.dip2px(mActivity, 110.0f);
        // On small screens every size drops to 90% using integer division. For example, 1034 px
        // becomes 1034 * 9 / 10 = 930.
        if (LiveRoomConfig.isSmallScreen()) {
            width = width * 9 / 10;
            height = height * 9 / 10;
            picHeight = picHeight * 9 / 10;
        }
        if (dialog == null) {
            contentView = View.inflate(getHostActivity(), R.layout.fA_room_notice_view, null);
            GradientDrawable drawable = new GradientDrawable();
            try {
                // Any failure to parse desColor, including a missing value, falls back to the
                // room_notice_bg resource colour.
                drawable.setColor(Color.parseColor(info.desColor));
            } catch (Exception e) {
                drawable.setColor(mActivity.getResources().getColor(R.color.room_notice_bg));
            }
            int dip2 = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 4.0f);
            int dip = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 4.0f);
            // The array holds x/y radius pairs in this order: top-left, top-right, bottom-right,
            // bottom-left. All corners are 4dp here.
            drawable.setCornerRadii(new float[]{dip, dip, dip, dip, dip2, dip2, dip2, dip2});
            contentView.setBackgroundDrawable(drawable);
            TextView title = (TextView) contentView.findViewById(R.id.notice_title);
            // An empty title hides both the title and the line under it.
            if (!TextUtils.isEmpty(info.title)) {
                title.setText(info.title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
                contentView.findViewById(R.id.notice_title_line).setVisibility(View.GONE);
            }
            ((TextView) contentView.findViewById(R.id.notice_content)).setText(info.des);
            contentView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissNotice();
                }
            });
            dialog = DialogCallbacks.createDialog(getHostActivity(), contentView, null, null, null);
            contentView.getLayoutParams().height = width;
            contentView.findViewById(R.id.header_image).getLayoutParams().height = picHeight;
            contentView.getLayoutParams().width = height;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = height;
            lp.height = width;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        } else {
            contentView.getLayoutParams().height = width;
            contentView.findViewById(R.id.header_image).getLayoutParams().height = picHeight;
            contentView.getLayoutParams().width = height;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = height;
            lp.height = width;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        }
        ImageLoader.with(getHostActivity()).load(info.desImg).into((ImageView) contentView.findViewById(R.id.header_image));
    }

    private void dismissNotice() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The stored position must still be this message's index in the adapter data, because
     * remove(int) deletes by index. After removing it, the method opens the user card of the user
     * the guide refers to.
     */
    private void removeGuideMsg(MobileChatGuideMsg guideMsg) {
        chatAdapter.getData().remove(guideMsg.getPosition());
        chatAdapter.notifyDataSetChanged();
        StatisticsReporter.onEvent(mActivity, FAStatisticsKey.fx3_chat_contribution_list_first_remind_click.getKey());
        sendChatMsg(guideMsg.content.getUserId(), guideMsg.content.getKugouId(), guideMsg.content.getRichlevel(), guideMsg.content.getNickname(), null, null);
    }

    /**
     * Both branches drop results that arrive after the host is gone or after the user has moved to
     * another room. Only a non-empty result marks history as ready and files the 2008 watchdog
     * report.
     */
    private void loadHistoryChat(final int roomId, boolean isUseCache, final List<MobileSocketEntity> datas) {
        Logger.debug("jdoe", "getHistoryChat : isUseCache == " + isUseCache + " , time == "+(System.currentTimeMillis() - FALiveRoomRouter.time));
        this.roomId = roomId;
        if (AppConstants.usePbHistoryChat()) {
            String url = FxConfigManager.getInstance().getUrl(ApiPaths.HISTORY_CHAT_PB);
            if (TextUtils.isEmpty(url)) {
                url = "https://service1.liveroom.example/service/room/chat/receive/pb/";
            }
            url += roomId;
            Logger.debug("ChatDelegate", "getHistoryChat url = " + url);
            // loadChatForRoom always passes isUseCache false, so useCache is 0 on that path.
            RequestAgent requestAgent = HttpClientFactory.createArrayRequest().url(url).param("roomId", Integer.valueOf(roomId)).cacheMode(4).useCache(isUseCache ? 1 : 0).method("GET");
            if (ProtocolHeaderManager.getInstance().hasHeader()) {
                requestAgent.addHeader(ProtocolHeaderManager.getInstance().getHeader());
            }
            requestAgent.execute(new ApiCallback<String[]>() {
                @Override
                public void onSuccess(FxNetResponse<String[]> response) {
                    if (isHostInvalid()) return;
                    if (response == null || response.data == null) return;
                    // roomId here is the captured parameter. A response for a room the user has
                    // already left is ignored.
                    if (roomId != LiveRoomConfig.getRoomId()) return;
                    Logger.debug("ChatDelegate", "getHistoryChat success roomId:" + roomId + ", currentRoomId = " + LiveRoomConfig.getRoomId());
                    String[] data = response.data;
                    // An empty history cancels watchdog 2008 and returns early. onHistoryChatReady
                    // and requestProgramInfo are not called on this path.
                    if (data == null || data.length == 0) {
                        Logger.debug("ChatDelegate", "getHistoryChat success 无历史数据");
                        WatchdogReporter.getInstance().cancel(2008);
                        return;
                    }
                    // The chat is marked ready before parsing. Because of this, a bad item still
                    // ends the APM timing and still leads to the report and program-info request
                    // below.
                    ApmDataEnum.APM_LIVE_CHAT_SHOW_TIME.end();
                    onHistoryChatReady();
                    try {
                        List<MobileSocketEntity> entities = new ArrayList<>();
                        for (String item : data) {
                            Logger.debug("ChatDelegate", "getHistoryChat success item =" + item);
                            // Each item is a Base64-encoded protobuf ChatMessage. A protobuf parse
                            // error drops the whole batch, including items already parsed, so
                            // nothing is merged.
                            ChatProto.ChatMessage pbMsg = ChatProto.ChatMessage.parseFrom(Base64.decode(item, Base64.DEFAULT));
                            MobileChatMsg mobileChatMsg = new ChatMsgParser().parse(pbMsg);
                            // Messages are flagged as history only when the room config asks for
                            // it and the message has content.
                            if (LiveRoomConfig.isMarkHistoryChat() && mobileChatMsg.content != null) {
                                mobileChatMsg.content.isHistoryChat = true;
                            }
                            entities.add(mobileChatMsg);
                        }
                        mergeHistoryChat(entities, datas);
                        EventBus2.getDefault().post(new HistoryChatLoadedEvent(roomId));
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                        Logger.debug("ChatDelegate", "getHistoryChat success error: " + e.getMessage());
                    }
                    WatchdogReporter.getInstance().report(2008, 2, getChatStatParams());
                    requestProgramInfo();
                }

                @Override
                public void onFailure(FxNetResponse<String[]> response) {
                    onHistoryChatFailure(datas, response);
                }
            });
        } else {
            // This stays null when there is no protocol header, so the request is sent without
            // one.
            Header[] headers = ProtocolHeaderManager.getInstance().hasHeader() ? new Header[]{ProtocolHeaderManager.getInstance().getHeader()} : null;
            String url = FxConfigManager.getInstance().getUrl(ApiPaths.HISTORY_CHAT);
            if (TextUtils.isEmpty(url)) {
                url = AppConstants.getHistoryChatUrl();
            }
            RequestAgent requestAgent = HttpClientFactory.createBytesRequest().url(url + roomId)
                    .headers(headers).cacheMode(4).useCache(isUseCache ? 1 : 0).method("GET");
            requestAgent.bindActivity(FALiveRoomInOneActivity.class);
            requestAgent.execute(new ApiCallback<byte[]>() {
                @Override
                public void onSuccess(FxNetResponse<byte[]> response) {
                    if (isHostInvalid()) return;
                    if (response == null || response.data == null) return;
                    if (roomId != LiveRoomConfig.getRoomId()) return;
                    Logger.debug("ChatDelegate", "getHistoryChat success roomId:" + roomId + ", currentRoomId = " + LiveRoomConfig.getRoomId());
                    String responseString = new String(response.data);
                    // An empty body cancels watchdog 2008 without marking the chat ready.
                    if (isHostInvalid() || TextUtils.isEmpty(responseString)) {
                        WatchdogReporter.getInstance().cancel(2008);
                        return;
                    }
                    ApmDataEnum.APM_LIVE_CHAT_SHOW_TIME.end();
                    onHistoryChatReady();
                    // The prefix "chatHisJsonCallBack(" is 20 characters long, so a length above
                    // 20 keeps substring(20, length - 1) in range. For example,
                    // "chatHisJsonCallBack([])" has length 23 and yields substring(20, 22) = "[]".
                    // An empty call skips parsing but still reports and requests program info.
                    if (!responseString.equals("chatHisJsonCallBack()") && responseString.length() > 20) {
                        // strip the "chatHisJsonCallBack(" prefix and the closing ")"
                        responseString = responseString.substring(20, responseString.length() - 1);
                        try {
                            JSONArray array = new JSONArray(responseString);
                            List<MobileSocketEntity> entities = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Array entries may be JSON-encoded strings or plain objects. Both
                                // kinds go through Gson into MobileChatMsg.
                                Object item = array.get(i);
                                if (item instanceof String) {
                                    MobileChatMsg mobileChatMsg = gson.fromJson((String) item, MobileChatMsg.class);
                                    if (LiveRoomConfig.isMarkHistoryChat() && mobileChatMsg.content != null) {
                                        mobileChatMsg.content.isHistoryChat = true;
                                    }
                                    entities.add(mobileChatMsg);
                                } else {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    MobileChatMsg mobileChatMsg = gson.fromJson(jsonObject.toString(), MobileChatMsg.class);
                                    if (LiveRoomConfig.isMarkHistoryChat() && mobileChatMsg.content != null) {
                                        mobileChatMsg.content.isHistoryChat = true;
                                    }
                                    entities.add(mobileChatMsg);
                                }
                            }
                            mergeHistoryChat(entities, datas);
                            // Only the JSON path signals this condition after merging.
                            ConditionRepoManager.INSTANCE.achieveDelay("fragment_ready_to_init_extra_delegate", 100);
                            EventBus2.getDefault().post(new HistoryChatLoadedEvent(roomId));
                            Logger.debug("ChatDelegate", "getHistoryChat onSuccess responseString = " + responseString);
                            Logger.debug("jdoe", "getHistoryChat : onSuccess time == "+(System.currentTimeMillis() - FALiveRoomRouter.time));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.debug("ChatDelegate", "ChatDelegate: onSuccess: error: " + e.getMessage());
                        }
                    }
                    WatchdogReporter.getInstance().report(2008, 2, getChatStatParams());
                    requestProgramInfo();
                }

                @Override
                public void onFailure(FxNetResponse<byte[]> response) {
                    onHistoryChatFailure(datas, response);
                }
            });
        }
    }

    /**
     * 合并历史消息和实时接收消息
     *
     * @param hisEntities  历史消息
     * @param realTimeMsgs 实时接收的消息
     */
    private void mergeHistoryChat(List<MobileSocketEntity> hisEntities, List<MobileSocketEntity> realTimeMsgs) {
        // With no buffered socket messages, each history item is added one at a time through
        // addMsg. Otherwise the merged list is added to the adapter in a single batch.
        if (realTimeMsgs == null || realTimeMsgs.size() == 0) {
            for (MobileSocketEntity item : hisEntities) {
                assignContributeLevel((MobileChatMsg) item);
                showMessage(item);
            }
        } else {
            for (MobileSocketEntity item : hisEntities) {
                assignContributeLevel((MobileChatMsg) item);
            }
            // Only the newest hisEntities.size() socket messages are checked for duplicates. For
            // example, with 10 socket messages and 4 history items, count = 6 and indices 9 to 6
            // are checked. With 3 socket messages and 4 history items, count = 0 and all three are
            // checked.
            int count = realTimeMsgs.size() >= hisEntities.size() ? (realTimeMsgs.size() - hisEntities.size()) : 0;
            // The loop runs backwards so that remove(i) never shifts an index that has not been
            // visited yet. In the checked range, non-chat entities are always removed, and chat
            // messages are removed when history already contains an equal one.
            for (int i = (realTimeMsgs.size() - 1); i >= count; i--) {
                MobileSocketEntity item = realTimeMsgs.get(i);
                if (item instanceof MobileChatMsg) {
                    if (hisEntities.contains(item)) {
                        realTimeMsgs.remove(i);
                    }
                } else {
                    realTimeMsgs.remove(i);
                }
            }
            if (realTimeMsgs != null && realTimeMsgs.size() > 0) {
                // The remaining socket messages go in front of the history items, at index 0.
                hisEntities.addAll(0, realTimeMsgs);
            }

            if (hisEntities != null && hisEntities.size() > 0) {
                chatAdapter.addData(hisEntities, allowScrollSwitch, 0);
                scrollToBottomIfAllowed();
            }
        }
        // In the merge branch, addAll has already extended hisEntities, so this count includes the
        // socket messages that were kept.
        lastMsgCount = hisEntities.size();
    }

    /**
     * On failure, the buffered socket messages are shown as they are, without history. The chat is
     * still marked ready and program info is still requested.
     */
    private void onHistoryChatFailure(List<MobileSocketEntity> datas, FxNetResponse response) {
        Logger.debug("ChatDelegate", "getHistoryChat failure roomId:" + roomId + ", currentRoomId = " + LiveRoomConfig.getRoomId());
        if (isHostInvalid()) return;
        // This compares the roomId field, not a captured parameter, with the current room.
        if (roomId != LiveRoomConfig.getRoomId()) return;
        if (datas != null && datas.size() > 0) {
            chatAdapter.addData(datas, allowScrollSwitch, 0);
            scrollToBottomIfAllowed();
        }
        WatchdogReporter.getInstance().cancel(2008);
        onHistoryChatReady();
        resetChatState();
        lastMsgCount = 0;
        requestProgramInfo();
        // The error is recorded before end() so that it belongs to this APM measurement.
        ApmDataEnum.APM_LIVE_CHAT_SHOW_TIME.addError("E2", "01", response.errorCode);
        ApmDataEnum.APM_LIVE_CHAT_SHOW_TIME.end();
    }


    /**
     * The scroll-switch flag only chooses which cache supplies the buffered socket messages.
     * History is always fetched with the cache turned off.
     */
    public void loadChatForRoom(int roomId, boolean isAllowScrollSwitch) {
        Logger.debug("jdoe", "getHistoryChat : "+(System.currentTimeMillis() - FALiveRoomRouter.time) + " , isAllowScrollSwitch :"+isAllowScrollSwitch);
        if (isAllowScrollSwitch) {
            List<MobileSocketEntity> datas = ChatMsgCache.getInstance().getSwitchRoomMsgs(roomId);
            loadHistoryChat(roomId, false, datas);
        } else {
            List<MobileSocketEntity> datas = ChatMsgCache.getInstance().getRoomMsgs(roomId);
            loadHistoryChat(roomId, false, datas);
        }
    }

    /**
     * Returns null when the room id is not positive or there is no source. ext is "1" only for
     * KAN_SWITCH_SCREEN.
     */
    private Map<String, Object> getChatStatParams() {
        Map<String, Object> map = null;
        int rid = LiveRoomConfig.getRoomId();
        Source source = LiveRoomConfig.getSource();
        if (rid > 0 && source != null) {
            map = new HashMap<>();
            map.put("rid", String.valueOf(rid));
            map.put("ext", source == Source.KAN_SWITCH_SCREEN ? "1" : "0");
        }
        return map;
    }

    /**
     * The flag is stored even when the list view does not exist yet, so later merges and failures
     * use it. Turning it on re-attaches the adapter and scrolls to the bottom unless chat input is
     * open.
     */
    public void setAllowScrollSwitch(boolean allowScrollSwitch) {
        this.allowScrollSwitch = allowScrollSwitch;
        if (chatRecyclerView == null) return;
        if (allowScrollSwitch) {
            chatRecyclerView.setAdapter(chatAdapter);
            if(!chatInputShowing) {
                scrollToBottom();
            }
        }
    }

    @Override
    public void sendChatMsg(long userId, long kugouId, int richlevel, String nickName, String richLevelUrl, byte[] svipInfoBytes) {
        // Opens the user card for the given user, with -1 as the last argument.
        showUserCard(userId, kugouId, richlevel, nickName, richLevelUrl, svipInfoBytes, -1);
    }


    /**
     * Appends a local guide row with fixed text for the given gift through addMsg.
     */
    public void showSprintPkGiftGuide(int giftId) {
        SprintPkGiftGuideMsg msg = new SprintPkGiftGuideMsg();
        msg.contentMsg = "\u4e3b\u64ad\u5904\u4e8e\u9177\u6691\u51b2\u523aPK\u6a21\u5f0f\u4e2d\uff0c\u9700\u8d60\u9001\u9177\u6691\u51b2\u523a\u8d5b\u9650\u5b9a\u793c\u7269\u624d\u80fd\u52a0\u7968\uff0c\u4e14\u6363\u86cb\u7968\u65e0\u6cd5\u6263\u9664PK\u7968\u6570\uff0c\u5feb\u53bb\u652f\u6301\u4e3b\u64ad\u5427\u3002\u652f\u6301\u4e00\u4e0b";
        msg.giftId = giftId;
        showMessage(msg);
    }

    private ToastHelper lightingToast;

    public void sendCeremonyPkGiftGuide(int giftId) {
        CeremonyPKGiftGuideMsg entity = new CeremonyPKGiftGuideMsg();
        entity.contentMsg = "[盛典助力PK]已开始，本场PK仅支持送出盛典付费票投票 立即投票";
        entity.giftId = giftId;
        showMessage(entity);
    }

    /**
     * A single message instance is reused for the game, so the list holds at most one game card.
     * The first call adds it and later calls refresh it in place.
     */
    public void updateFlyCowGame(FlyCowGameEntity entity) {
        if (cowGameMsg == null) {
            cowGameMsg = new FlyingCowGameMsg();
        }
        cowGameMsg.processCowGameInfo(entity);
        if (cowGameMsg.isAdded) {
            chatAdapter.updateMessage(cowGameMsg);
        } else {
            // The flag is set before adding, so a repeated call takes the update path.
            cowGameMsg.isAdded = true;
            showMessage(cowGameMsg);
        }
    }

    /**
     * Only a card that was added is removed and reset; a message never shown is left as it is.
     */
    public void resetFlyCowGame() {
        if (cowGameMsg != null && cowGameMsg.isAdded) {
            chatAdapter.removeMessage(cowGameMsg);
            cowGameMsg.reset();
        }
    }

    /**
     * Does nothing, not even statistics, unless both ids are positive.
     */
    private void showUserCard(long roomUserId, long kuGouId, int richLevel, String nickName, String jsonString, byte[] ext, int isSender) {
        if (roomUserId > 0 && kuGouId > 0) {
            // While the chat layer is faded (alpha below 1) a tap must not open a card.
            if (rootView.getAlpha() < 1.0f) {
                return;
            }
            MobileViewerEntity entity = new MobileViewerEntity();
            entity.userId = roomUserId;
            entity.kugouId = kuGouId;
            entity.richLevel = richLevel;
            entity.nickName = nickName;
            entity.isSender = isSender;
            String ckId = "", ckImg = "";
            // When both are present, the byte form of the extension wins over the JSON string.
            MobileExt mobileExt = ext != null ? MobileExt.parse(ext) : MobileExt.parse(jsonString);
            if (mobileExt != null) {
                entity.isAdmin = mobileExt.isAdmin();
                entity.userLogo = mobileExt.getUserLogo();
                ckId = mobileExt.getCKId();
                ckImg = mobileExt.getCKImg();
            }

            // id 均为 1、财富等级为 0 且带 ckId 时走单独的卡片消息
            if (roomUserId == 1 && kuGouId == 1 && richLevel == 0 && !TextUtils.isEmpty(ckId)) {
                entity.ckid = ckId;
                entity.ckimg = ckImg;
                postMessage(obtainMessage(701001, entity));
            } else {
                postMessage(obtainMessage(700, entity));
            }

            // Zero or negative isSender skips this report. "2" is sent only when isSender is 1,
            // the user is the star, and the viewer is not the star; every other positive value
            // sends "1".
            if (isSender > 0) {
                if (isSender == 1 && roomUserId == LiveRoomConfig.getStarUserId() && UserSession.getKugouId() != LiveRoomConfig.getStarKugouId()) {
                    BiReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_room_chat_massage_click.getKey(), "2");
                } else {
                    BiReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_room_chat_massage_click.getKey(), "1");
                }
            }

            // Sent for every card shown here, whatever isSender is.
            if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
                Logger.debug("FxKPIStatistics", "FxKPIStatistics -> fx_mobile_live_room_enter_user_card");
                BiReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_mobile_live_room_enter_user_card.getKey());
            } else {
                Logger.debug("FxKPIStatistics", "FxKPIStatistics -> fx_liveroom_viewer_usercard");
                BiReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_liveroom_viewer_usercard_when_chat.getKey());
            }
        }
    }

    @Override
    public void onShowUserCard(UserCardInfo userCardInfo) {
        if (userCardInfo == null) return;
        showUserCard(userCardInfo.userId, userCardInfo.kugouId, userCardInfo.richLevel, userCardInfo.nickName, userCardInfo.extStr, userCardInfo.extByteString, userCardInfo.isSender);
    }

    @Override
    public void resetChatState() {
        // Restores the layout first, then detaches the previous listeners and decoration. The
        // counters and flag go back to their field defaults (-1, 0, false), so the next
        // initialisation runs as it would for a fresh room.
        updateLayoutHeight(!LiveRoomConfig.isLandscape());
        resetChatLayout();
        bottomView.setOnClickListener(null);
        chatRecyclerView.clearOnScrollListeners();
        chatRecyclerView.removeItemDecoration(itemDecoration);
        lastEventTime = -1;
        pendingCount = 0;
        isChatInitialized = false;
        if (cowGameMsg != null) cowGameMsg.reset();
        Logger.debug("test_cpk_chat", "show 3");
        showChatLayout();
        if (lightingToast != null) lightingToast.dismiss();
    }

    /**
     * The current list is cached under the current room id. An empty or missing list saves nothing
     * and leaves any earlier cache in place.
     */
    public void refreshOrderList() {
        if (chatAdapter != null && chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
            ChatMsgCache.getInstance().save(chatAdapter.getData(), LiveRoomConfig.getRoomId());
        }
    }

    @Override
    public void onTabSwitched(int index) {
        if (isHostInvalid()) return;
        // Tab 1 counts as "open" for the layout and header height. Tab 2 is passed as the
        // landscape flag, which hides the chat icons.
        updateLayoutHeight(index == 1);
        if (chatAdapter != null) {
            chatAdapter.setChatIconVisible(canShowChatIcon(index == 2));
            chatAdapter.notifyDataSetChanged();
        }
        updateHeaderHeight(index == 1);
    }

    /**
     * Only the blank header line is resized; when header text is set its height is left alone.
     * Open gives 28dp with a header bar or 8dp without, e.g. 56px or 16px at density 2; closed
     * gives 0.
     */
    private void updateHeaderHeight(boolean isOpen) {
        if (anchorView == null) return;
        View line = anchorView.findViewById(R.id.chat_list_header);
        if (line != null && TextUtils.isEmpty(LiveRoomConfig.getChatHeaderText())) {
            ViewGroup.LayoutParams params = line.getLayoutParams();
            params.height = isOpen ? DisplayUtils.dip2px(getContext(), LiveRoomConfig.hasChatHeaderBar() ? 28.0f : 8.0f) : 0;
            line.setLayoutParams(params);
        }
    }

    @Override
    public void onPageReady() {
        if (isHostInvalid()) return;
        // In party mode the icon state is not touched here.
        if (LiveRoomConfig.isPartyMode()) return;
        if (chatAdapter != null) {
            chatAdapter.setChatIconVisible(canShowChatIcon(LiveRoomConfig.isLandscape()));
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRankClick() {
        if (UserSession.isLoggedIn()) {
            postMessage(obtainMessage(400));
            StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_liveroom_rank_hour_cbchat_click.getKey());
        } else {
            requestLogin();
        }
    }

    @Override
    public void onLookOverClick() {
        Message message = obtainMessage(3921);
        message.arg1 = 1;
        postMessage(message);
        Map<String, String> map = StatisticsReporter.createBaseParams();
        StatisticsReporter.onEvent(getContext(), "fx_liveroom_xiangting_lookover_click", map);
        StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_4970_room_chat_picksongtoo_click.getKey());
    }

    public void onEventMainThread(WannaListenOrderEvent event) {
        markWannaListenOrdered(event.orderId);
    }

    public void onEventMainThread(ChatIconStateEvent ev) {
        if (chatAdapter != null) {
            chatAdapter.setChatIconVisible(canShowChatIcon(LiveRoomConfig.isLandscape()));
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Icons show only in portrait and outside night, pure and party modes.
     */
    private boolean canShowChatIcon(boolean isLandSpace) {
        return !isLandSpace && !NightModeManager.getInstance().isNightMode() && !LiveRoomConfig.isPureMode() && !LiveRoomConfig.isPartyMode();
    }

    /**
     * An empty id is ignored. Every matching entry is marked, and the whole list is redrawn even
     * when nothing matched.
     */
    public void markWannaListenOrdered(String orderId) {
        if (TextUtils.isEmpty(orderId)) return;
        if (chatAdapter != null && chatAdapter.getData() != null) {
            for (MobileSocketEntity entity : chatAdapter.getData()) {
                if (entity instanceof WannaListenMsg) {
                    WannaListenMsg wannaListenMsg = (WannaListenMsg) entity;
                    if (wannaListenMsg.content != null && orderId.equals(wannaListenMsg.content.orderId)) {
                        wannaListenMsg.hasOrder = true;
                    }
                }
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChatIconClick(String key, Object obj) {
        // 防止快速重复点击
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // These base fields go into the single report at the end of the method, whichever key was
        // clicked. "lt" is 1 for mobile rooms and 2 for all others.
        Map<String, String> baseMap = new HashMap<>();
        baseMap.put("aid", String.valueOf(LiveRoomConfig.getStarKugouId()));
        baseMap.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
        baseMap.put("isfl", LiveRoomConfig.isFollowed() ? "1" : "0");
        baseMap.put("lt", LiveRoomConfig.getLiveRoomType() != LiveRoomType.MOBILE ? "2" : "1");

        // A null key throws NullPointerException in a String switch. Keys not listed here only
        // send the base report.
        switch (key) {
            case "GUARDIAN":
            case "BLACKCARD":
            case "FUN":
            case "ADMINISTRATION":
            case "STARVIP":
            case "ZOMBIE_KILLER":
            case "CEREMONYPLATE":
                ChatIconClickHelper.handleIconClick(activity, key, false, obj);
                baseMap.put("p1", key);
                break;
            case "STAR":
                showStarInfo(true);
                baseMap.put("p1", key);
                break;
            case "INTIMACY":
                ChatIconClickHelper.handleIconClick(activity, key, false, obj);
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_intimacy_app_calculation_rules_show.getKey());
                baseMap.put("p1", key);
                break;
            case "RICHLEVEL":
                ChatIconClickHelper.handleIconClick(activity, key, true, true, obj);
                baseMap.put("p1", key);
                break;
            case "VIP":
                FanxingAppFacade.showH5VipMall(getHostActivity());
                baseMap.put("p1", key);
                break;
            case "CONTRIBUTION":
                if (LiveRoomConfig.isPartyMode()) {
                    postMessage(obtainMessage(11017));
                } else {
                    postMessage(obtainMessage(5002));
                }
                baseMap.put("p1", key);
                break;
            case "BOSS":
                ChatIconClickHelper.handleIconClick(activity, key, false, obj);
                baseMap.put("p1", key);
                // p2 is added only when the payload is a TeamPacketEntity.
                if (obj != null && obj instanceof TeamPacketEntity) {
                    baseMap.put("p2", String.valueOf(((TeamPacketEntity) obj).bossGroupId));
                }
                break;
            case "NEW_LEVEL":
                FxToast.show(getHostActivity(), R.string.new_level_tip, 1);
                break;
            case "OLD_FRIEND":
                FxToast.showCentered(getHostActivity(), R.string.old_friend_tip, 1);
                break;
            case "KUCY_VIGOUR_LEVEL":
                postMessage(obtainMessage(400002));
                break;
            case "BOSS_ADD":
                showTeamApplyDialog(obj);
                baseMap.put("p1", key);
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_4970_room_chat_enterteamtoo_click.getKey());
                break;
            case "CEREMONY_COMMON_PLATE":
                ChatIconClickHelper.handleIconClick(getContext(), key, false, obj);
                break;
            case "COMMON_NAMEPLATE":
                if (obj instanceof CommonNameplate) {
                    CommonNameplate plate = (CommonNameplate) obj;
                    handleNameplate(plate);
                    // Only the default nameplate style sets p1; other plates report without it.
                    if (plate.id == NameplateHelper.defaultStyleId) {
                        baseMap.put("p1", "weekstargift_user");
                    }
                }
                break;
            case "FANS_PLATE":
                RoomJumpHelper.openFansGroupPage(getContext(), RoomStateHelper.getOnlineCount(), RoomStateHelper.getUserId(), RoomStateHelper.getSelfKugouId(), RoomStateHelper.getNickName(), true, false, "16");
                StatisticsReporter.onEvent(activity, "fx_fansgroup_homepagentry_click", "16", GiftEventHelper.getEventExtra());
                break;
            case "KUCY_TITLE":
                // A logged-out click returns early, so no icon-click event is reported for it.
                if (!UserSession.isLoggedIn()) {
                    FanxingAppFacade.startLogin(getContext());
                    return;
                }
                FARouterManager.getInstance().startActivity(getHostActivity(), 948086588);
                break;
        }
        // Reached by every branch except a throttled click and a logged-out KUCY_TITLE click;
        // branches that set no p1 still report the base fields.
        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_liveroom_icon_chat_click.getKey(), baseMap);
    }

    /**
     * Only a TeamPacketMsg with content opens the dialog; any other payload is ignored.
     */
    private void showTeamApplyDialog(Object obj) {
        if (!(obj instanceof TeamPacketMsg)) return;

        TeamPacketMsg msg = (TeamPacketMsg) obj;

        if (msg != null && msg.content != null) {
            final long bossGroupId = msg.content.bossGroupId;
            // The dialog is created once and reused for later clicks.
            if (teamApplyDialog == null) {
                teamApplyDialog = new TeamApplyJoinInDialog(activity);
            }

            // A second click while the dialog is showing, or a click after the activity is
            // finishing, is ignored. The listener is set again on every show.
            if (!teamApplyDialog.isShowing() && activity != null && !activity.isFinishing()) {
                teamApplyDialog.setOnApplyListener(new TeamApplyJoinInDialog.OnApplyListener() {

                    @Override
                    public void onApply(Dialog dialog) {
                        // The callback can arrive after the room host is gone, so host validity is
                        // checked before the toast.
                        if (isHostInvalid()) return;
                        FxToast.show(getHostActivity(), R.string.team_apply_success, 1);
                    }
                });
                teamApplyDialog.showForTeam(bossGroupId, 11);
            }
        }
    }

    @Override
    public void onStarCardGameMsg(StarCardGameMsg starCardGameMsg) {
        if (starCardGameMsg != null) {
            StarCardGameMsg.Content content = starCardGameMsg.content;
            if (content != null) {
                Logger.debug("jdoe", "[\u5361\u724c]#\u70b9\u51fb\u804a\u5929\u533a\u6d88\u606f\u56de\u8c03 actionId = " + content.actionId);
                String url;
                // Unknown actionIds leave url null, so nothing is sent. GAME_VOTES opens a page
                // but reports no click stat. Only CARD_RARE passes a card id; the battle pages
                // pass 0L and the message id instead.
                switch (content.actionId) {
                    case "CARD_RARE":
                        url = StarCardGameHelper.buildUrl("cardDetail", content.kugouId, content.cardId, "", "");
                        BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_click.getKey(), "2");
                        break;
                    case "GAME_BOX":
                        url = StarCardGameHelper.buildUrl("battleResult", content.kugouId, 0L, content.id, "");
                        BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_click.getKey(), "4");
                        break;
                    case "GAME_VOTES":
                        url = StarCardGameHelper.buildUrl("battleLive", content.kugouId, 0L, content.id, "");
                        break;
                    case "ANCHOR_CARD_BATTLE":
                        BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_click.getKey(), "1");
                        url = StarCardGameHelper.buildUrl("battleLive", content.kugouId, 0L, content.id, "");
                        break;
                    default:
                        url = null;
                        break;
                }
                // Catches both the default null and an empty url from buildUrl.
                if (!TextUtils.isEmpty(url)) {
                    sendMessage(obtainMessage(20004, url));
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Logger.debug("jdoe-shadow", "\u5c0f\u7a0b\u5e8f\u60ac\u6d6e\u7a97\u663e\u793a...visible = " + (visible ? "true" : "false"));
        // The flag is set before invalidate so the redraw sees the new visibility.
        this.chatListShown = visible;
        if (this.chatRecyclerView != null) {
            this.chatRecyclerView.invalidate();
        }
    }

    @Override
    public void onGameVideoSystemMsg(GameVideoSystemMsg gameVideoSystemMsg) {
        // A null content returns before the dialog and before the click stat, so such messages
        // leave no stat at all.
        final GameVideoSystemMsg.Content content = gameVideoSystemMsg.content;
        if (content == null) {
            return;
        }
        DialogUtils.showConfirmDialog(getContext(),
                "\u786e\u8ba4\u53bb " + content.getStarNickName() + " \u7684\u76f4\u64ad\u95f4\u56f4\u89c2\u5417\uff1f",
                "\u53bb\u56f4\u89c2",
                "\u53d6\u6d88",
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        // The current room is recorded as the last room with type PC before
                        // entering the target room.
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.create(content.getStarKid(), content.getRoomId(), "", "")).setLiveRoomType(false)
                                .setLastRoomId(LiveRoomConfig.getRoomId())
                                .setLastRoomKugouId(LiveRoomConfig.getStarKugouId())
                                .setLastRoomType(LiveRoomType.PC)
                                .setLastRoomNickName(LiveRoomConfig.getStarNickName())
                                .setRoomId(String.valueOf(content.getRoomId()))
                                .enter(ChatDelegate.this.getContext());
                        dialog.dismiss();
                        StatisticsReporter.onEvent(
                                ChatDelegate.this.activity,
                                FAStatisticsKey.bl_gamevedio_post_confirm_click.getKey(),
                                "1",
                                LiveRoomConfig.getStarKugouId() + "#" + content.getStarKid()
                        );
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                        StatisticsReporter.onEvent(
                                ChatDelegate.this.activity,
                                FAStatisticsKey.bl_gamevedio_post_confirm_click.getKey(),
                                "2",
                                LiveRoomConfig.getStarKugouId() + "#" + content.getStarKid()
                        );
                    }
                });
        // This stat is reported as soon as the dialog is shown, whatever the user picks. The
        // choice itself is reported in the callbacks as "1" for confirm and "2" for cancel.
        StatisticsReporter.onEvent(this.activity,
                FAStatisticsKey.bl_gamevedio_post_click.getKey(),
                String.valueOf(content.getHighLightType()),
                LiveRoomConfig.getStarKugouId() + "#" + content.getStarKid()
        );
    }

    @Override
    public void onFansChatMsg(final FansChatMsg msg) {
        // Gift ids of zero or below are ignored and nothing is loaded.
        if (msg != null && msg.giftId > 0) {
            GiftInfoLoader.load(String.valueOf(msg.giftId), RoomStateHelper.getRoomId(), RoomStateHelper.getStarKugouId(), new GiftInfoLoader.Callback() {
                @Override
                public void onSuccess(List<GiftListInfo.GiftList> list) {
                    // The load is asynchronous, so the host may be gone by the time it returns.
                    // Only the first list entry is used. Types other than 1 and 2 do nothing.
                    if (!ChatDelegate.this.isHostInvalid() && list != null && list.size() >= 1) {
                        if (msg.type == 1) {
                            EventBus2.getDefault().post(new GiftStoreOpenEvent(list.get(0), 5, 19));
                        } else if (msg.type == 2) {
                            EventBus2.getDefault().post(new GiftStoreOpenEvent(list.get(0), 6, 19));
                        }
                    }
                }

                @Override
                public void onFail(Integer num, String str) {
                    FxToast.show(ChatDelegate.this.activity, "\u83b7\u53d6\u793c\u7269\u5931\u8d25", 1);
                }
            });
        }
    }

    /**
     * These three methods reload the same room from RoomStateHelper values and differ only in
     * which RoomJumpHelper entry and extra arguments they use.
     */
    @Override
    public void refreshRoomInfoWithTag() {
        RoomJumpHelper.jumpWithSource(getActivity(), RoomStateHelper.getStarKugouId(), RoomStateHelper.getRoomId(), RoomStateHelper.getUserId(),
                RoomStateHelper.getNickName(), true, "2");
    }

    @Override
    public void refreshRoomInfo() {
        RoomJumpHelper.jump(getActivity(), RoomStateHelper.getStarKugouId(), RoomStateHelper.getRoomId(), RoomStateHelper.getUserId(),
                RoomStateHelper.getNickName(), true);
    }

    @Override
    public void refreshRoomInfoNoCache() {
        RoomJumpHelper.jumpWithCache(getActivity(), RoomStateHelper.getStarKugouId(), RoomStateHelper.getRoomId(), RoomStateHelper.getUserId(),
                RoomStateHelper.getNickName(), true, false);
    }

    public void onEventMainThread(RealSendGiftEvent event) {
        Logger.debug("new_fans", "ChatDelegate: onEventMainThread: RealSendGiftEvent");
        // Only sendScene 5 or 6 shows the lighting toast; other gift sends pass through silently.
        if (event != null && event.sendInfo != null && (event.sendInfo.sendScene == 6 || event.sendInfo.sendScene == 5)) {
            Logger.debug("new_fans", "ChatDelegate: onEventMainThread: RealSendGiftEvent\uff1a\u70b9\u4eae\u793c\u7269");
            // Created once and reused for later sends, with a 300 ms delay argument.
            if (this.lightingToast == null) {
                this.lightingToast = new DelayLoadingHelper(getContext(), 300L, "\u6b63\u5728\u70b9\u4eae\u7c89\u4e1d\u724c");
            }
            lightingToast.show();
        }
    }

    public void onEventMainThread(LightPlateResultEvent event) {
        Logger.debug("new_fans", "ChatDelegate: onEventMainThread: LightPlateResultEvent");
        if (event == null) {
            return;
        }
        Logger.debug("new_fans", "ChatDelegate: onEventMainThread: event=" + event.toString());
        // Dismissed on every non-null result, failed or not, so the toast never outlives the
        // request.
        if (this.lightingToast != null) {
            this.lightingToast.dismiss();
        }
        // The rest needs a logged-in user, a result for the room currently shown, and success.
        if (UserSession.isLoggedIn() && event.roomId == LiveRoomConfig.getRoomId() && event.success) {
            if (LiveRoomConfig.getFansInfo() != null) {
                // The shared fans info is updated before the event is posted, so listeners read
                // lightUp as 1.
                LiveRoomConfig.getFansInfo().lightUp = 1;
                EventBus2.getDefault().post(new FansInfoChangedEvent(false));
                if (event.scene == 5) {
                    sendMessage(obtainEmptyMessage(205287));
                }
            }
            // This stat fires even when fans info is null. Its value is 1 for scene 5 and 2 for
            // scene 6.
            if (event.scene == 5 || event.scene == 6) {
                StatisticsReporter.onEvent(getContext(), "fx_fansgroup_list_lighten_success", String.valueOf(event.scene == 5 ? 1 : 2), ChatStatHelper.buildExt(RoomStateHelper.getUserId(), RoomStateHelper.getStarKugouId()));
            }
        }
    }

    @Override
    public void showChatPanel() {
        Logger.debug("test_cpk_chat", "show 4");
        showChatLayout();
    }

    @Override
    public void hideChatPanel() {
        Logger.debug("test_cpk_chat", "hide 2");
        hideChatLayout();
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode liveRoomMode) {
        // Anchor mode ignores mode changes. Otherwise the height follows orientation only when
        // mode adjustment is enabled; portrait passes true.
        if (!this.isAnchorMode) {
            if (LiveRoomConfig.isModeAdjustEnabled()) {
                updateLayoutHeight(!LiveRoomConfig.isLandscapeMode());
            }
        }
    }

    @Override
    public void onEnterRoomMsg(EnterRoomMsg enterRoomMsg) {
        // Skips the user's own entry and entries whose hide flag is 1. A missing extObject or
        // sinfo counts as not hidden.
        if (enterRoomMsg != null && enterRoomMsg.content != null && enterRoomMsg.content.userid != UserSession.getUserId() && (enterRoomMsg.extObject == null || enterRoomMsg.extObject.getHideFlag() != 1)) {
            if (enterRoomMsg.sinfo == null || !StarDiamondUtils.isStealthEnter(enterRoomMsg.sinfo.svip, enterRoomMsg.sinfo.svipl, enterRoomMsg.sinfo.ck)) {
                BiReporter.onEvent(getActivity(), "fx3_click_enter_room_tip");
                MobileViewerEntity viewerEntity = new MobileViewerEntity();
                viewerEntity.userId = enterRoomMsg.content.userid;
                viewerEntity.richLevel = enterRoomMsg.content.richlevel;
                viewerEntity.nickName = enterRoomMsg.content.nickname;
                // Only userId, richLevel and nickName are carried into the entry tip.
                sendMessage(obtainMessage(700, viewerEntity));
            }
        }
    }

    /**
     * Room updates are dropped until chatHelper exists.
     */
    public void onEventMainThread(LiveRoomUpdateEvent event) {
        if (event != null && this.chatHelper != null) {
            this.chatHelper.handleRoomEvent(String.valueOf(LiveRoomConfig.getRoomId()), event.value);
        }
    }

    /**
     * Only successful results reach chatHelper.
     */
    public void onEventMainThread(BaseResultEvent event) {
        if (event != null && event.success) {
            if (this.chatHelper != null) {
                this.chatHelper.handleResultEvent(event.data);
            }
        }
    }

    /**
     * Chat-only rooms only redraw the rows when the followed user is the star, then stop.
     * Multi-star rooms first pass the event to handleFollowChange and then still run the
     * star-specific update below.
     */
    public void onEventMainThread(FollowChangeEvent followChangeEvent) {
        if (LiveRoomConfig.isChatOnlyRoom()) {
            if (LiveRoomConfig.getStarUserId() == followChangeEvent.userId) {
                this.chatAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (LiveRoomConfig.isMultiStarRoom()) {
            handleFollowChange(followChangeEvent);
        }
        if (LiveRoomConfig.getStarUserId() == followChangeEvent.userId) {
            FollowRemindMsg followRemindMsg = null;
            if (followChangeEvent.followType == 1) {
                // Follow sets every MobileSysFollowMsg status to 1; the else branch sets it back
                // to 0. Entities are changed in place and written back to the same index, so the
                // list size never changes during the loop.
                List<MobileSocketEntity> list = this.chatAdapter.getData();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MobileSocketEntity entity = list.get(i);
                        if (entity instanceof MobileSysFollowMsg) {
                            ((MobileSysFollowMsg) entity).content.status = 1;
                            this.chatAdapter.getData().set(i, entity);
                        }
                        // If several FollowRemindMsg rows exist, only the last one is kept. It is
                        // found only on the follow branch, so on unfollow nothing is re-added
                        // after the loops.
                        if (entity instanceof FollowRemindMsg) {
                            followRemindMsg = (FollowRemindMsg) entity;
                        }
                    }
                }
                // 0 when the user is a fans member or a guard member, 1 only when neither.
                int notMember = (LiveRoomConfig.isFansMember() || LiveRoomConfig.isGuardMember()) ? 0 : 1;
                // The join reminder is queued only when all four hold: reminders not closed, user
                // is neither fans nor guard member, single-star room, and the star is live.
                if (!LiveRoomConfig.isFansRemindClosed() && notMember != 0 && !LiveRoomConfig.isMultiStarRoom() && LiveRoomConfig.isLiving()) {
                    this.eventHelper.enqueue(ChatMsgQueueHelper.createRemindMsg("\u559c\u6b22Ta\uff0c\u5c31\u52a0\u5165\u8c46\u7c89\u966a\u4f34Ta\u6210\u957f\uff5e"));
                }
            } else {
                List<MobileSocketEntity> list = this.chatAdapter.getData();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MobileSocketEntity entity = list.get(i);
                        if (entity instanceof MobileSysFollowMsg) {
                            ((MobileSysFollowMsg) entity).content.status = 0;
                            this.chatAdapter.getData().set(i, entity);
                        }
                    }
                }
            }
            // Adding the found remind row again places it after the updated rows; this happens
            // before the single notify below so one redraw covers both.
            if (followRemindMsg != null) {
                showMessage(followRemindMsg);
            }
            this.chatAdapter.notifyDataSetChanged();
            // Only when inactive, a refresh of the current room is scheduled with a 60000 ms
            // delay, which is 60 seconds.
            if (!this.isActive && this.viewerHelper != null) {
                this.viewerHelper.scheduleRefresh(LiveRoomConfig.getRoomId(), 1, true, 60000L);
            }
        }
    }

    /**
     * Chat-only rooms never show the follow reminder, and it also needs fans info to be present.
     */
    public void onEventMainThread(ChatFollowRemindEvent event) {
        if (!LiveRoomConfig.isChatOnlyRoom()) {
            Logger.debug("new_fans", "ChatDelegate: onEventMainThread: ChatFollowRemindEvent");
            if (LiveRoomConfig.getFansInfo() != null) {
                showMessage(new ChatFollowRemindEntity(LiveRoomConfig.getFansInfo()));
            }
        }
    }

    private HeartbeatHelper heartbeatHelper;
    private boolean fansIconShown;
    private ChatViewerListener chatViewerListener;
    private boolean chatEnabled;
    private ValueAnimator scrollAnimator;
    private boolean scrollToBottom = true;
    public long startTime = 0L;
    /**
     * Posts the larger of the measured height and width, so the value does not depend on
     * orientation: a 1080x1920 view posts 1920 in either mode. It does nothing while contentView
     * is null.
     */
    private Runnable resizeRunnable = new Runnable() {
        @Override
        public void run() {
            if (ChatDelegate.this.contentView != null) {
                ChatDelegate delegate = ChatDelegate.this;
                delegate.postViewerEvent(Math.max(delegate.contentView.getMeasuredHeight(), ChatDelegate.this.contentView.getMeasuredWidth()));
            }
        }
    };
    /**
     * Container size recorded just before the landscape layout overrides it; zero until the first
     * switch to landscape.
     */
    private int savedHeight = 0;
    private int savedWidth = 0;
    public ChatRoomHelper chatRoomHelper;
    private int lastChatHeight;

    /**
     * Ignores the event when fans chat is disabled or there is no current fans info. Types 1 and 3
     * use the current info's template, 2 and 4 fetch data first, 5 uses the event's own data, and
     * any other type is dropped. Only types 1, 2 and 3 are kept in fansChatMsgs, so only they are
     * refreshed by FansInfoUpdateEvent.
     */
    public void onEventMainThread(FansChatMsgEvent event) {
        if (event != null && !LiveRoomConfig.isFansChatDisabled()) {
            NewFansInfo currentFansInfo = LiveRoomConfig.getFansInfo();
            if (currentFansInfo == null) {
                return;
            }
            // Created before branching so the type 2 callback can append to it later.
            if (fansChatMsgs == null) {
                fansChatMsgs = new ArrayList<>();
            }
            Logger.debug("new_fans",
                    "ChatDelegate: onEventMainThread: FansChatMsgEvent\uff1atype=" + event.type);
            int type = event.type;
            if (type != 1) {
                if (type == 2) {
                    NewFansProtocolManager.requestLoveYouGiftGuide(RoomStateHelper.getRoomId(),
                            new NetworkCallbacks() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            onGuideLoaded((LoveYouGiftGuideEntity) response);
                        }

                        public void onGuideLoaded(LoveYouGiftGuideEntity entity) {
                            // The response arrives asynchronously and may land after the delegate
                            // is destroyed; nothing is added then.
                            if (!ChatDelegate.this.isDestroyed() && entity != null) {
                                Logger.debug("new_fans",
                                        "ChatDelegate: onSuccess: \u662f\u5426\u5c55\u793a\u8d85\u7231\u4f60\u5f15\u5bfc\uff1a"
                                        + entity.isNeedShow());
                                if (entity.isNeedShow() && !TextUtils.isEmpty(entity.template)) {
                                    FansChatMsg guideMsg = new FansChatMsg(event.type);
                                    guideMsg.fansInfo = currentFansInfo;
                                    guideMsg.giftId = entity.giftId;
                                    guideMsg.template = entity.template;
                                    guideMsg.images = entity.images;
                                    ChatDelegate.this.showMessage((MobileSocketEntity) guideMsg);
                                    ChatDelegate.this.fansChatMsgs.add(guideMsg);
                                    StatisticsReporter.onEvent(ChatDelegate.this.getContext(),
                                            "fx_fansgroup_chatarea_lightentips_show", String.valueOf(3),
                                            ChatStatHelper.buildFansParams(RoomStateHelper.getUserId(),
                                            RoomStateHelper.getStarKugouId()));
                                }
                            }
                        }

                        @Override
                        public void onFail(Integer integer, String message) {}

                        @Override
                        public void onNetworkError() {}
                    });
                    // Returns so the asynchronous type 2 path never falls through to the type 1/3
                    // block below.
                    return;
                }
                if (type != 3) {
                    if (type != 4) {
                        // Type 5 needs a non-empty template in event.data; every unlisted type
                        // also leaves here.
                        if (type != 5 || event.data == null || TextUtils.isEmpty(event.data.template)) {
                            return;
                        }
                        FansChatMsg msg = new FansChatMsg(event.type);
                        msg.fansInfo = currentFansInfo;
                        msg.template = event.data.template;
                        msg.images = event.data.images;
                        msg.clickType = event.data.clickType;
                        showMessage((MobileSocketEntity) msg);
                        return;
                    }
                    // The template is checked before the request because the callback reads
                    // event.data again once the response arrives.
                    if (event.data != null && !TextUtils.isEmpty(event.data.template)) {
                        NewFansProtocolManager.requestFansInfo(true,
                                RoomStateHelper.getStarKugouId(),
                                RoomStateHelper.getRoomId(), 0L,
                                new NetworkCallbacks() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                onFansInfoLoaded((NewFansInfo) response);
                            }

                            public void onFansInfoLoaded(NewFansInfo fansInfo) {
                                if (!ChatDelegate.this.isDestroyed() && fansInfo != null) {
                                    // Uses the freshly fetched info rather than currentFansInfo;
                                    // when it is not lit, no upgrade message is shown.
                                    if (!fansInfo.isLighted()) {
                                        Logger.debug("new_fans",
                                                "ChatDelegate: onSuccess: \u672a\u70b9\u4eae\uff0c\u4e0d\u663e\u793a\u5347\u7ea7\u63d0\u793a");
                                        return;
                                    }
                                    FansChatMsg upgradeMsg = new FansChatMsg(event.type);
                                    upgradeMsg.fansInfo = fansInfo;
                                    // The cast to int keeps only the low 32 bits of the id.
                                    upgradeMsg.giftId = (int) event.data.giftId;
                                    upgradeMsg.template = event.data.template;
                                    upgradeMsg.images = event.data.images;
                                    upgradeMsg.clickType = event.data.clickType;
                                    ChatDelegate.this.showMessage((MobileSocketEntity) upgradeMsg);
                                }
                            }

                            @Override
                            public void onFail(Integer integer, String message) {}

                            @Override
                            public void onNetworkError() {}
                        });
                    }
                    return;
                }
            }
            // types 1 and 3 show the template of the current fans info
            if (!TextUtils.isEmpty(currentFansInfo.getTemplate())) {
                // Kept in fansChatMsgs so later fans info updates reach this message.
                FansChatMsg msg = new FansChatMsg(event.type);
                msg.fansInfo = currentFansInfo;
                msg.giftId = currentFansInfo.getGiftId();
                msg.template = currentFansInfo.getTemplate();
                msg.images = currentFansInfo.getImages();
                showMessage((MobileSocketEntity) msg);
                fansChatMsgs.add(msg);
            }
        }
    }

    /**
     * Refreshes tracked fans messages from the global fans info; does nothing while that info is
     * null.
     */
    public void onEventMainThread(FansInfoUpdateEvent event) {
        Logger.debug("new_fans", "ChatDelegate: onEventMainThread: FansInfoUpdateEvent");
        if (event == null) {
            return;
        }
        if (LiveRoomConfig.getFansInfo() != null) {
            updateFansChatMsgs(LiveRoomConfig.getFansInfo(),
                    LiveRoomConfig.isAutoLight());
        }
    }

    /**
     * Messages of types 4 and 5 are not in this list and keep the info they were built with.
     * Redraws only when at least one message is tracked.
     */
    private void updateFansChatMsgs(NewFansInfo info, boolean autoLight) {
        if (this.fansChatMsgs != null && this.fansChatMsgs.size() > 0) {
            for (FansChatMsg msg : this.fansChatMsgs) {
                if (msg != null) {
                    msg.updateFansInfo(info);
                    msg.updateAutoLight(autoLight);
                }
            }
            notifyChatChanged();
        }
    }

    // Updates the follow state of guide messages for the user in the event
    private void onFollowChanged(FollowChangeEvent event) {
        // Reads chatAdapter without a null check, so it must already be set.
        List<MobileSocketEntity> list = chatAdapter.getData();
        if (list == null) {
            return;
        }
        int action = event.action;
        int index = 0;
        int changed;
        // Action 1 sets followstatus to 1 on matching follow and subscribe guides; every other
        // action sets it to 0. Matching is by userId only.
        if (action == 1) {
            changed = 0;
            for (; index < list.size(); index++) {
                MobileSocketEntity entity = list.get(index);
                if (entity instanceof OcGuideFollowMsg) {
                    OcGuideFollowMsg msg = (OcGuideFollowMsg) entity;
                    if (msg.userId == event.userId) {
                        msg.followstatus = 1;
                        changed = 1;
                    }
                }
                if (entity instanceof OcGuideSubscribeMsg) {
                    OcGuideSubscribeMsg msg = (OcGuideSubscribeMsg) entity;
                    if (msg.userId == event.userId) {
                        msg.followstatus = 1;
                        changed = 1;
                    }
                }
            }
        } else {
            changed = 0;
            for (int position = 0; position < list.size(); position++) {
                MobileSocketEntity entity = list.get(position);
                if (entity instanceof OcGuideFollowMsg) {
                    OcGuideFollowMsg msg = (OcGuideFollowMsg) entity;
                    if (msg.userId == event.userId) {
                        msg.followstatus = 0;
                        changed = 1;
                    }
                }
                if (entity instanceof OcGuideSubscribeMsg) {
                    OcGuideSubscribeMsg msg = (OcGuideSubscribeMsg) entity;
                    if (msg.userId == event.userId) {
                        msg.followstatus = 0;
                        changed = 1;
                    }
                }
            }
        }
        // Redraws only when some guide message actually matched the user.
        if (changed != 0) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * State 4096 starts a heartbeat only if none is running, 256 stops it, and 1 or 16 restart it.
     * Other states are ignored.
     */
    public void onEventMainThread(RoomStateEvent event) {
        if (event == null) {
            return;
        }
        if (event.state == 4096) {
            if (heartbeatHelper == null) {
                (heartbeatHelper = new HeartbeatHelper(activity, false)).startHeartbeat();
            }
        } else if (event.state == 256) {
            HeartbeatHelper helper = heartbeatHelper;
            if (helper != null) {
                helper.stopHeartbeat();
                heartbeatHelper = null;
            }
        } else if (event.state == 1 || event.state == 16) {
            // No restart while the current anchor's id is in the shared set; any running heartbeat
            // is left as is.
            if (roomIds.contains(LiveRoomConfig.getStarKugouId())) {
                return;
            }
            // The old helper is stopped before a new one starts, so at most one heartbeat runs.
            HeartbeatHelper helper = heartbeatHelper;
            if (helper != null) {
                helper.stopHeartbeat();
                heartbeatHelper = null;
            }
            (heartbeatHelper = new HeartbeatHelper(activity, false)).startHeartbeat();
        }
    }

    public void setChatViewerListener(ChatViewerListener listener) {
        // A null listener is ignored and the previous one stays.
        if (listener == null) {
            return;
        }
        chatViewerListener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * NO_LINKS_PK_VOTES messages are dropped unless the helper allows the vote and showInMsg is
     * set. Any action with addVotesType 0 is dropped too.
     */
    private void handlePkActionMsg(String json) {
        MobilePKActionMsg msg = PkMessageHelper.parseMobilePkAction(json);
        if (msg != null && msg.content != null) {
            MobilePKActionMsg.Content content = msg.content;
            if ("NO_LINKS_PK_VOTES".equals(content.actionId)) {
                NoLinksPkHelper.logInfo("NO_LINKS_PK_VOTES");
                if (!NoLinksPkHelper.shouldShowVote(false, content.id)
                        || !content.showInMsg) {
                    NoLinksPkHelper.logInfo("NO_LINKS_PK_VOTES\uff1a\u4e0d\u5c55\u793a\u975e\u8fde\u9ea6\u9001\u793c\u6295\u7968\u804a\u5929\u6d88\u606f");
                    return;
                }
            }
            if (content.addVotesType == 0) {
                return;
            }
            showMessage(msg);
        }
    }

    @Override
    public void onScreenModeChanged(boolean landscape) {
        BaseChatAdapter adapter = chatAdapter;
        if (adapter != null) {
            // Icon visibility reads LiveRoomConfig.isLandscape(), not the landscape argument.
            adapter.setChatIconVisible(canShowChatIcon(LiveRoomConfig.isLandscape()));
            chatAdapter.notifyDataSetChanged();
        }
        // chatContainer is used without a null check, so it must exist before the mode changes.
        if (landscape) {
            applyLandscapeLayout();
        } else {
            ((RelativeLayout.LayoutParams) chatContainer.getLayoutParams()).bottomMargin = DisplayUtils.dip2px(getHostContext(),
                    10.0F);
            updateLayoutHeight(roomType == LiveRoomType.PC && !LiveRoomConfig.isLandscape());
            if (this.contentView != null) {
                // The measured sizes are read 500 ms later rather than straight after the layout
                // change.
                this.contentView.postDelayed(resizeRunnable, 500L);
            }
        }
    }

    /**
     * Fixed landscape box of 355 by 120 dp with a 5 dp bottom margin.
     */
    private void applyLandscapeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
        // Read before setLayoutParams so the values are the portrait size, not the new fixed size.
        savedHeight = chatContainer.getHeight();
        savedWidth = chatContainer.getWidth();
        layoutParams.height = DisplayUtils.dip2px(getHostContext(), 120.0F);
        layoutParams.width = DisplayUtils.dip2px(getHostContext(), 355.0F);
        layoutParams.bottomMargin = DisplayUtils.dip2px(getHostContext(), 5.0F);
        chatContainer.setLayoutParams(layoutParams);
        // Passes the target pixel height, since the container has not been laid out again yet.
        updateChatHeight(layoutParams.height);
    }

    /**
     * The delay is handled by eventHelper; clearDelayedMessages drops whatever is still
     * pending.
     */
    public void postMessageDelayed(MobileSocketEntity entity, long delay) {
        eventHelper.add(entity, delay);
    }

    public void clearDelayedMessages() {
        eventHelper.clear();
    }

    /**
     * No-op until the adapter exists.
     */
    public void notifyChatChanged() {
        BaseChatAdapter adapter = chatAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the shared song gift notice into the mobile entity the chat list shows.
     */
    public void onEventMainThread(SongGiftNoticeMsg msg) {
        if (msg != null) {
            MobileSongGiftNoticeMsg noticeMsg = new MobileSongGiftNoticeMsg();
            noticeMsg.giftImageUrl = msg.giftImageUrl;
            noticeMsg.giftNum = msg.giftNum;
            noticeMsg.senderName = msg.senderName;
            noticeMsg.singerName = msg.singerName;
            noticeMsg.songName = msg.songName;
            showMessage(noticeMsg);
        }
    }

    public void onEventMainThread(SendGiftGuideEvent event) {
        if (event != null) {
            showMessage(new MobileGuideSendGiftEntity(event.message, event.giftId, event.giftNum));
            StatisticsReporter.onEvent(FanxingAppFacade.getContext(),
                    FAStatisticsKey.fx3_liveroom_sing_reward_send_gift_guide_message.getKey(), event.message);
        }
    }

    public void onEventMainThread(WorShipEvent event) {
        if (event != null) {
            showMessage(event);
            // StatOnceManager decides whether to report, so the show stat is not sent for every
            // worship message.
            if (StatOnceManager.getInstance().shouldReport(FAStatisticsKey.fx_worship_chat_show.getKey())) {
                BiReporter.onEvent(FAStatisticsKey.fx_worship_chat_show.getKey(),
                        LiveRoomConfig.getRoomId(),
                        LiveRoomConfig.getStarUserId());
            }
        }
    }

    /**
     * Empty notices are dropped, and only states 2 and 3 become chat messages, stamped with the
     * current room id.
     */
    public void onEventMainThread(GuardMsgEvent event) {
        if (!isDestroyed() && event != null) {
            if (TextUtils.isEmpty(event.noticeMsg)) {
                return;
            }
            if (event.states == 2 || event.states == 3) {
                GuardCustomMsg msg = new GuardCustomMsg();
                msg.roomid = String.valueOf(LiveRoomConfig.getRoomId());
                msg.noticeMsg = event.noticeMsg;
                msg.states = event.states;
                msg.type = event.type;
                showMessage(msg);
            }
        }
    }

    /**
     * Removes only guard messages in states 2 or 3, the ones the GuardMsgEvent handler adds. The
     * iterator's remove is used because removing from the list inside a for-each would throw
     * ConcurrentModificationException. Runs only while roomActive.
     */
    public void onEventMainThread(GuardClearEvent event) {
        if (event != null && !isDestroyed() && !paused) {
            List<MobileSocketEntity> list = chatAdapter.getData();
            if (list != null) {
                Iterator<MobileSocketEntity> iterator = list.iterator();
                while (iterator.hasNext()) {
                    MobileSocketEntity entity = iterator.next();
                    if (entity instanceof GuardCustomMsg) {
                        GuardCustomMsg msg = (GuardCustomMsg) entity;
                        if (msg.states != 2 && msg.states != 3) {
                            continue;
                        }
                        iterator.remove();
                    }
                }
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * roomid is trimmed and compared as text with the current room id, so messages for other rooms
     * are dropped. roomid must be non-null, or trim() throws.
     */
    public void onEventMainThread(SendRedPacketMsg msg) {
        if (!isDestroyed() && msg != null && msg.content != null) {
            String roomId = String.valueOf(LiveRoomConfig.getRoomId());
            if (msg.roomid.trim().equals(roomId)) {
                showMessage(msg);
            }
        }
    }

    public void onEventMainThread(GetRedPacketMsg msg) {
        if (!isDestroyed() && msg != null && msg.content != null) {
            // "" + id produces the same text as String.valueOf(id) above.
            String roomId = "" + LiveRoomConfig.getRoomId();
            if (msg.roomid.trim().equals(roomId)) {
                showMessage(msg);
            }
        }
    }

    public void onEventMainThread(PartyMicNoticeMsg msg) {
        if (!isDestroyed() && msg != null && msg.content != null) {
            String roomId = "" + LiveRoomConfig.getRoomId();
            if (msg.roomid.trim().equals(roomId)) {
                showMessage(msg);
            }
        }
    }

    public void onEventMainThread(InteractiveGiftMsg msg) {
        if (!isDestroyed() && msg != null && msg.content != null) {
            String roomId = "" + LiveRoomConfig.getRoomId();
            if (msg.roomid.trim().equals(roomId)) {
                // Reports anchor and room ids for the show stat before the message is added.
                Map<String, String> map = new HashMap<>();
                map.put("aid", String.valueOf(LiveRoomConfig.getStarKugouId()));
                map.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
                StatisticsReporter.onEvent(activity,
                        FAStatisticsKey.fx_resultmessage_foodiesgame_show.getKey(), map);
                showMessage(msg);
            }
        }
    }

    /**
     * Shared by booking and cancelling, so only one such request is in flight at a time.
     */
    private boolean bookingInProgress = false;
    private int baseChatHeight;
    private int chatTopOffset;

    @Override
    public void onReceiveAward(String awardId) {
        // Only non-empty ids are forwarded, under the bundle key "awardId" of message 750.
        if (awardId != null && !TextUtils.isEmpty(awardId)) {
            Bundle bundle = new Bundle();
            bundle.putString("awardId", awardId);
            Message message = createMessage(750);
            message.setData(bundle);
            sendHostMessage(message);
        }
    }

    @Override
    public void onRedPacketClick(View view, int position, SendRedPacketMsg msg) {
        sendHostMessage(createMessage(13005, msg));
    }

    @Override
    public void onNoteMoreDataClick(boolean singerNote) {
        if (singerNote) {
            boolean isQualifiedSinger = false;
            SingerInfoEntity singerInfo = LiveRoomConfig.getSingerInfo();
            if (singerInfo != null) {
                SingerExtEntity singerExt = singerInfo.singerExt;
                if (singerExt != null && singerExt.isSinger() && StarHelper.isHighSingerLevel(singerExt.getLevel())) {
                    isQualifiedSinger = true;
                }
            }
            // Only a singer whose ext passes isSinger and isHighSingerLevel gets the web intro
            // dialog.
            if (isQualifiedSinger) {
                showSingerIntroDialog();
            } else if (!LiveRoomConfig.isSingerIntroHidden()) {
                // The message is handled synchronously by calling hostHandler.handleMessage
                // directly, not posted to the queue.
                Message message = Message.obtain();
                message.what = 9005;
                if (getMediaContext() != null) {
                    getMediaContext().handleMessage(message);
                }
                StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.fx3_liveroom_singer_intro_click.getKey());
            }
            // This is counted for every singer-note click, whichever branch ran.
            StatisticsReporter.onEvent(this.context, FAStatisticsKey.fx_4970_room_chat_singernote_moredata_click.getKey());
            return;
        }
        // A non-singer note opens the star's profile page.
        FanxingAppFacade.showUserInfo(getContext(), LiveRoomConfig.getStarKugouId(), 3);
        StatisticsReporter.onEvent(this.context, FAStatisticsKey.fx_4970_room_chat_anchornote_moredata_click.getKey());
        StatisticsReporter.onEvent(this.context, FAStatisticsKey.fx_4970_room_chat_anchornote_moredata_personalpage_entry.getKey());
    }

    private void showSingerIntroDialog() {
        WebDialogParams defaultParams = WebDialogParams.getDefaultParams(getContext(), false);
        // The dialog is full-screen: width and height take the whole screen size.
        defaultParams.display = 1;
        defaultParams.width = DisplayUtils.getScreenWidth(getContext());
        defaultParams.height = DisplayUtils.getScreenHeight(getContext());
        String url = FxConfigManager.getInstance().getConfig(ApiPaths.SINGER_INTRO_URL);
        Logger.debug("kvt", "ChatDelegate: showSingerIntroWebDialog: configUrl=" + url);
        // An empty config value falls back to the built-in path under the web base URL.
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getWebBaseUrl() + "/cterm/newSingerLevel/m/views/index.html";
        }
        Logger.debug("kvt", "ChatDelegate: showSingerIntroWebDialog: url=" + url);
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, defaultParams));
    }

    @Override
    public void onPkAdditionClick(String str, boolean flag) {
        Activity activity = getHostActivity();
        // Does nothing inside the Fanxing app itself, without an activity, or when ClickThrottle
        // rejects a quick repeat click.
        if (AdapterProvider.isFanxingApp() || activity == null || !ClickThrottle.isClickAllowed()) {
            return;
        }
        // With no entrance intent, a download message carrying AppDownloadInfo is sent. Otherwise
        // the app is opened into this room with source pkAddition.
        if (FanxingAppFacade.getFxEntranceIntent(activity) == null) {
            sendHostMessage(obtainMessage(999, 1, 1, new AppDownloadInfo(str, "5")));
        } else {
            AppJumpHelper.jump(activity, "action=openLive&roomId=" + LiveRoomConfig.getRoomId() + "&source=pkAddition");
            sendHostMessage(createMessage(653, Integer.valueOf(6)));
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), FAStatisticsKey.fx_live_pk_addition_download_toapp.getKey());
        }
    }

    public void onEventMainThread(ChatInsertEvent event) {
        showMessage(event.getMessage());
    }

    public void onEventMainThread(AutoFollowEvent event) {
        if (event != null && event.shouldFollow) {
            trackChatListFollow();
        }
    }

    /**
     * 获取节目单信息
     */
    private void requestProgramInfo() {
        new ProgramInfoProtocol(getHostActivity()).request(LiveRoomConfig.getRoomId(), UserSession.getKugouId(), new EntityCallback() {
            public void handleProgramInfo(ProgramInfoEntity e) {
                // Only entities with a positive program id become a chat message. Failures and
                // network errors are ignored.
                if (e != null && e.getProgramId() > 0) {
                    showMessage(new ProgramInfoMsg(e));
                }
            }
            @Override
            public void onSuccess(BaseResponse response) {
                handleProgramInfo((ProgramInfoEntity) response);
            }
            @Override
            public void onFail(Integer code, String msg) {
            }
            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * 预约节目
     */
    private void bookProgram(final ProgramInfoMsg msg) {
        // Login is checked first, so a logged-out user goes to login even when msg is null.
        if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin(getHostActivity());
            return;
        }

        if (msg == null || msg.getProgramInfoEntity() == null) {
            return;
        }

        // 检查节目是否已经开始，如果开始了则不允许预约
        if (System.currentTimeMillis() > msg.getProgramInfoEntity().getStartTime() * 1000L) {
            // The start time is in seconds and is scaled to milliseconds before comparing with the
            // clock. The 1000L literal makes the product a long, so a start time of 100 becomes
            // 100000 ms with no int overflow. Once the clock is past it, booking is refused.
            FxToast.show(getHostActivity(), ResourceIds.StringRes.programAlreadyStarted);
            return;
        }

        // This flag is shared with cancelBookProgram, so a pending booking also blocks a cancel,
        // and the reverse.
        if (bookingInProgress) {
            FxToast.show(getHostActivity(), ResourceIds.StringRes.programBookPending);
            return;
        }

        // The flag is set only after every guard has passed, so an early return never leaves it
        // set. Each of the three callbacks clears it.
        bookingInProgress = true;
        final ProgramInfoEntity programInfo = msg.getProgramInfoEntity();
        new BookProgramProtocol(getHostActivity()).request(UserSession.getKugouId(), programInfo.getProgramId(), new StringCallback() {
            @Override
            public void onSuccess(String json) {
                bookingInProgress = false;
                FxToast.show(getHostActivity(), ResourceIds.StringRes.programBookSuccess);
                // Marks the shared entity as booked and redraws the list, so the program row shows
                // its new state without another request.
                programInfo.setBookStatus(1);
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                bookingInProgress = false;
                // The server's message is shown when present; otherwise the generic failure string
                // is used.
                String msg = errorMsg;
                if (TextUtils.isEmpty(msg)) {
                    msg = getHostActivity().getString(ResourceIds.StringRes.programBookFailed);
                }
                FxToast.show(getHostActivity(), msg);
            }
            @Override
            public void onNetworkError() {
                bookingInProgress = false;
                FxToast.show(getHostActivity(), ResourceIds.StringRes.programBookFailed);
            }
        });
    }

    /**
     * 取消预约节目
     */
    private void cancelBookProgram(final ProgramInfoMsg msg) {
        if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin(getHostActivity());
            return;
        }

        if (msg == null || msg.getProgramInfoEntity() == null) {
            return;
        }

        // 检查节目是否已经开始，如果开始了则不允许取消预约
        if (System.currentTimeMillis() > msg.getProgramInfoEntity().getStartTime() * 1000L) {
            // Same seconds-to-milliseconds check as in bookProgram: a program that has started
            // cannot be cancelled either.
            FxToast.show(getHostActivity(), ResourceIds.StringRes.programAlreadyStarted);
            return;
        }

        if (bookingInProgress) {
            FxToast.show(getHostActivity(), ResourceIds.StringRes.programCancelPending);
            return;
        }

        bookingInProgress = true;
        final ProgramInfoEntity programInfo = msg.getProgramInfoEntity();
        new CancelBookProgramProtocol(getHostActivity()).request(UserSession.getKugouId(), programInfo.getProgramId(), new StringCallback() {
            @Override
            public void onSuccess(String json) {
                bookingInProgress = false;
                FxToast.show(getHostActivity(), ResourceIds.StringRes.programCancelSuccess);
                programInfo.setBookStatus(0);
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                bookingInProgress = false;
                String msg = errorMsg;
                if (TextUtils.isEmpty(msg)) {
                    msg = getHostActivity().getString(ResourceIds.StringRes.programCancelFailed);
                }
                FxToast.show(getHostActivity(), msg);
            }
            @Override
            public void onNetworkError() {
                bookingInProgress = false;
                FxToast.show(getHostActivity(), ResourceIds.StringRes.programCancelFailed);
            }
        });
    }

    /**
     * 隐藏聊天区域
     */
    public void hideChatLayout() {
        if (chatLayout != null) {
            // INVISIBLE keeps the layout's space, so surrounding views do not shift while it is
            // hidden.
            chatLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示聊天区域
     */
    public void showChatLayout() {
        if (chatLayout != null) {
            chatLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按聊天列表的关注来源自动关注主播
     */
    private void trackChatListFollow() {
        long userId = LiveRoomConfig.getStarKugouId();
        boolean isAnchor = LiveRoomConfig.isStarFollowed();
        // Each source is checked independently, so more than one follow call can be made in one
        // pass.
        if (FollowBiHelper.shouldAutoFollow("chat_list_fl", userId, isAnchor)) {
            followFromChatList(userId, true, "chat_list_fl");
        }
        if (FollowBiHelper.shouldAutoFollow("chat_list_btn", userId, isAnchor)) {
            followFromChatList(userId, true, "chat_list_btn");
        }
        // 官频主播
        if (LiveRoomConfig.isOfficialChannelMode() && FollowBiHelper.shouldAutoFollow("chat_list_btn", userId, OfficialChannelManager.isCurStarFollowed())) {
            // Follows the official star, whose own followed state decides eligibility.
            followFromChatList(OfficialChannelManager.getStarKugouId(), true, "chat_list_btn");
        }
    }

    /**
     * 从聊天列表关注
     */
    private void followFromChatList(long targetId, boolean isLongClick, String source) {
        FollowParamP3Extend extend = new FollowParamP3Extend();
        FollowParam param = new FollowParam();
        param.setSource(source);
        param.setRoomRecomJson(com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper.getBiKey());
        param.setBiP3(com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper.buildFollowBiJson(extend));
        // isLongClick is passed on as the auto-follow flag.
        param.setAutoFollow(isLongClick);
        param.setFxFollowBiP3Entity(new FxFollowBiP3Entity(targetId));
        FollowHelper.followWithParam(this.context, targetId, true, param);
    }

    /**
     * 处理指定样式的铭牌
     */
    public void handleNameplate(CommonNameplate nameplate) {
        // nameplate must not be null. Only the default style id is handled.
        if (NameplateHelper.defaultStyleId == nameplate.id) {
            // 官频模式下不处理
            if (LiveRoomConfig.isOfficialChannelMode()) {
                return;
            }
            // An empty extendId is sent as 0; otherwise it is parsed with NumberFormatUtils.
            sendHostMessage(obtainMessage(5001, 1, !TextUtils.isEmpty(nameplate.extendId) ? NumberFormatUtils.toInt(nameplate.extendId) : 0, Integer.valueOf(1)));
        }
    }

    public void postViewerEvent(int event) {
        EventBus2.getDefault().post(new ViewerEvent(event));
        // Scrolls to the newest message after every viewer event.
        scrollToBottom();
    }

    @Override
    public void onUserEnter(long userId, long kugouId, int richLevel, String nickname, String extJson, byte[] extBytes) {
        // Entries with a non-positive id are ignored.
        if (userId <= 0 || kugouId <= 0) {
            return;
        }
        // Entries that arrive while the root view is partly transparent are dropped, not queued.
        if (rootView.getAlpha() < 1) {
            return;
        }
        MobileViewerEntity entity = new MobileViewerEntity();
        entity.userId = userId;
        entity.kugouId = kugouId;
        entity.richLevel = richLevel;
        entity.nickName = nickname;
        entity.from = 2;

        MobileExt ext;
        // The binary ext takes precedence; the JSON is parsed only when no bytes came.
        if (extBytes != null) {
            ext = MobileExt.parse(extBytes);
        } else {
            ext = MobileExt.parse(extJson);
        }
        String ckId = "";
        String ckImg = "";
        if (ext != null) {
            entity.isAdmin = ext.isAdmin();
            entity.userLogo = ext.getUserLogo();
            ckId = ext.getCKId();
            ckImg = ext.getCKImg();
        }
        // userId、kugouId 均为 1 且财富等级为 0 时，带上 CK 信息
        if (userId == 1 && kugouId == 1 && richLevel == 0 && !TextUtils.isEmpty(ckId)) {
            // Only ckId must be non-empty; ckImg is copied even when empty.
            entity.ckid = ckId;
            entity.ckimg = ckImg;
        }

        sendHostMessage(createMessage(4000, entity));
    }

    public void onEventMainThread(ChatUpdateEvent event) {
        sendHostMessage(createMessage(300));
    }

    /**
     * 竞技PK席位展示/撤掉时，调整聊天区域
     */
    public void onEventMainThread(PkAdditionEvent event) {
        if (isHostInvalid() || chatLayout == null) return;
        Logger.debug("pjr-chat", "PK\u5ea7\u4f4d\u5c55\u793a\u51fa\u6765\uff0c\u8c03\u6574\u804a\u5929\u533a...");
        artPkSeatShown = event.show;
        updateLayoutHeight(!LiveRoomConfig.isLandscape());
        scrollToBottomIfAllowed();
    }

    /**
     * H5 高度或状态变化时，调整聊天区域
     *
     * @param status 当前H5的状态
     */
    public void onEventMainThread(GameStatus status) {
        if (isHostInvalid() || chatLayout == null) {
            return;
        }
        // Relayout happens only when the height or the enabled flag differs from the last recorded
        // values, so repeated identical statuses do nothing.
        if (status != null && (status.level != bannerHeight || status.enabled != gamePkOnTop)) {
            // When both the old and new heights are 0, the event is dropped. A change in enabled
            // alone is then not recorded, and gamePkOnTop keeps its old value.
            if (status.level == 0 && bannerHeight == 0) {
                return;
            }
            Logger.debug("ChatDelegate", "H5\u9ad8\u5ea6\u53d8\u5316\uff0c\u8c03\u6574\u804a\u5929\u533a...offset = " + status.level);
            gamePkOnTop = status.enabled;
            bannerHeight = status.level;
            updateLayoutHeight(!LiveRoomConfig.isLandscape());
            scrollToBottomIfAllowed();
        }
    }

    public void onEventMainThread(ChatScrollEvent event) {
        scrollToBottom();
    }

    /**
     * 聊天列表偏移从 0 动画到 25dp
     */
    private void animateShowSmall() {
        if (isHostInvalid()) {
            return;
        }
        // Created once and reused. The 25dp end value is converted with the context available at
        // first use.
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, DisplayUtils.dp2px(context, 25.0F));
            animator.setDuration(150L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the offset and invalidates the list so it redraws with it.
                    animatedOffset = (int) animation.getAnimatedValue();
                    chatRecyclerView.invalidate();
                }
            });
        }
        // All three offset animators write animatedOffset. Ending the hide animator first makes it
        // jump to 0, so it cannot overwrite the offset while this one runs.
        if (hideSmallAnimator != null && hideSmallAnimator.isRunning()) {
            hideSmallAnimator.end();
        }
        animator.start();
    }

    /**
     * 聊天列表偏移从 0 动画到 40dp
     */
    private void animateShowLarge() {
        if (isHostInvalid()) {
            return;
        }
        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofInt(0, DisplayUtils.dp2px(context, 40.0F));
            alphaAnimator.setDuration(150L);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedOffset = (int) animation.getAnimatedValue();
                    chatRecyclerView.invalidate();
                }
            });
        }
        // Only fadeShowAnimator is ended before this one starts.
        if (fadeShowAnimator != null && fadeShowAnimator.isRunning()) {
            fadeShowAnimator.end();
        }
        alphaAnimator.start();
    }

    /**
     * 聊天列表偏移从 25dp 动画回 0
     */
    private void animateHideSmall() {
        if (isHostInvalid()) {
            return;
        }
        if (hideSmallAnimator == null) {
            hideSmallAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(context, 25.0F), 0);
            hideSmallAnimator.setDuration(150L);
            hideSmallAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedOffset = (int) animation.getAnimatedValue();
                    chatRecyclerView.invalidate();
                }
            });
        }
        // Mirrors animateShowSmall: the show animator is ended so the two never alternate writes
        // to animatedOffset.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        hideSmallAnimator.start();
    }

    private int chatListOffset;
    private int collapsedHeight;
    private int expandedHeight;

    private void showFadeEdge() {
        if (isHostInvalid()) return;
        if (fadeShowAnimator == null) {
            // Created once and reused. It runs the middle band from 40dp down to 0 over 150 ms,
            // and each frame repaints so the decoration picks up the new animatedOffset.
            fadeShowAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(context, 40), 0);
            fadeShowAnimator.setDuration(150);
            fadeShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedOffset = (int) animation.getAnimatedValue();
                    chatRecyclerView.invalidate();
                }
            });
        }
        // Jumps a running alpha animation to its end value so it does not run alongside the fade.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.end();
        }
        fadeShowAnimator.start();
    }

    private void scrollToBottomIfAllowed() {
        // Auto-scroll is skipped while the chat input is open or switching is turned off, so the
        // user's reading position is kept.
        if (!chatInputShowing && allowScrollSwitch) {
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        if (chatRecyclerView != null && chatAdapter != null) {
            // The cast assumes the list uses a LinearLayoutManager; the second call repeats the
            // jump with a zero offset.
            chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            ((LinearLayoutManager) chatRecyclerView.getLayoutManager()).scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
        }
    }

    private void smoothScrollToBottomIfAllowed() {
        if (!chatInputShowing && allowScrollSwitch) {
            smoothScrollToBottom();
        }
    }

    //平滑地滚动到底部
    private void smoothScrollToBottom() {
        if (chatRecyclerView != null && chatAdapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
            // Clamped so an empty list targets 0 instead of -1; with one item the target is also
            // 0. The same scroller instance is reused for every call.
            smoothScroller.setTargetPosition(chatAdapter.getItemCount() - 1 > 0 ? chatAdapter.getItemCount() - 1 : 0);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void onChatListScrollStateChanged(int newState) {
        if (fadeDisabled) {
            return;
        }
        // Only SETTLING is above DRAGGING, so a fling takes the large path and idle or dragging
        // takes the small one.
        if (newState > RecyclerView.SCROLL_STATE_DRAGGING) {
            animateShowLarge();
        } else {
            animateShowSmall();
        }
    }

    @Override
    public void onChatListScrolled(int dx) {
        if (fadeDisabled) {
            // With fading disabled, the middle band is collapsed and repainted at once instead of
            // animated.
            animatedOffset = 0;
            chatRecyclerView.invalidate();
        } else {
            // Horizontal moves of 1px or less count as no movement.
            if (dx > 1) {
                showFadeEdge();
            } else {
                animateHideSmall();
            }
        }
    }

    public void onEventMainThread(MPChatInputStateEvent event) {
        if (isHostInvalid())
            return;
        // Only handled inside the Fanxing app: the view pauses while the input is shown and
        // resumes when it hides.
        if (event == null || !HostAdapter.isFanxingApp()) {
            return;
        }

        if (event.isChatInputShow) {
            onPause();
        } else {
            onResume();
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatInteractEvent event) {
        if (isHostInvalid())
            return;
        if (event.entity == null)
            return;
        ChatInteractSocketEntity chatEntity = event.entity;
        // A null content, sender or receiver throws inside the try, and the message is dropped
        // with only a stack trace.
        try {
            // feeType 为 0 且发送者和接收者都不是自己时，忽略这条消息
            if (chatEntity.content.feeType == 0 && chatEntity.content.sender.kugouId != com.zaltatro.fanxing.allinone.common.global.UserSession.getKugouId() &&
                    chatEntity.content.receiver.kugouId != com.zaltatro.fanxing.allinone.common.global.UserSession.getKugouId())
                return;
            MobileChatMsg msg = new MobileChatMsg();
            msg.isSalesExclusiveWhiteList = chatEntity.isSalesExclusiveWhiteList;
            msg.cmd = chatEntity.cmd;
            msg.roomid = chatEntity.roomid;
            msg.senderid = chatEntity.senderid;
            msg.receiverid = chatEntity.receiverid;
            msg.time = chatEntity.time;
            msg.senderkugouid = chatEntity.senderkugouid;
            msg.receiverkugouid = chatEntity.receiverkugouid;
            msg.ext = chatEntity.ext;
            msg.extByteString = chatEntity.extByteString;

            msg.content = new MobileChatMsg.Content();
            msg.content.chatmsg = chatEntity.content.tip;
            msg.content.receiverid = chatEntity.content.receiver.userId;
            msg.content.receiverkugouid = chatEntity.content.receiver.kugouId;
            msg.content.receivername = chatEntity.content.receiver.nickName;
            msg.content.receiverrichlevel = chatEntity.content.receiver.richLevel;
            msg.content.senderid = chatEntity.content.sender.userId;
            msg.content.senderkugouid = chatEntity.content.sender.kugouId;
            msg.content.sendername = chatEntity.content.sender.nickName;
            msg.content.senderrichlevel = chatEntity.content.sender.richLevel;

            // Consume time is kept only when the current user is the receiver.
            if (chatEntity.content.receiver.kugouId == com.zaltatro.fanxing.allinone.common.global.UserSession.getKugouId()) {
                msg.content.consumeTime = chatEntity.content.consumeTime;
            }

            msg.sinfo = new MobileChatMsg.SInfo();
            msg.sinfo.svipl = chatEntity.content.sender.starVipLevel;
            msg.sinfo.svip = chatEntity.content.sender.starVipType;

            showMessage(msg);
            if (msg.content != null && chatHelper != null) {
                chatHelper.onChatMessage(msg.content.chatmsg, msg.content.senderkugouid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatItemUpdateEvent event) {
        if (!isHostInvalid()) {
            if (chatAdapter != null) {
                chatAdapter.updateMessage(event.data);
            }
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomEvent event) {
        if (!isHostInvalid()) {
            if (chatAdapter != null) {
                // Room events are handled only once the adapter exists.
                onRoomEvent(event.getData());
            }
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.MobileViewerEvent event) {

    }

    // 以 DST_IN 混合模式在列表上方绘制渐隐遮罩
    private class ChatFadeDecoration extends RecyclerView.ItemDecoration {
        private Xfermode xfermode;

        private float offset = 0;

        private LinearGradient topGradient;

        private LinearGradient middleGradient;

        private int topFadeHeight;

        private int middleFadeHeight;

        private int bottomFadeHeight;

        private LinearGradient bottomGradient;

        private Paint paint;

        private int lastSaveCount;

        private Matrix matrix;

        public ChatFadeDecoration() {
            topFadeHeight = DisplayUtils.dp2px(context, 50);
            middleFadeHeight = DisplayUtils.dp2px(context, 25);
            bottomFadeHeight = DisplayUtils.dp2px(context, 30);

            paint = new Paint();
            // DST_IN keeps the items only where the mask is opaque, so a transparent mask erases
            // them and a transparent-to-black ramp fades them in. Rows outside the drawn rects are
            // left as they are.
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            bottomGradient = new LinearGradient(0, 0, 0, bottomFadeHeight, new int[]{Color.TRANSPARENT, Color.BLACK},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
            matrix = new Matrix();

            middleGradient = new LinearGradient(0, 0, 0, middleFadeHeight, new int[]{Color.TRANSPARENT, Color.TRANSPARENT},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);

            topGradient = new LinearGradient(0, 0, 0, topFadeHeight, new int[]{Color.TRANSPARENT, Color.TRANSPARENT},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            paint.setXfermode(xfermode);

            // Reset on every draw because the field accumulates the band heights.
            offset = 0;
            // Example: list shown and not in link-mic mode gives a 50dp cleared top strip, then
            // animatedOffset more cleared, then a 30dp fade-in; with animatedOffset at 40dp the
            // items are fully visible from 120dp down.
            if (chatListShown) {
                if (!com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isLinkMicMode()) {
                    paint.setShader(topGradient);
                    c.drawRect(0, 0, parent.getRight(), topFadeHeight, paint);
                    offset += topFadeHeight;
                }
            }
            paint.setShader(middleGradient);
            c.drawRect(0, offset, parent.getRight(), offset + animatedOffset, paint);
            offset += animatedOffset;

            // The gradient is defined from 0 to bottomFadeHeight, so it is shifted to start at the
            // current offset; without this the ramp would stay at the top.
            matrix.reset();
            matrix.postTranslate(0, offset);
            bottomGradient.setLocalMatrix(matrix);
            paint.setShader(bottomGradient);
            c.drawRect(0, offset, parent.getRight(), offset + bottomFadeHeight, paint);
            paint.setXfermode(null);
            // Composites the masked layer back; this must pair with the saveLayer in onDraw, which
            // runs before this method.
            c.restoreToCount(lastSaveCount);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Opens an offscreen layer before the items are drawn; onDrawOver masks that layer and
            // restores it, so the saved count must carry from this call to that one.
            lastSaveCount = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        }
    }

    /** The message rows hand a tapped row back here (MobileSocketListener.MessageListener). */
    @Override
    public void onMessageClick(Object entity) {
        onSocketMessage(entity);
    }

    private void requestLogin() {
        if (!isHostInvalid()) {
            FanxingAppFacade.startLogin(getActivity());
        }
    }

    /** The history is in: the chat is ready. */
    private void onHistoryChatReady() {
        isReady = true;
    }

    private boolean localLikeShown;

    /** The user's own local like shows once: the first call answers false, later ones true. */
    private boolean isLocalLikeShown() {
        boolean shown = localLikeShown;
        localLikeShown = true;
        return shown;
    }

    /** The star's card, as the star panel row opens it. */
    private void showStarInfo(boolean fromChat) {
        long kugouId = LiveRoomConfig.getStarKugouId();
        if (kugouId > 0) {
            FanxingAppFacade.showUserInfo(getActivity(), kugouId, fromChat ? 1 : 0);
        }
    }

    /** A multi-star room: the follow state of the rows' stars is drawn again. */
    private void handleFollowChange(FollowChangeEvent event) {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /** A room event (LiveRoomEvent's value) changes how rows draw: they are drawn again. */
    private void onRoomEvent(int data) {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }
}
