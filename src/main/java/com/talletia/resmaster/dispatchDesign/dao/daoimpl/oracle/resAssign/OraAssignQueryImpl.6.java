package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Oracle query builder for resource assignment. The SQL uses Oracle-only syntax: (+) outer joins
 * and rownum.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO   
{
	/**
	 * Builds the listing query for one resource type. Every case returns the same core aliases
	 * (eqpid, eqpno, restype, notes, modifyop, modifydate, oprstate, mntstate), and some types add
	 * extra columns. The caller must bind the ? placeholders in the order each case appends them.
	 */
	private String getSql(QueryVO qryVO)
	{
		StringBuffer sqlBuf=new StringBuffer();
		// All three getters must return non-null values, because trim() on null throws
		// NullPointerException. A type id that is not numeric makes parseInt throw
		// NumberFormatException.
		String dire_id=qryVO.getDireId().trim(); 
		String resTypeID=qryVO.getResTypeId().trim();
		String parentID=qryVO.getParentId().trim();
		
		// A type id with no case here reaches default, and the method returns an empty string.
		switch(Integer.parseInt(resTypeID))
		{
			 case 302:
			 {
				 sqlBuf.append("select a.rack_id eqpid,a.rack_no eqpno,a.rack_name eqpname,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from rme_rack a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 // A direction id of "-1" switches the first placeholder from a direction id to a
				 // region number, walking region, station and room instead of spc_exc_eqp_rela.
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",rme_bay e,spc_room f,spc_station g,spc_region h ");
					 sqlBuf.append("where h.region_no = ? ");
					 sqlBuf.append("and h.region_id=g.region_id ");
					 sqlBuf.append("and g.station_id=f.station_id ");
					 sqlBuf.append("and f.room_id=e.posit_id ");
					 sqlBuf.append("and h.delete_state='0' ");
					 sqlBuf.append("and g.delete_state='0' ");
					 sqlBuf.append("and f.delete_state='0' ");
				 }
				 else
				 {
					 sqlBuf.append(",spc_exc_eqp_rela e ");
					 sqlBuf.append("where e.dire_id=? ");
					 sqlBuf.append("and a.rack_id=e.eqp_id ");
				 }
				 // This is placeholder 2 in both branches, a LIKE pattern on the number column.
				 // The caller supplies any wildcards.
				 sqlBuf.append("and a.rack_no like ? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
					// Both branches alias their extra table as e, so this shared filter applies to
					// whichever table was joined. Renaming the alias in one branch breaks the
					// other.
					sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(302);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 306:
			 {
				 sqlBuf.append("select a.shelf_id eqpid,a.shelf_no eqpno,a.shelf_name eqpname,a.wiring_position wiringposition,d.desc_china faceinverse,e.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from rme_cnct_shelf a ,pub_restriction b,pub_restriction c,pub_restriction d,pub_res_type e ");
				 // If the parent number is "302", the parent is a rack and shelves are matched on
				 // rack_id. Otherwise they are matched on eqp_id. getParentNo() is neither trimmed
				 // nor null-checked here.
				 if(qryVO.getParentNo().equals(String.valueOf(302)))
				 {
					 sqlBuf.append("where a.rack_id=? ");
				 }
				 else
				 {
					 sqlBuf.append("where a.eqp_id=? ");
				 }
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 // This is an inner join, unlike the state joins, so a shelf whose face_inverse
				 // has no pub_restriction row is left out.
				 sqlBuf.append("and a.face_inverse=d.serial_no ");
				 sqlBuf.append("and e.res_type_id='");
				 sqlBuf.append(306);
				 sqlBuf.append("' and e.delete_state='0' ");
				 break;  
			 }
			 case 308:
			 {
				 // An empty parent id lists cards by direction or region, with a LIKE on card_no.
				 // A non-empty parent id binds that id as the only placeholder, matched against
				 // rme_res_union.a_res_id.
				 if(parentID.equals(""))
				 {
				 	 sqlBuf.append("select a.card_id eqpid,a.card_no eqpno,a.card_name eqpname,e.res_type restype,");
					 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
					 sqlBuf.append("from rme_card a, pub_restriction b, pub_restriction c,rme_res_union d,pub_res_type e ");
					 // Placeholder order here is region number or direction id first, then the
					 // card_no pattern, even though the LIKE sits in a different place in each
					 // branch.
					 if("-1".equals(dire_id))
					 {
						 sqlBuf.append(",rme_eqp f,spc_station g,spc_region h,spc_room i ");
						 sqlBuf.append("where h.region_no = ? ");
						 sqlBuf.append("and h.region_id=g.region_id ");
						 sqlBuf.append("and g.station_id=i.station_id ");
						 sqlBuf.append("and i.room_id=f.posit_id ");
						 sqlBuf.append("and h.delete_state='0' ");
						 sqlBuf.append("and i.delete_state='0' ");
						 sqlBuf.append("and a.card_no like ? ");
						 sqlBuf.append("and a.card_id = d.z_res_id ");
						 sqlBuf.append("and d.a_res_id = f.eqp_id ");
					 }
					 else
					 {
					 	sqlBuf.append(",spc_exc_eqp_rela f ");
					 	sqlBuf.append("where f.dire_id = ? ");
					 	sqlBuf.append("and a.card_id = d.z_res_id ");
					 	sqlBuf.append("and d.a_res_id = f.eqp_id ");
					 	sqlBuf.append("and a.card_no like ? ");
					 }
					 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
					 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
					 sqlBuf.append("and a.delete_state='0' ");
					 sqlBuf.append("and e.res_type_id=a.res_type_id ");
					 sqlBuf.append("and e.delete_state='0' ");
				 }
				 else
				 {
					 sqlBuf.append("select a.card_id eqpid,a.card_no eqpno,a.card_name eqpname,e.res_type restype,");
					 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
					 sqlBuf.append("from rme_card a ,pub_restriction b,pub_restriction c,rme_res_union d,pub_res_type e ");
					 sqlBuf.append("where d.a_res_id=? ");
					 sqlBuf.append("and d.z_res_id=a.card_id ");
					 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
					 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
					 sqlBuf.append("and a.delete_state='0' ");
					 sqlBuf.append("and e.res_type_id=a.res_type_id ");
					 sqlBuf.append("and e.delete_state='0' ");
				 }
				 break;  
			 }
			 case 310:
			 {
				 sqlBuf.append("select a.port_id eqpid,a.port_no eqpno,a.port_name eqpname,e.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate,");
				 sqlBuf.append("d.reverse_state reversestate,d.host_state hoststate,d.telephonist_state telephoniststate,d.compatible_state compatiblestate,d.isdn_state isdnstate ");
				 // Scalar subquery for one code name per row. rownum=1 keeps it to at most one
				 // row, because Oracle raises an error when a scalar subquery returns more than
				 // one. A port with no matching link gets a null codename.
				 sqlBuf.append(",(select k.code_name from ");
				 sqlBuf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
				 sqlBuf.append("where a.port_id=g.res_id ");
				 sqlBuf.append("and g.link_id=h.link_id ");
				 sqlBuf.append("and h.access_id=i.access_id ");
				 sqlBuf.append("and i.access_type='1' ");
				 sqlBuf.append("and i.link_id=j.link_id ");
				 sqlBuf.append("and j.res_type_id='6000' ");
				 sqlBuf.append("and j.res_id=k.code_id ");
				 sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and h.delete_state='0' ");
				 sqlBuf.append("and i.delete_state='0' ");
				 sqlBuf.append("and j.delete_state='0' ");
				 sqlBuf.append("and k.delete_state='0' and rownum=1) codename ");
				 sqlBuf.append("from rme_port a ,pub_restriction b,pub_restriction c,pub_log_userport d,pub_res_type e ");
				 // The only placeholder for ports is the parent card id.
				 sqlBuf.append("where a.card_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 // The user-port table is optional. A port without a pub_log_userport row still
				 // appears, with null state columns.
				 sqlBuf.append("and a.port_id=d.port_id(+) ");
				 // The (+) on the constant filter keeps the outer join. Without it, ports lacking
				 // a user-port row would be dropped.
				 sqlBuf.append("and d.delete_state(+)='0' ");
				 sqlBuf.append("and e.res_type_id=a.res_type_id ");
				 sqlBuf.append("and e.delete_state='0' ");
				 break;  
			 }
			 case 313:
			 {
				 sqlBuf.append("select a.module_id eqpid,a.module_no eqpno,a.module_name eqpname,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from rme_module a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 sqlBuf.append("where a.shelf_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(313);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 
			 case 315:
			 {
				 sqlBuf.append("select a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append(",(select k.code_name from ");
				 sqlBuf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
				 sqlBuf.append("where a.term_id=g.res_id ");
				 sqlBuf.append("and g.link_id=h.link_id ");
				 sqlBuf.append("and h.access_id=i.access_id ");
				 sqlBuf.append("and i.access_type='1' ");
				 sqlBuf.append("and i.link_id=j.link_id ");
				 sqlBuf.append("and j.res_type_id='6000' ");
				 sqlBuf.append("and j.res_id=k.code_id ");
				 sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and h.delete_state='0' ");
				 sqlBuf.append("and i.delete_state='0' ");
				 sqlBuf.append("and j.delete_state='0' ");
				 sqlBuf.append("and k.delete_state='0' and rownum=1) codename ");
				 sqlBuf.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 sqlBuf.append("where a.module_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(315);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 513:
			 {
				 sqlBuf.append("select a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,f.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append(",(select k.code_name from ");
				 sqlBuf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
				 sqlBuf.append("where a.term_id=g.res_id ");
				 sqlBuf.append("and g.link_id=h.link_id ");
				 sqlBuf.append("and h.access_id=i.access_id ");
				 sqlBuf.append("and i.access_type='1' ");
				 sqlBuf.append("and i.link_id=j.link_id ");
				 sqlBuf.append("and j.res_type_id='6000' ");
				 sqlBuf.append("and j.res_id=k.code_id ");
				 sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and h.delete_state='0' ");
				 sqlBuf.append("and i.delete_state='0' ");
				 sqlBuf.append("and j.delete_state='0' ");
				 sqlBuf.append("and k.delete_state='0' and rownum=1) codename ");
				 sqlBuf.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,rme_module d,rme_cnct_shelf e,pub_res_type f ");
				 // Lists every terminal under one piece of equipment by walking shelf, then
				 // module, then terminal. The only placeholder is the equipment id.
				 sqlBuf.append("where e.eqp_id=? ");
				 sqlBuf.append("and e.shelf_id=d.shelf_id ");
				 sqlBuf.append("and d.module_id=a.module_id ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and d.delete_state='0' ");
				 sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and f.res_type_id='");
				 // The type name is taken from the 315 row of pub_res_type, the same one case 315
				 // uses.
				 sqlBuf.append(315);
				 sqlBuf.append("' and f.delete_state='0' ");
				 break;
			 }
			 
			 case 801:
			 {
				 sqlBuf.append("select a.cbl_sect_id eqpid,a.cbl_sect_no eqpno,a.cbl_sect_name eqpname,a.capacity capacity,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from cbl_cable_sect a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",spc_region e ");
					 sqlBuf.append("where e.region_no = ? ");
					 sqlBuf.append("and e.region_id=a.region_id ");
				 }
				 else
				 {
				 	
					sqlBuf.append(",spc_exc_eqp_rela e ");
				 	sqlBuf.append("where e.dire_id=? ");
				 	
				 	sqlBuf.append("and a.cbl_sect_id=e.eqp_id ");
				 }
				 sqlBuf.append("and a.cbl_sect_no like ? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(801);
				 sqlBuf.append("' and d.delete_state='0' ");
				 
				 break;  
			 }
			 case 802:
			 {
				 sqlBuf.append("select a.pair_id eqpid,a.little_pair_no eqpno,d.res_type restype,");
				 // Pairs have no modify columns, so empty literals keep the same alias set. Oracle
				 // treats '' as NULL.
				 sqlBuf.append("a.notes notes,'' modifyop,'' modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append(",(select k.code_name from ");
				 sqlBuf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
				 sqlBuf.append("where a.pair_id=g.res_id ");
				 sqlBuf.append("and g.link_id=h.link_id ");
				 sqlBuf.append("and h.access_id=i.access_id ");
				 sqlBuf.append("and i.access_type='1' ");
				 sqlBuf.append("and i.link_id=j.link_id ");
				 sqlBuf.append("and j.res_type_id='6000' ");
				 sqlBuf.append("and j.res_id=k.code_id ");
				 sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and h.delete_state='0' ");
				 sqlBuf.append("and i.delete_state='0' ");
				 sqlBuf.append("and j.delete_state='0' ");
				 sqlBuf.append("and k.delete_state='0' and rownum=1) codename ");
				 sqlBuf.append("from cbl_pair a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 sqlBuf.append("where a.cable_sect_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(802);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 803:
			 {
				 sqlBuf.append("select a.cnt_box_id eqpid,a.cnt_box_no eqpno,a.cnt_box_name eqpname,a.location location,a.capacity capacity,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from cbl_connect_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",spc_region e ");
					 sqlBuf.append("where e.region_no = ? ");
					 sqlBuf.append("and e.region_id=a.region_id ");
				 }
				 else
				 {
				 	
					 sqlBuf.append(",spc_exc_eqp_rela e ");
				 	 sqlBuf.append("where e.dire_id=? ");
				 	 sqlBuf.append("and a.cnt_box_id=e.eqp_id ");
				 }
				 sqlBuf.append("and a.cnt_box_no like ? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(803);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 804:
			 {
				 sqlBuf.append("select a.jnt_box_id eqpid,a.jnt_box_no eqpno,a.jnt_box_name eqpname,a.location location,a.capacity capacity,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from cbl_jnt_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",spc_region e ");
					 sqlBuf.append("where e.region_no = ? ");
					 sqlBuf.append("and e.region_id=a.region_id ");
				 }
				 else
				 {
				 	
				 	sqlBuf.append(",spc_exc_eqp_rela e ");
				 	sqlBuf.append("where e.dire_id=? ");
				 	sqlBuf.append("and a.jnt_box_id=e.eqp_id ");
				 }
				 sqlBuf.append("and a.jnt_box_no like ? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(804);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 2401:
			 case 2422:
			 case 2800:
			 {
				 sqlBuf.append("select a.eqp_id eqpid,a.eqp_no eqpno,a.eqp_name eqpname,f.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate,");
				 sqlBuf.append("d.eqp_type eqptype,e.eqp_model eqpmodel ");
				 sqlBuf.append("from rme_eqp a ,pub_restriction b,pub_restriction c,");
				 sqlBuf.append("rme_eqp_type d,rme_eqp_model e,pub_res_type f ");
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",spc_station g,spc_region h,spc_room i ");
					 sqlBuf.append("where h.region_no = ? ");
					 sqlBuf.append("and h.region_id=g.region_id ");
					 sqlBuf.append("and g.station_id=i.station_id ");
					 sqlBuf.append("and i.room_id=a.posit_id ");
					 sqlBuf.append("and h.delete_state='0' ");
					 sqlBuf.append("and i.delete_state='0' ");
				 }
				 else
				 {
					sqlBuf.append(",spc_exc_eqp_rela g ");
					sqlBuf.append("where g.dire_id=? ");
					sqlBuf.append("and g.eqp_id=a.eqp_id ");
					
					
				 }
				 sqlBuf.append("and a.eqp_no like ? ");
				 // Placeholder 3 is the resource type id, because these three types share rme_eqp.
				 sqlBuf.append("and a.res_type_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				sqlBuf.append("and g.delete_state='0' ");
				 // Type and model are outer-joined so equipment without them still lists, with
				 // null eqptype or eqpmodel.
				 sqlBuf.append("and a.eqp_type_id=d.eqp_type_id(+) ");
				 sqlBuf.append("and a.eqp_model_id=e.eqp_model_id(+) ");
				 sqlBuf.append("and f.res_type_id=a.res_type_id ");
				 sqlBuf.append("and f.delete_state='0' ");
				 break;  
			 }
			 default:break;
		}
		// The same label is printed for every type, not just 513.
		System.out.println("StateCotrol.Type=513  sql="+sqlBuf.toString());
		return sqlBuf.toString();
	}

	/**
	 * Returns the first inst_id whose order sequence and srv_id match, using only undeleted order,
	 * work-order and instance rows. On any failure it records the error in rtnVO and returns an
	 * empty string instead of throwing, so rtnVO must not be null.
	 */
	public String qryInstByProd(String strOrderCode, String strProdTypeId, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		ResultSet rs = null;
		String strInstId = "";

		try {
			conn = createConnection();

			sql = " SELECT a.inst_id " +
					" FROM srv_instance a, srv_wk_order b, srv_order c " +
					" WHERE c.sequence = ?  " +
					" AND c.delete_state = '0'  " +
					" AND b.order_id = c.order_id  " +
					" AND b.delete_state = '0'  " +
					" AND a.wk_order_id = b.wk_order_id  " +
					" AND a.delete_state = '0' and a.srv_id=? ";

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, strOrderCode);
			stmt.setString(2, strProdTypeId);
			rs = stmt.executeQuery();
			// There is no ORDER BY, so when several instances match, which one comes first is up
			// to the database.
			if (rs.next()) {
				strInstId = rs.getString("inst_id");
			}
			else {
				// Thrown only so that the catch below reports "no row" the same way as a database
				// error.
				throw new Exception("Fail to get inst_id by order code");
			}
			// Returning here still runs the finally block, so the connection, statement and result
			// set are released on success too.
			return strInstId;
		}
		catch (Exception e) {
			// The function name recorded is "qryInstByOrder", not this method's name. Anything
			// matching on it must use this string.
			rtnVO.setErrorFunName("qryInstByOrder");
			rtnVO.setIReturnFlag( -1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally {
			cleanUp(conn, null, stmt, rs);
		}
		// Reached only after the catch, so strInstId is still "" here.
		return strInstId;

	}
}
