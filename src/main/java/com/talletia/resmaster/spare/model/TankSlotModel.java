/*
 * Carries one tank slot record as four public String fields that start empty, and builds a
 * label-and-value text of all four with no separators in toSting.
 */
package com.talletia.resmaster.spare.model;

/**
 * <p>Title: 资源位置模型 </p>
 */

public class TankSlotModel {

  public TankSlotModel() {
    //default constructor function
  }
  public String tank_slot_id = "";
  public String tank_slot_no = "";
  public String tank_layer_id = "";
  public String opr_state_id = "";

  /**
   * With tank_slot_id 3 and the rest empty the result is
   * tank_slot_id:3tank_slot_no:tank_layer_id:opr_state_id:.
   */
  public String toSting(){
    StringBuffer sbBuffer = new StringBuffer();
    sbBuffer.append("tank_slot_id:");
    sbBuffer.append(tank_slot_id);

    sbBuffer.append("tank_slot_no:");
    sbBuffer.append(tank_slot_no);

    sbBuffer.append("tank_layer_id:");
    sbBuffer.append(tank_layer_id);

    sbBuffer.append("opr_state_id:");
    sbBuffer.append(opr_state_id);

    return sbBuffer.toString();
  }

}
