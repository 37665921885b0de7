package com.zaltatro.fanxing2.allinone.watch.search.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing2.allinone.watch.search.contract.RankContract;

import java.util.List;

/**
 * Loads one rank list of the search page and puts the page in its state: loading, the list, empty
 * (showError) or failed (hideLoading). Lists come as {"ret":0,"data":[...]}. Answers that arrive
 * after destroy are dropped.
 */
public abstract class RankPresenter implements RankContract.Presenter {

    private RankContract.View2 view;
    private final Class<? extends Activity> activityClass;
    private boolean loading;

    public RankPresenter(RankContract.View2 view, Class<? extends Activity> activityClass) {
        this.view = view;
        this.activityClass = activityClass;
    }

    @Override
    public void loadData() {
        if (view == null || loading) {
            return;
        }
        loading = true;
        view.showLoading();
        request(HttpClientFactory.defaultRequest().get().setActivityClass(activityClass));
    }

    /** Sends the list request; its callback hands the answer to onLoaded or onFailed. */
    protected abstract void request(RequestAgent agent);

    /** Hands a page its answer: the list, or the empty and failed states. */
    protected void onLoaded(NetResponse<? extends PhpRetEntity<? extends List<?>>> response) {
        loading = false;
        if (view == null) {
            return;
        }
        if (response == null || response.body == null || response.body.ret != 0) {
            view.hideLoading();
        } else if (response.body.data == null || response.body.data.isEmpty()) {
            view.showError();
        } else {
            view.showResults(response.body.data);
        }
    }

    protected void onFailed() {
        loading = false;
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void destroy() {
        view = null;
    }
}
