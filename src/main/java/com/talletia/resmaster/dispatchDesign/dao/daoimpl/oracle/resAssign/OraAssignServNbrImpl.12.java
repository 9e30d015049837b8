package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOservNbrMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {
	public static void main(String[] arge) {
		OraAssignServNbrImpl os = new OraAssignServNbrImpl();
		os.archiveIP(0, "000000000000000000000270", "", 1055, true);
		System.out.print("aa");
	}
    /**
     * 资源关联－客户关联
     *
     * @param assignId
     *            资源流水
     * @param operFlag
     *            操作标志：M－修改，其它为新增
     * @param codeId
     *            号码标识
     * @param accountId
     *            客户标识
     */
    public void accountRela(Connection conn, PreparedStatement stmt,
		    ResultSet rs, String assignId, String operFlag, String codeId,
		    String accountId, String[] pkAccountReRes,
		    ReturnInfoVO returnInfoVO) {
		// 判断是否为修改操作
		try {
		    // A null operFlag throws here and is reported through returnInfoVO like any other
		    // failure.
		    if (operFlag.compareTo("M") == 0) {
		    	// Type "12" is passed to both the modify and the insert path.
		    	modifyCodeRes(conn, stmt, rs, assignId, "12", codeId, accountId, returnInfoVO);
		    	// A callee failure is visible only through the flag. The throw and catch below
		    	// keep the flag at -1 and keep the callee's message.
		    	if (returnInfoVO.getIReturnFlag() == -1) {
			    	throw new DAOException(returnInfoVO.getRtnMessage());
			    }
		    } else {
		    	insertCodeRes(conn, stmt, rs, assignId, "12", codeId, accountId, returnInfoVO);
		    	if (returnInfoVO.getIReturnFlag() == -1) {
			    	throw new DAOException(returnInfoVO.getRtnMessage());
			    }
		    }
		} catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    e.printStackTrace();
		} catch (Exception e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    e.printStackTrace();
		}
    }
    /**
     * 资源关联－客户关联（将客户账户的 opr_state 由 170001 修改为 170003）
     *
     * @param assignId
     *            资源流水
     * @param codeId
     *            号码标识
     * @param operFlag
     *            操作标志：M－修改，其它为新增
     * @param accountId
     *            客户标识
     * @param pkAccountReRes
     *            客户预占资源信息表主键
     */
    public void accountRela30(Connection conn, PreparedStatement stmt,
		    ResultSet rs, String assignId, String codeId, String operFlag, String accountId, 
		    String pkCodeReRes, String[] pkAccountReRes, ReturnInfoVO returnInfoVO) {
		try {
		    StringBuffer sql = new StringBuffer();
		    sql.append("select count(*) count ");
		    sql.append("from code_account a ");
		    sql.append("where a.account_id = ? ");
		    sql.append("and a.opr_state = ? ");
		    sql.append("and a.delete_state = '0' ");
		    PreparedStatement stmt1 = conn.prepareStatement(sql.toString());
		    stmt1.setString(1, accountId);
		    stmt1.setString(2, "170001");
		    ResultSet rs1 = stmt1.executeQuery();
		    int count = 0;
		    if (rs1.next()) {
			count = rs1.getInt("count");
		    }
		    // The count check runs and its statement is closed before anything is updated. A count
		    // of 0 aborts with RIM_0076, so code_account stays untouched.
		    cleanUp(null, null, stmt1, rs1);
		    if (count == 0) {
		    	throw new DAOException(getRimErrorDesc("RIM_0076"));
		    }
		    // 将客户账户的 opr_state 由 170001 修改为 170003
		    StringBuffer sql2 = new StringBuffer();
		    sql2.append("update code_account a ");
		    sql2.append("set a.opr_state = ? ");
		    sql2.append("where a.account_id = ? ");
		    // The update repeats the opr_state 170001 filter, so only the rows just counted move
		    // to 170003.
		    sql2.append("and a.opr_state = ? ");
		    sql2.append("and a.delete_state = '0' ");
		    PreparedStatement stmt2 = conn.prepareStatement(sql2.toString());
		    stmt2.setString(1, "170003");
		    stmt2.setString(2, accountId);
		    stmt2.setString(3, "170001");
		    stmt2.executeUpdate();
		    cleanUp(null, null, stmt2, rs1);
		    // 判断是否为修改操作
		    if (operFlag.compareTo("M") == 0) {
		    	modifyCodeRes30(conn, stmt2, rs1, assignId, codeId,
				    "12", accountId, pkCodeReRes, returnInfoVO);
		    	if (returnInfoVO.getIReturnFlag() == -1) {
		    		throw new DAOException(returnInfoVO.getRtnMessage());
		    	}
		    } else {
		    	insertCodeRes30(conn, stmt2, rs1, assignId, codeId,
				    "12", accountId, pkCodeReRes, returnInfoVO);
		    	if (returnInfoVO.getIReturnFlag() == -1) {
		    		throw new DAOException(returnInfoVO.getRtnMessage());
		    	}		    
		    }
		} catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    e.printStackTrace();
		} catch (Exception e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    e.printStackTrace();
		}
    }
    /**
     * 批量关联号码对象，在一个事务中完成，失败时回滚。
     *
     * @param resAssignOrder
     *            资源配置单，含动作和号码对象数组（accNbrType，prefix，param1，param2）号码类型，号码前缀，范围起，范围止
     * @param returnInfoVO
     *            返回信息
     */
    private void batchCodeResObjInit(ResAssignOrder resAssignOrder,
	    ReturnInfoVO returnInfoVO) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean autoCommitOld = false;
		try {
		    conn = createConnection();
		    autoCommitOld = conn.getAutoCommit();
		    // With auto-commit off, the order initialisation and every number of every range
		    // commit together or roll back together.
		    conn.setAutoCommit(false);
		    String assignId = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO()
			    .initResAssignOrder(conn, stmt, rs, resAssignOrder, returnInfoVO);
		    // The shared DAO reports failure through returnInfoVO. Throwing here routes it to a
		    // catch block that rolls back.
		    if (returnInfoVO.getIReturnFlag() == -1) {
		    	throw new DAOException(returnInfoVO.getRtnMessage());
		    }
		    // 号码池对象数组
		    AccNbr[] accNbrs = resAssignOrder.getAccNbrs();
		    // A null array throws and is rolled back by the generic catch. An empty array commits
		    // only the initialised order.
		    for (int i = 0; i < accNbrs.length; i++) {
	    		AccNbr accNbr = accNbrs[i];
	    		// 号码池类型
		    	String accNbrType = accNbr.getAccNbrType();
		    	// 号码前缀
		    	String prefix = accNbr.getPrefix();
			    // 号码起
			    String param1 = accNbr.getParam1();
			    // 号码止
			    String param2 = accNbr.getParam2();
			    // 判断关键信息是否为空
			    if (accNbrType == null || prefix == null || param1 == null
						|| param2 == null || accNbrType.equals("")
						|| prefix.equals("") || param1.equals("")
						|| param2.equals("")) {
			    	returnInfoVO.setIReturnFlag(-1);
			    	returnInfoVO.setRtnMessage("必填字段不能为空");
			    	throw new DAOException(returnInfoVO.getRtnMessage());
			    }
			    // 查询范围内的号码并逐个进行关联
			    StringBuffer sql2 = new StringBuffer();
			    sql2.append("select a.code_id,a.opr_state_id,a.code_name from ");
			    // Type 6039 numbers are looked up in code_shlr_logic; every other type is looked
			    // up in code_res.
			    if (accNbrType
					.equals(String.valueOf(6039))) {
			    	sql2.append("code_shlr_logic a,");
			    } else {
		    		sql2.append("code_res a,");
		    	}
		    	sql2.append("code_regioncode b ");
		    	// The prefix is matched against the region code, not against the start of
		    	// code_name.
		    	sql2.append("where b.regioncode=? ");
		    	sql2.append("and a.res_type_id=? ");
		    	sql2.append("and a.code_name>=? ");
		    	sql2.append("and a.code_name<=? ");
		    	sql2.append("and a.regioncode_id=b.regioncode_id ");
		    	sql2.append("and a.delete_state='0' ");
		    	sql2.append("and b.delete_state='0' ");
		    	sql2.append("order by a.code_name");
			    stmt = conn.prepareStatement(sql2.toString());
		    	stmt.setString(1, prefix);
		    	stmt.setString(2, accNbrType);
		    	stmt.setString(3, param1);
		    	stmt.setString(4, param2);
		    	rs = stmt.executeQuery();
		    	// 判断各状态
		    	while (rs.next()) {
		    		// The id is overwritten for each row, so after the loop accNbr holds the id of
		    		// the last number in the range.
		    		accNbr.setAccNbrId(rs.getString("code_id"));
					String accNbrError = rs.getString("code_name");
					// One number in the range whose state is not 170014 aborts the whole batch.
					// The rollback also undoes numbers already related from earlier ranges.
					if (!rs.getString("opr_state_id")
							.equals("170014")) {
						throw new DAOException("号码" + accNbrError + "的状态不符合要求");
					}
					// 关联号码对象
					ordinaryCodeRela(conn, stmt, rs, assignId,
							resAssignOrder.getAction(), accNbr.getAccNbrId(), accNbr
									.getAccNbrType(), true, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}
		    }
		    conn.commit();
		    // The previous auto-commit mode is put back only on this path, after a successful
		    // commit.
		    conn.setAutoCommit(autoCommitOld);
		} catch (DAOException e) {
		    if (conn != null) {
		    	try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
		    }
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage("batchCodeResObjInit error:"
			    + e.getMessage());
		    e.printStackTrace();
		} catch (SQLException e) {
		    if (conn != null) {
		    	try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
		    }
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage("batchCodeResObjInit error:"
			    + e.getMessage());
		    e.printStackTrace();
		} catch (Exception e) {
		    if (conn != null) {
		    	try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
		    }
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage("batchCodeResObjInit error:"
			    + e.getMessage());
		    e.printStackTrace();
		} finally {
		    // This closes the connection opened at the start of the method.
		    cleanUp(conn, null, stmt, rs);
		}
    }
    
    /**
	 * 根据类型查找codeId
	 *
	 * @param codeName
	 *            号码
	 * @param resTypeId
	 *            号码类型
	 * @return 标识
	 */
	public String qryCodeIdByNoType(String codeName, String resTypeId, 
			ReturnInfoVO returnInfoVO) {
		String codeId = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
	    	conn = createConnection();
	    	StringBuffer sql = new StringBuffer();
	    	sql.append("select a.code_id from code_res a where a.code_name = ? ");
	    	sql.append("and a.delete_state = '0' and a.res_type_id = ? ");
	    	stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, codeName);
	    	stmt.setString(2, resTypeId);
	    	rs = stmt.executeQuery();
	    	// Only the first matching row is used. When there is no row or an error occurs, the
	    	// method returns "" and sets the flag to -1.
	    	if (rs.next()) {
	    		codeId = rs.getString("code_id");
	    	} else {
	    		throw new DAOException("没有找到对应的号码");
	    	}
	    } catch (DAOException e) {
	    	returnInfoVO.setIReturnFlag(-1);
	    	returnInfoVO.setRtnMessage(e.getMessage());
	    	returnInfoVO.setErrorFunName("qryCodeIdByNoType");
	    	e.printStackTrace();
	    } catch (SQLException e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    returnInfoVO.setErrorFunName("qryCodeIdByNoType");
		    e.printStackTrace();
	    } catch (Exception e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    returnInfoVO.setErrorFunName("qryCodeIdByNoType");
		    e.printStackTrace();
	    } finally {
		    cleanUp(conn, null, stmt, rs);
	    }
	    return codeId;
	}
	
	/**
	 * Appends a new child under parent with Name, Desc and Display attributes; spare supplies
	 * Display.
	 */
	private void setAttribute(Document document, String elementName,
    		Element parent, String name, String desc, String spare) {
	    Element elem;
	    elem = document.createElement(elementName);
	    parent.appendChild(elem);
	    elem.setAttribute("Name", name);
	    elem.setAttribute("Desc", desc);
	    elem.setAttribute("Display", spare);
    }
    
    /**
     * Appends a new child under parent with Name and Value attributes only.
     */
    private void setAttribute(Document document, String elementName,
	    Element parent, String name, String value) {
		Element elem;
		elem = document.createElement(elementName);
		parent.appendChild(elem);
		elem.setAttribute("Name", name);
		elem.setAttribute("Value", value);
    }
    
    /**
     * 备份、恢复或清除 code_phs 中号码的 iccid_id 和 psnm_id
     *
     * @param codeId
     *            号码标识
     * @param operType
     *            操作类型:1-由备份值恢复,2-备份当前值,3-清除当前值和备份值
     * @return 返回操作是否成功标志 TRUE成功 FALSE表示失败
     */
    public boolean backUpCodePhs(Connection conn, PreparedStatement stmt,
	    String codeId, String operType, ReturnInfoVO returnInfoVO) {
		StringBuffer sql = new StringBuffer();
		boolean rtnFlag = false;
		if (operType.compareTo("1") == 0) { // restore psnmId & iccidId from old
			sql.append("update code_phs ");
			// The row-value subquery reads the same code_phs row. For type 1 the *_old columns are
			// copied back into the current iccid_id and psnm_id.
			sql.append("set (iccid_id, psnm_id) = (");
			sql.append("select iccid_id_old, psnm_id_old from code_phs ");
			sql.append("where code_id=?) ");
			sql.append("where code_id=? ");
		} else if (operType.compareTo("2") == 0) { // backup current psnmId & iccidId into old
			sql.append("update code_phs ");
			sql.append("set (iccid_id_old, psnm_id_old) = (");
			sql.append("select iccid_id, psnm_id from code_phs ");
			sql.append("where code_id=?) ");
			sql.append("where code_id=? ");
		} else if (operType.compareTo("3") == 0) { // clear psnm & iccid of old and current
			sql.append("update code_phs ");
			sql.append("set iccid_id_old='', psnm_id_old='', ");
			sql.append("iccid_id='', psnm_id='', modiry_time=sysdate ");
			sql.append("where code_id=? ");
		}
		try {
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, codeId);
			// Types 1 and 2 bind code_id twice, once in the subquery and once in the outer WHERE.
			// Type 3 has a single placeholder, so binding a second one would throw.
			if (operType.compareTo("3") != 0) {
				stmt.setString(2, codeId);
			}
			stmt.executeUpdate();
			rtnFlag = true;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("backUpCodePhs");
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("backUpCodePhs");
		} finally {
	    	cleanUp(null, null, stmt, null);
	    }
	    return rtnFlag;
    }
    
    /***************************************************************************
	 * 查询号码的 is_phs 标志
	 *
	 * @param codeId
	 *            号码标识
	 * @return isPhs 标志值，出错时为空串
	 */
	public String qryPhsLogicFlag(Connection conn, PreparedStatement stmt, 
			ResultSet rs, String codeId, String operFlag, ReturnInfoVO returnInfoVO) {
		String isPhs = "";
		try {
			String sql = "select is_phs from code_res where code_id = ? and delete_state = '0' ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, codeId);
			rs = stmt.executeQuery();
			// The caller owns the connection; this method closes only its own statement and result
			// set. A missing row returns "" with the flag set to -1.
			if (rs.next()) {
				isPhs = rs.getString("is_phs");
			} else {
				throw new DAOException("qryPhsLogicFlag:此一号双机小灵通号不存在");
			}
		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("qryPhsLogicFlag");
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("qryPhsLogicFlag");
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("qryPhsLogicFlag");
		} finally {
		    cleanUp(null, null, stmt, rs);
		}
		return isPhs;
	}
	
    public void phsLogicDel(Connection conn, PreparedStatement stmt,
		    ResultSet rs, String codeId, String assignId, 
		    ReturnInfoVO returnInfoVO) {
		try {
		    // 1、更新一号双机号码的关联状态
			String operFlag = "170001";
			modPhsCodeRelaState(conn, stmt, rs, codeId, assignId, 
		    		operFlag, returnInfoVO);
			if (returnInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(returnInfoVO.getRtnMessage());
			}

		    // 2、将 code_phs 中的记录标记为已删除
		    String sql = "update code_phs set delete_state = '1', delete_time = sysdate where code_id = ? and delete_state = '0' ";
		    stmt = conn.prepareStatement(sql);
		    stmt.setString(1, codeId);
		    stmt.executeUpdate();
		    // The first statement is closed here before the variable is reused for the code_res
		    // update.
		    cleanUp(null, null, stmt, rs);

	    // 3、将 code_res 中的记录标记为已删除
	    stmt = null;
	    rs = null;
	    sql = "update code_res set delete_state = '1', delete_time = sysdate where code_id = ? and delete_state = '0' ";
	    stmt = conn.prepareStatement(sql);
	    stmt.setString(1, codeId);
	    stmt.executeUpdate();

		} catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    returnInfoVO.setErrorFunName("qryPhsLogicFlag");
		} catch (SQLException e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    returnInfoVO.setErrorFunName("qryPhsLogicFlag");
		} catch (Exception e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage(e.getMessage());
		    returnInfoVO.setErrorFunName("qryPhsLogicFlag");
		} finally {
		    cleanUp(null, null, stmt, rs);
		}
    }

    /**
     * 根据配置标识查找物理号码
     *
     * @param dataPaging
     *            分页对象
     * @param disSeq
     *            配置标识
     * @return 返回信息VOqryServNbr
     */
    public VOqryServNbr qryPhyNbrByAssign(DataPaging dataPaging, String disSeq,
	    ReturnInfoVO returnInfoVO) {
		VOqryServNbr vOqryServNbr = new VOqryServNbr();
		ArrayList list = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int totalRecord = 0;
		try {
		    String codeName = null;
		    String regionCodeId = null;
		    int flag = 0;
		    conn = createConnection();
		    // The connection is already open at this point; the finally block closes it on this
		    // path too.
		    if (disSeq == null || disSeq.compareTo("") == 0) {
		    	throw new DAOException("资源配置标识为空");
		    }
		    // 先查配置标识对应的逻辑号码，再分页查询物理号码及记录总数
		    String sql = "select c.code_name, c.regioncode_id from srv_instance a, asn_link_route b, code_shlr_logic c where a.dis_seq = ? and a.delete_state = '0' and a.route_type = '829' and a.route_id = b.link_id and b.delete_state = '0' and b.link_type_id = '10' and b.res_type_id = '6039' and b.res_id = c.code_id and c.delete_state = '0' ";
		    stmt = conn.prepareStatement(sql);
		    stmt.setString(1, disSeq);
		    rs = stmt.executeQuery();
		    // Each row is one logical number for the configuration. With no rows, codeName stays
		    // null, the query below matches nothing, and RIM_0001 is raised.
		    while (rs.next()) {
		    	codeName = rs.getString("code_name");
		    	regionCodeId = rs.getString("regioncode_id");
		    	// 判断逻辑号码是否为空
		    	if (codeName == null || codeName.compareTo("") == 0) {
		      		throw new DAOException("此配置标识" + disSeq + "未分配逻辑号码，请手动选择物理号码");
		      	}
		      	flag += 1;
		      }
		      // 判断配置标识对应的逻辑号码是否超过一个
		      if (flag > 1) {
		    	  throw new DAOException("此配置标识" + disSeq + "的逻辑号码超过两个，请手动选择物理号码");
		      }
		      sql = "select code_id,code_name,res_type_id,code_type from code_res where code_name = ? and delete_state = '0' and res_type_id = '6000' and opr_state_id = '170001' and regioncode_id = ? ";

		      // 组装dataPaging中的分页Sql
		      stmt = conn.prepareStatement(dataPaging.getQrySql(sql));
		      stmt.setString(1, codeName);
		      stmt.setString(2, regionCodeId);
		      // 是否分页
		      if (dataPaging.isPagingSuccess()) {
		    	  stmt.setInt(3, dataPaging.getBeginRow());
		    	  stmt.setInt(4, dataPaging.getEndRow());
		      }
		      rs = stmt.executeQuery();
		      while (rs.next()) {
		    	  VOservNbrMess vOservNbrMess = new VOservNbrMess();
		    	  vOservNbrMess.setCodeID(rs.getString("code_id"));
		    	  vOservNbrMess.setCodeName(rs.getString("code_name"));
		    	  vOservNbrMess.setResTypeId(rs.getString("res_type_id"));
		    	  vOservNbrMess.setNbrTypeID(rs.getString("code_type"));
		    	  list.add(vOservNbrMess);
		      }
		      if (list == null || list.isEmpty()) {
		    	  throw new DAOException(getRimErrorDesc("RIM_0001"));
		      }
		      // 获得检索的总记录数
		      if (dataPaging.isIsGetRecordCount()) {
		    	  // The count query reuses the same two parameters. When no count is requested,
		    	  // totalRecord stays 0.
		    	  stmt = conn.prepareStatement(dataPaging.getCountSql(sql));
		    	  stmt.setString(1, codeName);
		    	  stmt.setString(2, regionCodeId);
		    	  rs = stmt.executeQuery();
		    	  if (rs.next()) {
		    		  totalRecord = rs.getInt("count");
		    	  }
		      }
		      vOqryServNbr.setTotalRecord(totalRecord);
		      vOqryServNbr.setVoServNbrMess((VOservNbrMess[]) list
			    .toArray(new VOservNbrMess[0]));
		      // Success only sets the message; the return flag is left as the caller set it.
		      returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0084"));
		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryPhyNbrByAssign error:"
					+ e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryPhyNbrByAssign error:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			// Only DAOException and SQLException are caught. Other runtime exceptions propagate,
			// and the connection is still closed.
			cleanUp(conn, null, stmt, rs);
		}
	    return vOqryServNbr;
    }
    
    /**
     * 号码关联，按号码类型分派到普通号码、小灵通号码或客户关联处理
     *
     * @param opType
     *            操作类型
     * @param assignId
     *            资源配置流水
     * @param action
     *            动作
     * @param codeId
     *            关联号码标识
     * @param codeTypeId
     *            号码类型标识
     * @param pkAccountReRes
     *            客户号码资源表主键
     *
     */
    public void codeResRela30(Connection conn, PreparedStatement stmt,
		    ResultSet rs, String opType, String assignId, String action,
		    String codeId, String codeTypeId, String[] pkAccountReRes,
		    ReturnInfoVO returnInfoVO) {
		try {
		    System.out
			    .println("codeResRela================================assignId="
				    + assignId);
		    System.out
			    .println("codeResRela================================codeId="
				    + codeId);
		    System.out
			    .println("codeResRela================================codeTypeId="
				    + codeTypeId);
		    boolean flagLink = false;
	    	int iCodeTypeId = 0;
		    try {
		    	// 对Char型的ResType先进行转化
		    	iCodeTypeId = Integer.parseInt(codeTypeId);
		    } catch (NumberFormatException e) {
		    	e.printStackTrace();
		    	throw new DAOException("号码类型的值不是数字型,转换异常: codeResTypeId=" + codeTypeId);
		    }
		    // 检测配置标识为assignId的业务是否已有该号码类型的链路
		    String sql = "select a.dis_seq from srv_instance a,asn_link b,asn_link_route c where a.dis_seq = ? and a.delete_state = '0' and a.route_id=b.link_id and b.delete_state='0' and b.access_type = ? and b.mnt_state_id <> ? and b.link_id = c.link_id and c.delete_state = '0' and c.res_type_id = ? ";

		    stmt = conn.prepareStatement(sql.toString());
		    stmt.setString(1, assignId);
		    stmt.setString(2, "1");
		    stmt.setString(3, "160001");
		    stmt.setString(4, codeTypeId);
		    
		    rs = stmt.executeQuery();
		    if (rs.next()) {
		    	flagLink = true;
		    	// Type 0 with an existing link returns without dispatching. Type 0 without a link
		    	// falls through to the unsupported-type error.
		    	if (iCodeTypeId == 0)
		    		return;
			}

		    cleanUp(null, null, stmt, rs);
		    // Nulling these hands the handlers no reference to the statement and result set closed
		    // just above.
		    stmt = null;
		    rs = null;
		    switch (iCodeTypeId) {
		    case 6000:
		    case 6002:
		    case 6003:
		    case 6005:
		    case 6030:
		    case 6034:
		    case 6035:
		    case 6036:
		    case 6037:
		    case 6038:
		    case 6039:
		    case 6042:
		    case 6043:
				// flagLink tells the ordinary and PHS handlers whether a link already exists; the
				// account handler does not receive it.
				ordinaryCodeRela30(conn, stmt, rs, opType, assignId,
			    	action, codeId, codeTypeId, flagLink, returnInfoVO);
				break;
		    case 6001:
				phsCodeRela30(conn, stmt, rs, opType, assignId, action, codeId,
			    	codeTypeId, pkAccountReRes, flagLink, returnInfoVO);
				break;
		    case 6023:
		    case 6024:
		    case 6025:
		    case 6026:
		    case 6027:
		    case 6028:
		    case 6031:
		    case 6032:
		    case 6044:
		    case 6045:
		    case 6046:
		    	accountRela30(conn, stmt, rs, opType, assignId, action, codeId,
				    codeTypeId, pkAccountReRes, returnInfoVO);
		    	break;
		    default:
		    	throw new DAOException("不支持的号码类型:codeResTypeId=" + codeTypeId);
		    }

		    // The handlers report failure only through returnInfoVO. This re-raises it so the
		    // message gets the codeResRela30 prefix.
		    if (returnInfoVO.getIReturnFlag() == -1) {
		    	throw new DAOException(returnInfoVO.getRtnMessage());
		    }
		} catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage("codeResRela30 error:" + e.getMessage());
		    e.printStackTrace();
		} catch (SQLException e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage("codeResRela30 error:" + e.getMessage());
		    e.printStackTrace();
		} catch (Exception e) {
		    returnInfoVO.setIReturnFlag(-1);
		    returnInfoVO.setRtnMessage("codeResRela30 error:" + e.getMessage());
		    e.printStackTrace();
		}
    }
}
