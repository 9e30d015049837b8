package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the XML description of one circuit for dispatch display. The columns shown, their labels
 * and their order come from pub_dispatch_display_conf joined with pub_object_property.
 */
public class UserCircuitDesign extends AbstractDAOImpl {

	private Connection conn = null;
	/**
	 * Only "1" turns on the alternate labels, extra columns and VLAN element below. Nothing in
	 * getCircuitInfoNode assigns it.
	 */
	private String isHB="0";
	/**
	 * Overwritten on every getCircuitInfoNode call. It can end up true even when the isHis
	 * argument is false (see the isOnlyCircuit check).
	 */
	public boolean isHis = false;

	/**
	 * Returns an element named "origin" when isHis is set, else "current". It holds one "circuit"
	 * child, with an "objectdata" child per configured field (only when canExpand), a route
	 * element, and optional IP and VLAN elements. An SQLException returns the part built so far;
	 * node is null only if a failure happens before it is created.
	 */
	public Element getCircuitInfoNode( Document doc, int res_type, String circuit_id, boolean isHis, 
			boolean withSubResource, String user_level, boolean canExpand,boolean isOnlyCircuit )
	{
		Element node = null;
		try{
			String sql_circuit = null;
			String resTypeDes="";
			PreparedStatement pstmt = null;
			ResultSet rs=null;

			PreparedStatement pstmtSplicing = null;
			ResultSet rsSplicing=null;
			
			// A res_type matched by none of these branches leaves the restype label empty.
			if(res_type == 19){
				resTypeDes="逻辑中继电路";
			}
			else if(res_type == 156){
				if(isHB.equals("1")){
					resTypeDes = "数据电路";
				}else{
					resTypeDes = "内部中继电路";
				}
			}
			else if(res_type == 2559){
				resTypeDes="接入电路";
			}
			else if(res_type == 2804){
				resTypeDes="语音电路";
			}else if(res_type == 2469){
				resTypeDes="VPN";
			}else if(res_type == 1702){
				resTypeDes="LAN专线上网电路";
			}else if(res_type == 2419){
				resTypeDes="DDN用户电路";
			}
			// Must stay after the chain above, because it replaces the labels for 2559 and 156
			// when isHB is "1".
			if(this.isHB.equals("1")){
				if(res_type == 2559){
					resTypeDes="数据用户电路";
				}else if(res_type == 156){
					resTypeDes="数据中继电路";
				}
			}
			String nodeName = "current";
			if (isHis){
				nodeName = "origin";
				this.isHis=true;
			}else
			{
				nodeName = "current";
				this.isHis=false;
			}

			// Only the field changes here. Table and label choices below read the isHis parameter,
			// so they still follow the caller's flag.
			if (isOnlyCircuit==false && res_type != 1007) {
				this.isHis=true;
			}
			
			ArrayList fieldnames=new ArrayList();
			ArrayList fieldabels=new ArrayList();
			HashMap map=new HashMap();
			node=doc.createElement( nodeName );
			Element circuitNode = doc.createElement( "circuit" );
			circuitNode.setAttribute( "buizinfo", "" );
			circuitNode.setAttribute( "exception", "" );	
			circuitNode.setAttribute( "is_main_circuit", "false" );
			circuitNode.setAttribute( "isshow", "true" );
			circuitNode.setAttribute( "output_format", "" );
			// Placeholder attributes. resobjectno is filled from CIRCUIT_NO once the circuit row
			// is read.
			circuitNode.setAttribute( "resobjectid", nvl_String(circuit_id,"") );
			circuitNode.setAttribute( "resobjectno", "" );	
			circuitNode.setAttribute( "restype", nvl_String(resTypeDes,"") );
			circuitNode.setAttribute( "restypeid", nvl_String(Integer.toString(res_type),"") );
			circuitNode.setAttribute( "route_serial_no", "0" );
			circuitNode.setAttribute( "sequence", nvl_String(user_level,"") );
			node.appendChild( circuitNode );

			// The order by sets the order of the objectdata children. Every configured
			// res_field_name must be a column label of the circuit query chosen below for this
			// res_type. Otherwise getString throws, and the SQLException handler returns a partial
			// node.
			String sqlGetCols  = new StringBuffer().
			append("select aa.res_field_name,bb.field_description from pub_dispatch_display_conf aa,pub_object_property bb ")  
            .append("where aa.res_type_id=").append(Integer.toString(res_type)).append(" and aa.isshow='1'  and ")
            .append("aa.res_type_id = bb.res_type_id and trim(aa.res_field_name) = bb.field_update_name ")
            .append("order by bb.query_order,bb.property_id").toString();
			 
		 
		
		 try
			{
			 // The connection is kept on the instance and reused by later queries and calls.
			 if( conn == null ) conn = getConnection(); 
			 cleanUp( null, null, pstmt, rs );	
			 pstmt=conn.prepareStatement(sqlGetCols);
			 rs=pstmt.executeQuery(sqlGetCols);
			 int i=0;
			 
			 while(rs.next())
		     {
				// Trimmed because the join compares trim(res_field_name). The name is later used
				// as a result-set column label and map key.
				String resfieldname = rs.getString("res_field_name").trim();
				System.out.println(resfieldname);
				String resdescription = rs.getString("field_description").trim();
				System.out.println(resdescription);
				// fieldnames and fieldabels must stay index-aligned. The display loop reads labels
				// by the same position m.
				fieldnames.add(i, resfieldname);
				fieldabels.add(i++, resdescription);
			 } 
			 	String TelName="";
		        String HisFlag="";
		        // The parameter picks the current or history table. HisFlag is passed as the third
		        // argument of SF_GET_VLAN.
		        if (isHis) 
		        {
					TelName="pub_log_circuit_history";
					HisFlag="1";
		        }else
		        {
					TelName="pub_log_circuit";
					HisFlag="0";
		        }
		        
		         sql_circuit ="";
		        if(res_type == 2804)
		        {
		        	sql_circuit=
				" select CIRCUIT_ID,CIRCUIT_NO,CIRCUIT_NAME, CIRCUIT_USER,(select b.cust_name from pub_cust b where a.circuit_user = b.cust_id(+)) as CIRCUIT_USER_DESC,"+
			     " PRODUCT_NO, ROUTE_CODE, Z_ROUTE_CODE,A_PORT_DESC,Z_PORT_DESC,A_TERM_DESC,Z_TERM_DESC, "+
			     " SF_GET_VLAN(A.CIRCUIT_ID,0,"+
			     HisFlag+") VLAN_ID,"+
			     "SF_GET_VLAN(A.CIRCUIT_ID,1,"+
				 HisFlag+") VLAN_ID_DESC,"+
			     " DIS_NO, CIRCUIT_LEVEL,(select b.desc_china from pub_restriction b where a.circuit_level = b.serial_no(+)) as CIRCUIT_LEVEL_DESC,"+
			     " OPERATION_TYPE,(select b.desc_china from pub_restriction b where a.operation_type = b.serial_no(+)) as OPERATION_TYPE_DESC,"+
			     " ALIAS, CIRCUIT_RATE,(select d.desc_china from pub_restriction d where a.CIRCUIT_RATE = d.serial_no(+)) as CIRCUIT_RATE_DESC,"+
			     " INTERFACE_STYLE,(select d.desc_china from pub_restriction d where a.INTERFACE_STYLE = d.serial_no(+)) as INTERFACE_STYLE_DESC,"+
			     " MNT_STATE_ID,(select d.desc_china from pub_restriction d where a.MNT_STATE_ID = d.serial_no(+)) as MNT_STATE_ID_DESC,"+
			     " MEDIA_ID,BILLINGRELAYNO,OPERA_ROUTE, "+
			     " (select rpa.port_no from rme_port rpa where a.A_PORT_ID = rpa.port_id(+)) as A_PORT_ID,"+
			     " (select rpb.port_no from rme_port rpb where a.Z_PORT_ID = rpb.port_id(+)) as Z_PORT_ID,"+
			     " SPECIALITY_ID,(select d.SPECIALITY from pub_speciality d where a.SPECIALITY_ID = d.SPECIALITY_ID(+)) as SPECIALITY_ID_DESC,"+
			     " A_NODE_ID,(select d.node_name from pub_log_node d where a.A_NODE_ID = d.node_id(+)) as A_NODE_ID_DESC,"+
			     " Z_NODE_ID,(select d.node_name from pub_log_node d where a.Z_NODE_ID = d.node_id(+)) as Z_NODE_ID_DESC,"+
			     " PURPOSE, OPR_STATE_ID,(select d.desc_china from pub_restriction d where a.OPR_STATE_ID = d.serial_no(+)) as OPR_STATE_ID_DESC,"+
			     " OPR_CIRCUIT_NO, FORMAL_CIRCUIT_NO, THIRD_CIRCUIT_NO,"+
			     " CUST_ACCESS_ADDRESS, CUST_ACCESS_TYPE, Z_CUST_ACCESS_ADDRESS,Z_CUST_ACCESS_TYPE, RECEIVE_DISPATCH_TIME, REQUEST_OPEN_TIME, CREATE_TIME,"+
			     " USE_TIME, STOP_USE_TIME, OPERA_ROUTE, NOTES";
			       // Extra columns for the isHB variant. a_term_id and z_term_id are replaced by
			       // the term_no from either term table.
			       if(this.isHB.equals("1")){
			    	   sql_circuit =sql_circuit+",z_info,CIRCUIT_SLA,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=a_term_id union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=a_term_id) a_term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=z_term_id union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=z_term_id) z_term_id ";
			       }
			     sql_circuit =sql_circuit+" from "+ TelName +" a where circuit_id = ?";
		        }
                else if(res_type == 2419){
                	// Always reads pub_log_circuit whatever isHis says. It returns '' for each
                	// _DESC column so the later getString calls for those labels still find a
                	// column.
                	sql_circuit =" select c.circuit_id,c.circuit_no,c.circuit_name,"
                    +" sf_get_desc_china(c.circuit_type) circuit_type,"
                    +" sf_get_desc_china(c.opr_state_id) opr_state_ID,"
                    +" sf_get_desc_china(c.circuit_rate) circuit_rate,"
                    +" SF_GET_room_from_node(c.a_node_id) A_NODE_ID,"
                    +" SF_GET_room_from_node(c.z_node_id) Z_NODE_ID,"
                    +" (select a.port_no from rme_port a where a.port_id=c.a_port_id and a.delete_state='0') A_PORT_ID,"
                    +" (select a.port_no from rme_port a where a.port_id=c.z_port_id and a.delete_state='0')  Z_PORT_ID,"
                    +" '' CIRCUIT_USER_DESC,"
                    +" '' VLAN_ID_DESC,"
                    +" '' CIRCUIT_LEVEL_DESC,"
                    +" '' OPERATION_TYPE_DESC,"
                    +" '' CIRCUIT_RATE_DESC,"
                    +" '' INTERFACE_STYLE_DESC,"
                    +" '' MNT_STATE_ID_DESC,"
                    +" '' MNT_STATE_ID_DESC,"
                    +" '' SPECIALITY_ID_DESC,"
                    +" '' A_NODE_ID_DESC,"
                    +" '' Z_NODE_ID_DESC,"
                    +" '' OPR_STATE_ID_DESC,"
                    +" '' SPECIALITY_ID_DESC,"
                    +" '' A_PORT_ID,"
                    +" '' Z_PORT_ID"
                    +" from pub_log_circuit c  where c.delete_state='0' and c.circuit_id=?";
                }
		        else{
		        	 sql_circuit=
				" select CIRCUIT_ID,CIRCUIT_NO,CIRCUIT_NAME, CIRCUIT_USER,(select b.cust_name from pub_cust b where a.circuit_user = b.cust_id(+)) as CIRCUIT_USER_DESC,"+
			    " PRODUCT_NO, ROUTE_CODE, Z_ROUTE_CODE,A_PORT_DESC,Z_PORT_DESC,A_TERM_DESC,Z_TERM_DESC, "+
			    " SF_GET_VLAN(A.CIRCUIT_ID,0,"+HisFlag+") VLAN_ID,"+
			    "SF_GET_VLAN(A.CIRCUIT_ID,1,"+HisFlag+") VLAN_ID_DESC,"+
			    " DIS_NO, CIRCUIT_LEVEL,(select b.desc_china from pub_restriction b where a.circuit_level = b.serial_no(+)) as CIRCUIT_LEVEL_DESC,"+
			    " OPERATION_TYPE,(select b.desc_china from pub_restriction b where a.operation_type = b.serial_no(+)) as OPERATION_TYPE_DESC,"+
			    " ALIAS, CIRCUIT_RATE,(select d.desc_china from pub_restriction d where a.CIRCUIT_RATE = d.serial_no(+)) as CIRCUIT_RATE_DESC,"+
			    " INTERFACE_STYLE,(select d.desc_china from pub_restriction d where a.INTERFACE_STYLE = d.serial_no(+)) as INTERFACE_STYLE_DESC,"+
			    " MNT_STATE_ID,(select d.desc_china from pub_restriction d where a.MNT_STATE_ID = d.serial_no(+)) as MNT_STATE_ID_DESC,"+
			    " MEDIA_ID,A_NODE_ID,Z_NODE_ID, "+
			    " SPECIALITY_ID,(select d.SPECIALITY from pub_speciality d where a.SPECIALITY_ID = d.SPECIALITY_ID(+)) as SPECIALITY_ID_DESC," +
			    		" (select d.node_name from pub_log_node d where a.A_NODE_ID = d.node_id(+)) as A_NODE_ID_DESC," +
			    		" (select d.node_name from pub_log_node d where a.Z_NODE_ID = d.node_id(+)) as Z_NODE_ID_DESC," +
			    " PURPOSE, OPR_STATE_ID,(select d.desc_china from pub_restriction d where a.OPR_STATE_ID = d.serial_no(+)) as OPR_STATE_ID_DESC,"+
			    " OPR_CIRCUIT_NO, FORMAL_CIRCUIT_NO, THIRD_CIRCUIT_NO,"+
			    " CUST_ACCESS_ADDRESS, CUST_ACCESS_TYPE, Z_CUST_ACCESS_ADDRESS,Z_CUST_ACCESS_TYPE, RECEIVE_DISPATCH_TIME, REQUEST_OPEN_TIME, CREATE_TIME,"+
			    " USE_TIME, STOP_USE_TIME, OPERA_ROUTE, NOTES";
			     // A_PORT_ID and Z_PORT_ID keep the same labels in both branches: port_no lookups
			     // for isHB, raw ids otherwise.
			     if(this.isHB.equals("1"))
			     {
			    	 if(res_type==2559 || res_type==156){
			    		 sql_circuit =sql_circuit+",operate_ip,lan_ip,a_ip,z_ip";
			    	 }
			    	 sql_circuit =sql_circuit+",z_info,CIRCUIT_SLA,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=a_term_id union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=a_term_id) a_term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=z_term_id union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=z_term_id) z_term_id,"+
			    	 					" (select rpa.port_no from rme_port rpa where a.A_PORT_ID = rpa.port_id(+)) as A_PORT_ID," +
				 					" (select rpb.port_no from rme_port rpb where a.Z_PORT_ID = rpb.port_id(+)) as Z_PORT_ID ";
			     }else{
			    	 sql_circuit =sql_circuit+",A_PORT_ID,Z_PORT_ID ";
			     }
			    sql_circuit =sql_circuit+" from "+ TelName +" a where circuit_id = ?";
		        }
		        if( conn == null ) conn = getConnection(); 
				cleanUp( null, null, pstmtSplicing, null );	
				pstmtSplicing = conn.prepareStatement(sql_circuit);
				// circuit_id is bound, not concatenated, unlike res_type in the column query.
				pstmtSplicing.setString(1, circuit_id);
				rsSplicing= pstmtSplicing.executeQuery();
				Element elem;

				Iterator itf;
				// Zero rows leave the circuit with no field children. Several rows append a full
				// set of children per row, and the map is not cleared between rows.
				while(rsSplicing.next()){
					 circuitNode.setAttribute("resobjectno",nvl_String(rsSplicing.getString("CIRCUIT_NO"),""));
					 // Without canExpand only resobjectno is taken from the row.
					 if(canExpand)
					 {
						 for(itf=fieldnames.iterator();itf.hasNext();)
						 {
							 String apff=((String)itf.next());
							 System.out.println(apff);
				             map.put(apff, nvl_String(rsSplicing.getString(apff),""));
						 }
				       
				       // Stored without nvl_String, so a null here reaches the display loop, which
				       // applies nvl_String when reading.
				       map.put("CIRCUIT_USER_DESC", rsSplicing.getString("CIRCUIT_USER_DESC"));
				       // For other types VLAN_ID_DESC is not in the map, so a configured VLAN_ID
				       // shows its raw value.
				       if (res_type == 2559 ){
				        map.put("VLAN_ID_DESC",nvl_String(rsSplicing.getString("VLAN_ID_DESC"),""));
				       }
				        map.put("CIRCUIT_LEVEL_DESC", nvl_String(rsSplicing.getString("CIRCUIT_LEVEL_DESC"),""));
				        map.put("OPERATION_TYPE_DESC", nvl_String(rsSplicing.getString("OPERATION_TYPE_DESC"),""));
				        map.put("CIRCUIT_RATE_DESC", nvl_String(rsSplicing.getString("CIRCUIT_RATE_DESC"),""));
				        map.put("INTERFACE_STYLE_DESC", nvl_String(rsSplicing.getString("INTERFACE_STYLE_DESC"),""));
				        map.put("MNT_STATE_ID_DESC", nvl_String(rsSplicing.getString("MNT_STATE_ID_DESC"),""));
                        map.put("SPECIALITY_ID_DESC", nvl_String(rsSplicing.getString("SPECIALITY_ID_DESC"),""));
                        map.put("A_NODE_ID_DESC", nvl_String(rsSplicing.getString("A_NODE_ID_DESC"),""));
                        map.put("Z_NODE_ID_DESC", nvl_String(rsSplicing.getString("Z_NODE_ID_DESC"),""));
                        map.put("OPR_STATE_ID_DESC", nvl_String(rsSplicing.getString("OPR_STATE_ID_DESC"),""));
                        map.put("SPECIALITY_ID_DESC", nvl_String(rsSplicing.getString("SPECIALITY_ID_DESC"),""));
                        // Entries put here only appear if a configured field, or its _DESC
                        // partner, names them, because the display loop walks fieldnames.
                        if(this.isHB.equals("1"))
                        {
                        	map.put("A_PORT_ID", nvl_String(rsSplicing.getString("A_PORT_ID"),""));
                        	map.put("Z_PORT_ID", nvl_String(rsSplicing.getString("Z_PORT_ID"),""));
                        	if(res_type==156){
                        		 map.put("CIRCUIT_SLA", nvl_String(rsSplicing.getString("CIRCUIT_SLA"),""));
                        	}
                        }
				        Iterator itr = fieldnames.iterator();
				        int m=0;
				        while(itr.hasNext())
				        {	
				        	Object obj=itr.next();
				        	elem = doc.createElement( "objectdata" );
							circuitNode.appendChild(elem);
						    elem.setAttribute( "isshow", "true" );	
							elem.setAttribute( "restype", nvl_String((String)fieldabels.get(m++),"") );
							
							elem.setAttribute( "type", nvl_String((String)obj,"") );
							// Pairs a field with its description column, ignoring case. For
							// example, field CIRCUIT_RATE with value "3" and CIRCUIT_RATE_DESC
							// "2M" gives resobjectid "3" and resobjectno "2M". Without a match,
							// resobjectid stays "" and resobjectno holds the raw value.
							String temp =obj+ "_DESC";
				            elem.setAttribute( "resobjectid","");	
							elem.setAttribute( "resobjectno", nvl_String((String) map.get(obj),""));
				            for(Object iter1:map.keySet())
							{
								if (temp.compareToIgnoreCase((String)iter1)==0) {
						            elem.setAttribute( "resobjectid", nvl_String((String) map.get(obj),""));	
						            elem.setAttribute( "resobjectno", nvl_String((String) map.get(iter1),""));	
				                }
							}
				        }  
					 }
				}
				  // The route element is appended even when no circuit row was found.
				  elem = doc.createElement( "objectdata" );
		          circuitNode.appendChild(elem);
		          elem.setAttribute( "isshow", "true" );	
		          if (isHis) elem.setAttribute( "restype", "电路历史路由" );
		          else elem.setAttribute( "restype", "电路路由" );
		          elem.setAttribute( "resobjectid", "" );	
		          boolean flag = false;
                 // The count query runs only for history requests with a positive res_type.
                 if(isHis&& res_type>0)
                 {
                	
                     String selectSql2 = new StringBuffer().
                     append("select count(res_id) as trs_count from pub_opr_route").append((isHis?"_history":"")).append(" where res_type_id = 1007 and route_name is not null and opr_id = ?")  
                     .toString();	   
					 if( conn == null ) conn = getConnection(); 
					 PreparedStatement pstm=conn.prepareStatement(selectSql2);
					 pstm.setString(1, circuit_id);
					 ResultSet rst = pstm.executeQuery();
					 if ((rst.next())&& (Integer.parseInt(rst.getString("trs_count"))>0)) 
					 {
						flag = true;
					 }
                 }
                 		
		         // These two types use the Ex route text builder and skip the route-count result.
		         if(res_type==2419 ||
		        		 res_type==1702
		        		 ) {		
		        	 elem.setAttribute( "resobjectno", nvl_String(
		                     getCircuitTextRouteDescEx(res_type, circuit_id, isHis,withSubResource), ""));
		         }
		         
		         else {
				  if (flag) 
				     elem.setAttribute( "resobjectno", nvl_String(
                  getCircuitTextRouteDesc(res_type, circuit_id, isHis,withSubResource,isOnlyCircuit), ""));
				  else 
				  {
					  elem.setAttribute( "resobjectno", nvl_String(

								getCircuitTextRouteDesc(res_type, circuit_id, isHis,withSubResource,isOnlyCircuit), ""));
				  }
		         }
				
				  elem.setAttribute( "type", "CIRCUIT_ROUTE" );
		         // Only these types get an IP element. 2582 uses the Ex IP lookup.
		         if (res_type==2559 || res_type == 1702 || res_type==156 || res_type==2582) 
		         {
		        	  elem = doc.createElement( "circuitip" );
		        	  circuitNode.appendChild(elem);
		        	  
		        	  elem.setAttribute( "isshow", "true" );	
		              if (isHis) elem.setAttribute( "restype", "电路历史IP地址信息" );
		              else elem.setAttribute( "restype", "电路IP地址信息" );
		              elem.setAttribute( "resobjectid", "" );
		   
		              if (res_type==2582) elem.setAttribute( "resobjectno", nvl_String(
		                                 getCircuitIPInfoEx(circuit_id, isHis), ""));
		              else elem.setAttribute( "resobjectno", nvl_String(
		                                 getCircuitIPInfo(circuit_id, isHis), ""));

				      elem.setAttribute( "type", "CIRCUIT_IP" );
				  
		         }
				   // A VLAN element is added only in the isHB variant for 2559.
				   if(isHB.equals("1") && res_type==2559)
				     {
				    	 elem = doc.createElement( "objectdata" );
			        	 circuitNode.appendChild(elem);	  	  
			        	 elem.setAttribute( "isshow", "true" );	
			             if (isHis) elem.setAttribute( "restype", "电路历史VLAN信息" );
			             else elem.setAttribute( "restype", "电路VLAN信息" );
			             elem.setAttribute( "resobjectid", "" );
			             elem.setAttribute( "resobjectno", nvl_String(
			                                getCircuitVlanInfo(circuit_id, isHis), ""));
					     elem.setAttribute( "type", "CIRCUIT_VLAN" );
					  }
			}catch (SQLException e) {
				e.printStackTrace();
			}      
			return node;
		}catch(Exception e){
			e.printStackTrace();
		}
		return node;
	}
	
	
}
