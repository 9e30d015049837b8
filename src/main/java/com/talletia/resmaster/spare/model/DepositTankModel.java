/*
 * Carries one deposit tank record as public String fields, counts such as layer_count included,
 * each starting empty so an unassigned field prints as nothing rather than null.
 */
package com.talletia.resmaster.spare.model;

/**
 * <p>Title: 仓箱模型</p>
 */

public class DepositTankModel {

  public DepositTankModel() {
    // Default constructor
  }
  public String deposti_tank_id = "";
  public String deposit_tank_no = "";
  public String room_id = "";
  public String layer_count = "";
  public String spp_slotnum_perLayer = "";
  public String opr_state_id = "";
  public String notes = "";

  /**
   * Joins each label and value with no separator, so with deposti_tank_id set to 7 and all else
   * empty the result begins ID:7DEPOSIT_TANK_NO:ROOM_ID:.
   */
  public String toString(){
    StringBuffer sbBuffer = new StringBuffer();
    sbBuffer.append("ID:");
    sbBuffer.append(deposti_tank_id);

    sbBuffer.append( "DEPOSIT_TANK_NO:");
    sbBuffer.append( deposit_tank_no);

    sbBuffer.append( "ROOM_ID:");
    sbBuffer.append( room_id);

    sbBuffer.append( "LAYER_COUNT:");
    sbBuffer.append( layer_count);

    sbBuffer.append( "SPP_SLOTNUM_PERLAYER:");
    sbBuffer.append( spp_slotnum_perLayer);

    sbBuffer.append( "OPR_STATE_ID:");
    sbBuffer.append( opr_state_id);

    sbBuffer.append( "NOTES:");
    sbBuffer.append( notes);

    return sbBuffer.toString();
  }
}
