/*
 * A Context wrapper that places SQLite databases at a path given by the caller, but only while
 * external storage is mounted. getDatabasePath treats the database name as a full file path,
 * creates a missing parent directory and an empty file, and returns null if storage is not mounted
 * or the file cannot be created. Both openOrCreateDatabase overloads open whatever file
 * getDatabasePath returns.
 */
package com.jalnevel.sale.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class SdCardContextWrapper extends ContextWrapper {

    public SdCardContextWrapper(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        String dbDir;
        File dbFile = null;
        boolean isFileCreateSuccess = false;//判断文件是否创建成功的变量

        // 判断SD卡是否挂载
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
            // When external storage is not mounted, null is returned instead of a file.
            return null;
        } else {//existed

            // The name is used as a path, so for a value like dir/app.db the parent here is dir.
            dbDir = new File(name).getParent();//获取数据库文件的目录

            File dir = new File(dbDir);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, and its result is not checked.
                dir.mkdir();//创建目录
            }

            dbFile = new File(name);

            if (!dbFile.exists()) {
                try {
                    isFileCreateSuccess = dbFile.createNewFile();// 创建数据库文件
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                // A file that already exists counts as success and is returned unchanged.
                isFileCreateSuccess = true;
            }

            if (isFileCreateSuccess)
                return dbFile;
            else
                return null;
        }

    }

    // 打开getDatabasePath返回的数据库文件
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode and factory arguments are ignored here, and the other overload also drops the
        // error handler. Both open the file with no cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    // 打开getDatabasePath返回的数据库文件
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
