/*
 * Answers a station occupancy query that arrives as an XML "query" action and returns a paged
 * table of results. It first turns the first Param's value and condition into an SQL condition and
 * loads matching station records through PowerDAO. Next it fills four instance maps, level by
 * level: stations to terminal boards, boards to terminals, terminals to occupancy entries, and
 * occupancy entries to cable segments. ConvertDataToXML then reads those maps to build one Row per
 * segment, so it must run only after every lookup pass has finished. Lookup errors come back as an
 * ErrorFlag of -1, and DAO system failures are raised as AppException.
 */
package com.talletia.resmaster.Power.business;

import com.talletia.resmaster.Power.dao.PowerDAO;
import com.talletia.resmaster.Power.dao.PowerDAOFactory;
import com.talletia.resmaster.Power.model.CableModel;
import com.talletia.resmaster.Power.model.ObjectModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Business handler. The framework input and output come from BuizLogicHandler through
 * getInputContent, getDOM and setOutputContent, and processBuiz is the entry point.
 */
public class QueryStayPointOccupy extends BuizLogicHandler{
    /**
     * Created lazily by GetPowerDAO. doSystemQuery reaches it only through that getter.
     */
    private PowerDAO powerDAO;

    /**
     * Filled by QueryPoint with ObjectModel entries. Its list order sets the output row order, and
     * its size is checked against the 100 station limit.
     */
    private ArrayList objectStayPoint = new ArrayList();//存取所有要查询站点信息
    /**
     * Read back by station id (GetObjectID) in ConvertDataToXML. Each value is an ArrayList of
     * board ObjectModels.
     */
    private HashMap objectSeatCarry = new HashMap();//得到所有站点下的端子板
    /**
     * Read back by board id. Each value is an ArrayList of terminal ObjectModels, whose GetResType
     * value is shown as the seat sequence.
     */
    private HashMap objectLineSeat = new HashMap();//得到所有端子板下的端子
    /**
     * Its keys and each entry's type and id are passed to QuerySect. ConvertDataToXML never reads
     * this map.
     */
    private HashMap objectOccupy = new HashMap();  //得到所有端子下的段落和硬件调线
    /**
     * Read back by terminal id in ConvertDataToXML. Each value is an ArrayList of CableModel, one
     * output row each.
     */
    private HashMap objectCable = new HashMap();   //得到所有硬件调线下的段


    /**
     * Creates the DAO from PowerDAOFactory on first use and reuses it on later calls.
     */
    private PowerDAO GetPowerDAO() {
        if (powerDAO == null)
            powerDAO = PowerDAOFactory.getPowerDAO();
        return powerDAO;
    }

    /**
     * Dispatches on the Name attribute of the first child of the input root. Only "query" runs a
     * search; any other name gives an Output with ErrorFlag -1. The output is always set, except
     * when a DAOSysException escapes.
     */
    public void processBuiz() throws XMLDocException, AppException {
        Debug.println("PowerBuiz`s processBuiz is beging");
        Node outputContent = null;
        String operation = null; //操作名称

        Element inputRoot = (Element) getInputContent();
        // 得到操作
        Element action   = (Element) inputRoot.getFirstChild();
        operation = XMLDocUtils.getAttribute(action,"Name", false);
        Debug.println("operation is " + operation);

        Document dom = getDOM();
        try {
            // The operation name is matched exactly and case-sensitively against "query".
            if (operation.equals("query")) {
                outputContent = doSystemQuery(dom, action);
            }
            else {
                outputContent = dom.createElement("Output");
                // 生成错误信息
                Element errorFlag = dom.createElement("ErrorFlag");
                outputContent.appendChild(errorFlag);
                errorFlag.setAttribute("Value", "-1");
                errorFlag.setAttribute("Description","操作名错误");
            }
        }catch (DBFinderException e) {
            Debug.println("user exception is " + e.toString());
            outputContent = dom.createElement("Output");
            // 生成错误信息
            Element errorFlag = dom.createElement("ErrorFlag");
            outputContent.appendChild(errorFlag);
            errorFlag.setAttribute("Value", "-1");
            errorFlag.setAttribute("Description", e.getMessage());

        } catch (DAOSysException e) {
            Debug.println("user exception is " + e.getMessage());
            throw new AppException(e.getMessage());
        }
        setOutputContent(outputContent);

    }

   /**
   * 站点占用查询
   **/
   private Node doSystemQuery(Document dom, Element action) throws DBFinderException{
       ArrayList objectSystem = null;
       PowerDAO powerDAO = GetPowerDAO();
       String Ids="";
       String objectClassId = "";
       String classsystemId = "";
       try {
           // 获取起始索引
           int StartIndex = XMLDocUtils.getAttributeAsInt(action,"StartIndex",false);
           int StepSize = 100;
           // 获取每次最大查询的个数。
           int StepSizes = XMLDocUtils.getAttributeAsInt(action,"StepSize",false);
           // A StepSize attribute of 0 keeps the default page of 100 rows. -1 turns paging off in
           // ConvertDataToXML.
           if (StepSizes != 0) StepSize = StepSizes;

           //获取Params节点
           Element params = XMLDocUtils.getChild(action,"Params",false);

           //获得参数子节点
           NodeList paramlist = params.getElementsByTagName("Param");
           // Only the first Param is used. Its Name and PropertyId are ignored, and only Value and
           // Condition shape the query.
           Element param = (Element) paramlist.item(0);
           String NO        = XMLDocUtils.getAttribute(param, "Value", false);
           String Condition =  XMLDocUtils.getAttribute(param, "Condition", false);

           // An empty Value stops the query before any DAO call. The message depends on whether
           // the condition was "NullValue".
           if ((NO.equals(""))){
               Node outputContent = null;
               outputContent = dom.createElement("Output");
              // 生成错误信息
              Element errorFlag = dom.createElement("ErrorFlag");
              outputContent.appendChild(errorFlag);
              errorFlag.setAttribute("Value", "-1");
              if (Condition.equals("NullValue")){
                  errorFlag.setAttribute("Description", PowerConstants.power_error5);
              } else {
                  errorFlag.setAttribute("Description", PowerConstants.power_error6);
              }
              return outputContent;
           }
           // 多值的处理
           String NOS = null;
           // With "MultipleValue", Value holds operator^value^connector triples, which
           // ProMultiValue turns into a combined condition.
           if (Condition.equals("MultipleValue")){
               NOS = ProMultiValue(NO);
           } else {
              // In the single-value case the condition text goes through
              // QueryPipGateOccupy.checkToken with its SQL_OPERATORS list before it is placed
              // between the column and the quoted value.
              QueryPipGateOccupy.checkToken(Condition, QueryPipGateOccupy.SQL_OPERATORS);
              // Single quotes in the value are doubled. For example, Condition "like" and Value
              // "%A'B%" give A.StayPoint_NO like '%A''B%'.
              NOS = "A.StayPoint_NO " + Condition + " '" + NO.replace("'", "''") + "'";
           }
           // 调用DAO，查询站点资源
           powerDAO.QueryPoint("select A.StayPoint_ID, A.StayPoint_NO from PIP_STAYPOINT A where A.delete_state = '0' and  " + NOS, objectStayPoint);

           // 如果查询结果超过100条，则产生异常
           int countStationObjs = objectStayPoint.size();
           int iStation = 0;
           // The limit counts stations, not rows. 101 matching stations throw before any board
           // lookup runs, and processBuiz turns that into an ErrorFlag -1 output.
           if (countStationObjs > 100){
               throw new DBFinderException(PowerConstants.power_error23);
           }
           // One board lookup per station. The DAO fills objectSeatCarry, which ConvertDataToXML
           // later reads by station id.
           for(iStation = 0; iStation < countStationObjs; iStation++){
               ObjectModel obj = (ObjectModel) objectStayPoint.get(iStation);
               String stayPointId = obj.GetObjectID();

               // 根据站点ID, 得到所有站点下的端子板
               powerDAO.QuerySeatCarryByPoint(stayPointId, objectSeatCarry);
           }

           // 根据所有的端子板id，得到所有的端子
           Iterator ix = objectSeatCarry.values().iterator();
           while(ix.hasNext()){
               ArrayList seatCarryObjects = (ArrayList) ix.next();
               int coutSeatCarryObjects = seatCarryObjects.size();
               for(int j = 0; j < coutSeatCarryObjects; j++){
                   String seatCarryId = ((ObjectModel)seatCarryObjects.get(j)).GetObjectID();
                   powerDAO.QueryLineSeat(seatCarryId, objectLineSeat);
               }
           }

           // 根据所有的端子id，得到所有的段落和硬件调线

           Iterator lineSeatIds = objectLineSeat.values().iterator();
           while(lineSeatIds.hasNext()){
              ArrayList lineSeats = (ArrayList) lineSeatIds.next();
              int countLineSeats = lineSeats.size();
              for(int k = 0; k < countLineSeats; k++){
                  String lineSeatId = ((ObjectModel)lineSeats.get(k)).GetObjectID();
                  // Passes the terminal id as both id arguments, together with the type code 604.
                  powerDAO.QueryOccupy(lineSeatId, lineSeatId, 604,objectOccupy);
              }
           }

           //根据硬件调线得到所有的段信息

           Iterator occupyIds = objectOccupy.keySet().iterator();
           while(occupyIds.hasNext()){
               String resID = (String)occupyIds.next();
               ArrayList occupys = (ArrayList)objectOccupy.get(resID);
               int countOccupys = occupys.size();
               for(int m = 0; m< countOccupys; m++){
                   ObjectModel model = (ObjectModel) occupys.get(m);
                   int resTypeID = model.GetResType();
                   String occupyOrResID = model.GetObjectID();
                   // Each occupancy entry adds CableModel results into objectCable, which the
                   // rendering step reads by terminal id.
                   powerDAO.QuerySect(resID, occupyOrResID, resTypeID, objectCable);
               }
           }
           Node outputContent = null;
           outputContent = dom.createElement("Output");
           // 生成成功标志
           Element errorFlag = dom.createElement("ErrorFlag");
           outputContent.appendChild(errorFlag);
           errorFlag.setAttribute("Value", "1");
           errorFlag.setAttribute("Description",PowerConstants.power_error8);

           // 用于分页
           outputContent.appendChild(ConvertDataToXML(dom, StartIndex, StepSize));
           return outputContent;
       } catch(DAOSysException e){
           Debug.println(e.toString());
           throw new DBFinderException(e.getMessage());
       } catch(XMLDocException e){
           Debug.println(e.toString());
           throw new DAOSysException(e.getMessage());
       }
   }

      /* 查询结果转换成XML, 用于分页。
       **/
   private Node ConvertDataToXML(Document dom, int StartIndex, int StepSize){
       try {
           Element Data = dom.createElement("Data");
           Element FieldDescriptions = dom.createElement("FieldDescriptions");
           Data.appendChild(FieldDescriptions);
           String id = null;
           String name = null;
           String description = null;
           String type = null;
           String fieldSize = null;
           // The 14 descriptors must stay in the same order as the 14 Field values appended to
           // each Row, because clients match them by position.
           for(int i = 0; i < 14 ; i++){
               id = "";
               name = "";
               description = "";
               type = "";
               fieldSize = "";
               switch(i){
                   case 0: //PropertyId="636" Name="StayPoint_NO"
                       id = "636";
                       name = "StayPoint_NO";
                       description = PowerConstants.power_error24;
                       type = "4";
                       fieldSize = "80";
                       break;
                   case 1: //PropertyId="693" Name="CarrySequence"
                       id = "693";
                       name = "CarrySequence";
                       description = PowerConstants.power_error25;
                       type = "4";
                       fieldSize = "20";
                       break;
                   case 2: //PropertyId="718" Name="SeatSequence"
                       id = "718";
                       name = "SeatSequence";
                       description = PowerConstants.power_error26;
                       type = "4";
                       fieldSize = "10";
                       break;
                   case 3:
                       id = "1504";
                       name = "pipline_id";
                       description = PowerConstants.power_error27;
                       type = "4";
                       fieldSize = "40";
                       break;
                   case 4: //PropertyId="636" Name="Sect_NO"
                       id = "636";
                       name = "Sect_NO";
                       description = PowerConstants.power_error13;
                       type = "4";
                       fieldSize = "80";
                       break;
                   case 5: //PropertyId="636" Name="Sect_Name"
                       id = "636";
                       name = "Sect_Name";
                       description = PowerConstants.power_error14;
                       type = "4";
                       fieldSize = "80";
                       break;
                   case 6: //PropertyId="636" Name="Sect_NO"
                       id = "636";
                       name = "Sect_NO";
                       description = PowerConstants.power_error15;
                       type = "4";
                       fieldSize = "80";
                       break;
                   case 7: //PropertyId="636" Name="Sect_Name"
                       id = "636";
                       name = "Sect_Name";
                       description = PowerConstants.power_error16;
                       type = "4";
                       fieldSize = "80";
                       break;
                   case 8:
                       id = "636";
                       name = "Begin_Cbl_NO";
                       description = PowerConstants.power_error17;
                       type = "4";
                       fieldSize = "40";
                       break;
                   case 9:
                       id = "636";
                       name = "End_Cbl_NO";
                       description = PowerConstants.power_error18;
                       type = "4";
                       fieldSize = "40";
                       break;
                   case 10:
                       id = "636";
                       name = "Begin_Term_NO";
                       description = PowerConstants.power_error19;
                       type = "4";
                       fieldSize = "40";
                       break;
                   case 11:
                       id = "636";
                       name = "End_Term_NO";
                       description = PowerConstants.power_error20;
                       type = "4";
                       fieldSize = "40";
                       break;
                   case 12:
                       id = "636";
                       name = "CABLE_SECT_ID";
                       description = PowerConstants.power_error21;
                       type = "4";
                       fieldSize = "40";
                       break;
                  case 13:
                       id = "636";
                       name = "NOTES";
                       description = PowerConstants.power_error22;
                       type = "4";
                       fieldSize = "255";
                       break;
               }
               Element fieldDescription = dom.createElement("FieldDescription");
               fieldDescription.setAttribute("Id",id);
               fieldDescription.setAttribute("Name",name);
               fieldDescription.setAttribute("Description",description);
               fieldDescription.setAttribute("Type",type);
               // Column 12 (CABLE_SECT_ID) is sent with Display 0. Every other column is sent with
               // Display 1.
               if (i == 12){
                   fieldDescription.setAttribute("Display","0");
               } else {
                   fieldDescription.setAttribute("Display","1");
               }
               fieldDescription.setAttribute("FieldSize",fieldSize);

               FieldDescriptions.appendChild(fieldDescription);
           }

           int countIndexMax = 0;
           int countIndex = 0;// 实际输出数
           // With paging on, the window is [StartIndex, StartIndex + StepSize). For example,
           // StartIndex 100 and StepSize 100 emit rows 100 to 199.
           if (StepSize != -1){
               countIndexMax = StartIndex + StepSize;
           }
           int sizeStation = objectStayPoint.size();
           // Stations are walked in objectStayPoint order, so repeated calls give the same row
           // numbering as long as the data does not change.
           for(int i=0; i < sizeStation; i++){
               ObjectModel stationModel = (ObjectModel)objectStayPoint.get(i);
               String stayPointId = stationModel.GetObjectID();
               String stayPointName = stationModel.GetObjectBM();

               Element row = null;

               //PROPERTYID="693" NAME="CarrySequence"
               String CarrySequence = null;
               int sizeCarry = 0;

               ArrayList objectCarrys = null;

               String SeatSequence = null;
               String HoleNO = null;

               String Begin_Term_NO = null;
               String End_Term_NO  = null;
               String pipeline_id = null;

               String Sect_NO = null;
               String Sect_Name = null;
               String Begin_Cbl_NO = null;
               String End_Cbl_NO  = null;
               String CABLE_SECT_ID = null;
               String NOTES = null;

               // A station with no board list produces no rows at all and is not counted toward
               // TotalSize.
               if(objectSeatCarry.get(stayPointId) != null){ // 站点下所有端子板信息
                  objectCarrys = (ArrayList)objectSeatCarry.get(stayPointId);
                  sizeCarry = objectCarrys.size();
               } else{
                  continue;
               }
               for(int j = 0; j < sizeCarry; j++){

                   ObjectModel carryModel = (ObjectModel)objectCarrys.get(j);
                   String seatCarryId = carryModel.GetObjectID();

                   CarrySequence = carryModel.GetObjectBM();
                   // A board with no terminal list likewise produces no rows.
                   if(objectLineSeat.get(seatCarryId) != null){ // 端子板下所有端子信息
                      ArrayList objectSeats = (ArrayList)objectLineSeat.get(seatCarryId);
                      int sizeSeat = objectSeats.size();
                      for(int k = 0; k < sizeSeat; k++){
                          ObjectModel seatModel = (ObjectModel)objectSeats.get(k); // 端子信息
                          String lineSeatId = seatModel.GetObjectID();

                          int resTypeId = seatModel.GetResType();
                          // The terminal's GetResType value is shown as the seat sequence, and -1
                          // is shown as an empty string.
                          SeatSequence = Integer.toString(resTypeId);
                          if(resTypeId == -1)
                             SeatSequence = "";
                          ArrayList objectSects = null;
                          String resOccupy = "";// 硬件调线/段落
                          CableModel cableModel = null; // 管线段信息
                          // A terminal without segments still gets exactly one row, from a
                          // placeholder CableModel built from PowerConstants.power_error28 and
                          // empty strings.
                          if(objectCable.get(lineSeatId) == null){
                             cableModel = new CableModel(PowerConstants.power_error28,"","","","","","","","","","");
                             objectSects = new ArrayList();
                             objectSects.add(cableModel);
                          } else{
                              objectSects = (ArrayList)objectCable.get(lineSeatId);
                          }
                          int sizeSects = objectSects.size(); //大于等于1
                          // 离散化,即N个<硬件调线>与M个<管线段>一对多关系
                          for(int i1 = 0; i1 < sizeSects; i1++){
                              cableModel = (CableModel) objectSects.get(i1);
                              resOccupy = cableModel.getOccupyType();
                              HoleNO = cableModel.getCableBM();
                              pipeline_id = cableModel.getCableName();
                              Sect_NO = cableModel.getCabelSectBM();

                              Sect_Name = cableModel.getCabelSectName();
                              Begin_Cbl_NO = cableModel.getBeginCblNO();
                              End_Cbl_NO = cableModel.getEndCblNO();
                              Begin_Term_NO = cableModel.getBeginTermNO();
                              End_Term_NO = cableModel.getEndTermNO();
                              CABLE_SECT_ID = cableModel.getCableSectID();
                              NOTES = cableModel.getNotes();

                              // Every row, skipped or emitted, moves countIndex forward, so
                              // countIndex ends as the total row count. Rows outside the window
                              // are skipped before any element is created.
                              if(StepSize != -1){
                                  if(countIndex < StartIndex || countIndex >= countIndexMax){
                                      countIndex++;
                                      continue;
                                  }
                              }
                              countIndex++;
                              row = dom.createElement("Row");
                              Data.appendChild(row);
                              Element field = null;
                              field = dom.createElement("Field");
                              field.setAttribute("Value", stayPointName);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", CarrySequence);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", SeatSequence);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", resOccupy);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", HoleNO);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", pipeline_id);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", Sect_NO);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", Sect_Name);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", Begin_Cbl_NO);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", End_Cbl_NO);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", Begin_Term_NO);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", End_Term_NO);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", CABLE_SECT_ID);
                              row.appendChild(field);

                              field = dom.createElement("Field");
                              field.setAttribute("Value", NOTES);
                              row.appendChild(field);
                          }
                      }
                   }
               }
           }

           String HasMore;
           String StartIndexField;
           String TotalSize;
           // With paging off, all rows are emitted. StartIndex and TotalSize both become the row
           // count, and HasMore is 0.
           if (StepSize == -1) {
               HasMore = "0";
               StartIndexField = Integer.toString(countIndex);
               TotalSize = Integer.toString(countIndex);
           } else {
               // For example, StartIndex 0 and StepSize 100 with 250 rows give HasMore 1,
               // StartIndex 100 and TotalSize 250. With 40 rows they give HasMore 0, StartIndex 40
               // and TotalSize 40.
               StartIndexField = Integer.toString(countIndexMax);
               TotalSize = Integer.toString(countIndex);
               if (countIndex >= countIndexMax) {
                   HasMore = "1";
               } else {
                   HasMore = "0";
                   StartIndexField = Integer.toString(countIndex);
               }
           }
           Data.setAttribute("HasMore",HasMore);
           Data.setAttribute("StartIndex",StartIndexField);
           Data.setAttribute("TotalSize",TotalSize);

           Debug.println(Data.toString());
           return Data;
       }catch(Exception e){
           Debug.println(e.getMessage());
           throw new DAOSysException(e.getMessage());
       }
   }

   /**
    * Reads '^'-separated tokens in a cycle of three: an operator, a value and a connector. The
    * operator and connector go through QueryPipGateOccupy.checkToken, and the value is quoted with
    * its quotes doubled. "=^A1^or^=^B2" becomes "  A.StayPoint_NO = 'A1' or A.StayPoint_NO =
    * 'B2'".
    */
   private String ProMultiValue(String multiValue){
       // StringTokenizer returns no empty tokens, so "a^^b" gives two tokens. An empty value would
       // therefore move every later token into the wrong position in the cycle.
       StringTokenizer tokens = new StringTokenizer(multiValue,"^");
       StringBuffer strBuf = new StringBuffer(" ");
       int i = 0;
       while( tokens.hasMoreTokens()){
           String token = tokens.nextToken();
           Debug.println(token);
           strBuf.append(" ");
           // The position within the cycle comes only from the token count. A trailing connector
           // or a missing value is appended exactly as it falls.
           switch(i % 3){
               case 0:
                   QueryPipGateOccupy.checkToken(token, QueryPipGateOccupy.SQL_OPERATORS);
                   strBuf.append("A.StayPoint_NO ");
                   strBuf.append(token);
                   break;
               case 1:
                   strBuf.append("'");
                   strBuf.append(token.replace("'", "''"));
                   strBuf.append("'");
                   break;
               case 2:
                   QueryPipGateOccupy.checkToken(token, QueryPipGateOccupy.SQL_CONNECTORS);
                   strBuf.append(token);
                   break;
           }
           i++;
       }
       return strBuf.toString();
   }

   /**
    * Runs a sample "like" query through a DOMDataBusImpl and prints the output XML. Its StepSize
    * of 0 selects the default page size of 100.
    */
   public static void main(String[] args){
     try {
         String input =
         "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
         "<Objectaction>"+
         "<Action Name=\"query\" Restypeid=\"510\" "+
         "StartIndex=\"0\" StepSize=\"0\">"+
         "<Params>"+
         "<Param PropertyId=\"10956\" Name=\"HOLE_NO\" Value=\"%测试%\" Type=\"4\" Condition=\"like\"/>"+
         "</Params>"+
         "</Action></Objectaction>";

        QueryStayPointOccupy pagepipLineSectMgr = new QueryStayPointOccupy();
        DOMDataBusImpl dataBus = new DOMDataBusImpl(input);
        pagepipLineSectMgr.init(dataBus, null,null);
        pagepipLineSectMgr.processBuiz();

        Debug.println(dataBus.outputToXML());
     } catch (Exception e) {
       e.printStackTrace();
     }
 }
}
