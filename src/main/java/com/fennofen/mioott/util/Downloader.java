/*
 * Fetches a URL into a file below FileUtil's base directory and reports the outcome. An existing
 * file is replaced when forceUpdate is set, or else answered with "exist". A failed fetch returns
 * null, and a successful one returns the file's absolute path.
 */
package com.fennofen.mioott.util;

import java.io.File;
import java.net.URL;

public class Downloader {
    private URL url = null;
    FileUtil fileUtil = new FileUtil();

    public long getSize(String filePath) {
        return fileUtil.getSize(filePath);
    }

    public String getBaseDir() {
        return fileUtil.getBaseDir();
    }

    public String download(String downloadUrl, String targetDir, String targetFileName, boolean forceUpdate) {
        if (fileUtil.exists2(targetDir + targetFileName)) {
            if (forceUpdate)
                fileUtil.deleteByName(targetDir + targetFileName);
            else
                return "exist";
        }
        File f = fileUtil.downloadToFile(downloadUrl, targetDir, targetFileName);
        if (f == null) {
            return null;
        } else {
            return f.getAbsolutePath();
        }
    }
}
