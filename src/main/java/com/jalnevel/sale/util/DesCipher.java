/*
 * Decrypts hex-encoded text with DES in CBC mode with PKCS5 padding, using a key and IV fixed in
 * class constants. The constructor turns these into static fields, which decrypt then uses. Every
 * new instance rebuilds those fields for all instances.
 */
package com.jalnevel.sale.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
 // DES 密钥（8 字节）
 private final static byte[] keyBytes = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
   0x00, 0x00 };
 private final static byte[] ivBytes = new byte[] { 0x10, 0x12, 0x11, 0x3,
   0x08, 0x12, 0x01, 0x01 };//向量
 private final static String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7",
   "8", "9", "a", "b", "c", "d", "e", "f" };
 /**
  * Static, so every constructor call replaces these for all instances.
  */
 static AlgorithmParameterSpec iv = null;
 private static Key key = null;
 
 public DesCipher()  throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
  DESKeySpec keySpec = new DESKeySpec(keyBytes);
  iv = new IvParameterSpec(ivBytes);
  SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DES");
  key = keyfactory.generateSecret(keySpec);
 }
 
 public byte[] decrypt(String xmlString) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException{
  Cipher dcipher = null;
  dcipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
  dcipher.init(Cipher.DECRYPT_MODE, key, iv);
  // Two hex characters make one byte; an odd length drops the last character.
  byte[] dec = new byte[xmlString.length()/2];
  try {
	//将16进制的字符串转换成二进制数组
   for(int i=0;i<xmlString.length()/2;i++){
   String s1 = xmlString.substring(i*2, i*2+1);
   String s2 = xmlString.substring(i*2+1, i*2+2);
   s1 = s1.toUpperCase();
   s2 = s2.toUpperCase();
  int n1 = (int)s1.charAt(0);
   // After upper-casing, '0'-'9' (codes 48-57) lose 48 and 'A'-'F' (65-70) lose 55, so "1F" gives
   // 1*16+15 = 31.
   if(n1< 65){ n1=n1-48;}
   else{ n1=n1-55;}
    int n2 = (int)s2.charAt(0);
    if(n2<65){ n2=n2-48;}
   else{ n2=n2-55;}
   dec[i] = (byte) (n1*16+n2);
    }
   dec= dcipher.doFinal(dec);
  } catch (Exception e) {
      // 解析或解密失败时返回已转换的字节
  }
  return dec;
 }
 
}
