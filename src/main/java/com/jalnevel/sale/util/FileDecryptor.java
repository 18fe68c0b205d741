/*
 * Reads the file at AppConstants.dbFile, whose content is hex text, decrypts it through DesCipher,
 * and writes the resulting bytes to AppConstants.dbBackupFile, replacing that file.
 */
package com.jalnevel.sale.util;

import android.app.Activity;

import com.jalnevel.sale.app.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

public class FileDecryptor {
    public static void decryptConfigFile(Activity ctx) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        DesCipher cipher = new DesCipher();
        String src = AppConstants.dbFile;
        String dst = AppConstants.dbBackupFile;
        //从原文件取出要解密的内容
        FileInputStream source = new FileInputStream(new File(src));
        // The buffer is sized by available() and filled by a single read.
        byte[] b = new byte[source.available()];
        //noinspection ResultOfMethodCallIgnored
        source.read(b);
        source.close();
        //直接解密
        b = cipher.decrypt(new String(b, "gb2312"));
        // 以下为写入到新文件路径和文件名
        FileOutputStream target = new FileOutputStream(new File(dst));
        target.write(b);
        target.close();
    }
}
