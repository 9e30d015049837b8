package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of AssignLineDAO. Methods that run SQL open their own connection and
 * release it in finally. Errors are written into the ReturnInfoVO instead of being thrown.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
	/**
	 * Looks up the parent resource of a pair or terminal and stores it in the given line.
	 */
	public void qryParentInfoById(VOcreateRouteByEndLine deviceLine,
			ReturnInfoVO retInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String queryStr = "";
		String deviceType = deviceLine.getRES_TYPE_ID();
		String deviceId = deviceLine.getRES_ID();
		try {
			// deviceType must not be null. A pair's parent is its cable section, with the type
			// fixed at '801'. A terminal's parent is the shelf's equipment, or its rack when no
			// equipment is set; the type is '302' when the shelf has no equipment type.
			if (deviceType.compareTo("802") == 0) {
				queryStr = "select a.cable_sect_id as parent_id, '801' "
						+ "\"PARENT_TYPE_ID\"" + " from cbl_pair a where a.pair_id = ? and a.delete_state = '0' ";
			} else if (deviceType.compareTo("315") == 0) {
				queryStr = "select nvl(c.eqp_id, c.rack_id) as parent_id, "
						+ "nvl(c.eqp_type_id, '302') as parent_type_id"
						+ " from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.term_id = ? and a.delete_state = '0'"
						+ " and a.module_id = b.module_id and b.delete_state = '0'"
						+ " and b.shelf_id = c.shelf_id and c.delete_state = '0' ";
			} else {
				// Unknown types fail before any connection is opened.
				throw new DAOException(this.getRimErrorDesc("RIM_0021"));
			}

			conn = this.createConnection();
			ps = conn.prepareStatement(queryStr);
			ps.setString(1, deviceId);
			rs = ps.executeQuery();
			// Only the first row is used. No row gives RIM_0023.
			if (rs.next()) {
				deviceLine.setPARENT_RES_ID(rs.getString("parent_id"));
				deviceLine.setPARENT_RES_TYPE_ID(rs.getString("parent_type_id"));
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0023"));
			}
		} catch (DAOException e0) {
			// Failures are reported through retInfo with flag -1 and are never thrown, so callers
			// must test the flag.
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryParentInfoById error:")
					.append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryParentInfoById error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Looks up the parent resource of a pair or terminal and returns it in a new line.
	 */
	public VOcreateRouteByEndLine qryParentInfoById(String deviceId,
			String deviceType, ReturnInfoVO retInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String queryStr = "";
		VOcreateRouteByEndLine endLineRoute = new VOcreateRouteByEndLine();
		try {
			if (deviceType.compareTo("802") == 0) {
				queryStr = "select a.cable_sect_id as parent_id, '801' "
						+ "\"PARENT_TYPE_ID\"" + " from cbl_pair a where a.pair_id = ? and a.delete_state = '0' ";
			} else if (deviceType.compareTo("315") == 0) {
				queryStr = "select nvl(c.eqp_id, c.rack_id) as parent_id, "
						+ "nvl(c.eqp_type_id, '302') as parent_type_id"
						+ " from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.term_id = ? and a.delete_state = '0'"
						+ " and a.module_id = b.module_id and b.delete_state = '0'"
						+ " and b.shelf_id = c.shelf_id and c.delete_state = '0' ";
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0021"));
			}

			conn = this.createConnection();
			ps = conn.prepareStatement(queryStr);
			ps.setString(1, deviceId);
			rs = ps.executeQuery();
			if (rs.next()) {
				endLineRoute.setPARENT_RES_ID(rs.getString("parent_id"));
				endLineRoute.setPARENT_RES_TYPE_ID(rs.getString("parent_type_id"));
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0023"));
			}
		} catch (DAOException e0) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryParentInfoById error:").append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryParentInfoById error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}

		// The new VO is returned even when the lookup fails, with its parent fields unset.
		return endLineRoute;
	}
	/**
	 * Adds the VO to the list unless it is already there, occupying its port first if asked.
	 */
	public boolean occupyTermToList(Connection conn, Collection c,
			AssignPubDAO pubDAO, VOcreateRouteByEndLine deviceLine,
			boolean isUpdate, ReturnInfoVO retInfo) {
		// conn is passed in by the caller and is not closed here.
		try {
			boolean fg = false;
			// Duplicates are matched on both RES_ID and RES_TYPE_ID. c must be an ArrayList, and
			// deviceLine's ids must not be null.
			for (int i = 0; i < c.size(); i++) {
				VOcreateRouteByEndLine resTemp = (VOcreateRouteByEndLine) ((ArrayList) c)
						.get(i);
				String resId = resTemp.getRES_ID();
				String resTypeId = resTemp.getRES_TYPE_ID();
				if (deviceLine.getRES_ID().compareTo(resId) == 0
						&& deviceLine.getRES_TYPE_ID().compareTo(resTypeId) == 0) {
					fg = true;
					break;
				}
			}

			if (!fg) {
				// The port is occupied before the line is added, so a failed occupy leaves the
				// list unchanged.
				if (isUpdate) {
					// operating oprState
					pubDAO.forOccupyTermPort(conn, null, null,
							deviceLine.getRES_ID(),
							deviceLine.getRES_TYPE_ID(),
							"170003", retInfo);
					// Failure of forOccupyTermPort is read from retInfo, not from an exception.
					if (retInfo.getIReturnFlag() != 0) {
						throw new DAOException(this
								.getRimErrorDesc("RIM_0024"));
					}
				}
				// operate route
				c.add(deviceLine);
				// Returns true only when the line was added. False covers both a duplicate and a
				// failure, which retInfo tells apart.
				return true;
			}
		} catch (DAOException de) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("occupyTermToList error:").append(de.getMessage()).toString());
			de.printStackTrace();
		}

		return false;
	}

	/**
	 * Adds the VO to the list unless it is already there, updating its state first if asked.
	 */
	public boolean inputTermToList(Collection c,
			VOcreateRouteByEndLine deviceLine, boolean isUpdate, ReturnInfoVO retInfo) {
		try {
			boolean fg = false;
			for (int i = 0; i < c.size(); i++) {
				VOcreateRouteByEndLine resTemp = (VOcreateRouteByEndLine) ((ArrayList) c).get(i);
				String resId = resTemp.getRES_ID();
				String resTypeId = resTemp.getRES_TYPE_ID();
				if (deviceLine.getRES_ID().compareTo(resId) == 0
						&& deviceLine.getRES_TYPE_ID().compareTo(resTypeId) == 0) {
					fg = true;
					break;
				}
			}

			if (!fg) {
				// Same rule as occupyTermToList, with the state set through forUpdateTermPair
				// before the line is added.
				if (isUpdate) {
					// operating oprState
					forUpdateTermPair(deviceLine.getRES_ID(),
							deviceLine.getRES_TYPE_ID(),
							"170001",
							"170002", retInfo);
					if (retInfo.getIReturnFlag() != 0) {
						throw new DAOException(this.getRimErrorDesc("RIM_0024"));
					}
				}
				// operate route
				c.add(deviceLine);
				return true;
			}
		} catch (DAOException de) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("inputTermToList error:").append(de.getMessage()).toString());
			de.printStackTrace();
		}

		return false;
	}

	/**
	 * Queries the upstream resource connected to the given device.
	 */
	public VOcreateRouteByEndLine qryUpConnectEqpById(String deviceId,
			String deviceType, String tacheId, ReturnInfoVO retInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String strSql0 = "select a.begin_type_id res_type_id, a.begin_id res_id "
				+ "from cbl_cable_sect a where a.cbl_sect_id = ?"
				+ " and a.res_type_id = ?"
				+ " and a.delete_state = '0' ";
		// The terminal given in tacheId may sit on either side of a conjunction, hence the union
		// all. Sections whose end equals their begin are excluded.
		String strSql1 = "select a.res_type_id res_type_id, a.cbl_sect_id res_id "
				+ "from cbl_pair b, cbl_cable_sect a where a.end_id = ? "
				+ "and b.pair_id in( "
				+ "select resb_id res_id from cbl_conjunction where resa_id=? and res_typea_id=? union all "
				+ "select resa_id res_id from cbl_conjunction where resb_id=? and res_typeb_id=? )"
				+ "and b.cable_sect_id=a.cbl_sect_id and a.end_type_id = ? and a.end_id <> a.begin_id"
				+ " and a.res_type_id = '801' and a.delete_state = '0' ";

		VOcreateRouteByEndLine deviceLine = new VOcreateRouteByEndLine();
		try {
			conn = this.createConnection();
			if (deviceType.compareTo("801") == 0) {
				// sql 0
				ps = conn.prepareStatement(strSql0);
				ps.setString(1, deviceId);
				ps.setString(2, deviceType);
				rs = ps.executeQuery();
				if (rs.next()) {
					String tempTypeId = rs.getString("res_type_id");
					String tempId = rs.getString("res_id");
					// A section that begins at a type 808 resource is followed one step further
					// through strSql1. Any other begin type is returned as the parent directly.
					if (tempTypeId.compareTo("808") == 0) {
						// sql 1
						ps = conn.prepareStatement(strSql1);

						ps.setString(1, tempId);
						ps.setString(2, tempTypeId);

						rs = ps.executeQuery();
						if (rs.next()) {
							deviceLine.setPARENT_RES_TYPE_ID(rs
									.getString("res_type_id"));
							deviceLine.setPARENT_RES_ID(rs.getString("res_id"));
						} else {
							throw new DAOException(this
									.getRimErrorDesc("RIM_0004"));
						}
					} else {
						deviceLine.setPARENT_RES_TYPE_ID(tempTypeId);
						deviceLine.setPARENT_RES_ID(tempId);
					}
				} else {
					throw new DAOException(this.getRimErrorDesc("RIM_0004"));
				}
			} else {
				// sql 1
				ps = conn.prepareStatement(strSql1);

				ps.setString(1, deviceId);
				ps.setString(2, tacheId);
				// The terminal type is bound as a number against the type columns of
				// cbl_conjunction, once for each half of the union.
				ps.setInt(3, 315);
				ps.setString(4, tacheId);
				ps.setInt(5, 315);
				ps.setString(6, deviceType);

				rs = ps.executeQuery();
				if (rs.next()) {
					deviceLine.setPARENT_RES_TYPE_ID(rs
							.getString("res_type_id"));
					deviceLine.setPARENT_RES_ID(rs.getString("res_id"));
				} else {
					throw new DAOException(this.getRimErrorDesc("RIM_0004"));
				}
			}
		} catch (DAOException e0) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryUpConnectEqpById error:").append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryUpConnectEqpById error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}

		// A new VO is returned even on failure, with its parent fields unset, so callers must
		// check retInfo.
		return deviceLine;
	}

	/**
	 * Builds the detailed route layer by layer, following conjunctions recursively.
	 */
	public void getRouteDetail(Collection cabSectList, Collection routeList,
			String deviceId, String deviceType, String tacheId, int layer,
			boolean isUpdate, ReturnInfoVO retInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String strSql = "";
		try {
			if (cabSectList == null) {
				return;
			}

			String cabSectId = "";
			if (deviceType.compareTo("315") == 0) {
				// An empty section list ends the walk without adding a line or setting an error.
				if (cabSectList.isEmpty()) {
					return;
				}
				// get a sect id
				cabSectId = (String) ((ArrayList) cabSectList).get(0);
				((ArrayList) cabSectList).remove(0);

				strSql = "select /*+ FIRST_ROWS */ e.eqp_type_id as b_parent_type_id, e.eqp_id as b_parent_id, "
						+ "a.res_typea_id as resb_type_id, a.resa_id as resb_id, a.res_typeb_id as resa_type_id, c.term_no as res_no, b.little_pair_no as pair_no, "
						+ "a.resb_id as resa_id, b.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\""
						+ " from cbl_conjunction a, cbl_pair b, rme_elec_term c, rme_module d, rme_cnct_shelf e"
						+ " where a.res_typea_id = ? and a.resa_id = ?"
						+ " and a.delete_state = '0'"
						+ " and a.resa_id = c.term_id and c.opr_state_id = '170001'"
						+ " and nvl(c.mnt_state_id, '160004') = '160004'"
						+ " and c.module_id = d.module_id and d.shelf_id = e.shelf_id"
						+ " and a.res_typeb_id = '802' and a.resb_id = b.pair_id"
						+ " and b.opr_state_id = '170001' and nvl(b.mnt_state_id, '160004') = '160004'"
						+ " and b.cable_sect_id = ? " + "union all "
						+ "select e.eqp_type_id as b_parent_type_id, e.eqp_id as b_parent_id, "
						+ "a.res_typeb_id as resb_type_id, a.resb_id as resb_id, "
						+ " a.res_typea_id as resa_type_id, c.term_no as res_no, b.little_pair_no as pair_no, a.resa_id resa_id, "
						+ "b.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\""
						+ " from cbl_conjunction a, cbl_pair b, rme_elec_term c, rme_module d, rme_cnct_shelf e"
						+ " where a.res_typeb_id = ? and a.resb_id = ?"
						+ " and a.delete_state = '0'"
						+ " and a.resb_id = c.term_id"
						+ " and c.opr_state_id = '170001'"
						+ " and nvl(c.mnt_state_id, '160004') = '160004'"
						+ " and c.module_id = d.module_id and d.shelf_id = e.shelf_id"
						+ " and a.res_typea_id = '802'"
						+ " and a.resa_id = b.pair_id"
						+ " and b.opr_state_id = '170001'"
						+ " and nvl(b.mnt_state_id, '160004') = '160004'"
						+ " and b.cable_sect_id = ? ";
			} else if (deviceType.compareTo("802") == 0) {
				// For a pair, the section comes from the caller, which passes the previous row's
				// a_parent_id in as tacheId.
				cabSectId = tacheId;

				strSql = "select /*+ FIRST_ROWS */ '801' \"B_PARENT_TYPE_ID\""
						+ ", pairb.cable_sect_id as b_parent_id, a.res_typea_id as resb_type_id, a.resa_id as resb_id, "
						+ "a.res_typeb_id as resa_type_id, paira.little_pair_no as res_no, pairb.little_pair_no as pair_no, a.resb_id as resa_id, "
						+ "paira.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\""
						+ " from cbl_conjunction a, cbl_pair paira, cbl_pair pairb where a.res_typea_id = ? and a.resa_id = ?"
						+ " and a.delete_state = '0'"
						+ " and a.resa_id = pairb.pair_id and pairb.opr_state_id = '170001'"
						+ " and nvl(pairb.mnt_state_id, '160004') = '160004'"
						+ " and a.res_typeb_id = '802' and a.resb_id = paira.pair_id"
						+ " and paira.opr_state_id = '170001' and nvl(paira.mnt_state_id, '160004') = '160004'"
						+ " and paira.cable_sect_id = ? " + "union all "
						+ "select '801' \"B_PARENT_TYPE_ID\""
						+ ", pairb.cable_sect_id as b_parent_id, a.res_typea_id as resb_type_id, a.resa_id as resb_id, "
						+ "a.res_typeb_id as resa_type_id, pairb.little_pair_no as res_no, paira.little_pair_no as pair_no, a.resb_id as resa_id, "
						+ "paira.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\""
						+ " from cbl_conjunction a, cbl_pair paira, cbl_pair pairb where a.res_typeb_id = ? and a.resb_id = ?"
						+ " and a.delete_state = '0'"
						+ " and a.resb_id = pairb.pair_id and pairb.opr_state_id = '170001'"
						+ " and nvl(pairb.mnt_state_id, '160004') = '160004'"
						+ " and a.res_typea_id = '802' and a.resa_id = paira.pair_id"
						+ " and paira.opr_state_id = '170001'"
						+ " and nvl(paira.mnt_state_id, '160004') = '160004'"
						+ " and paira.cable_sect_id = ? ";
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0021"));
			}

			// do sql
			conn = this.createConnection();
			ps = conn.prepareStatement(strSql);
			// Both arms of the union take the same three values. One arm handles a conjunction
			// that holds the device on its A side, the other one that holds it on its B side, so
			// parameters 4 to 6 must mirror 1 to 3.
			ps.setString(1, deviceType);
			ps.setString(2, deviceId);
			ps.setString(3, cabSectId);

			ps.setString(4, deviceType);
			ps.setString(5, deviceId);
			ps.setString(6, cabSectId);

			rs = ps.executeQuery();
			VOcreateRouteByEndLine fromLine = null;
			// Only the first matching row is followed, which the FIRST_ROWS hint favours.
			if (rs.next()) {
				fromLine = new VOcreateRouteByEndLine();
				fromLine.setLAYER(String.valueOf(layer));
				fromLine.setPARENT_RES_ID(rs.getString("b_parent_id"));
				fromLine.setPARENT_RES_TYPE_ID(rs
						.getString("B_PARENT_TYPE_ID"));
				fromLine.setRES_ID(rs.getString("resb_id"));
				fromLine.setRES_TYPE_ID(rs.getString("resb_type_id"));
				fromLine.setRES_NO(rs.getString("res_no"));

				// The state change runs before the line is added, so a failed update leaves
				// routeList without this line.
				if (isUpdate) {
					// operating oprState
					forUpdateTermPair(fromLine.getRES_ID(), fromLine
							.getRES_TYPE_ID(),
							"170001",
							"170002", retInfo);
					if (retInfo.getIReturnFlag() != 0) {
						throw new DAOException(this
								.getRimErrorDesc("RIM_0005"));
					}
				}
				routeList.add(fromLine);

				// set next layer num.
				layer++;

				VOcreateRouteByEndLine toLine = new VOcreateRouteByEndLine();
				toLine.setLAYER(String.valueOf(layer));
				toLine.setPARENT_RES_ID(rs.getString("a_parent_id"));
				toLine.setPARENT_RES_TYPE_ID(rs.getString("A_PARENT_TYPE_ID"));
				toLine.setRES_ID(rs.getString("resa_id"));
				toLine.setRES_TYPE_ID(rs.getString("resa_type_id"));
				toLine.setRES_NO(rs.getString("pair_no"));
				// The far end of the conjunction becomes the device for the next layer. Its parent
				// id is passed down as tacheId.
				fromLine = toLine;

				// Caps the recursion. Starting at layer 1, the call at layer 29 adds its line,
				// raises layer to 30 and does not recurse, so one chain adds at most 29 lines.
				if (layer < 30) {
					this.getRouteDetail(cabSectList, routeList, fromLine
							.getRES_ID(), fromLine.getRES_TYPE_ID(), fromLine
							.getPARENT_RES_ID(), layer, isUpdate, retInfo);
				}
			} else {
				if (cabSectList.isEmpty()) {
					if (fromLine != null) {
						routeList.add(fromLine);
						layer++;
						if (isUpdate) {
							// operating oprState
							forUpdateTermPair(fromLine.getRES_ID(), fromLine
									.getRES_TYPE_ID(),
									"170001",
									"170002",
									retInfo);
							if (retInfo.getIReturnFlag() != 0) {
								throw new DAOException(this
										.getRimErrorDesc("RIM_0006"));
							}
						}
					} else {
						throw new DAOException(this.getRimErrorDesc("RIM_0025"));
					}
				} else {
					throw new DAOException(this.getRimErrorDesc("RIM_0025"));
				}
			}
		} catch (DAOException e0) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("createRouteDetail error:")
					.append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("createRouteDetail error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Releases the listed pairs and terminals and deletes their route entries for the link.
	 */
	public void releaseResList(String linkId, Collection c, String oldState,
			ReturnInfoVO retInfo) {
		// A null or empty collection is a no-op and leaves retInfo untouched.
		if (c == null) {
			return;
		}

		if (c.isEmpty()) {
			return;
		}

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// The loop works on an array copy, so clearing c afterwards does not disturb it.
		VOcreateRouteByEndLine[] temp = (VOcreateRouteByEndLine[]) c
				.toArray(new VOcreateRouteByEndLine[0]);
		// update pair
		String strSql0 = "update cbl_pair a set a.opr_state_id = ? "
				+ " where a.pair_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";

		// update term
		String strSql1 = "update rme_elec_term a set a.opr_state_id = ? "
				+ " where a.term_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";

		// update route
		String strSql2 = "update asn_link_route a set a.delete_state = '1', a.delete_time = sysdate "
				+ "where a.link_id = ? and a.res_type_id = ? and a.res_id = ? and a.delete_state = '0' ";
		try {
			// get conn
			conn = this.createConnection();

			// close auto commit
			boolean isAutoCommit = conn.getAutoCommit();
			// All pair, terminal and route updates share one transaction. Any SQLException rolls
			// all of them back.
			conn.setAutoCommit(false);
			for (int i = 0; i < temp.length; i++) {
				// skip redundant resources
				if (temp[i].getIsRedundance().compareTo("true") == 0) {
					continue;
				}

				// set default value
				String queryStr = "";
				if (temp[i].getRES_TYPE_ID().compareTo("802") == 0) {
					queryStr = strSql0;
				} else if (temp[i].getRES_TYPE_ID().compareTo("315") == 0) {
					queryStr = strSql1;
				} else {
					return;
				}

				// do sql
				ps = conn.prepareStatement(queryStr);
				ps
						.setString(1,
								"170001");
				ps.setString(2, temp[i].getRES_ID());
				// A row changes only while its state still equals oldState, so a resource already
				// in another state is left as it is.
				ps.setString(3, oldState);
				ps.executeUpdate();

				// update routing table
				if (linkId.compareTo("") == 0) {
				    continue;
                }
				// Route entries are soft-deleted: delete_state is set to '1' and the delete time
				// is recorded, while the rows are kept.
				ps = conn.prepareStatement(strSql2);
				ps.setString(1, linkId);
				ps.setString(2, temp[i].getRES_TYPE_ID());
				ps.setString(3, temp[i].getRES_ID());
				ps.executeUpdate();
			}

			// clear collection
			c.clear();

			// commit and set auto commit
			conn.commit();
			conn.setAutoCommit(isAutoCommit);
		} catch (DAOException e0) {
			if (conn != null) {
				try {
					// rollback
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("releaseResList error:")
					.append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					// rollback
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("releaseResList error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}
	}
}
