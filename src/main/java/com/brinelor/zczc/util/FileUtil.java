package com.brinelor.zczc.util;

import java.io.File;

public class FileUtil {

    /** The file named name under dir; dir is made when absent. */
    public static File getFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }
}
