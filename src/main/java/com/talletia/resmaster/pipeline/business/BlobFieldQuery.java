/*
 * Runs a read-only query built from an XML request and returns each result row as XML, decoding
 * Blob columns as GB2312 text. processBuiz takes the table name, the output columns with their
 * IsBlob flags and the equality filters from the input. It assembles one SELECT string, runs it
 * through BasicDAO and turns every row into a Row element of Field elements. Table and column
 * names must pass checkIdentifier before they enter the SQL text, while filter values are quoted
 * with embedded quotes doubled.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.Blob;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BlobFieldQuery extends BuizLogicHandler implements PipeLineConstants
{
    public BlobFieldQuery()
    {

    }

    /**
     * 按条件查询表字段，Blob字段按GB2312解码输出
     */
    public void processBuiz() throws AppException, XMLDocException
    {
        try
        {
            String strSQLField = "select ";
            String strIsBlob = "";
            
            Element mainElement = (Element) getInputContent();			//Input	
        	// The column list and the filter list are taken by position, as children 1 and 2 of
        	// the input. The input must therefore have Table, BlobField and QueryField in that
        	// order, with no whitespace text nodes between them, as in the sample built in main.
        	Element BlobFieldElement = (Element)mainElement.getChildNodes().item(1);
        	Element QueryFieldElement = (Element)mainElement.getChildNodes().item(2);
        	
        	NodeList BlobFieldNodes = BlobFieldElement.getChildNodes();
        	NodeList QueryFieldNode = QueryFieldElement.getChildNodes();
        	Element TableNode = (Element)mainElement.getElementsByTagName("Table").item(0);
        	//设置查询表名
        	String strTable = checkIdentifier(TableNode.getAttribute("Name"));

        	// strSource and strIsBlobs keep the raw FieldName and IsBlob of each column, so the
        	// row loop below can read each column by name and choose Blob or string access.
        	String[] strSource     = new String[BlobFieldNodes.getLength()];
        	String[] strIsBlobs     = new String[BlobFieldNodes.getLength()];
        	
        	if (BlobFieldNodes != null)
        	{
	        	for (int i = 0; i < BlobFieldNodes.getLength(); i++)
	        	{
        			Element field = (Element) BlobFieldNodes.item(i);
        			strSQLField += checkIdentifier(field.getAttribute("FieldName"));
        			strIsBlob += field.getAttribute("IsBlob");    		
        			strIsBlob += ",";
        			
        			strSource[i] = field.getAttribute("FieldName");
        			strIsBlobs[i] = field.getAttribute("IsBlob");
        			
            		if(i != (BlobFieldNodes.getLength() -1))
            		{
            			strSQLField += ",";
            			strIsBlob += ",";
            		}
	        		
	        	}
        	}
	      	
        	// For the sample in main this yields "select PAIR_LAY_ID,PAIR_LAY_MAP from
        	// OPT_PAIR_LAY " before the filter is appended.
        	String strSQL = strSQLField + " from " + strTable + " ";
            
        	//过滤SQL
        	String strSQLKey = "";
            
        	if (QueryFieldNode != null)
            {
        		//加入不定条件
        		
        		Element field = (Element) QueryFieldNode.item(0);
            	String strSupResourceID = checkIdentifier(field.getAttribute("FieldName"));
                String strResourceName = field.getAttribute("FieldValue");

                // Every filter is an equality on a checked column name, joined to the next by
                // "and". A value such as O'Neil becomes 'O''Neil'. For the sample, the first
                // filter gives "where PAIR_LAY_ID='89' ".
                strSQLKey = "where " + strSupResourceID + "='" + strResourceName.replace("'", "''") + "' ";
                
                for (int i = 1; i < QueryFieldNode.getLength(); i++)
            	{
                	field = (Element) QueryFieldNode.item(i);
                	strSupResourceID = checkIdentifier(field.getAttribute("FieldName"));
                    strResourceName = field.getAttribute("FieldValue");
                    strSQLKey = strSQLKey + " and " + strSupResourceID + "='" + strResourceName.replace("'", "''") + "' ";
            	}
            }
            strSQL = strSQL + strSQLKey;
            
            Utility.log("strSQL is:"+ strSQL);

    		Document dom = getDOM();
            Element mainnode = dom.createElement("Output");
            BasicDAO dao = new BasicDAO();

            ResultSet resultSet = dao.excuteQuery(strSQL);
            // Each result row yields one Row element. A null column value is skipped, so a Row can
            // hold fewer Field elements than columns requested.
            while (resultSet.next())
			{
            	Element row = dom.createElement("Row");
            	//输出字段级别
            	for (int i = 0; i < BlobFieldNodes.getLength(); i++)
            	{
            		//是否Blob字段
            		if (strIsBlobs[i].compareTo("Y") == 0)
            		{
	            		//读取Blob字段
	            		Blob blob = resultSet.getBlob(strSource[i]);
	            		if (blob == null)
	            			continue;
	            		// Only a flag of exactly "Y" selects Blob access. The whole Blob is read
	            		// from position 1, with its length narrowed to int, then decoded as GB2312
	            		// to match what BlobFieldDAO writes.
	            		byte[] bytes = blob.getBytes(1, (int) blob.length());
	            		String s = new String(bytes, "GB2312");
	            		//填充输出字段
	            		Element field = dom.createElement("Field");
	            		field.setAttribute("FieldName", strSource[i]);
	            		// Values are trimmed before output, so leading and trailing spaces in
	            		// stored text are not returned.
	            		field.setAttribute("Value", s.trim());
	            		row.appendChild(field);
            		}
            		//非Blob字段
            		else
            		{
            			//读取普通字段
	            		String strValue = resultSet.getString(strSource[i]);
	            		if (strValue == null)
	            			continue;
	            		//填充输出字段
	            		Element field = dom.createElement("Field");
	            		field.setAttribute("FieldName", strSource[i]);
	            		field.setAttribute("Value", strValue.trim());
	            		row.appendChild(field);
            		}

            	}
            	mainnode.appendChild(row);
            	
			}
  
            resultSet.close();
            Utility.log("mainElement" + Utility.NodeToStr(mainnode));
            setOutputContent(mainnode);

        }
        catch (Exception e)
        {
        	// Any failure, including a rejected identifier, reaches the caller as an AppException
        	// carrying only the original message.
        	e.printStackTrace();
            throw new AppException(e.getMessage());
        }
    }
    
    /**
     * Accepts one or more dot-separated parts. Each part is either a letter followed by letters,
     * digits, _, $ or #, or a double-quoted run of non-quote characters. "OPT_PAIR_LAY" and "S.T"
     * pass, while "1ABC", "A B" and null throw AppException. Surrounding spaces are ignored for
     * the check but kept in the returned name.
     */
    private static String checkIdentifier(String strName) throws AppException
    {
        String strPart = "([\\p{L}][\\p{L}\\p{N}_$#]*|\"[^\"]+\")";
        if (strName == null || !strName.trim().matches(strPart + "(\\." + strPart + ")*"))
        {
            throw new AppException("Invalid identifier: " + strName);
        }
        return strName;
    }
    
    /**
     * Runs the handler against a sample request for one pair-lay record and prints the resulting
     * output XML.
     */
    public static void main(String[] args)
    {
    	String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
    			+ "<Data>"
    			+ "<Table Name =\"OPT_PAIR_LAY\" />"
    			+ "<BlobField>"
    			+ "<Field FieldName=\"PAIR_LAY_ID\" IsBlob=\"N\"/>"
    			+ "<Field FieldName=\"PAIR_LAY_MAP\" IsBlob=\"Y\"/>"
    			+"</BlobField>"
    			+"<QueryField>"
    			+"<Field FieldName =\"PAIR_LAY_ID\" FieldValue =\"89\" />"
    			+"</QueryField>"
    			+"</Data>";
		try
		{
			BlobFieldQuery BlobField = new BlobFieldQuery();
			DOMDataBusImpl busDataImpl = new DOMDataBusImpl(strInput);
			BlobField.init(busDataImpl, null, null);
			BlobField.processBuiz();
			System.out.println(busDataImpl.outputToXML());


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }    
}
