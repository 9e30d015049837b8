/*
 * Reads the optical terminations of one rack and compresses them into range records. A single
 * query unions two joins from terminals to fibre pairs through OPT_CONJUNCTION: one with the
 * terminal on the RESA side, the other with it on the RESB side. Both halves keep only undeleted
 * rows of the given rack and are ordered by module number. The row loop then folds consecutive
 * rows that share a module and optical section into one ODFQueryVO holding start and end positions
 * and pair numbers. The connection and statement live in inherited fields and are released by
 * cleanUp.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.dataCheckTool.model.ODFQueryVO;
import com.talletia.resmaster.pipeline.helpers.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class OptQueryDAO extends BasicDAO {

	/**
	 * 
	 * 功能说明: 根据机架和板位查询板内端子号，当前未实现，始终返回 null
	 *
	 * @Title: getModuleByEqp
	 * @param rackNo 机架
	 * @param shelfNo 板位号
	 * @return String [] 始终为 null
	 * @throws Exception
	 */
	public String[] getModuleByEqp(String rackNo,String shelfNo) throws Exception{
		return null;
	}	
	
	
	/**
	 * 
	 * 功能说明: 根据机架ID查询光传输连接信息，同一模块、同一光缆段的连续端子合并为一条记录
	 *
	 * @Title: getOptConnInfoByRack
	 * @param rackNo 机架ID
	 * @return ArrayList 光传输数据连接结果集
	 * @throws Exception
	 */
	public ArrayList getOptConnInfoByRack(String rackNo) throws Exception{
		
			ArrayList list = new ArrayList();
			ResultSet rs = null;
			// destVO is the range currently being extended; while it is null, the next row opens a
			// new range.
			ODFQueryVO destVO = null;
			ODFQueryVO tmpVO = null;
			
			try {

				// The connection is opened lazily, and one already held in the inherited field is
				// reused.
				if (conn == null)
					conn = getConnection();

				StringBuffer sql = new StringBuffer();
				sql
						.append(
						"SELECT TERM.POSITION,MODUL.MODULE_NO,MODUL.MODULE_ID,SHELF.SHELF_NO,RACK.RACK_NO AS EQP_NO,PAIR.PAIR_NO,")
						.append(
								"SECT.OPT_SECT_NO,SECT.OPT_SECT_ID,OPT.OPT_NO,OPT.ALIAS,OPT.CAPACITY FROM RME_OPTIC_TERM TERM,")
						.append(
								" RME_MODULE MODUL ,RME_CNCT_SHELF SHELF, RME_RACK RACK,OPT_CONJUNCTION CON, ")
						.append(
								"OPT_PAIR PAIR,OPT_OPTICAL_SECT SECT,OPT_OPTICAL OPT WHERE SHELF.RACK_ID=RACK.RACK_ID")
						.append(
								" AND MODUL.SHELF_ID=SHELF.SHELF_ID AND")
						.append(
								" TERM.MODULE_ID=MODUL.MODULE_ID AND CON.RESA_ID=TERM.TERM_ID AND PAIR.PAIR_ID=CON.RESB_ID AND")
						.append(
								" SECT.OPT_SECT_ID=PAIR.OPT_SECT_ID AND OPT.OPT_ID=SECT.OPT_ID")
						.append(
								" AND RACK.DELETE_STATE=0 AND SHELF.DELETE_STATE=0 AND MODUL.DELETE_STATE=0")
						.append(
								" AND CON.DELETE_STATE=0 AND TERM.DELETE_STATE=0 AND PAIR.DELETE_STATE=0 AND SECT.DELETE_STATE=0 AND ")
						.append(
								"OPT.DELETE_STATE=0 AND RACK.RACK_ID=")
						.append("?")
						.append(" UNION")
						.append(" SELECT TERM.POSITION,MODUL.MODULE_NO,MODUL.MODULE_ID,SHELF.SHELF_NO,RACK.RACK_NO AS EQP_NO,PAIR.PAIR_NO,")						
						.append("SECT.OPT_SECT_NO,SECT.OPT_SECT_ID,OPT.OPT_NO,OPT.ALIAS,OPT.CAPACITY")
						.append(" FROM RME_OPTIC_TERM TERM,")
						.append(" RME_MODULE MODUL ,RME_CNCT_SHELF SHELF, RME_RACK RACK,OPT_CONJUNCTION CON,")						
						.append(" OPT_PAIR PAIR,OPT_OPTICAL_SECT SECT,OPT_OPTICAL OPT")
						.append(" WHERE SHELF.RACK_ID=RACK.RACK_ID")
						.append(" AND MODUL.SHELF_ID=SHELF.SHELF_ID AND")
						.append(" TERM.MODULE_ID=MODUL.MODULE_ID AND CON.RESB_ID=TERM.TERM_ID AND")
						.append(" PAIR.PAIR_ID=CON.RESA_ID AND SECT.OPT_SECT_ID=PAIR.OPT_SECT_ID  AND ")
						.append("OPT.OPT_ID=SECT.OPT_ID")
						.append(" AND RACK.DELETE_STATE=0 AND SHELF.DELETE_STATE=0 AND MODUL.DELETE_STATE=0")
						.append(" AND CON.DELETE_STATE=0")						
						.append(" AND TERM.DELETE_STATE=0 AND PAIR.DELETE_STATE=0 AND SECT.DELETE_STATE=0 AND ")
						.append("OPT.DELETE_STATE=0 AND RACK.RACK_ID=")
						.append("?")
						.append(" ORDER BY MODULE_NO ");

				PreparedStatement ps = conn.prepareStatement(sql.toString());
				stmt = ps;
				ps.setFetchSize(100);
				// The same rack id binds both placeholders, one in each half of the UNION.
				ps.setString(1, rackNo);
				ps.setString(2, rackNo);
				Utility.debug("sqlStr is:" + sql.toString());
				rs = ps.executeQuery();
				
				// Example: rows (module M1, section S1, position 1, pair 3) and (M1, S1, position
				// 2, pair 4) give one record with begin 1/3 and end 2/4. The SQL orders only by
				// module, so begin and end are simply the first and last rows seen for the group.
				while(rs.next()){
                   if(destVO==null){
                   	 destVO=new ODFQueryVO();
                   	 destVO.setEqpNO(rs.getString("EQP_NO"));  //机架号
                   	 destVO.setEqpType("302");
                     destVO.setShelfNO(rs.getString("SHELF_NO"));
					 destVO.setModuleID(rs.getString("MODULE_ID"));
					 destVO.setModuleNO(rs.getString("MODULE_NO"));
					 destVO.setTermBeginPos(rs.getString("POSITION"));
					 destVO.setTermEndPos(rs.getString("POSITION"));
					 destVO.setPairEndNO(rs.getString("PAIR_NO"));
					 destVO.setPairBeginNO(rs.getString("PAIR_NO"));
					 destVO.setSectID(rs.getString("OPT_SECT_ID"));
					 destVO.setSectNO(rs.getString("OPT_SECT_NO"));
					 destVO.setOptNO(rs.getString("OPT_NO"));
					 destVO.setOptAlias(rs.getString("ALIAS"));
					 destVO.setOptCapacity(rs.getString("CAPACITY"));	
                   }else{
                   		// equals is called on the column value, so a null MODULE_ID or OPT_SECT_ID
                   		// in a row throws NullPointerException.
                   		if(rs.getString("MODULE_ID").equals(destVO.getModuleID())&&rs.getString("OPT_SECT_ID").equals(destVO.getSectID())){
                   			destVO.setTermEndPos(rs.getString("POSITION"));
                   			destVO.setPairEndNO(rs.getString("PAIR_NO"));	
                   		}else{
                   			// When the module or section changes, the accumulated range is added
                   			// to the list and cleared, so a later row starts a fresh one.
                   			list.add(destVO);
                   			destVO=null;
                   		}
                   }			
                }
	
                rs.close();
				rs = null;
				
				// The last open range has no following change to flush it, so it is added here.
				// With no rows the returned list stays empty.
				if(destVO!=null)
				{
					list.add(destVO);
					destVO=null;
				}
				

			} finally {
				// Runs on both success and exception, so the inherited connection and statement
				// are handed back either way.
				cleanUp();
			}
			return list;
		} 
			
		public ArrayList sortQueryInfo(ArrayList list) throws Exception{
			return new ArrayList();
		}

	public static void main(String[] args) {
		new OptQueryDAO();
	}
}
