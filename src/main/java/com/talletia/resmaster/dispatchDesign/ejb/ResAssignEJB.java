/*
 * Session-bean business methods that mostly follow one pattern: make a new ReturnInfoVO, get a DAO
 * from RIMDAOFactory.getDAOFactory(1) or build a CutOverDAO directly, call it, and turn a return
 * flag of -1 into an Exception that carries the DAO's message. Query methods usually fetch one
 * VOqryResAssignRela and pass it, with the same ReturnInfoVO, to
 * AssignResponse.ResAssignOrderToXML. They then check the flag a second time, because the
 * conversion reports its own status through that object. The cut-over batch methods loop over
 * product instance ids, resolve a project id for each and then archive or roll back that project.
 * Apart from the container-set SessionContext, calls share no instance state, and a main method
 * runs two of the methods outside a container.
 */
package com.talletia.resmaster.dispatchDesign.ejb;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.pipeline.connection.dao.CutOverDAO;
import com.talletia.resmaster.util.tracer.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p>Title: 综资指令EJB</p>
 */

public class ResAssignEJB implements SessionBean{
  /**
   * Holds the context the container passes to setSessionContext; it stays null until that call,
   * which never happens when main builds the bean directly.
   */
  SessionContext sessionContext = null;
  /**
   * Public no-argument constructor, which an EJB container needs to create the bean; main also
   * calls it directly.
   */
  public ResAssignEJB() {
  }

  /**ejbCreate()
   *
   * @throws CreateException
   */
  public void ejbCreate() throws CreateException {
  }

  /**ejbRemove()
   *
   */
  public void ejbRemove() {
  }

  /**ejbActivate()
   *
   */
  public void ejbActivate() {
  }

  /**ejbPassivate()
   *
   */
  public void ejbPassivate() {
  }

  /**setSessionContext()
   *
   * @param sessionContext SessionContext
   */
  public void setSessionContext(SessionContext sessionContext) {
    // Keeps the container's context for the lifetime of this bean instance; the container calls
    // this before any business method.
    this.sessionContext = sessionContext;
  }

  /**查询综资指令对象
   *
   * @param prodId String
   * @param assignId String
   * @throws Exception
   * @throws RemoteException
   * @return String
   */
  public String getResAssignByProdInstOrAssignId(String prodId, String assignId) throws Exception, RemoteException {
      // Returns XML for the first relation record found, looked up either through the cut-over
      // query or by product instance. Any DAO or conversion failure becomes an Exception.
      System.out.println("=================getResAssignByProdInstOrAssignId begin " +
                         "prodId=" + prodId + ";assignId=" + assignId);
      // One status object is shared by the DAO query and the XML conversion; each writes its
      // result into it, so the flag is read after each step.
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      String resAssignOrderXml = "";
      String requestType ="-1";//涵义等同于查询综资指令对象
      VOqryResAssignRela vOqryResAssignRela = null;
      // A new DAO is obtained on every call from the factory with selector 1, the same selector
      // every factory-backed method here uses.
      AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
      // 检查参数是否正确
      if (assignId == null && prodId == null) {
          // Only the case where both ids are null is rejected. Empty strings pass, so assignId ""
          // with prodId null goes on to qryResProdRela with a null prodId.
          throw new Exception("parameter is invalid");
      }

      VOqryResAssignRela[] voqryResAssignRelaArr =null;

      // 调用综资DAO接口查询
      if (assignId != null && !(assignId.trim().compareTo("") == 0))//根据assignid查询
      {
          // Runs when assignId is non-null and non-blank after trimming. In both branches the DAO
          // receives prodId, so assignId only decides which query runs.
          voqryResAssignRelaArr = assignPubDAO.qryResInCut(prodId,requestType,returnInfoVO);
      }else //根据产品实例查询
      {
          // Runs when assignId is null, empty or whitespace only; for example "  " trims to "" and
          // lands here.
          voqryResAssignRelaArr = assignPubDAO.qryResProdRela(prodId, requestType, returnInfoVO);

      }
      // A null array is handled like a DAO failure, so the exception message is whatever text the
      // DAO left in returnInfoVO.
      if(returnInfoVO.getIReturnFlag() == -1 || voqryResAssignRelaArr==null)
      {
          throw new Exception(returnInfoVO.getRtnMessage());
      }

      if (voqryResAssignRelaArr != null && voqryResAssignRelaArr.length > 0) {
          // Only element 0 is converted and any further rows are ignored. The conversion reuses
          // returnInfoVO, hence the second flag check.
          resAssignOrderXml = AssignResponse.ResAssignOrderToXML(voqryResAssignRelaArr[0], returnInfoVO);
          if (returnInfoVO.getIReturnFlag() == -1)
          {
              throw new Exception(returnInfoVO.getRtnMessage());
          }
      } else {
          // Reached when the DAO returns an array of length 0.
          throw new Exception("没有查询到资源");
      }

      System.out.println("=================getResAssignByProdInstOrAssignId end");
      return resAssignOrderXml;
  }

  /**
   *根据地区id查询局向
   * @param areaId String
   * @throws Exception
   * @throws RemoteException
   * @return Collection
   */
  public Collection qryExch(String areaId) throws Exception, RemoteException {
      // Returns the exchanges for an area as a list of three-element Object arrays, not as the VOs
      // the DAO returned.
      System.out.println("=================qryExch begin areaID=" + areaId);
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
      ArrayList resultList = new ArrayList();
      // The cast requires the DAO to return an ArrayList or a subclass; any other Collection type
      // throws ClassCastException here, before the flag is checked.
      ArrayList oDRExchangeVO = (ArrayList)assignPubDAO.qryExch(areaId, returnInfoVO);

      // The flag is checked before the list is read, so a failed lookup never yields a partial
      // result.
      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }
      Object[] vos;
      // A null list from the DAO gives an empty result list, never null.
      if (oDRExchangeVO != null) {
          for(int i=0;i<oDRExchangeVO.size();i++)
          {
              // Each row gets a new array so that list entries don't share storage. Positions are
              // fixed: [0] id, [1] name, [2] number, so two exchanges give a list of two such
              // arrays that callers read by index.
              vos = new Object[3];
              VOqryExch voExch = (VOqryExch)oDRExchangeVO.get(i);
              vos[0] = voExch.getDire_id();
              vos[1] = voExch.getDire_name();
              vos[2] = voExch.getDire_no();
              resultList.add(vos);
          }
      }
      System.out.println("=================qryExch end");
      return resultList;
  }

  /**
   *自动编码
   *功能描述： 自动编码匹配端口，局向，局址
   * @param resAssignOrder ResAssignOrder
   * @throws Exception
   * @throws RemoteException
   * @return String
   */
  public String codeResInitVO(ResAssignOrder resAssignOrder)
      throws Exception, RemoteException
  {
    System.out.println("=================codeResInitVO() begin");
    String strRtn = "";
    ReturnInfoVO returnInfoVO = new ReturnInfoVO();
    // The DAO works on the order passed in and reports only through returnInfoVO; nothing is read
    // back from the call.
    RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().codeResInitVO(resAssignOrder,returnInfoVO);

    if (returnInfoVO.getIReturnFlag() == -1) {
        returnInfoVO.getRtnMessage();
        throw new Exception(returnInfoVO.getRtnMessage());
    }
    // strRtn keeps its initial empty value, so success always returns "" and failure is signalled
    // only by the exception.
    System.out.println("=================codeResInitVO() end strRtn=" + strRtn);
    return strRtn;
  }


  /**
   *自动编码
   *功能描述： 自动编码匹配端口，局向，局址
   * @param conditionXML String
   * @throws Exception
   * @throws RemoteException
   * @return String
   */
  public String codeResInit(String conditionXML)
      throws Exception, RemoteException
  {
    System.out.println("=================codeResInit() begin conditionXML=" +
                       conditionXML);
    String strRtn = "";
    ReturnInfoVO returnInfoVO = new ReturnInfoVO();
    // Same flow as codeResInitVO, but the DAO receives the raw condition XML instead of a parsed
    // order; the result is likewise always "" on success.
    RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().codeResInit(conditionXML,returnInfoVO);

    if (returnInfoVO.getIReturnFlag() == -1) {
        returnInfoVO.getRtnMessage();
        throw new Exception(returnInfoVO.getRtnMessage());
    }
    System.out.println("=================codeResInit() end strRtn=" + strRtn);
    return strRtn;
  }

  /**自动处理
   * 功能描述：自动处理，分配，变更，归档，逻辑回退
   * @param conditionXML String
   * @return String
   */
  public String autoResAssign(String conditionXML) throws Exception,
      RemoteException {
      System.out.println("=================autoResAssign begin conditionXML=" + conditionXML);
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      String strRtn = "";
      // AssignResponse interprets the condition XML and performs the automatic step; its string is
      // returned unchanged once the flag is not -1.
      strRtn = AssignResponse.respAutoProcess(conditionXML, returnInfoVO);
    if (returnInfoVO.getIReturnFlag() == -1) {
      throw new Exception(returnInfoVO.getRtnMessage());
    }
      System.out.println("=================autoResAssign end");
      return strRtn;
  }


  /**自动处理
   * 功能描述：自动处理，分配，变更，归档，逻辑回退
   * @param resAssignOrder ResAssignOrder
   * @return String
   */
  public String autoResAssignVO(ResAssignOrder resAssignOrder) throws Exception,
      RemoteException {
      System.out.println("=================autoResAssign begin");
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      String strRtn = "";
      // Same flow as autoResAssign, but with an already parsed order object; the log lines use the
      // same labels as autoResAssign.
      strRtn = AssignResponse.respAutoProcess(resAssignOrder,returnInfoVO);
    if (returnInfoVO.getIReturnFlag() == -1) {
      throw new Exception(returnInfoVO.getRtnMessage());
    }
      System.out.println("=================autoResAssign end");
      return strRtn;
  }

  /**查询综资指令对象
   * 功能描述：查询综资指令对象
   * @param resAssignId String
   * @param requestType String
   * @return String
   */
  public String qryResAssignRela(String resAssignId, String requestType) throws Exception,
      RemoteException {
      System.out.println("=================qryResAssignRela begin resAssignId=" + resAssignId + ";RequestType=" + requestType);
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      String strRtn = "";
      String resAssignIdStr = resAssignId;
      VOqryResAssignRela vOqryResAssignRela = null;
      AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
      // Looks up a single relation record for the id and request type, passing the literal 1 as
      // the second argument.
      vOqryResAssignRela = assignPubDAO.qryResAssignRela(resAssignIdStr, 1,requestType,returnInfoVO);
    // A null record throws even when the flag is not -1; the message is then whatever returnInfoVO
    // holds.
    if (returnInfoVO.getIReturnFlag() == -1 || vOqryResAssignRela == null) {
      throw new Exception(returnInfoVO.getRtnMessage());
    }
      if (vOqryResAssignRela != null) {
          vOqryResAssignRela = vOqryResAssignRela;
      } else {
          throw new Exception("没有查询到资源");
      }

      // Writes the record's access id, direction id and direction name back through the DAO before
      // conversion. Its status lands in returnInfoVO, which is not checked until after the XML
      // conversion below.
      assignPubDAO.writeExchInfo(vOqryResAssignRela.getAccess_id(),vOqryResAssignRela.getDireId(),vOqryResAssignRela.getDireName(),returnInfoVO);

      // The conversion shares returnInfoVO with writeExchInfo above, so the single check that
      // follows covers the state both calls left behind.
      strRtn = AssignResponse.ResAssignOrderToXML(vOqryResAssignRela,returnInfoVO);
    if (returnInfoVO.getIReturnFlag() == -1) {
      throw new Exception(returnInfoVO.getRtnMessage());
    }
      System.out.println("=================qryResAssignRela end");
      return strRtn;
  }

  /**根据外部产品ID查询综资指令对象
  * @param foreignProdId String
  * @return String
  */
  public String qryResForeignRela(String foreignProdId) throws Exception,
     RemoteException {
     System.out.println("=================qryResForeignRela begin foreignProdId = " + foreignProdId );
     ReturnInfoVO returnInfoVO = new ReturnInfoVO();
     String strRtn = "";
     VOqryResAssignRela vOqryResAssignRela = null;
     AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
     // Unlike qryResAssignRela, a null record is not rejected here; it is passed as is to
     // ResAssignOrderToXML.
     vOqryResAssignRela =  assignPubDAO.qryResForeignRela(foreignProdId,returnInfoVO);
     if (returnInfoVO.getIReturnFlag() == -1){
         throw new Exception(returnInfoVO.getRtnMessage());
     }
     strRtn = AssignResponse.ResAssignOrderToXML(vOqryResAssignRela,returnInfoVO);
     if (returnInfoVO.getIReturnFlag() == -1) {
       throw new Exception(returnInfoVO.getRtnMessage());
     }
     System.out.println("=================qryResProdRela end");
     return strRtn;
  }


  /**查询综资指令对象
   * 功能描述：根据产品实例查询综资指令对象
   * @param prodId String
   * @param requestType String
   * @return String
   */
  public String qryResProdRela(String prodId, String requestType) throws Exception,
      RemoteException {
      System.out.println("=================qryResProdRela begin prodId = " + prodId + ";RequestType=" + requestType);
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      String strRtn = "";

      VOqryResAssignRela vOqryResAssignRela = null;

      AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

      // The DAO returns an array for the product instance; the flag is checked before the array is
      // inspected.
      VOqryResAssignRela[] vOqryResAssignRelaArr =
        assignPubDAO.qryResProdRela(prodId, requestType, returnInfoVO);

      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }
      // A null array and an empty array both give the not-found exception; otherwise element 0 is
      // converted, as in getResAssignByProdInstOrAssignId.
      if (vOqryResAssignRelaArr == null || vOqryResAssignRelaArr.length == 0) {
          throw new Exception("没有查询到资源");
      }
      vOqryResAssignRela = vOqryResAssignRelaArr[0];
      strRtn = AssignResponse.ResAssignOrderToXML(vOqryResAssignRela,
              returnInfoVO);
      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }

      System.out.println("=================qryResProdRela end");
      return strRtn;
  }

  /**操作综资（addModify,delete）
   * 功能描述：新增及维护资源激活方案，保存资源实例对象，分配方案对象，启动工作流
   * @param conditionXML String
   * @throws Exception
   * @throws RemoteException
   * @return boolean
   */
  public boolean resAssignOpr(String conditionXML) throws Exception,
      RemoteException {
      System.out.println("=================resAssignOpr begin conditionXML =" + conditionXML);
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      boolean rtnFlg = false;

      // All parsing, saving and status reporting happen in AssignResponse.resAssignOpr. This
      // method returns true on success and throws otherwise, so it never returns false.
      AssignResponse.resAssignOpr(conditionXML,returnInfoVO);
      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }
      System.out.println("=================resAssignOpr end");
      rtnFlg = true;
      return rtnFlg;
  }
  /**
   * 核查综资数据对应综资是否有效。如果有效则返回处理的资源标识串(resID1,resID1,resID1)
   * @param assignId String
   * @throws Exception
   * @throws RemoteException
   * @return String[]
   */
  public String[] chkAssignResIsValid(String assignId) throws Exception,
      RemoteException {
      System.out.println("=================chkAssignResIsValid begin assignId =" + assignId);
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      String[] strRtnArr = null;

      AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

      // The DAO's id array is returned unchanged once the flag is not -1, including a null array
      // if that is what the DAO gives.
      strRtnArr =
        assignPubDAO.chkAssignResIsValid(assignId, returnInfoVO);

      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }
      System.out.println("=================chkAssignResIsValid end");
      return strRtnArr;
  }
  /**
   * 处理资源变更结果
   * @param resIds String[]
   * @param requestFlg int
   * @param actType String
   * @param remark String
   * @throws Exception
   * @throws RemoteException
   */
  public void resChgResult(String[] resIds,int requestFlg,String actType,String remark) throws Exception,
      RemoteException {
      System.out.println("=================resChgResult begin requestFlg=" + requestFlg + ";actType=" + actType);
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();

      AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

      // All four arguments go to the DAO untouched; this method doesn't inspect resIds, so null or
      // empty arrays are left for the DAO to handle.
      assignPubDAO.resChgResult(resIds, requestFlg,actType,remark,returnInfoVO);

      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }
      System.out.println("=================resChgResult end");
      return;
  }

  /**
   * 查询变更记录的变更资源的变更详细
   *@param rcoSubId String
   *@throws Exception
   *@throws RemoteException
   *@return String
   */
  public String qryResChgDetail(String rcoSubId) throws Exception,
      RemoteException {
      System.out.println("=================qryResChgDetail begin rcoSubId = " + rcoSubId);
      String strRtn = "";

      ReturnInfoVO returnInfoVO = new ReturnInfoVO();

      VOqryResAssignRela newResInChange = null;

      AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

      // Fetches the changed-resource record for the sub id; it goes to the XML conversion without
      // a null check.
      newResInChange =
        assignPubDAO.qryResChgDetail(rcoSubId, returnInfoVO);

      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }
      strRtn = AssignResponse.ResAssignOrderToXML(newResInChange,returnInfoVO);
      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }

      System.out.println("=================qryResChgDetail end");

      return strRtn;
  }

  /** * 功能描述：由对应下次定单批,返回此批下的所有产品的实例
   * @param projAlias String
   * @param batchId String
   * @throws Exception
   * @return Collection
   */
  public Collection getProdInstByProj(String projAlias, String batchId) throws Exception {
      System.out.println("=================getProdInstByProj begin projAlias=" + projAlias + ";batchId=" + batchId);
      // CutOverDAO is built directly rather than through RIMDAOFactory, and there is no status
      // object, so anything getProdId throws propagates as is.
      CutOverDAO cutOverDAO=new CutOverDAO();
      Collection collrtn = null;

      // The collection from getProdId is returned without change or copying.
      collrtn=cutOverDAO.getProdId(projAlias,batchId);

      System.out.println("=================getProdInstByProj end");

      return collrtn; //返回所有产品的实例Id
  }
  /** 功能描述：由对应下次定单批,prodInstCol代表所有的产品的实例
   * @param projAlias String
   * @param prodInstCol Collection
   * @param batchId String
   * @throws Exception
   * @return boolean
   */
  public boolean resCutArchiveByBatch(String projAlias, Collection prodInstCol,String batchId) throws
      Exception {
      System.out.println("=================resCutArchiveByBatch begin projAlias=" + projAlias);
      CutOverDAO cutOverDAO=new CutOverDAO();
      // prodInstCol must be an ArrayList or a subclass, or the cast throws ClassCastException
      // outside the try. A null collection passes the cast and fails at size() inside the try.
      ArrayList prodInstAl=(ArrayList)prodInstCol;
      try{
          // For each product instance id, a project id is resolved from the alias and then
          // archived with the batch id; two instances give two getProjId/archieve pairs. An
          // exception on the second stops the loop after the first has already been archived.
          for (int i = 0; i < prodInstAl.size(); i++) {
              String strProjId=cutOverDAO.getProjId(projAlias,(String)prodInstAl.get(i));
              cutOverDAO.archieve(strProjId,batchId);
          }
      }catch(Exception e){
          e.printStackTrace();
          // Rethrows as a plain Exception that carries only the message; the original exception
          // type and stack trace are printed above but not chained.
          throw new Exception(e.getMessage());
      }

      System.out.println("=================resCutArchiveByBatch end");
      // Reached only when every instance in the list was processed without an exception.
      return true;
  }

  /** 功能描述：由对应下次定单批,Collection代表所有的产品的实例
   * @param projAlias String
   * @param prodInstCol Collection
   * @param tache int
   * @param batchId String
   * @throws Exception
   * @return boolean
   */
    public boolean resCutRollBackByBatch(String projAlias, Collection prodInstCol,int tache,String batchId) throws
        Exception {
        System.out.println("=================resCutRollBackByBatch begin projAlias=" + projAlias + " tache=" + tache);
        CutOverDAO cutOverDAO=new CutOverDAO();
        ArrayList prodInstAl=(ArrayList)prodInstCol;
        try{
            // Same loop as resCutArchiveByBatch; tache and batchId go unchanged to rollback for
            // each resolved project. A failure part way through leaves the earlier rollbacks in
            // place.
            for (int i = 0; i < prodInstAl.size(); i++) {
                String strProjId=cutOverDAO.getProjId(projAlias,(String)prodInstAl.get(i));
                cutOverDAO.rollback(strProjId,tache,batchId);
            }
        }catch(Exception e){
            e.printStackTrace();
            // As in the archive method, the cause is printed and replaced by a new Exception that
            // carries only its message.
            throw new Exception(e.getMessage());
        }

        System.out.println("=================resCutRollBackByBatch end");
        return true;
    }
    /** 功能描述：核查定单批中是否有不健康的项目
     * @param batchId String
     * @param projAlias String
     * @throws Exception
     * @return String
     */
      public String getResCutDetailByBatch(String batchId, String projAlias) throws
          Exception,RemoteException {
          System.out.println("=================getResCutDetailByBatch begin batchId=" + batchId + ";projAlias=" + projAlias);
          CutOverDAO cutOverDAO=new CutOverDAO();
          String strProjId=null;
          // Every path that returns normally overwrites this with the DAO result, because any
          // exception in the try is rethrown.
          String strRtn="NONE";
          try{
              // Resolves a project id from the alias and batch id, then asks the DAO for the
              // cut-over detail string of that project.
              strProjId=cutOverDAO.getProjId(projAlias,batchId);
              strRtn=cutOverDAO.getResCutDetailByBatch(strProjId);
          }catch(Exception e){
              e.printStackTrace();
              throw new Exception(e.getMessage());
          }
         System.out.println("=================getResCutDetailByBatch end");
         return strRtn;
      }

      /**
       * Returns the DAO's string answer for the equipment id and flag, with flg passed through
       * unchanged.
       */
      public String qryIsONU(String eqpId, int flg) throws Exception,
          RemoteException {
          String isBoolean = "";
          ReturnInfoVO returnInfoVO = new ReturnInfoVO();
          System.out.println("=================qryIsONU begin eqpId=" + eqpId + ";flg=" + flg);
          try {
              isBoolean = RIMDAOFactory.getDAOFactory(1).
                  getAssignPortDAO().qryIsONU(eqpId, flg, returnInfoVO);
              if (returnInfoVO.getIReturnFlag() == -1) {
                  // This throw is caught by the catch just below, which prints it and rethrows a
                  // new Exception with the same message.
                  throw new Exception(returnInfoVO.getRtnMessage());
              }
          }catch (Exception e) {
              e.printStackTrace();
              throw new Exception(e.getMessage());
          }

          System.out.println("=================qryIsONU end");

          return isBoolean;
      }

      /**
       * Same pattern as qryIsONU: the DAO's array for the port is returned once the flag is not
       * -1, and every failure is printed and rethrown with only its message.
       */
      public String[] qryPortFunc(String portId) throws Exception,
              RemoteException {
              String[] strRtn = null;
              ReturnInfoVO returnInfoVO = new ReturnInfoVO();
              System.out.println("=================qryPortFunc begin portId=" + portId);
              try {
                  strRtn = RIMDAOFactory.getDAOFactory(1).
                      getAssignPortDAO().qryPortFunc(portId, returnInfoVO);
                  if (returnInfoVO.getIReturnFlag() == -1) {
                      throw new Exception(returnInfoVO.getRtnMessage());
                  }
              }catch (Exception e) {
                  e.printStackTrace();
                  throw new Exception(e.getMessage());
              }

              System.out.println("=================qryPortFunc end");

              return strRtn;
      }

      /**
       * Returns the direction info array for the condition and flag straight from the DAO.
       */
      public String[] getDireInfo(String strCondition, int iFlag) throws Exception,
            RemoteException {
            System.out.println("=================getDireInfo begin");
            System.out.println("strCondition=" + strCondition + ", iFlag=" + iFlag);
            String[] direInfo = null;
            ReturnInfoVO vo = new ReturnInfoVO();
            AssignPubDAO dao = RIMDAOFactory.getDAOFactory(1).
                               getAssignPubDAO();
            direInfo = dao.getDireInfo(strCondition, iFlag, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new Exception(vo.getRtnMessage());
            }
            // The end log reads direInfo[1], so a null array or one with fewer than two elements
            // throws NullPointerException or ArrayIndexOutOfBoundsException even after a
            // successful DAO call.
            System.out.println("=================getDireInfo end" + direInfo[1]);
            return direInfo;
      }

      /**
       * Passes the condition XML to the query DAO and returns its string. The end log prints the
       * whole result through Debug.
       */
      public String cdsPHSQuery(String conditionXML) throws Exception,RemoteException {
          Debug.println("=================cdsPHSQuery begin");
          String result = "";
          ReturnInfoVO returnInfoVO = new ReturnInfoVO();

          AssignQueryDAO assignQueryDAO = RIMDAOFactory.getDAOFactory(1).getAssignQueryDAO();
          result = assignQueryDAO.cdsPHSQuery(conditionXML,returnInfoVO);

          if (returnInfoVO.getIReturnFlag() == -1) {
              throw new Exception(returnInfoVO.getRtnMessage());
          }
          Debug.println("=================cdsPHSQuery end"+result);
          return result;

      }

      /**
       * Returns the region ids as a String array, or null when the DAO returns no collection.
       */
      public String[] qryServiceRegionId(String regionId,String regionType) throws Exception,RemoteException{
          Debug.println("=================qryServiceRegionId begin");
          Object[] vos=null;
          Collection vosCollection=null;
          ReturnInfoVO returnInfoVO = new ReturnInfoVO();

          AssignQueryDAO assignQueryDAO = RIMDAOFactory.getDAOFactory(1).getAssignQueryDAO();
          vosCollection = assignQueryDAO.qryServiceRegionId(regionId,regionType,returnInfoVO);
          if (returnInfoVO.getIReturnFlag() == -1) {
              throw new Exception(returnInfoVO.getRtnMessage());
          }
          Debug.println("=================qryServiceRegionId end");
          if (vosCollection != null) {
        	  // toArray with a String[0] argument creates a real String[], which lets the cast
        	  // below succeed. An element that is not a String would throw ArrayStoreException
        	  // here.
        	  vos = vosCollection.toArray(new String[0]);
          }
          return (String[])vos;
      }

      /**
       * Thin wrapper: the DAO string for the region id is returned once the flag is not -1.
       */
      public String qryServiceRegionByRegionId(String regionId) throws Exception,RemoteException{
          Debug.println("=================qryServiceRegionByRegionId begin");
          String result="";
          ReturnInfoVO returnInfoVO = new ReturnInfoVO();

          AssignQueryDAO assignQueryDAO = RIMDAOFactory.getDAOFactory(1).getAssignQueryDAO();
          result = assignQueryDAO.qryServiceRegionByRegionId(regionId,returnInfoVO);
          if (returnInfoVO.getIReturnFlag() == -1) {
              throw new Exception(returnInfoVO.getRtnMessage());
          }
          Debug.println("=================qryServiceRegionByRegionId end");
          return result;
      }
    /**
     * Two chained lookups: first the station for the assignment, then the code head for that
     * station. Both share returnInfoVO, and the flag is checked after each, so the second lookup
     * runs only if the first did not report -1.
     */
    public String qryStationByAssign(String resAssignId) throws Exception,RemoteException{
      Debug.println("=================qryStationByAssign begin resAssignId=" + resAssignId);
      ReturnInfoVO returnInfoVO = new ReturnInfoVO();
      String strRtn="";
      AssignPubDAO daoPub = RIMDAOFactory.getDAOFactory(1).
          getAssignPubDAO();
      String strStation = "";
      strStation = daoPub.qryStationByAssign(resAssignId, returnInfoVO);
      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }
      // The station string from the first lookup is the only input here, and the method returns
      // this result, not the station.
      strRtn = daoPub.qryCodeHeadByStation(strStation, returnInfoVO);
      if (returnInfoVO.getIReturnFlag() == -1) {
          throw new Exception(returnInfoVO.getRtnMessage());
      }
      Debug.println("=================strStation" + strRtn);

      Debug.println("=================qryStationByAssign end");
      return strRtn;
    }


    /**
     * Runs outside any container, so sessionContext stays null. It calls
     * qryServiceRegionByRegionId with a fixed id and then codeResInit with a sample order,
     * printing any exceptions instead of rethrowing them.
     */
    public static void main(String args[])
    {
      String i = "30";
            String requestType = "-1";
            ResAssignEJB emsEJB = new ResAssignEJB();

            try {

          // Fixed region id argument; the query result replaces str and is printed.
          String str = "00010200000000000000766";
          try {
            str = emsEJB.qryServiceRegionByRegionId(str);
            System.out.println("zml=" + str);
          }
          catch (RemoteException ex) {
            ex.printStackTrace();
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }


          System.out.println("aaaaaaaaaaaaa=");
            } catch (Exception ex) {
            }


      // A sample order document built by string concatenation and passed unchanged to codeResInit
      // below.
      String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!-- edited with XMLSPY v5 rel. 4 U (http://www.xmlspy.com) by bea (BEA demo-only) --><ResAssignOrder>" +
      "<WorkOrderCode>W000000000010</WorkOrderCode>" +
      "<OrderCode>O000000000010</OrderCode>" +
      "<RequestTime>2005-08-22</RequestTime>" +
      "<StaffId>11</StaffId>" +
      "<RequestType>2</RequestType>" +
      "<ResAssign>1450</ResAssign>" +
      "<ProductInstance>P00000000000010</ProductInstance>" +
      "<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->" +
      "<Action>A</Action>" +
      "<AreaCode>991</AreaCode>" +
      "<!--主体产品-->" +
      "<IndepProdOrder>" +
      "<!--当前产品标识 -->" +
      "<IndepProdId>110007</IndepProdId>" +
      "<!--原产品标识 -->" +
      "<OldIndepProdId>11</OldIndepProdId>" +
      "</IndepProdOrder>" +
      "<!--附属产品信息 -->" +
      "<DependProdOrders>" +
      "<DependProdOrder>" +
      "<!--附属产品标识 -->" +
      "<DependProdId>00002</DependProdId>" +
      "<!--事件标识 ADD,DELETE,MODIFY-->" +
      "<EvtWithProdId>ADD</EvtWithProdId>" +
      "<!--附属产品特征 -->" +
      "</DependProdOrder>" +
      "</DependProdOrders>" +
      "<!--接入信息 -->" +
      "<Access>" +
      "<ExchId>000100000000000000000062</ExchId></Access><!--号码信息-->" +
      "<AccNbrs>" +
      "<AccNbr>" +
      "<!--号源标识 -->" +
      "<AccNbrId>sdg44546</AccNbrId>" +
      "<!--业务号码-->" +
      "<AccNbr>dsgds45353</AccNbr>" +
      "<!--引示号-->" +
      "<PriAccNbr>dsgdsg45434</PriAccNbr>" +
      "<!--服务短号-->" +
      "<AccNbrAb>dsg45433</AccNbrAb>" +
      "<!--号码前缀-->" +
      "<Prefix>0901</Prefix>" +
      "<!--密码-->" +
      "<PASSWORD>gdsfgds</PASSWORD>" +
      "<!--号码类型-->" +
      "<AccNbrType>6000</AccNbrType>" +
      "<!--说明-->" +
      "<Comments>gdsgsdg</Comments>" +
      "<!--号码参数值一-->" +
      "<Param1>1209325</Param1>" +
      "<!--号码参数值二-->" +
      "<Param2>1209334</Param2>" +
      "<!--动作标识 MODIFY DELETE,ADD-->" +
      "<ActType>Modify</ActType>" +
      "</AccNbr>" +
      "<AccNbr>" +
      "<!--号源标识 -->" +
      "<AccNbrId>sdg44546</AccNbrId>" +
      "<!--业务号码-->" +
      "<AccNbr>dsgds45353</AccNbr>" +
      "<!--引示号-->" +
      "<PriAccNbr>dsgdsg45434</PriAccNbr>" +
      "<!--服务短号-->" +
      "<AccNbrAb>dsg45433</AccNbrAb>" +
      "<!--号码前缀-->" +
      "<Prefix>0999</Prefix>" +
      "<!--密码-->" +
      "<PASSWORD>gdsfgds</PASSWORD>" +
      "<!--号码类型-->" +
      "<AccNbrType>6000</AccNbrType>" +
      "<!--说明-->" +
      "<Comments>gdsgsdg</Comments>" +
      "<!--号码参数值一-->" +
      "<Param1>0358025</Param1>" +
      "<!--号码参数值二-->" +
      "<Param2>0358034</Param2>" +
      "<!--动作标识 MODIFY DELETE,ADD-->" +
      "<ActType>Modify</ActType>" +
      "</AccNbr>" +
      "<AccNbr>" +
      "<!--号源标识 -->" +
      "<AccNbrId>sdg44546</AccNbrId>" +
      "<!--业务号码-->" +
      "<AccNbr>dsgds45353</AccNbr>" +
      "<!--引示号-->" +
      "<PriAccNbr>dsgdsg45434</PriAccNbr>" +
      "<!--服务短号-->" +
      "<AccNbrAb>dsg45433</AccNbrAb>" +
      "<!--号码前缀-->" +
      "<Prefix>0991</Prefix>" +
      "<!--密码-->" +
      "<PASSWORD>gdsfgds</PASSWORD>" +
      "<!--号码类型-->" +
      "<AccNbrType>6000</AccNbrType>" +
      "<!--说明-->" +
      "<Comments>gdsgsdg</Comments>" +
      "<!--号码参数值一-->" +
      "<Param1>0250034</Param1>" +
      "<!--号码参数值二-->" +
      "<Param2>0250070</Param2>" +
      "<!--动作标识 MODIFY DELETE,ADD-->" +
      "<ActType>Modify</ActType>" +
      "</AccNbr>" +
      "</AccNbrs>" +
      "<Cust>" +
      "<!--CRM客户标识 -->" +
      "<CustId>fdhf54646</CustId>" +
      "<!--客户名称 -->" +
      "<CustName>fdhfhfdhfd</CustName>" +
      "<!--重要等级标识 -->" +
      "<ImpGradeId>fdhh5644</ImpGradeId>" +
      "<!--重要等级名称 -->" +
      "<ImpGradeName>fdhfhfdh</ImpGradeName>" +
      "<!--客户类型标识 -->" +
      "<CustType>fdhfhf</CustType>" +
      "<!--客户类型名称 -->" +
      "<CustTypeName>dfhfhfdh</CustTypeName>" +
      "<!--EMAIL -->" +
      "<Email>Cust</Email>" +
      "<!--邮政编码 -->" +
      "<Zipcode>564654</Zipcode>" +
      "<!--地址 -->" +
      "<Address>fhfhf</Address>" +
      "<!--客户修改时间 -->" +
      "<UpdateDate>fhfhf</UpdateDate>" +
      "<Linkman>" +
      "<!--名称 -->" +
      "<Name>fdhfdh</Name>" +
      "<!--姓 -->" +
      "<Surname>fdhf</Surname>" +
      "<!--办公电话 -->" +
      "<OfficePhone>5565445</OfficePhone>" +
      "<!--住宅电话 -->" +
      "<HomePhone>456464</HomePhone>" +
      "<!--移动电话 -->" +
      "<MobilePhone>4656464565</MobilePhone>" +
      "<!--传真号码 -->" +
      "<Fax>5456464</Fax>" +
      "<!--邮政编码 -->" +
      "<ZipCode>45645654</ZipCode>" +
      "<!--通讯地址 -->" +
      "<MailAddr>hfhfhfdhh5654hgf</MailAddr>" +
      "<!--Email -->" +
      "<Email>Linkman</Email>" +
      "<!--首选联系方式 -->" +
      "<MainComm>fhfhfhf</MainComm>" +
      "<!--说明 -->" +
      "<Comments>fhdfhfgh</Comments>" +
      "<!--动作-->" +
      "<ActType>Add</ActType></Linkman>" +
      "</Cust>" +
      "</ResAssignOrder>";
    try {
      // codeResInit returns "" on success and the result is discarded, so only a failure produces
      // visible output, as a printed stack trace.
      emsEJB.codeResInit(xml);
    }
    catch (Exception ex1) {
      ex1.printStackTrace();
    }
  }
}
