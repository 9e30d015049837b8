package com.talletia.resmaster.base.pub.provider.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.ProviderModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.DAOSysException;

/**
* 提供商对象操作通讯接口
*/
public interface ProviderDAO {
	/*insertProvider：插入提供商
	@param provider 提供商
    */
    public void insertProvider(ProviderModel provider) throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException;
    /*deleteProvider：删除提供商
    @param providerId 提供商的标识
    */
    public void deleteProvider(String providerId)throws PUBDAODBUpdateException,DAOSysException;
    /*updateProvider：更新提供商
    @param provider 提供商
    */
    public void updateProvider(ProviderModel provider)throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException;
    /*getProvider：取提供商
    @param providerId 提供商标识
    @return 提供商
    */
    public ProviderModel getProvider(String providerId)throws PUBDAOFinderException,PUBDAOAppException,DAOSysException;
    /*bindProviderToRes：绑定提供商至资源
    @param resId 资源标识
    @param providerId 提供商标识
    @param resTypeId 资源类型
    */
    public void bindProviderToRes(String resId, String providerId,String resTypeId)throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException;
    /*queryProviderRes：查询提供商绑定的资源
    @param providerId 提供商标识
    @param resTypeId 资源类型
    */
    public RelateModel[] queryProviderRes(String providerId,String resTypeId)throws PUBDAOFinderException,PUBDAOAppException,DAOSysException;
    /*getProviders：取提供商
    @param speciality 专业标识
    */
    public ProviderModel[] getProviders(String speciality)throws PUBDAOFinderException,PUBDAOAppException,DAOSysException;
}
