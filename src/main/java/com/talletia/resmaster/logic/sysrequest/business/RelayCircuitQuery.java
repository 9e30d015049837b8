/*
 * Answers a relay circuit query request. It reads paging settings and filter Params from the first
 * Action element of the input, stores them in a ParamsModel and passes that model to
 * RelayCircuitQueryDao. It then builds an Output element holding an ErrorFlag, a Data element with
 * paging totals, 47 FieldDescription entries and one row per returned model. Parse and query
 * failures are gathered into one text instead of being thrown, so the Output element is still
 * built after either failure. Rows hold values by position only, so the FieldDescription order and
 * the per-row Field order must change together.
 */
package com.talletia.resmaster.logic.sysrequest.business;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.sysrequest.dao.RelayCircuitQueryDao;
import com.talletia.resmaster.logic.sysrequest.model.ParamsModel;
import com.talletia.resmaster.logic.sysrequest.model.RelayCircuitQueryModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 功能描述：中继电路查询业务处理
 */
public class RelayCircuitQuery extends BuizLogicHandler
{
		public void processBuiz() throws XMLDocException, AppException
		{
			// Gathers the error text from both stages. It stays empty only when parsing and the
			// query both succeed, and the ErrorFlag choice below depends on that.
			String nErrorNo = new String();		
			
			ParamsModel pModel = new ParamsModel();
			// Starts as an empty list so that, if the DAO call throws, the row loop runs zero
			// times and only the field descriptions are written.
			List modelList = Collections
					.synchronizedList(new LinkedList());
			Element simplex = null;
			Element complex = null;
			//1.获取输入报文
			try {
				// Only the first Action element is used. If there is none, item(0) gives null and
				// the next line throws. The catch below records that throw, and parsing stops
				// there.
				simplex = (Element) ((Element) getInputContent()).getElementsByTagName(
				"Action").item(0);
				complex = (Element) simplex.getElementsByTagName("Params").item(0);
				NodeList params = complex.getElementsByTagName("Param");
				
				// 获取分页参数
				String restypeid = simplex.getAttribute("Restypeid");	
				// getAttribute returns an empty string for a missing attribute, and
				// Integer.parseInt of that throws NumberFormatException. A request without
				// Restypeid, StartIndex or StepSize therefore ends parsing in the catch. In the
				// sample in main, setInfo gets 9868, 0 and 0.
				String startIndex = simplex.getAttribute("StartIndex");	
				String stepSize = simplex.getAttribute("StepSize");
				
				// 设置分页参数
				pModel.setInfo(Integer.parseInt(restypeid),Integer.parseInt(startIndex),Integer.parseInt(stepSize));
				
				// Each Param element becomes one filter condition. Params without a usable Value
				// add nothing.
				int ntmp = params.getLength();
				String sValue = new String();
				for(int i = 0; i < ntmp; i++)
				{	
					sValue = ((Element)params.item(i)).getAttribute("Value");
					// Params with an empty Value are skipped. In the sample request only
					// CIRCUIT_NAME has a value, so exactly one addParam call is made.
					if(sValue == null || sValue.equals(""))
					{
						continue;
					}
					else
					{
						// PropertyId is optional and defaults to 0 when the attribute is empty or
						// absent. A non-numeric value throws and ends parsing of the remaining
						// Params.
						int propertyId = 0;
						String propId = ((Element)params.item(i)).getAttribute("PropertyId");
						if(propId != null && !propId.equals(""))
						{
							propertyId = Integer.parseInt(propId);
						}
						String fieldName = ((Element)params.item(i)).getAttribute("Name");
						
						// Type is also optional and defaults to 0. With Type="4" in the sample,
						// dataType becomes 4.
						int dataType = 0;
						String dataTypeStr = ((Element)params.item(i)).getAttribute("Type");
						if(dataTypeStr != null && !dataTypeStr.equals(""))
						{
							dataType = Integer.parseInt(dataTypeStr);
						}
						
						// Condition is passed through as written, for example "like" or "=". Name
						// is likewise passed unchanged as the field name.
						String condition = ((Element)params.item(i)).getAttribute("Condition");
						
						// If a later Param fails to parse, the Params added before it stay in
						// pModel. The query below still runs with that partial set.
						pModel.addParam(propertyId,fieldName,sValue,dataType,condition);
					}
				}
				
			} catch (Exception e) {
				// The message is prefixed with TransConstants.transInfo_0213 and ended with a
				// newline. A NullPointerException with no message adds the text "null".
				nErrorNo = nErrorNo + TransConstants.transInfo_0213
				+ e.getMessage() + "\n";
			}
		
			
			// The query runs even when parsing failed. In that case pModel holds whatever paging
			// values and Params were set before the failure.
			try {	
				modelList = new RelayCircuitQueryDao().QueryRelayCircuit(pModel);
				
			} catch (Exception e) {
				// A query failure is appended after any parse error. Each message ends with a
				// newline, so both can appear in one Description.
				nErrorNo = nErrorNo + e.getMessage() + "\n";
			}
			
			// All output nodes are created from the same document returned by getDOM, so they can
			// be appended to one another.
			Element root = getDOM().createElement("Output");
			
			Element errorTag = getDOM().createElement("ErrorFlag");			
			root.appendChild(errorTag);
			// Value "1" with "正确" means no error text was gathered. Value "0" carries the combined
			// error text as its Description.
			if(nErrorNo.equals("")) 
			{				
				errorTag.setAttribute("Value", "1");
				errorTag.setAttribute("Description", "正确");
			}
			else{					
				errorTag.setAttribute("Value", "0");
				errorTag.setAttribute("Description", nErrorNo);
			}
			
		
			//第4部分-Data标签

			Element DataTag = getDOM().createElement("Data");
			root.appendChild(DataTag);
			// HasMore, StartIndex and TotalSize are read back from the same ParamsModel after the
			// query call. They are written whether or not an error occurred.
			if(pModel.getHasMore())	{
				DataTag.setAttribute("HasMore", "1");
			}else{
				DataTag.setAttribute("HasMore", "0");
			}
			// StartIndex and TotalSize are written as decimal strings through String.valueOf.
			DataTag.setAttribute("StartIndex", String.valueOf(pModel.getStartIndex()));
			DataTag.setAttribute("TotalSize", String.valueOf(pModel.getTotalSize()));
			
			//字段标签
			Element fieldListTag = getDOM().createElement("FieldDescriptions");
			// FieldDescriptions is appended to Data before any row element, so the column list
			// comes first in the output.
			DataTag.appendChild(fieldListTag);
			
			//字段属性标签
			Element fieldItemTag0 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag0);
			// Each description gets Id, Name, Description, Type, Display and FieldSize through
			// SetElementAttribute. CIRCUIT_ID is the only entry with Display "0"; every other
			// entry passes "1".
			SetElementAttribute(fieldItemTag0,"4759","CIRCUIT_ID", "电路ID", "4", "0","24");
			Element fieldItemTag1 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag1);
			SetElementAttribute(fieldItemTag1,"4761","CIRCUIT_NAME", "电路名称", "4", "1","80");
			Element fieldItemTag2 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag2);
			SetElementAttribute(fieldItemTag2,"4760","CIRCUIT_NO", "电路编号", "4", "1","40");
			
			Element fieldItemTag3 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag3);
			SetElementAttribute(fieldItemTag3,"4760","A_PORT_NO", "A端端口编号", "4", "1","200");
			Element fieldItemTag4 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag4);
			SetElementAttribute(fieldItemTag4,"4760","A_EXCHANGE_MODULE_NO", "A端端口模块号", "4", "1","80");
			Element fieldItemTag5 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag5);
			SetElementAttribute(fieldItemTag5,"4760","A_ALIAS", "A端端口网管逻辑号", "4", "1","40");
			Element fieldItemTag6= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag6);
			SetElementAttribute(fieldItemTag6,"6046","A_NODE_NAME", "A端节点名", "4", "1","80");
			Element fieldItemTag7 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag7);
			SetElementAttribute(fieldItemTag7,"6045","A_NODE_NO", "A端节点编码", "4", "1","40");
			Element fieldItemTag8= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag8);
			SetElementAttribute(fieldItemTag8,"6046","A_STATION_NAME", "A端局名", "4", "1","80");
			Element fieldItemTag9 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag9);
			SetElementAttribute(fieldItemTag9,"6045","A_STATION_NO", "A端局编码", "4", "1","40");
			Element fieldItemTag10= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag10);
			SetElementAttribute(fieldItemTag10,"6045","Z_PORT_NO", "Z端端口编号", "4", "1","200");
			Element fieldItemTag11 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag11);
			SetElementAttribute(fieldItemTag11,"6045","Z_EXCHANGE_MODULE_NO", "Z端端口模块号", "4", "1","40");
			Element fieldItemTag12= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag12);
			SetElementAttribute(fieldItemTag12,"6045","Z_ALIAS", "Z端端口网管逻辑号", "4", "1","80");
			Element fieldItemTag13 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag13);
			SetElementAttribute(fieldItemTag13,"7065","Z_NODE_NAME", "Z端节点名", "4", "1","80");
			Element fieldItemTag14 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag14);
			SetElementAttribute(fieldItemTag14,"4782","Z_NODE_NO", "Z端节点编码", "4", "1","40");
			Element fieldItemTag15= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag15);
			SetElementAttribute(fieldItemTag15,"4785","Z_STATION_NAME", "Z端局名", "4", "1","80");
			Element fieldItemTag16 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag16);
			SetElementAttribute(fieldItemTag16,"4788","Z_STATION_NO", "Z端局编码", "4", "1","40");
			Element fieldItemTag17= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag17);
			SetElementAttribute(fieldItemTag17,"4792","Interface_style", "连接方式", "4", "1","40");
			Element fieldItemTag18 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag18);
			SetElementAttribute(fieldItemTag18,"4796","Circuit_rate", "电路速率", "4", "1","40");
			Element fieldItemTag19 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag19);
			SetElementAttribute(fieldItemTag19,"4797","TELE_NUM", "话路数量", "4", "1","4");
			Element fieldItemTag20 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag20);
			SetElementAttribute(fieldItemTag20,"4761","SIGNAL_NUM", "链路数量", "4", "1","4");
			Element fieldItemTag21= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag21);
			SetElementAttribute(fieldItemTag21,"4760","PRODUCT_NO", "产品编码", "4", "1","40");
			Element fieldItemTag22 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag22);
			SetElementAttribute(fieldItemTag22,"6046","CIRCUIT_USER", "电路用户", "4", "1","80");
			Element fieldItemTag23 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag23);
			SetElementAttribute(fieldItemTag23,"6046","CUST_CIRCUIT_GRADE", "客户等级", "4", "1","80");
			Element fieldItemTag24 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag24);
			// USE_TIME is the only entry with Type "5" and a FieldSize of 19. Every other entry
			// uses Type "4".
			SetElementAttribute(fieldItemTag24,"6045","USE_TIME", "启用时间", "5", "1","19");
			Element fieldItemTag25 = getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag25);
			SetElementAttribute(fieldItemTag25,"6046","Operation_type", "电路业务类型", "4", "1","40");
			Element fieldItemTag26= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag26);
			SetElementAttribute(fieldItemTag26,"6045","Circuit_type", "电路类型", "4", "1","40");
			Element fieldItemTag27= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag27);
			SetElementAttribute(fieldItemTag27,"7065","OPERA_ROUTE", "A端业务路由", "4", "1","80");
			Element fieldItemTag28= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag28);
			SetElementAttribute(fieldItemTag28,"4782","ROUTE_CODE_COME", "A端来话路由号", "4", "1","40");
			Element fieldItemTag29= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag29);
			SetElementAttribute(fieldItemTag29,"4785","ROUTE_CODE", "A端去话路由号", "4", "1","40");
			Element fieldItemTag30= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag30);
			SetElementAttribute(fieldItemTag30,"4788","Z_OPERA_ROUTE", "Z端业务路由", "4", "1","80");
			Element fieldItemTag31= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag31);
			SetElementAttribute(fieldItemTag31,"4792","Z_ROUTE_CODE", "Z端去话路由号", "4", "1","40");
			Element fieldItemTag32= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag32);
			SetElementAttribute(fieldItemTag32,"4796","Z_ROUTE_CODE_COME", "Z端来话路由号", "4", "1","40");
			Element fieldItemTag33= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag33);
			SetElementAttribute(fieldItemTag33,"4797","Circuit_level", "电路级别", "4", "1","40");
			Element fieldItemTag34= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag34);
			SetElementAttribute(fieldItemTag34,"4797","OPR_state", "业务状态", "4", "1","40");
			Element fieldItemTag35= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag35);
			SetElementAttribute(fieldItemTag35,"4797","MNT_state", "维护状态", "4", "1","40");
			Element fieldItemTag36= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag36);
			SetElementAttribute(fieldItemTag36,"4797","A_PRINCIPLE", "本端联系人", "4", "1","40");
			Element fieldItemTag37= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag37);
			SetElementAttribute(fieldItemTag37,"4797","A_TELEPHONE", "本端联系电话", "4", "1","20");
			Element fieldItemTag38= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag38);
			SetElementAttribute(fieldItemTag38,"4797","Z_TELEPHONE", "对端联系电话", "4", "1","20");
			Element fieldItemTag39= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag39);
			SetElementAttribute(fieldItemTag39,"4797","Z_PRINCIPLE", "对端联系人", "4", "1","40");
			Element fieldItemTag40= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag40);
			SetElementAttribute(fieldItemTag40,"4797","ALIAS", "别名", "4", "1","80");
			Element fieldItemTag41= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag41);
			SetElementAttribute(fieldItemTag41,"4797","IF_SYNCH", "是否存在同步时钟", "4", "1","80");
			Element fieldItemTag42= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag42);
			SetElementAttribute(fieldItemTag42,"4797","TRS_CIRCUIT_NO", "传输电路编号", "4", "1","80");
			Element fieldItemTag43= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag43);
			SetElementAttribute(fieldItemTag43,"4797","IF_SIGNAL", "是否存在链路", "4", "1","80");
			Element fieldItemTag44= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag44);
			SetElementAttribute(fieldItemTag44,"4797","PURPOSE", "电路用途", "4", "1","80");
			Element fieldItemTag45= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag45);
			SetElementAttribute(fieldItemTag45,"4797","DIS_NO", "调单号", "4", "1","80");
			Element fieldItemTag46= getDOM().createElement("FieldDescription");
			fieldListTag.appendChild(fieldItemTag46);
			// NOTES is the last entry, number 46 of 0 to 46, with FieldSize 255. It pairs with
			// fieldTag46 in each row, so an added column needs a matching Field at the same
			// position.
			SetElementAttribute(fieldItemTag46,"4797","NOTES", "备注", "4", "1","255");

			
			// 第5部分-返回数据标签		
			for (int i = 0; i < modelList.size(); i++) {
				// This loop sits outside both try blocks. A list element that is not a
				// RelayCircuitQueryModel throws ClassCastException out of processBuiz, and
				// setOutputContent is then never reached.
				RelayCircuitQueryModel model = (RelayCircuitQueryModel)modelList.get(i);
				// Each result becomes one row element under Data, placed after FieldDescriptions
				// in list order.
				Element Row = getDOM().createElement("row");
				DataTag.appendChild(Row);
				//电路ID
				Element fieldTag0 = getDOM().createElement("Field");
				// Field elements carry only a Value. Their meaning comes from position: the first
				// Field matches the first FieldDescription, CIRCUIT_ID.
				Row.appendChild(fieldTag0);
				
				fieldTag0.setAttribute("Value",model.CIRCUIT_ID);
				//电路名称
				Element fieldTag1 = getDOM().createElement("Field");
				Row.appendChild(fieldTag1);
				fieldTag1.setAttribute("Value",model.CIRCUIT_NAME);
				//电路编号
				Element fieldTag2 = getDOM().createElement("Field");
				Row.appendChild(fieldTag2);
				fieldTag2.setAttribute("Value",model.CIRCUIT_NO);				
				//A端端口编号
				Element fieldTag3 = getDOM().createElement("Field");
				Row.appendChild(fieldTag3);
				fieldTag3.setAttribute("Value",model.A_PORT_NO);				
				//A端端口模块号
				Element fieldTag4 = getDOM().createElement("Field");
				Row.appendChild(fieldTag4);
				fieldTag4.setAttribute("Value",model.A_EXCHANGE_MODULE_NO);				
				//A端端口网管逻辑号
				Element fieldTag5 = getDOM().createElement("Field");
				Row.appendChild(fieldTag5);
				fieldTag5.setAttribute("Value",model.A_ALIAS);				
				//A端节点名
				Element fieldTag6 = getDOM().createElement("Field");
				Row.appendChild(fieldTag6);
				fieldTag6.setAttribute("Value",model.A_NODE_NAME);				
				//A端节点编码
				Element fieldTag7 = getDOM().createElement("Field");
				Row.appendChild(fieldTag7);
				fieldTag7.setAttribute("Value",model.A_NODE_NO);				
				//A端端局名
				Element fieldTag8 = getDOM().createElement("Field");
				Row.appendChild(fieldTag8);
				fieldTag8.setAttribute("Value",model.A_STATION_NAME);				
				//A端端局编码
				Element fieldTag9 = getDOM().createElement("Field");
				Row.appendChild(fieldTag9);
				fieldTag9.setAttribute("Value",model.A_STATION_NO);				
				//Z端端口编号
				Element fieldTag10 = getDOM().createElement("Field");
				Row.appendChild(fieldTag10);
				fieldTag10.setAttribute("Value",model.Z_PORT_NO);				
				//Z端端口模块号
				Element fieldTag11 = getDOM().createElement("Field");
				Row.appendChild(fieldTag11);
				fieldTag11.setAttribute("Value",model.Z_EXCHANGE_MODULE_NO);				
				//Z端端口网管逻辑号
				Element fieldTag12 = getDOM().createElement("Field");
				Row.appendChild(fieldTag12);
				fieldTag12.setAttribute("Value",model.Z_ALIAS);				
				//Z端节点名
				Element fieldTag13 = getDOM().createElement("Field");
				Row.appendChild(fieldTag13);
				fieldTag13.setAttribute("Value",model.Z_NODE_NAME);				
				//Z端节点编码
				Element fieldTag14 = getDOM().createElement("Field");
				Row.appendChild(fieldTag14);
				fieldTag14.setAttribute("Value",model.Z_NODE_NO);				
				//Z端局名
				Element fieldTag15 = getDOM().createElement("Field");
				Row.appendChild(fieldTag15);
				fieldTag15.setAttribute("Value",model.Z_STATION_NAME);				
				//Z端局编码
				Element fieldTag16 = getDOM().createElement("Field");
				Row.appendChild(fieldTag16);
				fieldTag16.setAttribute("Value",model.Z_STATION_NO);				
				//连接方式
				Element fieldTag17 = getDOM().createElement("Field");
				Row.appendChild(fieldTag17);
				fieldTag17.setAttribute("Value",model.Interface_style);				
				//电路速率
				Element fieldTag18 = getDOM().createElement("Field");
				Row.appendChild(fieldTag18);
				fieldTag18.setAttribute("Value",model.Circuit_rate);				
				//话路数量
				Element fieldTag19 = getDOM().createElement("Field");
				Row.appendChild(fieldTag19);
				// TELE_NUM is the twentieth Field, number 19, matching the TELE_NUM description
				// with FieldSize 4.
				fieldTag19.setAttribute("Value",model.TELE_NUM);				
				//链路数量
				Element fieldTag20 = getDOM().createElement("Field");
				Row.appendChild(fieldTag20);
				fieldTag20.setAttribute("Value",model.SIGNAL_NUM);				
				//产品编码
				Element fieldTag21 = getDOM().createElement("Field");
				Row.appendChild(fieldTag21);
				fieldTag21.setAttribute("Value",model.PRODUCT_NO);				
				//电路用户
				Element fieldTag22 = getDOM().createElement("Field");
				Row.appendChild(fieldTag22);
				fieldTag22.setAttribute("Value",model.CIRCUIT_USER);				
				//客户等级
				Element fieldTag23 = getDOM().createElement("Field");
				Row.appendChild(fieldTag23);
				fieldTag23.setAttribute("Value",model.CUST_CIRCUIT_GRADE);				
				//启用时间
				Element fieldTag24 = getDOM().createElement("Field");
				Row.appendChild(fieldTag24);
				// USE_TIME is written as the model holds it. The FieldSize of 19 in its
				// description is not enforced here.
				fieldTag24.setAttribute("Value",model.USE_TIME);				
				//电路业务类型
				Element fieldTag25 = getDOM().createElement("Field");
				Row.appendChild(fieldTag25);
				fieldTag25.setAttribute("Value",model.Operation_type);				
				//电路类型
				Element fieldTag26 = getDOM().createElement("Field");
				Row.appendChild(fieldTag26);
				fieldTag26.setAttribute("Value",model.Circuit_type);				
				//A端业务路由
				Element fieldTag27 = getDOM().createElement("Field");
				Row.appendChild(fieldTag27);
				fieldTag27.setAttribute("Value",model.OPERA_ROUTE);				
				//A端来话路由号
				Element fieldTag28 = getDOM().createElement("Field");
				Row.appendChild(fieldTag28);
				fieldTag28.setAttribute("Value",model.ROUTE_CODE_COME);				
				//A端去话路由号
				Element fieldTag29 = getDOM().createElement("Field");
				Row.appendChild(fieldTag29);
				fieldTag29.setAttribute("Value",model.ROUTE_CODE);				
				//Z端业务路由
				Element fieldTag30 = getDOM().createElement("Field");
				Row.appendChild(fieldTag30);
				fieldTag30.setAttribute("Value",model.Z_OPERA_ROUTE);				
				//Z端去话路由号
				Element fieldTag31 = getDOM().createElement("Field");
				Row.appendChild(fieldTag31);
				fieldTag31.setAttribute("Value",model.Z_ROUTE_CODE);				
				//Z端来话路由号
				Element fieldTag32 = getDOM().createElement("Field");
				Row.appendChild(fieldTag32);
				fieldTag32.setAttribute("Value",model.Z_ROUTE_CODE_COME);				
				//电路级别
				Element fieldTag33 = getDOM().createElement("Field");
				Row.appendChild(fieldTag33);
				fieldTag33.setAttribute("Value",model.Circuit_level);				
				//业务状态
				Element fieldTag34 = getDOM().createElement("Field");
				Row.appendChild(fieldTag34);
				// OPR_state sits at position 34, after Circuit_level. This matches the description
				// order in which OPR_state follows Circuit_level.
				fieldTag34.setAttribute("Value", model.OPR_state);				
				//维护状态
				Element fieldTag35 = getDOM().createElement("Field");
				Row.appendChild(fieldTag35);
				fieldTag35.setAttribute("Value", model.MNT_state);				
			    //本端联系人
				Element fieldTag36 = getDOM().createElement("Field");
				Row.appendChild(fieldTag36);
				fieldTag36.setAttribute("Value", model.A_PRINCIPLE);				
				//本端联系电话
				Element fieldTag37 = getDOM().createElement("Field");
				Row.appendChild(fieldTag37);
				fieldTag37.setAttribute("Value", model.A_TELEPHONE);				
				//对端联系电话
				Element fieldTag38 = getDOM().createElement("Field");
				Row.appendChild(fieldTag38);
				fieldTag38.setAttribute("Value", model.Z_TELEPHONE);				
				//对端联系人
				Element fieldTag39 = getDOM().createElement("Field");
				Row.appendChild(fieldTag39);
				fieldTag39.setAttribute("Value", model.Z_PRINCIPLE);				
				//别名
				Element fieldTag40 = getDOM().createElement("Field");
				Row.appendChild(fieldTag40);
				// ALIAS at position 40 is the model's own ALIAS field, not A_ALIAS or Z_ALIAS,
				// which sit at positions 5 and 12.
				fieldTag40.setAttribute("Value", model.ALIAS);				
				//是否存在同步时钟
				Element fieldTag41 = getDOM().createElement("Field");
				Row.appendChild(fieldTag41);
				fieldTag41.setAttribute("Value", model.IF_SYNCH);
				//传输电路编号
				Element fieldTag42 = getDOM().createElement("Field");
				Row.appendChild(fieldTag42);
				fieldTag42.setAttribute("Value", model.TRS_CIRCUIT_NO);
				//是否存在链路
				Element fieldTag43 = getDOM().createElement("Field");
				Row.appendChild(fieldTag43);
				fieldTag43.setAttribute("Value", model.IF_SIGNAL);
				//电路用途
				Element fieldTag44 = getDOM().createElement("Field");
				Row.appendChild(fieldTag44);
				fieldTag44.setAttribute("Value", model.PURPOSE);
				//调单号
				Element fieldTag45 = getDOM().createElement("Field");
				Row.appendChild(fieldTag45);
				fieldTag45.setAttribute("Value", model.DIS_NO);
				//备注
				Element fieldTag46 = getDOM().createElement("Field");
				Row.appendChild(fieldTag46);
				// NOTES closes the row with 47 Fields, the same count as the FieldDescription
				// entries.
				fieldTag46.setAttribute("Value", model.NOTES);
			}
			

			// Output is handed over only at the end, after the ErrorFlag, Data, descriptions and
			// rows are complete. The root is never appended to the document here.
			setOutputContent(root);
		}

		/**
		 * 设置字段标签属性
		 * @param fieldItemTag
		 * @param ID
		 * @param name
		 * @param description
		 * @param type
		 * @param display
		 * @param len
		 */
		private void SetElementAttribute(Element fieldItemTag,String ID,
											String name, String description, String type, String display, String len)
		{
			// Writes the six attributes in a fixed order, with every value passed through as a
			// string. No length or format is checked, so the caller's literals go straight into
			// the output.
			fieldItemTag.setAttribute("Id", ID);
			fieldItemTag.setAttribute("Name", name);
			fieldItemTag.setAttribute("Description", description);
			fieldItemTag.setAttribute("Type",type);
			fieldItemTag.setAttribute("Display",display);
			fieldItemTag.setAttribute("FieldSize",len);
		}
		
		
		public static void main(String[] args)
		{
			 // The sample request pages from index 0 with StepSize 0 and resource type 9868. Its
			 // only non-empty Param is CIRCUIT_NAME with a like condition, so one filter reaches
			 // the DAO.
			 String str="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			 	+ "<Objectaction>"
			 	+ "<Action Name=\"query\" Restypeid=\"9868\" StartIndex=\"0\" StepSize=\"0\">"
			 	+ "<Params>"
			 	+ "<Param PropertyId=\"126837\" Name=\"CIRCUIT_NAME\" Value=\"%惠州TM1-惠州PA9/30N0021PHS%\" Type=\"4\" Condition=\"like\"/>"
			 	+ "<Param PropertyId=\"126838\" Name=\"CIRCUIT_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			 	+ "<Param PropertyId=\"126841\" Name=\"NODE_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			 	+ "<Param PropertyId=\"126842\" Name=\"NODE_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			 	+ "<Param PropertyId=\"126845\" Name=\"ALIAS\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			 	+ "<Param PropertyId=\"126846\" Name=\"NOTES\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			 	+ "<Param PropertyId=\"126847\" Name=\"INTERFACE_STYLE\" Value=\"\" Type=\"1\" Condition=\"=\"/>"
			 	+ "<Param PropertyId=\"126848\" Name=\"CIRCUIT_RATE\" Value=\"\" Type=\"1\" Condition=\"=\"/>"
			 	+ "<Param PropertyId=\"126836\" Name=\"OPERATION_TYPE\" Value=\"\" Type=\"1\" Condition=\"=\"/>"
			 	+ "<Param PropertyId=\"126839\" Name=\"CIRCUIT_TYPE\" Value=\"\" Type=\"1\" Condition=\"=\"/>"
			 	+ "<Param PropertyId=\"126840\" Name=\"CIRCUIT_LEVEL\" Value=\"\" Type=\"1\" Condition=\"=\"/>"
			 	+ "<Param PropertyId=\"126843\" Name=\"OPR_STATE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/>"
			 	+ "<Param PropertyId=\"126844\" Name=\"MNT_STATE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/>"
			 	+ "</Params>"
			 	+ "</Action>"
			 	+ "</Objectaction>";
			
			 // Prints the request text before processing, so the input can be compared with the
			 // output printed later.
			 Debug.println(str);
			 RelayCircuitQuery test =new RelayCircuitQuery();
			 try{
				 // DOMDataBusImpl is built from the request text and holds the input and output
				 // documents for the handler.
				 DOMDataBusImpl data =new DOMDataBusImpl(str);
				
				 // init is called with the data bus before processBuiz. processBuiz reads its
				 // input through getInputContent and builds output through getDOM.
				 test.init(data,null,null);
				 test.processBuiz();
				 // Prints the data bus as XML after processing, which includes the Output element
				 // handed over by setOutputContent.
				 Debug.println(data.outputToXML());  
			 }catch(Exception e)
			 {
				 // Construction, init and processBuiz failures all end here and only print a stack
				 // trace. Errors caught inside processBuiz show up in the ErrorFlag instead.
				 e.printStackTrace();
			 }
		}
	
}
