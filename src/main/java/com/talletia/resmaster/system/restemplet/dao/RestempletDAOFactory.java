package com.talletia.resmaster.system.restemplet.dao;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 * @desc Created for the resmaster system: system service
 */
public class RestempletDAOFactory
{
  public static final String RESTEMPLET_DAO_CLASS = 
  	"java:comp/env/ejb/RestempletDAOClass";
		
	/**
	 * 获得访问数据持久层的RestempletDAO实例对象的访问接口
	 * @return	RestempletDAO	访问数据持久层的RestempletDAO实例对象的访问接口。
	 * @exception	DAOSysException	throw the exception when the operation is fail.
	 */
  public static RestempletDAO getDAO() throws DAOSysException
  {
    Object dao = null;
    try
    {
       // The implementation is picked by this literal class name and loaded by reflection. It must
       // implement RestempletDAO and be instantiable without arguments.
       String daoclass = "com.talletia.resmaster.system.restemplet.dao.RestempletDAOOracle";                              
			return (RestempletDAO)Class.forName(daoclass).newInstance();
    }
    catch (Exception ex)
    {
      // Any failure ends up here, including a missing class, a failed constructor or a
      // ClassCastException. Only the cause's message is kept.
      StringBuffer msg = new StringBuffer();
      msg.append("RestempletDAOFactory.getDAO: ").append("Exception while getting DAO type : \n").append(ex.getMessage());
      throw new DAOSysException(msg.toString());
    }
  }
}
