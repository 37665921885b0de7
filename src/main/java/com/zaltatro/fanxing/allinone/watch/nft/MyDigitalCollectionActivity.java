/*
 * Activity for the user's own digital collections. Both start methods send a logged-out user in
 * the main process to login instead of opening the page. The presenter refreshes on each resume
 * and has onStop called from onPause. startWithProductId can also pass a product id for the
 * presenter to read.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.nft.collection.MyCollectionPresenter;
import com.zaltatro.fanxing.allinone.watch.nft.collection.PlayView;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

/**
 * 数字收藏的我的收藏页面
 */
@PageInfoAnnotation(id = 876458718)
public class MyDigitalCollectionActivity extends BaseUIActivity implements PlayView {

    public static void start(Context context) {
        // The login check runs only in the main process; in any other process the page opens
        // without it.
        if (ProcessUtils.isMainProcess()) {
            boolean isLogin = UserSession.isLogin();
            if (!isLogin) {
                // After login starts, the method returns, and nothing here opens the page once
                // login is done.
                FanxingAppFacade.startLogin(context);
                return;
            }
        }
        Intent starter = new Intent(context, MyDigitalCollectionActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Same flow as start, plus an optional product id extra that is left out when the id is null.
     */
    public static void startWithProductId(Context context, String productId) {
        if (ProcessUtils.isMainProcess()) {
            boolean isLogin = UserSession.isLogin();
            if (!isLogin) {
                FanxingAppFacade.startLogin(context);
                return;
            }
        }
        Intent starter = new Intent(context, MyDigitalCollectionActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (productId != null) {
            starter.putExtra("KEY_PRODUCT_ID_FOR_NFT_GIFT", productId);
        }
        context.startActivity(starter);
    }

    private final MyCollectionPresenter presenter = new MyCollectionPresenter(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        presenter.onRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause is passed on as presenter.onStop, so the presenter stops when the page loses
        // focus, not only when it is hidden.
        presenter.onStop();
    }

    @Override
    public boolean isPlayerReady() {
        return super.isPlayerReady();
    }

    @Override
    public View getContentView() {
        return NftPageHelper.createPageLayout(this, false);
    }

    @Override
    public void addDelegateModule(MessageFactory delegateModule) {

    }
}
