/*
 * Activity for the digital-collection market page. It passes onCreate to a
 * CollectionMarketPresenter and refreshes it on every resume. setLoadingState lets outside code
 * start a data load through the presenter.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.nft.collection.CollectionMarketPresenter;
import com.zaltatro.fanxing.allinone.watch.nft.collection.PlayView;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper;

/**
 * 数字收藏的作品市场页面
 */
@PageInfoAnnotation(id = 187773748)
public class DigitalCollectionMatketActivity extends BaseUIActivity implements PlayView {

    public static void start(Context context) {
        Intent starter = new Intent(context, DigitalCollectionMatketActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an activity, such as the application.
        if(!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    private final CollectionMarketPresenter presenter = new CollectionMarketPresenter(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the data is
        // reloaded each time the page comes back into view.
        presenter.refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent, so getIntent() still returns the intent
        // that created the activity.
        super.onNewIntent(intent);
    }

    /**
     * The flag goes straight to presenter.loadData.
     */
    public void setLoadingState(boolean isLoading) {
        presenter.loadData(isLoading);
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
