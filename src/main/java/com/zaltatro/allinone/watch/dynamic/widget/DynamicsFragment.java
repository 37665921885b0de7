/*
 * Shows one feed of dynamics posts in a list and routes the user's actions on it. onCreate reads
 * the feed settings from the arguments. onViewCreated builds the list, like, image, comment and
 * red packet presenters. Messages reaching handleMessage are dispatched by their what code to
 * those presenters or to live rooms, user pages and full-screen viewing. Loading starts once,
 * guarded by dataLoaded, either at view creation or when the page is first shown, depending on
 * feedType and kugouId. The isShown flag, kept by onVisibilityChanged, also gates refresh, the
 * interaction reminder statistic and feed loading for feed types 1, 2, 4 and 9.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsFeedAdapter;
import com.zaltatro.allinone.watch.dynamic.card.ActionListenerRegistry;
import com.zaltatro.allinone.watch.dynamic.card.CommentPresenter;
import com.zaltatro.allinone.watch.dynamic.card.DynamicImageDelegate;
import com.zaltatro.allinone.watch.dynamic.card.DynamicLikeDelegate;
import com.zaltatro.allinone.watch.dynamic.card.DynamicsListPresenter;
import com.zaltatro.allinone.watch.dynamic.card.RedPacketPresenter;
import com.zaltatro.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicCheckHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicDetailStatHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsNavigator;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.guard.entity.HighLightClickInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomJumpEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.dynamics.DynamicsConfig;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The same id 124563951 is the fallback pageId when the arguments carry no page_id.
 */
@PageInfoAnnotation(id = 124563951)
public class DynamicsFragment extends BaseDynamicsFragment
  implements DynamicsCallback
{
  /**
   * Read from the is_from_main argument and handed to dynamicsConfig.bindContentView along with
   * the content container.
   */
  private boolean isFromMain = false;
  private DynamicsConfig dynamicsConfig;
  /**
   * User id whose feed is shown, or -1 when neither the arguments nor saved state supply one.
   * tryLoadData treats zero or below as no id. onKugouIdChanged replaces it, and so does a
   * UserStateEvent for feed types 1 and 2.
   */
  private long kugouId;
  private int feedType;
  private boolean noPull;
  private boolean isHost;
  private int pageId;
  private View rootView;
  /**
   * Mirrors the last value passed to onVisibilityChanged. It starts false, so feed types 1, 2, 4
   * and 9 wait for the first visible call before loading.
   */
  private boolean isShown;
  /**
   * Set by loadContent so startLoad runs once per set of presenters; initPresenters clears it, so
   * a recreated view loads again.
   */
  private boolean dataLoaded;
  private DynamicsListPresenter listPresenter;
  private DynamicLikeDelegate itemMenuPresenter;
  private DynamicImageDelegate actionPresenter;
  private CommentPresenter commentPresenter;
  private RedPacketPresenter redPacketPresenter;
  private int highLightFilter;
  private View contentView;
  /**
   * Time in milliseconds of the last openFullScreen call that passed the one-second debounce.
   */
  private long lastClickTime = 0L;

  public DynamicsFragment() {
    // Fetched once per fragment instance and used in onViewCreated to bind the content container.
    this.dynamicsConfig = AdapterProvider.getInstance().getDynamicsConfig();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      this.isHost = args.getBoolean("is_host");
      this.kugouId = args.getLong("kugouid", -1L);
      this.noPull = args.getBoolean("no_pull");
      this.feedType = args.getInt("type");
      this.highLightFilter = args.getInt("high_light_filter");
      // Without a page_id argument the page falls back to the id from the class's
      // PageInfoAnnotation.
      if (args.containsKey("page_id"))
        this.pageId = args.getInt("page_id");
      else {
        this.pageId = 124563951;
      }
      this.isFromMain = args.getBoolean("is_from_main", false);
    }
    // Saved state wins over the arguments, because the field can change after creation. A saved
    // bundle without the key still yields -1.
    if (savedInstanceState != null)
      this.kugouId = savedInstanceState.getLong("kugouid", -1L);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Saves the current id, which may differ from the argument after onKugouIdChanged or a
    // UserStateEvent.
    outState.putLong("kugouid", this.kugouId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(ResourceIds.LayoutIds.dynamics_fragment, container, false);
    // Outside the host app, on API 23 or later, the root gets an opaque white background, since -1
    // as an ARGB colour is white.
    if ((!AdapterProvider.isHostApp()) && (Build.VERSION.SDK_INT >= 23))
      this.rootView.setBackgroundColor(-1);
    return this.rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Presenters must exist first, because loadContent and updateLoadingState both return early
    // while listPresenter is null.
    initPresenters();
    tryLoadData();
    // Applies the visibility hint that setUserVisibleHint may have received before the view
    // existed, when updateLoadingState still returned early.
    updateLoadingState(getUserVisibleHint());

    this.contentView = view.findViewById(ResourceIds.IdRes.dynamics_content_container);
    this.dynamicsConfig.bindContentView(this.contentView, this.isFromMain);
  }

  private void initPresenters() {
    // Reset so each view creation starts from not loaded.
    this.dataLoaded = false;
    this.listPresenter = new DynamicsListPresenter(this, this.isHost, this.kugouId, this.noPull, this.feedType, this.highLightFilter, this.pageId);
    // Only feed type 9 carries topic content, filter type and show type; openFullScreen later
    // copies them back from the presenter.
    if ((this.feedType == 9) && (getArguments() != null)) {
      Bundle arguments = getArguments();
      String topicContent = arguments.getString("key_dynamic_topic_content", "");
      int filterType = arguments.getInt("filter_type");
      int showType = arguments.getInt("show_type");
      this.listPresenter.setTopicParams(topicContent, filterType, showType);
    }

    this.itemMenuPresenter = new DynamicLikeDelegate(this);
    this.actionPresenter = new DynamicImageDelegate(this, this.feedType);
    this.commentPresenter = new CommentPresenter(this, this.feedType);
    // The comment and red packet presenters call into each other through these two listeners. A
    // submitted comment opens the red packet with the flag set to true. A red packet comment
    // action becomes a CommentAction for the comment presenter.
    this.commentPresenter.setOnCommentSubmitListener(new CommentPresenter.OnCommentSubmitListener()
    {
      @Override
      public void onCommentSubmit(String videoID, String dynamicsID, String commentID, long kugouIDSource, String userLogo, String nickName, long commentCount)
      {
        if (DynamicsFragment.this.redPacketPresenter != null)
          DynamicsFragment.this.redPacketPresenter.openRedPacket(videoID, dynamicsID, commentID, kugouIDSource, userLogo, nickName, true, commentCount);
      }
    });
    this.redPacketPresenter = new RedPacketPresenter(getActivity());
    this.redPacketPresenter.setOnCommentActionListener(new RedPacketPresenter.OnCommentActionListener()
    {
      @Override
      public void onCommentAction(String commentID, long kugouID, long commentCount)
      {
        DynamicsFragment.this.commentPresenter.handleCommentAction(CommentAction.getCommentAction(commentID, kugouID, commentCount));
      }
    });
    // Four presenters are registered here; the red packet presenter is not, and onDestroy releases
    // it directly.
    ActionListenerRegistry registry = getActionListenerRegistry();
    registry.a(this.listPresenter);
    registry.a(this.itemMenuPresenter);
    registry.a(this.actionPresenter);
    registry.a(this.commentPresenter);
  }

  private void tryLoadData()
  {
    // Types other than 1, 2, 4 and 9 load as soon as kugouId is positive, shown or not. Types 1, 2
    // and 9 wait until shown, and type 4 needs both. For example, type 4 with kugouId 0 does not
    // load even when shown, until onKugouIdChanged supplies a positive id.
    if ((this.feedType != 1) && (this.feedType != 2) && (this.feedType != 4) && (this.feedType != 9)) {
      if (this.kugouId > 0L)
        loadContent();
    }
    else if ((this.isShown) && ((this.feedType != 4) || (this.kugouId > 0L)))
      loadContent();
  }

  private void loadContent()
  {
    // Stops a second load, and any call made before initPresenters.
    if ((this.dataLoaded) || (this.listPresenter == null))
      return;
    this.dataLoaded = true;
    this.listPresenter.startLoad(this.rootView);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    updateLoadingState(isVisibleToUser);
  }

  private void updateLoadingState(boolean showLoading)
  {
    // On the host side only feed type 1 drives the loading animation.
    if ((this.isHost) && (this.feedType != 1))
      return;
    if ((this.listPresenter == null) || (this.listPresenter.getListDelegate() == null))
      return;
    FACommonLoadingView loadingView = this.listPresenter.getListDelegate().getLoadingView();
    if (loadingView == null)
      return;
    // Only a list that is still loading has its animation started or stopped.
    if (!this.listPresenter.getListDelegate().isLoading())
      return;
    if (showLoading) {
      // A paused loading view is reset before its animation restarts.
      if (loadingView.isPaused())
        loadingView.reset();
      loadingView.startAnimation();
    } else {
      loadingView.stopAnimation();
    }
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    // Codes 10, 12 and 13 act without looking at obj and are the only ones that return true.
    if (msg.what == 10) {
      showDialog();
      return true;
    }
    if (msg.what == 12) {
      this.listPresenter.handleRefresh();
      return true;
    }
    if (msg.what == 13) {
      this.listPresenter.handleLoadMore();
      return true;
    }

    DynamicsDetailEntity.DynamicsItem item = null;
    RoomJumpEntity roomListEntity = null;
    HighLightClickInfo highLightClickInfo = null;
    List<Long> kugouIds = null;

    // obj is classified by type in this order and the first match wins, so a CommentAction is
    // handled only when obj is none of the earlier kinds. A List counts only when non-empty with a
    // Long as its first element.
    if ((msg.obj != null) && ((msg.obj instanceof DynamicsDetailEntity.DynamicsItem))) {
      item = (DynamicsDetailEntity.DynamicsItem)msg.obj;
    } else if ((msg.obj != null) && ((msg.obj instanceof RoomJumpEntity))) {
      roomListEntity = (RoomJumpEntity)msg.obj;
    } else if ((msg.obj != null) && ((msg.obj instanceof HighLightClickInfo))) {
      highLightClickInfo = (HighLightClickInfo)msg.obj;
    } else if ((msg.obj != null) && ((msg.obj instanceof List)) && (!((List)msg.obj).isEmpty()) && ((((List)msg.obj).get(0) instanceof Long))) {
      kugouIds = (List)msg.obj;
    } else if ((msg.what == 14) && ((msg.obj instanceof CommentAction))) {
      CommentAction action = (CommentAction)msg.obj;
      if (this.commentPresenter != null)
        this.commentPresenter.handleCommentAction(action);
      return false;
    }
    // Messages whose obj is none of the recognized kinds, and is not the LinearLayoutManager used
    // by code 16, are dropped here.
    if ((roomListEntity == null) && (item == null) && (highLightClickInfo == null) && (kugouIds == null) && (!(msg.obj instanceof LinearLayoutManager)))
    {
      return false;
    }

    DynamicsDetailEntity.StarInfo starInfo = this.listPresenter.getStarInfo(item);
    // True only when the item's star has the same kugouId as the logged-in session; it is passed
    // on to the more menu.
    boolean isSelfDynamics = starInfo != null ? starInfo.kugouId == UserSession.getKugouId() : false;
    switch (msg.what) {
    case 1:
      // Cases other than 16 and 17 take their DynamicsItem from obj, so for those codes item is
      // non-null only when obj was a DynamicsItem.
      this.itemMenuPresenter.likeVideo(item.shortVideoEntity.id, item.isLike, DynamicDetailStatHelper.getTypeSource(this.feedType), DynamicDetailStatHelper.getItemSource(item));
      break;
    case 2:
      this.actionPresenter.likeDynamics(item.kugouId, item.id, item.isLike, DynamicDetailStatHelper.getTypeSource(this.feedType), DynamicDetailStatHelper.getItemSource(item));
      break;
    case 3:
      View anchor = null;

      // The row is looked up by item id. When no row view is found, anchor stays null and
      // openImage receives null.
      View holder = this.listPresenter.findItemView(item.id);
      if (holder != null) {
        anchor = holder.findViewById(ResourceIds.IdRes.dynamics_item_anchor);
      }
      this.actionPresenter.openImage(starInfo, item, msg.arg1, anchor);
      break;
    case 4:
      this.itemMenuPresenter.showMoreMenu(item, isSelfDynamics, starInfo, this.listPresenter.getDetailEntity(), this.feedType);
      break;
    case 5:
      // arg1 and arg2 become openFullScreen's index and count.
      openFullScreen(item, this.listPresenter.getDetailEntity(), msg.arg1, msg.arg2);
      break;
    case 6:
      // arg1 equal to 1 means true; any other value means false.
      this.listPresenter.onItemStateChanged(item, msg.arg1 == 1);
      break;
    case 7:
      enterLiveRoom(item);
      break;
    case 8:
      onAvatarClick(item);
      break;
    case 9:
      this.listPresenter.onItemRemoved(item);
      break;
    case 11:
      this.listPresenter.onShareItem(item);
      break;
    case 15:
      this.listPresenter.onReportItem(item);
      break;
    case 16:
      // Code 16 is the only case that reads obj as a LinearLayoutManager.
      this.listPresenter.attachLayoutManager((LinearLayoutManager)msg.obj);
      break;
    case 17:
      // Uses the RoomJumpEntity from obj; item is null on this path.
      DynamicsNavigator.navigate(getContext(), this.feedType, roomListEntity.roomId, roomListEntity.userId, roomListEntity.kugouId, roomListEntity.nickName, roomListEntity.source);
      break;
    case 18:
      // Codes 18 and 19 do nothing without star info, since both calls pass the star's id, logo
      // and nickname.
      if (starInfo != null)
        this.redPacketPresenter.openRedPacket(item.id, item.redPacket.packetId, null, starInfo.kugouId, starInfo.userLogo, starInfo.nickName, false, item.commentCnt);
      break;
    case 19:
      // The last argument is true when the packet type is 1.
      if (starInfo != null)
        this.redPacketPresenter.showRedPacketResult(msg.arg1, item.id, item.redPacket.packetId, starInfo.kugouId, starInfo.userLogo, starInfo.nickName, item.redPacket.type == 1);
      break;
    case 20:
      handleRedPacket(item, starInfo);
      break;
    case 23:
      updateItem(item);
    }

    return false;
  }

  public void openFullScreen(DynamicsDetailEntity.DynamicsItem dynamicsItem, DynamicsDetailEntity entity, int index, int count)
  {
    // Debounce: after an accepted call at 5000 ms, a call at 5600 ms (600 < 1000) is ignored and
    // leaves lastClickTime alone, so a call at 6100 ms (1100) passes.
    if (System.currentTimeMillis() - this.lastClickTime < 1000L)
      return;
    this.lastClickTime = System.currentTimeMillis();
    // The click time is recorded before these checks, so an open rejected here still starts a new
    // one-second window.
    if (entity == null)
      return;
    if (!DynamicCheckHelper.canOpen(getContext(), dynamicsItem)) {
      return;
    }

    // This same list object goes to buildParamsFromList and then to startFullScreenActivity.
    ArrayList<DynamicsDetailEntity.DynamicsItem> dynamicsVideoList = new ArrayList();
    Context mContext = getContext();
    int photoPage = 0;
    // photoPage stays 0 when the list delegate is missing.
    if ((this.listPresenter != null) && (this.listPresenter.getListDelegate() != null))
    {
      photoPage = this.listPresenter.getListDelegate().getPhotoPage();
    }
    FullScreenActivityParams params = FullScreenActivityParams.buildParamsFromList(dynamicsItem, entity.list, this.feedType, photoPage, index, count, dynamicsVideoList);
    // Topic settings are copied only for feed type 9, matching the values initPresenters gave the
    // presenter.
    if (this.feedType == 9) {
      if (this.listPresenter != null)
      {
        params.setTopicContent(this.listPresenter.getTopicContent());
        params.setFilterType(this.listPresenter.getFilterType());
        params.setShowType(this.listPresenter.getShowType());
      }
    }
    if (this.listPresenter != null) {
      params.setHighLightFilter(this.listPresenter.getHighLightFilter());
    }

    FanxingAppFacade.startFullScreenActivity(mContext, dynamicsVideoList, params);
  }

  private void updateItem(DynamicsDetailEntity.DynamicsItem item) {
    if (this.listPresenter != null)
      this.listPresenter.onUpdateItem(item);
  }

  private void handleRedPacket(final DynamicsDetailEntity.DynamicsItem item, final DynamicsDetailEntity.StarInfo starInfo)
  {
    // The outcome of the check arrives through RedPacketCallback; item and starInfo are final so
    // the callback can read them.
    this.redPacketPresenter.checkRedPacket(item.id, item.redPacket.type == 1, item.redPacket.packetId, new RedPacketPresenter.RedPacketCallback()
    {
      @Override
      public void onClaimed()
      {
        // Returns when isHostInvalid reports true, so nothing is opened or shown after that.
        if (DynamicsFragment.this.isHostInvalid())
          return;
        // A packet with any nonzero received, finished or expired flag opens nothing.
        if ((item.redPacket.received != 0) || (item.redPacket.finished != 0) || (item.redPacket.expired != 0))
          return;
        // Type 1 packets go through the comment flow built by DynamicsFeedAdapter.create. Other
        // types open the packet dialog directly, which requires star info.
        if (item.redPacket.type == 1) {
          CommentAction commentAction = DynamicsFeedAdapter.create(item, starInfo);
          if ((commentAction != null) && (DynamicsFragment.this.commentPresenter != null))
            DynamicsFragment.this.commentPresenter.handleCommentAction(commentAction);
        }
        else if (starInfo != null)
          DynamicsFragment.this.redPacketPresenter.openRedPacket(item.id, item.redPacket.packetId, null, starInfo.kugouId, starInfo.userLogo, starInfo.nickName, false, item.commentCnt);
      }

      @Override
      public void onFailed(String message)
      {
        if (DynamicsFragment.this.isHostInvalid())
          return;
        // The item's errorToast is the fallback when the failure message is null or empty.
        FxToast.show((Context) DynamicsFragment.this.getActivity(), TextUtils.isEmpty(message) ? item.redPacket.errorToast : message, 0, 1);
      }
    });
  }

  /**
   * Handles message code 10 by starting the all-highlight activity; no dialog is shown here.
   */
  private void showDialog() {
    FanxingAppFacade.startAllHighLightActivity(this.activity);
  }

  public void enterLiveRoom(DynamicsDetailEntity.DynamicsItem item)
  {
    // Returns quietly when the item or its star info is missing.
    if (item == null)
      return;
    DynamicsDetailEntity.StarInfo starInfo = this.listPresenter.getStarInfo(item);
    if (starInfo == null)
      return;
    Source source = null;
    int refer = 0;
    // Refer is 2110 for feed type 1 and 2111 for type 2, or 0 in either case when
    // AdapterBase.isAppTypeOne. Other types keep refer 0 and a null source.
    if (this.feedType == 1) {
      if (AdapterBase.isAppTypeOne())
        refer = 0;
      else {
        refer = 2110;
      }
      source = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
    } else if (this.feedType == 2) {
      if (AdapterBase.isAppTypeOne())
        refer = 0;
      else
        refer = 2111;
      source = Source.FX_APP_DYNAMIC_HOT_TAB;
    }

    int finalRefer = refer;
    // Content type 3 overrides the feed-based refer with 1301, or 0 under isAppTypeOne. For
    // example, feed type 2 with content type 3 outside type one enters with refer 1301 but keeps
    // the hot-tab source.
    if (item.contentType == 3) {
      if (AdapterBase.isAppTypeOne())
        finalRefer = 0;
      else
        finalRefer = 1301;
    }
    FALiveRoomRouter.obtain().setFAKeySource(source).setLiveRoomListEntity(LiveRoomEntityFactory.create(starInfo.kugouId, starInfo.roomId, "", starInfo.nickName)).setRefer(finalRefer).enter(this.activity);
  }

  public void onAvatarClick(DynamicsDetailEntity.DynamicsItem item)
  {
    if (item == null)
      return;
    DynamicsDetailEntity.StarInfo starInfo = this.listPresenter.getStarInfo(item);
    if (starInfo == null)
      return;
    // An active party room takes priority over any live status and is entered with entry type 18.
    if ((starInfo.partyRoom != null) && (starInfo.partyRoom.isPartting())) {
      MobileLiveRoomListEntity roomEntity = RoomListEntityBuilder.build(starInfo.partyRoom.getRoomId(), "", 2, 0, 0, "");
      roomEntity.setEntryType(18);
      FALiveRoomRouter.obtain().setIsPartyRoom(true).setLiveRoomListEntity(roomEntity).enter(getContext());
    }
    else if ((starInfo.liveStatus == 1) || (starInfo.liveStatus == 2) || (starInfo.liveStatus == 3)) {
      // Live status 1, 2 or 3 enters the star's live room by the same source and refer rules as
      // enterLiveRoom; any other status opens the user info page.
      DynamicEventHelper.onEvent(this.activity, "fx_dynamics_content_avatar_click_enterroom", AppConstants.getDynamicsEventExtra(), item, getEventSource());
      Source source = null;
      int refer = 0;
      if (this.feedType == 1) {
        if (AdapterBase.isAppTypeOne())
          refer = 0;
        else {
          refer = 2110;
        }
        source = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
      } else if (this.feedType == 2) {
        if (AdapterBase.isAppTypeOne())
          refer = 0;
        else
          refer = 2111;
        source = Source.FX_APP_DYNAMIC_HOT_TAB;
      }

      int finalRefer = refer;
      if (item.contentType == 3) {
        if (AdapterBase.isAppTypeOne())
          finalRefer = 0;
        else
          finalRefer = 1301;
      }
      FALiveRoomRouter.obtain().setFAKeySource(source).setLiveRoomListEntity(LiveRoomEntityFactory.create(starInfo.kugouId, starInfo.roomId, "", starInfo.nickName)).setRefer(finalRefer).enter(this.activity);
    } else {
      DynamicEventHelper.onEvent(this.activity, "fx_dynamics_content_avatar_click_enter_userinfo", AppConstants.getDynamicsEventExtra(), item, getEventSource());
      AppFacade.startUserInfoActivity(this.activity, starInfo.userId, 0, false, false);
    }
  }

  private int getEventSource() {
    // Maps the feed type to the source code sent with the avatar click events.
    return DynamicEventHelper.mapToCode(this.feedType);
  }

  @Override
  public void onUserInfoChanged(UserEntity user)
  {
    // Acts only in highlight mode and only for a non-null user.
    if (isHighLightMode())
      if (user != null)
        onKugouIdChanged(user.getKugouId());
  }

  @Override
  public void onKugouIdChanged(long kugouId)
  {
    // Ignored before initPresenters and for ids of zero or below.
    if ((this.listPresenter != null) && (kugouId > 0L)) {
      this.kugouId = kugouId;
      // Feed types 1 and 2 load for the logged-in session's id whatever id was passed; other types
      // use the passed id.
      this.listPresenter.setKugouId(((this.feedType == 1) || (this.feedType == 2)) ? UserSession.getKugouId() : kugouId);

      // The self page flag is set only for types other than 1 and 2, when logged in and the id
      // matches the session's. For example, type 4 with session id 100 and passed id 100 is a self
      // page; passed id 200 is not.
      this.listPresenter.setSelfPage((this.feedType != 1) && (this.feedType != 2) && (UserSession.isLogin()) && (UserSession.getKugouId() == kugouId));

      // Loads by the same rule as tryLoadData. loadContent still refuses a second load.
      tryLoadData();
      updateLoadingState(getUserVisibleHint());
    }
  }

  @Override
  public void onRefresh()
  {
    // Refresh runs only while shown, and the self page flag is recomputed from the current session
    // first.
    if ((this.isShown) && (this.listPresenter != null)) {
      this.listPresenter.setSelfPage((this.feedType != 1) && (this.feedType != 2) && (UserSession.isLogin()) && (UserSession.getKugouId() == this.kugouId));

      this.listPresenter.refresh(true);
    }
  }

  @Override
  public void onVisibilityChanged(boolean visible)
  {
    super.onVisibilityChanged(visible);
    // A repeat of the same value is ignored, so loading and the comment reload run once per
    // change.
    if (this.isShown == visible)
      return;
    this.isShown = visible;
    if (visible) {
      // Same rule as the shown branch of tryLoadData, now that isShown is true; other feed types
      // do not wait for visibility.
      if (((this.feedType == 1) || (this.feedType == 2) || (this.feedType == 4) || (this.feedType == 9)) && ((this.feedType != 4) || (this.kugouId > 0L)))
      {
        loadContent();
      }
      // Comments reload on each change to visible.
      refreshComments();
    }
    if (this.listPresenter != null) {
      // The presenter hears both changes, and the loading animation follows the new visibility.
      this.listPresenter.setPageVisible(visible);
      updateLoadingState(visible);
    }
  }

  public void refreshComments()
  {
    if (this.commentPresenter != null)
      this.commentPresenter.reloadComments(this.activity);
  }

  @Override
  public void onEventMainThread(UserStateEvent event)
  {
    // Only types 1 and 2 follow the session id; this updates the field, not the presenter.
    if ((this.feedType == 1) || (this.feedType == 2))
      this.kugouId = UserSession.getKugouId();
  }

  public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity event)
  {
    // The reminder is reported only while shown and only for a positive amount.
    if ((!this.isShown) || (event.amount <= 0)) {
      return;
    }

    StatisticsReporter.onEvent(getActivity(), "fx_dynamics_interactive_massages_remind_show", String.valueOf(event.amount));
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Releases the red packet presenter built in initPresenters.
    this.redPacketPresenter.release();
  }

  @Override
  public void onHide()
  {
    // Only feed types 1 and 2 pause their video on hide.
    if ((this.feedType == 1) || (this.feedType == 2))
      if (this.listPresenter != null)
        this.listPresenter.pauseVideo();
  }

  @Override
  public void onShow()
  {
    // Feed types 1, 2 and 3 stop their video here.
    if ((this.feedType == 1) || (this.feedType == 2) || (this.feedType == 3))
      if (this.listPresenter != null)
        this.listPresenter.stopVideo();
  }

  /** The host's top bar was tapped: back to the top of the feed. */
  public void scrollToTop()
  {
    if ((this.listPresenter != null) && (this.listPresenter.getListDelegate() != null)) {
      View list = this.listPresenter.getListDelegate().getListView();
      // Scrolls only when the list view is a RecyclerView.
      if (list instanceof RecyclerView)
        ((RecyclerView) list).scrollToPosition(0);
    }
  }

  /** The host window has focus again (a dialog over it closed): a shown page plays on. */
  public void onWindowFocused()
  {
    if ((this.isShown) && (this.listPresenter != null))
      this.listPresenter.setPageVisible(true);
  }

  public void stopVideo()
  {
    // Does nothing before initPresenters has run.
    if (this.listPresenter != null)
      this.listPresenter.stopVideo();
  }

  /** The topic page's sort bar shows again: the list moves down by its height. */
  public void onHeaderScroll(int maxScroll)
  {
    if ((this.listPresenter != null) && (this.listPresenter.getListDelegate() != null))
      this.listPresenter.getListDelegate().getListView().scrollBy(0, -maxScroll);
  }

  public void setTabIndex(int tabIndex)
  {
    // Forwarded to the presenter; does nothing before initPresenters has run.
    if (this.listPresenter != null)
      this.listPresenter.setTabIndex(tabIndex);
  }
}
