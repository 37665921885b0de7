/*
 * Shows a bottom popup that lists action materials in a two-column grid, filled by an inner
 * loading page that fetches them with AbsStarApi.loadAll. On its first call, showActionDialog
 * builds the views, then the panel, then the dialog; every call reloads the list and shows the
 * dialog. Picking a material or toggling its pin is sent on as messages 122260 and 122261 with the
 * entity as payload. A download tap sets the entity's status to 2, then to 3 on completion or back
 * to 1 on error, and redraws the grid each time. Event-bus handlers keep the adapter's selected
 * names in step with sticker events.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.GridSpacingItemDecoration;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PopupDialog;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.absstar.adapter.StarMaterialAdapter;
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.mobilelive.starSticker.entity.StickerEvent;
import com.zaltatro.fanxing.modul.mobilelive.starSticker.entity.StickerIdList;

import java.util.ArrayList;

public class AbsStarActionDialog extends PopupDialog {

    private ImageView questionBtn;
    private ActionListPanel actionPanel;
    private RecyclerView recyclerView;
    private StarMaterialAdapter actionAdapter;
    /**
     * Backing list reused across loads: a successful load clears and refills it, while a failed
     * load hands the same list back to the adapter, so the grid keeps the last good items.
     */
    private ArrayList<AbsStarMaterialEntity> materialList = new ArrayList<>();
    /**
     * Created on the first download tap and reused for later downloads and for saving finished
     * materials.
     */
    private AbsStarMaterialCache downloadHelper;
    /**
     * Keeps the last tip popup so the question button can tell whether one is still showing and
     * avoid opening a second.
     */
    private EasyPopupWindow tipsPopup;

    public AbsStarActionDialog(Activity activity, ViewerDialogParams dialogParams) {
        super(activity, dialogParams);
    }

    /**
     * Inflates into the inherited contentView; this must run before initPanel, which hands that
     * same view to the loading page.
     */
    private void initActionView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_abs_star_live_action_select_dialog, null);
        questionBtn = (ImageView) contentView.findViewById(R.id.fx_abs_star_live_action_question_btn);
        questionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tip opens only if none was created yet or the previous one has been dismissed.
                if (tipsPopup == null || !tipsPopup.isShowing()) {
                    showTips();
                }
            }
        });
        recyclerView = (RecyclerView) contentView.findViewById(R.id.fa_recyclerview);
        FixGridLayoutManager layoutManager = new FixGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dip2px(getActivity(), 15), false));
        actionAdapter = new StarMaterialAdapter(getActivity());
        actionAdapter.setItemClickListener(new StarMaterialAdapter.MaterialClickListener() {
            @Override
            public void onMaterialSelected(AbsStarMaterialEntity entity) {
                // Selection is not handled here; it is forwarded as a message that carries the
                // tapped entity.
                sendMessage(MessageFactory.create(122260, entity));
            }

            @Override
            public void onMaterialDownload(AbsStarMaterialEntity entity) {
                if (downloadHelper == null) {
                    downloadHelper = new AbsStarMaterialCache(getActivity());
                }
                // downloading
                entity.setDownloadStatus(2);
                // Redraws immediately so the row shows the downloading state before any download
                // callback arrives.
                actionAdapter.notifyDataSetChanged();
                downloadHelper.download(entity, new DownloadManager2.DownloadListener2() {
                    @Override
                    public void onStart(DownloadItem item) {

                    }

                    @Override
                    public void onStop(DownloadItem item) {

                    }

                    @Override
                    public void onComplete(DownloadItem item) {
                        // The entity is read back from the item's extra rather than from the
                        // captured parameter; items with no extra or an extra of another type are
                        // ignored.
                        if (item != null && item.getExtra() instanceof AbsStarMaterialEntity) {
                            AbsStarMaterialEntity entity = (AbsStarMaterialEntity) item.getExtra();
                            // downloaded
                            entity.setDownloadStatus(3);
                            // Persists the material after it is marked as downloaded, so the saved
                            // copy carries status 3.
                            downloadHelper.saveMaterial(entity);
                            // The adapter refresh is posted to the UI thread because RecyclerView
                            // changes must happen there, whichever thread delivers this callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    actionAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(DownloadItem item) {
                        if (item != null && item.getExtra() instanceof AbsStarMaterialEntity) {
                            // back to not downloaded
                            ((AbsStarMaterialEntity) item.getExtra()).setDownloadStatus(1);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    actionAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgress(DownloadItem item, long downloadsize, long totalsize) {

                    }
                });
            }

            @Override
            public void onMaterialPinToggle(AbsStarMaterialEntity entity) {
                sendMessage(MessageFactory.create(122261, entity));
            }
        });
        recyclerView.setAdapter(actionAdapter);
    }

    /**
     * Refresh and load-more are bound to the same pull-to-refresh view, and both end in onLoad,
     * which reloads the whole list. The loading indicator is turned off.
     */
    private void initPanel() {
        actionPanel = new ActionListPanel(getActivity());
        actionPanel.setRefreshEnabled(true);
        actionPanel.setLoadMoreEnabled(true);
        actionPanel.setRefreshViewId(R.id.fa_common_pulltorefresh_layout);
        actionPanel.setLoadMoreViewId(R.id.fa_common_pulltorefresh_layout);
        actionPanel.setContentView(contentView);
        actionPanel.setLoadingEnabled(false);
    }

    /**
     * Guarded so a call made before initPanel does nothing.
     */
    private void refreshPanel() {
        if (actionPanel != null) {
            actionPanel.loadData(true);
        }
    }

    /**
     * Builds a styled tip bubble anchored to the question button, using the application context.
     * The popup is stored in tipsPopup so the click handler can check isShowing.
     */
    private void showTips() {
        int offset = DisplayUtils.dip2px(getActivity(), 15);
        int textoffset = DisplayUtils.dip2px(getActivity(), 9);
        EasyTipsViewV2 view = new EasyTipsViewV2(AccountJumpHelper.getAppContext(), getResources().getColor(R.color.fa_black_70), 2, 0.5f, offset, textoffset, offset, textoffset);
        view.setTextColor(getResources().getColor(R.color.fa_white));
        view.setTextSize(12);
        view.setAnchorView(questionBtn);
        view.setText("点击图钉按钮可将动作放到视频画面");
        tipsPopup = EasyPopupWindow.builder().setContentView(view)
                .setFocusable(true).setOutsideTouchable(true).setTouchable(true).setAnimationEnabled(true)
                .setContext(AccountJumpHelper.getAppContext()).create()
                .showAt(questionBtn, 1, 0, 0, -DisplayUtils.dip2px(getActivity(), 15));

    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    /**
     * The null check makes setup run once: views first, then the panel (which needs contentView),
     * then a dialog 290dp tall. Later calls only reload the list and show it again.
     */
    public void showActionDialog() {
        if (dialog == null) {
            initActionView();
            initPanel();
            dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getActivity(), 290));
        }
        refreshPanel();
        dialog.show();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the adapter's whole selection with the id list. Events that arrive after release,
     * or before the adapter exists, are dropped.
     */
    public void onEventMainThread(StickerIdList ids) {
        if (!isReleased() && ids != null && ids.ids != null && actionAdapter != null) {
            actionAdapter.setSelectedNames(ids.ids);
        }
    }

    /**
     * Adds one name to the existing selection; a null event or an empty name is ignored.
     */
    public void onEventMainThread(StickerEvent event) {
        if (!isReleased() && event != null && !TextUtils.isEmpty(event.name) && actionAdapter != null) {
            actionAdapter.addSelectedName(event.name);
        }
    }

    private class ActionListPanel extends com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage {

        public ActionListPanel(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected boolean isDataEmpty() {
            // Emptiness comes from the adapter, not from materialList, so it reflects what was
            // last handed to the grid.
            return actionAdapter.isEmpty();
        }

        @Override
        protected void onLoad(final boolean fromLoadmore) {
            // fromLoadmore is not used, so a load-more fetches and replaces the full list exactly
            // as a refresh does.
            AbsStarApi.loadAll(new com.zaltatro.fanxing.allinone.network.callback.RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    // Unchecked cast of the raw result; elements are assumed to be
                    // AbsStarMaterialEntity.
                    handleResult((ArrayList) result);
                }

                public void handleResult(ArrayList<AbsStarMaterialEntity> list) {
                    // A load cancelled before its result arrives leaves the adapter and list
                    // untouched.
                    if (isCanceled()) {
                        return;
                    }
                    materialList.clear();
                    // A null or empty result leaves materialList empty, so the grid shows nothing
                    // and isDataEmpty reports true.
                    if (list != null && list.size() > 0) {
                        materialList.addAll(list);
                    }
                    actionAdapter.setMaterials(materialList);
                    onLoadSuccess(false, DisplayUtils.getCurrentTime());

                }

                @Override
                public void onFail(Integer code, String message) {
                    if (isCanceled()) {
                        return;
                    }

                    actionAdapter.setMaterials(materialList);
                    // The isFromCache flag is passed through so the page can tell a cached failure
                    // from a fresh one.
                    onLoadFail(isFromCache(), code, message);
                }

                @Override
                public void onNetworkError() {
                    if (isCanceled()) {
                        return;
                    }

                    actionAdapter.setMaterials(materialList);
                    showNetworkError();
                }
            });
        }
    }
}
