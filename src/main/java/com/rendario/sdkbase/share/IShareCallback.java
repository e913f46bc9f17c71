/*
 * Callbacks a share implementation calls when a share succeeds or is cancelled.
 */
package com.rendario.sdkbase.share;

public interface IShareCallback {
	public void shareSuccess();

	public void shareCancel();
}
