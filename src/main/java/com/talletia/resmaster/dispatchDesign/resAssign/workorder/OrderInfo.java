/*
 * Parses an inbound interface request into work-order value objects and builds the matching XML
 * reply. decode parses the string and keeps the DOM in the document field. It then reads the
 * interface code and builds one WorkOrderVO per tele_no element, reading every other tag at the
 * same position, so the i-th action, task_id and form_id belong to the i-th record. Which tags are
 * read and checked depends on the interface code. encode reuses the stored document and code, so
 * decode normally runs first.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.workorder;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.StateCotrol;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//类说明：解析XML类
public class OrderInfo {
	/**
	 * Read by both lookup helpers and by encode; the helpers dereference it, so they work only
	 * after decode or setDocument has supplied a document.
	 */
	private Document document;
	private String code;//接口编码
	private String flag;
	private String reason;//错误信息
	/**
	 * One WorkOrderVO per tele_no element, in document order.
	 */
	private ArrayList list;//WorkOrderVO 列表


	/**
	 * Takes the i-th (0-based) element with this tag among all descendants of the root, at any
	 * depth, and returns its text content; canBlank is passed through to XMLDocUtils.
	 */
	public String getElementsByTagName(String firstTag, boolean canBlank, int i) throws XMLDocException {
		Element element = document.getDocumentElement();
		Element docElem = (Element)element.getElementsByTagName(firstTag).item(i);
		return XMLDocUtils.getContentAsString(docElem, canBlank);
	}
	public String getAttribute(String secondTag, String attrName, boolean canBlank, int i) throws XMLDocException,
	NotBlankException {
		Element element = document.getDocumentElement();
		Element docElem = (Element)element.getElementsByTagName(secondTag).item(i);
		String value = XMLDocUtils.getAttribute(docElem, attrName, canBlank);
		// Adds a blank check on top of XMLDocUtils: when blanks are not allowed, an empty value
		// throws with a 1-based position in the message, so i = 0 is reported as the first node.
		if (value != null && !canBlank && value.equals("")) {
			throw new NotBlankException("第" + (i + 1) + "个" + secondTag + "节点的属性" + attrName + "不能为空");
		}
		return value;
	}	
	
	public void decode(String xmlString) throws Exception,NotBlankException {
		Document document = XMLDocUtils.fromXML(xmlString, false);
		// The document must be stored before getAttribute runs on the next line, because the
		// helpers read the field, not this local variable.
		this.setDocument(document);
		String code = this.getAttribute("interfacecode","code",false,0);
		this.setCode(code);

		Element element = document.getDocumentElement();
		NodeList teleList = element.getElementsByTagName("tele_no");
		if (teleList !=null){
			ArrayList list = null;
			// The record count comes from tele_no alone, so each other tag is expected at least as
			// many times as tele_no, or the lookups for later indexes find no element.
			int i = 0,num=teleList.getLength();
			list = new ArrayList(num);
			WorkOrderVO workVO =null;
			// An interface code other than the four handled below still adds one empty WorkOrderVO
			// per tele_no element.
			for (i = 0; i < num; i++) {
				workVO = new WorkOrderVO();
				if(code.equalsIgnoreCase("createflow")){ //接口新增
					String taskType = this.getAttribute("action","value",false,i);//工单类型 1配端口 2配线 3归档
					String productName = this.getAttribute("product_name","value",false,i);//业务ID
					String saleOrderId = this.getAttribute("task_id","value",false,i);//销售单ID
					String saleOrderType = this.getAttribute("task_type","value",false,i);//销售单类别 1-新装 4-改业务 5-拆机 9-移机
					String urgentType = this.getAttribute("urgency","value",false,i);//紧急程度
					String oldTeleNo = this.getAttribute("old_tele_num","value",true,i);//原电话号码
					String teleNo = this.getAttribute("tele_num","value",false,i);//新业务号码
					String areaCode = this.getAttribute("area_code","value",false,i);//区号
					String staDirection = this.getAttribute("switch_no","value",false,i);//局向
					String dept = this.getAttribute("department","value",false,i);//部门ID
					String reqTime= this.getAttribute("req_time","value",true,i);//要求完工时间
					String woNo = this.getAttribute("form_id","value",false,i);//工作单ID
					// Validation runs before the parsed values index the StateCotrol arrays, so a
					// type or urgency outside the accepted sets stops the decode with a
					// descriptive message; a non-numeric value fails in Integer.parseInt instead.
					checkType(saleOrderType,taskType,oldTeleNo);
					checkEmergency(urgentType);
					workVO.setWoType(StateCotrol.WOTYPE[Integer.parseInt(taskType)]);
					workVO.setProductName("110001");
					workVO.setSoNo(saleOrderId);
					workVO.setSoType(StateCotrol.SOTYPE[Integer.parseInt(saleOrderType)]);
					// The work-order number joins the sales order id and the form id with a
					// hyphen, e.g. task_id A100 and form_id 3 give A100-3.
					workVO.setWoNo(saleOrderId+"-"+woNo);
					workVO.setEmergency(StateCotrol.EMERGENCY[Integer.parseInt(urgentType)]);
					workVO.setOldServiceNo(oldTeleNo);
					workVO.setServiceNo(teleNo);
					workVO.setAreaCode(areaCode);
					workVO.setStaDirection(staDirection);
					workVO.setDept(dept);
					workVO.setReqTime(reqTime);
				}else if(code.equalsIgnoreCase("judgebangding")){ //接口捆绑
					String teleNo = this.getAttribute("tele_num","value",false,i);//获取绑定的业务号码
					String areaCode = this.getAttribute("area_code","value",false,i);//区号
					workVO.setServiceNo(teleNo);
					workVO.setAreaCode(areaCode);
				}else if(code.equalsIgnoreCase("revocateflow")){ //接口自动撤单
					String saleOrderId = this.getAttribute("task_id","value",true,i);//销售单ID
					String woNo = this.getAttribute("form_id","value",true,i);//工作单ID
					workVO.setSoNo(saleOrderId);
					workVO.setWoNo(saleOrderId+"-"+woNo);
				}else if(code.equalsIgnoreCase("judgeorder")){ //接口分单
					String saleOrderId = this.getAttribute("task_id","value",true,i);//销售单ID
					String woNo = this.getAttribute("form_id","value",true,i);//工作单ID
					String taskType = this.getAttribute("action","value",false,i);//工单类型 1配端口 2配线 3归档
					workVO.setSoNo(saleOrderId);
					workVO.setWoNo(saleOrderId+"-"+woNo);
					workVO.setWoType(StateCotrol.WOTYPE[Integer.parseInt(taskType)]);
				}
				list.add(workVO);
			}
			// The list is published only after every record is built, so an exception inside the
			// loop leaves the previous list in place.
			this.setList(list);
		}
	}

	//组织反馈XML串并返回
	public String encode()throws Exception {
		// The reply elements are created from the parsed document, or from a new empty one when
		// decode did not set it. Set flag and reason before calling this.
		if (getDocument() == null) {
			setDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
		}
		// These elements are created by the document but never attached to it; only the interface
		// subtree is serialized, nested as interface, interfacecode with its code, result, then
		// flag and reason.
		Element interf = getDocument().createElement("interface");
		Element interfac = getDocument().createElement("interfacecode");
		interfac.setAttribute("code",this.getCode());
		Element result = getDocument().createElement("result");
		Element flag = getDocument().createElement("flag");
		flag.setAttribute("type","String");
		flag.setAttribute("value",this.getFlag());
		Element reason = getDocument().createElement("reason");
		reason.setAttribute("type","String");
		reason.setAttribute("value",this.getReason());
		result.appendChild(flag);
		result.appendChild(reason);
		interfac.appendChild(result);
		interf.appendChild(interfac);
		ByteArrayOutputStream bsOut = new ByteArrayOutputStream();
		XMLDocUtils.toXML(interf, null, null, "GB2312", new StreamResult(bsOut));
		// The bytes are decoded with the same GB2312 charset they were written in, so the returned
		// string reads correctly.
		return bsOut.toString("GB2312");
	}

	//对工单受理类型进行检查,工单类型须与订单类型相吻合
	private void checkType(String saleOrderType,String taskType,String oldTeleNo)throws Exception{
		// Accepted work-order types per sales-order type: 1 allows 1 to 3, 4 allows 1 or 3, 5
		// allows only 3, and 9 allows 2 or 3 when the old number is blank, else 1 to 3; any other
		// sales-order type is rejected. For example, type 9 with old number "  " and work type 1
		// fails, because the trimmed number is empty.
		int soType = Integer.parseInt(saleOrderType);
		int wkType = Integer.parseInt(taskType);
		//如果订单是新装
		if(soType == 1){
			if(wkType != 1 && wkType !=2 && wkType != 3){
				throw new Exception("新装工单类型错误，请输入1配端口、2配线、3归档.");
			}
		//订单是改业务
		}else if(soType == 4){
			if(wkType != 1 && wkType != 3){
				throw new Exception("改业务工单类型错误，请输入1配端口、3归档.");
			}
		//如果订单是拆机
		}else if(soType == 5){
			if(wkType != 3){
				throw new Exception("拆机工单类型错误，请输入3归档.");
			}
		//如果订单是移机
		}else if(soType == 9){
			//移机不改号
			if(oldTeleNo.trim().equals("")){
				if(wkType != 2 && wkType != 3){
					throw new Exception("移机不改号工单类型错误，请输入2配线、3归档.");
				}
			}else{//移机要改号
				if(wkType != 1 && wkType != 2 && wkType != 3){
					throw new Exception("移机改号工单类型错误，请输入1配端口、2配线、3归档.");
				}
			}
		}else{
			throw new Exception("定单类型错误，请输入1新装、5拆机、9移机、4改业务");
		}
	}


	//对紧急程度进行检查
	private void checkEmergency(String emergencyStr)throws Exception{
		// Only urgency 1, 2 or 3 passes.
		int emergency = Integer.parseInt(emergencyStr);
		if(emergency != 1 && emergency != 2 && emergency != 3)
			throw new Exception("紧急程度类型错误，请输入1一般、2急、3特急.");
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	 public Document getDocument() {
		 return document;
	 }

	 public void setDocument(Document document) {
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
	public ArrayList getList() {
		return list;
	}
	public void setList(ArrayList list) {
		this.list = list;
	}
	
}
