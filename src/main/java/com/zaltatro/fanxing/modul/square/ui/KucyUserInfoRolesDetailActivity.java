/*
 * Shows one user's role card and a paged list of plots tied to that role, loaded through KucyApi.
 * onCreate reads the user id, name and role entity from the extras, binds views, then starts the
 * pager, whose requestPage fills the shared plots list that the adapter, the scroll listener and
 * the edit-event handler all read. Scrolling to the last item while hasMore is true loads the next
 * page. Tapping one's own plot opens the edit screen and records clickedPosition, and the
 * PlotEditEvent that comes back patches that entry in place.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.BasePageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.PlotUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.common.event.EventBusManager;
import com.zaltatro.fanxing.core.common.navigation.ImagePicker;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.module.rolechat.adapter.KucyPlotAdapter;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.event.PlotEditEvent;
import com.zaltatro.fanxing.core.module.rolechat.ui.KucyAddPlotActivity;
import com.zaltatro.fanxing.core.module.rolechat.ui.KucyEditPlotChooseScriptActivity;
import com.zaltatro.fanxing.core.module.rolechat.ui.KucyScriptDetailActivity;
import com.zaltatro.fanxing.modul.square.entity.KucyRolesEntity;
import com.zaltatro.fanxing.modul.square.entity.KucyRolesPlotListEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;

@PageInfoAnnotation(id = 776733782)
public class KucyUserInfoRolesDetailActivity extends BaseUIActivity {
    /**
     * Keys a caller must use for its extras: the user id as a long, the name as a String and the
     * role entity as a Serializable.
     */
    public static String keyUserKugouId = "EXTRA_USER_KUGOU_ID";
    public static String keyUserName = "EXTRA_USER_NAME";
    public static String keyUserRoleEntity = "EXTRA_USER_ROLE_ENTITY";

    private long userKugouId;
    private String userName;
    private KucyRolesEntity.KucyRolesItemEntity roleEntity;
    private RecyclerView plotRecyclerView;
    private KucyPlotAdapter plotAdapter;
    private PlotListPager plotPager;
    private FixLinearLayoutManager layoutManager;
    private ImageView roleLogo;
    private TextView userNameView;
    private TextView titleView;
    private FrameLayout roleListLayout;
    private LinearLayout noDataLayout;
    private TextView createRoleButton;

    /**
     * Index in plots of the plot last opened for editing; onEventMainThread uses it to find the
     * entry to patch, so it is set before KucyAddPlotActivity is started.
     */
    private int clickedPosition;
    /**
     * Shared list: filled by the pager callbacks, passed to the adapter, and read by the scroll
     * listener and the edit handler; only a refresh clears it.
     */
    private ArrayList<KucyPlotEntity> plots = new ArrayList<>();
    /**
     * Passed to the BasePageLoader constructor when setupPager builds PlotListPager, which happens
     * after the field initializers have run.
     */
    private int pageSize = 30;
    /**
     * Taken from the last response's hasNext; it stays false until a page arrives, so scrolling
     * cannot trigger loadMore before then.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_user_info_roles_detail);
        enableTitleBar(true);
        getTitleBar().getTitleView().setGravity(Gravity.CENTER);
        Bundle extras = getIntent().getExtras();
        // Without extras, userKugouId stays 0 and roleEntity stays null, so requestPage sends no
        // request and the list stays empty.
        if (extras != null) {
            userKugouId = extras.getLong(keyUserKugouId);
            userName = extras.getString(keyUserName);
            roleEntity = (KucyRolesEntity.KucyRolesItemEntity) extras.getSerializable(keyUserRoleEntity);
            if (!TextUtils.isEmpty(userName)) {
                setTitle(userName + "的角色墙");
            }
        }
        // bindViews must run before setupPager, because the first load's callback writes to
        // titleView, the layouts and the adapter.
        bindViews(getContentView2());
        setupPager(getContentView2());
    }

    private void bindViews(View self) {
        roleLogo = (ImageView) findView(self, R.id.fx_kucy_user_roles_logo);
        userNameView = (TextView) findView(self, R.id.fx_kucy_user_roles_name);
        titleView = (TextView) findView(self, R.id.fx_kucy_user_roles_title);
        // Without a role entity, the logo and name stay at their layout defaults.
        if (roleEntity != null) {
            ImageLoader.with(getActivity()).load(roleEntity.getImgUrl())
                    .placeholder(R.drawable.fa_default_user_circle)
                    .border(DensityUtils.dip2px(getActivity(), 2.0F), Color.parseColor("#FFFFFF"))
                    .size(-1, -1).circle()
                    .into(roleLogo);
            userNameView.setText(roleEntity.getName());
        }

        plotRecyclerView = (RecyclerView) findView(self, R.id.fa_recyclerview);
        layoutManager = new FixLinearLayoutManager(getActivity());
        plotRecyclerView.setLayoutManager(layoutManager);
        plotAdapter = new KucyPlotAdapter(getActivity());
        plotAdapter.setOnPlotClickListener(new KucyPlotAdapter.OnPlotClickListener() {
            @Override
            public void onPlotClick(final KucyPlotEntity plot) {
                if (plot != null) {
                    // Logged-out users are sent to login and nothing else happens for this tap.
                    if (!UserManager.isLoggedIn()) {
                        ImagePicker.startLoginActivity((Context) getActivity());
                        return;
                    }
                    if (null != plot) {
                        // A plot counts as one's own only if its owner id is positive and equals
                        // the logged-in id, so an owner id of 0 or less always takes the chat
                        // branch.
                        if (plot.plotOwnerKugouId > 0
                                && plot.plotOwnerKugouId == UserManager.getKugouId()) {
                            // 自己创建的剧情跳转编辑页
                            clickedPosition = plots.indexOf(plot);
                            KucyAddPlotActivity.start(getActivity(), plot);
                        } else {
                            // The chat opens with userKugouId, the profile's user, not with the
                            // plot's owner id.
                            ChatLauncher.startChat(getActivity(), 3, userKugouId, 0L, "");
                            KucyStatistics.onEvent(getActivity(), "fx_kcyapp_scripchat_click", String.valueOf(plot.plotId), KucyStatistics.PLOT_CHAT_SOURCE);
                            // The role update event is posted 500 ms later on the main thread
                            // through the logo view's handler, not at the same moment as
                            // startChat.
                            roleLogo.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusManager.getInstance().post(new PlotUpdateEvent(plot.plotId, plot.plotOwnerRoleId, plot.plotOwnerRole, plot.plotOwnerRoleImg,
                                            plot.plotPartnerRoleId, plot.plotPartnerRole, plot.plotPartnerRoleImg, plot.plotOwnerKugouId));
                                }
                            }, 500L);
                        }
                    }
                }
            }

            @Override
            public void onPlotEdit(KucyPlotEntity plot, int position) {
                // Here the adapter supplies the position directly, unlike onPlotClick.
                clickedPosition = position;
                KucyAddPlotActivity.start(getActivity(), plot);
            }

            @Override
            public void onScriptNameClick(KucyPlotEntity plot) {
                Bundle bundle = new Bundle();
                bundle.putLong(KucyScriptDetailActivity.scriptIdExtra, plot.scriptId);
                bundle.putString(KucyScriptDetailActivity.showFromTypeExtra, KucyStatistics.SCRIPT_DETAIL_SOURCE);
                FARouterManager.getInstance().startActivity(getActivity(), 221663818, bundle);
                KucyStatistics.onEvent(getActivity(), "fx_kcyapp_scripname_click", String.valueOf(plot.scriptId), KucyStatistics.SCRIPT_NAME_SOURCE);
            }
        });
        plotRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With an empty list no paging happens, even if hasMore is set.
                if (plots.isEmpty()) {
                    return;
                }

                int itemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Loads the next page only when the last item is visible. For example, with 30
                // items and last visible position 29, 29 >= 29 triggers loadMore. This check runs
                // on every scroll state change.
                if (hasMore && itemCount >= 1 && lastVisibleItemPosition >= itemCount - 1) {
                    plotPager.loadMore(false);
                }
            }
        });
        plotRecyclerView.setAdapter(plotAdapter);
        // Without an item animator, the setData call after an in-place edit redraws rows without
        // change animations.
        plotRecyclerView.setItemAnimator(null);

        noDataLayout = (LinearLayout) findView(self, R.id.fx_kucy_nodata_layout);
        roleListLayout = (FrameLayout) findView(self, R.id.fx_kucy_role_list_layout);
        createRoleButton = (TextView) findView(self, R.id.fx_kucy_create_role_btn);
        bindClick(self, R.id.fx_kucy_create_role_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin returning false stops here, before any navigation.
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(KucyEditPlotChooseScriptActivity.statisticsKey, KucyStatistics.CREATE_ROLE_SOURCE);
                FARouterManager.getInstance().startActivity(getActivity(), 656661967, bundle);
            }
        });
    }

    private void setupPager(View self) {
        plotPager = new PlotListPager(getActivity());
        plotPager.setRefreshEnabled(true);
        plotPager.setLoadMoreEnabled(true);
        plotPager.setRefreshViewId(R.id.fa_common_pulltorefresh_layout);
        plotPager.setContentViewId(R.id.fa_common_pulltorefresh_layout);
        plotPager.attachView(self);
        plotPager.getViewDelegate().setEnabled(false);
        // Requests the first page; its result goes through onPlotsLoaded with req.isRefresh()
        // true.
        plotPager.refresh(true);
    }

    /**
     * Main-thread event handler. An entry is patched only if the one at clickedPosition has the
     * same plotId as the event. Only the role, image, sex and description fields are copied, then
     * the whole list is handed to the adapter again. Any exception is swallowed.
     */
    public void onEventMainThread(final PlotEditEvent event) {
        if (event == null || event.plot == null) {
            return;
        }
        try {
            // The size check keeps get in range if a refresh has shortened the list since the edit
            // began.
            if (!plots.isEmpty() && plots.size() > clickedPosition) {
                final KucyPlotEntity plot = plots.get(clickedPosition);
                if (event.plot.plotId == plot.plotId) {
                    plot.plotOwnerRoleImgId = event.plot.plotOwnerRoleImgId;
                    plot.plotOwnerRoleId = event.plot.plotOwnerRoleId;
                    plot.plotOwnerRole = event.plot.plotOwnerRole;
                    plot.plotOwnerRoleImg = event.plot.plotOwnerRoleImg;
                    plot.plotOwnerRoleSex = event.plot.plotOwnerRoleSex;
                    plot.plotPartnerRoleImgId = event.plot.plotPartnerRoleImgId;
                    plot.plotPartnerRoleId = event.plot.plotPartnerRoleId;
                    plot.plotPartnerRole = event.plot.plotPartnerRole;
                    plot.plotPartnerRoleImg = event.plot.plotPartnerRoleImg;
                    plot.plotPartnerRoleSex = event.plot.plotPartnerRoleSex;
                    plot.plotDesc = event.plot.plotDesc;

                    plotAdapter.setData(plots);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Declared as a non-static inner class so that it can read and write the activity's plots,
     * roleEntity, hasMore and views.
     */
    private class PlotListPager extends BasePageLoader {
        public PlotListPager(Activity self) {
            super(self, pageSize);
        }

        @Override
        protected void onStartLoad() {
            super.onStartLoad();
        }

        @Override
        protected void onFinishLoad() {
            super.onFinishLoad();
        }

        @Override
        protected boolean isDataEmpty() {
            // Emptiness is judged by the shared list, not by the last page.
            return plots.isEmpty();
        }

        @Override
        protected void requestPage(final PageRequest req) {
            if (roleEntity != null) {
                // Page number and page size come from the pager's request, so loadMore and refresh
                // differ only in req.
                KucyApi.requestRolePlotList(userKugouId, roleEntity.getRoleId(), req.getPage(), req.getPageSize(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object entity) {
                        onPlotsLoaded((KucyRolesPlotListEntity) entity);
                    }

                    public void onPlotsLoaded(final KucyRolesPlotListEntity entity) {
                        // Once the host is invalid, the result is dropped before any view is
                        // touched.
                        if (PlotListPager.this.isHostInvalid()) {
                            return;
                        }
                        if (entity != null) {
                            // A refresh clears the list before appending, so the first page
                            // replaces the old data. The title shows the server's count, not the
                            // list size.
                            if (req.isRefresh()) {
                                plots.clear();
                                titleView.setText("聊过" + entity.count + "个与该角色相关的剧情");
                            }
                            if (entity.list != null && entity.list.size() > 0) {
                                plots.addAll(entity.list);
                            }

                            // Only a hasNext value of 1 counts as more pages.
                            hasMore = entity.hasNext == 1;

                            plotAdapter.setData(plots);

                            // Reports the accumulated list size to the pager, not the size of this
                            // page.
                            PlotListPager.this.onLoadSuccess(plots == null ? 0 : plots.size(), false, System.currentTimeMillis());

                            // The empty state is decided only on refresh, so an empty later page
                            // leaves the layout as it is.
                            if (req.isRefresh()) {
                                if (entity != null && entity.list != null && entity.list.size() > 0) {
                                    roleListLayout.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                } else {
                                    roleListLayout.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    // The create button appears only when the viewed user is the
                                    // logged-in user.
                                    if (userKugouId == UserManager.getKugouId()) {
                                        createRoleButton.setVisibility(View.VISIBLE);
                                    } else {
                                        createRoleButton.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Both failure paths leave plots and hasMore unchanged and only notify the
                        // pager.
                        if (PlotListPager.this.isHostInvalid()) {
                            return;
                        }
                        PlotListPager.this.onLoadFail(isFromCache(), errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        if (PlotListPager.this.isHostInvalid()) {
                            return;
                        }
                        PlotListPager.this.onLoadNetworkError();
                    }
                });
            }
        }
    }
}
