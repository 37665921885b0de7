/*
 * Shows a script's detail page as a vertical list whose first row is a header for the script and
 * whose other rows are plots fetched page by page from KucyApi. onCreate reads the script id and
 * source type from the intent, builds the list and adapter, attaches a PlotListPager to the list
 * container and asks it for the first page. The pager's callback rewrites the shared plotList and
 * hands it to the adapter. Scrolling past the header fades in a title bar and switches the status
 * bar style, and reaching the last row requests another page while hasMore is set. Plot creation
 * and edit events patch plotList in place instead of reloading.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.paging.BasePageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.core.common.helper.ImagePicker;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.module.rolechat.adapter.KucyScriptAdapter;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;
import com.zaltatro.fanxing.core.module.rolechat.event.KucyPlotFinishEvent;
import com.zaltatro.fanxing.core.module.rolechat.event.KucyPlotModifyEvent;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;

@PageInfoAnnotation(id = 221663818)
public class KucyScriptDetailActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Intent extra key for the script id, read as a long in onCreate; a missing extra leaves
     * scriptId at 0.
     */
    public static String scriptIdExtra = "SCRIPT_ID";
    /**
     * Intent extra key for the source type string, which is sent with the show statistics event.
     */
    public static String showFromTypeExtra = "SCRIPT_DETAIL_SHOW_FROM_TYPE";
    private RecyclerView recyclerView;
    private FixLinearLayoutManager layoutManager;
    private KucyScriptAdapter adapter;
    private RelativeLayout titleLayout;
    private FrameLayout listLayout;
    private long scriptId;
    /**
     * Scroll distance in pixels (70dp) the list must pass before the title bar starts to appear.
     */
    private int headerHeight;
    /**
     * Extra scroll distance in pixels (100dp) over which the title goes from fully transparent to
     * fully opaque.
     */
    private int fadeDistance;
    /**
     * Replaced in onCreate by the intent extra, so this default does not survive onCreate.
     */
    private String showFromType = "1";
    /**
     * Shared by the adapter, the pager callback and the event handlers. Index 0 is always a header
     * entity that carries only scriptId, and the plots follow it.
     */
    private ArrayList<KucyPlotEntity> plotList = new ArrayList<>();
    /**
     * Read once by the PlotListPager constructor, so changing it after initPager has no effect on
     * the pager.
     */
    private int pageSize = 10;
    /**
     * Set from the server's hasNextPage flag after each loaded page. While false, scrolling to the
     * bottom does not request more.
     */
    private boolean hasMore = false;
    private PlotListPager pager;
    /**
     * Adapter position of the plot last opened for editing. The KucyPlotModifyEvent handler uses
     * it to find the row to patch.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_script_detail_layout);
        // The title bar is hidden here; the fading titleLayout takes its place.
        setupStatusBar();
        setTitleBarEnabled(false);
        scriptId = getIntent().getLongExtra(scriptIdExtra, 0);
        showFromType = getIntent().getStringExtra(showFromTypeExtra);
        // Starts with the status bar flags cleared, which matches the transparent title before any
        // scrolling.
        updateSystemUi(0);
        headerHeight = DensityUtils.dip2px(getActivity(), 70.0f);
        fadeDistance = DensityUtils.dip2px(getActivity(), 100.0f);
        // Order matters: initViews finds listLayout, which initPager attaches to, and initPlotList
        // needs the pager to exist before it can load the first page.
        initViews();
        initPager();
        initPlotList();
        KucyStatistics.onEvent(getActivity(), "fx_kcyapp_scripdetail_show", String.valueOf(scriptId), showFromType);
    }

    private void initPager() {
        pager = new PlotListPager(getActivity());
        pager.setPullRefreshEnabled(true);
        pager.setLoadMoreEnabled(true);
        pager.setPullRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        // The same id serves as both the pull-to-refresh layout and the content layout.
        pager.setContentLayoutId(R.id.fa_common_pulltorefresh_layout);
        pager.attachContainer(listLayout);
        // Turns off the pager's state view, so it does not take input over the list.
        pager.getStateView().setEnabled(false);
    }

    public void initPlotList() {
        // The first item is a header holding the script itself
        KucyPlotEntity entity = new KucyPlotEntity();
        entity.scriptId = scriptId;
        plotList.add(entity);
        // The header row is added before the request. A refresh clears the list and re-adds a
        // header in the callback, so the list never loses its first row.
        pager.loadFirstPage(true);
    }

    public void initViews() {
        listLayout = (FrameLayout) findViewById(R.id.fx_kucy_plot_layout);
        titleLayout = (RelativeLayout) findViewById(R.id.fx_kucy_script_detail_title_layout);
        recyclerView = (RecyclerView) findViewById(R.id.fa_recyclerview);
        recyclerView.setClipToPadding(false);
        // Bottom padding of 50dp, with clipToPadding off, lets the last rows scroll above the area
        // the padding reserves.
        recyclerView.setPadding(0, 0, 0, DensityUtils.dip2px(getActivity(), 50.0f));
        layoutManager = new FixLinearLayoutManager(getActivity(), FixLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KucyScriptAdapter(getActivity());
        adapter.setActionListener(new KucyScriptAdapter.ActionListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onAddClick() {
                Bundle bundle = new Bundle();
                bundle.putBoolean(KucyAddPlotActivity.EXTRA_IS_MODIFY, false);
                bundle.putLong(KucyAddPlotActivity.EXTRA_SCRIPT_ID, scriptId);
                bundle.putBoolean(KucyAddPlotActivity.EXTRA_RETURN_IS_SHOW_DIALOG, false);
                // The statistics key tells the add-plot screen that it was opened from script
                // detail. onClick builds the same bundle for the write button.
                bundle.putString(KucyAddPlotActivity.EXTRA_STATISTICS_KEY, KucyStatistics.ADD_PLOT_FROM_SCRIPT_DETAIL);
                FARouterManager.getInstance().startActivity(getActivity(), 166217596, bundle);
            }

            @Override
            public void onPlotSelected(KucyPlotEntity entity, int position) {
                // selectedPosition is set only after the editor is opened, but it is read later,
                // when the modify event arrives.
                KucyScriptDetailActivity.this.openPlotEditor(entity);
                KucyScriptDetailActivity.this.selectedPosition = position;
            }

            @Override
            public void onPlotClick(KucyPlotEntity entity) {
                if (entity != null) {
                    // The plotOwnerKugouId > 0 check keeps an id of zero from counting as the
                    // current user's. The user's own plot opens the editor, and anyone else's
                    // opens a chat with its owner about that plot.
                    if (entity.plotOwnerKugouId > 0 && entity.plotOwnerKugouId == UserManager.getKugouId()) {
                        KucyAddPlotActivity.start(getActivity(), entity);
                    } else {
                        ChatLauncher.startChat(getActivity(), 1, entity.plotOwnerKugouId, entity.plotId, entity.plotOwnerRole);
                        KucyStatistics.onEvent(getActivity(), "fx_kcyapp_scripchat_click", String.valueOf(entity.plotId), KucyStatistics.CHAT_FROM_SCRIPT_DETAIL);
                    }
                }
            }

            @Override
            public void onAvatarClick(KucyPlotEntity entity) {
                ImagePicker.openUserHomePage(getActivity(), entity.plotOwnerKugouId);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Nothing to page when the list has not been set up yet.
                if (plotList.isEmpty()) return;
                int itemCount = layoutManager.getItemCount();
                int lastIndex = layoutManager.findLastVisibleItemPosition();

                // Example: after the header and one page of 10 plots, itemCount is 11. Once row 10
                // is visible, lastIndex >= 10 holds and the next page is requested. This check
                // runs only on a scroll state change, not on every scrolled pixel.
                if (hasMore && itemCount >= 1 && lastIndex >= itemCount - 1) {
                    pager.loadNextPage(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll recomputes an estimated offset from the top and passes it to the
                // title fade.
                onListScrolled(getScrollOffset());
            }
        });
        bindClickListener(R.id.fx_kucy_title_back_iv, this);
        bindClickListener(R.id.fx_kucy_write_btn, this);
    }

    /**
     * Opens the add-plot screen in modify mode. It rebuilds the owner (me) and partner (other)
     * roles from the plot's flattened fields so the screen can prefill both roles and the
     * description.
     */
    public void openPlotEditor(KucyPlotEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KucyAddPlotActivity.EXTRA_IS_MODIFY, true);
        bundle.putLong(KucyAddPlotActivity.EXTRA_PLOT_ID, entity.plotId);
        bundle.putLong(KucyAddPlotActivity.EXTRA_SCRIPT_ID, scriptId);
        KucyRoleEntity me = new KucyRoleEntity();
        me.roleId = entity.plotOwnerRoleId;
        me.roleImg = entity.plotOwnerRoleImg;
        me.roleImgId = entity.plotOwnerRoleImgId;
        me.roleSex = entity.plotOwnerRoleSex;
        me.roleName = entity.plotOwnerRole;

        KucyRoleEntity other = new KucyRoleEntity();
        other.roleId = entity.plotPartnerRoleId;
        other.roleImg = entity.plotPartnerRoleImg;
        other.roleImgId = entity.plotPartnerRoleImgId;
        other.roleSex = entity.plotPartnerRoleSex;
        other.roleName = entity.plotPartnerRole;
        bundle.putSerializable(KucyAddPlotActivity.EXTRA_ROLE_ME_ENTITY, me);
        bundle.putSerializable(KucyAddPlotActivity.EXTRA_ROLE_OTHER_ENTITY, other);
        bundle.putString(KucyAddPlotActivity.EXTRA_PLOT_DESC, entity.plotDesc);
        FARouterManager.getInstance().startActivity(getActivity(), 166217596, bundle);
    }

    public void onListScrolled(int scrollY) {
        DebugLog.debug("==========", "scrollTo, dy = %d", scrollY);

        if (scrollY > headerHeight) {
            // Example at 2 px per dp: headerHeight is 140 and fadeDistance is 200. scrollY 240
            // gives (240 - 140) / 200 = 0.5 alpha, and scrollY 400 gives 1.3, which
            // applyTitleAlpha clamps to 1.
            applyTitleAlpha((scrollY - headerHeight) * 1.0f / fadeDistance);
        } else {
            applyTitleAlpha(0);
        }
    }

    private void applyTitleAlpha(float percent) {
        // Clamps the fraction to [0, 1], since large scroll offsets produce values above 1.
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }
        titleLayout.setAlpha(percent);
        // A fully transparent title is set to GONE rather than left invisible, so it does not keep
        // its space in the layout.
        titleLayout.setVisibility(percent > 0 ? View.VISIBLE : View.GONE);
        updateSystemUi(percent);
    }

    public void updateSystemUi(float percent) {
        // The light status bar flag exists only from API 23. Below that, the status bar style is
        // left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (percent > 0) {
                // Dark status bar icons are used while the title is showing, and the flags are
                // cleared again when it is fully transparent. Setting the flags replaces any other
                // system UI flags on the decor view.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * Estimates the scroll distance by treating every row above as the same height as the first
     * visible one. Example: position 3, height 200 and top -50 give 3 * 200 + 50 = 650.
     */
    public int getScrollOffset() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_kucy_title_back_iv) {
            finish();
        } else
        if (id == R.id.fx_kucy_write_btn) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(KucyAddPlotActivity.EXTRA_IS_MODIFY, false);
            bundle.putLong(KucyAddPlotActivity.EXTRA_SCRIPT_ID, scriptId);
            bundle.putBoolean(KucyAddPlotActivity.EXTRA_RETURN_IS_SHOW_DIALOG, false);
            bundle.putString(KucyAddPlotActivity.EXTRA_STATISTICS_KEY, KucyStatistics.ADD_PLOT_FROM_SCRIPT_DETAIL);
            FARouterManager.getInstance().startActivity(getActivity(), 166217596, bundle);
        }
    }

    /**
     * Handles a newly created plot. Silent events and events without an entity change nothing.
     */
    public void onEventMainThread(KucyPlotFinishEvent event) {
        if (event == null) return;
        if (event.plotEntity != null && !event.isSilent) {
            FxToast.show(getActivity(), "剧情创建成功");
            // The new plot goes at index 1 so that it lands under the header. If the list is empty
            // and has no header yet, nothing is inserted.
            if (plotList != null && plotList.size() > 0) {
                // Insert right after the script header
                plotList.add(1, event.plotEntity);
                adapter.setData(plotList);
            }
        }
    }

    public void onEventMainThread(KucyPlotModifyEvent event) {
        if (event == null) return;
        if (event.plotEntity != null) {
            try {
                // The plotId comparison confirms that the row at selectedPosition is still the
                // edited plot. A list reloaded in between can move rows.
                if (!plotList.isEmpty() && plotList.size() >= selectedPosition) {
                    KucyPlotEntity old = plotList.get(selectedPosition);
                    if (event.plotEntity.plotId == old.plotId) {
                        // Copies only the role and description fields onto the existing entity, so
                        // ids and other fields stay as they are.
                        old.plotOwnerRoleImgId = event.plotEntity.plotOwnerRoleImgId;
                        old.plotOwnerRoleId = event.plotEntity.plotOwnerRoleId;
                        old.plotOwnerRole = event.plotEntity.plotOwnerRole;
                        old.plotOwnerRoleImg = event.plotEntity.plotOwnerRoleImg;
                        old.plotOwnerRoleSex = event.plotEntity.plotOwnerRoleSex;
                        old.plotPartnerRoleImgId = event.plotEntity.plotPartnerRoleImgId;
                        old.plotPartnerRoleId = event.plotEntity.plotPartnerRoleId;
                        old.plotPartnerRole = event.plotEntity.plotPartnerRole;
                        old.plotPartnerRoleImg = event.plotEntity.plotPartnerRoleImg;
                        old.plotPartnerRoleSex = event.plotEntity.plotPartnerRoleSex;
                        old.plotDesc = event.plotEntity.plotDesc;
                        adapter.setData(plotList);
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Binds BasePageLoader to this activity. It reads and writes the outer plotList and hasMore,
     * and it reports emptiness from the outer plotList.
     */
    private class PlotListPager extends BasePageLoader {
        public PlotListPager(Activity parent) {
            super(parent, pageSize);
        }

        @Override
        protected void onLoadStart() {
            super.onLoadStart();
        }

        @Override
        protected void onLoadFinish() {
            super.onLoadFinish();
        }

        @Override
        protected boolean isDataEmpty() {
            // Because the header row is always present once loading starts, the list reads as
            // empty only before initPlotList runs.
            return plotList.isEmpty();
        }

        @Override
        protected void requestPage(PageRequest request) {
            KucyApi.getScriptPlotList(scriptId, request.getPage(), request.getPageSize(), new ApiCallback() {
                public void handlePlotList(KucyPlotListEntity entity) {
                    // Results that arrive after the page has closed are dropped, as are failures
                    // and network errors below.
                    if (isPageClosed()) return;
                    if (entity != null) {
                        // A refresh rebuilds the list from a fresh header, so pulling to refresh
                        // does not append duplicate plots.
                        if (request.isRefresh()) {
                            plotList.clear();
                            KucyPlotEntity entity1 = new KucyPlotEntity();
                            entity1.scriptId = scriptId;
                            plotList.add(entity1);
                        }
                        if (entity.list != null && entity.list.size() > 0) {
                            plotList.addAll(entity.list);
                        }
                        adapter.setData(plotList);
                        hasMore = entity.hasNextPage == 1;
                        // The count passed on includes the header row, so a first page of 10 plots
                        // reports 11.
                        onLoadSuccess(outerActivity().plotList == null ? 0 : plotList.size(), false,
                                System.currentTimeMillis());
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    handlePlotList(((KucyPlotListEntity) o));
                }

                @Override
                public void onFail(Integer integer, String s) {
                    if (isPageClosed()) return;
                    // Passes the server's error code and message on to the loader, along with
                    // whether this request was served from cache.
                    onLoadFail(isFromCache(), integer, s);
                }

                @Override
                public void onNetworkError() {
                    if (isPageClosed()) return;
                    onLoadNetworkError();
                }
            });
        }

        /**
         * Gives the anonymous callback a named way to reach the enclosing activity.
         */
        final KucyScriptDetailActivity outerActivity() {
            return KucyScriptDetailActivity.this;
        }
    }
}
