/*
 * Shows a horizontal list of filters from a FilterManager and applies the chosen filter to the
 * edited video while the panel is open. Tapping an item previews it at once through applyFilter,
 * which selects it in the manager, stores the entity in the data source and sends the filter's
 * path and strength to the callback. showPanel records the index in effect so cancel can restore
 * it, while confirm keeps the current choice; the hidden flag lets each act only once per show.
 * setDataSource and setCallback must come before onViewCreated, which applies the data source's
 * stored filter index.
 */
package com.zaltatro.shortvideoapp.module.videoedit.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.zaltatro.common.route.ShortVideoModules;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.core.common.base.LoginNavigator;
import com.zaltatro.shortvideo.common.base.BaseCallback;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideo.controller.FilterManager;
import com.zaltatro.shortvideo.entity.SVFilterDataEntity;
import com.zaltatro.shortvideo.widget.SvHorizontalListView;
import com.zaltatro.shortvideoapp.module.videoedit.adapter.FilterListAdapter;
import com.zaltatro.shortvideoapp.module.videoedit.contract.filter.FilterPanelCallback;
import com.zaltatro.shortvideoapp.module.videoedit.contract.filter.FilterPanelContract;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

public class FilterPanel extends BaseActivityPresenter implements View.OnClickListener,
        AdapterView.OnItemClickListener, FilterPanelContract {
    private ViewStub viewStub;
    private View panelView;
    private SvHorizontalListView filterList;
    private VideoEditDataSource editData;
    private BaseAdapter adapter;
    private View cancelView;
    private View okView;
    private FilterPanelCallback callback;
    private VideoEditPlayParam playParam;
    private FilterManager filterManager;
    /**
     * Filter index in effect when the panel opened; cancel reapplies it.
     */
    private int savedIndex = 0;
    /**
     * True while the panel is closed; confirmFilter and cancel return at once when it is set, so a
     * repeated tap does nothing.
     */
    private boolean hidden = true;

    public FilterPanel(Activity activity) {
        super(activity);
        // Created with the presenter so onViewCreated can apply a stored filter before the panel
        // is ever inflated.
        filterManager = ShortVideoModules.getInstance().filters.create(context);
        filterManager.setEnabled(false);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isShowing() {
        return isAttached();
    }

    @Override
    public void setCallback(BaseCallback callback) {
        this.callback = (FilterPanelCallback) callback;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        viewStub = findView(view, R.id.sv_video_edit_fun_filter);
        // Applies the stored filter as soon as the view exists, before the panel is shown;
        // editData and callback must already be set.
        applyFilter(filterManager.selectFilter(editData.getFilterIndex()));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.sv_video_edit_filter_cancel) {
            cancel();
        } else if (vId == R.id.sv_filter_ok) {
            confirmFilter();
        }
    }

    /**
     * Reapplies the current index so the data source and callback end on the confirmed filter,
     * then logs the selected filter's name when there is one.
     */
    public void confirmFilter() {
        if (hidden) {
            return;
        }
        hidden = true;
        applyFilter(filterManager.getCurrentIndex());
        callback.onConfirm();
        hidePanel();
        SVFilterDataEntity filterEntity = filterManager.getSelectedFilter();
        if (filterEntity!=null) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_496_svedit.getKey(),"6"
                         ,"", filterEntity.getName());
        }
    }

    @Override
    public void cancel() {
        if (hidden) {
            return;
        }
        hidden = true;
        applyFilter(savedIndex);
        callback.onCancel();
        hidePanel();
    }

    /**
     * Runs only on the first showPanel, while panelView is still null.
     */
    private void inflatePanel() {
        panelView = viewStub.inflate();
        // edit mode 2 uses the taller template panel
        int height = (int) (editData.getEditMode() == 2 ? getContext().getResources()
                .getDimension(R.dimen.dk_videoedit_pannel_height_template) : getContext().getResources()
                .getDimension(R.dimen.dk_videoedit_pannel_height_normal));
        ((FrameLayout.LayoutParams) panelView.getLayoutParams()).height = height;

        filterList = findView(panelView, R.id.sv_video_edit_filter_listview);
        cancelView = findView(panelView, R.id.sv_video_edit_filter_cancel);
        cancelView.setOnClickListener(this);
        okView = findView(panelView, R.id.sv_filter_ok);
        okView.setOnClickListener(this);
        filterList.setItemSpacing(DensityUtils.dp2px(LoginNavigator.getCurrentContext(), 1));
        FilterListAdapter filterAdapter = new FilterListAdapter(context, filterManager);
        adapter = filterAdapter;
        filterList.bindAdapter(filterAdapter);
        filterList.setOnItemClickListener(this);
    }

    @Override
    public void showPanel(VideoEditPlayParam playParam) {
        hidden = false;
        // Recorded on every show, so cancel goes back to the filter in effect at that moment.
        savedIndex = filterManager.getCurrentIndex();
        this.playParam = playParam;
        if (panelView == null) {
            inflatePanel();
        }
        panelView.setVisibility(View.VISIBLE);
    }

    public void hidePanel() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @Override
    public void setDataSource(VideoEditDataSource editData) {
        this.editData = editData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        applyFilter(position);
    }

    /**
     * The manager selects first so getSelectedFilter returns the new entry. adapter stays null
     * until the panel is inflated, so the early call from onViewCreated skips the list refresh.
     */
    private void applyFilter(int position) {
        filterManager.selectFilter(position);
        SVFilterDataEntity dataEntity = filterManager.getSelectedFilter();
        editData.setFilter(dataEntity);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        String filterMaterialPath = filterManager.getFilterPath(position);
        float strength = filterManager.getFilterStrength(position);
        callback.onFilterChanged(filterMaterialPath, strength);
        if (null!=dataEntity&&null != dataEntity.getAndroid_identity()) {
            dataEntity.getAndroid_identity();
        }
    }
}
