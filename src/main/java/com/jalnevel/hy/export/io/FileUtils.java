/*
 * Writes text to files, first creating any missing parent directories. getParentPath cuts a path
 * at its last File.separator, createParentDirs builds that directory with mkdirs, and writeText
 * calls both before opening a FileWriter; writeFile is writeText in overwrite mode.
 */
package com.jalnevel.hy.export.io;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    
    /**
     * 将文件父目录全部创建好
     * 
     * @param fileName 文件全路径。
     */
    public static boolean createParentDirs(String fileName) {
        // For example "/a/b/c.txt" gives "/a/b"; a bare name with no separator gives "" and this
        // returns false.
        String parentPath = getParentPath(fileName);
        if (StringUtils.isBlank(parentPath)) {
           return false;
        }
        
        File parentDir = new File(parentPath);
        if (parentDir.exists() && parentDir.isDirectory()) {
            return true;
        } else {
            return parentDir.mkdirs();
        }
    }

    /**
     * 获取父目录。
     */
    public static String getParentPath(String fileName) {
        // Blank input is returned unchanged.
        if (!StringUtils.isBlank(fileName)) {
            int pos = fileName.lastIndexOf(File.separator);
            if (pos == -1) {
                fileName = "";
            } else {
                fileName = fileName.substring(0, pos);
            }
        }
        return fileName;
    }

    public static boolean writeText(String fileName, String value,
            boolean append) {
        // A blank value writes nothing, so no file is created or truncated.
        if (StringUtils.isBlank(value)) {
            return false;
        }

        FileWriter out = null;
        try {
            // The result is not checked; if the directories are still missing, FileWriter throws
            // and the IOException is rethrown wrapped in a RuntimeException.
            createParentDirs(fileName);
            out = new FileWriter(fileName, append);
            out.write(value);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            IoUtils.close(out);
        }
        return true;
    }
    
    public static boolean writeFile(String fileName, String value) {
        return writeText(fileName,value,false);
    }

}
