package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.WorkOrderDAO;
import com.talletia.resmaster.dispatchDesign.ejb.IOMClient;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.workorder.AssignWorkOrder;

import java.util.ArrayList;

/**
 * Builds configuration request orders for a list of assignment ids, fetching each one in the mode
 * named by "rim.get.request.mode".
 */
public class AssignResponse {

	//取配置请求信息
	//返回Obj
	public ResAssignOrder[] getRequestObj(String[] resAssignIds,String ipStr) {
		System.out.println("========invoke getRequestObj begin");
		// The result is never null. Every exception is caught below, so a failure on one id stops
		// the loop and returns only the orders gathered before it. The last of these may carry a
		// ReturnInfoVO with flag -1. A null resAssignIds gives an empty array.
		ResAssignOrder[] orders = null;
		ArrayList tempList = new ArrayList();
		try{
			System.out.println("========invoke getRequestObj begin1");
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			//配置测试
			String sXML2 = "";
 
			sXML2="<?xml version=\"1.0\" encoding=\"UTF-8\"?><!-- edited with XMLSPY v5 rel. 4 U (http://www.xmlspy.com) by bea (BEA demo-only) --><ResAssignOrder><OrderCode>rim_work_order07061501</OrderCode><WorkOrderCode>rim_work_order07061501</WorkOrderCode><RequestTime>2007-12-31</RequestTime><StaffId>11</StaffId><RequestType>1</RequestType><ResAssign>rim_work_order07061501</ResAssign><ProductInstance>rim_work_order07061501</ProductInstance><ForeignProdInstance>F00000000000001</ForeignProdInstance><!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U --><Action>A</Action><AreaCode>221</AreaCode><IsHaveLine>1</IsHaveLine><!-- 号码是否为固网智能化,0不是;1是 --><IsSHLR>1</IsSHLR><PeramInfo>外堪信息</PeramInfo><AssignDetail><ResTypeId>6102</ResTypeId><Count>2</Count></AssignDetail><!--主体产品--><IndepProdOrder><!--当前产品标识 --><IndepProdId>10101010</IndepProdId><!--当前产品名称 --><IndepProdName>普通电话</IndepProdName><!--原产品标识 --><OldIndepProdId></OldIndepProdId><!--原产品名称 --><OldIndepProdName></OldIndepProdName><!--主体产品特征 --><IndepProdOrderAttr><!--产品特征标识 --><CharacterId>characterId00001</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称1</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteValueName>显示特征取值描述</CharacteValueName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteValueName>显示原特征取值描述</OldCharacteValueName></IndepProdOrderAttr></IndepProdOrder><!--附属产品信息 --><DependProdOrders><DependProdOrder><!--附属产品标识 --><DependProdId>10000008</DependProdId><!--附属产品名称 --><DependProdName>来电显示</DependProdName><!--附属产品类型 'DEV'设备;'NWK'程控功能; 'FEE'资费 --><DependProdType>NWK</DependProdType><!--事件标识 ADD,DELETE,MODIFY--><EvtWithProdId>ADD</EvtWithProdId><DependProductCharacter><!--产品特征标识 --><CharacterId>characterId00001</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteName>显示特征取值描述</CharacteName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteName>显示原特征取值描述</OldCharacteName></DependProductCharacter></DependProdOrder><DependProdOrder><!--附属产品标识 --><DependProdId>10000026</DependProdId><!--附属产品名称 --><DependProdName>反级</DependProdName><!--附属产品类型 'DEV'设备;'NWK'程控功能; 'FEE'资费 --><DependProdType>NWK</DependProdType><!--事件标识 ADD,DELETE,MODIFY--><EvtWithProdId>ADD</EvtWithProdId><!--附属产品特征 --><DependProductCharacter><!--产品特征标识 --><CharacterId>characterId00002</CharacterId><!--产品特征名称--><CharacterName>显示产品特征名称</CharacterName><!--特征取值 --><CharacterValue>显示特征取值</CharacterValue><!--特征取值描述 --><CharacteName>显示特征取值描述</CharacteName><!--原特征取值--><OldCharacterValue>显示原特征取值</OldCharacterValue><!--原特征取值描述--><OldCharacteName>显示原特征取值描述</OldCharacteName></DependProductCharacter></DependProdOrder></DependProdOrders><!--接入信息 --><Access><!--区域标识,OAAS中定义--><AreaId>000102000000000000008660</AreaId><!--用户服务区标识 --><ServiceAreaId>000102</ServiceAreaId><!--用户服务区名称 --><ServiceAreaName>NJ</ServiceAreaName><!--标准地址标识 --><AddrId>000102140000000000309441</AddrId><!--装机地址名称 --><AddrName>南京雨花台区花神大道</AddrName><!--局向标识 --><ExchId>000128070000000000000933</ExchId><!--局向名称 --><ExchName>胜利路局</ExchName><!--临近电话 --><RefTelNbr>5550100</RefTelNbr><!--临近地址 --><RefAddrId>jsdlgjl</RefAddrId><!--捆绑的产品实例--><BundleInstProdId>dsgk054543</BundleInstProdId><!--动作标示-ADD,DELETE--><ActType>ADD</ActType></Access><!--号码信息--><AccNbrs><AccNbr><!--号源标识 --><AccNbrId>1</AccNbrId><!--业务号码--><AccNbr>1111</AccNbr><!--引示号--><PriAccNbr>dsgdsg45434</PriAccNbr><!--服务短号--><AccNbrAb>dsg45433</AccNbrAb><!--号码前缀--><Prefix>gdfgdf</Prefix><!--密码--><PASSWORD>gdsfgds</PASSWORD><!--号码类型--><AccNbrType>6000</AccNbrType><!--说明--><Comments>gdsgsdg</Comments><!--号码参数值一--><Param1>psid0002</Param1><!--号码参数值二--><Param2>0910</Param2><!--动作标识 MODIFY DELETE,ADD--><ActType>Modify</ActType></AccNbr><AccNbr><!--号源标识 --><AccNbrId>2</AccNbrId><!--业务号码--><AccNbr>2222</AccNbr><!--引示号--><PriAccNbr>dsgdsg45434</PriAccNbr><!--服务短号--><AccNbrAb>dsg45433</AccNbrAb><!--号码前缀--><Prefix>gdfgdf</Prefix><!--密码--><PASSWORD>gdsfgds</PASSWORD><!--号码类型--><AccNbrType>6001</AccNbrType><!--说明--><Comments>gdsgsdg</Comments><!--号码参数值一--><Param1>psid0002</Param1><!--号码参数值二--><Param2>0910</Param2><!--动作标识 MODIFY DELETE,ADD--><ActType>Modify</ActType></AccNbr></AccNbrs><!--客户化资源配置方案--><CustResAssign><!--方案名称--><ResAssignName>测试工单0002</ResAssignName><!--资源方案文件内容--><ResAssign>新疆XX街XX号X幢XXX室</ResAssign></CustResAssign><!--SLA--><SoSla><!--网络级别标识--><NetWorkGrade>1</NetWorkGrade><!--SLA文本--><SlaContent>SLA文本</SlaContent></SoSla><!--客户信息--><Cust><!--CRM客户标识 --><CustId>1111</CustId><!--客户名称 --><CustName>张三</CustName><!--重要等级标识 --><ImpGradeId>2</ImpGradeId><!--重要等级名称 --><ImpGradeName>个人</ImpGradeName><!--客户类型标识 --><CustType>fdhfhf</CustType><!--客户类型名称 --><CustTypeName>dfhfhfdh</CustTypeName><!--EMAIL --><Email>Cust</Email><!--邮政编码 --><Zipcode>564654</Zipcode><!--地址 --><Address>fhfhf</Address><!--客户修改时间 --><UpdateDate>fhfhf</UpdateDate><Linkman><!--名称 --><Name>fdhfdh</Name><!--姓 --><Surname>fdhf</Surname><!--办公电话 --><OfficePhone>5565445</OfficePhone><!--住宅电话 --><HomePhone>456464</HomePhone><!--移动电话 --><MobilePhone>4656464565</MobilePhone><!--传真号码 --><Fax>5456464</Fax><!--邮政编码 --><ZipCode>45645654</ZipCode><!--通讯地址 --><MailAddr>hfhfhfdhh5654hgf</MailAddr><!--Email --><Email>Linkman</Email><!--首选联系方式 --><MainComm>fhfhfhf</MainComm><!--说明 --><Comments>fhdfhfgh</Comments><!--动作--><ActType>Add</ActType></Linkman></Cust></ResAssignOrder>";

			String rtnXML = "";
			ReturnInfoVO rtnVO = new ReturnInfoVO();
			WorkOrderDAO orderDAO = RIMDAOFactory.getDAOFactory(1).getWorkOrderDAO();

			//取配置请求模式
			String sXML = getRimResource("rim.get.request.mode");
			// An absent or empty setting falls back to IOM mode.
			if (sXML == null || sXML.compareTo("") == 0)
			{
				sXML = "ZTESoft_IOM";
			}
			
			System.out.println("========invoke getRequestObj begin2");
			IOMClient iomClient = null;
			// The client is created only in IOM mode, and only that branch uses it.
			if (sXML.compareTo("ZTESoft_IOM") == 0)
			{
				iomClient = new IOMClient();
			}

			//逐个获取配置请求信息
			for(int i=0;i<resAssignIds.length;i++)
			{
				rtnXML = "";
				// A fresh ReturnInfoVO for each id keeps one id's error flag from leaking into the
				// next order.
				rtnVO = new ReturnInfoVO();
				ResAssignOrder rtnObj = new ResAssignOrder();
				if (sXML.compareTo("LOCAL") == 0)
				{
					//调试模式
					System.out.println("========invoke local mode begin");
					// Debug mode returns the same fixed sample XML for every id, so the id appears
					// only in messages.
					rtnXML = sXML2;
					System.out.println("========invoke local mode end");
					System.out.println("========rtnXML=" + rtnXML);
				}
				else if (sXML.compareTo("ZTESoft_IOM") == 0)
				{
					//IOM模式
					Long resAssignIdTmp = Long.valueOf(resAssignIds[i]);
					System.out.println("========invoke iomClient.queryOrderInfoByAssignId begin");
					System.out.println("========resAssign=" + resAssignIdTmp);
					// A non-numeric id fails at Long.valueOf with NumberFormatException. The
					// generic handler catches it and the loop ends there.
					rtnXML = iomClient.queryOrderInfoByAssignId(resAssignIdTmp);
					System.out.println("========invoke iomClient.queryOrderInfoByAssignId end");
					System.out.println("========rtnXML=" + rtnXML);
				}
				else if (sXML.compareTo("ZTESoft_ResMaster") == 0)
				{
					//ResMaster模式
					System.out.println("========invoke ResMaster mode begin");
					System.out.println("========resAssign=" + resAssignIds[i]);
					rtnObj = new AssignWorkOrder().queryResAssignOrderById(resAssignIds[i],ipStr);
					System.out.println("========invoke ResMaster mode end");
					System.out.println("========rtnXML=" + rtnXML);
				}
				else if (sXML.compareTo("ZTESoft_Dispatch") == 0)
				{
					//Dispatch模式
					System.out.println("========invoke Dispatch mode begin");
					System.out.println("========resAssign=" + resAssignIds[i]);
					rtnObj = orderDAO.qryOrderByAssign(resAssignIds[i],rtnVO);
					// A Dispatch failure throws without adding an error-marked order, unlike the
					// empty-result cases below.
					if (rtnVO.getIReturnFlag() == -1)
					{
						throw new DAOException(rtnVO.getRtnMessage());
					}
					System.out.println("========invoke Dispatch mode end");
				}
				else
				{
					// An unknown mode fails on the first id and yields an empty array. With no ids
					// this line is never reached.
					throw new DAOException("未知的配置请求方式:"+sXML);
				}
				
				// Only these two modes yield raw XML that must be parsed. ResMaster and Dispatch
				// modes return an order object directly.
				if (sXML.compareTo("ZTESoft_IOM") == 0 || sXML.compareTo("LOCAL") == 0)//IOM模式或local调试模式
				{
					// The error-marked order is added before throwing, so the caller sees the id
					// that came back empty as the last array element.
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
				// This covers a null from the parser or from the ResMaster and Dispatch lookups.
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
		// The zero-length array only fixes the element type. An empty list gives an empty array.
		orders = (ResAssignOrder[]) tempList.toArray(new ResAssignOrder[0]);
		return orders;
	}

}
