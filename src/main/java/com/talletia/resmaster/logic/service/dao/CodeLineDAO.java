/*
 * Declares three lookups, each returning an AsnResRequestVO array, keyed by resource type with an
 * id or a search text, or by an access point and end resource.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import org.apache.log4j.Logger;

/**
 * 码线（业务占用资源）查询的DAO接口，由 CodeLineDAOImpl 实现。
 */
public interface CodeLineDAO {

    static Logger log = Logger.getLogger(CodeLineDAO.class);

    AsnResRequestVO[] getBuizByResID(int resTypeID,String resID);

    AsnResRequestVO[] getBuizByResName(int resTypeID,String searchValue);

    AsnResRequestVO[] getBuizRoute(String accessID,int accessType,String endResId);

}
