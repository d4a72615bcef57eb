package cn.selnorex.presenter.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 创建目录（含上级目录）
     */
    public static boolean createDirectory(String path) {
        File directory = new File(path);
        return directory.isDirectory() || directory.mkdirs();
    }

    /**
     * 复制文件，目标已有时覆盖
     */
    public static boolean copyFile(String fromPath, String toPath) {
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "copyFile(" + fromPath + ", " + toPath + ") : " + e.getMessage());
            return false;
        }
    }

    /**
     * 重命名文件
     */
    public static boolean reName(File from, File to) {
        return from.exists() && from.renameTo(to);
    }
}
