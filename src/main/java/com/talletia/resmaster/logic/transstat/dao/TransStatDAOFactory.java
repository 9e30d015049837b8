/*
 * Creates the statistics DAO by loading the class named in TRANS_DAO_CLASS through reflection, so
 * callers depend only on the TransStatDAO interface.
 */
package com.talletia.resmaster.logic.transstat.dao;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;

/**
 * 工厂类，获得统计信息接口
 * <p>
 * 
 */

public class TransStatDAOFactory {
  /** 描述信息 */
  static String desc = TransConstants.transInfo_0218;

  public static void main(String[] args) {
    new TransStatDAOFactory();
  }

  /**
   * 获取DAO对象
   * 
   * @return 统计信息接口对象实体
   * @throws TransAppException
   *           异常
   */
  public static TransStatDAO getDAO() throws TransAppException {
    TransStatDAO dao = null;
    String daoClass = TRANS_DAO_CLASS;
    try {
      // Each call builds a new instance; a missing class, a failed no-argument construction or a
      // class not implementing TransStatDAO all become a TransAppException naming the class.
      dao = (TransStatDAO) Class.forName(daoClass).newInstance();
    }
    catch (Exception e) {
      throw new TransAppException(desc + TransConstants.transInfo_0219 + daoClass
          + TransConstants.transInfo_0220);
    }
    return dao;
  }

  /** 定义实现接口实体类名称 */
  public static final String TRANS_DAO_CLASS = "com.talletia.resmaster.logic.transstat.dao.TransStatDAOOracle";
  
}
