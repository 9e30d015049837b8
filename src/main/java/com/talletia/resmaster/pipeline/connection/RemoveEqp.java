/*
 * Removes a connection route. processBuiz reads a service id and a road id from the handler input
 * and passes them to Remove. Remove queries the route's equipment rows and finds the cut point
 * after the leading run of 802/315 rows. It disconnects the line there, then walks each later row:
 * it updates the pair-router and temporary-route entries by 1-based sequence, sets a resource
 * state and clears service numbers on some port types. Each query or update is an XML
 * Table/Fields/Field document passed to DynamicDAO. RomoveNode reads route rows and case-type port
 * rows into parallel vectors. Every static method except main catches its own exceptions and
 * prints them; Remove also reports a failure by returning false.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Declares no fields. All helpers are static and take their inputs as arguments, so an instance is
 * needed only for processBuiz, which reads the handler's input content.
 */
public class RemoveEqp extends BuizLogicHandler implements PipeLineConstants{ 
	//拆机路由结果
	public static void RomoveNode(int type , String roadid){
		// The query is a Fields document with one String-typed Field holding the road id. The id
		// is escaped so the attribute stays well formed: id a"b gives Value="a&quot;b".
		String querystring = new StringBuffer()
		.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
		.append("<Fields>")
		.append("<Field Value=\"")
		.append(escapeAttribute(roadid))
		.append("\" Type=\"java.lang.String\"/>")
		.append("</Fields>")
		.toString();
		String resultquery = "";
		// ClassifyCaseType returns 1, 3 or -1. On -1 neither case below runs, and resultquery
		// stays "" when it is handed to the parser.
		int resultType = ClassifyCaseType(type);
		try {
			switch(resultType){
			case 1:
			case 2:resultquery = RoadConfigResult.Query(querystring);
				   break;
			case 3:resultquery = RoadConfigResult.QueryForLAN(querystring);
				   break;
			}
			Vector vecEqpId = new Vector();
			Vector vecEqpType = new Vector();
			Vector vecW_State = new Vector();
			Document doc = XMLDocUtils.fromXML(resultquery,false);
			Element rootelement = doc.getDocumentElement();
			// Expects a Data element holding Row elements, each read by Field position: 1 is the
			// equipment type, 2 the equipment id and 4 the state. Entry i of each vector comes
			// from row i, so the three vectors stay parallel.
			Element dataelement =(Element) rootelement.getElementsByTagName("Data").item(0);
			for(int i=0;i<dataelement.getElementsByTagName("Row").getLength();i++){
				Element rowelement =(Element) rootelement.getElementsByTagName("Row").item(i);
				vecEqpType.add(((Element)rowelement.getElementsByTagName("Field").item(1)).getAttribute("Value"));
				vecEqpId.add(((Element)rowelement.getElementsByTagName("Field").item(2)).getAttribute("Value"));
				vecW_State.add(((Element)rowelement.getElementsByTagName("Field").item(4)).getAttribute("Value"));
			}
			//查询当前端口现在对应的是哪些
			Vector vecCurrPortName = new Vector();
			Vector vecCurrPortType = new Vector();
			Vector vecCurrTermType = new Vector();
			// EqpTypOfCaseType returns the serialized query result, or "" if building or running
			// its query threw.
			Document doc2 = XMLDocUtils.fromXML(EqpTypOfCaseType(type),false);
			Element rootelement2 = doc2.getDocumentElement();
			Element dataelement2 =(Element) rootelement2.getElementsByTagName("Data").item(0);
			//将取得的端口信息放置到3个容器中 
			for(int i=0;i<dataelement2.getElementsByTagName("Row").getLength();i++){
				Element rowelement2 =(Element) rootelement2.getElementsByTagName("Row").item(i);
				// Another three parallel vectors, one entry per returned row, filled from Field
				// positions 0, 1 and 2 of each row.
				vecCurrPortName.add(((Element)rowelement2.getElementsByTagName("Field").item(0)).getAttribute("Value"));
				vecCurrPortType.add(((Element)rowelement2.getElementsByTagName("Field").item(1)).getAttribute("Value"));
				vecCurrTermType.add(((Element)rowelement2.getElementsByTagName("Field").item(2)).getAttribute("Value"));
			}
			switch (resultType) {
			case 1:
			case 2:
				//通过类型遍历所有的设备  判断其是否是占用中的状态 即端口porttype的值应该是不为outdoors_error87的值
				for(int i=0;i<vecEqpId.size();i++){
					if(vecW_State.get(i)==PipeLineConstants.outdoors_error87){
					}
				}		
				break;
			case 3:
				break;
			}
			System.out.println(vecEqpId);
			
			System.out.println(resultquery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//获得sql的返回值
	public static String EqpTypOfCaseType(int type){
		// Returned only when an exception is caught, so callers get "" rather than null on
		// failure.
		String str = "";
		try {
			Document doc = XMLDocUtils.createDocument();
			// The table is rme_operation_eqp. Only field1 carries Output, Value and Condition "=",
			// holding the case type as text (30101 becomes "30101"); fields 2 to 4 carry just Name
			// and Type.
			Element table = doc.createElement("Table");
			table.setAttribute("Name", "rme_operation_eqp");
			//创建table节点下的fields节点
			Element fields = doc.createElement("Fields");
			//创建fields节下的第一个field节点
			Element field1 = doc.createElement("Field");
			fields.appendChild(field1);
			table.appendChild(fields);
			//设置第一个field节点
			field1.setAttribute("Name", "CASE_TYPE_ID");
			field1.setAttribute("Output", "N");
			field1.setAttribute("Value", Integer.toString(type));
			field1.setAttribute("Type", "java.lang.Integer");
			field1.setAttribute("Condition", "=");
			//创建第2个节点
			Element field2 = doc.createElement("Field");
			fields.appendChild(field2);
			//设置第2个field节点
			
			field2.setAttribute("Name", "EQP_TYPE");
			field2.setAttribute("Type", "java.lang.String");
			//创建第3个节点
			Element field3 = doc.createElement("Field");
			fields.appendChild(field3);
			//设置第3个field节点
			
			field3.setAttribute("Name", "PORT_TYPE");
			field3.setAttribute("Type", "java.lang.String");
			//创建第4个节点
			Element field4 = doc.createElement("Field");
			fields.appendChild(field4);
			//设置第4个field节点
			
			field4.setAttribute("Name", "TERM_TYPE");
			field4.setAttribute("Type", "java.lang.String");
			// QueryModel gives back an Element. It is turned into text so RomoveNode can parse it
			// again with fromXML.
			Element rs = DynamicDAO.QueryModel(table, doc);
			System.out.println(rs);
			
			return XMLDocUtils.toXML(rs, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return str;
	}
	
	
	/**
	 * Replaces the five XML special characters one at a time, so a"b&c becomes a&quot;b&amp;c.
	 * Null is returned as null.
	 */
	private static String escapeAttribute(String value){
		if(value == null)
			return null;
		// The capacity is only a starting size; the buffer grows as entities are added, and "<"
		// alone turns one char into four ("&lt;").
		StringBuffer sb = new StringBuffer(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch(c){
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public static int ClassifyCaseType(int type){
		// Bounds are exclusive on both ends: 30101 to 30198 give 1, while 30100 and 30199 give -1.
		// The 30600 range gives 3, and values outside every range, such as 30500 or 30700, give
		// -1.
		if(30100 < type && type < 30199)
			return 1;
		if(30200 < type && type < 30299)
			return 1;
		if(30300 < type && type < 30399)
			return 1;
		if(30400 < type && type < 30499)
			return 1;   //宽带
		if(30800 < type && type < 30899)
			return 1; // xdsl
		if(30600 < type && type < 30699)
			return 3;
		
		return -1;
	}
	
	//处理以及接口
		public static boolean  Remove(String service_id,String roadid){
			// OK becomes true only once every step has run. Steps that completed before an
			// exception stay applied; nothing here reverses them.
			boolean OK = false;// false是表示删除不成功！
			try {
				String strQuery = new StringBuffer().
				append("<?xml version=\"1.0\" encoding=\"GB2312\"?>").
				append("<Fields>").
				append("<Field Value=\"").
				append(escapeAttribute(roadid)).
				append("\" Type=\"java.lang.String\"/>").
				append("</Fields>").
				toString();
				
				// Uses the same single-field road-id query as RomoveNode, but always through
				// Query, without classifying a case type.
				String resultquery = RoadConfigResult.Query(strQuery);
				Vector vecEqpId = new Vector();
				Vector vecEqpType = new Vector();
				// remIndex becomes the last row when every row is 802 or 315, and -1 when the first
				// row already differs; then the later get(remIndex - 1) throws and Remove returns
				// false.
				int remIndex = 0;
				boolean flag = true;
				//为了之后取得 端口的信息 和 当前 end_point_id之后的内容使用
				Document doc = XMLDocUtils.fromXML(resultquery,false);
				Element rootelement = doc.getDocumentElement();
				Element dataelement =(Element) rootelement.getElementsByTagName("Data").item(0);
				for(int i=0;i<dataelement.getElementsByTagName("Row").getLength();i++){
					Element rowelement =(Element) rootelement.getElementsByTagName("Row").item(i);
					String stype = ((Element)rowelement.getElementsByTagName("Field").item(1)).getAttribute("Value");
					vecEqpType.add(stype);
					vecEqpId.add(((Element)rowelement.getElementsByTagName("Field").item(2)).getAttribute("Value"));
					// Example: types [802, 315, 2813, 2415]. Rows 0 and 1 match; at i=2 the type
					// differs, so remIndex=1 and flag turns false. Later rows do not move
					// remIndex.
					if(!(stype.equals("802") || stype.equals("315")) && flag == true){
						remIndex = i - 1;
						flag = false;
					}
				}
				if(flag == true)
					remIndex = vecEqpId.size() - 1;
				//取得链路id和对应的pairid
				Vector tempVector = new Vector();
				tempVector = DeleteLinkRoute.GetPairLinkByRoad(roadid);
				// Takes the first element of the vector as the pair link id. An empty vector makes
				// get(0) throw, and Remove returns false.
				String pairlinkid = (String) tempVector.get(0);
				//执行拆机路由处理
				DeleteConnAtRouteDel.DisconnLine("315", (String) vecEqpId.get(remIndex - 1), "315",
						                        (String) vecEqpId.get(remIndex), true);
				//根据端口以及路由得知pair所拥有的设备 cbl_pair_router
				for(int i = remIndex; i < vecEqpId.size(); i++){
					//修改路由 以及临时路由
					DelRouterNode(Integer.toString(i + 1), pairlinkid);
					// The sequence is i+1, so 0-based rows map to 1-based SEQUENCE values. With
					// remIndex 1 and four rows, sequences 2, 3 and 4 are updated in both route
					// tables.
					DelTmpRouterNode(Integer.toString(i + 1), pairlinkid);
					//网元资源状态逻辑的变化
					SetResOprState.SetState((String) vecEqpType.get(i), (String) vecEqpId.get(i), "170001");
					// get returns an Object, and equals compares it with the string content. Only
					// rows of these two types have their service number replaced with "".
					if(vecEqpType.get(i).equals("2813") || vecEqpType.get(i).equals("2415")){
						//删除端口中的服务号码 串设为空 每个类型的端口号都有一个对象
						FillTelNumIntoPort.FillServiceNumIntoPort((String) vecEqpType.get(i), (String) vecEqpId.get(i), "");
					}
				}
				
				
				OK = true;
			} catch (Exception e) {
				OK = false;
				e.printStackTrace();
			}

			
			return OK;
		}
		
		//从cCbl_pair_router表中根据linkId 逻辑删除路由条目
		public static void DelRouterNode(String sequence, String linkid){
				// Targets CBL_PAIR_ROUTER. LINK_ID, SEQUENCE and DELETE_STATE "0" each carry
				// Condition "=", followed by a second DELETE_STATE field with value "1" and no
				// Condition. The sequence text, for example "2", is typed as java.lang.Integer.
				try {
					//GregorianCalendar类接受一个月分进行相应计算  使用0-11所以需要加1  
					GregorianCalendar gc = new GregorianCalendar();
					int currdaynum = gc.get(Calendar.DAY_OF_MONTH);
					int currmonthnum = gc.get(Calendar.MONTH)+1;
					int curryearnum = gc.get(Calendar.YEAR);
					
					String updatetime = new StringBuffer().
					append(Integer.toString(curryearnum)).
					append("-").
					append(Integer.toString(currmonthnum)).
					append("-").
					append(Integer.toString(currdaynum)).
					toString();
					
					Document doc = XMLDocUtils.createDocument();
					Element table = doc.createElement("Table");
					table.setAttribute("Name", "CBL_PAIR_ROUTER");
					//创建table节点下的fields节点
					Element fields = doc.createElement("Fields");
					//创建fields节下的第一个field节点
					Element field1 = doc.createElement("Field");
					fields.appendChild(field1);
					table.appendChild(fields);
					//设置第一个field节点
					field1.setAttribute("Name", "LINK_ID");
					field1.setAttribute("Output", "N");
					field1.setAttribute("Value", linkid);
					field1.setAttribute("Type", "java.lang.String");
					field1.setAttribute("Condition", "=");
					//创建第2个节点
					Element field2 = doc.createElement("Field");
					fields.appendChild(field2);
					//设置第2个field节点
					
					field2.setAttribute("Name", "SEQUENCE");
					field2.setAttribute("Output", "N");
					field2.setAttribute("Value", sequence);
					field2.setAttribute("Type", "java.lang.Integer");
					field2.setAttribute("Condition", "=");
					Element field3 = doc.createElement("Field");
					fields.appendChild(field3);
					//设置第3个field节点
					field3.setAttribute("Name", "DELETE_STATE");
					field3.setAttribute("Output", "N");
					field3.setAttribute("Value", "0");
					field3.setAttribute("Type", "java.lang.String");
					field3.setAttribute("Condition", "=");
					Element field4 = doc.createElement("Field");
					fields.appendChild(field4);
					//设置第4个field节点
					
					field4.setAttribute("Name", "DELETE_STATE");
					field4.setAttribute("Output", "N");
					field4.setAttribute("Value", "1");
					field4.setAttribute("Type", "java.lang.String");
					
					// Any exception from the update is only printed, so Remove carries on with its
					// loop and still returns true.
					Element rs = DynamicDAO.UpdateModel(table, doc);
					System.out.println(rs);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		//从资源库中 删除pub_route临时路由
		public static void DelTmpRouterNode(String sequence,String linkid ){
			// Same update shape as DelRouterNode, on pub_route. The link id matches ROUTE_ID, and
			// ROUTE_TYPE_ID "818" is added as a further "=" field before the DELETE_STATE pair.
			try {
				
				//GregorianCalendar类接受一个月分进行相应计算  使用0-11所以需要加1  
				GregorianCalendar gc = new GregorianCalendar();
				int currdaynum = gc.get(Calendar.DAY_OF_MONTH);
				int currmonthnum = gc.get(Calendar.MONTH)+1;
				int curryearnum = gc.get(Calendar.YEAR);
				
				String updatetime = new StringBuffer().
				append(Integer.toString(curryearnum)).
				append("-").
				append(Integer.toString(currmonthnum)).
				append("-").
				append(Integer.toString(currdaynum)).
				toString();
				
				Document doc = XMLDocUtils.createDocument();
				Element table = doc.createElement("Table");
				table.setAttribute("Name", "pub_route");
				//创建table节点下的fields节点
				Element fields = doc.createElement("Fields");
				//创建fields节下的第一个field节点
				Element field1 = doc.createElement("Field");
				fields.appendChild(field1);
				table.appendChild(fields);
				//设置第一个field节点
				field1.setAttribute("Name", "ROUTE_ID");
				field1.setAttribute("Output", "N");
				field1.setAttribute("Value", linkid);
				field1.setAttribute("Type", "java.lang.String");
				field1.setAttribute("Condition", "=");
				//创建第2个节点
				Element field2 = doc.createElement("Field");
				fields.appendChild(field2);
				//设置第2个field节点
				
				field2.setAttribute("Name", "SEQUENCE");
				field2.setAttribute("Output", "N");
				field2.setAttribute("Value", sequence);
				field2.setAttribute("Type", "java.lang.Integer");
				field2.setAttribute("Condition", "=");
				Element field3 = doc.createElement("Field");
				fields.appendChild(field3);
				//设置第3个field节点
				field3.setAttribute("Name", "ROUTE_TYPE_ID");
				field3.setAttribute("Output", "N");
				field3.setAttribute("Value", "818");
				field3.setAttribute("Type", "java.lang.Integer");
				field3.setAttribute("Condition", "=");
				Element field4 = doc.createElement("Field");
				fields.appendChild(field4);
				//设置第4个field节点
				
				field4.setAttribute("Name", "DELETE_STATE");
				field4.setAttribute("Output", "N");
				field4.setAttribute("Value", "0");
				field4.setAttribute("Type", "java.lang.String");
				field4.setAttribute("Condition", "=");
				Element field5 = doc.createElement("Field");
				fields.appendChild(field5);
				//设置第5个field节点
				
				field5.setAttribute("Name", "DELETE_STATE");
				field5.setAttribute("Output", "N");
				field5.setAttribute("Value", "1");
				field5.setAttribute("Type", "java.lang.String");
				
				
				Element rs = DynamicDAO.UpdateModel(table, doc);
				System.out.println(rs);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
		
		
		//以及接口处理
		public void processBuiz() throws AppException, XMLDocException{
			// The first Field of the input is the service id and the second is the road id. If the
			// second is missing, item(1) returns null and getAttribute throws a
			// NullPointerException out of processBuiz.
			Element inputDoc = (Element)getInputContent();
			
			Element tmp1 = (Element)inputDoc.getElementsByTagName("Field").item(0);
			
			String service_id = tmp1.getAttribute("Value");
			
			Element tmp2 = (Element)inputDoc.getElementsByTagName("Field").item(1);
			String roadid = tmp2.getAttribute("Value");
			Remove(service_id ,roadid);
			
		}
		
		
		/**
		 * Calls Remove directly, then runs the handler path: a DOMDataBusImpl is built from a
		 * two-Field input and passed to init, and processBuiz is timed in milliseconds.
		 */
		public static void main(String[] args) {
			Remove("30101", "000108190000000000002767");
			
			
			String input = new StringBuffer().
			append("<?xml version=\"1.0\" encoding=\"GB2312\"?>").
			append("<Fields>").
			append("<Field Value=\"").
			append("804").
			append("\" Type=\"java.lang.String\"/>").
			append("<Field Value=\"").
			append("108040000000000038663").
			append("\" Type=\"java.lang.String\"/>").
			append("</Fields>").
			toString();
			try {
				RemoveEqp rm = new RemoveEqp();
				DOMDataBusImpl domdata = new DOMDataBusImpl(input);
				rm.init(domdata, null, null);
				long start = System.currentTimeMillis();
				rm.processBuiz();
				System.out.println(domdata.outputToXML());
				System.out.println(System.currentTimeMillis() - start);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
}
