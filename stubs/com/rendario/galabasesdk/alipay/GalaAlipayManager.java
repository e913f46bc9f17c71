/* Stand-in for the Alipay SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.alipay;

import com.rendario.galabasesdk.stubs.StandInPayManager;

public class GalaAlipayManager extends StandInPayManager {
}
