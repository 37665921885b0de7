/*
 * Binds a HomeRoom into a plain room card whose views are looked up once by id when the holder is
 * built. bindRoom clears the two top-left labels and sets the label and nickname text. It then
 * loads a cover sized to the room's aspect ratio, fills the labels from the room tags, switches
 * the negative-report controls from the config and writes the debug room-id label. The report
 * button and close view are returned to callers through getters.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.MusicTagViewHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

public class RoomViewHolder extends RecyclerView.ViewHolder {
    private HomeListAdapter adapter;
    private TextView labelNameTv;
    private TextView userNameTv;
    private TextView leftTopLabelTv;
    private TextView leftTopLabelSecTv;
    private ImageView coverIv;
    private View negativeShadowView;
    private TextView negativeReportBtn;
    private ImageView negativeCloseIv;
    private TextView debugRoomIdTv;

    public RoomViewHolder(HomeListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        initViews();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

    private void initViews() {
        labelNameTv = findView(R.id.fx_label_name_tv);
        userNameTv = findView(R.id.fx_user_name_tv);
        leftTopLabelTv = findView(R.id.fx_left_top_label);
        leftTopLabelSecTv = findView(R.id.fx_left_top_label_sec);
        coverIv = findView(R.id.fx_iv_cover);
        debugRoomIdTv = findView(R.id.fx_debug_room_id);
        negativeShadowView = findView(R.id.fx_negative_shadow);
        negativeReportBtn = findView(R.id.fx_negative_report_btn);
        negativeCloseIv = findView(R.id.fx_iv_negative_close);
    }

    public void bindRoom(HomeRoom room, int position, CategoryConfig config) {
        // A null room returns before anything is touched, so the card keeps what it showed before,
        // including its old position tag.
        if (room == null) {
            return;
        }
        itemView.setTag(position);
        // Labels are hidden first because bindTags returns early on null or empty tags; without
        // this, a recycled card would keep the previous room's labels.
        hideTags();
        bindText(room);
        bindCover(room);
        bindTags(room);
        // The report controls show only when a config exists and enables them; a null config hides
        // them.
        boolean isShowNegativeReport = (config != null && config.isShowNegativeReport());
        bindNegativeReport(isShowNegativeReport);
        RoomLayoutHelper.bindIdLabel(debugRoomIdTv, room.getRoomId(), position);
    }

    private void hideTags() {
        leftTopLabelTv.setVisibility(View.GONE);
        leftTopLabelSecTv.setVisibility(View.GONE);
    }

    private void bindTags(HomeRoom room) {
        if (room.tags == null || room.tags.isEmpty()) {
            return;
        }
        MusicTagViewHelper.bindVersionFiveTags(room.tags, leftTopLabelTv, leftTopLabelSecTv, null);
    }

    private void bindCover(HomeRoom room) {
        RoomScale roomScale = room.getScale();
        // Only the cover is laid out, with no container view; the two returned sizes choose the
        // requested image size.
        int[] imageSize = RoomLayoutHelper.layoutImageViews(itemView, null, coverIv,
                roomScale);
        String imageUrl = ImageUrlHelper.getSizedUrl(room.getImgPath(), imageSize[0],
                imageSize[1]);
        RoomLayoutHelper.loadImage(coverIv, imageUrl);
    }

    private void bindText(HomeRoom room) {
        labelNameTv.setText(room.label);
        userNameTv.setText(room.getNickName());
    }

    private void bindNegativeReport(boolean isShowNegativeReport) {
        RoomLayoutHelper.setVisibilityByFlag(negativeShadowView, negativeReportBtn, negativeCloseIv, isShowNegativeReport);
    }

    public View getNegativeReportBtn() {
        return negativeReportBtn;
    }

    public View getNegativeCloseBtn() {
        return negativeCloseIv;
    }
}
