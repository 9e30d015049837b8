/*
 * Answers Oracle queries over a transport resource hierarchy in which circuits ride on channels,
 * channels route over timeslot or wave records whose parent is a segment, route or higher channel,
 * and segments join two network elements. Public methods are built from a few private single-query
 * helpers: ChaQueryBySeg walks downward from a parent to the channels routed over it,
 * SegQueryByCha walks upward from a channel to its parents, and ChaQueryByCir maps a circuit to
 * its channel routes. Every query builds its SQL with one "?" per value and binds the values in
 * iteration order, so the placeholder count must match the collection size. Each querying method
 * opens its own connection and releases it through cleanUp in a finally block, so no connection is
 * shared between calls. The detail queries page their results into an XML element built with
 * TransDispatchXml.
 */
package com.talletia.resmaster.logic.querystat.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.exceptions.TransDBException;
import com.talletia.resmaster.logic.dispatch.path.model.OutNode;
import com.talletia.resmaster.logic.dispatch.service.TransDispatchXml;
import com.talletia.resmaster.logic.querystat.model.TsParentModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * oracle数据库操作类 差分--指定电路--》通道--》段--》光通路--》波长--》段--》通道--》电路路由顺序--》电路 整理--发端--》收端--》AC侧端--》ZC侧端--》电路--》通道--》段--》
 * 光通路--》波长--》电路
 */
public class CirQueryDAOOracle extends AbstractDAOImpl implements CirQueryDAO {
	/**
	 * 依据通道ID获得AC侧下电路路由列表
	 * 
	 * @return Element 包含多个列数据的XML元素(Column的class属性含Y表示主键属性)
	 * @throws TransAppException
	 */
	public Element CirDetailQueryByCha(int beginNum, int maxRtnNum,
			String channelID, Document doc) throws TransDBException,
			TransAppException {
		// AllChaQueryByChaID puts the starting id first in its result and never returns null, so
		// the list handed to CirDetailQuery holds at least that id.
		Collection ChaList = new ArrayList();
		ChaList = AllChaQueryByChaID(channelID);
		if (ChaList != null && !ChaList.isEmpty())
			return CirDetailQuery(beginNum, maxRtnNum, ChaList, doc);
		else
			return null;
	}

	/**
	 * 依据通道ID获得该通道及该通道的上下级通道支持的电路
	 * 
	 * @return Collection(字符串)
	 * @throws TransAppException
	 */
	public Collection CirQueryAllByChannel(String channelID)
			throws TransDBException, TransAppException {
		// 存储电路ID的集合
		Collection CirIDList = new ArrayList();
		Collection ChaIDList = new ArrayList();

		// Collects the channel and every channel found beneath it level by level, then maps them
		// all to circuits in one query.
		ChaIDList = AllChaQueryByChaID(channelID);
		if (ChaIDList != null && !ChaIDList.isEmpty()) {
			// One "?" goes in for the first id, then " or channel_id=?" for each remaining id;
			// three ids yield "(channel_id=? or channel_id=? or channel_id=?)", which bindValues
			// fills in the same iteration order.
			StringBuffer strBuff = new StringBuffer();
			strBuff
					.append("select circuit_id from trs_channel where (delete_state='0' or delete_state is null)");
			strBuff.append(" and (channel_id=?");
			Iterator it;
			it = ChaIDList.iterator();
			// This first next() consumes the id already covered by the opening placeholder; the
			// collection is non-empty here, so it cannot throw.
			it.next();
			while (it.hasNext()) {
				strBuff.append(" or channel_id=?");
				it.next();
			}

			strBuff.append(")");
			String sql = strBuff.toString();
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			String strTemp;
			CirIDList = new ArrayList();
			try {
				con = getConnection();
				ps = con.prepareStatement(sql);
				bindValues(ps, ChaIDList);
				rs = ps.executeQuery();
				while (rs.next()) {
					int i = 1;
					strTemp = rs.getString(i++);
					if (strTemp != null) {
						// Circuit ids are trimmed before the duplicate check, so "C1" and "C1 "
						// count as one, and null ids are skipped; ArrayList.contains is linear, so
						// this dedup grows quadratically with the row count.
						if (!CirIDList.contains(strTemp.trim())) {
							CirIDList.add(strTemp.trim());
						}
					}
				}
			} catch (SQLException ex) {
				// SQL failures are rethrown as DAOSysException with the statement text appended.
				throw new DAOSysException(ex.getMessage() + ", " + sql);
			} finally {
				this.cleanUp(con, null, ps, rs);
			}
			// An empty match is reported as null rather than as an empty collection, so callers
			// must check for null.
			if (CirIDList == null || CirIDList.isEmpty())
				return null;
			else
				return CirIDList;
		}
		return null;
	}

	/**
	 * 获得该通道及该通道的上下级通道
	 * 
	 * @param strTemp
	 *            String
	 * @return Collection 通道ID集合
	 * @throws TransAppException
	 */
	public Collection AllChaQueryByChaID(String strTemp)
			throws TransDBException, TransAppException {
		// 存储通道ID的集合
		Collection ChaList = new ArrayList();
		// Breadth-first walk downward: allChaID is the current frontier, and each pass replaces it
		// with the channels routed over any frontier member. For example, if C1 carries C2 and C3
		// and C2 carries C4, the frontiers are [C1], [C2,C3], [C4], [] and the result is
		// [C1,C2,C3,C4].
		Collection allChaID = new ArrayList();
		Collection lowChaID = new ArrayList();
		ChaList.add(strTemp);
		allChaID.add(strTemp);
		Collection tmpColl = null;
		while (allChaID.size() > 0) {
			strTemp = (String) allChaID.toArray()[0];
			// One batched query per level rather than one per id; the loop condition keeps the
			// frontier non-empty, which the list-based ChaQueryBySeg needs to build valid SQL.
			lowChaID = ChaQueryBySeg(allChaID);
			// Clearing before refilling is what advances the walk, and the loop stops at the first
			// level that yields no channels. Results are appended without a duplicate check, so a
			// channel reached along two paths appears twice.
			allChaID.removeAll(allChaID);
			if (lowChaID.size() > 0) {
				ChaList.addAll(lowChaID);
				allChaID.addAll(lowChaID);
			}
		}
		return ChaList;
	}

	/**
	 * 获得指定段下包含的通道及该通道的上下级通道
	 * 
	 * @param strTemp
	 *            String
	 * @return Collection 通道ID集合
	 * @throws TransAppException
	 */
	public Collection ChaQueryByBoth(String strTemp) throws TransDBException,
			TransAppException {
		// 存储通道ID的集合
		Collection ChaList = new ArrayList();
		Collection allChaID = new ArrayList();
		Collection lowChaID = new ArrayList();
		// Unlike AllChaQueryByChaID, the starting id here is a segment or other parent and is not
		// put in the result; only the channels directly routed over it seed the walk.
		lowChaID = ChaQueryBySeg(strTemp);
		Iterator it;
		it = lowChaID.iterator();
		while ((it != null) && (it.hasNext())) {
			strTemp = (String) it.next();
			// The first level is de-duplicated, but levels added by the loop below are not.
			if (!ChaList.contains(strTemp))
				ChaList.add(strTemp);
			if (!allChaID.contains(strTemp))
				allChaID.add(strTemp);
		}
		it = null;
		// Same level-by-level descent as in AllChaQueryByChaID, starting from the de-duplicated
		// first level.
		while (allChaID.size() > 0) {
			strTemp = (String) allChaID.toArray()[0];
			lowChaID = ChaQueryBySeg(allChaID);
			allChaID.removeAll(allChaID);
			if (lowChaID.size() > 0) {
				ChaList.addAll(lowChaID);
				allChaID.addAll(lowChaID);
			}
		}
		return ChaList;
	}

	/**
	 * 获得该段下包含的低阶通道
	 * 
	 * @param strTemp
	 *            String
	 * @return Collection 通道ID集合
	 * @throws TransAppException
	 */
	private Collection ChaQueryBySeg(String strTemp) throws TransDBException,
			TransAppException {
		// Selects channels whose route entries point at timeslot rows under the given parent,
		// skipping rows flagged deleted and rows whose opr_state_id is 170001 or 170002.
		StringBuffer strBuff = new StringBuffer();
		strBuff.append(
				"SELECT b.channel_id from trs_ts a,trs_channel_route b where a.TS_ID=b.ROUTE_ID and a.opr_state_id !=170001 and a.opr_state_id !=170002")
				.append(
						" and (a.delete_state=0 or a.delete_state is null) and a.PARENT_ID=")
				.append("?");
		String sql = strBuff.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, strTemp);
			rs = ps.executeQuery();
			// 存储通道ID的集合
			Collection chaID = new ArrayList();
			while (rs.next()) {
				int i = 1;
				// Channel ids are returned untrimmed, and one can repeat if the channel uses
				// several timeslots under the same parent.
				chaID.add(rs.getString(i++));
			}
			return chaID;
		} catch (SQLException ex) {
			// In this helper, SQL errors become TransAppException without the statement text,
			// unlike the DAOSysException used by the public query methods.
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 获得指定段列表下包含的低阶通道
	 * 
	 * @param segList
	 *            Collection
	 * @return Collection 通道ID集合
	 * @throws TransAppException
	 */
	private Collection ChaQueryBySeg(Collection segList) throws TransDBException,
			TransAppException {
		String sql = null;
		// Same query as the single-id overload, with the parent test widened to an OR list; two
		// ids give "( a.PARENT_ID=? or a.PARENT_ID=?)". Both callers in this class call it only
		// inside a loop that requires a non-empty list; with an empty list sql would stay null.
		if (segList.size() > 0) {
			StringBuffer strBuff = new StringBuffer();
			strBuff
					.append(
							"SELECT b.channel_id from trs_ts a,trs_channel_route b where a.TS_ID=b.ROUTE_ID and a.opr_state_id !=170001 and a.opr_state_id !=170002")
					.append(
							" and (a.delete_state=0 or a.delete_state is null) and ( a.PARENT_ID=")
					.append("?");
			for (int i = 1; i < segList.size(); i++) {
				strBuff.append(" or a.PARENT_ID=?");
			}
			strBuff.append(")");
			sql = strBuff.toString();
		}
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			bindValues(ps, segList);
			rs = ps.executeQuery();
			// 存储通道ID的集合
			Collection chaID = new ArrayList();
			while (rs.next()) {
				int i = 1;
				chaID.add(rs.getString(i++));
			}
			return chaID;
		} catch (SQLException ex) {
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 获得该段下的电路路由
	 * 
	 * @param strTemp
	 *            String
	 * @return Collection 电路ID集合
	 * @throws TransAppException
	 */
	public Collection CirQueryBySeg(String strTemp) throws TransDBException,
			TransAppException {
		// 存储通道ID的集合
		Collection strList = new ArrayList();
		// 存储电路ID的集合
		Collection cirList = new ArrayList();
		// Expands the segment to all channels beneath it, then looks up the circuit each channel
		// carries.
		strList = ChaQueryByBoth(strTemp);
		if (strList != null && !strList.isEmpty()) {
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			String strTemp1 = null;
			String strTemp2 = null;

			StringBuffer strBuff = new StringBuffer();
			strBuff
					.append("SELECT circuit_id from  trs_channel where (delete_state=0 or delete_state is null) and (channel_id =")
					.append("?");
			// Adds one placeholder for each channel after the first, matching what bindValues
			// binds.
			for (int i = 1; i < strList.size(); i++) {
				strBuff.append(" or channel_id =?");
			}
			strBuff.append(")");

			String sql = strBuff.toString();
			try {
				con = getConnection();
				ps = con.prepareStatement(sql);
				bindValues(ps, strList);
				rs = ps.executeQuery();
				while (rs.next()) {
					int i = 1;
					// Circuit ids are neither trimmed nor de-duplicated here; the collection
					// overloads below remove repeats.
					strTemp = rs.getString(i++);
					if (strTemp != null) {
						cirList.add(strTemp);
					}
				}
			} catch (Exception ex) {
				// Any exception, not only SQL errors, is wrapped as DAOSysException.
				throw new DAOSysException(ex.getMessage());
			} finally {
				this.cleanUp(con, null, ps, rs);
			}
			// Returns an empty list when the channels exist but carry no circuits, and null only
			// when the segment has no channels.
			return cirList;
		} else {
			return null;
		}
	}

	/**
	 * 通过段列表获得相应的电路
	 * 
	 * @param strIDS
	 *            Collection
	 * @return Collection 电路ID集合
	 * @throws TransAppException
	 */
	public Collection CirQueryBySeg(Collection strIDS) throws TransDBException,
			TransAppException {
		// 存储电路ID的集合
		Collection Chalist = new ArrayList();
		String strTemp;
		Iterator it;
		Iterator itStr;
		// Merges the circuits of every segment into one list that keeps first-seen order and drops
		// repeats; null or empty input gives null.
		if (strIDS != null && !strIDS.isEmpty()) {
			itStr = strIDS.iterator();
			while ((itStr != null) && (itStr.hasNext())) {
				strTemp = (String) itStr.next();
				Collection CharList = CirQueryBySeg(strTemp);
				if (CharList != null && !CharList.isEmpty()) {
					it = CharList.iterator();
					while ((it != null) && (it.hasNext())) {
						String Chain = (String) it.next();
						// Chalist is created above and never reset, so only the contains check
						// decides here.
						if (Chalist == null || !Chalist.contains(Chain))
							Chalist.add(Chain);
					}
				}
			}
		} else {
			return null;
		}
		return Chalist;
	}

	/**
	 * 通过段列表获得相应的电路 Collection[段ID:电路ID]
	 * 
	 * @param strIDS
	 *            Collection
	 * @return Collection
	 * @throws TransAppException
	 */
	public Collection CirSegQueryBySeg(Collection strIDS)
			throws TransDBException, TransAppException {
		// 存储段ID:电路ID的集合
		Collection Chalist = new ArrayList();
		String strTemp;
		Iterator it;
		Iterator itStr;
		// Same merge as CirQueryBySeg(Collection), but each entry is "segmentId:circuitId":
		// segment S1 carrying circuit C9 gives "S1:C9". A circuit therefore appears once for each
		// segment it crosses.
		if (strIDS != null && !strIDS.isEmpty()) {
			itStr = strIDS.iterator();
			while ((itStr != null) && (itStr.hasNext())) {
				strTemp = (String) itStr.next();
				Collection CharList = CirQueryBySeg(strTemp);
				if (CharList != null && !CharList.isEmpty()) {
					it = CharList.iterator();
					while ((it != null) && (it.hasNext())) {
						String Chain = (String) it.next();
						String entry = strTemp + ":" + Chain;
						if (!Chalist.contains(entry))
							Chalist.add(entry);
					}
				}
			}
		} else {
			return null;
		}
		return Chalist;
	}

	/**
	 * 获得此通道或经过此通道的所有段（包括路由）
	 * 
	 * @param strTemp
	 *            String
	 * @return Collection 段ID集合
	 * @throws TransAppException
	 */
	public Collection SegQueryByChaID(String strTemp) throws TransDBException,
			TransAppException {
		// 存储段ID的集合
		Collection SegList = new ArrayList();
		// limSegID is a worklist of route ids still to expand, while SegList collects parents of
		// any other type; those are the segments returned.
		Collection limSegID = new ArrayList();
		Collection allChaID = new ArrayList();
		Collection lowChaID = new ArrayList();
		lowChaID = SegQueryByCha(strTemp);
		Iterator it;
		if ((lowChaID != null) && (!lowChaID.isEmpty())) {
			it = lowChaID.iterator();
			while ((it != null) && (it.hasNext())) {
				TsParentModel TsParModelTem = (TsParentModel) it.next();
				// Parent type 1 marks a route whose own parents must be looked up in turn; every
				// other type is treated as a final segment.
				if (TsParModelTem.GetParentType() == 1) {
					if (!limSegID.contains(TsParModelTem.GetParentId()))
						limSegID.add(TsParModelTem.GetParentId());
				} else {
					if (!SegList.contains(TsParModelTem.GetParentId()))
						SegList.add(TsParModelTem.GetParentId());
				}
			}
		}
		it = null;
		// Takes the first pending route, queries its parents, queues newly met routes, records
		// segments, then removes the processed id; the loop ends when nothing is pending. For
		// example, channel C1 over segment S1 and route R1, with R1 over S2 and S3, yields [S1,
		// S2, S3].
		while (limSegID.size() > 0) {
			strTemp = (String) limSegID.toArray()[0];
			lowChaID = SegQueryByCha(strTemp);
			if ((lowChaID != null) && (!lowChaID.isEmpty())) {
				it = lowChaID.iterator();
				while ((it != null) && (it.hasNext())) {
					TsParentModel TsParModelTem = (TsParentModel) it.next();
					if (TsParModelTem.GetParentType() == 1) {
						if (!limSegID.contains(TsParModelTem.GetParentId()))
							limSegID.add(TsParModelTem.GetParentId());
					} else {
						if (!SegList.contains(TsParModelTem.GetParentId()))
							SegList.add(TsParModelTem.GetParentId());
					}
				}
			}
			// Removal happens after the lookup, so the contains check above still sees the id
			// being processed and does not queue it again from its own results.
			limSegID.remove(strTemp);
		}
		return SegList;
	}

	/**
	 * 获得该通道及以上经过该通道的段及路由
	 * 
	 * @param ChaList
	 *            Collection
	 * @return Collection 段ID集合
	 * @throws TransAppException
	 */
	public Collection SegQueryByChaID(Collection ChaList)
			throws TransDBException, TransAppException {
		// 存储段ID的集合
		Collection SegList = new ArrayList();
		Collection limSegID = new ArrayList();
		Collection allChaID = new ArrayList();
		Collection lowChaID;
		Iterator itTem;
		// 存储传入通道的上一级通道集合Chalist
		if (ChaList == null || ChaList.isEmpty())
			return null;
		else {
			// Null or empty input returns null; otherwise every channel id seeds the worklist, so
			// the channels themselves are expanded the way routes are in the single-id overload.
			itTem = ChaList.iterator();
			while ((itTem != null) && (itTem.hasNext())) {
				String strTemp = (String) itTem.next();
				limSegID.add(strTemp);
			}
		}
		lowChaID = null;
		itTem = null;
		// Same worklist loop as in SegQueryByChaID(String); segments from all seed channels merge
		// into one list without repeats.
		while (limSegID.size() > 0) {
			String strTemp = (String) limSegID.toArray()[0];
			lowChaID = SegQueryByCha(strTemp);
			itTem = lowChaID.iterator();
			while ((itTem != null) && (itTem.hasNext())) {
				TsParentModel TSTemp = (TsParentModel) itTem.next();
				if (TSTemp.GetParentType() == 1) {
					if (!limSegID.contains(TSTemp.GetParentId()))
						limSegID.add(TSTemp.GetParentId());
				} else {
					if (!SegList.contains(TSTemp.GetParentId()))
						SegList.add(TSTemp.GetParentId());
				}
			}
			limSegID.remove(strTemp);
		}
		return SegList;
	}

	/**
	 * 获得此通道按顺序经过的网元（路由展开为段）
	 * 
	 * @param ChaID
	 *            String
	 * @return Collection OutNode集合
	 * @throws TransAppException
	 */
	public Collection NeOrdQueryByChaID(String ChaID) throws TransDBException,
			TransAppException {
		// 存储网元的集合
		Collection NeList = new ArrayList();
		Collection limSegID = new ArrayList();
		Collection allChaID = new ArrayList();
		Collection lowChaID = new ArrayList();
		// The channel's parents come back in route serial_no order, as returned by SegQueryByCha.
		lowChaID = SegQueryByCha(ChaID);
		Iterator it;

		// The copy into an ArrayList lets route entries be replaced in place by the segments
		// beneath them.
		ArrayList tmpList = new ArrayList(lowChaID);
		if (tmpList.size() > 0) {
			for (int i = 0; i < tmpList.size(); i++) {
				TsParentModel TsPaModTemp = (TsParentModel) tmpList.toArray()[i];
				// 展开路由
				if (TsPaModTemp.GetParentType() == 1) {
					Collection ColLowTem = SegQueryByCha(TsPaModTemp
							.GetParentId());
					tmpList.remove(i);
					if (ColLowTem != null && !ColLowTem.isEmpty()) {
						tmpList.addAll(i, ColLowTem);
						i--;
					}
				}
			}

		}
		NeList = null;
		limSegID = null;
		allChaID = null;
		lowChaID = null;
		lowChaID = tmpList;
		NeList = new ArrayList();

		// Element 0 is read as the A end and element 1 as the Z end; a channel id with no matching
		// row makes toArray()[0] throw ArrayIndexOutOfBoundsException.
		Collection com = GetAZNeByCha(ChaID);
		OutNode ANe = (OutNode) com.toArray()[0];
		OutNode ZNe = (OutNode) com.toArray()[1];
		// The A end starts the sequence of elements.
		NeList.add(ANe);
		OutNode nextNe;
		limSegID = null;
		if ((lowChaID != null) && (!lowChaID.isEmpty())) {
			it = lowChaID.iterator();
			String ANeIDTmp = ANe.GetNodeId();
			while ((it != null) && (it.hasNext())) {
				TsParentModel TsParModelTem = (TsParentModel) it.next();
				// Each segment is walked from the element reached so far, and GetNeBySeg returns
				// the end that differs from ANeIDTmp. Starting at N1, segment N1-N2 gives N2, then
				// a segment stored as N3-N2 gives N3, producing [N1, N2, N3].
				nextNe = GetNeBySeg(TsParModelTem.GetParentId(), ANeIDTmp);
				NeList.add(nextNe);
				// Carrying the reached element forward is what orients each segment, so the
				// segment order built above must follow the path.
				ANeIDTmp = nextNe.GetNodeId();// 保存下一个节点的ANenODE
			}

		}

		return NeList;
	}

	/**
	 * 获取通道起连接网元信息
	 * 
	 * @Title: GetAZNeByCha
	 * @param strTemp
	 * @return
	 * @throws TransAppException
	 * @return
	 */
	private Collection GetAZNeByCha(String strTemp) throws TransAppException {
		// Joins the channel to trs_ne twice, once for its A end and once for its Z end, and
		// returns the id and name of both.
		StringBuffer strBuff = new StringBuffer();
		strBuff
				.append(
						"SELECT a.ne_id as a_ne_id,a.ne_name as a_ne_no,c.ne_id as z_ne_id,c.ne_name as z_ne_no ")
				.append(
						"from trs_ne a,trs_channel b,trs_ne c where a.ne_id=b.a_id and c.ne_id=b.z_id and b.channel_id=")
				.append("?");
		String sql = strBuff.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection ColTmp = null;
		Collection NeList = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, strTemp);
			rs = ps.executeQuery();
			NeList = new ArrayList();
			String ANeID;
			String ANeName;
			String ZNeID;
			String ZNeName;
			while (rs.next()) {
				int i = 1;
				ANeID = rs.getString(i++);
				ANeName = rs.getString(i++);
				ZNeID = rs.getString(i++);
				ZNeName = rs.getString(i++);
				// Each row adds the A node and then the Z node, both trimmed, and
				// NeOrdQueryByChaID relies on that order; a null id or name throws
				// NullPointerException at trim.
				NeList.add(new OutNode(ANeID.trim(), ANeName.trim()));
				NeList.add(new OutNode(ZNeID.trim(), ZNeName.trim()));
			}
			return NeList;
		} catch (SQLException ex) {
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 根据段查询获得段的目的网元
	 * 
	 * @Title: GetNeBySeg
	 * @param strTemp
	 * @param policy
	 * @throws TransAppException
	 * @return
	 */
	private OutNode GetNeBySeg(String strTemp, String policy)
			throws TransAppException {
		// Same double join as in GetAZNeByCha, but against trs_seg.
		StringBuffer strBuff = new StringBuffer();
		strBuff
				.append(
						"SELECT a.ne_id as a_ne_id,a.ne_name as a_ne_no,c.ne_id as z_ne_id,c.ne_name as z_ne_no ")
				.append(
						"from trs_ne a,trs_seg b,trs_ne c where a.ne_id=b.a_id and c.ne_id=b.z_id and b.seg_id=")
				.append("?");
		String sql = strBuff.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		OutNode NeList = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, strTemp);
			rs = ps.executeQuery();
			new ArrayList();
			String ANeID, ANeName, ZNeID, ZNeName;
			while (rs.next()) {
				int i = 1;
				ANeID = rs.getString(i++);
				ANeName = rs.getString(i++);
				ZNeID = rs.getString(i++);
				ZNeName = rs.getString(i++);
				// policy holds the element already reached: if the segment's A end matches it, the
				// Z end is the next element, otherwise the A end is. With several rows the last
				// row wins, and with no rows the result is null.
				if (ANeID.trim().equals(policy)) {
					NeList = new OutNode(ZNeID.trim(), ZNeName.trim());
				} else {
					NeList = new OutNode(ANeID.trim(), ANeName.trim());
				}
			}
			return NeList;
		} catch (SQLException ex) {
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}

	}

	/**
	 * 获得通道上的所有段，最多为两级(0为段，1为路由)
	 * 
	 * @Title: SegQueryByCha
	 * @param strTemp
	 * @return
	 * @throws TransAppException
	 * @return
	 */
	private Collection SegQueryByCha(String strTemp) throws TransAppException {
		// Unions two sources of route entries for the channel. Timeslot rows contribute their own
		// parent_id and parent_type, while DWDM wave rows contribute their SEG_ID with a fixed
		// parent_type of 0. Both branches exclude opr_state_id 170001 and 170002.
		StringBuffer strBuff = new StringBuffer();
		strBuff
				.append("SELECT distinct parent_id,parent_type,serial_no from(")
				.append(
						" SELECT a.parent_id parent_id,a.parent_type parent_type,b.serial_no from trs_ts a,trs_channel_route b ")
				.append(
						"where a.TS_ID=b.ROUTE_ID and a.opr_state_id !=170001 and a.opr_state_id !=170002 and b.channel_id in ")
				.append("(").append("?").append(") union all");
		strBuff
				.append(" SELECT a.SEG_ID parent_id,0 parent_type,b.serial_no");
		strBuff.append(" from TRS_DWDMWAVE a,trs_channel_route b");
		strBuff
				.append(" where a.WAVE_ID=b.ROUTE_ID and a.opr_state_id !=170001");
		strBuff.append(" and a.opr_state_id !=170002");
		strBuff.append(" and b.channel_id in ");
		// The outer DISTINCT removes rows that match in id, type and serial number. Ordering by
		// serial_no keeps the route sequence that NeOrdQueryByChaID depends on.
		strBuff.append("(").append("?").append("))");
		strBuff.append(" order by serial_no");

		String sql = strBuff.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			// The same channel id fills the placeholder in each branch of the union.
			ps.setString(1, strTemp);
			ps.setString(2, strTemp);
			rs = ps.executeQuery();
			Collection chaID = new ArrayList();
			while (rs.next()) {
				int i = 1;
				String Tmp = rs.getString(i++);
				// Only the id and type are kept, since serial_no served only for the ordering.
				int ntemp = rs.getInt(i++);
				chaID.add(new TsParentModel(Tmp, ntemp));
			}
			return chaID;
		} catch (SQLException ex) {
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 获得该电路下对应的所有路由
	 * 
	 * @param strTemp
	 *            String
	 * @return Collection 段ID集合
	 * @throws TransAppException
	 */
	public Collection SegQueryByCirID(String strTemp) throws TransDBException,
			TransAppException {
		// 存储段ID的集合
		Collection SegList = new ArrayList();
		Collection allChaID = new ArrayList();
		Collection lowChaID = new ArrayList();
		// 获得此电路对应的所有通道
		allChaID = ChaQueryByCir(strTemp);
		return SegQueryByChaID(allChaID);
	}

	/**
	 * 获得该电路列表对应的所有路由
	 * 
	 * @param strTemp
	 *            Collection
	 * @return Collection 段ID集合
	 * @throws TransAppException
	 */
	public Collection SegQueryByCirID(Collection strTemp)
			throws TransDBException, TransAppException {
		// 存储通道ID的集合
		Collection allChaID = new ArrayList();
		// 存储段ID的集合
		Collection lowChaID = new ArrayList();
		Collection SegList = new ArrayList();
		if (strTemp != null && !strTemp.isEmpty()) {
			String strTem = "";
			Iterator it = strTemp.iterator();
			while ((it != null) && (it.hasNext())) {
				strTem = (String) it.next();
				// The channel lists of all circuits are joined without removing repeats, but
				// SegQueryByChaID still returns each segment once.
				allChaID.addAll(ChaQueryByCir(strTem));
			}
		} else {
			return null;
		}
		return SegQueryByChaID(allChaID);
	}

	/**
	 * 获传入电路下所有通道
	 * 
	 * @param strTemp
	 *            String
	 * @return Collection 通道ID集合
	 * @throws TransAppException
	 */
	private Collection ChaQueryByCir(String strTemp) throws TransDBException,
			TransAppException {
		StringBuffer strBuff = new StringBuffer();
		// Only route rows with route_type 10070706 or null count, and deleted rows are skipped.
		strBuff
				.append(
						"select route_id from trs_circuit_route where (delete_state=0 or delete_state is null) ")
				.append(
						"and (route_type=10070706 or route_type is null) and circuit_id=")
				.append("?");
		String sql = strBuff.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, strTemp);
			rs = ps.executeQuery();
			// 存电路路由ID的集合
			Collection chaID = new ArrayList();
			while (rs.next()) {
				int i = 1;
				chaID.add(rs.getString(i++));
			}
			return chaID;
		} catch (SQLException ex) {
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 获得该电路下所有经过的光通路及路由
	 * 
	 * @param strTemp
	 *            String
	 * @return Collection
	 * @throws TransAppException
	 */
	public Collection SegQueryByOptRoad(String strTemp) throws TransDBException,
			TransAppException {
		StringBuffer strBuff = new StringBuffer();
		// The first branch takes the segment ids of DWDM waves routed in any channel of the given
		// circuit. The second takes the segment ids from trs_seg_route whose route_id equals the
		// same value, and both placeholders receive strTemp.
		strBuff
				.append(
						"select a.seg_id as seg_id from trs_dwdmwave a,trs_channel_route b,trs_circuit_route c")
				.append(
						" where a.wave_id=b.route_id and b.channel_id=c.route_id and (c.delete_state=0 or c.delete_state is null) and c.circuit_id=")
				.append("?");
		strBuff.append(" union all");
		strBuff.append(" select seg_id as seg_id from trs_seg_route");
		strBuff.append(" where (delete_state=0 or delete_state is null)");
		strBuff.append(" and route_id=");
		strBuff.append("?");

		String sql = strBuff.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, strTemp);
			ps.setString(2, strTemp);
			rs = ps.executeQuery();
			// 存电路路由ID的集合
			Collection chaID = new ArrayList();
			while (rs.next()) {
				int i = 1;
				String Temp = rs.getString(i++);
				// Ids are trimmed and de-duplicated, because UNION ALL keeps repeats across the
				// two branches.
				if (!chaID.contains(Temp.trim()))
					chaID.add(Temp.trim());
			}
			return chaID;
		} catch (SQLException ex) {
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 获得该通段下电路路由的详单信息
	 * 
	 * @param beginNum
	 *            int
	 * @param maxRtnNum
	 *            int
	 * @param strTemp
	 *            String
	 * @param doc
	 *            Document
	 * @return Element 包含多个列数据的XML元素(Column的class属性含Y表示主键属性)
	 * @throws TransAppException
	 */
	public Element CirDetailQueryBySeg(int beginNum, int maxRtnNum,
			String strTemp, Document doc) throws TransDBException,
			TransAppException {

		Collection ChaList = new ArrayList();
		// Finds the channels beneath the segment, then pages the circuit detail of those channels.
		ChaList = ChaQueryByBoth(strTemp);
		if (ChaList != null && !ChaList.isEmpty())
			return CirDetailQuery(beginNum, maxRtnNum, ChaList, doc);
		else
			return null;
	}

	/**
	 * 获得该通道ID列表下电路的详单信息
	 * 
	 * @param beginNum
	 *            int
	 * @param maxRtnNum
	 *            int
	 * @param ChaList
	 *            Collection
	 * @param doc
	 *            Document
	 * @return Element 包含多个列数据的XML元素(Column的class属性含Y表示主键属性)
	 * @throws TransAppException
	 */
	public Element CirDetailQuery(int beginNum, int maxRtnNum,
			Collection ChaList, Document doc) throws TransDBException,
			TransAppException {
		// Phase one collects the distinct circuit ids carried by the channels; phase two fetches
		// their detail rows one page at a time.
		if (ChaList != null && !ChaList.isEmpty()) {
			StringBuffer strBuff = new StringBuffer();
			strBuff
					.append(
							"select circuit_id from trs_channel where (delete_state='0' or delete_state is null)");
			strBuff.append(" and (channel_id=?");
			Iterator it;
			it = ChaList.iterator();
			it.next();
			while (it.hasNext()) {
				strBuff.append(" or channel_id=?");
				it.next();
			}

			strBuff.append(")");
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			String strTemp;
			String sql = null;
			Collection CirIDList = new ArrayList();
			try {
				// 获得详单的电路ID列表
				sql = strBuff.toString();
				con = getConnection();
				ps = con.prepareStatement(sql);
				bindValues(ps, ChaList);
				rs = ps.executeQuery();
				while (rs.next()) {
					int i = 1;
					strTemp = rs.getString(i++);
					if (strTemp != null) {
						if (!CirIDList.contains(strTemp.trim())) {
							CirIDList.add(strTemp.trim());
						}
					}
				}
			} catch (SQLException ex) {
				throw new DAOSysException(ex.getMessage() + ", " + sql);
			} finally {
				this.cleanUp(con, null, ps, rs);
			}
			// If no circuits are found, no detail element is built and null is returned.
			if (CirIDList == null || CirIDList.isEmpty())
				return null;
			else {
				// 获得该电路的详单SQL
				strBuff = new StringBuffer();
				// The detail query inner-joins the circuit with both end rooms, the rate text and
				// both end elements. A circuit missing any joined row drops out, so fewer rows
				// than seqNum can come back.
				strBuff
						.append(
								"select a.circuit_id as circuit_id,a.circuit_no as circuit_no,a.circuit_name as circuit_name,")
						.append(
								"DECODE(a.OPR_STATE_ID,170001,'空闲',170002,'预占',170003,'占用',170004,'开放',")
						.append("170005,'预释放',170006,'预留','空闲') AS OPR_STATE,").append(
								"c.china_name as AROOM_NAME,d.china_name as ZROOM_NAME,")
						.append(
								"e.DESC_CHINA AS CIRCUIT_RATE,f.ne_name as ANE_NAME,g.ne_name as ZNE_NAME ")
						.append(" from trs_circuit a,spc_room c,spc_room d,")
						.append(
								"pub_restriction e,trs_ne f,trs_ne g where a.begin_room_id=c.room_id and a.end_room_id=d.room_id ")
						.append(
								"and a.a_id=f.ne_id and a.z_id=g.ne_id and a.circuit_rate=e.serial_no and (a.delete_state=0 or")
						.append(" a.delete_state is null) and (a.circuit_id=?");
				it = CirIDList.iterator();
				it.next();

				while (it.hasNext()) {
					strBuff.append(" or a.circuit_id=?");
					it.next();
				}
				strBuff.append(")");

				// 以下是利用标准方法获得xml
				int seqNum = CirIDList.size();
				// 单次最多返回210条记录
				int num = 210;
				// Sets the page size: a positive maxRtnNum is capped at 210, a negative one means
				// everything from beginNum on, and zero keeps 210. For example, seqNum 5, beginNum
				// 2 and maxRtnNum -1 give num 3.
				if (maxRtnNum > 0) {
					num = Math.min(maxRtnNum, 210);
				} else if (maxRtnNum < 0)
					num = seqNum - beginNum;
				// 如果beginPos位置超过记录总数或返回记录数为0,则直接返回
				if (seqNum <= 0 || beginNum >= seqNum)
					return null;

				sql = strBuff.toString();
				con = null;
				ps = null;
				rs = null;
				Element data = null;
				int rtnRecordNum = 0;
				try {
					con = getConnection();
					// A scroll-insensitive cursor is needed so absolute() can jump straight to the
					// page start.
					ps = con.prepareStatement(sql,
							ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_READ_ONLY);
					bindValues(ps, CirIDList);
					rs = ps.executeQuery();
					data = doc
							.createElement(TransDispatchXml.NODE_DATA);
					// absolute() is 1-based, so beginNum 2 lands on the third row; if that row
					// does not exist, the element is returned empty with a count of 0.
					if (rs.absolute(beginNum + 1)) {// 定位到第Start条开始返回数据
						do {
							try {
								// rtnRecordNum counts every row visited, including rows for which
								// setRecord returned null.
								rtnRecordNum++;
								Element record = TransDispatchXml
										.setRecord(doc, rs);
								if (record != null)
									data.appendChild(record);
								// The loop stops once num rows have been read, or earlier when
								// next() runs out of rows.
								if (--num <= 0)
									break;
							} catch (Exception err) {
								throw new DAOSysException(err.getMessage());
							}
						} while (rs.next()); // 开始取数据
					}
				} catch (SQLException ex) {
					throw new DAOSysException(ex.getMessage() + ", " + sql);
				} finally {
					this.cleanUp(con, null, ps, rs);
				}
				// Reports the rows returned on this page and the total circuit count, so callers
				// can request later pages.
				data.setAttribute(TransDispatchXml.NODE_DATA_RECORDNUM,
						Integer.toString(rtnRecordNum));
				data.setAttribute(TransDispatchXml.NODE_DATA_SEQNUMBER,
						Integer.toString(seqNum));

				return data;
			}
		} else {
			return null;
		}

	}

	/**
	 * 获得该段下所有通道的详单
	 * 
	 * @param beginNum
	 *            int
	 * @param maxRtnNum
	 *            int
	 * @param strTemp
	 *            String
	 * @param doc
	 *            Document
	 * @return Element 包含多个列数据的XML元素(Column的class属性含Y表示主键属性)
	 * @throws TransAppException
	 */
	public Element ChaDetailQueryBySeg(int beginNum, int maxRtnNum,
			String strTemp, Document doc) throws TransDBException,
			TransAppException {

		Collection ChaList = new ArrayList();
		ChaList = ChaQueryByBoth(strTemp);
		// ChaQueryByBoth never returns null, so only the empty check decides here.
		if (ChaList != null && !ChaList.isEmpty())
			return ChaDetailQuery(beginNum, maxRtnNum, ChaList, doc);
		else
			return null;
	}

	/**
	 * 获得该通道列表的详单
	 * 
	 * @param beginNum
	 *            int
	 * @param maxRtnNum
	 *            int
	 * @param ChaList
	 *            Collection
	 * @param doc
	 *            Document
	 * @return Element 包含多个列数据的XML元素(Column的class属性含Y表示主键属性)
	 * @throws TransAppException
	 */
	public Element ChaDetailQuery(int beginNum, int maxRtnNum,
			Collection ChaList, Document doc) throws TransDBException,
			TransAppException {
		StringBuffer strBuff;
		Iterator it;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		int i = 1;
		// 获得通道详单
		strBuff = new StringBuffer();
		// Each channel id adds an OR'ed equality with its own placeholder. There is no empty-list
		// check here, and an empty list would leave the single placeholder unbound.
		strBuff
				.append("select * from vw_trs_channel where channel_id = ")
				.append("?");
		for (i = 1; i < ChaList.size(); i++) {
			strBuff.append(" or channel_id=?");
		}
		sql = strBuff.toString();
		// The total comes from the same SQL wrapped in a count query and bound with the same ids.
		int seqNum = calculateObjectCount(sql, ChaList);
		// 单次最多返回210条记录
		int num = 210;
		// Same page-size rule as in CirDetailQuery.
		if (maxRtnNum > 0) {
			num = Math.min(maxRtnNum, 210);
		} else if (maxRtnNum < 0)
			num = seqNum - beginNum;

		// 如果beginPos位置超过记录总数或返回记录数为0,则直接返回
		if (seqNum <= 0 || beginNum >= seqNum)
			return null;
		con = null;
		ps = null;
		rs = null;
		Element data = null;
		int rtnRecordNum = 0;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			bindValues(ps, ChaList);
			rs = ps.executeQuery();
			data = doc.createElement(TransDispatchXml.NODE_DATA);
			// Same 1-based positioning and read loop as in CirDetailQuery.
			if (rs.absolute(beginNum + 1)) {// 定位到第Start条开始返回数据
				do {
					try {
						rtnRecordNum++;
						Element record = TransDispatchXml.setRecord(doc, rs);
						if (record != null)
							data.appendChild(record);
						if (--num <= 0)
							break;
					} catch (Exception err) {
						throw new DAOSysException(err.getMessage());
					}
				} while (rs.next()); // 开始取数据
			}
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + ", " + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		data.setAttribute(TransDispatchXml.NODE_DATA_RECORDNUM,
				Integer.toString(rtnRecordNum));
		data.setAttribute(TransDispatchXml.NODE_DATA_SEQNUMBER, Integer
				.toString(seqNum));

		return data;

	}

	/**
	 * 计算数据记录条数
	 * 
	 * @param sql
	 * @return
	 * @throws TransDBException
	 * @throws TransAppException
	 */
	private int calculateObjectCount(String sql) throws TransDBException,
			TransAppException {
		// Convenience overload for statements with no placeholders.
		return calculateObjectCount(sql, Collections.EMPTY_LIST);
	}

	/**
	 * 计算数据记录条数（按顺序绑定参数）
	 * 
	 * @param sql
	 * @param params
	 * @return
	 * @throws TransDBException
	 * @throws TransAppException
	 */
	private int calculateObjectCount(String sql, Collection params)
			throws TransDBException, TransAppException {
		StringBuffer newSql = new StringBuffer();
		newSql.append("SELECT count(*) FROM( ");
		// Only an upper-case "ORDER BY" found after position 0 is cut, together with everything
		// after it. "select id from t ORDER BY id" becomes "SELECT count(*) FROM( select id from t
		// )".
		int idx = sql.indexOf("ORDER BY");// 判断是否含有排序
		if (idx > 0)
			newSql.append(sql.substring(0, idx));// 剔出排序语句
		else
			newSql.append(sql);
		newSql.append(")");
		sql = newSql.toString();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			bindValues(ps, params);
			rs = ps.executeQuery();
			// A count query returns one row; 0 is the fallback if none arrives.
			if (rs.next())
				return rs.getInt(1);
			else
				return 0;
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 按顺序将集合中的值绑定到语句参数
	 * 
	 * @param ps
	 * @param values
	 * @throws SQLException
	 */
	private static void bindValues(PreparedStatement ps, Collection values)
			throws SQLException {
		// Positions start at 1 and follow the collection's iteration order. Each value is bound as
		// a string from toString(), and a null element is passed to setString as null.
		int idx = 1;
		for (Iterator it = values.iterator(); it.hasNext();) {
			Object value = it.next();
			ps.setString(idx++, value == null ? null : value.toString());
		}
	}

	/**
	 * 查询指定网元间是否有满足带宽的通道
	 * 
	 * @param ANeID
	 *            String
	 * @param ZNeID
	 *            String
	 * @param bandWidth
	 *            String
	 * @return Collection Set<C[Set<SegID>]>
	 * @throws TransDBException
	 * @throws TransAppException
	 */
	public Collection ChaNesQueryByAZ(String ANeID, String ZNeID,
			String bandWidth) throws TransDBException, TransAppException {

		StringBuffer strBuff1 = new StringBuffer();
		// Finds high-order channels between the two elements, in either direction, that are not
		// deleted and have opr_state_id 170001, 170002 or null. Each must also carry at least one
		// timeslot of the requested bandwidth with opr_state_id 170001.
		strBuff1
				.append("SELECT cha.CHANNEL_ID FROM TRS_CHANNEL cha WHERE")
				.append(
						" (cha.opr_state_id = 170001 or cha.opr_state_id =170002 or cha.opr_state_id is null) AND")
				.append(
						" (cha.delete_state = 0 or cha.delete_state is null) AND cha.IS_HIGH_CHANNEL <> '0' AND")
				.append("  ((cha.A_ID =?");
		strBuff1.append(" and cha.Z_ID=?");
		strBuff1.append(") or (cha.A_ID =?");
		strBuff1.append(" and cha.Z_ID=?");
		strBuff1.append("))");

		strBuff1.append(" and exists (select * from trs_ts where parent_id=cha.channel_id")
				.append(" and delete_state='0' and opr_state_id = 170001 and BAND_WIDTH =");
		strBuff1.append("?").append(")");

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strTemp;
		Collection ChaIDList = new ArrayList();
		try {
			con = getConnection();
			ps = con.prepareStatement(strBuff1.toString());
			// The bind order matches the SQL: A then Z for one direction, Z then A for the
			// reverse, then the bandwidth.
			ps.setString(1, ANeID);
			ps.setString(2, ZNeID);
			ps.setString(3, ZNeID);
			ps.setString(4, ANeID);
			ps.setString(5, bandWidth);
			rs = ps.executeQuery();
			while (rs.next()) {
				int i = 1;
				strTemp = rs.getString(i++);
				if (!ChaIDList.contains(strTemp.trim())) {
					ChaIDList.add(strTemp.trim());
				}
			}
		} catch (SQLException ex) {
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		// 存储结果段的集合
		Collection resLis = new ArrayList();
		Collection segList = null;
		if (ChaIDList.size() > 0) {
			for (int i = 0; i < ChaIDList.size(); i++) {
				// Each matching channel is replaced by its segment list from SegQueryByChaID. An
				// equal list already present is not added again, so two channels over the same
				// segments in the same order give one entry, and the channel ids are not returned.
				segList = SegQueryByChaID((String) ChaIDList.toArray()[i]);
				if (!resLis.contains(segList))
					resLis.add(segList);
			}
		}
		return resLis;

	}

	/**
	 * 查询指定网元间是否有满足带宽的通道
	 * 
	 * @param ANeID
	 *            String
	 * @param ZNeID
	 *            String
	 * @param bandWidth
	 *            String
	 * @return Collection 通道集合
	 * @throws TransDBException
	 * @throws TransAppException
	 */
	public Collection ChaQueryByAZNe(String ANeID, String ZNeID,
			String bandWidth) throws TransDBException, TransAppException {

		StringBuffer strBuff1 = new StringBuffer();
		// Same search as ChaNesQueryByAZ, except that the channel state filter sits inside an SQL
		// comment and has no effect, and the timeslot must also have an upper_ts_id other than -1.
		strBuff1
				.append("SELECT cha.CHANNEL_ID FROM TRS_CHANNEL cha WHERE")
				.append(
						" /*(cha.opr_state_id = 170001 or cha.opr_state_id =170002 or cha.opr_state_id is null) AND*/")
				.append(
						" (cha.delete_state = '0' or cha.delete_state is null) AND cha.IS_HIGH_CHANNEL <> '0' AND")
				.append("  ((cha.A_ID =?");
		strBuff1.append(" and cha.Z_ID=?");
		strBuff1.append(") or (cha.A_ID =?");
		strBuff1.append(" and cha.Z_ID=?");
		strBuff1.append("))");

		strBuff1.append(" and exists (select * from trs_ts where parent_id=cha.channel_id")
				.append(" and delete_state='0' and opr_state_id = 170001 and BAND_WIDTH =");
		strBuff1.append("?").append(" and upper_ts_id <> -1)");

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strTemp;
		Collection ChaIDList = new ArrayList();
		// 存储结果通道的集合
		Collection resLis = new ArrayList();
		try {
			con = getConnection();
			ps = con.prepareStatement(strBuff1.toString());
			ps.setString(1, ANeID);
			ps.setString(2, ZNeID);
			ps.setString(3, ZNeID);
			ps.setString(4, ANeID);
			ps.setString(5, bandWidth);
			rs = ps.executeQuery();
			while (rs.next()) {
				int i = 1;
				strTemp = rs.getString(i++);
				if (!ChaIDList.contains(strTemp.trim())) {
					ChaIDList.add(strTemp.trim());
				}
			}
		} catch (SQLException ex) {
			throw new TransAppException(ex.getMessage());
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		LinkedList resList = new LinkedList();
		String strTem = null;
		TsParentModel ChaMot = null;
		int segNum = 0;
		if (ChaIDList.size() > 0) {
			for (int i = 0; i < ChaIDList.size(); i++) {
				strTem = (String) ChaIDList.toArray()[i];
				// Pairs each channel with the number of segments it crosses, using TsParentModel's
				// id and type slots.
				segNum = SegQueryByChaID(strTem).size();
				ChaMot = new TsParentModel(strTem, segNum);
				if (!resList.contains(ChaMot))
					resList.add(ChaMot);
			}
		}
		// The order comes from TsParentModel's natural ordering, and the ids are read back in that
		// order; an empty result is returned as null.
		Collections.sort(resList);
		Iterator it = resList.iterator();
		while (it.hasNext()) {
			ChaMot = (TsParentModel) it.next();
			resLis.add(ChaMot.GetParentId());
		}
		if (resLis.size() > 0)
			return resLis;
		else
			return null;

	}

	/**
	 * 根据网元获得其下的段，进而得到段下所对应的通道及其低阶通道
	 * 
	 * @param neID
	 *            String
	 * @return Collection 通道集合
	 * @throws TransDBException
	 * @throws TransAppException
	 */
	public Collection ChaQueryByNeID(String neID) throws TransDBException,
			TransAppException {

		// A null element id returns null before any query runs.
		if (neID == null)
			return null;
		// 获得网元下的所有段
		StringBuffer strBuff = new StringBuffer();
		// Selects segments that end at the element on either side.
		strBuff.append(
				"select seg_id from trs_seg where (delete_state='0' or delete_state is null)").append(
				" and (a_id=?");
		strBuff
				.append(" or z_id=?")
				.append(")");
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strTemp;
		String sql = null;
		Collection SegIDList = new ArrayList();
		try {
			sql = strBuff.toString();
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, neID);
			ps.setString(2, neID);
			rs = ps.executeQuery();
			while (rs.next()) {
				int i = 1;
				strTemp = rs.getString(i++);
				if (strTemp != null) {
					if (!SegIDList.contains(strTemp.trim())) {
						SegIDList.add(strTemp.trim());
					}
				}
			}
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + ", " + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		if (SegIDList == null || SegIDList.isEmpty())
			return null;
		// 根据所获SegIDList获得对应的通道ID及其低阶通道
		Collection ColTem = null;
		Collection ColIDLis = new ArrayList();
		Iterator it = null;
		try {
			// Expands every segment to all the channels beneath it; ids are trimmed and merged
			// without repeats.
			for (int i = 0; i < SegIDList.size(); i++) {
				ColTem = ChaQueryByBoth((String) SegIDList.toArray()[i]);
				if (ColTem != null && !ColTem.isEmpty()) {
					it = ColTem.iterator();
					while ((it != null) && (it.hasNext())) {
						strTemp = (String) it.next();
						if (strTemp != null) {
							if (!ColIDLis.contains(strTemp.trim())) {
								ColIDLis.add(strTemp.trim());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure while expanding, database or otherwise, is swallowed and reported as
			// null, the same as finding nothing.
			return null;
		}
		return ColIDLis;
	}

	/**
	 * 根据网元获得其下所有的电路
	 * 
	 * @param neID
	 *            String
	 * @return Collection 电路集合
	 * @throws TransDBException
	 * @throws TransAppException
	 */
	public Collection CirQueryByNeID(String neID) throws TransDBException,
			TransAppException {
		if (neID == null)
			return null;
		// 获得网元下的所有段
		StringBuffer strBuff = new StringBuffer();
		// Same segment lookup as in ChaQueryByNeID.
		strBuff.append(
				"select seg_id from trs_seg where (delete_state='0' or delete_state is null)").append(
				" and (a_id=?");
		strBuff
				.append(" or z_id=?")
				.append(")");
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strTemp;
		String sql = null;
		Collection SegIDList = new ArrayList();
		try {
			sql = strBuff.toString();
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, neID);
			ps.setString(2, neID);
			rs = ps.executeQuery();
			while (rs.next()) {
				int i = 1;
				strTemp = rs.getString(i++);
				if (strTemp != null) {
					if (!SegIDList.contains(strTemp.trim())) {
						SegIDList.add(strTemp.trim());
					}
				}
			}
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + ", " + sql);
		} finally {
			this.cleanUp(con, null, ps, rs);
		}
		if (SegIDList == null || SegIDList.isEmpty())
			return null;
		Collection col = null;
		try {
			// Gets the circuits of all the segments, merged without repeats; any exception here
			// also yields null.
			col = CirQueryBySeg(SegIDList);
		} catch (Exception e) {
			return null;
		}
		return col;
	}

	/**
	 * Runs ChaQueryByAZNe with fixed ids and bandwidth and walks the result; every exception,
	 * including the NullPointerException from a null result, is caught and ignored.
	 */
	public static void main(String[] args) {
		CirQueryDAOOracle cirQuery = new CirQueryDAOOracle();
		String ANeID = "000110020000000000001110";
		String ZNeID = "000110020000000000001115";
		String BandWidth = "10040005";
		try {
			Collection list = null;
			list = cirQuery.ChaQueryByAZNe(ANeID, ZNeID, BandWidth);
			for (int i = 0; i < list.size(); i++) {
				String chaID = (String) list.toArray()[i];
			}
		} catch (Exception e) {

		}
	}
}
