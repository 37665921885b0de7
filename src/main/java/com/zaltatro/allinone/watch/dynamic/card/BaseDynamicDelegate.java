package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public abstract class BaseDynamicDelegate extends BaseDelegate {

    protected DynamicsDetailEntity.DynamicsItem item;

    protected int position;
    /**
     * Starts false and changes only through activate and deactivate.
     */
    private boolean active;

    public BaseDynamicDelegate(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    public void setItem(DynamicsDetailEntity.DynamicsItem item) {
        this.item = item;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void onClickEvent(int pos) {
        // Sends the card position from setPosition, plus pos from the caller.
        DynamicEventHelper.onBigCardClickEvent(getContext(), getPosition(), item, pos);
    }

    /**
     * With no session this opens login and returns false; callers should stop the action on false.
     */
    protected boolean ensureLoggedIn() {
        if(!UserSession.isLoggedIn()) {
            AppFacade.startLogin(getHostActivity());
            return false;
        }
        return true;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    public final boolean isActive() {
        return active;
    }

    public void onVisibilityChanged(boolean visible) {
    }
}
