/*
 * Carries one spare record as public fields, mostly ids stored as Strings that start empty, with
 * price as a float starting at 0 and slot_path_count as an int starting at 1. toString builds a
 * multi-line text view, separating fields with tabs and groups with newlines.
 */
package com.talletia.resmaster.spare.model;

/**
 * <p>Title: 备件实体模型</p>
 */

public class SpareModel {
    public SpareModel() {
    }
    public String spare_id = "";
    public String bar_code = "";
    public String spare_no = "";
    public String sw_ver = "";
    public String spare_type_id = "";
    public String spare_model_id = "";
    public String speciality_id = "";
    public String room_id = "";
    public float price = 0.00f;
    public String bill_detail_id = "";
    public String deal_detail_id = "";
    public String spare_status_id = "";
    public String backup = "";
    public String deposit_tank_id = "";
    public String tank_slot_id = "";
    public String tank_layer_id = "";
    /**
     * Defaults to 1 rather than 0, so a record whose count is never assigned still holds one.
     */
    public int slot_path_count = 1;
    public String spare_source = "";
    public String region_id = "";
    public String main_stem_level = "";
    public String main_stem_name = "";

    /**
     * Prints only some fields: sw_ver, spare_model_id, room_id, price, bill_detail_id,
     * spare_source, main_stem_level and main_stem_name are left out. Three newlines split the text
     * into four lines with no trailing newline; with spare_id 5 and the rest at defaults the first
     * line is spare_id:5, tab, bar_code:, tab, spare_no:.
     */
    public String toString(){
      StringBuffer sbBuffer = new StringBuffer();
      sbBuffer.append( "spare_id:");
      sbBuffer.append( spare_id);
      sbBuffer.append( "\t");
      sbBuffer.append( "bar_code:");
      sbBuffer.append( bar_code);
      sbBuffer.append( "\t");
      sbBuffer.append( "spare_no:");
      sbBuffer.append( spare_no);
      sbBuffer.append( "\n");
      sbBuffer.append( "spare_type_id:");
      sbBuffer.append( spare_type_id);
      sbBuffer.append( "\t");
      sbBuffer.append( "spare_type_id:");
      sbBuffer.append( spare_type_id);
      sbBuffer.append( "\t");
      sbBuffer.append( "speciality_id:");
      sbBuffer.append( speciality_id);
      sbBuffer.append( "\t");
      sbBuffer.append( "deal_detail_id:");
      sbBuffer.append( deal_detail_id);
      sbBuffer.append( "\n");
      sbBuffer.append( "spare_status_id");
      sbBuffer.append( spare_status_id);
      sbBuffer.append( "\t");
      sbBuffer.append( "backup:");
      sbBuffer.append( backup);
      sbBuffer.append( "\t");
      sbBuffer.append( "deposit_tank_id:");
      sbBuffer.append( deposit_tank_id);
      sbBuffer.append( "\t");
      sbBuffer.append( "tank_layer_id:");
      sbBuffer.append( tank_layer_id);
      sbBuffer.append( "\n");
      sbBuffer.append( "tank_slot_id:");
      sbBuffer.append( tank_slot_id);
      sbBuffer.append( "\t");
      sbBuffer.append( "slot_path_count:");
      sbBuffer.append( slot_path_count);
      sbBuffer.append( "\t");
      sbBuffer.append( "region_id:");
      sbBuffer.append( region_id);


      return sbBuffer.toString();
    }

}
