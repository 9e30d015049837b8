/*
 * Converts passwords between clear text and their stored Base64 form, and checks password
 * strength. encrypt only delegates to encodeBase64, so decrypt(encrypt(x)) gives back x for any
 * non-null x. testPasswd is independent of both and only counts character classes.
 */
package com.talletia.resmaster.system.login.business;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 口令处理.
 * encrypt/decrypt: the reversible form in which STAFF.password is stored and in which the client
 * sends the password at login (Role compares it with the stored value, and decrypts it for the
 * UOS checks). It is the Base64 text of the UTF-8 bytes: an encoding, not a protection.
 * encodeBase64: plain Base64 of the UTF-8 bytes (Role prefixes it with "{SHA}" for UOS_STAFF).
 * testPasswd: the strength rule of ChangePWD / RoleDAOOracle.changePwdPlus (function 6003);
 * the minimum length of 6 is checked by the callers.
 */
public class DealPWD
{
	public static String encrypt(String pwd)
	{
		// Same output as encodeBase64, including null for null: "abc" gives "YWJj", which decrypt
		// turns back into "abc".
		return encodeBase64(pwd);
	}

	/**
	 * Returns null for null or for a text that encrypt cannot have produced (not Base64), so that
	 * it matches no stored password.
	 */
	public static String decrypt(String pwd)
	{
		if (pwd == null) return null;
		try {
			// The basic decoder accepts only standard-alphabet Base64 with valid padding; anything
			// else throws IllegalArgumentException, which is caught below.
			return new String(Base64.getDecoder().decode(pwd), StandardCharsets.UTF_8);
		}
		catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static String encodeBase64(String str)
	{
		if (str == null) return null;
		return Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * True when the password holds at least three of: upper-case letters, lower-case letters,
	 * digits, other characters ("大写字母、小写字母、数字、字符的任意三种组合").
	 */
	public static boolean testPasswd(String pwd)
	{
		boolean upper = false, lower = false, digit = false, other = false;
		// A null pwd throws NullPointerException here; an empty string leaves all four flags false
		// and fails.
		for (int i = 0; i < pwd.length(); i++) {
			char c = pwd.charAt(i);
			// Only ASCII letters and digits count as those classes; any other char, such as a
			// Chinese character or a letter with an accent, counts as "other".
			if (c >= 'A' && c <= 'Z') upper = true;
			else if (c >= 'a' && c <= 'z') lower = true;
			else if (c >= '0' && c <= '9') digit = true;
			else other = true;
		}
		// "abc123" gives 2 kinds (lower, digit) and fails; "abc12!" adds "other" for 3 and passes.
		int kinds = (upper ? 1 : 0) + (lower ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
		return kinds >= 3;
	}
}
