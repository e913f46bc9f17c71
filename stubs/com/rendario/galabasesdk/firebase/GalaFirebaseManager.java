/* Stand-in for the Firebase SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.firebase;

import com.rendario.galabasesdk.stubs.StandInTraceManager;

public class GalaFirebaseManager extends StandInTraceManager {
}
