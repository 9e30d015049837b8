/*
 * Remote view of the authority session bean: each method mirrors a public method of AuthorityEJB
 * with the same parameters and adds RemoteException for the remote call. The bean class does not
 * implement this interface; under EJB 2 the container matches the calls to the bean's methods by
 * signature.
 */
package com.talletia.resmaster.system.authority.ejb;

import com.talletia.resmaster.system.exceptions.AppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**

 * 这是系统的权限处理Session bean 的Remote文件
 */

public interface AuthorityRemote extends EJBObject {
    /**
     * Returns XML of the given regions and specialities plus their subordinate entries; unlimited
     * sets come back unexpanded.
     */
    public String getSubregAndSpec(String strXML) throws AppException, RemoteException;

    public String getSuperregAndSpec(String strXML) throws AppException, RemoteException;

    /**
     * True only when every route of the resource type passes for the object value; the Plus
     * variant differs only in not widening regions for resource type 200.
     */
    public boolean authorityJudgement(String strXML, int restypeId, String values) throws AppException, RemoteException;

    public boolean authorityJudgementPlus(String strXML, int restypeId, String values) throws AppException, RemoteException;

    /*
     *@param strXml                     权限数据
     *@param restypeId                  资源对象类型
     *@param values                     资源对象值
     *@param altRestypeId               替代的资源对象类型
     *@return int                       （0：通过；1：替代资源类型有权限限制；2：权限判定不通过）
     */
    public int authorityJudgement(String strXml, int restypeId, String values, int altRestypeId) throws AppException, RemoteException;

    /**
     * Only the XML form is remote; the collection-filling overload of the bean is not part of this
     * interface.
     */
    public String getResrouteDetail(int restypeId) throws AppException, RemoteException;

    /**
     * createAuthoritySQL inserts and updateAuthoritySQL replaces the generated SQL stored for
     * resrouteId.
     */
    public void createAuthoritySQL(int restypeId, int resrouteId) throws AppException, RemoteException;

    public void updateAuthoritySQL(int restypeId, int resrouteId) throws AppException, RemoteException;

}
