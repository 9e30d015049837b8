package com.talletia.resmaster.dispatchDesign.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeEdit;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeNew;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeOld;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Dispatch;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Objectdata;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Output;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.RouteNode;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Data;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Field;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.FieldDesc;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Fields;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Rows;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//服务业务处理类
public class SrvBizApp {

	/**
	 * 将返回的<data>串转成javabean
	 */
	public Data parseReturnXML(String xml,ReturnInfoVO vo){
		// data is returned even when parsing fails, partly filled or empty, so callers must check
		// vo's return flag before using it.
		Data data = new Data();
		ArrayList templist = null;
		try{
			//解析XML串
			Document dom = new DOMDataBusImpl(xml).getDOM();
			NodeList dataNodes = null;
			NodeList nodeList = null;
			boolean bSetAttrTrimFlag = true;

			Document document = XMLDocUtils.createDocument();
			document.appendChild(document.createElement("Data"));
			
			//Data节点
			dataNodes = dom.getDocumentElement().getElementsByTagName("Data");
			if((dataNodes != null) && (dataNodes.getLength() > 0)){
				Element dataRoot = (Element)dataNodes.item(0);
				Fields fields = new Fields();
				data.setFields(fields);
				
				dataNodes = ((Element)dataNodes.item(0)).getElementsByTagName("Fields");
				//设置字段描述数组
				if((dataNodes != null) && (dataNodes.getLength() > 0)){
					templist = new ArrayList();
					// getElementsByTagName searches all descendants, so this list also includes
					// FieldDesc elements inside nested Fields.
					nodeList = ((Element)dataNodes.item(0)).getElementsByTagName("FieldDesc");
					for(int j = 0; j < nodeList.getLength(); j ++){
						//设置attr字段描述属性
						FieldDesc attr = new FieldDesc();
						attr.setName(XMLDocUtils.getAttribute(((Element)nodeList.item(j)),"Name",bSetAttrTrimFlag).trim());
						attr.setDesc(XMLDocUtils.getAttribute(((Element)nodeList.item(j)),"Desc",bSetAttrTrimFlag).trim());
						attr.setDisplay(XMLDocUtils.getAttribute(((Element)nodeList.item(j)), "Display", bSetAttrTrimFlag).trim());

						//将attr加入temp数组
						templist.add(attr);
					}
					//设置fields字段描述数组
					fields.setFieldDescs((FieldDesc[]) templist.toArray(new FieldDesc[0]));
					
					// This passes the Fields elements nested under the first Fields element. They
					// fill fields.getFields(), which convertObjectToHTML reads its column list
					// from.
					parseFields(((Element)dataNodes.item(0)).getElementsByTagName("Fields"),fields,vo);
					// parseFields reports failure through vo rather than by throwing, so the flag
					// is checked here and turned into a DAOException to reach the catch below.
					if(vo.getIReturnFlag() == -1)
						throw new DAOException(vo.getRtnMessage());
				}
				//Rows
				dataNodes = dataRoot.getElementsByTagName("Rows");
				if((dataNodes != null) && (dataNodes.getLength() > 0)){
					templist = new ArrayList();
					for(int i = 0; i < dataNodes.getLength(); i ++){
						// getElementsByTagName returns Rows at every depth, so only Rows that are
						// direct children of the Data root are kept here; nested Rows are left for
						// parseRows to handle.
						if((Element)dataNodes.item(i).getParentNode() != dataRoot)
							continue;
						Rows rows = new Rows();
						parseRows((Element)dataNodes.item(i),rows,vo);
						if(vo.getIReturnFlag() == -1)
							throw new DAOException(vo.getRtnMessage());
						templist.add(rows);
					}
					//设置rows数组
					data.setRows((Rows[]) templist.toArray(new Rows[0]));
				}
				dataRoot = null;
			}
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch(XMLDocException xmlde) {
			// An XML parsing error is the one failure passed to the caller as an exception; all
			// other failures only set vo to -1. DAOException must be unchecked, since this method
			// declares no throws clause.
			xmlde.printStackTrace();
			throw new DAOException(xmlde.getMessage());
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return data;
	}

	/**
	 * 将fields<fields>串转成javabean
	 */
	private void parseFields(NodeList nodes, Fields templf, ReturnInfoVO vo) {
		try {
			boolean bSetAttrTrimFlag = true;

			ArrayList temp_fields = new ArrayList();
		//Fields
		for(int i = 0; i < nodes.getLength(); i ++){
			//fields 元素
			Element fieldsNode = (Element)nodes.item(i);

			NodeList nodeList = fieldsNode.getElementsByTagName("FieldDesc");
			// A Fields element with no FieldDesc is skipped, and its nested Fields are not visited
			// either.
			if((nodeList != null) && (nodeList.getLength() > 0)){
				Fields lf = new Fields();
				ArrayList temp_fielddescs = new ArrayList();
				for(int j = 0; j < nodeList.getLength(); j ++){
					//设置FieldDesc字段描述属性
					FieldDesc attr = new FieldDesc();
					attr.setName(XMLDocUtils.getAttribute(((Element)nodeList.item(j)),"Name",bSetAttrTrimFlag).trim());
					attr.setDesc(XMLDocUtils.getAttribute(((Element)nodeList.item(j)),"Desc",bSetAttrTrimFlag).trim());
					attr.setDisplay(XMLDocUtils.getAttribute(((Element)nodeList.item(j)), "Display", bSetAttrTrimFlag).trim());
					
					//将attr加入temp数组
					temp_fielddescs.add(attr);
				}
				//设置fieldDesc属性
				lf.setFieldDescs((FieldDesc[]) temp_fielddescs.toArray(new FieldDesc[0]));
				//Fields
				NodeList nodeList2 = ((Element)fieldsNode).getElementsByTagName("Fields");
				if((nodeList2 != null) && (nodeList2.getLength() > 0)){
					// The recursion goes one level per nested Fields. Each call collects all
					// descendant Fields of the current element, not only its direct children.
					parseFields(nodeList2,lf,vo);
					if(vo.getIReturnFlag() == -1)
						throw new DAOException(vo.getRtnMessage());
				}
				temp_fields.add(lf);
				lf = null;
			}
		}
		//设置Fields数组
		templf.setFields((Fields[]) temp_fields.toArray(new Fields[0]));
		
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch(XMLDocException xmlde) {
			xmlde.printStackTrace();
			throw new DAOException(xmlde.getMessage());
		} 
	}
	
	
	//Data对象转成可显示的HTML串
	public String convertObjectToHTML(Data data,ReturnInfoVO vo){
		String result 		= "";
		String tbStart      = "<table width=\"100%\">";
		String tbEnd 		= "</table>";
		String trAttrStart  = "<tr><td colspan=\"4\" align=\"center\" class=\"td\">";
		String trAttrEnd    = "</td></tr>";
		String thStart      = "<td width=\"10%\" noWrap=\"true\" class=\"td\">";
		String tdStart      = "<td width=\"15%\" class=\"td_txt\">";
		String thtdEnd		= "</td>";
		String trStart      = "<tr>";
		String trEnd 		= "</tr>";
		String statey       = "(新)";
		String staten       = "(原)";
		String staterb      = ":";
		String str_null     = "";
		
		try {
			//Data-Row对象
			StringBuffer buffer = new StringBuffer();
			ArrayList fieldDescList = new ArrayList();
			ArrayList fieldsList = new ArrayList();
			
			if(data.getFields() != null){
				if(data.getFields().getFields() != null){
					// Columns come from the descriptors of the first nested Fields, not from the
					// top-level FieldDescs. Only descriptors with Display equal to "1" become
					// columns.
					FieldDesc[] fieldDescs = data.getFields().getFields()[0].getFieldDescs();
					if(fieldDescs != null && fieldDescs.length > 0){
						for(int i=0;i<fieldDescs.length;i++){
							if(fieldDescs[i].getDisplay() != null && fieldDescs[i].getDisplay().compareTo("1")==0){
								fieldDescList.add(fieldDescs[i]);
							}else {
								continue;
							}
						}
					
					}
					Rows[] rows = data.getRows();
					if(rows != null && rows.length > 0){
						for(int i=0;i<rows.length;i++){
							Rows[] childRows = rows[i].getRows();
							Field[] fields = rows[i].getFields();
							if(fields != null){
								ArrayList fieldList = new ArrayList();
								for(int j=0;j<fields.length;j ++){
									if(fields[j].getName().compareTo("state")==0){
										fieldList.add(fields[j]);
									}else{
										continue;
									}
								}
							   // A top-level row adds a list holding only its "state" fields, so
							   // its table row shows at most state cells and never data columns.
							   fieldsList.add(fieldList);
							}
							if(childRows != null && childRows.length > 0){
								for(int j=0;j<childRows.length;j ++){
									ArrayList fieldList = new ArrayList();
									Field[] childFields = childRows[j].getFields();
									if(childFields != null){
										boolean isShow = true;
										for(int k=0;k<childFields.length;k ++){
											if(childFields[k].getName()!=null && childFields[k].getValue()!=null){
												// A child row with a field isShow="0" is left out of
												// the table entirely.
												if(childFields[k].getName().equals("isShow") && childFields[k].getValue().equals("0")){
													isShow = false;
													break;
												}else{
													continue;
												}
											}else{
												continue;
											}
										}
										if(isShow){
											for(int k=0;k<childFields.length;k ++){
												for(int l=0;l<fieldDescList.size();l ++){
													FieldDesc desc = (FieldDesc)fieldDescList.get(l);
													if(childFields[k].getName()!=null && desc.getName()!=null && childFields[k].getName().compareTo(desc.getName())==0){
														fieldList.add(childFields[k]);
														break;
													}else{
														continue;
													}
												}
											}
											fieldsList.add(fieldList);
										}
									}else{
										continue;
									}
								}
							}else{
								continue;
							}
						}
					
					}
				}
			}	
			
				
			
			buffer.append(tbStart);
			buffer.append(trStart);
			for(int i = 0; i < fieldDescList.size(); i ++){
				FieldDesc desc = (FieldDesc)fieldDescList.get(i);
				String name = str_null;
				if(desc.getDesc() != null)
					name = desc.getDesc();
				buffer.append(thStart).append(escapeHtml(name)).append(thtdEnd);
			}
			buffer.append(trEnd); 
			
			for(int i = 0; i < fieldsList.size(); i ++){
				ArrayList fields = (ArrayList)fieldsList.get(i);
				buffer.append(trStart);	
				// Cells follow column order. A field with no matching column gets no cell, so a
				// row can have fewer cells than there are headers.
				for(int j = 0; j < fieldDescList.size(); j ++){
					FieldDesc desc = (FieldDesc)fieldDescList.get(j);
					for(int k=0;k<fields.size();k ++){
						Field field = (Field)fields.get(k);
						if(field.getName().compareTo(desc.getName()) == 0){
							String value = str_null;
							if(field.getValue() != null)
								value = field.getValue();
							buffer.append(tdStart).append(escapeHtml(value)).append(thtdEnd);	
						}else if(field.getName().compareTo("state") == 0){
							String state = str_null;
							if(field.getValue() != null)
								state = field.getValue();
							// Only the three fixed values new, old and del are written. Any other
							// state value produces no cell.
							if(state.compareTo("new") == 0 || state.compareTo("old") == 0 || state.compareTo("del") == 0)
								buffer.append(thStart).append(state).append(thtdEnd);
						}	
					}
					
				}
				buffer.append(trEnd);
			}
			
			
			buffer.append(tbEnd);

			result = buffer.toString();
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}
	
	//Dispatch对象转成可显示的HTML串
	public String convertObjectToHTML(Dispatch dispatch,ReturnInfoVO vo){
		String result 		= "";
		String tbStart      = "<table width=\"100%\">";
		String tbEnd 		= "</table>";
		String trAttrStart  = "<tr><td colspan=\"4\" align=\"center\" class=\"td\">";
		String trAttrEnd    = "</td></tr>";
		String thStart      = "<td width=\"10%\" noWrap=\"true\" class=\"td\">";
		String tdStart      = "<td width=\"15%\" class=\"td_txt\">";
		String thtdEnd		= "</td>";
		String trStart      = "<tr>";
		String trEnd 		= "</tr>";
		String statey       = "(新)";
		String staten       = "(原)";
		String staterb      = ":";
		String str_null     = "";
		
		try {
			
			StringBuffer buffer = new StringBuffer();
			buffer.append(tbStart);
			Output[] outputs= dispatch.getOutputs();
			if(outputs != null){
				for(int i=0;i<outputs.length;i++){
					if(outputs[i].getBizNodeNew() != null){
						BizNodeNew newBiz = outputs[i].getBizNodeNew();
						String bizObjNo = str_null;
						if(newBiz.getResObjectNo() != null)
						    bizObjNo = newBiz.getResObjectNo();
						buffer.append(trAttrStart).append(escapeHtml(bizObjNo)).append(trAttrEnd);
						if(newBiz.getCurrent() != null && newBiz.getCurrent().getRouteNode() != null){
							RouteNode[] nodes = newBiz.getCurrent().getRouteNode();
							for(int j = 0; j < nodes.length; j ++){
								RouteNode node = nodes[j];
								if(node != null){
									String nodeType = str_null;
									if(node.getResType() != null)
										nodeType = node.getResType();
									buffer.append(trAttrStart).append(escapeHtml(nodeType));
									String nodeObjNo = str_null;
									if(node.getResObjectNo() != null)
										nodeObjNo = node.getResObjectNo();
									// Nodes from the current route are marked "(新)" and nodes from
									// the origin route "(原)". The header cell opened above closes
									// here.
									buffer.append(staterb).append(escapeHtml(nodeObjNo)).append(statey).append(trAttrEnd);
									if(node.getObjectData() != null){
										int count = 0;
										Objectdata[] datas = node.getObjectData();
										StringBuffer dataBuffer = new StringBuffer();
										for(int k = 0; k < datas.length; k ++){
											if(count == 0){
												dataBuffer.append(trStart);
											}
											Objectdata data = datas[k];
											if(data != null && data.getIsShow()!= null && data.getIsShow().compareTo("1")==0){
												String dataType = str_null;
												if(data.getResType() != null)
													dataType = data.getResType();
												dataBuffer.append(thStart).append(escapeHtml(dataType)).append(thtdEnd);
												String dataNo = str_null;
												if(data.getResObjectNo() != null)
													dataNo = data.getResObjectNo();
												dataBuffer.append(tdStart).append(escapeHtml(dataNo)).append(thtdEnd);
											}
											count ++;
											// Object data is laid out two items per table row. For
											// example, 5 items give rows of 2, 2 and 1. Hidden
											// items still count toward the pair, so a row can hold
											// one pair of cells or none.
											if(count == 2 || k == (datas.length-1)){
												count = 0;
												dataBuffer.append(trEnd);
												buffer.append(dataBuffer);
												dataBuffer.setLength(0);
											}
										}
									}
								}
							}
						}
					}
					
					if(outputs[i].getBizNodeOld() != null){
						BizNodeOld oldBiz   = outputs[i].getBizNodeOld();
						String bizObjNo = str_null;
						if(oldBiz.getResObjectNo() != null)
						    bizObjNo = oldBiz.getResObjectNo();
						buffer.append(trAttrStart).append(escapeHtml(bizObjNo)).append(trAttrEnd);
						if(oldBiz.getOrigin() != null && oldBiz.getOrigin().getRouteNode() != null){
							RouteNode[] nodes = oldBiz.getOrigin().getRouteNode();
							for(int j = 0; j < nodes.length; j ++){
								RouteNode node = nodes[j];
								if(node != null){
									String nodeType = str_null;
									if(node.getResType() != null)
										nodeType = node.getResType();
									buffer.append(trAttrStart).append(escapeHtml(nodeType));
									String nodeObjNo = str_null;
									if(node.getResObjectNo() != null)
										nodeObjNo = node.getResObjectNo();
									buffer.append(staterb).append(escapeHtml(nodeObjNo)).append(staten).append(trAttrEnd);
									if(node.getObjectData() != null){
										int count = 0;
										Objectdata[] datas = node.getObjectData();
										StringBuffer dataBuffer = new StringBuffer();
										for(int k = 0; k < datas.length; k ++){
											if(count == 0){
												dataBuffer.append(trStart);
											}
											Objectdata data = datas[k];
											if(data != null && data.getIsShow()!= null && data.getIsShow().compareTo("1")==0){
												String dataType = str_null;
												if(data.getResType() != null)
													dataType = data.getResType();
												dataBuffer.append(thStart).append(escapeHtml(dataType)).append(thtdEnd);
												String dataNo = str_null;
												if(data.getResObjectNo() != null)
													dataNo = data.getResObjectNo();
												dataBuffer.append(tdStart).append(escapeHtml(dataNo)).append(thtdEnd);
											}
											count ++;
											if(count == 2 || k == (datas.length-1)){
												count = 0;
												dataBuffer.append(trEnd);
												buffer.append(dataBuffer);
												dataBuffer.setLength(0);
											}
										}
									}
								}
							}
						}
					}
					if(outputs[i].getBizNodeEdit() != null){
						BizNodeEdit editBiz   = outputs[i].getBizNodeEdit();
						String bizObjNo = str_null;
						if(editBiz.getResObjectNo() != null)
						    bizObjNo = editBiz.getResObjectNo();
						buffer.append(trAttrStart).append(escapeHtml(bizObjNo)).append(trAttrEnd);
						if(editBiz.getCurrent() != null && editBiz.getCurrent().getRouteNode() != null){
							RouteNode[] nodes = editBiz.getCurrent().getRouteNode();
							for(int j = 0; j < nodes.length; j ++){
								RouteNode node = nodes[j];
								if(node != null){
									String nodeType = str_null;
									if(node.getResType() != null)
										nodeType = node.getResType();
									buffer.append(trAttrStart).append(escapeHtml(nodeType));
									String nodeObjNo = str_null;
									if(node.getResObjectNo() != null)
										nodeObjNo = node.getResObjectNo();
									buffer.append(staterb).append(escapeHtml(nodeObjNo)).append(statey).append(trAttrEnd);
									if(node.getObjectData() != null){
										int count = 0;
										Objectdata[] datas = node.getObjectData();
										StringBuffer dataBuffer = new StringBuffer();
										for(int k = 0; k < datas.length; k ++){
											if(count == 0){
												dataBuffer.append(trStart);
											}
											Objectdata data = datas[k];
											if(data != null && data.getIsShow()!= null && data.getIsShow().compareTo("1")==0){
												String dataType = str_null;
												if(data.getResType() != null)
													dataType = data.getResType();
												dataBuffer.append(thStart).append(escapeHtml(dataType)).append(thtdEnd);
												String dataNo = str_null;
												if(data.getResObjectNo() != null)
													dataNo = data.getResObjectNo();
												dataBuffer.append(tdStart).append(escapeHtml(dataNo)).append(thtdEnd);
											}
											count ++;
											if(count == 2 || k == (datas.length-1)){
												count = 0;
												dataBuffer.append(trEnd);
												buffer.append(dataBuffer);
												dataBuffer.setLength(0);
											}
										}
									}
								}
							}
						}
						// An edited node lists its current route first, then its origin route.
						if(editBiz.getOrigin() != null && editBiz.getOrigin().getRouteNode() != null){
							RouteNode[] nodes = editBiz.getOrigin().getRouteNode();
							for(int j = 0; j < nodes.length; j ++){
								RouteNode node = nodes[j];
								if(node != null){
									String nodeType = str_null;
									if(node.getResType() != null)
										nodeType = node.getResType();
									buffer.append(trAttrStart).append(escapeHtml(nodeType));
									String nodeObjNo = str_null;
									if(node.getResObjectNo() != null)
										nodeObjNo = node.getResObjectNo();
									buffer.append(staterb).append(escapeHtml(nodeObjNo)).append(staten).append(trAttrEnd);
									if(node.getObjectData() != null){
										int count = 0;
										Objectdata[] datas = node.getObjectData();
										StringBuffer dataBuffer = new StringBuffer();
										for(int k = 0; k < datas.length; k ++){
											if(count == 0){
												dataBuffer.append(trStart);
											}
											Objectdata data = datas[k];
											if(data != null && data.getIsShow()!= null && data.getIsShow().compareTo("1")==0){
												String dataType = str_null;
												if(data.getResType() != null)
													dataType = data.getResType();
												dataBuffer.append(thStart).append(escapeHtml(dataType)).append(thtdEnd);
												String dataNo = str_null;
												if(data.getResObjectNo() != null)
													dataNo = data.getResObjectNo();
												dataBuffer.append(tdStart).append(escapeHtml(dataNo)).append(thtdEnd);
											}
											count ++;
											if(count == 2 || k == (datas.length-1)){
												count = 0;
												dataBuffer.append(trEnd);
												buffer.append(dataBuffer);
												dataBuffer.setLength(0);
											}
										}
									}
								}
							}
						}
					}
				}
				// The closing tag and result are set only when outputs is non-null; otherwise the
				// method returns "".
				buffer.append(tbEnd);
				result = buffer.toString();
			}
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}
	
	//String返回串转成需要的VO对象
	public ArrayList parseReturnObjs(String obj_type,String obj_content,ReturnInfoVO vo){
		ArrayList temp_results = new ArrayList();
		try {
			//Parse返回XML串
			Data data = parseReturnXML(obj_content,vo);
			if(vo.getIReturnFlag() == -1)
				throw new DAOException(vo.getRtnMessage());

			VOSrvInstance ins = new VOSrvInstance();
			// Only the first row is read. If there are no rows, the resulting exception is caught,
			// vo is set to -1 and an empty list is returned.
			Field[] fields = data.getRows()[0].getFields();
			for(int j = 0; j < fields.length; j++){
				if(fields[j].getName() == null)
					continue;
				// If a name appears more than once, the last value wins.
				if(fields[j].getName().compareTo("sequence") == 0)
					ins.setDisSeq(fields[j].getValue());
				else if(fields[j].getName().compareTo("resObjectId") == 0)
					ins.setRouteId(fields[j].getValue());
				else
					continue;
			}
			
			ins.setRouteType(obj_type);
			ins.setRouteContent(obj_content);
			// On success the list holds exactly one instance.
			temp_results.add(ins);
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return temp_results;
	}

	/**
	 * Escapes the five characters that matter in element text and in quoted attribute values. For
	 * example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Returns null for null, so callers
	 * substitute "" first.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
		
		
}
