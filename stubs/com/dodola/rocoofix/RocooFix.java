// Stand-in for RocooFix, the hot-patch loader (not served). A patch is dex code for a device; it
// cannot be loaded into this host, so a patch found is only logged and not applied.
package com.dodola.rocoofix;

import android.content.Context;
import android.util.Log;

public class RocooFix {

    public static void init(Context context) {
    }

    public static void applyPatchRuntime(Context context, String patchPath) {
        Log.w("RocooFix", "patch not applied: " + patchPath);
    }
}
