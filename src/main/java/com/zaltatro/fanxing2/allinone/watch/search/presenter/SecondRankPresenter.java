/*
 * Fills the base rank presenter's request hook with the hour-rank call. The agent it is given is
 * pointed at the hour-rank endpoint. The response, typed as a list of hour-rank users, goes to the
 * inherited onLoaded, and a failure goes to the inherited onFailed.
 */
package com.zaltatro.fanxing2.allinone.watch.search.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;
import com.zaltatro.fanxing2.allinone.watch.search.contract.RankContract;

import java.util.List;

/**
 * The hot rank tab (type 1): the anchors of the hour rank.
 */
public class SecondRankPresenter extends RankPresenter {

    /**
     * Passes the view and the activity class straight to the base presenter; this subclass keeps
     * no state of its own.
     */
    public SecondRankPresenter(RankContract.View2 view, Class<? extends Activity> activityClass) {
        super(view, activityClass);
    }

    @Override
    protected void request(RequestAgent agent) {
        // Only the url and the callback are set on the agent here, so every other request setting
        // is left as the agent arrives.
        agent.url("https://service.example/fxservice/search/rank/hourRank")
                .execute(new NetCallback<PhpRetEntity<List<HourRankListEntity.UserEntity>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<HourRankListEntity.UserEntity>>> response) {
                        onLoaded(response);
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<HourRankListEntity.UserEntity>>> response) {
                        // The failed response is dropped, so the base class learns only that the
                        // load failed, not why.
                        onFailed();
                    }
                });
    }
}
