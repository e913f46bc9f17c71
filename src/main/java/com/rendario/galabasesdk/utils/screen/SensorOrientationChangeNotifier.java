/*
 * Tells listeners when the device is turned to another orientation, read from the accelerometer.
 * The sensor is listened to only while there is a listener.
 */
package com.rendario.galabasesdk.utils.screen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance serves every caller. Listeners are kept in the order they were added, and
 * each is told of every change of orientation after the first reading.
 */
public class SensorOrientationChangeNotifier implements SensorEventListener {
    public interface Listener {
        void onOrientationChange(int screenOrientation);
    }

    private static final SensorOrientationChangeNotifier instance = new SensorOrientationChangeNotifier();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * -1 means no reading yet. The first event only records the starting pose and notifies nobody,
     * so listeners hear turns, not the pose the device started in.
     */
    private int orientation = -1;

    public static SensorOrientationChangeNotifier getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        // Null and duplicates are dropped, so a listener is called at most once per change.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // The accelerometer is registered only when the list goes from empty to one entry, at
        // SENSOR_DELAY_UI rate. That needs GalaContext.mainActivityContext to be set at that
        // moment.
        if (listeners.size() == 1) {
            SensorManager sensorManager = sensorManager();
            if (sensorManager != null) {
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    public void remove(Listener listener) {
        // The sensor is unregistered only when a removal empties the list; removing a listener
        // that is not in the list changes nothing. orientation keeps its last value, so after the
        // list empties and fills again, the first new reading is compared against it and can
        // notify at once.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            SensorManager sensorManager = sensorManager();
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        }
    }

    private SensorManager sensorManager() {
        Context context = GalaContext.mainActivityContext;
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int newOrientation;
        // The axis that carries more gravity decides. x=9.5, y=1.0 gives landscape; x=-9.5 gives
        // reverse landscape; x=1.0, y=9.5 gives portrait. A tie goes to the y branch, and z is not
        // read.
        if (Math.abs(x) > Math.abs(y)) {
            newOrientation = x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            newOrientation = y > 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        if (newOrientation != orientation) {
            boolean first = orientation == -1;
            orientation = newOrientation;
            if (!first) {
                // Iterating over a copy lets a listener add or remove listeners from inside its
                // callback without a ConcurrentModificationException.
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onOrientationChange(newOrientation);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
