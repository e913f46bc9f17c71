/* Stand-in for the WeChat SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.wechat;

import com.rendario.galabasesdk.stubs.StandInPayManager;

public class GalaWeChatManager extends StandInPayManager {
}
