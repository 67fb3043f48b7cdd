package com.mc.calendar.beginspring.util;

import java.io.File;

public class FileUtil {

    /**
     * 确保文件所在目录存在
     */
    public static void prepareFile(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
