package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Reroutes products after a cut-over. Each ProdChangeVO is sorted by which of logic cable, port
 * and rack changed, and each group gets its own route steps.
 */
public class CutOverChangeRouteDAO implements PipeLineConstants {
	
	/**
	 * Doubles single quotes so a value can sit inside a '...' SQL literal. Null stays null, and
	 * StringBuffer.append then writes the text null into the query.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}
	
	/**
	 * 按割接前后的逻辑光缆、端口和机架对业务分组，并分别更新路由。
	 * @param prodChangeList ProdChangeVO列表
	 * @throws AppException
	 */
	public void changeRouteForCodeCut(String cutOverOrderID, ArrayList prodChangeList, String oprUserID) throws AppException{
		
		//分组
		ArrayList groupChangeCodeResList = new ArrayList();		//逻辑光缆改变，端口不变
		ArrayList groupChangePortResList = new ArrayList();		//端口改变，机架不变
		ArrayList groupChangeCableSectResList = new ArrayList();	//端口和机架都改变
		ArrayList groupSameCodeDiffPortResListA = new ArrayList();	//逻辑光缆不变，端口改变，机架不变
		ArrayList groupSameCodeDiffPortResListB = new ArrayList();	//逻辑光缆不变，端口和机架都改变
		
		// An entry lands in at most one group. Where both code and port are unchanged, it matches
		// no branch and gets only the logic cable pass below. Old and new code, port and rack IDs
		// must be non-null, or equals throws.
		for (int i = 0 ;i < prodChangeList.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)prodChangeList.get(i);
			String oldCode = vo.getOldCodeID();
			String newCode = vo.getNewCodeID();
			String oldPort = vo.getOldPortID();
			String newPort = vo.getNewPortID();
			String oldRack = vo.getOldRackID();
			String newRack = vo.getNewRackID();
			// The rack is not checked here: any code change with the same port goes to this group,
			// whatever the racks.
			if ((!oldCode.equals(newCode)) && oldPort.equals(newPort)) {
				groupChangeCodeResList.add(vo);
			}else if ((!oldCode.equals(newCode)) && (!oldPort.equals(newPort)) 
					  && oldRack.equals(newRack)) {
				groupChangePortResList.add(vo);
			}else if ((!oldCode.equals(newCode)) && (!oldPort.equals(newPort)) 
					&& (!oldRack.equals(newRack))) {
				groupChangeCableSectResList.add(vo);
			} else if (oldCode.equals(newCode) && (!oldPort.equals(newPort) 
					) && oldRack.equals(newRack) ) {
				// Groups A and B differ only in whether the rack changed. B also needs a cable
				// section between the two racks.
				groupSameCodeDiffPortResListA.add(vo);
			} else if (oldCode.equals(newCode) && (!oldPort.equals(newPort)) 
					&& !oldRack.equals(newRack) ) {
				groupSameCodeDiffPortResListB.add(vo);
			}
		}

		//逻辑光缆改变时更新路由
		for (int i = 0 ; i < prodChangeList.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)prodChangeList.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();
			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);
			
			AsnResLinkVO oldLinkFront = new AsnResLinkVO();
			oldLinkFront.setResID(vo.getOldLogicCodeID());
			// An empty type ID is parsed as 0. Null still throws, and non-numeric text throws
			// NumberFormatException.
			oldLinkFront.setResTypeID(Integer.parseInt((vo.getOldLogicCodeTypeID().equals("")? "0":vo.getOldLogicCodeTypeID())));
			oldLinkFront.setParentResID(vo.getOldLogicCodeID());
			oldLinkFront.setParentResTypeID(Integer.parseInt((vo.getOldLogicCodeTypeID().equals("")? "0":vo.getOldLogicCodeTypeID())));
			oldLinkFront.setLinkTypeID(10);
			
			AsnResLinkVO newLink = new AsnResLinkVO();
			newLink.setResID(vo.getNewLogicCodeID());
			newLink.setResTypeID(Integer.parseInt((vo.getNewLogicCodeTypeID().equals("")?"0":vo.getNewLogicCodeTypeID())));
			newLink.setParentResID(vo.getNewLogicCodeID());
			newLink.setParentResTypeID(Integer.parseInt((vo.getNewLogicCodeTypeID().equals("")?"0":vo.getNewLogicCodeTypeID())));
			newLink.setLinkTypeID(10);
			
			// Only the IDs are compared. When the old and new logic cable IDs match, the entry is
			// skipped here.
			if (!oldLinkFront.getResID().equals(newLink.getResID())) {
				
				updateNewRoute(accessIDNew ,oldLinkFront,newLink ,oprUserID);

			}
		}

		for (int i = 0 ; i < groupChangeCodeResList.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)groupChangeCodeResList.get(i);
			vo.getProdTypeID();
			String accessIDNew = createAccessIdByProd(vo.getProdID() ,oprUserID);
			
			//割接前的逻辑光缆
			AsnResLinkVO oldLinkFront = new AsnResLinkVO();
			oldLinkFront.setResID(vo.getOldCodeID());
			// These type IDs must be numeric. Unlike the first pass, an empty value is not mapped
			// to 0 here, so Integer.parseInt throws.
			oldLinkFront.setResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLinkFront.setParentResID(vo.getOldCodeID());
			oldLinkFront.setParentResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLinkFront.setLinkTypeID(Integer.parseInt(vo.getLinkTypeID()));
			
			//割接后的逻辑光缆
			AsnResLinkVO newLinkFront = new AsnResLinkVO();
			newLinkFront.setResID(vo.getNewCodeID());
			newLinkFront.setResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			newLinkFront.setParentResID(vo.getNewCodeID());
			newLinkFront.setParentResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			
			updateNewRoute(accessIDNew ,oldLinkFront,newLinkFront ,oprUserID);
		}

		for (int i = 0 ; i < groupChangePortResList.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)groupChangePortResList.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();
			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);
			
			/**
			 * 更新路由
			 */
			
			//割接前的逻辑光缆
			AsnResLinkVO oldLinkFront = new AsnResLinkVO();
			oldLinkFront.setResID(vo.getOldCodeID());
			oldLinkFront.setResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLinkFront.setParentResID(vo.getOldCodeID());
			oldLinkFront.setParentResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLinkFront.setLinkTypeID(Integer.parseInt(vo.getLinkTypeID()));
			
			//割接后的逻辑光缆
			AsnResLinkVO newLinkFront = new AsnResLinkVO();
			newLinkFront.setResID(vo.getNewCodeID());
			newLinkFront.setResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			newLinkFront.setParentResID(vo.getNewCodeID());
			newLinkFront.setParentResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			
			updateNewRoute(accessIDNew ,oldLinkFront,newLinkFront ,oprUserID);
			
			// Holds the new port and terminal, and later the layer-3 resource. The whole list is
			// written as the port route and then occupied.
			ArrayList newAsnResLinkList = new ArrayList();
			
			AsnResLinkVO newPort =new AsnResLinkVO();
			newPort.setResID(vo.getNewPortID()); 
			newPort.setResTypeID(Integer.parseInt(vo.getNewPortTypeID())); 
			newPort.setParentResID(vo.getEqpID());
			newPort.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			newAsnResLinkList.add(newPort);
			
			AsnResLinkVO newTerm =new AsnResLinkVO();
			newTerm.setResID(vo.getNewTermID()); 
			newTerm.setResTypeID(315); 
			newTerm.setParentResID(vo.getNewRackID());
			newTerm.setParentResTypeID(302);
			newAsnResLinkList.add(newTerm);

			SimpleDAO simpleDAO = new SimpleDAO();
			AsnResLinkVO usedResVOFirst = null;
			AsnResLinkVO usedResVOEnd = null;
			
			try {
				String sql = new StringBuffer()
								.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
								.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
								.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
								.append(" AND A.ACCESS_TYPE=2 ")
								.append(" AND B.LAYER=3 ")
								.append(" AND A.LINK_ID=B.LINK_ID ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0'")
								.toString();
				
				// Takes only the first layer-3 row of the new access. If nothing matches,
				// usedResVOFirst stays null and is still passed on below.
				ResultSet rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					 usedResVOFirst = new AsnResLinkVO();
					 usedResVOFirst.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 usedResVOFirst.setResID(rs.getString("RES_ID"));
					 usedResVOFirst.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 usedResVOFirst.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				// The result set is closed before the same SimpleDAO runs the second query.
				rs.close() ;
				sql = new StringBuffer()
				.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
				.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
				.append(" WHERE A.PROD_ID='").append(escapeSql(prodID)).append("' ")
				.append(" AND A.OPR_STATE_ID=170018 ")
				.append(" AND A.ACCESS_ID=B.ACCESS_ID ")
				.append(" AND B.ACCESS_TYPE=2 ")
				.append(" AND B.LINK_ID=C.LINK_ID ")
				.append(" AND C.LAYER='2' ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
				
				
				// Takes only the first layer-2 row of a request of this product in state 170018.
				// With no row, usedResVOEnd stays null.
				rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					usedResVOEnd = new AsnResLinkVO();
					usedResVOEnd.setResTypeID(rs.getInt("RES_TYPE_ID"));
					usedResVOEnd.setResID(rs.getString("RES_ID"));
					usedResVOEnd.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					usedResVOEnd.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				// Only the message is kept in the AppException. The stack trace is printed, and
				// cleanUp still runs in finally.
				throw new AppException(e.getMessage());
			}finally {
				simpleDAO.cleanUp();
			}
			
			//跟端口连接
			doConjunction(newTerm ,usedResVOFirst ,usedResVOEnd ,usedResVOFirst ,cutOverOrderID ,"4" ,oprUserID);
			
			// Added after doConjunction, so the layer-3 resource is part of the inserted route and
			// of the occupation loop below.
			newAsnResLinkList.add(usedResVOFirst);
			
			insertNewRoutePort(accessIDNew ,newAsnResLinkList ,oprUserID);

			//占用端口和设备
			for (int k = 0;k < newAsnResLinkList.size();k++) {
				AsnResLinkVO resVo = (AsnResLinkVO)newAsnResLinkList.get(k);
				setResOpr(resVo.getResTypeID(), resVo.getResID(), "170001", "170002");
			}
		}
		
		// Here the port and the rack both change. The route is rebuilt as old rack, then trunk
		// cable section, then new rack, before the port route is inserted.
		for (int i = 0; i < groupChangeCableSectResList.size(); i++) {
			
			ProdChangeVO vo = (ProdChangeVO)groupChangeCableSectResList.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();

			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);
			
			/**
			 * 更新路由
			 */
			
			//割接前的逻辑光缆
			AsnResLinkVO oldLogicCode = new AsnResLinkVO();
			oldLogicCode.setResID(vo.getOldCodeID());
			oldLogicCode.setResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLogicCode.setParentResID(vo.getOldCodeID());
			oldLogicCode.setParentResTypeID(Integer.parseInt(vo.getOldCodeTypeID()));
			oldLogicCode.setLinkTypeID(Integer.parseInt(vo.getLinkTypeID()));
			
			//割接后的逻辑光缆
			AsnResLinkVO newLogicCode = new AsnResLinkVO();
			newLogicCode.setResID(vo.getNewCodeID());
			newLogicCode.setResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			newLogicCode.setParentResID(vo.getNewCodeID());
			newLogicCode.setParentResTypeID(Integer.parseInt(vo.getNewCodeTypeID()));
			
			updateNewRoute(accessIDNew, oldLogicCode, newLogicCode, oprUserID);
			
			
			ArrayList newAsnResLinkList = new ArrayList();
			
			AsnResLinkVO newPort =new AsnResLinkVO();
			newPort.setResID(vo.getNewPortID()); 
			newPort.setResTypeID(Integer.parseInt(vo.getNewPortTypeID())); 
			newPort.setParentResID(vo.getEqpID());
			newPort.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			newAsnResLinkList.add(newPort);
			
			AsnResLinkVO newTerm =new AsnResLinkVO();
			newTerm.setResID(vo.getNewTermID()); 
			newTerm.setResTypeID(315); 
			newTerm.setParentResID(vo.getNewRackID());
			newTerm.setParentResTypeID(302);
			newAsnResLinkList.add(newTerm);
			
			ArrayList cableLinkList = new ArrayList();
			
			AsnResLinkVO oldRack = new AsnResLinkVO();
			oldRack.setParentResID(vo.getOldRackID());
			oldRack.setParentResTypeID(302);
			oldRack.setLinkTypeID(31);
			
			Object unusedRes = null;
			SimpleDAO dao = new SimpleDAO();
			String cblSectID;
			//获得两机架之间的中继电缆
			try {
				// Matches the cable section in either direction between the two racks. Only the
				// first row is used.
				String sql = new StringBuffer()
				.append("SELECT CBL_SECT_ID ")
				.append(" FROM CBL_CABLE_SECT ")
				.append(" WHERE BEGIN_ID='").append(escapeSql(vo.getOldRackID())).append("' ")
				.append(" AND END_ID='").append(escapeSql(vo.getNewRackID())).append("' ")
				.append(" AND DELETE_STATE='0' ")
				.append(" UNION ALL ")
				.append(" SELECT CBL_SECT_ID ")
				.append(" FROM CBL_CABLE_SECT ")
				.append(" WHERE BEGIN_ID='").append(escapeSql(vo.getNewRackID())).append("' ")
				.append(" AND END_ID='").append(escapeSql(vo.getOldRackID())).append("' ")
				.append(" AND DELETE_STATE='0'")
				.toString();
				
				ResultSet rs = dao.executeQuery(sql);
				if (!rs.next()) {
					// This AppException is caught by the catch below and rethrown as a new
					// AppException with the same message.
					throw new AppException("没有找到割接后的机架与原机架之间的中继电缆！");
				}
				cblSectID = rs.getString("CBL_SECT_ID");
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				dao.cleanUp();
			}
			
			AsnResLinkVO cableSect = new AsnResLinkVO();
			cableSect.setParentResID(cblSectID);
			cableSect.setParentResTypeID(801);
			cableSect.setLinkTypeID(31);
			
			// The cable section resource is resolved first, because both rack resources below are
			// looked up from it.
			AsnResLinkVO cableSectRes = getPreRes(oldRack, cableSect);
			AsnResLinkVO oldRackRes = getPreRes(cableSectRes, oldRack);
			
			AsnResLinkVO newRack = new AsnResLinkVO();
			newRack.setParentResID(vo.getNewRackID());
			newRack.setParentResTypeID(302);
			newRack.setLinkTypeID(31);
			
			AsnResLinkVO newRackRes = getPreRes(cableSectRes, newRack);
			
			// List order follows the path: old rack, cable section, new rack.
			cableLinkList.add(oldRackRes);
			cableLinkList.add(cableSectRes);
			cableLinkList.add(newRackRes);
			
			SimpleDAO simpleDAO = new SimpleDAO();
			AsnResLinkVO usedResVOFirst = null;
			AsnResLinkVO usedResVOEnd = null;
				
			try {
				String sql = new StringBuffer()
								.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
								.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
								.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
								.append(" AND A.LINK_ID=B.LINK_ID ")
								.append(" AND A.ACCESS_TYPE=2 ")
								.append(" AND B.LAYER=3 ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0'")
								.toString();
				ResultSet rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					 usedResVOFirst = new AsnResLinkVO();
					 usedResVOFirst.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 usedResVOFirst.setResID(rs.getString("RES_ID"));
					 usedResVOFirst.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 usedResVOFirst.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close() ;
				sql = new StringBuffer()
				.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
				.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
				.append(" WHERE A.PROD_ID='").append(escapeSql(prodID)).append("' ")
				.append(" AND A.OPR_STATE_ID=170018 ")
				.append(" AND A.ACCESS_ID=B.ACCESS_ID ")
				.append(" AND B.ACCESS_TYPE=2 ")
				.append(" AND B.LINK_ID=C.LINK_ID ")
				.append(" AND C.LAYER='2' ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
				
				
				rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					usedResVOEnd = new AsnResLinkVO();
					usedResVOEnd.setResTypeID(rs.getInt("RES_TYPE_ID"));
					usedResVOEnd.setResID(rs.getString("RES_ID"));
					usedResVOEnd.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					usedResVOEnd.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				simpleDAO.cleanUp();
			}
			
			// Joins the layer-3 resource to the old rack end before the new terminal is joined to
			// the new rack end.
			doConjunction(usedResVOFirst ,oldRackRes ,cutOverOrderID ,"10" ,oprUserID);
			
			//跟端口连接
			doConjunction(newTerm ,newRackRes ,usedResVOEnd ,usedResVOFirst ,cutOverOrderID ,"4" ,oprUserID);
			
			// Line connections are inserted before the port route. The occupation query below then
			// runs after both inserts.
			insertNewRouteLineConn(accessIDNew ,cableLinkList ,oprUserID);
			
			// The new rack resource goes last in the port list, after port and terminal.
			newAsnResLinkList.add(newRackRes);
			
			insertNewRoutePort(accessIDNew ,newAsnResLinkList ,oprUserID);
			
			//占用路由中的资源，按(资源类型,资源ID)成对存放
			ArrayList usedResList = new ArrayList();
			SimpleDAO usedResDAO = new SimpleDAO();
			try {
				// ACCESS_TYPE<>1 takes every link of the new access except type 1. This covers the
				// cable and port rows just inserted above.
				String sql = new StringBuffer()
				.append("SELECT B.RES_TYPE_ID,B.RES_ID ")
				.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
				.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
				.append(" AND A.ACCESS_TYPE<>1")
				.append(" AND A.LINK_ID=B.LINK_ID ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0'")
				.toString();
				ResultSet rs = usedResDAO.executeQuery(sql);
				// The list is flat: even index is the resource type, odd index is the resource ID.
				// It always has an even length.
				while (rs.next()) {
					usedResList.add(rs.getString("RES_TYPE_ID"));
					usedResList.add(rs.getString("RES_ID"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				usedResDAO.cleanUp();
			}
			
			// Walks the pairs. For example, a size of 6 gives k = 0..2, reading indexes (0,1),
			// (2,3) and (4,5).
			for (int k = 0;k < usedResList.size() / 2;k++) {
				setResOpr((String)usedResList.get(k * 2), (String)usedResList.get(k * 2 + 1), "170001", "170002");
			}
			
		}
		/**机架不变的路由处理*/
		for (int i = 0 ;i < groupSameCodeDiffPortResListA.size() ; i++) {
			ProdChangeVO vo = (ProdChangeVO)groupSameCodeDiffPortResListA.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();
			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);		
			
			ArrayList newAsnResLinkList = new ArrayList();
			
			AsnResLinkVO newPort =new AsnResLinkVO();
			newPort.setResID(vo.getNewPortID()); 
			newPort.setResTypeID(Integer.parseInt(vo.getNewPortTypeID())); 
			newPort.setParentResID(vo.getEqpID());
			newPort.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			newAsnResLinkList.add(newPort);
			
			AsnResLinkVO newTerm =new AsnResLinkVO();
			newTerm.setResID(vo.getNewTermID()); 
			newTerm.setResTypeID(315); 
			newTerm.setParentResID(vo.getNewRackID());
			newTerm.setParentResTypeID(302);
			newAsnResLinkList.add(newTerm);
			
			SimpleDAO simpleDAO = new SimpleDAO();
			AsnResLinkVO usedResVOFirst = null;
			AsnResLinkVO usedResVOEnd = null;
			
			try {
				String sql = new StringBuffer()
								.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
								.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
								.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
								.append(" AND A.ACCESS_TYPE=2 ")
								.append(" AND B.LAYER=3 ")
								.append(" AND A.LINK_ID=B.LINK_ID ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0'")
								.toString();
				ResultSet rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					 usedResVOFirst = new AsnResLinkVO();
					 usedResVOFirst.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 usedResVOFirst.setResID(rs.getString("RES_ID"));
					 usedResVOFirst.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 usedResVOFirst.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close() ;
				sql = new StringBuffer()
				.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
				.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
				.append(" WHERE A.PROD_ID='").append(escapeSql(prodID)).append("' ")
				.append(" AND A.OPR_STATE_ID=170018 ")
				.append(" AND A.ACCESS_ID=B.ACCESS_ID ")
				.append(" AND B.ACCESS_TYPE=2 ")
				.append(" AND B.LINK_ID=C.LINK_ID ")
				.append(" AND C.LAYER='2' ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
				
				
				rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					usedResVOEnd = new AsnResLinkVO();
					usedResVOEnd.setResTypeID(rs.getInt("RES_TYPE_ID"));
					usedResVOEnd.setResID(rs.getString("RES_ID"));
					usedResVOEnd.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					usedResVOEnd.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				simpleDAO.cleanUp();
			}
			
			//跟端口连接
			doConjunction(newTerm ,usedResVOFirst ,usedResVOEnd ,usedResVOFirst ,cutOverOrderID ,"4" ,oprUserID);
			
			// As in the port group above, the layer-3 resource joins the list after doConjunction,
			// so it is inserted and occupied too.
			newAsnResLinkList.add(usedResVOFirst);
		
			insertNewRoutePort(accessIDNew ,newAsnResLinkList ,oprUserID);
			
			for (int k = 0;k < newAsnResLinkList.size();k++) {
				AsnResLinkVO resVo = (AsnResLinkVO)newAsnResLinkList.get(k);
				// The type is turned into a String here before the setResOpr call.
				setResOpr(Integer.toString(resVo.getResTypeID()), resVo.getResID(), "170001", "170002");
			}
			
		}
		
		// Logic cable unchanged, port and rack changed. Same steps as the cable section group, but
		// with no logic cable update.
		for (int i = 0; i < groupSameCodeDiffPortResListB.size(); i++) {
			ProdChangeVO vo = (ProdChangeVO)groupSameCodeDiffPortResListB.get(i);
			vo.getProdTypeID();
			String prodID = vo.getProdID();
			String accessIDNew = createAccessIdByProd(prodID ,oprUserID);
			
			ArrayList equipmentVOList = new ArrayList();
			
			AsnResLinkVO newPort =new AsnResLinkVO();
			newPort.setResID(vo.getNewPortID()); 
			newPort.setResTypeID(Integer.parseInt(vo.getNewPortTypeID())); 
			newPort.setParentResID(vo.getEqpID());
			newPort.setParentResTypeID(Integer.parseInt(vo.getEqpTypeID()));
			equipmentVOList.add(newPort);
			
			AsnResLinkVO newTerm =new AsnResLinkVO();
			newTerm.setResID(vo.getNewTermID()); 
			newTerm.setResTypeID(315); 
			newTerm.setParentResID(vo.getNewRackID());
			newTerm.setParentResTypeID(302);
			equipmentVOList.add(newTerm);
						
			ArrayList cableLinkList = new ArrayList();

			AsnResLinkVO oldRack = new AsnResLinkVO();
			oldRack.setParentResID(vo.getOldRackID());
			oldRack.setParentResTypeID(302);
			oldRack.setLinkTypeID(31);
			
			Object unusedRes = null;
			SimpleDAO dao = new SimpleDAO();
			String cblSectID;
			//获得两机架之间的中继电缆
			try{
				// Same lookup as in the cable section group, written with OR instead of UNION ALL.
				// Only the first row is used, and no row throws AppException.
				String strSQL =  new StringBuffer()
				.append("SELECT CBL_SECT_ID ")
				.append(" FROM CBL_CABLE_SECT ")
				.append(" WHERE (BEGIN_ID='").append(escapeSql(vo.getOldRackID())).append("' ")
				.append("        AND END_ID='").append(escapeSql(vo.getNewRackID())).append("' ")
				.append("        AND DELETE_STATE='0') ")
				.append("    OR (BEGIN_ID='").append(escapeSql(vo.getNewRackID())).append("' ")
				.append("        AND END_ID='").append(escapeSql(vo.getOldRackID())).append("' ")
				.append("        AND DELETE_STATE='0')")
				.toString();	
				
				ResultSet rs = dao.executeQuery(strSQL);
				if (!rs.next()) {
					throw new AppException("没有找到割接后的机架与原机架之间的中继电缆！");
				}
				cblSectID = rs.getString("CBL_SECT_ID");
				rs.close();
			}catch(Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				dao.cleanUp();
			}			
			
			AsnResLinkVO cableSect = new AsnResLinkVO();
			cableSect.setParentResID(cblSectID);
			cableSect.setParentResTypeID(801); 
			cableSect.setLinkTypeID(31);

			// The cable section is resolved from the old rack first. Both rack resources depend on
			// cableSectRes.
			AsnResLinkVO cableSectRes = getPreRes(oldRack, cableSect);
			AsnResLinkVO oldRackRes = getPreRes(cableSectRes, oldRack);
			
			AsnResLinkVO newRack = new AsnResLinkVO();
			newRack.setParentResID(vo.getNewRackID());
			newRack.setParentResTypeID(302);
			newRack.setLinkTypeID(31);
									
			AsnResLinkVO newRackRes = getPreRes(cableSectRes, newRack);
						
			cableLinkList.add(oldRackRes);
			cableLinkList.add(cableSectRes);
			cableLinkList.add(newRackRes);
			
			SimpleDAO simpleDAO = new SimpleDAO();
			AsnResLinkVO usedResVOFirst = null;
			AsnResLinkVO usedResVOEnd = null;
			
			try {
				String sql = new StringBuffer()
								.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID ")
								.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
								.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
								.append(" AND A.LINK_ID=B.LINK_ID ")
								.append(" AND A.ACCESS_TYPE=2 ")
								.append(" AND B.LAYER=3 ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0'")
								.toString();
				
				ResultSet rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					 usedResVOFirst = new AsnResLinkVO();
					 usedResVOFirst.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 usedResVOFirst.setResID(rs.getString("RES_ID"));
					 usedResVOFirst.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 usedResVOFirst.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close() ;

				sql = new StringBuffer()
				.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
				.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ")
				.append(" WHERE A.PROD_ID='").append(escapeSql(prodID)).append("' ")
				.append(" AND A.OPR_STATE_ID=170018 ")
				.append(" AND A.ACCESS_ID=B.ACCESS_ID ")
				.append(" AND B.ACCESS_TYPE=2 ")
				.append(" AND B.LINK_ID=C.LINK_ID ")
				.append(" AND C.LAYER='2' ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
				
				rs = simpleDAO.executeQuery(sql);
				if (rs.next()) {
					usedResVOEnd = new AsnResLinkVO();
					usedResVOEnd.setResTypeID(rs.getInt("RES_TYPE_ID"));
					usedResVOEnd.setResID(rs.getString("RES_ID"));
					usedResVOEnd.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					usedResVOEnd.setParentResID(rs.getString("PARENT_RES_ID"));
				}
				rs.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				simpleDAO.cleanUp();
			}

			// The old rack end is joined before the new terminal is joined to the new rack and the
			// layer-2 resource.
			doConjunction(usedResVOFirst ,oldRackRes ,cutOverOrderID ,"10" ,oprUserID);
			
			//跟端口连接
			doConjunction(newTerm ,newRackRes ,usedResVOEnd ,usedResVOFirst ,cutOverOrderID ,"4" ,oprUserID);

			// Cable links are written before the equipment list, and both are written before the
			// occupation query reads the access's links.
			insertNewRouteLineConn(accessIDNew ,cableLinkList ,oprUserID);

			equipmentVOList.add(newRackRes);
			
			insertNewRoutePort(accessIDNew ,equipmentVOList ,oprUserID);
			
			//占用路由中的资源，按(资源类型,资源ID)成对存放
			ArrayList usedResList = new ArrayList();
			SimpleDAO usedResDAO = new SimpleDAO();
			try {
				String sql = new StringBuffer()
				.append("SELECT B.RES_TYPE_ID,B.RES_ID ")
				.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
				.append(" WHERE A.ACCESS_ID='").append(escapeSql(accessIDNew)).append("' ")
				.append(" AND A.ACCESS_TYPE<>1")
				.append(" AND A.LINK_ID=B.LINK_ID ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0'")
				.toString();
				ResultSet rs = usedResDAO.executeQuery(sql);
				while (rs.next()) {
					usedResList.add(rs.getString("RES_TYPE_ID"));
					usedResList.add(rs.getString("RES_ID"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}finally {
				usedResDAO.cleanUp();
			}
			
			// The list holds (type, ID) pairs, so half its size is the pair count.
			for (int k = 0;k < usedResList.size() / 2;k++) {
				setResOpr((String)usedResList.get(k * 2), (String)usedResList.get(k * 2 + 1), "170001", "170002");
			}

		}
	
	}
}
