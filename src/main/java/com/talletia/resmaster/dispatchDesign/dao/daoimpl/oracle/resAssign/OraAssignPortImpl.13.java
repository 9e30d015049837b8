package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportLanCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportLanMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanPort;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OraAssignPortImpl
  extends OracleDAOFactory
  implements AssignPortDAO
{
  public ProjectConf projConf = null;
  
  public VOqryLanPort qryLanPortWithOutLine(VOportLanCondition condition, DataPaging paging, ReturnInfoVO returnInfo)
  {
    VOqryLanPort rtnVO = new VOqryLanPort();
    List<VOportLanMess> list = new ArrayList();
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      int totalRecord = 0;
      

      String eqpID = "";
      String eqpNo = "";
      String VLAN = "";
      String portNo = "";
      String mdfID = "";
      
      if (condition.getEqpID() != null) {
        eqpID = condition.getEqpID();
      }
      if (condition.getEqpNo() != null) {
        eqpNo = condition.getEqpNo();
      }
      if (condition.getVLAN() != null) {
        VLAN = condition.getVLAN();
      }
      if (condition.getPortNo() != null) {
        portNo = condition.getPortNo();
      }
      if (condition.getMdfRowId() != null) {
        mdfID = condition.getMdfRowId();
      }
      if (((eqpID == null) || (eqpID.compareTo("") == 0)) && ((eqpNo == null) || (eqpNo.compareTo("") == 0))) {
        throw new DAOException("eqp is not exist");
      }
      String[] qrySql = new String[4];
      // the equipment id wins when both id and number are given
      if ((eqpID == null) || (eqpID.compareTo("") == 0)) {
        qrySql[0] = new StringBuffer().append("a.eqp_no = '").append(eqpNo.replace("'", "''")).append("' ").toString();
      } else {
        qrySql[0] = new StringBuffer().append("a.eqp_id = '").append(eqpID.replace("'", "''")).append("' ").toString();
      }
      
      qrySql[1] = "and j.vlan_range ='";
      qrySql[2] = "and i.rack_id = '";
      qrySql[3] = "and c.port_no like '%";
      
      String[] qryCondSql = new String[4];
      
      qryCondSql[1] = VLAN;
      qryCondSql[2] = mdfID;
      qryCondSql[3] = portNo;
      for (int j = 1; j < 4; j++) {
        if ((qryCondSql[j] == null) || (qryCondSql[j].compareTo("") == 0))
        {
          qrySql[j] = ""; } else {
          if (j < 3) {
            qrySql[j] = new StringBuffer().append(qrySql[j]).append(qryCondSql[j].replace("'", "''")).append("' ").toString();
          } else {
            qrySql[j] = new StringBuffer().append(qrySql[j]).append(qryCondSql[j].replace("'", "''")).append("%' ").toString();
          }
        }
      }
      String sqlWithLoopback = 
        new StringBuffer().append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, d.port_opr_type_id, d.port_opr_type, e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, i.rack_id, i.rack_no, j.vlan_range as vlan from rme_eqp a, rme_res_union b, rme_port c, rme_opr_port_type d, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, rme_switch_port j where ").append(qrySql[0]).append("and a.delete_state = '0' ").append("and a.eqp_id = b.a_res_id ").append("and b.z_res_id = c.card_id ").append("and c.delete_state = '0' ").append(qrySql[3]).append("and c.port_id = j.port_id and j.delete_state = '0' ").append(qrySql[1]).append("and c.port_opr_type_id = d.port_opr_type_id ").append("and c.opr_state_id = '170001' ").append("and nvl(c.mnt_state_id,'160004') = '160004' ").append("and c.port_id = e.z_id ").append("and 0 = (select count(*) count from rme_elec_line aa ").append("where aa.a_id = f.term_id and aa.a_type_id = '315' ").append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ").append("and 0 = (select count(*) count from rme_elec_line bb ").append("where bb.z_id = f.term_id and bb.z_type_id = '315' ").append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ").append("and e.delete_state = '0' ").append("and e.a_id = f.term_id ").append("and f.opr_state_id = '170001' ").append("and nvl(f.mnt_state_id,'160004') = '160004' ").append("and f.delete_state = '0' ").append("and f.module_id = g.module_id ").append("and g.delete_state = '0' ").append("and g.shelf_id = h.shelf_id ").append("and h.delete_state = '0' ").append("and h.rack_id = i.rack_id ").append(qrySql[2]).append("and i.delete_state = '0' ").append("and rownum < ? ").append("union all ").append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ").append("c.port_id, c.port_no, c.res_type_id as port_type_id, ").append("d.port_opr_type_id, d.port_opr_type, ").append("e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, ").append("i.rack_id, i.rack_no, j.vlan_range as vlan ").append("from rme_eqp a, rme_res_union b, rme_port c, ").append("rme_opr_port_type d, rme_elec_line e, ").append("rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, rme_switch_port j ").append("where ").append(qrySql[0]).append("and a.delete_state = '0' ").append("and a.eqp_id = b.a_res_id ").append("and b.z_res_id = c.card_id ").append("and c.delete_state = '0' ").append(qrySql[3]).append("and c.port_id = j.port_id and j.delete_state = '0' ").append(qrySql[1]).append("and c.port_opr_type_id = d.port_opr_type_id ").append("and c.opr_state_id = '170001' ").append("and nvl(c.mnt_state_id,'160004') = '160004' ").append("and c.port_id = e.a_id ").append("and e.delete_state = '0' ").append("and e.z_id = f.term_id ").append("and f.opr_state_id = '170001' ").append("and nvl(f.mnt_state_id,'160004') = '160004' ").append("and f.delete_state = '0' ").append("and 0 = (select count(*) count from rme_elec_line aa ").append("where aa.a_id = f.term_id and aa.a_type_id = '315' ").append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ").append("and 0 = (select count(*) count from rme_elec_line bb ").append("where bb.z_id = f.term_id and bb.z_type_id = '315' ").append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ").append("and f.module_id = g.module_id ").append("and g.delete_state = '0' ").append("and g.shelf_id = h.shelf_id ").append("and h.delete_state = '0' ").append("and h.rack_id = i.rack_id ").append(qrySql[2]).append("and i.delete_state = '0' ").append("and rownum < ? ").toString();
      

      conn = createConnection();
      

      pstmt = conn.prepareStatement(paging.getQrySql(sqlWithLoopback));
      pstmt.setInt(1, 10001);
      pstmt.setInt(2, 10001);
      if (paging.isPagingSuccess())
      {
        pstmt.setInt(3, paging.getBeginRow());
        pstmt.setInt(4, paging.getEndRow());
      }
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        VOportLanMess vo = new VOportLanMess();
        vo.setEqpID(rs.getString("eqp_id"));
        vo.setEqpNo(rs.getString("eqp_no"));
        vo.setEqpTypeID(rs.getString("eqp_type_id"));
        vo.setPortID(rs.getString("port_id"));
        vo.setPortNo(rs.getString("port_no"));
        vo.setPortTypeID(rs.getString("port_type_id"));
        
        vo.setMdfID(rs.getString("rack_id"));
        vo.setMdfNo(rs.getString("rack_no"));
        vo.setMdfTypeID("302");
        vo.setPortHorizID(rs.getString("term_id"));
        vo.setPortHorizNo(rs.getString("term_no"));
        vo.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
        vo.setVLAN(rs.getString("vlan"));
        list.add(vo);
      }
      if ((list == null) || (list.isEmpty()))
      {
        returnInfo.setIReturnFlag(-1);
        returnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
        throw new DAOException(getRimErrorDesc("RIM_0001"));
      }
      if (paging.isIsGetRecordCount())
      {
        pstmt = conn.prepareStatement(paging.getCountSql(sqlWithLoopback));
        pstmt.setInt(1, 10001);
        pstmt.setInt(2, 10001);
        rs = pstmt.executeQuery();
        if (rs.next()) {
          totalRecord = rs.getInt("count");
        }
      }
      rtnVO.setTotalRecord(totalRecord);
      rtnVO.setVoPortLanMess((VOportLanMess[])list.toArray(new VOportLanMess[0]));
      returnInfo.setRtnMessage(getRimErrorDesc("RIM_0084"));
    }
    catch (DAOException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage(new StringBuffer().append("qryLanPortWithOutLine error:").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    catch (SQLException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage(new StringBuffer().append("qryLanPortWithOutLine error:").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    finally
    {
      cleanUp(conn, null, pstmt, rs);
    }
    return rtnVO;
  }
  
  public VOPortConnInfo qryLanPort(VOportLanCondition condition, String elecTerm, DataPaging paging, ReturnInfoVO returnInfo)
  {
    VOPortConnInfo rtnVO = new VOPortConnInfo();
    List<VOPortMess> list = new ArrayList();
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      int totalRecord = 0;
      

      String eqpID = "";
      String eqpNo = "";
      String VLAN = "";
      String portNo = "";
      String port97No = "";
      if ((condition.getDireId() == null) || (condition.getDireId().compareTo("") == 0)) {
        throw new DAOException("局向信息不存在");
      }
      if (condition.getEqpID() != null) {
        eqpID = condition.getEqpID();
      }
      if (condition.getEqpNo() != null) {
        eqpNo = condition.getEqpNo();
      }
      if (elecTerm != null) {
        elecTerm = elecTerm;
      }
      if (condition.getVLAN() != null) {
        VLAN = condition.getVLAN();
      }
      if (condition.getPortNo() != null) {
        portNo = condition.getPortNo();
      }
      if (condition.getPort97No() != null) {
        port97No = condition.getPort97No();
      }
      String[] qrySql = new String[5];
      qrySql[0] = "and a.eqp_id = '";
      qrySql[1] = "and a.eqp_no like '%";
      qrySql[2] = "and d.vlan_range ='";
      qrySql[3] = "and c.port_no like '%";
      qrySql[4] = "and c.alias like '%";
      

      String[] qryCondSql = new String[5];
      qryCondSql[0] = eqpID;
      qryCondSql[1] = eqpNo;
      qryCondSql[2] = VLAN;
      qryCondSql[3] = portNo;
      qryCondSql[4] = port97No;
      for (int j = 0; j < 5; j++) {
        if ((qryCondSql[j] == null) || (qryCondSql[j].compareTo("") == 0))
        {
          qrySql[j] = ""; } else {
          if ((j == 0) || (j == 2)) {
            qrySql[j] = new StringBuffer().append(qrySql[j]).append(qryCondSql[j].replace("'", "''")).append("' ").toString();
          } else {
            qrySql[j] = new StringBuffer().append(qrySql[j]).append(qryCondSql[j].replace("'", "''")).append("%' ").toString();
          }
        }
      }
      if ((qrySql[0].compareTo("") == 0) && (qrySql[1].compareTo("") == 0)) {
        throw new DAOException("设备信息不完整");
      }
      String sqlWithLoopback = 
        "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, d.vlan_range as vlan, c.alias ";
      if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
        sqlWithLoopback = new StringBuffer().append(sqlWithLoopback).append(",a.alias as eqp_97_no ").toString();
      }
      sqlWithLoopback = new StringBuffer().append(sqlWithLoopback).append("from rme_eqp a, rme_res_union b, rme_port c, rme_switch_port d, spc_exc_eqp_rela e where 1 = 1 ").append(qrySql[0]).append(qrySql[1]).append("and a.eqp_id = b.a_res_id ").append("and a.res_type_id = '2401' and a.delete_state = '0' ").append("and a.eqp_id = e.eqp_id  and e.dire_id = ? and e.delete_state = '0' ").append("and b.z_res_id = c.card_id and b.delete_state = '0' ").append("and c.opr_state_id = '170001' and c.delete_state = '0' ").append("and nvl(c.mnt_state_id,'160004') = '160004' ").append(qrySql[3]).append(qrySql[4]).append("and c.port_id = d.port_id and d.delete_state = '0' ").append(qrySql[2]).append("and rownum < ? ").toString();
      

      conn = createConnection();
      
      System.out.println(new StringBuffer().append("qrySql = ").append(sqlWithLoopback).toString());
      
      pstmt = conn.prepareStatement(paging.getQrySql(sqlWithLoopback));
      pstmt.setString(1, condition.getDireId());
      pstmt.setInt(2, 10001);
      if (paging.isPagingSuccess())
      {
        pstmt.setInt(3, paging.getBeginRow());
        pstmt.setInt(4, paging.getEndRow());
      }
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        VOPortMess vo = new VOPortMess();
        vo.setEqpID(rs.getString("eqp_id"));
        vo.setEqpNo(rs.getString("eqp_no"));
        if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
          vo.setEqp97No(rs.getString("eqp_97_no"));
        }
        vo.setEqpTypeID(rs.getString("eqp_type_id"));
        
        vo.setPortID(rs.getString("port_id"));
        vo.setPortNo(rs.getString("port_no"));
        vo.setL3No(rs.getString("alias"));
        vo.setPortTypeID(rs.getString("port_type_id"));
        vo.setVLAN(rs.getString("vlan"));
        list.add(vo);
      }
      if ((list == null) || (list.isEmpty()))
      {
        returnInfo.setIReturnFlag(-1);
        returnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
        throw new DAOException(getRimErrorDesc("RIM_0001"));
      }
      if (paging.isIsGetRecordCount())
      {
        pstmt = conn.prepareStatement(paging.getCountSql(sqlWithLoopback));
        pstmt.setString(1, condition.getDireId());
        pstmt.setInt(2, 10001);
        rs = pstmt.executeQuery();
        if (rs.next()) {
          totalRecord = rs.getInt("count");
        }
      }
      rtnVO.setTotalRecord(totalRecord);
      rtnVO.setVoPortMess((VOPortMess[])list.toArray(new VOPortMess[0]));
      returnInfo.setRtnMessage(getRimErrorDesc("RIM_0084"));
    }
    catch (DAOException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage(new StringBuffer().append("qryLanPort error:").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    catch (SQLException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage(new StringBuffer().append("qryLanPort error:").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    finally
    {
      cleanUp(conn, null, pstmt, rs);
    }
    return rtnVO;
  }
}
