/*
 * Returns the RecallInviterParams string from the Recall shared preferences, or an empty string
 * when it was never stored or was cleared by DeleteRecallInviterParamsFunction.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;
import android.content.SharedPreferences;

public class GetRecallInviterParamsFunction implements IFunction {
    @Override
    public Object call(String data, Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Recall", 0);
        String recallInviterParams = sharedPreferences.getString("RecallInviterParams", "");
        if (recallInviterParams.equals("")) {
            return "";
        } else {
            return sharedPreferences.getString("RecallInviterParams", "");
        }
    }
}
