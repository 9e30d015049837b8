package com.talletia.resmaster.system.resrelation.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.authority.model.MutableAuthorityModel;
import com.talletia.resmaster.system.authority.model.RegionModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResQueryParentModel;
import com.talletia.resmaster.system.model.ResrelationData;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.model.RestypeModel;
import com.talletia.resmaster.system.model.SysConstant;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.restype.dao.RestypeDAO;
import com.talletia.resmaster.system.restype.dao.RestypeDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Oracle-backed access to resource relations. It builds relation path trees from PUB_RES_RELATION,
 * stores view paths in PUB_RES_ROUTE and assembles paged row data through the resource object DAO.
 */
public class ResrelationDAOOracle extends AbstractDAOImpl implements ResrelationDAO{
  private RestypeDAO restypeDAO;
  private ResobjectDAO resobjectDAO;
  private PropertyDAO propertyDAO;

  public ResrelationDAOOracle() {

  }

  public ResrelationDAOOracle(String dbSourceName){
      super(dbSourceName);
  }

  /**
   * 获取指定资源类型的资源对象,不带任何where限制选项的，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param userid java.lang.String
   * @param parentResTypeId int
   * @param resTypeId int
   * @param resObjectId java.lang.String
   * @param isFindOne boolean
   * @return ResrelationData
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getResObject(String userid, int parentResTypeId,
              int resTypeId, String resObjectId, boolean isFindOne)
              throws XMLDocException, DBFinderException{
    //print the time to check the efficiency
    Debug.println("data start:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    DataListChunk dataListChunk = this.getResobjectDAO().queryObject(userid, parentResTypeId, resTypeId, resObjectId, isFindOne);
    //print the time to check the efficiency
    ResrelationData resrelationData = new ResrelationData(resTypeId, dataListChunk.isIsSum(), dataListChunk.getSumList().size());
    ///////////////////////////////////////////
    //set the extra info
    resrelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
    resrelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resrelationData.setInstanceHasMore(dataListChunk.hasMore());
    //set all the rows in the data
    Collection row = null;
    // Each element of the data list is one row, itself a collection of property models, and rows
    // are added in query order.
    for (Iterator iter = dataListChunk.getDataList().iterator(); iter.hasNext(); ) {
      row = (Collection)iter.next();
      resrelationData.addRowData(row);
    }
    //set the statistic data if any
    if(dataListChunk.isIsSum()){
      // The array is sized to the sum list, so toArray fills it in place and keeps the list's
      // order.
      resrelationData.addSumData((PropertyModel[])dataListChunk.getSumList().toArray(new PropertyModel[dataListChunk.getSumList().size()]));
    }
    //print the time to check the efficiency
    Debug.println("data end:" +System.currentTimeMillis());
    /////////////////////////////////////////
    return resrelationData;
  }

  /**
   * 获取指定资源类型的资源对象,带子资源过滤选项参数，不带where限制选项的，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param parentResTypeId int               父亲资源类型ID
   * @param resTypeId int                     资源类型ID
   * @param resObjectId java.lang.String      资源对象ID
   * @param option int                        子资源过滤选项参数
   * @param isFindOne boolean                 是否只看一页
   * @return ResrelationData
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getChildResObject(String userid, int parentResTypeId,
              int resTypeId, String resObjectId, int option, boolean isFindOne)
              throws XMLDocException, DBFinderException{
    //print the time to check the efficiency
    Debug.println("data start:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    DataListChunk dataListChunk = this.getResobjectDAO().queryObject(userid, parentResTypeId, resTypeId, resObjectId, option, isFindOne);
    //print the time to check the efficiency
    ResrelationData resrelationData = new ResrelationData(resTypeId, resObjectId, option, dataListChunk.isIsSum(), dataListChunk.getSumList().size());
    ////////////////////////////////////////
    //set the extra info
    resrelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
    resrelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resrelationData.setInstanceHasMore(dataListChunk.hasMore());
    //set all the rows in the data
    Collection row = null;
    for (Iterator iter = dataListChunk.getDataList().iterator(); iter.hasNext(); ) {
      row = (Collection)iter.next();
      resrelationData.addRowData(row);
    }
    //set the statistic data if any
    if(dataListChunk.isIsSum()){
      resrelationData.addSumData((PropertyModel[])dataListChunk.getSumList().toArray(new PropertyModel[dataListChunk.getSumList().size()]));
    }
    //print the time to check the efficiency
    Debug.println("data end:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    return resrelationData;
  }
  /**
   * 获取指定资源类型的资源对象,带父关系路径参数，不带任何where限制选项的，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param parentResTypeId int
   * @param resTypeId int
   * @param resObjectId java.lang.String
   * @param path ResrelationPath
   * @param isFindOne boolean
   * @return ResrelationData
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getChildResObject(String userid, int parentResTypeId,
              int resTypeId, String resObjectId, ResrelationPath path, boolean isFindOne)
              throws XMLDocException, DBFinderException{
    //print the time to check the efficiency
    Debug.println("data start:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    ResrelationPathModel trsPath = path.getLastResrelationPath();
    // Option 0 is passed to the query, and rows are added without an option.
    DataListChunk dataListChunk = this.getResobjectDAO().queryObject(userid, parentResTypeId, resTypeId, resObjectId, path, 0, isFindOne);
    //print the time to check the efficiency
    ResrelationData resrelationData = new ResrelationData(resTypeId, resObjectId, trsPath.getResTypeId(), dataListChunk.isIsSum(), dataListChunk.getSumList().size());
    ///////////////////////////////////////////
    //set the extra info
    resrelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
    // The result is tagged with the type of the last step in the path, taken before the query
    // runs.
    resrelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resrelationData.setInstanceHasMore(dataListChunk.hasMore());
    //set all the rows in the data
    Collection row = null;
    for (Iterator iter = dataListChunk.getDataList().iterator(); iter.hasNext(); ) {
      row = (Collection)iter.next();
      resrelationData.addRowData(row);
    }
    //set the statistic data if any
    if(dataListChunk.isIsSum()){
      resrelationData.addSumData((PropertyModel[])dataListChunk.getSumList().toArray(new PropertyModel[dataListChunk.getSumList().size()]));
    }
    //print the time to check the efficiency
    Debug.println("data end:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    return resrelationData;
  }

  /**
   * 获取指定资源类型的资源对象,带子资源过虑选项参数，可以指定子资源的过滤.不带where限制选项的，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param parentResTypeId int
   * @param resTypeId int
   * @param resObjectId java.lang.String
   * @param option int
   * @param subfiltertype int
   * @param isFindOne boolean
   * @return ResrelationData
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getChildResObject(String userid, int parentResTypeId,
              int resTypeId, String resObjectId, int option, int subfiltertype,
              boolean isFindOne)
              throws XMLDocException, DBFinderException{
    // Here it is subfiltertype, not option, that is checked. 0, 1, 4 and 5 pass, 2 raises
    // OPTIONEXCEPTION, and anything else raises OPTIONERROR.
    if(subfiltertype == 0 || subfiltertype == 1
                || subfiltertype == 4 || subfiltertype == 5){}
    else if(subfiltertype == 2){ //to check if option == 2, if yes, error handing
      throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
    }else{
      throw new DBFinderException(SysConstant.OPTIONERROR);
    }

    //print the time to check the efficiency
    Debug.println("data start:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    DataListChunk dataListChunk = this.getResobjectDAO().queryObject(userid, parentResTypeId, resTypeId, resObjectId, option, subfiltertype, isFindOne);
    //print the time to check the efficiency
    ResrelationData resrelationData = new ResrelationData(resTypeId, resObjectId, option, dataListChunk.isIsSum(), dataListChunk.getSumList().size());
    ///////////////////////////////////////////
    //set the extra info
    resrelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
    resrelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resrelationData.setInstanceHasMore(dataListChunk.hasMore());
    //set all the rows in the data
    Collection row = null;
    for (Iterator iter = dataListChunk.getDataList().iterator(); iter.hasNext(); ) {
      row = (Collection)iter.next();
      // subfiltertype is also the value handed to addRowData for each row.
      resrelationData.addRowData(row, subfiltertype);
    }
    //set the statistic data if any
    if(dataListChunk.isIsSum()){
      resrelationData.addSumData((PropertyModel[])dataListChunk.getSumList().toArray(new PropertyModel[dataListChunk.getSumList().size()]));
    }
    //print the time to check the efficiency
    Debug.println("data end:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    return resrelationData;
  }
  /**
   * 获取指定资源类型的资源对象,带子资源过虑选项及父关系路径参数,不带where限制选项的，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param parentResTypeId int
   * @param resTypeId int
   * @param resObjectId java.lang.String
   * @param path ResrelationPath
   * @param option int
   * @param isFindOne boolean
   * @return ResrelationData
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getChildResObject(String userid, int parentResTypeId,
              int resTypeId, String resObjectId, ResrelationPath path,
              int option, boolean isFindOne)
              throws XMLDocException, DBFinderException{
    // Only options 0, 1, 4 and 5 are accepted. 2 has its own message, and every other value gets
    // OPTIONERROR.
    if (!(option == 0 || option == 1 || option == 4 || option == 5)) { //to check the option, be normal or not
      if (option == 2) { //to check if option == 2, if yes, error handing
        throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
      } else {
        throw new DBFinderException(SysConstant.OPTIONERROR);
      }
    }
    //print the time to check the efficiency
    Debug.println("data start:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    ResrelationPathModel trsPath = path.getLastResrelationPath();
    DataListChunk dataListChunk = this.getResobjectDAO().queryObject(userid, parentResTypeId, resTypeId, resObjectId, path, option, isFindOne);
    ResrelationData resRelationData = new ResrelationData(resTypeId, resObjectId, trsPath.getResTypeId(), dataListChunk.isIsSum(), dataListChunk.getSumList().size());
    ///////////////////////////////////////////
    //set the extra info
    resRelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
    resRelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resRelationData.setInstanceHasMore(dataListChunk.hasMore());
    //set all the rows in the data
    Collection row = null;
    for(Iterator iter = dataListChunk.getDataList().iterator(); iter.hasNext();) {
      row = (Collection) iter.next();
      resRelationData.addRowData(row, option);
    }
     //set the statistic data if any
     if(dataListChunk.isIsSum()){
       resRelationData.addSumData((PropertyModel[])dataListChunk.getSumList().toArray(new PropertyModel[dataListChunk.getSumList().size()]));
     }
     //print the time to check the efficiency
     Debug.println("data end:" +System.currentTimeMillis());
     /////////////////////////////////////////////
    return resRelationData;
  }

  /**
   * 获取指定资源类型的资源对象,带子资源过虑选项及父关系路径参数,按用户权限区域再次过滤，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param parentResTypeId int
   * @param resTypeId int
   * @param resObjectId java.lang.String
   * @param path ResrelationPath
   * @param option int
   * @param isFindOne boolean
   * @param authorityModel AuthorityModel
   * @return ResrelationData
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getChildResObject(String userid, int parentResTypeId,
              int resTypeId, String resObjectId, ResrelationPath path,
              int option, boolean isFindOne, AuthorityModel authorityModel)
              throws XMLDocException, DBFinderException{
    if (!(option == 0 || option == 1 || option == 4 || option == 5)) { //to check the option, be normal or not
      if (option == 2) { //to check if option == 2, if yes, error handing
        throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
      } else {
        throw new DBFinderException(SysConstant.OPTIONERROR);
      }

    }
    //print the time to check the efficiency
    Debug.println("data start:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    ResrelationPathModel trsPath = path.getLastResrelationPath();
    ResobjectDAO resobjectDAO = this.getResobjectDAO();
    // Option 1 is always passed to this first query, whatever the caller asked for. The caller's
    // option is applied only in the second, authority-filtered query.
    DataListChunk dataListChunk = resobjectDAO.queryObject(userid, parentResTypeId, resTypeId, resObjectId, path, 1, isFindOne);
    ResrelationData resRelationData = null;
    boolean hasMore = dataListChunk.hasMore();
    int currentTotalSize = dataListChunk.getTotalSize();
    ArrayList dataList = (ArrayList)dataListChunk.getDataList();
    // The second query runs only when the first one returned rows and the user's regions are
    // limited. In every other case the first chunk is used as it is.
    if ((dataList.size() > 0) && !RegionModel.isUnlimitedRegion(authorityModel.getRegions())) { // 1，有下级，不是不受限区域用户。则这里根据结果，进行再次分配机房的查询
      // 组where评估串
      //构建查找条件, key in ('xxxx','xxxx')
      StringBuffer buff = new StringBuffer("");

      ArrayList row = null;

      // "1" selects the key property of the last path type. Its table and column qualify the IN
      // list, e.g. T.F in('A','B').
      PropertyModel keyPropertyModel = this.getPropertyDAO().findPropertyByRestypeAndKey(trsPath.getResTypeId(), "1");

      buff.append(keyPropertyModel.getTableName() + "." + keyPropertyModel.getTableFieldName() + " in(");

      for (int i = 0; i < dataList.size(); i++) {
        row = (ArrayList)dataList.get(i);
        for (int j = 0; j < row.size(); j++) {
          PropertyModel propertyModel = (PropertyModel) row.get(j);
          // Only key-flagged properties of the last path type supply values. Each row is expected
          // to carry one such property.
          if (propertyModel.getResTypeId() == trsPath.getResTypeId() && propertyModel.getKeyFieldFlag().equals("1")) {
            // The comma is keyed to the row index, not to the number of values already written, so
            // a row with no key value or with two of them changes the separators.
            if (i > 0) {
              buff.append(",");
            }
            // Values are quoted through toSqlLiteral before being spliced into the SQL text,
            // because the condition is passed as a string and not bound as a parameter.
            buff.append(toSqlLiteral(propertyModel.getPropertyValue().toString()));
          }

        }

      }
      buff.append(")");
      // Re-queries the last path type limited to the collected keys, with the caller's option and
      // authority. This replaces the chunk whose rows and sums are used below.
      dataListChunk = resobjectDAO.queryObjectWithOption(userid, parentResTypeId, trsPath.getResTypeId(), buff.toString(), option, isFindOne, authorityModel);
    }
    // Built without the sum flag or sum count, yet sums are still added below when the chunk has
    // them.
    resRelationData = new ResrelationData(resTypeId, resObjectId, trsPath.getResTypeId());
    // The total size and hasMore come from the first, unfiltered query. Only the start index and
    // the rows come from the chunk currently held, so the paging totals can count rows that the
    // authority filter later removes.
    resRelationData.setInstanceTotalSize(currentTotalSize);
    resRelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resRelationData.setInstanceHasMore(hasMore);
    //set all the rows in the data
    Collection row = null;
    for(Iterator iter = dataListChunk.getDataList().iterator(); iter.hasNext();) {
      row = (Collection) iter.next();
      resRelationData.addRowData(row, option);
    }
    //set the statistic data if any
    if(dataListChunk.isIsSum()){
      resRelationData.addSumData((PropertyModel[])dataListChunk.getSumList().toArray(new PropertyModel[dataListChunk.getSumList().size()]));
    }
    //print the time to check the efficiency
    Debug.println("data end:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    return resRelationData;
  }

  /**
   * 获取指定资源类型的资源对象,带子资源过虑选项及父关系路径,子资源where过虑选项的参数,不带where限制选项的，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param parentResTypeId int
   * @param resTypeId int
   * @param resObjectId java.lang.String
   * @param path ResrelationPath
   * @param option int
   * @param subfiltertype int
   * @param subfilterwhere java.lang.String
   * @param subfilterpath ResrelationPath
   * @param isFindOne boolean
   * @return ResrelationData
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getChildResObject(String userid, int parentResTypeId,
              int resTypeId, String resObjectId, ResrelationPath path,
              int option, int subfiltertype, String subfilterwhere,
              ResrelationPath subfilterpath, boolean isFindOne)
              throws XMLDocException, DBFinderException{

    // Same option rule as the other overloads: 0, 1, 4 and 5 pass, 2 gives OPTIONEXCEPTION, and
    // the rest give OPTIONERROR.
    switch(option){
      case 0:
      case 1:
      case 4:
      case 5: break;
      case 2: throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
      default: throw new DBFinderException(SysConstant.OPTIONERROR);
    }

    //print the time to check the efficiency
    Debug.println("data start:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    ResrelationPathModel trsPath = path.getLastResrelationPath();
    DataListChunk dataListChunk = this.getResobjectDAO().queryObject(userid, parentResTypeId, resTypeId, resObjectId, path, option, subfiltertype, subfilterwhere, subfilterpath, isFindOne);
    //print the time to check the efficiency
    ResrelationData resrelationData = new ResrelationData(resTypeId, resObjectId, trsPath.getResTypeId(), dataListChunk.isIsSum(), dataListChunk.getSumList().size());
    ///////////////////////////////////////////
    //set the extra info
    resrelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
    resrelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resrelationData.setInstanceHasMore(dataListChunk.hasMore());
    //set all the rows in the data
    Collection row = null;
    for (Iterator iter = dataListChunk.getDataList().iterator(); iter.hasNext(); ) {
      row = (Collection) iter.next();
      resrelationData.addRowData(row, option);
    }
    //set the statistic data if any
    if(dataListChunk.isIsSum()){
      resrelationData.addSumData((PropertyModel[])dataListChunk.getSumList().toArray(new PropertyModel[dataListChunk.getSumList().size()]));
    }
    //print the time to check the efficiency
    Debug.println("data end:" +System.currentTimeMillis());
    /////////////////////////////////////////////
    return resrelationData;
  }

  /**
   * 获取指定资源类型的资源对象的父亲资源对象
   * @param resqueryobj ResQueryParentModel 父亲查询条件间接父亲对象
   * @return String 父亲资源对象XMLDoc
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public String getParentResObject(ResQueryParentModel resqueryobj)
          throws XMLDocException, DBFinderException {
    // Flattens the view path XML into one node per branch. Each entry is tried as a separate
    // parent path below.
    ArrayList parentPathList = new ArrayList();
    XMLDocUtils.parseXMLToNoBranch(resqueryobj.getViewPathRoot(), parentPathList);

    int parentResTypeId = resqueryobj.getResTypeId();

    boolean isFindOne = resqueryobj.getIsFindOne();

    int resObjCount = resqueryobj.getObjectSize();

    int option = resqueryobj.getOption();

    Document document = XMLDocUtils.createDocument();
    //create the base node
    String root = "parentdata";
    Node parentData = document.createElement(root);
    //处理父关系对象集，如果多了，则进行循环处理
    Node eachData = null;
    // One "object" element is appended per requested resource object, in request order, under a
    // single parentdata root.
    for(int n=0; n<resObjCount; n++){
       //根据资源类型获取资源对象的父关系对象
       eachData = getParentResObjectForOne(document, parentResTypeId, resqueryobj.getResObjectId(n), parentPathList, isFindOne, option);
       //添加到父关系对象集中
       parentData.appendChild(eachData);
    }
    return XMLDocUtils.toXML(parentData, null, null);
  }

  /**
   * 获取指定资源类型的一个资源对象的父亲资源对象
   * @param document Document 根据父关系path，获取父关系对象信息的
   * @param parentResTypeId int 父关系对象资源类型
   * @param resObjectIdOne String 多资源对象查找中的一个。
   * @param parentPathList ArrayList 父关系路径
   * @param isFindOne boolean 找到节点后是否停止查找下一条路径
   * @param option int 选择where 过虑选项,缺省的资源本身是定位对象,子资源不是0或1,或没有设定,则就是资源本身的注册子资源对象,可以是特殊子资源
   *                   0:返回特殊子资源定位后的本身资源树，正常节点，不带TRS树归属信息
   *                   1:返回特殊子资源定位后的本身资源树，根节点,带TRS树本身的之间归属的逻辑路径路径列表
   *                   4:返回特殊子资源定位后的本身资源树，正常节点，带TRS树本身的之间归属的逻辑路径路径列表
   *                   5:返回特殊子资源定位后的本身资源树, 带TRS树本身的之间归属的逻辑路径路径列表，叶子间的路径列表
   * @return Node 一个父亲或的间接父亲关系对象
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  private Node getParentResObjectForOne(Document document, int parentResTypeId, String resObjectIdOne, ArrayList parentPathList, boolean isFindOne, int option)
          throws XMLDocException, DBFinderException {
    //create a child note in the treetableewrapper of xml document
    String root = "object";
    String rootKeyString = "restypeid";
    String rootKeyId = "resobjectid";

    Element elementTree = document.createElement(root);
    elementTree.setAttribute(rootKeyString, String.valueOf(parentResTypeId));
    elementTree.setAttribute(rootKeyId, String.valueOf(resObjectIdOne));

    //按每条父关系路径获取资源对象
    String xmlResrelationPath = null;
    String xmlResRelationData = null;
    ResrelationPath resRelationPath = null;
    ResrelationData resRelationData = null;
    Node node = null;
    boolean needCheck = true; // to check can exit the circle

    for(int n=0, parentPathSize = parentPathList.size(); n<parentPathSize; n++){

      xmlResrelationPath = XMLDocUtils.toXML((Node)parentPathList.get(n), null, null);
      resRelationPath = ResrelationPath.fromXML(xmlResrelationPath);

      // This always runs with user "0", parent type 0 and one page only. The option is checked
      // there, so an option outside 0, 1, 4 and 5 fails the whole parent lookup.
      resRelationData = getChildResObject("0", 0, parentResTypeId, resObjectIdOne, resRelationPath, option, true);
      node = resRelationData.getChildrenDOM(); //data node
      needCheck = node.hasChildNodes(); // if any, continue
      // Each path's result is appended even when it is empty, so the output holds one data node
      // per path tried.
      elementTree.appendChild(XMLDocUtils.cloneNode(document, node));
      //如果找到节点，则判断是否继续找下一个，有isFindOne判断
      if(needCheck && isFindOne){
        // With isFindOne, the search stops at the first path whose data node has children.
        // Otherwise every path is tried.
        break;
      }
    }

    return elementTree;
  }
  /**
   * 获取指定资源类型的资源对象,带子资源过虑选项参数，不带where限制选项的，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param parentResTypeId int               父亲资源类型ID
   * @param resTypeId int                     资源类型ID
   * @param resObjectId java.lang.String      资源对象ID
   * @param option int                        子资源过滤选项参数
   * @param isFindOne boolean                 是否只看一页
   * @return ResrelationData                  返回资源关系树
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getResObject(String userid, int parentResTypeId,
                                      int resTypeId, String resObjectId, int option, boolean isFindOne)
          throws XMLDocException, DBFinderException {
    // Only options 0, 1, 4 and 5 are accepted. 2 has its own message, and every other value gets
    // OPTIONERROR.
    if (!(option == 0 || option == 1 || option == 4 || option == 5)) { //to check the option, be normal or not
      if (option == 2) { //to check if option == 2, if yes, error handing
        throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
      } else {
        throw new DBFinderException(SysConstant.OPTIONERROR);
      }
    }
      //print the time to check the efficiency
    Debug.println("data start:" + System.currentTimeMillis());
    /////////////////////////////////////////////
    DataListChunk dataListChunk = this.getResobjectDAO().queryObjectWithOption(userid, parentResTypeId, resTypeId, resObjectId, option, isFindOne);
    //print the time to check the efficiency
    ResrelationData resrelationData = new ResrelationData(resTypeId,
        dataListChunk.isIsSum(), dataListChunk.getSumList().size());
    ////////////////////////////////////////////
    //set the extra info
    resrelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
    resrelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resrelationData.setInstanceHasMore(dataListChunk.hasMore());
    //set all the rows in the data
    Collection row = null;
    for (Iterator iter = dataListChunk.getDataList().iterator();
         iter.hasNext(); ) {
      row = (Collection) iter.next();
      resrelationData.addRowData(row, option);
    }
    //set the statistic data if any
    if (dataListChunk.isIsSum()) {
      resrelationData.addSumData( (PropertyModel[]) dataListChunk.getSumList().
          toArray(new PropertyModel[dataListChunk.getSumList().size()]));
    }
    //print the time to check the efficiency
    Debug.println("data end:" + System.currentTimeMillis());
    //////////////////////////////////////////////
    return resrelationData;
  }


  /**
   * 获取指定资源类型的资源对象,带子资源过虑选项参数，不带where限制选项的，如果带有limit参数，具备分页功能，如果有合计字段，则获取合计字段的合计值
   * @param parentResTypeId int               父亲资源类型ID
   * @param resTypeId int                     资源类型ID
   * @param resObjectId java.lang.String      资源对象ID
   * @param option int                        子资源过滤选项参数
   * @param isFindOne boolean                 是否只看一页
   * @param isFindAll boolean                 是否找出所有不分页
   * @param isFilter  boolean                 是否过滤数据，只取中文字段使用的参数
   * @return ResrelationData                  返回资源关系树
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
   public ResrelationData getResObject(String userid, int parentResTypeId,
                                       int resTypeId, String resObjectId,
                                       int option, boolean isFindOne,
                                       boolean isFindAll, boolean isFilter) throws XMLDocException,
       DBFinderException {

     Debug.println("data start:" + System.currentTimeMillis());
     // This overload does no option check. Any option value goes straight to the query.
     DataListChunk dataListChunk = this.getResobjectDAO().queryObject(userid, parentResTypeId, resTypeId, resObjectId, option, isFindOne, isFindAll, isFilter);
     //print the time to check the efficiency
     ResrelationData resrelationData = new ResrelationData(resTypeId,
         dataListChunk.isIsSum(), dataListChunk.getSumList().size());
     //set the extra info
     resrelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
     resrelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
     resrelationData.setInstanceHasMore(dataListChunk.hasMore());
     //set all the rows in the data
     Collection row = null;
     for (Iterator iter = dataListChunk.getDataList().iterator();
          iter.hasNext(); ) {
       row = (Collection) iter.next();
       resrelationData.addRowData(row, option);
     }
     //set the statistic data if any
     if (dataListChunk.isIsSum()) {
       resrelationData.addSumData( (PropertyModel[]) dataListChunk.getSumList().
                                   toArray(new PropertyModel[dataListChunk.getSumList().size()]));
     }
     //print the time to check the efficiency
     Debug.println("data end:" + System.currentTimeMillis());
     //////////////////////////////////////////////
     return resrelationData;
   }
  /**
   * 获取表现路径树，具有为前台进行构造表现路径树的准备
   * @param resTypeId int 资源类型ID
   * @param viewPathId int 表现路径ID
   * @return String Resrelation PathXMLDoc
   * @exception XMLDocException
   * @exception DBFinderException
   */
  public String getResTypePathTree(int resTypeId, int viewPathId) throws XMLDocException, DBFinderException {

    //如果表现路径ID对应的记录已经存在，则直接取得已经存在的资源路径树，否则刷新表现路径
    if(viewPathId>0 && isExistResRoute(viewPathId)){
          // A stored route with a positive id wins. Its saved XML is returned without rebuilding
          // the tree.
          return findResRoutePath(viewPathId);
    }

    Debug.println("refresh resTypePath tree");
    Debug.println("resTypeId" + resTypeId);
    Debug.println("viewPathId" + viewPathId);
    long begin = System.currentTimeMillis();
    Debug.println("start time:" + (new Date(begin).toString()));
    // When there is no stored route, the tree is rebuilt from PUB_RES_RELATION each call and is
    // not saved.
    ResrelationPath restypePath = new ResrelationPath(0);
    //query the resource type root node of treetableewrapper
    RestypeModel restypeModel = getRestypeDAO().findRestype(resTypeId);
    ResrelationPathModel restypePathModel = new ResrelationPathModel(restypeModel.getResTypeId(),
        restypeModel.getResTypeName(), "1", restypeModel.getIsResource(), null);
    DefaultMutableTreeNode rootNode = restypePath.addPathContent(restypePathModel);

    // to process the sub node of resource type
    ArrayList resTypeList = new ArrayList();
    HashMap tempMap = new HashMap();
    // Direction 0 expands from the type toward its slave types. The shared list and map keep loops
    // and repeated types from being expanded twice.
    buildupResTypePathTree(restypePath, rootNode, resTypeId, resTypeList, tempMap, 0);

    long end = System.currentTimeMillis();
    Debug.println("refresh resTypePath tree used total time:" + (end - begin) + "ms");
    Debug.println("end time:" + (new Date(System.currentTimeMillis()).toString()));

    return ResrelationPath.toXML(restypePath);
  }


  /**
   * 获取表现路径树，根获取根节点，直找爷爷辈节点
   * @param resTypeId int 资源类型ID
   * @param viewPathId int 表现路径ID
   * @param isSearchPath boolean 是否寻找路径
   * @return String Resrelation PathXMLDoc
   * @exception XMLDocException
   * @exception DBFinderException
   */
  public String getResTypePathTreeUp(int resTypeId, int viewPathId, boolean isSearchPath) throws XMLDocException, DBFinderException{
    //如果表现路径ID对应的记录已经存在，则直接取得已经存在的资源路径树，否则按要求刷新表现路径
    if(viewPathId>0 && isExistResRoute(viewPathId)){
          return findResRoutePath(viewPathId);
    }

    if(isSearchPath){
      Debug.println("refresh resTypePath tree up");
      Debug.println("resTypeId" + resTypeId);
      Debug.println("viewPathId" + viewPathId);
      Debug.println("isSearchPath" + isSearchPath);
      long begin = System.currentTimeMillis();
      Debug.println("start time:" + (new Date(begin).toString()));
      ResrelationPath restypePath = new ResrelationPath(0);
      //query the resource type root node of treetableewrapper
      RestypeModel restypeModel = getRestypeDAO().findRestype(resTypeId);
      ResrelationPathModel restypePathModel = new ResrelationPathModel(restypeModel.getResTypeId(),
          restypeModel.getResTypeName(), "1", restypeModel.getIsResource(), null);
      DefaultMutableTreeNode rootNode = restypePath.addPathContent(restypePathModel);

      // to process the sub node of resource type
      ArrayList resTypeList = new ArrayList();
      HashMap tempMap = new HashMap();
      // Direction 1 expands from the type toward its owner types.
      buildupResTypePathTree(restypePath, rootNode, resTypeId, resTypeList, tempMap, 1);

      long end = System.currentTimeMillis();
      Debug.println("refresh resTypePath tree used total time:" + (end - begin) + "ms");
      Debug.println("end time:" + (new Date(System.currentTimeMillis()).toString()));
      return ResrelationPath.toXML(restypePath);
    }else{
      // There is no stored route and a rebuild was not requested, so the call reports the id as
      // not found.
      throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message039") + viewPathId);
    }
  }


  /**
   * 设定资源类型的表现路径
   * @param viewPathId int 表现路径ID
   * @param viewPathName String 表现路径的名字
   * @param resTypeId int 资源类型ID
   * @param viewPathString String 表现路径信息
   * @exception DBFinderException
   * @exception DBUpdateException
   */
  public void setResTypePathTree(int viewPathId, String viewPathName, int resTypeId, String viewPathString) throws DBFinderException, DBUpdateException {
    //进行路径ID查找，如果已经存在则更新，否则就是新增
    if(isExistResRoute(viewPathId)){
      // The route row must exist before fillPathBlob runs, because that step selects the row FOR
      // UPDATE and fails with "not found" if there is none. The insert or update therefore has to
      // come first.
      updateResRouteModel(viewPathId, viewPathName, resTypeId);
    }else{
      insertResRouteModel(viewPathId, viewPathName, resTypeId);
    }

    //填写表现路径的表现路径信息，路径内容的blob信息
    fillPathBlob(viewPathId, viewPathString);
  }

  /**
   * 获取指定资源类型的资源关系路径，递归处理
   * @param tree ResrelationPath 路径返回值
   * @param parentNode DefaultMutableTreeNode 父节点
   * @param parentResTypeId int 父级资源类型ID
   * @param relationAlreadyList Collection 关联路径列表
   * @param nodeMap HashMap 节子节点HashMap，检查能够找到，父节点是否已经找出过，如果在里面，直接建立连接连接，不再搜索。
   * @param direction int=0 查找顶层,=1 查找底层
   * @exception DBFinderException
   */
  private void buildupResTypePathTree(ResrelationPath tree, DefaultMutableTreeNode parentNode, int parentResTypeId,
                                      Collection relationAlreadyList, HashMap nodeMap, int direction) throws DBFinderException {

    // direction 0 walks from owner to slaves and 1 walks from slave to owners.
    // findRestypeByRelation treats any non-zero value as 1.
    Collection restypePathModels = findRestypeByRelation(parentResTypeId, direction);

    ResrelationPathModel model = null;

    String resTypeIdString = null;

    DefaultMutableTreeNode parentNodeParameter = null;

    for (Iterator iter = restypePathModels.iterator(); iter.hasNext(); ) {

      model = (ResrelationPathModel) iter.next();
      resTypeIdString = String.valueOf(model.getResTypeId());
      // A type that was already expanded somewhere in the tree is not queried again. Its first
      // expansion is deep-copied and hung here. Relation type "2" is excluded from this shortcut,
      // and such nodes are never stored in nodeMap.
      if(!model.getRelationType().equals("2") && nodeMap.containsKey(resTypeIdString)){
        //if the child resource is new, but not jump to all child resource, and has been added. so just copy the branch, no selected.
        DefaultMutableTreeNode nodeTemp = cloneNode((DefaultMutableTreeNode)nodeMap.get(resTypeIdString));
        // The copied branch root takes this relation's model, so the node reflects this edge
        // rather than the edge it was copied from. The nodes below it still share user objects
        // with the original branch.
        nodeTemp.setUserObject(model);
        parentNode.add(nodeTemp);
      }else{
        //添加这个关系节点，但是如果已经做过了关联设置，不需要在做展开处理了
        parentNodeParameter = tree.addPathContent(parentNode, model);

        // The relation node is always added before the loop check, so even a looping edge shows up
        // once as a leaf.
        RestypePairModel pair = new RestypePairModel(parentResTypeId, model.getResTypeId());
        // Because of RestypePairModel.equals, this is true when the reverse edge (child to parent)
        // was already walked, which marks a two-step loop. The child node has already been added
        // to the tree above, but its subtree is not expanded.
        if (relationAlreadyList.contains(pair)) { //if ok,find
          //如果这个关联关系任然存在，则说明是成环了，需要结束
          continue;
        } else {
          relationAlreadyList.add(pair);

          //关系类型为"2"的节点，不进行子资源的路径树构造
          if (!model.getRelationType().equals("2")) {

            // Only the first expansion of each type id is cached. Later encounters of that id
            // reuse that branch through the clone path above.
            nodeMap.put(resTypeIdString, parentNodeParameter);

            buildupResTypePathTree(tree, parentNodeParameter, model.getResTypeId(), relationAlreadyList, nodeMap, direction);
          }
        }
      }
    }
  }

  /**
   * 根据树分支拷贝树分支
   * @param node DefaultMutableTreeNode 需要携带的原始节点,不是NULL。
   * @return Node 返回分支父节点
   */
  private DefaultMutableTreeNode cloneNode(DefaultMutableTreeNode node)
  {
    //breadth-first queue of original/clone node pairs
    List QueueNode = new LinkedList();
    // Pairs each original node with its copy, so children can be attached to the right copied
    // parent while the queue is walked.
    class ListNode
    {
        public DefaultMutableTreeNode ThisNode = null;
        public DefaultMutableTreeNode CloneNode = null;

        ListNode(DefaultMutableTreeNode ThisNodeFrom, DefaultMutableTreeNode uplevelNode)
        {
            ThisNode = ThisNodeFrom;
            // DefaultMutableTreeNode.clone is shallow. It returns a node with no parent and no
            // children that shares the user object, so the children are rebuilt by the loop below.
            CloneNode = (DefaultMutableTreeNode) ThisNodeFrom.clone();
            if (uplevelNode != null)
            {
                uplevelNode.add(CloneNode);
            }
        }
    };
    ListNode BreaderNode = new ListNode(node, null);
    QueueNode.add(BreaderNode);

    //READY TO BUILD UP
    ListNode Breader = null;
    int i = 0;
    // Breadth-first walk over a list that only grows. Entries are never removed, and i advances
    // until every queued node has had its children queued.
    while (i < QueueNode.size())
    {
        //GET NODE FROM LIST
        Breader = (ListNode) (QueueNode.get(i));

        //FIND THE CHILD NODE AND ADD TO LIST
        DefaultMutableTreeNode tempchild = null;
        for (Enumeration Chrildlist = Breader.ThisNode.children();
             Chrildlist.hasMoreElements(); )
        {
            tempchild = (DefaultMutableTreeNode) Chrildlist.nextElement();
            QueueNode.add(new ListNode(tempchild, Breader.CloneNode));
        }

        i++;
    }
    // Entry 0 is always the copy of the starting node, and every other copy hangs beneath it.
    Breader = (ListNode) (QueueNode.get(0));
    return Breader.CloneNode;
  }


  /**
   * 根据给出的资源关系路径(owner-slave))，进行直接或间接关系资源对象查找
   * @param aResTypeId int 资源类型(owner)
   * @param zResTypeId int 资源关系资源类型(slave)
   * @return Collection 二次关联的路径库
   */
  public Collection findResrelationByRestype(int aResTypeId, int zResTypeId){

    // Rows come back ordered by z_related_field, so callers see the relations in field-name order.
    String sqlSelect = "SELECT relation_id,is_p_c_relation,related_table,a_related_field,z_related_field, a_restypeid_field,z_restypeid_field " +
                                    "FROM PUB_RES_RELATION " +
                                    "WHERE a_res_type_id=? AND z_res_type_id = ? " +
                                    "ORDER BY z_related_field ";

    Debug.println( sqlSelect );

    Connection connection= null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    try
    {
      connection= this.getConnection();

      statement= connection.prepareStatement( sqlSelect );
      int column=1;
      statement.setInt(column++, aResTypeId);
      statement.setInt(column++, zResTypeId);

      resultSet= statement.executeQuery();

      ArrayList resrelationList = new ArrayList();
      ResrelationModel resrelationModel = null;
      //对返回的结果集进行分析
      while(resultSet.next()){
        column = 1;
        int relationId = resultSet.getInt(column++);
        String pcRelation = resultSet.getString(column++);
        String relationTable = resultSet.getString(column++);
        String aRelatedField = resultSet.getString(column++);
        String zRelatedField = resultSet.getString(column++);
        String aRestypeIdField = resultSet.getString(column++);
        String zRestypeIdField = resultSet.getString(column++);
        //add to the collection
        resrelationModel = new ResrelationModel(relationId, aResTypeId, zResTypeId, pcRelation, relationTable, aRelatedField, zRelatedField, aRestypeIdField, zRestypeIdField);
        resrelationList.add(resrelationModel);
      }
      return resrelationList;
    }
    catch(SQLException ex){
      throw new DAOSysException(ex.getMessage()
          + MessageManagerImpl.getSystemResource().getMessage("common_message001")
          + sqlSelect);
    }
    finally{
      this.cleanUp( connection, null, statement, resultSet );
    }

  }

  /**
   * 根据给出的资源关系路径(owner-slave))，进行直接或间接关系资源对象查找
   * @param resTypeId int 资源类型（owner）
   * @param direction int 方向,0是查询正向顶层子关系,1是查询逆向底层父亲关系
   * @return Collection 关联的路径库
   */
  public Collection findRestypeByRelation(int resTypeId, int direction){

    String sqlSelect = null;
    String tableName = null;
    // Direction 0 selects the types on the z side of relations owned by resTypeId, and any other
    // value selects the owners on the a side. DISTINCT with ORDER BY gives one row per type and
    // relation flag, in ascending type id.
    if(direction == 0){
      sqlSelect = "SELECT DISTINCT a.res_type_id,a.res_type,a.isresource,b.is_p_c_relation " +
                             "FROM PUB_RES_TYPE a,PUB_RES_RELATION b " +
                             "WHERE b.a_res_type_id = ? AND a.res_type_id = b.z_res_type_id ORDER BY a.res_type_id ";
    }else{
      sqlSelect = "SELECT DISTINCT a.res_type_id,a.res_type,a.isresource,b.is_p_c_relation " +
                             "FROM PUB_RES_TYPE a,PUB_RES_RELATION b " +
                             "WHERE b.z_res_type_id = ? AND a.res_type_id = b.a_res_type_id ORDER BY a.res_type_id ";
    }

    Connection connection= null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    try
    {
      connection= this.getConnection();

      statement= connection.prepareStatement( sqlSelect );
      statement.setInt(1, resTypeId);
      Debug.println("resTypeId:"+resTypeId);

      resultSet= statement.executeQuery();

      ArrayList restypePathList = new ArrayList();
      ResrelationPathModel restypePathModel = null;
      //对返回的结果集进行分析
      int column = 1;
      while(resultSet.next()){
        column = 1;
        int restypeId = resultSet.getInt(column++);
        String resTypeDesc = resultSet.getString(column++);
        String isresource = resultSet.getString(column++);
        String isPcRelation = resultSet.getString(column++);
        //add to the collection

        restypePathModel = new ResrelationPathModel(restypeId, resTypeDesc,
                                                    "1", isresource,isPcRelation);//默认设置为一个关系的路径关系

        restypePathList.add(restypePathModel);

      }
      return restypePathList;
    }
    catch(SQLException ex){
      throw new DAOSysException(ex.getMessage()
          + MessageManagerImpl.getSystemResource().getMessage("common_message001")
          + sqlSelect);
    }
    finally{
      this.cleanUp( connection, null, statement, resultSet );
    }
  }
  /**
   * 根据资源类型获取表现路径ID
   * @param resTypeId int 资源类型ID
   * @return int[] 表现路径ID列表
   */
  public int[] findViewPathByRestype(int resTypeId) throws DBFinderException {
    String  querySql = "SELECT View_path_id  " +
        "FROM PUB_RES_ROUTE " +
        " WHERE Res_type_id=? ";

        Connection connection= null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        ResrelationPath tree = null;

        try
        {
          connection= this.getConnection();

          statement= connection.prepareStatement( querySql );
          int column = 1;
          statement.setInt(column++, resTypeId);
          resultSet= statement.executeQuery();
          
          // Fixed at 10 slots. Rows beyond the tenth are ignored, and unused slots stay 0, so
          // callers cannot tell a missing path from an id of 0 except by that value.
          int[] viewPathId=new int[10];
          int j=0;
          // The row count is checked after next(), so when ten ids are filled an eleventh row may
          // be fetched but is never stored.
          while(resultSet.next()&&j<10){
              viewPathId[j++] = resultSet.getInt(1);
            }

          //返回找到的表现路径ID
          return viewPathId;
        }
        catch(Exception ex){
          throw new DAOSysException(ex.getMessage()
              + MessageManagerImpl.getSystemResource().getMessage("common_message001")
              + querySql);
        }
        finally{
          this.cleanUp( connection, null, statement, resultSet );
        }
  }/**
   * 根据路径信息进行路径树的查找
   * @param viewPathId int 路径信息Id
   * @return String 资源路径信息
   */
  private String findResRoutePath(int viewPathId) throws DBFinderException {

    String  querySql = "SELECT view_path_string " +
        "FROM PUB_RES_ROUTE " +
        "WHERE view_path_id = ? ";
    Connection connection= null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    try
    {
      connection= this.getConnection();

      statement= connection.prepareStatement( querySql );
      int column = 1;
      statement.setInt(column++, viewPathId);
      resultSet= statement.executeQuery();

      //analyzed the result set
      String viewPathString = "";
      if(resultSet.next()){
        // A null BLOB yields an empty string, not an exception.
        Blob blobData = resultSet.getBlob(1);
        if(blobData == null){
          viewPathString = ""; //如果没有信息的则显示根节点，一个空的XMLDoc
        }else{
          // The bytes are decoded as GB2312, matching the encoding used when they are written in
          // fillPathBlobForWAS and fillPathBlobForWLS. The cast to int limits the read to BLOBs
          // under 2 GB.
          viewPathString = new String(blobData.getBytes(1L, (int)blobData.length()),"GB2312");
        }

      }else{
        // This DBFinderException is thrown inside the try and so is caught by catch(Exception)
        // below. Callers receive it wrapped in a DAOSysException.
        throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message039") + viewPathId);
      }
      return viewPathString;
    }
    catch(Exception ex){
      throw new DAOSysException(ex.getMessage()
          + MessageManagerImpl.getSystemResource().getMessage("common_message001")
          + querySql);
    }
    finally{
      this.cleanUp( connection, null, statement, resultSet );
    }
  }
  /**
   * 插入信息记录到表现路径数据表PUB_RES_ROUTE
   * @param viewPathId int 表现路径ID
   * @param viewPathName String 表现路径名字
   * @param resTypeId int 资源类型ID
   * @exception DBFinderException
   * @exception DBUpdateException
   */
  private void insertResRouteModel(int viewPathId, String viewPathName, int resTypeId) throws DBUpdateException, DBFinderException{
    // A fixed literal is put into view_path_string so the row exists with a value in that column.
    // fillPathBlob then replaces the content through the locked BLOB.
    String insertRouteSQL = "INSERT INTO PUB_RES_ROUTE(view_path_id,view_path_name,res_type_id,view_path_string) " +
        "VALUES(?, ?, ?, '010101') ";

    Connection connection= null;
    PreparedStatement statement = null;

    try
    {
      connection= this.getConnection();

      statement= connection.prepareStatement( insertRouteSQL );
      int column=1;
      statement.setInt(column++, viewPathId);
      statement.setString(column++, viewPathName);
      statement.setInt(column++, resTypeId);

      int result=statement.executeUpdate();
      // Exactly one row must be affected. Zero rows, or more than one for a duplicated id, raises
      // DBUpdateException.
      if(result==1){
        //success
      }else{
        throw new DBUpdateException("faild to add resTypePath,Result:"+result);
      }
    }
    catch(SQLException ex){
      throw new DAOSysException(ex.getMessage()
                                + MessageManagerImpl.getSystemResource().getMessage("common_message001")
                                + insertRouteSQL);
    }
    finally{
      this.cleanUp( connection, null, statement, null );
    }
  }

  /**
   * 更新信息到表现路径数据表PUB_RES_ROUTE中
   * @param viewPathId int 表现路径ID
   * @param viewPathName String 表现路径名字
   * @param resTypeId int 资源类型ID
   * @exception DBFinderException
   * @exception DBUpdateException
   */
  private void updateResRouteModel(int viewPathId, String viewPathName, int resTypeId) throws DBUpdateException, DBFinderException{
    // Resets view_path_string to the same fixed literal used by insert. The real content is
    // written afterwards by fillPathBlob.
    String updateRouteSQL = "UPDATE PUB_RES_ROUTE SET view_path_name= ?,res_type_id= ?, view_path_string='010101' " +
                            "WHERE view_path_id = ? ";
    Connection connection= null;
    PreparedStatement statement = null;

    try
    {
      connection= this.getConnection();

      statement= connection.prepareStatement( updateRouteSQL );
      int column=1;
      statement.setString(column++, viewPathName);
      statement.setInt(column++, resTypeId);
      statement.setInt(column++, viewPathId);

      int result=statement.executeUpdate();
      // Exactly one row must match view_path_id. Zero rows, or several, raises DBUpdateException.
      if(result==1){
        //success
      }else{
        throw new DBUpdateException("faild to update resTypePath, Result:"+result);
      }
    }
    catch(SQLException ex){
      throw new DAOSysException(ex.getMessage()
                                + MessageManagerImpl.getSystemResource().getMessage("common_message001")
                                + updateRouteSQL);
    }
    finally{
      this.cleanUp( connection, null, statement, null );
    }
  }

  /**
   * 更新信息到表现路径数据表PUB_RES_ROUTE中的路径内容
   * @param viewPathId int 表现路径ID
   * @param viewPathString String 表现路径信息
   * @exception DBFinderException
   */
  private void fillPathBlob(int viewPathId, String viewPathString) throws DBFinderException{
    try{
      // The application server is detected from the java.home path. Any path containing
      // "websphere", in any case, takes the plain Oracle BLOB route, and everything else takes the
      // WebLogic route.
      String websphere = System.getProperty("java.home").toLowerCase();
      Debug.println("the java home is "+websphere);
      if (websphere.indexOf("websphere") != -1) { //判断是否是websphere的JVM
        fillPathBlobForWAS(viewPathId, viewPathString);
      }else{
        fillPathBlobForWLS(viewPathId, viewPathString);
      }

    }catch(SecurityException se){
      // System.getProperty can throw SecurityException under a security manager. It is wrapped so
      // callers only see DAOSysException.
      throw new DAOSysException(se.getMessage());
    }
  }
  /**
   * 更新信息到表现路径数据表PUB_RES_ROUTE中的路径内容
   * @param viewPathId int 表现路径ID
   * @param viewPathString String 表现路径信息
   * @exception DBFinderException
   */
  private void fillPathBlobForWAS(int viewPathId, String viewPathString) throws DBFinderException{
    Debug.println("call the normal class SerialOracleBlob ");
    String updateRouteSQL = "SELECT view_path_string FROM PUB_RES_ROUTE WHERE view_path_id = ? FOR UPDATE ";

    Connection connection= null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try
    {
      //get the connection and must to setting auto commit to false, prevent auto to commit
      connection= this.getConnection();
      // Auto-commit must be off. Otherwise the FOR UPDATE lock ends as soon as the SELECT
      // completes, and Oracle rejects writes through the LOB locator it returned.
      connection.setAutoCommit(false);

      statement= connection.prepareStatement( updateRouteSQL );
      statement.setInt(1, viewPathId);
      resultSet= statement.executeQuery();

      //set the blob content
      if(resultSet.next()){
        // The content is written through the locked row's Blob.
        Blob oracleBlob = resultSet.getBlob(1);
        OutputStream obo = oracleBlob.setBinaryStream(1);
        // The string is written as GB2312 bytes from the start of the BLOB, which is how
        // findResRoutePath decodes it.
        obo.write(viewPathString.getBytes("GB2312"));
        obo.flush();
        obo.close();
        //finish the blob filling content
      }else{
        throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message039") + viewPathId);
      }
    }
    catch(SQLException ex){
      throw new DAOSysException(ex.getMessage()
                                + MessageManagerImpl.getSystemResource().getMessage("common_message001")
                                + updateRouteSQL);
    }catch (IOException ie) {
        throw new DAOSysException(ie.getMessage());
    }
    finally{
      this.cleanUp( connection, null, statement, resultSet );
    }

  }
  /**
   * 更新信息到表现路径数据表PUB_RES_ROUTE中的路径内容
   * @param viewPathId int 表现路径ID
   * @param viewPathString String 表现路径信息
   * @exception DBFinderException
   */
  private void fillPathBlobForWLS(int viewPathId, String viewPathString) throws DBFinderException{
    Debug.println("call the weblogic class weblogic.jdbc.common.OracleBlob");
    String updateRouteSQL = "SELECT view_path_string FROM PUB_RES_ROUTE WHERE view_path_id = ? FOR UPDATE ";

    Connection connection= null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try
    {
      //get the connection and must to setting auto commit to false, prevent auto to commit
      connection= this.getConnection();
      connection.setAutoCommit(false);

      statement= connection.prepareStatement( updateRouteSQL );
      statement.setInt(1, viewPathId);
      resultSet= statement.executeQuery();

      //set the blob content
      if(resultSet.next()){
        // The content is written through the locked row's Blob.
        Blob oracleBlob = resultSet.getBlob(1);
        OutputStream obo = oracleBlob.setBinaryStream(1);
        obo.write(viewPathString.getBytes("GB2312"));
        obo.flush();
        obo.close();
        //finish the blob filling content
      }else{
        throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message039") + viewPathId);
      }
    }
    catch(SQLException ex){
      ex.printStackTrace();
      throw new DAOSysException(ex.getMessage()
                                + MessageManagerImpl.getSystemResource().getMessage("common_message001")
                                + updateRouteSQL);
    }catch (IOException ie) {
      Debug.println("find IOException");
      ie.printStackTrace();
      throw new DAOSysException(ie.getMessage());
    }
    finally{
      this.cleanUp( connection, null, statement, resultSet );
    }
  }


  /**
   * 根据路径Id查找路径在PUB_RES_ROUTE是否存在
   * @param viewPathId int 路径Id
   * @return boolean 是否存在
   */
  private boolean isExistResRoute(int viewPathId) throws DBFinderException{
    String  querySql = "SELECT view_path_id " +
        "FROM PUB_RES_ROUTE " +
        "WHERE view_path_id=? ";

    Connection connection= null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection= this.getConnection();

      statement= connection.prepareStatement( querySql );
      int column = 1;
      statement.setInt(column++, viewPathId);
      resultSet= statement.executeQuery();

      //analyzed the result set
      if(resultSet.next()){
        // Any row with this id counts as existing, whatever its content.
        return true;
      }else{
        return false;
      }
    }
    catch(SQLException ex){
      throw new DAOSysException(ex.getMessage()
          + MessageManagerImpl.getSystemResource().getMessage("common_message001")
          + querySql);
    }
    finally{
      this.cleanUp( connection, null, statement, resultSet );
    }
  }

  /**
   * 将字符串值转换为SQL字符串常量，单引号按SQL规则加倍
   * @param value String 字符串值
   * @return String SQL字符串常量
   */
  private static String toSqlLiteral(String value) {
    // Quotes a value as an SQL string constant by doubling every single quote. For example, O'Neil
    // becomes 'O''Neil' and an empty value becomes ''. A null value throws NullPointerException at
    // value.length().
    StringBuffer literal = new StringBuffer(value.length() + 2);
    literal.append('\'');
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\'') {
        literal.append('\'');
      }
      literal.append(c);
    }
    literal.append('\'');
    return literal.toString();
  }

  /**
   * 获取DAO实例
   * @return RestypeDAO
   * @throws DAOSysException
   */
  private RestypeDAO getRestypeDAO() throws DAOSysException {
    // Each helper DAO is created on first use and then reused for the life of this instance.
    if(this.restypeDAO==null){
      this.restypeDAO= RestypeDAOFactory.getDAO();
    }
    return this.restypeDAO;
  }

  /**
   * 获取DAO实例
   * @return ResobjectDAO
   * @throws DAOSysException
   */
  private ResobjectDAO getResobjectDAO() throws DAOSysException {
    if(this.resobjectDAO==null){
     this.resobjectDAO= ResobjectDAOFactory.getDAO();
    }
    return this.resobjectDAO;
  }

  /**
   * 获取DAO实例
   * @return PropertyDAO
   * @throws DAOSysException
   */
  private PropertyDAO getPropertyDAO() throws DAOSysException {
    if(this.propertyDAO==null){
      this.propertyDAO= PropertyDAOFactory.getDAO();
    }
    return this.propertyDAO;
  }

  /**
   * Directed pair of resource type ids (owner a, slave z), recorded while walking the relation
   * graph in buildupResTypePathTree.
   */
  class RestypePairModel {

    private int aRestypeId;
    private int zRestypeId;

    public RestypePairModel(int aRestypeId, int zRestypeId) {
      this.aRestypeId = aRestypeId;
      this.zRestypeId = zRestypeId;
    }

    /**
     * Returns the aRestypeId.
     * @return int
     */
    public int getARestypeId() {
      return aRestypeId;
    }

    /**
     * Returns the zRestypeId.
     * @return int
     */
    public int getZRestypeId() {
      return zRestypeId;
    }

    /**
     * The lookups in this class go through ArrayList.contains, which uses only equals, so this
     * method takes no part in them.
     */
    public int hasCode() {
      return (new StringBuffer().append(this.aRestypeId).append("").
                  append(this.zRestypeId).toString()).hashCode();
    }

    /**
     * Equality here is deliberately reversed: a pair matches another pair only when its a id
     * equals the other's z id and its z id equals the other's a id. With (10,20) already recorded,
     * contains(new (20,10)) is true and contains(new (10,20)) is false. So the list finds a
     * relation walked back the other way, not the same relation seen twice. A pair with equal ids,
     * such as (7,7), matches itself.
     */
    public boolean equals(Object object) {
      if (object instanceof RestypePairModel) {
        RestypePairModel resRelationPair = (RestypePairModel) object;
        //the relation is in a loop
        return resRelationPair.getARestypeId() == this.zRestypeId &&
            resRelationPair.getZRestypeId() == this.aRestypeId;
      }
      // Any other object falls back to Object identity, so a non-pair never matches.
      return super.equals(object);
    }

  }

  /**
     * 获取指定资源类型的资源对象,带子资源过虑选项参数及用户权限，不带where限制选项的，如果带有limit参数，具备分页功能
     * @param parentResTypeId int               父亲资源类型ID
     * @param resTypeId int                     资源类型ID
     * @param resObjectId java.lang.String      资源对象ID
     * @param option int                        子资源过滤选项参数
     * @param isFindOne boolean                 是否只看一页
     * @param authorityModel AuthorityModel     用户权限
     * @return ResrelationData                  返回资源关系树
     * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
     * @exception DBFinderException
     */
    public ResrelationData getResObject(String userid, int parentResTypeId,
                                        int resTypeId,
                                        String resObjectId, int option,
                                        boolean isFindOne,
                                        AuthorityModel authorityModel) throws
        XMLDocException, DBFinderException {
      // Only options 0, 1, 4 and 5 are accepted. 2 has its own message, and every other value gets
      // OPTIONERROR.
      if (!(option == 0 || option == 1 || option == 4 || option == 5)) { //to check the option, be normal or not
        if (option == 2) { //to check if option == 2, if yes, error handing
          throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
        } else {
          throw new DBFinderException(SysConstant.OPTIONERROR);
        }

      }
      //print the time to check the efficiency
      Debug.println("data start:" + System.currentTimeMillis());
      // No sum data is added by this overload, even when the chunk has sums.
      ResrelationData resRelationData = new ResrelationData(resTypeId);
      DataListChunk dataListChunk = this.getResobjectDAO().queryObjectWithOption(userid, parentResTypeId, resTypeId, resObjectId, option, isFindOne, authorityModel);
      //set the extra info
      resRelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
      resRelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
      resRelationData.setInstanceHasMore(dataListChunk.hasMore());
      //set all the rows in the data
      Collection row = null;
      for (Iterator iter = dataListChunk.getDataList().iterator();
           iter.hasNext(); ) {
        row = (Collection) iter.next();
        resRelationData.addRowData(row, option);
      }
      //print the time to check the efficiency
      Debug.println("data end:" + System.currentTimeMillis());
      return resRelationData;
    }

  /**
   * 获取指定资源类型的资源对象,带子资源过虑选项参数及用户权限，不带where限制选项的，如果带有limit参数，具备分页功能
   * @param parentResTypeId int               父亲资源类型ID
   * @param resTypeId int                     资源类型ID
   * @param resObjectId java.lang.String      资源对象ID
   * @param option int                        子资源过滤选项参数
   * @param isFindOne boolean                 是否只看一页
   * @param isFindAll boolean                 是否找出所有不分页
   * @param isFilter  boolean                 是否过滤数据，只取中文字段使用的参数
   * @param authorityModel AuthorityModel     用户权限
   * @return ResrelationData                  返回资源关系树
   * @exception com.talletia.resmaster.system.util.xmldocs.XMLDocException
   * @exception DBFinderException
   */
  public ResrelationData getResObject(String userid, int parentResTypeId,
                                      int resTypeId, String resObjectId,
                                      int option, boolean isFindOne,
                                      boolean isFindAll, boolean isFilter,
                                      AuthorityModel authorityModel) throws XMLDocException,
      DBFinderException {
    //print the time to check the efficiency
    Debug.println("data start:" + System.currentTimeMillis());
    ResrelationData resRelationData = new ResrelationData(resTypeId);
    // There is no option check here, and sums are not copied into the result.
    DataListChunk dataListChunk = this.getResobjectDAO().queryObject(userid, parentResTypeId, resTypeId, resObjectId, option, isFindOne, isFindAll, isFilter, authorityModel);
    //set the extra info
    resRelationData.setInstanceTotalSize(dataListChunk.getTotalSize());
    resRelationData.setInstanceStartIndex(dataListChunk.getStartIndex());
    resRelationData.setInstanceHasMore(dataListChunk.hasMore());
    //set all the rows in the data
    Collection row = null;
    for (Iterator iter = dataListChunk.getDataList().iterator();
         iter.hasNext(); ) {
      row = (Collection) iter.next();
      resRelationData.addRowData(row, option);
    }
    //print the time to check the efficiency
    Debug.println("data end:" + System.currentTimeMillis());
    return resRelationData;
  }

 /**
  * Runs the authority-filtered child query once, with inline authority and path XML, and prints
  * the resulting XML.
  */
 public static void main(String[] args) {
   ResrelationDAOOracle service = null;
   try {
     service = new ResrelationDAOOracle();
     long currentTime = System.currentTimeMillis();
     AuthorityModel authorityModel = null;
     authorityModel = MutableAuthorityModel.fromXML(
         "<?xml version=\"1.0\" encoding=\"GB2312\"?><authority><regions><region id=\"-1\" name=\"\" superid=\"\"/></regions><specialities><speciality id=\"-1\" name=\"\" superid=\"\"/></specialities></authority>");
     ResrelationData resData = service.getChildResObject("0", 100, 1001,
         "000110010000000000002320",
         ResrelationPath.fromXML(
         "<resrelationpath><path restypeid=\"1001\" where=\"\"><path restypeid=\"1002\" where=\" TRS_NE.ROOM_TYPE in(10021001,10021003) \"/></path></resrelationpath>"),
         1, true, authorityModel);
     String resDataXML = null;
     resDataXML = ResrelationData.toXML(resData);
     System.out.println(resDataXML);
   } catch (Exception ex) {
     ex.printStackTrace();
   }
 }

}
