/*
 * Tracks whether a user has recharged and their gift-bag state, caching both in shared preferences
 * under keys that end with the user id. checkRechargeState answers from the cache when it can and
 * otherwise calls requestRechargeState. That method fetches the state from the server, rewrites
 * both cached keys and reports to a RechargeStateCallback. promptRecharge reads the cached
 * gift-bag state for the signed-in user and either reports it at once or fetches fresh state. By
 * default it turns the answer into a gift-bag dialog or a toast. Every path checks the callback
 * for null before using it.
 */
package com.zaltatro.fanxing.allinone.recharge.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent;
import com.zaltatro.fanxing.allinone.recharge.protocol.RechargeStateRequest;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;

public class RechargeStateHelper {

    public interface RechargeStateCallback {
        void onRechargeFailed();

        void onRechargeState(RechargeStateEvent rechargeStateEvent);
    }

    /**
     * Returns 1 or 0 from the cache, and 2 when nothing usable is cached and only a fetch is
     * pending. A cached 0 is reported at once and still refetched, so the callback can fire twice:
     * first with the cached 0, then with the server result or onRechargeFailed. A cached 1 starts
     * no request. For example, a first call for user 42 finds no key, so the default 2 reaches the
     * last branch, which starts a fetch and returns 2.
     */
    public static int checkRechargeState(final Context context, Class<? extends Activity> cls, final long j, RechargeStateCallback rechargeStateCallback) {
        // A zero id returns 2 with no cache read, no request and no callback.
        if (j == 0) {
            return 2;
        }
        // Cached state: 1 = recharged, 0 = not recharged, anything else is unknown
        int intValue = ((Integer) SpHelper.get(context, "key_has_recharge" + j, 2)).intValue();
        if (intValue == 1) {
            RechargeStateEvent rechargeStateEvent = new RechargeStateEvent();
            rechargeStateEvent.hasRecharge = 1;
            // The gift-bag key is not read here, so the event carries 2, the value getGiftBagState
            // returns when nothing is stored.
            rechargeStateEvent.hasGiftBag = 2;
            notifyRechargeListener(rechargeStateCallback, rechargeStateEvent);
            return rechargeStateEvent.hasRecharge;
        }
        if (intValue == 0) {
            RechargeStateEvent rechargeStateEvent2 = new RechargeStateEvent();
            rechargeStateEvent2.hasRecharge = 0;
            rechargeStateEvent2.hasGiftBag = 2;
            notifyRechargeListener(rechargeStateCallback, rechargeStateEvent2);
            requestRechargeState(context, cls, j, rechargeStateCallback);
            return rechargeStateEvent2.hasRecharge;
        }
        requestRechargeState(context, cls, j, rechargeStateCallback);
        return 2;
    }

    private static void notifyRechargeListener(RechargeStateCallback rechargeStateCallback, RechargeStateEvent rechargeStateEvent) {
        if (rechargeStateCallback != null) {
            rechargeStateCallback.onRechargeState(rechargeStateEvent);
        }
    }

    /**
     * j only selects the cache keys the result is written under; it is not sent with the request.
     */
    public static void requestRechargeState(final Context context, Class<? extends Activity> cls, final long j, final RechargeStateCallback rechargeStateCallback) {
        new RechargeStateRequest(context, cls).requestState(new NetworkCallbacks.SimpleRequestCallback<RechargeStateEvent>() {
            public void handleResult(RechargeStateEvent rechargeStateEvent) {
                // A null body is dropped with no cache write and no callback, so neither
                // onRechargeState nor onRechargeFailed runs for this request.
                if (rechargeStateEvent == null) {
                    return;
                }
                SpHelper.put(context, "key_has_recharge" + j, Integer.valueOf(rechargeStateEvent.hasRecharge));
                // A recharged user with gift-bag value 0 is stored as the derived state 3. For
                // example, hasRecharge 1 with hasGiftBag 0 stores 3, while hasRecharge 0 with
                // hasGiftBag 0 stores 0. The callback still receives the raw server event, not the
                // 3.
                if (rechargeStateEvent.hasRecharge == 1 && rechargeStateEvent.hasGiftBag == 0) {
                    SpHelper.put(context, "key_has_gif_bag" + j, 3);
                } else {
                    SpHelper.put(context, "key_has_gif_bag" + j, Integer.valueOf(rechargeStateEvent.hasGiftBag));
                }
                RechargeStateHelper.notifyRechargeListener(rechargeStateCallback, rechargeStateEvent);
            }

            // Server failure and network error both end in onRechargeFailed and leave the cache
            // unchanged.
            @Override
            public void onFail(Integer num, String str) {
                RechargeStateCallback rechargeStateCallback2 = rechargeStateCallback;
                if (rechargeStateCallback2 != null) {
                    rechargeStateCallback2.onRechargeFailed();
                }
            }

            @Override
            public void onNetworkError() {
                RechargeStateCallback rechargeStateCallback2 = rechargeStateCallback;
                if (rechargeStateCallback2 != null) {
                    rechargeStateCallback2.onRechargeFailed();
                }
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResult((RechargeStateEvent) baseResponse);
            }
        });
    }

    /**
     * Returns the cached gift-bag value for user j, or 2 if none has been stored yet.
     */
    public static int getGiftBagState(Context context, long j) {
        return ((Integer) SpHelper.get(context, "key_has_gif_bag" + j, 2)).intValue();
    }

    /**
     * With a null callback, str is the toast shown when there is no gift-bag dialog to offer; a
     * null or empty str shows nothing. A supplied callback replaces the default dialog and toast
     * handling.
     */
    public static void promptRecharge(final Context context, final String str, final RechargeStateCallback rechargeStateCallback) {
        if (context == null) {
            return;
        }
        // A cached 3 skips the network; the answer is rebuilt from the cache as hasRecharge 1 and
        // hasGiftBag 3.
        if (getGiftBagState(context, UserSession.getUserId()) == 3) {
            if (rechargeStateCallback == null) {
                if (!TextUtils.isEmpty(str)) {
                    FxToast.show(context, (CharSequence) str);
                }
            } else {
                RechargeStateEvent rechargeStateEvent = new RechargeStateEvent();
                rechargeStateEvent.hasGiftBag = 3;
                rechargeStateEvent.hasRecharge = 1;
                rechargeStateCallback.onRechargeState(rechargeStateEvent);
            }
        } else {
            // The activity's class is passed only when context is an Activity, otherwise null.
            requestRechargeState(context, context instanceof Activity ? ((Activity) context).getClass() : null, UserSession.getUserId(), rechargeStateCallback == null ? new RechargeStateCallback() {
                @Override
                public void onRechargeState(final RechargeStateEvent rechargeStateEvent2) {
                    // A dialog is offered only for gift-bag value 1 with a non-empty activity URL;
                    // any other answer, including a raw 0, falls through to the toast.
                    if (rechargeStateEvent2 != null && rechargeStateEvent2.hasGiftBag == 1 && !TextUtils.isEmpty(rechargeStateEvent2.activityUrl)) {
                        Context context2 = context;
                        Dialog dialog = DialogCallbacks.showConfirmDialog(context, context2.getString(ResourceIds.StringRes.gift_bag_dialog_title), context.getString(ResourceIds.StringRes.gift_bag_dialog_message), context.getString(ResourceIds.StringRes.gift_bag_dialog_confirm), true, new DialogCallbacks.DialogClickListener() {
                            @Override
                            public void onCancelClick(DialogInterface dialogInterface) {
                            }

                            @Override
                            public void onOKClick(DialogInterface dialogInterface) {
                                // Confirm dismisses the dialog and then opens the event's activity
                                // URL; the cancel handler is empty.
                                dialogInterface.dismiss();
                                AppFacade.openUrl(context, rechargeStateEvent2.activityUrl);
                            }
                        });
                        // The title and message views are found by the platform ids
                        // android.R.id.title and android.R.id.message, then recoloured.
                        TextView textView = (TextView) dialog.findViewById(android.R.id.title);
                        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(context.getResources().getColor(ResourceIds.ColorRes.gift_bag_dialog_message_color));
                        textView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.gift_bag_dialog_title_color));
                        return;
                    }
                    if (!TextUtils.isEmpty(str)) {
                        FxToast.show(context, (CharSequence) str);
                    }
                }

                @Override
                public void onRechargeFailed() {
                    if (!TextUtils.isEmpty(str)) {
                        FxToast.show(context, (CharSequence) str);
                    }
                }
            } : rechargeStateCallback);
        }
    }
}
