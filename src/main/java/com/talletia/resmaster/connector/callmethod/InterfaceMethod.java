/*
 * Exposes request handlers that each take a request XML string and a data source name and return
 * the result XML built by one helper class from the callftp, eoms, flow, province, ressync or
 * webservice packages. Every handler follows the same steps: it builds a new helper, passes the
 * XML to it and turns any exception into a DBUpdateException that carries only the exception's
 * message. CallMethodDAOOracle looks up a public method with this (String, String) to String shape
 * by reflection when an interface definition names this class, so a handler is found by its method
 * name alone. GetDataWorkResult and GetAllStateByReq pass the dsName argument on to the helper
 * they build.
 */
package com.talletia.resmaster.connector.callmethod;

import com.talletia.resmaster.connector.callftp.DataResult;
import com.talletia.resmaster.connector.eoms.QueryCircuitByName;
import com.talletia.resmaster.connector.eoms.QueryCircuitOfCust;
import com.talletia.resmaster.connector.eoms.QueryCircuitTemp;
import com.talletia.resmaster.connector.eoms.QueryCustInfo;
import com.talletia.resmaster.connector.eoms.QueryDeviceInfo;
import com.talletia.resmaster.connector.eoms.QueryDeviceInfoOfUser;
import com.talletia.resmaster.connector.eoms.QueryUserInfo;
import com.talletia.resmaster.connector.eoms.QueryUserInfoOfDevice;
import com.talletia.resmaster.connector.eoms.SycPMSCustAndLinkerInfo;
import com.talletia.resmaster.connector.flow.GetFlowState;
import com.talletia.resmaster.connector.province.FunctionFromResMaster20EJB;
import com.talletia.resmaster.connector.province.QueryCircuit;
import com.talletia.resmaster.connector.ressync.ResSyncBusiness;
import com.talletia.resmaster.connector.webservice.Service1TestCase;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.util.tracer.Debug;

public class InterfaceMethod{

	/**
	 * Default data source name, replaced by the one-argument constructor. Every handler below
	 * declares its own dsName parameter, which hides this field inside the handler body, so the
	 * value used there is always the argument the caller passed.
	 */
	public String dsName="java:comp/env/jdbc/UOSFlowTxDataSource";
	public InterfaceMethod(){
		
	}
	/**
	 * Lets a caller put a different default in the field. CallMethodDAOOracle creates instances
	 * with newInstance, which goes through the no-argument constructor instead.
	 */
	public InterfaceMethod(String dsNameInput){
		dsName=dsNameInput;
	}
    /**
     * 得到工单建立请求处理结果<br>
     * 传入的xml文档，格式如下: <br>
     * String xml = "<?xml version=\"1.0\" encoding=\"gb2312\"?>
					<interface>
					<interfacecode code="请求产生的工单编码" />
					<item>
					<Fields>
					<!--下面交换的工单数据,或portid数据,或ip数据 -->
					<txdata>
					  <cmd1>dldsldsjg</cmd1>
					  <cmd2>dsgfds</cmd2>
					  <cmd3>xxxxxxxxxxx</cmd3>
					  <portnumber id="返回端口标识" value="返回端口标识" />
					  <ipaddr id="返回ip地址" value="返回ip地址" />
					  <retlogic_port id="返回逻辑端口"
						value="返回逻辑端口" />
					  <phonenum id="返回电话号码" value="返回电话号码" />
					  <rcv_txdata id="返回工单数据" value="返回工单数据" />
					</txdata>
					<!--下面交换的接入结果和结果描述数据 -->
					  <errcode id="返回错误码" value="返回错误码"> <!-- 由应用系统定义和返回 -->
					</err>
					</Fields>
					</item>
					</interface>"<br>
     * ;<br>
     * 返回的xml文档，格式如下： <br>
     *      * 
     * 返回示例： <br><?xml version="1.0" encoding="GB2312"?><br>
		<!--DOCTYPE Result SYSTEM "Result.DTD"--><br>
		<result encoding="GB2312" errcode="0" errinfo=""><br>
		<cmdresult filed="rcv_dig" status="success" value="18092994280221"/>
		<cmdresult filed="rcv_fax" status="success" value="18092994280221"/>
		<cmdresult filed="rcv_payl" status="success" value="1.1.2.2/30"/>
		<cmdresult filed="rcv_rtdr" status="success" value="10.10.10.1"/>
		<cmdresult filed="rcv_txdata" status="success" value="ddddd205b2b29af7"/>
		<cmdresult filed="rcv_voice" status="success" value="18092994280221"/>
		</result><br>
     *
     * 
     * @param xmlParam 传入的xml文档，格式如上描述 <br>
     * @return 返回的xml文档，格式如上描述 <br>
     * @exception DBUpdateException 出现异常 <br>
     */
    public String  GetDataWorkResult(String xmlParam,String dsName)throws DBUpdateException{
		// The helper is bound to the caller's dsName. When this handler is reached from
		// CallMethodDAOOracle, the result is therefore read through the DAO's own data source
		// name.
		DataResult dataresult = new DataResult(dsName);
		String strReturn=null;		
		try {
		System.out.println("InterfaceMethod:GetDataWorkResult!");			
		strReturn= dataresult.GetDataWorkResult(xmlParam);		
		   return strReturn;
		} catch (Exception e)  {
			// Any checked or runtime failure from DataResult becomes a DBUpdateException built
			// from the message alone, so the caller does not get the original exception type or
			// stack trace. Through CallMethodDAOOracle the same message surfaces again inside a
			// DBFinderException.
			throw  new DBUpdateException(e.getMessage());
		}

	}
  
/*
    *根据结果XML，获取此请求当前所有子流程状态
	*XML描述如下：
	<?xml version="1.0" encoding="GB2312" ?>
	<interface>
	 <interfacecode code="getstatebyres">
	  <item>
	   <ResourceCode>　</ResourceCode>労求时的结果编码
	   <State>
		<NodeId>1<NodeId> 根节点 1 
		<Hierarchy>1<Hierarchy>  头结点 1 
		……
		<NodeId>2<NodeId> 根节点　２ 
		<Hierarchy>1<Hierarchy>  头结点　１ 
		……
	   </State>
	</item>
	</interfacecode>
	</interface>

	返回：
	<?xml version="1.0" encoding="GB2312"?><res><ResourceCode>201</ResourceCode><State><StateDefind type="int" value="1"/><StateDefind type="int" value="2"/><StateDefind type="int" value="3"/><StateDefind type="int" value="4"/><ListNode><NodeId value="1" /><Hierarchy value="1" /><Procedure value="VC_INTEGRATED_ASSIGN" /><State type="int" value="4"/></ListNode><ListNode><NodeId value="2" /><Hierarchy value="1" /><Procedure value="VC_OPENSRV" /><State type="int" value="4"/></ListNode><ListNode><NodeId value="3" /><Hierarchy value="1" /><Procedure value="VC_OPENSRV" /><State type="int" value="4"/></ListNode><ListNode><NodeId value="4" /><Hierarchy value="1" /><Procedure value="VC_ALLOCATE_IP_RE" /><State type="int" value="4"/></ListNode><ListNode><NodeId value="5" /><Hierarchy value="2" /><Procedure value="VC_CRT_IPCHAIN" /><State type="int" value="4"/></ListNode><ListNode><NodeId value="6" /><Hierarchy value="2" /><Procedure value="VC_CRT_IPCHAIN" /><State type="int" value="4"/></ListNode></State></res>
	未完成作业
	结果：2<?xml version="1.0" encoding="GB2312"?><res><ResourceCode>0</ResourceCode><PendingWork><work ID="1" /><work ID="2" /></PendingWork></res>

	*/
  public String  GetAllStateByReq(String xmlParam,String dsName)throws DBUpdateException{
		// As in GetDataWorkResult, the flow helper is bound to the caller's dsName.
		GetFlowState getflow = new GetFlowState(dsName);
		String strReturn=null;		
		try {
			strReturn= getflow.GetAllStateByReq(xmlParam);
		} catch (Exception e)  {
			// Wrapped the same way as above. Because the return sits after the try, strReturn is
			// returned only when the helper finished without throwing.
			throw new DBUpdateException(e.getMessage());
		}
		
		return strReturn;
  }

	//同步网管和资源
	public String ResSyncBusiness(String xmlParam,String dsName) throws DBUpdateException{
			// The sync helper is built without a data source name, and the request goes to its
			// startSync97andRes call.
			ResSyncBusiness resync = new ResSyncBusiness();
			String strReturn=null;
			try{
				strReturn = resync.startSync97andRes(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}
	/**
	 * From here on, each query handler creates a fresh helper on every call, so no helper state
	 * carries over from one request to the next. Failures are wrapped exactly as in the handlers
	 * above.
	 */
	public String GetUserInfo(String xmlParam,String dsName) throws DBUpdateException{
			QueryUserInfo queryUser = new QueryUserInfo();
			String strReturn=null;
			try{	
				strReturn = queryUser.GetUserInfo(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}

	public String GetDeviceInfo(String xmlParam,String dsName) throws DBUpdateException{
			QueryDeviceInfo queryDevice = new QueryDeviceInfo();
			String strReturn=null;
			try{			
				strReturn = queryDevice.GetDeviceInfo(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;

	}
	public String GetUserInfoOfDevice(String xmlParam,String dsName) throws DBUpdateException{
			QueryUserInfoOfDevice queryUofDDao = new QueryUserInfoOfDevice();
			String strReturn=null;
			try{
				strReturn = queryUofDDao.GetUserInfoOfDevice(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}
	public String GetDeviceInfoOfUser(String xmlParam,String dsName) throws DBUpdateException{
			QueryDeviceInfoOfUser queryDofUDao = new QueryDeviceInfoOfUser();
			String strReturn=null;

			try{
				strReturn = queryDofUDao.GetDeviceInfoOfUser(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}

			return strReturn;
	}
	//根据电路号码显示电路及相关信息
	public String GetCircuitInfo(String xmlParam,String dsName) throws DBUpdateException{
			// QueryCircuit comes from the province package, while the neighbouring circuit queries
			// use helpers from the eoms package.
			QueryCircuit queryCir = new QueryCircuit();
			String strReturn=null;
			try{	
				strReturn = queryCir.GetCircuitInfo(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}
	//根据客户编号(业务号码)得到所有电路信息
	public String GetCircuitInfoAll(String xmlParam,String dsName) throws DBUpdateException{
			// The handler name and the helper class differ here: GetCircuitInfoAll is answered by
			// QueryCircuitByName.
			QueryCircuitByName queryCirAll = new QueryCircuitByName();
			String strReturn=null;
			try{
				strReturn = queryCirAll.GetCircuitInfoAll(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}

	//根据客户编号(业务号码)和电路状态得到所有电路信息
	public String GetCircuitInfoByCust(String xmlParam,String dsName) throws DBUpdateException{
			QueryCircuitOfCust queryCirByCust = new QueryCircuitOfCust();
			String strReturn = null;
			try{
				strReturn = queryCirByCust.GetCircuitInfoByCust(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}
	//根据用户名称得到用户信息
	public String GetCustInfo(String xmlParam,String dsName) throws DBUpdateException{
			QueryCustInfo queryCust = new QueryCustInfo();
			String strReturn = null;
			try{
				strReturn = queryCust.GetCustInfo(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}
	//根据电路证实码显示电路相关信息
	public String GetCircuitInfoTemp(String xmlParam,String dsName)throws DBUpdateException{
			QueryCircuitTemp queryCirTemp  = new QueryCircuitTemp();
			String strReturn = null;
			try{
				strReturn = queryCirTemp.GetCircuitInfoTemp(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}

	//查询号码预占
	public String NumberPreoccupied(String xmlParam,String dsName)throws DBUpdateException{
			// The number reservation, account uniqueness and PIN lookup handlers each call a
			// separate method on their own new instance of FunctionFromResMaster20EJB.
			FunctionFromResMaster20EJB funcResMaster20EJB= new FunctionFromResMaster20EJB();
			String strReturn = null;
			try{
				strReturn = funcResMaster20EJB.NumberPreoccupied(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;		
	}

	//查询上网账号是否唯一
	public String AccountUnique(String xmlParam,String dsName)throws DBUpdateException{
			FunctionFromResMaster20EJB funcResMaster20EJB= new FunctionFromResMaster20EJB();
			String strReturn = null;
			try{
				strReturn = funcResMaster20EJB.AccountUnique(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;				
	}

	//根据上网账号和密码查询用户标识（SUBSID）
	public String PinQuery(String xmlParam,String dsName)throws DBUpdateException{
			FunctionFromResMaster20EJB funcResMaster20EJB= new FunctionFromResMaster20EJB();
			String strReturn = null;
			try{
				strReturn = funcResMaster20EJB.PinQuery(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;				
	}
	//接口描述：网管同步客户及联系人信息接口
	public String SycPMSCustInfo(String xmlParam,String dsName)throws DBUpdateException{
			// Customer and contact synchronisation goes to SycPMSCustAndLinkerInfo, and the string
			// its SycPMSCustInfo method returns is passed back unchanged.
			SycPMSCustAndLinkerInfo syPMSCustInfo= new SycPMSCustAndLinkerInfo();
			String strReturn = null;
			try{
				strReturn = syPMSCustInfo.SycPMSCustInfo(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;	
	}
	/**
	 * When reached through CallMethodDAOOracle, this is the one handler that receives the complete
	 * request document rather than only the first element under item, because the DAO checks for
	 * this method name.
	 */
	public String ProcessLocalInterface(String xmlParam, String dsName)throws DBUpdateException{
			Debug.println("in ProcessLocalInterface!!");
			Service1TestCase objectService = new Service1TestCase();
			Debug.println("end init service class!!");
			String strReturn = null;
			try{
				// Logs the complete incoming XML before the service call, so the trace shows the
				// request even when the call then fails.
				Debug.println(new StringBuffer().append("ProcessLocalInterface param: ").append(xmlParam).toString());
				strReturn = objectService.ProcessLocalInterface(xmlParam);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());  
			}
			return strReturn;
	}

    /**
     * Runs ProcessLocalInterface once with a sample circuitbackfromlocal request and prints the
     * reply.
     */
    public static void main(String[] args) throws Exception {

		InterfaceMethod simpleDAO = new InterfaceMethod();
		String xml="<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"circuitbackfromlocal\"><item><province><action type=\"string\" value=\"value\" /><rate type=\"string\" value=\"value\" /><action_time type=\"string\" value=\"value\" /><archive_time type=\"string\" value=\"value\" /><circuitid type=\"string\" value=\"value\" /><circuitname type=\"string\" value=\"value\" /><router type=\"string\" value=\"value\" /></province></item></interfacecode></interface>";
		// An empty dsName is enough here, because ProcessLocalInterface passes only the XML on to
		// Service1TestCase.
		String result=simpleDAO.ProcessLocalInterface(xml,"");
		System.out.println(result);

    }

}
