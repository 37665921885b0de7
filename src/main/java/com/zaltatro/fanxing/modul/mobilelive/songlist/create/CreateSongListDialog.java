/*
 * Drives a dialog that collects a cover image, name, introduction and tags for a new song list,
 * creates it on the server, and then may offer to publish it. show() stores the song data and
 * builds the view, dialog and helpers once. The view's listener sends cover picks through an
 * image-crop activity, whose result comes back through onActivityResult, and sends tag picks
 * through TagPicker into the shared tags list. Submitting runs a fixed chain: uploadCover on a
 * background thread, then saveSongList on the UI thread, then onCreated and the success and
 * contribute prompts. The created flag decides which message is sent when the dialog closes.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.create;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.GuideLauncher;
import com.zaltatro.fanxing.allinone.common.helper.ImageUploader;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.ClickableTextSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SongListChangeNotifier;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDelegate;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.information.entity.CoverImageEntity;
import com.zaltatro.fanxing.modul.mobilelive.songlist.api.SongListApi;
import com.zaltatro.fanxing.modul.mobilelive.songlist.api.SongListStats;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.SongListCreateParaEntity;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.SongListPublishParaEntity;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.TagEntity;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.UploadSongInfoEntity;
import com.zaltatro.fanxing.modul.mobilelive.songlist.delegate.SongListCreateView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateSongListDialog extends BaseViewerDelegate {
    /**
     * Stays null until initViews runs on the first show(), so every method that touches it after
     * that relies on show() having been called.
     */
    private SongListCreateView view = null;
    /**
     * 歌单封面
     */
    private CoverImageEntity coverImage = null;

    private ImageUploader uploader = null;
    /**
     * 标签选择器
     */
    private TagPicker tagPicker = null;
    /**
     * 标签数据
     */
    private List<TagEntity> tags = new ArrayList<>();

    private SongListApi songListApi = null;
    /**
     * Replaced on each show() with a fresh entity holding the song data, filled by saveSongList,
     * and reused by publishSongList when publishing that song list.
     */
    private SongListCreateParaEntity createParam = new SongListCreateParaEntity();
    private Dialog loadingDialog = null;
    /**
     * Set only by onCreated and cleared by reset. onDialogDismiss reads it to choose whether to
     * send message 3.
     */
    private Boolean created = false;

    public CreateSongListDialog(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    @Override
    protected View getContentView() {
        // Returns null until initViews has built the view.
        return view != null ? view.rootView : null;
    }

    public void show(List<UploadSongInfoEntity> data) {
        // A null song list is ignored, so the dialog is never shown without data to create from.
        if (data == null)
            return;
        createParam = new SongListCreateParaEntity();
        createParam.setSongData(data);
        // The view, helpers and dialog are built once and reused. Later calls only reset the
        // state, with the dialog height fixed at 424dp.
        if (dialog == null) {
            initViews();
            dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 424.0F));
        }
        // Runs on every show, so a reopened dialog starts with no cover, no tags and created
        // false.
        reset();
        dialog.show();
    }

    private void initViews() {
        if (view == null) {
            view = new SongListCreateView(getContext(), new SongListCreateView.SongListCreateListener() {
                @Override
                public void onLeave() {
                    // Listener callbacks can arrive after the host is gone, so each one that
                    // touches the activity checks isHostInvalid first.
                    if (isHostInvalid())
                        return;
                    DisplayUtils.hideSoftInput(getActivity());
                }

                @Override
                public void onBack() {
                    if (isHostInvalid())
                        return;
                    dismissDialog();
                }

                @Override
                public void onSubmit() {
                    //上传封面->上传歌单
                    if (view.checkAll(coverImage, tags)) {
                        SongListStats.report(getContext(), "fx_createSongsheet_SaveClick");
                        uploadCover();
                    }
                }

                @Override
                public void onCoverClick() {
                    //  选择封面
                    TakingUserImageUtil.CropOptions options = TakingUserImageUtil.getCropOptions(getActivity());
                    // Crops the picked image to 600 by 600. Request code 128 is the same value
                    // onActivityResult checks to route the result to handleCropResult.
                    options.outputX = 600;
                    options.outputY = 600;
                    LoginNavigator.startPickImage(getActivity(), 128, false, false, options);

                }

                @Override
                public void onLabelClick() {
                    //选择标签
                    openTagPicker();
                }
            });

            // These helpers are created along with the view, so they are also non-null only after
            // the first show().
            uploader = new ImageUploader(getContext());
            tagPicker = new TagPicker(getActivity(), getViewerHelper());
            songListApi = new SongListApi();
        }
    }

    private void reset() {
        view.reset();
        clearCoverImage();
        tags.clear();
        created = false;
    }

    private void clearCoverImage() {
        if (coverImage != null) {
            coverImage.recycle();
            coverImage = null;
        }
    }

    /**
     * 上传封面
     */
    private void uploadCover() {
        // The loading dialog opened here must be closed on every exit of the chain: on upload
        // failure, on an empty URL, on create failure, or in onCreated.
        showLoading();
        // The upload is started from a worker thread. Both callbacks post back with runOnUiThread
        // before touching views or dialogs.
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uploader.upload(coverImage, new ImageUploader.ImageUploadCallback() {
                    @Override
                    public void onSuccess(final String url) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isHostInvalid())
                                    return;
                                // If the cover was cleared while uploading (for example by
                                // onDestroy) or the server returned an empty URL, the chain stops
                                // here and only the loading dialog is hidden.
                                if (coverImage != null && !TextUtils.isEmpty(url)) {
                                    coverImage.setUrl(url);
                                    // 保存歌单
                                    saveSongList();
                                } else {
                                    hideLoading();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(final String msg) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isHostInvalid())
                                    return;
                                SongListStats.report(getContext(), "fx_createSongsheet_SaveFail");
                                hideLoading();
                                // With no network a generic error is shown and the server message
                                // is dropped. An empty message shows nothing beyond hiding the
                                // loading dialog.
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    FxToast.show(getContext(), R.string.fa_common_loading_net_error);
                                    return;
                                }
                                if (!TextUtils.isEmpty(msg)) {
                                    FxToast.show(getContext(), msg);
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    private void saveSongList() {
        try {
            String pic = "";
            // If the cover has no uploaded URL, pic is sent as an empty string.
            if (coverImage != null && !TextUtils.isEmpty(coverImage.getUrl())) {
                pic = coverImage.getUrl();
            }
            String tagStr = "";
            if (tags != null) {
                StringBuilder sb = new StringBuilder();
                // Joins non-empty tag names with commas and then trims the trailing one. For tags
                // "A", "", "B" the builder holds "A,B,", which becomes "A,B". If every name is
                // empty, tagStr stays empty.
                for (TagEntity entity : tags) {
                    if (!TextUtils.isEmpty(entity.getTagName())) {
                        sb.append(entity.getTagName()).append(",");
                    }
                }
                tagStr = sb.toString();
                if (!TextUtils.isEmpty(tagStr) && tagStr.contains(",") && tagStr.lastIndexOf(",") == tagStr.length() - 1) {
                    tagStr = tagStr.substring(0, tagStr.length() - 1);
                }
            }
            String name = view.nameEditText.getText().toString().trim();
            String intro = view.introEditText.getText().toString().trim();
            createParam.setPic(pic);
            createParam.setName(name);
            createParam.setTags(tagStr);
            createParam.setIntro(intro);
            // The callbacks are assumed to arrive on a thread that can touch views, since they
            // show toasts and dialogs directly without posting to the UI thread.
            songListApi.createSongList(createParam, new SongListApi.SongListApiCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (isHostInvalid())
                        return;
                    SongListStats.report(getContext(), "fx_createSongsheet_SaveSucess", data);
                    // onCreated runs first, closing the form and the loading dialog. The success
                    // tip and contribute prompt are then shown on their own.
                    onCreated();
                    showCreateSuccess(data);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, JSONObject data) {
                    if (isHostInvalid()) return;
                    hideLoading();
                    if (!NetworkUtils.isNetworkAvailable()) {
                        FxToast.show(getContext(), R.string.fa_common_loading_net_error);
                    } else if (errorCode == 10031 || errorCode == 10032) {
                        DialogUtils2.showSingleButtonDialog(getContext(), null, "歌单已创建，但是部分信息保存失败。如需编辑歌单，可前往酷狗音乐操作。",
                                "知道了", new ConfirmDialogs.DialogClickListener() {
                                    @Override
                                    public void onOKClick(DialogInterface dialog) {
                                        if (isHostInvalid()) return;
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        onCreated();
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {

                                    }
                                });

                        SongListStats.report(getContext(), "fx_createSongsheet_SavePartFail", data);
                        return;
                    } else if (errorCode == 10040) {
                        // For code 10040 the error goes under the name field and for 10041 under
                        // the intro field. The form stays open so the user can edit and submit
                        // again.
                        view.nameErrorTips.setText("涉及敏感词");
                        view.nameErrorTips.setVisibility(View.VISIBLE);
                    } else if (errorCode == 10041) {
                        view.introErrorTips.setText("涉及敏感词");
                        view.introErrorTips.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        FxToast.show(getContext(), errorMessage);
                    } else {
                        FxToast.show(getContext(), "创建歌单失败，请重试");
                    }
                    SongListStats.report(getContext(), "fx_createSongsheet_SaveFail");
                }

            });
        } catch (Exception e) {
            hideLoading();
        }
    }


    private void showCreateSuccess(final JSONObject jsonObject) {
        // The flag defaults to true, so the review notice is shown once and later successes only
        // get a toast. Either way the contribute dialog follows; on the first path it waits until
        // the notice is dismissed.
        if ((boolean) SpUtils.get(getContext(), "key.show.showsheet.suc.tips", Boolean.valueOf(true))) {
            SpUtils.put(getContext(), "key.show.showsheet.suc.tips", Boolean.valueOf(false));
            Dialog dialog = DialogUtils2.showSingleButtonDialog(getContext(), "创建歌单成功",
                    "歌单封面、标题、简介信息需审核，审核期间展示信息可能与实际选择不一致。审核通过会正常展示。",
                    "知道了", null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isHostInvalid()) {
                        return;
                    }
                    showContributeDialog(jsonObject);
                }
            });
        } else {
            FxToast.show(getContext(), "创建歌单成功");
            showContributeDialog(jsonObject);
        }
    }

    /**
     * 创建成功
     */
    private void onCreated() {
        // created is set before dismissDialog, so if the dismissal reaches onDialogDismiss it sees
        // true and does not send message 3.
        if (isHostInvalid())
            return;
        hideLoading();
        created = true;
        // Broadcasts the change with a null argument, then sends message 2 after the dialog is
        // dismissed.
        SongListChangeNotifier.notifyChanged(null);
        dismissDialog();
        sendMessage(obtainMessage(2));
    }

    /**
     * 显示投稿dialog
     *
     * @param data 创建接口返回数据
     */
    private void showContributeDialog(JSONObject data) {
        // Skipped when the create response is missing or the feature switch is off, so publishing
        // is only offered when both hold.
        if (data == null || !AppConfig2.isSongListContributeEnabled()) {
            return;
        }
        // Missing fields fall back to 0 or an empty string. These values are passed as they are to
        // publishSongList and to the reports.
        final int totalVer = data.optInt("totalVer", 0);
        final int listId = data.optInt("listId", 0);
        final String globalCollectionId = data.optString("globalCollectionId", "");

        SpannableStringBuilder builder = new SpannableStringBuilder("成功创建歌单，是否立即投稿?\n");
        SpannableString tipClick = new SpannableString("什么是投稿?>");
        final ClickableTextSpan clickableSpan = new ClickableTextSpan(new ClickableTextSpan.ClickableSpanListener() {
            @Override
            public void onSpanClick(String content) {
                if (isHostInvalid()) return;
                GuideLauncher.launch(UserSession.getContext(), 4);
            }
        }, "");
        clickableSpan.setTextColor(Color.parseColor("#FF3C639F"));
        // The span covers characters 0 to 7, which is the whole seven-character link text, so all
        // of it is clickable.
        tipClick.setSpan(clickableSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(tipClick);
        DialogUtils2.showConfirmDialog(getContext(), null, builder, "立即投稿", "暂不",
                new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        if (isHostInvalid()) return;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SongListStats.report(getContext(), "fx_createSongsheet_goContribute", globalCollectionId);
                        publishSongList(totalVer, listId, globalCollectionId);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (isHostInvalid()) return;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SongListStats.report(getContext(), "fx_createSongsheet_noContribute", globalCollectionId);
                    }
                });
        SongListStats.report(getContext(), "fx_createSongsheet_contributeShow", globalCollectionId);
    }

    private void publishSongList(final int totalVer, final int listId, final String globalCollectionId) {
        final SongListPublishParaEntity entity = new SongListPublishParaEntity();
        // Sends the ids as strings together with the same createParam used to create the list.
        entity.setTotalVer(String.valueOf(totalVer));
        entity.setListId(String.valueOf(listId));
        entity.setCreateParaEntity(createParam);
        songListApi.publishSongList(entity, new SongListApi.SongListApiCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (isHostInvalid()) {
                    return;
                }
                FxToast.show(getContext(),"投稿成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, JSONObject data) {
                if (isHostInvalid())
                    return;
                // The network toast does not return, so the retry dialog is also shown after it.
                if (!NetworkUtils.isNetworkAvailable()) {
                    FxToast.show(getContext(), R.string.fa_common_loading_net_error);
                }
                DialogUtils.showConfirmDialog(getContext(), "", "哎呀~投稿失败了，要不再试试？", "再试试", "算了",
                        new ConfirmDialogs.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                if (isHostInvalid()) return;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                SongListStats.report(getContext(), "fx_createSongsheet_contributeReTry", globalCollectionId);
                                // A retry calls this method again with the same arguments. Each
                                // failure shows a new retry dialog until the user gives up or
                                // publishing succeeds.
                                publishSongList(totalVer, listId, globalCollectionId);
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                                if (isHostInvalid()) return;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                SongListStats.report(getContext(), "fx_createSongsheet_contributeGiveUp", globalCollectionId);
                            }
                        });
                SongListStats.report(getContext(), "fx_createSongsheet_contributeFail", globalCollectionId);
            }
        });
    }

    private void openTagPicker() {
        if (tagPicker != null) {
            tagPicker.show(tags, new TagPicker.TagPickCallback() {
                @Override
                public void onTagsPicked(List<TagEntity> selectedTags) {
                    // The picked tags fully replace the current ones. A null or empty result
                    // leaves no tags, and the view then checks the new set again.
                    tags.clear();
                    if (!(selectedTags == null || selectedTags.isEmpty())) {
                        tags.addAll(selectedTags);
                    }
                    view.checkTags(tags);
                }
            });
        }
    }

    @Override
    protected void onDialogDismiss() {
        super.onDialogDismiss();
        // Message 3 is sent only when the dialog closes without a successful create, or without
        // the partial-save OK path reaching onCreated.
        if (!created) {
            sendMessage(obtainMessage(3));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the cover and hides any loading dialog. Note that hideLoading itself returns
        // early when the host is already invalid.
        clearCoverImage();
        if (tagPicker != null) {
            tagPicker.onDestroy();
        }
        hideLoading();
    }


    /**
     * 选择图片处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 128) {
            handleCropResult(data);
        }
    }

    private void handleCropResult(Intent data) {
        if (data == null || isHostInvalid())
            return;
        String pathStr = data.getAction();
        Bitmap bitmap = null;
        // An action of "inline-data" means the bitmap comes in the extras under "data". Any other
        // action is parsed as an image Uri and decoded through the content resolver, and a decode
        // error is only logged.
        if (!TextUtils.isEmpty(pathStr) && "inline-data".equals(pathStr)) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else {
            Uri imageUri = Uri.parse(pathStr);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            } catch (Exception ex) {
                Logger.debug(ex.getMessage());
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            // The view shows the new bitmap before the old cover entity is recycled. The new
            // entity then replaces it and is checked again by the view.
            view.coverImageView.setImageBitmap(bitmap);
            clearCoverImage();
            coverImage = new CoverImageEntity();
            coverImage.setBitmap(bitmap);
            view.checkCover(coverImage);
        } else {
            FxToast.show(getContext(), "图片无效，请重新选择");
        }
    }

    private void showLoading() {
        if (isHostInvalid())
            return;
        if (loadingDialog == null) {
            // The first call builds the dialog with auto-show on. Later calls reuse it and show it
            // only if it is hidden. It can be cancelled but not closed by an outside touch.
            loadingDialog = new LoadingDialogBuilder(getContext(), 0)
                    .setMessage("请稍候...")
                    .setCancelable(true)
                    .setAutoShow(true)
                    .build();
            loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void hideLoading() {
        // When the host is invalid, the loading dialog is left as it is.
        if (isHostInvalid())
            return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void updateStatus(boolean showPreView, int height1) {
        if (view != null) {
            // Forwards keyboard changes to the view. Before the first show() the view is null and
            // nothing happens.
            view.onKeyboardChanged(showPreView, height1);
        }
    }


}
