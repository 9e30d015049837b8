package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCOperationCustVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCResUnionVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCUserEqpVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IPAddrVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 *
 * <p>Title: IDCDispatchDAOOracle</p>
 * <p>Description: IDC调度相关DAO的Oracle实现</p>
 *
 */

public class IDCDispatchDAOOracle extends AbstractDAOImpl implements IDCDispatchDAO
{
    public String InsertIDCIpUnionInfo(IPAddrVO[] IP, String OprState, boolean updateResState)
    {
        Debug.println("InsertIDCIpUnionInfo  ----------   begin");
        String sql = "";
        String strReturn = "";
        String strBusiID = "",strWorkorderID = "",strCustID = "";
        String strSegmID = "",strOccupiedTime = "",strIDCIpUnionID="";

        
        String strTypeID="",strResID="",strIPAddrAllotID="";
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement preStmt = null;

        try {
            if (IP == null || IP.length == 0)
            {
                return "";
            }
            // 获取插入idc_res_union的记录，并执行插入
            for (int i = 0; i < IP.length; i++)
            {

                Debug.println( Integer.toString(i) + "/" + Integer.toString(IP.length) );
                Debug.println("IP_SEGM_ID="+IP[i].getIP_SEGM_ID());
                //获取资源状态设置接口所需的参数
                strCustID = IP[i].getCUST_ID();
                if (ChkNullString(strCustID).length() == 0)
                {
                    return "没有指定客户";
                }
                strBusiID = IP[i].getBUSI_ID();
                strWorkorderID = IP[i].getWORKORDER_ID();

                //获取表idc_res_union的字段
                strSegmID = IP[i].getIP_SEGM_ID();
                strOccupiedTime = IP[i].getOCCUPIED_TIME();
                if (strOccupiedTime.length() == 0)
                {
                    Calendar now = new GregorianCalendar();
                    String strYear = String.valueOf(now.get(Calendar.YEAR));
                    String strMonth = String.valueOf(now.get(Calendar.MONTH) + 1);
                    String strDay = String.valueOf(now.get(Calendar.DATE));
                    if (strMonth.length() == 1)
                    {
                        strMonth = "0" + strMonth;
                    }
                    if (strDay.length() == 1)
                    {
                        strDay = "0" + strDay;
                    }
                    strOccupiedTime = strYear + "-" + strMonth + "-" + strDay;
                }
                sql = "insert into idc_res_union(a_res_id,a_res_type_id,z_res_id,z_res_type_id,res_type_id,"
                        + "occupied_time,opr_state_id,IDCRESUNION_ID,BUSI_ID,WORKORDER_ID,count)" +
                        " values('" + strCustID + "',5900,'" + strSegmID + "',2101,5923," +
                        "to_date('" + strOccupiedTime + "','yyyy-mm-dd') ," + OprState + ",'1','" +
                        strBusiID + "','" + strWorkorderID + "',0)";
                Debug.println( "InsertIDCIpUnionInfo,sql="+sql );
                if (ExecSql(sql) == false)
                    return "SQL执行异常";
                
                
                strTypeID=ChkNullString(IP[i].getTYPE_ID());
                int iCount = 0;
                
                //IP地址分配
                if(OprState.equalsIgnoreCase("170002") && strTypeID.length()>0)
                {
                	//IP地址资源inventory_id
                	strResID=ChkNullString(IP[i].getRES_ID());
                	//分配id
                	strIPAddrAllotID="";
                	//获取统一连接
                	conn=this.getConnection();
                	
                	//资源类型为5930时，通过IDC_USER_EQP读取资源ID
                	if(strResID.length()<24 && strTypeID.equalsIgnoreCase("5930"))
                	{
                		//通过IDC_USER_EQP读取容量设备ID
                		sql = "select user_eqp_id from idc_user_eqp where busi_id='"+strBusiID+"' "+
                				"and WORKORDER_ID='"+strWorkorderID+"' "+ 
                				"and eqp_name='"+IP[i].getRES_NAME()+"' "+
                				"and DISPATCH_EQP_ID='"+strResID+"' "+
                				"and nvl(delete_state,'0')='2'";
                		Debug.println( "ExecSql sql:" + sql );
                		preStmt = conn.prepareStatement(sql);
                		rs = preStmt.executeQuery(sql);
                		if( rs.next() )
                			strResID=rs.getString("user_eqp_id");
                		
                		cleanUp(null,null,preStmt,rs);
                	}

                    sql="select count(*) icount from ipaddr_allot　where nvl(delete_state,'0')='0' and ip_segm_id='"+strSegmID+"' and res_id='"+strResID+"'";
                    Debug.println( "ExecSql sql:" + sql );
                    preStmt = conn.prepareStatement(sql);
                    rs = preStmt.executeQuery(sql);
                    if( rs.next() )
                    	iCount=rs.getInt("icount");
    				cleanUp(null,null,preStmt,rs);
                    
                    //如果相关记录不存在，则插入IP地址分配记录
                    if(iCount==0)
                    {
                    	//产生分配的ID
                    	sql ="select seq_ipaddr_allot_id.nextval id from dual";
        				Debug.println( "ExecSql sql:" + sql );
        				preStmt = conn.prepareStatement(sql);
        				rs = preStmt.executeQuery(sql);
        				if(rs.next())
        				{
        					String strTemp = rs.getString("id");
        					int len = 16 - strTemp.length();
        					for(int j=0;j<len;j++)
        					{
        						strTemp = "0" + strTemp;
        					}
        					strIPAddrAllotID = "00012104" + strTemp;
        				}
        				cleanUp(conn,null,preStmt,rs);
        				
        				//执行插入IP地址分配记录
	                    sql="insert into ipaddr_allot(ip_segm_id,type_id,res_id,action_scp,operate_date,smemo,staff_id,delete_state,ipaddr_allot_id,busi_id,workorder_id)"+
	                    " values('"+strSegmID+"',"+strTypeID+",'"+strResID+"',170007,sysdate,'','11','0',"+
	                    "'"+strIPAddrAllotID+"','"+strBusiID+"','"+strWorkorderID+"' )";

        				if(ExecSql(sql)==false)
        				{
        					Debug.println(" 后台SQL执行异常。所执行的sql语句为："+sql);
        					return "后台SQL执行异常";
        				}
                    }		
                }
            }

            //设置资源状态
            if (updateResState)
            {
                String strCondition = " and workorder_id='" + strWorkorderID + "'";
                if (SetIDCResOprState(strBusiID, "", "", strCondition, Integer.parseInt(OprState), 1) == false)
                {
                    Debug.println(" 设置资源状态失败");
                    strReturn = "设置资源状态失败！";
                }
            }
        } catch (Exception ex)
        {
        	Debug.println(ex.getMessage() + "InsertIDCIpUnionInfo,error");
            strReturn = "InsertIDCIpUnionInfo,error=" + ex.getMessage();
            this.cleanUp(conn, null, preStmt, rs);
        }

        Debug.println("InsertIDCIpUnionInfo  ----------   end");
        return strReturn;
    }

    public String InsertIDCUserEqpInfo(IDCUserEqpVO[] eqp, String OprState)
    {
        Debug.println("InsertIDCUserEqpInfo --- begin");
        String sql = "",strReturn="";
        String strBusiID="",strWorkorderID="";

        String strTemp = "50";
        try
        {
            if (eqp.length == 0)
            {
                return "没有可以插入设备配置的记录";
            }

            strBusiID = eqp[0].getBUSI_ID();
            strWorkorderID = eqp[0].getWORKORDER_ID();

            for (int i = 0; i < eqp.length; i++)
            {
                //执行插入
                sql = "insert into idc_user_eqp (user_eqp_id,eqp_name,cust_id,dispatch_eqp_id,bay_id,note,"
                        + "eqp_type,eqp_size,eqp_weight,eqp_elec,eqp_hot,eqp_hotdir,eqp_tecindex,"
                        + "busi_id,workorder_id,opr_state_id,rack_id,sub_region_id,"
                        + "changed_eqp_id,changed_eqp_name,eqp_code,delete_state) values('1','" +
                        ChkNullString(eqp[i].getEQP_NAME()) + "'," + "'" +
                        ChkNullString(eqp[i].getCUST_ID()) + "'," + "'" +
                        ChkNullString(eqp[i].getDISPATCH_EQP_ID()) + "'," + "'" +
                        ChkNullString(eqp[i].getBAY_ID()) + "'," + "'" +
                        ChkNullString(eqp[i].getNOTE()) + "'," + "'" +
                        ChkNullString(eqp[i].getEQP_TYPE()) + "'," + "'" +
                        ChkNullString(eqp[i].getEQP_SIZE()) + "'," + "'" +
                        ChkNullString(eqp[i].getEQP_WEIGHT()) + "'," + "'" +
                        ChkNullString(eqp[i].getEQP_ELEC()) + "'," + "'" +
                        ChkNullString(eqp[i].getEQP_HOT()) + "'," + "'" +
                        ChkNullString(eqp[i].getEQP_HOTDIR()) + "'," + "'" +
                        ChkNullString(eqp[i].getEQP_TECINDEX()) + "'," + "'" +
                        ChkNullString(eqp[i].getBUSI_ID()) + "'," + "'" +
                        ChkNullString(eqp[i].getWORKORDER_ID()) + "'," + OprState + "," + "'" +
                        ChkNullString(eqp[i].getRACK_ID()) + "'," + "'" +
                        ChkNullString(eqp[i].getSUB_REGION_ID()) + "'," + "'" +
                        ChkNullString(eqp[i].getCHANGED_EQP_ID()) + "'," + "'" +
                        ChkNullString(eqp[i].getCHANGED_EQP_NAME()) + "'," + "'" +
                        ChkNullString(eqp[i].getEQP_CODE()) + "'," +
                        "'" + (char)Integer.parseInt(strTemp) + "')";
                if (ExecSql(sql) == false)
                    return "SQL执行异常";
            }

            //设置机位状态
            sql = "update rme_eqp_bay set opr_state_id=" + OprState + " where eqp_bay_id in (" +
                  "select bay_id from idc_user_eqp where busi_id='" + strBusiID + "' " +
                  "and workorder_id='" + strWorkorderID + "' and nvl(delete_state,'0')='2')";
            if (ExecSql(sql) == false)
                return "SQL执行异常";

        }
        catch (Exception e)
        {
            strReturn = "InsertIDCUserEqpInfo,error="+ e.getMessage();
            Debug.println(strReturn+",sql=" + sql);
        }
        Debug.println("InsertIDCUserEqpInfo --- end");
        return strReturn;
    }

    public String InsertIDCOperationCust(IDCOperationCustVO[] PROD, String OprState)
    {
        Debug.println("InsertIDCOperationCust --- begin");
        String sql = "",strReturn="";
        String strCustID="",strProdID="",strBusiID="", strWorkorderID="";
        String strItemID="",strRoomID="";
        try
        {
            if (PROD == null)
            {
                return "没有可以插入业务配置的记录";
            }
            if (PROD.length == 0)
            {
                return "没有可以插入的业务配置记录";
            }

            strCustID = ""; strProdID = "";
            strItemID = ""; strRoomID = "";
            strBusiID = ""; strWorkorderID = "";

            for (int i = 0; i < PROD.length; i++)
            {
                strCustID = PROD[i].getCUST_ID();
                strProdID = PROD[i].getPROD_ID();
                strItemID = PROD[i].getIDC_PROD_ITEM_ID();
                strRoomID = PROD[i].getROOM_ID();
                strBusiID = PROD[i].getBUSI_ID();
                strWorkorderID = PROD[i].getWORKORDER_ID();

                if (ChkNullString(strCustID).length() == 0)
                {
                    return "没有指定客户";
                }
                if (ChkNullString(strProdID).length() == 0)
                {
                    return "没有指定业务产品";
                }
                if (ChkNullString(strItemID).length() == 0)
                {
                    return "没有指定收费项目";
                }
                if (ChkNullString(strRoomID).length() == 0)
                {
                    strRoomID = "";
                }
                if (ChkNullString(strBusiID).length() == 0)
                {
                    return "没有传入业务单号";
                }
                if (ChkNullString(strWorkorderID).length() == 0)
                {
                    return "没有传入工单号";
                }

                //执行插入
                sql = "insert into idc_operation_cust(cust_id,prod_id,idc_prod_item_id,room_id,"+
                		"id,BUSI_ID,WORKORDER_ID,opr_state_id) values('"+
                		strCustID+"','"+strProdID+"',"+"'"+strItemID+"','"+strRoomID+"',"+
                		"'1','"+strBusiID+"','"+strWorkorderID+"',"+OprState+")";

                if (ExecSql(sql) == false)
                    return "SQL语句执行异常";
            }

        }
        catch (Exception e)
        {
            strReturn = "InsertIDCOperationCust,error="+ e.getMessage();
            Debug.println(strReturn);
        }
        Debug.println("InsertIDCOperationCust --- end");
        return strReturn;
    }

    public String ReleaseIDCDispatchInfo(String strBusiID)
    {
        Debug.println("ReleaseIDCDispatchInfo  ---  begin");
        String strReturn = "";

        String sql = "";

        try
        {

            //更新idc_operation_cust
            sql = "update idc_operation_cust set opr_state_id=170005 where busi_id = '" +
                  strBusiID + "' ";
            if (ExecSql(sql) == false)
            {
                strReturn = "客户业务释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //更新idc_res_union
            sql = "update idc_res_union set opr_state_id=170005 where busi_id = '" +
                  strBusiID + "' ";
            if (ExecSql(sql) == false)
            {
                strReturn = "资源配置释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //更新idc_user_eqp
            sql = "update idc_user_eqp set opr_state_id=170005 where busi_id = '" +
                  strBusiID + "' ";
            if (ExecSql(sql) == false)
            {
                strReturn = "用户托管设备释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //设置资源状态
            if (SetIDCResOprState(strBusiID, "", "", "", 170005, 0) == false)
            {
                strReturn = "资源状态设置失败！";
                return strReturn;
            }
        }
        catch (Exception e)
        {
            Debug.println("ReleaseIDCDispatchInfo,error=" + e.getMessage());
            strReturn = "ReleaseIDCDispatchInfo,error=" + e.getMessage();
        }
        Debug.println("ReleaseIDCDispatchInfo  ---  end");
        return strReturn;
    }

    public String ReleaseResUnion(String strBusiID, IDCResUnionVO[] UnionVO, IPAddrVO[] IPAddrVO,boolean updateResState)
    {
        String strReturn = "";
        String sql = "";

        String strSQLId = "";

        try
        {

            //组合idc_res_union id
            if (UnionVO != null)
            {
                for (int i = 0; i < UnionVO.length; i++)
                {

                    //从资源关联表获取的id
                    if (ChkNullString(UnionVO[i].getIDCRESUNION_ID()).length() > 0)
                    {
                        if (strSQLId.length() == 0)
                        {
                            strSQLId = "'" + UnionVO[i].getIDCRESUNION_ID() + "'";
                        } else
                        {
                            strSQLId = strSQLId + ",'" + UnionVO[i].getIDCRESUNION_ID() + "'";
                        }
                    }
                }
            }
            if (IPAddrVO != null)
            {
                for (int i = 0; i < IPAddrVO.length; i++)
                {

                    //从资源关联表获取的id
                    if (ChkNullString(IPAddrVO[i].getIDCRESUNION_ID()).length() > 0)
                    {
                        if (strSQLId.length() == 0)
                        {
                            strSQLId = "'" + IPAddrVO[i].getIDCRESUNION_ID() + "'";
                        } else
                        {
                            strSQLId = strSQLId + ",'" + IPAddrVO[i].getIDCRESUNION_ID() + "'";
                        }
                    }
                }
            }

            if (strSQLId.length() == 0)
            {
                return strReturn;
            }

            //更新idc_res_union
            sql = "update idc_res_union set opr_state_id=170005 where IDCRESUNION_ID in (" +
                  strSQLId + ") ";
            if (ExecSql(sql) == false)
            {
                strReturn = "资源配置释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //更新资源状态
            if (updateResState)
            {
                String strCondition = " and IDCRESUNION_ID in (" + strSQLId + ") ";
                if (SetIDCResOprState(strBusiID, "", "", strCondition, 170005, 1) == false)
                {
                    strReturn = "设置资源状态失败！";
                    return strReturn;
                }
            }
        }
        catch (Exception e) {
        	strReturn = "InitDispatchData,error=" + e.getMessage();
        }
        return strReturn;
    }

    public String ReleaseUserEqp(IDCUserEqpVO[] UserEqp, boolean updateBay)
    {
        Debug.println("ReleaseUserEqp --- begin");
        String strReturn = "";
        String sql = "";

        String strSQLId = "";

        try
        {

            //组合idc_user_eqp id
            for (int i = 0; i < UserEqp.length; i++)
            {
                //从资源关联表获取的id
                if (ChkNullString(UserEqp[i].getUSER_EQP_ID()).length() > 0)
                {
                    if (strSQLId.length() == 0)
                    {
                        strSQLId = "'" + UserEqp[i].getUSER_EQP_ID() + "'";
                    } else
                    {
                        strSQLId = strSQLId + ",'" + UserEqp[i].getUSER_EQP_ID() + "'";
                    }
                }
            }

            if (strSQLId.length() == 0)
            {
                return strReturn;
            }

            //更新 idc_user_eqp
            sql = "update idc_user_eqp set opr_state_id=170005 where USER_EQP_ID in (" +
                  strSQLId + ") ";
            if (ExecSql(sql) == false)
            {
                strReturn = "资源配置释放执行异常";
                Debug.println(strReturn);
                return strReturn;
            }

            //更新机位状态
            if (updateBay)
            {
                sql = " update rme_eqp_bay set opr_state_id=170005 where eqp_bay_id in " +
                      "(select bay_id from idc_user_eqp where nvl(delete_state,'0')='0' " +
                      " and USER_EQP_ID in (" + strSQLId + "))";
                if (ExecSql(sql) == false)
                {
                    strReturn = "资源配置释放执行异常";
                    return strReturn;
                }
            }
        }
        catch (Exception e)
        {
            strReturn = "InitDispatchData,error=" + e.getMessage();
        }
        Debug.println("ReleaseUserEqp --- end");
        return strReturn;
    }

}
