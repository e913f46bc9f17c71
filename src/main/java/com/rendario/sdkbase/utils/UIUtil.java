/*
 * Builds Android alert dialogs. getAlertDialog creates a dialog from a message and a title
 * resource but does not show it. showUpdateFailAlert shows a non-cancelable update-failure dialog
 * whose only button ends the app.
 */
package com.rendario.sdkbase.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;

import com.rendario.sdkbase.R;

public class UIUtil {
	
	public static AlertDialog getAlertDialog(Context pContext, String pMessageString, int pTitleResID, boolean pCancelable, int pDrawableResID) {
		return new AlertDialog.Builder(pContext)
	    			.setMessage(pMessageString)
	    			.setTitle(pTitleResID)
	    			.setCancelable(pCancelable)
	    			.setIcon(pDrawableResID)
	    			.create();
	}

	/**
	 * Defaults to a non-cancelable dialog with the system error icon.
	 */
	public static AlertDialog getAlertDialog(Context pContext, String pMessageString, int pTitleResID) {
		return getAlertDialog(pContext, pMessageString, pTitleResID, false, android.R.drawable.stat_notify_error);
	}
	
	public static boolean showUpdateFailAlert(Context pContext){  
        new AlertDialog.Builder(pContext)  
                .setTitle(pContext.getString(R.string.global_tip))  
                .setMessage(pContext.getString(R.string.show_update_fail_alert))  
                .setCancelable(false)  
                .setIcon(android.R.drawable.stat_notify_error)
                .setNegativeButton(pContext.getString(R.string.exit_game), new DialogInterface.OnClickListener()  
                {  
                    public void onClick(DialogInterface dialog, int which){
                    	// Killing the app's own process ends the app at once, without dismissing
                    	// the dialog first.
                    	Process.killProcess(Process.myPid());
                        return;  
                    }  
                })  
                .create()
                .show();  
        // Always returns true right after showing the dialog; it does not wait for the user.
        return true;  
    }
}
