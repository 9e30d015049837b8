package com.talletia.resmaster.dispatchDesign.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.WorkOrderDAO;
import com.talletia.resmaster.dispatchDesign.ejb.IOMClient;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.workorder.AssignWorkOrder;

import java.util.ArrayList;

/**
 * 取得资源请求信息
 */


public class AssignResponse
{
	/**
  *根据配置请求标识得到装机工单信息接口程序
  *@param assignIds 配置请求标识
  *@return 配置请求工单对象
  */
  public ResAssignOrder[] getIOMInfo(String[] assignIds,String linkTypeId)
  {

		System.out.println("========invoke getIOMInfo begin");
		ArrayList rtnOrders=new ArrayList();
		String rtnXML="";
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

			String RIM_RESOURCE = getRimResource("rim.get.request.mode");
			// A missing or empty setting falls back to the IOM mode.
			if (RIM_RESOURCE == null || RIM_RESOURCE.compareTo("") == 0)
			{
				RIM_RESOURCE = "ZTESoft_IOM"; //默认为IOM
			}

            // The client exists only in IOM mode, and only the IOM branch below dereferences it.
            IOMClient iomClient = null;
            if (RIM_RESOURCE.compareTo("ZTESoft_IOM") == 0)
            {
                iomClient = new IOMClient();
            }

			// Any exception inside this loop ends the whole call. Orders already in rtnOrders are
			// returned, and ids after the failing one are not processed.
			for (int i = 0; i < assignIds.length; i++)
			{
				String assignId = "";
                ReturnInfoVO vo = new ReturnInfoVO();
                ResAssignOrder order = new ResAssignOrder();
				// This is reset per id so one id's XML is never reused for the next. In the
				// ResMaster and Dispatch modes it stays "" when passed to getMultiOrders.
				rtnXML="";
                if (RIM_RESOURCE.compareTo("LOCAL") == 0)		//本地配置
				{
					System.out.println("========invoke local mode begin");
					// LOCAL mode ignores the id and returns the same fixed XML for every entry of
					// assignIds.
					rtnXML = local_xml[0];

					System.out.println("========invoke local mode end");
					System.out.println("========rtnXML="+rtnXML);
				}
				else if (RIM_RESOURCE.compareTo("ZTESoft_IOM") == 0)
				{
					assignId = assignIds[i];
					// A non-numeric id makes Long.valueOf throw NumberFormatException. The generic
					// catch handles it and ends the loop.
					rtnXML = iomClient.queryOrderInfoByAssignId(Long.valueOf(assignId));
				}
				else if (RIM_RESOURCE.compareTo("ZTESoft_ResMaster") == 0)	//其他模式
				{
					System.out.println("========invoke ResMaster mode begin");
					assignId = assignIds[i];
					System.out.println("========resAssign="+assignId);
                    AssignWorkOrder assignWorkOrder= new AssignWorkOrder();
					order = assignWorkOrder.queryResAssignOrderById(assignIds[i], linkTypeId);
					System.out.println("========invoke ResMaster mode end");
					System.out.println("========rtnXML="+rtnXML);
				}
				else if (RIM_RESOURCE.compareTo("ZTESoft_Dispatch") == 0)
				{
                    System.out.println("========invoke Dispatch mode begin");
                    System.out.println("========resAssign=" + assignIds[i]);
                    // This DAO signals failure through vo rather than by throwing, so the flag is
                    // checked right after the call.
                    order = workOrderDAO.qryOrderByAssign(assignIds[i], vo);
                    if (vo.getIReturnFlag() == -1)
                    {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    System.out.println("========invoke Dispatch mode end");
                }
                else
                {
					// Any other mode value aborts on the first id, so nothing is returned.
					throw new DAOException("未知的配置请求方式:"+RIM_RESOURCE);
				}
                // Only these two modes yield XML that needs parsing. The other modes have already
                // produced the order object.
                if ((RIM_RESOURCE.compareTo("ZTESoft_IOM") == 0) || (RIM_RESOURCE.compareTo("LOCAL") == 0))
                {

                    // Empty XML records a failed order, then aborts the whole batch.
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
                // Here a null order is thrown without being added to the result.
                if (order == null)
                {
                    vo.setIReturnFlag( -1);
                    vo.setRtnMessage("配置标识为" + assignIds[i] + "的配置请求信息为空");
                    throw new DAOException(vo.getRtnMessage());
                }
                String oldAssignId = assignPubDAO.qryResRequest(order,vo);
				VOqryResAssignRela resInfos[][] = null;
				// An empty id marks a first installation. A null id would throw
				// NullPointerException, which the generic catch swallows.
				if (oldAssignId.compareTo("") == 0)	//第一次装机
				{
                    //通过资源配置工单新建号码资源关系临时表
                    String request_id = assignPubDAO.recordResRequest(order,vo);
                    // recordResRequest reports failure through vo. The order is still added, with
                    // the error attached, before aborting.
                    if (vo.getIReturnFlag() == -1)
                    {
                        order.setRtnVO(vo);
                        rtnOrders.add(order);
                        throw new DAOException(vo.getRtnMessage());
                    }
                    VOqryResAssignRela resInfo=new VOqryResAssignRela();
					// A placeholder carrying only the new request id. Orders whose action is not
					// "M" are returned with just this.
					resInfo.setAccess_id(request_id);	//为关联销户时做统一处理
					order.setResInfo(resInfo);
                    if (order.getAction().compareTo("M") == 0) //更改
                    {
                        //查询原装机资源
                        resInfos = qryResInfo(order, vo);
                        // qryResInfo also reports failure through vo, and the same add-then-throw
                        // rule applies.
                        if (vo.getIReturnFlag() == -1)
                        {
                            order.setRtnVO(vo);
                            rtnOrders.add(order);
                            throw new DAOException(vo.getRtnMessage());
                        }
                        // Row 1 of resInfos feeds setResInfo and row 0 feeds setOldResInfo. Only
                        // the first element of each row is used here.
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
							// link_id keeps the last entry whose type equals linkTypeId. The break
							// below stops the scan at the first distribution-frame entry, so link
							// entries after it are never considered.
							for (int j=0;j<linkInfo.length;j++)
							{
								String link_type_id =linkInfo[j].getLINK_TYPE_ID();
								if (link_type_id.compareTo(linkTypeId)==0)
								{
									link_id=linkInfo[j].getLINK_ID();
								}
								//取配线信息
								if ((link_type_id.compareTo("30")==0||link_type_id.compareTo("31")==0)&&(linkInfo[j].getRES_TYPE_ID().compareTo("315")==0&&linkInfo[j].getPARENT_RES_TYPE_ID().compareTo("302")==0)	)
									{
										// These fields are set from the first entry with link type
										// "30" or "31", resource type "315" and parent type "302".
										resInfo2.setMdfArrayId(linkInfo[j].getPARENT_RES_ID());
										resInfo2.setMdfArrayTermId(linkInfo[j].getRES_ID());
										resInfo2.setMdfArrayDireId(linkInfo[j].getDireId());
										resInfo2.setMdfArrayDireName(linkInfo[j].getDireName());
										break;
									}
							}
						}
                        resInfo2.setLink_id(link_id);
                        // resInfo2 may now be resInfos[1][0] instead of the placeholder from
                        // above, so the request id is written again.
                        resInfo2.setAccess_id(request_id); //为关联销户时做统一处理
						order.setResInfo(resInfo2);
					}
					rtnOrders.add(order);
                }
                else if (oldAssignId.compareTo("") != 0) //有旧装机资源
                {
                    // The DAO builds the list of orders to return for the existing request. The
                    // current order itself is added only if that list contains it.
                    ArrayList assignList = assignPubDAO.getMultiOrders(oldAssignId,
                            order, rtnXML, vo);

                    //查询原装机资源
                    resInfos = qryResInfo(order, vo);
                    // A failure flag here aborts before any order from assignList is added.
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
                            for (cnt = 0; cnt < resInfos[1].length; cnt++)
                            {
                                if (resInfos[1][cnt] != null)
                                {
                                    // Matching is by access_id. If several entries match, the last
                                    // one wins.
                                    if (resInfos[1][cnt].getAccess_id().compareTo(access_id) == 0)
                                    {
                                        tempOrder.setResInfo(resInfos[1][cnt]);
                                    }
                                }
                            }
                        }

                        // When the scan above runs to the end, cnt equals resInfos[1].length, so
                        // this makes cnt the last index. The old resource therefore comes from the
                        // last slot of resInfos[0]. For example, three new entries give cnt 2. If
                        // resInfos[1] is null, cnt becomes -1.
                        cnt--;
                        // The cnt >= 0 test comes before resInfos[1].length, so a null resInfos[1]
                        // (cnt -1) is never dereferenced.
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
							// linkTypeId match seen before the break.
							for (int j=0;j<linkInfo.length;j++)
							{
								String link_type_id =linkInfo[j].getLINK_TYPE_ID();
								if (link_type_id.compareTo(linkTypeId)==0)
								{
									link_id=linkInfo[j].getLINK_ID();
								}
								//取配线信息
								if ((link_type_id.compareTo("30")==0||link_type_id.compareTo("31")==0)&&(linkInfo[j].getRES_TYPE_ID().compareTo("315")==0&&linkInfo[j].getPARENT_RES_TYPE_ID().compareTo("302")==0)	)
									{
										resInfo2.setMdfArrayId(linkInfo[j].getPARENT_RES_ID());
										resInfo2.setMdfArrayTermId(linkInfo[j].getRES_ID());
										resInfo2.setMdfArrayDireId(linkInfo[j].getDireId());
										resInfo2.setMdfArrayDireName(linkInfo[j].getDireName());
										break;
									}
							}
						}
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
            System.out.println("DAOException ex=" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception ex)
		{
			System.out.println("Exception ex="+ex.getMessage());
			ex.printStackTrace();
		}
        // This runs after both catch blocks, so callers get a partial array rather than an
        // exception. An empty assignIds array gives an empty result. Some orders are added just
        // before a throw; these carry a ReturnInfoVO with flag -1 and the message.
        return (ResAssignOrder[]) rtnOrders.toArray(new ResAssignOrder[0]);
    }      
       
}
