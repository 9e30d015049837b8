package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.AssignResponse;
import com.talletia.resmaster.rim.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {
    
    /**
     * 查询专线ip
     */
    private Collection queryAssignIP(QueryVO queryVO, ReturnInfoVO returnInfoVO) {
        // Lists the undeleted IP segments recorded against an assignment in
        // pub_dispatch_design_record.
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        ArrayList returnArrayList = new ArrayList();
        VOIpAddrSubnet voIpAddrSubnet = null;
        try {
            connection = createConnection();
            // The assign id must be non-null. It is trimmed here and atom_id is trimmed in SQL, so
            // padding on either side does not prevent a match.
            String assignId = queryVO.getAssignId().trim();
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,b.ip_segment parentsegmid,"); 
            sqlBuffer.append("c.area_name areaname,d.addr_kind_name addrkindname,a.operater_code operatercode,");
            sqlBuffer.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong ,h.desc_china oprstateid ");
            sqlBuffer.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,ipaddr_kind d,");
            sqlBuffer.append("pub_dispatch_design_record e,pub_restriction h ");
            sqlBuffer.append("where  trim(e.atom_id)=? ");
            sqlBuffer.append("and e.resid = a.ip_segm_id and a.delete_state = '0' ");
            // The (+) outer joins keep a segment whose parent, area, kind or state row is missing;
            // those columns come back null.
            sqlBuffer.append("and a.parent_segm_id = b.ip_segm_id(+) ");            
            sqlBuffer.append("and a.area_id =c.area_id(+) ");                  
            sqlBuffer.append("and a.addr_kind_id = d.addr_kind_id(+) ");
            sqlBuffer.append("and a.opr_state_id = h.serial_no(+) ");
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,assignId.trim());
            System.out.println("sql=" + sqlBuffer.toString());
            rs = ppStmt.executeQuery();
            
            while(rs.next())
            {
                voIpAddrSubnet = null;
                voIpAddrSubnet = new VOIpAddrSubnet();
                voIpAddrSubnet.setIpSegmId(rs.getString("ipsegmid")); 
                voIpAddrSubnet.setIpSegment(rs.getString("ipsegment"));
                voIpAddrSubnet.setParentSegmId(rs.getString("parentsegmid"));     
                // These setters receive display values (area name, kind name, state description),
                // not ids.
                voIpAddrSubnet.setAreaId(rs.getString("areaname"));
                voIpAddrSubnet.setAddrKindId(rs.getString("addrkindname"));
                voIpAddrSubnet.setOperaterCode(rs.getString("operatercode"));
                voIpAddrSubnet.setOperateDate(rs.getString("operatedate"));
                voIpAddrSubnet.setIpMask(rs.getString("ipmask"));
                voIpAddrSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
                voIpAddrSubnet.setOprStateId(rs.getString("oprstateid"));                
                returnArrayList.add(voIpAddrSubnet);
            }
            // An empty result sets the flag and then throws. The catch below rewrites the message
            // with the "qryIPRela error:" prefix, so the caller gets an empty list and a -1 flag,
            // never an exception.
            if(returnArrayList == null || returnArrayList.isEmpty()) {
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0059"));
                throw new DAOException(getRimErrorDesc("RIM_0059"));
            }
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryIPRela error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryIPRela error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(connection, null, ppStmt, rs);
        }
        return returnArrayList;
    }
    
    public String getGateWayIp(String segmId)
    {
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        String gateWayStr = "";
        String lastSegmStr = "";
        try {
            connection = createConnection();
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("select b.ip_segment ");
            sqlBuffer.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b ");
            sqlBuffer.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
            sqlBuffer.append("and a.parent_segm_id = b.ip_segm_id ");
            sqlBuffer.append("and b.delete_state = '0' ");
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,segmId);
            System.out.println("sql=" + sqlBuffer.toString());
            rs = ppStmt.executeQuery();
            if(rs.next())
            {
                String tempip= rs.getString("ip_segment");
                // The parent segment must be written as address/prefix. With no "/", indexOf gives
                // -1, the whole string is parsed, and the NumberFormatException is not caught
                // here.
                String maskStr = tempip.substring(tempip.indexOf("/")+1,tempip.length());
                gateWayStr = getMaskIp(Integer.parseInt(maskStr));
            } 
            // Closing only the statement and result set keeps the connection open for the second
            // query. Nulling them stops the finally block from closing them again.
            cleanUp(null, null, ppStmt, rs);
            ppStmt = null;
            rs = null;
            sqlBuffer.delete(0 ,sqlBuffer.length());
            sqlBuffer.append("select ip_segment from  ");
            sqlBuffer.append("(select b.ip_segm_id,b.ip_segment ");
            sqlBuffer.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b ");
            sqlBuffer.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
            sqlBuffer.append("and a.parent_segm_id = b.parent_segm_id ");
            sqlBuffer.append("and b.delete_state = '0' ");
            // Oracle numbers ROWNUM before ORDER BY within one query block, so the sort sits in
            // the inner query and rownum=1 picks the sibling with the highest ip_segm_id rather
            // than an arbitrary one.
            sqlBuffer.append("order by  b.ip_segm_id desc ) where rownum=1");
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,segmId);
            System.out.println("sql=" + sqlBuffer.toString());
            rs = ppStmt.executeQuery();
            if(rs.next())
            {
                lastSegmStr = rs.getString("ip_segment");
            } 
            String returnStr=gateWayStr+";"+lastSegmStr;
            return returnStr;
        }
        catch (DAOException e) {           
            
            e.printStackTrace();
            // On an exception only lastSegmStr comes back, with no ";" separator, so a caller
            // splitting on ";" gets a single part.
            return lastSegmStr;
        }        
        catch (SQLException e) {            
            e.printStackTrace();
            return lastSegmStr;
        }
        finally {
            cleanUp(connection, null, ppStmt, rs);
        }
    }
    
    /**
     * 根据子网掩码，生成子网掩码地址 
     * @param paramMaskLen
     */
    private String getMaskIp(int paramMaskLen) {
    	StringBuffer tempReturnIP = new StringBuffer();   	
    	paramMaskLen -=16; //前两段255.255占16位
    	// Only prefixes 16 to 32 produce a mask; anything else returns "". Example /20: 20-16=4,
    	// 256-2^(8-4)=240, giving 255.255.240.0. /24 also lands here: 256-2^0=255, giving
    	// 255.255.255.0. /16 gives 255.255.0.0.
    	if(paramMaskLen>=0&&paramMaskLen<=8) {
    		tempReturnIP.append("255.255.");
    		tempReturnIP.append(256 - (int)Math.pow(2,8-paramMaskLen));
    		tempReturnIP.append(".0");    		
    	} else if(paramMaskLen<=16&&paramMaskLen>8) {
    		tempReturnIP.append("255.255.255.");
    		tempReturnIP.append(256 - (int)Math.pow(2,16-paramMaskLen));
    	}
        return tempReturnIP.toString();
    }
    
    /**
     * 删除ip和用户线路的关联关系
     */
    public ReturnInfoVO delIPRela (QueryVO queryVO,ReturnInfoVO returnInfoVO) {
    	ReturnInfoVO tempReturnInfoVO = null;
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        
        // This check is outside the try, so its DAOException reaches the caller instead of being
        // written into returnInfoVO. DAOException is unchecked, since no throws clause is
        // declared. Both ids on queryVO must be non-null.
        if( queryVO == null || queryVO.getAssignId().compareTo("") ==0 ||queryVO.getIpSegmId().compareTo("") ==0)
            throw new DAOException("输入条件有误，请核实") ;
        
        try
        {
            connection = createConnection();            
            //查询link_id
            StringBuffer sqlBuffer = new StringBuffer("select a.link_id ");
            sqlBuffer.append("from asn_res_link a, asn_access b, asn_res_assign_rela c ");
            sqlBuffer.append("where a.res_id=? ");
            sqlBuffer.append("and c.assign_id=? ");
            sqlBuffer.append("and b.link_id=a.link_id ");
            sqlBuffer.append("and b.access_id=c.access_id ");    
            sqlBuffer.append("and a.delete_state = '0' ");
            sqlBuffer.append("and b.delete_state='0' ");
            sqlBuffer.append("and c.delete_state='0' ");             
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,queryVO.getIpSegmId());
            ppStmt.setString(2,queryVO.getAssignId());            
            rs = ppStmt.executeQuery();
            String linkId ="";
            // Only the first matching link is used, even when the segment is linked to this
            // assignment more than once.
            if(rs.next())
            {
                linkId = rs.getString("link_id"); 
            } else {
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0062"));
                throw new DAOException(getRimErrorDesc("RIM_0062"));
            }
            cleanUp(null, null, ppStmt, rs);
            ppStmt = null;
            rs = null;
            // The link row is deleted first, then the segment's opr_state_id is set to 170007.
            // Both statements run on the same connection.
            StringBuffer sqlBuffer1 = new StringBuffer("delete asn_res_link ");
            sqlBuffer1.append("where delete_state='0' ");  
            sqlBuffer1.append("and link_id=? ");
            sqlBuffer1.append("and res_id=? ");  
            ppStmt = connection.prepareStatement(sqlBuffer1.toString());
            ppStmt.setString(1,linkId);
            ppStmt.setString(2,queryVO.getIpSegmId());
            ppStmt.executeUpdate();
            
            StringBuffer sqlBuffer2 = new StringBuffer("update ipaddr_ipsubnet a ");
            sqlBuffer2.append("set a.opr_state_id =? ");
            sqlBuffer2.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
            ppStmt = connection.prepareStatement(sqlBuffer2.toString());
            ppStmt.setString(1,"170007");
            ppStmt.setString(2,queryVO.getIpSegmId());
            ppStmt.executeUpdate();
            
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("delIPRela error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("delIPRela error:" + e.getMessage());
            e.printStackTrace();
        } 
        finally
        {
            cleanUp(connection, null, ppStmt, rs);
        }
        
        return returnInfoVO;
    }
    
    /**
     * 根据assignId获取设备信息（用户线路上的设备）
     */
    public Collection getVOEquipInfoByAssignId(String assignId,String resClassId,ReturnInfoVO returnInfoVO) {
        // On an error the flag is set to -1 and the devices gathered so far are returned, possibly
        // none.
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        ArrayList returnArrayList = new ArrayList();
        VOEquipInfo voEquipInfo = null;
        try {
            connection = createConnection();            
            StringBuffer sqlBuffer = new StringBuffer();           
            
            sqlBuffer.append("select d.eqp_id eqpid,d.eqp_no eqpno ");
            sqlBuffer.append("from asn_res_assign_rela a,asn_access b,asn_res_link c,rme_eqp d ");
            sqlBuffer.append("where a.assign_id=? and c.parent_res_type_id=? and a.delete_state='0' ");
            sqlBuffer.append("and a.access_id=b.access_id and b.delete_state='0' ");
            sqlBuffer.append("and b.link_id=c.link_id and c.delete_state='0' ");
            sqlBuffer.append("and c.parent_res_id=d.eqp_id and a.delete_state='0' ");
            System.out.println("sql=" + sqlBuffer.toString());
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,assignId);            
            ppStmt.setString(2,resClassId); 
            rs = ppStmt.executeQuery();
            
            // A direct link yields at most one device, because only the first row is read.
            if(rs.next())
            {
                voEquipInfo = null;
                voEquipInfo = new VOEquipInfo();
                voEquipInfo.setEqpId(rs.getString("eqpid")); 
                voEquipInfo.setEqpNo(rs.getString("eqpno"));
                returnArrayList.add(voEquipInfo);
            } else {
                // This fallback runs when no device hangs off the line. It finds devices in rooms
                // of stations in the request's region, or in a region whose super_region_id is
                // that region. UNION drops devices found by both branches.
                cleanUp(null, null, ppStmt, rs);
                ppStmt = null;
                rs = null;
                sqlBuffer.delete(0,sqlBuffer.length());
                
                sqlBuffer.append("select f.eqp_id eqpid,f.eqp_no eqpno ");
    			sqlBuffer.append("from asn_res_assign_rela a,asn_res_request b,spc_region c,spc_station d,spc_room e,rme_eqp f ");
    			sqlBuffer.append("where a.assign_id = ? and f.res_type_id=? and a.delete_state = '0' ");
    			sqlBuffer.append("and a.access_id = b.access_id and b.delete_state = '0' ");
    			sqlBuffer.append("and b.region_no = c.region_no and c.delete_state = '0' ");
    			sqlBuffer.append("and c.region_id = d.region_id and d.delete_state = '0' ");
    			sqlBuffer.append("and d.station_id = e.station_id and e.delete_state = '0' ");
    			sqlBuffer.append("and e.room_id = f.posit_id and f.delete_state = '0' ");
    			sqlBuffer.append("union select f.eqp_id eqpid,f.eqp_no eqpno ");
    			sqlBuffer.append("from asn_res_assign_rela a,asn_res_request b,spc_region c,spc_station d,spc_room e,rme_eqp f,spc_region g ");
    			sqlBuffer.append("where a.assign_id = ? and f.res_type_id=? and a.delete_state = '0' ");
    			sqlBuffer.append("and a.access_id = b.access_id and b.delete_state = '0' ");
    			sqlBuffer.append("and b.region_no = c.region_no and c.delete_state = '0' ");
    			sqlBuffer.append("and c.region_id = g.super_region_id and g.delete_state = '0' ");
    			sqlBuffer.append("and g.region_id = d.region_id and d.delete_state = '0' ");
    			sqlBuffer.append("and d.station_id = e.station_id and e.delete_state = '0' ");
    			sqlBuffer.append("and e.room_id = f.posit_id and f.delete_state = '0' "); 
    			System.out.println("sql=" + sqlBuffer.toString());
                ppStmt = connection.prepareStatement(sqlBuffer.toString());
    			// assignId and resClassId are bound twice, once for each UNION branch, in
    			// placeholder order.
    			ppStmt.setString(1,assignId);            
                ppStmt.setString(2,resClassId);  
                ppStmt.setString(3,assignId);            
                ppStmt.setString(4,resClassId); 
                System.out.println("number=assignId"+assignId);
                System.out.println("number=resTypeId"+resClassId);
                rs = ppStmt.executeQuery();
                while(rs.next())
                {
                    voEquipInfo = null;
                    voEquipInfo = new VOEquipInfo();
                    voEquipInfo.setEqpId(rs.getString("eqpid")); 
                    voEquipInfo.setEqpNo(rs.getString("eqpno"));
                    returnArrayList.add(voEquipInfo);
                }
            }
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        
        finally
        {
            cleanUp(connection, null, ppStmt, rs);
        }
        
        return returnArrayList;
    }
    
    /**
     * 根据局向id自动分配专线号码
     */
    public String autoAssignSpecLine(AutoServNbrVO atoServNbrVO,ReturnInfoVO returnInfoVO) {
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        String accessId = "";
        String linkId="";
        String codeId="";
        String codeName = "";
        String resClassId = "";
        try
        {
            connection = createConnection();   
            // This check comes after the connection is opened; the finally block closes the
            // connection on this path too.
            if(atoServNbrVO.getResAssignId() == null || atoServNbrVO.getResAssignId().compareTo("") ==0) {
                throw new DAOException(getRimErrorDesc("RIM_0067"));
            }
            StringBuffer sqlBuffer = new StringBuffer(); 
            sqlBuffer.append("select a.access_id ");
            sqlBuffer.append("from asn_res_assign_rela a ");
            sqlBuffer.append("where a.assign_id = ? ");
            sqlBuffer.append("and a.delete_state = '0' ");
            ppStmt = connection.prepareStatement(sqlBuffer.toString()); 
            ppStmt.setString(1,atoServNbrVO.getResAssignId());
            rs = ppStmt.executeQuery();
            if(rs.next()) {
                accessId = rs.getString("access_id"); 
                cleanUp(null, null, ppStmt, rs);
                ppStmt = null;
                rs = null; 
                sqlBuffer.delete(0, sqlBuffer.length());
                
                sqlBuffer.append("select a.link_id ");
                sqlBuffer.append("from asn_access a ");
                sqlBuffer.append("where a.access_id = ? ");
                sqlBuffer.append("and a.access_type = '1' ");
                sqlBuffer.append("and a.delete_state = '0' ");
                ppStmt = connection.prepareStatement(sqlBuffer.toString()); 
                ppStmt.setString(1,accessId);
                rs = ppStmt.executeQuery();
                if(rs.next()) {
                    linkId = rs.getString("link_id"); 
                    cleanUp(null, null, ppStmt, rs);
                    ppStmt = null;
                    rs = null; 
                    sqlBuffer.delete(0, sqlBuffer.length()); 
                    
                    sqlBuffer.append("select count(*) count ");
                    sqlBuffer.append("from asn_res_link c ");
                    sqlBuffer.append("where c.link_id = ? ");
                    sqlBuffer.append("and c.link_type_id = '10' ");
                    sqlBuffer.append("and c.delete_state = '0' ");
                    ppStmt = connection.prepareStatement(sqlBuffer.toString()); 
                    ppStmt.setString(1,linkId); 
                    rs = ppStmt.executeQuery();
                    int res = 0;
                    if(rs.next()) {
                       res = rs.getInt("count"); 
                    } 
                    // A link that already has a type '10' row is refused with RIM_0068 rather than
                    // given a second one.
                    if(res > 0) {
                        throw new DAOException(getRimErrorDesc("RIM_0068"));
                    }
                } 
            } 
            // This one cleanUp closes whichever statement the nested lookups left open. When no
            // access row or no type '1' link exists, accessId and linkId stay "" and are still
            // passed to createCodeLink.
            cleanUp(null, null, ppStmt, rs);
            ppStmt = null;
            rs = null; 
            sqlBuffer.delete(0, sqlBuffer.length());   
            
            sqlBuffer.append("select c.code_id, c.code_name, c.res_type_id ");
            sqlBuffer.append("from spc_exc_eqp_rela a, code_head b, code_res c ");
            sqlBuffer.append("where a.dire_id = ? ");
            sqlBuffer.append("and a.res_type_id in ('2800') "); 
            sqlBuffer.append("and a.delete_state = '0' ");
            sqlBuffer.append("and a.eqp_id = b.exchange_id ");
            sqlBuffer.append("and b.delete_state = '0' ");
            sqlBuffer.append("and b.code_head_id = c.code_head_id ");
            sqlBuffer.append("and c.res_type_id = '6000' ");
            sqlBuffer.append("and c.opr_state_id = '170001' ");
            // rownum < 2 keeps at most one code. There is no ORDER BY, so the database decides
            // which free code is chosen.
            sqlBuffer.append("and c.delete_state = '0' and rownum < 2 ");
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,atoServNbrVO.getExchId()); 
            rs = ppStmt.executeQuery();
            String resTypeId = "";
            if(rs.next()) {
                codeId = rs.getString("code_id"); 
                codeName = rs.getString("code_name"); 
                resTypeId = rs.getString("res_type_id"); 
            } else {
                throw new DAOException(getRimErrorDesc("RIM_0069"));
            }  
            cleanUp(null, null, ppStmt, rs);
            ppStmt = null;
            rs = null; 
            sqlBuffer.delete(0, sqlBuffer.length()); 
            
            
            this.forUpdateNbr(codeId, resTypeId, "170001", "170002", returnInfoVO);
            if(returnInfoVO.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0070")+ returnInfoVO.getRtnMessage());
            }
            
            this.createCodeLink(atoServNbrVO.getResAssignId(),accessId,linkId,codeId,resTypeId,returnInfoVO);
            // releasNbr runs only when createCodeLink fails, not when forUpdateNbr fails. The
            // thrown message is read after releasNbr, so it is whatever returnInfoVO holds at that
            // point.
            if(returnInfoVO.getIReturnFlag() == -1) {
                this.releasNbr(codeId, resTypeId, returnInfoVO);
                throw new DAOException(returnInfoVO.getRtnMessage());
            }
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("autoAssignServNbr error:" + e.getMessage());
            e.printStackTrace();
        } 
        finally
        {
            cleanUp(connection, null, ppStmt, rs);
        }        
        // codeName is set as soon as a free code is found. It is still returned when forUpdateNbr
        // or createCodeLink fails afterwards, so callers must check the return flag, not an empty
        // name.
        return codeName;
    }
    
    /**
     * 号码资源初始化接口 
     */     
    public void codeResInit(java.lang.String xmlStr,ReturnInfoVO returnInfoVO)
    { 
        try {
            ResAssignOrder paramOrder = new ResAssignOrder();
            paramOrder = AssignResponse.parseRequestXML(xmlStr);
            // Product id 110007 takes the batch path; every other id takes the single-object path.
            if(paramOrder.getIndepProdOrder().getIndepProdId().equals("110007")) {
                this.batchCodeResObjInit( paramOrder,  returnInfoVO);
            } else {
                this.codeResObjInit( paramOrder,  returnInfoVO);
            }
            // A failure flagged by either init method is rethrown so that the message gains the
            // "codeResInit error:" prefix.
            if(returnInfoVO.getIReturnFlag() == -1) {
                
                throw new DAOException(returnInfoVO.getRtnMessage());
            }            
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("codeResInit error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("codeResInit error:" + e.getMessage());
            e.printStackTrace();
        }     
    
    }

}
