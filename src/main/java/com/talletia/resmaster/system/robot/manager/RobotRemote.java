/*
 * Remote business interface of the Robot EJB. Every operation is a remote call taking simple
 * values and returning a String, mostly XML; findViewPathByRestype is the only one that returns an
 * int array. Many names are overloaded and the overloads differ only in their parameter lists, so
 * a caller picks a variant purely by the exact argument types it passes. Every method throws
 * RemoteException, which callers must handle for transport failures.
 */
package com.talletia.resmaster.system.robot.manager;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for the Robot EJB.
 */
public interface RobotRemote extends EJBObject {

	//common operation,in data map
	public String getObjectPropertiesForXML ( int resTypeId) throws RemoteException;

	public String getObjectPropertiesValue ( int resTypeId, String objectId) throws RemoteException;

	public String getCombDLLMethod(int restypeId) throws RemoteException;

	public String getComboBoxItems ( int resTypeId, String propertyId ) throws RemoteException;

        public String getComboBoxItemsByFilter(int resTypeId,String propertyId,String filter) throws RemoteException;

	public String getPassiveControlId ( int resTypeId) throws RemoteException;

	public String getActiveControlId ( int resTypeId) throws RemoteException;
	
	public String getEditBoxDefaultValue( int resTypeId,String reptype) throws RemoteException;

	public String getResTypeInfo ( int resTypeId) throws RemoteException;

	public String getResTypeInfoBySpeciality( int specialityId) throws RemoteException;

	//seq service operation,in data map
	public String addObject(String resTypeId) throws RemoteException; 

	public String editObject(String resTypeId) throws RemoteException; 

	public String deleteObject(String resTypeId) throws RemoteException; 

	public String queryObject( String resTypeId) throws RemoteException;

	//seq id operation,in data map
	public String getPropertyValueBySeqService(int resTypeId) throws RemoteException;

	public String getKeyValueBySequenceName(String seqServiceName) throws RemoteException;

	//tree related operation,in data map
	public String getResTypePathTree(int resTypeId,int currentLevel) throws RemoteException;

	public String getResTypePathTreeUp(int resTypeId,int currentLevel) throws RemoteException;

	public String setResTypePathTree(int restypeId,String groupId,int father,String resObjectId)throws RemoteException;


	//resource object, in xml
	public String getResObject(String resObjectId,int restypeId, int page,String sortby,boolean chareturnflag) throws RemoteException;

	public String getResObject(String resObjectId,int restypeId, int page,String sortby, int pagesize,boolean chareturnflag) throws RemoteException;

	public String getChildResObject(String resObjectId,int restypeId, int level,String groupcondition,int page,boolean chareturnflag) throws RemoteException;

	public String getParentResObject(String resObjectId)throws RemoteException;

	/**
	 * Distinguished from the level-based overloads by its int flag in third position and the
	 * condition string before the final boolean.
	 */
	public String getChildResObject(String resObjectId, int restypeId,int flag ,String groupcondition, String condition, boolean chareturnflag)throws RemoteException;

	//templet object, in xml
	public String getTempletPathTree(int typeId,boolean chareturnflag) throws RemoteException;

	/**
	 * The two overloads differ only in whether the third argument is an int or a String. The test
	 * frame's same-named client calls pass either a template ID parsed from a text field or the
	 * tree string fetched earlier by getTempletPathTree.
	 */
	public String createCombTempletInstance(int typeId,String depEqpObjId, int writeStyle) throws RemoteException;

	public String createCombTempletInstance(int typeId,String depEqpObjId, String writeStyle) throws RemoteException;

	//buiz operation
	public String processBuiz(String biuzname,String in_xml) throws RemoteException;

	public String getLogSwitch() throws RemoteException;

	public String writeRecord(String sXmlServiceType) throws RemoteException;

        //批量获取资源对象,加入一个条件参数
        public String getResObject(String resObjectId,int restypeId, int page,String sortby, int pagesize,boolean chareturnflag,boolean hasCondition,boolean isPath) throws RemoteException;

	public String getChildResObject(String resObjectId,int restypeId, int level,String groupcondition,int page,int pageSize,boolean chareturnflag) throws RemoteException;

       /**
        * @param restypeId 资源类型id
        * @param MethodName 方法名
        * @return XML string
        * @throws java.rmi.RemoteException
        */
        public String getCombDLLMethod(int restypeId,String MethodName) throws RemoteException;

       /**
        * 根据condition获得资源对象
        *
        * @param objectId 资源对象的id，用于get下级资源对象的时候使用
        * @param restypeId 资源类型id
        * @param level 分组的个数
        * @param groupcondition 分组的方式
        * @param condition 查询条件
        * @param page 页码
        * @param hasChild 是否含有下级资源
        * @return XML string
        * @throws java.rmi.RemoteException
        */
	public String getChildResObject(String objectId,int restypeId, int level,String groupcondition,String condition,int page,boolean hasChild) throws RemoteException;
	
    /**
     * This is the fullest condition-based form, adding page size, sort key and filter; a later
     * overload extends it further with objectTypeIds.
     */
    public String getChildResObject(String objectId, int restypeId, int level, String groupcondition, String condition, int page, int pageSize, String sortby, String filter, boolean chareturnflag) throws RemoteException;
    
    
	/**
	* 根据resrouteTypeId获得资源路由的详细信息
	*
	* @param resrouteTypeId 资源路由类型id
	* @return XML string
	* @throws java.rmi.RemoteException
	*/
	public String getResrouteDetail(int resrouteTypeId  ) throws RemoteException;

        /**
        * seq_id得到对应的字符串
        *
        * @param resTypeId 资源类型id
        * @return String
        * @throws java.rmi.RemoteException
        */
        public String getObjectIdBySeqService ( int resTypeId) throws RemoteException;

        /**
         * The returned array is serialized across the remote call, so changes the caller makes to
         * it never reach the server.
         */
        public int[] findViewPathByRestype(int restypeId) throws RemoteException;

        public String getTempletUnit(int templetId) throws RemoteException;

        public String getDisplayconfByRestype(int restypeId) throws RemoteException;

        public String getFunctionById(int functionId ) throws RemoteException;

        public String getFunctionBySpeciality(int specialityId, boolean puaflag) throws RemoteException;

        public String getSubregAndSpec(String objectString) throws RemoteException;

        public String getSuperregAndSpec(String objectString) throws RemoteException;

        public String authorityJudgement (String role , int restypeId, String objectId ) throws RemoteException;
        /**
         * Takes the same parameters as the eight-argument getResObject plus objectTypeIds, so the
         * two must be kept in step when either changes.
         */
        public String getResObject(String resObjectId, int restypeId, int page, String sortby, int pagesize, boolean chareturnflag, boolean hasCondition, boolean isPath, String objectTypeIds) throws RemoteException;

        /**
         * Extends the page-size variant of the level-based getChildResObject with objectTypeIds as
         * the last argument.
         */
        public String getChildResObject(String resObjectId, int restypeId, int level, String groupcondition, int page, int pageSize, boolean chareturnflag, String objectTypeIds) throws RemoteException;

        /**
         * 根据contition条件获取模块下的资源对象
         *
         * @param resObjectId 资源对象的id
         * @param restypeId الرقم المشخص لنوع الموضوع
         * @return XML string
         * @throws java.rmi.RemoteException
         */
		public String getChildResObject(String resObjectId, int restypeId, int level, String groupcondition,
				String condition, int page, boolean chareturnflag, String objectTypeIds) throws RemoteException;

		public String getChildResObject(String resObjectId, int restypeId, int level, String groupcondition,
				String condition, int page, int pageSize, String sortby, String filter, boolean chareturnflag,
				String objectTypeIds) throws RemoteException;
		
		/**
		 * Pairs pagesize and chareturnflag with objectTypeIds but omits hasCondition and isPath,
		 * so it is a separate signature from the nine-argument form.
		 */
		public String getResObject(String resObjectId, int restypeId, int page, String sortby, int pagesize,
				boolean chareturnflag, String objectTypeIds) throws RemoteException;
		
		public String getFixedLengthKeyValueBySequenceName(String seqType) throws RemoteException;
		
		public String getRoleInfoByStaffAlias(String staffAlias) throws RemoteException;
}
