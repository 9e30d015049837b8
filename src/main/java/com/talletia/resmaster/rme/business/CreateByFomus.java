/*
 * Creates a tree of resource objects (shelves, modules and terminals) under a given parent object
 * from an XML templet tree in the request. Each templet element holds a data element of param
 * children first, then zero to two child templets. Function switch "31501" picks one of two paths.
 * One walks the tree with scanTreeCreate, inserting each object through ResobjectDAO, passing each
 * level's property models down to its children and creating a module's terminals with a stored
 * procedure. The other expands the tree in the DOM with ScanTree and CreateNode, cloning templets
 * for every position, then hands the serialized XML to the templet DAO as one combined instance.
 * Both paths answer with an Info/ErrorFlag element carrying the created object id, and the lazily
 * made RMEBaseDao is released when processBuiz ends.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateByFomus extends BuizLogicHandler {
    private int NowLayer;

    private String TopResTypeID = new String();

    private String TopObjID = new String();

    private int LayerNums = 0;

    private String FaceFlag = new String();

    /**
     * Created on first use by getRmeBaseDao; the same instance serves every stored-procedure call
     * in createTermProc and is cleaned up in the finally block of processBuiz.
     */
    private RMEBaseDao rmeBaseDao = null;

    /**
     * XML相关常量
     */
    private static final String XML_INPUT_FIELDS = "Fields";

    private static final String XML_INPUT_FIELD = "Field";

    private static final String XML_INPUT_NAME = "Name";

    private static final String XML_INPUT_VALUE = "Value";

    private static final String XML_OUTPUT_DESCRIPTION = "Description";

    /**
     * FACE_INVERSE codes: FRONT and FRONT1 are both treated as a front face, which takes its count
     * from SHELF_COUNT; BACK and BACK1 are both treated as back, which uses SHELF_COUNT_BACK.
     */
    private static final String CONST_SHELF_POSITION_FRONT = "3050001";

    private static final String CONST_SHELF_POSITION_FRONT1 = "3050003";

    private static final String CONST_SHELF_POSITION_BACK = "3050002";

    private static final String CONST_SHELF_POSITION_BACK1 = "3050004";

    /** *** 模块编号方向 *** */
    private static final int CONST_NO_DERICTION_TOP_LEFT = 1;
    /**
     * Values of NO_DIRE give the corner where numbering starts: a RIGHT variant numbers columns
     * down from the last one, a BOTTOM variant numbers rows down from the last one, and TOP_LEFT
     * counts both upward from 1.
     */
    private static final int CONST_NO_DERICTION_TOP_RIGHT = 2;
    private static final int CONST_NO_DERICTION_BOTTOM_LEFT = 3;
    private static final int CONST_NO_DERICTION_BOTTOM_RIGHT = 4;

    /** *** 模块编号规则 *** */
    private static final int CONST_NO_RULE_ROW_FIRST = 1;//行优先
    /**
     * Values of NO_RULE: row-first visits every column of a row before the next row, column-first
     * visits every row of a column before the next column.
     */
    private static final int CONST_NO_RULE_COL_FIRST = 2;//列优先

    /**
     * Set by processBuiz before either creation path runs; ScanTree reads it to decide whether to
     * reorder front and back shelves, so ScanTree depends on processBuiz having run first.
     */
    private long parentResTypeID;
    public void processBuiz() throws XMLDocException, AppException {
        try{
            Element inputElement = (Element) getInputContent();
            // DOM getAttribute gives an empty string for a missing attribute, so the check below
            // rejects both absent and empty values.
            String parentResTypeID = inputElement
                    .getAttribute("parent_restype_id");
            String parentObjID = inputElement
                    .getAttribute("parent_obj_id");
            if(("".equals(parentResTypeID))||("".equals(parentObjID)))
            	throw new AppException(RMEConstants.Input_param_wrong);
            // A non-numeric attribute makes parseInt throw NumberFormatException, which is not
            // turned into an AppException; the local string shadows the field, hence the explicit
            // this.
            this.parentResTypeID = Integer.parseInt(parentResTypeID);
            int iParentResTypeID = Integer.parseInt(parentResTypeID);
            Element outElement = getDOM().createElement("Output");
            Document document = getDOM();
            Element outputElement ;
            // The function switch chooses between per-object inserts with procedure-made terminals
            // and one combined templet instance built from the expanded DOM.
            if (PubFunction.functionIsAction("31501")) {
                outputElement = createFomusObj_withProc(inputElement,document,iParentResTypeID,parentObjID);
            } else {
                outputElement = createFomusObj(inputElement,document,iParentResTypeID,parentObjID);
            }
            outElement.appendChild(outputElement);
            setOutputContent(outElement);
        }finally {
            //释放连接
            getRmeBaseDao().cleanUp();
        }
    }

    /************* 逐个创建资源对象，端子通过存储过程创建 ****************/
    public Element createFomusObj_withProc(Element inputElement, Document document,
                                  int parentResTypeID, String parentObjID)throws AppException, XMLDocException{
         String errorFlag = "";
         ResobjectDAO resobjectDAO = ResobjectDAOFactory.getDAO();
         NameBuffer m_NameBuffer = new NameBuffer();

         // The input's last child is the top templet, and a null property array marks the top
         // level, so a top shelf templet is created exactly once.
         errorFlag = scanTreeCreate(inputElement.getLastChild(),
                 resobjectDAO,m_NameBuffer,
                 parentResTypeID, parentObjID, null);

         // 输出结果
         Element info = document.createElement("Info");

         Element errortagElement = document.createElement("ErrorFlag");
         info.appendChild(errortagElement);
         // The Value holds the id of the last object created by the top call, not an error code;
         // it is empty when the top templet's restypeid is not one the walk handles.
         errortagElement.setAttribute("Value", errorFlag);
         errortagElement.setAttribute(XML_OUTPUT_DESCRIPTION, RMEConstants.RME_error43);

        return info;
    }

    /**
     *
     * @param templetNode Node 参数模板
     * @param resobjectDAO ResobjectDAO 资源操作类
     * @param nameBuffer NameBuffer 名称传递对象
     * @param parentResTypeId int 父resTypeId 对象
     * @param parentObjId String 父Gid对象
     * @param propertyModels PropertyModel[] 回溯数组
     * @throws AppException
     * @throws XMLDocException
     * @return String 生成的资源对象Gid
     */
    public String scanTreeCreate(Node templetNode ,ResobjectDAO resobjectDAO ,NameBuffer nameBuffer ,int parentResTypeId ,String parentObjId ,PropertyModel[] propertyModels)throws AppException, XMLDocException {
        int data_inputNodeLenth = 0, curRestypeId = 0, index;
        PropertyModel[] propertyModelArray = null;
        String curObjID = "";

        // The templet node is cast to Element, and children are addressed by position elsewhere,
        // so the XML must carry no text nodes between elements.
        curRestypeId=XMLDocUtils.getAttributeAsInt((Element) templetNode, "restypeid", false);
        data_inputNodeLenth = templetNode.getChildNodes().getLength();
        // Child 0 is the data element, so fewer than two children means no child templet; every
        // templet reaching this method must have at least one below it, since terminal templets
        // are passed to createTermProc instead.
        if (data_inputNodeLenth < 2) // 节点下没有子节点
        {
            throw new AppException(RMEConstants.RME_error41);
        }
        // This level's property models, which are passed to the children as their propertyModels
        // so they can read counts and layout from their parent.
        propertyModelArray = toPropertyModel(templetNode.getChildNodes().item(0));

        // Container types are inserted once and recursed into with the new object as parent; only
        // children 1 and 2 are followed, so with more than three children nothing below is
        // created, and the ids the recursion returns are not used.
        if (curRestypeId == 302 || curRestypeId == 703 || curRestypeId == 803 || curRestypeId == 704
                || curRestypeId == 804) {
            // 创建当前节点资源
            curObjID =resobjectDAO.insertObject(new ActionModel("insert",
                                    parentResTypeId, parentObjId,curRestypeId, "", propertyModelArray),nameBuffer);

            if(data_inputNodeLenth == 2)
            {
                scanTreeCreate(templetNode.getChildNodes().item(1), resobjectDAO, nameBuffer, curRestypeId, curObjID, propertyModelArray);
            }
            else if(data_inputNodeLenth == 3)
            {
                scanTreeCreate(templetNode.getChildNodes().item(1), resobjectDAO, nameBuffer, curRestypeId, curObjID, propertyModelArray);
                scanTreeCreate(templetNode.getChildNodes().item(2), resobjectDAO, nameBuffer, curRestypeId, curObjID, propertyModelArray);
            }
        } else if(curRestypeId == 306)
        {
            // Shelf branch: the count comes from the parent's models according to this shelf's
            // face. Example: parent SHELF_COUNT 4 and face 3050001 give four shelves with POSITION
            // 1 to 4.
            String face;
            int shelfCount = 0;
            // FACE_INVERSE is required even for a top shelf whose count is fixed at 1.
            Object faces = getFieldVaueFromModels(propertyModelArray,"FACE_INVERSE");
            if (faces == null)
                throw new AppException("机框信息没有正反面");

            face=String.valueOf(faces);
            if(propertyModels == null)
                shelfCount = 1;
            else
            {
                // A face matching none of the four codes leaves shelfCount at 0, so no shelf is
                // inserted and the method returns an empty id.
                if(face.trim().equals(CONST_SHELF_POSITION_FRONT) || face.trim().equals(CONST_SHELF_POSITION_FRONT1))
                {
                    Object shelfCounts = getFieldVaueFromModels(propertyModels,"SHELF_COUNT");
                    // A missing SHELF_COUNT gives zero shelves rather than an error; a non-numeric
                    // one throws NumberFormatException.
                    if(shelfCounts != null)
                        shelfCount = Integer.parseInt(String.valueOf(shelfCounts));
                    else
                        shelfCount = 0;
                }
                else if(face.trim().equals(CONST_SHELF_POSITION_BACK) || face.trim().equals(CONST_SHELF_POSITION_BACK1))
                {
                    Object shelfCounts = getFieldVaueFromModels(propertyModels,"SHELF_COUNT_BACK");
                    if(shelfCounts != null)
                        shelfCount = Integer.parseInt(String.valueOf(shelfCounts));
                    else
                        shelfCount = 0;
                }
            }
            // Under parent types 703, 704 and 804 exactly one shelf is made, whatever the counts
            // say.
            if((parentResTypeId == 703) || (parentResTypeId == 704) || (parentResTypeId == 804))
                shelfCount = 1;

            for (index = 0; index < shelfCount; index++)
            {
                // setFieldVaueToModels changes the array in place, so each insert and its child
                // walk see this iteration's POSITION, and the modules below read their layout from
                // this same array.
                propertyModelArray = setFieldVaueToModels(propertyModelArray,"POSITION",String.valueOf(index + 1));
                curObjID = resobjectDAO.insertObject(new ActionModel("insert",
                        parentResTypeId, parentObjId,curRestypeId, "", propertyModelArray),nameBuffer);

                //递归创建下级节点，并且下级对应端子
                scanTreeCreate(templetNode.getChildNodes().item(1),resobjectDAO,nameBuffer,curRestypeId,
                        curObjID,propertyModelArray);
            }
        }
        else if(curRestypeId == 313)
        {
            // Module branch: the grid layout is read from the parent's models (the shelf's
            // TOTAL_ROW, TOTAL_COL, NO_RULE, NO_DIRE), not from the module's own data, so a module
            // templet needs a non-null parent array and cannot be the top templet.
            Object rowNum,colNum,noRule,noDire;
            rowNum = getFieldVaueFromModels(propertyModels,"TOTAL_ROW");
            if (rowNum == null)
                throw new AppException("模块行数未知");
            // Non-numeric layout values throw NumberFormatException rather than AppException.
            int TotalRow = Integer.parseInt(String.valueOf(rowNum));

            colNum = getFieldVaueFromModels(propertyModels,"TOTAL_COL");
            if (colNum == null)
                throw new AppException("模块列数未知");
            int TotalCol = Integer.parseInt(String.valueOf(colNum));

            // 取模块编号规则
            noRule = getFieldVaueFromModels(propertyModels,"NO_RULE");
            if (noRule == null)
                throw new AppException("模块编号规则未知");
            int NoRule = Integer.parseInt(String.valueOf(noRule));

            // 取模块编号起点位置
            noDire = getFieldVaueFromModels(propertyModels,"NO_DIRE");
            if (noDire == null)
                throw new AppException("模块编号方向未知");
            int NoDire = Integer.parseInt(String.valueOf(noDire));

            int sxBegin = 0;
            int sxEnd = 0;
            int syBegin = 0;
            int syEnd = 0;
            int tempRow = TotalRow;
            int tempCol = TotalCol;
            // sx bounds the inner loop and sy the outer loop; with row-first the outer loop runs
            // over rows, otherwise it runs over columns.
            if (NoRule == CONST_NO_RULE_ROW_FIRST) // 行优先
            {
                sxBegin = 1;
                sxEnd = tempCol;
                syBegin = 1;
                syEnd = tempRow;
            } else // 列优先
            {
                sxBegin = 1;
                sxEnd = tempRow;
                syBegin = 1;
                syEnd = tempCol;
            }

            // k numbers the modules 1 to rows*cols in visiting order and becomes POSITION.
            // Example: row-first, 2 rows, 3 columns, NO_DIRE 2: k 1 is row 1 col 3, k 2 is row 1
            // col 2, k 3 is row 1 col 1, k 4 is row 2 col 3.
            int rowValue = 1, colValue = 1,k = 0;
            for ( int i = syBegin; i <= syEnd; i++) {

                for ( int j = sxBegin; j <= sxEnd; j++) {
                    k++;
                    // With a NO_RULE other than 1 or 2, or a NO_DIRE outside 1 to 4, rowValue and
                    // colValue keep their previous values, starting at 1.
                    if (NoRule == CONST_NO_RULE_ROW_FIRST) // 行优先
                    {
                        if (NoDire == CONST_NO_DERICTION_TOP_LEFT) {
                            rowValue=i;
                            colValue=j;
                        } else if (NoDire == CONST_NO_DERICTION_TOP_RIGHT) {
                            rowValue=i;
                            colValue=tempCol -j + 1;
                        } else if (NoDire == CONST_NO_DERICTION_BOTTOM_LEFT) {
                            rowValue=tempRow - i + 1;
                            colValue=j;
                        } else if (NoDire == CONST_NO_DERICTION_BOTTOM_RIGHT) {
                            rowValue=tempRow - i + 1;
                            colValue=tempCol - j + 1;
                        }
                    } else if (NoRule == CONST_NO_RULE_COL_FIRST) // 列优先
                    {
                        if (NoDire == CONST_NO_DERICTION_TOP_LEFT) {
                            rowValue=j;
                            colValue=i;
                        } else if (NoDire == CONST_NO_DERICTION_TOP_RIGHT) {
                            rowValue=j;
                            colValue=tempCol - i + 1;
                        } else if (NoDire == CONST_NO_DERICTION_BOTTOM_LEFT) {
                            rowValue=tempRow - j + 1;
                            colValue=i;
                        } else if (NoDire == CONST_NO_DERICTION_BOTTOM_RIGHT) {
                            rowValue= tempRow - j + 1;
                            colValue= tempCol - i + 1;
                        }
                    }
                    // All three fields are set in place on the same array before each insert, so
                    // every module row gets its own POSITION, ROW_NUM and COL_NUM at insert time.
                    propertyModelArray = setFieldVaueToModels(propertyModelArray,"POSITION",String.valueOf(k));
                    propertyModelArray = setFieldVaueToModels(propertyModelArray,"ROW_NUM",String.valueOf(rowValue));
                    propertyModelArray = setFieldVaueToModels(propertyModelArray,"COL_NUM",String.valueOf(colValue));

                    curObjID = resobjectDAO.insertObject(new ActionModel("insert",
                            parentResTypeId, parentObjId,curRestypeId, "", propertyModelArray),nameBuffer);
                    //创建当前资源(模块设备)下的端子
                    createTermProc(curRestypeId, curObjID,templetNode.getChildNodes().item(1));

                }
            }
        }
            // The id of the last object inserted at this level, or empty if none was.
            return curObjID;
    }

    /**
     * 循环创建当前模块下的端子
     * @param resTypeId int
     * @param curObjID String
     * @param templateNode Node
     * @throws AppException
     * @throws XMLDocException
     */
    public void createTermProc(int resTypeId,String curObjID,Node templateNode)throws AppException, XMLDocException{

       String fieldValue = "";
       // The terminal templet's restypeid, passed to the procedure as the type to create.
       int termRestypeId = XMLDocUtils.getAttributeAsInt((Element) templateNode,
                "restypeid", false);
       // A terminal templet with no children sends an empty field description.
       if(templateNode.getChildNodes().getLength()>0){
           PropertyModel[] propertyModelTermArray =  toPropertyModel(templateNode.getChildNodes().item(0));
           int termModelLength = propertyModelTermArray.length;
           for(int index =0; index<termModelLength; index++){
               // Builds TableFieldName'value' pairs run together, for example
               // ROW_NUM'1'COL_NUM'1'; params of type 5 are already dropped by toPropertyModel.
               fieldValue = fieldValue+propertyModelTermArray[index].getTableFieldName()+"'"
                            +  String.valueOf(propertyModelTermArray[index].getPropertyValue())+"'";
           }
       }
       Debug.println("FieldDesc:" +  fieldValue);

       Connection conn = null;
       CallableStatement cs = null;

       try{
           // The connection comes from the shared DAO, which is also cleaned up at the end of
           // processBuiz.
           conn = getRmeBaseDao().getConnection();
           cs = conn.prepareCall("{call sp_rme_module_auto_term(?,?,?,?,?,?)}");

           cs.setInt(1,resTypeId);
           cs.setString(2,curObjID);
           // Argument 3 is always sent as an empty string here.
           cs.setString(3,"");
           cs.setInt(4,termRestypeId);
           cs.registerOutParameter(5,java.sql.Types.INTEGER);
           // Parameter 6 is both input (the field description) and output (a CHAR message read
           // when the call fails).
           cs.setString(6,fieldValue);
           cs.registerOutParameter(6,java.sql.Types.CHAR);
           cs.execute();
           int result = cs.getInt(5);
           // Result 1 is success and 0 raises the message from parameter 6; any other result
           // returns without an exception.
           if(result!=1){
               if(result == 0 )
                     throw new AppException(cs.getString(6));
           }
       }catch(SQLException e){
           // Every SQLException is rethrown as DAOSysException, with a fixed suffix added to the
           // driver message.
           throw new DAOSysException(e.getMessage() + PipeLineConstants.outdoors_error175);
       }finally{
           // Statement and connection are cleaned up after each call, whether or not it failed.
           getRmeBaseDao().cleanUp(conn, cs, null, null);
       }

    }

    /**
     * 把数组中的对应的值 设置成新值
     * @param propertyModels PropertyModel[]
     * @param fielName String
     * @param FielValue String
     */
    public PropertyModel[] setFieldVaueToModels(
            PropertyModel[] propertyModels, String fielName, String FielValue)
    {
        // Every model whose TableFieldName matches, ignoring case, is updated in place; the same
        // array comes back so callers can reassign it; a null array throws NullPointerException.
        for (PropertyModel propertyModel : propertyModels)
        {
            String mfiled = propertyModel.getTableFieldName();
            if (mfiled.equalsIgnoreCase(fielName))
                propertyModel.setPropertyValue(FielValue);
        }

        return propertyModels;
    }

    /**
     * 从回溯数组中获取某一个值
     * @param propertyModels PropertyModel[] 回溯数组
     * @param fielName String 字段名
     * @return Object 字段值
     */
    public Object getFieldVaueFromModels(PropertyModel[] propertyModels,String fielName)
    {
        // Unlike getDataValue, this matches the whole name ignoring case, and the last match wins;
        // null means no match or a null value.
        Object FieldValue = null;
        // A null array throws NullPointerException, which is why the module branch needs a parent
        // array.
        for (PropertyModel propertyModel : propertyModels)
        {
            String mfiled = propertyModel.getTableFieldName();
            if (mfiled.equalsIgnoreCase(fielName))
                FieldValue = propertyModel.getPropertyValue();
        }
        return FieldValue;
    }

    public PropertyModel[] toPropertyModel(Node node)throws AppException, XMLDocException{

        // Only element children are read here, so whitespace text inside the data element does no
        // harm in this method, unlike the positional lookups elsewhere.
        NodeList children = node.getChildNodes();
        int numChildren = children.getLength();
        Collection col = new ArrayList();

        for (int i = 0; i < numChildren; i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element paramNode = (Element) children.item(i);
                int id = XMLDocUtils.getAttributeAsInt(paramNode, "id", false);
                String name = XMLDocUtils.getAttribute(paramNode, "name", false);
                String value = XMLDocUtils.getAttribute(paramNode, "value", false);
                int resTypeId = XMLDocUtils.getAttributeAsInt(paramNode,
                        "ResTypeId", false);
                String isGeoField = XMLDocUtils.getAttribute(paramNode,
                        "isGeoField", false);
                String isDisplay = XMLDocUtils.getAttribute(paramNode,
                        "isDisplay", false);
                String TableName = XMLDocUtils.getAttribute(paramNode,
                        "TableName", false);
                String TableFieldName = XMLDocUtils.getAttribute(paramNode,
                        "TableFieldName", false);
                int type = XMLDocUtils.getAttributeAsInt(paramNode, "type", false);
                String isKeyField = XMLDocUtils.getAttribute(paramNode,
                        "isKeyField", false);
                String SeqName = XMLDocUtils.getAttribute(paramNode, "SeqName",
                        false);
                String restypeid = XMLDocUtils.getAttribute(paramNode,
                        "restypeid", false);
                // type为5的字段不加入属性列表
                if(type != 5){
                    col.add(new PropertyModel(id, name, value, resTypeId, isGeoField,
                        isDisplay, TableName, TableFieldName, type, isKeyField,
                        SeqName,restypeid) );
                }
            }
        }
        // An empty array comes back when the data element has no usable params.
        return (PropertyModel[]) col.toArray(new PropertyModel[0]);
    }

	public Element createFomusObj(Element inputElement,Document document,int parentResTypeID,String parentObjID)throws AppException{
	    String ObjId = "";
        // ScanTree expands the templet tree in place, so the XML serialized below already holds
        // every cloned shelf, module and terminal; an AppException from ScanTree passes through
        // this method without the RME_error42 prefix.
        if (1 == ScanTree(inputElement.getLastChild())) {
            try {
                ObjId = RestempletDAOFactory
                        .getDAO()
                        .createCombTempletInstance(
                                parentResTypeID,
                                parentObjID,
                                TempletPath.fromXML(XMLDocUtils.toXML(
                                        inputElement, null, null)))
                        .getResObjectId();
            } catch (Exception e) {
                // Any failure while creating the instance, checked or not, becomes an AppException
                // carrying the RME_error42 prefix and the cause's message.
                throw new AppException(RMEConstants.RME_error42 + ":"
                        + e.getMessage());
            }
        }
        else {throw new AppException(RMEConstants.RME_error41);}

        // 输出结果
        Element info = document.createElement("Info");

        Element errortagElement = document.createElement("ErrorFlag");
        info.appendChild(errortagElement);
        errortagElement.setAttribute("Value", ObjId);
        errortagElement.setAttribute(XML_OUTPUT_DESCRIPTION, RMEConstants.RME_error43);

        return info;

	}


	/**
	 *
	 * @param templetNode Node
	 * @return int 1.表示已扫描并展开下级模板
	 *             0.表示没有下级模板
	 * @throws AppException
	 */
	public int ScanTree(Node templetNode)throws AppException{
		try {
			Node templet1Node = null;Node templet2Node = null;Node ParentNode = null;Node ParentNode2 = null;
			// Positions count every child node, so child 0 must be data and children 1 and 2 the
			// child templets.
			int templetNodeLenth = templetNode.getChildNodes().getLength();
			boolean templetExist = false;

			String nodeName = "";

			// 第一个子节点为data, 其后为templet
			if (templetNodeLenth < 2) // 没有子节点，直接返回
			{
				return 0;
			}

			// Follows the last-child chain from the first child templet while tag names end with
			// templet; ParentNode ends as the deepest templet on that chain. A templet without
			// children breaks the chain with a NullPointerException, reported through the catch
			// below.
			templet1Node = templetNode.getChildNodes().item(1);	//templet1Node 是当前节点的一个子节点(templet)
			nodeName = ((Element)templet1Node).getTagName();
			Debug.println(nodeName);

			while(nodeName.trim().endsWith("templet")) //deepest Layer
			{
				templetExist = true;
				ParentNode = templet1Node;	//path
				templet1Node = templet1Node.getLastChild();
				nodeName = ((Element)templet1Node).getTagName();
				Debug.print("zj info:  search lower node ");
			}

			//判断层次结构
			if (3 == templetNodeLenth) //如果是3,说明有两个templet子节点
			{
				templet2Node = templetNode.getChildNodes().item(2);
				nodeName = ((Element)templet2Node).getTagName();
				while(nodeName.trim().endsWith("templet"))
				{	//deepest Layer
					templetExist = true;
					ParentNode2 = templet2Node;
					templet2Node = templet2Node.getLastChild();
					nodeName = ((Element)templet2Node).getTagName();
					Debug.print("zj info:  search lower node ");
				}

			}

			// The first child after data was not a templet, so nothing needs expanding.
			if (false == templetExist) {
				return 0; // 没有下级模板
			}

			if (null != ParentNode) {
				Debug.print("zj info:  ParentNode is not null , begin :");
				// Expansion starts at the deepest level and CreateNode climbs upward. Example with
				// the sample in main: CreateNode(module templet, terminal templet) makes 24
				// terminal copies from the module's 2 by 12 layout, then CreateNode(shelf templet,
				// module templet) lays out modules from the shelf's 1 by 1 layout.
				CreateNode(ParentNode.getParentNode(), ParentNode);
			}

			if (null != ParentNode2) {
				Debug.print("zj info:  ParentNode is not null , begin :");
				CreateNode(ParentNode2.getParentNode(), ParentNode2);

				// 父资源类型不是301时，调整正反面节点的顺序
				if(parentResTypeID != 301L)
				{
					int times =1;
					int cycleDone = 1;
					// Each pass returns 1 after moving one node and 0 when it finds nothing to
					// move, so passes restart at child 1 until a pass makes no move.
					while (cycleDone!=0) {
						cycleDone = arrangeCntBoxShelf(templetNode,times);
						times = cycleDone;
					}
				}

			}
			return 1;
		} catch (Exception e) {
			// Every exception, including an AppException from CreateNode, is rewrapped with the
			// RME_error44 prefix.
			StringBuffer strb = new StringBuffer(RMEConstants.RME_error44);
			strb.append(e.getMessage());
			throw new AppException(strb.toString());
		}

	}

	public void CreateNode(Node inputNode,Node sonNode)throws AppException{
		String		restypeId= null;

		try {

			Debug.println("---zj info ---- CreateNode entry :");
			// The parent's type decides how its children are laid out; its PARENT_ID is set to 3
			// before any branch, so a stop type gets it too.
			restypeId= ((Element)inputNode).getAttribute("restypeid");
			setDataValue(inputNode,"PARENT_ID","3");
			// These parent types end the upward expansion without cloning anything.
			if (	(restypeId.equals("704"))
				||	(restypeId.equals("804"))
				||	(restypeId.equals("703"))
				||	(null == restypeId)
				||	(restypeId == "")	)
			{	return;	}

			else if (	(restypeId.equals("302"))||(restypeId.equals("803")) )
			//	机箱安装单板
			{
				// The son's face picks which count is read from the parent; a face matching none
				// of the four codes leaves both counts at 0 and nothing is cloned.
				String frontNums="0";String backNums="0";
                String faceFlag = getDataValue(sonNode,"FACE_INVERSE");
                if(faceFlag.trim().equals(CONST_SHELF_POSITION_FRONT) || faceFlag.trim().equals(CONST_SHELF_POSITION_FRONT1))
                {
                    frontNums = getDataValue(inputNode,"SHELF_COUNT");
                    backNums=	"0";
                }
                if(faceFlag.trim().equals(CONST_SHELF_POSITION_BACK) || faceFlag.trim().equals(CONST_SHELF_POSITION_BACK1))
                {
                    frontNums =	"0";
                    backNums = getDataValue(inputNode,"SHELF_COUNT_BACK");
                }

				// The AppException for a missing count is caught below and wrapped again with the
				// RME_error47 prefix.
				if (frontNums == null)
					throw new AppException(RMEConstants.RME_error45 + restypeId);
				if (backNums == null)
					throw new AppException(RMEConstants.RME_error46 + restypeId);
				int front = Integer.parseInt(frontNums);
				int back = Integer.parseInt(backNums);
				//创建节点
				Node templet;
				// Counting starts at 1 because the son itself is the first copy. Example:
				// SHELF_COUNT 3 gives two deep clones with rownum 2 and 3 and colnum 1; the son's
				// own rownum is not set here.
				for(int i=1;i<front;i++)
				{
					templet= sonNode.cloneNode(true);
					inputNode.appendChild(templet);
					Debug.println("---zj info ---- clone:" + Integer.toString(i));
					((Element) templet).setAttribute("rownum",Integer.toString(i+1));
					((Element) templet).setAttribute("colnum",Integer.toString(1));
					setDataValue(templet,"PARENT_ID","3");
				}
				for(int i=1;i<back;i++)
				{
					templet= sonNode.cloneNode(true);
					inputNode.appendChild(templet);
					Debug.println("---zj info ---- clone:" + Integer.toString(i));
					((Element) templet).setAttribute("rownum",Integer.toString(i+1));
					((Element) templet).setAttribute("colnum",Integer.toString(1));
					setDataValue(templet,"PARENT_ID","3");
				}

				// After the shelves are cloned, expansion does not continue above this parent.
				return;
			}else{
				//模块,端子
				String row,col,noDire,noRule;
				// Layout comes from the parent's own data; missing direction or rule default to 1,
				// while missing row or column counts are errors.
				row = getDataValue(inputNode,"TOTAL_ROW");
				col = getDataValue(inputNode,"TOTAL_COL");
				// 未给出编号方向和编号规则时默认取1
				noDire = getDataValue(inputNode,"NO_DIRE");
				noRule = getDataValue(inputNode,"NO_RULE");

				if (null == row)
					throw new AppException(RMEConstants.RME_error45 + restypeId);
				if (null == col)
					throw new AppException(RMEConstants.RME_error46 + restypeId);
				if (null == noDire)
					noDire = "1";
				if (null == noRule)
					noRule = "1";

				int intRow1 = Integer.parseInt(row);
				int intCol1 = Integer.parseInt(col);
				int NoRule = Integer.parseInt(noRule);
				int NoDire = Integer.parseInt(noDire);

				int	i=0,j=0,intRow=intRow1,intCol=intCol1,beginRow=0, beginCol=0, tempRow=0, tempCol=0;
				int	rowStep=1,colStep=1;

				//行优先 //
				if (NoRule==CONST_NO_RULE_ROW_FIRST)
				{
					// Row-first: the outer loop runs over rows and the inner over columns; a
					// negative step walks from the last index down to 0.
					intRow=tempRow=intRow1;
					intCol= tempCol = intCol1;
					beginRow= 0;
					beginCol= 0;
					switch(NoDire)
					{
						case CONST_NO_DERICTION_TOP_LEFT:
						{	beginRow=0;rowStep =1;
							beginCol=0;colStep =1;
							break;	}
						case CONST_NO_DERICTION_TOP_RIGHT:
						{	beginRow=0;rowStep =1;
							beginCol=tempCol-1;colStep =-1;
							break;	}
						case CONST_NO_DERICTION_BOTTOM_LEFT:
						{	beginRow=tempRow-1;rowStep =-1;
							beginCol=0;colStep =1; 	break;	}
						case CONST_NO_DERICTION_BOTTOM_RIGHT:
						{	beginRow=tempRow-1;rowStep =-1;
							beginCol=tempCol-1;colStep  =-1;
							break;	}
						// A direction outside 1 to 4 keeps the top-left start and forward steps.
						default:beginRow=0;	beginCol=0;
						break;
					}

				}

				//列优先：外层按列，内层按行 //
				if ( NoRule == CONST_NO_RULE_COL_FIRST)
				{
					// Column-first swaps the bounds, so the outer loop runs over the columns
					// (intRow holds TOTAL_COL) and the inner over rows; a right start reverses the
					// outer loop and a bottom start the inner.
					intRow= tempRow=intCol1;
					intCol= tempCol= intRow1;
					beginRow = 0; beginCol = 0;
					switch(NoDire)
					{
						case CONST_NO_DERICTION_TOP_LEFT:
						{	beginRow=0;rowStep =1;
							beginCol=0;colStep =1;
							break;	}
						case CONST_NO_DERICTION_TOP_RIGHT:
						{	beginRow=tempRow-1;rowStep =-1;
							beginCol=0;colStep =1;
							break;	}
						case CONST_NO_DERICTION_BOTTOM_LEFT:
						{	beginRow=0;rowStep =1;
							beginCol=tempCol-1;colStep =-1;
							break;	}
						case CONST_NO_DERICTION_BOTTOM_RIGHT:
						{	beginRow=tempRow-1;rowStep =-1;
							beginCol=tempCol-1;colStep  =-1;
							break;	}
						default:beginRow=0;	beginCol=0;
						break;
					}
				}

				//	获得节点
				int data_inputNodeLenth = inputNode.getChildNodes().getLength()-1;
				Node target;
				int m=0;
				// The loop ends at intRow for a forward step and below 0 for a backward one.
				// Example: row-first, 2 rows, 3 columns, NO_DIRE 4: i runs 1, 0 and j runs 2, 1,
				// 0, so m 1 gets rownum 2 colnum 3 and m 4 gets rownum 1 colnum 3.
				for(i=beginRow;(rowStep>0)?(i<intRow):(i>=0);i+=rowStep)
				{
					for(j=beginCol;(colStep>0)?(j<intCol):(j>=0);j+=colStep)
					{
						m++;
						// Existing templets are reused in order, and further positions get deep
						// clones of the first templet; since lower levels were expanded in earlier
						// calls, each clone carries its expanded subtree.
						if (data_inputNodeLenth < (m))
						{
							target = inputNode.getChildNodes().item(1).cloneNode(true);
							inputNode.appendChild(target);
							Debug.println("---zj info ---- clone:" + Integer.toString(m));
						}
						else
						{
							target = inputNode.getChildNodes().item(m);
						}

						// With a rule other than 1 or 2 the loops run row-first but no rownum or
						// colnum is written; only PARENT_ID is set.
						if(NoRule==CONST_NO_RULE_ROW_FIRST)
						{	((Element) target).setAttribute("rownum",Integer.toString(i+1));
							((Element) target).setAttribute("colnum",Integer.toString(j+1));	}
						if(NoRule==CONST_NO_RULE_COL_FIRST)
						{	((Element) target).setAttribute("rownum",Integer.toString(j+1));
							((Element) target).setAttribute("colnum",Integer.toString(i+1));	}
						setDataValue(target,"PARENT_ID","3");
					}
				}

				// Climbs one level: the grandparent is now laid out, with this parent as its son.
				CreateNode(inputNode.getParentNode(),inputNode);

			}
		}
		catch(Exception e)
		{
			// Each recursion level adds its own RME_error47 prefix with its restypeid, so an error
			// from deep in the tree carries one prefix per level it passed.
			StringBuffer strb = new StringBuffer(RMEConstants.RME_error47 + "<");
			strb.append(restypeId);strb.append("> :");
			strb.append(e.getMessage());
			throw new AppException(strb.toString());
		}

	}

	/**
	 *
	 * @param node Node
	 * @param fieldName String
	 * @return String
	 */
	private String getDataValue(Node node,String fieldName){

		String TableFieldName;
		// The node's first child must be its data element and every child of that must be an
		// Element, or the casts fail.
		Node data_nodeinputxml = node.getFirstChild();
		NodeList nodeList = data_nodeinputxml.getChildNodes();

		for(int i=0;i<nodeList.getLength();i++){
			Node param = nodeList.item(i);
			TableFieldName = ((Element)param).getAttribute("field");
			Debug.print("get field name = " + TableFieldName);
			// Matches by suffix after trimming, and the first match wins; for example, SHELF_COUNT
			// does not match a SHELF_COUNT_BACK field, but would match any field name ending in
			// SHELF_COUNT.
			if (TableFieldName.trim().endsWith(fieldName))
			{
				Debug.print("get field value of " + TableFieldName);
				// A param without a value attribute yields an empty string, not null.
				return ((Element)param).getAttribute("value");
			}

		}
		// Null only when no field name ends with the asked name.
		return null;
	}

	/**
	 * 对某个节点设置值
	 * @param node Node 节点参数
	 * @param fieldName String 字段名
	 * @param ParamValue String 字段值
	 * @return boolean 设置结果 true 成功/ false 失败
	 */
	private boolean setDataValue(Node node, String fieldName, String ParamValue){

		String TableFieldName;
		// Uses the same data-element layout and suffix matching as getDataValue.
		Node data_nodeinputxml = node.getFirstChild();
		NodeList nodeList = data_nodeinputxml.getChildNodes();

		for(int i=0;i<nodeList.getLength();i++){
			Node param = nodeList.item(i);
			TableFieldName = ((Element)param).getAttribute("field");
			if (TableFieldName.trim().endsWith(fieldName))
			{	((Element)param).setAttribute("value",ParamValue);
				return true;
			}
		}
		return false;
	}

	/**
	 *
	 * @param node Node
	 * @param times int
	 * @return int
	 */
	private int arrangeCntBoxShelf(Node node,int times){

		// Makes one pass over node's children from index times; 1 skips the data node. Each
		// child's FACE_INVERSE is compared with the previous child's. At the first equal pair where
		// the last child with the opposite face lies further on, that child is moved in front of the
		// current one and times is returned; otherwise the result is 0. Example: faces 3050001, 3050001, 3050002, 3050002
		// become 3050001, 3050002, 3050001, 3050002 after one move.
		Node target = null;
		String faceFlag = "";
		String faceFlagLast="";
        //对于后的机箱，给某些板卡从前装挪到后装，特殊处理

        Node cureNode= null;
		// Starts at index times, so with times 1 the data child at index 0 is skipped.
		int m =  times;
		NodeList  nodeList= node.getChildNodes();
		for(;m<nodeList.getLength();m++)
		{
			cureNode = nodeList.item(m);
			faceFlag = getDataValue(cureNode,"FACE_INVERSE");
			// The first visited child only seeds the comparison.
			if(m==times)
				{faceFlagLast = faceFlag;}

			else
			{
				//在此处，我们仅考虑，相邻的机箱正反面属性相同的事实
				//即说明某些板卡在前面，而其余在后面

				if (faceFlag.trim().equals(faceFlagLast.trim()))
				{
					// Front and back codes are paired: 3050001 with 3050002 and 3050003 with
					// 3050004.
					if (faceFlag.trim().equals("3050001"))
						target = locateXMLNode(node,"FACE_INVERSE","3050002");
					if (faceFlag.trim().equals("3050003"))
						target = locateXMLNode(node,"FACE_INVERSE","3050004");
					if (faceFlag.trim().equals("3050002"))
						target = locateXMLNode(node,"FACE_INVERSE","3050001");
					if (faceFlag.trim().equals("3050004"))
						target = locateXMLNode(node,"FACE_INVERSE","3050003");

					// The FOLLOWING bit means target lies after cureNode in document order, so
					// only a node further on is moved back.
					if (null != target && (cureNode.compareDocumentPosition(target) & Node.DOCUMENT_POSITION_FOLLOWING) != 0)
					{
						// removeChild detaches the node and insertBefore puts it ahead of the
						// current child in the same parent.
						node.insertBefore(node.removeChild(target),cureNode);
						return times;
					}
				}

				// The comparison always runs against the child just before, even when no move was
				// made.
				faceFlagLast= faceFlag;
				continue;
			}

		}
		return 0;

	}

	/**
	 * 定位到XML树中某个接点
	 * @param node Node 节点参数
	 * @param fieldName String 字段名
	 * @param value String 字段值
	 * @return Node 定位到的节点
	 */
	private Node locateXMLNode(Node node,String fieldName,String value){
		NodeList nodeList = node.getChildNodes();
		int i,dataLength = nodeList.getLength();
		Node target = null;
		// Scans from the last child down to index 1, so the data child is never checked and the
		// last matching child is found first.
		for(i=1;i<dataLength;i++)
		{
			target = nodeList.item(dataLength-i);
			// A child without the field makes getDataValue return null and trim throw
			// NullPointerException, so every templet child must carry FACE_INVERSE.
			if (getDataValue(target,fieldName).trim().equals(value))
				return target;
		}
		return null;
	}

	/**
	 * 获得rmeBaseDao实例
	 * @return RMEBaseDao
	 */
	private RMEBaseDao getRmeBaseDao(){
		// One lazily made instance per handler, shared by createTermProc and the cleanup in
		// processBuiz.
		if(rmeBaseDao==null){
			rmeBaseDao=new RMEBaseDao();
		}
		return rmeBaseDao;
	}

	public static void main(String[] args)
	{


		// Sample request built by string concatenation, with no whitespace between elements, which
		// matches the positional child access the handler relies on.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>");
		// processBuiz reads parent_restype_id and parent_obj_id from this root element; its last
		// child is the top templet.
		sb.append("<restemplet instanceid=\"10354\" parent_restype_id=\"302\" parent_obj_id=\"000103020000000000098697\" isNameBuffer=\"0\">");
		// Top templet: one shelf, created once because it is at the top level.
		sb.append("<templet a_pos_x=\"0.0\" a_pos_y=\"0.0\" arrange_pattern_id=\"0\" colnum=\"-1\" graphid=\"0\" height=\"0.0\" position=\"-1\" restypeid=\"306\" rownum=\"-1\" serialid=\"13216\" templetcount=\"0\" templetdesc=\"ODM机框-ODM机框\" templetid=\"18016\" width=\"0.0\" z_pos_x=\"0.0\" z_pos_y=\"0.0\">");
		sb.append("<data>");
		sb.append("<param ResTypeId=\"306\" SeqName=\"SEQ_RME_CNCT_SHELF\" TableFieldName=\"SHELF_ID\" TableFieldType=\"4\" TableName=\"RME_CNCT_SHELF\" field=\"SHELF_ID\" id=\"798\" isDisplay=\"0\" isGeoField=\"0\" isKeyField=\"1\" name=\"机框ID\" type=\"4\" value=\"000103060000000000392463\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"SPECIALITY_ID\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"SPECIALITY_ID\" id=\"1035\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"专业类型\" type=\"1\" value=\"50\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"SHELF_TYPE_ID\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"SHELF_TYPE_ID\" id=\"1036\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"机框类型\" type=\"1\" value=\"2188\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"SHELF_MODEL_ID\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"SHELF_MODEL_ID\" id=\"1037\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"机框型号\" type=\"1\" value=\"3608\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"HEIGHT\" TableFieldType=\"2\" TableName=\"RME_CNCT_SHELF\" field=\"HEIGHT\" id=\"1038\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"机框高度\" type=\"2\" value=\"2200.0\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"WIDTH\" TableFieldType=\"2\" TableName=\"RME_CNCT_SHELF\" field=\"WIDTH\" id=\"1039\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"机框宽度\" type=\"2\" value=\"300.0\"/>");
		// Front face, so a parent's SHELF_COUNT would apply if this shelf were not at the top.
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"FACE_INVERSE\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"FACE_INVERSE\" id=\"1040\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"a\" name=\"正/反面\" type=\"1\" value=\"3050001\"/>");
		// These shelf values (1 row, 1 column, column-first, top-left) decide the module layout in
		// both paths.
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"TOTAL_ROW\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"TOTAL_ROW\" id=\"1041\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"模块行数\" type=\"1\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"TOTAL_COL\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"TOTAL_COL\" id=\"1042\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"模块列数\" type=\"1\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"NO_RULE\" TableFieldType=\"4\" TableName=\"RME_CNCT_SHELF\" field=\"NO_RULE\" id=\"1043\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"模块编号规则\" type=\"4\" value=\"2\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"NO_DIRE\" TableFieldType=\"4\" TableName=\"RME_CNCT_SHELF\" field=\"NO_DIRE\" id=\"1044\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"模块编号方向\" type=\"4\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"PARENT_ID\" TableFieldType=\"4\" TableName=\"RME_CNCT_SHELF\" field=\"PARENT_ID\" id=\"1056\" isDisplay=\"0\" isGeoField=\"0\" isKeyField=\"0\" name=\"上级图层ID\" type=\"4\" value=\"3\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"ISOFFSET\" TableFieldType=\"4\" TableName=\"RME_CNCT_SHELF\" field=\"ISOFFSET\" id=\"1063\" isDisplay=\"0\" isGeoField=\"0\" isKeyField=\"0\" name=\"是否偏移量\" type=\"4\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"GRAPH_ID\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"GRAPH_ID\" id=\"1064\" isDisplay=\"0\" isGeoField=\"0\" isKeyField=\"7\" name=\"图ID\" type=\"1\" value=\"0\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"POSITION\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"POSITION\" id=\"1034\" isDisplay=\"1\" isGeoField=\"2\" isKeyField=\"6\" name=\"位置序号\" type=\"1\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"SHELF_NAME\" TableFieldType=\"4\" TableName=\"RME_CNCT_SHELF\" field=\"SHELF_NAME\" id=\"800\" isDisplay=\"1\" isGeoField=\"2\" isKeyField=\"3\" name=\"机框名称\" type=\"4\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"SHELF_NO\" TableFieldType=\"4\" TableName=\"RME_CNCT_SHELF\" field=\"SHELF_NO\" id=\"799\" isDisplay=\"2\" isGeoField=\"2\" isKeyField=\"3\" name=\"机框编号\" type=\"4\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"MODIFY_OP\" TableFieldType=\"1\" TableName=\"RME_CNCT_SHELF\" field=\"MODIFY_OP\" id=\"124230\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"d\" name=\"录入人员\" type=\"1\" value=\"11\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"MODIRY_DATE\" TableFieldType=\"5\" TableName=\"RME_CNCT_SHELF\" field=\"MODIRY_DATE\" id=\"124231\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"e\" name=\"录入时间\" type=\"5\" value=\"2006-12-05 10:43:06\"/>");
		sb.append("<param ResTypeId=\"306\" TableFieldName=\"RACK_ID\" TableFieldType=\"4\" TableName=\"RME_CNCT_SHELF\" field=\"RACK_ID\" id=\"1033\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"机架\" type=\"4\" value=\"000103020000000000098697\" DisplayStyle=\"5\"/>");
		sb.append("</data>");

		// Module templet; its own TOTAL_ROW 2 and TOTAL_COL 12 lay out terminals in the DOM path.
		sb.append("<templet a_pos_x=\"0.0\" a_pos_y=\"0.0\" arrange_pattern_id=\"-1\" colnum=\"0\" graphid=\"0\" height=\"0.0\" position=\"-1\" restypeid=\"313\" rownum=\"0\" serialid=\"76218\" templetcount=\"1\" templetdesc=\"ODM模块-ODM模块\" templetid=\"18014\" width=\"0.0\" z_pos_x=\"0.0\" z_pos_y=\"0.0\">");
		sb.append("<data>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"ROW_NUM\" TableFieldType=\"1\" TableName=\"RME_MODULE\" field=\"ROW_NUM\" id=\"804\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"4\" name=\"模块行号\" type=\"1\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"COL_NUM\" TableFieldType=\"1\" TableName=\"RME_MODULE\" field=\"COL_NUM\" id=\"805\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"5\" name=\"模块列号\" type=\"1\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"MODULE_TYPE_ID\" TableFieldType=\"1\" TableName=\"RME_MODULE\" field=\"MODULE_TYPE_ID\" id=\"1108\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"模块类型\" type=\"1\" value=\"2\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"TOTAL_ROW\" TableFieldType=\"1\" TableName=\"RME_MODULE\" field=\"TOTAL_ROW\" id=\"1111\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"端子行数\" type=\"1\" value=\"2\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"TOTAL_COL\" TableFieldType=\"1\" TableName=\"RME_MODULE\" field=\"TOTAL_COL\" id=\"1112\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"端子列数\" type=\"1\" value=\"12\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"NO_RULE\" TableFieldType=\"4\" TableName=\"RME_MODULE\" field=\"NO_RULE\" id=\"1322\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"端子编号规则\" type=\"4\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"NO_DIRE\" TableFieldType=\"4\" TableName=\"RME_MODULE\" field=\"NO_DIRE\" id=\"1323\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"端子编号方向\" type=\"4\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"MODULE_NO\" TableFieldType=\"4\" TableName=\"RME_MODULE\" field=\"MODULE_NO\" id=\"802\" isDisplay=\"2\" isGeoField=\"2\" isKeyField=\"2\" name=\"模块编号\" type=\"4\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"POSITION\" TableFieldType=\"1\" TableName=\"RME_MODULE\" field=\"POSITION\" id=\"803\" isDisplay=\"1\" isGeoField=\"2\" isKeyField=\"6\" name=\"模块序号\" type=\"1\"/>");
		sb.append("<param ResTypeId=\"313\" TableFieldName=\"MODULE_MODEL_ID\" TableFieldType=\"1\" TableName=\"RME_MODULE\" field=\"MODULE_MODEL_ID\" id=\"10771\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"模块型号\" type=\"1\" value=\"764\"/>");
		sb.append("</data>");

		// Terminal templet with only a data child, the deepest level ScanTree reaches.
		sb.append("<templet a_pos_x=\"0.0\" a_pos_y=\"0.0\" arrange_pattern_id=\"-1\" colnum=\"0\" graphid=\"0\" height=\"0.0\" position=\"-1\" restypeid=\"317\" rownum=\"0\" serialid=\"76216\" templetcount=\"1\" templetdesc=\"ODF端子\" templetid=\"18013\" width=\"0.0\" z_pos_x=\"0.0\" z_pos_y=\"0.0\">");

		sb.append("<data>");
		sb.append("<param ResTypeId=\"317\" SeqName=\"SEQ_RME_OPTIC_TERM\" TableFieldName=\"TERM_ID\" TableFieldType=\"4\" TableName=\"RME_OPTIC_TERM\" field=\"TERM_ID\" id=\"813\" isDisplay=\"0\" isGeoField=\"0\" isKeyField=\"1\" name=\"光端子ID\" type=\"4\" value=\"000103170000000000402119\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"ROW_NUM\" TableFieldType=\"1\" TableName=\"RME_OPTIC_TERM\" field=\"ROW_NUM\" id=\"1128\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"4\" name=\"端子行号\" type=\"1\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"COL_NUM\" TableFieldType=\"1\" TableName=\"RME_OPTIC_TERM\" field=\"COL_NUM\" id=\"1129\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"5\" name=\"端子列号\" type=\"1\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"TERM_TYPE_ID\" TableFieldType=\"1\" TableName=\"RME_OPTIC_TERM\" field=\"TERM_TYPE_ID\" id=\"1130\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"端子类型\" type=\"1\" value=\"2233\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"OPR_STATE_ID\" TableFieldType=\"1\" TableName=\"RME_OPTIC_TERM\" field=\"OPR_STATE_ID\" id=\"1132\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"业务状态\" type=\"1\" value=\"170001\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"MNT_STATE_ID\" TableFieldType=\"1\" TableName=\"RME_OPTIC_TERM\" field=\"MNT_STATE_ID\" id=\"1133\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"维护状态\" type=\"1\" value=\"160004\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"PARENT_ID\" TableFieldType=\"4\" TableName=\"RME_OPTIC_TERM\" field=\"PARENT_ID\" id=\"1137\" isDisplay=\"0\" isGeoField=\"0\" isKeyField=\"0\" name=\"上级图层ID\" type=\"4\" value=\"3\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"GRAPH_ID\" TableFieldType=\"1\" TableName=\"RME_OPTIC_TERM\" field=\"GRAPH_ID\" id=\"1142\" isDisplay=\"0\" isGeoField=\"0\" isKeyField=\"7\" name=\"图ID\" type=\"1\" value=\"0\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"ISOFFSET\" TableFieldType=\"4\" TableName=\"RME_OPTIC_TERM\" field=\"ISOFFSET\" id=\"1344\" isDisplay=\"0\" isGeoField=\"0\" isKeyField=\"0\" name=\"是否偏移量\" type=\"4\" value=\"1\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"POSITION\" TableFieldType=\"1\" TableName=\"RME_OPTIC_TERM\" field=\"POSITION\" id=\"1127\" isDisplay=\"1\" isGeoField=\"2\" isKeyField=\"6\" name=\"端子序号\" type=\"1\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"TERM_NO\" TableFieldType=\"4\" TableName=\"RME_OPTIC_TERM\" field=\"TERM_NO\" id=\"814\" isDisplay=\"2\" isGeoField=\"2\" isKeyField=\"2\" name=\"端子编号\" type=\"4\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"TERM_NAME\" TableFieldType=\"4\" TableName=\"RME_OPTIC_TERM\" field=\"TERM_NAME\" id=\"127474\" isDisplay=\"1\" isGeoField=\"2\" isKeyField=\"0\" name=\"端子名称\" type=\"4\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"MODIFY_OP\" TableFieldType=\"1\" TableName=\"RME_OPTIC_TERM\" field=\"MODIFY_OP\" id=\"124244\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"d\" name=\"录入人员\" type=\"1\" value=\"11\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"MODIRY_DATE\" TableFieldType=\"5\" TableName=\"RME_OPTIC_TERM\" field=\"MODIRY_DATE\" id=\"124245\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"e\" name=\"录入时间\" type=\"5\" value=\"2006-12-05 10:43:06\"/>");
		sb.append("<param ResTypeId=\"317\" TableFieldName=\"LINK_FLAG\" TableFieldType=\"4\" TableName=\"RME_OPTIC_TERM\" field=\"LINK_FLAG\" id=\"125001\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"跳纤标记\" type=\"4\" value=\"0\"/>");
		sb.append("</data>");


		// Closes the terminal, module and shelf templets in that order.
		sb.append("</templet>");
		sb.append("</templet>");
		sb.append("</templet>");
		sb.append("</restemplet>");
		try {
			CreateByFomus cbf = new CreateByFomus();
			DOMDataBusImpl dbus = new DOMDataBusImpl(sb.toString());
			// The handler is set up on a data bus built from the sample XML, with the other two
			// arguments null.
			cbf.init(dbus,null,null);
			cbf.processBuiz();
			// Prints the Output element set by processBuiz, holding Info/ErrorFlag.
			Debug.println( dbus.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
