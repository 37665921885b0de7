/*
 * Runs the second step of creating a script, or the edit of an existing one: the user picks a
 * region, a category within that region and a 3:4 cover image, then submits. Launch extras carry
 * the name, summary and role ids from the earlier step; in modify mode they also carry the script
 * id, region, category and current cover URL, and otherwise a saved draft supplies the region,
 * category and cover. Region and category lists come from KucyApi into plotClassifyList, which the
 * adapters and the selection listeners index by position. On submit, a newly picked cover is
 * uploaded first and its key turned into a URL; then the add or modify request is sent, and on
 * success an event is posted on FxEventBus and the page finishes. In create mode each change is
 * written back to the draft, which is cleared only after a successful add.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.GridSpacingItemDecoration;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialog;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config.KucyResourceConfig;
import com.zaltatro.fanxing.core.common.picker.ImagePicker;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.module.drafts.entity.KucyScriptDraftsEntity;
import com.zaltatro.fanxing.core.module.drafts.manager.KucyDraftsManager;
import com.zaltatro.fanxing.core.module.rolechat.adapter.KucyScriptClassifyAdapter;
import com.zaltatro.fanxing.core.module.rolechat.adapter.KucyScriptRegionAdapter;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyAddScriptEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;
import com.zaltatro.fanxing.core.module.rolechat.event.KucyPlotFinishEvent;
import com.zaltatro.fanxing.core.module.rolechat.event.KucyScriptModifyEvent;
import com.zaltatro.fanxing.core.module.user.upload.ImageUploader;
import com.zaltatro.fanxing.modul.information.ui.widge.KucyStepBarLayout;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 696618771)
public class KucyEditScriptCoverActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Intent extra keys that the launching code must use to pass script data in; IS_MODIFY_KEY
     * switches the page between creating and modifying.
     */
    public static String SCRIPT_NAME_KEY = "SCRIPT_NAME";
    public static String SCRIPT_SUMMARY_KEY = "SCRIPT_SUMMARY";
    public static String SCRIPT_LEFT_ROLE_ID_KEY = "SCRIPT_LEFT_ROLE_ID";
    public static String SCRIPT_LEFT_ROLE_IMG_ID_KEY = "SCRIPT_LEFT_ROLE_IMG_ID";
    public static String SCRIPT_RIGHT_ROLE_ID_KEY = "SCRIPT_RIGHT_ROLE_ID";
    public static String SCRIPT_RIGHT_ROLE_IMG_ID_KEY = "SCRIPT_RIGHT_ROLE_IMG_ID";
    public static String IS_MODIFY_KEY = "IS_MODIFY";
    public static String SCRIPT_ID_KEY = "SCRIPT_ID";
    public static String SCRIPT_REGION_ID_KEY = "SCRIPT_REGISON_ID";
    public static String SCRIPT_CLASSIFY_ID_KEY = "SCRIPT_CLASSIFY_ID";
    public static String SCRIPT_COVER_IMG_KEY = "SCRIPT_COVER_IMG";

    private KucyStepBarLayout stepBarLayout;

    private RecyclerView fieldRecyclerView;
    private KucyScriptRegionAdapter regionAdapter;
    private RecyclerView classifyRecyclerView;
    private KucyScriptClassifyAdapter classifyAdapter;
    private RoundedImageView coverView;
    private TextView submitButton;

    /**
     * Regions from the server, each holding its own classifyList; it stays empty until loadData
     * succeeds, and the selection listeners look entries up in it by position.
     */
    private ArrayList<KucyPlotClassifyEntity> plotClassifyList = new ArrayList<>();

    private String scriptName;
    private String scriptSummary;
    private long leftRoleId;
    private long leftRoleImgId;
    private long rightRoleId;
    private long rightRoleImgId;

    private long scriptId;
    /**
     * Region and category ids, where 0 means nothing chosen; in create mode updateSubmitState
     * needs both above 0.
     */
    private int regionId;
    private int classifyId;
    private int spanCount = 4;
    /**
     * Remote cover URL; handleCoverResult sets it to an empty string when a new bitmap is picked,
     * and onClick then uploads that bitmap before submitting.
     */
    private String coverUrl;

    private Dialog loadingDialog;
    /**
     * Positions into plotClassifyList and into the chosen region's classifyList, used to read the
     * default ids.
     */
    private int selectedClassifyPosition = 0;
    private int selectedRegionPosition = 0;
    private boolean isModify = false;
    /**
     * In modify mode, submit is enabled only once this is true.
     */
    private boolean isChanged = false;// 是否更改过剧本类别等

    /**
     * Cover picked on this page or restored from the draft; uploadCoverThenAdd sends it, and
     * create mode needs it set before submit is enabled.
     */
    private Bitmap coverBitmap;
    /**
     * Replaced by the stored draft when one exists; in create mode its fields are updated and
     * saved again after every selection or cover change.
     */
    private KucyScriptDraftsEntity draftsEntity = new KucyScriptDraftsEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fx_kucy_edit_script_cover_layout);
        enableTitleBar(true);

        // Read before the title, the extras and the step bar, because all of them depend on the
        // mode.
        this.isModify = getIntent().getBooleanExtra(IS_MODIFY_KEY, false);
        setTitle(this.isModify ? R.string.fx_kucy_activity_modify_script_title : R.string.fx_kucy_activity_edit_script_title);

        this.scriptName = getIntent().getStringExtra(SCRIPT_NAME_KEY);
        this.scriptSummary = getIntent().getStringExtra(SCRIPT_SUMMARY_KEY);
        this.leftRoleId = getIntent().getLongExtra(SCRIPT_LEFT_ROLE_ID_KEY, 0);
        this.leftRoleImgId = getIntent().getLongExtra(SCRIPT_LEFT_ROLE_IMG_ID_KEY, 0);
        this.rightRoleId = getIntent().getLongExtra(SCRIPT_RIGHT_ROLE_ID_KEY, 0);
        this.rightRoleImgId = getIntent().getLongExtra(SCRIPT_RIGHT_ROLE_IMG_ID_KEY, 0);

        // Modify mode takes its selection from the extras and ignores any draft; missing numeric
        // extras default to 0, which counts as nothing chosen.
        if (this.isModify) {
            this.scriptId = getIntent().getLongExtra(SCRIPT_ID_KEY, 0);
            this.regionId = getIntent().getIntExtra(SCRIPT_REGION_ID_KEY, 0);
            this.classifyId = getIntent().getIntExtra(SCRIPT_CLASSIFY_ID_KEY, 0);
            this.coverUrl = getIntent().getStringExtra(SCRIPT_COVER_IMG_KEY);
        } else if (KucyDraftsManager.getScriptDraft() != null) {
            // 草稿箱数据
            try{
                // If the cover in the draft cannot be decoded, the error is only logged and
                // coverBitmap stays null, so create-mode submit stays disabled until a new cover
                // is picked.
                this.draftsEntity = KucyDraftsManager.getScriptDraft();
                if (this.draftsEntity != null) {
                    this.regionId = this.draftsEntity.regionId;
                    this.classifyId = this.draftsEntity.classifyId;

                    try {
                        Uri uri = Uri.parse(this.draftsEntity.scriptCoverUri);
                        coverBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    } catch (Exception e){
                        DebugLog.error(e.getMessage());
                    }
                }
            } catch (Exception e){

            }
        }

        // initViews must run before loadData, since loadData uses coverView, both adapters and,
        // through updateSubmitState, submitButton.
        initStepBar();
        initViews();
        loadData();
    }

    public void initViews() {
        // The loading dialog cannot be cancelled by the user, so every failure path after
        // showLoading has to call hideLoading itself.
        this.loadingDialog = new LoadingDialog(getActivity(), 696618771).setCancelable(false).create();

        this.fieldRecyclerView = findViewById(R.id.fx_kucy_script_field_recycler);
        // Both grids use spanCount columns, 4, with 10dp spacing between items.
        FixGridLayoutManager fieldLayoutManager = new FixGridLayoutManager(getActivity(), this.spanCount);
        this.fieldRecyclerView.setLayoutManager(fieldLayoutManager);
        regionAdapter = new KucyScriptRegionAdapter(getActivity());
        regionAdapter.setOnRegionSelectedListener(new KucyScriptRegionAdapter.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(int position, int regionId) {
                // Changing region resets the category to the first entry of that region's list.
                // For example, tapping the region at position 2 sets classifyId to
                // plotClassifyList.get(2).classifyList.get(0).classifyId, so each region needs at
                // least one category or get(0) throws IndexOutOfBoundsException.
                isChanged = true;
                selectedClassifyPosition = 0;
                selectedRegionPosition = position;
                KucyEditScriptCoverActivity.this.regionId = regionId;
                regionAdapter.setSelectedRegionId(KucyEditScriptCoverActivity.this.regionId);

                classifyId = plotClassifyList.get(selectedRegionPosition).classifyList.get(selectedClassifyPosition).classifyId;
                updateClassifyList(plotClassifyList.get(position).classifyList);
                updateSubmitState();

                // Drafts are saved only in create mode, so editing an existing script never
                // overwrites the draft.
                if (!isModify){
                    draftsEntity.regionId = KucyEditScriptCoverActivity.this.regionId;
                    draftsEntity.classifyId = classifyId;
                    KucyDraftsManager.saveScriptDraft(draftsEntity);
                }
            }
        });
        this.fieldRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, ScreenUtils.dip2px(getActivity(), 10), false));
        fieldRecyclerView.setAdapter(regionAdapter);

        this.classifyRecyclerView = findViewById(R.id.fx_kucy_script_classify_recycler);
        FixGridLayoutManager classifyLayoutManager = new FixGridLayoutManager(getActivity(), spanCount);
        this.classifyRecyclerView.setLayoutManager(classifyLayoutManager);
        classifyAdapter = new KucyScriptClassifyAdapter(getActivity());
        classifyAdapter.setOnClassifySelectedListener(new KucyScriptClassifyAdapter.OnClassifySelectedListener() {
            @Override
            public void onClassifySelected(int position, int classifyId) {
                // Picking a category keeps the current region and replaces only classifyId.
                isChanged = true;
                KucyEditScriptCoverActivity.this.classifyId = classifyId;
                classifyAdapter.setSelectedClassifyId(KucyEditScriptCoverActivity.this.classifyId);
                updateSubmitState();

                if (!isModify){
                    draftsEntity.regionId = regionId;
                    draftsEntity.classifyId = KucyEditScriptCoverActivity.this.classifyId;
                    KucyDraftsManager.saveScriptDraft(draftsEntity);
                }
            }
        });
        this.classifyRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, ScreenUtils.dip2px(getActivity(), 10), false));
        classifyRecyclerView.setAdapter(classifyAdapter);

        // Both views send their taps to onClick below.
        coverView = (RoundedImageView) findViewAndSetOnClick(R.id.fx_kucy_script_cover_view, this);

        submitButton = (TextView) findViewAndSetOnClick(R.id.fx_kucy_submit_btn, this);
    }

    public void loadData(){
        // The list request runs asynchronously; failure and network error are ignored, which
        // leaves both grids empty.
        KucyApi.getPlotClassifyList(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePlotList((List) result);
            }

            @Override
            public void onFail(Integer integer, String message) {

            }

            @Override
            public void onNetworkError() {

            }

            public void handlePlotList(List<KucyPlotClassifyEntity> entities) {
                // A null or empty result keeps whatever list was already there.
                if (entities != null && entities.size() > 0) {
                    plotClassifyList.clear();
                    plotClassifyList.addAll(entities);

                    // 如果有选择指定选项 默认选择指定区域与类别项
                    if (regionId > 0) {
                        // With a preselected region from the extras or the draft, the loop stores
                        // the index of the matching region in selectedClassifyPosition, which
                        // updateClassifyList below then uses to choose the category list; the
                        // preselected classifyId is kept.
                        for (int i = 0; i < plotClassifyList.size(); i++) {
                            if (plotClassifyList.get(i).regionId == regionId) {
                                selectedClassifyPosition = i;
                                break;
                            }
                        }
                    } else {
                        // With no preselection, the first region and its first category become the
                        // defaults, because both positions start at 0; e.g. regionId becomes
                        // plotClassifyList.get(0).regionId.
                        regionId = plotClassifyList.get(selectedRegionPosition).regionId;
                        classifyId = plotClassifyList.get(selectedRegionPosition).classifyList.get(selectedClassifyPosition).classifyId;
                    }
                    regionAdapter.setSelectedRegionId(regionId);
                    regionAdapter.setData(plotClassifyList);
                    updateClassifyList(plotClassifyList.get(selectedClassifyPosition).classifyList);
                }
            }
        });

        // Modify mode shows the existing remote cover with 10dp rounded corners and no
        // placeholder; create mode shows the draft bitmap only if it was decoded.
        if (isModify) {
            ImageLoader.with(getActivity()).load(coverUrl)
                    .placeholder((Drawable) null)
                    .roundedCorners(ScreenUtils.dip2px(getActivity(), 10))
                    .into(coverView);
        } else {
            if (coverBitmap != null) {
                coverView.setImageBitmap(coverBitmap);
                // With region, category and cover all restored from the draft, this can enable
                // submit straight away.
                updateSubmitState();
            }
        }
    }

    public void initStepBar(){
        this.stepBarLayout = findViewById(R.id.fx_kucy_step_bar_layout);

        // The step bar is hidden when modifying; when creating it shows the second step.
        if (this.isModify) {
            this.stepBarLayout.setVisibility(View.GONE);
        } else {
            this.stepBarLayout.inflateTitle();
            this.stepBarLayout.showStep(KucyStepBarLayout.STEP_SCRIPT_SECOND);
        }
    }

    /**
     * 分类区域
     *
     * @param data
     */
    public void updateClassifyList(ArrayList<KucyPlotClassifyEntity.KucyClassifyEntity> data) {
        // classifyId must already belong to the new list, because the adapter marks the entry
        // whose id matches it.
        classifyAdapter.setSelectedClassifyId(classifyId);
        classifyAdapter.setData(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_kucy_script_cover_view) {
            // The crop is fixed to a 3:4 width-to-height ratio, and the 16 passed here is the
            // value onActivityResult checks for.
            TakingUserImageUtil.CropOptions options = TakingUserImageUtil.createCropOptions(getActivity());
            options.aspectX = 3;
            options.aspectY = 4;
            ImagePicker.pickAndCropImage(getActivity(), 16, false, options);
        } else if (v.getId() == R.id.fx_kucy_submit_btn) {

            // Modify mode asks for confirmation first, and only the OK button goes on to submit.
            if (isModify){
                DialogHelper.showConfirmDialog(getActivity(), "", "确定要修改这个剧本吗?（修改后原剧本将被覆盖）",
                        "确认更改", "取消", false, new AlertDialogHelper.OnDialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // The loader is shown before branching; each later path either
                                // hides it on failure or finishes the page on success.
                                showLoading();
                                // A non-empty coverUrl is still the original remote cover, so no
                                // upload is needed; picking a new cover clears it.
                                if (!TextUtils.isEmpty(coverUrl)){
                                    // 直接提交修改
                                    submitModifiedScript();
                                } else {
                                    // 先上传图片 再提交
                                    uploadCoverThenAdd();
                                }
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
            } else {
                // coverUrl is empty here unless an earlier upload on this page succeeded. For
                // example, if an upload worked but the add request failed, the next tap sends the
                // add again with the same URL and does not upload a second time.
                showLoading();
                if (!TextUtils.isEmpty(coverUrl)) {
                    // 直接提交新增
                    submitNewScript();
                } else {
                    // 先上传图片 再提交
                    uploadCoverThenAdd();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying the 16 from onClick and result code 17 are handled; super is still
        // called for every result.
        if (requestCode == 16 && resultCode == 17) {
            if (data == null) return;
            handleCoverResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void handleCoverResult(Intent data) {
        if (data == null) return;
        String pickImageAction = data.getAction();
        // The picker returns either the action "inline-data" with the bitmap under the "data"
        // extra, or the image URI as the action string or, without an action, as the data. A
        // cover that cannot be decoded leaves the page as it was.
        if (!TextUtils.isEmpty(pickImageAction) && "inline-data".equals(pickImageAction)) {
            Bundle extras = data.getExtras();
            coverBitmap = (Bitmap) extras.get("data");
        } else {
            Uri uri = TextUtils.isEmpty(pickImageAction) ? data.getData() : Uri.parse(pickImageAction);
            try {
                coverBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            } catch (Exception e){
                DebugLog.error(e.getMessage());
                return;
            }
        }

        // A new cover marks the page as changed and clears coverUrl so that the next submit
        // uploads the bitmap.
        isChanged = true;
        coverUrl = "";
        coverView.setImageBitmap(coverBitmap);
        updateSubmitState();

        // The draft records the action string, which onCreate later parses as the cover URI.
        if (!isModify){
            draftsEntity.scriptCoverUri = pickImageAction;
            KucyDraftsManager.saveScriptDraft(draftsEntity);
        }
    }

    /**
     * In modify mode, any change to region, category or cover enables submit. In create mode, the
     * cover and both ids are all required; a draft with region 3 and category 0, for instance,
     * leaves the button disabled.
     */
    public void updateSubmitState(){
        if (this.isModify){
            if (isChanged) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        } else {
            if (coverBitmap != null && regionId > 0 && classifyId > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * On success, the cover URL is built as the configured downloadUrl prefix followed by the
     * returned key, and the matching add or modify request follows. Each callback does nothing
     * once the page is finishing or destroyed; a failure shows the message and hides the loader,
     * and a cancel only hides it.
     */
    public void uploadCoverThenAdd(){
        ImageUploader.upload(getActivity(), coverBitmap, ImageUploader.COVER_IMAGE_TYPE, new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String resultKey) {
                if (isDestroyedOrFinishing()) return;
                coverUrl = KucyResourceConfig.getConfig().downloadUrl + resultKey;
                if (isModify) {
                    submitModifiedScript();
                } else {
                    submitNewScript();
                }
            }

            @Override
            public void onUploadFail(String msg) {
                if (isDestroyedOrFinishing()) return;
                hideLoading();
                FxToast.show(getActivity(), msg, 0);
            }

            @Override
            public void onUploadCancel(String msg) {
                if (isDestroyedOrFinishing()) return;
                hideLoading();
            }
        });
    }

    /**
     * Blocks repeated add requests while one is in flight; every outcome resets it before checking
     * whether the page is still alive.
     */
    private boolean isSubmitting = false;

    public void submitNewScript(){
        if (isSubmitting){
            return;
        }
        isSubmitting = true;

        // The add request combines the first step's name, summary and role ids with the cover URL,
        // region and category chosen here.
        KucyApi.addScript(scriptName, coverUrl, scriptSummary, leftRoleId, leftRoleImgId, rightRoleId, rightRoleImgId, regionId, classifyId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAddResult((KucyAddScriptEntity) result);
            }

            @Override
            public void onFail(Integer integer, String message) {
                isSubmitting = false;
                if (isDestroyedOrFinishing()) return;
                hideLoading();
                // Falls back to a fixed failure text when the server gives no message.
                FxToast.showText(getActivity(), TextUtils.isEmpty(message) ? "很抱歉，剧本提交失败了" : message);
            }

            @Override
            public void onNetworkError() {
                isSubmitting = false;
                hideLoading();
            }

            // The posted event carries scriptNum and an entity holding only the new scriptId, and
            // it gets roleName only when that is non-empty. The draft is cleared only here, so a
            // failed add keeps it.
            public void handleAddResult(KucyAddScriptEntity entity) {
                isSubmitting = false;
                if (isDestroyedOrFinishing()) return;
                hideLoading();

                KucyScriptEntity scriptEntity = new KucyScriptEntity();
                scriptEntity.scriptId = entity.scriptId;

                KucyPlotFinishEvent event = new KucyPlotFinishEvent(entity.scriptNum, KucyPlotFinishEvent.TYPE_ADD_SCRIPT, true, null, scriptEntity);
                if (entity.roleInfo != null && !TextUtils.isEmpty(entity.roleInfo.roleName)){
                    event.roleName = entity.roleInfo.roleName;
                }
                FxEventBus.getInstance().post(event);

                KucyDraftsManager.clearScriptDraft();

                finish();
            }
        });
    }

    public void submitModifiedScript() {
        // The modify request sends only the cover URL, region, category and script id; the name
        // and summary are not part of it.
        KucyApi.modifyScript(coverUrl, regionId, classifyId, scriptId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleModifyResult((KucyAddScriptEntity) result);
            }

            @Override
            public void onFail(Integer integer, String message) {
                if (isDestroyedOrFinishing()) return;
                hideLoading();
                FxToast.showText(getActivity(), message);
            }

            @Override
            public void onNetworkError() {
                hideLoading();
            }

            // The posted event carries the updated cover URL, region and category under the same
            // scriptId.
            public void handleModifyResult(KucyAddScriptEntity entity) {
                if (isDestroyedOrFinishing()) return;
                hideLoading();

                FxToast.showText(getActivity(), "剧本修改成功");

                KucyScriptEntity scriptEntity = new KucyScriptEntity();
                scriptEntity.scriptId = scriptId;
                scriptEntity.scriptCover = coverUrl;
                scriptEntity.regionId = regionId;
                scriptEntity.classifyId = classifyId;
                FxEventBus.getInstance()
                        .post(new KucyScriptModifyEvent(null, scriptEntity));

                finish();
            }
        });
    }

    /**
     * The null checks make both loader methods harmless if they are called before initViews.
     */
    public void showLoading(){
        if (loadingDialog != null)loadingDialog.show();
    }

    public void hideLoading(){
        if (loadingDialog != null)loadingDialog.dismiss();
    }
}
