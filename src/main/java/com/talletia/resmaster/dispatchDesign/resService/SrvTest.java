/*
 * Sends fixed XML documents through SrvBizApp and prints what comes back, and separately looks up
 * a remote EJB home and prints a pair of result strings. Each method first sets the system
 * property that names the JNDI properties file. The two SrvBizApp paths then build a
 * GB2312-declared Data/ServiceAttr/Params document. That document holds one SysParam block and
 * zero or more BizParam blocks, and is passed as one string. getRtnXmlEJB skips SrvBizApp: it
 * looks up the home, narrows it to the home interface, then calls create and getRtnXml. main runs
 * only the archive path.
 */
package com.talletia.resmaster.dispatchDesign.resService;

import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;
import com.talletia.resmaster.helpers.ClientJNDINames;

import javax.rmi.PortableRemoteObject;

public class SrvTest {
	
	/**
	 * One SrvBizApp per SrvTest instance, shared by srvRequetEjb and srvArchiveEjb.
	 */
	SrvBizApp srvApp = new SrvBizApp();

	public void srvRequetEjb(){

		 // System properties are process-wide, and each method sets this one again, so any method
		 // works when it is called first or alone.
		 System.setProperty("com.talletia.resmaster.jndipropertiesfile", "D:/jndi.properties"); 

		// SysParam carries the order identity with ActType 101, the value of
		// BizConst.SRV_ACT_TYPE_KT. Each BizParam repeats SrvId 1008 with a ParamCode/Value pair,
		// the same fields the BizParam class holds.
		String strRequet ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
					+"<Data>"
					+"<ServiceAttr>"
					+"<Params>"
					+"<SysParam>"
					+"<ProdId>prod_10</ProdId>"
					+"<ProdName>\u8bed\u97f3\u7535\u8def</ProdName>"
					+"<CustName>demo_user</CustName>"
					+"<Sequence>seq_10</Sequence>"
					+"<OrderCode>orderCode_10</OrderCode>"
					+"<OrderType>2</OrderType>"
					+"<WorkOrderCode>wk_orderCode_10</WorkOrderCode>"
					+"<SrvMode>2</SrvMode>"
					+"<ActType>101</ActType>"
					+"<SrvId>1008</SrvId>"
					+"<SrvGroupCode></SrvGroupCode> "
					+"<ArchiveType>F</ArchiveType>"
					+"</SysParam>"
					+"<BizParam>"
					+"<SrvId>1008</SrvId>"
					+"<ParamDesc>\u901f\u7387</ParamDesc>"
					+"<ParamCode>rate</ParamCode>"
					+"<Value>2M</Value>"
					+"</BizParam>"
					+"<BizParam>"
					+"<SrvId>1008</SrvId>"
					+"<ParamDesc>\u5ba2\u6237ID</ParamDesc>"
					+"<ParamCode>CustId</ParamCode>"
					+"<Value>10013</Value>"
					+"</BizParam>"
					+"<BizParam>"
					+"<SrvId>1008</SrvId>"
					+"<ParamDesc>\u5ba2\u6237\u540d\u79f0</ParamDesc>"
					+"<ParamCode>CustName</ParamCode>"
					+"<Value>ExampleCorp</Value>"
					+"</BizParam>"
					+"<BizParam>"
					+"<SrvId>1008</SrvId>"
					+"<ParamDesc>\u5ba2\u6237\u7c7b\u578b</ParamDesc>"
					+"<ParamCode>CustTypeId</ParamCode>"
					+"<Value>2</Value>"
					+"</BizParam>"
					+"<BizParam>"
					+"<SrvId>1008</SrvId>"
					+"<ParamDesc>\u8d44\u6e90\u7c7b\u578b</ParamDesc>"
					+"<ParamCode>resTypeId</ParamCode>"
					+"<Value>2804</Value>"
					+"</BizParam>"
					+"</Params>"
					+"</ServiceAttr>"
					+"</Data>";

		// A second document with SrvId 1001 whose BizParam entries have no SrvId; most of its
		// ParamCode values match names in ParamConst, but CustType and IfReserve have no constant
		// there.
		String strCodeError = "" +
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
		" <Data>" +
		"<ServiceAttr>" +
		"<Params>" +
		"<SysParam>" +
		"<ProdId>311607246-1</ProdId>" +
		"<ProdName>\u666e\u901a\u7535\u8bdd</ProdName>" +
		"<CustName>\u5f20\u4e09</CustName>" +
		"<Sequence>7310703230217224-1</Sequence>" +
		"<OrderCode>7310703230217224-1</OrderCode>" +
		"<OrderType>1</OrderType>" +
		"<WorkOrderCode>DD0703230046970-1</WorkOrderCode>" +
		"<SrvMode>2</SrvMode>" +
		"<SrvId>1001</SrvId>" +
		"<ActType>101</ActType>" +
		"</SysParam>" +
		"<BizParam>" +
		"<ParamDesc>\u5de5\u5355\u53f7</ParamDesc>" +
		"<ParamCode>WorkOrderCode</ParamCode>" +
		"<Value>DD0703230046970-1</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u5b9a\u5355\u7f16\u7801</ParamDesc>" +
		"<ParamCode>OrderCode</ParamCode>" +
		"<Value>7310703230217224-1</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u53d7\u7406\u65f6\u95f4</ParamDesc>" +
		"<ParamCode>RequestTime</ParamCode>" +
		"<Value>2007-03-23 09:49:14</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u88c5\u673a\u5730\u5740\u540d\u79f0</ParamDesc>" +
		"<ParamCode>AddrName</ParamCode>" +
		"<Value>\u793a\u4f8b\u8def1\u53f7</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u5de5\u53f7</ParamDesc>" +
		"<ParamCode>StaffId</ParamCode>" +
		"<Value>880817</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u53f7\u7801\u6807\u8bc6</ParamDesc>" +
		"<ParamCode>TeleId</ParamCode>" +
		"<Value>52870011</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u5ba2\u6237\u540d\u79f0</ParamDesc>" +
		"<ParamCode>CustName</ParamCode>" +
		"<Value>\u5f20\u4e09</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u91cd\u8981\u7b49\u7ea7\u6807\u8bc6</ParamDesc>" +
		"<ParamCode>ImpGradeId</ParamCode>" +
		"<Value>1</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u91cd\u8981\u7b49\u7ea7\u540d\u79f0</ParamDesc>" +
		"<ParamCode>ImpGradeName</ParamCode>" +
		"<Value>\u4e00\u822c\u5ba2\u6237</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u5ba2\u6237\u7c7b\u578b\u6807\u8bc6</ParamDesc>" +
		"<ParamCode>CustType</ParamCode>" +
		"<Value>1</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u5ba2\u6237\u7c7b\u578b\u540d\u79f0</ParamDesc>" +
		"<ParamCode>CustTypeName</ParamCode>" +
		"<Value>\u516c\u4f17\u5ba2\u6237</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u901a\u8baf\u5730\u5740</ParamDesc>" +
		"<ParamCode>MailAddr</ParamCode>" +
		"<Value>\u793a\u4f8b\u8def1\u53f7</Value>" +
		"</BizParam>" +
		"<BizParam>" +
		"<ParamDesc>\u662f\u5426\u9884\u7559</ParamDesc>" +
		"<ParamCode>IfReserve</ParamCode>" +
		"<Value>0</Value>" +
		"</BizParam>" +
		"</Params>" +
		"</ServiceAttr>" +
		"</Data>";

		// The reply is printed by string concatenation, so a null return prints as
		// "strReturn=null".
		String strReturn = srvApp.srvRequetEjb(strRequet);
		System.out.println("strReturn=" + strReturn);
	}
	
	public  void srvArchiveEjb(){
		
		System.setProperty("com.talletia.resmaster.jndipropertiesfile", "D:/jndi.properties"); 
		// The archive document has a SysParam block and no BizParam blocks: Sequence, ProdId,
		// OrderType, SrvMode, ActType 101 and ArchiveType F.
		String strArchEjb = "" +
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
		"<Data>" +
		"<ServiceAttr>" +
		"<Params>" +
		"<SysParam>" +
		"<Sequence>sq_20080605_02</Sequence>" +
		"<ProdId>pd_20080605_02</ProdId>" +
		"<OrderType>1</OrderType>" +
		"<SrvMode>2</SrvMode>" +
		"<ActType>101</ActType>" +
		"<ArchiveType>F</ArchiveType>" +
		"</SysParam>" +
		"</Params>" +
		"</ServiceAttr>" +
		"</Data>";


		String strCodeError = "" +
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
		"<Data>" +
		"<ServiceAttr>" +
		"<Params>" +
		"<SysParam>" +
		"<ProdId>311607234-1</ProdId>" +
		"<ProdName>\u666e\u901a\u7535\u8bdd</ProdName>" +
		"<CustName>aaaaaaa</CustName>" +
		"<Sequence>7310703050217204-1</Sequence>" +
		"<OrderCode>7310703050217204-1</OrderCode>" +
		"<OrderType>1</OrderType>" +
		"<SrvMode>2</SrvMode>" +
		"<ActType>101</ActType>" +
		"<ArchiveType>F</ArchiveType>" +
		"</SysParam>" +
		"</Params>" +
		"</ServiceAttr>" +
		"</Data>";


		String strReturn = srvApp.srvArchiveEjb(strArchEjb);
		
		System.out.println("archReturn=" + strReturn);
		
		
	}
	
	/**
	 * Cached Class object for the home interface; getRtnXmlEJB fills it on first use, and later
	 * calls reuse it while it stays non-null.
	 */
	static Class dominateEjb20HomeClass;
	public void getRtnXmlEJB(){
		try {
			System.setProperty("com.talletia.resmaster.jndipropertiesfile", "D:/jndi.properties");

			// Looks up the home by JNDI name through the initial context that ClientJNDINames
			// supplies; a naming failure goes to the catch below.
			Object homeObj = ClientJNDINames.singleton().getInitialContext().lookup("ejb/resmaster/connector/DominateEJB20");
			DominateEJB20Home home = null;
			Object ref = null;
			String[] rtnStrs;
			// PortableRemoteObject.narrow checks the looked-up remote reference and converts it to
			// the home interface type; the ternary loads the Class through classForName only while
			// the cached field is null.
			home =
				(DominateEJB20Home)PortableRemoteObject.narrow(
					homeObj,
					dominateEjb20HomeClass == null
						? (dominateEjb20HomeClass = classForName("com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home"))
						: dominateEjb20HomeClass);
			// create obtains a bean from the home, then getRtnXml runs with "-1", "502" and an
			// empty string. The next two lines read indexes 0 and 1, so a shorter array throws
			// ArrayIndexOutOfBoundsException, which the catch below handles.
			rtnStrs = home.create().getRtnXml("-1", "502", "");
			System.out.println("rtnStrs[0]=" +rtnStrs[0]);
			System.out.println("rtnStrs[1]=" +rtnStrs[1]);
			
		} catch (Exception e) {
			// Exceptions from the lookup, the narrowing, create, the remote call or the indexing
			// are printed and not rethrown; the NoClassDefFoundError from classForName is an Error
			// and passes through.
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Creates one SrvTest and runs the archive path.
	 */
	public static void main(String args[]){
		
		SrvTest test = new SrvTest();
		test.srvArchiveEjb();
		
	}
	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError with the same
	 * message. That lets the ternary in getRtnXmlEJB call it with no try block of its own.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
	
}
