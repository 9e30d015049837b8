/*
 * Turns an XML request describing one resource specialty and optional filters into a single SQL
 * query, runs it, and returns the matching lines as a Data/LineList XML tree. processBuiz reads
 * the Pub and Specialty conditions into instance fields, then builds SELECT, FROM and WHERE
 * strings. Only the Specialty and Pub.Map paths look up table and key names through DynamicDAO
 * models. The raw rows then go to TransformatData, or to LevelData when a level count and center
 * node are given. The helper checks at the end keep names, operators, numbers and literals within
 * fixed patterns before they are spliced into SQL.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.javabean.GetDisplayNameValue;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request values are held in instance fields that processBuiz sets and later steps read, so the
 * fields carry state between the parsing and query-building phases of one call. A field is only
 * overwritten when its Pub condition is present, so a reused instance keeps earlier values.
 */
public class ShowTPL extends BuizLogicHandler implements PipeLineConstants {
    /**
     * Null until a Pub condition named Property or Project sets it; while null, the matching
     * permission join is left out of the query.
     */
    private String m_PropertyId = null;
    private String m_ProjectId = null;
    /**
     * Both set only by the Level condition; m_LevelCount is later passed to Integer.parseInt, so
     * it must be an integer string, and m_CenterId must equal a node id from the result rows.
     */
    private String m_LevelCount = null;
    private String m_CenterId = null;
    /**
     * Taken from the Specialty element's Value; every table, column and output choice below
     * branches on this string.
     */
    private String m_SpecialtyId = null;
    
    /**
     * Set together by the Map condition; the layer filter runs only when both are non-null.
     */
    private String mapID = null;
    private String resType = null;

    /**
     * Parses the request, builds the query, runs the GeneralQuery model, reshapes the rows and
     * sets them as output; any failed check throws AppException before the query runs.
     */
    public void processBuiz() throws XMLDocException, AppException {
        Element inputContent = (Element) getInputContent();
        NodeList list = inputContent.getChildNodes();
        Element elePub = null;
        Element eleSpecialty= null;
        for (int i = 0; i < list.getLength(); i++) {
            // Every child is cast to Element, so the input must have no text or whitespace nodes
            // between elements, or the cast throws ClassCastException.
            Element e = (Element) list.item(i);
            if (e.getNodeName().equalsIgnoreCase("Pub")) {
                elePub = e;
            } else if (e.getNodeName().equalsIgnoreCase("Specialty")) {
                eleSpecialty= e;
            } 
        }
        // 不应该出现输入内容缺少element节点
        if (eleSpecialty== null) {
            // The error text is the constant message followed by the whole input serialized back
            // to XML, so the caller can see what was sent.
            throw new AppException((new StringBuffer()).append(PipeLineConstants.outdoors_error36).append(
                    XMLDocUtils.toXML(inputContent, null, null)).toString());
        }
        if (elePub != null) {
        	NodeList pubList = elePub.getChildNodes();
        	for (int j = 0; j < pubList.getLength(); j++) {
                Element ele=(Element)pubList.item(j);
                // Under DOM rules a missing Name attribute reads as an empty string, so such a
                // condition matches no branch and is ignored.
                String name=ele.getAttribute("Name");
                if(name.equalsIgnoreCase("Property")){
                	m_PropertyId=ele.getAttribute("Value");
                }
                else if(name.equalsIgnoreCase("Project")){
                	m_ProjectId=ele.getAttribute("Value");
                	
                }
                else if(name.equalsIgnoreCase("Level")){
                	m_LevelCount=ele.getAttribute("Value");
                	// One Level condition carries both the depth (Value) and the starting node
                	// (CenterId).
                	m_CenterId=ele.getAttribute("CenterId");
                }
                else if(name.equalsIgnoreCase("Map")){
                	resType=ele.getAttribute("ResType");
                	mapID=ele.getAttribute("Value");
                }
        	}
        } //end if
        
        Document docOut = null;
        Element elementResult = null;
        // These become the SELECT list, FROM list and WHERE clause, passed as three separate Field
        // values rather than one SQL string.
        StringBuffer sbWhere = new StringBuffer("");
        StringBuffer sbFrom = new StringBuffer("");
        StringBuffer sbSelect = new StringBuffer("");

            if (eleSpecialty!= null) {
                m_SpecialtyId=eleSpecialty.getAttribute("Value");
                
                //取到时定义当前表名和主键字段
                String SpecialtyTableName="";
                String SpecialtyKeyFiledName="";

                // Specialty 601 has its own query shape: the stay-point table joined to the
                // pole-line route table, with a single LINE_ID column.
                if(m_SpecialtyId.equalsIgnoreCase(String.valueOf(601))){//驻留点
                	SpecialtyTableName="PIP_STAYPOINT";
                	SpecialtyKeyFiledName="STAYPOINT_ID";
                	
                	//驻留点对应的拉线路由
                	String PoleLineTableName="PIP_POLELINEROUTE";
                	String PoleLineFiledName="ROUTE_ID";
                	sbFrom.append(SpecialtyTableName).append(",").append(PoleLineTableName);
                	sbSelect.append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    sbSelect.append(" AS LINE_ID");
                    sbWhere.append(SpecialtyTableName).append(".").append("DELETE_STATE='0' ");
                    // The (+) marks an Oracle outer join on ROUTE_ID, so stay points without a
                    // route still come back unless a POLELINE_ID condition filters on the route
                    // table.
                    sbWhere.append(" AND ").append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName).append("=").append(PoleLineTableName).append(".ROUTE_ID(+)");
                   
                	
                	
                    NodeList nodelist = eleSpecialty.getChildNodes();
                	for (int i=0;i<nodelist.getLength();i++) {
                        Element eRow = (Element) nodelist.item(i);
                        // Each name must pass checkName and each value has single quotes doubled,
                        // so Value="O'Brien" becomes 'O''Brien' inside the literal.
                        String strName = checkName(eRow.getAttribute("Name"));
                        String strValue = escapeSql(eRow.getAttribute("Value"));
                        // POLELINE_ID is matched on the route table, and deleted routes are
                        // excluded too; every other name is compared on the stay-point table.
                        if( strName.equalsIgnoreCase("POLELINE_ID")){
                        	sbWhere.append(" AND ").append(PoleLineTableName).append(".").append(strName).append("='").append(strValue).append("'");
                            // 标记删除
                        	sbWhere.append(" AND ").append(PoleLineTableName).append(".").append("DELETE_STATE='0' ");
                        }
                        else{
                        	sbWhere.append(" AND ").append(SpecialtyTableName).append(".").append(strName).append("='");
                        	sbWhere.append(strValue).append("'");
                        }
                	}
                	
                }
                else{
                // Specialties 501, 701, 801 and 508 map to fixed table and key names; any other
                // value falls through to a lookup.
                if(m_SpecialtyId.equalsIgnoreCase(String.valueOf(501))){//管道段
                	SpecialtyTableName="PIP_PIPE_SECT";
                	SpecialtyKeyFiledName="PIPE_SECT_ID";
                }
                else if(m_SpecialtyId.equalsIgnoreCase(String.valueOf(701))){//光缆
                	SpecialtyTableName="OPT_OPTICAL_SECT";
                	SpecialtyKeyFiledName="OPT_SECT_ID";
                }
                else if(m_SpecialtyId.equalsIgnoreCase(String.valueOf(801))){//电缆
                	SpecialtyTableName="CBL_CABLE_SECT";
                	SpecialtyKeyFiledName="CBL_SECT_ID";
                }
                else if(m_SpecialtyId.equalsIgnoreCase(String.valueOf(508))){//孔
                	SpecialtyTableName="PIP_HOLE";
                	SpecialtyKeyFiledName="HOLE_ID";
                }
                else{//其它规范取表名、主键
                	// Looks up DATABASE_NAME for the id in PUB_RES_TYPE; the id is XML-escaped
                	// because it is embedded in a single-quoted attribute of the model document.
                	String sql="<Table Name='PUB_RES_TYPE'><Fields><Field Name='RES_TYPE_ID' Output='N' Value='"+escapeXml(m_SpecialtyId)+"' Type='' Condition='=' Join ='and' />"
                			+"<Field Name='DATABASE_NAME'  Type='java.lang.String'  /></Fields></Table>";
                	Document inTemp = XMLDocUtils.fromXML(sql, false);
                
            		Element drTemp = DynamicDAO.QueryModel(inTemp.getDocumentElement(), inTemp);
            		// The first Field element of the lookup result is taken as the table name, and
            		// the key column comes from GetDisplayNameValue.ReturnKeyName for the same id.
            		Element rowTemp  = (Element) drTemp.getElementsByTagName("Field").item(0);
                	SpecialtyTableName=rowTemp.getAttribute("Value");
                	
                	System.out.print("SpecialtyTableName is:"+SpecialtyTableName);
                	SpecialtyKeyFiledName=GetDisplayNameValue.ReturnKeyName(m_SpecialtyId);
                	System.out.println("SpecialtyKeyFiledName is:"+SpecialtyKeyFiledName);
                }
                
                sbFrom.append(SpecialtyTableName);                

                // Specialties 508, 803, 804, 703 and 704 select only the key as LINE_ID;
                // TransformatData reads that single column for them.
                if(m_SpecialtyId.equalsIgnoreCase(String.valueOf(508))){//孔
                	sbSelect.append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    sbSelect.append(" AS LINE_ID");
                }
                else if(m_SpecialtyId.equalsIgnoreCase("803")){//架空缆
                	sbSelect.append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    sbSelect.append(" AS LINE_ID");
                }
                else if(m_SpecialtyId.equalsIgnoreCase("804")){//地埋缆
                	sbSelect.append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    sbSelect.append(" AS LINE_ID");
                }
                else if(m_SpecialtyId.equalsIgnoreCase("703")){//架空光缆
                	sbSelect.append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    sbSelect.append(" AS LINE_ID");
                }
                else if(m_SpecialtyId.equalsIgnoreCase("704")){//地埋光缆
                	sbSelect.append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    sbSelect.append(" AS LINE_ID");
                }
                else{
                	// Other specialties select five columns in a fixed order, e.g.
                	// PIP_PIPE_SECT.BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, PIPE_SECT_ID AS
                	// LINE_ID, and the row readers below rely on those positions.
                	sbSelect.append(SpecialtyTableName).append(".BEGIN_TYPE_ID,");
                    sbSelect.append(SpecialtyTableName).append(".BEGIN_ID,");
                    sbSelect.append(SpecialtyTableName).append(".END_TYPE_ID,");
                    sbSelect.append(SpecialtyTableName).append(".END_ID,");
                    sbSelect.append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    sbSelect.append(" AS LINE_ID");
                }
                
                // 标记删除
                sbWhere.append(SpecialtyTableName).append(".").append("DELETE_STATE='0' ");
                
                
                NodeList nodelst = eleSpecialty.getChildNodes();
                for (int i = 0; i < nodelst.getLength(); i++) {
                    Element eleRow = (Element) nodelst.item(i);
                    String strName = eleRow.getAttribute("Name");
                    String strCondition = eleRow.getAttribute("Condition");
                    //光缆，电缆由于要进行字段的统计，需要特殊处理
                    if(strName.equalsIgnoreCase("CAPACITY") && m_SpecialtyId.equalsIgnoreCase(String.valueOf(701))){
                    	String strCAPACITY_MIN = eleRow.getAttribute("MIN_Value");
                        String strCAPACITY_MAX = eleRow.getAttribute("MAX_Value");
                        
                        if(strCAPACITY_MIN!=null && !strCAPACITY_MIN.equalsIgnoreCase("")){
                        	sbWhere.append(" AND ").append(SpecialtyTableName).append(".").append(strName);
                        	sbWhere.append(">=").append(strCAPACITY_MIN);
                        }
                        if(strCAPACITY_MAX!=null && !strCAPACITY_MAX.equalsIgnoreCase("")){
                        	sbWhere.append(" AND ").append(SpecialtyTableName).append(".").append(strName);
                        	sbWhere.append("<=").append(strCAPACITY_MAX);
                        }
                        
                    }
                    else if(strName.equalsIgnoreCase("CBL_LENGTH") && m_SpecialtyId.equalsIgnoreCase(String.valueOf(801))){
                    	// CBL_LENGTH under 801 compares the summed LENGTH of all undeleted
                    	// sections sharing the row's CBL_ID. For example, Condition ">=" with
                    	// Value "0" appends " AND (SELECT SUM(A.LENGTH) ...) >= 0".
                    	String strCBL_ID_From="(SELECT SUM(A.LENGTH) FROM CBL_CABLE_SECT A WHERE A.CBL_ID = CBL_CABLE_SECT.CBL_ID AND A.DELETE_STATE=0)";
                    	String strValue = eleRow.getAttribute("Value");
                    	sbWhere.append(" AND ").append(strCBL_ID_From).append(" ").append(checkOperator(strCondition)).append(" ").append(checkNumber(strValue));
                    }
                    else if(strName.equalsIgnoreCase("CBL_BAD_PERCENT") && m_SpecialtyId.equalsIgnoreCase(String.valueOf(801))){
                    	// CBL_BAD_PERCENT works the same way, but compares the largest BAD_PERCENT
                    	// among the cable's undeleted sections.
                    	String strCBL_ID_From="(SELECT MAX(A.BAD_PERCENT) FROM CBL_CABLE_SECT A WHERE A.CBL_ID =CBL_CABLE_SECT.CBL_ID AND A.DELETE_STATE = 0)";
                    	String strValue = eleRow.getAttribute("Value");
                    	sbWhere.append(" AND ").append(strCBL_ID_From).append(" ").append(checkOperator(strCondition)).append(" ").append(checkNumber(strValue));
                    }
                    else{//一般性情况
                        String strValue = eleRow.getAttribute("Value");
                        // The return value is not used; the call exists only to throw when the
                        // name is not a plain identifier.
                        checkName(strName);
                        // With no Condition the value is compared for equality as a quoted,
                        // escaped string literal.
                        if (strCondition==null || strCondition.equals("")) {
                        	sbWhere.append(" AND ").append(SpecialtyTableName).append(".").append(strName).append("='");
                        	sbWhere.append(escapeSql(strValue)).append("'");
                        }
                        else{
                        	// With a Condition, the operator and value must pass checkOperator and
                        	// checkValue. For example, Condition="IN" with Value="('a','b')" gives
                        	// " AND T.NAME IN ('a','b')", and an all-digit list passes as numbers.
                        	sbWhere.append(" AND ").append(SpecialtyTableName).append(".").append(strName).append(" ").append(checkOperator(strCondition));
                        	sbWhere.append(" ").append(checkValue(strValue));
                        }
                    }
                }
                }
                
                //加上系统用户对拓扑的权限控制
                if(m_PropertyId!=null){
                    //查询条件中增加属性的条件
                    sbFrom.append(",PUB_PROP_RES");
                    // The property filter joins PUB_PROP_RES on RES_ID equal to the specialty key,
                    // so only resources linked to that property remain.
                    sbWhere.append(" AND PUB_PROP_RES.RES_ID=").append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    sbWhere.append(" AND PUB_PROP_RES.PROPERTY_ID=");
                    sbWhere.append(checkNumber(m_PropertyId));
                    sbWhere.append(" AND PUB_PROP_RES.DELETE_STATE='0'");
                }
                
                if(m_ProjectId!=null){
                    //查询条件中增加工程的条件
                    sbFrom.append(",PUB_PROJ_RES");
                    sbWhere.append(" AND PUB_PROJ_RES.RES_ID=").append(SpecialtyTableName).append(".").append(SpecialtyKeyFiledName);
                    // The project id must pass checkNumber, as the property id does, because it is
                    // appended unquoted.
                    sbWhere.append(" AND PUB_PROJ_RES.PROJECT_ID=").append(checkNumber(m_ProjectId));
                    sbWhere.append(" AND PUB_PROJ_RES.DELETE_STATE='0'");
                }
                
                //增加过滤图层的判断
                if(mapID!=null && resType!=null)
                {
                	// Looks up TABLENAME in MAPSYS_LAYER for the map and resource type, with both
                	// values XML-escaped for the single-quoted attributes.
                	String sql="<Table Name='MAPSYS_LAYER'><Fields><Field Name='MAPID' Output='N' Value='"+escapeXml(mapID)+"' Type='' Condition='=' Join ='and' />"
                			+"<Field Name='TYPEID' Output='N' Value='"+escapeXml(resType)+"' Type='' Condition='=' Join ='and' />"
                			+"<Field Name='TABLENAME'  Type='java.lang.String'  /></Fields></Table>";
                	Document inTemp = XMLDocUtils.fromXML(sql, false);
                
            		Element drTemp = DynamicDAO.QueryModel(inTemp.getDocumentElement(), inTemp);
            		Element rowTemp  = (Element) drTemp.getElementsByTagName("Field").item(0);
                	String tableName=rowTemp.getAttribute("Value");
                	
                	System.out.print("tableName is:"+tableName);
                	//得到当前表的主键
                	String keyField=GetDisplayNameValue.ReturnKeyName(resType);
                	System.out.println("keyField is:"+keyField);
                	
                	 //图层上的点、线图元
                    sbWhere.append( " AND " ).append(keyField).append( " IN (SELECT OBJECTID FROM " ).append(tableName).append( " WHERE MAPID=" ).append(checkNumber(mapID)).append( " )" );
                }
            }
            else
            {
            	throw new AppException(PipeLineConstants.outdoors_error376);
            }   
            
            //构造查询;
            Document doc = getDOM();
            // The three Field children must stay in SELECT, FROM, WHERE order for the GeneralQuery
            // model.
            Element ele = doc.createElement("Fields");
            Element elePram1 = doc.createElement("Field");
            ele.appendChild(elePram1);
            elePram1.setAttribute("Value", sbSelect.toString());
            
            Element elePram2 = doc.createElement("Field");
            ele.appendChild(elePram2);
            elePram2.setAttribute("Value", sbFrom.toString());
            
            Element elePram3 = doc.createElement("Field");
            ele.appendChild(elePram3);
            elePram3.setAttribute("Value", sbWhere.toString());
            
            // The result's first child is a status row and its last child holds the data rows.
            Element res = DynamicDAO.ExecuteSQLModel("GeneralQuery", ele, doc);
            // 取到ROW, 查出来是否有异常;
            Element tempRow = (Element) res.getFirstChild();
            // A status Value of "-1" means the query failed; its Description becomes the exception
            // message.
            if (tempRow.getAttribute("Value").equals("-1")) {
                throw new AppException(tempRow.getAttribute("Description"));
            }
            
            //转换数据格式
            Element rowData = (Element) res.getLastChild();
            //如果是计算层次，就要做层次的处理
            if(m_LevelCount!=null && sbSelect.toString().indexOf(".BEGIN_ID,")>=0){
            	Element tempLevel = LevelData(rowData);
            	// replaceChild swaps the data rows in place, so res keeps its status row ahead of
            	// the new Data element.
            	res.replaceChild(tempLevel, rowData);
            }
            else{
            	Element tempData = TransformatData(m_SpecialtyId, rowData);
            	res.replaceChild(tempData, rowData);
            }
            try{
            	// Debug print only; a serialization failure is caught so it never blocks setting
            	// the output.
            	System.out.println("elementResult is:"+Utility.NodeToStr(res));
            }
            catch(Exception err){
                err.printStackTrace();
            }
            // res becomes the handler's output: the status row followed by the reshaped Data
            // element.
            setOutputContent(res);
    }

    /**
     *@desription: 转换数据基本形式
     *@param m_SpecialtyId 表示所读取的数据的专业类型
     *@param rowsElement 按照所要的基本显示格式显示
     *      <Rows>
        <Row>
            <Field Value="21" />
            <Field Value="000100000000000000000010" />
            <Field Value="22" />
            <Field Value="000107000000000000001822" />
            <Field Value="2005062820196" />
        </Row>
        <Row>
            <Field Value="21" />
            <Field Value="000100000000000000000011" />
            <Field Value="22" />
            <Field Value="000107000000000000001822" />
            <Field Value="2005062820199" />
        </Row>
        <Row>
            <Field Value="21" />
            <Field Value="000100000000000000000010" />
            <Field Value="22" />
            <Field Value="000107000000000000001820" />
            <Field Value="2005062820198" />
        </Row>
    </Rows>
    输出的XML格式为：
    <Data><LineList><Line Node1Type="21" Node1Id="000100000000000000000010"
                Node2Type="22" Node2Id="000107000000000000001822"
                Id="2005062820196"/>
            <Line Node1Type="21" Node1Id="000100000000000000000011"
                Node2Type="22" Node2Id="000107000000000000001822"
                Id="2005062820199"/>
            <Line Node1Type="21" Node1Id="000100000000000000000010"
                Node2Type="22" Node2Id="000107000000000000001820"
                Id="2005062820198"/>
            </LineList></Data>
     */
    private Element TransformatData(String m_SpecialtyId,Element rowsElement)
    {
        //1-建立Element
        Document doc = this.getDOM();
        // Builds the Data element with an empty LineList and adds one Line per result row.
        Element eData=doc.createElement("Data");
        Element eLineList=doc.createElement("LineList");
        eData.appendChild(eLineList);
        
        // Each row child is cast to Element, and its Field children are read by position.
        NodeList rows = rowsElement.getChildNodes();
        int nlengths=0;
        //对于孔，驻留点，架空缆，地埋缆，架空光缆,地埋光缆只用LINE_ID的值就行了，因此要特殊处理
        if(m_SpecialtyId.equalsIgnoreCase(String.valueOf(508)) ||
        		m_SpecialtyId.equalsIgnoreCase(String.valueOf(601))||
        		m_SpecialtyId.equalsIgnoreCase("803")||
        		m_SpecialtyId.equalsIgnoreCase("804")||
        		m_SpecialtyId.equalsIgnoreCase("703")||
        		m_SpecialtyId.equalsIgnoreCase("704")){
        	//处理特殊的专业
        	for (int i = 0; i < rows.getLength(); i++) {
        	    // For single-column specialties, the first Field is the line id, and there are no
        	    // end nodes to report.
        	    Element eleRow = (Element) rows.item(i);
        
        	    //没有区别终始节点的概念;
        	    Element eleLine_ID = (Element) eleRow.getElementsByTagName("Field").item(0);
        
        	    String strLine_ID = eleLine_ID.getAttribute("Value");
        	    //存放到Document中;
        	    Element ele1 = doc.createElement("Line");
        	    eLineList.appendChild(ele1);
        	    ele1.setAttribute("Id", strLine_ID);
        	    // Type always echoes the requested specialty id, so consumers can tell line kinds
        	    // apart.
        	    ele1.setAttribute("Type", m_SpecialtyId);
        	}
            return eData;
        }
        else
        {
            //处理大部分的专业
            for (int i = 0; i < rows.getLength(); i++) {
    
                // Fields 0 to 4 follow the five-column select order: begin type, begin id, end
                // type, end id, line id.
                Element eleRow = (Element) rows.item(i);
                //区别终始节点的概念;
                NodeList fields=eleRow.getChildNodes();
    
                //起始点类型;
                Element eleNode1Type = (Element) fields.item(0);
                String strNode1Type = eleNode1Type.getAttribute("Value");
                //起始点ID;
                Element eleNode1Id = (Element) fields.item(1);
                String strNode1Id = eleNode1Id.getAttribute("Value");
                // A null id is replaced by a placeholder numbered by a counter shared by both ends
                // and all rows, e.g. "NULL:1", then "NULL:2".
                if (strNode1Id==null){
                    nlengths++;
                    strNode1Id="NULL:"+String.valueOf(nlengths);
                }
                //终止点类型;
                Element eleNode2Type = (Element) fields.item(2);
                String strNode2Type = eleNode2Type.getAttribute("Value");
                //终止点ID;
                Element eleNode2Id = (Element) fields.item(3);
                String strNode2Id = eleNode2Id.getAttribute("Value");
                if (strNode2Id==null){
                    nlengths++;
                    strNode2Id="NULL:"+String.valueOf(nlengths);
                }
                //管线主表ID;
                Element eleLine_ID = (Element) fields.item(4);
                String strLine_ID = eleLine_ID.getAttribute("Value");
                //存放到Document中;
                Element ele1 = doc.createElement("Line");
                eLineList.appendChild(ele1);
                ele1.setAttribute("Node1Type", strNode1Type);
                ele1.setAttribute("Node1Id", strNode1Id);
                ele1.setAttribute("Node2Type", strNode2Type);
                ele1.setAttribute("Node2Id", strNode2Id);
                ele1.setAttribute("Id", strLine_ID);
                ele1.setAttribute("Type", m_SpecialtyId);
            }
            return eData;
        }
    }
    
    /**
     *@desription: 按照中心点向边界计算拓扑的层次
     *@param rowsElement
     */
    private Element LevelData(Element rowsElement)
    {
    	 //以节点作为外键,存放具体的信息;
        Document doc = this.getDOM();
        // Builds a node and link graph from all rows, walks it outward from the center for
        // m_LevelCount steps, and outputs only the links it reached.
        Element eData=doc.createElement("Data");
        // Nodes are keyed by id, so rows naming the same endpoint share one CTPLNode, and its type
        // comes from the first row that named it.
        Map nodeMap = Collections.synchronizedMap(new HashMap());
        // Links keep row order, so the output lists reached lines in query order.
        List linkList = Collections.synchronizedList(new LinkedList());
        NodeList rows = rowsElement.getChildNodes();
        int nlengths=0;
        for (int i = 0; i < rows.getLength(); i++) {
            Element eleRow = (Element) rows.item(i);
            NodeList fields=eleRow.getChildNodes();

            //起始点类型;
            Element eleNode1Type = (Element) fields.item(0);
            String strNode1Type = eleNode1Type.getAttribute("Value");
            //起始点ID;
            Element eleNode1Id = (Element) fields.item(1);
            String strNode1Id = eleNode1Id.getAttribute("Value");
            if (strNode1Id==null){
                nlengths++;
                strNode1Id="NULL:"+String.valueOf(nlengths);
            }
            //终止点类型;
            Element eleNode2Type = (Element) fields.item(2);
            String strNode2Type = eleNode2Type.getAttribute("Value");
            //终止点ID;
            Element eleNode2Id = (Element) fields.item(3);
            String strNode2Id = eleNode2Id.getAttribute("Value");
            if (strNode2Id==null){
                nlengths++;
                strNode2Id="NULL:"+String.valueOf(nlengths);
            }
            //管线主表ID;
            Element eleLine_ID = (Element) fields.item(4);
            String strLine_ID = eleLine_ID.getAttribute("Value");
            
            //获得当前的节点;
            CTPLNode Node1=(CTPLNode)nodeMap.get(strNode1Id);
            if(Node1==null){
            	// Types are parsed with Integer.parseInt, so a non-numeric type column throws
            	// NumberFormatException.
            	Node1=new CTPLNode( Integer.parseInt(strNode1Type),strNode1Id);
                nodeMap.put(strNode1Id,Node1);
            }
            CTPLNode Node2=(CTPLNode)nodeMap.get(strNode2Id);
            if(Node2==null){
                Node2=new CTPLNode( Integer.parseInt(strNode2Type),strNode2Id);
                nodeMap.put(strNode2Id,Node2);
            }
            //获得当前的硬路由;
            CTPLLnk Link=new CTPLLnk(Integer.parseInt(m_SpecialtyId),strLine_ID,Node1,Node2);
            linkList.add(Link);
            // Each link is added to both end nodes' lists, so the walk can cross it from either
            // side.
            Node1.list.add(Link);
            Node2.list.add(Link);
        }
        
        //取网络中心点;
        CTPLNode cNode1=(CTPLNode)nodeMap.get(m_CenterId);
        if(cNode1!=null){
        	cNode1.bCanOutput=true;
        	
        	//以下是个广度优先法;进行层的划分;
        	List level=new LinkedList();
        	List level_new=new LinkedList();
        	level.add(cNode1);
        	// m_LevelCount must be an integer string; a value of 0 or less marks no links.
        	int iLevelCount=Integer.parseInt(m_LevelCount);
        	int iCount=0;

            // With count 2 and center A on links A-B and B-C, step 1 marks A-B and adds B, and
            // step 2 marks B-C and adds C. The walk stops early if a step reaches no new node.
            while(iCount<iLevelCount && level.size()>0)
        	{
        		iCount+=1;
        		level_new.clear();
        		Iterator it = level.iterator();
        		while(it.hasNext()) { 
                    CTPLNode SourceNode=(CTPLNode)it.next();
                    Iterator it2=SourceNode.list.iterator();
                    while(it2.hasNext()){
                    	CTPLLnk tLink=(CTPLLnk)it2.next();
			        	// Every link touching a current node is marked, including links to nodes
			        	// already reached.
			        	tLink.bCanOutput=true;
			        	// The source end is already marked, so this picks the other end; a far end
			        	// that was already reached adds nothing, which keeps nodes from being
			        	// queued twice.
			        	if(!tLink.Node1.bCanOutput){
			        		tLink.Node1.bCanOutput=true;
			        		level_new.add(tLink.Node1);
		        		}
			        	else if(!tLink.Node2.bCanOutput){
			        		tLink.Node2.bCanOutput=true;
			        		level_new.add(tLink.Node2);
			        	}
		        	}
        		}
        		// level is refilled from level_new before level_new is cleared at the next step.
        		level.clear();
        		level.addAll(level_new);
        	}
        }
        
        //输出;
        Element eleLinkList=doc.createElement("LineList");
        eData.appendChild(eleLinkList);
       
        //输出所有的硬路由;
        Iterator it = linkList.iterator();
		while(it.hasNext()) { 
            CTPLLnk tLink=(CTPLLnk)it.next();
        	// Links the walk never touched are left out of the output.
        	if(!tLink.bCanOutput){
        		continue;
        	}
            //存放到Document中;
            Element ele1 = doc.createElement("Line");
            eleLinkList.appendChild(ele1);
            //起始点
            ele1.setAttribute("Node1Type", String.valueOf(tLink.Node1.iType));
            ele1.setAttribute("Node1Id", tLink.Node1.strId);
            //终止点
            ele1.setAttribute("Node2Type", String.valueOf(tLink.Node2.iType));
            ele1.setAttribute("Node2Id", tLink.Node2.strId);
            //主表ID
            ele1.setAttribute("Id", tLink.strId);
            //专业类型
            ele1.setAttribute("Type", m_SpecialtyId);
        }

        return eData;
    }
    
    /**
     * Doubles single quotes so the value stays inside a quoted SQL literal; null passes through as
     * null.
     */
    private static String escapeSql(String s) {
        return s == null ? null : s.replaceAll("'", "''");
    }

    /**
     * Ampersands are replaced first so the entities added later are not escaped again; the result
     * is safe inside either attribute quote style.
     */
    private static String escapeXml(String s) {
        if (s == null) return null;
        return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
                .replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
    }

    /**
     * Accepts only identifiers such as REGION_ID or cbl_id; a leading digit, a space, a dot or an
     * empty string throws.
     */
    private static String checkName(String s) throws AppException {
        if (s == null || !s.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new AppException("Invalid condition name: " + s);
        }
        return s;
    }

    /**
     * Accepts an optional minus sign and a decimal such as "-12.5". It matches the trimmed text
     * but returns the original, so " 12 " passes with its spaces.
     */
    private static String checkNumber(String s) throws AppException {
        if (s == null || !s.trim().matches("-?\\d+(\\.\\d+)?")) {
            throw new AppException("Invalid numeric value: " + s);
        }
        return s;
    }

    /**
     * Matching is on the trimmed, upper-cased text, so "not in" passes and is returned as written,
     * while "NOT  IN" with two spaces fails.
     */
    private static String checkOperator(String s) throws AppException {
        if (s == null || !s.trim().toUpperCase().matches("=|<>|!=|<|>|<=|>=|IN|NOT IN|LIKE|NOT LIKE|IS NULL|IS NOT NULL")) {
            throw new AppException("Invalid condition operator: " + s);
        }
        return s;
    }

    /**
     * Accepts an empty value (useful with IS NULL), a number, a quoted literal with doubled quotes
     * such as 'O''Brien', or a parenthesized comma list of these such as (1, 'a').
     */
    private static String checkValue(String s) throws AppException {
        String lit = "(-?\\d+(\\.\\d+)?|'([^']|'')*')";
        if (s == null || !(s.trim().length() == 0 || s.trim().matches(lit + "|\\(\\s*" + lit + "(\\s*,\\s*" + lit + ")*\\s*\\)"))) {
            throw new AppException("Invalid condition value: " + s);
        }
        return s;
    }

    /**
     * Graph node: the type and id come from the rows, bCanOutput marks it as reached, and list
     * holds every link that touches it.
     */
    private class CTPLNode{
    	    public CTPLNode(int typeid,String id)
    	    {
    	        iType=typeid;
    	        strId=id;
        	    bCanOutput=false;
    	    }
	        public int iType;
            public String strId;
            public boolean bCanOutput;
            /**
             * Filled in LevelData with each link for which this node is either end.
             */
            public List list=new LinkedList();
    }
    
    /**
     * Graph edge between two nodes; bCanOutput is set when the walk touches it, and only marked
     * links are written out.
     */
    private class CTPLLnk{
    	    public CTPLLnk(int typeid,String id,CTPLNode node1,CTPLNode node2)
	        {
	            iType=typeid;
	            strId=id;
	            Node1=node1;
	            Node2=node2;
	            bCanOutput=false;
	        }
	        public int iType;
            public String strId;
            public CTPLNode Node1;
            public CTPLNode Node2;
            public boolean bCanOutput;
    }

    /**
     * Runs the handler against an in-memory data bus: init wires the input XML, processBuiz builds
     * and runs the query, and the bus prints the output.
     */
    public static void main(String[] args) {
        String strInput="<?xml version=\"1.0\" encoding=\"GB2312\"?><Conditions><Pub><Condition Name=\"Property\" Value=\"65\"/></Pub>"
                        +"<Specialty Value=\"508\"></Specialty></Conditions>";
        strInput="<?xml version=\"1.0\" encoding=\"GB2312\"?><Conditions><Pub><Condition Name=\"Map\" Value=\"1781\" ResType=\"801\" /></Pub>"
            +"<Specialty Value=\"801\"><Condition Name=\"REGION_ID\" Value=\"000102000000000000002820\" />" +
                    "<Condition Name=\"CBL_ID\" Value=\"(000108000000000000080080)\" Condition=\"IN\" />" +
                    "<Condition Name=\"CBL_LENGTH\" Value=\"0\" Condition=\">=\" />" +
                    "<Condition Name=\"CBL_BAD_PERCENT\" Value=\"0\" Condition=\">=\" /></Specialty></Conditions>";
        System.out.println(strInput);
        try {
            ShowTPL test = new ShowTPL();
            // The bus is built from the request string shown above; strInput was reassigned, so
            // the second request is the one used.
            DOMDataBusImpl dataBus = new DOMDataBusImpl(strInput);
            test.init(dataBus, null, null);
            test.processBuiz();

            System.out.println(dataBus.outputToXML());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
