/*
 * Parses an XML work-order request into WorkOrderVO objects and builds the XML reply for it.
 * decode parses the text, keeps the Document and reads the interface code. For each tele_no
 * element it reads the same-position element of every field tag, validates and maps the values,
 * and collects one VO per position into list. The getAttribute and getElementsByTagName helpers
 * read from the kept Document, so decode must set it before they are called. encode later reuses
 * that Document, or a new one, to serialise the code together with the caller-set flag and reason.
 */
package com.talletia.resmaster.rim.resAssign.workorder;

import com.talletia.resmaster.rim.resAssign.vo.StateCotrol;
import com.talletia.resmaster.rim.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderInfo{
	/**
	 * xml格式数据
	 */
	private Document document;
	/**
	 * 接口名
	 */
	private String code;
	/**
	 * 订单解析成功标志 
	 */
	private String flag;
	
	/**
	 * 订单状态描述 
	 */
	private String reason;
	
	/**
	 * 工单信息
	 */
    private ArrayList list;
	
	/**
	 * getElementsByTagName
	 * @param strName
	 * @param allowBlank
	 * @param subNode
	 * @return
	 * @throws XMLDocException
	 */	
	public String getElementsByTagName(String strName, boolean allowBlank,int subNode) 
	throws XMLDocException{
		// Searches all descendants of the root element for strName and takes the match at
		// zero-based position subNode; document must already be set, which decode does.
		Element element=(Element)document.getDocumentElement().getElementsByTagName(strName).item(subNode);
		return XMLDocUtils.getContentAsString(element, allowBlank);
	}
	
	/**
	 * getAttribute 
	 * @param strElementName
	 * @param strAttribute
	 * @param allowBlank
	 * @param subNode
	 * @return
	 * @throws XMLDocException
	  * @throws NotBlankException attribute cannot be left blank
	 */	
	public String getAttribute(String strElementName,String strAttribute,boolean allowBlank,int subNode) 
	throws XMLDocException,NotBlankException{
			// Same positional lookup: subNode 0 is the first strElementName element anywhere under
			// the root.
			Element element=(Element)document.getDocumentElement().getElementsByTagName(strElementName).item(subNode);
			String sTmp= XMLDocUtils.getAttribute(element,strAttribute, allowBlank);
			// A non-null empty value is rejected when blanks are not allowed; the message counts
			// from one, so subNode 2 reports the third element.
			if  ((sTmp!=null) && !allowBlank&&(sTmp.equals("")))
				  throw new NotBlankException("第"+(subNode+1)+"个"+strElementName+"节点的属性"+strAttribute+"不能为空");
			return sTmp;
	}
	
	/**
	 * 数据解码，获得xml接口内， 请求的接口名；及后续的数据
	 * @param strXML xml数据
	 * @throws Exception
	 */
	public void decode(String strXML) throws Exception, NotBlankException{
 
		// The Document is stored before any getAttribute call, because those helpers read from the
		// field rather than from a parameter.
		Document doc = XMLDocUtils.fromXML(strXML, false);
		
		setDocument(doc);
		
		// The interface code comes from the first interfacecode element and may not be blank; it
		// selects which fields each order reads below.
		String code = getAttribute("interfacecode", "code", false, 0);
		setCode(code);
		
		//工单信息
		ArrayList list=null;
		String productName,oldServiceNo,serviceNo,areaCode,staDirection,
		       dept,reqTime,formId,action,taskId,urgency,taskType;
		// getElementsByTagName returns a NodeList even when nothing matches, so zero tele_no
		// elements gives an empty list rather than null.
		NodeList tele_no = doc.getDocumentElement().getElementsByTagName("tele_no");
		if(tele_no!=null){	
			int tele_cnt = tele_no.getLength();
			list = new ArrayList(tele_cnt);
			WorkOrderVO vo=null;
			// Index i pairs the i-th tele_no with the i-th element of each field tag, so field
			// values are matched to orders by position alone.
			for(int i=0; i<tele_cnt; i++){
				vo = new WorkOrderVO();
				//根据不同接口名，获取数据
				if(code.equalsIgnoreCase("createflow")){
					/* 获取内容 */
					action = getAttribute("action", "value", false, i); //工单类型 
					productName = getAttribute("product_name", "value", false, i);//产品名称
					taskId = getAttribute("task_id", "value", false, i);  //SO号
					taskType = getAttribute("task_type", "value", false, i); //SO类型
					urgency = getAttribute("urgency", "value", false, i); //紧急程度
					oldServiceNo = getAttribute("old_tele_num", "value", true, i); //原固话号码
					serviceNo = getAttribute("tele_num", "value", false, i); //固话号码
					areaCode = getAttribute("area_code", "value", false, i); //区号
					staDirection = getAttribute("switch_no", "value", false, i); //归属交换机
					dept = getAttribute("department", "value", false, i); //安装部门
					reqTime = getAttribute("req_time", "value", true, i); //预约时间
					formId = getAttribute("form_id", "value", false, i); //行项目号
					/* 数据校验 */
					checkType(taskType,action,oldServiceNo); 
					checkEmergency(urgency);
					
					/* 设置VO字段数据 */
					vo.setWoType(StateCotrol.WOTYPE[Integer.parseInt(action)]);//工单类型
					vo.setProductName("110001"); //产品名称
					vo.setSoNo(taskId);
					vo.setSoType(StateCotrol.SOTYPE[Integer.parseInt(taskType)]); //SO类型
					// The work-order number joins SO number and line item, e.g. task_id "A100" and
					// form_id "3" give "A100-3".
					vo.setWoNo(taskId+"-"+formId);//工单号=so_no-form_id
					vo.setEmergency(StateCotrol.EMERGENCY[Integer.parseInt(urgency)]);//紧急程度
					vo.setOldServiceNo(oldServiceNo); //原固话号码
					vo.setServiceNo(serviceNo); //固话号码
					vo.setAreaCode(areaCode);  //区号
					vo.setStaDirection(staDirection);//交换局
					vo.setDept(dept); //安装部门
					vo.setReqTime(reqTime);//预约时间

				} else if(code.equalsIgnoreCase("judgebangding")){//判断是否绑定执行方法	
					/* 获取业务数据 */
					serviceNo = getAttribute("tele_num", "value", false, i); //固话号码
					areaCode = getAttribute("area_code", "value", false, i); //区号
					/* 设置VO字段数据 */
					vo.setServiceNo(serviceNo);//固话号码
					vo.setAreaCode(areaCode);//区号

				} else if(code.equalsIgnoreCase("revocateflow")){
					/* 获取数据 */
					taskId =  getAttribute("task_id", "value", true, i);//定单回退只读取task_id和form_id
					formId = getAttribute("form_id", "value", true, i);
					/* 设置VO字段数据 */
					vo.setSoNo(taskId);
					vo.setWoNo(taskId+"-"+formId);
					
				} else if(code.equalsIgnoreCase("judgeorder")){//判断定单准入预处理执行方法
					taskId = getAttribute("task_id", "value", true, i);
					formId = getAttribute("form_id", "value", true, i);
					action = getAttribute("action", "value", false, i); //工单类型					
					/* 设置VO字段数据 */
					vo.setSoNo(taskId);
					vo.setWoNo(taskId+"-"+formId);
					vo.setWoType(StateCotrol.WOTYPE[Integer.parseInt(action)]);
				}
				// A VO is added for every tele_no even when the code matches none of the four
				// branches, in which case it keeps its default fields.
				list.add(vo);
			}
			setList(list);
		
		}
	}
	
	/**
	 * Builds the reply from the document kept by decode, or from a new empty one when decode did
	 * not set it.
	 * The new nodes are never attached to that document; the detached interface element is
	 * serialised on its own as interface/interfacecode(code)/result with flag and reason children.
	 */
	public String encode() throws Exception{
		if (getDocument() == null) {
			setDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
		}
 		Element interfaceNode = getDocument().createElement("interface");
 		
 		Element interfacecodeNode = getDocument().createElement("interfacecode");
 		interfacecodeNode.setAttribute("code", getCode());
 		
 		Element resultNode = getDocument().createElement("result");
 		Element flagNode = getDocument().createElement("flag");
 		flagNode.setAttribute("type", "String");
 		flagNode.setAttribute("value", getFlag());
 		
 		Element reasonNode = getDocument().createElement("reason");
 		reasonNode.setAttribute("type", "String");
 		reasonNode.setAttribute("value", getReason());
 		
 		resultNode.appendChild(flagNode);
 		resultNode.appendChild(reasonNode);
 		
 		interfacecodeNode.appendChild(resultNode);
 		
 		interfaceNode.appendChild(interfacecodeNode);
 		
 		ByteArrayOutputStream baos = new ByteArrayOutputStream();
 		
 		// Only the interface subtree is written, in GB2312, and the bytes are decoded with the
 		// same charset so the returned string matches the declared encoding.
 		XMLDocUtils.toXML(interfaceNode, null, null, "GB2312", new StreamResult(baos));
 		
 		return baos.toString("GB2312");
 		
 	}
	
	/**
	 * 校验定单类型与工单类型是否匹配
	 * @param taskType
	 * @param action
	 * @param oldTeleNum
	 * @throws Exception
	 */
	private void checkType(String taskType, String action, String oldTeleNum) throws Exception{
		// Both codes must be numeric, since parseInt throws NumberFormatException otherwise.
		// Allowed pairs: SO type 1 with 1 to 3, 4 with 1 or 3, 5 with 3 only, 9 with 2 or 3 when
		// no old number is given or 1 to 3 when one is; any other SO type fails.
		int so_type = Integer.parseInt(taskType);
		int wo_type = Integer.parseInt(action);
		// 新装
		if(so_type == 1){
			if((wo_type != 1) && (wo_type != 2) && (wo_type != 3)){
				throw new Exception("新装工单类型错误，请输入1配端口、2配线、3归档.");
			}
		// 改业务 工单类型（1配端口，3归档）
		} else if(so_type == 4){ 
			if((wo_type != 1) && (wo_type != 3)){
				throw new Exception("改业务工单类型错误，请输入1配端口、3归档.");
			}
		// 拆机
		} else if(so_type == 5){
			if(wo_type != 3){
				throw new Exception("拆机工单类型错误，请输入3归档.");
			}
		// 移机
		}else if(so_type == 9){
			// 未输入原号码，说明是移机不改号
			if(oldTeleNum.trim().equals("")){
				// Reached when the old number is blank or whitespace only, e.g. "  ", which allows
				// work-order types 2 and 3.
				if((wo_type != 2) && (wo_type != 3)){
					throw new Exception("移机不改号工单类型错误，请输入2配线、3归档.");
				}
			// 改号
			} else{
				if((wo_type != 1) && (wo_type != 2) && (wo_type != 3)){
					throw new Exception("移机改号工单类型错误，请输入1配端口、2配线、3归档.");
				}
			}
		} else {
			// 定单类型校验错误提示
			throw new Exception("定单类型错误，请输入1新装、5拆机、9移机、4改业务");
		}
	}
	
	/**
	 * 校验紧急程度
	 * @param urgency
	 * @throws Exception
	 */
	private void checkEmergency(String urgency) throws Exception{
		int emergency = Integer.parseInt(urgency);
		// Only 1, 2 and 3 pass; e.g. "0" or "4" throws, and non-numeric text throws
		// NumberFormatException from parseInt.
		if((emergency == 1) || (emergency == 2) || (emergency == 3)){
			return;
		} else{
			throw new Exception("紧急程度类型错误，请输入1一般、2急、3特急.");
		}
	}
			

	public String getCode() {
		return code;
	}

	/**
	 * @param string
	 */
	public void setCode(String string) {
		code = string;
	}

    public org.w3c.dom.Document getDocument() {
        return document;
    }

    public void setDocument(org.w3c.dom.Document document) {
        this.document = document;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

	/**
	 * Null until decode reaches the tele_no step; afterwards it holds WorkOrderVO items in request
	 * order.
	 */
	public ArrayList getList() {
		return list;
	}

	public void setList(ArrayList list) {
		this.list = list;
	}	
	
}
