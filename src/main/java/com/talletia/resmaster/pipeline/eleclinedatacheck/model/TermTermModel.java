package com.talletia.resmaster.pipeline.eleclinedatacheck.model;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TermTermModel implements java.io.Serializable,PipeLineConstants
{
	
  private String rack_No1;
  private String shelf_NO1;
  private String module_NO1;
  private String term_id1;
  private String opr_state_id1;
  private String term_no1;
  private String term1_position;
  private String opr_state_id2;
  private String term_no2;
  private String term2_position;
  private String module_NO2;
  private String shelf_NO2;
  private String rack_No2;
  
   
   public TermTermModel()
   {}
   
   public TermTermModel
      (String p_rack_No1,
       String p_shelf_NO1,
       String p_module_NO1,  
       String p_term_id1,
       String p_opr_state_id1,
       String p_term_no1,
       String p_term1_position,
       String p_opr_state_id2,
       String p_term_no2,
       String p_term2_position,
       String p_module_NO2,
       String p_shelf_NO2,
       String p_rack_No2)
   {
		this.rack_No1=p_rack_No1;
		this.shelf_NO1=p_shelf_NO1;
		this.module_NO1=p_module_NO1;
		this.term_id1=p_term_id1;
		this.opr_state_id1=p_opr_state_id1;
		this.term_no1=p_term_no1;
		this.term1_position=p_term1_position;
		this.opr_state_id2=p_opr_state_id2;
		this.term_no2=p_term_no2;
		this.term2_position=p_term2_position;
		this.module_NO2=p_module_NO2;
		this.shelf_NO2=p_shelf_NO2;
		this.rack_No2=p_rack_No2;	
   }
    /**
     * Ignores this instance and reads only the models array, adding one column child per entry to
     * a data element that doc creates but does not attach. An empty array gives an empty data
     * element, and a null array or null entry throws NullPointerException.
     */
    public Node toDOM(Document doc,TermTermModel[] models)
    {
         Element eleModels = doc.createElement("data");
         for(int i = 0;i<models.length;i++)
         {
                 Element ele = doc.createElement("column");
                 // Each null field is written as an empty attribute, so null and empty cannot be
                 // told apart in the XML.
                 ele.setAttribute("rack_no1", models[i].rack_No1==null?"":models[i].rack_No1);
                 ele.setAttribute("shelf_no1", models[i].shelf_NO1==null?"":models[i].shelf_NO1);
                 ele.setAttribute("module_no1", models[i].module_NO1==null?"":models[i].module_NO1);
                 ele.setAttribute("term_id1", models[i].term_id1==null?"":models[i].term_id1);
                 ele.setAttribute("term_no1", models[i].term_no1==null?"":models[i].term_no1);
				 ele.setAttribute("term1_position", models[i].term1_position==null?"":models[i].term1_position);
				 ele.setAttribute("opr_state_id1", models[i].opr_state_id1==null?"":models[i].opr_state_id1);
				 ele.setAttribute("opr_state_id2", models[i].opr_state_id2==null?"":models[i].opr_state_id2);
				 ele.setAttribute("term_no2", models[i].term_no2==null?"":models[i].term_no2);
				 ele.setAttribute("term2_position", models[i].term2_position==null?"":models[i].term2_position);
				 ele.setAttribute("module_no2", models[i].module_NO2==null?"":models[i].module_NO2);
				 ele.setAttribute("shelf_no2", models[i].shelf_NO2==null?"":models[i].shelf_NO2);
				 ele.setAttribute("rack_no2", models[i].rack_No2==null?"":models[i].rack_No2);
                 eleModels.appendChild(ele);
         }
         return eleModels;
     }
 	 /**
 	  * Concatenation turns a null term number into the text null. For term_no1 "A" and term_no2
 	  * "B", the result is outdoors_error218 followed by A, then outdoors_error219 followed by B.
 	  */
 	 public String toString()
	 {
	   String str = PipeLineConstants.outdoors_error218+this.term_no1;
	   str = str + PipeLineConstants.outdoors_error219+this.term_no2;
	   return str;
	}
    
    /**
     * Only constructs an empty instance and produces nothing.
     */
    public static void main (String[] args)
   {
	    
	    TermTermModel m_model = new TermTermModel();
   }
}
