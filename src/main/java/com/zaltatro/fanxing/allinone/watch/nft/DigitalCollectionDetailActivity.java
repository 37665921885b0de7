/*
 * Activity for an NFT collection detail page. It passes its lifecycle calls on to a
 * CollectionDetailPresenter, which gets this activity both as its context and as its PlayView. The
 * layout comes from NftPageHelper, with a named background drawn with FIT_XY. start puts the owner
 * id, index and nickname into the launch intent.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.nft.collection.CollectionDetailPresenter;
import com.zaltatro.fanxing.allinone.watch.nft.collection.PlayView;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper;

/**
 * NFT数字珍藏详情页
 */
@PageInfoAnnotation(id = 555764631)
public class DigitalCollectionDetailActivity extends BaseUIActivity implements PlayView {

    /**
     * The presenter is built while the activity object is being built, before onCreate. Its own
     * onCreate runs only after super.onCreate.
     */
    private final CollectionDetailPresenter presenter = new CollectionDetailPresenter(this, this);

    /**
     * A null nickname is stored as "". The bundle's extras are added after the fixed ones, so a
     * bundle key with the same name replaces them.
     */
    public static void start(Context context, long kugouId, int index, String nickName, Bundle bundle) {
        Intent starter = new Intent(context, DigitalCollectionDetailActivity.class);
        starter.putExtra("EXTRA_INDEX", index);
        starter.putExtra("EXTRA_KUGOU_ID", kugouId);
        starter.putExtra("EXTRA_NICK_NAME", nickName == null ? "" : nickName);
        if (bundle != null) {
            starter.putExtras(bundle);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The base class is torn down before the presenter's onDestroy runs.
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public boolean isPlayerReady() {
        return super.isPlayerReady();
    }

    @Override
    public View getContentView() {
        return NftPageHelper.createPageLayout(this, false, "fa_nft_detail_page_bg", true, ImageView.ScaleType.FIT_XY);
    }

    /**
     * Delegate modules passed here are ignored.
     */
    @Override
    public void addDelegateModule(MessageFactory delegateModule) {

    }
}
