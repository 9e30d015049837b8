/*
 * Turns a parsed resource-service request into resource-assignment order XML, then either hands it
 * to AssignResponse or returns it to the caller. Each entry point first runs
 * SrvBizApp.resServiceParseXML and treats a null result as a parse error. It then walks the
 * records in order, reading fixed values from each record's SysParam and free-form code/value
 * pairs from its BizParam array. srvArchiveParse concatenates a short escaped XML per record after
 * checks through OraIntfParseImpl, while autoResAssignIntfParse and autoResAssignXMLParse fill a
 * ResAssignOrder tree and serialize it with XMLDocUtils. The class holds no fields, so every call
 * starts from fresh objects and shares state with the caller only through the ReturnInfoVO it is
 * given or returns.
 */
package com.talletia.resmaster.rim.intfParse;

import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.rim.resAssign.AssignResponse;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AssignDetail;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Linkman;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.SoSla;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 资源管理系统接口扩展实现
 */
public class IntfParseDAO {
	
	/**
	 * 方法说明：成员驱动IOM配置
	 */
	public boolean srvArchiveParse(String conditionXML,ReturnInfoVO vo) throws Exception{

		System.out.println("=======================srvArchiveParse()开始调用");
		
		// One OraIntfParseImpl serves the whole call: the pre-scan asks it whether a sequence may
		// be archived, and the build loop asks it for a product id when a record carries none.
		OraIntfParseImpl impl =new OraIntfParseImpl();
		SrvBizApp iResService =new SrvBizApp();
		// Each element is one record of the request, and the loops below need every record to
		// expose getServiceAttr().getParams() with a SysParam and a BizParam array, since they
		// walk that chain directly.
		ResServiceVO resServiceVOS[] =iResService.resServiceParseXML(conditionXML);
		// These locals are declared once for the whole method. The build loop resets four of them
		// per record, while sIndepProdId, sRequestType and sXML are only overwritten.
		String sWorkOrderCode = "";//当前工单号
		String sRequestType = ""; //请求类型
		String sXML = "";         //归档XML
		String sIndepProdId = ""; //产品标识
		// Stays false unless the pre-scan finds an archivable sequence and no record with ActType
		// "107". It is also the return value, so true means archive messages were attempted, not
		// that they succeeded.
		boolean bResult=false;
		String sNumberPortability = "";
		String sSynIVPN = "";
		String sResTypeId = "";
		
		// A null array means the request could not be parsed. An empty array passes this check,
		// skips both loops and returns false.
		if (resServiceVOS == null)
			throw new Exception("解析XML出错");
		
		// The scan walks the records in order and stops at the first "107" record. An ActType "107"
		// record makes the method return false without sending anything. The first sequence that
		// archiveMathod accepts enables archiving of all records, unless a "107" record appears
		// anywhere in the list.
		for(int i=0;i<resServiceVOS.length;i++){
			String sAssignSeq = resServiceVOS[i].getServiceAttr().getParams().getSysParam().getSequence();
			//调度单中包含冲正操作(107)时不做归档
			if(resServiceVOS[i].getServiceAttr().getParams().getSysParam().getActType().equals("107"))
			{
				bResult=false;
				break;
			}
			// One true result is enough; the records after it are checked only for "107".
			if(!bResult && impl.archiveMathod(sAssignSeq)){
				bResult=true;
			}
		}
		
		// When the pre-scan ends false, nothing is sent and this method leaves vo as the caller
		// passed it.
		if(bResult){
			/*=======================成员驱动IOM配置==解析参数===========================*/ 			
			for(int i2 = 0;i2<resServiceVOS.length;i2++){
				// The header is rebuilt for every record, so each pass produces one complete
				// document whose declaration names GB2312 as its encoding.
				String sHead = "<?xml version=\"1.0\" encoding=\"GB2312\"?><ResAssignOrder>";
				// Resetting these keeps one record's optional parameters from carrying into the
				// next. sIndepProdId is not in this list, so a record with no IndepProdId
				// parameter keeps the previous record's value.
				sWorkOrderCode = ""; sResTypeId = ""; sNumberPortability = ""; sSynIVPN = "";
				// The whole parameter list is scanned. If a code appears twice, the later value
				// wins, because each match overwrites the variable.
				BizParam[] arrBizParam =resServiceVOS[i2].getServiceAttr().getParams().getBizParam();
				// 匹配工单号
				for(int k=0; k < arrBizParam.length; k++){
					// Here WorkOrderCode comes from BizParam, whereas the other two entry points
					// read it from SysParam.
					if(arrBizParam[k].getParamCode().equals("WorkOrderCode")) {
						sWorkOrderCode = arrBizParam[k].getValue();
					}
					if(arrBizParam[k].getParamCode().equals("IndepProdId")) {
						sIndepProdId = arrBizParam[k].getValue();
						// A null or empty IndepProdId triggers a lookup by the record's sequence,
						// so an empty request value can still yield a product id.
						if(sIndepProdId == null || sIndepProdId.equals(""))
							sIndepProdId = impl.getIndependTypeByAssignId(resServiceVOS[i2].getServiceAttr().getParams().getSysParam().getSequence());
					}
					// ResTypeId, NumberPortability and SynIVPN are copied as given. They are
					// written empty when absent, because they were reset before this record's
					// scan.
					if(arrBizParam[k].getParamCode().equals("ResTypeId")) {
						sResTypeId = arrBizParam[k].getValue();
					}
					if(arrBizParam[k].getParamCode().equals("NumberPortability")) {
						sNumberPortability = arrBizParam[k].getValue();
					}
					if(arrBizParam[k].getParamCode().equals("SynIVPN")) {
						sSynIVPN = arrBizParam[k].getValue();
					}
				}
				
				// The sequence doubles as the ResAssign element and is the same value the pre-scan
				// passed to archiveMathod.
				String sResAssign = resServiceVOS[i2].getServiceAttr().getParams().getSysParam().getSequence();
				// Only 101, 102 and 103 are accepted below. A "107" record cannot reach this
				// point, because the pre-scan would have left bResult false.
				String sActType = resServiceVOS[i2].getServiceAttr().getParams().getSysParam().getActType();//配置动作类型
				// An unknown action throws out of the method after earlier records in this loop
				// were already sent, so the caller sees an exception rather than a false result,
				// and earlier sends stand.
				String sServOptType = "";
				
				/*
				101:新装 -> A
				102:拆机 -> R
				103:移机 -> M
				*/					
				if(sActType.equals("101"))
					sServOptType = "A";
				else if(sActType.equals("102"))
					sServOptType = "R";
				else if(sActType.equals("103"))
					sServOptType = "M";
				else 
					throw new Exception("未知的操作类型！");
				
				String sProductInstance = "";
				// ArchiveType, not ActType, supplies the Action element. For example, ActType
				// "102" with ArchiveType "R" gives ServOptType R and Action R.
				String sArchiveType = resServiceVOS[i2].getServiceAttr().getParams().getSysParam().getArchiveType();
					
				// A null ArchiveType becomes "" here, so the emptiness test two lines down catches
				// both null and empty and throws.
				String sAction = (sArchiveType == null ? "" : sArchiveType);
				// ProdId is copied without a null guard. escapeXmlText hands a null straight back,
				// and string concatenation then writes it as the text null.
				sProductInstance = resServiceVOS[i2].getServiceAttr().getParams().getSysParam().getProdId();
				if(sAction.equals(""))
					throw new Exception("未知的配置动作！");
				// SrvId must be non-null, because it is compared with equals below.
				String sSrvId = resServiceVOS[i2].getServiceAttr().getParams().getSysParam().getSrvId();
				String sSrvMode = resServiceVOS[i2].getServiceAttr().getParams().getSysParam().getSrvMode();
				String sOrderId = resServiceVOS[i2].getServiceAttr().getParams().getSysParam().getWkOrderId();
					sOrderId = (sOrderId == null ? "" : sOrderId);
	
	
				// Example: SrvId "1006" gives RequestType 2. Any id outside the three listed, such
				// as "1084", is sent with RequestType -1 instead of being rejected, unlike the
				// other two entry points, which throw.
				if(sSrvId.equals("1050"))
					sRequestType = "1";
				else if(sSrvId.equals("1006"))
					sRequestType = "2";
				else if(sSrvId.equals("1001"))
					sRequestType = "3";
				else
					sRequestType = "-1";
						
				// Every variable value goes through escapeXmlText, so a request value containing &
				// or < stays text inside its element. Element names and fixed values are literals.
				sXML = sHead + "<WorkOrderCode>" + escapeXmlText(sWorkOrderCode) + "</WorkOrderCode>";
				// StaffId is a fixed literal and is not read from the request.
				sXML += "<StaffId>" + "11" + "</StaffId>";
				// When SrvId was not recognized, RequestType -1 is written like any other value.
				sXML += "<RequestType>" + escapeXmlText(sRequestType) + "</RequestType>";
				sXML += "<ResAssign>" + escapeXmlText(sResAssign) + "</ResAssign>";
				sXML += "<ProductInstance>" + escapeXmlText(sProductInstance) + "</ProductInstance>";
				sXML += "<Action>" + escapeXmlText(sAction) + "</Action>";
				sXML += "<ServOptType>" + escapeXmlText(sServOptType) + "</ServOptType>";
				sXML += "<NumberPortability>" + escapeXmlText(sNumberPortability) + "</NumberPortability>";
				sXML += "<SynIVPN>" + escapeXmlText(sSynIVPN) + "</SynIVPN>";
				// AssignDetail and IndepProdOrder each wrap a single child here. An empty value
				// still yields both tags, for example <ResTypeId></ResTypeId>.
				sXML += "<AssignDetail>" + "<ResTypeId>" + escapeXmlText(sResTypeId) + "</ResTypeId>" + "</AssignDetail>";
				sXML += "<IndepProdOrder>" + "<IndepProdId>" + escapeXmlText(sIndepProdId) + "</IndepProdId>" + "</IndepProdOrder>";
				sXML += "</ResAssignOrder>";
				
				// The complete document for this record is printed before sending, so the exact
				// text sent can be read from standard output.
				System.out.println("转换后的归档XML为： " + sXML);	
				//直接操作IOM
				AssignResponse.resAssignOpr(sXML, vo);
				// resAssignOpr reports its outcome through vo. After a -1 flag the remaining
				// records are not sent, yet the method still returns true, so callers must read
				// vo's flag as well as the return value.
				if (vo.getIReturnFlag() == -1){
					break;
				}
			}
		}
		// True means the pre-scan allowed archiving and the loop ran, not that every send
		// succeeded.
		return bResult;
	}
	
	/**
	 * 方法说明：转义XML文本中的特殊字符
	 */
	private static String escapeXmlText(String s) {
		// Null passes straight through rather than becoming an empty string, so callers that
		// concatenate the result get the text null.
		if (s == null)
			return null;
		// This escapes the five XML special characters so values stay text inside the concatenated
		// elements. Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. The buffer starts at the
		// input length and grows as entities lengthen the output.
		StringBuffer sb = new StringBuffer(s.length());
		// Characters other than the five handled cases are copied unchanged, one char at a time,
		// so surrogate pairs and control characters pass through as they are.
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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
	
	/**
	 * 方法说明：解析配置请求XML，逐条拼装配置单并调用自动配置接口
	 */
	public ReturnInfoVO autoResAssignIntfParse(String conditionXML) throws Exception{
	
		System.out.println("=======================autoResAssignIntfParse()开始调用");
		
		// The raw request is logged before parsing, so a request that fails to parse can still be
		// inspected in the output.
		System.out.println("=================autoResAssignIntfParse begin conditionXML="+conditionXML);
		// 归档返回信息
		ReturnInfoVO vo = new ReturnInfoVO();
		String sOpenAccType = "0";
		
		// Every Exception raised inside is caught below, including parse, validation and send
		// failures, and turned into flag -1 with the exception's message, so callers get a
		// ReturnInfoVO rather than an exception.
		try{
			// 初始化解析对象
	        SrvBizApp iResService =new SrvBizApp();
	        // 开始解析
	        ResServiceVO resServiceVOS[] = iResService.resServiceParseXML(conditionXML);
			
			System.out.println("=================================Begin Parse the old XML!===========================");
			
			// The length is logged only when parsing succeeded. The null case is handled by the
			// check that follows.
			if (resServiceVOS != null)
				System.out.println("=================================================="+
						"resServiceVOS.length is ============================"+resServiceVOS.length);			
	        
			// A null parse result is reported like any other failure, through the catch block. An
			// empty array skips the loop and returns vo as it was created.
			if (resServiceVOS == null) {
				throw new Exception("解析XML出错");
			}
			
	        
	        // Records are handled strictly in order, and each is sent before the next is built. A
	        // failure on one record leaves earlier records already sent and later ones untouched.
	        for (int j = 0; j < resServiceVOS.length; j++) { 
	        	System.out.println("========================================================1==============================================");
				// A fresh order tree per record, so nothing from one record carries into the next.
				ResAssignOrder orderProcRequest = new ResAssignOrder();
								
					// 资源申请参数信息
					SysParam sysP = resServiceVOS[j].getServiceAttr().getParams().getSysParam();
					// 业务扩展参数信息
					BizParam[] bizP = resServiceVOS[j].getServiceAttr().getParams().getBizParam();
					
					// Null codes become empty strings, so the matching XML elements are written
					// empty. ProdId is copied without that guard.
					orderProcRequest.setWorkOrderCode(sysP.getWorkOrderCode()==null?"":sysP.getWorkOrderCode());
					// ServiceOrderCode and OrderCode are both filled from SysParam's OrderCode, so
					// the two elements always match.
					orderProcRequest.setServiceOrderCode(sysP.getOrderCode()==null?"":sysP.getOrderCode());
					orderProcRequest.setProductInstance(sysP.getProdId());
					orderProcRequest.setResAssign(sysP.getSequence()==null?"":sysP.getSequence());
					// ActType is the only SysParam field checked for null before use. The flag and
					// message set here are set again, with the same message, in the catch block.
					if(sysP.getActType()==null){
						vo.setIReturnFlag(-1);
						vo.setRtnMessage("配置动作不能为空！新装-101,移机-103,拆机-102,请李明同志修改。");
						throw new Exception("配置动作不能为空！新装-101,移机-103,拆机-102,请李明同志修改。");
					}
					// The three tests are independent ifs. An ActType outside 101, 102 and 103
					// leaves Action unset without an error, unlike srvArchiveParse, which throws
					// for it.
					if(sysP.getActType().equals("101"))//A
						orderProcRequest.setAction("A");
					
					if(sysP.getActType().equals("102"))//R
						orderProcRequest.setAction("R");
					
					if(sysP.getActType().equals("103"))//M
						orderProcRequest.setAction("M");
					
					String sSrvId = "";
					String sRequestType ="";
					
					// Example: SrvId "1050" gives RequestType 1 and "1001" gives 3. Any other id,
					// including "1084", ends the whole call through the catch block.
					if(sysP.getSrvId().equals("1006"))
						sRequestType = "2";
					else if(sysP.getSrvId().equals("1050"))
						sRequestType = "1";	
					else if(sysP.getSrvId().equals("1001"))
						sRequestType = "3";
					else{
						vo.setIReturnFlag(-1);
						vo.setRtnMessage("不支持的配置请求类型！");
						throw new Exception("不支持的配置请求类型！");
					}
					orderProcRequest.setRequestType(sRequestType);
					
					orderProcRequest.setOrderCode(sysP.getOrderCode()==null?"":sysP.getOrderCode());
					
					// Each nested part is created and attached before the parameters are read, so
					// the parameter loop only fills fields on objects the order already holds.
					IndepProdOrder indepProdOrder = new IndepProdOrder();
					orderProcRequest.setIndepProdOrder(indepProdOrder);
					
					Access access = new Access();
					orderProcRequest.setAccess(access);
					
					AccNbr accNbr = new AccNbr();
					orderProcRequest.setAccNbr(accNbr);
					
					// The one-slot array receives the AccNbr only when a TeleId, TeleNo or
					// TeleType parameter is seen. Otherwise its slot stays null.
					AccNbr[] accNbrs = new AccNbr[1];
					orderProcRequest.setAccNbrs(accNbrs);
					
					SoSla soSla = new SoSla();
					orderProcRequest.setSoSla(soSla);
					
					Linkman linkman = new Linkman();//客户联系人
					
					Cust cust = new Cust();
					orderProcRequest.setCust(cust);
					
					// Linkman hangs under Cust, so the linkman section is serialized inside the
					// customer element.
					cust.setLinkman(linkman);
					AssignDetail assignDetail = new AssignDetail();
					// Resource type and count are fixed literals for this entry point.
					// autoResAssignXMLParse picks a different type for one SrvId and ActType pair.
					assignDetail.setResTypeId("6000");
					assignDetail.setCount("1");
					orderProcRequest.setAssignDetail(assignDetail);
					
					// One pass over all parameters. Codes not listed are ignored, and a code that
					// appears more than once has its earlier value replaced by the later one.
					for(int a = 0; a < bizP.length; a++){
								
						if(bizP[a].getParamCode().equals("RequestTime")) {
							orderProcRequest.setRequestTime(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("IsHaveLine")) {
							orderProcRequest.setIsHaveLine(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("f_prod_inst_id")) {
							orderProcRequest.setForeignProdInstance(bizP[a].getValue());
						//独立产品信息	
						}else if(bizP[a].getParamCode().equals("IndepProdId")) {
							indepProdOrder.setIndepProdId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("IndepProdName")) {
							indepProdOrder.setIndepProdName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("OldIndepProdId")) {
							indepProdOrder.setOldIndepProdId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("OldIndepProdName")) {
							indepProdOrder.setOldIndepProdName(bizP[a].getValue());
						//传输资源环境信息
						}else if(bizP[a].getParamCode().equals("Nwk")) {
							// Example: a Nwk value "N1;N2" yields two DependProdOrder entries with
							// id and name N1 and N2. String.split drops trailing empty pieces, so
							// "N1;" yields one entry, and an empty value yields one entry with an
							// empty id. A second Nwk parameter replaces the whole array.
							String NwkList[] = bizP[a].getValue().split(";");
							DependProdOrder[] dependProdOrders = new DependProdOrder[NwkList.length];
							for(int b=0;b<NwkList.length;b++){
								dependProdOrders[b] = new DependProdOrder();
								dependProdOrders[b].setDependProdId(NwkList[b]);
								dependProdOrders[b].setDependProdName(NwkList[b]);
								dependProdOrders[b].setDependProdType("Nwk");
								dependProdOrders[b].setEvtWithProdId("ADD");
							}
							orderProcRequest.setDependProdOrders(dependProdOrders);
						//接入网资源信息
						}else if(bizP[a].getParamCode().equals("RegionId")) {
							access.setAreaId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("AddrId")) {
							access.setAddrId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("AddrName")) {
							access.setAddrName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("ExchId")) {
							access.setExchId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("ExchName")) {
							access.setExchName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("RefTelNbr")) {
							access.setRefTelNbr(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("RefAddr")) {
							access.setRefAddrId(bizP[a].getValue());
						//接入号码信息
						}else if(bizP[a].getParamCode().equals("TeleId")) {
							// All three number codes fill the same AccNbr, so several TeleNo
							// parameters leave only the last number.
							accNbr.setAccNbrId(bizP[a].getValue());
							accNbrs[0] = accNbr;
						}else if(bizP[a].getParamCode().equals("TeleNo")) {
							accNbr.setAccNbr(bizP[a].getValue());
							accNbrs[0] = accNbr;
						}else if(bizP[a].getParamCode().equals("TeleType")) {
							accNbr.setAccNbrType(bizP[a].getValue());
							accNbrs[0] = accNbr;
						//资源等级	
						}else if(bizP[a].getParamCode().equals("NetWorkGrade")) {
							soSla.setNetWorkGrade(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("SlaContent")) {
							soSla.setSlaContent(bizP[a].getValue());
						//客户信息	
						}else if(bizP[a].getParamCode().equals("CustId")) {
							cust.setCustId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("CustName")) {
							cust.setCustName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("ImpGradeId")) {
							cust.setImpGradeId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("ImpGradeName")) {
							cust.setImpGradeName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("CustTypeId")) {
							cust.setCustType(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("CustTypeName")) {
							cust.setCustTypeName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Email")) {
							// Email fills both customer and linkman. A MailAddr parameter also
							// writes the linkman's Email, so whichever of the two comes later sets
							// the linkman value. Zipcode likewise fills both.
							cust.setEmail(bizP[a].getValue());
							linkman.setEmail(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Zipcode")) {
							cust.setZipcode(bizP[a].getValue());
							linkman.setZipCode(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Address")) {
							cust.setAddress(bizP[a].getValue());
						//客户联系人	
						}else if(bizP[a].getParamCode().equals("Name")) {
							linkman.setName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Surname")) {
							linkman.setSurname(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("OfficePhone")) {
							linkman.setOfficePhone(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("HomePhone")) {
							linkman.setHomePhone(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("MobilePhone")) {
							linkman.setMobilePhone(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Fax")) {
							linkman.setFax(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("MailAddr")) {
							linkman.setEmail(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("MainComm")) {
							linkman.setMainComm(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Comments")) {
							linkman.setComments(bizP[a].getValue());
						}
						
						
					}
					
				/*
				预拼装生成XML
				*/
				Document doc = XMLDocUtils.createDocument();

				// The root is attached to the document before any children, and every later
				// element is appended under it in the fixed order below, which is the element
				// order of the resulting XML.
				Element ele = doc.createElement("ResAssignOrder");
				doc.appendChild(ele);
				
				// XMLDocUtils.appendChild takes the owning document, a parent, a tag and a text
				// value. The values come from the order tree filled above.
				XMLDocUtils.appendChild(doc, ele, "WorkOrderCode", orderProcRequest.getWorkOrderCode());
				XMLDocUtils.appendChild(doc, ele, "ServiceOrderCode", orderProcRequest.getServiceOrderCode());
				XMLDocUtils.appendChild(doc, ele, "RequestTime", orderProcRequest.getRequestTime());
				XMLDocUtils.appendChild(doc, ele, "RequestType", orderProcRequest.getRequestType());
				
				// AssignDetail is built detached and appended once complete, which places it after
				// RequestType and before ResAssign.
				Element eleAssignDetail = doc.createElement("AssignDetail");
				XMLDocUtils.appendChild(doc, eleAssignDetail, "ResTypeId", orderProcRequest.getAssignDetail().getResTypeId());
				XMLDocUtils.appendChild(doc, eleAssignDetail, "Count", orderProcRequest.getAssignDetail().getCount());
				ele.appendChild(eleAssignDetail);
				
				XMLDocUtils.appendChild(doc, ele, "ResAssign", orderProcRequest.getResAssign());
				// OldResAssign, CircuitAssign and AreaCode are written empty, and IsSHLR as a
				// fixed 0. No request parameter feeds them.
				XMLDocUtils.appendChild(doc, ele, "OldResAssign", "");
				XMLDocUtils.appendChild(doc, ele, "IsHaveLine", orderProcRequest.getIsHaveLine());
				XMLDocUtils.appendChild(doc, ele, "ProductInstance", orderProcRequest.getProductInstance());
				XMLDocUtils.appendChild(doc, ele, "CircuitAssign", "");
				XMLDocUtils.appendChild(doc, ele, "Action", orderProcRequest.getAction());
				XMLDocUtils.appendChild(doc, ele, "AreaCode", "");
				XMLDocUtils.appendChild(doc, ele, "IsSHLR", "0");
				XMLDocUtils.appendChild(doc, ele, "ForeignProdInstance", orderProcRequest.getForeignProdInstance());
				XMLDocUtils.appendChild(doc, ele, "OrderCode", orderProcRequest.getOrderCode());
				
				if(orderProcRequest.getIndepProdOrder() != null){

					Element eleIndepProdOrder = doc.createElement("IndepProdOrder");
					XMLDocUtils.appendChild(doc, eleIndepProdOrder, "IndepProdId", orderProcRequest.getIndepProdOrder().getIndepProdId());
					XMLDocUtils.appendChild(doc, eleIndepProdOrder, "IndepProdName", orderProcRequest.getIndepProdOrder().getIndepProdName());
					XMLDocUtils.appendChild(doc, eleIndepProdOrder, "OldIndepProdId", orderProcRequest.getIndepProdOrder().getOldIndepProdId());
					XMLDocUtils.appendChild(doc, eleIndepProdOrder, "OldIndepProdName", orderProcRequest.getIndepProdOrder().getOldIndepProdName());
					ele.appendChild(eleIndepProdOrder);
				
				}
					
				// Written only when a Nwk parameter was seen. Whatever the objects hold, the XML
				// takes DependProdName from the id, and writes EvtWithProdId as ADD and
				// DependProdType as the literal NWK.
				if(orderProcRequest.getDependProdOrders() != null){
					Element eleDependProdOrders = doc.createElement("DependProdOrders");
					for(int a =0; a < orderProcRequest.getDependProdOrders().length; a++){

						Element eleDependProdOrderStruct = doc.createElement("DependProdOrder");
						XMLDocUtils.appendChild(doc, eleDependProdOrderStruct, "DependProdId", orderProcRequest.getDependProdOrders()[a].getDependProdId());
						XMLDocUtils.appendChild(doc, eleDependProdOrderStruct, "EvtWithProdId", "ADD");
						XMLDocUtils.appendChild(doc, eleDependProdOrderStruct, "DependProdName", orderProcRequest.getDependProdOrders()[a].getDependProdId());
						XMLDocUtils.appendChild(doc, eleDependProdOrderStruct, "DependProdType", "NWK");
						eleDependProdOrders.appendChild(eleDependProdOrderStruct);
					}
					
					ele.appendChild(eleDependProdOrders);
				}
			
				if(orderProcRequest.getAccess() != null){
					Element eleAccess = doc.createElement("Access");
					XMLDocUtils.appendChild(doc, eleAccess, "AreaId", orderProcRequest.getAccess().getAreaId());
					// ServiceAreaId and ServiceAreaName are empty and BundleInstProdId is a fixed
					// literal. Only AreaId, AddrId, AddrName, ExchId, ExchName and RefTelNbr come
					// from parameters.
					XMLDocUtils.appendChild(doc, eleAccess, "ServiceAreaId", "");
					XMLDocUtils.appendChild(doc, eleAccess, "ServiceAreaName", "");
					XMLDocUtils.appendChild(doc, eleAccess, "AddrId", orderProcRequest.getAccess().getAddrId());
					XMLDocUtils.appendChild(doc, eleAccess, "AddrName", orderProcRequest.getAccess().getAddrName());
					XMLDocUtils.appendChild(doc, eleAccess, "ExchId", orderProcRequest.getAccess().getExchId());
					XMLDocUtils.appendChild(doc, eleAccess, "ExchName", orderProcRequest.getAccess().getExchName());
					XMLDocUtils.appendChild(doc, eleAccess, "RefTelNbr", orderProcRequest.getAccess().getRefTelNbr());
					XMLDocUtils.appendChild(doc, eleAccess, "BundleInstProdId", "8");
					ele.appendChild(eleAccess);
				}
				
				// The array set above has one slot, so this block is written even when no number
				// parameter was present. It reads the single AccNbr field rather than the array
				// slot, and AccNbrId, Prefix and ActType are literals.
				if(orderProcRequest.getAccNbrs() != null && orderProcRequest.getAccNbrs().length > 0){
					Element eleAccNbrs = doc.createElement("AccNbrs");
					Element eleAccNbrStruct = doc.createElement("AccNbr");
					XMLDocUtils.appendChild(doc, eleAccNbrStruct, "AccNbrId", "IOM_ID");
					XMLDocUtils.appendChild(doc, eleAccNbrStruct, "AccNbr", orderProcRequest.getAccNbr().getAccNbr());
					XMLDocUtils.appendChild(doc, eleAccNbrStruct, "Prefix", "021");
					XMLDocUtils.appendChild(doc, eleAccNbrStruct, "AccNbrType", orderProcRequest.getAccNbr().getAccNbrType());
					XMLDocUtils.appendChild(doc, eleAccNbrStruct, "ActType", "ADD");
					eleAccNbrs.appendChild(eleAccNbrStruct);
					ele.appendChild(eleAccNbrs);
				}
				
				if(orderProcRequest.getSoSla() != null){
					Element eleSoSla = doc.createElement("SoSla");
					XMLDocUtils.appendChild(doc, eleSoSla, "NetWorkGrade", orderProcRequest.getSoSla().getNetWorkGrade());
					XMLDocUtils.appendChild(doc, eleSoSla, "SlaContent", orderProcRequest.getSoSla().getSlaContent());
					ele.appendChild(eleSoSla);
				}
				// UpdateDate and CustServiceGradeId are not set from any parameter in this method,
				// so they carry whatever a new Cust holds.
				if(orderProcRequest.getCust() != null){
					Element eleCust = doc.createElement("Cust");
					XMLDocUtils.appendChild(doc, eleCust, "CustId", orderProcRequest.getCust().getCustId());
					XMLDocUtils.appendChild(doc, eleCust, "CustName", orderProcRequest.getCust().getCustName());
					XMLDocUtils.appendChild(doc, eleCust, "ImpGradeId", orderProcRequest.getCust().getImpGradeId());
					XMLDocUtils.appendChild(doc, eleCust, "CustType", orderProcRequest.getCust().getCustType());
					XMLDocUtils.appendChild(doc, eleCust, "Email", orderProcRequest.getCust().getEmail());
					XMLDocUtils.appendChild(doc, eleCust, "Zipcode", orderProcRequest.getCust().getZipcode());
					XMLDocUtils.appendChild(doc, eleCust, "Address", orderProcRequest.getCust().getAddress());
					XMLDocUtils.appendChild(doc, eleCust, "UpdateDate", orderProcRequest.getCust().getUpdateDate());
					XMLDocUtils.appendChild(doc, eleCust, "CustServiceGradeId", orderProcRequest.getCust().getCustServiceGradeId());
					
					// Linkman becomes a child of Cust and is appended before Cust itself is
					// attached to the root.
					if(orderProcRequest.getCust().getLinkman() != null){
						
						Element eleLinkman = doc.createElement("Linkman");
						XMLDocUtils.appendChild(doc, eleLinkman, "Name", orderProcRequest.getCust().getLinkman().getName());
						XMLDocUtils.appendChild(doc, eleLinkman, "Surname", orderProcRequest.getCust().getLinkman().getSurname());
						XMLDocUtils.appendChild(doc, eleLinkman, "OfficePhone", orderProcRequest.getCust().getLinkman().getOfficePhone());
						XMLDocUtils.appendChild(doc, eleLinkman, "HomePhone", orderProcRequest.getCust().getLinkman().getHomePhone());
						XMLDocUtils.appendChild(doc, eleLinkman, "MobilePhone", orderProcRequest.getCust().getLinkman().getMobilePhone());
						XMLDocUtils.appendChild(doc, eleLinkman, "Fax", orderProcRequest.getCust().getLinkman().getFax());
						XMLDocUtils.appendChild(doc, eleLinkman, "ZipCode", orderProcRequest.getCust().getLinkman().getZipCode());
						XMLDocUtils.appendChild(doc, eleLinkman, "MailAddr", orderProcRequest.getCust().getLinkman().getMailAddr());
						XMLDocUtils.appendChild(doc, eleLinkman, "Email", orderProcRequest.getCust().getLinkman().getEmail());
						XMLDocUtils.appendChild(doc, eleLinkman, "MainComm", orderProcRequest.getCust().getLinkman().getMainComm());
						XMLDocUtils.appendChild(doc, eleLinkman, "Comments", orderProcRequest.getCust().getLinkman().getComments());
						eleCust.appendChild(eleLinkman);
					}
					ele.appendChild(eleCust);

				}	
				
				// Serialized with null for both extra arguments of toXML. The same string is
				// logged and then sent.
				String sXML = XMLDocUtils.toXML(doc, null, null);
				//调用接口进行资源数据归档(IOM)
				System.out.println("=======================转换后的XML为==============================================："+sXML);
				// respAutoProcess reports its outcome through vo. A -1 flag is turned into an
				// exception, so the loop stops and the catch block records the message.
				AssignResponse.respAutoProcess(sXML, vo);
				if (vo.getIReturnFlag() == -1){
					throw new Exception(vo.getRtnMessage());
				}
			}
		}catch (Exception e) {
			// Setting the flag here means failures from parsing, validation and sending all leave
			// vo at -1. getMessage may be null for exceptions created without a message.
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			// The stack trace goes to standard error and the exception is not rethrown, so the
			// returned vo is the only sign of failure.
			e.printStackTrace();
		}
		
		return vo;
	}

	/**
	 * 方法说明：解析配置请求XML，返回拼装后的配置单XML
	 */
	public String autoResAssignXMLParse(String conditionXML) throws Exception{
		
		// Builds the same order layout as autoResAssignIntfParse, with a wider SrvId set, up to
		// two access numbers and a GroupNbr element, but sends nothing and returns the text.
		System.out.println("=================autoResAssignXMLParse begin conditionXML="+conditionXML);
		// 归档返回信息
		ReturnInfoVO vo = new ReturnInfoVO();
		String sOpenAccType = "0";
		// Overwritten by each record, so with several records only the last record's XML is
		// returned. An empty record array returns the empty string.
		String strJson = "";
		
		// Any failure is rethrown from the catch block with this method's name as a prefix,
		// including a null ActType or SrvId, so unlike autoResAssignIntfParse the caller sees an
		// exception.
		try{
			// 初始化解析对象
	        SrvBizApp iResService =new SrvBizApp();
	        // 开始解析
	        ResServiceVO resServiceVOS[] = iResService.resServiceParseXML(conditionXML);
	        
			if (resServiceVOS == null)
			{
				vo.setIReturnFlag(-1);
				vo.setRtnMessage("解析XML出错！");
				throw new Exception("解析XML出错");
			}

	        // Nothing is sent in this loop, so a failure in a later record discards the XML
	        // already built for earlier ones.
	        for (int j = 0; j < resServiceVOS.length; j++) {
				ResAssignOrder orderProcRequest = new ResAssignOrder();
								
					// 资源申请参数信息
					SysParam sysP = resServiceVOS[j].getServiceAttr().getParams().getSysParam();
					// 业务扩展参数信息
					BizParam[] bizP = resServiceVOS[j].getServiceAttr().getParams().getBizParam();
					
					// Same null guards as autoResAssignIntfParse: absent codes become empty
					// strings, and ProdId is copied as it is.
					orderProcRequest.setWorkOrderCode(sysP.getWorkOrderCode()==null?"":sysP.getWorkOrderCode());
					orderProcRequest.setServiceOrderCode(sysP.getOrderCode()==null?"":sysP.getOrderCode());
					orderProcRequest.setProductInstance(sysP.getProdId());
					orderProcRequest.setResAssign(sysP.getSequence()==null?"":sysP.getSequence());
										
					// ActType has no null check here, so a missing value surfaces as a
					// NullPointerException that the catch block rewraps. Values outside 101 to 103
					// leave Action unset.
					if(sysP.getActType().equals("101"))//A
						orderProcRequest.setAction("A");
						
					if(sysP.getActType().equals("102"))//R
						orderProcRequest.setAction("R");
						
					if(sysP.getActType().equals("103"))//M
						orderProcRequest.setAction("M");
						
					String sSrvId = "";
					String sRequestType ="";

					// Example: SrvId "1084" gives RequestType 1 and "1086" gives 2; both are
					// accepted here but rejected by autoResAssignIntfParse. "1001" gives 3, and
					// anything else throws.
					if(sysP.getSrvId().equals("1006") || sysP.getSrvId().equals("1086"))
						sRequestType = "2";
					else if(sysP.getSrvId().equals("1050") || sysP.getSrvId().equals("1084"))
						sRequestType = "1";	
					else if(sysP.getSrvId().equals("1001"))
						sRequestType = "3";
					else
						throw new Exception("不支持的配置请求类型！");
					orderProcRequest.setRequestType(sRequestType);
		
					orderProcRequest.setOrderCode(sysP.getOrderCode()==null?"":sysP.getOrderCode());
					
					IndepProdOrder indepProdOrder = new IndepProdOrder();
					orderProcRequest.setIndepProdOrder(indepProdOrder);
					
					Access access = new Access();
					orderProcRequest.setAccess(access);
					
					// Two slots hold the access numbers built from the grouped parameters below.
					// Slots left unfilled stay null and are skipped when the XML is written.
					AccNbr[] accNbrs = new AccNbr[2];
					orderProcRequest.setAccNbrs(accNbrs);
					
					SoSla soSla = new SoSla();
					orderProcRequest.setSoSla(soSla);
					
					Linkman linkman = new Linkman();//客户联系人
					
					Cust cust = new Cust();
					orderProcRequest.setCust(cust);
					
					cust.setLinkman(linkman);
					AssignDetail assignDetail = new AssignDetail();
					// Example: SrvId "1084" with ActType "102" gives ResTypeId 6062, while SrvId
					// "1084" with ActType "101" falls through to 6000.
					if(sysP.getSrvId().equals("1084") && sysP.getActType().equals("102")){
						assignDetail.setResTypeId("6062");
					}else
						assignDetail.setResTypeId("6000");
					assignDetail.setCount("1");
					orderProcRequest.setAssignDetail(assignDetail);
					
					// A first pass collects the number fields into parallel lists in request
					// order, so the nth TeleId, TeleNo and GroupNo are paired with the nth
					// TeleType.
					ArrayList sTeleIdList = new ArrayList();
					ArrayList sTeleNoList = new ArrayList();
					ArrayList sTeleTypeList = new ArrayList();
					ArrayList sGroupNoList = new ArrayList();
					for(int b = 0; b < bizP.length; b++){
						if(bizP[b].getParamCode().equals("TeleId")) {
							sTeleIdList.add(bizP[b].getValue());
						}
						else if(bizP[b].getParamCode().equals("TeleNo")) {
							sTeleNoList.add(bizP[b].getValue());
						}

						else if(bizP[b].getParamCode().equals("TeleType")) {
							sTeleTypeList.add(bizP[b].getValue());
						}
						else if(bizP[b].getParamCode().equals("GroupNo")) {
							sGroupNoList.add(bizP[b].getValue());
						}						
					}
					//	用于设置BizParam中接入号码信息
					for(int aa = 0; aa < sTeleTypeList.size(); aa++){
						AccNbr accNbr = new AccNbr();
						// Each new entry replaces the order's single AccNbr field, leaving it on
						// the last one, while the array keeps them all.
						orderProcRequest.setAccNbr(accNbr);
						accNbr.setAccNbrId(aa < sTeleIdList.size() ? (String)sTeleIdList.get(aa) : null);
						accNbr.setAccNbr(aa < sTeleNoList.size() ? (String)sTeleNoList.get(aa) : null);
						accNbr.setAccNbrType((String)sTeleTypeList.get(aa));
						accNbr.setGroupNbr(aa < sGroupNoList.size() ? (String)sGroupNoList.get(aa) : null);
						accNbrs[aa] = accNbr;
					}
					
					// The second pass fills the remaining fields. Number codes are absent from
					// this chain because the first pass already handled them.
					for(int a = 0; a < bizP.length; a++){
								
						if(bizP[a].getParamCode().equals("RequestTime")) {
							orderProcRequest.setRequestTime(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("IsHaveLine")) {
							orderProcRequest.setIsHaveLine(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("f_prod_inst_id")) {
							orderProcRequest.setForeignProdInstance(bizP[a].getValue());
						//独立产品信息	
						}else if(bizP[a].getParamCode().equals("IndepProdId")) {
							indepProdOrder.setIndepProdId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("IndepProdName")) {
							indepProdOrder.setIndepProdName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("OldIndepProdId")) {
							indepProdOrder.setOldIndepProdId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("OldIndepProdName")) {
							indepProdOrder.setOldIndepProdName(bizP[a].getValue());
						//传输资源环境信息
						}else if(bizP[a].getParamCode().equals("Nwk")) {
							String NwkList[] = bizP[a].getValue().split(";");
							DependProdOrder[] dependProdOrders = new DependProdOrder[NwkList.length];
							for(int b=0;b<NwkList.length;b++){
								dependProdOrders[b] = new DependProdOrder();
								dependProdOrders[b].setDependProdId(NwkList[b]);
								dependProdOrders[b].setDependProdName(NwkList[b]);
								dependProdOrders[b].setDependProdType("Nwk");
								dependProdOrders[b].setEvtWithProdId("ADD");
							}
							orderProcRequest.setDependProdOrders(dependProdOrders);
						//接入网资源信息
						}else if(bizP[a].getParamCode().equals("RegionId")) {
							access.setAreaId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("AddrId")) {
							access.setAddrId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("AddrName")) {
							access.setAddrName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("ExchId")) {
							access.setExchId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("ExchName")) {
							access.setExchName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("RefTelNbr")) {
							access.setRefTelNbr(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("RefAddr")) {
							access.setRefAddrId(bizP[a].getValue());
						}
						//资源等级	
						else if(bizP[a].getParamCode().equals("NetWorkGrade")) {
							soSla.setNetWorkGrade(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("SlaContent")) {
							soSla.setSlaContent(bizP[a].getValue());
						//客户信息
						}else if(bizP[a].getParamCode().equals("CustId")) {
							cust.setCustId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("CustName")) {
							cust.setCustName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("ImpGradeId")) {
							cust.setImpGradeId(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("ImpGradeName")) {
							cust.setImpGradeName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("CustTypeId")) {
							cust.setCustType(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("CustTypeName")) {
							cust.setCustTypeName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Email")) {
							cust.setEmail(bizP[a].getValue());
							linkman.setEmail(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Zipcode")) {
							cust.setZipcode(bizP[a].getValue());
							linkman.setZipCode(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Address")) {
							cust.setAddress(bizP[a].getValue());
						//客户联系人	
						}else if(bizP[a].getParamCode().equals("Name")) {
							linkman.setName(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Surname")) {
							linkman.setSurname(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("OfficePhone")) {
							linkman.setOfficePhone(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("HomePhone")) {
							linkman.setHomePhone(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("MobilePhone")) {
							linkman.setMobilePhone(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Fax")) {
							linkman.setFax(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("MailAddr")) {
							linkman.setEmail(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("MainComm")) {
							linkman.setMainComm(bizP[a].getValue());
						}else if(bizP[a].getParamCode().equals("Comments")) {
							linkman.setComments(bizP[a].getValue());
						}
						
						
					}
					
				/*
				预拼装生成XML
				*/
				Document doc = XMLDocUtils.createDocument();

				Element ele = doc.createElement("ResAssignOrder");
				doc.appendChild(ele);
				
				// The element order matches autoResAssignIntfParse, so both entry points produce
				// the same layout apart from the number section.
				XMLDocUtils.appendChild(doc, ele, "WorkOrderCode", orderProcRequest.getWorkOrderCode());
				XMLDocUtils.appendChild(doc, ele, "ServiceOrderCode", orderProcRequest.getServiceOrderCode());
				XMLDocUtils.appendChild(doc, ele, "RequestTime", orderProcRequest.getRequestTime());
				XMLDocUtils.appendChild(doc, ele, "RequestType", orderProcRequest.getRequestType());

				Element eleAssignDetail = doc.createElement("AssignDetail");
				XMLDocUtils.appendChild(doc, eleAssignDetail, "ResTypeId", orderProcRequest.getAssignDetail().getResTypeId());
				XMLDocUtils.appendChild(doc, eleAssignDetail, "Count", orderProcRequest.getAssignDetail().getCount());
				ele.appendChild(eleAssignDetail);
				
				XMLDocUtils.appendChild(doc, ele, "ResAssign", orderProcRequest.getResAssign());
				XMLDocUtils.appendChild(doc, ele, "OldResAssign", "");
				XMLDocUtils.appendChild(doc, ele, "IsHaveLine", orderProcRequest.getIsHaveLine());
				XMLDocUtils.appendChild(doc, ele, "ProductInstance", orderProcRequest.getProductInstance());
				XMLDocUtils.appendChild(doc, ele, "CircuitAssign", "");
				XMLDocUtils.appendChild(doc, ele, "Action", orderProcRequest.getAction());
				XMLDocUtils.appendChild(doc, ele, "AreaCode", "");
				XMLDocUtils.appendChild(doc, ele, "IsSHLR", "0");
				XMLDocUtils.appendChild(doc, ele, "ForeignProdInstance", orderProcRequest.getForeignProdInstance());
				XMLDocUtils.appendChild(doc, ele, "OrderCode", orderProcRequest.getOrderCode());
				
				if(orderProcRequest.getIndepProdOrder() != null){

					Element eleIndepProdOrder = doc.createElement("IndepProdOrder");
					XMLDocUtils.appendChild(doc, eleIndepProdOrder, "IndepProdId", orderProcRequest.getIndepProdOrder().getIndepProdId());
					XMLDocUtils.appendChild(doc, eleIndepProdOrder, "IndepProdName", orderProcRequest.getIndepProdOrder().getIndepProdName());
					XMLDocUtils.appendChild(doc, eleIndepProdOrder, "OldIndepProdId", orderProcRequest.getIndepProdOrder().getOldIndepProdId());
					XMLDocUtils.appendChild(doc, eleIndepProdOrder, "OldIndepProdName", orderProcRequest.getIndepProdOrder().getOldIndepProdName());
					ele.appendChild(eleIndepProdOrder);
				
				}
					
				if(orderProcRequest.getDependProdOrders() != null){
					Element eleDependProdOrders = doc.createElement("DependProdOrders");
					for(int a =0; a < orderProcRequest.getDependProdOrders().length; a++){

						Element eleDependProdOrderStruct = doc.createElement("DependProdOrder");
						XMLDocUtils.appendChild(doc, eleDependProdOrderStruct, "DependProdId", orderProcRequest.getDependProdOrders()[a].getDependProdId());
						XMLDocUtils.appendChild(doc, eleDependProdOrderStruct, "EvtWithProdId", "ADD");
						XMLDocUtils.appendChild(doc, eleDependProdOrderStruct, "DependProdName", orderProcRequest.getDependProdOrders()[a].getDependProdId());
						XMLDocUtils.appendChild(doc, eleDependProdOrderStruct, "DependProdType", "NWK");
						eleDependProdOrders.appendChild(eleDependProdOrderStruct);
					}
					
					ele.appendChild(eleDependProdOrders);
				}
			
				if(orderProcRequest.getAccess() != null){
					Element eleAccess = doc.createElement("Access");
					XMLDocUtils.appendChild(doc, eleAccess, "AreaId", orderProcRequest.getAccess().getAreaId());
					XMLDocUtils.appendChild(doc, eleAccess, "ServiceAreaId", "");
					XMLDocUtils.appendChild(doc, eleAccess, "ServiceAreaName", "");
					XMLDocUtils.appendChild(doc, eleAccess, "AddrId", orderProcRequest.getAccess().getAddrId());
					XMLDocUtils.appendChild(doc, eleAccess, "AddrName", orderProcRequest.getAccess().getAddrName());
					XMLDocUtils.appendChild(doc, eleAccess, "ExchId", orderProcRequest.getAccess().getExchId());
					XMLDocUtils.appendChild(doc, eleAccess, "ExchName", orderProcRequest.getAccess().getExchName());
					XMLDocUtils.appendChild(doc, eleAccess, "RefTelNbr", orderProcRequest.getAccess().getRefTelNbr());
					XMLDocUtils.appendChild(doc, eleAccess, "BundleInstProdId", "8");
					ele.appendChild(eleAccess);
				}
				
				// Every slot is visited and null slots are skipped, so when no TeleType was sent
				// the AccNbrs element is written with no children.
				if(orderProcRequest.getAccNbrs() != null && orderProcRequest.getAccNbrs().length > 0){
					Element eleAccNbrs = doc.createElement("AccNbrs");
					for(int b = 0; b < orderProcRequest.getAccNbrs().length; b++){
						if(orderProcRequest.getAccNbrs()[b] != null){
							Element eleAccNbrStruct = doc.createElement("AccNbr");
							XMLDocUtils.appendChild(doc, eleAccNbrStruct, "AccNbrId", "IOM_ID");
							XMLDocUtils.appendChild(doc, eleAccNbrStruct, "AccNbr", orderProcRequest.getAccNbrs()[b].getAccNbr());
							XMLDocUtils.appendChild(doc, eleAccNbrStruct, "Prefix", "021");
							XMLDocUtils.appendChild(doc, eleAccNbrStruct, "AccNbrType", orderProcRequest.getAccNbrs()[b].getAccNbrType());
							// GroupNbr appears only in this entry point's output and comes from
							// the GroupNo paired by position.
							XMLDocUtils.appendChild(doc, eleAccNbrStruct, "GroupNbr", orderProcRequest.getAccNbrs()[b].getGroupNbr());
							XMLDocUtils.appendChild(doc, eleAccNbrStruct, "ActType", "ADD");
							eleAccNbrs.appendChild(eleAccNbrStruct);
						}
					}
					ele.appendChild(eleAccNbrs);
				}
				
				if(orderProcRequest.getSoSla() != null){
					Element eleSoSla = doc.createElement("SoSla");
					XMLDocUtils.appendChild(doc, eleSoSla, "NetWorkGrade", orderProcRequest.getSoSla().getNetWorkGrade());
					XMLDocUtils.appendChild(doc, eleSoSla, "SlaContent", orderProcRequest.getSoSla().getSlaContent());
					ele.appendChild(eleSoSla);
				}
				// As in autoResAssignIntfParse, Email and Zipcode values appear both in Cust and
				// in Linkman.
				if(orderProcRequest.getCust() != null){
					Element eleCust = doc.createElement("Cust");
					XMLDocUtils.appendChild(doc, eleCust, "CustId", orderProcRequest.getCust().getCustId());
					XMLDocUtils.appendChild(doc, eleCust, "CustName", orderProcRequest.getCust().getCustName());
					XMLDocUtils.appendChild(doc, eleCust, "ImpGradeId", orderProcRequest.getCust().getImpGradeId());
					XMLDocUtils.appendChild(doc, eleCust, "CustType", orderProcRequest.getCust().getCustType());
					XMLDocUtils.appendChild(doc, eleCust, "Email", orderProcRequest.getCust().getEmail());
					XMLDocUtils.appendChild(doc, eleCust, "Zipcode", orderProcRequest.getCust().getZipcode());
					XMLDocUtils.appendChild(doc, eleCust, "Address", orderProcRequest.getCust().getAddress());
					XMLDocUtils.appendChild(doc, eleCust, "UpdateDate", orderProcRequest.getCust().getUpdateDate());
					XMLDocUtils.appendChild(doc, eleCust, "CustServiceGradeId", orderProcRequest.getCust().getCustServiceGradeId());
					
					if(orderProcRequest.getCust().getLinkman() != null){
						
						Element eleLinkman = doc.createElement("Linkman");
						XMLDocUtils.appendChild(doc, eleLinkman, "Name", orderProcRequest.getCust().getLinkman().getName());
						XMLDocUtils.appendChild(doc, eleLinkman, "Surname", orderProcRequest.getCust().getLinkman().getSurname());
						XMLDocUtils.appendChild(doc, eleLinkman, "OfficePhone", orderProcRequest.getCust().getLinkman().getOfficePhone());
						XMLDocUtils.appendChild(doc, eleLinkman, "HomePhone", orderProcRequest.getCust().getLinkman().getHomePhone());
						XMLDocUtils.appendChild(doc, eleLinkman, "MobilePhone", orderProcRequest.getCust().getLinkman().getMobilePhone());
						XMLDocUtils.appendChild(doc, eleLinkman, "Fax", orderProcRequest.getCust().getLinkman().getFax());
						XMLDocUtils.appendChild(doc, eleLinkman, "ZipCode", orderProcRequest.getCust().getLinkman().getZipCode());
						XMLDocUtils.appendChild(doc, eleLinkman, "MailAddr", orderProcRequest.getCust().getLinkman().getMailAddr());
						XMLDocUtils.appendChild(doc, eleLinkman, "Email", orderProcRequest.getCust().getLinkman().getEmail());
						XMLDocUtils.appendChild(doc, eleLinkman, "MainComm", orderProcRequest.getCust().getLinkman().getMainComm());
						XMLDocUtils.appendChild(doc, eleLinkman, "Comments", orderProcRequest.getCust().getLinkman().getComments());
						eleCust.appendChild(eleLinkman);
					}
					ele.appendChild(eleCust);

				}	
				
				// Each iteration overwrites strJson, so only the last record's document survives
				// the loop.
				strJson = XMLDocUtils.toXML(doc, null, null);
				System.out.println("=======================转换后的XML为==============================================："+strJson);
				
			}
		}catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			// The original exception is not chained, and only its message reaches the caller,
			// prefixed with the method name and followed by "; ". A rejected SrvId, for example,
			// surfaces as autoResAssignXMLParse:不支持的配置请求类型！; .
			throw new Exception("autoResAssignXMLParse:"+e.getMessage()+"; ");
		}
		
		return strJson;
	}
	
	
	/**
	 * 方法说明：按调度序号和产品标识取返回XML，参数为"-1"时不取
	 */
	public String[] getRtnXML(String wkOrderId,String disSeq,String proSeq){
		
		// Slot 0 holds the XML found by dispatch sequence and slot 1 the XML found by product id.
		// A slot whose argument is "-1" stays null.
		String[] sResult = new String[2];
		
		// The lookups run through a fresh OraIntfParseImpl on each call.
		OraIntfParseImpl impl =new OraIntfParseImpl();
		
		// disSeq and proSeq must be non-null, because equals is called on them. Example: ("-1",
		// "10008508", "-1") queries only by dispatch sequence and returns that XML with null in
		// slot 1.
		if(!disSeq.equals("-1"))
			sResult[0] = impl.getRtnXMLByDisSeq(disSeq);
		
		if(!proSeq.equals("-1"))
			sResult[1] = impl.getRtnXMLByProId(proSeq);
		
		return sResult;
	}
	
	/**
	 * Manual entry point that looks up the stored return XML for one dispatch sequence and prints
	 * both result slots.
	 */
	public static void main(String[] args){
        	
		IntfParseDAO manager = new IntfParseDAO();
		String conditionXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Data><ServiceAttr><Params><SysParam><ProdId>155292</ProdId><ProdName>普通电话(后付)</ProdName><Sequence>10007881</Sequence><OrderCode>zh_09113024</OrderCode><OrderType>1</OrderType><WorkOrderCode>1130216</WorkOrderCode><SrvMode>2</SrvMode><SrvGroupCode></SrvGroupCode><SrvId>1084</SrvId><SrvStrategyId></SrvStrategyId><ActType>102</ActType><ArchiveType>R</ArchiveType></SysParam><BizParam><ParamDesc>定单主题</ParamDesc><ParamCode>order_title</ParamCode><Value>普通电话(后付)出模拟中继</Value></BizParam><BizParam><ParamDesc>RIM实例ID</ParamDesc><ParamCode>AtomSrvInstId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>受理时间</ParamDesc><ParamCode>RequestTime</ParamCode><Value>2007-09-12 10:19:13.0</Value></BizParam><BizParam><ParamDesc>客户信息</ParamDesc><ParamCode>cust_note</ParamCode><Value>普通电话(后付)出模拟中继测试</Value></BizParam><BizParam><ParamDesc>装机地址标识</ParamDesc><ParamCode>AddrId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>装机地址名称</ParamDesc><ParamCode>AddrName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>局向标识</ParamDesc><ParamCode>ExchId</ParamCode><Value>XH615-1</Value></BizParam><BizParam><ParamDesc>局向名称</ParamDesc><ParamCode>ExchName</ParamCode><Value>磐石虹三大厦</Value></BizParam><BizParam><ParamDesc>临近电话</ParamDesc><ParamCode>RefTelNbr</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>临近地址名称</ParamDesc><ParamCode>RefAddrName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>临近地址</ParamDesc><ParamCode>RefAddrId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>工号</ParamDesc><ParamCode>StaffId</ParamCode><Value>383</Value></BizParam><BizParam><ParamDesc>号码标识</ParamDesc><ParamCode>TeleId</ParamCode><Value>10146053</Value></BizParam><BizParam><ParamDesc>号码类型</ParamDesc><ParamCode>TeleType</ParamCode><Value>6039</Value></BizParam><BizParam><ParamDesc>号码名称</ParamDesc><ParamCode>TeleNo</ParamCode><Value>61610852</Value></BizParam><BizParam><ParamDesc>虚拟群号</ParamDesc><ParamCode>GroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>群内短号</ParamDesc><ParamCode>InnerGroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>配置模式</ParamDesc><ParamCode>IsHaveLine</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>合同编号</ParamDesc><ParamCode>AgreeCode</ParamCode><Value>PR02110045436</Value></BizParam><BizParam><ParamDesc>产品实例标识</ParamDesc><ParamCode>ProductInstance</ParamCode><Value>155292</Value></BizParam><BizParam><ParamDesc>当前产品标识</ParamDesc><ParamCode>IndepProdId</ParamCode><Value>PRODUCT1001</Value></BizParam><BizParam><ParamDesc>当前产品名称</ParamDesc><ParamCode>IndepProdName</ParamCode><Value>普通电话(后付)</Value></BizParam><BizParam><ParamDesc>原产品标识</ParamDesc><ParamCode>OldIndepProdId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>原产品标识名称</ParamDesc><ParamCode>OldIndepProdName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>CRM客户标识</ParamDesc><ParamCode>CustId</ParamCode><Value>zh_09113024</Value></BizParam><BizParam><ParamDesc>客户编码</ParamDesc><ParamCode>CustCode</ParamCode><Value>zh_09113024</Value></BizParam><BizParam><ParamDesc>客户名称</ParamDesc><ParamCode>CustName</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>简拼</ParamDesc><ParamCode>Spell</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>证件类型</ParamDesc><ParamCode>CtType</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>证件号码</ParamDesc><ParamCode>CtNO</ParamCode><Value>ad</Value></BizParam><BizParam><ParamDesc/><ParamCode>CustBrand</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>开户银行</ParamDesc><ParamCode>Bank</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>开户银行户名</ParamDesc><ParamCode>UserName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>银行帐号</ParamDesc><ParamCode>Accounts</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>银行备注</ParamDesc><ParamCode>Notes</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>重要等级标识</ParamDesc><ParamCode>ImpGradeId</ParamCode><Value>3</Value></BizParam><BizParam><ParamDesc>重要等级名称</ParamDesc><ParamCode>ImpGradeName</ParamCode><Value>商务客户</Value></BizParam><BizParam><ParamDesc>客户类型标识</ParamDesc><ParamCode>CustTypeId</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>客户类型名称</ParamDesc><ParamCode>CustTypeName</ParamCode><Value>一般企业</Value></BizParam><BizParam><ParamDesc>上级客户编码</ParamDesc><ParamCode>UpCustCode</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>区域标识</ParamDesc><ParamCode>RegionId</ParamCode><Value>100</Value></BizParam><BizParam><ParamDesc>上级区域标识</ParamDesc><ParamCode>ParentRegionId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>地址</ParamDesc><ParamCode>Address</ParamCode><Value>asdasd</Value></BizParam><BizParam><ParamDesc>联系人名</ParamDesc><ParamCode>Name</ParamCode><Value>1111</Value></BizParam><BizParam><ParamDesc>联系人性别</ParamDesc><ParamCode>LinkSex</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>办公电话</ParamDesc><ParamCode>OfficePhone</ParamCode><Value>1111</Value></BizParam><BizParam><ParamDesc>住宅电话</ParamDesc><ParamCode>HomePhone</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>移动电话</ParamDesc><ParamCode>MobilePhone</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>通讯地址</ParamDesc><ParamCode>MailAddr</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>首选联系方式</ParamDesc><ParamCode>MainComm</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>联系人备注</ParamDesc><ParamCode>Comments</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>客户经理联系人</ParamDesc><ParamCode>CustManager</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>客户经理联系电话</ParamDesc><ParamCode>CustManagerInfo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联配置标识</ParamDesc><ParamCode>RelaResAssign</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品实例</ParamDesc><ParamCode>RelaProductInstance</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品编码</ParamDesc><ParamCode>RelaProdId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品名称</ParamDesc><ParamCode>RelaProdName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>群组关系</ParamDesc><ParamCode>ProdGroupType</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>电路编码</ParamDesc><ParamCode>circuitNo</ParamCode><Value>02161400944</Value></BizParam><BizParam><ParamDesc>PS码</ParamDesc><ParamCode>PSCode</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>ICCID卡号</ParamDesc><ParamCode>ICCID</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>附属产品信息</ParamDesc><ParamCode>IndepProdInfo</ParamCode><Value>通市话-KEEP</Value></BizParam><BizParam><ParamDesc>宽窄标志位</ParamDesc><ParamCode>KZ_FLAG</ParamCode><Value>0</Value></BizParam><BizParam><ParamDesc>网络等级</ParamDesc><ParamCode>NetWorkGrade</ParamCode></BizParam><BizParam><ParamDesc>IP个数</ParamDesc><ParamCode>IP_COUNT_NAME</ParamCode><Value>1</Value></BizParam></Params></ServiceAttr></Data>";
		String conditionXML1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Data><ServiceAttr><Params><SysParam><ProdId>153712</ProdId><ProdName>普通电话(后付)(企业)</ProdName><Sequence>10006664</Sequence><OrderCode>zh_09111201</OrderCode><OrderType>1</OrderType><WorkOrderCode>1127510</WorkOrderCode><SrvMode>2</SrvMode><SrvGroupCode></SrvGroupCode><SrvId>1084</SrvId><SrvStrategyId></SrvStrategyId><ActType>101</ActType><ArchiveType>A</ArchiveType></SysParam><BizParam><ParamDesc>定单主题</ParamDesc><ParamCode>order_title</ParamCode><Value>入中继群</Value></BizParam><BizParam><ParamDesc>RIM实例ID</ParamDesc><ParamCode>AtomSrvInstId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>受理时间</ParamDesc><ParamCode>RequestTime</ParamCode><Value>2009-05-29 16:30:01.0</Value></BizParam><BizParam><ParamDesc>客户信息</ParamDesc><ParamCode>cust_note</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>装机地址标识</ParamDesc><ParamCode>AddrId</ParamCode><Value>1539238</Value></BizParam><BizParam><ParamDesc>装机地址名称</ParamDesc><ParamCode>AddrName</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>局向标识</ParamDesc><ParamCode>ExchId</ParamCode><Value>CN031-1</Value></BizParam><BizParam><ParamDesc>局向名称</ParamDesc><ParamCode>ExchName</ParamCode><Value>凯利大厦</Value></BizParam><BizParam><ParamDesc>临近电话</ParamDesc><ParamCode>RefTelNbr</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>临近地址名称</ParamDesc><ParamCode>RefAddrName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>临近地址</ParamDesc><ParamCode>RefAddrId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>工号</ParamDesc><ParamCode>StaffId</ParamCode><Value>383</Value></BizParam><BizParam><ParamDesc>号码标识</ParamDesc><ParamCode>TeleId</ParamCode><Value>000160000021000000045302</Value></BizParam><BizParam><ParamDesc>号码类型</ParamDesc><ParamCode>TeleType</ParamCode><Value>6000</Value></BizParam><BizParam><ParamDesc>号码名称</ParamDesc><ParamCode>TeleNo</ParamCode><Value>61131920</Value></BizParam><BizParam><ParamDesc>虚拟群号</ParamDesc><ParamCode>GroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>群内短号</ParamDesc><ParamCode>InnerGroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>配置模式</ParamDesc><ParamCode>IsHaveLine</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>合同编号</ParamDesc><ParamCode>AgreeCode</ParamCode><Value>PR02110045339</Value></BizParam><BizParam><ParamDesc>要求完成时间</ParamDesc><ParamCode>eespDate</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>产品实例标识</ParamDesc><ParamCode>ProductInstance</ParamCode><Value>153712</Value></BizParam><BizParam><ParamDesc>当前产品标识</ParamDesc><ParamCode>IndepProdId</ParamCode><Value>PRODUCT1001_QY</Value></BizParam><BizParam><ParamDesc>当前产品名称</ParamDesc><ParamCode>IndepProdName</ParamCode><Value>普通电话(后付)(企业)</Value></BizParam><BizParam><ParamDesc>原产品标识</ParamDesc><ParamCode>OldIndepProdId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>原产品标识名称</ParamDesc><ParamCode>OldIndepProdName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>网络级别标识</ParamDesc><ParamCode>NetWorkGrade</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>SLA文本</ParamDesc><ParamCode>SlaContent</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>CRM客户标识</ParamDesc><ParamCode>CustId</ParamCode><Value>300000094</Value></BizParam><BizParam><ParamDesc>客户编码</ParamDesc><ParamCode>CustCode</ParamCode><Value>300000094</Value></BizParam><BizParam><ParamDesc>客户名称</ParamDesc><ParamCode>CustName</ParamCode><Value>custdemo</Value></BizParam><BizParam><ParamDesc>简拼</ParamDesc><ParamCode>Spell</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>证件类型</ParamDesc><ParamCode>CtType</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>证件号码</ParamDesc><ParamCode>CtNO</ParamCode><Value>1111</Value></BizParam><BizParam><ParamDesc/><ParamCode>CustBrand</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>开户银行</ParamDesc><ParamCode>Bank</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>开户银行户名</ParamDesc><ParamCode>UserName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>银行帐号</ParamDesc><ParamCode>Accounts</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>银行备注</ParamDesc><ParamCode>Notes</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>重要等级标识</ParamDesc><ParamCode>ImpGradeId</ParamCode><Value>3</Value></BizParam><BizParam><ParamDesc>重要等级名称</ParamDesc><ParamCode>ImpGradeName</ParamCode><Value>商务客户</Value></BizParam><BizParam><ParamDesc>客户类型标识</ParamDesc><ParamCode>CustTypeId</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>客户类型名称</ParamDesc><ParamCode>CustTypeName</ParamCode><Value>一般企业</Value></BizParam><BizParam><ParamDesc>上级客户编码</ParamDesc><ParamCode>UpCustCode</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>区域标识</ParamDesc><ParamCode>RegionId</ParamCode><Value>100</Value></BizParam><BizParam><ParamDesc>上级区域标识</ParamDesc><ParamCode>ParentRegionId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>地址</ParamDesc><ParamCode>Address</ParamCode><Value>11</Value></BizParam><BizParam><ParamDesc>联系人名</ParamDesc><ParamCode>Name</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>联系人性别</ParamDesc><ParamCode>LinkSex</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>办公电话</ParamDesc><ParamCode>OfficePhone</ParamCode><Value>11111111</Value></BizParam><BizParam><ParamDesc>住宅电话</ParamDesc><ParamCode>HomePhone</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>移动电话</ParamDesc><ParamCode>MobilePhone</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>通讯地址</ParamDesc><ParamCode>MailAddr</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>首选联系方式</ParamDesc><ParamCode>MainComm</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>联系人备注</ParamDesc><ParamCode>Comments</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>客户经理联系人</ParamDesc><ParamCode>CustManager</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>客户经理联系电话</ParamDesc><ParamCode>CustManagerInfo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联配置标识</ParamDesc><ParamCode>RelaResAssign</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品实例</ParamDesc><ParamCode>RelaProductInstance</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品编码</ParamDesc><ParamCode>RelaProdId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品名称</ParamDesc><ParamCode>RelaProdName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>群组关系</ParamDesc><ParamCode>ProdGroupType</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>电路编码</ParamDesc><ParamCode>circuitNo</ParamCode><Value>02161200975</Value></BizParam><BizParam><ParamDesc>PS码</ParamDesc><ParamCode>PSCode</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>ICCID卡号</ParamDesc><ParamCode>ICCID</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>附属产品信息</ParamDesc><ParamCode>IndepProdInfo</ParamCode><Value>通市话-KEEP</Value></BizParam><BizParam><ParamDesc>宽窄标志位</ParamDesc><ParamCode>KZ_FLAG</ParamCode><Value>0</Value></BizParam><BizParam><ParamDesc>网络等级</ParamDesc><ParamCode>NetWorkGrade</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>维护等级</ParamDesc><ParamCode>MaintenanceGrade</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>服务等级</ParamDesc><ParamCode>ServiceGrade</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>外部产品实例标识</ParamDesc><ParamCode>f_prod_inst_id</ParamCode><Value>zh_09111201</Value></BizParam><BizParam><ParamDesc>IVPN逻辑群号</ParamDesc><ParamCode>LogicGroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>IVPN逻辑短号</ParamDesc><ParamCode>LogicInnerGroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>是否同时处理</ParamDesc><ParamCode>SynIVPN</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>电路速率</ParamDesc><ParamCode>rate</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>IP个数</ParamDesc><ParamCode>IP_COUNT_NAME</ParamCode><Value>1</Value></BizParam></Params></ServiceAttr></Data>";
		String conditionXML2 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Data><ServiceAttr><Params><SysParam><Sequence></Sequence><ProdId>122887</ProdId><ActType>102</ActType><OrderType>1</OrderType><ArchiveType>F</ArchiveType><SrvMode>2</SrvMode><SrvGroupCode></SrvGroupCode><SrvId></SrvId><WorkOrderCode>1130344</WorkOrderCode><OrderCode>zh_09120209</OrderCode></SysParam><BizParam/><BizParam/><BizParam><ParamDesc>电路速率</ParamDesc><ParamCode>rate</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>是否同时处理</ParamDesc><ParamCode>SynIVPN</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>外租完工时间</ParamDesc><ParamCode>PROC_DATE</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>互联地址</ParamDesc><ParamCode>UNITE_ADDR</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>互联时隙</ParamDesc><ParamCode>UNITE_TIME_SLIDE</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>外租代理</ParamDesc><ParamCode>UNITE_RENT_AGENT</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>外租电路类型</ParamDesc><ParamCode>UNITE_CIRCUIT_TYPE</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>外租返单时间</ParamDesc><ParamCode>UNITE_RTN_DATE</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>外租合同编码</ParamDesc><ParamCode>UNITE_RTN_CONTRACT</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>电路编码</ParamDesc><ParamCode>circuitNo</ParamCode><Value>02161203042</Value></BizParam><BizParam><ParamDesc>计费中继号</ParamDesc><ParamCode>billing_number</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>配置模式</ParamDesc><ParamCode>IsHaveLine</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>合同编号</ParamDesc><ParamCode>AgreeCode</ParamCode><Value>PR0213A000033551</Value></BizParam><BizParam><ParamDesc>要求完成时间</ParamDesc><ParamCode>eespDate</ParamCode><Value>2009-12-01 16:35:03.0</Value></BizParam><BizParam><ParamDesc>产品实例标识</ParamDesc><ParamCode>ProductInstance</ParamCode><Value>155460</Value></BizParam><BizParam><ParamDesc>当前产品标识</ParamDesc><ParamCode>IndepProdId</ParamCode><Value>PRODUCT1001</Value></BizParam><BizParam><ParamDesc>当前产品名称</ParamDesc><ParamCode>IndepProdName</ParamCode><Value>普通电话(后付)</Value></BizParam><BizParam><ParamDesc>原产品标识</ParamDesc><ParamCode>OldIndepProdId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>原产品标识名称</ParamDesc><ParamCode>OldIndepProdName</ParamCode><Value></Value></BizParam></Params></ServiceAttr></Data>";
		ReturnInfoVO respondInfo = new ReturnInfoVO();
        try{
        	// proSeq "-1" skips the product lookup, so the second println prints null.
        	String[] strArry = manager.getRtnXML("-1", "10008508", "-1");
        	System.out.println(strArry[0]);
        	System.out.println(strArry[1]);
        }catch(Exception e){
        	// getRtnXML declares no checked exceptions, so only runtime failures arrive here, and
        	// their message is kept on a local ReturnInfoVO.
        	respondInfo.setRtnMessage(e.getMessage());
        }
	}

}
