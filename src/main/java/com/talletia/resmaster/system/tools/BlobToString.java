/*
 * Turns a JDBC Blob's bytes into upper-case hex text, with empty text for null.
 */
package com.talletia.resmaster.system.tools;

import java.sql.Blob;
import java.sql.SQLException;

/**
 * 将 Blob 内容转为十六进制字符串, 每字节两位大写十六进制.
 */
public class BlobToString {

    /**
     * @param blob Blob, 为 null 时返回空串
     * @return 十六进制字符串
     * @throws SQLException
     */
    public String ToHexString(Blob blob) throws SQLException {
        if (blob == null) {
            return "";
        }
        // Blob positions start at 1, and the int cast means the whole content is read into one
        // array.
        byte[] bytes = blob.getBytes(1, (int) blob.length());
        StringBuffer hex = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first. For byte -1, (-1 >> 4) & 0xF = 15, which gives 'F', so
            // the mask removes the sign extension.
            hex.append(Character.toUpperCase(Character.forDigit((bytes[i] >> 4) & 0xF, 16)));
            hex.append(Character.toUpperCase(Character.forDigit(bytes[i] & 0xF, 16)));
        }
        return hex.toString();
    }
}
