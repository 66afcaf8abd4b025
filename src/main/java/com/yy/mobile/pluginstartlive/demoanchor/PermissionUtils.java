package com.yy.mobile.pluginstartlive.demoanchor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionUtils {

    public interface RationaleDialog {
        void show(String title, String message, String positiveLabel, View.OnClickListener clickListener);
    }

    /**
     * Runs in two rounds. If any missing permission still needs a rationale, only the dialog is
     * shown, and its button calls this method again with no dialog, the explained permissions
     * counting as never requested. Otherwise permissions never requested before are requested
     * with code 0.
     */
    public static void askForPermissions(final Activity activity, RationaleDialog dialog, final String[] permissions) {
        final String[] missingPermissions = checkMissingPermissions(activity, permissions);
        List<String> freshOnes = new ArrayList<>();
        List<String> rationaleOnes = new ArrayList<>();
        for (String p: missingPermissions) {
            // The static sets persist for the whole process, so each permission is explained at
            // most once per process, and requested once before and once after that.
            if (!requestedPermissions.contains(p)) {
                freshOnes.add(p);
            }
            if (!rationaledPermissions.contains(p) && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                rationaleOnes.add(p);
            }
        }
        // With a null dialog the rationale branch is skipped, which keeps the retry from the
        // dialog button from showing it again.
        if (dialog != null && rationaleOnes.size() > 0) {
            String rationaleNames = "";
            for (String p: rationaleOnes) {
                // A permission with no PackageManager entry gets a label of null, which appears as
                // the text "null".
                rationaleNames += getPermissionLabel(p, activity.getPackageManager()) + "\n";
            }
            // Recorded before the dialog shows, so dismissing it still counts as explained.
            rationaledPermissions.addAll(rationaleOnes);
            dialog.show("需要下述权限", rationaleNames, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestedPermissions.removeAll(rationaleOnes);
                    askForPermissions(activity, null, permissions);
                }
            });
        }
        else if (freshOnes.size() > 0) {
            requestedPermissions.addAll(freshOnes);
            ActivityCompat.requestPermissions(activity, freshOnes.toArray(new String[0]), 0);
        }
    }

    /**
     * Returns an empty array when every permission is already granted, and keeps the input order.
     */
    public static String[] checkMissingPermissions(Context context, String[] neededPermissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : neededPermissions) {
            if (!hasPermission(context, permission)) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions.toArray(new String[0]);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String getPermissionLabel(String permission, PackageManager packageManager) {
        PermissionInfo permissionInfo;
        try {
            permissionInfo = packageManager.getPermissionInfo(permission, 0);
            return permissionInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Set<String> requestedPermissions = new HashSet<>();
    private static Set<String> rationaledPermissions = new HashSet<>();

}
