/*
 * Shows a dialog that explains one permission group, then asks the system for it from an activity
 * or a fragment. The group and texts come from the TJDPermissionInfo set on the base service, and
 * the result callback must be set before the request starts. "Agree" sends the system request with
 * REQUEST_CODE_PERMISSION, and the screen's onRequestPermissionsResult gets the answer. "Disagree"
 * reports onDisagree and never asks the system.
 */
package libs.tjd_module_base.permission.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * One permission group at a time. A dialog with the info's title and message explains why the
 * permission is needed; "agree" starts the system request, "disagree" ends with onDisagree.
 */
public class TJDSinglePermissionImpl extends TJDBasePermissionService {

    /**
     * Kept so a new request can close a dialog that is still open, which keeps at most one
     * explaining dialog on screen.
     */
    private AlertDialog dialog;

    public void setPermissionInfo(TJDPermissionInfo permissionInfo) {
        setTjdPermissionInfo(permissionInfo);
    }

    /**
     * Does nothing until an info has been set, so call it after setPermissionInfo.
     */
    public void setMustGetPermission(boolean mustGetPermission) {
        if (getTjdPermissionInfo() != null) {
            getTjdPermissionInfo().setMustGetPermission(mustGetPermission);
        }
    }

    @Override
    public void requestPermission(final Activity activity) {
        final TJDPermissionInfo info = getTjdPermissionInfo();
        // With no info or no activity there is nothing to ask for, so no dialog appears and no
        // callback runs.
        if (info == null || activity == null) {
            return;
        }
        showExplainDialog(activity, info, new Runnable() {
            @Override
            public void run() {
                // The system's answer goes to the activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, info.getPermissionGroup(), REQUEST_CODE_PERMISSION);
            }
        });
    }

    @Override
    public void requestPermission(final Fragment fragment) {
        final TJDPermissionInfo info = getTjdPermissionInfo();
        // A fragment that is not attached has no activity to host the dialog.
        if (info == null || fragment == null || fragment.getActivity() == null) {
            return;
        }
        showExplainDialog(fragment.getActivity(), info, new Runnable() {
            @Override
            @SuppressWarnings("deprecation")
            public void run() {
                // Asking through the fragment sends the answer to the fragment's own
                // onRequestPermissionsResult, not to the activity's.
                fragment.requestPermissions(info.getPermissionGroup(), REQUEST_CODE_PERMISSION);
            }
        });
    }

    private void showExplainDialog(Context context, final TJDPermissionInfo info, final Runnable onAgree) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog cannot be cancelled, so the user must press a button. Empty button texts fall
        // back to the system's OK and Cancel strings.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(info.getMessage())
                .setPositiveButton(TextUtils.isEmpty(info.getAgreeText()) ? context.getString(android.R.string.ok) : info.getAgreeText(),
                        (d, which) -> onAgree.run())
                .setNegativeButton(TextUtils.isEmpty(info.getDisAgreeText()) ? context.getString(android.R.string.cancel) : info.getDisAgreeText(),
                        (d, which) -> {
                            // The callback is read when the button is pressed, so the one current
                            // at that moment gets onDisagree.
                            TJDPermissionResultCallback callback = getTjdPermissionResultCallback();
                            if (callback != null) {
                                callback.onDisagree(info);
                            }
                        });
        // The title is set only when it has text, so an empty title adds no blank title area.
        if (!TextUtils.isEmpty(info.getTitle())) {
            builder.setTitle(info.getTitle());
        }
        dialog = builder.create();
        dialog.show();
    }
}
