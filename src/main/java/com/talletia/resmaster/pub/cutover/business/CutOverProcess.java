/*
 * Serves cut-over requests that arrive as XML. processBuiz reads the first operation element of
 * the input, picks one private handler by its name attribute, and wraps the Data element that
 * handler builds in an Output element with an ErrorFlag. Each handler walks the children of one
 * container (details, batches, projs or types), calls the DAO from CutOverDaoFactory once per
 * child, and turns the returned value objects into attribute-only elements. State changes go
 * through changeDetailState and changeBatchState, which keep a detail, its batch, earlier batches
 * of the same project and the project itself in step. The public insert, get and cutOverArchive
 * methods give other callers the same DAO access without XML, turning DaoException into
 * AppException.
 */
package com.talletia.resmaster.pub.cutover.business;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.pipeline.connection.ResCute;
import com.talletia.resmaster.pipeline.connection.SpecConnect;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pub.cutover.dao.CutOverDao;
import com.talletia.resmaster.pub.cutover.dao.CutOverDaoFactory;
import com.talletia.resmaster.pub.cutover.exception.DaoException;
import com.talletia.resmaster.pub.cutover.module.BuizConst;
import com.talletia.resmaster.pub.cutover.module.CutBatchDetailVO;
import com.talletia.resmaster.pub.cutover.module.CutProdVO;
import com.talletia.resmaster.pub.cutover.module.CutProjBatchVO;
import com.talletia.resmaster.pub.cutover.module.CutProjVO;
import com.talletia.resmaster.pub.cutover.module.CutResDetailVO;
import com.talletia.resmaster.pub.cutover.module.CutTypeVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The class declares no fields. Each method gets its DAO from CutOverDaoFactory.getDao() where it
 * needs it, so the handlers share nothing except the Document they build into.
 */
public class CutOverProcess extends BuizLogicHandler {

  /**
   * Only the first operation element is read, and operation names match case-insensitively. For
   * example, "GETALLCUTTYPE" selects the same handler as "getAllCutType". Every handler returns a
   * Data element built on the same Document, so it can be appended to Output without importing.
   */
  public void processBuiz() throws AppException, XMLDocException {
    Debug.println("-----------CutOverProcess(For all speciality) Begin-----------");
    
    Document doc = getDOM();
    Element elementInput = (Element)this.getInputContent();
    Debug.println("elementInput is:" + Utility.NodeToStr(elementInput));
    
    Element elementOperation = (Element)elementInput.getElementsByTagName("operation").item(0);
    String operateName = elementOperation.getAttribute("name");
    Debug.println("operate name:" + operateName);
    
    Element elementData = null;
    try{
      if (operateName.equalsIgnoreCase("getAllCutType")){
        elementData = getAllCutTypeProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("getCutTypeByTypeId")){
        elementData = getCutTypeByTypeIdProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("changeProjOprStateId")){
        elementData = changeProjOprStateIdProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("addDetail")){
        elementData = addDetailProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("delDetail")){
        elementData = delDetailProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("editDetail")){
        elementData = editDetailProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("changeDetailOprStateId")){
        elementData = changeDetailOprStateIdProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("getBatchDetailsByBatchId")){
        elementData = getDetailsByBatchProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("getBatchesByProjId")){
        elementData = getBatchesByProjIdProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("delBatch")){
        elementData = delBatchProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("changeBatchOprStateId")){
        elementData = changeBatchOprStateIdProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("getProjInfoByDetailId")){
        elementData = getProjInfoByDetailIdProcess(doc,elementOperation);
      }else if (operateName.equalsIgnoreCase("createProjInfoByCutType")){
        elementData = createProjInfoByCutTypeProcess(doc,elementOperation);
      }else{
        // An unknown operation name takes the same -1 path as a DAO failure. Its message says the
        // operation type is incorrect.
        throw new AppException("操作类型不正确！");
      }
      
      Element elementOutput = doc.createElement("Output");
      Element elementErrorFlag = doc.createElement("ErrorFlag");
      elementOutput.appendChild(elementErrorFlag);
      // On success, ErrorFlag Value is the number of direct children of Data, not a status code.
      // Two type elements give "2". The delete and state-change handlers return an empty Data and
      // so give "0". The null check keeps the count at 0 if a handler ever returns no element.
      int count = 0;
      if (elementData != null){
        count = elementData.getChildNodes().getLength();
      }
      elementErrorFlag.setAttribute("Value", Integer.toString(count));
      elementErrorFlag.setAttribute("Description", PipeLineConstants.outdoors_error20);
      // Data follows ErrorFlag in the output, so readers find the flag as the first child of
      // Output.
      elementOutput.appendChild(elementData);
      Debug.println("elementOutput is:" + Utility.NodeToStr(elementOutput));
      this.setOutputContent(elementOutput);
      Debug.println("-----------CutOverProcess(For all speciality) End-----------");
    }catch(AppException ae){
      ae.printStackTrace();
      Element elementOutput = doc.createElement("Output");
      Element elementErrorFlag = doc.createElement("ErrorFlag");
      elementOutput.appendChild(elementErrorFlag);
      elementErrorFlag.setAttribute("Value",  "-1");
      elementErrorFlag.setAttribute("Description", ae.getMessage());
      Debug.println("elementOutput is:" + Utility.NodeToStr(elementOutput));
      this.setOutputContent(elementOutput);
      Debug.println("-----------CutOverProcess(For all speciality) Except-----------");
    }
  }
  
  /**
   * Expects operation/details with one child per DETAIL_ID. For each child it loads the owning
   * project and emits a proj > batch > detail chain. Data therefore gets exactly one proj per
   * input child, even when two input details belong to the same project.
   */
  private Element getProjInfoByDetailIdProcess(Document doc,Element elementOperation) throws AppException{
    Element elementData = doc.createElement("Data");
    Element elementDetails = (Element)elementOperation.getElementsByTagName("details").item(0);
    NodeList nlistDetail = elementDetails.getChildNodes();
    try{
      CutOverDao dao = CutOverDaoFactory.getDao();
      for (int i = 0; i < nlistDetail.getLength(); i++){
        // Every child node is cast to Element, so the details container must hold only elements,
        // with no text nodes between them. The same precondition holds for every container walked
        // in this class.
        Element elementDetail = (Element)nlistDetail.item(i);
        String detailId = elementDetail.getAttribute("DETAIL_ID");
        CutProjVO proj = dao.getProjInfoByDetailId(detailId);
        Element elementProj = doc.createElement("proj");
        elementProj.setAttribute("PROJ_ID", proj.getProjId());
        elementData.appendChild(elementProj);
        CutProjBatchVO[] arrayBatch = proj.getBatchs();
        Element elementBatch = doc.createElement("batch");
        // Only the first batch in the project's batch array is used. Every detail of that batch is
        // listed, so one input detail can produce several detail elements, including its siblings.
        elementBatch.setAttribute("BATCH_ID", arrayBatch[0].getBatchId());
        elementProj.appendChild(elementBatch);
        CutBatchDetailVO[] arrayDetail = arrayBatch[0].getDetails();
        for (int j = 0; j < arrayDetail.length; j++) {
          Element elementDetail2 = doc.createElement("detail");
          CutBatchDetailVO st = arrayDetail[j];
          elementDetail2.setAttribute("DETAIL_ID", st.getDetailId());
          elementDetail2.setAttribute("BATCH_ID", st.getBatchId());
          elementDetail2.setAttribute("SERIAL"  , Integer.toString(st.getSerial()   ));
          elementDetail2.setAttribute("CUTOVER_TYPE", Integer.toString(st.getCutOverType() ));
          elementDetail2.setAttribute("STATE"    , st.getState());
          elementDetail2.setAttribute("DESCRIPTION", st.getDesc());
          elementDetail2.setAttribute("OPR_STATE_ID", Integer.toString(st.getOprStateId() ));
          elementDetail2.setAttribute("TYPE_NAME", st.getCutOverTypeDesc());
          elementBatch.appendChild(elementDetail2);
        }
      }
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    return elementData;
  }
  
  /**
   * Sets each listed project's operation state straight through the DAO. None of the ordering
   * checks in changeBatchState apply here. The single staffid from the operation element is used
   * for every project, and the returned Data is always empty.
   */
  private Element changeProjOprStateIdProcess(Document doc,Element elementOperation) throws AppException{
    Element elementData = doc.createElement("Data");
    int staffid = Integer.parseInt(elementOperation.getAttribute("staffid"));
    Element elementprojs = (Element)elementOperation.getElementsByTagName("projs").item(0);
    NodeList nlistProj = elementprojs.getChildNodes();
    try{
       CutOverDao dao = CutOverDaoFactory.getDao();
       for (int i = 0; i < nlistProj.getLength(); i++) {
         Element elementProj = (Element)nlistProj.item(i);
         String projid = elementProj.getAttribute("PROJ_ID");
         int oprstateid = Integer.parseInt(elementProj.getAttribute("OPR_STATE_ID"));
         dao.changeProjOprStateId(projid, oprstateid, staffid);
       }
    }catch(DaoException de){
       de.printStackTrace();
       throw new AppException(de.getMessage());
    }
    return elementData;
   }
  
  /**
   * Ignores its filter argument and returns every cut type from the DAO as a type element with
   * eight attributes. Numeric ids are written in decimal, so TYPE_ID 441 becomes "441".
   */
  private Element getAllCutTypeProcess(Document doc,Element filter) throws AppException{
    CutTypeVO[] array = null;
    try{
      CutOverDao dao = CutOverDaoFactory.getDao();
      array = dao.getCutType();
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    
    Element elementData = doc.createElement("Data");
    // The attribute layout matches getCutTypeByTypeIdProcess, so both operations produce
    // interchangeable type elements.
    for (int i = 0; i < array.length; i++) {
      Element elementType = doc.createElement("type");
      CutTypeVO type = array[i];
      elementType.setAttribute("TYPE_ID"      , Integer.toString    (type.getTypeId()      ));
      elementType.setAttribute("TYPE_NAME"    , type.getTypeName()    );
      elementType.setAttribute("SPECIALITY_ID", Integer.toString    (type.getSpecialityId()));
      elementType.setAttribute("SPECIALITY"   , type.getSpeciality()  );
      elementType.setAttribute("DLL_NAME"     , type.getDllName()     );
      elementType.setAttribute("EXPORT_METHOD", type.getExportMethod());
      elementType.setAttribute("PARAM"        , type.getParam()       );
      elementType.setAttribute("EXPORT_FORM"  , type.getExportForm()  );
      elementData.appendChild(elementType);
    }

    return elementData;
  }
  
  /**
   * Looks up one cut type per TYPE_ID in operation/types and echoes it in the layout of
   * getAllCutTypeProcess. Data keeps the input order, and a TYPE_ID listed twice appears twice.
   */
  private Element getCutTypeByTypeIdProcess(Document doc,Element elementOperation) throws AppException{
    Element elementData = doc.createElement("Data");
    Element elementTypes = (Element)elementOperation.getElementsByTagName("types").item(0);
    NodeList nlistType = elementTypes.getChildNodes();
    try{
      CutOverDao dao = CutOverDaoFactory.getDao();
      CutTypeVO type = null;
      for (int i = 0; i < nlistType.getLength(); i++) {
        Element elementType = (Element)nlistType.item(i);
        // Under DOM, a missing attribute reads as "". parseInt then throws NumberFormatException,
        // which escapes processBuiz rather than becoming a -1 reply.
        int typeid = Integer.parseInt(elementType.getAttribute("TYPE_ID"));
        type = dao.getCutTypeByTypeId(typeid);

        // The loop variable is reused for the output element, because the input element is not
        // needed once TYPE_ID has been read.
        elementType = doc.createElement("type");
        elementType.setAttribute("TYPE_ID"      , Integer.toString    (type.getTypeId()      ));
        elementType.setAttribute("TYPE_NAME"    , type.getTypeName()    );
        elementType.setAttribute("SPECIALITY_ID", Integer.toString    (type.getSpecialityId()));
        elementType.setAttribute("SPECIALITY"   , type.getSpeciality()  );
        elementType.setAttribute("DLL_NAME"     , type.getDllName()     );
        elementType.setAttribute("EXPORT_METHOD", type.getExportMethod());
        elementType.setAttribute("PARAM"        , type.getParam()       );
        elementType.setAttribute("EXPORT_FORM"  , type.getExportForm()  );
        
        elementData.appendChild(elementType);
      }
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    return elementData;
  }
    
  /**
   * Creates one detail per input child, then reads it back using the id that addProjBatchDetail
   * returns. The reply therefore shows the stored values, including the cut-over type description
   * that the caller never sends.
   */
  private Element addDetailProcess(Document doc,Element elementOperation) throws AppException{
    Element elementData = doc.createElement("Data");
    int staffid = Integer.parseInt(elementOperation.getAttribute("staffid"));
    Element elementDetails = (Element)elementOperation.getElementsByTagName("details").item(0);
    NodeList nlistDetail = elementDetails.getChildNodes();
    try{
      CutOverDao dao = CutOverDaoFactory.getDao();
      for (int i = 0; i < nlistDetail.getLength(); i++){
        Element elementDetail = (Element)nlistDetail.item(i);
        String batchid  = elementDetail.getAttribute("BATCH_ID");
        String strSerial = elementDetail.getAttribute("SERIAL");
        // Blank or absent optional attributes fall back to defaults: SERIAL gives 1, CUTOVER_TYPE
        // gives BuizConst.OPR_DESIGN, and OPR_STATE_ID gives 0. A present value such as SERIAL="3"
        // is parsed to 3, and a non-numeric one throws NumberFormatException.
        int iSerial = 1;
        if (!strSerial.equals("")) iSerial = Integer.parseInt(strSerial);
        String strCutOverType = elementDetail.getAttribute("CUTOVER_TYPE");
        int iCutOverType = BuizConst.OPR_DESIGN;
        if (!strCutOverType.equals("")) iCutOverType = Integer.parseInt(strCutOverType);
        String state = elementDetail.getAttribute("STATE");
        String desc  = elementDetail.getAttribute("DESCRIPTION");
        String strOprStateId  = elementDetail.getAttribute("OPR_STATE_ID");
        int oprstateid = 0;
        if (!strOprStateId.equals("")) oprstateid = Integer.parseInt(strOprStateId);
        CutBatchDetailVO detail = new CutBatchDetailVO();
        detail.setBatchId(batchid);
        detail.setCutOverType(iCutOverType);
        detail.setDesc(desc);
        detail.setOprStateId(oprstateid);
        detail.setSerial(iSerial);
        detail.setState(state);
        // The read-back has to come after the insert, because the detail id only exists once the
        // DAO has returned it.
        String detailid = dao.addProjBatchDetail(detail, staffid);
        detail = dao.getDetailByDetailId(detailid);

        Element elementDetail2 = doc.createElement("detail");
        elementDetail2.setAttribute("DETAIL_ID", detail.getDetailId());
        elementDetail2.setAttribute("BATCH_ID", detail.getBatchId());
        elementDetail2.setAttribute("SERIAL"     , Integer.toString(detail.getSerial()     ));
        elementDetail2.setAttribute("CUTOVER_TYPE", Integer.toString(detail.getCutOverType()));
        elementDetail2.setAttribute("STATE"      , detail.getState());
        elementDetail2.setAttribute("DESCRIPTION", detail.getDesc());
        elementDetail2.setAttribute("OPR_STATE_ID", Integer.toString(detail.getOprStateId()));
        elementDetail2.setAttribute("TYPE_NAME", detail.getCutOverTypeDesc()); 
        elementData.appendChild(elementDetail2);
      }
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    return elementData;
  }
    
  /**
   * Uses the same parsing and defaults as addDetailProcess, plus DETAIL_ID to pick the row. A
   * blank optional attribute is therefore sent as its default value (for example serial 1), not as
   * "leave unchanged". The reply Data is empty, so Value is 0.
   */
  private Element editDetailProcess(Document doc,Element elementOperation) throws AppException{
    Element elementData = doc.createElement("Data");
    int staffid = Integer.parseInt(elementOperation.getAttribute("staffid"));
    Element elementDetails = (Element)elementOperation.getElementsByTagName("details").item(0);
    NodeList nlistDetail = elementDetails.getChildNodes();
    try{
      CutOverDao dao = CutOverDaoFactory.getDao();
      for (int i = 0; i < nlistDetail.getLength(); i++){
        Element elementDetail = (Element)nlistDetail.item(i);
        String detailid = elementDetail.getAttribute("DETAIL_ID");
        String batchid  = elementDetail.getAttribute("BATCH_ID");
        String strSerial = elementDetail.getAttribute("SERIAL");
        int iSerial = 1;
        if (!strSerial.equals("")) iSerial = Integer.parseInt(strSerial);
        String strCutOverType = elementDetail.getAttribute("CUTOVER_TYPE");
        int iCutOverType = BuizConst.OPR_DESIGN;
        if (!strCutOverType.equals("")) iCutOverType = Integer.parseInt(strCutOverType);
        String state = elementDetail.getAttribute("STATE");
        String desc  = elementDetail.getAttribute("DESCRIPTION");
        String strOprStateId  = elementDetail.getAttribute("OPR_STATE_ID");
        int oprstateid = 0;
        if (!strOprStateId.equals("")) oprstateid = Integer.parseInt(strOprStateId);
        CutBatchDetailVO detail = new CutBatchDetailVO();
        detail.setDetailId(detailid);
        detail.setBatchId(batchid);
        detail.setCutOverType(iCutOverType);
        detail.setDesc(desc);
        detail.setOprStateId(oprstateid);
        detail.setSerial(iSerial);
        detail.setState(state);
        // Edits are sent one at a time. A failure stops the loop, and edits already sent are not
        // undone here.
        dao.editDetailByDetailId(detail, staffid);
      }
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    return elementData;
  }
  
  /**
   * Deletes each listed detail by DETAIL_ID under the caller's staffid. It returns a new empty
   * Data, so success reports Value 0 however many details were deleted.
   */
  private Element delDetailProcess(Document doc,Element elementOperation) throws AppException{
    int staffid = Integer.parseInt(elementOperation.getAttribute("staffid"));
    Element elementDetails = (Element)elementOperation.getElementsByTagName("details").item(0);
    NodeList nlistDetail = elementDetails.getChildNodes();
    try{
      CutOverDao dao = CutOverDaoFactory.getDao();
      for (int i = 0; i < nlistDetail.getLength(); i++){
        Element elementDetail = (Element)nlistDetail.item(i);
        String detailid = elementDetail.getAttribute("DETAIL_ID");
        dao.delDetailByDetailId(detailid, staffid);
      }
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    return doc.createElement("Data");
  }
  
  /**
   * Flattens the details of every listed batch into one Data element, in input order. Batch
   * boundaries are marked only by each detail's BATCH_ID, and a batch with no details adds
   * nothing.
   */
  private Element getDetailsByBatchProcess(Document doc,Element elementOperation) throws AppException{
    Element elementData = doc.createElement("Data");
    Element elementBatches = (Element)elementOperation.getElementsByTagName("batches").item(0);
    NodeList nlistBatch = elementBatches.getChildNodes();
    try{
      CutOverDao dao = CutOverDaoFactory.getDao();
      for (int i = 0; i < nlistBatch.getLength(); i++){
        Element elementBatch = (Element)nlistBatch.item(i);
        String batchid = elementBatch.getAttribute("BATCH_ID");
        CutBatchDetailVO[] arrayDetail = dao.getDetailsByBatchId(batchid);
        for (int j = 0; j < arrayDetail.length; j++) {
          Element elementDetail = doc.createElement("detail");
          CutBatchDetailVO st = arrayDetail[j];
          elementDetail.setAttribute("DETAIL_ID", st.getDetailId());
          elementDetail.setAttribute("BATCH_ID", st.getBatchId());
          elementDetail.setAttribute("SERIAL"  , Integer.toString(st.getSerial()   ));
          elementDetail.setAttribute("CUTOVER_TYPE", Integer.toString(st.getCutOverType()));
          elementDetail.setAttribute("STATE"    , st.getState());
          elementDetail.setAttribute("DESCRIPTION", st.getDesc());
          elementDetail.setAttribute("OPR_STATE_ID", Integer.toString(st.getOprStateId()));
          elementDetail.setAttribute("TYPE_NAME", st.getCutOverTypeDesc());
          elementData.appendChild(elementDetail);
        }
      }
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    return elementData;
  }
  
  /**
   * Lists every batch of each listed project, passing false as the DAO flag, whereas
   * changeBatchState loads a single batch with true. Numeric OPR_STATE_ID and SEQ are written as
   * decimal strings. The count equals the total number of batches across all listed projects.
   */
  private Element getBatchesByProjIdProcess(Document doc,Element elementOperation) throws AppException{
    Element elementData = doc.createElement("Data");
    Element elementProjs = (Element)elementOperation.getElementsByTagName("projs").item(0);
    NodeList nlistProj = elementProjs.getChildNodes();
    try{
       CutOverDao dao = CutOverDaoFactory.getDao();
       for (int i = 0; i < nlistProj.getLength(); i++) {
         Element elementProj = (Element)nlistProj.item(i);
         String projid = elementProj.getAttribute("PROJ_ID");
         CutProjBatchVO[] array = dao.getBatchesByProjId(projid, false);
         for (int j = 0; j < array.length; j++) {
           Element elementBatch = doc.createElement("batch");
           CutProjBatchVO batch = array[j];
           elementBatch.setAttribute("BATCH_ID", batch.getBatchId());
           elementBatch.setAttribute("BATCH_NO", batch.getBatchNo());
           elementBatch.setAttribute("BATCH_NAME", batch.getBatchName());
           elementBatch.setAttribute("PROJ_ID", batch.getProjId());
           elementBatch.setAttribute("BATCH_DESC", batch.getBatchDesc());
           elementBatch.setAttribute("EXECUTE_MAN", batch.getExecuteMan());
           elementBatch.setAttribute("EXECUTE_TIME", batch.getExecuteTime());
           elementBatch.setAttribute("OPR_STATE_ID", Integer.toString(batch.getOprStateId()));
           elementBatch.setAttribute("CREATE_DATE", batch.getCreateDate());
           elementBatch.setAttribute("SEQ", Integer.toString(batch.getSeq()));
           elementData.appendChild(elementBatch);
         }
       }
    }catch(DaoException de){
       de.printStackTrace();
       throw new AppException(de.getMessage());
    }
   return elementData;
  }

  /**
   * Deletes batches one by one. A failure partway stops the loop, and earlier deletions are not
   * undone here.
   */
  private Element delBatchProcess(Document doc,Element elementOperation) throws AppException{
    int staffid = Integer.parseInt(elementOperation.getAttribute("staffid"));
    Element elementBatchs = (Element)elementOperation.getElementsByTagName("batches").item(0);
    NodeList nlistBatch = elementBatchs.getChildNodes();
    try{
       CutOverDao dao = CutOverDaoFactory.getDao();
       for (int i = 0; i < nlistBatch.getLength(); i++) {
         Element elementBatch = (Element)nlistBatch.item(i);
         String batchid = elementBatch.getAttribute("BATCH_ID");
         dao.delBatchByBatchId(batchid, staffid);
       }
    }catch(DaoException de){
       de.printStackTrace();
       throw new AppException(de.getMessage());
    }
    return doc.createElement("Data");
  }
  
  /**
   * Sends each batch through changeBatchState so the ordering and completion checks apply. An
   * AppException from those checks passes straight through to processBuiz. A DaoException is
   * wrapped with its message.
   */
  private Element changeBatchOprStateIdProcess(Document doc,Element elementOperation) throws AppException{
    int staffid = Integer.parseInt(elementOperation.getAttribute("staffid"));
    Element elementBatchs = (Element)elementOperation.getElementsByTagName("batches").item(0);
    NodeList nlistBatch = elementBatchs.getChildNodes();
    try{
      for (int i = 0; i < nlistBatch.getLength(); i++) {
        Element elementBatch = (Element)nlistBatch.item(i);
        String batchid = elementBatch.getAttribute("BATCH_ID");
        int state = Integer.parseInt(elementBatch.getAttribute("OPR_STATE_ID"));
        changeBatchState(batchid, state, staffid);
      }
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    return doc.createElement("Data");
  }
  
  /**
   * Same shape as changeBatchOprStateIdProcess but per detail, via changeDetailState. That call
   * can also move the detail's batch and the batch's project.
   */
  private Element changeDetailOprStateIdProcess(Document doc,Element elementOperation) throws AppException{
    int staffid = Integer.parseInt(elementOperation.getAttribute("staffid"));
    Element elementDetails = (Element)elementOperation.getElementsByTagName("details").item(0);
    NodeList nlistDetail = elementDetails.getChildNodes();
    try{
      for (int i = 0; i < nlistDetail.getLength(); i++) {
        Element elementDetail = (Element)nlistDetail.item(i);
        String detailid = elementDetail.getAttribute("DETAIL_ID");
        int state = Integer.parseInt(elementDetail.getAttribute("OPR_STATE_ID"));
        changeDetailState(detailid, state, staffid);
      }
    }catch(DaoException de){
      de.printStackTrace();
      throw new AppException(de.getMessage());
    }
    return doc.createElement("Data");
  }

  /**
   * Applies a batch state change behind two guards. A move from design to construction is refused
   * while any batch of the same project with a smaller SEQ is neither abandoned nor finished; if
   * allowed, it also sets the project to construction. A move to finish is refused while any
   * detail of the batch is still in design or construction. Example: with batches of SEQ 1, 2 and
   * 3, moving SEQ 3 to construction fails if SEQ 1 is still in design, and succeeds if SEQ 1 is
   * finished and SEQ 2 abandoned.
   */
  private void changeBatchState(String batchid,int newoprstateid,int staffid) throws DaoException, AppException{
    CutOverDao dao = CutOverDaoFactory.getDao();
    CutProjBatchVO batch = dao.getBatchByBatchId(batchid, true);
    int curseq = batch.getSeq();
    int curstate = batch.getOprStateId();

    /** 当前状态为“设计”，目标状态为“施工”时*/
    if (newoprstateid == BuizConst.OPR_CONTRUCT && curstate == BuizConst.OPR_DESIGN){
      String projid = batch.getProjId();
      CutProjBatchVO[] array = dao.getBatchesByProjId(projid, false);
      for (int i = 0; i < array.length; i++) {
        batch = array[i];
        // The strict less-than leaves out the batch being changed, whose SEQ equals curseq. A
        // batch sharing the same SEQ never blocks either.
        if (batch.getSeq() < curseq && batch.getOprStateId() != BuizConst.OPR_ABANDON && batch.getOprStateId() != BuizConst.OPR_FINISH){
          throw new AppException("有其他优先批次未完成，本批次不能执行割接！");
        }
      }
      // The project update is issued before the batch update. If the batch write then fails, the
      // project change has already been sent.
      changeProjState(projid,BuizConst.OPR_CONTRUCT,staffid);
    }
    
    // The two target-state branches cannot both run, so batch here is still the one loaded by
    // getBatchByBatchId, not an element of the project list.
    if (newoprstateid == BuizConst.OPR_FINISH){
      CutBatchDetailVO[] array = batch.getDetails();
      for (int i = 0; i < array.length; i++) {
        int st = array[i].getOprStateId();
        if (st == BuizConst.OPR_DESIGN || st == BuizConst.OPR_CONTRUCT){
          throw new AppException("该批次有部分割接未完成，不能竣工！");
        }
      }
    }

    // A write happens only on a real change, so repeating a request changes nothing. The checks
    // above still run first and can still throw.
    if (newoprstateid != curstate){
      dao.changeBatchOprStateId(batchid, newoprstateid, staffid);
    }
  }
  
    
  /** 
   *@return String 有未完成的优先批次时返回提示信息，否则返回空串
   *@param batchid 批次ID
   *@param newoprstateid 需要改变的状态
   *@exception  DaoException,AppException 
   * 
   *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getBatchByBatchId(String,boolean)
   *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getBatchesByProjId(String,boolean)
   */
  public String checkIfBefore(String batchid,int newoprstateid) throws DaoException, AppException{
   System.out.println(batchid);
    // A read-only twin of the first guard in changeBatchState. It returns the refusal message
    // instead of throwing and changes no state, so a caller can test a design-to-construction move
    // before making it. Any other pair of states returns the initial value without loading the
    // project's batches.
    String s="";
    CutOverDao dao = CutOverDaoFactory.getDao();
    CutProjBatchVO batch = dao.getBatchByBatchId(batchid, true);
    int curseq = batch.getSeq();
    int curstate = batch.getOprStateId();

    /** 当前状态为“设计”，目标状态为“施工”时*/
    if (newoprstateid == BuizConst.OPR_CONTRUCT && curstate == BuizConst.OPR_DESIGN){
      String projid = batch.getProjId();
      CutProjBatchVO[] array = dao.getBatchesByProjId(projid, false);
      for (int i = 0; i < array.length; i++) {
        batch = array[i];
        // Returns at the first blocking batch. Later batches are not examined, so the message does
        // not say how many are blocking.
        if (batch.getSeq() < curseq && batch.getOprStateId() != BuizConst.OPR_ABANDON && batch.getOprStateId() != BuizConst.OPR_FINISH){
          s="有其他优先批次未完成，本批次不能执行割接！";
          return s;
        }
      }
    }

    
    return s;
  }
  /**
   * Issues the project state change with no checks and lets DaoException reach the caller. Within
   * this class its only caller is changeBatchState.
   */
  private void changeProjState(String projid,int newoprstateid,int staffid) throws DaoException{
    CutOverDao dao = CutOverDaoFactory.getDao();
    dao.changeProjOprStateId(projid, newoprstateid, staffid);
  }
  
  
  /** 
   *@param detailid 割接明细ID
   *@param newoprstateid 需要改变的状态
   *@param staffid 员工ID   
   *@exception  DaoException,AppException 
   * 
   *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getDetailByDetailId(String)
   *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#changeDetailOprStateId(String,int,int)
   */
  public void changeDetailState(String detailid,int newoprstateid,int staffid) throws DaoException, AppException{
	    // Loads the stored detail to learn its current state and its batch id. The caller supplies
	    // only the detail id and the target state.
	    CutOverDao dao = CutOverDaoFactory.getDao();
	    CutBatchDetailVO detail = dao.getDetailByDetailId(detailid);
	    int curstate = detail.getOprStateId();

	    /** 当前状态为“设计”，目标状态为“施工”时*/
	    if (newoprstateid == BuizConst.OPR_CONTRUCT && curstate == BuizConst.OPR_DESIGN){
	      // The batch is moved first. If its guard throws, the detail update below is never
	      // reached, so a refused batch leaves the detail unchanged. This call can in turn move
	      // the project, so one detail request can change three levels.
	      changeBatchState(detail.getBatchId(), BuizConst.OPR_CONTRUCT, staffid);
	    }

	    // As with batches, the detail row is written only when the state actually changes.
	    if (newoprstateid != curstate){
	      dao.changeDetailOprStateId(detailid, newoprstateid, staffid);
	    }
	  }
  
  /** 
   *@param cut_res_detail - CutResDetailVO的实例
   *
   *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#insertCutResDetail(CutResDetailVO)
   */
  public void insertCutResDetail(CutResDetailVO cut_res_detail) throws AppException{
    // The public pass-through methods below all print the stack trace and rethrow DaoException as
    // AppException with the same message. They add no checks of their own.
    try{
      CutOverDao dao = CutOverDaoFactory.getDao();
      dao.insertCutResDetail(cut_res_detail);
    }catch(DaoException e){
      e.printStackTrace();
      throw new AppException(e.getMessage());
    }
  }
     
  /** 
   *@param cut_res_detail_array CutResDetailVO[]
   *
   *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#insertCutResDetail(CutResDetailVO[])
   */
  public void insertCutResDetail(CutResDetailVO[] cut_res_detail_array) throws AppException{
	// The array form hands the whole array to the DAO in one call, so how rows are grouped or
	// committed is left to the DAO.
	try{
	  CutOverDao dao = CutOverDaoFactory.getDao();
	  dao.insertCutResDetail(cut_res_detail_array);
	}catch(DaoException e){
	  e.printStackTrace();
	  throw new AppException(e.getMessage());
	}
  }
  
  /** 
   *@return CutResDetailVO[]
   *@param detailid 割接明细ID
   *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getCutResDetailByDetailId(String)
   */
    public CutResDetailVO[] getCutResDetailByDetailId(String detailid) throws AppException{
	    try{
		      CutOverDao dao = CutOverDaoFactory.getDao();
		      // The DAO's array is returned as it comes back, with no null or empty handling added
		      // here.
		      return dao.getCutResDetailByDetailId(detailid);
		    }catch(DaoException e){
		      e.printStackTrace();
		      throw new AppException(e.getMessage());
		    }
	  }
   
    /** 
     *@param cut_prod CutProdVO的一个实例
     *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#insertCutProd(CutProdVO)
     */
    public void insertCutProd(CutProdVO cut_prod) throws AppException{
      try{
        CutOverDao dao = CutOverDaoFactory.getDao();
        // Single-object form. The array overload below follows the same conversion of DAO errors.
        dao.insertCutProd(cut_prod);
      }catch(DaoException e){
        e.printStackTrace();
        throw new AppException(e.getMessage());
      }
    }
       
    /** 
     *@param cut_prod_array CutProdVO[]
     *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#insertCutProd(CutProdVO[])
     */
    public void insertCutProd(CutProdVO[] cut_prod_array) throws AppException{
      try{
        CutOverDao dao = CutOverDaoFactory.getDao();
        dao.insertCutProd(cut_prod_array);
      }catch(DaoException e){
        e.printStackTrace();
        throw new AppException(e.getMessage());
      }
    }
    
    /** 
     *@return CutProdVO[] 受影响的产品
     *@param detailid 割接明细ID
     *
     *@see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getCutProdVOByDetailId(String)
     */
     public CutProdVO[] getCutProdVOByDetailId(String detailid) throws AppException{
  	    try{
  		      CutOverDao dao = CutOverDaoFactory.getDao();
  		      // Returns the DAO result for one detail id as it comes back.
  		      return dao.getCutProdVOByDetailId(detailid);
  		    }catch(DaoException e){
  		      e.printStackTrace();
  		      throw new AppException(e.getMessage());
  		    }
    }

     /**
      * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#addProjInfoByCutType(int, int, StringBuffer, StringBuffer, StringBuffer)
      */
     private Element createProjInfoByCutTypeProcess(Document doc, Element elementOperation) throws AppException{
       // For each TYPE_ID in operation/types, calls addProjInfoByCutType. The DAO reports the
       // resulting project, batch and detail ids by appending to the three StringBuffers. Each
       // type produces one type element carrying those three ids, in input order.
       Element elementData = doc.createElement("Data");
       Element elementTypes = (Element)elementOperation.getElementsByTagName("types").item(0);
       NodeList nlistType = elementTypes.getChildNodes();
       // staffid is read once for the whole request and applied to every type.
       int staffid = Integer.parseInt(elementOperation.getAttribute("staffid"));
       try{
         CutOverDao dao = CutOverDaoFactory.getDao();
         for (int i = 0; i < nlistType.getLength(); i++) {
           Element elementType = (Element)nlistType.item(i);
           // TYPE_ID is the cut type of the created detail
           int typeId = Integer.parseInt(elementType.getAttribute("TYPE_ID"));
           // Fresh buffers are created on each pass. Reusing them would run the ids of successive
           // types together into one attribute value.
           StringBuffer projid = new StringBuffer();
           StringBuffer batchid = new StringBuffer();
           StringBuffer detailid = new StringBuffer();
           dao.addProjInfoByCutType(typeId, staffid, projid, batchid, detailid);
           
           Element elementType2 = doc.createElement("type");
           elementType2.setAttribute("PROJ_ID"  , projid.toString()  );
           elementType2.setAttribute("BATCH_ID" , batchid.toString() );
           elementType2.setAttribute("DETAIL_ID", detailid.toString());
           elementData.appendChild(elementType2);
         }
       }catch(DaoException de){
         de.printStackTrace();
         throw new AppException(de.getMessage());
       }
       return elementData;
     }

/**
 * @return 执行结果
 * @param result 执行结果
 */
	public String cutOverArchive(String cutoverDetailID, String staffId, ArrayList cutoverDetailIDList, ReturnInfoVO result) throws Exception {
       // Each entry of cutoverDetailIDList is passed to getDetailsByBatchId, and every returned
       // detail is handled according to its cut-over type. The result reflects the last detail
       // handled, unless a failure in the 501/701/901/1001 branch set failed, which forces
       // "error". Types without a case leave message unchanged, so an empty list, or details of
       // only other types, return the initial value.
       String message = "";
       boolean failed = false;
       try {
       	CutOverDao dao = CutOverDaoFactory.getDao();
       	for (int i=0; i<cutoverDetailIDList.size(); i++) {
       		String detailid = (String)cutoverDetailIDList.get(i);
       		CutBatchDetailVO[] detailsByBatchId = dao.getDetailsByBatchId(detailid);
       		for (int j=0; j<detailsByBatchId.length; j++) {
       			//已归档的不可再归档
       			if(detailsByBatchId[j].getOprStateId() == 160004){
       				throw new Exception("该单已归档过,不可再次归档!");
       			}
       			int cutOverType = detailsByBatchId[j].getCutOverType();//割接类型
       			String detailID=detailsByBatchId[j].getDetailId();
       		switch (cutOverType){
       	          case 431: {
                        SpecConnect sc = new SpecConnect();
                        // staffId must be numeric. A parse failure is caught by the outer catch
                        // and reported as "error" with its message in result.
                        int resId = Integer.parseInt(staffId);
         					sc.Cutover_Opt30_RealCut(resId,detailID);
         					message = "success";
         					break;
                     }
       	          case 432: {
                         ResCute iRes = new ResCute();
                 				// init is called before ModifSect_Last. It receives a new
                 				// DOMDataBusImpl and two nulls, matching how main prepares this
                 				// class.
                 				DOMDataBusImpl dataImp1 = new DOMDataBusImpl("");
                 				iRes.init(dataImp1,null,null);
                 				iRes.ModifSect_Last(staffId, detailID);
                        message = "success";
                        break;
                     }
       	          case 501:
       	          case 701:
       	          case 901:
       	          case 1001:
       	          {
       	              UniversalServiceDAOOracle universalDao = new UniversalServiceDAOOracle();
       	              // An empty return from changeCutoverState counts as success. Only then is
       	              // the detail's own state changed through changeDetailState. A non-empty
       	              // return leaves the detail untouched and marks the whole call as failed.
       	              String mess = universalDao.changeCutoverState(detailID,160004,Integer.parseInt(staffId));
       	              if(mess.equals("")){
       	                  changeDetailState(detailID,160004, Integer.parseInt(staffId));
       	                  message = "success";
       	              } else {
       	                  message = "error";
       	                  failed = true;
       	              }
       	             break;
       	          }
       	          }
       		}
       	}
       	} catch (Exception e) {
       		// Every exception lands here, including the already-archived check and parse errors.
       		// result is written only on this path, so a normal return leaves result as the caller
       		// passed it, even when failed is set.
       		message = "error";
       		result.setIReturnFlag(-1);
       		result.setRtnMessage(e.getMessage());
       		e.printStackTrace();
       	}
       // failed survives later successes. For example, with details of type 501 then 701, if the
       // first fails and the second succeeds, message reads "success" until this line turns it
       // into "error".
       if (failed) message = "error";
       return message;
   	}

    /**
     * Manual driver. It builds a createProjInfoByCutType request for staffid 11 and TYPE_ID 441,
     * runs it through init and processBuiz, and prints the elapsed time. Integer division prints
     * whole seconds, so 1500 ms prints "1s" and 900 ms prints "0s".
     */
    public static void main(String[] args) {
      CutOverProcess cutover = new CutOverProcess();
      try {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
        .append("<input>")
          .append("<operation name=\"createProjInfoByCutType\" staffid=\"11\">")
            .append("<types>")
              .append("<type TYPE_ID=\"441\"/>")
            .append("</types>")
          .append("</operation>")
        .append("</input>");
        long time_begin = System.currentTimeMillis();
        // The request is declared as GB2312 in its XML header and passed to DOMDataBusImpl as a
        // string. The two null arguments match the ResCute setup in cutOverArchive.
        cutover.init(new DOMDataBusImpl(buffer.toString()),null,null);
        cutover.processBuiz();
        
        long time_end = System.currentTimeMillis();
        System.out.println((time_end - time_begin)/1000 + "s");
      }catch(Exception e) {
        e.printStackTrace();
      }
    }
 }
