/*
 * Drives the photo part of the dynamic-post editor. It reads the chosen photos from the launching
 * Intent into a PhotoSelectionModel, and in material mode also a material selection. The photos
 * show in a three-column grid, and tapping a cell or the add button opens a viewer or a picker.
 * Those screens report back through onPhotosResult, which updates the same model before the
 * adapter is told to redraw. submit passes the photos, text and private flag to
 * DynamicPublishController, and showUploading and showUploadResult drive a non-cancelable progress
 * dialog.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsDeleteEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.modul.dynamics.adapter.model.PhotoSelectionModel;
import com.zaltatro.fanxing.modul.dynamics.adapter.PhotoGridAdapter;
import com.zaltatro.fanxing.modul.dynamics.report.ReportParams;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.PhotoMultiSelectActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.PhotoViewActivity;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsPublishUtils;
import com.zaltatro.fanxing.modul.mainframe.helper.ListExposureReporter;
import com.zaltatro.shortvideoapp.module.videotemplate.select.picker.SelectLauncher;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.PreviewMaterialCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DynamicEditDelegate {
    private DynamicEditActivity activity;
    private DynamicPublishController publisher;
    /**
     * Set by show and cleared by hide; isShown reports it, so it reflects the last of those two
     * calls, not the grid's actual visibility.
     */
    private boolean selectorVisible = false;
    private CheckBox privateCheckBox;
    private RecyclerView photoRecycler;
    private FixGridLayoutManager gridLayoutManager;
    private TextView privateTips;
    /**
     * One model shared by the adapter, the viewer and picker intents, and submit; every change to
     * it must be followed by a notify on photoAdapter to reach the grid.
     */
    private PhotoSelectionModel selection;
    private PhotoGridAdapter photoAdapter;
    /**
     * Built once in the constructor and set to null by release, which is why the dialog code
     * checks for null before using it.
     */
    private Dialog uploadDialog;
    private ImageView uploadResultIcon;
    private ProgressBar uploadProgress;
    private TextView uploadProgressText;

    /**
     * The selection is filled before the adapter is attached, so the first layout already shows
     * the intent's photos without a notify call.
     */
    public DynamicEditDelegate(DynamicEditActivity activity, DynamicPublishController publisher) {
        this.activity = activity;
        this.publisher = publisher;
        this.selection = new PhotoSelectionModel();
        this.loadSelection(activity.getIntent());
        this.privateCheckBox = (CheckBox) activity.findView(R.id.fx_cb_set_private);
        this.photoRecycler = (RecyclerView) activity.findView(R.id.fa_recyclerview);
        this.privateTips = (TextView) activity.findView(R.id.fx_set_private_tips);
        // The tip beside the private checkbox is one of two fixed labels, picked by whether the
        // fans group is visible.
        if (NewFansHelper.isFansGroupVisible()) {
            this.privateTips.setText(" (粉丝团可见)");
        } else {
            this.privateTips.setText(" (豆粉可见)");
        }
        this.gridLayoutManager = new FixGridLayoutManager(activity, 3);
        this.gridLayoutManager.setTag("DynamicEditActivity");
        this.photoRecycler.setLayoutManager(this.gridLayoutManager);
        this.photoAdapter = new PhotoGridAdapter(activity, this.selection);
        this.photoAdapter.setListener(new PhotoGridAdapter.PhotoGridListener() {
            @Override
            public void onPhotoClick(int position) {
                DynamicEditDelegate.this.openPhotoViewer(position);
            }

            @Override
            public void onAddClick() {
                DynamicEditDelegate.this.openPhotoPicker();
            }
        });
        this.photoRecycler.setAdapter(this.photoAdapter);
        // The dialog cannot be cancelled by the user, so it closes only through
        // dismissUploadDialog, the timer in showUploadResult or release.
        this.uploadDialog = new Dialog(activity, R.style.Fanxing_LiveRoom_Dialog);
        this.uploadDialog.setCancelable(false);
        this.uploadDialog.setContentView(R.layout.fx_dynamic_photos_upload_dialog);
        this.uploadResultIcon = (ImageView) this.uploadDialog.findViewById(R.id.fx_iv_upload_result);
        this.uploadProgress = (ProgressBar) this.uploadDialog.findViewById(R.id.fx_pb_upload);
        this.uploadProgressText = (TextView) this.uploadDialog.findViewById(R.id.fx_tv_progress);
        this.publisher = publisher;
    }

    /**
     * Replaces the whole selection with what the new Intent carries, because loadSelection clears
     * the model first, then redraws the grid.
     */
    public void refreshFromIntent(Intent intent) {
        this.loadSelection(intent);
        this.photoAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing first keeps photos from an earlier Intent from piling up. A null Intent or empty
     * extras leave the model empty, and the photo list and the material selection are applied
     * independently of each other.
     */
    private void loadSelection(Intent intent) {
        this.selection.clear();
        if (intent != null) {
            ArrayList photos = intent.getParcelableArrayListExtra("dynamic_photos");
            if (photos != null && photos.size() > 0) {
                this.selection.addPhotos(photos);
            }

            ArrayList materialSet = intent.getParcelableArrayListExtra("state_selection");
            if (materialSet != null && materialSet.size() > 0) {
                this.selection.setSelection(materialSet);
            }
        }

    }

    /**
     * The private row appears only when visible is true and the current user has a roomId above 0;
     * a null user counts as roomId 0. When the row is hidden the grid gets a 10dp top margin in
     * its place, and when it is shown the margin is 0. Example: a user with roomId 0 calling show
     * gets the row GONE and a 10dp margin.
     */
    private void updatePrivateVisibility(boolean visible) {
        UserEntity userEntity = UserSession.getCurrentUser();
        int roomId = userEntity == null ? 0 : UserSession.getCurrentUser().getRoomId();
        boolean hasRoom = roomId > 0;
        activity.findView(R.id.fx_set_private_layout)
                .setVisibility(hasRoom && visible ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) photoRecycler.getLayoutParams();
        params.topMargin = hasRoom && visible ? 0 : DisplayUtils.dipToPx(activity, 10.0F);
        photoRecycler.setLayoutParams(params);
    }

    public void show() {
        this.selectorVisible = true;
        this.updatePrivateVisibility(true);
        this.photoRecycler.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.selectorVisible = false;
        this.updatePrivateVisibility(false);
        this.photoRecycler.setVisibility(View.GONE);
    }

    public boolean hasPhotos() {
        return this.selection.getCount() > 0;
    }

    public boolean isShown() {
        return this.selectorVisible;
    }

    /**
     * The same room check as updatePrivateVisibility is applied here. A post is sent as private
     * ("1") only if the user has a room and the box is checked; otherwise "0" is sent even if the
     * box is checked.
     */
    public void submit(String content) {
        UserEntity userEntity = UserSession.getCurrentUser();
        int roomId = userEntity == null ? 0 : UserSession.getCurrentUser().getRoomId();
        boolean hasRoom = roomId > 0;
        String isPrivate = "0";
        if (hasRoom && this.privateCheckBox.isChecked()) {
            isPrivate = "1";
        }

        this.publisher.publish(this.activity, this.selection.getPhotos(), content, isPrivate);
    }

    /**
     * Switches the dialog to its progress state, with the spinner shown and the result icon
     * hidden. The dialog is only shown if it is not already up, so repeated calls just update the
     * text.
     */
    public void showUploading(String msg) {
        this.uploadProgress.setVisibility(View.VISIBLE);
        this.uploadResultIcon.setVisibility(View.GONE);
        this.uploadProgressText.setText(msg);
        if (!this.uploadDialog.isShowing()) {
            this.uploadDialog.show();
        }

    }

    public void dismissUploadDialog() {
        if (this.uploadDialog != null) {
            this.uploadDialog.dismiss();
        }

    }

    /**
     * Posts to the UI thread so it can be called from upload callbacks on other threads. The
     * result icon and text stay for 1000 ms, then the dialog closes. On failure the editor stays
     * open; on success the rest of the publish flow runs.
     */
    public void showUploadResult(final boolean success) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DynamicEditDelegate.this.uploadProgress.setVisibility(View.GONE);
                DynamicEditDelegate.this.uploadResultIcon.setVisibility(View.VISIBLE);
                if (success) {
                    DynamicEditDelegate.this.uploadResultIcon.setImageResource(R.drawable.fx_dynamic_funfans_pic_success);
                    DynamicEditDelegate.this.uploadProgressText.setText(DynamicEditDelegate.this.activity.getString(R.string.fx_dynamic_photo_upload_success));
                } else {
                    DynamicEditDelegate.this.uploadResultIcon.setImageResource(R.drawable.fx_dynamic_funfans_pic_fail);
                    DynamicEditDelegate.this.uploadProgressText.setText(DynamicEditDelegate.this.activity.getString(R.string.fx_dynamic_photo_upload_fail));
                }

                // Shows the dialog again if dismissUploadDialog closed it, or if showUploading was
                // never called, so the result is still seen.
                if (DynamicEditDelegate.this.uploadDialog != null && !DynamicEditDelegate.this.uploadDialog.isShowing()) {
                    DynamicEditDelegate.this.uploadDialog.show();
                }

                DynamicEditDelegate.this.uploadResultIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DynamicEditDelegate.this.uploadDialog != null && DynamicEditDelegate.this.uploadDialog.isShowing()) {
                            DynamicEditDelegate.this.uploadDialog.dismiss();
                        }

                        // The DynamicsDeleteEvent is posted on the default EventBus before any
                        // navigation.
                        if (success) {
                            DynamicsDeleteEvent event = new DynamicsDeleteEvent();
                            EventBus.getDefault().post(event);
                            // Only in material mode: an anchor with a room goes to the
                            // publish-success page, which gets the kugou id and the nickname
                            // (empty when there is no user). Everyone else goes to the publish
                            // entry page.
                            if (DynamicEditDelegate.this.selection.isMaterialMode()) {
                                if (DynamicsPublishUtils.isAnchorWithRoom()) {
                                    LoginNavigator.openPublishSuccess(DynamicEditDelegate.this.activity, true,
                                            UserSession.getKugouId(), UserSession.getCurrentUser() == null ? ""
                                                    : UserSession.getCurrentUser().getNickName());
                                } else {
                                    // sourcePage is 2 when ListExposureReporter.isNonDefaultTab()
                                    // is false, and 1 otherwise.
                                    int sourcePage = 1;
                                    if (!ListExposureReporter.isNonDefaultTab()) {
                                        sourcePage = 2;
                                    }

                                    LoginNavigator.openPublishEntry(DynamicEditDelegate.this.activity, sourcePage);
                                }
                            }

                            // overridePendingTransition comes before finish so the exit animation
                            // is used for this close.
                            DynamicEditDelegate.this.activity.overridePendingTransition(0, R.anim.fx_sv_publish_out_anim);
                            DynamicEditDelegate.this.activity.finish();
                            DynamicsPublishUtils.resetState();
                        }

                    }
                }, 1000L);
            }
        });
    }

    /**
     * Passes the full list and the tapped index. The viewer's edited list comes back under request
     * code 18.
     */
    private void openPhotoViewer(int index) {
        Intent intent = PhotoViewActivity.createIntent(this.activity, this.selection.getPhotos(), index);
        this.activity.startActivityForResult(intent, 18);
    }

    /**
     * In normal mode the multi-select picker gets the current count and a limit of 9, with request
     * code 17, so it knows how many picks remain. In material mode the upload picker gets the
     * current material selection and an edit flag in a Bundle instead.
     */
    private void openPhotoPicker() {
        if (!this.selection.isMaterialMode()) {
            PhotoMultiSelectActivity.start(this.activity, this.selection.getCount(), 9, 17);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("choose_material_edit", true);
            bundle.putParcelableArrayList("state_selection", this.selection.getSelection());
            SelectLauncher.openUploadPicker(this.activity, false, bundle, new PreviewMaterialCallback());
        }

    }

    public void onPhotosResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or data-less results change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List temp;
            // 17: photo picker result, 18: photo viewer result
            if (requestCode == 17) {
                temp = data.getParcelableArrayListExtra("select_photos");
                if (temp == null) {
                    return;
                }

                // Example: with 7 selected and 3 picked, 10 > 9, so a toast naming the limit of 9
                // is shown and nothing is added; 7 + 2 = 9 is accepted. The grid is redrawn either
                // way.
                if (this.selection.getCount() + temp.size() > 9) {
                    FxToast.show(this.activity, this.activity.getString(R.string.fx_dynamic_photo_select_over_max_num, new Object[]{Integer.valueOf(9)}), 1);
                } else {
                    this.selection.addPhotos(temp);
                }

                this.photoAdapter.notifyDataSetChanged();
            } else if (requestCode == 18) {
                // The viewer's result replaces the whole photo list rather than adding to it, so
                // removals made in the viewer take effect.
                temp = data.getParcelableArrayListExtra("key_result_photos");
                this.selection.setPhotos(temp);
                this.photoAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Dismisses the dialog before dropping the reference so no window is left showing. It also
     * clears the page source that DynamicPublishController.publish reads for its tracker.
     */
    public void release() {
        if (this.uploadDialog != null) {
            if (this.uploadDialog.isShowing()) {
                this.uploadDialog.dismiss();
            }

            this.uploadDialog = null;
        }

        ReportParams.setPageSource((String) null);
    }
}
