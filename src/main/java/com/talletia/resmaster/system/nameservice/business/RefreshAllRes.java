/*
 * Regenerates stored name fields for objects reached from one start object along a tree of
 * resource-relation paths. processBuiz walks the input path tree breadth-first and builds, next to
 * each node, one nested chain of path elements from the root down to that node; for every queued
 * node after the first two it calls ReNameObj with that chain and the node's restypeid. ReNameObj
 * queries rows for the start object along the chain, then builds a new name for each naming
 * property, from a grid position or from a naming rule with serial counters cached in nameBuffer,
 * and writes it with a SQL UPDATE. Errors go to messageList, and the summed object count becomes
 * the Output element.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.nameservice.dao.ResTableDAO;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.nameservice.model.NameModel;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RefreshAllRes extends BuizLogicHandler{

	/**
	 * Collects warnings and errors from every stage, including messages copied from Naming;
	 * nothing in this class clears it, so it keeps growing over repeated processBuiz calls on one
	 * instance.
	 */
	public List messageList = Collections.synchronizedList(new LinkedList());
	/**
	 * Set to a new NameBuffer by processBuiz just before each ReNameObj call and cleared and
	 * nulled in its finally block, so ReNameObj must only run inside that window and caches never
	 * cross path levels.
	 */
	private NameBuffer nameBuffer;
	private ResTableDAO resTableDAO = new ResTableDAO();	
	private ResobjectDAOOracle resobjectDAO = new ResobjectDAOOracle();
	/**
	 * Expects the input content to be the objectinfo element, whose restypeid is the start type
	 * and whose first child's id is the start object, followed by the resrelationpath element as
	 * its next sibling; the Output is written even when the walk stops early.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		
		int updateNums=0;		
		try {
			String sql;
			int ResTypeID=0;
			int ParResTypeID=0;
			int i=0;
			String ObjID="";		
			Element message = (Element)getInputContent();//获取InputContent节点	
			ResTypeID=(XMLDocUtils.getAttributeAsInt(message,"restypeid",false));
			ObjID = (XMLDocUtils.getAttribute(((Element)message.getFirstChild()),"id",false));
			Element Pathroot = (Element)message.getNextSibling();
			// Each chain starts from a fresh resrelationpath element; its path entries carry only
			// restypeid plus the isneed and order marks set below, none of the input's other
			// attributes.
			Element IDroot = getDOM().createElement("resrelationpath");
			// Parallel lists: IDqueue entry i is the chain for queue entry i. Both grow while the
			// loop runs, so queue.size() is re-read each pass and the walk is breadth-first.
			List queue = Collections.synchronizedList(new LinkedList());			
			List IDqueue = Collections.synchronizedList(new LinkedList());	

			Element root,tempRoot,newDICE,pRoot,reNode,reCloneNode;	
			queue.add(Pathroot);
			IDqueue.add(IDroot);
			for(i=0;i<queue.size();i++){
				root=(Element)queue.get(i);
				tempRoot=(Element)IDqueue.get(i);
				// Index 0 is the resrelationpath root and index 1 its first child, which in the
				// sample is the start type 803 itself; both are skipped, so renaming starts one
				// level below.
				if(i>1){					
					System.out.println(XMLDocUtils.toXML(tempRoot,null,null));
					ParResTypeID=(XMLDocUtils.getAttributeAsInt(root,"restypeid",false));					
					// The check runs per level, so a missing parameter adds one lessParameter
					// message for every node from index 2 on.
					if(ResTypeID == 0 || ObjID.equals("") || ParResTypeID == 0){
						messageList.add(MessageManagerImpl.getSystemResource().getMessage("lessParameter"));
					}else{						
						try{
							nameBuffer = new NameBuffer();
							// Adds the number of objects found at this level, not the number of
							// rows the UPDATEs changed.
							updateNums+=ReNameObj(tempRoot,ResTypeID,ObjID,ParResTypeID);				

						}catch(Exception e){
							// A failure at one level is recorded and the walk goes on with the
							// next queued node.
							messageList.add(e.getMessage());
						}finally{
							nameBuffer.clear();
							nameBuffer=null;
						}	
					}
				}
				// Every child node is cast to Element, so whitespace text between path elements
				// would throw and end the whole walk through the outer catch.
				NodeList resNotes = root.getChildNodes();
				for(int j=0;j<resNotes.getLength();j++){
					newDICE=(Element)resNotes.item(j);
					queue.add(newDICE);
					// Top-level children each get a path appended straight onto the shared chain
					// root, and that same root is queued for each of them.
					if(i==0){
						pRoot = getDOM().createElement("path");
						tempRoot.appendChild(pRoot);//将文档由内层到外层填充					
						pRoot.setAttribute("restypeid",XMLDocUtils.getAttribute(newDICE,"restypeid",false));					
						IDqueue.add(tempRoot);
					}else{
						// Deeper children get a deep copy of the parent's chain. The copy is
						// descended through first children to its last path, which is marked
						// isneed=1 and order=2 while its parent loses those marks, and the child's
						// path is appended there. For chain resrelationpath/path803 and child 306
						// this gives resrelationpath/path803[isneed=1,order=2]/path306.
						reCloneNode = (Element)tempRoot.cloneNode(true);
						NodeList childNodes = reCloneNode.getChildNodes();
						Node childNode = null;
						// Only item(0) is followed at each level, which works because every chain
						// holds a single line of nested paths.
						while(childNodes.getLength() != 0){
							childNode = childNodes.item(0);
							childNodes = childNode.getChildNodes();
						}
						((Element)childNode.getParentNode()).removeAttribute("isneed");
						((Element)childNode.getParentNode()).removeAttribute("order");
						((Element)childNode).setAttribute("isneed","1");
						((Element)childNode).setAttribute("order","2");
						reNode = getDOM().createElement("path");
						childNode.appendChild(reNode);
						reNode.setAttribute("restypeid",XMLDocUtils.getAttribute(newDICE,"restypeid",false));						
						IDqueue.add(reCloneNode);
					}
				}	

			}			
		}catch (Exception ex) {
			// Anything escaping the per-level handling, such as a bad restypeid or the cast above,
			// stops the walk; the count gathered so far is still output.
			messageList.add(ex.getMessage());
		}		
		Element output = getDOM().createElement("Output");//Output属性
		output.setAttribute("Name","UpdatNums");//属性为Name
		output.setAttribute("Value",String.valueOf(updateNums));//属性值为更新数量		
		setOutputContent(output);//将当前节点设为输出内容

	}
	/**
	 * One object to rename: ResTypeID and ObjID are the renamed type and its key, and the parent
	 * pair groups objects for serial numbering.
	 */
	class ObjectInfoModel
	{
		public int ResTypeID;
		public String ObjID;		
		public int ParentResTypeID;
		public String ParentObjID;
		public ObjectInfoModel(int resTypeID,String objID,int parentResTypeID,String parentObjID)
		{
			ResTypeID = resTypeID;			
			ObjID = objID;
			ParentResTypeID = parentResTypeID;
			ParentObjID = parentObjID;
		}

		public void print()
		{			
			Debug.print("ResID:"+String.valueOf(ResTypeID)+" ObjID:"+ObjID+" ParResID:"+String.valueOf(ParentResTypeID)+" ParObjID:"+ParentObjID+"\n");
		}
	}

	/**
	 * 根据资源大类ID，资源ID，下级资源大类ID生成要对象刷新的资源对象名称
	 */
	private int ReNameObj(Element resEles,int ResTypeID,String ObjID,int ParResTypeID)
	throws DBFinderException, NumberFormatException,
	AppException, XMLDocException
	{
		// Becomes the number of rows the query returns, fixed before any update runs.
		int ret = 0;
		int Index = 0;
		List refreshList = Collections.synchronizedList(new LinkedList());
		//根据ObjID获取它所属类型的所有父对象
		DataListChunk dataChunk = new DataListChunk();
		// The chain is serialized and parsed back so the query follows exactly the path from the
		// root to the current node.
		ResrelationPath rPath= ResrelationPath.fromXML(XMLDocUtils.toXML(resEles,null,null));
		dataChunk = this.resobjectDAO.queryObject("0",-1,ResTypeID,ObjID,rPath,1,true);
		// Declared outside the row loop, so a row without a matching key field keeps the value
		// left by the previous row.
		String KeyObjID = "";
		int ParentResTypeID =0;
		String ParentObjID = "";
		ArrayList objList = (ArrayList)dataChunk.getDataList();
		for(int i=0;i<objList.size();i++){
			ArrayList arr = (ArrayList)objList.get(i);
			for(int j=0;j<arr.size();j++){
				PropertyModel pro = (PropertyModel)arr.get(j);				
				// In each row the key field of the renamed type gives the object ID, and a key
				// field of any other type gives the parent; if a row holds several, the last one
				// wins.
				if(pro.getResTypeId() == ParResTypeID && pro.getKeyFieldFlag().equals("1")){
					KeyObjID = pro.getPropertyValue().toString();
				}
				if(pro.getResTypeId() != ParResTypeID && pro.getKeyFieldFlag().equals("1")){
					ParentObjID = pro.getPropertyValue().toString();
					ParentResTypeID = pro.getResTypeId();
				}
			}
			// Before any row has supplied a parent, the start type and start object act as the
			// parent.
			if(ParentResTypeID ==0)
				ParentResTypeID = ResTypeID;
			if(ParentObjID.equals(""))
				ParentObjID = ObjID;
			// The renamed type ParResTypeID goes into the model's ResTypeID slot, not the start
			// type.
			ObjectInfoModel infoModel = new ObjectInfoModel(ParResTypeID,KeyObjID,ParentResTypeID,ParentObjID);			
			refreshList.add(infoModel);
		}
		ret = refreshList.size();		
		Debug.println("***************将要被刷新的对象*************");
		for(Index=0;Index<refreshList.size();Index++)
			((ObjectInfoModel)refreshList.get(Index)).print();		
		List resNameProperty=null;		
		List resTableList=null;		
		// Naming properties of the renamed type, handled in property_order.
		resNameProperty = this.getRequireNamingProperty(ParResTypeID);
		resTableList = resTableDAO.findRestableByRestype(ParResTypeID,"ASC");
		List keyInfo = null;
		OnePropertyModel keyProperty = null;		
		// keyProperty supplies the key column for every WHERE clause below; keyInfo is the same
		// list as resTableList.
		keyProperty = getObjKeyProperty(String.valueOf(ParResTypeID));
		keyInfo = resTableList;	

		AbstractRMEDAOImpl DAO = new AbstractRMEDAOImpl();
		// Starts empty so the first object always clears the buffer when its parent ID is not
		// empty.
		String PreParentObjID = "";
		String SerialNum="";
		for(Index=0;Index<refreshList.size();Index++)
		{
			ObjectInfoModel curObj = (ObjectInfoModel)refreshList.get(Index);
			String ParentObjIDValue = curObj.ParentObjID;			
			// Clearing on a parent change restarts every serial, so counters continue only while
			// the query returns objects of one parent next to each other.
			if(!ParentObjIDValue.equals(PreParentObjID))
				nameBuffer.clear();
			for(int jj=0;jj<resNameProperty.size();jj++)//属性
			{
				OnePropertyModel oneProperty = (OnePropertyModel)resNameProperty.get(jj);				
				String NewObjName = new String();
				// Position names come from the object's grid cell instead of a naming rule; the
				// conditions here also require isKeyField 6 and a type other than 306.
				if(oneProperty.FieldName.equalsIgnoreCase("position") && oneProperty.isKeyField==6 && ParResTypeID != 306){
					String ThisOneSQLTable = new String();
					String ThisOneSQLWhere = new String();
					// Builds a join over all type tables. For tables A then B it yields FROM "A,B"
					// and WHERE " and B.<B cur field>=A.<B pre field>", plus a Res_Type_ID filter
					// on each table flagged as having that column.
					for(int ma=0;ma<resTableList.size();ma++){
						RestableModel temptable = (RestableModel)resTableList.get(ma);
						ThisOneSQLTable = ThisOneSQLTable + temptable.getTableName() + ",";
						if(temptable.getHasRestypeField().equalsIgnoreCase("1"))
							ThisOneSQLWhere = ThisOneSQLWhere + " and " + temptable.getTableName() + ".Res_Type_ID=" + curObj.ResTypeID;
						if(ma>0){
							RestableModel temptable1 = (RestableModel)resTableList.get(ma-1);
							ThisOneSQLWhere = ThisOneSQLWhere + " and " + temptable.getTableName() + "." + temptable.getCurField() + "=" + temptable1.getTableName() + "." + temptable.getPreField();
						}
					}
					// Strips the trailing comma; this needs at least one table for the type.
					ThisOneSQLTable = ThisOneSQLTable.substring(0,ThisOneSQLTable.length()-1);
					ValueModel valueModel = new ValueModel(ThisOneSQLTable);
					valueModel.setKeyFieldValue(keyProperty.TableName + "." + keyProperty.FieldName,curObj.ObjID);
					valueModel.setkeyFieldoperValue(keyProperty.TableName + "." + keyProperty.FieldName,"=");
					valueModel.setlinkedcondition(keyProperty.TableName + "." + keyProperty.FieldName,"and");
					valueModel.setKeyFieldValue(keyProperty.TableName + "." + "DELETE_STATE","0");
					valueModel.setkeyFieldoperValue(keyProperty.TableName + "." + "DELETE_STATE","=");
					valueModel.appendResultField("ROW_NUM");
					valueModel.appendResultField("COL_NUM");
					valueModel.setextracondition(ThisOneSQLWhere);
					// Only the first matching row is used.
					List List = DAO.getModel(valueModel);
					if(List.size()>0){
						int row = 0;
						int col = 0;
						ValueModel modelList = (ValueModel)List.get(0);
						// Missing or empty ROW_NUM and COL_NUM count as 0, and the name is built
						// only when both are non-zero; otherwise it stays empty and no UPDATE is
						// issued.
						if(modelList.getFieldValue("ROW_NUM") != null && !modelList.getFieldValue("ROW_NUM").toString().equals("")){
							row = Integer.parseInt(modelList.getFieldValue("ROW_NUM").toString());
						}
						if(modelList.getFieldValue("COL_NUM") != null && !modelList.getFieldValue("COL_NUM").toString().equals("")){
							col =  Integer.parseInt(modelList.getFieldValue("COL_NUM").toString());
						}
						if(row!=0&&col!=0)
							NewObjName = String.valueOf(new CalculatePosition().GetObjSerial(curObj.ParentResTypeID,curObj.ParentObjID,row,col));
					}

				}else{
					int PropertyID = oneProperty.PropertyID;//取属性id
					Naming naming = new Naming(ParResTypeID,curObj.ObjID);
					// Cache key per property and type, for example "5-20" for property 5 of type
					// 20.
					String PropertyKeyInBuffer = String.valueOf(PropertyID)+"-"+ParResTypeID;
					String PropertyKeyInBuffer2= "";
					NameModel nameModel = naming.getNameInfo();		

					// Names are cached per "PropertyID-ParResTypeID". The first object under each
					// parent builds the model from the naming rule, and later objects reuse it,
					// regenerating only the parts the switch below marks.
					NameModel nameModel1 = (NameModel)nameBuffer.get(PropertyKeyInBuffer);			
					if(nameModel1 == null){				

						String nameRule = naming.getNameRule(PropertyID);//获取命名规则				
						// With no rule the property is skipped for this object and nothing is
						// cached, so the next object looks the rule up again.
						if(nameRule.equals("")){
							messageList.add(MessageManagerImpl.getSystemResource().getMessage("notGetRes")+String.valueOf(ParResTypeID)+":"+curObj.ObjID+MessageManagerImpl.getSystemResource().getMessage("property1")+String.valueOf(oneProperty.PropertyID) + MessageManagerImpl.getSystemResource().getMessage("name_message27"));
							continue;
						}else{					
							// The rule must parse as an integer, or a NumberFormatException ends
							// this whole level.
							nameModel.setNameRule(Integer.parseInt(nameRule));
							naming.processName(nameRule);//根据命名规则进行命名
							SerialNum="";						
							// Every part of type 3 is a serial part and starts at its first value.
							for(int ia=0;ia<nameModel.Size();ia++){
								if(nameModel.GetPartType(ia)==3) //流水号
									nameModel.SetSerialPartBegin(ia);//设置流水号位
							}
							NewObjName = nameModel.GetName();
							for(int ib=0;ib<naming.messageList.size();ib++)
								messageList.add(naming.messageList.get(ib));//将命名过程中出现的警告或错误加入消息列表
							nameBuffer.put(PropertyKeyInBuffer,nameModel);

							for(int s=0;s<nameModel.Size();s++){
								String tableName = nameModel.GetPartQuoteResID(s);
								if(tableName != null && nameModel.GetPartType(s) == 3){
									// Serial parts are also cached under
									// "quoteType-quoteRes-ParResTypeID-PropertyID-option". For 10,
									// R1, 20, 5, 1 that gives "10-R1-20-5-1", and a divide
									// property adds name and value with no separator, e.g.
									// "…-1AREAx", and keeps a copy, the counter of that value alone.
									String InBuffTemp = nameModel.GetPartQuoteResTypeID(s)+"-"+nameModel.GetPartQuoteResID(s)+"-"+ParResTypeID+"-"+PropertyID+"-"+nameModel.GetPartOptionID(s);
									if(nameModel.GetPartType(s) == 3 && nameModel.GetDividePropertyName(s) != null)
										InBuffTemp = nameModel.GetPartQuoteResTypeID(s)+"-"+nameModel.GetPartQuoteResID(s)+"-"+ParResTypeID+"-"+PropertyID+"-"+nameModel.GetPartOptionID(s)+nameModel.GetDividePropertyName(s)+nameModel.GetDividePropertyValue(s);		

									nameBuffer.put(InBuffTemp,nameModel.GetDividePropertyName(s) == null ? nameModel : nameModel.copyNameModel());
								}
							}
						}
					}else{				

						// Cache hit: each part of the cached model is either kept, regenerated or
						// advanced, and the name is rebuilt from the parts.
						for(int j=0;j<nameModel1.Size();j++){
							int ParID = nameModel1.GetPartType(j);
							boolean bNeedReSetSerialNumber=false;
							switch(ParID){
							// A quoted part is regenerated when it quotes the renamed type itself,
							// or when no entry for its quote key has been cached yet.
							case 1:
								String pro = String.valueOf(nameModel1.GetPartQuoteResTypeID(j));	
								PropertyKeyInBuffer2 =  pro +"-"+nameModel1.GetPartQuoteResID(j)+"-"+ParResTypeID+"-"+PropertyID+"-"+nameModel1.GetPartOptionID(j);

								if(pro.equals(String.valueOf(ParResTypeID)))
									bNeedReSetSerialNumber = true;
								else{
									if(nameBuffer.get(PropertyKeyInBuffer2) == null)
										bNeedReSetSerialNumber=true;
								}

								break;
							case 2: bNeedReSetSerialNumber=true;
							break;
							// Serial part: under the same parent it advances from the cached
							// counter, otherwise it restarts.
							case 3:
								if(ParentObjIDValue.equals(PreParentObjID)){

									String pro1 = String.valueOf(nameModel1.GetPartQuoteResTypeID(j));
									String SerialKey = "";
									if(nameModel1.GetDividePropertyName(j) != null){										

										// Reads the current object's divide-property value from
										// the property's table, matching the key column and
										// DELETE_STATE 0.
										ValueModel valueModel = new ValueModel(oneProperty.TableName);
										valueModel.setKeyFieldValue(keyProperty.FieldName,curObj.ObjID);
										valueModel.setkeyFieldoperValue(keyProperty.FieldName,"=");
										valueModel.setlinkedcondition(keyProperty.FieldName,"and");
										valueModel.setKeyFieldValue("DELETE_STATE","0");
										valueModel.setkeyFieldoperValue("DELETE_STATE","=");
										valueModel.appendResultField(nameModel1.GetDividePropertyName(j));
										Iterator it = DAO.getModel(valueModel).iterator();		
										if(it.hasNext()){
											ValueModel tmp = (ValueModel)it.next();
											if(tmp.getFieldValue(nameModel1.GetDividePropertyName(j)) != null)
												SerialKey = tmp.getFieldValue(nameModel1.GetDividePropertyName(j)).toString();	
										}
										// A missing divide value is reported, but naming goes on
										// with an empty value in the key.
										if(SerialKey.equals(""))
											messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message21") + nameModel1.GetDividePropertyName(j) + MessageManagerImpl.getSystemResource().getMessage("value"));
										PropertyKeyInBuffer2 = pro1 + "-" + nameModel1.GetPartQuoteResID(j) + "-"+ParResTypeID+"-"+PropertyID+"-"+nameModel1.GetPartOptionID(j) + nameModel1.GetDividePropertyName(j) + SerialKey;
										NameModel SearchNameModel = (NameModel)nameBuffer.get(PropertyKeyInBuffer2);
										// A counter exists for this divide value: it is stepped
										// and its part text copied into the model used for the
										// name.
										if(SearchNameModel != null){
											SearchNameModel.SerialAddOneStep(j);
											nameModel1.SetPartName(j,SearchNameModel.GetPartName(j));
										}else{
											NameModel TempNameModel = null;
											// First object with this divide value: the copy and
											// the model both start the serial at its first value.
											TempNameModel = nameModel1.copyNameModel();//复制命名模型
											TempNameModel.SetSerialPartBegin(j);//设置流水号起始位
											nameModel1.SetSerialPartBegin(j);//设置流水号起始位
											nameBuffer.put(PropertyKeyInBuffer2,TempNameModel);
										}
									}
									else
									{
										PropertyKeyInBuffer2 =  pro1 +"-"+nameModel1.GetPartQuoteResID(j)+"-"+ParResTypeID+"-"+PropertyID+"-"+nameModel1.GetPartOptionID(j);

										NameModel SearchNameModel=(NameModel)nameBuffer.get(PropertyKeyInBuffer2);
										// With no divide property, the first object under this key
										// starts the serial and later ones step it.
										if(SearchNameModel == null){
											nameModel1.SetSerialPartBegin(j);	 		
										}else{
											nameModel1.SerialAddOneStep(j);
										}
									}

									// When the part quotes a resource ID, the model is then stored
									// under the serial key, whichever branch above ran.
									if(nameModel1.GetPartQuoteResID(j) != null)
										nameBuffer.put(PropertyKeyInBuffer2,nameModel1);

								}
								else{
									// The parent changed, so the serial restarts at its first
									// value.
									nameModel1.SetSerialPartBegin(j);	
									if(nameModel1.GetPartQuoteResID(j) != null)
										nameBuffer.put(PropertyKeyInBuffer2,nameModel1);
								}	

								break;
							default:	
								break;
							}

							if(bNeedReSetSerialNumber){							
								// Regenerated parts are built again from the numeric rule for part
								// index j.
								nameModel1.SetPartName(j,naming.getName(String.valueOf(nameModel1.getNameRule()),j));
								if(nameModel1.GetPartQuoteResID(j) != null)
									nameBuffer.put(PropertyKeyInBuffer2,nameModel1);
							}
						}
						NewObjName = nameModel1.GetName();
					}
				}				
				// An empty name means nothing to write for this property.
				if(!NewObjName.equals("")){
					String sql = new String();
					//单引号转义，避免破坏SQL语句
					sql = "update "+oneProperty.TableName+" set "+oneProperty.FieldName+"='"+NewObjName.replace("'","''")+"'";
					String w = new String();
					if(keyInfo.size() == 1){
						// With one table the key column is matched directly on the updated table.
						w = " where " + keyProperty.FieldName + "='" + curObj.ObjID.replace("'","''") + "'";				

					}else{
						// With several tables the UPDATE becomes a correlated EXISTS. For tables A
						// and B and a property in A: "update A set F='x' where exists (select 1
						// from B where A.K='id' and B.<cur>=A.<pre>)".
						String f = " where exists (select 1 from ";
						String f1 = new String();
						w = " where " + keyProperty.TableName + "." + keyProperty.FieldName + "='" + curObj.ObjID.replace("'","''") + "'";
						for(int i=0;i<keyInfo.size();i++){
							RestableModel table = (RestableModel)keyInfo.get(i);
							// The updated table is left out of the subquery's FROM, so its columns
							// refer to the outer row.
							if(!table.getTableName().equals(oneProperty.TableName))
								f1 = f1 +table.getTableName() + ",";
							if(i>0){
								RestableModel table1 = (RestableModel)keyInfo.get(i-1);
								w = w + " and " + table.getTableName()+"." + table.getCurField() + "=" + table1.getTableName()+"." + table.getPreField();
							}
						}
						f1 = f1.substring(0,f1.length()-1);
						w = f + f1 + w + ")";
					}
					sql = sql + w;
					try{
						DAO.excuteSQL(sql);
					}catch(Exception ex){
						messageList.add("update res "+String.valueOf(ParResTypeID)+"obj "+curObj.ObjID+" error: "+ex.getMessage());
					}
				}
			}
			// Remembered so the next object can tell whether its parent changed.
			PreParentObjID = new String(ParentObjIDValue);
		}
		return ret;
	}

	/**
	 * Reads the naming properties of one type from PUB_OBJECT_PROPERTY: rows with GEOMETRY_FIELD 2
	 * and a field name other than POSITION, sorted by property_order.
	 */
	private List getRequireNamingProperty(int ResTypeID)
	{
		List ret = Collections.synchronizedList(new LinkedList());
		ValueModel valueModel = null;	
		valueModel = new ValueModel("PUB_OBJECT_PROPERTY");
		valueModel.setKeyFieldValue("RES_TYPE_ID",String.valueOf(ResTypeID));
		valueModel.setkeyFieldoperValue("RES_TYPE_ID","=");
		valueModel.setlinkedcondition("RES_TYPE_ID"," and ");
		valueModel.setKeyFieldValue("GEOMETRY_FIELD","2");
		valueModel.setkeyFieldoperValue("GEOMETRY_FIELD","=");	
		valueModel.setlinkedcondition("GEOMETRY_FIELD"," and ");	
		valueModel.setKeyFieldValue("Field_UPDATE_NAME","POSITION");
		valueModel.setkeyFieldoperValue("Field_UPDATE_NAME","!=");
		valueModel.appendResultField("PROPERTY_ID");
		valueModel.appendResultField("FIELD_UPDATE_NAME");
		valueModel.appendResultField("FIELD_UPDATE_TABLE");
		valueModel.appendResultField("IS_KEYFIELD");
		valueModel.setextracondition("order by property_order");		
		AbstractRMEDAOImpl DAO = new AbstractRMEDAOImpl();	
		Iterator it = DAO.getModel(valueModel).iterator();		
		int PropertyID=0;
		int isKeyField=0;
		String FieldName=new String();
		String TableName=new String();
		while(it.hasNext())
		{
			// Reset for each row so no value carries over from the previous property.
			PropertyID = 0;
			isKeyField = 0;
			FieldName = new String();
			TableName = new String();
			ValueModel tmp = (ValueModel)it.next();
			if(tmp.getFieldValue("PROPERTY_ID") != null){
				// A non-numeric PROPERTY_ID throws NumberFormatException, which reaches the
				// per-level catch in processBuiz.
				PropertyID = Integer.parseInt(tmp.getFieldValue("PROPERTY_ID").toString());
			}
			// An empty or missing IS_KEYFIELD counts as 0.
			if(tmp.getFieldValue("IS_KEYFIELD") != null && !tmp.getFieldValue("IS_KEYFIELD").toString().equals("")){
				isKeyField = Integer.parseInt(tmp.getFieldValue("IS_KEYFIELD").toString());
			}
			if(tmp.getFieldValue("FIELD_UPDATE_NAME") != null){
				FieldName = tmp.getFieldValue("FIELD_UPDATE_NAME").toString();
				if(!FieldName.equals("")){
					// Names are upper-cased so the POSITION test and the SQL built from them see a
					// single case.
					FieldName = FieldName.toUpperCase();
				}
			}
			if(tmp.getFieldValue("FIELD_UPDATE_TABLE") != null){
				TableName = tmp.getFieldValue("FIELD_UPDATE_TABLE").toString();
				if(!TableName.equals("")){
					TableName = TableName.toUpperCase();
				}
			}
			ret.add(new OnePropertyModel(PropertyID,isKeyField,FieldName,TableName));
		}
		return ret;
	}
	/**
	 * Column and table a property is written to, plus its property ID and key-field flag.
	 */
	class OnePropertyModel
	{
		public int PropertyID;
		public int isKeyField;
		public String FieldName;
		public String TableName;
		/**
		 * Default used by getObjKeyProperty when the type has no key field: ID 0 and empty names.
		 */
		public OnePropertyModel()
		{	
			PropertyID = 0;
			isKeyField = 0;
			FieldName = new String();
			TableName = new String();
		}
		public OnePropertyModel(int propertyID,int isKeyF,String fieldName,String tableName)
		{	
			PropertyID = propertyID;
			isKeyField = isKeyF;
			FieldName = fieldName;
			TableName = tableName;
		}
		
	}
		
	/**
	 * Finds the key-field property of a type; only the first matching row is read, and isKeyField
	 * is never filled in.
	 */
	private OnePropertyModel getObjKeyProperty(String ResTypeID)
	{
		OnePropertyModel ret= new OnePropertyModel();
		ValueModel valueModel = null;	
		valueModel = new ValueModel("PUB_OBJECT_PROPERTY");
		valueModel.setKeyFieldValue("RES_TYPE_ID",ResTypeID);
		valueModel.setkeyFieldoperValue("RES_TYPE_ID","=");
		valueModel.setKeyFieldValue("IS_KEYFIELD","1");
		valueModel.setkeyFieldoperValue("IS_KEYFIELD","=");
		valueModel.setlinkedcondition("IS_KEYFIELD"," and ");
		valueModel.appendResultField("PROPERTY_ID");
		valueModel.appendResultField("FIELD_UPDATE_NAME");
		valueModel.appendResultField("FIELD_UPDATE_TABLE");
		AbstractRMEDAOImpl DAO = new AbstractRMEDAOImpl();	
		Iterator it = DAO.getModel(valueModel).iterator();	
		if(it.hasNext()){
			int PropertyID=0;
			String FieldName=new String();
			String TableName=new String();
			ValueModel tmp = (ValueModel)it.next();
			if(tmp.getFieldValue("PROPERTY_ID") != null){
				PropertyID = Integer.parseInt(tmp.getFieldValue("PROPERTY_ID").toString());
			}
			if(tmp.getFieldValue("FIELD_UPDATE_NAME") != null){
				FieldName = tmp.getFieldValue("FIELD_UPDATE_NAME").toString();
			}
			if(tmp.getFieldValue("FIELD_UPDATE_TABLE") != null){
				TableName = tmp.getFieldValue("FIELD_UPDATE_TABLE").toString();
			}
			ret.PropertyID = PropertyID;
			// Empty names keep the defaults, so the WHERE clauses built from them would name no
			// column.
			if(!FieldName.equals("")){
				FieldName = FieldName.toUpperCase();
				ret.FieldName = FieldName;
			}
			if(!TableName.equals("")){
				TableName = TableName.toUpperCase();
				ret.TableName = TableName;
			}
		}
		return ret;
	}

	/**
	 * Sample run: wraps the XML in a DOMDataBusImpl, runs processBuiz and prints the output with
	 * start and end times; messageList is not printed.
	 */
	public static void main(String[] args){
		String s = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<objectinfo  restypeid=\"803\">"+
		"<object id=\"000108030000000000000368\"/>"+
		"</objectinfo>"+
		"<resrelationpath>"+
		"<path restypeid=\"803\" name=\"\" isdisplay=\"1\">"+
		"<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"+
		"<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"+
		"<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"+
		"</path>"+
		"</path>"+
		"<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"+
		"<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"+
		"<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"+
		"<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"+
		"</path>"+
		"</path>"+
		"</path>"+
		"</path>"+
		"</resrelationpath>";
		RefreshAllRes res = new RefreshAllRes();
		try{
			DOMDataBusImpl message = new DOMDataBusImpl(s);
			res.init(message,null,null);
			Debug.println("StartTime:"+new Date(System.currentTimeMillis()).toString());
			res.processBuiz();
			Debug.println(message.outputToXML());
			Debug.println("EndTime:"+new Date(System.currentTimeMillis()).toString());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Prints every collected message through Debug, one line each.
	 */
	private void printMessage(){
		for(Object o:messageList){
			Debug.println(o.toString());
		}
	}
}
