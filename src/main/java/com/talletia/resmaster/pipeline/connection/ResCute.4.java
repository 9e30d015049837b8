package com.talletia.resmaster.pipeline.connection;
import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.connection.dao.PairRoutDao;
import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.connection.module.CBL_RECON_RES_HISVO;
import com.talletia.resmaster.pipeline.connection.module.ConnectionInfoVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_CONJUNCTIONVO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pub.cutover.business.CutOverProcess;
import com.talletia.resmaster.pub.cutover.module.CutResDetailVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/***
 * 提供资源成端的服务
 * 
 * ***/
public class ResCute extends BuizLogicHandler implements PipeLineConstants
{

    // 获得割接资源的连接信息
    public String getConnInfoStr(ArrayList list)
    {
        // An empty list returns "". Slot 0 is always written empty, and the type and id slots
        // follow in the order analyseNewCD reads them.
        String res = "";
        ConnectionInfoVO vo;
        for (int i = 0; i < list.size(); i++)
        {
            vo = (ConnectionInfoVO) list.get(i);
            res += "<Fields>";
            res += "<Field Value=\"\" Type=\"java.lang.String\"/>";
            res += "<Field Value=\"" + vo.GetLType() + "\" Type=\"java.lang.String\"/>";
            res += "<Field Value=\"" + vo.GetLObjId() + "\" Type=\"java.lang.String\"/>";
            res += "<Field Value=\"" + vo.GetMType() + "\" Type=\"java.lang.String\"/>";
            res += "<Field Value=\"" + vo.GetMObjId() + "\" Type=\"java.lang.String\"/>";
            res += "</Fields>";
        }
        return res;
    }

    /***
     * 光缆段割接
     * 
     * @param inputElement
     *            <code>org.w3c.dom.Element</code>
     * @return <code>int</code>: 成功返回1，失败时通过异常报错 ***/
    public int optSectCut(Element inputElement) throws Exception
    {
        // Only the first operation and the first objectaction are read. The first child of
        // objectaction must be an element, because a leading text node fails the cast.
        Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);
        NodeList nlObjectaction = inputElement.getElementsByTagName("objectaction");
        String type = elementOperation.getAttribute("type");
        String operatorid = elementOperation.getAttribute("operator");
        String projid = elementOperation.getAttribute("prjno");
        String detailid = elementOperation.getAttribute("detailID");
        Element res = (Element) nlObjectaction.item(0).getFirstChild();
        ResObject resobj = this.xmlToObject(res);
        Utility.debug("res is:" + Utility.NodeToStr(res));
        String newresTypeid = "";
        String newresid = "";
        String oldresTypeid = "";
        String oldresid = "";
        boolean isBegin;// 割接的成端为始端还是末端

        ResCuteDAO dao = new ResCuteDAO();
        try
        {
            // 1.获得旧资源列表
            if (resobj.getFieldValue("OLD_BEGIN_TYPE_ID") != null)
            {
                // If OLD_BEGIN_TYPE_ID is present the begin end is cut. Otherwise the end-side
                // fields are used, even when they are absent.
                isBegin = true;
                oldresTypeid = resobj.getFieldValue("OLD_BEGIN_TYPE_ID");
                oldresid = resobj.getFieldValue("OLD_BEGIN_ID");
                newresTypeid = resobj.getFieldValue("BEGIN_TYPE_ID");
                newresid = resobj.getFieldValue("BEGIN_ID");
            }
            else
            {
                isBegin = false;
                oldresTypeid = resobj.getFieldValue("OLD_END_TYPE_ID");
                oldresid = resobj.getFieldValue("OLD_END_ID");
                newresTypeid = resobj.getFieldValue("END_TYPE_ID");
                newresid = resobj.getFieldValue("END_ID");
            }

            ConnectionDAO condao = new ConnectionDAO();
            // condao works on dao's connection, so its writes go through the same connection as
            // dao's. Both depend on the single cleanUp in finally.
            condao.setConn(dao.getConn());
            ArrayList listOldConnInfo;

            // When the new end type trims to "705", the old links are only removed and blocked. No
            // new connections, route redefinition or reconnection history are created in this
            // branch.
            if (oldresTypeid != newresTypeid && (newresTypeid.trim()).equals("705"))// 端子
            {
                // 1. 更新光缆段的连接终端设施
                dao.updateOptSect(resobj.resID, resobj.getFieldValue("OPT_SECT_NO"), resobj.getFieldValue("BEGIN_ID"), resobj
                        .getFieldValue("BEGIN_TYPE_ID"), resobj.getFieldValue("END_ID"), resobj.getFieldValue("END_TYPE_ID"),
                        operatorid);
                Utility.log("\u66f4\u6362\u5149\u7f06\u6bb5\u7aef\u8bbe\u65bd\u6210\u529f");
                // The old connections are looked up by the old end's id and type. new Integer
                // throws NumberFormatException if that type is null or not numeric.
                listOldConnInfo = (ArrayList) condao.getSectConnInfoByEQP(resobj.resID, 701, oldresid, new Integer(oldresTypeid));

                // aID and bID are parallel: index i of both comes from the same old connection,
                // and disConnectByID receives them as pairs.
                int len = listOldConnInfo.size();
                String[] aID = new String[len];
                String[] bID = new String[len];
                for (int i = 0; i < len; i++)
                {
                    OPT_CONJUNCTIONVO voConn = (OPT_CONJUNCTIONVO) listOldConnInfo.get(i);
                    aID[i] = voConn.getField_RESA_ID();
                    bID[i] = voConn.getField_RESB_ID();
                }

                // 2.删除与旧终端的连接关系
                condao.disConnectByID(aID, bID, 2);
                Utility.log("\u89e3\u9664\u65e7\u7684\u6210\u7aef\u6210\u529f");
                condao.disLineConnectById(bID);
                Utility.log("\u89e3\u9664\u65e7\u7684\u8df3\u63a5\u6210\u529f");
                condao.ChangeOldTermState(bID, "170029");
                Utility.log("\u8001\u6bb5\u5b50\u72b6\u6001\u8bbe\u7f6e\u4e3a\u5c01\u9501");
                // 修改光缆纤芯和光路的连通状态
                dao.setOptRoadIntegrityByOptSect(resobj.resID, 0);
                Utility.log("\u5c06\u5149\u8def\u7f6e\u4e3a\u4e0d\u8fde\u901a");
                // 增加一个删除局向光纤状态的判断和操作
                dao.deleteLogicPair(aID);
                Utility.log("\u5220\u9664\u65e0\u6548\u7684\u5c40\u5411\u5149\u7ea4");

            }
            else
            // 设备和机房
            {
                // In this branch the old connections are read and compare is run before
                // updateOptSect. A mismatch therefore throws before the section is written.
                listOldConnInfo = (ArrayList) condao.getSectConnInfoByEQP(resobj.resID, 701, oldresid, new Integer(oldresTypeid));

                // 跟据侦寻的连接信息及新成端信息,返回新连接信息
                ArrayList listNewConInfo = this.compare(listOldConnInfo, this.analyseNewCD(inputElement));

                // 1. 更新光缆段的连接终端设施
                dao.updateOptSect(resobj.resID, resobj.getFieldValue("OPT_SECT_NO"), resobj.getFieldValue("BEGIN_ID"), resobj
                        .getFieldValue("BEGIN_TYPE_ID"), resobj.getFieldValue("END_ID"), resobj.getFieldValue("END_TYPE_ID"),
                        operatorid);

                int len = listOldConnInfo.size();
                String[] aID = new String[len];
                String[] bID = new String[len];
                for (int i = 0; i < len; i++)
                {
                    OPT_CONJUNCTIONVO voConn = (OPT_CONJUNCTIONVO) listOldConnInfo.get(i);
                    aID[i] = voConn.getField_RESA_ID();
                    bID[i] = voConn.getField_RESB_ID();
                }

                // 2.删除与旧终端的连接关系
                condao.disConnectByID(aID, bID, 2);

                // 增加对老段子的封锁
                condao.ChangeOldTermState(bID, "170029");
                // 建立新的连接
                Connect cm = new Connect();
                // The new connections are built from the same input element that analyseNewCD
                // parsed.
                cm.battchConn(inputElement);

                // 3.处理旧的连接成端记录
                dao.DelTPTConnect(listOldConnInfo, listNewConInfo);

                dao.addCutProjIdToRes(resobj.resID, detailid);

                // 连接路由属性重定义
                PairRoutDao dao1 = new PairRoutDao();
                dao1.Oproadredefine(1008, listOldConnInfo, listNewConInfo, new Integer(newresTypeid), newresid);

                // 如果改跳关系成功则将对应的逻辑链路的路由修改
                dao.UpdateOptLogicPairByChangeTerm(listOldConnInfo, listNewConInfo);

                // 5.更新新资源记录状态
                condao.SetNewTermState(listNewConInfo);

                CBL_RECON_RES_HISVO vo;
                Collection col = new Vector();
                vo = new CBL_RECON_RES_HISVO();
                // 割接id号为前缀与当前系统时间的组合
                vo.setField_RECON_PRJ_NO(outdoors_error387 + System.currentTimeMillis());
                vo.setField_OPERATOR(operatorid);
                vo.setField_RECON_TYPE(outdoors_error388);
                vo.setField_NEW_CONBOX_NO("");
                vo.setField_OLD_CONBOX_NO("");
                vo.setField_NEW_SECT_ID(resobj.resID);
                // Old and new section fields both come from resobj, because the section stays the
                // same. Only the connecting facility ids differ between old and new.
                vo.setField_NEW_SECT_NO(resobj.getFieldValue("CBL_SECT_NO"));
                vo.setField_OLD_SECT_ID(resobj.resID);
                vo.setField_OLD_SECT_NO(resobj.getFieldValue("CBL_SECT_NO"));
                vo.setField_NEW_RES_TYPE_ID(new Integer(701));
                vo.setField_OLD_RES_TYPE_ID(new Integer(701));
                vo.setField_NEW_CONBOX_ID(newresid);
                vo.setField_OLD_CONBOX_ID(oldresid);
                vo.setField_NEW_BEGIN_CABLENO("");
                vo.setField_NEW_BEGIN_TERMNO("");
                vo.setField_NEW_END_CABLENO("");
                vo.setField_NEW_END_TERMNO("");
                vo.setField_OLD_BEGIN_CABLENO("");
                vo.setField_OLD_BEGIN_TERMNO("");
                vo.setField_OLD_END_CABLENO("");
                vo.setField_OLD_END_TERMNO("");
                col.add(vo);
                Utility.debug("vo is:" + vo);
                dao.InsertCuteHistory(col);

            }
            // 记录
            CutResDetailVO vo = new CutResDetailVO();
            // 明细ID
            vo.setDetailId(detailid);
            // 设备类型ID
            int optSectTypeid = Integer.valueOf(oldresTypeid);
            // Integer.valueOf is unboxed to int here and throws NumberFormatException on a null or
            // non-numeric type.
            vo.setTypeId(optSectTypeid);
            // 是否为主资源
            vo.setMainRes(false);
            // 是否新资源
            vo.setNewRes(false);
            // 资源类型Id
            vo.setResTypeId(optSectTypeid);
            // 资源Id
            vo.setResId(oldresid);
            CutOverProcess cutProcess = new CutOverProcess();
            cutProcess.insertCutResDetail(vo);
            // Blocks the calling thread for one second on every cut, between the old-resource and
            // new-resource detail rows.
            Thread.sleep(1000);// 延时
            // 记录
            CutResDetailVO vo2 = new CutResDetailVO();
            // 明细ID
            vo2.setDetailId(detailid);
            // 成端设备类型ID
            int tapTypeid = Integer.valueOf(newresTypeid);
            vo2.setTypeId(tapTypeid);
            // 是否为主资源
            vo2.setMainRes(false);
            // 是否新资源
            vo2.setNewRes(true);
            // 资源类型Id
            vo2.setResTypeId(tapTypeid);
            // 资源Id
            vo2.setResId(newresid);
            cutProcess.insertCutResDetail(vo2);
            //包含新光缆段
            String newCblSect = resobj.getFieldValue("NEW_CBL_SECT_ID");
            // A third detail row is written only when NEW_CBL_SECT_ID is non-empty. It is marked
            // main and new with resource type 701, while its TypeId comes from the new end type.
            if(newCblSect != null && !newCblSect.equals(""))
            {
            	CutResDetailVO vo3 = new CutResDetailVO();
	            // 明细ID
	            vo3.setDetailId(detailid);
	            // 成端设备类型ID
	            vo3.setTypeId(tapTypeid);
	            // 是否为主资源
	            vo3.setMainRes(true);
	            // 是否新资源
	            vo3.setNewRes(true);
	            // 资源类型Id
	            vo3.setResTypeId(701);
	            // 资源Id
	            vo3.setResId(newCblSect);
	            cutProcess.insertCutResDetail(vo3);
            }
            //修改详单的状态
            cutProcess.changeDetailState(detailid,160002,Integer.valueOf(operatorid));

        }
        catch (Exception e)
        {
            // Only the message is carried into the AppException; the original exception type and
            // cause are dropped.
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            // Runs on both success and failure.
            dao.cleanUp();// 对连接对象进行关闭
        }

        return 1;
    }

    /**
     * Builds one OPT_CONJUNCTIONVO per Fields element found anywhere under the element. The Field
     * slots are read as 0 = change type, 1 = A type, 2 = A id, 3 = B type, 4 = B id, the same slot
     * order getConnInfoStr writes. Empty or non-numeric type slots make Integer.valueOf throw
     * NumberFormatException. A Fields element with fewer than five Field children fails on
     * getAttribute.
     */
    public ArrayList analyseNewCD(Element element)
    {
        OPT_CONJUNCTIONVO voConn;
        ArrayList listNewConnInfo = new ArrayList();
        String res = "";

        NodeList nlFields = element.getElementsByTagName("Fields");
        Element elementFields = null;
        int nLen;
        String changeType;
        String lID;
        String MID;
        String LType;
        String MType;
        nLen = nlFields.getLength();
        for (int i = 0; i < nLen; i++)
        {
            elementFields = (Element) nlFields.item(i);
            changeType = ((Element) (elementFields.getElementsByTagName("Field").item(0))).getAttribute("Value");
            lID = ((Element) (elementFields.getElementsByTagName("Field").item(2))).getAttribute("Value");
            MID = ((Element) (elementFields.getElementsByTagName("Field").item(4))).getAttribute("Value");
            LType = ((Element) (elementFields.getElementsByTagName("Field").item(1))).getAttribute("Value");
            MType = ((Element) (elementFields.getElementsByTagName("Field").item(3))).getAttribute("Value");

            voConn = new OPT_CONJUNCTIONVO();
            voConn.setField_RES_TYPEA_ID(Integer.valueOf(LType));
            voConn.setField_RES_TYPEB_ID(Integer.valueOf(MType));
            voConn.setField_RESA_ID(lID);
            voConn.setField_RESB_ID(MID);
            voConn.setField_TIE_IN_ID(changeType);

            listNewConnInfo.add(voConn);
        }

        return listNewConnInfo;
    }

    /**
     * 比较新旧资源信息是否相同（主要是机房与设备的比较）
     * 
     * @param listOldConnInfo
     * @param listNewConInfo
     * @return新连接关系
     */
    public ArrayList compare(ArrayList listOldConnInfo, ArrayList listNewConInfo) throws Exception
    {

        // Reorders listNewConInfo in place so that new entry i pairs with old entry i, and returns
        // the same list object. Each old entry is keyed on its A id when its A type is 702,
        // otherwise on its B id. It throws when there are more old entries than new ones, or when
        // an old entry finds no match. Unmatched new entries stay after the first len positions in
        // their original relative order.
        int len = listOldConnInfo.size();
        int newLen = listNewConInfo.size();

        if (len > newLen)
        {
            throw new Exception("\u65b0\u8d44\u6e90\u6210\u7aef\u4e0e\u65e7\u8d44\u6e90\u4e0d\u76f8\u7b26");
        }

        String res = "";
        String oldResid = "";
        for (int i = 0; i < len; i++)
        {
            boolean bFlag = false;
            OPT_CONJUNCTIONVO voOld = (OPT_CONJUNCTIONVO) listOldConnInfo.get(i);
            if (voOld.getField_RES_TYPEA_ID().intValue() == 702) // A端为机房
            {
                oldResid = voOld.getField_RESA_ID();
            }
            else
            // B端为机房
            {
                oldResid = voOld.getField_RESB_ID();
            }

            // The search starts at i because positions before i are already claimed, so one new
            // entry never serves two old ones. Example: old [x, y] and new [y', z', x']. At i=0,
            // x' is moved to the front, giving [x', y', z']. At i=1, y' is already in place.
            for (int j = i; j < newLen; j++)
            {
                OPT_CONJUNCTIONVO voNewConn = (OPT_CONJUNCTIONVO) listNewConInfo.get(j);
                if (oldResid.equals(voNewConn.getField_RESA_ID()) || oldResid.equals(voNewConn.getField_RESB_ID()))
                {
                    // 资源交换位置
                    listNewConInfo.remove(j);
                    listNewConInfo.add(i, voNewConn);
                    bFlag = true;
                    break;
                }
            }
            if (bFlag == false)
            {
                throw new Exception("\u65b0\u8d44\u6e90\u6210\u7aef\u4e0e\u65e7\u8d44\u6e90\u4e0d\u76f8\u7b26");
            }

        }
        return listNewConInfo;
    }

    /***
     * 获得光缆段的连接信息，用于侦寻 ***/
    public Element getConnectInfo(Element inputElement) throws Exception
    {
        try
        {
            Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);
            String type = elementOperation.getAttribute("type");

            // Only operation type "301" is accepted.
            if (!type.equals("301"))
            {
                throw new AppException("Lock_Sect_Res:type\u9519\u8bef\uff0c\u83b7\u5f97\u5149\u7f06\u6bb5\u7684\u8fde\u63a5\u4fe1\u606f\uff0ctype=301");
            }

            String resid = elementOperation.getAttribute("resID");// 资源ID
            String restypeid = elementOperation.getAttribute("resType");// 资源类型
            ResCuteDAO dao = new ResCuteDAO();

            Document doc = this.getDOM();
            // 删除状态，缺省为0
            String deleteState = elementOperation.getAttribute("deleteState");
            // A missing attribute reads as "" from getAttribute. deleteState then defaults to "0"
            // and ifFindParent to "1".
            if (deleteState.equals(""))
            {
                deleteState = "0";
            }

            String ifFindParent = elementOperation.getAttribute("ifFindParent");
            if (ifFindParent.equals(""))
            {
                ifFindParent = "1";
            }

            Element res = ConnectionInfoVO.toDOM(doc, dao.queryResConnectInfo(restypeid, resid, deleteState, ifFindParent));

            Utility.log(Utility.NodeToStr(res));
            return res;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

    }

    /**
     * 锁定资源
     * 
     * @param inputElement
     *            <code>org.w3c.dom.Element</code>
     * @return <code>int</code>: 成功返回1，失败时通过异常报错
     * @throws Exception
     */
    public int Lock_Sect_Res(Element inputElement) throws Exception
    {
        Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);

        String type = elementOperation.getAttribute("type");

        // This check is outside the try, so its AppException reaches the caller directly instead
        // of being rewrapped.
        if (!type.equals("302"))
        {
            throw new AppException("Lock_Sect_Res:type\u9519\u8bef\uff0c\u5272\u63a5\u5c01\u9501\uff0ctype=302");
        }

        try
        {

            int resTypeId = Integer.valueOf(elementOperation.getAttribute("resType"));// 资源
            String resId = elementOperation.getAttribute("resID"); // 资源
            String users = elementOperation.getAttribute("staff");
            String detailId = elementOperation.getAttribute("detailID");
            // 操作人员
            int intUsers = 0;
            // getAttribute returns "" for a missing attribute, so the empty check is the one that
            // catches an absent staff value.
            if (users == null || users.equals(""))
            {
                throw new AppException("LockRes_Opt:\u672a\u6307\u660e\u64cd\u4f5c\u8005");
            }
            else
            {
                intUsers = Integer.valueOf(users);

            }
            ResCuteDAO dao = new ResCuteDAO();
            // 实现锁定
            dao.lockRes(resTypeId, resId);
            // 记录详单
            CutResDetailVO vo = new CutResDetailVO();
            // 明细ID
            vo.setDetailId(detailId);
            // 设备类型ID
            vo.setTypeId(resTypeId);
            // 是否为主资源
            vo.setMainRes(true);
            // 是否新资源
            vo.setNewRes(false);
            // 资源类型Id
            vo.setResTypeId(resTypeId);
            // 资源Id
            vo.setResId(resId);
            CutOverProcess cutProcess = new CutOverProcess();
            cutProcess.insertCutResDetail(vo);
            // 修改详单状态
            cutProcess.changeDetailState(detailId, 160001, intUsers);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        // The "OK" output is set only when no exception was thrown above. On failure, nothing is
        // written to the output content here.
        Document doc = this.getDOM();
        Element elementOutput = doc.createElement("Output");

        Element ErrorFlag = doc.createElement("ErrorFlag");
        elementOutput.appendChild(ErrorFlag);
        ErrorFlag.setAttribute("Value", "0");
        ErrorFlag.setAttribute("Description", "OK");

        Element elementTemp = doc.createElement("Data");
        elementOutput.appendChild(elementTemp);

        Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
        this.setOutputContent(elementOutput);

        return 1;
    }

    /**
     * 解锁资源
     * 
     * @param inputElement
     *            <code>org.w3c.dom.Element</code>
     * @return <code>int</code>: 成功返回1，失败时通过异常报错
     * @throws Exception
     */
    public int UnLock_Res(Element inputElement) throws Exception
    {
        Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);

        try
        {

            // Unlocking goes by detail id alone; the operation type is not checked.
            String detailId = elementOperation.getAttribute("detailID");
            ResCuteDAO dao = new ResCuteDAO();
            // 实现解锁
            dao.UnLockReswithDetail(detailId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        Document doc = this.getDOM();
        Element elementOutput = doc.createElement("Output");

        Element ErrorFlag = doc.createElement("ErrorFlag");
        elementOutput.appendChild(ErrorFlag);
        ErrorFlag.setAttribute("Value", "0");
        ErrorFlag.setAttribute("Description", "OK");

        Element elementTemp = doc.createElement("Data");
        elementOutput.appendChild(elementTemp);

        Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
        this.setOutputContent(elementOutput);

        return 1;
    }

    /**
     * 实现资源的批量锁定
     * 
     * @param inputElement
     *            <code>org.w3c.dom.Element</code>
     * @return <code>int</code>: 成功返回1，失败时通过异常报错
     * @throws Exception
     */
    public int Lock_Res(Element inputElement) throws Exception
    {
        ArrayList resIdList = new ArrayList();
        String detailId = "";
        try
        {
            Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);
            detailId = elementOperation.getAttribute("detailID");
            int len = inputElement.getElementsByTagName("Fields").getLength();
            for (int i = 0; i < len; i++)
            {
                // Slot 2 of each Fields element is collected, the A-side id in the getConnInfoStr
                // layout.
                resIdList.add(((Element) ((Element) inputElement.getElementsByTagName("Fields").item(i)).getElementsByTagName("Field").item(2)).getAttribute("Value"));
            }
            ResCuteDAO dao = new ResCuteDAO();
            // 实现锁定
            dao.LockReswithDetail(detailId, resIdList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        Document doc = this.getDOM();
        Element elementOutput = doc.createElement("Output");

        Element ErrorFlag = doc.createElement("ErrorFlag");
        elementOutput.appendChild(ErrorFlag);
        ErrorFlag.setAttribute("Value", "0");
        ErrorFlag.setAttribute("Description", "OK");

        Element elementTemp = doc.createElement("Data");
        elementOutput.appendChild(elementTemp);

        Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
        this.setOutputContent(elementOutput);

        return 1;
    }

    public void checkSectList(Element inputElement) throws Exception
    {
        NodeList nlSectlist = inputElement.getElementsByTagName("sectlist");
        NodeList nlSect;
        Element elementSect;
        ResCuteDAO dao = null;
        try
        {
            dao = new ResCuteDAO();
            elementSect = (Element) nlSectlist.item(0);
            // getChildNodes includes text nodes. Every child of sectlist must be an element, or
            // the cast below fails.
            nlSect = elementSect.getChildNodes();
            String projid = elementSect.getAttribute("projid");
            String sectid = "";
            for (int i = 0; i < nlSect.getLength(); i++)
            {
                sectid = ((Element) nlSect.item(i)).getAttribute("sectid");// 得到光缆段ID
                // The project id is written to both the section and its roads, one section at a
                // time, in document order.
                dao.addProjIdToOptSect(projid, sectid);
                dao.addProjIdToOptRoad(projid, sectid);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Rethrown as a plain Exception that carries only the message.
            throw new Exception(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }

    }

}
