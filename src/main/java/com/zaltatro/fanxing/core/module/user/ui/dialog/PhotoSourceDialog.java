/*
 * Shows a bottom panel with three buttons: take a photo, pick from images, or cancel. It appears
 * only after storage permission is granted. showForMode requests the permission. On grant it
 * builds the dialog the first time, stores the mode, and shows the dialog. onClick reads that
 * stored mode. The capture button passes whether the mode is "LOGO_MODE" to takePhoto. The image
 * button opens the picker only in that mode, and every button dismisses the panel.
 */
package com.zaltatro.fanxing.core.module.user.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.StoragePermissionCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.panel.AbsDialogPanel;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;

/**
 * 选取照片的源的弹窗
 **/
public class PhotoSourceDialog extends AbsDialogPanel implements View.OnClickListener {

    /**
     * Set only when permission is granted, just before showing, and null until then.
     */
    private String mode;

    public PhotoSourceDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected View getContentView() {
        // The content view is inflated once on first request and then reused.
        if(contentView == null){
            inflateContentView();
        }
        return contentView;
    }

    private void inflateContentView(){
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fa_kucy_select_photo_dialog_layout,null);
        contentView.findViewById(R.id.fa_kucy_select_capure_photo).setOnClickListener(this);
        contentView.findViewById(R.id.fa_kucy_select_from_img).setOnClickListener(this);
        contentView.findViewById(R.id.fa_kucy_select_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.fa_kucy_select_capure_photo){
            boolean isLogo = "LOGO_MODE".equals(mode);
            TakingUserImageUtil.takePhoto(activity, isLogo);
            dismissPanel();
        }else if(id == R.id.fa_kucy_select_from_img){
            // Outside "LOGO_MODE" this button only dismisses the panel.
            if("LOGO_MODE".equals(mode)){
                LoginNavigator.startPhotoSelect(activity, 16, false, TakingUserImageUtil.buildPickOptions(getContext()));
            }
            dismissPanel();
        }else if(id == R.id.fa_kucy_select_cancel){
            dismissPanel();
        }
    }

    public void showForMode(final String mode){

        PermissionHelper.requestStoragePermission(getActivity(), new StoragePermissionCallbacks.StoragePermissionCallback() {
            @Override
            public void onGranted() {
                // The dialog is built on the first grant; later calls reuse it.
                if(dialog == null){
                    initDialog(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT,true,false);
                }
                // Stored before show so that clicks see the current mode; on denial nothing is
                // shown and the old mode stays.
                PhotoSourceDialog.this.mode = mode;
                dialog.show();
            }

            @Override
            public void onDenied() {

            }
        });

    }
}
