/*
 * Builds a bottom sheet with two text rows and shows it for one video. The dialog is created on
 * the first show and reused afterwards. show stores the video that the share row later checks.
 * Tapping either row dismisses the sheet first; the share row then calls the ShareListener only if
 * a listener and a video are both set.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;

/**
 * 短视频的“更多”面板：底部弹出，点“分享”后关闭并交给 ShareListener，点“取消”只关闭
 */
public class VideoMoreDialogDelegate extends BaseDialogDelegate {

    public interface ShareListener {
        void onShare();
    }

    private ShareListener listener;
    /**
     * Replaced on each successful show; the share click only checks that it is non-null and never
     * passes it to the listener.
     */
    private VideoEntity videoEntity;

    public VideoMoreDialogDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(getHostActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(createItem("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the sheet already
                // closed, even if it shows another dialog.
                dismiss();
                if (listener != null && videoEntity != null) {
                    listener.onShare();
                }
            }
        }));
        layout.addView(createItem("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        return layout;
    }

    private TextView createItem(String text, View.OnClickListener clickListener) {
        TextView item = new TextView(getHostActivity());
        item.setText(text);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels and truncates; at density 3.0 that is 42 px above and below the
        // text.
        int padding = (int) (getHostActivity().getResources().getDisplayMetrics().density * 14);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(clickListener);
        return item;
    }

    /** 面板只建一次；已在显示或页面正在结束时不再弹出 */
    public void show(VideoEntity videoEntity) {
        // A null video, a finishing activity or a sheet already on screen returns without changing
        // the stored video.
        if (videoEntity == null || isActivityFinishing() || isShowing()) {
            return;
        }
        this.videoEntity = videoEntity;
        // The dialog is built once with full width, wrapped height and bottom gravity, and later
        // shows reuse it.
        if (dialog == null) {
            createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM, true, true);
        }
        dialog.show();
    }
}
