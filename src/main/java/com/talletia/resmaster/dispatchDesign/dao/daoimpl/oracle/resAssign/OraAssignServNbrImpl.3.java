package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAccountByNbr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for assigning service numbers: creation, deletion and query of
 * accounts and mailboxes bound to an assignment.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements
		AssignServNbrDAO {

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

			String sqlXDSL = "select a.account_id from code_account a, code_xdsl_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
			String sqlTape = "select a.account_id from code_account a, code_tape_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
			String sqlLAN = "select a.account_id from code_account a, code_lan_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
			String sqlMail = "select a.mail_id from code_mail a where a.mail = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' ";
			String sqlAsnRelaOne = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
			String sqlAnsAccessOne = "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
			String sqlCodeTypeOne = "select a.account_type_id, a.account_type from code_account_type a "
					+ "where a.prod_type_id = ? and a.account_type_id != '6032' ";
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
			
			String sqlAsnRela = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
			String sqlAsnAccess = "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
			String sqlAsnLink = "select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ";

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

	
}
