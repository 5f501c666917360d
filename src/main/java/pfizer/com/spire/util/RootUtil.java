package pfizer.com.spire.util;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: a build signed with test keys, or an su binary in one of
 * Android's system paths.
 */
public class RootUtil {

    private static final String[] SU_PATHS = {"/system/app/Superuser.apk", "/system/bin/su",
            "/system/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su"};

    public static boolean isDeviceRooted() {
        String buildTags = Build.TAGS;
        // Build.TAGS can be null. contains matches "test-keys" anywhere in the comma list, e.g.
        // "release-keys,test-keys".
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        // Only existence is checked, and the first path found ends the scan.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
