package com.talletia.resmaster.pipeline.eleclinedatacheck.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TermPortModel implements java.io.Serializable
{
	
   private String rack_No1;
   private String shelf1_NO;
   private String module_NO;
   private String term_id;
   private String termopr_state_id;
   private String term_no;
   private String term_position;
   private String portopr_state_id;
   private String port_no;
   private String port_position;
   private String card_NO;
   private String card_position;
   private String slot_NO;
   private String slot_position;
   private String shelf2_NO;
   private String shelf2_position;
   private String rack_No2;
   
   public TermPortModel()
   {}
   
   /**
    * Assigns each argument to its matching field in order, with no validation or trimming.
    */
   public TermPortModel
      (String p_rack_No1,
      String p_shelf1_NO,
      String p_module_NO,
      String p_term_id,
      String p_termopr_state_id,
      String p_term_no,
      String p_term_position,
      String p_portopr_state_id,
      String p_port_no,
      String p_port_position,
      String p_card_NO,
      String p_card_position,
      String p_slot_NO,
      String p_slot_position,
      String p_shelf2_NO,
      String p_shelf2_position,
      String p_rack_No2)
   {
         this.rack_No1=p_rack_No1;
         this.shelf1_NO=p_shelf1_NO;
         this.module_NO=p_module_NO;
         this.term_id=p_term_id;
		 this.termopr_state_id=p_termopr_state_id;
         this.term_no=p_term_no;
         this.term_position=p_term_position;
         this.portopr_state_id=p_portopr_state_id;
         this.port_no=p_port_no;
         this.port_position=p_port_position;
         this.card_NO=p_card_NO;
         this.card_position=p_card_position;
         this.slot_NO=p_slot_NO;
         this.slot_position=p_slot_position;
         this.shelf2_NO=p_shelf2_NO;
         this.shelf2_position=p_shelf2_position;
         this.rack_No2=p_rack_No2;
   }
    /**
     * Uses only the models array, not this instance's fields, and emits one column element per
     * entry in array order. The returned data element belongs to doc but is not yet inserted into
     * it. An empty array yields a data element with no children, and a null array or null entry
     * throws NullPointerException.
     */
    public Node toDOM(Document doc,TermPortModel[] models)
    {
         Element eleModels = doc.createElement("data");
         for(int i = 0;i<models.length;i++)
         {
                 Element ele = doc.createElement("column");
                 // Null fields are written as empty attributes. Some attribute names differ from
                 // their fields: module_NO is written as module1_no, term_id as term1_id and
                 // term_no as term1_no, so XML readers must use these names.
                 ele.setAttribute("rack_no1", models[i].rack_No1==null?"":models[i].rack_No1);
                 ele.setAttribute("shelf1_no", models[i].shelf1_NO==null?"":models[i].shelf1_NO);
                 ele.setAttribute("module1_no", models[i].module_NO==null?"":models[i].module_NO);
                 ele.setAttribute("term1_id", models[i].term_id==null?"":models[i].term_id);
                 ele.setAttribute("term1_no", models[i].term_no==null?"":models[i].term_no);
                 ele.setAttribute("term_position", models[i].term_position==null?"":models[i].term_position);
                 ele.setAttribute("termopr_state_id", models[i].termopr_state_id==null?"":models[i].termopr_state_id);
                 ele.setAttribute("portopr_state_id", models[i].portopr_state_id==null?"":models[i].portopr_state_id);
                 ele.setAttribute("port_no", models[i].port_no==null?"":models[i].port_no);
                 ele.setAttribute("port_position", models[i].port_position==null?"":models[i].port_position);
                 ele.setAttribute("card_no", models[i].card_NO==null?"":models[i].card_NO);
                 ele.setAttribute("card_position", models[i].card_position==null?"":models[i].card_position);
                 ele.setAttribute("slot_no", models[i].slot_NO==null?"":models[i].slot_NO);
                 ele.setAttribute("slot_position", models[i].slot_position==null?"":models[i].slot_position);
                 ele.setAttribute("shelf2_no", models[i].shelf2_NO==null?"":models[i].shelf2_NO);
                 ele.setAttribute("shelf2_position", models[i].shelf2_position==null?"":models[i].shelf2_position);
                 ele.setAttribute("rack_no2", models[i].rack_No2==null?"":models[i].rack_No2);
                 eleModels.appendChild(ele);
         }
         return eleModels;
     }
    
    /**
     * Only constructs an empty instance and has no visible effect.
     */
    public static void main (String[] args)
   {
	    
	    TermPortModel m_model = new TermPortModel();
   }
}
