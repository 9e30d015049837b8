/*
 * Turns XML service requests into circuit and IP operations and wraps each answer in a result
 * element. performService reads the main and sub type attributes of the input node and picks one
 * handler. Each handler parses its numbered inputs with TransParseInput, calls either the DataDAO
 * from DataDAOFactory or a new UserCircuitDesign, and returns a plain string. performService then
 * stores that string as the result attribute of an output element inside a result-data element.
 * Each UserCircuitDesign-based handler builds its own UserCircuitDesign, uses it for one request,
 * and closes it.
 */
package com.talletia.resmaster.logic.dat.service;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dat.dao.DataDAO;
import com.talletia.resmaster.logic.dat.dao.DataDAOFactory;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DataPerformService:dat_数据库操作业务，业务操作接口
 *
 */
public class DataPerformService extends AbstractDAOImpl implements TransService{
	
	/**
	 * Prefix for the message returned when the DAO or UserCircuitDesign cannot be created; the
	 * exception text is appended to it, and that string becomes the reply's result value.
	 */
	String desc = TransConstants.transInfo_0196;
	
	/**
	 * 
	 * 修改时备份电路表历史
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 * 			     <Input-i id ="1"  value = 电路中文名称  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  value = 电路类型  type = "INT" required = "false"/>
	 * </pre>		      
	 * 
	 */
	public String BackupCircuitHis(Element reqDataElem){
		// Building the DAO and parsing the input are kept in separate try blocks. A failure to get
		// the DAO returns desc plus the message, while a failure after that returns null.
		DataDAO dataDAO=null;
		try{
			dataDAO=DataDAOFactory.getDAO();			
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try{			
			TransParseInput input=new TransParseInput(reqDataElem);
			String name=input.getValueByID("1");
			String circuitType=input.getValueByID("2");	
			// A missing or empty circuit type falls back to "0", so Integer.parseInt below always
			// receives a value. A non-numeric type still throws and leads to the null return.
			if(circuitType==null||circuitType.equalsIgnoreCase("")){
				circuitType="0";
			}
			
			//调用数据库
			return dataDAO.backupCircuitHis(name,Integer.parseInt(circuitType));
		}catch(Exception ex){
			ex.printStackTrace();
			// Parse errors and DAO exceptions both end here, so the caller sees a null result
			// rather than an error string.
			return null;
		}
	}
	
	/**
	 * 
	 * 按掩码拆分IP网段
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 *               <Input-i id ="1"  value = IP网段  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  type = "INT" required = "true"/>
	 *               <Input-i id ="3"  type = "INT" required = "true"/>
	 *               <Input-i id ="4"  type = "INT" required = "true"/>
	 * </pre>		      
	 * 输出参数说明
	 * <pre>
	 * 				 true|false
	 * </pre>
	 * 
	 */
	public String SplitByMask(Element reqDataElem){
		DataDAO dataDAO=null;
		try{
			dataDAO=DataDAOFactory.getDAO();			
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try{			
			TransParseInput input=new TransParseInput(reqDataElem);
			String ipnet=input.getValueByID("1");
			// Every id here must be present and numeric; Integer.parseInt on a null or non-numeric
			// value throws, and the method returns null.
			int maskNew=Integer.parseInt(input.getValueByID("2"));
			int ipnum = Integer.parseInt(input.getValueByID("3"));
			int diskNum = Integer.parseInt(input.getValueByID("4"));

			//调用数据库
			boolean ret = dataDAO.splitByMask(ipnet, ipnum, maskNew, diskNum);
			// The DAO is called with id 3 second and id 2 third, unlike their input order. The
			// boolean result is then turned into the literal text "true" or "false".
			if(!ret)
				return "false";
			
			return "true";
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 
	 * 电路变更预处理
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 *               <Input-i id ="1"  value = 电路名称  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  value = 电路类型  type = "INT" required = "false"/>
	 * </pre>		      
	 * 输出参数说明
	 * <pre>
	 * 				 <Output-i id="1" value="Success成功|Failed失败" />
	 * </pre>
	 * 
	 */
	public String CircuitProcessPre(Element reqDataElem){
		UserCircuitDesign ucd=null;
		try{
			// Each call builds its own UserCircuitDesign, so no connection state is shared between
			// requests handled by this service.
			ucd=new UserCircuitDesign();
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try{			
			TransParseInput input=new TransParseInput(reqDataElem);
			String name=input.getValueByID("1");
			String circuitType=input.getValueByID("2");	
			if(circuitType==null||circuitType.equalsIgnoreCase("")){
				circuitType="0";
			}
			
			//调用数据库
			boolean bsuccess=ucd.CircuitDispatchModiPrepare(Integer.parseInt(circuitType),name);
			
			// The boolean from the prepare step becomes the fixed strings "Success" or "Failed",
			// which are what callers compare against.
			if(bsuccess)
				return "Success";
			else 
				return "Failed";
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}finally{
			// The finally block closes the connection on the success, failure and exception paths
			// alike. A failing close is only printed, so it cannot replace the value already being
			// returned.
			try{
				ucd.CloseConnecton();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * 电路变更备份
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 *               <Input-i id ="1"  value = 电路名称  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  value = 电路类型  type = "INT" required = "false"/>
	 * </pre>		      
	 * 输出参数说明
	 * <pre>
	 * 				 <Output-i id="1" value="Success成功|Failed失败" />
	 * </pre>
	 * 
	 */
	public String CircuitProcessBak(Element reqDataElem){
		UserCircuitDesign ucd=null;
		try{
			ucd=new UserCircuitDesign();
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try{			
			TransParseInput input=new TransParseInput(reqDataElem);
			String name=input.getValueByID("1");
			String circuitType=input.getValueByID("2");	
			if(circuitType==null||circuitType.equalsIgnoreCase("")){
				circuitType="0";
			}
			
			//调用数据库
			boolean bsuccess = ucd.CircuitDispatchBackupEx(Integer.parseInt(circuitType),name);
			
			if(bsuccess)
				return "Success";
			else 
				return "Failed";
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}finally{
			try{
				ucd.CloseConnecton();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 
	 * 电路变更回退
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 *               <Input-i id ="1"  value = 电路名称  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  value = 电路类型  type = "INT" required = "false"/>
	 *               <Input-i id ="3"  type = "INT" required = "true"/>
	 * </pre>		      
	 * 输出参数说明
	 * <pre>
	 * 				 <Output-i id="1" value="Success成功|Failed失败" />
	 * </pre>
	 * 
	 */
	public String CircuitProcessRollbak(Element reqDataElem){
		UserCircuitDesign ucd=null;
		try{
			ucd=new UserCircuitDesign();
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		// bsuccess is declared outside the try so that the Success/Failed answer can be chosen
		// after the finally block has closed the connection.
		boolean bsuccess=false;
		try{			
			TransParseInput input=new TransParseInput(reqDataElem);
			String name=input.getValueByID("1");
			String circuitType=input.getValueByID("2");
			// Input 3 has no default, unlike the circuit type. If it is absent, Integer.parseInt
			// throws and the method returns null.
			String isNeedRelease = input.getValueByID("3");
			if(circuitType==null||circuitType.equalsIgnoreCase("")){
				circuitType="0";
			}
			
			//调用数据库
			bsuccess=ucd.CircuitDispatchModiRollbackEx(Integer.parseInt(circuitType),name,Integer.parseInt(isNeedRelease));
			// History is deleted only after a successful rollback, and the final answer reflects
			// both steps. For example, if the rollback succeeds but the history delete returns
			// false, the reply is "Failed".
			if(bsuccess){
				bsuccess=ucd.circuitDelHistory(Integer.parseInt(circuitType),name);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}finally{
			try{
				ucd.CloseConnecton();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		// This is reached only when no exception occurred, because the catch block has already
		// returned null.
		if(bsuccess){
			return "Success";
		}
		else{
			return "Failed";
		}
		
	}
	
	/**
	 * 
	 * 电路变更归档
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 *               <Input-i id ="1"  value = 电路名称  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  value = 电路类型  type = "INT" required = "false"/>
	 *               <Input-i id ="3"  type = "INT" required = "true"/>
	 *               <Input-i id ="4"  type = "INT" required = "true"/>
	 * </pre>		      
	 * 输出参数说明
	 * <pre>
	 * 				 <Output-i id="1" value="Success成功|Failed失败" />
	 * </pre>
	 * 
	 */
	public String CircuitProcessArchieve(Element reqDataElem){
		UserCircuitDesign ucd=null;
		try{
			ucd=new UserCircuitDesign();
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try{			
			TransParseInput input=new TransParseInput(reqDataElem);
			String name=input.getValueByID("1");
			String circuitType=input.getValueByID("2");
			// Inputs 3 and 4 are both parsed as integers before the archive call, and the call
			// also passes a fixed true flag. A missing or non-numeric value in either input gives
			// a null reply.
			String CirPWD = input.getValueByID("3");
			String userName = input.getValueByID("4");
			if(circuitType==null||circuitType.equalsIgnoreCase("")){
				circuitType="0";
			}
			
			//调用数据库
			boolean bsuccess = ucd.circuitArchieveForDispatchEx(Integer.parseInt(circuitType),name,Integer.parseInt(CirPWD),true,Integer.parseInt(userName));
			
			if(bsuccess)
				return "Success";
			else 
				return "Failed";
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}finally{
			try{
				ucd.CloseConnecton();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * 电路全路由
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 *               <Input-i id ="1"  value = 电路名称  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  value = 电路类型  type = "INT" required = "false"/>
	 * </pre>		       
	 * 输出参数说明
	 * <pre>
	 * 				 大段字符串，其中包含割接后与割接前路由等多种信息
	 * </pre>
	 * 
	 */
	public String CircuitTextRouteFull(Element reqDataElem){
		UserCircuitDesign ucd=null;
		try{
			ucd=new UserCircuitDesign();
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try{			
			TransParseInput input=new TransParseInput(reqDataElem);
			String name=input.getValueByID("1");
			String circuitType=input.getValueByID("2");			
			if(circuitType==null||circuitType.equalsIgnoreCase("")){
				circuitType="0";
			}
			String res_1="";
			String res_2="";
			String res="";
			
			//调用数据库
			if(Integer.parseInt(circuitType)==19){
				// Type 19 uses the overload with a fifth argument, true. Every other type uses the
				// four-argument form. In both branches the third argument is true for res_1 and
				// false for res_2.
				res_1=ucd.getCircuitTextRouteDesc(Integer.parseInt(circuitType),name,true,false,true);
				res_2=ucd.getCircuitTextRouteDesc(Integer.parseInt(circuitType),name,false,false,true);
			}else{
				res_1=ucd.getCircuitTextRouteDesc(Integer.parseInt(circuitType),name,true,false);
				res_2=ucd.getCircuitTextRouteDesc(Integer.parseInt(circuitType),name,false,false);
			}
			
			// For type 2559, the VLAN and IP sections are added to each half. getCircuitVlanInfo
			// and getCircuitIPInfo are called with false for the after-cutover half and true for
			// the before-cutover half, matching how res_2 and res_1 are placed.
			if(Integer.parseInt(circuitType)==2559)
			{
				StringBuffer strBin = new StringBuffer();
				strBin.append("<br>电路割接后路由信息");
				strBin.append("<br><br><br>");
				strBin.append(res_2);
				strBin.append("<br><br>            　电路VLAN信息<br><br>");
				strBin.append(ucd.getCircuitVlanInfo(name,false));
				strBin.append("<br><br>　　　　　　　 电路IP分配信息<br><br>");
				strBin.append(ucd.getCircuitIPInfo(name,false));
				strBin.append("<br><br>************************************************************");
				strBin.append("<br><br>电路割接前路由信息");
				strBin.append("<br><br>");
				strBin.append(res_1);
				strBin.append("<br><br>            电路VLAN信息<br><br>");
				strBin.append(ucd.getCircuitVlanInfo(name,true));
				strBin.append("<br><br>　　　　　　　 电路IP分配信息<br><br>");
				strBin.append(ucd.getCircuitIPInfo(name,true));
				strBin.append("<br>");
				
				res = strBin.toString();
			}
			else
			{
				// All other types get only the two route texts. The after-cutover route (res_2)
				// comes first, then a line of asterisks, then the before-cutover route (res_1),
				// with br tags for HTML display.
				StringBuffer strBin = new StringBuffer();
				strBin.append("<br>电路割接后路由信息");
				strBin.append("<br><br><br>");
				strBin.append(res_2);
				strBin.append("<br><br>");
				strBin.append("************************************************************ ");
				strBin.append("<br><br>电路割接前路由信息");
				strBin.append("<br><br>");
				strBin.append(res_1);
				strBin.append("<br>");
				res = strBin.toString();
			}

			// In this method and in the IP and VLAN queries, the connection is closed inside the
			// try, just before the result is returned, rather than in a finally block.
			ucd.CloseConnecton();
			return res;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 
	 * 电路IP地址信息查询
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 *               <Input-i id ="1"  value = 电路名称  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  value = 电路类型  type = "INT" required = "false"/>
	 *               <Input-i id ="3"  value = 位置 type = "INT" required = "false"/>
	 * </pre>		       
	 * 输出参数说明
	 * <pre>
	 * 				 电路IP地址信息字符串
	 * </pre>
	 * 
	 */
	public String CircuitIpInfo(Element reqDataElem){
		UserCircuitDesign ucd=null;
		try{
			ucd=new UserCircuitDesign();
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try{			
			TransParseInput input=new TransParseInput(reqDataElem);
			String name=input.getValueByID("1");
			String circuitType=input.getValueByID("2");	
			String type=input.getValueByID("3");
			if(circuitType==null||circuitType.equalsIgnoreCase("")){
				circuitType="0";
			}
			// A missing or empty position defaults to "0". The comparison below maps only "0" to
			// false and any other text to true; for example, "1" or "abc" both query with true.
			if(type==null||type.equalsIgnoreCase("")){
				type="0";
			}
			boolean stype;
			if(type.compareToIgnoreCase("0")==0)
				stype=false;
			else
				stype=true;
			//调用数据库
			String res=ucd.getCircuitIPInfo(name,stype);
			// The text from getCircuitIPInfo is returned unchanged; no markup is added here.
			ucd.CloseConnecton();
			return res;			
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 
	 * 电路VLAN信息查询
	 * 
	 * 
	 * input参数说明
	 * 
	 * <pre>
	 *               <Input-i id ="1"  value = 电路名称  type = "STRING" required = "true"/>
	 *               <Input-i id ="2"  value = 电路类型  type = "INT" required = "false"/>
	 *               <Input-i id ="3"  value = 位置 type = "INT" required = "false"/>
	 * </pre>		       
	 * 输出参数说明
	 * <pre>
	 * 				 电路VLAN信息字符串
	 * </pre>
	 * 
	 */
	public String CircuitVlanInfo(Element reqDataElem){
		UserCircuitDesign ucd=null;
		try{
			ucd=new UserCircuitDesign();
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try{
			
			TransParseInput input=new TransParseInput(reqDataElem);
			String name=input.getValueByID("1");
			String circuitType=input.getValueByID("2");	
			String type=input.getValueByID("3");
			if(circuitType==null||circuitType.equalsIgnoreCase("")){
				circuitType="0";
			}
			if(type==null||type.equalsIgnoreCase("")){
				type="0";
			}
			boolean stype;
			if(type.compareToIgnoreCase("0")==0)
				stype=false;
			else
				stype=true;
			//调用数据库
			String res=ucd.getCircuitVlanInfo(name,stype);
			ucd.CloseConnecton();
			return res;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 
	 * 获取拆线机房，或业务发放点的割前或割后路由
	 * 
	 * 
	 * input参数说明
	 * <pre>
	 *               <Input-i id ="1"  value = 拆线机房名称 | 业务发放点路由节点对应交换机\路由名称  type = "STRING" required = "true"/>
	 * </pre>
	 * routeType: 1 割接前，2 割接后
	 * 
	 * 输出参数说明
	 * <pre>
	 * 			 	res为一段路由字符串，如
	 *			<Circuit>atm1-2/0.30	atm2/0.3	FE9/0.30	FE5.30	FE7.7001</Circuit>
	 * </pre>
	 * 
	 */
	public String getPreTrsCircuitRoute(Element reqDataElem,int routeType){
		// res starts as null and is only set by a successful lookup. Any exception during parsing
		// or the route query is printed, and null is returned.
		String res = null;
		UserCircuitDesign ucd = null;
		try{
			ucd = new UserCircuitDesign();
		}catch(Exception ex){
			ex.printStackTrace();
			return desc+ex.getMessage();
		}
		try {			
			TransParseInput input=new TransParseInput(reqDataElem);
			String resName = input.getValueByID("1");
			
			// routeType is passed through from the caller. performService supplies 2 for the
			// after-cutover query and 1 for the before-cutover query.
			res = ucd.getPreTrsCirRoute(resName,routeType);
			ucd.CloseConnecton();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 业务处理
	 * @param inputNode 输入
	 * @param factory 输出文档
	 */
	public Element performService(Element inputNode, Document factory) throws TransAppException {
		// If factory is null, this line still passes it to getErrorNode. A null inputNode with a
		// valid factory gets the standard transInfo_0060 error node.
		if (inputNode == null || factory == null) {
			return TransXMLUtils.getErrorNode(factory,TransConstants.transInfo_0060, "", "");
		}
		String reqValue = "";
		Element out = null; 
		Element result_node = null;
		try {
			// With the W3C DOM API, getAttribute returns an empty string for an absent attribute.
			// A request without these attributes therefore passes the null check below and reaches
			// one of the error-node branches.
			String mainType = inputNode.getAttribute(TransXMLUtils.NODE_INPUT_MAINTYPE);
			String subType = inputNode.getAttribute(TransXMLUtils.NODE_INPUT_SUBTYPE);
			
			if(null == mainType || null == subType)
				return TransXMLUtils.getErrorNode(factory, TransConstants.transInfo_0060, "", "");

			
			// Dispatch is two-level: mainType "Data" selects the circuit operations and "IPManage"
			// selects IP splitting. Matching is exact and case-sensitive, because equals is used.
			if (mainType.equals("Data")){
				if(subType.equals("BackupCirHis")){		//修改时备份电路表历史			
					// Every branch builds the same shape: a result-data element holding one output
					// element whose result attribute is the handler's string. That string may be
					// "true"/"false", "Success"/"Failed", free text, or desc plus an exception
					// message.
					reqValue = BackupCircuitHis(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
			
				}else if(subType.equals("CirProcPre")){	//电路变更预处理
					reqValue = CircuitProcessPre(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}
				else if(subType.equals("CirProcBak")){	//电路变更BAK
					reqValue = CircuitProcessBak(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}
				else if(subType.equals("CirProcRollbak")){	//电路变更回退
					reqValue = CircuitProcessRollbak(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}
				else if(subType.equals("CirProcArch")){	//电路变更归档
					reqValue = CircuitProcessArchieve(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}else if(subType.equals("CirGetTextRoute")){	//电路全路由
					reqValue = CircuitTextRouteFull(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}else if(subType.equals("CirQueryIp")){	//电路IP地址信息查询
					reqValue = CircuitIpInfo(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}else if(subType.equals("CirQueryVlan")){	//电路VLAN信息查询
					reqValue = CircuitVlanInfo(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}
				else if(subType.equals("GetTrsCirAftPreRoute")){		//拆线机房电路割接后路由查询
					// Sub type names pick the fixed routeType. "GetTrsCirAftPreRoute" passes 2 and
					// "GetTrsCirBefPreRoute" passes 1 to the same handler.
					reqValue = getPreTrsCircuitRoute(inputNode,2);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}else if(subType.equals("GetTrsCirBefPreRoute")){	//拆线机房电路割接前路由查询
					reqValue = getPreTrsCircuitRoute(inputNode,1);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				}
				
				else{
					// An unknown sub type under "Data" gets the same transInfo_0060 error node as
					// a missing input or an unknown main type.
					return TransXMLUtils.getErrorNode(factory, TransConstants.transInfo_0060, "", "");
				}
			}
			else if (mainType.equals("IPManage")){
				// "SplitByMask" is the only sub type accepted under "IPManage"; any other value
				// gets the error node.
				if(subType.equals("SplitByMask")){
					reqValue = SplitByMask(inputNode);
					result_node = factory.createElement(TransXMLUtils.NODE_RESULTDATA);
					out = factory.createElement(TransXMLUtils.NODE_OUTPUT);
					out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, reqValue);
					result_node.appendChild(out);
					System.out.println(out.getAttribute("result"));
					return result_node;
				
				}else{
					return TransXMLUtils.getErrorNode(factory, TransConstants.transInfo_0060, "", "");
				}
			}
			else {
				// Main types other than "Data" and "IPManage" end here with the error node.
				return TransXMLUtils.getErrorNode(factory, TransConstants.transInfo_0060, "", "");
			}
			
		} 
		catch (Exception e) {
			// Any exception raised while building the reply is written to the log file with a
			// fixed message, and the caller receives null instead of an error node.
			TransPubTools.PrintToFile("提示",	"业务接口处理失败");
			return null;
		}
	}
	
	
	/**
	 * Runs one request from a local XML file through performService and prints the input, the time
	 * taken, and the result element.
	 */
	public static void main(String args[]){
		TransPubTools.debugFlag = true;
		Element input = null;
		// The file must contain an "input" element carrying the main and sub type attributes and
		// the numbered Input-i children that the chosen handler reads.
		String path = "d://input.xml";
		Document document = null;
		
		try{
			document = TransXMLUtils.debugGetDOMFromFile(path);
			
			// The input node is taken from the loaded document, and that same document is passed
			// as the factory. The result elements are therefore created in the request's own
			// document.
			input = TransXMLUtils.getChild(document, "input");
			System.out.println("***************input********************");
			System.out.println( input );
			
			DataPerformService dps = new DataPerformService();
			
			long start = System.currentTimeMillis();
			// The printed time is the wall-clock span of this single performService call,
			// including DAO or connection setup and closing.
			Element result = dps.performService(input, document);	
			System.out.println("time:" + (System.currentTimeMillis()-start));
			System.out.println("***************result********************");
			System.out.println( result );	
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
}
