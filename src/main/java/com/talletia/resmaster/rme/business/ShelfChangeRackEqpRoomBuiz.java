/*
 * Moves a network element's room so it follows a shelf that has been placed in a new rack,
 * handling one InputObject at a time. processRmeBuiz finds the equipment bound to the shelf, the
 * new rack's room and the equipment's current room. It then uses the private query helpers to
 * decide whether to rewrite the equipment's posit_id or to report where each of its shelves sits.
 * Every helper builds a ValueModel query with DELETE_STATE '0' filters and runs it through the one
 * lazily created RMEBaseDao, so all queries and the update share that DAO instance.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.objcls.ObjValuModel;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ShelfChangeRackEqpRoomBuiz implements RMEBuizUtil {

  /**
   * Created on the first getBaseDao call and then reused by every query and update made through
   * this instance.
   */
  private RMEBaseDao basedao;

  public RMEBaseDao getBaseDao() {
    if (basedao == null) {
      basedao = new RMEBaseDao();
    }
    return basedao;
  }

  /**
   * Each InputObject overwrites the success and msg attributes on the single OutputData element,
   * so those reflect the last input processed. Data children from every -1 result accumulate.
   * success is 1 when nothing needed changing or the room was updated, 0 when the new rack's room
   * is not found or an update reports failure, and -1 when the bound shelves sit in different rooms.
   */
  public Element processRmeBuiz(Document doc, Element inElement) throws AppException {
    Element OutRoot = doc.createElement("OutputData");
    // getElementsByTagName searches all descendants, so InputObject elements nested at any depth
    // under inElement are processed, in document order.
    NodeList nListNewRack = inElement.getElementsByTagName("InputObject");
    long iNCheckCount = nListNewRack.getLength();
    for (int i = 0; i < iNCheckCount; i++) {
      if (nListNewRack.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      Element eleNewRack = (Element) nListNewRack.item(i);
      String RackID = eleNewRack.getAttribute("RackID");       //原有机架ID
      String ShelfID = eleNewRack.getAttribute("ShelfID");     //子设备ID
      String NewRackID = eleNewRack.getAttribute("NewRackID"); //新机架ID

      // When no live union row links the shelf to a live equipment, the returned ObjValuModel has
      // none of its setters called. When a row is found but its EQP_ID is null, ObjID is set to
      // "".
      ObjValuModel eqpModel = qShelfBindEqp(ShelfID);

      // An ObjID equal to "" means no bound equipment id was found. The input is then reported as
      // success with nothing changed.
      if (eqpModel.getObjID().compareToIgnoreCase("") == 0) {
        OutRoot.setAttribute("success", "1");
        OutRoot.setAttribute("msg",
            "not bind eqp");
        continue;
      }

      String eqpBindShelfRoomID = "";
      String newBindRackRoomID = "";
      String oldBindRackRoomID = "";
      // The new rack's room comes from the rack, bay and room join. The equipment's room is read
      // from rme_eqp.posit_id, which is the same column updateRoomOfEqp writes.
      eqpBindShelfRoomID = qRoomOfRack(NewRackID);      //新机架所在机房
      oldBindRackRoomID = qRoomOfRack(RackID);          //原有机架所在机房
      newBindRackRoomID = qRoomOfEqp(eqpModel.getObjID());    //网元所在机房

      // This test runs before the empty-room test, so any two equal values, empty ones included,
      // end as success 1 with no update.
      if (eqpBindShelfRoomID.compareTo(newBindRackRoomID) == 0) {
        OutRoot.setAttribute("success", "1");
        OutRoot.setAttribute("msg",
            "shelf's Room is equal to eqp's room");
        continue;
      }

      // An empty value here means the rack, bay and room join found no live row with a non-null
      // room_id for NewRackID.
      if (eqpBindShelfRoomID.length() == 0) {
        OutRoot.setAttribute("success", "0");
        OutRoot.setAttribute("msg",
            "new rack's room not found,rackID:" + NewRackID);
        continue;
      }

      List shelfList = null;
      //网元只关联一个子架时，将网元机房改为新机架所在机房
      shelfList = qEqpBindShelf(eqpModel.getObjID());
      // With exactly one live type-305 link, the equipment's room becomes the new rack's room. A
      // size of 0 falls through to the multi-shelf check below, whose room query then also returns
      // at most one row and so leads to the same update.
      if (shelfList.size() == 1) {
        if (updateRoomOfEqp(eqpModel.getObjID(), eqpBindShelfRoomID)) {
          OutRoot.setAttribute("success", "1");
          OutRoot
              .setAttribute(
                  "msg",
                  "eqp's Room is changed successful");
          //移动成功了网元就变到新的网元机房里去了
        }
        else {
          OutRoot.setAttribute("success", "0");
          OutRoot
              .setAttribute(
                  "msg",
                  RMEConstants.RME_error252 + ",eqpID:" + eqpModel.getObjID() + ",roomID:"
                      + eqpBindShelfRoomID);
          continue;
        }
        continue;
      }

      //当有多个子架分配的时候看这些子架分配的机架所在机房是否一样，如果不一样则提示异常，如果一样则改其机房为子架所在机房
      boolean isSameRoom = false;
      // True when the joined room query over all of the equipment's live shelf links returns zero
      // or one row. Zero rows also counts as the same room.
      isSameRoom = isSameRoomOfEqpBindShelf(eqpModel.getObjID());
      if (isSameRoom) {
        if (updateRoomOfEqp(eqpModel.getObjID(), eqpBindShelfRoomID) == true) {
          OutRoot.setAttribute("success", "1");
          OutRoot
              .setAttribute(
                  "msg",
                  "eqp's  all shelf room is the same,the eqp's Room is changed successful");
        }
        else {

          OutRoot.setAttribute("success", "0");
          OutRoot
              .setAttribute(
                  "msg",
                  RMEConstants.RME_error252 + ",eqpID:" + eqpModel.getObjID() + ",roomID:"
                      + eqpBindShelfRoomID);
          continue;
        }
      }
      else {
        // No update is made when the shelves' rooms differ. Instead, each shelf, rack and room row
        // is echoed as a data child next to the equipment's identity, so the caller can show the
        // conflicting placements.
        List eqList = qEqpBindShelfsRackRoom(eqpModel.getObjID());
        OutRoot.setAttribute("success", "-1");
        OutRoot
            .setAttribute(
                "msg",
                RMEConstants.RME_error253);
        // These eqp_* attributes are not cleared by later inputs that take other branches, so
        // after a mixed batch they describe the last input that reached this branch.
        OutRoot.setAttribute("eqp_res_id", eqpModel.getObjID());
        OutRoot.setAttribute("eqp_res_type_id", eqpModel.getResTypeID());
        OutRoot.setAttribute("eqp_no", eqpModel.getObjNo());
        OutRoot.setAttribute("eqp_name", eqpModel.getObjName());

        // The cast is unchecked, but it holds because qEqpBindShelfsRackRoom adds only
        // ShelfRackRoomModel objects to its list.
        for (ShelfRackRoomModel mode : (List<ShelfRackRoomModel>) eqList) {
          Element eleData = doc.createElement("data");
          OutRoot.appendChild(eleData);
          eleData.setAttribute("shelf_id", mode.shelf_id);
          eleData.setAttribute("shelf_no", mode.shelf_no);
          eleData.setAttribute("rack_id", mode.rack_id);
          eleData.setAttribute("rack_no", mode.rack_no);
          eleData.setAttribute("room_id", mode.room_id);
          eleData.setAttribute("room_name", mode.room_name);
        }
      }
    }
    return OutRoot;
  }

  /**
   * Finds the equipment linked to a shelf through RME_RES_UNION, where the shelf is Z_RES_ID and
   * the equipment is A_RES_ID, and both the link and the equipment are not deleted. Only the first
   * row is read, so when several rows match, the choice depends on the DAO's row order.
   */
  private ObjValuModel qShelfBindEqp(String shelfID) {
    ValueModel modelIn = null;
    modelIn = new ValueModel("RME_RES_UNION,RME_EQP");
    modelIn.setKeyFieldValue("RME_RES_UNION.Z_RES_ID", shelfID);
    modelIn.setkeyFieldoperValue("RME_RES_UNION.Z_RES_ID", "=");
    modelIn.setlinkedcondition("RME_RES_UNION.Z_RES_ID", "AND");

    modelIn.setKeyFieldValue("RME_RES_UNION.DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("RME_RES_UNION.DELETE_STATE", "=");
    modelIn.setlinkedcondition("RME_RES_UNION.DELETE_STATE", "AND");

    modelIn.setKeyFieldValue("RME_EQP.DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("RME_EQP.DELETE_STATE", "=");

    modelIn.appendResultField("RME_EQP.EQP_ID");
    modelIn.appendResultField("RME_EQP.eqp_no");
    modelIn.appendResultField("RME_EQP.eqp_name");
    modelIn.appendResultField("RME_EQP.res_type_id");

    // The join between equipment and union rows is passed as raw SQL text that starts with "and",
    // not as a key field.
    modelIn.setextracondition("and RME_EQP.EQP_ID = RME_RES_UNION.A_RES_ID");

    List<ValueModel> listOjValuModel = null;
    listOjValuModel = getBaseDao().getModel(modelIn);

    ObjValuModel objModel = new ObjValuModel();
    if (listOjValuModel.size() != 0) {
      ValueModel objValuModel = listOjValuModel.get(0);
      Object tmpObjID = objValuModel.getFieldValue("RME_EQP.EQP_ID");
      // Null columns become "", so callers can compare and write these values as strings without
      // null checks.
      objModel.setObjID(tmpObjID == null ? "" : tmpObjID.toString());
      Object resType = objValuModel.getFieldValue("RME_EQP.res_type_id");
      objModel.setResTypeID(resType == null ? "" : resType.toString());
      Object tmpObjNo = objValuModel.getFieldValue("RME_EQP.eqp_no");
      objModel.setObjNo(tmpObjNo == null ? "" : tmpObjNo.toString());
      Object tmpObjName = objValuModel.getFieldValue("RME_EQP.eqp_name");
      objModel.setObjName(tmpObjName == null ? "" : tmpObjName.toString());
    }
    return objModel;
  }

  /**
   * Walks rack.bay_id to the bay and bay.posit_id to the room. It returns "" when the rack, bay or
   * room row is missing or deleted, or when room_id is null.
   */
  private String qRoomOfRack(String rackID) {
    ValueModel modelIn = null;
    modelIn =
        new ValueModel("rme_rack,rme_bay,spc_room");
    modelIn.setKeyFieldValue("rme_rack.rack_id", rackID);
    modelIn.setkeyFieldoperValue("rme_rack.rack_id", "=");
    modelIn.setlinkedcondition("rme_rack.rack_id", "AND");

    modelIn.setKeyFieldValue("rme_rack.DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("rme_rack.DELETE_STATE", "=");
    modelIn.setlinkedcondition("rme_rack.DELETE_STATE", "AND");

    modelIn.setKeyFieldValue("rme_bay.DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("rme_bay.DELETE_STATE", "=");
    modelIn.setlinkedcondition("rme_bay.DELETE_STATE", "AND");

    modelIn.setKeyFieldValue("spc_room.DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("spc_room.DELETE_STATE", "=");
    modelIn.appendResultField("spc_room.room_id");
    modelIn.setextracondition(
        " and rme_rack.bay_id=rme_bay.bay_id and spc_room.room_id =rme_bay.posit_id");

    List<ValueModel> listOjValuModel = null;
    listOjValuModel = getBaseDao().getModel(modelIn);

    String roomID = "";
    if (listOjValuModel.size() != 0) {
      ValueModel objValuModel = listOjValuModel.get(0);
      Object tmpobject = objValuModel.getFieldValue("spc_room.room_id");
      roomID = tmpobject == null ? "" : tmpobject.toString();     //roomID
    }
    return roomID;
  }

  /**
   * Reads posit_id from the live rme_eqp row with this eqp_id. It returns "" when there is no such
   * row or the column is null.
   */
  private String qRoomOfEqp(String eqpID) {
    ValueModel modelIn = null;
    modelIn = new ValueModel("rme_eqp");
    modelIn.setKeyFieldValue("eqp_id", eqpID);
    modelIn.setkeyFieldoperValue("eqp_id", "=");
    modelIn.setlinkedcondition("eqp_id", "AND");

    modelIn.setKeyFieldValue("DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("DELETE_STATE", "=");
    modelIn.appendResultField("posit_id");

    List<ValueModel> listOjValuModel = null;
    listOjValuModel = getBaseDao().getModel(modelIn);
    String roomID = "";
    if (listOjValuModel.size() != 0) {
      ValueModel objValuModel = listOjValuModel.get(0);
      Object tmpobject = objValuModel.getFieldValue("posit_id");
      roomID = tmpobject == null ? "" : tmpobject.toString();     //roomID
    }
    return roomID;
  }

  /**
   * Collects the Z_RES_ID of every live union row from this equipment whose Z_RES_TYPE_ID is
   * "305". Null ids are skipped, so the size counts only non-null targets.
   */
  private List qEqpBindShelf(String eqpID) {
    List listEqpBindShelf = Collections.synchronizedList(new ArrayList());

    ValueModel modelIn = null;
    modelIn = new ValueModel("RME_RES_UNION,RME_EQP");
    modelIn.setKeyFieldValue("RME_RES_UNION.A_RES_ID", eqpID);
    modelIn.setkeyFieldoperValue("RME_RES_UNION.A_RES_ID", "=");
    modelIn.setlinkedcondition("RME_RES_UNION.A_RES_ID", "AND");

    modelIn.setKeyFieldValue("RME_RES_UNION.Z_RES_TYPE_ID", "305");
    modelIn.setkeyFieldoperValue("RME_RES_UNION.Z_RES_TYPE_ID", "=");
    modelIn.setlinkedcondition("RME_RES_UNION.Z_RES_TYPE_ID", "AND");

    modelIn.setKeyFieldValue("RME_RES_UNION.DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("RME_RES_UNION.DELETE_STATE", "=");
    modelIn.setlinkedcondition("RME_RES_UNION.DELETE_STATE", "AND");

    modelIn.setKeyFieldValue("RME_EQP.DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("RME_EQP.DELETE_STATE", "=");
    modelIn.appendResultField("RME_RES_UNION.Z_RES_ID");
    modelIn.setextracondition("and RME_EQP.EQP_ID = RME_RES_UNION.A_RES_ID");

    List<ValueModel> listOjValuModel = null;
    listOjValuModel = getBaseDao().getModel(modelIn);

    for (ValueModel objValuModel : listOjValuModel) {
      Object tmpobject =
          objValuModel.getFieldValue("RME_RES_UNION.Z_RES_ID");
      if (tmpobject != null) {
        listEqpBindShelf.add(tmpobject.toString());     //ObjID
      }
    }

    return listEqpBindShelf;
  }

  private boolean isSameRoomOfEqpBindShelf(String eqpID) {
    List<ShelfRackRoomModel> listEqpBindShelfRoom = Collections
        .synchronizedList(new ArrayList<ShelfRackRoomModel>());

    ValueModel modelIn = null;
    // Built with a second argument of true, unlike the query in qEqpBindShelfsRackRoom. Here the
    // result is read only for its row count.
    modelIn = new ValueModel(
        "RME_RES_UNION,RME_SHELF,rme_rack,rme_bay,spc_room",
        true);

    modelIn.setKeyFieldValue("RME_RES_UNION.A_RES_ID", eqpID);
    modelIn.setkeyFieldoperValue("RME_RES_UNION.A_RES_ID", "=");

    modelIn.appendResultField("spc_room.room_id");

    StringBuffer sbCond = new StringBuffer();

    // The type and delete-state filters and the join chain are raw SQL here. The same text appears
    // in qEqpBindShelfsRackRoom, so both queries must change together for the same-room decision
    // to match the rows that get reported.
    sbCond
        .append("and RME_RES_UNION.Z_RES_TYPE_ID=305 ");
    sbCond.append("and RME_RES_UNION.DELETE_STATE='0' ");

    sbCond.append("and RME_SHELF.DELETE_STATE='0' ");
    sbCond.append("and rme_rack.DELETE_STATE='0' ");
    sbCond.append("and spc_room.DELETE_STATE='0' ");
    sbCond.append("and rme_bay.DELETE_STATE='0' ");

    sbCond.append("and RME_RES_UNION.Z_RES_ID=RME_SHELF.SHELF_ID ");
    sbCond.append("and RME_SHELF.Rack_Id=rme_rack.rack_id ");
    sbCond.append("and rme_rack.bay_id=rme_bay.bay_id ");
    sbCond.append("and spc_room.room_id =rme_bay.posit_id ");

    modelIn.setextracondition(sbCond.toString());

    List<ValueModel> listOjValuModel = null;
    listOjValuModel = getBaseDao().getModel(modelIn);

    // For example, two shelves whose racks resolve to one room row give a size of 1 and count as
    // the same room, while rows for two different rooms give 2 and return false.
    if (listOjValuModel.size() <= 1) {
      return true;
    }

    return false;
  }

  /**
   * Uses the same join as isSameRoomOfEqpBindShelf but returns one ShelfRackRoomModel per row.
   * room_name is taken from spc_room.china_name.
   */
  private List qEqpBindShelfsRackRoom(String eqpID) {
    List<ShelfRackRoomModel> listEqpBindShelfRoom = Collections
        .synchronizedList(new ArrayList<ShelfRackRoomModel>());

    ValueModel modelIn = null;
    modelIn = new ValueModel("RME_RES_UNION,RME_SHELF,rme_rack,rme_bay,spc_room");

    modelIn.setKeyFieldValue("RME_RES_UNION.A_RES_ID", eqpID);
    modelIn.setkeyFieldoperValue("RME_RES_UNION.A_RES_ID", "=");

    modelIn.appendResultField("RME_SHELF.SHELF_ID");
    modelIn.appendResultField("RME_SHELF.SHELF_NO");
    modelIn.appendResultField("rme_rack.rack_id");
    modelIn.appendResultField("rme_rack.rack_no");
    modelIn.appendResultField("spc_room.room_id");
    modelIn.appendResultField("spc_room.china_name");

    StringBuffer sbCond = new StringBuffer();

    sbCond
        .append("and RME_RES_UNION.Z_RES_TYPE_ID=305 ");
    sbCond.append("and RME_RES_UNION.DELETE_STATE='0' ");

    sbCond.append("and RME_SHELF.DELETE_STATE='0' ");
    sbCond.append("and rme_rack.DELETE_STATE='0' ");
    sbCond.append("and spc_room.DELETE_STATE='0' ");
    sbCond.append("and rme_bay.DELETE_STATE='0' ");

    sbCond.append("and RME_RES_UNION.Z_RES_ID=RME_SHELF.SHELF_ID ");
    sbCond.append("and RME_SHELF.Rack_Id=rme_rack.rack_id ");
    sbCond.append("and rme_rack.bay_id=rme_bay.bay_id ");
    sbCond.append("and spc_room.room_id =rme_bay.posit_id ");

    modelIn.setextracondition(sbCond.toString());

    List<ValueModel> listOjValuModel = null;
    listOjValuModel = getBaseDao().getModel(modelIn);

    for (ValueModel objValuModel : listOjValuModel) {
      ShelfRackRoomModel roomModel = new ShelfRackRoomModel();

      Object shelfID =
          objValuModel.getFieldValue("RME_SHELF.SHELF_ID");
      roomModel.shelf_id = shelfID == null ? "" : shelfID.toString();

      Object shelfNo =
          objValuModel.getFieldValue("RME_SHELF.SHELF_NO");
      roomModel.shelf_no = shelfNo == null ? "" : shelfNo.toString();

      Object rackID =
          objValuModel.getFieldValue("rme_rack.rack_id");
      roomModel.rack_id = rackID == null ? "" : rackID.toString();

      Object rackNo =
          objValuModel.getFieldValue("rme_rack.rack_no");
      roomModel.rack_no = rackNo == null ? "" : rackNo.toString();

      Object roomID =
          objValuModel.getFieldValue("spc_room.room_id");
      roomModel.room_id = roomID == null ? "" : roomID.toString();

      Object roomName =
          objValuModel.getFieldValue("spc_room.china_name");
      roomModel.room_name = roomName == null ? "" : roomName.toString();

      listEqpBindShelfRoom.add(roomModel);
    }

    return listEqpBindShelfRoom;
  }

  /**
   * The key fields eqp_id and DELETE_STATE '0' select the live equipment row, and setFieldValue
   * names the column to change. The method returns true once updateModel returns, and any
   * exception from the DAO propagates to processRmeBuiz.
   */
  private boolean updateRoomOfEqp(String eqpID, String posiID) {
    ValueModel modelIn = null;
    modelIn = new ValueModel("rme_eqp");

    modelIn.setKeyFieldValue("eqp_id", eqpID);
    modelIn.setkeyFieldoperValue("eqp_id", "=");
    modelIn.setlinkedcondition("eqp_id", "AND");

    modelIn.setKeyFieldValue("DELETE_STATE", "0");
    modelIn.setkeyFieldoperValue("DELETE_STATE", "=");
    modelIn.setlinkedcondition("DELETE_STATE", "AND");

    modelIn.setFieldValue("posit_id", posiID);

    getBaseDao().updateModel(modelIn);

    return true;
  }

  /**
   * Holds one row of qEqpBindShelfsRackRoom. Every field defaults to "", so the data attributes
   * built from it are never null.
   */
  private class ShelfRackRoomModel {

    public String shelf_id = "";
    public String shelf_no = "";
    public String rack_id = "";
    public String rack_no = "";
    public String room_id = "";
    public String room_name = "";

    public ShelfRackRoomModel() {
    }

    /**
     * Produces tab-separated label:value pairs in field order, for example shelf_id:S1, then a
     * tab, then shelf_no:N1.
     */
    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("shelf_id:").append(shelf_id);
      sb.append("\tshelf_no:").append(shelf_no);
      sb.append("\track_id:").append(rack_id);
      sb.append("\track_no:").append(rack_no);
      sb.append("\troom_id:").append(room_id);
      sb.append("\troom_name:").append(room_name);
      return sb.toString();
    }
  }

  /**
   * Runs qEqpBindShelf for one fixed equipment id on a new instance, so it creates its own DAO,
   * and prints the returned shelf ids with PubFunction.Printlist.
   */
  public static void main(String[] args) {
    String str = "000128000021000000000385";
    ShelfChangeRackEqpRoomBuiz rooBuiz = new ShelfChangeRackEqpRoomBuiz();
    List listResult = rooBuiz.qEqpBindShelf(str);
    PubFunction.Printlist(listResult);
  }
}
