/*
 * Builds the data behind several topology views of one resource object named by a string id.
 * loadGraph picks the work by a numeric view type. Type 3 builds an XML request and runs it
 * through GetLowObjFrTop. Type 4 queries connection details into an HTML fragment plus a list of
 * ids, type 5 runs caller text through TransBuizLogicImpl, and type 6 runs a request through
 * RMEDispatchBuiz. Every JDBC read goes through getQueryResult, which returns one flat list of
 * column values, row after row, that callers slice in steps equal to the number of fields they
 * asked for.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.TransBuizLogicImpl;
import com.talletia.resmaster.rme.buizJump.dao.ModuleQLinkBuizDao;
import com.talletia.resmaster.rme.buizJump.dao.QConfigBuizDao;
import com.talletia.resmaster.rme.buizJump.model.BuizMsgModel;
import com.talletia.resmaster.rme.business.GetLowObjFrTop;
import com.talletia.resmaster.rme.business.RMEDispatchBuiz;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.objcls.ObjValuModel;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 拓扑图获取 机框视图的业务实现
 */
public class PubTopoRackViewImpl extends AbstractDAOImpl {
    /**
     * Created on first call to getRMEBaseDao and reused for later calls on this instance;
     * ReadRoomBlack reaches it only through that getter.
     */
    private RMEBaseDao rmeBaseDao;

    /**
     * Returns the incoming pmap unchanged for any type other than 3 to 6, and a fresh map from the
     * chosen loader otherwise. For types 3, 4 and 6 the id must have at least 8 characters,
     * because the resource type code is cut from its characters 4 to 7; for type 5 the id is not
     * an id at all but the input text handed to DealSql.
     */
    public Map loadGraph(Map pmap, String eqpid, int type) {
        System.out.println("SUCCESS1:\n" + eqpid);
        Map map = new HashMap();
        //机框视图
        if (type == 3) {
            // The code keeps its leading zeros as a string, e.g. "0205"; loadRmeEqpXml parses it,
            // so "0205" becomes 205 there.
            String taskCode = eqpid.substring(4, 8);//类型
            map.put("ResType", taskCode);
            pmap = loadRmeEqpXml(map, eqpid);
        }
        //端口连接详单
        else if (type == 4) {
            String taskCode = eqpid.substring(4, 8);
            map.put("ResType", taskCode);
            // Parsed here before the call, so a code that is not all digits throws
            // NumberFormatException straight out of loadGraph.
            pmap = GetConnectMsg(Integer.parseInt(taskCode), eqpid);
        }
        else if (type == 5) {
        	// The whole eqpid string is stored under "Sql" and later becomes the input document of
        	// DOMDataBusImpl.
        	map.put("Sql", eqpid);
        	pmap = DealSql(map);
        }
        //端口拓扑图
        if (type == 6) {
            String taskCode = eqpid.substring(4, 8);
            map.put("ResType", taskCode);
            // The code is passed as the raw string, so loadConjunctionXml writes it into its
            // request with any leading zeros intact, e.g. "0308" rather than 308.
            pmap = loadConjunctionXml(map, eqpid, taskCode);
        }

        //其他类型原样返回传入的map
        return pmap;
    }

    /**
     * For 308 the map holds only "value", a List of flat 4-entry groups. Every other code yields
     * "value" as an HTML string with <br> between lines, plus "list" with the ids collected along
     * the way: jumper ends for 315, 317 and the default case, and nothing for 3551. Query failures
     * surface as DAOSysException from getQueryResult.
     */
    private Map GetConnectMsg(int taskCode, String eqpid) {
        Map map = new HashMap();
        String value = "";
        ArrayList list = null;
        // Returns early, before the HTML buffer exists, so the map from this branch never has a
        // "list" key and its "value" is not a String.
        if (taskCode == 308) {
            list = new ArrayList();
            ModuleQLinkBuizDao mqd = new ModuleQLinkBuizDao();
            List objs = mqd.queryCardPorts(taskCode, eqpid);
            List bmodeList = null;
            String busMsg = "";
            QConfigBuizDao qConfigDao = new QConfigBuizDao();
            String rackid = "";
            ArrayList fields = new ArrayList();
            fields.add("RES_TYPE");

            ArrayList moduleList = null;
            for (Iterator moduleit=objs.iterator();moduleit.hasNext();) {
                ObjValuModel moduleSig = (ObjValuModel) moduleit.next();
                String resType = moduleSig.getResTypeID();
                String resid = moduleSig.getObjID();
                String pos = "";
                // ObjNo is preferred as the position label; Pos is used only when ObjNo is null.
                if (moduleSig.getObjNo() == null) {
                    pos = moduleSig.getPos();
                } else
                    pos = moduleSig.getObjNo();

                bmodeList = qConfigDao.QueryConfigBuiz(resType, resid, pos, "-1");
                for (Iterator bmodeit = bmodeList.iterator();bmodeit.hasNext();) {
                    BuizMsgModel model = (BuizMsgModel) bmodeit.next();
                    // Each business model adds exactly four entries in the order position,
                    // business type name, message, name, so readers must step by 4. Example: a
                    // card with two models adds 8 entries, its position appearing at index 0 and
                    // again at 4.
                    list.add(pos);

                    busMsg = model.getBuizTypeName();
                    if (busMsg == null)
                        busMsg = "";

                    // A blank or null type name falls back to RES_TYPE from pub_res_type for the
                    // model's BuizTypeID; if that lookup finds no row, the name stays "".
                    if (busMsg.equals("")) {
                        String bustype = "select RES_TYPE from pub_res_type where delete_state='0' and RES_TYPE_ID="
                                + model.getBuizTypeID();
                        // Only the first column of the first row is used; the one-field list
                        // fields makes the result one entry per row.
                        moduleList = this.getQueryResult(bustype, fields);
                        if (moduleList.size() > 0) {
                            busMsg = (String) moduleList.get(0);
                        }
                    }
                    list.add(busMsg);
                    list.add(model.getBuizMsg());
                    list.add(model.getBuizName());

                }
            }
            map.put("value", list);
            return map;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("<html>");
        if (taskCode == 315) {
            list = new ArrayList();
            String portIds = "";
            ArrayList portlist = new ArrayList();
            portlist.add("port_no");
            portlist.add("term_id");
            portlist.add("type");
            // Three-part union, all keyed on this id. Ports that are the a-end of an electrical
            // line whose z-end is the id, excluding lines whose a-end type is in the listed set;
            // terminals reached the same way when the a-end type is 315; and terminals at the
            // z-end when the id is the a-end. Each row yields number, id and a 端口 or 端子 label.
            String sql = "select b.port_no, b.port_id as term_id, '端口' as type from rme_elec_line a, rme_port b where b.port_id = a.a_id and b.delete_state = '0' and a.delete_state = '0' and a.a_type_id not in(315,316,317,3551) and  a.z_id =? "
            	+ " union all "
            	+ "select c.term_no, c.term_id, '端子' as type "
            	+ "from rme_elec_line a, rme_elec_term c "
            	+ "where c.term_id = a.a_id "
            	+ "and c.delete_state = '0' "
            	+ "and a.delete_state = '0' "
            	+ "and a.a_type_id = 315 "
            	+ "and  a.z_id =? "
            	+ " union all "
            	+ "select c.term_no, c.term_id, '端子' as type  "
            	+ "from rme_elec_line a, rme_elec_term c "
            	+ "where  c.term_id = a.z_id "
            	+ "and c.delete_state = '0' "
            	+ "and a.delete_state = '0' "
            	+ "and a.z_type_id = 315 "
            	+ "and  a.a_id =? ";
            // The same id is bound to all three placeholders, in order.
            ArrayList alist = this.getQueryResult(sql, portlist, eqpid, eqpid, eqpid);
            if (alist.size() > 0) {
                // Rows are three entries wide, so row i sits at 3i, 3i+1 and 3i+2; a result of 6
                // entries gives two 跳接 lines.
                for (int i = 0; i < alist.size() / 3; i++) {
                    buffer.append("跳接" + (String) alist.get(3 * i + 2) + ":" + (String) alist.get(3 * i));
                    buffer.append("<br>");
                    list.add(alist.get(3 * i + 1));
                    //收集端口ID，用于查询局向
                    if (((String) alist.get(3 * i + 2)).equals("端口")) {
                        if (portIds.equals("")) {
                            portIds = "('" + (String) alist.get(3 * i + 1) + "'";
                        } else {
                            portIds = portIds + ",'" + (String) alist.get(3 * i + 1) + "'";
                        }
                    }
                }
            }
            else
            {
                // Empty labels are written when nothing is found, so the block still shows each
                // heading.
                buffer.append("跳接" + ":");
                buffer.append("<br>");
            }

            //电缆段
            portlist.clear();
            portlist.add("cbl_sect_no");
            portlist.add("begincableno");
            portlist.add("endcableno");
            portlist.add("cbl_name");
            // Four columns per row: section number, begin number, end number and cable name, read
            // in steps of 4.
            sql = "select distinct c.cbl_sect_no,c.begincableno,c.endcableno,d.cbl_name from cbl_conjunction a,cbl_pair b,cbl_cable_sect c,cbl_cable d where a.resB_id=?"
            	+ " and b.pair_id=a.resa_id and  c.cbl_sect_id=b.cable_sect_id  and d.cbl_id=c.cbl_id"
            	+ " and b.delete_state='0' and a.delete_state='0' and c.delete_state='0' and d.delete_state='0'";
            ArrayList cblnolist = this.getQueryResult(sql, portlist, eqpid);
            if (cblnolist.size() > 0) {
                for (int i = 0; i < cblnolist.size() / 4; i++) {
                    buffer.append("电缆段：" + (String) cblnolist.get(4 * i) + "（"
                            + (String) cblnolist.get(4 * i + 1) + "-" + (String) cblnolist.get(4 * i + 2) + ")");
                    buffer.append("<br>");
                    buffer.append("电缆名称：" + (String) cblnolist.get(4 * i + 3));
                    buffer.append("<br>");
                }
            }
            else {
                buffer.append("电缆段:");
                buffer.append("<br>");
                buffer.append("电缆名称:");
                buffer.append("<br>");
            }

            //业务名称
            sql = "select distinct bus.tele_no from asn_link_route  alr,srv_instance si, srv_order  so,srv_business bus where alr.delete_state = '0' and si.delete_state = '0' and so.delete_state = '0'  and alr.link_id = si.route_id and si.dis_seq = so.sequence  and so.order_id = bus.order_id and alr.res_id = ?";
            portlist.clear();
            portlist.add("tele_no");
            ArrayList telelist = this.getQueryResult(sql, portlist, eqpid);
            if (telelist.size() > 0) {
                for (int i = 0; i < telelist.size(); i++) {
                    buffer.append("业务名称：" + (String) telelist.get(i));
                    buffer.append("<br>");
                }
            }
            else {
                buffer.append("业务名称:");
                buffer.append("<br>");
            }

            //局向
            if (!portIds.equals("")) {
                String portIdList = portIds + ")";
                portlist.clear();
                portlist.add("ROOM_NO");
                portlist.add("APOINT");
                // The first half tags the begin room with APOINT 0, the second tags the end room
                // with 1; UNION also drops duplicate rows.
                sql = "SELECT B.ROOM_NO,0 as APOINT FROM trs_channel A,SPC_ROOM B  WHERE A.BEGIN_ROOM_ID=B.ROOM_ID  AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'  AND (A.A_PORT_ID in "
                	+ portIdList + " OR A.Z_PORT_ID in " + portIdList + ")"
                	+ " union "
                	+ " SELECT B.ROOM_NO,1 as APOINT FROM trs_channel A,SPC_ROOM B "
                	+ " WHERE A.END_ROOM_ID=B.ROOM_ID AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' "
                	+ " AND (A.A_PORT_ID in " + portIdList + " OR A.Z_PORT_ID in " + portIdList + ")";
                ArrayList roomlist = this.getQueryResult(sql, portlist);
                if (roomlist.size() > 0) {
                    String direction;
                    // Reads only the first two rows, the second starting at index 2. If the first
                    // row is tagged 0 it is the begin room and is printed first, giving "局向：X 至
                    // Y"; otherwise the order is swapped so the begin room still comes first.
                    if (Integer.parseInt((String) roomlist.get(1)) == 0) {
                        direction = "局向：" + (String) roomlist.get(0) + " 至 " + (String) roomlist.get(2);
                    } else {
                        direction = "局向：" + (String) roomlist.get(2) + " 至 " + (String) roomlist.get(0);
                    }
                    buffer.append(direction);
                    buffer.append("<br>");
                }
            }
        }
        else if (taskCode == 317) {
            list = new ArrayList();
            String moduleid = "";
            String res_type_id = "";
            String port_no = "";
            ArrayList portlist = null;
            // Optical counterpart of the electrical jumper query: the same three-part union over
            // optical lines and terminals, with 317 as the terminal type.
            String sql="select b.port_no, b.port_id as term_id, '端口' as type from rme_optic_line a, rme_port b where b.port_id = a.a_id and b.delete_state = '0' and a.delete_state = '0' and a.a_type_id not in(315,316,317,3551) and  a.z_id =? "
            	+" union all "
            	+"select c.term_no, c.term_id, '端子' as type "
            	+"from rme_optic_line a, rme_optic_term c "
            	+"where c.term_id = a.a_id "
            	+"and c.delete_state = '0' "
            	+"and a.delete_state = '0' "
            	+"and a.a_type_id = 317 "
            	+"and  a.z_id =? "
            	+" union all "
            	+"select c.term_no, c.term_id, '端子' as type  "
            	+"from rme_optic_line a, rme_optic_term c "
            	+"where  c.term_id = a.z_id "
            	+"and c.delete_state = '0' "
            	+"and a.delete_state = '0' "
            	+"and a.z_type_id = 317 "
            	+"and  a.a_id =? ";
            
            portlist = new ArrayList();
            portlist.add("port_no");
            portlist.add("term_id");
            portlist.add("type");
            ArrayList alist = this.getQueryResult(sql,portlist, eqpid, eqpid, eqpid);
            if(alist.size()>0)
            {
            	for(int i=0;i<alist.size()/3;i++)
            	{
            		port_no = (String)alist.get(3 * i);
            		moduleid = (String)alist.get(3 * i + 1);
            		// This variable holds the third column, the 端口 or 端子 label, and moduleid holds
            		// the term_id column, whatever their names say.
            		res_type_id = (String)alist.get(3*i+2);
            		buffer.append("跳接"+res_type_id+":" + port_no);
                    buffer.append("<br>");
                    // Collected ids are returned under "list" beside the HTML.
                    list.add(moduleid);
            	}
            }
            else
            {
                buffer.append("跳接" + ":");
                buffer.append("<br>");
            }
            
            //光缆段
        	portlist.clear();
            portlist.add("pair_no");
            portlist.add("opt_sect_no");
            portlist.add("opt_name");
            // Three columns per row: pair number, section number and cable name. They are printed
            // in reverse order (name, section, pair), with the stride at 3.
            sql="select distinct p.pair_no,s.opt_sect_no,l.opt_name  from opt_conjunction o,opt_pair p,opt_optical_sect s,opt_optical l "
            	+ "where o.resa_id=p.pair_id and p.opt_sect_id=s.opt_sect_id and l.opt_id=s.opt_id "
            	+ "and o.delete_state='0' and p.delete_state='0' and s.delete_state='0' and l.delete_state='0' "
            	+ "and  o.resb_id=?";
            ArrayList cblnolist = this.getQueryResult(sql, portlist, eqpid);
            if (cblnolist.size() > 0) {
                for (int i = 0; i < cblnolist.size() / 3; i++) {
                	buffer.append("光缆名称：" + (String) cblnolist.get(3 * i+2));
                    buffer.append("<br>");
                    buffer.append("光缆段编码：" + (String) cblnolist.get(3 * i+1));
                    buffer.append("<br>");
                    buffer.append("纤芯：" + (String) cblnolist.get(3 * i));
                    buffer.append("<br>");
                }
    		}
            else{
            	buffer.append("光缆名称:");
            	buffer.append("<br>");
            	buffer.append("光缆段编码:");
            	buffer.append("<br>");
            	buffer.append("纤芯:");
            	buffer.append("<br>");
            }
            
            //光路
        	portlist.clear();
            portlist.add("opt_road_no");
            portlist.add("opt_road_name");
            // The inner union joins roads to their router endpoints, directly and through logical
            // pair routes; the outer query keeps rows whose endpoint is this id and removes
            // duplicates.
            sql="select distinct  opt_road_no, opt_road_name from (select o.opt_road_id, "
    			+ "o.opt_road_no, o.opt_road_name, opr.ept_id ept_id from opt_pair_link "
    			+ "opl, opt_pair_router opr, opt_road o where o.opt_road_id = opl.opt_road_id and "
    			+ "opl.link_id = opr.link_id and o.delete_state = '0' and opl.delete_state = '0' "
    			+ "and opr.delete_state = '0' union all select o.opt_road_id, o.opt_road_no, o."
    			+ "opt_road_name, t.node_id ept_id from opt_pair_link        opl, opt_pair_router      opr, "
    			+ "opt_road             o, OPT_LOGIC_pair_route t where o.opt_road_id = opl.opt_road_id and "
    			+ "opl.link_id = opr.link_id and opr.ept_id = t.pair_id and t.delete_state = '0'"
    			+ " and o.delete_state = '0' and opl.delete_state = '0' and opr.delete_state = '0'"
    			+ ") where ept_id = ?";
    			
            cblnolist = this.getQueryResult(sql, portlist, eqpid);
            if (cblnolist.size() > 0) {
                for (int i = 0; i < cblnolist.size() / 2; i++) {
                	buffer.append("光路编码：" + (String) cblnolist.get(2 * i));
                    buffer.append("<br>");
                    buffer.append("光路名称：" + (String) cblnolist.get(2 * i+1));
                    buffer.append("<br>");
                }
    		}
            else{
            	buffer.append("光路编码:");
            	buffer.append("<br>");
            	buffer.append("光路名称:");
            	buffer.append("<br>");
            }
            
            //局向光纤
	       	portlist.clear();
	        portlist.add("pair_no_desc");
	        // Matches pairs where the id is either end terminal, so the id is bound twice.
	        sql="select p.pair_no_desc from opt_logic_opt_pair p where p.delete_state = '0' "
	        	+ " and (p.a_term = ? or p.z_term = ?)";
	        cblnolist = this.getQueryResult(sql, portlist, eqpid, eqpid);
	        if (cblnolist.size() > 0) {
	            for (int i = 0; i < cblnolist.size(); i++) {
	            	buffer.append("局向光纤编码：" + (String) cblnolist.get(i));
	                buffer.append("<br>");
	            }
			}
	        else
	        {
	        	buffer.append("局向光纤编码:");
	            buffer.append("<br>");
	        }
        }else if (taskCode == 3551) {
            list = new ArrayList();
            String m_cblno = "";
            
            ArrayList cblnoList = null;
            // Finds power cables with the id at either end. With no rows nothing is appended, not
            // even an empty heading, and the list stays empty.
            String sql="select c.cable_no from pwr_cable c where c.delete_state = '0' and (c.a_id  =? or c.z_id  =?)";
            cblnoList = new ArrayList();
            cblnoList.add("cable_no");
            ArrayList alist = this.getQueryResult(sql,cblnoList, eqpid, eqpid);

            for(int i=0;i<alist.size();i++)
            {
            	m_cblno = (String)alist.get(i);
            	buffer.append("动力电缆："+ m_cblno);
                buffer.append("<br>");
            }
        } else{
            list = new ArrayList();
            ArrayList portlist = null;
            // Default case: terminals at the z-end of electrical or optical lines whose a-end is
            // the id. UNION removes duplicates, and with one column each entry is one terminal
            // number.
            String sql = "select b.term_no from rme_elec_line a,rme_elec_term b"
                    + " where  b.term_id=a.z_id  and b.delete_state='0' and a.delete_state='0'"
                    + " and a.a_id=?"
                    + " union select c.term_no from rme_optic_line d,rme_optic_term c"
                    + " where "
                    + "  c.term_id=d.z_id and c.delete_state='0' and d.delete_state='0'"
                    + " and d.a_id=?";
            portlist = new ArrayList();
            portlist.add("term_no");
            ArrayList alist = this.getQueryResult(sql, portlist, eqpid, eqpid);
            if (alist.size() > 0) {
                for (int i = 0; i < alist.size(); i++) {
                    buffer.append("跳接端子：" + (String) alist.get(i));
                    buffer.append("<br>");
                    list.add(alist.get(i));
                }
            }
            else {
                buffer.append("跳接端子:");
                buffer.append("<br>");
            }
        }

        buffer.append("</html>");

        // Every branch except 308 reaches here, so the HTML is always closed and both keys are
        // set.
        value = buffer.toString();
        map.put("value", value);
        map.put("list", list);

        return map;
    }
    /**
     * The "Sql" value is used as the input document for DOMDataBusImpl, and the XML it holds after
     * processBuiz is returned under "xml". Any exception, including the NullPointerException from
     * toString when "Sql" is missing, is caught and yields an empty map.
     */
    public Map DealSql(Map pmap){
    	Map map = new HashMap();
    	try{
    		String sql = pmap.get("Sql").toString();
    		TransBuizLogicImpl impl = new TransBuizLogicImpl();
    		DOMDataBusImpl dataBus = new DOMDataBusImpl(sql);

    		impl.init(dataBus, null, null); //业务分解进程
    		//启动业务进程
    		impl.processBuiz();
    		String xml = dataBus.outputToXML();
    		map.put("xml", xml);
    		return map;
    	}
    	catch (Exception e) {
          //出错时返回空的map
          return map;
      }
    }
    
    /**
     * Returns a flat list with one entry per field per row, in field order. Example: 2 rows with
     * fields a, b and c give [a1, b1, c1, a2, b2, c2]. Values are read by column label, so each
     * field name must match a column name or alias in the SQL. The varargs are bound as strings to
     * placeholders 1 to n in order. Since the method declares no throws, DAOSysException must be
     * unchecked, and it carries only the original message.
     */
    private ArrayList getQueryResult(String sql, ArrayList fields, String... params) {
        System.out.println("qqq_sql:\n" + sql);
        ArrayList alretresult = new ArrayList();
        Connection connection = null;
        PreparedStatement preStatement = null;
        ResultSet rs = null;
        String name = "";

        try {
            connection = super.getConnection();
            preStatement = connection.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                // JDBC parameter indexes start at 1, hence i + 1.
                preStatement.setString(i + 1, params[i]);
            }
            rs = preStatement.executeQuery();

            while (rs.next()) {
                for (int i = 0; i < fields.size(); i++) {
                    name = rs.getString((String) fields.get(i));
                    // SQL NULL becomes "", so callers can cast and concatenate entries without
                    // null checks.
                    alretresult.add(name == null ? "" : name);
                }
            }

        } catch (Exception ex) {
            this.cleanUp(connection, null, preStatement, rs);
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(connection, null, preStatement, rs);
        }

        return alretresult;
    }

    /**
     * 获取设备详单
     */
    private Map loadRmeEqpXml(Map pmap, String eqpId) {
        Map map = new HashMap();

        // The parsed int drops leading zeros, so strResType written into the request is e.g.
        // "205", not "0205". Types 205, 308, 378 and 313 get a single Fields block for the object
        // itself with LayerNums 2 and skip all database lookups; any other type queries first and
        // uses LayerNums 5.
        int ResType = Integer.parseInt(pmap.get("ResType").toString());
        String strResType = "" + ResType;
        StringBuffer buffer = new StringBuffer();
        if (ResType == 205) {
            buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
                    .append("<Operation>")
                    .append("<Fields>")
                    .append("<Field Name=\"TopResTypeID\" Value=\"" + strResType +
                            "\"/>")
                    .append("<Field Name=\"TopObjID\" Value=\"" + eqpId + "\"/>")
                    .append("<Field Name=\"FaceFlag\" Value=\"0\"/>")
                    .append("<Field Name=\"LayerNums\" Value=\"2\"/>")
                    .append("<Field Name=\"ColorFlag\" Value=\"1\"/>")
                    .append("<Field Name=\"EqpID\" Value=\"\"/>")
                    .append("</Fields>")
                    .append("</Operation>");
        } else if(ResType == 308){	
        	//查询板卡端口时不用查询层级
            buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
            .append("<Operation>")
            .append("<Fields>")
            .append("<Field Name=\"TopResTypeID\" Value=\"" + strResType +
                            "\"/>")
            .append("<Field Name=\"TopObjID\" Value=\"" + eqpId + "\"/>")
            .append("<Field Name=\"FaceFlag\" Value=\"0\"/>")
            .append("<Field Name=\"LayerNums\" Value=\"2\"/>")
            .append("<Field Name=\"ColorFlag\" Value=\"1\"/>")
            .append("<Field Name=\"EqpID\" Value=\"\"/>")
            .append("</Fields>")
            .append("</Operation>");
        }else if(ResType == 378){	
        	//查询板卡端口时不用查询层级
            buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
            .append("<Operation>")
            .append("<Fields>")
            .append("<Field Name=\"TopResTypeID\" Value=\"" + strResType +
                            "\"/>")
            .append("<Field Name=\"TopObjID\" Value=\"" + eqpId + "\"/>")
            .append("<Field Name=\"FaceFlag\" Value=\"0\"/>")
            .append("<Field Name=\"LayerNums\" Value=\"2\"/>")
            .append("<Field Name=\"ColorFlag\" Value=\"1\"/>")
            .append("<Field Name=\"EqpID\" Value=\"\"/>")
            .append("</Fields>")
            .append("</Operation>");
        }else if(ResType == 313){
        	//查询板卡端口时不用查询层级
            buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
            .append("<Operation>")
            .append("<Fields>")
            .append("<Field Name=\"TopResTypeID\" Value=\"" + strResType +
            "\"/>")
            .append("<Field Name=\"TopObjID\" Value=\"" + eqpId + "\"/>")
            .append("<Field Name=\"FaceFlag\" Value=\"0\"/>")
            .append("<Field Name=\"LayerNums\" Value=\"2\"/>")
            .append("<Field Name=\"ColorFlag\" Value=\"1\"/>")
            .append("<Field Name=\"EqpID\" Value=\"\"/>")
            .append("</Fields>")
            .append("</Operation>");
        }        
        else {
            String sql = "";
            ArrayList queryAttr = new ArrayList();
            queryAttr.add("action");
            // Reads the configured action into "Aspect", defaulting to "1" when no row exists.
            // This runs only for types outside the fixed list, so their map is the only kind
            // carrying "Aspect".
            sql = "select action from pub_function_conf where function_id =30001";
            ArrayList result = getQueryResult(sql, queryAttr);
            if (result.size() == 0) {
                map.put("Aspect", "1");
            } else {
                map.put("Aspect", (String) result.get(0));
            }

            // Types 302, 703, 704, 803 and 804 keep this default and skip the table lookup below.
            String rank_cnt = "RME_RACK";

            if (ResType != 302 && ResType != 703 && ResType != 704 &&
                ResType != 803 && ResType != 804) {
                // The type number is joined into the SQL text. The branch expects a row with
                // order_no 1 for the type, since get(0) is read without a size check and this code
                // sits outside the try.
                sql = "select b.table_name from pub_res_table b where b.res_type_id=" +
                      strResType + " and b.order_no=1";
                queryAttr.clear();
                queryAttr.add("table_name");
                ArrayList result1 = getQueryResult(sql, queryAttr);
                rank_cnt = (String) result1.get(0);
            }

            // When the type's first table is RME_EQP, or the type is 1053, the view is built from
            // the racks that hold the object. They are reached through shelves linked to it
            // directly, or through cards in slots of those shelves. Both placeholders take the
            // same id.
            if (rank_cnt.equals("RME_EQP") || ResType == 1053) {
            	sql = " select distinct  rack_id from ( \tselect  rack_id from rme_shelf a ,rme_res_union b where a.shelf_id=b.z_res_id and b.a_res_id=?"
        		+" and a.delete_state='0'  and b.delete_state='0'"
        		+" union   select   a.rack_id from rme_slot_card sc,rme_slot s,rme_shelf a ,rme_res_union b where sc.card_id=b.z_res_id"
        		+" and s.slot_id=sc.slot_id and s.shelf_id=a.shelf_id"
        		+" and b.a_res_id=?"
        		+" and a.delete_state='0'  and b.delete_state='0'"
        		+" and sc.delete_state='0'  and s.delete_state='0')";
                //查找所属机架ID
                queryAttr.clear();
                queryAttr.add("rack_id");
                ArrayList result1 = getQueryResult(sql, queryAttr, eqpId, eqpId);
                if (result1.size() > 0) {
                    buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
                            .append("<Operation>");
                    // One Fields block per rack, each with TopResTypeID 302, the rack as TopObjID
                    // and the original object as EqpID. Example: an object found in two racks
                    // gives two Fields blocks inside one Operation.
                    for (int i = 0; i < result1.size(); i++) {
                        buffer.append("<Fields>")
                                .append("<Field Name=\"TopResTypeID\" Value=\"" +
                                        "" + 302 + "\"/>")
                                .append("<Field Name=\"TopObjID\" Value=\"" + result1.get(i) +
                                        "\"/>")
                                .append("<Field Name=\"FaceFlag\" Value=\"0\"/>")
                                .append("<Field Name=\"LayerNums\" Value=\"5\"/>")
                                .append("<Field Name=\"ColorFlag\" Value=\"1\"/>")
                                .append("<Field Name=\"EqpID\" Value=\"" + eqpId + "\"/>")
                                .append("</Fields>");
                    }
                    buffer.append("</Operation>");
                }
                else {
                    // No rack found, so the object itself is the top with an empty EqpID, as for
                    // other types.
                    buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
                            .append("<Operation>")
                            .append("<Fields>")
                            .append("<Field Name=\"TopResTypeID\" Value=\"" +
                                    strResType +
                                    "\"/>")
                            .append("<Field Name=\"TopObjID\" Value=\"" + eqpId +
                                    "\"/>")
                            .append("<Field Name=\"FaceFlag\" Value=\"0\"/>")
                            .append("<Field Name=\"LayerNums\" Value=\"5\"/>")
                            .append("<Field Name=\"ColorFlag\" Value=\"1\"/>")
                            .append("<Field Name=\"EqpID\" Value=\"\"/>")
                            .append("</Fields>")
                            .append("</Operation>");
                }
            } else {

                buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
                        .append("<Operation>")
                        .append("<Fields>")
                        .append("<Field Name=\"TopResTypeID\" Value=\"" +
                                strResType +
                                "\"/>")
                        .append("<Field Name=\"TopObjID\" Value=\"" + eqpId + "\"/>")
                        .append("<Field Name=\"FaceFlag\" Value=\"0\"/>")
                        .append("<Field Name=\"LayerNums\" Value=\"5\"/>")
                        .append("<Field Name=\"ColorFlag\" Value=\"1\"/>")
                        .append("<Field Name=\"EqpID\" Value=\"\"/>")
                        .append("</Fields>")
                        .append("</Operation>");
            }
        }
        System.out.println("qqq1:" + buffer);
        //筛选机框所需的对象
        GetLowObjFrTop gLowFrTop = new GetLowObjFrTop();
        try {
            // GetLowObjFrTop must be initialised with the data bus before processBuiz, and the XML
            // is read from the same bus afterwards. Any exception here is printed and swallowed,
            // so the map can come back without "xml" while still holding "Aspect".
            DOMDataBusImpl dataBus = new DOMDataBusImpl(buffer.toString());
            gLowFrTop.init(dataBus, null, null); //业务分解进程
            //启动业务进程
            gLowFrTop.processBuiz();
            String xml = dataBus.outputToXML();
            map.put("xml", xml);

            // Only type 205 adds the background rows under "list".
            if (ResType == 205) { //机房要的背景

                ArrayList ressList = ReadRoomBlack(eqpId);

                map.put("list", ressList);
            }
        } catch (Exception e) {
            System.out.println("Error:\n" + e.getMessage());
        }

        return map;
    }

    /**
     * Lazily creates the DAO on first use and returns the same instance afterwards.
     */
    public RMEBaseDao getRMEBaseDao() {
        if (this.rmeBaseDao == null) {
            this.rmeBaseDao = new RMEBaseDao();
        }
        return this.rmeBaseDao;
    }

    /**
     * Returns flat triples, one per room_background row matching the room id, in the order
     * GRAPH_TYPE, PROXY, GRAPH_TEXT. That differs from the order the result fields are requested
     * in, so readers must step by 3 in this order. A null field becomes "". Example: two
     * background rows give 6 entries.
     */
    private ArrayList ReadRoomBlack(String id) {
        ValueModel qmode = new ValueModel("room_background A");

        //设置查询和返回条件
        qmode.setKeyFieldValue(" A.room_id ", id);
        qmode.setkeyFieldoperValue(" A.room_id ", "=");
        qmode.appendResultField("A.PROXY");
        qmode.appendResultField("A.GRAPH_TYPE");
        qmode.appendResultField("A.GRAPH_TEXT");

        //取资源数据
        List alRet = getRMEBaseDao().getModel(qmode);
        ArrayList ressList = new ArrayList();
        Object fieldValue = null;
        String backg = null;
        for (Iterator itret = alRet.iterator(); itret.hasNext(); ) {
            // The qmode variable is reused for each returned row; the query model is no longer
            // needed at this point.
            qmode = (ValueModel) itret.next();

            fieldValue = qmode.getFieldValue("A.GRAPH_TYPE");
            if (fieldValue != null) {
                backg = fieldValue.toString();
            } else {
                backg = "";
            }
            ressList.add(backg);

            fieldValue = qmode.getFieldValue("A.PROXY");
            if (fieldValue != null) {
                backg = fieldValue.toString();
            } else {
                backg = "";
            }
            ressList.add(backg);

            fieldValue = qmode.getFieldValue("A.GRAPH_TEXT");
            if (fieldValue != null) {
                backg = fieldValue.toString();
            } else {
                backg = "";
            }
            ressList.add(backg);

        }
        return ressList;
    }

    /**
     * 获取端口拓扑图信息
     * @param pmap Map
     * @param id String
     * @param type String
     * @return Map
     */
    private Map loadConjunctionXml(Map pmap, String id, String type) {
        // Sends an Objectaction request with Operation 20 and one Tie element for the object, then
        // returns the XML left on the data bus under "xml". ResTypeID takes the type string
        // exactly as passed, zeros included. On any exception the error is printed and the map
        // comes back empty.
        Map map = Collections.synchronizedMap(new HashMap());
        int ResType = Integer.parseInt(type);
        String strResType = "" + ResType;

        StringBuffer buffer = new StringBuffer();
        buffer.append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Input Operation=\"20\">" +
                "<Tie ResTypeID=\"" + type + "\" ResObjectID=\"" + id + "\" /> " +
                "</Input></Objectaction>");

        // RMEDispatchBuiz follows the same order as the other runners: init with the bus, then
        // processBuiz, then read the bus.
        RMEDispatchBuiz curRMEDispatch = new RMEDispatchBuiz();
        try {

            DOMDataBusImpl dataBus = new DOMDataBusImpl(buffer.toString());

            curRMEDispatch.init(dataBus, null, null); //业务分解进程
            //启动业务进程
            curRMEDispatch.processBuiz();
            String xml = dataBus.outputToXML();
            map.put("xml", xml);
        }

        catch (Exception e) {
            System.out.println("Error:\n" + e.getMessage());
        }

        return map;
    }

    /**
     * Runs view type 4 with a null map, which that type ignores because it builds its own result.
     * Any exception, including a DAOSysException from a failed query, is printed rather than
     * thrown.
     */
    public static void main(String[] args) {
        PubTopoRackViewImpl pubrack = new PubTopoRackViewImpl();
        Map p = null;
        String id = "000103170901510000007935";
        int type = 4;
        try {
            pubrack.loadGraph(p, id, type);
        } catch (Exception e) {
            System.out.println("Error:\n" + e.getMessage());
        }
    }
}
