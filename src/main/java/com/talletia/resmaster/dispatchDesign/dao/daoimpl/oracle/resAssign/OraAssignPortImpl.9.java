package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportADSLCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfByADSLSwt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for assigning ADSL ports. Methods never throw; failures are reported through the
 * ReturnInfoVO argument, so callers must pass a non-null one and check its flag.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements
		AssignPortDAO {
	public ProjectConf  projConf=null;
	
	/**
	 * 根据ADSL设备编码，查询预分线端子架
	 * @param eqpID			设备编码
	 * @param returnInfo	返回信息
	 * @return
	 */
	public Collection qryMdfByADSLSwt(
			String eqpID,ReturnInfoVO returnInfo) {
		Collection mdfColl = new ArrayList();
		
		// Two branches joined by union all, one per direction of the line (port on the a-end, then
		// on the z-end). group by removes duplicates only within a branch, so a rack reached both
		// ways appears twice.
		String qryMdfBYADSLSwtSql = 
			"select h.rack_id,h.rack_no from rme_eqp a,rme_res_union b,rme_port c,rme_elec_line d,rme_elec_term e,rme_module f,rme_cnct_shelf g,rme_rack h " +
			"where a.eqp_id=? and a.res_type_id = '2422' and a.delete_state = '0' and a.eqp_id=b.a_res_id and b.delete_state='0' and b.z_res_id=c.card_id and c.delete_state='0' "+
		    "and c.port_id=d.a_id and d.delete_state='0' and d.z_id=e.term_id and e.delete_state='0' and e.module_id=f.module_id and f.delete_state='0' "+
		    "and f.shelf_id=g.shelf_id and g.delete_state='0' and g.rack_id=h.rack_id and h.rack_type_id='3' and h.delete_state='0' group by h.rack_id,h.rack_no "+
		 "union all "+
		    "select h.rack_id,h.rack_no from  rme_eqp a,rme_res_union b,rme_port c,rme_elec_line d,rme_elec_term e,rme_module f,rme_cnct_shelf g,rme_rack h "+
			"where a.eqp_id=? and a.res_type_id = '2422' and a.delete_state = '0' and a.eqp_id=b.a_res_id and b.delete_state='0' and b.z_res_id=c.card_id and c.delete_state='0' "+
			"and c.port_id=d.z_id and d.delete_state='0' and d.a_id=e.term_id and e.delete_state='0' and e.module_id=f.module_id and f.delete_state='0' "+
			"and f.shelf_id=g.shelf_id and g.delete_state='0' and g.rack_id=h.rack_id and h.rack_type_id='3' and h.delete_state='0' group by h.rack_id,h.rack_no";
		
		Connection conn 			= null;
		PreparedStatement pStatemt 	= null;
		ResultSet rs				= null;
		VOqryMdfByADSLSwt mdfSwt    = null;

		try {
			
			conn = this.createConnection();
			pStatemt = conn.prepareStatement(qryMdfBYADSLSwtSql);
		    // The same equipment id fills the placeholder of each union branch.
		    pStatemt.setString(1, eqpID);
		    pStatemt.setString(2, eqpID);
		    
			rs = pStatemt.executeQuery();
			
			while (rs.next()) {
				mdfSwt = new VOqryMdfByADSLSwt();
                mdfSwt.setMdfID(rs.getString("rack_id"));
                mdfSwt.setMdfNo(rs.getString("rack_no"));
                // Racks are always tagged with type "302", the same value used by setMdfTypeID in
                // qryADSLPortWithoutLine.
                mdfSwt.setResTypeID("302");
                mdfSwt.setResType(this.getRimErrorDesc("RIM_0101"));
                
                mdfColl.add(mdfSwt);
			}
		} catch (DAOException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMdfByADSLSwt error:"+e.getMessage());
			e.printStackTrace();  
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMdfByADSLSwt error:"+e.getMessage());
			e.printStackTrace();  
		} finally {
			this.cleanUp(conn, null, pStatemt, rs);
		}
		
		return mdfColl;
	}
	
	
	/**
	 * 查询选定交换机设备下的ADSL端口及其横列端子
	 * @param condisionVOADSL
	 * @param portOprTypeIDList
	 * @param pagingVO
	 * @param returnVO
	 * @return VOPortConnInfo
	 */
	public VOPortConnInfo qryADSLPortWithoutLine(
			VOportADSLCondition condisionVOADSL, String[] portOprTypeIDList,
			DataPaging pagingVO,
			ReturnInfoVO returnVO){
		VOPortConnInfo voPortConnInfo = new VOPortConnInfo();
		Connection conn 				= null;
		PreparedStatement pStatemt 		= null;
		ResultSet rs					= null;
		Collection  connColl 			= new ArrayList();
		int currentCount  				= 0;
		try{
			String switchID  = "";
			String mdfRowID  = "";
			String portAlias = "";
			
			String vlan      = "";
			String vpi       = "";
			String vci       = "";
			String portOprTypeID = "";
			String porttypeID   = "";
			String elecNo    = "";
			String portNo    = "";
			String port97No    = "";
			if(condisionVOADSL.getSwitchID()!= null ){
				switchID = condisionVOADSL.getSwitchID().trim();
			}
			if(condisionVOADSL.getVLAN()!= null ){
				vlan = condisionVOADSL.getVLAN().trim();
			}
			if(condisionVOADSL.getVPI()!= null ){
				vpi = condisionVOADSL.getVPI().trim();
			}
			if(condisionVOADSL.getVCI()!= null ){
				vci = condisionVOADSL.getVCI().trim();
			}
			if(condisionVOADSL.getPortOprTypeID()!= null ){
				portOprTypeID = condisionVOADSL.getPortOprTypeID();
			}
			if(condisionVOADSL.getElecNo()!= null ){
				elecNo = condisionVOADSL.getElecNo().trim();
			}
			if(condisionVOADSL.getPortNo()!= null ){
				portNo = condisionVOADSL.getPortNo().trim();
			}
			if(condisionVOADSL.getPort97No()!= null ){
				port97No = condisionVOADSL.getPort97No().trim();
			}
			
			if(condisionVOADSL.getMdfRowId()!= null ){
				mdfRowID = condisionVOADSL.getMdfRowId();
			}
			
			// A switch is required. The DAOException is caught below and turned into flag -1 with
			// this message.
			if(switchID == null || switchID.compareTo("")==0){
				throw new DAOException("请选定交换机设备");
			}
			String vlanValue ="and j.vlan ='";
			String vpiValue ="and j.vpi = '";
			String vciValue ="and j.vci = '";			
			String portOprTypeIDValue ="and d.port_opr_type_id = '";			
			String mdfRowIDValue ="and i.rack_id = '";
			String portNoValue ="and c.port_no like '%";
			String elecNoValue ="and f.term_no like '%";
			String port97NoValue ="and c.alias like '%";
			// The two arrays are parallel and their order must stay matched. Indices 0-4 become
			// exact matches; 5-7 become contains matches. For example, portNo "12" gives "and
			// c.port_no like '%12%' ". An empty value drops its clause entirely.
			String[] tempString={vlanValue,vpiValue,vciValue,portOprTypeIDValue,mdfRowIDValue,portNoValue,elecNoValue,port97NoValue};
			String[] tempString1={vlan,vpi,vci,portOprTypeID,mdfRowID,portNo,elecNo,port97No};
			for (int i=0;i<tempString.length;i++) {
				if(tempString1[i] != null && tempString1[i].compareTo("") != 0 ){
					// 转义单引号，防止条件值改写拼接的 SQL
					String value = tempString1[i].replace("'", "''");
					if (i<5) {
						tempString[i] +=value+"' ";
					}
					else {
						tempString[i] +=value+"%' ";
					}			
				}
				else {
					tempString[i] ="";
				}				
			}
			
			// Keeps only terminals with no live jumper (link_type '0', both ends type '315') in
			// either direction, so the terminal is still free to be cross-connected.
			String horiz_cnct_shelf = 
				"and  0 =  (select count(*) count from rme_elec_line aa where aa.a_id = f.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') "
				+ "and 0 =  (select count(*) count from rme_elec_line bb where bb.z_id = f.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";
			// 项目7只排除对端端子所在端子架 face_inverse 为 '3050004' 的跳线
			if (ProjectConf.PROJECT_CURRENT !=null
					&& ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
				
				horiz_cnct_shelf = 
					"and  0 =  (select count(*) count from rme_elec_line aa "+
					", rme_elec_term bb, rme_module cc, rme_cnct_shelf dd "+
					"where aa.a_id = f.term_id and aa.a_type_id = '315' "+
					"and aa.z_type_id = '315' "+
					"and aa.delete_state = '0' "+
					"and aa.link_type = '0' "+
					"and aa.z_id = bb.term_id "+
					"and bb.delete_state = '0' "+
					"and bb.module_id = cc.module_id "+
					"and cc.delete_state = '0' "+
					"and cc.shelf_id = dd.shelf_id "+
					"and dd.delete_state = '0' "+
					"and dd.face_inverse = '3050004' ) "+
					"and  0 =  (select count(*) count from rme_elec_line ff "+
					", rme_elec_term gg, rme_module hh, rme_cnct_shelf ii "+
					"where ff.z_id = f.term_id and ff.z_type_id = '315' "+
					"and ff.a_type_id = '315' "+
					"and ff.delete_state = '0' "+
					"and ff.link_type = '0' "+
					"and ff.a_id = gg.term_id "+
					"and gg.delete_state = '0' "+
					"and gg.module_id = hh.module_id "+
					"and hh.delete_state = '0' "+
					"and hh.shelf_id = ii.shelf_id "+
					"and ii.delete_state = '0' "+
					"and ii.face_inverse = '3050004' ) ";				
			}
			
			// Each union branch handles one direction of the port-to-terminal line: the port as
			// z-end, then the port as a-end. Both branches must carry the same optional clauses,
			// and their columns must stay identical for union all.
			String sql = "select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id,"
				+ " c.port_no, c.res_type_id as port_type_id, d.port_opr_type_id, d.port_opr_type, c.alias, f.alias as term_97_no,"
				+ " e.a_type_id as port_horiz_type_id, f.term_id, f.term_no,"
				+ " i.rack_id, i.rack_no,"
				+ " j.vlan, j.vpi, j.vci"
				+ " from rme_eqp a, rme_res_union b, rme_port c, rme_opr_port_type d,"
				+ " rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, rme_dslam_port j"
				+ " where a.eqp_id = ?"
				+ " and a.delete_state = '0'"
				+ " and a.eqp_id = b.a_res_id"
				+ " and b.z_res_id = c.card_id"
				+ " and c.delete_state = '0' "
				+ "and c.port_id = j.port_id and j.delete_state = '0' "
				+ tempString [0] + tempString [1] + tempString [2]
				+ "and c.port_opr_type_id = d.port_opr_type_id "
				+ tempString [3]				
				+ "and c.opr_state_id = '170001' "
				+ "and nvl(c.mnt_state_id,'160004') = '160004' "
				+ tempString [5]
				+ "and c.port_id = e.z_id "
				+ horiz_cnct_shelf
				+ "and e.delete_state = '0' "				
				+ "and e.a_id = f.term_id "
				+ tempString [6] 
				+ tempString [7] 
				+ "and f.opr_state_id = '170001' "
				+ "and nvl(f.mnt_state_id,'160004') = '160004' "
				+ "and f.delete_state = '0' "
				+ "and f.module_id = g.module_id "
				+ "and g.delete_state = '0' "
				+ "and g.shelf_id = h.shelf_id "
				+ "and h.delete_state = '0' "
				+ "and h.rack_id = i.rack_id "
				+ tempString[4] 
				+ "and i.delete_state = '0' "
				+ "and rownum < ? "
				+ "union all "
				+ "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, "
				+ "c.port_id, c.port_no, c.res_type_id as port_type_id, "
				+ "d.port_opr_type_id, d.port_opr_type, c.alias, f.alias as term_97_no, "
				+ "e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, "
				+ "i.rack_id, i.rack_no, "
				+ "j.vlan, j.vpi, j.vci "
				+ "from rme_eqp a, rme_res_union b, rme_port c, "
				+ "rme_opr_port_type d, rme_elec_line e, "
				+ "rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, rme_dslam_port j "
				+ "where a.eqp_id = ? "
				+ "and a.delete_state = '0' "
				+ "and a.eqp_id = b.a_res_id "
				+ "and b.z_res_id = c.card_id "
				+ "and c.delete_state = '0' "
				+ "and c.port_id = j.port_id and j.delete_state = '0' "
				+ tempString [0] + tempString [1] + tempString [2]
				+ "and c.port_opr_type_id = d.port_opr_type_id "
				+ tempString [3] 
				+ "and c.opr_state_id = '170001' "
				+ "and nvl(c.mnt_state_id,'160004') = '160004' "
				+  tempString[5] 
				+ "and c.port_id = e.a_id "
				+ "and e.delete_state = '0' "
				+ "and e.z_id = f.term_id "
				+ tempString [6] 
				+ tempString[7] 
				+ "and f.opr_state_id = '170001' "
				+ "and nvl(f.mnt_state_id,'160004') = '160004' "
				+ "and f.delete_state = '0' "
				+ horiz_cnct_shelf
				+ "and f.module_id = g.module_id "
				+ "and g.delete_state = '0' "
				+ "and g.shelf_id = h.shelf_id "
				+ "and h.delete_state = '0' "
				+ "and h.rack_id = i.rack_id "
				+ tempString[4]
				+ "and i.delete_state = '0' "
				+ "and rownum < ? ";
			// Parameters 1-4 follow the placeholders in sql: switch, row cap, switch, row cap.
			// Paging bounds are bound as 5 and 6 only when isPagingSuccess() is true.
			conn = this.createConnection();
			pStatemt = conn.prepareStatement(pagingVO.getQrySql(sql));
		    pStatemt.setString(1, switchID);
		    // rownum < 10001 caps each branch at 10000 rows, so the union can yield up to 20000
		    // rows before paging.
		    pStatemt.setInt(2, 10001);
		    pStatemt.setString(3, switchID);
		    pStatemt.setInt(4, 10001);
			if (pagingVO.isPagingSuccess()) {
				pStatemt.setInt(5, pagingVO.getBeginRow());
				pStatemt.setInt(6, pagingVO.getEndRow());
			}
			rs = pStatemt.executeQuery();
			while (rs.next()) {
				VOPortMess voPortMess = new VOPortMess();
				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setL3No(rs.getString("alias"));
				voPortMess.setPortTypeID(rs.getString("port_type_id"));
				voPortMess.setPortOprTypeID(rs.getString("port_opr_type_id"));
				voPortMess.setPortOprType(rs.getString("port_opr_type"));
				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				voPortMess.setMdfTypeID("302");
				voPortMess.setPortHorizID(rs.getString("term_id"));
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHoriz97No(rs.getString("term_97_no"));
				voPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
				voPortMess.setVLAN(rs.getString("vlan"));
				voPortMess.setVPI(rs.getString("vpi"));
				voPortMess.setVCI(rs.getString("vci"));
				
				connColl.add(voPortMess);
			}
			// An empty page is treated as an error. The catch below rewrites the message with the
			// "qryADSLPort error:" prefix, the count query is skipped, and no port array is set.
			if (connColl == null || connColl.isEmpty()) {
				returnVO.setIReturnFlag(-1);
				returnVO.setRtnMessage(this.getRimErrorDesc("RIM_0001"));
				throw new DAOException(this
						.getRimErrorDesc("RIM_0001"));
			}
			
			if (pagingVO.isIsGetRecordCount()) {
				// The count query reuses the same sql, so it needs the same four parameters in the
				// same order. The column is read by the alias "count".
				pStatemt = conn.prepareStatement(pagingVO.getCountSql(sql));
			    pStatemt.setString(1, switchID);
			    pStatemt.setInt(2, 10001);
			    pStatemt.setString(3, switchID);
			    pStatemt.setInt(4, 10001);
				rs = pStatemt.executeQuery();
				if (rs.next()) {
					currentCount = rs.getInt("count");
				}
			}
			// The total stays 0 when a record count was not requested.
			voPortConnInfo.setTotalRecord(currentCount);
			VOPortMess[] voPortMessList = (VOPortMess[]) connColl
					.toArray((new VOPortMess[0]));
			voPortConnInfo.setVoPortMess(voPortMessList);
			// Only the message is set on success; the flag is left as the caller supplied it.
			returnVO.setRtnMessage(this.getRimErrorDesc("RIM_0084"));
		}catch (DAOException e) {
			
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage("qryADSLPort error:"+e.getMessage());
			e.printStackTrace();  
		} catch (SQLException e) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage("qryADSLPort error:"+e.getMessage());
			e.printStackTrace();  
		} finally {
			// Releases the connection, statement and result set on every path, including the early
			// throws above.
			this.cleanUp(conn, null, pStatemt, rs);
			
		}
		return voPortConnInfo;
	}

	
}
