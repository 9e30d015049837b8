/*
 * Offers independent operations on transmission resources, each turning an outside request into
 * DAO or JDBC work: deleting network elements, finding a route's end elements, expanding channel
 * routes into tables of resource numbers, setting an operating state, reading route text and
 * naming circuits through a configured class. The XML methods build a NODE_DATA element of record
 * and column children in the caller's document and finish with TextUtil.generateWholeDocument.
 * Calls share nothing but the logger; each method opens its own DAO or connection. Failures are
 * printed and reported as null or -1.
 */
package com.talletia.resmaster.logic.service.buiz;

import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.TransChannelDAO;
import com.talletia.resmaster.logic.service.dao.TransTrsNEDAO;
import com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.naming.TransCircuitNaming.TransCircuitNaming;
import com.talletia.resmaster.logic.service.naming.TransCircuitNaming.TransCircuitNamingForGuangXiTC;
import com.talletia.resmaster.logic.service.naming.TransCircuitNaming.TransCircuitNamingForXinJiangTC;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 外部接口，方法列表：
 * deleteTrsNE
 * @descript 删除传输节点
 * getTerminateTrsNEByRoute
 * @descript 通过通道获取两端传输节点
 * getFreeResFromChaRoute
 * @descript 通过数据库过程从路由获取资源
 * TransResStateOpr
 * @descript 根据模式和方向更新资源状态
 * TransResRouteText
 * @descript 获取电路路由文本
 * getResourceName
 * @descript 根据命名服务配置表决定调用的实现类，用java反射机制创建，得到电路编号和名称
 */
public class ResmasterClientBuiz {

	private Logger log=Logger.getLogger(ResmasterClientBuiz.class);
	
	
	public ResmasterClientBuiz()
	{
		
	}
	
	/**
	 * Deletes each comma-separated id in in_params in turn and adds one record per id. Each record
	 * gets one column per entry of the map the DAO returns, named by the integer key and valued by
	 * its string. For "a,b" there are two deleteTrsNEID calls and two records.
	 */
	public Element deleteTrsNE(String in_params,boolean deleteAssApp,Document doc)
	{
		HashMap m = null;
		Element nodeElement = null;
		Element recordElement = null;
		Element columnElement = null;
		TransTrsNEDAO dao = new TransTrsNEDAOImpl();
		
		try
		{
			List tmpLi = Arrays.asList(in_params.split(","));
			nodeElement = doc.createElement(TransXMLUtils.NODE_DATA);
			nodeElement.setAttribute("seqnumber","1");
			for (int i=0;i<tmpLi.size();i++){
				recordElement = doc.createElement(TransXMLUtils.NODE_RECORD);
				m = dao.deleteTrsNEID((String)tmpLi.get(i),deleteAssApp);
				Set s = m.keySet();
				Iterator it = s.iterator();
				Integer key = null;
				while (it.hasNext()){
					key = (Integer)it.next();
					columnElement = doc.createElement("column");
					columnElement.setAttribute("name",Integer.toString(key.intValue()));
					columnElement.setAttribute("value",(String)m.get(key));
					recordElement.appendChild(columnElement);
				}
				nodeElement.appendChild(recordElement);
			}
			// Both the column-count attribute and the count given to generateWholeDocument use the
			// size of the map from the last id processed.
			nodeElement.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM,Integer.toString(m.size()));
			return  TextUtil.generateWholeDocument(doc,nodeElement,m.size(), "DELETE_TRS_TRS_NE");
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	  return null;
	}
	
	/**
	 * Returns one record whose columns hold the route's end elements: the first array entry is
	 * named A_TRS_NE_ID and every later one Z_TRS_NE_ID.
	 */
	public Element getTerminateTrsNEByRoute(String route_id, boolean tran, Document doc)
	{
		log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.buiz ResmasterClientBuiz.getTerminateTrsNEByRoute(")
      .append(route_id).append(",").append(tran).append(",").append("OBJECT)").toString());
		String[] trs_ne = null;
		Element nodeElement = null;
		Element recordElement = null;
		Element columnElement = null;
		Element retElement = null;
	/**
	 * @descript 首先判断route_id的第5到8位是否为1006.
	 */
	try
	  {
			// The characters at positions 4 to 7 must read 1006 before the channel DAO is asked. A
			// route_id shorter than eight characters makes substring throw, and the catch turns
			// that into a null result.
			if (route_id.substring(4, 8).equals("1006"))
	    {
				// The DAO comes from DatabaseUtil.getDAOInstance under the key Trans_channel, and
				// tran is passed straight through to it.
				TransChannelDAO dao = (TransChannelDAO)DatabaseUtil.getDAOInstance("Trans_channel");
				trs_ne = dao.getTerminateTrsNEByRoute(route_id, tran);
	    }
			nodeElement = doc.createElement(TransXMLUtils.NODE_DATA);
	    nodeElement.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, Integer.toString(trs_ne.length));
	    nodeElement.setAttribute("seqnumber", "1");
	    recordElement = doc.createElement(TransXMLUtils.NODE_RECORD);
	    for (int i = 0; i < trs_ne.length; i++)
	    {
		    columnElement = doc.createElement("column");
	      if (i == 0) {
		      columnElement.setAttribute("name", "A_TRS_NE_ID");
	      } else {
		      columnElement.setAttribute("name", "Z_TRS_NE_ID");
	      }
	      columnElement.setAttribute("value", trs_ne[i]);
	      recordElement.appendChild(columnElement);
	    }
	    nodeElement.appendChild(recordElement);
	    retElement = TextUtil.generateWholeDocument(doc, nodeElement,trs_ne.length, "GET_TERMINATE_TRSNE_BY_ROUTE");
	    return retElement;
		}
		  catch (Exception e)
		{
			e.printStackTrace();
		} finally {
			log.info("Invoke over,and result is:");
		      log.info(String.valueOf(retElement));
	    }
	    return null;
	}
	
	/**
	 * Expands a route into a table. The stored procedure supplies route strings, each route is cut
	 * into pieces at %, and every piece is looked up for its resource number. The output has one
	 * record per piece position: a column named after the position, then one column per route with
	 * the piece id as name and its number as value.
	 */
	public Element getFreeResFromChaRoute(String route_id,int mode,String resource_id_root, Document doc)
	  {
	    log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.buiz ResmasterClientBuiz.getFreeResFromChaRoute(")
	     .append(route_id).append(",").append(mode).append(",").append(resource_id_root).append(",").append("OBJECT)").toString());
	    Connection con = null;
	    Statement st = null;
	    PreparedStatement pst = null;
	    ResultSet res = null;
	    CallableStatement c_st = null;
	    String strSql = "";
	    List listRoute = new ArrayList();
	    List listRouteHead = null;
	    List listRouteBody = new ArrayList();
	/**
	 * 调用存储过程SP_TRS_COPY_CHANNEL_ROUTE，参数分别为route_id和mode，
	 * 结果写入temp_bandia表，表中没有数据时使用过程的输出参数
	 */
	    try
	    {
	      System.out.println("before truncate table temp_bandia");
	      // temp_bandia is emptied first so that the rows read after the procedure come only from
	      // this call.
	      strSql = "truncate table temp_bandia";
	      con = DatabaseConnection.getConnection();
	      st = con.createStatement();
	      st.execute(strSql);
	      st.close();
	      System.out.println("after truncate table temp_bandia");
	      
	      System.out.println("before all SP_TRS_COPY_CHANNEL_ROUTE");
	      
		String strProck = "{call SP_TRS_COPY_CHANNEL_ROUTE(?,?,?)}";
		int i = 0;
		int iLength = 1000;
				c_st = con.prepareCall(strProck);
				c_st.setString(1,route_id);
				// mode is sent as its decimal text; parameter 3 is a VARCHAR output kept as the
				// fallback source of route strings.
				c_st.setString(2,Integer.toString(mode));
				c_st.registerOutParameter(3,Types.VARCHAR);
				c_st.executeQuery();
				String resultSt = c_st.getString(3);
				c_st.close();
				System.out.println("after all SP_TRS_COPY_CHANNEL_ROUTE");
				
				strSql = "select content from temp_bandia";
				st = con.createStatement();
				res = st.executeQuery(strSql);
				
				// Each row replaces listRouteHead, so only the last row's content is split by #; a
				// null content is read as an empty string.
				while (res.next()) {
					listRouteHead = Arrays.asList(TextUtil.nvlString(res.getString("content"),"").split("#"));
				}
				res.close();
				st.close();
				System.out.println("after select content from temp_bandia");
				// With no rows in temp_bandia, the procedure's output text is split by # instead.
				if (listRouteHead==null){listRouteHead = Arrays.asList(resultSt.split("#"));}
				
				// The same id is bound to all six branches of the union, so it is matched against
				// rme_port, trs_ts, trs_trs_ne, trs_seg, trs_channel and rme_eqp, counting only
				// rows with delete_state 0.
				strSql = "select port_no res_no from rme_port where delete_state='0' and port_id=? union select ts_no res_no from trs_ts where delete_state='0' and ts_id=? union select ne_no res_no from trs_trs_ne where delete_state='0' and trs_ne_id=? union select seg_no res_no from trs_seg where delete_state='0' and seg_id=? union select channel_no res_no from trs_channel where delete_state='0' and channel_id=? union select eqp_no res_no from rme_eqp where delete_state='0' and eqp_id=?";
					
				//处理最小值
				for(i=0;i<listRouteHead.size();i++) {
					// iLength becomes the smallest value TextUtil.getCharAmountInString gives for
					// % across all routes, never above its starting value of 1000.
					int amount = TextUtil.getCharAmountInString((String)listRouteHead.get(i),"%");
					iLength = iLength>amount?amount:iLength;
				}
				//按%拆分每条路由，拼成双层链表
				for(i=0;i<listRouteHead.size();i++) {
					// The limit iLength+1 keeps the first iLength pieces separate and leaves any
					// remainder joined in the last piece. With iLength 1, A%B%C splits into A and
					// B%C, so only A is used by the position loop.
					listRoute.add(Arrays.asList(((String)listRouteHead.get(i)).split("%",iLength+1)));
				}
				//对双层链表进行处理，得到最后的处理结果放到最后一个链表里面
				for(i=0;i<iLength;i++) {
					// Each position i yields one list: first an entry with i as both id and name
					// and no number, then piece i of every route in route order.
					List list = new ArrayList();
					CommRouteVO res2 = new CommRouteVO();
					res2.setRes_id(Integer.toString(i));
					res2.setRes_name(Integer.toString(i));
					list.add(res2);
    				for(int j=0;j<listRoute.size();j++) {
    					res2 = new CommRouteVO();
    					res2.setRes_id((String)((List)listRoute.get(j)).get(i));
						// If several union rows match, the last res_no read is kept; with no
						// match, the number stays unset.
						pst = con.prepareStatement(strSql);
						pst.setString(1,res2.getRes_id());
						pst.setString(2,res2.getRes_id());
						pst.setString(3,res2.getRes_id());
						pst.setString(4,res2.getRes_id());
						pst.setString(5,res2.getRes_id());
						pst.setString(6,res2.getRes_id());
						res = pst.executeQuery();
						while (res.next()){
							res2.setRes_no(TextUtil.nvlString(res.getString("res_no"),""));
						}
						res.close();
						pst.close();
						list.add(res2);
					}
					listRouteBody.add(list);
				}
				System.out.println("after getting data");
	
			Document document = null;
			Element nodeElement = null;
			Element recordElement = null;
			Element columnElement = null;
			document = doc;
			nodeElement = document.createElement(TransXMLUtils.NODE_DATA);
			nodeElement.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, Integer.toString(listRouteBody.size()));
			nodeElement.setAttribute("seqnumber", "1");
			for (i = 0; i < listRouteBody.size(); i++)
			{
				recordElement = document.createElement(TransXMLUtils.NODE_RECORD);
				recordElement.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, Integer.toString(((List)listRouteBody.get(i)).size()));
				for (int j = 0; j < ((List)listRouteBody.get(i)).size(); j++)
				{
					columnElement = document.createElement("column");
					// Ids and numbers go through TextUtil.nvlString with an empty default, which
					// also covers the position entry, whose number is never set.
					columnElement.setAttribute("name", TextUtil.nvlString(((CommRouteVO)((List)listRouteBody.get(i)).get(j)).getRes_id(),""));
					columnElement.setAttribute("value", TextUtil.nvlString(((CommRouteVO)((List)listRouteBody.get(i)).get(j)).getRes_no(), ""));
					recordElement.appendChild(columnElement);
				}
				nodeElement.appendChild(recordElement);
			}
			Element ret_doc=TextUtil.generateWholeDocument(document, nodeElement,listRouteBody.size(), "GET_BATCH_CHANNEL_ROUTE");
			System.out.println("before return");
			return ret_doc;
	    }
	catch (SQLException e)
	{
		// strSql is reported as it was last assigned before the failure.
		TextUtil.sqlError(strSql);
		e.printStackTrace();
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	finally
	{
		// The connection and all statement and result-set variables go to
		// DatabaseConnection.cleanUp whether the method returns the document or fails.
		DatabaseConnection.cleanUp(con,st,c_st,pst,res);
	}
	return null;
	}

	/**
	 * Maps mode and direction to a state code and writes it for resource_id through the channel
	 * DAO. Returns 1 on success and -1 if the DAO is missing or the update throws;
	 * resource_type_id is only logged.
	 */
	public int TransResStateOpr(int resource_type_id,String resource_id, int mode, int direct)
	{
		log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz.TransResStateOpr(")
      .append(resource_type_id).append(",").append(resource_id).append(",").append(mode).append(",").append(direct).append(")").toString());
		int resource_state_id = -1;
	    String status = "";
	    // direct 0 and any other value use different mappings. For example, mode 2 gives 170002
	    // when direct is 0 and 170005 otherwise. A mode outside 1 to 4 leaves status empty, and
	    // that empty string is still written.
	    if (direct==0) {
			switch(mode)
			{
		      case 1: status = "170003";break;
		      case 2: status = "170002";break;
		      case 3: status = "170003";break;
		      case 4: status = "170001";break;
			}
	    } else {
			switch(mode)
			{
		      case 1: status = "170001";break;
		      case 2: status = "170005";break;
		      case 3: status = "170001";break;
		      case 4: status = "170003";break;
			}
	    }
	    try
	      {
	        TextUtil.info("in current");
		    TransChannelDAO dao = (TransChannelDAO)DatabaseUtil.getDAOInstance("Trans_channel");
		    if (dao==null){
			  System.out.println("DAO is null");
			  return resource_state_id;
			}
			dao.updateOprState(resource_id,status,false);
		    resource_state_id = 1;
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        return -1;
	      }
	      finally
	      {
	        log.info("Invoke over,and result is:");
	        log.info(Integer.toString(resource_state_id));
	      }
	      return resource_state_id;
	}
	
	//根据trs_function_conf配置的实现类，用反射生成电路编号和名称
	   public String[] getResourceName(int function_id,TransCircuitVO tt)
	   {
		   // Only function_id 1007 is handled: it reads the naming class from trs_function_conf
		   // and returns the circuit number and name in slots 0 and 1. Any other function_id skips
		   // the switch and returns two empty strings. A missing configuration or any error gives
		   // null.
		   String tc = "";
		   int trs_type_id = 0;
	       String sql = "select action,class from trs_function_conf where function_id=";
		   String[] strRet = {"",""};
		   Statement st = null;
		   ResultSet res = null;
	       Connection con = null;
		   try
		   {
			   switch(function_id)
			   {
			   
			    case 1007://电路
			    con = DatabaseConnection.getConnection();
				st = con.createStatement();
				// The row looked up is function_id 10070001; if several rows match, the action and
				// class of the last one read win.
				res = st.executeQuery(new StringBuffer().append(sql).append("10070001").toString());
				while (res.next())
				{
					trs_type_id = res.getInt("action");
					tc = TextUtil.nvlString(res.getString("class"), "");
				}
				res.close();
				st.close();
				if (tc != null && tc.length() > 0) {
					TransCircuitNaming tcn = null;
					try
					{
						// getConstructor matches parameter types exactly, so the class needs a
						// public constructor whose parameter type is tt's runtime class.
						Class cls = Class.forName(tc);
				        Class partypes[] = {tt.getClass()};
						java.lang.reflect.Constructor ct = cls.getConstructor(partypes);
						tcn = (TransCircuitNaming)ct.newInstance(new Object[]{tt});
					} catch (Exception e) {
						// Any reflection failure, such as an unknown class or no matching
						// constructor, falls back on action: 7 picks the XinJiang naming class,
						// and 3 and all other values pick the GuangXi one.
						switch(trs_type_id)
						{
							case 7:
								tcn = new TransCircuitNamingForXinJiangTC(tt);break;
							case 3:
								tcn = new TransCircuitNamingForGuangXiTC(tt);break;
							default:
								tcn = new TransCircuitNamingForGuangXiTC(tt);
						}
					}
					System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
					System.out.println(tcn.getClass().getName());
					System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
					strRet[0] = tcn.getCircuitNo();
					strRet[1] = tcn.getCircuitName();
					// break leaves the switch before the throw below, so the exception is reached
					// only when no class name was configured.
					break;
				}
				throw new ApplicationException("传输电路命名服务没有配置，数据库中未找到trs_function_conf符合条件的值");
				
				}
			    }
				catch(Exception e)
				{
					// The ApplicationException for a missing configuration also ends here, so
					// callers get null.
					e.printStackTrace();
					return null;
				}
		   finally
		   {
		     // When null is returned, the log still shows strRet as it stood before the failure.
		     DatabaseConnection.cleanUp(con,st,null, null,res);
			 log.info("Invoke over,and result is:");
			 log.info(new StringBuffer().append(strRet[0]).append(",").append(strRet[1]).toString());
		   }
		   return strRet;
	   }
	
	
	/**
	 * 获取电路路由文本
	 */
		public String TransResRouteText(int resourceTypeId,String resourceId,int writeRoadFlag)
	{
		// Delegates to UniversalServiceDAOOracle.getCircuitRouteForSHCNC, passing writeRoadFlag as
		// true when nonzero and fixed values for the other arguments. resourceTypeId is only
		// logged, and the result is null if the DAO throws.
		log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz.TransResRotueText(")
      .append(resourceTypeId).append(",").append(resourceId).append(",").append(writeRoadFlag).append(")").toString());
		String strReturnValue = null;
	  try
	  {
		UniversalServiceDAOOracle dao = new UniversalServiceDAOOracle();
		strReturnValue = dao.getCircuitRouteForSHCNC(resourceId, writeRoadFlag!=0,false, "",false);
		return strReturnValue;
	  }
	  catch (Exception e)
	  {
	    e.printStackTrace();
	  } finally {
		  log.info("Invoke over,and result is:");
	      log.info(strReturnValue);
	  }
	  return null;
	}
	
	
	//测试程序在这里
	public static void main(String[] args) {
		// Manual test: fills a TransCircuitVO with fixed ids and codes, asks for its naming
		// through function 1007 and prints the circuit number.
		ResmasterClientBuiz rcb = new ResmasterClientBuiz();
		TransCircuitVO tc = new TransCircuitVO();
		tc.setBegin_room_id("000102050000000000018576");
		tc.setEnd_room_id("000102050999000000006411");
		tc.setCircuit_rate("10070101");
		tc.setCircuit_level("10070607");
		tc.setCircuit_id("000110070994000000000005");
		tc.setUsers("10071444");
		tc.setUser_type("10071431");
		tc.setIsbak("10071437");
		String[] abc = rcb.getResourceName(1007,tc);
		System.out.println(abc[0]);
	}
}
