/*
 * Activity for a list of digital collections. It passes its lifecycle calls on to a
 * CollectionPresenter, which gets this activity as its context and its PlayView. The layout comes
 * from NftPageHelper with the true flag, unlike the detail and market pages.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.DelegateUIActivity;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.nft.collection.CollectionPresenter;
import com.zaltatro.fanxing.allinone.watch.nft.collection.PlayView;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper;

/**
 * 数字收藏列表页
 */
@PageInfoAnnotation(id = 167657371)
public class DigitalCollectionListActivity extends DelegateUIActivity implements PlayView {

    /**
     * The nickname is put in as given, so a null stays null, unlike the detail page's start. No
     * task flag is added for contexts that are not activities.
     */
    public static void start(Context context, long kugouId, String nickName) {
        Intent starter = new Intent(context, DigitalCollectionListActivity.class);
        starter.putExtra("EXTRA_NICK_NAME", nickName);
        starter.putExtra("EXTRA_KUGOU_ID", kugouId);
        context.startActivity(starter);
    }

    /**
     * Built along with the activity object, so the presenter exists before onCreate sends it
     * savedInstanceState.
     */
    private final CollectionPresenter presenter = new CollectionPresenter(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Modules are passed on to DelegateUIActivity, unlike the BaseUIActivity pages, which ignore
     * them.
     */
    @Override
    public void addDelegateModule(MessageFactory messageDelegate) {
        super.addDelegateModule(messageDelegate);
    }

    @Override
    public boolean isPlayerReady() {
        return super.isPlayerReady();
    }

    @Override
    public View getContentView() {
        return NftPageHelper.createPageLayout(this, true);
    }
}
