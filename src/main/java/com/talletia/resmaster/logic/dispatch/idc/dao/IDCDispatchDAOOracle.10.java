package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCCustInfoVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCDispatchAffirmVO;
import com.talletia.resmaster.system.login.dao.RoleDAOOracle;
import com.talletia.resmaster.system.login.vo.StaffRoleVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IDCDispatchDAOOracle extends AbstractDAOImpl implements  IDCDispatchDAO{


	public String CheckDispatch(String nodeid,String wokid,String fromBusiId) {
		Connection conn = null;
		ResultSet rs = null;
		String onAllOrder="";
		String retS = "";
		PreparedStatement pstm = null;
		try {			
			conn = getConnection();
			onAllOrder="select * from pub_function_conf where function_id=4000";
			Debug.println("CheckDispatch sql:" + onAllOrder);
			pstm = conn.prepareStatement(onAllOrder);
			//创建结果集  
			rs = pstm.executeQuery();
			if(rs.next()){
			 Debug.println(rs.getString("action"));
			}
			
			if(ChkNullString(fromBusiId).length()>0){
				onAllOrder="select * from idc_dispatch where nvl(delete_state,'0')='0' and busi_id =?";
				Debug.println("CheckDispatch sql:" + onAllOrder);
				pstm = conn.prepareStatement(onAllOrder);
				pstm.setString(1, fromBusiId);
				rs = pstm.executeQuery();
				if(!rs.next()){
					retS="\u539f\u5408\u540c\u53f7\u8d44\u6e90\u914d\u7f6e\u6ca1\u6709\u8bb0\u5f55\uff0c\u4e0d\u80fd\u6267\u884c\u65b9\u6848\u8bbe\u8ba1";
					return retS;
				}
			}
			onAllOrder="select * from idc_dispatch where nvl(delete_state,'0')='0' and busi_id =? and workorder_id<>? and opr_state_id in (170002,170005)"; 
			pstm = conn.prepareStatement(onAllOrder);
			pstm.setString(1, nodeid);
			//null按字符串"null"比较，与拼接SQL时一致
			pstm.setString(2, String.valueOf(wokid));
			rs = pstm.executeQuery();
			if(rs.next()){
				retS="\u6307\u5b9a\u5408\u540c\u4e0b\u5c1a\u6709\u4e1a\u52a1\u6ca1\u6709\u5f52\u6863\uff0c\u6307\u5b9a\u5408\u540c\u4e0d\u80fd\u518d\u6b21\u6267\u884c\u65b0\u65b9\u6848\u8bbe\u8ba1";
			}
						
		} catch (SQLException e) {
			Debug.println(e.getMessage()+" \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+onAllOrder);
		}finally{
			cleanUp(conn, null, pstm, rs); 
		}	
		return retS;		
	}

	
	/**
	 * 根据指定的业务流水号或协议单号读取客户
	 */	
	public String GetCustIDByBusiID(String sOldBusiOrderID,String sWorkOrderID) {
		Connection conn = null;
		ResultSet rs = null;
		String sCustID="";
		String sOrderID="";
		PreparedStatement pstm = null;
		
		String sql ="";
		sql = " select cust_id from idc_operation_cust where nvl(delete_state,'0')='0' and busi_id =?";
		boolean bWorkOrder = ChkNullString(sWorkOrderID).length()>0;
		if(bWorkOrder){
			sql += " and workorder_id=?";	
		}
		try {
			
			conn = getConnection();
			//创建结果集
            Debug.println("GetCustIDByBusiID sql:" + sql);
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, sOldBusiOrderID);
			if(bWorkOrder){
				pstm.setString(2, sWorkOrderID);
			}
			rs = pstm.executeQuery();
			if(rs.next()){
				sCustID = rs.getString("cust_id");
			}
			
		} catch (SQLException e) {
		 	Debug.println(e.getMessage()+" \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql);
		}finally{
			cleanUp(conn, null, pstm, rs);
		}
		return sCustID;
		 		
	}
	
	

	

	
	  //读取客户信息
		public IDCCustInfoVO GetCustInfoByBusiID(String sOldBusiOrderID,String sWorkOrderID,String wherestr){
			IDCCustInfoVO helpid = new IDCCustInfoVO();
			

			String whereString =""; 
			Connection conn = null;
			ResultSet rs = null;
			
			PreparedStatement pstm = null;
			String sql ="";

			sql = " select b.cust_id,b.cust_no,b.cust_name " +
			" from idc_operation_cust a,pub_cust b " +
			" where a.delete_state='0' and b.delete_state='0' " +
			" and a.cust_id=b.cust_id" +
			" and busi_id =?";
			boolean bWorkOrder = ChkNullString(sWorkOrderID).length()>0;
			if(bWorkOrder){
				sql += " and workorder_id=?";	
			}
			sql = sql +whereString+wherestr;
	        try
	        {
				conn = getConnection();
				//创建结果集
				Debug.println("GetCustInfoByBusiID sql===" + sql);
				pstm = conn.prepareStatement(sql);
				pstm.setString(1, sOldBusiOrderID);
				if(bWorkOrder){
					pstm.setString(2, sWorkOrderID);
				}
				rs = pstm.executeQuery();

	            if(rs.next())
	            {
	            	helpid.setCUST_ID(rs.getString("cust_id"));
	            	helpid.setCUST_NO(rs.getString("cust_no"));
	            	helpid.setCUST_NAME(rs.getString("cust_name"));
            
	
	            }
	        }
	        catch(SQLException e)
	        {
	            Debug.println(e.getMessage() + " \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql);  
	           
	        }finally{
	        	cleanUp(conn, null, pstm, rs);	
        }
			return helpid;
		}
	
	/** 
	 * 客户经理方案设计
	 */
	
	public String InsertIDCDispatch(IDCDispatchAffirmVO cVo,String OprStateId){
		Connection conn = null;
		String errStr = "";
		PreparedStatement pstm = null;
		String sql ="";
		String retS="";
		sql=" insert into idc_dispatch(action_id,busi_id,workorder_id,oldbusi_id,opr_state_id)"
		   +"values(?,?,?,"
		   +"?,?)";		
		try {
												
			conn = getConnection();
            Debug.println("InsertIDCDispatch sql:" + sql);
			pstm = conn.prepareStatement(sql);		
			pstm.setString(1, cVo.getSActionId());
			pstm.setString(2, cVo.getSBusiId());
			pstm.setString(3, cVo.getSWorkOrderId());
			pstm.setString(4, cVo.getSOldBusiId());
			pstm.setString(5, OprStateId);
			pstm.execute();
			
		} catch (SQLException e) {
		 	Debug.println(e.getMessage()+" \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql);
		  	retS="\u65b9\u6848\u8bbe\u8ba1\u52a8\u4f5c\u8bb0\u5f55\uff0c\u6267\u884c\u5f02\u5e38\uff1a"+e.getMessage();
		  	return retS;
		}finally{
			cleanUp(conn, null, pstm, null);
		}
		return errStr;		
	}//end InsertIDC


	
	/** 
	 * 根据WorkOrderID判断是否是提交过的方案
	 */	
	private String CheckIfCommit(String NodeId,String WorkOrderId){
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String retS="";
		
		
		String sql =" select * from idc_dispatch where busi_id=?";
		sql+=" and workorder_id=?"+" and nvl(delete_state,'0')='0'";
		try {
			
			conn = getConnection();
            Debug.println("GetCustIDByBusiID sql:" + sql);
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, NodeId);
			pstm.setString(2, WorkOrderId);
			//创建结果集  
        	rs = pstm.executeQuery();
			if(rs.next()){
				if(rs.getString("opr_state_id").equals("170002") || rs.getString("opr_state_id").equals("170005")){
					return retS;
				}else{
					return "\u65b9\u6848\u8bbe\u8ba1\u5df2\u7ecf\u63d0\u4ea4";
				}
			}else{
				return "\u6ca1\u6709\u53ef\u4ee5\u63d0\u4ea4\u7684\u65b9\u6848\u8bbe\u8ba1\u8bb0\u5f55";
			}
			
		} catch (SQLException e) {
		 	Debug.println(e.getMessage()+" \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql);
		  	retS="\u65b9\u6848\u8bbe\u8ba1\u52a8\u4f5c\u8bb0\u5f55\uff0c\u6267\u884c\u5f02\u5e38\uff1a"+e.getMessage();
		}finally{
			cleanUp(conn, null, pstm, null);
		}
		
		return retS;		
	}

	
		public String AddXMLNodeByRes(String sActionID,Element parentEle,int typeid,String resid,String elementname,Document doc) {
			Connection conn = null;
			ResultSet rs = null;
			String sql ="";
			String sResFieldNameArr="";
			String sResFieldShowNameArr="";
			String sIsShow="";			
			PreparedStatement pstm=null;
			String[] sResFieldNameArray = null;
			String[] sResFieldShowNameArray = null;			
			String[] sIsShowArray = null;	
			List lResFieldName=new ArrayList();
	        List lResFieldShowName=new ArrayList();
	        List lIsShow=new ArrayList();
	        //typeid为0时从资源编码中取类型，出错信息仍记录传入的typeid
	        int iResTypeId = typeid;
			try
			{
				if(iResTypeId==0){
					iResTypeId = Integer.parseInt(resid.substring(4, 8));
				}
				Debug.println("AddXMLNodeByRes  ---  begin");
				Debug.println(Integer.toString(iResTypeId)+",'"+resid+"',"+elementname);
				conn = getConnection();
				sql = "select * from pub_dispatch_display_conf where dispatch_id=?";
				sql+=" and res_type_id="+Integer.toString(iResTypeId);
				sql+=" and isshow>0";
				Debug.println("AddXMLNodeByRes sql:" + sql);
				pstm = conn.prepareStatement(sql);
				pstm.setString(1, sActionID);
				rs = pstm.executeQuery();
				while(rs.next())
				{  
					lResFieldName.add(rs.getString("res_field_name"));	
					lResFieldShowName.add(rs.getString("res_field_showname"));	
					lIsShow.add(rs.getString("isshow"));	        				 
				} 
				if(lIsShow.size()==0){
					parentEle.setAttribute("name","\u6ca1\u6709\u663e\u793a\u76f8\u5173\u914d\u7f6e");  
	        		return "\u6ca1\u6709\u8fd4\u56deXML\u7684\u76f8\u5173\u914d\u7f6e";
				}
				sResFieldNameArray=(String[])lResFieldName.toArray(new String[0]);
				sResFieldShowNameArray=(String[])lResFieldShowName.toArray(new String[0]);
				sIsShowArray=(String[])lIsShow.toArray(new String[0]);
								
				//设置资源id字段，如 network_id
				sql = "select field_update_table,field_update_name from pub_object_property where res_type_id=";
				sql+=Integer.toString(iResTypeId);
				sql+=" and is_keyfield='1' ";
				Debug.println("AddXMLNodeByRes sql:" + sql);
				pstm = conn.prepareStatement(sql);
				rs = pstm.executeQuery(sql);
				String sFlaTableName="";				
				String sFlaKeyField="";												
				if(rs.next())
				{  
					sFlaTableName=rs.getString("field_update_table");	
					sFlaKeyField=rs.getString("field_update_name");	        				 
				} else{
					parentEle.setAttribute("name","\u6ca1\u6709\u6307\u5b9a\u5c5e\u6027\u7684\u76f8\u5173\u914d\u7f6e");  
	        		return "\u6ca1\u6709\u6307\u5b9a\u5c5e\u6027\u7684\u76f8\u5173\u914d\u7f6e";
				}
				
				//组成SQL
				sql="select ";				
				sql+=sResFieldNameArray[0] + " " + sResFieldShowNameArray[0];
				for(int i=1;i <sIsShowArray.length;i++){
					sql=sql+","+sResFieldNameArray[i] + " " + sResFieldShowNameArray[i];
				}
				sql+=" from "+sFlaTableName+" where "+sFlaKeyField+"=?";
				Debug.println( "AddXMLNodeByRes sql:"+sql);
				pstm = conn.prepareStatement(sql);
				pstm.setString(1, resid);
				rs = pstm.executeQuery();
				
				if(rs.next())
				{  
					for(int i=0;i <sIsShowArray.length;i++){
						if( sIsShowArray[i].equalsIgnoreCase("2")){
			        		parentEle.setAttribute("name",rs.getString(sResFieldShowNameArray[i]));  
			        	}
						Element ele1 = doc.createElement(elementname);
						parentEle.appendChild(ele1);											
						ele1.setAttribute("name",sResFieldShowNameArray[i]);
						ele1.setAttribute("value",rs.getString(sResFieldShowNameArray[i]));
						
					}
				}else{
					parentEle.setAttribute("name","\u6ca1\u6709\u627e\u5230\u6307\u5b9a\u7684\u8d44\u6e90");  
	        		return "\u6ca1\u6709\u627e\u5230\u6307\u5b9a\u7684\u8d44\u6e90";
				}

				
			}
	        catch(Exception e)
	        {
	        	Debug.println("AddXMLNodeByRes,error=" +e.getMessage()+",id="+resid+",typeid="+Integer.toString(typeid));
	        	return "AddXMLNodeByRes,error=" +e.getMessage()+",id="+resid+",typeid="+Integer.toString(typeid);
	        }finally{
	        	cleanUp(conn, null, pstm, rs);
			}
			
			return "";
		 }
			
			
			
	
	/**
	  * 获得地区ID
	  */
	public String GetQyIdByStaffId_xml(String sStaffId){
		
		try {
    		Debug.println(" GetQyIdByStaffId -- begin " + " sStaffId=" + sStaffId);
		    
		    String  qy_id = ""; //地市	
		    String xmlString = "";
		    String sNetWorkId="";
		    String sQyId="";

			RoleDAOOracle rDAO = new RoleDAOOracle();
			List ls = rDAO.getStaffRole(Integer.parseInt(sStaffId));

			StaffRoleVO[] rVO = (StaffRoleVO[])ls.toArray(new StaffRoleVO[0]);
			for(int i=0;i<rVO.length;i++){

				if(rVO[i].getRoleId() == 9870){
					qy_id = (rVO[i].getQyId());
					
					if(xmlString.length()==0){
						xmlString="<?xml version='1.0' encoding='GB2312'?><authority><regions>";
					}

				    xmlString += "<region id='"+qy_id+"' name='' superid=''/>";

				}
			}
			
			if(xmlString.length()>0){
				xmlString += "</regions><specialities><speciality id='-1' name='' superid=''/></specialities></authority>";
			}

			return xmlString;
		 
		 
		    
		} catch (Exception ex) {
			
			return null;
		}
		
		
		
	}
	public String[] GetQyIdByStaffId(String sStaffId){
	    try {
    		Debug.println(" GetQyIdByStaffId -- begin " + " sStaffId=" + sStaffId);
		    List ls_ret = new ArrayList();
			String  qy_id = ""; //地市
    		String sQyId = "";
    		String sQyId205 = "";
    		String sQyId_other = "";

			RoleDAOOracle rDAO = new RoleDAOOracle();
			List ls = rDAO.getStaffRole(Integer.parseInt(sStaffId));
			StaffRoleVO[] rVO = (StaffRoleVO[])ls.toArray(new StaffRoleVO[0]);

			for(int i=0;i<rVO.length;i++){
				
				if(rVO[i].getRoleId() == 9870){
					qy_id = (rVO[i].getQyId());
					if(qy_id.equalsIgnoreCase("-1")){
						sQyId="-1";
						sQyId205="-1";
						break;
					}
					
					switch (Integer.parseInt(qy_id.substring(4,8)))
					{
		              
						case 200:
							if(sQyId.length()>0){
								sQyId +=",'"+qy_id + "'";
							}else{
								sQyId ="'"+qy_id + "'";
							}
							break;
						case 205:
							if(sQyId205.length()>0){
								sQyId205 +=","+qy_id;
							}else{
								sQyId205 =qy_id;
							}
							break;
						
					}

				}
			}


			ls_ret.add(sQyId_other);
			ls_ret.add(sQyId);
			ls_ret.add(sQyId205);
			return (String[])ls_ret.toArray(new String[0]);
		} catch (Exception ex) {
			
			return null;
		}
	    
	}
	
	public boolean isProdRole(String sStaffId){
		boolean rl=false;
		try {
    		Debug.println(" GetQyIdByStaffId -- begin " + " sStaffId=" + sStaffId);

			RoleDAOOracle rDAO = new RoleDAOOracle();
			List ls = rDAO.getStaffRole(Integer.parseInt(sStaffId));
			StaffRoleVO[] rVO = (StaffRoleVO[])ls.toArray(new StaffRoleVO[0]);
			 

			for(int i=0;i<rVO.length;i++){
				
				if(rVO[i].getRoleId() == 5927){
					return true;
					
				}
				  
			}

			
			return rl;
		} catch (Exception ex) {
			
			ex.printStackTrace();
			return rl;
		}
		
	}
	
	public String getProdType(String sOldBusiId){
		String sProdType="";
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement pstm=null;
		StringBuffer sql=new StringBuffer();
		sql.append(" select prod_type_id from idc_prod ");
		sql.append(" where prod_id=? and delete_state='0'");
		try
		{
			conn = getConnection();
               //创建结果集
             Debug.println("getProdType_sql:" +sql.toString());
            
             pstm = conn.prepareStatement(sql.toString());
             pstm.setString(1, sOldBusiId);
             rs= pstm.executeQuery();
             
             
			if( rs.next()){
				sProdType=rs.getString("prod_type_id");
			}
		}catch(SQLException e)
        {
            Debug.println(e.getMessage() + " \u3002\u6240\u6267\u884c\u7684sql\u8bed\u53e5\u4e3a\uff1a"+sql.toString());             
        }finally{
        	
        	cleanUp(conn, null, pstm, null);
        }
		return sProdType;
	}
	

	public static void main(String[] args) {

		IDCDispatchDAOOracle helpDao = new IDCDispatchDAOOracle();
		 
		helpDao.GetResByID("000159290000000000003681","");
		
		System.out.print("");
	}
}
