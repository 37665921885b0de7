/*
 * Runs the picture-and-text part of a dynamic edit page. It loads photos already chosen in the
 * launching intent into a selection model that it shares with a three-column grid adapter. It lets
 * the user add photos through an in-app picker, the system picker or a material selector, and
 * preview or remove them. onActivityResult merges picker results (request 17) and preview results
 * (request 18) into that model, with a cap of nine photos. publish hands the photos to the host. A
 * non-cancelable dialog shows progress, then success or failure for one second, and the activity
 * finishes only on success.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionGrantCallback;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicPublishSuccessEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.dynamics.adapter.PhotoGridAdapter;
import com.zaltatro.fanxing.modul.dynamics.adapter.model.PhotoSelectStateModel;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.dynamics.helper.DynamicPublishHelper;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.PhotoMultiSelectActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.PhotoViewActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.SupportChecker;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicEditCallback;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicPublishTracker;
import com.zaltatro.fanxing.res.R;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.PreviewMaterialCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑代理类
 */
public class PhotoSelectDelegate extends BaseDelegate {

    private Dialog loadingDialog;
    private ImageView statusIcon;
    private ProgressBar progressBar;
    private TextView statusText;
    /**
     * Tracks whether the photo grid is shown; only showPhotoList and hidePhotoList change it, and
     * isPhotoListVisible reports it.
     */
    private boolean visible = false;
    private EditDelegateHost publisher;
    private RecyclerView photoList;
    private FixGridLayoutManager gridLayout;
    /**
     * The same model instance is given to the grid adapter, so changes made here show up after
     * notifyDataSetChanged without passing lists around.
     */
    private PhotoSelectStateModel selection;
    private DynamicEditActivity activity;
    private TextView fansHint;
    private PhotoGridAdapter photoAdapter;
    private SupportChecker listener;
    private CheckBox fansVisibleBox;
    /**
     * Chosen once, when the delegate is built, from the current user id; it decides whether
     * pickPhotos opens the system chooser and whether onActivityResult reads ClipData or getData.
     */
    private boolean useSystemPicker;

    /**
     * 图文编辑代理构造方法
     *
     * @param activity 图文编辑页面
     * @param publisher 图文编辑代理管理类
     * @param listener 是否支持当前编辑内容监听
     * @param callback 页面编辑事件监听接口
     */
    public PhotoSelectDelegate(DynamicEditActivity activity, EditDelegateHost publisher, SupportChecker listener, TopicEditCallback callback) {
        super(activity, callback);
        this.activity = activity;
        this.publisher = publisher;
        this.listener = listener;
        this.selection = new PhotoSelectStateModel();

        // Clears the selection and refills it from the launching intent before the views are
        // bound, so the grid's first layout already holds those photos.
        loadSelection(activity.getIntent());

        fansVisibleBox = (CheckBox) activity.findView(R.id.fans_visible_checkbox);
        photoList = (RecyclerView) activity.findView(R.id.photo_list);
        fansHint = (TextView) activity.findView(R.id.fans_visible_hint);
        fansHint.setText(" (粉丝团可见)");
        gridLayout = new FixGridLayoutManager(activity, 3);
        gridLayout.setLogTag("DynamicEditActivity");
        photoList.setLayoutManager(gridLayout);
        photoAdapter = new PhotoGridAdapter(activity, selection);
        photoAdapter.setOnItemListener(new PhotoGridAdapter.OnItemListener() {
            @Override
            public void onPhotoRemoved(PhotoEntity entity) {
                // When the adapter reports only one item left after a removal, the whole grid is
                // hidden.
                if (photoAdapter.getItemCount() == 1) {
                    hidePhotoList();
                }
            }

            @Override
            public void onPhotoClick(int position) {
                openPhotoViewer(position);
            }

            @Override
            public void onAddClick() {
                pickPhotos();
            }
        });
        photoList.setAdapter(photoAdapter);
        loadingDialog = new Dialog(activity, R.style.PublishStatusDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.publish_status_dialog);
        statusIcon = (ImageView) loadingDialog.findViewById(R.id.status_icon);
        progressBar = (ProgressBar) loadingDialog.findViewById(R.id.status_progress);
        statusText = (TextView) loadingDialog.findViewById(R.id.status_text);

        publishButton = activity.findView(R.id.picture_icon);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before any tracking or checks run.
                if (!ClickThrottle.isClickAllowed())
                    return;

                DynamicPublishTracker.trackPictureIconClick();
                if (!canEdit())
                    return;

                // An external checker may veto photo editing for content type 0, for example when
                // another kind of content is already being edited.
                if (PhotoSelectDelegate.this.listener != null && PhotoSelectDelegate.this.listener.shouldIntercept(0))
                    return;

                // At exactly nine photos a tip is shown instead of opening a picker; the
                // request-17 branch of onActivityResult separately rejects batches that would go
                // past nine.
                if (selection.getCount() == 9) {
                    FxToast.showTip(PhotoSelectDelegate.this.activity, ViewVisibilityUtil.getString(R.string.photo_count_reached), 1);
                    return;
                }

                pickPhotos();
            }
        });
        this.publisher = publisher;
        DynamicPublishTracker.trackPictureIconShow();
        // Read once here, so a change to the setting takes effect only for a newly created
        // delegate.
        useSystemPicker = AppConstants.isSystemPickerEnabled(UserSession.getKugouId());
    }

    /**
     * 重新获取意图
     *
     * @param intent 意图
     */
    public void reloadFromIntent(Intent intent) {
        loadSelection(intent);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 加载意图中的图片选择信息
     *
     * @param intent 意图信息
     */
    private void loadSelection(Intent intent) {
        // Clearing first makes every load replace the selection instead of appending, and a null
        // intent leaves it empty.
        selection.clear();

        if (intent == null)
            return;

        ArrayList<PhotoEntity> photos = intent.getParcelableArrayListExtra("dynamic_photos");
        if (photos != null && photos.size() > 0)
            selection.addPhotos(photos);

        // Kuwo builds keep only the plain photo list and never restore the material state
        // selection.
        if (AppEnv.isKuwo())
            return;

        // This local list shadows the field, which is why the model is reached through
        // this.selection on the next lines.
        ArrayList selection = intent.getParcelableArrayListExtra("state_selection");
        if (selection != null && selection.size() > 0)
            this.selection.setStateSelection(selection);
    }

    /**
     * 更新房间布局样式
     *
     * @param loadPhoto 是否显示图片列表
     */
    private void updateLayoutForRoom(boolean loadPhoto) {
        UserInfo user = UserSession.getUser();
        // A missing user counts as room id 0, so the fans-only option is treated as unavailable.
        int roomId = user == null ? 0 : UserSession.getUser().getRoomId();
        boolean hasRoom = roomId > 0;
        // The fans-visible row appears only when the user owns a room and the grid is being shown.
        activity.findView(R.id.fans_visible_layout).setVisibility(hasRoom && loadPhoto ? View.VISIBLE : View.GONE);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) photoList.getLayoutParams();
        // The grid sits directly under the fans row when that row is visible, and otherwise gets a
        // 10dp top margin.
        params.topMargin = hasRoom && loadPhoto ? 0 : DisplayUtils.dip2px(activity, 10f);
        photoList.setLayoutParams(params);
    }

    /**
     * 显示图片列表
     */
    @Override
    public void showPhotoList() {
        visible = true;
        updateLayoutForRoom(true);
        photoList.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏图片列表
     */
    @Override
    public void hidePhotoList() {
        visible = false;
        updateLayoutForRoom(false);
        photoList.setVisibility(View.GONE);
    }

    /**
     * 是否包含图片
     */
    @Override
    public boolean hasPhotos() {
        return selection.getCount() > 0;
    }

    /**
     * 是否显示图片
     */
    @Override
    public boolean isPhotoListVisible() {
        return visible;
    }

    /**
     * 发布图片
     *
     * @param content 文本内容
     */
    @Override
    public void publish(String content) {
        UserInfo user = UserSession.getUser();
        int roomId = user == null ? 0 : UserSession.getUser().getRoomId();
        boolean hasRoom = roomId > 0;
        // Sends "1" only when the user has a room and the box is checked; a checked box with room
        // id 0 still sends "0".
        String privateVisible = hasRoom && fansVisibleBox.isChecked() ? "1" : "0";
        publisher.publishDynamic(activity, selection.getPhotos(), content, privateVisible, true);
    }

    /**
     * 获取内容类型
     */
    @Override
    String getContentType() {
        // Content-type label used by the base delegate.
        return "图文";
    }

    /**
     * 展示加载
     */
    public void showLoading(String text) {
        // Puts the shared dialog into progress mode; the show call is skipped if the dialog is
        // already up, so repeated calls only update the text.
        progressBar.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.GONE);
        statusText.setText(text);
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * 隐藏加载
     */
    public void hideLoading() {
        // The null check matters after onDestroy, which drops the dialog.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 显示结果(发布是否成功)
     *
     * @param success 是否成功
     */
    public void showResult(final boolean success) {
        // Posted to the UI thread so publish callbacks can report the result from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                if (success) {
                    statusIcon.setImageResource(R.drawable.publish_status_success);
                    statusText.setText(activity.getString(R.string.publish_success));
                } else {
                    statusIcon.setImageResource(R.drawable.publish_status_fail);
                    statusText.setText(activity.getString(R.string.publish_fail));
                }
                if (loadingDialog != null && !loadingDialog.isShowing())
                    loadingDialog.show();

                // The result stays on screen for 1000 ms. On failure the dialog is only dismissed
                // and the user stays on the page; on success the finishing steps below also run.
                statusIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        if (success) {
                            DynamicPublishSuccessEvent event = new DynamicPublishSuccessEvent();
                            // Broadcasts the successful publish on the default EventBus before the
                            // page closes.
                            EventBus.getDefault().post(event);
                            // Only material-mode publishes redirect; a plain photo publish just
                            // finishes back to the previous screen.
                            if (selection.isMaterialMode()) {
                                if (DynamicEditUtils.shouldReturnHome())
                                    FanxingAppFacade.openHomePage(activity);
                                else if (!AppEnv.isKuwo()) {
                                    // The main page opens on mode 1 when the follow view is shown
                                    // inline, otherwise on mode 2.
                                    int showMyFollow = LiveDelegateHolder.getDelegate().isShowFollowInOne() ? 1 : 2;
                                    LiveDelegateHolder.getDelegate().showMainPage(activity, showMyFollow);
                                }
                            }
                            activity.overridePendingTransition(0, R.anim.edit_page_exit);
                            activity.finish();
                            // Edit state is cleared only after a successful publish, so a failed
                            // attempt keeps the draft.
                            DynamicEditUtils.clearEditState();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 打开图片预览视图
     *
     * @param position 当前位置
     */
    private void openPhotoViewer(int position) {
        Intent intent = PhotoViewActivity.createIntent(activity, selection.getPhotos(), position);
        // Request code 18 routes the viewer's result to the preview branch of onActivityResult.
        activity.startActivityForResult(intent, 18);
    }

    /**
     * 照片选择
     */
    private void pickPhotos() {
        // Outside material mode, either picker is opened with request code 17. In material mode,
        // the short-video material selector is opened instead, with the current state selection
        // passed along; on Kuwo nothing opens at all.
        if (!selection.isMaterialMode()) {
            if (useSystemPicker) {
                // The chooser is started only from onAllowed, so nothing opens unless the check
                // grants access.
                NetworkHelper.checkAndRun(this.activity, new PermissionGrantCallback() {
                    @Override
                    public void onAllowed() {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        intent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // With multiple selection allowed, results may arrive as ClipData instead
                        // of getData, and onActivityResult reads both.
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        Intent i = Intent.createChooser(intent, "选择照片");
                        activity.startActivityForResult(i, 17);
                    }
                });
            } else {
                // The in-app picker gets the current count and the cap of nine, and returns its
                // result under request code 17.
                PhotoMultiSelectActivity.start(activity, selection.getCount(), 9, 17);
            }
        } else {
            if (AppEnv.isKuwo())
                return;
            Bundle extra = new Bundle();
            extra.putBoolean("choose_material_edit", true);
            extra.putParcelableArrayList("state_selection", selection.getStateSelection());
            LiveApiLocator.getShortVideoApi().getMaterialSelectUtil().openSelection(activity, false,
                    extra, new PreviewMaterialCallback());
        }
    }

    /**
     * Resolves a picked URI to a file path and keeps it only when the file decodes as an image;
     * any other file shows a toast and is skipped. A null URI or list is ignored.
     */
    private void addPhotoFromUri(List<PhotoEntity> photos, Uri uri){
        if(uri != null && photos != null){
            String filePath = getPathFromUri(getContext(), uri);
            if(isImageFile(filePath)){
                photos.add(new PhotoEntity(filePath));
            }else{
                FxToast.show(getContext(), "不可选择非图片文件");
            }
        }
    }

    /**
     * 响应图片选择与预览回调并更新已选图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers or results without data leave the selection unchanged.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;

        if (requestCode == 17) {
            // The in-app picker returns parcelable photos under select_photos; the system picker
            // leaves this null, so the branches below fill the list from the URIs.
            List<PhotoEntity> photos = data.getParcelableArrayListExtra("select_photos");
            if(useSystemPicker){
                ClipData clipData = data.getClipData();
                // A multi-pick from the system chooser arrives as ClipData, and each item is
                // checked separately, so non-images are dropped one by one.
                if((photos == null || photos.size() <= 0) && clipData != null){
                    photos = new ArrayList<>();
                    for(int i=0; i<clipData.getItemCount(); i++){
                        ClipData.Item item = clipData.getItemAt(i);
                        addPhotoFromUri(photos, item.getUri());
                    }
                }
                // A single-pick result has no ClipData and carries its one URI in getData.
                if((photos == null || photos.size() <= 0) && clipData == null){
                    Uri uri = data.getData();
                    if(uri != null){
                        photos = new ArrayList<>();
                        addPhotoFromUri(photos, uri);
                    }
                }
            }
            // An empty list still passes this check and adds nothing, for example when every
            // picked file was rejected as non-image.
            if (photos == null)
                return;

            // Batches are all-or-nothing: with 7 selected, picking 3 gives 10 > 9, so a warning is
            // shown and none are added; picking 2 gives 9 and all are added.
            if(selection.getCount() + photos.size() > 9) {
                FxToast.showWarning(activity, activity.getString(R.string.photo_count_exceeded, 9), 1);
            }else{
                selection.addPhotos(photos);
            }
            // The grid and publish state are refreshed in both outcomes.
            photoAdapter.notifyDataSetChanged();
            activity.refreshPublishState();
        } else if (requestCode == 18) {
            // The viewer returns the full remaining list, which replaces the selection so that
            // removals made in the viewer apply.
            ArrayList<PhotoEntity> selection = data.getParcelableArrayListExtra("key_result_photos");
            this.selection.replacePhotos(selection);
            photoAdapter.notifyDataSetChanged();
            // With one item or none left in the adapter, the grid is hidden; otherwise only the
            // publish state is refreshed.
            if (photoAdapter.getItemCount() <= 1)
                hidePhotoList();
            else
                activity.refreshPublishState();
        }
    }

    /**
     * 根据Uri获取图片的绝对路径
     *
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A URI with no scheme or a file scheme yields its path directly; a content URI yields the
        // DATA column of the first matching row; any other scheme, or a failed query, returns
        // null.
        if(uri == null)
            return null;
        String path = null;
        String scheme = uri.getScheme();
        if(scheme == null)
            path = uri.getPath();
        else if(ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        }
        else if(ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A null cursor or a missing DATA column leaves the path null, and the cursor is
            // closed once it has been read.
            Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if(null != cursor) {
                if(cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if(index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 判断文件是否是图片类型
     *
     * @return 判断路径文件是否是图片, 如果是则返回true否则返回false
     */
    public static boolean isImageFile(String path) {
        //首先构建BitmapFactory.Options对象, 用于解析被解析图片的基本信息（不需要解析出完整的位图）
        BitmapFactory.Options options  = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;	//设置此属性为true，此时调用decodeFile解析图片时会返回一个null的bitmap， 但是可以获取到图片信息
        // Only the header is decoded, so even a large image costs little to check.
        BitmapFactory.decodeFile(path, options);
        //根据BitmapFactory.Options对象获取到图片的宽度, 解析失败或文件无法读取时宽度不大于0, 说明该文件为非图片文件，否则为图片文件
        return options.outWidth > 0;
    }

    /**
     * 销毁页面回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if it is still up when the page is destroyed, and then dropped,
        // so the null checks in showLoading, hideLoading and showResult skip it afterwards.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            loadingDialog = null;
        }
        DynamicPublishHelper.setCallback(null);
    }
}
