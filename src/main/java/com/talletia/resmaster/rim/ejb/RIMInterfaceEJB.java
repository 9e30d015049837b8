/*
 * Exposes resource-assignment, exchange, port, service-region, cut-over and number operations as
 * session-bean methods that delegate to data-access and helper classes and convert their outcome
 * into a return value or an exception. Most methods create a fresh ReturnInfoVO, pass it to a DAO
 * from RIMDAOFactory.getDAOFactory(1) or to AssignResponse as an out-parameter, and throw an
 * Exception carrying its message when its return flag is -1. Array results of VOqryResAssignRela
 * are turned into XML by AssignResponse.ResAssignOrderToXML, which reports through the same VO, so
 * the flag is checked again after conversion. Cut-over methods use a new CutOverDAO per call and
 * no VO, and the number methods wrap any failure from a new NumberInterface in RemoteException.
 * Instance state is limited to the container context and a ProjectConf built in ejbCreate, which
 * qryResAssignRela reads, so ejbCreate must run before that method is used.
 */
package com.talletia.resmaster.rim.ejb;

import com.talletia.resmaster.pipeline.connection.dao.CutOverDAO;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.AssignResponse;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.util.tracer.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 描述 此EJB的接口由外围系统调用<br>
 */
public class RIMInterfaceEJB implements SessionBean
{

    /**
     * Container-supplied context; it is assigned only through setSessionContext.
     */
    SessionContext sessionContext;

    /**
     * Configuration holder that stays null until ejbCreate runs; qryResAssignRela dereferences it,
     * so calling that method on a bean built without ejbCreate, as main does, would raise a
     * NullPointerException.
     */
    public ProjectConf projConf = null;

    /**
     * 构造一个<code>RIMInterfaceEJB</code>实例.
     */
    public void ejbCreate() throws CreateException
    {
        // Builds the ProjectConf whose PROJECT_CURRENT value decides, in qryResAssignRela, whether
        // exchange information is written before the XML is produced.
        projConf = new ProjectConf();
    }

    /**
     * This callback and the activate and passivate ones below have empty bodies because the bean
     * keeps no connection or DAO between calls; each business method obtains what it needs on
     * entry.
     */
    public void ejbRemove()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void setSessionContext(SessionContext sc)
    {
        // Kept only so the container context is held by the bean; no business method here depends
        // on it.
        this.sessionContext = sc;
    }

    /******************************************************************************
     * 功能描述 根据用户或工单号码，返回用户或工单资源使用情况<br>
     * 传入参数 "prodid" 用户或工单标识；"assignflg" 工单标识<br>
     * 输出参数 STRING类型XML<br>
     *******************************************************************************/
    public String getResAssignByProdInstOrAssignId(String pProdid,
            String prAssignId) throws Exception, RemoteException
    {

        // Both identifiers are logged before validation, so a rejected call still leaves a begin
        // line with the null values in the log.
        System.out.println("=================getResAssignByProdInstOrAssignId begin"
                           + " prodId=" + pProdid + ";assignId=" + prAssignId);
        // Out-parameter for the DAO query and the XML conversion: each sets its return flag and
        // message, and a flag of -1 is the sole failure signal this method checks.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        String strRes = "";
        // Fixed flag handed unchanged to whichever of the two DAO queries runs below.
        String strBNGAreaFlg = "-1";
        VOqryResAssignRela resAssignInfo[] = null;
        AssignPubDAO assignPubDAO = null;
        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();
        // Only the case where both identifiers are null is rejected; one null, or empty strings,
        // pass on to the DAO.
        if (prAssignId == null && pProdid == null)
        {
            throw new Exception("parameter is invalid");
        }

        // The assign id chooses the query: a value that is non-blank after trim selects
        // qryResInCut, while null, "" or "   " (trimmed to "") falls through to qryResProdRela.
        if (prAssignId != null && prAssignId.trim().compareTo("") != 0)
        {
            resAssignInfo = assignPubDAO.qryResInCut(pProdid, strBNGAreaFlg,
                    rtnVO);
        }
        else
        {
            resAssignInfo = assignPubDAO.qryResProdRela(pProdid, strBNGAreaFlg,
                    rtnVO);
        }

        // A null array counts as failure even when the flag is not -1, and the exception then
        // carries whatever message the VO holds, possibly none.
        if (rtnVO.getIReturnFlag() == -1 || resAssignInfo == null)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        else
        {
            // A non-empty array is converted to XML, while an empty one makes the method return ""
            // rather than throw, unlike qryResAssignRela, which throws on an empty result.
            if (resAssignInfo != null && resAssignInfo.length > 0)
            {
                VOqryResAssignRela rslt = resAssignInfo[0];
                // The converter reports its own errors through the same rtnVO, which is why the
                // flag is tested again before the XML is returned.
                strRes = AssignResponse.ResAssignOrderToXML(resAssignInfo,
                        rtnVO);

                if (rtnVO.getIReturnFlag() == -1)
                {
                    throw new Exception(rtnVO.getRtnMessage());
                }
                System.out
                        .println("=================getResAssignByProdInstOrAssignId end");
                return strRes;
            }
            else
            {
                // Empty-result case: callers receive an empty string, not an exception, and must
                // treat "" as no resources found.
                return "";
            }
        }
    }

    /*******************************************************************************
     * 功能描述 qryExch,根据业务分区查询局所信息. <BR>
     * 传入参数 "dirId" 区域标识
     * <BR>
     *******************************************************************************/
    public java.util.Collection qryExch(String dirId) throws Exception,
            RemoteException
    {
        System.out
                .println("=================qryExch begin areaID=" + dirId);
        // Fresh VO per call; the DAO fills its flag and message while querying the exchanges of
        // the given area.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        AssignPubDAO assignPubDAO = null;
        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();
        ArrayList paramList = new ArrayList();
        ArrayList resultList = null;
        // The cast requires the DAO to return an ArrayList or null; any other Collection type
        // would raise ClassCastException here before the flag check.
        resultList = (ArrayList) assignPubDAO.qryExch(dirId, rtnVO);
        // Failure is judged by the flag alone, so a DAO that returns data yet sets -1 still makes
        // the call throw.
        if (rtnVO.getIReturnFlag() == -1)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        // A null result is not an error: the loop is skipped and an empty list is returned instead
        // of null.
        if (resultList != null)
        {
            for (int i = 0; i < resultList.size(); i++)
            {
                // Each VOqryExch row is flattened into a three-slot array ordered id, name,
                // number, so two rows become a list of two Object[3] entries with callers reading
                // positions 0, 1 and 2.
                Object[] obj = new Object[3];
                obj[0] = ((VOqryExch) resultList.get(i)).getDire_id();
                obj[1] = ((VOqryExch) resultList.get(i)).getDire_name();
                obj[2] = ((VOqryExch) resultList.get(i)).getDire_no();
                paramList.add(obj);
            }
        }
        System.out.println("=================qryExch end");
        // The returned list holds only these Object arrays, never the VOqryExch instances
        // themselves.
        return paramList;
    }

    /*************************************************************************************************************************************
     * 功能描述 codeResInit：代码分离资源前期准备<BR>
     * 传入参数 conditionXML 条件XML<BR>
     *************************************************************************************************************************************/
    public String codeResInit(String pConditionXML) throws Exception,
            RemoteException
    {
        System.out
                .println("=================codeResInit() begin conditionXML=" + pConditionXML);
        // Nothing below assigns this value, so a successful call returns the empty string; the
        // DAO's outcome reaches the caller only as an exception when it fails.
        String strRtn = "";
        ReturnInfoVO pReturnInfoVO = new ReturnInfoVO();
        // The DAO reads the condition XML and records success or failure in pReturnInfoVO; any
        // return value of codeResInit is not captured here.
        RIMDAOFactory.getDAOFactory(1)
                .getAssignServNbrDAO().codeResInit(pConditionXML, pReturnInfoVO);
        // A -1 flag becomes an Exception with the DAO's message; any other value counts as
        // success.
        if (pReturnInfoVO.getIReturnFlag() == -1)
        {
            String strErrMsg = pReturnInfoVO.getRtnMessage();
            throw new Exception(pReturnInfoVO.getRtnMessage());
        }
        System.out.println("=================codeResInit() end strRtn="
                           + strRtn);
        return strRtn;
    }

    /*******************************************************************************
     * 描述：自动资源分配<BR>
     * 传入参数 conditionXML 条件XML<BR>
     *******************************************************************************/
    public String autoResAssign(String pConditionXML) throws Exception,
            RemoteException
    {

        System.out.println("=================autoResAssign begin conditionXML="
                           + pConditionXML);

        String strResAssignXML = "";
        // Out-parameter through which respAutoProcess signals failure while it builds the response
        // XML.
        ReturnInfoVO pReturnInfoVO = new ReturnInfoVO();

        // AssignResponse does both the automatic assignment and the response XML; this method adds
        // only the flag check and logging.
        strResAssignXML =
                AssignResponse.respAutoProcess(pConditionXML, pReturnInfoVO);
        // On failure the partly built XML is discarded and only the message reaches the caller.
        if (pReturnInfoVO.getIReturnFlag() == -1)
        {
            throw new Exception(pReturnInfoVO.getRtnMessage());
        }

        System.out.println("=================autoResAssign end");
        return strResAssignXML;
    }

    /*******************************************************************************
     * 功能描述 qryResAssignRela：根据资源分配标识，给出全部资源的使用情况<BR>
     * 传入参数(resAssignID, requestType) 分配标识, 业务工单标识<BR>
     * <BR>
     *******************************************************************************/
    public String qryResAssignRela(String prmResAssignID, String prmRequestType)
            throws Exception, RemoteException
    {
        System.out.println("=================qryResAssignRela begin resAssignId="
                           + prmResAssignID + ";RequestType=" + prmRequestType);
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        String strRes = "";
        AssignPubDAO assignPubDAO = null;
        VOqryResAssignRela resAssignInfo[] = null;
        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();
        // Looks up every resource tied to the assignment id for the given request type; the DAO
        // sets rtnVO on failure.
        resAssignInfo =
                assignPubDAO.qryResAssignRela(prmResAssignID, prmRequestType,
                        rtnVO);

        // Null is treated as a failure like a -1 flag, so the exception may carry an empty or null
        // message when the DAO set none.
        if (rtnVO.getIReturnFlag() == -1 || resAssignInfo == null)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        else
        {
            if (resAssignInfo != null && resAssignInfo.length > 0)
            {
                // The first entry supplies the access id and exchange id and name for
                // writeExchInfo; the remaining entries only contribute to the XML.
                VOqryResAssignRela rslt = resAssignInfo[0];
                System.out.println();
		// Reads the instance field created in ejbCreate through a local of the same name.
		ProjectConf projConf = this.projConf;
                // compareTo is an exact string comparison, so values such as "04" or " 4" still
                // take the write branch, and a null PROJECT_CURRENT would throw
                // NullPointerException.
                if (projConf.PROJECT_CURRENT.compareTo("4") != 0)
                {
                    // 当前工程不为4时写局向信息
                    assignPubDAO.writeExchInfo(rslt.getAccess_id(), rslt
                            .getDireId(), rslt.getDireName(), rtnVO);

                }
                // The whole array, not just the first entry, is converted, and the converter
                // reports its errors through the same rtnVO.
                strRes = AssignResponse.ResAssignOrderToXML(resAssignInfo,
                        rtnVO);

                // Checked after conversion because ResAssignOrderToXML can set the flag even when
                // the query succeeded.
                if (rtnVO.getIReturnFlag() == -1)
                {
                    throw new Exception(rtnVO.getRtnMessage());
                }
                System.out.println("=================qryResAssignRela end");
                return strRes;
            }
            else
            {
                // Unlike getResAssignByProdInstOrAssignId, an empty result here is an error rather
                // than an empty string.
                throw new Exception("没有查询到资源");
            }
        }
    }

    /*
     * Description: <br>
     * 代码分离，qryResForeignRela,根据业务标识给出资源信息<br>
     * 传入参数(foreignprodid, requestType) 分配标识, 业务工单标识<br>
     * <br>
     */
    public String qryResForeignRela(String prmForeignProdID,
            String prmRequestType) throws Exception, RemoteException
    {
        System.out.println("=================qryResForeignRela begin foreignProdId = "
                           + prmForeignProdID);
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        String strRes = "";
        AssignPubDAO assignPubDAO = null;
        VOqryResAssignRela resAssignInfo = null;
        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();
        // This DAO call yields a single VO rather than an array, and it receives only the foreign
        // product id and the VO.
        resAssignInfo = assignPubDAO.qryResForeignRela(prmForeignProdID, rtnVO);
        // The test is inverted compared with the other methods: the success path sits inside the
        // if, and the throw after the block handles a -1 flag.
        if (rtnVO.getIReturnFlag() != -1)
        {
            // The single VO is wrapped in a one-slot array because the converter takes arrays; a
            // null VO is wrapped as-is and its handling is left to ResAssignOrderToXML.
            VOqryResAssignRela vos[] = new VOqryResAssignRela[1];
            vos[0] = resAssignInfo;
            strRes = AssignResponse.ResAssignOrderToXML(vos, rtnVO);

            if (rtnVO.getIReturnFlag() == -1)
            {
                throw new Exception(rtnVO.getRtnMessage());
            }
            System.out.println("=================qryResProdRela end");
            return strRes;
        }
        // Reached only when the DAO set the flag to -1.
        throw new Exception(rtnVO.getRtnMessage());
    }

    /*******************************************************************************
     * 功能描述 qryResProdRela：根据业务标识给出资源分配标识和资源信息<BR>
     * 传入参数(prodId, requestType) 用户标识, 业务工单标识<BR>
     * <BR>
     *******************************************************************************/
    public String qryResProdRela(String prmProdID, String prmRequestType)
            throws Exception, RemoteException
    {
        System.out.println("=================qryResProdRela begin prodId = "
                           + prmProdID + ";RequestType=" + prmRequestType);
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        String strRes = "";
        VOqryResAssignRela resAssignInfo[] = null;
        AssignPubDAO assignPubDAO = null;
        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();
        // The request type is forwarded here, whereas getResAssignByProdInstOrAssignId uses the
        // same DAO method with a fixed flag.
        resAssignInfo =
                assignPubDAO.qryResProdRela(prmProdID, prmRequestType, rtnVO);
        // Only the flag is checked, so a null or empty array goes straight to the converter, which
        // decides what XML or error results.
        if (rtnVO.getIReturnFlag() == -1)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        // The converter writes into the same rtnVO, so a conversion failure shows up in the check
        // below.
        strRes = AssignResponse.ResAssignOrderToXML(resAssignInfo, rtnVO);

        if (rtnVO.getIReturnFlag() == -1)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        System.out.println("=================qryResProdRela end");
        return strRes;
 
    }

    /*************************************************************************************************************************************
     * 功能描述 ResAssignOpr通用的资源分配<BR>
     * <BR>
     * 传入参数 prmConditionXML 条件XML<BR>
     *************************************************************************************************************************************/
    public boolean resAssignOpr(String prmConditionXML) throws Exception,
            RemoteException
    {
        System.out.println("=================resAssignOpr begin conditionXML ="
                           + prmConditionXML);

        ReturnInfoVO rtnVO = new ReturnInfoVO();
        // AssignResponse parses the condition XML and carries out the assignment; its only output
        // is the state left in rtnVO.
        AssignResponse.resAssignOpr(prmConditionXML, rtnVO);
        if (rtnVO.getIReturnFlag() == -1)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        System.out.println("=================resAssignOpr end");
        // Every path that does not throw returns true, so callers learn of failure only through
        // the exception.
        return true;
    }

    /*******************************************************************************
     * 功能描述 根据传入的AssignId，判断对应的资源信息是否可以被修改和删除 <BR>
     * 参数：AssignId - 合同标识 <BR>
     *******************************************************************************/
    public String[] chkAssignResIsValid(String prmAssignId) throws Exception,
            RemoteException
    {
        System.out.println("=================chkAssignResIsValid begin assignId ="
                           + prmAssignId);
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        String[] strRtn = null;
        AssignPubDAO assignPubDAO = null;
        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();
        // Returns the DAO's array as-is, so callers may receive null or an array of any length
        // when the flag is not -1.
        strRtn = assignPubDAO.chkAssignResIsValid(prmAssignId, rtnVO);
        if (rtnVO.getIReturnFlag() == -1)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        System.out.println("=================chkAssignResIsValid end");
        return strRtn;
    }

    /*******************************************************************************
     * 功能描述 针对资源变更的结果进行操作。<BR>
     * 传入参数(delpromids, requestFlg, actType, AssignIdAbility)<BR>
     *******************************************************************************/
    public void resChgResult(String[] delpromids, int prmRequestFlg,
            String prmActType, String AssignIdAbility)
            throws Exception, RemoteException
    {
        // Only the request flag and action type are logged; the id array and AssignIdAbility are
        // forwarded without logging.
        System.out
                .println("=================resChgResult begin requestFlg="
                         + prmRequestFlg + ";actType=" + prmActType);
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        AssignPubDAO assignPubDAO = null;
        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();
        // All four arguments pass to the DAO unchanged, and the method returns nothing, so success
        // means only that the flag was not -1.
        assignPubDAO.resChgResult(delpromids, prmRequestFlg, prmActType,
                AssignIdAbility, rtnVO);
        if (rtnVO.getIReturnFlag() == -1)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        System.out.println("=================resChgResult end");
    }

    /***************************************************************************************************************************************************************
     * 功能描述 获取资源调整工单单个明细 <BR>
     * 输入 ResChgRequestId 业务工单标识<BR>
     * 输出 资源信息XML<BR>
     **************************************************************************************************************************************************************/
    public String qryResChgDetail(String prmResChgRequestId)
            throws Exception, RemoteException
    {
        System.out.println("=================qryResChgDetail begin rcoSubId = "
                           + prmResChgRequestId);
        String strRes = "";
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        AssignPubDAO assignPubDAO = null;
        // One-slot array prepared ahead so the single detail VO can go through the array-based XML
        // converter.
        VOqryResAssignRela resAssignInfo[] = new VOqryResAssignRela[1];
        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();
        // The slot is filled even when the DAO fails; the flag check below stops such a result
        // from being converted.
        resAssignInfo[0] =
                assignPubDAO.qryResChgDetail(prmResChgRequestId, rtnVO);

        if (rtnVO.getIReturnFlag() == -1)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        // Conversion runs only after a successful query, and its own failure is caught by the
        // second flag check.
        strRes = AssignResponse.ResAssignOrderToXML(resAssignInfo, rtnVO);
        if (rtnVO.getIReturnFlag() == -1)
        {
            throw new Exception(rtnVO.getRtnMessage());
        }
        System.out.println("=================qryResChgDetail end");
        return strRes;

    }

    /***************************************************************************************************************************************************************
     * 功能描述 根据传入的工程别名和batchId，查出产品标识 <BR>
     * 输入(ProjAlias, BatchId)-工程别名，批次标识<BR>
     **************************************************************************************************************************************************************/
    public java.util.Collection getProdInstByProj(String aProjAlias,
            String aBatchId) throws Exception
    {
        // No ReturnInfoVO here: CutOverDAO reports failure by throwing, and any exception reaches
        // the caller unchanged.
        java.util.Collection prodIds = null;
        System.out.println("=================getProdInstByProj begin projAlias="
                           + aProjAlias + ";batchId=" + aBatchId);
        // CutOverDAO is constructed directly rather than through RIMDAOFactory, as in every
        // cut-over method below.
        CutOverDAO aCutOverDAO = new CutOverDAO();
        prodIds = aCutOverDAO.getProdId(aProjAlias, aBatchId);
        System.out.println("=================getProdInstByProj end");
        return prodIds;
    }

    /***************************************************************************************************************************************************************
     * 功能描述 按批次归档 <BR>
     * 输入(ProjAlias, ProdIds, BatchId)-工程别名，产品实例标识集合，批次标识 <BR>
     * 输出--<BR>
     **************************************************************************************************************************************************************/
    public boolean resCutArchiveByBatch(String aProjAlias, java.util.Collection prodIds,
            String aBatchId) throws Exception
    {
        System.out.println("=================resCutArchiveByBatch begin projAlias="
                           + aProjAlias);
        CutOverDAO aCutOverDAO = new CutOverDAO();
        // The collection must be an ArrayList; a null collection passes the cast but fails at
        // size() inside the try, and is rethrown as an Exception with a null message.
        ArrayList idList = (ArrayList) prodIds;
        try
        {
            // For each product id the project id is resolved and then archived for the batch; the
            // loop stops at the first failure, so with three ids and an error on the second, the
            // third is never processed.
            for (int i = 0; i < idList.size(); i++)
            {
                String aProjId = aCutOverDAO.getProjId(aProjAlias,
                        (String) idList.get(i));
                aCutOverDAO.archieve(aProjId, aBatchId);
            }
        }
        catch (Exception ex)
        {
            // The stack trace is printed locally and only the message is passed on, so the caller
            // gets a plain Exception without the original type or cause.
            ex.printStackTrace();
            throw new Exception(ex.getMessage());
        }
        System.out.println("=================resCutArchiveByBatch end");
        // True is returned only after every id has been archived; any failure throws instead.
        return true;
    }

    /***************************************************************************************************************************************************************
     * 功能描述 按割接环节回退<BR>
     * 输入(工程别名，产品实例标识集合，回退环节，批次标识)<BR>
     **************************************************************************************************************************************************************/
    public boolean resCutRollBackByBatch(String aProjAlias, java.util.Collection prodIds,
            int stage, String aBatchId) throws Exception
    {
        System.out.println("=================resCutRollBackByBatch begin projAlias="
                           + aProjAlias + " tache=" + stage);
        CutOverDAO aCutOverDAO = new CutOverDAO();
        // Same ArrayList requirement as the archive method: another Collection type fails the cast
        // before the try.
        ArrayList idList = (ArrayList) prodIds;
        try
        {
            // For each product id, its project id is looked up and rolled back to the given stage
            // for this batch, in list order and stopping at the first failure.
            for (int i = 0; i < idList.size(); i++)
            {
                String aProjId = aCutOverDAO.getProjId(aProjAlias,
                        (String) idList.get(i));
                aCutOverDAO.rollback(aProjId, stage, aBatchId);
            }
        }
        catch (Exception ex)
        {
            // Wraps any failure, including a ClassCastException from a non-String element, into a
            // plain Exception carrying only the message.
            ex.printStackTrace();
            throw new Exception(ex.getMessage());
        }
        System.out.println("=================resCutRollBackByBatch end");
        return true;
    }

    /***************************************************************************************************************************************************************
     * 功能描述 根据批次标识和工程别名查询割接资源明细<BR>
     * 输入(BatchId, ProjAlias)<BR>
     **************************************************************************************************************************************************************/
    public String getResCutDetailByBatch(String aBatchId, String aProjAlias)
            throws Exception, RemoteException
    {
        System.out.println("=================getResCutDetailByBatch begin batchId="
                           + aBatchId + ";projAlias=" + aProjAlias);
        CutOverDAO aCutOverDAO = new CutOverDAO();
        String retstr = null;
        try
        {
            // The project id is resolved from the alias and batch id and then used alone to fetch
            // the cut-over detail string.
            String aProjId = aCutOverDAO.getProjId(aProjAlias, aBatchId);
            retstr = aCutOverDAO.getResCutDetailByBatch(aProjId);
        }
        catch (Exception ex)
        {
            // Printed here, then rethrown with the message only, as in the other cut-over methods.
            ex.printStackTrace();
            throw new Exception(ex.getMessage());
        }
        System.out.println("=================getResCutDetailByBatch end");
        return retstr;
    }

    /*******************************************************************************
     * <br>
     * 接口函数： qryIsONU,根据设备标识查询是否为ONU<br>
     * 传入参数(eqpId, flg) <br>
     * <br>
     *******************************************************************************/
    public String qryIsONU(String prmExchId, int prmAccessType)
            throws Exception, RemoteException
    {
        String strRes = "";
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        System.out.println("=================qryIsONU begin eqpId=" + prmExchId
                           + ";flg=" + prmAccessType);
        try
        {
            // The port DAO answers from the exchange id and access type and reports failure
            // through rtnVO.
            strRes =
                    RIMDAOFactory.getDAOFactory(1).getAssignPortDAO()
                            .qryIsONU(prmExchId, prmAccessType, rtnVO);
            // This throw is inside the try, so it is caught below and rethrown as a new Exception
            // with the same message after its stack trace is printed.
            if (rtnVO.getIReturnFlag() == -1)
            {
                throw new Exception(rtnVO.getRtnMessage());
            }
        }
        catch (Exception ex)
        {
            // Both DAO exceptions and the flag failure end here, so the caller always gets a plain
            // Exception with only a message.
            ex.printStackTrace();
                throw new Exception(ex.getMessage());
        }
        System.out.println("=================qryIsONU end");
        return strRes;
    }

    /***************************************************************************************************************************************************************
     * 功能描述 qryPortFunc,根据端口标识，给出端口功能<BR>
     * 传入参数 portId 端口标识<BR>
     * 输出-<BR>
     **************************************************************************************************************************************************************/
    public String[] qryPortFunc(String prmPortID) throws Exception,
            RemoteException
    {
        String[] strRes = null;
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        System.out.println("=================qryPortFunc begin portId="
                           + prmPortID);
        try
        {
            // The port DAO returns the port's function data as a string array and sets rtnVO on
            // failure.
            strRes = RIMDAOFactory.getDAOFactory(1).getAssignPortDAO()
                    .qryPortFunc(prmPortID, rtnVO);
            // As in qryIsONU, the thrown exception is caught by the catch below and rethrown with
            // only its message.
            if (rtnVO.getIReturnFlag() == -1)
            {
                throw new Exception(rtnVO.getRtnMessage());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new Exception(ex.getMessage());
        }
        System.out.println("=================qryPortFunc end");
        return strRes;
    }

    /***************************************************************************************************************************************************************
     * 功能描述：根据用户标识或局向标识查询局向信息<BR>
     * 参数：参数1：用户标识(或局向标识)，参数2：标志<BR>
     * 返回值： 局向信息数组
     **************************************************************************************************************************************************************/
    public String[] getDireInfo(String pUserId, int pflag)
            throws Exception, RemoteException
    {
        System.out.println("=================getDireInfo begin");
        System.out.println("strCondition=" + pUserId + ", iFlag=" + pflag);

        ReturnInfoVO vReturnInfoVO = new ReturnInfoVO();
        AssignPubDAO assignPubDAO = null;
        String[] strRtn = null;

        assignPubDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO();

        // The flag is forwarded unchanged; how it changes the meaning of the first argument is
        // decided inside the DAO.
        strRtn = assignPubDAO.getDireInfo(pUserId, pflag, vReturnInfoVO);

        //判断是否有异常，如果有则进行出错处理
        if (vReturnInfoVO.getIReturnFlag() == -1)
        {
            throw new Exception(vReturnInfoVO.getRtnMessage());
        }

        // The end log reads index 1, so a successful call needs the DAO to return an array of at
        // least two entries; a null or one-entry array would throw here after the query succeeded.
        System.out.println("=================getDireInfo end" + strRtn[1]);
        return strRtn;

    }

    /***************************************************************************************************************************************************************
     * 功能描述：根据interaction查询PHS相关信息<BR>
     * 返回值： 查询结果<BR>
     **************************************************************************************************************************************************************/
    public String cdsPHSQuery(String pInteraction) throws Exception,
            RemoteException
    {
        // This and the following region methods log through Debug.println instead of System.out.
        Debug.println("=================cdsPHSQuery begin");

        ReturnInfoVO vReturnInfoVO = new ReturnInfoVO();
        AssignQueryDAO assignQueryDAO = null;
        String strRtn = null;

        assignQueryDAO =
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignQueryDAO();
        // The interaction string is passed to the query DAO, which returns the result string and
        // sets the VO on failure.
        strRtn = assignQueryDAO.cdsPHSQuery(pInteraction, vReturnInfoVO);

        //判断是否有异常，如果有则进行出错处理
        if (vReturnInfoVO.getIReturnFlag() == -1)
        {
            // Only the flag is checked, so a null result string is returned unchanged on success.
            throw new Exception(vReturnInfoVO.getRtnMessage());
        }

        Debug.println("=================cdsPHSQuery end" + strRtn);
        return strRtn;
    }

    /***************************************************************************************************************************************************************
     * 功能描述：qryServiceRegionId查询服务区标识<BR>
     * 返回值： 结果为空时返回null<BR>
     **************************************************************************************************************************************************************/
    
    public String[] qryServiceRegionId(String pRegionId, String pAdviceCode) 
    	throws Exception, RemoteException 
    {    	
    	Debug.println("=================qryServiceRegionId begin");
        ReturnInfoVO vReturnInfoVO = new ReturnInfoVO();
        AssignQueryDAO assignQueryDAO = null;
        Collection strRtn = null;
        String[] strTemp = null;
        
        assignQueryDAO =
            RIMDAOFactory.getDAOFactory(1)
                    .getAssignQueryDAO();
	    // The query DAO returns a Collection; its conversion to an array happens after the flag
	    // check.
	    strRtn = assignQueryDAO.qryServiceRegionId(pRegionId, pAdviceCode,vReturnInfoVO);
	
	    //判断是否有异常，如果有则进行出错处理
	    if (vReturnInfoVO.getIReturnFlag() == -1)
	    {
	        throw new Exception(vReturnInfoVO.getRtnMessage());
	    }
	    
	    Debug.println("=================qryServiceRegionId end");   
	    // A null collection yields a null return, as the javadoc states, while an empty collection
	    // yields a zero-length array, so callers must handle both.
	    if(strRtn != null)
	    {
	    	// toArray with a String[0] template requires every element to be a String; any other
	    	// element type raises ArrayStoreException.
	    	strTemp = (String[]) strRtn.toArray(new String[0]);
	    }
	    return strTemp;
    }

    /***************************************************************************************************************************************************************
	 * 功能描述：根据服务区标识返回服务区相关信息<BR>
	 * 返回值： 查询结果<BR>
	 **************************************************************************************************************************************************************/
	
	public String qryServiceRegionByRegionId(String pRegionId) 
		throws Exception, RemoteException 
	{    	
		Debug.println("=================qryServiceRegionByRegionId begin");
	    ReturnInfoVO vReturnInfoVO = new ReturnInfoVO();
	    AssignQueryDAO assignQueryDAO = null;
	    String strRtn = null;

	    assignQueryDAO = RIMDAOFactory.getDAOFactory(1).getAssignQueryDAO();
	    
	    // Single lookup whose result string is returned unchanged once the flag is not -1.
	    strRtn = assignQueryDAO.qryServiceRegionByRegionId(pRegionId, vReturnInfoVO);

	    //判断是否有异常，如果有则进行出错处理
	    if (vReturnInfoVO.getIReturnFlag() == -1)
	    {
	        throw new Exception(vReturnInfoVO.getRtnMessage());
	    }

	    Debug.println("=================qryServiceRegionByRegionId end");
	    return strRtn;
	}

	/***************************************************************************************************************************************************************
     * 功能描述：根据合同查询局所，再返回该局所的号码头
     * pResAssignId合同标示
     **************************************************************************************************************************************************************/
    
    public String qryStationByAssign(String pResAssignId) 
	    throws Exception, RemoteException {
	    
		Debug.println("=================qryStationByAssign begin resAssignId="+pResAssignId);
	    ReturnInfoVO vReturnInfoVO = new ReturnInfoVO();

		// One DAO and one VO serve both steps below, so the order of calls and the check between
		// them matter.
		AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
	    
		// First step: resolve the station code from the assignment id.
		String stationCode = assignPubDAO.qryStationByAssign(pResAssignId,vReturnInfoVO);
	    // This check must come before the second query: without it a failed first lookup would
	    // feed its result into qryCodeHeadByStation and its error could be overwritten by the
	    // second call.
	    if (vReturnInfoVO.getIReturnFlag() == -1) {
	        throw new Exception(vReturnInfoVO.getRtnMessage());
	    }

	    // Second step: the station code from the first query selects the number header that is
	    // returned.
	    String codeHead =  assignPubDAO.qryCodeHeadByStation(stationCode, vReturnInfoVO);
	    if (vReturnInfoVO.getIReturnFlag() == -1) {
	        throw new Exception(vReturnInfoVO.getRtnMessage());
	    }
	    Debug.println("=================qryStationByAssign end");
	    return codeHead;
	}

     
     
    /*****************************************************************
     * 函数名：synchronizeCustInfo
     * 功能：客户资料更改同步
     * 输入：customerInfoXML
     * 输出：boolean
     *****************************************************************/
    public boolean synchronizeCustInfo(String customerInfoXML) throws Exception, RemoteException
    {
        System.out.println("=================synchronizeCustInfo start===============");
        System.out.println("custInfoXML="+customerInfoXML);
        
        ReturnInfoVO vReturnInfoVO = new ReturnInfoVO();
        // AssignResponse applies the customer data from the XML; its outcome is visible only
        // through vReturnInfoVO.
        AssignResponse.synchronizeCustInfo(customerInfoXML, vReturnInfoVO);
        
        if (vReturnInfoVO.getIReturnFlag() == -1)
        {
            throw new Exception(vReturnInfoVO.getRtnMessage());
        }
		
        System.out.println("=================synchronizeCustInfo end===============");
        // Returns true whenever the flag was not -1; every failure is an exception.
        return true;
    }
    
    /*
    ********************************************************
    * 函数名 :CDS_NumberQuery
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String CDS_NumberQuery(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// A new NumberInterface is created per call, so no state carries over between
	    	// requests; the request string is forwarded and the response string returned as-is.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.CDS_NumberQuery(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			// Any exception is turned into a RemoteException with only its message, dropping the
			// original type and stack trace.
			throw new RemoteException(e.getMessage());
		}
    }
    
    /*
    ********************************************************
    * 函数名 :AccountUnique
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String AccountUnique(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern as CDS_NumberQuery, forwarding to
	    	// NumberInterface.AccountUnique with a fresh instance per call.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.AccountUnique(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			// Failures reach the caller as RemoteException carrying only the original message.
			throw new RemoteException(e.getMessage());
		}
    }
    
    /*
    ********************************************************
    * 函数名 :NumberPreoccupied
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String NumberPreoccupied(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern, forwarding the request to
	    	// NumberInterface.NumberPreoccupied.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.NumberPreoccupied(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			// Any exception from construction or from the call is rethrown as RemoteException with
			// its message.
			throw new RemoteException(e.getMessage());
		}
    }
    
    /*
    ********************************************************
    * 函数名 :PinQuery
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String PinQuery(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern, forwarding the request to NumberInterface.PinQuery.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.PinQuery(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			throw new RemoteException(e.getMessage());
		}
    }
    
    /*
    ********************************************************
    * 函数名 :MarketNum_Query
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String MarketNum_Query(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern, forwarding the request to NumberInterface.MarketNum_Query.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.MarketNum_Query(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			throw new RemoteException(e.getMessage());
		}
    }
    
    /*
    ********************************************************
    * 函数名 :MarketNum_SelectConfig
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String MarketNum_SelectConfig(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern, forwarding the request to
	    	// NumberInterface.MarketNum_SelectConfig.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.MarketNum_SelectConfig(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			throw new RemoteException(e.getMessage());
		}
    }
    
    /*
    ********************************************************
    * 函数名 :MarketNum_BatchConfig
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String MarketNum_BatchConfig(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern, forwarding the request to
	    	// NumberInterface.MarketNum_BatchConfig.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.MarketNum_BatchConfig(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			throw new RemoteException(e.getMessage());
		}
    }
    
    /*
    ********************************************************
    * 函数名 :CDS_CDMA_Check
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String CDS_CDMA_Check(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern, forwarding the request to NumberInterface.CDS_CDMA_Check.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.CDS_CDMA_Check(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			throw new RemoteException(e.getMessage());
		}
    }
    
    /*
    ********************************************************
    * 函数名 :CDS_CDMA_Query
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String CDS_CDMA_Query(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern, forwarding the request to NumberInterface.CDS_CDMA_Query.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.CDS_CDMA_Query(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			throw new RemoteException(e.getMessage());
		}
    }

    /*
    ********************************************************
    * 函数名 :cdsInterface
    * 输入:xml
    * 输出:String
    *********************************************************
    */
    public String cdsInterface(String pRequestMsg) throws Exception, RemoteException
    {
        String strRtMsg = "";
		try
		{
	    	// Same delegation pattern, forwarding the request to NumberInterface.cdsInterface.
	    	com.talletia.resmaster.number.service.NumberInterface aNumberInterface =null;
	    	aNumberInterface = new com.talletia.resmaster.number.service.NumberInterface();
	    	if (aNumberInterface != null)
	    	{
	    		strRtMsg =  aNumberInterface.cdsInterface(pRequestMsg);
	    	}
			return strRtMsg;
		} 
		catch (Exception e)
		{
			// As in the other number methods, only the message of the caught exception survives.
			throw new RemoteException(e.getMessage());
		}
    }
    
    
    /**
     * Standalone harness that builds the bean with new instead of through the container, so
     * ejbCreate and setSessionContext never run and projConf stays null.
     */
    public static void main(String[] args)
    {
		String strFlg = "30";
		String strFlg1 = "-1";
		
		RIMInterfaceEJB rim = new RIMInterfaceEJB();
		String str;
		
		try 
		{
			// This call uses only the query DAO, so it works without ejbCreate; failures are
			// printed and execution continues.
			str = rim.qryServiceRegionByRegionId("00010200000000000000766");
			System.out.println("zml="+str);
		} catch (RemoteException e1) 
		{
			e1.printStackTrace();
		} catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		
		System.out.println("aaaaaaaaaaaaa=");
		
		
        // Assembles a sample ResAssignOrder document by string concatenation: order header fields,
        // a main product, one dependent product, an access exchange, three AccNbr entries that
        // differ in prefix and parameter values, and a customer with one linkman.
        String str2 = "";
        str2 = str2 + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        str2 = str2 + "<!-- edited with XMLSPY v5 rel. 4 U (http://www.xmlspy.com) by bea (BEA demo-only) -->";
        str2 = str2 + "<ResAssignOrder>";
        str2 = str2 + "<WorkOrderCode>W000000000010</WorkOrderCode>";
        str2 = str2 + "<OrderCode>O000000000010</OrderCode>";
        str2 = str2 + "<RequestTime>2005-08-22</RequestTime>";
        str2 = str2 + "<StaffId>11</StaffId>";
        str2 = str2 + "<RequestType>2</RequestType>";
        str2 = str2 + "<ResAssign>1450</ResAssign>";
        str2 = str2 + "<ProductInstance>P00000000000010</ProductInstance>";
        str2 = str2 + "<!-- 分配-A, 释放-R, 更改-M, 归档-F, 回退-U -->";
        str2 = str2 + "<Action>A</Action>";
        str2 = str2 + "<AreaCode>991</AreaCode>";
        str2 = str2 + "<!--主体产品-->";
        str2 = str2 + "<IndepProdOrder>";
        str2 = str2 + "<!--当前产品标识 -->";
        str2 = str2 + "<IndepProdId>110007</IndepProdId>";
        str2 = str2 + "<!--原产品标识 -->";
        str2 = str2 + "<OldIndepProdId>11</OldIndepProdId>";
        str2 = str2 + "</IndepProdOrder>";
        str2 = str2 + "<!--附属产品信息 -->";
        str2 = str2 + "<DependProdOrders>";
        str2 = str2 + "<DependProdOrder>";
        str2 = str2 + "<!--附属产品标识 -->";
        str2 = str2 + "<DependProdId>00002</DependProdId>";
        str2 = str2 + "<!--事件标识 ADD,DELETE,MODIFY-->";
        str2 = str2 + "<EvtWithProdId>ADD</EvtWithProdId>";
        str2 = str2 + "<!--附属产品特征 -->";
        str2 = str2 + "</DependProdOrder>";
        str2 = str2 + "</DependProdOrders>";
        str2 = str2 + "<!--接入信息 -->";
        str2 = str2 + "<Access>";
        str2 = str2 + "<ExchId>000100000000000000000062</ExchId>";
        str2 = str2 + "</Access>";
        str2 = str2 + "<!--号码信息-->";
        str2 = str2 + "<AccNbrs>";
        str2 = str2 + "<AccNbr>";
        str2 = str2 +
               "<!--号源标识 -->";
        str2 = str2 + "<AccNbrId>sdg44546</AccNbrId>";
        str2 = str2 +
               "<!--业务号码-->";
        str2 = str2 + "<AccNbr>dsgds45353</AccNbr>";
        str2 = str2 + "<!--引示号-->";
        str2 = str2 + "<PriAccNbr>dsgdsg45434</PriAccNbr>";
        str2 = str2 + "<!--服务短号-->";
        str2 = str2 + "<AccNbrAb>dsg45433</AccNbrAb>";
        str2 = str2 + "<!--号码前缀-->";
        str2 = str2 + "<Prefix>0901</Prefix>";
        str2 = str2 + "<!--密码-->";
        str2 = str2 + "<PASSWORD>gdsfgds</PASSWORD>";
        str2 = str2 + "<!--号码类型-->";
        str2 = str2 + "<AccNbrType>6000</AccNbrType>";
        str2 = str2 + "<!--说明-->";
        str2 = str2 + "<Comments>gdsgsdg</Comments>";
        str2 = str2 +
               "<!--号码参数值一-->";
        str2 = str2 + "<Param1>1209325</Param1>";
        str2 = str2 +
               "<!--号码参数值二-->";
        str2 = str2 + "<Param2>1209334</Param2>";
        str2 = str2 + "<!--动作标识 MODIFY DELETE,ADD-->";
        str2 = str2 + "<ActType>Modify</ActType>";
        str2 = str2 + "</AccNbr>";
        str2 = str2 + "<AccNbr>";
        str2 = str2 +
               "<!--号源标识 -->";
        str2 = str2 + "<AccNbrId>sdg44546</AccNbrId>";
        str2 = str2 +
               "<!--业务号码-->";
        str2 = str2 + "<AccNbr>dsgds45353</AccNbr>";
        str2 = str2 + "<!--引示号-->";
        str2 = str2 +
               "<PriAccNbr>dsgdsg45434</PriAccNbr>";
        str2 = str2 + "<!--服务短号-->";
        str2 = str2 + "<AccNbrAb>dsg45433</AccNbrAb>";
        str2 = str2 + "<!--号码前缀-->";
        str2 = str2 + "<Prefix>0999</Prefix>";
        str2 = str2 + "<!--密码-->";
        str2 = str2 + "<PASSWORD>gdsfgds</PASSWORD>";
        str2 = str2 + "<!--号码类型-->";
        str2 = str2 + "<AccNbrType>6000</AccNbrType>";
        str2 = str2 + "<!--说明-->";
        str2 = str2 + "<Comments>gdsgsdg</Comments>";
        str2 = str2 +
               "<!--号码参数值一-->";
        str2 = str2 + "<Param1>0358025</Param1>";
        str2 = str2 +
               "<!--号码参数值二-->";
        str2 = str2 + "<Param2>0358034</Param2>";
        str2 = str2 + "<!--动作标识 MODIFY DELETE,ADD-->";
        str2 = str2 + "<ActType>Modify</ActType>";
        str2 = str2 + "</AccNbr>";
        str2 = str2 + "<AccNbr>";
        str2 = str2 +
               "<!--号源标识 -->";
        str2 = str2 + "<AccNbrId>sdg44546</AccNbrId>";
        str2 = str2 +
               "<!--业务号码-->";
        str2 = str2 + "<AccNbr>dsgds45353</AccNbr>";
        str2 = str2 + "<!--引示号-->";
        str2 = str2 +
               "<PriAccNbr>dsgdsg45434</PriAccNbr>";
        str2 = str2 + "<!--服务短号-->";
        str2 = str2 + "<AccNbrAb>dsg45433</AccNbrAb>";
        str2 = str2 + "<!--号码前缀-->";
        str2 = str2 + "<Prefix>0991</Prefix>";
        str2 = str2 + "<!--密码-->";
        str2 = str2 + "<PASSWORD>gdsfgds</PASSWORD>";
        str2 = str2 + "<!--号码类型-->";
        str2 = str2 + "<AccNbrType>6000</AccNbrType>";
        str2 = str2 + "<!--说明-->";
        str2 = str2 + "<Comments>gdsgsdg</Comments>";
        str2 = str2 +
               "<!--号码参数值一-->";
        str2 = str2 + "<Param1>0250034</Param1>";
        str2 = str2 +
               "<!--号码参数值二-->";
        str2 = str2 + "<Param2>0250070</Param2>";
        str2 = str2 + "<!--动作标识 MODIFY DELETE,ADD-->";
        str2 = str2 + "<ActType>Modify</ActType>";
        str2 = str2 + "</AccNbr>";
        str2 = str2 + "</AccNbrs>";
        str2 = str2 + "<Cust>";
        str2 = str2 + "<!--CRM客户标识 -->";
        str2 = str2 + "<CustId>fdhf54646</CustId>";
        str2 = str2 + "<!--客户名称 -->";
        str2 = str2 + "<CustName>fdhfhfdhfd</CustName>";
        str2 = str2 + "<!--重要等级标识 -->";
        str2 = str2 + "<ImpGradeId>fdhh5644</ImpGradeId>";
        str2 = str2 + "<!--重要等级名称 -->";
        str2 = str2 + "<ImpGradeName>fdhfhfdh</ImpGradeName>";
        str2 = str2 + "<!--客户类型标识 -->";
        str2 = str2 + "<CustType>fdhfhf</CustType>";
        str2 = str2 + "<!--客户类型名称 -->";
        str2 = str2 + "<CustTypeName>dfhfhfdh</CustTypeName>";
        str2 = str2 + "<!--EMAIL -->";
        str2 = str2 + "<Email>Cust</Email>";
        str2 = str2 + "<!--邮政编码 -->";
        str2 = str2 + "<Zipcode>564654</Zipcode>";
        str2 = str2 + "<!--地址 -->";
        str2 = str2 + "<Address>fhfhf</Address>";
        str2 = str2 + "<!--客户修改时间 -->";
        str2 = str2 + "<UpdateDate>fhfhf</UpdateDate>";
        str2 = str2 + "<Linkman>";
        str2 = str2 + "<!--名称 -->";
        str2 = str2 + "<Name>fdhfdh</Name>";
        str2 = str2 + "<!--姓 -->";
        str2 = str2 + "<Surname>fdhf</Surname>";
        str2 = str2 + "<!--办公电话 -->";
        str2 = str2 + "<OfficePhone>5565445</OfficePhone>";
        str2 = str2 + "<!--住宅电话 -->";
        str2 = str2 + "<HomePhone>456464</HomePhone>";
        str2 = str2 + "<!--移动电话 -->";
        str2 = str2 + "<MobilePhone>4656464565</MobilePhone>";
        str2 = str2 + "<!--传真号码 -->";
        str2 = str2 + "<Fax>5456464</Fax>";
        str2 = str2 + "<!--邮政编码 -->";
        str2 = str2 + "<ZipCode>45645654</ZipCode>";
        str2 = str2 + "<!--通讯地址 -->";
        str2 = str2 + "<MailAddr>hfhfhfdhh5654hgf</MailAddr>";
        str2 = str2 + "<!--Email -->";
        str2 = str2 + "<Email>Linkman</Email>";
        str2 = str2 + "<!--首选联系方式 -->";
        str2 = str2 + "<MainComm>fhfhfhf</MainComm>";
        str2 = str2 + "<!--说明 -->";
        str2 = str2 + "<Comments>fhdfhfgh</Comments>";
        str2 = str2 + "<!--动作-->";
        str2 = str2 + "<ActType>Add</ActType>";
        str2 = str2 + "</Linkman>";
        str2 = str2 + "</Cust>";
        str2 = str2 + "</ResAssignOrder>";
        
        
        // The sample document is reused unchanged as the input for the call below.
        String custInfoXML = str2;
        
        try 
        {
			// The order XML goes to codeResInit; any exception is printed and main then ends
			// normally.
			rim.codeResInit(custInfoXML);
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		

    }
}
