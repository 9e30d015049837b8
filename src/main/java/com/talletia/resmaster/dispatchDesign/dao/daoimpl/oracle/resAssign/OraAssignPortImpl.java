package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOgetNoLinkNum;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtByExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtByExchForPage;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtPortFunction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Oracle implementation of AssignPortDAO. Each method opens its own connection and releases it in
 * finally. Most methods do not throw SQL and lookup failures to the caller; they report them
 * through rtnVO with flag -1 and a message prefixed with the method name.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO {

	public ProjectConf projConf = null;

	public OraAssignPortImpl() {
		projConf = new ProjectConf();
	}

	/** Switching Equipment: Queries the switches of an access switch direction by direction ID and resource type. */
	public Collection qrySwtByExch(String direId, String resTypeId, ReturnInfoVO rtnVO) {

		

		Collection retVal = new ArrayList();

		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlBuff = null;

		try {
			// Query the switches of an access switch direction by direction ID and resource type
			sqlBuff = new StringBuffer();

			sqlBuff
					.append(
							"select b.eqp_id, b.eqp_no from spc_exc_eqp_rela a, rme_eqp b ").append(
							"where a.dire_id = ? and a.res_type_id = ? and a.eqp_id = b.eqp_id and a.delete_state = '0' and b.delete_state = '0' ");

			connection = createConnection();

			pStatement = connection.prepareStatement(sqlBuff.toString());

			pStatement.setString(1, direId);

			pStatement.setString(2, resTypeId);

			resultSet = pStatement.executeQuery();

			while (resultSet.next()) {
				VOqrySwtByExch valueObject = new VOqrySwtByExch();

				valueObject.setEqp_id(resultSet.getString("eqp_id"));

				valueObject.setEqp_no(resultSet.getString("eqp_no"));

				retVal.add(valueObject);
			}

			// An empty result is treated as an error. The flag and message are set here, then the
			// throw lands in the catch below, which replaces the message with the prefixed one.
			// The caller still gets an empty collection, never null.
			if (retVal == null || retVal.isEmpty()) {
				rtnVO.setIReturnFlag(-1);

				rtnVO.setRtnMessage(getRimErrorDesc("RIM_0001"));

				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

		} catch (DAOException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qrySwtByExch error:").append(ex.getMessage()).toString());

			ex.printStackTrace();

			
		} catch (SQLException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qrySwtByExch error:").append(ex.getMessage()).toString());

			ex.printStackTrace();

			

		} finally {
			cleanUp(connection, null, pStatement, resultSet);
		}

		return retVal;
	}

	/**
	 * Flag -1 means the box is missing, deleted, not marked IS_LINK_ADSL = '1', or the query
	 * failed. Only the failure case also sets a message and the function name.
	 */
	public ReturnInfoVO isLinkAd(String cnt_box_id) {

		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		try {
			connection = this.createConnection();
			String sql = "select 1 from CBL_CONNECT_BOX a where a.cnt_box_id=? and a.delete_state='0' and a.IS_LINK_ADSL='1' ";
			pStatement = connection.prepareStatement(sql);
			pStatement.setString(1, cnt_box_id);
			rs = pStatement.executeQuery();
			if (!rs.next())
				rtnVO.setIReturnFlag(-1);
		} catch (Exception ex) {
			rtnVO.setRtnMessage("判断交接箱是否AD下延失败");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setErrorFunName("isLinkAd");
			ex.printStackTrace();
		} finally {
			this.cleanUp(connection, null, pStatement, rs);
		}
		return rtnVO;

	}

	/** Switching Equipment: Queries the switches of an access switch direction by direction ID and resource type for paging. */
	public VOqrySwtByExchForPage qrySwtByExchForPage(String direId, String resTypeId, DataPaging dataPaging,
			ReturnInfoVO rtnVO) {

		

		// This object is returned even on error, so its fields stay at their defaults when the
		// query fails.
		VOqrySwtByExchForPage valueObject = new VOqrySwtByExchForPage();

		Collection retVal = new ArrayList();

		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlBuff = null;

		try {
			// Query the switches of an access switch direction by direction ID and resource type for paging
			sqlBuff = new StringBuffer();

			sqlBuff.append(
					"select b.eqp_id, b.eqp_no, c.room_no, d.eqp_model ").
					append(
							"from spc_exc_eqp_rela a, rme_eqp b, spc_room c, rme_eqp_model d ").
					append(
							"where a.dire_id = ? and a.delete_state = '0' and a.res_type_id = ? and a.eqp_id = b.eqp_id and b.delete_state = '0' ").
					append(
							"and b.posit_id = c.room_id and c.delete_state = '0' and b.eqp_model_id = d.eqp_model_id(+) and nvl(d.delete_state,'0') = '0' ").
					append(
							"and rownum < ? ");
			

			connection = createConnection();

			pStatement = connection.prepareStatement(dataPaging.getQrySql(sqlBuff.toString()));

			pStatement.setString(1, direId);

			pStatement.setString(2, resTypeId);
			// The inner query is capped below 10001 rows, so at most 10000 switches can be paged
			// or counted.
			pStatement.setInt(3, 10001);

			// Row bounds are bound only when paging succeeded, because the SQL from getQrySql then
			// carries two more placeholders after the first three.
			if (dataPaging.isPagingSuccess()) {

				pStatement.setInt(4, dataPaging.getBeginRow());

				pStatement.setInt(5, dataPaging.getEndRow());
			}

			resultSet = pStatement.executeQuery();

			while (resultSet.next()) {
				VOqrySwtByExch voQrySwtByExch = new VOqrySwtByExch();

				voQrySwtByExch.setEqp_id(resultSet.getString("eqp_id"));

				voQrySwtByExch.setEqp_no(resultSet.getString("eqp_no"));

				voQrySwtByExch.setRoom_no(resultSet.getString("room_no"));

				voQrySwtByExch.setEqp_model(resultSet.getString("eqp_model"));

				retVal.add(voQrySwtByExch);
			}

			// If no rows are found, the returned object has neither a total nor an array set.
			if (retVal == null || retVal.isEmpty()) {
				rtnVO.setIReturnFlag(-1);

				rtnVO.setRtnMessage(getRimErrorDesc("RIM_0001"));

				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

			// Close the result set and statement
			this.cleanUp(null, null, pStatement, resultSet);

			// These are nulled so that finally does not close the same statement and result set a
			// second time. The connection stays open for the count query.
			pStatement = null;
			resultSet = null;

			int nRetSum = 0;

			// The count query reuses the same three bindings and is read through the column alias
			// "count". Without a count request, totalRecord stays 0.
			if (dataPaging.isIsGetRecordCount()) {
				pStatement = connection.prepareStatement(dataPaging.getCountSql(sqlBuff.toString()));

				pStatement.setString(1, direId);
				pStatement.setString(2, resTypeId);
				pStatement.setInt(3, 10001);

				resultSet = pStatement.executeQuery();

				if (resultSet.next()) {
					nRetSum = resultSet.getInt("count");
				}
			}

			valueObject.setTotalRecord(nRetSum);

			valueObject.setVoQrySwtByExch((VOqrySwtByExch[]) retVal.toArray(new VOqrySwtByExch[0]));

			// Done
			rtnVO.setRtnMessage(getRimErrorDesc("RIM_0084"));

		} catch (DAOException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qrySwtByExchForPage error:").append(ex.getMessage())
					.toString());

			ex.printStackTrace();

			

		} catch (SQLException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qrySwtByExchForPage error:").append(ex.getMessage())
					.toString());

			ex.printStackTrace();

			

		} finally {
			cleanUp(connection, null, pStatement, resultSet);
		}

		return valueObject;
	}

	/** Switching Equipment: Queries the switches of an access switch region by region number and resource type. */
	public Collection qrySwtByRegion(String regionNo, String resTypeId, ReturnInfoVO rtnVO) {

		

		Collection retVal = new ArrayList();

		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlBuff = null;

		try {
			// Query the switches of an access switch region by region number and resource type
			sqlBuff = new StringBuffer();

			// A region leads to its directions, and each direction to its equipment relations.
			// There is no distinct, so equipment related to several directions of the region
			// appears once per direction.
			sqlBuff
					.append(
							"select d.eqp_id, d.eqp_no from spc_region a, exc_station_direction b, spc_exc_eqp_rela c, rme_eqp d ").append(
							"where a.region_no = ? and a.delete_state = '0' and a.region_id = b.region_id and b.delete_state = '0' and b.dire_id = c.dire_id ").append(
							"and c.res_type_id = ? and c.delete_state = '0' and c.eqp_id = d.eqp_id and d.delete_state = '0' ");

			connection = createConnection();

			pStatement = connection.prepareStatement(sqlBuff.toString());

			pStatement.setString(1, regionNo);

			pStatement.setString(2, resTypeId);

			resultSet = pStatement.executeQuery();

			while (resultSet.next()) {
				VOqrySwtByExch valueObject = new VOqrySwtByExch();

				valueObject.setEqp_id(resultSet.getString("eqp_id"));

				valueObject.setEqp_no(resultSet.getString("eqp_no"));

				retVal.add(valueObject);
			}

			if (retVal == null || retVal.isEmpty()) {
				rtnVO.setIReturnFlag(-1);

				rtnVO.setRtnMessage(getRimErrorDesc("RIM_0001"));

				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

		} catch (DAOException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qrySwtByRegion error:").append(ex.getMessage()).toString());

			ex.printStackTrace();

			

		} catch (SQLException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qrySwtByRegion error:").append(ex.getMessage()).toString());

			ex.printStackTrace();

			

		} finally {
			cleanUp(connection, null, pStatement, resultSet);
		}

		return retVal;
	}

	/** MDF: Queries rack information via a switch direction. */
	public Collection qryMdfByExch(String direId, ReturnInfoVO rtnVO) {

		

		Collection retVal = new ArrayList();

		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlBuff = null;

		try {
			// Query rack information via a switch direction
			sqlBuff = new StringBuffer();

			sqlBuff
					.append(
							"select b.rack_id, b.rack_no from spc_exc_eqp_rela a, rme_rack b ").append(
							"where a.dire_id = ? and a.res_type_id = '302' and a.eqp_id = b.rack_id and a.delete_state = 0 and b.delete_state = 0 ");

			connection = createConnection();

			pStatement = connection.prepareStatement(sqlBuff.toString());

			pStatement.setString(1, direId);

			resultSet = pStatement.executeQuery();

			while (resultSet.next()) {
				VOqryMdfbyExch valueObject = new VOqryMdfbyExch();

				valueObject.setRack_id(resultSet.getString("rack_id"));

				valueObject.setRack_no(resultSet.getString("rack_no"));

				// Rows come only from relations of resource type 302, so the type is filled in
				// directly rather than read from the query.
				valueObject.setRes_type_id("302");

				valueObject.setRes_type(getRimErrorDesc("RIM_0101"));

				retVal.add(valueObject);
			}

			if (retVal == null || retVal.isEmpty()) {
				rtnVO.setIReturnFlag(-1);

				rtnVO.setRtnMessage(getRimErrorDesc("RIM_0001"));

				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

		} catch (DAOException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qryMdfbyExch error:").append(ex.getMessage()).toString());

			ex.printStackTrace();

			

		} catch (SQLException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qryMdfbyExch error:").append(ex.getMessage()).toString());

			ex.printStackTrace();

			

		} finally {
			cleanUp(connection, null, pStatement, resultSet);
		}

		return retVal;
	}

	/** Switching Equipment: Queries switch port functions via the speciality ID. */
	public Collection qrySwtPortFunction(String specialityId, ReturnInfoVO rtnVO) {

		

		Collection retVal = new ArrayList();

		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlBuff = null;

		try {
			// Query switch port functions via the speciality ID
			sqlBuff = new StringBuffer();

			// Only the three listed port operation types are offered, and group by drops duplicate
			// rows for the same type.
			sqlBuff
					.append(
							"select a.port_opr_type_id, a.port_opr_type from rme_opr_port_type a ").append(
							"where a.speciality_id = ? and a.delete_state = '0' and a.port_opr_type_id in ('24150003','24150004','24150005') ").append(
							"group by a.port_opr_type_id, a.port_opr_type ");

			connection = createConnection();

			pStatement = connection.prepareStatement(sqlBuff.toString());

			pStatement.setString(1, specialityId);

			resultSet = pStatement.executeQuery();

			while (resultSet.next()) {
				VOqrySwtPortFunction valueObject = new VOqrySwtPortFunction();

				valueObject.setPort_opr_type_id(resultSet.getString("port_opr_type_id"));

				valueObject.setPort_opr_type(resultSet.getString("port_opr_type"));

				retVal.add(valueObject);
			}

			if (retVal == null || retVal.isEmpty()) {
				rtnVO.setIReturnFlag(-1);

				rtnVO.setRtnMessage(getRimErrorDesc("RIM_0001"));

				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

		} catch (DAOException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qrySwtPortFunction error:").append(ex.getMessage())
					.toString());

			ex.printStackTrace();

			

		} catch (SQLException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("qrySwtPortFunction error:").append(ex.getMessage())
					.toString());

			ex.printStackTrace();

			

		} finally {
			cleanUp(connection, null, pStatement, resultSet);
		}

		return retVal;
	}

	/** ISS/MDF: Method for calculating input information; returns the number of unlinked ports and the rack belonging to the tested port. */
	public VOgetNoLinkNum getNoLinkNum(String[] disSeq, String eqpType, ReturnInfoVO rtnVO) {
		// On failure this object is still returned with its counts unset, so callers have to check
		// the flag in rtnVO before using it.
		VOgetNoLinkNum retVal = new VOgetNoLinkNum();

		List rackList = new ArrayList();
		int linkNum = 0;
		int noLinkNum = 0;
		String testRackID = null;

		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlBuff = null;

		try {
			// Route port and its rack for a dispatch sequence
			sqlBuff = new StringBuffer();

			sqlBuff
					.append(
							"select c.res_id, c.parent_res_id ").append(
							"from srv_instance a, asn_link b, asn_link_route c ").append(
							"where a.dis_seq = ? ").append(
							"and a.delete_state = '0' ").append(
							"and a.route_type = '829' ").append(
							"and a.route_id = b.link_id ").append(
							"and b.access_type = ? ").append(
							"and b.delete_state = '0' ").append(
							"and b.link_id = c.link_id ").append(
							"and c.delete_state = '0' ").append(
							"and c.res_type_id = '315' and c.parent_res_type_id = '302' ").append(
							"and c.is_conjunction = '0' and c.delete_state = '0' order by c.layer desc ");

			StringBuffer sqlPortHoriz = new StringBuffer();

			// A jumper may be stored in either direction, so the union looks the port up as the A
			// end and as the Z end. Both placeholders take the same port ID.
			sqlPortHoriz.append(
					"select a.z_id as portHorizID from rme_elec_line a ")
					.append(
							"where a.a_id = ? and a.a_type_id = '315' ").append(
							"and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' ").append(
							"union all ").append(
							"select a.a_id as portHorizID from rme_elec_line a ").append(
							"where a.z_id = ? and a.z_type_id = '315' ").append(
							"and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0' ");

			StringBuffer sqlEqpType = new StringBuffer();

			// This uses the same two-direction lookup. Only ports with operation state 170001 and
			// maintenance state 160004 or unset count, and the equipment is reached through the
			// card's row in rme_res_union.
			sqlEqpType
					.append(
							"select d.res_type_id as eqpType ").append(
							"from rme_elec_line a, rme_port b, rme_res_union c, rme_eqp d ").append(
							"where a.a_id = ? and a.z_type_id != '315' and a.delete_state = '0' ").append(
							"and a.link_type = '0' ").append(
							"and a.z_id = b.port_id ").append(
							"and b.opr_state_id = '170001' and b.delete_state = '0' ").append(
							"and nvl(b.mnt_state_id,'160004') = '160004' ").append(
							"and b.card_id = c.z_res_id and c.delete_state = '0' ").append(
							"and c.a_res_id = d.eqp_id and d.delete_state = '0' ").append(
							"union all ").append(
							"select d.res_type_id as eqpType ").append(
							"from rme_elec_line a, rme_port b, rme_res_union c, rme_eqp d ").append(
							"where a.z_id = ? and a.a_type_id != '315' and a.delete_state = '0' ").append(
							"and a.link_type = '0' ").append(
							"and a.a_id = b.port_id ").append(
							"and b.opr_state_id = '170001' and b.delete_state = '0' ").append(
							"and nvl(b.mnt_state_id,'160004') = '160004' ").append(
							"and b.card_id = c.z_res_id and c.delete_state = '0' ").append(
							"and c.a_res_id = d.eqp_id and d.delete_state = '0' ");

			connection = createConnection();

			// Each sequence walks three hops on the same connection. The first hop finds the route
			// port and its rack, the second the port at the other end of a horizontal jumper, and
			// the third the type of equipment on the far side. A missing row at any hop leaves
			// that sequence uncounted without an error.
			for (int i = 0; i < disSeq.length; i++) {
				String portHorizID = null;

				String resourceID = disSeq[i];

				pStatement = connection.prepareStatement(sqlBuff.toString());

				pStatement.setString(1, resourceID);

				// The access type is fixed at "3" for this check.
				pStatement.setString(2, "3");

				resultSet = pStatement.executeQuery();

				// Only the first row is used. Because of order by layer desc, that is the route
				// port on the highest layer.
				if (resultSet.next()) {
					resourceID = resultSet.getString("res_id");

					rackList.add(resultSet.getString("parent_res_id"));

					pStatement = connection.prepareStatement(sqlPortHoriz.toString());

					pStatement.setString(1, resourceID);

					pStatement.setString(2, resourceID);

					resultSet = pStatement.executeQuery();

					if (resultSet.next()) {
						portHorizID = resultSet.getString("portHorizID");

						pStatement = connection.prepareStatement(sqlEqpType.toString());

						pStatement.setString(1, portHorizID);

						pStatement.setString(2, portHorizID);

						resultSet = pStatement.executeQuery();

						if (resultSet.next()) {
							

							// A linked port whose equipment type differs from eqpType aborts the
							// whole call with RIM_0033. Counts gathered so far are then never
							// written to the result.
							if (resultSet.getString("eqpType").compareTo(eqpType) == 0) {
								linkNum++;
							} else {
								throw new DAOException(getRimErrorDesc("RIM_0033"));
							}
						}
					}
				}
			}

			// noLinkNum counts every sequence that did not reach matching equipment, including
			// those with no route port, no jumper or no equipment row. For example, 5 sequences
			// with 3 matches give linkNum 3 and noLinkNum 2.
			noLinkNum = disSeq.length - linkNum;

			// Every collected rack must equal the first one, otherwise RIM_0034 is raised.
			// testRackID ends as that first rack and stays null when no sequence found a route
			// port.
			for (int i = 0; i < rackList.size(); i++) {
				testRackID = (String) rackList.get(0);

				if (((String) rackList.get(i)).compareTo(testRackID) != 0) {
					throw new DAOException(getRimErrorDesc("RIM_0034"));
				}
			}

			retVal.setNoLinkNum(noLinkNum);

			retVal.setLinkNum(linkNum);

			retVal.setTestRackID(testRackID);

		} catch (DAOException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("getNoLinkNum error:").append(ex.getMessage()).toString());

			ex.printStackTrace();

			

		} catch (SQLException ex) {
			rtnVO.setIReturnFlag(-1);

			rtnVO.setRtnMessage(new StringBuffer().append("getNoLinkNum error:").append(ex.getMessage()).toString());

			ex.printStackTrace();

			

		} finally {
			cleanUp(connection, null, pStatement, resultSet);
		}

		return retVal;
	}

}
