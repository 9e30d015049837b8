package com.talletia.resmaster.base.pub.manufacture.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.MFRModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.DAOSysException;

/**
 * Data access for mfr records and their binding to resources. Ids travel as strings, but the
 * Oracle implementation parses mfr ids and resource type ids as int, so a non-numeric id fails
 * with NumberFormatException rather than a DAO exception. bindMFRToRes takes the resource id first
 * and the mfr id second; passing an empty mfr id removes the existing binding without adding one.
 * getMFRs with unit "10000" returns mfrs of every unit.
 */
public interface MFRDAO {
    /**
     * 插入mfr
     *
     * @param mfrModel                mfr属性
     * @throws PUBDAODBUpdateException  数据库操作异常
     * @throws PUBDAOAppException     pub组件中数据形式异常
     * @throws DAOSysException        dao操作异常
     */
    public void insertMFR(MFRModel mfrModel)
            throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;


    /**
     * 删除mfr
     *
     * @param mfrId                mfr ID
     * @throws PUBDAODBUpdateException  数据库操作异常
     * @throws DAOSysException        dao操作异常
     */
    public void deleteMFR(String mfrId) throws PUBDAODBUpdateException, DAOSysException;


    /**
     * 更新mfr
     *
     * @param mfrModel                mfr属性
     * @throws PUBDAODBUpdateException  数据库操作异常
     * @throws PUBDAOAppException     pub组件中数据形式异常
     * @throws DAOSysException        dao操作异常
     */
    public void updateMFR(MFRModel mfrModel) throws
            PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;
    /**
     * 取得mfr属性的详细信息
     *
     * @param mfrId                mfr ID
     * @return MFRModel型mfr属性
     * @throws PUBDAOFinderException  pub组件中对象查询异常
     * @throws PUBDAOAppException     pub组件中数据形式异常
     * @throws DAOSysException        dao操作异常
     */
    public MFRModel getMFR(String mfrId) throws
            PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    /**
     * mfr和资源关系的一览展示
     *
     * @param mfrId mfr id
     * @param restypeId  资源类别id
     * @return            RelateModel[]型关系
     * @throws PUBDAOFinderException pub组件中对象查询异常
     * @throws PUBDAOAppException    pub组件中数据形式异常
     * @throws DAOSysException       dao操作异常
     */
    public RelateModel[] queryMFRRes(String mfrId, String restypeId)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    /**
     * 取得对象清单
     *
     * @param unit 专业
     * @return MFRModel[]型mfr清单
     * @throws PUBDAOFinderException  pub组件中对象查询异常
     * @throws PUBDAOAppException     pub组件中数据形式异常
     * @throws DAOSysException        dao操作异常
     */
    public MFRModel[] getMFRs(String unit)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    /**
     * 绑定
     *
     * @param resId 资源id
     * @param mrfId  mfr id
     * @param resTypeId  资源类别id
     * @throws PUBDAODBUpdateException 数据库操作异常
     * @throws PUBDAOAppException    pub组件中数据形式异常
     * @throws DAOSysException       dao操作异常
     */
        public void bindMFRToRes(String resId, String mrfId, String resTypeId)
            throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

}
