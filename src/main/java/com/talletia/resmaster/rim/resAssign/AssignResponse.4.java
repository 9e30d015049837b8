package com.talletia.resmaster.rim.resAssign;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AssignDetail;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.CustResAssign;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProductCharacter;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.IndepProdOrderAttr;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Linkman;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.SoSla;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static parser that turns a resource-assignment request XML into a ResAssignOrder tree. It keeps
 * no state between calls apart from projConf.
 */
public class AssignResponse {
	/**
	 * Shared by every call of parseRequestXML, and used only to map IndepProdId when the current
	 * project is neither "7" nor "8".
	 */
	public static ProjectConf projConf = new ProjectConf();

	/**
	 * 请求报文解析
	 * 
	 * @param strDOMXml
	 * @throws DAOException
	 */
	public static ResAssignOrder parseRequestXML(String strDOMXml) throws DAOException {
		Object objReturn = null;
		// Each section below reads only the first matching element unless the code loops. Later
		// repeats of the same section are ignored.
		ResAssignOrder resAssignOrder = new ResAssignOrder();
		// returnVO is filled only by mapInputProdId and is checked right after that call.
		ReturnInfoVO returnVO = new ReturnInfoVO();
		// isTrim is passed to every getContentAsString call. Each value is also trimmed with
		// String.trim() before it is stored, except the mapped product ID.
		boolean isTrim = true;

		try {
			Document document = new DOMDataBusImpl(strDOMXml).getDOM();

			// Element.getElementsByTagName looks only below the root, so ResAssignOrder must sit
			// inside a wrapper root element. A document whose root element is ResAssignOrder gives
			// an empty list here.
			NodeList nodeListResAssignOrder = document.getDocumentElement().getElementsByTagName("ResAssignOrder");
			// Without any ResAssignOrder element, item(0) returns null. The lookup on the next
			// line then throws NullPointerException, which the catch at the end does not turn into
			// DAOException.
			Element eResAssignOrder = (Element) nodeListResAssignOrder.item(0);

			// The same pattern covers every scalar field below. The first element with exactly
			// this tag name anywhere under ResAssignOrder is read and trimmed, and the setter is
			// called only for non-null content. A missing tag leaves the field unset. Tag names
			// must match in full, so OrderCode does not pick up WorkOrderCode or ServiceOrderCode.
			NodeList nodeListOrderCode = eResAssignOrder.getElementsByTagName("OrderCode");
			if ((nodeListOrderCode != null) && (nodeListOrderCode.getLength() > 0)) {
				String strOrderCode = XMLDocUtils.getContentAsString((Element) nodeListOrderCode.item(0), isTrim);

				if (strOrderCode != null) {
					resAssignOrder.setOrderCode(strOrderCode.trim());
				}
			}

			NodeList nodeListWorkOrderCode = eResAssignOrder.getElementsByTagName("WorkOrderCode");
			if ((nodeListWorkOrderCode != null) && (nodeListWorkOrderCode.getLength() > 0)) {
				String strWorkOrderCode = XMLDocUtils.getContentAsString((Element) nodeListWorkOrderCode.item(0), isTrim);

				if (strWorkOrderCode != null) {
					resAssignOrder.setWorkOrderCode(strWorkOrderCode.trim());
				}
			}

			NodeList nodeListServiceOrderCode = eResAssignOrder.getElementsByTagName("ServiceOrderCode");
			if ((nodeListServiceOrderCode != null) && (nodeListServiceOrderCode.getLength() > 0)) {
				String strServiceOrderCode = XMLDocUtils.getContentAsString((Element) nodeListServiceOrderCode.item(0),
						isTrim);

				if (strServiceOrderCode != null) {
					resAssignOrder.setServiceOrderCode(strServiceOrderCode.trim());
				}
			}

			NodeList nodeListRequestTime = eResAssignOrder.getElementsByTagName("RequestTime");
			if ((nodeListRequestTime != null) && (nodeListRequestTime.getLength() > 0)) {
				String strRequestTime = XMLDocUtils.getContentAsString((Element) nodeListRequestTime.item(0), isTrim);

				if (strRequestTime != null) {
					resAssignOrder.setRequestTime(strRequestTime.trim());
				}
			}

			NodeList nodeListStaffId = eResAssignOrder.getElementsByTagName("StaffId");
			if ((nodeListStaffId != null) && (nodeListStaffId.getLength() > 0)) {
				String strStaffId = XMLDocUtils.getContentAsString((Element) nodeListStaffId.item(0), isTrim);

				if (strStaffId != null) {
					resAssignOrder.setStaffId(strStaffId.trim());
				}
			}

			NodeList nodeListRequestType = eResAssignOrder.getElementsByTagName("RequestType");
			if ((nodeListRequestType != null) && (nodeListRequestType.getLength() > 0)) {
				String strRequestType = XMLDocUtils.getContentAsString((Element) nodeListRequestType.item(0), isTrim);

				if (strRequestType != null) {
					resAssignOrder.setRequestType(strRequestType.trim());
				}
			}

			NodeList nodeListIsHaveLine = eResAssignOrder.getElementsByTagName("IsHaveLine");
			if ((nodeListIsHaveLine != null) && (nodeListIsHaveLine.getLength() > 0)) {
				String strIsHaveLine = XMLDocUtils.getContentAsString((Element) nodeListIsHaveLine.item(0), isTrim);

				if (strIsHaveLine != null) {
					resAssignOrder.setIsHaveLine(strIsHaveLine.trim());
				}
			}

			// getElementsByTagName searches all descendants in document order. This can therefore
			// also match the ResAssign inside CustResAssign or RelaOrder, and whichever ResAssign
			// comes first in the document is stored.
			NodeList nodeListResAssign = eResAssignOrder.getElementsByTagName("ResAssign");
			if ((nodeListResAssign != null) && (nodeListResAssign.getLength() > 0)) {
				String strResAssign = XMLDocUtils.getContentAsString((Element) nodeListResAssign.item(0), isTrim);

				if (strResAssign != null) {
					resAssignOrder.setResAssign(strResAssign.trim());
				}
			}

			// ProductInstance also appears inside RelaOrder, and the first one in document order
			// wins, as with ResAssign above.
			NodeList nodeListProductInstance = eResAssignOrder.getElementsByTagName("ProductInstance");
			if ((nodeListProductInstance != null) && (nodeListProductInstance.getLength() > 0)) {
				String strProductInstance = XMLDocUtils.getContentAsString((Element) nodeListProductInstance.item(0),
						isTrim);

				if (strProductInstance != null) {
					resAssignOrder.setProductInstance(strProductInstance.trim());
				}
			}

			NodeList nodeListCircuitAssign = eResAssignOrder.getElementsByTagName("CircuitAssign");
			if ((nodeListCircuitAssign != null) && (nodeListCircuitAssign.getLength() > 0)) {
				String strCircuitAssign = XMLDocUtils.getContentAsString((Element) nodeListCircuitAssign.item(0), isTrim);

				if (strCircuitAssign != null) {
					resAssignOrder.setCircuitAssign(strCircuitAssign.trim());
				}
			}

			NodeList nodeListForeignProdInstance = eResAssignOrder.getElementsByTagName("ForeignProdInstance");
			if ((nodeListForeignProdInstance != null) && (nodeListForeignProdInstance.getLength() > 0)) {
				String strForeignProdInstance = XMLDocUtils
						.getContentAsString((Element) nodeListForeignProdInstance.item(0), isTrim);

				if (strForeignProdInstance != null) {
					resAssignOrder.setForeignProdInstance(strForeignProdInstance.trim());
				}
			}

			NodeList nodeListIsSHLR = eResAssignOrder.getElementsByTagName("IsSHLR");
			if ((nodeListIsSHLR != null) && (nodeListIsSHLR.getLength() > 0)) {
				String strIsSHLR = XMLDocUtils.getContentAsString((Element) nodeListIsSHLR.item(0), isTrim);

				if (strIsSHLR != null) {
					resAssignOrder.setIsSHLR(strIsSHLR.trim());
				} else {
					// The default "0" applies only when the IsSHLR tag exists and its content
					// comes back null. With no IsSHLR tag at all, the field stays unset.
					resAssignOrder.setIsSHLR("0");
				}
			}

			NodeList nodeListAction = eResAssignOrder.getElementsByTagName("Action");
			if ((nodeListAction != null) && (nodeListAction.getLength() > 0)) {
				String strAction = XMLDocUtils.getContentAsString((Element) nodeListAction.item(0), isTrim);

				if (strAction != null) {
					resAssignOrder.setAction(strAction.trim());
				}
			}

			NodeList nodeListAreaCode = eResAssignOrder.getElementsByTagName("AreaCode");
			if ((nodeListAreaCode != null) && (nodeListAreaCode.getLength() > 0)) {
				String strAreaCode = XMLDocUtils.getContentAsString((Element) nodeListAreaCode.item(0), isTrim);

				if (strAreaCode != null) {
					resAssignOrder.setAreaCode(strAreaCode.trim());
				}
			}

			NodeList nodeListPeramInfo = eResAssignOrder.getElementsByTagName("PeramInfo");
			if ((nodeListPeramInfo != null) && (nodeListPeramInfo.getLength() > 0)) {
				String strPeramInfo = XMLDocUtils.getContentAsString((Element) nodeListPeramInfo.item(0), isTrim);

				if (strPeramInfo != null) {
					resAssignOrder.setPeramInfo(strPeramInfo.trim());
				}
			}

			// Only the first AssignDetail is read, and it is attached even when it contains
			// neither ResTypeId nor Count.
			NodeList nodeListAssignDetail = eResAssignOrder.getElementsByTagName("AssignDetail");
			if ((nodeListAssignDetail != null) && (nodeListAssignDetail.getLength() > 0)) {
				AssignDetail assignDetail = new AssignDetail();
				Element eAssignDetail = (Element) nodeListAssignDetail.item(0);

				NodeList nodeListResTypeId = eAssignDetail.getElementsByTagName("ResTypeId");
				if ((nodeListResTypeId != null) && (nodeListResTypeId.getLength() > 0)) {
					String strResTypeId = XMLDocUtils.getContentAsString((Element) nodeListResTypeId.item(0), isTrim);

					if (strResTypeId != null) {
						assignDetail.setResTypeId(strResTypeId.trim());
					}
				}

				NodeList nodeListCount = eAssignDetail.getElementsByTagName("Count");
				if ((nodeListCount != null) && (nodeListCount.getLength() > 0)) {
					String strCount = XMLDocUtils.getContentAsString((Element) nodeListCount.item(0), isTrim);

					if (strCount != null) {
						assignDetail.setCount(strCount.trim());
					} else {
						// The default "1" applies only when a Count tag exists with null content.
						// Without a Count tag, the count stays unset.
						assignDetail.setCount("1");
					}
				}
				resAssignOrder.setAssignDetail(assignDetail);
			}

			// Only the first IndepProdOrder is read, and it is attached once the tag is present,
			// even with no child tags.
			NodeList nodeListIndepProdOrder = eResAssignOrder.getElementsByTagName("IndepProdOrder");
			if ((nodeListIndepProdOrder != null) && (nodeListIndepProdOrder.getLength() > 0)) {
				IndepProdOrder indepProdOrder = new IndepProdOrder();
				Element eIndepProdOrder = (Element) nodeListIndepProdOrder.item(0);

				NodeList nodeListIndepProdId = eIndepProdOrder.getElementsByTagName("IndepProdId");
				if ((nodeListIndepProdId != null) && (nodeListIndepProdId.getLength() > 0)) {
					String strIndepProdId = XMLDocUtils.getContentAsString((Element) nodeListIndepProdId.item(0), isTrim);

					// A present but empty IndepProdId stops parsing with DAOException. An absent
					// IndepProdId tag does not, and then no ID is set at all. The test runs on the
					// value as returned by getContentAsString, before the trim() further down.
					if ((strIndepProdId == null)
							|| (strIndepProdId.compareTo("") == 0)) {
						throw new DAOException("主体产品标识不能为空");
					}
					// Projects "7" and "8" keep the ID as sent, only trimmed. Every other project
					// passes the untrimmed value through projConf.mapInputProdId. A returnVO flag
					// of -1 after that call aborts parsing with the returned message, and the
					// mapped value is stored without another trim().
					if ((ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)
							|| (ProjectConf.PROJECT_CURRENT.compareTo("8") == 0)) {
						indepProdOrder.setIndepProdId(strIndepProdId.trim());
					} else {
						strIndepProdId = projConf.mapInputProdId(strIndepProdId, returnVO);

						if (returnVO.getIReturnFlag() == -1) {
							throw new DAOException(returnVO.getRtnMessage());
						}
						indepProdOrder.setIndepProdId(strIndepProdId);
					}
				}

				NodeList nodeListIndepProdName = eIndepProdOrder.getElementsByTagName("IndepProdName");
				if ((nodeListIndepProdName != null) && (nodeListIndepProdName.getLength() > 0)) {
					String strIndepProdName = XMLDocUtils.getContentAsString((Element) nodeListIndepProdName.item(0),
							isTrim);

					if (strIndepProdName != null) {
						indepProdOrder.setIndepProdName(strIndepProdName.trim());
					}
				}

				NodeList nodeListOldIndepProdId = eIndepProdOrder.getElementsByTagName("OldIndepProdId");
				if ((nodeListOldIndepProdId != null) && (nodeListOldIndepProdId.getLength() > 0)) {
					String strOldIndepProdId = XMLDocUtils.getContentAsString((Element) nodeListOldIndepProdId.item(0),
							isTrim);

					// OldIndepProdId is stored only when it is non-empty, so an empty tag leaves
					// the field unset rather than "".
					if ((strOldIndepProdId != null)
							&& (strOldIndepProdId.compareTo("") != 0)) {
						indepProdOrder.setOldIndepProdId(strOldIndepProdId.trim());
					}
				}

				NodeList nodeListOldIndepProdName = eIndepProdOrder.getElementsByTagName("OldIndepProdName");
				if ((nodeListOldIndepProdName != null) && (nodeListOldIndepProdName.getLength() > 0)) {
					String strOldIndepProdName = XMLDocUtils
							.getContentAsString((Element) nodeListOldIndepProdName.item(0), isTrim);

					if (strOldIndepProdName != null) {
						indepProdOrder.setOldIndepProdName(strOldIndepProdName.trim());
					}
				}

				NodeList nodeListIndepProdOrderAttr = eIndepProdOrder.getElementsByTagName("IndepProdOrderAttr");
				if ((nodeListIndepProdOrderAttr != null) && (nodeListIndepProdOrderAttr.getLength() > 0)) {
					// project 7 reads every attribute, the others only the first one
					if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
						ArrayList alIndepProdOrderAttr = new ArrayList();
						for (int iLoop = 0; iLoop < nodeListIndepProdOrderAttr.getLength(); iLoop++) {
							IndepProdOrderAttr indepProdOrderAttr = new IndepProdOrderAttr();
							Element eIndepProdOrderAttr = (Element) nodeListIndepProdOrderAttr.item(iLoop);

							NodeList nodeListCharacterId = eIndepProdOrderAttr.getElementsByTagName("CharacterId");
							if ((nodeListCharacterId != null) && (nodeListCharacterId.getLength() > 0)) {
								String strCharacterId = XMLDocUtils
										.getContentAsString((Element) nodeListCharacterId.item(0), isTrim);
								if (strCharacterId != null) {
									indepProdOrderAttr.setCharacterId(strCharacterId.trim());
								}
							}

							NodeList nodeListCharacterName = eIndepProdOrderAttr.getElementsByTagName("CharacterName");
							if ((nodeListCharacterName != null) && (nodeListCharacterName.getLength() > 0)) {
								String strCharacterName = XMLDocUtils
										.getContentAsString((Element) nodeListCharacterName.item(0), isTrim);
								if (strCharacterName != null) {
									indepProdOrderAttr.setCharacterName(strCharacterName.trim());
								}
							}

							NodeList nodeListCharacterValue = eIndepProdOrderAttr.getElementsByTagName("CharacterValue");
							if ((nodeListCharacterValue != null) && (nodeListCharacterValue.getLength() > 0)) {
								String strCharacterValue = XMLDocUtils
										.getContentAsString((Element) nodeListCharacterValue.item(0), isTrim);
								if (strCharacterValue != null) {
									indepProdOrderAttr.setCharacterValue(strCharacterValue.trim());
								}
							}

							NodeList nodeListCharacteValueName = eIndepProdOrderAttr
									.getElementsByTagName("CharacteValueName");
							if ((nodeListCharacteValueName != null) && (nodeListCharacteValueName.getLength() > 0)) {
								String strCharacteValueName = XMLDocUtils
										.getContentAsString((Element) nodeListCharacteValueName.item(0), isTrim);
								if (strCharacteValueName != null) {
									indepProdOrderAttr.setCharacteValueName(strCharacteValueName.trim());
								}
							}

							NodeList nodeListOldCharacterValue = eIndepProdOrderAttr
									.getElementsByTagName("OldCharacterValue");
							if ((nodeListOldCharacterValue != null) && (nodeListOldCharacterValue.getLength() > 0)) {
								String strOldCharacterValue = XMLDocUtils
										.getContentAsString((Element) nodeListOldCharacterValue.item(0), isTrim);
								if (strOldCharacterValue != null) {
									indepProdOrderAttr.setOldCharacterValue(strOldCharacterValue.trim());
								}
							}

							NodeList nodeListOldCharacteValueName = eIndepProdOrderAttr
									.getElementsByTagName("OldCharacteValueName");
							if ((nodeListOldCharacteValueName != null) && (nodeListOldCharacteValueName.getLength() > 0)) {
								String strOldCharacteValueName = XMLDocUtils
										.getContentAsString((Element) nodeListOldCharacteValueName.item(0), isTrim);
								if (strOldCharacteValueName != null) {
									indepProdOrderAttr.setOldCharacteValueName(strOldCharacteValueName.trim());
								}
							}

							if (indepProdOrderAttr != null) {
								alIndepProdOrderAttr.add(indepProdOrderAttr);
							}

						}

						// In project "7" the array is always set once this block runs. It holds
						// one element per IndepProdOrderAttr found anywhere below IndepProdOrder,
						// in document order.
						if (alIndepProdOrderAttr != null) {
							indepProdOrder.setIndepProdOrderAttrs((IndepProdOrderAttr[]) alIndepProdOrderAttr
									.toArray(new IndepProdOrderAttr[0]));
						}
					} else {
						IndepProdOrderAttr indepProdOrderAttr = new IndepProdOrderAttr();
						Element eIndepProdOrderAttr = (Element) nodeListIndepProdOrderAttr.item(0);

						NodeList nodeListCharacterId = eIndepProdOrderAttr.getElementsByTagName("CharacterId");
						if ((nodeListCharacterId != null) && (nodeListCharacterId.getLength() > 0)) {
							String strCharacterId = XMLDocUtils.getContentAsString((Element) nodeListCharacterId.item(0),
									isTrim);

							if (strCharacterId != null) {
								indepProdOrderAttr.setCharacterId(strCharacterId.trim());
							}
						}

						NodeList nodeListCharacterName = eIndepProdOrderAttr.getElementsByTagName("CharacterName");
						if ((nodeListCharacterName != null) && (nodeListCharacterName.getLength() > 0)) {
							String strCharacterName = XMLDocUtils
									.getContentAsString((Element) nodeListCharacterName.item(0), isTrim);

							if (strCharacterName != null) {
								indepProdOrderAttr.setCharacterName(strCharacterName.trim());
							}
						}

						NodeList nodeListCharacterValue = eIndepProdOrderAttr.getElementsByTagName("CharacterValue");
						if ((nodeListCharacterValue != null) && (nodeListCharacterValue.getLength() > 0)) {
							String strCharacterValue = XMLDocUtils
									.getContentAsString((Element) nodeListCharacterValue.item(0), isTrim);

							if (strCharacterValue != null) {
								indepProdOrderAttr.setCharacterValue(strCharacterValue.trim());
							}
						}

						NodeList nodeListCharacteValueName = eIndepProdOrderAttr.getElementsByTagName("CharacteValueName");
						if ((nodeListCharacteValueName != null) && (nodeListCharacteValueName.getLength() > 0)) {
							String strCharacteValueName = XMLDocUtils
									.getContentAsString((Element) nodeListCharacteValueName.item(0), isTrim);

							if (strCharacteValueName != null) {
								indepProdOrderAttr.setCharacteValueName(strCharacteValueName.trim());
							}
						}

						NodeList nodeListOldCharacterValue = eIndepProdOrderAttr.getElementsByTagName("OldCharacterValue");
						if ((nodeListOldCharacterValue != null) && (nodeListOldCharacterValue.getLength() > 0)) {
							String strOldCharacterValue = XMLDocUtils
									.getContentAsString((Element) nodeListOldCharacterValue.item(0), isTrim);

							if (strOldCharacterValue != null) {
								indepProdOrderAttr.setOldCharacterValue(strOldCharacterValue.trim());
							}
						}

						NodeList nodeListOldCharacteValueName = eIndepProdOrderAttr
								.getElementsByTagName("OldCharacteValueName");
						if ((nodeListOldCharacteValueName != null) && (nodeListOldCharacteValueName.getLength() > 0)) {
							String strOldCharacteValueName = XMLDocUtils
									.getContentAsString((Element) nodeListOldCharacteValueName.item(0), isTrim);

							if (strOldCharacteValueName != null) {
								indepProdOrderAttr.setOldCharacteValueName(strOldCharacteValueName.trim());
							}
						}

						if (indepProdOrderAttr != null) {
							indepProdOrder.setIndepProdOrderAttr(indepProdOrderAttr);
						}
					}
				}
				if (indepProdOrder != null) {
					resAssignOrder.setIndepProdOrder(indepProdOrder);
				}
			}

			NodeList nodeListDependProdOrders = eResAssignOrder.getElementsByTagName("DependProdOrders");
			if ((nodeListDependProdOrders != null) && (nodeListDependProdOrders.getLength() > 0)) {
				ArrayList alDependProdOrder = new ArrayList();

				// Only the first DependProdOrders is used. The DependProdOrder list below it
				// includes elements nested at any depth, in document order.
				NodeList nodeListDependProdOrder = ((Element) nodeListDependProdOrders.item(0))
						.getElementsByTagName("DependProdOrder");

				if ((nodeListDependProdOrder != null) && (nodeListDependProdOrder.getLength() > 0)) {
					for (int iLoop = 0; iLoop < nodeListDependProdOrder.getLength(); iLoop++) {
						DependProdOrder dependProdItem = new DependProdOrder();
						Element eDependProdOrder = (Element) nodeListDependProdOrder.item(iLoop);

						NodeList nodeListDependProdId = eDependProdOrder.getElementsByTagName("DependProdId");
						if ((nodeListDependProdId != null) && (nodeListDependProdId.getLength() > 0)) {
							String strDependProdId = XMLDocUtils
									.getContentAsString((Element) nodeListDependProdId.item(0), isTrim);

							// DependProdId is stored only when it is non-empty, so an empty tag
							// leaves the field unset.
							if ((strDependProdId != null)
									&& (strDependProdId.compareTo("") != 0)) {
								dependProdItem.setDependProdId(strDependProdId.trim());
							}
						}

						NodeList nodeListDependProdName = eDependProdOrder.getElementsByTagName("DependProdName");
						if ((nodeListDependProdName != null) && (nodeListDependProdName.getLength() > 0)) {
							String strDependProdName = XMLDocUtils
									.getContentAsString((Element) nodeListDependProdName.item(0), isTrim);

							if (strDependProdName != null) {
								dependProdItem.setDependProdName(strDependProdName.trim());
							}
						}

						NodeList nodeListEvtWithProdId = eDependProdOrder.getElementsByTagName("EvtWithProdId");
						if ((nodeListEvtWithProdId != null) && (nodeListEvtWithProdId.getLength() > 0)) {
							String strEvtWithProdId = XMLDocUtils
									.getContentAsString((Element) nodeListEvtWithProdId.item(0), isTrim);

							if (strEvtWithProdId != null) {
								// deleted dependent products are left out
								if (strEvtWithProdId.compareTo("DEL") == 0) {
									continue;
								}
								dependProdItem.setEvtWithProdId(strEvtWithProdId.trim());
							}
						}

						NodeList nodeListDependProdType = eDependProdOrder.getElementsByTagName("DependProdType");
						if ((nodeListDependProdType != null) && (nodeListDependProdType.getLength() > 0)) {
							String strDependProdType = XMLDocUtils
									.getContentAsString((Element) nodeListDependProdType.item(0), isTrim);

							if (strDependProdType != null) {
								dependProdItem.setDependProdType(strDependProdType.trim());
							}
						}

						NodeList nodeListDependProductCharacter = eDependProdOrder
								.getElementsByTagName("DependProductCharacter");
						// Only the first DependProductCharacter of each DependProdOrder is read.
						if ((nodeListDependProductCharacter != null) && (nodeListDependProductCharacter.getLength() > 0)) {
							DependProductCharacter dependProductCharacter = new DependProductCharacter();
							Element eDependProductCharacter = (Element) nodeListDependProductCharacter.item(0);

							NodeList nodeListCharacterId = eDependProductCharacter.getElementsByTagName("CharacterId");
							if ((nodeListCharacterId != null) && (nodeListCharacterId.getLength() > 0)) {
								String strCharacterId = XMLDocUtils
										.getContentAsString((Element) nodeListCharacterId.item(0), isTrim);

								if (strCharacterId != null) {
									dependProductCharacter.setCharacterId(strCharacterId.trim());
								}
							}

							NodeList nodeListCharacterName = eDependProductCharacter.getElementsByTagName("CharacterName");
							if ((nodeListCharacterName != null) && (nodeListCharacterName.getLength() > 0)) {
								String strCharacterName = XMLDocUtils
										.getContentAsString((Element) nodeListCharacterName.item(0), isTrim);

								if (strCharacterName != null) {
									dependProductCharacter.setCharacterName(strCharacterName.trim());
								}
							}

							NodeList nodeListCharacterValue = eDependProductCharacter
									.getElementsByTagName("CharacterValue");
							if ((nodeListCharacterValue != null) && (nodeListCharacterValue.getLength() > 0)) {
								String strCharacterValue = XMLDocUtils
										.getContentAsString((Element) nodeListCharacterValue.item(0), isTrim);

								if (strCharacterValue != null) {
									dependProductCharacter.setCharacterValue(strCharacterValue.trim());
								}
							}

							// Dependent characteristics use the tags CharacteName and
							// OldCharacteName, whereas IndepProdOrderAttr uses CharacteValueName
							// and OldCharacteValueName. The two tag sets are read separately and
							// do not stand in for each other.
							NodeList nodeListCharacteName = eDependProductCharacter.getElementsByTagName("CharacteName");
							if ((nodeListCharacteName != null) && (nodeListCharacteName.getLength() > 0)) {
								String strCharacteName = XMLDocUtils
										.getContentAsString((Element) nodeListCharacteName.item(0), isTrim);

								if (strCharacteName != null) {
									dependProductCharacter.setCharacteName(strCharacteName.trim());
								}
							}

							NodeList nodeListOldCharacterValue = eDependProductCharacter
									.getElementsByTagName("OldCharacterValue");
							if ((nodeListOldCharacterValue != null) && (nodeListOldCharacterValue.getLength() > 0)) {
								String strOldCharacterValue = XMLDocUtils
										.getContentAsString((Element) nodeListOldCharacterValue.item(0), isTrim);

								if (strOldCharacterValue != null) {
									dependProductCharacter.setOldCharacterValue(strOldCharacterValue.trim());
								}
							}

							NodeList nodeListOldCharacteName = eDependProductCharacter
									.getElementsByTagName("OldCharacteName");
							if ((nodeListOldCharacteName != null) && (nodeListOldCharacteName.getLength() > 0)) {
								String strOldCharacteName = XMLDocUtils
										.getContentAsString((Element) nodeListOldCharacteName.item(0), isTrim);

								if (strOldCharacteName != null) {
									dependProductCharacter.setOldCharacteName(strOldCharacteName.trim());
								}
							}

							if (dependProductCharacter != null) {
								dependProdItem.setDependProductCharacter(dependProductCharacter);
							}
						}

						if (dependProdItem != null) {
							alDependProdOrder.add(dependProdItem);
						}
					}

				}

				// An array is always set once DependProdOrders is present. It is empty when there
				// is no DependProdOrder below it or when every one carried EvtWithProdId "DEL".
				if (alDependProdOrder != null) {
					resAssignOrder.setDependProdOrders((DependProdOrder[]) alDependProdOrder
							.toArray(new DependProdOrder[0]));
				}
			}

			// Only the first Access is read, and it is attached even when none of its child tags
			// is present.
			NodeList nodeListAccess = eResAssignOrder.getElementsByTagName("Access");
			if ((nodeListAccess != null) && (nodeListAccess.getLength() > 0)) {
				Access accessResAssign = new Access();
				Element eAccess = (Element) nodeListAccess.item(0);

				NodeList nodeListAreaId = eAccess.getElementsByTagName("AreaId");
				if ((nodeListAreaId != null) && (nodeListAreaId.getLength() > 0)) {
					String strAreaId = XMLDocUtils.getContentAsString((Element) nodeListAreaId.item(0), isTrim);

					if (strAreaId != null) {
						accessResAssign.setAreaId(strAreaId.trim());
					}
				}

				NodeList nodeListServiceAreaId = eAccess.getElementsByTagName("ServiceAreaId");
				if ((nodeListServiceAreaId != null) && (nodeListServiceAreaId.getLength() > 0)) {
					String strServiceAreaId = XMLDocUtils.getContentAsString((Element) nodeListServiceAreaId.item(0),
							isTrim);

					if (strServiceAreaId != null) {
						accessResAssign.setServiceAreaId(strServiceAreaId.trim());
					}
				}

				NodeList nodeListServiceAreaName = eAccess.getElementsByTagName("ServiceAreaName");
				if ((nodeListServiceAreaName != null) && (nodeListServiceAreaName.getLength() > 0)) {
					String strServiceAreaName = XMLDocUtils.getContentAsString((Element) nodeListServiceAreaName.item(0),
							isTrim);

					if (strServiceAreaName != null) {
						accessResAssign.setServiceAreaName(strServiceAreaName.trim());
					}
				}

				NodeList nodeListAddrId = eAccess.getElementsByTagName("AddrId");
				if ((nodeListAddrId != null) && (nodeListAddrId.getLength() > 0)) {
					String strAddrId = XMLDocUtils.getContentAsString((Element) nodeListAddrId.item(0), isTrim);

					if (strAddrId != null) {
						accessResAssign.setAddrId(strAddrId.trim());
					}
				}

				NodeList nodeListAddrName = eAccess.getElementsByTagName("AddrName");
				if ((nodeListAddrName != null) && (nodeListAddrName.getLength() > 0)) {
					String strAddrName = XMLDocUtils.getContentAsString((Element) nodeListAddrName.item(0), isTrim);

					if (strAddrName != null) {
						accessResAssign.setAddrName(strAddrName.trim());
					}
				}

				NodeList nodeListExchId = eAccess.getElementsByTagName("ExchId");
				if ((nodeListExchId != null) && (nodeListExchId.getLength() > 0)) {
					String strExchId = XMLDocUtils.getContentAsString((Element) nodeListExchId.item(0), isTrim);

					if (strExchId != null) {
						accessResAssign.setExchId(strExchId.trim());
					}
				}

				NodeList nodeListExchName = eAccess.getElementsByTagName("ExchName");
				if ((nodeListExchName != null) && (nodeListExchName.getLength() > 0)) {
					String strExchName = XMLDocUtils.getContentAsString((Element) nodeListExchName.item(0), isTrim);

					if (strExchName != null) {
						accessResAssign.setExchName(strExchName.trim());
					}
				}

				NodeList nodeListRefTelNbr = eAccess.getElementsByTagName("RefTelNbr");
				if ((nodeListRefTelNbr != null) && (nodeListRefTelNbr.getLength() > 0)) {
					String strRefTelNbr = XMLDocUtils.getContentAsString((Element) nodeListRefTelNbr.item(0), isTrim);

					if (strRefTelNbr != null) {
						accessResAssign.setRefTelNbr(strRefTelNbr.trim());
					}
				}

				NodeList nodeListRefAddrId = eAccess.getElementsByTagName("RefAddrId");
				if ((nodeListRefAddrId != null) && (nodeListRefAddrId.getLength() > 0)) {
					String strRefAddrId = XMLDocUtils.getContentAsString((Element) nodeListRefAddrId.item(0), isTrim);

					if (strRefAddrId != null) {
						accessResAssign.setRefAddrId(strRefAddrId.trim());
					}
				}

				NodeList nodeListBundleInstProdId = eAccess.getElementsByTagName("BundleInstProdId");
				if ((nodeListBundleInstProdId != null) && (nodeListBundleInstProdId.getLength() > 0)) {
					String strBundleInstProdId = XMLDocUtils
							.getContentAsString((Element) nodeListBundleInstProdId.item(0), isTrim);

					if (strBundleInstProdId != null) {
						accessResAssign.setBundleInstProdId(strBundleInstProdId.trim());
					}
				}

				// This ActType is searched within Access only. The ActType tags of AccNbr or
				// Linkman are not picked up unless they are nested inside Access.
				NodeList nodeListActType = eAccess.getElementsByTagName("ActType");
				if ((nodeListActType != null) && (nodeListActType.getLength() > 0)) {
					String strActType = XMLDocUtils.getContentAsString((Element) nodeListActType.item(0), isTrim);

					if (strActType != null) {
						accessResAssign.setActType(strActType.trim());
					}
				}

				if (accessResAssign != null) {
					resAssignOrder.setAccess(accessResAssign);
				}
			}

			NodeList nodeListAccNbrs = eResAssignOrder.getElementsByTagName("AccNbrs");
			if ((nodeListAccNbrs != null) && (nodeListAccNbrs.getLength() > 0)) {
				ArrayList alAccNbr = new ArrayList();

				NodeList nodeListAccNbr = ((Element) nodeListAccNbrs.item(0)).getElementsByTagName("AccNbr");

				if ((nodeListAccNbr != null) && (nodeListAccNbr.getLength() > 0)) {
					for (int iLoop = 0; iLoop < nodeListAccNbr.getLength(); iLoop++) {
						// only AccNbr entries with more than two child nodes are read
						if (nodeListAccNbr.item(iLoop).getChildNodes().getLength() <= 2) {
							continue;
						}

						AccNbr accNbrObject = new AccNbr();
						Element eAccNbr = (Element) nodeListAccNbr.item(iLoop);

						NodeList nodeListAccNbrId = eAccNbr.getElementsByTagName("AccNbrId");
						if ((nodeListAccNbrId != null) && (nodeListAccNbrId.getLength() > 0)) {
							String strAccNbrId = XMLDocUtils.getContentAsString((Element) nodeListAccNbrId.item(0), isTrim);

							if (strAccNbrId != null) {
								accNbrObject.setAccNbrId(strAccNbrId.trim());
							}
						}

						// Element.getElementsByTagName searches descendants only, so this finds
						// the nested value element and never eAccNbr itself.
						NodeList nodeListAccNbrValue = eAccNbr.getElementsByTagName("AccNbr");
						if ((nodeListAccNbrValue != null) && (nodeListAccNbrValue.getLength() > 0)) {
							String strAccNbr1 = XMLDocUtils.getContentAsString((Element) nodeListAccNbrValue.item(0),
									isTrim);

							if (strAccNbr1 != null) {
								accNbrObject.setAccNbr(strAccNbr1.trim());
							}
						}

						NodeList nodeListPriAccNbr = eAccNbr.getElementsByTagName("PriAccNbr");
						if ((nodeListPriAccNbr != null) && (nodeListPriAccNbr.getLength() > 0)) {
							String strPriAccNbr = XMLDocUtils.getContentAsString((Element) nodeListPriAccNbr.item(0),
									isTrim);

							if (strPriAccNbr != null) {
								accNbrObject.setPriAccNbr(strPriAccNbr.trim());
							}
						}

						NodeList nodeListGroupNbr = eAccNbr.getElementsByTagName("GroupNbr");
						if ((nodeListGroupNbr != null) && (nodeListGroupNbr.getLength() > 0)) {
							String strGroupNbr = XMLDocUtils.getContentAsString((Element) nodeListGroupNbr.item(0), isTrim);

							if (strGroupNbr != null) {
								accNbrObject.setGroupNbr(strGroupNbr.trim());
							}
						}

						NodeList nodeListAccNbrAb = eAccNbr.getElementsByTagName("AccNbrAb");
						if ((nodeListAccNbrAb != null) && (nodeListAccNbrAb.getLength() > 0)) {
							String strAccNbrAb = XMLDocUtils.getContentAsString((Element) nodeListAccNbrAb.item(0), isTrim);

							if (strAccNbrAb != null) {
								accNbrObject.setAccNbrAb(strAccNbrAb.trim());
							}
						}

						NodeList nodeListPrefix = eAccNbr.getElementsByTagName("Prefix");
						if ((nodeListPrefix != null) && (nodeListPrefix.getLength() > 0)) {
							String strPrefix = XMLDocUtils.getContentAsString((Element) nodeListPrefix.item(0), isTrim);

							if (strPrefix != null) {
								accNbrObject.setPrefix(strPrefix.trim());
							}
						}

						NodeList nodeListPASSWORD = eAccNbr.getElementsByTagName("PASSWORD");
						if ((nodeListPASSWORD != null) && (nodeListPASSWORD.getLength() > 0)) {
							String strPASSWORD = XMLDocUtils.getContentAsString((Element) nodeListPASSWORD.item(0), isTrim);

							if (strPASSWORD != null) {
								accNbrObject.setPASSWORD(strPASSWORD.trim());
							}
						}

						NodeList nodeListAccNbrType = eAccNbr.getElementsByTagName("AccNbrType");
						if ((nodeListAccNbrType != null) && (nodeListAccNbrType.getLength() > 0)) {
							String strAccNbrType = XMLDocUtils.getContentAsString((Element) nodeListAccNbrType.item(0),
									isTrim);

							if (strAccNbrType != null) {
								accNbrObject.setAccNbrType(strAccNbrType.trim());
							}
						}

						NodeList nodeListComments = eAccNbr.getElementsByTagName("Comments");
						if ((nodeListComments != null) && (nodeListComments.getLength() > 0)) {
							String strComments = XMLDocUtils.getContentAsString((Element) nodeListComments.item(0), isTrim);

							if (strComments != null) {
								accNbrObject.setComments(strComments.trim());
							}
						}

						NodeList nodeListParam1 = eAccNbr.getElementsByTagName("Param1");
						if ((nodeListParam1 != null) && (nodeListParam1.getLength() > 0)) {
							String strParam1 = XMLDocUtils.getContentAsString((Element) nodeListParam1.item(0), isTrim);

							if (strParam1 != null) {
								accNbrObject.setParam1(strParam1.trim());
							}
						}

						NodeList nodeListParam2 = eAccNbr.getElementsByTagName("Param2");
						if ((nodeListParam2 != null) && (nodeListParam2.getLength() > 0)) {
							String strParam2 = XMLDocUtils.getContentAsString((Element) nodeListParam2.item(0), isTrim);

							if (strParam2 != null) {
								accNbrObject.setParam2(strParam2.trim());
							}
						}

						// This ActType is searched within this AccNbr entry only, separately from
						// the Access and Linkman values.
						NodeList nodeListNbrActType = eAccNbr.getElementsByTagName("ActType");
						if ((nodeListNbrActType != null) && (nodeListNbrActType.getLength() > 0)) {
							String strNbrActType = XMLDocUtils.getContentAsString((Element) nodeListNbrActType.item(0),
									isTrim);

							if (strNbrActType != null) {
								accNbrObject.setActType(strNbrActType.trim());
							}
						}

						NodeList nodeListLogicGroupNo = eAccNbr.getElementsByTagName("LogicGroupNo");
						if ((nodeListLogicGroupNo != null) && (nodeListLogicGroupNo.getLength() > 0)) {
							String strLogicGroupNo = XMLDocUtils.getContentAsString((Element) nodeListLogicGroupNo.item(0),
									isTrim);

							if (strLogicGroupNo != null) {
								accNbrObject.setLogicGroupNo(strLogicGroupNo.trim());
							}
						}

						NodeList nodeListLogicInnerGroupNo = eAccNbr.getElementsByTagName("LogicInnerGroupNo");
						if ((nodeListLogicInnerGroupNo != null) && (nodeListLogicInnerGroupNo.getLength() > 0)) {
							String strLogicInnerGroupNo = XMLDocUtils
									.getContentAsString((Element) nodeListLogicInnerGroupNo.item(0), isTrim);

							if (strLogicInnerGroupNo != null) {
								// The LogicInnerGroupNo tag is stored through setLogicGroupShort.
								accNbrObject.setLogicGroupShort(strLogicInnerGroupNo.trim());
							}
						}

						NodeList nodeListSynIVPN = eAccNbr.getElementsByTagName("SynIVPN");
						if ((nodeListSynIVPN != null) && (nodeListSynIVPN.getLength() > 0)) {
							String strSynIVPN = XMLDocUtils.getContentAsString((Element) nodeListSynIVPN.item(0), isTrim);

							if (strSynIVPN != null) {
								accNbrObject.setSynIVPN(strSynIVPN.trim());
							}
						}

						alAccNbr.add(accNbrObject);

					}

				}

				// Both fields are set only when at least one entry got past the child-count
				// filter. If every entry was skipped, neither accNbrs nor accNbr is set, whereas
				// DependProdOrders and RelaOrders still receive an empty array. accNbr is always
				// the same object as accNbrs[0].
				if (!alAccNbr.isEmpty()) {
					AccNbr[] accNbrObjs = (AccNbr[]) alAccNbr.toArray(new AccNbr[0]);
					resAssignOrder.setAccNbrs(accNbrObjs);
					resAssignOrder.setAccNbr(accNbrObjs[0]);
				}
			}

			// ResAssign is searched within CustResAssign only, so this lookup cannot return the
			// order-level ResAssign.
			NodeList nodeListCustResAssign = eResAssignOrder.getElementsByTagName("CustResAssign");
			if ((nodeListCustResAssign != null) && (nodeListCustResAssign.getLength() > 0)) {
				CustResAssign custResAssignObject = new CustResAssign();
				Element eCustResAssign = (Element) nodeListCustResAssign.item(0);

				NodeList nodeListResAssignName = eCustResAssign.getElementsByTagName("ResAssignName");
				if ((nodeListResAssignName != null) && (nodeListResAssignName.getLength() > 0)) {
					String strResAssignName = XMLDocUtils.getContentAsString((Element) nodeListResAssignName.item(0),
							isTrim);

					if (strResAssignName != null) {
						custResAssignObject.setResAssignName(strResAssignName.trim());
					}
				}

				NodeList nodeListResAssignCust = eCustResAssign.getElementsByTagName("ResAssign");
				if ((nodeListResAssignCust != null) && (nodeListResAssignCust.getLength() > 0)) {
					String strResAssignCust = XMLDocUtils.getContentAsString((Element) nodeListResAssignCust.item(0),
							isTrim);

					if (strResAssignCust != null) {
						custResAssignObject.setResAssign(strResAssignCust.trim());
					}
				}

				if (custResAssignObject != null) {
					resAssignOrder.setCustResAssign(custResAssignObject);
				}
			}

			NodeList nodeListSoSla = eResAssignOrder.getElementsByTagName("SoSla");
			if ((nodeListSoSla != null) && (nodeListSoSla.getLength() > 0)) {
				SoSla soSlaObject = new SoSla();
				Element eSoSla = (Element) nodeListSoSla.item(0);

				NodeList nodeListNetWorkGrade = eSoSla.getElementsByTagName("NetWorkGrade");
				if ((nodeListNetWorkGrade != null) && (nodeListNetWorkGrade.getLength() > 0)) {
					String strNetWorkGrade = XMLDocUtils.getContentAsString((Element) nodeListNetWorkGrade.item(0),
							isTrim);

					if (strNetWorkGrade != null) {
						soSlaObject.setNetWorkGrade(strNetWorkGrade.trim());
					}
				}

				NodeList nodeListSlaContent = eSoSla.getElementsByTagName("SlaContent");
				if ((nodeListSlaContent != null) && (nodeListSlaContent.getLength() > 0)) {
					String strSlaContent = XMLDocUtils.getContentAsString((Element) nodeListSlaContent.item(0), isTrim);

					if (strSlaContent != null) {
						soSlaObject.setSlaContent(strSlaContent.trim());
					}
				}

				if (soSlaObject != null) {
					resAssignOrder.setSoSla(soSlaObject);
				}
			}

			NodeList nodeListCust = eResAssignOrder.getElementsByTagName("Cust");
			if ((nodeListCust != null) && (nodeListCust.getLength() > 0)) {
				Cust custObject = new Cust(0);
				Element eCust = (Element) nodeListCust.item(0);

				NodeList nodeListCustId = eCust.getElementsByTagName("CustId");
				if ((nodeListCustId != null) && (nodeListCustId.getLength() > 0)) {
					String strCustId = XMLDocUtils.getContentAsString((Element) nodeListCustId.item(0), isTrim);
					if (strCustId != null) {
						custObject.setCustId(strCustId.trim());
					}
				}

				NodeList nodeListCustName = eCust.getElementsByTagName("CustName");
				if ((nodeListCustName != null) && (nodeListCustName.getLength() > 0)) {
					String strCustName = XMLDocUtils.getContentAsString((Element) nodeListCustName.item(0), isTrim);
					if (strCustName != null) {
						custObject.setCustName(strCustName.trim());
					}
				}

				NodeList nodeListImpGradeId = eCust.getElementsByTagName("ImpGradeId");
				if ((nodeListImpGradeId != null) && (nodeListImpGradeId.getLength() > 0)) {
					String strImpGradeId = XMLDocUtils.getContentAsString((Element) nodeListImpGradeId.item(0), isTrim);
					if (strImpGradeId != null) {
						custObject.setImpGradeId(strImpGradeId.trim());
					}
				}

				NodeList nodeListImpGradeName = eCust.getElementsByTagName("ImpGradeName");
				if ((nodeListImpGradeName != null) && (nodeListImpGradeName.getLength() > 0)) {
					String strImpGradeName = XMLDocUtils.getContentAsString((Element) nodeListImpGradeName.item(0),
							isTrim);
					if (strImpGradeName != null) {
						custObject.setImpGradeName(strImpGradeName.trim());
					}
				}

				NodeList nodeListCustType = eCust.getElementsByTagName("CustType");
				if ((nodeListCustType != null) && (nodeListCustType.getLength() > 0)) {
					String strCustType = XMLDocUtils.getContentAsString((Element) nodeListCustType.item(0), isTrim);
					if (strCustType != null) {
						custObject.setCustType(strCustType.trim());
					}
				}

				NodeList nodeListCustTypeName = eCust.getElementsByTagName("CustTypeName");
				if ((nodeListCustTypeName != null) && (nodeListCustTypeName.getLength() > 0)) {
					String strCustTypeName = XMLDocUtils.getContentAsString((Element) nodeListCustTypeName.item(0),
							isTrim);
					if (strCustTypeName != null) {
						custObject.setCustTypeName(strCustTypeName.trim());
					}
				}

				// Linkman is nested inside Cust and has its own Email tag. If Cust has no Email of
				// its own, or its Email comes after Linkman, the Linkman value is stored here.
				// Zipcode and Linkman's ZipCode differ in case and never match each other, because
				// tag names are case-sensitive.
				NodeList nodeListEmail = eCust.getElementsByTagName("Email");
				if ((nodeListEmail != null) && (nodeListEmail.getLength() > 0)) {
					String strEmail = XMLDocUtils.getContentAsString((Element) nodeListEmail.item(0), isTrim);
					if (strEmail != null) {
						custObject.setEmail(strEmail.trim());
					}
				}

				NodeList nodeListZipcode = eCust.getElementsByTagName("Zipcode");
				if ((nodeListZipcode != null) && (nodeListZipcode.getLength() > 0)) {
					String strZipcode = XMLDocUtils.getContentAsString((Element) nodeListZipcode.item(0), isTrim);
					if (strZipcode != null) {
						custObject.setZipcode(strZipcode.trim());
					}
				}

				NodeList nodeListAddress = eCust.getElementsByTagName("Address");
				if ((nodeListAddress != null) && (nodeListAddress.getLength() > 0)) {
					String strAddress = XMLDocUtils.getContentAsString((Element) nodeListAddress.item(0), isTrim);
					if (strAddress != null) {
						custObject.setAddress(strAddress.trim());
					}
				}

				NodeList nodeListUpdateDate = eCust.getElementsByTagName("UpdateDate");
				if ((nodeListUpdateDate != null) && (nodeListUpdateDate.getLength() > 0)) {
					String strUpdateDate = XMLDocUtils.getContentAsString((Element) nodeListUpdateDate.item(0), isTrim);
					if (strUpdateDate != null) {
						custObject.setUpdateDate(strUpdateDate.trim());
					}
				}

				// Only the first Linkman is read, and it is stored on the customer object, not on
				// the order.
				NodeList nodeListLinkman = eCust.getElementsByTagName("Linkman");
				if ((nodeListLinkman != null) && (nodeListLinkman.getLength() > 0)) {
					Linkman linkmanObject = new Linkman();
					Element eLinkman = (Element) nodeListLinkman.item(0);

					NodeList nodeListName = eLinkman.getElementsByTagName("Name");
					if ((nodeListName != null) && (nodeListName.getLength() > 0)) {
						String strName = XMLDocUtils.getContentAsString((Element) nodeListName.item(0), isTrim);
						if (strName != null) {
							linkmanObject.setName(strName.trim());
						}
					}

					NodeList nodeListSurname = eLinkman.getElementsByTagName("Surname");
					if ((nodeListSurname != null) && (nodeListSurname.getLength() > 0)) {
						String strSurname = XMLDocUtils.getContentAsString((Element) nodeListSurname.item(0), isTrim);
						if (strSurname != null) {
							linkmanObject.setSurname(strSurname.trim());
						}
					}

					NodeList nodeListOfficePhone = eLinkman.getElementsByTagName("OfficePhone");
					if ((nodeListOfficePhone != null) && (nodeListOfficePhone.getLength() > 0)) {
						String strOfficePhone = XMLDocUtils.getContentAsString((Element) nodeListOfficePhone.item(0),
								isTrim);
						if (strOfficePhone != null) {
							linkmanObject.setOfficePhone(strOfficePhone.trim());
						}
					}

					NodeList nodeListHomePhone = eLinkman.getElementsByTagName("HomePhone");
					if ((nodeListHomePhone != null) && (nodeListHomePhone.getLength() > 0)) {
						String strHomePhone = XMLDocUtils.getContentAsString((Element) nodeListHomePhone.item(0), isTrim);
						if (strHomePhone != null) {
							linkmanObject.setHomePhone(strHomePhone.trim());
						}
					}

					NodeList nodeListMobilePhone = eLinkman.getElementsByTagName("MobilePhone");
					if ((nodeListMobilePhone != null) && (nodeListMobilePhone.getLength() > 0)) {
						String strMobilePhone = XMLDocUtils.getContentAsString((Element) nodeListMobilePhone.item(0),
								isTrim);
						if (strMobilePhone != null) {
							linkmanObject.setMobilePhone(strMobilePhone.trim());
						}
					}

					NodeList nodeListFax = eLinkman.getElementsByTagName("Fax");
					if ((nodeListFax != null) && (nodeListFax.getLength() > 0)) {
						String strFax = XMLDocUtils.getContentAsString((Element) nodeListFax.item(0), isTrim);
						if (strFax != null) {
							linkmanObject.setFax(strFax.trim());
						}
					}

					NodeList nodeListZipCode = eLinkman.getElementsByTagName("ZipCode");
					if ((nodeListZipCode != null) && (nodeListZipCode.getLength() > 0)) {
						String strZipCode = XMLDocUtils.getContentAsString((Element) nodeListZipCode.item(0), isTrim);
						if (strZipCode != null) {
							linkmanObject.setZipCode(strZipCode.trim());
						}
					}

					NodeList nodeListMailAddr = eLinkman.getElementsByTagName("MailAddr");
					if ((nodeListMailAddr != null) && (nodeListMailAddr.getLength() > 0)) {
						String strMailAddr = XMLDocUtils.getContentAsString((Element) nodeListMailAddr.item(0), isTrim);
						if (strMailAddr != null) {
							linkmanObject.setMailAddr(strMailAddr.trim());
						}
					}

					NodeList nodeListEmailLink = eLinkman.getElementsByTagName("Email");
					if ((nodeListEmailLink != null) && (nodeListEmailLink.getLength() > 0)) {
						String strEmailLink = XMLDocUtils.getContentAsString((Element) nodeListEmailLink.item(0), isTrim);
						if (strEmailLink != null) {
							linkmanObject.setEmail(strEmailLink.trim());
						}
					}

					NodeList nodeListMainComm = eLinkman.getElementsByTagName("MainComm");
					if ((nodeListMainComm != null) && (nodeListMainComm.getLength() > 0)) {
						String strMainComm = XMLDocUtils.getContentAsString((Element) nodeListMainComm.item(0), isTrim);
						if (strMainComm != null) {
							linkmanObject.setMainComm(strMainComm.trim());
						}
					}

					// Comments and ActType here are searched within Linkman only, so the AccNbr
					// tags of the same names do not affect them.
					NodeList nodeListComments_02 = eLinkman.getElementsByTagName("Comments");
					if ((nodeListComments_02 != null) && (nodeListComments_02.getLength() > 0)) {
						String strComments_02 = XMLDocUtils.getContentAsString((Element) nodeListComments_02.item(0),
								isTrim);
						if (strComments_02 != null) {
							linkmanObject.setComments(strComments_02.trim());
						}
					}

					NodeList nodeListActType_02 = eLinkman.getElementsByTagName("ActType");
					if ((nodeListActType_02 != null) && (nodeListActType_02.getLength() > 0)) {
						String strActType_02 = XMLDocUtils.getContentAsString((Element) nodeListActType_02.item(0),
								isTrim);
						if (strActType_02 != null) {
							linkmanObject.setActType(strActType_02.trim());
						}
					}

					if (linkmanObject != null) {
						custObject.setLinkman(linkmanObject);
					}
				}

				if (custObject != null) {
					resAssignOrder.setCust(custObject);
				}
			}

			NodeList nodeListRelaOrders = eResAssignOrder.getElementsByTagName("RelaOrders");
			if ((nodeListRelaOrders != null) && (nodeListRelaOrders.getLength() > 0)) {
				ArrayList alRelaOrder = new ArrayList();

				NodeList nodeListRelaOrder = ((Element) nodeListRelaOrders.item(0)).getElementsByTagName("RelaOrder");

				if ((nodeListRelaOrder != null) && (nodeListRelaOrder.getLength() > 0)) {
					// only the first RelaOrder is read
					for (int iLoop = 0; iLoop < 1; iLoop++) {
						RelaOrder relaOrder = new RelaOrder();
						Element eRelaOrder = (Element) nodeListRelaOrder.item(iLoop);

						NodeList nodeListResAssignRelaOrder = eRelaOrder.getElementsByTagName("ResAssign");
						if ((nodeListResAssignRelaOrder != null) && (nodeListResAssignRelaOrder.getLength() > 0)) {
							String strResAssignRelaOrder = XMLDocUtils
									.getContentAsString((Element) nodeListResAssignRelaOrder.item(0), isTrim);

							if (strResAssignRelaOrder != null) {
								relaOrder.setResAssign(strResAssignRelaOrder.trim());
							}
						}

						NodeList nodeListProductInstanceRelaOrder = eRelaOrder.getElementsByTagName("ProductInstance");
						if ((nodeListProductInstanceRelaOrder != null)
								&& (nodeListProductInstanceRelaOrder.getLength() > 0)) {
							String strProductInstanceRelaOrder = XMLDocUtils
									.getContentAsString((Element) nodeListProductInstanceRelaOrder.item(0), isTrim);

							if (strProductInstanceRelaOrder != null) {
								relaOrder.setProductInstance(strProductInstanceRelaOrder.trim());
							}
						}

						NodeList nodeListProdId = eRelaOrder.getElementsByTagName("ProdId");
						if ((nodeListProdId != null) && (nodeListProdId.getLength() > 0)) {
							String strProdId = XMLDocUtils.getContentAsString((Element) nodeListProdId.item(0), isTrim);

							if (strProdId != null) {
								relaOrder.setProdId(strProdId.trim());
							}
						}

						NodeList nodeListProdName = eRelaOrder.getElementsByTagName("ProdName");
						if ((nodeListProdName != null) && (nodeListProdName.getLength() > 0)) {
							String strProdName = XMLDocUtils.getContentAsString((Element) nodeListProdName.item(0), isTrim);

							if (strProdName != null) {
								relaOrder.setProdName(strProdName.trim());
							}
						}

						NodeList nodeListProdGroupType = eRelaOrder.getElementsByTagName("ProdGroupType");
						if ((nodeListProdGroupType != null) && (nodeListProdGroupType.getLength() > 0)) {
							String strProdGroupType = XMLDocUtils
									.getContentAsString((Element) nodeListProdGroupType.item(0), isTrim);

							if (strProdGroupType != null) {
								relaOrder.setProdGroupType(strProdGroupType.trim());
							}
						}

						alRelaOrder.add(relaOrder);
					}
				}

				// RelaOrders always receives an array here, with exactly one RelaOrder when any
				// RelaOrder tag exists and none otherwise.
				if (alRelaOrder != null) {
					resAssignOrder.setRelaOrders((RelaOrder[]) alRelaOrder.toArray(new RelaOrder[0]));
				}
			}
		} catch (XMLDocException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}

		// The returned order is never null. Sections whose tags are absent keep their unset
		// values.
		return resAssignOrder;
	}
}
