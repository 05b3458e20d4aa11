/*
 * Lets the permission rationale shown by MainActivity either go on with or drop the restore
 * request. proceed asks the system for the restore permissions under the restore request code,
 * which MainPermissions.onRequestPermissionsResult matches to show the backup list. cancel reports
 * the denial to the activity.
 */
package com.galneren.main;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

final class RestorePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale does not keep the activity alive. Once the activity
     * is collected, proceed and cancel both do nothing.
     */
    private final WeakReference<MainActivity> activityRef;

    public RestorePermissionRequest(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "target");
        this.activityRef = new WeakReference<>(mainActivity);
    }

    @Override
    public void proceed() {
        MainActivity mainActivity = this.activityRef.get();
        if (mainActivity != null) {
            Intrinsics.checkNotNullExpressionValue(mainActivity, "weakTarget.get() ?: return");
            ActivityCompat.requestPermissions(mainActivity, MainPermissions.getRestorePermissions(), MainPermissions.getRestoreRequestCode());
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
