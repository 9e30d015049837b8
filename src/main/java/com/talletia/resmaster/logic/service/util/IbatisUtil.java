/*
 * Builds and caches one iBATIS SqlMapClient from an XML config resource on the classpath.
 * getMapClient builds it on the first call and returns the same instance afterwards. When the
 * build fails, it yields null and leaves the cache empty, so a later call tries again.
 */
package com.talletia.resmaster.logic.service.util;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: IbatisUtil
 * @Description: ibatis操作数据库需要的工具，里面包含了读取xml配置文件的相关操作
 */
public class IbatisUtil {
	
	final static String CONFIG_XML_PATH = "com/talletia/resmaster/logic/service/sql-map-config.xml";

	/**
	 * Cached client; null until a build succeeds.
	 */
	private static SqlMapClient sqlMapClient = null;

	public static SqlMapClient getMapClient() {
		if (sqlMapClient == null) {
			sqlMapClient = init();
		}
		return sqlMapClient;
	}

	private static SqlMapClient init() {
		Reader reader = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			System.out.println("read config file at:" + sdf.format(new java.util.Date()));
			reader = Resources.getResourceAsReader(IbatisUtil.class.getClassLoader(), CONFIG_XML_PATH);
			// Assigns the cached field directly as well as returning the client.
			sqlMapClient = SqlMapClientBuilder.buildSqlMapClient(reader);
			System.out.println("read complete at:" + sdf.format(new java.util.Date()));

			return sqlMapClient;
		} catch (Exception e) {
			System.out.println("FUCK EVERY BODY!");
			e.printStackTrace();
		} finally {
			// If closing the reader throws, this return replaces the one in the try, so init
			// yields null even after a successful build. getMapClient then stores that null, and
			// the next call rebuilds the client.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				System.out.println("Reader close exception!");
				return null;
			}
		}
		return null;
	}

}
