// Stand-in for MobTech's tools library (com.mob.tools, shipped with ShareSDK), which is not
// served: the file helper. deleteFile deletes the file at the path, if there is one.
package com.mob.tools.utils;

import java.io.File;

public class FileUtils {
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
