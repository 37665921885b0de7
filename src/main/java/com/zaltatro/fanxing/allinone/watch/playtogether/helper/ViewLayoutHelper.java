/*
 * Provides static helpers that write sizes and margins into a view's MarginLayoutParams. Others
 * build and query the list of ViewHolderUiEntity rows, each carrying a uiType string from
 * ListUIType and a data object. Row reads go through getEntityAt and getDataAt, which return null
 * for out-of-range positions. This lets callers scan a mixed list and keep only room rows.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ShimmerStateEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ui 布局相关的转化辅助类
 */

public class ViewLayoutHelper {

    public static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        // The cast requires a parent whose params extend MarginLayoutParams; setSize, setHeight
        // and setMargins have no catch, so a ClassCastException reaches the caller.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }


    /**
     * Keeps the height and derives width from the width-to-height ratio; a null scale, or one with
     * height 0 or less, becomes 1:1. Height 300 with 16:9 gives width 533.
     */
    public static void setHeightByScale(View view, int height, RoomScale scale) {
        if (view == null) {
            return;
        }
        try {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (lp != null) {
                float fRatio;
                if (scale == null || scale.getHeight() <= 0) {
                    scale = new RoomScale(1, 1);
                }
                fRatio = scale.getWidth() * 1.0f / scale.getHeight();
                lp.width = (int) (fRatio * height);
                lp.height = height;
                view.setLayoutParams(lp);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Keeps the width and derives height from the height-to-width ratio; width 320 with scale 16:9
     * gives height 180.
     */
    public static void setWidthByScale(View view, int width, RoomScale scale) {
        if (view == null) {
            return;
        }
        try {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (lp != null) {
                float fRatio;
                if (scale == null || scale.getWidth() <= 0) {
                    scale = new RoomScale(1, 1);
                }
                fRatio = scale.getHeight() * 1.0f / scale.getWidth();
                lp.width = width;
                lp.height = (int) (fRatio * width);
                view.setLayoutParams(lp);
            }
        } catch (Exception ignore) {
        }
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp != null) {
            lp.leftMargin = left;
            lp.topMargin = top;
            lp.rightMargin = right;
            lp.bottomMargin = bottom;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Returns the index of the first row whose uiType equals the given one. A null or empty list,
     * or no match, gives -1. TextUtils.equals lets a null uiType match rows with a null type.
     */
    public static int indexOfUiType(List<ViewHolderUiEntity> entities, String uiType) {
        int pos = -1;
        if (entities == null || entities.isEmpty()) {
            return pos;
        }
        for (int i = 0; i < entities.size(); i++) {
            ViewHolderUiEntity entity = entities.get(i);
            if (entity != null && TextUtils.equals(entity.getUiType(), uiType)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Builds the full-line LAST_PAGE row that acts as the list's loading footer.
     */
    public static ViewHolderUiEntity createLastPageEntity() {
        ViewHolderUiEntity data = new ViewHolderUiEntity();
        data.setFillInLine(true);
        data.setUiType(ListUIType.UiType.LAST_PAGE);
        //调整排位时，永远在最后
        data.setGroup(Integer.MAX_VALUE);
        return data;
    }

    public static ViewHolderUiEntity createShimmerEntity(ShimmerStateEntity source) {
        ViewHolderUiEntity data = new ViewHolderUiEntity();
        data.setFillInLine(true);
        data.setUiType(ListUIType.UiType.SHIMMER_ROOM_LIST);
        // Copies the five fields into a new object so later changes to source leave this row
        // unchanged; a null source yields a default ShimmerStateEntity.
        ShimmerStateEntity clone = new ShimmerStateEntity();
        if (source != null) {
            clone.state = source.state;
            clone.text = source.text;
            clone.emptyHeight = source.emptyHeight;
            clone.failHeight = source.failHeight;
            clone.loadingHeight = source.loadingHeight;
        }
        data.setData(clone);
        return data;
    }

    /**
     * Collects, in list order, each row for which getDataAt returns an MPSquareGameRoom; an
     * exception partway through returns the rooms gathered so far.
     */
    public static List<MPSquareGameRoom> getMPSquareRooms(List<ViewHolderUiEntity> list) {
        List<MPSquareGameRoom> result = new ArrayList<>(0);
        if (list == null) {
            return result;
        }
        try {
            for (int i = 0; i < list.size(); i++) {
                MPSquareGameRoom room = getDataAt(list, i, MPSquareGameRoom.class);
                if (room != null) {
                    result.add(room);
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 获取指定结束位置（含）之前最后一个主播在主播中的位置，没有主播时为-1
     *
     * @param list     数据源
     * @param endOfPos 结束位置
     */
    public static int countRoomsUpTo(List<ViewHolderUiEntity> list, int endOfPos) {
        // Counts room rows from index 0 through endOfPos inclusive and subtracts one, giving the
        // last room's index among rooms only. Rows [room, banner, room] with endOfPos 2 give 1; a
        // negative endOfPos gives -1.
        int pos = -1;
        if (list == null) {
            return pos;
        }
        try {
            for (int i = 0; i < list.size(); i++) {
                if (i > endOfPos) {
                    break;
                }
                MPSquareGameRoom room = getDataAt(list, i, MPSquareGameRoom.class);
                if (room != null) {
                    pos++;
                }
            }
        } catch (Exception e) {
        }
        Logger.debug("ListUiEntityHelper", "-------getLastRoomOfPosition()->pos=" + pos + ";endOfPos=" + endOfPos);
        return pos;
    }

    public static <T> T getDataAt(List<ViewHolderUiEntity> list, int position, Class<T> clazz) {
        if (list != null) {
            ViewHolderUiEntity entity = getEntityAt(list, position);
            if (entity != null) {
                return entity.getDataCastSafe(clazz);
            }
        }
        return null;
    }

    /**
     * 获取某个具体位置的实体数据
     */
    public static ViewHolderUiEntity getEntityAt(List<ViewHolderUiEntity> list, int position) {
        // Any negative or too-large position returns null instead of throwing.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }
}
