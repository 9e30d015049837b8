/*
 * Recomputes stored per-section pair counts, or lists section ids, depending on res_type_id.
 * processBuiz reads an action/param input. For "701", each comma-separated id is counted in
 * OPT_PAIR and the count is written to OPT_OPTICAL_SECT.CAPACITY. For "702", pair ids are first
 * mapped to distinct section ids, which are then recounted the same way; for "701702", the
 * distinct section ids are only returned. Each helper opens its own BasicDAO and releases it in
 * finally, builds SQL by concatenation with escapeSql on every quoted value, and rethrows any
 * failure as AppException after printing it.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class QueryPairNum extends BuizLogicHandler {
	
	//单引号转义，防止SQL注入
	private static String escapeSql(String value) {
		// Doubles each single quote, so a'b becomes a''b inside a quoted literal; null passes
		// through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns how many OPT_PAIR rows with DELETE_STATE '0' belong to one section. It returns 0
	 * without querying when resTypeId is not "701", and the finally cleanup still runs on that
	 * early return. A null resTypeId raises NullPointerException, which is rethrown as
	 * AppException.
	 */
	private int doQueryNum (String resTypeId,String resId ) throws DAOSysException,AppException{
		String sqlQuery = null;
		int iReturn=0;
		BasicDAO baseDAO = new BasicDAO();	
		ResultSet rs = null;
		try {
			
			boolean noValidResType = true;			 
			if (resTypeId.equals("701") ){
				noValidResType = false;
			}			
			if(noValidResType){
				return 0;
			}
			sqlQuery = "SELECT COUNT(*) AS NUM FROM OPT_PAIR WHERE OPT_SECT_ID='"+escapeSql(resId)+"' AND DELETE_STATE='0'" ;
	 
			rs = baseDAO.excuteQuery(sqlQuery);
			// COUNT(*) yields one row, so iReturn stays 0 only if no row comes back at all.
			if(rs.next()) iReturn = rs.getInt("NUM");
			rs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{			
			baseDAO.cleanUp();
		}
		return iReturn;		
	}

	
	//通过星卡得到光纤段ID 号
	private String  getSectIdbyPairId (String resTypeId,String resId ) throws DAOSysException,AppException{
		// Maps one pair id to its section id, returning "" when no row with DELETE_STATE '0'
		// matches. Only type "702" builds a query; for any other type, sqlQuery is still null when
		// it reaches excuteQuery.
		String sqlQuery = null;
		String sectIdReturn="";
		BasicDAO baseDAO = new BasicDAO();	
		ResultSet rs = null;
		try {			
			 
			if (resTypeId.equals("702") ){
				sqlQuery = "SELECT  OPT_SECT_ID FROM OPT_PAIR WHERE PAIR_ID='"+escapeSql(resId)+"' AND DELETE_STATE='0'" ;
			}			
			 
			rs = baseDAO.excuteQuery(sqlQuery);
			if(rs.next()) sectIdReturn = rs.getString("OPT_SECT_ID");
			rs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{			
			baseDAO.cleanUp();
		}
		return sectIdReturn;		
	}
	
	
	//通过星卡列表得到光纤段ID列表
	private String  getstrSectIdbyPairIdList (String resTypeId,String resId ) throws DAOSysException,AppException{
		// Joins the distinct OPT_SECT_ID values of the given pair ids into one string, each id
		// followed by a comma.
		String sqlQuery = null;
		String strSectId="";
		String strPairIds="";
		ArrayList alSectId = new ArrayList();
		BasicDAO baseDAO = new BasicDAO();	
		ResultSet rs = null;
		try {			
			 
			if (resTypeId.equals("701702") ){
				StringTokenizer st = new StringTokenizer(resId,","); 
				strSectId = "";
				strPairIds = "";
				// Example: resId "p1,p2" becomes "'p1','p2'" once the trailing comma is cut.
				// StringTokenizer skips empty tokens, so "p1," also gives "'p1'". If resId has no
				// tokens at all, the substring call throws, and this surfaces as AppException.
				while (st.hasMoreTokens()) { 	
				   String strPairId= st.nextToken();
				   strPairIds = strPairIds  +"'"+ escapeSql(strPairId) + "',";
				} 
				strPairIds = strPairIds.substring(0,strPairIds.length()-1);
				sqlQuery = "SELECT  distinct OPT_SECT_ID FROM OPT_PAIR WHERE PAIR_ID in ("+strPairIds+")"  ;
			}			
			 
			rs = baseDAO.excuteQuery(sqlQuery);
			// The result looks like "s1,s2,", with a trailing comma, or "" when nothing matches.
			while(rs.next()){
				strSectId=strSectId+rs.getString("OPT_SECT_ID")+",";
			} 
			rs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{			
			baseDAO.cleanUp();
		}
		return strSectId;		
	}
	
	//通过星卡列表得到光纤段ID列表
	private ArrayList  getSectIdListbyPairIdList (String resTypeId,String resId ) throws DAOSysException,AppException{
		// Runs the same pair-id list query for type "702" but returns the section ids as a list,
		// empty when nothing matches. Duplicates are removed by the SQL distinct.
		String sqlQuery = null;
		String strSectId="";
		String strPairIds="";
		ArrayList alSectId = new ArrayList();
		BasicDAO baseDAO = new BasicDAO();	
		ResultSet rs = null;
		try {			
			 
			if (resTypeId.equals("702") ){
				StringTokenizer st = new StringTokenizer(resId,","); 
				strSectId = "";
				strPairIds = "";
				while (st.hasMoreTokens()) { 	
				   String strPairId= st.nextToken();
				   strPairIds = strPairIds  +"'"+ escapeSql(strPairId) + "',";
				} 
				strPairIds = strPairIds.substring(0,strPairIds.length()-1);
				sqlQuery = "SELECT  distinct OPT_SECT_ID FROM OPT_PAIR WHERE PAIR_ID in ("+strPairIds+")"  ;
			}			
			 
			rs = baseDAO.excuteQuery(sqlQuery);
			while(rs.next()){
				alSectId.add(rs.getString("OPT_SECT_ID")) ;
			} 
			rs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{			
			baseDAO.cleanUp();
		}
		return alSectId;		
	}
	
	
	/**
	 * Writes iNum into the section's CAPACITY. The UPDATE goes through excuteQuery like the
	 * selects do, and any failure surfaces as AppException.
	 */
	private void  setSectPairNum (String resId ,int iNum) throws DAOSysException,AppException{
		String sqlQuery = "";
		String strSectId="";
		ResultSet rs = null;
		BasicDAO baseDAO = new BasicDAO();	
		try {			 
			sqlQuery = "UPDATE OPT_OPTICAL_SECT SET CAPACITY ="+iNum+" WHERE OPT_SECT_ID ='"+escapeSql(resId)+"'" ;						 
			rs = baseDAO.excuteQuery(sqlQuery);			
			rs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally{			
			baseDAO.cleanUp();
		}		
	}
	
	/**
	 * <?xml version="1.0" encoding="GB2312" ?>
	 * <objectaction>
	 * <action name="QueryPairNum">
	 * <param res_type_id="701" res_id="000107010000000010005267"/>
	 * </action>
	 * </objectaction>
	 */
	public void processBuiz() throws AppException, XMLDocException {
		String strOptSectId = null;		
		Element inputDoc  = null;
		String strResTypeID = null;
		Element attribNode;
		Debug.println("QueryPairNum`s processBuiz is beging");
		//input 
		inputDoc = (Element) ((Element)getInputContent()).getFirstChild();
		XMLDocUtils.getAttribute(inputDoc, "name", false); //action name
		// getFirstChild is taken twice, once for action and once for param. The input must
		// therefore have no whitespace or other nodes before these elements, or the Element casts
		// fail.
		attribNode = (Element) inputDoc.getFirstChild();
		strResTypeID = attribNode.getAttribute("res_type_id");
		strOptSectId = attribNode.getAttribute("res_id");
		//output
		Document doc = getDOM();
		Node resultdata = doc.createElement("resultdata");
		Element outputDoc = doc.createElement("output");  
		int iReturn = 0;
		// A missing res_id attribute reads as "" from getAttribute, which gives result "0" with no
		// database work.
		if(strOptSectId==null ||  strOptSectId.equals("")) outputDoc.setAttribute("result", "0");  
		else if(strResTypeID.equals("701") )
		{
			// Every listed section is recounted and written back, but result holds only the last
			// count. Example: "s1,s2" with counts 3 and 5 gives result "5".
			StringTokenizer st = new StringTokenizer(strOptSectId,","); 
			iReturn = 0;
			while (st.hasMoreTokens()) { 	
				strOptSectId = st.nextToken();
				iReturn = doQueryNum("701",strOptSectId);
				setSectPairNum(strOptSectId,iReturn);
			}							
			outputDoc.setAttribute("result", String.valueOf(iReturn)) ; 
		}
		else if(strResTypeID.equals("702") )
		{
			// Pair ids are mapped to sections first. The result is the last recounted section's
			// count, or 0 when no section is found.
			ArrayList alSectId = getSectIdListbyPairIdList(strResTypeID,strOptSectId);
			String strSectIdCurrent = "";
			iReturn = 0;
			for(int j=0;j<alSectId.size();j++){  
				strSectIdCurrent = (String)alSectId.get(j);
				iReturn = doQueryNum("701",strSectIdCurrent);
				setSectPairNum(strSectIdCurrent,iReturn);
			}
						 
			outputDoc.setAttribute("result", String.valueOf(iReturn)) ; 
		}
		else if(strResTypeID.equals("701702") ) //多个光纤段或多个通路
		{
			// Nothing is written for "701702"; the result is the comma-terminated section id
			// string. Any other type leaves output without a result attribute.
			String strSectIds = getstrSectIdbyPairIdList(strResTypeID,strOptSectId);
			outputDoc.setAttribute("result",strSectIds) ; 
		}		
		resultdata.appendChild(outputDoc);
		//output 
		setOutputContent(resultdata);
	}
	 
	
	
	/**
	 * Runs the handler standalone against a sample input. Of the three sample strings, s2 is the
	 * one handed to the data bus, and s1 shows the pair-id form with a trailing comma.
	 */
	public static void main(String[] args) {
		//输入DOM
		String s = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><objectaction><action name=\"QueryPairNum\"><param res_type_id=\"701\" res_id=\"000107010000000010005267\"/></action></objectaction>";
		String s1 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><objectaction><action name=\"QueryPairNum\"><param res_type_id=\"702\" res_id=\"000107020000000010104136,\"/></action></objectaction>";					
		String s2 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><objectaction><action name=\"QueryPairNum\"><param res_type_id=\"701\" res_id=\"000107010000000010005267\"/></action></objectaction>";
  
		Debug.println(s2);
		try {
			QueryPairNum aHandler = new QueryPairNum();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(s2);
			aHandler.init(dataBus, null, null);
			aHandler.processBuiz();
			Debug.println(dataBus.outputToXML());
			System.out.println(dataBus.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
  
	}

}
