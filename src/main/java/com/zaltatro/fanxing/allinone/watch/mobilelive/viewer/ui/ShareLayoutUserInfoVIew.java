/*
 * Inflates the user share card layout once in the constructor and caches its five child views.
 * bindData then fills them from a LiveroomShareEntity and starts the avatar loader, whose callback
 * sets the avatar image when a bitmap arrives. Text and visibility are overwritten on every call,
 * but the QR and avatar images are only replaced when a usable bitmap comes, so a call without one
 * keeps the earlier image.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ShareBitmapLoader;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveroomShareEntity;

/**
 * The share card of a user's page: the avatar (through a ShareBitmapLoader), the nickname, the
 * live state, the room id and the QR code of the page's link.
 */
public class ShareLayoutUserInfoVIew extends FrameLayout {
    private final ImageView avatarImage;
    private final TextView nickName;
    private final TextView liveStatus;
    private final TextView roomId;
    private final ImageView qrCodeImage;

    /**
     * The inflate attaches the layout to this view, which is why the findViewById lookups below
     * can run right after it.
     */
    public ShareLayoutUserInfoVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fx_share_layout_user_info, this);
        avatarImage = (ImageView) findViewById(R.id.fx_share_user_info_avatar);
        nickName = (TextView) findViewById(R.id.fx_share_user_info_nick_name);
        liveStatus = (TextView) findViewById(R.id.fx_share_user_info_live_status);
        roomId = (TextView) findViewById(R.id.fx_share_user_info_room_id);
        qrCodeImage = (ImageView) findViewById(R.id.fx_share_user_info_qr_code);
    }

    public void bindData(LiveroomShareEntity data, ShareBitmapLoader avatarLoader) {
        if (data == null) {
            return;
        }
        nickName.setText(data.nickName);
        // The live line is visible only when liveState equals 1; any other value hides it.
        liveStatus.setVisibility(data.liveState == 1 ? View.VISIBLE : View.GONE);
        // Zero or negative ids hide the row, but the text is still set below, e.g. roomId 0 leaves
        // a hidden row holding the label and 0.
        roomId.setVisibility(data.roomId > 0 ? View.VISIBLE : View.GONE);
        roomId.setText("房间号 " + data.roomId);
        // A recycled bitmap cannot be drawn, so only a live one is set.
        if (data.QRCodeBitmap != null && !data.QRCodeBitmap.isRecycled()) {
            qrCodeImage.setImageBitmap(data.QRCodeBitmap);
        }
        if (avatarLoader != null) {
            // The callback is set before load so that a result delivered during load is not
            // missed; each bindData replaces the loader's earlier callback.
            avatarLoader.setCallback(new ShareBitmapLoader.Callback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        avatarImage.setImageBitmap(bitmap);
                    }
                }
            });
            avatarLoader.load(getContext());
        }
    }
}
