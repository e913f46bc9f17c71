/* Stand-in for the AppsFlyer SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.appsflyer;

import com.rendario.galabasesdk.stubs.StandInTraceManager;

public class GalaAppsFlyerManager extends StandInTraceManager {
}
