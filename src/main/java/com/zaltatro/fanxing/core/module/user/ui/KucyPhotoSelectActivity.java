/*
 * Shows a grid of JPEG and PNG images from the device's media store, grouped by folder, and
 * returns the picked image to the caller as an activity result. onCreate checks read-storage
 * permission, reads options from the launching intent and starts a CursorLoader. onLoadFinished
 * rebuilds photosByBucket, which holds an all-photos list plus one list per named folder, and puts
 * the all-photos list in the grid. The album button toggles a folder list, and picking a folder
 * swaps the grid's data. A picked image either goes to a crop screen or finishes the picker at
 * once; results from started activities come back through onActivityResult, which finishes with a
 * result code that tells the caller which path produced the image.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.photo.adapter.PhotoGridAdapter;
import com.zaltatro.fanxing.core.modul.photo.adapter.PhotoGridAdapter.PhotoItem;
import com.zaltatro.fanxing.core.module.user.adapter.PhotoAlbumAdapter;
import com.zaltatro.fanxing.core.module.user.entity.PhotoAlbumEntity;
import com.zaltatro.fanxing.core.module.user.ui.popup.PhotoAlbumPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageInfoAnnotation(id = 445490051)
public class KucyPhotoSelectActivity extends BaseUIActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener, PhotoGridAdapter.CameraClickListener {
    /**
     * Created in initViews, where this activity is registered as its listener, so camera taps and
     * picked images come back through onCameraClicked and onImageSelected.
     */
    private PhotoGridAdapter adapter;
    /**
     * Columns fetched for each image; loadImagesFromCursor looks each one up by name, so their
     * order here does not matter.
     */
    private static final String[] PROJECTION_COLUMNS = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /**
     * Bound in order to the two mime_type placeholders in the selection built in onCreateLoader.
     */
    private static final String[] MIME_TYPES = new String[]{"image/jpeg", "image/png"};
    /**
     * The three flags come from the launching intent in readIntentExtras and must be set before
     * initViews, which passes them to the adapter's constructor.
     */
    private boolean multiChoose;
    private boolean takeCamera;
    private boolean needCrop;
    /**
     * Passed to every crop intent; it is null when the launching intent has no crop_options extra.
     */
    private TakingUserImageUtil.CropOptions cropOptions;
    private RecyclerView photoRecyclerView;
    private Button confirmButton;
    private TextView bucketNameView;
    private ImageView bucketArrowView;
    private String selectedBucket = "";
    /**
     * Maps a folder label to its images in the query's newest-first order, and the "所有照片" key
     * holds every row; the same map instance goes to the popup when the popup is built, and loads
     * clear and refill it in place rather than replacing it.
     */
    private HashMap<String, ArrayList<PhotoItem>> photosByBucket;
    private PhotoAlbumPopup albumPopup;

    /**
     * True while the album list is open; every path that hides the list also resets this to false
     * and puts the arrow back to its down image.
     */
    private boolean albumPopupShown = false;
    private View albumListView;

    public KucyPhotoSelectActivity() {
        this.photosByBucket = new HashMap();
    }

    /**
     * Shorter form: the crop extra is always written as true, and because no take_camera extra is
     * written, readIntentExtras falls back to showing the camera tile.
     */
    public static Intent createIntent(Context context, boolean multiChoose, TakingUserImageUtil.CropOptions cropOptions) {
        Intent intent = new Intent(context, (Class<?>) KucyPhotoSelectActivity.class);
        intent.putExtra("multi_choose", multiChoose);
        intent.putExtra("need_corp", true);
        intent.putExtra("crop_options", cropOptions);
        return intent;
    }

    /**
     * The extra keys written here must match the keys read in readIntentExtras.
     */
    public static Intent createIntent(Context context, boolean multiChoose, boolean needTakeCamera, boolean needCrop, TakingUserImageUtil.CropOptions cropOptions) {
        Intent intent = new Intent(context, (Class<?>) KucyPhotoSelectActivity.class);
        intent.putExtra("multi_choose", multiChoose);
        intent.putExtra("take_camera", needTakeCamera);
        intent.putExtra("need_corp", needCrop);
        intent.putExtra("crop_options", cropOptions);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTopTitleBarHidden(true);
        setContentView(R.layout.fa_kucy_photo_select_activity);
        hideBaseTitleBar();
        // Without read-storage permission the activity finishes through the Runnable handed to the
        // toast, and setup stops here, so the views, adapter and loader are never created.
        if (!DensityUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            FxToast.show((Context) this, (CharSequence) "读写手机存储权限没有开启，请到系统设置开启权限", 0, (Runnable) new Runnable() {
                @Override
                public void run() {
                    KucyPhotoSelectActivity.this.finish();
                }
            });
            return;
        }
        // Extras must be read before initViews, because the adapter and the confirm bar are built
        // from them.
        readIntentExtras();
        initViews();
        // The "所有照片" list is there before the first load; each load builds the lists anew.
        this.photosByBucket.put("所有照片", new ArrayList());
        // Loader id 0 with this activity as its callbacks; results arrive in onLoadFinished, and a
        // CursorLoader can deliver again when the media store changes.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.multiChoose = intent.getBooleanExtra("multi_choose", false);
        // The camera tile defaults to shown when the extra is missing, while the other two flags
        // default to off.
        this.takeCamera = intent.getBooleanExtra("take_camera", true);
        this.needCrop = intent.getBooleanExtra("need_corp", false);
        this.cropOptions = (TakingUserImageUtil.CropOptions) intent.getParcelableExtra("crop_options");
    }

    private void initViews() {
        this.bucketNameView = (TextView) findViewById(R.id.fa_kucy_select_photo_bucket_name);
        this.bucketArrowView = (ImageView) findViewById(R.id.fa_kucy_select_photo_bucket_name_arrow);
        bindClickListener(R.id.fa_kucy_select_photo_album_btn, (View.OnClickListener) this);
        bindClickListener(R.id.fa_kucy_nav_back_btn, (View.OnClickListener) this);
        bindClickListener(R.id.fa_kucy_select_photo_cancle_btn, (View.OnClickListener) this);
        this.photoRecyclerView = (RecyclerView) findView(R.id.fa_kucy_photo_list);
        FixGridLayoutManager fixGridLayoutManager = new FixGridLayoutManager(this, 3, 1, false);
        fixGridLayoutManager.setLogTag("KucyPhotoSelectActivity");
        this.photoRecyclerView.setLayoutManager(fixGridLayoutManager);
        this.adapter = new PhotoGridAdapter(getHostActivity(), this.multiChoose, this.needCrop, this.takeCamera);
        this.adapter.setCameraClickListener((PhotoGridAdapter.CameraClickListener) this);
        this.photoRecyclerView.setAdapter(this.adapter);
        // The confirm bar appears only in multi-choose mode; in single mode confirmButton stays
        // null.
        if (this.multiChoose) {
            findViewById(R.id.fa_kucy_select_confirm_layout).setVisibility(View.VISIBLE);
            this.confirmButton = (Button) findViewById(R.id.fa_kucy_select_confirm);
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        this.albumListView = findView(R.id.fa_kucy_photo_album_list);
    }

    @Override
    public void onCameraClicked() {
        // The needCrop flag goes to the camera helper, and the result comes back through
        // onActivityResult.
        TakingUserImageUtil.startCamera(this, this.needCrop, false);
    }

    @Override
    public void onImageSelected(String path, long imageSize, int width) {
        // An empty or null path does nothing and leaves the picker open.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // With cropping on, the file goes to the crop screen under request 13, and the picker
        // stays open until that result reaches onActivityResult.
        if (this.needCrop) {
            Intent cropIntent = TakingUserImageUtil.createCropIntent(this, this.cropOptions);
            cropIntent.setData(Uri.fromFile(new File(path)));
            startActivityForResult(cropIntent, 13);
            return;
        }
        // Without cropping, the picker closes at once with result code 19, carrying the file URI,
        // the media store size and the width argument under key_select_max_side.
        Intent resultIntent = new Intent();
        resultIntent.setData(Uri.fromFile(new File(path)));
        resultIntent.putExtra("key_select_size", imageSize);
        resultIntent.putExtra("key_select_max_side", width);
        finishWithResult(resultIntent, 19);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; a cancelled camera or crop leaves the picker open.
        if (resultCode == RESULT_OK) {
            // The temp file URI is fetched once for both branches that use it; requests 12 and 15
            // do nothing when it is null.
            Uri sDCardTempFileUri = TakingUserImageUtil.getTempFileUri();
            switch (requestCode) {
                // Request 12 sends the temp file on to the crop screen under request 13 and clears
                // the taking-photo flag; the picker stays open until the crop result arrives.
                case 12:
                    if (sDCardTempFileUri != null) {
                        Intent cropIntent = TakingUserImageUtil.createCropIntent(getHostActivity(), this.cropOptions);
                        cropIntent.setData(sDCardTempFileUri);
                        startActivityForResult(cropIntent, 13);
                        TakingUserImageUtil.setTakingPhoto((Context) this, false);
                        return;
                    }
                    return;
                // Crop result: the crop screen's own intent is passed through unchanged with
                // result code 17, whether the crop began from the grid or from request 12.
                case 13:
                    finishWithResult(intent, 17);
                    return;
                default:
                    return;
                // Request 15 returns the temp file URI with result code 18, without cropping.
                case 15:
                    if (sDCardTempFileUri != null) {
                        Intent resultIntent = new Intent();
                        resultIntent.setData(sDCardTempFileUri);
                        finishWithResult(resultIntent, 18);
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * The result is set before finish so that the caller receives it.
     */
    public void finishWithResult(Intent intent, int resultCode) {
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Keeps only JPEG or PNG images at least 200 pixels on both sides, so a 1080x150 banner is
        // dropped; rows come newest-modified first, and every folder list keeps that order.
        String selection = "(mime_type=? OR mime_type=?) AND width >= 200 AND height >= 200";
        return new CursorLoader(this, contentUri, PROJECTION_COLUMNS, selection, MIME_TYPES, "date_modified DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader is raw-typed, so the result is checked to be a Cursor before it is used.
        if (data != null && (data instanceof Cursor)) {
            loadImagesFromCursor((Cursor) data);
        }
    }

    private void loadImagesFromCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            // Each load clears and rebuilds every list, so a repeated load adds no duplicate
            // entries, and folders that are gone since the last load drop out of the map.
            this.photosByBucket.clear();
            this.photosByBucket.put("所有照片", new ArrayList());
            // Rewinds before iterating, because a cursor delivered again may not be at its start.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long imageSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                int imageWidth = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                int imageHeight = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                // A null or empty folder name becomes "", which later keeps the image out of every
                // folder list.
                String bucketName = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))) ? "" : cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                PhotoItem photoItem = new PhotoItem();
                photoItem.path = path;
                photoItem.size = imageSize;
                photoItem.width = imageWidth;
                photoItem.height = imageHeight;
                ((ArrayList) this.photosByBucket.get("所有照片")).add(photoItem);
                // Three known folder names get display labels; for example, an image in "Camera"
                // lands in both the all-photos list and the "相机" list.
                if (bucketName.equals("WeiXin")) {
                    bucketName = "微信";
                } else if (bucketName.equals("Camera")) {
                    bucketName = "相机";
                } else if (bucketName.equals("Screenshots")) {
                    bucketName = "截屏";
                }
                // An existing list takes the item; otherwise a new list is made only for a
                // non-empty name, so images with no folder appear only under all photos.
                if (this.photosByBucket.get(bucketName) != null) {
                    ((ArrayList) this.photosByBucket.get(bucketName)).add(photoItem);
                } else if (!TextUtils.isEmpty(bucketName)) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(photoItem);
                    this.photosByBucket.put(bucketName, arrayList);
                }
            }
            // The grid is updated only when at least one image was found; an empty result leaves
            // whatever the adapter already held.
            if (this.adapter != null && this.photosByBucket.get("所有照片") != null && this.photosByBucket.get("所有照片").size() > 0) {
                this.adapter.setData((List<PhotoItem>) this.photosByBucket.get("所有照片"));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fa_kucy_nav_back_btn) {
            finish();
        } else if (id == R.id.fa_kucy_select_photo_album_btn) {
            // Each tap flips the open state: closing hides the list and resets the arrow, and
            // opening builds the popup on first use and then shows it.
            this.albumPopupShown = !this.albumPopupShown;
            if (!this.albumPopupShown) {
                // The list is hidden only once the popup exists, since the list is shown only
                // after the popup is built.
                if (this.albumPopup != null && this.albumListView != null) {
                    this.albumListView.setVisibility(View.GONE);
                }
                this.bucketArrowView.setImageResource(R.drawable.fa_ic_login_names_down_new);
                return;
            }
            if (this.albumPopup == null) {
                // Built on the first open and reused afterwards, with the live folder map.
                this.albumPopup = new PhotoAlbumPopup(this, this.photosByBucket, new PhotoAlbumAdapter.OnAlbumClickListener() {
                    @Override
                    public void onAlbumClick(PhotoAlbumEntity photoAlbumEntity, View view, int position) {
                        if (KucyPhotoSelectActivity.this.albumPopup != null && KucyPhotoSelectActivity.this.albumListView != null) {
                            KucyPhotoSelectActivity.this.albumListView.setVisibility(View.GONE);
                        }
                        KucyPhotoSelectActivity.this.bucketArrowView.setImageResource(R.drawable.fa_ic_login_names_down_new);
                        KucyPhotoSelectActivity.this.albumPopupShown = false;
                        // Picking a folder closes the list, shows the folder's label and loads its
                        // list into the grid, using albumName as the key into photosByBucket.
                        KucyPhotoSelectActivity.this.bucketNameView.setText(photoAlbumEntity.albumName);
                        KucyPhotoSelectActivity.this.adapter.setData((List<PhotoItem>) KucyPhotoSelectActivity.this.photosByBucket.get(photoAlbumEntity.albumName));
                        KucyPhotoSelectActivity.this.adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onMoreClick() {
                        // Closes the list without changing the grid or the folder label.
                        KucyPhotoSelectActivity.this.albumPopupShown = false;
                        if (KucyPhotoSelectActivity.this.albumPopup != null && KucyPhotoSelectActivity.this.albumListView != null) {
                            KucyPhotoSelectActivity.this.albumListView.setVisibility(View.GONE);
                        }
                        KucyPhotoSelectActivity.this.bucketArrowView.setImageResource(R.drawable.fa_ic_login_names_down_new);
                    }
                });
            }
            this.bucketArrowView.setImageResource(R.drawable.fa_ic_login_names_up_new);
            this.albumPopup.show(this.albumListView);
            this.albumListView.setVisibility(View.VISIBLE);
        } else if (id == R.id.fa_kucy_select_photo_cancle_btn) {
            // Cancel only closes the album list; the picker itself stays open.
            this.albumPopupShown = false;
            if (this.albumPopup != null && this.albumListView != null) {
                this.albumListView.setVisibility(View.GONE);
            }
            this.bucketArrowView.setImageResource(R.drawable.fa_ic_login_names_down_new);
        }
    }
}
