/*
 * Answers a request for the parts that make up one resource template, as an XML table written to
 * the business data bus. processBuiz reads four positional request values and asks the
 * SP_TEMPLETE_GETUNIT procedure for a template id. If the id is positive, getTemplateData loads
 * each child template under that template's combinations into listChildTypeModel. For each child
 * it first tries findTempCombInstByTempUnit, which fills the configured instance, and otherwise
 * uses getKeyFieldsByTempUnit, which fills type and model ids and their descriptions. processBuiz
 * then turns the list into a fixed six-column table of rows. Every database step opens its own
 * connection through AbstractRMEDAOImpl and releases it in a finally block.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.RmeTypeModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * 做完业务逻辑处理，往业务总线设置好所有供显示的信息，供显示层展现用。
 * 
 */
public class RmeTypeModelManage extends BuizLogicHandler{
  
  private static final String XML_INPUT_FIELDS = "Fields";
  /**
   * Input values are read from these Param elements by position only; their Name attributes are
   * not consulted, so the request must list specialty, resource type, type and model in that
   * order.
   */
  private static final String XML_INPUT_FIELD = "Param";
  private static final String XML_INPUT_NAME = "Name";
  private static final String XML_INPUT_VALUE = "Value";
  
  private static final String XML_OUTPUT_ROOT = "Output";//根节点名
  private static final String XML_OUTPUT_ERRORFLAG = "ErrorFlag";//错误标记
  private static final String XML_OUTPUT_DATA = "Data";//数据
  
  private static final String XML_OUTPUT_DESCRIPTION = "Description";//描述
  private static final String XML_OUTPUT_VALUE = "Value";//值
  
  
  private static final String XML_OUTPUT_ROW = "Row";//行
  private static final String XML_OUTPUT_FIELD = "Field";//列
  
  private static final String XML_OUTPUT_NAME = "Name";//名称
  
  private static final String XML_OUTPUT_ERRORVALUE = "-1";//错误标记
  
  /**
   * Set from the first request value in processBuiz before getUnitTempleteByKeyFields passes it to
   * the stored procedure, so that order of steps must be kept.
   */
  private int ci_spec_id; 
  private int ci_mfr_id    ;
  private int ci_type_field_id  ;
  private int ci_model_field_id  ;
  private int ci_spec_field_id  ;
  
  /**
   * Result rows shared between getTemplateData, which appends, and processBuiz, which reads;
   * nothing in this class removes entries, so the table reflects everything added since the
   * instance was created.
   */
  List listChildTypeModel = Collections.synchronizedList(new LinkedList());
  
  
  public RmeTypeModelManage(){
  }
  
  /**
   * 业务逻辑处理主逻辑
   */
  public void processBuiz() throws XMLDocException,AppException{
    
      //获取请求的XML节点
      Element fieldsEle = (Element)this.getInputContent();
      //获取每一个 Field节点
      NodeList fieldsList = fieldsEle.getElementsByTagName(XML_INPUT_FIELD);
      int fieldCount= fieldsList.getLength();
      
      String sSpecId = ""; 
      String sErrorMsg = "";
      String sTypeId= "";
      String sModelId= "";
      String sresTypeId = "";
      
      int resTypeId = -1;//所需获取的资源对象
      int typeId = 0;    //子资源类型标识
      int modelId = 0;   //子资源类型型号
     
      int ikeyfield = 0;
      
      
      // Precondition: at least four Param elements, since DOM item() returns null past the end and
      // getAttribute would then throw a NullPointerException; a missing Value attribute reads as
      // an empty string.
      sSpecId = ((Element)fieldsList.item(0)).getAttribute(XML_INPUT_VALUE);     
      sresTypeId = ((Element)fieldsList.item(1)).getAttribute(XML_INPUT_VALUE);
      sTypeId = ((Element)fieldsList.item(2)).getAttribute(XML_INPUT_VALUE);
      sModelId = ((Element)fieldsList.item(3)).getAttribute(XML_INPUT_VALUE);
      
      // The first three values must be integers; any parse failure becomes an AppException whose
      // message carries all three raw strings, e.g. spec "1x" reports "…=1x,…=308,…=10".
      try{
        ci_spec_id = Integer.parseInt(sSpecId);
        resTypeId = Integer.parseInt(sresTypeId);
        typeId = Integer.parseInt(sTypeId);
      }catch(Exception e){
        sErrorMsg =  RMEConstants.RME_error71 + "," + RMEConstants.RME_error77 + "="
               + sSpecId + "," + RMEConstants.RME_error59 + "="
               + sresTypeId + "," + RMEConstants.RME_error78 +" ="
               + sTypeId; 
        throw new AppException(sErrorMsg);
      }
      
      // Only the model id may be empty, meaning 0, as in main's sample; a non-empty non-numeric
      // value throws NumberFormatException from outside the try block.
      if (sModelId.equals("")){
        modelId = 0;
      }
      else
      {
        modelId = Integer.parseInt(sModelId);
      }
      
      //根据 关键字段信息 typeId modeId 获取对应的模板id templeteId
      int templetId = getUnitTempleteByKeyFields(resTypeId,typeId,modelId);
      
      //根据模板 id 获取对应的配置的资源实例名称的列表(inst_id, inst_desc)
     if(templetId > 0 ) {
        // With a template id of 0 or below no rows are loaded, and the reply carries only the
        // field descriptions.
        ikeyfield = getTemplateData(templetId);
      }
      
      //构造返回XML
      Element out = this.getDOM().createElement(XML_OUTPUT_ROOT);
      
      //错误标记
      Element ErrorFlag = this.getDOM().createElement(XML_OUTPUT_ERRORFLAG);
      // The error flag is written with value 1 and the fixed RME_error22 description on every path
      // that reaches here; failures leave earlier as exceptions.
      ErrorFlag.setAttribute(XML_OUTPUT_VALUE , "1" );
      ErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION , RMEConstants.RME_error22 );
      out.appendChild(ErrorFlag);
      
      Element dataEle = this.getDOM().createElement(XML_OUTPUT_DATA);
      // The whole list is returned as one page starting at index 1, with TotalSize equal to the
      // row count.
      dataEle.setAttribute("HasMore", "0");
      dataEle.setAttribute("StartIndex", "1");
      if  (listChildTypeModel == null) 
            dataEle.setAttribute("TotalSize","0");
      else
            dataEle.setAttribute("TotalSize",String.valueOf(listChildTypeModel.size()));
      out.appendChild(dataEle);
      
      // The six column descriptions below define the order the Field elements in each row must
      // follow: INST_ID, INST_DESC, TYPE_ID, TYPE_DESC, MODEL_ID, MODEL_DESC.
      Element fieldsDescription = this.getDOM().createElement("FieldDescriptions");
      dataEle.appendChild(fieldsDescription);
      
      
      
      // Id columns are written with Type 1, Display 0 and size 8, and description columns with
      // Type 0, Display 1 and size 80.
      Element fielddef = this.getDOM().createElement("FieldDescription");
      fielddef.setAttribute("ID", "1");
      fielddef.setAttribute("Name", "INST_ID");
      fielddef.setAttribute("Description", "INST_ID");
      fielddef.setAttribute("Type", "1");
      fielddef.setAttribute("Display", "0");
      fielddef.setAttribute("FieldSize", "8");
      fieldsDescription.appendChild(fielddef);
      
      fielddef = this.getDOM().createElement("FieldDescription");
      fielddef.setAttribute("ID", "2");
      fielddef.setAttribute("Name", "INST_DESC");
      fielddef.setAttribute("Description", RMEConstants.RME_error79);
      fielddef.setAttribute("Type", "0");
      fielddef.setAttribute("Display", "1");
      fielddef.setAttribute("FieldSize", "80");
      fieldsDescription.appendChild(fielddef);
      
      fielddef = this.getDOM().createElement("FieldDescription");
      fielddef.setAttribute("ID", "3");
      fielddef.setAttribute("Name", "TYPE_ID");
      fielddef.setAttribute("Description", "TYPE_ID");
      fielddef.setAttribute("Type", "1");
      fielddef.setAttribute("Display", "0");
      fielddef.setAttribute("FieldSize", "8");
      fieldsDescription.appendChild(fielddef);
      
      fielddef = this.getDOM().createElement("FieldDescription");
      fielddef.setAttribute("ID", "4");
      fielddef.setAttribute("Name", "TYPE_DESC");
      fielddef.setAttribute("Description", RMEConstants.RME_error78);
      fielddef.setAttribute("Type", "0");
      fielddef.setAttribute("Display", "1");
      fielddef.setAttribute("FieldSize", "80");
      fieldsDescription.appendChild(fielddef);
      
      fielddef = this.getDOM().createElement("FieldDescription");
      fielddef.setAttribute("ID", "5");
      fielddef.setAttribute("Name", "MODEL_ID");
      fielddef.setAttribute("Description", "MODEL_ID");
      fielddef.setAttribute("Type", "1");
      fielddef.setAttribute("Display", "0");
      fielddef.setAttribute("FieldSize", "8");
      fieldsDescription.appendChild(fielddef);
      
      fielddef = this.getDOM().createElement("FieldDescription");
      fielddef.setAttribute("ID", "6");
      fielddef.setAttribute("Name", "MODEL_DESC");
      fielddef.setAttribute("Description", RMEConstants.RME_error80);
      fielddef.setAttribute("Type", "0");
      fielddef.setAttribute("Display", "1");
      fielddef.setAttribute("FieldSize", "80");
      fieldsDescription.appendChild(fielddef);
      
   
      // Each row holds six Field elements in the column order above; adding or reordering a column
      // means changing both places.
      for(int i = 0; i< listChildTypeModel.size();i++)
      {
        Element tableRow = this.getDOM().createElement("row");
        dataEle.appendChild(tableRow);
        
        RmeTypeModel typeModel = (RmeTypeModel)listChildTypeModel.get(i);
        
        // Null values are replaced in the model object itself so every row carries six Value
        // attributes: instance rows leave type and model fields null, while key-field rows leave
        // the instance fields null.
        if(typeModel.InstID ==  null ) typeModel.InstID = "";
        Element field = this.getDOM().createElement("Field");
        field.setAttribute("Value", typeModel.InstID );
        tableRow.appendChild(field);
        
        if(typeModel.InstDesc ==  null ) typeModel.InstDesc = "";
        field = this.getDOM().createElement("Field");
        field.setAttribute("Value", typeModel.InstDesc );
        tableRow.appendChild(field);
        
        if(typeModel.TypeID ==  null ) typeModel.TypeID = "";
        field = this.getDOM().createElement("Field");
        field.setAttribute("Value", typeModel.TypeID );
        tableRow.appendChild(field);
        
        if(typeModel.TypeDesc ==  null ) typeModel.TypeDesc = "";
        field = this.getDOM().createElement("Field");
        field.setAttribute("Value", typeModel.TypeDesc );
        tableRow.appendChild(field);
        
        if(typeModel.ModelID ==  null ) typeModel.ModelID = "";
        field = this.getDOM().createElement("Field");
        field.setAttribute("Value", typeModel.ModelID );
        tableRow.appendChild(field);
        
        if(typeModel.ModelDesc ==  null ) typeModel.ModelDesc = "";
        field = this.getDOM().createElement("Field");
        field.setAttribute("Value", typeModel.ModelDesc );
        tableRow.appendChild(field);
      }
      
      //将构造的结果XML给业务总线设置进去
      this.setOutputContent(out);
  }
  
  /**
   * 根据 资源类型(type_id)获取对应的关键字字段id
   */
  private void getTypeModelKeyFields(int resTypeId){
       //板卡 308
       if(resTypeId == 308){
              // Three field ids per resource type, set only for 308, 305 or 307; any other value
              // leaves the previous field values in place.
              ci_type_field_id = 485;
              ci_model_field_id = 486;
              ci_spec_field_id = 531;
       }
       //SHELF 305
       if(resTypeId == 305){
              ci_type_field_id = 455;
              ci_model_field_id = 1009;
              ci_spec_field_id = 453;
       }
       if(resTypeId == 307){
              ci_type_field_id = 528;
              ci_model_field_id = 529;
              ci_spec_field_id = 527;
       }
    
  }
  
  /**
   * 根据 关键字段信息 typeId modeId 获取对应的模板id templeteId
   */
  private int getUnitTempleteByKeyFields(int resTypeId,int typeId,int modelId){
         // Calls SP_TEMPLETE_GETUNIT with resource type, specialty, manufacturer, type and model,
         // and returns its first OUT parameter as the template id.
         Connection conn = null;   
         CallableStatement stmt = null;
         ResultSet rs   = null;
         String sql = "{ call SP_TEMPLETE_GETUNIT(?,?,?,?,?,?,?) }";
         AbstractRMEDAOImpl daoimpl = new AbstractRMEDAOImpl();
         try
         {
             conn = daoimpl.getConnection();
             stmt = conn.prepareCall(sql);
             stmt.setInt(1,resTypeId);
             stmt.setInt(2,ci_spec_id);
             stmt.setInt(3,ci_mfr_id);
             stmt.setInt(4,typeId);
             stmt.setInt(5,modelId);
             
             // OUT parameter 6 is the template id and 7 a return flag that is only printed to
             // standard output.
             stmt.registerOutParameter(6,Types.INTEGER);
             stmt.registerOutParameter(7,Types.VARCHAR);
             
             rs = stmt.executeQuery();

             int templeteId = 0;
             // JDBC getInt yields 0 for SQL NULL, so a procedure that finds no template gives 0
             // and processBuiz then skips loading rows.
             templeteId = stmt.getInt(6);
             
             String rtn_flag = stmt.getString(7);
             System.out.println("rtn_flag = " + rtn_flag);

             
             return templeteId;

         }catch(Exception e){
             // Any failure, including SQL errors, is rethrown with the RME_error81 prefix; the
             // method declares no throws clause, so DAOSysException must be unchecked and reaches
             // the caller of processBuiz unwrapped.
             throw new com.talletia.resmaster.helpers.DAOSysException(RMEConstants.RME_error81 + ":" + e.getMessage());
         }
         finally{
             daoimpl.cleanUp(conn,stmt,null,null);
         }
   }
  
  
  //根据模板找到对应的keyfield
  private int getKeyFieldsByTempUnit(RmeTypeModel typeModel){
          // Fills typeModel.TypeID and ModelID from the keyfield procedure, then looks up their
          // text descriptions in tables that depend on ResTypeID.
          Connection conn = null;   
          CallableStatement stmt = null;
          PreparedStatement pstmt = null;
          ResultSet rs   = null;
          String strsql = "";
          String sql = "{ call sp_templete_get_unit_keyfield(?,?,?,?,?,?,?,?,?,?) }";
          AbstractRMEDAOImpl daoimpl = new AbstractRMEDAOImpl();
          try
          {
              conn = daoimpl.getConnection();
              stmt = conn.prepareCall(sql);
              // Inputs are the child template id, its resource type and a fixed 0; ResTypeID must
              // be non-null here because it is compared with equals below.
              stmt.setString(1,typeModel.TempID);
              stmt.setString(2,typeModel.ResTypeID);
              stmt.setInt(3,0);
              
              stmt.registerOutParameter(4,Types.INTEGER);
              stmt.registerOutParameter(5,Types.INTEGER);
              stmt.registerOutParameter(6,Types.VARCHAR);
              
              stmt.registerOutParameter(7,Types.VARCHAR);
              stmt.registerOutParameter(8,Types.VARCHAR);
              stmt.registerOutParameter(9,Types.VARCHAR);
              stmt.registerOutParameter(10,Types.VARCHAR);
             
              stmt.executeQuery();

              // Integer OUT parameters are read as strings to fit RmeTypeModel's String fields; a
              // SQL NULL gives null, which makes the matching description lookup below skip.
              typeModel.TypeID = stmt.getString(4);
              typeModel.ModelID = stmt.getString(5);

              String rtn_flag = stmt.getString(10);
              System.out.println("rtn_flag= " + rtn_flag );
          }catch(Exception e){
              throw new com.talletia.resmaster.helpers.DAOSysException(RMEConstants.RME_error81 + ":" + e.getMessage());
          }
          finally{
              daoimpl.cleanUp(conn,stmt,null,null);
          }
              
          // Fixed at 1 on every path that does not throw, so getTemplateData always adds the model
          // after this call.
          int iret = 1; //业务关键字段是否已经充足！
          
          //根据 type_id ,model_id 查询类型和型号的描述
          if(typeModel.ResTypeID.equals("308") || typeModel.ResTypeID.equals("2426")){
            // Resource types 308 and 2426 use the card type and model tables, 305 uses the shelf
            // tables, and any other type keeps null descriptions, shown as empty strings.
            strsql = " select card_type from rme_card_type where card_type_id = ?";
            //设置typedesc描述字段
            if(typeModel.TypeID != null){
              try{
                // Each lookup opens and releases its own connection, and only the first matching
                // row is used.
                conn = daoimpl.getConnection();
                  
                pstmt = conn.prepareStatement(strsql.toString());
                  
                pstmt.setString(1,typeModel.TypeID);
                  
                rs = pstmt.executeQuery();
                
                if(rs.next()){
                  typeModel.TypeDesc = rs.getString(1);
                }
              }catch(SQLException sqle){
                throw new com.talletia.resmaster.helpers.DAOSysException(sqle.getMessage() + ","+
                                        strsql.toString());
              }finally{
                daoimpl.cleanUp(conn,null,pstmt,rs); 
              }
            }
            
            // The same pattern repeats for the model description, keyed by ModelID.
            strsql = " select card_model from rme_card_model where card_model_id = ?";
            //设置modeldesc描述字段
            if(typeModel.ModelID != null){
              try{
                conn = daoimpl.getConnection();
                  
                pstmt = conn.prepareStatement(strsql.toString());
                  
                pstmt.setString(1,typeModel.ModelID);
                  
                rs = pstmt.executeQuery();
                
                if(rs.next()){
                  typeModel.ModelDesc = rs.getString(1);
                }
              }catch(SQLException sqle){
                throw new com.talletia.resmaster.helpers.DAOSysException(sqle.getMessage() + ","+
                                        strsql.toString());
              }finally{
                daoimpl.cleanUp(conn,null,pstmt,rs); 
              }
            }                
          }              
          else if(typeModel.ResTypeID.equals("305"))
          {
            // Shelf lookup for resource type 305, same shape as the card branch above.
            strsql = " select shelf_type from rme_shelf_type where shelf_type_id = ?";
            //设置typedesc描述字段
            if(typeModel.TypeID != null){
              try{
                conn = daoimpl.getConnection();
                  
                pstmt = conn.prepareStatement(strsql.toString());
                  
                pstmt.setString(1,typeModel.TypeID);
                  
                rs = pstmt.executeQuery();
                
                if(rs.next()){
                  typeModel.TypeDesc = rs.getString(1);
                }
              }catch(SQLException sqle){
                throw new com.talletia.resmaster.helpers.DAOSysException(sqle.getMessage() + ","+
                                        strsql.toString());
              }finally{
                daoimpl.cleanUp(conn,null,pstmt,rs); 
              }
            }
            
            strsql = " select shelf_model from rme_shelf_model where shelf_model_id = ?";
            //设置modeldesc描述字段
            if(typeModel.ModelID != null){
              try{
                conn = daoimpl.getConnection();
                  
                pstmt = conn.prepareStatement(strsql.toString());
                  
                pstmt.setString(1,typeModel.ModelID);
                  
                rs = pstmt.executeQuery();
                
                if(rs.next()){
                  typeModel.ModelDesc = rs.getString(1);
                }
              }catch(SQLException sqle){
                throw new com.talletia.resmaster.helpers.DAOSysException(sqle.getMessage() + ","+
                                        strsql.toString());
              }finally{
                daoimpl.cleanUp(conn,null,pstmt,rs); 
              }
            }
          }
          
          // The value returned carries no per-lookup status; missing rows just leave descriptions
          // null.
          return iret;
  }
  
  /*
   * 根据模板 id 获取对应的配置的资源实例和配置组合的列表组成资源型和类型列表
   * 
   * */
  private int getTemplateData(int templeteId)
  {
      // Builds listChildTypeModel with one RmeTypeModel per distinct child template under the
      // given template's combinations.
      Connection   conn   = null;
      PreparedStatement        pstmt   = null;
      ResultSet    rset   = null;
      StringBuffer strSQL = new StringBuffer();

      // DISTINCT keeps a child template that appears in several combination details from producing
      // duplicate rows.
      strSQL=new StringBuffer("SELECT distinct Y.TEMP_ID "
                            + "FROM PUB_TEMP_COMB X , PUB_TEMP_COMB_DTL Y  "
                            + "WHERE X.TEMP_COMB_ID = Y.TEMP_COMB_ID AND X.TEMP_ID = ? ");
      AbstractRMEDAOImpl daoimpl = new AbstractRMEDAOImpl();

      int iret = 0;
            
      try{
            conn   = daoimpl.getConnection();
            pstmt   = conn.prepareStatement(strSQL.toString());
            pstmt.setInt(1,templeteId);
            rset   = pstmt.executeQuery();
            
            // The nested lookups below open their own connections while this result set is still
            // being read, so one request may hold two connections at once.
            while(rset.next()){
                RmeTypeModel typeModel = new RmeTypeModel();
                typeModel.TempID = rset.getString(1);
                
                //根据模板找到对应的实例和名称
                if(0 ==  findTempCombInstByTempUnit(typeModel) )
                {
                   //判断实例是否存在,不存在则取出所有字段的key field信息
                   iret = getKeyFieldsByTempUnit(typeModel);
                   // A return of 0 covers both a template with no combination and a combination
                   // with no instance; in both cases the key fields and descriptions stand in for
                   // an instance.
                   if(0 != iret)   listChildTypeModel.add(typeModel);
                }
                else
                {
                  // An instance was found, so the row shows instance id and description while its
                  // type and model columns stay empty.
                  listChildTypeModel.add(typeModel);
                } 
          }
                  
      } catch(SQLException e){
          throw new com.talletia.resmaster.helpers.DAOSysException(e.getMessage()+",SQL:"+strSQL.toString());
    }finally{
          daoimpl.cleanUp(conn,null,pstmt,rset);    
    }
    
    // Always returns 1 when no exception is thrown; processBuiz stores it in ikeyfield.
    return 1;
     
  }
  
  //找到模板id对应的实例id 和名称
   private int findTempCombInstByTempUnit(RmeTypeModel typeModel){
     // Returns 1 and fills InstID and InstDesc when the template has a combination with an
     // instance, else 0; ResTypeID is filled on each path whose lookup finds a row.
     Connection   conn   = null;
     PreparedStatement        pstmt   = null;
     ResultSet    rset   = null;
     StringBuffer strSQL = new StringBuffer();
     String  sTempCombID = "";

     // First query: the combination id and resource type for the template, taking only the first
     // row.
     strSQL=new StringBuffer(" SELECT Z.TEMP_COMB_ID, X.RES_TYPE_ID FROM PUB_TEMP_COMB Z , PUB_TEMP_UNIT X WHERE X.TEMP_ID = Z.TEMP_ID AND  Z.TEMP_ID = ? ");
     AbstractRMEDAOImpl daoimpl = new AbstractRMEDAOImpl();

     int iret = 0;
            
     try{
           conn   = daoimpl.getConnection();
           pstmt   = conn.prepareStatement(strSQL.toString());
           pstmt.setString(1,typeModel.TempID);
           
           rset   = pstmt.executeQuery();

            if(rset.next())
            {
                sTempCombID = rset.getString(1);
                typeModel.ResTypeID = rset.getString(2);
                iret = 1;   
            }
     }
     catch(SQLException e)
     {
         throw new com.talletia.resmaster.helpers.DAOSysException(e.getMessage()+",SQL:"+strSQL.toString());
     }
     finally{
         daoimpl.cleanUp(conn,null,pstmt,rset);
     }
     
     // No combination row means ResTypeID is still unset, so it is read from PUB_TEMP_UNIT alone
     // before returning 0; if that also finds nothing ResTypeID stays null.
     if(0 == iret)
     {
       strSQL = new StringBuffer(" SELECT X.RES_TYPE_ID FROM PUB_TEMP_UNIT X WHERE X.TEMP_ID = ? ");
       
       AbstractRMEDAOImpl daoimpl1 = new AbstractRMEDAOImpl();
       
       try{
           conn   = daoimpl1.getConnection();
           pstmt   = conn.prepareStatement(strSQL.toString());
           pstmt.setString(1,typeModel.TempID);
           
           rset   = pstmt.executeQuery();

            if(rset.next())
            {
                typeModel.ResTypeID = rset.getString(1);
            }
       } catch(SQLException e){
           throw new com.talletia.resmaster.helpers.DAOSysException(e.getMessage()+",SQL:"+strSQL.toString());
       }finally{
               daoimpl1.cleanUp(conn,null,pstmt,rset);
       }
       
       return 0;
     }
      
     int iret1 = 0;
     
     // Instances are joined through the combination's SEQ_ID, using the combination id found by
     // the first query.
     strSQL = new StringBuffer("SELECT Z.INST_ID, Z.INST_DESC FROM PUB_TEMP_COMB_INST Z , PUB_TEMP_COMB G WHERE G.SEQ_ID = Z.COMB_SEQ_ID AND  G.TEMP_COMB_ID = ? ");
     AbstractRMEDAOImpl daoimpl1 = new AbstractRMEDAOImpl();
     try{
            conn   = daoimpl1.getConnection();
            pstmt   = conn.prepareStatement(strSQL.toString());
            pstmt.setString(1,sTempCombID);

            rset   = pstmt.executeQuery();

            // Only the first instance is taken, e.g. a combination with three instances still
            // yields one row.
            if(rset.next())
            {
                  typeModel.InstID = rset.getString(1);
                  typeModel.InstDesc = rset.getString(2);
                  iret1 = 1;  
            }
        }
        catch(SQLException e)
        {
             throw new com.talletia.resmaster.helpers.DAOSysException(e.getMessage()+",SQL:"+strSQL.toString());
        }
        finally{
             daoimpl1.cleanUp(conn,null,pstmt,rset);
          }
         
      // 0 here means the combination exists but has no instance, which the caller treats like a
      // missing combination.
      return iret1; 
   }
   
  /**
   * Runs one request end to end against the database reachable through AbstractRMEDAOImpl and
   * prints the resulting bus XML.
   */
  public static void main(String[] args) {  
      
      // Sample request in the required positional order; the empty MODEL_ID gives modelId 0, so
      // the procedure receives type 308, specialty 100, type 10 and model 0.
      String strin = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation>" +
                         "<Params>" +
                         "<Param Name=\"SPECIALITY_ID\" Value=\"100\"/>" +
                         "<Param Name=\"RES_TYPE_ID\" Value=\"308\"/>" +
                         "<Param Name=\"TYPE_ID\" Value=\"10\"/>" +
                         "<Param Name=\"MODEL_ID\" Value=\"\"/>" +
                         "</Params>" +
                         "</Operation>";

      Debug.println(strin);
      try {
        RmeTypeModelManage logic = new RmeTypeModelManage();
        
        DOMDataBusImpl busobj = new DOMDataBusImpl(strin);
        
        // init must run before processBuiz so that getInputContent, getDOM and setOutputContent
        // work against this bus.
        logic.init(busobj,null,null);
        
        logic.processBuiz();
        
        Debug.println(busobj.outputToXML());
      }
      catch(Exception e) {
        e.printStackTrace();
      }
  }  
}
