/*
 * Fetches notices as a raw JSON array string and turns each element into an entity with a title
 * and a content. The entities are fed to a list adapter that is created on the first non-empty
 * response. showDialog can be called before any data arrives: with no adapter it only sets
 * pendingShow, and the success callback calls it again once the adapter holds data. The content
 * view and the dialog are built on the first real show and reused after that. Both buttons hide
 * the dialog, and onDestroy dismisses it if it is still showing.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.SpaceItemDecoration;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseDialogDelegate;
import com.zaltatro.fanxing.core.protocol.RequestProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.LiveNoticeAdapter;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.LiveNoticEntity;
import com.zaltatro.fanxing.modul.mobilelive.protocol.LiveNoticeRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开播公告
 */
public class LiveNoticeDialog extends BaseDialogDelegate implements View.OnClickListener {
    /**
     * Set when showDialog is called before data arrives and never reset. Every later successful
     * response that has items calls showDialog again.
     */
    private boolean pendingShow;
    private LiveNoticeAdapter adapter;
    private RecyclerView recyclerView;
    private Dialog dialog;
    private View dialogView;

    public LiveNoticeDialog(Activity activity, ViewerDialogParams viewerDialogParams) {
        super(activity, viewerDialogParams);
    }

    @Override
    protected View createContentView() {
        // Stays null until initViews runs inside showDialog.
        return dialogView;
    }

    public void showDialog() {
        // The adapter doubles as the "data loaded" flag, because it is only created after a
        // non-empty response.
        if (adapter == null) {
            pendingShow = true;
            return;
        }
        if (dialogView == null) {
            initViews();
        }
        if (dialog == null) {
            // A fixed size of 275dp by 400dp, converted to pixels for the host context.
            dialog = createDialog(DisplayUtils.dip2px(getHostContext(), 275f), DisplayUtils.dip2px(getHostContext(), 400f));
            final Window dialogWindow = dialog.getWindow();
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //居中
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            // Back press and outside taps are both disabled, so only the close and confirm buttons
            // in onClick hide the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    private void initViews() {
        // Inflated with no parent, so the dialog built later supplies the container.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.fx_live_notic_dialog_layout, null);
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.fx_live_notic_dialog_list);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getHostContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getHostContext(), 20f), 0, false));
        // The adapter is non-null here because showDialog returns early without it.
        recyclerView.setAdapter(adapter);

        dialogView.findViewById(R.id.fx_live_notic_dialog_close).setOnClickListener(this);
        dialogView.findViewById(R.id.fx_live_notic_dialog_sure).setOnClickListener(this);
    }

    public void requestNotices() {
        RequestProtocol.ProtocolCallback<String> stringNetworkCallback = new RequestProtocol.ProtocolCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    int len = jsonArray.length();
                    // An empty array changes nothing: no adapter is created, and a pending show
                    // stays pending.
                    if (len > 0) {
                        ArrayList<LiveNoticEntity> list = new ArrayList<LiveNoticEntity>(len);
                        for (int i = 0; i < len; i++) {
                            LiveNoticEntity noticEntity = new LiveNoticEntity();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // optString does not throw on a missing key, so only a non-object
                            // element aborts the loop.
                            noticEntity.title = jsonObject.optString("title");
                            noticEntity.content = jsonObject.optString("content");
                            list.add(noticEntity);
                        }
                        if (adapter == null) {
                            adapter = new LiveNoticeAdapter();
                        }
                        // Data is applied only after the whole array parses. A failure midway
                        // leaves the adapter's previous data untouched.
                        adapter.setData(list);
                        if (pendingShow) {
                            showDialog();
                        }
                    }
                } catch (Exception ide) {
                    ide.printStackTrace();
                }
            }
        };
        stringNetworkCallback.setRawResult(true);
        LiveNoticeRequest liveNoticeRequest = new LiveNoticeRequest(getHostContext());
        liveNoticeRequest.request(stringNetworkCallback);

    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The confirm and close buttons behave the same way.
        if (id == R.id.fx_live_notic_dialog_sure) {
            hide();
        } else if (id == R.id.fx_live_notic_dialog_close) {
            hide();
        }
    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses only if the dialog exists and is showing. A hidden dialog is left as is.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
