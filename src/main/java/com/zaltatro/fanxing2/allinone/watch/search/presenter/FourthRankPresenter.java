/*
 * Loads the topic rank tab's hottest topics. RankPresenter hands over a prepared GET agent, and
 * this class sets its endpoint and returns the answer to the base, which shows the topics or the
 * empty or failed state. Each entry is parsed as a TopicItemEntity inside the ret/data envelope.
 */
package com.zaltatro.fanxing2.allinone.watch.search.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.contract.RankContract;

import java.util.List;

/**
 * The topic rank tab (type 3): the hottest topics.
 */
public class FourthRankPresenter extends RankPresenter {

    public FourthRankPresenter(RankContract.View2 view, Class<? extends Activity> activityClass) {
        super(view, activityClass);
    }

    @Override
    protected void request(RequestAgent agent) {
        agent.url("https://service.example/fxservice/search/rank/topic")
                .execute(new NetCallback<PhpRetEntity<List<TopicItemEntity>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<TopicItemEntity>>> response) {
                        // After destroy the base drops this answer, apart from clearing its
                        // loading flag.
                        onLoaded(response);
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<TopicItemEntity>>> response) {
                        // A failed request clears the loading flag, so a later loadData may retry.
                        onFailed();
                    }
                });
    }
}
