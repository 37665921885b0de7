/*
 * Builds and drives the comment and like tabs under a dynamics detail header. On the first root
 * view it creates one fragment per tab, wires a scroll view, a view pager and a tab layout, and
 * sizes the pager to the scroll view minus the tabs. The item and sourceType decide which tabs
 * exist and which CommentAction, and so which fragment arguments and reply settings, apply. Page
 * changes update currentPage and tell visibility-aware fragments which page shows. Count updates
 * rebuild the tab titles, and the delegate owns the comment dialog.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.fragment.VisibilityAwareFragment;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.FragmentHelper;
import com.zaltatro.fanxing.allinone.common.helper.callback.ScrollCallback;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.widget.NoScrollViewPager;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.FxSmartScrollView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CommentCountEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.NestedScrollView;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicCommentFragment;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicLikeFragment;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the CommentCallback of the dialog it creates, so onCommentResult below receives that
 * dialog's results.
 */
public class DynamicsViewPageDelegate extends DynamicsBaseDelegate implements CommentInputDialog.CommentCallback {
    private TabPagerAdapter pagerAdapter;
    private List<TabInfo> tabs = new ArrayList<>();
    /**
     * 是否初始化完毕
     */
    private boolean initialized = false;
    /**
     * 当前TAB的index
     */
    private int currentPage = 0;
    /** 评论tab */
    private TabInfo commentTab;    
    private TabInfo likeTab;    
    private FxSmartScrollView scrollView;
    /**ScrollView 的头部 */
    private View headView;
    private NoScrollViewPager viewPager;
    private SmartTabLayout tabLayout;    
    private int scrollOffset = 0;
    private FragmentManager fragmentManager;
    private DynamicsDetailEntity.DynamicsItem dynamicsItem;
    /**
     * Source kind of the item. buildCommentAction maps 1 and 5 to normal, 2 to MV, 3 to short
     * video, 6 to song, 7 to song sheet and 8 to radio; source 3 also drops the like tab.
     */
    private int sourceType;
    private DynamicCommentType commentType;
    private CommentInputDialog commentDialog;
    
    public DynamicsViewPageDelegate(Activity context, FragmentManager fragmentManager, DynamicsDetailEntity.DynamicsItem dynamicsItem, DynamicCommentType type, int selectIndex,
            DynamicsCommentListEntity.DynamicsCommentEntity data, int mSourceType) {
        super(context);
        this.selectedComment = data;
        this.fragmentManager = fragmentManager;
        this.dynamicsItem = dynamicsItem;
        this.commentType = type;
        sourceType = mSourceType;

        // Only 0 and 1 are taken; any other selectIndex leaves the first tab, and setupViews
        // resets 1 to 0 when no like tab exists.
        if (selectIndex == 0) {
            currentPage = 0;
        } else if (selectIndex == 1) {
            currentPage = 1;
        }
        // The dialog needs the activity set by super. Its dismiss listener clears selectedComment,
        // so after any dismiss refreshCommentDialog does nothing.
        commentDialog = new CommentInputDialog(getActivity(), this);
        commentDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                selectedComment = null;
            }
        });        
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * Reopens the dialog as a reply to selectedComment, feeding it the child id, album audio id
     * and child name from the item's CommentAction. It needs a selected comment, the dialog, a
     * non-null action and the item, else nothing happens.
     */
    public void refreshCommentDialog() {
        if(selectedComment != null && commentDialog !=null){
            CommentAction action = buildCommentAction();
            if(action!=null && dynamicsItem != null){
                commentDialog.setSourceFrom(action.childrenid);
                commentDialog.setSourceExtra(action.album_audio_id);
                commentDialog.setSourceTag(action.childrenname);
                commentDialog.openForReply(this.dynamicsItem.kugouId, this.dynamicsItem.id, selectedComment, action.videoId, commentType);
            }

        }

    }
    @Override
    public void setRootView(View view) {
        // Each root view change reaches setupViews, but only the first call builds anything.
        super.setRootView(view);
        this.setupViews();
    }    

    /** The detail page hands its tab area over. */
    public void attachView(View view) {
        setRootView(view);
    }
    
    /**
     * 设置 View
     */
    private void setupViews(){
        // initialized is set before the null check, so a first call with a null root view blocks
        // setup for good.
        if(this.initialized == true){
            return;
        }
        this.initialized= true;

        if(this.rootView == null){
            return;
        }
        
        // Each tab gets its own buildArgs bundle plus its pager index under KEY_PAGE_INDEX. The
        // fragments are created here and handed out by the adapter.
        commentTab = new TabInfo(IDynamicsDetailTab.COMMENT, "\u8bc4\u8bba", DynamicCommentFragment.class, this.buildArgs()); 
        Bundle commentArgs = new Bundle();
        commentArgs.putInt("KEY_PAGE_INDEX", IDynamicsDetailTab.COMMENT);
        if (commentTab.arguments != null)
            commentArgs.putAll(commentTab.arguments);
        commentTab.fragment = Fragment.instantiate(getActivity(), commentTab.fragmentClass.getName(), commentArgs);
        if(this.dynamicsItem!=null  ){
            commentTab.setCount(this.dynamicsItem.commentCnt);
        }
        this.tabs.add(commentTab);
        
        // Source 3 (short video) gets the comment tab only.
        if(sourceType != 3){
            likeTab = new TabInfo(IDynamicsDetailTab.LIKE, "\u70b9\u8d5e",  DynamicLikeFragment.class, this.buildArgs());
            Bundle likeArgs = new Bundle();
            likeArgs.putInt("KEY_PAGE_INDEX", IDynamicsDetailTab.LIKE);
            if (likeTab.arguments != null)
                likeArgs.putAll(likeTab.arguments);
            likeTab.fragment = Fragment.instantiate(getActivity(), likeTab.fragmentClass.getName(), likeArgs);

            if(this.dynamicsItem!=null  ){
                likeTab.setCount(this.dynamicsItem.likeCnt);
            }
            this.tabs.add(likeTab);
        }

        
        //设置滑动 scrollView
        this.scrollView = (FxSmartScrollView)this.rootView.findViewById(R.id.fa_dynamic_nestedscroll);
        this.scrollView.setOnScrollListener(new NestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(NestedScrollView v, int l, int t, int oldl, int oldt) {
                syncHeadOffset();
            }
        });
        
        //设置viewpage
        this.viewPager = (NoScrollViewPager)this.rootView.findViewById(R.id.fa_stickynav_viewpage);
        this.pagerAdapter = new TabPagerAdapter(fragmentManager);
        // A limit of 2 keeps both tab pages alive while switching.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(pagerAdapter);
        
        //头部 view
        this.headView = this.rootView.findViewById(R.id.fa_dynamic_headview);
        
        //viewPager 的高度 = ScrollView高度 - Tab高度
        this.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {            
                // tabLayout is assigned further down in setupViews and is already set when this
                // runs on the layout pass. For example, a 1200px scroll view and a 120px tab bar
                // give a 1080px pager.
                if (scrollView != null && tabLayout != null) {
                    int scrollViewheight = scrollView.getMeasuredHeight();
                    int tabLayoutheight = tabLayout.getMeasuredHeight();
                    ViewGroup.LayoutParams mViewPagerParams = viewPager.getLayoutParams();
                    mViewPagerParams.height = scrollViewheight - tabLayoutheight;
                    viewPager.setLayoutParams(mViewPagerParams);
                    syncHeadOffset();
                }

                // Removed after the first pass, even if the views were missing, so the height is
                // computed once.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        pagerAdapter.notifyDataSetChanged();
        // Clamps a requested like tab (1) to 0 when only the comment tab exists and the count is
        // 1.
        if(this.currentPage >= pagerAdapter.getCount()){
            this.currentPage = 0;
        }
        viewPager.setCurrentItem(currentPage);
        // Posted so the fragments that setCurrentItem attaches exist before they get visibility
        // calls.
        this.viewPager.post(new Runnable() {
            @Override
            public void run() {
                notifyPageSelected(currentPage);
            }
        });
        
        //设置tab
        this.tabLayout = (SmartTabLayout)this.rootView.findViewById(R.id.fa_stickynav_nva);
        this.tabLayout.setViewPager(viewPager);
        this.tabLayout.setTabViewSelectTextBold(true);
        this.tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Waits 50 ms so the header offset is read after the tab switch has laid out.
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncHeadOffset();
                    }
                }, 50L);
            }
        });
        this.tabLayout.setOnPageChangeListener(this.pageSelectListener);
        
        // A single tab gets a transparent indicator, hiding the selection bar.
        if (this.tabs != null) {
            if(this.tabs.size() == 1){
                this.tabLayout.setSelectedIndicatorColors(this.getActivity().getResources().getColor(R.color.fa_transparent));
            }else{
                this.tabLayout.setSelectedIndicatorColors(this.getActivity().getResources().getColor(R.color.fa_fx3_default_primary_color));
            }
        }
    }
    

    /**
     * 页面选择
     */
    private ViewPager.SimpleOnPageChangeListener pageSelectListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
            super.onPageSelected(index);
            currentPage = index;
            notifyPageSelected(index);
        }
    };    
    
    /**
     * 头部间隙
     */
    private void syncHeadOffset() {
        if(this.scrollView == null){
            return;
        }
        
        if(this.headView == null){
            return;
        }
        // Re-read on every scroll, tab click and first layout so the offset follows the header's
        // current bottom. For example, a header ending at 600px passes 600 to setScrollOffset.
        int viewHeight = this.headView.getBottom();
        this.scrollView.setScrollOffset(viewHeight);
    }
            
    private DynamicsCommentListEntity.DynamicsCommentEntity selectedComment;

    /**
     * Shows the tab chosen at creation (comments or likes) with the tabs scrolled to the top.
     */
    public void showFirstTab() {
        // Does nothing unless setupViews has run with a root view.
        if (viewPager == null || scrollView == null || headView == null) {
            return;
        }
        viewPager.setCurrentItem(currentPage);
        // Posted so the target uses the laid-out header bottom; scrolling there moves the header
        // out of view and brings the tabs to the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, headView.getBottom());
            }
        });
    }

    /**
     * Picks the action from sourceType, and each case also needs its own id or object present. For
     * example, source 2 without an mvId returns null, and a null result leaves buildArgs with only
     * kugouId and dynamicId.
     */
    private CommentAction buildCommentAction() {                
        if(this.dynamicsItem == null ){
            return null;
        }  
        
        if (sourceType == 2 && this.dynamicsItem.mv!=null &&  !TextUtils.isEmpty(this.dynamicsItem.mv.mvId)) {
            return new CommentAction(this.dynamicsItem.id, this.dynamicsItem.kugouId, this.dynamicsItem.commentCnt, true, false, "", DynamicCommentType.TYPE_MV);
        }
        
        if ((sourceType == 1 || sourceType == 5)  &&  !TextUtils.isEmpty(this.dynamicsItem.id) ) {
            return new CommentAction(this.dynamicsItem.id, this.dynamicsItem.kugouId, this.dynamicsItem.commentCnt, true, false, "" , DynamicCommentType.TYPE_NORMAL);
        }
        
        if(sourceType == 3 && this.dynamicsItem.shortVideoEntity != null &&    !TextUtils.isEmpty(this.dynamicsItem.shortVideoEntity.id) ){
            String videoId ="";
            if(this.dynamicsItem.shortVideoEntity!=null ){
                videoId = this.dynamicsItem.shortVideoEntity.id;
            }
            return new CommentAction(this.dynamicsItem.id, this.dynamicsItem.kugouId, this.dynamicsItem.commentCnt, true, false, videoId , DynamicCommentType.TYPE_SHORT_VIDEO);
        }
        
        // The song case checks only that song exists, not its ids.
        if(sourceType == 6 && this.dynamicsItem.song != null){
            return new CommentAction(this.dynamicsItem.id, this.dynamicsItem.kugouId, this.dynamicsItem.commentCnt, true, true, null, this.dynamicsItem.song.audioId, DynamicCommentType.TYPE_SONG, this.dynamicsItem.song.songName, this.dynamicsItem.song.albumAudioId);
        }
        
        if(sourceType == 7 && this.dynamicsItem.songSheet!=null && ! TextUtils.isEmpty(this.dynamicsItem.songSheet.listId) ){
            return new CommentAction(this.dynamicsItem.id, this.dynamicsItem.kugouId, this.dynamicsItem.commentCnt, true, true, null, this.dynamicsItem.songSheet.listId, DynamicCommentType.TYPE_SONG_SHEET, this.dynamicsItem.songSheet.name, "");
        }
        
        if(sourceType == 8 && this.dynamicsItem.radio !=null && !TextUtils.isEmpty(this.dynamicsItem.radio.radioId) ){
            return new CommentAction(this.dynamicsItem.id, this.dynamicsItem.kugouId, this.dynamicsItem.commentCnt, true, true, null, this.dynamicsItem.radio.radioId, DynamicCommentType.TYPE_RADIO, this.dynamicsItem.radio.radioName,"");
        }
        return null;
    }
        
    /**
     * 建构评论、赞 传递的参数   
     */
    private Bundle buildArgs() {
        Bundle args = new Bundle();
        // A null item gives an empty bundle, so the tab fragments get no kugouId or dynamicId.
        if(this.dynamicsItem == null ){
            return args;
        }

        CommentAction action = buildCommentAction();

        args.putLong("kugouId", this.dynamicsItem.kugouId);
        args.putString("dynamicId", this.dynamicsItem.id);
        if (action == null) {
            return args;
        }
        args.putSerializable("type", action.type);
        // Optional strings are put only when non-empty, so the fragments see an absent key rather
        // than an empty value.
        if (!TextUtils.isEmpty(action.videoId)) {
            args.putString("videoId", action.videoId);
        }
        if (!TextUtils.isEmpty(action.childrenname)) {
            args.putString("childName", action.childrenname);
        }
        if (!TextUtils.isEmpty(action.album_audio_id)) {
            args.putString("albumAudioId", action.album_audio_id);
        }
        if (!TextUtils.isEmpty(action.childrenid)) {
            args.putString("childId", action.childrenid);
        }
        return args;
    }
        

    
    /**
     * Tab column 结构
     */
    private static class TabInfo {
        /**
         * index is the IDynamicsDetailTab value, count feeds the title, and fragment is the
         * instance the adapter serves.
         */
        int index;
        String title;
        long count;
        Class<?> fragmentClass;
        Bundle arguments;
        Fragment fragment;

        public TabInfo(int index, String title, Class<?> clss, Bundle bundle) {
            this.index = index;
            this.title = title;
            fragmentClass = clss;
            arguments = bundle;
        }

        public void setCount(long count) {
            this.count = count;
        }
    }   
    
    /**
     * PagerAdapter列表
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    
        @Override
        public Fragment getItem(int index) {
            // Returns the instance made in setupViews. FragmentPagerAdapter calls getItem only
            // when the manager has no fragment for that position yet.
            return tabs.get(index).fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (tabs.get(position) == null)
                return "";
            else
            {
                // A positive count is appended after a space in formatCount form; zero or less
                // shows the bare title.
                if(tabs.get(position).count > 0){
                    return tabs.get(position).title + " " + NumberFormatUtils.formatCount(tabs.get(position).count);
                }else{
                    return tabs.get(position).title;
                }
            }
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

    
    }
    
    /**
     * 评论结果的回调方法
     */
    @Override
    public void onCommentResult(boolean success, int type) {
        
        // Posted on every result, success or not, carrying the item's stored commentCnt with
        // needRefresh set.
        if(this.dynamicsItem!=null ){
            CommentCountEvent commentCountEvent = new CommentCountEvent(1, this.dynamicsItem.id);
            commentCountEvent.count =this.dynamicsItem.commentCnt ;
            commentCountEvent.needRefresh = true;
            EventBus2.getInstance().post(commentCountEvent);
        }


        // Only successful results of type 1 or 2 are tracked.
        if (success && (type == 1 || type ==2)) {
            DynamicEventTracker.onCommentEvent(getActivity(),DynamicEventTracker.getSourceName(8));
        }
    }    
    
    /**
     * 更新评论数量
     */
    public void updateCommentCount(long commentCount) {
        
        // The count is stored on the tab info, and the titles are rebuilt later on the UI thread
        // through post.
        if (commentTab == null)
            return;
        commentTab.setCount(commentCount);
        if (tabLayout != null) {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshTabTitles();
                }
            });
        }
    }

    public void updateLikeCount(long likeCount) {
        // likeTab is null for source 3 or before setup, and the count is then ignored.
        if (likeTab == null)
            return;
        likeTab.setCount(likeCount);
        if (tabLayout != null) {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshTabTitles();
                }
            });
        }
    }
    /**
     * 刷新tab标题
     */
    private void refreshTabTitles() {
        if (tabLayout == null || viewPager == null)
            return;
        // Titles come from getPageTitle when the tab layout binds a pager, so it is rebound.
        // Clearing the pager's listeners first keeps each rebind from leaving another listener
        // behind, and it also drops any other listener on the pager.
        viewPager.clearOnPageChangeListeners();
        tabLayout.setViewPager(viewPager);
    }


    /**
     * 标签类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IDynamicsDetailTab {
        /**
         * Values double as pager positions and as the KEY_PAGE_INDEX argument.
         */
        int COMMENT = 0; //评论
        int LIKE = 1; //赞
    }
    

    /**
     * 通知切换事件
     */
    private void notifyPageSelected(int index) {
        // Looks up each page's fragment through the manager and skips missing, detached or
        // non-visibility-aware ones. The fragment at index is told it is visible, and the rest are
        // told they are hidden.
        for (int item = 0; item < pagerAdapter.getCount(); item++) {
            Fragment fragment = FragmentHelper.getFragment(fragmentManager, viewPager, item);
            if (fragment == null)
                continue;
            if (fragment.isDetached())
                continue;
            if (fragment instanceof VisibilityAwareFragment == false)
                continue;
            if (item == index)
                ((VisibilityAwareFragment) fragment).onVisibilityChanged(true);
            else
                ((VisibilityAwareFragment) fragment).onVisibilityChanged(false);
        }
    }
    
    private ScrollCallback scrollCallback;
    
    /**
     * Both getters return the same lazily made instance.
     */
    public ScrollCallback getCommentCallback() {
        return getScrollCallback();
    }

    public ScrollCallback getScrollCallback() {
        if (scrollCallback == null) {
            scrollCallback = new ScrollCallback() {

                @Override
                public void onScrolled(int dx, int dy) {
                    super.onScrolled(dx, dy);
                    // Each scroll delta goes to the dialog's input mode and to the comment
                    // fragment. commentTab is read without a null check, so scrolls must arrive
                    // only after setupViews has built the tabs.
                    if(commentDialog!= null)
                        commentDialog.setInputMode(dx, dy);
                    
                    if (commentTab.fragment != null && commentTab.fragment instanceof DynamicCommentFragment) {
                        ((DynamicCommentFragment) commentTab.fragment).onCommentCountChanged(dx, dy);
                    }
                }

            };
        }
        return scrollCallback;
    }
    

}
