/*
 * Hashes text with the JDK's MessageDigest into a fixed-width digest string.
 */
package com.talletia.resmaster.system.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要. getMD5ofStr gives the 32-digit upper-case hex MD5 of the UTF-8 bytes
 * (Role compares it with UOS_STAFF.project_password); null gives null.
 */
public class MD5
{
	public String getMD5ofStr(String str)
	{
		if (str == null) return null;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// The 0xff mask maps each byte into 0–255 so %02X always prints two digits. Byte
				// -1 gives FF and byte 10 gives 0A, so 16 bytes give 32 characters.
				hex.append(String.format("%02X", digest[i] & 0xff));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this unchecked wrapper should not be
			// reached.
			throw new IllegalStateException(e.getMessage());
		}
	}
}
