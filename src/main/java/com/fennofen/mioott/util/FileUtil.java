/*
 * Handles the files of offline downloads on external storage. Instance methods take paths relative
 * to baseDir, which each new FileUtil creates if it is missing. The static helpers take full paths
 * or File objects. Together they fetch a URL into a file, create, check, delete and measure files
 * and folders, and format byte counts and free space as short text.
 */
package com.fennofen.mioott.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {

    /**
     * Relative paths given to getDir, createFile, deleteByName, getSize and exists2 are appended
     * as they are. Callers therefore pass "video/<id>/" with a trailing slash.
     */
    private String baseDir = Environment.getExternalStorageDirectory() + "/OTTDownload/video/";

    public FileUtil() {

        File baseDirFile = new File(baseDir);
        if (!baseDirFile.exists()) {
            baseDirFile.mkdirs();
        }
    }

    /**
     * Takes the length from available() on a freshly opened stream. A missing file logs an error
     * and counts as 0.
     */
    private static long getFileLength(File file) throws IOException {

        long length = 0;

        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            length = fis.available();
            fis.close();
        } else {
            Log.e("FileUtil", "文件不存在!");
        }

        return length;
    }

    public static String getAvailableSpace() {

        File path = Environment.getExternalStorageDirectory(); // 获取存储卡目录的工作路径
        StatFs stat = new StatFs(path.getPath()); // 开启文件状态读取
        long blockSize = stat.getBlockSize(); // SD卡中Block大小
        long totalBlocks = stat.getBlockCount(); // SD卡中总Block数量
        long availableBlocks = stat.getAvailableBlocks(); // 获取可使用的Block数量

        // Free space is available blocks times block size. For example, 1000 blocks of 4096 bytes
        // gives 4096000 bytes, shown as "3MB".
        return formatSize(availableBlocks * blockSize);
    }

    /**
     * Sizes under 1024 print as bytes, and KB and MB use integer division, so 1536 gives "1KB".
     * From 1 GiB on, the value is divided to two decimals rounded half up, so 1610612736 gives
     * "1.50GB". From 1 TiB on, the same is done in TB.
     */
    public static String formatSize(long size) {

        if (size >= 0 && size < 1024) {
            return size + "B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            return size / 1024 + "KB";
        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            return size / (1024 * 1024) + "MB";
        } else if (size >= 1024 * 1024 * 1024 && size < 1024 * 1024 * 1024
                * (long) 1024) {
            BigDecimal gb = new BigDecimal(Double.valueOf(size + "").toString());
            BigDecimal one024 = new BigDecimal(Double.valueOf(
                    (1024 * 1024 * 1024) + "").toString());
            return gb.divide(one024, 2, RoundingMode.HALF_UP).toString() + "GB";
        } else {
            BigDecimal gb = new BigDecimal(Double.valueOf(size + "").toString());
            BigDecimal one024 = new BigDecimal(Double.valueOf(
                    (1024L * 1024 * 1024 * 1024) + "").toString());
            return gb.divide(one024, 2, RoundingMode.HALF_UP).toString() + "TB";
        }
    }

    /**
     * Works on a full path, depth first, deleting each child of a listable directory recursively.
     * The path itself goes only when deleteItseft is set and it is a file or a now-empty
     * directory. With deleteItseft false, the directory is emptied but kept. A child that cannot
     * be deleted keeps its parent, and an empty path does nothing.
     */
    public static void deleteFile(String path, boolean deleteItseft) {

        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (isListable(f) && f.isDirectory()) {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteItseft && (!f.isDirectory() || (isListable(f) && f.listFiles().length == 0))) {
                f.delete();
            }
        }
    }

    private static long getDirSize(File dir) throws IOException {

        long size = 0;
        File[] files = dir.listFiles();

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size = size + getDirSize(files[i]);
            } else {
                size = size + getFileLength(files[i]);
            }
        }

        return size;
    }

    /**
     * listFiles gives null for non-directories and for unreadable directories. So this is true
     * only for a directory that can be listed.
     */
    private static boolean isListable(File f) {

        return f != null && f.listFiles() != null;
    }

    public File getDir(String dir) {

        File file = new File(baseDir + dir);
        file.mkdirs();
        return file;
    }

    public File downloadToFile(String downloadUrl, String targetDir, String targetFileName) {

        InputStream is = null;
        FileOutputStream fos = null;
        File f = null;
        try {
            getDir(targetDir);
            // The FileOutputStream below truncates any existing file, so an old file is
            // overwritten from the start.
            f = createFile(targetDir + targetFileName);
            URL url = new URL(downloadUrl);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            is = urlConn.getInputStream();
            fos = new FileOutputStream(f);
            byte[] b = new byte[256];
            int read = 0;
            // getInputStream has already connected, so this call has no further effect. The status
            // check then decides whether the body is copied.
            urlConn.connect();
            if (urlConn.getResponseCode() < 400) {
                // Copies the body in 256-byte chunks until read reports the end. The streams are
                // also closed again in finally.
                while (is != null && (read = is.read(b)) > 0) {
                    fos.write(b, 0, read);
                }
                urlConn.disconnect();
                fos.close();
                is.close();
            } else {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // getInputStream throws on a status of 400 or above: the fetch fails with null, and the
            // empty file goes, so a later run fetches it again instead of finding it "exist".
            if (f != null) {
                f.delete();
            }
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return f;
    }

    /**
     * The result of createNewFile is ignored, so the same File comes back whether it was just made
     * or already existed. A missing parent folder makes it throw IOException.
     */
    public File createFile(String fileName) throws IOException {

        File file = new File(baseDir + fileName);
        file.createNewFile();
        return file;
    }

    public String getBaseDir() {

        return baseDir;
    }

    public boolean deleteByName(String name) {

        File file = new File(baseDir + name);
        return file.delete();
    }

    /**
     * A directory is summed through getDirSize, recursing into subfolders, and a file goes through
     * getFileLength. Any exception is printed and leaves the size at 0.
     */
    public long getSize(String filePath) {

        File file = new File(baseDir + filePath);

        long size = 0;
        try {
            if (file.isDirectory()) {
                size = getDirSize(file);
            } else {
                size = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public boolean exists2(String path) {

        return new File(baseDir + path).exists();
    }
}
