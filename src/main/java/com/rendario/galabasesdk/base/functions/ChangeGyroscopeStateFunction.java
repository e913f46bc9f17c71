/*
 * gala_base_change_gyroscope: "true" starts sending the gyroscope's rotation rates to the game as
 * gala_base_gyroscope_change {"x", "y", "z"} (rad/s), anything else stops it. Answers "false" when
 * the device has no gyroscope.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeGyroscopeStateFunction implements GalaSdkIFunction, SensorEventListener {
    /**
     * The field is reassigned on every call, but this same object is always the registered
     * listener.
     */
    private SensorManager sensorManager;

    @Override
    public Object call(String data, Activity activity) {
        sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // The listener is removed before the null check and before the "true" test, so repeated
        // "true" calls never register twice, and any other value stops the updates.
        sensorManager.unregisterListener(this);
        if (gyroscope == null) {
            return "false";
        }
        // Only the exact text "true" starts the updates; "TRUE" or null stops them.
        if ("true".equals(data)) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
        // "true" only means the device has a gyroscope, whether updates were started or stopped.
        return "true";
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // org.json rejects NaN or infinite values with JSONException, and such a reading is
            // dropped.
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_gyroscope_change", new JSONObject()
                    .put("x", event.values[0]).put("y", event.values[1]).put("z", event.values[2]).toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Accuracy changes are not reported to the game.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
