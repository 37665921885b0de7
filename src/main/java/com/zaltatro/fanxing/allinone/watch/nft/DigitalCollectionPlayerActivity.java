/*
 * Activity that plays a digital collection through a DigitalCollectionPlayPresenter, which gets
 * this activity as its context and its PlayView. Only onCreate and onDestroy reach the presenter:
 * creation passes savedInstanceState, and destruction unmutes the room. There is no content view
 * and no top-right view.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.nft.collection.DigitalCollectionPlayPresenter;
import com.zaltatro.fanxing.allinone.watch.nft.collection.PlayView;

@PageInfoAnnotation(id = 379765276)
public class DigitalCollectionPlayerActivity extends DelegateActivity implements PlayView{
    private final DigitalCollectionPlayPresenter presenter = new DigitalCollectionPlayPresenter(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unmuteRoom is the only presenter call at teardown, and it runs after the base class's
        // onDestroy.
        presenter.unmuteRoom();
    }

    @Override
    public void addDelegateModule(MessageFactory messageDelegate) {
        super.addDelegateModule(messageDelegate);
    }

    @Override
    public boolean isPlayerReady() {
        return super.isPlayerReady();
    }

    /**
     * Views passed here are dropped.
     */
    @Override
    public void addTopRightView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public View getContentView() {
        // Returns null, so no content view is supplied here.
        return null;
    }
}
