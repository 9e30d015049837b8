/*
 * Creates a transmission network element (NE) for a given system and room in an Oracle database
 * and, when asked, groups the room's shelf cards into child nodes linked to that NE.
 * capsulateNeAndTrsNe checks its inputs, reads the system and room names, draws a new NE id from a
 * sequence, inserts the trs_ne row and its trs_sysne link, then calls capsulateTrsNe when the flag
 * is "2". capsulateTrsNe soft-deletes the NE's existing child nodes and their links, finds active
 * shelves and cards joined to the NE through segments, waves or channels, and creates one child
 * node per shelf and one link per card. Both methods share the conn field and report through
 * getReturnXMLElement, returning null when an exception is caught.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CapsulateNeAndTrsNeDAOOracle extends AbstractDAOImpl {
   
  /**
   * Connection shared by both public methods; each fetches one only when it is null and sets it
   * back to null in its finally block, so a nested call made while it is set works on the same
   * connection.
   */
  private Connection conn = null;
  /**
   * Returns str_b when str_a is null, else str_a; used to turn null column values into "".
   */
  private String nvl_String(String str_a, String str_b) {
    if (str_a == null) {
      return str_b;
    } else {
      return str_a;
    }
  }

  /**
   * Builds a resultData element holding one output element of main type TRS and sub type
   * CAPSULATE_NE_TRENE, which wraps one data element with one record of five columns: RESULT,
   * DESCRIPTION, NE_ID, NE_NAME and ROOM_NAME.
   */
  private Element getReturnXMLElement(boolean boolResult, String description,
      String neId, String sysName, String roomName, Document doc) {
    Element dataElem = null;
    Element recordElem = null;
    Element columnElem = null;
    Element outputElem = null;
    Element resultDataElem = null;
        
    dataElem = doc.createElement(TransXMLUtils.NODE_DATA);
    recordElem = doc.createElement(TransXMLUtils.NODE_RECORD);
        
    recordElem.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, "2");
        
    columnElem = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElem.setAttribute("name", "RESULT");
    columnElem.setAttribute("value", String.valueOf(boolResult));
    recordElem.appendChild(columnElem);
       
    columnElem = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElem.setAttribute("name", "DESCRIPTION");
    columnElem.setAttribute("value", description);
    recordElem.appendChild(columnElem);
    
    columnElem = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElem.setAttribute("name", "NE_ID");
    columnElem.setAttribute("value", neId);
    recordElem.appendChild(columnElem);
    
    columnElem = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElem.setAttribute("name", "NE_NAME");
    columnElem.setAttribute("value", sysName);
    recordElem.appendChild(columnElem);
    
    columnElem = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElem.setAttribute("name", "ROOM_NAME");
    columnElem.setAttribute("value", roomName);
    recordElem.appendChild(columnElem);
    
    dataElem.appendChild(recordElem);
        
    dataElem.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, "1");
    dataElem.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
        
    outputElem = doc.createElement(TransXMLUtils.NODE_OUTPUT);
    resultDataElem = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
        
    outputElem.appendChild(dataElem);
    outputElem.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
    outputElem.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, "CAPSULATE_NE_TRENE");
    // The output result attribute is "true" whatever boolResult is; success or failure is carried
    // only in the RESULT column.
    outputElem.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
    resultDataElem.appendChild(outputElem);
    return resultDataElem;
  }
    
  /**
   * Takes a system id, a room id, a capsulation flag and an optional room type, and returns the
   * result element, or null if an exception is caught or the nested capsulateTrsNe call returns
   * null.
   */
  public Element capsulateNeAndTrsNe (String str_sysId,String str_roomId,
      String str_needCapsulate,String str_roomType,
      Document doc) {
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sql = null;
    String sysName = "";
    String roomName = "";
    String seqID = "";
    String neId="";

    ArrayList sysInfoList = new ArrayList(1);
    ArrayList neNameList = new ArrayList(1);
        
    sysInfoList.clear();
    neNameList.clear();
        
    int sysTypeTR = 0;
        
    try {
      // Each missing required input returns a RESULT=false element with an error description and
      // empty id and name columns, before any database work.
      if (str_sysId == null || str_sysId.equals("")) {
        return getReturnXMLElement(false, "错误：传入服务端的传输系统ID为空！", "", "", "", doc);
      }
      if (str_roomId == null || str_roomId.equals("")) {
        return getReturnXMLElement(false, "错误：传入服务端的机房ID为空！", "", "", "", doc);
      }
      if (str_needCapsulate == null || str_needCapsulate.equals("")) {

        return getReturnXMLElement(false, "错误：传入服务端的封装标识为空！", "", "", "", doc);
      }
      // A null room type is treated like an empty one, which later selects the insert without the
      // room_type column.
      if (str_roomType == null) {
        str_roomType = "";
      }

      if (conn == null) {
        conn = getConnection();
      }

      sql = "select sys_name,sys_type from trs_sys where sys_id=?" 
          + " and nvl(delete_state,'0')='0'";
      pst = conn.prepareStatement(sql);
      pst.setString(1, str_sysId);
      rs = pst.executeQuery();
      // Only the last matching row is kept; if the system id matches no active row, sysName stays
      // "" and sysTypeTR stays 0.
      while (rs.next()) {
        sysName = this.nvl_String(rs.getString("sys_name"),"");
        sysTypeTR = rs.getInt("sys_type");
      }
        
      sql = "select china_name from spc_room where room_id=?" 
          + " and nvl(delete_state,'0')='0'";
      pst = conn.prepareStatement(sql);
      pst.setString(1, str_roomId);
      rs = pst.executeQuery();
      while(rs.next()) {
        roomName = this.nvl_String(rs.getString("china_name"),"");
      }

      // Left-pads the sequence value with sixteen zeros so it can then be cut to a fixed width.
      sql = "select '0000000000000000'||SEQ_TRS_NE_ID.NEXTVAL nextvalue from dual";
      pst = conn.prepareStatement(sql);
      rs = pst.executeQuery();
      while (rs.next()) {
        seqID = rs.getString("nextvalue");
        
        // Keeps the rightmost 16 characters; e.g. sequence value 2063 gives
        // "00000000000000002063", cut to "0000000000002063", so neId becomes
        // "000110020000000000002063".
        seqID = seqID.substring(seqID.length() - 16, seqID.length());
        neId = "00011002" + seqID;
      }
        
      // The room_type column is written only when a non-empty room type was passed; otherwise the
      // insert leaves it out.
      if (str_roomType.equals("")) {
        sql="insert into trs_ne (ne_id,ne_name,sys_type,room_id,opr_state_id,mnt_state_id)" 
            + " values" + " (?,?,?,?,170001,160004)";
            
      } else {
        sql="insert into trs_ne (ne_id,ne_name,sys_type,room_id,opr_state_id,mnt_state_id,room_type)" 
            + " values" + " (?,?,?,?,170001,160004,?)";
      }
      pst = conn.prepareStatement(sql);
      pst.setString(1, neId);
      // The NE name joins room and system names, e.g. room "R1" and system "S1" give "R1/S1"; an
      // unmatched system gives "R1/".
      pst.setString(2, roomName + "/" + sysName);
      pst.setInt(3, sysTypeTR);
      pst.setString(4, str_roomId);
      // The fifth parameter exists only in the room_type form of the insert, so it is bound under
      // the same condition that chose that SQL.
      if (!str_roomType.equals("")) {
        pst.setString(5, str_roomType);
      }
      pst.execute();
        
      // Removes any existing row for this system and NE pair before inserting it, so the pair is
      // recorded once.
      sql = "delete from trs_sysne where ne_id=? and sys_id=?";
      pst = conn.prepareStatement(sql);
      pst.setString(1, neId);
      pst.setString(2, str_sysId);
      pst.execute();

      sql = "insert into trs_sysne (sys_id,ne_id)" + " values" + "(?,?)";
      pst = conn.prepareStatement(sql);
      pst.setString(1, str_sysId);
      pst.setString(2, neId);
      pst.execute();

      // Only flag "2" triggers capsulation; conn is still set here, so capsulateTrsNe reuses it
      // rather than getting a new one.
      if(str_needCapsulate.equals("2")) {
        if (capsulateTrsNe(neId,doc) == null) {
          return null;
        }
      }

      return getReturnXMLElement(true, "操作成功！", neId, roomName + "/" + sysName, roomName, doc);
        
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      // Passes the connection, last statement and result set to cleanUp and clears the field so
      // the next call fetches a fresh connection.
      cleanUp(conn, null, pst, rs);
      conn = null;
    }
  }

  /**
   * Rebuilds the child nodes of one NE: removes the old ones, then creates one trs_trs_ne per
   * active shelf found for the NE's room and links each found card to its shelf's node.
   */
  public Element capsulateTrsNe (String str_neId, Document doc) {
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sql = "";
    String str_roomId = "";
    String temp = "";
        
    ArrayList massTrsNeList = new ArrayList(1);
    ArrayList shelfCardList = new ArrayList(1);

    massTrsNeList.clear();
    shelfCardList.clear();

    try {
      if (str_neId == null || str_neId.equals("")) {

        return getReturnXMLElement(false, "错误：传入服务端的传输节点ID为空！", "", "", "", doc);
      }

      if (conn == null) {
        conn = getConnection();
      }
    
      sql = "select room_id from trs_ne where ne_id=?";
      pst = conn.prepareStatement(sql);
      pst.setString(1, str_neId);
      rs = pst.executeQuery();
      // The NE's room id is stored on each new child node; it stays "" if the NE row is missing.
      while (rs.next()) {
        str_roomId = this.nvl_String(rs.getString("room_id"),"");
      }
        
        
      // Deletes links whose a side is any child node of this NE; the subquery does not filter on
      // delete_state, so links of already deleted nodes are removed too.
      sql = "delete from rme_res_union where a_res_id in (select trs_ne_id from trs_massnodene where ne_id=?)";
      pst = conn.prepareStatement(sql);
      pst.setString(1, str_neId);
      pst.execute();
        
      // Collects the active child ids before the update below marks them deleted; after that
      // update this filter would match none.
      sql = "select trs_ne_id from trs_massnodene where ne_id=?" 
          + " and nvl(delete_state,'0')='0'";
      pst = conn.prepareStatement(sql);
      pst.setString(1, str_neId);
      rs = pst.executeQuery();
      while (rs.next()) {
        massTrsNeList.add(new String(this.nvl_String(rs.getString("trs_ne_id"),"")));
      }
        
      sql = "update trs_massnodene set delete_state='1' where ne_id=?" 
          + " and nvl(delete_state,'0')='0'";
      pst = conn.prepareStatement(sql);
      pst.setString(1, str_neId);
      pst.execute();

      // Builds one placeholder per collected id, e.g. two ids give "in (?,?)".
      sql = "update trs_trs_ne set delete_state='1' where trs_ne_id in (";
      for (int i = 0; i < massTrsNeList.size(); i++) {
        if (i != 0) {
          sql += ",";
        }
        sql += "?";
      }
      sql += ")";

      // Skipped when nothing was collected, since the SQL would otherwise end in "in ()".
      if (massTrsNeList.size() != 0) {
        pst = conn.prepareStatement(sql);
        for (int i = 0; i < massTrsNeList.size(); i++) {
          pst.setString(i + 1, (String) massTrsNeList.get(i));
        }
        pst.execute();
      }
        
      // Three branches find shelf and card pairs whose ports link to timeslots on segments, waves
      // on segments, or timeslots on channels that end at this NE, inside racks of the NE's room,
      // all rows active.
      sql = "select distinct sh.shelf_id,sh.shelf_no,p.card_id "
          + "from rme_bay bay,rme_rack rack,rme_shelf sh,rme_slot slot,rme_slot_card sc,rme_port p,rme_res_union u,trs_ne ne,trs_seg seg,trs_ts ts "
          + "where ne.ne_id=? "
          + "and bay.posit_id=ne.room_id "
          + "and bay.bay_id=rack.bay_id "
          + "and sh.rack_id=rack.rack_id "
          + "and slot.shelf_id=sh.shelf_id "
          + "and sc.slot_id=slot.slot_id "
          + "and sc.card_id=p.card_id "
          + "and p.port_id=u.z_res_id "
          + "and (ne.ne_id=seg.a_id or ne.ne_id=seg.z_id) "
          + "and ts.ts_id=u.a_res_id "
          + "and ts.parent_id=seg.seg_id "
          + "and nvl(bay.delete_state,'0')='0' "
          + "and nvl(rack.delete_state,'0')='0' "
          + "and nvl(sh.delete_state,'0')='0' "
          + "and nvl(slot.delete_state,'0')='0' "
          + "and nvl(sc.delete_state,'0')='0' "
          + "and nvl(p.delete_state,'0')='0' "
          + "and nvl(u.delete_state,'0')='0' "
          + "and nvl(ne.delete_state,'0')='0' "
          + "and nvl(seg.delete_state,'0')='0' "
        
          + "union "
        
          + "select distinct sh.shelf_id,sh.shelf_no,p.card_id "
          + "from rme_bay bay,rme_rack rack,rme_shelf sh,rme_slot slot,rme_slot_card sc,rme_port p,rme_res_union u,trs_ne ne,trs_seg seg,trs_dwdmwave w "
          + "where ne.ne_id=? "
          + "and bay.posit_id=ne.room_id "
          + "and bay.bay_id=rack.bay_id "
          + "and sh.rack_id=rack.rack_id "
          + "and slot.shelf_id=sh.shelf_id "
          + "and sc.slot_id=slot.slot_id "
          + "and sc.card_id=p.card_id "
          + "and p.port_id=u.z_res_id "
          + "and (ne.ne_id=seg.a_id or ne.ne_id=seg.z_id) "
          + "and w.wave_id=u.a_res_id "
          + "and w.parent_id=seg.seg_id "
          + "and nvl(bay.delete_state,'0')='0' "
          + "and nvl(rack.delete_state,'0')='0' "
          + "and nvl(sh.delete_state,'0')='0' "
          + "and nvl(slot.delete_state,'0')='0' "
          + "and nvl(sc.delete_state,'0')='0' "
          + "and nvl(p.delete_state,'0')='0' "
          + "and nvl(u.delete_state,'0')='0' "
          + "and nvl(ne.delete_state,'0')='0' "
          + "and nvl(seg.delete_state,'0')='0' "
        
          + "union "
           
          + "select distinct sh.shelf_id,sh.shelf_no,p.card_id "
          + "from rme_bay bay,rme_rack rack,rme_shelf sh,rme_slot slot,rme_slot_card sc,rme_port p,rme_res_union u,trs_ne ne,trs_channel ch,trs_ts ts "
          + "where ne.ne_id=? "
          + "and bay.posit_id=ne.room_id "
          + "and bay.bay_id=rack.bay_id "
          + "and sh.rack_id=rack.rack_id "
          + "and slot.shelf_id=sh.shelf_id "
          + "and sc.slot_id=slot.slot_id "
          + "and sc.card_id=p.card_id "
          + "and p.port_id=u.z_res_id "
          + "and (ne.ne_id=ch.a_id or ne.ne_id=ch.z_id) "
          + "and ts.ts_id=u.a_res_id "
          + "and ts.parent_id=ch.channel_id "
          + "and nvl(bay.delete_state,'0')='0' "
          + "and nvl(rack.delete_state,'0')='0' "
          + "and nvl(sh.delete_state,'0')='0' "
          + "and nvl(slot.delete_state,'0')='0' "
          + "and nvl(sc.delete_state,'0')='0' "
          + "and nvl(p.delete_state,'0')='0' "
          + "and nvl(u.delete_state,'0')='0' "
          + "and nvl(ne.delete_state,'0')='0' "
          + "and nvl(ch.delete_state,'0')='0' ";
      // one ne id parameter per union branch
      int neIdParamCount = 3;
        
      // A fourth branch, linking ports directly to segments ending at the NE, is appended only
      // when getVerFunction returns "3".
      UniversalServiceDAOOracle uOracle = new UniversalServiceDAOOracle();
      String enabled = uOracle.getVerFunction("4000", "50");
      if(enabled.equals("3")) {
        sql += "union select distinct sh.shelf_id, sh.shelf_no, p.card_id from rme_bay bay,rme_rack rack,rme_shelf sh,rme_slot slot,rme_slot_card sc,rme_port p,rme_res_union u,trs_ne ne,trs_seg seg where ne.ne_id = ?"
        + " and bay.posit_id = ne.room_id and bay.bay_id = rack.bay_id and "
        + "sh.rack_id = rack.rack_id and slot.shelf_id = sh.shelf_id and sc.slot_id = slot.slot_id and sc.card_id = p.card_id and p.port_id = "
        + "u.z_res_id and u.a_res_id=seg.seg_id and nvl(bay.delete_state, '0') = '0' and nvl(rack.delete_state, '0') = '0' and nvl(sh.delete_state, '0') = '0' "
        + "and nvl(slot.delete_state, '0') = '0' and nvl(sc.delete_state, '0') = '0' and nvl(p.delete_state, '0') = '0' and nvl(u.delete_state, '0') = '0' and "
        + "nvl(ne.delete_state, '0') = '0' and nvl(seg.delete_state, '0') = '0' and (seg.a_id=ne.ne_id or seg.z_id=ne.ne_id) ";
        neIdParamCount = 4;
      }
      // Sorting by shelf_id then card_id puts each shelf's rows next to each other, which the
      // grouping loop below relies on.
      sql += "order by 1,3";
      pst = conn.prepareStatement(sql);
      // Every union branch takes the same NE id, so all placeholders get str_neId.
      for (int i = 1; i <= neIdParamCount; i++) {
        pst.setString(i, str_neId);
      }
      rs = pst.executeQuery();
      // Rows are stored flat as triples: index i is shelf_id, i+1 shelf_no, i+2 card_id.
      while (rs.next()) {
        shelfCardList.add(new String(this.nvl_String(rs.getString("shelf_id"),"")));
        shelfCardList.add(new String(this.nvl_String(rs.getString("shelf_no"),"")));
        shelfCardList.add(new String(this.nvl_String(rs.getString("card_id"),"")));
      }
      String shelfId = "";
      String trsNeId = "";
      // Rows (S1,1,C1), (S1,1,C2), (S2,2,C3) create two child nodes, S1 and S2, and three card
      // links, with C1 and C2 linked to S1's node.
      for (int i = 0; i < shelfCardList.size(); i = i + 3) {
        String co = (String) shelfCardList.get(i + 1);
        String cardId = (String) shelfCardList.get(i + 2);
        // A new child node is created only when shelf_id differs from the previous row's; shelfId
        // starts as "", so the first row normally starts a node.
        if (!shelfId.equals((String) shelfCardList.get(i))) {
          shelfId = (String) shelfCardList.get(i);
          sql = "select '0000000000000000'||SEQ_TRS_TRS_NE_ID.NEXTVAL nextvalue from dual";
          pst.close();
          pst = conn.prepareStatement(sql);
          rs = pst.executeQuery();
          while (rs.next()) {
            temp = rs.getString("nextvalue");
            // Same padding and 16-character cut as the NE id, with a different prefix.
            temp = temp.substring(temp.length() - 16, temp.length());
            trsNeId = "00011053" + temp;
          }
          // The shelf number is stored as both ne_no and ne_name of the child node.
          sql = "insert into trs_trs_ne (trs_ne_id,ne_no,ne_name,sys_type,ne_cap,room_id) values ("
              + "?,?,?,52,"
              + "10020203"
              + ",?)";
          pst.close();
          pst = conn.prepareStatement(sql);
          pst.setString(1, trsNeId);
          pst.setString(2, co);
          pst.setString(3, co);
          pst.setString(4, str_roomId);
          pst.execute();
          // Records the child node under the parent NE; the deletion steps at the start of this
          // method find earlier children through this table.
          sql = "insert into trs_massnodene (trs_ne_id,ne_id) values (?,?)";
          pst.close();
          pst = conn.prepareStatement(sql);
          pst.setString(1, trsNeId);
          pst.setString(2, str_neId);
          pst.execute();
        }
        // Each card row, whether or not it started a new node, links the current shelf's node to
        // that card.
        sql = "insert into rme_res_union (a_res_id,a_res_type_id,z_res_id,z_res_type_id) values ("
            + "?," + "1053" + ",?,308)";
        pst.close();
        pst = conn.prepareStatement(sql);
        pst.setString(1, trsNeId);
        pst.setString(2, cardId);
        pst.execute();
      }
      // Success reports empty id and name columns, unlike capsulateNeAndTrsNe.
      return getReturnXMLElement(true, "操作成功！", "", "", "", doc);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      cleanUp(conn, null, pst, rs);
      conn = null;
    }
  }

  /**
   * Runs capsulateTrsNe for a fixed NE id in the form capsulateNeAndTrsNe builds, with a null
   * document, and discards the result.
   */
  public static void main(String args[]) {
    String neId = "000110020000000000002063";

    CapsulateNeAndTrsNeDAOOracle url = new CapsulateNeAndTrsNeDAOOracle();
    url.capsulateTrsNe(neId, null);
  }
}
