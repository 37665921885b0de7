/*
 * Registers one accelerometer listener per owner key. Each reading's magnitude minus standard
 * gravity is compared with SHAKE_THRESHOLD, and the owner's listener is called at most once per
 * SHAKE_INTERVAL_MS. REGISTRATIONS maps each owner to its Registration, so unregister must be
 * called with the same owner object that was passed to register. The map is a plain HashMap shared
 * by all callers.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a room's part when the phone is shaken (the accelerometer's pull beyond gravity passes a
 * threshold), at most once a second, while the part is registered.
 */
public class ShakeHelper {

    public interface ShakeListener {
        void onShake();
    }

    /** Acceleration beyond gravity (m/s²) that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12f;
    private static final long SHAKE_INTERVAL_MS = 1000L;

    /**
     * Keys are compared by equals. A null owner is a valid key.
     */
    private static final Map<Object, Registration> REGISTRATIONS = new HashMap<>();

    private ShakeHelper() {
    }

    /** The owner's listener hears shakes until it is unregistered; a new register replaces the old. */
    public static void register(Context context, Object owner, ShakeListener listener) {
        // Unregistering first means a repeated register with the same owner does not leave the
        // earlier sensor listener running.
        unregister(owner);
        SensorManager sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no context, no sensor service, no accelerometer or no listener, the owner ends up
        // with no registration at all.
        if (sensor == null || listener == null) {
            return;
        }
        Registration registration = new Registration(sensorManager, listener);
        sensorManager.registerListener(registration, sensor, SensorManager.SENSOR_DELAY_UI);
        REGISTRATIONS.put(owner, registration);
    }

    public static void unregister(Object owner) {
        Registration registration = REGISTRATIONS.remove(owner);
        if (registration != null) {
            registration.sensorManager.unregisterListener(registration);
        }
    }

    private static class Registration implements SensorEventListener {
        final SensorManager sensorManager;
        final ShakeListener listener;
        /**
         * Starts at 0, so the first strong reading fires right away.
         */
        long lastShakeTime;

        Registration(SensorManager sensorManager, ShakeListener listener) {
            this.sensorManager = sensorManager;
            this.listener = listener;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // For example, a reading of (0, 0, 25) gives 25 − 9.81 ≈ 15.2, which is above 12 and
            // counts as a shake. A phone at rest gives about 0.
            double pull = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
            long now = System.currentTimeMillis();
            // Strong readings within 1000 ms of the last shake that fired are ignored.
            if (pull > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL_MS) {
                lastShakeTime = now;
                listener.onShake();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
