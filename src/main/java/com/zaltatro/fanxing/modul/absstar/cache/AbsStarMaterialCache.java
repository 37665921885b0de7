package com.zaltatro.fanxing.modul.absstar.cache;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.common.download.DownloadController;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.virtualavatar.util.MediaUrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads AbsStar materials to their local path and keeps the downloaded ones: in the
 * MaterialCache database and, once read or saved, in memory.
 */
public class AbsStarMaterialCache {
    /** The materials in memory; null until read from the database or saved. */
    private static List<AbsStarMaterialEntity> cachedMaterials;

    private final MaterialCache database;

    public AbsStarMaterialCache(Context context) {
        database = new MaterialCache(context);
    }

    public boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Downloads the material's file to its local path; the item carries the material as extra. */
    public void download(AbsStarMaterialEntity material, DownloadManager2.DownloadListener2 listener) {
        String path = material.getLocalPath();
        DownloadItem item = new DownloadItem(material.materialUrl, new File(path).getName(), path,
                String.valueOf(material.hashCode()), getFileExtension(material.materialUrl), false, false);
        item.extra = material;
        DownloadController.getInstance().init(AccountJumpHelper.getContext());
        DownloadController.getInstance().download(item, listener);
    }

    /** Stores the downloaded material in the database and in memory, replacing one of its id. */
    public void saveMaterial(AbsStarMaterialEntity material) {
        if (material == null) {
            return;
        }
        database.save(material);
        synchronized (AbsStarMaterialCache.class) {
            if (cachedMaterials == null) {
                cachedMaterials = new ArrayList<>(database.getAll());
                return;
            }
            for (int i = 0; i < cachedMaterials.size(); i++) {
                if (cachedMaterials.get(i).materialId == material.materialId) {
                    cachedMaterials.set(i, material);
                    return;
                }
            }
            cachedMaterials.add(material);
        }
    }

    public void cache(AbsStarMaterialEntity material) {
        saveMaterial(material);
    }

    public static String getFileExtension(String url) {
        return MediaUrlHelper.getFileExtension(url);
    }

    /** The materials in memory, or null when none were read or saved yet. */
    public static synchronized List<AbsStarMaterialEntity> getCachedMaterials() {
        return cachedMaterials;
    }

    /** Reads every stored material from the database into memory and returns them. */
    public static synchronized List<AbsStarMaterialEntity> readMaterials() {
        cachedMaterials = new ArrayList<>(new MaterialCache(AccountJumpHelper.getContext()).getAll());
        return new ArrayList<>(cachedMaterials);
    }

    /** The materials on this device: those in memory, else those in the database. */
    public static synchronized List<AbsStarMaterialEntity> getLocalMaterials() {
        List<AbsStarMaterialEntity> materials = getCachedMaterials();
        return materials != null ? new ArrayList<>(materials) : readMaterials();
    }

    /** The stored materials of this material type and sex. */
    public static ArrayList<AbsStarMaterialEntity> getMaterials(int materialType, int sex) {
        ArrayList<AbsStarMaterialEntity> result = new ArrayList<>();
        for (AbsStarMaterialEntity material : getLocalMaterials()) {
            if (material.materialType == materialType && material.sex == sex) {
                result.add(material);
            }
        }
        return result;
    }

    /** The stored material of this id, or null. */
    public static AbsStarMaterialEntity getMaterialById(int materialId) {
        for (AbsStarMaterialEntity material : getLocalMaterials()) {
            if (material.materialId == materialId) {
                return material;
            }
        }
        return null;
    }
}
