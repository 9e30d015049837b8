/*
 * Turns resource-assignment requests into ResAssignOrder value objects, attaches their stored
 * request record and resource route, and renders route links back into response XML. Orders arrive
 * either as XML strings parsed by parseRequestXML or as objects from a work-order query; a mode
 * value read through getRimResource picks the source. DAOs from RIMDAOFactory record requests,
 * look up rules and routes, and carry out release, archive and rollback. Errors travel in
 * ReturnInfoVO objects: a DAO sets flag -1 and a message, the caller tests the flag right after
 * the call and rethrows it as DAOException, and a catch block copies the message onto the caller's
 * ReturnInfoVO or onto one attached to a returned order. The static projConf and its
 * PROJECT_CURRENT value are shared by all callers and switch several parsing and rendering
 * branches.
 */
package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import java.util.ArrayList;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.ejb.IOMClient;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.workorder.AssignWorkOrder;
import com.talletia.resmaster.rim.intfParse.IntfParseDAO;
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
import com.talletia.resmaster.rim.resAssign.vo.iomvo.SoSla;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Instance methods cover the array-returning order queries, qryResInfo, the XML builder used by
 * resAssign, and the responseInfo holder. Parsing, rule dispatch, response rendering and customer
 * synchronisation are static and can be called without an instance.
 */
public class AssignResponse {
    //返回信息
    private String responseInfo;

	//自动分配 / 手工分配
	public  static final String AUTO_ASSIGN = "A";
    public static final String MANUAL_ASSIGN = "M";

    /**
     * One ProjectConf is shared by every caller and thread because the field is static and public.
     * Its mapInputProdId translates incoming product ids outside projects 7 and 8. PROJECT_CURRENT
     * is read here both through this instance and as ProjectConf.PROJECT_CURRENT; it is one static
     * field, so the two spellings give the same value.
     */
    public static ProjectConf projConf = new ProjectConf();

    /**
     * No-argument form used by main and by callers that need only the instance query methods;
     * responseInfo stays null until it is set.
     */
    public AssignResponse() {

    }

    /**
     * Message keys such as RIM_0078 and configuration keys such as rim.get.request.mode both go
     * through this one lookup. The methods that read the request mode treat a null or empty result
     * as unset and fall back to a default.
     */
    public static String getRimResource(String key) {
        return MessageManagerImpl.getRimResource().getMessage(key);
    }

    /**
     * 功能: 根据类名称返回clsName实例化的对象
     *
     * @param className 类的名称
     * @return 类的实例，实例化失败时为null
     */
    private static AssignIntf classInstance(String className) {
        // Loads the named class by reflection, calls its no-argument constructor and casts the
        // result to AssignIntf. If the class cannot be found, accessed or instantiated, the method
        // prints the stack trace and a short line and returns null. A class that does not
        // implement AssignIntf fails the cast with an unchecked ClassCastException; that type is
        // not caught here, so it reaches the caller.
        AssignIntf assignObj = null;
        try {
            assignObj = (AssignIntf) Class.forName(className).newInstance();
            if (assignObj == null)
                System.out.println("assingObj is null");
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            System.out.println("ClassNotFoundException: " + e.getMessage());
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
            System.out.println("IllegalAccessException: " + e.getMessage());
        }
        catch (InstantiationException e) {
            e.printStackTrace();

            System.out.println("InstantiationException: " + e.getMessage());
        }
        return assignObj;
    }

    /**
     * 获取资源配分规则
     *
     * @param indProdId  独立产品id
     * @param orderType  请求指令类型
     * @param dependProd 依赖产品id集合
     * @return 资源配分规则
     */
    private static ArrayList getResAssignRule(String indProdId, String orderType, ArrayList dependProd) {
        //通过静态工厂实例化assignRuleDAO接口具体实现对象
        AssignRuleDAO assignRuleDAO = RIMDAOFactory.getDAOFactory(1).
                getAssignRuleDAO();

        //查询独立产品依赖产品关系, 再查询对应关系的分配规则
        return assignRuleDAO.qryProdResRule(assignRuleDAO.qryProdRelaByProd(indProdId, dependProd).
                                            getPROD_RELA_ID(), orderType);
    }

    /**
     * 自动配分处理处理
     *
     * @param reqObj     VO对象
     * @param resAssign  资源配分规则VO对象
     * @param returnInfo 返回消息
     */
    private static String autoProcess(ResAssignOrder reqObj, ProdResRuleVO resAssign,
                                      ReturnInfoVO returnInfo) {
        // The rule's CLASS_NAME names the AssignIntf implementation that performs the assignment.
        // The whole rule object is passed on, so the handler can read its other columns.
        String sClassName = resAssign.getCLASS_NAME();
        resAssign.getPOLICY();
        // Stays empty when the rule names no class. In that case returnInfo is not touched, so
        // respAutoProcess treats a rule without a handler as a successful no-op.
        String sRtn = "";
        System.out.println("sClassName=" + sClassName);

        //若对应的分配处理对象不为空,则调用
        if (sClassName != null) {
            // The handler receives the same ReturnInfoVO the caller holds. Any failure it reports
            // through flag -1 is therefore visible to respAutoProcess as soon as this call
            // returns.
            sRtn = AssignResponse.classInstance(sClassName).assignAuto(reqObj, resAssign, returnInfo);
        }
        return sRtn;

    }

    /**
     * 处理请求类业务
     *
     * @param inPara     请求XML
     * @param returnInfo 返回消息
     * @return String 处理结果，出错时为空串
     */
    public static String respAutoProcess(String inPara, ReturnInfoVO returnInfo) {
        // Entry point for automatic assignment. It parses the request and requires a product id
        // and a request type. It then collects dependent product ids from RelaOrders and asks the
        // rule DAO for the rules of that product relation and order type. Each rule runs in list
        // order, and a fresh request record is written before each handler call. The method
        // returns the string from the last rule. Any DAOException, including one thrown by
        // parseRequestXML, sets flag -1 and its message on returnInfo and yields an empty string.
        String sRtn = "";
        try {

            // parseRequestXML reads at most one RelaOrder and maps the main product id per
            // project. Outside projects 7 and 8 the id used below is therefore already in mapped
            // form.
            ResAssignOrder respObj = parseRequestXML(inPara);//解析XML  即将inPara中的数据放入respObj中
            //获取独立产品
            String indProdId = respObj.getIndepProdOrder().getIndepProdId();
            // Checked before any DAO call, so a request without a product id writes nothing. The
            // error text comes from message key RIM_0078.
            if (indProdId == null) {
                throw new DAOException(getRimResource("RIM_0078"));
            }
            //获取请求指令类型
            String reqOrderType = respObj.getRequestType();
            // The same precondition applies to the request type, which selects the rule set
            // together with the product relation.
            if (reqOrderType == null) {
                throw new DAOException(getRimResource("RIM_0079"));
            }

            //获取依赖产品
            ArrayList dependProdId = new ArrayList();
            // parseRequestXML keeps only the first RelaOrder, so this array has zero or one
            // entries and dependProdId ends with at most one product id. For example, a request
            // with two RelaOrder elements contributes only the first ProdId.
            RelaOrder[] vdependProdId = respObj.getRelaOrders();
            if (vdependProdId != null) {
                for (int i = 0; i < vdependProdId.length; i++) {
                	dependProdId.add(vdependProdId[i].getProdId());
                }
            }
            //获取配分处理对象
            ArrayList resAssign = getResAssignRule(indProdId, reqOrderType, dependProdId);
            // An empty rule list counts as an error, not a no-op, so every accepted request runs
            // at least one handler.
            if (resAssign.size() <= 0) {
            	throw new DAOException(getRimResource("RIM_0080"));
            }
            // Rules run in the order the DAO returned them. A failure in one rule ends the loop,
            // and later rules are skipped.
            for (int i = 0; i < resAssign.size(); i++) {
                ProdResRuleVO assignObj = (ProdResRuleVO) resAssign.get(i);
                // 资源请求记录登记
                String access_id = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().recordResRequest(respObj,
                        returnInfo);
                // recordResRequest reports failure through the flag instead of throwing, so the
                // flag must be tested before its returned access id is trusted.
                if (returnInfo.getIReturnFlag() == -1)
                	throw new DAOException(returnInfo.getRtnMessage());

                // The handler finds the new record through resInfo.access_id. A freshly parsed
                // request has no resInfo, so one is created that holds only the id; an existing
                // one keeps its other fields and only has the id replaced. With two rules, the
                // second iteration overwrites the id written by the first.
                if (respObj.getResInfo() == null) {
                    VOqryResAssignRela orderBase = new VOqryResAssignRela();
                    orderBase.setAccess_id(access_id);
                    respObj.setResInfo(orderBase);
                }
                else {
                    respObj.getResInfo().setAccess_id(access_id);
                }

                // Each iteration overwrites sRtn. With rules r1 and r2 the method returns r2's
                // result, and r1's result is dropped.
                sRtn = AssignResponse.autoProcess(respObj, assignObj, returnInfo);
                // Checked after every handler because handlers signal failure through the shared
                // ReturnInfoVO, not by throwing.
                if (returnInfo.getIReturnFlag() == -1) {
                	throw new DAOException(returnInfo.getRtnMessage());
                }

            }
            return sRtn;

        }
        catch (DAOException e) {
            // Only DAOException is handled here. Other runtime exceptions from the DAOs or
            // handlers leave returnInfo unchanged and reach the caller.
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fetches each order by id through the configured mode, parses it when it arrives as XML, and
     * joins it to its stored request record. If no record exists, one is written; for action M the
     * new and old resource rows and route details are also attached. If a record already exists,
     * it is expanded into all orders of its batch through getMultiOrders. Processing stops at the
     * first failure: the failing order, carrying its ReturnInfoVO, is the last element of the
     * returned array, and orders handled before it stay in place. actionStaffId is passed to the
     * work-order query and also matched against link type ids to pick link_id.
     */
    public ResAssignOrder[] getIOMInfo(String[] resAssignIds, String actionStaffId) {
        ArrayList list = new ArrayList();
        
        String requestMode = "";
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

        try {
            // Looked up once and reused for every id in the loop.
            AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            
            // A null or empty configured mode falls back to the order-client mode, so the default
            // configuration creates the client below.
            requestMode = getRimResource("rim.get.request.mode");
            if (requestMode == null || requestMode.compareTo("") == 0) {
                requestMode = "ZTESoft_IOM";
            }
            
            // The client exists only in the order-client mode; the other branches never read it.
            IOMClient iom = null;
            if (requestMode.compareTo("ZTESoft_IOM") == 0) {
                iom = new IOMClient();
            }

            // A fresh ReturnInfoVO is used for each id, so the failure marker on one order never
            // carries state from an earlier one.
            ReturnInfoVO vo = null;

            for (int i = 0; i < resAssignIds.length; i++) {
                
                String rtnBussFlag = "";
                vo = new ReturnInfoVO();
                ResAssignOrder resAssignOrder = new ResAssignOrder();

                String rtnXML = "";
                // LOCAL mode ignores the id and returns the canned request for every entry, so n
                // ids produce n parses of the same XML.
                if (requestMode.compareTo("LOCAL") == 0) {
                    System.out.println("========invoke local mode begin");
                    rtnXML = rtnXMLLocal[0];
                    System.out.println("========invoke local mode end");
                    System.out.println("========rtnXML=" + rtnXML);
                } else if (requestMode.compareTo("ZTESoft_IOM") == 0) {
                    // The id must parse as a long. A non-numeric id throws NumberFormatException,
                    // which the generic catch below logs; the loop ends without adding an entry
                    // for that id.
                    rtnXML = iom.queryOrderInfoByAssignId(Long.valueOf(resAssignIds[i]));
                } else if (requestMode.compareTo("ZTESoft_ResMaster") == 0) {
                    System.out.println("========invoke ResMaster mode begin");
                    System.out.println("========resAssign=" + resAssignIds[i]);
                    // This mode returns an order object directly and leaves rtnXML empty, which is
                    // why the XML checks below are skipped for it.
                    resAssignOrder = new AssignWorkOrder().queryResAssignOrderById(resAssignIds[i], actionStaffId);
                    System.out.println("========invoke ResMaster mode end");
                    System.out.println("========rtnXML=" + rtnXML);
                } else {
                    // An unrecognised mode fails on the first id before anything is added, so the
                    // caller receives an empty array.
                    throw new DAOException("未知的配置请求方式:" + requestMode);
                }

                if (requestMode.compareTo("ZTESoft_ResMaster") != 0) {
                    // An empty answer is recorded on a fresh order, which is added to the list
                    // before the throw ends the loop. The caller therefore sees it as the final
                    // element.
                    if (rtnXML == null || rtnXML.compareTo("") == 0) {
                        vo.setIReturnFlag(-1);
                        vo.setRtnMessage("配置标识为" + resAssignIds[i] + "的配置请求信息为空");
                        resAssignOrder.setRtnVO(vo);
                        list.add(resAssignOrder);

                        throw new DAOException(vo.getRtnMessage());
                    }

                    // parseRequestXML either returns a new object or throws, so after this line
                    // resAssignOrder is non-null in the XML modes.
                    resAssignOrder = AssignResponse.parseRequestXML(rtnXML);
                }
                
                // Only the work-order query can leave a null here. The error order built in this
                // branch becomes the last array element.
                if (resAssignOrder == null) {
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("配置标识为" + resAssignIds[i] + "的配置请求信息为空");
                    resAssignOrder = new ResAssignOrder();
                    resAssignOrder.setRtnVO(vo);
                    list.add(resAssignOrder);

                    throw new DAOException(vo.getRtnMessage());
                }

                // An empty access id means no stored request exists for this order. A non-empty id
                // identifies the existing record, and the batch branch uses it to fetch the
                // related orders.
                String accessId = assignPubDAO.qryResRequest(resAssignOrder, vo);
                VOqryResAssignRela[][] rowResInfo = null;
                // First sighting of this request: a record is written, and its access id becomes
                // the order's resInfo.
                if (accessId.compareTo("") == 0) {
                    accessId = assignPubDAO.recordResRequest(resAssignOrder, vo);
                    if (vo.getIReturnFlag() == -1) {
                        resAssignOrder.setRtnVO(vo);
                        list.add(resAssignOrder);

                        throw new DAOException(vo.getRtnMessage());
                    }

                    // Placeholder resInfo carrying only the new access id. For actions other than
                    // M, this placeholder is what the caller receives.
                    VOqryResAssignRela rtnVos = new VOqryResAssignRela();
                    rtnVos.setAccess_id(accessId);

                    resAssignOrder.setResInfo(rtnVos);

                    // Only change actions (M) load resource information; orders with any other
                    // action are returned with the placeholder alone.
                    if (resAssignOrder.getAction().compareTo("M") == 0) {
                        // qryResInfo returns a pair of row arrays: slot 0 holds product-resource
                        // relations and slot 1 holds assignment relations. Both slots are null
                        // when the query fails.
                        rowResInfo = qryResInfo(resAssignOrder, vo);
                        if (vo.getIReturnFlag() == -1) {
                            resAssignOrder.setRtnVO(vo);
                            list.add(resAssignOrder);

                            throw new DAOException(vo.getRtnMessage());
                        }
                        // The first new row replaces the placeholder, and the first old row, when
                        // present, becomes oldResInfo. If slot 1 is empty, the placeholder stays.
                        if (rowResInfo != null && rowResInfo[1] != null && rowResInfo[1].length > 0) {
                            resAssignOrder.setResInfo(rowResInfo[1][0]);
                        }
                        if (rowResInfo != null && rowResInfo[0] != null && rowResInfo[0].length > 0) {
                            resAssignOrder.setOldResInfo(rowResInfo[0][0]);
                        }
                        VOqryResAssignRela resInfo = resAssignOrder.getResInfo();
                        // The link scan gives two results. link_id comes from the last link whose
                        // LINK_TYPE_ID equals actionStaffId. The MDF array fields come from the
                        // first link of type 30 or 31 with resource type 315 under parent type 302.
                        VOcreateRouteByEndLine[] vocreateRouteByEndLines = resInfo.getLinkInfo();
                        String link_id = "";
                        String paraStaffId = actionStaffId;
                        if (vocreateRouteByEndLines != null) {
                            boolean mdfFound = false;
                            for (int j = 0; j < vocreateRouteByEndLines.length; j++) {
                                String linkTypeId = vocreateRouteByEndLines[j].getLINK_TYPE_ID();
                                // Later matches overwrite earlier ones. With link types 20, 30, 20
                                // and actionStaffId "20", link_id takes the third link's id.
                                if (linkTypeId.compareTo(paraStaffId) == 0) {
                                    link_id = vocreateRouteByEndLines[j].getLINK_ID();
                                }
                                if (linkTypeId.compareTo("30") == 0 || linkTypeId.compareTo("31") == 0) {
                                    // mdfFound makes the first qualifying link win. If links two
                                    // and four both have type 30, resource type 315 and parent
                                    // type 302, the MDF fields come from link two.
                                    if (!mdfFound && vocreateRouteByEndLines[j].getRES_TYPE_ID().compareTo("315") == 0) {
                                        if (vocreateRouteByEndLines[j].getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                                            resInfo.setMdfArrayId(vocreateRouteByEndLines[j].getPARENT_RES_ID());
                                            resInfo.setMdfArrayTermId(vocreateRouteByEndLines[j].getRES_ID());
                                            resInfo.setMdfArrayDireId(vocreateRouteByEndLines[j].getDireId());
                                            resInfo.setMdfArrayDireName(vocreateRouteByEndLines[j].getDireName());
                                            mdfFound = true;
                                        }
                                    }
                                }
                            }
                        }
                        // link_id and access_id are written back last. The row copied in from
                        // qryResInfo replaced the placeholder that held the new access id, so the
                        // id must be set again.
                        resInfo.setLink_id(link_id);
                        resInfo.setAccess_id(accessId);
                        resAssignOrder.setResInfo(resInfo);
                    }
                    list.add(resAssignOrder);
                } else if (accessId.compareTo("") != 0) {
                    // Existing record: the DAO expands it into the orders of the batch, each with
                    // its own resInfo access id. In the work-order mode, rtnXML is still empty
                    // when it is passed here.
                    ArrayList tmpArr = assignPubDAO.getMultiOrders(accessId, resAssignOrder, rtnXML, vo);
                    // Resource rows are loaded once for the head order and then matched to each
                    // batch member by access id.
                    rowResInfo = qryResInfo(resAssignOrder, vo);
                    if (vo.getIReturnFlag() == -1) {
                        resAssignOrder.setRtnVO(vo);
                        list.add(resAssignOrder);

                        throw new DAOException(vo.getRtnMessage());
                    }
                    for (int j = 0; j < tmpArr.size(); j++) {
                        ResAssignOrder resOrder = (ResAssignOrder) tmpArr.get(j);
                        // The batch member's access id is the key for matching new resource rows.
                        String ts_access_id = resOrder.getResInfo().getAccess_id();

                        int k = 0;
                        if (rowResInfo != null && rowResInfo[1] != null) {
                            // The scan visits every row and keeps the last one whose access id
                            // matches. A member with no match keeps the resInfo the DAO gave it.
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
                        // The old row is chosen by position, not by access id. With three new rows
                        // the scan leaves k at 3, the decrement makes it 2, and rowResInfo[0][2]
                        // is attached when it exists. If slot 1 was null, k is -1 here, and the k
                        // >= 0 test stops the check before rowResInfo[1].length is read.
                        if (rowResInfo != null
                                && rowResInfo[0] != null
                                && k >= 0
                                && k < rowResInfo[1].length
                                && rowResInfo[0][k] != null) {
                            resOrder.setOldResInfo(rowResInfo[0][k]);
                        }

                        // Unlike the new-record branch, access_id is not rewritten here. Each
                        // member keeps the id on the row it was matched to, or the one the DAO
                        // supplied.
                        VOqryResAssignRela resInfo = resOrder.getResInfo();
                        VOcreateRouteByEndLine[] vocreateRouteByEndLines = resInfo.getLinkInfo();
                        String link_id = "";
                        String paraStaffId = actionStaffId;
                        if (vocreateRouteByEndLines != null) {
                            boolean mdfFound = false;
                            for (int m = 0; m < vocreateRouteByEndLines.length; m++) {
                                String linkTypeId = vocreateRouteByEndLines[m].getLINK_TYPE_ID();
                                if (linkTypeId.compareTo(paraStaffId) == 0) {
                                    link_id = vocreateRouteByEndLines[m].getLINK_ID();
                                }
                                if (linkTypeId.compareTo("30") == 0 || linkTypeId.compareTo("31") == 0) {
                                    if (!mdfFound && vocreateRouteByEndLines[m].getRES_TYPE_ID().compareTo("315") == 0) {
                                        if (vocreateRouteByEndLines[m].getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                                            resInfo.setMdfArrayId(vocreateRouteByEndLines[m].getPARENT_RES_ID());
                                            resInfo.setMdfArrayTermId(vocreateRouteByEndLines[m].getRES_ID());
                                            resInfo.setMdfArrayDireId(vocreateRouteByEndLines[m].getDireId());
                                            resInfo.setMdfArrayDireName(vocreateRouteByEndLines[m].getDireName());
                                            mdfFound = true;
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

        // The array follows list order: one entry per processed id in the simple branches, several
        // per id in the batch branch, and the failing order last when processing stopped early.
        return (ResAssignOrder[]) list.toArray(new ResAssignOrder[0]);
    }

	/**
	 * Fetches and parses the orders for each id without touching stored request records;
	 * getRequestObjDetail adds the resource details later. In the work-order mode, flowPathItem is
	 * passed to the query. XML answers first pass through IntfParseDAO.autoResAssignXMLParse, and
	 * the converted text is what gets parsed. The first failure ends the loop, and the failing
	 * order with its ReturnInfoVO is the last array element.
	 */
	public ResAssignOrder[] getRequestObj(String[] resAssignID,
			String flowPathItem) {

		ArrayList resOrder = new ArrayList();
		// 本地模式下的请求报文，未赋值时为 null
		String[] localXML = new String[1];

		try {
			// 配置信息 
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

			// 环节信息
			RIMDAOFactory.getDAOFactory(1).getWorkOrderDAO();

			// 配置信息  
			String mode = getRimResource("rim.get.request.mode");
			// Same fallback as getIOMInfo: a null or empty mode value selects the order-client
			// mode.
			if (mode == null || mode.compareTo("") == 0)
				mode = "ZTESoft_IOM";
			IOMClient iomClient = null;
			if (mode.compareTo("ZTESoft_IOM") == 0) {
				iomClient = new IOMClient();
			}

			String rtnMessage = "";

			for (int count = 0; count < resAssignID.length; count++) {

				rtnMessage = "";
				// Created fresh for each id, so a failure marker never leaks to the next order.
				ReturnInfoVO rtnVO = new ReturnInfoVO();
				ResAssignOrder resAssign = new ResAssignOrder();

				// 配置信息  
				String rtnXML = "";
				// In LOCAL mode the request is taken from localXML[0]. While that slot holds null,
				// the empty-request check below treats it like an empty answer.
				if (mode.compareTo("LOCAL") == 0) { 
					System.out.println("========invoke local mode begin");

					rtnXML = localXML[0];

					System.out.println("========invoke local mode end");
					System.out.println("========rtnXML=" + rtnXML);
				} else if (mode.compareTo("ZTESoft_IOM") == 0) {
					// A non-numeric id throws NumberFormatException here; the generic catch logs
					// it and the loop ends.
					Long orderId = Long.valueOf(resAssignID[count]);
					System.out
						.println("========invoke iomClient.queryOrderInfoByAssignId begin");
					System.out
						.println("========resAssign=" + orderId);

					rtnXML =
						iomClient.queryOrderInfoByAssignId(orderId);

					System.out
						.println("========invoke iomClient.queryOrderInfoByAssignId end");
					System.out.println("========rtnXML=" + rtnXML);
				} else if (mode.compareTo("ZTESoft_ResMaster") == 0) {
					System.out.println("========invoke ResMaster mode begin");
					System.out.println("========resAssign=" + resAssignID[count]);

					// The work-order mode returns the order object directly, so no XML conversion
					// or parsing happens for it.
					resAssign =
						new AssignWorkOrder().queryResAssignOrderById(
							resAssignID[count],
							flowPathItem);

					System.out.println("========invoke ResMaster mode end");
					System.out.println("========rtnXML=" + rtnXML);
				} else {
					// Thrown before any entry is added, so an unknown mode yields an empty array.
					throw new DAOException("未知的配置请求方式:" + mode);
				}

				//获取协作层请求体信息 
				if (mode.compareTo("ZTESoft_IOM") == 0
					|| mode.compareTo("LOCAL") == 0) {
					// A null or empty answer produces an error order. It is added before the
					// throw, which makes it the final element the caller sees.
					if (rtnXML == null || rtnXML.compareTo("") == 0) {
						rtnVO.setIReturnFlag(-1);
						rtnMessage =
							"配置标识为" + resAssignID[count]
								+ "的配置请求信息为空";
						rtnVO.setRtnMessage(rtnMessage);
						resAssign.setRtnVO(rtnVO);
						resOrder.add(resAssign);
						throw new DAOException(rtnVO.getRtnMessage());
					}
					// 获取原单的协作层请求体
					IntfParseDAO parseDAO = new IntfParseDAO();
					// The raw answer is converted by IntfParseDAO first; parseRequestXML below
					// reads the converted text, not the original.
					String trans_rtnXML = parseDAO.autoResAssignXMLParse(rtnXML);
					System.out
						.println(
							"========================getRequestObj 转换后的XML为："
								+ trans_rtnXML);

					resAssign = parseRequestXML(trans_rtnXML);
				}

				// parseRequestXML never returns null, so this branch is reached through the
				// work-order query.
				if (resAssign == null) {
					rtnVO.setIReturnFlag(-1);
					rtnMessage = "配置标识为" + resAssignID[count] + "的配置请求信息为空";
					rtnVO.setRtnMessage(rtnMessage);
					resAssign = new ResAssignOrder();
					resAssign.setRtnVO(rtnVO);
					resOrder.add(resAssign);
					throw new DAOException(rtnVO.getRtnMessage());
				} else
					resOrder.add(resAssign);
			}
		} catch (DAOException ex) {
			System.out.println("DAOException ex=" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			System.out.println("Exception ex=" + ex.getMessage());
			ex.printStackTrace();
		}

		ResAssignOrder[] subOrder = new ResAssignOrder[0];
		return (ResAssignOrder[]) resOrder.toArray(subOrder);
	}
 
	//填充续请求体信息，
	//若无批次步骤，返回的请求体只有一条，多步骤则返回多条，分别加上步骤信息
	public ResAssignOrder[] getRequestObjDetail(
		ResAssignOrder[] resOrders,
		String optType) {

		// Completes each request from getRequestObj with its stored record and resource details.
		// If no record exists yet, one is written; for action M, or action R in project 4, the new
		// and old resource rows and route details are also attached. If a record exists, the batch
		// is expanded through getMultiOrders and each member gets its matching rows. optType is
		// the link type that supplies linkId. A circuit order (CircuitAssign "1") ends the whole
		// call early and returns the child orders from the circuit DAO.
		ArrayList resAssignList = new ArrayList();

		try {
			//获取配置信息  
			AssignPubDAO assptDAO =
				RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			String rtnMessage = "";

			//填充续请求体信息
			for (int count = 0; count < resOrders.length; count++) {
				rtnMessage = "";
				ReturnInfoVO rtnVO = new ReturnInfoVO();
				ResAssignOrder resOrder = resOrders[count];
				// Passed as the third argument of getMultiOrders, which in getIOMInfo receives the
				// raw request XML; here it is always empty.
				String applyAction = "";

				//根据请求的配置信息，检索已有的配置步骤
				String instId = assptDAO.qryResRequest(resOrder, rtnVO);
				// Unlike getIOMInfo, this catches a failed lookup before the empty-id test, so a
				// DAO error is not mistaken for a missing record.
				if (rtnVO.getIReturnFlag() == -1) {
					resOrder.setRtnVO(rtnVO);
					resAssignList.add(resOrder);
					throw new DAOException(rtnVO.getRtnMessage());
				}

				//无配置步骤
				VOqryResAssignRela[][] resAssignRela = null;
				// Empty id: no record exists, so one is written below and its id anchors the
				// order.
				if (instId.compareTo("") == 0) {
					//初始化新的步骤
					String accId = assptDAO.recordResRequest(resOrder, rtnVO);
					if (rtnVO.getIReturnFlag() == -1) {
						resOrder.setRtnVO(rtnVO);
						resAssignList.add(resOrder);
						throw new DAOException(rtnVO.getRtnMessage());
					}

					//占用对象
					VOqryResAssignRela assignObj = new VOqryResAssignRela();
					assignObj.setAccess_id(accId);
					resOrder.setResInfo(assignObj);

					//非批量操作
					String isRimPara = resOrder.getAction();
					// Resource details are loaded for changes in any project, and for releases in
					// project 4 only. For example, action R in project 3 keeps just the
					// placeholder, while action R in project 4 loads rows. For R, qryResInfo
					// leaves slot 0 null, so no old info is attached.
					if (isRimPara.compareTo("M") == 0
						|| ((AssignResponse.projConf.PROJECT_CURRENT).compareTo("4") == 0
							&& isRimPara.compareTo("R")
								== 0)) {

						//获取资源信息
						resAssignRela = qryResInfo(resOrder, rtnVO);
						// qryResInfo reports through the same rtnVO, so the flag check follows the
						// call.
						if (rtnVO.getIReturnFlag() == -1) {
							resOrder.setRtnVO(rtnVO);
							resAssignList.add(resOrder);
							throw new DAOException(rtnVO.getRtnMessage());
						}

						// Slot 1 holds new assignment rows and slot 0 old product rows. The first
						// row of each is attached, and an empty slot leaves the current value in
						// place.
						if (resAssignRela != null
							&& resAssignRela[1] != null
							&& resAssignRela[1].length > 0)
							resOrder.setResInfo(resAssignRela[1][0]);

						if (resAssignRela != null
							&& resAssignRela[0] != null
							&& resAssignRela[0].length > 0)
							resOrder.setOldResInfo(resAssignRela[0][0]);

						//对资源信息进行校验（如获取路由中的分相信息）
						VOqryResAssignRela resAssignInfo =
							resOrder.getResInfo();
						VOcreateRouteByEndLine[] linkInfo =
							resAssignInfo.getLinkInfo();
						String linkId = "";

						// linkId keeps the last link whose type matches optType. Only the first
						// type 30/31 link with resource 315 under parent 302 sets the MDF fields.
						if (linkInfo != null) {
							boolean mdfFound = false;
							for (int i = 0; i < linkInfo.length; i++) {
								String linkType = linkInfo[i].getLINK_TYPE_ID();
								// optType is compared with link type ids here, so the caller
								// chooses which link type supplies linkId. With no match, linkId
								// stays empty.
								if (linkType.compareTo(optType) == 0) {
									String lineId = linkInfo[i].getLINK_ID();
									linkId = lineId;
								}

								//增加所需配线信息
								if ((linkType.compareTo("30") == 0)
									|| (linkType.compareTo(
										"31")
										== 0)) {

									if (!mdfFound && (linkInfo[i].getRES_TYPE_ID()).compareTo(
										"315")
										== 0
										&& (linkInfo[i]
											.getPARENT_RES_TYPE_ID())
												.compareTo(
													"302")
												== 0) {

										resAssignInfo.setMdfArrayId(
											linkInfo[i].getPARENT_RES_ID());
										resAssignInfo.setMdfArrayTermId(
											linkInfo[i].getRES_ID());
										resAssignInfo.setMdfArrayDireId(
											linkInfo[i].getDireId());
										resAssignInfo.setMdfArrayDireName(
											linkInfo[i].getDireName());
										mdfFound = true;
									}
								}
							}
						}
						// linkId and accId are written last so they survive the replacement of
						// resInfo by the row from qryResInfo.
						resAssignInfo.setLink_id(linkId);
						resAssignInfo.setAccess_id(accId);
						resOrder.setResInfo(resAssignInfo);
					}
					// Added whether or not resource details were loaded.
					resAssignList.add(resOrder);

				} else if (instId.compareTo("") != 0) { //步骤不为空
					//获取批次下所有的配置请求体
					ArrayList subOrder =
						assptDAO.getMultiOrders(
							instId,
							resOrder,
							applyAction,
							rtnVO);

					// Rows are loaded once for the head order; each batch member below is matched
					// against them.
					resAssignRela = qryResInfo(resOrder, rtnVO);
					if (rtnVO.getIReturnFlag() == -1) {
						resOrder.setRtnVO(rtnVO);
						resAssignList.add(resOrder);
						throw new DAOException(rtnVO.getRtnMessage());
					}

					//获取路由上已有的连接线信息
					for (int i = 0; i < subOrder.size(); i++) {
						ResAssignOrder resOrder1 =
							(ResAssignOrder) subOrder.get(i);
						//比较请求体的access_id和路由占用的access_id是否为同一条路由
						String access_id = resOrder1.getResInfo().getAccess_id();
						// j is shared by the match scan and the old-row lookup, and the link scan
						// further down reuses it again.
						int j = 0;

						//获取新分配资源信息
						if (resAssignRela != null
							&& resAssignRela[1] != null) {
							// The last new row whose access id equals the member's wins. Members
							// with no match keep the resInfo from the DAO.
							for (j = 0; j < resAssignRela[1].length; j++) {
								if (resAssignRela[1][j] != null) {
									if (resAssignRela[1][j]
										.getAccess_id()
										.compareTo(
											access_id) == 0) {
										resOrder1.setResInfo(
											resAssignRela[1][j]);
									}
								}
							}
						}

						//获取旧资源信息
						j--;
						// The old row is taken by position. After scanning four new rows j is 4,
						// the decrement makes it 3, and resAssignRela[0][3] is used if slot 0 has
						// that many entries. If slot 1 was null, j is -1 and no old row is
						// attached.
						if (resAssignRela != null
							&& resAssignRela[0] != null
							&& j >= 0
							&& j < resAssignRela[0].length
							&& resAssignRela[0][j] != null) {
							resOrder1.setOldResInfo(
								resAssignRela[0][j]);
						}

						// Same link scan as in the new-record case, except that accId is not
						// rewritten, so members keep the access id of their own row.
						VOqryResAssignRela resAssignInfo =
							resOrder1.getResInfo();
						VOcreateRouteByEndLine[] linkInfo =
							resAssignInfo.getLinkInfo();
						String linkId = "";

						if (linkInfo != null) {
							boolean mdfFound = false;
							for (j = 0; j < linkInfo.length; j++) {
								String linkType = linkInfo[j].getLINK_TYPE_ID();
								if (linkType.compareTo(optType) == 0) {
									String lineId = linkInfo[j].getLINK_ID();
									linkId = lineId;
								}

								//增加所需配线信息
								if ((linkType.compareTo("30") == 0)
									|| (linkType.compareTo(
										"31")
										== 0)) {

									if (!mdfFound && (linkInfo[j].getRES_TYPE_ID()).compareTo(
										"315")
										== 0
										&& (linkInfo[j]
											.getPARENT_RES_TYPE_ID())
												.compareTo(
													"302")
												== 0) {

										resAssignInfo.setMdfArrayId(
											linkInfo[j].getPARENT_RES_ID());
										resAssignInfo.setMdfArrayTermId(
											linkInfo[j].getRES_ID());
										resAssignInfo.setMdfArrayDireId(
											linkInfo[j].getDireId());
										resAssignInfo.setMdfArrayDireName(
											linkInfo[j].getDireName());
										mdfFound = true;
									}
								}
							}
						}
						resAssignInfo.setLink_id(linkId);
						resOrder1.setResInfo(resAssignInfo);
						resAssignList.add(resOrder1);
					}

				} else {
					resAssignList.add(resOrder);
				}
				// 如果是电路配线，则先返回线内业务的请求体 
				if ("1".equals(resOrder.getCircuitAssign())) {
					// A circuit order ends the whole call. The child orders from the circuit DAO
					// replace the list built so far, and later entries of resOrders are not
					// processed. Only the first circuit order in input order is expanded this way.
					return (ResAssignOrder[]) RIMDAOFactory.getDAOFactory(1)
						.getAssignCircuitDAO()
						.queryChildResAssignOrder(
							resOrder,
							optType,
							rtnVO)
						.toArray(new ResAssignOrder[0]);
				}
			}
		} catch (DAOException ex) {
			// Failures only log. The caller sees them through the rtnVO attached to the order that
			// was added before each throw.
			System.out.println("DAOException ex=" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			System.out.println("Exception ex=" + ex.getMessage());
			ex.printStackTrace();
		}

		ResAssignOrder[] subOrder = new ResAssignOrder[0];
		return (ResAssignOrder[]) resAssignList.toArray(subOrder);
	}

	/**
	 * 请求报文解析
	 * 
	 * @param strDOMXml
	 * @throws DAOException
	 */
	public static ResAssignOrder parseRequestXML(String strDOMXml) throws DAOException {
		Object objReturn = null;
		// Reads one request XML into a new ResAssignOrder, field by field. For each known tag, the
		// first matching element under the order element is read and trimmed; a missing tag or
		// null content leaves that field as constructed. Nested groups become their own objects:
		// assignment detail, main product, dependent products, access, numbers, customer plan,
		// SLA, customer and related order. The method returns a non-null order or throws
		// DAOException. It throws on XML errors, on a present but empty main product id, and when
		// product id mapping fails.
		ResAssignOrder resAssignOrder = new ResAssignOrder();
		ReturnInfoVO returnVO = new ReturnInfoVO();
		// Passed to XMLDocUtils.getContentAsString for every field; each non-null result also goes
		// through String.trim before it is stored.
		boolean isTrim = true;

		try {
			// DOMDataBusImpl builds the DOM from the string. Input it cannot read surfaces as
			// XMLDocException, which is converted at the end of this method.
			Document document = new DOMDataBusImpl(strDOMXml).getDOM();

			// getElementsByTagName searches all descendants at any depth, in document order. The
			// order element is therefore the first ResAssignOrder found below the document
			// element, and every tag read below can also match nested elements.
			NodeList nodeListResAssignOrder = document.getDocumentElement().getElementsByTagName("ResAssignOrder");
			Element eResAssignOrder = (Element) nodeListResAssignOrder.item(0);

			// Each scalar field follows one pattern: look the tag up under the order element, read
			// the first match if there is one, and store its trimmed text when that text is
			// non-null.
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

			// The top-level ResAssign tag shares its name with the ResAssign inside CustResAssign
			// and RelaOrder. The first one in document order wins, which is the top-level one when
			// it comes before those groups, as in the sample request.
			NodeList nodeListResAssign = eResAssignOrder.getElementsByTagName("ResAssign");
			if ((nodeListResAssign != null) && (nodeListResAssign.getLength() > 0)) {
				String strResAssign = XMLDocUtils.getContentAsString((Element) nodeListResAssign.item(0), isTrim);

				if (strResAssign != null) {
					resAssignOrder.setResAssign(strResAssign.trim());
				}
			}

			NodeList nodeListProductInstance = eResAssignOrder.getElementsByTagName("ProductInstance");
			if ((nodeListProductInstance != null) && (nodeListProductInstance.getLength() > 0)) {
				String strProductInstance = XMLDocUtils.getContentAsString((Element) nodeListProductInstance.item(0),
						isTrim);

				if (strProductInstance != null) {
					resAssignOrder.setProductInstance(strProductInstance.trim());
				}
			}

			// Read here and tested by getRequestObjDetail, which treats the value "1" as a circuit
			// order.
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

			// The default "0" applies only when the element exists but its content comes back
			// null. An absent IsSHLR element leaves the field unset.
			NodeList nodeListIsSHLR = eResAssignOrder.getElementsByTagName("IsSHLR");
			if ((nodeListIsSHLR != null) && (nodeListIsSHLR.getLength() > 0)) {
				String strIsSHLR = XMLDocUtils.getContentAsString((Element) nodeListIsSHLR.item(0), isTrim);

				if (strIsSHLR != null) {
					resAssignOrder.setIsSHLR(strIsSHLR.trim());
				} else {
					resAssignOrder.setIsSHLR("0");
				}
			}

			// Action drives later branching. getIOMInfo and qryResInfo compare it with M,
			// getRequestObjDetail also checks for R, and resAssignOpr dispatches on its first
			// letter.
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

			// Only the first AssignDetail element is read, and only its ResTypeId and Count.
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

				// Same pattern as IsSHLR: Count falls back to "1" only when the element is present
				// with null content.
				NodeList nodeListCount = eAssignDetail.getElementsByTagName("Count");
				if ((nodeListCount != null) && (nodeListCount.getLength() > 0)) {
					String strCount = XMLDocUtils.getContentAsString((Element) nodeListCount.item(0), isTrim);

					if (strCount != null) {
						assignDetail.setCount(strCount.trim());
					} else {
						assignDetail.setCount("1");
					}
				}
				resAssignOrder.setAssignDetail(assignDetail);
			}

			// The main product block is read from the first IndepProdOrder. Within it, the id is
			// the field that can stop the parse, either by being empty or by failing to map.
			NodeList nodeListIndepProdOrder = eResAssignOrder.getElementsByTagName("IndepProdOrder");
			if ((nodeListIndepProdOrder != null) && (nodeListIndepProdOrder.getLength() > 0)) {
				IndepProdOrder indepProdOrder = new IndepProdOrder();
				Element eIndepProdOrder = (Element) nodeListIndepProdOrder.item(0);

				NodeList nodeListIndepProdId = eIndepProdOrder.getElementsByTagName("IndepProdId");
				if ((nodeListIndepProdId != null) && (nodeListIndepProdId.getLength() > 0)) {
					String strIndepProdId = XMLDocUtils.getContentAsString((Element) nodeListIndepProdId.item(0), isTrim);

					// Unlike the other fields, an empty or missing main product id is rejected;
					// for example, <IndepProdId></IndepProdId> stops the parse with this message.
					// An IndepProdId element that is absent altogether is not checked and leaves
					// the id unset.
					if ((strIndepProdId == null)
							|| (strIndepProdId.compareTo("") == 0)) {
						throw new DAOException("主体产品标识不能为空");
					}
					// Projects 7 and 8 keep the trimmed incoming id. Other projects translate it
					// through projConf.mapInputProdId, which receives the untrimmed text and
					// reports failure through the local returnVO; that failure becomes a
					// DAOException carrying the mapper's message.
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

					// An empty old product id is skipped rather than stored, so the field stays
					// unset.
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
						// Project 7 stores the attributes as an array through
						// setIndepProdOrderAttrs. The other projects fill a single attribute
						// through setIndepProdOrderAttr, so code that reads them must use the
						// accessor matching the project.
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
				// The main product object is attached whenever the IndepProdOrder element exists,
				// even if none of its child tags were present.
				if (indepProdOrder != null) {
					resAssignOrder.setIndepProdOrder(indepProdOrder);
				}
			}

			NodeList nodeListDependProdOrders = eResAssignOrder.getElementsByTagName("DependProdOrders");
			if ((nodeListDependProdOrders != null) && (nodeListDependProdOrders.getLength() > 0)) {
				ArrayList alDependProdOrder = new ArrayList();

				// Dependent products are taken from the first DependProdOrders element only;
				// DependProdOrder elements outside it are not read.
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

							// An empty dependent product id is not stored, but the entry itself is
							// still kept.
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

							// The DEL test is an exact match on the untrimmed text, so a value
							// with surrounding spaces or a longer word such as DELETE does not
							// match. On a match, continue skips the type and characteristic tags,
							// and the item is never added to the list.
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

						// Only the first DependProductCharacter of each dependent product is read.
						NodeList nodeListDependProductCharacter = eDependProdOrder
								.getElementsByTagName("DependProductCharacter");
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

				// Set even when the list is empty. A DependProdOrders block whose entries are all
				// DEL therefore produces an empty array rather than leaving the field unset.
				if (alDependProdOrder != null) {
					resAssignOrder.setDependProdOrders((DependProdOrder[]) alDependProdOrder
							.toArray(new DependProdOrder[0]));
				}
			}

			// Only the first Access element is read. Its ActType lookup stays inside that element,
			// so the ActType tags inside AccNbr or Linkman do not interfere.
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

				// Because the tag names are the same, this search returns both the outer AccNbr
				// entries and the AccNbr value elements nested inside them. The child-count filter
				// below separates the two.
				NodeList nodeListAccNbr = ((Element) nodeListAccNbrs.item(0)).getElementsByTagName("AccNbr");

				if ((nodeListAccNbr != null) && (nodeListAccNbr.getLength() > 0)) {
					for (int iLoop = 0; iLoop < nodeListAccNbr.getLength(); iLoop++) {
						// only AccNbr entries with more than two child nodes are read
						if (nodeListAccNbr.item(iLoop).getChildNodes().getLength() <= 2) {
							continue;
						}

						// A value element such as <AccNbr>1111</AccNbr> has a single text child
						// and fails the child-count test, while a full entry with its sub-elements
						// passes it.
						AccNbr accNbrObject = new AccNbr();
						Element eAccNbr = (Element) nodeListAccNbr.item(iLoop);

						NodeList nodeListAccNbrId = eAccNbr.getElementsByTagName("AccNbrId");
						if ((nodeListAccNbrId != null) && (nodeListAccNbrId.getLength() > 0)) {
							String strAccNbrId = XMLDocUtils.getContentAsString((Element) nodeListAccNbrId.item(0), isTrim);

							if (strAccNbrId != null) {
								accNbrObject.setAccNbrId(strAccNbrId.trim());
							}
						}

						// Inside an entry, the first AccNbr descendant is its value element, which
						// holds the number itself.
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
								// The LogicInnerGroupNo tag is stored through setLogicGroupShort,
								// so readers find it under that accessor.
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

				// The first number also becomes the single accNbr. If every entry was filtered
				// out, neither field is set.
				if (!alAccNbr.isEmpty()) {
					AccNbr[] accNbrObjs = (AccNbr[]) alAccNbr.toArray(new AccNbr[0]);
					resAssignOrder.setAccNbrs(accNbrObjs);
					resAssignOrder.setAccNbr(accNbrObjs[0]);
				}
			}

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

				// Searched within CustResAssign, so this reads the plan content and not the
				// top-level ResAssign.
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

			// Only the first Cust element is read, and its fields come from tags searched under
			// that element.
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

				// Cust and its nested Linkman both contain Email. This search returns the first
				// one in document order, which is the customer's own Email when it comes before
				// Linkman, as in the sample. Linkman's Email is read separately below.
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

					// Searched inside Linkman, so the customer's Email does not interfere here.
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

				// RelaOrder elements are taken from the first RelaOrders block.
				NodeList nodeListRelaOrder = ((Element) nodeListRelaOrders.item(0)).getElementsByTagName("RelaOrder");

				if ((nodeListRelaOrder != null) && (nodeListRelaOrder.getLength() > 0)) {
					// only the first RelaOrder is read
					for (int iLoop = 0; iLoop < 1; iLoop++) {
						RelaOrder relaOrder = new RelaOrder();
						Element eRelaOrder = (Element) nodeListRelaOrder.item(iLoop);

						// Searched inside the related order, so the top-level ResAssign is not
						// picked up.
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

						// The related order is added without validation. respAutoProcess later
						// reads its ProdId as a dependent product id.
						alRelaOrder.add(relaOrder);
					}
				}

				if (alRelaOrder != null) {
					resAssignOrder.setRelaOrders((RelaOrder[]) alRelaOrder.toArray(new RelaOrder[0]));
				}
			}
		} catch (XMLDocException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}

		return resAssignOrder;
	}

	//查询产品资源关系和资源指派关系
	public VOqryResAssignRela[][] qryResInfo(ResAssignOrder resAssignOrder, ReturnInfoVO returnInfoVO) {
		// Returns two slots filled from the AssignPubDAO. Slot 0 holds product-resource relations
		// for the product instance and is queried only for action M. Slot 1 holds assignment
		// relations for the order's ResAssign. Both slots are assigned at the end, so a failure
		// leaves both null and sets flag -1 with a message prefixed by the text of key RIM_0100.
		VOqryResAssignRela [][] resInfo = new VOqryResAssignRela[2][];
	    try
	    {
	    	String resAssign = resAssignOrder.getResAssign();
	    	String productInstance = resAssignOrder.getProductInstance();
	    	String action = resAssignOrder.getAction();

	        VOqryResAssignRela[] retValue1 = null;

	        AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();


	        // For any other action, slot 0 stays null, which callers read as no old resource info.
	        // For example, action R in project 4 gets new rows but no old ones.
	        if(action.compareTo("M") == 0){
		        //产品资源关系查询
		        retValue1 = assignPubDAO.qryResProdRela(productInstance,"-1",returnInfoVO);
	        }

	        //资源指派关系查询
	        VOqryResAssignRela[] retValue2 = assignPubDAO.qryResAssignRela(resAssign,"-1",returnInfoVO);
	        // The flag is tested once, after both queries; a -1 here aborts before either slot is
	        // filled.
	        if(returnInfoVO.getIReturnFlag() == -1){
	            throw new DAOException(returnInfoVO.getRtnMessage());
	        }

	        resInfo[0] = retValue1;
	        resInfo[1] = retValue2;

	    } catch (DAOException e) {
            // Both handlers report the same way: flag -1, the RIM_0100 text followed by the
            // exception message, and a pair of nulls in the returned array.
            returnInfoVO.setIReturnFlag(-1);
            String retMsg = AssignResponse.getRimResource("RIM_0100");
    		returnInfoVO.setRtnMessage(retMsg + e.getMessage());
            e.printStackTrace();
    	}catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            String retMsg = AssignResponse.getRimResource("RIM_0100");
    		returnInfoVO.setRtnMessage(retMsg + e.getMessage());
            e.printStackTrace();
    	}
	    return resInfo;
	}

	//资源归档、释放、回退
	public static void resAssignOpr(String sReveive, ReturnInfoVO returnInfoVO){

		// Parses a release, archive or rollback request, validates it, asks the DAO whether the
		// order may be processed now, and dispatches on the first letter of Action. Unlike
		// parseRequestXML, it stores values without an extra trim. It also reads ServOptType,
		// NumberPortability, SynIVPN and Obj_info. The method returns nothing; outcomes are
		// written into returnInfoVO.
		ResAssignOrder resAssignOrder = new ResAssignOrder();
		Document ChangeDoc = null;
		// The flag passed to XMLDocUtils.getContentAsString for each field.
		boolean  isFromIOM = true;
		try {
			//解析报文
			DOMDataBusImpl dom_data_bus = new DOMDataBusImpl(sReveive);
			ChangeDoc = dom_data_bus.getDOM();

			NodeList nls = null;

			// The request body is the first ResAssignOrder element under the document element, as
			// in parseRequestXML.
			nls = ChangeDoc.getDocumentElement().getElementsByTagName("ResAssignOrder");
			Element ele = (Element)(nls.item(0));


			String svalue = "";
			nls = ele.getElementsByTagName("WorkOrderCode");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setWorkOrderCode(svalue);
				}
			}


			nls = ele.getElementsByTagName("RequestTime");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setRequestTime(svalue);
				}
			}

			nls = ele.getElementsByTagName("StaffId");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setStaffId(svalue);
				}
			}

			nls = ele.getElementsByTagName("IsHaveLine");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setIsHaveLine(svalue);
				}
			}



			nls = ele.getElementsByTagName("RequestType");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setRequestType(svalue);
				}
			}

			nls = ele.getElementsByTagName("ResAssign");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setResAssign(svalue);
				}
			}

			nls = ele.getElementsByTagName("ProductInstance");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setProductInstance(svalue);
				}
			}

			nls = ele.getElementsByTagName("IndepProdOrder");
			if (nls != null && nls.getLength() > 0) {
				IndepProdOrder indpProdOrder = new IndepProdOrder();

				NodeList nls1 = ((Element)nls.item(0)).getElementsByTagName("IndepProdId");
				if (nls1 != null && nls1.getLength() > 0) {
					svalue = XMLDocUtils.getContentAsString((Element)(nls1.item(0)), isFromIOM);
					if(svalue != null){
						// Same product id rule as parseRequestXML, but here the mapper reports
						// into the caller's returnInfoVO directly, so its message is already there
						// when the DAOException is raised.
						String indepProdId = "";
						//项目7、8直接使用传入的ID，其它项目需映射产品ID
						if(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 ||
								ProjectConf.PROJECT_CURRENT.compareTo("8") == 0 ){
							indepProdId = svalue;
						}else{
							indepProdId = AssignResponse.projConf.mapInputProdId(svalue, returnInfoVO);
							if(returnInfoVO.getIReturnFlag() == -1){
					           	throw new DAOException(returnInfoVO.getRtnMessage());
					        }
						}
						indpProdOrder.setIndepProdId(indepProdId);
			        }
				}
				if(indpProdOrder != null){
					resAssignOrder.setIndepProdOrder(indpProdOrder);
				}
			}

			nls = ele.getElementsByTagName("Action");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setAction(svalue);
				}
			}

			nls = ele.getElementsByTagName("ServOptType");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setServOptType(svalue);
				}
			}

			nls = ele.getElementsByTagName("NumberPortability");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setNumberPortability(svalue);
				}
			}

			nls = ele.getElementsByTagName("SynIVPN");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setSynIVPN(svalue);
				}
			}

			// Each Object element inside Obj_info contributes its text, in document order. An
			// Obj_info with no Object elements still sets an empty array.
			nls = ele.getElementsByTagName("Obj_info");
			if (nls != null && nls.getLength() > 0) {
				ArrayList vNumber = new ArrayList();
				NodeList nlsObj = ((Element)nls.item(0)).getElementsByTagName("Object");
				if (nlsObj != null && nlsObj.getLength() > 0) {
					for(int i=0; i<nlsObj.getLength(); i++){
						svalue = XMLDocUtils.getContentAsString((Element)(nlsObj.item(i)), isFromIOM);
						if(svalue != null){
							vNumber.add(svalue);
						}
		 			}
				}
				if(vNumber != null){
					String[] objectInfo = (String[]) vNumber.toArray(new String[0]);
					resAssignOrder.setObjInfo(objectInfo);
				}
			}

			// Only ResTypeId is read here; the validation below tests it.
			nls = ele.getElementsByTagName("AssignDetail");
			if (nls != null && nls.getLength() > 0) {
				AssignDetail assignDetail = new AssignDetail();

				NodeList nls1 = ((Element)nls.item(0)).getElementsByTagName("ResTypeId");
				if (nls1 != null && nls1.getLength() > 0) {
					svalue = XMLDocUtils.getContentAsString((Element)(nls1.item(0)), isFromIOM);
					if(svalue != null){
						assignDetail.setResTypeId(svalue);
			        }
				}

				if(assignDetail != null){
					resAssignOrder.setAssignDetail(assignDetail);
				}
			}

			// A rollback that carries an assignment detail is refused unless RequestType is "1".
			// For example, Action U with RequestType 2 and ResTypeId 6102 is rejected, while the
			// same request with RequestType 1 passes.
			if(resAssignOrder.getAction() != null && resAssignOrder.getAction().compareTo("U") == 0 && resAssignOrder.getRequestType().compareTo("1") != 0 &&
					resAssignOrder.getAssignDetail()!= null && resAssignOrder.getAssignDetail().getResTypeId().compareTo("") != 0) {
	        	throw new DAOException("传入的请求不正确，只有在回滚号码时，AssignDetail才可以有值");
	        }

			// Action and ServOptType are both required. A null or empty value stops the request
			// before the DAO is reached.
			if (resAssignOrder.getAction() == null || resAssignOrder.getAction().compareTo("")==0) {
	            throw new DAOException(AssignResponse.getRimResource("RIM_0081"));
	        }

			if (resAssignOrder.getServOptType() == null || resAssignOrder.getServOptType().compareTo("")==0) {
	            throw new DAOException("操作类型为空");
	        }

			AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

   			// canAssignOpr decides whether the order may be released, archived or rolled back now.
   			// Its own failure flag is checked first, so a DAO error is not mistaken for a refusal.
   			boolean isCanAssignOFF = assignPubDAO.canAssignOpr(resAssignOrder, returnInfoVO);
   			if(returnInfoVO.getIReturnFlag() == -1){
   				throw new DAOException(returnInfoVO.getRtnMessage());
			}
	   		if(isCanAssignOFF){
		   		// Only the first character decides: "R" releases, "F" archives and "U" rolls back.
		   		// A longer value starting with one of those letters takes the same path, while a
		   		// value such as "A" reaches the default branch and fails with the RIM_0082 text.
		   		switch(resAssignOrder.getAction().charAt(0)){
		   			case 'R':
		   				//资源释放
		   				assignPubDAO.resReleaseForIOM(resAssignOrder, returnInfoVO);
			            break;
		   			case 'F':
		   				//资源归档
		   				assignPubDAO.resArchive(resAssignOrder, returnInfoVO);
			            break;
		   			case 'U':
		   				//资源回退
		   				assignPubDAO.resUndo(resAssignOrder, returnInfoVO);
			            break;
		            default:
		            	throw new DAOException(AssignResponse.getRimResource("RIM_0082"));
		   		}

	   		}else{
            	// A refusal from canAssignOpr is reported as an error saying the order is in a
            	// line or port change step and cannot be rolled back, released or archived yet.
            	throw new DAOException("操作异常，改定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
	   		}
		} catch (DAOException e) {
            // Only DAOException and XMLDocException are mapped onto returnInfoVO; other exceptions
            // reach the caller.
            returnInfoVO.setIReturnFlag(-1);
	    	returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
    	}catch (XMLDocException e) {
            returnInfoVO.setIReturnFlag(-1);
	    	returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
    	}
	}
	
	/**
	 * 根据VO对象生成配置业务动作xml字符串
	 * get order info from vo 
	 * create order xml string 
	 */
	public static String ResAssignOrderToXML(VOqryResAssignRela VO,ReturnInfoVO rtnVO){
		// Renders one assignment record as response XML. The output is a response root marked
		// SUCCESS, a param block with order header fields, an nbr_info list of number-type links,
		// and a result block. The result holds the end objects (link type 20) first and then the
		// route links (types 30 and 31); is_trunk and, for trunk routes, a dires list follow. A
		// null record yields an empty string. A record without links sets flag -1 with the
		// RIM_0032 text and also returns an empty string.
		String XmlStr = "";
		if(VO==null)
		{
			return "";
		}
		try
		{
			Document doc = null;
			Element resEle = null,resParamEle = null,resNbrEle = null,	//"response",param,"nbr_info"
					resNbrObjectEle = null,resResultEle =	null	,		//nbrObject,result			
					resResultObjectEle = null;		//obj_info
			VOcreateRouteByEndLine[]	links = VO.getLinkInfo();			
			if(links==null)
			{
				throw new DAOException(getRimResource("RIM_0032"));
			}			
			//create xml by xml utils 
			doc = XMLDocUtils.createDocument();
			// Stays "0" unless a type-31 link is rendered below. It controls both the is_trunk
			// value and whether dires is written.
			String is_trunk = "0";
			resEle = doc.createElement("response");
			resEle.setAttribute("proc_result","SUCCESS");
			resEle.setAttribute("error_info","");
			
			resParamEle = doc.createElement("param");
			XMLDocUtils.appendChild(doc,resParamEle,"workflow_num", VO.getWorkOrderCode());
			XMLDocUtils.appendChild(doc,resParamEle,"process_time", VO.getRequestTime());
			// operator, res_type and action are filled with fixed placeholder texts, not with
			// values from the record.
			XMLDocUtils.appendChild(doc,resParamEle,"operator", "工号");
			XMLDocUtils.appendChild(doc,resParamEle,"exchange", VO.getDireId());
			XMLDocUtils.appendChild(doc,resParamEle,"exchange_name", VO.getDireName());
			XMLDocUtils.appendChild(doc,resParamEle,"exchange_code", VO.getDireNo());		
			
			resNbrEle = doc.createElement("nbr_info");
			for(int i=0;i<links.length;i++)
			{
				// A link counts as a number when its type id starts with "1", so types "1", "10"
				// and "19" all qualify.
				if(links[i].getLINK_TYPE_ID().startsWith("1"))
				{					
					resNbrObjectEle = doc.createElement("nbrObject");							
					resNbrObjectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());//当前nrbObject对应的网络对象ID					
					resNbrObjectEle.setAttribute("type_desc", links[i].getRES_TYPE());	//当前nrbObject对应的网络对象名称				
					resNbrObjectEle.setAttribute("object_id", links[i].getRES_ID());//当前nrbObject对应的网络对象的实例ID
					resNbrObjectEle.setAttribute("object_desc", links[i].getRES_NO());//当前nrbObject对应的网络对象的实例名称		
					resNbrObjectEle.setAttribute("nbr_class", "");
					// other_attr depends on the resource type. Type 6012 carries the link's SEQ,
					// type 2101 carries the gateway IP looked up by resource id through the
					// service number DAO, and any other type gets an empty value.
					if(links[i].getRES_TYPE_ID().compareTo(String.valueOf(6012))==0){
						resNbrObjectEle.setAttribute("other_attr", links[i].getSEQ());//路由序号
					}else if(links[i].getRES_TYPE_ID().compareTo(String.valueOf(2101))==0){
						//取网关IP
						String gateWayIp = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().getGateWayIp(links[i].getRES_ID());
						resNbrObjectEle.setAttribute("other_attr", gateWayIp);
					}else{
						resNbrObjectEle.setAttribute("other_attr", "");
					}
					
						
					resNbrEle.appendChild(resNbrObjectEle);
				}
				
			}		
			// nbr_info is attached even when no number links exist, so readers always find the
			// element.
			resParamEle.appendChild(resNbrEle);
			
			XMLDocUtils.appendChild(doc,resParamEle,"res_type", "配置类型");//配置类型字段，取“配置类型”即可
			XMLDocUtils.appendChild(doc,resParamEle,"action", "配置动作");
			resEle.appendChild(resParamEle);
			
			// The result element collects obj_info groups in link order: end objects first, then
			// route links.
			resResultEle = doc.createElement("result");
			//产生端对象的xml结构信息
			//================================
			int wszf = 0;//为0时下一个转交叉，为1时再下一个转交叉
			ArrayList<VOcreateRouteByEndLine> dres = new ArrayList<VOcreateRouteByEndLine>();
			int if803 = 0;//记录路由详细的端对象是否包含803虚拟资源	
			for(int i=0;i<links.length;i++){
				// End objects whose parent type is 302 or 803 alternate orientation 1, 2, 1, 2 in
				// the order they appear. For example, three such links get 1, 2 and 1, and the one
				// with 2 is not emitted. Links with any other parent keep 0 and do not move the
				// toggle.
				if(links[i].getLINK_TYPE_ID().compareTo("20")==0){ //连接类型为20：端对象
					String Orientation = "0"; //转向：0：无意义-不需要进行单向切换的资源
					if(links[i].getPARENT_RES_TYPE_ID().compareTo("302")==0 || links[i].getPARENT_RES_TYPE_ID().compareTo("803")==0){//资源是302或803
						
						// if803 records that at least one end object hangs under an 803 parent.
						// The route section uses it to change how 803 route links are oriented.
						if(if803 == 0 && links[i].getPARENT_RES_TYPE_ID().compareTo("803") ==0){
							if803 = 1;
						}
						switch(wszf){
						case 0:
							Orientation = "1";//转向：1：正向
							wszf = 1;
							break;
						case 1:
							Orientation = "2";//转向：2：反向
							wszf = 0;
							break;
						default: break;
						}
					}
					
					// Orientation 2 marks the second of a pair, which is left out of the result;
					// orientations 0 and 1 are emitted.
					if(Orientation.compareTo("2")!=0){
						//<obj_info>
							resResultObjectEle = doc.createElement("obj_info");					
						//<object>
							Element parentObjectEle = doc.createElement("object");
								parentObjectEle.setAttribute("type_id", links[i].getPARENT_RES_TYPE_ID());
								parentObjectEle.setAttribute("type_desc", links[i].getPARENT_RES_TYPE());
								parentObjectEle.setAttribute("object_id", links[i].getPARENT_RES_ID());
								parentObjectEle.setAttribute("object_desc", links[i].getPARENT_RES_NO());
								parentObjectEle.setAttribute("orientation", Orientation);
								parentObjectEle.setAttribute("dire_id", links[i].getDireId());
								parentObjectEle.setAttribute("dire_no", links[i].getDireNo());
								parentObjectEle.setAttribute("dire_name", links[i].getDireName());
								parentObjectEle.setAttribute("other_attr", "");
									//<object>
									Element objectEle = doc.createElement("object");
									objectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());
									objectEle.setAttribute("type_desc",links[i].getRES_TYPE());
									objectEle.setAttribute("object_id", links[i].getRES_ID());
									objectEle.setAttribute("object_desc", links[i].getRES_NO());
									objectEle.setAttribute("orientation", Orientation);
									objectEle.setAttribute("other_attr", "");					
									parentObjectEle.appendChild(objectEle);
								
								//组织交叉上架端模块和交叉端子对象
								String tempChildResTypeID = links[i].getRES_TYPE_ID();
								//模块
								if(links[i].getPARENT_RES_TYPE_ID().compareTo("302")!=0 && links[i].getPARENT_RES_TYPE_ID().compareTo("803")!=0){									
									// Parents other than 302 and 803 get an extra module object
									// holding the link's module number, with fixed type and
									// description values.
									Element moduleObjectEle = doc.createElement("object");
									moduleObjectEle.setAttribute("type_id", "28132");
									moduleObjectEle.setAttribute("type_desc", "3");
									moduleObjectEle.setAttribute("object_id", "");
									moduleObjectEle.setAttribute("object_desc", links[i].getModuleNo());
									moduleObjectEle.setAttribute("orientation", "0");
									moduleObjectEle.setAttribute("other_attr", "");					
									parentObjectEle.appendChild(moduleObjectEle);
								}
								//交叉端子
								if(tempChildResTypeID.compareTo("2813")==0){
									// A child of type 2813 also gets an equipment model object
									// holding the link's model number.
									Element equipmentModelObjectEle = doc.createElement("object");
									equipmentModelObjectEle.setAttribute("type_id", "28133");
									equipmentModelObjectEle.setAttribute("type_desc", "4");
									equipmentModelObjectEle.setAttribute("object_id", "");
									equipmentModelObjectEle.setAttribute("object_desc", links[i].getEqpModelNo());
									equipmentModelObjectEle.setAttribute("orientation", "0");
									equipmentModelObjectEle.setAttribute("other_attr", "");					
									parentObjectEle.appendChild(equipmentModelObjectEle);
								}
								
								//组织上架端模块和端对象。如果是最后一个，直接APPEND
								if(i == links.length - 1){
									// The last link has nothing after it to fold in, so its object
									// is emitted at once.
									resResultObjectEle.appendChild(parentObjectEle);
									resResultEle.appendChild(resResultObjectEle);
								}else{
									//判断下一个链路上是否有板卡或者模块
									if(links[i+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28130)) == 0){ //板卡
										// Look-ahead: a following link whose parent type is 28130
										// is folded into this object as a child, and i moves past
										// it so the loop does not render it again. A following
										// 28131 link is folded the same way. For links A, B
										// (parent 28130), C (parent 28131) and D with i at A, both
										// B and C join A's object and the loop resumes at D.
										i = i+1;
										Element banKaObjectEle = doc.createElement("object");
										banKaObjectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());//对默认的父端板卡进行的替换
										banKaObjectEle.setAttribute("type_desc", "1");
										banKaObjectEle.setAttribute("object_id", links[i].getRES_ID());
										banKaObjectEle.setAttribute("object_desc", links[i].getRES_NO());
										banKaObjectEle.setAttribute("orientation", Orientation);
										banKaObjectEle.setAttribute("other_attr", "");					
										parentObjectEle.appendChild(banKaObjectEle);	
									}
									// The bound check is needed here because the 28130 step may
									// already have moved i forward.
									if(i+1 < links.length && links[i+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28131)) == 0){ //模块
										i = i+1;
										Element moduleObjectEle = doc.createElement("object");
										moduleObjectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());//对默认的父端板卡进行的替换
										moduleObjectEle.setAttribute("type_desc", "2");
										moduleObjectEle.setAttribute("object_id", links[i].getRES_ID());
										moduleObjectEle.setAttribute("object_desc", links[i].getRES_NO());
										moduleObjectEle.setAttribute("orientation", Orientation);
										moduleObjectEle.setAttribute("other_attr", "");					
										parentObjectEle.appendChild(moduleObjectEle);	
									}
									
									// The object is emitted after any folding, so folded links
									// appear as children of the end object rather than as separate
									// groups.
									resResultObjectEle.appendChild(parentObjectEle);
									resResultEle.appendChild(resResultObjectEle);	
									//如果是交叉端子，则再添加上联的本局ADSL-MDF端模块和端子，生成一组
									if(tempChildResTypeID.compareTo("2415")==0 		
										&& ProjectConf.PROJECT_CURRENT.compareTo("7") == 0
										&& links[i].getAdslMdfTypeId() != null
										&& links[i].getAdslMdfTypeId().compareTo("") != 0 ){ // ADSL-MDF端模块

										// In project 7, a child of type 2415 with ADSL MDF type
										// data adds another obj_info with orientation 3 for the
										// MDF module and terminal. After a fold, links[i] is the
										// last folded link, so the MDF fields come from that link.
										Element locAdslMdfObjInfoEle = doc.createElement("obj_info");
										Element locAdslMdfParentObjectEle = doc.createElement("object");//设置上联的本局ADSL-MDF端模块的属性
										locAdslMdfParentObjectEle.setAttribute("type_id", links[i].getAdslMdfTypeId());
										locAdslMdfParentObjectEle.setAttribute("type_desc", links[i].getAdslMdfType());
										locAdslMdfParentObjectEle.setAttribute("object_id", links[i].getAdslMdfId());
										locAdslMdfParentObjectEle.setAttribute("object_desc", links[i].getAdslMdfNo());
										locAdslMdfParentObjectEle.setAttribute("orientation", "3");
										locAdslMdfParentObjectEle.setAttribute("dire_id", links[i].getAdslMdfDireId());
										locAdslMdfParentObjectEle.setAttribute("dire_no", links[i].getAdslMdfDireNo());
										locAdslMdfParentObjectEle.setAttribute("dire_name", links[i].getAdslMdfDireName());
										locAdslMdfParentObjectEle.setAttribute("other_attr", "");			
										Element locAdslMdfChildObjectEle = doc.createElement("object");	//设置上联的本局ADSL-MDF端子的信息
										locAdslMdfChildObjectEle.setAttribute("type_id", links[i].getAdslMdfTermTypeId());
										locAdslMdfChildObjectEle.setAttribute("type_desc", links[i].getAdslMdfTermType());
										locAdslMdfChildObjectEle.setAttribute("object_id", links[i].getAdslMdfTermId());
										locAdslMdfChildObjectEle.setAttribute("object_desc", links[i].getAdslMdfTermNo());
										locAdslMdfChildObjectEle.setAttribute("orientation", "3");
										locAdslMdfChildObjectEle.setAttribute("other_attr", "");		
										locAdslMdfParentObjectEle.appendChild(locAdslMdfChildObjectEle);
										locAdslMdfObjInfoEle.appendChild(locAdslMdfParentObjectEle);
										resResultEle.appendChild(locAdslMdfObjInfoEle);
									}
								}
					}
				}
			}
			
			//产生资源路由xml结构信息
			//================================			
			int wszf803 = 0;//为0时下一个转交叉，为1时再下一个转交叉
			for(int i=0;i<links.length;i++){
				// Every route link of type 30 or 31 is emitted as its own obj_info, whatever its
				// orientation.
				if(links[i].getLINK_TYPE_ID().compareTo("30")==0 || links[i].getLINK_TYPE_ID().compareTo("31")==0){ //连接类型为30：资源路由; 31：交调目的局/传输局中转局
					String Orientation = "0"; //转向：0：无意义-不需要进行单向切换的资源
					if(links[i].getLINK_TYPE_ID().compareTo("30")==0){
						// A type-30 route link under parent 302 gets orientation 2, and its
						// direction is remembered once per dire id for the dires list. A second
						// such link with the same dire id adds nothing.
						if(links[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){//资源是302
							Orientation = "2";//转向：2：逆向
							//要在方向里面进行添加 中转局。如果一条链路有多个交叉，只需要记录一次													
							boolean dirExist = false;
							for(int jj=0;jj<dres.size();jj++){
								if(dres.get(jj).getDireId().compareTo(links[i].getDireId())==0){
									dirExist = true;
									break;
								}
							}
							if(!dirExist){ //方向不存在则添加
								dres.add(links[i]);
							}
						}else if(links[i].getPARENT_RES_TYPE_ID().compareTo("803")==0){ //虚拟资源
							// When if803 is set, the counter is raised before the switch, so it
							// reads 1 each time and every 803 route link gets orientation 2.
							// Without if803 the links alternate 1, 2, 1; for example, two 803
							// route links with no 803 end object get 1 and 2.
							if(if803!=0) wszf803++;
							switch(wszf803){
							case 0: Orientation = "1"; wszf803=1;break; //正向
							case 1: Orientation = "2"; wszf803=0;break;//逆向
							default: break;
							}
						}
					}					
					// Any type-31 link marks the route as trunk. Its orientation resets to 0, or
					// to 2 under parent 302, and it is not added to the direction list, which
					// collects type-30 links only.
					if(links[i].getLINK_TYPE_ID().compareTo("31")==0){ //传输系统连接类型为31：交调目的局/传输局中转局
						Orientation = "0";
						is_trunk = "1";
						if(links[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){ //资源是302
							Orientation = "2"; //逆向
						} 
					}
					//<obj_info>
					resResultObjectEle = doc.createElement("obj_info");					
					//<object>
					Element parentObjectEle = doc.createElement("object");
						parentObjectEle.setAttribute("type_id", links[i].getPARENT_RES_TYPE_ID());
						parentObjectEle.setAttribute("type_desc", links[i].getPARENT_RES_TYPE());
						parentObjectEle.setAttribute("object_id", links[i].getPARENT_RES_ID());
						parentObjectEle.setAttribute("object_desc", links[i].getPARENT_RES_NO());
						parentObjectEle.setAttribute("orientation", Orientation);
						parentObjectEle.setAttribute("dire_id", links[i].getDireId());
						parentObjectEle.setAttribute("dire_no", links[i].getDireNo());
						parentObjectEle.setAttribute("dire_name", links[i].getDireName());
						parentObjectEle.setAttribute("other_attr", "");
							//<object>
							Element objectEle = doc.createElement("object");
							objectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());
							objectEle.setAttribute("type_desc",links[i].getRES_TYPE());
							objectEle.setAttribute("object_id", links[i].getRES_ID());
							objectEle.setAttribute("object_desc", links[i].getRES_NO());
							objectEle.setAttribute("orientation", Orientation);
							objectEle.setAttribute("other_attr", "");					
							parentObjectEle.appendChild(objectEle);
						resResultObjectEle.appendChild(parentObjectEle);
					resResultEle.appendChild(resResultObjectEle);
				}				
			}
			
			 
			// is_trunk is appended after res_type and action, making it the last text field of
			// param before dires.
			XMLDocUtils.appendChild(doc,resParamEle,"is_trunk", is_trunk);
			
			//添加dires结点信息
			Element diresEle = doc.createElement("dires");
			// dires is written for trunk routes only and lists each distinct direction collected
			// from type-30 links under parent 302. For a non-trunk route, those collected
			// directions are discarded.
			if(is_trunk.compareTo("1")==0)
			{
				for(int i=0;i<dres.size();i++){
					Element dire = doc.createElement("dire");
					VOcreateRouteByEndLine dreCfg = dres.get(i);
					dire.setAttribute("dire_id", dreCfg.getDireId());
					dire.setAttribute("dire_no", dreCfg.getDireNo());
					dire.setAttribute("dire_name", dreCfg.getDireName());
					diresEle.appendChild(dire);		
				}
				resParamEle.appendChild(diresEle);
			}
			resEle.appendChild(resResultEle);

			
			//结束root元素的创建
			//================================
			doc.appendChild(resEle);
			
			// The serialised document is printed and returned.
			XmlStr = XMLDocUtils.toXML(doc, null, null);
			System.out.println(XmlStr);
		}catch(DAOException deo){
			rtnVO.setErrorFunName("ResAssignOrderToXML");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(deo.getMessage());
			deo.printStackTrace();
		}catch(XMLDocException xe){
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(xe.getMessage());
			xe.printStackTrace();
		}
		
		return XmlStr;
	}

	/**
	 * Array form for several records. Number links come from the first record's route, while the
	 * header fields and result blocks come from the records from iPos on, with one result element
	 * per record. Each of those records also appends its own is_trunk and, for trunk routes, its
	 * own dires to the shared param block. A null array returns an empty string. A failure sets
	 * flag -1 with the exception message and returns an empty string.
	 */
	public static String ResAssignOrderToXML(VOqryResAssignRela[] vas,ReturnInfoVO returnInfo)
	{
		String sResXml = "";
		if (vas == null)
			return "";

		// An empty array passes the null check; reading vas[0] then throws an index exception. The
		// generic handler catches it, sets flag -1 and returns an empty string.
		int iVasCount = vas.length;
		System.out.println("ResAssignOrderToXML length="+iVasCount );

        // With more than one record, the first record is skipped.
        int iPos = 0;
        // With three records, iPos is 1: the header and results come from records 1 and 2, while
        // record 0 still supplies the number links. With one record, iPos stays 0 and that record
        // supplies everything.
        if ( iVasCount > 1 )
        	iPos = 1;

		try
		{
			Document document = XMLDocUtils.createDocument();

			VOcreateRouteByEndLine[] link_infos = vas[0].getLinkInfo();
			Element response = document.createElement("response");
		    response.setAttribute("proc_result", "SUCCESS");
		    response.setAttribute("error_info", "");
            Element param = document.createElement("param");
            
			XMLDocUtils.appendChild( document, param,"workflow_num", vas[iPos].getWorkOrderCode());
	        XMLDocUtils.appendChild( document, param,"process_time", vas[iPos].getRequestTime());
	        XMLDocUtils.appendChild( document, param,"operator", "工号");
	        XMLDocUtils.appendChild( document, param,"exchange", vas[iPos].getDireId());
	        XMLDocUtils.appendChild( document, param,"exchange_name", vas[iPos].getDireName());
	        XMLDocUtils.appendChild( document, param,"exchange_code", vas[iPos].getDireNo());
	        XMLDocUtils.appendChild( document, param,"res_type", "配置类型");
	        XMLDocUtils.appendChild( document, param,"action", "配置动作");
	        	       
        	response.appendChild(param);                        	       
            
            Element nbr_info = document.createElement("nbr_info");
            
            if(link_infos!=null){
            	// Holds the physical group for the last type-6000 number looked up in project 4. A
            	// later lookup replaces an earlier one, and at most one group object is appended
            	// after the loop.
            	AccNbr accNbr = null;
            	for(int j=0;j<link_infos.length;j++){
            		if(link_infos[j].getLINK_TYPE_ID().startsWith("1")){//号码代表LINK_TYPE_ID以1开头
        	            Element nbrObject = document.createElement("nbrObject");
        	            nbrObject.setAttribute("type_id",link_infos[j].getRES_TYPE_ID());
        	            nbrObject.setAttribute("type_desc",link_infos[j].getRES_TYPE());
        	            nbrObject.setAttribute("object_id",link_infos[j].getRES_ID());
        	            nbrObject.setAttribute("object_desc",link_infos[j].getRES_NO());
        	            nbrObject.setAttribute("nbr_class","");
        	            
						//查询号码归属的物理群号信息
						if (link_infos[j].getRES_TYPE_ID().compareTo(String.valueOf(6000)) == 0) {
    						// The group lookup runs only in project 4 and only for resources of
    						// type 6000. Elsewhere accNbr stays null and no group object is
    						// written.
    						if((projConf.PROJECT_CURRENT!=null)&&(projConf.PROJECT_CURRENT.compareTo("4")==0)){
    						    accNbr = RIMDAOFactory.getDAOFactory(1)
		                        .getAssignServNbrDAO().getGroupByPhyCode(link_infos[j].getRES_ID(), returnInfo);
    						}
						}
        	            if(link_infos[j].getRES_TYPE_ID().compareTo(String.valueOf(6012))==0){
        	            	nbrObject.setAttribute("other_attr",link_infos[j].getSEQ());
						} else if(link_infos[j].getRES_TYPE_ID().compareTo(String.valueOf(2101))==0){//网关IP
		            		String result = RIMDAOFactory.getDAOFactory(1)
		            		            .getAssignServNbrDAO().getGateWayIp(link_infos[j].getRES_ID());
		            		nbrObject.setAttribute("other_attr",result);
        	            }else{
        	            	nbrObject.setAttribute("other_attr","");
        	            } 
    					nbr_info.appendChild(nbrObject);
					}
				}
            	//添加物理群号节点信息
            	if (accNbr != null) {
                    // The extra entry uses the fixed type id 6062, with the group's id and number
                    // taken from the lookup.
                    Element nbrObject = document.createElement("nbrObject");
    	            nbrObject.setAttribute("type_id","6062");
    	            nbrObject.setAttribute("type_desc","物理群号");
    	            nbrObject.setAttribute("object_id",accNbr.getGroupNbrId());
    	            nbrObject.setAttribute("object_desc",accNbr.getGroupNbr());
    	            nbrObject.setAttribute("nbr_class","");
    	            nbrObject.setAttribute("other_attr","");
					nbr_info.appendChild(nbrObject);
				}
            }
            
            // nbr_info is attached even when the first record has no links.
            param.appendChild(nbr_info);
            
			// Each record from iPos gets its own result element and fresh orientation state; the
			// toggles and direction list below start over for every record.
			for (int i=iPos; i<vas.length; i++)
			{	
				VOcreateRouteByEndLine[] link_info = vas[i].getLinkInfo();
				Element result = document.createElement("result");
				ArrayList<VOcreateRouteByEndLine> al = new ArrayList<VOcreateRouteByEndLine>();
				String strOrientation = "";
				String strCablePair = "0";
				int beforCdmOrientation = 0;
				int beforRelationCBoOrientation = 0;
				if(link_info != null){
					//LINK_TYPE_ID为20的路由记录
					for(int j=0;j<link_info.length;j++)
					{
						// Same end-object rules as the single-record form: parents 302 and 803
						// alternate orientation 1 and 2, and objects oriented 2 are left out.
						if(link_info[j].getLINK_TYPE_ID().compareTo("20")==0)
						{
							strOrientation = "0";
							if(link_info[j].getPARENT_RES_TYPE_ID().compareTo("302")==0 
									|| link_info[j].getPARENT_RES_TYPE_ID().compareTo("803")==0 )
							{
								if(beforRelationCBoOrientation == 0 && link_info[j].getPARENT_RES_TYPE_ID().compareTo("803")==0){
									beforRelationCBoOrientation = 1;
								}
								switch(beforCdmOrientation)
								{
									case 0:
										strOrientation = "1";
										beforCdmOrientation = 1;
										break;
									case 1:
										strOrientation = "2";
										beforCdmOrientation = 0;
										break;
								}
							}
							if(strOrientation.compareTo("2")!=0){//方向为2的不上报
								Element obj_info = document.createElement("obj_info");
								Element object = document.createElement("object");
								object.setAttribute("type_id",link_info[j].getPARENT_RES_TYPE_ID());
								object.setAttribute("type_desc",link_info[j].getPARENT_RES_TYPE());
								object.setAttribute("object_id",link_info[j].getPARENT_RES_ID());
								object.setAttribute("object_desc",link_info[j].getPARENT_RES_NO());
								object.setAttribute("orientation",strOrientation);
								object.setAttribute("dire_id",link_info[j].getDireId());
								object.setAttribute("dire_no",link_info[j].getDireNo());
								object.setAttribute("dire_name",link_info[j].getDireName());
								object.setAttribute("other_attr","");
								
								Element childObj = document.createElement("object");
								childObj.setAttribute("type_id",link_info[j].getRES_TYPE_ID());
								childObj.setAttribute("type_desc",link_info[j].getRES_TYPE());
								childObj.setAttribute("object_id",link_info[j].getRES_ID());
								childObj.setAttribute("object_desc",link_info[j].getRES_NO());
								childObj.setAttribute("orientation",strOrientation);
								childObj.setAttribute("other_attr","");												
								object.appendChild(childObj);
								String strResTypeId = link_info[j].getRES_TYPE_ID();
								//deal with speacial resource type id
                				if ((ProjectConf.PROJECT_CURRENT.compareTo("4") != 0)
                						&& (link_info[j].getPARENT_RES_TYPE_ID().compareTo("302") != 0)
                						&& (link_info[j].getPARENT_RES_TYPE_ID().compareTo("803") != 0)) {//项目4及父类型302、803不加
									// The module object is added for parents other than 302 and
									// 803, except in project 4, where it is omitted; the
									// single-record form has no project condition here.
									Element childObja = document.createElement("object");
        						    childObja.setAttribute("type_id",String.valueOf(28132));
        						    childObja.setAttribute("type_desc","3");
        						    childObja.setAttribute("object_id","");
        						    childObja.setAttribute("object_desc",link_info[j].getModuleNo());
        						    childObja.setAttribute("orientation","0");
        						    childObja.setAttribute("other_attr","");	
        						    object.appendChild(childObja);
								}
        						if (strResTypeId.compareTo(String.valueOf(2813)) == 0) {
									Element childObjb = document.createElement("object");
        						    childObjb.setAttribute("type_id",String.valueOf(28133));
        						    childObjb.setAttribute("type_desc","4");
        						    childObjb.setAttribute("object_id","");
        						    childObjb.setAttribute("object_desc",link_info[j].getEqpModelNo());
        						    childObjb.setAttribute("orientation","0");
        						    childObjb.setAttribute("other_attr","");	
        						    object.appendChild(childObjb);									
								}
	
        						// The look-ahead runs only when another link follows. The last
        						// link is emitted without folding and without ADSL MDF data.
        						if(j!=link_info.length-1){
									//扩展属性
									if(link_info[j+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28130))==0)
									{
										j++;
										Element zdz_obj = document.createElement("object");
										zdz_obj.setAttribute("type_id",link_info[j].getRES_TYPE_ID());
										zdz_obj.setAttribute("type_desc","1");
										zdz_obj.setAttribute("object_id",link_info[j].getRES_ID());
										zdz_obj.setAttribute("object_desc",link_info[j].getRES_NO());
										zdz_obj.setAttribute("orientation",strOrientation);
										zdz_obj.setAttribute("other_attr","");
										object.appendChild(zdz_obj);
									}
									// The 28130 step may already have advanced j, hence the bound
									// check before reading the next link.
									if(j+1 < link_info.length && link_info[j+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28131))==0)
									{
										j++;
										Element zdz_obj = document.createElement("object");
										zdz_obj.setAttribute("type_id",link_info[j].getRES_TYPE_ID());
										zdz_obj.setAttribute("type_desc","2");
										zdz_obj.setAttribute("object_id",link_info[j].getRES_ID());
										zdz_obj.setAttribute("object_desc",link_info[j].getRES_NO());
										zdz_obj.setAttribute("orientation",strOrientation);
										zdz_obj.setAttribute("other_attr","");
										object.appendChild(zdz_obj);
									}
									obj_info.appendChild(object);
        							result.appendChild(obj_info);
        							//ADSL MDF信息
        							if (strResTypeId.compareTo(String.valueOf(2415)) == 0) {
        								// In project 7, a child of type 2415 with ADSL MDF type
        								// data adds a second obj_info with orientation 3 for the
        								// MDF module and terminal, read from links[j] after any
        								// folding.
        								if((ProjectConf.PROJECT_CURRENT.compareTo("7")==0)&&link_info[j].getAdslMdfTypeId() != null
        										&& link_info[j].getAdslMdfTypeId().compareTo("") != 0){
        									Element zdz_obj = document.createElement("obj_info");
											Element adsl_object = document.createElement("object");
											adsl_object.setAttribute("type_id",link_info[j].getAdslMdfTypeId());
											adsl_object.setAttribute("type_desc",link_info[j].getAdslMdfType());
											adsl_object.setAttribute("object_id",link_info[j].getAdslMdfId());
											adsl_object.setAttribute("object_desc",link_info[j].getAdslMdfNo());
											adsl_object.setAttribute("orientation","3");
											adsl_object.setAttribute("dire_id",link_info[j].getAdslMdfDireId());
											adsl_object.setAttribute("dire_no",link_info[j].getAdslMdfDireNo());
											adsl_object.setAttribute("dire_name",link_info[j].getAdslMdfDireName());
											adsl_object.setAttribute("other_attr","");
											
											Element adsl_childObj = document.createElement("object");
											adsl_childObj.setAttribute("type_id",link_info[j].getAdslMdfTermTypeId());
											adsl_childObj.setAttribute("type_desc",link_info[j].getAdslMdfTermType());
											adsl_childObj.setAttribute("object_id",link_info[j].getAdslMdfTermId());
											adsl_childObj.setAttribute("object_desc",link_info[j].getAdslMdfTermNo());
											adsl_childObj.setAttribute("orientation","3");
											adsl_childObj.setAttribute("other_attr","");												
											adsl_object.appendChild(adsl_childObj);
											
											zdz_obj.appendChild(adsl_object);
											result.appendChild(zdz_obj);
        								}
        							}
        						}else{
        							obj_info.appendChild(object);
        							result.appendChild(obj_info);
        						}
							}
						}
					}
					
					// The 803 route toggle is per record and follows the same rule as the
					// single-record form: when an 803 end object was seen in this record, the
					// counter is raised before the switch.
					int iCboOrientation = 0;
					for(int j=0;j<link_info.length;j++)
					{
						if(link_info[j].getLINK_TYPE_ID().compareTo("30")==0 || link_info[j].getLINK_TYPE_ID().compareTo("31")==0)
						{
							strOrientation = "0";
							if(link_info[j].getLINK_TYPE_ID().compareTo("30")==0){
	    						if(link_info[j].getPARENT_RES_TYPE_ID().compareTo("302")==0){
	    							strOrientation = "2";
	    							boolean isDir = false;
	    							for(int k=0;k<al.size();k++){
	    								if(al.get(k).getDireId().compareTo(link_info[j].getDireId())==0){
	    									isDir = true;
	    									break;
	    								}
	    							}
	    							if(!isDir){
	    								al.add(link_info[j]);
	    							}
	    						} else if(link_info[j].getPARENT_RES_TYPE_ID().compareTo("803")==0){
	    							if(beforRelationCBoOrientation != 0){
		    							iCboOrientation = iCboOrientation+1;
	    							}
	    							switch(iCboOrientation){
	    								case 0:
	    									strOrientation = "1";
	    									iCboOrientation = 1;
	    									break;
	    								case 1:
	    									strOrientation = "2";
	    									iCboOrientation = 0;
	    									break;
	    							}
	    						}
							}
							// strCablePair doubles as the is_trunk value; one type-31 link in the
							// record is enough to set it to 1.
							if(link_info[j].getLINK_TYPE_ID().compareTo("31")==0){
								strCablePair = "1";
								if(link_info[j].getPARENT_RES_TYPE_ID().compareTo("302")==0){
	    							strOrientation = "2";
								}
							}
							Element obj_info_yuan = document.createElement("obj_info");
							Element object_yuan = document.createElement("object");
							object_yuan.setAttribute("type_id",link_info[j].getPARENT_RES_TYPE_ID());
							object_yuan.setAttribute("type_desc",link_info[j].getPARENT_RES_TYPE());
							object_yuan.setAttribute("object_id",link_info[j].getPARENT_RES_ID());
							object_yuan.setAttribute("object_desc",link_info[j].getPARENT_RES_NO());
							object_yuan.setAttribute("orientation",strOrientation);
							object_yuan.setAttribute("dire_id",link_info[j].getDireId());
							object_yuan.setAttribute("dire_no",link_info[j].getDireNo());
							object_yuan.setAttribute("dire_name",link_info[j].getDireName());
							object_yuan.setAttribute("other_attr","");
							
							Element childObj_yuan = document.createElement("object");
							childObj_yuan.setAttribute("type_id",link_info[j].getRES_TYPE_ID());
							childObj_yuan.setAttribute("type_desc",link_info[j].getRES_TYPE());
							childObj_yuan.setAttribute("object_id",link_info[j].getRES_ID());
							childObj_yuan.setAttribute("object_desc",link_info[j].getRES_NO());
							childObj_yuan.setAttribute("orientation",strOrientation);
							childObj_yuan.setAttribute("other_attr","");												
							object_yuan.appendChild(childObj_yuan);
							
							obj_info_yuan.appendChild(object_yuan);
							result.appendChild(obj_info_yuan);
						}
					}
					
					// Written once per record into the shared param block. With three records and
					// iPos 1, two is_trunk elements appear, and two dires lists as well when both
					// records are trunk.
					XMLDocUtils.appendChild( document, param,"is_trunk", strCablePair);
					Element dires = document.createElement("dires");	
					if(strCablePair.compareTo("1")==0){
						for(int k=0;k<al.size();k++){
							Element dire = document.createElement("dire");	
							VOcreateRouteByEndLine vcr = al.get(k);
							dire.setAttribute("dire_id",vcr.getDireId());
	    					dire.setAttribute("dire_no",vcr.getDireNo());
	    					dire.setAttribute("dire_name",vcr.getDireName());		
	    					dires.appendChild(dire);
						}
						param.appendChild(dires);
					}
					// This append sits inside the null test, so a record without links adds no
					// result, no is_trunk and no dires.
					response.appendChild(result);	
				}
			}
			document.appendChild(response);
			// Serialisation happens only after every record is rendered; an exception anywhere
			// leaves the empty default.
			sResXml = XMLDocUtils.toXML( document, null, null );
			System.out.println("资源配置反馈信息xml="+sResXml);			
		}
		catch (XMLDocException e1)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e1.getMessage());
			e1.printStackTrace();
		}
		catch (Exception e2)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e2.getMessage());
			e2.printStackTrace();
		}
		return sResXml;
	}	

	/**
	 * Stores the given text for later retrieval through the getter; nothing else is initialised.
	 */
	public AssignResponse(String responseInfo){
		this.responseInfo = responseInfo;
	} 
	public void setResponseInfo(String responseInfo) {
		this.responseInfo = responseInfo;
	}

	public String getResponseInfo() {
		return responseInfo;
	}
	
	/**
	 * Builds the minimal order XML that resAssignOpr reads: header fields plus the main product
	 * id. RequestTime, IsHaveLine, AssignDetail and Obj_info are not written, so resAssignOpr
	 * leaves them unset, and without AssignDetail its rollback check does not apply. A null order
	 * returns an empty string at once. A serialisation failure sets flag -1 on rtnVo and also
	 * returns an empty string.
	 */
	private String getResAssignOrderToXML(ResAssignOrder resAssignOrder, ReturnInfoVO rtnVo){
		
		String retXMLStr = "";
		if ( resAssignOrder == null ) return "";
		try{
			Document doc = XMLDocUtils.createDocument();			

			Element elRoot = doc.createElement("ResAssignOrder");
			XMLDocUtils.appendChild(doc, elRoot, "WorkOrderCode",resAssignOrder.getWorkOrderCode());
			XMLDocUtils.appendChild(doc, elRoot, "StaffId",resAssignOrder.getStaffId());
			XMLDocUtils.appendChild(doc, elRoot, "RequestType",resAssignOrder.getRequestType());
			XMLDocUtils.appendChild(doc, elRoot, "ResAssign",resAssignOrder.getResAssign());
			XMLDocUtils.appendChild(doc, elRoot, "ProductInstance",resAssignOrder.getProductInstance());
			XMLDocUtils.appendChild(doc, elRoot, "ForeignProdInstance",resAssignOrder.getForeignProdInstance());
			XMLDocUtils.appendChild(doc, elRoot, "Action",resAssignOrder.getAction());
			XMLDocUtils.appendChild(doc, elRoot, "ServOptType",resAssignOrder.getServOptType());
			
			// The root is attached to the document before IndepProdOrder is built. DOM allows
			// children to be added to an attached element, so the output still contains the
			// product block.
			doc.appendChild(elRoot);
			
			Element elIndepProdOrder = doc.createElement("IndepProdOrder");
			XMLDocUtils.appendChild(doc, elIndepProdOrder, "IndepProdId", resAssignOrder.getIndepProdOrder().getIndepProdId());
			elRoot.appendChild(elIndepProdOrder);

			retXMLStr = XMLDocUtils.toXML( doc, null, null );
	        System.out.println(retXMLStr); 
		}catch (XMLDocException e)
        {
			rtnVo.setIReturnFlag( -1);
			rtnVo.setRtnMessage( e.getMessage() );
			e.printStackTrace();
        } 		
        return retXMLStr;	
	}
	/**
	 * Runs release, archive or rollback for one work order. It loads the order through the
	 * work-order query, overrides its request type, action and operation type, renders it with
	 * getResAssignOrderToXML, and passes the XML to resAssignOpr. Exceptions raised by the query
	 * itself are not caught in this method.
	 */
	public ReturnInfoVO resAssign(String workOrderNo, String action, String servOptType){
		ReturnInfoVO rtnVo = new ReturnInfoVO();		
		
		AssignWorkOrder assignWorkOrder = new AssignWorkOrder();
		ResAssignOrder resAssignOrder;
		// Fixed work-order type passed to the work-order query in place of a flow path item.
		String woType = "70241943";
		System.out.println("woType=" + woType);
		resAssignOrder = assignWorkOrder.queryResAssignOrderById( workOrderNo, woType);
		
		// RequestType "-1", plus the caller's action and operation type, replace whatever the
		// query returned, so resAssignOpr dispatches on the action given here.
		resAssignOrder.setRequestType("-1");
		resAssignOrder.setAction(action);
		resAssignOrder.setServOptType(servOptType);
		
		// If serialisation fails, rtnVo already carries -1 and orderXML is empty. resAssignOpr
		// still runs on the empty string and writes its own outcome into the same rtnVo.
		String orderXML = this.getResAssignOrderToXML(resAssignOrder,rtnVo);
		System.out.println("============================================" + resAssignOrder.getProductInstance());
		System.out.println("============================================");
		System.out.println(orderXML);
		System.out.println("============================================");	
		//工单受理
	    resAssignOpr(orderXML,rtnVo);
	    // The same ReturnInfoVO carries the outcome of both the serialisation and the operation.
	    return rtnVo;
	}
	
	//从CRM接收客户数据
	public static void synchronizeCustInfo(String recXML, ReturnInfoVO rtnVo){
		// Receives customer data. It reads the first SERVICE_ORDER_PACKAGE, fills a Cust from its
		// CUSTOMER element, and takes the product instance id and number from OTHERINFO. It then
		// dispatches on the numeric ACTION: 1 records the customer, 2 records it and transfers
		// ownership of the product instance, and 3 renames it. Any other action, including a
		// missing ACTION that leaves 0, calls no DAO and leaves rtnVo untouched.
		DOMDataBusImpl ddb = null;
		Document doc = null;
		// Scratch holder reused for each field's text, starting with ACTION.
		String actionTypeStr = "";
		int actionType = 0;	
		String actionNameStr = "";
		String indepProdInstId = "";
		String accNbr = "";
		try
		{
			ddb = new DOMDataBusImpl(recXML);
			doc = ddb.getDOM();
			Element elRoot;

			NodeList indepProdInstList = null;
			NodeList userAttrList = null;
			
			NodeList list_SERVICE_ORDER_PACKAGE;
			elRoot = doc.getDocumentElement();
			list_SERVICE_ORDER_PACKAGE = elRoot.getElementsByTagName("SERVICE_ORDER_PACKAGE");			
			Element elParent = (Element)list_SERVICE_ORDER_PACKAGE.item(0);	
			boolean flag = true;	

			Cust cust = new Cust();
			//解析客户信息
			NodeList listCust = elParent.getElementsByTagName("CUSTOMER");
			if ( listCust != null && listCust.getLength() > 0 ){
				//action
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("ACTION");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						// Integer.parseInt throws NumberFormatException on text such as "A1". That
						// exception is not among the caught types and reaches the caller.
						actionType = Integer.parseInt(actionTypeStr);
					}
				}							
				//ADDRESS客户地址
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("ADDRESS");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setAddress(actionTypeStr);
					}
				}	
				//ZIPCODE邮政编码
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("ZIPCODE");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setZipcode(actionTypeStr);
					}
				}	
				//EMAIL电子邮件
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("EMAIL");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setEmail(actionTypeStr);
					}
				}	
				//AREA_ID地区标识
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("AREA_ID");	
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setAreaId(actionTypeStr);
					}
				}
				//CUST_TYPE客户类型标识
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_TYPE");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustType(actionTypeStr);
					}
				}	
				//CUST_GRADE_ID客户等级标识
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_GRADE_ID");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustGradeId(actionTypeStr);
					}
				}	
				//CUST_NAME客户名称
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_NAME");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustName(actionTypeStr);
					}
				}	
				//CUST_CODE客户代码
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_CODE");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustCode(actionTypeStr);
						
					}
				}	
				//CRM_CUST_ID客户标识
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CRM_CUST_ID");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustId(actionTypeStr);
					}
				}	
				//CUST_SERVICE_GRADE_ID
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_SERVICE_GRADE_ID");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustServiceGradeId(actionTypeStr);
					}
				}	
				//CUST_SERVICE_GRADE_NAME客户服务等级名称
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_SERVICE_GRADE_NAME");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustServiceGradeName(actionTypeStr);
					}
				}	
			}
			//解析其他信息
			NodeList listOtherInfo = elParent.getElementsByTagName("OTHERINFO");
			// OTHERINFO supplies the product instance whose ownership action 2 transfers.
			if ( listOtherInfo != null && listOtherInfo.getLength() > 0 ){
				indepProdInstList = ((Element)listOtherInfo.item(0)).getElementsByTagName("INDEP_PROD_INST_ID");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						indepProdInstId = actionTypeStr;
					}
				}	
				indepProdInstList = ((Element)listOtherInfo.item(0)).getElementsByTagName("ACC_NBR");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){		
						accNbr = actionTypeStr;
					}
				}
			}
			
			//调用DAO，插入数据
			AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			// 1：客户信息同步；2：客户所有权转移；3：客户重命名
			switch(actionType){
				case 1:
					assignPubDAO.recordCustInfo(cust, rtnVo);
					break;
				// Both calls share rtnVo and run back to back; the transfer call is made without
				// checking the first call's flag. The single check after the switch catches a
				// failure from either.
				case 2:{
					assignPubDAO.recordCustInfo(cust, rtnVo);
					assignPubDAO.transferOwnership(cust, indepProdInstId, rtnVo);
					break;
				}
				case 3:
					assignPubDAO.renameCust(cust, rtnVo);
					break;
			}
			
			// DAOs report through rtnVo rather than by throwing, so the flag is turned into a
			// DAOException here. The catch below writes the same message back.
			if ( rtnVo.getIReturnFlag() == -1){
				throw new DAOException(rtnVo.getRtnMessage() );
			}
		}catch (DAOException e)
        {
			rtnVo.setIReturnFlag( -1);
			rtnVo.setRtnMessage( e.getMessage() );
			e.printStackTrace();
        }catch (XMLDocException e)
        {
        	rtnVo.setIReturnFlag( -1);
			rtnVo.setRtnMessage( e.getMessage() );
			e.printStackTrace();
        }
	}

    // Manual test: parses a sample request XML and prints the result fields.
    public static void main(String args[]) {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        AssignResponse pa = new AssignResponse();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!-- edited with XMLSPY v5 rel. 4 U (http://www.xmlspy.com) by bea (BEA demo-only) --><ResAssignOrder><WorkOrderCode>W000000000002</WorkOrderCode><RequestTime>2005-08-22</RequestTime><StaffId>STAFF00002</StaffId><RequestType>2</RequestType><ResAssign>14</ResAssign><ProductInstance>P00000000000002</ProductInstance><!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U --><action>A</action><AreaCode>991</AreaCode>" +
                "<!--主体产品--><IndepProdOrder><!--当前产品标识 --><IndepProdId>" +
                "11</IndepProdId><!--原产品标识 --><OldIndepProdId>11</OldIndepProdId><!--主体产品特征 --><IndepProdOrderAttr><!--产品特征标识 --><CharacterId>characterId00002</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteValueName>显示特征取值描述</CharacteValueName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteValueName>显示原特征取值描述</OldCharacteValueName></IndepProdOrderAttr></IndepProdOrder><!--附属产品信息 --><DependProdOrders><DependProdOrder>" +
                "<!--附属产品标识 --><DependProdId>dependProdId00002</DependProdId><!--事件标识 ADD,DELETE,MODIFY--><EvtWithProdId>ADD</EvtWithProdId><!--附属产品特征 --><DependProductCharacter><!--产品特征标识 --><CharacterId>characterId00002</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteName>显示特征取值描述</CharacteName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteName>显示原特征取值描述</OldCharacteName></DependProductCharacter></DependProdOrder>" +
                "<DependProdOrder><!--附属产品标识 --><DependProdId>dependProdId00003</DependProdId><!--事件标识 ADD,DELETE,MODIFY--><EvtWithProdId>ADD</EvtWithProdId><!--附属产品特征 --><DependProductCharacter><!--产品特征标识 --><CharacterId>characterId00003</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteName>显示特征取值描述</CharacteName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteName>显示原特征取值描述</OldCharacteName></DependProductCharacter>" +
                "</DependProdOrder>" +
                "</DependProdOrders>" +
                "<!--接入信息 --><Access><!--区域标识,OAAS中定义--><AreaId>000102000000000000007668</AreaId><!--用户服务区标识 --><ServiceAreaId>000102</ServiceAreaId><!--用户服务区名称 --><ServiceAreaName>NJ</ServiceAreaName><!--标准地址标识 --><AddrId>000102140000000000133355</AddrId><!--装机地址名称 --><AddrName>南京雨花台区花神大道</AddrName><!--局向标识 --><ExchId>000100000000000000000062" +
                "</ExchId><!--局向名称 --><ExchName>乌鲁木齐局</ExchName><!--临近电话 --><RefTelNbr>456644521</RefTelNbr><!--临近地址 --><RefAddrId>jsdlgjl</RefAddrId>" +
                "<!--捆绑的产品实例--><BundleInstProdId>dsgk054543</BundleInstProdId><!--动作标示-ADD,DELETE--><ActType>ADD</ActType></Access><!--号码信息--><AccNbr><!--号源标识 --><AccNbrId>sdg44546</AccNbrId><!--业务号码--><AccNbr>dsgds45353</AccNbr><!--引示号--><PriAccNbr>dsgdsg45434</PriAccNbr><!--服务短号--><AccNbrAb>dsg45433</AccNbrAb><!--号码前缀--><Prefix>gdfgdf</Prefix><!--密码--><PASSWORD>gdsfgds</PASSWORD>" +
                "<!--号码类型--><AccNbrType>gfsdgfds</AccNbrType><!--说明--><Comments>gdsgsdg</Comments><!--号码参数值一--><Param1>dsgdsgds</Param1><!--号码参数值二--><Param2>dgdsgds</Param2><!--动作标识 MODIFY DELETE,ADD--><ActType>Modify</ActType></AccNbr><!--客户化资源配置方案--><CustResAssign><!--方案名称--><ResAssignName>sgfgfdshfsdh</ResAssignName><!--资源方案文件内容--><ResAssign>sdghdfshfdshdsfhfdshfdshfdshsdhfds5riiuiuyreh</ResAssign></CustResAssign><!--SLA--><SoSla><!--网络级别标识--><NetWorkGrade>yreyer5fg45gf</NetWorkGrade><!--SLA文本--><SlaContent>hfh45h54h4hsjg</SlaContent></SoSla><!--客户信息--><Cust><!--CRM客户标识 --><CustId>fdhf54646</CustId><!--客户名称 --><CustName>fdhfhfdhfd</CustName><!--重要等级标识 --><ImpGradeId>fdhh5644</ImpGradeId><!--重要等级名称 --><ImpGradeName>fdhfhfdh" +
                "</ImpGradeName><!--客户类型标识 --><CustType>fdhfhf</CustType><!--客户类型名称 --><CustTypeName>dfhfhfdh" +
                "</CustTypeName><!--EMAIL --><Email>Cust</Email><!--邮政编码 --><Zipcode>564654</Zipcode><!--地址 --><Address>fhfhf" +
                "</Address><!--客户修改时间 --><UpdateDate>fhfhf</UpdateDate><Linkman><!--名称 --><Name>fdhfdh</Name><!--姓 --><Surname>fdhf</Surname><!--办公电话 --><OfficePhone>5565445</OfficePhone><!--住宅电话 --><HomePhone>456464</HomePhone><!--移动电话 --><MobilePhone>4656464565</MobilePhone><!--传真号码 --><Fax>5456464</Fax><!--邮政编码 --><ZipCode>45645654</ZipCode><!--通讯地址 --><MailAddr>hfhfhfdhh5654hgf" +
                "</MailAddr><!--Email --><Email>Linkman</Email><!--首选联系方式 --><MainComm>fhfhfhf</MainComm><!--说明 --><Comments>fhdfhfgh" +
                "</Comments><!--动作--><ActType>Add</ActType></Linkman></Cust></ResAssignOrder>";
        String xmlFromRegionID = "";
        Object conn = null;
        xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Data><ServiceAttr><Params><SysParam><ProdId>151972</ProdId><ProdName>普通电话(后付)(企业)</ProdName><Sequence>10005141</Sequence><OrderCode>zh_09003</OrderCode><OrderType>1</OrderType><WorkOrderCode>125128</WorkOrderCode><SrvMode>2</SrvMode><SrvGroupCode></SrvGroupCode><SrvId></SrvId><SrvStrategyId></SrvStrategyId><ActType></ActType><ArchiveType>A</ArchiveType></SysParam><BizParam><ParamDesc>定单主题</ParamDesc><ParamCode>order_title</ParamCode><Value>普通电话(后付)新装加入虚拟网</Value></BizParam><BizParam><ParamDesc>RIM实例ID</ParamDesc><ParamCode>AtomSrvInstId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>受理时间</ParamDesc><ParamCode>RequestTime</ParamCode><Value>2009-08-26 13:38:54.0</Value></BizParam><BizParam><ParamDesc>客户信息</ParamDesc><ParamCode>cust_note</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>装机地址标识</ParamDesc><ParamCode>AddrId</ParamCode><Value>1641443</Value></BizParam><BizParam><ParamDesc>装机地址名称</ParamDesc><ParamCode>AddrName</ParamCode><Value>示例路100号8楼</Value></BizParam><BizParam><ParamDesc>局向标识</ParamDesc><ParamCode>ExchId</ParamCode><Value>CN10121-1</Value></BizParam><BizParam><ParamDesc>局向名称</ParamDesc><ParamCode>ExchName</ParamCode><Value>示例局站</Value></BizParam><BizParam><ParamDesc>临近电话</ParamDesc><ParamCode>RefTelNbr</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>临近地址名称</ParamDesc><ParamCode>RefAddrName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>临近地址</ParamDesc><ParamCode>RefAddrId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>工号</ParamDesc><ParamCode>StaffId</ParamCode><Value>383</Value></BizParam><BizParam><ParamDesc>号码标识</ParamDesc><ParamCode>TeleId</ParamCode><Value>728230</Value></BizParam><BizParam><ParamDesc>号码类型</ParamDesc><ParamCode>TeleType</ParamCode><Value>6039</Value></BizParam><BizParam><ParamDesc>号码名称</ParamDesc><ParamCode>TeleNo</ParamCode><Value>55500101</Value></BizParam><BizParam><ParamDesc>虚拟群号</ParamDesc><ParamCode>GroupNo</ParamCode><Value>LS2:591</Value></BizParam><BizParam><ParamDesc>群内短号</ParamDesc><ParamCode>InnerGroupNo</ParamCode><Value>0101</Value></BizParam><BizParam><ParamDesc>号码标识</ParamDesc><ParamCode>TeleId</ParamCode><Value>000160000022000000762445</Value></BizParam><BizParam><ParamDesc>号码类型</ParamDesc><ParamCode>TeleType</ParamCode><Value>6000</Value></BizParam><BizParam><ParamDesc>号码名称</ParamDesc><ParamCode>TeleNo</ParamCode><Value>55500202</Value></BizParam><BizParam><ParamDesc>虚拟群号</ParamDesc><ParamCode>GroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>群内短号</ParamDesc><ParamCode>InnerGroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>配置模式</ParamDesc><ParamCode>IsHaveLine</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>合同编号</ParamDesc><ParamCode>AgreeCode</ParamCode><Value>A-110101-A-13-40000000205</Value></BizParam><BizParam><ParamDesc>要求完成时间</ParamDesc><ParamCode>eespDate</ParamCode><Value>2009-08-26 13:38:54.0</Value></BizParam><BizParam><ParamDesc>产品实例标识</ParamDesc><ParamCode>ProductInstance</ParamCode><Value>151972</Value></BizParam><BizParam><ParamDesc>当前产品标识</ParamDesc><ParamCode>IndepProdId</ParamCode><Value>PRODUCT1001_QY</Value></BizParam><BizParam><ParamDesc>当前产品名称</ParamDesc><ParamCode>IndepProdName</ParamCode><Value>普通电话(后付)(企业)</Value></BizParam><BizParam><ParamDesc>原产品标识</ParamDesc><ParamCode>OldIndepProdId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>原产品标识名称</ParamDesc><ParamCode>OldIndepProdName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>网络级别标识</ParamDesc><ParamCode>NetWorkGrade</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>SLA文本</ParamDesc><ParamCode>SlaContent</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>CRM客户标识</ParamDesc><ParamCode>CustId</ParamCode><Value>120519634</Value></BizParam><BizParam><ParamDesc>客户编码</ParamDesc><ParamCode>CustCode</ParamCode><Value>120519634</Value></BizParam><BizParam><ParamDesc>客户名称</ParamDesc><ParamCode>CustName</ParamCode><Value>示例客户甲</Value></BizParam><BizParam><ParamDesc>简拼</ParamDesc><ParamCode>Spell</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>证件类型</ParamDesc><ParamCode>CtType</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>证件号码</ParamDesc><ParamCode>CtNO</ParamCode><Value>00000000</Value></BizParam><BizParam><ParamDesc/><ParamCode>CustBrand</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>开户银行</ParamDesc><ParamCode>Bank</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>开户银行户名</ParamDesc><ParamCode>UserName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>银行帐号</ParamDesc><ParamCode>Accounts</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>银行备注</ParamDesc><ParamCode>Notes</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>重要等级标识</ParamDesc><ParamCode>ImpGradeId</ParamCode><Value>3</Value></BizParam><BizParam><ParamDesc>重要等级名称</ParamDesc><ParamCode>ImpGradeName</ParamCode><Value>商务客户</Value></BizParam><BizParam><ParamDesc>客户类型标识</ParamDesc><ParamCode>CustTypeId</ParamCode><Value>1</Value></BizParam><BizParam><ParamDesc>客户类型名称</ParamDesc><ParamCode>CustTypeName</ParamCode><Value>一般企业</Value></BizParam><BizParam><ParamDesc>上级客户编码</ParamDesc><ParamCode>UpCustCode</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>区域标识</ParamDesc><ParamCode>RegionId</ParamCode><Value>100</Value></BizParam><BizParam><ParamDesc>上级区域标识</ParamDesc><ParamCode>ParentRegionId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>地址</ParamDesc><ParamCode>Address</ParamCode><Value>示例路100号</Value></BizParam><BizParam><ParamDesc>联系人名</ParamDesc><ParamCode>Name</ParamCode><Value>张三</Value></BizParam><BizParam><ParamDesc>联系人性别</ParamDesc><ParamCode>LinkSex</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>办公电话</ParamDesc><ParamCode>OfficePhone</ParamCode><Value>13800000000</Value></BizParam><BizParam><ParamDesc>住宅电话</ParamDesc><ParamCode>HomePhone</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>移动电话</ParamDesc><ParamCode>MobilePhone</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>通讯地址</ParamDesc><ParamCode>MailAddr</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>首选联系方式</ParamDesc><ParamCode>MainComm</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>联系人备注</ParamDesc><ParamCode>Comments</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>客户经理联系人</ParamDesc><ParamCode>CustManager</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>客户经理联系电话</ParamDesc><ParamCode>CustManagerInfo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联配置标识</ParamDesc><ParamCode>RelaResAssign</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品实例</ParamDesc><ParamCode>RelaProductInstance</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品编码</ParamDesc><ParamCode>RelaProdId</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>关联产品名称</ParamDesc><ParamCode>RelaProdName</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>群组关系</ParamDesc><ParamCode>ProdGroupType</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>电路编码</ParamDesc><ParamCode>circuitNo</ParamCode><Value>02155500101</Value></BizParam><BizParam><ParamDesc>PS码</ParamDesc><ParamCode>PSCode</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>ICCID卡号</ParamDesc><ParamCode>ICCID</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>附属产品信息</ParamDesc><ParamCode>IndepProdInfo</ParamCode><Value>通市话-ADD;遇忙转移-ADD;无应答转移-ADD;无条件转移-ADD;遇忙回叫-ADD;缩位拨号-ADD;热线服务-ADD;呼叫等待-ADD</Value></BizParam><BizParam><ParamDesc>宽窄标志位</ParamDesc><ParamCode>KZ_FLAG</ParamCode><Value>0</Value></BizParam><BizParam><ParamDesc>网络等级</ParamDesc><ParamCode>NetWorkGrade</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>维护等级</ParamDesc><ParamCode>MaintenanceGrade</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>服务等级</ParamDesc><ParamCode>ServiceGrade</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>外部产品实例标识</ParamDesc><ParamCode>f_prod_inst_id</ParamCode><Value>zh_09003</Value></BizParam><BizParam><ParamDesc>IVPN逻辑群号</ParamDesc><ParamCode>LogicGroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>IVPN逻辑短号</ParamDesc><ParamCode>LogicInnerGroupNo</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>是否同时处理</ParamDesc><ParamCode>SynIVPN</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>电路速率</ParamDesc><ParamCode>rate</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>IP个数</ParamDesc><ParamCode>IP_COUNT_NAME</ParamCode><Value>1</Value></BizParam></Params></ServiceAttr></Data>";
        // parseRequestXML declares DAOException, yet main neither catches nor declares it, so
        // DAOException must be an unchecked exception. A parse failure here ends main with a stack
        // trace.
        parseRequestXML(xml);
        if (rtnVO.getIReturnFlag() == -1) {
            System.out.println("rtnVO=" + rtnVO.getRtnMessage());
        }
        System.out.println("rtnXML=" + xmlFromRegionID);
    }

}
