/*
 * Maps logical DAO names to implementation classes through a properties resource on the classpath
 * and creates them by reflection; it also offers a rollback that tolerates a null connection.
 * getDAOInstance rereads the resource into the shared static map on every call, while holding the
 * class lock, then looks up the name and builds the object. main runs one lookup as a demo.
 */
package com.talletia.resmaster.logic.service.util;

import com.talletia.resmaster.logic.service.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class DatabaseUtil {
	/**
	 * Shared property map, replaced on each getDAOInstance call; the lock on that method keeps two
	 * lookups from swapping it while one is still using it.
	 */
	static Properties DAOMap=null;
	/**
	 * Classpath-relative path, resolved through the class loader so the resource is found inside
	 * the jar.
	 */
	static final String propLocateFile="com/talletia/resmaster/logic/service/DAOFactory.properties";
	static final Logger log=Logger.getLogger(com.talletia.resmaster.logic.service.util.DatabaseUtil.class);
    /**
     * A null connection is ignored, and a failed rollback is only printed, so callers get no
     * exception and cannot tell whether the rollback happened.
     */
    public static void rollback(Connection conn) {
        try {
            if (conn != null) {
                conn.rollback();
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Loads DAOFactory.properties and creates an instance of the class mapped to the given name.
     */
    public static synchronized Object getDAOInstance(String daoName) throws ApplicationException {
			try{
			// A fresh map for each call, so a load failure leaves an empty map rather than stale
			// entries from an earlier call.
			DAOMap=new Properties();
			System.out.println("LocalDebug.DebuggingOn:false");
			log.info("load property file from jar file");
			log.info(propLocateFile);
			InputStream in=DatabaseUtil.class.getClassLoader().getResourceAsStream(propLocateFile);
			if(in==null){
				System.out.println("FUCK!");
			}
			// When the resource is missing, in is null and load throws, which the generic catch
			// below prints; the method then goes on with the empty map and ends in the
			// ApplicationException for an unknown name.
			DAOMap.load(in);
		}
		catch(FileNotFoundException e){
			log.error("com.talletia.resmaster.logic.service.util.DatabaseUtil:\tDAOFactory.properties文件未找到");
			e.printStackTrace();
		}
		catch(IOException e){
			log.error("com.talletia.resmaster.logic.service.util.DatabaseUtil:\t读取属性文件DAOFactory.properties错误");
		}
		catch(Exception e){
			e.printStackTrace();
		}

		if(DAOMap==null){
			try{
				DAOMap=new Properties();
				DAOMap.load(new FileInputStream(new File("com/talletia/resmaster/logic/service/DAOFactory.properties")));
			}
			catch(FileNotFoundException e){
				log.fatal("DAOFactory.properties文件未找到");
				return null;
			}
			catch(IOException e){
				log.fatal("读取属性文件DAOFactory.properties错误");
				return null;
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		// The mapped value must be a fully qualified class name that Class.forName can load.
		String daoLoc=DAOMap.getProperty(daoName);
		System.out.println(new StringBuffer().append("DAO NAME:").append(daoLoc).toString());
		if(daoLoc==null){
			throw new ApplicationException("没有找到属性文件中对应的类名");
		}
		else{
			try{
				// Calls whichever declared constructor comes first, with an empty argument array.
				// A class whose only constructor takes no parameters meets this; otherwise the
				// order of the returned array decides. A parameterised or inaccessible constructor
				// makes newInstance throw, and that case ends in a null result.
				Constructor[]  cons=Class.forName(daoLoc).getDeclaredConstructors();
				Object[] objs=new Object[]{};
				return cons[0].newInstance(objs);
			}
			catch(ClassNotFoundException e){
				log.fatal(new StringBuffer().append(daoLoc).append(" 类没有找到 ").toString());
				return null;
			}
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}

    }
    public static void main(String[] args) {
		try{
			// Demo lookup; when instantiation fails, obj is null and the resulting
			// NullPointerException is printed by the catch.
			Object obj = DatabaseUtil.getDAOInstance("Trans_ne");
			System.out.println(obj.getClass().getName());
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
