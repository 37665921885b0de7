/*
 * Shows a live-room panel listing the members of the star's team page by page, with the viewer's
 * own membership card and buttons that open H5 pages. show() builds the views and the list
 * controller once, then refreshHeader applies the night or day theme and starts the first load.
 * MemberListController.onLoad requests a page from AbsStarApi, and its callback appends to
 * members, sets hasMore and fills the title, adapter and own card. The scroll listener, onResume,
 * refreshHeader and matching socket messages share pageIndex, members, hasMore and loading. Every
 * full reload resets pageIndex to 1 and clears members before loading, so pages never pile onto
 * stale data.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.spacemarines;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.constant.ActionGuard;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.helper.PanelSizeHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter.SpaceMarinesMemberAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyMarinesH5Manager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMarinesOpenMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucySpaceMarinesMemberEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.widget.ShadowLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Acts as both the click handler for the four header buttons and the socket listener registered by
 * subscribeRoom.
 */
public class SpaceMarinesMemberDialog extends LiveRoomDelegate implements View.OnClickListener, SocketMessageListener2 {
   private ImageView avatarView;
   private TextView titleView;
   private ImageView helpButton;
   private RecyclerView memberList;
   private TextView openButton;
   private SpaceMarinesMemberAdapter adapter;
   private android.view.View divider;
   private FixLinearLayoutManager layoutManager;
   private android.support.constraint.ConstraintLayout headerLayout;
   private TextView rankView;
   private ImageView memberAvatar;
   private ImageView avatarTypeIcon;
   private TextView nicknameView;
   private ImageView levelIcon;
   private TextView plateView;
   private TextView expireView;
   private TextView renewButton;
   private TextView guideButton;
   private android.widget.LinearLayout emptyLayout;
   private ShadowLayout memberInfoLayout;
   /**
    * Prefix of the title text; it stays "" until refreshHeader sets it, and the load callback
    * appends the total count to it.
    */
   private String ownerName = "";
   /**
    * Created on the first show() after initViews, because it attaches to contentView; null before
    * that, which the reload paths check for.
    */
   private MemberListController listController;
   private DrawableCache iconLoader;

   /**
    * 1-based page number sent to the API; the scroll listener increments it and each full reload
    * puts it back to 1.
    */
   private int pageIndex = 1;
   private int pageSize = 30;
   /**
    * True only while fewer members have arrived than the server's totalNum; it gates the
    * scroll-triggered next page.
    */
   private boolean hasMore = false;
   /**
    * Rows from every page loaded since the last reset; the adapter is always given this whole
    * list.
    */
   private ArrayList<KucySpaceMarinesMemberEntity.MemberEntity> members = new ArrayList<>();
   /**
    * Set in onLoad and cleared by the callbacks, so a scroll cannot request the next page while
    * one is in flight.
    */
   private boolean loading = false;
    private LiveRoomType roomType;
   /**
    * Level from the viewer's own card, passed to the renew page; it keeps its previous value when
    * no card is shown.
    */
   private int starTeamLevel;

   public SpaceMarinesMemberDialog(Activity activity, MediaContext mediaContext, LiveRoomType roomType) {
      super(activity, mediaContext);
      
      this.roomType = roomType;

   }
   @Override
        public void onResume() {
            super.onResume();
             if (this.listController != null) {
                this.pageIndex = 1;
                this.members.clear();
                this.listController.refresh();
                }
    }
   @Override
   protected View getContentView() {
      // Null until the first show() inflates the layout.
      return this.contentView;
   }

   public void show() {
      // Views and the list controller are built only on the first show; later calls reuse them and
      // only rebuild the dialog.
      if (this.contentView == null) {
         this.initViews();
         this.setupListController();
      }

      this.dialog = this.buildDialog(DisplayUtils.getScreenWidth((Context) this.activity), PanelSizeHelper.getPanelHeight(), true, true);
      // Releases the list controller when the dialog closes; a later show() reuses the same
      // controller and reloads through refreshHeader.
      this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialogInterface) {
            if (SpaceMarinesMemberDialog.this.listController != null) {
               SpaceMarinesMemberDialog.this.listController.release();
            }

         }
      });
      // Runs before the dialog appears so that the theme, the title and the first page request are
      // already set.
      this.refreshHeader();
      this.dialog.show();
      LiveRoomEventLogger.logLiveRoomEvent(this.activity, "fx_virtual_spacemarines_memberpage_show", "", "");
   }

   private void initViews() {
      // Every view lookup below depends on this layout, so this must run before any of them.
      this.contentView = View.inflate(this.activity, ResourceIds.LayoutIds.kucy_space_marines_member_dialog, null);
      this.avatarView = (ImageView)this.contentView.findViewById(ResourceIds.IdRes.star_avatar);
      this.titleView = (TextView)this.contentView.findViewById(ResourceIds.IdRes.title);
      this.helpButton = (ImageView)this.contentView.findViewById(ResourceIds.IdRes.help_button);
      this.memberList = (RecyclerView)this.contentView.findViewById(ResourceIds.IdRes.member_list);
      this.adapter = new SpaceMarinesMemberAdapter(this.getContext(),roomType);
      this.layoutManager = new FixLinearLayoutManager(this.getActivity());
      this.memberList.setLayoutManager(this.layoutManager);
      this.memberList.setAdapter(this.adapter);
      this.openButton = (TextView)this.contentView.findViewById(ResourceIds.IdRes.open_button);
      
      this.headerLayout = (android.support.constraint.ConstraintLayout)this.contentView.findViewById(ResourceIds.IdRes.header_layout);
      this.rankView = (TextView)this.contentView.findViewById(ResourceIds.IdRes.rank);
      this.memberAvatar = (ImageView)this.contentView.findViewById(ResourceIds.IdRes.member_avatar);
      this.avatarTypeIcon = (ImageView)this.contentView.findViewById(ResourceIds.IdRes.avatar_type_icon);
      this.nicknameView = (TextView)this.contentView.findViewById(ResourceIds.IdRes.nickname);
      this.levelIcon = (ImageView)this.contentView.findViewById(ResourceIds.IdRes.level_icon);
      this.plateView = (TextView)this.contentView.findViewById(ResourceIds.IdRes.plate);
      this.expireView = (TextView)this.contentView.findViewById(ResourceIds.IdRes.expire_time);
      this.renewButton = (TextView)this.contentView.findViewById(ResourceIds.IdRes.renew_button);
      this.guideButton = (TextView)this.contentView.findViewById(ResourceIds.IdRes.guide_button);
      this.emptyLayout = (android.widget.LinearLayout)this.contentView.findViewById(ResourceIds.IdRes.empty_layout);
      this.memberInfoLayout = (ShadowLayout)this.contentView.findViewById(ResourceIds.IdRes.member_info_layout);
	   this.divider = this.contentView.findViewById(ResourceIds.IdRes.divider);
      this.helpButton.setOnClickListener(this);
      this.openButton.setOnClickListener(this);
      this.renewButton.setOnClickListener(this);
      this.guideButton.setOnClickListener(this);
      // Shared cache that showMyStarTeam reads level icons from.
      this.iconLoader = DrawableCache.getInstance(this.getContext());
      // 添加滚动监听，实现分页加载
      this.memberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // With nothing loaded there is no bottom to reach, so no page request is made.
            if (members.isEmpty()) {
               return;
            }
                  
            try {
               if (layoutManager != null && listController != null) {
                  int totalItemCount = layoutManager.getItemCount();
                  int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                  
                  // 检查是否滑动到了底部，且还有更多数据可加载
                  if (!loading && hasMore && totalItemCount >= 1 && lastVisibleItemPosition >= totalItemCount - 1) {
                     pageIndex++;
                     listController.loadData(false);
                  }
               }
            } catch (Exception e) {
               // 忽略异常
            }
         }
         
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
         }
      });
      
      // 添加点击事件
      this.adapter.setOnMemberClickListener(new SpaceMarinesMemberAdapter.OnMemberClickListener() {
         @Override
         public void onMemberClick(long userId, long kugouId) {
            // Only rows with a positive userId react; the entity carries both ids in message 700,
            // and the panel closes afterward.
            if(userId>0){
               MobileViewerEntity entity = new MobileViewerEntity();

               entity.userId = userId;
               entity.kugouId = kugouId;

               SpaceMarinesMemberDialog.this.sendMessage(MessageFactory.create(700, entity));
              if(dialog!=null)dialog.dismiss();
            }
         }
      });
   }

   private void refreshHeader() {
      // 背景
      this.contentView.setBackgroundResource(NightModeManager.getInstance().isNightMode() ? ResourceIds.DrawableRes.bg_dialog_night : ResourceIds.DrawableRes.bg_dialog_day);
      this.titleView.setTextColor(NightModeManager.getInstance().isNightMode() ?getResources().getColor( ResourceIds.ColorRes.text_night ):getResources().getColor( ResourceIds.ColorRes.text_day));
      this.headerLayout.setBackgroundResource(NightModeManager.getInstance().isNightMode() ?ResourceIds.DrawableRes.bg_header_night : ResourceIds.DrawableRes.bg_header_day);
      this.nicknameView.setTextColor(NightModeManager.getInstance().isNightMode() ?getResources().getColor( ResourceIds.ColorRes.text_night ):getResources().getColor( ResourceIds.ColorRes.text_day ));
      this.emptyLayout.setBackgroundResource(NightModeManager.getInstance().isNightMode() ?ResourceIds.ColorRes.empty_bg_night:ResourceIds.ColorRes.empty_bg_day);
      this.divider.setBackgroundResource(NightModeManager.getInstance().isNightMode() ?ResourceIds.ColorRes.divider_night:ResourceIds.ColorRes.divider_day);
      // 设置头像
      ImageLoader.with(this.getContext())
         .newRequest()
         .load(ImageUrlHelper.buildUrl(ImageUrlUtils.format(LiveRoomConfig.getStarAvatar()), ""))
         .placeholder(ResourceIds.DrawableRes.default_avatar)
         .into(this.avatarView);
      // Holds an avatar URL, not an id: the current user's avatar in STAR rooms, otherwise the
      // star's avatar from room config.
      String strKugouId;
      if(this.roomType== LiveRoomType.STAR){
         // In a STAR room without user info, ownerName keeps its previous value and the avatar URL
         // is "".
         if(UserSession.getUserInfo()!=null){
            this.ownerName = UserSession.getUserInfo().getNickName();
            strKugouId =   UserSession.getAvatarUrl();
         }else{
            strKugouId = "";
         }
      }else{
         this.ownerName = LiveRoomConfig.getStarNickName();
         strKugouId =  LiveRoomConfig.getStarAvatar();
      }
     
      ImageLoader.with(this.getContext())
      .newRequest()
      .load(ImageUrlHelper.buildUrl(ImageUrlUtils.format(strKugouId), ""))
      .placeholder(ResourceIds.DrawableRes.default_avatar)
      .into(this.avatarView);
      this.titleView.setText(this.ownerName + "");
      // Starts a fresh first-page load on every show; it is skipped only if the controller does
      // not exist.
      if (this.listController != null) {
         this.pageIndex = 1;
         this.members.clear();
         this.listController.loadData(true);
      }

   }

   private void showMyStarTeam(KucySpaceMarinesMemberEntity.MemberEntity myStarTeam){
      //星际模式下，不显示当前用户信息
      if(this.roomType== LiveRoomType.STAR){
         this.emptyLayout.setVisibility(View.GONE);
         this.memberInfoLayout.setVisibility(View.GONE);
         return;
      }
      // A missing card, or an endTime that formats to an empty string, counts as not being a
      // member, and the empty hint is shown instead.
      if(myStarTeam==null|| TextUtils.isEmpty(DateUtils.formatDate(myStarTeam.endTime))){
         this.emptyLayout.setVisibility(View.VISIBLE);
         this.memberInfoLayout.setVisibility(View.GONE);
      }else{
         this.starTeamLevel = myStarTeam.starTeamLevel;
         this.emptyLayout.setVisibility(View.GONE);
         this.memberInfoLayout.setVisibility(View.VISIBLE);
         // The rank and expiry are concatenated with "" to turn a number and the formatted date
         // into text.
         this.rankView.setText(""+myStarTeam.rankId);
         ImageLoader.with(this.getContext())
         .newRequest()
         .load(ImageUrlHelper.buildUrl(ImageUrlUtils.format(myStarTeam.avatar), ""))
         .placeholder(ResourceIds.DrawableRes.default_avatar)
         .into(this.memberAvatar);
         this.nicknameView.setText(myStarTeam.nickName);
         this.expireView.setText(""+ DateUtils.formatDate(myStarTeam.endTime));
         Drawable drawable = this.iconLoader.getDrawable(KucyBadgeLoader.getLevelIconKey(myStarTeam.kcyLevel));
         // When the cache has no icon for this level, the view keeps whatever drawable it held
         // before.
         if (drawable != null && this.levelIcon != null) {    
            this.levelIcon.setImageDrawable(drawable);
         }
         // Cleared first so that an old plate does not stay visible while the span is built.
         this.plateView.setText("");
         
         final long timestamp =System.currentTimeMillis();
         // Tags the view with this request's time. If a later showMyStarTeam call retags it before
         // this span arrives, the check in onSpanReady drops the older result, so only the newest
         // plate is drawn.
         this.plateView.setTag(ResourceIds.IdRes.tag_request_time, timestamp);
         FansPlateSpanHelper.showFansPlateWithFlag(this.getContext(), myStarTeam.plateId, myStarTeam.intimacyLevel,myStarTeam.starTeamLevel, myStarTeam.plateName,true, new FansPlateSpanHelper.SpanCallback() {
            @Override
             public void onSpanReady(SpannableStringBuilder span) {
               // With no tag set, the span is applied without the comparison.
               if (plateView.getTag(ResourceIds.IdRes.tag_request_time) != null) {
                  long currentViewTimestamp = (Long)plateView.getTag(ResourceIds.IdRes.tag_request_time);
                  if (timestamp != currentViewTimestamp) {
                     Logger.log("new_fans", "ViewerListAdapter: onResult: tag不一致");                
                     return;
                  }
               }
               plateView.setText(span);
             }
          });
         // The type icon is shown only when a drawable exists for avatarType; otherwise it is
         // hidden, so a previous member's icon does not remain.
         Drawable avatarTypeDrawable = KucyBadgeLoader.getAvatarTypeDrawable(this.getContext(), myStarTeam.avatarType);
         if (avatarTypeDrawable != null) {
            this.avatarTypeIcon.setImageDrawable(avatarTypeDrawable);
            this.avatarTypeIcon.setVisibility(View.VISIBLE);
         } else {
            this.avatarTypeIcon.setVisibility(View.GONE);
         }
      }
      
   }
   // 设置列表控制器
   private void setupListController() {
      
      // Refresh is enabled and lazy loading is disabled in this controller.
      this.listController = new MemberListController(this.getActivity(), true, false);
      this.listController.setRecyclerViewId(ResourceIds.IdRes.member_list);
      // The empty text depends on room type: the STAR room text asks the star to remind fans to
      // buy tickets, and the other text says this star's team has no members.
      this.listController.getEmptyView().setEmptyText( roomType == LiveRoomType.STAR?"你的星际战队暂无成员\n可以提醒粉丝购买船票加入哦~":"当前主播方舟暂无成员");
      this.listController.getEmptyView().setEmptyImageResource(0);
      this.listController.getEmptyView().setTipTextColor(0);
      this.listController.getEmptyView().setPaddingTop(0);
      
      // Needs contentView, which is why show() calls this only after initViews.
      this.listController.attachTo(this.contentView);
   }

   @Override
   public void onClick(View v) {
      // Clicks that the throttle rejects are ignored for every button.
      if(!ClickThrottle.tryAcquire()) return;
   
      int id = v.getId();
      
      // Renew and open both pass the ActionGuard check first and then the room-lock check, and
      // they close the panel only after starting the H5 page. Guide checks only the lock, and help
      // checks neither.
      if(id == ResourceIds.IdRes.renew_button){
         if (ActionGuard.getInstance().intercept(this.getActivity(), this.getResources().getString(ResourceIds.StringRes.restricted_action_tip))) {
            return;
         }
         if(LiveRoomConfig.isRoomLocked()){
            FxToast.show((Context) this.getActivity(), ResourceIds.StringRes.room_locked_tip, 0);
         }else{
            LiveRoomEventLogger.logLiveRoomEvent(this.activity, "fx_virtual_spacemarines_memberpage_renew_click", "", "");
            // Sends the saved starTeamLevel along with the room and user values, using source
            // value "24".
            KucyMarinesH5Manager.skipFansTeamHomePageWithLevel(this.getContext(),RoomStateHelper.getOnlineCount(), RoomStateHelper.getUserId(), RoomStateHelper.getSelfKugouId(), RoomStateHelper.getNickName(), true,starTeamLevel,"24");
            if(dialog!=null)dialog.dismiss();
         }
      }else if(id == ResourceIds.IdRes.guide_button){
         if(LiveRoomConfig.isRoomLocked()){
            FxToast.show((Context) this.getActivity(), ResourceIds.StringRes.room_locked_tip, 0);
         }else{
            KucyMarinesH5Manager.skipTicketsPage(this.getContext());
         }
         
      }else if(id == ResourceIds.IdRes.open_button){
         if (ActionGuard.getInstance().intercept(this.getActivity(), this.getResources().getString(ResourceIds.StringRes.restricted_action_tip))) {
            return;
         }
         if(LiveRoomConfig.isRoomLocked()){
            FxToast.show((Context) this.getActivity(), ResourceIds.StringRes.room_locked_tip, 0);
         }else{
            LiveRoomEventLogger.logLiveRoomEvent(this.activity, "fx_virtual_spacemarines_memberpage_open_click", "", "");
            // Same arguments as renew but without a level, using source value "25".
            KucyMarinesH5Manager.skipFansTeamHomePage(this.getContext(),RoomStateHelper.getOnlineCount(), RoomStateHelper.getUserId(), RoomStateHelper.getSelfKugouId(), RoomStateHelper.getNickName(), true,"25");
            if(dialog!=null)dialog.dismiss();
         }
      }else if(id ==  ResourceIds.IdRes.help_button){
         KucyMarinesH5Manager.skipKucyMarinesIntro(this.getContext(),RoomStateHelper.getOnlineCount(), RoomStateHelper.getUserId(), RoomStateHelper.getSelfKugouId(), RoomStateHelper.getNickName(), true);
      }
   }

   public void subscribeRoom(long roomId) {
      // Registers this dialog with an empty command array; onSocketMessage does its own filtering
      // by cmd.
      SocketManager.subscribe(roomId, true, (SocketMessageListener2) this, new int[0]);
   }

   @Override
   public void onSocketMessage(SocketMessage message) {
      if (message != null) {
         // Messages are processed only when the badge feature is enabled and cmd is one of the two
         // values checked below.
         if (KucyBadgeLoader.isBadgeEnabled()) {
            if (message.cmd == 304413 || message.cmd == 304414) {
               try {
                  // 使用 JsonParser.fromJson 方法，传入类型参数
                  KucyMarinesOpenMsg entity = (KucyMarinesOpenMsg) JsonParser.fromJson(message.body, (Type) KucyMarinesOpenMsg.class);
                  // 检查实体是否有效且属于当前房间
                  if (entity != null && entity.content != null && this.listController != null)
                  {
                     
                     long onlineCount =RoomStateHelper.getOnlineCount();
                     // Reloads only when the message's roomId equals the same RoomStateHelper
                     // value that onLoad sends as roomId, and isHostInvalid returns false. Parse
                     // errors are swallowed, so a malformed body is ignored.
                     if((entity.content.roomId == onlineCount)&&!isHostInvalid()) {
                        // 直接刷新数据
                        this.pageIndex = 1;
                        this.members.clear();
                        this.listController.loadData(true);
                        
                     }
                  }
             } catch (Exception e) {
                  
             }
         }
      }

   }
   }
   @Override
        public void onPause() {
             super.onPause();
    }
        public void onDestroyView() {
    }
   
   // 内部类实现列表控制器
   private class MemberListController extends CommonLoadingPage {
      public MemberListController(Activity activity, boolean enableRefresh, boolean lazyLoad) {
            super(activity, enableRefresh, lazyLoad);
         }

      

      @Override
      protected boolean isEmpty() {
         // The empty state is decided by the adapter contents, not by the latest response.
         return adapter.isEmpty();
      }

      @Override
      protected void onLoad(boolean isRefresh) {
         // The room id and the star's id are read fresh on each load, so every page uses the
         // current room state.
         int roomId = RoomStateHelper.getOnlineCount();
         long starkugouId = RoomStateHelper.getUserId();
         loading = true;
         NetworkCallbacks.RequestCallback<KucySpaceMarinesMemberEntity> callback = new NetworkCallbacks.RequestCallback<KucySpaceMarinesMemberEntity>() {
            @Override
            public void onSuccess(KucySpaceMarinesMemberEntity response) {
               handleResult(response);
            }
            public void handleResult(KucySpaceMarinesMemberEntity response) {
               // Drops results that arrive after the page was destroyed, so views are not touched
               // then.
               if (isDestroyed()) {
                  return;
               }
               
               // All updates below run only for a non-null response, including clearing loading.
               if (response != null) {
                  // 更新分页信息
                  if (response.starTeamList != null && response.starTeamList.size() > 0) {
                     members.addAll(response.starTeamList);

                     // 判断是否还有更多数据
                     if (members.size() < response.totalNum) {
                        hasMore = true;
                     } else {
                        hasMore = false;
                     }
                  } else {
                     hasMore = false;
                  }
                  
                  // 更新标题
                  if (response.totalNum > 0) {
                     // For example, an owner named Nova with totalNum 45 gets the title
                     // "Nova(45)"; a zero or negative total shows the bare name.
                     titleView.setText(ownerName + "(" + response.totalNum + ")");
                  } else {
                     titleView.setText(ownerName + "" );   
                  }
                  adapter.setMembers(members);
                  // The cache flag comes from the controller, so cached and network results can be
                  // displayed differently.
                  showContent(isFromCache(),DisplayUtils.getStatusFlag());
                  // The own card is refreshed from every page response, not only from the first
                  // page.
                  showMyStarTeam(response.myStarTeam);
                  loading = false;
               }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
               if (isDestroyed()) {
                  return;
               }
               // Shows the failure state with the server's code and message, then allows scroll
               // loading again.
               showFail(isFromCache(), errorCode, msg);
               loading = false;
            }

            @Override
            public void onNetworkError() {
               if (isDestroyed()) {
                  return;
               }
               // Unlike onFail, this path passes no cache flag.
               showNetworkError();
               loading = false;
            }
         };
   
         // Logged-in viewers outside STAR rooms use the authorized request; STAR rooms and
         // logged-out users use the plain one. Both take the same page arguments.
         if(roomType != LiveRoomType.STAR && UserSession.isLogin()){
            AbsStarApi.requestTeamMembersAuthorized(starkugouId, pageIndex, pageSize,roomId,  callback);
         }else{
            AbsStarApi.requestTeamMembers(starkugouId, pageIndex, pageSize,roomId,  callback);
         }
         
      }
   }
}
