/*
 * Loads, caches and organizes the avatar material data used to dress a virtual streamer. Its
 * static fields are one shared cache: loadMaterials fills materialList with the server list plus
 * the action materials, loadSaveList fills saveDataList, and the setters install the material and
 * face maps that the lookup methods read. buildChooseList turns cached or local materials into the
 * category and subcategory lists a picker shows, filtering them and marking which are selected.
 * The remaining methods are pure mappings from numeric type codes to icons, material types and
 * titles, plus skin and hair color lookups.
 */
package com.zaltatro.fanxing.modul.absstar.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.adapter.network.exception.FxNetErrorException;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.absstar.arlive.StarArliveApi;
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarChooseEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarNew3dColorEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarNew3dColorListEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarSaveListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AbsStarMaterialHelper {

    private static boolean loaded = true;
    /**
     * The material named "无" found among the action materials during loadMaterials; it stays null
     * until such a material has arrived.
     */
    private static AbsStarMaterialEntity noneMaterial;
    private static String selectedTag;
    /**
     * When true, the next loadSaveList call fetches from the server even if saveDataList is
     * already cached.
     */
    private static boolean saveListDirty;
    /**
     * Shared by loadMaterials and loadOfficialMaterials; null until a material list request has
     * succeeded.
     */
    private static List<AbsStarMaterialEntity> materialList;
    /**
     * Cached saved decorations, with the last auto decoration at index 0 when the server sent one.
     */
    private static List<AbsStarSaveListEntity.AbsStarSaveData> saveDataList;
    /**
     * Keyed by material id and read by getMaterialById; it stays null until setMaterialMap is
     * called.
     */
    private static SparseArray<AbsStarMaterialEntity> materialMap;
    private static SparseArray<AbsStarFaceCustomEntity> faceCustomMap;

    public static AbsStarMaterialEntity getNoneMaterial() {
        return noneMaterial;
    }

    public static void setNoneMaterial(AbsStarMaterialEntity absStarMaterialEntity) {
        noneMaterial = absStarMaterialEntity;
    }

    public static void setSelectedTag(String str) {
        selectedTag = str;
    }

    public static String getSelectedTag() {
        return selectedTag;
    }

    public static void setSaveListDirty(boolean z) {
        saveListDirty = z;
    }

    public static SparseArray<AbsStarFaceCustomEntity> getFaceCustomMap() {
        return faceCustomMap;
    }

    public static void setFaceCustomMap(SparseArray<AbsStarFaceCustomEntity> sparseArray) {
        faceCustomMap = sparseArray;
    }

    public static void setMaterialMap(SparseArray<AbsStarMaterialEntity> sparseArray) {
        materialMap = sparseArray;
    }

    /**
     * Requests the material list, caches it, then requests the action materials and appends them
     * before reporting. The callback hears about the result only after both requests finish, and
     * each path ends in exactly one of its three methods, or in none when it is null.
     */
    public static void loadMaterials(final DataCallback<List<AbsStarMaterialEntity>> callback) {
        StarArliveApi.getMaterialList(new ApiCallback<PhpRetEntity<List<AbsStarMaterialEntity>>>() {
            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<List<AbsStarMaterialEntity>>> response) {
                // A null callback still gets nothing here, because a failed request has nothing to
                // cache.
                if (callback == null) {
                    return;
                }
                // Transport failures (FxNetErrorException) are reported as a network error so the
                // caller can offer a retry; any other failure becomes a generic server error
                // message.
                if (response.error instanceof FxNetErrorException) {
                    callback.onNetworkError();
                    return;
                }
                callback.onMessage("服务器异常");
            }

            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<List<AbsStarMaterialEntity>>> response) {
                // Only a non-null body with ret 0 counts as success; anything else falls through
                // to the message branch below.
                if (response != null && response.body != null && response.body.ret == 0) {
                    // A null data field becomes an empty list, so materialList is never null after
                    // a successful response and later calls skip the reload.
                    materialList = response.body.data != null ? response.body.data : new ArrayList<AbsStarMaterialEntity>();
                    loaded = true;

                    // The action materials are appended to the server list once they are loaded
                    AbsStarApi.loadActionMaterials(new NetworkCallbacks.RequestCallback() {
                        @Override
                        public void onFail(Integer num, String str) {
                            if (callback != null) {
                                // In the new 3D mode the action materials are required, so their
                                // failure is reported as an error; otherwise the server list alone
                                // is handed back.
                                if (AbsStarDataManager.isUseNew3d()) {
                                    callback.onMessage("动作素材获取失败，请尝试重新开播");
                                } else {
                                    callback.onResult(materialList);
                                }

                            }
                        }

                        @Override
                        public void onNetworkError() {
                            if (callback != null) {
                                if (AbsStarDataManager.isUseNew3d()) {
                                    callback.onNetworkError();
                                } else {
                                    callback.onResult(materialList);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // The action list is assumed to arrive as an ArrayList of materials.
                            handleLoaded((ArrayList<AbsStarMaterialEntity>) obj);
                        }

                        public void handleLoaded(ArrayList<AbsStarMaterialEntity> list) {
                            // An empty or null action list leaves materialList unchanged but still
                            // reports it through onResult below.
                            if (list != null && list.size() > 0) {
                                for (AbsStarMaterialEntity absStarMaterialEntity : list) {
                                    // Each material named "无" becomes the none material, so with
                                    // several such entries the last one wins.
                                    if (absStarMaterialEntity.materialName.equals("无")) {
                                        setNoneMaterial(absStarMaterialEntity);
                                        final AbsStarMaterialCache absStarMaterialCache = new AbsStarMaterialCache(AccountJumpHelper.getContext());
                                        // Download the "none" material if its local file is missing
                                        if (!TextUtils.isEmpty(absStarMaterialEntity.getLocalPath()) && !absStarMaterialCache.isFileExists(absStarMaterialEntity.getLocalPath())) {
                                            // The download runs asynchronously and onResult below
                                            // does not wait for it; only its completion is acted
                                            // on.
                                            absStarMaterialCache.download(absStarMaterialEntity, new DownloadManager.DownloadListener() {
                                                @Override
                                                public void onStart(DownloadItem downloadItem) {
                                                }

                                                @Override
                                                public void onStop(DownloadItem downloadItem) {
                                                }

                                                @Override
                                                public void onError(DownloadItem downloadItem) {
                                                }

                                                @Override
                                                public void onProgress(DownloadItem downloadItem, long j, long j2) {
                                                }

                                                @Override
                                                public void onComplete(DownloadItem downloadItem) {
                                                    // Status 3 is stored on the downloaded entity before
                                                    // it is saved to the cache, so the saved record
                                                    // carries that state.
                                                    if (downloadItem != null && (downloadItem.getExtra() instanceof AbsStarMaterialEntity)) {
                                                        AbsStarMaterialEntity downloadedMaterial = (AbsStarMaterialEntity) downloadItem.getExtra();
                                                        downloadedMaterial.setDownloadStatus(3);
                                                        absStarMaterialCache.saveMaterial(downloadedMaterial);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                // Appends to the very list cached in materialList, so the cache
                                // ends up holding the server materials followed by the action
                                // materials.
                                materialList.addAll(list);

                            }
                            if (callback != null) {
                                callback.onResult(materialList);
                            }
                        }
                    });

                } else if (callback != null) {
                    // The generic message is replaced by the server's msg whenever a body exists,
                    // even if that msg is empty or null.
                    String str = "服务器异常";
                    if (response != null && response.body != null) {
                        str = response.body.msg;
                    }
                    callback.onMessage(str);
                }
            }
        });
    }

    /**
     * Delivers only the official preset materials, reusing the cached materialList when present
     * and loading it first otherwise.
     */
    public static void loadOfficialMaterials(final DataCallback<List<AbsStarMaterialEntity>> callback) {
        List<AbsStarMaterialEntity> list = materialList;
        // A null cache means no load has succeeded yet; a failed load leaves it null, so the next
        // call tries the network again.
        if (list == null) {
            final DataCallback<List<AbsStarMaterialEntity>> outerCallback = callback;
            loadMaterials(new DataCallback<List<AbsStarMaterialEntity>>() {
                @Override
                public void onResult(List<AbsStarMaterialEntity> list) {
                    filterOfficialPresets(list, outerCallback);
                }

                @Override
                public void onMessage(String str) {
                    if (outerCallback != null) {
                        outerCallback.onMessage(str);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (outerCallback != null) {
                        outerCallback.onNetworkError();
                    }
                }
            });
            return;
        }
        filterOfficialPresets(list, callback);
    }

    /**
     * Builds a new list of the entries whose isOfficalPreSet is true, leaving the source list
     * unchanged; with a null callback the result is discarded.
     */
    private static void filterOfficialPresets(List<AbsStarMaterialEntity> list, DataCallback<List<AbsStarMaterialEntity>> callback) {
        ArrayList arrayList = new ArrayList();
        for (AbsStarMaterialEntity absStarMaterialEntity : list) {
            if (absStarMaterialEntity.isOfficalPreSet()) {
                arrayList.add(absStarMaterialEntity);
            }
        }
        if (callback != null) {
            callback.onResult(arrayList);
        }
    }

    /**
     * Returns the saved decoration list, fetching it only when nothing is cached or the dirty flag
     * is set.
     */
    public static void loadSaveList(final DataCallback<List<AbsStarSaveListEntity.AbsStarSaveData>> callback) {
        List<AbsStarSaveListEntity.AbsStarSaveData> list = saveDataList;
        // Either condition forces a request; otherwise the cached list is returned right away
        // without touching the network.
        if (list == null || saveListDirty) {
            StarArliveApi.getDecorateList(new ApiCallback<PhpRetEntity<AbsStarSaveListEntity>>() {
                @Override
                public void onFailure(FxNetResponse<PhpRetEntity<AbsStarSaveListEntity>> response) {
                    if (callback != null) {
                        if (response.error instanceof FxNetErrorException) {
                            callback.onNetworkError();
                        } else {
                            callback.onMessage("服务器异常");
                        }
                    }
                }

                @Override
                public void onSuccess(FxNetResponse<PhpRetEntity<AbsStarSaveListEntity>> response) {
                    // Success needs ret 0, non-null data, and at least one non-empty source:
                    // decorateList or lastAutoDecorate.list; if both are empty the call is
                    // reported as a message, not as an empty result.
                    if (response == null || response.body == null || response.body.ret != 0 || response.body.data == null || ((response.body.data.decorateList == null || response.body.data.decorateList.size() <= 0) && (response.body.data.lastAutoDecorate == null || response.body.data.lastAutoDecorate.list == null || response.body.data.lastAutoDecorate.list.size() <= 0))) {
                        if (callback != null) {
                            String str = "服务器异常";
                            if (response != null && response.body != null) {
                                str = response.body.msg;
                            }
                            callback.onMessage(str);
                        }
                    } else {
                        AbsStarSaveListEntity absStarSaveListEntity = response.body.data;
                        // The server's own list object is reused and may be extended in place
                        // below.
                        List<AbsStarSaveListEntity.AbsStarSaveData> list = absStarSaveListEntity.decorateList;
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // The last auto-saved decoration is put at the head of the list
                        if (absStarSaveListEntity.lastAutoDecorate != null && absStarSaveListEntity.lastAutoDecorate.list != null && absStarSaveListEntity.lastAutoDecorate.list.size() > 0) {
                            // Example: decorateList with two entries plus a non-empty
                            // lastAutoDecorate yields three entries, with the auto decoration at
                            // index 0 flagged isLast.
                            absStarSaveListEntity.lastAutoDecorate.isLast = true;
                            list.add(0, absStarSaveListEntity.lastAutoDecorate);
                        }
                        saveDataList = list;
                        // The dirty flag is cleared only here, so a failed refresh leaves it set
                        // and the next call retries.
                        saveListDirty = false;
                        if (callback != null) {
                            callback.onResult(saveDataList);
                        }
                    }
                }
            });
        } else if (callback != null) {
            // Returns the cached list object itself, not a copy.
            callback.onResult(list);
        }
    }

    /**
     * Result channel for the asynchronous loaders: onResult carries data, onMessage a displayable
     * error text, and onNetworkError a transport failure.
     */
    public interface DataCallback<T> {
        void onMessage(String str);

        void onNetworkError();

        void onResult(T data);
    }

    /**
     * Builds the picker structure from the skeleton given by AbsStarChooseEntity.create, fills
     * each subcategory with matching materials, filters by model type, drops empty entries and
     * preselects a default per subcategory. dressList must be non-null because it is iterated, and
     * materials in it are marked isSelect.
     */
    public static List<AbsStarChooseEntity> buildChooseList(List<AbsStarMaterialEntity> dressList, boolean isFullWin, boolean isParity, boolean isSerious) {
        List<AbsStarChooseEntity> cachedChooseList = AbsStarChooseEntity.create(isFullWin, isParity);
        // Cached materials take priority; the local materials are used and sorted only when the
        // cache is null or empty.
        List<AbsStarMaterialEntity> materials = AbsStarMaterialCache.getCachedMaterials();
        if (materials == null || materials.size() == 0) {
            materials = AbsStarMaterialCache.getLocalMaterials();
            if (materials != null) {
                Collections.sort(materials, new Comparator<AbsStarMaterialEntity>() {
                    public int compare(AbsStarMaterialEntity absStarMaterialEntity, AbsStarMaterialEntity absStarMaterialEntity2) {
                        // Ascending by sort, computed by subtraction: sorts 5 and 2 give 3, so the
                        // material with sort 2 comes first.
                        return absStarMaterialEntity.sort - absStarMaterialEntity2.sort;
                    }
                });
            }
        }
        if (materials != null) {
            for (AbsStarMaterialEntity material : materials) {
                if (material != null) {
                    // In parity mode outside full window, materials flagged isCannotChangedMode
                    // are left out; in every other combination they are kept.
                    if (!isParity || isFullWin || !material.isCannotChangedMode()) {
                        // Materials for the other sex are skipped entirely, so their isSelect is
                        // not updated here.
                        if (AbsStarDataManager.matchesSex(material.sex)) {
                            Iterator<AbsStarChooseEntity> it2 = cachedChooseList.iterator();
                            while (it2.hasNext()) {
                                // Every subcategory of every category is checked, so one material
                                // can be added to several subcategories that share a typeSec.
                                for (AbsStarChooseEntity.AbsStarChooseSecEntity second : it2.next().data) {
                                    if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                                        // In new 3D mode with all model type 3, subcategory 553
                                        // collects send types 553 to 555 and subcategory 550
                                        // collects 550 to 552; other subcategories need an exact
                                        // match.
                                        if (second.typeSec == 553 && (material.materialSendType == 553 || material.materialSendType == 554 || material.materialSendType == 555)) {
                                            if (second.data != null) {
                                                second.data.add(material);
                                            }
                                        } else if (second.typeSec != 550 || (material.materialSendType != 550 && material.materialSendType != 551 && material.materialSendType != 552)) {
                                            if (second.typeSec == material.materialSendType && second.data != null) {
                                                second.data.add(material);
                                            }
                                        } else if (second.data != null) {
                                            second.data.add(material);
                                        }
                                    } else if (second.typeSec == material.materialSendType && second.data != null) {
                                        second.data.add(material);
                                    }
                                }
                            }
                            // Selection is decided by List.contains, which relies on the entity's
                            // equals.
                            if (dressList.contains(material)) {
                                material.isSelect = true;
                            } else {
                                material.isSelect = false;
                            }
                        }
                    }
                }
            }
            boolean hasJoinDress = false;
            boolean hasDressKits = false;
            // Only the first dress of a joined or kit type decides which cloth categories are skipped
            for (AbsStarMaterialEntity dress : dressList) {
                if (dress.materialSendType == 509 || dress.materialSendType == 553) {
                    hasJoinDress = true;
                    break;
                } else if (dress.materialSendType == 510 || dress.materialSendType == 554 || dress.materialSendType == 555) {
                    hasDressKits = true;
                    break;
                }
            }
            for (AbsStarChooseEntity chooseEntity : cachedChooseList) {
                for (AbsStarChooseEntity.AbsStarChooseSecEntity item : chooseEntity.data) {
                    List<AbsStarMaterialEntity> toRemove = new ArrayList<>();
                    for (AbsStarMaterialEntity material : item.data) {
                        // Serious mode keeps only modelType 3 materials; the normal mode removes
                        // them, so each subcategory holds one model type.
                        if (isSerious) {
                            if (material.modelType != 3) {
                                toRemove.add(material);
                            }
                        } else if (material.modelType == 3) {
                            toRemove.add(material);
                        }
                    }
                    item.data.removeAll(toRemove);
                }
            }
            List<AbsStarChooseEntity> emptyCategories = new ArrayList<>();
            for (AbsStarChooseEntity chooseEntity : cachedChooseList) {
                List<AbsStarChooseEntity.AbsStarChooseSecEntity> emptySubcategories = new ArrayList<>();
                for (AbsStarChooseEntity.AbsStarChooseSecEntity subcategory : chooseEntity.data) {
                    // Subcategories of type 700 are skipped before the empty check, so they are
                    // never removed and never preselected.
                    if (subcategory.type == 700) {
                        continue;
                    }
                    if (subcategory.data.size() == 0) {
                        emptySubcategories.add(subcategory);
                    } else {
                        // These continues skip only the preselection step; the subcategory itself
                        // stays in the list.
                        if (hasJoinDress && AbsStarMaterialEntity.isSimpleClothType(subcategory.typeSec)) {
                            continue;
                        }
                        if (hasDressKits && AbsStarMaterialEntity.isClothType(subcategory.typeSec)) {
                            continue;
                        }
                        boolean hasSelectedMaterial = false;
                        for (AbsStarMaterialEntity material : subcategory.data) {
                            if (material.isSelect) {
                                hasSelectedMaterial = true;
                            }
                        }
                        // Without a selection the first material is preselected, except for joined and kit types
                        if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                            if (!hasSelectedMaterial && subcategory.typeSec != 554 && subcategory.typeSec != 553) {
                                if (subcategory.data != null && subcategory.data.size() > 0) {
                                    subcategory.data.get(0).isSelect = true;
                                }
                            }
                        } else {
                            if (!hasSelectedMaterial && subcategory.typeSec != 510 && subcategory.typeSec != 509) {
                                if (subcategory.data != null && subcategory.data.size() > 0) {
                                    subcategory.data.get(0).isSelect = true;
                                }
                            }
                        }
                    }
                }
                // Empty subcategories are collected first and removed after the loop, avoiding
                // changes to the list while iterating it.
                chooseEntity.data.removeAll(emptySubcategories);
                if (chooseEntity.data.size() == 0) {
                    emptyCategories.add(chooseEntity);
                }
            }
            cachedChooseList.removeAll(emptyCategories);
            // Only in full window, outside new 3D mode and with all model type 3 does each
            // subcategory of category 400 get a face parameter entry at its head.
            if (isFullWin && !AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                for (AbsStarChooseEntity item : cachedChooseList) {
                    if (item != null && item.data != null && item.type == 400) {
                        for (AbsStarChooseEntity.AbsStarChooseSecEntity subCategory : item.data) {
                            if (subCategory != null && subCategory.data != null) {
                                List<AbsStarFaceCustomEntity> faceCustomList = AbsLiveFaceHelper.buildFaceParamList(subCategory.typeSec);
                                if (faceCustomList != null && !faceCustomList.isEmpty()) {
                                    AbsStarMaterialEntity defaultMaterial = new AbsStarMaterialEntity();
                                    // The id -999 sets this generated entry apart from server
                                    // materials, and its status is set to 3 so it is shown without
                                    // a download.
                                    defaultMaterial.materialId = -999;
                                    defaultMaterial.materialType = subCategory.type;
                                    defaultMaterial.materialSendType = subCategory.typeSec;
                                    defaultMaterial.faceParamList = faceCustomList;
                                    defaultMaterial.setDownloadStatus(3);
                                    // Added at index 0 after preselection, so it comes before any
                                    // material selected above.
                                    subCategory.data.add(0, defaultMaterial);
                                }
                            }
                        }
                    }
                }
            }
            return cachedChooseList;
        }
        // With no materials from cache or local storage, the skeleton is returned unfiltered,
        // including its empty subcategories.
        return cachedChooseList;
    }

    /**
     * Returns a new mutable list holding just the given tag, which may be null.
     */
    public static List<String> wrapInList(String defaultTag) {
        List<String> tags = new ArrayList<>();
        tags.add(defaultTag);
        return tags;
    }

    /**
     * Lists the entries of the given map, not the static one, whose materialId appears in
     * selectedMaterial.eliminateMaterialId. Example: map ids 11, 12 and 13 with eliminate list
     * [12, 99] gives [material 12]; results follow the map's ascending key order, and null inputs
     * give an empty list.
     */
    public static List<AbsStarMaterialEntity> findEliminatedByIds(SparseArray<AbsStarMaterialEntity> materialMap, AbsStarMaterialEntity selectedMaterial) {
        List<AbsStarMaterialEntity> eliminatedItems = new ArrayList<>();
        if (materialMap != null && materialMap.size() > 0 && selectedMaterial != null) {
            for (int i = 0; i < materialMap.size(); i++) {
                AbsStarMaterialEntity item = materialMap.get(materialMap.keyAt(i));
                // A null or empty eliminate list matches nothing, so the result stays empty.
                if (selectedMaterial.eliminateMaterialId != null && selectedMaterial.eliminateMaterialId.size() > 0 && selectedMaterial.eliminateMaterialId.contains(item.materialId)) {
                    eliminatedItems.add(item);
                }
            }
        }
        return eliminatedItems;
    }

    /**
     * Same scan as findEliminatedByIds, but matches each entry's materialSendType against
     * selectedMaterial.eliminateSendType; for example, a send type list [506] returns every mapped
     * material of send type 506.
     */
    public static List<AbsStarMaterialEntity> findEliminatedBySendType(SparseArray<AbsStarMaterialEntity> materialMap, AbsStarMaterialEntity selectedMaterial) {
        List<AbsStarMaterialEntity> eliminatedItems = new ArrayList<>();
        if (materialMap != null && materialMap.size() > 0 && selectedMaterial != null) {
            for (int i = 0; i < materialMap.size(); i++) {
                AbsStarMaterialEntity absStarMaterialEntity = materialMap.get(materialMap.keyAt(i));
                if (selectedMaterial.eliminateSendType != null && selectedMaterial.eliminateSendType.size() > 0 && selectedMaterial.eliminateSendType.contains(absStarMaterialEntity.materialSendType)) {
                    eliminatedItems.add(absStarMaterialEntity);
                }
            }
        }
        return eliminatedItems;
    }

    /**
     * Looks the id up in the static map set by setMaterialMap; ids of zero or below, a missing or
     * empty map, and unknown ids all return null.
     */
    public static AbsStarMaterialEntity getMaterialById(int id) {
        if (id <= 0 || materialMap == null || materialMap.size() <= 0) {
            return null;
        }
        return materialMap.get(id);
    }

    /**
     * Copies the face custom entries into a new list in ascending key order; an unset or empty map
     * gives an empty list.
     */
    public static List<AbsStarFaceCustomEntity> getFaceCustomList() {
        List<AbsStarFaceCustomEntity> list = new ArrayList<>();
        if (faceCustomMap != null && faceCustomMap.size() > 0) {
            for (int i = 0; i < faceCustomMap.size(); i++) {
                list.add(faceCustomMap.get(faceCustomMap.keyAt(i)));
            }
        }
        return list;
    }

    /**
     * Builds fresh color data on each call and returns the color names of its skin colors in
     * order, or an empty list when there is none.
     */
    public static List<String> getSkinColorNames() {
        List<String> arrayList = new ArrayList<>();
        AbsStarNew3dColorListEntity createCorlor = AbsStarNew3dColorListEntity.createCorlorData();
        if (createCorlor == null) {
            return arrayList;
        }
        if (createCorlor.skinColor != null && createCorlor.skinColor.size() > 0) {
            for (AbsStarNew3dColorEntity absStarNew3dColorEntity : createCorlor.skinColor) {
                arrayList.add(absStarNew3dColorEntity.color);
            }
        }
        return arrayList;
    }

    /**
     * Finds the shadow color paired with the given skin color; an empty input, missing data or no
     * match gives "".
     */
    public static String getSkinShadowColor(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String shadowColor = "";
        AbsStarNew3dColorListEntity createCorlor = AbsStarNew3dColorListEntity.createCorlorData();
        if (createCorlor == null) {
            return shadowColor;
        }
        if (createCorlor.skinColor != null && createCorlor.skinColor.size() > 0) {
            for (AbsStarNew3dColorEntity absStarNew3dColorEntity : createCorlor.skinColor) {
                // The scan does not stop at a match, so with duplicate colors the last entry's
                // shadow color wins.
                if (absStarNew3dColorEntity.color.equals(str)) {
                    shadowColor = absStarNew3dColorEntity.shadowColor;
                }
            }
        }
        return shadowColor;
    }

    /**
     * Same as getSkinColorNames but reads the hair color list.
     */
    public static List<String> getHairColorNames() {
        List<String> arrayList = new ArrayList<>();
        AbsStarNew3dColorListEntity createCorlor = AbsStarNew3dColorListEntity.createCorlorData();
        if (createCorlor == null) {
            return arrayList;
        }
        if (createCorlor.hairColor != null && createCorlor.hairColor.size() > 0) {
            for (AbsStarNew3dColorEntity absStarNew3dColorEntity : createCorlor.hairColor) {
                arrayList.add(absStarNew3dColorEntity.color);
            }
        }
        return arrayList;
    }

    /**
     * Same lookup as getSkinShadowColor over the hair colors; an empty input or no match gives "",
     * and with duplicates the last match wins.
     */
    public static String getHairShadowColor(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String shadowColor = "";
        AbsStarNew3dColorListEntity createCorlor = AbsStarNew3dColorListEntity.createCorlorData();
        if (createCorlor == null) {
            return shadowColor;
        }
        if (createCorlor.hairColor != null && createCorlor.hairColor.size() > 0) {
            for (AbsStarNew3dColorEntity absStarNew3dColorEntity : createCorlor.hairColor) {
                if (absStarNew3dColorEntity.color.equals(str)) {
                    shadowColor = absStarNew3dColorEntity.shadowColor;
                }
            }
        }
        return shadowColor;
    }

    /**
     * Maps a numeric type code given as a string to its setup board icon; some codes share an
     * icon, such as 404 and 1000, or 509 and 553.
     */
    public static int getIconResId(String str) {
        // A string that is not a decimal integer makes parseInt throw NumberFormatException, which
        // is not caught here.
        switch (Integer.parseInt(str)) {
            case 301:
                return R.drawable.fx_virtual_setupboard_icon_actionrun;
            case 402:
                return R.drawable.fx_virtual_setupboard_icon_beautybeard;
            case 404:
            case 1000:
                return R.drawable.fx_virtual_setupboard_icon_102;
            case 406:
            case 900:
                return R.drawable.fx_virtual_setupboard_icon_faceeyebrow;
            case 410:
                return R.drawable.fx_virtual_setupboard_icon_beautyeyeshadow;
            case 412:
            case 800:
                return R.drawable.fx_virtual_setupboard_icon_101;
            case 414:
                return R.drawable.fx_virtual_setupboard_icon_faceglass;
            case 416:
                return R.drawable.fx_virtual_setupboard_icon_facehair;
            case 418:
                return R.drawable.fx_virtual_setupboard_icon_facemouth;
            case 420:
                return R.drawable.fx_virtual_setupboard_icon_facenose;
            case 422:
                return R.drawable.fx_virtual_setupboard_icon_faceparts;
            case 424:
                return R.drawable.fx_virtual_setupboard_icon_beautyeye;
            case 426:
                return R.drawable.fx_virtual_setupboard_icon_faceeyelash;
            case 427:
                return R.drawable.fx_virtual_setupboard_icon_beautyface;
            case 428:
                return R.drawable.fx_virtual_setupboard_icon_beautylips;
            case 429:
                return R.drawable.fx_virtual_setupboard_icon_face_nevus;
            case 430:
                return R.drawable.fx_virtual_setupboard_icon_beautyfacedecorate;
            case 431:
                return R.drawable.fx_virtual_setupboard_icon_skin;
            case 502:
            case 550:
                return R.drawable.fx_virtual_setupboard_icon_dressshoes;
            case 504:
                return R.drawable.fx_virtual_setupboard_icon_dresslower;
            case 506:
                return R.drawable.fx_virtual_setupboard_icon_dressupper;
            case 508:
                return R.drawable.fx_virtual_setupboard_icon_dresssocks;
            case 509:
            case 553:
                return R.drawable.fx_virtual_setupboard_icon_dressjoined;
            case 510:
                return R.drawable.fx_virtual_setupboard_icon_dresskits;
            case 700:
                return R.drawable.fx_virtual_setupboard_icon_body;
            case 102:
                return R.drawable.fx_virtual_setupboard_icon_scenestatic;
            case 103:
                return R.drawable.fx_virtual_setupboard_icon_scenemagic;
            // Unknown codes get the placeholder icon instead of failing.
            default:
                return R.drawable.fx_virtual_setupboard_img_nothing;
        }
    }

    /**
     * Maps a subcategory send type to the avatar MaterialType the rendering side uses; new 3D
     * codes fold into the older types, so 553 gives SKIRT like 509.
     */
    public static MaterialType getMaterialType(int typeSec) {
        switch (typeSec) {
            case 402:
                return MaterialType.MUSTACHE;
            case 404:
                return MaterialType.EYE;
            case 406:
                return MaterialType.EYEBROW;
            case 408:
                return MaterialType.EYELID;
            case 410:
                return MaterialType.EYESHADOW;
            case 412:
                return MaterialType.FACE;
            case 414:
                return MaterialType.GLASS;
            case 416:
                return MaterialType.HAIRSTYLE;
            case 418:
                return MaterialType.MOUTH;
            case 420:
                return MaterialType.NOSE;
            case 422:
                return MaterialType.HEADWEAR;
            case 424:
                return MaterialType.PUPIL;
            case 426:
                return MaterialType.EYELASH;
            case 427:
                return MaterialType.ROUGE;
            case 428:
                return MaterialType.LIPGLOSS;
            case 429:
                return MaterialType.NEVUS;
            case 430:
                return MaterialType.COLOR_PAINT;
            case 502:
                return MaterialType.SHOES;
            case 504:
                return MaterialType.PANTS;
            case 506:
                return MaterialType.CLOTHES;
            case 508:
                return MaterialType.SOCKS;
            case 509:
                return MaterialType.SKIRT;
            case 510:
                return MaterialType.SUIT;
            // All three codes give SHOES, the same grouping buildChooseList uses for subcategory
            // 550.
            case 550:
            case 551:
            case 552:
                return MaterialType.SHOES;
            case 553:
                return MaterialType.SKIRT;
            case 554:
            case 555:
                return MaterialType.SUIT;
            // Unlisted codes give null, so callers must check before using the result.
            default:
                return null;
        }
    }

    /** The material type of a send type, as getMaterialType gives it. */
    public static MaterialType toMaterialType(int typeSec) {
        return getMaterialType(typeSec);
    }

    /**
     * True for the three codes that getMaterialType maps to SHOES: 550, 551 and 552.
     */
    public static boolean isShoesType(int typeSec) {
        return typeSec == 550 || typeSec == 551 || typeSec == 552;
    }

    /**
     * Covers 553 to 555, so 554 and 555 are true here and also in isSuitType.
     */
    public static boolean isSkirtType(int typeSec) {
        return typeSec == 553 || typeSec == 554 || typeSec == 555;
    }

    /**
     * True only for 554 and 555, both of which isSkirtType accepts as well.
     */
    public static boolean isSuitType(int typeSec) {
        return typeSec == 554 || typeSec == 555;
    }

    /**
     * Returns the display title of a top-level category code; any code not listed gives an empty
     * string.
     */
    public static String getCategoryTitle(int categoryType) {
        switch (categoryType) {
            case 100:
                return "背景";
            case 300:
                return "动作";
            case 400:
                return "脸部";
            case 401:
                return "头部";
            case 500:
                return "服装";
            case 700:
                return "自定义";
            default:
                return "";
        }
    }
}
