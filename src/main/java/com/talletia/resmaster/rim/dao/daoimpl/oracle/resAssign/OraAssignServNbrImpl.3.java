package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAccountByNbr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for accounts and mailboxes tied to an assignment through asn_res_assign_rela,
 * asn_access and asn_res_link. Each method opens its own connection and reports its outcome
 * through the ReturnInfoVO passed in.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO
{
	// flag为0时创建帐号，否则创建邮箱
	public VOqryAccountByNbr createAccount(String accountStr, String domainName,
			String regionCode, String teleNbr, String prodTypeId,
			String assignId, int flag, ReturnInfoVO rtnvo) {
		VOqryAccountByNbr vo = new VOqryAccountByNbr();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		//SQL语句
		String sql1 = "select a.account_id from code_account a, code_xdsl_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
		String sql11 = "select a.account_id from code_account a, code_tape_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
		String sql12 = "select a.account_id from code_account a, code_lan_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";

		String sql2 = "select a.mail_id from code_mail a where a.mail = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' ";
		String sql20 = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
		String sql21 = "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
		String sql22 = "select a.account_type_id, a.account_type from code_account_type a where a.prod_type_id = ? and a.account_type_id != '6032' ";
		String sql23 = "select a.domain_id from code_domain a where a.domain_name = ? and a.account_type_id = ? and a.region_code = ? ";

		String sql3 = "insert into code_xdsl_account(account_id,delete_state) values(?,?)";
		String sql31 = "insert into code_lan_account(account_id,delete_state) values(?,?)";
		String sql32 = "insert into code_tape_account(account_id,delete_state) values(?,?)";
		String sql4 = "insert into code_account(account_id,account,account_type_id,fare_tele,domain_id,region_code,delete_state) values(?,?,?,?,?,?,?)";
		String sql5 = "insert into code_mail(mail_id,mail,region_code,domain_id,account_id,tel_num,delete_state) values(?,?,?,?,?,?,?) ";
		String sql6 = "insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ";
		String sql7 = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
		String sql8 = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
		String sql9 = "select b.account_id, b.account, c.domain_name from asn_res_link a, code_account b, code_domain c where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' and a.res_id = b.account_id and b.delete_state = '0' and b.domain_id = c.domain_id ";

		String fsql = null;
		String tsql = null;
		try {
			String accountTypeId = null;
			String accountTypeName = null;
			String domainId = null;

			// Starts as a failure. Only the two success branches set the flag to 0.
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(getRimErrorDesc("RIM_0089"));
			conn = createConnection();
			// 查找接入和链路，不存在时新建
			ps = conn.prepareStatement(sql20);
			ps.setString(1, assignId);
			rs = ps.executeQuery();
			String accessId;
			// An active access for the assignment is reused. Otherwise one is created, so repeated
			// calls share one access.
			if (rs.next()) {
				accessId = rs.getString("access_id");
			} else {
				accessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				ps = conn.prepareStatement(sql6);
				ps.setString(1, assignId);
				ps.setString(2, accessId);
				ps.setString(3, "0");
				ps.executeUpdate();
			}

			ps = conn.prepareStatement(sql21);
			ps.setString(1, accessId);
			// Access type "1" is the one delAccountMail looks up, so the access created here is
			// the one it releases.
			ps.setString(2, "1");
			rs = ps.executeQuery();
			String linkId;
			if (rs.next()) {
				linkId = rs.getString("link_id");
			} else {
				linkId = getSEQ("seq_asn_res_link_link_id");
				ps = conn.prepareStatement(sql7);
				ps.setString(1, accessId);
				ps.setString(2, linkId);
				ps.setString(3, "1");
				ps.setString(4, "170002");
				ps.setString(5, "160004");
				ps.setString(6, "0");
				ps.executeUpdate();
			}
			// Next sequence on the link is max(seq)+1, with nvl treating an empty link as 0. For
			// example, existing seqs 1 and 2 give 3, and a new link gives 1. The "1" default
			// applies only if no row comes back.
			String seq = "1";
			ps = conn
					.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
			ps.setString(1, linkId);
			rs = ps.executeQuery();
			if (rs.next()) {
				seq = rs.getString("maxseq");
			}
			int iSeq = Integer.parseInt(seq);

			if (flag == 0) {
				// Link type "12" marks the account row on a link. A link may carry at most one
				// active account, so a second one fails with RIM_0090.
				ps = conn.prepareStatement(sql9);
				ps.setString(1, linkId);
				ps.setString(2, "12");
				rs = ps.executeQuery();
				if (rs.next()) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0090"));
					throw new DAOException(getRimErrorDesc("RIM_0090"));
				}

				// Only the first matching type is used. 6032 is left out here and is used instead
				// as the mail type in the other branch.
				ps = conn.prepareStatement(sql22);
				ps.setString(1, prodTypeId);
				rs = ps.executeQuery();
				if (rs.next()) {
					accountTypeId = rs.getString("account_type_id");
					accountTypeName = rs.getString("account_type");
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0091"));
					throw new DAOException(getRimErrorDesc("RIM_0091"));
				}

				ps = conn.prepareStatement(sql23);
				ps.setString(1, domainName);
				ps.setString(2, accountTypeId);
				ps.setString(3, regionCode);
				rs = ps.executeQuery();
				if (rs.next()) {
					domainId = rs.getString("domain_id");
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0092"));
					throw new DAOException(getRimErrorDesc("RIM_0092"));
				}

				// Only 6024, 6026 and 6025 select a sub table and duplicate query. These are the
				// same ids that delAccountMail switches on to release the sub table row.
				if (accountTypeId.compareTo("6024") == 0) {
					fsql = sql3;
					tsql = sql1;
				}
				if (accountTypeId.compareTo("6026") == 0) {
					fsql = sql31;
					tsql = sql12;
				}
				if (accountTypeId.compareTo("6025") == 0) {
					fsql = sql32;
					tsql = sql11;
				}

				ps = conn.prepareStatement(tsql);
				ps.setString(1, accountStr);
				ps.setString(2, accountTypeId);
				ps.setString(3, regionCode);
				ps.setString(4, domainId);

				rs = ps.executeQuery();

				// A duplicate account of the same type, region and domain sets RIM_0093 but does
				// not throw. The returned VO stays empty, and any access or link rows inserted
				// above are still written.
				if (rs.next()) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0093"));
				} else {
					String accountId = getSEQ("seq_code_account_account_id",
							accountTypeId, rtnvo);

					// CODE_ACCOUNT and the chosen sub table row share one account id.
					// delAccountMail marks both deleted.
					ps = conn.prepareStatement(sql4);
					ps.setString(1, accountId);
					ps.setString(2, accountStr);
					ps.setString(3, accountTypeId);
					ps.setString(4, teleNbr);
					ps.setString(5, domainId);
					ps.setString(6, regionCode);
					ps.setString(7, "0");
					ps.executeUpdate();

					ps = conn.prepareStatement(fsql);
					ps.setString(1, accountId);
					ps.setString(2, "0");
					ps.executeUpdate();

					// Resource and parent resource both point at the new account itself, at layer
					// "1".
					ps = conn.prepareStatement(sql8);
					ps.setString(1, linkId);
					ps.setString(2, String.valueOf(iSeq));
					ps.setString(3, "1");
					ps.setString(4, accountTypeId);
					ps.setString(5, accountId);
					ps.setString(6, accountTypeId);
					ps.setString(7, accountId);
					ps.setString(8, "12");
					ps.setString(9, "0");
					ps.setString(10, "0");
					ps.executeUpdate();

					rtnvo.setIReturnFlag(0);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0094"));

					String name = accountStr + "@" + domainName;
					vo.setId(accountId);
					vo.setName(name);
					vo.setType(accountTypeName);
				}
			} else {
				// Link type "13" marks the mail row. A link may carry at most one active mail, so
				// a second one fails with RIM_0095.
				ps = conn.prepareStatement(sql9);
				ps.setString(1, linkId);
				ps.setString(2, "13");
				rs = ps.executeQuery();
				if (rs.next()) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0095"));
					throw new DAOException(getRimErrorDesc("RIM_0095"));
				}
				ps = conn.prepareStatement(sql23);
				ps.setString(1, domainName);
				ps.setString(2, "6032");
				ps.setString(3, regionCode);
				rs = ps.executeQuery();
				if (rs.next()) {
					domainId = rs.getString("domain_id");
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0092"));
					throw new DAOException(getRimErrorDesc("RIM_0092"));
				}
				ps = conn.prepareStatement(sql2);
				ps.setString(1, accountStr);
				ps.setString(2, regionCode);
				ps.setString(3, domainId);
				rs = ps.executeQuery();

				if (rs.next()) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0096"));
				} else {
					// 查询账号
					ps = conn.prepareStatement(sql9);
					ps.setString(1, linkId);
					ps.setString(2, "12");
					rs = ps.executeQuery();
					String accountId = "";
					String account = "";
					String domain = "";
					if (rs.next()) {
						accountId = rs.getString("account_id");
						account = rs.getString("account");
						domain = rs.getString("domain_name");
					}

					// 插入邮箱
					String mailId = getSEQ("seq_code_mail_mail_id", "6032",
							rtnvo);

					ps = conn.prepareStatement(sql5);
					ps.setString(1, mailId);
					ps.setString(2, accountStr);
					ps.setString(3, regionCode);
					ps.setString(4, domainId);
					ps.setString(5, accountId);
					ps.setString(6, teleNbr);
					ps.setString(7, "0");
					ps.executeUpdate();

					// 插入流水
					ps = conn.prepareStatement(sql8);
					ps.setString(1, linkId);
					ps.setString(2, String.valueOf(iSeq));
					ps.setString(3, "1");
					ps.setString(4, "6032");
					ps.setString(5, mailId);
					ps.setString(6, "6032");
					ps.setString(7, mailId);
					ps.setString(8, "13");
					ps.setString(9, "0");
					ps.setString(10, "0");
					ps.executeUpdate();
					rtnvo.setIReturnFlag(0);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0097"));

					String name = accountStr + "@" + domainName;
					String type = account + "@" + domain;
					// No account was found on the link, so "@" alone is not returned as the type.
					if (account.compareTo("") == 0)
						type = "";
					vo.setId(mailId);
					vo.setName(name);
					vo.setType(type);
				}
			}
		} catch (DAOException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("createAccount error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("createAccount error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return vo;
	}

	// flag为0时释放帐号，否则释放邮箱
	public ReturnInfoVO delAccountMail(String assignId, int flag,
			ReturnInfoVO rtnvo) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		int dmRowCount;
		String sql = null;
		String typeName = null;
		String tname = null;
		String seqColumn = null;

		try {
			String accessId = null;
			String linkId = null;
			String resId = null;
			int resTypeId = - 1;
			String linkTypeId = null;

			conn = createConnection();

			ps = conn.prepareStatement("select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ");
			ps.setString(1, assignId);
			rs = ps.executeQuery();
			if (rs.next())
				accessId = rs.getString("access_id");
			else {
				rtnvo.setIReturnFlag(-1);
				rtnvo.setRtnMessage(getRimErrorDesc("RIM_0062"));
				throw new DAOException(getRimErrorDesc("RIM_0062"));
			}

			ps = conn.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
			ps.setString(1, accessId);
			ps.setString(2, "1");
			rs = ps.executeQuery();
			if (rs.next())
				linkId = rs.getString("link_id");
			else {
				rtnvo.setIReturnFlag(-1);
				rtnvo.setRtnMessage(getRimErrorDesc("RIM_0062"));
				throw new DAOException(getRimErrorDesc("RIM_0062"));
			}

			sql = "select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ";
			// For an account, the sub table row is released first, and the code then falls through
			// to release the CODE_ACCOUNT row. A mail releases only CODE_MAIL.
			if (flag == 0) {
				ps = conn.prepareStatement(sql);
				ps.setString(1, linkId);
				ps.setString(2, "12");
				rs = ps.executeQuery();
				if (rs.next()) {
					resId = rs.getString("res_id");
					resTypeId = Integer.parseInt(rs.getString("res_type_id"));
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0062"));
					throw new DAOException(getRimErrorDesc("RIM_0062"));
				}

				seqColumn = "ACCOUNT_ID";
				// The res_type_id saved by createAccount picks the sub table. It uses the same
				// three ids as the create path.
				switch (resTypeId) {
				case 6024:
					tname = "CODE_XDSL_ACCOUNT";
					typeName = "XDSL";
					break;
				case 6025:
					tname = "CODE_TAPE_ACCOUNT";
					typeName = "窄带";
					break;
				case 6026:
					tname = "CODE_LAN_ACCOUNT";
					typeName = "LAN";
				}

				ps = conn
						.prepareStatement(new StringBuffer().append("UPDATE ")
								.append(tname).append(
										" SET DELETE_STATE = '1', DELETE_TIME = sysdate ")
								.append("WHERE ").append(seqColumn).append(
										" = ? AND DELETE_STATE = '0' ")
								.toString());
				ps.setString(1, resId);

				dmRowCount = ps.executeUpdate();
				// Exactly one active row must be released. Zero means it was already released or
				// never existed.
				if (dmRowCount != 1) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(typeName + "帐号子表释放失败");
					throw new DAOException(typeName + "帐号子表释放失败");
				}
				tname = "CODE_ACCOUNT";
				typeName = "帐号";
				linkTypeId = "12";
			} else {
				ps = conn.prepareStatement(sql);
				ps.setString(1, linkId);
				ps.setString(2, "13");
				rs = ps.executeQuery();
				if (rs.next()) {
					resId = rs.getString("res_id");
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0062"));
					throw new DAOException(getRimErrorDesc("RIM_0062"));
				}
				tname = "CODE_MAIL";
				seqColumn = "MAIL_ID";
				typeName = "邮箱";
				linkTypeId = "13";
			}

			// The table and column names come only from literals set in this method. The resource
			// id itself is bound as a parameter.
			ps = conn.prepareStatement(new StringBuffer().append("UPDATE ")
					.append(tname).append(
							" SET DELETE_STATE = '1', DELETE_TIME = sysdate ")
					.append("WHERE ").append(seqColumn).append(
							" = ? AND DELETE_STATE = '0' ").toString());
			ps.setString(1, resId);

			dmRowCount = ps.executeUpdate();
			if (dmRowCount != 1) {
				rtnvo.setIReturnFlag(-1);
				rtnvo.setRtnMessage(typeName + getRimErrorDesc("RIM_0098"));
				throw new DAOException(typeName + getRimErrorDesc("RIM_0098"));
			}
			// Success sets only the message. The return flag keeps the value the caller passed in.
			rtnvo.setRtnMessage(getRimErrorDesc("RIM_0088"));

			// Only link rows of the released type are marked deleted, so a mail and an account on
			// the same link are released separately.
			ps = conn.prepareStatement("update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			ps.setString(1, linkId);
			ps.setString(2, linkTypeId);
			ps.executeUpdate();

			// 链路上已无有效资源时，删除接入
			ps = conn.prepareStatement("select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.delete_state = '0' ");
			ps.setString(1, linkId);
			rs = ps.executeQuery();
			if (!rs.next()) {
				ps = conn.prepareStatement("update asn_access a set a.delete_state = '1' where a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, linkId);
				ps.executeUpdate();
			}

		} catch (DAOException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("delAccountMail error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("delAccountMail error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return rtnvo;
	}

	// flag为0时按号码查询帐号，否则查询邮箱
	public Collection qryAccountByNbr(String nbr, String regionCode, int flag,
			ReturnInfoVO rtnvo) {
		Collection rtn = new ArrayList();
		Collection mail = new ArrayList();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = createConnection();
			String sql;
			if (flag == 0) {
				sql = "select a.account_id as id, a.account as name, b.account_type as type, c.domain_name as domainName from code_account a, code_account_type b, code_domain c where a.fare_tele = ? and a.region_code = ? and a.delete_state = '0' and a.account_type_id = b.account_type_id and a.domain_id = c.domain_id and a.region_code = c.region_code ";

				ps = conn.prepareStatement(sql);
				ps.setString(1, nbr);
				ps.setString(2, regionCode);

				rs = ps.executeQuery();

				while (rs.next()) {
					String name = rs.getString("name")
							+ "@"
							+ rs.getString("domainName");

					VOqryAccountByNbr vo = new VOqryAccountByNbr();
					vo.setId(rs.getString("id"));
					vo.setName(name);
					vo.setType(rs.getString("type"));
					rtn.add(vo);
				}
			} else {
				sql = "select a.mail_id as id, a.mail as name, a.account_id, b.domain_name as domainName from code_mail a, code_domain b where a.tel_num = ? and a.region_code = ? and a.delete_state = '0' and a.domain_id = b.domain_id and a.region_code = b.region_code ";

				ps = conn.prepareStatement(sql);
				ps.setString(1, nbr);
				ps.setString(2, regionCode);

				rs = ps.executeQuery();

				while (rs.next()) {
					String name = rs.getString("name")
							+ "@"
							+ rs.getString("domainName");

					VOqryAccountByNbr vo = new VOqryAccountByNbr();
					vo.setId(rs.getString("id"));
					vo.setName(name);
					// For mail, type briefly holds the linked account_id. The loop below replaces
					// it with account@domain, or "" if none is found.
					vo.setType(rs.getString("account_id"));
					mail.add(vo);
				}

				// The first statement is closed before the per-mail queries. Nulling the fields
				// stops finally from closing it a second time.
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;

				// 为每个邮箱查出关联帐号
				for (int i = 0; i < mail.size(); i++) {
					String account = "";

					VOqryAccountByNbr vo = new VOqryAccountByNbr();
					String accountId = ((VOqryAccountByNbr) ((ArrayList) mail)
							.get(i)).getType();

					String domain = "";
					String s_accountId = "";
					// One query runs per mail. The account lookup is not limited by region.
					ps = conn.prepareStatement("select a.account, b.domain_name from code_account a, code_domain b where a.account_id = ? and a.delete_state = '0' and a.domain_id = b.domain_id ");
					ps.setString(1, accountId);

					rs = ps.executeQuery();
					if (rs.next()) {
						s_accountId = rs.getString("account");
						domain = rs.getString("domain_name");
						account = s_accountId + "@" + domain;
					}

					vo.setId(((VOqryAccountByNbr) ((ArrayList) mail).get(i))
							.getId());
					vo.setName(((VOqryAccountByNbr) ((ArrayList) mail).get(i))
							.getName());
					vo.setType(account);
					rtn.add(vo);
				}

			}

			// An empty result sets RIM_0001, but the empty collection is still returned rather
			// than null.
			if ((rtn == null) || (rtn.isEmpty())) {
				rtnvo.setIReturnFlag(-1);
				rtnvo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		} catch (DAOException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("qryAccountByNbr error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("qryAccountByNbr error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return rtn;
	}


}
