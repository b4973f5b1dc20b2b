/*
 * Registers an accelerometer listener through the host context's SensorManager. It holds the
 * caller's AdListener and fields for the last reading's time and axes. startListening stores the
 * callback, binds a ShakeSensorListener to this detector and registers it at game rate. It returns
 * false when there is no sensor manager or no accelerometer. stopListening unregisters that same
 * listener.
 */
package com.tordator.duck.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;

/**
 * 功能描述：摇一摇控制器
 */

public class ShakeDetector {
    private final int shakeCount = 50;
    private final int shakeInterval = 1000;

    long lastUpdate;
    float lastX;
    float lastY;
    float lastZ;


    public AdListener listener;

    SensorEventListener sensorListener;


    //开启传感器
    public boolean startListening(AdListener listener) {
        this.listener = listener;
        // getSensorManager runs on every call, so the service is fetched again from the host
        // context each time.
        Sensor accelerometerSensor =
                getSensorManager() != null ? getSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (accelerometerSensor != null) {
            // The listener is given this detector, so it can reach the shared fields and the
            // AdListener.
            sensorListener = new ShakeSensorListener(this);
            getSensorManager()
                    .registerListener(sensorListener,
                            getSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_GAME);
            return true;
        }

        return false;
    }

    public void stopListening() {
        getSensorManager().unregisterListener(sensorListener);
    }

    public SensorManager getSensorManager() {
        return (SensorManager) HostHolder.getHost().getContext().getSystemService(Context.SENSOR_SERVICE);
    }
}
