/* Stand-in for the PayPal SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.paypal;

import com.rendario.galabasesdk.stubs.StandInPayManager;

public class GalaPaypalManager extends StandInPayManager {
}
