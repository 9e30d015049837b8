package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AssignDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.CustResAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProductCharacter;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.IndepProdOrderAttr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Linkman;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.SoSla;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Turns resource-assignment request XML into a ResAssignOrder. The only state is the static
 * ProjectConf, shared by every caller of parseRequestXML.
 */
public class AssignResponse {
	
	/**
	 * Assigned from outside this class. It is needed only when a request carries an IndepProdId
	 * and the current project is not "7".
	 */
	public static ProjectConf projConf = null;
	
	/**
	 * Reads a resource-assignment request XML document into a ResAssignOrder,
	 * including its nested detail, product, access, account number, customer
	 * and related order sections.
	 */
	public static ResAssignOrder parseRequestXML(String xml)
	throws DAOException {
		String value = null;
		ResAssignOrder resAssignOrder = new ResAssignOrder();
		// Carries only the outcome of the product-id mapping below; one instance serves the whole
		// call.
		ReturnInfoVO returnInfoVO = new ReturnInfoVO();
		
		try {
			Document document;
			DOMDataBusImpl domDataBus = new DOMDataBusImpl(xml);
			document = domDataBus.getDOM();
			NodeList nodeList = null;
			NodeList nodeList1 = null;
			String projectName = "";
			// Only descendants of the root are searched, so ResAssignOrder must sit below the
			// document element; the root itself is never matched. Every lookup below uses item(0),
			// so only the first ResAssignOrder is read. With none, item(0) is null and the first
			// call on it throws NullPointerException, which the catch below does not handle
			// because it takes only XMLDocException.
			nodeList = document.getDocumentElement().getElementsByTagName(
					"ResAssignOrder");
			NodeList nodeListTemp = null;
			NodeList nodeListTemp1 = null;
			// Passed to every getContentAsString call. Each stored value is also run through
			// trim() before it is set.
			boolean istrim = true;
			NodeList nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("OrderCode");
			if (nodeListTemp2 !=null && nodeListTemp2.getLength() > 0){
				// Every simple field follows one pattern: the first matching element is read, null
				// content leaves the field unset, and any other value, including an empty string,
				// is stored trimmed.
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setOrderCode(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("WorkOrderCode");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setWorkOrderCode(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("RequestTime");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setRequestTime(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("StaffId");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setStaffId(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("RequestType");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setRequestType(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("IsHaveLine");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setIsHaveLine(value.trim());
			}
			// getElementsByTagName searches all descendants, and CustResAssign and RelaOrder also
			// contain ResAssign elements. If the order has no ResAssign of its own, the first
			// nested one in document order is taken. If several exist, whichever comes first in
			// the document wins.
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("ResAssign");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setResAssign(value.trim());
			}
			// RelaOrder entries also carry ProductInstance, so the same descendant rule applies:
			// the first ProductInstance anywhere under the order, in document order, is used.
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("ProductInstance");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setProductInstance(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("ForeignProdInstance");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setForeignProdInstance(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("IsSHLR");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				// IsSHLR defaults to "0" only when the element exists but its content comes back
				// null. When the element is missing, IsSHLR is not set at all.
				if (value != null)
					resAssignOrder.setIsSHLR(value.trim());
				else
					resAssignOrder.setIsSHLR("0");
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("Action");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setAction(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("AreaCode");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setAreaCode(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("PeramInfo");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setPeramInfo(value.trim());
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("AssignDetail");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				AssignDetail assignDetail = new AssignDetail();
				// Only the first AssignDetail element is read; any later AssignDetail elements are
				// ignored.
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("ResTypeId");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					if (value != null)
						assignDetail.setResTypeId(value.trim());
				}
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("Count");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					// Count falls back to "1" the same way, only for a present element with null
					// content. A missing Count element leaves the count unset.
					if (value != null)
						assignDetail.setCount(value.trim());
					else
						assignDetail.setCount("1");
				}
				resAssignOrder.setAssignDetail(assignDetail);
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("IndepProdOrder");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				IndepProdOrder indepProdOrder = new IndepProdOrder();
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("IndepProdId");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					// A present IndepProdId with null or empty content stops the whole parse with
					// DAOException. An absent IndepProdId element leaves the id unset without any
					// error.
					if (value == null || value.compareTo("") == 0){
						throw new DAOException("主体产品标识不能为空");
					}
					// project "7" takes the product id as given, other projects map it first
					String project_Current = ProjectConf.PROJECT_CURRENT;
					if(project_Current.compareTo("7")==0){
						indepProdOrder.setIndepProdId(value.trim());
					}
					else{
						// The untrimmed value is passed for mapping, and projConf must already be
						// assigned by the time a project other than "7" reaches this line. The
						// outcome is read back from returnInfoVO: a flag of -1 turns its message
						// into the DAOException, and the mapped result is stored as returned,
						// without trim().
						String parm1 = projConf.mapInputProdId(value, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
						indepProdOrder.setIndepProdId(parm1);
					}
				}
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("IndepProdName");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					if (value != null)
						indepProdOrder.setIndepProdName(value.trim());
				}
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("OldIndepProdId");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					// Unlike most fields, an empty OldIndepProdId is skipped, so the old id stays
					// unset instead of becoming an empty string.
					if (value != null && value.compareTo("")!=0)
						indepProdOrder.setOldIndepProdId(value.trim());
				}
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("OldIndepProdName");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					if (value != null)
						indepProdOrder.setOldIndepProdName(value.trim());
				}
				// Only the first IndepProdOrderAttr under the product order is read, so a single
				// characteristic is kept per request.
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("IndepProdOrderAttr");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					IndepProdOrderAttr indepProdOrderAttr = new IndepProdOrderAttr();
					nodeListTemp1 = ((Element) nodeListTemp.item(0)).getElementsByTagName("CharacterId");
					if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
						value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
						if (value != null)
							indepProdOrderAttr.setCharacterId(value.trim());
					}
					nodeListTemp1 = ((Element) nodeListTemp.item(0)).getElementsByTagName("CharacterName");
					if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
						value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
						if (value != null)
							indepProdOrderAttr.setCharacterName(value.trim());
					}
					nodeListTemp1 = ((Element) nodeListTemp.item(0)).getElementsByTagName("CharacterValue");
					if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
						value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
						if (value != null)
							indepProdOrderAttr.setCharacterValue(value.trim());
					}
					nodeListTemp1 = ((Element) nodeListTemp.item(0)).getElementsByTagName("CharacteValueName");
					if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
						value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
						if (value != null)
							indepProdOrderAttr.setCharacteValueName(value.trim());
					}
					nodeListTemp1 = ((Element) nodeListTemp.item(0)).getElementsByTagName("OldCharacterValue");
					if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
						value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
						if (value != null)
							indepProdOrderAttr.setOldCharacterValue(value.trim());
					}
					nodeListTemp1 = ((Element) nodeListTemp.item(0)).getElementsByTagName("OldCharacteValueName");
					if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
						value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
						if (value != null)
							indepProdOrderAttr.setOldCharacteValueName(value.trim());
					}
										
					if (indepProdOrderAttr != null){
						indepProdOrder.setIndepProdOrderAttr(indepProdOrderAttr);
					}
				}
				if (indepProdOrder != null){
					resAssignOrder.setIndepProdOrder(indepProdOrder);
				}
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("DependProdOrders");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				ArrayList tempList = new ArrayList();
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("DependProdOrder");
				if (nodeListTemp != null && nodeListTemp.getLength() > 0){
					for (int i=0; i<nodeListTemp.getLength(); i++){
						DependProdOrder dependProdOrder = new DependProdOrder();
						nodeListTemp1 = ((Element) nodeListTemp.item(i)).getElementsByTagName("DependProdId");
						if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
							value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
							// An empty DependProdId is skipped the same way; the entry is still
							// kept, just without an id.
							if (value != null && value.compareTo("")!=0)
								dependProdOrder.setDependProdId(value.trim());
						}
						nodeListTemp1 = ((Element) nodeListTemp.item(i)).getElementsByTagName("DependProdName");
						if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
							value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
							if (value != null)
								dependProdOrder.setDependProdName(value.trim());
						}
						nodeListTemp1 = ((Element) nodeListTemp.item(i)).getElementsByTagName("EvtWithProdId");
						if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
							value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
							if (value != null){
								// A DependProdOrder whose EvtWithProdId is exactly "DEL" is
								// dropped entirely: continue skips its type and characteristic,
								// and the entry never reaches tempList. The comparison is made on
								// the value before trim() is applied here.
								if (value.compareTo("DEL")==0)
									continue;
								dependProdOrder.setEvtWithProdId(value.trim());
							}
						}
						nodeListTemp1 = ((Element) nodeListTemp.item(i)).getElementsByTagName("DependProdType");
						if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
							value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
							if (value != null)
								dependProdOrder.setDependProdType(value.trim());
						}
						nodeListTemp1 = ((Element) nodeListTemp.item(i)).getElementsByTagName("DependProductCharacter");
						if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
							DependProductCharacter dependProductCharacter = new DependProductCharacter();
							// Only the first DependProductCharacter of each entry is read; lookups
							// are made from that element, so characteristics never mix between
							// entries.
							NodeList nodeList2 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("CharacterId");
							if (nodeList2!=null && nodeList2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeList2.item(0), istrim);
								if (value != null)
									dependProductCharacter.setCharacterId(value.trim());
							}
							nodeList2 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("CharacterName");
							if (nodeList2!=null && nodeList2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeList2.item(0), istrim);
								if (value != null)
									dependProductCharacter.setCharacterName(value.trim());
							}
							nodeList2 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("CharacterValue");
							if (nodeList2!=null && nodeList2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeList2.item(0), istrim);
								if (value != null)
									dependProductCharacter.setCharacterValue(value.trim());
							}
							nodeList2 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("CharacteName");
							if (nodeList2!=null && nodeList2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeList2.item(0), istrim);
								if (value != null)
									dependProductCharacter.setCharacteName(value.trim());
							}
							nodeList2 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("OldCharacterValue");
							if (nodeList2!=null && nodeList2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeList2.item(0), istrim);
								if (value != null)
									dependProductCharacter.setOldCharacterValue(value.trim());
							}
							nodeList2 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("OldCharacteName");
							if (nodeList2!=null && nodeList2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeList2.item(0), istrim);
								if (value != null)
									dependProductCharacter.setOldCharacteName(value.trim());
							}
							if (dependProductCharacter != null){
								dependProdOrder.setDependProductCharacter(dependProductCharacter);
							}
						}
						if (dependProdOrder != null){
							tempList.add(dependProdOrder);
						}
					}
				}
				if (tempList != null){
					// tempList is never null at this point, so a DependProdOrders element with no
					// DependProdOrder children still yields a zero-length array. Entries keep
					// document order.
					resAssignOrder.setDependProdOrders((DependProdOrder[])tempList.toArray(new DependProdOrder[0]));
				}
			}
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("Access");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				Access access = new Access();
				
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("AreaId");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					if (value != null)
						access.setAreaId(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("ServiceAreaId");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setServiceAreaId(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("ServiceAreaName");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setServiceAreaName(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("AddrId");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setAddrId(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("AddrName");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setAddrName(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("ExchId");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setExchId(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("ExchName");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setExchName(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("RefTelNbr");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setRefTelNbr(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("RefAddrId");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setRefAddrId(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("BundleInstProdId");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setBundleInstProdId(value.trim());
				}
				nodeList1 = ((Element) nodeListTemp2.item(0)).getElementsByTagName("ActType");
				if (nodeList1!=null && nodeList1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeList1.item(0), istrim);
					if (value != null)
						access.setActType(value.trim());
				}
				if (access != null){
					resAssignOrder.setAccess(access);
				}
			}
			NodeList nodeList2 = ((Element) nodeList.item(0)).getElementsByTagName("AccNbrs");
			if (nodeList2!=null && nodeList2.getLength()>0){
				ArrayList tempList = new ArrayList();
				// getElementsByTagName matches at any depth, so this list mixes the entry elements
				// with the inner AccNbr number elements; the child-count test inside the loop
				// drops the inner ones.
				nodeListTemp = ((Element) nodeList2.item(0)).getElementsByTagName("AccNbr");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					for (int j=0; j<nodeListTemp.getLength(); j++){
						// only AccNbr entries with child content are taken
						if (nodeListTemp.item(j).getChildNodes().getLength() > 2){
							AccNbr accNbr = new AccNbr();
							// Lookups here are made from entry j, so each field comes from that
							// entry's own children. nodeListTemp2 is reused and no longer refers
							// to the top-level lists.
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("AccNbrId");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setAccNbrId(value.trim());
							}
							// Searched from the entry rather than from AccNbrs, so this finds the
							// nested number element and never the entry itself.
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("AccNbr");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setAccNbr(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("PriAccNbr");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setPriAccNbr(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("AccNbrAb");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setAccNbrAb(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("Prefix");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setPrefix(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("PASSWORD");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setPASSWORD(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("AccNbrType");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setAccNbrType(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("Comments");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setComments(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("Param1");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setParam1(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("Param2");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setParam2(value.trim());
							}
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("ActType");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setActType(value.trim());
							}
							tempList.add(accNbr);
						}
						
					}
				}
				// AccNbrs is set only when at least one entry passed the child-count test, and the
				// first entry in document order then also becomes the single AccNbr. With no
				// entries both stay unset, whereas DependProdOrders and RelaOrders receive a
				// zero-length array.
				if (!tempList.isEmpty()){
					AccNbr[] accNbrs = (AccNbr[])tempList.toArray(new AccNbr[0]);
					resAssignOrder.setAccNbrs(accNbrs);
					resAssignOrder.setAccNbr(accNbrs[0]);
				}
			}
			nodeList2 = ((Element) nodeList.item(0)).getElementsByTagName("CustResAssign");
			if (nodeList2 != null && nodeList2.getLength() > 0){
				CustResAssign custResAssign = new CustResAssign();
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("ResAssignName");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						custResAssign.setResAssignName(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("ResAssign");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						custResAssign.setResAssign(value.trim());
				}
				if (custResAssign != null){
					resAssignOrder.setCustResAssign(custResAssign);
				}
			}
			nodeList2 = ((Element) nodeList.item(0)).getElementsByTagName("SoSla");
			if (nodeList2 != null && nodeList2.getLength() > 0){
				SoSla soSla = new SoSla();
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("NetWorkGrade");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						soSla.setNetWorkGrade(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("SlaContent");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						soSla.setSlaContent(value.trim());
				}
				if (soSla != null){
					resAssignOrder.setSoSla(soSla);
				}
			}
			nodeList2 = ((Element) nodeList.item(0)).getElementsByTagName("Cust");
			if (nodeList2!=null && nodeList2.getLength()>0){
				Cust cust = new Cust(0);
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("CustId");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setCustId(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("CustName");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setCustName(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("ImpGradeId");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setImpGradeId(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("ImpGradeName");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setImpGradeName(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("CustType");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setCustType(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("CustTypeName");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setCustTypeName(value.trim());
				}
				// Linkman sits inside Cust and has its own Email. A Cust without an Email
				// therefore picks up the Linkman address here, and if both are present the one
				// earlier in the document is used.
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("Email");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setEmail(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("Zipcode");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setZipcode(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("Address");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setAddress(value.trim());
				}
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("UpdateDate");
				if (nodeListTemp1!=null && nodeListTemp1.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp1.item(0), istrim);
					if (value != null)
						cust.setUpdateDate(value.trim());
				}
				// Linkman fields are looked up from the first Linkman under Cust. XML names are
				// case-sensitive, so the Linkman ZipCode lookup never matches the Cust Zipcode
				// element.
				nodeListTemp1 = ((Element) nodeList2.item(0)).getElementsByTagName("Linkman");
				if (nodeListTemp1 != null && nodeListTemp1.getLength() > 0){
					Linkman linkman = new Linkman();
					NodeList nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("Name");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setName(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("Surname");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setSurname(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("OfficePhone");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setOfficePhone(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("HomePhone");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setHomePhone(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("MobilePhone");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setMobilePhone(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("Fax");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setFax(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("ZipCode");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setZipCode(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("MailAddr");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setMailAddr(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("Email");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setEmail(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("MainComm");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setMainComm(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("Comments");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setComments(value.trim());
					}
					nodeList3 = ((Element) nodeListTemp1.item(0)).getElementsByTagName("ActType");
					if (nodeList3 != null && nodeList3.getLength() > 0){
						value = XMLDocUtils.getContentAsString((Element) nodeList3.item(0), istrim);
						if (value != null)
							linkman.setActType(value.trim());
					}
					if (linkman != null) {
						cust.setLinkman(linkman);
					}
				}
				if (cust != null){
					resAssignOrder.setCust(cust);
				}
			}
			nodeList2 = ((Element) nodeList.item(0)).getElementsByTagName("RelaOrders");
			if (nodeList2 != null && nodeList2.getLength() > 0){
				ArrayList tempList = new ArrayList();
				NodeList nodeList4 = ((Element) nodeList2.item(0)).getElementsByTagName("RelaOrder");
				if (nodeList4 != null && nodeList4.getLength() > 0){
					// Every RelaOrder is kept, including one with none of the recognised children,
					// which then holds only unset fields.
					for (int k=0; k<nodeList4.getLength(); k++){
						RelaOrder relaOrder = new RelaOrder();
						NodeList nodeList5 = ((Element) nodeList4.item(k)).getElementsByTagName("ResAssign");
						if (nodeList5 != null && nodeList5.getLength() > 0){
							value = XMLDocUtils.getContentAsString((Element) nodeList5.item(0), istrim);
							if (value != null)
								relaOrder.setResAssign(value.trim());
						}
						nodeList5 = ((Element) nodeList4.item(k)).getElementsByTagName("ProductInstance");
						if (nodeList5 != null && nodeList5.getLength() > 0){
							value = XMLDocUtils.getContentAsString((Element) nodeList5.item(0), istrim);
							if (value != null)
								relaOrder.setProductInstance(value.trim());
						}
						nodeList5 = ((Element) nodeList4.item(k)).getElementsByTagName("ProdId");
						if (nodeList5 != null && nodeList5.getLength() > 0){
							value = XMLDocUtils.getContentAsString((Element) nodeList5.item(0), istrim);
							if (value != null)
								relaOrder.setProdId(value.trim());
						}
						nodeList5 = ((Element) nodeList4.item(k)).getElementsByTagName("ProdName");
						if (nodeList5 != null && nodeList5.getLength() > 0){
							value = XMLDocUtils.getContentAsString((Element) nodeList5.item(0), istrim);
							if (value != null)
								relaOrder.setProdName(value.trim());
						}
						nodeList5 = ((Element) nodeList4.item(k)).getElementsByTagName("ProdGroupType");
						if (nodeList5 != null && nodeList5.getLength() > 0){
							value = XMLDocUtils.getContentAsString((Element) nodeList5.item(0), istrim);
							if (value != null)
								relaOrder.setProdGroupType(value.trim());
						}
						tempList.add(relaOrder);
					}
				}
				if (tempList != null){
					// Likewise, a RelaOrders container with no RelaOrder entries sets an empty
					// array, and entries keep document order.
					resAssignOrder.setRelaOrders((RelaOrder[])tempList.toArray(new RelaOrder[0]));
				}
			}
			
		} catch (XMLDocException locexp) {
			// Only XMLDocException is converted. Its message becomes the DAOException message, and
			// the original stack trace goes to standard error.
			locexp.printStackTrace();
			throw new DAOException(locexp.getMessage());
		}
		// Sections missing from the XML leave the matching fields of the returned order unset; the
		// method never returns null.
		return resAssignOrder;
	}
	
}
