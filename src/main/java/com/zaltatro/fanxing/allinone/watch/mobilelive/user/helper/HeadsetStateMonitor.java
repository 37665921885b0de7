/*
 * Tracks whether a wired or Bluetooth headset is connected and posts a HeadsetPlugEvent on
 * EventBus2 when the state moves. The state sits in static fields that all instances share, while
 * each instance owns its own receiver registration. startListening seeds the Bluetooth flag from
 * the adapter and registers; stopListening unregisters and resets everything. isHeadsetConnected
 * trusts the cached flags only when they say connected, and otherwise asks the system directly.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;

public class HeadsetStateMonitor {

    /**
     * -1 means no broadcast has arrived since the last stop; otherwise it holds the raw state of
     * the latest wired or Bluetooth broadcast.
     */
    private static int headsetState = -1;
    private static boolean headsetConnected;
    private static boolean wiredConnected;
    private static boolean bluetoothConnected;

    private Context context;
    private boolean registered;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_HEADSET_PLUG)) {
                // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current
                // wired state at once. The wired branch posts on every broadcast, even an
                // unchanged one, while the Bluetooth branch posts only when the combined flag
                // flips.
                headsetState = intent.getIntExtra("state", 0);
                wiredConnected = headsetState == 1;
                headsetConnected = wiredConnected || bluetoothConnected;
                EventBus2.getDefault().post(new HeadsetPlugEvent(headsetConnected));
            } else if (TextUtils.equals(action, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // headsetConnected combines the wired and Bluetooth flags, so the old value covers
                // both kinds of headset.
                boolean oldHeadsetConnected = headsetConnected;
                headsetState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0);
                // Only STATE_CONNECTED counts; a connecting or disconnecting state is treated as
                // not connected.
                bluetoothConnected = headsetState == BluetoothHeadset.STATE_CONNECTED;
                headsetConnected = wiredConnected || bluetoothConnected;
                if (oldHeadsetConnected != headsetConnected) {
                    EventBus2.getDefault().post(new HeadsetPlugEvent(headsetConnected));
                }
            }
        }
    };

    public HeadsetStateMonitor(Context context) {
        this.context = context;
    }

    public void startListening() {
        registered = true;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The Bluetooth broadcast comes only when the state changes, so the current state is read
        // here. A device with no adapter (null) counts as not connected.
        bluetoothConnected = bluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public void stopListening() {
        // The guard keeps unregisterReceiver from being called for a receiver that is not
        // registered, since that call throws IllegalArgumentException.
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
            headsetConnected = false;
            wiredConnected = false;
            bluetoothConnected = false;
            headsetState = -1;
        }
    }

    public static boolean isHeadsetConnected() {
        // A cached "disconnected", or no broadcast yet (-1), is not trusted: it falls through to a
        // live query of the audio service and the Bluetooth adapter.
        if (headsetState != -1 && headsetConnected) {
            return true;
        }
        AudioManager audioManager = (AudioManager) AppFacade.getContext().getSystemService(Context.AUDIO_SERVICE);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean hasConnectBluetoothHeadset = (bluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) ? true : false;
        return audioManager.isWiredHeadsetOn() || hasConnectBluetoothHeadset;
    }

    /**
     * Carries the combined wired-or-Bluetooth flag, not which kind of headset changed.
     */
    public static class HeadsetPlugEvent {

        public final boolean connected;

        public HeadsetPlugEvent(boolean connected) {
            this.connected = connected;
        }
    }
}
