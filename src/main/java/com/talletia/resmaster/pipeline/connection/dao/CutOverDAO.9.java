package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.CodeResVO;
import com.talletia.resmaster.pipeline.connection.module.LogicCodeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 割接情况汇总处理
 * */
public class CutOverDAO implements PipeLineConstants {
	
	/**
	 * 将字符串中的单引号转义,用于SQL字符串常量
	 * */
	private static String escapeLiteral(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. a'b
		// becomes a''b. A null input comes back as null, and StringBuffer.append then writes the
		// text null into the statement.
		if (value == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				buf.append('\'');
			}
			buf.append(c);
		}
		return buf.toString();
	}
	
	/**
	 * 
	 * @param hid String 业务机型代码
	 * @param resTypeID String 代码类型
	 * @param devCodeIDs String[]　设备代码id
	 * @param devCodeNames 设备代码名称
	 * @param matchWay int 匹配方式位标志(1表示按级别过滤,2表示匹配尾部1位,4表示匹配尾部2位,8表示匹配尾部3位,16表示匹配尾部4位,32表示不按名称匹配)<BR>多个标志可组合使用<BR>
	 * @param exceptionCodes 已经用过的代码id
	 * @return CodeResVO[] 与业务机型代码匹配后的结果数组
	 * */
	public CodeResVO[] queryCodeRes(
			String hid,
			String resTypeID,
			String[] devCodeIDs,
			String[] devCodeNames,
			int matchWay,
			String[] exceptionCodes//存放已经用过的CODE_ID
		){
		// Each bit of matchWay turns on one pass, and the passes always run in this fixed order:
		// bit 16 matches the last 4 name characters, 8 the last 3, 4 the last 2, 2 the last 1, and
		// 32 takes any free code. Bit 1 adds a grade filter to every pass. Example: 1|16|32 = 49
		// tries a 4-character tail match within the grade, then falls back to any unused code of
		// that grade.
		boolean isUserGrade = (matchWay&1) > 0;
		boolean isLast2 = (matchWay&2) > 0;
		boolean isLast3 = (matchWay&4) > 0;
		boolean isLast4 = (matchWay&8) > 0;
		boolean isLast5 = (matchWay&16)>0;
		boolean isById = (matchWay&32)>0;
		// Slot i answers devCodeIDs[i] and devCodeNames[i], so devCodeNames must be at least as
		// long as devCodeIDs. A slot left null means no enabled pass found a free code for that
		// entry.
		CodeResVO[] matchedVOs = new CodeResVO[devCodeIDs.length];
		
		SimpleDAO dao = new SimpleDAO();
		try{
			// Every pass shares this list, so a CODE_ID is handed out at most once per call and
			// never if it is already in exceptionCodes. A null exceptionCodes throws here, and the
			// catch turns that into a null return.
			ArrayList exceptionCodesList = new ArrayList();
			//构建例外值
			for(int i=0;i<exceptionCodes.length;i++){
				exceptionCodesList.add(exceptionCodes[i]);
			}
			//按名称尾部4位匹配
			if(isLast5){
				// The first pass needs no matched-slot check because every slot is still empty.
				for(int i=0;i<devCodeIDs.length;i++){
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						// Looked up per entry before the candidate query because the filter uses
						// the device code's own grade, not the candidate's.
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					//取得用于匹配的尾部4位
					String last4 = ccName.substring(ccName.length()-4,ccName.length());
					
					//构建查询语句
					String sql = new StringBuffer()
									.append("SELECT CODE_ID,CODE_NAME ")
									.append(" FROM CODE_RES ")
									.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
									.append(" AND CODE_NAME like '%").append(escapeLiteral(last4)).append("' ")
									.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
									.append(" AND OPR_STATE_ID='170001' ")
									.append(" AND DELETE_STATE='0'").toString();
					//按级别过滤
					if(isUserGrade){
						sql = new StringBuffer()
							.append(sql).append(" AND CODE_GRADE=")
							.append(ccGrade).toString();
					}
					
					ResultSet rs = dao.executeQuery(sql);
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						// Used codes are skipped here rather than excluded in SQL, so the first
						// unused row wins. The query has no ORDER BY, so which row that is depends
						// on the database's row order.
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						// Recorded at once so later entries and later passes cannot take the same
						// code.
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			
			if(isLast4){
				for(int i=0;i<devCodeIDs.length;i++){
					// Only entries that a longer tail pass left unmatched are retried. This is why
					// the passes run from the longest tail to the shortest.
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// A name shorter than 3 characters throws, and the whole call returns null.
					String last3 = ccName.substring(ccName.length()-3,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_RES ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last3)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						// Appended after the fixed conditions so it narrows every candidate to the
						// device code's grade.
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
		
			if(isLast3){
				for(int i=0;i<devCodeIDs.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// A name shorter than 2 characters throws, and the whole call returns null.
					String last2 = ccName.substring(ccName.length()-2,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_RES ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last2)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			
			
			if(isLast2){
				for(int i=0;i<devCodeIDs.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// An empty name throws, and the whole call returns null.
					String last1 = ccName.substring(ccName.length()-1,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_RES ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last1)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			//不按名称匹配,取任一未用过的代码
			if(isById){
				// With no CODE_NAME condition, any unused code of this head and resource type
				// fills the remaining slots.
				for(int i=0;i<devCodeIDs.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_RES ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
		}catch(Exception e){
			// Any failure, including bad input, discards the partial results and returns null.
			// Callers must tell this apart from an array with null slots.
			e.printStackTrace();
			return null;
		}finally {
			// Runs on both the normal and the failure path, so the DAO's resources are released
			// even when the method returns null.
			dao.cleanUp();
		}
		return matchedVOs;
	}
	
	/**
	 * 查询逻辑编码（不按名称尾部匹配）
	 * @param hid String 机型编码
	 * @param resTypeID String 资源类型
	 * @param num int 最多返回的代码数量
	 * @param exceptionCodes 已经用过的代码id,防止重复读取
	 * @return LogicCodeVO[] 符合查询条件且未用过的前num个代码
	 * 
	 * */
	public LogicCodeVO[] queryLogicCodeWithoutTailMatch(
			String hid,
			String resTypeID,
			int num,
			String[] exceptionCodes//存放已经用过的CODE_ID
		){
		// Sized by num. A negative num throws before the try, so the exception reaches the caller
		// instead of producing null. Slots beyond the number of free codes found stay null.
		LogicCodeVO[] matchedVOs = new LogicCodeVO[num];
		SimpleDAO dao = new SimpleDAO();
		try{
			// A null exceptionCodes throws inside the try and yields a null return.
			ArrayList exceptionCodesList = new ArrayList();
			//构建例外值
			for(int i=0;i<exceptionCodes.length;i++){
				exceptionCodesList.add(exceptionCodes[i]);
			}
					
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					// ORDER BY CODE_NAME makes the result the num lowest-named unused codes.
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0' ORDER BY CODE_NAME");
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					int count = 0;
					// count advances only on a kept row, so skipped ids do not use up the limit.
					while(rs.next() && count < num){	
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[count] = new LogicCodeVO();
						matchedVOs[count].setCodeId(id);
						matchedVOs[count].setCodeName(name);
						count++;
						// Adding the id also keeps a CODE_ID that appears twice in the result set
						// from being returned twice.
						exceptionCodesList.add(id);
						
					}
					rs.close();
		}catch(Exception e){
			e.printStackTrace();
			// On any failure the partial array is discarded and null is returned.
			return null;
		}finally {
			dao.cleanUp();
		}
		return matchedVOs;
	}	

	
	/**
	 * 查询逻辑编码
	 * @param hid String 机型编码
	 * @param resTypeID String 资源类型
	 * @param devCodeIDs codeids
	 * @param devCodeNames codenames
	 * @param matchWay  匹配类型
	 * @return LogicCodeVO[] 与机型编码匹配后的结果数组
	 * 
	 */
	public LogicCodeVO[] queryLogicCode(
			String hid,
			String resTypeID,
			String[] devCodeIDs,
			String[] devCodeNames,
			int matchWay
		){
		// Same bit meanings and pass order as queryCodeRes, but this reads CODE_SHLR_LOGIC.
		boolean isUserGrade = (matchWay&1) > 0;
		boolean isLast2 = (matchWay&2) > 0;
		boolean isLast3 = (matchWay&4) > 0;
		boolean isLast4 = (matchWay&8) > 0;
		boolean isLast5 = (matchWay&16)>0;
		boolean isById = (matchWay&32)>0;
		
		// The result length follows devCodeNames, so devCodeIDs must be at least as long.
		LogicCodeVO[] matchedVOs = new LogicCodeVO[devCodeNames.length];
		SimpleDAO dao = new SimpleDAO();
		try{
			// Starts empty because no exception list is passed in. Codes are unique only within
			// this call, not against codes handed out by earlier calls.
			ArrayList exceptionCodesList = new ArrayList();
			
			//按名称尾部4位匹配
			if(isLast5){
				for(int i=0;i<devCodeNames.length;i++){
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					//取得用于匹配的尾部4位
					String last4 = ccName.substring(ccName.length()-4,ccName.length());
					//构建查询语句
					String sql = new StringBuffer()
									.append("SELECT CODE_ID,CODE_NAME ")
									.append(" FROM CODE_SHLR_LOGIC ")
									.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
									.append(" AND CODE_NAME like '%").append(escapeLiteral(last4)).append("' ")
									.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
									.append(" AND OPR_STATE_ID='170001' ")
									.append(" AND DELETE_STATE='0'").toString();
					//按级别过滤
					if(isUserGrade){
						sql = new StringBuffer()
							.append(sql).append(" AND CODE_GRADE=")
							.append(ccGrade).toString();
					}
					
					ResultSet rs = dao.executeQuery(sql);
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			
			if(isLast4){
				for(int i=0;i<devCodeNames.length;i++){
					// Only entries that a longer tail pass left unmatched are retried, so the
					// longest tail always gets first claim on a code.
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// A name shorter than 3 characters throws, and the whole call returns null.
					String last3 = ccName.substring(ccName.length()-3,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last3)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
		
			if(isLast3){
				for(int i=0;i<devCodeNames.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// A name shorter than 2 characters throws, and the whole call returns null.
					String last2 = ccName.substring(ccName.length()-2,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last2)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			
			if(isLast2){
				for(int i=0;i<devCodeNames.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// An empty name throws, and the whole call returns null.
					String last1 = ccName.substring(ccName.length()-1,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last1)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			//不按名称匹配,取任一未用过的代码
			if(isById){
				// With no CODE_NAME condition, any unused code of this head and resource type
				// fills the slots still empty.
				for(int i=0;i<devCodeNames.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure discards the partial results and returns null.
			return null;
		}finally {
			// Runs on both paths, so the DAO's resources are released even on a null return.
			dao.cleanUp();
		}
		return matchedVOs;
	}	
}
