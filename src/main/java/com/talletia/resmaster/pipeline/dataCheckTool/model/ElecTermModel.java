package com.talletia.resmaster.pipeline.dataCheckTool.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 电气接线端子
 */
public class ElecTermModel implements Serializable
{
   private String term_NO;//接线端子编号
   private String position;//接线端子逻辑位置
   private String module_No;//模块编号
   private String OPR_state_ID;//联机状态   
  
   public ElecTermModel()
   {
   }

   public ElecTermModel(String terNo,String pos,String moNo,String opr)
   {
	   module_No = moNo;
	   term_NO = terNo;
	   position = pos;
	   OPR_state_ID = opr;
   }
   
    //将本类的所有字段转换为xml.
	public Node toDOM(Document doc,ElecTermModel[] eletermVos)
	{
		Element dataNode = doc.createElement("data");//data根节点.
		
		// Null or empty input gives a single column with all four attributes empty, the same shape
		// as a real row.
		if(eletermVos == null || eletermVos.length == 0)
		{
			Element eletermNode = null;
			eletermNode = doc.createElement("column");
			eletermNode.setAttribute("term_NO","");
			eletermNode.setAttribute("position","");
			eletermNode.setAttribute("module_No","");				
			eletermNode.setAttribute("OPR_state_ID","");


			dataNode.appendChild(eletermNode);

			return dataNode;
		}
		
	    for(int i=0;i<eletermVos.length;i++)
	    {
	    	Element eletermNode = null;
	    	eletermNode = doc.createElement("column");
	    	// Each null field is written as an empty attribute, so every column always carries all
	    	// four attributes.
	    	eletermNode.setAttribute("term_NO",eletermVos[i].term_NO == null ? "" : eletermVos[i].term_NO);
	    	eletermNode.setAttribute("position",eletermVos[i].position == null ? "" : eletermVos[i].position);
	    	eletermNode.setAttribute("module_No",eletermVos[i].module_No == null ? "" : eletermVos[i].module_No);				
	    	eletermNode.setAttribute("OPR_state_ID",eletermVos[i].OPR_state_ID == null ? "" : eletermVos[i].OPR_state_ID);


			dataNode.appendChild(eletermNode);
	    }
	    return dataNode;
	}
   
   public static void main(String[] args)
   {
	   new ElecTermModel();
   }

}
