/*
 * Builds an ordered list of login-related activity delegates for one activity, choosing the set by
 * release channel. It then passes every activity result to each delegate and releases them all on
 * destroy. The list is filled once in the constructor and shared by getDelegates, onActivityResult
 * and destroy. After destroy the list is empty, so later results reach no delegate.
 */
package com.zaltatro.fanxing.common.base;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.account.login.delegate.DomesticAuthDelegate;
import com.zaltatro.fanxing.account.login.delegate.DomesticExtraDelegate;
import com.zaltatro.fanxing.account.login.delegate.DomesticLoginDelegate;
import com.zaltatro.fanxing.account.login.delegate.PrimaryLoginDelegate;
import com.zaltatro.fanxing.account.login.delegate.SecondaryLoginDelegate;
import com.zaltatro.fanxing.account.login.delegate.SinaLoginDelegate;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.core.common.delegate.ActivityDelegate;
import com.zaltatro.fanxing.core.common.delegate.DelegateGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * activity delegate group
 */
public class ActivityDelegateGroup implements DelegateGroup {

    /**
     * Order matters, because results are passed on in list order, and the order differs between
     * the two channel branches.
     */
    List<ActivityDelegate> handlers = new ArrayList<>();

    public ActivityDelegateGroup(Activity activity) {
        // 国内渠道的处理方式
        if (AdapterConfig.isDomesticChannel()) {
            // Domestic channels get five delegates, with the primary login delegate first.
            handlers.add(new PrimaryLoginDelegate(activity));
            handlers.add(new SecondaryLoginDelegate(activity));
            handlers.add(new DomesticLoginDelegate(activity));
            handlers.add(new DomesticAuthDelegate(activity));
            handlers.add(new DomesticExtraDelegate(activity));
        } else {// 国外渠道的处理方式
            // Other channels put the secondary login delegate first. A third delegate is added
            // only when the config flag below is on.
            handlers.add(new SecondaryLoginDelegate(activity));
            handlers.add(new PrimaryLoginDelegate(activity));
            if (FanxingConfig.isOpenSinaLoginWay()) {
                handlers.add(new SinaLoginDelegate(activity));
            }
        }
    }

    @Override
    public List<ActivityDelegate> getDelegates() {
        // Returns the live list, not a copy, so a caller's changes alter what onActivityResult and
        // destroy iterate.
        return this.handlers;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every delegate receives every result; nothing here filters by requestCode.
        for (ActivityDelegate handler : handlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void destroy() {
        for (ActivityDelegate handler : handlers) {
            handler.release();
        }
        // Clearing after release leaves the group empty, so a second destroy or a late
        // onActivityResult does nothing.
        handlers.clear();
    }
}
