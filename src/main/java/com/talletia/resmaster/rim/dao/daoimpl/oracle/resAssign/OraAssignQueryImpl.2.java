package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOResRequest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO
{
    public ProjectConf projConf = null;
    
    /**
     * 查询资源指配信息
     * @param pm 输入查询条件
     * @param dpObj 分页对象
     * @param rtnObj 返回信息
     * @return 资源指配列表
     */
    public Collection queryAssignInfo(QueryVO pm, DataPaging dpObj, ReturnInfoVO rtnObj)
    {
        ArrayList list = new ArrayList();
        Connection conn = null;
        PreparedStatement psRecordCount = null;
        ResultSet rsRecordCount = null;   
        
        try
        {
            conn = createConnection();
            int paramCount = 0;
            
            //构造查询sql语句
            StringBuffer sql = new StringBuffer();
            
            //获取查询类型
            String queryType = pm.getQueryType();
            if(queryType.equals("basic"))
            {
                //查询类型为基本查询时
                String direId = pm.getDireId().trim();
                String regionNo = pm.getRegionNo().trim();
                String workOrderCode = pm.getWorkOrderCode().trim();
                if(!"".equals(workOrderCode))
                {
                    workOrderCode = new StringBuffer().append("%").append(workOrderCode).append("%").toString();
                }
                String orderCode = pm.getOrderCode().trim();
                if(!"".equals(orderCode))
                {
                    orderCode = new StringBuffer().append("%").append(orderCode).append("%").toString();
                }
                String custName = pm.getCustName().trim();
                if(!"".equals(custName))
                {
                    custName = new StringBuffer().append("%").append(custName).append("%").toString();
                }
                String linkTel = pm.getLinkTel().trim();
                String codeName = pm.getCodeName().trim();
                String deleteState = pm.getDeleteState().trim();
                
                //组织sql
                sql.append("select a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,b.desc_china oprstateid ");
                sql.append("from asn_res_request a,pub_restriction b where 1=1 ");
                if(!"".equals(regionNo))
                {
                    if("-1".equals(direId))
                    {
                        String strRegionNo = getRegionNoStr(conn, regionNo, rtnObj);
                        sql.append(new StringBuffer().append("and a.region_no in(").append(strRegionNo).append(") ").toString());
                    }else
                    {
                        sql.append("and a.dire_id=? ");
                    }
                }

                if(!"".equals(workOrderCode))
                {
                    sql.append("and a.work_order_code like ? ");
                }
                if(!"".equals(orderCode))
                {
                    sql.append("and a.order_code like ? ");
                }
                if(!"".equals(custName))
                {
                    sql.append("and a.cust_name like ? ");
                }
                if(!"".equals(linkTel))
                {
                    sql.append("and a.link_tel =? ");
                }
                if(!"".equals(codeName))
                {
                    sql.append("and a.code_name =? ");
                }
                sql.append("and a.delete_state = ? ");
                sql.append("and a.opr_state_id = b.serial_no(+) ");
                
                System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
                
                
                //根据参数设置情况取查询记录总数     
                paramCount = 0;
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    if(!"".equals(regionNo) && !"-1".equals(direId))
                    {
                        psRecordCount.setString(++paramCount, direId);
                    }
                    if(!"".equals(workOrderCode))
                    {
                        psRecordCount.setString(++paramCount, workOrderCode);
                    }
                    if(!"".equals(orderCode))
                    {
                        psRecordCount.setString(++paramCount, orderCode);
                    }
                    if(!"".equals(custName))
                    {
                        psRecordCount.setString(++paramCount, custName);
                    }
                    if(!"".equals(linkTel))
                    {
                        psRecordCount.setString(++paramCount, linkTel);
                    }
                    if(!"".equals(codeName))
                    {
                        psRecordCount.setString(++paramCount, codeName);
                    } 
                    psRecordCount.setString(++paramCount, deleteState);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }   
                
                //定义PreparedStatement对象                
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                if(!"".equals(regionNo) && !"-1".equals(direId))
                {
                    psRecordCount.setString(++paramCount, direId);
                }
                if(!"".equals(workOrderCode))
                {
                    psRecordCount.setString(++paramCount, workOrderCode);
                }
                if(!"".equals(orderCode))
                {
                    psRecordCount.setString(++paramCount, orderCode);
                }
                if(!"".equals(custName))
                {
                    psRecordCount.setString(++paramCount, custName);
                }
                if(!"".equals(linkTel))
                {
                    psRecordCount.setString(++paramCount, linkTel);
                }
                if(!"".equals(codeName))
                {
                    psRecordCount.setString(++paramCount, codeName);
                }
                psRecordCount.setString(++paramCount, deleteState);
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }
            }else if(queryType.equals("codeNumType") || queryType.equals("ipAddrType"))
            {
                //查询类型为号码或IP地址时
                String resId = pm.getResId().trim();

                sql.append("select distinct a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,d.desc_china oprstateid ");
                sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d ");
                sql.append("where c.res_id =? ");
                sql.append("and a.access_id = b.access_id ");
                sql.append("and b.link_id = c.link_id  ");
                sql.append("and a.delete_state = '0' ");
                sql.append("and b.delete_state = '0' ");
                sql.append("and c.delete_state = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");
                System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
                
                //根据参数设置情况取查询记录总数        
                paramCount = 0;
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    psRecordCount.setString(++paramCount, resId);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }
                
                //定义PreparedStatement对象
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                psRecordCount.setString(++paramCount, resId);                
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }
            }else if(queryType.equals("resType"))
            {               
                //查询资源类型为资源本身时              
                String resId = pm.getResId().trim();

                sql.append("select distinct a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,d.desc_china oprstateid ");
                sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d ");
                sql.append("where c.res_id =? ");
                sql.append("and a.access_id = b.access_id ");
                sql.append("and b.link_id = c.link_id  ");
                sql.append("and a.delete_state = '0' ");
                sql.append("and b.delete_state = '0' ");
                sql.append("and c.delete_state = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");
                
                //根据参数设置情况取查询记录总数        
                paramCount = 0;
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    psRecordCount.setString(++paramCount, resId);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }
                
                //定义PreparedStatement对象
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                psRecordCount.setString(++paramCount, resId);                
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }
            }else if(queryType.equals("hisAssign"))
            {
                //查询资源指配历史记录
                String accessId = pm.getAccessId().trim();
                String deleteState = pm.getDeleteState().trim();
                
                sql.append("select b.access_id accessid,b.work_order_code workordercode ");
                sql.append("from asn_res_request a,asn_res_request b ");
                sql.append("where a.access_id=? ");
                sql.append("and a.delete_state = ? ");
                sql.append("and a.prod_id = b.prod_id ");
                sql.append("order by b.delete_state asc");
                System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
                
                //根据参数设置情况取查询记录总数     
                paramCount = 0;
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    psRecordCount.setString(++paramCount, accessId);
                    psRecordCount.setString(++paramCount, deleteState);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }   
                
                //定义PreparedStatement对象                
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                psRecordCount.setString(++paramCount, accessId);                
                psRecordCount.setString(++paramCount, deleteState);
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }                
            }else if(queryType.equals("eqpType"))
            {                
                //查询资源类型为设备时                
                String resId = pm.getResId().trim();
                String resTypeId = pm.getResTypeId().trim();
                
                if(resTypeId.equals(String.valueOf(308)))
                {
                    //以所有端口作为查询对象
                    sql.append("select e.port_id resId, e.port_no resNo, a.access_id accessid,a.work_order_code workordercode, ");
                    sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel, ");
                    sql.append("a.code_name codename,a.prod_type_name prodtypename, ");
                    sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
                    sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,rme_port e, pub_restriction f ");
                    sql.append("where e.card_id = ? ");
                    sql.append("and e.opr_state_id = f.serial_no ");                
                    sql.append("and e.delete_state = '0' ");
                    sql.append("and e.port_id =c.res_id(+) ");
                }else if(resTypeId.equals(String.valueOf(313)))
                {
                    //以所有接续点作为查询对象
                    sql.append("select e.term_id resId, e.term_no resNo, a.access_id accessid,a.work_order_code workordercode, ");
                    sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel, ");
                    sql.append("a.code_name codename,a.prod_type_name prodtypename, ");
                    sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
                    sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,rme_elec_term e, pub_restriction f  ");
                    sql.append("where e.module_id = ? ");
                    sql.append("and e.delete_state = '0' ");
                    sql.append("and e.opr_state_id = f.serial_no ");  
                    sql.append("and e.term_id =c.res_id(+) ");
                    sql.append("and c.delete_state(+) = '0' ");
                    sql.append("and c.link_id = b.link_id(+) ");
                    sql.append("and b.delete_state(+) = '0' ");
                    sql.append("and b.access_id = a.access_id(+) ");
                    sql.append("and a.delete_state(+) = '0' ");
                    sql.append("and a.opr_state_id = d.serial_no(+) ");
                }else if(resTypeId.equals(String.valueOf(801)))
                {
                    //以所有线序作为查询对象
                    sql.append("select e.pair_id resId, e.little_pair_no resNo, a.access_id accessid, ");
                    sql.append("a.work_order_code workordercode,a.order_code ordercode,a.cust_name custname, ");
                    sql.append("a.link_tel linktel,a.code_name codename,a.prod_type_name prodtypename, ");
                    sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
                    sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,cbl_pair e, pub_restriction f  ");
                    sql.append("where e.cable_sect_id = ? ");                              
                    sql.append("and e.opr_state_id = f.serial_no ");
                    sql.append("and e.delete_state = '0' ");
                    sql.append("and e.pair_id =c.res_id(+) ");  
                }else if(resTypeId.equals(String.valueOf(804)))
                {
                    //以所有电子接续点和所在设备配置情况作为查询对象
                    sql.append("select g.term_id resId, g.term_no resNo, a.access_id accessid, ");
                    sql.append("a.work_order_code workordercode,a.order_code ordercode,a.cust_name custname, ");
                    sql.append("a.link_tel linktel,a.code_name codename,a.prod_type_name prodtypename, ");
                    sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, h.desc_china resState ");
                    sql.append("from asn_res_request a, asn_access b,asn_res_link c,pub_restriction d, ");
                    sql.append("rme_cnct_shelf e,rme_module f,rme_elec_term g, pub_restriction h ");
                    sql.append("where e.eqp_id = ? ");
                    sql.append("and e.delete_state = '0' ");
                    sql.append("and e.shelf_id=f.shelf_id ");
                    sql.append("and f.delete_state = '0' ");
                    sql.append("and f.module_id=g.module_id ");
                    sql.append("and g.delete_state = '0' ");
                    sql.append("and g.opr_state_id = h.serial_no ");
                    sql.append("and g.term_id =c.res_id(+) ");              
                }         
                sql.append("and c.delete_state(+) = '0' ");
                sql.append("and c.link_id = b.link_id(+) ");
                sql.append("and b.delete_state(+) = '0' ");
                sql.append("and b.access_id = a.access_id(+) ");
                sql.append("and a.delete_state(+) = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");
                
                //根据参数设置情况取查询记录总数        
                paramCount = 0;
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    psRecordCount.setString(++paramCount, resId);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }
                
                //定义PreparedStatement对象
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                psRecordCount.setString(++paramCount, resId);                
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }
            }            
            
            //执行查询操作   
            rsRecordCount = psRecordCount.executeQuery();
            int index = 1;
            while(rsRecordCount.next())
            {
                //将查询到的记录保存到VOResRequest，并保存到返回列表中
                VOResRequest resReq = new VOResRequest();
                resReq.setAccessId(rsRecordCount.getString("accessid"));    
                if(queryType.equals("hisAssign"))
                {
                    resReq.setWorkOrderCode(String.valueOf(index++));
                }else
                {
                    if(queryType.equals("eqpType"))
                    {
                        resReq.setResId(rsRecordCount.getString("resId"));//资源标识(eqpType有返回)
                        resReq.setResNo(rsRecordCount.getString("resNo"));//资源号码(eqpType有返回)
                        resReq.setResState(rsRecordCount.getString("resState"));//资源状态
                    }
                    //查询接口定义对象属性值
                    resReq.setWorkOrderCode(rsRecordCount.getString("workordercode"));
                    resReq.setOrderCode(rsRecordCount.getString("ordercode"));
                    resReq.setCustName(rsRecordCount.getString("custname"));
                    resReq.setLinkTel(rsRecordCount.getString("linktel"));
                    resReq.setCodeName(rsRecordCount.getString("codename"));
                    resReq.setProdTypeName(rsRecordCount.getString("prodtypename"));
                    resReq.setStandName(rsRecordCount.getString("standname"));
                    resReq.setOprStateId(rsRecordCount.getString("oprstateid"));
                    VOResRequest vo_parent = null;
                    
                    String strRelaProdId = rsRecordCount.getString("relaprodid");
                    String prodId =  rsRecordCount.getString("prod_id");
                    String prodType =  rsRecordCount.getString("prod_type");
                    
                    //根据相关的资源指配ID查询出相应的资源指配信息列表    
                    ArrayList listPR = new ArrayList();
                    VOResRequest[] allRequests = null;
                    
                    if(strRelaProdId!=null && strRelaProdId.compareTo("")!=0)
                    {
                    	//查询出转换后是主资源的资源
                        ArrayList tmpRelaProdIds = RimHelper.split(strRelaProdId, ",");
                        if(tmpRelaProdIds!=null && tmpRelaProdIds.size()>0)
                        {
                            for(int i=0;i<tmpRelaProdIds.size();i++)
                            {
                            	VOResRequest vo = queryAssignInfoByRelaProdId((String)tmpRelaProdIds.get(i),rtnObj);
                            	if(vo!=null)
                            		listPR.add(vo);
                            }
                        }
                    } // end if
                    else
                    { // 支持一子多父
                    	if(ProjectConf.PROJECT_CURRENT!=null && ProjectConf.PROJECT_CURRENT.compareTo("7")==0)
                    	{
                    		// 查询关联父资源指配信息列表
                        	if(prodId !=null &&prodId.compareTo("")!=0){
                        		allRequests = queryAllAssignInfoByRelaProdId(prodId,rtnObj);
                        		if(allRequests!=null && allRequests.length>0){
                        			for(int j=0;j<allRequests.length;j++){
                        				if(allRequests[j] != null)
                        					listPR.add(allRequests[j]);
                        			}
                        		}
                        	}
                    	}
                    	else
                    	{
	                        //查询出转换后是主资源的资源
	                        // prod_type为110001时才去查关联父工单
	                        if(prodType.compareTo("110001")==0)
	                        {
	                        	VOResRequest vo = queryAssignInfoByRelaProdId(queryRelaProdIdById(prodId,rtnObj),rtnObj);
	                        	if(vo!=null)
	                        		listPR.add(vo);
	                        }
                    	}
                    } // end else                    
                    ReturnInfoVO rtnObj2 = new ReturnInfoVO(); // 返回信息
                    VOResRequest vo2 = new VOResRequest();
                    vo2.setRtnVO(rtnObj2);                    
                    VOResRequest[] orderPR = null;
                    
                    if(listPR!=null){
                    	listPR.add(vo2); // 尾部追加一个空的指配信息
                    	orderPR = (VOResRequest[]) listPR.toArray(new VOResRequest[0]);
                    }                    	
                    // 将关联父工单指配信息设置到指配信息中
                    resReq.setVoResRequest(orderPR);                
                }
                list.add(resReq);
            } // end while(rsRecordCount.next())
        }catch(DAOException e)
        {
            rtnObj.setIReturnFlag(-1);
            rtnObj.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch(SQLException e)
        {
            rtnObj.setIReturnFlag(-1);
            rtnObj.setRtnMessage(new StringBuffer().append("qryAssignInfo error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }finally
        {
            cleanUp(conn, null, psRecordCount, rsRecordCount);
        }
        return list;        
    } // end public collection queryAssignInfo()
    
    /**
     * 根据关联父工单ID查询对应的工单ID（只取第一条记录）。
     * @param prodID 关联父工单ID
     * @param rtnObj 返回信息
     * @return 工单ID，查不到时为空串
     */
    private String queryRelaProdIdById(String prodID,ReturnInfoVO rtnObj){
    	String value = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try{
            conn = createConnection();
            StringBuffer sql = new StringBuffer();
            sql.append("select a.prod_id from asn_res_request a  ");
            sql.append("where a.rela_prod_id =? and a.delete_state = '0' ");            
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, prodID);
            rs = ps.executeQuery();
            if(rs.next())
            {
            	value = rs.getString("prod_id");
            }
        }catch(DAOException e){
            rtnObj.setIReturnFlag(-1);    
            rtnObj.setRtnMessage(new StringBuffer().append("queryRelaProdIdById error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }catch(SQLException e){
            rtnObj.setIReturnFlag(-1);    
            rtnObj.setRtnMessage(new StringBuffer().append("queryRelaProdIdById error:").append(e.getMessage()).toString());            
            e.printStackTrace();
        }finally{
            cleanUp(conn, null, ps, rs);
        }
        return value;
    }    

}
