package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ShareBitmapLoader;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveroomShareEntity;

/**
 * A page of the share dialog's pager: the room's share card (LiveRoomShareView, compact for a
 * guest's card) under the names the dialog uses.
 */
public class SharePage extends LiveRoomShareView {

    private ShareBitmapLoader coverLoader;

    public SharePage(Context context, boolean compactLayout) {
        super(context, compactLayout);
    }

    public void bind(LiveroomShareEntity entity, ShareBitmapLoader loader) {
        coverLoader = loader;
        bindShareData(entity, loader);
    }

    /** The loader of the card's background (cover). */
    public ShareBitmapLoader getCoverLoader() {
        return coverLoader;
    }

    public void retry(boolean recycle) {
        refreshShare(recycle);
    }

    public View getShareView() {
        return getContainer();
    }

    public ImageView getQrCodeView() {
        return qrCodeImage;
    }
}
