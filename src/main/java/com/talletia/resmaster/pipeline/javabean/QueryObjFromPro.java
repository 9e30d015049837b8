/*
 * Looks up every resource linked to a property or a project and returns, for each one, a row
 * describing it along with its operating and maintenance state. processBuiz reads the first Field
 * of the handler's input. QueryRelateRes turns that value into (type, id) pairs read from
 * PUB_PROP_RES or PUB_PROJ_RES. SetOutInfo passes each pair to GetPropertyBybjID and gathers the
 * non-null results under one output element. GetPropertyBybjID reads the table layout for the
 * resource type from PUB_RES_TABLE, builds select, from and where clauses as text, runs them
 * through DynamicDAO, and tags the state fields with the table, key field and key value where each
 * state is stored. Query failures are printed and become null, which callers treat as nothing
 * found.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs as a business-logic handler: its input arrives through getInputContent, and its result goes
 * back through setOutputContent, built on the DOM returned by getDOM.
 */
public class QueryObjFromPro extends BuizLogicHandler
{
	/**
	 * Pairs a resource type id with an object id, both kept as the strings read from the query
	 * result.
	 */
	private class Node
	{
		public String ResType	= null;
		public String ObjId = null;
		public Node(String reType,String id)
		{
			ResType = reType;
			ObjId	= id;
		}
		public String GetNodeResType()
		{
			return ResType;
		}
		public String GetNodeObjID()
		{
			return ObjId;
		}
	}
	/**
	 * 业务逻辑类的入口方法. 
	 * 
	 * @throws AppException
	 *             定义异常
	 * @throws XMLDocException
	 *             处理XML文档的异常
	 */
	public void processBuiz() throws AppException, XMLDocException
	{
		// At most one of Property and Project gets set, and only from the first Field; if its Name
		// matches neither, both stay null and the output is an empty element.
		String Property = null;
		String Project = null;
		Object resq = null;		
		try
		{
			// Any failure here, such as an input with no Field, is printed and leaves both values
			// null instead of ending the call.
			Element field = (Element) ((Element) this.getInputContent())
			.getElementsByTagName("Field").item(0);
	    	String curfieldName = field.getAttribute("Name");
	    	
			if(curfieldName.equalsIgnoreCase("Property"))
			{
				Property = field.getAttribute("Value");
			}
			else
			if(curfieldName.equalsIgnoreCase("Project"))
			{
				Project = field.getAttribute("Value");
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Starts as an empty list so SetOutInfo has something to loop over when neither value was
		// given; QueryRelateRes may still replace it with null, which SetOutInfo also accepts.
		Collection resqCol = new ArrayList();
		// Property is checked first, so it wins over Project; the int tells QueryRelateRes which
		// link table to read.
		if(Property != null)
		{
			resqCol = this.QueryRelateRes(Property,1);
		}else
		if(Project != null )
		{
			resqCol = this.QueryRelateRes(Project,2);
		}
		this.setOutputContent(this.SetOutInfo(getDOM(),resqCol));
	}
	/**
	 * 查询在性能或者项目中的所有的机房，设备，直放站等等
	 * @param ID
	 */
	public Collection QueryRelateRes(String ID,int type)
	{
		// Type 1 selects the property link table and type 2 the project one; any other type leaves
		// both names empty, and the query is sent with them blank.
		String table_name 	= "";
		String field_name 	= "";
		switch(type)
		{
			case 1:
				table_name	= "PUB_PROP_RES";
				field_name	= "PROPERTY_ID";
				break;
			case 2:
				table_name	= "PUB_PROJ_RES";
				field_name	= "PROJECT_ID";
				break;
		}
		try
		{
   			// In the query model, the ID field is a filter only (Output N, compared with =),
   			// delete_state 0 keeps only live links, and RES_TYPE_ID and RES_ID carry no Output
   			// flag and are the columns read back.
   			Document doc = XMLDocUtils.createDocument();
    		Element model = doc.createElement("Table");
    		model.setAttribute("Name",table_name);
    		Element fields_node = doc.createElement("Fields");
    		Element field_node=doc.createElement("Field");
    		fields_node.appendChild(field_node);	
    		field_node.setAttribute("Name",field_name);
    		field_node.setAttribute("Output","N");
    		field_node.setAttribute("Value",ID);	 
    		field_node.setAttribute("Type","java.lang.Integer");	
    		field_node.setAttribute("Condition","=");
    		field_node = doc.createElement("Field");
    		fields_node.appendChild(field_node);
    		field_node.setAttribute("Name","delete_state");
    		field_node.setAttribute("Output","N");
    		field_node.setAttribute("Value","0");
    		field_node.setAttribute("Type","java.lang.String");	
    		field_node.setAttribute("Condition","=");
    		Element cres = doc.createElement("Field");
    		fields_node.appendChild(cres);
    		cres.setAttribute("Name","RES_TYPE_ID");
    		cres.setAttribute("Type","java.lang.Integer");
    		
    		Element cpro = doc.createElement("Field");
    		fields_node.appendChild(cpro);
    		cpro.setAttribute("Name","RES_ID");
    		cpro.setAttribute("Type","java.lang.String");
    		
    		model.appendChild(fields_node);
			Element ReturnModel = DynamicDAO.QueryModel(model,doc);
			// The ErrorFlag value serves as the row count: zero or below returns null, and a
			// positive n means the first n Row elements are read.
			String error_flag = ((Element)ReturnModel.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
			Collection <Node>res = new ArrayList<Node>();
			if(Integer.parseInt(error_flag)<=0)
			{
				return null;
			}else
			{
				for(int i=0;i<Integer.parseInt(error_flag);i++)
				{
					Element row_node =
		                (Element) ReturnModel.getElementsByTagName("Row").item(i);
					// Takes each row's first Field as the resource type and its second Field as
					// the object id.
					Element type_node = (Element) row_node.getElementsByTagName("Field").item(0);
					Element id_node = (Element) row_node.getElementsByTagName("Field").item(1);
					String resType 	= type_node.getAttribute("Value");
                    String resID	= id_node.getAttribute("Value");
                    Node tempnode = new Node(resType,resID);
                    if(!res.contains(tempnode))
                    {
                    res.add(tempnode);
                    }
				}
			}
		return res;
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 设置输出信息	
	 */
	public Element SetOutInfo(Document doc,Collection col)
	{
		// The element is created in the caller's document, so every child appended to it must
		// belong to that same document.
		Element returnModelNode = doc.createElement("output");
		if(col == null)
		{
			return returnModelNode;
		}
		for(int i=0;i<col.size();i++)
		{
			// Each element must be a Node produced by QueryRelateRes; the collection is converted
			// to an array on every pass and read in the collection's own order.
			Node cur_node = (Node) col.toArray()[i];
			Element find_model = this.GetPropertyBybjID(doc,cur_node.GetNodeResType(),cur_node.GetNodeObjID());
			// Resources with no state tables or no matching row come back as null and are left out
			// rather than added as empty entries.
			if(find_model != null)
			{
		    	returnModelNode.appendChild(find_model);				
			}
				
		}	
		return returnModelNode;
	}
	/**
	 * 具体的分析每一个资源的内容
	 */
	public Element GetPropertyBybjID(Document doc,String resType,String objID)
	{
		// Every table and column name comes from GetDisplayNameValue, keyed by the resource type:
		// mapSqlTab.mapSqlKey is the column compared with objID, and resTab.resName is the column
		// selected as OBJ_NO.
		String mapSqlKey = GetDisplayNameValue.ReturnKeyName(resType);
		String mapSqlTab = GetDisplayNameValue.ReturnKeyTable(resType);
		//该资源的名称
    	String resName=GetDisplayNameValue.ReturnDisplayName(resType);
    	String resTab=GetDisplayNameValue.ReturnTableNameByFieldName(resType,resName);
    	String workStateTab=GetDisplayNameValue.ReturnTableNameByFieldName(resType,"OPR_STATE_ID");
      	String mntStateTab=GetDisplayNameValue.ReturnTableNameByFieldName(resType,"MNT_STATE_ID");
      	// These four values become attributes on the returned state fields; they start empty and
      	// are filled only where a state table can be tied to a key.
      	String workStateKeyName = "";
      	String workStateKeyValue = "";
      	String mntStateKeyName = "";
      	String mntStateKeyValue = "";
    	//保护字段不含
    	if(workStateTab==null || mntStateTab==null)
    	{
    		 // Types lacking either state column produce no entry at all; from here on, both state
    		 // tables are non-null.
    		 return null;
    	}
      	if(workStateTab != null)
      	{
      		// When a state lives in the key table itself, its key is the object's own key column
      		// and its value is objID as passed in.
      		if(workStateTab.equalsIgnoreCase(mapSqlTab))
      		{
      			workStateKeyName = mapSqlKey;
      			workStateKeyValue = objID;
      		}
      	}
      	if(mntStateTab != null)
      	{
      		if(mntStateTab.equalsIgnoreCase(mapSqlTab))
      		{
      			mntStateKeyName = mapSqlKey;
      			mntStateKeyValue = objID;
      		}
      	}
    	try
    	{
	   		// Reads the resource type's table layout from PUB_RES_TABLE: each Row gives a table,
	   		// its ORDER_NO, the preceding table, and the fields that join the two.
	   		Document doc1 = XMLDocUtils.createDocument();
    		Element model = doc1.createElement("Table");
    		model.setAttribute("Name","PUB_RES_TABLE");
    		Element fields_node = doc1.createElement("Fields");
    		Element field_node=doc1.createElement("Field");
    		fields_node.appendChild(field_node);	
    		field_node.setAttribute("Name","RES_TYPE_ID");
    		field_node.setAttribute("Output","N");
    		field_node.setAttribute("Value",resType);	 
    		field_node.setAttribute("Type","java.lang.Integer");	
    		field_node.setAttribute("Condition","=");
    		//PUB_RES_TABLE中资源对应的数据库表,保护资源字段列表 
    		field_node = doc1.createElement("Field");
    		fields_node.appendChild(field_node);	
    		field_node.setAttribute("Name","TABLE_NAME");
    		field_node.setAttribute("Type","java.lang.String");
    		field_node = doc1.createElement("Field");
    		fields_node.appendChild(field_node);
    		field_node.setAttribute("Name","ORDER_NO");
    		field_node.setAttribute("Type","java.lang.Integer");	                       
    		field_node = doc1.createElement("Field");
    		fields_node.appendChild(field_node);
    		field_node.setAttribute("Name","PRE_TAB_REL_FIELD");
    		field_node.setAttribute("Type","java.lang.String");
    		field_node = doc1.createElement("Field");
    		fields_node.appendChild(field_node);
    		field_node.setAttribute("Name","THIS_TAB_REL_FIELD");
    		field_node.setAttribute("Type","java.lang.String");
    		field_node = doc1.createElement("Field");
    		fields_node.appendChild(field_node);
    		field_node.setAttribute("Name","PRE_TABLE");
    		field_node.setAttribute("Type","java.lang.String");
    		model.appendChild(fields_node);
    		Element curModel = DynamicDAO.QueryModel(model,doc1);
    		
			// As in QueryRelateRes, the ErrorFlag value is the number of layout rows returned.
			String error_flag = ((Element)curModel.getElementsByTagName("ErrorFlag").item(0))
                .getAttribute("Value");
			StringBuffer whereStr = new StringBuffer("");
			StringBuffer fromStr = new StringBuffer("");
			StringBuffer selectStr = new StringBuffer("");
        	//比较笨一点的办法，不采用时间复杂度小的方法。
	        //select 
        	fromStr.append("PUB_RES_TYPE ");
        	// The select list runs RES_TYPE_ID, RES_TYPE, OBJ_ID and OBJ_NO, then the two state
        	// pairs, so a join field added in the multi-table branch becomes the ninth column.
        	selectStr.append("PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE");
        	selectStr.append(",").append(mapSqlTab).append(".").append(mapSqlKey);
        	selectStr.append(" AS OBJ_ID");
        	selectStr.append(",").append(resTab).append(".").append(resName);
        	selectStr.append(" AS OBJ_NO");
        	whereStr.append(mapSqlTab).append(".").append(mapSqlKey);
        	// objID is quoted as a string literal, with its single quotes doubled by
        	// escapeLiteral, so a value like 12'3 becomes '12''3'.
        	whereStr.append("= '").append(escapeLiteral(objID)).append("'");
        	if(workStateTab != null)
        	{
	        	// The state id is joined to PUB_RESTRICTION with Oracle's (+) outer-join marker,
	        	// so the resource is still returned when its state id has no description.
	        	selectStr.append(",").append(workStateTab).append(".").append("OPR_STATE_ID");	
	        	selectStr.append(",").append("PUB_RESTRICTION.DESC_CHINA as OPR_STATE");	        	
	        	fromStr.append(",PUB_RESTRICTION");
	        	whereStr.append(" AND ").append(workStateTab).append(".").append("OPR_STATE_ID");
	        	whereStr.append("= ").append("PUB_RESTRICTION.SERIAL_NO(+)");
        	}
        	if(mntStateTab != null)
        	{
	        	selectStr.append(",").append(mntStateTab).append(".").append("MNT_STATE_ID");
	        	// The second join uses alias b because PUB_RESTRICTION appears twice in the from
	        	// list.
	        	selectStr.append(",").append("b.DESC_CHINA as MNT_STATE");	        	
	        	fromStr.append(",PUB_RESTRICTION b");
	        	whereStr.append(" AND ").append(mntStateTab).append(".").append("MNT_STATE_ID");
	        	whereStr.append("= ").append("b.SERIAL_NO(+)");
        	}
        	//where:		
        	whereStr.append(" AND ").append("PUB_RES_TYPE").append(".").append("RES_TYPE_ID");
        	// resType is parsed as an integer here, so a non-numeric type throws, is caught below,
        	// and yields null.
        	whereStr.append("= ").append(Integer.parseInt(resType.trim()));
        	//from:
        	int tempInt=Integer.parseInt(error_flag);
        	// With one layout row, that row's first Field is taken as the single table to add,
        	// only its live rows (delete_state 0) are kept, and the work-state key name is set to
        	// the object's key column.
        	if(tempInt==1)
        	{
        		Element elementRow=
                    (Element)curModel.getElementsByTagName("Row").item(0);
                Element element=
                            (Element)elementRow.getElementsByTagName("Field").item(0);
                
                String tableName=element.getAttribute("Value");
                fromStr.append(",").append(tableName);
                whereStr.append(" AND ").append(tableName).append(".").append("delete_state='0'");
                workStateKeyName = mapSqlKey;
        	} else
            if(tempInt>=2)
            {
            		/* select xx_table.a,b,c select xx_table from xx,xx_table
	        		* where RES_TYPE=xx 
	        		* and xx.delete_state='0'
	        		* and xx_table.delete_state='0'
	        		* and xx_table.a=xx.b 
	        		*/
            		// 查询以xx字段与某一表关联，实际上所有关联字段需要在那一表中定义
            		for(int i=0;i<tempInt;i++)
            		{	
            			// flag ends the scan of this row's fields once its ORDER_NO field is found
            			// with Value 2; only such rows add anything to the query.
            			boolean flag=false;
            			Element select_node =
                            (Element) curModel.getElementsByTagName("Row").item(i);
                        // The child count bounds the index into the row's Field list, so the row
                        // is expected to hold Field elements only.
                        int childNum=select_node.getChildNodes().getLength();
            			for(int j=0;j<childNum && flag==false;j++)
            			{
            				Element field_date = (Element) select_node.getElementsByTagName(
                                        "Field").item(j);
            				if(field_date.getAttribute("Name").compareToIgnoreCase("ORDER_NO")==0)
                            {
                                	if(field_date.getAttribute("Value").compareToIgnoreCase("2")==0)
                                	{
                                		flag=true;
                                    	String preTable="";
                                    	String thisTable="";
                                    	String thisRel="";
                                		String preRel="";
                                		// Collects the four relation values from the row by name,
                                		// so their order inside the row does not matter; any that
                                		// is absent stays empty.
                                		for(int k=0;k<childNum;k++)
                                    	{
                                			Element txt_node=
                                                (Element) select_node.getElementsByTagName("Field").item(k);
                                    		String txt_name=txt_node.getAttribute("Name");
                                     		String txt_value=txt_node.getAttribute("Value");
                                     		if(txt_name.compareToIgnoreCase("PRE_TABLE")==0)
                                     			preTable= txt_value;
                                 			else
                                 			if(txt_name.compareToIgnoreCase("TABLE_NAME")==0)
                                 				thisTable=txt_value;
                                 			else
                                 			if(txt_name.compareToIgnoreCase("THIS_TAB_REL_FIELD")==0)
                                 				thisRel= txt_value;
                                 			else
                                 			if(txt_name.compareToIgnoreCase("PRE_TAB_REL_FIELD")==0)
                                 				preRel= txt_value;
                                    	}
                                		// 状态字段不全在主表时，取关联表的关联字段作为状态字段名
                                		 if ( !(workStateTab.equalsIgnoreCase(mapSqlTab) && mntStateTab.equalsIgnoreCase(mapSqlTab)) )
                                		{
                                			// Only when at least one state is stored outside the
                                			// key table is the preceding table's join field
                                			// selected; each state's key name then becomes the
                                			// join field of whichever table in this pair holds it.
                                			selectStr.append(",").append(preTable).append(".").append(preRel);
                                			if (workStateTab.equalsIgnoreCase(preTable))
                                        	{
                                        		workStateKeyName = preRel;
                                        	}else
                                        	if (workStateTab.equalsIgnoreCase(thisTable))
                                        	{
                                        		workStateKeyName = thisRel;
                                        	}
                                    		
                                        	if (mntStateTab.equalsIgnoreCase(preTable))
                                        	{
                                        		mntStateKeyName = preRel;
                                        	}else
                                    		if (mntStateTab.equalsIgnoreCase(thisTable))
                                    		{
                                    			mntStateKeyName = thisRel;
                                    		}
                                		 }
                                		// Adds both tables of the pair with delete_state filters
                                		// and joins them; a row with PRE_TABLE A,
                                		// PRE_TAB_REL_FIELD X, TABLE_NAME B and THIS_TAB_REL_FIELD
                                		// Y adds ",A,B" to from and "AND A.delete_state='0' AND
                                		// B.delete_state='0' AND B.Y=A.X" to where.
                                		fromStr.append(",").append(preTable);
                                		whereStr.append(" AND ").append(preTable).append(".").append("delete_state='0'");
                                		fromStr.append(",").append(thisTable);
                                		whereStr.append(" AND ").append(thisTable).append(".").append("delete_state='0'");
                                		whereStr.append(" AND ").append(thisTable).append(".").append(thisRel);
                                		whereStr.append("=").append(preTable).append(".").append(preRel);
                                	}
                            }
            			}
            		}
            	}
        	// The three clauses go to the GeneralQuery statement as the Values of three Field
        	// children, in select, from, where order.
        	Element curFieldNode = doc1.createElement("Fields");
    		Element curField = doc1.createElement("Field");
    		curFieldNode.appendChild(curField);
    		curField.setAttribute("Value",selectStr.toString());
    		curField = doc1.createElement("Field");
    		curFieldNode.appendChild(curField);
    		curField.setAttribute("Value",fromStr.toString());
    		curField = doc1.createElement("Field");
    		curFieldNode.appendChild(curField);
    		curField.setAttribute("Value",whereStr.toString());
    		// The output document doc is passed here rather than doc1, and the element returned is
    		// later appended under SetOutInfo's element in doc.
    		curModel = DynamicDAO.ExecuteSQLModel("GeneralQuery",curFieldNode,doc);
    		Element resultElement=curModel;
            // A first child whose Value is -1 returns null.
            if(((Element)resultElement.getFirstChild()).getAttribute("Value").equals("-1"))
            {
                return null;
            }
            // The last child holds the result rows; if it has no first row, null is returned. The
            // element returned is this container, not the row.
            resultElement=(Element)resultElement.getLastChild();
            Element rowElement=(Element)resultElement.getFirstChild();
            if(rowElement==null)
            {
                return null;
            } else
            	{		
            		int nodeNum=rowElement.getChildNodes().getLength();
	            	// More than eight fields means the join field was selected; its value, the
	            	// ninth field, becomes the key value of both states.
	            	if(nodeNum > 8)
	    			{
	    				//取表字段的状态值
	    				Element tempField =
                                (Element) rowElement.getElementsByTagName("Field").item(8);
	    				workStateKeyValue = tempField.getAttribute("Value");
	    				mntStateKeyValue = tempField.getAttribute("Value");
	    			}
	    			// Tags each state id field with the table, key field and key value that locate
	    			// its stored state, for example OPR_Table_Name, OPR_Field_Name and
	    			// OPR_Field_Value on OPR_STATE_ID.
	    			for(int i=0;i<rowElement.getChildNodes().getLength();i++)
	    			{
	    				Element tempField =
                                (Element) rowElement.getElementsByTagName("Field").item(i);
	    				if(tempField.getAttribute("Name").equalsIgnoreCase("OPR_STATE_ID"))
	    				{
	    					tempField.setAttribute("OPR_Table_Name",workStateTab);
	    					tempField.setAttribute("OPR_Field_Name",workStateKeyName);
	    					tempField.setAttribute("OPR_Field_Value",workStateKeyValue);
	    				}
	    				if(tempField.getAttribute("Name").equalsIgnoreCase("MNT_STATE_ID"))
	    				{
	    					tempField.setAttribute("MNT_Table_Name",mntStateTab);
	    					tempField.setAttribute("MNT_Field_Name",mntStateKeyName);
	    					tempField.setAttribute("MNT_Field_Value",mntStateKeyValue);
	    				}
	    			}                	
    		}
            return resultElement;
        }catch(Exception ez)
        {
        	// Any failure while building or running either query is printed and yields null, which
        	// SetOutInfo skips.
        	ez.printStackTrace();
        	return null;
        }
	}
	/**
	 * 将字符串中的单引号转义为SQL字符串常量中的形式
	 */
	private static String escapeLiteral(String value)
	{
		// Doubles each single quote so the value stays one SQL string literal; null passes through
		// as null.
		return value == null ? null : value.replace("'", "''");
	}
	/** 
	 * 测试方法 
	 */
	public static void main(String args[])
	{
		// Sample inputs in the handler's input format: a Fields root whose single Field names
		// Property or Project and carries its id.
		String propertyXml1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields>"
            + "<Field Name=\"Property\" Value=\"65\" Type=\"java.lang.Integer\"/>"
            + "</Fields>";
		String propertyXml2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields"
            + "><Field Name=\"Property\" Value=\"12877\" Type=\"java.lang."
            + "Integer\"/></Fields>";
		String projectXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields>"
            + "<Field Name=\"Project\" Value=\"643\" Type=\"java.lang.Integer\"/></"
            + "Fields>";
		System.out.println(projectXml);		
		try
		{
			QueryObjFromPro handler = new QueryObjFromPro();
			// Runs the handler on the project sample once init has handed it the data bus, then
			// prints the bus's output XML.
			DOMDataBusImpl dataBus = new DOMDataBusImpl(projectXml);
			handler.init(dataBus, null, null);
			handler.processBuiz();
			System.out.println(dataBus.outputToXML());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
