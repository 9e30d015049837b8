package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import com.talletia.resmaster.logic.dat.dispatch.vo.mainCircuitVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserCircuitDesign extends AbstractDAOImpl
{
   /**
    * Opened lazily by the query methods and shared between calls on this instance.
    */
   private Connection conn=null;

  /**
   * Builds a dispatch/output XML answer from the request, with one element per objectdata in the
   * request. Returns null if parsing or any step throws.
   */
  public String assembleXMLForArchieveCollect(String xmlRequest,
	      boolean isStandbyList)
	  {
	    String requestID = null;
	    String auditID = null;
	    String moduleName = null;
	    String buizButton = null;
	    String output_type = null;
	    String callback = null;
	    String callFields = null;

	    String xmlString = null;
	    try
	    {
	      Document requestDoc = XMLDocUtils.fromXML(xmlRequest, false);

	      Document resultDoc = XMLDocUtils.createDocument();
	      Element xmlNode_dispatch = resultDoc.createElement("dispatch");
	      Element xmlNode_output = resultDoc.createElement("output");
	      xmlNode_dispatch.appendChild(xmlNode_output);
	      xmlNode_output.setAttribute("error", "");

	      Element xmlNode_acctions = requestDoc.getDocumentElement();

	      NodeList editActionList = xmlNode_acctions.getElementsByTagName("edit");
	      NodeList addActionList = xmlNode_acctions.getElementsByTagName("new");
	      NodeList delActionList = xmlNode_acctions.getElementsByTagName("old");

	      NodeList addObjects = null;
	      NodeList editObjects = null;
	      NodeList delObjects = null;

	      // Only the first new, edit or old element is used. A kind that is absent leaves its list
	      // null and produces no output.
	      if (addActionList.getLength() > 0)
	      {
	        Element addActionElement = (Element)addActionList.item(0);
	        addObjects = addActionElement.getElementsByTagName("objectdata");
	      }
	      if (editActionList.getLength() > 0)
	      {
	        Element editActionElement = (Element)editActionList.item(0);
	        editObjects = editActionElement.getElementsByTagName("objectdata");
	      }
	      if (delActionList.getLength() > 0)
	      {
	        Element delActionElement = (Element)delActionList.item(0);
	        delObjects = delActionElement.getElementsByTagName("objectdata");
	      }

	      if (addObjects != null)
	      {
	        for (int k = 0; k < addObjects.getLength(); k++)
	        {
	          // The action element is appended and given its sequence before the ID check, so an
	          // objectdata with an empty resobjectid or restypeid still yields an element carrying
	          // only the defaults and its sequence.
	          Element newNode_action = resultDoc.createElement("new");
	          xmlNode_output.appendChild(newNode_action);
	          newNode_action.setAttribute("buizinfo", "");
	          newNode_action.setAttribute("exception", "");
	          newNode_action.setAttribute("isshow", "false");
	          newNode_action.setAttribute("output_format", "");
	          newNode_action.setAttribute("resobjectid", "");
	          newNode_action.setAttribute("resobjectno", "");
	          newNode_action.setAttribute("restype", "");
	          newNode_action.setAttribute("restypeid", "");
	          newNode_action.setAttribute("sequence", "");
	          newNode_action.setAttribute("restype", "");

	          Element childNode_objectData = (Element)addObjects.item(k);

	          String resObjectIDStr = 
	            childNode_objectData.getAttribute("resobjectid");
	          String resTypeIDStr = childNode_objectData.getAttribute("restypeid");
	          String normalRouteStr = 
	            childNode_objectData.getAttribute("isNormalRoute");
	          String sequenceStr = childNode_objectData.getAttribute("sequence");

	          newNode_action.setAttribute("sequence", sequenceStr);

	          // getAttribute returns "" for a missing attribute, so missing and empty IDs are both
	          // skipped.
	          if ((resObjectIDStr.compareToIgnoreCase("") == 0) || 
	            (resTypeIDStr.compareToIgnoreCase("") == 0)) {
	            continue;
	          }

	          // isNormalRoute is true for any value but "0", including an absent attribute, which
	          // reads as "". A non-numeric restypeid makes parseInt throw, which abandons the
	          // whole document and returns null.
	          newNode_action.appendChild(getCircuitInfoNode(resultDoc, 
	            Integer.parseInt(resTypeIDStr), resObjectIDStr, false, 
	            normalRouteStr.compareToIgnoreCase("0") != 0, sequenceStr, 
	            isStandbyList, true));
	        }
	      }

	      if (editObjects != null)
	      {
	        System.out.println("get it");
	        for (int m = 0; m < editObjects.getLength(); m++)
	        {
	          Element editNode_action = resultDoc.createElement("edit");
	          xmlNode_output.appendChild(editNode_action);
	          editNode_action.setAttribute("buizinfo", "");
	          editNode_action.setAttribute("exception", "");
	          editNode_action.setAttribute("isshow", "false");
	          editNode_action.setAttribute("output_format", "");
	          editNode_action.setAttribute("resobjectid", "");
	          editNode_action.setAttribute("resobjectno", "");
	          editNode_action.setAttribute("restype", "");
	          editNode_action.setAttribute("restypeid", "");
	          editNode_action.setAttribute("sequence", "");
	          editNode_action.setAttribute("restype", "");

	          Element childNode_objectData = (Element)editObjects.item(m);

	          String resObjectIDStr = 
	            childNode_objectData.getAttribute("resobjectid");
	          String resTypeIDStr = childNode_objectData.getAttribute("restypeid");
	          String normalRouteStr = 
	            childNode_objectData.getAttribute("isNormalRoute");
	          String sequenceStr = childNode_objectData.getAttribute("sequence");

	          editNode_action.setAttribute("sequence", sequenceStr);

	          if ((resObjectIDStr.compareToIgnoreCase("") == 0) || 
	            (resTypeIDStr.compareToIgnoreCase("") == 0)) {
	            continue;
	          }

	          // Each edit produces two circuit nodes: first one built with isForRemove true, then
	          // one with false. New objects get only the false form and old objects only the true
	          // form.
	          editNode_action.appendChild(getCircuitInfoNode(resultDoc, 
	            Integer.parseInt(resTypeIDStr), resObjectIDStr, true, 
	            normalRouteStr.compareToIgnoreCase("0") != 0, sequenceStr, 
	            isStandbyList, true));

	          editNode_action.appendChild(getCircuitInfoNode(resultDoc, 
	            Integer.parseInt(resTypeIDStr), resObjectIDStr, false, 
	            normalRouteStr.compareToIgnoreCase("0") != 0, sequenceStr, 
	            isStandbyList, true));
	        }
	      }
	      if (delObjects != null)
	      {
	        for (int n = 0; n < delObjects.getLength(); n++)
	        {
	          Element delNode_action = resultDoc.createElement("old");
	          xmlNode_output.appendChild(delNode_action);
	          delNode_action.setAttribute("buizinfo", "");
	          delNode_action.setAttribute("exception", "");
	          delNode_action.setAttribute("isshow", "false");
	          delNode_action.setAttribute("output_format", "");
	          delNode_action.setAttribute("resobjectid", "");
	          delNode_action.setAttribute("resobjectno", "");
	          delNode_action.setAttribute("restype", "");
	          delNode_action.setAttribute("restypeid", "");
	          delNode_action.setAttribute("sequence", "");
	          delNode_action.setAttribute("restype", "");

	          Element childNode_objectData = (Element)delObjects.item(n);

	          String resObjectIDStr = 
	            childNode_objectData.getAttribute("resobjectid");
	          String resTypeIDStr = childNode_objectData.getAttribute("restypeid");
	          String normalRouteStr = 
	            childNode_objectData.getAttribute("isNormalRoute");
	          String sequenceStr = childNode_objectData.getAttribute("sequence");

	          delNode_action.setAttribute("sequence", sequenceStr);

	          if ((resObjectIDStr.compareToIgnoreCase("") == 0) || 
	            (resTypeIDStr.compareToIgnoreCase("") == 0)) {
	            continue;
	          }

	          delNode_action.appendChild(getCircuitInfoNode(resultDoc, 
	            Integer.parseInt(resTypeIDStr), resObjectIDStr, true, 
	            normalRouteStr.compareToIgnoreCase("0") != 0, sequenceStr, 
	            isStandbyList, true));
	        }
	      }

	      // Only the dispatch element is serialized. It is never attached to resultDoc.
	      xmlString = XMLDocUtils.toXML(xmlNode_dispatch, null, null);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }

	    // Dropping the reference makes the next query method obtain a new connection through
	    // getConnection.
	    this.conn = null;

	    return xmlString;
	  }

	  /**
	   * Returns the routes of a circuit ordered by serial_no, with names and numbers filled in
	   * from the matching resource. Returns null on any exception.
	   */
	  public UserCircuitRouteVO[] getCirRouteForCircuit(String circuitID)
	  {
	    ResultSet routeRs = null;
	    PreparedStatement cs = null;
	    ResultSet rs = null;
	    List routelist = new ArrayList();

	    StringBuffer sqlStr = new StringBuffer();
	    sqlStr.append("select route_id,res_id,res_type_id,route_name,serial_no from pub_opr_route where delete_state='0' and opr_id=?");

	    // The second half renames its columns to line up with the first: circuit_id as route_id,
	    // route_id as res_id, route_type as res_type_id. UNION drops duplicate rows, and the ORDER
	    // BY sorts the combined result.
	    sqlStr.append(" union select circuit_id route_id,route_id res_id,route_type res_type_id,route_name,serial_no from trs_circuit_route where ");

	    sqlStr.append("delete_state='0' and circuit_id=?");
	    sqlStr.append(" order by serial_no");

	    String sql = sqlStr.toString();
	    try {
	      if (this.conn == null)
	        this.conn = getConnection();
	      PreparedStatement stmt = this.conn.prepareStatement(sql);
	      stmt.setString(1, circuitID);
	      // The same circuit ID feeds both halves of the union.
	      stmt.setString(2, circuitID);
	      routeRs = stmt.executeQuery();

	      while (routeRs.next()) {
	    	  UserCircuitRouteVO route = new UserCircuitRouteVO();
	        // For rows from the second half, Route_id gets that route's route_id and Opr_id gets
	        // the circuit_id.
	        route.setRes_id(circuitID);
	        route.setRoute_id(routeRs.getString("res_id"));
	        route.setRoute_res_type(routeRs.getString("res_type_id"));
	        route.setOpr_id(routeRs.getString("route_id"));
	        route.setRoute_name(routeRs.getString("route_name"));
	        routelist.add(route);
	      }

	      stmt.close();
	      routeRs.close();

	      // The same route ID is bound to all seven placeholders, so it is looked up in every
	      // table at once. If several rows match, the last one read sets the name and number.
	      String sqlStr1 = "select p.port_no res_no,p.port_name res_name from rme_port p where p.delete_state='0' and p.port_id=? union select t.term_no res_no,t.term_name res_name from rme_elec_term t where t.delete_state='0' and t.term_id=? union select t.term_no res_no,t.term_name res_name from rme_optic_term t where t.delete_state='0' and t.term_id=? union select ch.channel_no res_no,ch.channel_name res_name from trs_channel ch where ch.delete_state='0' and ch.channel_id=? union select circuit_no res_no,circuit_name res_name from pub_log_circuit where delete_state='0' and circuit_id=? union select d.circuit_no res_no,d.circuit_name res_name from dat_ddn_chain d where d.delete_state='0' and d.circuit_id=? union select c.circuit_no res_no,c.circuit_name res_name from trs_circuit c where c.delete_state='0' and c.circuit_id=?";

	      for (int i = 0; i < routelist.size(); i++) {
	        // Routes of type "1023", and routes with no match, keep the name read by the first
	        // query.
	        if (!((UserCircuitRouteVO)routelist.get(i)).getRoute_res_type().equals(
	          "1023")) {
	          cs = this.conn.prepareStatement(sqlStr1);
	          cs.setString(1, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(2, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(3, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(4, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(5, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(6, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(7, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());

	          rs = cs.executeQuery();

	          while (rs.next()) {
	            ((UserCircuitRouteVO)routelist.get(i)).setRoute_name(rs.getString("res_name"));

	            ((UserCircuitRouteVO)routelist.get(i)).setRoute_no(rs.getString("res_no"));
	          }
	          cs.close();
	          rs.close();
	        }
	      }

	      UserCircuitRouteVO[] routes = (UserCircuitRouteVO[])routelist.toArray(
	        new UserCircuitRouteVO[0]);
	      return routes;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }return null;
	  }

	  /**
	   * Returns a VO with no fields set when no circuit matches, and null on exception. If several
	   * rows match, the last row wins.
	   */
	  public mainCircuitVO getCirProperty(String cirID)
	  {
		  mainCircuitVO circuitVO = new mainCircuitVO();

	    String sql = "select c.circuit_id,c.circuit_no,c.circuit_name,sf_get_desc_china(c.circuit_type) circuit_type,sf_get_desc_china(c.opr_state_id) opr_state_ID,sf_get_desc_china(c.circuit_rate) circuit_rate,sf_get_room_name(SF_GET_room_from_node(c.a_node_id)) A_NODE_ID,sf_get_room_name(SF_GET_room_from_node(c.z_node_id)) Z_NODE_ID,(select a.port_no from rme_port a where a.port_id=c.a_port_id and a.delete_state='0') A_PORT_ID,(select a.port_no from rme_port a where a.port_id=c.z_port_id and a.delete_state='0')  Z_PORT_ID,dis_no from pub_log_circuit c where c.delete_state='0' and c.circuit_id=?";

	    PreparedStatement cs = null;
	    ResultSet rs = null;
	    try {
	      if (this.conn == null)
	        this.conn = getConnection();
	      cs = this.conn.prepareStatement(sql);
	      cs.setString(1, cirID);
	      rs = cs.executeQuery();
	      while (rs.next()) {
	        circuitVO.setCircuitID(rs.getString("circuit_id"));
	        circuitVO.setCircuitNo(rs.getString("circuit_no"));

	        circuitVO.setCircuitName(rs.getString("circuit_name"));

	        circuitVO.setCircuitRate(rs.getString("circuit_rate"));
	        circuitVO.setCircuitType(rs.getString("circuit_type"));

	        circuitVO.setCircuitOpr(rs.getString("opr_state_ID"));

	        // These columns hold room names and port numbers, not the IDs their aliases suggest.
	        circuitVO.setCircuitBeginRoom(rs.getString("A_NODE_ID"));
	        circuitVO.setCircuiEndRoom(rs.getString("Z_NODE_ID"));
	        circuitVO.setA_port_no(rs.getString("A_PORT_ID"));
	        circuitVO.setZ_port_no(rs.getString("Z_PORT_ID"));

	        circuitVO.setDispatch_no(rs.getString("dis_no"));
	      }
	      cs.close();
	      return circuitVO;
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      // Runs on both the success and the exception path.
	      cleanUp(this.conn, null, null, rs);
	    }
	    return null;
	  }

   /**
    * Forwards with the final flag false. assembleXMLForArchieveCollect calls the eight-argument
    * form with true instead.
    */
   public Element getCircuitInfoNode(Document doc, int resTypeID,
		      String resObjectID, boolean isForRemove, boolean isNormalRoute,
		      String sequence, boolean isStandbyList) {
		    return getCircuitInfoNode(doc, resTypeID, resObjectID, isForRemove, isNormalRoute, sequence, isStandbyList, false);
	  }
}
