/*
 * Detects a shake from sensor readings and reports it through the owner's listener. A sample less
 * than 50 ms after the last processed one is dropped. Otherwise the change in x, y and z since
 * that sample becomes a speed, and a value of 1000 or more calls onResponse(null). The last sample
 * and its time live on ShakeDetector, so that state carries over between events.
 */
package com.tordator.duck.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class ShakeSensorListener implements SensorEventListener {
    final ShakeDetector owner;

    ShakeSensorListener(ShakeDetector owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = (currentTime - owner.lastUpdate);
        if (diffTime < 50) {
            return;
        }
        // The time and axes are stored before the threshold test, so each accepted sample is the
        // base for the next one whether it fired or not.
        owner.lastUpdate = currentTime;
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];

        float deltaX = x - owner.lastX;
        float deltaY = y - owner.lastY;
        float deltaZ = z - owner.lastZ;

        owner.lastX = x;
        owner.lastY = y;
        owner.lastZ = z;

        // Example: a change of (3, 4, 0) over 50 ms gives 5 / 50 * 10000 = 1000, which is just
        // enough to fire.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
        if (speed >= 1000) {

            owner.listener.onResponse(null);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
