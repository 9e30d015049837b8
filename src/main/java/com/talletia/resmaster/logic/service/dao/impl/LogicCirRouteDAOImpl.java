/*
 * Builds, stores and restores the ordered route of a logical circuit, which is kept in
 * pub_opr_route and in its history copy pub_opr_route_history. generateRouteList and
 * generateRouteListHis read a circuit's route rows in serial order and fill one CommRouteVO per
 * row from the table that matches the row's resource type. They recurse into sub-circuits through
 * DAO instances created by reflection, which builds a tree linked by childRouteList.
 * saveCircuitRoute rewrites the live rows from such a list, and backupCircuitRoute and
 * rollbackCircuitRoute copy rows between the live and history tables, using delete_state '1' to
 * retire rows. Each method takes its own connection from DatabaseConnection and passes it to
 * cleanUp in a finally block.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.optroad.dao.OptRoadDaoOracle;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are created by reflection as children of other route DAOs and then cast to
 * CommRouteDAOImpl. Both this class and TransCirRouteDAOImpl must therefore be CommRouteDAOImpl
 * subtypes for the recursive route building to work.
 */
public class LogicCirRouteDAOImpl extends CommRouteDAOImpl {

    /**
     * Default Constructor
     */

    public LogicCirRouteDAOImpl(){

    }



    /**
     * Returns the live route of circuit_id as a list of CommRouteVO in serial_no order, with
     * sub-circuit routes attached as child lists. It returns null if any query, parse or
     * reflective call throws. yuleBV is only passed on to child calls. Under the ProjectConfig
     * flag, layer and the parent and child states decide whether a child is read from the live or
     * the history tables, and whether exOptBV is passed on or replaced by true.
     */
    public List generateRouteList(int layer,String circuit_id,boolean yuleBV,boolean exOptBV){
        // The connection is taken before the try block and released in finally. Child calls are
        // made while it is still held, and each of them takes a connection of its own.
        Connection conn=DatabaseConnection.getConnection();
        PreparedStatement stmt=null;
        PreparedStatement pstmt=null;
        ResultSet rs=null;
        ResultSet rs2=null;
        List routeList=new ArrayList();
        // Zero-based position counter, incremented for every route row even when that row's detail
        // query finds nothing. With rows A, B and C where B has no detail row, the list holds A
        // with serial "0" and C with serial "2".
        int serialNo=0;
        // The circuit's own state, read from pub_log_circuit before the route query. It is "" when
        // no row exists or the lookup fails, and it is consulted only under the ProjectConfig
        // flag, as the parent side of the child-loading decision.
        String install_state=queryOprStateId("select opr_state_id from pub_log_circuit where circuit_id=?", circuit_id);

        String strSQL="";
        // Selects route rows with delete_state '0' for this circuit, ordered by serial_no. res_id
        // and res_type_id come back under the aliases route_id and route_type, and route_name
        // comes back as res_name.
        strSQL=new StringBuffer()
              .append("select res_id route_id,res_type_id route_type,route_name res_name,serial_no from pub_opr_route ")
              .append("where delete_state='0' and opr_id=? order by serial_no")
              .toString();

        // Port detail: the room, equipment number and rack are derived from the port id by
        // database functions. The end room columns are empty literals, because the code copies the
        // begin room to the end room instead of reading them.
        String strSQL31="select p.port_id,p.port_no,p.port_name,SF_GET_room_from_port(port_id) begin_room_id,"+
                         "'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_port(port_id)) begin_room,"+
                        "'' end_room,SF_GET_eqp_from_port(p.port_id) begin_eqp_no,SF_GET_rack_id_from_pt(port_id) rack_id "+
                         "from rme_port p where p.delete_state='0' and p.port_id=?";

        // Terminal detail from the electrical and the optical terminal tables, joined by union.
        // The route id must therefore be bound to both placeholders, and union also drops a row
        // that appears identically in both tables.
        String strSQL35="select t.term_id,t.term_no,t.term_name,SF_GET_room_from_term(term_id) begin_room_id,"+
                         "'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_term(term_id)) begin_room,"+
                        "'' end_room,SF_GET_eqp_from_port(t.term_id) begin_eqp_no,SF_GET_rack_id_from_pt(term_id) rack_id " +
                         "from rme_elec_term t where t.delete_state='0' and t.term_id=? " +
                         "union " +
                         "select t.term_id,t.term_no,t.term_name,SF_GET_room_from_term(term_id) begin_room_id," +
                         "'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_term(term_id)) begin_room," +
                         "'' end_room,SF_GET_eqp_from_port(t.term_id) begin_eqp_no,SF_GET_rack_id_from_pt(term_id) rack_id " +
                         "from rme_optic_term t where t.delete_state='0' and t.term_id=?";

        // First half of the circuit query. Its select list ends in a comma, which the son_count
        // expression appended next completes.
        String strSQL2_base="select lc.circuit_id,lc.circuit_no,lc.circuit_name,"
                        +"lc.res_type_id,sf_get_res_type(lc.res_type_id) res_type,"
                        +"sf_get_room_from_node(lc.a_node_id) begin_room_id,"
                        +"sf_get_room_from_node(lc.z_node_id) end_room_id,"
                        +"sf_get_room_chinaname(sf_get_room_from_node(lc.a_node_id)) begin_room,"
                        +"sf_get_room_chinaname(sf_get_room_from_node(lc.z_node_id)) end_room,"
                        +"opr_state_id,";
        String strSQL2="";
        // The ProjectConfig flag tested here decides son_count for the logical-circuit branch.
        // When it is off, son_count counts the live route rows whose opr_id is that circuit. When
        // it is on, son_count is the literal 1, so every matched circuit is treated as having
        // children and is always recursed into.
        if (!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
           strSQL2=new StringBuffer()
                     .append(strSQL2_base)
                     .append("(select count(1) from pub_opr_route o where o.delete_state='0' and o.opr_id=lc.circuit_id)")
                     .toString();
        }else{
           strSQL2=new StringBuffer()
                            .append(strSQL2_base)
                            .append("1")
                            .toString();
        }
        // Ends the logical-circuit branch with its son_count alias and starts the
        // transmission-circuit branch. That branch reports the fixed type id 1007 and reads room
        // ids directly from trs_circuit. Both union branches must keep the same column count and
        // order.
        strSQL2=new StringBuffer()
                     .append(strSQL2)
                     .append(" son_count from pub_log_circuit lc where lc.delete_state='0' and lc.circuit_id=? ")
                     .append("union ")
                     .append("select c.circuit_id,c.circuit_no,c.circuit_name,1007 res_type_id,'传输电路' res_type,")
                     .append("c.begin_room_id,c.end_room_id,sf_get_room_chinaname(c.begin_room_id) begin_room,")
                     .append("sf_get_room_chinaname(c.end_room_id) end_room,")
                     .append("opr_state_id,")
                     .toString();


        // The same switch for the transmission branch: son_count is the number of live
        // trs_circuit_route rows of that circuit, or the literal 1 under the ProjectConfig flag.
        if (!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
           strSQL2=new StringBuffer()
                    .append(strSQL2)
                    .append("(select count(1) from trs_circuit_route cir where cir.delete_state='0' and cir.circuit_id=c.circuit_id)")
                    .toString();
        }else{
            strSQL2=new StringBuffer()
                             .append(strSQL2)
                             .append("1")
                             .toString();
        }
        // The finished query has two placeholders, and both are later bound to the same route id.
        // One id is thus looked up both as a logical circuit and as a transmission circuit.
        strSQL2=new StringBuffer()
                               .append(strSQL2)
                               .append(" son_count from trs_circuit c where c.delete_state='0' and c.circuit_id=?")
                               .toString();

        // Fiber-pair detail: the pair number, the line name and the device ids at the A and Z
        // ends.
        String strSQL32="select opt_line_name,pair_no,a_device_id,z_device_id from opt_logic_opt_pair where delete_state='0' and pair_id=?";

        try{
            //得到电路组成
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,circuit_id);
            rs = stmt.executeQuery();
            // Each route row gets a fresh VO, and the row's type picks the branch that fills it.
            // The VO reaches the list only when its branch finds detail rows, except for types 700
            // and 1008, which are added without any lookup.
            while (rs.next()){
                   // Empty argument array for the reflective constructor call, used when this row
                   // turns out to be a circuit with children.
                   Object[] conObj = new Object[0];
                   CommRouteVO vo=new CommRouteVO();
                   String route_type=rs.getString("route_type") ;
                   String route_id=rs.getString("route_id");
                   vo.setParent_id(circuit_id);
                   vo.setSerial_no(Integer.toString(serialNo++));
                   // A null route_type makes this comparison throw, and the generic catch then
                   // turns the whole call into a null result.
                   if(route_type.equals("731")){//光纤对
                       // strSQL is set to each query just before it runs, so the SQLException
                       // handler can pass the text of the failing statement to TextUtil.sqlError.
                       strSQL=strSQL32;
                       pstmt=conn.prepareStatement(strSQL);
                       pstmt.setString(1,route_id);
                       rs2=pstmt.executeQuery();
                       // The same vo is refilled for every matching pair row. Several rows add
                       // that one object several times, each time showing the last row's values,
                       // and no matching row adds nothing.
                       while(rs2.next()){
                           vo.setRes_id(route_id);
                           vo.setRes_no(TextUtil.nvlString(rs2.getString("pair_no"),""));
                           vo.setRes_name(TextUtil.nvlString(rs2.getString("opt_line_name"),""));
                           vo.setRes_type_id("731");
                           vo.setRes_type("光缆");
                           // Fiber pairs carry no room, so "-1" fills the room ids and names. The
                           // device ids come from the pair's A and Z ends.
                           vo.setBegin_room_id("-1");
                           vo.setBegin_room("-1");
                           vo.setEnd_room_id("-1");
                           vo.setEnd_room("-1");
                           vo.setBegin_trs_ne_id(TextUtil.nvlString(rs2.getString("a_device_id"),""));
                           vo.setEnd_trs_ne_id(TextUtil.nvlString(rs2.getString("z_device_id"),""));
                           routeList.add(vo);
                       }
                       // The inner result set and statement are closed on every iteration. pstmt
                       // and rs2 are reassigned for the next row, and only the last ones reach the
                       // finally block.
                       rs2.close();
                       pstmt.close();
                   }else if (route_type.equals("700")){//光缆
                       // Cables need no lookup: the route row alone supplies the entry, with both
                       // number and name taken from route_name and "-1" for rooms and devices.
                       vo.setRes_id(route_id);
                       vo.setRes_no(TextUtil.nvlString(rs.getString("res_name"),""));
                       vo.setRes_name(TextUtil.nvlString(rs.getString("res_name"),""));
                       vo.setRes_type_id("700");
                       vo.setRes_type("光缆");
                       vo.setBegin_room_id("-1");
                       vo.setBegin_room("-1");
                       vo.setEnd_room_id("-1");
                       vo.setEnd_room("-1");
                       vo.setBegin_trs_ne_id("-1");
                       vo.setEnd_trs_ne_id("-1");
                       routeList.add(vo);
                   }else if (route_type.equals("1008")){//光路
                       // Type 1008 rows need no lookup either. They are reported with type id
                       // 1108, and the route name serves as both number and name.
                       vo.setRes_id(route_id);
                       vo.setRes_no(TextUtil.nvlString(rs.getString("res_name"),""));
                       vo.setRes_name(TextUtil.nvlString(rs.getString("res_name"),""));
                       vo.setRes_type_id("1108");
                       vo.setRes_type("光路");
                       vo.setBegin_room_id("-1");
                       vo.setBegin_room("-1");
                       vo.setEnd_room_id("-1");
                       vo.setEnd_room("-1");
                       vo.setBegin_trs_ne_id("-1");
                       vo.setEnd_trs_ne_id("-1");
                       
                       // A new OptRoadDaoOracle is created for each such row, and the text it
                       // returns for the route id is kept in notes.
                       vo.setNotes(new OptRoadDaoOracle().GetOptRoadRouteText(route_id));
                       routeList.add(vo);
                   }else if (route_type.equals("310")|| route_type.equals("2803")){//端口2803：档光接口
                	   // Ports and type 2803 share the port query and are both reported with type
                	   // id 310.
                	   strSQL=strSQL31;
                	   pstmt=conn.prepareStatement(strSQL);
                       pstmt.setString(1,route_id);
                       rs2=pstmt.executeQuery();
                       while (rs2.next()){
                           vo.setRes_id(TextUtil.nvlString(rs2.getString("port_id"),""));
                           vo.setRes_no(TextUtil.nvlString(rs2.getString("port_no"),""));
                           vo.setRes_name(TextUtil.nvlString(rs2.getString("port_name"),""));
                           vo.setRes_type_id("310");
                           vo.setRes_type("端口");
                           vo.setBegin_room_id(TextUtil.nvlString(rs2.getString("begin_room_id"),""));
                           vo.setBegin_room(TextUtil.nvlString(rs2.getString("begin_room"),""));
                           // A port lies in one room on one piece of equipment, so the end room
                           // and end equipment repeat the begin values.
                           vo.setEnd_room_id(vo.getBegin_room_id());
                           vo.setEnd_room(vo.getBegin_room());
                           vo.setBegin_trs_ne(TextUtil.nvlString(rs2.getString("begin_eqp_no"),""));
                           vo.setEnd_trs_ne(vo.getBegin_trs_ne());         
                           //获得设备的定位号--机架
                           vo.setFather_id(TextUtil.nvlString(rs2.getString("rack_id"),""));
                           
                           
                           routeList.add(vo);
                       }
                       rs2.close();
                       pstmt.close();
                       
                       // Under the ProjectConfig flag this block runs once per port route row,
                       // after the port rows have been read. It may replace the begin and end
                       // device with the rack that holds the port's card.
                       if(ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
                       	PreparedStatement stmt_temp=null;
                       	ResultSet rs_temp=null;
                       	// res_type_id is reused: it first holds the circuit's type and then the
                       	// port's type. For a circuit of type 2575 whose port row is missing, it
                       	// keeps 2575, fails the "2" test and skips the rack lookup.
                       	String res_type_id="";
                       	String card_id="";
                       	
                       	// The circuit's type is read again for every port route row, from live
                       	// pub_log_circuit; no value is kept between rows.
                       	strSQL=new StringBuffer()
                       	   			.append("select res_type_id")
                       	   			.append(" from pub_log_circuit where delete_state='0'")
                       	   			.append(" and circuit_id=?")
                       	   			.toString();
                       	stmt_temp=conn.prepareStatement(strSQL);
                       	stmt_temp.setString(1,circuit_id);
                       	rs_temp=stmt_temp.executeQuery();
                       	while(rs_temp.next()){
                       		res_type_id=TextUtil.nvlString(rs_temp.getString("res_type_id"),"");
                       	}
                       	rs_temp.close();
                       	stmt_temp.close();
                       	// Only circuits of type 2575 go on to examine the port.
                       	if(res_type_id.equals("2575")){
                       		strSQL=new StringBuffer()
                       			.append("select port_type_id,card_id")
                       			.append(" from rme_port p where p.delete_state='0' and p.port_id=?")
                       			.toString();
                       		stmt_temp=conn.prepareStatement(strSQL);
                       		// The id bound here is vo's res_id, which is the port id from the last
                       		// row read by the port query.
                       		stmt_temp.setString(1,vo.getRes_id());
                       		rs_temp=stmt_temp.executeQuery();
                       		while(rs_temp.next()){
                       			res_type_id=TextUtil.nvlString(rs_temp.getString("port_type_id"),"");
                       			card_id=TextUtil.nvlString(rs_temp.getString("card_id"),"");
                       		}
                       		rs_temp.close();
                       		stmt_temp.close();
                       		if(res_type_id.equals("2")){
                       			//只有类型为档光接口的端口才去取其设备
                       			//获得槽道中的设备及其机架信息
                               	String shelf_id="";
                               	// Resolves card to slot to shelf. The scalar subquery must yield
                               	// at most one slot for the card; otherwise the database raises an
                               	// error that reaches the SQLException handler with this text in
                               	// strSQL.
                               	strSQL=new StringBuffer()
                           			.append("select s.shelf_id")
                           			.append(" from rme_slot s where s.delete_state='0'")
                           			.append(" and s.slot_id=")
                           			.append("(select sc.slot_id from rme_slot_card sc where sc.delete_state='0' and sc.card_id=?)")
                           			.toString();
                               	stmt_temp=conn.prepareStatement(strSQL);
                               	stmt_temp.setString(1,card_id);
                               	rs_temp=stmt_temp.executeQuery();
                               	while(rs_temp.next()){
                               		shelf_id=rs_temp.getString("shelf_id");
                               	}
                               	rs_temp.close();
                               	stmt_temp.close();
                               	// The equipment is found through rme_res_union rows whose z side
                               	// is the shelf. rack_no is the rack number followed by the
                               	// equipment number in angle brackets, so rack R01 with equipment
                               	// E5 gives "R01<E5>".
                               	strSQL=new StringBuffer()
                          			.append("select rk.rack_id,rk.rack_no|| '<' || eqp.eqp_no || '>' rack_no")
                          			.append(" from rme_rack rk,rme_eqp eqp,rme_res_union u,rme_shelf sh")
                          			.append(" where rk.rack_id=sh.rack_id")
                          			.append(" and eqp.eqp_id=u.a_res_id")
                          			.append(" and u.z_res_id=sh.shelf_id and sh.shelf_id=?")
                          			.toString();
                               	stmt_temp=conn.prepareStatement(strSQL);
                               	// If the card has no slot, shelf_id keeps its initial value and
                               	// this query finds nothing. The device fields set from the port
                               	// row then stay as they are.
                               	stmt_temp.setString(1,shelf_id);
                               	rs_temp=stmt_temp.executeQuery();
                               	while(rs_temp.next()){
                               		// Begin and end device both become the rack. When several
                               		// equipment rows link to the shelf, the last matching row
                               		// wins.
                               		vo.setBegin_trs_ne_id(TextUtil.nvlString(rs_temp.getString("rack_id"),""));
                               		vo.setBegin_trs_ne(TextUtil.nvlString(rs_temp.getString("rack_no"),""));
                               		vo.setEnd_trs_ne_id(TextUtil.nvlString(rs_temp.getString("rack_id"),""));
                               		vo.setEnd_trs_ne(TextUtil.nvlString(rs_temp.getString("rack_no"),""));
                               	}
                               	rs_temp.close();
                               	stmt_temp.close();                      		
                       		}
                       	}

                       }
                       
                   }else if (route_type.equals("315")|| route_type.equals("317")){//特殊设备/智能设备
        		// Terminals keep the route row's own type, 315 or 317, as their type id instead of
        		// a fixed one.
        		strSQL=strSQL35;
        		pstmt=conn.prepareStatement(strSQL);
        		pstmt.setString(1,route_id);
        		// The second placeholder belongs to the optical-terminal half of the union.
        		pstmt.setString(2,route_id);
                       rs2=pstmt.executeQuery();
                       while (rs2.next()){
                           vo.setRes_id(TextUtil.nvlString(rs2.getString("term_id"),""));
                           vo.setRes_no(TextUtil.nvlString(rs2.getString("term_no"),""));
                           vo.setRes_name(TextUtil.nvlString(rs2.getString("term_name"),""));
                           vo.setRes_type_id(route_type);
                           vo.setRes_type("端子");
                           vo.setBegin_room_id(TextUtil.nvlString(rs2.getString("begin_room_id"),""));
                           vo.setBegin_room(TextUtil.nvlString(rs2.getString("begin_room"),""));
                           vo.setEnd_room_id(vo.getBegin_room_id());
                           vo.setEnd_room(vo.getBegin_room());
                           vo.setBegin_trs_ne(TextUtil.nvlString(rs2.getString("begin_eqp_no"),""));
                           vo.setEnd_trs_ne(vo.getBegin_trs_ne());
                           //获得设备的定位号--机架
                           vo.setFather_id(TextUtil.nvlString(rs2.getString("rack_id"),""));
                           
                           routeList.add(vo);
                       }
                       rs2.close();
                       pstmt.close();
                   }else {//其他，如业务路由、业务电路等
                       // Every other type is looked up as a circuit, and whichever union branch
                       // matches fills the VO. A match in both branches adds the same object
                       // twice.
                       strSQL=strSQL2;
                       pstmt=conn.prepareStatement(strSQL2);
                       pstmt.setString(1,route_id);
                       pstmt.setString(2,route_id);
                       rs2=pstmt.executeQuery();
                       while(rs2.next()){
                           vo.setRes_id(TextUtil.nvlString(rs2.getString("circuit_id"),""));
                           vo.setRes_no(TextUtil.nvlString(rs2.getString("circuit_no"),""));
                           vo.setRes_name(TextUtil.nvlString(rs2.getString("circuit_name"),""));
                           vo.setRes_type_id(TextUtil.nvlString(rs2.getString("res_type_id"),""));
                           vo.setRes_type(TextUtil.nvlString(rs2.getString("res_type"),""));
                           vo.setBegin_room_id(TextUtil.nvlString(rs2.getString("begin_room_id"),""));
                           vo.setBegin_room(TextUtil.nvlString(rs2.getString("begin_room"),""));
                           vo.setEnd_room_id(TextUtil.nvlString(rs2.getString("end_room_id"),""));
                           vo.setEnd_room(TextUtil.nvlString(rs2.getString("end_room"),""));
                           // The child's state is stored on the VO. Under the ProjectConfig flag
                           // it is read back as the child side of the loading decision.
                           vo.setOpr_state_id(TextUtil.nvlString(rs2.getString("opr_state_id"),""));
                           
                           // The VO is added before its children are built, so its place in the
                           // list is fixed before recursion; the child list is attached to the
                           // same object afterwards.
                           routeList.add(vo);
                           // son_count comes back as text and is compared with "0". Under the
                           // ProjectConfig flag it is always "1", so recursion always happens.
                           if (!rs2.getString("son_count").equals("0")){//有子路由时添加子节点
                           	Class c=null;
                           	CommRouteDAOImpl child=null;
                               String son_route_id=rs2.getString("circuit_id");
                               // Transmission rows carry the literal 1007. A non-numeric type
                               // makes parseInt throw, and the generic catch turns that into a
                               // null result for the whole call.
                               int s_res_type_id=Integer.parseInt(rs2.getString("res_type_id"));
                               // Transmission sub-circuits go to TransCirRouteDAOImpl and all
                               // others to a new instance of this class, so logical sub-circuits
                               // recurse through this same method.
                               if (s_res_type_id == 1007) {
                                   c = Class.forName("com.talletia.resmaster.logic.service.dao.impl.TransCirRouteDAOImpl");
                               }else{
                                   c = Class.forName("com.talletia.resmaster.logic.service.dao.impl.LogicCirRouteDAOImpl");
                               }
                               // The first declared constructor is invoked with no arguments, and
                               // the result is cast to CommRouteDAOImpl, so both DAO types are
                               // called through the same methods.
                               child =(CommRouteDAOImpl) c.getDeclaredConstructors()[0].newInstance(conObj);
                               
                               // With the ProjectConfig flag off, children always come from the
                               // live tables and receive the caller's arguments unchanged.
                               if(!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
                                        vo.setChildRouteList(child.generateRouteList(layer,son_route_id,yuleBV,exOptBV));
                               }else{
                                   List childList=null;
                                   String routetarget_opr_state_id=vo.getOpr_state_id();
                                   // For transmission children, a state counts as set when it
                                   // equals 170021 or 170002, and exOptBV is forced to true. A
                                   // child is read from history only when the parent's state is
                                   // unset and the child's is set; every other combination reads
                                   // the live tables, at layer 70 and elsewhere alike. For
                                   // example, an unset parent with a child in 170002 calls
                                   // generateRouteListHis.
                                   if (s_res_type_id==1007){
                                       if (layer==70){
                                           if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                           }else if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteListHis(layer,son_route_id,yuleBV,true);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                           }

                                       }else{
                                           if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                           }else if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteListHis(layer,son_route_id,yuleBV,true);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                           }
                                       }

                                   }else{
                                       // Other children keep exOptBV. At layer 70, history is read
                                       // whenever the child's state is set, whatever the parent's
                                       // state is. At other layers, history is read only when the
                                       // parent's state is unset and the child's is set. A parent
                                       // in 170021 with a child in 170002 therefore reads history
                                       // at layer 70 but the live tables at any other layer.
                                       if (layer==70){
                                           if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }

                                       }else{
                                           if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }
                                       }
                                   }
                                   // The four cases above cover every combination of parent and
                                   // child state, so exactly one child call runs. Its result
                                   // becomes the child list, and that result is null if the call
                                   // failed.
                                   vo.setChildRouteList(childList);
                               }
                           }
                       }
                       rs2.close();
                       pstmt.close();
                   }

            }
            rs.close();
            stmt.close();


            //跨局传输电路需要特殊处理
                if(circuit_id.substring(4, 8).equals("2804")){
                    // May append one more entry, for the transmission circuit that supports this
                    // circuit. It uses its own connection and catches its own failures, so the
                    // list built so far is still returned.
                    this.getExchageSpecialCircuitRoute(layer,circuit_id, routeList,yuleBV,exOptBV);
                }

            return routeList;
        } catch(SQLException e) {
            e.printStackTrace();
            TextUtil.sqlError(strSQL);
            return null;
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // cleanUp is called twice so that both the outer result set and the last inner one are
            // passed. The connection and statements are the same in both calls.
            DatabaseConnection.cleanUp(conn, stmt, null, pstmt, rs);
            DatabaseConnection.cleanUp(conn, stmt, null, pstmt, rs2);
        }
    }

    /**
     * Builds the route the same way as generateRouteList, but over the history tables. Route rows
     * come from pub_opr_route_history and son counts from the history route tables. Type 1108 rows
     * are reported as 1008 with text from getOptRoadRoute_HIS, children are built with
     * generateRouteListHis when the ProjectConfig flag is off, and transmission children use a
     * different state rule. Returns null on any failure.
     */
    public List generateRouteListHis(int layer,String circuit_id,boolean yuleBV,boolean exOptBV){
        Connection conn=DatabaseConnection.getConnection();
        PreparedStatement stmt=null;
        PreparedStatement pstmt=null;
        ResultSet rs=null;
        ResultSet rs2=null;
        List routeList=new ArrayList();
        int serialNo=0;
        // The parent state still comes from the live pub_log_circuit table, not from the history
        // copy.
        String install_state=queryOprStateId("select opr_state_id from pub_log_circuit where circuit_id=?", circuit_id);
        String strSQL="";
        // Route rows come from the history table, which backupCircuitRoute fills from the live
        // one.
        strSQL=new StringBuffer()
              .append("select res_id route_id,res_type_id route_type,route_name res_name,serial_no from pub_opr_route_history ")
              .append("where delete_state='0' and opr_id=? order by serial_no")
              .toString();

        String strSQL31="select p.port_id,p.port_no,p.port_name,SF_GET_room_from_port(port_id) begin_room_id,"+
                         "'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_port(port_id)) begin_room,"+
                        "'' end_room,SF_GET_eqp_from_port(p.port_id) begin_eqp_no,SF_GET_rack_id_from_pt(port_id) rack_id "+
                         "from rme_port p where p.delete_state='0' and p.port_id=?";

        String strSQL35="select t.term_id,t.term_no,t.term_name,SF_GET_room_from_term(term_id) begin_room_id," +
                         "'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_term(term_id)) begin_room," +
                         "'' end_room,SF_GET_eqp_from_port(t.term_id) begin_eqp_no,SF_GET_rack_id_from_pt(term_id) rack_id " +
                         "from rme_elec_term t where t.delete_state='0' and t.term_id=? " +
                         "union " +
                         "select t.term_id,t.term_no,t.term_name,SF_GET_room_from_term(term_id) begin_room_id," +
                         "'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_term(term_id)) begin_room," +
                         "'' end_room,SF_GET_eqp_from_port(t.term_id) begin_eqp_no,SF_GET_rack_id_from_pt(term_id) rack_id " +
                         "from rme_optic_term t where t.delete_state='0' and t.term_id=?";

        String strSQL2_base="select lc.circuit_id,lc.circuit_no,lc.circuit_name,"
                        +"lc.res_type_id,sf_get_res_type(lc.res_type_id) res_type,"
                        +"sf_get_room_from_node(lc.a_node_id) begin_room_id,"
                        +"sf_get_room_from_node(lc.z_node_id) end_room_id,"
                        +"sf_get_room_chinaname(sf_get_room_from_node(lc.a_node_id)) begin_room,"
                        +"sf_get_room_chinaname(sf_get_room_from_node(lc.z_node_id)) end_room,"
                        +"opr_state_id,";
        String strSQL2="";
        // With the ProjectConfig flag off, logical sub-routes are counted in pub_opr_route_history
        // instead of the live table.
        if (!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
           strSQL2=new StringBuffer()
                     .append(strSQL2_base)
                     .append("(select count(1) from pub_opr_route_history o where o.delete_state='0' and o.opr_id=lc.circuit_id)")
                     .toString();
        }else{
           strSQL2=new StringBuffer()
                            .append(strSQL2_base)
                            .append("1")
                            .toString();
        }
        strSQL2=new StringBuffer()
                     .append(strSQL2)
                     .append(" son_count from pub_log_circuit lc where lc.delete_state='0' and lc.circuit_id=? ")
                     .append("union ")
                     .append("select c.circuit_id,c.circuit_no,c.circuit_name,1007 res_type_id,'传输电路' res_type,")
                     .append("c.begin_room_id,c.end_room_id,sf_get_room_chinaname(c.begin_room_id) begin_room,")
                     .append("sf_get_room_chinaname(c.end_room_id) end_room,")
                     .append("opr_state_id,")
                     .toString();


        // Transmission sub-routes are likewise counted in trs_circuit_route_his.
        if (!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
           strSQL2=new StringBuffer()
                    .append(strSQL2)
                    .append("(select count(1) from trs_circuit_route_his cir where cir.delete_state='0' and cir.circuit_id=c.circuit_id)")
                    .toString();
        }else{
            strSQL2=new StringBuffer()
                             .append(strSQL2)
                             .append("1")
                             .toString();
        }
        strSQL2=new StringBuffer()
                               .append(strSQL2)
                               .append(" son_count from trs_circuit c where c.delete_state='0' and c.circuit_id=?")
                               .toString();

        String strSQL32="select opt_line_name,pair_no,a_device_id,z_device_id from opt_logic_opt_pair where delete_state='0' and pair_id=?";

        try{
            //得到电路组成
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,circuit_id);
            rs = stmt.executeQuery();
            while (rs.next()){
                   Object[] conObj = new Object[0];
                   CommRouteVO vo=new CommRouteVO();
                   String route_type=rs.getString("route_type") ;
                   String route_id=rs.getString("route_id");
                   vo.setParent_id(circuit_id);
                   vo.setSerial_no(Integer.toString(serialNo++));
                   // Fiber pairs, ports and terminals are read from the same resource tables as in
                   // generateRouteList. Only the route rows and the circuit bookkeeping come from
                   // history.
                   if(route_type.equals("731")){//光纤对
                       strSQL=strSQL32;
                       pstmt=conn.prepareStatement(strSQL);
                       pstmt.setString(1,route_id);
                       rs2=pstmt.executeQuery();
                       while(rs2.next()){
                           vo.setRes_id(route_id);
                           vo.setRes_no(TextUtil.nvlString(rs2.getString("pair_no"),""));
                           vo.setRes_name(TextUtil.nvlString(rs2.getString("opt_line_name"),""));
                           vo.setRes_type_id("731");
                           vo.setRes_type("光缆");
                           vo.setBegin_room_id("-1");
                           vo.setBegin_room("-1");
                           vo.setEnd_room_id("-1");
                           vo.setEnd_room("-1");
                           vo.setBegin_trs_ne_id(TextUtil.nvlString(rs2.getString("a_device_id"),""));
                           vo.setEnd_trs_ne_id(TextUtil.nvlString(rs2.getString("z_device_id"),""));
                           routeList.add(vo);
                       }
                       rs2.close();
                       pstmt.close();
                   }else if (route_type.equals("700")){//光缆
                       vo.setRes_id(route_id);
                       vo.setRes_no(TextUtil.nvlString(rs.getString("res_name"),""));
                       vo.setRes_name(TextUtil.nvlString(rs.getString("res_name"),""));
                       vo.setRes_type_id("700");
                       vo.setRes_type("光缆");
                       vo.setBegin_room_id("-1");
                       vo.setBegin_room("-1");
                       vo.setEnd_room_id("-1");
                       vo.setEnd_room("-1");
                       vo.setBegin_trs_ne_id("-1");
                       vo.setEnd_trs_ne_id("-1");
                       routeList.add(vo);
                   }else if (route_type.equals("1108")){//光路
                       // History rows of type 1108 are reported with type id 1008, the reverse of
                       // the mapping in generateRouteList.
                       vo.setRes_id(route_id);
                       vo.setRes_no(TextUtil.nvlString(rs.getString("res_name"),""));
                       vo.setRes_name(TextUtil.nvlString(rs.getString("res_name"),""));
                       vo.setRes_type_id("1008");
                       vo.setRes_type("光路");
                       vo.setBegin_room_id("-1");
                       vo.setBegin_room("-1");
                       vo.setEnd_room_id("-1");
                       vo.setEnd_room("-1");
                       vo.setBegin_trs_ne_id("-1");
                       vo.setEnd_trs_ne_id("-1");
                       
                      // getOptRoadRoute_HIS is not declared in this class, so it comes from a
                      // superclass. Its text is stored both as content and as notes.
                      String optRoadRoute= getOptRoadRoute_HIS(route_id);
                      vo.setContent(optRoadRoute);
                      vo.setNotes(optRoadRoute);
                      
                      
                       routeList.add(vo);

                   }else if (route_type.equals("310")|| route_type.equals("2803")){//端口2803：档光接口
                	   strSQL=strSQL31;
                	   pstmt=conn.prepareStatement(strSQL);
                       pstmt.setString(1,route_id);
                       rs2=pstmt.executeQuery();
                       while (rs2.next()){
                           vo.setRes_id(TextUtil.nvlString(rs2.getString("port_id"),""));
                           vo.setRes_no(TextUtil.nvlString(rs2.getString("port_no"),""));
                           vo.setRes_name(TextUtil.nvlString(rs2.getString("port_name"),""));
                           vo.setRes_type_id("310");
                           vo.setRes_type("端口");
                           vo.setBegin_room_id(TextUtil.nvlString(rs2.getString("begin_room_id"),""));
                           vo.setBegin_room(TextUtil.nvlString(rs2.getString("begin_room"),""));
                           vo.setEnd_room_id(vo.getBegin_room_id());
                           vo.setEnd_room(vo.getBegin_room());
                           vo.setBegin_trs_ne(TextUtil.nvlString(rs2.getString("begin_eqp_no"),""));
                           vo.setEnd_trs_ne(vo.getBegin_trs_ne());
                           //获得设备的定位号--机架
                           vo.setFather_id(TextUtil.nvlString(rs2.getString("rack_id"),""));
 
                           
                           routeList.add(vo);
                       }
                       rs2.close();
                       pstmt.close();
                       
                       //对于档光接口，还需要找到其设备所在的机架
                       if(ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
                       	PreparedStatement stmt_temp=null;
                       	ResultSet rs_temp=null;
                       	String res_type_id="";
                       	String card_id="";
                       	
                       	// The circuit type for the rack lookup is read from
                       	// pub_log_circuit_history here, while the port, card, slot and rack tables
                       	// are the current ones.
                       	strSQL=new StringBuffer()
                       	   			.append("select res_type_id")
                       	   			.append(" from pub_log_circuit_history where delete_state='0'")
                       	   			.append(" and circuit_id=?")
                       	   			.toString();
                       	stmt_temp=conn.prepareStatement(strSQL);
                       	stmt_temp.setString(1,circuit_id);
                       	rs_temp=stmt_temp.executeQuery();
                       	while(rs_temp.next()){
                       		res_type_id=TextUtil.nvlString(rs_temp.getString("res_type_id"),"");
                       	}
                       	rs_temp.close();
                       	stmt_temp.close();
                       	if(res_type_id.equals("2575")){
                       		strSQL=new StringBuffer()
                       			.append("select port_type_id,card_id")
                       			.append(" from rme_port p where p.delete_state='0' and p.port_id=?")
                       			.toString();
                       		stmt_temp=conn.prepareStatement(strSQL);
                       		stmt_temp.setString(1,vo.getRes_id());
                       		rs_temp=stmt_temp.executeQuery();
                       		while(rs_temp.next()){
                       			res_type_id=TextUtil.nvlString(rs_temp.getString("port_type_id"),"");
                       			card_id=TextUtil.nvlString(rs_temp.getString("card_id"),"");
                       		}
                       		rs_temp.close();
                       		stmt_temp.close();
                       		if(res_type_id.equals("2")){
                       			//只有类型为档光接口的端口才去取其设备
                       			//获得槽道中的设备及其机架信息
                               	String shelf_id="";
                               	strSQL=new StringBuffer()
                           			.append("select s.shelf_id")
                           			.append(" from rme_slot s where s.delete_state='0'")
                           			.append(" and s.slot_id=")
                           			.append("(select sc.slot_id from rme_slot_card sc where sc.delete_state='0' and sc.card_id=?)")
                           			.toString();
                               	stmt_temp=conn.prepareStatement(strSQL);
                               	stmt_temp.setString(1,card_id);
                               	rs_temp=stmt_temp.executeQuery();
                               	while(rs_temp.next()){
                               		shelf_id=rs_temp.getString("shelf_id");
                               	}
                               	rs_temp.close();
                               	stmt_temp.close();
                               	strSQL=new StringBuffer()
                          			.append("select rk.rack_id,rk.rack_no|| '<' || eqp.eqp_no || '>' rack_no")
                          			.append(" from rme_rack rk,rme_eqp eqp,rme_res_union u,rme_shelf sh")
                          			.append(" where rk.rack_id=sh.rack_id")
                          			.append(" and eqp.eqp_id=u.a_res_id")
                          			.append(" and u.z_res_id=sh.shelf_id and sh.shelf_id=?")
                          			.toString();
                               	stmt_temp=conn.prepareStatement(strSQL);
                               	stmt_temp.setString(1,shelf_id);
                               	rs_temp=stmt_temp.executeQuery();
                               	while(rs_temp.next()){
                               		vo.setBegin_trs_ne_id(TextUtil.nvlString(rs_temp.getString("rack_id"),""));
                               		vo.setBegin_trs_ne(TextUtil.nvlString(rs_temp.getString("rack_no"),""));
                               		vo.setEnd_trs_ne_id(TextUtil.nvlString(rs_temp.getString("rack_id"),""));
                               		vo.setEnd_trs_ne(TextUtil.nvlString(rs_temp.getString("rack_no"),""));
                               	}
                               	rs_temp.close();
                               	stmt_temp.close();                      		
                       		}
                       	}

                       }
                   }else if (route_type.equals("315")|| route_type.equals("317")){//特殊设备/智能设备
        		strSQL=strSQL35;
        		pstmt=conn.prepareStatement(strSQL);
        		pstmt.setString(1,route_id);
        		pstmt.setString(2,route_id);
                       rs2=pstmt.executeQuery();
                       while (rs2.next()){
                           vo.setRes_id(TextUtil.nvlString(rs2.getString("term_id"),""));
                           vo.setRes_no(TextUtil.nvlString(rs2.getString("term_no"),""));
                           vo.setRes_name(TextUtil.nvlString(rs2.getString("term_name"),""));
                           vo.setRes_type_id(route_type);
                           vo.setRes_type("端子");
                           vo.setBegin_room_id(TextUtil.nvlString(rs2.getString("begin_room_id"),""));
                           vo.setBegin_room(TextUtil.nvlString(rs2.getString("begin_room"),""));
                           vo.setEnd_room_id(vo.getBegin_room_id());
                           vo.setEnd_room(vo.getBegin_room());
                           vo.setBegin_trs_ne(TextUtil.nvlString(rs2.getString("begin_eqp_no"),""));
                           vo.setEnd_trs_ne(vo.getBegin_trs_ne());
                           //获得设备的定位号--机架
                           vo.setFather_id(TextUtil.nvlString(rs2.getString("rack_id"),""));
                           
                           
                           routeList.add(vo);
                       }
                       rs2.close();
                       pstmt.close();
                   }else {//其他，如业务路由、业务电路等
                       // Circuits are resolved from pub_log_circuit and trs_circuit as in
                       // generateRouteList; only the son counts differ.
                       strSQL=strSQL2;
                       pstmt=conn.prepareStatement(strSQL2);
                       pstmt.setString(1,route_id);
                       pstmt.setString(2,route_id);
                       rs2=pstmt.executeQuery();
                       while(rs2.next()){
                           vo.setRes_id(TextUtil.nvlString(rs2.getString("circuit_id"),""));
                           vo.setRes_no(TextUtil.nvlString(rs2.getString("circuit_no"),""));
                           vo.setRes_name(TextUtil.nvlString(rs2.getString("circuit_name"),""));
                           vo.setRes_type_id(TextUtil.nvlString(rs2.getString("res_type_id"),""));
                           vo.setRes_type(TextUtil.nvlString(rs2.getString("res_type"),""));
                           vo.setBegin_room_id(TextUtil.nvlString(rs2.getString("begin_room_id"),""));
                           vo.setBegin_room(TextUtil.nvlString(rs2.getString("begin_room"),""));
                           vo.setEnd_room_id(TextUtil.nvlString(rs2.getString("end_room_id"),""));
                           vo.setEnd_room(TextUtil.nvlString(rs2.getString("end_room"),""));
                           vo.setOpr_state_id(TextUtil.nvlString(rs2.getString("opr_state_id"),""));
                           
                           routeList.add(vo);
                           if (!rs2.getString("son_count").equals("0")){//有子路由时添加子节点
                           	Class c=null;
                           	CommRouteDAOImpl child=null;
                               String son_route_id=rs2.getString("circuit_id");
                               int s_res_type_id=Integer.parseInt(rs2.getString("res_type_id"));
                               if (s_res_type_id == 1007) {
                                   c = Class.forName("com.talletia.resmaster.logic.service.dao.impl.TransCirRouteDAOImpl");
                               }else{
                                   c = Class.forName("com.talletia.resmaster.logic.service.dao.impl.LogicCirRouteDAOImpl");
                               }
                               child =(CommRouteDAOImpl) c.getDeclaredConstructors()[0].newInstance(conObj);

                               // With the ProjectConfig flag off, children are always read from
                               // the history tables.
                               if(!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
                                        vo.setChildRouteList(child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV));
                               }else{
                                   List childList=null;
                                   String routetarget_opr_state_id=vo.getOpr_state_id();
                                   // For transmission children in history mode, the outer test
                                   // reduces to the parent's state being set (170021 or 170002),
                                   // because it holds for both values of the child's state. A set
                                   // child state then reads history and an unset one reads the
                                   // live tables, with exOptBV forced to true. When the parent's
                                   // state is unset, no call runs and the child list stays null;
                                   // layer 70 does not change this.
                                   if (s_res_type_id==1007){
                                       if (layer==70){
                                           if ((install_state.equals("170021")||install_state.equals("170002")||routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))
                                                && (install_state.equals("170021")||install_state.equals("170002")||(!routetarget_opr_state_id.equals("170021") && !routetarget_opr_state_id.equals("170002")))) {
                                        	   if((install_state.equals("170021") || install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021") || routetarget_opr_state_id.equals("170002")) ){
                                        		   childList = child.generateRouteListHis(layer, son_route_id, yuleBV, true);
                                        	   }
                                        	   else if((install_state.equals("170021") || install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021") && !routetarget_opr_state_id.equals("170002"))){
                                        		   childList = child.generateRouteList(layer, son_route_id, yuleBV, true);
                                        	   }
                                           }
                                       }else{
                                           if ((install_state.equals("170021")||install_state.equals("170002")||routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))
                                                   && (install_state.equals("170021")||install_state.equals("170002")||(!routetarget_opr_state_id.equals("170021") && !routetarget_opr_state_id.equals("170002")))) {
                                        	   if((install_state.equals("170021") || install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021") || routetarget_opr_state_id.equals("170002")) ){
                                        		   childList = child.generateRouteListHis(layer, son_route_id, yuleBV, true);
                                        	   }
                                        	   else if((install_state.equals("170021") || install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021") && !routetarget_opr_state_id.equals("170002"))){
                                        		   childList = child.generateRouteList(layer, son_route_id, yuleBV, true);
                                        	   }
                                           }
                                       }

                                   }else{
                                       // Other children follow the same state rule as in
                                       // generateRouteList and pass exOptBV through.
                                       if (layer==70){
                                           if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }

                                       }else{
                                           if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((!install_state.equals("170021")&&!install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }else if ((install_state.equals("170021")||install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                               childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                           }
                                       }
                                   }
                                   // The list set here is null when a transmission child has an
                                   // unset parent state, or when the child call failed.
                                   vo.setChildRouteList(childList);
                               }
                           }
                       }
                       pstmt.close();
                       rs2.close();
                   }

            }
            rs.close();
            stmt.close();


            //跨局传输电路需要特殊处理
                if(circuit_id.substring(4, 8).equals("2804")){
                    this.getExchageSpecialCircuitRouteHis(layer,circuit_id, routeList,yuleBV,exOptBV);
                }

            return routeList;
        } catch(SQLException e) {
            e.printStackTrace();
            TextUtil.sqlError(strSQL);
            return null;
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, pstmt, rs);
            DatabaseConnection.cleanUp(conn, stmt, null, pstmt, rs2);
        }
    }
    
    

    /**
     * Walks the route tree depth-first. Each entry with a child list passes that list, with its
     * own res_id as preResid, to TransCirRouteDAOImpl's method when its type id is 1007, and to
     * this method otherwise. Entries without children are skipped, and a null type id on an entry
     * with children makes the comparison throw.
     */
    public static void reSetRouteListOrder(List routeList, String preResid){
        for (int m = 0; m < routeList.size(); m++){
            if(((CommRouteVO)routeList.get(m)).getChildRouteList()!=null){
                if (((CommRouteVO)routeList.get(m)).getRes_type_id().equals("1007")){
                    TransCirRouteDAOImpl.reSetRouteListOrder(((CommRouteVO)routeList.get(m)).getChildRouteList(),
                                                        ((CommRouteVO)routeList.get(m)).getRes_id());
                }else{
                    reSetRouteListOrder(((CommRouteVO)routeList.get(m)).getChildRouteList(),
                                         ((CommRouteVO)routeList.get(m)).getRes_id());
                }
            }
        }
    }




    /**
     * save the confirmed circuit route into table pub_opr_route.
     * @param resid String
     * @param lstVO List
     */
    public boolean saveCircuitRoute(String resid,List lstVO){
        // Deletes all rows of resid first, then inserts each VO with a fresh sequence id. Each row
        // takes its parent_id as opr_id, plus its serial number, name, number, type and resource
        // id. Returns false on any exception and true otherwise.
        Connection conn=DatabaseConnection.getConnection();
        PreparedStatement stmt=null;
        PreparedStatement pstmt=null;
        String strSQL="";
        String route_id="";
        // The array conversion runs before the try block. A null list, or an element that is not a
        // CommRouteVO, therefore throws to the caller instead of producing false.
        CommRouteVO lvo[]=(CommRouteVO [])lstVO.toArray(new CommRouteVO[0]);
        //冗余的数据记录用
        String p_room_id="";
        String p_room_name="";
        String p_rack_id="";
        String p_rack_no="";
        String reverse="false";
        String route_name="";
        int n=0;

        // Every row of this opr_id is deleted whatever its delete_state, so rows retired by
        // backupCircuitRoute are removed as well.
        strSQL = new StringBuffer()
               .append("delete from pub_opr_route where opr_id=?")
               .toString();
        // The insert takes its eight values from a single select over dual, in the order route_id,
        // opr_id, serial_no, route_name, route_no, res_type_id, res_id, reverse. delete_state is
        // not listed, so its value comes from the table definition.
        String strSQL2="insert into pub_opr_route (route_id,opr_id,serial_no,route_name,route_no,res_type_id,res_id,reverse) "
                      +"( select ?,?,?,?,?,?,?,? from dual )";
        try {
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,resid);
            stmt.executeUpdate();
            stmt.close();
            strSQL=strSQL2;
            for (int m=0;m<lvo.length;m++) {
                // A new sequence value is fetched for every VO, so each inserted row gets its own
                // route_id.
                String strT = "select seq_pub_opr_route_id.nextval temp from dual";
                Statement stmtT = conn.createStatement();
                ResultSet rsT = stmtT.executeQuery(strT);
                // The last row read wins; if no row came back, route_id would keep the previous
                // VO's value.
                while (rsT.next()) {
                    route_id = rsT.getString("temp");
                }
                stmtT.close();
                stmtT.close();
                String respt_res_id=lvo[m].getRes_id();
                // The type id goes through Integer.parseInt and back to a string. A non-numeric or
                // null type id throws NumberFormatException, and the method returns false partway
                // through the list.
                int respt_res_type_id=Integer.parseInt(lvo[m].getRes_type_id());
                String opr_state_id=lvo[m].getOpr_state_id();
                String res_name=lvo[m].getRes_name();
                // opr_id is the VO's parent_id, not resid; lists built by generateRouteList give
                // every top-level entry the circuit id as parent_id. Child lists are not walked,
                // so only the entries of the given list are written.
                String parent_id=lvo[m].getParent_id();
                String serial_no=lvo[m].getSerial_no();
                String res_no=lvo[m].getRes_no();
                if (opr_state_id==null || opr_state_id.equals("")){
                    opr_state_id="170003";//default is exist.
                }

                pstmt=conn.prepareStatement(strSQL);
                pstmt.setString(1,route_id);
                pstmt.setString(2,parent_id);
                pstmt.setString(3,serial_no);
                pstmt.setString(4,res_name);
                pstmt.setString(5,res_no);
                pstmt.setString(6,Integer.toString(respt_res_type_id));
                pstmt.setString(7,respt_res_id);
                // reverse is written as "false" for every row.
                pstmt.setString(8,reverse);
                pstmt.execute();

                pstmt.close();

            }

        } catch(SQLException e) {
            e.printStackTrace();
            TextUtil.sqlError(strSQL);
            return false;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, pstmt, null);
        }
        // Reached only when the delete and every insert completed without an exception.
        return true;
    }

    /**
     * Moves the current live route into history in five ordered steps. Old retired history rows
     * are purged, the previous history copy is retired, live rows with delete_state '0' are copied
     * into history, retired live rows are purged, and the live rows are retired. Afterwards
     * history holds exactly this route as its active rows, and the live table holds it only as
     * retired rows.
     */
    public boolean backupCircuitRoute(String pub_log_circuit_id){
        boolean result=true;
        Connection conn=DatabaseConnection.getConnection();
        PreparedStatement stmt=null;
        // Removes history rows retired by an earlier backup, so that at most two generations are
        // kept.
        String strSQL="delete from pub_opr_route_history where opr_id=? and delete_state='1'";
        try {

            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

            // The previous active copy is retired before the insert, so the rows copied next are
            // the only active history rows afterwards.
            strSQL="update pub_opr_route_history set delete_state='1' where opr_id=? and delete_state='0'";

            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

            // select * copies whole rows, so pub_opr_route_history must have the same columns, in
            // the same order, as pub_opr_route.
            strSQL="insert into pub_opr_route_history select * from pub_opr_route c where c.opr_id=? "
                  +"and c.delete_state='0'";
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

            // Rows already retired in the live table are deleted first, so that after the next
            // update the only retired live rows are this route's.
            strSQL="delete from pub_opr_route where opr_id=? and delete_state='1'";
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

            // The live rows are flagged, not deleted. generateRouteList reads only delete_state
            // '0', so the circuit shows no live route until saveCircuitRoute inserts one.
            strSQL="update pub_opr_route set delete_state='1' where opr_id=? and delete_state='0'";
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

        } catch(SQLException e) {
            e.printStackTrace();
            TextUtil.sqlError(strSQL);
            return false;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, null);
        }
        // result is never changed, so success always returns true.
        return result;
    }

    /**
     * Restores the active history copy into the live table. Retired live rows are purged, active
     * live rows are retired, active history rows are copied back, and those history rows are
     * retired. After a backup with no save in between, live {A retired} and history {A active}
     * become live {A active} and history {A retired}.
     */
    public boolean rollbackCircuitRoute(String pub_log_circuit_id){
        boolean result=true;
        Connection conn=DatabaseConnection.getConnection();
        PreparedStatement stmt=null;
        String strSQL="";
        try {
            // Drops live rows retired earlier, such as those left by backupCircuitRoute.
            strSQL="delete from pub_opr_route where delete_state='1' and opr_id=?";
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

            // A route saved since the backup is retired, not deleted. For example, live {B active}
            // with history {A active} ends as live {B retired, A active}.
            strSQL="update pub_opr_route set delete_state='1' where delete_state='0' and opr_id=?";
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

            // select * copies delete_state too, so the restored rows arrive with delete_state '0'
            // and become the active live route. The two tables must share their column order.
            strSQL="insert into pub_opr_route select * from pub_opr_route_history where "
                  +"delete_state='0' and opr_id=?";
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

            // The restored history copy is retired. A second rollback without a new backup
            // therefore finds no active history rows: it only purges retired live rows and retires
            // the live route.
            strSQL="update pub_opr_route_history set delete_state='1' where delete_state='0' and opr_id=?";
            stmt=conn.prepareStatement(strSQL);
            stmt.setString(1,pub_log_circuit_id);
            stmt.execute();
            stmt.close();

        } catch(SQLException e) {
            e.printStackTrace();
            TextUtil.sqlError(strSQL);
            return false;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, null);
        }
        return result;
    }

    public static void main(String[] args) {

    }

    /**
     * Runs the given query with circuit_id as its only parameter and returns the opr_state_id
     * column of the last row. It returns "" when there is no row or the query fails. The SQL must
     * select a column named opr_state_id and have exactly one placeholder.
     */
    private String queryOprStateId(String sql, String circuit_id){
        String result="";
        Connection conn=DatabaseConnection.getConnection();
        PreparedStatement pstmt=null;
        ResultSet rs=null;
        try{
            pstmt=conn.prepareStatement(sql);
            pstmt.setString(1,circuit_id);
            rs=pstmt.executeQuery();
            // With several rows, the last one wins.
            while(rs.next()){
                result=TextUtil.nvlString(rs.getString("opr_state_id"),"");
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            TextUtil.sqlError(sql);
        }finally{
            DatabaseConnection.cleanUp(conn, pstmt, null, null, rs);
        }
        return result;
    }
    
    /**
     * Returns the value of column col for the active logical circuit res_id, or "" when no such
     * row exists or the query fails.
     */
    public String appendInfo(String res_id,String col){
        String sql="";
        // col is placed into the select list as written and read back by the same name with
        // getString. It must therefore be a plain column name of pub_log_circuit for the read-back
        // to find it.
        sql="select "+col+" from pub_log_circuit lc where lc.delete_state='0' and lc.circuit_id=?";
        String result_col="";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs=null;
        conn = DatabaseConnection.getConnection();
        try{
            pstmt=conn.prepareStatement(sql);
            pstmt.setString(1,res_id);
            rs=pstmt.executeQuery();
            while(rs.next()){
                result_col=TextUtil.nvlString(rs.getString(col),"");
            }
            rs.close();
            pstmt.close();
        }catch(SQLException ex){
            ex.printStackTrace();
        }finally{
            DatabaseConnection.cleanUp(conn, pstmt, null, null,null);
        }
        return result_col;
    }
    
    //针对传输段落路由中有跨局电路的情况，补充其对应的跨局传输电路
    //如果路由中已经包含这个传输电路，则不再拾取，避免递归

    private void getExchageSpecialCircuitRoute(int layer,String circuit_id, List routeList,boolean yuleBV,boolean exOptBV){
        // Appends to routeList the transmission circuit that carries this circuit. It is found
        // through media_id or, failing that, through a trs_circuit with the same circuit_no. The
        // added entry's children are built with the same live/history rule as in
        // generateRouteList, and errors are printed while routeList keeps what it holds.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String media_id="";
        String sql="";
        String this_install_state="";
        // Reads both media_id and the circuit's own state; with several rows, the last one wins.
        sql=new StringBuffer()
            .append("select media_id,opr_state_id from pub_log_circuit")
            .append(" where delete_state='0' and circuit_id=?")
            .toString();
        try{

            conn=DatabaseConnection.getConnection();
            pstmt=conn.prepareStatement(sql);
            pstmt.setString(1,circuit_id);
            rs=pstmt.executeQuery();
            while(rs.next()){
                media_id=TextUtil.nvlString(rs.getString("media_id"),"");
                this_install_state=TextUtil.nvlString(rs.getString("opr_state_id"),"");
            }
            rs.close();
            pstmt.close();
            //media_id可能为空，此时再尝试按照circuit_no查询对应的media
            if(media_id.length()!=24){
                sql=new StringBuffer()
                    .append("select gg.circuit_id")
                    .append(" from trs_circuit gg where gg.circuit_no in")
                    .append("(select rr.circuit_no from pub_log_circuit rr where rr.circuit_id=?)")
                    .toString();

                pstmt=conn.prepareStatement(sql);
                pstmt.setString(1,circuit_id);
                rs=pstmt.executeQuery();
                while(rs.next()){
                    media_id=TextUtil.nvlString(rs.getString("circuit_id"),"");
                }
                rs.close();
                pstmt.close();
            }
            //判断查找到的支持这个电路的传输电路，是否已包含在路由中
            for(int m=0;m<routeList.size();m++){
                if(((CommRouteVO)routeList.get(m)).getRes_id().equals(media_id)){
                        return;
                }
            }

            // If neither source gave a 24-character id, nothing is added.
            if(media_id.length()==24){
                CommRouteVO vo=new CommRouteVO();
                // The id is tried both as a transmission circuit, with its live trs_circuit_route
                // count as son_count, and as a logical circuit, with son_count fixed at 1. Neither
                // branch filters on delete_state, and the transmission branch names rooms with
                // sf_get_room_name instead of sf_get_room_chinaname.
                pstmt=conn.prepareStatement(new StringBuffer()
                                .append("select circuit_id,circuit_no,circuit_name,1007 res_type_id,'传输电路' res_type,")
                                .append("begin_room_id,end_room_id,sf_get_room_name(begin_room_id) begin_room,")
                                .append("sf_get_room_name(end_room_id) end_room,")
                                .append("(select count(1) from trs_circuit_route cir where cir.delete_state='0' and cir.circuit_id=c.circuit_id) son_count ")
                                .append("from trs_circuit c where circuit_id=?")
                                .append(" union ")
                                .append("select circuit_id,circuit_no,circuit_name,res_type_id,(select res_type from pub_res_type a where")
                                .append(" a.res_type_id=lc.res_type_id) res_type,sf_get_room_from_node(lc.a_node_id) begin_room_id,")
                                .append("sf_get_room_from_node(lc.z_node_id) end_room_id,sf_get_room_chinaname(sf_get_room_from_node")
                                .append("(lc.a_node_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(lc.z_node_id)) ")
                                .append("end_room,1 son_count from pub_log_circuit lc where lc.circuit_id=?")
                                .toString());
                pstmt.setString(1,media_id);
                pstmt.setString(2,media_id);
                rs=pstmt.executeQuery();
                while (rs.next()){
                    vo.setRes_id(TextUtil.nvlString(rs.getString("circuit_id"),""));
                    vo.setRes_no(TextUtil.nvlString(rs.getString("circuit_no"),""));
                    vo.setRes_name(TextUtil.nvlString(rs.getString("circuit_name"),""));
                    vo.setRes_type_id(TextUtil.nvlString(rs.getString("res_type_id"),""));
                    vo.setRes_type(TextUtil.nvlString(rs.getString("res_type"),""));
                    vo.setBegin_room_id(TextUtil.nvlString(rs.getString("begin_room_id"),""));
                    vo.setBegin_room(TextUtil.nvlString(rs.getString("begin_room"),""));
                    vo.setEnd_room_id(TextUtil.nvlString(rs.getString("end_room_id"),""));
                    vo.setEnd_room(TextUtil.nvlString(rs.getString("end_room"),""));
                    // The new entry's media_id is its own circuit id.
                    vo.setMedia_id(TextUtil.nvlString(rs.getString("circuit_id"),""));

                    // A son_count other than "0" triggers child building as in generateRouteList,
                    // with a new DAO chosen by type through reflection.
                    if (!rs.getString("son_count").equals("0")){
                        Class c=null;
                        CommRouteDAOImpl child=null;
                        Object[] conObj = new Object[0];
                        String son_route_id=rs.getString("circuit_id");
                        int s_res_type_id=Integer.parseInt(rs.getString("res_type_id"));
                        if (s_res_type_id == 1007) {
                            c = Class.forName("com.talletia.resmaster.logic.service.dao.impl.TransCirRouteDAOImpl");
                        }else{
                            c = Class.forName("com.talletia.resmaster.logic.service.dao.impl.LogicCirRouteDAOImpl");
                        }
                        child =(CommRouteDAOImpl) c.getDeclaredConstructors()[0].newInstance(conObj);
                        if(!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
                            vo.setChildRouteList(child.generateRouteList(layer,son_route_id,yuleBV,exOptBV));
                        }else{
                            List childList=null;
                            String routetarget_opr_state_id=vo.getOpr_state_id();
                            // Uses the same state rule as generateRouteList, with
                            // this_install_state as the parent side and the state held on vo as
                            // the child side. Transmission children read history only for an unset
                            // parent with a set child state (170021 or 170002), and exOptBV is
                            // forced to true.
                            if (s_res_type_id==1007){
                                if (layer==70){
                                    if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                    }else if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteListHis(layer,son_route_id,yuleBV,true);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                    }

                                }else{
                                    if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                    }else if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteListHis(layer,son_route_id,yuleBV,true);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,true);
                                    }
                                }
                            }else{
                                // For other children, a set child state reads history at layer 70;
                                // at other layers, only an unset parent with a set child state
                                // reads history.
                                if (layer==70){
                                    if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }

                                }else{
                                    if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }
                                }
                            }
                            vo.setChildRouteList(childList);
                        }
                    }
                    // Here the entry is added after its child list is built, and the same vo is
                    // added once per row of the union.
                    routeList.add(vo);
                }
                rs.close();
                pstmt.close();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            DatabaseConnection.cleanUp(conn, pstmt, null, null,rs);
        }
    }  
    
    
    /**
     * History counterpart of the supplement above. media_id and the circuit_no fallback use
     * pub_log_circuit_history, while the parent state still comes from live pub_log_circuit, and
     * the added entry's son count and children come from history tables. No comparison with
     * entries already in routeList is made before adding.
     */
    private void getExchageSpecialCircuitRouteHis(int layer,String circuit_id, List routeList,boolean yuleBV,boolean exOptBV){
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String media_id="";
        String sql="";
        String this_install_state="";
        sql=new StringBuffer()
            .append("select media_id from pub_log_circuit_history")
            .append(" where delete_state='0' and circuit_id=?")
            .toString();
        try{

            conn=DatabaseConnection.getConnection();
            pstmt=conn.prepareStatement(sql);
            pstmt.setString(1,circuit_id);
            rs=pstmt.executeQuery();
            while(rs.next()){
                media_id=TextUtil.nvlString(rs.getString("media_id"),"");
            }
            rs.close();
            pstmt.close();
            //从pub_log_circuit中获取本电路的状态
            pstmt=conn.prepareStatement(new StringBuffer()
            							.append("select opr_state_id from pub_log_circuit")
            							.append(" where delete_state='0' and circuit_id=?")
            							.toString());
            pstmt.setString(1,circuit_id);
            rs=pstmt.executeQuery();
            while(rs.next()){
                this_install_state=TextUtil.nvlString(rs.getString("opr_state_id"),"");
            }
            rs.close();
            pstmt.close();
            
            //media_id可能为空，此时再尝试按照circuit_no查询对应的media
            if(media_id.length()!=24){
                sql=new StringBuffer()
                    .append("select gg.circuit_id")
                    .append(" from trs_circuit gg where gg.circuit_no in")
                    .append("(select rr.circuit_no from pub_log_circuit_history rr where delete_state='0' and rr.circuit_id=?)")
                    .toString();

                pstmt=conn.prepareStatement(sql);
                pstmt.setString(1,circuit_id);
                rs=pstmt.executeQuery();
                while(rs.next()){
                    media_id=TextUtil.nvlString(rs.getString("circuit_id"),"");
                }
                rs.close();
                pstmt.close();
            }


            if(media_id.length()==24){
                CommRouteVO vo=new CommRouteVO();
                // son_count is counted in trs_circuit_route_his, and the logical branch reads
                // pub_log_circuit_history. Neither branch filters on delete_state.
                pstmt=conn.prepareStatement(new StringBuffer()
                                .append("select circuit_id,circuit_no,circuit_name,1007 res_type_id,'传输电路' res_type,")
                                .append("begin_room_id,end_room_id,sf_get_room_name(begin_room_id) begin_room,")
                                .append("sf_get_room_name(end_room_id) end_room,")
                                .append("(select count(1) from trs_circuit_route_his cir where cir.delete_state='0' and cir.circuit_id=c.circuit_id) son_count ")
                                .append("from trs_circuit c where circuit_id=?")
                                .append(" union ")
                                .append("select circuit_id,circuit_no,circuit_name,res_type_id,(select res_type from pub_res_type a where")
                                .append(" a.res_type_id=lc.res_type_id) res_type,sf_get_room_from_node(lc.a_node_id) begin_room_id,")
                                .append("sf_get_room_from_node(lc.z_node_id) end_room_id,sf_get_room_chinaname(sf_get_room_from_node")
                                .append("(lc.a_node_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(lc.z_node_id)) ")
                                .append("end_room,1 son_count from pub_log_circuit_history lc where lc.circuit_id=?")
                                .toString());
                pstmt.setString(1,media_id);
                pstmt.setString(2,media_id);
                rs=pstmt.executeQuery();
                while (rs.next()){
                    vo.setRes_id(TextUtil.nvlString(rs.getString("circuit_id"),""));
                    vo.setRes_no(TextUtil.nvlString(rs.getString("circuit_no"),""));
                    vo.setRes_name(TextUtil.nvlString(rs.getString("circuit_name"),""));
                    vo.setRes_type_id(TextUtil.nvlString(rs.getString("res_type_id"),""));
                    vo.setRes_type(TextUtil.nvlString(rs.getString("res_type"),""));
                    vo.setBegin_room_id(TextUtil.nvlString(rs.getString("begin_room_id"),""));
                    vo.setBegin_room(TextUtil.nvlString(rs.getString("begin_room"),""));
                    vo.setEnd_room_id(TextUtil.nvlString(rs.getString("end_room_id"),""));
                    vo.setEnd_room(TextUtil.nvlString(rs.getString("end_room"),""));

                    if (!rs.getString("son_count").equals("0")){
                        Class c=null;
                        CommRouteDAOImpl child=null;
                        Object[] conObj = new Object[0];
                        String son_route_id=rs.getString("circuit_id");
                        int s_res_type_id=Integer.parseInt(rs.getString("res_type_id"));
                        if (s_res_type_id == 1007) {
                            c = Class.forName("com.talletia.resmaster.logic.service.dao.impl.TransCirRouteDAOImpl");
                        }else{
                            c = Class.forName("com.talletia.resmaster.logic.service.dao.impl.LogicCirRouteDAOImpl");
                        }
                        child =(CommRouteDAOImpl) c.getDeclaredConstructors()[0].newInstance(conObj);
                        // With the ProjectConfig flag off, children are always read from the
                        // history tables.
                        if(!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
                            vo.setChildRouteList(child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV));
                        }else{
                            List childList=null;
                            // The child state is looked up in live pub_log_circuit for the added
                            // entry's id, and is "" when there is no active row.
                            String routetarget_opr_state_id=queryOprStateId("select opr_state_id from pub_log_circuit where delete_state='0' and circuit_id=?", vo.getRes_id());
                            // Transmission children follow the history-mode rule of
                            // generateRouteListHis. Only a set parent state (170021 or 170002)
                            // leads to a call, and a set child state then reads history while an
                            // unset one reads the live tables. With an unset parent, the child
                            // list stays null.
                            if (s_res_type_id==1007){
                                if (layer==70){
                                    if((this_install_state.equals("170021")||this_install_state.equals("170002")||routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))
                                        && (this_install_state.equals("170021")||this_install_state.equals("170002")||(!routetarget_opr_state_id.equals("170021") && !routetarget_opr_state_id.equals("170002")))){
	                                   if((this_install_state.equals("170021") || this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021") || routetarget_opr_state_id.equals("170002")) ){
	                                       childList = child.generateRouteListHis(layer, son_route_id, yuleBV, true);
	                                   }
	                                   else if((this_install_state.equals("170021") || this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021") && !routetarget_opr_state_id.equals("170002"))){
	                                       childList = child.generateRouteList(layer, son_route_id, yuleBV, true);
	                                   }
                                    }
                                }else{
                                	if((this_install_state.equals("170021")||this_install_state.equals("170002")||routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))
                                        && (this_install_state.equals("170021")||this_install_state.equals("170002")||(!routetarget_opr_state_id.equals("170021") && !routetarget_opr_state_id.equals("170002")))){
			                            if((this_install_state.equals("170021") || this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021") || routetarget_opr_state_id.equals("170002")) ){
			                                childList = child.generateRouteListHis(layer, son_route_id, yuleBV, true);
			                            }
			                            else if((this_install_state.equals("170021") || this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021") && !routetarget_opr_state_id.equals("170002"))){
			                                childList = child.generateRouteList(layer, son_route_id, yuleBV, true);
			                            }
                                	}
                                }
                            }else{
                                // Other children use the same state rule as in generateRouteList
                                // and pass exOptBV through.
                                if (layer==70){
                                    if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }

                                }else{
                                    if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((!this_install_state.equals("170021")&&!this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteListHis(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (routetarget_opr_state_id.equals("170021")||routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }else if ((this_install_state.equals("170021")||this_install_state.equals("170002")) && (!routetarget_opr_state_id.equals("170021")&&!routetarget_opr_state_id.equals("170002"))){
                                        childList=child.generateRouteList(layer,son_route_id,yuleBV,exOptBV);
                                    }
                                }
                            }
                            vo.setChildRouteList(childList);
                        }
                    }
                    // The entry is added after its children are built, once per row of the union.
                    routeList.add(vo);
                }
                rs.close();
                pstmt.close();
            }
        }catch(Exception ex){
            // Failures are printed and swallowed, and routeList keeps any entry already appended.
            ex.printStackTrace();
        }finally{
            DatabaseConnection.cleanUp(conn, pstmt, null, null,rs);
        }
    }
    
   
}
