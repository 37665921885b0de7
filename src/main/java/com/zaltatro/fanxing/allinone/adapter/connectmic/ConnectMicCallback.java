/*
 * Declares the hooks a connect-mic session calls: connection start and stop, network changes, a
 * view to attach, and its loaded config.
 */
package com.zaltatro.fanxing.allinone.adapter.connectmic;

import android.net.NetworkInfo;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicConfigEntity;

public interface ConnectMicCallback {
   void onConnectStart();

   void onConnectStop();

   void onNetworkChanged(NetworkInfo networkInfo);

   void attachView(View view);

   void onConfigLoaded(ConnectMicConfigEntity config);
}
