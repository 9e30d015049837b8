/*
 * Finds cable routes starting from a resource whose id and type come from the first child of the
 * input. It walks CBL_CABLE_SECT rows that touch the current resource at either end, growing a
 * path of ResObjectModel segments depth first. Paths that reach an end type accepted for the
 * chosen router type are collected in routeFindMDFList. processBuiz writes each collected path as
 * an MDFWay element, or sets ErrorFlag -1 when none were found. All results accumulate in instance
 * fields, so each instance serves one processBuiz call.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.GetNo;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 为获取路由对应的路由设备，同时传入路由设备的 类型及其ID,让 用户 最后可以得到一个 资源路由的数组！
 */
public class FindRoutLengthbyres extends BuizLogicHandler implements PipeLineConstants{
	// 最近一条找到的路由
	private ArrayList routeResult = new ArrayList();
	// 用来存找到的所有路由;
	private ArrayList routeFindMDFList = new ArrayList();
	/**
	 * Not read or written anywhere in this class.
	 */
	private ArrayList routenoFindMDF = new ArrayList();
	// 用来存储要查询路由的最大级数
	private int iQueriedLevel = 0;
	/**
	 * Set to "1", "2" or "3" from resType 803, 804 or 302. For any other resType it stays "" and
	 * no path is ever recorded.
	 */
	private String RouterType = "";
	/**
	 * One DAO serves every query; cleanUp runs after each query and again at the end of
	 * processBuiz.
	 */
	BasicDAO dao = new BasicDAO();

	/**
	 *  
	     * -------------------------------------------------
	     *
	     * 功能: 根据传入资源的编号及类型，查找相应的路由!
	     * -------------------------------------------------
	     *
	     * @throws AppException
	     * @throws XMLDocException
	 */
	public void processBuiz() throws AppException, XMLDocException {
		ResObjectModel objTempo;
		Debug.println("FindRoutLengthBuiz`s processBuiz is beging");
		// The first child of the input must be an element carrying the attributes; a leading
		// whitespace text node would fail this cast.
		Element root=(Element)((Element)this.getInputContent()).getFirstChild();
        
		Document document = this.getDOM();
		
		String fromid =XMLDocUtils.getAttribute(root, "fromid",false);
		String resType=XMLDocUtils.getAttribute(root, "resType",false);
		// RountLevel is optional; when absent iQueriedLevel stays 0, which means no depth limit.
		String strLevel=XMLDocUtils.getAttribute(root, "RountLevel",false);
		if(strLevel!=null && strLevel.trim().length()>0){
			// A non-numeric level throws NumberFormatException out of processBuiz.
			this.iQueriedLevel = Integer.valueOf(strLevel.trim()).intValue();
		}
		
		if(resType.equals("803")){
			RouterType="1";
		}else if(resType.equals("804")){
			RouterType="2";
		}else if(resType.equals("302")){
			RouterType="3";
		}
		// The starting model carries only the type and id with empty begin and end data. The path
		// starts empty, so the first query has no previous segment to exclude.
		RouteAnalyseForPipe(new ResObjectModel(Integer.parseInt(resType),fromid,0,"",0,""),new ArrayList(),RouterType);
		Element rootElement = document.createElement("Output");
		Element ErrorFlagElement = document.createElement("ErrorFlag");
		Element DataElement = document.createElement("Data");
		rootElement.appendChild(ErrorFlagElement);
		rootElement.appendChild(DataElement);
		
		int index=0,length=0;
		length=this.routeFindMDFList.size();
        // Value is -1 with "error" when nothing was found, and 0 otherwise.
        if(length==0){
        	index=-1;
        	ErrorFlagElement.setAttribute("Description","error");
        	ErrorFlagElement.setAttribute("Value",String.valueOf(index));
        }else{
        	ErrorFlagElement.setAttribute("Description","操作成功");
        	ErrorFlagElement.setAttribute("Value",String.valueOf(index));
        	// Each collected path becomes one MDFWay element with one field per segment, in path
        	// order.
        	for(int h=0;h<length;h++){
        		ArrayList temp = (ArrayList)this.routeFindMDFList.get(h);
        		Element MDFWayElement = document.createElement("MDFWay");
        		for(int i=0;i<temp.size();i++){
        			objTempo=(ResObjectModel)temp.get(i);
        			Element element = document.createElement("field");
        			//对每个对象中的属性赋值;
        			element.setAttribute("endObjectNo",objTempo.GetEndObjectNo());
        			element.setAttribute("endObjectId",objTempo.GetEndObjectId());
        			element.setAttribute("endTypeId",String.valueOf(objTempo.GetEndTypeId()));
        			element.setAttribute("length",String.valueOf(objTempo.GetLength()));
        			element.setAttribute("objectId",objTempo.GetObjectId());
        			element.setAttribute("objectINo",objTempo.GetObjectNo());
        			element.setAttribute("startObjectId",objTempo.GetStartObjectId());
        			element.setAttribute("startObjectNo",objTempo.GetStartObjectNo());
        			element.setAttribute("startTypeId",String.valueOf(objTempo.GetStartTypeId()));
        			MDFWayElement.appendChild(element);
        		}
        		DataElement.appendChild(MDFWayElement);
        	}
        }
        this.dao.cleanUp();
		this.setOutputContent(rootElement);

	}

	/**
	 *  
	   * -------------------------------------------------
	   *
	   * 功能:根据前面一步结果查询到的相应的路由设备类型值和对应设备 的ID查找相应 的路由表
	   * 根据路由表得到另一个资源的设备上的ID和及其类型；
	   * -------------------------------------------------
	   *
	   * 参数:
	   *
	   * @param objRes
	   * @param RouteLength
	   * @return
	   * @throws DAOSysException
	 */
	private Collection QueryBorderResForPipe(ResObjectModel objRes, ArrayList RouteLength) {
		// Selects live sections (DELETE_STATE '0') with either end equal to the current object. It
		// orients each row so the begin side is the current object; for example, a row with
		// BEGIN_ID=B and END_ID=A queried from A becomes begin A, end B. Rows with a null end are
		// skipped. Also skipped are rows whose far end is the start of the last path segment, and
		// rows whose section id or far-end id equals a segment id already in the path.
		ResObjectModel objTemp = (ResObjectModel)null;
		final String strBeginResType = "BEGIN_TYPE_ID";
		final String strBeginResID = "BEGIN_ID";
		final String strResType = "RES_TYPE_ID";
		final String strEndResType = "END_TYPE_ID";
		final String strEndResID = "END_ID";
		final String strLengthname = "LENGTH";
		Collection colBorderRes = new ArrayList();
		ResultSet rs0 = null;
		String strSql = null;
		int iResType = objRes.GetTypeId();
		String strObjectId = objRes.GetObjectId();
		String strTableName = "CBL_CABLE_SECT";
		final String strNoresid = "CBL_SECT_ID";
		final String strNoId = "CBL_SECT_NO";
		strSql = "SELECT "
				+ strBeginResType + "," + strBeginResID + "," + strResType + ","
				+ strNoId + "," + strNoresid + "," + strEndResType + ","
				+ strEndResID + "," + strLengthname + " FROM "
				+ strTableName + " WHERE ("
				+ strBeginResID + "='" + toSqlLiteral(strObjectId) + "' OR "
				+ strEndResID + "='" + toSqlLiteral(strObjectId) + "') AND "
				+ "DELETE_STATE = '0'";
			try {
				rs0 = this.dao.excuteQuery(strSql);
				int iEndResourceType;
				String strResObjectId;
				String strBeginResourceId;
				int iBeginResourceType;
				String strEndResourceId;
				String strResNo = null;
				String endResNo = null;
				String strBeginNo = null;
				int intType;
				while(rs0.next()) {
					intType = rs0.getInt(strResType);
					strResObjectId = rs0.getString(strNoresid);
					iBeginResourceType = rs0.getInt(strBeginResType);
					strBeginResourceId = rs0.getString(strBeginResID);
					iEndResourceType = rs0.getInt(strEndResType);
					strEndResourceId = rs0.getString(strEndResID);
					strResNo = rs0.getString(strNoId);
					if (strBeginResourceId != null && strEndResourceId != null) {
						// 生成开始设备Id
						if (strBeginResourceId.compareTo(strObjectId) != 0) {
							int intTemp = iBeginResourceType;
							iBeginResourceType = iEndResourceType;
							iEndResourceType = intTemp;
	
							String strTempResourceId = strBeginResourceId;
							strBeginResourceId = strEndResourceId;
							strEndResourceId = strTempResourceId;
						}
	
						// 判断关联资源是否满足条件
						if (RouteLength.size() > 0 && strEndResourceId.compareTo(((ResObjectModel) RouteLength.get(RouteLength.size() - 1)).GetStartObjectId()) == 0)
							continue;
	
						if (ValueInArray(strResObjectId, RouteLength))
							continue;
	
						if (ValueInArray(strEndResourceId, RouteLength))
							continue;
						objTemp = new ResObjectModel(intType, strResObjectId, iBeginResourceType, strBeginResourceId, iEndResourceType, strEndResourceId);
						objTemp.SetLength(rs0.getDouble(strLengthname));
						objTemp.SetObjectNo(strResNo);
						// Start and end resource numbers are fetched separately through GetNo for
						// every accepted row.
						strBeginNo = GetNo.GetResNo(String.valueOf(iBeginResourceType), strBeginResourceId);
						endResNo = GetNo.GetResNo(String.valueOf(iEndResourceType), strEndResourceId);
						objTemp.SetEndObjectNo(endResNo);
						objTemp.SetStartObjectNo(strBeginNo);
	
						colBorderRes.add(objTemp);
					}
				}
			rs0.close();
		} catch (Exception e) {
			// Any failure, including one inside GetNo, is rethrown as DAOSysException carrying the
			// SQL text. That exception must be unchecked, since this method declares none.
			Debug.println(strSql);
			throw new DAOSysException(e.getMessage() + "." + outdoors_error16 + ":" + strSql);
		} finally {
			// Cleaning up after every query means each recursive call starts from a released DAO.
			dao.cleanUp();
		}
		return colBorderRes;
	}
	
	
	
	
	/**
	 *  
	   * -------------------------------------------------
	   *
	   * 功能:判断给定的路由中是否已有该ID的资源, 从而防止路由出现重复的资源!
	   * -------------------------------------------------
	   *
	   * 参数:
	   *
	   * @param strValue
	   * @param strArray
	   * @return
	 */
	private static String toSqlLiteral(String value) {
		// Doubles each single quote, so O'B becomes O''B; null stays null.
		if (value == null)
			return null;
		return value.replaceAll("'", "''");
	}

	/**
	 * Linear scan comparing strValue with each element's GetObjectId. Any exception, such as a
	 * null id, makes the result false instead of failing.
	 */
	private boolean ValueInArray(String strValue, Collection strArray) {
		ResObjectModel ObjValue = null;
		boolean bValueInArray = false;
		Iterator itr = null;
		String strTemp = "";
		try {
			itr = strArray.iterator();
			while (itr.hasNext()) {
				ObjValue = (ResObjectModel) itr.next();
				strTemp = ObjValue.GetObjectId();
				if (strValue.compareTo(strTemp) == 0) {
					bValueInArray = true;
					break;
				}
			}
		} catch (Exception e) {
			bValueInArray = false;
		}
		return bValueInArray;

	}
	/**
	 *  
	   * -------------------------------------------------
	   *
	   * 定义递归函数,主要是查询到相应的路由表!
	   * -------------------------------------------------
	   *
	   * 参数:
	   *
	   * @param objRes
	   * @param RoutingPath
	   * @param routerType
	 */
	private void RouteAnalyseForPipe(ResObjectModel objRes, ArrayList RoutingPath,String routerType)  
	{
    	// When there are no further sections and the path is not empty, the path is recorded if
    	// any segment from index 1 onward ends in an accepted type. Index 0 is not checked.
    	if(RoutingPath == null)
    		RoutingPath = new ArrayList();
		ResObjectModel objTemp = null;
		ArrayList arEndRes = (ArrayList)QueryBorderResForPipe(objRes,RoutingPath);		
		int iEndResType = 0;
		String strResId = null;
		int count = 0;
		count = arEndRes.size();
		// 没有后续资源时，若路径经过指定的终点类型则记录该路由
		if(count==0 && RoutingPath.size()!=0){
			int length=RoutingPath.size();
			if(routerType.equals("1")){
				for(int i=1;i<length;i++){
					objTemp=(ResObjectModel)RoutingPath.get(i);
					if(objTemp.GetEndTypeId()==803){
						routeFindMDFList.add(RoutingPath.clone());
						break;
					}
				}
			}else if(routerType.equals("2")){
				for(int i=1;i<length;i++){
					objTemp=(ResObjectModel)RoutingPath.get(i);
					int endTypeId=objTemp.GetEndTypeId();
					if(endTypeId==804||endTypeId==803){
						routeFindMDFList.add(RoutingPath.clone());
						break;
					}
				}
			}else if(routerType.equals("3")){
				for(int i=1;i<length;i++){
					objTemp=(ResObjectModel)RoutingPath.get(i);
					int endTypeId=objTemp.GetEndTypeId();
					if(endTypeId==803||endTypeId==302){
						routeFindMDFList.add(RoutingPath.clone());
						break;
					}
				}
			}
		}
        for(int i = 0; i < count; i++)
		{
			objTemp = (ResObjectModel)arEndRes.get(i);
			strResId = objTemp.GetEndObjectId();
			// Pushes the segment, records a clone when its end type is a target for the router
			// type, and otherwise recurses on a clone. Afterwards the segment is popped so the
			// next sibling starts from the same prefix.
			RoutingPath.add(objTemp);
			iEndResType = objTemp.GetEndTypeId();
			if(routerType.equals("1")&&(iEndResType==302||iEndResType==804)){
				// Cloning keeps the stored route unchanged when RoutingPath is later popped or
				// extended.
				routeResult = (ArrayList)RoutingPath.clone();
				routeFindMDFList.add(routeResult);
			}else if(routerType.equals("2")&&iEndResType==302){
                routeResult=(ArrayList)RoutingPath.clone();
                  routeFindMDFList.add(routeResult); 
			}else if(routerType.equals("3")&&iEndResType==804){
				routeResult=(ArrayList)RoutingPath.clone();
                routeFindMDFList.add(routeResult); 
	        }else {
					String strStartObjectId = "";
					int currentSize = RoutingPath.size();
					if (currentSize > 0) {
						strStartObjectId = ((ResObjectModel) RoutingPath.get(0)).GetStartObjectId();
					}
					// Descent stops at the level limit or when the far end is the route's first
					// start. For example, with iQueriedLevel 3 and a path of 3 segments there is
					// no recursion, while a level of 0 never limits it.
					if (!((iQueriedLevel > 0)&& (currentSize >= iQueriedLevel)) && (!(strStartObjectId.compareTo(strResId) == 0))) {		
						RouteAnalyseForPipe(new ResObjectModel(objTemp.GetEndTypeId(),objTemp.GetEndObjectId(),0,"",0,""),(ArrayList)RoutingPath.clone(),routerType) ;
					}
				}
			if(RoutingPath.size()>0) RoutingPath.remove(RoutingPath.size()-1);
        }
    } 
	/**
	 *  
	   * -------------------------------------------------
	   *
	   * 功能: 用来测试该类的使用情况!
	   * -------------------------------------------------
	   *
	   * 参数:
	   *
	   * @param args
	 */
	public static void main(String[] args) {
     
	   // Sample inputs: a field element with fromid and resType attributes inside an input root;
	   // only strxml3 is run.
	   String  strXML2 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
	                     "<input><field  fromid=\"000108040000000000244679\" resType=\"804\"/></input>";
                         
        String strxml3 = "<?xml version='1.0' encoding='GB2312'?>"+
                         "<input><field fromid='000108040000000000245345' resType='804'/></input>"; 
      
	try {
		FindRoutLengthbyres fldm = new FindRoutLengthbyres();
		
		DOMDataBusImpl dataBus = new DOMDataBusImpl(strxml3);
	
	 	fldm.init(dataBus,null,null);
	 	fldm.processBuiz();
	 	Debug.println(dataBus.outputToXML());
		System.out.println(dataBus.outputToXML());
	}
	catch(Exception e) {
		e.printStackTrace();
	}
}
}
