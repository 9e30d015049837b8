/*
 * Builds XML replies for dispatch applications and a value-object view of their resources. Each
 * XML method creates a fresh DOM document with a Data root, describes its columns in
 * Fields/FieldDesc elements, adds Rows elements with data, then serialises with XMLDocUtils.toXML.
 * The String[] overloads copy into an ArrayList and call the list versions. Missing or empty
 * input, a parser setup failure or a serialisation failure each come back as "" rather than an
 * exception.
 */
package com.talletia.resmaster.logic.Mobile.business;

import com.talletia.resmaster.logic.Mobile.dao.MobileDispatchDao;
import com.talletia.resmaster.logic.Mobile.vo.DipatchFaultVO;
import com.talletia.resmaster.logic.Mobile.vo.MobileDispatchVo;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Mobiledispatch {
	
	public Mobiledispatch() {
		
	}
	
	//获取结果xml
	public String MobilePropertiesXMLByAtomID(String[] aID){
		// aID must not be null here, and a null element throws on toString.
		ArrayList idlist=new ArrayList();
		for(int i=0;i<aID.length;i++){
			idlist.add(aID[i].toString());
		}
		return MobilePropertiesXMLByAtomID(idlist);
	}
	
	//获取结果xml
	public String MobilePropertiesXMLByAtomID(ArrayList aID){
		
		if (aID==null){
			return "";//aid不允许为null
		}
		
		if (aID.size()<1){
			return "";//aid不允许为空
		}
		
		
        MobileDispatchDao dao = new MobileDispatchDao(null); 
        // The DAO expands the application ids into resource ids. This list only decides whether
        // any XML is built, since setSeqNode below works from aID again.
        ArrayList resid = dao.GetResIDByAtomID(aID);//获取级联后的资源id
        if (resid == null)
        	return "";

        if (resid.size()<1)
        	return "";
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			
			 /*
			 *  root node of the XML file
			 */
			Element root = doc.createElement("Data");
			doc.appendChild(root);

			
			/* 
			 * field info
			 */
			Element fields = doc.createElement("Fields");
			root.appendChild(fields);
			
			//申请单号  
            setAttribute(doc, "FieldDesc", fields, "sequence","申请单号", "0");
            //资源类型ID
            setAttribute(doc, "FieldDesc", fields, "restypeid","资源类型ID", "0");
            
            //资源类型
			setAttribute(doc, "FieldDesc", fields, "restype","资源类型", "1");
			//业务动作ID
			setAttribute(doc, "FieldDesc", fields, "action","业务动作ID", "0");
			//业务动作
			setAttribute(doc, "FieldDesc", fields, "actiondesc","业务动作", "1");
            //数量
            setAttribute(doc, "FieldDesc", fields, "count","数量", "1");
			
            
             //下级列表
            //资源ID
            Element fields2 = doc.createElement("Fields");
            fields.appendChild(fields2);
            
            setAttribute(doc, "FieldDesc", fields2, "resid","资源ID", "0");
            //资源编号
            setAttribute(doc, "FieldDesc", fields2, "resno","资源编号", "1");
            
            
            //设置数ATOMID的据内容
                        
            dao.setSeqNode(aID, doc, root);
		} catch (ParserConfigurationException e) {
			return "";	
		}
		String ret = "";
		try {
			ret = XMLDocUtils.toXML(doc, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return ret;
	}

	//获取结果xml
	public String MobileDispatchCommit(String[] aID){
		ArrayList idlist=new ArrayList();
		for(int i=0;i<aID.length;i++){
			idlist.add(aID[i].toString());
		}
		return MobileDispatchCommit(idlist);
	}
	
	/**
	 * Writes one Rows element per application id, with sequence, an empty error attribute and two
	 * counts named "true" and "false". The counts are the first and second entries returned by
	 * setMobileResStateCommit. Both are "0" when the application has no resources or the commit
	 * returns nothing.
	 */
	public String MobileDispatchCommit(ArrayList aID){
		
		if (aID==null){
			return "";//aid不允许为null
		}
		
		if (aID.size()<1){
			return "";//aid不允许为空
		}
		
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			
			 /*
			 *  root node of the XML file
			 */
			Element root = doc.createElement("Data");
			doc.appendChild(root);
			

			MobileDispatchDao dao = new MobileDispatchDao(null);
			//根据调度申请ID循环
			for(int i=0;i<aID.size();i++)
			{	
				Element prop = null;
	            prop = doc.createElement("Rows");
	            root.appendChild(prop);
	            prop.setAttribute("sequence", aID.get(i).toString());//申请单据ID
	            	prop.setAttribute("error", "");
	        	
	        	   
	        	   // Null and empty results are treated alike: both record zero counts and skip
	        	   // the commit.
	        	   ArrayList vecIDAndSEQ=dao.GetDispatchInfoByAtomIDVoNot1(aID.get(i).toString());//获取此申请单下的所有申请资源
	        	   if (vecIDAndSEQ==null)//如果没有资源就没有无异常
	        	   {
		        	   prop.setAttribute("true", "0");
	 		           prop.setAttribute("false", "0");
	        	   }
	        	   else
	        	   {
	        		   if (vecIDAndSEQ.size()<1)
	        		   {
			        	   prop.setAttribute("true", "0");
		 		           prop.setAttribute("false", "0");	        
	        		   }
	        		   else
	        		   {
	        			   ArrayList  vecWord=dao.setMobileResStateCommit(vecIDAndSEQ);
	   	        		
	   	        		     if (vecWord == null)//如果没有资源就没有无异常
	   	            	   {
	   		        	   prop.setAttribute("true", "0");
	   		 		           prop.setAttribute("false", "0");
	   	            	   }
	   	            	   else
	   	            	   {
	   	            		   if (vecWord.size()<1)//如果没有资源就没有无异常
	   	                	   {
		   	            		   prop.setAttribute("true", "0");
			 		               prop.setAttribute("false", "0");	   		        	   
	   	                	   }
	   	            		   else
	   	            		   {
	   	            	        	   // A non-empty result must hold at least two entries: index
	   	            	        	   // 0 for the "true" count and index 1 for the "false" count.
	   	            	        	   // A one-entry list would throw IndexOutOfBoundsException,
	   	            	        	   // which is not caught here.
	   	            	        	   prop.setAttribute("true", vecWord.get(0).toString());
		   	 		                 	prop.setAttribute("false", vecWord.get(1).toString());
	   	            		   }	   	                	    	            		   
	   	            	   }  
	        		   }
	        	   }
			}
	   
		} catch (ParserConfigurationException e) {
			return "";	
		}
		String ret = "";
		try {
			ret = XMLDocUtils.toXML(doc, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return ret;
	}
	
	//判断申请单ID是否存在
	public boolean checkAtomID(String aID) {
		
		if (aID.trim().equals(""))
			return false;
		else
		{
			ArrayList idlist=new ArrayList();
			idlist.add(aID);
			 MobileDispatchDao dao = new MobileDispatchDao(null); 
		        ArrayList resid = dao.GetResIDByAtomID(idlist);//获取级联后的资源id
		        if (resid == null)
		        	return false;

		        if (resid.size()<1)
		        	return false;
		        else
		        	return true;
		}
			
	}

	//根据申请单ID获取申请资源信息的VO
	public MobileDispatchVo[] MobilePropertiesByAtomID(String aID) {
		MobileDispatchVo[] vo=null;
		 MobileDispatchDao dao = new MobileDispatchDao(null); 
		 
		 //资源ID，申请单ID，资源类型ID
		ArrayList vecIDAndSEQ=dao.GetDispatchInfoByAtomIDVoALL(aID);
		ArrayList vecWord=new ArrayList();//信息
		for(int i=0;i<vecIDAndSEQ.size();i++)
		{
			MobileDispatchVo voOld=(MobileDispatchVo)vecIDAndSEQ.get(i);//资源ID，申请单ID，资源类型ID
			MobileDispatchVo voNew=new MobileDispatchVo();
			String strResid=voOld.getResid();
			String strResType=dao.getTypeNameByID(voOld.getRes_type_id());
			// The VO returned by GetInfoByID replaces the one created above, so the copied ids
			// must be set after this call.
			voNew=dao.GetInfoByID(strResid);//资源ID，申请单ID，资源动作ID名称
			voNew.setAtom_id(voOld.getAtom_id());
			voNew.setDispatch_id(voOld.getDispatch_id());
			voNew.setRestype(strResType);
			vecWord.add(voNew);
		}
		if(vecWord.size()>0){
			vo =(MobileDispatchVo[])vecWord.toArray(new MobileDispatchVo[vecWord.size()]);
		}
		return vo;
	}


	//获取故障信息的树结构
	public String GetFaultInfoXML(String[] aID) {
		if (aID==null || aID.length<1)
		{			
			return "";	
		}
			Document doc;
			try {
				doc = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().newDocument();
				
				 // root node of the XML file
			
				
				Element root = doc.createElement("Data");
				doc.appendChild(root);
				
				//申请单号
				 Element fields = doc.createElement("Fields");
		            root.appendChild(fields);
		            
		            setAttribute(doc, "FieldDesc", fields, "sequence","单号", "1");
				
		            //下级列表
		            Element fields2 = doc.createElement("Fields");
		            fields.appendChild(fields2);
		            
		            setAttribute(doc, "FieldDesc", fields2, "operate_type_desc","操作类型", "1");
		            setAttribute(doc, "FieldDesc", fields2, "eqp_id","资源ID", "0");
		            setAttribute(doc, "FieldDesc", fields2, "eqp_no","资源编号", "1");
		            setAttribute(doc, "FieldDesc", fields2, "res_type","资源类型", "1"); //资源类型   
		            setAttribute(doc, "FieldDesc", fields2, "region_name","所属本地网", "1");
		            setAttribute(doc, "FieldDesc", fields2, "product_no","资产编号", "1");
		            setAttribute(doc, "FieldDesc", fields2, "from_place","源地址", "1"); 
		            setAttribute(doc, "FieldDesc", fields2, "to_place","目的地址", "1"); 
		                        
				/* field done! */
				 	
				//设置数ATOMID的据内容
				  
				  MobileDispatchDao dao = new MobileDispatchDao(null); 
				  
				  ArrayList vecFault=null;
				  DipatchFaultVO vo=null;
				for (int i=0;i<aID.length;i++)
				{
					String strAtomID=aID[i].toString();
					
		            Element prop = doc.createElement("Rows");
		            root.appendChild(prop);

		            setAttribute(doc, "Field", prop, "sequence",strAtomID);//申请单号
		            
					vecFault=dao.GetFaultInfo(strAtomID);
					
					if (vecFault==null)//如果没有资源
					{
						continue;
					}
					
					if (vecFault.size()<1)//如果没有资源
					{
						continue;
					}
					
					//处理展开步骤
					for(int k=0;k<vecFault.size();k++)
					{
						 vo=(DipatchFaultVO)vecFault.get(k);//故障信息集	
						 
						 Element prop2 = doc.createElement("Rows");
				         prop.appendChild(prop2);
						 
				         setAttribute(doc, "Field", prop2, "operate_type_desc",vo.getOperate_type_desc());
				         setAttribute(doc, "Field", prop2, "eqp_id",vo.getEqp_id());
				         setAttribute(doc, "Field", prop2, "eqp_no",vo.getEqp_no());
					     setAttribute(doc, "Field", prop2, "res_type",vo.getRes_type());
					     setAttribute(doc, "Field", prop2, "region_name",vo.getRegion_name());
					     setAttribute(doc, "Field", prop2, "product_no",vo.getProduct_no());
					     // from_place falls back from the A-side room to the A-side base station
					     // and then to "", so it is never set to null. For a record with no room
					     // but a base station value, the station value is written.
					     String a_room = vo.getA_room();
					     if (a_room==null || a_room.equals("")) {
						 	a_room = vo.getA_bts();
					     }
					     if (a_room==null || a_room.equals("")) {
						 	a_room = "";
					     }
				         setAttribute(doc, "Field", prop2, "from_place",a_room);
				         
					     // to_place follows the same order for the Z side: room, then base
					     // station, then empty string.
					     String z_room = vo.getZ_room();
					     if (z_room==null || z_room.equals("")) {
						 	z_room = vo.getZ_bts();
					     }
					     if (z_room==null || z_room.equals("")) {
						     z_room = "";
					     }			         
				         setAttribute(doc, "Field", prop2, "to_place",z_room);
					}
				}
			} catch (ParserConfigurationException e) {
				return "";	
			}
			String ret = "";
			try {
				ret = XMLDocUtils.toXML(doc, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
	       return ret;		
	}
    /**
     * Schema helper: appends an element named by tag with Name, Desc and Display, used for
     * FieldDesc column entries.
     */
    private void setAttribute(Document doc,String tag, Element fields, String name,
			String desc, String display) {
		Element field1 = doc.createElement(tag);
		fields.appendChild(field1);
		field1.setAttribute("Name", name);
        field1.setAttribute("Desc", desc);
        field1.setAttribute("Display", display);
	}
    /**
     * Data helper: appends an element named by tag with Name and Value, used for Field cells
     * inside Rows.
     */
    private void setAttribute(Document doc,String tag, Element fields, String name,
			String value) {
		Element field1 = doc.createElement(tag);
		fields.appendChild(field1);
		field1.setAttribute("Name", name);
		field1.setAttribute("Value", value);
	}

	/**
	 * Manual check that builds the property XML for one application id and discards the result.
	 */
	public static void main(String[] args) {
		Mobiledispatch test = new Mobiledispatch();
		test.MobilePropertiesXMLByAtomID(new String[]{"400@TR"});
    	
	}
	
}
