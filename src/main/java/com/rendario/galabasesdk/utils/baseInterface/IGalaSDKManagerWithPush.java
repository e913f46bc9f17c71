/*
 * A push vendor's manager: it registers the device and reports the token through
 * GalaPushUtil's PushCallBack.
 */
package com.rendario.galabasesdk.utils.baseInterface;

import android.content.Context;

public interface IGalaSDKManagerWithPush {
    void init(Context context, String pushData);
}
