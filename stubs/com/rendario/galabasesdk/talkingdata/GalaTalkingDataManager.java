/* Stand-in for the TalkingData SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.talkingdata;

import com.rendario.galabasesdk.stubs.StandInTraceManager;

public class GalaTalkingDataManager extends StandInTraceManager {
}
