/*
 * Requests Android runtime permissions and reports the outcome through a single stored callback.
 * requestPermissions saves the callback and request code, then asks only for the permissions not
 * yet granted. The hosting Activity must forward its onRequestPermissionsResult here, so the saved
 * code can be matched and the callback told whether every result was a grant. hasPermissions
 * checks state without prompting. showPermissionDialog offers either running app startup or
 * opening the app's settings page. Because the callback and code are overwritten on each request,
 * only the latest request is answered.
 */
package com.dz.module.common.helper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dz.module.base.app.BaseApp;
import com.dz.module.common.activity.AppInitializer;
import com.dz.module.common.ui.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static PermissionManager instance;
    private com.dz.module.common.helper.PermissionManager.PermissionCallback callback;
    private int requestCode;

    private PermissionManager() {
    }

    public static com.dz.module.common.helper.PermissionManager getInstance() {
        if (instance == null) {
            instance = new com.dz.module.common.helper.PermissionManager();
        }
        return instance;
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Returns a new array on each call, so callers may change it freely.
     */
    public static String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(Activity activity, int requestCode, String[] permissions, com.dz.module.common.helper.PermissionManager.PermissionCallback callback) {
        this.callback = callback;
        this.requestCode = requestCode;
        // When every permission is already granted, no system request is made, so neither
        // onRequestPermissionsResult nor the callback runs for this call.
        List<String> ungrantedList = findUngranted(activity, permissions);
        if (ungrantedList.size() > 0) {
            activity.requestPermissions(ungrantedList.toArray(new String[ungrantedList.size()]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        // Results carrying another request code are ignored.
        if (requestCode != this.requestCode) {
            return;
        }
        if (callback != null) {
            if (allGranted(grantResults)) {
                callback.onPermissionGranted();
            } else {
                callback.onPermissionDenied();
            }
        }
    }

    public void showPermissionDialog(final Context context) {
        DialogHelper.showCommonDialog("\u63d0\u793a\u4fe1\u606f", "\u9700\u8981\u5fc5\u8981\u7684\u6743\u9650\u4ee5\u4fdd\u8bc1\u60a8\u7684\u6b63\u5e38\u4f7f\u7528", "\u53d6\u6d88",
                new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View view) {
                        // Clicking this button creates a new AppInitializer and runs its init.
                        AppInitializer mAppInitializer = new AppInitializer();
                        mAppInitializer.init();
                    }
                }, "\u524d\u5f80\u6388\u6743",
                new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View view) {
                        openAppSettings(context);
                    }
                });
    }

    private static void openAppSettings(final Context context) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the details screen at this app, where the user can grant
        // permissions by hand.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * 是否所有都授权了
     *
     * @param grantResults
     * @return
     */
    private static boolean allGranted(int[] grantResults) {
        // The system can deliver an empty result array when the request is interrupted; that
        // counts as not granted rather than as vacuously all granted.
        if (grantResults.length <= 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据返回授权情况返回未授权权限
     *
     * @param context
     * @param permissions
     * @return
     */
    private List<String> findUngranted(Context context, String... permissions) {
        List<String> ungrantedList = new ArrayList<String>();
        for (String permission : permissions) {
            // Only PERMISSION_DENIED entries are collected; with empty input the list is empty and
            // no request follows.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                ungrantedList.add(permission);
            }
        }
        return ungrantedList;
    }

    public boolean hasPermissions(String... permissions) {
        // Above API 28, READ_EXTERNAL_STORAGE is treated as granted; every other permission is checked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            for (String permission : permissions) {
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    continue;
                }
                // Uses the application context, so this check needs no Activity.
                if (ContextCompat.checkSelfPermission(BaseApp.getInstance(),
                        permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        } else {
            // For API 23 to 28 every permission is checked. Below 23 runtime permissions do not
            // exist, so the method reports true. An empty argument list also yields true.
            if (isMarshmallowOrAbove()) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(BaseApp.getInstance(),
                            permission) == PackageManager.PERMISSION_DENIED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
