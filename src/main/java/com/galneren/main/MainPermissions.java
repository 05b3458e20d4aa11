/*
 * Puts MainActivity's backup and restore actions behind the two storage permissions. Each
 * *WithPermissionCheck method runs its action at once when every permission is held. Otherwise it
 * either shows a rationale carrying a Backup- or RestorePermissionRequest, or asks the system
 * directly. onRequestPermissionsResult then maps the request code back to the action or to
 * onPermissionDenied. The two codes must stay distinct, because they are the only thing that tells
 * a backup result from a restore result.
 */
package com.galneren.main;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class MainPermissions {
    /**
     * Codes 0 and 1 are what onRequestPermissionsResult branches on. The request objects read them
     * through the getters below, so a change here reaches them too.
     */
    private static final int BACKUP_REQUEST_CODE = 0;
    /**
     * The getters return this array itself rather than a copy, so a caller that writes into it
     * changes what every later check asks for.
     */
    private static final String[] BACKUP_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final int RESTORE_REQUEST_CODE = 1;
    private static final String[] RESTORE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static final String[] getRestorePermissions() {
        return RESTORE_PERMISSIONS;
    }

    public static final int getBackupRequestCode() {
        return BACKUP_REQUEST_CODE;
    }

    public static final int getRestoreRequestCode() {
        return RESTORE_REQUEST_CODE;
    }

    public static final String[] getBackupPermissions() {
        return BACKUP_PERMISSIONS;
    }

    /**
     * If both permissions are already granted, it goes straight to showBackupList. Otherwise, when
     * the platform says a rationale is due, the activity decides through a
     * RestorePermissionRequest whether to ask. If no rationale is due, it asks now with code 1.
     */
    public static final void restoreWithPermissionCheck(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "$this$restoreWithPermissionCheck");
        if (PermissionUtils.hasSelfPermissions(mainActivity, RESTORE_PERMISSIONS)) {
            mainActivity.showBackupList();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(mainActivity, RESTORE_PERMISSIONS)) {
            mainActivity.showPermissionRationale(new RestorePermissionRequest(mainActivity));
        } else {
            ActivityCompat.requestPermissions(mainActivity, RESTORE_PERMISSIONS, RESTORE_REQUEST_CODE);
        }
    }

    /**
     * Works the same way as the restore path, but runs backupFavorites and uses a
     * BackupPermissionRequest and code 0.
     */
    public static final void backupWithPermissionCheck(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "$this$backupWithPermissionCheck");
        if (PermissionUtils.hasSelfPermissions(mainActivity, BACKUP_PERMISSIONS)) {
            mainActivity.backupFavorites();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(mainActivity, BACKUP_PERMISSIONS)) {
            mainActivity.showPermissionRationale(new BackupPermissionRequest(mainActivity));
        } else {
            ActivityCompat.requestPermissions(mainActivity, BACKUP_PERMISSIONS, BACKUP_REQUEST_CODE);
        }
    }

    /**
     * A request code other than 0 or 1 is ignored. verifyPermissions counts the result as granted
     * only when grantResults is non-empty and every entry is granted. In both denial branches the
     * outcome is onPermissionDenied, whatever the rationale check returns.
     */
    public static final void onRequestPermissionsResult(MainActivity mainActivity, int requestCode, int[] grantResults) {
        Intrinsics.checkNotNullParameter(mainActivity, "$this$onRequestPermissionsResult");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        if (requestCode == RESTORE_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                mainActivity.showBackupList();
                return;
            }
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainActivity, RESTORE_PERMISSIONS)) {
                mainActivity.onPermissionDenied();
            } else {
                mainActivity.onPermissionDenied();
            }
        } else if (requestCode == BACKUP_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                mainActivity.backupFavorites();
                return;
            }
            if (PermissionUtils.shouldShowRequestPermissionRationale(mainActivity, BACKUP_PERMISSIONS)) {
                mainActivity.onPermissionDenied();
            } else {
                mainActivity.onPermissionDenied();
            }
        }
    }
}
