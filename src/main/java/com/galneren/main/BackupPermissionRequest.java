/*
 * Lets the permission rationale shown by MainActivity either go on with or drop the backup
 * request. proceed asks the system for the backup permissions under the backup request code, which
 * MainPermissions.onRequestPermissionsResult matches to run the backup. cancel reports the denial
 * to the activity.
 */
package com.galneren.main;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

final class BackupPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale does not keep the activity alive. Once the activity
     * is collected, proceed and cancel both do nothing.
     */
    private final WeakReference<MainActivity> activityRef;

    public BackupPermissionRequest(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "target");
        this.activityRef = new WeakReference<>(mainActivity);
    }

    @Override
    public void proceed() {
        MainActivity mainActivity = this.activityRef.get();
        if (mainActivity != null) {
            Intrinsics.checkNotNullExpressionValue(mainActivity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions(mainActivity, MainPermissions.getBackupPermissions(), MainPermissions.getBackupRequestCode());
        }
    }

    @Override
    public void cancel() {
        MainActivity mainActivity = this.activityRef.get();
        if (mainActivity != null) {
            Intrinsics.checkNotNullExpressionValue(mainActivity, "weakTarget.get() ?: return");
            mainActivity.onPermissionDenied();
        }
    }
}
