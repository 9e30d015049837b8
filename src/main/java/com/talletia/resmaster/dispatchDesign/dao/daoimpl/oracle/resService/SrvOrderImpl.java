/*
 * Runs read-only JDBC queries for service orders. One method lists srv_order rows that match
 * optional filters. The other lists the parameter rows of one order. Each opens its own connection
 * with createConnection and maps rows into value objects. Errors are not thrown: they set the flag
 * on rif to -1, store the message, and return whatever list was built so far. Statement, result
 * set and connection are released through cleanUp in finally.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvOrderIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.QryConditionVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.SrvOrderDetailVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.SrvOrderVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

public class SrvOrderImpl extends OracleDAOFactory implements SrvOrderIntf
{
	/**
	 * 根据条件显示BSS订单主表的信息
	 * @param qryCon 查询条件
	 * @param rif 返回信息
	 * @return Collection 订单信息集合
	 */
	public Collection qrySrvOrderByCondition(QryConditionVO qryCon,ReturnInfoVO rif)
	{
	 	// The Java pattern matches the Oracle mask 'YYYY-MM-DD hh24:mi:ss' used below, so a
	 	// formatted time such as 2020-01-05 14:30:00 is parsed back to the same instant.
	 	SimpleDateFormat sdf     	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	Connection conn 			= null;
	 	PreparedStatement pst 		= null;
	 	ResultSet rs 				= null;
	 	ArrayList al 				= new ArrayList();
	 	// 绑定变量，按出现顺序
	 	ArrayList params 			= new ArrayList();
	 
	 	try
	 	{
	 	    conn = createConnection();
		   	StringBuffer sbSQL = new StringBuffer();
		   	sbSQL.append("select a.order_id,a.order_code,a.prod_name,a.cust_name,");
		   	sbSQL.append("a.sequence,b.desc_china,a.apply_time ");
		   	sbSQL.append("from srv_order a,pub_restriction b ");
		   	// The (+) outer join keeps orders whose opr_state_id has no pub_restriction row. For
		   	// those orders desc_china, and so the order state, comes back null.
		   	sbSQL.append("where a.opr_state_id = b.serial_no(+) ");
		   	sbSQL.append("and a.delete_state = '0' ");
		   	// Null and empty strings both skip this filter. The compareTo("") test only checks
		   	// that the string is non-empty.
		   	if(qryCon.getOrderCode()!=null && qryCon.getOrderCode().compareTo("")!=0)
		   	{
		   	     sbSQL.append(" and a.order_code like ? ");
		   	     // The value is wrapped in % on both sides, so it matches anywhere in the column.
		   	     // For example "123" binds "%123%" and matches "A1234". Any % or _ typed by the
		   	     // user keeps its LIKE meaning.
		   	     params.add("%"+qryCon.getOrderCode()+"%");
		   	}
		   	if(qryCon.getCustName()!=null && qryCon.getCustName().compareTo("")!=0)
		   	{
		   		sbSQL.append(" and a.cust_name like ? ");
		   		params.add("%"+qryCon.getCustName()+"%");
		   	}
			if(qryCon.getProdName()!=null && qryCon.getProdName().compareTo("")!=0)
		   	{
		   		sbSQL.append(" and a.prod_name like ? ");
		   		params.add("%"+qryCon.getProdName()+"%");
		   	}
			if(qryCon.getOrderState()!=null && qryCon.getOrderState().compareTo("")!=0)
		   	{
		   		// The filter compares the state id, while the result shows the state's description
		   		// text.
		   		sbSQL.append(" and a.opr_state_id = ? ");
		   		params.add(qryCon.getOrderState());
		   	}
			if(qryCon.getOrderType()!=null && qryCon.getOrderType().compareTo("")!=0)
		   	{
		   		sbSQL.append(" and a.order_type = ? ");
		   		params.add(qryCon.getOrderType());
		   	}
			// Both bounds are inclusive, and a null bound leaves that side open. The times are put
			// into the SQL text instead of params, so they add no placeholders and do not shift
			// the bind indexes.
			if(qryCon.getStartApplyTime()!=null)
		   	{
				sbSQL.append(" and a.apply_time >= to_timestamp('").append(sdf.format(qryCon.getStartApplyTime())).append("','YYYY-MM-DD hh24:mi:ss')");
		   	}
			if(qryCon.getEndApplyTime()!=null)
		   	{
				sbSQL.append(" and a.apply_time <= to_timestamp('").append(sdf.format(qryCon.getEndApplyTime())).append("','YYYY-MM-DD hh24:mi:ss')");
		   	}
		   	pst = conn.prepareStatement(sbSQL.toString());
		   	// JDBC indexes start at 1. Every value, including state and type ids, is bound as a
		   	// string in the order its placeholder was appended.
		   	for(int i=0;i<params.size();i++)
		   	{
		   		pst.setString(i+1,(String) params.get(i));
		   	}
		   	rs = pst.executeQuery();
		   	while(rs.next())
		   	{
		   		SrvOrderVO srvOrder = new SrvOrderVO();
		 		srvOrder.setOrderID(rs.getLong("order_id"));
		 		srvOrder.setOrderCode(rs.getString("order_code"));
		 		srvOrder.setProdName(rs.getString("prod_name"));
		 		srvOrder.setCustName(rs.getString("cust_name"));
		 		srvOrder.setSequence(rs.getString("sequence"));
		 		// The order state is filled with the description text, not the id used for
		 		// filtering.
		 		srvOrder.setOrderState(rs.getString("desc_china"));
		 		srvOrder.setApplyTime(rs.getTimestamp("apply_time"));
		   		al.add(srvOrder);
		   	}
	 	}
	 	catch(DAOException e)
	 	{
	 	    // The list is returned even after a failure, possibly partly filled. The flag is only
	 	    // set on failure, so callers must check it instead of the list size.
	 	    rif.setIReturnFlag(-1);
	 	    rif.setRtnMessage(e.getMessage());
	 	    e.printStackTrace();
	 	}
	 	catch(SQLException e)
	 	{
	 	    rif.setIReturnFlag(-1);
	 	    rif.setRtnMessage(e.getMessage());
	 	    e.printStackTrace();
	 	}
	 	catch(Exception e)
	 	{
	 	    rif.setIReturnFlag(-1);
	 	    rif.setRtnMessage(e.getMessage());
	 	    e.printStackTrace();
	 	}
	 	finally
	 	{
	 	    // This runs on success and on every caught error, so the connection is released either
	 	    // way.
	 	    cleanUp(conn,null,pst,rs);
	 	}
	 	return al;
	}

	/**
	 * 查询BSS订单参数表的信息
	 * @param orderID 主键
	 * @param rif 返回信息
	 * @return Collection 订单信息集合
	 */
	public Collection qrySrvOrderDetail(long orderID,ReturnInfoVO rif)
	{
	   	Connection conn 		= null;
	    PreparedStatement pst 	= null;
	    ResultSet rs 			= null;
	    ArrayList al 			= new ArrayList();
	 
	    try
	    {
	    	conn = createConnection();
		   	StringBuffer sbSQL = new StringBuffer();
		   	sbSQL.append("select a.order_detail_id, a.param_desc,a.param_value ");
		   	sbSQL.append("from srv_order_detail a ");
		  	sbSQL.append("where a.delete_state = '0' ");
		   	sbSQL.append("and a.order_id=? ");
		   	pst = conn.prepareStatement(sbSQL.toString());
		   	// The order id is bound as a long. An id with no live detail rows gives an empty list
		   	// and leaves rif untouched.
		   	pst.setLong(1,orderID);
		   	rs = pst.executeQuery();
		   	while(rs.next())
		   	{
		   	    SrvOrderDetailVO srvOrder = new SrvOrderDetailVO();
		   	    srvOrder.setDetailDesc(rs.getString("param_desc"));
		   	    srvOrder.setDetailValue(rs.getString("param_value"));
		   	    srvOrder.setOrderDetailID(rs.getLong("order_detail_id"));
		   	    al.add(srvOrder);
		   	}
	    }
	    catch(DAOException e)
	    {
	        rif.setIReturnFlag(-1);
	        rif.setRtnMessage(e.getMessage());
	        e.printStackTrace();
	    }
	    catch(SQLException e)
	    {
	 	    rif.setIReturnFlag(-1);
	 	    rif.setRtnMessage(e.getMessage());
	 	    e.printStackTrace();
	    }
	    catch(Exception e)
	 	{
	 	    rif.setIReturnFlag(-1);
	 	    rif.setRtnMessage(e.getMessage());
	 	    e.printStackTrace();
	 	}
	    finally
	    {
	        cleanUp(conn,null,pst,rs);
	    }
	    return al;
	}
}
