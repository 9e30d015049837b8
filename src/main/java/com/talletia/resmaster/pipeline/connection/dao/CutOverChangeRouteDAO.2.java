package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.ResObject;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CutOverChangeRouteDAO implements PipeLineConstants {

	/**
	 * 主干割接
	 */
	public void changeRouteForMainCut(String bizNumber, ResObject oldCablSect,
			ResObject newCablSect, Element changeListCache, String prodID)
			throws AppException {

		String newRackID = newCablSect.getFieldValue("BEGIN_ID");
		newCablSect.getFieldValue("CBL_SECT_ID");
		String oldRackID = oldCablSect.getFieldValue("BEGIN_ID");
		oldCablSect.getFieldValue("CBL_SECT_ID");

		NodeList changeNodeList = changeListCache.getChildNodes();

		ArrayList change0List = new ArrayList();//改号码(无中继线)
		ArrayList change1List = new ArrayList();//不改号码(经中继线)
		ArrayList change2List = new ArrayList();//改号码(经中继线)
		ArrayList change3List = new ArrayList();//关联产品改接
		ArrayList change4List = new ArrayList();//关联产品不改接

		//解析changeList的XML->VO
		for (int i = 0; i < changeNodeList.getLength(); i++) {
			Element changeXML = (Element) changeNodeList.item(i);
			ProdChangeVO changeVO = new ProdChangeVO();
			changeVO.setProdID(changeXML.getAttribute("prodID"));
			changeVO.setProdTypeID(changeXML.getAttribute("prodTypeID"));
			changeVO.setOldCodeTypeID(changeXML.getAttribute("oldCodeTypeID"));
			changeVO.setOldCodeID(changeXML.getAttribute("oldCodeID"));
			changeVO.setNewCodeTypeID(changeXML.getAttribute("newCodeTypeID"));
			changeVO.setNewCodeID(changeXML.getAttribute("newCodeID"));
			changeVO.setNewPortID(changeXML.getAttribute("newPortID"));
			changeVO.setNewPortTypeID(changeXML.getAttribute("newPortTypeID"));
			changeVO.setEqpID(changeXML.getAttribute("eqpID"));
			changeVO.setEqpTypeID(changeXML.getAttribute("eqpTypeID"));
			changeVO.setNewTermID(changeXML.getAttribute("newTermID"));
			changeVO.setNewRackID(changeXML.getAttribute("newRackID"));
			changeVO.setLinkTypeID(changeXML.getAttribute("linkTypeID"));
			changeVO.setRelaProdID(changeXML.getAttribute("relaProdID"));

			String relaProdID = changeVO.getRelaProdID();
			String isChecked = changeXML.getAttribute("isChecked");//false,true

			if (!relaProdID.equals("")) {
				if (isChecked.equals("false")) {
					change4List.add(changeVO);
				} else {
					change3List.add(changeVO);
				}
			} else {
				if (isChecked.equals("false")) {
					change1List.add(changeVO);
				} else if (isChecked.equals("true")
						&& newRackID.equals(changeXML.getAttribute("newRackID"))) {
					change0List.add(changeVO);
				} else if (isChecked.equals("true")
						&& !newRackID.equals(changeXML.getAttribute("newRackID"))) {
					change2List.add(changeVO);
				}
			}

		}

		//改号码，无中继线
		for (int i = 0; i < change0List.size(); i++) {
			Debug.println("********change number without trunk line********");
			ProdChangeVO vo = (ProdChangeVO) change0List.get(i);
			vo.getProdTypeID();
			String prodId = vo.getProdID();

			//按产品生成新的accessID
			String accessID = createAccessIdByProd(prodId,prodID);

			//旧号码换成新号码
			AsnResLinkVO fatherTerminalResVO = new AsnResLinkVO();
			fatherTerminalResVO.setResID(vo.getOldCodeID());
			fatherTerminalResVO.setResTypeID(Integer.parseInt(vo
					.getOldCodeTypeID()));
			fatherTerminalResVO.setParentResID(vo.getOldCodeID());
			fatherTerminalResVO.setParentResTypeID(Integer.parseInt(vo
					.getOldCodeTypeID()));
			AsnResLinkVO sonTerminalResVO = new AsnResLinkVO();
			sonTerminalResVO.setResID(vo.getNewCodeID());
			sonTerminalResVO.setResTypeID(Integer.parseInt(vo
					.getNewCodeTypeID()));
			sonTerminalResVO.setParentResID(vo.getNewCodeID());
			sonTerminalResVO.setParentResTypeID(Integer.parseInt(vo
					.getNewCodeTypeID()));
			this.updateNewRoute(accessID, fatherTerminalResVO,
					sonTerminalResVO, prodID);

			//线路成端割接
			ArrayList lineZddjList = new ArrayList();
			StringBuffer lineZddjBuffer = new StringBuffer();
			lineZddjBuffer
					.append("SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION ");
			lineZddjBuffer
					.append("FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C ");
			lineZddjBuffer.append("WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
					"' ");
			lineZddjBuffer.append("AND A.ACCESS_ID=B.ACCESS_ID ");
			lineZddjBuffer.append("AND B.ACCESS_TYPE='3' ");
			lineZddjBuffer.append("AND B.LINK_ID=C.LINK_ID ");
			lineZddjBuffer.append("AND A.DELETE_STATE='0' ");
			lineZddjBuffer.append("AND B.DELETE_STATE='0' ");
			lineZddjBuffer.append("AND C.DELETE_STATE='0' ");
			lineZddjBuffer.append("AND A.OPR_STATE_ID=170018 ");
			lineZddjBuffer.append("ORDER BY C.LAYER");

			String tempRes3;
			SimpleDAO simpleDAO0 = new SimpleDAO();
			try {
				ResultSet rs0 = simpleDAO0.executeQuery(lineZddjBuffer
						.toString());
				//装载线路成端割接资源
				while (rs0.next()) {
					AsnResLinkVO asnResLinkVO = new AsnResLinkVO();
					asnResLinkVO.setLinkID(rs0.getString("LINK_ID"));
					asnResLinkVO.setSeq(rs0.getInt("SEQ"));
					asnResLinkVO.setLayer(rs0.getInt("LAYER"));
					asnResLinkVO.setResTypeID(rs0.getInt("RES_TYPE_ID"));
					asnResLinkVO.setResID(rs0.getString("RES_ID"));
					asnResLinkVO.setParentResTypeID(rs0
							.getInt("PARENT_RES_TYPE_ID"));
					asnResLinkVO.setParentResID(rs0.getString("PARENT_RES_ID"));
					asnResLinkVO.setLinkTypeID(rs0.getInt("LINK_TYPE_ID"));
					asnResLinkVO
							.setIsConjunction(rs0.getString("IS_CONJUNCTION"));

					Debug.println(rs0.getString("PARENT_RES_ID"));
					lineZddjList.add(asnResLinkVO);

				}
				rs0.close();

				AsnResLinkVO ymVO = null;
				//判断线路路由是否完整
				if (lineZddjList.size() < 3) {
					throw new AppException("旧路由不完整(线路路由不完整)！");
				}
				//定位原路由中父资源类型为803的资源
				for (int m = lineZddjList.size() - 3; m >= 0; m--) {
					if (((AsnResLinkVO) lineZddjList.get(m)).getParentResTypeID() == 803) {
						ymVO = (AsnResLinkVO) lineZddjList.get(m);
						break;
					}
				}
				if (ymVO == null) {
					throw new AppException("旧路由不完整！");
				}

				//判断是否解预布
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//不是预布的话就解连接
						if (!isPreConjunction(currVO, nextVO)) {
							this.disConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}
					}
				}

				// 寻找数据<新电缆段>-<新电缆段成端><局向>
				String selectYM = ymVO.getResID();
				//新电缆段
				String sql0 = newCablSect.getFieldValue("CBL_SECT_ID");

				StringBuffer sbf1 = new StringBuffer();
				sbf1
						.append("SELECT A.RESA_ID AS RES_ID  FROM CBL_CONJUNCTION A  WHERE A.RESA_ID IN");
				sbf1.append("     (SELECT PAIR_ID");
				sbf1.append("      FROM CBL_PAIR");
				sbf1.append("      WHERE CABLE_SECT_ID='").append(sql0).append(
						"' ");
				sbf1.append("     AND DELETE_STATE='0') ");
				sbf1.append(" AND A.RESB_ID='").append(selectYM).append("' ");
				sbf1.append(" AND A.DELETE_STATE='2' ");
				sbf1.append(" UNION ALL ");
				sbf1.append(" SELECT A.RESB_ID AS RES_ID ");
				sbf1.append(" FROM CBL_CONJUNCTION A ");
				sbf1.append(" WHERE A.RESB_ID IN ");
				sbf1.append("    (SELECT PAIR_ID ");
				sbf1.append("     FROM CBL_PAIR ");
				sbf1.append("     WHERE CABLE_SECT_ID='").append(sql0).append(
						"' ");
				sbf1.append("     AND DELETE_STATE='0') ");
				sbf1.append(" AND A.RESA_ID='").append(selectYM).append("' ");
				sbf1.append(" AND A.DELETE_STATE='2'");

				ResultSet rs1 = simpleDAO0.executeQuery(sbf1.toString());
				String newResID0 = null;
				if (rs1.next()) {
					newResID0 = rs1.getString("RES_ID");
				} else {
					throw new AppException("新电缆段成端不完整(交接箱有部分业务端子未与新电缆段成端)！");
				}
				rs1.close();

				//将新的电缆段数据替换旧的电缆段数据
				AsnResLinkVO sOldVO = (AsnResLinkVO) lineZddjList
						.get(lineZddjList.size() - 2);
				sOldVO.setResID(newResID0);
				sOldVO.setResTypeID(802);
				sOldVO.setParentResID(sql0);
				sOldVO.setParentResTypeID(801);

				StringBuffer sbf3 = new StringBuffer();
				sbf3
						.append("SELECT A.RESA_ID,A.RESB_ID FROM CBL_CONJUNCTION A ");
				sbf3.append(" WHERE (A.RESA_ID='").append(newResID0).append(
						"' ");
				sbf3.append(" AND A.RESB_ID IN ");
				sbf3.append("     (SELECT TC.TERM_ID ");
				sbf3.append("      FROM RME_CNCT_SHELF TA,RME_MODULE TB, RME_ELEC_TERM TC ");
				sbf3.append("      WHERE TA.RACK_ID='").append(newRackID).append(
						"' ");
				sbf3.append("      AND TA.SHELF_ID=TB.SHELF_ID ");
				sbf3.append("      AND TB.MODULE_ID=TC.MODULE_ID ");
				sbf3.append("      AND TA.DELETE_STATE='0' ");
				sbf3.append("      AND TB.DELETE_STATE='0' ");
				sbf3.append("      AND TC.DELETE_STATE='0') ");
				sbf3.append(" AND A.DELETE_STATE <> '1')");
				sbf3.append(" OR");
				sbf3.append(" (A.RESB_ID='").append(newResID0).append("' ");
				sbf3.append(" AND A.RESA_ID IN ");
				sbf3.append("     (SELECT TC.TERM_ID ");
				sbf3.append("      FROM RME_CNCT_SHELF TA,RME_MODULE TB, RME_ELEC_TERM TC ");
				sbf3.append("      WHERE TA.RACK_ID='").append(newRackID).append(
						"' ");
				sbf3.append("      AND TA.SHELF_ID=TB.SHELF_ID ");
				sbf3.append("      AND TB.MODULE_ID=TC.MODULE_ID ");
				sbf3.append("      AND TA.DELETE_STATE='0' ");
				sbf3.append("      AND TB.DELETE_STATE='0' ");
				sbf3.append("      AND TC.DELETE_STATE='0') ");
				sbf3.append(" AND A.DELETE_STATE <> '1')");

				ResultSet rs3 = simpleDAO0.executeQuery(sbf3.toString());
				String tempRes1 = null;
				String tempRes2 = null;

				if (rs3.next()) {
					tempRes1 = rs3.getString("RESA_ID");
					tempRes2 = rs3.getString("RESB_ID");
				} else {
					throw new AppException("新电缆段成端不完整(新电缆段有部分业务线对未与机架成端)！");
				}
				if (tempRes1.equals(newResID0))
					tempRes3 = tempRes2;
				else
					tempRes3 = tempRes1;
				rs3.close();

				//将新的机架资源替换旧的机架资源
				AsnResLinkVO sOldVO1 = (AsnResLinkVO) lineZddjList
						.get(lineZddjList.size() - 1);
				sOldVO1.setResID(tempRes3);
				sOldVO1.setResTypeID(315);
				sOldVO1.setParentResID(newRackID);
				sOldVO1.setParentResTypeID(302);

				//相邻直列端子建立连接
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//判断是否已经存在连接
						if (currVO.getIsConjunction() == null
								|| nextVO.getIsConjunction() == null) {
							if (this.isPreConjunction(currVO, nextVO)) {
								currVO.setIsConjunction("2");
								nextVO.setIsConjunction("2");
							} else {
								currVO.setIsConjunction("1");
								nextVO.setIsConjunction("1");
							}

						}
						if (currVO.getIsConjunction().equals("1")
								&& nextVO.getIsConjunction().equals("1"))
							this.doConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
					}
				}

				//更新成端资源状态
				for (int n = 0; n < lineZddjList.size(); n++) {
					AsnResLinkVO resLinkVO = (AsnResLinkVO) lineZddjList
							.get(n);
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170001", "170002");
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170045", "170002");

					if (resLinkVO.getIsConjunction() == null)
						resLinkVO.setIsConjunction("0");
				}
				//写入新路由
				this.insertNewRouteLine(accessID, lineZddjList, prodID);

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO0.cleanUp();
			}

			//中继线路端口触发的预布、电缆段
			ArrayList portTriggerList = new ArrayList();
			AsnResLinkVO pFatherT = new AsnResLinkVO();
			pFatherT.setResID(vo.getNewPortID());
			pFatherT.setResTypeID(Integer.parseInt(vo.getNewPortTypeID()));
			pFatherT.setParentResID(vo.getEqpID());
			pFatherT.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			portTriggerList.add(pFatherT);

			AsnResLinkVO pSonT = new AsnResLinkVO();
			pSonT.setResID(vo.getNewTermID());
			pSonT.setResTypeID(315);
			pSonT.setParentResID(newRackID);
			pSonT.setParentResTypeID(302);

			portTriggerList.add(pSonT);

			AsnResLinkVO pTwo = new AsnResLinkVO();
			pTwo.setResID(tempRes3);
			pTwo.setResTypeID(315);
			pTwo.setParentResID(newRackID);
			pTwo.setParentResTypeID(302);
			portTriggerList.add(pTwo);

			//资源触发
			insertNewRoutePort(accessID, portTriggerList, prodID);
			//更新端口成端资源状态
			for (int k = 0; k < portTriggerList.size(); k++) {
				AsnResLinkVO asnResLinkVO = (AsnResLinkVO) portTriggerList
						.get(k);
				this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
						.getResID(), "170001", "170002");
				this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
						.getResID(), "170045", "170002");
			}

			//中继线路端口预布调线
			AsnResLinkVO pFatherVO = null;
			AsnResLinkVO pSonVO = null;
			AsnResLinkVO pFatherFather = null;
			AsnResLinkVO pFatherSon = null;

			SimpleDAO simpleDAO1 = new SimpleDAO();
			try {
				StringBuffer pFatherBuffer = new StringBuffer();
				pFatherBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pFatherBuffer.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pFatherBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append("' ");
				pFatherBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pFatherBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pFatherBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pFatherBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pFatherBuffer.append(" AND C.LAYER=2 ");
				pFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND B.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet rs1 = simpleDAO1.executeQuery(pFatherBuffer
						.toString());
				if (rs1.next()) {
					pFatherFather = new AsnResLinkVO();
					pFatherFather.setResTypeID(rs1.getInt("RES_TYPE_ID"));
					pFatherFather.setResID(rs1.getString("RES_ID"));
					pFatherFather.setParentResTypeID(rs1
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherFather.setParentResID(rs1.getString("PARENT_RES_ID"));
				}
				rs1.close();

				StringBuffer pSonBuffer = new StringBuffer();
				pSonBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pSonBuffer.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pSonBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append("' ");
				pSonBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pSonBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pSonBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pSonBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pSonBuffer.append(" AND C.LAYER=3 ");
				pSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonBuffer.append(" AND B.DELETE_STATE='0' ");
				pSonBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet pSonRS = simpleDAO1.executeQuery(pSonBuffer
						.toString());
				if (pSonRS.next()) {
					pFatherSon = new AsnResLinkVO();
					pFatherSon.setResTypeID(pSonRS.getInt("RES_TYPE_ID"));
					pFatherSon.setResID(pSonRS.getString("RES_ID"));
					pFatherSon.setParentResTypeID(pSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherSon.setParentResID(pSonRS
							.getString("PARENT_RES_ID"));
				}
				pSonRS.close();

				//新accessID的路由行2（预布数据行）
				StringBuffer pFatherFatherBuffer = new StringBuffer();
				pFatherFatherBuffer
						.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ");
				pFatherFatherBuffer.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
				pFatherFatherBuffer.append(" WHERE A.ACCESS_ID='").append(accessID).append("' ");
				pFatherFatherBuffer.append(" AND A.LINK_ID=B.LINK_ID ");
				pFatherFatherBuffer.append(" AND A.ACCESS_TYPE=2 ");
				pFatherFatherBuffer.append(" AND B.LAYER=2 ");
				pFatherFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherFatherBuffer.append(" AND B.DELETE_STATE='0'");

				ResultSet fSonRS = simpleDAO1.executeQuery(pFatherFatherBuffer
						.toString());
				if (fSonRS.next()) {
					pFatherVO = new AsnResLinkVO();
					pFatherVO.setResTypeID(fSonRS.getInt("RES_TYPE_ID"));
					pFatherVO.setResID(fSonRS.getString("RES_ID"));
					pFatherVO.setParentResTypeID(fSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherVO.setParentResID(fSonRS.getString("PARENT_RES_ID"));
				}
				fSonRS.close();

				//新accessID的路由行3（预布数据行）
				StringBuffer pSonSonBuffer = new StringBuffer();
				pSonSonBuffer
						.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ");
				pSonSonBuffer.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
				pSonSonBuffer.append(" WHERE A.ACCESS_ID='").append(accessID).append("' ");
				pSonSonBuffer.append(" AND A.LINK_ID=B.LINK_ID ");
				pSonSonBuffer.append(" AND A.ACCESS_TYPE=2 ");
				pSonSonBuffer.append(" AND B.LAYER=3 ");
				pSonSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonSonBuffer.append(" AND B.DELETE_STATE='0'");

				ResultSet gSonRS = simpleDAO1.executeQuery(pSonSonBuffer
						.toString());
				if (gSonRS.next()) {
					pSonVO = new AsnResLinkVO();
					pSonVO.setResTypeID(gSonRS.getInt("RES_TYPE_ID"));
					pSonVO.setResID(gSonRS.getString("RES_ID"));
					pSonVO.setParentResTypeID(gSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pSonVO.setParentResID(gSonRS.getString("PARENT_RES_ID"));
				}
				gSonRS.close();

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO1.cleanUp();
			}

			//原预布数据行是否为预布连接
			if (this.isPreConjunction(pFatherFather, pFatherSon)) {
				this.doConjunction(pFatherVO, pSonVO, bizNumber, "4", prodID);
			} //否则使用原预布数据行换接
			else {
				this.doConjunction(pFatherVO, pSonVO, pFatherFather, pFatherSon,
						bizNumber, "4", prodID);
			}
		}

		//不改号码，经中继线
		for (int i = 0; i < change1List.size(); i++) {
			Debug.println("********don't change number by trunk line********");
			ProdChangeVO change1VO = (ProdChangeVO) change1List.get(i);
			change1VO.getProdTypeID();
			String prodId = change1VO.getProdID();

			//按产品生成新的accessID
			String accessID = this.createAccessIdByProd(prodId,prodID);

			//线路成端割接
			ArrayList lineZddjList = new ArrayList();
			StringBuffer lineZddjBuffer = new StringBuffer();
			lineZddjBuffer
					.append("SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  ");
			lineZddjBuffer
					.append("FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C ");
			lineZddjBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
					"' ");
			lineZddjBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
			lineZddjBuffer.append(" AND B.ACCESS_TYPE='3' ");
			lineZddjBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
			lineZddjBuffer.append(" AND A.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND B.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND C.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND A.OPR_STATE_ID=170018 ");
			lineZddjBuffer.append(" ORDER BY C.LAYER");

			SimpleDAO simpleDAO0 = new SimpleDAO();
			try {
				ResultSet rs0 = simpleDAO0.executeQuery(lineZddjBuffer
						.toString());
				//装载线路成端割接资源
				while (rs0.next()) {
					AsnResLinkVO asnResLinkVO = new AsnResLinkVO();
					asnResLinkVO.setLinkID(rs0.getString("LINK_ID"));
					asnResLinkVO.setSeq(rs0.getInt("SEQ"));
					asnResLinkVO.setLayer(rs0.getInt("LAYER"));
					asnResLinkVO.setResTypeID(rs0.getInt("RES_TYPE_ID"));
					asnResLinkVO.setResID(rs0.getString("RES_ID"));
					asnResLinkVO.setParentResTypeID(rs0
							.getInt("PARENT_RES_TYPE_ID"));
					asnResLinkVO.setParentResID(rs0.getString("PARENT_RES_ID"));
					asnResLinkVO.setLinkTypeID(rs0.getInt("LINK_TYPE_ID"));
					asnResLinkVO
							.setIsConjunction(rs0.getString("IS_CONJUNCTION"));

					lineZddjList.add(asnResLinkVO);

				}
				rs0.close();

				AsnResLinkVO ymVO = null;
				//判断线路路由是否完整
				if (lineZddjList.size() < 3) {
					throw new AppException("旧路由不完整(线路路由不完整)！");
				}
				//定位原路由中父资源类型为803的资源
				for (int m = lineZddjList.size() - 3; m >= 0; m--) {
					if (((AsnResLinkVO) lineZddjList.get(m)).getParentResTypeID() == 803) {
						ymVO = (AsnResLinkVO) lineZddjList.get(m);
						break;
					}
				}
				if (ymVO == null) {
					throw new AppException("旧路由不完整！");
				}

				//判断是否解预布
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//不是预布的话就解连接
						if (!isPreConjunction(currVO, nextVO)) {
							this.disConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}
					}
				}

				// 寻找数据<新电缆段>-<新电缆段成端><局向>
				String selectYM = ymVO.getResID();
				//新电缆段
				String sql0 = newCablSect.getFieldValue("CBL_SECT_ID");
				AsnResLinkVO sOldVO = (AsnResLinkVO) lineZddjList.get(lineZddjList.size() - 2);

				StringBuffer sbf1 = new StringBuffer();
				sbf1
						.append("SELECT A.RESA_ID AS RES_ID  FROM CBL_CONJUNCTION A  WHERE A.RESA_ID IN (SELECT PAIR_ID                      FROM CBL_PAIR                      WHERE CABLE_SECT_ID='")
						.append(sql0).append("' ");
				sbf1.append("                     AND DELETE_STATE='0') ");
				sbf1.append(" AND A.RESB_ID='").append(selectYM).append("' ");
				sbf1.append(" AND A.DELETE_STATE='2' ");
				sbf1.append(" UNION ALL ");
				sbf1.append(" SELECT A.RESB_ID AS RES_ID ");
				sbf1.append(" FROM CBL_CONJUNCTION A ");
				sbf1.append(" WHERE A.RESB_ID IN (SELECT PAIR_ID ");
				sbf1.append("                     FROM CBL_PAIR ");
				sbf1.append("                     WHERE CABLE_SECT_ID='").append(
						sql0).append("' ");
				sbf1.append("                     AND DELETE_STATE='0') ");
				sbf1.append(" AND A.RESA_ID='").append(selectYM).append("' ");
				sbf1.append(" AND A.DELETE_STATE='2'");

				ResultSet rs1 = simpleDAO0.executeQuery(sbf1.toString());
				String newResID0 = null;
				if (rs1.next()) {
					newResID0 = rs1.getString("RES_ID");
				} else {
					throw new AppException("新电缆段成端不完整(交接箱有部分业务端子未与新电缆段成端)！请正确填写电缆段端序！");
				}
				rs1.close();

				//将新的电缆段数据替换旧的电缆段数据
				sOldVO.setParentResID(sql0);
				sOldVO.setParentResTypeID(801);
				sOldVO.setResID(newResID0);
				sOldVO.setResTypeID(802);

				//将新的机架资源替换旧的机架资源
				AsnResLinkVO resLinkPROD = new AsnResLinkVO();
				resLinkPROD.setParentResID(newRackID);
				resLinkPROD.setParentResTypeID(302);
				resLinkPROD = getPreRes(sOldVO, resLinkPROD);
				lineZddjList.set(lineZddjList.size() - 1, resLinkPROD);

				if (resLinkPROD.getResID() == null) {
					throw new AppException("改业务路由失败：新电缆段业务线对与机架未成端！请检查机架空闲直列端子是否足够！");
				}

				//新机架侧的中继
				AsnResLinkVO changeSJVO = new AsnResLinkVO();
				changeSJVO.setParentResID(newRackID);
				changeSJVO.setParentResTypeID(302);
				changeSJVO.setLinkTypeID(31);
				//新机架与原机架之间的中继电缆
				String tZJDLID = null;
				ResultSet zcmRS = simpleDAO0
						.executeQuery(new StringBuffer()
								.append("SELECT CBL_SECT_ID  FROM CBL_CABLE_SECT  WHERE BEGIN_ID='")
								.append(newRackID).append("' ")
								.append(" AND END_ID='").append(oldRackID).append("' ")
								.append(" AND DELETE_STATE='0' ")
								.append(" UNION ALL ")
								.append("SELECT CBL_SECT_ID ")
								.append(" FROM CBL_CABLE_SECT ")
								.append(" WHERE BEGIN_ID='").append(oldRackID).append("' ")
								.append(" AND END_ID='").append(newRackID).append("' ")
								.append(" AND DELETE_STATE='0'")
								.toString());
				if (zcmRS.next())
					tZJDLID = zcmRS.getString("CBL_SECT_ID");
				else
					throw new AppException("改业务路由失败：没有找到割接后的机架与原机架之间的中继电缆！");
				AsnResLinkVO resLinkTZJD = new AsnResLinkVO();
				resLinkTZJD.setParentResID(tZJDLID);
				resLinkTZJD.setParentResTypeID(801);
				resLinkTZJD.setLinkTypeID(31);
				resLinkTZJD = getPreRes(changeSJVO, resLinkTZJD);

				lineZddjList.add(getPreRes(resLinkTZJD, changeSJVO));
				lineZddjList.add(resLinkTZJD);

				//原机架侧的中继
				AsnResLinkVO changeSJVO0 = new AsnResLinkVO();
				changeSJVO0.setParentResID(oldRackID);
				changeSJVO0.setParentResTypeID(302);
				changeSJVO0.setLinkTypeID(31);
				lineZddjList.add(getPreRes(resLinkTZJD, changeSJVO0));

				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//判断是否已经存在连接
						if (currVO.getIsConjunction() == null
								|| nextVO.getIsConjunction() == null) {
							if (this.isPreConjunction(currVO, nextVO)) {
								currVO.setIsConjunction("2");
								nextVO.setIsConjunction("2");
							} else {
								currVO.setIsConjunction("1");
								nextVO.setIsConjunction("1");
							}

						}
						if (currVO.getIsConjunction().equals("1")
								&& nextVO.getIsConjunction().equals("1")) {
							this.doConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}
					}
				}

				//更新成端资源状态
				for (int n = 0; n < lineZddjList.size(); n++) {
					AsnResLinkVO resLinkVO = (AsnResLinkVO) lineZddjList
							.get(n);
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170001", "170002");
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170045", "170002");
					if (resLinkVO.getIsConjunction() == null)
						resLinkVO.setIsConjunction("0");
				}
				//写入新路由
				this.insertNewRouteLine(accessID, lineZddjList, prodID);

				AsnResLinkVO pFatherVO = null;
				AsnResLinkVO pSonVO = null;
				AsnResLinkVO pFatherFather = null;
				AsnResLinkVO pFatherSon = null;

				//原路由行2（预布数据行）
				StringBuffer pFatherBuffer = new StringBuffer();
				pFatherBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pFatherBuffer.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pFatherBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append("' ");
				pFatherBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pFatherBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pFatherBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pFatherBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pFatherBuffer.append(" AND C.LAYER='2' ");
				pFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND B.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet pFatherRS = simpleDAO0.executeQuery(pFatherBuffer
						.toString());
				if (pFatherRS.next()) {
					pFatherFather = new AsnResLinkVO();
					pFatherFather.setResTypeID(pFatherRS.getInt("RES_TYPE_ID"));
					pFatherFather.setResID(pFatherRS.getString("RES_ID"));
					pFatherFather.setParentResTypeID(pFatherRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherFather.setParentResID(pFatherRS.getString("PARENT_RES_ID"));
				}
				pFatherRS.close();

				//原路由行3（预布数据行）
				StringBuffer pSonBuffer = new StringBuffer();
				pSonBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pSonBuffer.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pSonBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append("' ");
				pSonBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pSonBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pSonBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pSonBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pSonBuffer.append(" AND C.LAYER='3' ");
				pSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonBuffer.append(" AND B.DELETE_STATE='0' ");
				pSonBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet pSonRS = simpleDAO0.executeQuery(pSonBuffer
						.toString());
				if (pSonRS.next()) {
					pFatherSon = new AsnResLinkVO();
					pFatherSon.setResTypeID(pSonRS.getInt("RES_TYPE_ID"));
					pFatherSon.setResID(pSonRS.getString("RES_ID"));
					pFatherSon.setParentResTypeID(pSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherSon.setParentResID(pSonRS
							.getString("PARENT_RES_ID"));
				}
				pSonRS.close();

				//新accessID的路由行2（预布数据行）
				StringBuffer pFatherFatherBuffer = new StringBuffer();
				pFatherFatherBuffer
						.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ");
				pFatherFatherBuffer.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
				pFatherFatherBuffer.append(" WHERE A.ACCESS_ID='").append(accessID).append("' ");
				pFatherFatherBuffer.append(" AND A.LINK_ID=B.LINK_ID ");
				pFatherFatherBuffer.append(" AND A.ACCESS_TYPE=2 ");
				pFatherFatherBuffer.append(" AND B.LAYER=2 ");
				pFatherFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherFatherBuffer.append(" AND B.DELETE_STATE='0'");

				ResultSet fSonRS = simpleDAO0.executeQuery(pFatherFatherBuffer
						.toString());
				if (fSonRS.next()) {
					pFatherVO = new AsnResLinkVO();
					pFatherVO.setResTypeID(fSonRS.getInt("RES_TYPE_ID"));
					pFatherVO.setResID(fSonRS.getString("RES_ID"));
					pFatherVO.setParentResTypeID(fSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherVO.setParentResID(fSonRS.getString("PARENT_RES_ID"));
				}
				fSonRS.close();

				//新accessID的路由行3（预布数据行）
				StringBuffer pSonSonBuffer = new StringBuffer();
				pSonSonBuffer
						.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ");
				pSonSonBuffer.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
				pSonSonBuffer.append(" WHERE A.ACCESS_ID='").append(accessID).append("' ");
				pSonSonBuffer.append(" AND A.LINK_ID=B.LINK_ID ");
				pSonSonBuffer.append(" AND A.ACCESS_TYPE=2 ");
				pSonSonBuffer.append(" AND B.LAYER=3 ");
				pSonSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonSonBuffer.append(" AND B.DELETE_STATE='0'");

				ResultSet gSonRS = simpleDAO0.executeQuery(pSonSonBuffer
						.toString());
				if (gSonRS.next()) {
					pSonVO = new AsnResLinkVO();
					pSonVO.setResTypeID(gSonRS.getInt("RES_TYPE_ID"));
					pSonVO.setResID(gSonRS.getString("RES_ID"));
					pSonVO.setParentResTypeID(gSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pSonVO.setParentResID(gSonRS.getString("PARENT_RES_ID"));
				}
				gSonRS.close();

				//原预布数据行是否为预布连接
				if (this.isPreConjunction(pFatherFather, pFatherSon)) {
					this.doConjunction(pFatherVO, pSonVO, bizNumber, "4", prodID);
				} //否则使用原预布数据行换接
				else {
					this.doConjunction(pFatherVO, pSonVO, pFatherFather, pFatherSon,
							bizNumber, "4", prodID);
				}

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO0.cleanUp();
			}
		}

		//改号码，经中继线
		for (int i = 0; i < change2List.size(); i++) {
			Debug.println("********change number with trunk line********");
			ProdChangeVO change2VO = (ProdChangeVO) change2List.get(i);
			change2VO.getProdTypeID();
			String prodId = change2VO.getProdID();

			//按产品生成新的accessID
			String accessID = this.createAccessIdByProd(prodId,prodID);

			//旧号码换成新号码
			AsnResLinkVO fatherTerminalResVO = new AsnResLinkVO();
			fatherTerminalResVO.setResID(change2VO.getOldCodeID());
			fatherTerminalResVO.setResTypeID(Integer.parseInt(change2VO
					.getOldCodeTypeID()));
			fatherTerminalResVO.setParentResID(change2VO.getOldCodeID());
			fatherTerminalResVO.setParentResTypeID(Integer.parseInt(change2VO
					.getOldCodeTypeID()));
			AsnResLinkVO sonTerminalResVO = new AsnResLinkVO();
			sonTerminalResVO.setResID(change2VO.getNewCodeID());
			sonTerminalResVO.setResTypeID(Integer.parseInt(change2VO
					.getNewCodeTypeID()));
			sonTerminalResVO.setParentResID(change2VO.getNewCodeID());
			sonTerminalResVO.setParentResTypeID(Integer.parseInt(change2VO
					.getNewCodeTypeID()));
			this.updateNewRoute(accessID, fatherTerminalResVO,
					sonTerminalResVO, prodID);

			//线路成端割接
			ArrayList lineZddjList = new ArrayList();
			StringBuffer lineZddjBuffer = new StringBuffer();
			lineZddjBuffer
					.append("SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION  ");
			lineZddjBuffer
					.append("FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C ");
			lineZddjBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
					"' ");
			lineZddjBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
			lineZddjBuffer.append(" AND B.ACCESS_TYPE='3' ");
			lineZddjBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
			lineZddjBuffer.append(" AND A.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND B.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND C.DELETE_STATE='0' ");
			lineZddjBuffer.append(" AND A.OPR_STATE_ID=170018 ");
			lineZddjBuffer.append(" ORDER BY C.LAYER");

			SimpleDAO simpleDAO0 = new SimpleDAO();
			try {
				ResultSet rs0 = simpleDAO0.executeQuery(lineZddjBuffer
						.toString());
				//装载线路成端割接资源
				while (rs0.next()) {
					AsnResLinkVO asnResLinkVO = new AsnResLinkVO();
					asnResLinkVO.setLinkID(rs0.getString("LINK_ID"));
					asnResLinkVO.setSeq(rs0.getInt("SEQ"));
					asnResLinkVO.setLayer(rs0.getInt("LAYER"));
					asnResLinkVO.setResTypeID(rs0.getInt("RES_TYPE_ID"));
					asnResLinkVO.setResID(rs0.getString("RES_ID"));
					asnResLinkVO.setParentResTypeID(rs0
							.getInt("PARENT_RES_TYPE_ID"));
					asnResLinkVO.setParentResID(rs0.getString("PARENT_RES_ID"));
					asnResLinkVO.setLinkTypeID(rs0.getInt("LINK_TYPE_ID"));
					asnResLinkVO
							.setIsConjunction(rs0.getString("IS_CONJUNCTION"));

					lineZddjList.add(asnResLinkVO);

				}
				rs0.close();

				AsnResLinkVO ymVO = null;
				//判断线路路由是否完整
				if (lineZddjList.size() < 3) {
					throw new AppException("旧路由不完整(线路路由不完整)！");
				}
				//定位原路由中父资源类型为803的资源
				for (int m = lineZddjList.size() - 3; m >= 0; m--) {
					if (((AsnResLinkVO) lineZddjList.get(m)).getParentResTypeID() == 803) {
						ymVO = (AsnResLinkVO) lineZddjList.get(m);
						break;
					}
				}
				if (ymVO == null) {
					throw new AppException("旧路由不完整！");
				}

				//判断是否解预布
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//不是预布的话就解连接
						if (!isPreConjunction(currVO, nextVO)) {
							this.disConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}
					}
				}

				//路由行2,3--新电缆段成端
				String fatherF = newRackID;
				// 寻找数据<新电缆段>-<新电缆段成端><局向>
				AsnResLinkVO resLinkPROD = new AsnResLinkVO();
				resLinkPROD.setParentResID(newCablSect.getFieldValue("CBL_SECT_ID"));
				resLinkPROD.setParentResTypeID(801);
				resLinkPROD = this.getPreRes(ymVO, resLinkPROD);

				lineZddjList.set(lineZddjList.size() - 2, resLinkPROD);

				if (resLinkPROD.getResID() == null) {
					throw new AppException("改业务路由失败：交接箱业务端子未与新电缆段成端！请正确填写电缆段端序！");
				}

				// 寻找数据<机架侧新电缆段成端>-<机架>
				AsnResLinkVO resLinkPROD0 = new AsnResLinkVO();
				resLinkPROD0.setParentResID(fatherF);
				resLinkPROD0.setParentResTypeID(302);
				resLinkPROD0 = this.getPreRes(resLinkPROD, resLinkPROD0);

				lineZddjList.set(lineZddjList.size() - 1, resLinkPROD0);

				if (resLinkPROD0.getResID() == null) {
					throw new AppException("改业务路由失败：新电缆段业务线对与机架未成端！请检查机架空闲直列端子是否足够！");
				}

				//新电缆段所在机架侧的中继
				AsnResLinkVO changeSJVO = new AsnResLinkVO();
				changeSJVO.setParentResID(newRackID);
				changeSJVO.setParentResTypeID(302);
				changeSJVO.setLinkTypeID(31);

				String oldNExID = change2VO.getNewRackID();
				String tZJDLID = null;
				ResultSet zcmRS = simpleDAO0
						.executeQuery(new StringBuffer()
								.append("SELECT CBL_SECT_ID")
								.append(" FROM CBL_CABLE_SECT ")
								.append(" WHERE (BEGIN_ID='")
								.append(fatherF)
								.append("' ")
								.append("        AND END_ID='")
								.append(quoteLiteral(oldNExID))
								.append("' ")
								.append("        AND DELETE_STATE='0') ")
								.append(" OR (BEGIN_ID='")
								.append(quoteLiteral(oldNExID))
								.append("' ")
								.append("     AND END_ID='")
								.append(fatherF)
								.append("' ").append(
										"     AND DELETE_STATE='0')")
								.toString());
				if (zcmRS.next())
					tZJDLID = zcmRS.getString("CBL_SECT_ID");
				else
					throw new AppException("没有找到割接后的机架与原机架之间的中继电缆！");
				AsnResLinkVO resLinkTZJD = new AsnResLinkVO();
				resLinkTZJD.setParentResID(tZJDLID);
				resLinkTZJD.setParentResTypeID(801);
				resLinkTZJD.setLinkTypeID(31);
				resLinkTZJD = getPreRes(changeSJVO, resLinkTZJD);

				lineZddjList.add(getPreRes(resLinkTZJD, changeSJVO));
				lineZddjList.add(resLinkTZJD);

				//号码所在机架侧的中继
				AsnResLinkVO changeSJVO0 = new AsnResLinkVO();
				changeSJVO0.setParentResID(oldNExID);
				changeSJVO0.setParentResTypeID(302);
				changeSJVO0.setLinkTypeID(31);
				AsnResLinkVO resLinkZJJ = getPreRes(resLinkTZJD, changeSJVO0);
				String trunkTermID = resLinkZJJ.getResID();
				lineZddjList.add(resLinkZJJ);

				//操作连接：两两成对
				for (int m = 0; m < lineZddjList.size() - 1; m++) {
					AsnResLinkVO currVO = (AsnResLinkVO) lineZddjList.get(m);
					AsnResLinkVO nextVO = (AsnResLinkVO) lineZddjList
							.get(m + 1);
					if (currVO.getResTypeID() == 315
							&& nextVO.getResTypeID() == 315) {
						//判断是否已经存在连接
						if (currVO.getIsConjunction() == null
								|| nextVO.getIsConjunction() == null) {
							if (this.isPreConjunction(currVO, nextVO)) {
								currVO.setIsConjunction("2");
								nextVO.setIsConjunction("2");
							} else {
								currVO.setIsConjunction("1");
								nextVO.setIsConjunction("1");
							}

						}
						if (currVO.getIsConjunction().equals("1")
								&& nextVO.getIsConjunction().equals("1")) {
							this.doConjunction(currVO, nextVO, bizNumber, "1",
									prodID);
						}

					}

				}

				//更新成端资源状态
				for (int n = 0; n < lineZddjList.size(); n++) {
					AsnResLinkVO resLinkVO = (AsnResLinkVO) lineZddjList
							.get(n);
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170001", "170002");
					this.setResOpr(resLinkVO.getResTypeID(), resLinkVO
							.getResID(), "170045", "170002");

					if (resLinkVO.getIsConjunction() == null)
						resLinkVO.setIsConjunction("0");
				}

				//写入新路由
				this.insertNewRouteLine(accessID, lineZddjList, prodID);

				//中继线路端口触发的预布、电缆段
				ArrayList portTriggerList = new ArrayList();
				AsnResLinkVO pFatherT = new AsnResLinkVO();
				pFatherT.setResID(change2VO.getNewPortID());
				pFatherT.setResTypeID(Integer
						.parseInt(change2VO.getNewPortTypeID()));
				pFatherT.setParentResID(change2VO.getEqpID());
				pFatherT.setParentResTypeID(Integer.parseInt(change2VO
						.getEqpTypeID()));
				portTriggerList.add(pFatherT);

				AsnResLinkVO pSonT = new AsnResLinkVO();
				pSonT.setResID(change2VO.getNewTermID());
				pSonT.setResTypeID(315);
				pSonT.setParentResID(oldNExID);
				pSonT.setParentResTypeID(302);
				portTriggerList.add(pSonT);

				AsnResLinkVO pSonSonT = new AsnResLinkVO();
				pSonSonT.setResID(trunkTermID);
				pSonSonT.setResTypeID(315);
				pSonSonT.setParentResID(oldNExID);
				pSonSonT.setParentResTypeID(302);
				portTriggerList.add(pSonSonT);

				//资源触发
				insertNewRoutePort(accessID, portTriggerList, prodID);
				//更新端口成端资源状态
				for (int k = 0; k < portTriggerList.size(); k++) {
					AsnResLinkVO asnResLinkVO = (AsnResLinkVO) portTriggerList
							.get(k);
					this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
							.getResID(), "170001", "170002");
					this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
							.getResID(), "170045", "170002");
				}

				//中继线路端口预布调线
				AsnResLinkVO pFatherFather = null;
				AsnResLinkVO pFatherSon = null;

				StringBuffer pFatherBuffer = new StringBuffer();
				pFatherBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pFatherBuffer
						.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pFatherBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
						"' ");
				pFatherBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pFatherBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pFatherBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pFatherBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pFatherBuffer.append(" AND C.LAYER='2' ");
				pFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND B.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet rs1 = simpleDAO0.executeQuery(pFatherBuffer
						.toString());
				if (rs1.next()) {

					pFatherFather = new AsnResLinkVO();

					pFatherFather.setResTypeID(rs1.getInt("RES_TYPE_ID"));
					pFatherFather.setResID(rs1.getString("RES_ID"));
					pFatherFather.setParentResTypeID(rs1
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherFather.setParentResID(rs1
							.getString("PARENT_RES_ID"));
				}
				rs1.close();

				StringBuffer pSonBuffer = new StringBuffer();
				pSonBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pSonBuffer
						.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pSonBuffer
						.append(" WHERE A.PROD_ID='")
						.append(quoteLiteral(prodId))
						.append("' ");
				pSonBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pSonBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pSonBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pSonBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pSonBuffer.append(" AND C.LAYER='3' ");
				pSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonBuffer.append(" AND B.DELETE_STATE='0' ");
				pSonBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet pSonRS = simpleDAO0.executeQuery(pSonBuffer
						.toString());
				if (pSonRS.next()) {

					pFatherSon = new AsnResLinkVO();

					pFatherSon.setResTypeID(pSonRS.getInt("RES_TYPE_ID"));
					pFatherSon.setResID(pSonRS.getString("RES_ID"));
					pFatherSon.setParentResTypeID(pSonRS
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherSon
							.setParentResID(pSonRS.getString("PARENT_RES_ID"));

				}
				pSonRS.close();

				//原预布数据行是否为预布连接
				if (this.isPreConjunction(pFatherFather, pFatherSon)) {
					this.doConjunction(pSonT, pSonSonT, bizNumber, "4", prodID);
				} //否则使用原预布数据行换接
				else {
					this.doConjunction(pSonT, pSonSonT, pFatherFather, pFatherSon,
							bizNumber, "4", prodID);
				}

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO0.cleanUp();
			}

		}

		//关联产品改接
		for (int i = 0; i < change3List.size(); i++) {
			Debug.println("********change relay prod with or without trunk line********");
			ProdChangeVO change3VO = (ProdChangeVO) change3List.get(i);
			change3VO.getProdTypeID();
			String prodId = change3VO.getProdID();

			String accessID = this.createAccessIdByProd(prodId,prodID);

			//旧号码换成新号码
			AsnResLinkVO fatherTerminalResVO = new AsnResLinkVO();
			fatherTerminalResVO.setResID(change3VO.getOldCodeID());
			fatherTerminalResVO.setResTypeID(Integer.parseInt(change3VO
					.getOldCodeTypeID()));
			fatherTerminalResVO.setParentResID(change3VO.getOldCodeID());
			fatherTerminalResVO.setParentResTypeID(Integer.parseInt(change3VO
					.getOldCodeTypeID()));
			AsnResLinkVO sonTerminalResVO = new AsnResLinkVO();
			sonTerminalResVO.setResID(change3VO.getNewCodeID());
			sonTerminalResVO.setResTypeID(Integer.parseInt(change3VO
					.getNewCodeTypeID()));
			sonTerminalResVO.setParentResID(change3VO.getNewCodeID());
			sonTerminalResVO.setParentResTypeID(Integer.parseInt(change3VO
					.getNewCodeTypeID()));
			this.updateNewRoute(accessID, fatherTerminalResVO,
					sonTerminalResVO, prodID);

			//中继线路端口触发的预布、电缆段
			ArrayList portTriggerList = new ArrayList();
			AsnResLinkVO pFatherT = new AsnResLinkVO();
			pFatherT.setResID(change3VO.getNewPortID());
			pFatherT.setResTypeID(Integer
					.parseInt(change3VO.getNewPortTypeID()));
			pFatherT.setParentResID(change3VO.getEqpID());
			pFatherT.setParentResTypeID(Integer.parseInt(change3VO
					.getEqpTypeID()));
			portTriggerList.add(pFatherT);

			AsnResLinkVO pSonT = new AsnResLinkVO();
			pSonT.setResID(change3VO.getNewTermID());
			pSonT.setResTypeID(315);
			pSonT.setParentResID(change3VO.getNewRackID());
			pSonT.setParentResTypeID(302);
			portTriggerList.add(pSonT);

			//关联产品端口路由的直列端子
			AsnResLinkVO pSonSonT = new AsnResLinkVO();
			AsnResLinkVO pFatherFather = null;
			AsnResLinkVO pFatherSon = null;
			SimpleDAO simpleDAO0 = new SimpleDAO();
			try {
				ResultSet rs0 = simpleDAO0.executeQuery(new StringBuffer()
						.append(
								"SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
						.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ").append(
								" WHERE A.ACCESS_ID='").append(accessID)
						.append("' ").append(" AND A.ACCESS_TYPE=3 ").append(
								" AND A.LINK_ID=B.LINK_ID ").append(
								" AND A.DELETE_STATE='0' ").append(
								" AND B.DELETE_STATE='0' ").append(
								" ORDER BY B.LAYER DESC").toString());
				if (rs0.next()) {
					pSonSonT.setResID(rs0.getString("RES_ID"));
					pSonSonT.setResTypeID(rs0.getInt("RES_TYPE_ID"));
					pSonSonT.setParentResID(rs0.getString("PARENT_RES_ID"));
					pSonSonT.setParentResTypeID(rs0
							.getInt("PARENT_RES_TYPE_ID"));
				} else
					throw new AppException("未找到关联产品的端口路由(直列端子)！");

				rs0.close();

				StringBuffer pFatherBuffer = new StringBuffer();
				pFatherBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pFatherBuffer
						.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pFatherBuffer.append(" WHERE A.PROD_ID='").append(quoteLiteral(prodId)).append(
						"' ");
				pFatherBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pFatherBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pFatherBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pFatherBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pFatherBuffer.append(" AND C.LAYER=2 ");
				pFatherBuffer.append(" AND A.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND B.DELETE_STATE='0' ");
				pFatherBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet rs1 = simpleDAO0.executeQuery(pFatherBuffer
						.toString());
				if (rs1.next()) {

					pFatherFather = new AsnResLinkVO();
					pFatherFather.setResTypeID(rs1.getInt("RES_TYPE_ID"));
					pFatherFather.setResID(rs1.getString("RES_ID"));
					pFatherFather.setParentResTypeID(rs1
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherFather.setParentResID(rs1.getString("PARENT_RES_ID"));

				}
				rs1.close();

				StringBuffer pSonBuffer = new StringBuffer();
				pSonBuffer
						.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ");
				pSonBuffer
						.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
				pSonBuffer
						.append(" WHERE A.PROD_ID='")
						.append(quoteLiteral(prodId))
						.append("' ");
				pSonBuffer.append(" AND A.OPR_STATE_ID=170018 ");
				pSonBuffer.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
				pSonBuffer.append(" AND B.ACCESS_TYPE=2 ");
				pSonBuffer.append(" AND B.LINK_ID=C.LINK_ID ");
				pSonBuffer.append(" AND C.LAYER=3 ");
				pSonBuffer.append(" AND A.DELETE_STATE='0' ");
				pSonBuffer.append(" AND B.DELETE_STATE='0' ");
				pSonBuffer.append(" AND C.DELETE_STATE='0'");

				ResultSet rs2 = simpleDAO0.executeQuery(pSonBuffer.toString());
				if (rs2.next()) {

					pFatherSon = new AsnResLinkVO();

					pFatherSon.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					pFatherSon.setResID(rs2.getString("RES_ID"));
					pFatherSon.setParentResTypeID(rs2
							.getInt("PARENT_RES_TYPE_ID"));
					pFatherSon.setParentResID(rs2.getString("PARENT_RES_ID"));

				}
				rs2.close();

			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				simpleDAO0.cleanUp();
			}

			//原预布数据行是否为预布连接
			if (this.isPreConjunction(pFatherFather, pFatherSon)) {
				this.doConjunction(pSonT, pSonSonT, bizNumber, "4", prodID);

			} //否则使用原预布数据行换接
			else {
				this.doConjunction(pSonT, pSonSonT, pFatherFather, pFatherSon,
						bizNumber, "4", prodID);
			}

			portTriggerList.add(pSonSonT);
			insertNewRoutePort(accessID, portTriggerList, prodID);

			for (int k = 0; k < portTriggerList.size(); k++) {
				AsnResLinkVO asnResLinkVO = (AsnResLinkVO) portTriggerList
						.get(k);
				this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
						.getResID(), "170001", "170002");
				this.setResOpr(asnResLinkVO.getResTypeID(), asnResLinkVO
						.getResID(), "170045", "170002");
			}

		}

		//关联产品不改接
		for (int i = 0; i < change4List.size(); i++) {
			Debug.println("********don't change rela prod********");
			ProdChangeVO change4VO = (ProdChangeVO) change4List.get(i);
			change4VO.getProdTypeID();
			String prodId = change4VO.getProdID();
			//按产品生成新的accessID
			this.createAccessIdByProd(prodId,prodID);
		}
	}

	/**
	 * 将值写入SQL字符串常量时对单引号转义
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

}
