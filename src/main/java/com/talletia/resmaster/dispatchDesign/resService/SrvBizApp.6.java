package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Field;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Rows;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SrvBizApp {
	
	/**
	 * Recursively fills rows from pNode. A failing child sets returnVO's flag to -1, and each
	 * level above rethrows it, so the error climbs to the top. setRows is then skipped for every
	 * level on that path.
	 */
	private void parseRows(Element pNode,Rows rows,ReturnInfoVO returnVO){
		try{
			Rows childRows = null;
			boolean bNeed = true;
			ArrayList childRowsArrList = new ArrayList();
			ArrayList fieldArrList = new ArrayList();
			Field field = null;
			// getElementsByTagName searches all descendants, not only direct children. Every Name
			// and Value is required and trimmed.
			NodeList rowsList = pNode.getElementsByTagName("Field");
			if(rowsList != null && rowsList.getLength() > 0){
				for(int i = 0; i < rowsList.getLength(); i++){
					field = new Field();
					field.setName(((String)XMLDocUtils.getAttribute(
							(Element)rowsList.item(i),"Name",bNeed)).trim());
					field.setValue(((String)XMLDocUtils.getAttribute(
							(Element)rowsList.item(i),"Value",bNeed)).trim());
					fieldArrList.add(field);
				}
				rows.setFields((Field[])fieldArrList.toArray(new Field[0]));
			}
			rowsList = pNode.getElementsByTagName("Rows");
			if(rowsList != null && rowsList.getLength() > 0){
				for(int i = 0; i < rowsList.getLength(); i++){
					// only direct children of this node
					if((Element)rowsList.item(i).getParentNode() == pNode){
						childRows = new Rows();
						parseRows((Element)rowsList.item(i),childRows,returnVO);
						// The child has already recorded its error in returnVO. Rethrowing lets
						// this level's catch stop the loop before the failed child is added.
						if(returnVO.getIReturnFlag() == -1){
							throw new DAOException(returnVO.getRtnMessage());
						}else{
							childRowsArrList.add(childRows);
						}						
					}
				}
				rows.setRows((Rows[])childRowsArrList.toArray(new Rows[0]));
			}
		}catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(XMLDocException xe){
			// An XML failure leaves here as a DAOException. A parent parseRows catches it and
			// turns it into flag -1; at the top level it reaches the caller.
			xe.printStackTrace();
			throw new DAOException(xe.getMessage());
		}
	}
	
	/**
	 * Same as the four-argument form, with both parameters empty.
	 */
	public ArrayList parseInstObjs(String pXMLDoc,ReturnInfoVO pReturnVO){
		return parseInstObjs(pXMLDoc,"","",pReturnVO);
	}
	 
	/*新物理内容实例解析*/
	public ArrayList parseInstObjs(String pXMLDoc,String pParam1,String pParam2,ReturnInfoVO pReturnVO){
		ArrayList instObjs = new ArrayList();
		VOSrvInstance instObj = null;
		DOMDataBusImpl dataBus = null;
		Document doc = null;
		Element docElement = null;
		NodeList dispatchNodeList = null;
		NodeList sFileNodeList = null;
		NodeList sEntNodeList = null;
		NodeList eNodeList = null;
		Document instDoc = null;
		Element instElement = null;
		Element instSubElement = null;
		String sequence = null;
		boolean bNeed = true;
		try{
			dataBus = new DOMDataBusImpl(pXMLDoc);
			doc = dataBus.getDOM();
			docElement = doc.getDocumentElement();
			dispatchNodeList = docElement.getElementsByTagName("dispatch");
			if(dispatchNodeList != null && dispatchNodeList.getLength() > 0){
				// Only the first dispatch and its first output are read. Later ones are ignored.
				dispatchNodeList = ((Element)dispatchNodeList.item(0)).getElementsByTagName("output");
				if(dispatchNodeList != null && dispatchNodeList.getLength() > 0){
					//new Node
					sFileNodeList = ((Element)dispatchNodeList.item(0)).getElementsByTagName("new");
					if(sFileNodeList != null && sFileNodeList.getLength() > 0){
						for(int i = 0; i < sFileNodeList.getLength(); i++){
							instObj = new VOSrvInstance();
							sequence = ((String)XMLDocUtils.getAttribute(((Element)sFileNodeList.item(i)),"sequence",bNeed));
							instObj.setDisSeq(sequence.trim());
							sEntNodeList = ((Element)sFileNodeList.item(i)).getElementsByTagName("current");
							if(sEntNodeList != null && sEntNodeList.getLength() > 0){
								// When both trans and circuit are present, circuit runs second, so
								// its type and id win.
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("trans");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed)).trim());
									instObj.setRouteId(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed)).trim());
								}
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("circuit");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed)).trim());
									instObj.setRouteId(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed)).trim());
								}
							}
							//新生成一个String Document对象
							instDoc = XMLDocUtils.createDocument();
							instElement = instDoc.createElement("dispatch");
							instDoc.appendChild(instElement);
							instSubElement = instDoc.createElement("output");
							instElement.appendChild(instSubElement);
							// The element is cloned into instDoc because a node cannot be appended
							// to a document other than its owner.
							instSubElement.appendChild(XMLDocUtils.cloneNode(instDoc, sFileNodeList.item(i)));
							instObj.setRouteContent(getFormatXML(XMLDocUtils.toXML(instDoc,null,null),sequence,pParam1,pParam2,pReturnVO));
							instObjs.add(instObj);
						}
					}
					//old Node
					sFileNodeList = ((Element)dispatchNodeList.item(0)).getElementsByTagName("old");
					if(sFileNodeList != null && sFileNodeList.getLength() > 0){
						for(int i = 0; i < sFileNodeList.getLength(); i++){
							instObj = new VOSrvInstance();
							sequence = ((String)XMLDocUtils.getAttribute((Element)sFileNodeList.item(i),"sequence",bNeed));
							instObj.setDisSeq(sequence.trim());
							// Old elements read their route from origin, while new elements read
							// it from current.
							sEntNodeList = ((Element)sFileNodeList.item(i)).getElementsByTagName("origin");
							if(sEntNodeList != null && sEntNodeList.getLength() > 0){
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("trans");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed)).trim());
									instObj.setRouteId(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed)).trim());
								}
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("circuit");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed)).trim());
									instObj.setRouteId(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed)).trim());
								}
							}
							//新生成一个String Document对象
							instDoc = XMLDocUtils.createDocument();
							instElement = instDoc.createElement("dispatch");
							instDoc.appendChild(instElement);
							instSubElement = instDoc.createElement("output");
							instElement.appendChild(instSubElement);
							instSubElement.appendChild(XMLDocUtils.cloneNode(instDoc, sFileNodeList.item(i)));
							instObj.setRouteContent(getFormatXML(XMLDocUtils.toXML(instDoc,null,null),sequence,pParam1,pParam2,pReturnVO));
							instObjs.add(instObj);
						}
					}
					//edit Node
					sFileNodeList = ((Element)dispatchNodeList.item(0)).getElementsByTagName("edit");
					if(sFileNodeList != null && sFileNodeList.getLength() > 0){
						for(int i = 0; i < sFileNodeList.getLength(); i++){
							instObj = new VOSrvInstance();
							sequence = ((String)XMLDocUtils.getAttribute(
									(Element)sFileNodeList.item(i),"sequence",bNeed));
							instObj.setDisSeq(sequence.trim());
							// For edit, origin is read first and current second. Any route found
							// under current overrides the one from origin.
							sEntNodeList = ((Element)sFileNodeList.item(i)).getElementsByTagName("origin");
							if(sEntNodeList != null && sEntNodeList.getLength() > 0){
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("trans");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed)).trim());
									instObj.setRouteId(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed)).trim());
									// Only an origin/trans replaces the sequence taken from the
									// edit element. The content below is still formatted with the
									// element's own sequence.
									instObj.setDisSeq(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"sequence",bNeed)).trim());
								}
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("circuit");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed)).trim());
									instObj.setRouteId(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed)).trim());
								}
							}
							sEntNodeList = ((Element)sFileNodeList.item(i)).getElementsByTagName("current");
							if(sEntNodeList != null && sEntNodeList.getLength() > 0){
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("trans");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed)).trim());
									instObj.setRouteId(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed)).trim());
								}
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("circuit");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed)).trim());
									instObj.setRouteId(((String)XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed)).trim());
								}
							}
							//新生成一个String Document对象
							instDoc = XMLDocUtils.createDocument();
							instElement = instDoc.createElement("dispatch");
							instDoc.appendChild(instElement);
							instSubElement = instDoc.createElement("output");
							instElement.appendChild(instSubElement);
							instSubElement.appendChild(XMLDocUtils.cloneNode(instDoc, sFileNodeList.item(i)));
							instObj.setRouteContent(getFormatXML(XMLDocUtils.toXML(instDoc,null,null),sequence,pParam1,pParam2,pReturnVO));
							instObjs.add(instObj);
						}
					}
				}
			}
		}catch (DAOException daoe) {
			pReturnVO.setIReturnFlag(-1);
			pReturnVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(XMLDocException xe){
			xe.printStackTrace();
			throw new DAOException(xe.getMessage());
		}
		return instObjs;
	}
	
	/**
	 * Returns the Data XML for one resource object, or an empty string if anything fails while
	 * building or serializing it.
	 */
	public String getResXML(String seq,int srvId,int resObjType,
			String resObjId,int actType){
		Document doc = null;
		Element dataElement = null;
		Element fieldsElement = null;
		Element fieldsElement2 = null;
		Element dataRowsElement = null;
		Element deRowsElement = null;
		PropertyModel[] propertyModels = null;
		DocumentBuilder db = null;
		String result = "";
		try{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			db = dbf.newDocumentBuilder();
			doc = db.newDocument();
			dataElement = doc.createElement("Data");
			doc.appendChild(dataElement);
			// The nested Fields inside Fields describe the columns of the nested Rows built per
			// property below.
			fieldsElement = doc.createElement("Fields");
			dataElement.appendChild(fieldsElement);
			//set field descriptions
			setAttribute(doc,"FieldDesc",fieldsElement,"srvId",
					getRimErrorDesc("RIM_0120"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"srvDesc",
					getRimErrorDesc("RIM_0121"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"actType",
					getRimErrorDesc("RIM_0122"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"state",
					getRimErrorDesc("RIM_0123"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"sequence",
					getRimErrorDesc("RIM_0124"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"resObjectNo",
					getRimErrorDesc("RIM_0125"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"resObjectId",
					getRimErrorDesc("RIM_0126"),"0");
			fieldsElement2 = doc.createElement("Fields");
			fieldsElement.appendChild(fieldsElement2);
			setAttribute(doc,"FieldDesc",fieldsElement2,"isShow",
					getRimErrorDesc("RIM_0127"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement2,"propertyName",
					getRimErrorDesc("RIM_0128"),"1");
			setAttribute(doc,"FieldDesc",fieldsElement2,"propertyValue",
					getRimErrorDesc("RIM_0129"),"1");
			
			dataRowsElement = doc.createElement("Rows");
			dataElement.appendChild(dataRowsElement);
			setAttribute(doc,"Field",dataRowsElement,"srvId",
					String.valueOf(srvId));
			setAttribute(doc,"Field",dataRowsElement,"srvDesc",
					getRimErrorDesc("RIM_0130"));
			// Only 101, 102 and 103 produce an actType field. Any other value leaves it out.
			if(actType == 101){
				setAttribute(doc,"Field",dataRowsElement,"actType",
						getRimErrorDesc("RIM_0131"));
			}else if(actType == 102){
				setAttribute(doc,"Field",dataRowsElement,"actType",
						getRimErrorDesc("RIM_0132"));
			}else if(actType == 103){
				setAttribute(doc,"Field",dataRowsElement,"actType",
						getRimErrorDesc("RIM_0133"));
			}
			setAttribute(doc,"Field",dataRowsElement,"state",
					getRimErrorDesc("RIM_0114"));
			setAttribute(doc,"Field",dataRowsElement,"sequence",seq);
			setAttribute(doc,"Field",dataRowsElement,"resObjectId",resObjId);
			ResobjectDAOOracle resobjectDao = new ResobjectDAOOracle();
			// The property list drives two passes. The first finds the resource number, and the
			// second writes one child Rows per property.
			propertyModels = resobjectDao.queryObject(resObjType, resObjId, true);
		    if(propertyModels != null){
		    	for(int i = 0; i < propertyModels.length; i++){
		    		if(propertyModels[i].getTableFieldName() != null){
		    			// The first CIRCUIT_NO property sets resObjectNo, and the loop stops
		    			// there. With none, resObjectNo is never written.
		    			if(propertyModels[i].getTableFieldName().equals("CIRCUIT_NO")){
		    				if(propertyModels[i].getPropertyValue() != null){
		    					setAttribute(doc,"Field",dataRowsElement,"resObjectNo",
		    		    				propertyModels[i].getPropertyValue().toString());
		    				}else{
		    					setAttribute(doc,"Field",dataRowsElement,"resObjectNo","");
		    				}
		    				break;
		    			}		    			
		    		}
		    	}
		    	// Each property becomes its own Rows under the data row, in the order the DAO
		    	// returned them.
		    	for(int i = 0; i < propertyModels.length; i++){
		    		deRowsElement = doc.createElement("Rows");
					dataRowsElement.appendChild(deRowsElement);
					// isShow is "0" only when the flag is exactly "0". Any other value shows the
					// property.
					if(propertyModels[i].getDisplayFlag().equals("0")){
						setAttribute(doc,"Field",deRowsElement,"isShow","0");
					}else{
						setAttribute(doc,"Field",deRowsElement,"isShow","1");
					}
					setAttribute(doc,"Field",deRowsElement,"propertyName",
	  						propertyModels[i].getPropertyDesc());
					// A non-empty property code wins. Otherwise the value is used unless the
					// display style is "d". Otherwise the value is written empty.
					if(propertyModels[i].getPropertyCode() != null && 
							!propertyModels[i].getPropertyCode().equals("")){
						setAttribute(doc,"Field",deRowsElement,"propertyValue",
			    				propertyModels[i].getPropertyCode());
					}else if(propertyModels[i].getPropertyValue() != null && 
							!propertyModels[i].getDisplayStyle().equals("d")){
						setAttribute(doc,"Field",deRowsElement,"propertyValue",
		    				propertyModels[i].getPropertyValue().toString());
					}else{
						setAttribute(doc,"Field",deRowsElement,"propertyValue","");
					}
		    	}
		    }
		}catch(ParserConfigurationException pe){
			pe.printStackTrace();
			return result;
		}catch(DAOException daoe){
			daoe.printStackTrace();
			return result;
		}catch(Exception ex){
			ex.printStackTrace();
			return result;
		}
		// A serialization failure also leaves result as the empty string.
		try{
			result = XMLDocUtils.toXML(doc,null,null);	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
	
	/*Format XML，没有设置参数的情况*/
	private String getFormatXML(String pXML,ReturnInfoVO pReturnVO){
		return getFormatXML(pXML,"","","",pReturnVO);
	}
	
	/*Format XML，只有一个参数的情况*/
	private String getFormatXML(String pXML,String pParam1,ReturnInfoVO pReturnVO){
		return getFormatXML(pXML,pParam1,"","",pReturnVO);
	}
}
