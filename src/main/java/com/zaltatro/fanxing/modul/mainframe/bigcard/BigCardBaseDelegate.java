/*
 * Base for a card section whose view may be a ViewStub inflated on demand. A subclass's onBind
 * calls bindChild to find either the stub or the real view, inflateContent turns the stub into
 * contentView, and setVisible shows or hides that view.
 */
package com.zaltatro.fanxing.modul.mainframe.bigcard;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.modul.mainframe.helper.ContextProvider;

/**
 * 基础View的Delegate
 */
public class BigCardBaseDelegate {
    protected ContextProvider host;
    protected ViewStub stub;
    protected View contentView;
    private boolean visible;
    private String tag = "BigCardBaseRoomHolderDelegate";

    public BigCardBaseDelegate(ContextProvider host) {
        this.host = host;
    }

    public void onBind(View parent) {

    }

    /**
     * A missing id leaves both stub and contentView unchanged.
     */
    protected void bindChild(View parent, int id) {
        View view = parent.findViewById(id);
        if (view != null) {
            if (view instanceof ViewStub) {
                stub = (ViewStub) view;
            } else {
                contentView = view;
            }
        }
    }

    public View inflateContent() {
        // contentView is kept after the first inflate, so later calls skip the stub, which cannot
        // be inflated a second time.
        if (contentView == null && stub != null) {
            contentView = stub.inflate();
        }
        if (contentView == null) {
            return null;
        }

        // Runs on every call that finds content, not only on the first inflation.
        onInflated();

        return contentView;
    }

    protected  void  onInflated(){

    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Before inflation only the flag is stored; inflateContent does not apply it later.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (contentView == null) {
            return;
        }

        if (visible) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public Context getContext() {
        return host != null ? host.getContext() : null;
    }

    public static Message obtainMessage(int flag) {
        Message result = Message.obtain();
        result.what = flag;

        return result;
    }
}
