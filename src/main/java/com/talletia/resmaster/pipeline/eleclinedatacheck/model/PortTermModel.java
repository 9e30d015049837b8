package com.talletia.resmaster.pipeline.eleclinedatacheck.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortTermModel implements java.io.Serializable
{
	
   private String rack1_No;
   private String shelf1_NO;
   private String shelf1_position;
   private String slot_NO;
   private String slot_position;
   private String card_NO;
   private String card_position;
   private String port_id;
   private String portopr_state_id;
   private String port_no;
   private String port_position;
   private String termopr_state_id;
   private String term_no;
   private String term_position;
   private String module_NO;
   private String shelf2_NO;
   private String rack2_No;
   
   public PortTermModel()
   {}
   
   /**
    * Copies each argument into its matching field without checks, so null or blank values are kept
    * as given.
    */
   public PortTermModel
      (String p_rack1_No,
      String p_shelf1_NO,
      String p_shelf1_position,
      String p_slot_NO,
      String p_slot_position,
      String p_card_NO,
      String p_card_position,
      String p_port_id,
      String p_portopr_state_id,
      String p_port_no,
      String p_port_position,
      String p_termopr_state_id,
      String p_term_no,
      String p_term_position,
      String p_module_NO,
      String p_shelf2_NO,
      String p_rack2_No)
   {
         this.rack1_No=p_rack1_No;
         this.shelf1_NO=p_shelf1_NO;
         this.shelf1_position=p_shelf1_position;
         this.slot_NO=p_slot_NO;
		 this.slot_position=p_slot_position;
         this.card_NO=p_card_NO;
         this.card_position=p_card_position;
         this.port_id=p_port_id;
         this.portopr_state_id=p_portopr_state_id;
         this.port_no=p_port_no;
         this.port_position=p_port_position;
         this.termopr_state_id=p_termopr_state_id;
         this.term_no=p_term_no;
         this.term_position=p_term_position;
         this.module_NO=p_module_NO;
         this.shelf2_NO=p_shelf2_NO;
         this.rack2_No=p_rack2_No;
   }
    /**
     * Reads only the models argument, never this instance, so any instance can serve as the
     * caller. The data element is created by doc but not attached to it, so the caller must append
     * it. An empty array gives an empty data element, while a null array or null entry throws
     * NullPointerException.
     */
    public Node toDOM(Document doc,PortTermModel[] models)
    {
         Element eleModels = doc.createElement("data");
         for(int i = 0;i<models.length;i++)
         {
                 Element ele = doc.createElement("column");
                 // A null field becomes an empty attribute, so readers of the XML cannot tell null
                 // from an empty string. Attribute names are lowercase forms of the field names,
                 // e.g. rack1_No is written as rack1_no.
                 ele.setAttribute("rack1_no", models[i].rack1_No==null?"":models[i].rack1_No);
                 ele.setAttribute("shelf1_no", models[i].shelf1_NO==null?"":models[i].shelf1_NO);
                 ele.setAttribute("shelf1_position", models[i].shelf1_position==null?"":models[i].shelf1_position);
                 ele.setAttribute("slot_no", models[i].slot_NO==null?"":models[i].slot_NO);
                 ele.setAttribute("slot_position", models[i].slot_position==null?"":models[i].slot_position);
                 ele.setAttribute("card_no", models[i].card_NO==null?"":models[i].card_NO);
                 ele.setAttribute("card_position", models[i].card_position==null?"":models[i].card_position);
                 ele.setAttribute("port_id", models[i].port_id==null?"":models[i].port_id);
                 ele.setAttribute("portopr_state_id", models[i].portopr_state_id==null?"":models[i].portopr_state_id);
                 ele.setAttribute("port_no", models[i].port_no==null?"":models[i].port_no);
                 ele.setAttribute("port_position", models[i].port_position==null?"":models[i].port_position);
                 ele.setAttribute("termopr_state_id", models[i].termopr_state_id==null?"":models[i].termopr_state_id);
                 ele.setAttribute("term_no", models[i].term_no==null?"":models[i].term_no);
                 ele.setAttribute("term_position", models[i].term_position==null?"":models[i].term_position);
                 ele.setAttribute("module_no", models[i].module_NO==null?"":models[i].module_NO);
                 ele.setAttribute("shelf2_no", models[i].shelf2_NO==null?"":models[i].shelf2_NO);
                 ele.setAttribute("rack2_no", models[i].rack2_No==null?"":models[i].rack2_No);
                 eleModels.appendChild(ele);
         }
         return eleModels;
     }
    
    /**
     * Only builds an empty instance and produces no output.
     */
    public static void main (String[] args)
   {
	    PortTermModel m_model = new PortTermModel();
   }
}
