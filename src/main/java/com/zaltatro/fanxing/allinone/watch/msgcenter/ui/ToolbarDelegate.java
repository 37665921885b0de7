package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The full page's title bar: the name of whom the chat is with; a tap closes the page.
 */
public class ToolbarDelegate extends MessageFactory {
    private final ChatFragmentBase host;

    public ToolbarDelegate(Activity activity, ChatFragmentBase host) {
        super(activity);
        this.host = host;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onExit();
                }
            });
        }
    }

    public void initArguments(Bundle args) {
        if (rootView instanceof TextView && args != null) {
            ((TextView) rootView).setText(args.getString("target_nickname", "私聊"));
        }
    }
}
