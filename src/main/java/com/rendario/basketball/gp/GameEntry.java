/*
 * Main game activity that wires payment into the base game activity. It registers PayFunction with
 * the base SDK when the lifecycle observer sets up SDK functions, turns push off, and passes every
 * activity result to PayFunction so the payment page's outcome reaches the game.
 */
package com.rendario.basketball.gp;

import android.content.Intent;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.sdkbase.CommonGameLifecycleObserver;
import com.rendario.sdkbase.GameActivity;

public class GameEntry extends GameActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base handling runs first; PayFunction then acts only on request code 9999 and ignores
        // every other code.
        super.onActivityResult(requestCode, resultCode, data);
        //支付回调
        PayFunction.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected GameActivityLifecycleObserver getGameActivityLifecycleObserver() {
        return new CommonGameLifecycleObserver() {
            @Override
            protected void initBaseSDKFunctions() {
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance().putAndCoverGalaBaseSdkFunction2Map(
                        "gala_base_sdk_pay", new PayFunction()
                );
                //注意:所有的初始化都可以写在这个方法中
            }

            @Override
            protected boolean enablePush() {
                return false;
            }
        };
    }
}
