/*
 * A ResourceBundle that reads its four keys from system properties on every lookup, so it sees
 * values set after it was loaded.
 */
package com.talletia.resmaster.alarm.dao.helper;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * 预警邮件配置资源包（ResUtilitys 读取）：host、user、passwd、from 取自程序设置
 * mail.smtp.host、mail.user、mail.passwd、mail.from（resmaster.properties，启动时发布为系统属性）
 */
public class resAlarmConfig extends ResourceBundle {

	private static final String[][] KEYS = { { "host", "mail.smtp.host" }, { "user", "mail.user" },
			{ "passwd", "mail.passwd" }, { "from", "mail.from" } };

	protected Object handleGetObject(String key) {
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i][0].equals(key)) {
				// An unset property gives an empty string, not a missing-resource error.
				return System.getProperty(KEYS[i][1], "");
			}
		}
		// Any other key returns null here, which getString turns into MissingResourceException
		// unless a parent bundle has the key.
		return null;
	}

	public Enumeration getKeys() {
		Vector keys = new Vector();
		for (int i = 0; i < KEYS.length; i++) {
			keys.add(KEYS[i][0]);
		}
		return keys.elements();
	}
}
