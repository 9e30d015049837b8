package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.logic.service.vo.OptRoadVO;
import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.vo.OPT_OPTICAL_SECTVO;
import com.talletia.resmaster.pub.cutover.business.CutOverProcess;
import com.talletia.resmaster.pub.cutover.module.CutResDetailVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handler for cable-section cutover requests. Each public method reads its parameters from an
 * input XML element, calls the DAOs, and reports success with an Output element whose ErrorFlag
 * Value is "0".
 */
public class ResCute extends BuizLogicHandler implements PipeLineConstants {

/**
 * Uses only the first bakinfo element. Each child node is cast to Element, so the element must
 * hold element children only. All children are backed up under the same detailid and cuttype.
 */
public void bakCutResByDetailId(Element elementinput) throws Exception {
	NodeList list = null;
	ResCuteDAO rcDAO = null;
	String resId = "";
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		NodeList nidlist = eobjectinfo.getChildNodes();
		String _sdetailid = eobjectinfo.getAttribute("detailid");
		String _scuttype = eobjectinfo.getAttribute("cuttype");


		if (_sdetailid == null || _sdetailid == "") {
			throw new Exception("没有得到详情ID");
		}
		for (int i = 0; i < nidlist.getLength(); i++) {
			Element eobject = (Element) nidlist.item(i);
			// A failure part way through leaves the sections before it already backed up.
			String sectid = eobject.getAttribute("sectid");
			if (sectid == null || sectid == "") {
				throw new Exception("没有得到光缆段ID");
			} else
				rcDAO.bakCutDetailInfo(_sdetailid,
						sectid, _scuttype);

		}

	} catch (Exception he) {
		he.printStackTrace();
		// Rewrapped with the message only, so callers see AppException regardless of the original
		// type.
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
}

//根据详情ID回退业务
public void rollBackCutResByDetailId(Element elementinput)  throws Exception {
	NodeList list = null;
	ResCuteDAO rcDAO = null;

	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		String _sdetailid = eobjectinfo.getAttribute("detailid");
		String _sprojid=eobjectinfo.getAttribute("projid");

		// Rollback runs before the detail is deleted. If rollback throws, the delete is skipped.
		rcDAO.rollbckCutDetailInfoNew(_sdetailid,_sprojid);
			rcDAO.deleteDetail(_sdetailid,_sprojid);




	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
}

/**
 * 割接专用：根据详情ID返回其下的所有资源
 * 并标明是否新建资源、是否主资源
 */
public int GetLockRes(Element elementinput)
throws AppException,XMLDocException {
	Element elementuser = (Element) elementinput
			.getElementsByTagName("operation").item(0);
	// Only operation type 303 is served. Any other type throws.
	if (elementuser.getAttribute("type").equals("303")) {
		try {
			String optsectId = elementuser.getAttribute("detailID");
			CutOverProcess cutOverProcess = new CutOverProcess();
			CutResDetailVO[] cutResDetails = cutOverProcess.getCutResDetailByDetailId(optsectId);
			Document doc = this.getDOM();

			Element elementOutput = doc.createElement("Output");
			Element elementError = doc.createElement("ErrorFlag");
			elementOutput.appendChild(elementError);
			elementError.setAttribute("Value", "0");
			elementError.setAttribute("Description", "正确");

			//循环处理每一个cutResDetailVO对象,获取新资源和主资源
			for (int i=0;i<cutResDetails.length;i++) {
				CutResDetailVO tempVO = cutResDetails[i];

				Element elementData = doc.createElement("Data");
				elementData.setAttribute("Res_ID", tempVO.getResId());
				elementData.setAttribute("TYPE_ID", String.valueOf(tempVO.getResTypeId()));
				elementData.setAttribute("IsNewRes", String.valueOf(tempVO.isNewRes()));
				elementData.setAttribute("IsMainRes", String.valueOf(tempVO.isMainRes()));
				elementOutput.appendChild(elementData);

			}
			Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));

			this. setOutputContent(elementOutput);
			return 1;
		} catch(Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}

	} else {
		throw new AppException("Lock_Sect_Res:type错误，获得割接封锁的光缆段id，type=303");
	}
}

/**
 * 移动光缆段
 */
public int moveOptSects(Element elementinput) throws Exception {
	NodeList list = null;
	NodeList nidlist = null;
	list = elementinput.getElementsByTagName("sectlist");
	// Section IDs are passed in document order, duplicates included.
	ArrayList optsectlist = new ArrayList();
	ResCuteDAO rcDAO = null;
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		String _optid = eobjectinfo.getAttribute("optid");
		// The isautorename attribute is forwarded unchanged as the DAO's third argument.
		String isautoresize=eobjectinfo.getAttribute("isautorename");
		nidlist = eobjectinfo.getChildNodes();
		String sectid="";
		for (int i = 0; i < nidlist.getLength(); i++) {
			Element eobject = (Element) nidlist.item(i);
			sectid = eobject.getAttribute("sectid");
			optsectlist.add(sectid);
		}
		rcDAO.doMoveOptSects(_optid, optsectlist,isautoresize);
	} catch (Exception he) {
		he.printStackTrace();
		throw new Exception(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	return 1;
}

/**
 * 割接工单修改光缆段-第二步
 * 更换端点设施为新建资源，并建立成端
 */
public int ModifSect_Second(Element elementinput)
throws AppException,XMLDocException {
	Element eoperation = (Element) elementinput.getElementsByTagName("operation").item(0);
	Element eaction = (Element) elementinput.getElementsByTagName("action").item(0);
	if(eoperation.getAttribute("type").equals("304")) {
		// Parsed outside the try, so a failure here reaches the caller without being rewrapped as
		// AppException.
		ResObject resObject = this.xmlToObject(eaction);
		try {
			// resType must be numeric. Otherwise the NumberFormatException is rethrown as
			// AppException.
			int resType = Integer.valueOf(eoperation.getAttribute("resType")).intValue();
			String resId = eoperation.getAttribute("resID");
			String operator = eoperation.getAttribute("operator");
			String detailID = eoperation.getAttribute("detailID");

			if(operator == null || operator == "") {
				throw new AppException("LockRes_Opt:未指明操作者");
			} else {
				int optId = Integer.valueOf(operator).intValue();
				String oldEquipTypeId = "";
				String oldEquipId = "";
				String newEquipTypeId = "";
				String newEquipId = "";

				// The presence of OLD_BEGIN_TYPE_ID decides which end is replaced. Without it, the
				// END fields are read instead.
				if(resObject.getFieldValue("OLD_BEGIN_TYPE_ID")!=null)//始端为旧设施
				{
					oldEquipTypeId = resObject.getFieldValue("OLD_BEGIN_TYPE_ID");
					oldEquipId = resObject.getFieldValue("OLD_BEGIN_ID");
					newEquipTypeId = resObject.getFieldValue("BEGIN_TYPE_ID");
					newEquipId = resObject.getFieldValue("BEGIN_ID");
				}
				else {
					oldEquipTypeId = resObject.getFieldValue("OLD_END_TYPE_ID");
					oldEquipId = resObject.getFieldValue("OLD_END_ID");
					newEquipTypeId = resObject.getFieldValue("END_TYPE_ID");
					newEquipId = resObject.getFieldValue("END_ID");
				}
				if(oldEquipId.equals("")||newEquipId.equals(""))
				{
					throw new Exception("错误：更换的新旧设施不能为空");
				}

				String newSectID=resObject.getFieldValue("NEW_CBL_SECT_ID");

				//检查是否允许更换光缆段成端接头
				//老的成端记录
				ConnectionDAO connectionDao = new ConnectionDAO();


				List oldSectConnInfo= connectionDao.getSectConnInfoByEQP(resObject.resID,
																		 701,
																		 oldEquipId,
																		 new Integer(oldEquipTypeId));
				//新的成端记录
				ArrayList newConninfo=analyseNewCD(elementinput);

				// The new terminations are checked against the old ones before any detail row is
				// inserted. If the check throws, nothing has been written.
				this.compare((ArrayList)oldSectConnInfo,newConninfo);
				CutResDetailVO oldVO = new CutResDetailVO();
				oldVO.setDetailId(detailID);
				oldVO.setTypeId(resType);
				oldVO.setMainRes(false);  //否主用资源
				oldVO.setNewRes(false);   //否新建资源
				oldVO.setResTypeId(Integer.valueOf(oldEquipTypeId).intValue());
				oldVO.setResId(oldEquipId);

				CutOverProcess cutOverProcess = new CutOverProcess();
				//插入旧资源
				cutOverProcess.insertCutResDetail(oldVO);

				Thread.sleep(1000);

				CutResDetailVO newVO = new CutResDetailVO();
				newVO.setDetailId(detailID);
				newVO.setTypeId(resType);
				newVO.setMainRes(false);  //否主用资源
				newVO.setNewRes(true);    //新建
				newVO.setResTypeId(Integer.valueOf(newEquipTypeId).intValue());
				newVO.setResId(newEquipId);

				//插入新设施资源
				cutOverProcess.insertCutResDetail(newVO);

				//将新光缆段资源输入到资源清单中，以便高亮显示
				if(newSectID!=null&&!newSectID.equals(""))
				{
					CutResDetailVO cutVO=new CutResDetailVO();
					cutVO.setDetailId(detailID);
					cutVO.setTypeId(resType);
					cutVO.setMainRes(true);  //主资源-高亮显示
					cutVO.setNewRes(true);    //新建
					cutVO.setResTypeId(701);//光缆段
					cutVO.setResId(newSectID);

					cutOverProcess.insertCutResDetail(cutVO);

				}

				// The section's existing connection info is removed before battchConn builds the
				// new terminations.
				ResCuteDAO.deleteResConnectInfo("701",resId,"2","1") ;
				Connect connect = new Connect();
				connect.battchConn(elementinput);//建立成端
				// The detail state changes only after every insert and connection above has
				// succeeded.
				cutOverProcess.changeDetailState(detailID, 160002, optId);
			}

		} catch(Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}

		// The Output is built only when the whole try block completed.
		Document doc = this.getDOM();
		Element elementOutput = doc.createElement("Output");
		Element elementError = doc.createElement("ErrorFlag");
		elementOutput.appendChild(elementError);
		elementError.setAttribute("Value", "0");
		elementError.setAttribute("Description", "OK");
		Element elementData = doc.createElement("Data");
		elementOutput.appendChild(elementData);
		Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
		this. setOutputContent(elementOutput);

		return 1;
	} else {
		throw new AppException("Lock_Sect_Res:type错误，割接第二步，type=30４");
	}
}

/**
 * 光缆段割接-修改完成接口
 * 割接成功后解除封锁、删除旧的连接信息并更新详情状态
 */
public int ModifSect_Last(Element elementinput)
throws AppException,Exception {
	Element eoperation = (Element) elementinput.getElementsByTagName("operation").item(0);
	String resType = eoperation.getAttribute("resType");
	String resId = eoperation.getAttribute("resID");
	String operator = eoperation.getAttribute("operator");
	String detailID = eoperation.getAttribute("detailID");

	// Checked before any work is done. operator must also parse as an int for changeDetailState.
	if(operator == null || operator == "") {
		throw new AppException("LockRes_Opt:未指明操作者");
	}
	try {
		// Unlock, delete and state change happen only when optSectCut returns 1. Any other result
		// still returns 1 to the caller.
		int result=optSectCut(elementinput);
		if(result==1)
		{
			ResCuteDAO rcDAO = new ResCuteDAO();
			rcDAO.unlockResForCutOver(resType,resId);
			ResCuteDAO.deleteResConnectInfo("701",resId,"2","1") ;

			CutOverProcess cutOverProcess = new CutOverProcess();
			cutOverProcess.changeDetailState(detailID, 160004, Integer.valueOf(operator).intValue());
		}
	} catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	}
	return 1;
}

//根据详情ID生成输入xml，再完成光缆段割接
public int ModifSect_Last(String operator,String detailID)
throws AppException,Exception {
	if(operator == null || operator == "") {
		throw new AppException("LockRes_Opt:未指明操作者");
	}
	try {
		//获取xml
		String xmlDoc=getInputXML(operator,detailID);
		Document doc = this.getDOM();
		String inputStr = xmlDoc;
		Element elementinput = XMLDocUtils.fromXML(inputStr, null,
												   null, false).getDocumentElement();



		Element eoperation = (Element) elementinput.getElementsByTagName("operation").item(0);
		String resType = eoperation.getAttribute("resType");
		String resId = eoperation.getAttribute("resID");

		int result=optSectCut(elementinput);
		if(result==1)
		{
			ResCuteDAO rcDAO = new ResCuteDAO();
			rcDAO.unlockResForCutOver(resType,resId);
			ResCuteDAO.deleteResConnectInfo("701",resId,"2","1") ;

			CutOverProcess cutOverProcess = new CutOverProcess();
			cutOverProcess.changeDetailState(detailID, 160004, Integer.valueOf(operator).intValue());
		}
	} catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	}
	return 1;
}



/**
 * 断开光缆段成端--根据局向ID和机房号或光交编码
 */
public int disConnectByLogicPair(Element elementinput) throws Exception {

	NodeList list = null;
	ResCuteDAO rcDAO = null;
	list = elementinput.getElementsByTagName("info");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		String _sresid = eobjectinfo.getAttribute("resid");
		String _sroomno = eobjectinfo.getAttribute("roomno");
		String _scnt = eobjectinfo.getAttribute("cntboxno");
		String _snodetype = eobjectinfo.getAttribute("nodetype");

		if (_sresid == null) {
			throw new Exception("局向光纤ID为空！");
		} else {
			if (_sroomno != null) {
				rcDAO.dodisConnectByLogicPairAndRoom(_sresid,
													 _sroomno);
			} else if (_scnt != null) {
				rcDAO.dodisConnectByLogicPairAndCnt(_sresid, _scnt);
			} else {
				throw new Exception("机房名称和光交编码为空！");
			}
		}
	} catch (Exception he) {
		he.printStackTrace();
		throw new Exception(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	return 1;
}


/**
 * 释放此工程下的所有资源
 */
public int releasAll(Element elementinput) throws Exception {

	NodeList list = null;
	ResCuteDAO rcDAO = null;
	String detailid = "";
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		detailid = eobjectinfo.getAttribute("detailid");
		String _sprojid=eobjectinfo.getAttribute("projid");
		// Releases by project ID alone.
		rcDAO.releaseAll(_sprojid);
	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	return 1;
}



public Element getSectList(Element elementinput) throws Exception {
	NodeList list = null;
	ResCuteDAO rcDAO = null;
	String resId = "";
	ArrayList sectlist=null;
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		resId = eobjectinfo.getAttribute("sectid");
		sectlist = rcDAO.getSectList(resId);

	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	Document doc = this.getDOM();
	Element elementOutput = doc.createElement("Output");
	Element elementError = doc.createElement("ErrorFlag");
	elementOutput.appendChild(elementError);
	elementError.setAttribute("Value", "0");
	elementError.setAttribute("Description", PipeLineConstants.outdoors_error20);
	Element elementData = doc.createElement("Data");
	elementOutput.appendChild(elementData);
	Element elementDataNew = null;
	// An empty list still returns an Output with an empty Data element.
	if (sectlist.size() > 0) {
		for (int i = 0; i < sectlist.size(); i++) {
			OPT_OPTICAL_SECTVO sectvo=(OPT_OPTICAL_SECTVO)sectlist.get(i);
			elementDataNew = doc.createElement("Field");
			elementDataNew.setAttribute("opt_sect_id", sectvo.getField_OPT_SECT_ID());
			elementDataNew.setAttribute("opt_sect_no", sectvo.getField_OPT_SECT_NO());
			elementDataNew.setAttribute("opt_sect_name", sectvo.getField_OPT_SECT_NAME());

			elementData.appendChild(elementDataNew);
		}



	}
	Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
	return elementOutput;
}


public Element getRoadList(Element elementinput) throws Exception {
	NodeList list = null;
	ResCuteDAO rcDAO = null;
	ArrayList roadlist=null;
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		String _sdetailid = eobjectinfo.getAttribute("detailid");
		String _sprojid=eobjectinfo.getAttribute("projid");
		roadlist=rcDAO.getRoadList(_sprojid);

	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	Document doc = this.getDOM();
	Element elementOutput = doc.createElement("Output");
	Element elementError = doc.createElement("ErrorFlag");
	elementOutput.appendChild(elementError);
	elementError.setAttribute("Value", "0");
	elementError.setAttribute("Description", PipeLineConstants.outdoors_error20);
	Element elementData = doc.createElement("Data");
	elementOutput.appendChild(elementData);
	Element elementDataNew = null;
	if (roadlist.size() > 0) {
		for (int i = 0; i < roadlist.size(); i++) {
			OptRoadVO roadvo=(OptRoadVO)roadlist.get(i);
			elementDataNew = doc.createElement("Field");
			elementDataNew.setAttribute("opt_road_id", roadvo.getOpt_road_id());
			elementDataNew.setAttribute("opt_road_no", roadvo.getOpt_road_no());
			elementDataNew.setAttribute("opt_road_name", roadvo.getOpt_road_name());
			String isInt="";
			// Road type "1" is shown as 是 (yes). Every other value is shown as 否 (no).
			if(roadvo.getOpt_road_type().equals("1"))
			{
				isInt="是";
			}else
			{
				isInt="否";
			}
			elementDataNew.setAttribute("is_route_integrity", isInt);
			elementData.appendChild(elementDataNew);
		}



	}
	Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
	return elementOutput;
}

/*----------------------------------获取割接详情对应的input xml------------------------*/

public String getInputXML(String operator,String _sdetailid) throws AppException,Exception
{
	String sXML="";

	String sDelCableAction="";
	String sDelCableStand="";
	String sDelCableStandType="";
	String sAddAction="";
	String sAddCableAct="";
	String sAddCableType="0";
	String sAddCableId="";
	String sCableId="";
	String sCableStandId="";
	String sCableStandTypeId="0";
	String sNewCableId="";
/*-----------------------get sCableId,sCableStandId,sCableStandTypeId,sAddCableId,sNewCableId-----------------------*/
	CutOverProcess process=new CutOverProcess();
	CutResDetailVO[] cutResDetailVO=process.getCutResDetailByDetailId(_sdetailid);
	// Classifies the detail rows by their flags. These are the same combinations ModifSect_Second
	// inserts: old endpoint (not new, not main), new endpoint (new, not main) and new section
	// (type 701, new, main). If several rows fall in one class, the last one wins. A class with no
	// row keeps its default of "" or "0".
	for(int n=0;n<cutResDetailVO.length;n++)
	{
		int resTypeID=cutResDetailVO[n].getResTypeId();
		String resID=cutResDetailVO[n].getResId();
		boolean isNewres=cutResDetailVO[n].isNewRes();
		boolean isMain=cutResDetailVO[n].isMainRes();
		// Branch order matters. A type-701 row that is main and not new is the section being cut.
		// A main row of any other type matches no branch and is ignored.
		if(resTypeID==701&&isMain==true&&isNewres==false)//光缆段
		{
			sCableId=resID;

		}else if(!isNewres&&!isMain)//旧端点设施
		{
			sCableStandTypeId=String.valueOf(resTypeID);
			sCableStandId=resID;

		}else if(isNewres&&!isMain)//新端点设施
		{
			sAddCableId=resID;
			sAddCableType=String.valueOf(resTypeID);
		}else if(resTypeID==701&&isNewres==true&&isMain==true)//新光缆段
		{
			sNewCableId=resID;
		}
	}

	ResCuteDAO rcdao=new ResCuteDAO();
	// The answer picks the begin or end field names. These must match the names ModifSect_Second
	// looks for (OLD_BEGIN_TYPE_ID or OLD_END_TYPE_ID and so on).
	if(rcdao.IsSectEndOrBeg(701,sCableId,sCableStandId))//true为始端取BEGIN_TYPE_ID
	{
		sDelCableAction="begin";
		sDelCableStandType="OLD_BEGIN_TYPE_ID";
		sDelCableStand="OLD_BEGIN_ID";
		sAddAction="BEGIN_TYPE_ID";
		sAddCableAct="BEGIN_ID";
	}else
	{
		sDelCableAction="end";
		sDelCableStandType="OLD_END_TYPE_ID";
		sDelCableStand="OLD_END_ID";
		sAddAction="END_TYPE_ID";
		sAddCableAct="END_ID";
	}

	ArrayList arrConn= rcdao.queryResConnectInfo("701", sCableId, "2","");
	sXML+="<?xml version=\"1.0\" encoding=\"GB2312\"?>";
	sXML+="<Input>";

	// The generated input uses operation type 305 with resType 701, then the same action and param
	// layout that ModifSect_Second parses.
	sXML+="<operation type=\"305\" detailID =\""+_sdetailid+"\" resType =\"701\" resID=\""+sCableId+"\" operator=\""+ operator +"\"/>";
	sXML+="<objectaction>";

	sXML+="<action name=\""+sDelCableAction+"\" restypeid=\"701\" resobjectid=\""+sCableId+"\">";
	sXML+="<param type=\"4\" field=\"OPT_SECT_ID\" name=\"资源ID\" displaystyle=\"4\" value= \""+sCableId+"\"/>";

	sXML+="<param type=\"4\" field=\""+sDelCableStandType+"\" name=\"旧端点设施类型\" displaystyle=\"4\" value= \""+sCableStandTypeId+"\"/>";

	sXML+="<param type=\"4\" field=\""+sDelCableStand+"\" name=\"旧端点设施ID\" displaystyle=\"4\" value= \""+sCableStandId+"\"/>";

	sXML+="<param type=\"4\" field=\""+sAddAction+"\" name=\"新端点设施类型\" displaystyle=\"4\" value= \""+sAddCableType+"\"/>";

	sXML+="<param type=\"4\" field=\""+sAddCableAct+"\" name=\"新端点设施ID\" displaystyle=\"4\" value= \""+sAddCableId+"\"/>";
	// sAddCableType defaults to "0", so this parse still succeeds when there is no new-endpoint
	// row. NEW_CBL_SECT_ID is emitted only when the new endpoint type is 703.
	if(Integer.valueOf(sAddCableType).intValue()==703)
	{
		sXML+="<param type=\"4\" field=\"NEW_CBL_SECT_ID\" name=\"新光缆段ID\" displaystyle=\"4\" value= \""+sNewCableId+"\"/>";
	}
	sXML+="</action>";

	sXML+="</objectaction>";
	sXML+=this.getConnInfoStr(arrConn);

	sXML+="</Input>";
	return sXML;
}

}
