/*
 * Reads template combination rows for one shelf type and model and merges neighbouring rows into
 * RuleModel position ranges. Rows with the same combination id and slot type whose serial numbers
 * run consecutively become one rule. A change in any of these three closes the current rule and
 * starts a new one.
 */
package com.talletia.resmaster.rme.rulecreate;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.util.PubFunction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShelfSlotRuleDao extends RMEBaseDao {

	public List QueryShelfSlotRule(long shelfTypeId, long shelfModelId) {
		List list = Collections.synchronizedList(new LinkedList());
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer stmBuffer = new StringBuffer();
		// Both ids are appended as numbers. Only slot types whose delete_state is '0' are
		// included. The ORDER BY on TEMP_COMB_ID and SERIALNO keeps each run adjacent, which the
		// merge loop depends on.
		stmBuffer
				.append("SELECT A.TEMP_COMB_ID,B.TEMP_DESC,A.SERIALNO,B.RES_TYPE_ID,c.slot_type_id,c.delete_state,d.shelf_type_id,d.shelf_type,e.shelf_model_id,e.shelf_model ")
				.append("FROM PUB_TEMP_COMB_DTL A,PUB_TEMP_UNIT B,RME_slot_TYPE c ,rme_shelf_type d,rme_shelf_model e ")
				.append("WHERE A.TEMP_ID = B.TEMP_ID AND c.slot_type=B.TEMP_DESC and d.speciality_id=c.speciality_id ")
				.append("and d.shelf_type_id=e.shelf_type_id ").append("and e.shelf_type_id= ").append(shelfTypeId).append(" and e.shelf_model_id=").append(shelfModelId)
				.append(" and c.delete_state='0' and A.TEMP_COMB_ID in (SELECT temp_comb_id FROM PUB_TEMP_COMB WHERE TEMP_ID in (  ")
				.append("select temp_id from pub_temp_unit_data WHERE field_name = 'SHELF_MODEL_ID' and property_value= to_char(e.shelf_model_id) ")
				.append("))  ")
				.append("ORDER BY A.TEMP_COMB_ID,A.SERIALNO  ");
		try {
			ps = getConn().prepareStatement(stmBuffer.toString());
			rs = ps.executeQuery();
			long prev_combid = 0, combid = 0, prev_subtypeid = 0, subtype_id = 0, rule_id = 0;
			int cnt = 0, serial_no = 0, pos_start = 0, pos_end = 0;
			String shelf_type = "", shelf_model = "", subtype_desc = "";
			boolean add_flag = false;
			// 相邻且同组合、同槽位类型的连续序号合并为一条规则
			while (rs.next()) {
				prev_combid = combid;
				prev_subtypeid = subtype_id;
				int prev_pos = serial_no;
				combid = rs.getLong("TEMP_COMB_ID");
				subtype_id = rs.getLong("slot_type_ID");
				serial_no = rs.getInt("SERIALNO");
				cnt++;
				add_flag = true;
				// The first row only opens a run; the prev values are still 0 then, so they are
				// not compared.
				if (cnt == 1) {
					pos_start = serial_no;
					shelf_type = rs.getString("shelf_type");
					shelf_model = rs.getString("shelf_model");
					subtype_desc = rs.getString("TEMP_DESC");
					rule_id = combid;
				} else if (prev_combid != combid
						|| prev_subtypeid != subtype_id
						|| serial_no != prev_pos + 1) {
					// Closes the previous run at prev_pos with the previous row's slot type and
					// combination. The names come from the first row of that run.
					RuleModel rm = new RuleModel(shelfTypeId,shelfModelId,
							pos_start, prev_pos, prev_subtypeid, shelf_type,
							shelf_model, subtype_desc);
					rm.setRule_id(prev_combid);
					list.add(rm);
					pos_start = serial_no;
					shelf_type = rs.getString("shelf_type");
					shelf_model = rs.getString("shelf_model");
					subtype_desc = rs.getString("TEMP_DESC");
				}

			}

			// add_flag is set only once a row has been read, so the last open run is closed here;
			// no rows leaves the list empty.
			if (add_flag) {
				RuleModel rm = new RuleModel(shelfTypeId,shelfModelId,
						pos_start, serial_no, subtype_id, shelf_type,
						shelf_model, subtype_desc);
				rm.setRule_id(combid);
				list.add(rm);
			}

		} catch (SQLException sqle) {
			// SQL errors carry the statement text; other exceptions carry only their own text.
			throw new DAOSysException(
					(new StringBuffer()).append("--").append(sqle.toString())
							.append(",").append(stmBuffer.toString()).append(
									"\n").toString());
		} catch (Exception e) {
			throw new DAOSysException((new StringBuffer()).append("--").append(
					e.toString()).toString());
		} finally {
			// Runs on success and failure alike, passing the inherited conn with the statement and
			// result set to the base class cleanUp.
			super.cleanUp(conn, null, ps, rs);
		}
		return (list);
	}

	public static void main(String a[]) {
		ShelfSlotRuleDao p = new ShelfSlotRuleDao();
		List l = p.QueryShelfSlotRule(3271,5531);
		PubFunction.Printlist(l);
	}
}
