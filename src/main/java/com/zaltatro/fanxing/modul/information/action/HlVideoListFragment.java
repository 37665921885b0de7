/*
 * Shows a three-column grid of highlight videos of one type, either published or draft, loaded
 * page by page. It also deletes or publishes the videos the user has selected. attachView builds
 * everything in order: the protocol, the adapter, the static HlVideoCallback and the
 * ListRefresher, whose requestData asks the protocol for pages. Those pages come back through the
 * callback into the adapter and the refresher. Delete and publish run through the same protocol
 * and callback, guarded by busy flags and a shared loading dialog. List-change events set
 * needRefresh, which onResume turns into a reload. Optional decorations add spacing and, when a
 * static switch is on, sticky group headers.
 */
package com.zaltatro.fanxing.modul.information.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.entity.UserHLVideoBatchPublishEntity;
import com.zaltatro.allinone.watch.dynamic.entity.UserHLVideoListEntity;
import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol2;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsTitleDialog;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserHightLightListItem;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.information.adapter.HlVideoAdapter;
import com.zaltatro.fanxing.modul.information.adapter.HolderBinder;
import com.zaltatro.fanxing.modul.information.helper.BackPlayStatistics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter reports item clicks and edit clicks back here through the two listener interfaces it
 * implements.
 */
public class HlVideoListFragment extends MessageFactory implements HlVideoAdapter.AdapterLoadListener, HlVideoAdapter.AdapterItemListener{

    private HlVideoAdapter adapter;
    private RecyclerView recyclerView;
    private FixGridLayoutManager layoutManager;
    private ListRefresher refreshDelegate;

    private DynamicVideoProtocol2 protocol;
    private HlVideoCallback callback;

    /**
     * Overwritten on every successful load from the entity's hasNext flag, then passed on to the
     * refresher.
     */
    private boolean hasNext=true;
    private int pageNumber=1;
    private int loadedCount=0;

    /**
     * Set only once a delete request is actually sent, and cleared in onDeleted or onDeleteFailed.
     * While it is set, deleteVideos returns at once. publishing does the same for publishVideos.
     */
    private boolean deleting=false;
    private Dialog loadingDialog;

    /**
     * The same value goes to the adapter, to every list request, to the full-screen params and to
     * the choice of statistics log.
     */
    private int  type;//1：已发布，2：草稿
    private boolean publishing=false;

    /**
     * Makes the page-show statistic fire once, on the first successful load that carries a list.
     */
    private boolean firstLoad=true;

    /**
     * Taken from the last non-empty page that carried a positive kugouId. onItemClick falls back
     * to the session user while it is null.
     */
    private DynamicsDetailEntity.StarInfo  starInfo;
    public HlVideoListFragment(Activity activity, int type) {
        super(activity);
        this.type=type;
    }

    /**
     * The adapter only exists after attachView, so a listener set before then is silently dropped.
     */
    public void setAdapterListener(HlVideoAdapter.AdapterSelectListener listener){
        if(adapter!=null){
            adapter.setSelectListener(listener);
        }
    }
    @Override
    public void attachView(View parentView) {
        super.attachView(parentView);
        if(parentView!=null){
            this.protocol=new DynamicVideoProtocol2();
            // The adapter must exist before the refresher, because the refresher's isDataEmpty
            // asks the adapter.
            adapter=new HlVideoAdapter(getContext(),type);
            callback=new HlVideoCallback(this);

            // The refresher's requests are answered through this callback, which holds the
            // fragment only weakly.
            refreshDelegate=new ListRefresher(this.getHostActivity(), this.callback);
            refreshDelegate.setLoadFailureViewId(R.id.fa_common_load_failure_view);
            refreshDelegate.setRefreshEnabled(true);
            refreshDelegate.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
            refreshDelegate.setContentLayoutId(R.id.fa_common_pulltorefresh_layout);
            refreshDelegate.getEmptyView().setText("暂无精彩回放\n快去开播创造精彩吧~");
            refreshDelegate.getEmptyView().setImageResource(R.drawable.fa_pub_img_status_nowords);
            // bindView must run before getListView; the list view comes from the delegate's bound
            // layout.
            refreshDelegate.bindView(parentView,977676876);

            recyclerView=(RecyclerView) refreshDelegate.getListView();
            layoutManager=new FixGridLayoutManager(activity,3,GridLayoutManager.VERTICAL,false);
            // Items of view type 2 take all 3 columns and every other item takes one. In a run of
            // ordinary items, position 0 with view type 2 fills a row, and the next three items
            // share the row below.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(adapter!=null&&adapter.getItemViewType(position)==2){//占满一行
                        return 3;
                    }else{
                        return 1;
                    }
                }
            });
            // Only the spacing value is used when offsets are computed; full-span items get none.
            recyclerView.addItemDecoration(new SpaceItemDecoration(3, DisplayUtils.dip2px(getContext(),4),true));
            // Checked only once, here. Changing showStickyHeader later has no effect on an
            // attached list.
            if(showStickyHeader) {
                headerDecoration=new StickyHeaderDecoration(adapter);
                recyclerView.addItemDecoration(headerDecoration);
            }
            recyclerView.setItemViewCacheSize(-1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Loads the next page when scrolling stops near the end. For example, with 31
                    // items the threshold is 2*30/3 = 20, so a last visible position of 20 or more
                    // triggers it. With 10 items the threshold is 18/3 = 6. Lists of one item, no
                    // network or a refresher that refuses more pages never trigger it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (totalItemCount > 1 && NetworkUtils.isNetworkAvailable(HlVideoListFragment.this.activity)
                                && refreshDelegate != null && lastVisibleItem >= 2 * (totalItemCount - 1) / 3
                                && refreshDelegate.canLoadMore()) {
                            refreshDelegate.loadMore(true);
                        }
                    }
                }
            });
            // The first load starts before the adapter listeners are set, which is fine because
            // those listeners only react to user clicks.
            refreshDelegate.startRefresh(true);
            adapter.setLoadListener((HlVideoAdapter.AdapterLoadListener)this);
            adapter.setItemListener((HlVideoAdapter.AdapterItemListener)this);
        }
    }
    @Override
    public void onDestroy() {
        // Cached header holders and adapter data are cleared before the base teardown runs.
        if(headerDecoration!=null){
            headerDecoration.clearCache();
        }
        if(adapter!=null){
            adapter.clearData();
        }
        super.onDestroy();
    }

    public void setEditMode(boolean isEditMode){
        if(adapter!=null){
            adapter.setEditMode(isEditMode);
        }
    }

    /**
     * Returns only the items currently selected in the adapter, not the whole list. Returns null
     * before attachView.
     */
    private List<DynamicsDetailEntity.DynamicsItem> getItems(){
        return adapter!=null?adapter.getSelectedItems():null;
    }



    /**
     * Counts the selected items, and gives 0 when there is no adapter or no selection.
     */
    public int getItemCount2(){
        List<DynamicsDetailEntity.DynamicsItem> items=getItems();
        return items!=null?items.size():0;
    }

    /**
     * Does nothing when nothing is selected or when attachView has not run. In that case no dialog
     * is shown and the flag stays clear.
     */
    public void deleteVideos(){
        if(deleting){
            return;
        }
        List<DynamicsDetailEntity.DynamicsItem> items=getItems();
        if(items!=null&&items.size()>0&&protocol!=null&&callback!=null){
            showLoadingDialog(getHostActivity());
            deleting=true;
            protocol.deleteVideos(items,(DynamicVideoProtocol2.DeleteCallback) callback);
        }
    }

    /**
     * Follows the same rules as deleteVideos. On success the callback finishes the host activity.
     */
    public void publishVideos(){
        if(publishing){
            return;
        }
        List<DynamicsDetailEntity.DynamicsItem> items=getItems();
        if(items!=null&&items.size()>0&&protocol!=null&&callback!=null){
            showLoadingDialog(getHostActivity());
            publishing=true;
            protocol.publishVideos(items,(DynamicVideoProtocol2.BatchUpdateCallback) callback);
        }
    }

    /**
     * A single dialog is created lazily and reused for every edit click.
     */
    private DynamicsTitleDialog highlightDialog;
    /**
     * Set by list-change events and consumed by the next onResume that is not skipped.
     */
    private boolean needRefresh=false;
    @Override
    public void onEditClick(UserHightLightListItem item, int viewId) {
        // Rapid repeated taps are dropped by the shared click throttle.
        if(!ClickThrottle.tryAcquire()){
            return;
        }
        if(item!=null){
            showHighlightDialog(item);
        }
    }


    private void showHighlightDialog(UserHightLightListItem entity){
        if(highlightDialog==null){
            highlightDialog=new com.zaltatro.allinone.watch.dynamic.widget.DynamicsTitleDialog(getHostActivity(), 1);
        }
        // A tap while the dialog is already open does not replace the item it shows.
        if(!highlightDialog.isShowing()){
            highlightDialog.show(entity);
        }
    }

    /**
     * Only three event shapes act here. With op 2 and op 1 the list is marked for a reload on the
     * next resume. With op 3 the title changes in place at once. Events from an invalid host are
     * ignored.
     */
    public void onEventMainThread(UserHLVideoListChangeEvent event) {
        if(isHostInvalid()){
            return;
        }
        if(event!=null){
            // Op 2 needs count 2 and a non-empty id list; it does not check whether those ids are
            // in this list.
            if(event.getOp()==2){
                if(event.getCount()==2&&event.getIds()!=null&&event.getIds().size()>0){
                    needRefresh=true;
                }
            }else if(event.getOp()==1){
                if(event.getCount()==2&&!TextUtils.isEmpty(event.getName())) {
                    if (adapter != null && adapter.findItem(event.getName()) != null) {
                        needRefresh = true;
                    }
                }
            }else if(event.getOp()==3){
                // Op 3 copies the new title onto the matching item and then redraws the whole
                // list. The redraw happens even when no item matched.
                if(event.isSucceeded()&&!TextUtils.isEmpty(event.getName())) {
                    if (adapter != null ) {
                        UserHightLightListItem item=adapter.findItem(event.getName());
                        if(item!=null){
                            item.contentTitle=event.getTitle();
                        }
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns without showing anything when the activity is finishing. A null activity still
     * reaches the build step.
     */
    private void showLoadingDialog(Activity cxt){
        if(cxt!=null&&cxt.isFinishing()){
            return;
        }
        if(loadingDialog==null){
            // Built once and kept, so later calls only show it again. Back cancels it, but a touch
            // outside does not.
            loadingDialog=(new DialogBuilder(activity,977676876))
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .build();
            if(loadingDialog instanceof RedLoadingDialog) {
                ((RedLoadingDialog) loadingDialog).setPageId(977676876);
            }
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog(){
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // skipNextResume starts true, so the very first onResume neither reloads nor clears
        // needRefresh. Only later resumes act on it.
        if(skipNextResume){
            skipNextResume=false;
        }else{
            if(needRefresh){//列表数据有变更时，回到页面后刷新
                needRefresh=false;
                refresh();
            }
        }
    }

    public void refresh(){
        if(refreshDelegate!=null){
            refreshDelegate.startRefresh(true);
        }
    }

    private boolean skipNextResume=true;
    @Override
    public void onItemClick(UserHightLightListItem entity) {

        if(!ClickThrottle.tryAcquire()){
            return;
        }

        // Opens the full-screen player at this entity's index within the publish items. It passes
        // the refresher's current page and the list type as status.
        if(entity!=null&&adapter!=null&&refreshDelegate!=null) {
            FullScreenActivityParams params=FullScreenActivityParams.create(18, adapter.indexOf(entity), refreshDelegate.getCurrentPage(),0,0);
            // A loaded starInfo with a positive kugouId takes priority; otherwise the logged-in
            // user's kugouId is used.
            if(starInfo!=null&&starInfo.kugouId>0){
                params.setStarKugouId(starInfo.kugouId);
            }else{
                params.setStarKugouId(UserSession.getKugouId());
            }
            params.setStatus(type);
            FanxingAppFacade.showDynamicsFullScreenActivity(getHostActivity(), adapter.getPublishItems(), params);
        }
    }


    private StickyHeaderDecoration headerDecoration;
    /**
     * Static, so it applies to every instance, and it is read only in attachView.
     */
    public static boolean showStickyHeader=false;//是否使用吸顶view
    /**
     * RecyclerView的分组吸顶效果的类
     */
    public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
        private HolderBinder sectionProvider;// 提供分组id和分组头部的ViewHolder
        /**
         * Holds one header holder per group id. Each holder is bound once, with the first position
         * asked for that group, and reused afterwards.
         */
        private Map<Long, RecyclerView.ViewHolder> headerHolders;//分组头View的缓存，不用每次都创建
        /**
         * The space reserved above the first item of each group, in pixels converted from 30 dp.
         */
        private int headerHeight;
        private Paint bgPaint;
        private TextPaint textPaint;
        private Paint.FontMetrics fontMetrics;


        public StickyHeaderDecoration(HolderBinder sectionProvider) {
            this.sectionProvider = sectionProvider;
            headerHolders = new HashMap<>();
            headerHeight=DisplayUtils.dip2px(getContext(),30.0f);

            bgPaint=new Paint();
            bgPaint.setColor(getContext().getResources().getColor(R.color.white));

            textPaint=new TextPaint();
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(80);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.LEFT);
            fontMetrics = new Paint.FontMetrics();
            textPaint.getFontMetrics(fontMetrics);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // When a group starts, space is reserved above its first item for the header that
            // onDrawOver paints. Items with a negative group id get no header space.
            if (sectionProvider == null) return;

            int position = parent.getChildAdapterPosition(view);

            if (sectionProvider.getGroupId(position) < 0)//忽略不属于分组的item
                return;


            //首个Item或者是是不同分组的Item留出顶部空间，绘制标题
            if(position==0||isSectionStart(position)){
                outRect.top = headerHeight;
            }else{
                outRect.top=0;
            }
        }

        /**
         * Position 0 always starts a section. Any other position starts one when its group id
         * differs from the previous position's.
         */
        private boolean isSectionStart(int position) {
            if (sectionProvider == null) return false;

            //一开始就需要头部了，不需要判断上一个数据
            if(position==0)
                return true;

            //与上一条的分组不同
            return sectionProvider.getGroupId(position - 1) != sectionProvider.getGroupId(position);
        }

        /**
         * Returns the cached holder for the position's group, or creates, binds, measures and lays
         * out a new one and caches it. The result is null when there is no provider or it creates
         * no holder.
         */
        private RecyclerView.ViewHolder obtainHeaderHolder(RecyclerView parent, int position) {
            if(sectionProvider==null){
                return null;
            }

            long tag = sectionProvider.getGroupId(position);

            if(headerHolders!=null&&headerHolders.containsKey(tag))
                return headerHolders.get(tag);

            RecyclerView.ViewHolder holder = sectionProvider.createHeaderHolder(parent);
            if(holder==null){
                return null;
            }

            View header = holder.itemView;

            // Binding happens only on creation, so a cached header keeps the text from its first
            // bind until clearCache runs.
            sectionProvider.bindHeaderHolder(holder, position);

            /** createHeaderHolder()返回的头部View未经测量，需要在这里量一下 */
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

            // Width is the parent's width minus horizontal padding, adjusted by the header's own
            // layout width. Height is left unbounded unless the header's layout height fixes it.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(childWidthSpec, childHeightSpec);//重新测量确认尺寸
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());//放置headerview位置

            // Stored after layout, so cached headers can be drawn straight away without another
            // measure.
            if(headerHolders!=null){
                headerHolders.put(tag, holder);
            }

            return holder;
        }

        //简要流程是绘制所有吸附顶部的条目
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Draws one header for each run of visible children that share a non-negative group
            // id. Any exception thrown while drawing is swallowed, so the remaining headers are
            // not drawn in that frame.
            try {
                if(sectionProvider==null){
                    return;
                }

                int itemCount = state.getItemCount();

                int childCount = parent.getChildCount();
                int width = parent.getWidth();
                int parentRight = width - parent.getPaddingRight();
                long preGroupId, groupId = -1;
                //遍历屏幕上显示的条目
                for (int i = 0; i < childCount; i++) {
                    //条目
                    View view = parent.getChildAt(i);
                    //条目拿到真实在数据中的位置
                    int position = parent.getChildAdapterPosition(view);
                    //首位或者前一个id不等于当前id，	id小于0为非分组
                    preGroupId = groupId;
                    // Compares with the previous visible child only, so a group split by a
                    // negative-id child gets a second header.
                    groupId = sectionProvider.getGroupId(position);
                    //不同组既绘制
                    if (groupId < 0 || groupId==preGroupId)//忽略空值和重复值，防止多次叠加绘制
                        continue;


                    int bottom = view.getBottom();//条目底位置
                    float top = Math.max(0, view.getTop());//条目顶位置
                    boolean isPush = false;
                    if (position + 1 < itemCount) {
                        //下个条目的id
                        long nextGroupId = sectionProvider.getGroupId(position + 1);
                        if (nextGroupId != groupId && bottom < top) {
                            isPush = bottom < top ;
                        }
                    }

                    //重新绘一次头，保证头在最上方
                    View header = obtainHeaderHolder(parent, position).itemView;



                    // Each header is drawn on a shifted and then restored canvas, so its
                    // translation does not leak into the next header.
                    if (header != null && c != null){
                        c.save();
                        float translateY = computeHeaderOffset(parent,view,header,position,i);
                        c.translate(0, translateY);//平移画布Y
                        header.draw(c);//绘制头部
                        c.restore();//恢复画布
                    }
                }

            } catch (java.lang.Exception e) {
            }
        }

        //自定义组View的重叠绘制
        private int computeHeaderOffset(RecyclerView parent, View view, View header, int position, int index) {
            // For any child except the first, the header sits just above the child: child top
            // minus header height. The first visible child's header is clamped at the top, unless
            // the next group's header is pushing it up.
            if(view==null||header==null||sectionProvider==null){
                return 0;
            }

            // For example, a child with top 200 and a header 60 high gives an offset of 140.
            int headerOffset = view.getTop() - header.getHeight();
            if(index==0) {

                int count = parent.getChildCount();
                long currentId = sectionProvider.getGroupId(position);
                // This assumes child i sits at adapter position position + i, because it pairs
                // getChildAt(i) with getGroupId(position + i).
                for (int i = 1; i < count; i++) {
                    long nextGroupId = sectionProvider.getGroupId(position + i);
                    if (nextGroupId != currentId) {//向后遍历，找到不是同组Id的条目，即下一组位置
                        View next = parent.getChildAt(i);
                        if (null != next&&obtainHeaderHolder(parent, position + i)!=null) {//获取下一组的头部View

                            //下一组View顶 - （当前头部高度 ＋ 下一组头部高度） = 偏移差
                            int nextHeaderOffset = next.getTop() - (header.getHeight() + obtainHeaderHolder(parent, position + i).itemView.getHeight());

                            //偏移差小于0说明下一组已顶到当前头部，头部随之上移
                            if (nextHeaderOffset < 0) {
                                return nextHeaderOffset;
                            }
                            break;
                        }
                    }
                }

                //头部不移出顶部
                headerOffset = Math.max(0, headerOffset);
            }

            // Returns the clamped value of 0 or more for the first child, or the raw value for any
            // other child.
            return headerOffset;
        }

        public void clearCache() {
            // Later draws rebuild and rebind the headers from the current data.
            if(headerHolders!=null){
                headerHolders.clear();
            }

        }

    }


    /**
     * Adds the same margin to every grid item except full-span items. For example, a spacing of 8
     * px gives 8 px on the left and right and 4 px on the top and bottom. Two neighbouring cells
     * are then 16 px apart across and 8 px apart down.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing ;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            if(adapter!=null&&adapter.isFullSpanItem(position)){
                return;
            }
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing/2;
            outRect.bottom = spacing/2;
        }
    }


    /**
     * An inner class that reads the fragment's adapter, protocol and type. It turns page requests
     * into protocol calls and reports emptiness from the adapter.
     */
    public class ListRefresher extends BasePageDelegate {
        private DynamicVideoProtocol2.VideoListCallback listener;
        public ListRefresher(Activity activity, DynamicVideoProtocol2.VideoListCallback listener) {
            super(activity);
            this.listener=listener;
        }

        public void setLoadFailureViewId(int id) {
            setFailureViewId(id);
        }

        /**
         * Forwards the callback's page result, meaning whether there is more data and how many
         * items came back, to the base paging logic.
         */
        public void onLoadSuccess(boolean hasNext, int count, boolean fromCache, long lastUpdateTime) {
            onPageLoaded(hasNext, count, fromCache, lastUpdateTime);
        }

        @Override
        public boolean canLoadMore() {
            return super.canLoadMore();
        }

        @Override
        protected boolean isDataEmpty() {
            return !hasData();
        }

        protected boolean hasData() {
            if(adapter!=null){
                return adapter.hasData();
            }else{
                return false;
            }
        }

        @Override
        protected void onLoadFinished() {
            super.onLoadFinished();
        }

        @Override
        protected void requestData(BasePageDelegate.ListRequest request) {
            // Both refresh and load-more send the same call. The request itself carries the paging
            // state to the protocol.
            if(protocol==null||request==null){
                return;
            }
            if(request.isRefresh()) {
                protocol.loadVideoList(type,request, listener);
            }else{
                protocol.loadVideoList(type,request, listener);
            }
        }
    }

    /**
     * Static and holding the fragment weakly, so a late reply does nothing once the fragment is
     * collected or its host is invalid. The same object serves list, delete and publish replies.
     */
    public static class HlVideoCallback implements DynamicVideoProtocol2.DeleteCallback ,DynamicVideoProtocol2.BatchUpdateCallback, DynamicVideoProtocol2.VideoListCallback{
        private WeakReference<HlVideoListFragment> fragmentRef;

        public HlVideoCallback(HlVideoListFragment fragment) {
            fragmentRef=new WeakReference<>(fragment);
        }

        @Override
        public void onVideoListLoaded(UserHLVideoListEntity entity, boolean isRefresh) {
            if(fragmentRef==null||entity==null){
                return;
            }
            HlVideoListFragment fragment=fragmentRef.get();
            if(fragment!=null){
                if(fragment.isHostInvalid()){
                    return;
                }
                // Any hasNext value other than 1 counts as no further page.
                fragment.hasNext=entity.getHasNext()==1;

                if(entity.getList()!=null) {
                    if (fragment.adapter != null) {
                        // The star info is stamped onto each item of a non-empty page and
                        // remembered on the fragment for onItemClick.
                        if(entity.getList().size()>0&&entity.starInfo!=null&&entity.starInfo.kugouId>0){
                            fragment.starInfo=entity.starInfo;
                            for(DynamicsDetailEntity.DynamicsItem item:entity.getList()){
                                if(item!=null) {
                                    item.starInfo = entity.starInfo;
                                }
                            }
                        }
                        // The adapter receives the page with the refresh flag and an extra flag
                        // that is true only for the draft list.
                        fragment.adapter.setData(entity.getList(), isRefresh, fragment.type == 2);
                        if(isRefresh){
                            // The publish limit is read only from refreshed pages; later pages
                            // leave it unchanged.
                            fragment.adapter.setPublishLimit(entity.getPublishLimit());
                        }
                        if(fragment.firstLoad) {
                            fragment.firstLoad=false;
                            if(fragment.type==2){
                                // Logged with the size of that first page only.
                                BackPlayStatistics.logDraftPageShow(fragment.getContext(),entity.getList().size());
                            }else if(fragment.type==1){
                                BackPlayStatistics.logPublishedPageShow(fragment.getContext(),entity.getList().size());
                            }
                        }
                    }
                }else{
                    if(isRefresh&&fragment.adapter!=null){//没数据就清一下列表
                        fragment.adapter.clearData();
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // The refresher is told about the page size, or 0 when the list is null, so it can
                // decide whether more pages can load.
                if (fragment.refreshDelegate != null) {
                    if(entity!=null) {
                        fragment.refreshDelegate.onLoadSuccess(fragment.hasNext, entity.getList()!=null?entity.getList().size():0, false, System.currentTimeMillis());
                    }else{
                        fragment.refreshDelegate.onLoadSuccess(fragment.hasNext, 0, false, System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onVideoListFailed(boolean isNetEnable, int errorCode, String msg, boolean isRefresh) {
            if(fragmentRef!=null){
                HlVideoListFragment fragment=fragmentRef.get();
                if(fragment!=null){
                    if(fragment.isHostInvalid()){
                        return;
                    }
                    if(fragment.refreshDelegate!=null){
                        // A failed refresh empties the list first, so stale rows do not stay
                        // behind the failure view.
                        if(isRefresh&&fragment.adapter!=null){
                            fragment.adapter.clearData();
                            fragment.adapter.notifyDataSetChanged();
                        }
                        // The protocol's first flag marks a network error, which the delegate
                        // shows as such; a server failure goes to onLoadFailure with the code and
                        // message.
                        if(isNetEnable){
                            fragment.refreshDelegate.onLoadNetworkError();
                        }else{
                            fragment.refreshDelegate.onLoadFailure(false, errorCode,msg);
                        }
                    }
                }
            }
        }


        @Override
        public void onDeleted(List<String> removedIds, int removedCount) {
            if(fragmentRef!=null){
                HlVideoListFragment fragment=fragmentRef.get();
                if(fragment!=null){
                    if(fragment.isHostInvalid()){
                        return;
                    }
                    // The flag and dialog are reset before anything else, so another delete can
                    // start straight away.
                    fragment.deleting=false;
                    fragment.dismissLoadingDialog();
                    // The toast shows how many videos the server reports as removed.
                    FxToast.show((Context) fragment.activity, (CharSequence) ("已删除" + removedCount + "个视频"), 0, 1);
                    if(fragment.refreshDelegate!=null){
                        // The list is reloaded from the server rather than edited locally.
                        fragment.refreshDelegate.reload(true,true);
                    }
                    // Other listeners learn of the removal through this event; its fields are not
                    // the shape that sets needRefresh here.
                    EventBus2.getInstance().post(new UserHLVideoListChangeEvent(true, removedCount, 1, 1,removedIds));

                    if(fragment.type==1){
                        BackPlayStatistics.logDeleteSuccess(fragment.getContext(),"published");
                    }else if(fragment.type==2){
                        // Only list types 1 and 2 are logged.
                        BackPlayStatistics.logDeleteSuccess(fragment.getContext(),"draft");
                    }
                }
            }
        }

        @Override
        public void onDeleteFailed(boolean isNetEnable, int errorCode, String msg) {
            if(fragmentRef!=null){
                HlVideoListFragment fragment=fragmentRef.get();
                if(fragment!=null){
                    if(fragment.isHostInvalid()){
                        return;
                    }
                    fragment.deleting=false;
                    fragment.dismissLoadingDialog();
                    FxToast.show((Context) fragment.activity, TextUtils.isEmpty(msg) ? "删除失败,请重试" : (CharSequence) msg, 0, 1);
                }
            }
        }

        @Override
        public void onBatchUpdated(List<String> removedIds,UserHLVideoBatchPublishEntity list, int removedCount) {
            if(fragmentRef!=null){
                HlVideoListFragment fragment=fragmentRef.get();
                if(fragment!=null){
                    if(fragment.isHostInvalid()){
                        return;
                    }
                    fragment.publishing=false;
                    fragment.dismissLoadingDialog();
                    // The host activity is closed right after a successful publish. The change
                    // event is then posted for the pages left open.
                    fragment.getHostActivity().finish();
                    EventBus2.getInstance().post(new UserHLVideoListChangeEvent(true,list,removedCount, 1, 2,removedIds));
                }
            }
        }

        @Override
        public void onBatchUpdateFailed(boolean isNetEnable, int errorCode, String msg) {
            if(fragmentRef!=null){
                HlVideoListFragment fragment=fragmentRef.get();
                if(fragment!=null){
                    if(fragment.isHostInvalid()){
                        return;
                    }
                    fragment.publishing=false;
                    fragment.dismissLoadingDialog();
                    FxToast.show((Context) fragment.activity, TextUtils.isEmpty(msg) ? "发布失败,请重试" : (CharSequence) msg, 0, 1);
                }

            }
        }
    }

}
