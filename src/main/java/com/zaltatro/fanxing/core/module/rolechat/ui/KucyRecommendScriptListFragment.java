/*
 * Lists the recommended scripts of one region tab, page by page through KucyPagedListFragment.
 * Each recommendation item is turned into a KucyScriptEntity so the shared script adapter can show
 * it. Choosing a script opens its detail page with the script id and the tab position as a string.
 * onTabSelected reloads from page 1 each time the tab is picked, once the view exists.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.rolechat.adapter.KucyScriptAdapter;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRecommendScriptEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRecommendScriptListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;

/**
 * 推荐剧本列表的一页：参数 TAB_REGION_ID 的区域（0 为全部）下的推荐剧本，点一个进剧本详情。
 */
public class KucyRecommendScriptListFragment extends KucyPagedListFragment {

    private final ArrayList<KucyScriptEntity> scripts = new ArrayList<>();
    private KucyScriptAdapter adapter;
    /**
     * Read from the arguments; it is 0 when absent, and the request is given that value as it is.
     */
    private int regionId;
    /**
     * Kept as a string because it is passed on as a string extra; stays null when the fragment has
     * no arguments.
     */
    private String regionPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            regionId = args.getInt("TAB_REGION_ID", 0);
            regionPosition = String.valueOf(args.getInt("TAB_REGION_POSITION", 0));
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new KucyScriptAdapter(getActivity());
        adapter.setOnScriptSelectListener(new KucyScriptAdapter.OnScriptSelectListener() {
            @Override
            public void onScriptSelected(KucyScriptEntity script) {
                if (script == null) {
                    return;
                }
                // Clears the marked row before leaving, so no row shows as selected on return.
                adapter.setSelectedPosition(-1);
                Bundle bundle = new Bundle();
                bundle.putLong("SCRIPT_ID", script.scriptId);
                bundle.putString("SCRIPT_DETAIL_SHOW_FROM_TYPE", regionPosition);
                FARouterManager.getInstance().startActivity(getActivity(), 221663818, bundle);
            }
        });
        return adapter;
    }

    /** The tab of this region was chosen: its list is loaded again. */
    public void onTabSelected() {
        // Before the view is created there is no list to refresh; the first load then comes from
        // view creation.
        if (recyclerView != null) {
            refresh();
        }
    }

    @Override
    protected void requestPage(final int page, int pageSize) {
        KucyApi.getRecommendScripts(regionId, page, pageSize, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isHostInvalid()) {
                    return;
                }
                KucyRecommendScriptListEntity entity = (KucyRecommendScriptListEntity) result;
                // Page 1 replaces the list, so picking the tab again starts over instead of adding
                // duplicates.
                if (page == 1) {
                    scripts.clear();
                }
                if (entity != null && entity.list != null) {
                    for (KucyRecommendScriptEntity item : entity.list) {
                        scripts.add(toScript(item));
                    }
                }
                adapter.setData(scripts);
                // Paging continues only if hasNextPage is 1.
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

    /**
     * Maps the fields the adapter needs; the owner's user name goes into scriptLeftRole, and
     * fields of KucyScriptEntity not set here keep their defaults.
     */
    private static KucyScriptEntity toScript(KucyRecommendScriptEntity item) {
        KucyScriptEntity script = new KucyScriptEntity();
        script.scriptId = item.scriptId;
        script.scriptName = item.scriptName;
        script.scriptCover = item.scriptCover;
        // The cast converts plotNum to the int field.
        script.plotNum = (int) item.plotNum;
        script.kugouId = item.scriptOwnerKugouId;
        script.regionId = item.regionId;
        script.classifyId = item.classifyId;
        script.scriptLeftRole = item.scriptOwnerUserName;
        return script;
    }
}
