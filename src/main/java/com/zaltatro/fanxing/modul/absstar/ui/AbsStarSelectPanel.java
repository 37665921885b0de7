/*
 * Drives a bottom-sheet dialog in which the user picks avatar materials. It keeps
 * selectedMaterials, keyed by send type, in step with AbsStarDataManager's material list, and
 * reports each change to the host through numbered messages from the base delegate. The
 * constructor seeds that map and clothMode from the materials already held by the data manager.
 * showChooseDialog inflates and wires the chooser the first time it is called; after that, checked
 * or unchecked items are downloaded if needed and then routed through applyMaterial or
 * switchMaterial, which clear clashing slots and refill the freed ones. Saving captures a bitmap
 * through message 600, uploads it with FileUploader, and hands the returned key to
 * StarArliveApi.saveMaterials; onShow queues a silent save one second later unless the config is
 * preset.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.capture.CaptureCallback2;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDelegate;
import com.zaltatro.fanxing.modul.absstar.arlive.StarArliveApi;
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache;
import com.zaltatro.fanxing.modul.absstar.event.MaterialUpdateEvent;
import com.zaltatro.fanxing.modul.absstar.event.RefreshEvent;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarSaveListEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;
import com.zaltatro.fanxing.modul.absstar.helper.StarPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registering as the colour picker's listener is what routes colour picks into onColorSelected.
 */
public class AbsStarSelectPanel extends BaseViewerDelegate implements AbsStarColorPicker.ColorSelectListener {

    /**
     * Stays null until initView runs on the first showChooseDialog call. Most helpers null-check
     * it and quietly skip chooser and slot work before then.
     */
    private AbsStarChooseView chooseView;
    /**
     * A small state value (1 to 4) that switchMaterial reads and rewrites when suit and cloth
     * items are switched. It starts at 1 and the constructor may change it from the current
     * materials.
     */
    private int clothMode;
    /**
     * Created lazily on the first download and then shared by both download paths in initView.
     */
    private AbsStarMaterialCache materialCache;
    /**
     * Comes from onTextInput, or from the selected tag when the view is built. It is sent as the
     * name in saveAbsStar.
     */
    private String customName;
    /**
     * Handles only what == 1, the delayed silent save queued in onShow.
     */
    private Handler handler;
    private AbsStarSaveDialog saveDialog;
    private AbsStarColorPicker colorPicker;
    /**
     * One entry per materialSendType; a put for the same send type replaces the previous material.
     * Example: putting a 504 item twice keeps only the second one.
     */
    private SparseArray<AbsStarMaterialEntity> selectedMaterials = new SparseArray<>();
    /**
     * Created once by showChooseDialog and reused on later calls.
     */
    private Dialog panelDialog;

    public AbsStarSelectPanel(Activity activity, ViewerDialogParams viewerDialogParams) {
        super(activity, viewerDialogParams);
        this.clothMode = 1;
        // Picking an entry in the save dialog shows the loading dialog and saves the look using
        // the picked integer as the save id.
        this.saveDialog = new AbsStarSaveDialog(activity, viewerDialogParams);
        this.saveDialog.setSelectListener(new StarPickListener<Integer>() {
            @Override
            public void onPick(Integer integer) {
                // Loading stays visible until the upload or save callbacks hide it.
                showLoading(true);
                uploadCoverAndSave(true, integer.intValue());
            }
        });

        // The colour picker exists only when the config allows the cloth/hair tab. Every later use
        // checks colorPicker for null.
        if (AbsStarDataManager.getConfig().canShowClothHairTab()) {
            this.colorPicker = new AbsStarColorPicker(activity);
            this.colorPicker.setListener(this);
        }

        // The method reference serves as the Handler.Callback, so messages reach
        // handleSaveMessage.
        this.handler = new Handler(this::handleSaveMessage);

        List<AbsStarMaterialEntity> result = AbsStarDataManager.getMaterials();
        for (AbsStarMaterialEntity star : result) {
            // Only materials of type 500, or with send type 422, affect clothMode or the selection
            // map. A later match overrides an earlier one: for send types 509 then 510, clothMode
            // ends at 3. Send types outside the listed ones leave the mode as it is.
            if (star.materialType == 500 || star.materialSendType == 422) {
                if (star.materialSendType == 510 || star.materialSendType == 554) {
                    this.clothMode = 3;
                } else if (star.materialSendType == 509 || star.materialSendType == 553) {
                    this.clothMode = 2;
                } else if (star.materialSendType == 555) {
                    this.clothMode = 4;
                }

                // The same new-3D plus all-model-type-3 test recurs across the class and picks
                // which cloth-type check applies.
                if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                    if (AbsStarMaterialEntity.isClothTypeForNew3D(star.materialSendType)) {
                        selectedMaterials.put(star.materialSendType, star);
                    }
                } else {
                    if (AbsStarMaterialEntity.isClothType(star.materialSendType)) {
                        selectedMaterials.put(star.materialSendType, star);
                    }
                }
            }
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
        // The second argument is 1 here and 0 in onHide, so the host gets both the show and the
        // hide.
        postMessage(obtainMessage(601, 1, 0));
        // Message 300 is sent only when the preview is neither disabled nor locked.
        if (!MobileLiveStaticCache.isPreviewDisabled() && !MobileLiveStaticCache.isPreviewLocked()) {
            sendMessage(obtainMessage(300));
        }
        if (!AbsStarDataManager.getConfig().isPreSet()) {
            // save the current look silently one second after showing
            if (this.handler != null) {
                // The pending message is removed first, so showing again within a second still
                // leaves only one delayed save queued.
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Also removing message 1 cancels a silent save that has not fired yet when the panel is
        // hidden within a second.
        postMessage(obtainMessage(601, 0, 0));
        if (this.handler != null) {
            this.handler.removeMessages(1);
        }
    }

    @Override
    protected View getContentView() {
        // Null until initView has inflated the layout.
        return this.contentView;
    }

    @Override
    public void onColorSelected(String color, int sendType) {
        // Send type 416 fans out to 406 and 426: all three get the same colour message and label.
        // Stored labels are replayed later by applyMaterial, switchMaterial and showMaterial, and
        // are uploaded by saveAbsStar.
        if (sendType == 416) {
            sendMessage(obtainMessage(501, 416, 0, color));
            sendMessage(obtainMessage(501, 406, 0, color));
            sendMessage(obtainMessage(501, 426, 0, color));
            AbsStarDataManager.getLabels().put(416, color);
            AbsStarDataManager.getLabels().put(406, color);
            AbsStarDataManager.getLabels().put(426, color);
        } else {
            sendMessage(obtainMessage(501, sendType, 0, color));
            AbsStarDataManager.getLabels().put(sendType, color);
        }
    }

    public void onEventMainThread(MaterialUpdateEvent absStarMaterialEvent) {
        // Handles the MaterialUpdateEvent posted by the download listeners, so the chooser item
        // redraws with its new download status.
        if (absStarMaterialEvent != null && absStarMaterialEvent.material != null && this.chooseView != null) {
            this.chooseView.refreshMaterial(absStarMaterialEvent.material);
        }
    }

    public void showChooseDialog(int tab) {
        if (!MobileLiveStaticCache.isPreviewDisabled() && !MobileLiveStaticCache.isPreviewLocked()) {
            // Guarded by the same preview check as in onShow.
            sendMessage(obtainMessage(200));
        }
        // On first use the view is built and a negative tab becomes 0. On later calls a negative
        // tab keeps the chooser's current tab. Example: first call with -1 gives tab 0; a later
        // call with -1 gives getCurrentTab().
        if (this.panelDialog == null) {
            initView();
            // Full width (-1) and 320dp converted to pixels for the height.
            this.panelDialog = createDialog(-1, DisplayUtils.dip2px(getContext(), 320.0f));
            if (tab < 0) {
                tab = 0;
            }
        }
        if (this.chooseView != null) {
            final int finalTab = tab < 0 ? this.chooseView.getCurrentTab() : tab;
            // The tab is set 50 ms later and skipped when the host is no longer valid.
            this.chooseView.postDelayed(new Runnable() {
                public void run() {
                    if (!isHostInvalid()) {
                        chooseView.setCurrentTab(finalTab);
                    }
                }
            }, 50);
        }
        this.panelDialog.show();
    }

    private void initView() {

        // Inflated without a parent; createDialog is expected to attach it.
        this.contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.fx_abs_star_live_select_dialog, null);

        this.chooseView = (AbsStarChooseView) this.contentView.findViewById(R.id.fx_abs_star_live_choose_view);
        this.chooseView.setActionsVisible(false);
        // The new-3D condition is passed twice, as the second and the fourth argument.
        this.chooseView.setData(
                AbsStarMaterialHelper.buildChooseList(AbsStarDataManager.getMaterials(),
                        (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()),
                        AbsStarDataManager.getConfig().canShowClothHairTab(),
                        (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3())));
        this.chooseView.setChooseListener(new AbsStarChooseView.AbsStarChooseListener() {

            @Override
            public void onMaterialApplied(AbsStarMaterialEntity entity) {

            }

            @Override
            public void onMaterialChecked(final AbsStarMaterialEntity entity, boolean needReloadData) {
                if (needReloadData) {
                    if (entity.getDownloadStatus() == 1) {
                        if (materialCache == null) {
                            materialCache = new AbsStarMaterialCache(getActivity());
                        }
                        // The status is set to 2 before the download starts, so a second tap while
                        // downloading falls into the wait-toast branch.
                        entity.setDownloadStatus(2);
                        if (chooseView != null) {
                            chooseView.refreshMaterial(entity);
                        }
                        // Completion only marks and stores the material; applying it needs another
                        // check after the refresh.
                        materialCache.download(entity, new DownloadManager2.DownloadListener2() {
                            public void onComplete(DownloadItem item) {
                                // The listener works on the entity carried in the item's extra,
                                // not on the captured entity.
                                if (item != null && (item.getExtra() instanceof AbsStarMaterialEntity)) {
                                    AbsStarMaterialEntity result = (AbsStarMaterialEntity) item.getExtra();
                                    result.setDownloadStatus(3);
                                    // The event posted afterwards reaches onEventMainThread and
                                    // redraws the item as downloaded (status 3).
                                    materialCache.saveMaterial(result);
                                    EventBus2.getDefault().post(new MaterialUpdateEvent(result));
                                }
                            }

                            public void onProgress(DownloadItem item, long current, long max) {
                            }

                            public void onStart(DownloadItem item) {
                            }

                            public void onStop(DownloadItem item) {
                            }

                            public void onError(DownloadItem item) {
                                if (item != null && (item.getExtra() instanceof AbsStarMaterialEntity)) {
                                    AbsStarMaterialEntity result = (AbsStarMaterialEntity) item.getExtra();
                                    // Going back to status 1 lets the next tap retry the download.
                                    result.setDownloadStatus(1);
                                    EventBus2.getDefault().post(new MaterialUpdateEvent(result));
                                }
                            }
                        });
                    } else if (entity.getDownloadStatus() == 2) {
                        // Shown while status is 2, so the user is asked to wait rather than
                        // starting a second download.
                        FxToast.show(getActivity(), "素材下载中，请稍等");
                    } else {
                        applyMaterial(entity);
                    }
                }
            }

            @Override
            public void onMaterialUnchecked(final AbsStarMaterialEntity entity, boolean needReloadData) {
                if (needReloadData) {
                    if (entity.getDownloadStatus() == 1) {
                        if (materialCache == null) {
                            materialCache = new AbsStarMaterialCache(getActivity());
                        }
                        entity.setDownloadStatus(2);
                        if (chooseView != null) {
                            chooseView.refreshMaterial(entity);
                        }
                        materialCache.download(entity, new DownloadManager2.DownloadListener2() {
                            public void onComplete(DownloadItem item) {
                                if (item != null && (item.getExtra() instanceof AbsStarMaterialEntity)) {
                                    AbsStarMaterialEntity result = (AbsStarMaterialEntity) item.getExtra();
                                    result.setDownloadStatus(3);
                                    materialCache.saveMaterial(result);
                                    EventBus2.getDefault().post(new MaterialUpdateEvent(result));
                                }
                            }

                            public void onProgress(DownloadItem item, long current, long max) {
                            }

                            public void onStart(DownloadItem item) {
                            }

                            public void onStop(DownloadItem item) {
                            }

                            public void onError(DownloadItem item) {
                                if (item != null && (item.getExtra() instanceof AbsStarMaterialEntity)) {
                                    AbsStarMaterialEntity result = (AbsStarMaterialEntity) item.getExtra();
                                    result.setDownloadStatus(1);
                                    EventBus2.getDefault().post(new MaterialUpdateEvent(result));
                                }
                            }
                        });
                    } else if (entity.getDownloadStatus() == 2) {
                        FxToast.show(getActivity(), "素材下载中，请稍等");
                    } else {
                        switchMaterial(entity);
                    }
                }
            }

            @Override
            public void onSaveOnly() {
                // Opens the saved-slot flow; a direct save happens only when no earlier slot
                // exists.
                loadSavedList();
            }

            @Override
            public void onRandomize() {

            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onTypeSelected(int taggleType, int sendType) {
                // Colourable send types show the picker. Only 416 under new 3D gets its stored
                // label preselected; all others start with an empty selection.
                if (AbsStarMaterialEntity.isCanChangeColor(sendType)) {
                    if (colorPicker != null) {
                        colorPicker.setViewVisible(true);

                        String selectColor = "";
                        if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                            if (sendType == 416 && AbsStarDataManager.getLabels() != null && AbsStarDataManager.getLabels().get(416) != null) {
                                selectColor = AbsStarDataManager.getLabels().get(416);
                            }
                        }

                        colorPicker.updateColorSelection(sendType, selectColor);
                    }
                } else {
                    if (colorPicker != null) {
                        colorPicker.setViewVisible(false);
                    }
                }


                // The picker is updated before this early return, so it still responds while the
                // preview is disabled or locked.
                if (MobileLiveStaticCache.isPreviewDisabled() || MobileLiveStaticCache.isPreviewLocked()) {
                    return;
                }
                // Example: taggleType 401 gives 6; 500 with sendType 504 gives 9; 500 with 550
                // gives 10; 300, 100, or 500 with any unlisted send type keep 0.
                int type = 0;
                if ((taggleType == 400 || taggleType == 401)) {
                    type = 6;
                } else if (taggleType != 300 && taggleType != 100) {
                    if (taggleType == 500 && sendType == 506) {
                        type = 3;
                    } else if (taggleType == 500 && sendType == 504) {
                        type = 9;
                    } else if (taggleType == 500 && (sendType == 502 || sendType == 550 || sendType == 508)) {
                        type = 10;
                    }
                }

                sendMessage(obtainMessage(100, type));
            }

            @Override
            public void onTextInput(String result) {
                // The typed text is sent as label 412, stored in the labels map, and kept as
                // customName for saving.
                sendMessage(obtainMessage(501, 412, 0, result));
                AbsStarDataManager.getLabels().put(412, result);
                customName = result;
            }

            @Override
            public void onCustomFacesUpdated(List<AbsStarFaceCustomEntity> faces) {
                if (!faces.isEmpty()) {
                    if (faces.size() > 0) {
                        // Each face is sent as message 700 carrying secondFaceId and the parsed
                        // paramValue. The map entry is written only after a successful parse. A
                        // failed parse skips that face, and the remaining faces still run.
                        for (AbsStarFaceCustomEntity faceCustom : faces) {
                            if (faceCustom != null) {
                                try {
                                    sendMessage(obtainMessage(700, faceCustom.secondFaceId, Integer.parseInt(faceCustom.paramValue)));
                                    AbsStarMaterialHelper.getFaceCustomMap().put(faceCustom.secondFaceId, faceCustom);
                                } catch (Exception e2) {
                                }
                            }
                        }
                    }
                }

            }
        });

        // The picker starts hidden; only onTypeSelected shows it.
        if (this.colorPicker != null) {
            this.colorPicker.bindView(this.contentView.findViewById(R.id.fx_abs_star_color_layout));
            this.colorPicker.setViewVisible(false);
        }

        // Tapping this view dismisses the dialog.
        this.contentView.findViewById(R.id.fx_abs_star_select_click_view)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (panelDialog != null) {
                            panelDialog.dismiss();
                        }
                    }
                });
        // Because initView runs only once, this sets customName from the selected tag just once.
        customName = AbsStarMaterialHelper.getSelectedTag();
    }

    /**
     * Makes the entity the choice for its send type, then resolves clashes. Clashes are looked up
     * by id first; the send-type search runs only when the id search finds none. Freed slots are
     * refilled either from selectedMaterials or from the material found for that send type.
     */
    public void applyMaterial(AbsStarMaterialEntity entity) {
        AbsStarDataManager.addMaterial(entity);
        // Clearing the slot before the put means showMaterial below sends this entity and not a
        // stale entry.
        resetMaterial(entity.materialType, entity.materialSendType);
        selectedMaterials.put(entity.materialSendType, entity);
        showMaterial(entity.materialType, entity.materialSendType);

        List<AbsStarMaterialEntity> eliminated;
        eliminated = AbsStarMaterialHelper.findEliminatedByIds(selectedMaterials, entity);
        if (eliminated != null && eliminated.size() > 0) {
            for (int i = 0; i < eliminated.size(); i++) {
                AbsStarMaterialEntity subEliminated = eliminated.get(i);
                if (subEliminated != null) {
                    if (AbsStarMaterialHelper.isSkirtType(subEliminated.materialSendType)) {
                        try {
                            ArrayList<Integer> diffIds = new ArrayList<>();

                            // Copying the list keeps the removals below off the eliminated
                            // entity's own includeSendType.
                            ArrayList<Integer> eliminatedIds = subEliminated.includeSendType != null ? new ArrayList<>(subEliminated.includeSendType) : null;
                            if (eliminatedIds != null && eliminatedIds.size() > 0) {
                                // Send types 550, 551 and 552 count as one group. If the new
                                // entity is any of them, all three are left out of the refill.
                                // Example: skirt covers [502, 504, 551], entity 550, so 502 and
                                // 504 are refilled.
                                if (entity.materialSendType == 550 || entity.materialSendType == 551 || entity.materialSendType == 552) {
                                    eliminatedIds.remove(Integer.valueOf(550));
                                    eliminatedIds.remove(Integer.valueOf(551));
                                    eliminatedIds.remove(Integer.valueOf(552));
                                } else {
                                    eliminatedIds.remove(Integer.valueOf(entity.materialSendType));
                                }


                                for (Integer diffIdItem : eliminatedIds) {
                                    AbsStarMaterialEntity diffMaterial = AbsStarMaterialHelper.getMaterialById(diffIdItem.intValue());
                                    if (diffMaterial != null) {
                                        selectedMaterials.put(diffMaterial.materialSendType, diffMaterial);
                                        showMaterial(diffMaterial.materialType, diffMaterial.materialSendType);
                                    }
                                    // A refilled 416 slot gets a fixed colour string rather than a
                                    // stored label.
                                    if (diffMaterial != null && diffMaterial.materialSendType == 416) {
                                        sendMessage(obtainMessage(501, diffMaterial.materialSendType, 0, "545454"));
                                    }
                                }
                            }


                            // The clashing skirt is removed only after its covered slots are
                            // refilled.
                            unselectMaterial(subEliminated.materialType, subEliminated.materialSendType);
                        } catch (Exception e2) {
                        }
                    } else {
                        // A clash that is not a skirt is cleared, and its send type is refilled
                        // with the material getMaterialById returns for it.
                        resetMaterial(subEliminated.materialType, subEliminated.materialSendType);

                        AbsStarMaterialEntity subMaterialEntity = AbsStarMaterialHelper.getMaterialById(subEliminated.materialSendType);
                        if (subMaterialEntity != null) {
                            selectedMaterials.put(subMaterialEntity.materialSendType, subMaterialEntity);
                            showMaterial(subMaterialEntity.materialType, subMaterialEntity.materialSendType);
                        }
                    }
                }
            }
        } else {
            eliminated = AbsStarMaterialHelper.findEliminatedBySendType(selectedMaterials, entity);
            if (eliminated != null && eliminated.size() > 0) {
                //判断新旧
                ArrayList<Integer> diffIds = new ArrayList<>();
                for (int i = 0; i < eliminated.size(); i++) {
                    AbsStarMaterialEntity subEliminated = eliminated.get(i);
                    if (subEliminated != null) {
                        if (AbsStarMaterialHelper.isSkirtType(subEliminated.materialSendType)) {

                            try {
                                // Collects the send types the old skirt covered that the new
                                // entity does not. Example: old [502, 504, 506] and new [504] give
                                // [502, 506].
                                if (subEliminated.includeSendType != null && entity.includeSendType != null) {
                                    for (int idTemp : subEliminated.includeSendType) {
                                        if (!entity.includeSendType.contains(idTemp)) {
                                            diffIds.add(idTemp);
                                        }
                                    }
                                }

                                if (diffIds.size() > 0) {
                                    if (entity.materialSendType == 550 || entity.materialSendType == 551 || entity.materialSendType == 552) {
                                        diffIds.remove(Integer.valueOf(550));
                                        diffIds.remove(Integer.valueOf(551));
                                        diffIds.remove(Integer.valueOf(552));
                                    } else {
                                        diffIds.remove(Integer.valueOf(entity.materialSendType));
                                    }

                                    for (Integer diffIdItem : diffIds) {
                                        AbsStarMaterialEntity diffMaterial = AbsStarMaterialHelper.getMaterialById(diffIdItem.intValue());
                                        if (diffMaterial != null) {
                                            selectedMaterials.put(diffMaterial.materialSendType, diffMaterial);
                                            showMaterial(diffMaterial.materialType, diffMaterial.materialSendType);
                                        }
                                        if (diffMaterial != null && diffMaterial.materialSendType == 416) {
                                            sendMessage(obtainMessage(501, diffMaterial.materialSendType, 0, "545454"));
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                            // If the new entity is also a skirt and both are suits, the old one is
                            // dropped without message 402. Other skirt-on-skirt cases use
                            // discardMaterial, which sends 402 but does not touch the chooser. A
                            // non-skirt entity unselects the old skirt.
                            if (AbsStarMaterialHelper.isSkirtType(entity.materialSendType)) {
                                if (AbsStarMaterialHelper.isSuitType(subEliminated.materialSendType) && AbsStarMaterialHelper.isSuitType(entity.materialSendType)) {
                                    selectedMaterials.remove(subEliminated.materialSendType);
                                    AbsStarDataManager.removeMaterialBySendType(subEliminated.materialSendType);
                                } else {
                                    discardMaterial(subEliminated.materialSendType);
                                }
                            } else {
                                unselectMaterial(subEliminated.materialType, subEliminated.materialSendType);
                            }
                        } else {
                            if (AbsStarMaterialHelper.isSkirtType(entity.materialSendType)) {
                                // When a skirt replaces something, shoes are kept (cleared and
                                // refilled) only for entity send type 553; every other clash is
                                // unselected.
                                if (AbsStarMaterialHelper.isShoesType(subEliminated.materialSendType) && entity.materialSendType == 553) {
                                    resetMaterial(subEliminated.materialType, subEliminated.materialSendType);
                                    AbsStarMaterialEntity subMaterialEntity = AbsStarMaterialHelper.getMaterialById(subEliminated.materialSendType);
                                    if (subMaterialEntity != null) {
                                        selectedMaterials.put(subMaterialEntity.materialSendType, subMaterialEntity);
                                        showMaterial(subMaterialEntity.materialType, subMaterialEntity.materialSendType);
                                    }
                                } else {
                                    unselectMaterial(subEliminated.materialType, subEliminated.materialSendType);
                                }
                            } else {
                                resetMaterial(subEliminated.materialType, subEliminated.materialSendType);
                                AbsStarMaterialEntity subMaterialEntity = AbsStarMaterialHelper.getMaterialById(subEliminated.materialSendType);
                                if (subMaterialEntity != null) {
                                    selectedMaterials.put(subMaterialEntity.materialSendType, subMaterialEntity);
                                    showMaterial(subMaterialEntity.materialType, subMaterialEntity.materialSendType);
                                }
                            }
                        }
                    }
                }
            }
        }

        // A stored label for the entity's send type is replayed. Without one, send type 416 gets
        // the fixed default colour.
        if (!TextUtils.isEmpty(AbsStarDataManager.getLabels().get(entity.materialSendType))) {
            sendMessage(obtainMessage(501, entity.materialSendType, 0, AbsStarDataManager.getLabels().get(entity.materialSendType)));
        } else {
            if (entity.materialSendType == 416) {
                sendMessage(obtainMessage(501, entity.materialSendType, 0, "545454"));
            }
        }

    }

    /**
     * Reached from the unchecked path. Suit items move clothMode between states. Example: mode 1
     * and entity 510 give mode 3, with 506, 504, 508, 502 and 401/422 unselected. Mode 3 and
     * entity 509 give mode 2, with 510 unselected, 508 and 502 restored, and 401/422 shown. Any
     * other combination leaves the mode unchanged.
     */
    public void switchMaterial(AbsStarMaterialEntity entity) {
        AbsStarDataManager.addMaterial(entity);
        if (entity.isSuitType()) {
            sendMessage(obtainMessage(400, entity));
            if (entity.materialSendType == 510) {
                if (this.clothMode == 2) {
                    this.clothMode = 3;
                    unselectSendType(509);
                    unselectSendType(508);
                    unselectSendType(502);
                    unselectMaterial(401, 422);
                } else if (this.clothMode == 1) {
                    this.clothMode = 3;
                    unselectSendType(506);
                    unselectSendType(504);
                    unselectSendType(508);
                    unselectSendType(502);
                    unselectMaterial(401, 422);
                }
            } else if (entity.materialSendType == 509) {
                if (this.clothMode == 3) {
                    this.clothMode = 2;
                    unselectSendType(510);
                    restoreSendType(508);
                    restoreSendType(502);
                    showMaterial(401, 422);
                } else if (this.clothMode == 1) {
                    this.clothMode = 2;
                    unselectSendType(504);
                    unselectSendType(506);
                }

            }

        } else if (entity.materialType == 500 || entity.materialSendType == 422) {
            // The entity is stored before the restores. If its send type is one being restored,
            // showMaterial sends this entity instead of a default.
            selectedMaterials.put(entity.materialSendType, entity);
            if (this.clothMode == 2 && AbsStarMaterialEntity.isSimpleClothType(entity.materialSendType)) {
                this.clothMode = 1;
                unselectSendType(509);
                restoreSendType(506);
                restoreSendType(504);
            } else if (this.clothMode == 3 && AbsStarMaterialEntity.isClothType(entity.materialSendType)) {
                this.clothMode = 1;
                unselectSendType(510);
                restoreSendType(506);
                restoreSendType(504);
                restoreSendType(508);
                restoreSendType(502);
                showMaterial(401, 422);
            } else {
                // Message 400 for the entity itself is sent only when no mode change happens; in
                // the mode-change branches the restores send theirs.
                sendMessage(obtainMessage(400, entity));
            }
        } else {
            sendMessage(obtainMessage(400, entity));
        }

        // Any stored label for the send type is replayed after the material message.
        if (!TextUtils.isEmpty(AbsStarDataManager.getLabels()
                .get(entity.materialSendType))) {
            sendMessage(obtainMessage(501, entity.materialSendType, 0, AbsStarDataManager.getLabels()
                    .get(entity.materialSendType)));
        }
    }

    /**
     * Sends 402 and drops the material from the data manager. Under new 3D, a 416 lookup uses type
     * 401, the lookup result is not used, and the slot is removed. Otherwise the chooser's
     * material for the slot replaces the entry, unless it is a suit type.
     */
    private void unselectMaterial(int materialType, int materialSendType) {
        sendMessage(obtainMessage(402, materialSendType));
        AbsStarDataManager.removeMaterialBySendType(materialSendType);
        if (chooseView != null) {
            if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                if (materialSendType == 416) {
                    materialType = 401;
                }
                chooseView.findMaterial(materialType, materialSendType);
                selectedMaterials.remove(materialSendType);
            } else {
                AbsStarMaterialEntity starMaterialEntity = chooseView
                        .findMaterial(materialType, materialSendType);
                if (starMaterialEntity != null && !starMaterialEntity.isSuitType()) {
                    selectedMaterials.put(materialSendType, starMaterialEntity);
                }
            }
        }
    }

    private void unselectSendType(int materialSendType) {
        // Always looks the slot up as material type 500.
        unselectMaterial(500, materialSendType);
    }

    /**
     * Unlike unselectMaterial, sends no 402 message. The slot leaves selectedMaterials only when
     * the chooser exists; the data manager entry is always removed.
     */
    private void resetMaterial(int materialType, int materialSendType) {
        AbsStarDataManager.removeMaterialBySendType(materialSendType);
        if (chooseView != null) {
            if (materialSendType == 416) {
                materialType = 401;
            }
            chooseView.findMaterial(materialType, materialSendType);
            selectedMaterials.remove(materialSendType);
        }
    }

    /**
     * Sends 402 and clears the slot without consulting the chooser.
     */
    private void discardMaterial(int materialSendType) {
        sendMessage(obtainMessage(402, materialSendType));
        AbsStarDataManager.removeMaterialBySendType(materialSendType);
        selectedMaterials.remove(materialSendType);
    }

    private void restoreSendType(int materialSendType) {
        showMaterial(500, materialSendType);
    }

    /**
     * Prefers the entry already in selectedMaterials and falls back to the chooser's default for
     * the slot. The material is added to the data manager, sent as message 400, and any label for
     * it is replayed. Does nothing when the chooser or a material is missing.
     */
    private void showMaterial(int materialType, int materialSendType) {
        if (chooseView != null) {
            AbsStarMaterialEntity materialEntity = selectedMaterials.get(materialSendType);
            if (materialEntity == null) {
                materialEntity = chooseView.findDefaultMaterial(materialType, materialSendType);
            }
            if (materialEntity != null) {
                chooseView.updateMaterial(materialEntity);
                AbsStarDataManager.addMaterial(materialEntity);
                sendMessage(obtainMessage(400, materialEntity));
                if (!TextUtils.isEmpty(AbsStarDataManager.getLabels()
                        .get(materialEntity.materialSendType))) {
                    sendMessage(obtainMessage(501, materialEntity.materialSendType, 0, AbsStarDataManager.getLabels()
                            .get(materialEntity.materialSendType)));
                }
            }
        }
    }

    /**
     * Shows loading while earlier saves are fetched. If the first entry has isLast set, it is
     * dropped. When entries remain, the save dialog lists them; otherwise the look is saved
     * directly with id -1. Example: a list holding only an isLast entry ends up empty, so a direct
     * save follows.
     */
    private void loadSavedList() {
        showLoading(true);
        AbsStarMaterialHelper.loadSaveList(new AbsStarMaterialHelper.DataCallback<List<AbsStarSaveListEntity.AbsStarSaveData>>() {
            @Override
            public void onResult(List<AbsStarSaveListEntity.AbsStarSaveData> list) {
                if (isHostInvalid()) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    if (list.get(0).isLast) {
                        list.remove(0);
                    }
                    if (list.size() > 0) {
                        if (saveDialog != null) {
                            saveDialog.showSaveList(list);
                        }
                        showLoading(false);
                        return;
                    }
                }
                uploadCoverAndSave(true, -1);
            }

            @Override
            public void onNetworkError() {
                // Only this path hides the loading dialog without saving.
                FxToast.showCenter(getActivity(), R.string.fa_no_network_tip_toast);
                showLoading(false);
            }

            @Override
            public void onMessage(String message) {
                // A message from the loader falls through to a direct save with id -1.
                uploadCoverAndSave(true, -1);
            }
        });
    }


    /**
     * Message 600 carries a capture callback. The captured bitmap is uploaded under the
     * "fxmobilecover" bucket, and the returned key becomes the image for saveAbsStar. The callback
     * flag controls whether the save gives loading and toast feedback.
     */
    private void uploadCoverAndSave(final boolean callback, final int type) {
        sendMessage(obtainMessage(600, new CaptureCallback2() {
            public void onResult(Bitmap result) {
                if (isHostInvalid()) {
                    return;
                }
                new FileUploader(getActivity())
                        .upload("fxmobilecover", result, 60, false, false, new FileUploader.UploadListener() {
                            public void onSuccess(String ret, String key, long fsize) {
                                // With an empty key or an invalid host, nothing is saved; loading
                                // is hidden only when feedback was requested.
                                if (!TextUtils.isEmpty(key) && !isHostInvalid()) {
                                    saveAbsStar(callback, type, key);
                                } else if (callback) {
                                    showLoading(false);
                                }
                            }

                            public void onFailure(Integer code, String error) {
                                // The failure toast is shown whatever the callback flag is.
                                FxToast.showCenter(getActivity(), "保存失败");
                                showLoading(false);
                            }
                        });
            }
        }));
    }

    /**
     * Returns without calling the API when the chooser has not been built. Otherwise it sends the
     * current materials, name, face customisations, labels and face parameters with the uploaded
     * image key and save id.
     */
    private void saveAbsStar(final boolean needCallback, final int id, String img) {
        if (chooseView == null) {
            return;
        }

        StarArliveApi.saveMaterials(needCallback, id, img, AbsStarDataManager
                .getMaterials(), customName, AbsStarMaterialHelper.getFaceCustomList(), AbsStarDataManager
                .getLabels(), AbsStarDataManager.getFaceParams(), new StarArliveApi.StarCallback() {
            @Override
            public void onSuccess() {
                if (needCallback) {
                    showLoading(false);
                    FxToast.showCenter(getActivity(), "保存成功");
                    if (saveDialog != null) {
                        saveDialog.onHide();
                    }
                }
                // RefreshEvent is posted on every success, silent saves included.
                EventBus2.getDefault().post(new RefreshEvent());
            }

            @Override
            public void onFailure(String msg) {
                if (needCallback) {
                    showLoading(false);
                    FxToast.showCenter(getActivity(), msg);
                }
            }
        });

    }

    /**
     * The loading dialog is built lazily with a fixed builder id. Hiding dismisses it only while
     * it is showing.
     */
    private void showLoading(boolean show) {
        if (show) {
            if (dialog == null) {
                dialog = new DialogBuilder(getActivity(), 923340312)
                        .create();
            }
            if (dialog != null) {
                dialog.show();
            }
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The shared loading dialog used by showLoading and dismissed in onDestroy.
     */
    private Dialog dialog;//loading

    private boolean handleSaveMessage(Message msg) {
        if (msg.what == 1) {
            uploadCoverAndSave(false, -1);
        }
        // Returning false lets Handler also run its own handleMessage, as Handler.Callback
        // specifies.
        return false;
    }

    @Override
    public void onDestroy() {
        // Tears down the loading dialog, the save dialog and the picker, then clears every handler
        // message so a queued silent save cannot run after destroy.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (saveDialog != null) {
            saveDialog.onDestroy();
        }
        if (colorPicker != null) {
            colorPicker.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
