/* Stand-in for the ShanYan SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.shanyan;

public class GalaShanYanManager {
}
