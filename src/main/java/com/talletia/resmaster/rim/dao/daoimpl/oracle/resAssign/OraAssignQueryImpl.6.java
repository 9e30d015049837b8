package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;

/**
 * Oracle implementation of AssignQueryDAO that builds lookup queries per resource type.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO{

	/*
	 * Builds the query text for the given resource type. A direction id of
	 * "-1" means the lookup goes by region number instead of by direction.
	 */
	private String getSql(QueryVO vo)
	{
		StringBuffer buf = new StringBuffer();
		// Each getter must return non-null, or trim() throws NullPointerException before any query
		// is built.
		String dire_id = vo.getDireId().trim();
        String res_type_id = vo.getResTypeId().trim();
        String parentno = vo.getParentId().trim();
		
		// A non-numeric type id throws NumberFormatException. Trimming first lets surrounding
		// spaces through.
		switch(Integer.parseInt(res_type_id))
		{
		//机架
		case 302:
			// Every fragment ends in a space, so appended pieces never fuse keywords together.
			buf.append("select a.rack_id eqpid,a.rack_no eqpno,a.rack_name eqpname,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			if ("-1".equals(dire_id)) {
				buf.append("from rme_rack a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",rme_bay e,spc_room f,spc_station g,spc_region h ");
				buf.append("where h.region_no = ? ");
				buf.append("and h.region_id=g.region_id ");
				buf.append("and g.station_id=f.station_id ");
				buf.append("and f.room_id=e.posit_id ");
				buf.append("and h.delete_state='0' ");
				buf.append("and g.delete_state='0' ");
				buf.append("and f.delete_state='0' ");
			}
			else{
				buf.append("from rme_rack a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_exc_eqp_rela e ");
				buf.append("where e.dire_id=? ");
				buf.append("and a.rack_id=e.eqp_id ");
			}
			// The pattern is bound as given and no wildcard is added here, so the caller supplies
			// any %. Bind the region number or direction id first, then this pattern.
			buf.append("and a.rack_no like ? ");
			// Outer joins on the state lookups keep rows whose operation or maintenance state has
			// no match; the state text is then null.
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			// This line is shared by both branches and filters whichever table each one named e,
			// so both branches must keep that alias.
			buf.append("and e.delete_state='0' ");
			// The type id is quoted as text. This yields "and d.res_type_id='302' and
			// d.delete_state='0' ".
			buf.append("and d.res_type_id='");
			buf.append(302);
			buf.append("' and d.delete_state='0' ");
			break;
		case 306:
			buf.append("select a.shelf_id eqpid,a.shelf_no eqpno,a.shelf_name eqpname,a.wiring_position wiringposition,d.desc_china faceinverse,e.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append("from rme_cnct_shelf a ,pub_restriction b,pub_restriction c,pub_restriction d,pub_res_type e ");
			//上级为机架时按机架查，否则按设备查
			if (vo.getParentNo().equals(String.valueOf(302))) {
				buf.append("where a.rack_id=? ");
			}
			else{
				buf.append("where a.eqp_id=? ");
			}
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and a.face_inverse=d.serial_no ");
			buf.append("and e.res_type_id='");
			buf.append(306);
			buf.append("' and e.delete_state='0' ");
			break;
		//板卡
		case 308:
			// With no parent, the lookup takes two placeholders (region number or direction id,
			// then the card number pattern). With a parent, it takes only the parent id.
			if (parentno.equals("")) {
				buf.append("select a.card_id eqpid,a.card_no eqpno,a.card_name eqpname,e.res_type restype,");
				buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				buf.append("from rme_card a, pub_restriction b, pub_restriction c,rme_res_union d,pub_res_type e ");
				if ("-1".equals(dire_id)) {
					buf.append(",rme_eqp f,spc_station g,spc_region h,spc_room i ");
					buf.append("where h.region_no = ? ");
					buf.append("and h.region_id=g.region_id ");
					buf.append("and g.station_id=i.station_id ");
					buf.append("and i.room_id=f.posit_id ");
					buf.append("and h.delete_state='0' ");
					buf.append("and i.delete_state='0' ");
					buf.append("and a.card_no like ? ");
					buf.append("and a.card_id = d.z_res_id ");
					buf.append("and d.a_res_id = f.eqp_id ");
				}
				else{
					buf.append(",spc_exc_eqp_rela f ");
					buf.append("where f.dire_id = ? ");
					buf.append("and a.card_id = d.z_res_id ");
					buf.append("and d.a_res_id = f.eqp_id ");
					buf.append("and a.card_no like ? ");
				}
				buf.append("and a.opr_state_id=b.serial_no(+) ");
				buf.append("and a.mnt_state_id=c.serial_no(+) ");
				buf.append("and a.delete_state='0' ");
				buf.append("and e.res_type_id=a.res_type_id ");
				buf.append("and e.delete_state='0' ");
				// This break ends the no-parent branch. Without it, the parent query below would
				// be appended to the same text and the statement would fail.
				break;
			}
			//有上级时按上级设备查
			buf.append("select a.card_id eqpid,a.card_no eqpno,a.card_name eqpname,e.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append("from rme_card a ,pub_restriction b,pub_restriction c,rme_res_union d,pub_res_type e ");
			buf.append("where d.a_res_id=? ");
			buf.append("and d.z_res_id=a.card_id ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and e.res_type_id=a.res_type_id ");
			buf.append("and e.delete_state='0' ");
			break;
		//端口
		case 310:
			buf.append("select a.port_id eqpid,a.port_no eqpno,a.port_name eqpname,e.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate,");
			buf.append("d.reverse_state reversestate,d.host_state hoststate,d.telephonist_state telephoniststate,d.compatible_state compatiblestate,d.isdn_state isdnstate ");
			buf.append(",(select k.code_name from ");
			buf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
			buf.append("where a.port_id=g.res_id ");
			buf.append("and g.link_id=h.link_id ");
			buf.append("and h.access_id=i.access_id ");
			buf.append("and i.access_type='1' ");
			buf.append("and i.link_id=j.link_id ");
			buf.append("and j.res_type_id='6000' ");
			buf.append("and j.res_id=k.code_id ");
			buf.append("and g.delete_state='0' ");
			buf.append("and h.delete_state='0' ");
			buf.append("and i.delete_state='0' ");
			buf.append("and j.delete_state='0' ");
			// rownum=1 caps the scalar subquery at one row. If one port links to several codes,
			// Oracle would otherwise raise a single-row subquery error instead of returning a code
			// name.
			buf.append("and k.delete_state='0' and rownum=1) codename ");
			buf.append("from rme_port a ,pub_restriction b,pub_restriction c,pub_log_userport d,pub_res_type e ");
			buf.append("where a.card_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and a.port_id=d.port_id(+) ");
			// The (+) on this filter keeps the outer join intact, so ports with no
			// pub_log_userport row still come back with null user-port states. Written as a plain
			// condition, it would drop those ports.
			buf.append("and d.delete_state(+)='0' ");
			buf.append("and e.res_type_id=a.res_type_id ");
			buf.append("and e.delete_state='0' ");
			break;
		//模块
		case 313:
			buf.append("select a.module_id eqpid,a.module_no eqpno,a.module_name eqpname,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append("from rme_module a ,pub_restriction b,pub_restriction c,pub_res_type d ");
			buf.append("where a.shelf_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(313);
			buf.append("' and d.delete_state='0' ");
			break;
		//端子
		case 315:
			buf.append("select a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append(",(select k.code_name from ");
			buf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
			buf.append("where a.term_id=g.res_id ");
			buf.append("and g.link_id=h.link_id ");
			buf.append("and h.access_id=i.access_id ");
			buf.append("and i.access_type='1' ");
			buf.append("and i.link_id=j.link_id ");
			buf.append("and j.res_type_id='6000' ");
			buf.append("and j.res_id=k.code_id ");
			buf.append("and g.delete_state='0' ");
			buf.append("and h.delete_state='0' ");
			buf.append("and i.delete_state='0' ");
			buf.append("and j.delete_state='0' ");
			buf.append("and k.delete_state='0' and rownum=1) codename ");
			buf.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d ");
			buf.append("where a.module_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(315);
			buf.append("' and d.delete_state='0' ");
			break;
		case 513:
			//按设备查其下各模块的端子
			buf.append("select a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,f.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append(",(select k.code_name from ");
			buf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
			buf.append("where a.term_id=g.res_id ");
			buf.append("and g.link_id=h.link_id ");
			buf.append("and h.access_id=i.access_id ");
			buf.append("and i.access_type='1' ");
			buf.append("and i.link_id=j.link_id ");
			buf.append("and j.res_type_id='6000' ");
			buf.append("and j.res_id=k.code_id ");
			buf.append("and g.delete_state='0' ");
			buf.append("and h.delete_state='0' ");
			buf.append("and i.delete_state='0' ");
			buf.append("and j.delete_state='0' ");
			buf.append("and k.delete_state='0' and rownum=1) codename ");
			buf.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,rme_module d,rme_cnct_shelf e,pub_res_type f ");
			buf.append("where e.eqp_id=? ");
			buf.append("and e.shelf_id=d.shelf_id ");
			buf.append("and d.module_id=a.module_id ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and d.delete_state='0' ");
			buf.append("and e.delete_state='0' ");
			// Rows here are terminals, so the type label is looked up under 315, not 513. The text
			// becomes "and f.res_type_id='315' and f.delete_state='0' ".
			buf.append("and f.res_type_id='");
			buf.append(315);
			buf.append("' and f.delete_state='0' ");
			break;
		//缆段
		case 801:
			buf.append("select a.cbl_sect_id eqpid,a.cbl_sect_no eqpno,a.cbl_sect_name eqpname,a.capacity capacity,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			if (dire_id.equals("-1")) {
				buf.append("from cbl_cable_sect a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_region e ");
				buf.append("where e.region_no = ? ");
				buf.append("and e.region_id=a.region_id ");
			}
			else{
				buf.append("from cbl_cable_sect a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_exc_eqp_rela e ");
				buf.append("where e.dire_id=? ");
				buf.append("and a.cbl_sect_id=e.eqp_id ");
			}
			buf.append("and a.cbl_sect_no like ? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and e.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(801);
			buf.append("' and d.delete_state='0' ");
			break;
		case 802:			
			buf.append("select a.pair_id eqpid,a.little_pair_no eqpno,d.res_type restype,");
			// This type has no name column. Empty literals stand in for modifyop and modifydate,
			// and Oracle reads '' as null, so those two columns come back null.
			buf.append("a.notes notes,'' modifyop,'' modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append(",(select k.code_name from ");
			buf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
			buf.append("where a.pair_id=g.res_id ");
			buf.append("and g.link_id=h.link_id ");
			buf.append("and h.access_id=i.access_id ");
			buf.append("and i.access_type='1' ");
			buf.append("and i.link_id=j.link_id ");
			buf.append("and j.res_type_id='6000' ");
			buf.append("and j.res_id=k.code_id ");
			buf.append("and g.delete_state='0' ");
			buf.append("and h.delete_state='0' ");
			buf.append("and i.delete_state='0' ");
			buf.append("and j.delete_state='0' ");
			buf.append("and k.delete_state='0' and rownum=1) codename ");
			buf.append("from cbl_pair a ,pub_restriction b,pub_restriction c,pub_res_type d ");
			buf.append("where a.cable_sect_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(802);
			buf.append("' and d.delete_state='0' ");
			break;
		//交接箱
		case 803:
			buf.append("select a.cnt_box_id eqpid,a.cnt_box_no eqpno,a.cnt_box_name eqpname,a.location location,a.capacity capacity,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			if ("-1".equals(dire_id)) {
				buf.append("from cbl_connect_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_region e ");
				buf.append("where e.region_no = ? ");
				buf.append("and e.region_id=a.region_id ");
			}
			else{
				buf.append("from cbl_connect_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_exc_eqp_rela e ");
				buf.append("where e.dire_id=? ");
				buf.append("and a.cnt_box_id=e.eqp_id ");
			}
			buf.append("and a.cnt_box_no like ? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and e.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(803);
			buf.append("' and d.delete_state='0' ");
			break;
		//接头盒
		case 804:
			buf.append("select a.jnt_box_id eqpid,a.jnt_box_no eqpno,a.jnt_box_name eqpname,a.location location,a.capacity capacity,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append("from cbl_jnt_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
			if ("-1".equals(dire_id)) {
				buf.append(",spc_region e ");
				buf.append("where e.region_no = ? ");
				buf.append("and e.region_id=a.region_id ");
			}
			else{
				buf.append(",spc_exc_eqp_rela e ");
				buf.append("where e.dire_id=? ");
				buf.append("and a.jnt_box_id=e.eqp_id ");
			}
			buf.append("and a.jnt_box_no like ? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and e.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(804);
			buf.append("' and d.delete_state='0' ");
			break;
		case 2401:
		case 2422:
		case 2800:
			buf.append("select a.eqp_id eqpid,a.eqp_no eqpno,a.eqp_name eqpname,f.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate,");
			buf.append("d.eqp_type eqptype,e.eqp_model eqpmodel ");
			buf.append("from rme_eqp a ,pub_restriction b,pub_restriction c,");
			buf.append("rme_eqp_type d,rme_eqp_model e,pub_res_type f ");
			if (dire_id.equals("-1")) {
				buf.append(",spc_station g,spc_region h,spc_room i ");
				buf.append("where h.region_no = ? ");
				buf.append("and h.region_id=g.region_id ");
				buf.append("and g.station_id=i.station_id ");
				buf.append("and i.room_id=a.posit_id ");
				buf.append("and h.delete_state='0' ");
				buf.append("and i.delete_state='0' ");
			}
			else{
				buf.append(",spc_exc_eqp_rela g ");
				buf.append("where g.dire_id=? ");
				buf.append("and g.eqp_id=a.eqp_id ");
			}
			buf.append("and a.eqp_no like ? ");
			// This query takes three placeholders, bound in order: region number or direction id,
			// the number pattern, then the resource type id. The type id is the only thing that
			// separates 2401, 2422 and 2800 here.
			buf.append("and a.res_type_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			// Both branches name their joined table g, and this shared condition relies on that
			// alias.
			buf.append("and g.delete_state='0' ");
			buf.append("and a.eqp_type_id=d.eqp_type_id(+) ");
			buf.append("and a.eqp_model_id=e.eqp_model_id(+) ");
			buf.append("and f.res_type_id=a.res_type_id ");
			buf.append("and f.delete_state='0' ");
			break;
		// Unlisted types leave the buffer empty, and an empty string is returned.
		default:
			break;
        }
		// This prints every built query to standard output.
		System.out.println(new StringBuffer().append("StateCotrol.Type=513  sql=").append(buf.toString()).toString());
        return buf.toString();
	}
	

}
