/*
 * Sends an interface request XML to the target named in its InterfaceModel and returns that
 * target's reply string. CallMethod(String) reads the code attribute of the first interfacecode
 * element, looks up the definition through InterfaceInfo and hands both to
 * CallMethod(InterfaceModel, String). That method cuts out the first element child of the first
 * item element as the payload. Then, by method type, it either calls a public two-String method on
 * a newly created class instance (type 2) or creates a remote EJB through a WebSphere naming
 * context and calls a one-String method on it (type 3). Failures surface as DBFinderException.
 */
package com.talletia.resmaster.connector.callmethod.dao;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

public class CallMethodDAOOracle extends AbstractDAOImpl implements CallMethodDAO {

	/**
	 * Second argument passed to type 2 targets. The ds constructor replaces this default with the
	 * same name it gives AbstractDAOImpl, while the no-argument constructor keeps the default.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";
	/**
	 * Default constructor
	 */
	public CallMethodDAOOracle() throws DAOSysException {
	}
	
	public CallMethodDAOOracle(String ds) throws DAOSysException{
		super(ds);
		dsName = ds;
	}
	
	//=========================================================通用函数==================================================================================

	public String CallMethod(String xmlParam ) throws DBUpdateException,DBFinderException{

		String strReturn=new String();
		String strInterfaceCode = new String();
		//取接口的ID
		try{
			// The XML is parsed again in the two-argument CallMethod; here it is used only to read
			// the code attribute. A missing interfacecode element makes item(0) return null, and
			// the resulting NullPointerException is caught below.
			Document doc = XMLDocUtils.fromXML(xmlParam, false);
			Element el = doc.getDocumentElement();
			
			Element ReqInterfacecode=(Element)(el.getElementsByTagName("interfacecode")).item(0);
			strInterfaceCode = ReqInterfacecode.getAttribute("code");
		}catch(Exception e){
			throw new DBFinderException("传入的XML文档有错误或参数结构错 "+xmlParam + "\n"+ e.getMessage());
		}
		//通过接口ID,获取该接口定义
		InterfaceInfo ifinfo = new InterfaceInfo();
		InterfaceModel ifModel = ifinfo.getInterfaceInfo(strInterfaceCode);
		
		return CallMethod(ifModel,xmlParam);
	}

	public String CallMethod(InterfaceModel ifModel,String xmlParam ) throws DBUpdateException,DBFinderException{
		
		String strReturn=new String();
		String strFuncRequest=new String();

		try{
			Debug.println(xmlParam);
			Document doc = XMLDocUtils.fromXML(xmlParam, false);
			Element el = doc.getDocumentElement();
			// getElementsByTagName searches all descendants in document order, so for a nested
			// request item(0) is the outermost interfacecode or item element.
			Element ReqInterfacecode=(Element)(el.getElementsByTagName("interfacecode")).item(0);
			Element elItem=(Element)(ReqInterfacecode.getElementsByTagName("item")).item(0);
			NodeList childlist=elItem.getChildNodes();
            // Text nodes, such as whitespace between tags, are skipped, and only the first element
            // child is kept. For the callmethod sample in main, that is the whole inner interface
            // element, serialized back to a string. If item has no element child, the payload
            // stays empty.
            for(int i=0;i<childlist.getLength();i++){
                if(childlist.item(i).getNodeType()==Node.ELEMENT_NODE) {
					strFuncRequest=XMLDocUtils.toXML(childlist.item(i),null,null);
					break;
				}
			}	
			Debug.println(strFuncRequest);
			if(ifModel.getIsQuerymodule()==2){
			}
			
		}catch(Exception e){
			throw new DBFinderException("传入的XML文档有错误或参数结构错 "+xmlParam + "\n"+ e.getMessage());
		}
		// Type 2: the model's databaseName field carries the fully qualified class name and
		// methodName the public method to call. The class needs an accessible no-argument
		// constructor for newInstance.
		if(ifModel.getMethodType()==2){
			//类类型
			String className= ifModel.getDatabaseName();
			Debug.println(new StringBuffer().append("class:").append(className).toString());
			String methodName = ifModel.getMethodName();
			Debug.println(new StringBuffer().append("method:").append(methodName).toString());
			String methodParam ="java.lang.String";
					try{
						Class myclass=Class.forName(className);
						Debug.println("get class!");
						Object obj=myclass.newInstance();
						Debug.println("create func!");
						// The target method must be public and declare exactly two String
						// parameters, the same shape as the handlers in InterfaceMethod.
						java.lang.Class []paramlist=new java.lang.Class[2];
						paramlist[0]=java.lang.Class.forName(methodParam);
						paramlist[1]=java.lang.Class.forName(methodParam);	
						Debug.println("get func!");
						Method theMethod=myclass.getMethod(methodName,paramlist);
						Object []param=new Object[2];
						// The name match ignores case. A method named ProcessLocalInterface gets
						// the complete original document; every other method gets only the
						// extracted payload.
						if(methodName.equalsIgnoreCase("ProcessLocalInterface")) 
						{
							Debug.println("change xmlParam!!");
							param[0] = xmlParam;
						}else
						{
							param[0]= strFuncRequest;
						}	
						param[1]= dsName;
						Debug.println("run method!");
						Object getobj= theMethod.invoke(obj,param);
						Debug.println("method completed!");
						strReturn=getobj.toString();
				}catch(java.lang.reflect.InvocationTargetException e){
					throw new DBFinderException(e.getTargetException().getMessage());
				}catch(Exception e){
					throw new DBFinderException(e.getMessage());
				}
		}
		
		// Type 3: databaseName holds the JNDI name, userName the home interface class, password
		// the class that declares the business method, and IP the naming host.
		if(ifModel.getMethodType()==3){
//调用EJB的APPLICATION
			try{
			String ejbJndi= ifModel.getDatabaseName();
			String ejbHomeName= ifModel.getUserName();
			String homeInterface= ifModel.getPassword();
			String ejbMethodName= ifModel.getMethodName();
			String paramType = "java.lang.String";
			String IP = ifModel.getIP();
			
			//构造WebSphere上 EJB调用环境
			Hashtable contextProperties = new Hashtable();
			contextProperties.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,"com.ibm.websphere.naming.WsnInitialContextFactory");
			if ((IP!=null)&&!(IP.equals(""))) {
				contextProperties.put(javax.naming.Context.PROVIDER_URL,"iiop://"+IP);
			}
			else {
				contextProperties.put(javax.naming.Context.PROVIDER_URL,"iiop:///");			
			}
			Context initialContex = new InitialContext(contextProperties);
			Debug.println(new StringBuffer().append("JNDI:").append(ejbJndi).toString());
			 Object objref = initialContex.lookup(ejbJndi);
			Debug.println(new StringBuffer().append("EJBHomeName:").append(ejbHomeName).toString());
			Class homeClass = Class.forName(ejbHomeName);
			Class homeInterfaceClass = Class.forName(homeInterface);
			Object objHomeObject = PortableRemoteObject.narrow(objref,homeClass);
			Debug.println("objHomeObject got!!");
			// create is looked up and called with no arguments on the narrowed home object, so the
			// home must expose a no-argument create. The business method is then looked up on the
			// separately named interface class and called on the created bean, with the payload as
			// its single String argument.
			java.lang.reflect.Method hfindMethod = homeClass.getMethod("create",null);
			Object obj = hfindMethod.invoke(objHomeObject,null);
			Class []p2=new Class[1];
			Debug.println(new StringBuffer().append("MethodParam:").append(paramType).toString());
			p2[0]=Class.forName(paramType);
			java.lang.reflect.Method mReflect=homeInterfaceClass.getMethod(ejbMethodName,p2);
			Object []p3 = new Object[1];
			p3[0]= strFuncRequest;
			Object getObj = mReflect.invoke(obj,p3);			
			strReturn=getObj.toString();	
			Debug.println("---------调用远程"+IP+"上的EJB返回的结果为---------");
			Debug.println(strReturn);
			Debug.println("------------------------------------------------");

		}catch(Exception e){
				throw new DBFinderException("调用EJB出错："+e.getMessage());
		}		
		}
	// When the method type is neither 2 nor 3, no call is made and the empty string set at the
	// start is returned.
	return strReturn;
       }

public static void main(String[] args) throws DAOSysException 
{
	CallMethodDAOOracle simpleDAO = new CallMethodDAOOracle();
	String ejbxml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"callmethod\" ><item ><interface><interfacecode code=\"userinformation\" ><item ><product_no type=\"string\" value=\"5550100\" /><case_type_id type=\"string\" value=\"30101\" /></item></interfacecode></interface></item></interfacecode></interface>";
	String numberpreoccupied = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"resoccupancystatus\" ><item ><Fields><Field Value=\"55500100\" Type=\"java.lang.String\"/></Fields></item></interfacecode></interface>";
	String xml_test = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"callEJB\" ><item ><interface><interfacecode code=\"callmethodtestfunc\" ><item ><product_no type=\"string\" value=\"5550100\" /><case_type_id type=\"string\" value=\"30101\" /></item></interfacecode></interface></item></interfacecode></interface>";
	String strxml_test_4_oms = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"eoms_queryuserinfo\" ><item><eoms><area_id type=\"string\" value=\"0036204101001\"/><acc_nbr type=\"string\" value=\"\"/><cust_name type=\"string\" value=\"testcustomer\"/><cust_code type=\"string\" value=\"testcustomer\"/></eoms></item></interfacecode></interface>";
	try{
		String strReturn=simpleDAO.CallMethod(strxml_test_4_oms);
		System.out.println(strReturn);
	}catch(Exception e){
		e.printStackTrace();
	}

}



}
