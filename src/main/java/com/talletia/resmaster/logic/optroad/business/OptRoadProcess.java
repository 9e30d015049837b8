/*
 * Serves optical-road requests that arrive as XML through the handler's data bus. processBuiz
 * reads the first operation element and picks a handler method by its name attribute. It then
 * wraps the Data element that handler returns in an Output element with an ErrorFlag. Nearly every
 * handler walks the child elements of the operation's reses element, takes one OptRoadDao from
 * OptRoadDaoFactory per request, and adds one res element per processed entry. Any exception
 * inside a handler's try block is printed and rethrown as AppException carrying only its message,
 * so DAO work already done for earlier entries is not undone here.
 */
package com.talletia.resmaster.logic.optroad.business;

import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.optroad.dao.OptRoadDao;
import com.talletia.resmaster.logic.optroad.dao.OptRoadDaoFactory;
import com.talletia.resmaster.logic.optroad.dao.OptRoadRouteTextDao;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.logic.optroad.vo.RouteSectVo;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicOptPairVO;
import com.talletia.resmaster.rme.util.PubFunction;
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
 * 光路管理统一处理类
 */
public class OptRoadProcess extends BuizLogicHandler
{

    /**
     * Entry point run by the handler framework after init. It reads the request through getDOM and
     * getInputContent and publishes the reply through setOutputContent, so those calls bracket all
     * work. Names match without regard to case, so "getoptroadroute" reaches GetOptRoadRoute. An
     * unrecognised name throws AppException before any Output exists, so no reply content is set
     * for it.
     */
    public void processBuiz() throws AppException, XMLDocException
    {
        Debug.println("-----------OptRoadProcess Begin-----------");

        // The document returned by getDOM is used to create every reply element, both here and in
        // each handler it is passed to.
        Document docInput = getDOM();
        Element elementOutputData = null;
        Element elementInput = (Element) getInputContent();
        Debug.println("elementInput is:" + Utility.NodeToStr(elementInput));

        // Only the first operation element is handled; any later ones are ignored. If there is
        // none, item(0) yields null and reading its attribute throws NullPointerException, which
        // no catch here converts.
        Element elementOperation = (Element) elementInput.getElementsByTagName("operation").item(0);
        String sOperateName = elementOperation.getAttribute("name");
        Debug.println("operate name:" + sOperateName);

        if (sOperateName.equalsIgnoreCase("getOptRoadRouteText"))
        {
            // Every handler returns the Data element it created at its start, built on docInput,
            // the same document that creates Output below.
            elementOutputData = GetOptRoadRouteText(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("UpdateBatchOptRoadRouteText"))
        {
            // The batch text update reads nothing from the request beyond the operation name.
            elementOutputData = UpdateBatchOptRoadRouteText(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("OptRoadRouteDoJump"))
        {
            //判断跳纤信息
            elementOutputData = OptRoadRouteDoJumpProcess(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("GetOptRoadRouteBeginEndRes"))
        {
            //光路两端设备查询
            elementOutputData = GetOptRoadRouteBeginEndResProcess(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("CutOptRoadJump"))
        {
            //删除跳纤信息
            elementOutputData = CutJumpInfoProcess(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("getOptRoadRouteSects"))
        {
            //获取光路中的所有断点
            elementOutputData = GetOptRoadRouteSects(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("getRouteSectByLogPair"))
        {
            //获取光路中断点信息
            elementOutputData = getRouteSectByLogPair(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("preAdjustRoad"))
        {
            //预调整光路
            elementOutputData = preAdjustRoad(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("RollBackPreAdjustRoad"))
        {
            //回滚调整光路
            elementOutputData = RollBackPreAdjustRoad(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("RollBackPreAdjustMainSubRoads"))
        {
            //主副光路回滚
            elementOutputData = RollBackPreAdjustMainSubRoadsEx(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("CommitPreAdjustRoad"))
        {
            //提交调整光路
            elementOutputData = CommitPreAdjustRoad(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("CommitPreAdjustMainSubRoads"))
        {
            //主副光路提交
            elementOutputData = CommitPreAdjustMainSubRoadsEx(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("SaveOptRoadRouteToDB"))
        {
            //光路路由编辑结果保存
            elementOutputData = SaveOptRoadRouteToDB(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("getRelationRoads"))
        {
            //根据光路查相关光路
            elementOutputData = getRelationRoads(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("GetOptRoadRoute"))
        {
            //获取光路路由
            elementOutputData = GetOptRoadRoute(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("getOptRoadLANSpeciality"))
        {
            //获取光路路由中逻辑对的局域网专业ID
            elementOutputData = GetLanSpecialityID(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("BatchCommitPreAdjustRoads"))
        {
            // The batch commit handler never adds children to its Data element, so for this
            // operation the ErrorFlag Value below is 0 whenever it succeeds.
            elementOutputData = BatchCommitPreAdjustRoads(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("BatchRollBackPreAdjustRoads"))
        {
            elementOutputData = BatchRollBackPreAdjustRoads(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("CreateOptRoadByPortVsPort"))
        {
            elementOutputData = CreateOptRoadByPortVsPort(docInput, elementOperation);
        }
        else if (sOperateName.equalsIgnoreCase("UpdateOptRoadRouteIntegrity"))
        {
            elementOutputData = UpdateOptRoadRouteIntegrity(docInput, elementOperation);
        }
        else
        {
            // Reached only when no name above matched.
            throw new AppException("操作类型不正确！");
        }

        Element elementOutput = docInput.createElement("Output");
        Element elementErrorFlag = docInput.createElement("ErrorFlag");
        elementOutput.appendChild(elementErrorFlag);
        // The ErrorFlag Value is the number of direct children of the Data element, not a count of
        // failures. Three res results give "3", and handlers that return an empty Data, such as
        // SaveOptRoadRouteToDB, give "0". Handler failures never get here because they leave
        // processBuiz as exceptions.
        int nError = 0;
        if (elementOutputData != null)
            nError = elementOutputData.getChildNodes().getLength();
        elementErrorFlag.setAttribute("Value", Integer.toString(nError));
        // The description is the same constant whatever the Value is.
        elementErrorFlag.setAttribute("Description", PipeLineConstants.outdoors_error20);
        elementOutput.appendChild(elementOutputData);
        Debug.println("elementOutput is:" + Utility.NodeToStr(elementOutput));

        // The reply is published only after a handler has returned normally.
        setOutputContent(elementOutput);

        Debug.println("-----------OptRoadProcess End-----------");

    }

    /**
     * 获取光路路由文字描述
     * @param docInput
     * @param elementOperation
     * @return
     */
    public Element GetOptRoadRouteText(Document docInput, Element elementOperation) throws AppException
    {
        // Builds the text description of each requested road. Only entries of type 1008 are
        // accepted.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        // The reses element must exist, because this lookup runs before the try. Each child is
        // cast to Element, so whitespace text nodes between res tags would raise
        // ClassCastException inside the try and surface as AppException; the same rule holds in
        // every handler below that walks reses.
        NodeList nodelistReses = elementReses.getChildNodes();
        try
        {
            // OptRoadRouteDao builds the text in the default case. OptRoadDao only supplies the
            // operation state when the request omits it.
            OptRoadRouteDao dao = new OptRoadRouteDao();
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();
            for (int i = 0; i < nodelistReses.getLength(); i++)
            {
                Element elementRes = (Element) nodelistReses.item(i);
                // res_type_id is parsed before the empty-id check. An entry with a missing or
                // non-numeric type therefore fails the whole request even if its res_id is empty.
                int iResTypeId = Integer.parseInt(elementRes.getAttribute("res_type_id"));
                String sResId = elementRes.getAttribute("res_id");
                if (sResId == null || sResId.equals(""))
                    continue;
                //获取光路操作状态
                String sOprState = elementRes.getAttribute("oprState");
                // DOM getAttribute returns "" for an absent attribute, so this fallback runs
                // whenever oprState is omitted. The state it looks up then feeds the text builder.
                if (sOprState == null || sOprState.equals(""))
                    sOprState = roadDao.getRoadOprStateEx(sResId);
                Debug.println("GetOptRoadRouteText link OprState:=" + sOprState);
                //取起止局余，如果是光路主要传的也是光路的起止局余
                String sBeginRoomID = "";
                String sEndRoomID = "";

                // Absent room attributes arrive as empty strings. Only the OptRoadRouteDao builder
                // receives them.
                sBeginRoomID = elementRes.getAttribute("beginRoomID");
                sEndRoomID = elementRes.getAttribute("endRoomID");

                switch (iResTypeId)
                {
                    case 1008:
                        //光路 
                        String sRoadText = "";
                        // Function action "100810" chooses the builder. When it equals 4, the
                        // OptRoadRouteTextDao variant is used, which takes only the id and the
                        // state and ignores both room ids. Any other value uses OptRoadRouteDao
                        // with the rooms.
                        if (PubFunction.getfunctionAction("100810") == 4)
                            sRoadText = new OptRoadRouteTextDao().sGetRoadText_xjyd(sResId, sOprState);
                        else
                            sRoadText = dao.GetOptRoadRouteText(sResId, sOprState, sBeginRoomID, sEndRoomID);
                        // One res per road carries route_text. Entries with an empty res_id
                        // produce nothing, so output order is input order minus skipped entries.
                        Element elementRetRes = docInput.createElement("res");
                        elementRetRes.setAttribute("res_id", sResId);
                        elementRetRes.setAttribute("route_text", sRoadText);
                        elementRetData.appendChild(elementRetRes);
                        break;
                    default:
                        // Any other type aborts the whole request. Texts already built are lost
                        // with it, because the partial Data element is never returned.
                        throw new Exception("OptRoadProcess.GetOptRoadRouteText:输入参数不正确，res_type_id=" + iResTypeId);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Only the message travels on; the stack trace goes to standard error.
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 判断光路跳纤信息
     * @param docInput
     * @param elementOperation
     * @return
     */
    public Element OptRoadRouteDoJumpProcess(Document docInput, Element elementOperation) throws AppException
    {
        // Asks the DAO which fibre jumps can be added or removed for each road or logic pair.
        // Types 706 and 1008 are accepted. It may then update route integrity once after the loop.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        try
        {

            // These are declared outside the loop so they still hold the values of the last
            // non-skipped entry when the loop ends. The integrity update after the loop depends on
            // that.
            String AddJump = "";

            String CanJump = "";

            String errorInfo = "";

            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            int iResTypeId = 0;
            String sResId = "";
            String sOprState = "";
            String sJumpStyle = "";

            // Entries with an empty res_id are skipped before their oprState or JumpStyle is read,
            // so they leave the carried-over values unchanged.
            for (int i = 0; i < nodelistReses.getLength(); i++)
            {
                Element elementRes = (Element) nodelistReses.item(i);
                iResTypeId = Integer.parseInt(elementRes.getAttribute("res_type_id"));
                sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                sOprState = elementRes.getAttribute("oprState");
                sJumpStyle = elementRes.getAttribute("JumpStyle");
                //跳纤信息 也是数组  故定义为数组
                String[] JumpInfo = null;

                switch (iResTypeId)
                {
                    case 706:
                    case 1008:
                        //传光路或逻辑对给它，它判断是否可跳纤  返回数组，依次为：可添加的跳纤信息，可删除的跳纤，错误提示信息
                        JumpInfo = roadDao.OptRoadRoutesDoJump(iResTypeId, sResId, sOprState, sJumpStyle);
                        AddJump = JumpInfo[0];
                        CanJump = JumpInfo[1];
                        errorInfo = JumpInfo[2];

                        Element elementRetRes = docInput.createElement("res");
                        elementRetRes.setAttribute("res_id", sResId);
                        elementRetRes.setAttribute("AddJumpInfo", AddJump);
                        elementRetRes.setAttribute("CanJumpInfo", CanJump);
                        // ErroInfo joins the two jump lists: AddJump "a;" and CanJump "b;" give
                        // "a;b;". The DAO's third value stays in errorInfo and only reaches the
                        // integrity update.
                        elementRetRes.setAttribute("ErroInfo", AddJump + CanJump);

                        elementRetData.appendChild(elementRetRes);
                        break;
                    default:
                        // Any other type aborts the request, including entries already answered.
                        throw new Exception("OptRoadProcess.OptRoadRouteDoJumpProcess:输入参数不正确，res_type_id=" + iResTypeId);
                }
            }

            // This runs once, after the loop, and uses only the last non-skipped entry's type, id,
            // state and error text. With two entries whose JumpStyle is "JustDoJump" then "", no
            // update happens. With an empty reses list, sJumpStyle stays "" and nothing is called.
            if (sJumpStyle.equals("JustDoJump"))
            {
                //仅跳纤时更新路由完整性
                roadDao.updateOptRoadRouteIntegerty(iResTypeId, sResId, sOprState, errorInfo);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 光路两端设备查询
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element GetOptRoadRouteBeginEndResProcess(Document docInput, Element elementOperation) throws AppException
    {
        // Finds the first and last equipment of a road from the logic pairs named on each entry.
        // Either end is optional, chosen by whether its attribute is present.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        try
        {
            // One DAO instance serves every entry, so getErroInfo below reads whatever that
            // instance holds after this entry's lookups.
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (int i = 0; i < nodelistReses.getLength(); i++)
            {
                Element elementRes = (Element) nodelistReses.item(i);
                //校验资源类型
                Integer.parseInt(elementRes.getAttribute("res_type_id"));
                // There is no empty-id skip here, so every entry yields a res element.
                String sResId = elementRes.getAttribute("res_id");

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                // hasAttribute is true even when the attribute is present but empty. In that case
                // a VO with an empty logic pair id is still built.
                if (elementRes.hasAttribute("fLogicPairID"))
                {
                    String sLogicPairId = elementRes.getAttribute("fLogicPairID");
                    // The logic pair is wrapped as a VO of type 731. The optional second resource,
                    // named by the secendResID and secendResTypeID attributes, is passed when
                    // present and is null otherwise.
                    OptPairRouteVo logicPair = new OptPairRouteVo(731, sLogicPairId);

                    String sSecondResId = elementRes.getAttribute("secendResID");
                    String sSecondResTypeID = elementRes.getAttribute("secendResTypeID");
                    OptPairRouteVo secondVo = null;
                    if (!sSecondResId.equals(""))
                        secondVo = new OptPairRouteVo(Integer.parseInt(sSecondResTypeID), sSecondResId);

                    OptPairRouteVo optRoadRouteVo = roadDao.getFirstEqp(logicPair, secondVo);

                    if (optRoadRouteVo == null)
                    {
                        elementRetRes.setAttribute("firstEqp", "");
                        elementRetRes.setAttribute("firstEqpType", "");
                    }
                    else
                    {
                        //获得他的父资源
                        String sParentId = optRoadRouteVo.getSParentID();
                        // When the found element has no parent id, the VO is replaced by what
                        // getParentByTerm returns for its own element id. The parent fields of
                        // that replacement are then written instead.
                        if (sParentId == null || sParentId.equals(""))
                        {
                            optRoadRouteVo = roadDao.getParentByTerm(optRoadRouteVo.getSEptID(), 0);
                        }
                        elementRetRes.setAttribute("firstEqp", optRoadRouteVo.getSParentID());
                        elementRetRes.setAttribute("firstEqpType", String.valueOf(optRoadRouteVo.getIParentTypeID()));

                    }

                }

                //获取最后设备
                if (elementRes.hasAttribute("lLogicPairID"))
                {

                    // The last-equipment lookup mirrors the first-equipment one, using
                    // lLogicPairID and the lastSecondRes attributes with getLastEqp.
                    String sLogicPairId = elementRes.getAttribute("lLogicPairID");
                    OptPairRouteVo logicPair = new OptPairRouteVo(731, sLogicPairId);

                    String sLastSecondResId = elementRes.getAttribute("lastSecondResID");
                    String sLastSecondResTypeId = elementRes.getAttribute("lastSecondResTypeID");
                    OptPairRouteVo lastSecondVo = null;
                    if (!sLastSecondResId.equals(""))
                        lastSecondVo = new OptPairRouteVo(Integer.parseInt(sLastSecondResTypeId), sLastSecondResId);

                    OptPairRouteVo optRoadRouteVo = roadDao.getLastEqp(logicPair, lastSecondVo);

                    if (optRoadRouteVo == null)
                    {
                        elementRetRes.setAttribute("lastEqp", "");
                        elementRetRes.setAttribute("lastEqpType", "");
                    }
                    else
                    {
                        //获得他的父资源
                        String sParentId = optRoadRouteVo.getSParentID();
                        if (sParentId == null || sParentId.equals(""))
                            optRoadRouteVo = roadDao.getParentByTerm(optRoadRouteVo.getSEptID(), 0);

                        elementRetRes.setAttribute("lastEqp", optRoadRouteVo.getSParentID());
                        elementRetRes.setAttribute("lastEqpType", String.valueOf(optRoadRouteVo.getIParentTypeID()));
                    }
                }

                //getErroInfo反回的是字符串
                String sErroInfo = roadDao.getErroInfo();
                Debug.println("g_sErroInfo:" + sErroInfo);
                elementRetData.setAttribute("ErroInfo", sErroInfo);
                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 删除跳纤信息
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element CutJumpInfoProcess(Document docInput, Element elementOperation) throws AppException
    {
        // Removes fibre jump records for each road and reports how many were cut.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                // The type is not checked against a list. It goes straight to the DAO together
                // with the id and the state.
                int iResTypeId = Integer.parseInt(elementRes.getAttribute("res_type_id"));
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                String sOprState = elementRes.getAttribute("oprState");
                //删跳纤数。
                int iCutNum = 0;

                // CutNum echoes the count the DAO returns; a return of 0 becomes "0".
                iCutNum = roadDao.CutJumpInfo(iResTypeId, sResId, sOprState);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);
                elementRetRes.setAttribute("CutNum", String.valueOf(iCutNum));

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 获取光路中所有断点信息
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element GetOptRoadRouteSects(Document docInput, Element elementOperation) throws AppException
    {
        // Lists the break sections of each road. Only type 1008 is accepted.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                int iResTypeId = Integer.parseInt(elementRes.getAttribute("res_type_id"));
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                String sOprState = elementRes.getAttribute("oprState");
                if (sOprState == null || sOprState.equals(""))
                    sOprState = roadDao.getRoadOprStateEx(sResId);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                // Name and number are looked up with the type fixed at 1008, before the type
                // switch. An entry of another type therefore still triggers this DAO call before
                // the request fails.
                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);

                switch (iResTypeId)
                {
                    case 1008:
                        // A null list leaves the res with its name and number but no section
                        // children. Each RouteSectVo renders itself through toElement.
                        ArrayList sectList = roadDao.GetOptRoadRouteSectVos(sResId, sOprState);
                        if (sectList != null)
                            for (int j = 0; j < sectList.size(); j++)
                                elementRetRes.appendChild(((RouteSectVo) sectList.get(j)).toElement(docInput));
                        break;
                    default:
                        throw new Exception("OptRoadProcess.GetOptRoadRouteSects:输入参数不正确，res_type_id=" + iResTypeId);
                }

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 获得光路断点信息
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element getRouteSectByLogPair(Document docInput, Element elementOperation) throws AppException
    {
        // Returns one section element per logic pair, chosen by the pair id and an optional
        // sequence.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                int iResTypeId = Integer.parseInt(elementRes.getAttribute("res_type_id"));
                String sResId = elementRes.getAttribute("res_id");
                String sSequence = elementRes.getAttribute("sequence");

                if (sResId == null || sResId.equals(""))
                    continue;

                // Entries of any type other than 731 are skipped silently here, unlike the
                // handlers that throw on an unexpected type.
                if (iResTypeId != 731)
                    continue;

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                // A missing or empty sequence becomes "0". A non-numeric value makes parseInt
                // throw and fails the request.
                sSequence = (sSequence == null || sSequence.equals("")) ? "0" : sSequence;
                // The section VO renders itself, and the logic pair id is then stamped on that
                // section as well as on the res that wraps it.
                Element elementSect = (roadDao.GetRouteSectInfoByLogicPair(sResId, Integer.parseInt(sSequence)))
                        .toElement(docInput);
                elementSect.setAttribute("res_id", sResId);

                elementRetRes.appendChild(elementSect);

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 预调整光路
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element preAdjustRoad(Document docInput, Element elementOperation) throws AppException
    {
        // Starts a pre-adjustment for each road and answers with its name and number.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");
                // cut_group_id is passed as read. If it is absent, it reaches the DAO as an empty
                // string.
                String sCutGroupId = elementRes.getAttribute("cut_group_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                // The adjustment runs before the name and number lookup. If that lookup then
                // throws, the adjustment for this road has already been handed to the DAO and
                // earlier roads stay adjusted.
                roadDao.preAdjustRoad(sResId, sCutGroupId);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 回滚调整光路
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element RollBackPreAdjustRoad(Document docInput, Element elementOperation) throws AppException
    {
        // Rolls back the pre-adjustment of each road and reports the jump information the DAO
        // returns.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                // Rolls back with the flag true. The returned array is read at indexes 0 and 1
                // without a null check, so the DAO must return at least two entries here.
                String[] jumpInfo = roadDao.RollBackPreAdjustRoad(sResId, true);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);
                elementRetRes.setAttribute("AddJumpInfo", jumpInfo[0]);
                elementRetRes.setAttribute("CanJumpInfo", jumpInfo[1]);
                // ErroInfo is the plain concatenation of the two jump strings, just as in the jump
                // check.
                elementRetRes
                        .setAttribute("ErroInfo", (new StringBuffer()).append(jumpInfo[0]).append(jumpInfo[1]).toString());

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 主副光路回滚调整
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element RollBackPreAdjustMainSubRoads(Document docInput, Element elementOperation) throws AppException
    {
        // Handles main and sub roads one at a time: main roads are rolled back and every other
        // road is deleted.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                String[] jumpInfo = null;
                //主光路回滚，副光路删除
                String sIsMainRoad = elementRes.getAttribute("sIsMainRoad");
                // Only the exact value "1" marks a main road. An absent, empty or other value
                // sends the road to DeleteRoad.
                if (sIsMainRoad != null && sIsMainRoad.equals("1"))
                {
                    //光路回滚
                    jumpInfo = roadDao.RollBackPreAdjustRoad(sResId, true);
                }
                else
                {
                    //副光路删除
                    roadDao.DeleteRoad(sResId, true);
                }

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                // The name and number lookup runs after the rollback or delete, for both kinds of
                // road.
                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);
                // Deleted roads leave jumpInfo null, so their res carries only id, name and
                // number.
                if (jumpInfo != null)
                {
                    elementRetRes.setAttribute("AddJumpInfo", jumpInfo[0]);
                    elementRetRes.setAttribute("CanJumpInfo", jumpInfo[1]);
                    elementRetRes.setAttribute("ErroInfo", (new StringBuffer()).append(jumpInfo[0])
                            .append(jumpInfo[1]).toString());
                }

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 主副光路回滚调整，主光路批量回滚
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element RollBackPreAdjustMainSubRoadsEx(Document docInput, Element elementOperation) throws AppException
    {
        // Deletes sub roads one by one inside the loop, but rolls back all main roads together in
        // two batch calls made after it.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        //定义一个arraylist用于保存所有光路
        ArrayList optArr = new ArrayList();

        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                //主光路记入待回滚列表，副光路直接删除
                String sIsMainRoad = elementRes.getAttribute("sIsMainRoad");
                if (sIsMainRoad != null && sIsMainRoad.equals("1"))
                {
                    //光路回滚
                    String[] tempArr = new String[2];
                    // The second slot is always "1", since only main roads reach this branch.
                    tempArr[0] = sResId;
                    tempArr[1] = "1";
                    optArr.add(tempArr);
                }
                else
                {
                    //副光路删除
                    roadDao.DeleteRoad(sResId, true);
                }

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);

                elementRetData.appendChild(elementRetRes);
            }

            //批量回滚主光路
            roadDao.processNewRoadRollback(optArr);
            roadDao.processOldHisRoadRollback(optArr);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 提交调整光路
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element CommitPreAdjustRoad(Document docInput, Element elementOperation) throws AppException
    {
        // Commits each road's pre-adjustment without distinguishing main roads.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                // Every road here is committed with the flag false; the main-sub handler below
                // passes true for main roads.
                roadDao.CommitPreAdjustRoad(sResId, false);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 主副光路提交 
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element CommitPreAdjustMainSubRoads(Document docInput, Element elementOperation) throws AppException
    {
        // Commits each road individually, passing whether it is a main road.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                String sIsMainRoad = elementRes.getAttribute("sIsMainRoad");
                boolean isMainRoad = false;
                // Maps "1" to true and everything else, including a missing attribute, to false.
                if (sIsMainRoad != null && sIsMainRoad.equals("1"))
                    isMainRoad = true;

                roadDao.CommitPreAdjustRoad(sResId, isMainRoad);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 主副光路提交，批量提交
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element CommitPreAdjustMainSubRoadsEx(Document docInput, Element elementOperation) throws AppException
    {
        // Collects every road and commits them all in two batch calls after the loop, instead of
        // one call per road.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        //定义一个arraylist用于保存所有光路
        ArrayList optArr = new ArrayList();

        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                // Unlike the batch rollback, every non-skipped road enters the list. The raw
                // sIsMainRoad text is stored as is, so the second slot may be "1", "" or any other
                // value for the DAO to interpret.
                String sIsMainRoad = elementRes.getAttribute("sIsMainRoad");

                String[] tempArr = new String[2];
                tempArr[0] = sResId;
                tempArr[1] = sIsMainRoad;

                optArr.add(tempArr);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);

                elementRetData.appendChild(elementRetRes);
            }

            //批量提交光路
            roadDao.processOldHisRoadCommit(optArr);
            // The old-history commit runs before the new-road commit here, the reverse of the
            // order used by the batch rollback. Both run once after the loop over the same list,
            // including when it is empty.
            roadDao.processNewRoadCommit(optArr);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 光路路由编辑结果保存
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element SaveOptRoadRouteToDB(Document docInput, Element elementOperation) throws AppException
    {
        // Saves an edited route. Road-level settings come from attributes on reses and the ordered
        // route steps come from its children.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        // These parameters sit on the reses element itself. iPairNum must be numeric, and this
        // parse runs before the try, so a bad value raises NumberFormatException rather than
        // AppException.
        String sRoadID = elementReses.getAttribute("sRoadID");
        int iPairNum = Integer.parseInt(elementReses.getAttribute("iPairNum"));
        String sOldOprState = elementReses.getAttribute("sOldOprState");
        String sNewOprState = elementReses.getAttribute("sNewOprState");
        String sCutOvering = elementReses.getAttribute("CutOvering");
        String sMainRoadID = elementReses.getAttribute("sMainRoadID");

        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            // The array is sized to the child count and filled by position, so array slot i
            // matches child i.
            OptPairRouteVo[] optRoadRouteVos = new OptPairRouteVo[nodelistReses.getLength()];

            // The loop only builds VOs. Nothing is written until the single SaveOptRoadRouteToDB
            // call after it, so a parse error in any child prevents the save entirely.
            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sNodeID = elementRes.getAttribute("sNodeId");
                String sNodeTypeID = elementRes.getAttribute("sNodeTypeId");

                // sNodeTypeId, sRootTypeId and iSequence must each parse as integers. The step
                // order passed on is the iSequence attribute, not the child's position.
                OptPairRouteVo optRoadRouteVo = new OptPairRouteVo(Integer.parseInt(sNodeTypeID), sNodeID);
                optRoadRouteVo.setIParentTypeID(Integer.parseInt(elementRes.getAttribute("sRootTypeId")));
                optRoadRouteVo.setSParentID(elementRes.getAttribute("sRootId"));
                optRoadRouteVo.setISequence(Integer.parseInt(elementRes.getAttribute("iSequence")));

                //加入结果
                optRoadRouteVos[i] = optRoadRouteVo;
            }

            //保存数据
            roadDao.SaveOptRoadRouteToDB(sRoadID, iPairNum, sOldOprState, sNewOprState, optRoadRouteVos, sCutOvering,
                    sMainRoadID);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        // The returned Data element has no children, so processBuiz reports ErrorFlag Value 0 for
        // a successful save.
        return elementRetData;
    }

    /**
     * 根据光路查相关光路
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element getRelationRoads(Document docInput, Element elementOperation) throws AppException
    {
        // For each road, lists the related roads the DAO finds as road children of a res element.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sRoadID = elementRes.getAttribute("res_id");

                if (sRoadID == null || sRoadID.equals(""))
                    continue;

                //返回该光路下的所有相关联的光路
                ArrayList optRoadRouteVos = roadDao.getRelationRoads(sRoadID);

                // The res is attached before its road children are added. A null list from the DAO
                // leaves it empty but still present.
                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sRoadID);
                elementRetData.appendChild(elementRetRes);

                if (optRoadRouteVos != null)
                {
                    for (int j = 0; j < optRoadRouteVos.size(); j++)
                    {
                        OptPairRouteVo optRoadRouteVo = (OptPairRouteVo) optRoadRouteVos.get(j);

                        Element elementRoad = docInput.createElement("road");
                        elementRoad.setAttribute("res_id", optRoadRouteVo.getSEptID());
                        elementRoad.setAttribute("res_no", optRoadRouteVo.getSEptNo());
                        elementRoad.setAttribute("res_name", optRoadRouteVo.getSEptName());
                        elementRoad.setAttribute("opr_state_id", optRoadRouteVo.getSOprStateID());
                        elementRoad.setAttribute("pair_num", optRoadRouteVo.getSPairNum());
                        // isMainRoad is filled from getSOpticalNo and cut_group_id from
                        // getSOpticalID. Changing either mapping changes what callers receive
                        // under these attribute names.
                        elementRoad.setAttribute("isMainRoad", optRoadRouteVo.getSOpticalNo());
                        elementRoad.setAttribute("cut_group_id", optRoadRouteVo.getSOpticalID());

                        elementRetRes.appendChild(elementRoad);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 获取光路路由
     * 
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element GetOptRoadRoute(Document docInput, Element elementOperation) throws AppException
    {
        // Returns the full route of each road as nested step elements. Type 731 and type 1023
        // steps get extra detail.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                //获取光路操作状态
                String sOprState = elementRes.getAttribute("oprState");
                if (sOprState == null || sOprState.equals(""))
                    sOprState = roadDao.getRoadOprStateEx(sResId);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);
                // The state is echoed back even when it came from the getRoadOprStateEx fallback,
                // so the caller learns which state the route was read for.
                elementRetRes.setAttribute("oprState", sOprState);

                elementRetData.appendChild(elementRetRes);

                //获取光路路由
                ArrayList optRoadRouteVos = roadDao.GetOptRoadRouteResList(sResId, sOprState, true);

                //开始协议拼装
                for (int j = 0; j < optRoadRouteVos.size(); j++)
                {
                    // The list from GetOptRoadRouteResList is iterated without a null check, so
                    // that call must return a list. An empty list yields a res holding only res_id
                    // and oprState.
                    OptPairRouteVo optRoadRouteVo = (OptPairRouteVo) optRoadRouteVos.get(j);

                    // Route steps are also named res and nest inside the road's res, so the reply
                    // has two levels of res elements.
                    Element elementRoad = docInput.createElement("res");
                    int iEptTypeID = optRoadRouteVo.getIEptTypeID();

                    elementRoad.setAttribute("ResType", String.valueOf(iEptTypeID));
                    elementRoad.setAttribute("ResID", optRoadRouteVo.getSEptID());
                    elementRoad.setAttribute("ResNo", optRoadRouteVo.getSEptNo());
                    elementRoad.setAttribute("ResName", optRoadRouteVo.getSEptName());
                    elementRoad.setAttribute("OprStateID", optRoadRouteVo.getSOprStateID());
                    elementRoad.setAttribute("ParentType", String.valueOf(optRoadRouteVo.getIParentTypeID()));
                    elementRoad.setAttribute("ParentID", optRoadRouteVo.getSParentID());
                    elementRoad.setAttribute("ParentName", optRoadRouteVo.getSParentName());
                    elementRoad.setAttribute("ParentNo", optRoadRouteVo.getSParentNo());
                    elementRoad.setAttribute("Sequence", String.valueOf(optRoadRouteVo.getISequence()));
                    elementRoad.setAttribute("RouteDirection", String.valueOf(optRoadRouteVo.getIRouteDirection()));

                    //特殊处理
                    if (iEptTypeID == 731)
                    {
                        //逻辑对 取逻辑对VO  拼装起止设备 起止局余
                        OptLogicOptPairVO logicOptPairVO = optRoadRouteVo.getLogicPairVo();
                        // For type 731 the logic pair VO, when present, is rendered as a child
                        // element. A null VO leaves the step with only its attributes.
                        if (logicOptPairVO != null)
                            elementRoad.appendChild(logicOptPairVO.toElement(docInput));
                    }
                    else if (iEptTypeID == 1023)
                    {
                        //空纤 取光纤断接点VO  拼装起止局余
                        elementRoad.setAttribute("ARoomID", optRoadRouteVo.getSARoomID());
                        // Type 1023 steps also get their A and Z room ids and names. Every other
                        // type carries only the common attributes set above.
                        elementRoad.setAttribute("ARoomName", optRoadRouteVo.getSARoomName());
                        elementRoad.setAttribute("ZRoomID", optRoadRouteVo.getSZRoomID());
                        elementRoad.setAttribute("ZRoomName", optRoadRouteVo.getSZRoomName());
                    }

                    elementRetRes.appendChild(elementRoad);

                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 查询光路路由中业务设备的局域网专业ID
     * 
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element GetLanSpecialityID(Document docInput, Element elementOperation) throws AppException
    {
        // Looks up a LAN speciality id from each entry's pair of A and Z equipment ids.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                //校验资源类型
                Integer.parseInt(elementRes.getAttribute("res_type_id"));
                // There is no empty-id skip, so every entry yields a res. res_type_id is parsed
                // just above only so that a non-numeric type fails the request.
                String sResId = elementRes.getAttribute("res_id");
                String sAEqpID = elementRes.getAttribute("aEQPID");
                String sZEqpID = elementRes.getAttribute("zEQPID");
                String sLanSpecialityID = "";

                // Both equipment type arguments are passed as 0. Missing equipment ids arrive as
                // empty strings.
                sLanSpecialityID = roadDao.getLanSpecialityByAZEqp(0, sAEqpID, 0, sZEqpID);

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);
                elementRetRes.setAttribute("sLanSpecialityID", sLanSpecialityID);

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 批量修改光路路由文字描述
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element UpdateBatchOptRoadRouteText(Document docInput, Element elementOperation) throws AppException
    {
        // Triggers a batch rewrite of route texts and reports the count the DAO returns.
        Element elementRetData = docInput.createElement("Data");
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            // Nothing from the request is read; the DAO alone decides the count, so a return of 25
            // gives count="25". With its single result element, processBuiz reports ErrorFlag
            // Value 1 on success.
            int iResult = roadDao.UpdateBatchOptRoadRouteText();
            Element elementRoad = docInput.createElement("result");
            elementRoad.setAttribute("count", String.valueOf(iResult));
            elementRetData.appendChild(elementRoad);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 批量提交预调整光路
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element BatchCommitPreAdjustRoads(Document docInput, Element elementOperation) throws AppException
    {
        // Commits pre-adjusted roads in bulk. Roads not in the state checked below are skipped,
        // and no per-road results are returned.
        Debug.println("BatchCommitPreAdjustRoad Begin");
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                Debug.println("roadID:" + sResId);
                //先判断该光路的OprStateID，只有操作状态为170021的才处理
                //否则继续
                String sOprStateID = roadDao.getRoadOprState(sResId);
                // Only roads whose state from getRoadOprState equals "170021" are committed. A
                // null or different state is logged and skipped. This uses getRoadOprState, not
                // the getRoadOprStateEx fallback used by the route handlers.
                if (sOprStateID == null || !sOprStateID.equals("170021"))
                {
                    Debug.println("光路未调整，无须继续处理,opr_state_id:" + sOprStateID);
                    continue;
                }

                // This calls the single-argument CommitPreAdjustRoad, unlike the per-road handlers
                // that pass a main-road flag. Since no res is produced, the reply Data stays
                // empty.
                Debug.println("BEGIN 开始提交" + sResId + "相关的光路调整");
                //光路提交
                roadDao.CommitPreAdjustRoad(sResId);
                Debug.println("END 提交完成" + sResId + "相关的光路调整");

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 批量回滚预调整光路
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element BatchRollBackPreAdjustRoads(Document docInput, Element elementOperation) throws AppException
    {
        // Rolls back pre-adjusted roads in bulk, under the same state filter as the batch commit.
        // It reports jump information for each road it rolls back.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        int i = 0;
        Element elementRes = null;
        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (i = 0; i < nodelistReses.getLength(); i++)
            {
                elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");

                if (sResId == null || sResId.equals(""))
                    continue;

                Debug.println("roadID:" + sResId);
                //先判断该光路的OprStateID，只有操作状态为170021的才处理
                //否则继续
                String sOprStateID = roadDao.getRoadOprState(sResId);
                // Skipped roads produce no res element, so the reply lists only the roads actually
                // rolled back.
                if (sOprStateID == null || !sOprStateID.equals("170021"))
                {
                    Debug.println("光路未调整，无须继续处理,opr_state_id:" + sOprStateID);
                    continue;
                }

                //光路回滚
                Debug.println("BEGIN 开始回滚" + sResId + "相关的光路调整");
                // This is the single-argument rollback. Unlike the per-road rollback handler, a
                // null result is tolerated below and simply leaves out the jump attributes.
                String[] jumpInfo = roadDao.RollBackPreAdjustRoad(sResId);
                Debug.println("END 回滚结束" + sResId + "相关的光路调整");

                Element elementRetRes = docInput.createElement("res");
                elementRetRes.setAttribute("res_id", sResId);

                String[] sResNameAndNo = roadDao.getResNameNO(1008, sResId);
                elementRetRes.setAttribute("res_name", sResNameAndNo[0]);
                elementRetRes.setAttribute("res_no", sResNameAndNo[1]);
                if (jumpInfo != null)
                {
                    elementRetRes.setAttribute("AddJumpInfo", jumpInfo[0]);
                    elementRetRes.setAttribute("CanJumpInfo", jumpInfo[1]);
                    elementRetRes.setAttribute("ErroInfo", (new StringBuffer()).append(jumpInfo[0]).append(jumpInfo[1])
                            .toString());
                }

                elementRetData.appendChild(elementRetRes);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /**
     * 批量创建port2port光路
     * @param docInput
     * @param elementOperation
     * @return
     * @throws AppException
     */
    public Element CreateOptRoadByPortVsPort(Document docInput, Element elementOperation) throws AppException
    {
        // Creates a road for each pair of A and Z ports and writes the new road id, road number
        // and collected error messages back onto a copy of each entry.
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        String sStaffID = elementOperation.getAttribute("staffid");
        // The staff id comes from the operation element, not from the res entries. It is checked
        // and parsed before the try, so a missing one throws AppException directly and a
        // non-numeric one throws NumberFormatException.
        if (sStaffID == null || sStaffID.equals(""))
            throw new AppException("输入流中操作人员工号缺失");

        int iStaffID = Integer.parseInt(sStaffID);

        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (int i = 0; i < nodelistReses.getLength(); i++)
            {
                Element elementRes = (Element) nodelistReses.item(i);
                String sAPortID = elementRes.getAttribute("a_port_id");
                String sZPortID = elementRes.getAttribute("z_port_id");

                if (sAPortID == null || sZPortID.equals(""))
                    continue;

                Debug.println("a_port_id:" + sAPortID);
                Debug.println("z_port_id:" + sZPortID);
                //创建port走纤      
                ArrayList erroInfo = new ArrayList();
                // A fresh list for each entry collects the DAO's error messages. The returned
                // array is read as road id at index 0 and road number at index 1.
                String[] sRoadInfo = roadDao.CreateOptRoadByPortVsPort(sAPortID, sZPortID, erroInfo, iStaffID);

                // Each message is prefixed with CRLF, so ["x", "y"] becomes "\r\nx\r\ny" and an
                // empty list gives "".
                String sErroInfo = "";
                for (int j = 0; j < erroInfo.size(); j++)
                {
                    sErroInfo = sErroInfo + "\r\n" + (String) erroInfo.get(j);
                }

                // A null result or null slots become empty strings, so both attributes are always
                // present on the reply entry.
                if (sRoadInfo == null)
                {
                    elementRes.setAttribute("opt_road_id", "");
                    elementRes.setAttribute("opt_road_no", "");
                }
                else
                {
                    elementRes.setAttribute("opt_road_id", sRoadInfo[0] == null ? "" : sRoadInfo[0]);
                    elementRes.setAttribute("opt_road_no", sRoadInfo[1] == null ? "" : sRoadInfo[1]);
                }

                Debug.println(sErroInfo);
                elementRes.setAttribute("erroInfo", sErroInfo);

                // The input res element itself is annotated and then deep-copied into Data, so the
                // reply echoes the caller's a_port_id and z_port_id next to the new attributes.
                elementRetData.appendChild(elementRes.cloneNode(true));

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
        return elementRetData;
    }

    /** 更新光路路由的完整性
     * @param docInput
     * @param elementOperation
     * @return 输出数据的每个结点中增加result属性，值为:0 不成功 1 成功
     * @throws AppException
     */
    public Element UpdateOptRoadRouteIntegrity(Document docInput, Element elementOperation) throws AppException
    {
        // Sets the route-integrity flag of each resource and reports whether the DAO accepted it.
        Debug.println("UpdateOptRoadRouteIntegrity Begin");
        Element elementRetData = docInput.createElement("Data");
        //获取操作资源
        Element elementReses = (Element) elementOperation.getElementsByTagName("reses").item(0);
        NodeList nodelistReses = elementReses.getChildNodes();

        try
        {
            OptRoadDao roadDao = OptRoadDaoFactory.getDao();

            for (int i = 0; i < nodelistReses.getLength(); i++)
            {
                Element elementRes = (Element) nodelistReses.item(i);
                String sResId = elementRes.getAttribute("res_id");
                if (sResId == null || sResId.equals(""))
                    continue;

                // res_type_id is parsed only after the empty-id check, so skipped entries may
                // carry any type value. A processed entry needs a numeric one.
                int iResTypeId = Integer.parseInt(elementRes.getAttribute("res_type_id"));
                Debug.println("res_id:" + sResId);
                String sRouteIntegrity = elementRes.getAttribute("RouteIntegrity");
                if (sRouteIntegrity == null)
                {
                    throw new Exception("RouteIntegrity 属性不能为空");
                }
                //更新有效标记
                boolean blFlag = roadDao.updateRouteIntegrity(iResTypeId, sResId, sRouteIntegrity.equals("1"));
                // Only the exact text "1" requests true; anything else, including an empty value,
                // passes false. The DAO's boolean becomes result "1" or "0".
                elementRes.setAttribute("result", (blFlag ? "1" : "0"));

                // As in port-to-port creation, the annotated input entry is deep-copied into the
                // reply, keeping all of the caller's attributes.
                elementRetData.appendChild(elementRes.cloneNode(true));

            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }

        return elementRetData;
    }

    /**
     * A standalone driver that builds a sample CreateOptRoadByPortVsPort request with staff id 11
     * and five port pairs. It runs the request through init and processBuiz and prints the elapsed
     * time.
     */
    public static void main(String[] args)
    {
        OptRoadProcess processor = new OptRoadProcess();
        try
        {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("<?xml version=\"1.0\" encoding=\"GB2312\"?><input><operation name=\"CreateOptRoadByPortVsPort\" staffid=\"11\">");
            sb
                    .append("<reses>"
                            + "<res a_port_id=\"000103100991300000059030\" z_port_id=\"000103100991300000061682\"/>"
                            + "<res a_port_id=\"000103100991300000131686\" z_port_id=\"000103100991300000159852\"/>"
                            + "<res a_port_id=\"000103100991300000055394\" z_port_id=\"000103100991300000143829\"/>"
                            + "<res a_port_id=\"000103100991300000159853\" z_port_id=\"000103100991300000055393\"/>"
                            + "<res a_port_id=\"000103100991300000143840\" z_port_id=\"000103100991300000131645\"/>"
                            + "</reses>");
            sb.append("</operation></input>");

            long beginTime = System.currentTimeMillis();

            // init receives the XML text wrapped in a DOMDataBusImpl, with its other two arguments
            // passed as null. processBuiz then reads the operation from that bus.
            processor.init(new DOMDataBusImpl(sb.toString()), null, null);
            processor.processBuiz();

            // Integer division truncates to whole seconds, so a run of 2500 ms prints "2s".
            System.out.println((System.currentTimeMillis() - beginTime) / 1000 + "s");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
