/*
 * Converts between bytes and Base64 text held in char arrays.
 */
package com.talletia.resmaster.util.data;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编码/解码, 基于 java.util.Base64.
 */
public class Base64 {

    /**
     * 编码, 结果不换行.
     */
    public static char[] encode(byte[] data) {
        // Uses the standard alphabet with padding; for example, the bytes "Ma" give "TWE=".
        return java.util.Base64.getEncoder().encodeToString(data).toCharArray();
    }

    /**
     * 解码; 按 MIME 方式, 忽略换行等非 Base64 字符.
     */
    public static byte[] decode(char[] data) {
        // ISO-8859-1 turns each Base64 character into one byte, and the MIME decoder then skips
        // line breaks and other characters outside the alphabet.
        return java.util.Base64.getMimeDecoder().decode(new String(data).getBytes(StandardCharsets.ISO_8859_1));
    }
}
