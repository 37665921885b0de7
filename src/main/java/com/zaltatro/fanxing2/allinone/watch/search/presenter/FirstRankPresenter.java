/*
 * Loads the recommend tab's hot search words. RankPresenter hands over a prepared GET agent, and
 * this class sets its endpoint and returns the answer to the base, which picks the list, empty or
 * failed state. Each entry is parsed as a HotKeywordList inside the ret/data envelope.
 */
package com.zaltatro.fanxing2.allinone.watch.search.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchEntityV2;
import com.zaltatro.fanxing2.allinone.watch.search.contract.RankContract;

import java.util.List;

/**
 * The recommend tab (type 0): the hot search words.
 */
public class FirstRankPresenter extends RankPresenter {

    public FirstRankPresenter(RankContract.View2 view, Class<? extends Activity> activityClass) {
        super(view, activityClass);
    }

    @Override
    protected void request(RequestAgent agent) {
        agent.url("https://service.example/fxservice/search/rank/recommend")
                .execute(new NetCallback<PhpRetEntity<List<HotSearchEntityV2.HotKeywordList>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<HotSearchEntityV2.HotKeywordList>>> response) {
                        // A ret other than 0 or a missing body shows the failed state, and an
                        // empty word list shows the empty state.
                        onLoaded(response);
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<HotSearchEntityV2.HotKeywordList>>> response) {
                        // A transport failure only clears the loading flag and hides the loading
                        // view, so loadData can be called again.
                        onFailed();
                    }
                });
    }
}
