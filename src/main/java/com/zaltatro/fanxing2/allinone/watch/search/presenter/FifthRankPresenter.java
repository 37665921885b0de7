/*
 * Loads the vertical rank list. RankPresenter hands over a prepared GET agent, and this class sets
 * its endpoint and returns the answer to the base, which shows the anchors, the empty state or the
 * failed state. The body is typed as a list of CategoryAnchorInfo inside the ret/data envelope.
 */
package com.zaltatro.fanxing2.allinone.watch.search.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing2.allinone.watch.search.contract.RankContract;

import java.util.List;

/**
 * The vertical rank tab (type 4): the anchors live in portrait.
 */
public class FifthRankPresenter extends RankPresenter {

    public FifthRankPresenter(RankContract.View2 view, Class<? extends Activity> activityClass) {
        super(view, activityClass);
    }

    @Override
    protected void request(RequestAgent agent) {
        agent.url("https://service.example/fxservice/search/rank/vertical")
                .execute(new NetCallback<PhpRetEntity<List<CategoryAnchorInfo>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<CategoryAnchorInfo>>> response) {
                        // onLoaded still checks ret and whether the list is empty, so an answer
                        // that arrived can still end in the failed or empty state.
                        onLoaded(response);
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<CategoryAnchorInfo>>> response) {
                        onFailed();
                    }
                });
    }
}
