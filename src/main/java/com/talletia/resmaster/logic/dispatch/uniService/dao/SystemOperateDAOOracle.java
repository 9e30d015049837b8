/*
 * Creates and reads Oracle records for transmission systems. It creates network elements and links
 * them to a system, creates transmission segments between elements, and rewrites element and
 * segment order. It also reads these back as value objects or an XML fragment, and finds the
 * systems or circuits that run between two places. Each method that runs SQL opens the shared conn
 * field on demand, builds the SQL text by concatenation (escapeSql for quoted values, sqlNumber
 * for numeric ones), and in finally passes conn to cleanUp and sets it to null. A nested call
 * chain such as createSeg → createSegByAZNe → getSegNameNo therefore hands conn back null, and the
 * caller must reopen it before its next query. Failures are printed and turned into null, empty
 * strings or false rather than thrown.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TreNEVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TrsSegVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.commVO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Relies on AbstractDAOImpl for getConnection and cleanUp; every method reads and replaces the
 * same conn field, so two calls running at once on one instance would share one connection slot.
 */
public class SystemOperateDAOOracle extends AbstractDAOImpl {
	/**
	 * Null between calls: each SQL method fills it when it finds it null and resets it to null in
	 * its finally block, including when it is called from another method of this class.
	 */
	private Connection conn = null;
	/**
	 * Computed once per instance; getSegNameNo compares it with "3" and "1" to choose how segment
	 * names are built, and any other value leaves the name and number at their failure texts.
	 */
	private String funcitonID = new TrsPubTools().getVerFunction("4000", "50");

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a '...' SQL literal, e.g. ab'c
		// becomes ab''c; null comes back as null, and StringBuffer.append then writes the four
		// letters null.
		return value == null ? null : value.replace("'", "''");
	}

	// 将数值参数规范为SQL数值常量
	private static String sqlNumber(String value) {
		// Trims and reparses the text as BigDecimal so only a well-formed number reaches the SQL,
		// e.g. " 0012 " gives 12 and "1E3" gives 1000; non-numeric text throws
		// NumberFormatException and null throws NullPointerException, both landing in the caller's
		// catch.
		return new BigDecimal(value.trim()).toPlainString();
	}

	// 新建网元
	public String[] createNe(String sysID, String[] roomIDs, String[] roomTypes) {
		// One result slot per room; an empty string marks a room for which no element was created,
		// so the caller can match results to rooms by index.
		String[] back = new String[roomIDs.length];
		for (int i = 0; i < back.length; i++)
			back[i] = "";

		// Returns the all-empty array without touching the database when the system ID is missing,
		// there are no rooms, or the room and room type arrays differ in length.
		if (sysID == null || sysID.equals("") || roomIDs.length == 0
				|| roomIDs.length != roomTypes.length)
			return back;

		// These hold over from one room to the next, so if a later lookup returns no row the
		// previous room's value is reused; before the first row they stay empty.
		String sysName = "";
		String sysType = "";
		String roomName = "";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";

		// The outer try covers getting the connection; the inner try per room lets one failing
		// room clear only its own slot while the rest are still processed.
		try {
			if (this.conn == null)
				this.conn = getConnection();

			// For each room: read the system name and type, read the room name, draw a new element
			// ID, insert the element, then replace its link to the system.
			for (int i = 0; i < back.length; i++) {
				try {
					// 获取系统名称和系统类型
					strSql = new StringBuffer()
							.append(
									"select sys_name,sys_type from trs_sys where sys_id='")
							.append(escapeSql(sysID))
							.append(
									"' and nvl(delete_state,'0')='0'"

							).toString();

					// Although prepareStatement is used, all values are already embedded in the
					// SQL text, so correct quoting depends on escapeSql and sqlNumber.
					stmt = conn.prepareStatement(strSql);
					rs = stmt.executeQuery();
					// If several rows match, the last one read wins.
					while (rs.next()) {
						sysName = rs.getString("sys_name");
						sysType = rs.getString("sys_type");
					}

					// 获得机房名称
					strSql = new StringBuffer().append(
							"select china_name from spc_room where room_id='")
							.append(escapeSql(roomIDs[i])).append(
									"' and nvl(delete_state,'0')='0'").toString();

					stmt = conn.prepareStatement(strSql);
					rs = stmt.executeQuery();
					while (rs.next()) {
						roomName = rs.getString("china_name");
					}

					// 获取网元ID
					strSql = "select '0000000000000000'||SEQ_TRS_NE_ID.NEXTVAL nextvalue from dual";

					// Sixteen zeros are prepended to the sequence value and the last 16 characters
					// are kept, which left-pads to 16 digits, e.g. NEXTVAL 123 gives
					// 0000000000000123 and the ID 000110020000000000000123; a value longer than 16
					// digits would lose its leading digits.
					stmt = conn.prepareStatement(strSql);
					rs = stmt.executeQuery();
					while (rs.next()) {
						// strSql is reused to hold the fetched sequence text before it is trimmed.
						strSql = rs.getString("nextvalue");
						strSql = strSql.substring(strSql.length() - 16, strSql
								.length());
						back[i] = new StringBuffer().append("00011002").append(
								strSql).toString();
					}

					// 创建网元
					if (roomTypes[i].equals("")) {
						// The element name is the room name and system name joined by a slash,
						// sys_type is written unquoted as a number, and opr_state_id and
						// mnt_state_id get the fixed codes 170001 and 160004.
						strSql = new StringBuffer()
								.append(
										"insert into trs_ne (ne_id,ne_name,sys_type,room_id,opr_state_id,mnt_state_id) values ('")
								.append(back[i]).append("','").append(
										escapeSql(roomName)).append("/").append(escapeSql(sysName))
								.append("',").append(sysType).append(",'")
								.append(escapeSql(roomIDs[i])).append("',170001,160004)")
								.toString();
					} else {
						strSql = new StringBuffer()
								.append(
										"insert into trs_ne (ne_id,ne_name,sys_type,room_id,opr_state_id,mnt_state_id,room_type) values ('")
								.append(back[i]).append("','").append(
										escapeSql(roomName)).append("/").append(escapeSql(sysName))
								.append("',").append(sysType).append(",'")
								.append(escapeSql(roomIDs[i])).append("',170001,160004,")
								.append(sqlNumber(roomTypes[i])).append(")").toString();
					}

					stmt = conn.prepareStatement(strSql);
					stmt.execute();

					// 加入配置
					strSql = new StringBuffer().append(
							"delete from trs_sysne where ne_id='").append(
							back[i]).append("' and sys_id='").append(escapeSql(sysID))
							.append("'").toString();
					stmt = conn.prepareStatement(strSql);
					stmt.execute();

					strSql = new StringBuffer().append(
							"insert into trs_sysne (sys_id,ne_id) values('")
							.append(escapeSql(sysID)).append("','").append(back[i])
							.append("')").toString();
					stmt = conn.prepareStatement(strSql);
					stmt.execute();

				} catch (Exception ex) {
					ex.printStackTrace();
					back[i] = "";
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
		} finally {
			// Runs once after all rooms, releasing the connection together with the last statement
			// and result set.
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}

		return back;
	}

	// 新建传输段,返回传输段信息结构体
	public TrsSegVO[] createSeg(String[] neIDs, String[] termIDs,
			boolean isCloseLoop) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";
		String roomType = "";

		try {
			// At least two elements are needed to form a segment, so a shorter or null array gives
			// null.
			if (neIDs == null || neIDs.length < 2)
				return null;

			if (this.conn == null)
				this.conn = getConnection();

			// Collects every createSegByAZNe result, including nulls, which are stripped before
			// returning.
			ArrayList backArray = new ArrayList();
			// 跳过room_type为空、10021002或10021004的网元
			ArrayList validNeIDs = new ArrayList();
			// First pass: keep only elements whose live room_type is set and is not one of the two
			// multiplex codes, preserving input order.
			for (int i = 0; i < neIDs.length; i++) {
				strSql = new StringBuffer().append(
						"select room_type from trs_ne where ne_id='").append(
						escapeSql(neIDs[i])).append("' and nvl(delete_state,'0')='0'").toString();
				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				// roomType carries over between iterations, so an element with no live row is
				// judged by the previous element's type, and by the initial empty string if it is
				// first.
				while (rs.next()) {
					roomType = rs.getString("room_type");
				}
				if (roomType == null
						|| roomType
								.equals("")
						|| roomType
								.equals("10021002")
						|| roomType
								.equals("10021004"))
					continue;
				// Skipped elements still take part in the second pass below, which walks the full
				// neIDs array.
				validNeIDs.add(neIDs[i]);
			}

			// 按顺序创建有效网元之间的传输段
			for (int i = 1; i < validNeIDs.size(); i++)
				backArray
						.add(createSegByAZNe(
								(String) validNeIDs.get(i - 1), (String) validNeIDs
								.get(i), "", ""));

			// 闭链时创建有效网元首尾之间的传输段
			if (validNeIDs.size() > 2 && isCloseLoop)
				backArray.add(createSegByAZNe((String) validNeIDs
						.get(validNeIDs.size() - 1), (String) validNeIDs.get(0),
						"", ""));

			// 按顺序创建全部网元之间的传输段
			for (int i = 1; i < neIDs.length; i++)
				backArray.add(createSegByAZNe(neIDs[i - 1], neIDs[i],
						termIDs[(i - 1) * 2], termIDs[(i - 1) * 2 + 1]));

			// 闭链时创建全部网元首尾之间的传输段
			if (neIDs.length > 2 && isCloseLoop)
				backArray.add(createSegByAZNe(neIDs[neIDs.length - 1],
						neIDs[0], termIDs[termIDs.length - 2],
						termIDs[termIDs.length - 1]));

			// Two rounds of createSegByAZNe run above. The first links consecutive filtered
			// elements with empty terminal IDs. The second links consecutive input elements, using
			// termIDs at 2(i-1) and 2(i-1)+1, and when closing the loop it uses the last two
			// termIDs. For example, three elements closed into a ring read termIDs 0–1, 2–3 and
			// then the last two, so six entries keep every pair distinct.
			for (int i = 0; i < backArray.size(); i++) {
				if (((TrsSegVO) backArray.get(i)) == null) {
					// Stepping i back after a removal re-examines the element that shifted into
					// this index, so runs of consecutive nulls such as [A, null, null, B] are all
					// removed.
					backArray.remove(i);
					i--;
				}
			}
			// May be an empty array when every pair returned null.
			return (TrsSegVO[]) backArray.toArray(new TrsSegVO[0]);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// By this point nested createSegByAZNe calls have already released conn and set it to
			// null, so this call mainly receives the statement and result set from the filtering
			// loop.
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}
		return null;
	}

	// 创建传输段，由AZ端网元确定
	public TrsSegVO createSegByAZNe(String neIDA, String neIDZ, String termIDA,
			String termIDZ) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";
		String SegNo = "";
		String SegName = "";
		// Filled in step by step and returned; any early return of null means no segment row was
		// written.
		TrsSegVO back = new TrsSegVO();
		String segTypeNo = "";

		String strBandWidth = "";

		// Number of the two endpoint elements whose room_type is one of the multiplex codes: 0, 1
		// or 2.
		int isMutiSeg = 0;

		try {
			if (this.conn == null)
				this.conn = getConnection();

			// 判断是否存在复用网元
			strSql = new StringBuffer()
					.append(
							"select count(*) count from trs_ne where ne_id in ('")
					.append(escapeSql(neIDA)).append("','").append(escapeSql(neIDZ)).append(
							"') and (room_type=10021002 or room_type=10021004) and nvl(delete_state,'0')='0'")
					.toString();
			// count(*) always yields exactly one row, so the loop sets isMutiSeg once.
			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();
			while (rs.next())
				isMutiSeg = rs.getInt("count");

			// 获取父段号
			if (isMutiSeg != 0) {
				strSql = new StringBuffer().append(
						"select seg_id from trs_seg where ((a_id='").append(
						escapeSql(termIDA)).append("' and  z_id='").append(escapeSql(termIDZ))
						.append("') or (a_id='").append(escapeSql(termIDZ)).append(
								"' and  z_id='").append(escapeSql(termIDA)).append(
								"')) and nvl(delete_state,'0')='0'").toString();
				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				while (rs.next()) {
					back.setParent_seg_id(rs.getString("seg_id"));
				}

				// When neither endpoint is multiplex, any non-empty terminal ID also makes this
				// return null, so plain segments are only created when both terminal IDs are empty
				// strings; a null terminal ID throws and is caught.
				if (back.getParent_seg_id() == null
						|| back.getParent_seg_id().equals(""))
					return null;

			} else if (!termIDA.equals("") || !termIDZ.equals(""))
				return null;

			// 自动获取段ID
			strSql = "select '0000000000000000'||SEQ_TRS_SEG_ID.NEXTVAL nextvalue from dual";
			// Uses the same pad-to-16-digits scheme as element IDs, with prefix 00011003, e.g.
			// NEXTVAL 7 gives 000110030000000000000007.
			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				strSql = rs.getString("nextvalue");
				strSql = strSql.substring(strSql.length() - 16, strSql.length());
				back.setSeg_id(new StringBuffer().append("00011003").append(
						strSql).toString());
			}

			// 获取段名称和段编号
			String[] neNameAndID = getSegNameNo(neIDA, neIDZ);
			SegName = neNameAndID[0];
			SegNo = neNameAndID[1];

			back.setSeg_name(SegName);

			// getSegNameNo released the connection and set conn to null in its finally block, so
			// it must be reopened here or the next prepareStatement would fail.
			if (this.conn == null)
				this.conn = getConnection();

			// 获取传输段类型
			strSql = new StringBuffer()
					.append(
							"select distinct r.serial_no from trs_ne n,pub_restriction r where n.ne_id='")
					.append(escapeSql(neIDA)).append(
							"' and r.keyword='TRS_SEG_TYPE' and r.code=to_char(n.sys_type) and nvl(n.delete_state,'0')='0' order by r.serial_no")
					.toString();

			// Candidate segment types come from restriction rows keyed TRS_SEG_TYPE whose code
			// matches the A-end element's system type, sorted ascending.
			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();

			// 无父段时取第一条段类型，有父段时取最后一条
			while (rs.next()) {
				// Example: with rows 5, 7, 9, a segment without a parent keeps 5 and one with a
				// parent ends with 9.
				if (segTypeNo.equals(""))
					segTypeNo = rs.getString("serial_no");
				else if (!back.getParent_seg_id().equals(""))
					segTypeNo = rs.getString("serial_no");
			}

			// 获取到段带宽信息
			strSql = new StringBuffer().append(
					"select s.sys_cap from trs_sys s,trs_sysne sn where sn.ne_id='")
					.append(escapeSql(neIDA))
					.append(
							"' and sn.sys_id=s.sys_id and nvl(s.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0'")
					.toString();
			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();

			// Takes the capacity of the system the A-end element belongs to; with several
			// memberships the last row read wins.
			while (rs.next()) {
				strBandWidth = rs.getString("sys_cap");
			}

			// 写入数据库，带宽取A端网元所属系统的容量
			strSql = new StringBuffer()
					.append(
							"insert into trs_seg (seg_id,seg_no,seg_name,seg_type,a_id,z_id,band_width,parent_seg) values ('")
					.append(back.getSeg_id()).append("','").append(escapeSql(SegNo))
					.append("','").append(escapeSql(SegName))
					.append("',").append(segTypeNo).append(",'").append(escapeSql(neIDA))
					.append("','").append(escapeSql(neIDZ))
					.append("',").append(strBandWidth).append(",'").append(
							escapeSql(back.getParent_seg_id())).append("')").toString();

			stmt = conn.prepareStatement(strSql);
			stmt.execute();

			// 获取返回信息
			strSql = new StringBuffer()
					.append(
							"select seg.seg_type seg_type_id,(select desc_china from pub_restriction where serial_no=seg.seg_type) seg_type,seg.band_width band_width_id,(select desc_china from pub_restriction where serial_no=seg.band_width) band_width,ra.room_id a_room_id,ra.china_name a_room,rz.room_id z_room_id,rz.china_name z_room from trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where seg.seg_id='")
					.append(back.getSeg_id()).append("' ").append(
							"and seg.a_id=na.ne_id and seg.z_id=nz.ne_id ").append(
							"and ra.room_id=na.room_id and rz.room_id=nz.room_id ").append(
							"and seg.delete_state='0' and na.delete_state='0' and nz.delete_state='0' and ra.delete_state='0' and rz.delete_state='0'")
					.toString();

			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				back.setSeg_type_id(rs.getString("seg_type_id"));
				back.setSeg_type(rs.getString("seg_type"));
				back.setBand_width(rs.getString("band_width"));
				back.setBand_width_id(rs.getString("band_width_id"));

				back.setBegin_room(rs.getString("a_room"));
				back.setBegin_room_id(rs.getString("a_room_id"));
				back.setEnd_room(rs.getString("z_room"));
				back.setEnd_room_id(rs.getString("z_room_id"));
			}

			// Returned even if the read-back found no row, in which case only the ID, name and any
			// parent are set.
			return back;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}

		return null;
	}

	// 获取AZ网元的传输段名称和段编号，参数依次是A端网元ID和Z端网元ID
	public String[] getSegNameNo(String aNeID, String zNeID) {
		String SegName = "";
		String SegNo = "";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";

		try {
			if (this.conn == null)
				this.conn = getConnection();

			// Scheme 3 builds systemName（A room—Z room）with full-width brackets and a long dash,
			// e.g. system S1, rooms R1 and R2 give S1（R1—R2）.
			if (funcitonID.equals("3")) {
				// 获取A端机房名称和系统名称，作为传输段名称
				strSql = new StringBuffer()
						.append(
								"select r.china_name,sys.sys_name from trs_ne n,spc_room r,trs_sysne sn,trs_sys sys where n.ne_id='")
						.append(escapeSql(aNeID)).append("' and n.room_id=r.room_id ").append(
								"and n.ne_id=sn.ne_id and sn.sys_id=sys.sys_id ").append(
								"and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(sys.delete_state,'0')='0'")
						.toString();

				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				// If the A-end element belongs to several systems, the last row read decides the
				// name.
				while (rs.next()) {
					SegName = new StringBuffer().append(
							rs.getString("sys_name")).append("（").append(
							rs.getString("china_name")).toString();
				}

				// 获取Z端机房名称，作为传输段名称
				strSql = new StringBuffer()
						.append(
								"select r.china_name from trs_ne n,spc_room r where n.ne_id='")
						.append(escapeSql(zNeID)).append("' and n.room_id=r.room_id ")
						.append(
								"and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0'")
						.toString();

				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				// When the Z-end lookup finds no row, the closing bracket is never added.
				while (rs.next()) {
					SegName = new StringBuffer().append(SegName).append("—")
							.append(rs.getString("china_name")).append("）")
							.toString();
				}

				// instr counts every existing name that contains this text, including earlier
				// suffixed copies, so existing X and X/2 give a count of 2 and the new name
				// becomes X/3.
				strSql = new StringBuffer().append(
						"select count(*) count from trs_seg where instr(seg_name,'")
						.append(escapeSql(SegName)).append("')!=0").toString();
				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				int iCount = 0;
				while (rs.next()) {
					iCount = Integer.parseInt(rs.getString("count"));
				}
				if (iCount > 0)
					SegName = new StringBuffer().append(SegName).append("/")
							.append(Integer.toString(iCount + 1)).toString();

				// In this scheme the segment number is simply the final name.
				SegNo = SegName;
			}

			// Scheme 1 builds A-element-name-Z-element-name/capacity text, e.g. NE1, NE2 and
			// capacity text C1 give NE1-NE2/C1, then adds the same /count+1 suffix as scheme 3.
			if (funcitonID.equals("1")) {
				// 获取A端网元名称，作为传输段名称
				strSql = new StringBuffer().append(
						"select ne_name from trs_ne where ne_id='").append(
						escapeSql(aNeID)).append("' and delete_state='0'").toString();

				// These queries require delete_state='0' exactly, so elements with a NULL
				// delete_state give no name here.
				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				while (rs.next()) {
					SegName = rs.getString("ne_name");
				}

				// 获取z端网元名称和系统容量，作为传输段名称
				strSql = new StringBuffer()
						.append(
								"select n.ne_name||'/'||(select desc_china from pub_restriction where serial_no=s.sys_cap) ne_name from trs_ne n,trs_sysne sn,trs_sys s where n.ne_id='")
						.append(escapeSql(zNeID)).append(
								"' and n.ne_id=sn.ne_id and s.sys_id=sn.sys_id ").append(
								"and n.delete_state='0' and sn.delete_state='0' and s.delete_state='0'")
						.toString();

				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				while (rs.next()) {
					SegName = new StringBuffer().append(SegName).append("-")
							.append(rs.getString("ne_name")).toString();
				}

				String strRoomName = "";
				strSql = new StringBuffer().append(
						"select count(*) count from trs_seg where instr(seg_name,'")
						.append(escapeSql(SegName)).append("')!=0").toString();
				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				int iCount = 0;
				while (rs.next()) {
					iCount = Integer.parseInt(rs.getString("count"));
				}
				if (iCount > 0)
					SegName = new StringBuffer().append(SegName).append("/")
							.append(Integer.toString(iCount + 1)).toString();

				SegNo = SegName;
			}

			// Reached when no scheme matched or the lookups found nothing; callers always receive
			// non-empty text for both parts on success.
			if (SegName.equals(""))
				SegName = "传输段名称获取失败";

			if (SegNo.equals(""))
				SegNo = "传输段编号获取失败";

			String[] back = new String[2];
			back[0] = SegName;
			back[1] = SegNo;

			return back;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}
		// null only when an exception occurred; createSegByAZNe turns that into its own null.
		return null;
	}

	// 按给定顺序重新配置网元所属系统的网元，参数为网元ID数组
	public boolean setSysNe(String[] neIDs) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";
		String sysID = "";

		try {
			// Nothing to order, so false is returned without opening a connection.
			if (neIDs == null || neIDs.length == 0)
				return false;

			if (this.conn == null)
				this.conn = getConnection();

			// 查出网元所属的系统
			strSql = new StringBuffer().append(
					"select sys_id from trs_sysne where ne_id='").append(
					escapeSql(neIDs[0])).append("' and nvl(delete_state,'0')='0'")
					.toString();
			// The system is taken from the first element only, so every element in the array is
			// written under that system; if the first element has no link, sysID stays empty and
			// the delete and inserts use an empty system ID.
			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				sysID = rs.getString("sys_id");
			}

			// 删除原有网元配置
			strSql = new StringBuffer().append(
					"delete from trs_sysne where sys_id='").append(escapeSql(sysID))
					.append("'").toString();
			// Removes every element link of the system, including elements not in the array, so
			// the array becomes the system's full new membership.
			stmt = conn.prepareStatement(strSql);
			stmt.execute();

			// 重新配置网元
			for (int i = 0; i < neIDs.length; i++) {
				// serial_no is the array index 0, 1, 2, …, which getSysNe and getSysRoute later
				// sort by to restore this order.
				strSql = new StringBuffer()
						.append(
								"insert into trs_sysne (sys_id,ne_id,serial_no) values('")
						.append(escapeSql(sysID)).append("','").append(escapeSql(neIDs[i])).append(
								"',").append(String.valueOf(i)).append(")")
						.toString();
				stmt = conn.prepareStatement(strSql);
				stmt.execute();
			}

			// A failure partway through returns false, with the delete and any earlier inserts
			// already executed.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}
		return false;
	}

	// 获取系统网元配置，参数一为系统ID ，返回系统网元结构体
	public TreNEVO[] getSysNe(String sysID) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";

		ArrayList backList = new ArrayList();

		try {
			// Only null is rejected; an empty system ID runs the query and normally yields an
			// empty array.
			if (sysID == null)
				return null;

			if (this.conn == null)
				this.conn = getConnection();

			// 获取网元
			strSql = new StringBuffer()
					.append(
							"select n.ne_id,n.ne_name,n.room_id,(select china_name from spc_room where room_id=n.room_id and nvl(delete_state,'0')='0')  room_name,n.room_type room_type_id,(select desc_china from pub_restriction where serial_no=n.room_type) room_type_name,sn.serial_no from trs_sysne sn,trs_ne n where sn.sys_id='")
					.append(escapeSql(sysID)).append("' and sn.ne_id=n.ne_id ").append(
							"and nvl(sn.delete_state,'0')='0' and nvl(n.delete_state,'0')='0' order by sn.serial_no")
					.toString();

			// Joins live membership rows to live elements, with subqueries for the room name and
			// room type description, ordered by the position setSysNe stored; serial_no is
			// selected for ordering but not copied into the result.
			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				TreNEVO ne = new TreNEVO();

				ne.setNeID(rs.getString("ne_id"));
				ne.setNeName(rs.getString("ne_name"));
				ne.setRoomID(rs.getString("room_id"));
				ne.setRoomName(rs.getString("room_name"));
				ne.setRoomTypeID(rs.getString("room_type_id"));
				ne.setRoomType(rs.getString("room_type_name"));

				backList.add(ne);
			}
			return (TreNEVO[]) backList.toArray(new TreNEVO[0]);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}

		return null;
	}

	// 按给定顺序写入传输段序号，参数为传输段ID数组
	public boolean setSysSeg(String[] segIDs) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";

		try {
			if (segIDs == null || segIDs.length == 0)
				return false;

			if (this.conn == null)
				this.conn = getConnection();

			// 重新配置传输段
			for (int i = 0; i < segIDs.length; i++) {
				// Each segment's serial_no becomes its array index; an ID that matches no row
				// updates nothing and raises no error.
				strSql = new StringBuffer().append("update trs_seg set serial_no=")
						.append(String.valueOf(i)).append(" where seg_id='")
						.append(escapeSql(segIDs[i])).append("'").toString();
				stmt = conn.prepareStatement(strSql);
				stmt.execute();
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}

		return false;
	}

	// 获取系统传输段，参数一为系统ID ，返回传输段结构体
	public TrsSegVO[] getSysSeg(String sysID) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";

		ArrayList backList = new ArrayList();

		try {
			// A system ID shorter than 8 characters passes this check but makes substring throw
			// below, so the catch returns null.
			if (sysID == null || sysID.equals(""))
				return null;

			if (this.conn == null)
				this.conn = getConnection();

			// 系统ID第5至8位为1001：先取两端都不是复用网元的主段，再取一端为复用网元的子段
			if (sysID.substring(4, 8).equals("1001")) {
				// 获取传输段
				strSql = new StringBuffer()
						.append(
								"select distinct seg.seg_id,seg.seg_name,seg.parent_seg,seg.serial_no,seg.seg_type seg_type_id,(select desc_china from pub_restriction where serial_no=seg.seg_type) seg_type,(select sn.serial_no from trs_sysne sn where sn.delete_state='0' and sn.ne_id=seg.a_id) seq,seg.band_width band_width_id,(select desc_china from pub_restriction where serial_no=seg.band_width) band_width,ra.room_id a_room_id,ra.china_name a_room,rz.room_id z_room_id,rz.china_name z_room from trs_sysne sn,trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where sn.sys_id='")
						.append(escapeSql(sysID)).append("' and (seg.a_id=sn.ne_id or seg.z_id=sn.ne_id) ")
						.append(
								"and na.ne_id=seg.a_id and nz.ne_id=seg.z_id and (na.room_type=10021001 or na.room_type=10021003) ")
						.append("and (nz.room_type=10021001 or nz.room_type=10021003) ")
						.append("and ra.room_id=na.room_id and rz.room_id=nz.room_id ")
						.append(
								"and nvl(sn.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' ")
						.append(
								"and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' ")
						.append(
								"and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ")
						.append("order by seq").toString();

				// First list: segments touching any element of the system with both ends in room
				// types 10021001 or 10021003, ordered by the A-end element's stored position
				// (seq), marked as main segments with an empty parent.
				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				while (rs.next()) {
					TrsSegVO back = new TrsSegVO();

					back.setSeg_id(rs.getString("seg_id"));
					back.setSeg_name(rs.getString("seg_name"));

					back.setParent_seg_id("");
					back.setIs_mutiSeg(true);

					back.setSeg_type_id(rs.getString("seg_type_id"));
					back.setSeg_type(rs.getString("seg_type"));

					back.setBand_width(rs.getString("band_width"));
					back.setBand_width_id(rs.getString("band_width_id"));

					back.setBegin_room(rs.getString("a_room"));
					back.setBegin_room_id(rs.getString("a_room_id"));
					back.setEnd_room(rs.getString("z_room"));
					back.setEnd_room_id(rs.getString("z_room_id"));

					backList.add(back);
				}

				// 获取传输段
				strSql = new StringBuffer()
						.append(
								"select distinct seg.seg_id,seg.seg_name,seg.parent_seg,seg.serial_no,seg.seg_type seg_type_id,(select desc_china from pub_restriction where serial_no=seg.seg_type) seg_type,(select sn.serial_no from trs_sysne sn where sn.delete_state = '0' and sn.ne_id = seg.a_id) seq,seg.band_width band_width_id,(select desc_china from pub_restriction where serial_no=seg.band_width) band_width,ra.room_id a_room_id,ra.china_name a_room,rz.room_id z_room_id,rz.china_name z_room from trs_sysne sn,trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where sn.sys_id='")
						.append(escapeSql(sysID)).append("' and (seg.a_id=sn.ne_id or seg.z_id=sn.ne_id) ")
						.append("and na.ne_id=seg.a_id and nz.ne_id=seg.z_id ")
						.append(
								"and (na.room_type=10021002 or na.room_type=10021004 or nz.room_type=10021002 or nz.room_type=10021004) ")
						.append("and ra.room_id=na.room_id and rz.room_id=nz.room_id ")
						.append(
								"and nvl(sn.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' ")
						.append(
								"and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' ")
						.append(
								"and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ")
						.append("order by seg.parent_seg,seg.serial_no").toString();

				// Second list, appended after the first: segments with at least one multiplex end,
				// ordered by parent then serial_no, marked as sub-segments and carrying their
				// parent ID.
				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				while (rs.next()) {
					TrsSegVO back = new TrsSegVO();

					back.setSeg_id(rs.getString("seg_id"));
					back.setSeg_name(rs.getString("seg_name"));

					back.setParent_seg_id(rs.getString("parent_seg"));
					back.setIs_mutiSeg(false);

					back.setSeg_type_id(rs.getString("seg_type_id"));
					back.setSeg_type(rs.getString("seg_type"));

					back.setBand_width(rs.getString("band_width"));
					back.setBand_width_id(rs.getString("band_width_id"));

					back.setBegin_room(rs.getString("a_room"));
					back.setBegin_room_id(rs.getString("a_room_id"));
					back.setEnd_room(rs.getString("z_room"));
					back.setEnd_room_id(rs.getString("z_room_id"));

					backList.add(back);
				}
			}
			// 获取复用段
			else if (sysID.substring(4, 8).equals("1002")) {
				// 获取主段
				strSql = new StringBuffer()
						.append(
								"select seg.serial_no,seg.seg_id,seg.seg_name,seg.parent_seg,seg.seg_type seg_type_id,(select desc_china from pub_restriction where serial_no=seg.seg_type) seg_type,seg.band_width band_width_id,(select desc_china from pub_restriction where serial_no=seg.band_width) band_width,ra.room_id a_room_id,ra.china_name a_room,rz.room_id z_room_id,rz.china_name z_room from trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where (seg.a_id='")
						.append(escapeSql(sysID)).append("' or seg.z_id='").append(escapeSql(sysID))
						.append("') ").append(
								"and na.ne_id=seg.a_id and nz.ne_id=seg.z_id ")
						.append(
								"and (na.room_type=10021001 or na.room_type=10021003) ")
						.append(
								"and (nz.room_type=10021001 or nz.room_type=10021003) ")
						.append("and ra.room_id=na.room_id and rz.room_id=nz.room_id ")
						.append("and nvl(seg.delete_state,'0')='0' ").append(
								"and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' ")
						.append(
								"and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ")
						.append(
								"union select segH.serial_no,segH.seg_id,segH.seg_name,segH.parent_seg,")
						.append("seg.seg_type seg_type_id,(select desc_china from pub_restriction where serial_no=seg.seg_type) seg_type,")
						.append("seg.band_width band_width_id,(select desc_china from pub_restriction where serial_no=seg.band_width) band_width,")
						.append(
								"ra.room_id a_room_id,ra.china_name a_room,rz.room_id z_room_id,rz.china_name z_room ")
						.append(
								"from trs_seg seg,trs_seg segH,trs_ne na,trs_ne nz,spc_room ra,spc_room rz ")
						.append("where (seg.a_id='").append(escapeSql(sysID)).append(
								"' or seg.z_id='").append(escapeSql(sysID)).append("') ")
						.append("and segH.seg_id=seg.parent_seg ")
						.append(
								"and na.ne_id=seg.a_id and nz.ne_id=seg.z_id and ra.room_id=na.room_id and rz.room_id=nz.room_id ")
						.append("and nvl(seg.delete_state,'0')='0' and nvl(segH.delete_state,'0')='0' ")
						.append(
								"and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' ")
						.append(
								"and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ")
						.append("order by 1").toString();

				// For code 1002 the system ID is compared with the segments' endpoint IDs. The
				// first half returns segments touching that ID with both ends in the two main room
				// types. The union adds the parent (segH) of each segment touching it, taking ID,
				// name and serial from the parent but type, bandwidth and rooms from the child.
				// The union removes duplicate rows, and sorting is by serial_no.
				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				while (rs.next()) {
					TrsSegVO back = new TrsSegVO();

					back.setSeg_id(rs.getString("seg_id"));
					back.setSeg_name(rs.getString("seg_name"));

					back.setParent_seg_id("");
					back.setIs_mutiSeg(true);

					back.setSeg_type_id(rs.getString("seg_type_id"));
					back.setSeg_type(rs.getString("seg_type"));

					back.setBand_width(rs.getString("band_width"));
					back.setBand_width_id(rs.getString("band_width_id"));

					back.setBegin_room(rs.getString("a_room"));
					back.setBegin_room_id(rs.getString("a_room_id"));
					back.setEnd_room(rs.getString("z_room"));
					back.setEnd_room_id(rs.getString("z_room_id"));

					backList.add(back);
				}

				// With no main segment the IN list below would be empty parentheses, which is
				// invalid SQL, so the empty array is returned first.
				if (backList.size() == 0)
					return (TrsSegVO[]) backList.toArray(new TrsSegVO[0]);

				// 获取次段
				String strSegIDs = "(";
				// Builds a quoted, comma-separated IN list, e.g. IDs A and B give ('A','B').
				for (int i = 0; i < backList.size(); i++) {
					strSegIDs = new StringBuffer().append(strSegIDs).append(
							"'").append(escapeSql(((TrsSegVO) backList.get(i)).getSeg_id()))
							.append("'").toString();
					if (i != backList.size() - 1)
						strSegIDs = new StringBuffer().append(strSegIDs).append(
								",").toString();
				}

				strSegIDs = new StringBuffer().append(strSegIDs).append(")")
						.toString();

				// Children of those main segments are appended after them, so the array holds main
				// segments first and then sub-segments ordered by serial_no.
				strSql = new StringBuffer()
						.append(
								"select distinct seg.seg_id,seg.seg_name,seg.parent_seg,seg.serial_no,seg.seg_type seg_type_id,(select desc_china from pub_restriction where serial_no=seg.seg_type) seg_type,seg.band_width band_width_id,(select desc_china from pub_restriction where serial_no=seg.band_width) band_width,ra.room_id a_room_id,ra.china_name a_room,rz.room_id z_room_id,rz.china_name z_room from trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz  where seg.parent_seg in ")
						.append(strSegIDs).append(
								"and na.ne_id=seg.a_id and nz.ne_id=seg.z_id and ra.room_id=na.room_id and rz.room_id=nz.room_id ").append(
								"and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' ").append(
								"and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ").append(
								"and nvl(seg.delete_state,'0')='0' order by serial_no")
						.toString();

				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();
				while (rs.next()) {
					TrsSegVO back = new TrsSegVO();

					back.setSeg_id(rs.getString("seg_id"));
					back.setSeg_name(rs.getString("seg_name"));

					back.setParent_seg_id(rs.getString("parent_seg"));
					back.setIs_mutiSeg(false);

					back.setSeg_type_id(rs.getString("seg_type_id"));
					back.setSeg_type(rs.getString("seg_type"));

					back.setBand_width(rs.getString("band_width"));
					back.setBand_width_id(rs.getString("band_width_id"));

					back.setBegin_room(rs.getString("a_room"));
					back.setBegin_room_id(rs.getString("a_room_id"));
					back.setEnd_room(rs.getString("z_room"));
					back.setEnd_room_id(rs.getString("z_room_id"));

					backList.add(back);
				}
			}

			// When characters 5–8 of the ID are neither 1001 nor 1002, no branch runs and an empty
			// array is returned.
			return (TrsSegVO[]) backList.toArray(new TrsSegVO[0]);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}
		return null;
	}

	// 获取系统传输段的XML结构
	public Element getSysSegXML(String sysID, Document doc) {
		// 以下是为了构建返回的XML对象而定义的变量
		Element XMLresultdata = null;
		Element XMLoutput = null;
		Element XMLdata = null;

		try {
			// A null result from getSysSeg makes backInfo.length throw, so the catch returns null
			// instead of an XML fragment.
			TrsSegVO[] backInfo = getSysSeg(sysID);

			// 以下构建返回结构XML对象
			XMLresultdata = doc.createElement("resultdata");
			XMLoutput = doc.createElement("output");
			XMLoutput.setAttribute("maintype", "");
			XMLoutput.setAttribute("subtype", "");
			XMLoutput.setAttribute("result", "true");
			XMLresultdata.appendChild(XMLoutput);

			// 构造数据结构XML对象
			// 数据记录数
			XMLdata = doc.createElement("data");
			// recordnum is the number of record children added below, and seqnumber is always 1
			// because all records are sent in one block.
			XMLdata.setAttribute("recordnum", String.valueOf(backInfo.length));
			// 当前序号
			XMLdata.setAttribute("seqnumber", "1");
			XMLoutput.appendChild(XMLdata);

			Element record = null;
			Element column = null;

			for (int i = 0; i < backInfo.length; i++) {
				// 为每条查询到的记录创建一个record节点
				record = doc.createElement("record");
				// columnnum matches the four column elements appended to each record.
				record.setAttribute("columnnum", "4");
				XMLdata.appendChild(record);

				column = doc.createElement("column");
				column.setAttribute("name", "seg_id");
				column.setAttribute("value", backInfo[i].getSeg_id());
				record.appendChild(column);

				column = doc.createElement("column");
				column.setAttribute("name", "seg_name");
				column.setAttribute("value", backInfo[i].getSeg_name());
				record.appendChild(column);

				column = doc.createElement("column");
				column.setAttribute("name", "parent_seg_id");
				column.setAttribute("value", backInfo[i].getParent_seg_id());
				record.appendChild(column);

				column = doc.createElement("column");
				column.setAttribute("name", "is_mutiSeg");
				// The main-segment flag is written as the text true or false.
				column.setAttribute("value", String.valueOf(backInfo[i]
						.isIs_mutiSeg()));
				record.appendChild(column);
			}

			return XMLresultdata;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// getSysSeg has already released its own connection, so only the field is reset here.
			this.conn = null;
		}
		return null;
	}

	// 获取系统复用段路由，最后一个参数为是否闭链
	public String getSysRoute(String sysID, String[] pSegs, boolean isCloseLoop) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";

		String routePath = "";
		ArrayList strRooms = new ArrayList();
		try {
			// Without caller-supplied segment labels, the route is built from the system's rooms
			// in the database; sysID is only needed in this branch.
			if (pSegs == null || pSegs.length == 0) {
				if (sysID == null)
					return "";

				if (this.conn == null)
					this.conn = getConnection();

				// Rooms of the system's elements in room types 10021001 or 10021003, in the member
				// order stored by setSysNe; an element in another room type adds no room.
				strSql = new StringBuffer().append(
						"select r.china_name,sn.serial_no from trs_sysne sn,trs_ne n,spc_room r where sn.sys_id='")
						.append(escapeSql(sysID)).append("' and n.ne_id=sn.ne_id and r.room_id=n.room_id ")
						.append("and (n.room_type=10021001 or n.room_type=10021003) and nvl(sn.delete_state,'0')='0' ")
						.append("and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' order by sn.serial_no")
						.toString();

				stmt = conn.prepareStatement(strSql);
				rs = stmt.executeQuery();

				while (rs.next())
					strRooms.add(rs.getString("china_name"));

				// A closed loop repeats the first room at the end, e.g. R1, R2, R3 become R1 - R2
				// - R3 - R1.
				if (strRooms.size() != 0 && isCloseLoop)
					strRooms.add((String) strRooms.get(0));

				for (int i = 0; i < strRooms.size(); i++) {
					routePath = new StringBuffer().append(routePath).append(
							(String) strRooms.get(i)).toString();
					if (i != strRooms.size() - 1)
						routePath = new StringBuffer().append(routePath).append(
								" - ").toString();
				}

			} else {
				// Caller-supplied labels are joined in the given order; isCloseLoop and sysID have
				// no effect in this branch.
				for (int i = 0; i < pSegs.length; i++) {
					routePath = new StringBuffer().append(routePath).append(
							pSegs[i]).toString();
					if (i != pSegs.length - 1)
						routePath = new StringBuffer().append(routePath).append(
								" - ").toString();
				}
			}

			// The heading and HTML line breaks are added only when there is a route, so an empty
			// route stays the empty string.
			if (!routePath.equals(""))
				routePath = new StringBuffer().append(
						"系统复用段路由为：<br><br>").append(routePath)
						.toString();

			return routePath;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}

		return "";
	}

	// 获取两端之间的系统或电路，query 0：按区域 1：按站点
	public commVO[] getSysQuciRoom(String fromID, String termID, int query,
			String mutiID, String routeSerial, String band_rate,
			boolean isShowLowBandWidth) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";

		String fromRoom = "";
		String termRoom = "";

		String strScope = "";
		ArrayList backArray = new ArrayList();

		try {
			// query must be exactly 0 (by region) or 1 (by station); anything else, or a missing
			// end, gives null.
			if (fromID == null || fromID.equals("") || termID == null
					|| termID.equals("")
					|| (query != 0 && query != 1))
				return null;

			if (this.conn == null)
				this.conn = getConnection();

			// 起止端机房范围
			if (query == 0) {
				// fromRoom and termRoom are parenthesised subqueries used later as IN lists: for
				// query 0 they hold all live rooms of the stations in each region, and for query 1
				// the live rooms of each station.
				fromRoom = new StringBuffer().append(
						"(select distinct r.room_id from spc_station s,spc_room r where s.region_id='").append(escapeSql(fromID)).append("' and s.station_id=r.station_id ").append("and nvl(s.delete_state,'0')='0' and nvl(r.delete_state,'0')='0')").toString();
				termRoom = new StringBuffer().append(
						"(select distinct r.room_id from spc_station s,spc_room r where s.region_id='").append(escapeSql(termID)).append("' and s.station_id=r.station_id ").append("and nvl(s.delete_state,'0')='0' and nvl(r.delete_state,'0')='0')").toString();
			} else {
				fromRoom = new StringBuffer().append(
						"(select distinct room_id from spc_room where station_id='").append(escapeSql(fromID)).append("' and nvl(delete_state,'0')='0')").toString();
				termRoom = new StringBuffer().append(
						"(select distinct room_id from spc_room where station_id='").append(escapeSql(termID)).append("' and nvl(delete_state,'0')='0')").toString();
			}

			// 条件
			if (mutiID != null && !mutiID.equals("")) {
				// If mutiID is set and characters 5–8 are 1001, it is read as a system ID,
				// otherwise as a circuit ID; either way it goes through sqlNumber, so it must be
				// numeric. The system case returns its room-type-10021001 rooms on the from side
				// (serial 0, with sys_type other than 53) and on the term side (serial 1). The
				// circuit case returns its begin room (0) and end room (1).
				if (mutiID.substring(4, 8).equals("1001")) {
					strSql = new StringBuffer().append(
							"select n.room_id id,(select china_name from spc_room where room_id=n.room_id) name,0 serial_no from trs_sys s,trs_sysne sn,(select * from trs_ne where nvl(delete_state,'0')='0' and room_type=10021001) n where s.sys_id=").append(sqlNumber(mutiID)).append(" and s.sys_type<>53 and s.sys_id=sn.sys_id and sn.ne_id=n.ne_id ").append("and nvl(s.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' ").append("and n.room_id in ").append(fromRoom).append(" ").append("union select n.room_id id,(select china_name from spc_room where room_id=n.room_id) name,1 serial_no ").append("from trs_sys s,trs_sysne sn,(select * from trs_ne where nvl(delete_state,'0')='0' and room_type=10021001) n ").append("where s.sys_id=").append(sqlNumber(mutiID)).append(" and s.sys_id=sn.sys_id and sn.ne_id=n.ne_id ").append("and nvl(s.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' ").append("and n.room_id in ").append(termRoom).append(" ").toString();
				} else {
					strSql = new StringBuffer().append(
							"select begin_room_id id,(select china_name from spc_room where room_id=begin_room_id) name,0 serial_no from trs_circuit where circuit_id=").append(sqlNumber(mutiID)).append(" and nvl(delete_state,'0')='0' ").append("union select end_room_id id,(select china_name from spc_room where room_id=end_room_id) name,1 serial_no ").append("from trs_circuit where circuit_id=").append(sqlNumber(mutiID)).append(" and nvl(delete_state,'0')='0' ").toString();
				}
			} else {
				// Without mutiID, a given routeSerial selects a restriction row whose keyword
				// decides between circuits and systems; with no routeSerial, both systems and
				// circuits are searched.
				if (routeSerial != null && !routeSerial.equals("")) {
					// 电路
					strSql = new StringBuffer().append(
							"select keyword from pub_restriction where serial_no=").append(sqlNumber(routeSerial)).toString();

					stmt = conn.prepareStatement(strSql);
					rs = stmt.executeQuery();
					// If no restriction row is found, strScope stays empty and the system search
					// below is used.
					while (rs.next())
						strScope = rs.getString("keyword");

					if (strScope.equals("TRS_CIRCUIT_RATE")) {
						// Widens the bandwidth filter to the chosen rate plus every
						// TRS_CHANNEL_RATE rate whose desc_id evenly divides the chosen desc_id
						// and does not exceed it, e.g. a chosen desc_id of 8 also admits existing
						// rates with desc_id 1, 2 and 4.
						if (isShowLowBandWidth) {
							int isM = 1;
							String strTSNum = "";
							String strTHighBW = "";
							String strTHighBWNo = "";
							String strSpecBW = "";

							strSql = new StringBuffer()
									.append(
											"select desc_id,desc_china from pub_restriction where delete_state='0' and serial_no='")
									.append(escapeSql(band_rate)).append("'").toString();
							stmt = conn.prepareStatement(strSql);
							rs = stmt.executeQuery();
							while (rs.next()) {
								strSpecBW = rs.getString("desc_id");
								int index = rs.getString("desc_china")
										.indexOf("M");
								if (index == -1)
									isM = 0;
							}
							// Closed explicitly because stmt and rs are reassigned to the next
							// query right after.
							stmt.close();
							rs.close();

							strSql = new StringBuffer().append(
									"select serial_no,desc_id,desc_china from pub_restriction where delete_state='0' and mod('").append(escapeSql(strSpecBW)).append("',desc_id)=0 and desc_id<='").append(escapeSql(strSpecBW)).append("' and keyword='TRS_CHANNEL_RATE' and desc_id<>'0'").toString();

							stmt = conn.prepareStatement(strSql);
							rs = stmt.executeQuery();

							if (isM != 0)
								strTHighBW = new StringBuffer().append(strSpecBW).append("000").toString();

							// 带宽条件改为当前带宽及其整除的低阶带宽列表
							band_rate = new StringBuffer().append("'").append(escapeSql(band_rate)).append("'").toString();

							// band_rate starts as the chosen serial in quotes and gains each
							// qualifying serial, e.g. 'B','S1','S2', forming the contents of the
							// later IN (...) list.
							while (rs.next()) {
								strTHighBW = rs.getString("desc_id");
								strTHighBWNo = rs.getString("desc_china");
								strTSNum = rs.getString("serial_no");
								band_rate = new StringBuffer().append(band_rate).append(",'").append(escapeSql(strTSNum)).append("'").toString();
							}

							stmt.close();
							rs.close();
						} else if (band_rate != null && !band_rate.equals(""))
							band_rate = sqlNumber(band_rate);

						// Finds circuits of rate routeSerial and type 10070303 whose routes run
						// through time slots and channel routes to live channels in operating
						// state 170001. The first half matches circuits running from the
						// from-rooms to the term-rooms, and the union adds those running the other
						// way. Every row gets serial_no 1.
						strSql = new StringBuffer()
								.append(
										"select distinct c.circuit_id id,c.circuit_name name,1 serial_no from trs_circuit c,trs_circuit_route cir,trs_ts ts,trs_channel_route chr,(select * from trs_channel where opr_state_id=170001 ")
								.toString();
						if (band_rate != null && !band_rate.equals(""))
							strSql = new StringBuffer().append(strSql).append(
									"and band_rate in (").append(band_rate).append(") ").toString();
						strSql = new StringBuffer().append(strSql).append(
								"and nvl(delete_state,'0')='0') ch  where c.circuit_rate=").append(
								sqlNumber(routeSerial)).append(
								" and c.circuit_type=10070303 and nvl(c.delete_state,'0')='0' ").append(
								"and c.circuit_id=cir.circuit_id and ts.parent_id=cir.route_id and chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id ").append(
								"and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' ").append(
								"and c.begin_room_id in ").append(fromRoom).append(
								" and c.end_room_id in ").append(termRoom).append(
								" ").append(
								"union select distinct c.circuit_id id,c.circuit_name name,1 serial_no ").append(
								"from trs_circuit c,trs_circuit_route cir,trs_ts ts,trs_channel_route chr,(select * from trs_channel where opr_state_id=170001 ").toString();
						if (band_rate != null && !band_rate.equals(""))
							strSql = new StringBuffer().append(strSql).append(
									"and band_rate in (").append(band_rate).append(") ").toString();
						strSql = new StringBuffer().append(strSql).append(
								"and nvl(delete_state,'0')='0') ch where c.circuit_rate=").append(
								sqlNumber(routeSerial)).append(
								" and c.circuit_type=10070303 and nvl(c.delete_state,'0')='0' ").append(
								"and c.circuit_id=cir.circuit_id and ts.parent_id=cir.route_id and chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id ").append(
								"and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' ").append(
								"and c.begin_room_id in ").append(termRoom).append(
								" and c.end_room_id in ").append(fromRoom).append(
								" ").toString();
					}
					// 系统
					else {
						// Finds systems of capacity routeSerial that have a matching channel
						// between the two room sets in either direction, taking the intersection
						// of the systems owning the channel's A end and those owning its Z end;
						// every row gets serial_no 0.
						strSql = new StringBuffer()
								.append(
										"select s.sys_id id,s.sys_name name,0 serial_no from trs_channel ch,trs_sysne sn,trs_sys s where ch.opr_state_id=170001 ")
								.toString();
						if (band_rate != null && !band_rate.equals(""))
							strSql = new StringBuffer().append(strSql).append(
									"and ch.band_rate=").append(sqlNumber(band_rate)).append(
									" ").toString();
						strSql = new StringBuffer().append(strSql)
								.append("and s.sys_cap=").append(sqlNumber(routeSerial))
								.append(" and ((ch.begin_room_id in ").append(
										fromRoom)
								.append(" and ch.end_room_id in ").append(
										termRoom).append(") ").append(
										"or (ch.begin_room_id in ").append(
										termRoom).append(" and ch.end_room_id in ").append(
										fromRoom).append(")) ").append(
										"and sn.ne_id=ch.a_id and s.sys_id=sn.sys_id and nvl(ch.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(s.delete_state,'0')='0' ").append(
										"intersect select sn.sys_id id,s.sys_name name,0 serial_no ").append(
										"from trs_channel ch,trs_sysne sn,trs_sys s ").append(
										"where ch.opr_state_id=170001 ").toString();

						if (band_rate != null && !band_rate.equals(""))
							strSql = new StringBuffer().append(strSql).append(
									"and ch.band_rate=").append(sqlNumber(band_rate)).append(
									" ").toString();
						strSql = new StringBuffer().append(strSql)
								.append("and s.sys_cap=").append(sqlNumber(routeSerial))
								.append(" and ((ch.begin_room_id in ").append(
										fromRoom)
								.append(" and ch.end_room_id in ").append(
										termRoom).append(") ").append(
										"or (ch.begin_room_id in ").append(
										termRoom).append(" and ch.end_room_id in ").append(
										fromRoom).append(")) ").append(
										"and sn.ne_id=ch.z_id and s.sys_id=sn.sys_id and nvl(ch.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'").toString();
					}
				} else {
					// With no route serial, the system intersection (no capacity filter) is
					// wrapped in parentheses so that the two circuit unions that follow, one per
					// direction, apply to its result as a whole.
					strSql = "select id,name,serial_no from ( "
							+ "select sn.sys_id id,(select sys_name from trs_sys where sys_id=sn.sys_id and nvl(delete_state,'0')='0') name,0 serial_no from trs_channel ch,trs_sysne sn where ch.opr_state_id=170001 ";

					if (band_rate != null && !band_rate.equals(""))
						strSql = new StringBuffer().append(strSql).append(
								"and ch.band_rate=").append(sqlNumber(band_rate)).append(
								" ").toString();
					strSql = new StringBuffer().append(strSql).append(
							"and ((ch.begin_room_id in ").append(fromRoom)
							.append(" and ch.end_room_id in ").append(termRoom)
							.append(") ").append("or (ch.begin_room_id in ")
							.append(termRoom).append(" and ch.end_room_id in ")
							.append(fromRoom).append(")) ").append(
									"and sn.ne_id=ch.a_id and nvl(ch.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' ").append(
									"intersect select sn.sys_id id,(select sys_name from trs_sys where sys_id=sn.sys_id and nvl(delete_state,'0')='0') name,0 serial_no ").append(
									"from trs_channel ch,trs_sysne sn ").append(
									"where ch.opr_state_id=170001 ").toString();

					if (band_rate != null && !band_rate.equals(""))
						strSql = new StringBuffer().append(strSql).append(
								"and ch.band_rate=").append(sqlNumber(band_rate)).append(
								" ").toString();
					strSql = new StringBuffer().append(strSql).append(
							"and ((ch.begin_room_id in ").append(fromRoom)
							.append(" and ch.end_room_id in ").append(termRoom)
							.append(") ").append("or (ch.begin_room_id in ")
							.append(termRoom).append(" and ch.end_room_id in ")
							.append(fromRoom).append(")) ").append(
									"and sn.ne_id=ch.z_id and nvl(ch.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0') ").append(
									"union select c.circuit_id id,c.circuit_name name,1 serial_no ").append(
									"from trs_circuit c,trs_circuit_route cir,trs_ts ts,trs_channel_route chr,(select * from trs_channel where opr_state_id=170001 ").toString();

					if (band_rate != null && !band_rate.equals(""))
						strSql = new StringBuffer().append(strSql).append(
								"and band_rate=").append(sqlNumber(band_rate)).append(" ").toString();
					strSql = new StringBuffer().append(strSql).append(
							"and nvl(delete_state,'0')='0') ch where c.circuit_type=10070303 and nvl(c.delete_state,'0')='0' and c.circuit_id=cir.circuit_id and ts.parent_id=cir.route_id and chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' and c.begin_room_id in ").append(fromRoom).append(" and c.end_room_id in ").append(termRoom).append(" ").append(
							"union select c.circuit_id id,c.circuit_name name,1 serial_no ").append(
							"from trs_circuit c,trs_circuit_route cir,trs_ts ts,trs_channel_route chr,(select * from trs_channel where opr_state_id=170001 ").toString();

					if (band_rate != null && !band_rate.equals(""))
						strSql = new StringBuffer().append(strSql).append(
								"and band_rate=").append(sqlNumber(band_rate)).append(" ").toString();
					strSql = new StringBuffer().append(strSql).append(
							"and nvl(delete_state,'0')='0') ch  where c.circuit_type=10070303 and nvl(c.delete_state,'0')='0' and c.circuit_id=cir.circuit_id and ts.parent_id=cir.route_id and chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' and c.begin_room_id in ").append(termRoom).append(" and c.end_room_id in ").append(fromRoom).append(" ").toString();
				}
			}
			// Appended to every branch: sorts by serial_no and then name, so systems or from-side
			// rooms (0) precede circuits or term-side rooms (1).
			strSql = new StringBuffer().append(strSql).append("order by 3,2")
					.toString();

			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				commVO back = new commVO();
				back.setId(rs.getString("id"));
				back.setName(rs.getString("name"));

				backArray.add(back);
			}
			// An empty array means no match, while null means invalid input or a failure.
			return (commVO[]) backArray.toArray(new commVO[0]);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}

		return null;
	}

	// 获取复用段空闲通道
	public String getQuciIdleTs(String quciID) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strSql = "";

		String strBack = "";
		ArrayList tsArray = new ArrayList();

		try {
			// Collects the time-slot serial numbers on the circuit's routes whose channel is live
			// and in operating state 170001, in ascending order.
			strSql = new StringBuffer().append(
					"select ts.serial_no from trs_circuit_route cir,trs_ts ts,trs_channel_route chr,(select * from trs_channel where opr_state_id=170001 and nvl(delete_state,'0')='0') ch where cir.circuit_id='").append(escapeSql(quciID)).append("' and ts.parent_id=cir.route_id and chr.route_id=ts.ts_id ").append("and ch.channel_id=chr.channel_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' ").append("order by ts.serial_no").toString();

			if (this.conn == null)
				this.conn = getConnection();

			stmt = conn.prepareStatement(strSql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				tsArray.add(rs.getString("serial_no"));
			}

			// Joins them with commas, e.g. 1, 2, 5 become 1,2,5 before the label prefix is added;
			// no slots yield the fixed no-slot message instead.
			for (int i = 0; i < tsArray.size(); i++) {
				strBack = new StringBuffer().append(strBack).append(
						(String) tsArray.get(i)).toString();
				if (i < tsArray.size() - 1)
					strBack = new StringBuffer().append(strBack).append(",")
							.toString();
			}

			if (!strBack.equals(""))
				strBack = new StringBuffer().append("空闲通道：").append(strBack)
						.toString();
			else {
				strBack = "没有空闲通道！";
			}
			return strBack;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(this.conn, null, stmt, rs);
			this.conn = null;
		}
		// null only after an exception; otherwise one of the two messages is returned.
		return null;
	}

	// test
	public static void main(String[] arg) {
		// Runs one station-based search (query 1) with fixed IDs, no mutiID and the low-bandwidth
		// expansion on; the result is discarded.
		SystemOperateDAOOracle oSysOpe = new SystemOperateDAOOracle();

		oSysOpe
				.getSysQuciRoom("000102010000000010000821",
						"000102010000000000005734", 1, "", "10070103",
						"10060009", true);
		String s = "";
	}
}
