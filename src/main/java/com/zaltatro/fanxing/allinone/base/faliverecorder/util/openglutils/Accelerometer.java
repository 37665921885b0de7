package com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows which way the phone is held, from the accelerometer, while started. The direction is
 * one of DEG0 (landscape, top to the left), DEG90 (portrait), DEG180 (landscape, top to the
 * right), DEG270 (portrait, upside down); it is shared by every instance, the last reading wins.
 */
public class Accelerometer {
    public static final int DEG0 = 0;
    public static final int DEG90 = 1;
    public static final int DEG180 = 2;
    public static final int DEG270 = 3;

    private static volatile int sDirection = DEG90;

    private final SensorManager mSensorManager;
    private boolean mStarted;

    private final SensorEventListener mListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || event.values.length < 2) {
                return;
            }
            sDirection = directionOf(event.values[0], event.values[1]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context context) {
        mSensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static int getDirection() {
        return sDirection;
    }

    /** The direction of gravity's x and y on the screen's axes. */
    static int directionOf(float x, float y) {
        if (Math.abs(x) > Math.abs(y)) {
            return x > 0 ? DEG0 : DEG180;
        }
        return y > 0 ? DEG90 : DEG270;
    }

    public void start() {
        if (mStarted || mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mStarted = mSensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        mSensorManager.unregisterListener(mListener);
        mStarted = false;
    }
}
