/*
 * Runs resource-assignment operations by hand against fixed sample inputs and prints each result
 * to standard output. Some methods call the DAO layer directly through
 * RIMDAOFactory.getDAOFactory(1). Those methods pass a fresh ReturnInfoVO and read its flag and
 * message after the call, because failures come back there rather than as exceptions. The others
 * first set the JNDI properties-file system property and then call ResAssignTestClient or
 * IOMClient. Several of them build ResAssignOrder XML inline, and AssignResponse either turns DAO
 * results into XML or processes order XML. The methods share no fields, so they can run in any
 * order, but main runs only autoResAssign.
 */
package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.ejb.IOMClient;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignTestClient;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * Holds no state; each method builds its own inputs, so calling one method never depends on
 * another having run first.
 */
public class resAssignTest {
	
	/**
	 * Fetches relation rows for one product instance with relation type "-1", then renders the
	 * first row as XML and prints it. The same ReturnInfoVO is reused for both steps, so the
	 * second flag check reflects whatever state the XML conversion leaves in it.
	 */
	public void qryResProdRela(){
		String _instId = "P00000000000001";
		String _relaType = "-1";
		String _areaId = "";
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqryResAssignRela voBuffer = null;
		// The status of the query is written into returnInfo, not thrown, which is why the flag is
		// tested below instead of catching an exception.
		VOqryResAssignRela[] arVOqryResAssignRela =RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().qryResProdRela(_instId, _relaType, returnInfo);
		// Only element 0 is handed on, so this relies on the query returning a non-null array with
		// at least one row. The row is taken before the flag is inspected.
		voBuffer=arVOqryResAssignRela[0];
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println(returnInfo.getRtnMessage());
		}
		// Passing returnInfo again lets ResAssignOrderToXML report its own failure through the
		// same flag and message pair.
		String  rtnXML= AssignResponse.ResAssignOrderToXML(voBuffer,returnInfo);
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println(returnInfo.getRtnMessage());
		}	
		System.out.println("rtnXML="+rtnXML);
	}
	
	/**
	 * Sends a complete ResAssignOrder document to the assignment service through
	 * ResAssignTestClient and prints both the request and the reply. Checked failures are printed
	 * rather than rethrown, so the method always returns normally unless an unchecked error
	 * escapes the catch-all.
	 */
	public void autoResAssign(){
		// The order carries header fields (codes, staff, request type, action, area), one
		// IndepProdOrder, a DependProdOrders list with two entries, then Access, AccNbr,
		// CustResAssign, SoSla and a Cust block holding one Linkman. The XML comments are part of
		// the payload, so the receiving parser must tolerate comment nodes.
		String conditionXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			 +"<ResAssignOrder>"
			 +"<OrderCode>99111000001722</OrderCode>"
			 +"<WorkOrderCode>W000003000999</WorkOrderCode>"
			 +"<RequestTime>2005-08-22</RequestTime>"
			 +"<StaffId>111</StaffId>"
			 +"<RequestType>3</RequestType>"
			 +"<ResAssign>test0009</ResAssign>"
			 +"<ProductInstance>P00000000000001</ProductInstance>"
			 +"<ForeignProdInstance>F00000000000001</ForeignProdInstance>"
			 +"<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"
			 +"<Action>A</Action>"
			 +"<AreaCode>99100</AreaCode>"
			 +"<IsHaveLine>1</IsHaveLine>"
			 +"<!-- 号码是否为固网智能化,0不是;1是 -->"
			 +"<IsSHLR>1</IsSHLR>"
			 +"<IndepProdOrder>"
			 +"<IndepProdId>110001</IndepProdId>"
			 +"<IndepProdName>ADSL</IndepProdName>"
			 +"<OldIndepProdId>110001</OldIndepProdId>"
			 +"<OldIndepProdName>ADSL</OldIndepProdName>"
			 +"<IndepProdOrderAttr>"
			 +"<CharacterId>characterId00001</CharacterId>"
			 +"<CharacterName>显示产品特征名称1</CharacterName>"
			 +"<CharacterValue>显示特征取值</CharacterValue>"
			 +"<CharacteValueName>显示特征取值描述</CharacteValueName>"
			 +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"
			 +"<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>"
			 +"</IndepProdOrderAttr>"
			 +"</IndepProdOrder>"
			 +"<DependProdOrders>"
			 +"<DependProdOrder>"
			 +"<DependProdId>10000008</DependProdId>"
			 +"<DependProdName>来电显示</DependProdName>"
			 +"<DependProdType>NWK</DependProdType>"
			 +"<EvtWithProdId>ADD</EvtWithProdId>"
			 +"<DependProductCharacter>"
			 +"<CharacterId>characterId00001</CharacterId>"
			 +"<CharacterName>显示产品特征名称</CharacterName>"
			 +"<CharacterValue>显示特征取值</CharacterValue>"
			 +"<CharacteName>显示特征取值描述</CharacteName>"
			 +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"
			 +"<OldCharacteName>显示原特征取值描述</OldCharacteName>"
			 +"</DependProductCharacter>"
			 +"</DependProdOrder>"
			 +"<DependProdOrder>"
			 +"<DependProdId>10000026</DependProdId>"
			 +"<DependProdName>反级</DependProdName>"
			 +"<DependProdType>NWK</DependProdType>"
			 +"<EvtWithProdId>ADD</EvtWithProdId>"
			 +"<DependProductCharacter>"
			 +"<CharacterId>characterId00002</CharacterId>"
			 +"<CharacterName>显示产品特征名称</CharacterName>"
			 +"<CharacterValue>显示特征取值</CharacterValue>"
			 +"<CharacteName>显示特征取值描述</CharacteName>"
			 +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"
			 +"<OldCharacteName>显示原特征取值描述</OldCharacteName>"
			 +"</DependProductCharacter>"
			 +"</DependProdOrder>"
			 +"</DependProdOrders>"
			 +"<Access>"
			 +"<AreaId>000102000000000000002818</AreaId>"
			 +"<ServiceAreaId>000102</ServiceAreaId>"
			 +"<ServiceAreaName>NJ</ServiceAreaName>"
			 +"<AddrId></AddrId>"
			 +"<AddrName>示例市示例区示例大道</AddrName>"
			 +"<ExchId>000100000000000000000062</ExchId>"
			 +"<ExchName>乌鲁木齐局</ExchName>"
			 +"<RefTelNbr>5510023</RefTelNbr>"
			 +"<RefAddrId>jsdlgjl</RefAddrId>"
			 +"<BundleInstProdId>dsgk054543</BundleInstProdId>"
			 +"<ActType>ADD</ActType>"
			 +"</Access>"
			 +"<AccNbr>"
			 +"<AccNbrId></AccNbrId>"
			 +"<AccNbr></AccNbr>"
			 +"<PriAccNbr>dsgdsg45434</PriAccNbr>"
			 +"<AccNbrAb>dsg45433</AccNbrAb>"
			 +"<Prefix>gdfgdf</Prefix>"
			 +"<PASSWORD>gdsfgds</PASSWORD>"
			 +"<AccNbrType>gfsdgfds</AccNbrType>"
			 +"<Comments>gdsgsdg</Comments>"
			 +"<Param1>psid0002</Param1>"
			 +"<Param2>0910</Param2>"
			 +"<ActType>Modify</ActType>"
			 +"</AccNbr>"
			 +"<CustResAssign>"
			 +"<ResAssignName>测试工号0002</ResAssignName>"
			 +"<ResAssign>新疆XX街XX号X幢XXX室</ResAssign>"
			 +"</CustResAssign>"
			 +"<SoSla>"
			 +"<NetWorkGrade>1</NetWorkGrade>"
			 +"<SlaContent>SLA文本</SlaContent>"
			 +"</SoSla>"
			 +"<Cust>"
			 +"<CustId>1111</CustId>"
			 +"<CustName>张三</CustName>"
			 +"<ImpGradeId>2</ImpGradeId>"
			 +"<ImpGradeName>个人</ImpGradeName>"
			 +"<CustType>fdhfhf</CustType>"
			 +"<CustTypeName>dfhfhfdh</CustTypeName>"
			 +"<Email>Cust</Email>"
			 +"<Zipcode>564654</Zipcode>"
			 +"<Address>fhfhf</Address>"
			 +"<UpdateDate>fhfhf</UpdateDate>"
			 +"<Linkman>"
			 +"<Name>fdhfdh</Name>"
			 +"<Surname>fdhf</Surname>"
			 +"<OfficePhone>5565445</OfficePhone>"
			 +"<HomePhone>456464</HomePhone>"
			 +"<MobilePhone>4656464565</MobilePhone>"
			 +"<Fax>5456464</Fax>"
			 +"<ZipCode>45645654</ZipCode>"
			 +"<MailAddr>hfhfhfdhh5654hgf</MailAddr>"
			 +"<Email>Linkman</Email>"
			 +"<MainComm>fhfhfhf</MainComm>"
			 +"<Comments>fhdfhfgh</Comments>"
			 +"<!--动作-->"
			 +"<ActType>Add</ActType>"
			 +"</Linkman>"
			 +"</Cust>"
			 +"</ResAssignOrder>";
		
		
		// The string printed and sent below is this one. Against the block above, it has
		// RequestType 2, ResAssign 1434, ProductInstance 3163, a different foreign instance,
		// ExchId and IndepProdId, while every other element keeps the same structure.
		conditionXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
+"<ResAssignOrder>"
+"<OrderCode>99115000001732</OrderCode>" 
+"<WorkOrderCode>W000003000999</WorkOrderCode>" 
+"<RequestTime>2005-08-22</RequestTime>" 
+"<StaffId>111</StaffId>" 
+"<RequestType>2</RequestType>" 
+"<ResAssign>1434</ResAssign>" 
+"<ProductInstance>3163</ProductInstance>" 
+"<ForeignProdInstance>XJWEIPSTN1000027</ForeignProdInstance>" 
+"<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"
+"<Action>A</Action>" 
+"<AreaCode>99100</AreaCode>" 
+"<IsHaveLine>1</IsHaveLine>" 
+"<!-- 号码是否为固网智能化,0不是;1是 -->"
+"<IsSHLR>1</IsSHLR>" 
+"<IndepProdOrder>" 
+"<IndepProdId>150003</IndepProdId>" 
+"<IndepProdName>ADSL</IndepProdName>" 
+"<OldIndepProdId>110001</OldIndepProdId>" 
+"<OldIndepProdName>ADSL</OldIndepProdName>" 
+"<IndepProdOrderAttr>" 
+"<CharacterId>characterId00001</CharacterId>" 
+"<CharacterName>显示产品特征名称1</CharacterName>" 
+"<CharacterValue>显示特征取值</CharacterValue>" 
+"<CharacteValueName>显示特征取值描述</CharacteValueName>" 
+"<OldCharacterValue>显示原特征取值</OldCharacterValue>" 
+"<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>" 
+"</IndepProdOrderAttr>" 
+"</IndepProdOrder>" 
+"<DependProdOrders>"
 
+"<DependProdOrder>" 
+"<DependProdId>10000008</DependProdId>" 
+"<DependProdName>来电显示</DependProdName>" 
+"<DependProdType>NWK</DependProdType>" 
+"<EvtWithProdId>ADD</EvtWithProdId>" 
+"<DependProductCharacter>" 
+"<CharacterId>characterId00001</CharacterId>" 
+"<CharacterName>显示产品特征名称</CharacterName>" 
+"<CharacterValue>显示特征取值</CharacterValue>" 
+"<CharacteName>显示特征取值描述</CharacteName>" 
+"<OldCharacterValue>显示原特征取值</OldCharacterValue>" 
+"<OldCharacteName>显示原特征取值描述</OldCharacteName>" 
+"</DependProductCharacter>" 
+"</DependProdOrder>" 

+"<DependProdOrder>" 
+"<DependProdId>10000026</DependProdId>" 
+"<DependProdName>反级</DependProdName>" 
+"<DependProdType>NWK</DependProdType>" 
+"<EvtWithProdId>ADD</EvtWithProdId>" 
+"<DependProductCharacter>" 
+"<CharacterId>characterId00002</CharacterId>" 
+"<CharacterName>显示产品特征名称</CharacterName>" 
+"<CharacterValue>显示特征取值</CharacterValue>" 
+"<CharacteName>显示特征取值描述</CharacteName>" 
+"<OldCharacterValue>显示原特征取值</OldCharacterValue>" 
+"<OldCharacteName>显示原特征取值描述</OldCharacteName>" 
+"</DependProductCharacter>" 
+"</DependProdOrder>" 

+"</DependProdOrders>"

+"<Access>"
+"<AreaId>000102000000000000002818</AreaId>"
+"<ServiceAreaId>000102</ServiceAreaId>"
+"<ServiceAreaName>NJ</ServiceAreaName>"
+"<AddrId></AddrId>"
+"<AddrName>示例市示例区示例大道</AddrName>"
+"<ExchId>000128070000000000000095</ExchId>"
+"<ExchName>乌鲁木齐局</ExchName>"
+"<RefTelNbr>5510023</RefTelNbr>"
+"<RefAddrId>jsdlgjl</RefAddrId>"
+"<BundleInstProdId>dsgk054543</BundleInstProdId>"
+"<ActType>ADD</ActType>"
+"</Access>"
+"<AccNbr>"
+"<AccNbrId></AccNbrId>"
+"<AccNbr></AccNbr>"
+"<PriAccNbr>dsgdsg45434</PriAccNbr>"
+"<AccNbrAb>dsg45433</AccNbrAb>"
+"<Prefix>gdfgdf</Prefix>"
+"<PASSWORD>gdsfgds</PASSWORD>"
+"<AccNbrType>gfsdgfds</AccNbrType>"
+"<Comments>gdsgsdg</Comments>"
+"<Param1>psid0002</Param1>"
+"<Param2>0910</Param2>"
+"<ActType>Modify</ActType>"
+"</AccNbr>"
+"<CustResAssign>"
+"<ResAssignName>测试工号0002</ResAssignName>"
+"<ResAssign>新疆XX街XX号X幢XXX室</ResAssign>"
+"</CustResAssign>"
+"<SoSla>"
+"<NetWorkGrade>1</NetWorkGrade>"
+"<SlaContent>SLA文本</SlaContent>"
+"</SoSla>"
+"<Cust>"
+"<CustId>1111</CustId>"
+"<CustName>张三</CustName>"
+"<ImpGradeId>2</ImpGradeId>"
+"<ImpGradeName>个人</ImpGradeName>"
+"<CustType>fdhfhf</CustType>"
+"<CustTypeName>dfhfhfdh</CustTypeName>"
+"<Email>Cust</Email>"
+"<Zipcode>564654</Zipcode>"
+"<Address>fhfhf</Address>"
+"<UpdateDate>fhfhf</UpdateDate>"
+"<Linkman>"
+"<Name>fdhfdh</Name>"
+"<Surname>fdhf</Surname>"
+"<OfficePhone>5565445</OfficePhone>"
+"<HomePhone>456464</HomePhone>"
+"<MobilePhone>4656464565</MobilePhone>"
+"<Fax>5456464</Fax>"
+"<ZipCode>45645654</ZipCode>"
+"<MailAddr>hfhfhfdhh5654hgf</MailAddr>"
+"<Email>Linkman</Email>"
+"<MainComm>fhfhfhf</MainComm>"
+"<Comments>fhdfhfgh</Comments>"
+"<!--动作-->"
+"<ActType>Add</ActType>"
+"</Linkman>"
+"</Cust>"
+"</ResAssignOrder>"
;
		// The property is set before the client object is created, so it is already in place
		// during construction. Every EJB-client method in this class sets the same key to the same
		// path.
		System.setProperty("com.talletia.resmaster.jndipropertiesfile","D:/VSS/jndi.properties");
		try	{
			ResAssignTestClient ra=new ResAssignTestClient();
			System.out.println("conditionXML = " + conditionXML);
			// The whole order goes over as one string, and the reply comes back as one string that
			// is printed as-is.
			String strRtn = ra.autoResAssign(conditionXML);
			System.out.println("strRtn = " + strRtn);
		}
		catch (RESException e)	{
			e.printStackTrace();
		}
		catch (NamingException e)	{
			e.printStackTrace();
		}
		catch (Exception e)	{
			// The catch-all comes last because Java rejects a catch of a subclass such as
			// NamingException placed after one for Exception. This handler also prints the message
			// after the stack trace.
			e.printStackTrace();
			System.out.println("error:" + e.getMessage());
		}
	}
	
	/**
	 * Queries assignment relations through the EJB client with id "1432" and relation type "-1".
	 * The reply arrives already as XML, so no AssignResponse conversion step is needed here.
	 */
	public void qryResAssignRelaEJB(){		
		System.setProperty("com.talletia.resmaster.jndipropertiesfile","D:/VSS/jndi.properties");
		try	{
			ResAssignTestClient ra=new ResAssignTestClient();
			// Both arguments are strings here, unlike the DAO route, which also takes a
			// ReturnInfoVO for status.
			String strXML= ra.qryResAssignRela("1432", "-1");
			System.out.println("strXML = " + strXML);
		}
		catch (RESException e)	{
			e.printStackTrace();
		}
		catch (NamingException e)	{
			e.printStackTrace();
		}
		catch (Exception e)	{
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls getDireInfo with a free-text condition and type 1, then prints the first three entries
	 * of the returned array.
	 */
	public void getDireInfo(){		
		System.setProperty("com.talletia.resmaster.jndipropertiesfile","D:/VSS/jndi.properties");
		String strCondition = "mu002（请不要使用此局向下数据）";
		int iType = 1;
		try	{
			ResAssignTestClient ra=new ResAssignTestClient();
			System.out.println("strCondition=" + strCondition);
			String strs[] = ra.getDireInfo(strCondition, iType);
			// Indexes 0, 1 and 2 are read unconditionally, so a reply with fewer than three
			// entries throws ArrayIndexOutOfBoundsException. That exception is then caught by the
			// generic handler below.
			System.out.println("strs[0] = " + strs[0]+ ", strs[1] = " + strs[1]+ ", strs[2] = " + strs[2]);
		}
		catch (RESException e)	{
			e.printStackTrace();
		}
		catch (NamingException e)	{
			e.printStackTrace();
		}
		catch (Exception e)	{
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up order information by assignment id through IOMClient and prints the XML. Only
	 * RESException and NamingException are caught, so any unchecked exception propagates to the
	 * caller, and the calls here can declare no other checked exceptions.
	 */
	public void qryAssignXMLByAssignId(){		
		System.setProperty("com.talletia.resmaster.jndipropertiesfile","D:/VSS/jndi.properties");
		try	{
			IOMClient ra=new IOMClient();
			// The primitive id 705 is boxed into a Long because the query takes an object
			// argument.
			String strXML = ra.queryOrderInfoByAssignId(new Long(705));
			System.out.println("iomXML=" + strXML);
		}
		catch (RESException e)	{
			e.printStackTrace();
		}
		catch (NamingException e)	{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the parameters for one end line with line type 0, plus a single route segment whose
	 * link list has three entries. It passes both to antiAutoLineByUseOld and prints the LINK_ID
	 * of the returned VO.
	 */
	public void antiAutoLineByUseOldSubLine(){
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		AssignLineDAO util = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();
		
		AssignLineParamVO paramVO = new AssignLineParamVO();
		paramVO.setParent_id("000108040000000000243902");//父资源ID
		paramVO.setParent_type_id("804");         //父资源类别ID
		paramVO.setRes_id("000103150000000018104526"); //子线类别资源ID
		paramVO.setRes_type_id("315");           //资源类型ID
		paramVO.setAccess_id("N00000000000000000000218");  //托管ID
		
			// This value selects the sub-line form of the call; the main-line method below differs
			// mainly in setting it to 1.
			int iLineType = 0;//1：主线；0：子线
		VORouteSegment arSeg[] = new VORouteSegment[1];
		
		
		VORouteSegment voRouteSegment =new VORouteSegment();
		
		// The order of the three entries is fixed at sub line, main line, switch (indexes 0, 1,
		// 2), so a caller building a link list must keep that slot order.
		VOcreateRouteByEndLine arVOcreateRouteByEndLine[] = new VOcreateRouteByEndLine[3];
		 
		VOcreateRouteByEndLine voSubLine =new VOcreateRouteByEndLine();
		VOcreateRouteByEndLine voMainLine =new VOcreateRouteByEndLine();
		VOcreateRouteByEndLine voSwt =new VOcreateRouteByEndLine();
		
		// The sub-line entry repeats the parent and resource ids already placed in paramVO, so the
		// segment starts at the same end line the parameters name.
		voSubLine.setPARENT_RES_ID("000108040000000000243902");
		voSubLine.setPARENT_RES_TYPE_ID("804");
		voSubLine.setRES_ID("000103150000000018104526");
		voSubLine.setRES_TYPE_ID("315");
		
		voMainLine.setPARENT_RES_ID("000108010000000003012054");
		voMainLine.setPARENT_RES_TYPE_ID("801");
		voMainLine.setRES_ID("000108020000000016748115");
		voMainLine.setRES_TYPE_ID("802");
		
		voSwt.setPARENT_RES_ID("000108030000000000152028");
		voSwt.setPARENT_RES_TYPE_ID("803");
		voSwt.setRES_ID("000103150000000018104485");
		voSwt.setRES_TYPE_ID("315");
	
		arVOcreateRouteByEndLine[0]=voSubLine;
		arVOcreateRouteByEndLine[1]=voMainLine;
		arVOcreateRouteByEndLine[2]=voSwt;
		
		 // The segment keeps the three-entry array, and arSeg wraps it as the only segment, so the
		 // DAO sees exactly one route to reuse.
		 voRouteSegment.setLinkInfo(arVOcreateRouteByEndLine);
		 arSeg[0]=voRouteSegment;
		
		// Result status is reported through returnInfo, while the returned VO carries the link
		// that was produced.
		VOcreateRouteByEndLine voLine =	util.antiAutoLineByUseOld( paramVO, iLineType,arSeg,returnInfo);
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println(returnInfo.getRtnMessage());
		}	
		// This print runs even when the flag is -1, so it relies on the DAO returning an object in
		// every case.
		System.out.println("linkId="+voLine.getLINK_ID());
	}
	
	/**
	 * Same flow as the sub-line method but with line type 1. It uses a different end-line resource
	 * id in paramVO and a different set of three link entries, in the same sub, main, switch
	 * order.
	 */
	public void antiAutoLineByUseOldMainLine(){
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		AssignLineDAO util = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();
		
		AssignLineParamVO paramVO = new AssignLineParamVO();
		paramVO.setParent_id("000108040000000000243902");//父资源ID
		paramVO.setParent_type_id("804");         //父资源类别ID
		// The parent and access ids match the sub-line case; only the resource id differs.
		paramVO.setRes_id("000103150000000018104528"); //子线类别资源ID
		paramVO.setRes_type_id("315");           //资源类型ID
		paramVO.setAccess_id("N00000000000000000000218");  //托管ID
		
			int iLineType = 1;//1：主线；0：子线
		VORouteSegment arSeg[] = new VORouteSegment[1];
		
		
		VORouteSegment voRouteSegment =new VORouteSegment();
		
		VOcreateRouteByEndLine arVOcreateRouteByEndLine[] = new VOcreateRouteByEndLine[3];
		 
		VOcreateRouteByEndLine voSubLine =new VOcreateRouteByEndLine();
		VOcreateRouteByEndLine voMainLine =new VOcreateRouteByEndLine();
		VOcreateRouteByEndLine voSwt =new VOcreateRouteByEndLine();
		
		voSubLine.setPARENT_RES_ID("000108030000000000152028");
		voSubLine.setPARENT_RES_TYPE_ID("803");
		voSubLine.setRES_ID("000103150000000018104235");
		voSubLine.setRES_TYPE_ID("315");
		
		voMainLine.setPARENT_RES_ID("000108010000000003012052");
		voMainLine.setPARENT_RES_TYPE_ID("801");
		voMainLine.setRES_ID("000108020000000016747921");
		voMainLine.setRES_TYPE_ID("802");
		
		// In this link set the switch entry has parent type 302, where the sub-line case uses 803.
		voSwt.setPARENT_RES_ID("000103020000000000060241");
		voSwt.setPARENT_RES_TYPE_ID("302");
		voSwt.setRES_ID("000103150000000018104647");
		voSwt.setRES_TYPE_ID("315");
	
		arVOcreateRouteByEndLine[0]=voSubLine;
		arVOcreateRouteByEndLine[1]=voMainLine;
		arVOcreateRouteByEndLine[2]=voSwt;
		
		 voRouteSegment.setLinkInfo(arVOcreateRouteByEndLine);
		 arSeg[0]=voRouteSegment;
		
		VOcreateRouteByEndLine voLine =	util.antiAutoLineByUseOld( paramVO, iLineType,arSeg,returnInfo);
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println(returnInfo.getRtnMessage());
		}	
		System.out.println("linkId="+voLine.getLINK_ID());
	}
	
	/**
	 * Passes two route segments in one call with line type 0. Segment 0 holds the same three links
	 * as the sub-line method, and segment 1 holds the same three links as the main-line method.
	 */
	public void antiAutoLineByUseOldMuti(){
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		AssignLineDAO util = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();
		
		AssignLineParamVO paramVO = new AssignLineParamVO();
		paramVO.setParent_id("000108040000000000243902");//父资源ID
		paramVO.setParent_type_id("804");         //父资源类别ID
		paramVO.setRes_id("000103150000000018104526"); //子线类别资源ID
		paramVO.setRes_type_id("315");           //资源类型ID
		paramVO.setAccess_id("N00000000000000000000218");  //托管ID
		
			int iLineType = 0;//1：主线；0：子线
		// The array length of 2 matches the two segments filled at indexes 0 and 1 below. An
		// unfilled slot would be passed as null.
		VORouteSegment arSeg[] = new VORouteSegment[2];
		
		
		VORouteSegment voRouteSegment =new VORouteSegment();
		VORouteSegment voRouteSegment1 =new VORouteSegment();
		
		// Each segment gets its own array, so the two link lists are independent even though their
		// element types match.
		VOcreateRouteByEndLine arVOcreateRouteByEndLine[] = new VOcreateRouteByEndLine[3];
		VOcreateRouteByEndLine arVOcreateRouteByEndLine1[] = new VOcreateRouteByEndLine[3];
		 
		VOcreateRouteByEndLine voSubLine =new VOcreateRouteByEndLine();
		VOcreateRouteByEndLine voMainLine =new VOcreateRouteByEndLine();
		VOcreateRouteByEndLine voSwt =new VOcreateRouteByEndLine();
		
		voSubLine.setPARENT_RES_ID("000108040000000000243902");
		voSubLine.setPARENT_RES_TYPE_ID("804");
		voSubLine.setRES_ID("000103150000000018104526");
		voSubLine.setRES_TYPE_ID("315");
		
		voMainLine.setPARENT_RES_ID("000108010000000003012054");
		voMainLine.setPARENT_RES_TYPE_ID("801");
		voMainLine.setRES_ID("000108020000000016748115");
		voMainLine.setRES_TYPE_ID("802");
		
		voSwt.setPARENT_RES_ID("000108030000000000152028");
		voSwt.setPARENT_RES_TYPE_ID("803");
		voSwt.setRES_ID("000103150000000018104485");
		voSwt.setRES_TYPE_ID("315");
	
		arVOcreateRouteByEndLine[0]=voSubLine;
		arVOcreateRouteByEndLine[1]=voMainLine;
		arVOcreateRouteByEndLine[2]=voSwt;
		
		VOcreateRouteByEndLine voSubLine1 =new VOcreateRouteByEndLine();
		VOcreateRouteByEndLine voMainLine1 =new VOcreateRouteByEndLine();
		VOcreateRouteByEndLine voSwt1 =new VOcreateRouteByEndLine();
		 
		voSubLine1.setPARENT_RES_ID("000108030000000000152028");
		voSubLine1.setPARENT_RES_TYPE_ID("803");
		voSubLine1.setRES_ID("000103150000000018104235");
		voSubLine1.setRES_TYPE_ID("315");
		
		voMainLine1.setPARENT_RES_ID("000108010000000003012052");
		voMainLine1.setPARENT_RES_TYPE_ID("801");
		voMainLine1.setRES_ID("000108020000000016747921");
		voMainLine1.setRES_TYPE_ID("802");
		
		voSwt1.setPARENT_RES_ID("000103020000000000060241");
		voSwt1.setPARENT_RES_TYPE_ID("302");
		voSwt1.setRES_ID("000103150000000018104647");
		voSwt1.setRES_TYPE_ID("315");
	
		arVOcreateRouteByEndLine1[0]=voSubLine1;
		arVOcreateRouteByEndLine1[1]=voMainLine1;
		arVOcreateRouteByEndLine1[2]=voSwt1;
		
		 // The segments are added in order 0 then 1, which is the order the DAO receives them in.
		 voRouteSegment.setLinkInfo(arVOcreateRouteByEndLine);
		 arSeg[0]=voRouteSegment;
		 
		 voRouteSegment1.setLinkInfo(arVOcreateRouteByEndLine1);
		 arSeg[1]=voRouteSegment1;
		
		// The same paramVO names one end line while two candidate routes are offered, which
		// separates this case from the single-segment methods.
		VOcreateRouteByEndLine voLine =	util.antiAutoLineByUseOld( paramVO, iLineType,arSeg,returnInfo);
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println(returnInfo.getRtnMessage());
		}	
		System.out.println("linkId="+voLine.getLINK_ID());
	}
	
	/**
	 * Reports a change result for one resource id with change type 2 and target state "11". The
	 * state list is left null, and nothing is printed unless the flag signals an error.
	 */
	public void resChgResult(){
		String[] resId = new String[1];
		resId[0]="12345";
		int changeType = 2;
		String stateId = "11";
		String stateIdlist = null;

		ReturnInfoVO returnInfo = new ReturnInfoVO();

		// The id array has length 1 here, and the method returns nothing, so returnInfo is the
		// only way to see the outcome.
		RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().resChgResult(resId,changeType,stateIdlist,stateId,returnInfo);
	
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println("error="+returnInfo.getRtnMessage());
		}		
	}
	
	/**
	 * Sets the JNDI property and then asks AssignResponse for IOM information for the single id
	 * "222". The second argument is null, and nothing is printed.
	 */
	public void getIOMInfo(){	
		System.setProperty("com.talletia.resmaster.jndipropertiesfile","D:/VSS/jndi.properties");
		String[] mid = new String[1];
		mid[0]="222";
		AssignResponse ra=new AssignResponse();
		ra.getIOMInfo(mid,null);	
	}
	
	/**
	 * Loads the detail of change record "51" as a single VO, then renders it as XML through the
	 * same converter qryResProdRela uses. Both steps share returnInfo.
	 */
	public void qryResChgDetail(){
		VOqryResAssignRela voBuffer = null;
		String rtnXML = "";
		String chgId="51";
		
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		
		voBuffer = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().qryResChgDetail(chgId,returnInfo);
		//获取返回信息
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println("error="+returnInfo.getRtnMessage());
		}
		// The earlier "" initial value is always replaced here, so rtnXML holds only the
		// converter's output.
		rtnXML = AssignResponse.ResAssignOrderToXML(voBuffer,returnInfo);
		//获取返回信息
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println("error="+returnInfo.getRtnMessage());
		}
		System.out.println("rtnStr="+rtnXML);
	}
	
	/**
	 * Creates a number relation from four fixed ids. Only an error message is printed, since the
	 * DAO gives no return value to show.
	 */
	public void createNbrRela(){
		String _code_room_id="828";
		String _code_flag_id="N00000000000000000000551";
		String _stf_staff_id="000160000000000000070199";
		String _num_acc_nbr_id="6000";
		
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		
		RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().createNbrRela(_code_room_id, _code_flag_id,_stf_staff_id,_num_acc_nbr_id,returnInfo);
		//获取返回信息
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println("error="+returnInfo.getRtnMessage());
		}
	}
	
	/**
	 * Reads the old route segments for one access id and prints each segment description. The loop
	 * runs before the flag is checked, so it relies on a list being returned even on error.
	 */
	public void qryOldRouteSegment(){
ReturnInfoVO returnInfo = new ReturnInfoVO();
		
		// The DAO result is cast to ArrayList, and each element is cast to VORouteSegment below. A
		// different list type or element type would fail with ClassCastException.
		ArrayList	objRtnSegment = (ArrayList)RIMDAOFactory.getDAOFactory(1).getAssignLineDAO().qryOldRouteSegment("N00000000000000000000555",returnInfo);
		
		for (int i = 0; i < objRtnSegment.size(); i++) {
			VORouteSegment segment = (VORouteSegment) objRtnSegment.get(i);
			System.out.println("segment = " + segment.getSegmentDesc());
		}
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println("error="+returnInfo.getRtnMessage());
		}	
	}
	
	/**
	 * Asks the DAO to build the route behind one end line and prints the resource id, type and
	 * layer of every element it returns.
	 */
	public void createRouteByEndLine(){
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		// The DAO takes an array of end-line parameters; this case fills exactly one slot.
		AssignLineParamVO[] objAlLineParaVoAl = new AssignLineParamVO[1];
		AssignLineParamVO rVO =new AssignLineParamVO();
		rVO.setParent_id("000108040000000000243902");
		rVO.setParent_type_id("804");
		rVO.setRes_id("000103150000000018104529");
		rVO.setRes_type_id("315");
		rVO.setAccess_id("N00000000000000000000219");
		objAlLineParaVoAl[0] = rVO;

		ArrayList objAlForRouteVO= (ArrayList)RIMDAOFactory.getDAOFactory(1).getAssignLineDAO().createRouteByEndLine(objAlLineParaVoAl,returnInfo);
		// The message is printed unconditionally, so an empty or null message appears even on
		// success.
		System.out.println("errMessage="+returnInfo.getRtnMessage());
		for(int i=0;i<objAlForRouteVO.size();i++)
		{
			// Every element must be a VOcreateRouteByEndLine; the loop casts each one without
			// checking.
			VOcreateRouteByEndLine objVO= (VOcreateRouteByEndLine)objAlForRouteVO.get(i);
			System.out.println("=======================");
			System.out.println("objVO.getRES_ID()="+objVO.getRES_ID()+"::::"+"objVO.getRES_TYPE_ID()="+objVO.getRES_TYPE_ID()+"::::"+"layer="+objVO.getLAYER());
					
		}
	}
	
	/**
	 * Sends a minimal order with action F and ServOptType M straight to
	 * AssignResponse.resAssignOpr, with no EJB hop. StaffId is sent as an empty element. The
	 * outcome is known only from returnInfo.
	 */
	public void resAssignOpr(){
		String conditionXML ="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" 
			+"<ResAssignOrder>" 
			+"<WorkOrderCode>110001-P001120060323030365240131</WorkOrderCode>" 
			+"<StaffId></StaffId>" 
			+"<RequestType>-1</RequestType>" 
			+"<ResAssign>1203</ResAssign>" 
			+"<ProductInstance>4003</ProductInstance>" 
			+"<Action>F</Action>" 
			+"<ServOptType>M</ServOptType>" 
			+"<IndepProdOrder>" 
			+"<IndepProdId>110001</IndepProdId>" 
			+"</IndepProdOrder>" 
			+"</ResAssignOrder>" ;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		// The call is static, and its result is read solely from the flag, which decides between
		// the error message and the end marker.
		AssignResponse.resAssignOpr(conditionXML,returnInfo);
		if(returnInfo.getIReturnFlag()==-1){
			System.out.println(returnInfo.getRtnMessage());
		}
		else {
			System.out.println("=================resAssignOpr end");
		}
	}
	
	/**
	 * Asks the EJB client whether the port with the given id is an ONU, using version 0, and
	 * prints the string reply.
	 */
	public void qryIsONU(){	
		System.setProperty("com.talletia.resmaster.jndipropertiesfile","D:/VSS/jndi.properties");
		String iPortID = "000128000000000000035245";
		int iVersion = 0;
		try	{
			ResAssignTestClient ra=new ResAssignTestClient();
			String strRtn = ra.qryIsONU(iPortID, iVersion);
			System.out.println("strRtn = " + strRtn);
		}
		catch (RESException e)	{
			e.printStackTrace();
		}
		catch (NamingException e)	{
			e.printStackTrace();
		}
		catch (Exception e)	{
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the function list of one port and prints the array length followed by each entry. An
	 * empty array prints only the length line.
	 */
	public void qryPortFunc(){	
		System.setProperty("com.talletia.resmaster.jndipropertiesfile","D:/VSS/jndi.properties");
		String iPortID = "000128130000000002586863";
		try	{
			ResAssignTestClient ra=new ResAssignTestClient();
			String[] strRtn = ra.qryPortFunc(iPortID);
			System.out.println("strRtn.length=" + strRtn.length);
			int i = 0;
			// The index is declared before the loop, so it remains in scope afterwards.
			for(i=0; i<strRtn.length; i++){
				System.out.println("strRtn = " + strRtn[i]);
			}
		}
		catch (RESException e)	{
			e.printStackTrace();
		}
		catch (NamingException e)	{
			e.printStackTrace();
		}
		catch (Exception e)	{
			e.printStackTrace();
		}
	}
	
	/**
	 * Submits a ResAssignOrder with action M for code-resource initialisation. Unlike
	 * autoResAssign, the numbers sit inside an AccNbrs wrapper holding one AccNbr with both an id
	 * and a number filled in.
	 */
	public void codeResInit(){	
		String conditionXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			 +"<ResAssignOrder>"
			 +"<OrderCode>99111000001722</OrderCode>"
			 +"<WorkOrderCode>W000003000999</WorkOrderCode>"
			 +"<RequestTime>2005-08-22</RequestTime>"
			 +"<StaffId>111</StaffId>"
			 +"<RequestType>3</RequestType>"
			 +"<ResAssign>test0010</ResAssign>"
			 +"<ProductInstance>0001</ProductInstance>"
			 +"<ForeignProdInstance>F00000000000001</ForeignProdInstance>"
			 +"<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->"
			 +"<Action>M</Action>"
			 +"<AreaCode>99100</AreaCode>"
			 +"<IsHaveLine>1</IsHaveLine>"
			 +"<!-- 号码是否为固网智能化,0不是;1是 -->"
			 +"<IsSHLR>1</IsSHLR>"
			 +"<IndepProdOrder>"
			 +"<IndepProdId>110001</IndepProdId>"
			 +"<IndepProdName>ADSL</IndepProdName>"
			 +"<OldIndepProdId>110001</OldIndepProdId>"
			 +"<OldIndepProdName>ADSL</OldIndepProdName>"
			 +"<IndepProdOrderAttr>"
			 +"<CharacterId>characterId00001</CharacterId>"
			 +"<CharacterName>显示产品特征名称1</CharacterName>"
			 +"<CharacterValue>显示特征取值</CharacterValue>"
			 +"<CharacteValueName>显示特征取值描述</CharacteValueName>"
			 +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"
			 +"<OldCharacteValueName>显示原特征取值描述</OldCharacteValueName>"
			 +"</IndepProdOrderAttr>"
			 +"</IndepProdOrder>"
			 +"<DependProdOrders>"
			 +"<DependProdOrder>"
			 +"<DependProdId>10000008</DependProdId>"
			 +"<DependProdName>来电显示</DependProdName>"
			 +"<DependProdType>NWK</DependProdType>"
			 +"<EvtWithProdId>ADD</EvtWithProdId>"
			 +"<DependProductCharacter>"
			 +"<CharacterId>characterId00001</CharacterId>"
			 +"<CharacterName>显示产品特征名称</CharacterName>"
			 +"<CharacterValue>显示特征取值</CharacterValue>"
			 +"<CharacteName>显示特征取值描述</CharacteName>"
			 +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"
			 +"<OldCharacteName>显示原特征取值描述</OldCharacteName>"
			 +"</DependProductCharacter>"
			 +"</DependProdOrder>"
			 +"<DependProdOrder>"
			 +"<DependProdId>10000026</DependProdId>"
			 +"<DependProdName>反级</DependProdName>"
			 +"<DependProdType>NWK</DependProdType>"
			 +"<EvtWithProdId>ADD</EvtWithProdId>"
			 +"<DependProductCharacter>"
			 +"<CharacterId>characterId00002</CharacterId>"
			 +"<CharacterName>显示产品特征名称</CharacterName>"
			 +"<CharacterValue>显示特征取值</CharacterValue>"
			 +"<CharacteName>显示特征取值描述</CharacteName>"
			 +"<OldCharacterValue>显示原特征取值</OldCharacterValue>"
			 +"<OldCharacteName>显示原特征取值描述</OldCharacteName>"
			 +"</DependProductCharacter>"
			 +"</DependProdOrder>"
			 +"</DependProdOrders>"
			 +"<Access>"
			 +"<AreaId>000102000000000000002818</AreaId>"
			 +"<ServiceAreaId>000102</ServiceAreaId>"
			 +"<ServiceAreaName>NJ</ServiceAreaName>"
			 +"<AddrId></AddrId>"
			 +"<AddrName>示例市示例区示例大道</AddrName>"
			 +"<ExchId>000100000000000000000062</ExchId>"
			 +"<ExchName>乌鲁木齐局</ExchName>"
			 +"<RefTelNbr>5510023</RefTelNbr>"
			 +"<RefAddrId>jsdlgjl</RefAddrId>"
			 +"<BundleInstProdId>dsgk054543</BundleInstProdId>"
			 +"<ActType>ADD</ActType>"
			 +"</Access>"
			 +"<AccNbrs>"
			 +"<AccNbr>" 
			 +"<AccNbrId>000160000000000000050020</AccNbrId>"
			 +"<AccNbr>5567203</AccNbr>"
			 +"<PriAccNbr>dsgdsg45434</PriAccNbr>"
			 +"<AccNbrAb>dsg45433</AccNbrAb>"
			 +"<Prefix>gdfgdf</Prefix>"
			 +"<PASSWORD>gdsfgds</PASSWORD>"
			 +"<AccNbrType>6000</AccNbrType>"
			 +"<Comments>gdsgsdg</Comments>"
			 +"<Param1>psid0002</Param1>"
			 +"<Param2>0910</Param2>"
			 +"<ActType>Modify</ActType>"
			 +"</AccNbr>"
			 +"</AccNbrs>"
			 +"<CustResAssign>"
			 +"<ResAssignName>测试工号0002</ResAssignName>"
			 +"<ResAssign>新疆XX街XX号X幢XXX室</ResAssign>"
			 +"</CustResAssign>"
			 +"<SoSla>"
			 +"<NetWorkGrade>1</NetWorkGrade>"
			 +"<SlaContent>SLA文本</SlaContent>"
			 +"</SoSla>"
			 +"<Cust>"
			 +"<CustId>1111</CustId>"
			 +"<CustName>张三</CustName>"
			 +"<ImpGradeId>2</ImpGradeId>"
			 +"<ImpGradeName>个人</ImpGradeName>"
			 +"<CustType>fdhfhf</CustType>"
			 +"<CustTypeName>dfhfhfdh</CustTypeName>"
			 +"<Email>Cust</Email>"
			 +"<Zipcode>564654</Zipcode>"
			 +"<Address>fhfhf</Address>"
			 +"<UpdateDate>fhfhf</UpdateDate>"
			 +"<Linkman>"
			 +"<Name>fdhfdh</Name>"
			 +"<Surname>fdhf</Surname>"
			 +"<OfficePhone>5565445</OfficePhone>"
			 +"<HomePhone>456464</HomePhone>"
			 +"<MobilePhone>4656464565</MobilePhone>"
			 +"<Fax>5456464</Fax>"
			 +"<ZipCode>45645654</ZipCode>"
			 +"<MailAddr>hfhfhfdhh5654hgf</MailAddr>"
			 +"<Email>Linkman</Email>"
			 +"<MainComm>fhfhfhf</MainComm>"
			 +"<Comments>fhdfhfgh</Comments>"
			 +"<!--动作-->"
			 +"<ActType>Add</ActType>"
			 +"</Linkman>"
			 +"</Cust>"
			 +"</ResAssignOrder>";
		
		// As in the other EJB methods, the property is set before the client is constructed.
		System.setProperty("com.talletia.resmaster.jndipropertiesfile","D:/VSS/jndi.properties");
		try	{
			ResAssignTestClient ra=new ResAssignTestClient();
			String strRtn = ra.codeResInit(conditionXML);
			System.out.println("strRtn=" + strRtn);
		}
		catch (RESException e)	{
			e.printStackTrace();
		}
		catch (NamingException e)	{
			e.printStackTrace();
		}
		catch (Exception e)	{
			// Here the message is printed before the stack trace, the reverse of the order used in
			// autoResAssign.
			System.out.println("ex = " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Only autoResAssign runs from the command line; to try any other method, call it from main.
	 */
	public static void main(String[] args) {
		new resAssignTest().autoResAssign();
	}

}
