/*
 * Runs a configured stored procedure on a remote Oracle database from an XML request and returns
 * its output parameters as XML. CallProcs(String) reads the interface code, resolves it to an
 * InterfaceModel and delegates to the two-argument form. That form merges the XML values into the
 * interface's parameter configuration and swaps in values from ConvertDropControlValue for
 * properties with display style "3". It then converts the values to their data types, binds them
 * and executes the call. Afterwards it maps outputs through the same lookup and writes them out.
 * Configuration lookups use dsName, while the procedure runs on a connection built from the
 * interface's own host, database and credentials.
 */
package com.talletia.resmaster.connector.callprocs.dao;

import com.talletia.resmaster.connector.model.ComboBoxPropertyModel;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.model.ParamConfModel;
import com.talletia.resmaster.connector.util.ConvertDropControlValue;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import oracle.jdbc.driver.OracleDriver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CallProcsDAOOracle extends AbstractDAOImpl implements CallProcsDAO {

	/**
	 * Created lazily by getPropertyDAO and then reused for the rest of this instance's life.
	 */
	private PropertyDAO propertyDAO;
    /**
     * Used for the interface, parameter, property and drop-down lookups, but not for the
     * connection that runs the procedure.
     */
    private String dsName = "java:comp/env/jdbc/ResTxDataSource";

    public CallProcsDAOOracle()throws DAOSysException 
    {
        super();
    }
    /**
     * Overrides the default dsName so every lookup goes through the given data source.
     */
    public CallProcsDAOOracle(String pdsName)throws DAOSysException 
    {
	super(pdsName);
        this.dsName = pdsName;
    }

	//从XML文档中读出接口编码，转换为InterfaceModel，再调用CallProcs(InterfaceModel,String)来实现
	public String CallProcs(String xml) throws DBUpdateException,DBFinderException
	{
	    //相关变量声明  
	    String interfaceName = new String();
    	String outputXML = new String();

        //处理参数  
        try 
    	{
    		// Expected shape: interface, then interfacecode with a code attribute, then item, then
    		// one element per parameter. Only the first interfacecode is read; if there is none, e
    		// is null, and the resulting exception becomes a DBFinderException.
    		Document document = XMLDocUtils.fromXML(xml, false);
			Element root = document.getDocumentElement();
			NodeList n = root.getElementsByTagName("interfacecode");
			Element e = (Element) n.item(0);
			interfaceName = e.getAttribute("code");
    	}
    	catch(Exception e)
    	{
            throw new DBFinderException("传入的XML文档有错误或参数结构错 " + xml + "\n" + e.getMessage());
    	}
		// Sits outside the try, so lookup failures reach the caller as InterfaceInfo raises them
		// and are not rewrapped here.
		InterfaceModel interfaceModel = new InterfaceInfo(dsName).getInterfaceInfo(interfaceName);
		return CallProcs(interfaceModel,xml);
	}
		
	public String CallProcs(InterfaceModel interfaceModel,String xml) throws DBUpdateException,DBFinderException
	{
	    //相关变量声明  
	    String outputXML = new String();
    	ParamConfModel[] paramCfgs = null;
    	// Keys are upper-cased element names, so the lookup at 292 matches only if paraCode is
    	// stored in upper case; for example, cust_id value="89" becomes CUST_ID mapped to "89".
    	java.util.Map paramValueMap = new java.util.HashMap();  
    	PropertyModel[] properties;
    	Element pValue;
    	Element root;
		//将参数值放入 paramValueMap 中(以参数名为键,参数值为值)
		try
		{
			Document document = XMLDocUtils.fromXML(xml, false);
			root = document.getDocumentElement();
			NodeList n = root.getElementsByTagName("interfacecode");
			Element e = (Element) n.item(0);
			// Only the first item element is read, and the node-type check skips whitespace text
			// between parameter elements.
			NodeList vn = e.getElementsByTagName("item");
			Element ve = (Element) vn.item(0);
			NodeList v_vn = ve.getChildNodes();
            for(int i = 0; i < v_vn.getLength(); i++)//将参数值放入 paramValueMap 中
            {
	        	if(v_vn.item(i).getNodeType() == Node.ELEMENT_NODE)
		        {
			      pValue =(Element)v_vn.item(i);
		          // Under DOM rules a missing value attribute yields an empty string, not null.
		          paramValueMap.put(v_vn.item(i).getNodeName().toUpperCase(),pValue.getAttribute("value"));
		        }
		    }
		  }
    	catch(Exception e)
    	{
            throw new DBFinderException("传入的XML文档有错误或参数结构错 " + xml + "\n" + e.getMessage());
		}

    	//通过接口ID获取所调用过程的参数
		Connection connection = null;
        CallableStatement proc = null;
		try
		{
          //参数类型：1 输入，2 输出，3 输入输出
          paramCfgs = (ParamConfModel[])(new InterfaceInfo(dsName).getParamConf(interfaceModel.getInterfaceID())).toArray(new ParamConfModel[0]);
          
          for(int i = 0;i<paramCfgs.length;i++)
		  {
            	// Only input (1) and in/out (3) parameters take values from the XML; any parameter
            	// absent from the request keeps its configured value. The single | evaluates both
            	// sides but gives the same result as ||.
            	if(paramCfgs[i].getParaType()==1 | paramCfgs[i].getParaType() == 3)  //对输入及输入输出参数进行动态性处理
                if(paramValueMap.containsKey(paramCfgs[i].getParaCode()))     //当此参数在传入的XML属性中时，改变其参数值
                {
                	Object value = paramValueMap.get(paramCfgs[i].getParaCode());
					paramCfgs[i].setParamValue(value);
			    }
		  }
  		    
	  // These resource-type properties are matched against parameters three times: inputs before
	  // the call, then outputs (2) and in/out (3) after it.
	  properties = (PropertyModel[])getPropertyDAO().findPropertyByRestype(interfaceModel.getResTypeID()).toArray(new PropertyModel[0]);//找到资源类型的属性
      List propList = Collections.synchronizedList(new LinkedList());//用于存放下拉框属性的集合
      int j;
      for(int l=0;l<properties.length;l++)
      {
        String dStyle = properties[l].getDisplayStyle();
        if(dStyle.equals("3"))
        {
        	for(j=0;j<paramCfgs.length;j++)
        	 {
        	  	// The match is on property ID equal to parameter ID, and the first matching input
        	  	// or in/out parameter wins.
        	  	if(paramCfgs[j].getParaID()==properties[l].getPropertyId() && (paramCfgs[j].getParaType()==1 || paramCfgs[j].getParaType()==3))
        	   	{
        		properties[l].setPropertyValue(paramCfgs[j].getParamValue());
                propList.add(new ComboBoxPropertyModel(false,properties[l]));
                break;
        	   	}
    	 	}
        }
      }
      
      ConvertDropControlValue convertDropControlValue =new ConvertDropControlValue(dsName); 
      // The returned map is keyed by property ID as a string. If an ID is missing, get returns
      // null, toString throws, and the whole call fails with a DBFinderException.
      HashMap pValueMap = convertDropControlValue.GetDropControlID(propList);
      for(int h = 0 ;h <propList.size(); h++)
      {
      	int pID = ((ComboBoxPropertyModel)propList.get(h)).Property.getPropertyId();
      	String pValueID = pValueMap.get(String.valueOf(pID)).toString();
        for(j = 0 ;j <paramCfgs.length; j++)//改变其值
        {
          if(paramCfgs[j].getParaID() == pID)
          {
          	paramCfgs[j].setParamValue(pValueID);
          	break;
          }
        }
      }
     // Converts each value from its string form into an object of the configured data type; null
     // values stay null and are bound as SQL nulls below.
     for(int n = 0;n<paramCfgs.length;n++)
		  {
            	if(paramCfgs[n].getParaType()==1 | paramCfgs[n].getParaType() == 3)//对输入及输入输出参数进行动态性处理，类型决定其实际值
            	{
            		Object value = paramCfgs[n].getParamValue();
				if(value!=null)
				{
            		Object paramValue = MutablePropertyModel.getPropertyValue(paramCfgs[n].getDataType(),value.toString());
	        		paramCfgs[n].setParamValue(paramValue);
				}
			  }
		  }

     //构造存储过程调用语句
     String proc_sql="{call "+ interfaceModel.getMethodName()+ "(";        
     for(j = 0;j<paramCfgs.length;j++)
     {
     	proc_sql = proc_sql +"?,";
     }
     if(proc_sql.endsWith(","))
     	proc_sql = proc_sql.substring (0,proc_sql.length()-1);
     proc_sql = proc_sql+")}";
     
            	
      // A new connection is opened for every call and closed in the finally block.
      connection = getConnectionDBSource(interfaceModel.getIP(),interfaceModel.getDatabaseName(),interfaceModel.getUserName(),interfaceModel.getPassword());
      proc = connection.prepareCall (proc_sql);	
      
      int ind = 0;
       for(j = 0; j < paramCfgs.length; j++)
           {
 	        int pos = j + 1;
                if(paramCfgs[j].getParaType() == 1|| paramCfgs[j].getParaType() == 3)
                {      
				    Object value = paramCfgs[j].getParamValue();
		          Debug.println("param"+Integer.toString(pos)+":"+value);            
				if(value!=null)
				{
				    // A Date is bound as a Timestamp so the time of day is sent along with the
				    // date.
				    if(value instanceof java.util.Date)
				  		proc.setTimestamp(pos,new Timestamp(((Date)value).getTime()));
                    else
		  		        proc.setObject(pos,value);
	  			}
				else
				{
				 	// Nulls are bound with INTEGER, VARCHAR or TIMESTAMP for data types 1, 4 and 5
				 	// respectively.
				 	switch(paramCfgs[j].getDataType())
                    {
                        case 1://int
                            proc.setNull(pos,Types.INTEGER);
								break;
                        case 4://string
                            proc.setNull(pos,Types.VARCHAR);
                                break;
                        case 5://date
                        	proc.setNull(pos, Types.TIMESTAMP);
                                break;
					}
                }
                }
                // Every output and in/out parameter is registered as VARCHAR whatever its data
                // type; an in/out parameter is both bound above and registered here.
                if(paramCfgs[j].getParaType() == 2 || paramCfgs[j].getParaType() == 3)
               	      proc.registerOutParameter (pos,Types.VARCHAR);
           }
            
           proc.execute();
            
           for(j = 0; j < paramCfgs.length; j++)
           {
              	int pos = j + 1;
              	if(paramCfgs[j].getParaType() == 2 || paramCfgs[j].getParaType() == 3)
              	{
              		Object outValue = proc.getObject(pos);
			  		if((paramCfgs[j].getDataType() == 4)&&(outValue!=null))
              		{
						// When a character set is configured, the string is encoded to bytes in
						// that set and then decoded with the platform default charset.
						if((interfaceModel.getCharacterSetName()!=null)&&(!interfaceModel.getCharacterSetName().equals(""))){
           byte[] bf = outValue.toString().getBytes(interfaceModel.getCharacterSetName());	
          outValue = new String(bf);
						}
					}
					paramCfgs[j].setParamValue(outValue);
			    }
		   }
		int k;
		// Output-only parameters (type 2) go through the drop-down lookup here; in/out parameters
		// get their own pass below, so the two results stay in separate maps.
		List othpropList = Collections.synchronizedList(new LinkedList());
      for(int k1=0;k1<properties.length;k1++)
      {
        String dStyle = properties[k1].getDisplayStyle();
        if(dStyle.equals("3"))
        {
        	for(k=0;k<paramCfgs.length;k++)
        	 {
        	  	if(paramCfgs[k].getParaID()==properties[k1].getPropertyId() && paramCfgs[k].getParaType()==2)
        	   	{
        		properties[k1].setPropertyValue(paramCfgs[k].getParamValue());
              othpropList.add(new ComboBoxPropertyModel(false,properties[k1]));
              break;
        	   	}
    	 	}
        }
      }	    
      HashMap othpValueMap = convertDropControlValue.GetDropControlID(othpropList);
      for(int h = 0 ;h <othpropList.size(); h++)
      {
      	int pID = ((ComboBoxPropertyModel)othpropList.get(h)).Property.getPropertyId();
      	String pValueID = othpValueMap.get(String.valueOf(pID)).toString();
        for(j = 0 ;j <paramCfgs.length; j++)//改变其值
        {
          if(paramCfgs[j].getParaID() == pID)
          {
          	paramCfgs[j].setParamValue(pValueID);
          	break;
          }
        }
      }	    
      // In/out parameters were already converted before the call; this pass applies the lookup
      // again to the value the procedure returned.
      List bothpropList = Collections.synchronizedList(new LinkedList());
      for(int k1=0;k1<properties.length;k1++)
      {
        String dStyle = properties[k1].getDisplayStyle();
        if(dStyle.equals("3"))
        {
        	for(k=0;k<paramCfgs.length;k++)
        	 {
        	  	if(paramCfgs[k].getParaID()==properties[k1].getPropertyId() && paramCfgs[k].getParaType()==3)
        	   	{
        		properties[k1].setPropertyValue(paramCfgs[k].getParamValue());
              bothpropList.add(new ComboBoxPropertyModel(false,properties[k1]));
              break;
        	   	}
    	 	}
        }
      }	    
      HashMap bothpValueMap = convertDropControlValue.GetDropControlID(bothpropList);
      for(int h = 0 ;h <bothpropList.size(); h++)
      {
      	int pID = ((ComboBoxPropertyModel)bothpropList.get(h)).Property.getPropertyId();
      	String pValueID = bothpValueMap.get(String.valueOf(pID)).toString();
        for(j = 0 ;j <paramCfgs.length; j++)//改变其值
        {
          if(paramCfgs[j].getParaID() == pID)
          {
          	paramCfgs[j].setParamValue(pValueID);
          	break;
          }
        }
      }	    

         //构建XML文档,XML文档格式与输入参数格式相同
    	    Document outDoc=XMLDocUtils.createDocument();
		    Element outPara,ele,itemEle,param;
		    outPara = outDoc.createElement("interface");
		    outDoc.appendChild(outPara);
		    ele = outDoc.createElement("interfacecode");    		
		    ele.setAttribute("code",interfaceModel.getInterfaceCode());
		    outPara.appendChild(ele);
		    itemEle = outDoc.createElement("item");
		    ele.appendChild(itemEle);
	 		
	       for(k = 0 ;k < paramCfgs.length; k++)//构建输出参数属性
		   {
                 if(paramCfgs[k].getParaType() == 2 || paramCfgs[k].getParaType() == 3)
                 {
	             param = outDoc.createElement(paramCfgs[k].getParaCode());
	             // Data types 1, 4 and 5 map to int, string and date; any other type gets an empty
	             // type attribute.
	             switch(paramCfgs[k].getDataType())
	                {
	                    case 1:
			                   param.setAttribute("type","int");
	                           break;
	                   case 4:
							   param.setAttribute("type","string");
	                           break;
	                    case 5:
		                       param.setAttribute("type","date");
	                           break;
	                    default://其他类型
	                           param.setAttribute("type","");
	                           break;
			         }
			
			    // Values are trimmed, and a null value is written as an empty string, so every
			    // listed parameter has a value attribute.
			    if(paramCfgs[k].getParamValue()!=null)
	            {
	                   String paraValue = paramCfgs[k].getParamValue().toString();
	               param.setAttribute("value",paraValue.trim());
	            }
	            else
	             {
	              param.setAttribute("value","");
	            }
	          itemEle.appendChild(param);
        	    }
    	    }
 	
    	    outputXML = XMLDocUtils.toXML(outDoc,null,null);
    	    return outputXML;
	  	 }  
		  catch(Exception ex) 
	      {
	      	  // Every failure, SQL errors included, surfaces as a DBFinderException that carries
	      	  // only the message.
	      	  throw new DBFinderException(ex.getMessage());
	      }
	      finally
	      {
			// Runs on both success and failure, so the statement and connection opened by this
			// call are always released.
			cleanUp(connection, proc, null, null);
	      }
    }
    
    /**
     * Shared by all instances; it is read and set only under the class lock, so concurrent first
     * calls register the driver once.
     */
    private static boolean driverRegistered = false;

    private Connection getConnectionDBSource(String ip,String databasename,String userName,String password) throws SQLException{
         // The Oracle driver is registered once, before the first connection.
         synchronized(CallProcsDAOOracle.class)
         {
             if(!driverRegistered)
             {
                 DriverManager.registerDriver(new OracleDriver());
                 driverRegistered = true;
             }
         }
//驱动类型为ORACLE时
          String databasedriver= "jdbc:oracle:thin:@"+ip+":"+databasename;           
        return DriverManager.getConnection(databasedriver,userName,password);
    }
    
/**
 * Built on first use from dsName and then reused.
 */
private PropertyDAO getPropertyDAO()
        throws DAOSysException  {
        if (propertyDAO == null) {
            propertyDAO = PropertyDAOFactory.getDAO(dsName);
        }
        return propertyDAO;
    } 	
    	/**
    	 * Runs the one-argument CallProcs against the default data source with the xmlInput
    	 * request, then prints the resulting XML or the stack trace.
    	 */
    	public static void main(String[] args) throws DAOSysException {
    		CallProcsDAOOracle s = new CallProcsDAOOracle();
    			String xmlInput1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"存储过程\" ><item ><term_id type=\"string\" value=\"000103150000000000028796\" /></item></interfacecode></interface>";
		        String xmlInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"userinformation\" ><item ><cust_id type=\"string\" value=\"000100090000000000000089\" /><busappbh type=\"string\" value=\"30801\" /></item></interfacecode></interface>";
    		try{
    			String ss = s.CallProcs(xmlInput);  
    			System.out.println(ss);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
}
