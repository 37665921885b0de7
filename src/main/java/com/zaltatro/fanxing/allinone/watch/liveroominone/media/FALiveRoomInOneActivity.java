package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgentManager;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamPlayerView;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.RoomStreamService;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.PageDelegateHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionManager;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionPanel;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearGiftDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.HongbaoEntryHelper;
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.TopicGamePresenter;
import com.zaltatro.fanxing.allinone.watch.floating.FALiveFloatWindowService;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomHourRankDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.StarGiftProgressHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BackgroundFloatController;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.OfficialChannelRoomProtocol;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SendChatEvent;
import com.zaltatro.fanxing.modul.mobilelive.viewer.ui.BottomInputPanel;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.GameRaceModule;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.banner.GameRaceNotifyDelegate;
import com.zaltatro.fanxing.allinone.watch.gift.carupgrade.CarUpgradeDialog;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.DiyCarMainDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.BalloonBoxDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.ArtPkChorusDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.ArtPkDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.PkSplitScreenDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.PkMessageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.TaskPkPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.delegate.GameDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.core.GamePkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.panel.MonopolyPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate.TaskPkTaskListDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.TaskPkRoundHeaderView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.CastlePkFullscreenGuideDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.CastlePkStartDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkNotifyEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.ChorusPkStartDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.ChorusScoreDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.PkChorusScoreEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMoreMenu;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.BiRoomHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.RoomEnterExitReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.RoomEnterExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.RoomExitExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.ActivityClickHandlerDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.FALiveRoomType;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.RoomViewFactory;
import com.zaltatro.fanxing.allinone.watch.liveroominone.titlebar.holder.TitleBarViewHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.RoomRequester;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PKChorusInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.StayRoomReportHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.flyscreen.FlyScreenController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight.GameHighLightManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate.ChaosPKFunctionDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.KuCardUserDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.KuCardUserDescDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.KuCardUserOrderHistoryDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyExpertQuestionListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTestResultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyExpertController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyExpertQuestionDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyPrivilegeNotifier;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyTestResultDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.spacemarines.KucyAchievementBanner;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.gesture.LikeStarGestureHandler;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui.MoreTabPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.BottomTabDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.UserCardDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GiftStoreDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.CleanScreenButton;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.EnterRoomBanner;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GiftTipController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.H5InputDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomBackground;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LuckyNumBar;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomPatView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomScrollBgDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomWebDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomLimitDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomFastGiftDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.TitleSongTipController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.VipMountTipsController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.VipPopupController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.VipSellShopEntrance;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.CastlePkTipController;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MiniProgramMessageHandler;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveReturnBar;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileRoomState;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ChatDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.EnterRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LyricPitchDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.pitch.GradeView;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicListFile;
import com.zaltatro.fanxing.modul.mobilelive.favorite.FavoriteCache;
import com.zaltatro.fanxing.allinone.common.network.NetworkListener;
import com.zaltatro.fanxing.allinone.common.network.NetworkMonitor;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.RoomHangActDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.SelfPortraitWebViewDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ShareDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomInfoDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomInfoDelegate2;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomSkinDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomUserLogoDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomVipObtainDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PrGameDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PrGameContainerLayout;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.RelationListDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.SpotLightDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PrVipGuideDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.backstage.BackstageDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.KickBanHelper;
import com.zaltatro.fanxing.allinone.watch.kickban.param.KickoutParam;
import com.zaltatro.fanxing.allinone.watch.recGuide.guide.GuideDialogDelegate;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room page in its small form: it enters the room that the router hands it (the room
 * list and the room's enter info, asked for through RoomRequester, go to LiveRoomConfig, which the
 * room's parts read), shows the room's layout, plays the room's stream on its player view under the parts
 * (the room's picture that the parts read) and creates the room's parts on it. The parts follow
 * the page's lifecycle, hear of the room it enters and are released when it is left; the messages
 * they send come back to the page (handleMessage), which hands each to the part that takes it.
 */
public class FALiveRoomInOneActivity extends BaseUIActivity implements LiveRoomMediaHost, LiveRoomUi {

    /** The room's parts that live as long as the page: created on its layout, released on leave. */
    private final List<LiveRoomMediaBase> roomParts = new ArrayList<>();
    private CastlePkTipController castlePkTipController;
    /** The room's dialogs, shown when a message or event asks for them. */
    private final List<LiveRoomDelegate> roomDialogs = new ArrayList<>();
    /** Those of the room's dialogs that the room's events (on EventBus2) open, heard while the room is open. */
    private final List<LiveRoomDelegate> eventDialogs = new ArrayList<>();
    private LiveRoomBackground roomBackground;
    private CleanScreenButton cleanScreenButton;
    private ChorusPkStartDelegate chorusPkStartDelegate;
    private CastlePkStartDelegate castlePkStartDelegate;
    private ChorusScoreDelegate chorusScoreDelegate;
    private H5InputDialog h5InputDialog;
    private KucyExpertQuestionDialog kucyQuestionDialog;
    private KucyTestResultDialog kucyResultDialog;
    /** The kucy expert check (400006): the expert's score panel, or the qualification panel, which it adds to the room's dialogs. */
    private KucyExpertController kucyExpertController;
    /** A limited room's overlay (a ticket or a trial watch), on its layer over the room; asked for once the room is entered. */
    private RoomLimitDelegate roomLimitDelegate;
    private VipPopupController vipPopupController;
    private KuCardUserDelegate kuCardUserDelegate;
    private KuCardUserDescDelegate kuCardDescDelegate;
    private KuCardUserOrderHistoryDelegate kuCardHistoryDelegate;
    private GameRaceNotifyDelegate gameRaceNotifyDelegate;
    /** A game room's race banner (its members and ranks), shown once a game room is entered. */
    private GameRaceModule gameRaceModule;
    /** The balloon blind box: its page over the room, and its entrance while the page is closed. */
    private BalloonBoxDelegate balloonBoxDelegate;
    /** The stack of the room's floating widgets (its PK and game banners); its release keeps it on the bus, so it ends apart. */
    private SuspendWidgetDelegate suspendWidgetDelegate;
    /** The DIY car's pages (its hall and build page), opened from the gift bar's DIY car entry. */
    private DiyCarMainDialogDelegate diyCarDelegate;
    /** The room's gift panel (the gift store), opened from the bottom bar's gift button and by the room's events. */
    private GiftStoreDialogDelegate giftStoreDelegate;
    /** The room's bottom bar: the chat box, gift, private chat, songs, share and more. */
    private BottomTabDelegate bottomTabDelegate;
    /** The room's title bar (the room view factory's): the star, the star's fans and the follow, shown once the room is entered. */
    private TitleBarViewHolder titleBar;
    /** The room's chat input (the bottom bar's chat box, 305), on its layer over the bar while it is open (5222). */
    private BottomInputPanel inputPanel;
    private View inputLayer;
    /** Tells the input that the keyboard came or went (a keyboard hidden closes the input). */
    private KeyboardHeightHelper keyboardHelper;
    /** The bottom bar's more menu (the room's menu entries, the user's head and kucy level), opened by its more button. */
    private BottomMoreMenu bottomMoreMenu;
    /** The room's more tab (the bottom bar's side bar button, 26): the entries of the room's module list. */
    private MoreTabPanel moreTabPanel;
    /** The handler of the more menu's entries (300906): in-app actions, web pages and web dialogs. */
    private ActivityClickHandlerDelegate activityClickHandler;
    /** The follow guide that a follow of a star in the room opens (it hears FollowStarEvent). */
    private GuideDialogDelegate guideDialogDelegate;
    private ChatDelegate chatDelegate;
    private ShareDialogDelegate mobileShareDelegate;
    private SelfPortraitWebViewDelegate selfPortraitDelegate;
    private RoomHangActDelegate hangActDelegate;
    /** A mobile room's lyric and real pitch of the song the star sings. */
    private LyricPitchDelegate lyricPitchDelegate;
    /** Hands the device's network changes to the lyric (a lost network clears it). */
    private NetworkListener lyricNetworkListener;
    /** A user's card (700): the party room's, the landscape card, or this one, as the room is. */
    private UserCardDelegate userCardDelegate;
    /** A party room's info panel (its cover, name, notice and follow), opened by a tap on the room's name (12024). */
    private PartyRoomInfoDelegate partyRoomInfoDelegate;
    /** A party room's top bar (its name, follow, heat, audience and exit), made once the party room is entered. */
    private PartyRoomDelegate partyRoomDelegate;
    /** A party room's seats: the user logos of its mic seats over the media area. */
    private PartyRoomUserLogoDelegate partyUserLogoDelegate;
    /** A party room's skin: its pictures behind the room, from the room's info and its skin pushes (304724). */
    private PartyRoomSkinDelegate partySkinDelegate;
    /** A party room's seat area under the seats' logos: the seats' taps (mic apply, host), marks and the room's game. */
    private PartyRoomInfoDelegate2 partyInfoDelegate2;
    /** The party room's parts that hear the game's state (the seat area tells them, GameStateCallback). */
    private final BaseContextHolder partyModules = new BaseContextHolder();
    /** A party room's web game (bomb cat, team PK) over its seats, which the seat area asks for (204001). */
    private PrGameDelegate prGameDelegate;
    /** The spotlight's beam over the seat the seat area lights (SpotLightEvent). */
    private SpotLightDelegate partySpotLightDelegate;
    /** A party room's VIP dialogs: the one of a user who becomes a VIP (304734, 304735) and the VIP guide (SkinTipsEvent). */
    private PartyRoomVipObtainDelegate partyVipObtainDelegate;
    private PrVipGuideDialogDelegate partyVipGuideDelegate;
    /** The star's new year collection (claim it, then its gift dialog), for a room entered from the video tab's collection entrance. */
    private NewYearCollectionPanel newYearCollectionPanel;
    /** The star's topic game (a vote or a quiz), a widget of the floating stack, asked for once the room is entered. */
    private TopicGamePresenter topicGamePresenter;
    /** The room's live in a floating window when the viewer leaves with Home (message 20513). */
    private BackgroundFloatController backgroundFloatController;
    /** The user's relations in party rooms, opened by the more menu's "PartyRelative" entry (205307). */
    private RelationListDelegate relationListDelegate;
    /** The star's virtual shop entrance (its icon and product tips), asked for once the room is entered and on its push (303505). */
    private VipSellShopEntrance vipSellShopEntrance;
    /** A game room's highlight videos (socket 302707): the manager's socket handler, banner, list and player panels. */
    private final BaseContextHolder gameVideoParts = new BaseContextHolder();
    /** The chaos PK's function delegate and the parts it makes as a PK starts (blood bar, accumulator, top bar, art PK mark, contribution rank). */
    private final BaseContextHolder chaosPkParts = new BaseContextHolder();
    private ChaosPKFunctionDelegate chaosPkDelegate;
    /** When the room was entered (elapsedRealtime, in seconds), for the stay of its exit report. */
    private long roomEnterTime;
    /** The art PK's view (its full, simple or blood bar style) over the room, fed by the room's PK pushes (301101). */
    private ArtPkDelegate artPkDelegate;
    /** The task PK's panel (its blood bar hears the room's score pushes, 305102) and its task list dialog. */
    private TaskPkPanel taskPkPanel;
    /** The room's player view, under the room's parts: the room's stream plays on it once the room is entered. */
    private FAStreamPlayerView playerView;
    /** The stream engine's room player on the player view; released when the room is left. */
    private StreamPlayer roomPlayer;
    private StreamAgentManager.Callbacks.PlayerListener roomPlayerListener;
    /** The room's picture as its parts read it: the player view, and the picture's size that the player tells. */
    private final MediaView roomPicture = new MediaView() {
        @Override
        public int getVideoWidth() {
            return LiveRoomConfig.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return LiveRoomConfig.getVideoHeight();
        }

        @Override
        public View getVideoView() {
            return playerView;
        }

        @Override
        public View getDisplayView() {
            return playerView;
        }
    };
    private final SocketMessageListener2 artPkMessages = new SocketMessageListener2() {
        @Override
        public void onSocketMessage(SocketMessage message) {
            onArtPkMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_liveroom_inone_activity);
        hideTopBar();
        createRoomPlayer();
        // The room's type, before its parts are made: an official channel room as the router marks it (a list's channel room).
        LiveRoomConfig.setRoomType(getIntent().getBooleanExtra("KEY_IS_OFFICIAL_CHANNEL", false)
                ? FALiveRoomType.TYPE_OFFICIALCHANNEL : FALiveRoomType.TYPE_NORMAL);
        // The channel's own info (its star on air now), which the parts read from OfficialChannelManager.
        OfficialChannelManager.setRoomInfo(null);
        if (LiveRoomConfig.isOfficialChannelRoom()) {
            new OfficialChannelRoomProtocol(this).request(NumberFormatUtils.parseInt(getIntent().getStringExtra("KEY_ROOMID")),
                    new ResponseCallback<OfficialChannelRoomInfo>() {
                        @Override
                        public void onSuccess(OfficialChannelRoomInfo info) {
                            if (!isFinishing()) {
                                OfficialChannelManager.setRoomInfo(info);
                            }
                        }
                    });
        }
        createRoomParts(findViewById(R.id.fa_liveroom_inone_root));
        createArtPkParts((ViewGroup) findViewById(R.id.fa_liveroom_inone_root));
        createTaskPkParts((ViewGroup) findViewById(R.id.fa_liveroom_inone_root));
        createGamePkParts(findViewById(R.id.fa_liveroom_inone_root));
        createGamePkPanels((ViewGroup) findViewById(R.id.fa_liveroom_inone_root));
        createRoomLimitPart((ViewGroup) findViewById(R.id.fa_liveroom_inone_root));
        // The room list that the router hands on (in the intent from another process, else kept).
        LiveRoomConfig.setRoomEntity(AppFacade.handleFALiveRoomListEntity(getIntent()));
        final int roomId = NumberFormatUtils.parseInt(getIntent().getStringExtra("KEY_ROOMID"));
        List<String> offlineMvs = getIntent().getStringArrayListExtra("KEY_OFFLINE_MV_URL_LIST");
        LiveRoomConfig.setPlayMode(getIntent().getBooleanExtra("KEY_IS_PLAYBACK", false),
                getIntent().getBooleanExtra("key_is_time_mach", false), offlineMvs != null && !offlineMvs.isEmpty());
        LiveRoomType roomType = (LiveRoomType) getIntent().getSerializableExtra("KEY_LIVE_ROOM_TYPE");
        LiveRoomConfig.setLiveRoomType(roomType);
        if (roomType == LiveRoomType.MOBILE) {
            createMobileRoomParts((ViewGroup) findViewById(R.id.fa_liveroom_inone_root));
        } else {
            createRoomChat((ViewGroup) findViewById(R.id.fa_liveroom_inone_root), roomType);
        }
        // A party room (the router's setIsPartyRoom): the party room's parts.
        LiveRoomConfig.setPartyRoom(getIntent().getBooleanExtra("KEY_IS_PARTY_ROOM", false));
        if (LiveRoomConfig.isPartyRoom()) {
            createPartyRoomParts();
        }
        RoomRequester.requestRoomInfo(this, roomType, roomId, new ResponseCallback<LiveRoomInOneEnterRoomInfo>() {
            @Override
            public void onSuccess(LiveRoomInOneEnterRoomInfo info) {
                if (!isFinishing()) {
                    LiveRoomConfig.setEnterRoomInfo(roomId, info);
                    enterRoom(roomId);
                }
            }
        });
    }

    /**
     * The room's player: the stream engine's room player on the room's player view (under the parts). The size of
     * the picture that it tells is the room's video size, and lays the view out.
     */
    private void createRoomPlayer() {
        playerView = (FAStreamPlayerView) findViewById(R.id.fa_liveroom_player_view);
        roomPlayerListener = new StreamAgentManager.Callbacks.PlayerListener() {
            @Override
            public void onPrepared(long roomId, int entity, final int width, final int height) {
                if (width > 0 && height > 0) {
                    runOnUiThread(() -> {
                        LiveRoomConfig.setVideoSize(width, height, LiveRoomConfig.getVideoTopMargin());
                        playerView.setStreamSize(width, height);
                    });
                }
            }
        };
        roomPlayer = StreamAgentManager.getInstance().newPlayerBuilder().setAutoRetry(true).setListener(roomPlayerListener).build();
        playerView.setAgent(roomPlayer);
    }

    /** The room's stream, asked of the stream services: a live room's plays on the player view, in the layout it streams in. */
    private void startRoomStream(int roomId) {
        StreamAgentManager.getInstance().getRoomStreamService().requestStreamInfo(roomId, 1, new RoomStreamService.Callback() {
            @Override
            public void onStreamInfo(long id, int status, int currentLayout, boolean fromCache) {
                if (roomPlayer == null || isFinishing() || id != LiveRoomConfig.getRoomId()) {
                    return;
                }
                if (status == 1 && currentLayout != -1) {
                    playerView.setStreamLayout(currentLayout);
                    playerView.setAgent(roomPlayer);
                    roomPlayer.startPlay(id, currentLayout);
                }
            }
        });
    }

    /** The room's player stops and is released with the room. */
    private void releaseRoomPlayer() {
        if (roomPlayer != null) {
            StreamAgentManager.getInstance().getListenerRegistry().unregister(roomPlayer.getEntity(), roomPlayerListener);
            roomPlayer.release();
            playerView.setAgent(null);
            roomPlayer = null;
        }
        LiveRoomConfig.setVideoSize(0, 0, 0);
    }

    /** The room's picture: its player view and size. */
    @Override
    public MediaContext.MediaHolder getMediaHolder() {
        return () -> roomPicture;
    }

    /** The room's player side, as the room's panels reach the picture. */
    @Override
    public MediaController getLiveMediaController() {
        return () -> roomPicture;
    }

    /** The stream engine that plays the room (for the effects that it renders over the picture). */
    @Override
    public MediaContext.RoomContext getRoomContext() {
        return () -> () -> roomPlayer;
    }

    /** Creates the room's parts on the room's layout. */
    private void createRoomParts(View roomView) {
        roomBackground = new LiveRoomBackground(this, this);
        roomBackground.bindView(roomView.findViewById(R.id.fa_liveroom_bg_layout));
        roomParts.add(roomBackground);

        cleanScreenButton = new CleanScreenButton(this, this);
        cleanScreenButton.attachView(roomView);
        roomParts.add(cleanScreenButton);

        LiveRoomPatView patView = new LiveRoomPatView(this, this);
        patView.bindView(roomView.findViewById(R.id.fa_liveroom_pat_layout));
        roomParts.add(patView);

        LiveRoomScrollBgDelegate scrollBgDelegate = new LiveRoomScrollBgDelegate(this, this);
        scrollBgDelegate.attachView(roomView);
        roomParts.add(scrollBgDelegate);

        TitleSongTipController titleSongTipController = new TitleSongTipController(this, this);
        titleSongTipController.attachView(roomView.findViewById(R.id.title_song_tip_layout));
        roomParts.add(titleSongTipController);

        VipMountTipsController vipMountTipsController = new VipMountTipsController(this, this);
        vipMountTipsController.attachView(roomView);
        roomParts.add(vipMountTipsController);

        LiveReturnBar returnBar = new LiveReturnBar(this, this);
        returnBar.attachView(roomView);
        roomParts.add(returnBar);

        LiveRoomWebDialogDelegate webDialogDelegate = new LiveRoomWebDialogDelegate(this, this, false);
        webDialogDelegate.attachView(roomView);
        roomParts.add(webDialogDelegate);

        KucyPrivilegeNotifier kucyPrivilegeNotifier = new KucyPrivilegeNotifier(this, this);
        kucyPrivilegeNotifier.onViewCreated(roomView);
        roomParts.add(kucyPrivilegeNotifier);

        KucyAchievementBanner kucyAchievementBanner = new KucyAchievementBanner(this, this);
        kucyAchievementBanner.bindView(roomView.findViewById(R.id.fa_liveroom_kucy_achievement_stub));
        roomParts.add(kucyAchievementBanner);

        // The room's title bar, as the room view factory makes it: shown once the room is entered.
        View titleBarView = getLayoutInflater().inflate(R.layout.fa_liveroom_title_bar, (ViewGroup) roomView, false);
        ((ViewGroup) roomView).addView(titleBarView);
        titleBar = (TitleBarViewHolder) RoomViewFactory.createTitleBar(this, this);
        titleBar.bindView(titleBarView);
        // The bottom bar, and the queue that shows the tips its parts post (TipShowEvent and the like).
        bottomTabDelegate = new BottomTabDelegate(this, this);
        bottomTabDelegate.attachView(roomView.findViewById(R.id.fa_liveroom_bottom_bar));
        roomParts.add(bottomTabDelegate);
        // The chat input that the bar's chat box opens, on its layer over the bar; it hears the soft keyboard.
        inputLayer = getLayoutInflater().inflate(R.layout.fx_mobile_live_star_bottom_bar, (ViewGroup) roomView, false);
        inputLayer.setVisibility(View.GONE);
        ((ViewGroup) roomView).addView(inputLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        inputPanel = new BottomInputPanel(this, false, this);
        inputPanel.onViewReady(inputLayer);
        roomParts.add(inputPanel);
        keyboardHelper = new KeyboardHeightHelper();
        keyboardHelper.attach(this, new KeyboardHeightListener() {
            @Override
            public void onKeyboardChanged(int state, int height) {
                inputPanel.onKeyboardVisibilityChanged(state == 0, height);
            }
        });
        // The quick gift over the bar's end, with the first-charge or restricted-gift pendant above it.
        View fastGiftView = getLayoutInflater().inflate(R.layout.fa_liveroom_fast_gift, (ViewGroup) roomView, false);
        ((ViewGroup) roomView).addView(fastGiftView);
        LiveRoomFastGiftDelegate fastGiftDelegate = new LiveRoomFastGiftDelegate(this, this);
        fastGiftDelegate.bindView(fastGiftView);
        roomParts.add(fastGiftDelegate);
        // The more tab, on a layer over the room that shows when the bar's side bar button asks (26).
        View moreTabLayer = getLayoutInflater().inflate(R.layout.fa_liveroom_more_tab, (ViewGroup) roomView, false);
        ((ViewGroup) roomView).addView(moreTabLayer);
        moreTabPanel = new MoreTabPanel(this, this, false);
        moreTabPanel.attachView(moreTabLayer);
        roomParts.add(moreTabPanel);
        // The banner of the users who enter the room (its socket's entries, 201 and 1611).
        EnterRoomBanner enterRoomBanner = new EnterRoomBanner(this, this);
        enterRoomBanner.attachView(roomView);
        roomParts.add(enterRoomBanner);
        // The clan PK's quick vote countdown and the viewer's lucky numbers (the room's pushes 302607, 400101).
        LuckyNumBar luckyNumBar = new LuckyNumBar(this, this, false);
        luckyNumBar.onViewCreated(roomView.findViewById(R.id.fa_liveroom_lucky_num_layout));
        roomParts.add(luckyNumBar);
        // The fly screen: the room's fly-screen messages (603) fly across its tracks.
        FlyScreenController flyScreenController = new FlyScreenController(this, this);
        flyScreenController.attachView(roomView);
        roomParts.add(flyScreenController);
        // The balloon blind box, which the room's pushes (302372-302374) open, close and update.
        balloonBoxDelegate = new BalloonBoxDelegate(this, this);
        balloonBoxDelegate.attachView(roomView);
        roomParts.add(balloonBoxDelegate);
        // The tip that a gift's big animation can be cleared from the screen (GiftAnimEvent), over the bar.
        GiftTipController giftTipController = new GiftTipController(this, this, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftTipController.attachView(roomView.findViewById(R.id.fa_liveroom_gift_tip_stub));
        roomParts.add(giftTipController);
        // The ring over another user's full-show gift (GiftPlayEvent); a tap sends one of that gift.
        View starGiftView = getLayoutInflater().inflate(R.layout.fa_liveroom_star_gift_progress, (ViewGroup) roomView, false);
        ((ViewGroup) roomView).addView(starGiftView);
        StarGiftProgressHelper starGiftProgressHelper = new StarGiftProgressHelper(this, this);
        starGiftProgressHelper.attachView(starGiftView);
        roomParts.add(starGiftProgressHelper);
        suspendWidgetDelegate = new SuspendWidgetDelegate(this, this, false);
        suspendWidgetDelegate.attachView(roomView.findViewById(R.id.fa_liveroom_suspend_widget_container));
        roomParts.add(suspendWidgetDelegate);
        topicGamePresenter = new TopicGamePresenter(this, null, this, suspendWidgetDelegate);
        roomParts.add(topicGamePresenter);
        backgroundFloatController = new BackgroundFloatController(this, this, this);
        roomParts.add(backgroundFloatController);
        diyCarDelegate = new DiyCarMainDialogDelegate(this, this);
        roomParts.add(diyCarDelegate);
        // The car upgrade's notices: the room's upgrade pushes (300117) show the upgraded car, or the offer of a limited car.
        roomParts.add(new CarUpgradeDialog(this, this));
        vipSellShopEntrance = new VipSellShopEntrance(this, this);
        vipSellShopEntrance.attachView(roomView);
        roomParts.add(vipSellShopEntrance);
        MoreTabTipsDelegate tipsDelegate = new MoreTabTipsDelegate(this, this);
        tipsDelegate.attachView(roomView);
        roomParts.add(tipsDelegate);

        // The chorus of an art PK: its info and scores come as messages of ArtPkChorusDelegate.
        roomParts.add(new ArtPkChorusDelegate(this, this));
        chorusPkStartDelegate = new ChorusPkStartDelegate(this, this, false);
        chorusPkStartDelegate.attachView(roomView);
        roomParts.add(chorusPkStartDelegate);
        chorusScoreDelegate = new ChorusScoreDelegate(this, this, false);
        chorusScoreDelegate.attachView(roomView);
        roomParts.add(chorusScoreDelegate);
        roomParts.add(new MiniProgramMessageHandler(this, this, false));
        // The notices of a game room's race, fetched once the room is entered and put in the chat.
        gameRaceNotifyDelegate = new GameRaceNotifyDelegate(this, this);
        roomParts.add(gameRaceNotifyDelegate);
        guideDialogDelegate = new GuideDialogDelegate(this);
        // A single tap on the room (its touches, through the scroll helper): the screen is cleared (11019),
        // or the like-star tap is posted, as the room allows.
        LikeStarGestureHandler likeStarGestureHandler = new LikeStarGestureHandler(this, this);
        likeStarGestureHandler.attachView(roomView);
        roomParts.add(likeStarGestureHandler);

        // The H5 page's input box opens on the H5InputEvent that the room's pages post.
        h5InputDialog = new H5InputDialog(this, this);
        EventBus2.getDefault().register(h5InputDialog);
        roomDialogs.add(h5InputDialog);
        kucyQuestionDialog = new KucyExpertQuestionDialog(this, this);
        roomDialogs.add(kucyQuestionDialog);
        kucyResultDialog = new KucyTestResultDialog(this, this);
        roomDialogs.add(kucyResultDialog);
        kucyExpertController = new KucyExpertController(this, this, new PageDelegateHolder() {
            @Override
            public void addDelegate(Object delegate) {
                super.addDelegate(delegate);
                roomDialogs.add((LiveRoomDelegate) delegate);
            }
        });
        roomDialogs.add(kucyExpertController);
        // The united member popup, shown a while after the room is entered (or when asked for).
        vipPopupController = new VipPopupController(this, this);
        eventDialogs.add(vipPopupController);
        // The ku card pages: its order page (which hears the joy menu's tips), its introduction
        // and the viewer's card records, opened by the card's messages.
        kuCardUserDelegate = new KuCardUserDelegate(this, this);
        eventDialogs.add(kuCardUserDelegate);
        kuCardDescDelegate = new KuCardUserDescDelegate(this, this);
        roomDialogs.add(kuCardDescDelegate);
        kuCardHistoryDelegate = new KuCardUserOrderHistoryDelegate(this, this);
        roomDialogs.add(kuCardHistoryDelegate);
        userCardDelegate = new UserCardDelegate(this, this);
        roomDialogs.add(userCardDelegate);
        // The guide to a castle PK's full screen, opened by the PK's stream info.
        eventDialogs.add(new CastlePkFullscreenGuideDelegate(this, this));
        // The offer of a castle PK's full screen, opened from the PK's tip (205338).
        castlePkStartDelegate = new CastlePkStartDelegate(this, this);
        roomDialogs.add(castlePkStartDelegate);
        // The castle PK's invitation tip on the room's widget stack, shown by the PK's stream info; in
        // landscape it asks for the offer above at its place (205338).
        castlePkTipController = new CastlePkTipController(this, this, suspendWidgetDelegate);
        EventBus2.getDefault().register(castlePkTipController);
        roomParts.add(castlePkTipController);
        // The gift panel: the bottom bar's gift button (400), and the events that open or hide it.
        giftStoreDelegate = new GiftStoreDialogDelegate(this, this);
        eventDialogs.add(giftStoreDelegate);
        // The bottom bar's more menu (its more button, 205246).
        bottomMoreMenu = new BottomMoreMenu(this, this);
        eventDialogs.add(bottomMoreMenu);
        // The new year collection and, once it is owned, its gift dialog; the panel hears the login (UserStateEvent).
        newYearCollectionPanel = new NewYearCollectionPanel(this, this);
        newYearCollectionPanel.setStateListener(new NewYearGiftDialog(this, this));
        // The gift dialog is also the room's hongbao entry, which a chat row's hongbao button opens.
        HongbaoEntryHelper.setEntry(newYearCollectionPanel.getStateListener());
        eventDialogs.add(newYearCollectionPanel);
        roomDialogs.add(newYearCollectionPanel.getStateListener());
        activityClickHandler = new ActivityClickHandlerDelegate(this, this, false);
        activityClickHandler.onCreate();
        roomParts.add(activityClickHandler);
        for (LiveRoomDelegate dialog : eventDialogs) {
            EventBus2.getDefault().register(dialog);
            roomDialogs.add(dialog);
        }
        // A game room's highlight videos: their banner and list over the room (game_video_container).
        new GameHighLightManager(this, gameVideoParts, this).bindView(roomView);
        // A game room's race banner, over the room's view (its banner part joins the same holder).
        gameRaceModule = new GameRaceModule(this, gameVideoParts, this);
        gameRaceModule.attachView(roomView);
        for (MessageFactory part : gameVideoParts.getDelegates()) {
            roomParts.add((LiveRoomMediaBase) part);
        }
        // The chaos PK: its pushes (302349-302360) have it ask for the PK's info and make the PK's parts over the room.
        ((ViewGroup) roomView).addView(getLayoutInflater().inflate(R.layout.fa_liveroom_chaos_pk_layer, (ViewGroup) roomView, false));
        chaosPkDelegate = new ChaosPKFunctionDelegate(this, chaosPkParts, this);
        chaosPkDelegate.attachView(roomView);
        roomParts.add(chaosPkDelegate);
    }

    /**
     * The art PK: its layer over the room, where ArtPkDelegate finds the place of each of its styles; the room's
     * parts that hear the PK's blood bar (ArtPkCallback: the chorus) are handed to it.
     */
    private void createArtPkParts(ViewGroup roomView) {
        roomView.addView(getLayoutInflater().inflate(R.layout.fa_liveroom_art_pk_layer, roomView, false));
        artPkDelegate = new ArtPkDelegate(this, null, roomView, this, false, false);
        artPkDelegate.attachView(roomView);
        // The split screen of the two stars' pictures, which follows the blood bar (the room's player's stream engine renders it).
        View splitScreen = roomView.findViewById(R.id.pk_split_screen_layout);
        PkSplitScreenDelegate splitScreenDelegate = new PkSplitScreenDelegate(this, this, splitScreen);
        splitScreenDelegate.bindView(splitScreen);
        roomParts.add(splitScreenDelegate);
        for (LiveRoomMediaBase part : roomParts) {
            if (part instanceof ArtPkCallback) {
                artPkDelegate.addBloodBarListener((ArtPkCallback) part);
            }
        }
        roomParts.add(artPkDelegate);
    }

    /** The task PK: its panel on its layer over the room, with the countdown of a round before it begins, and its task list. */
    private void createTaskPkParts(ViewGroup roomView) {
        View layer = getLayoutInflater().inflate(R.layout.fa_liveroom_task_pk_layer, roomView, false);
        roomView.addView(layer);
        taskPkPanel = new TaskPkPanel(this, this, false);
        taskPkPanel.bindViews(layer.findViewById(R.id.task_pk_container), (TaskPkRoundHeaderView) layer.findViewById(R.id.task_pk_round_header));
        roomDialogs.add(new TaskPkTaskListDialogDelegate(this, this, false));
    }

    /** The game PK's game page, in a window over the room's video once a game asks for it (its window token comes once the room is attached). */
    private void createGamePkParts(final View roomView) {
        final GameDelegate gameDelegate = new GameDelegate(this, this);
        gameDelegate.attachView(roomView);
        roomView.post(() -> gameDelegate.onViewAttached(roomView));
        roomParts.add(gameDelegate);
    }

    /**
     * The game PK's panels (the Monopoly cloud game) on their layer over the room: once handed its game's info, a
     * panel has the room load the game's page (205265) and lays the layer's PK panel out around the game (it hears
     * the game page's height, GameHeightEvent); it is released with the room. Nothing in the tree hands it a game yet.
     */
    private void createGamePkPanels(final ViewGroup roomView) {
        View layer = getLayoutInflater().inflate(R.layout.fa_liveroom_game_pk_layer, roomView, false);
        roomView.addView(layer);
        MonopolyPanel monopolyPanel = new MonopolyPanel(this, new BaseHost(this), this, new GamePkCallback() {
            @Override
            public int getLayoutHeight() {
                return roomView.getHeight();
            }
        });
        monopolyPanel.onViewCreated(layer);
        roomParts.add(monopolyPanel);
    }

    /**
     * The room's art PK pushes (301101): a start is the room's PK (its info is the message's content; the room's
     * star is the master unless the message names it the competitor), which puts the room in PK mode; the votes
     * and the stages go to the PK's view; the story's end leaves the PK.
     */
    private void onArtPkMessage(SocketMessage message) {
        MobilePKActionMsg pk = PkMessageHelper.parseMobilePkAction(message.body);
        if (pk == null || pk.content == null || isFinishing()) {
            return;
        }
        String action = pk.content.actionId;
        if ("PK_START".equals(action)) {
            ArtPkInfo info = new Gson().fromJson(JsonParser.parseString(message.body).getAsJsonObject().get("content"), ArtPkInfo.class);
            info.isMaster = pk.content.competitorKugouId == LiveRoomConfig.getStarKugouId() ? 0 : 1;
            LiveRoomConfig.setArtPkInfo(info);
            LiveRoomConfig.setLiveRoomMode(LiveRoomMode.PK);
            artPkDelegate.onRoomModeChange(LiveRoomMode.PK);
            return;
        }
        ArtPkInfo info = LiveRoomConfig.getArtPkInfo();
        if (info == null) {
            return;
        }
        if ("STORY_END".equals(action)) {
            LiveRoomConfig.setArtPkInfo(null);
            LiveRoomConfig.setLiveRoomMode(LiveRoomMode.NORMAL);
            artPkDelegate.onRoomModeChange(LiveRoomMode.NORMAL);
            return;
        }
        if (pk.content.stage != null) {
            info.stage = pk.content.stage;
        }
        artPkDelegate.onStageChange(pk.content, SystemClock.elapsedRealtime());
    }

    /** The limited room's overlay: the page is its dialog host (its messages, no stream of its own); it hears the app's events while the room is open. */
    private void createRoomLimitPart(ViewGroup roomView) {
        View layer = getLayoutInflater().inflate(R.layout.fa_liveroom_limit_layer, roomView, false);
        roomView.addView(layer);
        roomLimitDelegate = new RoomLimitDelegate(this, new ViewerDialogParams() {
            @Override
            public boolean handleMessage(Message msg) {
                return FALiveRoomInOneActivity.this.handleMessage(msg);
            }

            @Override
            public StreamAgent getStreamAgent() {
                return null;
            }
        });
        roomLimitDelegate.onAttachView(layer.findViewById(R.id.fa_liveroom_limit_overlay));
        EventBus2.getDefault().register(roomLimitDelegate);
        roomParts.add(roomLimitDelegate);
    }

    /**
     * The parts of a mobile room (the viewer's side of a star's phone live), on their own layer over
     * the room's layout; they live as the room's other parts do.
     */
    private void createMobileRoomParts(ViewGroup roomView) {
        View layer = getLayoutInflater().inflate(R.layout.fa_mobile_live_viewer_layer, roomView, false);
        roomView.addView(layer);
        final GradeView gradeView = (GradeView) layer.findViewById(R.id.fa_mobile_live_grade_view);
        // The viewer's parts take the room as their dialog host: its messages, no stream of its own, and
        // the grade view of the star's singing.
        ViewerDialogParams viewerParams = new ViewerDialogParams() {
            @Override
            public boolean handleMessage(Message msg) {
                return FALiveRoomInOneActivity.this.handleMessage(msg);
            }

            @Override
            public StreamAgent getStreamAgent() {
                return null;
            }

            @Override
            public GradeView getGradeView() {
                return gradeView;
            }
        };
        // The share panel of the room (its share cards and channels), opened by the chat's share
        // reminder (300, obj: the reminder was tapped).
        final ShareDialogDelegate shareDelegate = new ShareDialogDelegate(this, false, LiveRoomType.MOBILE, this);
        roomParts.add(shareDelegate);
        // The room's rank dialog (hour rank, week star), opened by the chat's hour rank notice (400).
        final LiveRoomHourRankDelegate hourRankDelegate = new LiveRoomHourRankDelegate(this, this);
        roomParts.add(hourRankDelegate);
        MediaManager mobileRoom = new MediaManager() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 300 && !isFinishing()) {
                    boolean remind = Boolean.TRUE.equals(msg.obj);
                    shareDelegate.setChatRemind(remind);
                    shareDelegate.checkAndShare(DisplayUtils.getScreenWidth(FALiveRoomInOneActivity.this),
                            DisplayUtils.getScreenHeight(FALiveRoomInOneActivity.this), true, false, remind);
                    return true;
                }
                if (msg.what == 400 && !isFinishing()) {
                    hourRankDelegate.show();
                    return true;
                }
                return FALiveRoomInOneActivity.this.handleMessage(msg);
            }

            @Override
            public void requestLogin() {
                FALiveRoomInOneActivity.this.requestLogin();
            }
        };
        mobileShareDelegate = shareDelegate;
        // The room's chat: its list of the room's messages, on the layer's chat area.
        chatDelegate = new ChatDelegate(this, false, LiveRoomType.MOBILE, mobileRoom);
        chatDelegate.onViewCreated(layer);
        roomParts.add(chatDelegate);
        // The enter-room banner: a user entering the room (201) shows over the chat.
        EnterRoomDelegate enterRoomDelegate = new EnterRoomDelegate(this, false, viewerParams);
        enterRoomDelegate.bindView(layer.findViewById(R.id.wo));
        roomParts.add(enterRoomDelegate);
        selfPortraitDelegate = new SelfPortraitWebViewDelegate(this, this, false);
        selfPortraitDelegate.attachView(layer);
        roomParts.add(selfPortraitDelegate);
        hangActDelegate = new RoomHangActDelegate(this, viewerParams);
        hangActDelegate.setContainerView(layer.findViewById(R.id.fa_mobile_live_hang_act_container));
        hangActDelegate.bindWebView(layer.findViewById(R.id.fa_mobile_live_hang_act_web_view));
        roomParts.add(hangActDelegate);
        // The lyric and real pitch of the song the star sings, on its draggable panel of the layer.
        lyricPitchDelegate = new LyricPitchDelegate(this, LiveRoomType.MOBILE, viewerParams);
        lyricPitchDelegate.onAttachView(layer.findViewById(R.id.ay_c));
        roomParts.add(lyricPitchDelegate);
        lyricNetworkListener = lyricPitchDelegate::onNetworkChange;
        NetworkMonitor.getInstance().addListener(lyricNetworkListener);
    }

    /** Another room's chat, as the room view factory makes it for the room's type, on the chat area of the viewer's layer. */
    private void createRoomChat(ViewGroup roomView, LiveRoomType roomType) {
        View layer = getLayoutInflater().inflate(R.layout.fa_mobile_live_viewer_layer, roomView, false);
        roomView.addView(layer);
        // The layer's enter banner is a mobile room's (EnterRoomDelegate); the room's own banner shows the entries here.
        layer.findViewById(R.id.wo).setVisibility(View.GONE);
        chatDelegate = RoomViewFactory.createChatView(roomType, this, this);
        chatDelegate.onViewCreated(layer);
        roomParts.add(chatDelegate);
    }

    /**
     * The parts of a party room: its info panel, which hears the follow and user events (on the app's
     * bus) and the room's name changes (on EventBus2) while the room is open, and its VIP dialogs (the
     * guide hears SkinTipsEvent on EventBus2; the VIP dialog subscribes to the room it enters).
     */
    private void createPartyRoomParts() {
        partyRoomInfoDelegate = new PartyRoomInfoDelegate(this, this);
        EventBus2.getDefault().register(partyRoomInfoDelegate);
        roomDialogs.add(partyRoomInfoDelegate);
        partyVipObtainDelegate = new PartyRoomVipObtainDelegate(this, this);
        roomDialogs.add(partyVipObtainDelegate);
        partyVipGuideDelegate = new PrVipGuideDialogDelegate(this, this);
        EventBus2.getDefault().register(partyVipGuideDelegate);
        roomDialogs.add(partyVipGuideDelegate);
        relationListDelegate = new RelationListDelegate(this, this);
        roomDialogs.add(relationListDelegate);
    }

    /**
     * The party room is entered: its skin (just over the room's background: the skin of the room's info,
     * and of its skin pushes), its seat area (the seats' taps and marks, and the room's game, which the
     * room's name asks for), its seats (the media area with the seats' user logos, which load the
     * room's mic seats and game) and its top bar, each on a layer of its own over the room's layout.
     * The top bar asks for the room's info, its follow state and audience, and hears the room's
     * socket (it subscribes as it is made, for the room entered). They hear the app's bus while the
     * room is open, and live as the room's other parts do.
     */
    private void enterPartyRoom(int roomId) {
        ViewGroup roomView = (ViewGroup) findViewById(R.id.fa_liveroom_inone_root);
        roomView.addView(getLayoutInflater().inflate(R.layout.fa_party_room_skin, roomView, false),
                roomView.indexOfChild(findViewById(R.id.fa_liveroom_bg_layout)) + 1);
        partySkinDelegate = new PartyRoomSkinDelegate(this, this);
        partySkinDelegate.attachView(roomView);
        partySkinDelegate.onEnterRoom(roomId);
        partyModules.addModule(partySkinDelegate);
        View info = getLayoutInflater().inflate(R.layout.fa_party_room_info, roomView, false);
        roomView.addView(info);
        partyInfoDelegate2 = new PartyRoomInfoDelegate2(this, partyModules, this);
        partyInfoDelegate2.attachView(info);
        partyInfoDelegate2.onEnterRoom(roomId);
        partySpotLightDelegate = new SpotLightDelegate(this, partyModules, this);
        partySpotLightDelegate.attachView(info);
        partyUserLogoDelegate = new PartyRoomUserLogoDelegate(this, this);
        View media = getLayoutInflater().inflate(R.layout.fa_party_room_media, roomView, false);
        roomView.addView(media);
        partyUserLogoDelegate.attachView(media);
        partyUserLogoDelegate.loadLocationData(roomId);
        PrGameContainerLayout game = new PrGameContainerLayout(this);
        game.setVisibility(View.GONE);
        roomView.addView(game, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        prGameDelegate = new PrGameDelegate(this, partyModules, this);
        prGameDelegate.attachView(game);
        prGameDelegate.onEnterRoom(roomId);
        View layer = getLayoutInflater().inflate(R.layout.fa_party_room_top_bar, roomView, false);
        roomView.addView(layer);
        partyRoomDelegate = new PartyRoomDelegate(this, this);
        partyRoomDelegate.bindView(layer.findViewById(R.id.party_room_top_bar));
        partyRoomDelegate.onEnterRoom(roomId);
        partyVipObtainDelegate.onEnterRoom(roomId);
        // The star's backyard (an offline room): its line under the top bar, its enter limit, and the
        // star's online card (304731).
        BackstageDelegate backstageDelegate = new BackstageDelegate(this, this);
        backstageDelegate.attachView(layer);
        backstageDelegate.onEnterRoom(roomId);
        roomParts.add(backstageDelegate);
        for (LiveRoomMediaBase part : new LiveRoomMediaBase[]{partySkinDelegate, partyInfoDelegate2, partySpotLightDelegate, partyUserLogoDelegate, partyRoomDelegate, prGameDelegate}) {
            EventBus2.getDefault().register(part);
            roomParts.add(part);
        }
    }

    /** The mobile room is entered: its parts load what the room shows (pendant, hang-out activities). */
    private void loadMobileRoomParts() {
        // The viewer's enter info of the mobile room, from the room's enter info that has come.
        MobileRoomState.setEnterRoomInfo(LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarKugouId(),
                LiveRoomConfig.getEnterRoomInfo());
        if (mobileShareDelegate != null) {
            // The star's share cards of the room, ready for the share panel.
            mobileShareDelegate.requestShareList(LiveRoomConfig.getRoomId());
        }
        if (chatDelegate != null) {
            // The chat's history of the room, with the room's lines kept from an earlier visit.
            chatDelegate.loadChatForRoom(LiveRoomConfig.getRoomId(), false);
        }
        if (selfPortraitDelegate != null) {
            selfPortraitDelegate.tryLoad();
        }
        if (hangActDelegate != null && !TextUtils.isEmpty(RoomHangActDelegate.widgetUrl)) {
            hangActDelegate.loadActUrl(RoomHangActDelegate.widgetUrl);
        }
    }

    /** The room's enter info has come: the parts subscribe to the room's messages. */
    private void enterRoom(int roomId) {
        // The room's socket: its messages reach the parts that subscribe to the room.
        SocketManager.connect(roomId, getIntent().getIntExtra("KEY_FROM_OUT_REFERER", 0),
                getIntent().getIntExtra("KEY_OFFICIAL_RECOMMEND_ID", 0), AppConstants.getClientType(), LiveRoomConfig.getSourceType());
        startRoomStream(roomId);
        SocketManager.subscribe(roomId, true, artPkMessages, 301101);
        for (LiveRoomMediaBase part : roomParts) {
            part.onEnterRoom(roomId);
        }
        // The viewer's stay in the room is reported once it has lasted 10 s (or when it is left before).
        StayRoomReportHelper.INSTANCE.startStay(SystemClock.elapsedRealtime());
        reportRoomEnter();
        roomBackground.onPageReady();
        // The bottom bar takes the room's data: its tabs, entries and icons, then the page's style.
        bottomTabDelegate.initTabs();
        bottomTabDelegate.onRoomDataReady();
        bottomTabDelegate.updateEntranceVisibility();
        bottomTabDelegate.onRoomInfoUpdated();
        bottomTabDelegate.onPageReady();
        loadMobileRoomParts();
        if (LiveRoomConfig.isPartyRoom()) {
            enterPartyRoom(roomId);
        } else {
            // The title bar's star (a party room's own top bar takes its place).
            titleBar.onEnterRoom();
        }
        cleanScreenButton.scheduleShow();
        vipPopupController.loadPopupConfig();
        giftStoreDelegate.setRoomId(roomId);
        kuCardUserDelegate.requestPermission();
        if (LiveRoomConfig.isGameRoom()) {
            gameRaceNotifyDelegate.scheduleRefresh();
            gameRaceModule.showGameRace();
        }
        showNewYearCollection();
        topicGamePresenter.refresh();
        vipSellShopEntrance.refresh();
        // The room's page is the one shown, and no other page is left to hide (there is no slide pager): the limit is asked for.
        roomLimitDelegate.onPageShown();
        roomLimitDelegate.onPageHidden();
    }

    /**
     * The room's enter report (BI), for a room entered from a list (its category, place and tags in the
     * room list; a class list arms it); its exit report goes when the room is left (reportRoomExit).
     */
    private void reportRoomEnter() {
        roomEnterTime = SystemClock.elapsedRealtime() / 1000;
        if (LiveRoomConfig.getRoomEntity() != null) {
            RoomEnterExitReporter.reportEnterRoom(LiveRoomConfig.getRoomEntity(), new RoomEnterExtra());
        }
    }

    /** The exit report of a room whose enter was reported: the stay, and whether the room was in a PK. */
    private void reportRoomExit() {
        RoomExitExtra extra = new RoomExitExtra();
        extra.setEnterTime(roomEnterTime);
        ArtPkInfo pkInfo = LiveRoomConfig.getArtPkInfo();
        extra.setIsPk(pkInfo != null && BiRoomHolder.isPkStage(pkInfo.stage));
        RoomEnterExitReporter.onRoomExit(LiveRoomConfig.getRoomEntity(), extra);
    }

    /** Entered from the video tab's collection entrance (the list's showProduct): the star's collection of the activity. */
    private void showNewYearCollection() {
        ILiveRoomListEntity entity = LiveRoomConfig.getRoomEntity();
        if (!(entity instanceof MobileLiveRoomListEntity) || ((MobileLiveRoomListEntity) entity).getShowProduct() != 1) {
            return;
        }
        NewYearCollectionManager.INSTANCE.fetchActivityInfo(LiveRoomConfig.getStarKugouId(),
                new NetworkCallbacks.NetworkCallback<NewYearCollectionManager.StatusRespEntity>() {
                    @Override
                    public void onSuccess(NewYearCollectionManager.StatusRespEntity result) {
                        if (!isFinishing() && result != null) {
                            newYearCollectionPanel.loadCollection(NumberFormatUtils.parseLong(result.getProductId()));
                        }
                    }
                }, -1);
    }

    /** The room's touches go to the parts that hear them through the scroll helper (the single-tap handler). */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LiveRoomScrollHelper.getInstance().dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public Message obtainMessage(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    /** A message that a part of the room (or a page over it) sends: handed to the part that takes it. */
    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case 4003:
                // A private chat opened from the room (a page or a card in it).
                if (msg.obj instanceof MsgCenterParamsBuilder) {
                    ChatLauncher.startChatWithParams(this, (MsgCenterParamsBuilder) msg.obj);
                    return true;
                }
                return false;
            case 36:
                // A private chat with the user of the bottom bar's private chat (the room's star).
                if (msg.obj instanceof MobileViewerEntity) {
                    MobileViewerEntity user = (MobileViewerEntity) msg.obj;
                    ChatLauncher.startChat(this, 0, user.kugouId, user.nickName, user.userLogo, LiveRoomConfig.getRoomId(), 0, 0);
                    return true;
                }
                return false;
            case 205324:
                // The chaos PK has ended (the room is back in its normal mode): the PK's parts hear the mode and put their views away.
                chaosPkDelegate.getRoomModeListener().onRoomModeChanged(LiveRoomConfig.getLiveRoomMode());
                return true;
            case 700:
                // A user's card, for a user tapped in the room (the entry banner, the chat, a page over the room).
                if (msg.obj instanceof MobileViewerEntity) {
                    userCardDelegate.showCardForViewer((MobileViewerEntity) msg.obj, 0, 0);
                    return true;
                }
                return false;
            case 205331:
                // The chorus of the art PK starts (or its info is asked for again).
                if (msg.obj instanceof PKChorusInfoEntity) {
                    chorusPkStartDelegate.showChorusStart((PKChorusInfoEntity) msg.obj);
                    if (lyricPitchDelegate != null) {
                        // The lyric's chorus parts (the singers' lines) follow the chorus.
                        lyricPitchDelegate.onChorusChanged((PKChorusInfoEntity) msg.obj);
                    }
                    return true;
                }
                return false;
            case 205335:
                // The chorus's scores.
                if (msg.obj instanceof List) {
                    chorusScoreDelegate.showChorusScore((List<PkChorusScoreEntity>) msg.obj);
                    return true;
                }
                return false;
            case 204001:
                // The seat area found a web game in the party room: it is entered.
                if (prGameDelegate != null && msg.obj instanceof PrCommonGameInfoEntity) {
                    prGameDelegate.enterGame((PrCommonGameInfoEntity) msg.obj);
                    return true;
                }
                return false;
            case 12024:
                // The party room's name was tapped: its info panel.
                if (partyRoomInfoDelegate != null) {
                    partyRoomInfoDelegate.showInfoPanel();
                    return true;
                }
                return false;
            case 205307:
            case 205308:
                // The party room's relation list: opened from the more menu, closed by its close and explore.
                if (relationListDelegate != null) {
                    if (msg.what == 205307) {
                        relationListDelegate.showPanel();
                    } else {
                        relationListDelegate.dismiss();
                    }
                    return true;
                }
                return false;
            case 5203:
                // The lyric's collect of the song sung now: into the user's favourites.
                if (msg.obj instanceof CloudMusicListFile) {
                    FavoriteCache.getInstance().download((CloudMusicListFile) msg.obj);
                    return true;
                }
                return false;
            case 205340:
                // A tap on the balloon blind box's entrance: the box's page opens again.
                balloonBoxDelegate.showBalloon();
                return true;
            case 205373:
                // The gift bar's DIY car entry: the DIY car's pages, for the gift's target (a GiftTarget) or none.
                diyCarDelegate.showDialog(msg.obj);
                return true;
            case 400:
                // The bottom bar's gift button: the gift panel, opened from where arg1 says.
                giftStoreDelegate.show(msg.arg1);
                return true;
            case 300:
                // Share (the more menu's and the more tab's entry): the room's share panel, where the room has one.
                if (mobileShareDelegate != null) {
                    mobileShareDelegate.checkAndShare(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this), true, false, false);
                    return true;
                }
                return false;
            case 305:
                // The bottom bar's chat box: the room's chat input, with the keyboard (a guest is asked to log in).
                inputPanel.showChat();
                return true;
            case 5222:
                // The chat input opened (obj true) or closed: its layer shows while it is open.
                inputLayer.setVisibility(Boolean.TRUE.equals(msg.obj) ? View.VISIBLE : View.GONE);
                return true;
            case 19:
            case 20:
                // A line typed in the chat input (19: to the viewer it mentions): the room's chat request.
                return msg.obj instanceof SendChatEvent && SocketManager.sendChat(msg.what == 19, (SendChatEvent) msg.obj);
            case 26:
                // The bottom bar's side bar button: the room's more tab.
                moreTabPanel.showPanel();
                return true;
            case 205246:
                // The bottom bar's more button: the room's more menu.
                bottomMoreMenu.showMenu();
                return true;
            case 300906:
                // A more menu's entry: its action or page.
                if (msg.obj instanceof BottomMenuItemEntity) {
                    activityClickHandler.onMenuItemClick((BottomMenuItemEntity) msg.obj);
                    return true;
                }
                return false;
            case 205329:
                // The ku card's order page (from the card's entry, or its introduction's "I know").
                kuCardUserDelegate.showOrderPage();
                return true;
            case 205443:
                // The ku card's introduction, opened from where arg1 says (first use, or the order page).
                kuCardDescDelegate.show(msg.arg1);
                return true;
            case 205332:
                // The ku card's event: the viewer's card records.
                kuCardHistoryDelegate.showOrderHistory();
                return true;
            case 400007:
                // The questions of the kucy test, asked again after a failed result.
                if (msg.obj instanceof KucyExpertQuestionListEntity) {
                    kucyQuestionDialog.showQuestionList((KucyExpertQuestionListEntity) msg.obj);
                    return true;
                }
                return false;
            case 20513:
                // The room went to the background: its live goes on in the floating window (from where obj says).
                startService(new Intent(this, FALiveFloatWindowService.class)
                        .putExtra("ROOM_ID", LiveRoomConfig.getRoomId())
                        .putExtra("KEY_KUGOUID", LiveRoomConfig.getStarKugouId())
                        .putExtra("KEY_FLOAT_SOURCE", msg.obj instanceof Integer ? (Integer) msg.obj : 0));
                return true;
            case 400006:
                // The kucy expert entry (the test's pass, the joy menu, a spark message): the user's expert check.
                kucyExpertController.requestExpertInfo();
                return true;
            case 205338:
                // The castle PK's tip asks for the offer of its full screen, placed at the tip's place.
                if (msg.obj instanceof CastlePkNotifyEntity) {
                    castlePkStartDelegate.show(((CastlePkNotifyEntity) msg.obj).getParams(), ((CastlePkNotifyEntity) msg.obj).getRect());
                    return true;
                }
                return false;
            case 20005:
                // The user card's kick: the user is kicked out of the room.
                if (msg.obj instanceof KickoutParam) {
                    KickBanHelper.kickoutUser(this, (KickoutParam) msg.obj);
                    return true;
                }
                return false;
            case 400009:
                // The answers of the kucy test are scored.
                if (msg.obj instanceof KucyTestResultEntity) {
                    kucyResultDialog.showResult((KucyTestResultEntity) msg.obj);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LiveRoomMediaBase part : roomParts) {
            part.onResume();
            part.onActiveChanged(true);
        }
        chaosPkParts.onResume();
        newYearCollectionPanel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LiveRoomMediaBase part : roomParts) {
            part.onPause();
            part.onActiveChanged(false);
        }
        chaosPkParts.onPause();
    }

    /** The viewer leaves the room with Home (its key code, 3): the room's live may go on in a floating window. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        backgroundFloatController.onPhoneKeyPressed(KeyEvent.KEYCODE_HOME);
    }

    @Override
    public void onBackPressed() {
        backgroundFloatController.onPhoneKeyPressed(KeyEvent.KEYCODE_BACK);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        backgroundFloatController.onStop();
    }

    /** The live may float while the floating live is on (the feature and the user's switch). */
    @Override
    public boolean canShowFloatWindow(int source) {
        return FloatingLiveManager.getInstance().isFloatingAvailable();
    }

    /** The mini programs' floating widget goes on and off the room's widget stack. */
    @Override
    public void showWidget(int priority, View view, int animRes) {
        suspendWidgetDelegate.showViewWithAnimation(priority, view, animRes);
    }

    @Override
    public void hideWidget(int priority, View view, int animRes) {
        suspendWidgetDelegate.hideViewWithAnimation(priority, view, animRes);
    }

    /** The room is left: its parts stop what they show and hear, and are released. */
    @Override
    public void onDestroy() {
        StayRoomReportHelper.INSTANCE.stopStay();
        reportRoomExit();
        releaseRoomPlayer();
        keyboardHelper.release();
        titleBar.release();
        inputPanel.onViewDestroyed();
        HongbaoEntryHelper.clearEntry(newYearCollectionPanel.getStateListener());
        if (lyricNetworkListener != null) {
            NetworkMonitor.getInstance().removeListener(lyricNetworkListener);
        }
        chaosPkParts.onDestroy();
        SocketManager.unsubscribe(LiveRoomConfig.getRoomId(), artPkMessages);
        taskPkPanel.onDestroyed();
        for (LiveRoomMediaBase part : roomParts) {
            part.onLeaveRoom();
            part.release();
        }
        roomParts.clear();
        if (prGameDelegate != null) {
            // The game hears every message of the room's socket (it subscribed no command): it stops with the room.
            prGameDelegate.onDetach();
            SocketManager.unregister(prGameDelegate);
        }
        for (MessageFactory part : gameVideoParts.getDelegates()) {
            part.onDestroyView();
            EventBus2.getDefault().unregister(part);
        }
        suspendWidgetDelegate.onDestroy();
        SocketManager.close();
        guideDialogDelegate.release();
        EventBus2.getDefault().unregister(h5InputDialog);
        EventBus2.getDefault().unregister(roomLimitDelegate);
        EventBus2.getDefault().unregister(castlePkTipController);
        for (Object part : new Object[]{partyRoomInfoDelegate, partyRoomDelegate, partyInfoDelegate2, partySpotLightDelegate, partyUserLogoDelegate, partySkinDelegate, partyVipGuideDelegate, prGameDelegate}) {
            if (part != null) {
                EventBus2.getDefault().unregister(part);
            }
        }
        for (LiveRoomDelegate dialog : eventDialogs) {
            EventBus2.getDefault().unregister(dialog);
        }
        eventDialogs.clear();
        for (LiveRoomDelegate dialog : roomDialogs) {
            dialog.onRelease();
            dialog.onDestroy();
        }
        roomDialogs.clear();
        super.onDestroy();
    }

    @Override
    public void requestLogin() {
        if (!isFinishing()) {
            FanxingAppFacade.startLogin(this);
        }
    }

    /** A message about the user's account, shown over the room. */
    public void showAccountMessage(String msg) {
        if (!isFinishing()) {
            FxToast.show(this, msg);
        }
    }
}
