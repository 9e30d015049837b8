package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.CutOverDetailVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverProdVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 割接相关的数据库操作
 * 
 */
public class CutOverDAO implements PipeLineConstants {
	/**
	 * 查询符合匹配规则的编码
	 * 
	 * @param sysCodeHeadID
	 *            系统编码头ID
	 * @param deviceCodeType1
	 *            设备类型ID 1
	 * @param oldCode
	 *            原编码，按其末尾的四、三、二、一位依次匹配
	 * @param codeUsed
	 *            已经选中的编码
	 * @param filterGrade
	 *            是否按原编码的级别过滤
	 * @throws AppException
	 * @return ArrayList
	 */
	public ArrayList querySingleCode(String sysCodeHeadID, String deviceCodeType1, String oldCode,ArrayList codeUsed, boolean filterGrade) throws AppException {
		sysCodeHeadID = escapeSqlLiteral(sysCodeHeadID);
		deviceCodeType1 = escapeSqlLiteral(deviceCodeType1);
		ArrayList codeInfos = new ArrayList();
		ResultSet resSet = null;
		String sql = "";
		String oldCodeClass = null;
		SimpleDAO simpleDAO = new SimpleDAO();
		try {
			// 获取原编码的级别
			if(filterGrade){
				resSet = simpleDAO.executeQuery(new StringBuffer().append("SELECT CODE_GRADE "
						+ " FROM CODE_RES ").append(" WHERE CODE_NAME='").append(escapeSqlLiteral(oldCode)).append("' ")
						.append(" AND DELETE_STATE='0'").toString());
				while (resSet.next()) {
					oldCodeClass = resSet.getString("CODE_GRADE");
				}
				oldCodeClass = (oldCodeClass == null) ? "NULL" : oldCodeClass;
				resSet.close();
			}
			
			
			// 首先按四位的具体编码查
			String specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 4, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_RES ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);
			String codeID = null;
			String code = null;

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 然后按三位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 3, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_RES ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 再按两位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 2, oldCode.length()));
			
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_RES ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);
			

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 再按一位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 1, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_RES ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME LIKE '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);
			

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			codeInfos.add("");
			codeInfos.add("");
			return codeInfos;
		} catch (SQLException exp) {
			exp.printStackTrace();
			throw new AppException(exp.getSQLState());
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
	}

	/**
	 * 查询符合匹配规则的逻辑编码
	 * 
	 * @param sysCodeHeadID
	 *            系统编码头ID
	 * @param deviceCodeType1
	 *            设备类型ID 1
	 * @param oldCode
	 *            原编码，按其末尾的四、三、二、一位依次匹配
	 * @param codeUsed
	 *            已经选中的编码
	 * @param filterGrade
	 *            是否按原编码的级别过滤
	 * @throws AppException
	 * @return ArrayList
	 */
	public ArrayList querySingleLogicCode(String sysCodeHeadID, String deviceCodeType1, String oldCode,
			ArrayList codeUsed, boolean filterGrade) throws AppException {
		sysCodeHeadID = escapeSqlLiteral(sysCodeHeadID);
		deviceCodeType1 = escapeSqlLiteral(deviceCodeType1);
		ArrayList codeInfos = new ArrayList();
		ResultSet resSet = null;
		String sql = "";
		String oldCodeClass = null;
		SimpleDAO simpleDAO = new SimpleDAO();
		try {
			if(filterGrade){
				resSet = simpleDAO.executeQuery(new StringBuffer().append("SELECT CODE_GRADE "
						+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_NAME='").append(escapeSqlLiteral(oldCode)).append("' ")
						.append(" AND DELETE_STATE='0'").toString());
				while (resSet.next()) {
					oldCodeClass = resSet.getString("CODE_GRADE");
				}
				oldCodeClass = (oldCodeClass == null) ? "NULL" : oldCodeClass;
				resSet.close();
			}
			// 首先按四位的具体编码查
			
			String specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 4, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}

			resSet = simpleDAO.executeQuery(sql);
			String codeID = null;
			String code = null;

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 然后按三位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 3, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 再按两位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 2, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 再按一位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 1, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME LIKE '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			codeInfos.add("");
			codeInfos.add("");
			return codeInfos;
		} catch (SQLException exp) {
			exp.printStackTrace();
			throw new AppException(exp.getSQLState());
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
	}

	/**
	 * 检查业务资源是否已被其他割接工程封锁，未封锁时保存旧编码的割接明细
	 * 
	 * @param busiResTypeIDs
	 *            业务资源类型ID
	 * @param busiResIDs
	 *            业务资源ID
	 * @param projType
	 *            割接类型
	 * @param projNO
	 *            工程编号
	 * @throws AppException
	 * @return boolean
	 */
	public boolean saveOldCodeHis(ArrayList busiResTypeIDs, ArrayList busiResIDs, String projType,
			String projNO) throws AppException {
		SimpleDAO simpleDAO = new SimpleDAO();
		
		// 判断业务资源是否已经被其他割接工程关注
		ArrayList projNices = new ArrayList();
		try {
			for (int i = 0; i < busiResIDs.size(); i++) {
				String busiResTypeID = (String) busiResTypeIDs.get(i);
				String busiResID = escapeSqlLiteral((String) busiResIDs.get(i));
				ResultSet ResultSet1 = simpleDAO
						.executeQuery(new StringBuffer()
								.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME"
										+ " FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
								.append(" WHERE A.RES_ID='").append(busiResID).append("' ")
								.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
								.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0' ")
								.append(" AND C.DELETE_STATE='0' ")
								.append(" AND B.PROJ_SCHE IN (160001,160002)").toString());
				if (ResultSet1.next()) {
					projNices.add(ResultSet1.getString("RES_TYPE_ID"));
					projNices.add(ResultSet1.getString("RES_ID"));
					projNices.add(ResultSet1.getString("PROJ_ID"));
					projNices.add(ResultSet1.getString("PROJ_NO"));
					projNices.add(ResultSet1.getString("PROJ_ALIAS"));
					projNices.add(ResultSet1.getString("MIGRATE_PROJ_BATCH_ID"));
					projNices.add(ResultSet1.getString("BATCH_NAME"));
				}
				ResultSet1.close();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		
		if(projNices.size()>0 ){
			StringBuffer warning = new StringBuffer("下列资源已经被其他割接工程封锁（资源类型：资源编号：工程编号：批次名称）：\n");
			for(int i=0;i<projNices.size()/7;i++){
				ArrayList detail = getResDetail((String)projNices.get(i* 7),(String)projNices.get(i* 7+1));
				warning.append(new StringBuffer().append((String)detail.get(1)).append(":").append((String)detail.get(3)).append(":").append((String)projNices.get(i* 7+4)).append(":").append((String)projNices.get(i* 7+6)).append("\n").toString());
			}
			
			throw new AppException(warning.toString());
		}
		
		CutOverDetailVO detail = new CutOverDetailVO();
		for (int i = 0; i < busiResIDs.size(); i++) {
			// 插入主资源
			detail.setCutOverType(projType);
			detail.setIsMainRes("1");
			detail.setIsNewRes("0");
			detail.setProjectNO(projNO);
			detail.setResID((String) busiResIDs.get(i));
			detail.setResTypeID((String) busiResTypeIDs.get(i));
			insertCutOverDetail(detail);
		}

		return true;
	}
	
	/**
	 * 检查业务资源是否已被其他割接工程封锁，未封锁时保存旧资源的割接明细(IP使用)
	 * 
	 * @param busiResTypeIDs
	 *            业务资源类型ID
	 * @param busiResIDs
	 *            业务资源ID
	 * @param projType
	 *            割接类型
	 * @param projNO
	 *            工程编号
	 * @throws AppException
	 * @return boolean
	 */
	public boolean saveOldIPHis(ArrayList busiResTypeIDs, ArrayList busiResIDs, String projType,
			String projNO) throws AppException {
		SimpleDAO simpleDAO = new SimpleDAO();
		// 判断业务资源是否已经被其他割接工程关注
		ArrayList projNices = new ArrayList();
		try {
			for (int i = 0; i < busiResIDs.size(); i++) {
				String busiResTypeID = (String) busiResTypeIDs.get(i);
				String busiResID = escapeSqlLiteral((String) busiResIDs.get(i));
				ResultSet ResultSet1 = simpleDAO
						.executeQuery(new StringBuffer()
								.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME"
										+ " FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
								.append(" WHERE A.RES_ID='").append(busiResID).append("' ")
								.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
								.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0' ")
								.append(" AND C.DELETE_STATE='0' ")
								.append(" AND B.PROJ_SCHE IN (160001,160002)").toString());
				if (ResultSet1.next()) {
					projNices.add(ResultSet1.getString("RES_TYPE_ID"));
					projNices.add(ResultSet1.getString("RES_ID"));
					projNices.add(ResultSet1.getString("PROJ_ID"));
					projNices.add(ResultSet1.getString("PROJ_NO"));
					projNices.add(ResultSet1.getString("PROJ_ALIAS"));
					projNices.add(ResultSet1.getString("MIGRATE_PROJ_BATCH_ID"));
					projNices.add(ResultSet1.getString("BATCH_NAME"));
				}
				ResultSet1.close();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		
		if(projNices.size()>0 ){
			StringBuffer warning = new StringBuffer("下列资源已经被其他割接工程封锁（资源类型：资源编号：工程编号：批次名称）：\n");
			for(int i=0;i<projNices.size()/7;i++){
				ArrayList detail = getResDetail((String)projNices.get(i* 7),(String)projNices.get(i* 7+1));
				warning.append(new StringBuffer().append((String)detail.get(1)).append(":").append((String)detail.get(3)).append(":").append((String)projNices.get(i* 7+4)).append(":").append((String)projNices.get(i* 7+6)).append("\n").toString());
			}
			
			throw new AppException(warning.toString());
		}
		
		CutOverDetailVO detail = new CutOverDetailVO();
		for (int i = 0; i < busiResIDs.size(); i++) {
			// 插入主资源
			detail.setCutOverType(projType);
			detail.setIsMainRes("1");
			detail.setIsNewRes("0");
			detail.setProjectNO(projNO);
			detail.setResID((String) busiResIDs.get(i));
			detail.setResTypeID((String) busiResTypeIDs.get(i));
			insertCutOverDetail(detail);
		}

		return true;
	}
	
	/**
	 * 检查业务资源是否已被其他割接工程封锁，未封锁时保存旧逻辑编码的割接明细
	 * 
	 * @param busiResTypeIDs
	 *            业务资源类型ID
	 * @param busiResIDs
	 *            业务资源ID
	 * @param projType
	 *            割接类型
	 * @param projNO
	 *            工程编号
	 * @throws AppException
	 * @return boolean
	 */
	public boolean saveOldLogicCodeHis(ArrayList busiResTypeIDs, ArrayList busiResIDs,
			String projType, String projNO) throws AppException {
		SimpleDAO simpleDAO = new SimpleDAO();
		// 判断业务资源是否已经被其他割接工程关注
		ArrayList projNices = new ArrayList();
		try {
			for (int i = 0; i < busiResTypeIDs.size(); i++) {
				String busiResTypeID = (String) busiResTypeIDs.get(i);
				String busiResID = escapeSqlLiteral((String) busiResIDs.get(i));
				ResultSet ResultSet1 = simpleDAO
						.executeQuery(new StringBuffer()
								.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME"
										+ " FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
								.append(" WHERE A.RES_ID='").append(busiResID).append("' ")
								.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
								.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0' ")
								.append(" AND C.DELETE_STATE='0' ")
								.append(" AND B.PROJ_SCHE IN (160001,160002)").toString());
				if (ResultSet1.next()) {
					projNices.add(ResultSet1.getString("RES_TYPE_ID"));
					projNices.add(ResultSet1.getString("RES_ID"));
					projNices.add(ResultSet1.getString("PROJ_ID"));
					projNices.add(ResultSet1.getString("PROJ_NO"));
					projNices.add(ResultSet1.getString("PROJ_ALIAS"));
					projNices.add(ResultSet1.getString("MIGRATE_PROJ_BATCH_ID"));
					projNices.add(ResultSet1.getString("BATCH_NAME"));
				}
				ResultSet1.close();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		
		if(projNices.size()>0 ){
			String warning = "下列资源已经被其他割接工程封锁（资源类型：资源编号：工程编号：批次名称）：\n";
			for(int i=0;i<projNices.size()/7;i++){
				ArrayList detail = getResDetail((String)projNices.get(i* 7),(String)projNices.get(i* 7+1));
				warning = new StringBuffer().append(warning).append((String)detail.get(1)).append(":").append((String)detail.get(3)).append(":").append((String)projNices.get(i* 7+4)).append(":").append((String)projNices.get(i* 7+6)).append("\n").toString();
			}
			
			throw new AppException(warning);
		}
		
		CutOverDetailVO detail = new CutOverDetailVO();
		for (int i = 0; i < busiResTypeIDs.size(); i++) {
			// 插入非主资源
			detail.setCutOverType(projType);
			detail.setIsMainRes("0");
			detail.setIsNewRes("0");
			detail.setProjectNO(projNO);
			detail.setResID((String) busiResIDs.get(i));
			detail.setResTypeID((String) busiResTypeIDs.get(i));
			insertCutOverDetail(detail);
		}

		return true;
	}

	/**
	 * 保存新的编码信息
	 * 
	 * @param busiResTypeID
	 *            业务资源类型ID
	 * @param busiResIDs
	 *            业务资源ID
	 * @param projType
	 *            割接类型
	 * @param projNO
	 *            工程编号
	 * @return boolean
	 */
	public boolean saveNewCodeHis(String busiResTypeID, ArrayList busiResIDs, String projType, String projNO) {
		CutOverDetailVO detail = new CutOverDetailVO();
		for (int i = 0; i < busiResIDs.size(); i++) {
			String busiResID = (String) busiResIDs.get(i);
			// 插入主资源
			detail.setCutOverType(projType);
			detail.setIsMainRes("1");
			detail.setIsNewRes("1");
			detail.setProjectNO(projNO);
			detail.setResID(busiResID);
			detail.setResTypeID(busiResTypeID);
			insertCutOverDetail(detail);
		}
		return true;
	}
	
	/**
	 * 记录子资源所关联的业务资源
	 * 
	 * @param subResIDs
	 *            子资源ID
	 * @param subResTypeIDs
	 *            子资源类型ID
	 * @param projNO
	 *            工程编号
	 * @param projType
	 *            割接类型
	 * @throws AppException
	 * @return boolean
	 */
	public boolean recordProdRelaCode(ArrayList subResIDs, ArrayList subResTypeIDs,
			String projNO, String projType) throws AppException {
		ArrayList prodRes = new ArrayList();
		for (int i = 0; i < subResTypeIDs.size(); i++) {
			prodRes.addAll(queryBusiBySubRes((String)subResIDs.get(i),(String)subResTypeIDs.get(i)));
		}
		for (int i = 0; i < prodRes.size()/2; i++) {
			// 插入重分配的资源
			CutOverProdVO detail = new CutOverProdVO();
			detail.setReconPrjNo(projNO);
			detail.setReconType(projType);
			detail.setResID((String)prodRes.get(i*2));
			detail.setResTypeID((String)prodRes.get(i*2+1));
			
			if(!recordCutOverProd(detail)){
				return false;
			}
		}
		return true;
	}

	/**
	 * 将值转义为 SQL 字符串字面量的内容（单引号加倍）
	 */
	private static String escapeSqlLiteral(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}
}
