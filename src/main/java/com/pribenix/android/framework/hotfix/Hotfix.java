/*
 * Applies a runtime patch with the RocooFix library from one fixed file, patch.jar in the
 * app-private "hotfix" directory. init initializes RocooFix and then applies that file, and
 * applyPath does nothing when the file is absent.
 */
package com.pribenix.android.framework.hotfix;

import android.content.Context;

import com.dodola.rocoofix.RocooFix;
import com.pribenix.android.framework.utils.FileUtils;
import com.pribenix.android.framework.utils.LogUtils;

import java.io.File;

public class Hotfix {

    public static final String FOLDER = "hotfix";
    public static final String FILE_NAME = "patch.jar";

    private final static String TAG = Hotfix.class.getSimpleName();

    public static void init(Context context) {
        RocooFix.init(context);

        String path = getPath(context);
        applyPath(context, path);
    }

    public static String getPath(Context context) {
        return getFolder(context) + File.separator + FILE_NAME;
    }

    public static String getFolder(Context context) {
        // Context.getDir already creates the directory when it is missing, so mkdirs only acts if
        // it still doesn't exist.
        File folder = context.getDir(FOLDER, Context.MODE_PRIVATE);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath();
    }

    public static void applyPath(Context context, String path) {
        if (FileUtils.isFileExist(path)) {
            LogUtils.d(TAG, "hotfix file exist");
            RocooFix.applyPatchRuntime(context, path);
        }
    }

}
