/*
 * Starts a user login and reports its outcome to a LoginCallback. If a positive user id already
 * exists, startLogin reports success right away; otherwise it registers a receiver for the
 * login-success and login-cancel broadcasts, then opens the login screen. The receiver fires the
 * callback only for broadcasts whose "source" extra equals this delegate's tag, and it unregisters
 * itself after either broadcast. The receiver and callback fields are shared across these calls.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;

public class TmeLandLoginDelegate {

    /**
     * Sent as the "source" extra on the login intent and checked by the receiver, so broadcasts
     * from other login requests don't reach the callback.
     */
    private final String tag = "TmeLandLoginDelegate";


    public interface LoginCallback {

        void onLoginSuccess();

        void onLoginCancel();
    }

    /**
     * Non-null only while registered; unregisterLoginReceiver resets it to null.
     */
    LoginResultReceiver receiver;
    LoginCallback callback;

    private void registerLoginReceiver(Context context) {
        // Unregistering first means repeated startLogin calls leave at most one receiver
        // registered.
        unregisterLoginReceiver(context);

        receiver = new LoginResultReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.user_x5_login_success");
        filter.addAction("com.zaltatro.android.user_x5_login_cancel");
		context.registerReceiver(receiver, filter);
	}

    public void startLogin(Context context, LoginCallback loginCallback) {
        callback = loginCallback;
		if (UserSession.getUserId() > 0) {
            loginCallback.onLoginSuccess();
        } else {
            // The receiver is registered before the login screen starts, so it is already
            // listening when the result is broadcast.
            registerLoginReceiver(context);
			if (AdapterBase.isAppTypeOne()) {
				Intent intent = new Intent();
				intent.setPackage(context.getPackageName());
				intent.setClassName(context, "com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity");
				// NEW_TASK is required by Android when the context passed in is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("activity_index_key", 18);
				intent.putExtra("source", tag);
				context.startActivity(intent);
			} else {
			FanxingAppFacade.startLogin(context);
            }
        }
    }

    public void unregisterLoginReceiver(Context context) {
		if (receiver != null) {
        context.unregisterReceiver(receiver);
		receiver = null;
		}
	}

	/*
     * 登录结果的接收器
     *
     */
	private class LoginResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            if ("com.zaltatro.android.user_x5_login_success".equals(action)) {
                if (intent.hasExtra("source") && tag.equals(intent.getStringExtra("source"))) {
					if (callback != null)
                        callback.onLoginSuccess();
				}
                // Unregisters even when the source does not match, so any success broadcast ends
                // listening for this request.
                unregisterLoginReceiver(context);
            } else if ("com.zaltatro.android.user_x5_login_cancel".equals(action)) {
                if (intent.hasExtra("source") && tag.equals(intent.getStringExtra("source"))) {
					if (callback != null)
                        callback.onLoginCancel();
				}
                // Same as success: any cancel broadcast stops listening, whatever its source.
                unregisterLoginReceiver(context);
            } 
		}
	}
}
