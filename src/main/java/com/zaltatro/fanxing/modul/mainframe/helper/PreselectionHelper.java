package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.PreselectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the categories offered on the preselection page, until the user has picked (or skipped)
 * once; after that the page is no longer offered.
 */
public class PreselectionHelper {
    private static final String KEY_FINISHED = "preselection_finished";
    private static final String KEY_SELECTED_IDS = "preselection_selected_ids";

    private static final PreselectionHelper INSTANCE = new PreselectionHelper();

    private List<PreselectionEntity> preselections;

    private PreselectionHelper() {
    }

    public static PreselectionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return !SpHelper.getBoolean(KEY_FINISHED, false);
    }

    public void markFinished() {
        SpHelper.putBoolean(KEY_FINISHED, true);
    }

    /**
     * Keeps a copy of the list; returns whether there was anything to keep.
     */
    public synchronized boolean setPreselections(List<PreselectionEntity> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        preselections = new ArrayList<>(list);
        return true;
    }

    public synchronized List<PreselectionEntity> getPreselectionList() {
        return preselections;
    }

    public static void saveSelectedIds(String ids) {
        SpHelper.put(KEY_SELECTED_IDS, ids);
    }
}
