/*
 * Shows, in a bottom sheet, the users who sent gifts to one dynamic. fetch builds the dialog once,
 * shows it and calls load. load empties the list, hides the tip and starts requestData. The reply
 * either fills dataList, which UserGiftAdapter reads, or shows the tip with an empty or failure
 * text. The running flag stays true from load until a reply or cancel clears it. The back row
 * dismisses the sheet and then calls the TipListener.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼名单面板：底部弹出，列出给一条动态（子类可换成短视频）送过礼的用户；
 * 加载失败或为空时显示提示，“返回”交给 TipListener
 */
public class DynamicGiftListDelegate extends BaseDialogDelegate {

    public interface TipListener {
        /**
         * By default onBack forwards to onShowGiftRank, which does nothing, so a listener may
         * override either name.
         */
        default void onBack() {
            onShowGiftRank();
        }

        /** onBack under the name the dynamics video page answers. */
        default void onShowGiftRank() {
        }
    }

    /**
     * Shared with the adapter and protected so that a subclass can fill or read it. Each change
     * must be followed by adapter.notifyDataSetChanged.
     */
    protected final List<DynamicGiftListEntity.UserGiftEntity> dataList = new ArrayList<>();
    protected final BaseAdapter adapter = new UserGiftAdapter();

    private TipListener tipListener;
    private TextView tipView;
    /**
     * True while a request started by load has not yet been answered or cancelled.
     */
    private boolean running;

    public DynamicGiftListDelegate(Activity activity) {
        super(activity);
    }

    public void setListener(TipListener tipListener) {
        setTipListener(tipListener);
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public void show(String id) {
        fetch(id);
    }

    /** 打开面板并按 id 重新拉取名单 */
    public void fetch(String id) {
        // Nothing opens for a finishing host activity, and no request is made either.
        if (isActivityFinishing()) {
            return;
        }
        if (dialog == null) {
            // The sheet takes 60% of the screen height, for example 1152 px on a 1920 px display.
            // It is created once and reused on later calls, so a second fetch on an open sheet
            // only reloads the list.
            int height = (int) (getHostActivity().getResources().getDisplayMetrics().heightPixels * 0.6f);
            createDialog(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM, true, true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        load(id);
    }

    public void load(String id) {
        running = true;
        // The previous dynamic's rows disappear at once instead of staying until the reply comes
        // back.
        dataList.clear();
        adapter.notifyDataSetChanged();
        // tipView is null until the content view has been built, hence the check.
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        requestData(id);
    }

    /** 一条动态的送礼名单 */
    public void requestData(String id) {
        // Asks for the dynamic's rank with type 0. A subclass can override this method to query
        // something else.
        HttpClientFactory.create()
                .url("https://service.example/fxservice/offline_content/gift/giftRank").post()
                .apiPath(ApiPaths.GIFT_RANK)
                .addParam("dynamicId", id)
                .addParam("type", "0")
                .execute(new RequestCallback<DynamicGiftListEntity>() {
                    @Override
                    public void onSuccess(DynamicGiftListEntity data) {
                        // An empty or missing list shows the empty tip, and dataList stays empty
                        // as load left it.
                        if (data == null || data.list == null || data.list.isEmpty()) {
                            showTip(getContext().getString(R.string.fa_common_loading_empty));
                            return;
                        }
                        dataList.clear();
                        dataList.addAll(data.list);
                        adapter.notifyDataSetChanged();
                        onDataLoaded(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Server failures and network errors both show the same failure tip.
                        showTip(getContext().getString(R.string.fa_common_loading_fail));
                    }

                    @Override
                    public void onNetworkError() {
                        showTip(getContext().getString(R.string.fa_common_loading_fail));
                    }
                });
    }

    /**
     * Hook called after the rows are set. An override should call super so that running drops and
     * the tip hides.
     */
    protected void onDataLoaded(DynamicGiftListEntity entity) {
        running = false;
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    protected void showTip(String text) {
        running = false;
        if (tipView != null) {
            tipView.setText(text);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** 不再等这次的结果，并关上面板 */
    public void cancel() {
        // Only the flag and the sheet change here. A reply that still arrives fills the list or
        // the tip as usual.
        running = false;
        dismiss();
    }

    @Override
    protected View createContentView() {
        Activity activity = getHostActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView back = new TextView(activity);
        back.setText("返回");
        back.setTextColor(Color.parseColor("#333333"));
        back.setPadding(32, 24, 32, 24);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, so onBack can open another panel in
                // its place.
                dismiss();
                if (tipListener != null) {
                    tipListener.onBack();
                }
            }
        });
        layout.addView(back);
        tipView = new TextView(activity);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.parseColor("#999999"));
        tipView.setPadding(0, 48, 0, 48);
        tipView.setVisibility(View.GONE);
        layout.addView(tipView);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the space left under the back row and the
        // tip.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    private class UserGiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            DynamicGiftListEntity.UserGiftEntity item = dataList.get(position);
            // Each row is a single TextView with the sender's name, two spaces, then the content.
            row.setText(item.userName + "  " + item.content);
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(32, 20, 32, 20);
            return row;
        }
    }
}
