/*
 * Builds an environment view for one pipe line. It validates a <Condition> carrying ResTypeId and
 * ResId, loads the line's pipe sections from PipeBusiShowDAO, orders them so each section follows
 * the one whose end point it starts from, and writes them as nested PipeSectInfo, PipeHoleInfo and
 * CableInfo elements under <OutPut><Data>. ErrorFlag's Error attribute is -1 for a rejected
 * request, 0 when the line has no sections, and otherwise the number of sections written.
 * sortPipeSect reads the section models and returns a new list in which each section id appears
 * once.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.PipeBusiShowDAO;
import com.talletia.resmaster.pipeline.sysrequest.model.PipeBusiShowCableInfoModel;
import com.talletia.resmaster.pipeline.sysrequest.model.PipeBusiShowPipeHoleModel;
import com.talletia.resmaster.pipeline.sysrequest.model.PipeBusiShowPipeSectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs as a BuizLogicHandler. Input comes from getInputContent, elements are created on getDOM's
 * document, and every normal return hands the tree over through setOutputContent.
 */
public class PipeBusinessShow extends BuizLogicHandler implements
		PipeLineConstants {
	/**
	 * 管线环境信息展示。入参为某条管线的resid,通过该管线resid查找其下的所有管段和管孔信息，对该管线对象下的所有管段对象按照首尾相连的关系排列。
	 */
	public void processBuiz() throws AppException, XMLDocException {
		/****************************************************
		 * 请求报文形式：
		 * <?xml version="1.0" encoding="GB2312"?> <Input> <Condition ResTypeId =
		 * "500" ResId="111111111"/> </Input>
		 * 返回报文形式：
		 * OutPut>ErrorFlag Error为管段个数，0表示没有管段，-1表示出错
		 * OutPut>Data>PipeSectInfo>PipeHoleInfo>CableInfo
		 *********************************************************** ***************************
		 * 解析请求报文 ***************************
		 */
		Element rootElement = (Element) getInputContent();
		Element conditionElement = (Element) rootElement
				.getElementsByTagName("Condition").item(0);
		// 管线 大类资源类型
		int iResTypeId = XMLDocUtils.getAttributeAsInt(conditionElement,
				"ResTypeId", false);
		// 管线id
		String pipeline_id = XMLDocUtils.getAttributeAsString(
				conditionElement, "ResId", false);
		// The output skeleton is built before validation, so error exits return the same OutPut,
		// ErrorFlag and Data shape with an empty Data.
		Document resultDom = getDOM();
		Element outputElement = resultDom.createElement("OutPut");
		Element errorFlagElement = resultDom.createElement("ErrorFlag");
		outputElement.appendChild(errorFlagElement);
		Element dataElement = resultDom.createElement("Data");
		outputElement.appendChild(dataElement);
		// Only ResTypeId 500 is accepted, as in main's sample. Any other value answers -1 without
		// touching the DAO.
		if (iResTypeId != 500) {
			errorFlagElement.setAttribute("Error", "-1");
			errorFlagElement.setAttribute("Description",
					"Error:The value of ResTypeId or ResId sent wrong!");
			setOutputContent(outputElement);
			return;
		}
		// A ResId that is null or blank after trimming is rejected with the same message.
		if (pipeline_id == null || pipeline_id.trim().equals("")) {
			errorFlagElement.setAttribute("Error", "-1");
			errorFlagElement.setAttribute("Description",
					"Error:The value of ResTypeId or ResId sent wrong!");
			setOutputContent(outputElement);
			return;
		}
		PipeBusiShowDAO dao = new PipeBusiShowDAO();
		Collection pipesection = new ArrayList();
		pipesection = dao.getPipeSectInfoByPipeLine(pipeline_id);
		// 该管线下没有管段
		if (pipesection == null || pipesection.isEmpty()) {
			errorFlagElement.setAttribute("Error", "0");
			errorFlagElement.setAttribute("Description", "No PipeSect");
			setOutputContent(outputElement);
			return;
		}
		// 如果有管段，就按顺序返回所有管段
		ArrayList psectlist = new ArrayList();
		psectlist = sortPipeSect(pipesection);
		int psectlistlen = psectlist.size();
		// Error holds the number of ordered sections. For example, three sections give "3".
		errorFlagElement.setAttribute("Error", String.valueOf(psectlistlen));
		errorFlagElement.setAttribute("Description", "OK");
		// 遍历所有管段集合
		for (int p = 0; p < psectlistlen; p++) {
			// 向<Data>里面插入管段节点
			PipeBusiShowPipeSectModel psectmodel = (PipeBusiShowPipeSectModel) psectlist
					.get(p);
			// One element per section, with attributes copied from the model getters. BeginType
			// comes from getBgeinType.
			Element psectinfoElement = resultDom.createElement("PipeSectInfo");
			psectinfoElement.setAttribute("PipeSectId", psectmodel
					.getPipeSectId());
			psectinfoElement.setAttribute("PipeSectNo", psectmodel
					.getPipeSectNo());
			psectinfoElement.setAttribute("PipeSectName", psectmodel
					.getPipeSectName());
			psectinfoElement.setAttribute("BeginTypeId", psectmodel
					.getBeginTypeId());
			psectinfoElement.setAttribute("BeginType", psectmodel
					.getBgeinType());
			psectinfoElement.setAttribute("BeginId", psectmodel.getBeginId());
			psectinfoElement.setAttribute("BeginNo", psectmodel.getBeginNo());
			psectinfoElement.setAttribute("EndTypeId", psectmodel
					.getEndTypeId());
			psectinfoElement.setAttribute("EndType", psectmodel.getEndType());
			psectinfoElement.setAttribute("EndId", psectmodel.getEndId());
			psectinfoElement.setAttribute("EndNo", psectmodel.getEndNo());
			psectinfoElement.setAttribute("Length", String.valueOf(psectmodel
					.getLength()));
			psectinfoElement.setAttribute("UnitId", psectmodel.getUnitId());
			psectinfoElement.setAttribute("UnitNo", psectmodel.getUnitNo());
			psectinfoElement.setAttribute("PropertyId", psectmodel
					.getPropertyId());
			psectinfoElement.setAttribute("PropertyNo", psectmodel
					.getPropertyNo());
			// The section is appended before its holes are examined, so a section without holes
			// still appears as an empty element.
			dataElement.appendChild(psectinfoElement);
			// 该管段下的管孔存在时，就遍历所有管孔对象。若不存在，就直接继续返回下一个管段。
			ArrayList piplist = new ArrayList();
			Collection piplist0 = psectmodel.getPipeHoleInfoList();
			// Moves on to the next section.
			if (piplist0 == null || piplist0.isEmpty())
				continue;
			Iterator iterator = piplist0.iterator();
			while (iterator.hasNext()) {
				PipeBusiShowPipeHoleModel phmodel = (PipeBusiShowPipeHoleModel) iterator
						.next();
				// 插入管孔节点
				Element pipeholeElement = resultDom
						.createElement("PipeHoleInfo");
				pipeholeElement.setAttribute("PipeSectId", phmodel
						.getPipeSectId());
				pipeholeElement
						.setAttribute("PipeHoleId", phmodel.getPipeHoleId());
				pipeholeElement.setAttribute("Sequence", phmodel.getSequence());
				pipeholeElement.setAttribute("RowNum", phmodel.getRowNo());
				pipeholeElement.setAttribute("ColNum", phmodel.getColNo());
				pipeholeElement
						.setAttribute("PipeHoleNO", phmodel.getPipeHoleNO());
				// The hole is appended before its cables are checked, so holes without cables are
				// kept.
				psectinfoElement.appendChild(pipeholeElement);
				// 判断该管孔下的光缆是否存在
				ArrayList cablist = new ArrayList();
				Collection cablist0 = phmodel.getThreadCableList();
				// Moves on to the next hole of the same section.
				if (cablist0 == null || cablist0.isEmpty())
					continue;
				Iterator iterator0 = cablist0.iterator();
				while (iterator0.hasNext()) {
					PipeBusiShowCableInfoModel cmodel = (PipeBusiShowCableInfoModel) iterator0
							.next();
					// 插入线缆节点
					Element cableinfoElement = resultDom
							.createElement("CableInfo");
					cableinfoElement.setAttribute("PipeHoleId", cmodel
							.getPipeHoleId());
					cableinfoElement.setAttribute("CableTypeId", cmodel
							.getCableTypeId());
					cableinfoElement.setAttribute("CableType", cmodel
							.getCableType());
					cableinfoElement.setAttribute("CableId", cmodel
							.getCableId());
					cableinfoElement.setAttribute("CableNo", cmodel
							.getCableNo());
					pipeholeElement.appendChild(cableinfoElement);
				}
			}
		}
		setOutputContent(outputElement);
	}

	/**
	 * Orders sections in three passes. The first finds start sections, the second follows
	 * end-to-begin chains from each start, and the third appends any section not yet placed.
	 * Returns null for null or empty input.
	 */
	private ArrayList sortPipeSect(Collection pipesection) {
		ArrayList orderlist = new ArrayList();
		// 管段对象集合为空
		if (pipesection == null || pipesection.size() == 0)
			return null;
		ArrayList templist = new ArrayList(pipesection);
		int i, j, m, n;
		// 临时保存集合
		ArrayList tmplist = new ArrayList();
		PipeBusiShowPipeSectModel pmodel = null;
		String pipesectid = null;
		String beginid = null;
		String endid = null;
		// bnum counts 1 plus the sections ending at this one's begin, and enum0 counts 1 plus the
		// sections beginning at its end. Example: A(1→2), B(2→3), C(3→4) supplied as C, A, B. Only
		// A keeps bnum 1, since nothing ends at 1. B's begin 2 matches A's end, giving bnum 2, and
		// C's begin 3 matches B's end, giving bnum 2.
		for (i = 0; i < templist.size(); i++) {
			// 末点与当前pmodel的beginid相同的对象个数计数
			int bnum = 1;
			// 起点与当前pmodel的endid相同的对象个数计数
			int enum0 = 1;
			// 主要目的就是确定管段起始点方向，通过管段首尾是否为空判断
			pmodel = (PipeBusiShowPipeSectModel) templist.get(i);
			pipesectid = pmodel.getPipeSectId();
			beginid = pmodel.getBeginId();
			endid = pmodel.getEndId();
			// A blank begin id skips the count, leaving bnum at 1, so such a section is treated as
			// a start.
			if (beginid == null || beginid.trim().equals("")) {

			} else {
				// 列表中有其他管段的末点和该管段的起点相同，bnum就要++
				for (j = 0; j < templist.size(); j++) {
					if (beginid.equals(((PipeBusiShowPipeSectModel) templist
							.get(j)).getEndId())) {
						bnum++;
					}
				}
			}

			// A blank end id leaves enum0 at 1, so the branch step below is skipped for it.
			if (endid == null || endid.trim().equals("")) {

			} else {
				for (j = 0; j < templist.size(); j++) {
					if (endid.equals(((PipeBusiShowPipeSectModel) templist
							.get(j)).getBeginId())) {
						enum0++;
					}
				}
			}
			// 如果开始方向只有一个对象往tmplist中加。
			if (bnum == 1) {
				// 先判断查询到的管段tmplist中是否已经存在
				int tmpflag = 0;
				for (j = 0; j < tmplist.size(); j++) {
					if (pipesectid
							.equals(((PipeBusiShowPipeSectModel) templist.get(j))
									.getPipeSectId()))
						tmpflag = 1;
				}
				if (tmpflag == 0)
					tmplist.add(pmodel);
			}
			// 该段管段的末点可能存在好几个分支，都要添加到tmplist中。
			if (enum0 > 2) {
				for (m = 0; m < templist.size(); m++) {
					pmodel = (PipeBusiShowPipeSectModel) templist
							.get(m);
					if (endid.equals(pmodel.getBeginId())) {
						// 先判断查询到的管段tmplist中是否已经存在
						int tmpflag = 0;
						for (n = 0; n < tmplist.size(); n++) {
							if (pipesectid
									.equals(((PipeBusiShowPipeSectModel) templist
											.get(n)).getPipeSectId()))
								tmpflag = 1;
						}
						if (tmpflag == 0)
							tmplist.add(pmodel);
					}
				}
			}
		}
		// 如果tmplist长度为零（管段之间存在闭环），就随便加一个。
		if (tmplist.size() == 0) {
			pmodel = (PipeBusiShowPipeSectModel) templist.get(0);
			tmplist.add(pmodel);
		}
		// 遍历管段对象集合，依次把首尾相连的管段对象查出。放于orderlist当中
		int tmplistlen = tmplist.size();
		// Second pass. Each start is added if its id is not yet in orderlist, then its chain is
		// followed.
		for (i = 0; i < tmplistlen; i++) {
			pmodel = (PipeBusiShowPipeSectModel) tmplist.get(i);
			int oflag = 0;
			for (j = 0; j < orderlist.size(); j++) {
				PipeBusiShowPipeSectModel omodel = (PipeBusiShowPipeSectModel) orderlist
						.get(j);
				// 如果orderlist中已经存在，就不再往orderlist中添加。
				if (pmodel.getPipeSectId().equals(omodel.getPipeSectId()))
					oflag = 1;
			}
			if (oflag == 0)
				orderlist.add(pmodel);
			// 如果该管段的endid为空，就不再往下找相连的管段
			if (pmodel.getEndId() == null || pmodel.getEndId().trim().equals(""))
				continue;
			else {
				for (m = 0; m < templist.size(); m++) {
					PipeBusiShowPipeSectModel pmodel0 = (PipeBusiShowPipeSectModel) templist
							.get(m);
					if (pmodel.getEndId() != null
							&& pmodel.getEndId().equals(pmodel0.getBeginId())) {
						// 下一个管段前边的首尾相连的管段已经存在于orderlist中
						int berflag = 0;
						for (n = 0; n < orderlist.size(); n++) {
							PipeBusiShowPipeSectModel pmodel1 = (PipeBusiShowPipeSectModel) orderlist
									.get(n);
							if (pmodel0.getPipeSectId().equals(
									pmodel1.getPipeSectId()))
								berflag = 1;
						}
						if (berflag == 0) {
							orderlist.add(pmodel0);
							// Setting m to -1 restarts the scan at index 0 after m++, and pmodel
							// advances to the section just added. In the example, A (end 2) finds
							// B, B (end 3) finds C, and C (end 4) finds nothing, giving [A, B, C].
							// Ids already in orderlist are skipped, which ends the walk on loops.
							m = -1;
							pmodel = pmodel0;
						}
					}
				}
			}
		}
		// Third pass. Sections never reached, such as detached pieces, are appended in input order
		// when their id is not yet present.
		if (templist.size() != orderlist.size()) {
			for (i = 0; i < templist.size(); i++) {
				pmodel = (PipeBusiShowPipeSectModel) templist.get(i);
				int flag = 0;
				for (j = 0; j < orderlist.size(); j++) {
					PipeBusiShowPipeSectModel omodel = (PipeBusiShowPipeSectModel) orderlist
							.get(j);
					if (pmodel.getPipeSectId().equals(omodel.getPipeSectId()))
						flag = 1;
				}
				if (flag == 0)
					orderlist.add(pmodel);
			}
		}
		return orderlist;
	}

	/**
	 * Sends a sample request with ResTypeId 500 and a fixed ResId through init and processBuiz,
	 * then prints the request and the resulting XML through Debug.
	 */
	public static void main(String args[]) {
		String reqes = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Input>"
				+ "<Condition ResTypeId =\"500\" ResId=\"000105000000000000002921\" />"
				+ "</Input>";

		Debug.println(reqes);
		try {

			PipeBusinessShow obj = new PipeBusinessShow();
			DOMDataBusImpl dom = new DOMDataBusImpl(reqes);

			obj.init(dom, null, null);
			obj.processBuiz();
			Debug.println(dom.outputToXML());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}//main
}//class
