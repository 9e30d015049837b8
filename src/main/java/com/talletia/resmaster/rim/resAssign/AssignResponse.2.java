package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.ejb.IOMClient;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.workorder.AssignWorkOrder;

import java.util.ArrayList;

/**
 * Turns resource-assignment ids into ResAssignOrder objects, one or more per id. Ids are handled
 * in order, and the first failure ends the whole run. The caller gets every order built so far,
 * and the failed order comes last with its ReturnInfoVO flag set to -1.
 */
public class AssignResponse {

    public ResAssignOrder[] getIOMInfo(String[] resAssignIds, String actionStaffId) {
        ArrayList list = new ArrayList();
        
        String requestMode = "";
        // The LOCAL sample is a single XML document, so in LOCAL mode every id receives the same
        // order whatever id was passed.
        String[] rtnXMLLocal = new String[1];

        // sample request returned in LOCAL mode
        rtnXMLLocal[0] = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<!-- edited with XMLSPY v5 rel. 4 U (http://www.xmlspy.com) by bea (BEA demo-only) -->"
                + "<ResAssignOrder>" + "<OrderCode>ORDER0001</OrderCode>"
                + "<WorkOrderCode>W000003000999</WorkOrderCode>" + "<RequestTime>2005-08-22</RequestTime>"
                + "<StaffId>111</StaffId>" + "<RequestType>1</RequestType>" + "<ResAssign>test0005</ResAssign>"
                + "<ProductInstance>2537</ProductInstance>" + "<ForeignProdInstance>F00000000000001</ForeignProdInstance>"
                + "<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->" + "<Action>M</Action>" + "<AreaCode>99100</AreaCode>"
                + "<IsHaveLine>1</IsHaveLine>" + "<!-- 号码是否为固网智能化,0不是;1是 -->" + "<IsSHLR>2</IsSHLR>"
                + "<PeramInfo>外堪信息</PeramInfo>" + "<AssignDetail>" + "<ResTypeId>6102</ResTypeId>" + "<Count>2</Count>"
                + "</AssignDetail>" + "<!--主体产品-->" + "<IndepProdOrder>" + "<!--当前产品标识 -->" + "<IndepProdId>9</IndepProdId>"
                + "<!--当前产品名称 -->" + "<IndepProdName>ADSL</IndepProdName>" + "<!--原产品标识 -->" + "<OldIndepProdId>9</OldIndepProdId>"
                + "<!--原产品名称 -->" + "<OldIndepProdName>ADSL</OldIndepProdName>" + "<!--主体产品特征 -->" + "<IndepProdOrderAttr>"
                + "<!--产品特征标识 -->" + "<CharacterId>characterId00001</CharacterId>" + "<!--产品特征名称-->"
                + "<CharacterName>显示产品特征名称1</CharacterName>" + "<!--特征取值 -->" + "<CharacterValue>显示特征取值</CharacterValue>"
                + "<!--特征取值描述 -->" + "<CharacteValueName>显示特征取值描述</CharacteValueName>" + "<!--原特征取值-->"
                + "<OldCharacterValue>显示原特征取值</OldCharacterValue>" + "<!--原特征取值描述-->" + "<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>"
                + "</IndepProdOrderAttr>" + "</IndepProdOrder>" + "<!--附属产品信息 -->" + "<DependProdOrders>"
                + "<DependProdOrder>" + "<!--附属产品标识 -->" + "<DependProdId>10000008</DependProdId>" + "<!--附属产品名称 -->"
                + "<DependProdName>来电显示</DependProdName>" + "<!--附属产品类型 'DEV'设备;'NWK'程控功能; 'FEE'资费 -->"
                + "<DependProdType>NWK</DependProdType>" + "<!--事件标识 ADD,DELETE,MODIFY-->" + "<EvtWithProdId>ADD</EvtWithProdId>"
                + "<DependProductCharacter>" + "<!--产品特征标识 -->" + "<CharacterId>characterId00001</CharacterId>" + "<!--产品特征名称-->"
                + "<CharacterName>显示产品特征名称</CharacterName>" + "<!--特征取值 -->" + "<CharacterValue>显示特征取值</CharacterValue>"
                + "<!--特征取值描述 -->" + "<CharacteName>显示特征取值描述</CharacteName>" + "<!--原特征取值-->" + "<OldCharacterValue>显示原特征取值</OldCharacterValue>"
                + "<!--原特征取值描述-->" + "<OldCharacteName>显示原特征取值描述</OldCharacteName>" + "</DependProductCharacter>"
                + "</DependProdOrder>" + "<DependProdOrder>" + "<!--附属产品标识 -->" + "<DependProdId>10000026</DependProdId>"
                + "<!--附属产品名称 -->" + "<DependProdName>反级</DependProdName>" + "<!--附属产品类型 'DEV'设备;'NWK'程控功能; 'FEE'资费 -->"
                + "<DependProdType>NWK</DependProdType>" + "<!--事件标识 ADD,DELETE,MODIFY-->" + "<EvtWithProdId>ADD</EvtWithProdId>"
                + "<!--附属产品特征 -->" + "<DependProductCharacter>" + "<!--产品特征标识 -->"
                + "<CharacterId>characterId00002</CharacterId>" + "<!--产品特征名称-->" + "<CharacterName>显示产品特征名称</CharacterName>"
                + "<!--特征取值 -->" + "<CharacterValue>显示特征取值</CharacterValue>" + "<!--特征取值描述 -->" + "<CharacteName>显示特征取值描述</CharacteName>"
                + "<!--原特征取值-->" + "<OldCharacterValue>显示原特征取值</OldCharacterValue>" + "<!--原特征取值描述-->"
                + "<OldCharacteName>显示原特征取值描述</OldCharacteName>" + "</DependProductCharacter>" + "</DependProdOrder>"
                + "</DependProdOrders>" + "<!--接入信息 -->" + "<Access>" + "<!--区域标识,OAAS中定义--><AreaId>000102000000000000002818</AreaId>"
                + "<!--用户服务区标识 -->" + "<ServiceAreaId>000102</ServiceAreaId>" + "<!--用户服务区名称 -->"
                + "<ServiceAreaName>NJ</ServiceAreaName>" + "<!--标准地址标识 -->" + "<AddrId>000102140000000000133355</AddrId>"
                + "<!--装机地址名称 -->" + "<AddrName>示例市示例区示例大道</AddrName>" + "<!--局向标识 -->" + "<ExchId>000100000000000000000062</ExchId>"
                + "<!--局向名称 -->" + "<ExchName>乌鲁木齐局</ExchName>" + "<!--临近电话 -->" + "<RefTelNbr>5510023</RefTelNbr>"
                + "<!--临近地址 -->" + "<RefAddrId>jsdlgjl</RefAddrId>" + "<!--捆绑的产品实例-->" + "<BundleInstProdId>dsgk054543</BundleInstProdId>"
                + "<!--动作标示-ADD,DELETE-->" + "<ActType>ADD</ActType>" + "</Access>" + "<!--号码信息-->" + "<AccNbrs>"
                + "<AccNbr>" + "<!--号源标识 -->" + "<AccNbrId>1</AccNbrId>" + "<!--业务号码-->" + "<AccNbr>1111</AccNbr>"
                + "<!--引示号-->" + "<PriAccNbr>dsgdsg45434</PriAccNbr>" + "<!--服务短号-->" + "<AccNbrAb>dsg45433</AccNbrAb>"
                + "<!--号码前缀-->" + "<Prefix>gdfgdf</Prefix>" + "<!--密码-->" + "<PASSWORD>gdsfgds</PASSWORD>"
                + "<!--号码类型-->" + "<AccNbrType>6000</AccNbrType>" + "<!--说明-->" + "<Comments>gdsgsdg</Comments>"
                + "<!--号码参数值一-->" + "<Param1>psid0002</Param1>" + "<!--号码参数值二-->" + "<Param2>0910</Param2>"
                + "<!--动作标识 MODIFY DELETE,ADD-->" + "<ActType>Modify</ActType>" + "</AccNbr>" + "<AccNbr>"
                + "<!--号源标识 -->" + "<AccNbrId>2</AccNbrId>" + "<!--业务号码-->" + "<AccNbr>2222</AccNbr>"
                + "<!--引示号-->" + "<PriAccNbr>dsgdsg45434</PriAccNbr>" + "<!--服务短号-->" + "<AccNbrAb>dsg45433</AccNbrAb>"
                + "<!--号码前缀-->" + "<Prefix>gdfgdf</Prefix>" + "<!--密码-->" + "<PASSWORD>gdsfgds</PASSWORD>"
                + "<!--号码类型-->" + "<AccNbrType>6001</AccNbrType>" + "<!--说明-->" + "<Comments>gdsgsdg</Comments>"
                + "<!--号码参数值一-->" + "<Param1>psid0002</Param1>" + "<!--号码参数值二-->" + "<Param2>0910</Param2>"
                + "<!--动作标识 MODIFY DELETE,ADD-->" + "<ActType>Modify</ActType>" + "</AccNbr>" + "</AccNbrs>"
                + "<!--客户化资源配置方案-->" + "<CustResAssign>" + "<!--方案名称-->" + "<ResAssignName>测试工单0002</ResAssignName>"
                + "<!--资源方案文件内容-->" + "<ResAssign>新疆XX街XX号X幢XXX室</ResAssign>" + "</CustResAssign>" + "<!--SLA-->"
                + "<SoSla>" + "<!--网络级别标识-->" + "<NetWorkGrade>1</NetWorkGrade>" + "<!--SLA文本-->"
                + "<SlaContent>SLA文本</SlaContent>" + "</SoSla>" + "<!--客户信息-->" + "<Cust>" + "<!--CRM客户标识 -->"
                + "<CustId>1111</CustId>" + "<!--客户名称 -->" + "<CustName>张三</CustName>" + "<!--重要等级标识 -->"
                + "<ImpGradeId>2</ImpGradeId>" + "<!--重要等级名称 -->" + "<ImpGradeName>个人</ImpGradeName>"
                + "<!--客户类型标识 -->" + "<CustType>fdhfhf</CustType>" + "<!--客户类型名称 -->" + "<CustTypeName>dfhfhfdh</CustTypeName>"
                + "<!--EMAIL -->" + "<Email>Cust</Email>" + "<!--邮政编码 -->" + "<Zipcode>564654</Zipcode>"
                + "<!--地址 -->" + "<Address>fhfhf</Address>" + "<!--客户修改时间 -->" + "<UpdateDate>fhfhf</UpdateDate>"
                + "<Linkman>" + "<!--名称 -->" + "<Name>fdhfdh</Name>" + "<!--姓 -->" + "<Surname>fdhf</Surname>"
                + "<!--办公电话 -->" + "<OfficePhone>5565445</OfficePhone>" + "<!--住宅电话 -->" + "<HomePhone>456464</HomePhone>"
                + "<!--移动电话 -->" + "<MobilePhone>4656464565</MobilePhone>" + "<!--传真号码 -->" + "<Fax>5456464</Fax>"
                + "<!--邮政编码 -->" + "<ZipCode>45645654</ZipCode>" + "<!--通讯地址 -->" + "<MailAddr>hfhfhfdhh5654hgf</MailAddr>"
                + "<!--Email -->" + "<Email>Linkman</Email>" + "<!--首选联系方式 -->" + "<MainComm>fhfhfhf</MainComm>"
                + "<!--说明 -->" + "<Comments>fhdfhfgh</Comments>" + "<!--动作-->" + "<ActType>Add</ActType>" + "</Linkman>"
                + "</Cust>" + "</ResAssignOrder>";

        // Every DAOException and any other exception is caught below, so this method never throws.
        // A bad id, for example one that Long.valueOf cannot parse, just ends the loop early.
        try {
            AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            
            requestMode = getRimResource("rim.get.request.mode");
            // If the property is missing or empty, the mode falls back to ZTESoft_IOM.
            if (requestMode == null || requestMode.compareTo("") == 0) {
                requestMode = "ZTESoft_IOM";
            }
            
            // The client is built only in ZTESoft_IOM mode, and only that branch uses it.
            IOMClient iom = null;
            if (requestMode.compareTo("ZTESoft_IOM") == 0) {
                iom = new IOMClient();
            }

            ReturnInfoVO vo = null;

            for (int i = 0; i < resAssignIds.length; i++) {
                
                String rtnBussFlag = "";
                // A fresh vo is made for each id. The DAO calls below report failure by setting
                // its flag to -1 instead of throwing, so the flag must be checked after each call.
                vo = new ReturnInfoVO();
                ResAssignOrder resAssignOrder = new ResAssignOrder();

                String rtnXML = "";
                if (requestMode.compareTo("LOCAL") == 0) {
                    System.out.println("========invoke local mode begin");
                    rtnXML = rtnXMLLocal[0];
                    System.out.println("========invoke local mode end");
                    System.out.println("========rtnXML=" + rtnXML);
                } else if (requestMode.compareTo("ZTESoft_IOM") == 0) {
                    rtnXML = iom.queryOrderInfoByAssignId(Long.valueOf(resAssignIds[i]));
                } else if (requestMode.compareTo("ZTESoft_ResMaster") == 0) {
                    System.out.println("========invoke ResMaster mode begin");
                    System.out.println("========resAssign=" + resAssignIds[i]);
                    // This mode returns the order object directly and skips XML parsing. rtnXML
                    // stays empty, so the log line below prints nothing and getMultiOrders later
                    // receives an empty string.
                    resAssignOrder = new AssignWorkOrder().queryResAssignOrderById(resAssignIds[i], actionStaffId);
                    System.out.println("========invoke ResMaster mode end");
                    System.out.println("========rtnXML=" + rtnXML);
                } else {
                    // Any other mode value ends the loop on the first id, so the returned array is
                    // empty.
                    throw new DAOException("未知的配置请求方式:" + requestMode);
                }

                if (requestMode.compareTo("ZTESoft_ResMaster") != 0) {
                    if (rtnXML == null || rtnXML.compareTo("") == 0) {
                        vo.setIReturnFlag(-1);
                        vo.setRtnMessage("配置标识为" + resAssignIds[i] + "的配置请求信息为空");
                        resAssignOrder.setRtnVO(vo);
                        // The failed order is added before throwing, so the caller can read the
                        // message from the returned array rather than from the exception.
                        list.add(resAssignOrder);

                        throw new DAOException(vo.getRtnMessage());
                    }

                    resAssignOrder = AssignResponse.parseRequestXML(rtnXML);
                }
                
                if (resAssignOrder == null) {
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("配置标识为" + resAssignIds[i] + "的配置请求信息为空");
                    // The parse gave no order, so a blank order is made to carry the error vo.
                    resAssignOrder = new ResAssignOrder();
                    resAssignOrder.setRtnVO(vo);
                    list.add(resAssignOrder);

                    throw new DAOException(vo.getRtnMessage());
                }

                // An empty accessId means no request is recorded for this order yet. It is
                // recorded now, and a non-empty value means the request already exists.
                String accessId = assignPubDAO.qryResRequest(resAssignOrder, vo);
                VOqryResAssignRela[][] rowResInfo = null;
                if (accessId.compareTo("") == 0) {
                    accessId = assignPubDAO.recordResRequest(resAssignOrder, vo);
                    if (vo.getIReturnFlag() == -1) {
                        resAssignOrder.setRtnVO(vo);
                        list.add(resAssignOrder);

                        throw new DAOException(vo.getRtnMessage());
                    }

                    VOqryResAssignRela rtnVos = new VOqryResAssignRela();
                    rtnVos.setAccess_id(accessId);

                    // For non-M actions, the order goes into the list carrying only this
                    // access_id.
                    resAssignOrder.setResInfo(rtnVos);

                    // Only a modify action ("M") loads current and previous resource rows for a
                    // newly recorded request.
                    if (resAssignOrder.getAction().compareTo("M") == 0) {
                        rowResInfo = qryResInfo(resAssignOrder, vo);
                        if (vo.getIReturnFlag() == -1) {
                            resAssignOrder.setRtnVO(vo);
                            list.add(resAssignOrder);

                            throw new DAOException(vo.getRtnMessage());
                        }
                        // Row 1 holds the new resource rows and row 0 the old ones. For a single
                        // order, only the first entry of each is used.
                        if (rowResInfo != null && rowResInfo[1] != null && rowResInfo[1].length > 0) {
                            resAssignOrder.setResInfo(rowResInfo[1][0]);
                        }
                        if (rowResInfo != null && rowResInfo[0] != null && rowResInfo[0].length > 0) {
                            resAssignOrder.setOldResInfo(rowResInfo[0][0]);
                        }
                        VOqryResAssignRela resInfo = resAssignOrder.getResInfo();
                        // The link scan gives two results. link_id comes from the last link whose
                        // LINK_TYPE_ID equals actionStaffId, among those seen before the loop
                        // stops. The MDF array fields come from the first link of type 30 or 31
                        // with resource type 315 under parent type 302. Reaching that link ends
                        // the scan, so later links never change link_id.
                        VOcreateRouteByEndLine[] vocreateRouteByEndLines = resInfo.getLinkInfo();
                        String link_id = "";
                        String paraStaffId = actionStaffId;
                        if (vocreateRouteByEndLines != null) {
                            for (int j = 0; j < vocreateRouteByEndLines.length; j++) {
                                String linkTypeId = vocreateRouteByEndLines[j].getLINK_TYPE_ID();
                                if (linkTypeId.compareTo(paraStaffId) == 0) {
                                    link_id = vocreateRouteByEndLines[j].getLINK_ID();
                                }
                                if (linkTypeId.compareTo("30") == 0 || linkTypeId.compareTo("31") == 0) {
                                    if (vocreateRouteByEndLines[j].getRES_TYPE_ID().compareTo("315") == 0) {
                                        if (vocreateRouteByEndLines[j].getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                                            resInfo.setMdfArrayId(vocreateRouteByEndLines[j].getPARENT_RES_ID());
                                            resInfo.setMdfArrayTermId(vocreateRouteByEndLines[j].getRES_ID());
                                            resInfo.setMdfArrayDireId(vocreateRouteByEndLines[j].getDireId());
                                            resInfo.setMdfArrayDireName(vocreateRouteByEndLines[j].getDireName());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        resInfo.setLink_id(link_id);
                        // access_id is set again because resInfo may now be the queried row, not
                        // the rtnVos created above.
                        resInfo.setAccess_id(accessId);
                        resAssignOrder.setResInfo(resInfo);
                    }
                    list.add(resAssignOrder);
                } else if (accessId.compareTo("") != 0) {
                    // The request already exists, so every order sharing this accessId is loaded
                    // and each one is added to the result.
                    ArrayList tmpArr = assignPubDAO.getMultiOrders(accessId, resAssignOrder, rtnXML, vo);
                    rowResInfo = qryResInfo(resAssignOrder, vo);
                    if (vo.getIReturnFlag() == -1) {
                        resAssignOrder.setRtnVO(vo);
                        list.add(resAssignOrder);

                        throw new DAOException(vo.getRtnMessage());
                    }
                    for (int j = 0; j < tmpArr.size(); j++) {
                        ResAssignOrder resOrder = (ResAssignOrder) tmpArr.get(j);
                        // Each order takes the row-1 entry whose access_id matches its own. If
                        // several entries match, the last one wins. If none match, the order keeps
                        // the resInfo from getMultiOrders.
                        String ts_access_id = resOrder.getResInfo().getAccess_id();

                        int k = 0;
                        if (rowResInfo != null && rowResInfo[1] != null) {
                            for (k = 0; k < rowResInfo[1].length; k++) {
                                if (rowResInfo[1][k] != null) {
                                    if (rowResInfo[1][k].getAccess_id().compareTo(ts_access_id) == 0) {
                                        resOrder.setResInfo(rowResInfo[1][k]);
                                    }
                                }
                            }
                        }
                        // k now points at the last scanned entry (or -1 when nothing was scanned)
                        k--;
                        // The old info is read from row 0 at the last index scanned in row 1, not
                        // at the matched index. Example: with three new rows, k ends at 3 and
                        // becomes 2, so rowResInfo[0][2] is used no matter which row matched.
                        if (rowResInfo != null
                                && rowResInfo[0] != null
                                && k >= 0
                                && k < rowResInfo[1].length
                                && rowResInfo[0][k] != null) {
                            resOrder.setOldResInfo(rowResInfo[0][k]);
                        }

                        VOqryResAssignRela resInfo = resOrder.getResInfo();
                        // The scan is the same as for a newly recorded request. Here access_id is
                        // not reset, because a matched row already carries this order's access_id.
                        VOcreateRouteByEndLine[] vocreateRouteByEndLines = resInfo.getLinkInfo();
                        String link_id = "";
                        String paraStaffId = actionStaffId;
                        if (vocreateRouteByEndLines != null) {
                            for (int m = 0; m < vocreateRouteByEndLines.length; m++) {
                                String linkTypeId = vocreateRouteByEndLines[m].getLINK_TYPE_ID();
                                if (linkTypeId.compareTo(paraStaffId) == 0) {
                                    link_id = vocreateRouteByEndLines[m].getLINK_ID();
                                }
                                if (linkTypeId.compareTo("30") == 0 || linkTypeId.compareTo("31") == 0) {
                                    if (vocreateRouteByEndLines[m].getRES_TYPE_ID().compareTo("315") == 0) {
                                        if (vocreateRouteByEndLines[m].getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                                            resInfo.setMdfArrayId(vocreateRouteByEndLines[m].getPARENT_RES_ID());
                                            resInfo.setMdfArrayTermId(vocreateRouteByEndLines[m].getRES_ID());
                                            resInfo.setMdfArrayDireId(vocreateRouteByEndLines[m].getDireId());
                                            resInfo.setMdfArrayDireName(vocreateRouteByEndLines[m].getDireName());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        resInfo.setLink_id(link_id);
                        resOrder.setResInfo(resInfo);
                        list.add(resOrder);
                    }
                } else {
                    list.add(resAssignOrder);
                }
            }
        } catch (DAOException ex) {
            System.out.println("DAOException ex=" + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            System.out.println("Exception ex=" + ex.getMessage());
            ex.printStackTrace();
        }

        // Because every failure is caught above, the array may be shorter than resAssignIds and
        // may end with an order whose rtnVO flag is -1.
        return (ResAssignOrder[]) list.toArray(new ResAssignOrder[0]);
    }

}
