/*
 * Turns a request that links two network resources into a Table/Fields XML model, inserts it
 * through DynamicDAO.InsertModel, and stores the returned element as the handler's output content.
 * An operation type code decides three things: which table the model targets, which positional
 * Field values are read, and which model shape is built. Codes 3 and 6 create a line record whose
 * LINE_ID comes from CreateID, which reads a database sequence and pads the value. Other codes
 * record a connection from a tie-in id and the A and B resources. processBuiz handles one request
 * from the input content by building a DOM; battchConn handles every Fields group of an element
 * with escaped XML strings; LineConnect hands a collection to ConnectionDAO.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extending BuizLogicHandler supplies init, getInputContent, getDOM and setOutputContent, which
 * both handlers rely on. Implementing PipeLineConstants lets LineConnect use outdoors_error77 and
 * outdoors_error78 without qualification.
 */
public class Connect extends BuizLogicHandler implements PipeLineConstants {
	/** 本地局站编号，发号时用 */
	public final static String STR_REGION_ID = "1000";

	/**
	 * 线缆连接
	 * @param connections 要连接的线缆信息
	 * @param nOperationType 操作类型
	 * @throws Exception 操作类型错误时抛出异常
	 */
	public void LineConnect(Collection connections, int nOperationType)
		throws Exception {
		// Only operation types 1 and 2 pass through to the DAO. Any other value, such as 0 or 3,
		// raises a plain Exception whose message combines the two constant messages with the
		// rejected value.
		if ((nOperationType != 1)
			&& (nOperationType != 2))
			throw new Exception(outdoors_error77 + ":" + nOperationType + outdoors_error78);
		// A new ConnectionDAO is created for each call. It does the connection work for the whole
		// collection and is then released through cleanUp.
		ConnectionDAO connectionDAO = new ConnectionDAO();
		connectionDAO.lineConnect(connections, nOperationType);
		connectionDAO.cleanUp();
	}

    /**
     * 创建线缆ID
     * @param linetype 线缆类型
     * @return 线缆ID
     */
    public static String CreateID(String linetype)
    {
        // Names the sequence from the line type: "318" uses the electric line sequence and "319"
        // uses the optic line sequence. The id is built as the region prefix, the line type padded
        // to four digits, and the sequence value padded to sixteen digits, for 24 characters in
        // total.
        Element strOutputXML = null;
		String strID = null;
		String strSEQName = null;
		if(linetype.equals("318"))
			strSEQName = "SEQ_RME_ELEC_LINE_ID";
		else if(linetype.equals("319"))
			strSEQName = "SEQ_RME_OPTIC_LINE_ID";
		
		// The query model targets the DUAL table and has one Field whose name is the sequence's
		// nextval expression, so the query result carries the next sequence number.
		String strXML =
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Table Name=\"DUAL\">"
				+ "<Fields><Field Name=\""
				+ strSEQName
				+ ".nextval\"/>"
				+ "</Fields>"
				+ "</Table>";
		try
		{
			// The string is parsed without validation. Its Table element is the model passed to
			// QueryModel, and the parsed document is passed with it.
			Document strInputXML = XMLDocUtils.fromXML(strXML,false);
			strOutputXML = DynamicDAO.QueryModel((Element)(strInputXML.getElementsByTagName("Table").item(0)),strInputXML);

			// The generated number is read from the Value attribute of the first Field in the
			// returned element.
			Element oFields = (Element)strOutputXML.getElementsByTagName("Field").item(0);
			System.out.println((Element)(strInputXML.getElementsByTagName("Table").item(0)));
			System.out.println(strOutputXML);
					
			strID = oFields.getAttribute("Value");
		}
		catch(Exception e)
		{
			// A failure while parsing, querying or reading the result is printed here and is not
			// rethrown to the caller.
			e.printStackTrace();
		}

		// Left-pads the line type with zeros to at least four characters, so "318" becomes "0318".
		// A value that is already four characters or longer is left unchanged.
		for(;linetype.length()<4;)
			linetype = "0"+linetype;
		// Left-pads the sequence value to sixteen digits. Worked example: type "318" and value
		// "42" give "1000" + "0318" + "0000000000000042" = "100003180000000000000042".
		for(;strID.length()<16;)
			strID = "0"+strID;
        return STR_REGION_ID+linetype+strID;
    }

    /** 转义XML属性值中的特殊字符 */
    private static String escapeXml(String value)
    {
        // A null value is returned as null instead of raising an error.
        if(value == null)
            return null;
        // Copies the value one character at a time, replacing each of the five XML special
        // characters with its entity. This lets the result sit inside the double-quoted attribute
        // values that battchConn builds by string concatenation. For example, a<b & "c" becomes
        // a&lt;b &amp; &quot;c&quot;.
        StringBuffer buffer = new StringBuffer();
        for(int k=0;k<value.length();k++)
        {
            char c = value.charAt(k);
            switch (c) {
                case '&':
                    buffer.append("&amp;");
                    break;
                case '<':
                    buffer.append("&lt;");
                    break;
                case '>':
                    buffer.append("&gt;");
                    break;
                case '"':
                    buffer.append("&quot;");
                    break;
                case '\'':
                    buffer.append("&apos;");
                    break;
                default:
                    buffer.append(c);
                    break;
            }
        }
        return buffer.toString();
    }

    /**
     * 线缆连续跳
     * @param in - 操作的XML
     * @throws AppException
     * @throws XMLDocException
     */
    public  void battchConn(Element in) throws AppException, XMLDocException
    {

        Element strOutputXML = null;
        String strXML = null;
        String TableName = "";
        String OperationType = "";
        String Parameter_Operation_ID = "";
        String LINE_DESC = "";
        String LINE_LENGTH = "";
        String TIE_IN_ID = "";
        String A_EQP_ID = "";
        String Z_EQP_ID = "";
        String strANO = "";
        String strZNO = "";
        String isVirtual="";
        String detailID="";
        String connResType="";
        String strAEqpTypeID = "";
        String strZEqpTypeID = "";

        // Reads the operation code from the lowercase "operation" element and its "type"
        // attribute. DOM tag and attribute names are case-sensitive, so this input format differs
        // from processBuiz, which reads "Operation" and "Type".
        OperationType = ((Element)(in.getElementsByTagName("operation").item(0))).
                               getAttribute("type");

        // Code 14 is handled exactly like code 4, so it is inserted into opt_conjunction with the
        // five-field connection model.
        if (OperationType.equals("14"))
            OperationType = "4";
        // 得到要操作的字段内容
        NodeList oFieldss = in.getElementsByTagName("Fields");
        Element oFields = null;
        // Each Fields group under the element becomes its own insert. With zero groups the loop
        // never runs and the output content is set to null.
        int count = oFieldss.getLength();
        String strAResourceTypeID, strBResourceTypeID, strAResourceID,
                strBResourceID;
        for(int j=0;j<count;j++)
        {
            oFields = (Element)(oFieldss.item(j));
            // detailID is reset for every group so that a detail id from an earlier group is not
            // reused. The other values are simply overwritten by whichever branch runs next.
            detailID = "";
        // Line operations 3 and 6 read twelve positional values from this group: description,
        // length, A type, A id, A number, A equipment, B type, B id, Z number, Z equipment, A
        // equipment type and Z equipment type. NodeList.item returns null beyond the list, so
        // fewer than twelve Field elements makes the getAttribute call fail.
        if(OperationType.equals("3")||OperationType.equals("6"))
        {
          LINE_DESC = ((Element)oFields.getElementsByTagName("Field").
                            item(0)).getAttribute("Value");
          LINE_LENGTH = ((Element)oFields.getElementsByTagName("Field").
                              item(1)).getAttribute("Value");
          strAResourceTypeID = ((Element)oFields.getElementsByTagName(
                  "Field").item(2)).getAttribute("Value");
          strAResourceID = ((Element)oFields.getElementsByTagName("Field").
                                  item(3)).getAttribute("Value");
          strANO = ((Element)oFields.getElementsByTagName("Field").item(4)).
                       getAttribute("Value");
          A_EQP_ID = ((Element)oFields.getElementsByTagName("Field").
                           item(5)).getAttribute("Value");
          strBResourceTypeID = ((Element)oFields.getElementsByTagName("Field").
              item(6)).getAttribute("Value");
          strBResourceID = ((Element)oFields.getElementsByTagName("Field").
          item(7)).getAttribute("Value");
          strZNO = ((Element)oFields.getElementsByTagName("Field").item(8)).getAttribute("Value");
          Z_EQP_ID = ((Element)oFields.getElementsByTagName("Field").item(9)).getAttribute("Value");
          strAEqpTypeID = ((Element)oFields.getElementsByTagName("Field").item(10)).getAttribute("Value");
          strZEqpTypeID = ((Element) oFields.getElementsByTagName("Field").item(11)).getAttribute("Value");
        }
        else{
          // All other operations read the tie-in id and the A and B resource type and id from
          // positions 0 to 4 of the group.
          TIE_IN_ID = ((Element)oFields.getElementsByTagName("Field").item(0)).
                               getAttribute("Value");
          strAResourceTypeID = ((Element)oFields.getElementsByTagName("Field").
                                   item(1)).getAttribute("Value");
          strAResourceID = ((Element)oFields.getElementsByTagName("Field").
                                  item(2)).getAttribute("Value");
          strBResourceTypeID = ((Element)oFields.getElementsByTagName("Field").
                                      item(3)).getAttribute("Value");
          strBResourceID = ((Element)oFields.getElementsByTagName("Field").
                                  item(4)).getAttribute("Value");
        // Operation 5 reads the virtual flag at position 5 and the connection resource type at 6.
        // The detail id at 7 is optional, and an absent one leaves detailID empty.
        if(OperationType.equals("5"))
          {
          isVirtual = ((Element)oFields.getElementsByTagName("Field").item(5)).getAttribute("Value");
          connResType = ((Element)oFields.getElementsByTagName("Field").item(6)).getAttribute("Value");

          Element strDetailId = null;

          strDetailId = ((Element) oFields.getElementsByTagName("Field").
                                item(7));

          // item(7) is null when the group has only seven Field elements, so the check leaves
          // detailID empty instead of failing.
          if(strDetailId != null)
          {
            detailID = strDetailId.getAttribute("Value");
          }
        }else
        {
          // Operations other than 5 take the optional detail id from position 5. A group with
          // exactly five Field elements leaves detailID empty.
          Element strDetailId = null;
          strDetailId = ((Element) oFields.getElementsByTagName("Field").
                                item(5));
          if(strDetailId != null)
          {
            detailID = strDetailId.getAttribute("Value");
          }
          }
        }
        // Maps the numeric code to the target table: 1 and 2 use cbl_conjunction, 3 uses
        // rme_elec_line, 4 and 5 use opt_conjunction, and 6 uses rme_optic_line. parseInt throws
        // NumberFormatException for a non-numeric code. Any other number leaves TableName empty.
        switch (Integer.parseInt(OperationType)) {
            case 1: //电缆跳纤
              TableName = "cbl_conjunction";
              String strLineTermTable = "rme_elec_term";
              break;
            case 2: //	电缆连续跳
            	TableName = "cbl_conjunction";
              String strLineTermTable1 = "rme_elec_term";
              break;
            case 3: //电缆跳续接
              TableName= "rme_elec_line";
              String strLineTermTable2 = "rme_elec_term";
              break;
            case 4: //光缆跳纤
            	TableName="opt_conjunction";
              String strLineTermTable3 = "rme_optic_term";
              break;
            case 5: //	光缆连续跳
            	TableName="opt_conjunction";
              String strLineTermTable4 = "rme_optic_term";
              break;
            case 6: //光缆跳续接
            	TableName="rme_optic_line";
              String strLineTermTable5 = "rme_optic_term";
              break;
            default:
              break;
          }
        // Chooses one of three model shapes. Codes 3 and 6 build the line model, code 5 builds the
        // connection model with its extra fields, and every other code builds the five-field
        // connection model.
        if(OperationType.equals("3")||OperationType.equals("6")||OperationType.equals("5"))
        {
        if(OperationType.equals("3")||OperationType.equals("6"))
        {
          // The line model has fourteen fields and starts with a newly generated LINE_ID. Code 3
          // draws it from the electric sequence and code 6 from the optic sequence. In this method
          // DETAIL_ID is always empty for these codes, because the 3/6 branch never reads it and
          // it is reset for each group.
          strXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Table Name=\"" +
                  TableName + "\">" +
                  "<Fields>" +
                  "<Field Name=\"LINE_ID\" Value=\"" + CreateID(OperationType.equals("3") ? "318" : "319") +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "<Field Name=\"LINE_DESC\" Value=\"" + escapeXml(LINE_DESC) +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "<Field Name=\"LINE_LENGTH\" Value=\"" + escapeXml(LINE_LENGTH) +
                  "\" Type=\"java.lang.Integer\" Condition=\"=\"/>" +
                  "<Field Name=\"A_TYPE_ID\" Value=\"" + escapeXml(strAResourceTypeID) +
                  "\" Type=\"java.lang.Integer\" Condition=\"=\"/>" +
                  "<Field Name=\"A_ID\" Value=\"" + escapeXml(strAResourceID) +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "<Field Name=\"A_NO\" Value=\"" + escapeXml(strANO) +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "<Field Name=\"A_EQP_ID\" Value=\"" + escapeXml(A_EQP_ID) +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "<Field Name=\"Z_TYPE_ID\" Value=\"" + escapeXml(strBResourceTypeID) +
                  "\" Type=\"java.lang.Integer\" Condition=\"=\"/>" +
                  "<Field Name=\"Z_ID\" Value=\"" + escapeXml(strBResourceID) +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "<Field Name=\"Z_NO\" Value=\"" + escapeXml(strZNO) +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "<Field Name=\"Z_EQP_ID\" Value=\"" + escapeXml(Z_EQP_ID) +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "<Field Name=\"A_EQP_TYPE_ID\" Value=\"" + escapeXml(strAEqpTypeID) + "\" Type=\"\" Condition=\"=\"/>" +
                  "<Field Name=\"Z_EQP_TYPE_ID\" Value=\"" + escapeXml(strZEqpTypeID) + "\" Type=\"\" Condition=\"=\"/>" +
                  "<Field Name=\"DETAIL_ID\" Value=\"" + escapeXml(detailID) +
                  "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                  "</Fields>" + "</Table>";
          }
          else if(OperationType.equals("5"))
                {
                  // The code 5 model adds the virtual flag, the connection resource type and the
                  // detail id to the five connection fields. Every value is escaped before it is
                  // placed between quotes.
                  strXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Table Name=\"" +
                        TableName + "\">" +
                        "<Fields>" +
                        "<Field Name=\"TIE_IN_ID\" Value=\"" + escapeXml(TIE_IN_ID) +
                        "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "<Field Name=\"RES_TYPEA_ID\" Value=\"" +
                        escapeXml(strAResourceTypeID) +
                        "\" Type=\"java.lang.Integer\" Condition=\"=\"/>" +
                        "<Field Name=\"RESA_ID\" Value=\"" + escapeXml(strAResourceID) +
                        "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "<Field Name=\"RES_TYPEB_ID\" Value=\"" + escapeXml(strBResourceTypeID) +
                        "\" Type=\"java.lang.Integer\" Condition=\"=\"/>" +
                        "<Field Name=\"RESB_ID\" Value=\"" + escapeXml(strBResourceID) +
                        "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "<Field Name=\"IsVirtural\" Value=\"" + escapeXml(isVirtual) +"\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "<Field Name=\"CONN_RESTYPE_ID\" Value=\"" + escapeXml(connResType) +"\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "<Field Name=\"DETAIL_ID\" Value=\"" + escapeXml(detailID) +"\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "</Fields>" + "</Table>";
                }
        }else
        {
          // This connection model carries only TIE_IN_ID and the A and B resource type and id.
          // Type and id values are tagged as java.lang.Integer and java.lang.String respectively.
          strXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Table Name=\"" +
                        TableName + "\">" +
                        "<Fields>" +
                        "<Field Name=\"TIE_IN_ID\" Value=\"" + escapeXml(TIE_IN_ID) +
                        "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "<Field Name=\"RES_TYPEA_ID\" Value=\"" +
                        escapeXml(strAResourceTypeID) +
                        "\" Type=\"java.lang.Integer\" Condition=\"=\"/>" +
                        "<Field Name=\"RESA_ID\" Value=\"" + escapeXml(strAResourceID) +
                        "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "<Field Name=\"RES_TYPEB_ID\" Value=\"" + escapeXml(strBResourceTypeID) +
                        "\" Type=\"java.lang.Integer\" Condition=\"=\"/>" +
                        "<Field Name=\"RESB_ID\" Value=\"" + escapeXml(strBResourceID) +
                        "\" Type=\"java.lang.String\" Condition=\"=\"/>" +
                        "</Fields>" + "</Table>";
        }

        System.out.println("strXML is" + strXML);

        //初使化构造函数
        init(new com.talletia.resmaster.system.handlers.DOMDataBusImpl(""),
             null, null);
        //得到OutputContent
        Document oOutputContent = getDOM();

        //把查询结果转化为DOM对象
        Document inputXML = XMLDocUtils.fromXML(strXML,false);
        System.out.println((Element)(inputXML.getElementsByTagName("Table").item(0)));
        // Parses the built string and inserts its Table element. Each group is inserted
        // separately, so a failure in one group stops the loop and leaves the groups after it not
        // inserted.
        strOutputXML = DynamicDAO.InsertModel((Element)(inputXML.getElementsByTagName("Table").item(0)),oOutputContent);
        System.out.println(strOutputXML);
   }
    // Runs after the loop, so only the element returned by the last insert becomes the output
    // content.
    setOutputContent(strOutputXML);

  }

    /**
     * 具体线路操作
     * @throws AppException
     * @throws XMLDocException
     */
    public  void processBuiz() throws AppException, XMLDocException
    {
        // Reads the request from the handler's input content, so init must have been called first,
        // as main does.
        Element in = (Element) getInputContent();
        System.out.println(in);
        Element strOutputXML = null;
        String TableName = "";
        String OperationType = "";
        String Parameter_Operation_ID = "";
        String LINE_DESC = "";
        String LINE_LENGTH = "";
        String TIE_IN_ID = "";
        String A_EQP_ID = "";
        String Z_EQP_ID = "";
        String strANO = "";
        String strZNO = "";
        String isVirtual="";
        String detailID="";
        String connResType="";
        String strAEqpTypeID = "";
        String strZEqpTypeID = "";

        // processBuiz expects a capitalised "Operation" element with a "Type" attribute. Unlike
        // battchConn, it does not rewrite code 14.
        OperationType = ((Element)(in.getElementsByTagName("Operation").item(0))).
                               getAttribute("Type");

        // 从输入XML中得到要操作的字段内容
        String strAResourceTypeID, strBResourceTypeID, strAResourceID,
                strBResourceID;
        // getElementsByTagName searches every descendant of the input in document order, so these
        // positions count Field elements across the whole request, not within one Fields group.
        // Codes 3 and 6 need at least twelve of them.
        if(OperationType.equals("3")||OperationType.equals("6"))
        {
          LINE_DESC = ((Element)in.getElementsByTagName("Field").
                            item(0)).getAttribute("Value");
          LINE_LENGTH = ((Element)in.getElementsByTagName("Field").
                              item(1)).getAttribute("Value");
          strAResourceTypeID = ((Element)in.getElementsByTagName(
                  "Field").item(2)).getAttribute("Value");
          strAResourceID = ((Element)in.getElementsByTagName("Field").
                                  item(3)).getAttribute("Value");
          strANO = ((Element)in.getElementsByTagName("Field").item(4)).
                       getAttribute("Value");
          A_EQP_ID = ((Element)in.getElementsByTagName("Field").
                           item(5)).getAttribute("Value");
        strBResourceTypeID = ((Element)in.getElementsByTagName("Field").
                          item(6)).getAttribute("Value");
        strBResourceID = ((Element)in.getElementsByTagName("Field").
          item(7)).getAttribute("Value");
        strZNO = ((Element)in.getElementsByTagName("Field").item(8)).getAttribute("Value");
        Z_EQP_ID = ((Element)in.getElementsByTagName("Field").item(9)).getAttribute("Value");
        strAEqpTypeID = ((Element)in.getElementsByTagName("Field").item(10)).getAttribute("Value");
        strZEqpTypeID = ((Element) in.getElementsByTagName("Field").item(
                11)).getAttribute("Value");
        }else
        {
            // For connection codes, positions 0 to 4 hold the tie-in id and the A and B resource
            // type and id, in the same order that battchConn uses.
            TIE_IN_ID = ((Element)in.getElementsByTagName("Field").item(0)).
                                 getAttribute("Value");
            strAResourceTypeID = ((Element)in.getElementsByTagName("Field").
                                     item(1)).getAttribute("Value");
            strAResourceID = ((Element)in.getElementsByTagName("Field").
                                    item(2)).getAttribute("Value");
            strBResourceTypeID = ((Element)in.getElementsByTagName("Field").
                                        item(3)).getAttribute("Value");
            strBResourceID = ((Element)in.getElementsByTagName("Field").
                                    item(4)).getAttribute("Value");
	          // Code 5 reads the virtual flag at position 5 and the connection resource type at
	          // position 6. The detail id at position 7 is optional: when item(7) returns null,
	          // detailID stays empty.
	          if(OperationType.equals("5"))
	            {
	            isVirtual = ((Element)in.getElementsByTagName("Field").item(5)).getAttribute("Value");
	            connResType = ((Element)in.getElementsByTagName("Field").item(6)).getAttribute("Value");
	 
	            Element strDetailId = null;
	
	            strDetailId = ((Element) in.getElementsByTagName("Field").
	                                  item(7));
	
	            if(strDetailId != null)
	            {
	              detailID = strDetailId.getAttribute("Value");
	            }
	          }else
	          {
	            // Other connection codes take an optional detail id from position 5, which is left
	            // empty when only five Field elements exist.
	            Element strDetailId = null;
	            strDetailId = ((Element) in.getElementsByTagName("Field").
	                                  item(5));
	            if(strDetailId != null)
	            {
	              detailID = strDetailId.getAttribute("Value");
	            }
	            }
        }
        String strLineTermTable = "rme_elec_term";
        // Uses the same code-to-table mapping as battchConn. An unknown numeric code leaves the
        // Table Name attribute empty, and a non-numeric code throws before any model is built.
        switch (Integer.parseInt(OperationType)) {
          case 1: //电缆跳纤
        	  TableName ="cbl_conjunction";
            strLineTermTable = "rme_elec_term";
            break;
          case 2: //	电缆连续跳
        	  TableName ="cbl_conjunction";
            strLineTermTable = "rme_elec_term";
            break;
          case 3: //电缆跳续接
        	  TableName="rme_elec_line";
            strLineTermTable = "rme_elec_term";
            break;
          case 4: //光缆跳纤
        	  TableName="opt_conjunction";
            strLineTermTable = "rme_optic_term";
            break;
          case 5: //	光缆连续跳
        	  TableName="opt_conjunction";
            strLineTermTable = "rme_optic_term";
            break;
          case 6: //光缆跳续接
        	  TableName="rme_optic_line";
            strLineTermTable = "rme_optic_term";
            break;
          default:
            break;
        }

        // The model is built with DOM calls instead of string concatenation. Values therefore go
        // in through setAttribute, and no manual escaping is applied.
        Document strOutputXML1 = XMLDocUtils.createDocument();

        //<Table>
        Element oTable = strOutputXML1.createElement("Table");
        oTable.setAttribute("Name", TableName);

        //<Fields>
        Element oFields = strOutputXML1.createElement("Fields");
        // The line model for codes 3 and 6 has thirteen fields and no DETAIL_ID. The field order
        // matches the positional order in which the values were read.
        if(OperationType.equals("3")||OperationType.equals("6"))
        {
          Element oFieldLINE_ID = strOutputXML1.createElement("Field");
          oFieldLINE_ID.setAttribute("Name", "LINE_ID");
          // Generates a new line id for every call. Code 3 uses line type "318" and code 6 uses
          // "319", which selects the sequence inside CreateID.
          oFieldLINE_ID.setAttribute("Value", CreateID(OperationType.equals("3") ? "318" : "319"));
          oFieldLINE_ID.setAttribute("Type", "java.lang.String");
          oFieldLINE_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldLINE_ID);
          //<Field Name="LINE_DESC" Value="abc" Type="java.lang.String" Condition="="/>
          Element oFieldLINE_DESC = strOutputXML1.createElement("Field");
          oFieldLINE_DESC.setAttribute("Name", "LINE_DESC");
          oFieldLINE_DESC.setAttribute("Value", LINE_DESC);
          oFieldLINE_DESC.setAttribute("Type", "java.lang.String");
          oFieldLINE_DESC.setAttribute("Condition", "=");
          oFields.appendChild(oFieldLINE_DESC);
          //<Field Name="LINE_LENGTH" Value="3" Type="java.lang.Integer" Condition="="/>
          Element oFieldLINE_LENGTH = strOutputXML1.createElement("Field");
          oFieldLINE_LENGTH.setAttribute("Name", "LINE_LENGTH");
          oFieldLINE_LENGTH.setAttribute("Value", LINE_LENGTH);
          oFieldLINE_LENGTH.setAttribute("Type", "java.lang.Integer");
          oFieldLINE_LENGTH.setAttribute("Condition", "=");
          oFields.appendChild(oFieldLINE_LENGTH);
          //<Field Name="A_TYPE_ID" Value="1000000000000222" Type="java.lang.Integer" Condition="="/>
          Element oFieldA_TYPE_ID = strOutputXML1.createElement("Field");
          oFieldA_TYPE_ID.setAttribute("Name", "A_TYPE_ID");
          oFieldA_TYPE_ID.setAttribute("Value", strAResourceTypeID);
          oFieldA_TYPE_ID.setAttribute("Type", "java.lang.Integer");
          oFieldA_TYPE_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldA_TYPE_ID);
          //<Field Name="A_ID" Value="1000000000000222" Type="java.lang.String" Condition="="/>
          Element oFieldA_ID = strOutputXML1.createElement("Field");
          oFieldA_ID.setAttribute("Name", "A_ID");
          oFieldA_ID.setAttribute("Value", strAResourceID);
          oFieldA_ID.setAttribute("Type", "java.lang.String");
          oFieldA_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldA_ID);
          // <Field Name="A_NO" Value="1000000000000222" Type="java.lang.String" Condition="="/>
          Element oFieldA_NO = strOutputXML1.createElement("Field");
          oFieldA_NO.setAttribute("Name", "A_NO");
          oFieldA_NO.setAttribute("Value", strANO);
          oFieldA_NO.setAttribute("Type", "java.lang.String");
          oFieldA_NO.setAttribute("Condition", "=");
          oFields.appendChild(oFieldA_NO);
          // <Field Name="A_EQP_ID" Value="1000000000000222" Type="java.lang.String" Condition="="/>
          Element oFieldA_EQP_ID = strOutputXML1.createElement("Field");
          oFieldA_EQP_ID.setAttribute("Name", "A_EQP_ID");
          oFieldA_EQP_ID.setAttribute("Value", A_EQP_ID);
          oFieldA_EQP_ID.setAttribute("Type", "java.lang.String");
          oFieldA_EQP_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldA_EQP_ID);
          //<Field Name="Z_TYPE_ID" Value="1000000000000222" Type="java.lang.Integer" Condition="="/>
          Element oFieldZ_TYPE_ID = strOutputXML1.createElement("Field");
          oFieldZ_TYPE_ID.setAttribute("Name", "Z_TYPE_ID");
          oFieldZ_TYPE_ID.setAttribute("Value", strBResourceTypeID);
          oFieldZ_TYPE_ID.setAttribute("Type", "java.lang.Integer");
          oFieldZ_TYPE_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldZ_TYPE_ID);
          //<Field Name="Z_ID" Value="1000000000000222" Type="java.lang.String" Condition="="/>
          Element oFieldZ_ID = strOutputXML1.createElement("Field");
          oFieldZ_ID.setAttribute("Name", "Z_ID");
          oFieldZ_ID.setAttribute("Value", strBResourceID);
          oFieldZ_ID.setAttribute("Type", "java.lang.String");
          oFieldZ_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldZ_ID);
          // <Field Name="Z_NO" Value="1000000000000222" Type="java.lang.String" Condition="="/>
          Element oFieldZ_NO = strOutputXML1.createElement("Field");
          oFieldZ_NO.setAttribute("Name", "Z_NO");
          oFieldZ_NO.setAttribute("Value", strZNO);
          oFieldZ_NO.setAttribute("Type", "java.lang.String");
          oFieldZ_NO.setAttribute("Condition", "=");
          oFields.appendChild(oFieldZ_NO);
          // <Field Name="Z_EQP_ID" Value="1000000000000222" Type="java.lang.String" Condition="="/>
          Element oFieldZ_EQP_ID = strOutputXML1.createElement("Field");
          oFieldZ_EQP_ID.setAttribute("Name", "Z_EQP_ID");
          oFieldZ_EQP_ID.setAttribute("Value", Z_EQP_ID);
          oFieldZ_EQP_ID.setAttribute("Type", "java.lang.String");
          oFieldZ_EQP_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldZ_EQP_ID);        
          //<Field Name="A_EQP_TYPE_ID" Value="1000000000000222" Type="" Condition="="/>
          Element oFieldA_EQP_TYPE_ID = strOutputXML1.createElement("Field");
          oFieldA_EQP_TYPE_ID.setAttribute("Name", "A_EQP_TYPE_ID");
          oFieldA_EQP_TYPE_ID.setAttribute("Value", strAEqpTypeID);
          // The two equipment type fields carry an empty Type attribute instead of a Java class
          // name, the same as in the string-built model of battchConn.
          oFieldA_EQP_TYPE_ID.setAttribute("Type", "");
          oFieldA_EQP_TYPE_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldA_EQP_TYPE_ID);
          //<Field Name="Z_EQP_TYPE_ID" Value="1000000000000222" Type="" Condition="="/>
          Element oFieldZ_EQP_TYPE_ID = strOutputXML1.createElement("Field");
          oFieldZ_EQP_TYPE_ID.setAttribute("Name", "Z_EQP_TYPE_ID");
          oFieldZ_EQP_TYPE_ID.setAttribute("Value", strZEqpTypeID);
          oFieldZ_EQP_TYPE_ID.setAttribute("Type", "");
          oFieldZ_EQP_TYPE_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldZ_EQP_TYPE_ID);              
        }else
        {
          //<Field Name="TIE_IN_ID" Value="1000000000000222" Type="java.lang.String" Condition="="/>
          Element oFieldTIE_IN_ID = strOutputXML1.createElement("Field");
          oFieldTIE_IN_ID.setAttribute("Name", "TIE_IN_ID");
          oFieldTIE_IN_ID.setAttribute("Value", TIE_IN_ID);
          oFieldTIE_IN_ID.setAttribute("Type", "java.lang.String");
          oFieldTIE_IN_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldTIE_IN_ID);
          //<Field Name="RES_TYPEA_ID" Value="Statut_Code_ID" Type="java.lang.Integer" Condition="="/>
          Element oFieldRES_TYPEA_ID = strOutputXML1.createElement("Field");
          oFieldRES_TYPEA_ID.setAttribute("Name", "RES_TYPEA_ID");
          oFieldRES_TYPEA_ID.setAttribute("Value", strAResourceTypeID);
          oFieldRES_TYPEA_ID.setAttribute("Type", "java.lang.Integer");
          oFieldRES_TYPEA_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldRES_TYPEA_ID);
          //<Field Name="RESA_ID" Value="Statut_Code_ID" Type="java.lang.String" Condition="="/>
          Element oFieldRESA_ID = strOutputXML1.createElement("Field");
          oFieldRESA_ID.setAttribute("Name", "RESA_ID");
          oFieldRESA_ID.setAttribute("Value", strAResourceID);
          oFieldRESA_ID.setAttribute("Type", "java.lang.String");
          oFieldRESA_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldRESA_ID);
          //<Field Name="RES_TYPEB_ID" Value="Statut_Code_ID" Type="java.lang.Integer" Condition="="/>
          Element oFieldRES_TYPEB_ID = strOutputXML1.createElement("Field");
          oFieldRES_TYPEB_ID.setAttribute("Name", "RES_TYPEB_ID");
          oFieldRES_TYPEB_ID.setAttribute("Value", strBResourceTypeID);
          oFieldRES_TYPEB_ID.setAttribute("Type", "java.lang.Integer");
          oFieldRES_TYPEB_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldRES_TYPEB_ID);
          //<Field Name="RESB_ID" Value="Statut_Code_ID" Type="java.lang.String" Condition="="/>
          Element oFieldRESB_ID = strOutputXML1.createElement("Field");
          oFieldRESB_ID.setAttribute("Name", "RESB_ID");
          oFieldRESB_ID.setAttribute("Value", strBResourceID);
          oFieldRESB_ID.setAttribute("Type", "java.lang.String");
          oFieldRESB_ID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldRESB_ID);
          //<Field Name="IsVirtural" Value="Statut_Code_ID" Type="java.lang.String" Condition="="/>
          if(OperationType.equals("5"))
          {
            Element oFieldIsVirtual = strOutputXML1.createElement("Field");
            oFieldIsVirtual.setAttribute("Name", "IsVirtural");
            oFieldIsVirtual.setAttribute("Value", isVirtual);
            oFieldIsVirtual.setAttribute("Type", "java.lang.String");
            oFieldIsVirtual.setAttribute("Condition", "=");
            oFields.appendChild(oFieldIsVirtual);
            //<Field Name="CONN_RESTYPE_ID" Value="Statut_Code_ID" Type="java.lang.String" Condition="="/>            
            Element oFieldConnResType = strOutputXML1.createElement("Field");
            oFieldConnResType.setAttribute("Name", "CONN_RESTYPE_ID");
            oFieldConnResType.setAttribute("Value", connResType);
            oFieldConnResType.setAttribute("Type", "java.lang.String");
            oFieldConnResType.setAttribute("Condition", "=");
            oFields.appendChild(oFieldConnResType);
          }
          //<Field Name="DETAIL_ID" Value="Statut_Code_ID" Type="java.lang.String" Condition="="/>            
          Element oFieldDetailID = strOutputXML1.createElement("Field");
          oFieldDetailID.setAttribute("Name", "DETAIL_ID");
          oFieldDetailID.setAttribute("Value", detailID);
          oFieldDetailID.setAttribute("Type", "java.lang.String");
          oFieldDetailID.setAttribute("Condition", "=");
          oFields.appendChild(oFieldDetailID);
        }
        
        // The Table element becomes the document root, and the Fields element, already filled, is
        // then attached under it.
        strOutputXML1.appendChild(oTable);
        oTable.appendChild(oFields);
        // The finished document is serialised to a string and parsed back. The insert then works
        // on the Table element of the re-parsed copy, not on the one built above.
        String strXML_Buffer = XMLDocUtils.toXML(strOutputXML1,null,null);
        System.out.println("strXML is" + strXML_Buffer);

        //得到OutputContent
        Document oOutputContent = getDOM();

        //把查询结果转化为DOM对象
        Document inputXML = XMLDocUtils.fromXML(strXML_Buffer, false);
        System.out.println((Element)(inputXML.getElementsByTagName("Table").item(0)));
        // The element returned by the insert becomes the handler's output content.
        strOutputXML = DynamicDAO.InsertModel((Element)(inputXML.getElementsByTagName("Table").item(0)),oOutputContent);
        System.out.println(strOutputXML);
        setOutputContent(strOutputXML);
    }

	public static void main(String[] args) {
		// A sample request with operation type 4 and five positional Field values. This matches
		// the connection branch of processBuiz: tie-in id, A type, A id, B type and B id, with no
		// detail id.
		String str = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Operation Type=\"4\"/><Fields><Field Value=\"\" Type=\"java.lang.String\"/><Field Value=\"317\" Type=\"java.lang.String\"/><Field Value=\"000103170000000000107561\" Type=\"java.lang.String\"/><Field Value=\"702\" Type=\"java.lang.String\"/><Field Value=\"000107020000000000049629\" Type=\"java.lang.String\"/></Fields></Input>";
		System.out.println(str);
		try {
			
			Connect bean = new Connect();
			//转义&字符
			String strInput = Pattern.compile("&").matcher(str).replaceAll("&amp;");
			com.talletia.resmaster.system.handlers.DOMDataBusImpl oDatBus = new com.talletia.resmaster.system.handlers.DOMDataBusImpl(strInput);
			//初使化基本组件
			bean.init(oDatBus, null, null);
			bean.processBuiz();
			// Prints the data bus output, which holds the content stored by setOutputContent in
			// processBuiz.
			System.out.println(oDatBus.outputToXML());

		}catch (Exception  ex) {
			ex.printStackTrace();
		}
	}

}
