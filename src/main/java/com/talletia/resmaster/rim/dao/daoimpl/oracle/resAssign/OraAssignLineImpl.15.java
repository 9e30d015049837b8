package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ElecTermVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 * 指定路由分配
 */

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{

	

	/**
	 * createResLink：在指定业务下创建资源Link，并返回业务ID和资源Link的ID. <br>组资源
	 * 
	 * @param collLink
	 *            Collection：需要创建的资源Link集合，包括 路由的VO
	 * @param strAccessID
	 *            String：业务ID，非空，在此AccessID下创建
	 * @param strIsReserve
	 *            String：本方法未使用
	 * @param returnInfoVO
	 *            ReturnInfoVO:用于返回结果信息的VO
	 * @return 返回值为一个字符串数组 数组中first为accessId second为资源link的id
	 *         出错时返回null，ReturnInfoVO中标志改变，且有错误信息的描述
	 */
	public  String[] createResLink(Collection collLink, String strAccessID,
			String strIsReserve, ReturnInfoVO returnInfoVO) {

		String[] str = new String[2];
		java.sql.Connection conn = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		VOcreateRouteByEndLine lineR1VO = null;
		String access_id;
		String linkSEQ;
		String tempMaxSEQStr = "1";
		int tempMaxSEQ;
		String m_strQry = null;
		// 根据Link_Id向资源Link表中插入资源Link
		String m_strInsertRLinkByLinkID = "insert into asn_res_link(link_id,"
				+ "seq,layer,res_type_id,res_id,"
				+ "parent_res_type_id, parent_res_id,"
				+ "link_type_id,delete_state,is_conjunction)"
				+ " values(?,?,?,?,?,?,?,?,?,?) ";
		// 向业务link表中插入业务link
		String m_strInsertALInfo = "insert into asn_res_assign_rela(assign_id,"
				+ "access_id,delete_state)" + "values(?,?,'0')";
		String m_strAssignByAcc = "update asn_res_assign_rela a "
				+ "set a.access_id = ?, " + "a.delete_state = '0' "
				+ "where a.assign_id = ? ";
		// 向业务信息表中插入业务link
		String m_strInsAccess = "insert into asn_access(access_id,"
				+ "link_id,access_type," + "opr_state_id, " + "mnt_state_id"
				+ ", delete_state) values(?,?,?,?,?,?) ";

		VOcreateRouteByEndLine tmpVO;
		int i;
		String isRedundance;

		try {
			if (collLink == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			} else if (collLink.isEmpty()) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}

			AssignPubDAO assPubDAO = (AssignPubDAO) RIMDAOFactory
					.getDAOFactory(1).getAssignPubDAO();

			conn = this.createConnection();

			if (strAccessID == null || strAccessID.compareTo("") == 0) {
				throw new DAOException("The access_id is invalid");
			}

			// 检查业务ID : strAccessID是否可分配使用收回
			access_id = strAccessID;

			// canAssignRes reports failure through the flag rather than by throwing, so the flag
			// must be checked right after.
			assPubDAO
					.canAssignRes(conn, ps, rs, access_id, "3", returnInfoVO);
			if (returnInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			linkSEQ = getSEQ("seq_asn_res_link_link_id"); // 获得路由id

			// 获得路由最大的序号
			String strSql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
			ps = conn.prepareStatement(strSql);
			ps.setString(1, linkSEQ);
			rs = ps.executeQuery();
			if (rs.next()) {
				tempMaxSEQStr = rs.getString("maxseq");
			}
			tempMaxSEQ = Integer.parseInt(tempMaxSEQStr);

			String strIsRedun = "160004";
			for (i = 0; i < collLink.size(); i++) { // 向资源Link表中插入资源Link
				// collLink must be an ArrayList; any other Collection fails here and ends up in
				// the generic catch.
				tmpVO = (VOcreateRouteByEndLine) (((ArrayList) collLink)
						.get(i));
				// Mutates the caller's VOs: items under a group resource are forced to conjunction
				// "1", and link id and type are overwritten below.
				if (tmpVO.getPARENT_RES_TYPE_ID().compareTo("803") == 0) { // 组资源
					if (tmpVO.getIS_CONJUNCTION().compareTo("0") == 0) { // 设置共程为是
						tmpVO.setIS_CONJUNCTION("1"); // 是共程
					}
				}

				isRedundance = tmpVO.getIsRedundance();

				// Once any element is a protection route, strIsRedun stays 160006 for the whole
				// access. It is never set back to 160004, and a null flag throws.
				if (isRedundance.compareTo("true") == 0) { // 保护路由
					strIsRedun = "160006";
				}
				tmpVO.setLINK_ID(linkSEQ);
				tmpVO.setLINK_TYPE_ID("30");

				ps = conn.prepareStatement(m_strInsertRLinkByLinkID);
				ps.setString(1, linkSEQ);
				ps.setString(2, String.valueOf(tempMaxSEQ));
				ps.setString(3, tmpVO.getLAYER());
				ps.setString(4, tmpVO.getRES_TYPE_ID());
				ps.setString(5, tmpVO.getRES_ID());
				ps.setString(6, tmpVO.getPARENT_RES_TYPE_ID());
				ps.setString(7, tmpVO.getPARENT_RES_ID());
				ps.setString(8, tmpVO.getLINK_TYPE_ID());
				ps.setString(9, "0");
				ps.setString(10, tmpVO.getIS_CONJUNCTION());

				ps.executeUpdate();
				tempMaxSEQ += 1;
			}

			// 向业务信息表中插入业务信息记录
			ps = conn.prepareStatement(m_strInsAccess);
			ps.setString(1, access_id);
			ps.setString(2, linkSEQ);
			ps.setString(3, "3");
			ps.setString(4, "170002");
			ps.setString(5, strIsRedun);
			ps.setString(6, "0");
			ps.executeUpdate();

			// Runs exactly once, checking only the last element of the collection.
			do {
				i = collLink.size() - 1;
				tmpVO = (VOcreateRouteByEndLine) (((ArrayList) collLink)
						.get(i));

				assPubDAO.ckIsShiftService(conn, ps, rs, tmpVO, access_id, "3",
						returnInfoVO);
				// 如果新创建的路由用于业务升速，则应修改业务的状态
				if (returnInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(returnInfoVO.getRtnMessage());
				}

			} while (false);

			str[0] = access_id;
			str[1] = linkSEQ;

			return str;
		} catch (DAOException e) {
			// Every failure returns null with flag -1; the connection is still closed in the
			// finally block.
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return null;
		} catch (java.sql.SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}
	/**
	 * 通过跳线单元ID获得落入该跳线单元或组的端子，
	 * 根据端子向上分配可用路由，分配时忽略端子的正反面
	 * @param resID
	 *            String; 资源ID 跳线单元ID
	 * @param inPutType
	 *            String：本方法未使用
	 * @param resTypeID
	 *            String：本方法未使用
	 * @param collRoute
	 *            Collection ：存储路由的集合
	 * @param returnInfoVO
	 *            ReturnInfoVO:用于返回结果信息的VO
	 * @return 路由集合最后的一条VO

	 */
	public VOcreateRouteByEndLine getCntTermIgnoreFace(String resID,String inPutType,String resTypeID, Collection collRoute,
			ReturnInfoVO returnInfoVO) {
		java.sql.Connection conn = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		String strSql;
		VOcreateRouteByEndLine tmpV = null;

		// Counts live jumper lines that use the terminal as their a-end; together with ztype_sql,
		// requiring both to be 0 keeps only terminals that are free at both ends.
		String atype_sql = "(select count(*) count from rme_elec_line aa where aa.a_id = d.term_id and aa.a_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' ) ";
		String ztype_sql = "(select count(*) count from rme_elec_line bb where bb.z_id = d.term_id and bb.z_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0' ) ";
		// Cable sections ending at the jumper unit, excluding sections that begin and end at the
		// same place.
		String connect_sect_sql = "select a.cbl_sect_id from cbl_cable_sect a where a.end_id = ? and a.end_type_id = ? and a.end_id <> a.begin_id and a.delete_state = '0' ";
		ArrayList listSection = new ArrayList();
		try {
			conn = this.createConnection();
			ps = conn.prepareStatement(connect_sect_sql);
			ps.setString(1, resID);
			ps.setString(2, "803");
			rs = ps.executeQuery();
			while (rs.next()) {
				listSection.add(rs.getString("cbl_sect_id"));
			}
			// Statement and result set are nulled after closing so that the finally block does not
			// close them again.
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
			if (listSection.isEmpty()) {
				throw new DAOException(getRimErrorDesc("RIM_0026"));
			}

			// 查询电缆段上连接到该跳线单元且未被跳线占用的空闲端子（两个方向）
			strSql = "select /*+ FIRST_ROWS */ d.term_id, d.term_no from cbl_cable_sect a, cbl_pair b, cbl_conjunction c, rme_elec_term d, rme_module e, rme_cnct_shelf f " + 
					 "where a.cbl_sect_id = ? " + 
					 "and a.cbl_sect_id = b.cable_sect_id " + 
					 "and b.delete_state = '0' " +
					 "and b.opr_state_id = '170001' " +
					 "and nvl(b.mnt_state_id,'160004') = '160004' " +
					 "and b.pair_id = c.resa_id " + 
					 "and c.delete_state = '0' " + 
					 "and c.res_typea_id = '802' " +		
					 "and c.res_typeb_id = '315' " + 
					 "and c.resb_id = d.term_id " +
					 "and 0 = " + atype_sql + //判断下端子是否占用，是否在明细中出现
					 "and 0 = " + ztype_sql +					 
					 "and d.module_id = e.module_id " + 
					 "and d.delete_state = '0' " + 			 
					 "and e.delete_state = '0' " + 
					 "and e.shelf_id = f.shelf_id " +
					 "and f.eqp_type_id = '803' " +
					 "and f.eqp_id = ? " + 					 
					 "and f.delete_state = '0' " + 
					 "union all " + 
					 "select d.term_id, d.term_no from cbl_cable_sect a, cbl_pair b, cbl_conjunction c, rme_elec_term d, rme_module e, rme_cnct_shelf f " + 
					 "where a.cbl_sect_id = ? " + 
					 "and a.cbl_sect_id = b.cable_sect_id " + 
					 "and b.delete_state = '0' and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' " +
					 "and b.pair_id = c.resb_id " +
					 "and c.delete_state = '0' " +												
					 "and c.res_typeb_id = '802' " +
					 "and c.res_typea_id = '315' " +					 				 					
					 "and c.resa_id = d.term_id " + 
					 "and 0 = " + atype_sql + //判断下端子是否占用，是否在明细中出现
					 "and 0 = " + ztype_sql +
					 "and d.delete_state = '0' " +					  
					 "and d.module_id = e.module_id " +	 					 				 
					 "and e.shelf_id = f.shelf_id " +	
					 "and e.delete_state = '0' " +	
					 "and f.eqp_type_id = '803' " +
					 "and f.eqp_id = ? " +				 
					 "and f.delete_state = '0' ";
				
			boolean hasGotRoute = false;
			int testTimeOut = 10;//容忍探测超时的时间
			//将容忍超时时间换算毫秒，并记录开始的启动时间
			testTimeOut = testTimeOut*12*1000;
			// The budget is 10*12*1000 = 120000 ms (two minutes), counted from here across all
			// sections. It is checked only when a row is fetched, so a slow query is not
			// interrupted.
			long startTime = System.currentTimeMillis();
			for (int i=0; i<listSection.size(); i++) {
				//获取某一段电缆
				String serssionNumberThirdStr = (String)listSection.get(i);
				// Parameters 1 and 3 are the section and 2 and 4 the jumper unit, for the two
				// halves of the union. These halves cover the pair sitting on either side of the
				// conjunction.
				ps = conn.prepareStatement(strSql);
				//填充参数
				ps.setString(1,serssionNumberThirdStr);
				ps.setString(2,resID);
				ps.setString(3,serssionNumberThirdStr);
				ps.setString(4,resID);
				//获取满足条件的电缆电线对集合
				rs = ps.executeQuery();
				while (rs.next()) {				
					//判定是否超时了，超时就直接返回了
					long curTime = System.currentTimeMillis();
					if (curTime - startTime > testTimeOut) {//超过容忍时间
						throw new DAOException(getRimErrorDesc("RIM_0027"));
					}
					//存储数据库中符合条件的ElecTermVO
					ElecTermVO tmpTermOut =
						new ElecTermVO(rs.getString("term_id"), rs
							.getString("term_no"), resID, "803");
					//在分配路由的时候要忽略正反面这个概念		
					tmpV = getUpLine(collRoute, tmpTermOut, returnInfoVO);
					//当没有产生错误时，调出循环
					if (returnInfoVO.getIReturnFlag() == -1) {
						// Clears this terminal's failure so it is not carried into the next
						// attempt or reported as the final result.
						returnInfoVO.setIReturnFlag(0);
						returnInfoVO.setRtnMessage("");
					}else {
						hasGotRoute = true;
						break;
					}					
				}
				//每次使用完PreparedStatement和ResultSet后都做清理动作
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				// The route found for one section ends the search over the remaining sections.
				if (hasGotRoute == true)
					break;
			}
			if (!hasGotRoute) {
				throw new DAOException(getRimErrorDesc("RIM_0026"));
			}
			return tmpV;
		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getCntTermIgnoreFace error:").append(e.getMessage()).toString());
			e.printStackTrace();
			// May return null or a blank VO from getUpLine, so callers must check the flag rather
			// than test for null.
			return tmpV;
		} catch (java.sql.SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getCntTermIgnoreFace error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return tmpV;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}
	/**
	 * 在连接盒正面的端子中，根据端子编号的相似程度选取端子，并由该端子向上分配路由。
	 * @param cntBoxID
	 *            String:连接盒ID
	 * @param termID
	 *            String：示例端子ID
	 * @param termNO
	 *            String：示例端子编号
	 * @param collRoute
	 *            Collection：存储路由的集合
	 * @param returnInfoVO
	 *            ReturnInfoVO:用于返回结果信息的VO
	 * @return 返回值为VOcreateRouteByEndLine 路由集合最后的一条VO
	 */
	public VOcreateRouteByEndLine getCntConvertTerm(String cntBoxID,String termID,String termNO, Collection collRoute,
			ReturnInfoVO returnInfoVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine tmpV = null;
		String sql = "select a.term_id, a.term_no, e.cnt_box_id as parent_id, '803' \"PARENT_TYPE_ID\" " +
					 "from rme_elec_term a, rme_module b, rme_cnct_shelf c, cbl_connect_box e " +
					 "where a.module_id = b.module_id " + 
					 "and b.shelf_id = c.shelf_id " + 
					 "and c.eqp_id = e.cnt_box_id " +
					 "and c.face_inverse = '3050001' " +
					 "and e.cnt_box_id = ? " +
					 "and a.delete_state = '0' " +
					 "and a.opr_state_id = '170001' " +	
					 "and nvl(a.mnt_state_id,'160004') = '160004' " +	
					 "and b.delete_state = '0' " +
					 "and c.delete_state = '0' " +
					 " ";
		try {
			//建立连接，创建预处理语句
			conn = this.createConnection();
			ps = conn.prepareStatement(sql);
			//填充参数
			ps.setString(1,cntBoxID);
			rs = ps.executeQuery();
			LinkedList listDbElecTerms = new LinkedList();
			while (rs.next()) {
				ElecTermVO tmpElecTerm = new ElecTermVO(rs.getString("term_id"),
					rs.getString("term_no"), rs.getString("parent_id"), rs
						.getString("parent_type_id"));
				listDbElecTerms.add(tmpElecTerm);
			}
			ElecTermVO tmpTermIn = new ElecTermVO(termID, termNO, cntBoxID, "803");

			ElecTermVO prontTerm = matchTerm(listDbElecTerms, tmpTermIn);
			if (prontTerm == null)
				throw new DAOException(getRimErrorDesc("RIM_0028"));
			// The chosen terminal is removed so that a retry never picks it again.
			listDbElecTerms.remove(prontTerm);
			// At most 30 getUpLine attempts. The 30th failure picks a 31st candidate, then tryTime
			// reaches 30 and the method throws.
			int maxtry = 30;
			int tryTime = 0;
			while (true) {
				tmpV = getUpLine(collRoute, prontTerm, returnInfoVO);
				if (returnInfoVO.getIReturnFlag() != -1) {
					break;
				}
				// The failed attempt's -1 flag is not reset before the next getUpLine call.
				prontTerm = matchTerm(listDbElecTerms, tmpTermIn);
				if (null == prontTerm) {
					throw new DAOException(getRimErrorDesc("RIM_0028"));
				} else {
					listDbElecTerms.remove(prontTerm);
				}
				tryTime++;
				if (tryTime == maxtry) {
					//尝试次数达到上限，则查找失败。
					throw new DAOException(getRimErrorDesc("RIM_0028"));
				}
			}
			return tmpV;
		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getCntConvertTerm error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return tmpV;
		} catch (java.sql.SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getCntConvertTerm error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return tmpV;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}



	/**
	 * matchTerm:匹配端子
	 * 
	 * @param dbColl
	 *            LinkedList 数据库中查询的端子资源信息
	 * @param tmpTerm
	 *            ElecTermVO 示例端子
	 * @return 与示例端子编号最相近的VO
	 */
	public ElecTermVO matchTerm(LinkedList dbColl, ElecTermVO tmpTerm) {
		// Returns null for null input and also for an empty list, which callers treat as "no
		// terminal left".
		if (dbColl == null || tmpTerm == null) {
			return null;
		} else {
			ElecTermVO prontTerm = null;
			int prontNum = 0;
			for (int i = 0; i < dbColl.size(); i++) {
				ElecTermVO tmpTermDB = (ElecTermVO) (dbColl.get(i));
				if (prontTerm == null) {
					prontTerm = tmpTermDB;
					prontNum = this.matchString(tmpTerm.getTERM_NO(), prontTerm
							.getTERM_NO());
				} else {
					int tmpNum = this.matchString(tmpTerm.getTERM_NO(), tmpTermDB
							.getTERM_NO());
					// Strict comparison, so on a tie the earliest candidate in the list is kept.
					if (prontNum < tmpNum) {
						prontNum = tmpNum;
						prontTerm = tmpTermDB;
					}
				}
			}
			return prontTerm;
		}

	}
	/**
	 * Scores how well two terminal numbers match at the start. A mismatch at position p gives p-1,
	 * and an unbroken run over the shorter length k gives k-2. Worked numbers: "A12"/"B12" gives
	 * -1, "A12"/"A13" gives 1, "A12"/"A12" also gives 1. An empty string gives 0, which outranks a
	 * first-character mismatch. A null number throws.
	 */
	public int matchString(String str1, String str2) {
		int prontNum = 0;
		int k = 0;
		k = str1.length() >= str2.length() ? str2.length() : str1.length();
		for (int i = 0; i < k; i++) {
			prontNum = i - 1;
			if (str1.charAt(i) != str2.charAt(i)) {
				break;
			}
		}
		return prontNum;
	}
	/**
	 * getUpLine:由输入的端子资源向上分配路由 高速电路的时候调用了这个方法
	 * @param collRoute
	 *            Collection：路由AddtionVO的集合
	 * @param upIDVO
	 *            ElecTermVO：端子VO
	 * @param returnInfoVO
	 *            ReturnInfoVO:用于返回结果信息的VO
	 * @return 路由集合最后的一条VO
	 */
	public VOcreateRouteByEndLine getUpLine(Collection collRoute, ElecTermVO upIDVO,
		ReturnInfoVO returnInfoVO) {
		VOcreateRouteByEndLine tmpVO = new VOcreateRouteByEndLine();
		String upResID = upIDVO.getPARENT_ID();
		String upResType = upIDVO.getPARENT_TYPE_ID();
		String downResID = upIDVO.getTERM_ID();
		String downResType = upIDVO.getRES_TYPE_ID();
		ArrayList tmpColl = new ArrayList();
		ArrayList collLink = new ArrayList();
		int tmpSeq;

		try {
			if (collRoute.isEmpty()) {
				tmpSeq = 1;
			} else {
				// The new layer follows the last route element's layer. A non-numeric layer throws
				// NumberFormatException, which this method does not catch.
				tmpSeq = Integer.parseInt(((VOcreateRouteByEndLine) (((ArrayList) collRoute)
						.get(collRoute.size() - 1))).getLAYER()) + 1;
			}

			VOcreateRouteByEndLine upEqpVO = qryUpConnectEqpById(upResID, upResType, downResID,
					returnInfoVO); // 获得端子上游连接的设备
			// Any non-zero flag counts as failure here, including one left by an earlier call.
			if (returnInfoVO.getIReturnFlag() != 0) {
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			this.getMicroRoute(upEqpVO.getPARENT_RES_ID(), upEqpVO
					.getPARENT_RES_TYPE_ID(), collLink, downResID, downResType,
					tmpSeq, true, false, returnInfoVO);
			if (returnInfoVO.getIReturnFlag() != 0) { // 如果该端子下面没有资源可用了，则换个端子
				// Releases whatever getMicroRoute had already allocated, so that the caller can
				// try another terminal without leaking resources.
				this.releaseResList("", collLink, "170002", returnInfoVO); // 释放分配的资源
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			// collRoute is extended only on success, so a failed attempt leaves it unchanged.
			for (int j = 0; j < collLink.size(); j++) {
				collRoute.add(collLink.get(j));
			}
			tmpVO = (VOcreateRouteByEndLine) (((ArrayList) collRoute)
					.get(collRoute.size() - 1));
		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getUpLine error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		// Returns a fresh blank VO on failure, never null, so callers must test the flag.
		return tmpVO;
	}
	
	public String qryResTypeById(String resTypeId, ReturnInfoVO vo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String name = "";
		String strSql = "select a.res_type from pub_res_type a " +
				"where a.res_type_id = ? " +
				"and a.delete_state = '0'";
		try {
			conn = this.createConnection();
			ps = conn.prepareStatement(strSql);
			ps.setString(1, resTypeId);
			rs = ps.executeQuery();
			// No matching row returns "" and leaves the flag untouched; only an SQL error sets -1.
			if(rs.next()){
				name = rs.getString("res_type");
			}
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("qryResTypeById error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return name;
	}

}
