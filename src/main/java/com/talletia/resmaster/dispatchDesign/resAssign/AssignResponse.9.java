package com.talletia.resmaster.dispatchDesign.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

/**
 * Resource assignment response handling. The main method below exercises resAssign and
 * ResAssignOrderToXML from the console.
 */
public class AssignResponse 
{
	/**
	 * Console entry point that runs one assignment call, converts the result to XML and prints it
	 * to standard output. The args array is never read.
	 */
	public static void main(String[] args) 
	{	
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		
		AssignResponse assignClass = new AssignResponse();
		// resAssign is an instance method, which is why a separate AssignResponse object is
		// created. Its result replaces the empty ReturnInfoVO built above, so every later flag
		// check reads the object that resAssign returned.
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
		
		// Only a flag of exactly -1 prints the message. Any other value passes silently, and the
		// run goes on to the conversion either way.
		if(rtnVO.getIReturnFlag()==-1)
		{
			System.out.println("rtnVO="+rtnVO.getRtnMessage());
		}
		
	
		// ResAssignOrderToXML is called from static main without an instance, so it must be static
		// in this class. qryVO is still null at this point, so the call always receives null for
		// it, along with the rtnVO returned by resAssign.
		sRetXML=ResAssignOrderToXML(qryVO, rtnVO);
		
		// The flag is checked a second time because the same rtnVO object is handed to
		// ResAssignOrderToXML. The message printed here shows that object's state after the
		// conversion call.
		if(rtnVO.getIReturnFlag()==-1)
		{
			System.out.println("rtnVO="+rtnVO.getRtnMessage());
		}

		// Printed even when the flag above was -1, so the output always ends with the converted
		// XML.
		System.out.println("rtnXML="+sRetXML);	
		
	}


}
