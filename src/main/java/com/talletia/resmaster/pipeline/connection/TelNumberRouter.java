/*
 * Finds the ports matching a telephone number and/or port number, traces every connection route
 * outward from each port, and returns the result as an XML "Output" element with an ErrorFlag and
 * a Data section of router entries. processBuiz reads the request, gets port ids from
 * findPortByTelNumber, and seeds RouteAnalyse with each port. RouteAnalyse recurses through
 * QueryBorderRes, which uses the shared strNetType to pick the electric or optical line and
 * conjunction tables, and through ValueInArray, which skips nodes already on the path. Finished
 * paths collect in the shared routeList. processBuiz then builds the output from them using
 * getInfobyPort, getResInfo and getParentRes; each of these opens its own BasicDAO and releases it
 * in a finally block.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;


/**
 * Request handler run by the BuizLogicHandler framework: processBuiz reads from getInputContent
 * and writes through setOutputContent, so init must have supplied a data bus first, as main shows.
 */
public class TelNumberRouter extends BuizLogicHandler implements PipeLineConstants {
  Element elementOutput = null;
  /**
   * Set at the start of processBuiz to the request's root element; its first child carries the
   * query attributes.
   */
  Element elementInput = null;

  /**
   * Mutable holder for one resource: a type code and id, plus descriptive fields filled by the
   * lookup methods. Fields stay null when a lookup finds no row. Only type and id have accessors;
   * the rest are read and written directly by the enclosing class.
   */
  class ResVo {
      String resType;
      String resId;
      String resNo;
      String parentId;
      String parentType;
      String parentNo;
      String parentAddr;
      String roomId;
      String roomNo;
      String roomName;
      String telNumber;
      String eqpModule;
      String portPos;
      String slotPos;
      String shelfPos;
      String resLocation;

      public ResVo() {
      }
      /**
       * Used for path nodes: type and id come from a query row, and everything else starts null.
       */
      public ResVo(String type,String id)
      {
          resType= type;
          resId = id;
      }

      public java.lang.String getResId() {
          return resId;
      }
  
      public void setResId(java.lang.String newResId) {
          resId = newResId;
      }
  
      public java.lang.String getResType() {
          return resType;
      }
  
      public void setResType(java.lang.String newResType) {
          resType = newResType;
      }
  }

  /**
   * Each entry is an ArrayList of ResVo running from a starting port to a dead end. RouteAnalyse
   * appends to it, and processBuiz reads it afterwards to build the router elements.
   */
  private ArrayList routeList = new ArrayList();

  /**
   * Chooses the tables in QueryBorderRes: "CBL" for the electric tables, "OPT" for the optical
   * ones. processBuiz resets it on every request before any route query runs.
   */
  String strNetType = "CBL";

  /**
   * Produces the ErrorFlag Value from the number of ports or routes found; the Description
   * attribute is "0" in every branch.
   */
  public void processBuiz() throws XMLDocException, AppException {

      elementInput = (Element) getInputContent();
      // The query parameters must be the first child node of the input content, and the cast
      // requires that node to be an Element.
      Element ele = (Element)(elementInput.getFirstChild());
      String telNumber = XMLDocUtils.getAttribute(ele, "telNumber", false);
      String portNo = XMLDocUtils.getAttribute(ele, "portNo", false);
      String netType = ele.getAttribute("NetType");
      // A missing or empty NetType falls back to "CBL", so a request without the attribute still
      // searches the electric tables.
      if( netType !=null && !netType.equals(""))
          strNetType = netType;
      else
          strNetType = "CBL";
      Document out = getDOM();
      Element elementOutput = out.createElement("Output");
      Element elementErrorFlag= out.createElement("ErrorFlag");
      Element elementData = out.createElement("Data");
      elementOutput.appendChild(elementErrorFlag);
      elementOutput.appendChild(elementData);

      // If both telNumber and portNo are empty, this returns every active port, because no filter
      // is added to the query.
      ArrayList alPort = findPortByTelNumber(telNumber,portNo);
      // No matching port: the output has Value "0" and an empty Data element, and route tracing is
      // skipped.
      if(alPort.size() == 0)
      {
          elementErrorFlag.setAttribute("Description", "0");
          elementErrorFlag.setAttribute("Value", "0");
          setOutputContent(elementOutput);
          return;
      }

      // Each port starts a one-node path with type code 310. RouteAnalyse stores only paths longer
      // than one node, so a port with no connections adds no route.
      for(int i = 0; i < alPort.size(); i++ )
      {
          ResVo pRes = new ResVo("310",(String)alPort.get(i));
          ArrayList aRes = new ArrayList();
          aRes.add( pRes );

          this.RouteAnalyse(pRes,aRes,"0");
      }

      int k = routeList.size();
      // Ports were found but none connects anywhere. Each port then gets its own router holding
      // one field, with its location from getInfobyPort and telNumber echoed from the request.
      // Example: two unconnected ports give Value "2" and two router elements.
      if( k == 0 )
      {
          elementErrorFlag.setAttribute("Description", "0");
          elementErrorFlag.setAttribute("Value", String.valueOf(alPort.size()));
          for( int i = 0; i<alPort.size();i++)
          {
              Element rout = out.createElement("router");
              Element field = out.createElement("field");
              String resType = "310";
              String resId = (String)alPort.get(i);
              ResVo port = getInfobyPort((String)alPort.get(i));
              field.setAttribute("resID",resId);
              field.setAttribute("resType",resType);
              field.setAttribute("resNo",port.resNo);
              field.setAttribute("parentId",port.parentId);
              field.setAttribute("parentType",port.parentType);
              field.setAttribute("parentNo",port.parentNo);
              field.setAttribute("roomNo",port.roomNo);
              field.setAttribute("roomName",port.roomName);
              field.setAttribute("eqpModule",port.eqpModule);
              field.setAttribute("portPos",port.portPos);
              field.setAttribute("slotPos",port.slotPos);
              field.setAttribute("shelfPos",port.shelfPos);
              field.setAttribute("telNumber",telNumber);
              rout.appendChild(field);
              elementData.appendChild(rout);
          }
      }
      else
      {
          // Value counts routes, not ports. Example: one port whose path splits into two dead ends
          // gives Value "2".
          elementErrorFlag.setAttribute("Description", "0");
          elementErrorFlag.setAttribute("Value", String.valueOf(k));
          for( int i = 0; i < k; i++ )
          {
              ArrayList arr = (ArrayList) routeList.get(i);
              Element rout = out.createElement("router");
              int j=0;
              // Only nodes of type 310, 315 or 317 produce a field; any other type on the path is
              // passed over. A router is still appended even if none of its nodes qualify.
              for( j=0; j<arr.size(); j++ )
              {
                  ResVo aid = (ResVo) arr.get(j);
                  String resType = aid.resType;
                  String resId = aid.resId;
                  if (resType.equals("310") || resType.equals("315") || resType.equals("317") ) {
                      Element field = out.createElement("field");
                      if (resType.equals("310")) {
                          // Ports reached further along a route report their own telephone number
                          // from getResInfo, rather than the number from the request.
                          ResVo port = getInfobyPort( resId );
                          field.setAttribute("resID", resId);
                          field.setAttribute("resType", resType);
                          field.setAttribute("resNo", port.resNo);
                          field.setAttribute("parentId", port.parentId);
                          field.setAttribute("parentType", port.parentType);
                          field.setAttribute("parentNo", port.parentNo);
                          field.setAttribute("roomNo", port.roomNo);
                          field.setAttribute("roomName", port.roomName);
                          field.setAttribute("eqpModule", port.eqpModule);
                          field.setAttribute("portPos", port.portPos);
                          field.setAttribute("slotPos", port.slotPos);
                          field.setAttribute("shelfPos", port.shelfPos);
                          ResVo telPort = getResInfo(resType, resId);
                          field.setAttribute("telNumber", telPort.telNumber);
                      }
                      else if( resType.equals("315") || resType.equals("317"))
                      {
                          field.setAttribute("resID", resId);
                          field.setAttribute("resType", resType);
                          ResVo termInfo = new ResVo();
                          termInfo = getResInfo(resType, resId);
                          field.setAttribute("resNo", termInfo.resNo);
                          // getParentRes returns the type in slot 0 and the id in slot 1. With no
                          // matching row the type stays "0" and the id null; getResInfo then
                          // matches no branch, so parentAddr gets a null location.
                          String[] parent = getParentRes(resType, resId);
                          field.setAttribute("parentId", parent[1]);
                          field.setAttribute("parentType", parent[0]);
                          ResVo parentAddr = new ResVo();
                          // getResInfo fills resLocation only for types 803, 804, 703 and 704. For
                          // a rack parent (302) or a section parent, parentAddr is left null.
                          parentAddr = getResInfo(parent[0], parent[1]);
                          field.setAttribute("parentAddr", parentAddr.resLocation);
                      }
                      rout.appendChild(field);
                  }
              }
              elementData.appendChild(rout);
          }
      }
      setOutputContent( elementOutput );
  }


 // Depth-first walk over connected resources; each dead-end path longer than one node is stored as a route
 private void RouteAnalyse(ResVo parent,ArrayList alResVo,String routeFlag)
 {
     // Lets a caller pass null as the starting path; the path is then treated as empty.
     if( alResVo==null )
         alResVo = new ArrayList();

     // Returns the neighbours of parent whose ids are not already on the path, so a loop in the
     // network ends the branch instead of recursing forever.
     ArrayList col = (ArrayList) QueryBorderRes(parent,alResVo);

     int sizeNext = col.size();

     // A node with no new neighbours ends a route. It is stored as a copy because alResVo keeps
     // changing in the loop below. Example: port P links to T1, which links to dead ends B and C;
     // this stores [P,T1,B] and [P,T1,C].
     if(sizeNext==0 && alResVo.size()>1)
     {
         routeList.add(alResVo.clone());
     }

     ResVo next;
     for(int i=0; i < sizeNext; i++ )
     {
         next = (ResVo)col.get(i);
         // Add, recurse on a copy, then remove. This way every sibling branch starts from the same
         // prefix, and the recursion cannot change this level's list.
         alResVo.add(next);
         // routeFlag is passed down unchanged and is not read anywhere in the walk.
         RouteAnalyse(next,(ArrayList)alResVo.clone(),routeFlag);
         if (alResVo.size() > 0)
             alResVo.remove(alResVo.size() - 1);
     }
 }

 /**
  * Builds one UNION query that looks at both ends of the line table and both sides of the
  * conjunction table, so a neighbour is found whichever end holds the id. UNION also drops
  * repeated rows. The result is a new collection of ResVo, each typed from its row.
  */
 private Collection QueryBorderRes(ResVo parent,ArrayList alResVo)
 {
     Collection col = new ArrayList();

     String id = parent.resId;
     String sql = "";
     BasicDAO dao = new BasicDAO();

     // The CBL and OPT branches have the same shape and differ only in the line and conjunction
     // tables they read.
     if( strNetType.equals("CBL"))
     {
         // nvl treats a null delete_state as '0', so rows with no delete flag count as active.
         sql = new StringBuffer().append("select a_id id,a_type_id type_id from rme_elec_line ").
                     append(" where nvl(delete_state,'0')='0' and z_id = '").
                     append(id).
                     append("' union select z_id id,z_type_id type_id from rme_elec_line ").
                     append(" where nvl(delete_state,'0')='0' and a_id = '").
                     append(id).
                     append("' union select resa_id id,res_typea_id type_id from cbl_conjunction").
                     append(" where nvl(delete_state,'0')='0' and resb_id = '").
                     append(id).
                     append("' union select resb_id id,res_typeb_id type_id from cbl_conjunction").
                     append(" where nvl(delete_state,'0')='0' and resa_id = '").
                     append(id).
                     append("' ").toString();
     }
     else if ( strNetType.equals("OPT") )
     {
         sql = new StringBuffer().append("select a_id id,a_type_id type_id from rme_optic_line ").
                     append(" where nvl(delete_state,'0')='0' and z_id = '").
                     append(id).
                     append("' union select z_id id,z_type_id type_id from rme_optic_line ").
                     append(" where nvl(delete_state,'0')='0' and a_id = '").
                     append(id).
                     append("' union select resa_id id,res_typea_id type_id from opt_conjunction").
                     append(" where nvl(delete_state,'0')='0' and resb_id = '").
                     append(id).
                     append("' union select resb_id id,res_typeb_id type_id from opt_conjunction").
                     append(" where nvl(delete_state,'0')='0' and resa_id = '").
                     append(id).
                     append("' ").toString();
     }

     try {
         ResultSet rs = dao.excuteQuery(sql);
         String type_id = "";
         String res_id = "";

         while(rs.next())
         {
             type_id = rs.getString("type_id");
             res_id = rs.getString("id");
             // A row with a null id cannot become a path node, so it is skipped.
             if( res_id == null )
                 continue;
             ResVo son = new ResVo(type_id, res_id );
             // Matching is by id alone, so a neighbour with the same id as any node already on the
             // path is dropped, even if its type code differs.
             if( ValueInArray(son, alResVo ) )
                 continue;
             col.add(son);
         }
         rs.close();
     } catch (Exception ex) {
         Debug.println(sql);
         // Any query failure stops the whole route walk. The thrown message joins the cause,
         // outdoors_error16 and the failing SQL, and cleanUp still runs in the finally block.
         throw new DAOSysException(ex.getMessage() + "." + outdoors_error16 +
                                   ":" + sql);
     } finally {
         dao.cleanUp();
     }
     return col;
 }

 /**
  * Linear scan of the current path comparing resId only. It returns true on the first equal id and
  * false otherwise, including when the collection is empty.
  */
 private boolean ValueInArray(ResVo son,Collection col)
 {
     boolean tag = false;
     try{
         Iterator it = col.iterator();
         ResVo gtfather;
         while (it.hasNext())
         {
             gtfather = (ResVo)it.next();
             if (son.resId.compareTo(gtfather.resId) == 0)
             {
                 tag = true;
                 break;
             }
         }
     }catch (Exception e) {}
     return tag;
 }

    // Doubles single quotes so the value can be placed inside a SQL string literal
    private static String escapeSql(String value) {
        // Null is returned unchanged, so the callers' empty-string checks must run before this
        // method.
        if (value == null)
            return null;
        return value.replace("'", "''");
    }

    /**
     * Returns port ids as strings. portNo matches anywhere inside the port number through LIKE
     * (for example "12" matches "A120"), while telNumber must match exactly. An empty argument
     * leaves out its filter.
     */
    public ArrayList findPortByTelNumber(String TelNumber,String portNo) {
        ArrayList arrayList = new ArrayList();
        // The (+) outer-join mark is on the PUB_LOG_USERPORT side of the port_id join.
        String sInstruction = "select n.port_id from PUB_LOG_USERPORT m ,rme_port n where  m.delete_state='0' and m.port_id(+)=n.port_id and n.delete_state='0'";
        if (!portNo.equals(""))
            sInstruction += " and n.port_NO like '%" + escapeSql(portNo) + "%'";
        if (!TelNumber.equals(""))
            sInstruction += " and m.tel_number= '" + escapeSql(TelNumber) + "'";

        BasicDAO dao = new BasicDAO();
        try {
            ResultSet rs = dao.excuteQuery(sInstruction);
            while (rs.next()) {
                arrayList.add(rs.getString("port_id"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dao.cleanUp();
        }
        return arrayList;

    }


    /**
     * Looks up a port's placement by joining port, card, slot link, slot, shelf, rack, bay and
     * room, all of which must be active. The shelf model is outer-joined, so a missing model still
     * yields a row with a null eqpModule. Only the first row is used.
     */
    public ResVo getInfobyPort(String ResId) {
        ResVo resVo = new ResVo("310",ResId);
        BasicDAO dao = new BasicDAO();
        String sInstruction = new StringBuffer()
        .append(" SELECT RACK.RACK_ID, RACK.RACK_NO, model.shelf_model, SHELF.POSITION shelfPos, ")
        .append("SLOT.POSITION slotPos, PORT.PORT_NO,PORT.POSITION portPos, ROOM.ROOM_ID, ROOM.ROOM_NO, ")
        .append("ROOM.CHINA_NAME ROOM_NAME ")
        .append("FROM RME_RACK RACK, RME_SHELF SHELF, ")
        .append("RME_SLOT SLOT, RME_SLOT_CARD LINK, ")
        .append("RME_CARD CARD, RME_PORT PORT, RME_BAY BAY, SPC_ROOM ROOM, rme_shelf_model model ")
        .append("WHERE RACK.RACK_ID = SHELF.RACK_ID ")
        .append("and CARD.CARD_ID = LINK.CARD_ID ")
        .append("AND LINK.SLOT_ID = SLOT.SLOT_ID ")
        .append("AND SHELF.SHELF_ID = SLOT.SHELF_ID ")
        .append("AND CARD.CARD_ID = PORT.CARD_ID ")
        .append("AND PORT.PORT_ID = '").append(ResId).append("' ")
        .append("AND RACK.BAY_ID = BAY.BAY_ID ")
        .append("AND BAY.POSIT_ID = ROOM.ROOM_ID ")
        .append("AND SHELF.SHELF_MODEL_ID=MODEL.SHELF_MODEL_ID(+)")
        .append("AND RACK.DELETE_STATE = '0' ")
        .append("AND SHELF.DELETE_STATE = '0' ")
        .append("AND CARD.DELETE_STATE = '0' ")
        .append("AND SLOT.DELETE_STATE = '0' ")
        .append("AND PORT.DELETE_STATE = '0' ")
        .append("AND BAY.DELETE_STATE='0' ")
        .append("AND ROOM.DELETE_STATE='0'")
        .toString();

        try {
          ResultSet rs = dao.excuteQuery(sInstruction);
          if (rs.next()) {
            // The parent is always the rack holding the port, recorded with type code 302.
            resVo.parentType = "302";

            resVo.parentId = rs.getString("RACK_ID");
            resVo.parentNo = rs.getString("RACK_NO");
            resVo.shelfPos = rs.getString("shelfPos");
            resVo.slotPos = rs.getString("slotPos");
            resVo.portPos = rs.getString("portPos");

            resVo.roomId = rs.getString("ROOM_ID");
            resVo.roomNo = rs.getString("ROOM_NO");
            resVo.roomName = rs.getString("ROOM_NAME");
            resVo.eqpModule = rs.getString("SHELF_MODEL");
            resVo.resNo = rs.getString("PORT_NO");
          }
          rs.close();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        finally {
          dao.cleanUp();
        }
        return resVo;
    }

    /**
     * Dispatches on the type code and fills one field: telNumber for 310, resNo for 315 and 317,
     * and resLocation for 803, 804, 703 and 704. The returned ResVo has no type or id. An unknown
     * type, including the "0" default from getParentRes, returns it with every field null.
     */
    public ResVo getResInfo(String resType, String resId) {
        BasicDAO dao = new BasicDAO();
        ResVo resVo = new ResVo();
        ResultSet rs = null;
        try {

          if (resType.equals("310")) {
            rs = dao.excuteQuery(new StringBuffer().append(
                " select tel_number from PUB_LOG_USERPORT m where port_id ='").
                                 append(resId).append("' and delete_state='0'").
                                 toString());
            // Only the first active row is read when a port has more than one.
            if (rs.next()) {
              resVo.telNumber = rs.getString("TEL_NUMBER");
            }
            rs.close();

          }
          else if (resType.equals("315")) {
            rs = dao.excuteQuery(new StringBuffer()
                                 .append(
                "select TERM_NO from rme_elec_term WHERE TERM_ID='").append(
                resId).append("' and delete_state='0'").toString());
            if (rs.next()) {
              resVo.resNo = rs.getString("TERM_NO");
            }
            rs.close();
          }
          else if (resType.equals("803")) {
            rs = dao.excuteQuery(new StringBuffer()
                                 .append(
                "SELECT A.LOCATION FROM CBL_CONNECT_BOX A WHERE A.CNT_BOX_ID='").
                                 append(resId).append("' AND A.DELETE_STATE='0'").
                                 toString());
            if (rs.next()) {
              resVo.resLocation = rs.getString("LOCATION");
            }
            rs.close();
          }
          else if (resType.equals("804")) {
            rs = dao.excuteQuery(new StringBuffer()
                                 .append(
                "SELECT A.LOCATION FROM CBL_JNT_BOX A WHERE A.JNT_BOX_ID='").
                                 append(
                resId).append("' AND A.DELETE_STATE='0'").toString());
            if (rs.next()) {
              resVo.resLocation = rs.getString("LOCATION");
            }
            rs.close();
          }
          else if (resType.equals("317")) {
            rs = dao.excuteQuery(new StringBuffer()
                                 .append(
                "select TERM_NO from rme_optic_term WHERE TERM_ID='").append(
                resId).append("' and delete_state='0'").toString());
            if (rs.next()) {
              resVo.resNo = rs.getString("TERM_NO");
            }
            rs.close();
          }
          else if (resType.equals("703")) {
            rs = dao.excuteQuery(new StringBuffer()
                                 .append(
                "SELECT A.LOCATION FROM OPT_CONNECT_BOX A WHERE A.CNT_BOX_ID='").
                                 append(resId).append("' AND A.DELETE_STATE='0'").
                                 toString());
            if (rs.next()) {
              resVo.resLocation = rs.getString("LOCATION");
            }
            rs.close();
          }
          else if (resType.equals("704")) {
            rs = dao.excuteQuery(new StringBuffer()
                                 .append(
                "SELECT A.LOCATION FROM OPT_JNT_BOX A WHERE A.JNT_BOX_ID='").
                                 append(
                resId).append("' AND A.DELETE_STATE='0'").toString());
            if (rs.next()) {
              resVo.resLocation = rs.getString("LOCATION");
            }
            rs.close();
          }
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        finally {
          dao.cleanUp();
        }
        return resVo;
    }


    /**
     * Returns a three-slot array in which slot 2 is never filled. Slot 0 holds the parent type
     * code as text and starts as "0", so it is never null; slot 1 holds the parent id, or null
     * when no row matches or the type is not handled.
     */
    public String[] getParentRes(String resType,String resId)
    {
       BasicDAO dao = new BasicDAO();
       String sqlStr;
       String[] parentRs=new String[3];
       parentRs[0]="0";
       try{
        ResultSet rs = null;
        // Terms (315) resolve through their module to a connection shelf. A shelf in a rack gives
        // the rack (302) as parent; otherwise the shelf's own equipment type and id are used.
        if(resType.equals("315"))
        {
            sqlStr = new StringBuffer().append("SELECT  A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID ").
                     append("FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C ").
                     append(" WHERE B.SHELF_ID=A.SHELF_ID ").
                     append(" AND B.MODULE_ID=C.MODULE_ID ").
                     append(" AND C.TERM_ID='").append(resId).append("' ").
                     append(" AND A.DELETE_STATE='0' ").
                     append(" AND B.DELETE_STATE='0' ").
                     append(" AND C.DELETE_STATE='0'").toString();
            rs = dao.excuteQuery(sqlStr);
            if(rs.next())
            {
              // getInt reads the type as a number and Integer.toString turns it back into text; a
              // SQL null would come back as "0".
              int type = rs.getInt("EQP_TYPE_ID");
              String eqpId = rs.getString("EQP_ID");
              String rackId = rs.getString("RACK_ID");
              if (rackId==null)
              {
                parentRs[0]= Integer.toString(type);
                parentRs[1]= eqpId;
              }
              else
              {
                  parentRs[0]= "302";
                  parentRs[1]= rackId;
              }

            }
            rs.close();
        }else if(resType.equals("802"))
        {
            // The section type is a constant in the query text; getInt parses it, so slot 0
            // becomes "801".
            sqlStr = new StringBuffer().append("SELECT '801' AS EQP_TYPE_ID,CABLE_SECT_ID AS EQP_ID ").
                     append(" FROM CBL_PAIR A ").
                     append(" WHERE A.PAIR_ID='").append(resId).append("' ").
                     append(" AND A.DELETE_STATE='0'").toString();
            rs = dao.excuteQuery(sqlStr);
            if(rs.next())
            {
                int type = rs.getInt("EQP_TYPE_ID");
                String eqpId = rs.getString("EQP_ID");
                parentRs[0]= Integer.toString(type);
                parentRs[1]= eqpId;
            }
            rs.close();
        }else if(resType.equals("317"))
        {
            sqlStr = new StringBuffer().append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID ").
                     append("FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C ").
                     append(" WHERE B.SHELF_ID=A.SHELF_ID ").
                     append(" AND B.MODULE_ID=C.MODULE_ID ").
                     append(" AND C.TERM_ID='").append(resId).append("' ").
                     append(" AND A.DELETE_STATE='0' ").
                     append(" AND B.DELETE_STATE='0' ").
                     append(" AND C.DELETE_STATE='0'").toString();
            rs = dao.excuteQuery(sqlStr);
            if(rs.next())
            {
              int type = rs.getInt("EQP_TYPE_ID");
              String eqpId = rs.getString("EQP_ID");
              String rackId = rs.getString("RACK_ID");
              if (rackId==null)
              {
                parentRs[0]= Integer.toString(type);
                parentRs[1]= eqpId;
              }
              else
              {
                  parentRs[0]= "302";
                  parentRs[1]= rackId;
              }

            }
            rs.close();
        }else if(resType.equals("702"))
        {
            sqlStr = new StringBuffer().append("SELECT '701' AS EQP_TYPE_ID,OPT_SECT_ID AS EQP_ID ").
                     append(" FROM OPT_PAIR A ").
                     append(" WHERE A.PAIR_ID='").append(resId).append("' ").
                     append(" AND A.DELETE_STATE='0'").toString();
            rs = dao.excuteQuery(sqlStr);
            if(rs.next())
            {
                int type = rs.getInt("EQP_TYPE_ID");
                String eqpId = rs.getString("EQP_ID");
                parentRs[0]= Integer.toString(type);
                parentRs[1]= eqpId;
            }
            rs.close();
        }
       }catch(Exception e){
           e.printStackTrace();
       } finally{
           dao.cleanUp();
       }
       return parentRs;
    }

    /**
     * Runs the handler once against an inline request with NetType CBL and an empty portNo, then
     * prints the produced output XML. It needs the database behind BasicDAO to be reachable.
     */
    public static void main(String[] args) {
        String xml = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><input><params NetType =\"CBL\" telNumber=\"1234567\" portNo=\"\"/></input>";

        try {
            TelNumberRouter rout = new TelNumberRouter();
            DOMDataBusImpl dataBus = new DOMDataBusImpl(xml);
            // init must run before processBuiz so that getInputContent and setOutputContent work
            // against this data bus.
            rout.init(dataBus, null, null);
            rout.processBuiz();
            Debug.println(dataBus.outputToXML());
            System.out.println(dataBus.outputToXML());
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }


}
