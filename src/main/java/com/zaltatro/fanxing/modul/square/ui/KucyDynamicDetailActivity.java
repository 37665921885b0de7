/*
 * Shows the detail page of a single dynamic post: a header list holding the post, and a sticky tab
 * bar over a two-page pager with a likes page and a comments page. A title bar switches between a
 * plain title and the author's avatar, name and follow button as the page scrolls. onCreate reads
 * the user id, post id and post JSON from the intent, builds the views, binds whatever the intent
 * carried, and then asks the server for fresh detail. A successful detail replaces dynamicItem,
 * rebinds the header and tab counts, and loads the follow state. Event-bus handlers keep the
 * follow button and the like and comment counts in step with actions taken on other pages. Tab
 * titles show new counts when the tab layout is re-attached to the pager.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.JumpHelper;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.UserLogoUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateApi;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.FxSmartScrollView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.NestedScrollView;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.modul.square.SquareConstants;
import com.zaltatro.fanxing.modul.square.adapter.KucyDynamicHeadAdapter;
import com.zaltatro.fanxing.modul.square.event.DynamicEvent;
import com.zaltatro.fanxing.modul.square.helper.SquareReportHelper;
import com.zaltatro.fanxing.modul.square.util.SquareFollowHelper;
import com.zaltatro.fanxing.modul.square.helper.SquareStatistics;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicItem;
import com.zaltatro.fanxing.modul.square.util.JsonUtils;
import com.zaltatro.fanxing.modul.square.util.SquareViewUtils;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(
   id=664937724
)
public class KucyDynamicDetailActivity extends BaseUIActivity implements View.OnClickListener {
   private RecyclerView headRecyclerView;
   private KucyDynamicHeadAdapter headAdapter;
   private FxSmartScrollView scrollView;
   private TabItem likeTab;
   private TabItem commentTab;
   private CustomViewPager viewPager;
   private KucyDynamicDetailActivity.DetailPagerAdapter pagerAdapter;
   private SmartTabLayout tabLayout;
   /**
    * Used both as the comment tab's type and as the page opened first, so the pager starts on
    * position 1 (comments) and not on position 0 (likes).
    */
   private int defaultTab = 1;
   /**
    * Read from the intent and 0 when the extra is absent; with 0 the follow button stays hidden,
    * because both visibility rules require userId > 0.
    */
   public long userId;
   public long itemId;
   /**
    * Starts as the intent's parsed copy and is replaced by the server result. Every refresh method
    * returns early while it is null.
    */
   public KucyDynamicItem dynamicItem;
   /**
    * The same list instance is handed to KucyDynamicHeadAdapter, so adding the intent item here
    * before initViews makes the header show it at once. The type 3 event handler reads the first
    * element's commentCnt from it.
    */
   protected List<KucyDynamicItem> items = new ArrayList<>();
   /**
    * List order fixes the pager positions: index 0 is the likes tab and index 1 is the comments
    * tab. DetailPagerAdapter.getCount returns its size, which gives two pages.
    */
   private List<KucyDynamicDetailActivity.TabItem> tabs = new ArrayList<>();
   public View titleNormalView;
   public View userInfoView;
   public RoundedImageView avatarView;
   public TextView nameView;
   public TextView followButton;
   public View topLeftButton;
   public ImageView reportButton;
   public TextView titleTextView;
   /**
    * Allows the swipe-back gesture only while page 0 (likes) is selected, and turns it off on
    * every other page.
    */
   private ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
         super.onPageSelected(position);
         if (position == 0) {
            KucyDynamicDetailActivity.this.setSwipeBackEnabled(true);
         } else {
            KucyDynamicDetailActivity.this.setSwipeBackEnabled(false);
         }

      }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ContainerLayout containerLayout = new ContainerLayout(this);
      containerLayout.setActivity(this);
      containerLayout.setFitsSystemWindows(true);
      // The JSON extra may be absent or fail to parse. When fromJson yields null, the header
      // starts empty and only the server detail fills it.
      this.setContentView(com.zaltatro.fanxing.R.layout.fa_kucy_square_dynamic_detail_activity);
      this.userId = this.getIntent().getLongExtra(SquareConstants.EXTRA_USER_ID, 0L);
      this.itemId = this.getIntent().getLongExtra(SquareConstants.EXTRA_DYNAMIC_ID, 0L);
      this.dynamicItem = JsonUtil.fromJson(this.getIntent().getStringExtra(SquareConstants.EXTRA_DYNAMIC_JSON), KucyDynamicItem.class);
      if (this.dynamicItem != null) {
         this.items.add(this.dynamicItem);
      }

      // initViews must run first, because refreshViews uses the tabs, tab layout and header views
      // it creates. loadDetail then replaces the intent copy with server data.
      this.initViews();
      this.refreshViews();
      this.loadDetail();
   }

   @Override
   public void onDestroy() {
      EventBusHelper.getDefault().unregister(this);
      // The adapter's detach hook is called by hand before super.onDestroy, while both the adapter
      // and the RecyclerView are still referenced.
      if (this.headAdapter != null && this.headRecyclerView != null) {
         this.headAdapter.onDetachedFromRecyclerView(this.headRecyclerView);
      }

      super.onDestroy();
   }

   private void initViews() {
      // Moves the root layout down by the status bar height. The base title bar is hidden, and
      // this layout's own title views are used in its place.
      this.applyTopMargin(this.findView(com.zaltatro.fanxing.R.id.fa_kucy_root_layout));
      if (this.getTitleBar() != null) {
         this.getTitleBar().setVisibility(View.GONE);
      }

      this.topLeftButton = this.findView(com.zaltatro.fanxing.R.id.fa_top_left_image, this);
      this.userInfoView = this.findViewById(com.zaltatro.fanxing.R.id.fa_kucy_square_detail_user_info);
      this.followButton = (TextView)this.findView(com.zaltatro.fanxing.R.id.fa_kucy_square_detail_base_follow, this);
      this.titleNormalView = this.findViewById(com.zaltatro.fanxing.R.id.fa_kucy_dynamic_detail_title_normal);
      this.titleTextView = (TextView)this.findViewById(com.zaltatro.fanxing.R.id.fa_kucy_dynamic_detail_title_tv);
      this.reportButton = (ImageView)this.findView(com.zaltatro.fanxing.R.id.fa_kucy_dynamic_detail_title_report, this);
      this.avatarView = (RoundedImageView)this.findView(com.zaltatro.fanxing.R.id.fa_kucy_square_base_avatar, this);
      this.nameView = (TextView)this.findView(com.zaltatro.fanxing.R.id.fa_kucy_square_base_name, this);
      this.headRecyclerView = (RecyclerView)this.findViewById(com.zaltatro.fanxing.R.id.fa_kucy_dynamic_headview);
      // With no item animator, header rebinds from notifyDataSetChanged and setItem apply without
      // change animations.
      this.headRecyclerView.setLayoutManager(new LinearLayoutManager(this.getAppContext()));
      this.headRecyclerView.setItemAnimator(null);
      this.headAdapter = new KucyDynamicHeadAdapter(this.getAppContext(), this.items, 5);
      this.headRecyclerView.setAdapter(this.headAdapter);
      // Tab types are 0 and defaultTab (1), matching their pager positions. Counts start at 0
      // until refreshLikeCount and refreshCommentCount set them.
      this.likeTab = new KucyDynamicDetailActivity.TabItem(0, "赞");
      this.tabs.add(this.likeTab);
      this.commentTab = new KucyDynamicDetailActivity.TabItem(this.defaultTab, "评论");
      this.tabs.add(this.commentTab);
      this.scrollView = (FxSmartScrollView)this.findViewById(com.zaltatro.fanxing.R.id.fa_dynamic_nestedscroll);
      this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
         @Override
         public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Near the top the dynamic title is shown; further down the author bar replaces it
            if (scrollY < DensityUtils.dip2px(KucyDynamicDetailActivity.this.getAppContext(), 60.0F)) {
               SquareViewUtils.show(KucyDynamicDetailActivity.this.titleNormalView);
               SquareViewUtils.hide(new View[]{KucyDynamicDetailActivity.this.userInfoView, KucyDynamicDetailActivity.this.followButton});
            } else {
               SquareViewUtils.hide(new View[]{KucyDynamicDetailActivity.this.titleNormalView});
               SquareViewUtils.show(KucyDynamicDetailActivity.this.userInfoView);
               // The follow button appears in the scrolled state only for a known author (userId >
               // 0) who is not the current user, with the post loaded and dynamicItem.isFollow ==
               // 0.
               SquareViewUtils.setVisible(KucyDynamicDetailActivity.this.userId > 0L && KucyDynamicDetailActivity.this.userId != UserManager.getUserId() && KucyDynamicDetailActivity.this.dynamicItem != null && KucyDynamicDetailActivity.this.dynamicItem.isFollow == 0, new View[]{KucyDynamicDetailActivity.this.followButton});
            }

            // Recomputed on every scroll, since the sticky offset is the header's current bottom
            // edge.
            KucyDynamicDetailActivity.this.updateStickyOffset();
         }
      });
      this.viewPager = (CustomViewPager)this.findViewById(com.zaltatro.fanxing.R.id.fa_stickynav_viewpage);
      this.pagerAdapter = new KucyDynamicDetailActivity.DetailPagerAdapter(this.getSupportFragmentManager());
      // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
      // recreate them.
      this.viewPager.setOffscreenPageLimit(2);
      this.viewPager.setAdapter(this.pagerAdapter);
      // Runs on the first layout pass, when tabLayout (assigned a few lines below) and all
      // measured heights exist.
      this.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            if (KucyDynamicDetailActivity.this.scrollView != null && KucyDynamicDetailActivity.this.tabLayout != null) {
               int scrollHeight = KucyDynamicDetailActivity.this.scrollView.getMeasuredHeight();
               int tabHeight = KucyDynamicDetailActivity.this.tabLayout.getMeasuredHeight();
               // Fits the pager below the sticky tabs. For example, a scroll view of 1800 px, tabs
               // of 120 px and 10 dp at density 3 (30 px) give 1800 - 120 - 30 = 1650 px.
               KucyDynamicDetailActivity.this.viewPager.getLayoutParams().height = scrollHeight - tabHeight - DensityUtils.dip2px(KucyDynamicDetailActivity.this.getAppContext(), 10.0F);
               KucyDynamicDetailActivity.this.updateStickyOffset();
            }

            // Removed after the first call, so the height is computed once. If scrollView or
            // tabLayout were null on that pass, the height is never set.
            KucyDynamicDetailActivity.this.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         }
      });
      this.pagerAdapter.notifyDataSetChanged();
      this.tabLayout = (SmartTabLayout)this.findViewById(com.zaltatro.fanxing.R.id.fa_stickynav_nva);
      this.tabLayout.setViewPager(this.viewPager);
      this.tabLayout.setTabViewSelectTextBold(true);
      this.tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
         @Override
         public void onTabClicked(int position) {
            // The 50 ms delay lets the click's page switch go through before the sticky offset is
            // measured again.
            KucyDynamicDetailActivity.this.tabLayout.postDelayed(new Runnable() {
               @Override
               public void run() {
                  KucyDynamicDetailActivity.this.updateStickyOffset();
               }
            }, 50L);
         }
      });
      this.tabLayout.setOnPageChangeListener(this.pageListener);
      this.viewPager.setCurrentItem(this.defaultTab);
   }

   private void loadDetail() {
      // The callback's methods call each other through the anonymous class's this; only the
      // activity's state is reached through KucyDynamicDetailActivity.this.
      KucyApi.getDynamicDetail(this.userId, this.itemId, SquareStatistics.getStatisticsKey(), new ApiCallback() {
         @Override
         public void onSuccess(Object result) {
            this.handleDetail((KucyDynamicItem)result);
         }

         @Override
         public void onFail(Integer errorCode, String errorMessage) {
            // Skips every toast and finish once the activity is finishing, since the reply can
            // arrive after the user has left.
            if (!KucyDynamicDetailActivity.this.isActivityFinished()) {
               // 112006: the dynamic has been deleted, close the page shortly after the toast
               if (errorCode.intValue() == 112006) {
                  if (!TextUtils.isEmpty(errorMessage)) {
                     FxToast.show((Context)KucyDynamicDetailActivity.this, (CharSequence)errorMessage, 1);
                  } else {
                     FxToast.show((Context)KucyDynamicDetailActivity.this, "该动态已删除", 1);
                  }

                  // Waits 1000 ms before finishing, so the toast appears before the page closes.
                  ThreadHelper.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        KucyDynamicDetailActivity.this.finish();
                     }
                  }, 1000L);
               } else {
                  // For any other error code the page stays open on the intent's copy of the post.
                  // A toast shows only when the server sent a message.
                  if (!TextUtils.isEmpty(errorMessage)) {
                     FxToast.show((Context)KucyDynamicDetailActivity.this, (CharSequence)errorMessage, 1);
                  }

               }
            }
         }

         @Override
         public void onNetworkError() {
            if (!KucyDynamicDetailActivity.this.isActivityFinished()) {
               FxToast.show((Context)KucyDynamicDetailActivity.this, "网络异常，操作失败", 1);
            }
         }

         public void handleDetail(KucyDynamicItem item) {
            if (!KucyDynamicDetailActivity.this.isActivityFinished()) {
               // A null result leaves the intent's copy and the current views untouched.
               if (item == null) {
                  return;
               }

               JsonUtils.cacheDynamic(item);
               KucyDynamicDetailActivity.this.dynamicItem = item;
               // The shared list is cleared before the new item goes to the adapter through
               // setItem. The header then shows only the server copy.
               KucyDynamicDetailActivity.this.items.clear();
               KucyDynamicDetailActivity.this.headAdapter.setItem(KucyDynamicDetailActivity.this.dynamicItem);
               KucyDynamicDetailActivity.this.refreshViews();
               // Follow state is fetched only after the detail succeeds, so the button reflects
               // the server and not the isFollow carried in the intent JSON.
               KucyDynamicDetailActivity.this.loadFollowState();
            }
         }
      });
   }

   @Override
   public void onPageRefresh() {
      super.onPageRefresh();
      // Follow state is reloaded on each page refresh, since the user may have followed or logged
      // in elsewhere.
      this.loadFollowState();
   }

   private void loadFollowState() {
      // Logged-out users never see the follow button, and no request is sent.
      if (!UserManager.isLogin()) {
         SquareViewUtils.hide(new View[]{this.followButton});
      } else {
         (new FollowStateApi()).requestFollowState(this.userId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
               this.handleFollowState((FollowEntity)result);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
               SquareViewUtils.hide(new View[]{KucyDynamicDetailActivity.this.followButton});
            }

            @Override
            public void onNetworkError() {
               SquareViewUtils.hide(new View[]{KucyDynamicDetailActivity.this.followButton});
            }

            public void handleFollowState(FollowEntity entity) {
               // Unlike bindHeader, this rule does not test userId > 0. It hides the button when
               // already following or when the author is the current user.
               boolean showFollow = entity.isFollow == 0 && KucyDynamicDetailActivity.this.userId != UserManager.getUserId();
               if (KucyDynamicDetailActivity.this.dynamicItem != null && KucyDynamicDetailActivity.this.headAdapter != null) {
                  // Copying isFollow into dynamicItem keeps the header and the scroll listener's
                  // visibility rule in agreement with the server.
                  KucyDynamicDetailActivity.this.dynamicItem.isFollow = entity.isFollow;
                  KucyDynamicDetailActivity.this.headAdapter.notifyDataSetChanged();
               }

               SquareViewUtils.setVisible(showFollow, new View[]{KucyDynamicDetailActivity.this.followButton});
            }
         });
      }
   }

   /**
    * Rebinds the author views, then both tab counts. Each count method posts its own tab-layout
    * refresh.
    */
   private void refreshViews() {
      this.bindHeader();
      this.refreshCommentCount();
      this.refreshLikeCount();
   }

   private void bindHeader() {
      if (this.dynamicItem != null) {
         SquareViewUtils.setVisible(this.userId > 0L && this.userId != UserManager.getUserId() && this.dynamicItem.isFollow == 0, new View[]{this.followButton});
         // The report button needs the Kucy feature switch on, an author other than the current
         // user (compared by kugouId), and an item of type 1.
         SquareViewUtils.setVisible(AppConstants.isKucyEnabled() && this.dynamicItem.kugouId != UserManager.getUserId() && this.dynamicItem.type == 1, new View[]{this.reportButton});
         // Loads an 85x85 thumbnail of the author's logo, cropped to a circle, with the default
         // avatar as placeholder.
         FaImageLoader.with(this).load(ImageUrlHelper.getThumbUrl(UserLogoUtils.getLogoUrl(this.dynamicItem.userLogo), "85x85")).placeholder(com.zaltatro.fanxing.R.drawable.fa_default_user_circle).circleCrop().into(this.avatarView);
         if (!TextUtils.isEmpty(this.dynamicItem.nickname)) {
            this.nameView.setText(this.dynamicItem.nickname);
         } else {
            // Cleared explicitly, so a rebind after the server detail does not leave earlier text
            // when the nickname is empty.
            this.nameView.setText("");
         }

      }
   }

   private void applyTopMargin(View view) {
      int statusBarHeight = DensityUtils.getStatusBarHeight(this.getAppContext());
      // The cast requires the view's parent to use margin layout params; any other kind throws
      // ClassCastException.
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
      layoutParams.topMargin = statusBarHeight;
      view.setLayoutParams(layoutParams);
   }

   public void refreshCommentCount() {
      if (this.dynamicItem != null) {
         if (this.commentTab != null) {
            this.commentTab.setCount(this.dynamicItem.commentCnt);
            if (this.tabLayout != null) {
               // Posting defers the title rebuild to the next UI-loop turn, after the count has
               // been stored. When called from refreshViews, this and refreshLikeCount each post
               // one rebuild.
               this.tabLayout.post(new Runnable() {
                  @Override
                  public void run() {
                     KucyDynamicDetailActivity.this.refreshTabLayout();
                  }
               });
            }
         }

      }
   }

   public void refreshLikeCount() {
      if (this.dynamicItem != null) {
         if (this.likeTab != null) {
            this.likeTab.setCount(this.dynamicItem.likeCnt);
            if (this.tabLayout != null) {
               this.tabLayout.post(new Runnable() {
                  @Override
                  public void run() {
                     KucyDynamicDetailActivity.this.refreshTabLayout();
                  }
               });
            }
         }

      }
   }

   /**
    * Re-attaching the pager makes the tab layout read getPageTitle again, so new counts appear.
    * The pager's page-change listeners are cleared first, so each re-attach starts from none.
    */
   private void refreshTabLayout() {
      if (this.tabLayout != null && this.viewPager != null) {
         this.viewPager.clearOnPageChangeListeners();
         this.tabLayout.setViewPager(this.viewPager);
      }

   }

   private void updateStickyOffset() {
      if (this.scrollView != null && this.headRecyclerView != null) {
         // getBottom is measured in the header's parent coordinates. The scroll view uses it as
         // the offset at which the tab bar sticks.
         int bottom = this.headRecyclerView.getBottom();
         this.scrollView.setOffsetBottom(bottom);
      }

   }

   @Override
   public void onClick(View view) {
      if (LoginHelper.checkLogin()) {
         if (view.getId() == com.zaltatro.fanxing.R.id.fa_top_left_image) {
            this.finish();
         } else if (view.getId() == com.zaltatro.fanxing.R.id.fa_kucy_square_detail_base_follow) {
            if (!UserManager.isLogin()) {
               JumpHelper.toLogin(this.getAppContext());
               return;
            }

            // Follows the author given by userId. The button itself is not changed in this method.
            SquareFollowHelper.follow(this.getAppContext(), this.userId, true);
         } else if (view.getId() == com.zaltatro.fanxing.R.id.fa_kucy_dynamic_detail_title_report) {
            if (!UserManager.isLogin()) {
               JumpHelper.toLogin(this.getAppContext());
               return;
            }

            // The report page is opened as a URL built from the post id and the author id.
            String reportUrl = SquareReportHelper.buildReportUrl(this.itemId, this.userId);
            JumpHelper.openUrl(this.getAppContext(), reportUrl);
         } else {
            // Avatar and name both open the author's user card.
            if (view.getId() == com.zaltatro.fanxing.R.id.fa_kucy_square_base_avatar || view.getId() == com.zaltatro.fanxing.R.id.fa_kucy_square_base_name) {
               JumpHelper.openUserCard(this.getAppContext(), this.userId);
            }

         }
      }
   }

   /**
    * For events about this author, type 1 hides the button and any other type shows it unless the
    * author is the current user. Follow state is then reloaded for every event, so the server
    * value has the final say.
    */
   public void onEventMainThread(FollowEvent event) {
      if (!this.isActivityFinished()) {
         if (event == null) {
            return;
         }

         if (this.userId == event.userId) {
            if (event.type == 1) {
               SquareViewUtils.hide(new View[]{this.followButton});
            } else {
               SquareViewUtils.setVisible(this.userId != UserManager.getUserId(), new View[]{this.followButton});
            }
         }

         this.loadFollowState();
      }

   }

   /**
    * Types 1 and 9 mark the post liked, type 2 marks it unliked, and type 7 only updates the like
    * count; each stores event.count. Type 8 sets the comment count, and type 4 closes the page.
    * For example, type 2 with count 4 sets like to 0, likeCnt to 4, and the likes tab title to its
    * label plus the formatted 4.
    */
   public void onEventMainThread(DynamicEvent event) {
      if (!this.isActivityFinished()) {
         if (event == null) {
            return;
         }

         int type = event.type;
         if (this.dynamicItem == null) {
            return;
         }

         if (type == 1) {
            this.dynamicItem.like = 1;
            this.dynamicItem.likeCnt = event.count;
            this.refreshLikeCount();
         } else if (type == 9) {
            this.dynamicItem.like = 1;
            this.dynamicItem.likeCnt = event.count;
            this.refreshLikeCount();
         } else if (type == 2) {
            this.dynamicItem.like = 0;
            this.dynamicItem.likeCnt = event.count;
            this.refreshLikeCount();
         } else if (type == 7) {
            this.dynamicItem.likeCnt = event.count;
            this.refreshLikeCount();
         } else if (type == 8) {
            this.dynamicItem.commentCnt = event.count;
            this.refreshCommentCount();
         } else if (type == 3) {
            // Read the comment count from the header item once the adapter has updated it
            ThreadHelper.postDelayed(new Runnable() {
               @Override
               public void run() {
                  // Runs 200 ms later and reads the first header item's comment count, skipping
                  // the update when the list is empty or its first slot is null.
                  if (KucyDynamicDetailActivity.this.items != null && KucyDynamicDetailActivity.this.items.size() > 0 && KucyDynamicDetailActivity.this.items.get(0) != null) {
                     KucyDynamicDetailActivity.this.dynamicItem.commentCnt = KucyDynamicDetailActivity.this.items.get(0).commentCnt;
                     KucyDynamicDetailActivity.this.refreshCommentCount();
                  }

               }
            }, 200L);
         } else if (type == 4) {
            this.finish();
         }

      }
   }

   /**
    * Position 0 builds the likes fragment, and every other position builds the comments fragment;
    * both are built for the same userId and itemId. FragmentPagerAdapter keeps fragments per
    * position, so getItem runs only when a page is first created.
    */
   private class DetailPagerAdapter extends FragmentPagerAdapter {
      public DetailPagerAdapter(FragmentManager fragmentManager) {
         super(fragmentManager);
      }

      @Override
      public Fragment getItem(int position) {
         return (Fragment)(position == 0 ? KucyDynamicLikeFragment.newInstance(KucyDynamicDetailActivity.this.userId, KucyDynamicDetailActivity.this.itemId) : KucyDynamicCommentFragment.newInstance(KucyDynamicDetailActivity.this.userId, KucyDynamicDetailActivity.this.itemId));
      }

      @Override
      public int getCount() {
         return KucyDynamicDetailActivity.this.tabs.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {
         if (KucyDynamicDetailActivity.this.tabs.get(position) != null) {
            // A positive count is appended after a space, formatted by NumberFormatUtils. With a
            // count of 0, the bare label is shown.
            return KucyDynamicDetailActivity.this.tabs.get(position).count > 0L ? KucyDynamicDetailActivity.this.tabs.get(position).title + " " + NumberFormatUtils.formatCount(KucyDynamicDetailActivity.this.tabs.get(position).count) : KucyDynamicDetailActivity.this.tabs.get(position).title;
         } else {
            return "";
         }
      }
   }

   /**
    * Holds a tab's label and the count that getPageTitle appends; count is 0 until setCount is
    * called.
    */
   private static class TabItem {
      int type;
      long count;
      String title;

      public TabItem(int type, String title) {
         this.type = type;
         this.title = title;
      }

      public void setCount(long count) {
         this.count = count;
      }
   }
}
