package com.talletia.resmaster.connector.util;

/**
 * Base64 编码/解码 (java.util.Base64, 标准字母表, 无换行).
 * Static methods; EncodePassword calls them through an instance, which Java allows.
 */
public class Base64{

  public Base64() {

  }

  public static char[] encode(byte[] data){
    return java.util.Base64.getEncoder().encodeToString(data).toCharArray();
  }

  public static byte[] decode(char[] data){
    return java.util.Base64.getDecoder().decode(new String(data));
  }
}
