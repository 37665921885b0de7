/*
 * Lists the user's own plots page by page through KucyPagedListFragment, which asks for each page
 * and is told here when it arrived or failed. Every row action, whether on the plot, its edit
 * button or its script name, opens the detail page of the plot's script by its id.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.rolechat.adapter.PlotListAdapter;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyMyPlotListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;

/**
 * 我的作品里的角色剧情页：自己以角色写的剧情；点一条进它所在剧本的详情页。
 */
public class KucyMyRoleWorksFragment extends KucyPagedListFragment {

    /**
     * All loaded pages in order; the adapter is given this same list after each page.
     */
    private final ArrayList<KucyPlotEntity> plots = new ArrayList<>();
    private PlotListAdapter adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new PlotListAdapter(getActivity());
        adapter.setOnPlotClickListener(new PlotListAdapter.OnPlotClickListener() {
            @Override
            public void onPlotClick(KucyPlotEntity entity) {
                openScript(entity);
            }

            @Override
            public void onPlotEditClick(KucyPlotEntity entity, int position) {
                openScript(entity);
            }

            @Override
            public void onScriptNameClick(KucyPlotEntity entity) {
                openScript(entity);
            }
        });
        return adapter;
    }

    /** The script's detail page, where its plots are listed and the own ones edited. */
    private void openScript(KucyPlotEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putLong("SCRIPT_ID", entity.scriptId);
        // Routes to the script detail page, with the same target and SCRIPT_ID key that the script
        // lists use.
        FARouterManager.getInstance().startActivity(getActivity(), 221663818, bundle);
    }

    @Override
    protected void requestPage(final int page, int pageSize) {
        KucyApi.getMyPlots(page, pageSize, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Once the host is gone, the response is dropped without touching the adapter.
                if (isHostInvalid()) {
                    return;
                }
                KucyMyPlotListEntity entity = (KucyMyPlotListEntity) result;
                // Page 1 is a refresh, so the earlier rows are cleared; later pages are added at
                // the end.
                if (page == 1) {
                    plots.clear();
                }
                if (entity != null && entity.list != null) {
                    plots.addAll(entity.list);
                }
                adapter.setData(plots);
                // More pages are offered only when the server sets hasNextPage to 1; a null
                // response counts as the last page.
                onPageLoaded(page, entity != null && entity.hasNextPage == 1);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                onPageFailed();
            }

            @Override
            public void onNetworkError() {
                onPageFailed();
            }
        });
    }
}
