/*
 * Takes request text and the current Activity and returns a result object.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

public interface IFunction {
	public abstract Object call(String data, Activity activity);
}
