/*
 * Binds a bottom bar with delete, empower and upload controls and forwards their clicks to a
 * single OnPublishBarActionListener. attachView must run first, because showBar, setPublishCount
 * and updateEmpowerIcon only act on the views it finds. Clicks that reach onClick do nothing until
 * setListener has supplied a listener.
 */
package com.zaltatro.fanxing.modul.information.action;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

public class PublishBottomBar extends MessageFactory implements View.OnClickListener {
    private View container;
    private TextView deleteButton;
    private ImageView empowerIcon;
    private TextView uploadButton;
    private OnPublishBarActionListener listener;

    public PublishBottomBar(Activity context) {
        super(context);
    }

    public void setListener(OnPublishBarActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view != null) {
            container = view.findViewById(R.id.bottom_unpublish);
            deleteButton = view.findViewById(R.id.bottom_unpublish_delete);
            empowerIcon = view.findViewById(R.id.bottom_unpublish_empower_ic);
            uploadButton = view.findViewById(R.id.bottom_unpublish_upload);
            deleteButton.setOnClickListener(this);
            empowerIcon.setOnClickListener(this);
            uploadButton.setOnClickListener(this);
        }
    }

    public void showBar() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive count goes into the label, so 3 gives 发布(3) with the selected background; zero or
     * a negative count shows the plain label with the unselected background.
     */
    public void setPublishCount(int publishCount) {
        if (uploadButton != null) {
            if (publishCount > 0) {
                uploadButton.setText("发布(" + publishCount + ")");
                uploadButton.setBackgroundResource(R.drawable.bg_hight_light_video_publish_select);
            } else {
                uploadButton.setText("发布");
                uploadButton.setBackgroundResource(R.drawable.bg_hight_light_video_publish_unselect);
            }
        }
    }

    /**
     * The icon changes only while the bar is visible; a change requested while it is hidden is
     * dropped and is not replayed when showBar runs later.
     */
    public void updateEmpowerIcon(boolean isChecked) {
        if (isHostInvalid())
            return;
        if (container != null && container.getVisibility() == View.VISIBLE) {
            if (isChecked) {
                empowerIcon.setImageResource(R.drawable.fa_edit_song_choose_selected);
            } else {
                empowerIcon.setImageResource(R.drawable.fa_edit_song_choose_unselected);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the matching listener method; other ids are ignored.
        switch (view.getId()) {
            case R.id.bottom_unpublish_delete:
                if (listener != null) {
                    listener.onDeleteClick(view);
                }
                break;
            case R.id.bottom_unpublish_empower_ic:
                if (listener != null) {
                    listener.onEmpowerIconClick(view);
                }
                break;
            case R.id.bottom_unpublish_upload:
                if (listener != null) {
                    listener.onUploadClick(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the bar's owner; each method receives the view that was clicked.
     */
    public interface OnPublishBarActionListener {
        void onDeleteClick(View view);

        void onEmpowerIconClick(View view);

        void onUploadClick(View view);
    }
}
