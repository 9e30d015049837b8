/*
 * Finds the equipment that a port belongs to by climbing the hierarchy port → card → slot → shelf
 * → rack, using database queries built as XML Table/Fields elements and run by DynamicDAO. Execute
 * drives the climb. GetCard, GetSlot, GetShelf and GetRack each fetch the parent key of one level.
 * After each step, GetEqp asks the "GetInEqp" SQL model whether exactly one equipment record
 * matches that key and a type code. The first match is returned; if none matches, the rack key
 * itself is wrapped as an Equipment. Each method builds its own fresh DOM document, so calls share
 * no state.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 根据端口ID获取它所在的网元（设备）的相关信息。
 * 调用SQL引擎
 */
public class GetInEqp {
	
	/**
	 *设备模型
	 */
	public static class Equipment {
		/**
		 * Equipment key, read from the first result Field in GetEqp or taken from the rack key in
		 * Execute's fallback; may be null, which GetID hides.
		 */
		private String strEqpID;
		/**
		 * Number text looked up through GetNo.GetResNo with type "303"; Execute's rack fallback
		 * sets it to an empty string.
		 */
		private String  strEqpName;
		/**
		 * Type code read from the second result Field, or "302" in the rack fallback.
		 */
		private String strEqpType;
		
		/**
		 * Stores the three values unchanged; nulls are accepted and only replaced by "" when a
		 * getter reads them.
		 */
		public Equipment(String tmpEpID,String tmpEpName,String tmpEpType){			
				strEqpID = tmpEpID;
				strEqpName = tmpEpName;
				strEqpType = tmpEpType;
		}
		/**
		 * Each getter returns "" instead of null, so callers can print or compare the value
		 * without a null check.
		 */
		public String  GetID(){
			return strEqpID == null?"":strEqpID;
		}
		public  String  GetName(){
			return strEqpName == null?"":strEqpName;
		}
		public  String GetType(){
			return strEqpType == null?"":strEqpType;
		}
		
	}
	/**
	 * 根据类型、设备号 查询设备
	 * @param eqpType 设备类型
	 * @param eqpNo 设备标识
	 * @return 找到唯一设备时返回设备对象，否则返回null
	 */
	public static  Equipment  GetEqp(String eqpType,String eqpNo){
		//定义要返回的对象
		Equipment eqRet;
		String strEqpId , strEqpName,setStrEqpType;
		strEqpId = null;
		strEqpName = null;
		setStrEqpType = null;
			try {
				// A fresh document owns every element built here; the Fields element is never
				// attached to the document root and is only handed to DynamicDAO together with the
				// document.
				Document docOutputContentToGBBusiz=XMLDocUtils.createDocument();
				Element elementFieldToPartGB;
			    Element elementFieldToQ =docOutputContentToGBBusiz.createElement("Fields");
			    
				// Four parameters are appended in this order: eqpNo typed as java.lang.Integer,
				// eqpType, eqpNo again typed as java.lang.String, then eqpType again. The two
				// inputs are each sent twice, so keep four entries in this order when editing.
				elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
				elementFieldToQ.appendChild(elementFieldToPartGB);
		    	elementFieldToPartGB.setAttribute("Value", eqpNo);
				elementFieldToPartGB.setAttribute("Type", "java.lang.Integer");


				elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
				elementFieldToQ.appendChild(elementFieldToPartGB);
		    	elementFieldToPartGB.setAttribute("Value", eqpType);
				elementFieldToPartGB.setAttribute("Type", "java.lang.String");
					
				elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
				elementFieldToQ.appendChild(elementFieldToPartGB);
		    	elementFieldToPartGB.setAttribute("Value", eqpNo);
				elementFieldToPartGB.setAttribute("Type", "java.lang.String");


				elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
				elementFieldToQ.appendChild(elementFieldToPartGB);
		    	elementFieldToPartGB.setAttribute("Value", eqpType);
				elementFieldToPartGB.setAttribute("Type", "java.lang.String");
				Element resultElem = DynamicDAO.ExecuteSQLModel("GetInEqp",elementFieldToQ,docOutputContentToGBBusiz);
				System.out.println(resultElem);
				//判断要是没找到，返回空 。按道理按理是只能找到一条的。
				if(resultElem.getElementsByTagName("Row").getLength()!= 1){
					return null;
				}
				//非空获取值
				NodeList  nl =resultElem.getElementsByTagName("Field");
				// With a single row, the first Field holds the equipment ID. The tag search covers
				// the whole result, so this depends on that row being the only source of Field
				// elements.
				Element ele = (Element)nl.item(0);
				strEqpId = ele.getAttribute("Value");
				
				// The second Field is the type. After it, the name is fetched by a separate query:
				// GetNo.GetResNo with "303" reads EQP_NO from RME_EQP by EQP_ID and gives "" when
				// nothing is found.
				ele = (Element)nl.item(1);
				setStrEqpType = ele.getAttribute("Value");
				
				//根据设备ID查询设备名称
				strEqpName= GetNo.GetResNo("303", strEqpId);
				eqRet=new Equipment(strEqpId,strEqpName,setStrEqpType);
				return eqRet;
			 }catch (Exception ex) {
			        ex.printStackTrace();
			        // Any exception, including a result too short for item(1), is printed and
			        // reported as null. That is the same value as "not found", so Execute simply
			        // moves up one level.
			        return null;
			   }
		    }
	
	/**
	 * 根据端口id 获取rme_card的card_id
	 * @return 成功返回card_id，失败返回""
	 */
	public static String GetCard(String portid){
		// Starts as "". This value is returned both when no single row matches and, through the
		// catch, on any exception.
		String cardId ;
		cardId = "";
		try{
			Document docDatabusOutput=XMLDocUtils.createDocument();
			Element elementFieldToPartGB;
			// Query description: table RME_PORT, filtered by PORT_ID = portid and DELETE_STATE =
			// '0', with output columns PORT_ID and CARD_ID. DELETE_STATE has Output N, so it
			// filters without being returned.
			Element elementRme_port = docDatabusOutput.createElement("Table");
			elementRme_port.setAttribute("Name", "RME_PORT");
			Element elementFieldsToQ =docDatabusOutput.createElement("Fields");
			elementFieldToPartGB =docDatabusOutput.createElement("Field");
			elementFieldsToQ.appendChild(elementFieldToPartGB);
			elementRme_port.appendChild(elementFieldsToQ);
			elementFieldToPartGB.setAttribute("Name", "PORT_ID");
			elementFieldToPartGB.setAttribute("Output", "Y");
			elementFieldToPartGB.setAttribute("Value", portid);
			elementFieldToPartGB.setAttribute("Type", "java.lang.String");
			elementFieldToPartGB.setAttribute("Condition", "=");

			elementFieldToPartGB = docDatabusOutput.createElement("Field");
			elementFieldsToQ.appendChild(elementFieldToPartGB);
			elementFieldToPartGB.setAttribute("Name", "DELETE_STATE");
			elementFieldToPartGB.setAttribute("Output", "N");
			elementFieldToPartGB.setAttribute("Value", "0");
			elementFieldToPartGB.setAttribute("Type", "java.lang.String");
			elementFieldToPartGB.setAttribute("Condition", "=");

	    	// CARD_ID has only Output Y, with no Value or Condition, so it is a selected column
	    	// rather than a filter.
	    	elementFieldToPartGB = docDatabusOutput.createElement("Field");
			elementFieldsToQ.appendChild(elementFieldToPartGB);
	    	elementFieldToPartGB.setAttribute("Name", "CARD_ID");
			elementFieldToPartGB.setAttribute("Output", "Y");
			Element resultElem = DynamicDAO.QueryModel(elementRme_port,docDatabusOutput);
			System.out.println(resultElem);
			//判断
			if(resultElem.getElementsByTagName("Row").getLength()!= 1){
				return cardId;
			}
			//获取需要的值
			NodeList nl = resultElem.getElementsByTagName("Field");
			// Index 1 is used because PORT_ID is the first Output Y field and CARD_ID the second.
			// Adding another Output Y field before CARD_ID would shift this index.
			Element ele = (Element)nl.item(1);
			cardId = ele.getAttribute("Value");
			//返回
			return cardId;
	    }catch (Exception ex) {
	        ex.printStackTrace();
	        return "";
	   }
		}
	/**
	 * 根据卡键号获取槽键号
	 * @param cardid
	 * @return slotid 成功返回，失败返回""
	 */
	public static String GetSlot(String cardid){
		String slotId;
		slotId = "";
		try{
			Document docOutputContentToGBBusiz=XMLDocUtils.createDocument();
			Element elementFieldToPartGB;
			
			// Same shape as GetCard, against RME_SLOT_CARD: filter CARD_ID = cardid and
			// DELETE_STATE = '0', output CARD_ID then SLOT_ID, so SLOT_ID is read at index 1.
			Element elementRme_port = docOutputContentToGBBusiz.createElement("Table");
			elementRme_port.setAttribute("Name", "RME_SLOT_CARD");
			Element elementFieldToQ =docOutputContentToGBBusiz.createElement("Fields");
			elementFieldToPartGB =docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
			elementRme_port.appendChild(elementFieldToQ);
			elementFieldToPartGB.setAttribute("Name", "CARD_ID");
			elementFieldToPartGB.setAttribute("Output", "Y"); 
			elementFieldToPartGB.setAttribute("Value", cardid);
			elementFieldToPartGB.setAttribute("Type", "java.lang.String");
			elementFieldToPartGB.setAttribute("Condition", "=");

			elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
			elementFieldToPartGB.setAttribute("Name", "DELETE_STATE");
			elementFieldToPartGB.setAttribute("Output", "N");
			elementFieldToPartGB.setAttribute("Value", "0");
			elementFieldToPartGB.setAttribute("Type", "java.lang.String");
			elementFieldToPartGB.setAttribute("Condition", "=");

	    	elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
	    	elementFieldToPartGB.setAttribute("Name", "SLOT_ID");

			elementFieldToPartGB.setAttribute("Output", "Y");
			Element resultElem = DynamicDAO.QueryModel(elementRme_port,docOutputContentToGBBusiz);
			System.out.println(resultElem);
			// Anything but one row returns "", which makes Execute end the climb with null.
			if(resultElem.getElementsByTagName("Row").getLength()!= 1){
				return slotId;
			}
			NodeList nl = resultElem.getElementsByTagName("Field");
			Element ele = (Element)nl.item(1);
			slotId = ele.getAttribute("Value");
			return slotId;
					
		}catch(Exception ex){
			 ex.printStackTrace();
		     return "";
		}
	   }
	/**
	 * 根据槽键号获取架键号
	 * @param slotid
	 * @return shelfid 成功返回，失败返回""
	 */
	public static String GetShelf(String slotid){
		String shelfid;
		shelfid = "";
		try{
			
			Document docOutputContentToGBBusiz=XMLDocUtils.createDocument();
			Element elementFieldToPartGB;
			
			// Same shape again, against RME_SLOT: filter SLOT_ID and DELETE_STATE = '0', output
			// SLOT_ID then SHELF_ID, read at index 1.
			Element elementRme_port = docOutputContentToGBBusiz.createElement("Table");
			elementRme_port.setAttribute("Name", "RME_SLOT");
			Element elementFieldToQ =docOutputContentToGBBusiz.createElement("Fields");

			elementFieldToPartGB =docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
			elementRme_port.appendChild(elementFieldToQ);
			elementFieldToPartGB.setAttribute("Name", "SLOT_ID");
			elementFieldToPartGB.setAttribute("Output", "Y");
			elementFieldToPartGB.setAttribute("Value", slotid);
			elementFieldToPartGB.setAttribute("Type", "java.lang.String");
			elementFieldToPartGB.setAttribute("Condition", "=");

			elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
			elementFieldToPartGB.setAttribute("Name", "DELETE_STATE");
			elementFieldToPartGB.setAttribute("Output", "N");
			elementFieldToPartGB.setAttribute("Value", "0");
			elementFieldToPartGB.setAttribute("Type", "java.lang.String");
			elementFieldToPartGB.setAttribute("Condition", "=");

			elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
	    	elementFieldToPartGB.setAttribute("Name", "SHELF_ID");

			elementFieldToPartGB.setAttribute("Output", "Y");
			Element resultElem = DynamicDAO.QueryModel(elementRme_port,docOutputContentToGBBusiz);
			System.out.println(resultElem);
			// Zero or several matching slots give "".
			if(resultElem.getElementsByTagName("Row").getLength()!= 1){
				return shelfid;
			}
			NodeList nl = resultElem.getElementsByTagName("Field");
			Element ele = (Element)nl.item(1);
			shelfid = ele.getAttribute("Value");
			return shelfid;
					
		}catch(Exception ex){
			 ex.printStackTrace();
		     return "";
		}
	    
	    
	   }
	/**
	 * 根据架键号获取机架号
	 * @param shelfId
	 * @return rackid 成功返回，未找到返回null，出错返回""
	 */
	public static String GetRack(String shelfId){
		String rackId ;
		// Starts as null rather than "". Here a lookup without exactly one row returns null, and
		// only an exception returns "".
		rackId = null;
		try{
			Document docOutputContentToGBBusiz=XMLDocUtils.createDocument();
			Element elementFieldToPartGB;
			
			// RME_SHELF filtered by SHELF_ID and DELETE_STATE = '0', returning SHELF_ID then
			// RACK_ID, so RACK_ID is read at index 1.
			Element elementRme_port = docOutputContentToGBBusiz.createElement("Table");
			elementRme_port.setAttribute("Name", "RME_SHELF");
			Element elementFieldToQ =docOutputContentToGBBusiz.createElement("Fields");
			elementFieldToPartGB =docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
			elementRme_port.appendChild(elementFieldToQ);
			elementFieldToPartGB.setAttribute("Name", "SHELF_ID");
			elementFieldToPartGB.setAttribute("Output", "Y");
			elementFieldToPartGB.setAttribute("Value", shelfId);
			elementFieldToPartGB.setAttribute("Type", "java.lang.String");
			elementFieldToPartGB.setAttribute("Condition", "=");


			elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
			elementFieldToPartGB.setAttribute("Name", "DELETE_STATE");
			elementFieldToPartGB.setAttribute("Output", "N");
			elementFieldToPartGB.setAttribute("Value", "0");
			elementFieldToPartGB.setAttribute("Type", "java.lang.String");
			elementFieldToPartGB.setAttribute("Condition", "=");
			
	    	elementFieldToPartGB = docOutputContentToGBBusiz.createElement("Field");
			elementFieldToQ.appendChild(elementFieldToPartGB);
	    	elementFieldToPartGB.setAttribute("Name", "RACK_ID");
			elementFieldToPartGB.setAttribute("Output", "Y");
			Element resultElem = DynamicDAO.QueryModel(elementRme_port,docOutputContentToGBBusiz);
			System.out.println(resultElem);
			if(resultElem.getElementsByTagName("Row").getLength()!= 1){
				return null;
			}
			NodeList nl = resultElem.getElementsByTagName("Field");
			Element ele = (Element)nl.item(1);
			rackId = ele.getAttribute("Value");
		
			return rackId;
	    }catch (Exception ex) {
	        ex.printStackTrace();
	        return "";
	   }
	}
	
	/**
	 * 最终的执行入口
	 * 依次按卡、槽、架、机架逐级查找所属设备
	 * @param eqpType
	 * @param eqpId
	 * @return Equipment对象；都未找到设备时返回以机架ID构造、类型为"302"的对象；中途失败返回null
	 */
	public static Equipment Execute(String eqpType,String eqpId){
		String cardid,slotId,shelfId,rackId;
		//定义返回结果
		Equipment  eqRet ;
		cardid = null;
		slotId = null;
		shelfId = null;
		rackId = null;
			// At each level, the parent key is fetched first and the climb stops with null if that
			// key is "". Otherwise GetEqp is tried with type codes 308, 307, 305 and 302, paired
			// in turn with the card, slot, shelf and rack keys. For example: a card key is found
			// and GetEqp("308", card) finds no row; then a slot key is found and GetEqp("307",
			// slot) finds one row. That Equipment is returned, and the shelf and rack queries
			// never run.
			cardid = GetCard(eqpId);
			//获取卡键号
			//判断卡键号是否为空
			if(!"".equals(cardid)){
				//获取设备信息1
				eqRet = GetEqp("308",cardid);
//				 判断是否返回为空
				if(eqRet != null){
					//直接返回
					return eqRet;
				}
				//否则的化，没找到设备，继续择下一步获取
				slotId = GetSlot(cardid);
				// An empty slot key ends the climb with null; no partial result is returned.
				if(!"".equals(slotId)){
//					获取设备信息2 
					eqRet = GetEqp("307",slotId);
					//判断是否返回为空
					if(eqRet != null){
						//直接返回
						return eqRet;
					}
					//否则的化，没找到设备，继续择下一步获取
					shelfId = GetShelf(slotId);
					// An empty shelf key likewise ends the climb with null.
					if(!"".equals(shelfId)){
						//再次尝试find
						eqRet = GetEqp("305",shelfId);
						if(eqRet != null)
							return eqRet;
						//没有，那再接着获取
						rackId = GetRack(shelfId);
						if(!"".equals(rackId)){
							//再次尝试find
							eqRet = GetEqp("302",rackId);
							// If no equipment matches even at rack level, the rack key is wrapped
							// as an Equipment with an empty name and type "302". A non-null result
							// therefore does not always come from the "GetInEqp" model.
							if(eqRet != null)
								return eqRet;
							//最后一次尝试，把机架转为设备对象返回
							eqRet = new Equipment(rackId,"","302");
							return eqRet;
							}
						else
								return null;
						
					}
					else
						return null;
				}
				else
					return null;
		       }		
			else
				return null;
		    		
	}
	/**
	 * Manual check that runs the whole chain three times against one fixed port key, once for each
	 * printed getter.
	 */
	public static void main(String[] args) {
		System.out.println(Execute("310","000128030000000000012514").GetType());
		System.out.println(Execute("310","000128030000000000012514").GetID());
		System.out.println(Execute("310","000128030000000000012514").GetName());
	
		
	}
	  

}
