/*
 * Lists the scripts the user wrote, page by page through KucyPagedListFragment, and opens a
 * script's detail page by its id when one is chosen.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.rolechat.adapter.KucyScriptAdapter;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptListEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;

/**
 * 我的作品里的剧本页：自己写的剧本，点一个进剧本详情。
 */
public class KucyMyScriptWorksFragment extends KucyPagedListFragment {

    /**
     * Every loaded page in order; page 1 resets it, and the adapter gets the whole list after each
     * page.
     */
    private final ArrayList<KucyScriptEntity> scripts = new ArrayList<>();
    private KucyScriptAdapter adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new KucyScriptAdapter(getActivity());
        adapter.setOnScriptSelectListener(new KucyScriptAdapter.OnScriptSelectListener() {
            @Override
            public void onScriptSelected(KucyScriptEntity script) {
                if (script == null) {
                    return;
                }
                // Position -1 marks no row, so no row stays marked after the user leaves for the
                // detail page.
                adapter.setSelectedPosition(-1);
                Bundle bundle = new Bundle();
                bundle.putLong("SCRIPT_ID", script.scriptId);
                FARouterManager.getInstance().startActivity(getActivity(), 221663818, bundle);
            }
        });
        return adapter;
    }

    @Override
    protected void requestPage(final int page, int pageSize) {
        KucyApi.getMyScripts(page, pageSize, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // A response that comes after the host went away is ignored.
                if (isHostInvalid()) {
                    return;
                }
                KucyScriptListEntity entity = (KucyScriptListEntity) result;
                if (page == 1) {
                    scripts.clear();
                }
                if (entity != null && entity.list != null) {
                    scripts.addAll(entity.list);
                }
                adapter.setData(scripts);
                // A hasNextPage of 1 lets scrolling to the end fetch page + 1; any other value, or
                // no response body, stops paging.
                onPageLoaded(page, entity != null && entity.hasNextPage == 1);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // A failure still reports back, so the base class clears its loading state and can
                // run a refresh that was waiting.
                onPageFailed();
            }

            @Override
            public void onNetworkError() {
                onPageFailed();
            }
        });
    }
}
