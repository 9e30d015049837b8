/*
 * Links two resources by writing their IDs into the table that a PUB_RES_RELATION row names for
 * their type pair. processBuiz collects ResTypeID_A/Z and ResID_A/Z from Field elements, calls
 * Connect, and always writes an Output/Info/ErrorFlag element. Connect resolves the Z type's
 * parent table with findTableName and the relation row with getResRelation. If the relation's
 * related table is that parent table, the row keyed by the A field receives the Z ID; otherwise a
 * new row holding both IDs is inserted.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Title: 两个资源间连线</p>
 */

public class ConnectResource extends BuizLogicHandler
{
  /** 输入表达式 */
  private static final String XML_INPUT_FIELDS = "Fields";
  private static final String XML_INPUT_FIELD = "Field";
  private static final String XML_INPUT_NAME = "Name";
  private static final String XML_INPUT_VALUE = "Value";

  /** 输出表达式 */
  private static final String XML_OUTPUT_DESCRIPTION = "Description";

  /**
   * <p>连线</p>
   */
  public void processBuiz() throws XMLDocException, AppException
  {
    Element root = (Element) getInputContent();

    String ResTypeID_A = new String(), ResTypeID_Z = new String();
    String ResId_A = new String(), ResId_Z = new String();

    // getElementsByTagName searches all descendants, so Field elements at any depth are read.
    // Names match ignoring case, and a repeated name keeps its last value.
    NodeList nodes = root.getElementsByTagName(XML_INPUT_FIELD);
    int nSize = nodes.getLength();

    String attrName = "", attrValue = "";
    Element tmp = null;
    for (int i = 0; i < nSize; i++)
    {
      tmp = (Element) nodes.item(i);
      attrName = tmp.getAttribute(XML_INPUT_NAME);
      attrValue = tmp.getAttribute(XML_INPUT_VALUE);

      if (attrName.equalsIgnoreCase("ResTypeID_A"))
        ResTypeID_A = attrValue;

      if (attrName.equalsIgnoreCase("ResTypeID_Z"))
        ResTypeID_Z = attrValue;

      if (attrName.equalsIgnoreCase("ResID_A"))
        ResId_A = attrValue;

      if (attrName.equalsIgnoreCase("ResID_Z"))
        ResId_Z = attrValue;
    }

    //1：连接成功；0：输入参数非法；-1：处理异常
    int nErrFlag = -1;
    // Only the invalid-input and exception paths overwrite errMsg. A successful connection
    // therefore reports flag 1 with RME_error22 as its Description.
    String errMsg = RMEConstants.RME_error22;

    // getAttribute returns an empty string for a missing attribute, so lacking any of the four
    // values gives flag 0 without touching the database. Connect runs on a new instance and uses
    // no state of this handler.
    try {
      //检查输入表达式
      if (!ResTypeID_A.equals("") && !ResTypeID_Z.equals("") && !ResId_A.equals("") && !ResId_Z.equals("")) {
        //连接两个资源
        new ConnectResource().Connect(ResTypeID_A, ResId_A, ResTypeID_Z, ResId_Z);
        nErrFlag = 1;
      } else {
        nErrFlag = 0;
        errMsg = RMEConstants.Input_param_wrong;
      }
    } catch (Exception e) {
      // Any exception from Connect leaves the flag at -1, including a NumberFormatException from
      // findTableName for a non-numeric ResTypeID_Z. The return still runs the finally block, so
      // the output element is written on every path.
      errMsg = RMEConstants.RME_error23 + e.toString();
      return;
    } finally {
      //构造输出表达式
      Element root_out = getDOM().createElement("Output");
      Element Info = getDOM().createElement("Info");
      root_out.appendChild(Info);

      Element Error_flag = getDOM().createElement("ErrorFlag");
      Info.appendChild(Error_flag);
      Error_flag.setAttribute("Value", Integer.toString(nErrFlag));
      Error_flag.setAttribute(XML_OUTPUT_DESCRIPTION, errMsg);

      setOutputContent(root_out);
    } // end try
  }


  /**
   * <p> 按表输入ResTypeID,ResID</p>
   * <p> 查表PUB_RES_RELATION,取的表名和两对应字段</p>
   * <p> 做更新, 或插入</p>
   */
  public void Connect(String ResTypeID_A, String ResId_A, String ResTypeID_Z,
                      String ResId_Z) throws AppException
  {
    String sqlCommand = new String();
    String table_name_tt = new String();
    String A_related_field = new String();
    String Z_related_field = new String();

    // The Z type's parent table decides below between update and insert. An empty name means no
    // PUB_RES_TABLE row was found or its TABLE_NAME was null.
    String tablename = findTableName(ResTypeID_Z); //根据ResTypeID_Z查询到对应父表表名tablename

    //如果父表名为空,即表未找到,抛出异常
    if (tablename.equals(""))
    {
      throw new AppException(RMEConstants.RME_error24 + ":" + ResTypeID_Z);
    }
    ValueModel PubResRelation = getResRelation(ResTypeID_A, ResTypeID_Z); //根据ResTypeID_A:ResTypeID_Z查询到相应的关系记录PubResRelation
    // Identifies the failing type pair in the exception text.
    if (PubResRelation.isNull())
      throw new AppException(RMEConstants.RME_error25 + ResTypeID_A + RMEConstants.RME_error26 + ResTypeID_Z +
                             RMEConstants.RME_error27);

    boolean needInsert = false;
    if (PubResRelation.getFieldValue("RELATED_TABLE") != null)
      table_name_tt = PubResRelation.getFieldValue("RELATED_TABLE").toString();
    else
      throw new AppException(RMEConstants.RME_error28 + ":" + ResTypeID_A + RMEConstants.RME_error26 + ResTypeID_Z);

    // If the related table is the Z parent table, the link is a column on an existing row there,
    // so that row is updated. Any other table gets a new link row.
    if (table_name_tt.equals(tablename))
      needInsert = false;
    else
      needInsert = true;

    if (PubResRelation.getFieldValue("A_RELATED_FIELD") != null)
      A_related_field = PubResRelation.getFieldValue("A_RELATED_FIELD").toString();
    else
      throw new AppException(RMEConstants.RME_error29 + ":" + ResTypeID_A + RMEConstants.RME_error26 + ResTypeID_Z);

    if (PubResRelation.getFieldValue("Z_RELATED_FIELD") != null)
      Z_related_field = PubResRelation.getFieldValue("Z_RELATED_FIELD").toString();
    else
      throw new AppException(RMEConstants.RME_error29 + ":" + ResTypeID_A + RMEConstants.RME_error26 + ResTypeID_Z);

    if (needInsert)
    { //需要插入
      ValueModel valuemodtt = new ValueModel(table_name_tt);

      valuemodtt.setFieldValue(A_related_field, ResId_A); //string
      valuemodtt.setFieldValue(Z_related_field, ResId_Z);
      // Only RME_RES_UNION rows also store both type IDs, compared after trim and ignoring case.
      if (table_name_tt.trim().equalsIgnoreCase("RME_RES_UNION"))
      {
        valuemodtt.setFieldValue("A_RES_TYPE_ID", ResTypeID_A); //A为String
        valuemodtt.setFieldValue("Z_RES_TYPE_ID", ResTypeID_Z); //Z为String
      }
      //insertmodel
      AbstractRMEDAOImpl updtt = new AbstractRMEDAOImpl();
      updtt.insertModel(valuemodtt);
    }
    else
    {//需要更新,按A字段找到记录,更新Z字段
      ValueModel valuemodtt = new ValueModel(table_name_tt);

      // The A field is set as a key field, the same way getResRelation sets its query conditions,
      // and the Z field is the value written.
      valuemodtt.setKeyFieldValue(A_related_field, ResId_A); // A String
      valuemodtt.setFieldValue(Z_related_field, ResId_Z); // Z String

      //updatemodel
      AbstractRMEDAOImpl updtt = new AbstractRMEDAOImpl();
      updtt.updateModel(valuemodtt);
    } //needinsert
  }

  /**
   * <p>找到资源关联关系</p>
   */
  private ValueModel getResRelation(String ResTypeId_A, String ResTypeId_Z)
  {

    Iterator it;
    ValueModel valuemod;
    ValueModel valuemodres = new ValueModel();

    // Queries PUB_RES_RELATION where A_RES_TYPE_ID and Z_RES_TYPE_ID equal the given IDs joined by
    // and, ordered by RELATION_ID, and returns the first row. With no match it returns an empty
    // ValueModel, which Connect rejects through isNull.
    ValueModel valuemodtt = new ValueModel("PUB_RES_RELATION");

    //预备条件：
    valuemodtt.setKeyFieldValue("A_RES_TYPE_ID", ResTypeId_A);
    valuemodtt.setkeyFieldoperValue("A_RES_TYPE_ID", "=");
    valuemodtt.setlinkedcondition("A_RES_TYPE_ID", "and");
    valuemodtt.setKeyFieldValue("Z_RES_TYPE_ID", ResTypeId_Z);
    valuemodtt.setkeyFieldoperValue("Z_RES_TYPE_ID", "=");

    //返回的column
    valuemodtt.appendResultField("IS_P_C_RELATION");
    valuemodtt.appendResultField("RELATED_TABLE");
    valuemodtt.appendResultField("A_RELATED_FIELD");
    valuemodtt.appendResultField("Z_RELATED_FIELD");
    valuemodtt.appendResultField("RELATION_ID");

    //附加条件
    valuemodtt.setextracondition("order by PUB_RES_RELATION.RELATION_ID");

    //queryList
    AbstractRMEDAOImpl getmodtt = new AbstractRMEDAOImpl();
    Collection coltt = getmodtt.getModel(valuemodtt);
    it = coltt.iterator();

    //只应该有一个返回
    if (it.hasNext())
    {
      valuemod = (ValueModel) it.next();
      return valuemod;
    }
    else
    {
      return valuemodres;
    }
  }

  /**
   * <p>从PUB_RES_TABLE中根据ResTypeId查询ORDER_NO为1的表名</p>
   */
  public static String findTableName(String ResTypeId)
  {
    // Returns TABLE_NAME from the PUB_RES_TABLE row with this RES_TYPE_ID and ORDER_NO 1. It
    // returns an empty string when no row matches or the name is null.
    String parentTable = new String(); //父表名

    ValueModel valuemod;

    //整理传入的ResTypeId
    Integer Res_Id2 = Integer.valueOf(ResTypeId);

    // The ID was converted to Integer just above, so an empty or non-numeric ID throws
    // NumberFormatException before any query runs.
    ValueModel valuemod1 = new ValueModel("PUB_RES_TABLE");
    valuemod1.setKeyFieldValue("RES_TYPE_ID", Res_Id2);
    valuemod1.setkeyFieldoperValue("RES_TYPE_ID", "=");
    valuemod1.setlinkedcondition("RES_TYPE_ID", "and");
    valuemod1.setKeyFieldValue("ORDER_NO", "1");
    valuemod1.setkeyFieldoperValue("ORDER_NO", "=");
    valuemod1.appendResultField("TABLE_NAME");

    //查询并返回,只应该一条
    AbstractRMEDAOImpl getmod = new AbstractRMEDAOImpl();
    Collection col1 = getmod.getModel(valuemod1);
    Iterator it1 = col1.iterator();
    if (it1.hasNext())
    {
      valuemod = (ValueModel) it1.next();
      if (valuemod.getFieldValue("TABLE_NAME") != null) //不为空,即未查询到异常
        parentTable = valuemod.getFieldValue("TABLE_NAME").toString();
    }
    return parentTable; //返回父表名
  }

  /**
   * Sample run that connects a type 2400 resource (A) to a type 2426 resource (Z) and prints the
   * output.
   */
  public static void main(String[] ags)
  {
    String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                 "<Operation>" +
                 "<Fields>" +
                 "<Field Name=\"ResTypeID_Z\" Value=\"2426\"/>" +
                 "<Field Name=\"ResID_Z\" Value=\"000124260000000000053843\"/>" +
                 "<Field Name=\"ResTypeID_A\" Value=\"2400\"/>" +
                 "<Field Name=\"ResID_A\" Value=\"000124000000000000005034\"/>" +
                 "</Fields>" +
                 "</Operation>";

    try
    {
      ConnectResource operation = new ConnectResource();
      DOMDataBusImpl IODataBus = new DOMDataBusImpl(xml);

      operation.init(IODataBus, null, null);
      operation.processBuiz();
      Debug.println(IODataBus.outputToXML());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

}
