/*
 * Shows one background bitmap as a rounded preview sized from the screen width, and lets the user
 * crop it again. bindEntity sizes the frame from the entity's orientation flag, loads the bitmap
 * with Glide, and wires the edit button. A click writes the bitmap to a cache file and opens
 * CropImageActivity with a matching 16:9 or 9:16 aspect. The cropped image goes back to the
 * hosting Activity as an activity result, not to this view.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.image.glide4.transformations.RoundCornerTransformation;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.StorageUtil;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.crop.CropImageActivity;
import com.zaltatro.fanxing.modul.mobilelive.cat.entity.KucyCatFaceBgEntity;

import java.io.File;

public class KucyCatFaceBgItemView extends RelativeLayout {
    private ImageView bgImage;
    private View layoutView;
    private TextView editButton;

    public KucyCatFaceBgItemView(Context context) {
        super(context);
        initView();
    }

    public KucyCatFaceBgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KucyCatFaceBgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs in every constructor: inflates the layout into this view and keeps its image, frame and
     * edit button.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_cat_face_bg_item_view, this, true);
        bgImage = findViewById(R.id.fx_cat_bg_iv);
        layoutView = findViewById(R.id.fx_cat_bg_layout);
        editButton = findViewById(R.id.fx_edit_btn);
    }

    public void bindEntity(final KucyCatFaceBgEntity entity) {
        if (entity == null) {
            return;
        }
        // Frame width is the screen width less 120 dp. For example, 1080 px at 3x density gives
        // 720, so the height is 405 in landscape or 1280 in portrait.
        int screenwidth = DensityUtils.getScreenWidth(getContext()) -
                DensityUtils.dip2px(getContext(), 120.0F);
        RelativeLayout.LayoutParams lp = (LayoutParams) layoutView.getLayoutParams();
        if (entity.isHorizontal) {
            lp.width = screenwidth;
            lp.height = screenwidth * 9 / 16;
        } else {
            lp.width = screenwidth;
            lp.height = screenwidth * 16 / 9;
        }
        layoutView.setLayoutParams(lp);
        // Center-crops to the frame first, then rounds 18 dp corners, so the corners are cut on
        // the visible crop.
        Glide.with(getContext()).load(entity.bg)
                .transform(new Transformation[]{new CenterCrop(), new RoundCornerTransformation(DensityUtils.dip2px(getContext(), 18.0F))})
                .into(bgImage);
        // Rebinding replaces the click listener, so a click always uses the entity from the latest
        // bind.
        findViewById(R.id.fx_edit_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TakingUserImageUtil.CropOptions cropOptions =
                        TakingUserImageUtil.getCropOptions(getContext());
                if (entity.isHorizontal) {
                    cropOptions.aspectX = 16;
                    cropOptions.aspectY = 9;
                } else {
                    cropOptions.aspectX = 9;
                    cropOptions.aspectY = 16;
                }
                // Cache subfolder for the temporary JPEG copy that the crop screen opens; it is
                // created if missing.
                File file = StorageUtil.getDiskCacheDir(getContext(), "kucy_cat_face_bg_temp");
                if (!file.exists()) {
                    file.mkdir();
                }
                BitmapUtil.saveBitmap(entity.bg, file + File.separator + "temp.jpg", Bitmap.CompressFormat.JPEG, 100);
                Uri mUri = Uri.parse(file + File.separator + "temp.jpg");
                Intent intent = new Intent(getContext(), CropImageActivity.class);
                intent.putExtra("aspectX", cropOptions.aspectX);
                intent.putExtra("aspectY", cropOptions.aspectY);
                intent.putExtra("outputX", cropOptions.outputX);
                intent.putExtra("outputY", cropOptions.outputY);
                intent.putExtra("scale", cropOptions.scale);
                intent.putExtra("setWallpaper", cropOptions.setWallpaper);
                intent.putExtra("noFaceDetection", cropOptions.noFaceDetection);
                intent.putExtra("freeCrop", cropOptions.freeCrop);
                // The view's context must be an Activity, since the next line casts it. The crop
                // result returns to that Activity with request code 13.
                intent.setData(mUri);
                ((Activity) getContext()).startActivityForResult(intent, 13);
            }
        });
    }
}
