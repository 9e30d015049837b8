package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class UserCircuitDesign extends AbstractDAOImpl {
    private Connection conn = null;

    public String CircuitSubNoGen(String circuitNo, int resTypeId, int specialityId) {
        String subNo = circuitNo;
        int count = 0;
        String resTypeStr = Integer.toString(resTypeId);
        String specialityStr = Integer.toString(specialityId);
        String sql = new StringBuffer().append("SELECT count(*) as cir_num FROM pub_log_circuit plc WHERE plc.circuit_no = ? ").append("AND plc.res_type_id = to_number(nvl('").append(resTypeStr).append("', 0)) ").append("AND plc.speciality_id = to_number(nvl('").append(specialityStr).append("', 0))").toString();
        switch (resTypeId) {
        case 1007:
            sql = new StringBuffer().append("SELECT count(*) as cir_num FROM trs_circuit tc WHERE tc.circuit_no = ? ").toString();
            break;
        }
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;
        try {
            if (conn == null)
                conn = getConnection();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = conn.prepareStatement(sql);
            preparedstatement.setString(1, circuitNo);
            resultset = preparedstatement.executeQuery();
            for (; resultset.next();)
                count = Integer.parseInt(resultset.getString("cir_num"));

            // an existing circuit number gets a numbered suffix
            if (count >= 1)
                subNo = new StringBuffer().append(subNo).append("-").append(Integer.toString(count + 1)).toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cleanUp(conn, null, preparedstatement, resultset);
            conn = null;
        }
        return subNo;
    }
    
    public UserCircuitRouteVO[] qryVpnCircuitRoute(long id, String oprId,String userrole, boolean history) {
        String tableName = "";
        if (history)
            tableName = " pub_opr_route_history ";
        else
            tableName = " pub_opr_route ";
        ArrayList arraylist = new ArrayList();
        arraylist.clear();
        PreparedStatement preparedstatement = null;
        Object obj = null;
        ResultSet resultset = null;
        try {
            if (conn == null)
                conn = getConnection();
            String sql = new StringBuffer().append("select a.route_id,a.opr_id,a.serial_no,a.res_type_id,a.res_id,a.route_no,a.route_name,b.port_no as z_port_no, a.reverse, b.port_id as z_port_id from ").append(tableName).append(" a,rme_port b where a.opr_id = ?").append(" and a.delete_state = '0'  and a.res_id = b.z_port_id(+) order by a.serial_no").toString();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = conn.prepareStatement(sql);
            preparedstatement.setString(1, oprId);
            resultset = preparedstatement.executeQuery();
            System.out.println(new StringBuffer().append("asdfasdfasdfasdfasdf").append(sql).toString());
            int i;
            for (i = 1; resultset.next(); i++) {
                arraylist.add(new UserCircuitRouteVO());
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRoute_id(resultset.getString("route_id"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setOpr_id(resultset.getString("opr_id"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setSerial_no(resultset.getString("serial_no"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRes_type_id(resultset.getString("res_type_id"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRes_id(resultset.getString("res_id"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRoute_no(resultset.getString("route_no"));
                boolean reverse = false;
                if (nvl_String(resultset.getString("reverse"), "false").compareToIgnoreCase("true") == 0)
                    reverse = true;
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setReverse(nvl_String(resultset.getString("reverse"), "false"));
                
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRoute_name(getRouteNameByResTypeID(resultset.getInt("res_type_id"), resultset.getString("res_id"), resultset.getString("route_id"), reverse));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setZ_port_no(resultset.getString("z_port_no"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setZ_port_id(resultset.getString("z_port_id"));
            }
            return (UserCircuitRouteVO[])arraylist.toArray(new UserCircuitRouteVO[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cleanUp(conn, null, preparedstatement, resultset);
            conn = null;
        }
        return null;
    }

    public String getCircuitHistoryVlan(String circuitId){
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;
        String vlanId = "";
        String unused = "";
        try {
            String sql = new StringBuffer().append("select a.circuit_id,a.vlan_id from pub_log_circuit_history a where  a.circuit_id = ?").append("union select b.buz_id,b.vlan_id from dat_vlan_history b where b.buz_id=?").toString();
            if (conn == null)
                conn = getConnection();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = conn.prepareStatement(sql);
            preparedstatement.setString(1, circuitId);
            preparedstatement.setString(2, circuitId);
            
            for(resultset = preparedstatement.executeQuery(); resultset.next();)
                vlanId = nvl_String(resultset.getString("vlan_id"), "无");
            return vlanId;
        } catch (Exception exception) {
        	exception.printStackTrace();
        } finally {
        	cleanUp(conn, null, preparedstatement, resultset);
            conn = null;
        }
		return null;
            
    }
    public String getOneDataBySQL(String sql) {
        PreparedStatement preparedstatement = null;
        Object obj = null;
        ResultSet resultset = null;
        String value = null;
        Connection connection = null;
        try {
            connection = getConnection();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = connection.prepareStatement(sql);
            resultset = preparedstatement.executeQuery();
            if (resultset.next())
                value = resultset.getString(1);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cleanUp(connection, null, preparedstatement, resultset);
            connection = null;
        }
        return value;
    }
    public UserCircuitVO[] qryCircuit(String sql){
        ArrayList
            arraylist = new ArrayList();
        arraylist.clear();
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;
        try {
            if (conn == null)
                conn = getConnection();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = conn.prepareStatement(sql);
            resultset = preparedstatement.executeQuery();
            int i;
            for (i = 1; resultset.next(); i++) {
                arraylist.add(new UserCircuitVO());
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCircuit_id(resultset.getString("circuit_id"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCircuit_no(resultset.getString("circuit_no"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setRes_type_id(resultset.getString("res_type_id"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setRes_type(resultset.getString("res_type"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setZ_node_name(resultset.getString("z_node_name"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setA_node_name(resultset.getString("a_node_name"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCust_name(resultset.getString("cust_name"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setOperate_ip(resultset.getString("operate_ip"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setLan_ip(resultset.getString("lan_ip"));        
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setA_ip(resultset.getString("a_ip"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setZ_ip(resultset.getString("z_ip"));
            }
            return (UserCircuitVO[])arraylist.toArray(new UserCircuitVO[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cleanUp(conn, null, preparedstatement, resultset);
            conn = null;
        }
        return null;
    }   
    public UserCircuitVO[] qryCircuit(String device_id,String type_id,String speciality_id){
    	ArrayList
        arraylist = new ArrayList();
	    arraylist.clear();
	    PreparedStatement preparedstatement = null;
	    ResultSet resultset = null;
	    String specialityCond = "";
	    if (type_id.compareToIgnoreCase("156") == 0)
	    	specialityCond = new StringBuffer().append(" and speciality_id = ").append(speciality_id).toString();
	    else
	    	specialityCond = "";
	    try {
	        String sql = new StringBuffer().append("select * from (")
	        .append("select a.speciality_id,a.circuit_id,a.res_type_id,decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')")
	        .append(" as res_type, a.z_node_id,c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no,b.opr_id,e.cust_name")
	        .append(" from pub_log_circuit a,  pub_opr_route   b,rme_port a1, rme_card  b1,rme_slot c1,")
	        .append(" rme_slot_card   d1,rme_eqp f1,  rme_res_union   g1,  pub_log_node c, pub_log_node d,pub_cust e where a.circuit_id = b.opr_id")
	        .append(" and a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and  f1.eqp_id = g1.a_res_id")
	        .append(" and a1.port_id = b.res_id and a.z_node_id = c.node_id(+) and a.a_node_id = d.node_id(+) and a.res_type_id = 2559 and ")
	        .append(" f1.eqp_id = ?").append(" and a.delete_state = '0' ")  	        
	        .append(" and a.circuit_user = e.cust_id(+) ")
	        .append(" and nvl(a.if_backup,'0')!='1' ")
	        
	        .append("  union ").append(" select a.speciality_id, a.circuit_id, a.res_type_id")
	        .append(",decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')")
	        .append("as res_type,").append(" a.z_node_id, c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no, b.opr_id,e.cust_name from pub_log_circuit a,")
	        .append(" pub_opr_route b, pub_log_node c , pub_log_node d,pub_cust e where a.circuit_id = b.opr_id and a.delete_state = '0' and ")
	        .append(" a.z_node_id = c.node_id( +) and a.a_node_id = d.node_id( +) and a.res_type_id = 2559 and a.circuit_user = e.cust_id(+) and  b.res_id in ")
	        .append(" (select a.circuit_id  from pub_log_circuit a, pub_opr_route b,rme_port a1, rme_card b1, ")
	        .append(" rme_slot c1,rme_slot_card d1,rme_eqp f1,rme_res_union g1, pub_log_node c  where a.circuit_id = b.opr_id and ")
	        .append(" a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ")
	        .append(" f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.z_node_id = c.node_id( +) and a.res_type_id = 156 and ")
	        .append(" f1.eqp_id = ?").append(" and a.delete_state ='0'").append(" union ")
	        .append(" select a.circuit_id from pub_log_circuit a, pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1,").append(" rme_slot_card d1,rme_eqp f1,rme_res_union g1, pub_log_node c where a.circuit_id = b.opr_id and ")
	        .append(" a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ")
	        .append(" f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and  a.z_node_id = c.node_id( +) and a.res_type_id = 19 and ")
	        .append(" f1.eqp_id = ?").append(" and a.delete_state ='0' ").append(" union ")
	        .append(" select a.circuit_id from pub_log_circuit a, pub_opr_route b, pub_log_node c ")
	        .append(" where a.circuit_id = b.opr_id and a.delete_state = '0' and a.z_node_id = c.node_id( +) and a.res_type_id = 19 and ")
	        .append(" ").append(" b.res_id in ").append(" ").append(" (select a.circuit_id from pub_log_circuit a, pub_opr_route b, rme_port a1,rme_card b1, rme_slot c1,")
	        .append(" ").append(" rme_slot_card d1,rme_eqp f1,rme_res_union g1, pub_log_node c where a.circuit_id = b.opr_id and a1.card_id = b1.card_id ").append(" ").append(" and ").append(" ")
	        .append(" b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id and ")
	        .append(" ").append(" a1.port_id = b.res_id and a.z_node_id = c.node_id( +) and a.res_type_id = 156").append("and a.delete_state = '0' and ")
	        .append(" ").append(" f1.eqp_id = ?))").append(" ")
	        .append(" and nvl(a.if_backup,'0')!='1' ").append(" union ")
	        .append(" select a.speciality_id,a.circuit_id,a.res_type_id,decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')as res_type,")
	        .append(" a.z_node_id,c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no, b.opr_id,e.cust_name from pub_log_circuit a, ").append(" pub_opr_route b, rme_port a1, rme_card b1,rme_slot c1,rme_slot_card d1, rme_eqp f1,")
	        .append(" rme_res_union g1,pub_log_node c,pub_log_node d,pub_cust e where a.circuit_id = b.opr_id and a1.card_id = b1.card_id and b1.card_id = d1.card_id  and ")
	        .append(" d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id  and f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and ").append(" ")
	        .append(" a.z_node_id = c.node_id( +) and a.circuit_user = e.cust_id(+) and a.a_node_id = d.node_id( +) and a.res_type_id = 156 and f1.eqp_id = ?")
	        .append(" and a.delete_state = '0' and nvl(a.if_backup,'0')!='1' ")
	        .append("  union ").append(" select a.speciality_id,a.circuit_id, a.res_type_id,decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')as res_type,")
	        .append(" a.z_node_id, c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no,b.opr_id,e.cust_name from pub_log_circuit a, pub_opr_route b, rme_port a1,")
	        .append(" rme_card b1,rme_slot c1,rme_slot_card d1, rme_eqp f1, rme_res_union g1, pub_log_node c, pub_log_node d,pub_cust e where a.circuit_id = b.opr_id and ")
	        .append(" a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ").append(" ")
	        .append(" f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.z_node_id = c.node_id(+) and a.a_node_id = d.node_id(+) and a.res_type_id =19 and ").append(" ")
	        .append(" f1.eqp_id = ?").append(" and a.delete_state = '0' and a.circuit_user = e.cust_id(+) ").append(" union ")
	        .append(" select a.speciality_id,a.circuit_id, a.res_type_id,decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')as res_type,")
	        .append(" a.z_node_id,c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no,b.opr_id,e.cust_name from pub_log_circuit a, pub_opr_route b,")
	        .append(" pub_log_node c,pub_log_node d,pub_cust e where a.circuit_id = b.opr_id and a.delete_state = '0'and a.circuit_user = e.cust_id(+) and ")
	        .append(" a.z_node_id = c.node_id(+) and a.a_node_id = d.node_id(+) and a.res_type_id = 19 and b.res_id in (select a.circuit_id from pub_log_circuit a, ")
	        .append(" pub_opr_route b, rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1,rme_eqp f1,rme_res_union g1, ")
	        .append(" pub_log_node c  where a.circuit_id = b.opr_id and a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and ").append(" ")
	        .append(" c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.z_node_id = c.node_id( +) and ")
	        .append(" a.res_type_id = 156 and a.delete_state ='0' and f1.eqp_id = ?) and nvl(a.if_backup,'0')!='1' ")
	        .append(") where res_type_id = ?").toString();      
	        System.out.println(sql);
	        if (conn == null)
	            conn = getConnection();
	        cleanUp(null, null, preparedstatement, resultset);
	        preparedstatement = conn.prepareStatement(sql);
	        // the device id fills the first seven placeholders, the type id the last one
	        for (int p = 1; p <= 7; p++)
	            preparedstatement.setString(p, device_id);
	        preparedstatement.setString(8, type_id);
	        resultset = preparedstatement.executeQuery();
	        int i;
	        for (i = 1; resultset.next(); i++) {
	            arraylist.add(new UserCircuitVO());
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCircuit_id(resultset.getString("circuit_id"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCircuit_no(resultset.getString("circuit_no"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setRes_type_id(resultset.getString("res_type_id"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setRes_type(resultset.getString("res_type"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setZ_node_name(resultset.getString("z_node_name"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setA_node_name(resultset.getString("a_node_name"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCust_name(resultset.getString("cust_name"));
	        }
	
	        return (UserCircuitVO[])arraylist.toArray(new UserCircuitVO[0]);
	    } catch (Exception exception) {
	        exception.printStackTrace();
	    } finally {
	        cleanUp(conn, null, preparedstatement, resultset);
	        conn = null;
	    }
	    return null;    	
    }
}
