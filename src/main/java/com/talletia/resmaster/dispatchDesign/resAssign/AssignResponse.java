/*
 * Builds ResAssignOrder objects from several sources and runs resource assignment, release,
 * rollback and archive on them through DAOs from RIMDAOFactory.getDAOFactory(1). An order can come
 * from request XML (parseRequestXML), from service or page value objects (srvVOToOderVO,
 * pageToOderVO), or be fetched by id in the mode named by the "rim.get.request.mode" message.
 * Fetched orders are then recorded or expanded into stored sub-orders and enriched by qryResInfo
 * plus a link scan that fills the link id and the MDF terminal fields. Automatic assignment loads
 * the rule rows for the product and instantiates each rule's CLASS_NAME as an AssignIntf by
 * reflection, and ResAssignOrderToXML renders one resource relation as a response document.
 * Failures mostly surface as flag -1 and a message on a caller-supplied ReturnInfoVO rather than
 * as thrown exceptions. The static projConf is shared by all callers and replaced whenever the
 * no-argument constructor runs.
 */
package com.talletia.resmaster.dispatchDesign.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import java.util.ArrayList;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.WorkOrderDAO;
import com.talletia.resmaster.dispatchDesign.ejb.IOMClient;
import com.talletia.resmaster.dispatchDesign.resAssign.workorder.AssignWorkOrder;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PageInitVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AssignDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.CustResAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProductCharacter;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.IndepProdOrderAttr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Linkman;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.SoSla;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
/**
 * Apart from responseInfo, no method reads an instance field, so the instance methods behave like
 * the static ones and share only projConf and whatever state the DAOs keep.
 */
public class AssignResponse {

	/**
	 * Written only by the String constructor and setResponseInfo and read only by getResponseInfo;
	 * no processing method uses it.
	 */
	private String 	           	responseInfo;

	/**
	 * These are the action letters for automatic and manual assignment. Elsewhere the code
	 * compares Action codes as string literals, with "M" selecting the change path in
	 * getRequestObjDetail, getIOMInfo and qryResInfo30.
	 */
	public static final String 	AUTO_ASSIGN		= "A";// 自动资源分配
	public static final String 	MANUAL_ASSIGN	= "M";// 手工资源分配

	/**
	 * Shared by every instance and by the static parsers. parseRequestXML and resAssignOpr call
	 * mapInputProdId on it whenever ProjectConf.PROJECT_CURRENT is not "7".
	 */
	public static ProjectConf	projConf = new ProjectConf();

	/**
	 * constructor method
	 *
	 */
	public AssignResponse() {
		// Reassigns the static field, so every later call to parseRequestXML or resAssignOpr uses
		// this new ProjectConf, even calls made through other instances or statically.
		projConf = new ProjectConf();
	}

	/**
	 * get logMapping string
	 *
	 * @param errLogURI
	 *            String
	 * @return String
	 */
	public static String getRimResource(String errLogURI) {
		// Used for two kinds of lookup. One is error texts keyed like "RIM_0078". The other is
		// configuration values such as "rim.get.request.mode", where getRequestObj and getIOMInfo
		// treat a null or empty result as "use the default mode".
		return MessageManagerImpl.getRimResource().getMessage(errLogURI);
	}

    /**
     * 根据类名动态创建不同的自动分配资源的业务逻辑实例
     * @param sClassName
     * @return: AssignIntf实例 返回=null表示根据生成的自动分配类名无法取得实例
     */
    private static AssignIntf classInstance(String sClassName){
    	// Stays null when any of the three caught reflective failures happens. autoProcess turns a
    	// null result into flag -1 and the message naming the class.
    	AssignIntf assignObj= null;
		try {
			// Needs a class with an accessible no-argument constructor. A class that loads but
			// does not implement AssignIntf fails the cast with ClassCastException. That exception
			// is not caught here and goes on to the calling entry point.
			assignObj = (AssignIntf) Class.forName(sClassName).newInstance();
			if(assignObj == null){
				System.out.println( "assingObj is null");
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			System.out.println("ClassNotFoundException: "+e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			System.out.println("IllegalAccessException: "+e.getMessage());
		} catch (InstantiationException e) {
			e.printStackTrace();
			System.out.println("InstantiationException: "+e.getMessage());
		}
		return assignObj;
	}

    /**
     * 获取资源分配规则数据
     * @param prodSpecId
     * @param relaType
     * @return
     */
    private static ArrayList getResAssignRule(String prodSpecId,String relaType, ArrayList relaProdIDArr){
    	// Chains two queries. The first finds the product relation for prodSpecId together with
    	// the related product ids. The second loads the rule rows for that relation's PROD_RELA_ID
    	// filtered by relaType, which callers fill with the request type. Callers treat an empty
    	// list as "no rule found" (RIM_0080).
    	AssignRuleDAO assignRuleDAO = (RIMDAOFactory.getDAOFactory(1)).getAssignRuleDAO();
    	return assignRuleDAO.qryProdResRule(assignRuleDAO.qryProdRelaByProd(prodSpecId,relaProdIDArr).getPROD_RELA_ID(),relaType);
    }

    /**
     * 设备实例自动分配资源
     * 根据资源分配规则中的 CLASS_NAME 实例化不同的实现类 调用 assignAuto 实现了资源分配规则动态实例化不同的实现类的功能
     * @param resAssgnOrder 订购实例单
     * @param prodResRuleVO 产品关联资源规则
     * @param returnInfo    返回码信息
     * @return
     */
    private static String autoProcess(ResAssignOrder resAssgnOrder,ProdResRuleVO prodResRuleVO,ReturnInfoVO returnInfo){
        // "" is returned in two cases: when CLASS_NAME is null, and when instantiation fails. Only
        // the second sets the error flag, so callers must read returnInfo to tell failure from an
        // empty result.
        String sReturnStr = "";
        String sClassName = prodResRuleVO.getCLASS_NAME();
        prodResRuleVO.getPOLICY();
        System.out.println("sClassName=" + sClassName);
        // A rule without CLASS_NAME is passed over quietly. It returns "" and leaves returnInfo
        // untouched, so the loop in respAutoProcess moves on to the next rule.
        if (sClassName != null){
            AssignIntf processObj = classInstance(sClassName);
            if (processObj == null){
                returnInfo.setIReturnFlag(-1);
                returnInfo.setRtnMessage("无法实例化资源分配类:" + sClassName);
                return sReturnStr;
            }
            // The implementation writes its own errors into returnInfo. The string it returns goes
            // back unchanged as the entry point's result.
            sReturnStr = processObj.assignAuto(resAssgnOrder, prodResRuleVO,returnInfo);    //自动化分配过程
        }
        return sReturnStr;
      }

    /**
     * 自动资源分配入口
     *
     * @param resObj         订购实例单
     * @param returnInfo     返回码信息
     * @return returnString  出错时返回空串
     */
    public static String respAutoProcess(ResAssignOrder resObj,ReturnInfoVO returnInfo){
    	// Only the string from the last rule processed is returned. Any rule failure discards
    	// earlier results and yields "".
    	String resultStr = "";
    	try {
    		// Both identifiers must be present before any DAO call. A null IndepProdOrder throws
    		// NullPointerException here, which the generic handler below reports with the function
    		// name.
    		String indepProdCode = resObj.getIndepProdOrder().getIndepProdId();
    		if(indepProdCode == null ){
    			throw new DAOException(AssignResponse.getRimResource("RIM_0078"));//"INDEPPRODID(独立产品ID)不能为空"
    		}
    		String reqType = resObj.getRequestType();
    		if(reqType == null ){
    			throw new DAOException(AssignResponse.getRimResource("RIM_0079"));//"REQTYPE(申请类型)不能为空不能为空"
    		}
    		//根据独立业务code和reqType取得对应的资源分配规则
    		ArrayList relaProdIDArr = new ArrayList();
    		// The related orders' product ids narrow the relation lookup. With no RelaOrders, an
    		// empty list is passed and only the main product and request type select the rules.
    		RelaOrder[] relaOrderArr = resObj.getRelaOrders();

    		if(relaOrderArr!=null){
    			for(int index=0;index<relaOrderArr.length;index++){
    				relaProdIDArr.add( relaOrderArr[index].getProdId() );
    			}
    		}

    		//根据独立业务和关联产品取得对应的资源分配规则
    		ArrayList	assignRuleArr = getResAssignRule(indepProdCode,reqType,relaProdIDArr);

    		if(assignRuleArr.size()>0){

    			// Rules run in list order against the same order object. The first rule whose
    			// implementation sets flag -1 stops the loop. On success, the value returned is
    			// the result of the last rule.
    			for(int index=0;index<assignRuleArr.size();index++){

    				ProdResRuleVO prodResRuleVO = (ProdResRuleVO)assignRuleArr.get(index);
                    String access_id = "";
                    // The instance id is looked up again for every rule from ResAssign,
                    // WorkOrderCode and Srv_id, and stored as inst_id on the order's ResInfo. That
                    // is where it travels to the AssignIntf implementation.
                    access_id = (RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()).qryInstByWkOrder(resObj.getResAssign(),resObj.getWorkOrderCode(),resObj.getSrv_id(),returnInfo);
                    if(returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    // Any ResInfo already attached is kept and only its inst_id is overwritten. A
                    // new VOqryResAssignRela is created only when the order has none.
                    if(resObj.getResInfo() == null)
                    {
                        VOqryResAssignRela voResAssign = new VOqryResAssignRela();
                        voResAssign.setInst_id(access_id);
                        resObj.setResInfo(voResAssign);
                    }
                    else
                    {
                        resObj.getResInfo().setInst_id(access_id);
                    }
                    resultStr = autoProcess(resObj,prodResRuleVO,returnInfo);
                    // An error written by the implementation is rethrown so that the DAOException
                    // handler reports it and the method falls through to return "".
                    if(returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
    			}
    			return resultStr;
    		}else{
    			throw new DAOException(AssignResponse.getRimResource("RIM_0080"));//没有找到对应的资源分配规则
    		}

    	}catch (DAOException e) {
    		returnInfo.setIReturnFlag(-1);
    		returnInfo.setRtnMessage(e.getMessage());
    		e.printStackTrace();
    	}catch (Exception e){
    			returnInfo.setErrorFunName("respAutoProcess");
    			returnInfo.setIReturnFlag(-1);
                returnInfo.setRtnMessage(e.getMessage());
                e.printStackTrace();
        }
    	return "";
    }

    /**
     * 自动资源分配入口 重载/直接传入外部请求的xml作为入参
     * @param xmlRequest
     * @return
     */
    public static String respAutoProcess(String xmlRequest,ReturnInfoVO returnInfo){
    	// Same rule lookup and per-rule loop as the object overload. The differences are that the
    	// order comes from XML and that each rule first records an access request instead of
    	// looking up an instance.
    	String resultStr = "";
    	try {
    		// Parsing throws DAOException for an XML error or an empty IndepProdId, and the
    		// handler at the end turns it into flag -1.
    		ResAssignOrder resObj = parseRequestXML(xmlRequest);
    		String indepProdCode = resObj.getIndepProdOrder().getIndepProdId();
    		if(indepProdCode == null ){
    			throw new DAOException(AssignResponse.getRimResource("RIM_0078"));//"INDEPPRODID(独立产品ID)不能为空"
    		}
    		String reqType = resObj.getRequestType();
    		if(reqType == null ){
    			throw new DAOException(AssignResponse.getRimResource("RIM_0079"));//"REQTYPE(申请类型)不能为空不能为空"
    		}
    		//根据独立业务code和reqType取得对应的资源分配规则
    		ArrayList relaProdIDArr = new ArrayList();
    		RelaOrder[] relaOrderArr = resObj.getRelaOrders();

    		if(relaOrderArr!=null){
    			for(int index=0;index<relaOrderArr.length;index++){
    				relaProdIDArr.add( relaOrderArr[index].getProdId() );
    			}
    		}
    		//根据独立业务和关联产品取得对应的资源分配规则
    		ArrayList	assignRuleArr = getResAssignRule(indepProdCode,reqType,relaProdIDArr);
    		if(assignRuleArr.size()>0){
    			for(int index=0;index<assignRuleArr.size();index++){
    				ProdResRuleVO prodResRuleVO = (ProdResRuleVO)assignRuleArr.get(index);
    				//资源分配接入流水记录
    				String access_id = "";
    	            //返回值类型为String
    				access_id = (RIMDAOFactory.getDAOFactory(1)).getAssignPubDAO().recordResRequest(resObj,returnInfo);
    				if(returnInfo.getIReturnFlag() == -1){
    					throw new DAOException(returnInfo.getRtnMessage());
    				}

                    if(resObj.getResInfo() == null){
                        VOqryResAssignRela voResAssign = new VOqryResAssignRela();
                        voResAssign.setAccess_id(access_id);
                        resObj.setResInfo(voResAssign);
                    }
                    else
                    {
                        resObj.getResInfo().setAccess_id(access_id);
                    }
    				resultStr =  autoProcess(resObj,prodResRuleVO,returnInfo);
    				if(returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
    			}
    			return resultStr;
    		}else{
    			throw new DAOException(AssignResponse.getRimResource("RIM_0080"));//没有找到对应的资源分配规则
    		}
    	}catch (DAOException e) {
    		returnInfo.setIReturnFlag(-1);
    		returnInfo.setRtnMessage(e.getMessage());
    		e.printStackTrace();
    	}
    	return "";
    }

	//取配置请求信息
	//返回Obj
	public ResAssignOrder[] getRequestObj(String[] resAssignIds,String ipStr) {
		// Fetches one ResAssignOrder per id in resAssignIds, in input order, from the source named
		// by "rim.get.request.mode". The first failure ends the loop. The orders gathered so far
		// are returned, possibly including one that carries an error ReturnInfoVO, and later ids
		// are not processed.
		System.out.println("========invoke getRequestObj begin");
		ResAssignOrder[] orders = null;
		ArrayList tempList = new ArrayList();
		try{
			System.out.println("========invoke getRequestObj begin1");
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			//配置测试
			String sXML2 = "";
 
			// In "LOCAL" mode this embedded request document is what every id resolves to, and it
			// goes through parseRequestXML like fetched XML.
			sXML2="<?xml version=\"1.0\" encoding=\"UTF-8\"?><!-- edited with XMLSPY v5 rel. 4 U (http://www.xmlspy.com) by bea (BEA demo-only) --><ResAssignOrder><OrderCode>rim_work_order07061501</OrderCode><WorkOrderCode>rim_work_order07061501</WorkOrderCode><RequestTime>2007-12-31</RequestTime><StaffId>11</StaffId><RequestType>1</RequestType><ResAssign>rim_work_order07061501</ResAssign><ProductInstance>rim_work_order07061501</ProductInstance><ForeignProdInstance>F00000000000001</ForeignProdInstance><!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U --><Action>A</Action><AreaCode>221</AreaCode><IsHaveLine>1</IsHaveLine><!-- 号码是否为固网智能化,0不是;1是 --><IsSHLR>1</IsSHLR><PeramInfo>外堪信息</PeramInfo><AssignDetail><ResTypeId>6102</ResTypeId><Count>2</Count></AssignDetail><!--主体产品--><IndepProdOrder><!--当前产品标识 --><IndepProdId>10101010</IndepProdId><!--当前产品名称 --><IndepProdName>普通电话</IndepProdName><!--原产品标识 --><OldIndepProdId></OldIndepProdId><!--原产品名称 --><OldIndepProdName></OldIndepProdName><!--主体产品特征 --><IndepProdOrderAttr><!--产品特征标识 --><CharacterId>characterId00001</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称1</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteValueName>显示特征取值描述</CharacteValueName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteValueName>显示原特征取值描述</OldCharacteValueName></IndepProdOrderAttr></IndepProdOrder><!--附属产品信息 --><DependProdOrders><DependProdOrder><!--附属产品标识 --><DependProdId>10000008</DependProdId><!--附属产品名称 --><DependProdName>来电显示</DependProdName><!--附属产品类型 'DEV'设备;'NWK'程控功能; 'FEE'资费 --><DependProdType>NWK</DependProdType><!--事件标识 ADD,DELETE,MODIFY--><EvtWithProdId>ADD</EvtWithProdId><DependProductCharacter><!--产品特征标识 --><CharacterId>characterId00001</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteName>显示特征取值描述</CharacteName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteName>显示原特征取值描述</OldCharacteName></DependProductCharacter></DependProdOrder><DependProdOrder><!--附属产品标识 --><DependProdId>10000026</DependProdId><!--附属产品名称 --><DependProdName>反级</DependProdName><!--附属产品类型 'DEV'设备;'NWK'程控功能; 'FEE'资费 --><DependProdType>NWK</DependProdType><!--事件标识 ADD,DELETE,MODIFY--><EvtWithProdId>ADD</EvtWithProdId><!--附属产品特征 --><DependProductCharacter><!--产品特征标识 --><CharacterId>characterId00002</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteName>显示特征取值描述</CharacteName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteName>显示原特征取值描述</OldCharacteName></DependProductCharacter></DependProdOrder></DependProdOrders><!--接入信息 --><Access><!--区域标识,OAAS中定义--><AreaId>000102000000000000008660</AreaId><!--用户服务区标识 --><ServiceAreaId>000102</ServiceAreaId><!--用户服务区名称 --><ServiceAreaName>NJ</ServiceAreaName><!--标准地址标识 --><AddrId>000102140000000000309441</AddrId><!--装机地址名称 --><AddrName>南京雨花台区花神大道</AddrName><!--局向标识 --><ExchId>000128070000000000000933</ExchId><!--局向名称 --><ExchName>胜利路局</ExchName><!--临近电话 --><RefTelNbr>5550100</RefTelNbr><!--临近地址 --><RefAddrId>jsdlgjl</RefAddrId><!--捆绑的产品实例--><BundleInstProdId>dsgk054543</BundleInstProdId><!--动作标示-ADD,DELETE--><ActType>ADD</ActType></Access><!--号码信息--><AccNbrs><AccNbr><!--号源标识 --><AccNbrId>1</AccNbrId><!--业务号码--><AccNbr>1111</AccNbr><!--引示号--><PriAccNbr>dsgdsg45434</PriAccNbr><!--服务短号--><AccNbrAb>dsg45433</AccNbrAb><!--号码前缀--><Prefix>gdfgdf</Prefix><!--密码--><PASSWORD>gdsfgds</PASSWORD><!--号码类型--><AccNbrType>6000</AccNbrType><!--说明--><Comments>gdsgsdg</Comments><!--号码参数值一--><Param1>psid0002</Param1><!--号码参数值二--><Param2>0910</Param2><!--动作标识 MODIFY DELETE,ADD--><ActType>Modify</ActType></AccNbr><AccNbr><!--号源标识 --><AccNbrId>2</AccNbrId><!--业务号码--><AccNbr>2222</AccNbr><!--引示号--><PriAccNbr>dsgdsg45434</PriAccNbr><!--服务短号--><AccNbrAb>dsg45433</AccNbrAb><!--号码前缀--><Prefix>gdfgdf</Prefix><!--密码--><PASSWORD>gdsfgds</PASSWORD><!--号码类型--><AccNbrType>6001</AccNbrType><!--说明--><Comments>gdsgsdg</Comments><!--号码参数值一--><Param1>psid0002</Param1><!--号码参数值二--><Param2>0910</Param2><!--动作标识 MODIFY DELETE,ADD--><ActType>Modify</ActType></AccNbr></AccNbrs><!--客户化资源配置方案--><CustResAssign><!--方案名称--><ResAssignName>测试工单0002</ResAssignName><!--资源方案文件内容--><ResAssign>新疆XX街XX号X幢XXX室</ResAssign></CustResAssign><!--SLA--><SoSla><!--网络级别标识--><NetWorkGrade>1</NetWorkGrade><!--SLA文本--><SlaContent>SLA文本</SlaContent></SoSla><!--客户信息--><Cust><!--CRM客户标识 --><CustId>1111</CustId><!--客户名称 --><CustName>张三</CustName><!--重要等级标识 --><ImpGradeId>2</ImpGradeId><!--重要等级名称 --><ImpGradeName>个人</ImpGradeName><!--客户类型标识 --><CustType>fdhfhf</CustType><!--客户类型名称 --><CustTypeName>dfhfhfdh</CustTypeName><!--EMAIL --><Email>Cust</Email><!--邮政编码 --><Zipcode>564654</Zipcode><!--地址 --><Address>fhfhf</Address><!--客户修改时间 --><UpdateDate>fhfhf</UpdateDate><Linkman><!--名称 --><Name>fdhfdh</Name><!--姓 --><Surname>fdhf</Surname><!--办公电话 --><OfficePhone>5565445</OfficePhone><!--住宅电话 --><HomePhone>456464</HomePhone><!--移动电话 --><MobilePhone>4656464565</MobilePhone><!--传真号码 --><Fax>5456464</Fax><!--邮政编码 --><ZipCode>45645654</ZipCode><!--通讯地址 --><MailAddr>hfhfhfdhh5654hgf</MailAddr><!--Email --><Email>Linkman</Email><!--首选联系方式 --><MainComm>fhfhfhf</MainComm><!--说明 --><Comments>fhdfhfgh</Comments><!--动作--><ActType>Add</ActType></Linkman></Cust></ResAssignOrder>";

			String rtnXML = "";
			ReturnInfoVO rtnVO = new ReturnInfoVO();
			WorkOrderDAO orderDAO = RIMDAOFactory.getDAOFactory(1).getWorkOrderDAO();

			//取配置请求模式
			String sXML = getRimResource("rim.get.request.mode");
			// A missing or empty setting falls back to the mode string that also creates the
			// IOMClient below.
			if (sXML == null || sXML.compareTo("") == 0)
			{
				sXML = "ZTESoft_IOM";
			}
			
			System.out.println("========invoke getRequestObj begin2");
			IOMClient iomClient = null;
			// The client is created once and reused for every id, and only in this mode. The other
			// modes never touch it.
			if (sXML.compareTo("ZTESoft_IOM") == 0)
			{
				iomClient = new IOMClient();
			}

			//逐个获取配置请求信息
			for(int i=0;i<resAssignIds.length;i++)
			{
				rtnXML = "";
				// Created fresh for each id so that an error flag set for one id does not carry
				// over into the next.
				rtnVO = new ReturnInfoVO();
				ResAssignOrder rtnObj = new ResAssignOrder();
				if (sXML.compareTo("LOCAL") == 0)
				{
					//调试模式
					System.out.println("========invoke local mode begin");
					rtnXML = sXML2;
					System.out.println("========invoke local mode end");
					System.out.println("========rtnXML=" + rtnXML);
				}
				else if (sXML.compareTo("ZTESoft_IOM") == 0)
				{
					//IOM模式
					Long resAssignIdTmp = Long.valueOf(resAssignIds[i]);
					// resAssignIdTmp comes from Long.valueOf. A non-numeric id throws
					// NumberFormatException, which the generic handler catches, ending the loop
					// with the orders already collected.
					System.out.println("========invoke iomClient.queryOrderInfoByAssignId begin");
					System.out.println("========resAssign=" + resAssignIdTmp);
					rtnXML = iomClient.queryOrderInfoByAssignId(resAssignIdTmp);
					System.out.println("========invoke iomClient.queryOrderInfoByAssignId end");
					System.out.println("========rtnXML=" + rtnXML);
				}
				else if (sXML.compareTo("ZTESoft_ResMaster") == 0)
				{
					//ResMaster模式
					System.out.println("========invoke ResMaster mode begin");
					System.out.println("========resAssign=" + resAssignIds[i]);
					// ipStr is passed straight through as the second argument of
					// queryResAssignOrderById. getIOMInfo passes its linkTypeId in the same
					// position.
					rtnObj = new AssignWorkOrder().queryResAssignOrderById(resAssignIds[i],ipStr);
					System.out.println("========invoke ResMaster mode end");
					System.out.println("========rtnXML=" + rtnXML);
				}
				else if (sXML.compareTo("ZTESoft_Dispatch") == 0)
				{
					//Dispatch模式
					System.out.println("========invoke Dispatch mode begin");
					System.out.println("========resAssign=" + resAssignIds[i]);
					// The DAO reports errors in rtnVO. They are rethrown here, which ends the loop
					// without adding an entry for this id.
					rtnObj = orderDAO.qryOrderByAssign(resAssignIds[i],rtnVO);
					if (rtnVO.getIReturnFlag() == -1)
					{
						throw new DAOException(rtnVO.getRtnMessage());
					}
					System.out.println("========invoke Dispatch mode end");
				}
				else
				{
					// An unknown mode fails on the first id before anything is added, so the
					// method returns an empty array.
					throw new DAOException("未知的配置请求方式:"+sXML);
				}
				
				// Only the two XML-producing modes need parsing. The other two modes have already
				// placed an object in rtnObj.
				if (sXML.compareTo("ZTESoft_IOM") == 0 || sXML.compareTo("LOCAL") == 0)//IOM模式或local调试模式
				{
					// A placeholder order carrying the error VO is added before throwing, so the
					// caller can see which id failed as the last element of the result.
					if (rtnXML == null || rtnXML.compareTo("") == 0)
					{
						rtnVO.setIReturnFlag(-1);
						rtnVO.setRtnMessage("配置标识为" + resAssignIds[i] + "的配置请求信息为空");
						rtnObj.setRtnVO(rtnVO);
						tempList.add(rtnObj);
						throw new DAOException(rtnVO.getRtnMessage());
					}
					rtnObj = parseRequestXML(rtnXML);
				}
				// This catches null results from the object-producing modes. parseRequestXML
				// either returns a new order or throws, never null.
				if (rtnObj == null)
				{
					rtnObj = new ResAssignOrder();
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage("配置标识为" + resAssignIds[i] + "的配置请求信息为空");
					rtnObj.setRtnVO(rtnVO);
					tempList.add(rtnObj);
					throw new DAOException(rtnVO.getRtnMessage());
				}
				tempList.add(rtnObj);
			}
		}
		catch (DAOException ex)
		{
			System.out.println("DAOException ex=" + ex.getMessage());
			ex.printStackTrace();
		}  
		catch (Exception ex1)
		{
			System.out.println("Exception ex=" + ex1.getMessage());
			ex1.printStackTrace();
		}
		// The conversion runs after the catch blocks, so the result is never null. An empty
		// resAssignIds, or a failure on the first id, gives an empty array.
		orders = (ResAssignOrder[]) tempList.toArray(new ResAssignOrder[0]);
		return orders;
	}

    /**
     * 新框架下传入订单VO的拆单定义聚合
     * 
     * @param orders 传入订单VO
     * @param target 取链路ID所用的链路类型ID
     * @return 拆单定义VO
     */
    public ResAssignOrder[] getRequestObjDetail(ResAssignOrder[] orders, String target) {

        // Each input order is either recorded as a new request or expanded into the sub-orders
        // already stored under its existing request id. Current and former resource info and the
        // link id of type target are then attached. Output keeps input order. A new request adds
        // one entry; an existing one adds one entry per sub-order. The first failure stops
        // everything and returns what was gathered.
        System.out.println("========invoke getRequestObjDetail begin");

        ArrayList requestObjs = new ArrayList();
        try {
            AssignPubDAO dao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            for (int i = 0; i < orders.length; i++) {
                String strMsg = "";
                ReturnInfoVO rtnVO = new ReturnInfoVO();

                ResAssignOrder order = orders[i];
                String strAccessID = "";

                // 查询是否存在订单记录
                String strOrderID = dao.qryResRequest(order, rtnVO);
                VOqryResAssignRela[][] voResArray = null;
                if (strOrderID.compareTo("") == 0) {
                    // The new request id returned here becomes access_id on the order's ResInfo,
                    // replacing whatever ResInfo the order carried.
                    strOrderID = dao.recordResRequest(order, rtnVO);
                    if (rtnVO.getIReturnFlag() == -1) {
                        order.setRtnVO(rtnVO);
                        requestObjs.add(order);
                        throw new DAOException(rtnVO.getRtnMessage());
                    } else {
                        VOqryResAssignRela voResInfoFo = new VOqryResAssignRela();
                        voResInfoFo.setAccess_id(strOrderID);
                        order.setResInfo(voResInfoFo);

                        // Only a change action ("M") loads former resources and scans links. Other
                        // actions keep the bare ResInfo holding just access_id. A null Action
                        // makes compareTo throw, and the generic handler then ends processing.
                        if (order.getAction().compareTo("M") == 0) {
                            voResArray = qryResInfo(order, rtnVO);
                            if (rtnVO.getIReturnFlag() == -1) {
                                order.setRtnVO(rtnVO);
                                requestObjs.add(order);
                                throw new DAOException(rtnVO.getRtnMessage());
                            }

                            // qryResInfo returns row [0] with the product's existing relations
                            // (filled only for "M") and row [1] with one slot for this request.
                            // The first entry of each becomes the new and the old ResInfo.
                            if (voResArray != null && voResArray[1] != null && voResArray[1].length > 0) {
                                order.setResInfo(voResArray[1][0]);
                            }

                            if (voResArray != null && voResArray[0] != null && voResArray[0].length > 0) {
                                order.setOldResInfo(voResArray[0][0]);
                            }

                            // 修改分线器取值。
                            VOqryResAssignRela order_resInfo = order.getResInfo();
                            VOcreateRouteByEndLine[] resInfo = order_resInfo.getLinkInfo();
                            String strLinkID = "";
                            if (resInfo != null) {
                                boolean mdfFound = false;
                                // One pass makes two independent picks. The link id takes the last
                                // entry whose LINK_TYPE_ID equals target. The MDF fields take the
                                // first entry of link type "30" or "31" whose resource type is
                                // "315" under parent type "302". Example: for entries [target,
                                // 30/315/302, target], the link id comes from the third entry and
                                // the MDF fields from the second.
                                for (int k = 0; k < resInfo.length; k++) {
                                    String strLinkTypeId = resInfo[k].getLINK_TYPE_ID();
                                    if (strLinkTypeId.compareTo(target) == 0) {
                                        strLinkID = resInfo[k].getLINK_ID();
                                    }

                                    // 如果主设备规划对应关系的话，走该逻辑 BEGIN
                                    if (strLinkTypeId.compareTo("30") == 0 || strLinkTypeId.compareTo("31") == 0) {
                                        if (!mdfFound && resInfo[k].getRES_TYPE_ID().compareTo("315") == 0 // 端子
                                                && resInfo[k].getPARENT_RES_TYPE_ID().compareTo(
                                                "302") == 0) { // MDF
                                            order_resInfo.setMdfArrayId(resInfo[k]
                                                    .getPARENT_RES_ID()); // MDF设备主键
                                            order_resInfo.setMdfArrayTermId(resInfo[k]
                                                    .getRES_ID()); // 端子主键
                                            order_resInfo.setMdfArrayDireId(resInfo[k]
                                                    .getDireId()); // 端子方向id
                                            order_resInfo.setMdfArrayDireName(resInfo[k]
                                                    .getDireName()); // 端子方向
                                            // The flag keeps later matching terminals from
                                            // overwriting the first one. Without it, the last
                                            // match would win, as it does for the link id.
                                            mdfFound = true;
                                        }
                                    }
                                    // 如果主设备规划对应关系的话，走该逻辑 END
                                }
                            }
                            // Written even when nothing matched target or the link list is null,
                            // in which case the link id becomes "".
                            order_resInfo.setLink_id(strLinkID);
                            order_resInfo.setAccess_id(strOrderID);
                            order.setResInfo(order_resInfo);
                        }
                        requestObjs.add(order);
                    }
                } else if (strOrderID.compareTo("") != 0) {
                    // 获取子订单信息
                    ArrayList arrResAccess = dao.getMultiOrders(strOrderID, order, strMsg, rtnVO);

                    // Queried once for the parent order. Every sub-order below is matched against
                    // this same result.
                    voResArray = qryResInfo(order, rtnVO);
                    if (rtnVO.getIReturnFlag() == -1) {
                        order.setRtnVO(rtnVO);
                        requestObjs.add(order);
                        throw new DAOException(rtnVO.getRtnMessage());
                    }

                    // On this path the parent order itself is not added; only its sub-orders reach
                    // the output.
                    for (int j = 0; j < arrResAccess.size(); j++) {
                        ResAssignOrder multiOrder = (ResAssignOrder) arrResAccess.get(j);

                        strAccessID = multiOrder.getResInfo().getAccess_id();
                        int k = 0;
                        if (voResArray != null && voResArray[1] != null) {
                            // Every row [1] entry whose access id equals the sub-order's replaces
                            // its ResInfo, so with several matches the last one wins.
                            for (k = 0; k < voResArray[1].length; k++) {
                                if (voResArray[1][k] != null
                                        && voResArray[1][k].getAccess_id().compareTo(strAccessID) == 0) {
                                    multiOrder.setResInfo(voResArray[1][k]);
                                }
                            }
                        }
                        // After the scan, k equals row [1]'s length. qryResInfo builds that row
                        // with one slot, so k-- gives 0 and the old info comes from row [0][0].
                        // When row [1] is null, k stays 0 and becomes -1, and the guard below
                        // skips the old info.
                        k--;

                        // 设置原资源信息
                        if (voResArray != null && voResArray[0] != null && k >= 0) {
                            if (k < voResArray[1].length && voResArray[0][k] != null) {
                                multiOrder.setOldResInfo(voResArray[0][k]);
                            }
                        }

                        // 修改分线器取值。
                        VOqryResAssignRela order_resInfo = multiOrder.getResInfo();
                        VOcreateRouteByEndLine[] resInfo = order_resInfo.getLinkInfo();
                        String strLinkID = "";
                        if (resInfo != null) {
                            boolean mdfFound = false;
                            for (int k1 = 0; k1 < resInfo.length; k1++) {
                                String strLinkTypeId = resInfo[k1].getLINK_TYPE_ID();
                                if (strLinkTypeId.compareTo(target) == 0) {
                                    strLinkID = resInfo[k1].getLINK_ID();
                                }
                                // 如果主设备规划对应关系的话，走该逻辑 BEGIN
                                if (strLinkTypeId.compareTo("30") == 0 || strLinkTypeId.compareTo("31") == 0) {
                                    if (!mdfFound && resInfo[k1].getRES_TYPE_ID().compareTo("315") == 0 // 端子
                                            && resInfo[k1].getPARENT_RES_TYPE_ID()
                                            .compareTo("302") == 0) { // MDF
                                        order_resInfo.setMdfArrayId(resInfo[k1]
                                                .getPARENT_RES_ID()); // MDF设备主键
                                        order_resInfo.setMdfArrayTermId(resInfo[k1]
                                                .getRES_ID()); // 端子主键
                                        order_resInfo.setMdfArrayDireId(resInfo[k1]
                                                .getDireId()); // 端子方向id
                                        order_resInfo.setMdfArrayDireName(resInfo[k1]
                                                .getDireName()); // 端子方向
                                        mdfFound = true;
                                    }
                                }
                                // 如果主设备规划对应关系的话，走该逻辑 END
                            }
                        }
                        // Unlike the new-request branch, access_id is not rewritten here. Each
                        // sub-order keeps the id it was loaded with, which is also the key used
                        // for matching above.
                        order_resInfo.setLink_id(strLinkID);
                        multiOrder.setResInfo(order_resInfo);

                        requestObjs.add(multiOrder);
                    }
                } else {
                    requestObjs.add(order);
                }
            }
        } catch (DAOException e) {
            System.out.println("DAOException ex=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("Exception ex=" + e.getMessage());
            e.printStackTrace();
        }
        return (ResAssignOrder[]) requestObjs.toArray(new ResAssignOrder[0]);
    }
	/**
  *根据配置请求标识得到装机工单信息接口程序
  *@param assignIds 配置请求标识
  *@return 配置请求工单对象
  */
  public ResAssignOrder[] getIOMInfo(String[] assignIds,String linkTypeId)
  {

		// Combines the fetch of getRequestObj and the record-or-expand step of getRequestObjDetail
		// in one loop. linkTypeId both selects the link id during the scan and is passed to
		// queryResAssignOrderById. Output follows input order, and the first failure ends
		// processing and returns what was gathered.
		System.out.println("========invoke getIOMInfo begin");
		ArrayList rtnOrders=new ArrayList();
		String rtnXML="";
        // In "LOCAL" mode every id resolves to this single embedded document, taken from index 0.
        String local_xml[] =
			{
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
				"<!-- edited with XMLSPY v5 rel. 4 U (http://www.xmlspy.com) by bea (BEA demo-only) -->"+
				"<ResAssignOrder>"+
				"<OrderCode>rim_work_order07051001</OrderCode>"+
				"<WorkOrderCode>rim_work_order07051001</WorkOrderCode>"+
				"<RequestTime>2006-12-31</RequestTime>"+
				"<StaffId>11</StaffId>"+
				"<RequestType>1</RequestType>"+
				"<ResAssign>rim_work_order07051001</ResAssign>"+
				"<ProductInstance>rim_work_order07051001</ProductInstance>"+
				"<ForeignProdInstance>F00000000000001</ForeignProdInstance>"+
				"<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"+
				"<Action>A</Action>"+
				"<AreaCode>991</AreaCode>"+
				"<IsHaveLine>1</IsHaveLine>"+
				"<!-- 号码是否为固网智能化,0不是;1是 -->"+
				"<IsSHLR>1</IsSHLR>"+
				"<PeramInfo>外堪信息</PeramInfo>"+
				"<AssignDetail>"+
				"<ResTypeId>6102</ResTypeId>"+
				"<Count>2</Count>"+
				"</AssignDetail>"+
				"<!--主体产品-->"+
				"<IndepProdOrder>"+
				"<!--当前产品标识 -->"+
				"<IndepProdId>110001</IndepProdId>"+
				"<!--当前产品名称 -->"+
				"<IndepProdName>普通电话</IndepProdName>"+
				"<!--原产品标识 -->"+
				"<OldIndepProdId>9</OldIndepProdId>"+
				"<!--原产品名称 -->"+
				"<OldIndepProdName>ADSL</OldIndepProdName>"+
				"<!--主体产品特征 -->"+
				"<IndepProdOrderAttr>"+
				"<!--产品特征标识 -->"+
				"<CharacterId>characterId00001</CharacterId>"+
				"<!--产品特征名称-->"+
				"<CharacterName>显示产品特征名称1</CharacterName>"+
				"<!--特征取值 -->"+
				"<CharacterValue>显示特征取值</CharacterValue>"+
				"<!--特征取值描述 -->"+
				"<CharacteValueName>显示特征取值描述</CharacteValueName>"+
				"<!--原特征取值-->"+
				"<OldCharacterValue>显示原特征取值</OldCharacterValue>"+
				"<!--原特征取值描述-->"+
				"<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>"+
				"</IndepProdOrderAttr>"+
				"</IndepProdOrder>"+
				"<!--附属产品信息 -->"+
				"<DependProdOrders>"+
				"<DependProdOrder>"+
				"<!--附属产品标识 -->"+
				"<DependProdId>10000008</DependProdId>"+
				"<!--附属产品名称 -->"+
				"<DependProdName>来电显示</DependProdName>"+
				"<!--附属产品类型 'DEV'设备;'NWK'程控功能; 'FEE'资费 -->"+
				"<DependProdType>NWK</DependProdType>"+
				"<!--事件标识 ADD,DELETE,MODIFY-->"+
				"<EvtWithProdId>ADD</EvtWithProdId>"+
				"<DependProductCharacter>"+
				"<!--产品特征标识 -->"+
				"<CharacterId>characterId00001</CharacterId>"+
				"<!--产品特征名称-->"+
				"<CharacterName>显示产品特征名称</CharacterName>"+
				"<!--特征取值 -->"+
				"<CharacterValue>显示特征取值</CharacterValue>"+
				"<!--特征取值描述 -->"+
				"<CharacteName>显示特征取值描述</CharacteName>"+
				"<!--原特征取值-->"+
				"<OldCharacterValue>显示原特征取值</OldCharacterValue>"+
				"<!--原特征取值描述-->"+
				"<OldCharacteName>显示原特征取值描述</OldCharacteName>"+
				"</DependProductCharacter>"+
				"</DependProdOrder>"+
				"<DependProdOrder>"+
				"<!--附属产品标识 -->"+
				"<DependProdId>10000026</DependProdId>"+
				"<!--附属产品名称 -->"+
				"<DependProdName>反级</DependProdName>"+
				"<!--附属产品类型 'DEV'设备;'NWK'程控功能; 'FEE'资费 -->"+
				"<DependProdType>NWK</DependProdType>"+
				"<!--事件标识 ADD,DELETE,MODIFY-->"+
				"<EvtWithProdId>ADD</EvtWithProdId>"+
				"<!--附属产品特征 -->"+
				"<DependProductCharacter>"+
				"<!--产品特征标识 -->"+
				"<CharacterId>characterId00002</CharacterId>"+
				"<!--产品特征名称-->"+
				"<CharacterName>显示产品特征名称</CharacterName>"+
				"<!--特征取值 -->"+
				"<CharacterValue>显示特征取值</CharacterValue>"+
				"<!--特征取值描述 -->"+
				"<CharacteName>显示特征取值描述</CharacteName>"+
				"<!--原特征取值-->"+
				"<OldCharacterValue>显示原特征取值</OldCharacterValue>"+
				"<!--原特征取值描述-->"+
				"<OldCharacteName>显示原特征取值描述</OldCharacteName>"+
				"</DependProductCharacter>"+
				"</DependProdOrder>"+
				"</DependProdOrders>"+
				"<!--接入信息 -->"+
				"<Access>"+
				"<!--区域标识,OAAS中定义-->"+
				"<AreaId>000102000000000000008660</AreaId>"+
				"<!--用户服务区标识 -->"+
				"<ServiceAreaId>000102</ServiceAreaId>"+
				"<!--用户服务区名称 -->"+
				"<ServiceAreaName>NJ</ServiceAreaName>"+
				"<!--标准地址标识 -->"+
				"<AddrId>000102140000000000133355</AddrId>"+
				"<!--装机地址名称 -->"+
				"<AddrName>南京雨花台区花神大道</AddrName>"+
				"<!--局向标识 -->"+
				"<ExchId>000128070000000000000298</ExchId>"+
				"<!--局向名称 -->"+
				"<ExchName>胜利路局</ExchName>"+
				"<!--临近电话 -->"+
				"<RefTelNbr>5287000</RefTelNbr>"+
				"<!--临近地址 -->"+
				"<RefAddrId>jsdlgjl</RefAddrId>"+
				"<!--捆绑的产品实例-->"+
				"<BundleInstProdId>dsgk054543</BundleInstProdId>"+
				"<!--动作标示-ADD,DELETE-->"+
				"<ActType>ADD</ActType>"+
				"</Access>"+
				"<!--号码信息-->"+
				"<AccNbrs>"+
				"<AccNbr>"+
				"<!--号源标识 -->"+
				"<AccNbrId>1</AccNbrId>"+
				"<!--业务号码-->"+
				"<AccNbr>1111</AccNbr>"+
				"<!--引示号-->"+
				"<PriAccNbr>dsgdsg45434</PriAccNbr>"+
				"<!--服务短号-->"+
				"<AccNbrAb>dsg45433</AccNbrAb>"+
				"<!--号码前缀-->"+
				"<Prefix>gdfgdf</Prefix>"+
				"<!--密码-->"+
				"<PASSWORD>gdsfgds</PASSWORD>"+
				"<!--号码类型-->"+
				"<AccNbrType>6000</AccNbrType>"+
				"<!--说明-->"+
				"<Comments>gdsgsdg</Comments>"+
				"<!--号码参数值一-->"+
				"<Param1>psid0002</Param1>"+
				"<!--号码参数值二-->"+
				"<Param2>0910</Param2>"+
				"<!--动作标识 MODIFY DELETE,ADD-->"+
				"<ActType>Modify</ActType>"+
				"</AccNbr>"+
				"<AccNbr>"+
				"<!--号源标识 -->"+
				"<AccNbrId>2</AccNbrId>"+
				"<!--业务号码-->"+
				"<AccNbr>2222</AccNbr>"+
				"<!--引示号-->"+
				"<PriAccNbr>dsgdsg45434</PriAccNbr>"+
				"<!--服务短号-->"+
				"<AccNbrAb>dsg45433</AccNbrAb>"+
				"<!--号码前缀-->"+
				"<Prefix>gdfgdf</Prefix>"+
				"<!--密码-->"+
				"<PASSWORD>gdsfgds</PASSWORD>"+
				"<!--号码类型-->"+
				"<AccNbrType>6001</AccNbrType>"+
				"<!--说明-->"+
				"<Comments>gdsgsdg</Comments>"+
				"<!--号码参数值一-->"+
				"<Param1>psid0002</Param1>"+
				"<!--号码参数值二-->"+
				"<Param2>0910</Param2>"+
				"<!--动作标识 MODIFY DELETE,ADD-->"+
				"<ActType>Modify</ActType>"+
				"</AccNbr>"+
				"</AccNbrs>"+
				"<!--客户化资源配置方案-->"+
				"<CustResAssign>"+
				"<!--方案名称-->"+
				"<ResAssignName>测试工单0002</ResAssignName>"+
				"<!--资源方案文件内容-->"+
				"<ResAssign>新疆XX街XX号X幢XXX室</ResAssign>"+
				"</CustResAssign>"+
				"<!--SLA-->"+
				"<SoSla>"+
				"<!--网络级别标识-->"+
				"<NetWorkGrade>1</NetWorkGrade>"+
				"<!--SLA文本-->"+
				"<SlaContent>SLA文本</SlaContent>"+
				"</SoSla>"+
				"<!--客户信息-->"+
				"<Cust>"+
				"<!--CRM客户标识 -->"+
				"<CustId>1111</CustId>"+
				"<!--客户名称 -->"+
				"<CustName>王小明</CustName>"+
				"<!--重要等级标识 -->"+
				"<ImpGradeId>2</ImpGradeId>"+
				"<!--重要等级名称 -->"+
				"<ImpGradeName>个人</ImpGradeName>"+
				"<!--客户类型标识 -->"+
				"<CustType>fdhfhf</CustType>"+
				"<!--客户类型名称 -->"+
				"<CustTypeName>dfhfhfdh</CustTypeName>"+
				"<!--EMAIL -->"+
				"<Email>Cust</Email>"+
				"<!--邮政编码 -->"+
				"<Zipcode>564654</Zipcode>"+
				"<!--地址 -->"+
				"<Address>fhfhf</Address>"+
				"<!--客户修改时间 -->"+
				"<UpdateDate>fhfhf</UpdateDate>"+
				"<Linkman>"+
				"<!--名称 -->"+
				"<Name>fdhfdh</Name>"+
				"<!--姓 -->"+
				"<Surname>fdhf</Surname>"+
				"<!--办公电话 -->"+
				"<OfficePhone>5565445</OfficePhone>"+
				"<!--住宅电话 -->"+
				"<HomePhone>456464</HomePhone>"+
				"<!--移动电话 -->"+
				"<MobilePhone>4656464565</MobilePhone>"+
				"<!--传真号码 -->"+
				"<Fax>5456464</Fax>"+
				"<!--邮政编码 -->"+
				"<ZipCode>45645654</ZipCode>"+
				"<!--通讯地址 -->"+
				"<MailAddr>hfhfhfdhh5654hgf</MailAddr>"+
				"<!--Email -->"+
				"<Email>Linkman</Email>"+
				"<!--首选联系方式 -->"+
				"<MainComm>fhfhfhf</MainComm>"+
				"<!--说明 -->"+
				"<Comments>fhdfhfgh</Comments>"+
				"<!--动作-->"+
				"<ActType>Add</ActType>"+
				"</Linkman>"+
				"</Cust>"+
				"</ResAssignOrder>"
			};
		try
        {
            AssignPubDAO assignPubDAO = RIMDAOFactory.
                                        getDAOFactory(1).getAssignPubDAO();
            WorkOrderDAO workOrderDAO = RIMDAOFactory.
                                        getDAOFactory(1).getWorkOrderDAO();

			// Same mode key and fallback as getRequestObj, so both methods always fetch from the
			// same source.
			String RIM_RESOURCE = getRimResource("rim.get.request.mode");
			if (RIM_RESOURCE == null || RIM_RESOURCE.compareTo("") == 0)
			{
				RIM_RESOURCE = "ZTESoft_IOM"; //默认为IOM
			}

            IOMClient iomClient = null;
            if (RIM_RESOURCE.compareTo("ZTESoft_IOM") == 0)
            {
                iomClient = new IOMClient();
            }

			for (int i = 0; i < assignIds.length; i++)
			{
				String assignId = "";
                // Created again for each id, so the flag checked after each DAO call reflects only
                // the current id.
                ReturnInfoVO vo = new ReturnInfoVO();
                ResAssignOrder order = new ResAssignOrder();
				rtnXML="";
                if (RIM_RESOURCE.compareTo("LOCAL") == 0)		//本地配置
				{
					System.out.println("========invoke local mode begin");
					rtnXML = local_xml[0];

					System.out.println("========invoke local mode end");
					System.out.println("========rtnXML="+rtnXML);
				}
				else if (RIM_RESOURCE.compareTo("ZTESoft_IOM") == 0)
				{
					assignId = assignIds[i];
					// Long.valueOf throws NumberFormatException for a non-numeric id. The generic
					// handler catches it and the remaining ids are skipped.
					rtnXML = iomClient.queryOrderInfoByAssignId(Long.valueOf(assignId));
				}
				else if (RIM_RESOURCE.compareTo("ZTESoft_ResMaster") == 0)	//其他模式
				{
					System.out.println("========invoke ResMaster mode begin");
					assignId = assignIds[i];
					System.out.println("========resAssign="+assignId);
                    AssignWorkOrder assignWorkOrder= new AssignWorkOrder();
					// linkTypeId sits in the argument position where getRequestObj passes ipStr.
					order = assignWorkOrder.queryResAssignOrderById(assignIds[i], linkTypeId);
					System.out.println("========invoke ResMaster mode end");
					System.out.println("========rtnXML="+rtnXML);
				}
				else if (RIM_RESOURCE.compareTo("ZTESoft_Dispatch") == 0)
				{
                    System.out.println("========invoke Dispatch mode begin");
                    System.out.println("========resAssign=" + assignIds[i]);
                    order = workOrderDAO.qryOrderByAssign(assignIds[i], vo);
                    if (vo.getIReturnFlag() == -1)
                    {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    System.out.println("========invoke Dispatch mode end");
                }
                else
                {
					throw new DAOException("未知的配置请求方式:"+RIM_RESOURCE);
				}
                if ((RIM_RESOURCE.compareTo("ZTESoft_IOM") == 0) || (RIM_RESOURCE.compareTo("LOCAL") == 0))
                {

                    if (rtnXML == null || rtnXML.compareTo("") == 0)
                    {
                        vo.setIReturnFlag( -1);
                        vo.setRtnMessage("配置标识为" + assignIds[i] + "的配置请求信息为空");
                        order.setRtnVO(vo);
                        rtnOrders.add(order);
                        throw new DAOException(vo.getRtnMessage());
                    }
                    order = parseRequestXML(rtnXML);
                }
                // Unlike getRequestObj, a null order here is not added to the result before
                // throwing, so that id leaves no trace in the output.
                if (order == null)
                {
                    vo.setIReturnFlag( -1);
                    vo.setRtnMessage("配置标识为" + assignIds[i] + "的配置请求信息为空");
                    throw new DAOException(vo.getRtnMessage());
                }
                // An empty return marks a first install. Otherwise the value is the earlier
                // request id, and its stored sub-orders are expanded in the else branch.
                String oldAssignId = assignPubDAO.qryResRequest(order,vo);
				VOqryResAssignRela resInfos[][] = null;
				if (oldAssignId.compareTo("") == 0)	//第一次装机
				{
                    //通过资源配置工单新建号码资源关系临时表
                    String request_id = assignPubDAO.recordResRequest(order,vo);
                    if (vo.getIReturnFlag() == -1)
                    {
                        order.setRtnVO(vo);
                        rtnOrders.add(order);
                        throw new DAOException(vo.getRtnMessage());
                    }
                    // The new request id is set as access_id here. For a change, it is set again
                    // on the ResInfo that qryResInfo supplies, so both paths end with the same
                    // access_id.
                    VOqryResAssignRela resInfo=new VOqryResAssignRela();
					resInfo.setAccess_id(request_id);	//为关联销户时做统一处理
					order.setResInfo(resInfo);
                    // Only a change action loads existing resources and runs the link scan. Any
                    // other action returns the order with just the access id in ResInfo.
                    if (order.getAction().compareTo("M") == 0) //更改
                    {
                        //查询原装机资源
                        resInfos = qryResInfo(order, vo);
                        if (vo.getIReturnFlag() == -1)
                        {
                            order.setRtnVO(vo);
                            rtnOrders.add(order);
                            throw new DAOException(vo.getRtnMessage());
                        }
                        if (resInfos != null && resInfos[1] != null &&
                            resInfos[1].length > 0)
                        {
                            order.setResInfo(resInfos[1][0]);
                        }
                        if (resInfos != null && resInfos[0] != null &&
                            resInfos[0].length > 0)
                        {
                            order.setOldResInfo(resInfos[0][0]);
                        }

                        VOqryResAssignRela resInfo2 = order.getResInfo();
                        VOcreateRouteByEndLine linkInfo[] = resInfo2.getLinkInfo();
						String link_id="";
						if (linkInfo!=null)
						{
							// link_id keeps the last entry whose type equals linkTypeId; only the
							// first distribution-frame entry sets the MDF fields.
							boolean mdfFound = false;
							for (int j=0;j<linkInfo.length;j++)
							{
								String link_type_id =linkInfo[j].getLINK_TYPE_ID();
								if (link_type_id.compareTo(linkTypeId)==0)
								{
									link_id=linkInfo[j].getLINK_ID();
								}
								//取配线信息
								if (!mdfFound&&(link_type_id.compareTo("30")==0||link_type_id.compareTo("31")==0)&&(linkInfo[j].getRES_TYPE_ID().compareTo("315")==0&&linkInfo[j].getPARENT_RES_TYPE_ID().compareTo("302")==0)	)
									{
										resInfo2.setMdfArrayId(linkInfo[j].getPARENT_RES_ID());
										resInfo2.setMdfArrayTermId(linkInfo[j].getRES_ID());
										resInfo2.setMdfArrayDireId(linkInfo[j].getDireId());
										resInfo2.setMdfArrayDireName(linkInfo[j].getDireName());
										mdfFound = true;
									}
							}
						}
                        resInfo2.setLink_id(link_id);
                        resInfo2.setAccess_id(request_id); //为关联销户时做统一处理
						order.setResInfo(resInfo2);
					}
					rtnOrders.add(order);
                }
                else if (oldAssignId.compareTo("") != 0) //有旧装机资源
                {
                    // rtnXML is passed where getRequestObjDetail passes an empty message string.
                    // In the XML modes it holds the fetched request; in the object modes it is "".
                    ArrayList assignList = assignPubDAO.getMultiOrders(oldAssignId,
                            order, rtnXML, vo);

                    //查询原装机资源
                    resInfos = qryResInfo(order, vo);
                    if (vo.getIReturnFlag() == -1)
                    {
                        order.setRtnVO(vo);
                        rtnOrders.add(order);
                        throw new DAOException(vo.getRtnMessage());
                    }

                    for (int k = 0; k < assignList.size(); k++)
                    {
                        ResAssignOrder tempOrder = (ResAssignOrder) assignList.get(k);

                        String access_id = tempOrder.getResInfo().getAccess_id();
                        int cnt = 0;
                        if (resInfos != null && resInfos[1] != null)
                        {
                            // Every matching access id overwrites ResInfo, so when there are
                            // duplicates the last match in row [1] is the one kept.
                            for (cnt = 0; cnt < resInfos[1].length; cnt++)
                            {
                                if (resInfos[1][cnt] != null)
                                {
                                    if (resInfos[1][cnt].getAccess_id().compareTo(access_id) == 0)
                                    {
                                        tempOrder.setResInfo(resInfos[1][cnt]);
                                    }
                                }
                            }
                        }

                        // After the scan, cnt equals row [1]'s length. With the single slot
                        // qryResInfo builds, cnt-- gives 0, so old info is read from row [0][0].
                        // When row [1] is null, cnt becomes -1 and the old info is skipped.
                        cnt--;
                        if (resInfos != null && resInfos[0] != null && cnt >= 0 &&cnt < resInfos[1].length && resInfos[0][cnt] != null)
                        {
                            tempOrder.setOldResInfo(resInfos[0][cnt]);
                        }
                        VOqryResAssignRela resInfo2 = tempOrder.getResInfo();
                        VOcreateRouteByEndLine linkInfo[] = resInfo2.getLinkInfo();
						String	link_id="";
						if (linkInfo!=null)
						{
							// The same scan as in the first-install branch: link_id takes the last
							// linkTypeId match.
							boolean mdfFound = false;
							for (int j=0;j<linkInfo.length;j++)
							{
								String link_type_id =linkInfo[j].getLINK_TYPE_ID();
								if (link_type_id.compareTo(linkTypeId)==0)
								{
									link_id=linkInfo[j].getLINK_ID();
								}
								//取配线信息
								if (!mdfFound&&(link_type_id.compareTo("30")==0||link_type_id.compareTo("31")==0)&&(linkInfo[j].getRES_TYPE_ID().compareTo("315")==0&&linkInfo[j].getPARENT_RES_TYPE_ID().compareTo("302")==0)	)
									{
										resInfo2.setMdfArrayId(linkInfo[j].getPARENT_RES_ID());
										resInfo2.setMdfArrayTermId(linkInfo[j].getRES_ID());
										resInfo2.setMdfArrayDireId(linkInfo[j].getDireId());
										resInfo2.setMdfArrayDireName(linkInfo[j].getDireName());
										mdfFound = true;
									}
							}
						}
                        // As in getRequestObjDetail's expand branch, access_id is left as loaded
                        // for sub-orders.
                        resInfo2.setLink_id(link_id);
                        tempOrder.setResInfo(resInfo2);
                        rtnOrders.add(tempOrder);
                    }
                }
                else
                {
					rtnOrders.add(order);
				}
            }

        }
        catch (DAOException e)
        {
            // Only printed. A caller can find out which id failed only from the ReturnInfoVO on
            // the last returned order, when one was attached.
            System.out.println("DAOException ex=" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception ex)
		{
			System.out.println("Exception ex="+ex.getMessage());
			ex.printStackTrace();
		}
        return (ResAssignOrder[]) rtnOrders.toArray(new ResAssignOrder[0]);
    }
	public void initInfoForResSrv(ServiceAttr sa,String srv_id, ReturnInfoVO vo){
	    
		try{		
		// Makes sure a request record exists for a service. It converts the attributes to an order
		// and calls recordResRequest only when qryResRequest returns an empty id.
		AssignPubDAO assignDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
		ResAssignOrder vo30 = srvVOToOderVO(sa, srv_id,vo);
		
		// The value is a request id despite the variable name. Only whether it is empty matters
		// here.
		String linkID = assignDao.qryResRequest(vo30, vo);
		if(linkID.compareTo("") == 0){
			assignDao.recordResRequest(vo30, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}
		}
	
      }catch(DAOException dae){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(dae.getMessage());
			dae.printStackTrace();
		}
  }
  //将业务端传来数据转换为和资源交互的数据
	public ResAssignOrder srvVOToOderVO(ServiceAttr sa, String srv_id, ReturnInfoVO vo){
		// Maps service attributes onto a new order. SysParam fills the header, customer name and
		// product name. srv_id together with the product name picks the product id. BizParam
		// entries fill request, area and access fields by ParamCode.
		ResAssignOrder rao = new ResAssignOrder();
		try{	
			SysParam sp = sa.getParams().getSysParam();
			BizParam[] bp = sa.getParams().getBizParam();
			//将SysParm中的数据设值
			rao.setOrderCode(sp.getSequence());//orderCode= sequence
			rao.setResAssign(sp.getSequence());//resAssign = sequence
			rao.setProductInstance(sp.getProdId());//productInstance=prodId
			rao.setAction(sp.getActType());//acction = actType
			rao.setServOptType(sp.getArchiveType());//servOptType = archiveType
			Cust cust = new Cust();
			cust.setCustName(sp.getCustName());//custName = custName
			rao.setCust(cust);
			
			Access access = new Access();
			rao.setAccess(access);
			//在IndepProdOrder设值
			IndepProdOrder ip = new IndepProdOrder();
			rao.setIndepProdOrder(ip);
			//设置IndepProdId，IndepProdName
			String IndepProdId = "";
			String IndepProdName = sp.getProdName();//prodName = IndepProdName
			// Service "1001" maps by product name: "ADSL" gives "150002" and any other name gives
			// "110001". Service "1009" gives "150002" and "1006" gives "110001". Any other service
			// id leaves the product id "", which the auto-assign entry points do not reject
			// because they test only for null.
			if(srv_id.compareTo("1001")==0){
				if(IndepProdName.compareTo("ADSL")==0){
					IndepProdId = "150002";//IdepProdId =150002
				}else{
					IndepProdId = "110001";
				}
			}else if(srv_id.compareTo("1009")==0){
				IndepProdId = "150002";
			}else if(srv_id.compareTo("1006")==0){
				IndepProdId = "110001";
			}
			ip.setIndepProdId(IndepProdId);
			ip.setIndepProdName(IndepProdName);
			//将BizParam中的数据设值
			for(int ii=0; ii<bp.length;ii++){
				if(bp[ii].getParamCode().compareTo("RequestType")==0){
					rao.setRequestType(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AreaCode")==0){
					rao.setAreaCode(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("IsHaveLine")==0){
					rao.setIsHaveLine(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("IsSHLR")==0){
					rao.setIsSHLR(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AddrId")==0){
					rao.getAccess().setAddrId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("ExchId")==0){
					rao.getAccess().setExchId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("RefTelNbr")==0){
					rao.getAccess().setRefTelNbr(bp[ii].getValue());
				}
			}
			return rao;
		}catch(DAOException dae){
	  	vo.setIReturnFlag(-1);
		vo.setRtnMessage(dae.getMessage());
		dae.printStackTrace();
		return rao;
	  }
   }
   public Object[] pageToOderVO(PageInitVO[] pivo){
		// Returns a two-slot array: [0] is the ReturnInfoVO and [1] the orders, one per page entry
		// in input order. Slot [1] is set only after every entry succeeds, so after any
		// DAOException it stays null and the caller must check the flag in [0] first.
		Object[] oao = new Object[2];
		ReturnInfoVO vo = new ReturnInfoVO();
		oao[0] = vo;
		DAOException excep = null;
		ResAssignOrder rao=null;
		ArrayList raoArrayList = new ArrayList();
		AssignPubDAO assignDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
		try{
		for(int i = 0; i < pivo.length; i++){
			rao = new ResAssignOrder();
			PageInitVO piv = pivo[i];
			// The order is listed before it is filled, but the list becomes visible only on full
			// success, so a half-filled order never leaves the method.
			raoArrayList.add(rao);
			//设置LinkId, IsAssign,InstId
			String linkId = piv.getInst().getRouteId();
			String instId = piv.getInst().getInstId();
			// isAssign stays "N" when the instance has no route id. Otherwise asnLinkInitForMod
			// supplies the value, and an error from it aborts the whole batch.
			String isAssign = "N";
			if(linkId == null || linkId.compareTo("") == 0){
	  		}else{
		    isAssign = assignDao.asnLinkInitForMod(linkId, vo);
		    if(vo.getIReturnFlag() == -1){
						throw new  DAOException(vo.getRtnMessage());
				}
	      	}
			rao.setLinkId(linkId);
			rao.setIsAssign(isAssign);
			rao.setInstId(instId);
	  			//设置Action
	  		String actionCode ="";
	  		String actionName = piv.getInst().getActType();
	  		// Action codes map "101" to "A", "102" to "R" and "103" to "M". Any other code aborts
	  		// the whole batch with a message naming it.
	  		if(actionName.compareTo("101")==0){
				actionCode = "A";
	  		}else if(actionName.compareTo("102")==0){
				actionCode = "R";
			}else if(actionName.compareTo("103")==0){
				actionCode = "M";
			}else{
				throw new  DAOException("动作类型转换失败:"+actionName);
			}
			//设置SysParam
			rao.setOrderCode(piv.getSrvOrder().getOrderCode());
			rao.setWorkOrderCode(piv.getSrvWkOrder().getWkOrderCode());
			rao.setResAssign(piv.getSrvOrder().getSequence());//resAssign = sequence
			rao.setProductInstance(piv.getSrvOrder().getProdId());//productInstance=prodId
			rao.setAction(actionCode);
			rao.setServOptType(piv.getSrvWkOrder().getArchiveType());//servOptType = archiveType
			Cust cust = new Cust();
			cust.setCustName(piv.getSrvOrder().getCustName());//custName = custName
			rao.setCust(cust);
	
			String custNum = "";
			Access access = new Access();
			rao.setAccess(access);
			AccNbr anbr = new AccNbr();
			rao.setAccNbr(anbr);
			//在IndepProdOrder设值
			IndepProdOrder ip = new IndepProdOrder();
			rao.setIndepProdOrder(ip);
			//设置IndepProdId，IndepProdName
			String IndepProdId = "";
			String IndepProdName = piv.getSrvOrder().getProdName();//prodName = IndepProdName
			String srvId = piv.getInst().getSrvId();
			// Same product-id mapping as srvVOToOderVO, keyed by the instance's service id instead
			// of a parameter.
			if(srvId.compareTo("1001")==0){
				if(IndepProdName.compareTo("ADSL")==0){
					IndepProdId = "150002";//IdepProdId =150002
				}else{
					IndepProdId = "110001";
				}
			}else if(srvId.compareTo("1009")==0){
				IndepProdId = "150002";
			}else if(srvId.compareTo("1006")==0){
				IndepProdId = "110001";
			}
			ip.setIndepProdId(IndepProdId);
			ip.setIndepProdName(IndepProdName);
			//将BizParam中的数据设值
			BizParam[] bp = piv.getSrvWkOrder().getBizParams();
			// Compared with srvVOToOderVO, this also handles AddrName and the three number fields.
			// Those fill the single AccNbr created above; they are not added to an AccNbrs array.
			for(int ii=0; ii<bp.length;ii++){
				if(bp[ii].getParamCode().compareTo("RequestType")==0){
					rao.setRequestType(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AreaCode")==0){
					rao.setAreaCode(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("IsHaveLine")==0){
					rao.setIsHaveLine(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("IsSHLR")==0){
					rao.setIsSHLR(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AddrId")==0){
					rao.getAccess().setAddrId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AddrName")==0){
					rao.getAccess().setAddrName(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("ExchId")==0){
					rao.getAccess().setExchId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("RefTelNbr")==0){
					rao.getAccess().setRefTelNbr(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("TeleName")==0){
					rao.getAccNbr().setAccNbr(bp[ii].getValue());
					
				}else if(bp[ii].getParamCode().compareTo("TeleId")==0){
					rao.getAccNbr().setAccNbrId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("TeleType")==0){
					rao.getAccNbr().setAccNbrType(bp[ii].getValue());
				}
			}
			
			// Needs ResAssign, ProductInstance and Action set above. It attaches the current
			// resource info and, for "M", the former one.
			qryResInfo30(rao, vo);
			if(vo.getIReturnFlag() == -1){
			throw new  DAOException(vo.getRtnMessage());
			}
			
		} 
		// Reached only when every entry succeeded. An empty pivo gives an empty order array with
		// the flag untouched.
		oao[1] = raoArrayList.toArray(new ResAssignOrder[0]); 
	  }catch(DAOException dae){
	  	vo.setIReturnFlag(-1);
		vo.setRtnMessage(dae.getMessage());
		dae.printStackTrace();
	  }
	  return oao;
	}
   
  public void qryResInfo30(ResAssignOrder rao, ReturnInfoVO vo){
  	try{
   		// Loads the current relation by ResAssign with mode 1 and, for a change, the former one by
   		// ProductInstance with mode 2. It fills the MDF fields of the current relation and stores
   		// both as ResInfo and OldResInfo.
   		String resAssign = rao.getResAssign();
   		String productInstance=rao.getProductInstance();
   		String action = rao.getAction();
   		VOqryResAssignRela resA = null;
   		VOqryResAssignRela resB = null;
   		
   		AssignPubDAO assignDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
   		// For any action other than "M", resB stays null, so OldResInfo is set to null below.
   		if(action.compareTo("M")==0){
   			resB = assignDao.qryResInfo30(productInstance, 2, vo);
   		}
   		resA = assignDao.qryResInfo30(resAssign, 1, vo);
   		if(vo.getIReturnFlag() == -1){
		    throw new  DAOException(vo.getRtnMessage());
	    }
   		// A null resA makes this throw NullPointerException. The generic handler catches it and
   		// reports it with the RIM_0100 prefix.
   		VOcreateRouteByEndLine[] eline = resA.getLinkInfo();
   		if(eline!=null){
   			// take the MDF terminal from the first link of type 30 or 31 with resource type 315 under parent type 302
   			for(int i = 0; i<eline.length; i++){
   				String temp = eline[i].getLINK_TYPE_ID();
   				if(temp.compareTo("30")==0 || temp.compareTo("31")==0){
   					String resTypeId =  eline[i].getRES_TYPE_ID();
   					if(resTypeId.compareTo("315")==0){
   						String parentResTypeId =  eline[i].getPARENT_RES_TYPE_ID();
   						if(parentResTypeId.compareTo("302")==0){
   							resA.setMdfArrayId(eline[i].getPARENT_RES_ID());
   							resA.setMdfArrayTermId(eline[i].getRES_ID());
   							resA.setMdfArrayDireId(eline[i].getDireId());
   							resA.setMdfArrayDireName(eline[i].getDireName());
   							break;
   						}
   					}
   				}
   			}
   		}

   		// These are set only on success. On any error the order keeps whatever ResInfo and
   		// OldResInfo it had before.
   		rao.setResInfo(resA);
   		rao.setOldResInfo(resB);
  	}catch(DAOException dae){
  			vo.setIReturnFlag(-1);
  			// Prefixes the RIM_0100 text to the cause, the same format qryResInfo uses.
  			vo.setRtnMessage(getRimResource("RIM_0100")+dae.getMessage());
            dae.printStackTrace();
  		}catch(Exception e){
  			vo.setIReturnFlag(-1);
  			vo.setRtnMessage(getRimResource("RIM_0100")+e.getMessage());
            e.printStackTrace();
  		}
  	}
	
	/**
	 * Reads a resource-assignment request XML document into a ResAssignOrder,
	 * including its nested detail, product, access, account number, customer
	 * and related order sections.
	 */
	public static ResAssignOrder parseRequestXML(String xml)
	throws DAOException {
		// value is reused for every field. Each read uses getContentAsString with trimming on and
		// is trimmed again before being set.
		String value = null;
		ResAssignOrder resAssignOrder = new ResAssignOrder();
		ReturnInfoVO returnInfoVO = new ReturnInfoVO();
		
		try {
			Document document;
			DOMDataBusImpl domDataBus = new DOMDataBusImpl(xml);
			document = domDataBus.getDOM();
			NodeList nodeList = null;
			NodeList nodeList1 = null;
			String projectName = "";
			// Every later lookup starts from the first ResAssignOrder element found under the
			// document element.
			nodeList = document.getDocumentElement().getElementsByTagName(
					"ResAssignOrder");
			NodeList nodeListTemp = null;
			NodeList nodeListTemp1 = null;
			boolean istrim = true;
			// getElementsByTagName searches all descendants, not just children. A name that also
			// occurs in a nested section therefore matches whichever occurrence comes first in
			// document order.
			NodeList nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("OrderCode");
			if (nodeListTemp2 !=null && nodeListTemp2.getLength() > 0){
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
			// ResAssign also occurs inside CustResAssign and RelaOrder. item(0) is the header
			// field only when the header element comes before those sections, as it does in the
			// embedded documents.
			nodeListTemp2 = ((Element) nodeList.item(0)).getElementsByTagName("ResAssign");
			if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
				if (value != null)
					resAssignOrder.setResAssign(value.trim());
			}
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
				// The "0" default applies only when the element exists but its content is null. An
				// absent IsSHLR element leaves the field unset.
				value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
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
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("ResTypeId");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					if (value != null)
						assignDetail.setResTypeId(value.trim());
				}
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("Count");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					// As with IsSHLR, the "1" default applies only to a Count element whose
					// content is null, not to a missing one.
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
					// An IndepProdId element that is empty or has null content aborts the whole
					// parse. An absent element just leaves the id unset, and the auto-assign entry
					// points then report RIM_0078.
					if (value == null || value.compareTo("") == 0){
						throw new DAOException("主体产品标识不能为空");
					}
					// project "7" takes the product id as given, other projects map it first
					String project_Current = ProjectConf.PROJECT_CURRENT;
					if(project_Current.compareTo("7")==0){
						indepProdOrder.setIndepProdId(value.trim());
					}
					else{
						// The untrimmed value goes to the mapping. Failure is reported through the
						// local returnInfoVO and turned into a DAOException, so callers see it
						// only as a thrown exception.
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
					if (value != null && value.compareTo("")!=0)
						indepProdOrder.setOldIndepProdId(value.trim());
				}
				nodeListTemp = ((Element) nodeListTemp2.item(0)).getElementsByTagName("OldIndepProdName");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					value = XMLDocUtils.getContentAsString((Element) nodeListTemp.item(0), istrim);
					if (value != null)
						indepProdOrder.setOldIndepProdName(value.trim());
				}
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
										
					// The attribute object is created just above, so once the IndepProdOrderAttr
					// element exists it is always attached, even if none of its fields were found.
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
								// An EvtWithProdId of "DEL" drops the whole DependProdOrder
								// through continue, so it never reaches the list. "ADD", "DELETE"
								// and other values are kept.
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
					// An empty DependProdOrders element, or one where every entry is "DEL", yields
					// an empty array, not null.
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
				nodeListTemp = ((Element) nodeList2.item(0)).getElementsByTagName("AccNbr");
				if (nodeListTemp!=null && nodeListTemp.getLength()>0){
					// The list also holds the inner number elements, because AccNbr is nested
					// inside AccNbr. The child-count check skips them: an inner element holding
					// only text has one child node and is dropped, while an outer entry with its
					// child elements passes.
					for (int j=0; j<nodeListTemp.getLength(); j++){
						// only AccNbr entries with child content are taken
						if (nodeListTemp.item(j).getChildNodes().getLength() > 2){
							AccNbr accNbr = new AccNbr();
							nodeListTemp2 = ((Element)nodeListTemp.item(j)).getElementsByTagName("AccNbrId");
							if (nodeListTemp2!=null && nodeListTemp2.getLength()>0){
								value = XMLDocUtils.getContentAsString((Element) nodeListTemp2.item(0), istrim);
								if (value != null)
									accNbr.setAccNbrId(value.trim());
							}
							// Inside an outer entry this finds the nested number element, so
							// item(0) is the number itself, not the entry.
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
				if (!tempList.isEmpty()){
					AccNbr[] accNbrs = (AccNbr[])tempList.toArray(new AccNbr[0]);
					resAssignOrder.setAccNbrs(accNbrs);
					// Callers that read getAccNbr see the first kept entry of the array.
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
				// Email occurs both here and inside Linkman. The customer's own value is taken
				// only when it precedes the Linkman section.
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
					// The ProdId values read here are what both respAutoProcess overloads collect
					// to narrow the rule lookup.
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
					resAssignOrder.setRelaOrders((RelaOrder[])tempList.toArray(new RelaOrder[0]));
				}
			}
			
		} catch (XMLDocException locexp) {
			locexp.printStackTrace();
			throw new DAOException(locexp.getMessage());
		}
		return resAssignOrder;
	}

    /**
     * Row [0] holds the product's relations from qryResProdRela, filled only when Action is "M"
     * and null otherwise. Row [1] is a one-slot array holding the request's relation.
     * getRequestObjDetail and getIOMInfo index both rows with this layout.
     */
    public VOqryResAssignRela[][] qryResInfo(ResAssignOrder pResAssignOrder, ReturnInfoVO pReturnInfoVO) 
    {
        // 声明返回值
        VOqryResAssignRela[][] voQueryResAssignRela = new VOqryResAssignRela[2][];

        // 声明变量
        String sResAssignID = null;
        String sProdInstancID= null;
        String sAction = null;

        try
        {
            // 赋值
            sResAssignID = pResAssignOrder.getResAssign();
            sProdInstancID = pResAssignOrder.getProductInstance();
            sAction = pResAssignOrder.getAction();        

            VOqryResAssignRela[] voTempResProdRela = null;  
            // The single slot is why the callers' matching loops over row [1] run at most once.
            VOqryResAssignRela[] voTempResInfo = new VOqryResAssignRela[1];
            
            // 定义处理器
            AssignPubDAO rDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            
            
            // 增加改机需要查看用户产品关系表
        	if (sAction.compareTo("M") == 0){
                voTempResProdRela = rDAO.qryResProdRela(sProdInstancID, "-1", pReturnInfoVO);
        	}

        	voTempResInfo[0] = rDAO.qryResAssignRela(sResAssignID, 1, "-1", pReturnInfoVO);  
        	
        	// One flag check covers both queries. On error, the row assignments below are skipped,
        	// so both rows of the returned array stay null.
        	if (pReturnInfoVO.getIReturnFlag() == -1)
                throw new DAOException(pReturnInfoVO.getRtnMessage());
            
            voQueryResAssignRela[0] = voTempResProdRela;
            voQueryResAssignRela[1] = voTempResInfo;
        }
        catch (DAOException e)
        {
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(getRimResource("RIM_0100") + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(getRimResource("RIM_0100") + e.getMessage());
            e.printStackTrace();
        }
        return voQueryResAssignRela;

    }
    
    
    /**
     * Parses a reduced request: header fields, product id, Action, ServOptType, NumberPortability,
     * the Obj_info texts and ResTypeId. It validates them, asks canAssignOpr, and dispatches on
     * Action to the NoTrans release, undo or archive DAO call. Unlike resAssignOpr, the product id
     * is taken as given with no mapping. All failures end as flag -1 and a message on
     * pReturnInfoVO.
     */
    public static void resAssignOprNoTrans(String sResAssignMessage, ReturnInfoVO pReturnInfoVO) 
    {
        // 声明变量
        ResAssignOrder pResAssignOrder = new ResAssignOrder();
        Document domResAssign = null;

        
        try
        {
            // 外部传入的资源分配单
            DOMDataBusImpl resAssignBus = new DOMDataBusImpl(sResAssignMessage);
            // 将报文入参
            domResAssign = resAssignBus.getDOM();

            // 资源分配单
            NodeList resAssignOrderNode = domResAssign.getDocumentElement().getElementsByTagName("ResAssignOrder");
            // item(0) is null when no ResAssignOrder element is found, and the check below reports
            // that.
            Element resAssignOrderE = (Element)resAssignOrderNode.item(0);
            if (resAssignOrderE == null)
            {
                throw new DAOException("资源分配单为空");
            }
            // 工单流水号
            NodeList workOrderCodeNode = resAssignOrderE.getElementsByTagName("WorkOrderCode");
            if (workOrderCodeNode != null && workOrderCodeNode.getLength() > 0)
            {
                // Values are stored as getContentAsString returns them, without the extra trim
                // parseRequestXML applies.
                String workOrderCode = XMLDocUtils.getContentAsString((Element) workOrderCodeNode.item(0), true);

                if (workOrderCode != null)
                {
                    pResAssignOrder.setWorkOrderCode(workOrderCode);
                }
            }
            // 请求时间
            NodeList requestTimeNode = resAssignOrderE.getElementsByTagName("RequestTime");
            if (requestTimeNode != null && requestTimeNode.getLength() > 0)
            {
                String requestTime = XMLDocUtils.getContentAsString((Element) requestTimeNode.item(0), true);

                if (requestTime != null)
                {
                    pResAssignOrder.setRequestTime(requestTime);
                }
            }
            // 员工编码
            NodeList staffIdNode = resAssignOrderE.getElementsByTagName("StaffId");
            if (staffIdNode != null && staffIdNode.getLength() > 0)
            {
                String staffId = XMLDocUtils.getContentAsString((Element) staffIdNode.item(0), true);

                if (staffId != null)
                {
                    pResAssignOrder.setStaffId(staffId);
                }
            }
            // IsHaveLine
            NodeList isHaveLineNode = resAssignOrderE.getElementsByTagName("IsHaveLine");
            if (isHaveLineNode != null && isHaveLineNode.getLength() > 0)
            {
                String isHaveLine = XMLDocUtils.getContentAsString((Element) isHaveLineNode.item(0), true);

                if (isHaveLine != null)
                {
                    pResAssignOrder.setIsHaveLine(isHaveLine);
                }
            }
            // 请求类型
            NodeList requestTypeNode = resAssignOrderE.getElementsByTagName("RequestType");
            if (requestTypeNode != null && requestTypeNode.getLength() > 0)
            {
                String requestType = XMLDocUtils.getContentAsString((Element) requestTypeNode.item(0), true);

                if (requestType != null)
                {
                    pResAssignOrder.setRequestType(requestType);
                }
            }
            // ResAssignId
            NodeList resAssignIdNode = resAssignOrderE.getElementsByTagName("ResAssign");
            if (resAssignIdNode != null && resAssignIdNode.getLength() > 0)
            {
                String resAssignId = XMLDocUtils.getContentAsString((Element) resAssignIdNode.item(0), true);

                if (resAssignId != null)
                {
                    pResAssignOrder.setResAssign(resAssignId);
                }
            }
            // ProductInstId
            NodeList productInstIdNode = resAssignOrderE.getElementsByTagName("ProductInstance");
            if (productInstIdNode != null && productInstIdNode.getLength() > 0)
            {
                String productInstId = XMLDocUtils.getContentAsString((Element) productInstIdNode.item(0), true);

                if (productInstId != null)
                {
                    pResAssignOrder.setProductInstance(productInstId);
                }
            }
            // 独立产品
            NodeList createPOrderIdsNode = resAssignOrderE.getElementsByTagName("IndepProdOrder");
            if (createPOrderIdsNode != null && createPOrderIdsNode.getLength() > 0)
            {
                IndepProdOrder  indepProdOrder = new IndepProdOrder();
                // IndepProdId
                NodeList indepProdIdNode = ((Element) createPOrderIdsNode.item(0)).getElementsByTagName("IndepProdId");
                if (indepProdIdNode != null && indepProdIdNode.getLength() > 0)
                {
                    String indepProdId = XMLDocUtils.getContentAsString((Element) indepProdIdNode.item(0), true);

                    if (indepProdId != null)
                    {
                    	indepProdOrder.setIndepProdId(indepProdId);
                    }
                }
                
                if (indepProdOrder != null)
                {
                    pResAssignOrder.setIndepProdOrder(indepProdOrder);
                }
            }
            
            
            // 流程标识
            NodeList actionNode = resAssignOrderE.getElementsByTagName("Action");
            if (actionNode != null && actionNode.getLength() > 0)
            {
                String action = XMLDocUtils.getContentAsString((Element) actionNode.item(0), true);

                if (action != null)
                {
                    pResAssignOrder.setAction(action);
                }
            }
            // 操作类型
            NodeList servOptTypeNode = resAssignOrderE.getElementsByTagName("ServOptType");
            if (servOptTypeNode != null && servOptTypeNode.getLength() > 0)
            {
                String servOptType = XMLDocUtils.getContentAsString((Element) servOptTypeNode.item(0), true);

                if (servOptType != null)
                {
                    pResAssignOrder.setServOptType(servOptType);
                }
            }
            NodeList numberPortabilityNode = resAssignOrderE.getElementsByTagName("NumberPortability");
            if (numberPortabilityNode != null && numberPortabilityNode.getLength() > 0)
            {
                String numberPortability = XMLDocUtils.getContentAsString((Element) numberPortabilityNode.item(0), true);

                if (numberPortability != null)
                {
                	pResAssignOrder.setNumberPortability(numberPortability);
                }
            }
            
            // 对象信息
            NodeList resObjsNode = resAssignOrderE.getElementsByTagName("Obj_info");
            if (resObjsNode != null && resObjsNode.getLength() > 0)
            {
                ArrayList objInfos = new ArrayList();
                
                NodeList objsNode = ((Element) resObjsNode.item(0)).getElementsByTagName("Object");
                if (objsNode != null && objsNode.getLength() > 0)
                {
                    // 循环
                    for (int i = 0; i < objsNode.getLength(); i ++)
                    {
                        String objInfo = XMLDocUtils.getContentAsString((Element) objsNode.item(i), true);

                        if (objInfo != null)
                        {
                        	objInfos.add(objInfo);
                        }
                    }
                }
                
                // objInfos is created above, so ObjInfo is set whenever Obj_info is present,
                // possibly to an empty array.
                if (objInfos != null)
                {
                	pResAssignOrder.setObjInfo((String[])objInfos.toArray(new String[0]));
                }
            }
            
            // 分配明细
            NodeList assignDetailsNode = resAssignOrderE.getElementsByTagName("AssignDetail");
            if (assignDetailsNode != null && assignDetailsNode.getLength() > 0){
            	AssignDetail assignDetail = new AssignDetail();  
                //ResTypeId
                NodeList  resTypeIdNode = ((Element) assignDetailsNode.item(0)).getElementsByTagName("ResTypeId");
                if (resTypeIdNode != null && resTypeIdNode.getLength() > 0)
                {
                    String resTypeId = XMLDocUtils.getContentAsString((Element) resTypeIdNode.item(0), true);
                    if (resTypeId != null)
                    {
                    	assignDetail.setResTypeId(resTypeId);
                    }
                }
                
                if (assignDetail != null)
                {
                    pResAssignOrder.setAssignDetail(assignDetail);
                }            	
            }

            // Only a rollback ("U") with RequestType "1" may carry a non-empty ResTypeId. For
            // example, Action "U" with RequestType "2" and any ResTypeId is rejected, while
            // RequestType "1" passes. Other actions are not checked by this rule.
            if ("U".equals(pResAssignOrder.getAction()) && !"1".equals(pResAssignOrder.getRequestType()) && pResAssignOrder.getAssignDetail() != null && pResAssignOrder.getAssignDetail().getResTypeId() != null && pResAssignOrder.getAssignDetail().getResTypeId().compareTo("") != 0)
            {
                throw new DAOException("传入的请求不正确，只有在回滚号码时，AssignDetail才可以有值");
            }

            // Runs after the rollback rule, which tolerates a null Action. This check guarantees
            // that charAt(0) below has a character to read.
            if (pResAssignOrder.getAction() == null || pResAssignOrder.getAction().compareTo("") == 0)
            {
                throw new DAOException(getRimResource("RIM_0081"));
            }

            // ServOptType must also be present, even though the dispatch below looks only at
            // Action.
            if (pResAssignOrder.getServOptType() == null || pResAssignOrder.getServOptType().compareTo("") == 0)
            {
                throw new DAOException("操作类型为空");
            }
            
            // 定义处理器
            AssignPubDAO rDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            
            
            // 是否可操作
            boolean bIsCanOperator = rDAO.canAssignOpr(pResAssignOrder, pReturnInfoVO);
            // 异常出错
            if (pReturnInfoVO.getIReturnFlag() == -1)
            {
                // DAO errors take precedence. A false answer is treated as refusal only when
                // canAssignOpr reported no error.
                throw new DAOException(pReturnInfoVO.getRtnMessage());
            }
            // 不可以进行操作
            else if (bIsCanOperator == false)
            {
                throw new DAOException("操作异常，改定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
            }
            // 可以进行操作
            else
            {
                // Only the first character is examined, so an Action such as "Release" dispatches
                // as "R". "A", "M" and any other letter fall to the default and are rejected with
                // RIM_0082.
                switch (pResAssignOrder.getAction().charAt(0))
                {
                case 'R':
                    rDAO.resReleaseForIOMNoTrans(pResAssignOrder, pReturnInfoVO);
                    break;
                case 'U':
                    rDAO.resUndoNoTrans(pResAssignOrder, pReturnInfoVO);
                    break;
                case 'F':
                    rDAO.resArchiveNoTrans(pResAssignOrder, pReturnInfoVO);
                    break;
                default:
                    throw new DAOException(getRimResource("RIM_0082"));
                }
            }
        }
        catch (DAOException e)
        {
            // Errors from the dispatched DAO calls come back in pReturnInfoVO and are left as set.
            // Only validation, parse and canAssignOpr failures pass through here.
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (XMLDocException e)
        {
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }
    
    
    /**资源归档、释放、回退操作入口
     * @param sResAssignMessage 资源分配单报文
     * @param pReturnInfoVO 返回信息
     */
    public static void resAssignOpr(String sResAssignMessage, ReturnInfoVO pReturnInfoVO) 
    {
        // 声明变量
        ResAssignOrder pResAssignOrder = new ResAssignOrder();
        // Same parsing, validation and dispatch as resAssignOprNoTrans. It differs in mapping the
        // product id and in calling the non-NoTrans DAO variants.
        Document domResAssign = null;
        
        try
        {
            // 外部传入的资源分配单
            DOMDataBusImpl resAssignBus = new DOMDataBusImpl(sResAssignMessage);
            // 将报文入参
            domResAssign = resAssignBus.getDOM();

            // 资源分配单
            NodeList resAssignOrderNode = domResAssign.getDocumentElement().getElementsByTagName("ResAssignOrder");
            Element resAssignOrderE = (Element)resAssignOrderNode.item(0);
            if (resAssignOrderE == null)
            {
                throw new DAOException("资源分配单为空");
            }
            // 工单流水号
            NodeList workOrderCodeNode = resAssignOrderE.getElementsByTagName("WorkOrderCode");
            if (workOrderCodeNode != null && workOrderCodeNode.getLength() > 0)
            {
                String workOrderCode = XMLDocUtils.getContentAsString((Element) workOrderCodeNode.item(0), true);
                if (workOrderCode != null)
                {
                    pResAssignOrder.setWorkOrderCode(workOrderCode);
                }
            }
            
            // 请求时间
            NodeList requestTimeNode = resAssignOrderE.getElementsByTagName("RequestTime");
            if (requestTimeNode != null && requestTimeNode.getLength() > 0)
            {
                String requestTime = XMLDocUtils.getContentAsString((Element) requestTimeNode.item(0), true);

                if (requestTime != null)
                {
                    pResAssignOrder.setRequestTime(requestTime);
                }
            }
            // 员工编码
            NodeList staffIdNode = resAssignOrderE.getElementsByTagName("StaffId");
            if (staffIdNode != null && staffIdNode.getLength() > 0)
            {
                String staffId = XMLDocUtils.getContentAsString((Element) staffIdNode.item(0), true);

                if (staffId != null)
                {
                    pResAssignOrder.setStaffId(staffId);
                }
            }
            // IsHaveLine
            NodeList isHaveLineNode = resAssignOrderE.getElementsByTagName("IsHaveLine");
            if (isHaveLineNode != null && isHaveLineNode.getLength() > 0)
            {
                String isHaveLine = XMLDocUtils.getContentAsString((Element) isHaveLineNode.item(0), true);

                if (isHaveLine != null)
                {
                    pResAssignOrder.setIsHaveLine(isHaveLine);
                }
            }
            // 请求类型
            NodeList requestTypeNode = resAssignOrderE.getElementsByTagName("RequestType");
            if (requestTypeNode != null && requestTypeNode.getLength() > 0)
            {
                String requestType = XMLDocUtils.getContentAsString((Element) requestTypeNode.item(0), true);

                if (requestType != null)
                {
                    pResAssignOrder.setRequestType(requestType);
                }
            }
            // ResAssignId
            NodeList resAssignIdNode = resAssignOrderE.getElementsByTagName("ResAssign");
            if (resAssignIdNode != null && resAssignIdNode.getLength() > 0)
            {
                String resAssignId = XMLDocUtils.getContentAsString((Element) resAssignIdNode.item(0), true);

                if (resAssignId != null)
                {
                    pResAssignOrder.setResAssign(resAssignId);
                }
            }
            // ProductInstId
            NodeList productInstIdNode = resAssignOrderE.getElementsByTagName("ProductInstance");
            if (productInstIdNode != null && productInstIdNode.getLength() > 0)
            {
                String productInstId = XMLDocUtils.getContentAsString((Element) productInstIdNode.item(0), true);

                if (productInstId != null)
                {
                    pResAssignOrder.setProductInstance(productInstId);
                }
            }
            // 独立产品
            NodeList createPOrderIdsNode = resAssignOrderE.getElementsByTagName("IndepProdOrder");
            if (createPOrderIdsNode != null && createPOrderIdsNode.getLength() > 0)
            {
                IndepProdOrder  indepProdOrder = new IndepProdOrder();
                // IndepProdId
                NodeList indepProdIdNode = ((Element) createPOrderIdsNode.item(0)).getElementsByTagName("IndepProdId");
                if (indepProdIdNode != null && indepProdIdNode.getLength() > 0)
                {
                    String indepProdId = XMLDocUtils.getContentAsString((Element) indepProdIdNode.item(0), true);

                    if (indepProdId != null)
                    {
                    		/**调用映射函数*/
                    	if(ProjectConf.PROJECT_CURRENT.compareTo("7")==0){
                    		indepProdOrder.setIndepProdId(indepProdId); 
                    	}else{
                    		// Unless PROJECT_CURRENT is "7", the product id is mapped through the
                    		// shared projConf, and a mapping error aborts before any validation.
                    		String indepProdIdtemp =	projConf.mapInputProdId(indepProdId,pReturnInfoVO);
                    		if (pReturnInfoVO.getIReturnFlag() == -1)
                    			throw new DAOException(pReturnInfoVO.getRtnMessage());
                    		indepProdOrder.setIndepProdId(indepProdIdtemp);
                    	}

                    }
                }
                
                if (indepProdOrder != null)
                {
                    pResAssignOrder.setIndepProdOrder(indepProdOrder);
                }
            }
            
            
            // 流程标识
            NodeList actionNode = resAssignOrderE.getElementsByTagName("Action");
            if (actionNode != null && actionNode.getLength() > 0)
            {
                String action = XMLDocUtils.getContentAsString((Element) actionNode.item(0), true);

                if (action != null)
                {
                    pResAssignOrder.setAction(action);
                }
            }
            // 操作类型
            NodeList servOptTypeNode = resAssignOrderE.getElementsByTagName("ServOptType");
            if (servOptTypeNode != null && servOptTypeNode.getLength() > 0)
            {
                String servOptType = XMLDocUtils.getContentAsString((Element) servOptTypeNode.item(0), true);

                if (servOptType != null)
                {
                    pResAssignOrder.setServOptType(servOptType);
                }
            }
            NodeList numberPortabilityNode = resAssignOrderE.getElementsByTagName("NumberPortability");
            if (numberPortabilityNode != null && numberPortabilityNode.getLength() > 0)
            {
                String numberPortability = XMLDocUtils.getContentAsString((Element) numberPortabilityNode.item(0), true);

                if (numberPortability != null)
                {
                	pResAssignOrder.setNumberPortability(numberPortability);
                }
            }
            
            // 对象信息
            NodeList resObjsNode = resAssignOrderE.getElementsByTagName("Obj_info");
            if (resObjsNode != null && resObjsNode.getLength() > 0)
            {
                ArrayList objInfos = new ArrayList();
                
                NodeList objsNode = ((Element) resObjsNode.item(0)).getElementsByTagName("Object");
                if (objsNode != null && objsNode.getLength() > 0)
                {
                    // 循环
                    for (int i = 0; i < objsNode.getLength(); i ++)
                    {
                        String objInfo = XMLDocUtils.getContentAsString((Element) objsNode.item(i), true);

                        if (objInfo != null)
                        {
                        	objInfos.add(objInfo);
                        }
                    }
                }
                
                if (objInfos != null)
                {
                	pResAssignOrder.setObjInfo((String[])objInfos.toArray(new String[0]));
                }
            }
            
            // 分配明细
            NodeList assignDetailsNode = resAssignOrderE.getElementsByTagName("AssignDetail");
            if (assignDetailsNode != null && assignDetailsNode.getLength() > 0){
            	AssignDetail assignDetail = new AssignDetail();  
                //ResTypeId
                NodeList  resTypeIdNode = ((Element) assignDetailsNode.item(0)).getElementsByTagName("ResTypeId");
                if (resTypeIdNode != null && resTypeIdNode.getLength() > 0)
                {
                    String resTypeId = XMLDocUtils.getContentAsString((Element) resTypeIdNode.item(0), true);
                    if (resTypeId != null)
                    {
                    	assignDetail.setResTypeId(resTypeId);
                    }
                }
                
                if (assignDetail != null)
                {
                    pResAssignOrder.setAssignDetail(assignDetail);
                }            	
            }

            if ("U".equals(pResAssignOrder.getAction()) && !"1".equals(pResAssignOrder.getRequestType()) && pResAssignOrder.getAssignDetail() != null && pResAssignOrder.getAssignDetail().getResTypeId() != null && pResAssignOrder.getAssignDetail().getResTypeId().compareTo("") != 0)
            {
                throw new DAOException("传入的请求不正确，只有在回滚号码时，AssignDetail才可以有值");
            }

            if (pResAssignOrder.getAction() == null || pResAssignOrder.getAction().compareTo("") == 0)
            {
                throw new DAOException(getRimResource("RIM_0081"));
            }

            if (pResAssignOrder.getServOptType() == null || pResAssignOrder.getServOptType().compareTo("") == 0)
            {
                throw new DAOException("操作类型为空");
            }
            
            // 定义处理器
            AssignPubDAO rDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            
            
            // 是否可操作
            boolean bIsCanOperator = rDAO.canAssignOpr(pResAssignOrder, pReturnInfoVO);
            // 异常出错
            if (pReturnInfoVO.getIReturnFlag() == -1)
            {
                throw new DAOException(pReturnInfoVO.getRtnMessage());
            }
            // 不可以进行操作
            else if (bIsCanOperator == false)
            {
                throw new DAOException("操作异常，改定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
            }
            // 可以进行操作
            else
            {
                // Dispatches to resReleaseForIOM, resUndo and resArchive, in contrast to the
                // NoTrans methods used by resAssignOprNoTrans.
                switch (pResAssignOrder.getAction().charAt(0))
                {
                case 'R':
                    rDAO.resReleaseForIOM(pResAssignOrder, pReturnInfoVO);
                    break;
                case 'U':
                    rDAO.resUndo(pResAssignOrder, pReturnInfoVO);
                    break;
                case 'F':
                    rDAO.resArchive(pResAssignOrder, pReturnInfoVO);
                    break;
                default:
                    throw new DAOException(getRimResource("RIM_0082"));
                }
            }
        }
        catch (DAOException e)
        {
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (XMLDocException e)
        {
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        
    }

	public static String ResAssignOrderToXML(VOqryResAssignRela rela,ReturnInfoVO vo){
		// Builds a response document from one relation. The param element holds header fields and
		// nbr_info, which lists number-route objects. The result element holds obj_info groups,
		// first for link type "20" and then for types "30" and "31". is_trunk and dires are
		// appended to param afterwards. Returns "" for null input, and "" with vo flagged on
		// error.
		String sRet="";
		if(rela==null) return "";
		Document doc;
		try {
			VOcreateRouteByEndLine linkInfo[]=rela.getLinkInfo();
			// A missing link list is reported through vo, as the caller reads it.
			if(linkInfo==null){
				throw new DAOException(getRimResource("RIM_0032"));
			}
			
			doc = XMLDocUtils.createDocument();
			Element root = doc.createElement("response");
			root.setAttribute("proc_result", "SUCCESS");
			root.setAttribute("error_info", "");
			
			Element paramNode = doc.createElement("param");
			XMLDocUtils.appendChild(doc, paramNode, "workflow_num", rela.getWorkOrderCode());
			XMLDocUtils.appendChild(doc, paramNode, "process_time", rela.getRequestTime());
			XMLDocUtils.appendChild(doc, paramNode, "operator", "工号");
			XMLDocUtils.appendChild(doc, paramNode, "exchange", rela.getDireId());
			XMLDocUtils.appendChild(doc, paramNode, "exchange_name", rela.getDireName());
			XMLDocUtils.appendChild(doc, paramNode, "exchange_code", rela.getDireNo());
			
			Element nbrInfoNode = doc.createElement("nbr_info");
			for(int i=0;i<linkInfo.length;i++){
				// startsWith("1") selects every link type beginning with 1, for example "1" and
				// "10" alike.
				if(linkInfo[i].getLINK_TYPE_ID().startsWith("1")){//号码路由
					Element nbrObject = doc.createElement("nbrObject");
					nbrObject.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
					nbrObject.setAttribute("type_desc", linkInfo[i].getRES_TYPE());
					nbrObject.setAttribute("object_id", linkInfo[i].getRES_ID());
					nbrObject.setAttribute("object_desc", linkInfo[i].getRES_NO());
					nbrObject.setAttribute("nbr_class", "");
					// For resource type "6012", other_attr carries SEQ. For "2101" it carries the
					// gateway address from getGateWayIp. For every other type it is empty.
					if(linkInfo[i].getRES_TYPE_ID().compareTo(String.valueOf(6012))==0){//号码
						nbrObject.setAttribute("other_attr", linkInfo[i].getSEQ());
					}
					else if(linkInfo[i].getRES_TYPE_ID().compareTo(String.valueOf(2101))==0){//bas口
						nbrObject.setAttribute("other_attr", RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().getGateWayIp(linkInfo[i].getRES_ID()));
					}
					else{
						nbrObject.setAttribute("other_attr", "");
					}
					nbrInfoNode.appendChild(nbrObject);
				}
			}
			paramNode.appendChild(nbrInfoNode);
			
			XMLDocUtils.appendChild(doc, paramNode, "res_type", "配置类型");
			XMLDocUtils.appendChild(doc, paramNode, "action", "配置动作");
			root.appendChild(paramNode);
			
			
			Element resultNode = doc.createElement("result");
			
			ArrayList dires=new ArrayList();//局向
			String rackId="";
			String is_trunk="";
			// val302 alternates across link type "20" entries whose parent type is "302": the
			// first gets orientation "1", the second "2" and is skipped, the third "1" again.
			// Entries with other parent types get "0" and do not advance the toggle.
			int val302=0;
			for(int i=0;i<linkInfo.length;i++){
				if(linkInfo[i].getLINK_TYPE_ID().compareTo("20")==0){
					String orientation="0";
					if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){//302换接
						switch(val302){
							case 0:
								orientation="1";
								val302=1;
								break;
							case 1:
								orientation="2";
								val302=0;
								break;
						}
					}
					
					if(orientation.compareTo("2")==0) continue;//忽略到的配线资源
					
					Element objInfoNode = doc.createElement("obj_info");
					Element objectNode = doc.createElement("object");
					objectNode.setAttribute("type_id", linkInfo[i].getPARENT_RES_TYPE_ID());
					objectNode.setAttribute("type_desc", linkInfo[i].getPARENT_RES_TYPE());
					objectNode.setAttribute("object_id", linkInfo[i].getPARENT_RES_ID());
					objectNode.setAttribute("object_desc", linkInfo[i].getPARENT_RES_NO());
					objectNode.setAttribute("orientation", orientation);
					objectNode.setAttribute("dire_id", linkInfo[i].getDireId());
					objectNode.setAttribute("dire_no", linkInfo[i].getDireNo());
					objectNode.setAttribute("dire_name", linkInfo[i].getDireName());
					objectNode.setAttribute("other_attr", "");
					
					Element sub = doc.createElement("object");
					sub.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
					sub.setAttribute("type_desc", linkInfo[i].getRES_TYPE());
					sub.setAttribute("object_id", linkInfo[i].getRES_ID());
					sub.setAttribute("object_desc", linkInfo[i].getRES_NO());
					sub.setAttribute("orientation", orientation);
					sub.setAttribute("other_attr", "");
					objectNode.appendChild(sub);
					
					String typeId=linkInfo[i].getRES_TYPE_ID();
					// A non-302 parent gets an extra object of type "28132" carrying the module
					// number. A resource of type "2813" also gets one of type "28133" carrying the
					// equipment model number.
					if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("302")!=0){//非302换接
						sub = doc.createElement("object");
						sub.setAttribute("type_id", "28132");
						sub.setAttribute("type_desc", "3");
						sub.setAttribute("object_id", "");
						sub.setAttribute("object_desc", linkInfo[i].getModuleNo());
						sub.setAttribute("orientation", "0");
						sub.setAttribute("other_attr", "");
						objectNode.appendChild(sub);
					}
					if(typeId.compareTo("2813")==0){
						sub = doc.createElement("object");
						sub.setAttribute("type_id", "28133");
						sub.setAttribute("type_desc", "4");
						sub.setAttribute("object_id", "");
						sub.setAttribute("object_desc", linkInfo[i].getEqpModelNo());
						sub.setAttribute("orientation", "0");
						sub.setAttribute("other_attr", "");
						objectNode.appendChild(sub);
					}
					
					// The last entry closes its group directly, because no following entry can be
					// folded into it.
					if(i==linkInfo.length-1){//最后一条
						objInfoNode.appendChild(objectNode);
						resultNode.appendChild(objInfoNode);
					}else{//addslot or addpair
						// Following entries are folded in as sub-objects. An entry with parent
						// type "28130" becomes a type_desc "1" object, then one with "28131"
						// becomes a type_desc "2" object, and each fold advances i so the outer
						// loop skips it. For example, [20-entry, 28130, 28131, X] puts the second
						// and third entries in the first group and resumes at X.
						if(linkInfo[i+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28130))==0){//添加slot
							i++;
							sub = doc.createElement("object");
							sub.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
							sub.setAttribute("type_desc", "1");
							sub.setAttribute("object_id", linkInfo[i].getRES_ID());
							sub.setAttribute("object_desc", linkInfo[i].getRES_NO());
							sub.setAttribute("orientation", orientation);
							sub.setAttribute("other_attr", "");
							objectNode.appendChild(sub);
						}
						// After a slot fold, i may now be the last index, so the bound is tested
						// again before the pair lookup.
						if(i+1<linkInfo.length
								&&linkInfo[i+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28131))==0){//添加pair
							i++;
							sub = doc.createElement("object");
							sub.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
							sub.setAttribute("type_desc", "2");
							sub.setAttribute("object_id", linkInfo[i].getRES_ID());
							sub.setAttribute("object_desc", linkInfo[i].getRES_NO());
							sub.setAttribute("orientation", orientation);
							sub.setAttribute("other_attr", "");
							objectNode.appendChild(sub);
						}
							
						objInfoNode.appendChild(objectNode);
						resultNode.appendChild(objInfoNode);
						// The ADSL frame fields are read from linkInfo[i], which after a fold is
						// the last absorbed entry. They form a separate obj_info with orientation
						// "3" and the frame terminal as its only sub-object.
						if(typeId.compareTo("2415")==0
								&&linkInfo[i].getAdslMdfTypeId()!=null&&linkInfo[i].getAdslMdfTypeId().compareTo("")!=0){//adsl到交接机框
							objInfoNode = doc.createElement("obj_info");
							objectNode = doc.createElement("object");
							objectNode.setAttribute("type_id", linkInfo[i].getAdslMdfTypeId());
							objectNode.setAttribute("type_desc", linkInfo[i].getAdslMdfType());
							objectNode.setAttribute("object_id", linkInfo[i].getAdslMdfId());
							objectNode.setAttribute("object_desc", linkInfo[i].getAdslMdfNo());
							objectNode.setAttribute("orientation", "3");
							objectNode.setAttribute("dire_id", linkInfo[i].getAdslMdfDireId());
							objectNode.setAttribute("dire_no", linkInfo[i].getAdslMdfDireNo());
							objectNode.setAttribute("dire_name", linkInfo[i].getAdslMdfDireName());
							objectNode.setAttribute("other_attr", "");
							
							sub = doc.createElement("object");
							sub.setAttribute("type_id", linkInfo[i].getAdslMdfTermTypeId());
							sub.setAttribute("type_desc", linkInfo[i].getAdslMdfTermType());
							sub.setAttribute("object_id", linkInfo[i].getAdslMdfTermId());
							sub.setAttribute("object_desc", linkInfo[i].getAdslMdfTermNo());
							sub.setAttribute("orientation", "0");
							sub.setAttribute("other_attr", "");
							objectNode.appendChild(sub);
							
							objInfoNode.appendChild(objectNode);
							resultNode.appendChild(objInfoNode);
						}
					}
					
				}
			}		
			
			//is_trunk
			val302=0;
			// The toggle restarts for this pass. Here it advances only on link type "30" entries
			// whose parent type is "803".
			is_trunk="0";
			for(int i=0;i<linkInfo.length;i++){
				if(linkInfo[i].getLINK_TYPE_ID().compareTo("30")==0
						||linkInfo[i].getLINK_TYPE_ID().compareTo("31")==0){
					String orientation="0";
					// A type "30" entry under a "302" parent always gets orientation "2", and its
					// direction is collected for the dires list.
					if(linkInfo[i].getLINK_TYPE_ID().compareTo("30")==0){
						if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){//302换接
							orientation="2";
							
							int flag=0;
							// The linear search keeps dires free of repeated DireIds, keeping the
							// first entry seen for each.
							for(int j=0;j<dires.size();j++){
								if(((VOcreateRouteByEndLine)dires.get(j)).getDireId().compareTo(linkInfo[i].getDireId())==0){
									flag=1;break;
								}
							}
							if(flag==0) dires.add(linkInfo[i]);//添加到局向列表
						}
						else if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("803")==0){
							switch(val302){
							case 0:
								orientation="1";
								val302=1;
								break;
							case 1:
								orientation="2";
								val302=0;
								break;
							}
						}
					}
					// Any type "31" entry sets is_trunk to "1". Its orientation is "2" under a
					// "302" parent and "0" otherwise.
					if(linkInfo[i].getLINK_TYPE_ID().compareTo("31")==0){
						is_trunk="1";
						if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){//302换接
							orientation="2";
						}
					}
					
					Element objInfoNode = doc.createElement("obj_info");
					Element objectNode = doc.createElement("object");
					objectNode.setAttribute("type_id", linkInfo[i].getPARENT_RES_TYPE_ID());
					objectNode.setAttribute("type_desc", linkInfo[i].getPARENT_RES_TYPE());
					objectNode.setAttribute("object_id", linkInfo[i].getPARENT_RES_ID());
					objectNode.setAttribute("object_desc", linkInfo[i].getPARENT_RES_NO());
					objectNode.setAttribute("orientation", orientation);
					objectNode.setAttribute("dire_id", linkInfo[i].getDireId());
					objectNode.setAttribute("dire_no", linkInfo[i].getDireNo());
					objectNode.setAttribute("dire_name", linkInfo[i].getDireName());
					objectNode.setAttribute("other_attr", "");
					
					Element sub = doc.createElement("object");
					sub.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
					sub.setAttribute("type_desc", linkInfo[i].getRES_TYPE());
					sub.setAttribute("object_id", linkInfo[i].getRES_ID());
					sub.setAttribute("object_desc", linkInfo[i].getRES_NO());
					sub.setAttribute("orientation", orientation);
					sub.setAttribute("other_attr", "");
					objectNode.appendChild(sub);
					
					objInfoNode.appendChild(objectNode);
					resultNode.appendChild(objInfoNode);
				}
			}
			// Appended after nbr_info, res_type and action, so within param it follows them, and
			// dires follows it.
			XMLDocUtils.appendChild(doc, paramNode, "is_trunk", is_trunk);
			
			Element diresNode = doc.createElement("dires");
			// dires is emitted only for trunk routes. It lists only directions from type "30"
			// entries under a "302" parent, so with no such entry an empty dires element is still
			// appended.
			if(is_trunk.compareTo("1")==0){
				for(int i=0;i<dires.size();i++){
					Element dire = doc.createElement("dire");
					VOcreateRouteByEndLine v=(VOcreateRouteByEndLine)dires.get(i);
					dire.setAttribute("dire_id", v.getDireId());
					dire.setAttribute("dire_no", v.getDireNo());
					dire.setAttribute("dire_name", v.getDireName());
					diresNode.appendChild(dire);
				}
				
				paramNode.appendChild(diresNode);
			}
			root.appendChild(resultNode);
			
			doc.appendChild(root);
			// The serialised text is both printed and returned. On the error paths it stays "".
			sRet = XMLDocUtils.toXML(doc, null, null);
			System.out.println(sRet);
		} catch (DAOException e) {
			// Only the DAOException path records the function name. An XML failure sets just the
			// flag and message.
			vo.setErrorFunName("ResAssignOrderToXML");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (XMLDocException e) {			
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return sRet;
		
	}
	
	/**
	 * Unlike the no-argument constructor, this does not replace the shared projConf.
	 */
	public AssignResponse(String responseInfo){
		this.responseInfo=responseInfo;
	}
	
	public void setResponseInfo(String responseInfo){
	   this.responseInfo=responseInfo;
	}
	
	public String getResponseInfo(){
		return this.responseInfo;
	}
	
	private  String getResAssignOrderToXML(ResAssignOrder resAssignOrder,ReturnInfoVO vo) {
		// Writes the fields resAssignOpr looks up (header fields, Action, ServOptType and
		// IndepProdId) plus ForeignProdInstance, under the element names it expects. An order
		// loaded from storage can then go back in through the XML entry point.
		String sRet="";
		if(resAssignOrder == null){
			return "";	
		}
		try{
			Document doc;
				
			doc = XMLDocUtils.createDocument();	
			Element root = doc.createElement("ResAssignOrder");
			
			XMLDocUtils.appendChild(doc, root,"WorkOrderCode", resAssignOrder.getWorkOrderCode());
			XMLDocUtils.appendChild(doc, root, "StaffId", resAssignOrder.getStaffId());
			XMLDocUtils.appendChild(doc, root, "RequestType", resAssignOrder.getRequestType());
			
			XMLDocUtils.appendChild(doc, root, "ResAssign", resAssignOrder.getResAssign());
			XMLDocUtils.appendChild(doc, root, "ProductInstance", resAssignOrder.getProductInstance());
			XMLDocUtils.appendChild(doc, root, "ForeignProdInstance", resAssignOrder.getForeignProdInstance());
			
			XMLDocUtils.appendChild(doc, root, "Action", resAssignOrder.getAction());
			XMLDocUtils.appendChild(doc, root, "ServOptType", resAssignOrder.getServOptType());
			
			
			doc.appendChild(root);
			
			Element indepProdOrderNode = doc.createElement("IndepProdOrder");
			
			// A null IndepProdOrder throws NullPointerException here, which the XMLDocException
			// handler does not catch.
			XMLDocUtils.appendChild(doc, indepProdOrderNode,"IndepProdId", resAssignOrder.getIndepProdOrder().getIndepProdId());
			
			root.appendChild(indepProdOrderNode);
			sRet = XMLDocUtils.toXML(doc, null, null);
			System.out.println(sRet);
		}
		catch(XMLDocException e){			
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return sRet;
		
	}
	
	/**
	 * 查询工单，生成配置请求xml并交给resAssignOpr处理；
	 * @return 处理结果信息
	 */
	public ReturnInfoVO resAssign(
					String workOrderId,
					String action,
					String servOptType){
		// Loads the work order, forces RequestType to "-1", sets Action and ServOptType, renders
		// the order with getResAssignOrderToXML and runs the result through resAssignOpr. Both
		// steps write to the same vo, which is returned.
		ReturnInfoVO vo=new ReturnInfoVO();
		String sRet="";//返回xml结构信息
		AssignWorkOrder workOrder=new AssignWorkOrder();
		
		// Passed to queryResAssignOrderById in the second-argument slot, where other callers pass
		// ipStr or linkTypeId.
		String woType="70241943";
		
		System.out.println("woType="+woType);
		
		ResAssignOrder resAssignOrder=workOrder.queryResAssignOrderById(workOrderId,woType);
		// "-1" is never "1", so an undo ("U") request whose order has a non-empty ResTypeId would
		// fail resAssignOpr's rollback check. The rendered XML here carries no AssignDetail,
		// though.
		resAssignOrder.setRequestType("-1");
		resAssignOrder.setAction(action);//配置动作
		resAssignOrder.setServOptType(servOptType);//配置类型
		
		sRet=getResAssignOrderToXML(resAssignOrder,vo);//生成xml

		System.out.println("============================================"+resAssignOrder.getProductInstance());
		System.out.println("============================================");
		System.out.println(sRet);
		System.out.println("============================================");
		
		// resAssignOpr runs even when XML generation flagged vo, so the message left in vo may
		// come from either step.
		resAssignOpr(sRet,vo);
		return vo;
	}
	public static void main(String[] args) 
	{	
		// Runs resAssign for one work order with Action "F" (archive) and ServOptType "R", then
		// renders a relation and prints the results.
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		
		AssignResponse assignClass = new AssignResponse();
		rtnVO = assignClass.resAssign("000000000000000000001044", "F", "R");


		String resXML ="<?xml version=\"1.0\" encoding=\"UTF-8\"?><!-- edited with XMLSPY v5 rel. 4 U (http://www.xmlspy.com) by bea (BEA demo-only) -->"
						+"<ResAssignOrder>"
						  +"<WorkOrderCode>W000000000002</WorkOrderCode>"
						  +"<RequestTime>2005-08-22</RequestTime>"
						  +"<StaffId>STAFF00002</StaffId>"
						  +"<RequestType>2</RequestType>"  
						  +"<ResAssign>14</ResAssign>"   
						  +"<ProductInstance>P00000000000002</ProductInstance>"  					 					 
						  +"<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"
						  +"<action>A</action>"
						  +"<AreaCode>991</AreaCode>"
						  			  
						  +"<!--主体产品-->"
						  +"<IndepProdOrder>"
						    +"<!--当前产品标识 -->"  
						    +"<IndepProdId>11</IndepProdId>"  
						    +"<!--原产品标识 -->"  
						    +"<OldIndepProdId>11</OldIndepProdId>"  
						    +"<!--主体产品特征 -->"
						    +"<IndepProdOrderAttr>"
						    +"<!--产品特征标识 -->"
						    +"<CharacterId>characterId00002</CharacterId>"
						    +"<!--产品特征名称-->"
						    +"<CharacterName>显示产品特征名称</CharacterName>"
						    +"<!--特征取值 -->"
						    +"<CharacterValue>显示特征取值</CharacterValue>"
						    +"<!--特征取值描述 -->"
						    +"<CharacteValueName>显示特征取值描述</CharacteValueName>"
						    +"<!--原特征取值-->"
						    +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"
						    +"<!--原特征取值描述-->"
						    +"<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>"
						    +"</IndepProdOrderAttr>"
						  +"</IndepProdOrder>"
						  
						  +"<!--附属产品信息 -->"
						  +"<DependProdOrders>"
						    +"<DependProdOrder>"
						      +"<!--附属产品标识 -->"
						      +"<DependProdId>dependProdId00002</DependProdId>"
						      +"<!--事件标识 ADD,DELETE,MODIFY-->"
						      +"<EvtWithProdId>ADD</EvtWithProdId>"  
						      +"<!--附属产品特征 -->" 
						      +"<DependProductCharacter>"
						        +"<!--产品特征标识 -->"  
						        +"<CharacterId>characterId00002</CharacterId>"  
						        +"<!--产品特征名称-->"  
						        +"<CharacterName>显示产品特征名称</CharacterName>"  
						        +"<!--特征取值 -->"  
						        +"<CharacterValue>显示特征取值</CharacterValue>"  
						        +"<!--特征取值描述 -->"  
						        +"<CharacteName>显示特征取值描述</CharacteName>" 
						        +"<!--原特征取值-->"  
						        +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"  
						        +"<!--原特征取值描述-->"  
						        +"<OldCharacteName>显示原特征取值描述</OldCharacteName>" 						         
						      +"</DependProductCharacter>"  						    
						    +"</DependProdOrder>"
						    
						  	+"<DependProdOrder>"
						      +"<!--附属产品标识 -->"
						      +"<DependProdId>dependProdId00003</DependProdId>"
						      +"<!--事件标识 ADD,DELETE,MODIFY-->"
						      +"<EvtWithProdId>ADD</EvtWithProdId>"  
						      +"<!--附属产品特征 -->" 
						      +"<DependProductCharacter>"
						        +"<!--产品特征标识 -->"  
						        +"<CharacterId>characterId00003</CharacterId>"  
						        +"<!--产品特征名称-->"  
						        +"<CharacterName>显示产品特征名称</CharacterName>"  
						        +"<!--特征取值 -->"  
						        +"<CharacterValue>显示特征取值</CharacterValue>"  
						        +"<!--特征取值描述 -->"  
						        +"<CharacteName>显示特征取值描述</CharacteName>" 
						        +"<!--原特征取值-->"  
						        +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"  
						        +"<!--原特征取值描述-->"  
						        +"<OldCharacteName>显示原特征取值描述</OldCharacteName>" 						         
						      +"</DependProductCharacter>"  						    
						    +"</DependProdOrder>"
						  +"</DependProdOrders>"
						  
						  +"<!--接入信息 -->"						  		
						  +"<Access>"
						    +"<!--区域标识,OAAS中定义-->"
						    +"<AreaId>000102000000000000007668</AreaId>"						    
						    +"<!--用户服务区标识 -->"
						    +"<ServiceAreaId>000102</ServiceAreaId>"
						    +"<!--用户服务区名称 -->"
						    +"<ServiceAreaName>NJ</ServiceAreaName>"
						    +"<!--标准地址标识 -->"
						    +"<AddrId>000102140000000000133355</AddrId>"
						    +"<!--装机地址名称 -->"
						    +"<AddrName>南京雨花台区花神大道</AddrName>"
						    +"<!--局向标识 -->"
						    +"<ExchId>000100000000000000000062</ExchId>"
						    +"<!--局向名称 -->"
						    +"<ExchName>乌鲁木齐局</ExchName>"
						    +"<!--临近电话 -->"
						    +"<RefTelNbr>456644521</RefTelNbr>"
						    +"<!--临近地址 -->"
						    +"<RefAddrId>jsdlgjl</RefAddrId>"
						    +"<!--捆绑的产品实例-->"
						    +"<BundleInstProdId>dsgk054543</BundleInstProdId>"
						    +"<!--动作标示-ADD,DELETE-->"
						    +"<ActType>ADD</ActType>"						    
						  +"</Access>"
						 	
						  +"<!--号码信息-->"  
						  +"<AccNbr>"
						    +"<!--号源标识 -->"
						    +"<AccNbrId>sdg44546</AccNbrId>"						    
						    +"<!--业务号码-->"
						    +"<AccNbr>dsgds45353</AccNbr>"
						    +"<!--引示号-->"
						    +"<PriAccNbr>dsgdsg45434</PriAccNbr>"
						    +"<!--服务短号-->"
						    +"<AccNbrAb>dsg45433</AccNbrAb>"
						    +"<!--号码前缀-->"
						    +"<Prefix>gdfgdf</Prefix>"
						    +"<!--密码-->"
						    +"<PASSWORD>gdsfgds</PASSWORD>"
						    +"<!--号码类型-->"
						    +"<AccNbrType>gfsdgfds</AccNbrType>"
						    +"<!--说明-->"
						    +"<Comments>gdsgsdg</Comments>"
						    +"<!--号码参数值一-->"
						    +"<Param1>dsgdsgds</Param1>"
						    +"<!--号码参数值二-->"
						    +"<Param2>dgdsgds</Param2>"
						    +"<!--动作标识 MODIFY DELETE,ADD-->"
						    +"<ActType>Modify</ActType>"
						  +"</AccNbr>"
						  
						  +"<!--客户化资源配置方案-->"					   
						  +"<CustResAssign>"
						   +"<!--方案名称-->"
						   +"<ResAssignName>sgfgfdshfsdh</ResAssignName>"
						   +"<!--资源方案文件内容-->"
						   +"<ResAssign>sdghdfshfdshdsfhfdshfdshfdshsdhfds5riiuiuyreh</ResAssign>"
						  +"</CustResAssign>"
						  
						  +"<!--SLA-->"
						  +"<SoSla>"
						    +"<!--网络级别标识-->"
						    +"<NetWorkGrade>yreyer5fg45gf</NetWorkGrade>"
						    +"<!--SLA文本-->"
						    +"<SlaContent>hfh45h54h4hsjg</SlaContent>"
						  +"</SoSla>"
						 
						  +"<!--客户信息-->"
						  +"<Cust>"
						    +"<!--CRM客户标识 -->"
						    +"<CustId>fdhf54646</CustId>"
						    +"<!--客户名称 -->"
						    +"<CustName>fdhfhfdhfd</CustName>"
						    +"<!--重要等级标识 -->"
						    +"<ImpGradeId>fdhh5644</ImpGradeId>"
						    +"<!--重要等级名称 -->"
						    +"<ImpGradeName>fdhfhfdh</ImpGradeName>"
						    +"<!--客户类型标识 -->"
						    +"<CustType>fdhfhf</CustType>"
						    +"<!--客户类型名称 -->"
						    +"<CustTypeName>dfhfhfdh</CustTypeName>"
						    +"<!--EMAIL -->"
						    +"<Email>Cust</Email>"
						    +"<!--邮政编码 -->"
						    +"<Zipcode>564654</Zipcode>"
						    +"<!--地址 -->"
						    +"<Address>fhfhf</Address>"
						    +"<!--客户修改时间 -->"
						    +"<UpdateDate>fhfhf</UpdateDate>"    
						  	    
						    +"<Linkman>"
							  +"<!--名称 -->"
							  +"<Name>fdhfdh</Name>"
							  +"<!--姓 -->"
							  +"<Surname>fdhf</Surname>"
							  +"<!--办公电话 -->"
							  +"<OfficePhone>5565445</OfficePhone>"
							  +"<!--住宅电话 -->"
							  +"<HomePhone>456464</HomePhone>"
							  +"<!--移动电话 -->"
							  +"<MobilePhone>4656464565</MobilePhone>"
							  +"<!--传真号码 -->"
							  +"<Fax>5456464</Fax>"
							  +"<!--邮政编码 -->"
							  +"<ZipCode>45645654</ZipCode>"
							  +"<!--通讯地址 -->"
							  +"<MailAddr>hfhfhfdhh5654hgf</MailAddr>"
							  +"<!--Email -->"
							  +"<Email>Linkman</Email>"
							  +"<!--首选联系方式 -->"
							  +"<MainComm>fhfhfhf</MainComm>"
							  +"<!--说明 -->"
							  +"<Comments>fhdfhfgh</Comments>"
							  +"<!--动作-->"
							  +"<ActType>Add</ActType>"
						    +"</Linkman>"
						    
						  +"</Cust>"
						+"</ResAssignOrder>";

		String sRetXML="";

		VOqryResAssignRela qryVO=null;
				
		RIMDAOFactory oFactory= RIMDAOFactory.getDAOFactory(1);
		oFactory.getAssignPubDAO();	
		
		if(rtnVO.getIReturnFlag()==-1)
		{
			System.out.println("rtnVO="+rtnVO.getRtnMessage());
		}
		
	
		// qryVO is null, so ResAssignOrderToXML returns "" at once and rtnVO keeps whatever
		// resAssign left in it.
		sRetXML=ResAssignOrderToXML(qryVO, rtnVO);
		
		if(rtnVO.getIReturnFlag()==-1)
		{
			System.out.println("rtnVO="+rtnVO.getRtnMessage());
		}

		System.out.println("rtnXML="+sRetXML);	
		
	}
}
