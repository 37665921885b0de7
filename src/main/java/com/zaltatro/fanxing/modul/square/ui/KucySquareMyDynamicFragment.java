/*
 * Lists the user's own dynamics through the shared paged list. Pages come from the my-dynamics
 * request as KucyDynamicEntity, and each row shows the dynamic's avatar, nickname and content. A
 * tap opens KucyDynamicDetailActivity.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.content.Intent;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.modul.square.SquareConstants;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicEntity;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicItem;

import java.util.List;

/**
 * The logged-in user's own square dynamics, in pages (KucyMyDynamicActivity); a dynamic opens its
 * detail page.
 */
public class KucySquareMyDynamicFragment extends KucySquareListFragment<KucyDynamicItem> {

    @Override
    protected void requestPage(int page, int pageSize, ApiCallback callback) {
        KucyApi.getMyDynamics(page, pageSize, callback);
    }

    @Override
    protected List<KucyDynamicItem> rowsOf(Object page) {
        return ((KucyDynamicEntity) page).list;
    }

    @Override
    protected boolean hasNext(Object page) {
        // Only 1 means another page; any other value ends paging.
        return ((KucyDynamicEntity) page).hasNext == 1;
    }

    @Override
    protected String[] rowTexts(KucyDynamicItem item) {
        // Order is avatar URL, name, text, as the list's binding reads it.
        return new String[]{item.userLogo, item.nickname, item.content};
    }

    @Override
    protected String emptyText() {
        return "还没有动态";
    }

    @Override
    protected void onRowClick(KucyDynamicItem item) {
        // The detail page gets the author's kugouId, the dynamic's id and the whole item as JSON.
        Intent intent = new Intent(getActivity(), KucyDynamicDetailActivity.class);
        intent.putExtra(SquareConstants.EXTRA_USER_ID, item.kugouId);
        intent.putExtra(SquareConstants.EXTRA_DYNAMIC_ID, item.id);
        intent.putExtra(SquareConstants.EXTRA_DYNAMIC_JSON, JsonUtil.toJson(item));
        startActivity(intent);
    }
}
