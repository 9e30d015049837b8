/*
 * Queries a circuit route by resource through a stored procedure and returns its text result
 * inside an XML node. performService pulls five values by input id from the request element,
 * converting ids 1, 3 and 5 to ints. It passes them to GetCricuitRouteByRes, which calls
 * SP_RES_ROUTE and returns its VARCHAR output parameter. That string is placed as one attribute on
 * an output element under a result-data root. Any failure along the way turns into an error node
 * rather than an exception.
 */
package com.talletia.resmaster.logic.dat.service;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.CallableStatement;
import java.sql.Connection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**按资源查询电路路由**/

public class CircuitRoute extends AbstractDAOImpl implements TransService {

	public CircuitRoute(){};
	/**调用sp，按资源查询电路路由**/
	public String GetCricuitRouteByRes(int a_res_type_id, String a_res_id,
			int a_route_type, String a_route_name,
			int a_gather_interface_ex){
    	// The connection and statement come from the base class and are released in finally,
    	// whether the call succeeds or fails.
    	String result = "";
		Connection con=null;
    	CallableStatement   proc=null;
        StringBuffer stringBuffer = new StringBuffer("");

        try
        {
        	con=this.getConnection();
            // Builds "{call SP_RES_ROUTE(?,?,?,?,?,?)}": five inputs bound in argument order, plus
            // output parameter 6.
            stringBuffer.append("{call SP_RES_ROUTE");
            stringBuffer.append("(?,?,?,?,?");
            stringBuffer.append(",?)}");
            proc=con.prepareCall(stringBuffer.toString());
            proc.setInt(1,a_res_type_id);
            proc.setString(2,a_res_id);
            proc.setInt(3,a_route_type);
            proc.setString(4,a_route_name);
            proc.setInt(5,a_gather_interface_ex);
            //输出参数
            proc.registerOutParameter(6,java.sql.Types.VARCHAR);

            // The result is read from output parameter 6 after execution, not from a result set.
            proc.executeQuery();
            result = proc.getString(6);
            return result;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // The SQL failure is wrapped as an unchecked exception, so callers do not declare it.
            // performService catches it.
            throw new RuntimeException(ex);
        }
        finally
        {
            // Runs after the return above as well, so the procedure's result is already read
            // before the connection is released.
            this.cleanUp(con,null,proc,null);
        }
	};
	
	/**
	 * Returns either a result-data element or an error node built on arg1. It never returns null
	 * and never throws on a bad input.
	 */
	public Element performService(Element arg0, Document arg1)
	throws TransAppException{
		// A missing input element or document gives the transInfo_0060 error node before any
		// parsing.
		if(arg0==null || arg1==null)
			return TransXMLUtils.getErrorNode(arg1, TransConstants.transInfo_0060,"","");
		
		String sMessage="";
        Document doc = null;
        Element rootInput = null;
        try
        {
        	TransParseInput m_parse = new TransParseInput(arg0);

			// Input ids 1 to 5 map by position to the procedure inputs. Ids 1, 3 and 5 must parse
			// as integers; otherwise the catch below returns an error node.
			int m_res_type_id = Integer.parseInt(m_parse.getValueByID("1")) ;
			String m_res_id = m_parse.getValueByID("2");
			int m_route_type = Integer.parseInt(m_parse.getValueByID("3")) ;
			String m_route_name = m_parse.getValueByID("4") ;
			int m_gather_interface_ex = Integer.parseInt(m_parse.getValueByID("5")) ;
			
			String m_res_id_list = m_res_id;
			// This check runs only after the three integer parses succeed. A missing id 2 together
			// with bad numbers is therefore reported by the generic catch, not as transInfo_0061.
			if (m_res_id_list==null) {
				return TransXMLUtils.getErrorNode(arg1, TransConstants.transInfo_0061,"","");
			}
			
			
	        //*************************提交处理***********************
	    	String sReturn = GetCricuitRouteByRes(
	    			m_res_type_id,
	    			m_res_id,
	    			m_route_type,
	    			m_route_name,
	    			m_gather_interface_ex);
	        
	        //*************************构造输出****************
	        Element root = arg1.createElement(TransXMLUtils.NODE_RESULTDATA);
	        Element out = arg1.createElement(TransXMLUtils.NODE_OUTPUT);
	        // A failed procedure call throws, and the catch below returns an error node instead.
	        out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, sReturn);
	        root.appendChild(out);
	        //*************************结束-构造输出****************
	        
	        return root;
        }
        catch (Exception ex)
        {        	
        	// Every failure, from parsing or from the procedure, is logged and answered with the
        	// same fixed message, so the original exception text is not returned.
        	TransPubTools.PrintToFile("提示", "业务接口处理失败");
        	return TransXMLUtils.getErrorNode(arg1, "业务接口处理失败", "", "");
        }
	};
    
    /**
     * Local driver. It loads a request document from a fixed file path, takes its "input" child,
     * runs performService and prints the elapsed milliseconds.
     */
    public static void main(String[] arg0) {
    	TransPubTools.debugFlag = true;
    	Document doc = null;
    	Element input = null;
    	//输入SOAP数据包文件的绝对路径，精确到文件名，数据包格式为例如下
    	/**<soap准备>
		<其他项/>
		<input>
		    ...
		</input>
		<其他项/>
		</soap>

		那么例如下面是从文件中取SOAP，并生成可用的模拟input的过程：
		 */
		String filePath = "c://input.xml";
		try
		{
			// This reads from the local disk, so the driver runs only where that file exists.
			doc = TransXMLUtils.debugGetDOMFromFile(filePath);
			input = TransXMLUtils.getChild(doc,"input");
			System.out.println("***************input********************");

			System.out.println(input);
			CircuitRoute circuit = new CircuitRoute();
			long t1=System.currentTimeMillis();
			Element ret = circuit.performService(input,doc);
			long t2=System.currentTimeMillis();
			System.out.println("time:"+(t2-t1));
			System.out.println("***************result********************");
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
