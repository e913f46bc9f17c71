/* Stand-in for the Adjust SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rendario.galabasesdk.stubs.StandInTraceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaAdjustManager extends StandInTraceManager {
    /** Tells the tracker when an activity comes to and leaves the front. */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // Only logs the activity here; the Adjust SDK itself learns of resumes and pauses
            // through Adjust.onResume() and Adjust.onPause(), which this stub never calls.
            GalaLogManager.LogI("GalaAdjustManager resumed " + activity.getLocalClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            GalaLogManager.LogI("GalaAdjustManager paused " + activity.getLocalClassName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
