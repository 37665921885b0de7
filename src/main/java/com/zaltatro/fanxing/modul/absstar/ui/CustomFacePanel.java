/*
 * Tracks whether the face-shape panel is open and the value of each face param. showFaceParams
 * both loads the item's params and sets the panel's visibility, and handleBack closes it through
 * the same method.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamController;

/**
 * The face-shape panel: shows the face params of the selected face item and keeps their values.
 */
public class CustomFacePanel extends BaseDelegate {

    private final DoubleStreamController controller;
    /**
     * Values keyed by secondFaceId, shared across items: opening another item overwrites equal ids
     * and leaves other ids in place.
     */
    private final SparseArray<String> params = new SparseArray<>();
    private boolean editing;

    public CustomFacePanel(Activity activity, Handler.Callback callback, DoubleStreamController controller) {
        super(activity, callback);
        this.controller = controller;
    }

    public boolean isEditing() {
        return editing;
    }

    /** Opens the panel on the item's params; an item without params closes it. */
    public void showFaceParams(AbsStarMaterialEntity item) {
        // A null item, a null list or an empty list all count as "no params", which closes the
        // panel.
        editing = item != null && item.faceParamList != null && !item.faceParamList.isEmpty();
        if (editing) {
            for (AbsStarFaceCustomEntity param : item.faceParamList) {
                // Null entries in faceParamList are skipped.
                if (param != null) {
                    params.put(param.secondFaceId, param.paramValue);
                }
            }
        }
        // rootView can be null before the view is bound; the editing state is still updated then.
        if (rootView != null) {
            rootView.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
    }

    public void updateParam(int secondFaceId, String value) {
        params.put(secondFaceId, value);
    }

    /**
     * Returns true when the back press closed the panel, so the caller stops handling it; when the
     * panel is already closed it returns false and changes nothing.
     */
    public boolean handleBack() {
        if (!editing) {
            return false;
        }
        showFaceParams(null);
        return true;
    }
}
