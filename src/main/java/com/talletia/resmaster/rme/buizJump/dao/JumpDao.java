/*
 * Reads jump records for ports and terminals from the electrical and optical line tables and turns
 * them into JumpInfoModel objects. Two private query helpers put the table's select in front of a
 * where clause built by the caller. They also replace the stored end numbers with numbers read
 * through the port or terminal DAO. QueryJumpPort batches the requested IDs into IN lists and
 * follows hops through further ends of the same type, level by level, until each route reaches an
 * end of another type. The QueryJumpInf overloads list the direct jumps for one ID, for a list of
 * IDs, or for the children of a larger object, and add the Z end's type name and equipment;
 * QueryParent resolves a terminal's or port's parent and collects its siblings.
 */
package com.talletia.resmaster.rme.buizJump.dao;

import com.talletia.resmaster.rme.web.dao.ResTypeDao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.buizJump.model.JumpInfoModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmePortDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeTermDao;
import com.talletia.resmaster.rme.queryEqpForPort.business.QueryEqpForPortTerm;
import com.talletia.resmaster.rme.queryEqpForPort.model.PortInEQPModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类名：JumpDao 功能：端口、终端路由跳波信息
 */
public class JumpDao extends RMEBaseDao

{

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 *            sql语句
	 * @param tableType
	 *            1:电路,2:光路
	 * @param outPort
	 *            1:出端口,2:入端口
	 * @return
	 * @throws DAOSysException
	 */
	private List ExecuteSqlQuery(StringBuffer sql, int tableType, int outPort)
			throws DAOSysException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Both helper DAOs are created once per call and used for every row's number lookup, then
		// released in the finally block.
		RmePortDao portDao = new RmePortDao();
		RmeTermDao termDao = new RmeTermDao();
		List list = Collections.synchronizedList(new LinkedList());// 记录
		JumpInfoModel model = null;
		String jumpID;
		String jumpNO;
		int a_typeID;
		String z_id;
		String z_no;
		int z_typeID;
		String line_desc;
		StringBuffer portSql = null;
		// tableType 1 reads rme_elec_line; any other value, not only 2, reads rme_optic_line.
		if (tableType == 1) {
			portSql = new StringBuffer(
					"select a_id,a_no,a_type_id,a_eqp_type_id,a_eqp_id,z_id,z_no,z_type_id,z_eqp_type_id,z_eqp_id,line_desc from rme_elec_line ");
		} else {
			portSql = new StringBuffer(
					"select a_id,a_no,a_type_id,a_eqp_type_id,a_eqp_id,z_id,z_no,z_type_id,z_eqp_type_id,z_eqp_id,line_desc from rme_optic_line ");
		}

		try {
			// The caller's clause is appended as is after the table name, so it must start with a
			// space and a where; each caller here doubles single quotes in the IDs before building
			// it.
			portSql.append(sql);
			stmt = this.getConn().prepareStatement(portSql.toString());
			rs = stmt.executeQuery();
			while (rs.next()) {
				jumpID = rs.getString("a_id");
				jumpNO = rs.getString("a_no");
				a_typeID = rs.getInt("a_type_id");
				z_id = rs.getString("z_id");
				z_no = rs.getString("z_no");
				z_typeID = rs.getInt("z_type_id");
				line_desc = rs.getString("line_desc");
				// The a_no read from the row is discarded. For type IDs 315 and 317 the number is
				// read again through the terminal DAO with its type, and every other type is
				// treated as a port. This adds two lookups per row.
				if (a_typeID == 317
						|| a_typeID == 315) {
					jumpNO = termDao.getTermNOByID(jumpID, a_typeID);
				} else {
					jumpNO = portDao.getPortNOByID(jumpID);
				}
				if (z_typeID == 317
						|| z_typeID == 315) {
					z_no = termDao.getTermNOByID(z_id, z_typeID);
				} else {
					z_no = portDao.getPortNOByID(z_id);
				}

				// outPort 1 keeps the row as stored; any other value swaps the ends so the matched
				// Z side becomes A. Example: row a=P1, z=P2 fetched by z_id in ('P2') with outPort
				// 2 gives a model with A=P2 and Z=P1, so the searched ID sits on A.
				if (outPort == 1) {
					model = new JumpInfoModel(jumpID, jumpNO, a_typeID, rs
							.getInt("a_eqp_type_id"), rs.getString("a_eqp_id"),
							z_id, z_no, z_typeID, rs.getInt("z_eqp_type_id"),
							rs.getString("z_eqp_id"));
					model.setLine_desc(line_desc);
					list.add(model);
				} else {
					model = new JumpInfoModel(z_id, z_no, z_typeID, rs
							.getInt("z_eqp_type_id"), rs.getString("z_eqp_id"),
							jumpID, jumpNO, a_typeID, rs.getInt("a_eqp_type_id"),
							rs.getString("a_eqp_id"));
					model.setLine_desc(line_desc);
					list.add(model);

				}
			}
			return list;

		} catch (SQLException e) {
			throw new DAOSysException("--" + e.toString() + ","
					+ portSql.toString() + "\n");

		} finally {
			// Cleanup runs whether the loop finished or threw, closing the helper DAOs before this
			// DAO's own statement and result set.
			termDao.cleanUp();
			portDao.cleanUp();
			this.cleanUp(null, null, stmt, rs);
			this.cleanUp();
		}
	}

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 *            sql语句
	 * @param tableType
	 *            1:电路,2:光路
	 * @return
	 * @throws DAOSysException
	 */
	private List ExecuteSqlQuery(StringBuffer sql, int tableType)
			throws DAOSysException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		RmePortDao portDao = new RmePortDao();
		RmeTermDao termDao = new RmeTermDao();
		List list = Collections.synchronizedList(new LinkedList());// 记录
		JumpInfoModel model = null;
		String jumpID;
		String jumpNO;
		int a_typeID;
		String z_id;
		String z_no;
		int z_typeID;
		String line_desc;
		StringBuffer portSql = null;
		if (tableType == 1) {
			portSql = new StringBuffer(
					"select a_id,a_no,a_type_id,a_eqp_type_id,a_eqp_id,z_id,z_no,z_type_id,z_eqp_type_id,z_eqp_id,line_desc from rme_elec_line ");
		} else {
			portSql = new StringBuffer(
					"select a_id,a_no,a_type_id,a_eqp_type_id,a_eqp_id,z_id,z_no,z_type_id,z_eqp_type_id,z_eqp_id,line_desc from rme_optic_line ");
		}

		try {
			portSql.append(sql);
			stmt = this.getConn().prepareStatement(portSql.toString());
			rs = stmt.executeQuery();
			// Unlike the three-argument form, rows are never swapped here, so callers that match
			// on either end must work out for themselves which side they searched for.
			while (rs.next()) {
				jumpID = rs.getString("a_id");
				jumpNO = rs.getString("a_no");
				a_typeID = rs.getInt("a_type_id");
				z_id = rs.getString("z_id");
				z_no = rs.getString("z_no");
				z_typeID = rs.getInt("z_type_id");
				line_desc = rs.getString("line_desc");
				if (a_typeID == 317
						|| a_typeID == 315) {
					jumpNO = termDao.getTermNOByID(jumpID, a_typeID);
				} else {
					jumpNO = portDao.getPortNOByID(jumpID);
				}
				if (z_typeID == 317
						|| z_typeID == 315) {
					z_no = termDao.getTermNOByID(z_id, z_typeID);
				} else {
					z_no = portDao.getPortNOByID(z_id);
				}

				model = new JumpInfoModel(jumpID, jumpNO, a_typeID, rs
						.getInt("a_eqp_type_id"), rs.getString("a_eqp_id"),
						z_id, z_no, z_typeID, rs.getInt("z_eqp_type_id"), rs
								.getString("z_eqp_id"));
				model.setLine_desc(line_desc);
				list.add(model);

			}
			return list;

		} catch (SQLException e) {
			throw new DAOSysException("--" + e.toString() + ","
					+ portSql.toString() + "\n");

		} finally {
			termDao.cleanUp();
			portDao.cleanUp();
			this.cleanUp(null, null, stmt, rs);
			this.cleanUp();
		}
	}

	/**
	 * 根据端口或终端ID查询跳波信息 输入参数：线路统一ID，此ID属性可为端口、电终端、光终端
	 * 
	 * @param order
	 * @param termType
	 * @return
	 * @throws DAOSysException
	 */
	public Map QueryJumpPort(List order, int termType) throws DAOSysException {

		// m collects, per searched ID, the hop whose far end is of a different type; referIDs
		// holds searched IDs whose far end has the same type and must be followed further.
		Map m = Collections.synchronizedMap(new HashMap());
		Map referIDs = Collections.synchronizedMap(new HashMap());// origID,referID
		// An empty list returns an empty map without touching the database.
		if (order.isEmpty()) {
			return m;
		}

		try {
			StringBuffer buf;
			StringBuffer idsql;
			String sqlWhere;
			String a_id;
			String a_no;
			int a_type;
			String z_id;
			String z_no;
			int z_type;
			// IDs go into each IN list in batches of at most 998. Example: 2500 IDs take three
			// passes of 998, 998 and 504.
			int loopNum = 998;
			int listSize;
			int forCount;
			StringBuffer orIDsql;
			StringBuffer orsql;
			StringBuffer sql;
			List jumpInfoList;
			jumpInfoList = Collections.synchronizedList(new LinkedList());
			listSize = order.size();
			forCount = 0;
			while (forCount < listSize) {
				buf = new StringBuffer();
				idsql = new StringBuffer();
				for (int i = 0; i < loopNum && forCount < listSize; i++, forCount++) {
					idsql.append("'").append(order.get(forCount).toString().replace("'", "''"))
							.append("'").append(" , ");
				}
				orIDsql = idsql;
				sqlWhere = orIDsql.toString();
				// Dropping the last two characters removes the final comma and space, so 'x' , 'y'
				// ,  becomes 'x' , 'y' with one space left before the closing parenthesis.
				sqlWhere = sqlWhere.substring(0, sqlWhere.length() - 2);
				buf
						.append(" where a_id in (").append(sqlWhere)
						.append(") ").append("and delete_state='0' ");

				Debug.println(buf.toString());

				// termType 315 reads electrical lines; any other value reads optical lines.
				if (termType == 315) {
					jumpInfoList.addAll(ExecuteSqlQuery(buf, 1, 1));
				} else {
					jumpInfoList.addAll(ExecuteSqlQuery(buf, 2, 1));
				}

				// The same ID list is then matched against the Z end with outPort 2, so those rows
				// come back swapped and also carry the searched ID on A.
				idsql = new StringBuffer();
				orsql = idsql;
				orsql.append(" where z_id in( ").append(sqlWhere).append(") ")
						.append("and delete_state='0' ");
				sql = orsql;

				Debug.println(sql.toString());
				if (termType == 315) {
					jumpInfoList.addAll(ExecuteSqlQuery(sql, 1, 2));
				} else {
					jumpInfoList.addAll(ExecuteSqlQuery(sql, 2, 2));
				}

			}
			for (Iterator iterator = jumpInfoList.iterator(); iterator
					.hasNext();) {
				JumpInfoModel jusmodel = (JumpInfoModel) iterator.next();
				a_id = jusmodel.getA_id();
				a_no = jusmodel.getA_no();
				a_type = jusmodel.getA_type_id();
				z_id = jusmodel.getZ_id();
				z_no = jusmodel.getZ_no();
				z_type = jusmodel.getZ_type_id();
				// Since both passes put the searched ID on A, rows normally match here. A row
				// where neither end equals a requested ID raises Query_error and aborts the whole
				// call.
				if (order.contains(a_id)) {

					// A far end of the same type as termType is an intermediate hop and is queued
					// for the next round. A different type ends the route, stored with -1 and
					// empty equipment fields. For repeated rows of one ID the last row wins.
					if (z_type == termType) {
						referIDs.put(a_id, z_id);
					} else {
						m.put(a_id, new JumpInfoModel(a_id, a_no, a_type, -1,
								"", z_id, z_no, z_type, -1, ""));
					}

				} else if (order.contains(z_id)) {
					if (a_type == termType) {
						referIDs.put(z_id, a_id);
					} else {
						m.put(z_id, new JumpInfoModel(z_id, z_no, z_type, -1,
								"", a_id, a_no, a_type, -1, ""));
					}
				} else {
					throw new DAOSysException("--" + RMEConstants.Query_error);
				}

			}

			if (!referIDs.isEmpty()) {
				queryPortContinue(m, referIDs, termType);
			}

		} catch (Exception e) {
			throw new DAOSysException("--" + e.toString());
		} finally {

			this.cleanUp();
		}
		return m;
	}

	/**
	 * Starts the hop search with an empty visited set that all recursion levels share.
	 */
	private void queryPortContinue(Map m, Map referIDs, int termType) {
		queryPortContinue(m, referIDs, termType, new HashSet());
	}

	/**
	 * Follows one level of same-type hops for each pending entry in referIDs (original ID to
	 * current hop ID), then recurses with the newly found hops. The map passed in is cleared and
	 * refilled as the next level's queue, and m receives the last hop keyed by the original ID.
	 * Each level adds its IDs to visited and only unvisited IDs are queued, so the recursion stops
	 * once a level finds no new hop.
	 */
	private void queryPortContinue(Map m, Map referIDs, int termType,
			Set visited) {
		Set orID = new HashSet();
		Map origOf = new HashMap();
		// Keys are copied out first because the same map object is cleared and refilled below.
		orID.addAll(referIDs.keySet());
		List referIDList = Collections.synchronizedList(new LinkedList());
		List storeIdList = Collections.synchronizedList(new LinkedList());
		List jumpInfoList = Collections.synchronizedList(new LinkedList());
		StringBuffer buf;
		String referID;
		StringBuffer idsql;
		String origID;
		String sqlWhere;
		String a_id;
		String a_no;
		String z_id;
		String z_no;
		int a_type;
		int z_type;
		StringBuffer orsql;
		int loopNum = 998;
		int listSize;
		int forCount;
		StringBuffer sql;
		List jumpInfoList2;

		String[] id = (String[]) orID.toArray(new String[0]);
		listSize = id.length;
		forCount = 0;
		while (forCount < listSize) {
			buf = new StringBuffer();
			for (int i = 0; i < loopNum && forCount < listSize; i++, forCount++) {
				origID = id[forCount];
				referID = (String) referIDs.get(origID);
				referIDList.add(referID);
				storeIdList.add(origID);
				// Both ends of the current hop are marked visited before the query, so a row
				// leading back to either end is not followed. Example: X→Y was queued; querying Y
				// returns the row X–Y again, X is visited, and it is skipped.
				visited.add(origID);
				visited.add(referID);
				// origOf maps a hop ID back to the original searched ID, so results found from the
				// hop are stored under the caller's ID.
				origOf.put(referID, origID);
				buf.append("'").append(String.valueOf(referID).replace("'", "''"))
						.append("'").append(" , ");
			}
			idsql = buf;
			sqlWhere = idsql.toString();
			sqlWhere = sqlWhere.substring(0, sqlWhere.length() - 2);

			buf = new StringBuffer();
			// The hop may sit on either end of a line, so one query matches both a_id and z_id
			// through the non-swapping helper.
			buf
					.append(" where (a_id in (").append(sqlWhere)
					.append(")").append(" or z_id in( ").append(sqlWhere)
					.append("))").append(" ").append("and delete_state='0' ");
			orsql = buf;
			sql = orsql;

			Debug.println(sql.toString());

			if (termType == 315) {
				jumpInfoList2 = ExecuteSqlQuery(sql, 1);
			} else {
				jumpInfoList2 = ExecuteSqlQuery(sql, 2);
			}
			jumpInfoList.addAll(jumpInfoList2);

		}
		// 已处理的引用在此清空，留下本轮新发现的引用继续递归
		referIDs.clear();

		for (Iterator iterator = jumpInfoList.iterator(); iterator.hasNext();) {
			JumpInfoModel generalJumpModel = (JumpInfoModel) iterator.next();
			a_id = generalJumpModel.getA_id();
			// IDs are trimmed before being compared with referIDList and before use as keys.
			a_id = a_id.trim();
			a_no = generalJumpModel.getA_no();
			a_type = generalJumpModel.getA_type_id();
			z_id = generalJumpModel.getZ_id();
			z_id = z_id.trim();
			z_no = generalJumpModel.getZ_no();
			z_type = generalJumpModel.getZ_type_id();
			// When the hop is on A, the Z end decides the outcome; when the hop is on Z, the A end
			// does, mirroring the first level.
			if (referIDList.contains(a_id)) {

				if (z_type == termType) {
					// A hop leading back to an ID already reached in this search is not queued
					// again.
					if (!visited.contains(z_id)) {
						referIDs.put(origOf.get(a_id), z_id);
					}

				} else {
					// The stored model starts at the last hop, not at the original ID, while its
					// map key is the original ID.
					m.put(origOf.get(a_id), new JumpInfoModel(a_id, a_no, a_type, -1, "",
							z_id, z_no, z_type, -1, ""));
				}

			} else if (referIDList.contains(z_id)) {
				if (a_type == termType) {
					if (!visited.contains(a_id)) {
						referIDs.put(origOf.get(z_id), a_id);
					}

				} else {
					m.put(origOf.get(z_id), new JumpInfoModel(z_id, z_no, z_type, -1, "",
							a_id, a_no, a_type, -1, ""));
				}

			} else {
				// A row matching no hop ID aborts the search with Query_error.
				throw new DAOSysException("--" + RMEConstants.Query_error);
			}
		}

		// Recursion continues only while the last level queued unvisited hops.
		if (!referIDs.isEmpty()) {
			queryPortContinue(m, referIDs, termType, visited);
		}
	}

	/**
	 * 按端口或终端ID列表查询跳线信息，并补充Z端所属设备
	 * 
	 * @param order
	 * @param termType
	 * @return
	 */
	private List QueryJumpInf(List order, int termType) {
		// m receives the equipment of each Z end keyed by Z ID. map_termTypeName caches type names
		// by the type ID as a string, so each distinct type is looked up once.
		List lstResult = Collections.synchronizedList(new LinkedList());
		Map m = Collections.synchronizedMap(new HashMap());
		Map map_termTypeName = Collections.synchronizedMap(new HashMap());
		if (order.isEmpty()) {
			return lstResult;
		}
		try {
			String a_id;
			String a_no;
			String z_id;
			String z_no;
			int z_type;
			String line_desc;
			String typename;
			int a_type;
			int a_eqpType;
			int z_eqpType;
			ResTypeDao resTypeDao;
			int loopNum = 998;
			int listSize;
			int forCount;
			StringBuffer buf;
			StringBuffer sql;
			List jumpInfoList;
			jumpInfoList = Collections.synchronizedList(new LinkedList());
			listSize = order.size();
			forCount = 0;
			while (forCount < listSize) {
				buf = new StringBuffer();
				StringBuffer idsql = new StringBuffer();
				for (int i = 0; i < loopNum && forCount < listSize; i++, forCount++) {
					idsql.append("'").append(order.get(forCount).toString().replace("'", "''"))
							.append("'").append(" , ");
				}
				String sqlWhere = idsql.toString();
				sqlWhere = sqlWhere.substring(0, sqlWhere.length() - 2);
				buf
						.append(" where a_id in (").append(sqlWhere)
						.append(") ").append("and delete_state='0' ");

				// 315 reads only electrical lines, 317 only optical lines, and any other type
				// reads both tables.
				if (termType == 315) {
					jumpInfoList.addAll(ExecuteSqlQuery(buf, 1, 1));
				} else if (termType == 317) {
					jumpInfoList.addAll(ExecuteSqlQuery(buf, 2, 1));
				} else {
					jumpInfoList.addAll(ExecuteSqlQuery(buf, 1, 1));
					jumpInfoList.addAll(ExecuteSqlQuery(buf, 2, 1));
				}
				// Z-end matches are swapped by outPort 2, so the requested ID stays on A.
				idsql = new StringBuffer();
				StringBuffer orsql = idsql;
				orsql.append(" where z_id in( ").append(sqlWhere).append(") ")
						.append("and delete_state='0' ");
				sql = orsql;

				if (termType == 315) {
					jumpInfoList.addAll(ExecuteSqlQuery(sql, 1, 2));
				} else if (termType == 317) {
					jumpInfoList.addAll(ExecuteSqlQuery(sql, 2, 2));
				} else {
					jumpInfoList.addAll(ExecuteSqlQuery(sql, 1, 2));
					jumpInfoList.addAll(ExecuteSqlQuery(sql, 2, 2));
				}
			}

			resTypeDao = new ResTypeDao();
			if (jumpInfoList != null && !jumpInfoList.isEmpty()) {

				List ossinterface = new ArrayList();
				List terminterface = new ArrayList();
				List eqpinterface = new ArrayList();
				JumpInfoModel jumpModel;
				listSize = jumpInfoList.size();
				for (forCount = 0; forCount < listSize; forCount++) {
					jumpModel = (JumpInfoModel) jumpInfoList.get(forCount);
					a_id = jumpModel.getA_id();
					a_no = jumpModel.getA_no();
					a_type = jumpModel.getA_type_id();
					a_eqpType = jumpModel.getA_eqp_type_id();
					z_id = jumpModel.getZ_id();
					z_no = jumpModel.getZ_no();
					z_type = jumpModel.getZ_type_id();
					z_eqpType = jumpModel.getZ_eqp_type_id();
					line_desc = jumpModel.getLine_desc();
					if (map_termTypeName.containsKey(String.valueOf(z_type))) {
						typename = map_termTypeName
								.get(String.valueOf(z_type)).toString();
					} else {
						typename = resTypeDao.queryNamebyID(z_type);
						map_termTypeName.put(String.valueOf(z_type), typename);
					}
					// Z IDs are grouped by type so equipment is fetched with one call per group:
					// 315, 317, and every other type as a port under 310.
					if (z_type == 315) {
						terminterface.add(z_id);
					} else if (z_type == 317) {
						ossinterface.add(z_id);
					} else {
						eqpinterface.add(z_id);
					}
					// A new model is built that keeps only the IDs, numbers, Z type, type name and
					// description. The row's A type and equipment fields are dropped, and the Z
					// equipment is filled in below.
					jumpModel = new JumpInfoModel();
					jumpModel.setA_id(a_id);
					jumpModel.setA_no(a_no);
					jumpModel.setZ_id(z_id);
					jumpModel.setZ_no(z_no);
					jumpModel.setZ_type_id(z_type);
					jumpModel.setZ_typeName(typename);
					jumpModel.setLine_desc(line_desc);
					lstResult.add(jumpModel);
				}
				PortInEQPModel eqpModel;
				List eqpmap = new ArrayList();
				QueryEqpForPortTerm conma = new QueryEqpForPortTerm();

				if (!terminterface.isEmpty()) {
					m.putAll(conma.GetEQPofPort("315", terminterface));
				}
				if (!ossinterface.isEmpty()) {
					m.putAll(conma.GetEQPofPort("317", ossinterface));
				}
				if (!eqpinterface.isEmpty()) {
					m.putAll(conma.GetEQPofPort("310", eqpinterface));
				}
				int size = lstResult.size();
				for (int i = 0; i < size; i++) {
					JumpInfoModel nma = (JumpInfoModel) lstResult.get(i);
					// Only results whose Z ID has an equipment entry get equipment fields.
					// parseInt fails on a non-numeric equipment type, and the whole call then
					// fails through the catch.
					if (m.containsKey(nma.getZ_id())) {
						eqpModel = (PortInEQPModel) m.get(nma.getZ_id());
						nma.setZ_eqp_id(eqpModel.getEQPID());
						nma.setZ_eqp_type_id(Integer.parseInt(eqpModel
								.getEqpType()));
						nma.setZ_eqp_typeName(eqpModel.getEqpTypeName());
						nma.setZ_eqpName(eqpModel.getEqpNo());
					}
				}
			}
		} catch (Exception e) {
			// The stack trace is printed and the exception is wrapped again with its text and
			// message.
			e.printStackTrace();
			throw new DAOSysException("--" + e.toString() + e.getMessage());
		}

		return lstResult;
	}

	/**
	 * Finds the parent of one terminal or port and fills linemap with each sibling ID under that
	 * parent, mapped to a new ParModel built from the result. For 315 and 317 the parent is the
	 * equipment of the terminal's connection shelf, or its rack when the shelf's type is missing,
	 * blank or 304. For 310 the parent is the port's rack, and any other type fails with
	 * Query_parentOBJ.
	 */
	private ParModel QueryParent(String termid, int termType, Map linemap) {
		ParModel model = new ParModel();
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			StringBuffer buf = new StringBuffer();
			StringBuffer sql = new StringBuffer();
			String id = "";
			// buf reads the parent of termid; sql reads the siblings and gets its parent filter
			// once the parent is known.
			switch (termType) {
			case 315: // 电终端
				buf
						.append("select c.eqp_id,c.rack_id,c.eqp_type_id ")
						.append(
								"from rme_elec_term a,rme_module b,rme_cnct_shelf c ")
						.append(
								"where a.delete_state='0' and b.delete_state='0' and c.delete_state='0' ")
						.append(" and a.term_id=? and b.module_id=a.module_id "
								+ "and c.shelf_id=b.shelf_id ");
				sql
						.append("select a.term_id ")
						.append(
								"from rme_elec_term a,rme_module b,rme_cnct_shelf c ")
						.append(
								"where a.delete_state='0' and b.delete_state='0' and c.delete_state='0' ")
						.append(" and b.module_id=a.module_id "
								+ "and c.shelf_id=b.shelf_id ");
				break;
			case 317: // 光终端
				buf
						.append("select c.eqp_id,c.rack_id,c.eqp_type_id ")
						.append(
								"from rme_optic_term a,rme_module b,rme_cnct_shelf c ")
						.append(
								"where a.delete_state='0' and b.delete_state='0' and c.delete_state='0' ")
						.append(" and a.term_id=? and b.module_id=a.module_id "
								+ "and c.shelf_id=b.shelf_id ");
				sql
						.append("select a.term_id ")
						.append(
								"from rme_optic_term a,rme_module b,rme_cnct_shelf c ")
						.append(
								"where a.delete_state='0' and b.delete_state='0' and c.delete_state='0' ")
						.append(" and b.module_id=a.module_id "
								+ "and c.shelf_id=b.shelf_id ");
				break;
			case 310:// 端口
				buf
						.append("select d.rack_id,e.rack_no ")
						.append(
								" from rme_port a,rme_slot_card b,rme_slot c,rme_shelf d,rme_rack e ")
						.append(
								" where a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and d.delete_state='0' and e.delete_state='0' ")
						.append(" and a.port_id=? and b.card_id=a.card_id and c.slot_id=b.slot_id and d.shelf_id=c.shelf_id and d.rack_id= e.rack_id ");
				sql
						.append("select a.port_id ")
						.append(
								" from rme_port a,rme_slot_card b,rme_slot c,rme_shelf d,rme_rack e ")
						.append(
								" where a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and d.delete_state='0' and e.delete_state='0' ")
						.append("and d.rack_id=? and b.card_id=a.card_id and c.slot_id=b.slot_id and d.shelf_id=c.shelf_id and d.rack_id= e.rack_id ");
				break;
			default:
				throw new DAOSysException("--"
						+ RMEConstants.Query_parentOBJ);

			}
			pst = this.getConn().prepareStatement(buf.toString());
			pst.setString(1, termid);
			rs = pst.executeQuery();
			String parentID = "";
			String parentNO = "";
			String parentType;
			String childParam = null;
			if (rs.next()) {
				switch (termType) {
				case 315:
				case 317:
					parentType = rs.getString("eqp_type_id");
					parentID = rs.getString("eqp_id");
					id = rs.getString("rack_id");
					// A shelf with no equipment type, a blank type or type 304 is placed under its
					// rack and reported with type 302.
					if (parentType == null || parentType.trim().equals("")
							|| parentType.trim().equals("304")) {// 机架
						parentType = "302";
						parentID = id;
						buf = new StringBuffer();
						buf
								.append("select rack_no ")
								.append(
										"from rme_rack where rack_id=?")
								.append(" and delete_state='0'");
						sql.append(" and c.rack_id=?");
					} else {
						buf = new StringBuffer();
						buf
								.append("select eqp_no ")
								.append("from rme_eqp where eqp_id=?")
								.append(" and delete_state='0'");
						sql.append(" and c.eqp_id=?");
					}
					childParam = parentID;
					// The first statement and result set are closed before the variables are
					// reused for the number lookup; otherwise they would stay open until cleanup.
					rs.close();
					rs = null;
					pst.close();
					pst = null;
					pst = this.getConn().prepareStatement(buf.toString());
					pst.setString(1, parentID);
					rs = pst.executeQuery();
					if (rs.next()) {
						parentNO = rs.getString(1);
						model.parID = parentID;
						model.parNO = parentNO;
						model.eqpTypeID = Integer.parseInt(parentType);
					} else {
						// A parent ID with no live row in rme_rack or rme_eqp fails the call.
						throw new DAOSysException("--"
								+ RMEConstants.ParentObj_Not_exist);
					}
					break;
				// For a port the rack number comes from the first join, so no second lookup is
				// needed and the type is fixed at 302.
				case 310:
					parentNO = rs.getString("rack_no");
					parentID = rs.getString("rack_id");
					model.parID = parentID;
					model.parNO = parentNO;
					model.eqpTypeID = 302;
					break;
				}
			}
			// Ports bind the rack ID; terminals bind the equipment or rack ID chosen above.
			pst = this.getConn().prepareStatement(sql.toString());
			if (termType == 310) {
				pst.setString(1, model.parID);
			} else if (childParam != null) {
				pst.setString(1, childParam);
			}
			rs = pst.executeQuery();
			while (rs.next()) {
				// Each sibling ID matched under the parent, termid included, gets its own ParModel
				// built from model.
				linemap.put(rs.getString(1), new ParModel(model));
			}

			return model;
		} catch (Exception e) {
			throw new DAOSysException("--" + e.toString());// 执行sql有误
		} finally {
			this.cleanUp(conn, null, pst, rs);
		}
	}

	/**
	 * 跳线统计查询
	 * 
	 * @param a
	 * @param b
	 * @param orderID
	 * @param jumpType
	 * @return List
	 * @throws DAOSysException
	 */
	public List QueryJumpInf(int a, int b, String orderID, int jumpType) {

		List result = Collections.synchronizedList(new LinkedList());
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PathComposeSQL sqlBuf = null;
		String sql_child = "";
		List order = Collections.synchronizedList(new LinkedList());
		try {
			// When b is itself a terminal or port type, orderID is the only ID. Otherwise
			// PathComposeSQL builds a query for the terminals or ports under that object, and an
			// empty query means there is nothing to look up.
			switch (b) {
			case 315:// 电终端
			case 317:// 光终端
			case 310:// 端口
				order.add(orderID);
				break;
			default:// 其他

				sqlBuf = new PathComposeSQL();
				sql_child = sqlBuf.composeSQL(a, b, orderID, jumpType);
				if (sql_child.equals("")) {
					return result;
				}

				stmt = this.getConn().prepareStatement(sql_child);
				rs = stmt.executeQuery();
				String mama = "";
				while (rs.next()) {
					// The column read depends on jumpType: TERM_ID for 315 and 317, PORT_ID for
					// any other type.
					switch (jumpType) {
					case 315:
					case 317:
						order.add(rs.getString("TERM_ID"));
						break;
					default:
						order.add(rs.getString("PORT_ID"));
					}
				}
				break;
			}
			// The list lookup runs inside the try, so this method's statement and result set are
			// closed only after it returns.
			return QueryJumpInf(order, jumpType);
		} catch (SQLException e) {
			throw new DAOSysException("--" + e.toString() + "," + sql_child
					+ "\n");
		} catch (Exception e) {
			throw new DAOSysException("--" + e.toString());
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * 根据端口或终端ID查询跳波信息 输入参数：线路统一ID，此ID属性可为端口、电终端、光终端
	 * 
	 * @param termType
	 * @param id
	 * @return
	 */
	public List QueryJumpInf(int termType, String id) {
		List list_return = Collections.synchronizedList(new LinkedList());
		StringBuffer buf;
		String a_id;
		String a_no;
		String z_id;
		String z_no;
		int z_type;
		QueryEqpForPortTerm condition;
		buf = new StringBuffer();
		// One query matches the ID on either end. The quote is doubled, and String.valueOf turns a
		// null id into the text null.
		String quotedId = String.valueOf(id).replace("'", "''");
		buf.append(" where (a_id in ('").append(quotedId).append("')").append(
				" or z_id in( '").append(quotedId).append("')) ").append(
				"and delete_state='0' ");

		// 315 reads electrical lines, 317 optical lines, and any other type reads both tables.
		if (termType == 315) {
			list_return.addAll(ExecuteSqlQuery(buf, 1));
		} else if (termType == 317) {
			list_return.addAll(ExecuteSqlQuery(buf, 2));
		} else {
			list_return.addAll(ExecuteSqlQuery(buf, 1));
			list_return.addAll(ExecuteSqlQuery(buf, 2));
		}

		condition = new QueryEqpForPortTerm();
		for (Iterator iter = list_return.iterator(); iter.hasNext();) {
			JumpInfoModel model = (JumpInfoModel) iter.next();
			a_id = model.getA_id();
			a_no = model.getA_no();
			int a_type = model.getA_type_id();
			z_id = model.getZ_id();
			z_no = model.getZ_no();
			z_type = model.getZ_type_id();
			// Rows with the ID on Z are turned around in place so A is the requested ID; only the
			// IDs, numbers and types are swapped, not the equipment fields.
			if (z_id.equals(id)) {
				model.setA_id(z_id);
				model.setA_no(z_no);
				model.setA_type_id(z_type);
				model.setZ_id(a_id);
				model.setZ_no(a_no);
				model.setZ_type_id(a_type);
			}
			// Equipment and type name are fetched once per row, with a one-element list and a new
			// ResTypeDao, unlike the batched list lookup.
			List ids = new ArrayList();
			ids.add(model.getZ_id());
			Map m2 = condition.GetEQPofPort(String.valueOf(model.getZ_type_id()),
					ids);
			PortInEQPModel port_eqp_model = (PortInEQPModel) m2.get(model
					.getZ_id());
			ResTypeDao rt = new ResTypeDao();
			model.setZ_typeName(rt.queryNamebyID(model.getZ_type_id()));
			if (port_eqp_model != null) {
				model.setZ_eqp_id(port_eqp_model.getEQPID());
				model.setZ_eqp_type_id(Integer.parseInt(port_eqp_model.getEqpType()));
				model.setZ_eqp_typeName(port_eqp_model.getEqpTypeName());
				// Here the equipment name is stored, while the list lookup stores the equipment
				// number in this field.
				model.setZ_eqpName(port_eqp_model.getEqpName());
			}

		}
		return list_return;

	}

	/* 测试sql拼接是否正确 */
	public static void main(String[] comeon) {
		// Runs the single-ID lookup for a fixed electrical terminal ID and prints each model; any
		// failure is wrapped again together with the still-empty buffer text.
		JumpDao jump = new JumpDao();
		StringBuffer buff = new StringBuffer();
		List list = Collections.synchronizedList(new LinkedList());
		Map portPair = Collections.synchronizedMap(new HashMap());
		try {
			list = jump.QueryJumpInf(315, "000103150000000009774220");
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				JumpInfoModel model = (JumpInfoModel) iterator.next();
				Debug.println(model.toString());

			}
			Debug.println("--end");
		} catch (Exception e) {
			throw new DAOSysException("--" + e.toString() + ","
					+ buff.toString());
		} finally {

			jump.cleanUp();
		}

	}

}
