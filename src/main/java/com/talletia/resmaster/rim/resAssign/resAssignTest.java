/*
 * Runs single resource-assignment operations by hand with fixed inputs and prints each outcome to
 * standard output. There are two call paths. DAO-based methods get their DAO from
 * RIMDAOFactory.getDAOFactory(1) and pass in a fresh ReturnInfoVO, which the callee fills in; they
 * then compare its return flag with -1 and print the message. Client-based methods first set the
 * JNDI properties-file system property, then call RIMTestClient or IOMClient and print the stack
 * trace of any RESException or NamingException. Some methods pass a DAO result to AssignResponse
 * to turn it into XML; no method shares state with another.
 */
package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.ejb.IOMClient;
import com.talletia.resmaster.rim.ejb.RIMTestClient;
import com.talletia.resmaster.rim.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;

import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * Holds no fields, so each public method can be called alone and in any order. Each one builds all
 * of its inputs locally.
 */
public class resAssignTest {

    /**
     * Nothing to set up, because every method creates its own factory, client and ReturnInfoVO.
     */
    public resAssignTest() {
    }
    
    /**
     * Queries resource-assignment relations for the product resource id "643" with tag "-1" and
     * renders the first returned row as ResAssignOrder XML. The same ReturnInfoVO goes to both the
     * DAO call and the XML conversion. Its flag is therefore read after each step, so a reported
     * error is printed but does not stop the next step.
     */
    public void qryResAssignRela()
    {
        String productResID = "643";
        String tag = "-1";
        String rtnStr = "";
        // Used as an in/out status holder; the callee sets the return flag and message on it.
        ReturnInfoVO rtnXML = new ReturnInfoVO();
        VOqryResAssignRela[] rowSet = null;
        // A new factory is taken on each call with the same argument 1 that every DAO-based method
        // in this class uses.
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        VOqryResAssignRela objVO = null;
        // Rows come back as an array; success or failure comes back through rtnXML, not the return
        // value.
        rowSet = factory.getAssignPubDAO().qryResAssignRela(productResID, tag, rtnXML);
        // Only the first row is used, so any further rows the DAO returns are ignored.
        objVO = rowSet[0];
        // The value -1 is the error marker checked after every DAO or AssignResponse call in this
        // class. The message is only printed, and the method carries on.
        if (rtnXML.getIReturnFlag() == -1)
        {
            //处理错误信息
            String errMessage = rtnXML.getRtnMessage();
            System.out.println(errMessage);
        }
        // The conversion receives the same status object, so the check below shows the flag as it
        // stands after rendering, not only after the query.
        rtnStr = AssignResponse.ResAssignOrderToXML(objVO,rtnXML);
        if (rtnXML.getIReturnFlag() == -1)
        {
            //处理错误信息
            String errMessage = rtnXML.getRtnMessage();
            System.out.println(errMessage);
        }
        // Printed even when a flag check above reported an error.
        System.out.println("rtnXML="+rtnStr);
    }
    
    /**
     * Same query-then-render flow as qryResAssignRela, but keyed by the product instance id
     * "P00000000000001" through qryResProdRela instead of a product resource id.
     */
    public void qryResProdRela()
    {
        String productId = "P00000000000001";
        String tag = "-1";
        String rtnStr = "";
        ReturnInfoVO rtnXML = new ReturnInfoVO();
        VOqryResAssignRela[] rowSet = null;
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        VOqryResAssignRela objVO = null;
        // Tag "-1" is passed just as in qryResAssignRela; the status again lands in rtnXML.
        rowSet = factory.getAssignPubDAO().qryResProdRela(productId, tag, rtnXML);
        // Only the first row of the result is converted, as in qryResAssignRela.
        objVO = rowSet[0];
        if (rtnXML.getIReturnFlag() == -1)
        {
            //处理错误信息
            String errMessage = rtnXML.getRtnMessage();
            System.out.println(errMessage);
        }
        // Conversion shares rtnXML with the query, so the flag check that follows reflects both
        // steps.
        rtnStr = AssignResponse.ResAssignOrderToXML(objVO,rtnXML);
        if (rtnXML.getIReturnFlag() == -1)
        {
            //处理错误信息
            String errMessage = rtnXML.getRtnMessage();
            System.out.println(errMessage);
        }
        System.out.println("rtnXML="+rtnStr);
    }
    
    /**
     * Builds ResAssignOrder request documents as strings and submits conditionXML through
     * RIMTestClient.autoResAssign, printing the request and the response. It is the method that
     * main runs.
     */
    public void autoResAssign()
    {
        // An order with request type 3 and action A. Its AccNbr block sits directly under the root
        // and has empty AccNbrId and AccNbr elements. The // lines between the concatenated pieces
        // are Java comments that label each element; they do not become part of the string.
        String conditionXmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<ResAssignOrder>" 
            + "<OrderCode>99111000001722</OrderCode>"
            //订单编码
            + "<WorkOrderCode>W000003000999</WorkOrderCode>" 
            //工单编码（CRM）
            + "<RequestTime>2005-08-22</RequestTime>" 
            //请求时间
            + "<StaffId>111</StaffId>" 
            //工号
            + "<RequestType>3</RequestType>"
            //订单类型
            + "<ResAssign>test0009</ResAssign>" 
            //资源组合ＩＤ
            + "<ProductInstance>P00000000000001</ProductInstance>"
            //产品实例ID(CRM)
            + "<ForeignProdInstance>F00000000000001</ForeignProdInstance>"
            //外部产品实例ID
            + "<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"
            + "<Action>A</Action>" 
            //操作标志
            + "<AreaCode>99100</AreaCode>" 
            //局向
            + "<IsHaveLine>1</IsHaveLine>" 
            //是否是异地电话，是否有专线
            + "<!-- 号码是否为固网智能化,0不是;1是 -->"
            + "<IsSHLR>1</IsSHLR>" 
            + "<IndepProdOrder>" 
            + "<IndepProdId>110001</IndepProdId>" 
            //主产品ID	
            + "<IndepProdName>ADSL</IndepProdName>"
            //主产品名称
            + "<OldIndepProdId>110001</OldIndepProdId>" 
            //变更前主产品ID	
            + "<OldIndepProdName>ADSL</OldIndepProdName>"
            //变更前主产品名称
            + "<IndepProdOrderAttr>" 
            + "<CharacterId>characterId00001</CharacterId>"
            //主产品类型ID
            + "<CharacterName>显示产品特征名称1</CharacterName>"
            //主产品类型名
            + "<CharacterValue>显示特征取值</CharacterValue>"
            //主产品特征取值ID
            + "<CharacteValueName>显示特征取值描述</CharacteValueName>"
            //主产品特征取值名称
            + "<OldCharacterValue>显示原特征取值</OldCharacterValue>"	
            //变更前主产品特征取值ID	
            + "<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>"	
            //变更前主产品特征取值名称
            + "</IndepProdOrderAttr>" 
            + "</IndepProdOrder>" 
            + "<DependProdOrders>" 
            + "<DependProdOrder>" 
            + "<DependProdId>10000008</DependProdId>"
            //从产品ID
            + "<DependProdName>来电显示</DependProdName>"
            //从产品类型名
            + "<DependProdType>NWK</DependProdType>" 
            //从产品类型名
            + "<EvtWithProdId>ADD</EvtWithProdId>" 
            //从产品动作标识
            + "<DependProductCharacter>" 
            + "<CharacterId>characterId00001</CharacterId>"
            //从产品特征ID
            + "<CharacterName>显示产品特征名称</CharacterName>"
            //从产品特征名称
            + "<CharacterValue>显示特征取值</CharacterValue>"
            //从产品特征值
            + "<CharacteName>显示特征取值描述</CharacteName>"
            //从产品特征值描述
            + "<OldCharacterValue>显示原特征取值</OldCharacterValue>"
            //变更前从产品特征值
            + "<OldCharacteName>显示原特征取值描述</OldCharacteName>"
            //变更前从产品特征值描述
            + "</DependProductCharacter>" 
            + "</DependProdOrder>" 
            + "<DependProdOrder>" 
            + "<DependProdId>10000026</DependProdId>"
            //从产品ID
            + "<DependProdName>反级</DependProdName>"
            //从产品类型名
            + "<DependProdType>NWK</DependProdType>" 
            //从产品类型ID
            + "<EvtWithProdId>ADD</EvtWithProdId>" 
            //从产品动作标识
            + "<DependProductCharacter>" 
            + "<CharacterId>characterId00002</CharacterId>"
            //从产品特征ID
            + "<CharacterName>显示产品特征名称</CharacterName>"
            //从产品特征名称
            + "<CharacterValue>显示特征取值</CharacterValue>"
            //从产品特征值
            + "<CharacteName>显示特征取值描述</CharacteName>"
            //从产品特征值描述
            + "<OldCharacterValue>显示原特征取值</OldCharacterValue>"
            //变更前从产品特征值
            + "<OldCharacteName>显示原特征取值描述</OldCharacteName>"
            //变更前从产品特征值描述
            + "</DependProductCharacter>" 
            + "</DependProdOrder>" 
            + "</DependProdOrders>" 
            + "<Access>" 
            + "<AreaId>000102000000000000002818</AreaId>"
            //地域ID
            + "<ServiceAreaId>000102</ServiceAreaId>" 
            // 服务区域ID
            + "<ServiceAreaName>NJ</ServiceAreaName>" 
            // 服务区域名称
            + "<AddrId></AddrId>" 
            //标准地址ID
            + "<AddrName>南京雨花台区花神大道</AddrName>" 
            //标准地址描述，输入地址
            + "<ExchId>000100000000000000000062</ExchId>" 
            //线务局向ID
            + "<ExchName>乌鲁木齐局</ExchName>" 
            //线务局向名称
            + "<RefTelNbr>5510023</RefTelNbr>" 
            //参照电话号码
            + "<RefAddrId>jsdlgjl</RefAddrId>" 
            //地址ID
            + "<BundleInstProdId>dsgk054543</BundleInstProdId>"	
            //绑定号码（电话号码）
            + "<ActType>ADD</ActType>" 
            + "</Access>" 
            + "<AccNbr>" 
            + "<AccNbrId></AccNbrId>" 
            + "<AccNbr></AccNbr>" 
            + "<PriAccNbr>dsgdsg45434</PriAccNbr>" 
            //靓号标志
            + "<AccNbrAb>dsg45433</AccNbrAb>" 
            + "<Prefix>gdfgdf</Prefix>" 
            //号头,区号 
            + "<PASSWORD>gdsfgds</PASSWORD>" 
            //号码密码
            + "<AccNbrType>gfsdgfds</AccNbrType>" 
            //号码类型
            + "<Comments>gdsgsdg</Comments>" 
            + "<Param1>psid0002</Param1>" 
            //系统类型
            + "<Param2>0910</Param2>" 
            + "<ActType>Modify</ActType>" 
            + "</AccNbr>" 
            + "<CustResAssign>" 
            + "<ResAssignName>测试工单0002</ResAssignName>"	
            //装机工单号
            + "<ResAssign>新疆XX街XX号X幢XXX室</ResAssign>" 
            //装机地址
            + "</CustResAssign>" 
            + "<SoSla>" 
            + "<NetWorkGrade>1</NetWorkGrade>" 
            //网络等级
            + "<SlaContent>SLA文本</SlaContent>" 
            //SLA描述
            + "</SoSla>" 
            + "<Cust>" 
            + "<CustId>1111</CustId>" 
            //客户ID
            + "<CustName>张三</CustName>" 
            //客户名称/联系人名称
            + "<ImpGradeId>2</ImpGradeId>" 
            //重要类别ID
            + "<ImpGradeName>个人</ImpGradeName>" 
            //重要类别名称
            + "<CustType>fdhfhf</CustType>" 
            //客户类型codeID
            + "<CustTypeName>dfhfhfdh</CustTypeName>" 
            //客户类型名称
            + "<Email>Cust</Email>" 
            //电子邮件
            + "<Zipcode>564654</Zipcode>" 
            //邮政编码
            + "<Address>fhfhf</Address>" 
            //联系地址
            + "<UpdateDate>fhfhf</UpdateDate>" 
            //更新时间
            + "<Linkman>" 
            + "<Name>fdhfdh</Name>" 
            //联系人名称
            + "<Surname>fdhf</Surname>" 
            //姓氏
            + "<OfficePhone>5565445</OfficePhone>"	
            //办公电话
            + "<HomePhone>456464</HomePhone>" 
            //住宅电话
            + "<MobilePhone>4656464565</MobilePhone>" 
            //移动电话
            + "<Fax>5456464</Fax>" 
            //传真
            + "<ZipCode>45645654</ZipCode>" 
            //邮政编码
            + "<MailAddr>hfhfhfdhh5654hgf</MailAddr>"	
            //邮政地址
            + "<Email>Linkman</Email>" 
            //电子信箱
            + "<MainComm>fhfhfhf</MainComm>" 
            //主要联系方式
            + "<Comments>fhdfhfgh</Comments>" 
            + "<!--动作-->"
            + "<ActType>Add</ActType>" 
            + "</Linkman>" 
            + "</Cust>" + "</ResAssignOrder>" + "";			
        // The document that is sent below. It differs from conditionXmlStr in OrderCode,
        // RequestType (2), ResAssign (1434), ProductInstance, ForeignProdInstance, IndepProdId and
        // ExchId. The empty "" pieces add nothing to the XML and only mark section breaks in the
        // source.
        String conditionXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
		"<ResAssignOrder>"+
		"<OrderCode>99115000001732</OrderCode>"+
		"<WorkOrderCode>W000003000999</WorkOrderCode>"+
		"<RequestTime>2005-08-22</RequestTime>"+
		"<StaffId>111</StaffId>"+
		"<RequestType>2</RequestType>"+
		"<ResAssign>1434</ResAssign>"+
		"<ProductInstance>3163</ProductInstance>"+
		"<ForeignProdInstance>XJWEIPSTN1000027</ForeignProdInstance>"+
		"<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"+
		"<Action>A</Action>"+
		"<AreaCode>99100</AreaCode>"+
		"<IsHaveLine>1</IsHaveLine>"+
		"<!-- 号码是否为固网智能化,0不是;1是 -->"+
		"<IsSHLR>1</IsSHLR>"+
		""+
		"<IndepProdOrder>"+
		"<IndepProdId>150003</IndepProdId>"+
		"<IndepProdName>ADSL</IndepProdName>"+
		"<OldIndepProdId>110001</OldIndepProdId>"+
		"<OldIndepProdName>ADSL</OldIndepProdName>"+
		"<IndepProdOrderAttr>"+
		"<CharacterId>characterId00001</CharacterId>"+
		"<CharacterName>显示产品特征名称1</CharacterName>"+
		"<CharacterValue>显示特征取值</CharacterValue>"+
		"<CharacteValueName>显示特征取值描述</CharacteValueName>"+
		"<OldCharacterValue>显示原特征取值</OldCharacterValue>"+
		"<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>"+
		"</IndepProdOrderAttr>"+
		"</IndepProdOrder>"+
		""+
		"<DependProdOrders>"+
		"<DependProdOrder>"+
		"<DependProdId>10000008</DependProdId>"+
		"<DependProdName>来电显示</DependProdName>"+
		"<DependProdType>NWK</DependProdType>"+
		"<EvtWithProdId>ADD</EvtWithProdId>"+
		"<DependProductCharacter>"+
		"<CharacterId>characterId00001</CharacterId>"+
		"<CharacterName>显示产品特征名称</CharacterName>"+
		"<CharacterValue>显示特征取值</CharacterValue>"+
		"<CharacteName>显示特征取值描述</CharacteName>"+
		"<OldCharacterValue>显示原特征取值</OldCharacterValue>"+
		"<OldCharacteName>显示原特征取值描述</OldCharacteName>"+
		"</DependProductCharacter>"+
		"</DependProdOrder>"+
		""+
		"<DependProdOrder>"+
		"<DependProdId>10000026</DependProdId>"+
		"<DependProdName>反级</DependProdName>"+
		"<DependProdType>NWK</DependProdType>"+
		"<EvtWithProdId>ADD</EvtWithProdId>"+
		"<DependProductCharacter>"+
		"<CharacterId>characterId00002</CharacterId>"+
		"<CharacterName>显示产品特征名称</CharacterName>"+
		"<CharacterValue>显示特征取值</CharacterValue>"+
		"<CharacteName>显示特征取值描述</CharacteName>"+
		"<OldCharacterValue>显示原特征取值</OldCharacterValue>"+
		"<OldCharacteName>显示原特征取值描述</OldCharacteName>"+
		"</DependProductCharacter>"+
		"</DependProdOrder>"+
		"</DependProdOrders>"+
		""+
		"<Access>"+
		"<AreaId>000102000000000000002818</AreaId>"+
		"<ServiceAreaId>000102</ServiceAreaId>"+
		"<ServiceAreaName>NJ</ServiceAreaName>"+
		"<AddrId></AddrId>"+
		"<AddrName>南京雨花台区花神大道</AddrName>"+
		"<ExchId>000128070000000000000095</ExchId>"+
		"<ExchName>乌鲁木齐局</ExchName>"+
		"<RefTelNbr>5510023</RefTelNbr>"+
		"<RefAddrId>jsdlgjl</RefAddrId>"+
		"<BundleInstProdId>dsgk054543</BundleInstProdId>"+
		"<ActType>ADD</ActType>"+
		"</Access>"+
		""+
		"<AccNbr>"+
		"<AccNbrId></AccNbrId>"+
		"<AccNbr></AccNbr>"+
		"<PriAccNbr>dsgdsg45434</PriAccNbr>"+
		"<AccNbrAb>dsg45433</AccNbrAb>"+
		"<Prefix>gdfgdf</Prefix>"+
		"<PASSWORD>gdsfgds</PASSWORD>"+
		"<AccNbrType>gfsdgfds</AccNbrType>"+
		"<Comments>gdsgsdg</Comments>"+
		"<Param1>psid0002</Param1>"+
		"<Param2>0910</Param2>"+
		"<ActType>Modify</ActType>"+
		"</AccNbr>"+
		""+
		"<CustResAssign>"+
		"<ResAssignName>测试工单0002</ResAssignName>"+
		"<ResAssign>新疆XX街XX号X幢XXX室</ResAssign>"+
		"</CustResAssign>"+
		""+
		"<SoSla>"+
		"<NetWorkGrade>1</NetWorkGrade>"+
		"<SlaContent>SLA文本</SlaContent>"+
		"</SoSla>"+
		""+
		"<Cust>"+
		"<CustId>1111</CustId>"+
		"<CustName>张三</CustName>"+
		"<ImpGradeId>2</ImpGradeId>"+
		"<ImpGradeName>个人</ImpGradeName>"+
		"<CustType>fdhfhf</CustType>"+
		"<CustTypeName>dfhfhfdh</CustTypeName>"+
		"<Email>Cust</Email>"+
		"<Zipcode>564654</Zipcode>"+
		"<Address>fhfhf</Address>"+
		"<UpdateDate>fhfhf</UpdateDate>"+
		"<Linkman>"+
		"<Name>fdhfdh</Name>"+
		"<Surname>fdhf</Surname>"+
		"<OfficePhone>5565445</OfficePhone>"+
		"<HomePhone>456464</HomePhone>"+
		"<MobilePhone>4656464565</MobilePhone>"+
		"<Fax>5456464</Fax>"+
		"<ZipCode>45645654</ZipCode>"+
		"<MailAddr>hfhfhfdhh5654hgf</MailAddr>"+
		"<Email>Linkman</Email>"+
		"<MainComm>fhfhfhf</MainComm>"+
		"<Comments>fhdfhfgh</Comments>"+
		"<!--动作-->"+
		"<ActType>Add</ActType>"+
		"</Linkman>"+
		"</Cust>"+
		"</ResAssignOrder>";
        // The properties-file location must be set as a system property before RIMTestClient is
        // built; every client-based method in this class does this first.
        System.setProperty("com.talletia.resmaster.jndipropertiesfile",
            "D:/VSS/jndi.properties");
        // Stays null if the call throws, because it is only assigned on success.
        String strRtn = null;
        try
        {
            // Built inside the try, so a lookup failure during construction reaches the
            // NamingException handler.
            RIMTestClient testClient = new RIMTestClient();
            // The full request is printed before the call so it can be matched against the
            // response.
            System.out.println("conditionXML = " + conditionXML);
            // The whole order is sent as one XML string, and the reply comes back as a string.
            strRtn = testClient.autoResAssign(conditionXML);
            System.out.println("strRtn = " + strRtn);
        }
        catch (RESException ree)
        {
        	ree.printStackTrace();
        }
        catch (NamingException ne)
        {
        	ne.printStackTrace();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            System.out.println("error:" + e.getMessage());
        }
    }
    
    /**
     * Runs the relation query of qryResAssignRela through RIMTestClient instead of a local DAO,
     * keyed by "1432" with tag "-1". The client returns the XML text directly, so no
     * AssignResponse conversion step is needed.
     */
    public void qryResAssignRelaEJB()
    {
        // Must be set before the client is constructed, as in autoResAssign.
        System.setProperty("com.talletia.resmaster.jndipropertiesfile",
        "D:/VSS/jndi.properties");
        String strXML = null;
        try
        {
            RIMTestClient testClient = new RIMTestClient();
            // The arguments follow the same order as the DAO call in qryResAssignRela: the id
            // first, then the tag.
            strXML = testClient.qryResAssignRela("1432", "-1");
            System.out.println("strXML = " + strXML);
        }
        catch (RESException ree)
        {
            ree.printStackTrace();
        }
        catch (NamingException ne)
        {
            ne.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Looks up information for the condition string with location type 1 through
     * RIMTestClient.getDireInfo and prints the first three elements of the returned array.
     */
    public void getDireInfo()
    {
        System.setProperty("com.talletia.resmaster.jndipropertiesfile",
        "D:/VSS/jndi.properties");
        // The condition is a free-text string passed unchanged to the client.
        String strCondition = "mu002（请不要使用此局向下数据）";
        // Sent as an int alongside the condition; this class does not interpret its meaning.
        int locationType = 1;
        String[] strs = null;
        try
        {
            RIMTestClient testClient = new RIMTestClient();
            System.out.println("strCondition=" + strCondition);
            // The result is an array of strings. The print below reads indexes 0 to 2.
            strs = testClient.getDireInfo(strCondition, locationType);
            // An array with fewer than three elements throws ArrayIndexOutOfBoundsException, and a
            // null result throws NullPointerException. The generic Exception handler below catches
            // both.
            System.out.println(
                  "strs[0] = " + strs[0] 
                + ", strs[1] = " + strs[1]
                + ", strs[2] = " + strs[2]);
        }
        catch (RESException ree)
        {
            ree.printStackTrace();
        }
        catch (NamingException ne)
        {
        	ne.printStackTrace();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    /**
     * Fetches order information for assignment id 705 through IOMClient and prints the returned
     * XML.
     */
    public void qryAssignXMLByAssignId()
    {
        System.setProperty("com.talletia.resmaster.jndipropertiesfile",
        "D:/VSS/jndi.properties");
        // Declared outside the try but used only inside it.
        IOMClient iomClient = null;
        // The literal ends in a lowercase L, which makes it a long 705 wrapped as a Long for the
        // client call.
        Long assignId = new Long(705l);
        String iomXML = null;
        try
        {
            iomClient = new IOMClient();
            // Only RESException and NamingException are caught here, so a runtime exception from
            // this call propagates to the caller.
            iomXML = iomClient.queryOrderInfoByAssignId(
                assignId);
            System.out.println("iomXML=" + iomXML);
        }
        catch (RESException ree)
        {
            ree.printStackTrace();
        }
        catch (NamingException ne)
        {
            ne.printStackTrace();
        }
    }
    
    /**
     * Calls AssignLineDAO.antiAutoLineByUseOld with one route segment of three link records and
     * isOldMasterLine set to 0, then prints the LINK_ID of the returned record.
     */
    public void antiAutoLineByUseOldSubLine()
    {
        ReturnInfoVO returnInfoVO = null;
        // A fresh status object. The DAO call sets its flag, which is checked below.
        returnInfoVO = new ReturnInfoVO();
        AssignLineDAO intf = null;
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        intf = factory.getAssignLineDAO();
        // The base info names the parent resource, the resource, their type ids and the access id.
        // Here the parent and resource match linkInfo[0] below.
        AssignLineParamVO baseInfoVO = new AssignLineParamVO();
        baseInfoVO.setParent_id("000108040000000000243902");
        baseInfoVO.setParent_type_id("804");
        baseInfoVO.setRes_id("000103150000000018104526");
        baseInfoVO.setRes_type_id("315");
        baseInfoVO.setAccess_id("N00000000000000000000218");
        // Zero selects the non-master case; antiAutoLineByUseOldMainLine passes 1 with different
        // resources.
        int isOldMasterLine = 0;
        VORouteSegment[] routeSegmentVOArr = null;
        // A one-element array, so a single route segment is passed.
        routeSegmentVOArr = new VORouteSegment[1];
        routeSegmentVOArr[0] = new VORouteSegment();
        // Three links, each pairing a parent resource and a child resource with their type ids.
        // The segment receives them in index order 0, 1, 2.
        VOcreateRouteByEndLine[] linkInfo = new VOcreateRouteByEndLine[3];
        linkInfo[0] = new VOcreateRouteByEndLine();
        linkInfo[1] 
                           = new VOcreateRouteByEndLine();
        linkInfo[2] 
                           = new VOcreateRouteByEndLine();
        // The first link repeats the pair given in baseInfoVO.
        linkInfo[0].setPARENT_RES_ID(
            "000108040000000000243902");
        linkInfo[0].setPARENT_RES_TYPE_ID(
            "804");
        linkInfo[0].setRES_ID(
            "000103150000000018104526");
        linkInfo[0].setRES_TYPE_ID(
            "315");

        // The middle link pairs a type 801 parent with a type 802 resource.
        linkInfo[1].setPARENT_RES_ID(
            "000108010000000003012054");
        linkInfo[1].setPARENT_RES_TYPE_ID(
            "801");
        linkInfo[1].setRES_ID(
            "000108020000000016748115");
        linkInfo[1].setRES_TYPE_ID(
            "802");

        // The last link again ends on a type 315 resource, the same resource type as the first
        // link.
        linkInfo[2].setPARENT_RES_ID(
            "000108030000000000152028");
        linkInfo[2].setPARENT_RES_TYPE_ID(
            "803");
        linkInfo[2].setRES_ID(
            "000103150000000018104485");
        linkInfo[2].setRES_TYPE_ID(
            "315");
        // The array is attached to the only segment. All three entries were created above, so none
        // of them is null when the DAO reads them.
        routeSegmentVOArr[0].setLinkInfo(linkInfo);
        VOcreateRouteByEndLine result = null;
        // Parameter order is base info, master-line flag, segments, status holder. The status
        // holder is the only way an error is reported back here.
        result = intf.antiAutoLineByUseOld(
                    baseInfoVO, isOldMasterLine,
                    routeSegmentVOArr, returnInfoVO);
        if (returnInfoVO.getIReturnFlag() == -1)
        {
            //处理错误信息
            String errMessage 
                    = returnInfoVO.getRtnMessage();
            System.out.println(errMessage);
        }
        // The LINK_ID is read and printed whether or not the flag check above reported an error.
        String linkId  = result.getLINK_ID();
        System.out.println("linkId=" + linkId);
    }
    
    /**
     * Same call as antiAutoLineByUseOldSubLine, but with isOldMasterLine set to 1 and a different
     * base resource and link chain.
     */
    public void antiAutoLineByUseOldMainLine()
    {
        ReturnInfoVO returnInfoVO = null;
        returnInfoVO = new ReturnInfoVO();
        AssignLineDAO intf = null;
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        intf = factory.getAssignLineDAO();
        // The resource id here does not appear in linkInfo below, unlike the sub-line variant
        // where the base pair equals linkInfo[0].
        AssignLineParamVO baseInfoVO 
                     = new AssignLineParamVO();
        baseInfoVO.setParent_id("000108040000000000243902");
        baseInfoVO.setParent_type_id("804");
        baseInfoVO.setRes_id("000103150000000018104528");
        baseInfoVO.setRes_type_id("315");
        baseInfoVO.setAccess_id("N00000000000000000000218");
        // One selects the master-line case of antiAutoLineByUseOld.
        int isOldMasterLine = 1;
        VORouteSegment[] routeSegmentVOArr = null;
        routeSegmentVOArr = new VORouteSegment[1];
        routeSegmentVOArr[0] = new VORouteSegment();
        // Again three links in one segment, consumed in index order.
        VOcreateRouteByEndLine[] linkInfo 
                = new VOcreateRouteByEndLine[3];
        linkInfo[0] 
                 = new VOcreateRouteByEndLine();
        linkInfo[1] 
                 = new VOcreateRouteByEndLine();
        linkInfo[2] 
                 = new VOcreateRouteByEndLine();
        // The first link starts from a type 803 parent.
        linkInfo[0].setPARENT_RES_ID(
            "000108030000000000152028");
        linkInfo[0].setPARENT_RES_TYPE_ID(
            "803");
        linkInfo[0].setRES_ID(
            "000103150000000018104235");
        linkInfo[0].setRES_TYPE_ID(
            "315");
        
        linkInfo[1].setPARENT_RES_ID(
            "000108010000000003012052");
        linkInfo[1].setPARENT_RES_TYPE_ID(
            "801");
        linkInfo[1].setRES_ID(
            "000108020000000016747921");
        linkInfo[1].setRES_TYPE_ID(
            "802");
        
        // The last link hangs from a type 302 parent rather than the type 803 parent used in the
        // sub-line variant.
        linkInfo[2].setPARENT_RES_ID(
            "000103020000000000060241");
        linkInfo[2].setPARENT_RES_TYPE_ID(
            "302");
        linkInfo[2].setRES_ID(
            "000103150000000018104647");
        linkInfo[2].setRES_TYPE_ID(
            "315");
        // The single segment takes the whole array.
        routeSegmentVOArr[0].setLinkInfo(linkInfo);
        VOcreateRouteByEndLine result = null;
        result = intf.antiAutoLineByUseOld(
                    baseInfoVO, 
                    isOldMasterLine,
                    routeSegmentVOArr,
                    returnInfoVO);
        if (returnInfoVO.getIReturnFlag() == -1)
        {
            //处理错误信息
            String errMessage = returnInfoVO.getRtnMessage();
            System.out.println(errMessage);
        }
        // Printed regardless of the status flag.
        String linkId  = result.getLINK_ID();
        System.out.println("linkId=" + linkId);
    }
    
    /**
     * Passes two route segments to antiAutoLineByUseOld with isOldMasterLine set to 0. The first
     * segment's links repeat antiAutoLineByUseOldSubLine and the second segment's links repeat
     * antiAutoLineByUseOldMainLine, so the call combines both chains.
     */
    public void antiAutoLineByUseOldMuti()
    {
        ReturnInfoVO returnInfoVO = null;
        returnInfoVO = new ReturnInfoVO();
        AssignLineDAO intf = null;
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        intf = factory.getAssignLineDAO();
        // The base info is identical to the sub-line variant, including the access id.
        AssignLineParamVO baseInfoVO = new AssignLineParamVO();
        baseInfoVO.setParent_id("000108040000000000243902");
        baseInfoVO.setParent_type_id("804");
        baseInfoVO.setRes_id("000103150000000018104526");
        baseInfoVO.setRes_type_id("315");
        baseInfoVO.setAccess_id("N00000000000000000000218");
        int isOldMasterLine = 0;
        VORouteSegment[] routeSegmentVOArr = null;
        // Two segments, each created here so neither slot is null.
        routeSegmentVOArr = new VORouteSegment[2];
        routeSegmentVOArr[0] = new VORouteSegment();
        routeSegmentVOArr[1] = new VORouteSegment();
        
        // Each segment gets its own link array rather than sharing one, so changing one chain
        // leaves the other untouched.
        VOcreateRouteByEndLine[] firstLinkInfo = new VOcreateRouteByEndLine[3];
        VOcreateRouteByEndLine[] secondLinkInfo = new VOcreateRouteByEndLine[3];
        
        firstLinkInfo[0] 
                      = new VOcreateRouteByEndLine();
        firstLinkInfo[1] 
                      = new VOcreateRouteByEndLine();
        firstLinkInfo[2] 
                      = new VOcreateRouteByEndLine();
        
        secondLinkInfo[0] 
                      = new VOcreateRouteByEndLine();
        secondLinkInfo[1] 
                      = new VOcreateRouteByEndLine();
        secondLinkInfo[2] 
                      = new VOcreateRouteByEndLine();
        
        // Same three links as antiAutoLineByUseOldSubLine, in the same order.
        firstLinkInfo[0].setPARENT_RES_ID(
            "000108040000000000243902");
        firstLinkInfo[0].setPARENT_RES_TYPE_ID(
            "804");
        firstLinkInfo[0].setRES_ID(
            "000103150000000018104526");
        firstLinkInfo[0].setRES_TYPE_ID(
            "315");
        
        firstLinkInfo[1].setPARENT_RES_ID(
            "000108010000000003012054");
        firstLinkInfo[1].setPARENT_RES_TYPE_ID(
            "801");
        firstLinkInfo[1].setRES_ID(
            "000108020000000016748115");
        firstLinkInfo[1].setRES_TYPE_ID(
            "802");
        
        firstLinkInfo[2].setPARENT_RES_ID(
            "000108030000000000152028");
        firstLinkInfo[2].setPARENT_RES_TYPE_ID(
            "803");
        firstLinkInfo[2].setRES_ID(
            "000103150000000018104485");
        firstLinkInfo[2].setRES_TYPE_ID(
            "315");
        
        // Same three links as antiAutoLineByUseOldMainLine, in the same order.
        secondLinkInfo[0].setPARENT_RES_ID(
                "000108030000000000152028");
        secondLinkInfo[0].setPARENT_RES_TYPE_ID(
            "803");
        secondLinkInfo[0].setRES_ID(
            "000103150000000018104235");
        secondLinkInfo[0].setRES_TYPE_ID(
            "315");
        
        secondLinkInfo[1].setPARENT_RES_ID(
            "000108010000000003012052");
        secondLinkInfo[1].setPARENT_RES_TYPE_ID(
            "801");
        secondLinkInfo[1].setRES_ID(
            "000108020000000016747921");
        secondLinkInfo[1].setRES_TYPE_ID(
            "802");
        
        secondLinkInfo[2].setPARENT_RES_ID(
            "000103020000000000060241");
        secondLinkInfo[2].setPARENT_RES_TYPE_ID(
            "302");
        secondLinkInfo[2].setRES_ID(
            "000103150000000018104647");
        secondLinkInfo[2].setRES_TYPE_ID(
            "315");
        // Segment order is first chain, then second chain; the DAO receives them in array order.
        routeSegmentVOArr[0].setLinkInfo(firstLinkInfo);
        routeSegmentVOArr[1].setLinkInfo(secondLinkInfo);
        VOcreateRouteByEndLine result = null;
        // Same parameter order as the single-segment variants; only the segment array length
        // differs.
        result = intf.antiAutoLineByUseOld(
                    baseInfoVO, 
                    isOldMasterLine,
                    routeSegmentVOArr,
                    returnInfoVO);
        if (returnInfoVO.getIReturnFlag() == -1)
        {
            //处理错误信息
            String errMessage = returnInfoVO.getRtnMessage();
            System.out.println(errMessage);
        }
        // The single returned record's LINK_ID is printed even though two segments were sent.
        String linkId  = result.getLINK_ID();
        System.out.println("linkId=" + linkId);
    }
    
    /**
     * Reports a result for one change id through AssignPubDAO.resChgResult and prints the message
     * if the return flag is -1.
     */
    public void resChgResult()
    {
        // The DAO takes an array of ids. Here it has exactly one element, filled after the factory
        // is obtained.
        String[] chgIds = new String[1];
        String chgId = "12345";
        int resSource = 2;
        // A null error note is passed as is; state "11" and resource source 2 are sent with it.
        String errNote = null;
        String state = "11";
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        chgIds[0] = chgId;
        // No value is read back from this call; only the flag on returnInfoVO shows the outcome.
        factory.getAssignPubDAO().resChgResult(
            chgIds, resSource, errNote, state,
            returnInfoVO);
        if (returnInfoVO.getIReturnFlag() == -1)
        {
            System.out.println("error=" + returnInfoVO.getRtnMessage());
        }
    }
    
    /**
     * Calls AssignResponse.getIOMInfo as an instance method with one change id and a null second
     * argument. It does no status check and prints nothing.
     */
    public void getIOMInfo()
    {
        // Set even though no client is built directly here, so anything getIOMInfo looks up can
        // find the JNDI settings.
        System.setProperty("com.talletia.resmaster.jndipropertiesfile",
            "D:/VSS/jndi.properties");
        String[] chgIds = new String[1];
        String chgId = "222";
        chgIds[0] = chgId;
        AssignResponse assignResponse = new AssignResponse();
        // Any return value is discarded, so this method only shows whether the call completes or
        // throws.
        assignResponse.getIOMInfo(chgIds, null);
    }
    
    /**
     * Reads the details of change "51" through AssignPubDAO.qryResChgDetail and renders them with
     * AssignResponse.ResAssignOrderToXML. This is the same two-step pattern as qryResAssignRela,
     * but with a single returned object instead of an array.
     */
    public void qryResChgDetail()
    {
        String rtnStr = "";
        String resChgId = "51";
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        // Returns one object rather than an array, so no index is taken before rendering.
        VOqryResAssignRela result
             = factory.getAssignPubDAO().qryResChgDetail(resChgId, returnInfoVO);
        if (returnInfoVO.getIReturnFlag() == -1)
        {
            System.out.println("error=" + returnInfoVO.getRtnMessage());
        }
        // Shares returnInfoVO with the query, so the second check shows the status after
        // rendering.
        rtnStr = AssignResponse.ResAssignOrderToXML(result, returnInfoVO);
        if (returnInfoVO.getIReturnFlag() == -1)
        {
            System.out.println("error=" + returnInfoVO.getRtnMessage());
        }
        System.out.println("rtnStr=" + rtnStr);
    }
    
    /**
     * Creates a number relation through AssignServNbrDAO.createNbrRela from a parent id, resource
     * id, access resource id and resource type, then reports failure through the return flag.
     */
    public void createNbrRela()
    {
    	String parentResId = "828";
    	String resId = "N00000000000000000000551";
    	String accessResId = "000160000000000000070199";
    	String resTypeId = "6000";
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        // Parameter order is parent, resource, access resource, type, status. Swapping the ids
        // would still compile, since all of them are strings.
        factory.getAssignServNbrDAO().createNbrRela(
            parentResId, resId,	accessResId, resTypeId, returnInfoVO);
        if (returnInfoVO.getIReturnFlag() == -1)
        {
            System.out.println("error=" + returnInfoVO.getRtnMessage());
        }
    }
    
    /**
     * Lists the existing route segments for access id "N00000000000000000000555" through
     * AssignLineDAO.qryOldRouteSegment and prints each segment description.
     */
    public void qryOldRouteSegment()
    {
    	String accessId = "N00000000000000000000555";
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        AssignLineDAO intf = factory.getAssignLineDAO();
        // The result is cast to ArrayList, so any other List implementation from the DAO would
        // throw ClassCastException here.
        ArrayList result = (ArrayList) intf.qryOldRouteSegment(
            accessId, returnInfoVO);
        
        // Each element is cast to VORouteSegment. The loop runs before the status check, so
        // segments are printed even when the flag reports an error.
        for (int i = 0; i < result.size(); i++)
        {
        	VORouteSegment vo = (VORouteSegment)(result.get(i));
        	System.out.println("segment = " + vo.getSegmentDesc());
        }
        // Checked only after all segments are printed.
        if (returnInfoVO.getIReturnFlag() == -1)
        {
            System.out.println("error=" + returnInfoVO.getRtnMessage());
        }
    }
    
    /**
     * Builds a route from one end-line parameter record through AssignLineDAO.createRouteByEndLine
     * and prints the resource id, resource type and layer of each returned VOcreateRouteByEndLine.
     */
    public void createRouteByEndLine()
    {
    	AssignLineParamVO[] vos = null;
    	// One parameter record, filled with the same fields as baseInfoVO in the anti-auto-line
    	// methods.
    	vos = new AssignLineParamVO[1];
    	vos[0] = new AssignLineParamVO();
    	vos[0].setParent_id("000108040000000000243902");
    	vos[0].setParent_type_id("804");
    	vos[0].setRes_id("000103150000000018104529");
    	vos[0].setRes_type_id("315");
    	vos[0].setAccess_id("N00000000000000000000219");
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
        AssignLineDAO intf = factory.getAssignLineDAO();
        ArrayList result = null;
        // Returns a list of VOcreateRouteByEndLine, cast to ArrayList as in qryOldRouteSegment.
        result = (ArrayList) intf.createRouteByEndLine(vos, returnInfoVO);
        // The message is printed every time, without checking the return flag, so a success
        // message or null may also appear.
        String errMessage = returnInfoVO.getRtnMessage();
        System.out.println("errMessage=" + errMessage);
        // One separator line and one detail line are printed per returned record.
        for (int i = 0; i < result.size(); i++)
        {
            VOcreateRouteByEndLine objVO 
                                = (VOcreateRouteByEndLine)result.get(i);
            System.out.println("=======================");
            System.out.println("objVO.getRES_ID()="
                                + objVO.getRES_ID() 
                                + "::::" 
                                + "objVO.getRES_TYPE_ID()="
                                + objVO.getRES_TYPE_ID()
                                + "::::" 
                                + "layer="
                                + objVO.getLAYER());
        }
    }

    /**
     * Sends a minimal ResAssignOrder (action F, ServOptType M, request type -1, empty StaffId) to
     * the static AssignResponse.resAssignOpr, then prints the message on error or an end marker
     * otherwise.
     */
    public void resAssignOpr()
    {
		// Carries only the elements shown, far fewer than the orders in autoResAssign and
		// codeResInit; IndepProdOrder holds just the product id.
		String strXMLIn = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"				+
						"<ResAssignOrder>"											+
						//工单编号
						"<WorkOrderCode>110001-P001120060323030365240131</WorkOrderCode>"	+
						//工号
						"<StaffId></StaffId>"									+
						//订单请求类型
						"<RequestType>-1</RequestType>"							+
						//资源组合编码
						"<ResAssign>1203</ResAssign>"									+
						"<ProductInstance>4003</ProductInstance>"						+
						"<Action>F</Action>"									+
						//业务类型
						"<ServOptType>M</ServOptType>"							+
						//分配的主产品信息
						"<IndepProdOrder>"										+
						"<IndepProdId>110001</IndepProdId>"					+
						"</IndepProdOrder>"										+
						"</ResAssignOrder>";
		
		// Status holder filled by resAssignOpr; its return value, if any, is not used.
		ReturnInfoVO rtnXML = new ReturnInfoVO();
		AssignResponse.resAssignOpr(strXMLIn, rtnXML);
		
		// Unlike most methods here, the success branch prints a marker, so success and failure
		// produce different output.
		if (rtnXML.getIReturnFlag() == -1)
		{
		    System.out.println(rtnXML.getRtnMessage());
		}
		else
		{
		    System.out.println("=================resAssignOpr end");
		}
    }
    
    /**
     * Asks RIMTestClient.qryIsONU about one resource id with resource source 0 and prints the
     * string it returns.
     */
    public void qryIsONU()
    {
        System.setProperty("com.talletia.resmaster.jndipropertiesfile",
            "D:/VSS/jndi.properties");
        String rtnStr = null;
        String resId = "000128000000000000035245";
        int resSourceId = 0;
        try
        {
            RIMTestClient testClient = new RIMTestClient();
            // The reply is a single string, printed as is.
            rtnStr = testClient.qryIsONU(resId, resSourceId);
            System.out.println("strRtn = " + rtnStr);
        }
        catch (RESException ree)
        {
        	ree.printStackTrace();
        }
        catch (NamingException ne)
        {
        	ne.printStackTrace();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    /**
     * Fetches an array of strings for one resource through RIMTestClient.qryPortFunc and prints
     * its length and then each element.
     */
    public void qryPortFunc()
    {
        System.setProperty("com.talletia.resmaster.jndipropertiesfile",
            "D:/VSS/jndi.properties");
        String[] arrStr = null;
        String resId = "000128130000000002586863";
        try
        {
            RIMTestClient testClient = new RIMTestClient();
            arrStr = testClient.qryPortFunc(resId);
            // A null array throws NullPointerException here, which the generic Exception handler
            // catches; an empty array prints length 0 and no elements.
            System.out.println("strRtn.length=" + arrStr.length);
            for (int i = 0; i < arrStr.length; i++)
            {
                System.out.println("strRtn = " + arrStr[i]);
            }
        }
        catch (RESException ree)
        {
        	ree.printStackTrace();
        }
        catch (NamingException ne)
        {
        	ne.printStackTrace();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    /**
     * Sends an order through RIMTestClient.codeResInit and prints the reply. The order is close to
     * conditionXmlStr in autoResAssign, but with ResAssign test0010, ProductInstance 0001 and
     * action M.
     */
    public void codeResInit()
    {
        // Unlike the autoResAssign orders, the AccNbr element is wrapped in an AccNbrs list and
        // has its id, number and type filled in. The // lines between pieces are not part of the
        // string.
        String autoResAssignXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<ResAssignOrder>" 
            + "<OrderCode>99111000001722</OrderCode>"
            //订单编码
            + "<WorkOrderCode>W000003000999</WorkOrderCode>" 
            //工单编码（CRM）
            + "<RequestTime>2005-08-22</RequestTime>" 
            //请求时间
            + "<StaffId>111</StaffId>" 
            //工号
            + "<RequestType>3</RequestType>"
            //订单类型
            + "<ResAssign>test0010</ResAssign>" 
            //资源组合ＩＤ
            + "<ProductInstance>0001</ProductInstance>"
            //产品实例ID(CRM)
            + "<ForeignProdInstance>F00000000000001</ForeignProdInstance>"
            //外部产品实例ID
            + "<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"
            + "<Action>M</Action>" 
            //操作标志
            + "<AreaCode>99100</AreaCode>" 
            //局向
            + "<IsHaveLine>1</IsHaveLine>" 
            //是否是异地电话，是否有专线
            + "<!-- 号码是否为固网智能化,0不是;1是 -->"
            + "<IsSHLR>1</IsSHLR>" 
            + "<IndepProdOrder>" 
            + "<IndepProdId>110001</IndepProdId>" 
            //主产品ID	
            + "<IndepProdName>ADSL</IndepProdName>"
            //主产品名称
            + "<OldIndepProdId>110001</OldIndepProdId>" 
            //变更前主产品ID	
            + "<OldIndepProdName>ADSL</OldIndepProdName>"
            //变更前主产品名称
            + "<IndepProdOrderAttr>" 
            + "<CharacterId>characterId00001</CharacterId>"
            //主产品类型ID
            + "<CharacterName>显示产品特征名称1</CharacterName>"
            //主产品类型名
            + "<CharacterValue>显示特征取值</CharacterValue>"
            //主产品特征取值ID
            + "<CharacteValueName>显示特征取值描述</CharacteValueName>"
            //主产品特征取值名称
            + "<OldCharacterValue>显示原特征取值</OldCharacterValue>"	
            //变更前主产品特征取值ID	
            + "<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>"	
            //变更前主产品特征取值名称
            + "</IndepProdOrderAttr>" 
            + "</IndepProdOrder>" 
            + "<DependProdOrders>" 
            + "<DependProdOrder>" 
            + "<DependProdId>10000008</DependProdId>"
            //从产品ID
            + "<DependProdName>来电显示</DependProdName>"
            //从产品类型名
            + "<DependProdType>NWK</DependProdType>" 
            //从产品类型名
            + "<EvtWithProdId>ADD</EvtWithProdId>" 
            //从产品动作标识
            + "<DependProductCharacter>" 
            + "<CharacterId>characterId00001</CharacterId>"
            //从产品特征ID
            + "<CharacterName>显示产品特征名称</CharacterName>"
            //从产品特征名称
            + "<CharacterValue>显示特征取值</CharacterValue>"
            //从产品特征值
            + "<CharacteName>显示特征取值描述</CharacteName>"
            //从产品特征值描述
            + "<OldCharacterValue>显示原特征取值</OldCharacterValue>"
            //变更前从产品特征值
            + "<OldCharacteName>显示原特征取值描述</OldCharacteName>"
            //变更前从产品特征值描述
            + "</DependProductCharacter>" 
            + "</DependProdOrder>" 
            + "<DependProdOrder>" 
            + "<DependProdId>10000026</DependProdId>"
            //从产品ID
            + "<DependProdName>反级</DependProdName>"
            //从产品类型名
            + "<DependProdType>NWK</DependProdType>" 
            //从产品类型ID
            + "<EvtWithProdId>ADD</EvtWithProdId>" 
            //从产品动作标识
            + "<DependProductCharacter>" 
            + "<CharacterId>characterId00002</CharacterId>"
            //从产品特征ID
            + "<CharacterName>显示产品特征名称</CharacterName>"
            //从产品特征名称
            + "<CharacterValue>显示特征取值</CharacterValue>"
            //从产品特征值
            + "<CharacteName>显示特征取值描述</CharacteName>"
            //从产品特征值描述
            + "<OldCharacterValue>显示原特征取值</OldCharacterValue>"
            //变更前从产品特征值
            + "<OldCharacteName>显示原特征取值描述</OldCharacteName>"
            //变更前从产品特征值描述
            + "</DependProductCharacter>" 
            + "</DependProdOrder>" 
            + "</DependProdOrders>" 
            + "<Access>" 
            + "<AreaId>000102000000000000002818</AreaId>"
            //地域ID
            + "<ServiceAreaId>000102</ServiceAreaId>" 
            // 服务区域ID
            + "<ServiceAreaName>NJ</ServiceAreaName>" 
            // 服务区域名称
            + "<AddrId></AddrId>" 
            //标准地址ID
            + "<AddrName>南京雨花台区花神大道</AddrName>" 
            //标准地址描述，输入地址
            + "<ExchId>000100000000000000000062</ExchId>" 
            //线务局向ID
            + "<ExchName>乌鲁木齐局</ExchName>" 
            //线务局向名称
            + "<RefTelNbr>5510023</RefTelNbr>" 
            //参照电话号码
            + "<RefAddrId>jsdlgjl</RefAddrId>" 
            //地址ID
            + "<BundleInstProdId>dsgk054543</BundleInstProdId>"	
            //绑定号码（电话号码）
            + "<ActType>ADD</ActType>" 
            + "</Access>" 
            + "<AccNbrs>"
            + "<AccNbr>" 
            + "<AccNbrId>000160000000000000050020</AccNbrId>" 
            + "<AccNbr>5567203</AccNbr>" 
            + "<PriAccNbr>dsgdsg45434</PriAccNbr>" 
            //靓号标志
            + "<AccNbrAb>dsg45433</AccNbrAb>" 
            + "<Prefix>gdfgdf</Prefix>" 
            //号头,区号 
            + "<PASSWORD>gdsfgds</PASSWORD>" 
            //号码密码
            + "<AccNbrType>6000</AccNbrType>" 
            //号码类型
            + "<Comments>gdsgsdg</Comments>" 
            + "<Param1>psid0002</Param1>" 
            //系统类型
            + "<Param2>0910</Param2>" 
            + "<ActType>Modify</ActType>" 
            + "</AccNbr>" 
            + "</AccNbrs>"
            + "<CustResAssign>" 
            + "<ResAssignName>测试工单0002</ResAssignName>"	
            //装机工单号
            + "<ResAssign>新疆XX街XX号X幢XXX室</ResAssign>" 
            //装机地址
            + "</CustResAssign>" 
            + "<SoSla>" 
            + "<NetWorkGrade>1</NetWorkGrade>" 
            //网络等级
            + "<SlaContent>SLA文本</SlaContent>" 
            //SLA描述
            + "</SoSla>" 
            + "<Cust>" 
            + "<CustId>1111</CustId>" 
            //客户ID
            + "<CustName>张三</CustName>" 
            //客户名称/联系人名称
            + "<ImpGradeId>2</ImpGradeId>" 
            //重要类别ID
            + "<ImpGradeName>个人</ImpGradeName>" 
            //重要类别名称
            + "<CustType>fdhfhf</CustType>" 
            //客户类型codeID
            + "<CustTypeName>dfhfhfdh</CustTypeName>" 
            //客户类型名称
            + "<Email>Cust</Email>" 
            //电子邮件
            + "<Zipcode>564654</Zipcode>" 
            //邮政编码
            + "<Address>fhfhf</Address>" 
            //联系地址
            + "<UpdateDate>fhfhf</UpdateDate>" 
            //更新时间
            + "<Linkman>" 
            + "<Name>fdhfdh</Name>" 
            //联系人名称
            + "<Surname>fdhf</Surname>" 
            //姓氏
            + "<OfficePhone>5565445</OfficePhone>"	
            //办公电话
            + "<HomePhone>456464</HomePhone>" 
            //住宅电话
            + "<MobilePhone>4656464565</MobilePhone>" 
            //移动电话
            + "<Fax>5456464</Fax>" 
            //传真
            + "<ZipCode>45645654</ZipCode>" 
            //邮政编码
            + "<MailAddr>hfhfhfdhh5654hgf</MailAddr>"	
            //邮政地址
            + "<Email>Linkman</Email>" 
            //电子信箱
            + "<MainComm>fhfhfhf</MainComm>" 
            //主要联系方式
            + "<Comments>fhdfhfgh</Comments>" 
            + "<!--动作-->"
            + "<ActType>Add</ActType>" 
            + "</Linkman>" 
            + "</Cust>" + "</ResAssignOrder>" + "";			

        // Set after the XML is built but before the client exists, which is the order the client
        // needs.
        System.setProperty("com.talletia.resmaster.jndipropertiesfile",
            "D:/VSS/jndi.properties");
        String strRtn = null;
        try
        {
            RIMTestClient testClient = new RIMTestClient();
            // Receives the whole order string and returns a reply string.
            strRtn = testClient.codeResInit(autoResAssignXML);
            System.out.println("strRtn=" + strRtn);
        }
        catch (RESException ree)
        {
        	ree.printStackTrace();
        }
        catch (NamingException ne)
        {
        	ne.printStackTrace();
        }
        catch (Exception e)
        {
            System.out.println("ex = " + e.getMessage());
        	e.printStackTrace();
        }
    }
    
    /**
     * Runs only autoResAssign; to exercise another operation, call that method here instead.
     */
    public static void main(String[] args)
    {
        // A new instance is enough, because the class holds no state.
        resAssignTest test = new resAssignTest();
        test.autoResAssign();
    }
}
