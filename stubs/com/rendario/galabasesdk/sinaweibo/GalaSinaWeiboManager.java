/* Stand-in for the SinaWeibo SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.sinaweibo;

public class GalaSinaWeiboManager {
}
