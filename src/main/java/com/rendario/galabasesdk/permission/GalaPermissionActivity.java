/*
 * Shows the flow that GalaPermissionManager chose by the "mode" extra: the user agreement and
 * privacy policy, the permissions the manifest asks for, or one permission. It saves what was
 * granted, tells the manager's listener and closes. Refusing the agreement reports
 * FINISH_APPLICATION. Mode 999 asks nothing and ends the flow.
 */
package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads the mode and shows the policy dialog, shows the reason dialog, or asks for
 * permissions directly. Every path ends in finishWith, which clears the manager, finishes this
 * activity and then reports one result code to the listener. The agreement and permission steps
 * are saved as "true" strings in SharedPreferenceManager.
 */
public class GalaPermissionActivity extends Activity {
    /**
     * Passed with every system permission prompt; the same value is used when requestPermissions
     * skips the prompt.
     */
    private static final int REQUEST_CODE = 0x6a1a;
    /**
     * Read once in onCreate, then read again in the agree callback and the permission result to
     * choose how the flow ends.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, the policy-only flow runs.
        mode = getIntent().getIntExtra("mode", GalaPermissionManager.MODE_ONLY_POLICY);
        switch (mode) {
            // Both modes show the same dialog; they differ only in what happens after the user
            // agrees.
            case GalaPermissionManager.MODE_ALL:
            case GalaPermissionManager.MODE_ONLY_POLICY:
                showPolicy();
                break;
            case GalaPermissionManager.MODE_REQUEST_MANIFEST_PERMISSION_WITH_REASON:
                showReason();
                break;
            case GalaPermissionManager.MODE_ONLY_REQUEST_MANIFEST_PERMISSION:
                requestPermissions(manifestPermissions());
                break;
            case GalaPermissionManager.MODE_EASY_REQUEST_PERMISSION:
                requestPermissions(new String[]{getIntent().getStringExtra("permission")});
                break;
            // Any other value ends the flow at once without showing anything.
            default:
                finishWith(GalaPermissionManager.PROCESS_END);
                break;
        }
    }

    private String text(String key) {
        return GalaPermissionManager.getInstance().getTextByKey(this, key);
    }

    private void showPolicy() {
        TextView message = new TextView(this);
        // 16 dp converted to pixels: at a density of 2.0 this gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        // The policy text is followed by two links; LinkMovementMethod below makes them tappable
        // inside the dialog.
        message.setText(Html.fromHtml(text("gala_base_permission_policy_content")
                + "<br><a href=\"" + getIntent().getStringExtra("userAgreementUrl") + "\">" + text("gala_base_permission_user_agreement") + "</a>"
                + "<br><a href=\"" + getIntent().getStringExtra("privacyPolicyUrl") + "\">" + text("gala_base_permission_privacy_policy") + "</a>",
                Html.FROM_HTML_MODE_LEGACY));
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog cannot be cancelled, so neither back nor a tap outside can dismiss it without
        // a choice.
        new AlertDialog.Builder(this)
                .setTitle(text("gala_base_permission_policy_title"))
                .setView(message)
                .setCancelable(false)
                .setPositiveButton(text("gala_base_permission_agree"), (dialog, which) -> {
                    // The agreement is saved first. In MODE_ALL the permission flag is saved
                    // later, in onRequestPermissionsResult; in policy-only mode it is saved right
                    // here.
                    SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_USER_AGREEMENT_GRANTED, "true", this);
                    if (mode == GalaPermissionManager.MODE_ALL) {
                        requestPermissions(manifestPermissions());
                    } else {
                        SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_PERMISSION_GRANTED, "true", this);
                        finishWith(GalaPermissionManager.PROCESS_END);
                    }
                })
                .setNegativeButton(text("gala_base_permission_refuse"),
                        (dialog, which) -> finishWith(GalaPermissionManager.FINISH_APPLICATION))
                .show();
    }

    private void showReason() {
        new AlertDialog.Builder(this)
                .setTitle(text("gala_base_permission_reason_title"))
                .setMessage(text("gala_base_permission_reason_content"))
                .setCancelable(false)
                .setPositiveButton(text("gala_base_permission_agree"), (dialog, which) -> requestPermissions(manifestPermissions()))
                .show();
    }

    /** The dangerous permissions the manifest asks for that are not granted yet. */
    private String[] manifestPermissions() {
        List<String> result = new ArrayList<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    try {
                        // Only dangerous permissions that are not granted yet are kept, so normal
                        // or already granted ones never cause a prompt. A name the system does not
                        // know is skipped.
                        int level = getPackageManager().getPermissionInfo(permission, 0).getProtection();
                        if (level == android.content.pm.PermissionInfo.PROTECTION_DANGEROUS
                                && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            result.add(permission);
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result.toArray(new String[0]);
    }

    private void requestPermissions(String[] permissions) {
        // With nothing to ask, the result handler is called directly with empty arrays, so the
        // flow ends the same way it would after a prompt.
        if (permissions.length == 0) {
            onRequestPermissionsResult(REQUEST_CODE, permissions, new int[0]);
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mode == GalaPermissionManager.MODE_EASY_REQUEST_PERMISSION) {
            // Only the first result counts, and an empty result array counts as not granted.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            finishWith(granted ? GalaPermissionManager.PERMISSION_GRANTED : GalaPermissionManager.PERMISSION_NOT_GRANTED);
            return;
        }
        // The manifest flow counts as done once asked, whatever the user chose.
        SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_PERMISSION_GRANTED, "true", this);
        finishWith(GalaPermissionManager.PROCESS_END);
    }

    private void finishWith(int result) {
        GalaPermissionManager manager = GalaPermissionManager.getInstance();
        // The listener is taken before manager.clear() runs, so the result reaches the listener
        // that was set when the flow began. It is called only after clear() and finish().
        GalaPermissionListener listener = manager.mCheckPermissionListener;
        manager.clear();
        finish();
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
