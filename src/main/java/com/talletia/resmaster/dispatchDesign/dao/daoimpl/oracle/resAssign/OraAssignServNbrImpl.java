/*
 * Assigns numbers, IP subnets, accounts, mailboxes and ICCID/PSNM records to resource orders in
 * Oracle, and releases them again. The assignment is chained through several tables:
 * asn_res_assign_rela maps an assign id to an access id, asn_access or asn_link maps that access
 * to a link, and asn_res_link or asn_link_route hold the link's resource rows in seq order. Tables
 * such as code_res, code_shlr_logic, ipaddr_ipsubnet, psnm and iccid hold each resource's
 * opr_state_id. Methods report results through a ReturnInfoVO flag and message rather than by
 * throwing, so callers check that flag after every call. Entry points open their own connection
 * and commit once, while the helpers in this file that take a Connection never commit it.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOservNbrConditon;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOservNbrMess;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateIPRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAccount;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAccountByNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCodeResType;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOiccid;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOpsnm;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.DispatchDisplayVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
// Handles service number assignment queries, creation and deletion against Oracle.
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO{

	/**
	 * Only autoAssignServNbr reads this field. It compares PROJECT_CURRENT with "A" twice: first
	 * to require an old number, then to look up that exact number before taking any free one. The
	 * field is public and set in the constructor, so a caller can replace it before calling.
	 */
	public ProjectConf projConf=null;
	
	/**
	 * Each instance builds its own ProjectConf. The constructor does nothing else, and no
	 * connection is opened until a method needs one.
	 */
	public OraAssignServNbrImpl() {
		projConf=new ProjectConf();
	}

	/**
	 * Sets the state of the IP subnets recorded for one dispatch (atom id docId, service
	 * docTypeId) and then clears those dispatch records. It acts only when cmdResult is 0; any
	 * other value returns a fresh ReturnInfoVO without touching the database. serviceStatusCd is
	 * never read. With blnIsArchive the subnets get 170003 and the records are kept but marked
	 * deleted; otherwise the subnets get 170007 and the records are removed.
	 */
	public ReturnInfoVO archiveIP(int cmdResult, String docId, String serviceStatusCd, int docTypeId,boolean blnIsArchive){
		ReturnInfoVO rtnVo = new ReturnInfoVO();
		Connection conn = null;
		PreparedStatement psmt = null;
		String strIPAllocStateDesc = "";

		try{

			//此函数的功能为：设置ip地址的状态
			if (cmdResult == 0){//发单成功才修改资源占用表
				SrvBizAppImpl subServiceImpl = new SrvBizAppImpl();
				// isAssignRes tells whether a design is recorded for this dispatch. When it
				// returns false, flag 1 and a message are returned and nothing is changed. This
				// flag 1 is separate from the -1 that every error path below sets.
				boolean blnIPstate = subServiceImpl.isAssignRes(docId);
				if (blnIPstate){//已配置
					// This method never changes auto-commit and never commits or rolls back.
					// Whether the two statements below take effect together is therefore left to
					// the connection's own settings.
					conn = createConnection();    
								
					//更新ipaddr_ipsubnet 并删除占用资源记录表
					psmt = conn.prepareStatement(
							"update ipaddr_ipsubnet set opr_state_id=? where ip_segm_id in(" +
							"select resid from pub_dispatch_design_record where trim(atom_id)=? and srv_id=?)");	
					// The new subnet state depends only on blnIsArchive. The record step further
					// down makes the same choice, so a subnet set to 170003 always goes with a
					// soft-deleted record and a subnet set to 170007 with a removed one.
					if (blnIsArchive){
						psmt.setInt(1, 170003);
					}else{
						psmt.setInt(1, 170007);
					}		
					// The SQL trims atom_id, but docId is bound as given. A docId with its own
					// spaces therefore matches nothing, and then the update and the delete both
					// change zero rows without raising an error.
					psmt.setString(2, docId);	
					psmt.setInt(3, docTypeId);	
					// The subnet update has to run first because its subquery finds the subnets
					// through pub_dispatch_design_record. If the records were cleared first, the
					// update would match nothing and the subnets would keep their old state.
					psmt.execute();
					String sql="";
					if (blnIsArchive){
						sql = "update pub_dispatch_design_record set " +
		   						"delete_state='1',delete_time=sysdate " +
		   						"where trim(atom_id)=? and srv_id=?";	
					}else{
						sql = "delete pub_dispatch_design_record  " +
								"where trim(atom_id)=? and srv_id=?";
					}		   		
					// The same statement variable is reused for the record step, and its bind
					// order (atom id, then service id) matches the subnet step.
					psmt = conn.prepareStatement(sql);
					psmt.setString(1, docId);
					psmt.setInt(2, docTypeId);
					psmt.execute();
					
				}else{
					rtnVo.setIReturnFlag(1);
					rtnVo.setRtnMessage("IP方案设计未配置");
					return rtnVo;
				}
			}
			
		} catch (SQLException e) {
			// Both handlers set -1 and pass on the raw exception message with no method-name
			// prefix. The finally block releases the connection on every path, including the early
			// return for an unconfigured design.
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally {
			cleanUp(conn, null, psmt, null);
		}
		return rtnVo;
	}
	
	/**
	 * Lists free numbers of one type in one direction from code_res (opr_state_id 170001, not
	 * deleted), narrowed by an optional head, tail and row limit, one page at a time. Rows and the
	 * optional total go into the returned VOqryServNbr. Errors go to rtnVo as -1 with the prefix
	 * "qryPhyNbr error:", and the returned VO is then empty. An empty page counts as an error
	 * (RIM_0001).
	 */
	public VOqryServNbr qryPhyNbr(DataPaging dataPaging,
			VOservNbrConditon voServNbrCondition, ReturnInfoVO rtnVo) {

		VOqryServNbr voQryServNbr = new VOqryServNbr();
		ArrayList serviceNbrMess = new ArrayList();

		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;

		int totalRecord = 0;

		try {
			conn = createConnection();
			// Slot 0 is the head prefix, slot 1 the tail suffix and slot 2 the row limit. The loop
			// below turns each slot into the SQL fragment at the same index of temp.
			String nbrPara[] = new String[3];
			nbrPara[0] = voServNbrCondition.getNbrHead();
			nbrPara[1] = voServNbrCondition.getNbrTrail();
			nbrPara[2] = voServNbrCondition.getNbrNum();

			// 对输入条件参数进行校验
			if (voServNbrCondition == null
					|| voServNbrCondition.getDireID() == null)
				throw new DAOException("局向信息为空");
			if (voServNbrCondition == null
					|| voServNbrCondition.getCodeTypeId() == null)
				throw new DAOException("号码类型为空");

			// The fragments are appended in the order head, tail, limit. A blank head or tail
			// becomes a single space. A blank limit becomes "and rownum <= '10001' ", so without a
			// limit the inner query still stops at 10001 rows.
			String temp[] = new String[3];
			temp[0] = "and a.code_name like '";
			temp[1] = "and a.code_name like '%";
			temp[2] = "and rownum <= '";
			// 条件值放在单引号内，需转义其中的单引号
			for (int i = 0; i < 3; i++)
				if (nbrPara[i] == null || nbrPara[i].compareTo("") == 0) {
					// Only the limit slot has a default. A missing head or tail just drops its
					// filter.
					if(i==2)
						temp[i] += "10001'" + " ";
					else 
						temp[i] = " ";
				} else {
					if (i < 2) {
						// Worked example: head 138, tail 88 and limit 50 give "and a.code_name
						// like '138%' ", "and a.code_name like '%88' " and "and rownum <= '50' ".
						// Quotes in the values are doubled first, so the value O'K becomes O''K
						// inside the literal.
						if (i == 0)
							temp[i] += nbrPara[i].replace("'", "''") + "%' ";
						else if (i == 1)
							temp[i] += nbrPara[i].replace("'", "''") + "' ";
					} else
						temp[i] += nbrPara[i].replace("'", "''") + "' ";
				}

			// Only the direction and the number type are bind parameters. Every other filter is
			// already in the text, so the page query and the count query bind the same two values.
			String qryPhyNbrSql = "select a.code_id, "
					+ "a.code_name, "
					+ "a.res_type_id, "
					+ "a.code_type "
					+ "from code_res a "
					+ "where a.dire_id = ? "
					+ "and a.delete_state = '0' "
					+ "and a.opr_state_id = '170001' " + "and a.code_type = ? "
					+ temp[0] + temp[1] + temp[2];

			// getQrySql wraps the base SQL for paging. The base text is kept in qryPhyNbrSql so
			// that getCountSql can reuse it unchanged below.
			psmt = conn.prepareStatement(dataPaging.getQrySql(qryPhyNbrSql));
			psmt.setString(1, voServNbrCondition.getDireID());
			psmt.setString(2, voServNbrCondition.getCodeTypeId());

			// Positions 3 and 4 exist only when paging succeeded, so the bind count follows
			// isPagingSuccess. When paging did not succeed, only the two base parameters are
			// bound.
			if (dataPaging.isPagingSuccess()) {
				psmt.setInt(3, dataPaging.getBeginRow());
				psmt.setInt(4, dataPaging.getEndRow());
			}

			rs = psmt.executeQuery();
			while (rs.next()) {
				// Each row becomes one VOservNbrMess. The number type is read from code_type,
				// while res_type_id is kept separately.
				VOservNbrMess mess = new VOservNbrMess();

				mess.setCodeID(rs.getString("code_id"));
				mess.setCodeName(rs.getString("code_name"));

				mess.setResTypeId(rs.getString("res_type_id"));
				mess.setNbrTypeID(rs.getString("code_type"));
				serviceNbrMess.add(mess);
			}
			// serviceNbrMess is created at the start, so only the emptiness test can fire here. An
			// empty page ends the method before the count query runs.
			if (serviceNbrMess == null || serviceNbrMess.isEmpty())
				throw new DAOException(getRimErrorDesc("RIM_0001"));

			// The count query reuses the same text through getCountSql and binds only the two base
			// parameters. It reads a column named count, and totalRecord stays 0 when no row comes
			// back or no count was requested.
			if (dataPaging.isIsGetRecordCount()) {

				psmt = conn.prepareStatement(dataPaging
						.getCountSql(qryPhyNbrSql));
				psmt.setString(1, voServNbrCondition.getDireID());
				psmt.setString(2, voServNbrCondition.getCodeTypeId());

				rs = psmt.executeQuery();
				if (rs.next())
					totalRecord = rs.getInt("count");
			}

			voQryServNbr.setTotalRecord(totalRecord);
			// The list is copied into a typed array so that the VO holds VOservNbrMess[] rather
			// than the raw list.
			voQryServNbr.setVoServNbrMess((VOservNbrMess[]) serviceNbrMess
					.toArray(new VOservNbrMess[0]));

			// On success only the RIM_0084 message is set. The return flag keeps whatever value
			// the caller passed in.
			rtnVo.setRtnMessage(getRimErrorDesc("RIM_0084"));
		} catch (DAOException de) {

			// The DAO and SQL handlers both set -1 and prefix the message with "qryPhyNbr error:".
			// The returned VO then keeps whatever was set before the failure, usually nothing.
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("qryPhyNbr error:" + de.getMessage());
			de.printStackTrace();

		} catch (SQLException e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("qryPhyNbr error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, psmt, rs);
		}
		return voQryServNbr;
	}

	/**
	 * Like qryPhyNbr, but it can also filter by grade, price range, head, tail and row limit. It
	 * joins pub_restriction to show the grade as "desc_id - desc_china". When the condition is
	 * flagged SHLR, it reads code_shlr_logic with res_type_id '6039' instead of code_res by
	 * code_type. The state 170001, the direction and a cap of 10001 are bound; the other filters
	 * are spliced in as quote-escaped literals.
	 */
	public VOqryServNbr qryServNbr(DataPaging dataPaging,
			VOservNbrConditon voServNbrCondition, ReturnInfoVO rtnVo) {
		VOqryServNbr voQryServNbr = new VOqryServNbr();
		ArrayList serviceNbrMess = new ArrayList();

		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		int totalRecord = 0;

		try {
			// 对输入条件参数进行校验
			if (voServNbrCondition == null
					|| voServNbrCondition.getDireID() == null)
				throw new DAOException("局向信息为空");
			// For SHLR queries the number type may be null, because the SHLR SQL fixes res_type_id
			// to '6039' and does not test code_type at all.
			if (!voServNbrCondition.isSHLR() && (voServNbrCondition == null || voServNbrCondition.getCodeTypeId() == null))
				throw new DAOException("号码类型为空");

			conn = createConnection();

			// Each condition value is read once here. The fragment loop and the binds below use
			// these locals rather than the condition object.
			String direId = voServNbrCondition.getDireID();
			String nbrHead = voServNbrCondition.getNbrHead();
			String nbrTrail = voServNbrCondition.getNbrTrail();
			String upperMoney = voServNbrCondition.getPriceUpper();
			String lowerMoney = voServNbrCondition.getPriceLower();
			String nbrNum = voServNbrCondition.getNbrNum();
			String typeAndGrdNo = voServNbrCondition.getNbrGrade();
			String regionCode=voServNbrCondition.getRegionCode();
			boolean isShlrLogicQry = voServNbrCondition.isSHLR();
			
			boolean blnPHS=voServNbrCondition.isPHS();
			
			// temp and queryStr run in parallel by index: 0 grade, 1 upper price, 2 lower price, 3
			// tail, 4 head, 5 row limit. Each non-blank value is appended to its fragment and
			// closed with a quote. A blank value turns its fragment into "", so the filter
			// disappears from the SQL.
			String temp[] = new String[6];
			temp[0] = typeAndGrdNo;
			temp[1] = upperMoney;
			temp[2] = lowerMoney;
			temp[3] = nbrTrail;
			temp[4] = nbrHead;
			temp[5] = nbrNum;
			
			String queryStr[] = new String[6];
			queryStr[0] = "and a.code_grade = '";
			queryStr[1] = "and a.money <= '";
			queryStr[2] = "and a.money >= '";
			queryStr[3] = "and a.code_name like '%";
			queryStr[4] = "and a.code_name like '";
			queryStr[5] = "and rownum <= '";
			// 条件值放在单引号内，需转义其中的单引号
			for (int i = 0; i < 6; i++)
				if (temp[i] == null || temp[i].compareTo("") == 0) {
					// Unlike qryPhyNbr, a blank limit adds no default fragment here. The fixed
					// "rownum < ?" bound to 10001 plays that role instead.
					queryStr[i] = "";
				} else {
					// Worked example: grade 3, head 139 and tail 8 give "and a.code_grade = '3' ",
					// "and a.code_name like '139%' " and "and a.code_name like '%8' ". The price
					// fragments compare money with quoted literals, for example "and a.money <=
					// '100' ".
					if (i < 5) {
						if (i < 4)
							queryStr[i] += temp[i].replace("'", "''") + "' ";
						else if (i == 4)
							queryStr[i] += temp[i].replace("'", "''") + "%' ";
					} else
						queryStr[i] += temp[i].replace("'", "''") + "' ";
				}
			// The number type is placed in the text after its quotes are doubled. String.valueOf
			// turns a null type into the text "null", and that only matters when this non-SHLR SQL
			// actually runs, because the SHLR path requires no type.
			String qryServNbrSql = "select a.code_id, "
					+ "a.code_name, "
					+ "a.money, "
					+ "b.desc_id||' - '||b.desc_china as code_grade, "
					+ "a.code_type, "
					+ "a.res_type_id "
					+ "from code_res a, "
					+ "pub_restriction b "
					+ "where a.code_type = '"
					+ String.valueOf(voServNbrCondition.getCodeTypeId()).replace("'", "''")
					+ "' "
					+ queryStr[0]
					+ "and a.opr_state_id = ? "
					+ "and a.delete_state = '0' "					 
					+ "and a.dire_id = ? "
					+ "and a.code_grade = b.serial_no "
					+ queryStr[4] + queryStr[3] + queryStr[1] + queryStr[2]
					+ queryStr[5] + "and rownum < ? ";
			
			//隶属号码的查询SQL
			String qrySHLRServNbrSql = "select a.code_id, "
				+ "a.code_name, "
				+ "a.money, "
				+ "b.desc_id||' - '||b.desc_china as code_grade, "
				+ "a.code_type, "
				+ "a.res_type_id "
				+ "from code_shlr_logic a, "
				+ "pub_restriction b "
				+ "where a.res_type_id ='6039' "
				+ queryStr[0]
				+ "and a.opr_state_id = ? "
				+ "and a.delete_state = '0' "					 
				+ "and a.dire_id = ? "
				+ "and a.code_grade = b.serial_no "
				+ queryStr[4] + queryStr[3] + queryStr[1] + queryStr[2]
				+ queryStr[5] + "and rownum < ? ";
			
			//小灵通的查询SQL
			String qryPHSServNbrSql = "";
			// Both SQL texts take the same three parameters in the same order (state, direction,
			// cap), so one set of binds serves either one.
			String strSqlToRun = "";
			// The SHLR flag alone decides which table is read, independently of the number type.
			if (isShlrLogicQry){
				strSqlToRun = qrySHLRServNbrSql;
			}else{
				strSqlToRun = qryServNbrSql;
			}
									
			psmt = conn.prepareStatement(dataPaging.getQrySql(strSqlToRun));
			psmt.setString(1, "170001");
			psmt.setString(2, direId);
			// A bound cap of 10001 with "rownum < ?" keeps at most 10000 rows in the inner query.
			// This applies on top of any explicit limit fragment, so a limit of 20000 still yields
			// at most 10000.
			psmt.setInt(3, 10001);

			if (dataPaging.isPagingSuccess()) {
				psmt.setInt(4, dataPaging.getBeginRow());
				psmt.setInt(5, dataPaging.getEndRow());
			}

			rs = psmt.executeQuery();

			while (rs.next()) {
				VOservNbrMess mess = new VOservNbrMess();

				mess.setCodeID(rs.getString("code_id"));
				mess.setCodeName(rs.getString("code_name"));
				mess.setCodeGradeNo(rs.getString("code_grade"));
				mess.setMoney(rs.getString("money"));
				mess.setNbrTypeID(rs.getString("code_type"));
				mess.setResTypeId(rs.getString("res_type_id"));
				// regionCode comes from the condition and is copied into every row; it is not read
				// from the database.
				mess.setRegionCode(regionCode);

				serviceNbrMess.add(mess);
			}
			// Unlike qryPhyNbr, the flag and the RIM_0001 message are set before the throw. The
			// catch then replaces the message with the prefixed one, so the caller sees the same
			// result either way.
			if (serviceNbrMess == null || serviceNbrMess.isEmpty()) {
				rtnVo.setIReturnFlag(-1);
				rtnVo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			if (dataPaging.isIsGetRecordCount()) {
				
				// The count reuses the chosen SQL text and the same three binds, without the
				// paging positions. It reads the column count.
				psmt = conn.prepareStatement(dataPaging.getCountSql(strSqlToRun));
				psmt.setString(1, "170001");
				psmt.setString(2, direId);
				psmt.setInt(3, 10001);

				rs = psmt.executeQuery();

				if (rs.next())
					totalRecord = rs.getInt("count");
			}
			voQryServNbr.setTotalRecord(totalRecord);

			voQryServNbr.setVoServNbrMess((VOservNbrMess[]) serviceNbrMess
					.toArray(new VOservNbrMess[0]));
			// As in qryPhyNbr, success sets only the RIM_0084 message and leaves the flag alone.
			rtnVo.setRtnMessage(getRimErrorDesc("RIM_0084"));

		} catch (DAOException de) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("qryServNbr error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("qryServNbr error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, psmt, rs);
		}
		return voQryServNbr;
	}
	public Collection qryNbrClass(ReturnInfoVO rtnVo) {
		return null;
	}
	/**
	 * Creates each requested number through createNbr and gives each one its own ReturnInfoVO, so
	 * one failure does not stop the rest. The result list keeps the input order. rtnVo is changed
	 * only when the loop itself throws, for example on a null array or a null element, and then
	 * the results collected so far are returned.
	 */
	public java.util.Collection createServNbr(VONbrAssign[] voNbrAssign,
			ReturnInfoVO rtnVo) {

		ArrayList retservcreate = new ArrayList();

		try {
			for (int i = 0; i < voNbrAssign.length; i++) {
				// A fresh status object per element keeps one number's error message from leaking
				// into the next element's result.
				ReturnInfoVO sRtnVO = new ReturnInfoVO();
				VOcreateServNbr vOCreateServNbr = createNbr(voNbrAssign[i],
						sRtnVO);
				// createNbr can return on an error path before it attaches vo, so attaching it
				// here makes every result carry its own status.
				vOCreateServNbr.setRtnVO(sRtnVO);
				retservcreate.add(vOCreateServNbr);
			}

		} catch (DAOException de) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("createServNbr error:" + de.getMessage());
			de.printStackTrace();
		} catch (Exception e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("createServNbr error:" + e.getMessage());
			e.printStackTrace();
		}
		return retservcreate;
	}

	/**
	 * Reverses createNbr for one instance, all in one transaction. It releases the number held on
	 * the link, soft-deletes the link's routes of that link type, soft-deletes the link itself
	 * once no live route remains, and clears the service instance. isShlr must match how the
	 * number was created, because it picks both the link type (10 or 14) and the table whose state
	 * is reset.
	 */
	public ReturnInfoVO delServNbr(String instanceId, String linkId,
			boolean isShlr, ReturnInfoVO rtnVo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;

		try {
			conn = createConnection();
			// The caller's auto-commit setting is saved so it can be restored after the commit.
			// Every statement below then belongs to one transaction.
			boolean autoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			String updShlrSql = "update code_shlr_logic a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
			String updCodeSql = "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
			String linkTypeId;
			String updSql;
			// These pairs mirror createNbr: SHLR numbers use link type 10 and code_shlr_logic, all
			// other numbers use 14 and code_res. Passing the wrong flag finds no route and
			// releases nothing.
			if (isShlr) {
				linkTypeId = "10";
				updSql = updShlrSql;
			} else {
				linkTypeId = "14";
				updSql = updCodeSql;
			}

			// 释放链路上占用的号码资源
			psmt = conn.prepareStatement("select a.res_id, a.res_type_id from asn_link_route a where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			psmt.setString(1, linkId);
			psmt.setString(2, linkTypeId);
			rs = psmt.executeQuery();
			// Only the first route's resource is released. The update moves it from 170002 back to
			// 170001 and only while it is still in 170002, so a number already in another state is
			// left unchanged.
			if (rs.next()) {
				String resId = rs.getString("res_id");
				rs.getString("res_type_id");
				// This update statement runs on the same connection inside the transaction, so it
				// is undone if clearInstance fails later.
				psmt = conn.prepareStatement(updSql);
				psmt.setString(1, "170001");
				psmt.setString(2, resId);
				psmt.setString(3, "170002");
				psmt.executeUpdate();
			}

			// Every live route of this link type on the link is soft-deleted, not only the route
			// whose number was released above.
			psmt = conn.prepareStatement("update asn_link_route a set a.delete_state = '1' where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			psmt.setString(1, linkId);
			psmt.setString(2, linkTypeId);
			psmt.executeUpdate();

			// 链路下已无路由时删除链路
			psmt = conn.prepareStatement("select count(*) count from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");
			psmt.setString(1, linkId);
			rs = psmt.executeQuery();
			int routeCount = 0;
			if (rs.next())
				routeCount = rs.getInt("count");
			// The link row is soft-deleted only when no live route is left, and it is marked with
			// delete_state '1' rather than removed.
			if (routeCount == 0) {
				psmt = conn.prepareStatement("update asn_link a set a.delete_state = '1' where  a.link_id = ? and a.delete_state = '0' ");
				psmt.setString(1, linkId);
				psmt.executeUpdate();
			}

			// clearInstance runs on this connection inside the same transaction and reports
			// through rtnVo. A -1 there is turned into an exception so that the route and state
			// changes above are rolled back with it.
			RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO().clearInstance(conn, psmt, instanceId, rtnVo);
			if (rtnVo.getIReturnFlag() == -1)
				throw new DAOException(rtnVo.getRtnMessage());

			// The caller's auto-commit mode is restored only after a successful commit. The
			// RIM_0086 message follows, and the flag keeps the caller's value.
			conn.commit();
			conn.setAutoCommit(autoCommit);
			rtnVo.setRtnMessage(getRimErrorDesc("RIM_0086"));
		} catch (DAOException de) {
			// Both handlers roll back whenever a connection exists, set -1 and add the prefix
			// "delServNbr error:". If the rollback itself fails, only its stack trace is printed.
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("delServNbr error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("delServNbr error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, psmt, rs);
		}
		return rtnVo;
	}


    /**
     * 生成IP资源库的IP地址资源并与资源分配绑定
     *
     * @param ipAddrRangeStart
     *            起始IP地址的四段
     * @param ipAddrRangeEnd
     *            结束IP地址的四段
     * @param SubNetMask
     *            子网掩码的四段
     * @param GateWay
     *            网关的四段
     * @param regionCode
     *            地域代码
     * @param assignDetailID
     *            资源分配流水
     * @param num
     *            需要生成的IP地址数量
     * @param result
     *            返回信息
     * @return 生成的IP地址集合
     */
    public Collection createIPRela(String[] ipAddrRangeStart,
                                   String[] ipAddrRangeEnd, String[] SubNetMask, String[] GateWay,
                                   String regionCode, String assignDetailID, int num, ReturnInfoVO result) {
        // IPAddrCollection receives one VOcreateIPRela per generated address, in creation order.
        // It is returned even after a rollback, so on failure it may list addresses that were
        // never committed.
        ArrayList IPAddrCollection = new ArrayList();
        ArrayList<String> IPArray = new ArrayList<String>();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // This query compares ip_addr as text, so both bounds must be in the same
            // fifteen-character zero-padded form that the rows are stored in.
            String sqlcode_ip_addr = "select a.ip_addr from code_ip_addr a where a.ip_addr between ? and ? and a.delete_state = '0' order by a.ip_addr ";
            conn = createConnection();
            // The caller's auto-commit setting is kept so it can be put back once this method's
            // own transaction is committed.
            boolean isAutoCommit = conn.getAutoCommit();
            // Everything below runs as one transaction: the IP rows, the link rows and the access
            // row are committed together or rolled back together.
            conn.setAutoCommit(false);
            String access_id = null;
            int bNewLink = 0;
            // Reuses the access already bound to this assignment; otherwise a new access id is
            // drawn and its relation row is inserted.
            pstmt = conn.prepareStatement("select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ");
            // The assignment's live relation decides the access. The first matching row wins if
            // there are several.
            pstmt.setString(1, assignDetailID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                access_id = rs.getString("access_id");
            } else {
                access_id = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                pstmt = conn.prepareStatement("insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ");
                pstmt.setString(1, assignDetailID);
                pstmt.setString(2, access_id);
                pstmt.setString(3, "0");
                pstmt.executeUpdate();
            }
            String link_id = null;
            // A type "1" access that already has a link gets the new addresses appended to that
            // link. Otherwise a new link id is drawn, and bNewLink marks that its asn_access row
            // still has to be written.
            pstmt = conn.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
            pstmt.setString(1, access_id);
            pstmt.setString(2, "1");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                link_id = rs.getString("link_id");
                bNewLink = 0;
            } else {
                link_id = getSEQ("seq_asn_res_link_link_id");
                bNewLink = 1;
            }
            String ipaddrStart = LapAdd(ipAddrRangeStart[0], 3, '0') + "."
                    + LapAdd(ipAddrRangeStart[1], 3, '0') + "."
                    + LapAdd(ipAddrRangeStart[2], 3, '0') + "."
                    + LapAdd(ipAddrRangeStart[3], 3, '0');
            String ipaddrEnd = LapAdd(ipAddrRangeEnd[0], 3, '0') + "."
                    + LapAdd(ipAddrRangeEnd[1], 3, '0') + "."
                    + LapAdd(ipAddrRangeEnd[2], 3, '0') + "."
                    + LapAdd(ipAddrRangeEnd[3], 3, '0');
            // The mask and gateway get the same padding, so they are stored in the same
            // fifteen-character form as the addresses.
            String SubNetMaskIP = LapAdd(SubNetMask[0], 3, '0')
                    + "." + LapAdd(SubNetMask[1], 3, '0') + "."
                    + LapAdd(SubNetMask[2], 3, '0') + "."
                    + LapAdd(SubNetMask[3], 3, '0');
            String GateWayIP = LapAdd(GateWay[0], 3, '0') + "."
                    + LapAdd(GateWay[1], 3, '0') + "."
                    + LapAdd(GateWay[2], 3, '0') + "."
                    + LapAdd(GateWay[3], 3, '0');

            // The fallback "1" matters only if the query returns no row. With nvl, an empty link
            // also yields 1, so numbering always starts after the highest existing seq.
            String maxseq = "1";
            pstmt = conn.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
            pstmt.setString(1, link_id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                maxseq = rs.getString("maxseq");
            }
            // seq is advanced once per inserted link row below. The first new row takes the value
            // computed here.
            int seq = Integer.parseInt(maxseq);

            // Passing the start address as both bounds only tests whether that exact address
            // already exists.
            pstmt = conn.prepareStatement(sqlcode_ip_addr);
            pstmt.setString(1, ipaddrStart);
            pstmt.setString(2, ipaddrStart);
            rs = pstmt.executeQuery();
            String lastUsedIP = null;
            if (rs.next()) {
                // An existing start address is itself the lower neighbour of the free run.
                lastUsedIP = ipaddrStart;
            } else {
                int ipaddrRangeStart1 = Integer.parseInt(ipAddrRangeStart[0]);
                int ipaddrRangeStart2 = Integer.parseInt(ipAddrRangeStart[1]);
                int ipaddrRangeStart3 = Integer.parseInt(ipAddrRangeStart[2]);
                int ipaddrRangeStart4 = Integer.parseInt(ipAddrRangeStart[3]);
                ipaddrRangeStart4 -= 1;
                if (ipaddrRangeStart4 == -1) {
                    ipaddrRangeStart4 = 255;
                    ipaddrRangeStart3 -= 1;
                    if (ipaddrRangeStart3 == -1) {
                        ipaddrRangeStart3 = 255;
                        ipaddrRangeStart2 -= 1;
                        if (ipaddrRangeStart2 == -1) {
                            ipaddrRangeStart2 = 255;
                            ipaddrRangeStart1 -= 1;
                            if (ipaddrRangeStart1 == -1) {
                                ipaddrRangeStart1 = 0;
                                ipaddrRangeStart2 = 0;
                                ipaddrRangeStart3 = 0;
                                ipaddrRangeStart4 = 0;
                            }
                        }
                    }
                }
                lastUsedIP = LapAdd(String.valueOf(ipaddrRangeStart1), 3, '0')
                        + "."
                        + LapAdd(String.valueOf(ipaddrRangeStart2), 3, '0')
                        + "."
                        + LapAdd(String.valueOf(ipaddrRangeStart3), 3, '0')
                        + "."
                        + LapAdd(String.valueOf(ipaddrRangeStart4), 3, '0');
            }
            // IPArray is built in ascending order: the lower sentinel, then every existing address
            // in the range, then the upper sentinel. Each adjacent pair bounds a run of unused
            // addresses.
            IPArray.add(lastUsedIP);

            // If the start address exists, it is added a second time here. The pair of equal
            // entries yields a negative gap and is never chosen.
            pstmt = conn.prepareStatement(sqlcode_ip_addr);
            // The inner query returns every used address from start to end in ascending text
            // order, and that gives ascending numeric order because of the padding.
            pstmt.setString(1, ipaddrStart);
            pstmt.setString(2, ipaddrEnd);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IPArray.add(rs.getString("ip_addr"));
            }
            pstmt = conn.prepareStatement(sqlcode_ip_addr);
            pstmt.setString(1, ipaddrEnd);
            pstmt.setString(2, ipaddrEnd);
            rs = pstmt.executeQuery();
            String nextUsedIP = null;
            if (rs.next()) {
                // An existing end address is itself the upper neighbour.
                nextUsedIP = ipaddrEnd;
            } else {
                int ipaddrRangeEnd1 = Integer.parseInt(ipAddrRangeEnd[0]);
                int ipaddrRangeEnd2 = Integer.parseInt(ipAddrRangeEnd[1]);
                int ipaddrRangeEnd3 = Integer.parseInt(ipAddrRangeEnd[2]);
                int ipaddrRangeEnd4 = Integer.parseInt(ipAddrRangeEnd[3]);
                ipaddrRangeEnd4 += 1;
                if (ipaddrRangeEnd4 == 256) {
                    ipaddrRangeEnd4 = 0;
                    ipaddrRangeEnd3 += 1;
                    if (ipaddrRangeEnd3 == 256) {
                        ipaddrRangeEnd3 = 0;
                        ipaddrRangeEnd2 += 1;
                        if (ipaddrRangeEnd2 == 256) {
                            ipaddrRangeEnd2 = 0;
                            ipaddrRangeEnd1 += 1;
                            if (ipaddrRangeEnd1 == 256) {
                                ipaddrRangeEnd1 = 255;
                                ipaddrRangeEnd2 = 255;
                                ipaddrRangeEnd3 = 255;
                                ipaddrRangeEnd4 = 255;
                            }
                        }
                    }
                }
                nextUsedIP = LapAdd(String.valueOf(ipaddrRangeEnd1), 3, '0')
                        + "." + LapAdd(String.valueOf(ipaddrRangeEnd2), 3, '0')
                        + "." + LapAdd(String.valueOf(ipaddrRangeEnd3), 3, '0')
                        + "." + LapAdd(String.valueOf(ipaddrRangeEnd4), 3, '0');
            }
            IPArray.add(nextUsedIP);

            // iIsFinish stays 0 unless a gap is used. The test after the loop relies on that.
            int iIsFinish = 0;
            // look for the first gap between neighbouring used addresses that is large enough
            for (int i = 0; i < IPArray.size() - 1; i++) {
                // Entries are always in the fifteen-character padded form, so each octet sits at
                // fixed offsets 0, 4, 8 and 12.
                int ipaddr1 = Integer.parseInt(IPArray.get(i).substring(0, 3));
                int ipaddr2 = Integer.parseInt(IPArray.get(i).substring(4, 7));
                int ipaddr3 = Integer.parseInt(IPArray.get(i).substring(8, 11));
                int ipaddr4 = Integer.parseInt(IPArray.get(i).substring(12, 15));
                if (num < ((long) Integer.parseInt(IPArray.get(i + 1)
                        .substring(0, 3)) - ipaddr1)
                        * 256 * 256 * 256 + Integer.parseInt(IPArray.get(i + 1)
                        .substring(4, 7))
                        * 256 * 256 - ipaddr2
                        * 256 * 256 + Integer.parseInt(IPArray.get(i + 1)
                        .substring(8, 11))
                        * 256 - ipaddr3 * 256 + Integer.parseInt(IPArray
                        .get(i + 1).substring(12, 15))
                        - ipaddr4 - 1) {
                    // Addresses are handed out consecutively from the lower neighbour plus one,
                    // with carries between octets. The chosen gap guarantees they stay below the
                    // upper neighbour.
                    for (int j = 1; j < num + 1; j++) {
                        // The key is built by getSEQ on its own connection. It is prefixed with
                        // resource type 2101, and on failure it is null and the error is recorded
                        // in result.
                        String ipAddrID = getSEQ("seq_code_ip_addr_ip_addr_id", String.valueOf(2101), result);
                        ipaddr4 += 1;
                        if (ipaddr4 == 256) {
                            ipaddr4 = 0;
                            ipaddr3 += 1;
                            if (ipaddr3 == 256) {
                                ipaddr3 = 0;
                                ipaddr2 += 1;
                                if (ipaddr2 == 256) {
                                    ipaddr2 = 0;
                                    ipaddr1 += 1;
                                }
                            }
                        }
                        String ipAddr = LapAdd(String.valueOf(ipaddr1), 3, '0')
                                + "."
                                + LapAdd(String.valueOf(ipaddr2), 3, '0')
                                + "."
                                + LapAdd(String.valueOf(ipaddr3), 3, '0')
                                + "."
                                + LapAdd(String.valueOf(ipaddr4), 3, '0');

                        // The mask and gateway are the same padded values for every address
                        // generated in this call.
                        pstmt = conn.prepareStatement("insert into code_ip_addr(ip_addr_id, ip_addr, mask, gate_way, region_code, delete_state) values(?,?,?,?,?,?) ");
                        pstmt.setString(1, ipAddrID);
                        pstmt.setString(2, ipAddr);
                        pstmt.setString(3, SubNetMaskIP);
                        pstmt.setString(4, GateWayIP);
                        pstmt.setString(5, regionCode);
                        pstmt.setString(6, "0");
                        pstmt.executeUpdate();

                        // Each address becomes one layer-1 row of the link. The resource and its
                        // parent are both the new address, and seq increases by one per row.
                        pstmt = conn.prepareStatement("insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
                        pstmt.setString(1, link_id);
                        pstmt.setString(2, String.valueOf(seq));
                        pstmt.setString(3, "1");
                        pstmt.setString(4, String.valueOf(2101));
                        pstmt.setString(5, ipAddrID);
                        pstmt.setString(6, String.valueOf(2101));
                        pstmt.setString(7, ipAddrID);
                        pstmt.setString(8, "11");
                        pstmt.setString(9, "0");
                        pstmt.setString(10, "0");
                        pstmt.executeUpdate();
                        seq++;

                        String ipaddrDisplay = IPForDisplay(ipAddr);
                        String SubNetMaskIPDisplay = IPForDisplay(SubNetMaskIP);
                        String GateWayeIPDisplay = IPForDisplay(GateWayIP);
                        VOcreateIPRela header = new VOcreateIPRela();
                        header.setIpAddrID(ipAddrID);
                        header.setIpAddr(ipaddrDisplay);
                        header.setMask(SubNetMaskIPDisplay);
                        header.setGateWay(GateWayeIPDisplay);
                        IPAddrCollection.add(header);
                        // The success message is overwritten on each pass. It stands only if the
                        // commit below is reached.
                        result.setRtnMessage(getRimErrorDesc("RIM_0087"));
                    }
                    // The asn_access row is written only for a newly created link, and only after
                    // at least one address was bound to it.
                    if (bNewLink == 1) {
                        pstmt = conn.prepareStatement("insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ");
                        pstmt.setString(1, access_id);
                        pstmt.setString(2, link_id);
                        pstmt.setString(3, "1");
                        pstmt.setString(4, "170002");
                        pstmt.setString(5, "160004");
                        pstmt.setString(6, "0");
                        pstmt.executeUpdate();
                    }
                    // Any value above IPArray.size() marks success. It is checked only by the test
                    // below.
                    iIsFinish = IPArray.size() + 1;
                    break;
                }
            }
            // No gap was large enough. The exception is caught below, which rolls back the access
            // relation inserted earlier.
            if (iIsFinish < (IPArray.size() + 1)) {
                result.setIReturnFlag(-1);
                result.setRtnMessage(getRimErrorDesc("RIM_0060") + num
                        + getRimErrorDesc("RIM_0061"));
                throw new DAOException(getRimErrorDesc("RIM_0060") + num
                        + getRimErrorDesc("RIM_0061"));
            }
            conn.commit();
            conn.setAutoCommit(isAutoCommit);
        } catch (DAOException e1) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            result.setIReturnFlag(-1);
            result.setRtnMessage("createIPRela error:" + e1.getMessage());
            e1.printStackTrace();
        } catch (SQLException se) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            result.setIReturnFlag(-1);
            result.setRtnMessage("createIPRela error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            // The connection is released on every path, including after a commit.
            cleanUp(conn, null, pstmt, rs);
        }
        return IPAddrCollection;
    }


    /**
     *
     * 根据序列名和资源类型标识生成带前缀的主键
     *
     * @param tablename
     *            序列名
     * @param ctypeid
     *            资源类型标识
     * @param result
     *            返回信息
     * @return String
     */

    public String getSEQ(String tablename, String ctypeid, ReturnInfoVO result) {
        // Builds a prefixed key: "0001", then ctypeid, then the sequence value left-padded to 16
        // digits. For example, type 2101 and nextval 42 give 00012101 followed by
        // 0000000000000042.
        String keyID = null;
        // The connection, statement and result set are local to this call and are always released
        // in the finally block.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // The sequence name and the type prefix are joined into the SQL text rather than
            // bound, because a bind variable cannot name a sequence. ctypeid lands inside the
            // quoted prefix literal.
            String sqlstr = "select '0001"
                    + ctypeid
                    + "'||"
                    + "lpad(" + tablename + ".nextval,16,'0')" + " as seq from dual ";
            // This connection is separate from any the caller holds. The query reads only a
            // sequence, so the caller's open transaction is not involved.
            conn = createConnection();
            pstmt = conn.prepareStatement(sqlstr);
            rs = pstmt.executeQuery();
            // keyID stays null if dual returns no row or the query fails. Callers receive null in
            // that case.
            if (rs.next()) {
                keyID = rs.getString("seq");
            }
        } catch (DAOException e1) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("getSEQ error:" + e1.getMessage());
            e1.printStackTrace();
        } catch (SQLException se) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("getSEQ error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return keyID;
    }


    /**
     * 格式化IP地址为3位 左侧补零
     *
     * @param str
     *            源字符串
     * @param length
     *            长度
     * @param Padchar
     *            填充字符
     *
     * @return String
     */
    public String LapAdd(String str, int length, char Padchar) {
        // Strings already at or over the given length are returned unchanged. For example, "7"
        // with 3 and '0' gives "007".
        int curlen = str.length();
        for (int i = curlen; i < length; i++) {
            str = Padchar + str;
        }
        return str;
    }

    /**
     * 去零操作 用于IP地址规范化显示
     *
     * @param ipaddrWith0
     *            补零后的IP地址
     * @return String
     */
    public String IPForDisplay(String ipaddrWith0) {
        int ipaddr1 = Integer.parseInt(ipaddrWith0.substring(0, 3));
        int ipaddr2 = Integer.parseInt(ipaddrWith0.substring(4, 7));
        int ipaddr3 = Integer.parseInt(ipaddrWith0.substring(8, 11));
        int ipaddr4 = Integer.parseInt(ipaddrWith0.substring(12, 15));
        String result = String.valueOf(ipaddr1) + "." + String.valueOf(ipaddr2)
                + "." + String.valueOf(ipaddr3) + "."
                + String.valueOf(ipaddr4);
        return result;
    }


    /**
     * 查询可供邮箱使用的域名
     *
     * @param serviceTypeID
     *            业务类型标识
     * @param regionCode
     *            地域代码
     * @param type
     *            0-userName 1-eMail
     * @return Collection
     */
    public Collection qryDomainName(String serviceTypeID, String regionCode, int type, ReturnInfoVO result) {
        ArrayList domainCollection = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = createConnection();
            // Type 0 returns the domains of the product's account types other than 6032. Any other
            // type returns only the 6032 domains of the region.
            if (type == 0) {
                pstmt = conn.prepareStatement("select b.domain_name from code_account_type a, code_domain b where a.prod_type_id = ? and a.account_type_id != '6032' and b.region_code = ? and a.account_type_id = b.account_type_id ");
                pstmt.setString(1, serviceTypeID);
                pstmt.setString(2, regionCode);
            } else {
                pstmt = conn.prepareStatement("select a.domain_name from code_domain a where a.account_type_id = '6032' and a.region_code = ? ");
                pstmt.setString(1, regionCode);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Names are kept as the join returns them, without removing duplicates, so two
                // account types that share a domain list it twice.
                domainCollection.add(rs.getString("domain_name"));
            }
            // An empty result counts as an error. The thrown exception is caught just below, which
            // replaces the RIM_0001 message with a prefixed one.
            if (domainCollection == null || domainCollection.isEmpty()) {
                result.setIReturnFlag(-1);
                result.setRtnMessage(getRimErrorDesc("RIM_0001"));
                throw new DAOException(getRimErrorDesc("RIM_0001"));
            }
        } catch (DAOException e1) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("qryDomainName error:" + e1.getMessage());
            e1.printStackTrace();
        } catch (SQLException se) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("qryDomainName error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return domainCollection;
    }

    /**
     * 以资源分配流水查询其关联用户名或邮箱
     *
     * @param assignDetailID
     *            资源分配流水
     * @param type
     *            0-userName 1-eMail
     * @return VOqryAccount
     */
    public VOqryAccount qryAccount(String assignDetailID, int type, ReturnInfoVO result) {
        // The header is returned even on failure, with no name set. Callers must check the flag in
        // result.
        VOqryAccount header = new VOqryAccount();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // sql11 finds the link, and sql1 or sql2 then reads the account or mail bound to it,
            // in that order on one connection. sql1 also requires res_type_id to equal
            // account_type_id, while sql2 matches only on mail_id.
            String sql11 = "select b.link_id from asn_res_assign_rela a, asn_access b where a.assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = '1' and b.delete_state = '0' ";
            String sql1 = "select b.account, c.domain_name from asn_res_link a, code_account b, code_domain c where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' and a.res_id = b.account_id and a.res_type_id = b.account_type_id and b.delete_state = '0' and b.domain_id = c.domain_id ";
            String sql2 = "select b.mail, c.domain_name from asn_res_link a, code_mail b, code_domain c where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' and a.res_id = b.mail_id and b.delete_state = '0' and b.domain_id = c.domain_id ";
            String linkID = null;
            String rtnValue = null;
            conn = createConnection();
            pstmt = conn.prepareStatement(sql11);
            pstmt.setString(1, assignDetailID);
            rs = pstmt.executeQuery();
            // Only the first type "1" access of the assignment is used to find the link.
            if (rs.next()) {
                linkID = rs.getString("link_id");
            } else {
                result.setIReturnFlag(-1);
                result.setRtnMessage(getRimErrorDesc("RIM_0063"));
                throw new DAOException(getRimErrorDesc("RIM_0063"));
            }
            // Type 0 reads the account bound through link type 12. Any other type reads the mail
            // bound through link type 13. Both return the form name@domain.
            if (type == 0) {
                pstmt = conn.prepareStatement(sql1);
                pstmt.setString(1, linkID);
                pstmt.setString(2, "12");
                rs = pstmt.executeQuery();
                // Only the first matching row is used when the link holds several accounts.
                if (rs.next()) {
                    rtnValue = rs.getString("account") + "@"
                            + rs.getString("domain_name");
                } else {
                    result.setIReturnFlag(-1);
                    result.setRtnMessage(getRimErrorDesc("RIM_0064"));
                    throw new DAOException(getRimErrorDesc("RIM_0064"));
                }
            } else {
                pstmt = conn.prepareStatement(sql2);
                pstmt.setString(1, linkID);
                pstmt.setString(2, "13");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    rtnValue = rs.getString("mail") + "@"
                            + rs.getString("domain_name");
                } else {
                    result.setIReturnFlag(-1);
                    result.setRtnMessage(getRimErrorDesc("RIM_0065"));
                    throw new DAOException(getRimErrorDesc("RIM_0065"));
                }
            }
            header.setName(rtnValue);
            result.setRtnMessage(getRimErrorDesc("RIM_0066"));
        } catch (DAOException e1) {
            // Errors from this method are reported with the prefix "qryServNbr error:".
            result.setIReturnFlag(-1);
            result.setRtnMessage("qryServNbr error:" + e1.getMessage());
            e1.printStackTrace();
        } catch (SQLException se) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("qryServNbr error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return header;
    }

	/**
	 * Creates an account when createType is 0 and a mailbox for any other value, under the access
	 * link of the given assignment. The outcome is reported through rtnInfoVO. The returned object
	 * is filled only on success and stays empty otherwise.
	 */
	public VOqryAccountByNbr createAccount(String account, String domainName, String regionCode, String fareTele,
			String prodTypeId, String assignId, int createType, ReturnInfoVO rtnInfoVO) {
		VOqryAccountByNbr accountInfo = new VOqryAccountByNbr();

		Connection connection = null;
		PreparedStatement sqlStat = null;
		ResultSet regSet = null;
		boolean oldAutoCommit=false;
		try {

			// The three sub-table checks differ only in the joined table. The pair actually used
			// is chosen later from the account type found for the product.
			String sqlXDSL = "select a.account_id from code_account a, code_xdsl_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
			String sqlTape = "select a.account_id from code_account a, code_tape_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
			String sqlLAN = "select a.account_id from code_account a, code_lan_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
			String sqlMail = "select a.mail_id from code_mail a where a.mail = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' ";
			// The next lookups run in the order assignment, access, link. Each one either reuses
			// an existing row or creates it inside this transaction.
			String sqlAsnRelaOne = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
			String sqlAnsAccessOne = "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
			String sqlCodeTypeOne = "select a.account_type_id, a.account_type from code_account_type a "
					+ "where a.prod_type_id = ? and a.account_type_id != '6032' ";
			// The domain is looked up by name together with the account type and region, so the
			// same name under another type or region does not match.
			String sqlCodeDomainOne = "select a.domain_id from code_domain a where a.domain_name = ? and a.account_type_id = ? and a.region_code = ? ";

			String sqlXDSLOne = "insert into code_xdsl_account(account_id,delete_state) values(?,?)";
			String sqlLANOne = "insert into code_lan_account(account_id,delete_state) values(?,?)";
			String sqlTapeOne = "insert into code_tape_account(account_id,delete_state) values(?,?)";
			String sqlAccoutOne = "insert into code_account("
					+ "account_id,account,account_type_id,fare_tele,domain_id,region_code,delete_state)"
					+ " values(?,?,?,?,?,?,?)";
			String sqlMailOne = "insert into code_mail("
					+ "mail_id,mail,region_code,domain_id,account_id,tel_num,delete_state)"
					+ " values(?,?,?,?,?,?,?) ";
			String sqlAsnRelaTwo = "insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ";
			String sqlAsnAccessTwo = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
			String sqlAsnLinkTwo = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
			String sqlLinkOne = "select b.account_id, b.account, c.domain_name from asn_res_link a, code_account b, code_domain c "
					+ "where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' "
					+ "and a.res_id = b.account_id and b.delete_state = '0' and b.domain_id = c.domain_id ";

			String accountId = null;
			String maxSeq = null;
			int seq = 0;

			String accountType = null;
			String accountTId = null;
			String domainId = null;
			String linkId = null;
			String accessId = null;
			String tabSQL = null;
			String queryTabSQl = null;

			// Failure is preset so that every path that skips the success setters below reports
			// -1.
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0089"));

			connection = createConnection();
			// All inserts below share one transaction, so a thrown DAOException also rolls back
			// the relation and access rows created earlier in this same call. Auto-commit is
			// restored only after the commit.
			oldAutoCommit=connection.getAutoCommit();
			connection.setAutoCommit(false);
			sqlStat = connection.prepareStatement(sqlAsnRelaOne);
			sqlStat.setString(1, assignId);
			regSet = sqlStat.executeQuery();
			// Only the first row is used. The relation and its access id are created on the first
			// call for an assignment and reused after that.
			if (regSet.next()) {
				accessId = regSet.getString("access_id");
			}
			else {
				// The access id comes from a sequence through getSEQ. The relation row is inserted
				// on this transaction's connection.
				accessId = this.getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				sqlStat = connection.prepareStatement(sqlAsnRelaTwo);
				sqlStat.setString(1, assignId);
				sqlStat.setString(2, accessId);
				sqlStat.setString(3, "0");
				sqlStat.executeUpdate();
			}

			sqlStat = connection.prepareStatement(sqlAnsAccessOne);
			sqlStat.setString(1, accessId);
			sqlStat.setString(2, "1");
			regSet = sqlStat.executeQuery();
			// The access row of type "1" holds the link id. It is created together with a new link
			// id when missing.
			if (regSet.next()) {
				linkId = regSet.getString("link_id");
			}
			else{
				// A new link id comes with a type "1" access row in state 170002 and 160004, the
				// same values the IP and number paths write.
				linkId = this.getSEQ("seq_asn_res_link_link_id");
				sqlStat = connection.prepareStatement(sqlAsnAccessTwo);
				sqlStat.setString(1, accessId);
				sqlStat.setString(2, linkId);
				sqlStat.setString(3, "1");
				sqlStat.setString(4, "170002");
				sqlStat.setString(5, "160004");
				sqlStat.setString(6, "0");
				sqlStat.executeUpdate();
			}
			maxSeq = "1";

			// Gives the next seq within the link, for example existing seqs 1 and 2 give 3, and an
			// empty link gives 1. Deleted rows and both link types are counted, so a seq is never
			// handed out twice on one link.
			String sqlLinkOneMax = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a "
									+ "where a.link_id = ? ";
			sqlStat = connection.prepareStatement(sqlLinkOneMax);
			sqlStat.setString(1, linkId);
			regSet = sqlStat.executeQuery();
			if(regSet.next()){
				maxSeq = regSet.getString("maxseq");
			}
			// This seq value is used once, for the single link row the chosen branch inserts.
			seq = Integer.parseInt(maxSeq);

			// 当建立帐号时
			if (createType == 0) {
				// A link may hold only one live account link (type "12"). A second request throws
				// and undoes this call's inserts.
				sqlStat = connection.prepareStatement(sqlLinkOne);
				sqlStat.setString(1, linkId);
				sqlStat.setString(2, "12");
				regSet = sqlStat.executeQuery();
				if (regSet.next()) {
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO
							.setRtnMessage(getRimErrorDesc("RIM_0090"));
					throw new DAOException(
							getRimErrorDesc("RIM_0090"));
				}

				// Type 6032 is excluded because the mailbox branch uses it. If several types match
				// the product, the first row wins.
				sqlStat = connection.prepareStatement(sqlCodeTypeOne);
				sqlStat.setString(1, prodTypeId);
				regSet = sqlStat.executeQuery();
				if (regSet.next()) {
					accountTId = regSet.getString("account_type_id");
					accountType = regSet.getString("account_type");
				}
				else{
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO
							.setRtnMessage(getRimErrorDesc("RIM_0091"));
					throw new DAOException(
							getRimErrorDesc("RIM_0091"));
				}

				// 获得域ID
				sqlStat = connection.prepareStatement(sqlCodeDomainOne);
				sqlStat.setString(1, domainName);
				sqlStat.setString(2, accountTId);
				sqlStat.setString(3, regionCode);
				regSet = sqlStat.executeQuery();
				if (regSet.next()) {
					domainId = regSet.getString("domain_id");
				}
				else{
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO
							.setRtnMessage(getRimErrorDesc("RIM_0092"));
					throw new DAOException(
							getRimErrorDesc("RIM_0092"));
				}

				// 获得子表SQL语句
				if (accountTId.compareTo("6024") == 0) {
					tabSQL = sqlXDSLOne;
					queryTabSQl = sqlXDSL;
				}
				if (accountTId.compareTo("6026") == 0) {
					tabSQL = sqlLANOne;
					queryTabSQl = sqlLAN;
				}
				if (accountTId.compareTo("6025") == 0) {
					tabSQL = sqlTapeOne;
					queryTabSQl = sqlTape;
				}

				// The duplicate check matches account name, type, region and domain, and it also
				// requires a live row in the type's sub-table.
				sqlStat = connection.prepareStatement(queryTabSQl);
				sqlStat.setString(1, account);
				sqlStat.setString(2, accountTId);
				sqlStat.setString(3, regionCode);
				sqlStat.setString(4, domainId);
				regSet = sqlStat.executeQuery();
				// A duplicate account in the same region and domain only sets -1 without throwing.
				// The commit below still runs and keeps any relation or access row created in this
				// call.
				if (regSet.next()) {
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO
							.setRtnMessage(getRimErrorDesc("RIM_0093"));
				}
				else {
					// The account key comes from getSEQ with the account type as its prefix, on
					// getSEQ's own connection.
					accountId = this.getSEQ("seq_code_account_account_id", accountTId, rtnInfoVO); // 获得序列

					sqlStat = connection.prepareStatement(sqlAccoutOne);
					sqlStat.setString(1, accountId);
					sqlStat.setString(2, account);
					sqlStat.setString(3, accountTId);
					sqlStat.setString(4, fareTele);
					sqlStat.setString(5, domainId);
					sqlStat.setString(6, regionCode);
					sqlStat.setString(7, "0");
					sqlStat.executeUpdate();

					// The sub-table row is keyed by the same account id, so the duplicate check
					// above finds the account through it next time.
					sqlStat = connection.prepareStatement(tabSQL);
					sqlStat.setString(1, accountId);
					sqlStat.setString(2, "0");
					sqlStat.executeUpdate();
					
					// The new account is written as both the resource and its own parent, at layer
					// 1, with the seq computed above.
					sqlStat = connection.prepareStatement(sqlAsnLinkTwo);
					sqlStat.setString(1, linkId);
					sqlStat.setString(2, String.valueOf(seq));
					sqlStat.setString(3, "1");
					sqlStat.setString(4, accountTId);
					sqlStat.setString(5, accountId);
					sqlStat.setString(6, accountTId);
					sqlStat.setString(7, accountId);
					sqlStat.setString(8, "12");
					sqlStat.setString(9, "0");
					sqlStat.setString(10, "0");
					sqlStat.executeUpdate();

					rtnInfoVO.setIReturnFlag(0);
					rtnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0094"));

					// The name uses the requested domain name, not a value read back from the
					// database.
					String name1 = account + "@" + domainName;
					accountInfo.setId(accountId);
					accountInfo.setName(name1);
					accountInfo.setType(accountType);
				}
			}
			else {// 当建立邮箱时
				// A link may hold only one live mailbox link (type "13"). A second request throws
				// and rolls back this call's inserts.
				sqlStat = connection.prepareStatement(sqlLinkOne);
				sqlStat.setString(1, linkId);
				sqlStat.setString(2, "13");
				regSet = sqlStat.executeQuery();
				if (regSet.next()) {
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO
							.setRtnMessage(getRimErrorDesc("RIM_0095"));
					throw new DAOException(
							getRimErrorDesc("RIM_0095"));
				}

				// 获得域ID
				sqlStat = connection.prepareStatement(sqlCodeDomainOne);
				// Mailbox domains are always looked up under type 6032 in the caller's region.
				sqlStat.setString(1, domainName);
				sqlStat.setString(2, "6032");
				sqlStat.setString(3, regionCode);
				regSet = sqlStat.executeQuery();
				if (regSet.next()) {
					domainId = regSet.getString("domain_id");
				}
				else {
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO
							.setRtnMessage(getRimErrorDesc("RIM_0092"));
					throw new DAOException(
							getRimErrorDesc("RIM_0092"));
				}

				sqlStat = connection.prepareStatement(sqlMail);
				sqlStat.setString(1, account);
				sqlStat.setString(2, regionCode);
				sqlStat.setString(3, domainId);
				regSet = sqlStat.executeQuery();
				// A duplicate mailbox behaves like a duplicate account: the flag is -1, nothing is
				// thrown, and the commit still runs.
				if (regSet.next()) {
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO
							.setRtnMessage(getRimErrorDesc("RIM_0096"));
				}
				else {
					// The mailbox is tied to the live account on the same link if there is one.
					// Otherwise an empty account id is stored.
					sqlStat = connection.prepareStatement(sqlLinkOne);
					sqlStat.setString(1, linkId);
					sqlStat.setString(2, "12");
					regSet = sqlStat.executeQuery();
					String accountID = "";
					String accountName = "";
					String domainName2 = "";
					if (regSet.next()) {
						accountID = regSet.getString("account_id");
						accountName = regSet.getString("account");
						domainName2 = regSet.getString("domain_name");
					}
					// The mailbox key is built with the fixed prefix 6032 through getSEQ. It fills
					// both the mail row and the link row.
					accountId = this.getSEQ("seq_code_mail_mail_id", "6032", rtnInfoVO);

					sqlStat = connection.prepareStatement(sqlMailOne);
					sqlStat.setString(1, accountId);
					sqlStat.setString(2, account);
					sqlStat.setString(3, regionCode);
					sqlStat.setString(4, domainId);
					sqlStat.setString(5, accountID);
					sqlStat.setString(6, fareTele);
					sqlStat.setString(7, "0");
					sqlStat.executeUpdate();
					
					sqlStat = connection.prepareStatement(sqlAsnLinkTwo);
					sqlStat.setString(1, linkId);
					sqlStat.setString(2, String.valueOf(seq));
					sqlStat.setString(3, "1");
					sqlStat.setString(4, "6032");
					sqlStat.setString(5, accountId);
					sqlStat.setString(6, "6032");
					sqlStat.setString(7, accountId);
					sqlStat.setString(8, "13");
					sqlStat.setString(9, "0");
					sqlStat.setString(10, "0");
					sqlStat.executeUpdate();

					rtnInfoVO.setIReturnFlag(0);
					rtnInfoVO
							.setRtnMessage(getRimErrorDesc("RIM_0097"));

					// On the mailbox path, the type field carries the linked account as
					// "account@domain" instead of a type name.
					String name1 = account + "@" + domainName;
					String name2 = accountName + "@" + domainName2;
					//如果帐号不存在，则和邮箱一样置空
					if (accountName.compareTo("") == 0) {
						name2 = "";
					}

					accountInfo.setId(accountId);
					accountInfo.setName(name1);
					accountInfo.setType(name2);
				}
			}
			// A single commit covers the relation, access, account or mailbox, sub-table and link
			// rows written above.
			connection.commit();
			connection.setAutoCommit(oldAutoCommit);
		}
		catch (DAOException e) {
			if (connection != null) {
				try {
					connection.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("createAccount error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
			if (connection != null) {
				try {
					connection.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("createAccount error:" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			cleanUp(connection, null, sqlStat, regSet);
		}
		return accountInfo;
	}


	/**
	 * Soft-deletes the account (accountType 0, together with its sub-table row) or the mailbox
	 * (any other value) linked to the assignment. Rows are marked with delete_state '1' and
	 * delete_time. The given rtnInfoVO is returned.
	 */
	public ReturnInfoVO delAccountMail(String assignId,
			                int accountType,
			                ReturnInfoVO rtnInfoVO) {
		Connection connection = null;
		PreparedStatement sqlStat = null;
		ResultSet regSet = null;
		boolean oldAutoCommit=false;
		try {
			String accessId = null;
			String accountID = null;
			String linkId = null;
			String resTypeId = null;
			String linkTypeId = null;
			String tableName = null;
			String pcPrivateKey = null;
			String acPrivateKey = null;
			int mainCol = 0;
			
			// The lookups run from assignment to access to link to resource row. A miss at any
			// step raises RIM_0062 and rolls back before anything is released.
			String sqlAsnRela = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
			String sqlAsnAccess = "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
			String sqlAsnLink = "select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ";

			// Everything from here to the commit is one transaction on this connection, so a
			// failed sub-table release also undoes nothing partial.
			connection = createConnection();
			oldAutoCommit=connection.getAutoCommit();
			connection.setAutoCommit(false);
			
			sqlStat = connection.prepareStatement(sqlAsnRela);
			sqlStat.setString(1, assignId);
			regSet = sqlStat.executeQuery();
			if(regSet.next()){
				accessId = regSet.getString("access_id");
			}
			else {
				rtnInfoVO.setIReturnFlag(-1);
				rtnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0062"));
				throw new DAOException(getRimErrorDesc("RIM_0062"));
			}

			sqlStat = connection.prepareStatement(sqlAsnAccess);
			sqlStat.setString(1, accessId);
			sqlStat.setString(2, "1");
			regSet = sqlStat.executeQuery();
			if (regSet.next()) {
				linkId = regSet.getString("link_id");
			}
			else {
				rtnInfoVO.setIReturnFlag(-1);
				rtnInfoVO
						.setRtnMessage(getRimErrorDesc("RIM_0062"));
				throw new DAOException(
						getRimErrorDesc("RIM_0062"));
			}

			// 当删除帐号时
			if (accountType == 0) {
				sqlStat = connection.prepareStatement(sqlAsnLink);
				sqlStat.setString(1, linkId);
				sqlStat.setString(2, "12");
				regSet = sqlStat.executeQuery();
				if (regSet.next()) {
					accountID = regSet.getString("res_id");
					resTypeId = regSet.getString("res_type_id");
					acPrivateKey = "ACCOUNT_ID";
					// The sub-table is chosen from the res_type_id stored on the link row, not
					// from the caller's arguments.
					switch (Integer.parseInt(resTypeId)) {
					// Only these three types name a sub-table. Any other stored type leaves
					// tableName null.
					case 6024:
						tableName = "CODE_XDSL_ACCOUNT";
						pcPrivateKey = "XDSL";
						break;
					case 6025:
						tableName = "CODE_TAPE_ACCOUNT";
						pcPrivateKey = "窄带";
						break;
					case 6026:
						tableName = "CODE_LAN_ACCOUNT";
						pcPrivateKey = "LAN";
						break;
					default:
						break;
					}

					sqlStat = connection
							.prepareStatement("UPDATE "
									+ tableName
									+ " SET DELETE_STATE = '1', DELETE_TIME = sysdate "
									+ "WHERE " + acPrivateKey + " = ? "
									+ "AND DELETE_STATE = '0' ");
					sqlStat.setString(1, accountID);
					mainCol = sqlStat.executeUpdate();
					// Exactly one live sub-table row must be released. Zero rows, for example when
					// it was already deleted, or more than one aborts and rolls back the whole
					// delete.
					if (mainCol != 1) {
						rtnInfoVO.setIReturnFlag(-1);
						rtnInfoVO.setRtnMessage(pcPrivateKey+ "帐号子表释放失败");
						throw new DAOException(pcPrivateKey + "帐号子表释放失败");
					}

					// The variables are switched to the main table so that the shared update below
					// serves both the account and the mailbox paths.
					tableName = "CODE_ACCOUNT";
					pcPrivateKey = "帐号";
					acPrivateKey = "ACCOUNT_ID";
					linkTypeId = "12";
				}
				else{
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0062"));
					throw new DAOException(getRimErrorDesc("RIM_0062"));
				}
			}
			else {// 当删除邮箱时
				sqlStat = connection.prepareStatement(sqlAsnLink);
				sqlStat.setString(1, linkId);
				sqlStat.setString(2, "13");
				regSet = sqlStat.executeQuery();
				if (regSet.next()) {
					accountID = regSet.getString("res_id");
					resTypeId = regSet.getString("res_type_id");
					tableName = "CODE_MAIL";
					pcPrivateKey = "邮箱";
					acPrivateKey = "MAIL_ID";
					linkTypeId = "13";
				}
				else{
					rtnInfoVO.setIReturnFlag(-1);
					rtnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0062"));
					throw new DAOException(getRimErrorDesc("RIM_0062"));
				}
			}

			// The table and key column come from the fixed names chosen above, never from caller
			// input.
			sqlStat = connection.prepareStatement("UPDATE " + tableName
					+ " SET DELETE_STATE = '1', DELETE_TIME = sysdate "
					+ "WHERE " + acPrivateKey + " = ? "
					+ "AND DELETE_STATE = '0' ");
			sqlStat.setString(1, accountID);
			mainCol = sqlStat.executeUpdate();
			// The same one-row rule applies to the main account or mail row.
			if (mainCol != 1) {
				rtnInfoVO.setIReturnFlag(-1);
				rtnInfoVO.setRtnMessage(pcPrivateKey + getRimErrorDesc("RIM_0098"));
				throw new DAOException(pcPrivateKey+ getRimErrorDesc("RIM_0098"));
			}
			// Only the message is set on success. The return flag keeps whatever value the caller
			// passed in.
			rtnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0088"));

			// This releases every live link row of this type on the link, whatever the count.
			sqlStat = connection.prepareStatement("update asn_res_link a set a.delete_state = '1' "
											    + "where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			sqlStat.setString(1,linkId);
			sqlStat.setString(2,linkTypeId);
			sqlStat.executeUpdate();//无所谓结果
			
			// The access row is released only once no live link row of any type is left. Deleting
			// the account therefore keeps the access row while a mailbox is still linked, and the
			// reverse holds too.
			sqlStat = connection.prepareStatement("select a.res_id, a.res_type_id from asn_res_link a "
			                                    + "where a.link_id = ? and a.delete_state = '0' ");
			sqlStat.setString(1, linkId);
			regSet = sqlStat.executeQuery();
			if(!regSet.next())//查不到找才执行，否则不更新
			{
				sqlStat = connection.prepareStatement("update asn_access a set a.delete_state = '1' "
												    + "where a.link_id = ? and a.delete_state = '0' ");
				sqlStat.setString(1, linkId);
				sqlStat.executeUpdate();//无所谓结果
			}
			
			// The account or mailbox row, its sub-table row, the link rows and possibly the access
			// row are committed together.
			connection.commit();
			connection.setAutoCommit(oldAutoCommit);
		}
		catch (DAOException e) {
			if (connection != null) {
				try {
					connection.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("delAccountMail error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
			if (connection != null) {
				try {
					connection.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("delAccountMail error:" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			cleanUp(connection, null, sqlStat, regSet);
		}
		return rtnInfoVO;
	}


	/**
	 * Returns accounts by fare_tele when queryType is 0, and mailboxes by tel_num for any other
	 * value, within one region. A failure leaves an empty collection and sets -1 in returnInfoVO.
	 * Success does not touch the flag.
	 */
	public Collection qryAccountByNbr(String fareTeleOrTelNum, String regionId, int queryType, ReturnInfoVO returnInfoVO) {
		Collection resultCol = new ArrayList();
		Collection accountCol = new ArrayList();

		Connection connection = null;
		PreparedStatement sqlStat = null;
		ResultSet regSet = null;
		try {
			// Both queries join code_domain on region as well as domain id, so an account or
			// mailbox whose domain row belongs to another region is left out.
			String sqlAcc = "select a.account_id as id, a.account as name, b.account_type as type, c.domain_name as domainName "
					      + "from code_account a, code_account_type b, code_domain c "
					      + "where a.fare_tele = ? and a.region_code = ? and a.delete_state = '0' "
					      + "and a.account_type_id = b.account_type_id and a.domain_id = c.domain_id and a.region_code = c.region_code ";
			String sqlCodeMail = "select a.mail_id as id, a.mail as name, a.account_id, b.domain_name as domainName from code_mail a, code_domain b "
							   + "where a.tel_num = ? and a.region_code = ? and a.delete_state = '0' "
							   + "and a.domain_id = b.domain_id and a.region_code = b.region_code ";
			String sqlLinkOne = "select a.account, b.domain_name from code_account a, code_domain b "
							  + "where a.account_id = ? and a.delete_state = '0' "
							  + "and a.domain_id = b.domain_id ";

			String accountID = null;
			String account = null;
			String domainName2 = null;
			String accountName2 = null;

			connection = createConnection();
			// queryType 0 reads accounts by fare_tele. Any other value reads mailboxes by tel_num,
			// passed in the same argument.
			if (queryType == 0) {
				sqlStat = connection.prepareStatement(sqlAcc);
				sqlStat.setString(1, fareTeleOrTelNum);
				sqlStat.setString(2, regionId);
				regSet = sqlStat.executeQuery();
				// Each name is built as "account@domain". The domain must belong to the same
				// region as the account for the row to appear.
				while (regSet.next()) {
					String name = regSet.getString("name") + "@"
							+ regSet.getString("domainName");
					VOqryAccountByNbr accountInfo = new VOqryAccountByNbr();
					accountInfo.setId(regSet.getString("id"));
					accountInfo.setName(name);
					accountInfo.setType(regSet.getString("type"));
					resultCol.add(accountInfo);
				}
			}
			else {
				sqlStat = connection.prepareStatement(sqlCodeMail);
				sqlStat.setString(1, fareTeleOrTelNum);
				sqlStat.setString(2, regionId);
				regSet = sqlStat.executeQuery();
				while (regSet.next()) {
					String name = regSet.getString("name") + "@"
							+ regSet.getString("domainName");
					VOqryAccountByNbr accountInfo = new VOqryAccountByNbr();
					accountInfo.setId(regSet.getString("id"));
					accountInfo.setName(name);
					// Type temporarily holds the mailbox's account_id. The loop below replaces it.
					accountInfo.setType(regSet.getString("account_id"));
					accountCol.add(accountInfo);
				}
				// 将邮箱关联的帐号ID替换为"帐号@域名"
				for (int i = 0; i < accountCol.size(); i++) {
					VOqryAccountByNbr accountInfo = new VOqryAccountByNbr();
					accountID = ((VOqryAccountByNbr) accountCol.toArray()[i])
							.getType();

					// This lookup is not limited to the region, and it ignores whether the domain
					// row is deleted. A missing or deleted account gives an empty type.
					sqlStat = connection.prepareStatement(sqlLinkOne);
					sqlStat.setString(1, accountID);
					regSet = sqlStat.executeQuery();
					if (regSet.next()) {
						account = regSet.getString("account");
						domainName2 = regSet.getString("domain_name");
						accountName2 = account + "@" + domainName2;
					}
					else {
						accountName2 = "";
					}

					accountInfo.setId(((VOqryAccountByNbr) accountCol.toArray()[i]).getId());
					accountInfo.setName(((VOqryAccountByNbr) accountCol.toArray()[i]).getName());
					accountInfo.setType(accountName2);
					resultCol.add(accountInfo);
				}
			}
			// An empty result counts as failure. It is reported through the exception caught just
			// below, and the caller still receives the empty collection.
			if (resultCol == null || resultCol.isEmpty()) {
				returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		}
		catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryAccountByNbr error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryAccountByNbr error:" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			cleanUp(connection, null, sqlStat, regSet);
		}
		return resultCol;
	}

	/**
	 * 自动配物理号 主要包括了两个逻辑 1、 从工单中获得物理号的条件,目前是局向到局向的，1）任意一个局向在配几乎每个EXCHANGE
	 * ,就可以用了,2)如果有orgID就找这个机构最适合的Code_id,3)这个这个machine_Id下的可以 2、
	 * 在配线的时候，发现有已经配置了的资源的话，不允许需要单独删除 另外，可以考虑加上工单的业务类型 InServiceType条件
	 * 和前台资源配置的人员是否有分中心对应的业支权限（人员和交换局的数据）
	 * 
	 * @param autoServNbrVO
	 *            -接口交入参数
	 * @return 新分配的号码
	 */
	public String autoAssignServNbr(AutoServNbrVO autoServNbrVO,
			ReturnInfoVO returnInfo) {
		Connection conn = null;
		PreparedStatement gps_ps = null;
		ResultSet rs = null;

		// 新象SPC_EXC_EQP_RELA局向的配物理号业务,即所有局向都进入局向对应的
		String accessId = "";
		String nrResId = "";
		String nbr = "";
		String resTypeId = "";
		try {
			// This connection is used only for lookups. The state change and the link are written
			// by forUpdateNbr and createCodeLink on their own connections, so nothing is ever
			// committed through this one.
			conn = this.createConnection();

			// 对入参AutoServNbrVO进行检查
			if (autoServNbrVO.getResAssignId() == null
					|| autoServNbrVO.getResAssignId().compareTo("") == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0067"));
			}

			if (autoServNbrVO.getAccessId() == null
					|| autoServNbrVO.getAccessId().compareTo("") == 0) {
				throw new DAOException("自动配物理号时,资源接入标识不能为空");
			}

			// The project setting is checked before any query, so an empty old number fails at
			// once without touching the database.
			if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
				if (autoServNbrVO.getOld_nbr() == null
						|| autoServNbrVO.getOld_nbr().compareTo("") == 0) {
					throw new DAOException("自动配物理号时,逻辑号码不可以为空");
				}
			}

			// The access id is used for the link check below and is passed on to createCodeLink.
			accessId = autoServNbrVO.getAccessId();

			// 根据资源接入查看是否已经有配置号码了,如果有配置的号码的话,就不允许再配了,需要单独删除配的物理号
			boolean existRS = false;
			// linkId stays "" when the access has no type '1' row yet. createCodeLink then builds
			// a new link and an asn_access row for this access id, but no assign relation, because
			// the access id is given.
			String linkId = "";

			// A live access of type '1' with a live link of type '10' means a number is already
			// assigned. It must be removed on its own before a new one can be assigned. linkId is
			// kept so the new row is appended to the same link.
			gps_ps = conn
					.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = '1' and a.delete_state = '0' ");
			gps_ps.setString(1, accessId);
			rs = gps_ps.executeQuery();
			if (rs.next()) {
				linkId = rs.getString("link_id");
				gps_ps = conn
						.prepareStatement("select count(*) count from asn_res_link c where c.link_id = ? and c.link_type_id = '10' and c.delete_state = '0' ");
				gps_ps.setString(1, linkId);
				rs = gps_ps.executeQuery();
				int res_sum = 0;
				if (rs.next()) {
					res_sum = rs.getInt("count");
				}

				if (res_sum > 0) {
					throw new DAOException(getRimErrorDesc("RIM_0068"));
				}
			}

			// Closes only the statement and result set; the connection stays open for the lookups
			// that follow.
			cleanUp(null, null, gps_ps, rs);

			// The exact-number lookup runs only in project "A". Other projects always take the
			// first free code under the direction.
			if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
				// A null order action or "M" skips the exact-number lookup and goes straight to
				// the general one.
				if (autoServNbrVO.getOrder_action() != null
						&& autoServNbrVO.getOrder_action().compareTo("M") != 0) { // 新装和报停的
					// 去找派发工单所需要的号码,根据的是96locateNbr,如果没有找到,就按照之前的规则进行读取


					gps_ps = conn
							.prepareStatement("select c.code_id, c.code_name,c.res_type_id from " +
									"spc_exc_eqp_rela a, code_head b, code_res c where a.dire_id = ? and " +
									"c.code_name=? and a.res_type_id in ('2800') and " +
									"a.delete_state = '0' and a.eqp_id = b.exchange_id and b." +
									"delete_state = '0' and b.code_head_id = c.code_head_id and " +
									"c.res_type_id = '6000' and c.opr_state_id = '170001' and c." +
									"delete_state = '0' and rownum < 2 ");

					// Looks for the requested old number among available codes under this
					// direction; rownum < 2 keeps at most one row.
					gps_ps.setString(1, autoServNbrVO.getExchId());
					gps_ps.setString(2, autoServNbrVO.getOld_nbr());

					rs = gps_ps.executeQuery();
					// existRS marks that the requested old number is free, and the fallback query
					// below is then skipped.
					if (rs.next()) {
						nrResId = rs.getString("code_id");
						nbr = rs.getString("code_name");
						resTypeId = rs.getString("res_type_id");
						existRS = true;
					}
				}
			}

			cleanUp(null, null, gps_ps, rs);
			
			// Fallback: take any one available code under the direction, or fail if none is left.
			if (!existRS) {
				// Without ORDER BY, rownum < 2 picks whichever free code Oracle returns first, so
				// repeated calls may get different numbers.
				gps_ps = conn
						.prepareStatement("select c.code_id, c.code_name,c.res_type_id from " +
								"spc_exc_eqp_rela a, code_head b, code_res c where a.dire_id = ? and " +
								"a.res_type_id in ('2800') and a.delete_state = '0' and a.eqp_id = b." +
								"exchange_id and b.delete_state = '0' and b.code_head_id = c." +
								"code_head_id and c.res_type_id = '6000' and c.opr_state_id = '170001' " +
								"and c.delete_state= '0' and rownum < 2 ");

				gps_ps.setString(1, autoServNbrVO.getExchId());

				rs = gps_ps.executeQuery();

				if (!rs.next()) {
					throw new DAOException(getRimErrorDesc("RIM_0069"));
				} else {
					// These three values feed forUpdateNbr, createCodeLink and, on failure,
					// releasNbr. The name is also the method's return value.
					nrResId = rs.getString("code_id");
					nbr = rs.getString("code_name");
					resTypeId = rs.getString("res_type_id");
				}

			}

			// 更新Nbr状态,从“可用”改为“占用”
			forUpdateNbr(nrResId, resTypeId, "170001", "170002", returnInfo);

			// forUpdateNbr commits on its own connection, so the code is already marked occupied
			// once this check passes.
			if (returnInfo.getIReturnFlag() == -1) {
				throw new DAOException(getRimErrorDesc("RIM_0070") + returnInfo.getRtnMessage());
			}

			// 生成LINK,这个地方有可能有问题.
			createCodeLink(autoServNbrVO.getResAssignId(), accessId, linkId,
					nrResId, resTypeId, returnInfo);

			// Link creation also commits separately, so a failure here is undone by releasing the
			// code back to available, not by a rollback.
			if (returnInfo.getIReturnFlag() == -1) {
				// 还原Nbr状态从“占用”改为“可用”
				releasNbr(nrResId, resTypeId, returnInfo);
				// The message thrown here is the one set by createCodeLink. If releasNbr also
				// fails, its message has already replaced it in returnInfo.
				throw new DAOException(returnInfo.getRtnMessage());
			}
		} catch (DAOException daoe) {
			// Failures are reported only through returnInfo. The returned number is not cleared,
			// so it may hold a code found before the failure; callers must check the flag, not the
			// string.
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException sqle) {

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("autoAssignServNbr error:" + sqle.getMessage());
			sqle.printStackTrace();
		} finally {
			cleanUp(conn, null, gps_ps, rs);
		}

		return nbr;
	}

	/**
	 * 自动配置IP
	 * 
	 * @param autoServNbrVO -接口交入参数
	 * @return 分配的IP段标识
	 */
	public String autoAssignIp(AutoServNbrVO autoServNbrVO,
			ReturnInfoVO returnInfo) {
		
		// ipSegmentId is returned as found, even when a later step fails, so callers judge success
		// by the flag.
		String ipSegmentId = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// All three of access, assign and order action must be non-empty before any connection
			// is opened.
			if (autoServNbrVO == null) {
				throw new Exception("自动配置IP时,配置条件不可以为空");
			} else {
				if (autoServNbrVO.getAccessId() == null
						|| autoServNbrVO.getAccessId().compareTo("") == 0) {
					throw new Exception("自动配置IP时,接入标识不可以为空");
				}

				if (autoServNbrVO.getResAssignId() == null
						|| autoServNbrVO.getResAssignId().compareTo("") == 0) {
					throw new Exception("自动配置IP时,工单标识不可以为空");
				}

				if (autoServNbrVO.getOrder_action() == null
						|| autoServNbrVO.getOrder_action().compareTo("") == 0) {
					throw new Exception("自动配置IP时,工单动作不可以为空");
				}
			}

			conn = this.createConnection();

			// The query joins the assignment's live relation with the given access of type 2 and
			// takes its layer-1 link row. That row's parent is the device and its resource is the
			// port.
			String getPortSql = "SELECT a.res_id, a.res_type_id, "
					+ " a.parent_res_id, a.parent_res_type_id "
					+ " FROM asn_res_link a, asn_access b, asn_res_assign_rela c "
					+ " WHERE c.assign_id = ? AND c.delete_state = '0' "
					+ " AND b.access_id = ? AND b.access_type = 2 AND b.delete_state = '0' "
					+ " AND a.link_id = b.link_id AND a.layer = 1 AND a.delete_state = '0' ";

			String portId = "";
			int portTypeId = 0;
			int dslamTypeId = 0;
			ps = conn.prepareStatement(getPortSql);
			ps.setString(1, autoServNbrVO.getResAssignId());
			ps.setString(2, autoServNbrVO.getAccessId());
			rs = ps.executeQuery();
			// Only the first matching row is read. The parent id itself is not kept, only its
			// type, together with the port id and type.
			if (rs.next()) {
				rs.getString("parent_res_id");
				dslamTypeId = rs.getInt("parent_res_type_id");
				portId = rs.getString("res_id");
				portTypeId = rs.getInt("res_type_id");
			} else {
				throw new Exception("给定单据还没有配置端口");
			}

			cleanUp(null, null, ps, rs);
			
			//这个地方可以考虑做成判断,不同的DAMAN采用不同的解析
			if (dslamTypeId == 2422 && portTypeId == 2415) {

			} else {
				// Only this one pair of device and port types is handled; every other pair fails.
				throw new Exception("设备或者端口跟DSLAM类型不符合");
			}

			// 我对这里的设计没有做很好的预留,在这里,我应该根据DSLAM的类型(从BOSS获得,这个从RIM里面是获得不了)
			// 来进行解析

			String getLinkSql = "SELECT a.link_bas_id, a.link_bas_port_id, "
					+ " a.port_ip_mode " + " FROM rme_dslam_port a "
					+ " WHERE a.port_id = ? "
					+ " AND a.delete_state = '0' ";

			// linkId and linkPortId start as "" and are filled from the port's row in
			// rme_dslam_port.
			String linkId = "";
			String linkPortId = "";
			ps = conn.prepareStatement(getLinkSql);
			ps.setString(1, portId);

			rs = ps.executeQuery();
			if (rs.next()) { 
				linkId = rs.getString("link_bas_id");
				linkPortId = rs.getString("link_bas_port_id");
				String ipMode = rs.getString("port_ip_mode");
				// port_ip_mode decides which id keys the IP lookup. In device mode linkPortId is
				// replaced by the BAS device id; any other or null mode fails.
				if (ipMode != null && ipMode.compareTo("24220101") == 0) {
					// 按上联BAS端口取IP
				} else if (ipMode != null && ipMode.compareTo("24220102") == 0) {
					// 按上联BAS设备取IP
					linkPortId = linkId;
				} else {
					throw new Exception("上联的BAS设备无法确定支持的IP方式");
				}
			} else {
				throw new Exception("上联的BAS设备无法确定支持的IP方式");
			}
			
			//先静默吧,就是说液晶包夹包含一个默认的IPSegment就够了
			String getIpSql="select a.IP_SEGM_ID from ipaddr_allot a," +
					"ipaddr_ipsubnet b" +
					" where a.RES_ID=?" +
					" and b.IP_SEGM_ID=a.IP_SEGM_ID" +
					" and b.DELETE_STATE='0'" +
					" and b.OPR_STATE_ID=170001" +
					" and rownum<2";
			
			ps = conn.prepareStatement(getIpSql);
			// Holds the BAS port id or the BAS device id, depending on the mode above.
			ps.setString(1, linkPortId);

			rs = ps.executeQuery();
			// Takes at most one live subnet in state 170001 linked to that id.
			if (rs.next()) { 
				ipSegmentId=rs.getString("ip_segm_id");
			}
			else
			{
				throw new Exception("无法获取到符合条件的IP");
			}

			// QueryVO carries the action, assignment, access and subnet to the private
			// createIPRela. That method runs the shift-service check only for action "M", links
			// the subnet and moves it to 170002.
			QueryVO iprela = new QueryVO();

			iprela.setAction(autoServNbrVO.getOrder_action());
			iprela.setAssignId(autoServNbrVO.getResAssignId());
			iprela.setAccessId(autoServNbrVO.getAccessId());
			iprela.setIpSegmId(ipSegmentId) ;
			
			// The private createIPRela opens and commits its own connection, so the relation
			// exists once this call returns without -1.
			createIPRela(iprela, returnInfo);
			if (returnInfo.getIReturnFlag() == -1) {
				throw new Exception(returnInfo.getRtnMessage());
			}

		} catch (Exception e) {
			// Every failure, including createIPRela's, lands here. ipSegmentId may already be set
			// when the relation step failed.
			returnInfo.setErrorFunName("autoAssignIp");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		return ipSegmentId;
	}

	/**
	 * 占用RESCODE号码，防止其它程序占用
	 * 
	 * @param iCodeId
	 *            RESCODE的ID
	 * @param iFromOprStateId
	 *            操作状态修改条件
	 * @param iToOprState
	 *            操作状态
	 * @param returnInfo
	 *            RESCODE占用成功失败信息
	 */
	public void forUpdateNbr(String iCodeId, String resTypeId,
			String iFromOprStateId, String iToOprState, ReturnInfoVO returnInfo) {
		// Callers pass 170001 and 170002 as from and to states. resTypeId is not read; only
		// code_res is locked and updated.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Holds the caller's auto-commit setting, which is restored after a successful commit.
		boolean iAutoCommit = true;
		// 用于判断是否已经被占用
		String sqlGetNbr = "select a.code_id from code_res a " + "where a.code_id = ? "
				+ "and a.opr_state_id = ? "
				+ "and a.delete_state = '0' for update nowait ";

		// 用于更新状态
		String sqlUpdateNbr = "update code_res a set a.opr_state_id = ?  "
				+ "where a.code_id = ? and a.opr_state_id = ? "
				+ "and a.delete_state = '0' ";
		try {
			conn = this.createConnection();
			iAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			// "for update nowait" locks the row for this transaction. A row already locked by
			// another session raises an error at once, and the SQLException handler rolls back and
			// reports -1.
			ps = conn.prepareStatement(sqlGetNbr);
			ps.setString(1, iCodeId);
			ps.setString(2, iFromOprStateId);
			rs = ps.executeQuery();

			// If the code is not in the from-state, nothing is updated and the failure is
			// reported through returnInfo.
			if (rs.next()) {

				// The update repeats the from-state condition, so it only changes a row still in
				// that state.
				ps = conn.prepareStatement(sqlUpdateNbr);
				ps.setString(1, iToOprState);
				ps.setString(2, iCodeId);
				ps.setString(3, iFromOprStateId);

				// The update count is not read, because the lock above already guarantees the row
				// is in the from-state for this transaction.
				ps.executeUpdate();
			} else {
				throw new DAOException("号码已被占用或状态不符:" + iCodeId);
			}
			// Committing releases the lock. The caller sees the new state immediately, even if its
			// own later steps fail.
			conn.commit();
			conn.setAutoCommit(iAutoCommit);
		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("forUpdateNbr error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException sqlEx) {
			try {
				conn.rollback();
			} catch (SQLException sqlex) {
				sqlex.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("forUpdateNbr error:" + sqlEx.getMessage());
			sqlEx.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * 
	 * 创建新的资源，资源转换，资源关联
	 * 
	 * 
	 * 
	 * @param iResAssignId
	 *            -【×】资源工单标识
	 * 
	 * @return 新创建的Link的ID
	 * 
	 */
	public String createCodeLink(String iResAssignId, String iAccessId,
			String iLinkId, String resId, String resTypeId,
			ReturnInfoVO returnInfo) {
		// Writes the layer-1 row for one code on a link and, when needed, the access and assign
		// relation rows, in one transaction. The link id used is returned; failures set -1 in
		// returnInfo and return the link id anyway.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean iNewAccessSql = false;
		boolean iNewLinkSql = false;

		boolean iAutoCommit = true;

		// lReturnLinkId starts as the given link id and changes only when a new link is created,
		// so the caller always gets the link that received the code.
		String lReturnLinkId = iLinkId;

//		====== SQL ========================================
		
		String insertLinkSql = "insert into asn_res_link(link_id,seq,layer," +
				"res_type_id,res_id,parent_res_type_id," +
				" parent_res_id,link_type_id," +
				"delete_state,is_conjunction)values(?,?,?,?,?,?,?,?,?,?) ";
		String insertAssignSql = "insert into asn_res_assign_rela("
				+ "assign_id,access_id,delete_state)" + "values(?,?,?)";
		String insertAccessSql = "insert into asn_access(access_id,"
				+ "link_id,access_type," + "opr_state_id, "
				+ "mnt_state_id, delete_state) "
				+ "values(?,?,?,?,?,?) ";

		try {
			// The connection opens before the assignment check, so even that early failure goes
			// through the rollback in the DAO handler.
			conn = this.createConnection();

			iAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			// 获取条件检查
			if (iResAssignId == null || iResAssignId.compareTo("") == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0071"));
			}

			// 如果AccessID不存在,那就需要创建资源申请到Access的对应
			// 这个就不属于占用号码了,是创建新的东西
			if (iAccessId == null || iAccessId.compareTo("") == 0) {
				// Without an access id a new access is made from a sequence, and this also forces
				// a new link and access row.
				iAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				iNewAccessSql = true;
				iNewLinkSql = true;
			}

			// intSeq is overwritten from nSeq below, so its initial 1 never reaches the insert.
			int intSeq = 1;

			// 这里就是需要我们根据LinkID来获取Link的拓扑结构来确定了,没有的话,就等于是string.ToEmpty()
			// 这个时候生成了新的LinkID(其实是LinkGroup的,在这种情况下,就是Link就是Link的标识,这样我们不用新建LinkName,以为可以直接采用LinkID的名字)
			String nSeq = "1";
			if (iLinkId != null && iLinkId.compareTo("") != 0) {
				// Next seq is max + 1 for the link. For example, existing seqs 1 and 2 give 3, and
				// a link with no rows gives nvl(null,0)+1 = 1.
				String lSqlMaxNbr = "select nvl(max(a.seq),0)+1 maxseq "
						+ "from asn_res_link a where a.link_id = ? ";

				ps = conn.prepareStatement(lSqlMaxNbr);

				ps.setString(1, iLinkId);

				rs = ps.executeQuery();
				if (rs.next()) {
					nSeq = rs.getString("maxseq");
				}
			} else {
				// A new link id is created when none is given, and it becomes the return value.
				iLinkId = getSEQ("seq_asn_res_link_link_id");

				iNewLinkSql = true;
				lReturnLinkId = iLinkId;
			}
			// nSeq is still "1" for a new link, so the first row of a new link always gets seq 1.
			intSeq = Integer.parseInt(nSeq);

			ps = conn.prepareStatement(insertLinkSql);

			// The code is stored as both resource and parent at layer 1 with link type '10'. That
			// is the same type autoAssignServNbr counts to refuse a second assignment.
			ps.setString(1, iLinkId);
			ps.setString(2, String.valueOf(intSeq));
			ps.setString(3, "1");
			ps.setString(4,resTypeId);
			ps.setString(5, resId);
			ps.setString(6,resTypeId);
			ps.setString(7, resId);
			ps.setString(8, "10"); // 物理联接
			ps.setString(9, "0");
			ps.setString(10, "0");

			// The link row is written before the access and relation rows. All three stay
			// uncommitted until the single commit below.
			ps.executeUpdate();

			// 生成ResRequest_Access对应
			if (iNewLinkSql == true) {
				// 生成资源接入
				ps = conn.prepareStatement(insertAccessSql);
				// access_type '1' matches the access lookup in autoAssignServNbr, so later calls
				// find this link.
				ps.setString(1, iAccessId);
				ps.setString(2, iLinkId);
				ps.setString(3, "1");
				// The access starts in state 170002 (occupied).
				ps.setString(4, "170002");
				ps.setString(5, "160004");
				ps.setString(6, "0");

				ps.executeUpdate();
			}

			// 生成资源接入和申请的关联
			if (iNewAccessSql == true) {
				// The assign-to-access relation is written only for an access created in this
				// call.
				ps = conn.prepareStatement(insertAssignSql);

				ps.setString(1, iResAssignId);
				ps.setString(2, iAccessId);
				ps.setString(3, "0");

				ps.executeUpdate();

			}

			// The link, access and relation inserts commit together; an SQLException before this
			// point rolls back all of them.
			conn.commit();
			conn.setAutoCommit(iAutoCommit);
		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException sqle) {
			try {
				conn.rollback();
			} catch (SQLException sqlEx) {
				sqlEx.printStackTrace();
			}

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		// The link id is returned on error paths too, so callers check returnInfo before using it.
		return lReturnLinkId; 
	}

	
	/**
	 * 释放占用的ResCode号
	 * 
	 * 
	 * 
	 * @param iCodeId RESCODE的ID
	 * 
	 */
	public void releasNbr(String iCodeId, String resTypeId, ReturnInfoVO returnInfo) {
		// ====== SQL ========================================
		// 用于更新状态
		String sqlUpdateNbr = "update code_res a set a.opr_state_id = ? "
				+ "where a.code_id = ? and a.opr_state_id = ? "
				+ "and a.delete_state = '0' ";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean iAutoCommit = true;

		try {
			// A separate connection and transaction, so the release commits even when the caller's
			// failed steps were on other connections.
			conn = this.createConnection();
			iAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			// Only moves the code from occupied back to available; a code in any other state is
			// left as it is.
			ps = conn.prepareStatement(sqlUpdateNbr);

			ps.setString(1, "170001"); // 可用
			ps.setString(2,iCodeId);
			ps.setString(3, "170002"); // 占用

			// The update count is not checked. Releasing a code that is not in 170002 finishes
			// silently with no change.
			ps.executeUpdate();

			conn.commit();
			conn.setAutoCommit(iAutoCommit);
		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("releasNbr error:" + e.getMessage());
			e.printStackTrace();

		} catch (SQLException sqlEx) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}

			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("releasNbr error:" + sqlEx.getMessage());
			sqlEx.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}

	}

    /**
     * 生成服务号码SN
     * @param voNbrAlloc VONbrAssign
     * @param vo         ReturnInfoVO
     * @return VOcreateServNbr
     */
    public VOcreateServNbr createNbr(VONbrAssign voNbrAlloc, ReturnInfoVO vo) {
        // Creates one number's service link: it marks the code occupied, adds an asn_link and an
        // asn_link_route row, and writes the service instance, all in one transaction. A
        // comma-separated code list is split and handled by recursion, so each part commits on its
        // own.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String zhangbh = "";
        VOcreateServNbr voServNbr = new VOcreateServNbr();
        String resTypeId = "";
        String resId = "";
        String operStateId = "";
        String deleteState = "";
        String assignId = "";
        String resAccessId = "";
        String zhangbhAll = "";
        String zhangbhRela = "";
        // The access id is read before any recursion changes voNbrAlloc, so every part keeps the
        // caller's original access id.
        String strAccessId = voNbrAlloc.getAccessId();

        try {
            //电路号码组
            if ( voNbrAlloc.getCodeName().indexOf(",") >
                0 && !voNbrAlloc.isIsSHLR()) {
                // A code name list such as "A,B" (code IDs "1,2") is split at the first comma into
                // "A"/"1" and "B"/"2". Everything after that comma is handled by a recursive call,
                // so "A,B,C" recurses again on "B,C". A leading comma (index 0) skips the split,
                // as does the shared logical circuit case.
                VOcreateServNbr voServNbrTemp = new VOcreateServNbr();
                String codeName_1 = voNbrAlloc.getCodeName().
                        substring(0,
                                  voNbrAlloc.getCodeName().
                                  indexOf(","));
                // The code ID list must contain a comma whenever the code name list does.
                // Otherwise substring(0, -1) throws, and the general Exception handler below
                // reports it as a failure.
                String codeId_1 = voNbrAlloc.getCodeId().
                        substring(0,
                                  voNbrAlloc.getCodeId().
                                  indexOf(","));
                String codeName_2 = voNbrAlloc.getCodeName().
                        substring(voNbrAlloc.getCodeName().
                                  indexOf(",") + 1,
                                  voNbrAlloc.getCodeName().
                                  length());
                String codeId_2 = voNbrAlloc.getCodeId().
                        substring(voNbrAlloc.getCodeId().
                                  indexOf(",") + 1,
                                  voNbrAlloc.getCodeId().
                                  length());
                if ( codeName_2 != "" &&
                     codeId_2 != "") {
                    voNbrAlloc.setCodeName(codeName_2);
                    voNbrAlloc.setCodeId(codeId_2);
                    voNbrAlloc.setAccessId(strAccessId);
                    // The remainder is created first and its link ID is kept. Each recursive call
                    // opens, commits and closes its own connection, so the parts are not committed
                    // as one unit.
                    voServNbrTemp = this.createNbr(voNbrAlloc, vo);
                    resId = voServNbrTemp.getLinkID();
                    resAccessId = strAccessId;
                    // voNbrAlloc is changed in place. After this method returns, it holds only the
                    // first part's code name and ID.
                    voNbrAlloc.setCodeName(codeName_1);
                    voNbrAlloc.setCodeId(codeId_1);
                    voNbrAlloc.setAccessId(strAccessId);
                    voServNbr = this.createNbr(voNbrAlloc, vo);
                    // The IDs are joined only when the remainder produced a link ID. A remainder
                    // that failed leaves the first part's IDs unchanged.
                    if ( resAccessId != "" &&
                        resId != "") {
                        // The IDs are joined with the first part first: link IDs "L1" and "L2"
                        // give "L1,L2", and access IDs are joined the same way.
                        voServNbr.setAccessID(voServNbr.getAccessID() + "," +
                                              resAccessId);
                        voServNbr.setLinkID(voServNbr.getLinkID() + "," +
                                            resId);
                    }
                    // The combined result is returned here, so the single-number code below never
                    // runs for a list.
                    return voServNbr;
                }
            }

            //单一号码
            int iResult = 0;
            // iResult and num start empty. iResult is set only when the state update below runs.
            String num = "";
            // Only a single code reaches this point.
            con = this.createConnection();
            boolean boolAutoCommit = con.getAutoCommit();
            // Auto-commit is off so the status change, link row, route row and service instance
            // write commit or roll back together.
            con.setAutoCommit(false);
            // "for update nowait" locks the matched row. If another session already holds the
            // lock, Oracle raises an error at once instead of waiting, and the SQLException
            // handler rolls back.
            String sqlChar =
                    "select a.code_id from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
            String sqlCharShlrLogic =
                    "select a.code_id from code_shlr_logic a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
            String sql1Char =
                    "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
            String sql1CharShlrLogic =
                    "update code_shlr_logic a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
            String routeSql = "";
            String route2Sql = "";
            String sqlSub = "";

            // The link type and the two tables depend on the SHLR flag: 14 with code_res, 10 with
            // code_shlr_logic.
            String strLinkType = "14"; //链路类型
            System.out.println("isIsSHLR=" + voNbrAlloc.isIsSHLR());
            if (voNbrAlloc.isIsSHLR()) { //共享逻辑电路
                sqlChar = sqlCharShlrLogic;
                sql1Char = sql1CharShlrLogic;
                strLinkType = "10";

            }

            //校验状态是否为预留
            pstmt = con.prepareStatement(sqlChar);
            pstmt.setString(1, voNbrAlloc.getCodeId());
            pstmt.setString(2, "170001");
            resultSet = pstmt.executeQuery();
            // The state moves from 170001 to 170002 only when the row is currently in 170001. If
            // no row matches, the method goes on without changing any state.
            if (resultSet.next()) {
                pstmt = con.prepareStatement(sql1Char);
                pstmt.setString(1, "170002");
                pstmt.setString(2, voNbrAlloc.getCodeId());
                pstmt.setString(3, "170001");
                iResult = pstmt.executeUpdate();
                // The update repeats the state condition, so zero rows means the row changed after
                // it was locked. That is reported as RIM_0072.
                if (iResult == 0) {
                    //更新资源记录状态失败
                    throw new DAOException(this.getRimErrorDesc("RIM_0072"));
                }
            }
            // The shared DAO comes from the same factory used for writeSrvInstance, so both see
            // this transaction's connection.
            AssignPubDAO pubDAO = RIMDAOFactory.getDAOFactory(1)
                    .
                    getAssignPubDAO();
            ReturnInfoVO objReturnInfoVO = new ReturnInfoVO();
            // This runs on the same connection, so it sees the uncommitted state change. A flag of
            // -1 aborts and rolls everything back.
            pubDAO.ckIsShiftService(con, pstmt, resultSet, null, voNbrAlloc.getInstId(), "1", objReturnInfoVO);
            if (objReturnInfoVO.getIReturnFlag() == -1)
                throw new DAOException(objReturnInfoVO.getRtnMessage());

            //生成链接链路表
            String linkId = getSEQ("seq_asn_link_id");
            StringBuffer sbuSql = new StringBuffer();
            sbuSql.append("insert into asn_link(link_id,access_type,inst_id, ");
            sbuSql.append("opr_state_id,mnt_state_id,delete_state) ");
            sbuSql.append("values (?,?,?,?,?,?) ");
            pstmt = con.prepareStatement(sbuSql.toString());
            pstmt.setString(1, linkId);
            pstmt.setString(2,"1");
            pstmt.setString(3, voNbrAlloc.getInstId());
            pstmt.setString(4, "170002");
            pstmt.setString(5, "160004");
            pstmt.setString(6, "0");
            pstmt.executeUpdate();
            //生成号码链路表
            String maxSeq = "1";
            // linkId was just taken from the sequence, so no route rows exist yet. nvl turns the
            // empty max into 0, giving seq 1.
            pstmt = con.prepareStatement(
                    "select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ");
            pstmt.setString(1, linkId);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                maxSeq = resultSet.getString("maxseq");
            }
            int iseq = Integer.parseInt(maxSeq);
            //当前最大层数加1
            String maxLayer = "1";
            // As with seq, a new link yields layer 1. Only rows with delete_state '0' count toward
            // the layer.
            pstmt = con.prepareStatement("select nvl(max(a.layer),0)+1 " +
                                         "maxLayer from asn_link_route a where " +
                                         "a.link_id = ? and a.delete_state='0' ");
            pstmt.setString(1, linkId);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                maxLayer = resultSet.getString("maxLayer");
            }

            // The route stores the code as its own parent, with the link type chosen above, the
            // computed seq and layer, and is_conjunction and delete_state both "0".
            pstmt = con.prepareStatement(
                    "insert into asn_link_route(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
            pstmt.setString(1, linkId);
            pstmt.setString(2, String.valueOf(iseq));
            pstmt.setString(3, maxLayer);
            pstmt.setString(4, voNbrAlloc.getResTypeId());
            pstmt.setString(5, voNbrAlloc.getCodeId());
            pstmt.setString(6, voNbrAlloc.getResTypeId());
            pstmt.setString(7, voNbrAlloc.getCodeId());
            pstmt.setString(8, strLinkType);
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");
            pstmt.executeUpdate();
            if (voNbrAlloc.getResTypeId().compareTo("6001") == 0) {
            }

            //输出的VO
            VOservNbrMess voServNbrMess = new VOservNbrMess();
            // The returned VO carries only the code name, the new link ID and the caller's access
            // ID. The code ID is not copied.
            voServNbrMess.setCodeName(voNbrAlloc.getCodeName());
            voServNbr.setServNbrMess(voServNbrMess); //服务号码消息
            voServNbr.setLinkID(linkId); //服务连接标识
            voServNbr.setAccessID(strAccessId);
            voServNbr.setRtnVO(vo);
            // The service instance row is written on this connection and inside this transaction.
            // Failure comes back through vo with flag -1 and rolls back the whole number.
            RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()
                    .writeSrvInstance(con, pstmt, resultSet, voNbrAlloc.getAssignId(), voNbrAlloc.getInstId(),
                                      linkId, "829", vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            // One commit covers the state change, the asn_link and route rows and the service
            // instance row.
            con.commit();
            con.setAutoCommit(boolAutoCommit);
        }
        catch (DAOException cwe) {
            // Every handler rolls back, marks vo with -1 and a "createNbr error:" prefix, and
            // returns voServNbr as far as it was filled. The final return is reached only on
            // success.
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("createNbr error:" + cwe.getMessage());
            cwe.printStackTrace();
            return voServNbr;
        }
        catch (SQLException e) {
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return voServNbr;
        }
        catch (Exception e) {
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return voServNbr;
        }
        finally {
            this.cleanUp(con, null, pstmt, resultSet);
        }

        return voServNbr;
    }

    /**
     * 把原资源申请拷贝到新的接入ID，返回原资源申请下除新接入ID外的其他接入ID
     * @param voAssNbr VONbrAssign
     * @param vo       ReturnInfoVO
     * @return String[]
     */
    public String[] createNewAccess(VONbrAssign voAssNbr, ReturnInfoVO vo) {
        // The result is an empty array, never null, when the old request has no other access IDs
        // or when any step fails.
        ArrayList list = new ArrayList();
        // The copy itself is done by copyResRequest. This method only finds the old assignment and
        // lists its other accesses.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        // oldSql finds which assignment already owns the given access. sql then lists every access
        // of that assignment.
        String sql = "select access_id from asn_res_assign_rela where assign_id=?";
        String oldSql =
                "select assign_id from asn_res_assign_rela where access_id=?"; //获得上一个资源申请id。
        String strOldId = "";
        String strOldAccessId = "";
        try {
            con = this.createConnection();
            pstmt = con.prepareStatement(oldSql);
            pstmt.setString(1, voAssNbr.getAccessId());
            resultSet = pstmt.executeQuery();
            // Only the first assign_id found for the access ID is used. No row at all is reported
            // as RIM_0032.
            if (resultSet.next()) {
                strOldId = resultSet.getString(1); //获得上一个资源申请id。
            }
            else {
                throw new DAOException(this.getRimErrorDesc("RIM_0032"));
            }
            // The first statement is closed before the copy, so the same variables can be reused
            // for the next query.
            this.cleanUp(null, null, pstmt, resultSet);
            pstmt = null;
            resultSet = null;
            // copyResRequest receives the old assignment, the new access and 1, and reports only
            // through vo.
            OraAssignPubImpl pubImpl = new OraAssignPubImpl();
            // Copy failure is signalled through vo. It is turned into an exception so no access
            // IDs are returned for a half-copied request.
            pubImpl.copyResRequest(strOldId, voAssNbr.getAccessId(), 1, vo); //拷贝资源申请
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(this.getRimErrorDesc("COPY ASN_REQUEST ERROR"));
            }
            //获得上一个资源申请的分配方案
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, strOldId);
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                //Access不为新申请的Access。
                if (!voAssNbr.getAccessId().equals(resultSet.getString(1))) {
                    list.add(resultSet.getString(1));
                }
            }

        }
        catch (DAOException cwe) {
            // Every DAOException here, copy failure included, leaves the message RIM_0032 in vo.
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(this.getRimErrorDesc("RIM_0032"));
            cwe.printStackTrace();
        }
        catch (SQLException e) {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally {
            this.cleanUp(con, null, pstmt, resultSet);
        }
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * 生成号码关联关系
     * 临时号码激活，把临时号码激活到指定资源
     * @param assignId String
     * @param accessId String
     * @param codeNumName String
     * @param codeNumTypeId String
     * @param vo ReturnInfoVO
     */
    public void createNbrRela(String assignId, String accessId,
                              String codeNumName, String codeNumTypeId,
                              ReturnInfoVO vo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String sql = "";
        int iResult = 0;
        String sqlChar = "";
        String sqlAssign =
                "select c.assign_id from asn_res_link a, asn_access b, asn_res_assign_rela c where a.res_type_id = ? and a.res_id = ? and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' and b.access_id = c.assign_id and b.delete_state = '0' ";

        try {
            // Auto-commit is turned off first, so the state change and the link and access inserts
            // below commit together.
            con = this.createConnection();
            boolean boolAutoCommit = con.getAutoCommit();
            con.setAutoCommit(false);
            // codeNumName and codeNumTypeId must be non-null. A NullPointerException from trim is
            // not caught by the handlers below.
            String resId = codeNumName.trim();
            String resTypeId = codeNumTypeId.trim();
            pstmt = con.prepareStatement(sqlAssign);
            pstmt.setString(1, resTypeId);
            pstmt.setString(2, resId);
            resultSet = pstmt.executeQuery();
            // The loop stops at the first row for this assignment. Rows for other assignments seen
            // before it do not matter once a match is found.
            int iFlag = 0;
            // iFlag is 0 when the code is not linked at all, 1 when it is linked only to other
            // assignments, and 2 when it is already linked to assignId.
            while (resultSet.next()) {
                iFlag = 1;
                if (resultSet.getString("assign_id").compareTo(assignId) == 0) {
                    iFlag = 2;
                    break;
                }
            }
            if (iFlag == 1) {
                throw new DAOException(this.getRimErrorDesc("RIM_0075")); //号码已被其他的接入ID占用：
            }
            else if (iFlag == 2) {
                // The code is already linked to this assignment, so nothing is written and nothing
                // needs committing. Repeating a call is harmless.
                return;
            }
            //check是否是临时号码
            int iCount =
                    0;
            sqlChar =
                    "select count(*) count from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
            pstmt = con.prepareStatement(sqlChar);
            pstmt.setString(1, resId);
            pstmt.setString(2, "170014");
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                iCount = resultSet.getInt("count");
            }
            System.out.println("================================assignId=" +
                               assignId);
            System.out.println("================================iCount=" +
                               iCount);
            System.out.println("================================codeId=" +
                               resId);
            System.out.println("================================codeTypeId=" +
                               resTypeId);
            // Only codes currently in state 170014 can be linked. Any other state is reported as
            // RIM_0076.
            if (iCount == 0) {
                throw new DAOException(this.getRimErrorDesc("RIM_0076")); //非临时号码
            }
            // This is the same 170014 filter as the count above, so the code moves to 170002 only
            // from the state just checked.
            pstmt = con.prepareStatement(
                    "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ");
            pstmt.setString(1, "170002");
            pstmt.setString(2, resId);
            pstmt.setString(3, "170014");
            iResult = pstmt.executeUpdate();

            //链接链路
            boolean boolNewFlag = false; //是否是新的accessid
            String strLink_Id = "";
            String maxSeq = "1";

            // The access lookup uses type "1", the same type createNbr and createCodeLink write,
            // so a link created by either is reused here.
            pstmt = con.prepareStatement(
                    "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
            pstmt.setString(1, accessId);
            pstmt.setString(2, "1");
            resultSet = pstmt.executeQuery();
            // If the access already has a link, the route is appended after its highest seq. For
            // example, seq values 1 and 2 give 3.
            if (resultSet.next()) {
                strLink_Id = resultSet.getString("link_id");
                //资源路由
                pstmt = con.prepareStatement(
                        "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
                pstmt.setString(1, strLink_Id);
                resultSet = pstmt.executeQuery();
                if (resultSet.next()) {
                    maxSeq = resultSet.getString("maxseq");
                }
            }
            else {
                // A new access gets a new link ID from the sequence, its route starts at seq 1,
                // and its asn_access row is inserted after the route.
                boolNewFlag = true;
                strLink_Id = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
            }
            int iseq = Integer.parseInt(maxSeq);
            //新增路由
            sql =
                    "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction)" +
                    " values(?,?,?,?,?,?,?,?,?,?) ";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, strLink_Id);
            pstmt.setString(2, String.valueOf(iseq));
            // The layer is always 1 here, unlike createNbr, which computes it.
            pstmt.setString(3, "1");
            pstmt.setString(4, resTypeId);
            pstmt.setString(5, resId);
            pstmt.setString(6, resTypeId);
            pstmt.setString(7, resId);
            pstmt.setString(8, "10");
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");
            pstmt.executeUpdate();

            //写入asn_access
            if (boolNewFlag) {
                sql =
                        "insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.setString(2, strLink_Id);
                pstmt.setString(3, "1");
                pstmt.setString(4, "170002");
                pstmt.setString(5, "160004");
                pstmt.setString(6, "0");
                pstmt.executeUpdate();
            }
            // The code's new state, the route row and any new access row become visible together.
            con.commit();
            con.setAutoCommit(boolAutoCommit);

        }
        catch (DAOException cwe) {
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(cwe.getMessage());
            cwe.printStackTrace();
        }
        catch (SQLException e) {
            if (con != null) {
                try {
                    con.rollback();
                }
                catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally {
            this.cleanUp(con, null, pstmt, resultSet);
        }

    }

    /**
     * 查询号码资源类别
     * @param vo ReturnInfoVO
     * @return Collection[VOCodeResType]
     */
    public Collection qryNbrType(ReturnInfoVO vo) {
        // All rows of code_number_type are returned. The list is empty, never null, when there are
        // none or when the query fails.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String sql =
                "select a.code_type_id, a.code_type,a.res_type_id from code_number_type a ";
        ArrayList list = new ArrayList();
        try {
            con = this.createConnection();
            pstmt = con.prepareStatement(sql);
            resultSet = pstmt.executeQuery();
            // Each row keeps the numeric type id, its name and the resource type as read, in
            // database order.
            while (resultSet.next()) {
                VOCodeResType resType = new VOCodeResType();
                resType.setCodeType(resultSet.getString("code_type"));
                resType.setCodeTypeId(resultSet.getString("code_type_id"));
                resType.setResTypeId(resultSet.getString("res_type_id"));
                list.add(resType);
            }
        }
        catch (DAOException cwe) {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(cwe.getMessage());
            cwe.printStackTrace();
        }
        catch (SQLException e) {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("qryNbrType error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            this.cleanUp(con, null, pstmt, resultSet);
        }

        return list;
    }
	
	/**
	 * 根据号码查询该号码的分配信息
	 * @return Vo对象，查询不成功时返回的Vo对象只包含已获取的部分信息
	 */
	public VOAssignInfo qryAssignInfoByCodeId(String codeNo,String codeTypeId,int typeFlag, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		VOAssignInfo voAssignInfo = new VOAssignInfo();
		try {
			String accessId = "";
			String sql = "";
			String applyInfo = "";
			// The shared DAO is fetched before the connection is opened. qryResAssignRela is not
			// given this connection and reports only through rtnVO.
			AssignPubDAO appPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			conn = createConnection();
			// typeFlag 0 joins the assign relation and returns assign_id; typeFlag 1 joins the
			// product relation and returns prod_id. Both are read as resInfoId, so applyInfo holds
			// whichever one was selected.
			String sql0 = "select c.access_id, d.assign_id as resInfoId from code_res a, asn_res_link b, asn_access c, asn_res_assign_rela d where a.code_name = ? and a.code_type = ? and a.delete_state = '0' and a.code_id = b.res_id and a.res_type_id = b.res_type_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state ='0' and c.access_id = d.access_id and d.delete_state ='0' ";
			String sql1 = "select c.access_id, d.prod_id as resInfoId from code_res a, asn_res_link b, asn_access c, asn_prod_res_rela d where a.code_name = ? and a.code_type = ? and a.delete_state = '0' and a.code_id = b.res_id and a.res_type_id = b.res_type_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state ='0' and c.access_id = d.access_id and d.delete_state ='0' ";
			if(typeFlag == 0){
				sql = sql0;
			}else if(typeFlag == 1){
				sql = sql1;
			}
			// Both queries take the number and its code type, in that order.
			st = conn.prepareStatement(sql);
			st.setString(1, codeNo); 
			st.setString(2, codeTypeId);
			rs = st.executeQuery();
			// Only the first matching row is used. With no row, accessId and applyInfo stay "".
			if (rs.next()) {
				accessId = rs.getString("access_id");
				voAssignInfo.setAccessId(accessId);
				applyInfo = rs.getString("resInfoId");
				if(typeFlag == 0){
					voAssignInfo.setAssignId(applyInfo);
				}else if(typeFlag == 1){
					voAssignInfo.setProdInstanceId(applyInfo);
				}
			}
			
			//查询号码是否可以修改
			int destNum = 0;
			// Only typeFlag 1 counts open requests. For typeFlag 0, destNum stays 0 and permitMod
			// is always "Y".
			if (typeFlag == 1){
				st = conn.prepareStatement("select count(*) count from asn_res_request a where a.prod_id = ? and a.delete_state = '0' and a.opr_state_id <> ? ");
				st.setString(1, applyInfo); //prod_id
				st.setString(2, "170018");
				rs = st.executeQuery();
				if (rs.next()) {
					destNum = rs.getInt("count");
				}
			}
			
			if(destNum > 0){
				voAssignInfo.setPermitMod("N");
			}else{
				voAssignInfo.setPermitMod("Y");
			}
			
			//根据assignid或者prodid调用公共接口qryResAssignRela,获取资源联系信息
			VOqryResAssignRela rtnVOqryResAssignRela = null;
			if (typeFlag == 0){
				rtnVOqryResAssignRela = appPubDAO.qryResAssignRela(applyInfo, 1, "-1", rtnVO);
			}else if (typeFlag == 1){
				rtnVOqryResAssignRela = appPubDAO.qryResAssignRela(applyInfo, 2, "-1", rtnVO);
			}
			// rtnVO is shared with qryResAssignRela, which reports failure only through it. A flag
			// already at -1 when the caller passed rtnVO in also ends the method here.
			if(rtnVO.getIReturnFlag() == -1){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			// With no link info, the DAOException below is caught. The caller then gets the partly
			// filled VO and a -1 flag.
			if (rtnVOqryResAssignRela != null && rtnVOqryResAssignRela.getLinkInfo() != null) {
				// linkInfo holds every resource link of the assignment or product. The loops below
				// pick fields from it by link type and resource type, each loop on its own.
				VOcreateRouteByEndLine[] linkInfo = rtnVOqryResAssignRela.getLinkInfo();
				
				//获取号码线
				if (linkInfo != null)
					for (int i = 0; i < linkInfo.length; i++) {
						// Only the first link of type "10" is taken.
						if (linkInfo[i].getLINK_TYPE_ID().compareTo("10") == 0) {
							voAssignInfo.setCodeId(linkInfo[i].getRES_ID());
							voAssignInfo.setCodeNo(linkInfo[i].getRES_NO());
							voAssignInfo.setLinkIdForCode(linkInfo[i].getLINK_ID());
							break;
						}
					}
				
				//获取端口
				int mdfStatus = 0;
				if (linkInfo != null)
					for (int j = 0; j < linkInfo.length; j ++) {
						if (linkInfo[j].getLINK_TYPE_ID().compareTo("20") == 0) {
							if(linkInfo[j].getRES_TYPE_ID().compareTo("315") != 0){
								voAssignInfo.setEqpId(linkInfo[j].getPARENT_RES_ID());
								voAssignInfo.setEqpNo(linkInfo[j].getPARENT_RES_NO());
								voAssignInfo.setEqpTypeId(linkInfo[j].getPARENT_RES_TYPE_ID());
								voAssignInfo.setEqpType(linkInfo[j].getPARENT_RES_TYPE());
								
								// For a type "20" link that is not "315", the last such link in
								// the array decides the equipment and port fields.
								voAssignInfo.setEqpPortId(linkInfo[j].getRES_ID());
								voAssignInfo.setEqpPortNo(linkInfo[j].getRES_NO());
								voAssignInfo.setEqpPortTypeId(linkInfo[j].getRES_TYPE_ID());
								
								voAssignInfo.setLinkIdForPort(linkInfo[j].getLINK_ID());
							}
							// Links of resource type "315" alternate. The first fills the row
							// fields, the next fills the array fields, then it repeats. Example:
							// three such links go to row, array, row, so the third overwrites the
							// first.
							if(linkInfo[j].getRES_TYPE_ID().compareTo("315") == 0 && mdfStatus == 0){
								//设置配线模
								voAssignInfo.setMdfRowId(linkInfo[j].getPARENT_RES_ID());
				                voAssignInfo.setMdfRowNo(linkInfo[j].getPARENT_RES_NO());
				                
				                voAssignInfo.setMdfRowTermId(linkInfo[j].getRES_ID());
				                voAssignInfo.setMdfRowTermNo(linkInfo[j].getRES_NO());
				                
				                mdfStatus = 1;
							}else if(linkInfo[j].getRES_TYPE_ID().compareTo("315") == 0 && mdfStatus == 1){
								//设置配线架
								voAssignInfo.setMdfArrayId(linkInfo[j].getPARENT_RES_ID());
				                voAssignInfo.setMdfArrayNo(linkInfo[j].getPARENT_RES_NO());
				                
				                voAssignInfo.setMdfArrayTermId(linkInfo[j].getRES_ID());
				                voAssignInfo.setMdfArrayTermNo(linkInfo[j].getRES_NO());
				                voAssignInfo.setMdfIsConjunction(linkInfo[j].getIS_CONJUNCTION());
				                mdfStatus = 0;
							}
						}
					}
				
				// This runs after the port loop, so a matching "30"/"31" link overwrites the array
				// fields set there and also adds the dire fields. If several links match, the last
				// one wins.
				if (linkInfo != null)
					for (int m = 0; m < linkInfo.length; m++) {

						if ((linkInfo[m].getLINK_TYPE_ID().compareTo("30") == 0 || linkInfo[m].getLINK_TYPE_ID().compareTo("31") == 0)
								&& (linkInfo[m].getRES_TYPE_ID().compareTo("315") == 0)
								&& (linkInfo[m].getPARENT_RES_TYPE_ID().compareTo("302") == 0)) {
							voAssignInfo.setMdfArrayId(linkInfo[m].getPARENT_RES_ID());
							voAssignInfo.setMdfArrayNo(linkInfo[m].getPARENT_RES_NO());
							
							voAssignInfo.setMdfArrayTermId(linkInfo[m].getRES_ID());
							voAssignInfo.setMdfArrayTermNo(linkInfo[m].getRES_NO());
							voAssignInfo.setMdfIsConjunction(linkInfo[m].getIS_CONJUNCTION());
							
							voAssignInfo.setMdfArrayDireId(linkInfo[m].getDireId());
							voAssignInfo.setMdfArrayDireName(linkInfo[m].getDireName());
						}
					}
				
				//获取配线信息
				ArrayList lineList = new ArrayList();
				// Every type "30" link is collected, but linkIdForLine keeps only the last one's
				// id. lineInfo is left unset when none match.
				if (linkInfo != null)
					for (int k = 0; k < linkInfo.length; k++) {
						if (linkInfo[k].getLINK_TYPE_ID().compareTo("30") == 0) {
							lineList.add(linkInfo[k]);
							voAssignInfo.setLinkIdForLine(linkInfo[k].getLINK_ID());
						}
					}
				if(!lineList.isEmpty()){
					voAssignInfo.setLineInfo((VOcreateRouteByEndLine[]) lineList.toArray(new VOcreateRouteByEndLine[0]));
				}
				
				
				//获取工单信息
				st = conn.prepareStatement("select a.dire_id, a.dire_name, a.cust_name, a.stand_name, to_char(a.request_time,'YYYY-MM-DD HH24:MI:SS') as apply_date, prod_id, a.segm_id, a.regioncode, a.prod_type,a.prod_type_name, a.region_no from asn_res_request a where a.access_id = ? and a.delete_state = '0' ");
				// The request lookup uses the access id from the first query. If that query found
				// nothing, accessId is "" and no request row is read.
				st.setString(1, accessId); 
				rs = st.executeQuery();
				if (rs.next()) {
					voAssignInfo.setDireId(rs.getString("dire_id"));
					voAssignInfo.setDireName(rs.getString("dire_name"));
					voAssignInfo.setCustName(rs.getString("cust_name"));
					voAssignInfo.setStandName(rs.getString("stand_name"));
					voAssignInfo.setSegmId(rs.getString("segm_id"));
					voAssignInfo.setRegionCode(rs.getString("regioncode"));
					voAssignInfo.setProdType(rs.getString("prod_type"));
					voAssignInfo.setProdTypeName(rs.getString("prod_type_name"));
					voAssignInfo.setApplyDate(rs.getString("apply_date"));
					voAssignInfo.setRegionNo(rs.getString("region_no"));
					voAssignInfo.setOldProdInstanceId(rs.getString("prod_id"));
				}
				
				// The old access id is looked up only for typeFlag 0, and only when the request
				// row gave a non-empty prod_id.
				if(typeFlag == 0 && voAssignInfo.getOldProdInstanceId() != null && voAssignInfo.getOldProdInstanceId().compareTo("") != 0){
					st = conn.prepareStatement("select a.access_id from asn_prod_res_rela a where a.prod_id = ? and a.delete_state = '0' ");
					st.setString(1, voAssignInfo.getOldProdInstanceId()); 
					rs = st.executeQuery();
					if (rs.next()) {
						voAssignInfo.setOldAccessId(rs.getString("access_id"));
					}
				}
			}else
				throw new DAOException("没查询到资源信息");
			
			// The VO is returned from inside the try. The finally block still closes the
			// connection and statements.
			return voAssignInfo;
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return voAssignInfo;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
			e.printStackTrace();
			return voAssignInfo;
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
			e.printStackTrace();
			return voAssignInfo;
		} finally {
			cleanUp(conn, null, st, rs);
		}
	}
	
	/**
	 * 查询前序派单的PSNM
	 * @return Vo对象，只包含了资源名称+编码+ID
	 */
	public ResVO qryPreOccupiedPsnm(String atomActionId,int srvOrderId, ReturnInfoVO rtnVO){
		ResVO rtnVo = new ResVO();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try{
			// An empty or null id is rejected before a connection is opened.
			if(atomActionId==null||atomActionId.compareTo("")==0)
			{
				throw new Exception("序列不可以为空");
			}
			
			StringBuffer sb = new StringBuffer();
			sb.append("select a.psnm, a.psnm_id, a.ki ");
			sb.append("from psnm a, pub_dispatch_design_record b ");
			sb.append("where trim(b.atom_id)=? and b.srv_id=? and b.delete_state='0' ");
			sb.append("and b.resid=a.psnm_id ");
			
			conn = createConnection();
			// The record must be live (delete_state '0') and its resid must name the PSNM row.
			st = conn.prepareStatement(sb.toString());
			// The column is trimmed in SQL, so the argument is trimmed too. Both sides then
			// compare without padding.
			st.setString(1, atomActionId.trim());
			st.setInt(2, srvOrderId);
			rs = st.executeQuery();
			if(rs.next()){
				rtnVo.setResName(rs.getString("psnm"));
				// resNo carries the ki column, not a number.
				rtnVo.setResNo(rs.getString("ki"));
				rtnVo.setResId(rs.getString("psnm_id"));
			}else{
				// No record is treated as an error. The returned VO stays empty and the flag is
				// -1.
				throw new Exception("当前没有分配PSNM");
			}
		}catch(SQLException e){
			rtnVO.setErrorFunName("qryPreOccupiedPsnm");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return rtnVo;
		}catch(Exception e){
			rtnVO.setErrorFunName("qryPreOccupiedPsnm");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return rtnVo;
		}finally{
			cleanUp(conn, null, st, rs);
		}
		
		return rtnVo;
	}
	/**
	 * 查询前序派单的ICCID
	 * @return Vo对象，只包含了资源名称+编码+ID
	 */
	public ResVO qryPreOccupiedIccid(String atomActionId, int srvOrderId, ReturnInfoVO rtnVO){
		ResVO rtnVo = new ResVO();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try{
			// The same empty-id check and trimming as qryPreOccupiedPsnm. The ICCID record is
			// found by its iccid_id.
			if(atomActionId==null||atomActionId.compareTo("")==0)
			{
				throw new Exception("序列不可以为空");
			}
			
			StringBuffer sb = new StringBuffer();
			sb.append("select a.iccid, a.iccid_id, a.psnm_id ");
			sb.append("from iccid a, pub_dispatch_design_record b ");
			sb.append("where trim(b.atom_id)=? and b.srv_id=? and b.delete_state='0' ");
			sb.append("and b.resid=a.iccid_id ");
			
			conn = createConnection();
			st = conn.prepareStatement(sb.toString());
			// Trimmed for the same reason as in qryPreOccupiedPsnm, because the SQL trims atom_id.
			st.setString(1, atomActionId.trim());
			st.setInt(2, srvOrderId);
			rs = st.executeQuery();
			if(rs.next()){
				rtnVo.setResName(rs.getString("iccid"));
				// resNo carries the psnm_id of the card, not an ICCID number.
				rtnVo.setResNo(rs.getString("psnm_id"));
				rtnVo.setResId(rs.getString("iccid_id"));
			}else{
				throw new Exception("当前没有分配ICCID");
			}
		}catch(SQLException e){
			rtnVO.setErrorFunName("qryPreOccupiedIccid");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return rtnVo;
		}catch(Exception e){
			rtnVO.setErrorFunName("qryPreOccupiedIccid");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return rtnVo;
		}finally{
			cleanUp(conn, null, st, rs);
		}
		
		return rtnVo;
	}
	/**
	 * 查询PSNM资源
	 * @return Vo对象的集合
	 */
	public Collection qryPsnm(String condition,DataPaging paging, ReturnInfoVO rtnVO){
		Collection col = new ArrayList();
		StringBuffer sb = new StringBuffer();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try{
			// The connection is opened before the paging check, so a failed paging object still
			// passes through the finally block that releases it.
			conn = this.createConnection();
			sb.append("select psnm, psnm_id, ki ");
			sb.append("from psnm ");
			sb.append("where delete_state='0' and opr_state='170001' ");
			// condition is a prefix match. Doubling single quotes keeps the literal closed around
			// user text.
			if(condition != null && condition.compareTo("") != 0)
				sb.append("and psnm like '" + condition.replace("'", "''") + "%' ");
			
			if(!paging.isPagingSuccess()){
				throw new DAOException("后台分页失败");
			}
			
			// getQrySql wraps the query so that parameters 1 and 2 are the begin and end rows.
			st = conn.prepareStatement(paging.getQrySql(sb.toString()));
			st.setInt(1, paging.getBeginRow());
			st.setInt(2, paging.getEndRow());
			rs = st.executeQuery();
			boolean sign = false;
			// sign only records that at least one row came back. The rows keep the order getQrySql
			// gives them.
			while(rs.next()){
				sign = true;
				VOpsnm vo = new VOpsnm();
				vo.setPsnm(rs.getString("psnm"));
				vo.setPsnm_id(rs.getString("psnm_id"));
				vo.setKi(rs.getString("ki"));
				col.add(vo);
			}
			// An empty page is reported as an error, with an empty collection and a -1 flag.
			if(sign != true){
				throw new DAOException("没有查询到符合条件的记录");
			}
			
			if(paging.isIsGetRecordCount()){
				// The count query reuses the same filter text, including the prefix condition. Its
				// result column must be named "count".
				st = conn.prepareStatement(paging.getCountSql(sb.toString()));
				rs = st.executeQuery();
				if(rs.next()){
					rtnVO.setIRecordCount(rs.getInt("count"));
				}else{
					throw new DAOException("无法获取记录总数");
				}
			}
			
		}catch(DAOException e){
			rtnVO.setErrorFunName("qryPsnm");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			return col;
		}catch(Exception e){
			rtnVO.setErrorFunName("qryPsnm");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			return col;
		}finally{
			cleanUp(conn, null, st, rs);
		}
		return col;
	}
	
	/**
	 * 查询ICCID资源
	 * @return Vo对象的集合
	 */
	public Collection qryIccid(String condition,DataPaging paging, ReturnInfoVO rtnVO){
		Collection col = new ArrayList();
		StringBuffer sb = new StringBuffer();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try{
			conn = this.createConnection();
			// The inner join on psnm leaves out any card whose PSNM row is missing.
			sb.append("select b.psnm, b.psnm_id, a.iccid, a.iccid_id ");
			sb.append("from iccid a, psnm b ");
			sb.append("where a.delete_state='0' and a.opr_state='170001' ");
			sb.append("and a.psnm_id=b.psnm_id ");
			// This is the same prefix match and quote doubling as in qryPsnm, applied to iccid.
			if(condition != null && condition.compareTo("") != 0)
				sb.append("and a.iccid like '" + condition.replace("'", "''") + "%' ");
			
			// Paging must have succeeded, because the query below always binds the two row bounds.
			if(!paging.isPagingSuccess()){
				throw new DAOException("后台分页失败");
			}
			
			st = conn.prepareStatement(paging.getQrySql(sb.toString()));
			st.setInt(1, paging.getBeginRow());
			st.setInt(2, paging.getEndRow());
			rs = st.executeQuery();
			boolean sign = false;
			while(rs.next()){
				sign = true;
				VOiccid vo = new VOiccid();
				vo.setIccid(rs.getString("iccid"));
				vo.setIccid_id(rs.getString("iccid_id"));
				vo.setPsnm(rs.getString("psnm"));
				vo.setPsnm_id(rs.getString("psnm_id"));
				col.add(vo);
			}
			if(sign != true){
				throw new DAOException("没有查询到符合条件的记录");
			}
			
			if(paging.isIsGetRecordCount()){
				st = conn.prepareStatement(paging.getCountSql(sb.toString()));
				rs = st.executeQuery();
				if(rs.next()){
					rtnVO.setIRecordCount(rs.getInt("count"));
				}else{
					throw new DAOException("无法获取记录总数");
				}
			}
			
		}catch(DAOException e){
			rtnVO.setErrorFunName("qryIccid");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		}catch(Exception e){
			rtnVO.setErrorFunName("qryIccid");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		}finally{
			cleanUp(conn, null, st, rs);
		}
		return col;
	}

	/**
	 * 沉淀信息
	 * @param conn 数据库连接
	 * @param resId 资源ID
	 * @param resType 资源类型ID
	 */
	public void nbrDeposit(Connection conn, PreparedStatement st, ResultSet rs, String resId, String resType, ReturnInfoVO rtnVO){
		// Works on the caller's connection and never commits. st and rs are local copies, so
		// reassigning them leaves the caller's variables unchanged.
		try{
			int depositTime = 0;
			String oprStatus = "";
			st = conn.prepareStatement("select a.deposit_time from code_number_type a where a.res_type_id = ? ");
			st.setString(1, resType);
			rs = st.executeQuery();
			// With no configuration row, depositTime stays 0. No deposit row is written and the
			// state becomes "170001".
			if(rs.next()){
				depositTime = rs.getInt("deposit_time");
			}
			if (depositTime > 0) {
				// end_time is depositTime months after now. Example: 3 gives an end three months
				// from sysdate.
				st = conn.prepareStatement("insert into code_res_deposit (code_id,res_type_id,begin_time,end_time,delete_state) values(?,?,sysdate,add_months(sysdate,?),0) ");
				st.setString(1,resId);
				st.setString(2,resType); 
				st.setInt(3,depositTime); 
				st.executeUpdate();
				// 170005 is set only when a deposit row was written. Without a deposit time the
				// resource goes straight back to 170001.
				oprStatus = "170005";
			}
			else{
				oprStatus = "170001";
			}

			
			//修改资源状态
			String fieldName = "";
			String tableName = "";
			st = conn.prepareStatement("select field_update_table,field_update_name from pub_object_property " +
					" where res_type_id=? and is_keyfield='1'");
			st.setString(1,resType);
			rs = st.executeQuery();
			if(rs.next())
			{
				tableName = rs.getString(1);
				fieldName = rs.getString(2);
			}
			else 
			{
				// Without a key field row there is no table to update, so the release stops before
				// any state change.
				throw new DAOException("沉淀的资源类型在pub_object_property表里面没有正确配置，无法获取要操作的表和字段.ResTypeID:"+resType);
			}
			// Table and column names are taken from pub_object_property and joined into the SQL
			// text, because bind variables cannot name tables or columns.
			st = conn.prepareStatement("update "+tableName+" a set a.opr_state_id = ? where a."+fieldName+" = ? ");
			st.setString(1, oprStatus);
			st.setString(2, resId);
			st.executeUpdate();
			
			StringBuffer SbSql = new StringBuffer();
	        SbSql.append("update code_res_deposit ");
	        // This fills code_name on every deposit row for this code_id, including older ones.
	        // When nothing was inserted above, only existing rows are touched.
	        SbSql.append("set code_name = ( ");
	        SbSql.append("select code_name from " + tableName);
	        SbSql.append(" where code_id=? and delete_state='0' ) ");
	        SbSql.append("where code_id=? ");
	        st = conn.prepareStatement(SbSql.toString());
	        st.setString(1, resId);
	        st.setString(2, resId);
	        st.executeUpdate();
			
			// Only resource type "6001" also has its relation records reset and then deleted. Each
			// step reports through rtnVO, and the flag is checked so a failure stops the rest.
			if (resType.compareTo(String.valueOf(6001)) == 0) {
				
				//修改关系表中与该资源相关的记录的状态
				modPhsCodeRelaState(conn,st,rs,resId,resType,"170001",rtnVO);
				if(rtnVO.getIReturnFlag() == -1){
					throw new DAOException(rtnVO.getRtnMessage());
				}
				//删除关系表中与该资源相关的记录
				phsCodeDelRela(conn,st,rs,resId,resType,rtnVO);
				if(rtnVO.getIReturnFlag() == -1){
					throw new DAOException(rtnVO.getRtnMessage());
				}
			}
		}catch(DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("nbrDeposit error:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The query type must be non-null. It is trimmed, and any value other than "base", "release"
	 * or "add", including "", falls through to the lookup by segment id.
	 */
	public Collection queryIpAddrSubnet(QueryVO vo, ReturnInfoVO returnVo) {
		// The query type is trimmed, so " base " also selects the base lookup.
		String sQueryType = vo.getQueryType().trim();
		Collection colRtnIp = null;
		if (sQueryType.equals("base")) {
			// 通过条件查询可以分配出去的IP子网
			colRtnIp = queryIpAddrSubnetInfo(vo, returnVo);

		} else if (sQueryType.equals("release")) {
			// 释放IP地址
			colRtnIp = queryIPRela(vo, returnVo);

		} else if (sQueryType.equals("add")) {
			// 分配IP地址
			colRtnIp = createIPRela(vo, returnVo);

		} else {
			// The fallback by id filters on state 170002, so it returns a subnet already assigned.
			colRtnIp = queryIpAddrSubnetInfoById(vo, returnVo);
		}

		return colRtnIp;
	}

	/**
	 * queryIpAddrSubnetPlus
	 * 按IP网段模糊查询未分配的IP子网，或查询分配的IP
	 * @param vo	QueryVO
	 * @param returnVo	ReturnInfoVO
	 * @return	Collection
	 */
	public Collection queryIpAddrSubnetPlus(QueryVO vo, ReturnInfoVO returnVo) {
		// Any query type other than "base" or "assign" returns null rather than an empty
		// collection.
		String sQueryType = vo.getQueryType().trim();
		Collection colRtnIp = null;
		if (sQueryType.equals("base")) {
			// 通过条件查询可以分配出去的IP子网
			colRtnIp = queryIpAddrSubnetInfoPlus(vo, returnVo);
						
		} else if (sQueryType.equals("assign")) {
			// 查询分配的IP
			colRtnIp = queryAssignIP(vo, returnVo);

		}
		return colRtnIp;
	}

	/**
	 * getPortLinkIpInfo
	 * 通过服务端口资源标识获得该端口关联的采用IP分配的网络侧资源的IP子网信息
	 * @param accessId	String
	 * @param vo	ReturnInfoVO
	 * @return	Collection	VOIpAddrSubnet
	 */
	public Collection getPortLinkIpInfo(String accessId, ReturnInfoVO vo){
		String sErrorFunctionName = "";

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Collection colIpAddrSubnet= new ArrayList();
		
		try {
			conn = createConnection();
			// access_type '2' and layer '1' select the port row, the same pair that autoAssignIp
			// reads.
			pstmt = conn.prepareStatement("SELECT a.res_id, a.res_type_id"
					+ " FROM asn_res_link a, asn_access b"
					+ " WHERE b.access_id = ?"
					+ " AND b.access_type = '2'"
					+ " AND b.delete_state = '0'"
					+ " AND a.link_id = b.link_id"
					+ " AND a.layer = '1'"
					+ " AND a.delete_state = '0' ");
			pstmt.setString(1, accessId);
			rst = pstmt.executeQuery();
			
			if (rst.next()) {
				String resId = rst.getString("res_id");
				
				// 清理资源
				cleanUp(null, null, pstmt, rst);
				
				// Ports in mode 24220101 give link_bas_port_id and ports in mode 24220102 give
				// link_bas_id. Both placeholders take the same port id, and only the first row is
				// used.
				pstmt = conn.prepareStatement(
						"SELECT a.link_bas_port_id res_id"
						+ " FROM rme_dslam_port a"
						+ " WHERE a.port_id = ?"
						+ " AND a.port_ip_mode = '24220101'"
						+ " AND a.delete_state = '0'"
						+ " UNION ALL"
						+ " SELECT a.link_bas_id res_id"
						+ " FROM rme_dslam_port a"
						+ " WHERE a.port_id = ?"
						+ " AND a.port_ip_mode = '24220102'"
						+ " AND a.delete_state = '0' ");
				pstmt.setString(1, resId);
				pstmt.setString(2, resId);
				rst = pstmt.executeQuery();
				
				if (rst.next()) {
					String resId1 = rst.getString("res_id");
					
					// 清理资源
					cleanUp(null, null, pstmt, rst);
					
					colIpAddrSubnet= queryIpAddrSubnetInfoByResId(resId1, vo);
					// queryIpAddrSubnetInfoByResId reports failure through the flag instead of
					// throwing. Rethrowing here records this method's name as the error function.
					if (vo.getIReturnFlag() == -1) {
						throw new Exception(vo.getRtnMessage());
					}
				} else {
					throw new Exception("通过分配的端口,无法确定IP分配方式");
				}
			} else {
				throw new Exception("没有查询到已经分配的端口");
			}
		} catch (Exception e) {
			sErrorFunctionName = "getPortLinkIpInfo";
			vo.setErrorFunName(sErrorFunctionName);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}

		return colIpAddrSubnet;
	}
	
	public Collection queryIpAddrSubnetInfoByResId(String resId, ReturnInfoVO returnInfoVO){
		Collection collIpSubnetInfo=new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlStr = null;
		VOIpAddrSubnet vo = null;
		try {
			conn =createConnection();
			sqlStr=new StringBuffer();
			// res_id is the BAS port id or BAS device id that getPortLinkIpInfo resolved from the
			// port's IP mode.
			sqlStr.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment ");
			sqlStr.append("from ipaddr_ipsubnet a,ipaddr_allot b ");	
			sqlStr.append("where b.res_id= ? ");	
			sqlStr.append("and a.ip_segm_id =b.ip_segm_id ");	
			sqlStr.append("and a.delete_state='0' ");	
			sqlStr.append("order by a.ip_segm_id desc");
			System.out.println("sql="+sqlStr.toString());
			pstmt = conn.prepareStatement(sqlStr.toString());			
			pstmt.setString(1, resId);
			rs = pstmt.executeQuery();
			
			// Rows come newest id first. Rows read before a failure stay in the returned list, and
			// there is no state filter on the subnet.
			while(rs.next()){
				vo = new VOIpAddrSubnet();
				vo.setIpSegmId(rs.getString("ipsegmid"));
				vo.setIpSegment(rs.getString("ipsegment"));
				collIpSubnetInfo.add(vo);
			}
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO
					.setRtnMessage("queryIpAddrSubnetInfoByResId error:"
							+ ex.getMessage());
			ex.printStackTrace();
		}finally {
			cleanUp(conn, null, pstmt, rs);
		}
		
		
		return collIpSubnetInfo;
	}
	/**
	 * queryIpAddrSubnetInfo
	 * 通过条件查询ip子网信息
	 * @param vo QueryVO
	 * @param returnInfoVO ReturnInfoVO
	 * @return Collection
	 */
	private Collection queryIpAddrSubnetInfo(QueryVO vo,
			ReturnInfoVO returnInfoVO) {
		Collection colIpSubnetInfo = new ArrayList();
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pstmt = null;
		StringBuffer sqlStr = new StringBuffer();
		VOIpAddrSubnet voIpAddrSubnet = null;
		try {
			conn = createConnection();
			// The parent id is trimmed and then bound to both the parent lookup and the child
			// query.
			String sIPSegmId = vo.getIpSegmId().trim();
			String sIpSegmentPre="";
			sqlStr=new StringBuffer();
			sqlStr.append("select a.ip_segment ipsegment from ipaddr_ipsubnet a where a.ip_segm_id=?");	
			pstmt = conn.prepareStatement(sqlStr.toString());	
			pstmt.setString(1, sIPSegmId);
			rst = pstmt.executeQuery();
			if(rst.next()){
				sIpSegmentPre=rst.getString("ipsegment");
			}
			// The parent's segment text is read first and copied into every child row as
			// ParentSegmId. It stays "" when the parent id matches no row.
			cleanUp(null, null, pstmt, rst);
			
			sqlStr.delete(0, sqlStr.length());
			sqlStr.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,");
			sqlStr.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
			sqlStr.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
			sqlStr.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d ");
			sqlStr.append("where a.parent_segm_id= ? ");
			sqlStr.append("and a.opr_state_id='");
			// Only subnets in state 170007 are listed. createIPRela moves a chosen subnet to
			// 170002 and delIPRela moves it back, so a subnet leaves this list and can return to
			// it.
			sqlStr.append("170007");
			sqlStr.append("' and a.delete_state='0' ");
			// This is an inner join on a live area, so subnets whose area is missing or deleted
			// are left out. The Plus variant uses an outer join and keeps them.
			sqlStr.append("and a.area_id =b.area_id ");
			sqlStr.append("and b.delete_state='0' ");
			sqlStr.append("and a.addr_kind_id = c.addr_kind_id(+) ");
			sqlStr.append("and a.opr_state_id = d.serial_no(+) ");
			
			System.out.println("sql=" + sqlStr.toString());
			// The count runs before the page so that every row below can copy the total into its
			// ICount.
			DataPaging dataPaging = new DataPaging();
			dataPaging = vo.getDataPaging();
			if (dataPaging != null && dataPaging.isIsGetRecordCount()) {
				pstmt = conn.prepareStatement(dataPaging.getCountSql(sqlStr
						.toString()));
				System.out.println("count Sql:"
						+ dataPaging.getCountSql(sqlStr.toString()));
				
				pstmt.setString(1, sIPSegmId);
				rst = pstmt.executeQuery();
				if (rst.next()) {
					returnInfoVO.setIRecordCount(rst
							.getInt("count"));
				}
			}
			
			pstmt = conn
					.prepareStatement(dataPaging.getQrySql(sqlStr
							.toString()));
			
			pstmt.setString(1, sIPSegmId);
			// Positions 2 and 3 are bound only when paging succeeded. Whatever getQrySql returns
			// must hold exactly those extra placeholders in that case.
			if (dataPaging.isPagingSuccess()) {
				pstmt.setInt(2, dataPaging.getBeginRow());
				pstmt.setInt(3, dataPaging.getEndRow());
			}

			System.out.println("qrySql:"
					+ dataPaging.getQrySql(sqlStr.toString()));
			rst = pstmt.executeQuery();
		
			while (rst.next()) {
				voIpAddrSubnet = new VOIpAddrSubnet();
				voIpAddrSubnet.setIpSegmId(rst.getString("ipsegmid"));
				voIpAddrSubnet.setIpSegment(rst.getString("ipsegment"));
				voIpAddrSubnet.setParentSegmId(sIpSegmentPre);
				voIpAddrSubnet.setAreaId(rst.getString("areaname"));
				voIpAddrSubnet.setAddrKindId(rst
						.getString("addrkindname"));
				voIpAddrSubnet.setOperaterCode(rst
						.getString("operatercode"));
				voIpAddrSubnet.setOperateDate(rst
						.getString("operatedate"));
				voIpAddrSubnet.setIpMask(rst.getString("ipmask"));
				voIpAddrSubnet.setIpaddrLong(rst.getString("ipaddrlong"));
				voIpAddrSubnet.setOprStateId(rst
						.getString("oprstateid"));
				// Every row carries the total record count. It is set only when the count query
				// ran.
				voIpAddrSubnet.setICount(returnInfoVO
						.getIRecordCount());
				colIpSubnetInfo.add(voIpAddrSubnet);
			}
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO
					.setRtnMessage("queryIpAddrSubnetInfo error:"
							+ ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}
		return colIpSubnetInfo;
	}
	
	private Collection queryIpAddrSubnetInfoPlus(QueryVO vo,
			ReturnInfoVO returnInfoVO) {
		Collection colIpSubnetInfo = new ArrayList();
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pstmt = null;
		StringBuffer sqlStr = new StringBuffer();
		VOIpAddrSubnet voIpAddrSubnet = null;
		try {
			conn = createConnection();
			// The segment is not trimmed. A value of only spaces still adds the filter and matches
			// segments containing spaces.
			String sIpSegment = vo.getIpSegment();
			sqlStr = new StringBuffer();
			// parent_segm is a scalar subquery, so a subnet whose parent row is missing still
			// appears with a null parent segment.
			sqlStr.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,(select ip_segment ipsegment from ipaddr_ipsubnet  " +
					"where ipaddr_ipsubnet.ip_segm_id=a.parent_segm_id) parent_segm,");
			sqlStr.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
			sqlStr.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
			sqlStr.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d ");
			sqlStr.append("where a.opr_state_id='");
			sqlStr.append("170007");
			sqlStr.append("' and a.delete_state='0' ");
			// The segment filter is added only for a non-empty value, and the bind below uses the
			// same test so that the placeholder count matches. For example, "10.1" matches as
			// "%10.1%".
			if (sIpSegment != null && !sIpSegment.equals("")) {
				sqlStr.append(" and a.ip_segment like ? ");
			}
			sqlStr.append("and a.area_id =b.area_id(+) ");
			sqlStr.append("and a.addr_kind_id = c.addr_kind_id(+) ");
			sqlStr.append("and a.opr_state_id = d.serial_no(+) ");

			System.out.println("sql=" + sqlStr.toString());
			pstmt = conn.prepareStatement(sqlStr.toString());
			if (sIpSegment != null && !sIpSegment.equals("")) {
				pstmt.setString(1, "%" + sIpSegment + "%");
			}
			rst = pstmt.executeQuery();

			while (rst.next()) {
				// Unlike queryIpAddrSubnetInfo, this variant reads the parent's segment text per
				// row from the scalar subquery and sets no ICount.
				voIpAddrSubnet = new VOIpAddrSubnet();
				voIpAddrSubnet.setIpSegmId(rst.getString("ipsegmid"));
				voIpAddrSubnet.setIpSegment(rst.getString("ipsegment"));
				voIpAddrSubnet.setParentSegmId(rst.getString("parent_segm"));
				voIpAddrSubnet.setAreaId(rst.getString("areaname"));
				voIpAddrSubnet.setAddrKindId(rst.getString("addrkindname"));
				voIpAddrSubnet.setOperaterCode(rst.getString("operatercode"));
				voIpAddrSubnet.setOperateDate(rst.getString("operatedate"));
				voIpAddrSubnet.setIpMask(rst.getString("ipmask"));
				voIpAddrSubnet.setIpaddrLong(rst.getString("ipaddrlong"));
				voIpAddrSubnet.setOprStateId(rst.getString("oprstateid"));

				colIpSubnetInfo.add(voIpAddrSubnet);
			}
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("queryIpAddrSubnetInfo error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}
		return colIpSubnetInfo;
	}
	
	/**
	 * queryIpAddrSubnetInfoById
	 * 根据ipsegntid查询ip子网信息
	 * @param vo QueryVO
	 * @param returnInfoVO ReturnInfoVO
	 * @return Collection
	 */
	private Collection queryIpAddrSubnetInfoById(QueryVO vo,
			ReturnInfoVO returnInfoVO) {
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pstmt = null;
		StringBuffer sqlStr = new StringBuffer();
		VOIpAddrSubnet voIpAddrSubnet = null;
		Collection colIpSubnetInfo = new ArrayList();
		try {
			conn = createConnection();
			// The id is trimmed before binding, the same as in queryIpAddrSubnetInfo.
			String sIpSegmId = vo.getIpSegmId().trim();
			sqlStr = new StringBuffer();
			sqlStr.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,b.ip_segment parentsegmid,");
			sqlStr.append("c.area_name areaname,d.addr_kind_name addrkindname,a.operater_code operatercode,");
			sqlStr.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,e.desc_china oprstateid ");
			sqlStr.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,ipaddr_kind d,pub_restriction e ");
			sqlStr.append("where a.ip_segm_id= ? ");
			sqlStr.append("and a.opr_state_id='");
			sqlStr.append("170002");
			sqlStr.append("' and a.delete_state='0' ");
			// The inner join on the parent subnet means a subnet with no parent row is not
			// returned.
			sqlStr.append("and a.parent_segm_id =b.ip_segm_id ");
			sqlStr.append("and a.area_id =c.area_id ");
			sqlStr.append("and a.addr_kind_id = d.addr_kind_id(+) ");
			sqlStr.append("and a.opr_state_id = e.serial_no(+) ");

			System.out.println("sql=" + sqlStr.toString());
			pstmt = conn.prepareStatement(sqlStr.toString());
			pstmt.setString(1, sIpSegmId);
			rst = pstmt.executeQuery();

			while (rst.next()) {
				voIpAddrSubnet = new VOIpAddrSubnet();
				voIpAddrSubnet.setIpSegmId(rst.getString("ipsegmid"));
				voIpAddrSubnet.setIpSegment(rst.getString("ipsegment"));
				voIpAddrSubnet.setParentSegmId(rst
						.getString("parentsegmid"));
				voIpAddrSubnet.setAreaId(rst.getString("areaname"));
				voIpAddrSubnet.setAddrKindId(rst
						.getString("addrkindname"));
				voIpAddrSubnet.setOperaterCode(rst
						.getString("operatercode"));
				voIpAddrSubnet.setOperateDate(rst
						.getString("operatedate"));
				voIpAddrSubnet.setIpMask(rst.getString("ipmask"));
				voIpAddrSubnet.setIpaddrLong(rst
						.getString("ipaddrlong"));
				voIpAddrSubnet.setOprStateId(rst
						.getString("oprstateid"));
				colIpSubnetInfo.add(voIpAddrSubnet);
			}
		} catch (DAOException ex) {
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO
					.setRtnMessage("queryHisAccessInfo error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}

		return colIpSubnetInfo;
	}
	
	/**
	 * createIPRela 分配IP
	 * 
	 */
	private Collection createIPRela(QueryVO vo, ReturnInfoVO returnInfoVO) {
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pstmt = null;

		boolean bCommit = true;
		int iReturnFlag = -1;
		Collection colRtnIp = null;

		try {
			// Only the segment id is trimmed. The assign id and the action are used as given.
			String sIpSegmId = vo.getIpSegmId().trim();
			conn = createConnection();
			// The caller's auto-commit setting is saved so it can be restored after the commit.
			// All inserts and updates below form one transaction.
			bCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			String sAccessId = "";
			String sLinkId = "";
			// sAssignId feeds both the relation lookup and, when it is missing, the relation
			// insert.
			String sAssignId = vo.getAssignId();

			int iInsAccess = 0;
			String sMaxSeq = "1";
			pstmt = conn
					.prepareStatement("select a.access_id from asn_res_assign_rela a "
							+ "where a.assign_id = ? and a.delete_state = '0' ");
			pstmt.setString(1, sAssignId);
			rst = pstmt.executeQuery();
			if (rst.next()) {
				sAccessId = rst.getString("access_id");
			} else {
				// When no live relation exists for the assign id, a new access id is drawn from
				// the sequence and the relation is inserted at once, so later calls reuse it.
				sAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				pstmt = conn
						.prepareStatement("insert into asn_res_assign_rela(assign_id, "
								+ "access_id, delete_state) values(?, ?, ?) ");
				pstmt.setString(1, sAssignId);
				pstmt.setString(2, sAccessId);
				pstmt.setString(3, "0");
				pstmt.executeUpdate();
			}

			AssignPubDAO apd = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			String sReturnMessage = "";
			// The shift-service check runs only when the action is exactly "M". A null action
			// throws before the check.
			if (vo.getAction().compareTo("M") == 0) {
				// 如存在待迁改单,返回标识
				apd.ckIsShiftService(conn, pstmt, rst, null, sAccessId, "1", returnInfoVO);
				iReturnFlag = returnInfoVO.getIReturnFlag();
				if (iReturnFlag == -1) {
					// The empty message makes the catch block roll back the assign relation and
					// access inserts made above. The text set by ckIsShiftService is replaced by
					// "createIPRela error:".
					throw new DAOException("");
				}
			}

			pstmt = conn
					.prepareStatement("select a.link_id from asn_access a "
							+ "where a.access_id = ? and a.access_type = ? "
							+ "and a.delete_state = '0' ");
			pstmt.setString(1, sAccessId);
			pstmt.setString(2, "1");
			rst = pstmt.executeQuery();
			if (rst.next()) {
				sLinkId = rst.getString("link_id");
			} else {
				iInsAccess = 1;
				sLinkId = getSEQ("seq_asn_res_link_link_id");
			}
			// iInsAccess is 1 only when a new link id was drawn, and then the access row is
			// written right below.
			System.out.println("iInsAccess=" + iInsAccess);
			// 插入ASN_ACCESS
			if (iInsAccess == 1) {
				pstmt = conn
						.prepareStatement("insert into asn_access(access_id, link_id, "
								+ "access_type, opr_state_id, mnt_state_id, delete_state) "
								+ "values(?, ?, ?, ?, ?, ?) ");
				pstmt.setString(1, sAccessId);
				pstmt.setString(2, sLinkId);
				pstmt.setString(3, "1");
				pstmt.setString(4, "170002");
				pstmt
						.setString(5, "160004");
				pstmt.setString(6, "0");
				pstmt.executeUpdate();
			}

			pstmt = null;
			rst = null;
			// 该IP子网已关联到此接入时直接返回
			pstmt = conn
					.prepareStatement("select a.link_id from asn_res_link a, "
							+ "asn_access b where a.res_id=? and b.access_id=? "
							+ "and a.link_id=b.link_id and a.delete_state='0' "
							+ "and b.delete_state='0' ");
			pstmt.setString(1, sIpSegmId);
			pstmt.setString(2, sAccessId);
			rst = pstmt.executeQuery();
			// When this subnet is already linked to the access, the method returns null and skips
			// the insert, the state update and the commit.
			if (rst.next()) {
				return colRtnIp;
			}

			// 插入ASN_RES_LINK
			pstmt = null;
			rst = null;
			// The next seq is one past the highest seq on this link. Seqs 1 and 3 give 4, and a
			// link with no rows gives 1. The default of "1" is kept only if no row comes back.
			pstmt = conn
					.prepareStatement("select nvl(max(a.seq),0)+1 maxseq "
							+ "from asn_res_link a where a.link_id = ? ");
			pstmt.setString(1, sLinkId);
			rst = pstmt.executeQuery();
			if (rst.next()) {
				sMaxSeq = rst.getString("maxseq");
			}
			int iMaxSeq = Integer.parseInt(sMaxSeq);

			pstmt = conn
					.prepareStatement("insert into asn_res_link(link_id, "
							+ "seq, layer, res_type_id, res_id, parent_res_type_id, "
							+ "parent_res_id, link_type_id, is_conjunction, delete_state) "
							+ "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
			// The subnet is stored as both resource and parent, with type 2101 at layer 1 and link
			// type "11". That is the link type queryIPRela reads back.
			pstmt.setString(1, sLinkId);
			pstmt.setString(2, String.valueOf(iMaxSeq));
			pstmt.setString(3, "1");
			pstmt.setString(4, String.valueOf(2101));
			pstmt.setString(5, sIpSegmId);
			pstmt.setString(6, String.valueOf(2101));
			pstmt.setString(7, sIpSegmId);
			pstmt.setString(8,"11");
			pstmt.setString(9, "0");
			pstmt.setString(10, "0");
			pstmt.executeUpdate();

			// Moving the subnet from 170007 to 170002 takes it out of the candidate list built by
			// queryIpAddrSubnetInfo. This update is part of the same transaction as the link
			// insert.
			pstmt = conn
					.prepareStatement("update ipaddr_ipsubnet set opr_state_id=170002 where ip_segm_id=? ");
			pstmt.setString(1, sIpSegmId);
			pstmt.executeUpdate();

			// The relation, access, link row and subnet state commit together. The returned list
			// is read after the commit, on a separate connection.
			conn.commit();
			conn.setAutoCommit(bCommit);
			iReturnFlag = 0;
			returnInfoVO.setIReturnFlag(iReturnFlag);
			// This re-read finds the subnet only because the update above set its state to 170002,
			// which is the state queryIpAddrSubnetInfoById filters on. The result replaces the
			// null return.
			colRtnIp = queryIpAddrSubnetInfoById(vo, returnInfoVO);

		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("createIPRela error:"
					+ e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("createIPRela error:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}
		return colRtnIp;
	}

	// 查询指定分配id的IP信息
	private Collection queryIPRela(QueryVO queryId, ReturnInfoVO returnInfo) {
		// Returns the live subnets linked to the assignment through live access rows of type "1"
		// and resource links of type "11". The result is never null: when there are no rows or a
		// SQL error occurs, it is empty and returnInfo carries flag -1 with a message, and the
		// exception is reported here instead of thrown.
		Collection QueryIPResult = null;
		ArrayList IPListTemp = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			// The assign id is trimmed before binding.
			String assignId = queryId.getAssignId().trim();
			StringBuffer sb = new StringBuffer();
			sb.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment, ");
			sb.append("b.ip_segment parentsegmid,c.area_name areaname, ");
			sb.append("d.addr_kind_name addrkindname,a.operater_code operatercode, ");
			sb.append("a.operate_date operatedate,a.ip_mask ipmask, ");
			sb.append("a.ipaddr_long ipaddrlong ,h.desc_china oprstateid ");
			sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b, ");
			sb.append("ipaddr_area c,ipaddr_kind d,asn_access e, ");
			sb.append("asn_res_link f,asn_res_assign_rela g,pub_restriction h ");
			sb.append("where g.assign_id = ? and g.delete_state = '0' ");
			sb.append("and g.access_id = e.access_id and e.access_type = ?  ");
			sb.append("and e.delete_state = '0' and e.link_id = f.link_id ");
			sb.append("and f.link_type_id = ? and f.delete_state = '0' ");
			sb.append("and f.res_id = a.ip_segm_id and a.delete_state = '0' ");
			sb.append("and a.parent_segm_id = b.ip_segm_id and a.area_id =c.area_id ");
			sb.append("and a.addr_kind_id = d.addr_kind_id(+) ");
			sb.append("and a.opr_state_id = h.serial_no(+) ");
			// Drops links that more than one live access row points to, so only subnets held by a
			// single access are listed.
			sb.append("and e.LINK_ID not in ( ");
			sb.append("select m.link_id ");
			sb.append("from asn_access m ");
			sb.append("where m.DELETE_STATE ='0' ");
			sb.append("group by m.LINK_ID ");
			sb.append("having count(m.LINK_ID)>1)");
			// The three binds are the assign id, access type "1" and link type "11".
			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, assignId);
			stmt.setString(2, "1");
			stmt.setString(3, "11");
			System.out.println("sql=" + sb.toString());
			rs = stmt.executeQuery();
			String opstate = null;
			while (rs.next()) {
				VOIpAddrSubnet voIpaddrSubnet = new VOIpAddrSubnet();
				
				voIpaddrSubnet.setIpSegmId(rs.getString("ipsegmid"));
				
				voIpaddrSubnet.setIpSegment(rs.getString("ipsegment"));
				voIpaddrSubnet.setParentSegmId(rs.getString("parentsegmid"));
				// These setters receive display text from the joined tables (area name, kind name,
				// state description), not the ids their names suggest.
				voIpaddrSubnet.setAreaId(rs.getString("areaname"));
				voIpaddrSubnet.setAddrKindId(rs.getString("addrkindname"));
				voIpaddrSubnet.setOperaterCode(rs.getString("operatercode"));
				voIpaddrSubnet.setOperateDate(rs.getString("operatedate"));
				voIpaddrSubnet.setIpMask(rs.getString("ipmask"));
				voIpaddrSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
				voIpaddrSubnet.setOprStateId(rs.getString("oprstateid"));
				IPListTemp.add(voIpaddrSubnet);
			}
			if (IPListTemp == null
					|| (IPListTemp != null && IPListTemp.isEmpty())) {
				returnInfo.setIReturnFlag(-1);// 总体返回值
				returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0059"));
				// Thrown only to reach the catch below, which overwrites the message with a
				// "qryIPRela error:" prefix.
				throw new DAOException(this.getRimErrorDesc("RIM_0059"));
			}
		} catch (DAOException daoe) {
			if (conn != null) {
				try {
					// This connection only ran a query, so the rollback discards nothing written
					// here.
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);// 总体返回值
			returnInfo.setRtnMessage("qryIPRela error:" + daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException se) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);// 总体返回值
			returnInfo.setRtnMessage("qryIPRela error:" + se.getMessage());
			se.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		QueryIPResult = IPListTemp;
		return QueryIPResult;
	}

	// 查询指定分配id的IP信息
		private Collection queryAssignIP(QueryVO queryId, ReturnInfoVO returnInfo) {
			// Unlike queryIPRela, the assignment id is matched against asn_link.inst_id with
			// mnt_state_id 160004. The outer joins keep subnets that lack a parent, area or kind
			// row. An empty result only sets flag -1; nothing is thrown. This method always
			// returns an ArrayList, which getDispatchIPXML relies on when casting.
			Collection QueryIPResult = null;
			ArrayList IPListTemp = new ArrayList();
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				conn = this.createConnection();
				// The assign id is trimmed and matched against inst_id.
				String assignId = queryId.getAssignId().trim();
				StringBuffer sb = new StringBuffer();
				sb.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,");
				sb.append("b.ip_segment parentsegmid,");
				sb.append("c.area_name areaname,");
				sb.append("d.addr_kind_name addrkindname,");
				sb.append("a.operater_code operatercode,");
				sb.append("a.operate_date operatedate,");
				sb.append("a.ip_mask ipmask,");
				sb.append("a.ipaddr_long ipaddrlong,");
				sb.append("h.desc_china oprstateid,");
				sb.append("i.link_id ");
				sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,");
				sb.append("ipaddr_kind d,asn_link_route e,");
				sb.append("pub_restriction h,asn_link i ");
				sb.append("where  e.link_id=i.link_id and i.inst_id=? and i.mnt_state_id=160004 ");
				sb.append("and e.res_id = a.ip_segm_id ");
				sb.append("and a.delete_state = '0' and e.delete_state = '0' and i.delete_state = '0' ");
				sb.append("and a.parent_segm_id = b.ip_segm_id(+) ");
				sb.append("and a.area_id =c.area_id(+) ");
				sb.append("and a.addr_kind_id = d.addr_kind_id(+) ");
				sb.append("and a.opr_state_id = h.serial_no(+)");
				stmt = conn.prepareStatement(sb.toString());
				stmt.setString(1, assignId);
				System.out.println("sql=" + sb.toString());
				rs = stmt.executeQuery();
				String opstate = null;
				while (rs.next()) {
					VOIpAddrSubnet voIpaddrSubnet = new VOIpAddrSubnet();
					
					voIpaddrSubnet.setIpSegmId(rs.getString("ipsegmid"));
					
					voIpaddrSubnet.setIpSegment(rs.getString("ipsegment"));
					voIpaddrSubnet.setParentSegmId(rs.getString("parentsegmid"));
					voIpaddrSubnet.setAreaId(rs.getString("areaname"));
					voIpaddrSubnet.setAddrKindId(rs.getString("addrkindname"));
					voIpaddrSubnet.setOperaterCode(rs.getString("operatercode"));
					voIpaddrSubnet.setOperateDate(rs.getString("operatedate"));
					voIpaddrSubnet.setIpMask(rs.getString("ipmask"));
					voIpaddrSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
					voIpaddrSubnet.setOprStateId(rs.getString("oprstateid"));
					// Only this query selects link_id, so only its entries carry a link id.
					voIpaddrSubnet.setLinkId(rs.getString("link_id"));
					IPListTemp.add(voIpaddrSubnet);
				}
				if (IPListTemp == null
						|| (IPListTemp != null && IPListTemp.isEmpty())) {
					returnInfo.setIReturnFlag(-1);// 总体返回值
					returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0059"));
				}
			} catch (SQLException se) {
				returnInfo.setIReturnFlag(-1);// 总体返回值
				returnInfo.setRtnMessage("qryIPRela error:" + se.getMessage());
				se.printStackTrace();
			} finally {
				this.cleanUp(conn, null, stmt, rs);
			}
			QueryIPResult = IPListTemp;
			return QueryIPResult;
		}
	/**
	 * Builds the dispatch XML. Data holds a Fields header with the service columns and a nested
	 * Fields for resource columns, plus a Rows record for the service with one nested Rows per
	 * subnet. Any exception while building returns an empty string, and a failure during
	 * serialization also yields "".
	 */
	public String getDispatchIPXML(String AssignNo){
		/**生成XML的各种参数**/
		Document doc = null;
		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = null;
		Element elementData = null;
		Element elementFields = null;
		Element elementRow = null;
		/**数据库访问参数**/
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String Ssql = "";
		try {
			// Standard JAXP: a new DocumentBuilder yields an empty Document, and "Data" becomes
			// its root element.
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			doc = builder.newDocument();

			/**一级头**/
			elementData = doc.createElement("Data");
			doc.appendChild(elementData);
			/**二级头**/
			elementFields = doc.createElement("Fields");//一级子
			elementData.appendChild(elementFields);

			/**生成资源列名**/
			//Srv
			setAttribute(doc,"FieldDesc",elementFields,"srvId",this.getRimErrorDesc("RIM_0120"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"srvDesc",this.getRimErrorDesc("RIM_0121"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"actType",this.getRimErrorDesc("RIM_0122"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"state",this.getRimErrorDesc("RIM_0123"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"sequence",this.getRimErrorDesc("RIM_0144"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"resObjectNo",this.getRimErrorDesc("RIM_0125"),"0");
			setAttribute(doc,"FieldDesc",elementFields,"resObjectId",this.getRimErrorDesc("RIM_0126"),"0");

			//Res
			Element elementResFields = doc.createElement("Fields");//二级子
			elementFields.appendChild(elementResFields);
			setAttribute(doc,"FieldDesc",elementResFields,"resTypeId",this.getRimErrorDesc("RIM_0017")+"ID","0");
			setAttribute(doc,"FieldDesc",elementResFields,"resType",this.getRimErrorDesc("RIM_0017"),"1");
			SrvBizAppImpl ars = new SrvBizAppImpl();
			// The resource columns come from display configuration for resource type 2101. Each
			// entry supplies a select expression (ResField), the column alias ResFieldDesc, and an
			// attribute name (ResFieldName).
			DispatchDisplayVO[] dspVO = ars.getDispatchDisplay(2101);
			//生成面板上的列
			StringBuffer alan_sb = new StringBuffer();
			if(dspVO != null){
				for(int i = 0 ;i<dspVO.length;i++){
					setAttribute(doc,"FieldDesc",elementResFields,dspVO[i].getResFieldName(),dspVO[i].getResFieldDesc(),dspVO[i].getIsShow());

					if(i > 0) alan_sb.append(",");
					alan_sb.append(dspVO[i].getResField()).append(" ").append(dspVO[i].getResFieldDesc());
				}
				// The connection is opened only when configuration exists. The per-subnet query
				// below runs only when alan_sb is non-empty, which also requires configuration, so
				// it never runs without a connection.
				conn = this.createConnection();
			}
			System.out.println("bert_sb.toString"+alan_sb.toString());

			/**生成资源索引值**/
			elementRow = doc.createElement("Rows");
			elementData.appendChild(elementRow);
			// The single service row uses the fixed srvId 1055, and both sequence and resObjectId
			// carry AssignNo.
			setAttribute(doc,"Field",elementRow,"srvId","1055");
			setAttribute(doc,"Field",elementRow,"srvDesc",this.getRimErrorDesc("RIM_0145"));
			setAttribute(doc,"Field",elementRow,"actType",this.getRimErrorDesc("RIM_0131"));
			setAttribute(doc,"Field",elementRow,"state",this.getRimErrorDesc("RIM_0134"));
			setAttribute(doc,"Field",elementRow,"sequence",AssignNo);
			setAttribute(doc,"Field",elementRow,"resObjectNo","");
			setAttribute(doc,"Field",elementRow,"resObjectId",AssignNo);

			/**生成IP子网字段值**/
			VOIpAddrSubnet[] alanRsVo = null;
			QueryVO qr  = new QueryVO();
			qr.setAssignId(AssignNo);
			ReturnInfoVO returnInfoVO = new ReturnInfoVO() ;
			Collection alanColl = queryAssignIP(qr,returnInfoVO);
			// The cast holds because queryAssignIP always returns an ArrayList. When it finds
			// nothing, no subnet rows are added and the XML holds only the service record.
			ArrayList tempList2 = (ArrayList)alanColl;
			if(tempList2.size() > 0){
				alanRsVo = (VOIpAddrSubnet[])tempList2.toArray(new VOIpAddrSubnet[tempList2.size()]);
			}
		// One nested Rows element is added per subnet, in the order queryAssignIP returned them.
		if(alanRsVo != null){
			for(int j = 0 ;j<alanRsVo.length;j++){
					Element elementResRow = doc.createElement("Rows");
					elementRow.appendChild(elementResRow);
					setAttribute(doc,"Field",elementResRow,"resTypeId","2101");
					setAttribute(doc,"Field",elementResRow,"resType",this.getRimErrorDesc("RIM_0146"));
					if(alan_sb != null && alan_sb.length()>0){

						// Column expressions are spliced into the SQL text from configuration, and
						// only the segment id is bound. Values are read back by alias, so each
						// ResFieldDesc must be a usable, distinct column alias.
						Ssql = "select "+alan_sb.toString()
							+" from ipaddr_ipsubnet a where a.ip_segm_id=?";
						System.out.println("bert.Ssql"+Ssql);
						stmt = conn.prepareStatement(Ssql);
						stmt.setString(1,alanRsVo[j].getIpSegmId());
						rs = stmt.executeQuery();
						// Only the first matching row is used. A segment id with no row gets only
						// resTypeId and resType.
						if(rs.next()){
							for(int k = 0 ;k<dspVO.length;k++){
								 setAttribute(doc,"Field",elementResRow,dspVO[k].getResFieldName(),rs.getString(dspVO[k].getResFieldDesc()));
							}
						}
					}
				}
			}
		}catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			return "";
		} catch (DAOException dae) {
			dae.printStackTrace();
			return "";
		} catch (SQLException se) {
			se.printStackTrace();
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		// Serialization runs after the finally block has closed the connection, so it works only
		// on the finished in-memory Document.
		String strXmlTemp = "";
		try {
			strXmlTemp = XMLDocUtils.toXML(doc,null,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strXmlTemp;
	}

	/**
	 * 查取网关ip地址和掩码
	 * @param segmId 本子网id
	 * @return 掩码和网关ip地址,格式（掩码;网关ip）
	 */
	public String getGateWayIp(String segmId){
		// The result is "mask;gateway", and either part is empty when its query finds no row. On a
		// DAO or SQL exception, only the gateway found so far is returned, with no mask or
		// separator.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String mask = "";
		String gateway = "";
		try {
			conn = this.createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select b.ip_segment ");
			sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b ");
			sb.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
			sb.append("and a.parent_segm_id = b.ip_segm_id ");
			sb.append("and b.delete_state = '0' ");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, segmId);
			System.out.println("sql=" + sb.toString());
			rs = stmt.executeQuery();
			if (rs.next()) {
				String tempMask = rs.getString("ip_segment");
				int i = Integer.parseInt(tempMask.substring(
						tempMask.indexOf("/") + 1, tempMask.length()));
				mask = this.getMaskIp(i);
			}

			sb.delete(0, sb.length());
			sb.append("select ip_segment from  ");
			sb.append("(select b.ip_segm_id,b.ip_segment ");
			sb.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b ");
			sb.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
			// Siblings are matched by a shared parent, so the given segment itself is also a
			// candidate.
			sb.append("and a.parent_segm_id = b.parent_segm_id ");
			sb.append("and b.delete_state = '0' ");
			// ROWNUM is assigned before ORDER BY takes effect, so the sort must stay inside the
			// inline view for rownum=1 to pick the sibling with the highest ip_segm_id.
			sb.append("order by  b.ip_segm_id desc ) where rownum=1");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, segmId);
			System.out.println("sql=" + sb.toString());
			rs = stmt.executeQuery();
			if (rs.next()) {
				gateway = rs.getString("ip_segment");
			}
			// The normal return joins both parts with ";", so a missing mask gives ";gateway" and
			// a missing gateway gives "mask;".
			return mask + ";" + gateway;
		} catch (DAOException daoe) {
			daoe.printStackTrace();
		} catch (SQLException se) {
			se.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return gateway;
	}

	private String getMaskIp(int maskId) {
		StringBuffer mask = new StringBuffer();

		String subMask = "";
		maskId = maskId - 16;
		if (maskId >= 0 && maskId <= 8) {
			mask.append("255.255.");
			// For lengths 16 to 24 the third octet is 256 - 2^(8 - n), where n is the length minus
			// 16. Example: 20 gives n = 4 and 256 - 16 = 240.
			subMask = String.valueOf((int) (256 - Math.pow(2, 8 - maskId)));
			mask.append(subMask);
			mask.append(".0");
		} else if (maskId <= 16 && maskId > 8) {
			mask.append("255.255.255.");
			// For lengths 25 to 32 the fourth octet is 256 - 2^(16 - n). Example: 28 gives n = 12
			// and 256 - 16 = 240.
			subMask = String.valueOf((int) (256 - Math.pow(2, 16 - maskId)));
			mask.append(subMask);
		}
		return mask.toString();
	}

	/**
	 * Unlinks one subnet from an assignment in one transaction: it finds the link, deletes the
	 * link row, then sets the subnet's opr_state_id to 170007. A null qrVO or an empty assignment
	 * or segment id throws before any connection is opened. Later failures are rolled back and
	 * reported through returnInfo with flag -1 instead of thrown.
	 */
	public ReturnInfoVO delIPRela(QueryVO qrVO,ReturnInfoVO returnInfo) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs =null;
		// The assign id and segment id must be non-null, because they are compared with ""
		// directly.
		if(qrVO == null || qrVO.getAssignId().compareTo("") == 0|| qrVO.getIpSegmId().compareTo("") == 0){
			throw new DAOException("输入条件有误，请核实");
		}
		try{
			conn = this.createConnection();
			boolean autoCom = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer sb = new StringBuffer("select a.link_id ");
			sb.append("from asn_res_link a, asn_access b, asn_res_assign_rela c ");
			sb.append("where a.res_id=? ");
			sb.append("and c.assign_id=? ");
			sb.append("and b.link_id=a.link_id ");
			sb.append("and b.access_id=c.access_id ");
			sb.append("and a.delete_state = '0' ");
			sb.append("and b.delete_state='0' ");
			sb.append("and c.delete_state='0' ");
			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1,qrVO.getIpSegmId());
			stmt.setString(2,qrVO.getAssignId());
			rs = stmt.executeQuery();
			String linkId = "";
			// If several links match, only the first one is removed.
			if(rs.next()){
				linkId = rs.getString("link_id");
			}else{
				returnInfo.setIReturnFlag(-1);
				returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0062"));
				// Thrown so the catch below rolls back and prefixes the message; nothing has been
				// changed at this point.
				throw new DAOException(this.getRimErrorDesc("RIM_0062"));
			}

			sb.setLength(0);
			sb.append("delete asn_res_link ");
			sb.append("where delete_state='0' ");
			sb.append("and link_id=? ");
			sb.append("and res_id=? ");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1,linkId);
			stmt.setString(2,qrVO.getIpSegmId());
			// The delete is limited to live rows of that link holding this subnet. Other resources
			// on the same link are untouched.
			stmt.executeUpdate();

			sb.setLength(0);
			sb.append("update ipaddr_ipsubnet a ");
			sb.append("set a.opr_state_id =? ");
			sb.append("where a.ip_segm_id = ? and a.delete_state = '0' ");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1,"170007");
			stmt.setString(2,qrVO.getIpSegmId());
			stmt.executeUpdate();

   			// The commit covers both the delete and the state update, so neither persists alone.
   			conn.commit();
			conn.setAutoCommit(autoCom);
		}catch(DAOException daoe){
			if(conn != null){
				try{
					conn.rollback();
				}
				catch(SQLException sqle){
					sqle.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);//总体返回值
			returnInfo.setRtnMessage("delIPRela error:"+daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException se){
			if(conn != null){
				try{
					conn.rollback();
				}
				catch(SQLException sqle){
					sqle.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);//总体返回值
			returnInfo.setRtnMessage("delIPRela error:"+se.getMessage());
			se.printStackTrace();
		}
		finally{
			this.cleanUp(conn, null, stmt, rs);
		}
		return returnInfo;
	}
	
	//查询资源分配单对应链路上的设备，查不到时按所在区域查询设备
	public java.util.Collection getVOEquipInfoByAssignId(String resAssignId,String resTypeId,ReturnInfoVO returnInfoVO)
	{
		// Stays empty when neither query finds equipment and also when an error occurs. Only the
		// flag in returnInfoVO tells these two cases apart.
		java.util.Collection voColl = new java.util.ArrayList();
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		VOEquipInfo voequip = null;
		
		try{
			// Both queries run on this one connection. The fallback is prepared only after the
			// first result is known.
			conn = this.createConnection();
			
			StringBuffer sql = new StringBuffer();
			sql.append("select d.eqp_id eqpid,d.eqp_no eqpno ");
			sql.append("from asn_res_assign_rela a,asn_access b,asn_res_link c,rme_eqp d ");
			sql.append("where a.assign_id=? and c.parent_res_type_id=? and a.delete_state='0' ");
			sql.append("and a.access_id=b.access_id and b.delete_state='0' ");
			sql.append("and b.link_id=c.link_id and c.delete_state='0' ");
			sql.append("and c.parent_res_id=d.eqp_id and a.delete_state='0' ");
			
			System.out.println("sql="+sql.toString());
			
			pstmt = conn.prepareStatement(sql.toString());
			
			pstmt.setString(1, resAssignId);
			pstmt.setString(2, resTypeId);
			rs = pstmt.executeQuery();
			
			// Only the first row of the link query is used. The region fallback runs only when the
			// order's link has no equipment of this type at all.
			if(rs.next())
			{
				voequip = new VOEquipInfo();
				voequip.setEqpId(rs.getString("eqpid"));
				voequip.setEqpNo(rs.getString("eqpno"));
				voColl.add(voequip);
			}else{
				// The buffer is reused, so it must be cleared first or the fallback SQL would be
				// appended to the link query.
				sql.delete(0, sql.length());
				sql.append("select f.eqp_id eqpid,f.eqp_no eqpno ");
				sql.append("from asn_res_assign_rela a,asn_res_request b,spc_region c,spc_station d,spc_room e,rme_eqp f ");
				sql.append("where a.assign_id = ? and f.res_type_id=? and a.delete_state = '0' ");
				sql.append("and a.access_id = b.access_id and b.delete_state = '0' ");
				sql.append("and b.region_no = c.region_no and c.delete_state = '0' ");
				sql.append("and c.region_id = d.region_id and d.delete_state = '0' ");
				sql.append("and d.station_id = e.station_id and e.delete_state = '0' ");
				sql.append("and e.room_id = f.posit_id and f.delete_state = '0' ");
				//联合下级区域中的设备
				sql.append("union select f.eqp_id eqpid,f.eqp_no eqpno ");
				sql.append("from asn_res_assign_rela a,asn_res_request b,spc_region c,spc_station d,spc_room e,rme_eqp f,spc_region g ");
				sql.append("where a.assign_id = ? and f.res_type_id=? and a.delete_state = '0' ");
				sql.append("and a.access_id = b.access_id and b.delete_state = '0' ");
				sql.append("and b.region_no = c.region_no and c.delete_state = '0' ");
				// The second branch reaches stations in direct child regions only
				// (g.super_region_id = c.region_id), one level down. UNION drops rows that both
				// branches return.
				sql.append("and c.region_id = g.super_region_id and g.delete_state = '0' ");
				sql.append("and g.region_id = d.region_id and d.delete_state = '0' ");
				sql.append("and d.station_id = e.station_id and e.delete_state = '0' ");
				sql.append("and e.room_id = f.posit_id and f.delete_state = '0' ");
				
				System.out.println("sql="+sql.toString());
				
				pstmt = conn.prepareStatement(sql.toString());
				
				// Each union branch has its own assign id and type id placeholders, so the four
				// binds must follow this order.
				pstmt.setString(1, resAssignId);
				pstmt.setString(2, resTypeId);
				pstmt.setString(3, resAssignId);
				pstmt.setString(4, resTypeId);
				
				System.out.println("number=assignId" + resAssignId);
				
				System.out.println("number=resTypeId" + resTypeId);
				
				rs = pstmt.executeQuery();
				
				while(rs.next())
				{
					voequip = new VOEquipInfo();
					voequip.setEqpId(rs.getString("eqpid"));
					voequip.setEqpNo(rs.getString("eqpno"));
					voColl.add(voequip);
				}
			}
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException sex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(sex.getMessage());
			sex.printStackTrace();
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
		
		return voColl;
	}
	
	/*
	 * 为指定的客户接入自动分配专线业务号码
	 * 参数:
	 * AutoServNbrVO autoVO
	 * ReturnInfoVO returnVO
	 * 返回值:
	 * String 	分配到的号码名称
	 */
	public String autoAssignSpecLine(AutoServNbrVO autoVO,ReturnInfoVO returnVO){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Stays empty whenever any step fails. Callers read success from returnVO, not from the
		// returned string.
		String resCode = "";
		String resCodeId = "";
		String resCodeType = "";
		// accessId and linkId may stay "". createCodeLink then draws a new access id and link and
		// writes the access row and the assign relation itself.
		String accessId = "";
		String linkId = "";
		try{
			conn = this.createConnection();
				
			//验证参数
			if(autoVO.getResAssignId() == null || autoVO.getResAssignId().compareTo("") == 0){
				throw new DAOException(getRimErrorDesc("RIM_0067"));
			}
			
			// Only the first live relation of the assignment is followed.
			pstmt = conn.prepareStatement("select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ");			
			pstmt.setString(1, autoVO.getResAssignId());			
			
			rs = pstmt.executeQuery();
			
			// If there is no relation row, or no access of type 1, accessId and linkId stay empty
			// and a number is still picked below.
			if(rs.next()){
				accessId = rs.getString("access_id");
				//查询接入业务的线路
				pstmt = conn.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = '1' and a.delete_state = '0' ");				
				pstmt.setString(1, accessId);
							
				rs = pstmt.executeQuery();				
				
				if(rs.next()){
					linkId = rs.getString("link_id");					
					//判断线路上是否已有类型为10的资源连线
					pstmt = conn.prepareStatement("select count(*) count from asn_res_link c where c.link_id = ? and c.link_type_id = '10' and c.delete_state = '0' ");
					
					// A count above zero means the link already carries a type 10 resource link,
					// so a second number is refused.
					pstmt.setString(1, linkId);
					
					rs = pstmt.executeQuery();
					
					int cnt = 0;					
					if(rs.next()){
						cnt = rs.getInt("count");
					}
					
					if(cnt > 0){
						//线路上已有号码则抛出异常，不再分配
		 				 throw new DAOException(getRimErrorDesc("RIM_0068"));
					}					
				}
			}				
			
			
			//按照EXCH_ID查询一个可用的号码
			pstmt = conn.prepareStatement("select c.code_id, c.code_name, c.res_type_id from spc_exc_eqp_rela a, code_head b, code_res c " +
					"where a.dire_id = ? and a.res_type_id in ('2800') and a.delete_state = '0' and a.eqp_id = b.exchange_id and b.delete_state = '0' " +
					"and b.code_head_id = c.code_head_id and c.res_type_id = '6000' and c.opr_state_id = '170001' and c.delete_state = '0' and rownum < 2 ");
			
			// The exchange id is bound to dire_id. rownum < 2 returns at most one code of type
			// 6000 in state 170001 from the exchanges related through type 2800.
			pstmt.setString(1,autoVO.getExchId());			
			
			rs = pstmt.executeQuery();
			
			if(rs.next()){
				resCodeId = rs.getString("code_id");
				resCode = rs.getString("code_name");
				resCodeType = rs .getString("res_type_id");
			}else{
				//没检索到相应的号码则抛出异常
				throw new DAOException(getRimErrorDesc("RIM_0069"));
			}
			
			//锁定号码
			forUpdateNbr(resCodeId, resCodeType, "170001","170002", returnVO);
							
			// forUpdateNbr reports through returnVO rather than throwing, so its flag is turned
			// into an exception here to add the RIM_0070 prefix.
			if(returnVO.getIReturnFlag() == -1){
				throw new DAOException(getRimErrorDesc("RIM_0070")+returnVO.getRtnMessage());	
			}			
			
			//生成号码资源与接入业务连线
			createCodeLink(autoVO.getResAssignId(), accessId,linkId,resCodeId,resCodeType,returnVO);
			// If creating the link fails, the number locked above is handed back through releasNbr
			// before the error is raised.
			if(returnVO.getIReturnFlag() == -1){
				releasNbr(resCodeId, resCodeType, returnVO);
				throw new DAOException(returnVO.getRtnMessage());	
			}
		}catch(DAOException dex) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException sex){
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage("autoAssignServNbr error:" + sex.getMessage());
			sex.printStackTrace();
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
		
		return resCode;
	}
	
	/*
	 * 按资源分配单初始化号码资源
	 * 参数:
	 * ResAssignOrder resAssignOrder
	 * ReturnInfoVO returnInfoVO
	 */
	public void codeResInitVO(ResAssignOrder resAssignOrder,ReturnInfoVO returnInfoVO){
		// A product id of 110007 sends the whole order to the batch init. The check reads the
		// order's product directly, so a missing product order throws and is reported below.
		try{
			// Product 110007 goes to the batch init and all others to the per-number init. A
			// runtime error, such as a missing product order, is caught below and reported through
			// the flag.
			if(resAssignOrder.getIndepProdOrder().getIndepProdId().equals("110007")){				
				batchCodeResObjInit(resAssignOrder,returnInfoVO);
			} else{				
				codeResObjInit(resAssignOrder,returnInfoVO);
			}
					
			// The init methods report only through returnInfoVO. Rethrowing here puts this
			// method's name in front of their message.
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());	
			}
			
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResInitVO error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResInitVO error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/*
	 * 解析资源分配单XML并初始化号码资源
	 * 参数:
	 * String 	resAssignOrderXML
	 * ReturnInfoVO 	returnInfoVO
	 */
	public void codeResInit(String resAssignOrderXML,ReturnInfoVO returnInfoVO){
		try{
			
			// The XML parse replaces the order created on this line. A parse error is caught by
			// the generic handler.
			ResAssignOrder resAssignOrder = new ResAssignOrder();
			// The parsed order replaces the instance created on the line above.
			resAssignOrder = AssignResponse.parseRequestXML(resAssignOrderXML);
			if(resAssignOrder.getIndepProdOrder().getIndepProdId().equals("110007")){				
				batchCodeResObjInit(resAssignOrder,returnInfoVO);
			} else{				
				codeResObjInit(resAssignOrder,returnInfoVO);
			}
				
			
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());	
			}
			
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResInit error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResInit error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/*
	 * 为指定的资源分配单,自动分配业务号码
	 * 参数:
	 * ResAssignOrder 	resAssignOrder
	 * ReturnInfoVO 	returnInfoVO
	 */
	public void autoAssignServNbr30(ResAssignOrder resAssignOrder,ReturnInfoVO returnInfoVO){
		try{
			
			// The same routing as codeResInitVO; only the message prefix differs.
			if(resAssignOrder.getIndepProdOrder().getIndepProdId().equals("110007")){
				batchCodeResObjInit(resAssignOrder,returnInfoVO);
			}
			else{
				codeResObjInit(resAssignOrder,returnInfoVO);
			}
			
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());	
			}
			
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("autoAssignServNbr30 error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("autoAssignServNbr30 error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/*
	 * 为资源分配单中的每个接入号码建立号码资源关联
	 * 参数:
	 * ResAssignOrder resAssignOrder
	 * ReturnInfoVO returnInfoVO
	 */
	public void codeResObjInit(ResAssignOrder resAssignOrder,ReturnInfoVO returnInfoVO){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			conn = this.createConnection();	
			AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			// Only actions A and M do any work. Any other action returns without touching
			// returnInfoVO.
			if(resAssignOrder.getAction().compareTo("A") == 0 || resAssignOrder.getAction().compareTo("M") == 0){
				String instId = "";
				// 接口XML传入的配置单没有业务实例: 号码挂到配置单的资源接入上 (autoResAssign 已记录的接入, 否则在此记录)
				String accessId = null;
				// An order with an inst_id goes through codeResRela30 on the asn_link tables. An
				// order without one attaches its numbers to an access id, taken from the order or
				// created here by initResAssignOrder.
				if(resAssignOrder.getResInfo() != null){
					instId = resAssignOrder.getResInfo().getInst_id();
					accessId = resAssignOrder.getResInfo().getAccess_id();
				}
				boolean byAccess = instId == null || instId.compareTo("") == 0;
				if(byAccess && accessId == null){
					// initResAssignOrder runs on this connection and returns the access that the
					// numbers are attached to.
					accessId = assignPubDAO.initResAssignOrder(conn, pstmt, rs, resAssignOrder, returnInfoVO);
					if(returnInfoVO.getIReturnFlag() == -1){
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}
				
				System.out.println("-----alan_instId=" + instId);
				
				AccNbr[] accNbr = null;
				accNbr = resAssignOrder.getAccNbrs();
				
				//返回用以判断业务是否变更
	 			boolean isChg = false;
				
				// Each number is handled in order, and the first failure stops the loop. Numbers
				// handled before the failure are not undone here.
				for(int i = 0; i < accNbr.length; i ++){
					AccNbr tmpAccNbr = accNbr[i];
					// Slots 0 and 1 come from the number's param1 and param2. Slot 2 is set to "1"
					// by chkIsChgCodeRes when it finds a change. Slot 3 is filled only on the
					// modify path.
					String[] param = new String[4];
					param[0] = "";
					param[1] = "";
					param[2] = "";//param[2]存放业务是否变更识别参数
					param[3] = "";//param[3]存放产品实例标识
					if(tmpAccNbr.getParam1() != null){
						param[0] = tmpAccNbr.getParam1();
					}
					if(tmpAccNbr.getParam2() != null){
						param[1] = tmpAccNbr.getParam2();
					}
					// Numbers with a null or empty id or type are skipped without raising an
					// error.
					if(tmpAccNbr == null || tmpAccNbr.getAccNbrId() == null || tmpAccNbr.getAccNbrType() == null || 
							tmpAccNbr.getAccNbrId().compareTo("") == 0 || tmpAccNbr.getAccNbrType().compareTo("") == 0){
						continue;
					}
					// On modify, the relation is rebuilt only when chkIsChgCodeRes reports a
					// change. Numbers found unchanged are left as they are.
					if(resAssignOrder.getAction().compareTo("M") == 0){
						//业务变更：先判断号码资源是否变更
						 isChg = chkIsChgCodeRes(conn,pstmt,rs,resAssignOrder.getProductInstance(),tmpAccNbr.getAccNbrId(),tmpAccNbr.getAccNbrType(),param, returnInfoVO);
						 if(returnInfoVO.getIReturnFlag() == -1){
								throw new DAOException(returnInfoVO.getRtnMessage());
							}
						 if(isChg){
							 // The shift-service check with "1" must pass before the relation is
							 // rebuilt.
							 assignPubDAO.ckIsShiftService(conn, pstmt, rs, null, resAssignOrder.getInstId(), "1", returnInfoVO);
							 if(returnInfoVO.getIReturnFlag() == -1){
									throw new DAOException(returnInfoVO.getRtnMessage());
								}
							 
							 param[3] = resAssignOrder.getProductInstance();
							 if(byAccess){
								 // The action is passed in codeResRela's resAssignId slot, and
								 // codeResRela forwards it to the handlers' operation-type
								 // parameter.
								 codeResRela(conn,pstmt,rs,accessId,resAssignOrder.getAction(),tmpAccNbr.getAccNbrId(),tmpAccNbr.getAccNbrType(),param, returnInfoVO);
							 } else {
							 // codeResRela30 receives the instance id in its opType slot and the
							 // order's resAssign in its assignId slot.
							 codeResRela30(conn,pstmt,rs,instId,resAssignOrder.getResAssign(),resAssignOrder.getAction(),tmpAccNbr.getAccNbrId(),tmpAccNbr.getAccNbrType(),param, returnInfoVO);
							 }
							 if(returnInfoVO.getIReturnFlag() == -1){
									throw new DAOException(returnInfoVO.getRtnMessage());
								}
						 }
					} else{
						System.out.println("alan_new_add");
						
						if(byAccess){
							codeResRela(conn,pstmt,rs,accessId,resAssignOrder.getAction(),tmpAccNbr.getAccNbrId(),tmpAccNbr.getAccNbrType(),param, returnInfoVO);
						} else {
						codeResRela30(conn,pstmt,rs,instId,resAssignOrder.getResAssign(),resAssignOrder.getAction(),tmpAccNbr.getAccNbrId(),tmpAccNbr.getAccNbrType(),param, returnInfoVO);
						}
						if(returnInfoVO.getIReturnFlag() == -1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
					}
					
					
					if(returnInfoVO.getIReturnFlag() == -1){
						throw new DAOException(returnInfoVO.getRtnMessage());
					}	
				}

			}					
			
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResObjInit error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResObjInit error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("assignInit error:" + ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
	}

	//根据产品实例已有路由上的号码资源，判断号码资源是否变更
	public boolean chkIsChgCodeRes(Connection conn,PreparedStatement pstmt,ResultSet rs,String instId,String resId,String resTypeId, String[] param, ReturnInfoVO returnInfoVO){
		// Starts as true, so an instance with no route rows of this type counts as changed. Rows
		// that never match resId also leave it true.
		boolean isChg = true;
		try{
			// The query walks from the product instance through its live asn_link of access type
			// "1" to route rows of the given resource type.
			String sql = "select c.res_id from srv_instance a, asn_link b, asn_link_route c where a.prod_inst_id = ? and a.delete_state = '0' and a.route_id = b.link_id and b.delete_state = '0' and b.access_type = ? and b.link_id = c.link_id and c.delete_state = '0' and c.res_type_id = ? ";
			pstmt = conn.prepareStatement(sql);			
			pstmt.setString(1, instId);
			pstmt.setString(2, "1");
			pstmt.setString(3, resTypeId);
			rs = pstmt.executeQuery();	
			// The first row whose res_id equals resId decides the result and returns at once.
			while(rs.next()){
				String newResId = rs.getString("res_id");
				if(newResId.compareTo(resId) == 0){
					//只对6001类型的号码进一步判断
					if(resTypeId.compareTo(String.valueOf(6001)) == 0){
						if(param != null && (param[0] != null || param[1] != null)){
							VOcreateRouteByEndLine voCreateRouteByEndLine = new VOcreateRouteByEndLine();
							voCreateRouteByEndLine.setRES_ID(newResId);
							
							VOcreateRouteByEndLine[] voCreateRouteByEndLineArr = new VOcreateRouteByEndLine[0];
							String free_res_no = "";
							String free_parent_res_no = "";
							 
							//查询号码已有的资源路由
							voCreateRouteByEndLineArr = this.qryCodePHSRela(conn, voCreateRouteByEndLine, returnInfoVO);
							
							if(returnInfoVO.getIReturnFlag() == -1){
								throw new Exception(returnInfoVO.getRtnMessage());
							}
							if(voCreateRouteByEndLineArr.length > 0){
								free_res_no = voCreateRouteByEndLineArr[0].getRES_NO();
								free_parent_res_no = voCreateRouteByEndLineArr[1].getPARENT_RES_NO();
							}
							//传入的编码与已有路由上的编码不一致则视为变更
							if(param != null && param[0] != null && !param[0].equals(free_res_no)){
								isChg = true;
								param[2] = "1";	
							}else if(param != null && param[1] != null && !param[1].equals(free_parent_res_no)){
								isChg = true;
								param[2] = "1";	
							}else{
								isChg = false;	
							}							
						}else{
							isChg = false;
						}					
					}else{
						isChg = false;	
					}
					return isChg;									
				}
				else{
					isChg = true;
				}
			}		
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(dex.getMessage());
			returnInfoVO.setErrorFunName("chkIsChgCodeRes:" + returnInfoVO.getErrorFunName());
			dex.printStackTrace();
		}catch(SQLException ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			returnInfoVO.setErrorFunName("chkIsChgCodeRes:" + returnInfoVO.getErrorFunName());
			ex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			returnInfoVO.setErrorFunName("chkIsChgCodeRes:" + returnInfoVO.getErrorFunName());
			ex.printStackTrace();
		}
		
		// On error this returns the current value with the flag set to -1, so callers must check
		// the flag before using the result.
		return isChg;
	}	
	/*
	 * 号码资源与号码接入业务关联
	 * 参数:
	 * String accessId
	 * String resAssignId
	 * String codeId
	 * String codeResTypeId
	 * String[] param
	 * ReturnInfoVO returnInfoVO
	 * 结果：
	 * 	号码资源与号码接入业务的关联关系
	 */
	public void codeResRela(Connection conn,PreparedStatement pstmt, ResultSet rs, String accessId, String resAssignId, String codeId, String codeResTypeId,String[] param,ReturnInfoVO returnInfoVO){
	    try{
	    // The statement and result set arrive from the caller, and the local copies are reassigned
	    // here.
	    System.out.println("codeResRela================================accessId=" + accessId);	
		System.out.println("codeResRela================================codeId=" + codeId);
		System.out.println("codeResRela================================codeTypeId=" + codeResTypeId);
	    
	    int intCodeId = 0;
	   
	    try {
			// The type must be numeric because the switch below branches on its integer value.
			intCodeId = Integer.parseInt(codeResTypeId);	
		}catch (NumberFormatException ex) {	
			ex.printStackTrace();
			throw new DAOException("号码类型的值不是数字型,转换异常: codeResTypeId=" + codeResTypeId);
		}		
			//检查接入业务是否已挂接该类型的资源连线
			pstmt = conn.prepareStatement("select a.access_id from asn_access a, asn_res_link b " +
					"where a.access_id = ? and a.delete_state = '0' and a.access_type = ? and a.mnt_state_id <> ? and a.link_id = b.link_id and b.delete_state = '0' and b.res_type_id = ? ");
			// Matches a type 1 access, not in maintenance state 160001, whose link already has a
			// resource of this type.
			pstmt.setString(1, accessId);
			pstmt.setString(2, "1");
			pstmt.setString(3, "160001");
			pstmt.setString(4, codeResTypeId);
			rs = pstmt.executeQuery();	
			//标识接入业务是否已经存在相应的接入类型链路
			boolean isAccessExists = false;
			// Only the first matching access is checked. Since the query filters on accessId, any
			// match returns that same access.
			if(rs.next()){
				if(rs.getString("access_id").compareTo(accessId) == 0){
					//校验通过
					isAccessExists = true;
				}else{
					throw new DAOException("码号资源已经被占用,不能再次分配:codeTypeId=" + codeResTypeId + ",codeId=" + codeId);
				}
				
				// A type of 0 with an existing link returns early. Without a link it would reach
				// the default branch and fail.
				if(intCodeId == 0){
					return;
				}
			}
			
			// The check query is closed before the switch, and the helpers receive null statement
			// and result set.
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
			
			//按号码类型建立资源路由
			switch(intCodeId){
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
					// ordinaryCodeRela receives accessId as its instance id, the action as its
					// operation type, the code as its assign id, and isAccessExists as its
					// digital-number flag.
					ordinaryCodeRela(conn, pstmt, rs, accessId, resAssignId, codeId, codeResTypeId, isAccessExists, returnInfoVO);
					break;
				case 6001:
					// phsCodeRela receives the action in its srv_inst_id slot, which it compares
					// with "M".
					phsCodeRela(conn, pstmt, rs, accessId, resAssignId, codeId, codeResTypeId, param, isAccessExists, returnInfoVO);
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
					// accountRela receives accessId, the action, the code and the type. The type
					// lands in its accountId slot.
					accountRela(conn, pstmt, rs, accessId, resAssignId, codeId, codeResTypeId, param, returnInfoVO);
					break;
				default:
					throw new DAOException("不支持的号码类型:codeResTypeId=" + codeResTypeId);
			}
			
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());
			}	
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResRela error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResRela error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResRela error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/*
	 * 生成号码资源连线及接入连线
	 * 参数:
	 * String accessId
	 * String resAssignId
	 * String codeId
	 * String codeTypeId
	 * ReturnInfoVO returnInfoVO
	 * 返回值：
	 * 	新生成的资源连线编码
	 */
	public String insertCodeRes(Connection conn,PreparedStatement pstmt, ResultSet rs, String accessId, String resAssignId, String codeId, String codeTypeId,ReturnInfoVO returnInfoVO){
	    // linkId stays "" if getSEQ fails before returning.
	    String linkId = "";
	    try{
	    	// One sequence value keys both the new resource link and the access row that points to
	    	// it.
	    	linkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
			//生成资源连线
			insertResLink(conn, pstmt, rs, linkId, codeId, codeTypeId,codeId,codeTypeId, resAssignId,returnInfoVO);	
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());
			}			
			//生成接入连线
			pstmt = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) " +
					"values(?,?,?,?,?,?) ");
			// The access row is written as type 1, state 170002 (the same state autoAssignSpecLine
			// locks numbers into), 160004 and delete_state 0.
			pstmt.setString(1, accessId);
			pstmt.setString(2, linkId);
			pstmt.setString(3, "1");
			pstmt.setString(4, "170002");
			pstmt.setString(5, "160004");
			pstmt.setString(6, "0");
			
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, rs);
			
			pstmt = null;
			rs = null;
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("insertCodeRes error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("insertCodeRes error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("insertCodeRes error:" + ex.getMessage());
			ex.printStackTrace();
		}
		
		// Empty if the sequence call fails. A link id can still be returned when a later insert
		// failed, so check the flag.
		return linkId;
	}
	
	
	/**
	 * Creates a new asn_link for the instance, adds the resource as its first route row, and logs
	 * the service instance against the new link. The returned link id is not empty even when a
	 * later step fails, so callers must test the flag, not the return value.
	 */
	public String insertCodeRes30(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String instanceId, String disseq,String Actype,String assignid,String assignidtype,ReturnInfoVO aInfoVO){
		 	// The new link id is drawn first and reused for the link row, the route row and the
		 	// instance log.
		 	String nlinkId = "";
		   
		try{
			
			 nlinkId = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
			
			
			//增加串联路由表

			StringBuffer sql_alink = new StringBuffer();
			// access_type "1" is the value the lookups in modifyCodeRes30 and ordinaryCodeRela30
			// filter on, so a link created here is found by them later.
			sql_alink.append("insert into asn_link(link_id," +
					"access_type," +
					"inst_id," +			
					"opr_state_id, " +
					"mnt_state_id, " +
					"delete_state) " +
					"values(?,?,?,?,?,?) ");

			PreparedStatement stmt_alink = aConn.prepareStatement(sql_alink.toString());
			stmt_alink.setString(1, nlinkId);
			stmt_alink.setString(2, "1");
			stmt_alink.setString(3, instanceId);
			stmt_alink.setString(4, "170002");
			stmt_alink.setString(5, "160004");
			stmt_alink.setString(6, "0");
			stmt_alink.executeUpdate();
			super.cleanUp(null, null, stmt_alink, Pset);

			// These only rebind the local parameters. The caller's references are untouched, and
			// the helpers below receive null.
			Pstmt = null;
			Pset = null;

			// 增加一条关联表记录
			insertLinkRoute(aConn, Pstmt,Pset, nlinkId, assignid,
					assignidtype,assignid,assignidtype , Actype, aInfoVO);
			// Helpers report failure through the flag instead of throwing. Turning it back into an
			// exception skips the remaining steps.
			if (aInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(aInfoVO.getRtnMessage());
			}
			// 记录业务实例日志
	
			RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()
					.writeSrvInstance(aConn, Pstmt,Pset, disseq,instanceId,
					nlinkId, // 业务链ID
					"829",
					aInfoVO);
			
			// The flag is checked again because writeSrvInstance reports through the same object.
			if (aInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(aInfoVO.getRtnMessage());
			}

		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		
		
		return nlinkId;
	}
	
	
	
	//更新子资源链
	public void modifyCodeRes(Connection aConn, PreparedStatement Pstmt,ResultSet Pset, String instanceId, String Actype,String assignid,
			String assignidtype,ReturnInfoVO aInfoVO) {
		String link_id = "";//串联子资源链id
		String mnt_state_id = "";	
		
		// The chain is found through asn_access with the instance id as access id and access type
		// "1". Only the first row counts.
		String sql_sel1 = "select a.link_id, a.mnt_state_id"
			+ " from asn_access a"
			+ " where a.access_id = ?"
			+ " and a.access_type = ?"
			+ " and a.delete_state = '0' ";
		
		try{
			PreparedStatement stmt_sel1 = aConn.prepareStatement(sql_sel1);
			stmt_sel1.setString(1, instanceId);
			stmt_sel1.setString(2, "1");
			ResultSet set_sel1 = stmt_sel1.executeQuery();
			if (set_sel1.next()) {
				link_id = set_sel1.getString("link_id");
				mnt_state_id = set_sel1.getString("mnt_state_id");
			}
			super.cleanUp(null, null, stmt_sel1, set_sel1);
			set_sel1 = null;
			stmt_sel1 = null;
			Pstmt = null;
			Pset = null;
			
			// A null link and an empty link are treated alike.
			if(link_id == null || link_id.compareTo("")==0) { // 空闲资源
				// With no chain, insertCodeRes builds one whose first row is this resource, and
				// its access row then moves to 160006.
				link_id = insertCodeRes(aConn, Pstmt, Pset,
						instanceId, Actype, assignid,assignidtype, aInfoVO);
				if(aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
				// 修改下层资源的资源状态
				PreparedStatement stmt_upd2 = aConn.prepareStatement("update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
				stmt_upd2.setString(1, "160006");
				stmt_upd2.setString(2, instanceId);
				stmt_upd2.setString(3, link_id);
				stmt_upd2.executeUpdate();
				super.cleanUp(null, null,stmt_upd2,null);
				stmt_upd2 = null;
			} else { // 预占资源
				// A null state throws NullPointerException here, and the last catch reports it as
				// a failure.
				if ("160006".compareTo(mnt_state_id) != 0) { // 未使用状态
					String atgw_id = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
					StringBuffer sql_insLink = new StringBuffer();
					// Copies every active row of the current chain under the new id, except rows
					// of the assigned resource type. The new chain therefore carries the newly
					// assigned resource of that type in place of the old one.
					sql_insLink.append("insert into asn_res_link"
						+ "(link_id,"
						+ "seq,"
						+ "layer,"
						+ "res_type_id,"
						+ "res_id,"
						+ "parent_res_type_id,"
						+ " parent_res_id,"
						+ "link_type_id,"
						+ "delete_state,"
						+ "is_conjunction) (select ").append("'").append(atgw_id).append("' ").append("\"link_id\", ")
						.append("seq,layer,res_type_id,res_id,parent_res_type_id, ")
						.append("parent_res_id,link_type_id,delete_state,is_conjunction ")
						.append("from asn_res_link a  ")
						.append("where a.link_id = ? ")
						.append("and a.res_type_id <> ? ")
						.append("and a.delete_state = '0') ");
					
					PreparedStatement stmt_insLink = aConn
						.prepareStatement(sql_insLink.toString());
					stmt_insLink.setString(1, link_id);
					stmt_insLink.setString(2, assignidtype);
					stmt_insLink.executeUpdate();
					super.cleanUp(null, null, stmt_insLink,null);
					stmt_insLink = null;
					Pstmt = null;
					Pset = null;
					
					// The new resource is appended after the copied rows, which keep their seq
					// values. Example: copied seqs 1 to 3 put it at 4.
					insertResLink(aConn, Pstmt, Pset,
							atgw_id, assignid, assignidtype,assignid,assignidtype, Actype, aInfoVO);
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}

					// 修改下层资源的资源状态
					PreparedStatement stmt_upd2 = aConn.prepareStatement("update asn_access a set a.mnt_state_id = ?, a.link_id = ? where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
					stmt_upd2.setString(1, "160006");
					stmt_upd2.setString(2, atgw_id);
					stmt_upd2.setString(3, instanceId);
					stmt_upd2.setString(4, link_id);
					stmt_upd2.executeUpdate();
					super.cleanUp(null, null,stmt_upd2,null);
					stmt_upd2 = null;
				} else {
					// A chain already in 160006 is extended in place, with no copy.
					insertResLink(aConn, Pstmt,Pset,
							link_id, assignid,assignidtype, assignid,assignidtype, Actype, aInfoVO);
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}
				}
			}
		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		
	}
	
	
	
	
	/**
	 * Same flow as modifyCodeRes but on asn_link / asn_link_route, with the chain located through
	 * srv_instance.dis_seq.
	 */
	public void modifyCodeRes30(Connection aConn, PreparedStatement Pstmt,ResultSet Pset, String instanceId,String disseq, String Actype,String assignid,
			String assignidtype,ReturnInfoVO aInfoVO) {
		String link_id = "";//串联子资源链id
		String mnt_state_id = "";	
		
		// The chain is found from the service instance's route_id by dis_seq, and only access type
		// "1" links qualify.
		String sql_sel1 = "select b.link_id, b.mnt_state_id"
			+ " from srv_instance a,asn_link b"
			+ " where a.dis_seq = ?"
			+ " and a.delete_state='0'"
			+ " and a.route_id=b.link_id"
			+ " and b.access_type = ?"
			+ " and b.delete_state = '0' ";
		
		try{
			PreparedStatement stmt_sel1 = aConn.prepareStatement(sql_sel1);
			stmt_sel1.setString(1, disseq);
			stmt_sel1.setString(2, "1");
			ResultSet set_sel1 = stmt_sel1.executeQuery();
			if (set_sel1.next()) {
				link_id = set_sel1.getString("link_id");
				mnt_state_id = set_sel1.getString("mnt_state_id");//这个地方如果取到是无状态的呢？暂时按有状态处理
			}
			super.cleanUp(null, null, stmt_sel1, set_sel1);
			set_sel1 = null;
			stmt_sel1 = null;
			Pstmt = null;
			Pset = null;
			
			// In this branch the new asn_link is created with state 160004 and then moved to
			// 160006, so both branches leave the link in 160006.
			if(link_id == null || link_id.compareTo("")==0) { // 空闲资源
				link_id = insertCodeRes30(aConn, Pstmt, Pset,
						instanceId,disseq,Actype, assignid,assignidtype, aInfoVO);
				if(aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
				// 修改下层资源的资源状态
				PreparedStatement stmt_upd2 = aConn.prepareStatement("update asn_link a set a.mnt_state_id = ? where a.link_id = ? and a.delete_state = '0' ");
				stmt_upd2.setString(1, "160006");
				stmt_upd2.setString(2, link_id);
				
				stmt_upd2.executeUpdate();
				super.cleanUp(null, null,stmt_upd2,null);
				stmt_upd2 = null;
			} else { // 预占资源
				// The asn_link row keeps its other columns but takes the new id and state 160006
				// before the route rows are copied under that id. writeSrvInstance below then
				// records the new id.
				if ("160006".compareTo(mnt_state_id) != 0) { // 未使用状态
					String atgw_id = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
					// 修改下层资源的资源状态
					PreparedStatement stmt_user = aConn.prepareStatement("update asn_link a set a.mnt_state_id = ?, a.link_id = ? where a.link_id = ? and a.delete_state = '0' ");
					stmt_user.setString(1, "160006");
					stmt_user.setString(2, atgw_id);
					stmt_user.setString(3, link_id);
					stmt_user.executeUpdate();
					super.cleanUp(null, null,stmt_user,null);
					stmt_user = null;
					
					
					
					ResultSet set_preRel = null;
					
					StringBuffer sql_insLink = new StringBuffer();
					sql_insLink.append("insert into asn_link_route"
						+ "(link_id,"
						+ "seq,"
						+ "layer,"
						+ "res_type_id,"
						+ "res_id,"
						+ "parent_res_type_id,"
						+ " parent_res_id,"
						+ "link_type_id,"
						+ "delete_state,"
						+ "is_conjunction) (select ").append("'").append(atgw_id).append("' ").append("\"link_id\", ")
						.append("seq,layer,res_type_id,res_id,parent_res_type_id, ")
						.append("parent_res_id,link_type_id,delete_state,is_conjunction ")
						.append("from asn_link_route a  ")
						.append("where a.link_id = ? ")
						.append("and a.res_type_id <> ? ")
						.append("and a.delete_state = '0') ");
					
					PreparedStatement stmt_insLink = aConn
						.prepareStatement(sql_insLink.toString());
					stmt_insLink.setString(1, link_id);
					stmt_insLink.setString(2, assignidtype);
					stmt_insLink.executeUpdate();
					super.cleanUp(null, null, stmt_insLink,set_preRel);
					set_preRel=null;
					stmt_insLink = null;
					// From here on link_id is the new chain, for both the route insert and the
					// instance log.
					link_id = atgw_id;					
					Pstmt = null;
					Pset = null;
					
					insertLinkRoute(aConn, Pstmt, Pset,
							link_id, assignid, assignidtype,assignid,assignidtype, Actype, aInfoVO);
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}
					// 记录业务实例日志

					RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()
							.writeSrvInstance(aConn, Pstmt,Pset, disseq,instanceId,
							link_id, // 业务链ID
							"829",
							aInfoVO);
					
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}

					

				} else {
					// A chain already in 160006 gets the route appended in place, and no instance
					// log is written on this path.
					insertLinkRoute(aConn, Pstmt,Pset,
							link_id, assignid,assignidtype, assignid,assignidtype, Actype, aInfoVO);
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}
				}
			}
		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		
	}

	/**
	 * <li>描述：将资源添加到同名资源链下</li></br>
	 */
	

	public void insertResLink(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String link_id, String res_id, String res_type,
			String parent_res_id, String parent_res_type, String link_type,
			ReturnInfoVO aInfoVO) {
		String max_seq = "1";
		// The aggregate always returns one row, and deleted rows count toward the maximum. Worked
		// example: existing seqs 1, 2 and 5 give 6; a link with no rows gives nvl(null,0)+1 = 1.
		String sql_maxSeq = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";

		try{
			PreparedStatement stmt_maxSeq = aConn.prepareStatement(sql_maxSeq);
			stmt_maxSeq.setString(1, link_id);
			ResultSet set_maxSeq = stmt_maxSeq.executeQuery();
			if (set_maxSeq.next()) {
				max_seq = set_maxSeq.getString("maxseq");
			}
			super.cleanUp(null, null, stmt_maxSeq, set_maxSeq);
			set_maxSeq = null;
			stmt_maxSeq = null;
			ResultSet set_insResLink = null;

			// Pstmt and Pset are not used. The method prepares and closes its own statements on
			// aConn.
			int seqId = Integer.parseInt(max_seq);
			String sql_insLink = "insert into asn_res_link" + "(link_id,"
					+ "seq," + "layer," + "res_type_id," + "res_id,"
					+ "parent_res_type_id," + " parent_res_id,"
					+ "link_type_id," + "delete_state," + "is_conjunction) values" + "(?,?,?,?,?,?,?,?,?,?) ";

			PreparedStatement stmt_insLink = aConn
					.prepareStatement(sql_insLink);
			stmt_insLink.setString(1, link_id);
			stmt_insLink.setString(2, String.valueOf(seqId));
			stmt_insLink.setString(3, "1");// 不管
			stmt_insLink.setString(4, res_type);
			stmt_insLink.setString(5, res_id);
			stmt_insLink.setString(6, parent_res_type);
			stmt_insLink.setString(7, parent_res_id);
			stmt_insLink.setString(8, link_type);
			stmt_insLink.setString(9, "0");// 普通普通资源没有掉占次数
			stmt_insLink.setString(10, "0");// 暂时不用
			stmt_insLink.executeUpdate();
			super.cleanUp(null, null, stmt_insLink, set_insResLink);
			set_insResLink = null;
			stmt_insLink = null;

		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertResLink error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertResLink error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertResLink error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Same as insertResLink, but for asn_link_route.
	 */
	public void insertLinkRoute(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String link_id, String res_id, String res_type,
			String parent_res_id, String parent_res_type, String link_type,
			ReturnInfoVO aInfoVO) {
		String max_seq = "1";
		// Worked example: existing seqs 1 and 3 give 4. Rows with any delete_state are counted.
		String sql_maxSeq = "select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ";

		try{
			PreparedStatement stmt_maxSeq = aConn.prepareStatement(sql_maxSeq);
			stmt_maxSeq.setString(1, link_id);
			ResultSet set_maxSeq = stmt_maxSeq.executeQuery();
			if (set_maxSeq.next()) {
				max_seq = set_maxSeq.getString("maxseq");
			}
			super.cleanUp(null, null, stmt_maxSeq, set_maxSeq);
			set_maxSeq = null;
			stmt_maxSeq = null;
			ResultSet set_insResLink = null;

			// The same sequence rule as insertResLink, applied to asn_link_route, with Pstmt and
			// Pset likewise unused.
			int seqId = Integer.parseInt(max_seq);
			String sql_insLink = "insert into asn_link_route" + "(link_id,"
					+ "seq," + "layer," + "res_type_id," + "res_id,"
					+ "parent_res_type_id," + " parent_res_id,"
					+ "link_type_id," + "delete_state," + "is_conjunction) values" + "(?,?,?,?,?,?,?,?,?,?) ";

			PreparedStatement stmt_insLink = aConn
					.prepareStatement(sql_insLink);
			stmt_insLink.setString(1, link_id);
			stmt_insLink.setString(2, String.valueOf(seqId));
			stmt_insLink.setString(3, "1");// 不管
			stmt_insLink.setString(4, res_type);
			stmt_insLink.setString(5, res_id);
			stmt_insLink.setString(6, parent_res_type);
			stmt_insLink.setString(7, parent_res_id);
			stmt_insLink.setString(8, link_type);
			stmt_insLink.setString(9, "0");// 普通普通资源没有掉占次数
			stmt_insLink.setString(10, "0");// 暂时不用
			stmt_insLink.executeUpdate();
			super.cleanUp(null, null, stmt_insLink, set_insResLink);
			set_insResLink = null;
			stmt_insLink = null;

		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertLinkRoute error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertLinkRoute error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertLinkRoute error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Releases a code held in state 170014 (moving it to 170002) and links it to the instance. The
	 * operation type "M" re-chains it; any other value adds it.
	 */
	public void ordinaryCodeRela(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String instanceId, String operatype, String assignid,
			String assignidtype,boolean digitalNumberFlag ,ReturnInfoVO aInfoVO){
		String res_table = "";
		String sql_sel1 = "";
		String sql_sel2 = "";
		String link_type = "";
		String link_id = "";
		try{
			
			// res_table is always one of these two literals, so concatenating it into the SQL
			// never carries caller input.
			if(assignidtype.compareTo(String.valueOf(6039)) == 0) {
				res_table = " code_shlr_logic ";
			} else {
				res_table = " code_res ";
			}
			// Type 6000 gets link type 14; every other type, including 6039, gets 10.
			if(assignidtype.compareTo(String.valueOf(6000)) == 0) {
				link_type = "14";
			} else {
				link_type = "10";
			}
			link_id = "";
			// When the lookup finds no chain, the flag is dropped and the code falls back to
			// creating a new chain below.
			if(digitalNumberFlag) {
				sql_sel1 = "select a.inst,b.link_id from srv_instance a,asn_link b "
				 	+ "where a.dis_seq = ? and a.delete_state='0' "
					+ "and a.route_id=b.link_id "
					+ "and b.access_type = ? "
					+ "and b.delete_state = '0' ";
				 PreparedStatement stmt_sel1 = aConn.prepareStatement(sql_sel1);
				 stmt_sel1.setString(1, instanceId);
				 stmt_sel1.setString(2, "1");
				 ResultSet set_sel1 = stmt_sel1.executeQuery();
				 if (set_sel1.next()) {
					 set_sel1.getString("inst");
					 link_id = set_sel1.getString("link_id");
				 } else {
					 digitalNumberFlag = false;
				 }
				 super.cleanUp(null, null, stmt_sel1,set_sel1);
				 stmt_sel1 = null;
				 set_sel1 = null;
			}
			sql_sel2 =  "select count(*) count from " + res_table + " a "
				+ "where a.code_id = ? "
				+ "and a.opr_state_id = ? "
				+ "and a.delete_state = '0' ";
			
			// The count and the update use the same table and state, so a count above 0 means the
			// update has at least one row to move.
			PreparedStatement stmt_sel2 = aConn.prepareStatement(sql_sel2);
			stmt_sel2.setString(1,assignid);
			stmt_sel2.setString(2, "170014");
			ResultSet set_sel2 = stmt_sel2.executeQuery();
			int count = 0;
			if(set_sel2.next()) {
				count = set_sel2.getInt("count");
			}
			super.cleanUp(null, null, stmt_sel2,set_sel2);
			stmt_sel2 = null;
			set_sel2 = null;
			// The code must have at least one active row in the expected state, otherwise the
			// method fails with RIM_0076 before writing anything.
			if(count == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0076"));
			}
			
			StringBuffer sql_del2 = new StringBuffer();
			sql_del2.append("update ").append(res_table).append(" a set a.opr_state_id = ? ")
				.append("where a.code_id = ? ")
				.append("and a.opr_state_id = ? ")
				.append("and a.delete_state = '0' ");
			
			// Every matching row moves to the new state, not only the first one.
			PreparedStatement stmt_del2 = aConn.prepareStatement(sql_del2.toString());
			stmt_del2.setString(1,"170002" );
			stmt_del2.setString(2, assignid);
			stmt_del2.setString(3, "170014");
			stmt_del2.executeUpdate();
			super.cleanUp(null, null, stmt_del2,null);
			stmt_del2 = null;
			Pstmt = null;
			Pset = null;
			
			// A null operatype throws and is reported as a failure. The modify path ignores
			// digitalNumberFlag.
			if(operatype.compareTo("M") == 0) {
				modifyCodeRes(aConn, Pstmt, Pset,
						instanceId, link_type, assignid, assignidtype, aInfoVO);
				if (aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
			} 
			else {
			    // On add, a found chain gets the code appended by insertResLink. Otherwise
			    // insertCodeRes creates a new chain and its access row.
			    if(!digitalNumberFlag) {
			    	insertCodeRes(aConn, Pstmt, Pset,
						instanceId, 	link_type, assignid, assignidtype, aInfoVO);
			    } 
			    else if(digitalNumberFlag) {
			    	insertResLink(aConn, Pstmt, Pset,
			    			link_id, assignid, assignidtype, assignid, assignidtype, link_type, aInfoVO);
			    }
				
				if (aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
			}
			
		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}
	

	/**
	 * Variant of ordinaryCodeRela for the asn_link tables. The code must be in state 170001, not
	 * 170014, and the chain is found by disseq.
	 */
	public void ordinaryCodeRela30(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String instanceId,String disseq, String operatype, String assignid,
			String assignidtype,boolean digitalNumberFlag ,ReturnInfoVO aInfoVO){
		String res_table = "";
		String sql_sel1 = "";
		String sql_sel2 = "";
		String link_type = "";
		String link_id = "";
		try{
			
			if(assignidtype.compareTo(String.valueOf(6039)) == 0) {
				res_table = " code_shlr_logic ";
			} else {
				res_table = " code_res ";
			}
			if(assignidtype.compareTo(String.valueOf(6000)) == 0) {
				link_type = "14";
			} else {
				link_type = "10";
			}
			link_id = "";
			// When no chain matches disseq, the flag turns false and insertCodeRes30 builds a new
			// link.
			if(digitalNumberFlag) {
				sql_sel1 = "select a.inst,b.link_id from srv_instance a,asn_link b "
				 	+ "where a.dis_seq = ? and a.delete_state='0' "
					+ "and a.route_id=b.link_id "
					+ "and b.access_type = ? "
					+ "and b.delete_state = '0' ";
				 PreparedStatement stmt_sel1 = aConn.prepareStatement(sql_sel1);
				 stmt_sel1.setString(1, disseq);
				 stmt_sel1.setString(2, "1");
				 ResultSet set_sel1 = stmt_sel1.executeQuery();
				 if (set_sel1.next()) {
					 set_sel1.getString("inst");
					 link_id = set_sel1.getString("link_id");
				 } else {
					 digitalNumberFlag = false;
				 }
				 super.cleanUp(null, null, stmt_sel1,set_sel1);
				 stmt_sel1 = null;
				 set_sel1 = null;
			}
			sql_sel2 =  "select count(*) count from " + res_table + " a "
				+ "where a.code_id = ? "
				+ "and a.opr_state_id = ? "
				+ "and a.delete_state = '0' ";
			
			PreparedStatement stmt_sel2 = aConn.prepareStatement(sql_sel2);
			stmt_sel2.setString(1,assignid);
			// State 170001 here replaces the 170014 that ordinaryCodeRela requires.
			stmt_sel2.setString(2, "170001");
			ResultSet set_sel2 = stmt_sel2.executeQuery();
			int count = 0;
			if(set_sel2.next()) {
				count = set_sel2.getInt("count");
			}
			super.cleanUp(null, null, stmt_sel2,set_sel2);
			stmt_sel2 = null;
			set_sel2 = null;
			// Count zero means the code is not in state 170001, so no row changes.
			if(count == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0076"));
			}
			
			StringBuffer sql_del2 = new StringBuffer();
			sql_del2.append("update ").append(res_table).append(" a set a.opr_state_id = ? ")
				.append("where a.code_id = ? ")
				.append("and a.opr_state_id = ? ")
				.append("and a.delete_state = '0' ");
			
			PreparedStatement stmt_del2 = aConn.prepareStatement(sql_del2.toString());
			stmt_del2.setString(1,"170002" );
			stmt_del2.setString(2, assignid);
			stmt_del2.setString(3, "170001");
			stmt_del2.executeUpdate();
			super.cleanUp(null, null, stmt_del2,null);
			stmt_del2 = null;
			Pstmt = null;
			Pset = null;
			
			// modifyCodeRes30 receives disseq, so the chain is found by the service instance, not
			// by the access.
			if(operatype.compareTo("M") == 0) {
				modifyCodeRes30(aConn, Pstmt, Pset,
						instanceId,disseq, link_type, assignid, assignidtype, aInfoVO);
				if (aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
			} 
			else {
			    // Appending to the found chain writes no service instance log. Only
			    // insertCodeRes30 writes one.
			    if(!digitalNumberFlag) {
			    	insertCodeRes30(aConn, Pstmt, Pset,
						instanceId,disseq, 	link_type, assignid, assignidtype, aInfoVO);
			    } 
			    else if(digitalNumberFlag) {
			    	insertLinkRoute(aConn, Pstmt, Pset,
			    			link_id, assignid, assignidtype, assignid, assignidtype, link_type, aInfoVO);
			    }
				
				if (aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
			}
			
		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

    /**
     *    号码释放
     */
	public void phsCodeDelRela(Connection conn, PreparedStatement pstmt,
			ResultSet rs, String user_id, String typeId,
			ReturnInfoVO returnInfo) {
		try {
			String sqlCode = "update code_phs a set a.iccid_id = ?, a.psnm_id = ? " +
					"where a.code_id = ? and a.delete_state = '0' ";
			// pstmt and rs are local copies of the caller's references. Reassigning them here does
			// not change the caller's variables.
			pstmt = conn.prepareStatement(sqlCode);
			// Both links are cleared in one statement. If no undeleted row matches user_id,
			// nothing is reported.
			pstmt.setNull(1,java.sql.Types.CHAR);
			pstmt.setNull(2,java.sql.Types.CHAR);
			pstmt.setString(3,user_id);
			// The update count is not read. The method reports only exceptions.
			pstmt.executeUpdate();
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
		} catch(DAOException ex) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch(SQLException ex) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch(Exception ex) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
     *    马上生效ICCID缓存释放
     */
	public void modPhsCodeRelaState(Connection conn, PreparedStatement pstmt,
			ResultSet rs, String user_id, String typeId, String preOccupyFlag,
			ReturnInfoVO returnInfo) {
		try {
		    // 查询关系
		    String strSqlRela = "select a.iccid_id, a.psnm_id from code_phs a " +
		    		"where a.code_id = ? and a.delete_state = '0' ";
		    // user_id is the code_id of the code_phs row. typeId is not read.
		    pstmt = conn.prepareStatement(strSqlRela);
		    pstmt.setString(1, user_id);
		    rs = pstmt.executeQuery();
		    String strIccidId;
		    String strPsnmId;
		    // No undeleted row for user_id means nothing is changed and no error is reported. The
		    // links themselves stay in place; only opr_state of the linked rows is set.
		    if (rs.next()) {
		        // Both ids are read before cleanUp, because cleanUp closes the result set they
		        // come from.
		        strIccidId = rs.getString("iccid_id");
		        strPsnmId = rs.getString("psnm_id");
		        if (strIccidId != null && strIccidId.compareTo("") != 0) {
		                String sqlIccid = "update iccid a " +
		                        "set a.opr_state = ? " +
		                        "where a.iccid_id = ? and a.delete_state = '0' ";
	                    // 释放资源
	                    cleanUp(null, null, pstmt, rs);
	                    pstmt = null;
	                    rs = null;
		                pstmt = conn.prepareStatement(sqlIccid);
		                pstmt.setString(1, preOccupyFlag);
		                pstmt.setString(2, strIccidId);
		                pstmt.executeUpdate();
		        } // end if
		        if (strPsnmId != null && strPsnmId.compareTo("") != 0) {
                    String sqlPsnm = "update psnm a " +
                            "set a.opr_state = ? " +
                            "where a.psnm_id = ? and a.delete_state = '0' ";
                    // 释放资源
                    cleanUp(null, null, pstmt, rs);
                    pstmt = null;
                    rs = null;
                    pstmt = conn.prepareStatement(sqlPsnm);
                    pstmt.setString(1, preOccupyFlag);
                    pstmt.setString(2, strPsnmId);
                    pstmt.executeUpdate();
		        } // end if
		    } // end if
		    // 释放资源
		    cleanUp(null, null, pstmt, rs);
		    pstmt = null;
		    rs = null;
		} catch(DAOException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("modPhsCodeRelaState error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(SQLException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("modPhsCodeRelaState error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(Exception ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("modPhsCodeRelaState error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}
	
	/**
     *     预占/释放PSNM资源
     */
	public void preOccupyPsnm(String psnmId, String dispatchId,
			boolean preOccupyFlag, ReturnInfoVO returnInfo) {
	
       Connection conn = null;
        PreparedStatement preStmt = null;
        int iExecuteCode = 0;
        try {
        	// Checked before a connection is opened, so an empty id leaves no connection to roll
        	// back or release.
        	if(psnmId == null || psnmId.compareTo("")==0){
        		throw new DAOException("PSNM不允许为空");
        	}

            /*
             * 取得连接
             */
            conn = createConnection();
            boolean orgAutoCommit = conn.getAutoCommit();
            // The status update and the record insert/delete commit together. On any exception
            // both are rolled back.
            conn.setAutoCommit(false);
            
            /* 1.操作PSNM中的状态 */
            StringBuffer buffer1 = new StringBuffer();
            buffer1.append("update psnm ");
            buffer1.append("set opr_state=? ");
            buffer1.append("where psnm_id=? ");
            // An id that matches no row changes nothing here, and the record step below still
            // runs.
            preStmt = conn.prepareStatement(buffer1.toString());
            if (preOccupyFlag == true) {
                /* 170002占用状态 */
            	preStmt.setString(1, "170002");
            }else{
                /* 170001空闲 */
            	preStmt.setString(1, "170001");
            }
            preStmt.setString(2,psnmId);
            preStmt.executeUpdate();
            
            /* 2.操作(pub_dispatch_design_record)中的资源占用信息 */
            StringBuffer buffer2 = new StringBuffer();
            if (preOccupyFlag == true) {
                buffer2.append("insert into pub_dispatch_design_record(");
                buffer2.append("dispatch_id,atom_id,res_type_id,resid,srv_id) ");
                buffer2.append("values(0,?,?,?,?) ");
                preStmt = conn.prepareStatement(buffer2.toString());
                preStmt.setString(1, dispatchId);
                // 6012 and 1071 must stay equal to the values the release branch deletes by, or
                // released records stay behind. dispatchId goes into atom_id and dispatch_id is
                // fixed at 0.
                preStmt.setInt(2, 6012);
                preStmt.setString(3, psnmId);
                preStmt.setInt(4, 1071);
                preStmt.executeUpdate();
            }else{
                buffer2.append("delete pub_dispatch_design_record ");
                // This deletes every record of this dispatch with srv_id 1071, not only the one
                // for psnmId. trim matches atom_id even if it was stored with padding. A null
                // dispatchId throws here and rolls back the status update.
                buffer2.append("where trim(atom_id)=? and srv_id=? ");
                preStmt = conn.prepareStatement(buffer2.toString());
                preStmt.setString(1, dispatchId.trim());
                preStmt.setInt(2, 1071);
                preStmt.executeUpdate();
            }
            /*
             * 提交事务
             */
            conn.commit();
            conn.setAutoCommit(orgAutoCommit);
        } catch (DAOException e) {
            returnInfo.setErrorFunName("preOccupyPsnm");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            returnInfo.setErrorFunName("preOccupyPsnm");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            // Also closes the connection this method opened. Statements prepared earlier in the
            // method are not closed here.
            cleanUp(conn, null, preStmt, null);
        }	
	}

	/**
     *	预占/释放ICCID资源
     */
	public void preOccupyIccid(String iccidId, String dispatchId,
			boolean preOccupyFlag, ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement preStmt = null;
        int iExecuteCode = 0;
        try {
        	if(iccidId == null || iccidId.compareTo("")==0){
        		throw new DAOException("ICCID不允许为空");
        	}
            
            /*
             * 取得连接
             */
            conn = createConnection();
            // The same transaction pattern as preOccupyPsnm: the state update and the record
            // insert or delete commit together.
            boolean orgAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            
            /* 1.操作ICCID中的状态 */
            StringBuffer buffer1 = new StringBuffer();
            buffer1.append("update iccid ");
            buffer1.append("set opr_state=? ");
            buffer1.append("where iccid_id=? ");
            preStmt = conn.prepareStatement(buffer1.toString());
            if (preOccupyFlag == true) {
                /* 170002占用状态 */
            	preStmt.setString(1, "170002");
            }else{
                /* 170001空闲 */
            	preStmt.setString(1, "170001");
            }
            preStmt.setString(2,iccidId);
            preStmt.executeUpdate();
                        
            /* 2.操作(pub_dispatch_design_record)中的资源占用信息 */
            StringBuffer buffer2 = new StringBuffer();
            if (preOccupyFlag == true) {
                buffer2.append("insert into pub_dispatch_design_record(");
                buffer2.append("dispatch_id,atom_id,res_type_id,resid,srv_id) ");
                buffer2.append("values(0,?,?,?,?) ");
                preStmt = conn.prepareStatement(buffer2.toString());
                preStmt.setString(1, dispatchId);
                // 6011 and 1060 must stay equal to the values the release branch deletes by. 6011
                // is the same type id qryCodePHSRela reports for ICCID entries.
                preStmt.setInt(2, 6011);
                preStmt.setString(3, iccidId);
                preStmt.setInt(4, 1060);
                preStmt.executeUpdate();
            }else{
                buffer2.append("delete pub_dispatch_design_record ");
                // This deletes every record of this dispatch with srv_id 1060, not only the one
                // for iccidId.
                buffer2.append("where trim(atom_id)=? and srv_id=? ");
                preStmt = conn.prepareStatement(buffer2.toString());
                preStmt.setString(1, dispatchId.trim());
                preStmt.setInt(2, 1060);
                preStmt.executeUpdate();
            }
            /*
             * 提交事务
             */
            conn.commit();
            conn.setAutoCommit(orgAutoCommit);
        } catch (DAOException e) {
            // The rollback comes before the message is set here. The outcome matches
            // preOccupyPsnm.
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            returnInfo.setErrorFunName("preOccupyIccid");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            returnInfo.setErrorFunName("preOccupyIccid");
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, preStmt, null);
        }	
	}

	/**
	 * 小灵通G/G设备资源绑定
	 */
	public void phsCodeRela(Connection conn, PreparedStatement pstmt,
			ResultSet rs, String flag, String srv_inst_id, String user_id,
			String typeId, String[] phsCode, boolean preOccupyFlag,
			ReturnInfoVO returnInfo) {
		try {
			// Layout of phsCode: [0] PSNM, [1] ICCID, [2] "1" when the reserved main access is
			// shared, [3] the product id for the subquery. srv_inst_id and phsCode[2] must be
			// non-null. phsCode needs 3 entries here, or 4 on the shared path.
			if(srv_inst_id.compareTo("M")==0 && phsCode[2].compareTo("1")==0){
				// 如果预定的主接入是公用的，将其关联信息更新到共享状态
				// 更新共享标识
				StringBuffer sqlBuf1 = new StringBuffer();
				sqlBuf1.append("update asn_access ");
				sqlBuf1.append("set is_share='1' ");
				// The subquery must yield at most one link_id, otherwise Oracle rejects the
				// update. When it yields none, no row changes and no error is raised.
				sqlBuf1.append("where link_id=(");
				sqlBuf1.append("select a.link_id ");
				sqlBuf1.append("from asn_res_link a,asn_access b,asn_prod_res_rela c ");
				sqlBuf1.append("where a.res_type_id=? and b.access_type=? ");
				sqlBuf1.append("and a.link_id=b.link_id and b.access_id=c.access_id ");
				sqlBuf1.append("and c.prod_id=?) ");
				pstmt = conn.prepareStatement(sqlBuf1.toString());
				pstmt.setInt(1, 6001);
				pstmt.setString(2, "1");
				pstmt.setString(3, phsCode[3]);
				pstmt.executeUpdate();			
			} else {
				// 操作资源绑定关系
				ordinaryCodeRela(conn, pstmt, rs, flag,
						srv_inst_id, user_id, typeId,
						preOccupyFlag, returnInfo);
				// Failure below is reported through returnInfo, not by an exception. Rethrowing
				// sends it to the catch, which adds the "phsCodeRela error:" prefix.
				if (returnInfo.getIReturnFlag() == -1) {
				    throw new DAOException(returnInfo.getRtnMessage());
				}

				// For "M" with an unshared main access and typeId "6001", the method stops here.
				// No backup is made and no ICCID/PSNM is bound.
				if(srv_inst_id.compareTo("M")==0 && phsCode[2].compareTo("1")!=0){
					if(typeId.compareTo(String.valueOf(6001)) == 0){
						// 主资源保持不变
						return;
					}
				}
			}

			// The two slots are read only after the shared or ordinary branch, so an early return
			// never reads them.
			String strPsnm = phsCode[0];
			String strIccid = phsCode[1];
			
			//备份批占资源
			if(srv_inst_id.compareTo("M")==0){
				// Only the "M" instance is backed up, and this happens before any binding below.
				backUpCodePhs(conn,pstmt,user_id,"2",returnInfo);
			}

			// ICCID作为主资源
			if (strIccid.compareTo("") != 0) {
				// An ICCID takes precedence. The PSNM slot is used only when the ICCID slot is "".
				iccidCodeRela(conn, pstmt, rs, user_id, strIccid,
						returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
				    throw new DAOException(returnInfo.getRtnMessage());
				}
			}
			// PSNM作为主资源
			else {
				if (strPsnm.compareTo("") != 0) {
					psnmCodeRela(conn, pstmt, rs, user_id, strPsnm,
							returnInfo);
					if (returnInfo.getIReturnFlag() == -1) {
					    throw new DAOException(returnInfo.getRtnMessage());
					}
				}
			}
		} catch(DAOException ex){
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("phsCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}catch(Exception ex){
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("phsCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}

	/**
     * ADSL3.0小灵通G/G设备资源绑定
     */
	public void phsCodeRela30(Connection conn, PreparedStatement pstmt,
			ResultSet rs,String opType,String flag, String inst_id, String user_id,
			String typeId, String[] phsCode, boolean preOccupyFlag,
			ReturnInfoVO returnInfo) {
		try {
			// Same rules as phsCodeRela, but on the asn_link tables; phsCode[3] is matched against
			// prod_inst_id.
			if(inst_id.compareTo("M")==0 && phsCode[2].compareTo("1")==0){
				// 如果预定的主接入是公用的，将其关联信息更新到共享状态
				// 更新共享标识
				StringBuffer sqlBuf1 = new StringBuffer();
				sqlBuf1.append("update asn_link ");
				sqlBuf1.append("set is_share='1' ");
				sqlBuf1.append("where link_id=(");
				sqlBuf1.append("select a.link_id ");
				sqlBuf1.append("from asn_link_route a,asn_link b,srv_instance c ");
				sqlBuf1.append("where a.res_type_id=? and b.access_type=? ");
				sqlBuf1.append("and a.link_id=b.link_id and b.inst_id=c.inst_id ");
				sqlBuf1.append("and c.prod_inst_id=?) ");
				pstmt = conn.prepareStatement(sqlBuf1.toString());
				pstmt.setInt(1, 6001);
				pstmt.setString(2, "1");
				pstmt.setString(3, phsCode[3]);
				pstmt.executeUpdate();			
			} else {
				// 操作资源绑定关系
				ordinaryCodeRela30(conn, pstmt, rs, opType, flag,
						inst_id, user_id, typeId,
						preOccupyFlag, returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
				    throw new DAOException(returnInfo.getRtnMessage());
				}

				// Same early exit as in phsCodeRela: an unshared "M" with typeId "6001" skips
				// backup and binding.
				if(inst_id.compareTo("M")==0 && phsCode[2].compareTo("1")!=0){
					if(typeId.compareTo(String.valueOf(6001)) == 0){
						// 主资源保持不变
						return;
					}
				}
			}

			String strPsnm = phsCode[0];
			String strIccid = phsCode[1];
			
			//备份批占资源
			if(inst_id.compareTo("M")==0){
				backUpCodePhs(conn,pstmt,user_id,"2",returnInfo);
			}

			// ICCID作为主资源
			if (strIccid.compareTo("") != 0) {
				iccidCodeRela(conn, pstmt, rs, user_id, strIccid,
						returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
				    throw new DAOException(returnInfo.getRtnMessage());
				}
			}
			// PSNM作为主资源
			else {
				if (strPsnm.compareTo("") != 0) {
					psnmCodeRela(conn, pstmt, rs, user_id, strPsnm,
							returnInfo);
					if (returnInfo.getIReturnFlag() == -1) {
					    throw new DAOException(returnInfo.getRtnMessage());
					}
				}
			}
		} catch(DAOException ex){
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("phsCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}catch(Exception ex){
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("phsCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}

	/**
     * ICCID与号码绑定
     */
	public void iccidCodeRela(Connection conn, PreparedStatement pstmt,
			ResultSet rs, String user_id, String iccid, ReturnInfoVO returnInfo) {
		try {
			// Looked up by the card number. An unknown or deleted card fails before anything is
			// written.
			String sqlSimIccid = "select a.iccid_id, a.psnm_id " +
					"from iccid a " +
					"where a.iccid = ? and a.delete_state = '0' ";
			// The card is looked up by its number text, and its id and attached PSNM id are kept
			// for the ownership checks below.
			pstmt = conn.prepareStatement(sqlSimIccid);
			pstmt.setString(1, iccid);
			rs = pstmt.executeQuery();
			String strIccidId = "";
			String strPsnmId = "";
			if (rs.next()) {
				strIccidId = rs.getString("iccid_id");
				strPsnmId = rs.getString("psnm_id");
			} else {
				throw new DAOException("SIM卡号不存在:" + iccid);
			}
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			// 取得关系中的userId
			String sqlStrUser = "select a.code_id from code_phs a " +
					"where a.iccid_id = ? and a.delete_state = '0' ";
			pstmt = conn.prepareStatement(sqlStrUser);
			pstmt.setString(1, strIccidId);
			rs = pstmt.executeQuery();
			String strIccidUser = "";
			if (rs.next()) {
				strIccidUser = rs.getString("code_id");
			}
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			// 判断userId是否合法
			if (strIccidUser.compareTo("") != 0) {
				if (strIccidUser.compareTo(user_id) != 0) {
					throw new DAOException("SIM卡号:" + iccid
							+ " 已经其他用户被占用");
				}
			}

			// 取得ICCID关联的PSNM资源是否被占用
			sqlStrUser = "select a.code_id from code_phs a " +
					"where a.psnm_id = ? and a.delete_state = '0' ";
			pstmt = conn.prepareStatement(sqlStrUser);
			pstmt.setString(1, strPsnmId);
			rs = pstmt.executeQuery();
			String strPsnmUser = "";
			if (rs.next()) {
				strPsnmUser = rs.getString("code_id");
			}
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			// The PSNM attached to the ICCID must also be free or already held by this number.
			// Otherwise the ICCID would claim a PSNM that another number owns.
			if (strPsnmUser.compareTo("") != 0) {
				if (strPsnmUser.compareTo(user_id) != 0) {
					throw new DAOException("SIM卡号:" + iccid
							+ " 关联的机身码已经被其他用户占用");
				}
			}

			// 未绑定时更新号码的ICCID和PSNM
			String sqlIccidCode = "";
			// Only an unowned ICCID is written. If this number already holds it, nothing changes,
			// even when the ICCID row now points at a different PSNM.
			if (strIccidUser.compareTo("") == 0) {
				sqlIccidCode = "update code_phs a " +
						"set a.iccid_id = ?, a.psnm_id = ? " +
						"where a.code_id = ? and a.delete_state = '0'";
				pstmt = conn.prepareStatement(sqlIccidCode);
				pstmt.setString(1, strIccidId);
				pstmt.setString(2, strPsnmId);
				pstmt.setString(3, user_id);
				pstmt.executeUpdate();
			}
			// 释放资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
		} catch(DAOException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("iccidCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(SQLException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("iccidCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(Exception ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("iccidCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}

	/**
     * PSNM与号码绑定
     */
	public void psnmCodeRela(Connection conn, PreparedStatement preStmt,
			ResultSet rst, String user_id, String psnm, ReturnInfoVO returnInfo) {
		try {
			String sqlPsnmStr = "select a.psnm_id from psnm a " +
					"where a.psnm = ? and a.delete_state = '0' ";
			// The PSNM is looked up by its name text, and only its id is kept.
			preStmt = conn.prepareStatement(sqlPsnmStr);
			preStmt.setString(1, psnm);
			rst = preStmt.executeQuery();
			String strPsnmId = "";
			if (rst.next()) {
				strPsnmId = rst.getString("psnm_id");
			} else {
				throw new DAOException("机身码不存在:" + psnm);
			}
			// 释放资源
			this.cleanUp(null, null, preStmt, rst);
			preStmt = null;
			rst = null;
			String strUserState = "";
			String sqlUserStr = "select a.code_id from code_phs a " +
					"where a.psnm_id = ? and a.delete_state = '0' ";
			preStmt = conn.prepareStatement(sqlUserStr);
			preStmt.setString(1, strPsnmId);
			rst = preStmt.executeQuery();
			if (rst.next()) {
				strUserState = rst.getString("code_id");
			}
			// 释放资源
			this.cleanUp(null, null, preStmt, rst);
			preStmt = null;
			rst = null;

			String sqlSimPsnmStr = "";
			// A PSNM belongs to at most one number. The owner re-binding it passes.
			if (strUserState.compareTo("") != 0) {
				if (strUserState.compareTo(user_id) != 0) {
					throw new DAOException("机身码:" + psnm + " 已经被其他用户占用");
				}
			}

			// Written only when the PSNM is free. If this number already holds it, the row is left
			// unchanged.
			if (strUserState.compareTo("") == 0) {
				sqlSimPsnmStr = "update code_phs a " +
						"set a.psnm_id = ?,a.iccid_id = '' " +
						"where a.code_id = ? and a.delete_state = '0'";
				preStmt = conn.prepareStatement(sqlSimPsnmStr);
				preStmt.setString(1, strPsnmId);
				preStmt.setString(2, user_id);
				preStmt.executeUpdate();
			}
			// 释放资源
			this.cleanUp(null, null, preStmt, rst);
			preStmt = null;
			rst = null;
		} catch(DAOException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("psnmCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(SQLException ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("psnmCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		} catch(Exception ex) {
			returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("psnmCodeRela error:" + ex.getMessage());
	        ex.printStackTrace();
		}
	}

	/**
	 *	查询资源绑定
	 */
	public VOcreateRouteByEndLine[] qryCodePHSRela(Connection conn,
			VOcreateRouteByEndLine para, ReturnInfoVO returnInfo) {
		
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    VOcreateRouteByEndLine[] stateRtn = new VOcreateRouteByEndLine[2];
	    try {
    	    // The outer joins still return a row when the number has no ICCID or PSNM; those
    	    // fields are then null. Only the first row is used.
    	    String strSql = "select b.iccid_id, b.iccid, c.psnm_id, c.psnm, c.ki " +
    	    		"from code_phs a, iccid b, psnm c " +
    	    		"where a.code_id = ? and a.delete_state = '0' and a.iccid_id = b.iccid_id(+) and b.delete_state(+) = '0' and a.psnm_id = c.psnm_id(+) and c.delete_state(+) = '0' ";
    	    pstmt = conn.prepareStatement(strSql);
    	    pstmt.setString(1, para.getRES_ID());    	    
    	    rs = pstmt.executeQuery();
    	    // If the number is missing or deleted, both array slots stay null. Callers always get
    	    // a length-2 array: [0] ICCID, [1] PSNM.
    	    if (rs.next() == true) {
    	        // The ICCID entry uses iccid_id as both its id and its RES_NO. The card number
    	        // goes into PARENT_RES_NO.
    	        VOcreateRouteByEndLine vpara = new VOcreateRouteByEndLine();
    	        vpara.setLINK_ID(para.getLINK_ID());
    	        vpara.setLINK_TYPE_ID(para.getLINK_TYPE_ID());
    	        vpara.setPARENT_RES_ID(rs.getString("iccid_id"));
    	        vpara.setPARENT_RES_TYPE_ID(String.valueOf(6011));
    	        vpara.setPARENT_RES_NO(rs.getString("iccid"));
    	        vpara.setRES_ID(rs.getString("iccid_id"));
    	        vpara.setRES_TYPE_ID(String.valueOf(6011));
    	        vpara.setRES_TYPE("小灵通ICCID");
    	        vpara.setRES_NO(rs.getString("iccid_id"));
    	        stateRtn[0] = vpara;
    	        
    	        vpara = new VOcreateRouteByEndLine();
    	        vpara.setLINK_ID(para.getLINK_ID());
    	        vpara.setLINK_TYPE_ID(para.getLINK_TYPE_ID());
    	        vpara.setPARENT_RES_ID(rs.getString("psnm_id"));
    	        vpara.setPARENT_RES_TYPE_ID(String.valueOf(6012));
    	        vpara.setPARENT_RES_NO(rs.getString("iccid"));
    	        vpara.setRES_ID(rs.getString("psnm"));
    	        vpara.setRES_TYPE_ID(String.valueOf(6012));
    	        vpara.setRES_TYPE("小灵通PSNM");
    	        vpara.setRES_NO(rs.getString("psnm"));
    	        // SEQ carries the PSNM's ki value.
    	        vpara.setSEQ(rs.getString("ki"));
    	        stateRtn[1] = vpara;
    	     }
	    
	    } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryCodePHSRela");
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryCodePHSRela");
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryCodePHSRela");
            e.printStackTrace();
        } finally {
            // Only the statement and result set are closed. The connection belongs to the caller.
            cleanUp(null,null,pstmt,rs);
        }
        return stateRtn;
	}
	/**
	 * Runs archiveIP once with fixed arguments and prints a marker. It opens a real connection
	 * through createConnection.
	 */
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
		    	// insertCodeRes receives assignId as the access id, "12" as the link type, codeId
		    	// as the code and accountId as its type.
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
		// In this method codeId is passed on as the disseq that locates the chain, accountId is
		// the resource written to it, and pkCodeReRes is its resource type.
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
		    	// modifyCodeRes30 receives assignId as the instance, codeId as disseq, "12" as the
		    	// link type, accountId as the resource and pkCodeReRes as its type.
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
		    // The returned id is the access id from initResAssignOrder. ordinaryCodeRela then uses
		    // it as its instance id.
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
			    // The range is text-compared on code_name and ordered by it, so "1000" to "1999"
			    // also includes "1000A" if such a name exists.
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
		// codeId stays "" on every failure path.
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
	    // Each call appends a new child element, so calling it twice with the same name adds two
	    // elements.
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
		// The method returns false with flag -1 whenever the statement fails, whichever operType
		// was given.
		try {
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, codeId);
			// Types 1 and 2 bind code_id twice, once in the subquery and once in the outer WHERE.
			// Type 3 has a single placeholder, so binding a second one would throw.
			if (operType.compareTo("3") != 0) {
				stmt.setString(2, codeId);
			}
			stmt.executeUpdate();
			// true means only that the statement ran, even if no row matched codeId.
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
			// Only the first live row is read. is_phs is returned exactly as stored.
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
	
    /**
     * Releases a code on the caller's connection: it resets the linked ICCID and PSNM to 170001
     * through modPhsCodeRelaState, then soft-deletes the code_phs row and the code_res row.
     * assignId goes into modPhsCodeRelaState's typeId slot. Nothing is committed here.
     */
    public void phsLogicDel(Connection conn, PreparedStatement stmt,
		    ResultSet rs, String codeId, String assignId, 
		    ReturnInfoVO returnInfoVO) {
		try {
		    // 1、更新一号双机号码的关联状态
			String operFlag = "170001";
			// A failure in the reset stops the method before either soft delete.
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
		    // The configuration's logical number is read through its service instance route of
		    // type 829 and its type-10 route rows of resource type 6039.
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
		      // The physical numbers are matched by the same name and region as the logical
		      // number, and only free numbers of type 6000 are listed.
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

		    // The check finds a live access-type "1" link outside maintenance state 160001 that
		    // already has a route of this type.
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
