package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ServiceRegionVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.StateCotrol;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccessHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 信息查询操作实现类
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO
{
    /**
     * 处理ResultSet对象中的数据,根据QueryVO中的内容封装VOEquipInfo对象
     *
     * @param rs 资源信息集合
     * @param queryVO 查询信息
     * @param returnInfo 返回信息
     * @throws SQLException 抛出SQL异常
     * @return VOEquipInfo
     */
    private VOEquipInfo makeData(ResultSet rs, QueryVO queryVO, ReturnInfoVO returnInfo)
                          throws SQLException
    {
        // 取出查询的父id与号码
        String pid = queryVO.getParentId().trim();
        // getParentId, getParentNo and getResTypeId must not be null, since each is trimmed.
        String pno = queryVO.getParentNo().trim();
        // 增加查询的类型属性
        String restypeid = queryVO.getResTypeId().trim();
        // 封装对象
        VOEquipInfo equip = new VOEquipInfo();
        String eqpid = rs.getString("eqpid");
        equip.setEqpId(eqpid);
        // 设置号码
        equip.setEqpNo(rs.getString("eqpno"));
        equip.setResType(rs.getString("restype"));
        // 设置备注
        equip.setNotes(rs.getString("notes"));
        // 设置操作人员
        equip.setModifyOp(rs.getString("modifyop"));
        // 设置时间
        equip.setModifyDate(rs.getString("modifydate"));
        // 统一封装资源状态信息
        // 资源正常状态
        equip.setOprStateId(rs.getString("oprstate"));
        // 维护状态
        equip.setMntStateId(rs.getString("mntstate"));
        // 资源的类型
        equip.setResTypeId(restypeid);
        Object simcodename = null;
        // 下级设备信息
        VOEquipInfo[] subequip = null;
        // 封装查询VO对象
        QueryVO qvo = new QueryVO();
        // The child query asks for type 306 records under this equipment's id.
        qvo.setParentId(eqpid);
        qvo.setParentNo(restypeid);
        qvo.setResTypeId(String.valueOf(306));
        // 封装分页对象
        DataPaging dp = new DataPaging();
        // 不需要统计记录数
        dp.setIsGetRecordCount(false);
        //声明一个返回信息对象
        ReturnInfoVO ri = new ReturnInfoVO();
        VOEquipInfo eq = new VOEquipInfo();
        // A non-numeric type id throws NumberFormatException here, after the common fields are
        // already set and before any type-specific field is read.
        int restype = Integer.parseInt(restypeid);
        // 根据类型的不同,封装不同的内容
        switch (restype)
        {
            // Type 803 falls through into 302, so it keeps location and capacity and also gets its
            // slot list.
            case 803:
                equip.setLocation(rs.getString("location"));
                equip.setCapacity(rs.getString("capacity"));
            case 302:
                // 查询其下的槽道信息
                ArrayList alequip = (ArrayList) (queryEquipInfo(qvo, dp, ri));
                // 将返回信息封装为一条单记录
                eq.setRtnVO(ri);
                // 将单条记录合并到集合中
                if (alequip != null)
                {
                    // The appended element carries only the return info of the slot query, so the
                    // last array entry is never a slot; it is added only when the query returned a
                    // list.
                    alequip.add(eq);
                    subequip = (VOEquipInfo[]) alequip.toArray(new VOEquipInfo[0]);
                }
                // 封装在资源信息中
                equip.setVoEquipInfo(subequip);
                break;
            case 306:
                //槽道封装状态信息
                equip.setFaceInverse(rs.getString("faceinverse"));
                equip.setWiringPosition(rs.getString("wiringposition"));
                break;
            // Type 310 falls through twice: it gets the five state flags, then the code name, then
            // the parent id and number.
            case 310:
                equip.setReverseState(rs.getString("reversestate"));
                equip.setHostState(rs.getString("hoststate"));
                equip.setTelephonistState(rs.getString("telephoniststate"));
                equip.setCompatibleState(rs.getString("compatiblestate"));
                equip.setIsdnState(rs.getString("isdnstate"));
            case 315:
            case 513:
            case 802:
                equip.setCodeName(rs.getString("codename"));
            case 308:
            case 313:
                // 设置上层的父id与号码
                equip.setParentId(pid);
                equip.setParentNo(pno);
                break;
            // Type 804 falls through into 801, so it reads both location and capacity.
            case 804:
                equip.setLocation(rs.getString("location"));
            case 801:
                equip.setCapacity(rs.getString("capacity"));
                break;
            case 2401:
            case 2422:
            case 2800:
               // 设置设备类型与型号
               equip.setEqpTypeId(rs.getString("eqptype"));
               equip.setEqpModelId(rs.getString("eqpmodel"));
               break;
            default: 
                break;
        }// end switch
        // 802类型不设置资源名称
        if (restype != 802)
        {
            equip.setEqpName(rs.getString("eqpname"));
        }
        return equip;
    }

   /**
    * 查询历史状态信息
    *
    * @param queryVO 查询属性VO对象
    * @param dataPage DataPaging 数据分页VO对象
    * @param returnInfo ReturnInfoVO 函数返回信息
    * @return ArrayList
    */
   public Collection queryAccessHisInfo(QueryVO queryVO, DataPaging dataPage,
                                        ReturnInfoVO returnInfo)
   {
       // 封装集合
       ArrayList alHisInfo = new ArrayList();
       // 加入数据库连接
       Connection dbcon = null;
       PreparedStatement ps = null;
       ResultSet rs = null;
       Object metadata = null;
       // The finally block runs cleanUp also after the early returns in the catches.
       try
       {
           // 建立数据库连接
           dbcon = createConnection();
           // 取得查询条件
           String accessid = queryVO.getAccessId().trim();
           // 定义sql字符串buffer
           StringBuffer sql = new StringBuffer();
           sql.append("select a.access_id accessid,a.batch_no batchno,a.link_id linkid,");
           sql.append("a.access_type accesstype,a.act_type acttype,b.desc_china newstate,");
           sql.append("c.desc_china oldstate,a.mnt_state_id mntstateid,a.modify_flag modifyflag, ");
           sql.append("a.is_share isshare,a.modify_op modifyop,a.modiry_date modirydate ");
           sql.append("from asn_access_his a ,pub_restriction b,pub_restriction c ");
           sql.append("where a.access_id=? ");
           sql.append("and a.delete_state='0' ");
           // Outer joins keep history rows whose state has no restriction entry; newstate or
           // oldstate is then null.
           sql.append("and a.new_state=b.serial_no(+) ");
           sql.append("and a.old_state=c.serial_no(+) ");
           sql.append("order by a.batch_no ");

           // 输出调试语句
           System.out.println("sql=" + sql.toString());
           int paramCnt = 0;
           // 如果分页需要统计条数则先统计条数
           if(dataPage.isIsGetRecordCount())
           {
        	   
               // The count query binds only the accessid parameter; paging bounds are not bound
               // here.
               ps = dbcon.prepareStatement(dataPage.getCountSql(sql.toString()));
               //设置参数
               ps.setString(1, accessid);
               // 执行查询
               rs = ps.executeQuery();
    
               //前面有一个统计记录个数的语句
               if (rs.next())
               {
                   // The count SQL must name its total column "count".
                   returnInfo.setIRecordCount(rs.getInt("count"));
               }
           }
           // 提交查询
           ps = dbcon.prepareStatement(dataPage.getQrySql(sql.toString()));
           //设置参数
           ps.setString(1, accessid);
           // With paging, getQrySql must add exactly two placeholders after accessid, bound as
           // begin row then end row.
           if (dataPage.isPagingSuccess())
           {
               ps.setInt(2, dataPage.getBeginRow());
               ps.setInt(3, dataPage.getEndRow());
           }
           // 执行查询
           rs = ps.executeQuery();
           // 存放结果集
           while(rs.next())
           {
               VOAccessHis accessHis = new VOAccessHis();
               accessHis.setAccessId(rs.getString("accessid"));
               // 设置批次序号
               accessHis.setSeq(rs.getString("batchno"));
               // 设置链接
               accessHis.setLinkId(rs.getString("linkid"));
               // 设置操作类型
               int acctype = Integer.parseInt(rs.getString("accesstype"));
               // The numeric access type is used as an index into StateCotrol.ACCESS_TYPE; a value
               // outside the array, or a non-numeric column, throws an unchecked exception that
               // the catches below do not handle.
               accessHis.setAccessType(StateCotrol.ACCESS_TYPE[acctype]);
               // 设置操作类型
               int typid = Integer.parseInt(rs.getString("acttype"));
               accessHis.setActType(StateCotrol.ACT_TYPE[typid]);
               // 设置操作后状态
               accessHis.setNewState(rs.getString("newstate"));
               // 设置操作前状态
               accessHis.setOldState(rs.getString("oldstate"));
               accessHis.setModifyDate(rs.getString("mntstateid"));
               // 设置修改人
               accessHis.setModifyOp(rs.getString("modifyop"));
               // 设置最近修改日期
               accessHis.setModifyDate(rs.getString("modirydate"));
               alHisInfo.add(accessHis);

           }//end while
       }
       catch(DAOException e)
       {
           // 封装错误信息
           returnInfo.setIReturnFlag(-1);
           returnInfo.setRtnMessage(e.getMessage());
           e.printStackTrace();
           return alHisInfo;
       }
       catch(SQLException ex)
       {
           returnInfo.setIReturnFlag(-1);
           returnInfo.setRtnMessage("queryHisAccessInfo error:" + ex.getMessage());
           ex.printStackTrace();
           return alHisInfo;
       }
       finally
       {
           // 清除资源
           cleanUp(dbcon, null, ps, rs);
       }
       return alHisInfo;

   }
   
   /**
    * 对记录IP地址段信息进行查询
    *
    * @param queryVO 查询属性VO对象
    * @param dataPage DataPaging 数据分页VO对象
    * @param returnInfo ReturnInfoVO 函数返回信息
    * @return ArrayList
    */
   public Collection queryIpAddrInfo(QueryVO queryVO, DataPaging dataPage,
                                     ReturnInfoVO returnInfo)
   {
       //封装集合
       ArrayList alIpSegment = new ArrayList();
       //加入数据库连接
       Connection dbcon = null;
       PreparedStatement ps = null;
       ResultSet rs = null;
       Object metadata = null;
       try
       {
           //建立数据库连接
           dbcon = this.createConnection();

           // 取得查询条件
           String ipseg = queryVO.getIpSegment().trim();
           String regionId = queryVO.getRegionNo().trim();
           String strtemp = null;
           strtemp = "%" + ipseg + "%";
           String regionno = "%" + regionId + "%";
           
           StringBuffer sql = new StringBuffer();
           sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,e.ip_segment parentipsegment, ");
           sql.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
           sql.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
           sql.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d,ipaddr_ipsubnet e,spc_region f ");
           sql.append("where a.ip_segment like ? ");
           sql.append("and f.region_no like ? ");
           // Only segments whose state id is 170002 or 170008 are listed.
           sql.append("and a.opr_state_id in('");
           sql.append("170002");
           sql.append("','");
           sql.append("170008");
           sql.append("') ");
           // This is an inner join, so a segment whose parent segment row is missing or deleted is
           // left out.
           sql.append("and a.parent_segm_id=e.ip_segm_id ");
           sql.append("and e.delete_state='0' ");          
           sql.append("and f.delete_state='0' ");
           sql.append("and a.area_id=f.region_id ");
           sql.append("and f.delete_state='0' ");
           sql.append("and a.delete_state='0' ");
           sql.append("and a.area_id =b.area_id ");
           sql.append("and b.delete_state='0' ");
           sql.append("and a.addr_kind_id = c.addr_kind_id(+) ");
           sql.append("and a.opr_state_id = d.serial_no(+) ");
           sql.append("order by a.ip_segm_id asc");
           //输出调试语句
           System.out.println("sql=" + sql.toString());
           //输出调试语句
           System.out.println("ipSegment=" + strtemp);
           //输出调试语句
           System.out.println("regionNo=" + regionno);

           int paramCnt = 0;

           //如果分页需要统计条数则先统计条数
           if(dataPage.isIsGetRecordCount())
           {
               ps = dbcon.prepareStatement(dataPage.getCountSql(sql.toString()));
               //设置参数
               ps.setString(1, strtemp);
               ps.setString(2, regionno);
               rs = ps.executeQuery();
    //前面有一个统计记录个数的语句
               if (rs.next())
               {
                   returnInfo.setIRecordCount(rs.getInt("count"));
               }
           }

           //提交查询
           ps = dbcon.prepareStatement(dataPage.getQrySql(sql.toString()));
           ps.setString(1, strtemp);
           ps.setString(2, regionno);
           if (dataPage.isPagingSuccess())
           {
               // Paging bounds take positions 3 and 4 because the two LIKE patterns fill 1 and 2.
               ps.setInt(3, dataPage.getBeginRow());
               ps.setInt(4, dataPage.getEndRow());
           }
           // 执行查询
           rs = ps.executeQuery();
           // 存放结果集
           while(rs.next())
           {
        	   VOIpAddrSubnet voIpSubnet = new VOIpAddrSubnet();
               voIpSubnet.setIpSegmId(rs.getString("ipsegmid"));
               voIpSubnet.setIpSegment(rs.getString("ipsegment"));
               voIpSubnet.setParentSegmId(rs.getString("parentipsegment"));
               voIpSubnet.setAreaId(rs.getString("areaname"));
               voIpSubnet.setAddrKindId(rs.getString("addrkindname"));
               voIpSubnet.setOperaterCode(rs.getString("operatercode"));
               voIpSubnet.setOperateDate(rs.getString("operatedate"));
               voIpSubnet.setIpMask(rs.getString("ipmask"));
               
               // 取得带掩码的长地址
               voIpSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
               
               voIpSubnet.setOprStateId(rs.getString("oprstateid"));
               alIpSegment.add(voIpSubnet);
               
           }  //end while
       }
       catch(DAOException e)
       {
           // 封装错误信息
           returnInfo.setIReturnFlag(-1);
           returnInfo.setRtnMessage(e.getMessage());
           e.printStackTrace();
           return alIpSegment;
       }
       catch(SQLException ex)
       {
           returnInfo.setIReturnFlag(-1);
           returnInfo.setRtnMessage("queryIpAddrInfo error:" + ex.getMessage());
           ex.printStackTrace();
           return alIpSegment;
       }
       // 清除可数据库资源
       finally
       {
           // 清除资源
           cleanUp(dbcon, null, ps, rs);
       }
       return alIpSegment;
   }

    /**
     * 查询PHS信息
     *
     * @param psnm 用户标识
     * @param returnInfo 封装的错误信息
     * @return String
     */
    public String cdsPHSQuery(String psnm, ReturnInfoVO returnInfo)
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql;
        String resultki = null;
        try
        {
            con = createConnection();
            sql = new StringBuffer();
            sql.append(
                "select a.ki ki from ");
            sql.append("psnm a where a.psnm=?");
            sql.append(" and a.delete_state='0' ");

            ps = con.prepareStatement(sql.toString());
            // String.valueOf turns a null psnm into the text "null", which is then looked up as a
            // value.
            ps.setString(1, String.valueOf(psnm));
            rs = ps.executeQuery();   
            // 取查询结果
            if (rs.next())
            {
                resultki=rs.getString("ki");
               	
            }       
        }
        catch(DAOException e)
        {
            // 封装错误信息
        	returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return resultki;
        }
        catch(SQLException ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("cdsPHSQuery error:" + ex.getMessage());
            ex.printStackTrace();
            return resultki;
        }
        finally
        {
            //清除资源
            cleanUp(con, null, ps, rs);
        }
        return resultki;
    }

    /**
     * 根据资源标识与线路连接标识 查询出其所有的辖区标识
     *
     * @param id String
     * @param otherId String
     * @param returnInfo ReturnInfoVO
     * @return Collection
     */
    public Collection qryServiceRegionId(String id, String otherId, ReturnInfoVO returnInfo) 
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql;
        ArrayList alValue=new ArrayList();
        try
        {
            con = createConnection();
            sql = new StringBuffer();
            sql.append(
                "select a.service_region_id id from ");
            // Both ids go into one IN list with no DISTINCT, so a region linked to both resources
            // appears twice; results come in descending region id order.
            sql.append("spc_service_region_relation a where a.res_id in(?");
            sql.append(",");
            sql.append("?");
            sql.append(")");
            sql.append(" and a.delete_state='0' order by a.service_region_id desc");
            ps = con.prepareStatement(sql.toString());
            // A null id becomes the text "null" and matches no real resource id unless one is
            // literally named so.
            ps.setString(1, String.valueOf(id));
            ps.setString(2, String.valueOf(otherId));
            rs = ps.executeQuery();   
            // 取查询结果
            while(rs.next())
            {
                alValue.add(rs.getString("id"));                
            }
        }
        catch(DAOException e)
        {
            // 封装错误信息
        	returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return alValue;
        }
        catch(SQLException ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("qryServiceRegionId error:" + ex.getMessage());
            ex.printStackTrace();
            return alValue;
        }
        finally
        {
            //清除资源
            cleanUp(con, null, ps, rs);
        }
        
        return alValue;
    }
	
	

    /**
     * 根据regionId查询相关的辖区对象
     * @param regionId
     * @param returnInfo
     * @return
     */
    public String qryServiceRegionByRegionId(String regionId, ReturnInfoVO returnInfo){
    	ByteArrayOutputStream out = null;
    	ServiceRegionVO serviceRegionVO=null;
        try
        {
        	// 建立xml的根
            Document doc = XMLDocUtils.createDocument();
            // The root is never attached to doc; it is serialised on its own.
            Element root = doc.createElement("items");
            // 序列化 建立行节点
            serviceRegionVO=qryRegionInfo(regionId,returnInfo);
            // If no region is found the output is only the empty items root.
            if(serviceRegionVO!=null){
            	encode(serviceRegionVO,doc,root);
            }

            // 将xml输出内容
            out = new ByteArrayOutputStream();
            // The bytes are written and decoded as UTF-8; both names must match or non-ASCII text
            // is garbled.
            XMLDocUtils.toXML(root, null, null, "UTF-8", new StreamResult(out));
            String result = out.toString("UTF-8");
            return result;        	
        }
        catch (Exception ex)
        {
            // Any failure, including XML errors, returns null with flag -1.
            ex.printStackTrace();
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("qryServiceRegionId error:" + ex.getMessage());
            return null;
        }               
    }
    
    
}
