/*
 * Builds picture file paths in the app's own external pictures directory or the shared one,
 * creating parent directories first so the file can be written; the file itself is not created.
 */
package com.mc.calendar.beginspring.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * 确保文件所在目录存在
     */
    public static void prepareFile(File file) {
        File dir = file.getParentFile();
        // Skips a bare name with no parent and a directory that already exists.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 拍照保存的文件（应用自己的图片目录）
     */
    public static File getSaveFile(Context context, String name) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        prepareFile(file);
        return file;
    }

    /**
     * 保存到相册的文件（公共图片目录）
     */
    public static File getSaveSdFile(Context context, String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        prepareFile(file);
        return file;
    }
}
