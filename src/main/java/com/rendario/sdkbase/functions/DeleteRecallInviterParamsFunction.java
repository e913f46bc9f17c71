/*
 * Clears every entry in the Recall shared preferences, including the RecallInviterParams value
 * read by GetRecallInviterParamsFunction, and returns an empty string.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;
import android.content.SharedPreferences;

public class DeleteRecallInviterParamsFunction implements IFunction {
    @Override
    public Object call(String data, Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Recall", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();
        return "";
    }
}
