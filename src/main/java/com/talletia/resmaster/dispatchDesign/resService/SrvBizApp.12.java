package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * Stand-alone driver whose main builds sample service-request XML inline and passes one of them to
 * srvRequest. Each request nests Data/ServiceAttr/Params: one SysParam block of fixed fields, then
 * any number of BizParam entries that each carry ParamDesc, ParamCode and Value.
 */
public class SrvBizApp {
	
  /**
   * Command-line arguments are not read. To send a different request, edit the string passed at
   * the end of this method.
   */
  public static void main(String[] args) {
    SrvBizApp test  = new SrvBizApp();
    ReturnInfoVO returninfo = new ReturnInfoVO();
    
    String srvReqInfo9 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Params><SysParam><Sequence>411</Sequence><ProdId>411</ProdId>"+
         "<OrderType>1</OrderType><SrvMode>1</SrvMode><SrvGroupCode>3000</SrvGroupCode><ActType>101</ActType><ArchiveType>U</ArchiveType>"+
         "</SysParam></Params></ServiceAttr></Data>";
     String srvReqInfo11 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Params><SysParam><Sequence>452</Sequence><ProdId>448</ProdId>"+
    "<OrderType>1</OrderType><SrvMode>1</SrvMode><SrvGroupCode>3000</SrvGroupCode><ActType>102</ActType><ArchiveType>F</ArchiveType><ResId>448</ResId><ResTypeId>1007</ResTypeId><ResName>电路Id</ResName></SysParam>"+
    "<BizParam><ParamDesc>要求完成时间</ParamDesc><ParamCode>deadlineTime</ParamCode><Value>2008-01-27</Value></BizParam></Params></ServiceAttr></Data>";
     String srvReqInfo12 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Params><SysParam><Sequence>123456</Sequence><ProdId>pd_20080605_01</ProdId>"+
         "<OrderType>1</OrderType><SrvMode>2</SrvMode><SrvGroupCode>3000</SrvGroupCode><ActType>101</ActType><ArchiveType>F</ArchiveType><ResId>458</ResId><ResTypeId>2582</ResTypeId><ResName>电路Id</ResName></SysParam>"+
         "<BizParam><ParamDesc>要求完成时间</ParamDesc><ParamCode>deadlineTime</ParamCode><Value>2008-01-27</Value></BizParam></Params></ServiceAttr></Data>";
               
    
    String res = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>0</Result><ErrorDesc>nothing</ErrorDesc><Sequence>12345</Sequence>"+
    "<IsAssign>N</IsAssign><WkOrderCode>wkOrder123456</WkOrderCode><Sequence>123456</Sequence>"+
    "<IsAssign>N</IsAssign><WkOrderCode>wkOrder1234567</WkOrderCode></Return>";
String testxml1 ="<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Functions><Function/></Functions>"+ 
"<Params>"+
 "<SysParam>"+
 "<OrderType>1</OrderType>"+
 "<ProdId>ressh_2009122901</ProdId>"+
 "<ProdName>业务电路</ProdName>"+
 "<Sequence>123456_1</Sequence>"+
 "<SrvMode>2</SrvMode>"+
 "<SrvId>8012</SrvId>"+
 "<OrderCode>20091229</OrderCode>"+
 "<WorkOrderCode>2009122901</WorkOrderCode>"+
 "<ActType>101</ActType>"+
 "</SysParam>"+
 "<BizParam>"+
 "<ParamDesc>区域编码</ParamDesc>"+
 "<ParamCode>ParentRegionId</ParamCode>"+
 "<Value>991</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>要求完成时间</ParamDesc>"+
 "<ParamCode>deadlineTime</ParamCode>"+
 "<Value>2008-08-08</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>速率</ParamDesc>"+
 "<ParamCode>rate</ParamCode>"+
 "<Value>2M</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>客户ID</ParamDesc>"+
 "<ParamCode>CustId</ParamCode>"+
 "<Value>000100000991100014290748</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>客户名称</ParamDesc>"+
 "<ParamCode>CustName</ParamCode>"+
 "<Value>示例客户</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>客户类型</ParamDesc>"+
 "<ParamCode>CustTypeId</ParamCode>"+
 "<Value>2</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>网络等级</ParamDesc>"+
 "<ParamCode>NetWorkGrade</ParamCode>"+
 "<Value>一般</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>维护等级</ParamDesc>"+
 "<ParamCode>MaintenanceGrade</ParamCode>"+
 "<Value>很好</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>服务等级</ParamDesc>"+
 "<ParamCode>ServiceGrade</ParamCode>"+
 "<Value>非常好</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>小区名称</ParamDesc>"+
 "<ParamCode>accessRegionName</ParamCode>"+
 "<Value>HK003-1</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>电路编码</ParamDesc>"+
 "<ParamCode>circuitNo</ParamCode>"+
 "<Value>test2012_01</Value>"+
 "</BizParam>"+
 "</Params></ServiceAttr></Data>";
String srvReqInfo7 = "<?xml version='1.0' encoding='UTF-8'?><Data><ServiceAttr><Params><SysParam><Sequence>231319</Sequence><ProdId>586244</ProdId>"+
"<ActType>103</ActType><OrderType>1</OrderType><ArchiveType>F</ArchiveType><SrvMode>2</SrvMode><SrvGroupCode></SrvGroupCode>"+
"<SrvId>0</SrvId><WorkOrderCode>2352110</WorkOrderCode><OrderCode>2454230</OrderCode></SysParam><BizParam/><BizParam/><BizParam>"+
"<ParamDesc>目标速率</ParamDesc><ParamCode>targetRate</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>是否同时处理</ParamDesc>"+
"<ParamCode>SynIVPN</ParamCode><Value></Value></BizParam></Params></ServiceAttr></Data>";
// This request packs in several edge cases. ProdId and ProdName appear twice inside SysParam.
// NetWorkGrade is sent as two BizParam entries under different descriptions. Many values are empty
// (<Value/>), AgreeCode holds a single space, and one ParamDesc is empty. Text nodes made only of
// spaces lie between every pair of tags. Keep these cases if the string is edited, because they
// are what this run exercises.
String zhr ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
" <Data>"+
" <ServiceAttr>"+
" <Params> <SysParam> <ProdId>154372</ProdId> <ProdName>接入大楼、小区IP上联</ProdName>"+
" <Sequence>10007566</Sequence> <OrderCode>PMS2199453_0</OrderCode> <ProdId>154372</ProdId>"+
" <ProdName>接入大楼、小区IP上联</ProdName> <OrderType>1</OrderType> <WorkOrderCode>1129546</WorkOrderCode>"+
" <SrvMode>2</SrvMode> <SrvGroupCode/> <SrvId>1010</SrvId> <SrvStrategyId/> <ActType>101</ActType>"+
" <ArchiveType>A</ArchiveType> </SysParam> <BizParam> <ParamDesc>定单主题</ParamDesc> <ParamCode>order_title</ParamCode>"+
" <Value>PMSPMS测试1110_4</Value> </BizParam> <BizParam> <ParamDesc>RIM实例ID</ParamDesc> <ParamCode>AtomSrvInstId</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>受理时间</ParamDesc> <ParamCode>RequestTime</ParamCode>"+
" <Value>2009-11-10 12:00:00.0</Value> </BizParam> <BizParam> <ParamDesc>客户信息</ParamDesc> <ParamCode>cust_note</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>装机地址标识</ParamDesc> <ParamCode>AddrId</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>装机地址名称</ParamDesc> <ParamCode>AddrName</ParamCode> <Value>ceshi</Value>"+
" </BizParam> <BizParam> <ParamDesc>局向标识</ParamDesc> <ParamCode>ExchId</ParamCode> <Value/> </BizParam>"+
" <BizParam> <ParamDesc>局向名称</ParamDesc> <ParamCode>ExchName</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>临近电话</ParamDesc> <ParamCode>RefTelNbr</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>临近地址名称</ParamDesc> <ParamCode>RefAddrName</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>临近地址</ParamDesc> <ParamCode>RefAddrId</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>接入地址</ParamDesc> <ParamCode>custLinkMan</ParamCode> <Value>ceshi</Value> </BizParam>"+
" <BizParam> <ParamDesc>小区名称</ParamDesc> <ParamCode>accessRegionName</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>工号</ParamDesc> <ParamCode>StaffId</ParamCode> <Value>559</Value>"+
" </BizParam> <BizParam> <ParamDesc>号码标识</ParamDesc> <ParamCode>TeleId</ParamCode> <Value/> </BizParam>"+
" <BizParam> <ParamDesc>号码类型</ParamDesc> <ParamCode>TeleType</ParamCode> <Value>1000</Value> </BizParam>"+
" <BizParam> <ParamDesc>号码名称</ParamDesc> <ParamCode>TeleNo</ParamCode> <Value>ceshi</Value> </BizParam>"+
" <BizParam> <ParamDesc>虚拟群号</ParamDesc> <ParamCode>GroupNo</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>群内短号</ParamDesc> <ParamCode>InnerGroupNo</ParamCode> <Value>162</Value> </BizParam> <BizParam>"+
" <ParamDesc>配置模式</ParamDesc> <ParamCode>IsHaveLine</ParamCode> <Value>1</Value> </BizParam> <BizParam>"+
" <ParamDesc>合同编号</ParamDesc> <ParamCode>AgreeCode</ParamCode> <Value> </Value> </BizParam> <BizParam>"+
" <ParamDesc>要求完成时间</ParamDesc> <ParamCode>eespDate</ParamCode> <Value>2009-11-10 12:00:00.0</Value>"+
" </BizParam> <BizParam> <ParamDesc>产品实例标识</ParamDesc> <ParamCode>ProductInstance</ParamCode>"+
" <Value>154372</Value> </BizParam> <BizParam> <ParamDesc>当前产品标识</ParamDesc> <ParamCode>IndepProdId</ParamCode>"+
" <Value>PMS1</Value> </BizParam> <BizParam> <ParamDesc>当前产品名称</ParamDesc> <ParamCode>IndepProdName</ParamCode>"+
" <Value>接入大楼、小区IP上联</Value> </BizParam> <BizParam> <ParamDesc>原产品标识</ParamDesc> <ParamCode>OldIndepProdId</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>原产品标识名称</ParamDesc> <ParamCode>OldIndepProdName</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>网络级别标识</ParamDesc> <ParamCode>NetWorkGrade</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>SLA文本</ParamDesc> <ParamCode>SlaContent</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>CRM客户标识</ParamDesc> <ParamCode>CustId</ParamCode>"+
" <Value>PMS2199453</Value> </BizParam> <BizParam> <ParamDesc>客户编码</ParamDesc> <ParamCode>CustCode</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>客户名称</ParamDesc> <ParamCode>CustName</ParamCode>"+
" <Value>PMSPMS测试1110_4</Value> </BizParam> <BizParam> <ParamDesc>简拼</ParamDesc> <ParamCode>Spell</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>证件类型</ParamDesc> <ParamCode>CtType</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>证件号码</ParamDesc> <ParamCode>CtNO</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc/> <ParamCode>CustBrand</ParamCode> <Value/> </BizParam>"+
" <BizParam> <ParamDesc>开户银行</ParamDesc> <ParamCode>Bank</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>开户银行户名</ParamDesc> <ParamCode>UserName</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>银行帐号</ParamDesc> <ParamCode>Accounts</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>银行备注</ParamDesc> <ParamCode>Notes</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>重要等级标识</ParamDesc> <ParamCode>ImpGradeId</ParamCode> <Value>3</Value> </BizParam>"+
" <BizParam> <ParamDesc>重要等级名称</ParamDesc> <ParamCode>ImpGradeName</ParamCode> <Value>商务客户</Value>"+
" </BizParam> <BizParam> <ParamDesc>客户类型标识</ParamDesc> <ParamCode>CustTypeId</ParamCode>"+
" <Value>1</Value> </BizParam> <BizParam> <ParamDesc>客户类型名称</ParamDesc> <ParamCode>CustTypeName</ParamCode>"+
" <Value>一般企业</Value> </BizParam> <BizParam> <ParamDesc>上级客户编码</ParamDesc> <ParamCode>UpCustCode</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>区域标识</ParamDesc> <ParamCode>RegionId</ParamCode> <Value>100</Value>"+
" </BizParam> <BizParam> <ParamDesc>上级区域标识</ParamDesc> <ParamCode>ParentRegionId</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>地址</ParamDesc> <ParamCode>Address</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>联系人名</ParamDesc> <ParamCode>Name</ParamCode> <Value>示例联系人</Value>"+
" </BizParam> <BizParam> <ParamDesc>联系人性别</ParamDesc> <ParamCode>LinkSex</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>办公电话</ParamDesc> <ParamCode>OfficePhone</ParamCode>"+
" <Value>ceshi</Value> </BizParam> <BizParam> <ParamDesc>住宅电话</ParamDesc> <ParamCode>HomePhone</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>移动电话</ParamDesc> <ParamCode>MobilePhone</ParamCode>"+
" <Value>ceshi</Value> </BizParam> <BizParam> <ParamDesc>通讯地址</ParamDesc> <ParamCode>MailAddr</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>首选联系方式</ParamDesc> <ParamCode>MainComm</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>联系人备注</ParamDesc> <ParamCode>Comments</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>客户经理联系人</ParamDesc> <ParamCode>CustManager</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>客户经理联系电话</ParamDesc> <ParamCode>CustManagerInfo</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>关联配置标识</ParamDesc> <ParamCode>RelaResAssign</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>关联产品实例</ParamDesc> <ParamCode>RelaProductInstance</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>关联产品编码</ParamDesc> <ParamCode>RelaProdId</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>关联产品名称</ParamDesc> <ParamCode>RelaProdName</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>群组关系</ParamDesc> <ParamCode>ProdGroupType</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>电路编码</ParamDesc> <ParamCode>circuitNo</ParamCode>"+
" <Value>ceshi</Value> </BizParam> <BizParam> <ParamDesc>PS码</ParamDesc> <ParamCode>PSCode</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>ICCID卡号</ParamDesc> <ParamCode>ICCID</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>宽窄标志位</ParamDesc> <ParamCode>KZ_FLAG</ParamCode> <Value>0</Value>"+
" </BizParam> <BizParam> <ParamDesc>网络等级</ParamDesc> <ParamCode>NetWorkGrade</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>维护等级</ParamDesc> <ParamCode>MaintenanceGrade</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>服务等级</ParamDesc> <ParamCode>ServiceGrade</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>外部产品实例标识</ParamDesc> <ParamCode>f_prod_inst_id</ParamCode>"+
" <Value>PMS2199453</Value> </BizParam> <BizParam> <ParamDesc>IVPN逻辑群号</ParamDesc> <ParamCode>LogicGroupNo</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>IVPN逻辑短号</ParamDesc> <ParamCode>LogicInnerGroupNo</ParamCode>"+
" <Value>162</Value> </BizParam> <BizParam> <ParamDesc>是否同时处理</ParamDesc> <ParamCode>SynIVPN</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>电路速率</ParamDesc> <ParamCode>rate</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>IP个数</ParamDesc> <ParamCode>IP_COUNT_NAME</ParamCode>"+
" <Value>1</Value> </BizParam> </Params> </ServiceAttr> </Data>";	
	// Only zhr is passed to srvRequest in this run, and its result is not kept. Any output comes
	// from srvRequest itself.
	test.srvRequest(zhr);
	// substring(3) drops the first three characters. "0212212121212" has 13 characters, so indices
	// 3 to 12 are printed: "2212121212", which is 10 characters.
	System.out.println("0212212121212".substring(3));
}
}
