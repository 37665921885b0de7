/*
 * Base for one part of a dynamic feed card: it keeps the feed item, its list position, an active
 * flag and an optional host group that receives forwarded messages. Item and position must be set
 * before onClickEvent, because the click report reads both from these fields. Subclasses can call
 * ensureLoggedIn before an action and stop when it returns false. activate and deactivate only
 * flip the flag that isActive reads.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.base.DelegateGroup;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public abstract class BaseDynamicDelegate extends BaseDelegate {

    protected DynamicsDetailEntity.DynamicsItem item;

    protected int position;
    /**
     * Starts false and changes only through activate and deactivate.
     */
    private boolean active;

    /** The group this card part plays in; play state and user actions go to it. */
    private DelegateGroup host;

    public BaseDynamicDelegate(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
    }

    public void setHost(DelegateGroup host) {
        this.host = host;
    }

    /**
     * If setHost has not been called, the message is dropped without any error.
     */
    protected void notifyHost(Message msg) {
        if (host != null) {
            host.handleMessage(msg);
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    /** Binds this card part to its views (the host calls it once the card's layout exists). */
    public void initView(View view) {
        attachView(view);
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

    /**
     * Reports the stored position and item, so setPosition and setItem should run first; pos is
     * passed on unchanged as the last argument.
     */
    public void onClickEvent(int pos) {
        DynamicEventHelper.onBigCardClickEvent(getContext(), getPosition(), item, pos);
    }

    /**
     * When logged out, this opens the login flow from the host activity as a side effect and
     * returns false so the caller can stop its action.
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

    /**
     * Empty hook; subclasses override it to react when the card is shown or hidden.
     */
    public void onVisibilityChanged(boolean visible) {
    }
}
