package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterHost;

/**
 * 视频广场顶部的内容条：显示 SquareContentEvent 带来的文案，没有文案时隐藏
 */
public class SquareContentDelegate extends MessageFactory {

    private TextView contentView;

    public SquareContentDelegate(MsgCenterHost host) {
        super(host.getOwnerActivity());
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view instanceof ViewGroup && contentView == null) {
            contentView = new TextView(view.getContext());
            contentView.setGravity(Gravity.CENTER);
            contentView.setTextColor(0xFFFFFFFF);
            contentView.setVisibility(View.GONE);
            ((ViewGroup) view).addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void update(String data) {
        if (contentView == null) {
            return;
        }
        contentView.setText(data);
        contentView.setVisibility(TextUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
    }
}
