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
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportSwtCondition;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportModCreateRela;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportADSLCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfByADSLSwt;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanByAddr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanSwitch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportLanCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportLanMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanPort;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoDSLAMVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoPortCondVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAsnResLink;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.StateCotrol;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryModuleType;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.RmeCardIdleness;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.DispatchDisplayVO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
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

	/**
	 * Looks up the switch port bound to a customer code and the free
	 * horizontal term of the distribution frame it is wired to.
	 *
	 * @param objPortCondition query condition holding the code id
	 * @param sMDFID distribution frame id, empty for any frame
	 * @param objAuth network function conditions
	 * @param objReturn receives the return flag and message
	 * @return the port found, or null when the code id is empty or no port matches
	 */
	public VOPortConnInfo qryCodePortConn(VOportSwtCondition objPortCondition,
						String sMDFID, String[] objAuth,  ReturnInfoVO objReturn)
	{
		VOPortConnInfo voPortInfo = new VOPortConnInfo();

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List lsPortMess = new ArrayList ();

		try
		{
			// An empty code id returns null before any connection is made and leaves objReturn
			// untouched.
			if(objPortCondition.getCodeId() == null || objPortCondition.getCodeId().compareTo("") == 0)
			{
				voPortInfo = null;
				return voPortInfo;
			}

			// A null frame id is rejected, unlike an empty one, which means any frame.
			if(sMDFID == null)
			{
				throw new DAOException("\u914d\u7ebf\u67b6\u4fe1\u606f\u4e0d\u5b58\u5728");
			}

			conn = createConnection();
			VONwkFunc voNwkAdjustCondition = getNwkFuncContion(objAuth, objReturn);
			// getNwkFuncContion reports failure through objReturn. Rethrowing it as DAOException
			// sends it to the catch, which keeps the flag at -1 and the message.
			if (objReturn.getIReturnFlag() == -1)
			{
				throw new DAOException(objReturn.getRtnMessage());
			}
			String sFuncSql = voNwkAdjustCondition.getFuncSql();
			String[] cond =voNwkAdjustCondition.getValue();
			String adjustConditionField = "";
			// Joins the network function columns with commas and adds a trailing comma so the list
			// can sit before the next selected column. For {"x","y"} the result is "x,y,"; with no
			// columns nothing is added to the select.
			if(cond.length > 0)
			{
				for(int i = 0; i < cond.length; i++)
				{
					if(adjustConditionField.compareTo("") == 0)
						adjustConditionField = cond[i];
					else
						adjustConditionField = adjustConditionField + "," + cond[i];
				}
			}
			if(adjustConditionField.compareTo("") != 0)
			{
				adjustConditionField += ",";
			}

			StringBuffer bufSql = new StringBuffer();

			bufSql.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, ");
			bufSql.append(adjustConditionField);

			bufSql.append("c.res_type_id as port_type_id ");

			bufSql.append("from rme_eqp a, rme_res_union b, rme_port c, rme_ex_cust_port_code d, ");
			bufSql.append("pub_log_userport e ");

			bufSql.append("where d.code_id = ? ");
			bufSql.append("and d.port_id = c.port_id ");
			bufSql.append("and c.delete_state = '0' ");
			bufSql.append("and c.port_id = e.port_id ");
			bufSql.append("and e.delete_state = '0' ");
			bufSql.append("and c.card_id = b.z_res_id ");
			bufSql.append("and b.delete_state = '0' ");
			bufSql.append("and b.a_res_id = a.eqp_id ");
			bufSql.append("and a.delete_state = '0' ");
			String sqlSwt = bufSql.toString();

			String[] objValueName =voNwkAdjustCondition.getValue();
			String[] objDescription =voNwkAdjustCondition.getDesc();
			pStmt = conn.prepareStatement(sqlSwt);
			pStmt.setString(1, objPortCondition.getCodeId());
			rs = pStmt.executeQuery();

			// Only the first port bound to the code is used. With no port the method returns null.
			if (rs.next())
			{
				VOPortMess voPortMess = new VOPortMess();

				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setPortTypeID(rs.getString("port_type_id"));

				String sPortOprType = "";
				// join the descriptions of all network functions flagged "1" on this port
				if(objValueName.length > 0)
				{
					for(int i = 0; i < objValueName.length; i++)
					{
						// The names read here come from the same getValue() array spliced into the
						// select list, so each one is a column of the row. With descriptions A, B,
						// C and only A and C flagged "1", the result is "A+C".
						String sValue = rs.getString(objValueName[i]);
						if(sValue != null && sValue.compareTo("1") == 0)
						{
							if(sPortOprType.compareTo("") == 0)
								sPortOprType = objDescription[i];
							else
								sPortOprType = sPortOprType + "+" + objDescription[i];
						}
					}
				}
				voPortMess.setPortOprType(sPortOprType);

				// find the free horizontal term the port is wired to, in either line direction
				StringBuffer strbuf = new StringBuffer();
				strbuf.append("select e.a_type_id as port_horiz_type_id, f.term_id, f.term_no,i.rack_id, i.rack_no ");
				strbuf.append("from rme_port c, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, pub_log_userport j ");
				strbuf.append("where c.port_id = ? ");
				strbuf.append("and c.opr_state_id = '170001' ");
				strbuf.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
				strbuf.append("and c.port_id = j.port_id ");
				strbuf.append("and j.delete_state = '0' ");
				strbuf.append(sFuncSql).append(" ");
				strbuf.append("and c.port_id = e.z_id ");
				strbuf.append("and e.delete_state = '0' ");
				strbuf.append("and e.a_id = f.term_id ");
				strbuf.append("and f.opr_state_id = '170001' ");
				strbuf.append("and nvl(f.mnt_state_id,'160004') = '160004' ");
				strbuf.append("and f.delete_state = '0' ");
				// the term must not be jumpered to another term yet
				strbuf.append("and 0 = (select count(*) count from rme_elec_line aa ");
				strbuf.append("where aa.a_id = f.term_id and aa.a_type_id = '315' ");
				strbuf.append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ");
				strbuf.append("and 0 = (select count(*) count from rme_elec_line bb ");
				strbuf.append("where bb.z_id = f.term_id and bb.z_type_id = '315' ");
				strbuf.append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ");
				strbuf.append("and f.module_id = g.module_id ");
				strbuf.append("and g.delete_state = '0' ");
				strbuf.append("and g.shelf_id = h.shelf_id ");
				strbuf.append("and h.delete_state = '0' ");
				strbuf.append("and h.rack_id = i.rack_id ");
				// nvl turns a null bind into a match on every rack, so an empty frame id means any
				// frame.
				strbuf.append("and i.rack_id = nvl(?, i.rack_id) ");
				strbuf.append("and i.delete_state = '0' ");

				// The port may sit at either end of the line: the first branch matches ports on
				// the z end, this one ports on the a end. union all keeps rows from both, and only
				// the first row read is used.
				strbuf.append("union all ");

				strbuf.append("select e.a_type_id as port_horiz_type_id, f.term_id, f.term_no,i.rack_id, i.rack_no ");
				strbuf.append("from rme_port c, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, pub_log_userport j ");
				strbuf.append("where c.port_id = ? ");
				strbuf.append("and c.opr_state_id = '170001' ");
				strbuf.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
				strbuf.append("and c.port_id = e.a_id ");
				strbuf.append("and e.delete_state = '0' ");
				strbuf.append("and e.z_id = f.term_id ");
				strbuf.append("and f.opr_state_id = '170001' ");
				strbuf.append("and nvl(f.mnt_state_id,'160004') = '160004' ");
				strbuf.append("and c.port_id = j.port_id ");
				strbuf.append("and j.delete_state = '0' ");
				strbuf.append(sFuncSql).append(" ");
				strbuf.append("and f.delete_state = '0' ");
				// the term must not be jumpered to another term yet
				strbuf.append("and 0 = (select count(*) count from rme_elec_line aa ");
				strbuf.append("where aa.a_id = f.term_id and aa.a_type_id = '315' ");
				strbuf.append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ");
				strbuf.append("and 0 = (select count(*) count from rme_elec_line bb ");
				strbuf.append("where bb.z_id = f.term_id and bb.z_type_id = '315' ");
				strbuf.append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ");
				strbuf.append("and f.module_id = g.module_id ");
				strbuf.append("and g.delete_state = '0' ");
				strbuf.append("and g.shelf_id = h.shelf_id ");
				strbuf.append("and h.delete_state = '0' ");
				strbuf.append("and h.rack_id = i.rack_id ");
				strbuf.append("and i.rack_id = nvl(?, i.rack_id) ");
				strbuf.append("and i.delete_state = '0' ");
				String qrySQL = strbuf.toString();

				pStmt = conn.prepareStatement(qrySQL);
				pStmt.setString(1, voPortMess.getPortID());
				// An empty frame id is bound as SQL null so the nvl clause drops the rack filter.
				// The same value goes to both branches, at positions 2 and 4.
				if (sMDFID.compareTo("") ==0) {
					pStmt.setNull(2, java.sql.Types.CHAR) ;
				}else{
					pStmt.setString(2, sMDFID);
				}
				pStmt.setString(3, voPortMess.getPortID());
				if (sMDFID.compareTo("") ==0) {
					pStmt.setNull(4, java.sql.Types.CHAR) ;
				}else{
					pStmt.setString(4, sMDFID);
				}
				rs = pStmt.executeQuery();

				// A port with no free term counts as a failure. The flag is set to -1 and the
				// result object, still non-null but without ports, is returned, so callers must
				// check the flag.
				if (!rs.next())
				{
					throw new DAOException("\u6ca1\u6709\u67e5\u5230\u7b26\u5408\u6761\u4ef6\u7684\u7aef\u53e3\uff0c\u8bf7\u68c0\u67e5\u7aef\u53e3\u72b6\u6001\u53ca\u6240\u8fde\u914d\u7ebf\u67b6\u6a2a\u5217\u7684\u6570\u636e");
				}
				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				voPortMess.setMdfTypeID("302");
				voPortMess.setPortHorizID(rs.getString("term_id"));
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
				lsPortMess.add(voPortMess);
			}
			else{
					voPortInfo = null;
				}
			// voPortInfo is null here only when no port matched the code.
			if(voPortInfo != null)
			{
				voPortInfo.setTotalRecord(lsPortMess.size());
				voPortInfo.setVoPortMess((VOPortMess[])lsPortMess.toArray(new VOPortMess[0]));
				objReturn.setRtnMessage(getRimErrorDesc("RIM_0084"));
			}
		}
		catch (DAOException daoEx)
		{
			objReturn.setIReturnFlag(-1);
			objReturn.setRtnMessage( daoEx.getMessage());
			daoEx.printStackTrace();
		}
		catch (SQLException sqlEx)
		{
			objReturn.setIReturnFlag(-1);
			objReturn.setRtnMessage( sqlEx.getMessage());
			sqlEx.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null,  pStmt, rs);
		}

		return voPortInfo;
	}


	/**
	 * Pages through the ports of a switch that are wired to a free
	 * horizontal term of a distribution frame.
	 *
	 * @param objPortCondition query condition
	 * @param objAuth   network function conditions
	 * @param objPage   paging settings
	 * @param objReturn receives the return flag and message
 	 * @return the ports found
	 */
	public VOPortConnInfo qrySwtPortWithoutLine(VOportSwtCondition objPortCondition,
			String[] objAuth, DataPaging objPage, ReturnInfoVO objReturn)
	{
		VOPortConnInfo voPortInfo = new VOPortConnInfo();
		List lsPortMess = new ArrayList ();
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			int totalRecord=0;
			String switchID        = "";
			String port_opr_type   = "";
			String codeID          = "";
			String eqpNo           = "";
			String portNO          = "";
			String cardNo          = "";
			String cardName        = "";
			String v5ID            = "";
			String l3No            = "";
			String portOprType     = "";

			if(objPortCondition.getSwitchID() != null)
			switchID = objPortCondition.getSwitchID();
			if(objPortCondition.getPortOprTypeID() != null)
			port_opr_type = objPortCondition.getPortOprTypeID().trim();
			if(objPortCondition.getElecNo() != null)
			eqpNo = objPortCondition.getElecNo().trim();
			if(objPortCondition.getPortNo() != null)
			portNO = objPortCondition.getPortNo().trim();
			if(objPortCondition.getCardName() != null)
			cardName = objPortCondition.getCardName().trim();
			if(objPortCondition.getV5Id() != null)
			v5ID = objPortCondition.getV5Id().trim();
			if(objPortCondition.getL3No() != null)
			l3No = objPortCondition.getL3No().trim();
			if(objPortCondition.getPort_opr_type() != null)
			portOprType = objPortCondition.getPort_opr_type();
                       String mdfRowId=objPortCondition.getMdfRowId();
			// A switch id is required. Without one no SQL is built and the flag is set to -1.
			if(switchID == null || switchID.compareTo("") == 0)
			{
				throw new DAOException("eqp is not exist");
			}

			// optional filters: the first two match exactly, the rest by substring
			String[] condition = new String[]{port_opr_type, mdfRowId, eqpNo, portNO, cardName, v5ID,l3No,portOprType};

			String[] k_s = new String[]{"and c.port_opr_type_id = ? ", "and i.rack_id = ? ", "and f.term_no like ? ", "and c.port_no like ? " ,
							" and m.card_name like ? "," and c.alias like ? "," and c.exchange_module_no like ? "," and c.port_opr_type_id like ? "};
			String[] k_v = new String[k_s.length];

			// k_s and k_v must stay paired: a blank fragment always goes with a null value, which
			// bindSwtPortParams skips.
			for (int i=0; i < k_s.length; i++) {
					if (condition[i] != null && condition[i].compareTo("") != 0)
					{
					    if(i<2)
					    {
						    k_v[i] = condition[i];
					    }
					    else
					    {
					    	k_v[i] = "%" + condition[i] + "%";
					    }
					}
					else
					{
						k_s[i] = "";
						k_v[i] = null;
					}
			}

			VONwkFunc voNwkAdjustCondition = getNwkFuncContion(objAuth, objReturn);
			// getNwkFuncContion reports failure through objReturn; rethrowing sends it to the
			// catch, which prefixes the message.
			if (objReturn.getIReturnFlag() == -1)
			{
				throw new DAOException(objReturn.getRtnMessage());
			}
			String sFuncSql = voNwkAdjustCondition.getFuncSql();
			String[] cond =voNwkAdjustCondition.getValue();
			String adjustConditionField = "";
			// Same column list as in qryCodePortConn; it is spliced into both branches so the
			// union's column lists match.
			if(cond.length > 0)
			{
				for(int i = 0; i < cond.length; i++)
				{
					if(adjustConditionField.compareTo("") == 0)
						adjustConditionField = cond[i];
					else
						adjustConditionField = adjustConditionField + "," + cond[i];
				}
			}
			if(adjustConditionField.compareTo("") != 0)
			{
				adjustConditionField += ",";
			}
			StringBuffer buf = new StringBuffer();

			buf.append("select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.port_name, c.alias, ");
			buf.append("c.exchange_module_no, m.card_no, m.card_name, c.res_type_id as port_type_id, ");
			buf.append(adjustConditionField);
			buf.append("e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, ");
			buf.append("i.rack_id, i.rack_no ");
			if(ProjectConf.CUTTING_97_DATA.compareTo ("1") == 0 ){
				buf.append(",a.alias eqp_97_no, i.alias rack_97_no ");
			}
			buf.append("from rme_eqp a, rme_res_union b, rme_port c, rme_card m, pub_log_userport d, rme_elec_line e, rme_elec_term f, ");
			buf.append("rme_module g, rme_cnct_shelf h, rme_rack i ");
			buf.append("where a.eqp_id = ? ");
			buf.append("and a.delete_state = '0' ");
			buf.append("and a.eqp_id = b.a_res_id ");
			buf.append("and b.z_res_id = c.card_id ");
			buf.append("and c.card_id = m.card_id ");
			buf.append(k_s[4]);
			buf.append(k_s[5]);
			buf.append(k_s[6]);
			buf.append(k_s[7]);
			buf.append(k_s[0]);
			buf.append("and c.delete_state = '0' ");
			buf.append("and c.port_id = d.port_id ");
			buf.append("and c.opr_state_id = '170001' ");
			buf.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
			buf.append(k_s[3]);
			buf.append(sFuncSql).append(" ");
			buf.append("and c.port_id = e.z_id ");
			buf.append("and e.delete_state = '0' ");
			buf.append("and e.a_id = f.term_id ");
			buf.append(k_s[2]);
			buf.append("and f.opr_state_id = '170001' ");
			buf.append("and nvl(f.mnt_state_id,'160004') = '160004' ");
			buf.append("and f.delete_state = '0' ");
			// the term must not be jumpered to another term yet
			buf.append("and 0 = (select count(*) count from rme_elec_line aa ");
			buf.append("where aa.a_id = f.term_id and aa.a_type_id = '315' ");
			buf.append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ");
			buf.append("and 0 = (select count(*) count from rme_elec_line bb ");
			buf.append("where bb.z_id = f.term_id and bb.z_type_id = '315' ");
			buf.append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ");
			buf.append("and f.module_id = g.module_id ");
			buf.append("and g.delete_state = '0' ");
			buf.append("and g.shelf_id = h.shelf_id ");
			buf.append("and h.delete_state = '0' ");
			buf.append("and h.rack_id = i.rack_id ");
			buf.append(k_s[1]);
			buf.append("and i.delete_state = '0' ");
			buf.append("and rownum < ? ");

			buf.append("union all ");

			buf.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ");
			buf.append("c.port_id, c.port_no, c.port_name, c.alias, ");
			buf.append("c.exchange_module_no, m.card_no, m.card_name, c.res_type_id as port_type_id, ");
			buf.append(adjustConditionField);
			buf.append("e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, ");
			buf.append("i.rack_id, i.rack_no ");
			// Must add the same columns as the first branch, since union all needs both branches
			// to have the same column list.
			if(ProjectConf.CUTTING_97_DATA.compareTo ("1") == 0 ){
				buf.append(",a.alias eqp_97_no, i.alias rack_97_no ");
			}
			buf.append("from rme_eqp a, rme_res_union b, rme_port c, rme_card m, pub_log_userport d, rme_elec_line e, rme_elec_term f, ");
			buf.append("rme_module g, rme_cnct_shelf h, rme_rack i ");
			buf.append("where a.eqp_id = ? ");
			buf.append("and a.delete_state = '0' ");
			buf.append("and a.eqp_id = b.a_res_id ");
			buf.append("and b.z_res_id = c.card_id ");
			buf.append("and c.card_id = m.card_id ");
			buf.append(k_s[4]);
			buf.append(k_s[5]);
			buf.append(k_s[6]);
			buf.append(k_s[7]);
			buf.append(k_s[0]);
			buf.append("and c.delete_state = '0' ");
			buf.append("and c.port_id = d.port_id ");
			buf.append("and c.opr_state_id = '170001' ");
			buf.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
			buf.append(k_s[3]);
			buf.append(sFuncSql).append(" ");
			buf.append("and c.port_id = e.a_id ");
			buf.append("and e.delete_state = '0' ");
			buf.append("and e.z_id = f.term_id ");
			buf.append(k_s[2]);
			buf.append("and f.opr_state_id = '170001' ");
			buf.append("and nvl(f.mnt_state_id,'160004') = '160004' ");
			buf.append("and f.delete_state = '0' ");
			// the term must not be jumpered to another term yet
			buf.append("and 0 = (select count(*) count from rme_elec_line aa ");
			buf.append("where aa.a_id = f.term_id and aa.a_type_id = '315' ");
			buf.append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ");
			buf.append("and 0 = (select count(*) count from rme_elec_line bb ");
			buf.append("where bb.z_id = f.term_id and bb.z_type_id = '315' ");
			buf.append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ");
			buf.append("and f.module_id = g.module_id ");
			buf.append("and g.delete_state = '0' ");
			buf.append("and g.shelf_id = h.shelf_id ");
			buf.append("and h.delete_state = '0' ");
			buf.append("and h.rack_id = i.rack_id ");
			buf.append(k_s[1]);
			buf.append("and i.delete_state = '0' ");
			buf.append("and rownum < ? ");
			String sqlSWT  = buf.toString();

			conn = createConnection();
			pStmt = conn.prepareStatement(objPage.getQrySql(sqlSWT));

			// Both union branches have the same placeholders, so the same values are bound twice,
			// the second round starting where the first stopped.
			int paramIndex = bindSwtPortParams(pStmt, 1, switchID, k_v);
			paramIndex = bindSwtPortParams(pStmt, paramIndex, switchID, k_v);
			// The paging placeholders come after both branches. They are bound only when the
			// paging wrapper was applied, since otherwise the SQL has none.
			if(objPage.isPagingSuccess())
			{
				pStmt.setInt(paramIndex, objPage.getBeginRow());
				pStmt.setInt(paramIndex + 1, objPage.getEndRow());
			}

			String[] objValueName =voNwkAdjustCondition.getValue();
			String[] objDescription =voNwkAdjustCondition.getDesc();
			rs = pStmt.executeQuery();
			while(rs.next())
			{
				VOPortMess voPortMess = new VOPortMess();

				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setPortName(rs.getString("port_name"));
				voPortMess.setV5Id(rs.getString("alias"));
				// These columns exist only when the same flag added them to the select.
				if(ProjectConf.CUTTING_97_DATA.compareTo ("1") == 0 ){
				    voPortMess.setEqp97No(rs.getString("eqp_97_no"));
				    voPortMess.setMdf97No(rs.getString("rack_97_no"));
				}
				voPortMess.setL3No(rs.getString("exchange_module_no"));
				voPortMess.setCardNo(rs.getString("card_no"));
				voPortMess.setCardName(rs.getString("card_name"));
				voPortMess.setPortTypeID(rs.getString("port_type_id"));

				String sPortOprType = "";
				// join the descriptions of all network functions flagged "1" on this port
				if(objValueName.length > 0)
				{
					for(int i = 0; i < objValueName.length; i++)
					{
						// The names read here come from the same getValue() array spliced into
						// both branches, so each one is a column of the row.
						String sValue = rs.getString(objValueName[i]);
						if(sValue != null && sValue.compareTo("1") == 0)
						{
							if(sPortOprType.compareTo("") == 0)
								sPortOprType = objDescription[i];
							else
								sPortOprType = sPortOprType + "+" + objDescription[i];
						}
					}
				}
				voPortMess.setPortOprType(sPortOprType);

				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				voPortMess.setMdfTypeID("302");
				voPortMess.setPortHorizID(rs.getString("term_id"));
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
				lsPortMess.add(voPortMess);
			}

			// An empty result is a failure. The catch below overwrites the message with one
			// prefixed by the method name, and the flag stays -1.
			if (lsPortMess == null || lsPortMess.isEmpty())
			{
				objReturn.setIReturnFlag(-1);
				objReturn.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

			if(objPage.isIsGetRecordCount())
			{
				// The count query wraps the same SQL, so it gets the same two rounds of bindings
				// but no paging values. The total is read from the column named count.
				pStmt = conn.prepareStatement(objPage.getCountSql(sqlSWT));
				int countIndex = bindSwtPortParams(pStmt, 1, switchID, k_v);
				bindSwtPortParams(pStmt, countIndex, switchID, k_v);

				rs = pStmt.executeQuery();
				if(rs.next())
				{
					totalRecord = rs.getInt("count");
				}
			}
			// Stays 0 when the record count was not requested.
			voPortInfo.setTotalRecord(totalRecord);
			voPortInfo.setVoPortMess((VOPortMess[])lsPortMess.toArray(new VOPortMess[0]));
			objReturn.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch (DAOException daoEx)
		{
			objReturn.setIReturnFlag(-1);
			objReturn.setRtnMessage( "qrySwtPortWithoutLine error:" + daoEx.getMessage());
			daoEx.printStackTrace();
		}
		catch (SQLException sqlEx)
		{
			objReturn.setIReturnFlag(-1);
			objReturn.setRtnMessage( "qrySwtPortWithoutLine error:" + sqlEx.getMessage());
			sqlEx.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null,  pStmt, rs);
		}

		return voPortInfo;
	}

	/**
	 * Binds the parameters of one branch of the switch port query, in the
	 * order the filters appear in the SQL, and returns the next free index.
	 */
	private int bindSwtPortParams(PreparedStatement pStmt, int index, String switchID,
			String[] filterValues) throws SQLException
	{
		// Positions follow the order the filter fragments are appended in each branch: k_s[4],
		// [5], [6], [7], [0], then [3], [2] and [1]. If an append moves in the SQL, its index must
		// move here too, or values land on the wrong placeholders.
		int[] order = new int[]{4, 5, 6, 7, 0, 3, 2, 1};
		pStmt.setString(index++, switchID);
		for (int i = 0; i < order.length; i++)
		{
			// A skipped filter has both its fragment blanked and its value set to null, so it adds
			// no placeholder and uses no index. For example, with only port number "12" and a rack
			// given, a branch binds the switch id, "%12%", the rack id, then the row cap.
			if (filterValues[order[i]] != null)
			{
				pStmt.setString(index++, filterValues[order[i]]);
			}
		}
		// Fills the branch's "rownum < ?" placeholder, so each branch returns at most 10000 rows.
		pStmt.setInt(index++, 10001);
		return index;
	}

    /**
     * Finds the free ports of the given switch, together with the horizontal
     * terminal and rack they are wired to, and also the ports that have no wiring.
     */
    public VOPortConnInfo qrySwtPortBeforeLine(VOportSwtCondition condition,
    		String rackId, String[] portType, DataPaging page, ReturnInfoVO vo)
    {
    	// 最终返回结果集
    	VOPortConnInfo conInfo = new VOPortConnInfo();
    	// 返回结果
    	ArrayList items = new ArrayList();
    	// 结果总数
    	int count = 0;
    	Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
        	// 局向ID
        	String switchID = "";
        	// 端口业务类型ID
        	String portTypeID = "";
        	// 配线架ID
        	String rackName = "";
        	// 横列编号
            String elecNo = "";
            // 端口编号
            String portNO = "";
            // 板卡名称
            String eqpName = "";
            // 局数据ID
            String dataID = "";
            // 子模块编号
            String subModuleNo = "";
            // 外部端口类型
            String portOprType = "";
            // 对端ID
            String mdfTermID = "";

            if (condition.getSwitchID() != null)
            {
            	switchID = condition.getSwitchID();
			}

            if (condition.getPortOprTypeID() != null)
            {
            	portTypeID = condition.getPortOprTypeID().trim();
			}

            if (rackId != null && rackId.compareTo("") != 0)
            {
            	rackName = rackId;
			}

            if (condition.getElecNo() != null)
            {
            	elecNo = condition.getElecNo().trim();
			}

            if (condition.getPortNo() != null)
            {
            	portNO = condition.getPortNo().trim();
			}

            if (condition.getCardName() != null)
            {
            	eqpName = condition.getCardName().trim();
			}

            if (condition.getV5Id() != null)
            {
            	dataID = condition.getV5Id().trim();
			}

            if (condition.getL3No() != null)
            {
            	subModuleNo = condition.getL3No().trim();
			}

            if (condition.getPort_opr_type() != null)
            {
            	portOprType = condition.getPort_opr_type();
			}
            if (condition.getMdfVerticTermId() != null)
            {
            	mdfTermID = condition.getMdfVerticTermId();
			}

            String conditionName[] = new String[]
            {switchID, portTypeID, rackName, elecNo, portNO,
            		eqpName, dataID, subModuleNo, portOprType};

            String fixedCon[] = new String[]
            {"a.eqp_id = '", "and c.port_opr_type_id = '",
            		"and h.rack_id = '", "and f.term_no like '%", "and c.port_no like '%",
            		" and m.card_name like '%", " and c.alias like '%",
            		" and c.exchange_module_no like '%", " and c.port_opr_type_id like '%"};

            for (int i = 0; i < 9; i++)
            {
                if ((conditionName[i] != null) && (conditionName[i].compareTo("") != 0))
                {
                    // 转义单引号，防止条件值破坏SQL语句
                    String safeValue = conditionName[i].replace("'", "''");
                    if (i < 3)
                    {
                        fixedCon[i] = fixedCon[i] + safeValue + "' ";
                    }
                    else
                    {
                        fixedCon[i] = fixedCon[i] + safeValue + "%' ";
                    }
                }
                else{
                    fixedCon[i] = "";
                }
            }
            if (fixedCon[0].compareTo("") == 0)
            {
                throw new DAOException("请指定交换机");
            }

            VONwkFunc nwkFunc = getNwkFuncContion(portType, vo);
            if (vo.getIReturnFlag() == -1)
            {
            	throw new DAOException(vo.getRtnMessage());
			}
            String nwkFuncSql = nwkFunc.getFuncSql();
            String nwkFuncValue[] = nwkFunc.getValue();
           
            // select子句
            String nwkfV = "";
            if (nwkFuncValue.length > 0)
            {
                for (int i = 0; i < nwkFuncValue.length; i++)
                {
                    if (nwkfV.compareTo("") == 0)
                    {
                    	nwkfV = nwkFuncValue[i];
                    }
                    else{
                    	nwkfV = nwkfV + "," + nwkFuncValue[i];
                    }
                }
            }
            if (nwkfV.compareTo("") != 0)
            {
            	nwkfV = nwkfV + ", ";
            }

			String qrySqlbeforePort = "select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no,c.port_name, c.alias, c.exchange_module_no, m.card_no, m.card_name, c.res_type_id as port_type_id, "
					+ nwkfV
					+ "to_char(e.a_type_id) as port_horiz_type_id, f.term_id, f.term_no, "
					+ "i.rack_id, i.rack_no, k.eqp_model ";
			if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySqlbeforePort += ",a.alias eqp_97_no, i.alias rack_97_no ";
			}
			qrySqlbeforePort += "from rme_eqp a, rme_res_union b, rme_port c, rme_card m, pub_log_userport d, rme_elec_line e, rme_elec_term f, " +
					"rme_module g, rme_cnct_shelf h, rme_rack i, rme_eqp_model k where "
					+ fixedCon[0] + "and a.res_type_id = '2800' and a.delete_state = '0' "
					+ "and a.eqp_model_id = k.eqp_model_id(+) "
					+ "and c.card_id = m.card_id "
					+ fixedCon[5] 
					+ fixedCon[6] 
					+ fixedCon[7] 
					+ fixedCon[8] 
					+ "and k.delete_state(+) = '0' "
					+ "and a.eqp_id = b.a_res_id "
					+ "and b.delete_state = '0' and b.z_res_id = c.card_id "
					+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
					+ "and nvl(c.mnt_state_id,'160004') = '160004' " 
					+ "and 0 = (select count(*) count from rme_ex_cust_port_code cc where c.port_id = cc.port_id) "
					+ fixedCon[4] 
					+ fixedCon[1]
					+ "and c.port_id = d.port_id " 
					+ nwkFuncSql + " " 
					+ "and c.port_id = e.z_id " 
					+ "and e.delete_state = '0' and e.a_id = f.term_id "
					+ fixedCon[3]
					+ "and f.opr_state_id = '170001' and f.delete_state = '0' "
					+ "and nvl(f.mnt_state_id,'160004') = '160004' "
					+ "and f.module_id = g.module_id "
					+ "and g.delete_state = '0' and g.shelf_id = h.shelf_id "
					+ fixedCon[2]
					+ "and h.delete_state = '0' " 
					+ "and h.rack_id = i.rack_id " 
					+ "and i.delete_state = '0' " 
					+ "and rownum < ? " 
					+ "union all "
					+ "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, "
					+ "c.port_id, c.port_no, c.port_name, c.alias, c.exchange_module_no, m.card_no, m.card_name, c.res_type_id as port_type_id, "
					+ nwkfV
					+ "to_char(e.z_type_id) as port_horiz_type_id, f.term_id, f.term_no, "
					+ "i.rack_id, i.rack_no, k.eqp_model ";
			if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySqlbeforePort += ",a.alias eqp_97_no, i.alias rack_97_no ";
			}
			qrySqlbeforePort += "from rme_eqp a, rme_res_union b, rme_port c,rme_card m, pub_log_userport d, rme_elec_line e, rme_elec_term f, " +
					"rme_module g, rme_cnct_shelf h, rme_rack i, rme_eqp_model k  where "
					+ fixedCon[0] + "and a.res_type_id = '2800' and a.delete_state = '0' "
					+ "and a.eqp_model_id = k.eqp_model_id(+) "
					+ "and c.card_id = m.card_id "
					+ fixedCon[5] 
					+ fixedCon[6] 
					+ fixedCon[7]
					+ fixedCon[8] 
					+ "and k.delete_state(+) = '0' " 
					+ "and a.eqp_id = b.a_res_id "
					+ "and b.delete_state = '0' and b.z_res_id = c.card_id " 
					+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
					+ "and nvl(c.mnt_state_id,'160004') = '160004' "
					+ "and 0 = (select count(*) count from rme_ex_cust_port_code cc where c.port_id = cc.port_id) "
					+ fixedCon[4] 
					+ fixedCon[1]
					+ "and c.port_id = d.port_id " 
					+ nwkFuncSql + " " 
					+ "and c.port_id = e.a_id " 
					+ "and e.delete_state = '0' and e.z_id = f.term_id "
					+ fixedCon[3]
					+ "and f.opr_state_id = '170001' and f.delete_state = '0' "
					+ "and nvl(f.mnt_state_id,'160004') = '160004' "
					+ "and f.module_id = g.module_id "
					+ "and g.delete_state = '0' and g.shelf_id = h.shelf_id "
					+ fixedCon[2]
					+ "and h.delete_state = '0' " 
					+ "and h.rack_id = i.rack_id " 
					+ "and i.delete_state = '0' " 
					+ "and rownum < ? " 
					+ "union all "
					+ "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, "
					+ "c.port_id, c.port_no, c.port_name, c.alias, c.exchange_module_no, m.card_no, m.card_name, c.res_type_id as port_type_id, "
					+ nwkfV
					+ "'' \"port_horiz_type_id\", '' \"term_id\", '' \"term_no\", "
					+ "'' \"rack_id\", '' \"rack_no\", k.eqp_model ";
			if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySqlbeforePort += ",a.alias eqp_97_no, '' \"alias rack_97_no\" ";
			}
			qrySqlbeforePort += "from rme_eqp a, rme_res_union b, rme_port c,rme_card m, pub_log_userport d, " +
												"rme_eqp_model k where "
					+ fixedCon[0] + "and a.res_type_id = '2800' and a.delete_state = '0' "
					+ "and a.eqp_model_id = k.eqp_model_id(+) "
					+ "and c.card_id = m.card_id "
					+ fixedCon[5] 
					+ fixedCon[6] 
					+ fixedCon[7] 
					+ fixedCon[8] 
					+ "and k.delete_state(+) = '0' "
					+ "and a.eqp_id = b.a_res_id " 
					+ "and b.delete_state = '0' and b.z_res_id = c.card_id " 
					+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
					+ "and nvl(c.mnt_state_id,'160004') = '160004' "
					+ "and 0 = (select count(*) count from rme_ex_cust_port_code cc where c.port_id = cc.port_id) "
					+ fixedCon[4] 
					+ fixedCon[1]
					+ "and c.port_id = d.port_id " 
					+ nwkFuncSql
					+ "and 0 = (select count(*) count " 
					+ "from rme_elec_line dd " 
					+ "where dd.delete_state = '0' and " 
					+ "(c.port_id = dd.a_id or c.port_id = dd.z_id)) " 
					+ "and rownum < ? ";

			System.out.println("*******************************************qrySql=" + qrySqlbeforePort);
			System.out.println("*******************************************nwkFuncSql=" + nwkFuncSql);

			con = createConnection();
			ps = con.prepareStatement(page.getQrySql(qrySqlbeforePort));
			// 每个子查询设置10000条记录的行数限制
			ps.setInt(1, 10001);
			ps.setInt(2, 10001);
			ps.setInt(3, 10001);

			if (page.isPagingSuccess())
			{
				ps.setInt(4, page.getBeginRow());
				ps.setInt(5, page.getEndRow());
			}

            String nwkfName[] = nwkFunc.getValue();
            String nwkfDesc[] = nwkFunc.getDesc();

			rs = ps.executeQuery();
			while (rs.next())
			{
				VOPortMess vo2App = new VOPortMess();

				// 设置端口的基本信息
				vo2App.setEqpID(rs.getString("eqp_id"));
				vo2App.setEqpNo(rs.getString("eqp_no"));
				vo2App.setEqpTypeID(rs.getString("eqp_type_id"));
				vo2App.setPortID(rs.getString("port_id"));
				vo2App.setPortNo(rs.getString("port_no"));
				vo2App.setPortName(rs.getString("port_name"));
				vo2App.setV5Id(rs.getString("alias"));
				if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo2App.setEqp97No(rs.getString("eqp_97_no"));
					vo2App.setMdf97No(rs.getString("rack_97_no"));// 复用MDF97编号字段
				}
				vo2App.setL3No(rs.getString("exchange_module_no"));
				
				vo2App.setCardNo(rs.getString("card_no"));
				vo2App.setCardName(rs.getString("card_name"));
				// 设置端口类型的信息
				vo2App.setPortTypeID(rs.getString("port_type_id"));
				vo2App.setEqpModelType(rs.getString("eqp_model"));
				
				String portNwk = "";
				if (nwkfName.length > 0)
				{
					for (int i = 0; i < nwkfName.length; i++)
					{
						String flag = rs.getString(nwkfName[i]);
						if (flag != null)
						{
							if (flag.compareTo("1") == 0)
							{
								if (portNwk.compareTo("") == 0)
								{
									portNwk = nwkfDesc[i];
								}
								else
								{
									portNwk = portNwk + "+" + nwkfDesc[i];
								}
							}
						}
					}
				}
				vo2App.setPortOprType(portNwk);
				
				
				// 设置配线架的信息
				vo2App.setMdfID(rs.getString("rack_id"));
				vo2App.setMdfNo(rs.getString("rack_no"));
				vo2App.setMdfTypeID("302");// 配线架的业务类型

				// 设置水平端子的信息
				vo2App.setPortHorizID(rs.getString("term_id"));
				vo2App.setPortHorizNo(rs.getString("term_no"));
				vo2App.setPortHorizTypeID(rs.getString("port_horiz_type_id"));

				// 加入结果集
				items.add(vo2App);
			}

			//返回结果集为空，抛出异常
			if (items == null || items.isEmpty())
			{
				vo.setIReturnFlag((-1));
				vo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

			if (page.isIsGetRecordCount())
			{
				String countSql = page.getCountSql(qrySqlbeforePort);
				ps = con.prepareStatement(countSql);
				ps.setInt(1, 10001);
				ps.setInt(2, 10001);
				ps.setInt(3, 10001);
				rs = ps.executeQuery();
				if (rs.next())
				{
					count = rs.getInt("count");
				}
			}

			// 设置结果集
			conInfo.setTotalRecord(count);
            conInfo.setVoPortMess((VOPortMess[])items.toArray(new VOPortMess[0]));
            vo.setRtnMessage(getRimErrorDesc("RIM_0084"));
        }
        catch (DAOException dexp)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(dexp.getMessage());
            dexp.printStackTrace();
        }
        catch (SQLException sqlexp)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("qrySwtPortBeforeLine error:" + sqlexp.getMessage());
            sqlexp.printStackTrace();
        }
        finally
        {
            cleanUp(con, null, ps, rs);
        }
        return conInfo;
    }

	/**corba:已激活端口查询
	 *参数说明：
	 *    VOportSwtCondition port_swt_condition: 查询条件
	 *    String layer3_position:L3三位置名称
	 *    String[] nwkFuncName: 网络功能名称列表
	 *    DataPaging dataPaging: 数据分页
	 *    ReturnInfoVO rtnInfo：错误信息
	 *返回值说明：
	 *    VOPortConnInfo：已激活端口信息
	 */
	public VOPortConnInfo qrySwtPortForAdjust(VOportSwtCondition port_swt_condition,
		String layer3_position, String[] nwkFuncName, DataPaging dataPaging,
		ReturnInfoVO rtnInfo) {
		VOPortConnInfo voPortConnInfo_r  = new VOPortConnInfo();
		ArrayList portArray              = new ArrayList();
		Connection connection            = null;
		PreparedStatement pstmt          = null;
		ResultSet rs                     = null;

		try
		{
			int total                    = 0; //总记录数
			String swtId                 = "";//交换机ID
			String oprTypeId             = "";//业务类型ID
			String layer3Id              = "";//L3三位置ID
			String portHorizNo           = "";//端口在端子排上编号
			String portNo                = "";//端口编号
			String mdfIdPart             = "";//MDF或端子排ID
			String cardName              = "";//单板名称
			String pstnNo                = "";//PSTN号码
			String lineOutModuleNo       = "";//出局号
			String v5UserType            = "";//V5用户类型

			/***************定位录入的部分参数****************/
			if (port_swt_condition.getSwitchID() != null)
			{
				swtId = port_swt_condition.getSwitchID();
			}
			if (port_swt_condition.getPortOprTypeID() != null)
			{
				oprTypeId = port_swt_condition.getPortOprTypeID().trim();
			}
			if (layer3_position != null)
			{
				layer3Id = layer3_position;
			}
			if (port_swt_condition.getElecNo() != null)
			{
				portHorizNo = port_swt_condition.getElecNo().trim();
			}
			if (port_swt_condition.getPortNo() != null)
			{
				portNo = port_swt_condition.getPortNo().trim();
			}
			if (port_swt_condition.getCardName() != null)
			{
				cardName = port_swt_condition.getCardName().trim();
			}
			if (port_swt_condition.getV5Id() != null)
			{
				pstnNo = port_swt_condition.getV5Id().trim();
			}
			if (port_swt_condition.getL3No() != null)
			{
				lineOutModuleNo = port_swt_condition.getL3No().trim();
			}
			if (port_swt_condition.getPort_opr_type() != null)
			{
				v5UserType = port_swt_condition.getPort_opr_type();
			}
			if (port_swt_condition.getMdfVerticTermId() != null)
			{
				mdfIdPart = port_swt_condition.getMdfVerticTermId();
			}
			/***************定位录入的部分参数****************/


/***************只查找配线架下邻近配线区内机架************************/
			ArrayList mdfShelfListNearbyPos = getMdfShelfListNearbyPos(mdfIdPart,
				layer3_position, rtnInfo);
			if(rtnInfo.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnInfo.getRtnMessage());
			}
			String strMdfShelfListNearbyPos = "(";
			String strMdfShelfListNearbyPos2 = " ";  //放在sql后面
			if (mdfShelfListNearbyPos != null && !mdfShelfListNearbyPos.isEmpty())
			{
				for (int i = mdfShelfListNearbyPos.size() - 1; i >= 0; i--)
				{
					String shelfId = (String) mdfShelfListNearbyPos.get(i);
					if (strMdfShelfListNearbyPos.compareTo("(") == 0)
					{
						strMdfShelfListNearbyPos = new StringBuffer().append(
							strMdfShelfListNearbyPos).append("'").append(shelfId).append(
							"'").toString();
					}
					else
					{
						strMdfShelfListNearbyPos = new StringBuffer().append(
							strMdfShelfListNearbyPos).append(",'").append(shelfId).append(
							"'").toString();
					}
				}
				strMdfShelfListNearbyPos2= new StringBuffer().append(
							"and h.shelf_id in ").append(
							strMdfShelfListNearbyPos).append(")").toString();
			}
/***************只查找配线架下邻近配线区内机架************************/


			/***************根据查询条件获得查询SQL****************/
			String[] value                  = new String[9]; //查询条件取值
			value[0]                        = swtId;         //交换机ID
			value[1]                        = oprTypeId;     //业务类型ID
			value[2]                        = layer3Id;      //L3三位置ID
			value[3]                        = portHorizNo;   //端口所在端子排编号
			value[4]                        = portNo;        //端口编号
			value[5]                        = cardName;      //单板名称
			value[6]                        = pstnNo;        //PSTN号码
			value[7]                        = lineOutModuleNo;//出局号
			value[8]                        = v5UserType;    //V5用户类型

			String[] condition              = new String[9]; //定义查询条件
			condition[0]                    = "and a.eqp_id = '"; //交换机ID
			condition[1]                    = "and c.port_opr_type_id = '"; //业务类型ID
			condition[2]                    = "h.rack_id = '"; //L3三位置所在机架ID
			condition[3]                    = "and f.term_no like '%"; //端口所在端子排号
			condition[4]                    = "and c.port_no like '%"; //端口编号
			condition[5]                    = " and m.card_name like '%"; //单板名称
			condition[6]                    = " and c.alias like '%"; //PSTN号码
			condition[7]                    = " and c.exchange_module_no like '%";//出局号
			condition[8]                    = " and c.port_opr_type_id like '%";//端口类型，如V5
			for (int i = 0; i < value.length; i++)
			{
				if ((value[i] != null) && (value[i].compareTo("") != 0))
				{
					//单引号转义，防止拼接SQL被篡改
					String safeValue = value[i].replace("'", "''");
					if (i < 3)
					{
						condition[i] = new StringBuffer().append(condition[i]).append(
							safeValue).append("' ").toString();
					}
					else
					{
						condition[i] = new StringBuffer().append(condition[i]).append(
							safeValue).append("%' ").toString();
					}
				}
				else
				{
					condition[i] = "";
				}
			} //end for

			String mdfVerticDireId = port_swt_condition.getMdfVerticDireId();
			if (mdfVerticDireId != null)
			{
				mdfVerticDireId = mdfVerticDireId.replace("'", "''");
			}

			/***************组成复杂的查询SQL****************/
			String relationTable = "";
			String v5MdfRelTable = "";
			if (condition[0].compareTo("") == 0) //用户未指定交换局
			{
				condition[0] =
					new StringBuffer().append("and a.eqp_id = swt_exc.eqp_id and swt_exc.delete_state = '0' and swt_exc.dire_id = '").append(mdfVerticDireId).append("' ").toString();
				relationTable =
					new StringBuffer().append(", spc_exc_eqp_rela swt_exc ").toString();
			}

			//取得网络功能名称列表
			VONwkFunc vonwkFunc                         = getNwkFuncContion(nwkFuncName, rtnInfo);
			if(rtnInfo.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnInfo.getRtnMessage());
			}
			String nwkFuncSql                           = vonwkFunc.getFuncSql(); //取得网络功能查询条件
			String[] nwkFuncCode                        = vonwkFunc.getValue(); //取得网络功能取值
			String nwkFuncSqlPart                       = ""; //查询SQL中网络功能SQL
			if (nwkFuncCode.length > 0)
			{
				for (int i = 0; i < nwkFuncCode.length; i++)
				{
					if (nwkFuncSqlPart.compareTo("") == 0)
					{
						nwkFuncSqlPart = nwkFuncCode[i];
					}
					else
					{
						nwkFuncSqlPart =
							new StringBuffer().append(nwkFuncSqlPart).append(",").append(nwkFuncCode[i]).
							toString();
					}
				} //end for
			}
			if (nwkFuncSqlPart.compareTo("") != 0)
			{
				nwkFuncSqlPart =
					new StringBuffer().append(nwkFuncSqlPart).append(", ").toString();
			}
			if (condition[2].compareTo("") == 0)
			{
				throw new DAOException("配线架信息不存在"); //配线架或端子排信息不存在
			}
			String strSql        = "";
			//形成查询字串
			strSql               = new StringBuffer().append("select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.port_name, c.alias, c.exchange_module_no, m.card_no, m.card_name, c.res_type_id as port_type_id, s.desc_china, ").append(nwkFuncSqlPart).append("e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, ").append("i.rack_id, i.rack_no, k.eqp_model  ").toString();
			if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				strSql = new StringBuffer().append(strSql).append(",a.alias eqp_97_no, i.alias rack_97_no ").toString();
			}
			strSql               =
					new StringBuffer().append(strSql).append("from rme_eqp a, rme_res_union b, rme_port c, rme_card m, pub_log_userport d, "
					).append(
							"rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, spc_exc_eqp_rela mdf_exc, rme_eqp_model k, pub_restriction s ").append(
							relationTable).append("where ").append(condition[2]).append(
							strMdfShelfListNearbyPos2).append(
							"and h.rack_id = mdf_exc.eqp_id ").append(
							"and mdf_exc.delete_state = '0' ").append(
							"and mdf_exc.dire_id = '").append(mdfVerticDireId).append("' ").append(
							"and h.delete_state = '0' ").append(

							"and h.rack_id = i.rack_id ").append(
							"and c.card_id = m.card_id ").append(condition[5]).append(
							condition[6]).append(condition[7]).append(condition[8]).
							append(
							"and i.delete_state = '0' ").append(
							"and h.shelf_id = g.shelf_id " +
							"and g.delete_state = '0' ").append(
							"and g.module_id = f.module_id  ").append(
							"and f.delete_state = '0' ").append(
							"and nvl(f.mnt_state_id,'160004') = '160004' " //激活
							).append(condition[3])
							/**********************以下查询条件增加预占用检查****************************/
							.append(
							"and f.term_id = e.a_id and e.delete_state = '0' " //局端
							).append(
							"and  0 =  (select count(*) count from rme_elec_line aa "
							).append("where aa.a_id = f.term_id and aa.a_type_id = '315' "
							).append(
							"and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') "
							).append(
							"and  0 =  (select count(*) count from rme_elec_line bb "
							).append("where bb.z_id = f.term_id and bb.z_type_id = '315' "
							).append(
							"and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') "
							)
							/****************************************************************/
							.append("and e.z_id = c.port_id ").append(
							"and c.opr_state_id = s.serial_no and c.delete_state = '0' ").
							append("and nvl(c.mnt_state_id,'160004') = '160004' " //激活
							).append(condition[4]).append(condition[1]).
							append("and c.port_id = d.port_id "
							).append(nwkFuncSql).append(" ").append(
							"and c.card_id = b.z_res_id "
							).append("and b.delete_state = '0' ").append(
							"and b.a_res_id = a.eqp_id ").append(condition[0]).append(
							"and a.res_type_id = '2800' and a.delete_state = '0' "
							).append(
							"and a.eqp_model_id = k.eqp_model_id(+) ").
					append("and k.delete_state(+) = '0' "
							).append(
								"and 0 = (select count(*) count from rme_ex_cust_port_code cc where c.port_id = cc.port_id) "
				).
				    append("and rownum < ? ").append("union all ")
				    //以下为外线查询
				    .append(
						"select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ").append(
						"c.port_id, c.port_no, c.port_name, c.alias, c.exchange_module_no, ").append(
				     "m.card_no, m.card_name, c.res_type_id as port_type_id, s.desc_china, ").append(nwkFuncSqlPart).append(
				    "e.z_type_id as port_horiz_type_id, f.term_id, f.term_no, ").append(
						"i.rack_id, i.rack_no, k.eqp_model ").toString();
				if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					strSql = new StringBuffer().append(strSql).append(",a.alias eqp_97_no, i.alias rack_97_no ").toString();
				};
				strSql               =
					new StringBuffer().append(strSql).append("from rme_eqp a, rme_res_union b, rme_port c, rme_card m, pub_log_userport d, "
					).append(
							"rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, spc_exc_eqp_rela mdf_exc, rme_eqp_model k, pub_restriction s ").append(
							relationTable).append("where ").append(condition[2])
							.append(strMdfShelfListNearbyPos2)
							.append(
							"and h.rack_id = mdf_exc.eqp_id ").append(
							"and mdf_exc.delete_state = '0' ").append(
							"and mdf_exc.dire_id = '").append(mdfVerticDireId).append("' ").append(
							"and h.delete_state = '0' ").append(

							"and h.rack_id = i.rack_id ").append(
							"and c.card_id = m.card_id ").append(condition[5]).append(
							condition[6]).append(condition[7]).append(condition[8]).
							append(
							"and i.delete_state = '0' ").append(
							"and h.shelf_id = g.shelf_id " +
							"and g.delete_state = '0' ").append(
							"and g.module_id = f.module_id ").
					append("and f.delete_state = '0' ").append(
							"and nvl(f.mnt_state_id,'160004') = '160004' " //激活
							).append(condition[3])
							/**********************以下查询条件增加预占用检查****************************/
							.append(
							"and f.term_id = e.z_id and e.delete_state = '0' " //局端
							).append(
							"and  0 =  (select count(*) count from rme_elec_line aa "
							).append("where aa.a_id = f.term_id and aa.a_type_id = '315' "
							).append(
							"and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') "
							).append(
							"and  0 =  (select count(*) count from rme_elec_line bb "
							).append("where bb.z_id = f.term_id and bb.z_type_id = '315' "
							).append(
							"and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') "
							)
							/****************************************************************/
							.append("and e.a_id = c.port_id ").append(
							"and c.opr_state_id = s.serial_no and c.delete_state = '0' ").
							append("and nvl(c.mnt_state_id,'160004') = '160004' " //激活
							).append(condition[4]).append(condition[1]).
							append("and c.port_id = d.port_id "
							).append(nwkFuncSql).append(" ").append(
							"and c.card_id = b.z_res_id "
							).append(
							" and b.delete_state = '0' ").append(
							"and b.a_res_id = a.eqp_id ").append(condition[0]).append(
							"and a.res_type_id = '2800' and a.delete_state = '0' "
							).append(
							"and a.eqp_model_id = k.eqp_model_id(+) ").
					append("and k.delete_state(+) = '0' "
							).append(
								"and 0 = (select count(*) count from rme_ex_cust_port_code cc where c.port_id = cc.port_id) "
				).
				    append("and rownum < ? ").toString();
			/***************组成复杂的查询SQL****************/
			System.out.println(new StringBuffer().append(
					"*******************************************qrySql=").append(
					strSql).toString());
			System.out.println(new StringBuffer().append(
					"*******************************************nwkFuncSql=").append(
					nwkFuncSql).toString());

			connection = createConnection();
			pstmt = connection.prepareStatement(dataPaging.getQrySql(strSql));
			pstmt.setInt(1, 10001);
			pstmt.setInt(2, 10001);
			if (dataPaging.isPagingSuccess())
			{
				pstmt.setInt(3, dataPaging.getBeginRow());
				pstmt.setInt(4, dataPaging.getEndRow());
			}
			String[] field_name            = vonwkFunc.getValue();
			String[] field_cons            = vonwkFunc.getDesc();
			rs              = pstmt.executeQuery(); //执行查询
			while (rs.next())
			{
				VOPortMess voPortMess   = new VOPortMess();
				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setPortName(rs.getString("port_name"));
				voPortMess.setPortState(rs.getString("desc_china")); //工作状态
				voPortMess.setV5Id(rs.getString("alias"));
				if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					voPortMess.setEqp97No(rs.getString("eqp_97_no"));
					voPortMess.setMdf97No(rs.getString("rack_97_no"));
				}
				voPortMess.setL3No(rs.getString("exchange_module_no")); //出局号
				voPortMess.setCardNo(rs.getString("card_no")); //单板编号
				voPortMess.setCardName(rs.getString("card_name")); //单板名称
				voPortMess.setPortTypeID(rs.getString("port_type_id")); //端口类型，如V5等
				voPortMess.setEqpModelType(rs.getString("eqp_model")); //eqp_model
				String layer3Kind             = "";
				if (field_name.length > 0)
				{
					for (int j = 0; j < field_name.length; j++)
					{
						String ruleFlag        = rs.getString(field_name[j]);
						if ((ruleFlag != null) &&
							(ruleFlag.compareTo("1") == 0))
						{
							if (layer3Kind.compareTo("") == 0)
							{
								layer3Kind = field_cons[j];
							}
							else
							{
								layer3Kind =
									new StringBuffer().append(layer3Kind).append("+").
									append(field_cons[j]).toString();
							}
						}
					} //end j for
				}
				voPortMess.setPortOprType(layer3Kind);
				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				voPortMess.setMdfTypeID("302");
				voPortMess.setPortHorizID(rs.getString("term_id")); //局内
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
				portArray.add(voPortMess);
			}
			if ((portArray == null) || portArray.isEmpty())
			{
				rtnInfo.setIReturnFlag(-1);
				rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			if (dataPaging.isIsGetRecordCount())
			{ //统计查询记录总数
				pstmt = connection.prepareStatement(dataPaging.getCountSql(strSql));
				pstmt.setInt(1, 10001);
				pstmt.setInt(2, 10001);
				rs    = pstmt.executeQuery();

				if (rs.next())
				{
					total = rs.getInt("count");
				}
			}
			voPortConnInfo_r.setTotalRecord(total);
			voPortConnInfo_r.setVoPortMess( (VOPortMess[]) portArray.toArray(new VOPortMess[0]));
			rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0084"));//查询到记录
		}
		catch (DAOException e)
		{
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException ex)
		{
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(new StringBuffer().append(
				"qrySwtPort error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}
		finally
		{
			cleanUp(connection,null,pstmt,rs);
		}
		return voPortConnInfo_r;
	}

	/**
	 * 根据条件查询可用端口
	 */
	public VOPortConnInfo qrySwtPort(VOportSwtCondition portCondition,
	                                 String portType, String[] nwkFuncIdArr, DataPaging dPage,
	                                 ReturnInfoVO returnInfoVO)

	{
		VOPortConnInfo voInfo = new VOPortConnInfo();
		ArrayList arrPortConn = new ArrayList();

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try
		{
			int totalRecord = 0;
			//设置查询条件的初始值
			String swtID = "";
			String portOprType = "";
			String rackID = "";
			String sVerticTermNo = "";
			String sPortNo = "";
			String sMdfVerticTermID = "";
			String sCardName = "";
			String sPortHorizName = "";
			String sL3No = "";
			String sPortOprType = "";

			//根据查询条件中的字段来设置对应的SQL语句片断
			//设置交换机ID
			if(portCondition.getSwitchID() != null)
			{
				swtID = portCondition.getSwitchID();
			}
			//设置端口操作类型
			if(portCondition.getPortOprTypeID() != null)
			{
				portOprType = portCondition.getPortOprTypeID().trim();
			}
			//配线机架ID
			if(portType != null)
			{
				rackID = portType;
			}
			//设置垂直干线端号
			if(portCondition.getElecNo() != null)
			{
				sVerticTermNo = portCondition.getElecNo().trim();
			}
			//设置端口号
			if(portCondition.getPortNo() != null)
			{
				sPortNo = portCondition.getPortNo().trim();
			}
			//设置卡名
			if(portCondition.getCardName() != null)
			{
				sCardName = portCondition.getCardName().trim();
			}
			//设置水平干线端的因子
			if(portCondition.getV5Id() != null)
			{
				sPortHorizName = portCondition.getV5Id().trim();
			}
			//设置L3号
			if(portCondition.getL3No() != null)
			{
				sL3No = portCondition.getL3No().trim();
			}
			//设置端口操作类型Code
			if(portCondition.getPort_opr_type() != null)
			{
				sPortOprType = portCondition.getPort_opr_type();
			}
			//设置MDF垂直干线端ID
			if(portCondition.getMdfVerticTermId() != null)
			{
				sMdfVerticTermID = portCondition.getMdfVerticTermId();
			}
			/*MDF附近的shelf的id*/
			ArrayList arrMdfShelfID = getMdfShelfListNearbyPos(sMdfVerticTermID, portType,
			                                                   returnInfoVO);

			// The helper reports failure through returnInfoVO rather than by throwing, so the flag
			// must be checked here.
			if(returnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			String strShelfID = "(";
			int i;
			String strShelfCondition;
			ArrayList arrShelfParam = new ArrayList();
			// With no shelves near the MDF, no shelf filter is applied.
			if((arrMdfShelfID == null) || arrMdfShelfID.isEmpty())
			{
				strShelfCondition = " ";
			}
			else
			{
				// The shelf IDs are read in reverse order. Placeholders and values are added in
				// the same pass, so they stay aligned.
				for(i = arrMdfShelfID.size() - 1; i >= 0; i--)
				{
					String strShelf = (String)arrMdfShelfID.get(i);
					if(strShelfID.compareTo("(") == 0)
					{
						strShelfID = strShelfID + "?";
					}
					else
					{
						strShelfID += ",?";
					}
					arrShelfParam.add(strShelf);
				}
				strShelfCondition = "and h.shelf_id in " + strShelfID + ")";
			}

			//查询条件字段
			String strCondition[] = new String[9];
			strCondition[0] = swtID; //交换机
			strCondition[1] = portOprType; //端口操作类型
			strCondition[2] = rackID; //配线机架
			strCondition[3] = sVerticTermNo; //垂直干线端
			strCondition[4] = sPortNo; //端口号
			strCondition[5] = sCardName; //卡名
			strCondition[6] = sPortHorizName; //水平干线端因子
			strCondition[7] = sL3No; //L3号
			strCondition[8] = sPortOprType; //端口操作类型Code

			//查询条件表达式
			String strOperat[] = new String[9];
			strOperat[0] = "and a.eqp_id = ";
			strOperat[1] = "and c.port_opr_type_id = ";
			strOperat[2] = "h.rack_id = ";
			strOperat[3] = "and f.term_no like ";
			strOperat[4] = "and c.port_no like ";
			strOperat[5] = " and m.card_name like ";
			strOperat[6] = " and c.alias like ";
			strOperat[7] = " and c.exchange_module_no like ";
			strOperat[8] = " and c.port_opr_type_id like ";
			//查询条件绑定值
			String strParam[] = new String[9];

			//设置查询条件
			for(i = 0; i < 9; i++)
			{
				if((strCondition[i] != null) && (strCondition[i].compareTo("") != 0))
				{
					//条件值通过绑定变量传入
					String strValue = strCondition[i];
					strOperat[i] = strOperat[i] + "? ";
					// The first three conditions (switch, operation type, rack) match exactly. All
					// others are LIKE conditions, so "12" is bound as "%12%".
					if(i < 3) //精确匹配
					{
						strParam[i] = strValue;
					}
					else
					{
						strParam[i] = "%" + strValue + "%";
					}
				}
				else
				{
					// An empty fragment drops the condition from the SQL, and strParam[i] stays
					// null, so no bind value is added for it.
					strOperat[i] = "";
				}
			}

			//方向ID
			String sMdfVerticDireId = String.valueOf(portCondition.getMdfVerticDireId());

			//设置与SPC_EXC_EQP_RELA的关联--判断交换机是否与输入的配线架是同一方向
			String strSwtMdfID = "";
			// With no switch given, the switch join is replaced by a check that the switch has the
			// same direction as the MDF. strParam[0] then holds the direction ID, so it is still
			// bound last.
			if(strOperat[0].compareTo("") == 0)
			{
				strOperat[0] = "and a.eqp_id = swt_exc.eqp_id and swt_exc.delete_state = '0' and swt_exc.dire_id = ? ";
				strParam[0] = sMdfVerticDireId;
				strSwtMdfID = ", spc_exc_eqp_rela swt_exc ";
			}
			//交换机方向END----------------------交换机方向END

			//按SQL中出现的顺序整理绑定值
			ArrayList arrParam = new ArrayList();
			if(strParam[2] != null)
			{
				arrParam.add(strParam[2]);
			}
			arrParam.addAll(arrShelfParam);
			arrParam.add(sMdfVerticDireId);
			// Bind values must follow the order of the "?" marks in the SQL: rack, the shelf list,
			// mdf_exc.dire_id, then card name, alias, L3 number, operation type code, vertical
			// term, port number, operation type and finally the switch or direction condition.
			// Changing the SQL clause order means changing this array too.
			int iParamOrder[] = {5, 6, 7, 8, 3, 4, 1, 0};
			for(i = 0; i < iParamOrder.length; i++)
			{
				if(strParam[iParamOrder[i]] != null)
				{
					arrParam.add(strParam[iParamOrder[i]]);
				}
			}

			//获取功能函数的SQL语句表达式
			VONwkFunc voNwkFunc = getNwkFuncContion(nwkFuncIdArr, returnInfoVO);
			// As above, a failed function lookup is signalled only by the return flag.
			if(returnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			String nwkFuncSql = voNwkFunc.getFuncSql();
			//查询端口信息SQL语句
			String strPortNwkFuncID[] = voNwkFunc.getValue();
			String subStrFunc = "";
			if(strPortNwkFuncID.length > 0)
			{
				for(i = 0; i < strPortNwkFuncID.length; i++)
				{
					if(subStrFunc.compareTo("") == 0)
					{
						subStrFunc = strPortNwkFuncID[i];
					}
					else
					{
						subStrFunc += "," + strPortNwkFuncID[i];
					}
				}
			}
			// The trailing ", " lets the function columns sit directly before port_horiz_type_id
			// in both select lists.
			if(subStrFunc.compareTo("") != 0)
			{
				subStrFunc = subStrFunc + ", ";
			}
			// The rack condition is required. It is the first predicate after "where", which is
			// why its fragment has no leading "and".
			if(strOperat[2].compareTo("") == 0) {
				 throw new DAOException("配线架信息不存在");
			}
			String qrySql = "select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, " +
			                "c.port_id, c.port_no, c.port_name, c.alias, c.exchange_module_no, " +
			                "m.card_no, m.card_name, c.res_type_id as port_type_id, " +
			                subStrFunc +
			                "e.a_type_id as port_horiz_type_id, " +
			                "f.term_id, f.term_no, " +
			                "i.rack_id, i.rack_no, k.eqp_model " ;

			// The 97 columns must be selected in both union halves, or the union column counts
			// differ. The row loop reads them under the same flag.
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0) //如果97切分打开
			{
				qrySql += ",a.alias eqp_97_no, i.alias rack_97_no ";
			}
			qrySql += "from rme_eqp a, rme_res_union b, rme_port c, rme_card m, " +
			          "pub_log_userport d, rme_elec_line e, rme_elec_term f, rme_module g, " +
			          "rme_cnct_shelf h, "+
			          "rme_rack i, spc_exc_eqp_rela mdf_exc, rme_eqp_model k " + strSwtMdfID +
			          "where " + strOperat[2] +
			          strShelfCondition +
			          "and h.rack_id = mdf_exc.eqp_id " +
			          "and mdf_exc.delete_state = '0' " +
			          "and mdf_exc.dire_id = ? " +
			          "and h.delete_state = '0' " +
			          "and h.rack_id = i.rack_id " +
			          "and c.card_id = m.card_id " +
			          strOperat[5] + strOperat[6] + strOperat[7] + strOperat[8] +
			          "and i.delete_state = '0' " +
			          "and h.shelf_id = g.shelf_id and g.delete_state = '0' " +
			          "and g.module_id = f.module_id  " +
			          "and f.opr_state_id = '170001' and f.delete_state = '0' " +
			          "and nvl(f.mnt_state_id,'160004') = '160004' " +
			          strOperat[3] +
			          "and f.term_id = e.a_id and e.delete_state = '0' " +
			          "and  0 =  (select count(*) count from rme_elec_line aa " +
			          "where aa.a_id = f.term_id and aa.a_type_id = '315' " +
			          "and aa.z_type_id = '315' and aa.delete_state = '0' " +
			          "and aa.link_type = '0') " +
			          "and  0 =  (select count(*) count from rme_elec_line bb " +
			          "where bb.z_id = f.term_id and bb.z_type_id = '315' " +
			          "and bb.a_type_id = '315' and bb.delete_state = '0' " +
			          "and bb.link_type = '0') " +
			          "and e.z_id = c.port_id " +
			          "and c.opr_state_id = '170001' and c.delete_state = '0' " +
			          "and nvl(c.mnt_state_id,'160004') = '160004' " +
			          strOperat[4] +
			          strOperat[1] +
			          "and c.port_id = d.port_id " +
			          nwkFuncSql + " " +
			          "and c.card_id = b.z_res_id " +
				              "and b.delete_state = '0' "+
			          "and b.a_res_id = a.eqp_id " +
			          strOperat[0] +
			          "and a.res_type_id = '2800' and a.delete_state = '0' " +
			          "and a.eqp_model_id = k.eqp_model_id(+) " +
			          "and k.delete_state(+) = '0' " +
					  "and 0 = (select count(*) count from rme_ex_cust_port_code cc where c.port_id = cc.port_id) " +
					  "and rownum < ? " +
			          "union all " +
			          "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, " +
			          "c.port_id, c.port_no, c.port_name, c.alias, c.exchange_module_no, " +
			          "m.card_no, m.card_name, c.res_type_id as port_type_id, " +
			          subStrFunc +
			          "e.z_type_id as port_horiz_type_id, " +
			          "f.term_id, f.term_no, " +
			          "i.rack_id, i.rack_no, k.eqp_model " ;

			if(projConf.CUTTING_97_DATA.compareTo("1") == 0) //如果97切分打开
			{
				qrySql += ",a.alias eqp_97_no, i.alias rack_97_no ";
			}
			qrySql += "from rme_eqp a, rme_res_union b, rme_port c, rme_card m, " +
			          "pub_log_userport d, rme_elec_line e, rme_elec_term f, rme_module g, " +
			          "rme_cnct_shelf h, "+
			          "rme_rack i, spc_exc_eqp_rela mdf_exc, rme_eqp_model k " +strSwtMdfID +
			          "where " + strOperat[2] +
			          strShelfCondition +
			          "and h.rack_id = mdf_exc.eqp_id " +
			          "and mdf_exc.delete_state = '0' " +
			          "and mdf_exc.dire_id = ? " +
			          "and h.delete_state = '0' " +
			          "and h.rack_id = i.rack_id " +
			          "and c.card_id = m.card_id " +
			          strOperat[5] + strOperat[6] + strOperat[7] + strOperat[8] +
			          "and i.delete_state = '0' " +
			          "and h.shelf_id = g.shelf_id and g.delete_state = '0' " +
			          "and g.module_id = f.module_id " +
			          "and f.opr_state_id = '170001' and f.delete_state = '0' " +
			          "and nvl(f.mnt_state_id,'160004') = '160004' " +
			          strOperat[3] +
			          "and f.term_id = e.z_id and e.delete_state = '0' " +
			          "and  0 =  (select count(*) count from rme_elec_line aa " +
			          "where aa.a_id = f.term_id and aa.a_type_id = '315' " +
			          "and aa.z_type_id = '315' and aa.delete_state = '0' " +
			          "and aa.link_type = '0') " +
			          "and  0 =  (select count(*) count from rme_elec_line bb " +
			          "where bb.z_id = f.term_id and bb.z_type_id = '315' " +
			          "and bb.a_type_id = '315' and bb.delete_state = '0' " +
			          "and bb.link_type = '0') " +
			          "and e.a_id = c.port_id " +
				      "and c.opr_state_id = '170001' and c.delete_state = '0' " +
				      "and nvl(c.mnt_state_id,'160004') = '160004' " +
			          strOperat[4] +
			          strOperat[1] +
			          "and c.port_id = d.port_id " +
			          nwkFuncSql + " " +
			          "and c.card_id = b.z_res_id  " +
				              "and b.delete_state = '0' "+
			          "and b.a_res_id = a.eqp_id " +
			          strOperat[0] +
			          "and a.res_type_id = '2800' and a.delete_state = '0' " +
			          "and a.eqp_model_id = k.eqp_model_id(+) " +
			          "and k.delete_state(+) = '0' " +
					  "and 0 = (select count(*) count from rme_ex_cust_port_code cc where c.port_id = cc.port_id) " +
					  "and rownum < ? ";

			System.out.println("*******************************************qrySql=" + qrySql);
			System.out.println("*******************************************nwkFuncSql=" + nwkFuncSql);

			con = createConnection();
			ps = con.prepareStatement(dPage.getQrySql(qrySql));
			// The paging bounds go after both union halves, at the index that setQryParams
			// returns.
			int iParamIndex = setQryParams(ps, arrParam);
			if(dPage.isPagingSuccess())
			{
				ps.setInt(iParamIndex, dPage.getBeginRow());
				ps.setInt(iParamIndex + 1, dPage.getEndRow());
			}

			String strPortNwkFuncSQL[] = voNwkFunc.getValue();
			String strPortNwkFuncDesc[] = voNwkFunc.getDesc();

			rs = ps.executeQuery();
			while(rs.next())
			{
				VOPortMess voPortMess = new VOPortMess();
				//设置ID-----------------------------------------------
				voPortMess.setEqpID(rs.getString("eqp_id")); //设备ID
				voPortMess.setEqpNo(rs.getString("eqp_no")); //设备No
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id")); //设备类型ID
				voPortMess.setPortID(rs.getString("port_id")); //端口ID
				voPortMess.setPortNo(rs.getString("port_no")); //端口No
				voPortMess.setPortName(rs.getString("port_name")); //端口名
				voPortMess.setV5Id(rs.getString("alias")); //V5 ID
				//如果97切分打开
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					voPortMess.setEqp97No(rs.getString("eqp_97_no")); //设备97编号
					voPortMess.setMdf97No(rs.getString("rack_97_no")); //配线架97编号
				}
				voPortMess.setL3No(rs.getString("exchange_module_no")); //L3号
				voPortMess.setCardNo(rs.getString("card_no")); //卡物理号
				voPortMess.setCardName(rs.getString("card_name")); //卡名
				voPortMess.setPortTypeID(rs.getString("port_type_id")); //端口类型ID
				//添加交换模型类型
				voPortMess.setEqpModelType(rs.getString("eqp_model"));

				String subStrOprId = "";
				//---如果端口操作类型不为空-----------------------------------
				if(strPortNwkFuncSQL.length > 0)
				{
					for(i = 0; i < strPortNwkFuncSQL.length; i++)
					{
						String strReturnValue = rs.getString(strPortNwkFuncSQL[i]);
						if(strReturnValue != null)
						{
							if(strReturnValue.compareTo("1") == 0)
							{
								if(subStrOprId.compareTo("") == 0)
								{
									subStrOprId = strPortNwkFuncDesc[i];
								}
								else
								{
									subStrOprId += "+" + strPortNwkFuncDesc[i];
								}
							}
						}
					}
				}
				voPortMess.setPortOprType(subStrOprId); //设置端口操作类型

				voPortMess.setMdfID(rs.getString("rack_id")); //机架ID（MDF）
				voPortMess.setMdfNo(rs.getString("rack_no")); //机架No（MDF）
				// The MDF type is fixed at 302 rather than read from the row.
				voPortMess.setMdfTypeID("302"); //类型ID（302）

				voPortMess.setPortHorizID(rs.getString("term_id")); //MDF水平干线ID
				voPortMess.setPortHorizNo(rs.getString("term_no")); //MDF水平干线No
				voPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id")); //MDF水平干线TypeID

				arrPortConn.add(voPortMess);
			}
			// An empty result counts as an error. The throw is caught below, so the caller gets an
			// empty voInfo with the flag set to -1.
			if((arrPortConn != null) && (! arrPortConn.isEmpty()))
			{
				;
			}
			else
			{
				returnInfoVO.setIReturnFlag( -1);
				returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

			//-----------设置返回总记录数totalRecord-------------------
			if(dPage.isIsGetRecordCount())
			{
				// The count query reuses the same bind values but sets no paging bounds. It must
				// return a column named "count".
				ps = con.prepareStatement(dPage.getCountSql(qrySql));
				setQryParams(ps, arrParam);
				rs = ps.executeQuery();
				if(rs.next())
				{
					totalRecord = rs.getInt("count");
				}
			}
			voInfo.setTotalRecord(totalRecord);

			//返回voinfo中VOPortMess[]、个数由查询得到返回记录数组的个数决定
			voInfo.setVoPortMess( (VOPortMess[])arrPortConn.toArray(new VOPortMess[0]));

			returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch(DAOException ed)
		{
			returnInfoVO.setIReturnFlag( -1);
			returnInfoVO.setRtnMessage(ed.getMessage());
			ed.printStackTrace();
		}
		catch(SQLException es)
		{
			returnInfoVO.setIReturnFlag( -1);
			returnInfoVO.setRtnMessage("qrySwtPort error:" + es.getMessage());
			es.printStackTrace();
		}
		finally
		{
			cleanUp(con, null, ps, rs);
		}

		return voInfo;
	} //end--qrySwtPort

	/**
	 * 为union两部分依次设置条件绑定值及rownum，返回下一个参数位置
	 */
	private int setQryParams(PreparedStatement ps, ArrayList arrParam) throws SQLException
	{
		// The same bind list is set twice, once for each half of the union, and each half ends
		// with its own "rownum < ?". With 3 values, indices 1-3 and 5-7 hold the values, 4 and 8
		// hold the rownum limit, and 9 is returned.
		int iIndex = 1;
		for(int k = 0; k < 2; k++)
		{
			for(int j = 0; j < arrParam.size(); j++)
			{
				ps.setString(iIndex++, (String)arrParam.get(j));
			}
			// A limit of 10001 lets each half of the union return at most 10000 rows.
			ps.setInt(iIndex++, 10001);
		}
		return iIndex;
	}

	/**
	 * termIDs and portMsgs must be at least as long as assignIDs. A shorter array fails inside the
	 * try and is reported through ReturnVO.
	 */
	public Collection termModCreateRelaNoPort(VOportMessages[] portMsgs, String[] termIDs, String[] assignIDs, ReturnInfoVO ReturnVO){
		ArrayList termIdModelAllowsResultRelations = new ArrayList();
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		String linkID = "" ;

		try{
			con = createConnection();

			for(int items = 0; items < assignIDs.length; items++){
				String assignID = assignIDs[items];
				String termID = termIDs[items];
				String mdfID = portMsgs[items].getMdfID();

				String portHorizID = portMsgs[items].getPortHorizID();
				String portHorizNo = portMsgs[items].getPortHorizNo();
				int seq = 1;
				int i_isConjunction = 0;		//联接
				// Only the first row is read, so ordering by layer descending picks the deepest
				// matching resource for this access point. No row means the access point has no
				// usable port, and the method aborts with RIM_0040.
				sql = con.prepareStatement("select b.access_id, c.res_id, c.parent_res_id, c.parent_res_type_id, c.res_type_id, c.res_id from asn_access b, asn_res_link c where b.access_id = ? and b.access_type = ? and b.delete_state = '0' and b.link_id = c.link_id  and c.res_type_id = '315' and c.parent_res_type_id = '302' and c.is_conjunction = '0' and c.delete_state = '0' order by c.layer desc ");
				sql.setString(1, termID);
				sql.setString(2, "3");
				rs = sql.executeQuery();
				if(!rs.next()){
					ReturnVO.setIReturnFlag(-1);
					ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0040"));
					throw new DAOException(this.getRimErrorDesc("RIM_0040"));
				}
				String resID = rs.getString("res_id");		//端口ID
				String resTypeID = rs.getString("res_type_id");		//资源类型ID
				String parentResID = rs.getString("parent_res_id");	//父资源ID
				String parentResTypeID = rs.getString("parent_res_type_id");	//父资源类型ID
				this.cleanUp(null, null, sql, rs);
				sql = null;
				rs = null;

				// The line may be stored in either direction, so both ends are searched and the
				// first match gives the far-end port. If there is no match, portHorizID keeps the
				// caller's value and the link is marked with conjunction 1 instead of 2.
				sql = con.prepareStatement("select a.z_id as portHorizID from rme_elec_line a where a.a_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' union all " +
						"select a.a_id as portHorizID from rme_elec_line a where a.z_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0' ");
				sql.setString(1, resID);
				sql.setString(2, resID);
				rs = sql.executeQuery();
				if(rs.next()){
					portHorizID = rs.getString("portHorizID");		//端口ID
					this.cleanUp(null, null, sql, rs);
					sql = null;
					rs = null;

					i_isConjunction = Integer.parseInt("2");	//联接
				}else{
					i_isConjunction = Integer.parseInt("1");		//联接
				}
				// Each item runs in its own transaction and is committed at the end of the loop
				// body. If a later item fails, the rollback only undoes that item, and earlier
				// items stay committed.
				boolean oldAutoCommit = con.getAutoCommit();
				con.setAutoCommit(false);

				//检查是否正在被其它人创建电路（复用、光路、在途电路等）
				RIMDAOFactory.getDAOFactory(1)
					.getAssignPubDAO()
					.ckIsShiftService(con, sql, rs, null, termID, "2", ReturnVO);
				// ckIsShiftService and getLinkId report failure through ReturnVO rather than by
				// throwing, so the flag must be checked after each call.
				if(ReturnVO.getIReturnFlag() == -1){
					throw new DAOException(ReturnVO.getRtnMessage());
				}

				//得到新线路ID
				linkID = this.getLinkId(con, sql, rs, termID, ReturnVO);
				if(ReturnVO.getIReturnFlag() == -1){
					throw new DAOException(ReturnVO.getRtnMessage());
				}

				//3.进行预占
				sql = con.prepareStatement("select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ");
				sql.setString(1,portHorizID);
				sql.setString(2,"170001");
				rs = sql.executeQuery();
				if(rs.next()){
					this.cleanUp(null, null, sql, rs);
					sql = null;
					rs = null;

					// The update repeats the select's conditions, so it changes exactly the locked
					// row. Any count other than 1 aborts with RIM_0049.
					sql = con.prepareStatement("update rme_elec_term a set a.opr_state_id = ? where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ");
					sql.setString(1,"170002");
					sql.setString(2,portHorizID);
					sql.setString(3,"170001");

					int i_tmp = sql.executeUpdate();
					this.cleanUp(null, null, sql, rs);
					sql = null;
					rs = null;

					if(i_tmp != 1){
						ReturnVO.setIReturnFlag(-1);
						ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0049"));
						throw new DAOException(this.getRimErrorDesc("RIM_0049"));
					}
				}

				//空闲端子修改关系
				String tmp = "1";
				// The next sequence number is max+1 for this link, or 1 when the link has no rows
				// yet. For example, a max of 4 gives 5 for the first insert and 6 for the second.
				sql = con.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
				sql.setString(1, linkID);	//线路ID
				rs = sql.executeQuery();
				if(rs.next()){
					tmp = rs.getString("maxseq");
				}
				this.cleanUp(null, null, sql, rs);
				sql = null;
				rs = null;
				seq = Integer.parseInt(tmp);
				//新增
				sql = con.prepareStatement("insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
				sql.setString(1, linkID);	//线路ID
				sql.setString(2, String.valueOf(seq));
				sql.setString(3, "1");	//层次
				sql.setString(4, "315");
				sql.setString(5, portHorizID);
				sql.setString(6, "302");
				sql.setString(7, mdfID);
				sql.setString(8, "20");
				sql.setString(9, String.valueOf(i_isConjunction));
				sql.setString(10, "0");
				if(sql.executeUpdate() != 1){
					ReturnVO.setIReturnFlag(-1);
					ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0051"));
					throw new DAOException(this.getRimErrorDesc("RIM_0051"));
				}
				seq = seq +1;

				sql.setString(1, linkID);	//线路ID
				sql.setString(2, String.valueOf(seq));
				sql.setString(3, "2");	//层次
				sql.setString(4, resTypeID);
				sql.setString(5, resID);
				sql.setString(6, parentResTypeID);
				sql.setString(7, parentResID);
				sql.setString(8, "20");
				sql.setString(9, String.valueOf(i_isConjunction));
				sql.setString(10, "0");
				if(sql.executeUpdate() != 1){
					ReturnVO.setIReturnFlag(-1);
					ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0052"));
					throw new DAOException(this.getRimErrorDesc("RIM_0052"));
				}

				//--------修改全部成功，继续执行后续操作--------------------
				seq = seq +1;
				this.cleanUp(null, null, sql, rs);
				sql = null;
				rs = null;

				con.commit();
				con.setAutoCommit(oldAutoCommit);

				ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0053"));
				//返回结果（包括ReturnVO总的结果）
				VOportModCreateRela portModCreateRela = new VOportModCreateRela();
				VOportMessages retPortMsg = new VOportMessages();
				retPortMsg.setPortHorizID(portHorizID);		//端口分配结果
				retPortMsg.setPortHorizNo(portHorizNo);
				retPortMsg.setPortHorizTypeID("315");
				retPortMsg.setMdfID(portMsgs[items].getMdfID());
				retPortMsg.setMdfNo(portMsgs[items].getMdfNo());
				retPortMsg.setMdfTypeID("302");
				retPortMsg.setIsConjunction(i_isConjunction);

				//将原端口信息放进去
				retPortMsg.setMdfVerticId(portMsgs[items].getMdfID());
				retPortMsg.setMdfVerticTypeId("302");
				retPortMsg.setMdfVerticTermId(resID);		//vo中用的是占用端口id
				retPortMsg.setMdfVerticTermTypeId(resTypeID);//vo中用的是占用端口类型id

				portModCreateRela.setPortMessages(retPortMsg);
				portModCreateRela.setAssignID(assignID);


				portModCreateRela.setAccessID(termID);		//接入点ID
				portModCreateRela.setLinkID(linkID);
				// Every result entry references the same ReturnVO, so a later failure also changes
				// the status seen on earlier entries.
				portModCreateRela.setRtnVO(ReturnVO);

				termIdModelAllowsResultRelations.add(portModCreateRela);
			}
		}catch(DAOException de){
			if(con != null){
				try{
					con.rollback();
				}catch(SQLException e){
					e.printStackTrace();
				}
			}
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("termModCreateRelaNoPort error:"+de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			if(con != null){
				try{
					con.rollback();
				}catch(SQLException e2){
					e2.printStackTrace();
				}
			}
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("termModCreateRelaNoPort error:"+e.getMessage());

			e.printStackTrace();
		}catch(Exception e){
			if(con != null){
				try{
					con.rollback();
				}catch(SQLException e2){
					e2.printStackTrace();
				}
			}
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("termModCreateRelaNoPort error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			this.cleanUp(con, null, sql, rs);
		}
		return termIdModelAllowsResultRelations;
	}


	/**
	 * Each entry gets its own ReturnInfoVO from portMod, so per-item status is read from the
	 * entry's RtnVO. The shared ReturnVO only records exceptions that escape the loops.
	 */
	public Collection portModCreateRelaLan(VOportMessages[] portMsgs, String[] assignIDs, String[] instID, ReturnInfoVO ReturnVO){
		Collection termIdModelAllowsResultRelations = new ArrayList();
		ArrayList portmodRelaCollect = new ArrayList();
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = createConnection();
			for(int n = 0; n< assignIDs.length; n++){
				int i_capNum = -1;
				String assignID = assignIDs[n];
				String accessID = instID[n];
				String mdfID = "";
				VOportModCreateRela vOportModCreateRela = new VOportModCreateRela();
				vOportModCreateRela.setAssignID(assignID);
				// AccessID receives the empty mdfID, and the instance ID goes into InstId.
				vOportModCreateRela.setAccessID(mdfID);
				vOportModCreateRela.setInstId(accessID);
				VOportMessages vPortMessages = new VOportMessages();
				vPortMessages.setEqpID(portMsgs[n].getEqpID());
				vPortMessages.setEqpNo(portMsgs[n].getEqpNo());
				vPortMessages.setEqpTypeID(portMsgs[n].getEqpTypeID());
				vPortMessages.setPortID(portMsgs[n].getPortID());
				vPortMessages.setPortNo(portMsgs[n].getPortNo());
				vPortMessages.setPortTypeID(portMsgs[n].getPortTypeID());
				vOportModCreateRela.setPortMessages(vPortMessages);
				portmodRelaCollect.add(vOportModCreateRela);
			}
			// All entries are built first and then processed in order on one shared connection.
			for(int i=0;i<portmodRelaCollect.size();i++){
				VOportModCreateRela vOportModCreateRela = (VOportModCreateRela)portmodRelaCollect.get(i);
				int usePortNum = 1;
				vOportModCreateRela.setOccupyPort(usePortNum);
				ReturnInfoVO returnVO = new ReturnInfoVO();
				portMod(con,sql,rs,vOportModCreateRela,returnVO);
				vOportModCreateRela.setRtnVO(returnVO);
				termIdModelAllowsResultRelations.add(vOportModCreateRela);
			}
		}catch(DAOException de){
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("modPortRelaState error:"+de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		}catch(Exception e){
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			this.cleanUp(con, null, sql, rs);
		}
		return termIdModelAllowsResultRelations;
	}
	/**
	 * accessId, instId and portMess are read at the same index as assignID, so each must be at
	 * least as long as assignID.
	 */
	public Collection portModCreateRela(final VOportMessages[] portMess,
			final String[] accessId,
			final String[] assignID,
			final String[] instId,
			final int assignMode,
			final ReturnInfoVO rtnVO) {
		ArrayList resultArr = new ArrayList();
		ArrayList portMessagesArrCreate = new ArrayList();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			// 一旦某条电路有连线资源，后续电路也按有连线资源处理
			int linkFlag = assignMode;
			//遍历逻辑电路标识
			for(int i=0; i<assignID.length;i++) {
				String strAssigID=assignID[i];
				String strAccessId = accessId[i];
				String strInstId = instId[i];
				StringBuffer sbSql = new StringBuffer();
				//验证电路在新设计时是否有连线资源
				sbSql.append("select count(*) count from srv_instance a, asn_link b ");
				sbSql.append("where a.dis_seq = ? ");
				sbSql.append("and a.delete_state = '0' ");
				sbSql.append("and a.route_type = '829' ");
				sbSql.append("and a.route_id = b.link_id ");
				sbSql.append("and b.delete_state = '0' ");
				sbSql.append("and b.access_type = ? ");
				ps = conn.prepareStatement(sbSql.toString());
				ps.setString(1,strAssigID);
				ps.setString(2,"3");
				rs = ps.executeQuery();
				int count = 0;
				if(rs.next()){
					count = rs.getInt("count");
				}
				// When count is 0, linkFlag keeps its inherited value rather than falling back to
				// assignMode.
				if(count > 0){
					linkFlag = 1; //新电路，有连线资源
				}

				// Handles are nulled after every cleanUp so that the finally block does not close
				// them a second time.
				this.cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				//合并新纪录
				if(linkFlag == 1) {
					//判断是否是局端纪录
					if(portMess != null && portMess[0].getMdfTypeID() != null &&
							portMess[0].getMdfTypeID().compareTo("803") == 0) {
						portMessagesArrCreate = getLinkAdPortInfo(portMess[i],strAccessId,strAssigID,resultArr,rtnVO);
					}
					else {
						/***************获得目标端对应的MDF和地址线终端************/
						sbSql.setLength(0);
						sbSql.append("select c.res_id, c.parent_res_id, ");
						sbSql.append("c.res_type_id, c.parent_res_type_id ");
						sbSql.append("from srv_instance a, asn_link b, asn_link_route c ");
						sbSql.append("where a.dis_seq = ? ");
						sbSql.append("and a.delete_state = '0' ");
						sbSql.append("and a.route_type = '829' ");
						sbSql.append("and a.route_id = b.link_id ");
						sbSql.append("and b.access_type = ? ");
						sbSql.append("and b.delete_state = '0' ");
						sbSql.append("and b.link_id = c.link_id ");
						sbSql.append("and c.delete_state = '0' ");
						sbSql.append("and c.res_type_id = '315' ");
						sbSql.append("and c.parent_res_type_id = '302' ");
						sbSql.append("and c.is_conjunction = '0' ");
						sbSql.append("and c.delete_state = '0' ");
						// Only the first row is read, so with this ordering the route hop with the
						// highest layer supplies the access line and MDF.
						sbSql.append("order by c.layer desc ");
						ps = conn.prepareStatement(sbSql.toString());
						ps.setString(1,strAssigID);
						ps.setString(2,"3");
						rs = ps.executeQuery();
						if (!rs.next()) {
							//抛例外
							throw new DAOException("there is not lines resource, can not assign port");
						}
						String accessLineId = rs.getString("res_id");
						String accessLineTypeId = rs.getString("res_type_id");
						String mdfId = rs.getString("parent_res_id");
						String mdfTypeId = rs.getString("parent_res_type_id");
						this.cleanUp(null, null, ps, rs);
						ps = null;
						rs = null;

						//获得与纵列端子相连的横列端子
						sbSql.setLength(0);
						sbSql.append("select a.z_id as portHorizID ");
						sbSql.append("from rme_elec_line a ");
						sbSql.append("where a.a_id = ? ");
						sbSql.append("and a.a_type_id = '315' ");
						sbSql.append("and a.z_type_id = '315' ");
						sbSql.append("and a.delete_state = '0' ");
						sbSql.append("and a.link_type = '0' ");
						// The cross-connect may be stored in either direction, so both
						// orientations are searched and only the first match is used.
						sbSql.append("union all ");
						sbSql.append("select a.a_id as portHorizID ");
						sbSql.append("from rme_elec_line a ");
						sbSql.append("where a.z_id = ? ");
						sbSql.append("and a.z_type_id = '315' ");
						sbSql.append("and a.a_type_id = '315' ");
						sbSql.append("and a.delete_state = '0' ");
						sbSql.append("and a.link_type = '0' ");
						ps = conn.prepareStatement(sbSql.toString());
						ps.setString(1, accessLineId);
						ps.setString(2, accessLineId);
						rs = ps.executeQuery();
						if(rs.next()) {
							String portHorizId = rs.getString("portHorizID");
							this.cleanUp(null, null, ps, rs);
							ps = null;
							rs = null;

							//获得相应的设备端口信息
							int iIsConjunction = Integer.parseInt("2");
							sbSql.setLength(0);
							sbSql.append("select a.eqp_id, a.eqp_no, ");
							sbSql.append("a.res_type_id as eqp_type_id, c.port_id, ");
							sbSql.append("c.port_no, c.res_type_id as port_type_id, ");
							sbSql.append("d.a_type_id as port_horiz_type_id, e.term_id, ");
							sbSql.append("e.term_no, f.rack_id, f.rack_no ");
							sbSql.append("from rme_eqp a, rme_res_union b, rme_port c, ");
							sbSql.append("rme_elec_line d, rme_elec_term e, rme_rack f ");
							sbSql.append("where f.rack_id = ? ");
							sbSql.append("and e.term_id = ? ");
							sbSql.append("and e.opr_state_id = '170001' ");
							sbSql.append("and e.delete_state = '0' ");
							sbSql.append("and nvl(e.mnt_state_id,'160004') ");
							sbSql.append("= '160004' ");
							sbSql.append("and d.a_id = e.term_id ");
							sbSql.append("and d.delete_state = '0' ");
							sbSql.append("and c.port_id = d.z_id ");
							sbSql.append("and c.opr_state_id = '170001' ");
							sbSql.append("and c.delete_state = '0' ");
							sbSql.append("and nvl(c.mnt_state_id,'160004') ");
							sbSql.append("= '160004' ");
							sbSql.append("and b.z_res_id = c.card_id ");
							sbSql.append("and b.delete_state = '0' ");
							sbSql.append("and a.eqp_id = b.a_res_id ");
							sbSql.append("and a.delete_state = '0' ");
							// rownum is applied to each half of the union separately, so up to 49
							// candidates come from each direction, 98 in all. Every row becomes
							// its own entry to submit.
							sbSql.append("and rownum < 50 ");
							sbSql.append("union all ");
							sbSql.append("select a.eqp_id, a.eqp_no, ");
							sbSql.append("a.res_type_id as eqp_type_id, c.port_id, ");
							sbSql.append("c.port_no, c.res_type_id as port_type_id, ");
							sbSql.append("d.z_type_id as port_horiz_type_id, e.term_id, ");
							sbSql.append("e.term_no, f.rack_id, f.rack_no ");
							sbSql.append("from rme_eqp a, rme_res_union b, rme_port c, ");
							sbSql.append("rme_elec_line d, rme_elec_term e, rme_rack f ");
							sbSql.append("where f.rack_id = ? ");
							sbSql.append("and e.term_id = ? ");
							sbSql.append("and e.opr_state_id = '170001' ");
							sbSql.append("and e.delete_state = '0' ");
							sbSql.append("and nvl(e.mnt_state_id,'160004') ");
							sbSql.append("= '160004' ");
							sbSql.append("and d.z_id = e.term_id ");
							sbSql.append("and d.delete_state = '0' ");
							sbSql.append("and c.port_id = d.a_id ");
							sbSql.append("and c.opr_state_id = '170001' ");
							sbSql.append("and c.delete_state = '0' ");
							sbSql.append("and nvl(c.mnt_state_id,'160004') ");
							sbSql.append("= '160004' ");
							sbSql.append("and b.z_res_id = c.card_id ");
							sbSql.append("and b.delete_state = '0' ");
							sbSql.append("and a.eqp_id = b.a_res_id ");
							sbSql.append("and a.delete_state = '0' ");
							sbSql.append("and rownum < 50 ");
							ps = conn.prepareStatement(sbSql.toString());
							// Binding order follows the two halves of the union: rack then term,
							// repeated once per half.
							ps.setString(1, mdfId);
							ps.setString(2, portHorizId);
							ps.setString(3, mdfId);
							ps.setString(4, portHorizId);
							rs = ps.executeQuery();
							int j=0;
							while(rs.next()) {
								VOportModCreateRela modRela = new VOportModCreateRela();
								modRela.setAssignID(strAssigID);
								modRela.setAccessID(strAccessId);
								modRela.setInstId(strInstId);
								VOportMessages tmpPortMess = new VOportMessages();
								//设备信息
								tmpPortMess.setEqpID(rs.getString("eqp_id"));
								tmpPortMess.setEqpNo(rs.getString("eqp_no"));
								tmpPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
								//端口信息
								tmpPortMess.setPortID(rs.getString("port_id"));
								tmpPortMess.setPortNo(rs.getString("port_no"));
								tmpPortMess.setPortTypeID(rs.getString("port_type_id"));
								//MDF设备信息
								tmpPortMess.setMdfID(rs.getString("rack_id"));
								tmpPortMess.setMdfNo(rs.getString("rack_no"));
								// The rack id comes from a route row filtered on
								// parent_res_type_id '302', so the type is set to match.
								tmpPortMess.setMdfTypeID("302");
								//用户ODF信息
								tmpPortMess.setPortHorizID(rs.getString("term_id"));
								tmpPortMess.setPortHorizNo(rs.getString("term_no"));
								tmpPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
								//预连接信息
								tmpPortMess.setIsConjunction(iIsConjunction);
								//MDF纵列信息
								tmpPortMess.setMdfVerticId(mdfId);
								tmpPortMess.setMdfVerticTypeId(mdfTypeId);
								tmpPortMess.setMdfVerticTermId(accessLineId);
								tmpPortMess.setMdfVerticTermTypeId(accessLineTypeId);
								modRela.setPortMessages(tmpPortMess);
								portMessagesArrCreate.add(modRela);
								j++;
							}
							this.cleanUp(null, null, ps, rs);
							ps = null;
							rs = null;

							// The error entry goes straight into resultArr and skips the submit
							// list, so it is never passed to portMod. It also appears ahead of all
							// submitted entries.
							if(j==0) {
								VOportModCreateRela modRela = new VOportModCreateRela();
								ReturnInfoVO rtnPortVO = new ReturnInfoVO();
								rtnPortVO.setIReturnFlag(-1);
								rtnPortVO.setRtnMessage("所连横直列是有预连接，但没有合适的交换机端口");
								modRela.setRtnVO(rtnPortVO);
								resultArr.add(modRela);
							}
						}
						else {
							// No cross-connect was found, so the caller's port for this circuit is
							// kept and only the vertical-side fields come from the route.
							int iIsConjunction = Integer.parseInt("1");
							//拼装VOportModCreateRela，交易、实例信息
							VOportModCreateRela modRela = new VOportModCreateRela();
							modRela.setAssignID(strAssigID);
							modRela.setAccessID(strAccessId);
							modRela.setInstId(strInstId);
							//端口信息
							VOportMessages tmpPortMess = new VOportMessages();
							tmpPortMess.setEqpID(portMess[i].getEqpID());
							tmpPortMess.setEqpNo(portMess[i].getEqpNo());
							tmpPortMess.setEqpTypeID(portMess[i].getEqpTypeID());
							tmpPortMess.setPortID(portMess[i].getPortID());
							tmpPortMess.setPortNo(portMess[i].getPortNo());
							tmpPortMess.setPortTypeID(portMess[i].getPortTypeID());
							tmpPortMess.setPortHorizID(portMess[i].getPortHorizID());
							tmpPortMess.setPortHorizNo(portMess[i].getPortHorizNo());
							tmpPortMess.setPortHorizTypeID(portMess[i].getPortHorizTypeID());
							tmpPortMess.setMdfID(portMess[i].getMdfID());
							tmpPortMess.setMdfNo(portMess[i].getMdfNo());
							tmpPortMess.setMdfTypeID(portMess[i].getMdfTypeID());
							//集团用户
							tmpPortMess.setBindCodeId(portMess[i].getBindCodeId());
							tmpPortMess.setBindFlg(portMess[i].getBindFlg());
							tmpPortMess.setBindResTypeId(portMess[i].getBindResTypeId());
							//预连接
							tmpPortMess.setIsConjunction(iIsConjunction);
							//MDF纵列
							tmpPortMess.setMdfVerticId(mdfId);
							tmpPortMess.setMdfVerticTypeId(mdfTypeId);
							tmpPortMess.setMdfVerticTermId(accessLineId);
							tmpPortMess.setMdfVerticTermTypeId(accessLineTypeId);
							modRela.setPortMessages(tmpPortMess);
							portMessagesArrCreate.add(modRela);
						}
					}
				}
				//合并非新纪录或者新纪录，但无连线资源
				else if(linkFlag == 0) {
					// Without link resources, the vertical-side fields reuse the caller's MDF and
					// horizontal-term values for this circuit.
					int iIsConjunction = Integer.parseInt("0");
					//拼装VOportModCreateRela，交易、实例信息
					VOportModCreateRela modRela = new VOportModCreateRela();
					modRela.setAssignID(strAssigID);
					modRela.setAccessID(strAccessId);
					modRela.setInstId(strInstId);
					//端口信息
					VOportMessages tmpPortMess = new VOportMessages();
					tmpPortMess.setEqpID(portMess[i].getEqpID());
					tmpPortMess.setEqpNo(portMess[i].getEqpNo());
					tmpPortMess.setEqpTypeID(portMess[i].getEqpTypeID());
					tmpPortMess.setPortID(portMess[i].getPortID());
					tmpPortMess.setPortNo(portMess[i].getPortNo());
					tmpPortMess.setPortTypeID(portMess[i].getPortTypeID());
					tmpPortMess.setPortHorizID(portMess[i].getPortHorizID());
					tmpPortMess.setPortHorizNo(portMess[i].getPortHorizNo());
					tmpPortMess.setPortHorizTypeID(portMess[i].getPortHorizTypeID());
					tmpPortMess.setMdfID(portMess[i].getMdfID());
					tmpPortMess.setMdfNo(portMess[i].getMdfNo());
					tmpPortMess.setMdfTypeID(portMess[i].getMdfTypeID());
					//预连接
					tmpPortMess.setIsConjunction(iIsConjunction);
					//MDF纵列
					tmpPortMess.setMdfVerticId(portMess[i].getMdfID());
					tmpPortMess.setMdfVerticTypeId(portMess[i].getMdfTypeID());
					tmpPortMess.setMdfVerticTermId(portMess[i].getPortHorizID());
					tmpPortMess.setMdfVerticTermTypeId(portMess[i].getPortHorizTypeID());
					modRela.setPortMessages(tmpPortMess);
					portMessagesArrCreate.add(modRela);
				}
				//抛例外
				else {
					throw new DAOException("the assignMode paramter is invalid");
				}
			}

			//循环提交
			for(int i=0;i<portMessagesArrCreate.size();i++) {
				VOportModCreateRela obj = (VOportModCreateRela)portMessagesArrCreate.get(i);
				ReturnInfoVO passRtnVO = new ReturnInfoVO();
				// ps and rs are null at this point because every query above nulls them after
				// cleanUp.
				portMod(conn,ps,rs,obj,passRtnVO);
				obj.setRtnVO(passRtnVO);
				resultArr.add(obj);
			}
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		} finally {
			// This is the only place the connection is closed; statements and result sets are
			// closed as each query finishes.
			this.cleanUp(conn,null,ps,rs);
		}
		return resultArr;
	}

	/**
	 * Finds the vertical MDF terminal on the live link route of accessAssignID, then looks for a
	 * terminal cross-connected to it. If one is found, the result holds the free device ports
	 * wired to that opposite terminal, with isConjunction 2. If none is found, the result holds
	 * one entry copied from portMessages, with isConjunction 1. Errors are not thrown; they set
	 * rtnInfo to flag -1, and the list built so far is returned, so the caller must check rtnInfo.
	 * The result is never null.
	 */
	public ArrayList getLinkAdPortInfo(VOportMessages portMessages,
			String accessID, String accessAssignID, ArrayList arrPM,
			ReturnInfoVO rtnInfo)
	{
		Connection dcConn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		ArrayList arrRelaVO = new ArrayList();
		String vertMDFTermID = "";// 垂直配线终端ID
		String vertMDFTermTypeId = "";
		String vertMDFID = ""; //垂直配线架id
		String vertMDFTypeId = ""; //垂直配线架类型id
		StringBuffer sBuffer = null;
		try{
			dcConn = this.createConnection();
			
			//获取垂直配线架和垂直配线终端ID
			sBuffer = new StringBuffer();
			sBuffer.append("select b.access_id, c.res_id, c.parent_res_id, ");
			sBuffer.append("c.parent_res_type_id, c.res_type_id, c.res_id ");
			sBuffer.append("from srv_instance a, asn_link b, asn_link_route c ");
			sBuffer.append("where a.dis_seq = ? ");
			sBuffer.append("and a.delete_state = '0' ");
			sBuffer.append("and a.route_type = '829' ");
			sBuffer.append("and a.route_id = b.link_id ");
			sBuffer.append("and b.access_type = ? ");
			sBuffer.append("and b.delete_state = '0' ");
			sBuffer.append("and b.link_id = c.link_id ");
			sBuffer.append("and c.res_type_id = '315' ");
			sBuffer.append("and c.parent_res_type_id = '803' ");
			sBuffer.append("and c.delete_state = '0' ");
			sBuffer.append("order by c.layer asc ");
			
			pst = dcConn.prepareStatement(sBuffer.toString());
			pst.setString(1, accessAssignID);
			pst.setString(2, "3");
			
			rs = pst.executeQuery();		
			
			// Only the first row is used. Ordering by layer means the lowest-layer terminal on the
			// route wins. With no row, the catch below sets rtnInfo and an empty list is returned.
			if(rs.next()){
				vertMDFTermID = rs.getString("res_id");
				vertMDFTermTypeId = rs.getString("res_type_id");
				vertMDFID = rs.getString("parent_res_id");
				vertMDFTypeId = rs.getString("parent_res_type_id");
			} else {
				throw new DAOException("there is not lines resource, can not assign port");
			}
			
			// Closed and nulled before reuse, so the finally block only acts on what is still
			// open.
			this.cleanUp(null, null, pst, rs);
			pst = null;
			rs = null;
			
			
			//根据垂直配线终端ID，取得与其跳接的对方终端
			sBuffer = new StringBuffer();
			sBuffer.append("select a.z_id as portHorizID ");
			sBuffer.append("from rme_elec_line a");
			sBuffer.append(" where a.a_id = ? ");
			sBuffer.append("and a.a_type_id = '315' ");
			sBuffer.append("and a.z_type_id = '315' ");
			sBuffer.append("and a.delete_state = '0' ");
			sBuffer.append("and a.link_type = '0' ");
			// A jumper may be stored with this terminal on either the A or the Z end, so both
			// directions are queried, and the same ID is bound twice. Only the first row is used
			// below.
			sBuffer.append("union all ");
			sBuffer.append("select a.a_id as portHorizID ");
			sBuffer.append("from rme_elec_line a ");
			sBuffer.append("where a.z_id = ? ");
			sBuffer.append("and a.z_type_id = '315' ");
			sBuffer.append("and a.a_type_id = '315' ");
			sBuffer.append("and a.delete_state = '0' ");
			sBuffer.append("and a.link_type = '0' ");
			pst = dcConn.prepareStatement(sBuffer.toString());
			pst.setString(1, vertMDFTermID);
			pst.setString(2, vertMDFTermID);
			
			rs = pst.executeQuery();
			//如果找到对方局侧的端口，返回此端口作为PMDA
			if(rs.next()){
				String portHorizID = rs.getString("portHorizID");
				
				this.cleanUp(null, null, pst, rs);
				pst = null;
				rs = null;
				// 2 marks ports reached through a cross connection; the pass-through branch below
				// uses 1. Parsing a literal cannot throw.
				int isConjunction = Integer.parseInt("2");
				
				//取得该终端上空闲的设备端口
				sBuffer = new StringBuffer();
				sBuffer.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ");
				sBuffer.append("c.port_id, c.port_no, c.res_type_id as port_type_id, ");
				sBuffer.append("d.a_type_id as port_horiz_type_id, e.term_id, e.term_no, ");
				sBuffer.append("f.rack_id, f.rack_no ");
				sBuffer.append("from rme_eqp a, rme_res_union b, rme_port c, ");
				sBuffer.append("rme_elec_line d, rme_elec_term e, rme_rack f ");
				sBuffer.append("where f.rack_id = ? ");
				sBuffer.append("and e.term_id = ? ");
				sBuffer.append("and e.opr_state_id = '170001' ");
				sBuffer.append("and e.delete_state = '0' ");
				sBuffer.append("and nvl(e.mnt_state_id,'160004') = '160004' ");
				sBuffer.append("and d.a_id = e.term_id ");
				sBuffer.append("and d.delete_state = '0' ");
				sBuffer.append("and c.port_id = d.z_id ");
				sBuffer.append("and c.opr_state_id = '170001' ");
				sBuffer.append("and c.delete_state = '0' ");
				sBuffer.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
				sBuffer.append("and b.z_res_id = c.card_id ");
				sBuffer.append("and b.delete_state = '0' ");
				sBuffer.append("and a.eqp_id = b.a_res_id ");
				sBuffer.append("and a.delete_state = '0' ");
				// rownum applies to each branch of the union separately, so up to 49 rows come
				// from each direction, 98 in total.
				sBuffer.append("and rownum < 50 ");
				// Mirror of the branch above with A and Z swapped. port_horiz_type_id always comes
				// from the end that joins the terminal.
				sBuffer.append("union all "); 
				sBuffer.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ");		
				sBuffer.append("c.port_id, c.port_no, c.res_type_id as port_type_id, ");
				sBuffer.append("d.z_type_id as port_horiz_type_id, e.term_id, e.term_no, ");
				sBuffer.append("f.rack_id, f.rack_no ");
				sBuffer.append("from rme_eqp a, rme_res_union b, rme_port c, ");
				sBuffer.append("rme_elec_line d, rme_elec_term e, rme_rack f ");
				sBuffer.append("where f.rack_id = ? ");
				sBuffer.append("and e.term_id = ? ");
				sBuffer.append("and e.opr_state_id = '170001' ");
				sBuffer.append("and e.delete_state = '0' ");
				sBuffer.append("and nvl(e.mnt_state_id,'160004') = '160004' ");
				sBuffer.append("and d.z_id = e.term_id ");
				sBuffer.append("and d.delete_state = '0' ");
				sBuffer.append("and c.port_id = d.a_id ");
				sBuffer.append("and c.opr_state_id = '170001' ");
				sBuffer.append("and c.delete_state = '0' ");
				sBuffer.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
				sBuffer.append("and b.z_res_id = c.card_id ");
				sBuffer.append("and b.delete_state = '0' ");
				sBuffer.append("and a.eqp_id = b.a_res_id ");
				sBuffer.append("and a.delete_state = '0' ");
				sBuffer.append("and rownum < 50 ");
				
				// Binds the rack and terminal for each branch in turn. The rack is the vertical
				// MDF from the first query, and the terminal is the cross-connected one.
				pst = dcConn.prepareStatement(sBuffer.toString());
				pst.setString(1, vertMDFID);
                pst.setString(2, portHorizID);
                pst.setString(3, vertMDFID);
                pst.setString(4, portHorizID);
				rs = pst.executeQuery();
				int interPnmCounter = 0;
				while(rs.next()){
					VOportModCreateRela vo = new VOportModCreateRela();
					vo.setAssignID(accessAssignID);
					vo.setAccessID(accessID);
					
					VOportMessages pMessages = new VOportMessages();
					pMessages.setEqpID(rs.getString("eqp_id"));
					pMessages.setEqpNo(rs.getString("eqp_no"));
					pMessages.setEqpTypeID(rs.getString("eqp_type_id"));
					pMessages.setPortID(rs.getString("port_id"));
					pMessages.setPortNo(rs.getString("port_no"));
					pMessages.setPortTypeID(rs.getString("port_type_id"));
					pMessages.setMdfID(rs.getString("rack_id"));
					pMessages.setMdfNo(rs.getString("rack_no"));
					// A fixed type is used here, while the pass-through branch copies the type
					// from the caller.
					pMessages.setMdfTypeID("302");
					pMessages.setPortHorizID(rs.getString("term_id"));
					pMessages.setPortHorizNo(rs.getString("term_no"));
					pMessages.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
					pMessages.setIsConjunction(isConjunction);
					pMessages.setMdfVerticId(vertMDFID);
					pMessages.setMdfVerticTypeId(vertMDFTypeId);
					pMessages.setMdfVerticTermId(vertMDFTermID);
					pMessages.setMdfVerticTermTypeId(vertMDFTermTypeId);
					vo.setPortMessages(pMessages);
					arrRelaVO.add(vo);
					interPnmCounter++;
				}
				this.cleanUp(null, null, pst, rs);
				pst = null;
				rs = null;
				
				// With no qualifying port, the returned list stays empty and the failure is
				// written into arrPM, not rtnInfo, so the flag of rtnInfo is left unchanged.
				if(interPnmCounter == 0){
					//没有合适的DSLAM端口，记录在返回信息中
					VOportModCreateRela vo = new VOportModCreateRela();
					ReturnInfoVO rtnVO = new ReturnInfoVO();
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage("所连数据模块和语音模块有预连接，但没有合适的DSLAM端口");
					vo.setRtnVO(rtnVO);
					arrPM.add(vo);
				}
			}			
			else{
				//没有找到对方局侧的端口，沿用传入的端口信息
				int isConjunction = Integer.parseInt("1");				
				//端口信息中的port属性部分
				VOportModCreateRela vo = new VOportModCreateRela();
				vo.setAssignID(accessAssignID);
				vo.setAccessID(accessID);
				
				VOportMessages pMessages = new VOportMessages();
				pMessages.setEqpID(portMessages.getEqpID());
				pMessages.setEqpNo(portMessages.getEqpNo());				
				pMessages.setEqpTypeID(portMessages.getEqpTypeID());
				pMessages.setPortID(portMessages.getPortID());
				pMessages.setPortNo(portMessages.getPortNo());
				pMessages.setPortTypeID(portMessages.getPortTypeID());
				pMessages.setPortHorizID(portMessages.getPortHorizID());
				pMessages.setPortHorizNo(portMessages.getPortHorizNo());
				pMessages.setPortHorizTypeID(portMessages.getPortHorizTypeID());
				pMessages.setMdfID(portMessages.getMdfID());
				pMessages.setMdfNo(portMessages.getMdfNo());	
				pMessages.setMdfTypeID(portMessages.getMdfTypeID());				
				pMessages.setBindCodeId(portMessages.getBindCodeId());
				pMessages.setBindFlg(portMessages.getBindFlg());	
				pMessages.setBindResTypeId(portMessages.getBindResTypeId());				
				pMessages.setIsConjunction(isConjunction);
				// Both branches carry the vertical MDF and terminal found by the first query.
				pMessages.setMdfVerticId(vertMDFID);
				pMessages.setMdfVerticTypeId(vertMDFTypeId);
				pMessages.setMdfVerticTermId(vertMDFTermID);
				pMessages.setMdfVerticTermTypeId(vertMDFTermTypeId);				
				
				vo.setPortMessages(pMessages);				
				arrRelaVO.add(vo);				
			}
		}
		//出现NumberFormatException时
		catch(NumberFormatException ne){
			rtnInfo.setErrorFunName("getLinkAdPortInfo");
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(ne.getMessage());			
			ne.printStackTrace();
		}
		//出现DAOException时
		catch(DAOException de){
			rtnInfo.setErrorFunName("getLinkAdPortInfo");
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());			
			de.printStackTrace();
		}
		//出现SQLException时
		catch(SQLException e){
			rtnInfo.setErrorFunName("getLinkAdPortInfo");
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());			
			e.printStackTrace();
        }finally{
    		this.cleanUp(dcConn, null, pst, rs);
        }
        return arrRelaVO;
	}
	
	/**
	 * 修改端口状态，并释放端口与线路之间的关系。
	 * 端口和终端状态的修改在第二个连接上进行，两个连接在最后一起提交。
	 */
	public ReturnInfoVO modPortState(String accessID, String linkId, ReturnInfoVO rtnInfo){
       int resID = 0;	 
       Connection ds_conn = null;
       PreparedStatement ds_pst = null;
       ResultSet ds_rs = null;
       Connection ds_update_conn = null;
       PreparedStatement ds_update_pst = null;
       ResultSet ds_update_rs = null;
       
       StringBuffer sBuffer = null;
       boolean isAutoCommit = true;
       try {
    	   ds_conn = this.createConnection();
    	   ds_update_conn = this.createConnection();
    	   // The mode read from ds_conn is reapplied to both connections, but only after a
    	   // successful commit.
    	   isAutoCommit =  ds_conn.getAutoCommit();
    	   // Neither connection autocommits, so every port, terminal, route and link change waits
    	   // for the commits at the end. Any failure rolls both back.
    	   ds_conn.setAutoCommit(false);
    	   ds_update_conn.setAutoCommit(false);
    	   
    	   SrvInstanceIntf xmInstanceDAO = RIMDAOFactory.getDAOFactory(1)
		        .getSrvInstanceDAO();//拆正向路由
    	   
			/*
			 * 根据线路路由ID，从线路路由表中取得端口，根据port_id从设备端口表里，修改端口状态为“空闲”
			 */
			sBuffer = new StringBuffer();
			sBuffer.append("select a.mnt_state_id ");
			sBuffer.append("from asn_link a ");
			sBuffer.append("where a.link_id = ? ");
			sBuffer.append("and a.delete_state = '0' ");
			ds_pst = ds_conn.prepareStatement(sBuffer.toString());
			ds_pst.setString(1, linkId);
			ds_rs = ds_pst.executeQuery();
						
			String mntStateID = "";//线路的维护状态
			String cocePortAccountID = "";//端口对应的配码账号ID
			if(ds_rs.next()){				
				mntStateID = ds_rs.getString("mnt_state_id");//获取线路的维护状态
			}else{
				throw new DAOException("释放端口出错,没有找到相应的资源");
			}
			
			this.cleanUp(null, null, ds_pst, ds_rs);
			ds_rs = null;
			ds_pst = null;
			
		    // A null maintenance state throws NullPointerException here. The last catch handles it
		    // and rolls back.
		    if(mntStateID.compareTo("160001") == 0){
		    	//如果是档案资源，则不能释放资源
		    	throw new DAOException("档案资源不允许释放");
		    }
		    
		    // For state 160006, port and terminal release is skipped, but the route and link are
		    // still marked deleted below.
		    if(mntStateID.compareTo("160006") != 0){
		    	//只有不是中间态的，才需要释放端口
			    //获取port_id及其下联的code_id 												
				sBuffer = new StringBuffer();
				sBuffer.append("select a.res_id, a.res_type_id from asn_link_route a ");
				// Only route rows below layer 3 are released.
				sBuffer.append("where a.link_id = ? and a.layer < '3' " +
						"and delete_state = '0' ");
				ds_pst = ds_conn.prepareStatement(sBuffer.toString());
				ds_pst.setString(1, linkId);
					
				ds_rs = ds_pst.executeQuery();			
				while(ds_rs.next()){
					String portID = ds_rs.getString("res_id");
					String resTypeID = ds_rs.getString("res_type_id");
					
					// Rows not of type 315 are treated as device ports, and rows of type 315 as
					// vertical terminals. Each update must touch exactly one row, or the whole
					// release is rolled back.
					if(resTypeID.compareTo("315") != 0){
						//修改设备上的端口状态为“空闲”					
						sBuffer = new StringBuffer(64);
						sBuffer.append("update rme_port a set a.opr_state_id = ? ");
						sBuffer.append("where a.port_id = ? and delete_state = '0' ");
						// Updates run on the second connection while the cursor of ds_conn is
						// still being iterated. Both are committed or rolled back together at the
						// end.
						ds_update_pst = ds_update_conn.prepareStatement(sBuffer.toString());
						ds_update_pst.setString(1, "170001");
						ds_update_pst.setString(2, portID);
						
						if(ds_update_pst.executeUpdate() != 1){
							rtnInfo.setIReturnFlag(-1);
							rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0035"));
							throw new DAOException(getRimErrorDesc("RIM_0035"));
						}
						this.cleanUp(null, null, ds_update_pst, ds_update_rs);
						ds_update_pst = null;
						ds_update_rs = null;
					
						if(resTypeID.compareTo("") != 0){
							//找与此端口相关的配码账号
							sBuffer = new StringBuffer();
							sBuffer.append("select a.account_id ");
							sBuffer.append("from rme_ex_cust_port_code a ");
							sBuffer.append("where a.port_id = ? ");
							ds_update_pst = ds_update_conn.prepareStatement(sBuffer.toString());
							ds_update_pst.setString(1, portID);
							ds_update_rs = ds_update_pst.executeQuery();
							if(ds_update_rs.next()){
								// Only the last account found survives the loop. If two ports each
								// have an account, the first is overwritten, and just one is
								// cleaned up after the loop.
								cocePortAccountID = ds_update_rs.getString("account_id");}
	        				this.cleanUp(null, null, ds_update_pst, ds_update_rs);
	        				ds_update_pst = null;
	        				ds_update_rs = null;
						}
					}
					
					//根据垂直配线终端id，修改垂直配线终端状态为“空闲”
					if(resTypeID.compareTo("315") == 0){
						sBuffer = new StringBuffer(64);
						sBuffer.append("update rme_elec_term a set a.opr_state_id = ? ");
						sBuffer.append("where a.term_id = ? and delete_state = '0' ");
						ds_update_pst = ds_update_conn.prepareStatement(sBuffer.toString());
						ds_update_pst.setString(1, "170001");
						ds_update_pst.setString(2, portID);
						
						resID = ds_update_pst.executeUpdate();
						this.cleanUp(null, null, ds_update_pst, ds_update_rs);
						ds_update_pst = null;
						ds_update_rs = null;
						
						if(resID != 1){
							rtnInfo.setIReturnFlag(-1);
							rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0036"));
							throw new DAOException(getRimErrorDesc("RIM_0036"));
						}
					}
				}
				this.cleanUp(null, null, ds_pst, ds_rs);
				ds_pst = null;
				ds_rs = null;
		    }
			
	       	//删除正向路由		       
	       sBuffer = new StringBuffer(64);
	       sBuffer.append("update asn_link_route a ");
	       sBuffer.append("set a.delete_state = '1', a.delete_time = sysdate ");
	       sBuffer.append("where a.link_id = ? and a.delete_state = '0' ");
	       ds_pst = ds_conn.prepareStatement(sBuffer.toString());		
	       ds_pst.setString(1, linkId);
	       ds_pst.executeUpdate();
	       this.cleanUp(null, null, ds_pst, ds_rs);
	       ds_pst = null;
	       ds_rs = null;
	       
			//修改资源配线关系表线路路由记录的删除状态为“删除”
		   sBuffer = new StringBuffer(64);
	       sBuffer.append("update asn_link a ");
	       sBuffer.append("set a.delete_state = '1', a.delete_time = sysdate ");
	       sBuffer.append("where a.link_id = ? and a.delete_state = '0' ");
	       ds_pst = ds_conn.prepareStatement(sBuffer.toString());		
	       ds_pst.setString(1, linkId);
	       resID = ds_pst.executeUpdate();
	       this.cleanUp(null, null, ds_pst, ds_rs);
	       ds_pst = null;
	       ds_rs = null;
	       
			// Exactly one link row must change. Zero means the link was not live, which aborts and
			// rolls back with RIM_0037.
			if(resID != 1){
				rtnInfo.setIReturnFlag(-1);
				rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0037"));
				throw new DAOException(getRimErrorDesc("RIM_0037"));
			}
			
			
		   //调用资源交叉服务，删除正向路由信息
	       xmInstanceDAO.clearInstance(ds_conn, ds_pst, accessID, rtnInfo);
	       if(rtnInfo.getIReturnFlag() == -1){
				throw new DAOException(rtnInfo.getRtnMessage());
	       }	
	       
	       //判断是否将产品端口的配码资源也一起删除
	       if(cocePortAccountID != null && cocePortAccountID.compareTo("") !=0){
	       	String cocePortLinkId= "";
	       	String cocePortInstanceId = "";
	       	
	        sBuffer = new StringBuffer();
			sBuffer.append("select c.link_id, c.inst_id ");
			sBuffer.append("from srv_instance a, srv_instance b, asn_link c, asn_link_route d ");
			sBuffer.append("where a.inst_id = ? ");
			sBuffer.append("and a.delete_state = '0' ");
			sBuffer.append("and a.dis_seq = b.dis_seq ");
			sBuffer.append("and b.delete_state = '0' ");
			sBuffer.append("and b.route_type = '829' ");
			sBuffer.append("and b.route_id = c.link_id ");
			sBuffer.append("and c.delete_state = '0' ");
			sBuffer.append("and c.access_type = ? ");
			sBuffer.append("and c.link_id = d.link_id ");
			sBuffer.append("and d.delete_state = '0' ");
			sBuffer.append("and d.res_id = ? ");
			sBuffer.append("and d.link_type_id = ? ");	  
			ds_pst = ds_conn.prepareStatement(sBuffer.toString());
			// Binds the instance, access type "1", the account as route resource, and link type
			// "12". Only the first matching link and instance are used.
			ds_pst.setString(1, accessID);
			ds_pst.setString(2, "1");
			ds_pst.setString(3, cocePortAccountID);
			ds_pst.setString(4, "12");
			ds_rs = ds_pst.executeQuery();
		    if(ds_rs.next()){
		    	cocePortLinkId = ds_rs.getString("link_id");	    	
		    	cocePortInstanceId = ds_rs.getString("inst_id");
		    } 
	       	this.cleanUp(null, null, ds_pst, ds_rs);
			
			if(cocePortLinkId.compareTo("") != 0){
				//如果有此端口，根据代码端口LINKID，修改该关系路由的LINK_ROUTE为已删除
				//计算该关系下的线路路由，如果为空，则删除该线路
				
				sBuffer = new StringBuffer(64);
				sBuffer.append("update asn_link_route a ");
				sBuffer.append("set a.delete_state = '1', a.delete_time = sysdate ");
				sBuffer.append("where a.link_id = ? and a.delete_state = '0' ");				
				ds_pst = ds_conn.prepareStatement(sBuffer.toString());
				ds_pst.setString(1, cocePortLinkId);
				
				ds_pst.executeUpdate();
				this.cleanUp(null, null, ds_pst, ds_rs);
				ds_pst = null;
				ds_rs = null;
				
				// The code-port link itself is deleted only when no live route row remains on it.
				int drLinkCount = 0;
				sBuffer = new StringBuffer();
				sBuffer.append("select count(*) count ");
				sBuffer.append("from asn_link_route a ");
				sBuffer.append("where a.link_id = ? ");
				sBuffer.append("and a.delete_state = '0' ");	
				
				ds_pst = ds_conn.prepareStatement(sBuffer.toString());
				ds_pst.setString(1, cocePortLinkId);
					
				ds_rs = ds_pst.executeQuery();			
				if(ds_rs.next()){
					drLinkCount = ds_rs.getInt("count");
				}
				this.cleanUp(null, null, ds_pst, ds_rs);
				ds_pst = null;
				ds_rs = null;
				
				//删除linkID
				if(drLinkCount == 0){
					sBuffer = new StringBuffer(64);
			        sBuffer.append("update asn_link a ");
			        sBuffer.append("set a.delete_state = '1', a.delete_time = sysdate ");
			        sBuffer.append("where a.link_id = ? and a.delete_state = '0' ");
			        ds_pst = ds_conn.prepareStatement(sBuffer.toString());		
			        ds_pst.setString(1,cocePortLinkId);
							   
					ds_pst.executeUpdate();
					this.cleanUp(null, null, ds_pst, ds_rs);
					ds_pst = null;
					ds_rs = null;
				}
				//删除配码端口对应的业务实例
				if(cocePortInstanceId != null && cocePortInstanceId.compareTo("") != 0){
					xmInstanceDAO.clearInstance(ds_conn, ds_pst, cocePortInstanceId, rtnInfo);
				      if(rtnInfo.getIReturnFlag() == -1){
							throw new DAOException(rtnInfo.getRtnMessage());
				      }	
				}
			}			
	       }
		   // ds_conn is committed first, then ds_update_conn.
		   ds_conn.commit();
		   ds_update_conn.commit();
		   // 恢复连接当前的自动提交模式
		   ds_conn.setAutoCommit(isAutoCommit);
		   ds_update_conn.setAutoCommit(isAutoCommit);
	       rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0038"));
       }catch(DAOException de){
    	   if(ds_conn != null){
				try
				{
					ds_conn.rollback();
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
    	   }
    	   if(ds_update_conn != null){
				try
				{
					ds_update_conn.rollback();
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
    	   }
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("modPortState error:" + de.getMessage());			
			de.printStackTrace();
       }catch(SQLException e){
    	   if(ds_conn != null){
				try
				{
					ds_conn.rollback();
				}
				catch (SQLException rollbackE)
				{
					rollbackE.printStackTrace();
				}
    	   }
    	   if(ds_update_conn != null){
				try
				{
					ds_update_conn.rollback();
				}
				catch (SQLException rollbackE)
				{
					rollbackE.printStackTrace();
				}
    	   }
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("modPortState error:" + e.getMessage());			
			e.printStackTrace();
       }catch(Exception e){
    	   if(ds_conn != null){
				try
				{
					ds_conn.rollback();
				}
				catch (SQLException rollbackE)
				{
					rollbackE.printStackTrace();
				}
    	   }
    	   if(ds_update_conn != null){
				try
				{
					ds_update_conn.rollback();
				}
				catch (SQLException rollbackE)
				{
					rollbackE.printStackTrace();
				}
    	   }
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("modPortState error:" + e.getMessage());			
			e.printStackTrace();
       }finally{
    		// Both connections are closed whatever the outcome.
    		this.cleanUp(ds_conn, null, ds_pst, ds_rs);
    		this.cleanUp(ds_update_conn, null, ds_update_pst, ds_update_rs);
       }
	   return rtnInfo;
	 }
	
	/**
	 * 根据ADSL设备编码，查询预分线端子架
	 * @param eqpID			设备编码
	 * @param returnInfo	返回信息
	 * @return
	 */
	public Collection qryMdfByADSLSwt(
			String eqpID,ReturnInfoVO returnInfo) {
		Collection mdfColl = new ArrayList();
		
		// Two branches joined by union all, one per direction of the line (port on the a-end, then
		// on the z-end). group by removes duplicates only within a branch, so a rack reached both
		// ways appears twice.
		String qryMdfBYADSLSwtSql = 
			"select h.rack_id,h.rack_no from rme_eqp a,rme_res_union b,rme_port c,rme_elec_line d,rme_elec_term e,rme_module f,rme_cnct_shelf g,rme_rack h " +
			"where a.eqp_id=? and a.res_type_id = '2422' and a.delete_state = '0' and a.eqp_id=b.a_res_id and b.delete_state='0' and b.z_res_id=c.card_id and c.delete_state='0' "+
		    "and c.port_id=d.a_id and d.delete_state='0' and d.z_id=e.term_id and e.delete_state='0' and e.module_id=f.module_id and f.delete_state='0' "+
		    "and f.shelf_id=g.shelf_id and g.delete_state='0' and g.rack_id=h.rack_id and h.rack_type_id='3' and h.delete_state='0' group by h.rack_id,h.rack_no "+
		 "union all "+
		    "select h.rack_id,h.rack_no from  rme_eqp a,rme_res_union b,rme_port c,rme_elec_line d,rme_elec_term e,rme_module f,rme_cnct_shelf g,rme_rack h "+
			"where a.eqp_id=? and a.res_type_id = '2422' and a.delete_state = '0' and a.eqp_id=b.a_res_id and b.delete_state='0' and b.z_res_id=c.card_id and c.delete_state='0' "+
			"and c.port_id=d.z_id and d.delete_state='0' and d.a_id=e.term_id and e.delete_state='0' and e.module_id=f.module_id and f.delete_state='0' "+
			"and f.shelf_id=g.shelf_id and g.delete_state='0' and g.rack_id=h.rack_id and h.rack_type_id='3' and h.delete_state='0' group by h.rack_id,h.rack_no";
		
		Connection conn 			= null;
		PreparedStatement pStatemt 	= null;
		ResultSet rs				= null;
		VOqryMdfByADSLSwt mdfSwt    = null;

		try {
			
			conn = this.createConnection();
			pStatemt = conn.prepareStatement(qryMdfBYADSLSwtSql);
		    // The same equipment id fills the placeholder of each union branch.
		    pStatemt.setString(1, eqpID);
		    pStatemt.setString(2, eqpID);
		    
			rs = pStatemt.executeQuery();
			
			while (rs.next()) {
				mdfSwt = new VOqryMdfByADSLSwt();
                mdfSwt.setMdfID(rs.getString("rack_id"));
                mdfSwt.setMdfNo(rs.getString("rack_no"));
                // Racks are always tagged with type "302", the same value used by setMdfTypeID in
                // qryADSLPortWithoutLine.
                mdfSwt.setResTypeID("302");
                mdfSwt.setResType(this.getRimErrorDesc("RIM_0101"));
                
                mdfColl.add(mdfSwt);
			}
		} catch (DAOException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMdfByADSLSwt error:"+e.getMessage());
			e.printStackTrace();  
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMdfByADSLSwt error:"+e.getMessage());
			e.printStackTrace();  
		} finally {
			this.cleanUp(conn, null, pStatemt, rs);
		}
		
		return mdfColl;
	}
	
	
	/**
	 * 查询选定交换机设备下的ADSL端口及其横列端子
	 * @param condisionVOADSL
	 * @param portOprTypeIDList
	 * @param pagingVO
	 * @param returnVO
	 * @return VOPortConnInfo
	 */
	public VOPortConnInfo qryADSLPortWithoutLine(
			VOportADSLCondition condisionVOADSL, String[] portOprTypeIDList,
			DataPaging pagingVO,
			ReturnInfoVO returnVO){
		VOPortConnInfo voPortConnInfo = new VOPortConnInfo();
		Connection conn 				= null;
		PreparedStatement pStatemt 		= null;
		ResultSet rs					= null;
		Collection  connColl 			= new ArrayList();
		int currentCount  				= 0;
		try{
			String switchID  = "";
			String mdfRowID  = "";
			String portAlias = "";
			
			String vlan      = "";
			String vpi       = "";
			String vci       = "";
			String portOprTypeID = "";
			String porttypeID   = "";
			String elecNo    = "";
			String portNo    = "";
			String port97No    = "";
			if(condisionVOADSL.getSwitchID()!= null ){
				switchID = condisionVOADSL.getSwitchID().trim();
			}
			if(condisionVOADSL.getVLAN()!= null ){
				vlan = condisionVOADSL.getVLAN().trim();
			}
			if(condisionVOADSL.getVPI()!= null ){
				vpi = condisionVOADSL.getVPI().trim();
			}
			if(condisionVOADSL.getVCI()!= null ){
				vci = condisionVOADSL.getVCI().trim();
			}
			if(condisionVOADSL.getPortOprTypeID()!= null ){
				portOprTypeID = condisionVOADSL.getPortOprTypeID();
			}
			if(condisionVOADSL.getElecNo()!= null ){
				elecNo = condisionVOADSL.getElecNo().trim();
			}
			if(condisionVOADSL.getPortNo()!= null ){
				portNo = condisionVOADSL.getPortNo().trim();
			}
			if(condisionVOADSL.getPort97No()!= null ){
				port97No = condisionVOADSL.getPort97No().trim();
			}
			
			if(condisionVOADSL.getMdfRowId()!= null ){
				mdfRowID = condisionVOADSL.getMdfRowId();
			}
			
			// A switch is required. The DAOException is caught below and turned into flag -1 with
			// this message.
			if(switchID == null || switchID.compareTo("")==0){
				throw new DAOException("请选定交换机设备");
			}
			String vlanValue ="and j.vlan ='";
			String vpiValue ="and j.vpi = '";
			String vciValue ="and j.vci = '";			
			String portOprTypeIDValue ="and d.port_opr_type_id = '";			
			String mdfRowIDValue ="and i.rack_id = '";
			String portNoValue ="and c.port_no like '%";
			String elecNoValue ="and f.term_no like '%";
			String port97NoValue ="and c.alias like '%";
			// The two arrays are parallel and their order must stay matched. Indices 0-4 become
			// exact matches; 5-7 become contains matches. For example, portNo "12" gives "and
			// c.port_no like '%12%' ". An empty value drops its clause entirely.
			String[] tempString={vlanValue,vpiValue,vciValue,portOprTypeIDValue,mdfRowIDValue,portNoValue,elecNoValue,port97NoValue};
			String[] tempString1={vlan,vpi,vci,portOprTypeID,mdfRowID,portNo,elecNo,port97No};
			for (int i=0;i<tempString.length;i++) {
				if(tempString1[i] != null && tempString1[i].compareTo("") != 0 ){
					// 转义单引号，防止条件值改写拼接的 SQL
					String value = tempString1[i].replace("'", "''");
					if (i<5) {
						tempString[i] +=value+"' ";
					}
					else {
						tempString[i] +=value+"%' ";
					}			
				}
				else {
					tempString[i] ="";
				}				
			}
			
			// Keeps only terminals with no live jumper (link_type '0', both ends type '315') in
			// either direction, so the terminal is still free to be cross-connected.
			String horiz_cnct_shelf = 
				"and  0 =  (select count(*) count from rme_elec_line aa where aa.a_id = f.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') "
				+ "and 0 =  (select count(*) count from rme_elec_line bb where bb.z_id = f.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";
			// 项目7只排除对端端子所在端子架 face_inverse 为 '3050004' 的跳线
			if (ProjectConf.PROJECT_CURRENT !=null
					&& ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
				
				horiz_cnct_shelf = 
					"and  0 =  (select count(*) count from rme_elec_line aa "+
					", rme_elec_term bb, rme_module cc, rme_cnct_shelf dd "+
					"where aa.a_id = f.term_id and aa.a_type_id = '315' "+
					"and aa.z_type_id = '315' "+
					"and aa.delete_state = '0' "+
					"and aa.link_type = '0' "+
					"and aa.z_id = bb.term_id "+
					"and bb.delete_state = '0' "+
					"and bb.module_id = cc.module_id "+
					"and cc.delete_state = '0' "+
					"and cc.shelf_id = dd.shelf_id "+
					"and dd.delete_state = '0' "+
					"and dd.face_inverse = '3050004' ) "+
					"and  0 =  (select count(*) count from rme_elec_line ff "+
					", rme_elec_term gg, rme_module hh, rme_cnct_shelf ii "+
					"where ff.z_id = f.term_id and ff.z_type_id = '315' "+
					"and ff.a_type_id = '315' "+
					"and ff.delete_state = '0' "+
					"and ff.link_type = '0' "+
					"and ff.a_id = gg.term_id "+
					"and gg.delete_state = '0' "+
					"and gg.module_id = hh.module_id "+
					"and hh.delete_state = '0' "+
					"and hh.shelf_id = ii.shelf_id "+
					"and ii.delete_state = '0' "+
					"and ii.face_inverse = '3050004' ) ";				
			}
			
			// Each union branch handles one direction of the port-to-terminal line: the port as
			// z-end, then the port as a-end. Both branches must carry the same optional clauses,
			// and their columns must stay identical for union all.
			String sql = "select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id,"
				+ " c.port_no, c.res_type_id as port_type_id, d.port_opr_type_id, d.port_opr_type, c.alias, f.alias as term_97_no,"
				+ " e.a_type_id as port_horiz_type_id, f.term_id, f.term_no,"
				+ " i.rack_id, i.rack_no,"
				+ " j.vlan, j.vpi, j.vci"
				+ " from rme_eqp a, rme_res_union b, rme_port c, rme_opr_port_type d,"
				+ " rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, rme_dslam_port j"
				+ " where a.eqp_id = ?"
				+ " and a.delete_state = '0'"
				+ " and a.eqp_id = b.a_res_id"
				+ " and b.z_res_id = c.card_id"
				+ " and c.delete_state = '0' "
				+ "and c.port_id = j.port_id and j.delete_state = '0' "
				+ tempString [0] + tempString [1] + tempString [2]
				+ "and c.port_opr_type_id = d.port_opr_type_id "
				+ tempString [3]				
				+ "and c.opr_state_id = '170001' "
				+ "and nvl(c.mnt_state_id,'160004') = '160004' "
				+ tempString [5]
				+ "and c.port_id = e.z_id "
				+ horiz_cnct_shelf
				+ "and e.delete_state = '0' "				
				+ "and e.a_id = f.term_id "
				+ tempString [6] 
				+ tempString [7] 
				+ "and f.opr_state_id = '170001' "
				+ "and nvl(f.mnt_state_id,'160004') = '160004' "
				+ "and f.delete_state = '0' "
				+ "and f.module_id = g.module_id "
				+ "and g.delete_state = '0' "
				+ "and g.shelf_id = h.shelf_id "
				+ "and h.delete_state = '0' "
				+ "and h.rack_id = i.rack_id "
				+ tempString[4] 
				+ "and i.delete_state = '0' "
				+ "and rownum < ? "
				+ "union all "
				+ "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, "
				+ "c.port_id, c.port_no, c.res_type_id as port_type_id, "
				+ "d.port_opr_type_id, d.port_opr_type, c.alias, f.alias as term_97_no, "
				+ "e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, "
				+ "i.rack_id, i.rack_no, "
				+ "j.vlan, j.vpi, j.vci "
				+ "from rme_eqp a, rme_res_union b, rme_port c, "
				+ "rme_opr_port_type d, rme_elec_line e, "
				+ "rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, rme_dslam_port j "
				+ "where a.eqp_id = ? "
				+ "and a.delete_state = '0' "
				+ "and a.eqp_id = b.a_res_id "
				+ "and b.z_res_id = c.card_id "
				+ "and c.delete_state = '0' "
				+ "and c.port_id = j.port_id and j.delete_state = '0' "
				+ tempString [0] + tempString [1] + tempString [2]
				+ "and c.port_opr_type_id = d.port_opr_type_id "
				+ tempString [3] 
				+ "and c.opr_state_id = '170001' "
				+ "and nvl(c.mnt_state_id,'160004') = '160004' "
				+  tempString[5] 
				+ "and c.port_id = e.a_id "
				+ "and e.delete_state = '0' "
				+ "and e.z_id = f.term_id "
				+ tempString [6] 
				+ tempString[7] 
				+ "and f.opr_state_id = '170001' "
				+ "and nvl(f.mnt_state_id,'160004') = '160004' "
				+ "and f.delete_state = '0' "
				+ horiz_cnct_shelf
				+ "and f.module_id = g.module_id "
				+ "and g.delete_state = '0' "
				+ "and g.shelf_id = h.shelf_id "
				+ "and h.delete_state = '0' "
				+ "and h.rack_id = i.rack_id "
				+ tempString[4]
				+ "and i.delete_state = '0' "
				+ "and rownum < ? ";
			// Parameters 1-4 follow the placeholders in sql: switch, row cap, switch, row cap.
			// Paging bounds are bound as 5 and 6 only when isPagingSuccess() is true.
			conn = this.createConnection();
			pStatemt = conn.prepareStatement(pagingVO.getQrySql(sql));
		    pStatemt.setString(1, switchID);
		    // rownum < 10001 caps each branch at 10000 rows, so the union can yield up to 20000
		    // rows before paging.
		    pStatemt.setInt(2, 10001);
		    pStatemt.setString(3, switchID);
		    pStatemt.setInt(4, 10001);
			if (pagingVO.isPagingSuccess()) {
				pStatemt.setInt(5, pagingVO.getBeginRow());
				pStatemt.setInt(6, pagingVO.getEndRow());
			}
			rs = pStatemt.executeQuery();
			while (rs.next()) {
				VOPortMess voPortMess = new VOPortMess();
				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setL3No(rs.getString("alias"));
				voPortMess.setPortTypeID(rs.getString("port_type_id"));
				voPortMess.setPortOprTypeID(rs.getString("port_opr_type_id"));
				voPortMess.setPortOprType(rs.getString("port_opr_type"));
				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				voPortMess.setMdfTypeID("302");
				voPortMess.setPortHorizID(rs.getString("term_id"));
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHoriz97No(rs.getString("term_97_no"));
				voPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
				voPortMess.setVLAN(rs.getString("vlan"));
				voPortMess.setVPI(rs.getString("vpi"));
				voPortMess.setVCI(rs.getString("vci"));
				
				connColl.add(voPortMess);
			}
			// An empty page is treated as an error. The catch below rewrites the message with the
			// "qryADSLPort error:" prefix, the count query is skipped, and no port array is set.
			if (connColl == null || connColl.isEmpty()) {
				returnVO.setIReturnFlag(-1);
				returnVO.setRtnMessage(this.getRimErrorDesc("RIM_0001"));
				throw new DAOException(this
						.getRimErrorDesc("RIM_0001"));
			}
			
			if (pagingVO.isIsGetRecordCount()) {
				// The count query reuses the same sql, so it needs the same four parameters in the
				// same order. The column is read by the alias "count".
				pStatemt = conn.prepareStatement(pagingVO.getCountSql(sql));
			    pStatemt.setString(1, switchID);
			    pStatemt.setInt(2, 10001);
			    pStatemt.setString(3, switchID);
			    pStatemt.setInt(4, 10001);
				rs = pStatemt.executeQuery();
				if (rs.next()) {
					currentCount = rs.getInt("count");
				}
			}
			// The total stays 0 when a record count was not requested.
			voPortConnInfo.setTotalRecord(currentCount);
			VOPortMess[] voPortMessList = (VOPortMess[]) connColl
					.toArray((new VOPortMess[0]));
			voPortConnInfo.setVoPortMess(voPortMessList);
			// Only the message is set on success; the flag is left as the caller supplied it.
			returnVO.setRtnMessage(this.getRimErrorDesc("RIM_0084"));
		}catch (DAOException e) {
			
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage("qryADSLPort error:"+e.getMessage());
			e.printStackTrace();  
		} catch (SQLException e) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage("qryADSLPort error:"+e.getMessage());
			e.printStackTrace();  
		} finally {
			// Releases the connection, statement and result set on every path, including the early
			// throws above.
			this.cleanUp(conn, null, pStatemt, rs);
			
		}
		return voPortConnInfo;
	}

		// 取得ADSL的空闲端口
		public VOPortConnInfo qryADSLPort(
				VOportADSLCondition voportADSLCondition, String iResourceTypeID,
				String[] res, DataPaging dataPaging, ReturnInfoVO returnInfoVO) {
			// Returns free ADSL ports for the condition with an optional total count. On empty
			// result or error it returns this object and sets returnInfoVO's flag to -1.
			VOPortConnInfo voPortConnInfo = new VOPortConnInfo();
			java.util.ArrayList portArrayList = new java.util.ArrayList();

			Connection conPort = null, conAccount = null;
			PreparedStatement pstmtPort = null, pstmtAccount = null;
			ResultSet rstPort = null, rstAccount = null;
			String sql = "", eqpID = "", vlan = "", vpi = "", vci = "", port97No = "", portOprTypeID = "", res_type_id = "", pubConnID = "", mdfVerticTermId = "", prodId = "";
			int totalrecord = 0;
			String workModeA = " and c.work_mode='24220001' ";
			String workModeB = " and c.work_mode='24220002' ";
			// 1.获取条件值,若没选则置""

			try {

				boolean bIsFoundResult = false;
				// Project A requires a product instance, because it picks the port work mode
				// below.
				if (this.projConf.PROJECT_CURRENT
						.compareTo("A") == 0) {
					if (voportADSLCondition.getProdId() == null
							|| voportADSLCondition.getProdId().compareTo("") == 0) {
						throw new DAOException("传入产品实例不可以为空");
					}
				}
				// prodId stays "" when absent, and that leaves out the work-mode filter.
				if (voportADSLCondition.getProdId() != null) {
					prodId = voportADSLCondition.getProdId();
				}
				if (voportADSLCondition.getSwitchID() != null) {
					eqpID = voportADSLCondition.getSwitchID();
				}
				if (voportADSLCondition.getVLAN() != null) {
					vlan = voportADSLCondition.getVLAN().trim();
				}
				if (voportADSLCondition.getVPI() != null) {
					vpi = voportADSLCondition.getVPI().trim();
				}
				if (voportADSLCondition.getVCI() != null) {
					vci = voportADSLCondition.getVCI().trim();
				}
				if (voportADSLCondition.getPort97No() != null) {
					port97No = voportADSLCondition.getPort97No().trim();
				}
				if (voportADSLCondition.getPortOprTypeID() != null) {
					portOprTypeID = voportADSLCondition.getPortOprTypeID();
				}

				String mdfID = "";

				// iResourceTypeID becomes the rack id filter (strCon[5]), which must be non-empty.
				if (iResourceTypeID != null) {
					mdfID = iResourceTypeID;
				}

				if (voportADSLCondition.getElecNo() != null) {
					res_type_id = voportADSLCondition.getElecNo().trim();
				}
				if (voportADSLCondition.getPortNo() != null) {
					pubConnID = voportADSLCondition.getPortNo().trim();
				}
				if (voportADSLCondition.getMdfVerticTermId() != null) {
					mdfVerticTermId = voportADSLCondition.getMdfVerticTermId();
				}

				// 1.1获取该点附近的配线架
				java.util.ArrayList arrayListMDF = getMdfShelfListNearbyPos(
						mdfVerticTermId, iResourceTypeID, returnInfoVO);
				// getMdfShelfListNearbyPos reports failure through returnInfoVO, and a flag of -1
				// stops the query here with its message.
				if (returnInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(returnInfoVO.getRtnMessage());
				}
				// 1.2组织成员一点附近配线架的SQL
				String mdfshelfkk = "(";
				String mdfshelfkkRes = " ";
				// Builds the "in" list in reverse order with each id quote-doubled. For example,
				// ["S1","S2"] gives "and i.shelf_id in ('S2','S1')". A null or empty list leaves a
				// single space, so no shelf filter is applied.
				if (arrayListMDF != null && !arrayListMDF.isEmpty()) {
					for (int k = arrayListMDF.size() - 1; k >= 0; k--) {
						String mdfShelfId = (String) arrayListMDF.get(k);
						if (mdfShelfId != null) {
							mdfShelfId = mdfShelfId.replace("'", "''");
						}

						if (mdfshelfkk.compareTo("(") == 0) {
							mdfshelfkk = mdfshelfkk + "'" + mdfShelfId + "'";
						} else {
							mdfshelfkk = mdfshelfkk + "," + "'" + mdfShelfId + "'";
						}
					}
					mdfshelfkkRes = "and i.shelf_id in " + mdfshelfkk + ")";
				}

				// 方向ID拼入SQL前转义单引号
				String mdfVerticDireId = voportADSLCondition.getMdfVerticDireId();
				if (mdfVerticDireId != null) {
					mdfVerticDireId = mdfVerticDireId.replace("'", "''");
				}

				// 2组织限定条件
				String[] strCondition = new String[9];
				String[] strCon = new String[9];
				strCon[0] = eqpID;
				strCon[1] = vlan;
				strCon[2] = vpi;
				strCon[3] = vci;
				strCon[4] = portOprTypeID;
				strCon[5] = mdfID;
				strCon[6] = pubConnID;
				strCon[7] = res_type_id;
				strCon[8] = port97No;

				strCondition[0] = "and a.eqp_id = '";
				strCondition[1] = "and d.vlan ='";
				strCondition[2] = "and d.vpi = '";
				strCondition[3] = "and d.vci = '";
				strCondition[4] = "and e.port_opr_type_id = '";

				// This clause has no leading "and" because every query places it directly after
				// "where". That is why an empty rack id throws below instead of building the SQL.
				strCondition[5] = "i.rack_id = '";
				strCondition[6] = "and c.port_no like '%";
				strCondition[7] = "and g.term_no like '%";
				strCondition[8] = "and c.alias like '%";
				// Indexes 0 to 5 become exact matches and 6 to 8 become contains matches. Single
				// quotes are doubled before the value goes into the literal, and a null or empty
				// value drops the clause. For example, port97No "A1" gives "and c.alias like
				// '%A1%' ".
				for (int i = 0; i < strCondition.length; i++) {
					if (strCon[i] == null || strCon[i].compareTo("") == 0) {
						strCondition[i] = "";
					} else if (i < 6) {
						strCondition[i] = strCondition[i] + strCon[i].replace("'", "''") + "' ";
					} else {
						strCondition[i] = strCondition[i] + strCon[i].replace("'", "''") + "%' ";
					}
				}

				// 2.1未指定设备时关联方向下的设备
				String strSpltCondition1 = "";

				// 3组织查询SQL
				if (strCondition[0].compareTo("") == 0) {
					// With no equipment given, the equipment is tied to the direction through
					// swt_exc. That alias is added to the FROM list by strSpltCondition1, so the
					// two must change together.
					strCondition[0] = "and a.eqp_id = swt_exc.eqp_id and swt_exc.delete_state = '0' and swt_exc.dire_id = '"
							+ mdfVerticDireId + "' ";
					strSpltCondition1 = ", spc_exc_eqp_rela swt_exc ";
				}

				// The rack clause opens the WHERE list, so the query cannot be built without it.
				if (strCondition[5].compareTo("") == 0) {
					throw new DAOException("配线架信息不存在");
				}

				// Keeps only terminals with no live jumper (both ends type 315, link_type 0)
				// starting or ending on them.
				String strCondition_spl = "and  0 =  (select count(*) count from rme_elec_line aa "
						+ "where aa.a_id = g.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') "
						+ "and 0 =  (select count(*) count from rme_elec_line bb "
						+ "where bb.z_id = g.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";
				if (this.projConf.PROJECT_CURRENT != null) {
					if (this.projConf.PROJECT_CURRENT
							.compareTo("7") == 0) {
						// Project 7 adds joins down to rme_cnct_shelf and counts only lines whose
						// shelf has face_inverse '3050004'.
						strCondition_spl = "and  0 =  (select count(*) count from rme_elec_line aa , rme_elec_term bb, rme_module cc, rme_cnct_shelf dd "
								+ "where aa.a_id = g.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' "
								+ "and aa.z_id = bb.term_id and bb.delete_state = '0' and bb.module_id = cc.module_id and cc.delete_state = '0' and cc.shelf_id = dd.shelf_id and dd.delete_state = '0' and dd.face_inverse = '3050004' ) "
								+ "and  0 =  (select count(*) count from rme_elec_line ff , rme_elec_term gg, rme_module hh, rme_cnct_shelf ii "
								+ "where ff.z_id = g.term_id and ff.z_type_id = '315' and ff.a_type_id = '315' and ff.delete_state = '0' and ff.link_type = '0' "
								+ "and ff.z_id = gg.term_id and gg.delete_state = '0' and gg.module_id = hh.module_id and hh.delete_state = '0' and hh.shelf_id = ii.shelf_id and ii.delete_state = '0' and ii.face_inverse = '3050004' ) ";
					}
				}

				sql = "select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, "
						+ "d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no,  e.port_opr_type, "
						+ "f.z_type_id as port_horiz_type_id, g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, "
						+ "m.account_id "
						+ "from rme_eqp a, rme_res_union b, rme_port c, "
						+ "rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, "
						+ "rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, "
						+ "spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m "
						+ strSpltCondition1
						+ "where "
				+ strCondition[5]
						+ // i.rack_id = ?
				mdfshelfkkRes
						+ // 成员接点附近的配线架
						"and i.rack_id = mdf_exc.eqp_id "
						+ // 关联资源点域
						"and mdf_exc.delete_state = '0' "
						+ "and mdf_exc.dire_id = '"
						+ mdfVerticDireId
						+ "' "
						+ "and i.delete_state = '0' "
						+ "and i.rack_id = j.rack_id "
						+ // 取配线架信息
						"and j.delete_state = '0' "
						+ "and h.shelf_id = i.shelf_id and h.delete_state = '0' "
						+ "and g.module_id = h.module_id "
						+ "and g.opr_state_id = '170001' and g.delete_state = '0' "
						+ "and nvl(g.mnt_state_id,'160004') = '160004' "
						+ strCondition[7]
						+ // g.term_no like ?
						strCondition[8]
						+ // c.alias like ?
						"and f.z_id = g.term_id and f.delete_state = '0' "
						+ strCondition_spl
						+ "and c.port_id = f.a_id "
						+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
						+ "and nvl(c.mnt_state_id,'160004') = '160004' "
						+ strCondition[6]
						+ // c.port_no like ?
						strCondition[1]
						+ // d-vlan =
						// ?
						strCondition[2]
						+ // d-vpi =
						// ?
						strCondition[3]
						+ // d-vci =
						// ?
						"and c.port_id = d.port_id and d.delete_state = '0' "
						+ strCondition[4];

				// Product 150002 gets work mode 24220001 and any other product gets 24220002. The
				// same filter goes into both union halves.
				if (this.projConf.PROJECT_CURRENT
						.compareTo("A") == 0
						&& prodId.compareTo("") != 0) {
					if (prodId.compareTo("150002") == 0) {
						sql += workModeA;
					} else {
						sql += workModeB;
					}
				}

				// The second half of the union all repeats the first with the line ends swapped. A
				// port is thus found whether it sits on the A end or the Z end of rme_elec_line,
				// and port_horiz_type_id is read from the terminal's end in each half. Any
				// condition changed in one half must be changed in the other.
				sql += "and c.port_opr_type_id = e.port_opr_type_id and c.port_id = m.port_id(+) "
						+ "and e.delete_state = '0' and b.z_res_id = c.card_id and b.delete_state = '0' "
						+ "and b.a_res_id = a.eqp_id "
						+ strCondition[0]
						+ // a.eqp_id ?
						"and a.res_type_id = '2422' and a.delete_state = '0' "
						+ "and a.eqp_model_id = k.eqp_model_id(+) "
						+ "and k.delete_state(+) = '0' "
						+ "and rownum < ? "
						+ "union all "
						+ "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, "
						+ "c.port_id, c.port_no, c.res_type_id as port_type_id, "
						+ "d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no, "
						+ "e.port_opr_type, f.a_type_id as port_horiz_type_id,  "
						+ "g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, m.account_id "
						+ "from rme_eqp a, rme_res_union b, rme_port c, "
						+ "rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, "
						+ "rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, "
						+ "spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m "
						+ strSpltCondition1
						+ "where " +
						strCondition[5]
						+ // i.rack_id = ?
						mdfshelfkkRes
						+ // 成员接点附近的配线架
						"and i.rack_id = mdf_exc.eqp_id " +
						// 关联资源点域
						"and mdf_exc.delete_state = '0' "
						+ "and mdf_exc.dire_id = '"
						+ mdfVerticDireId
						+ "' " +
						"and i.delete_state = '0' " + "and i.rack_id = j.rack_id "
						+ // 取配线架信息
						"and j.delete_state = '0' "
						+ "and h.shelf_id = i.shelf_id and h.delete_state = '0' "
						+ "and g.module_id = h.module_id "
						+ "and g.opr_state_id = '170001' and g.delete_state = '0' "
						+ "and nvl(g.mnt_state_id,'160004') = '160004' "
						+ strCondition[7]
						+ // g.term_no like ?
						strCondition[8]
						+ // c.alias like ?
						"and f.a_id = g.term_id and f.delete_state = '0' "
						+ strCondition_spl
						+ "and c.port_id = f.z_id "
						+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
						+ "and nvl(c.mnt_state_id,'160004') = '160004' "
						+ strCondition[6]
						+ // c.port_no like ?
						strCondition[1]
						+ // d-vlan =
						// ?
						strCondition[2]
						+ // d-vpi =
						// ?
						strCondition[3]
						+ // d-vci =
						// ?
						"and c.port_id = d.port_id and d.delete_state = '0' "
						+ strCondition[4];
				if (this.projConf.PROJECT_CURRENT
						.compareTo("A") == 0
						&& prodId.compareTo("") != 0) {
					if (prodId.compareTo("150002") == 0) {
						sql += workModeA;
					} else {
						sql += workModeB;
					}
				}

				sql += "and c.port_opr_type_id = e.port_opr_type_id and c.port_id = m.port_id(+) "
						+ "and e.delete_state = '0' and b.z_res_id = c.card_id and b.delete_state = '0' "
						+ "and  b.a_res_id = a.eqp_id "
						+ strCondition[0]
						+ // a.eqp_id ?
						"and a.res_type_id = '2422' and a.delete_state = '0' "
						+ "and a.eqp_model_id = k.eqp_model_id(+) "
						+ "and k.delete_state(+) = '0' "
						+ "and rownum < ? ";
				System.out.println("qrySql=" + sql);
				conPort = createConnection();
				// Account lookups run on their own connection while the port result set is still
				// being read on conPort.
				conAccount = createConnection();
				pstmtPort = conPort.prepareStatement(dataPaging.getQrySql(sql)); // 4.prepare

				// Placeholders are positional. 1 and 2 are the "rownum < ?" caps of the two union
				// halves, so each half returns at most 10000 rows. 3 and 4 are the page bounds,
				// which getQrySql adds only when paging succeeded.
				pstmtPort.setInt(1, 10001);
				pstmtPort.setInt(2, 10001);
				if (dataPaging.isPagingSuccess()) {
					pstmtPort.setInt(3, dataPaging.getBeginRow());
					pstmtPort.setInt(4, dataPaging.getEndRow());
				}

				rstPort = pstmtPort.executeQuery(); // 5.result

				while (rstPort.next()) {
					bIsFoundResult = true;
					VOPortMess voPortMess = new VOPortMess();
					voPortMess.setEqpID(rstPort.getString("eqp_id"));
					voPortMess.setEqpNo(rstPort.getString("eqp_no"));
					voPortMess.setEqpTypeID(rstPort.getString("eqp_type_id"));
					voPortMess.setPortID(rstPort.getString("port_id"));
					voPortMess.setPortNo(rstPort.getString("port_no"));
					voPortMess.setL3No(rstPort.getString("alias"));
					voPortMess.setPortTypeID(rstPort.getString("port_type_id"));
					voPortMess.setPortOprTypeID(rstPort
							.getString("port_opr_type_id"));
					voPortMess.setPortOprType(rstPort.getString("port_opr_type"));
					voPortMess.setMdfID(rstPort.getString("rack_id"));
					voPortMess.setMdfNo(rstPort.getString("rack_no"));
					voPortMess.setMdfTypeID("302");
					voPortMess.setPortHorizID(rstPort.getString("term_id"));
					voPortMess.setPortHorizNo(rstPort.getString("term_no"));
					voPortMess.setPortHoriz97No(rstPort.getString("term_97_no"));
					voPortMess.setPortHorizTypeID(rstPort
							.getString("port_horiz_type_id"));
					voPortMess.setVLAN(rstPort.getString("vlan"));
					voPortMess.setVPI(rstPort.getString("vpi"));
					voPortMess.setVCI(rstPort.getString("vci"));
					voPortMess.setEqpModelType(rstPort.getString("eqp_model"));
					// 查询用户账号所对应的帐户
					java.lang.String accountID = rstPort.getString("account_id");

					// 没有C清单号 直接添加
					if (accountID == null || accountID.compareTo("") == 0) {
						voPortMess.setBindCodeId("");
						voPortMess.setBindCodeNo("");
						portArrayList.add(voPortMess);
						continue;
					}

					// A row with an account id is kept only if code_account has a live row for it
					// with a non-empty res_type_id. Otherwise the row is dropped without error.
					// The statement is closed after each row, so at most one account cursor is
					// open.
					pstmtAccount = conAccount
							.prepareStatement("select a.account, a.res_type_id from code_account a "
									+ "where a.account_id = ? and a.delete_state = '0' ");
					pstmtAccount.setString(1, accountID);
					rstAccount = pstmtAccount.executeQuery(); // 5.result

					if (rstAccount.next()) {
						voPortMess.setBindCodeId(accountID);
						voPortMess.setBindCodeNo(rstAccount.getString("account"));
						voPortMess.setBindResTypeId(rstAccount
								.getString("res_type_id"));

						if (voPortMess.getBindResTypeId() != null
								&& voPortMess.getBindResTypeId().compareTo("") != 0) {
							portArrayList.add(voPortMess);
						}
					}

					cleanUp(null, null, pstmtAccount, rstAccount);
					pstmtAccount = null;
					rstAccount = null;
				}
				// 第一次没找到结果时,以另一种工作模式再查一次
				if (this.projConf.PROJECT_CURRENT
						.compareTo("A") == 0
						&& bIsFoundResult == false) {
					// Only project A retries, and only when the first query returned no rows at
					// all. Rows dropped later by the account check still set bIsFoundResult, so
					// then no retry happens. The retry keeps every other condition and swaps the
					// two work modes.
					sql = "select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, "
							+ "d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no,  e.port_opr_type, "
							+ "f.z_type_id as port_horiz_type_id, g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, "
							+ "m.account_id "
							+ "from rme_eqp a, rme_res_union b, rme_port c, "
							+ "rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, "
							+ "rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, "
							+ "spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m "
							+ strSpltCondition1
							+ "where "
					+ strCondition[5]
							+ // i.rack_id = ?
					mdfshelfkkRes
							+ // 成员接点附近的配线架
							"and i.rack_id = mdf_exc.eqp_id "
							+ // 关联资源点域
							"and mdf_exc.delete_state = '0' "
							+ "and mdf_exc.dire_id = '"
							+ mdfVerticDireId
							+ "' "
							+ "and i.delete_state = '0' "
							+ "and i.rack_id = j.rack_id "
							+ // 取配线架信息
							"and j.delete_state = '0' "
							+ "and h.shelf_id = i.shelf_id and h.delete_state = '0' "
							+ "and g.module_id = h.module_id "
							+ "and g.opr_state_id = '170001' and g.delete_state = '0' "
							+ "and nvl(g.mnt_state_id,'160004') = '160004' "
							+ strCondition[7]
							+ // g.term_no like ?
							strCondition[8]
							+ // c.alias like ?
							"and f.z_id = g.term_id and f.delete_state = '0' "
							+ strCondition_spl
							+ "and c.port_id = f.a_id "
							+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
							+ "and nvl(c.mnt_state_id,'160004') = '160004' "
							+ strCondition[6]
							+ // c.port_no like ?
							strCondition[1]
							+ // d-vlan =
							// ?
							strCondition[2]
							+ // d-vpi =
							// ?
							strCondition[3]
							+ // d-vci =
							// ?
							"and c.port_id = d.port_id and d.delete_state = '0' "
							+ strCondition[4];

					// This is swapped relative to the first query: 150002 now gets 24220002 and
					// other products get 24220001.
					if (this.projConf.PROJECT_CURRENT
							.compareTo("A") == 0
							&& prodId.compareTo("") != 0) {
						if (prodId.compareTo("150002") == 0) {
							sql += workModeB;
						} else {
							sql += workModeA;
						}
					}

					sql += "and c.port_opr_type_id = e.port_opr_type_id and c.port_id = m.port_id(+) "
							+ "and e.delete_state = '0' and b.z_res_id = c.card_id and b.delete_state = '0' "
							+ "and b.a_res_id = a.eqp_id "
							+ strCondition[0]
							+ // a.eqp_id ?
							"and a.res_type_id = '2422' and a.delete_state = '0' "
							+ "and a.eqp_model_id = k.eqp_model_id(+) "
							+ "and k.delete_state(+) = '0' "
							+ "and rownum < ? "
							+ "union all "
							+ "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, "
							+ "c.port_id, c.port_no, c.res_type_id as port_type_id, "
							+ "d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no, "
							+ "e.port_opr_type, f.a_type_id as port_horiz_type_id,  "
							+ "g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, m.account_id "
							+ "from rme_eqp a, rme_res_union b, rme_port c, "
							+ "rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, "
							+ "rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, "
							+ "spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m "
							+ strSpltCondition1
							+ "where "
					+ strCondition[5]
							+ // i.rack_id = ?
					mdfshelfkkRes
							+ // 成员接点附近的配线架
							"and i.rack_id = mdf_exc.eqp_id "
							+ // 关联资源点域
							"and mdf_exc.delete_state = '0' "
							+ "and mdf_exc.dire_id = '"
							+ mdfVerticDireId
							+ "' "
							+ "and i.delete_state = '0' "
							+ "and i.rack_id = j.rack_id "
							+ // 取配线架信息
							"and j.delete_state = '0' "
							+ "and h.shelf_id = i.shelf_id and h.delete_state = '0' "
							+ "and g.module_id = h.module_id "
							+ "and g.opr_state_id = '170001' and g.delete_state = '0' "
							+ "and nvl(g.mnt_state_id,'160004') = '160004' "
							+ strCondition[7]
							+ // g.term_no like ?
							strCondition[8]
							+ // c.alias like ?
							"and f.a_id = g.term_id and f.delete_state = '0' "
							+ strCondition_spl
							+ "and c.port_id = f.z_id "
							+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
							+ "and nvl(c.mnt_state_id,'160004') = '160004' "
							+ strCondition[6]
							+ // c.port_no like ?
							strCondition[1]
							+ // d-vlan =
							// ?
							strCondition[2]
							+ // d-vpi =
							// ?
							strCondition[3]
							+ // d-vci =
							// ?
							"and c.port_id = d.port_id and d.delete_state = '0' "
							+ strCondition[4];
					if (this.projConf.PROJECT_CURRENT
							.compareTo("A") == 0
							&& prodId.compareTo("") != 0) {
						if (prodId.compareTo("150002") == 0) {
							sql += workModeB;
						} else {
							sql += workModeA;
						}
					}

					sql += "and c.port_opr_type_id = e.port_opr_type_id and c.port_id = m.port_id(+) "
							+ "and e.delete_state = '0' and b.z_res_id = c.card_id and b.delete_state = '0' "
							+ "and  b.a_res_id = a.eqp_id "
							+ strCondition[0]
							+ // a.eqp_id ?
							"and a.res_type_id = '2422' and a.delete_state = '0' "
							+ "and a.eqp_model_id = k.eqp_model_id(+) "
							+ "and k.delete_state(+) = '0' "
							+ "and rownum < ? ";
					System.out.println("qrySECONDSql=" + sql);

					pstmtPort = conPort.prepareStatement(dataPaging.getQrySql(sql)); // 4.prepare

					pstmtPort.setInt(1, 10001);
					pstmtPort.setInt(2, 10001);

					if (dataPaging.isPagingSuccess()) {
						pstmtPort.setInt(3, dataPaging.getBeginRow());
						pstmtPort.setInt(4, dataPaging.getEndRow());
					}

					rstPort = pstmtPort.executeQuery(); // 5.result

					// Reset so that the count step below depends only on the retry's rows.
					bIsFoundResult = false;
					while (rstPort.next()) {
						bIsFoundResult = true;
						VOPortMess voPortMess = new VOPortMess();
						voPortMess.setEqpID(rstPort.getString("eqp_id"));
						voPortMess.setEqpNo(rstPort.getString("eqp_no"));
						voPortMess.setEqpTypeID(rstPort.getString("eqp_type_id"));
						voPortMess.setPortID(rstPort.getString("port_id"));
						voPortMess.setPortNo(rstPort.getString("port_no"));
						voPortMess.setL3No(rstPort.getString("alias"));
						voPortMess.setPortTypeID(rstPort.getString("port_type_id"));
						voPortMess.setPortOprTypeID(rstPort
								.getString("port_opr_type_id"));
						voPortMess.setPortOprType(rstPort.getString("port_opr_type"));
						voPortMess.setMdfID(rstPort.getString("rack_id"));
						voPortMess.setMdfNo(rstPort.getString("rack_no"));
						voPortMess.setMdfTypeID("302");
						voPortMess.setPortHorizID(rstPort.getString("term_id"));
						voPortMess.setPortHorizNo(rstPort.getString("term_no"));
						voPortMess.setPortHoriz97No(rstPort.getString("term_97_no"));
						voPortMess.setPortHorizTypeID(rstPort
								.getString("port_horiz_type_id"));
						voPortMess.setVLAN(rstPort.getString("vlan"));
						voPortMess.setVPI(rstPort.getString("vpi"));
						voPortMess.setVCI(rstPort.getString("vci"));
						voPortMess.setEqpModelType(rstPort.getString("eqp_model"));
						// 查询用户账号所对应的帐户
						java.lang.String accountID = rstPort.getString("account_id");

						// 没有C清单号 直接添加
						if (accountID == null || accountID.compareTo("") == 0) {
							voPortMess.setBindCodeId("");
							voPortMess.setBindCodeNo("");
							portArrayList.add(voPortMess);
							continue;
						}

						pstmtAccount = conAccount
								.prepareStatement("select a.account, a.res_type_id from code_account a "
										+ "where a.account_id = ? and a.delete_state = '0' ");
						pstmtAccount.setString(1, accountID);
						rstAccount = pstmtAccount.executeQuery(); // 5.result

						if (rstAccount.next()) {
							voPortMess.setBindCodeId(accountID);
							voPortMess
									.setBindCodeNo(rstAccount.getString("account"));
							voPortMess.setBindResTypeId(rstAccount
									.getString("res_type_id"));

							if (voPortMess.getBindResTypeId() != null
									&& voPortMess.getBindResTypeId().compareTo("") != 0) {
								portArrayList.add(voPortMess);
							}
						}

						cleanUp(null, null, pstmtAccount, rstAccount);
						pstmtAccount = null;
						rstAccount = null;
					}

				}

				// An empty list, whether from no rows or from all rows being filtered out, is
				// reported as RIM_0001 by throwing. The catch below prefixes the message and
				// returns the info object without ports.
				if (portArrayList == null || portArrayList.isEmpty()) {
					returnInfoVO.setIReturnFlag(-1);
					returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0001"));
					throw new DAOException(getRimErrorDesc("RIM_0001"));
				}

				// The count uses the last sql built, which is the retry query when it ran. It
				// binds only the two row caps and reads a column named count.
				if (dataPaging.isIsGetRecordCount() && bIsFoundResult == true) { // 6
																							// 获取总记录数
					pstmtPort = conPort.prepareStatement(dataPaging.getCountSql(sql));

					pstmtPort.setInt(1, 10001);
					pstmtPort.setInt(2, 10001);

					rstPort = pstmtPort.executeQuery();

					if (rstPort.next()) {
						totalrecord = rstPort.getInt("count");
					}

				}

				// totalrecord stays 0 unless the count was requested and rows were found.
				voPortConnInfo.setTotalRecord(totalrecord);
				voPortConnInfo.setVoPortMess((VOPortMess[]) portArrayList
						.toArray(new VOPortMess[0]));
				returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0084"));

			} catch (DAOException e) {
				returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage("qryADSLPort error:" + e.getMessage());
				e.printStackTrace();
				return voPortConnInfo;
			} catch (SQLException e) {
				returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage("qryADSLPort error:" + e.getMessage());
				e.printStackTrace();
				return voPortConnInfo;
			} catch (Exception e) {
				returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage("qryADSLPort error:" + e.getMessage());
				e.printStackTrace();
				return voPortConnInfo;
			}
			finally {
				// Both connections are closed here on every path, including the early returns from
				// the catch blocks.
				cleanUp(conPort, null, pstmtPort, rstPort);
				cleanUp(conAccount, null, pstmtAccount, rstAccount);
			}

			return voPortConnInfo;
		}

	public VOPortConnInfo qryLinkADSLPort(VOportADSLCondition cond,
			String rackID, String[] exClientCode, DataPaging dataPaging,ReturnInfoVO ret)
	{
		VOPortConnInfo voPortConnInfo = new VOPortConnInfo();
		java.util.List portConnList = new ArrayList();
		
		Connection conn2 = null;
		PreparedStatement stmtqry = null;
		ResultSet rs = null;
		ResultSet rsCode = null;
		
		Connection conn2Code = null;
		PreparedStatement stmtCode = null;
		int cnt = 0;

		String exClientCon = "";
		try {
			String switchID = "";
			// 局向ID
			if (cond.getSwitchID() != null)
				switchID = cond.getSwitchID();

			String vlan = "";
			String vpi = "";
			String vci = "";
			String portOptTypeID = "";
			String Rack = "";
			String elecNo = "";
			String vertNo = "";
			String l3No = "";
			String portOprTypeID = "";

			// 局端虚拟局域网VLAN
			if (cond.getVLAN() != null)
				vlan = cond.getVLAN().trim();

			// 虚拟路径标识VPI
			if (cond.getVPI() != null)
				vpi = cond.getVPI().trim();

			// 虚拟通道标识VCI
			if (cond.getVCI() != null)
				vci = cond.getVCI().trim();

			// 97号
			if (cond.getPort97No() != null)
				l3No = cond.getPort97No().trim();

			// 端子端口维护状态ID
			if (cond.getPortOprTypeID() != null)
				portOprTypeID = cond.getPortOprTypeID();

			// 机架ID
			if (rackID != null)
				Rack = rackID;

			// 电缆号
			if (cond.getElecNo() != null)
				elecNo = "";

			// 配线端子的端口号
			if (cond.getPortNo() != null)
				vertNo = cond.getPortNo().trim();
			
			//垂直端子ID
			if (cond.getMdfVerticTermId() != null)
				cond.getMdfVerticTermId();
			
			String[] sql = new String[9];

			String qrySql = "";

			sql[0] = "and a.eqp_id = '";    //局向承载设备ID
			sql[1] = "and d.vlan ='";  //局端虚拟局域网VLAN
			sql[2] = "and d.vpi = '";  //虚拟路径标识VPI
			sql[3] = "and d.vci = '";  //虚拟通道标识VCI
			sql[4] = "and e.port_opr_type_id = '";  //端子端口状态类型标识ID
			sql[5] = "i.cnt_box_id = '";  //机架id
			sql[6] = "and c.port_no like '%";  //端口号码
			sql[7] = "and g.term_no like '%";  //电缆号
			sql[8] = "and c.alias like '%"; //97号

			String[] valuesql = new String[9];

			valuesql[0] = switchID; //局向承载设备ID
			valuesql[1] = vlan;     //局端虚拟局域网VLAN
			valuesql[2] = vpi;      //虚拟路径标识VPI
			valuesql[3] = vci;      //虚拟通道标识VCI
			valuesql[4] = portOprTypeID;//端子端口状态类型标识ID
			valuesql[5] = Rack;     //机架id
			valuesql[6] = vertNo;   //端口号码
			valuesql[7] = elecNo;   //电缆号
			valuesql[8] = l3No;     //97号

			for (int i = 0; i < 9; i++) {
				// A null or empty value drops its clause entirely, so that field does not filter
				// the query.
				if (valuesql[i] == null || valuesql[i].compareTo("") == 0) {
					sql[i] = "";
				} else {
					// quotes are doubled so the value stays inside the SQL literal
					String value = valuesql[i].replace("'", "''");
					// Indexes 0 to 5 become exact matches and 6 to 8 become contains matches. For
					// example, port number "12" gives "and c.port_no like '%12%' ".
					if (i < 6)
						sql[i] += value + "' ";
					else
						sql[i] += value + "%' ";
				}
			}
			String sqlStr = "";
			String switchTable = "";
			// Quotes are doubled here as well, because this value is placed in the SQL text
			// directly.
			String direID = String.valueOf(cond.getMdfVerticDireId()).replace("'", "''");
			// without a switch ID the equipment is taken from the rack's direction
			if (sql[0].compareTo("") == 0) {
				sql[0] = "and a.eqp_id = swt_exc.eqp_id and swt_exc.delete_state = '0' and swt_exc.dire_id = '"
						+ direID + "' ";
				switchTable = ", spc_exc_eqp_rela swt_exc ";
			}
			if (sql[5].compareTo("") == 0)
				throw (new DAOException("配线架信息不存在"));
			// Drops terminals that sit at either end of an undeleted line of link type '0' whose
			// two ends are both type '315'.
			String strRelaPort = "and  0 =  "
					+ "(select count(*) count from rme_elec_line aa where aa.a_id = g.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0')"
					+ " and 0 =  "
					+ "(select count(*) count from rme_elec_line bb where bb.z_id = g.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') "
					;

			// Under project "7" this interconnection check is skipped.
			if (projConf.PROJECT_CURRENT != null
					&& projConf.PROJECT_CURRENT.compareTo("7") == 0) {
				strRelaPort = "";
			}
			StringBuffer strsql = new StringBuffer();
			// The first half matches lines running from port (a end) to terminal (z end), and the
			// second half matches the reverse. port_horiz_type_id is read from the terminal's end
			// in each half.
			strsql.append("select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, d.vlan, d.vpi, d.vci, ");
			strsql.append("e.port_opr_type_id, c.alias, g.alias as term_97_no, ");
			strsql.append(" e.port_opr_type, f.z_type_id as port_horiz_type_id, ");
			strsql.append("g.term_id, g.term_no, i.cnt_box_id rack_id, i.cnt_box_no rack_no, k.eqp_model, m.account_id ");
			strsql.append("from rme_eqp a, rme_res_union b, rme_port c, ");
			strsql.append("rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, ");
			strsql.append("rme_elec_term g, rme_module h, cbl_connect_box i, ");
			strsql.append("spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m ");
			strsql.append(switchTable);
			strsql.append("where ");
			// The rack clause comes straight after "where", which is why sql[5] has no leading
			// "and". It must stay the first condition.
			strsql.append(sql[5]);
			strsql.append(exClientCon);
			// 关联局向
			strsql.append("and i.cnt_box_id = mdf_exc.eqp_id ");
			strsql.append("and mdf_exc.delete_state = '0' ");
			// The rack must belong to the requested direction even when a switch ID is given.
			strsql.append("and mdf_exc.dire_id = '" + direID
					+ "' ");
			strsql.append("and i.delete_state = '0' ");
			strsql.append("and h.eqp_id = i.cnt_box_id and h.delete_state = '0' ");
			strsql.append("and g.module_id = h.module_id ");
			strsql.append("and g.opr_state_id = '170001' and g.delete_state = '0' ");
			// A null maintenance state is treated the same as '160004'.
			strsql.append("and nvl(g.mnt_state_id,'160004') = '160004' ");
			strsql.append(sql[7]);
			strsql.append(sql[8]);
			strsql.append("and f.z_id = g.term_id and f.delete_state = '0' ");
			//增加ADSL端口互联判断
			strsql.append(strRelaPort);
			strsql.append("and c.port_id = f.a_id ");
			strsql.append("and c.opr_state_id = '170001' and c.delete_state = '0' ");
			strsql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
			strsql.append(sql[6]);
			strsql.append(sql[1]);
			strsql.append(sql[2]);
			strsql.append(sql[3]);
			strsql.append("and c.port_id = d.port_id and d.delete_state = '0' ");
			strsql.append(sql[4]);
			strsql.append("and c.port_opr_type_id = e.port_opr_type_id ");
			strsql.append("and c.port_id = m.port_id(+) ");
			strsql.append("and e.delete_state = '0' ");
			strsql.append("and b.z_res_id = c.card_id and b.delete_state = '0' ");
			strsql.append("and b.a_res_id = a.eqp_id ");
			strsql.append(sql[0]);
			// Only equipment with res type '2422' is returned.
			strsql.append("and a.res_type_id = '2422' and a.delete_state = '0' ");
			strsql.append("and a.eqp_model_id = k.eqp_model_id(+) ");
			strsql.append("and k.delete_state(+) = '0' ");
			// Each half of the union is capped by rownum below 10001. That gives at most 10000
			// rows per half and up to 20000 in total.
			strsql.append("and rownum < ? ");
			strsql.append("union all ");
			strsql.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ");
			strsql.append("c.port_id, c.port_no, c.res_type_id as port_type_id, ");
			strsql.append("d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no, ");
			strsql.append("e.port_opr_type, f.a_type_id as port_horiz_type_id,  ");
			strsql.append("g.term_id, g.term_no, i.cnt_box_id rack_id, i.cnt_box_no rack_no, k.eqp_model, m.account_id ");
			strsql.append("from rme_eqp a, rme_res_union b, rme_port c, ");
			strsql.append("rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, ");
			strsql.append("rme_elec_term g, rme_module h, cbl_connect_box i, ");
			strsql.append("spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m ");
			strsql.append(switchTable);
			strsql.append("where ");
			strsql.append(sql[5]);
			strsql.append(exClientCon);
			strsql.append("and i.cnt_box_id = mdf_exc.eqp_id ");
			strsql.append("and mdf_exc.delete_state = '0' ");
			strsql.append("and mdf_exc.dire_id = '" + direID
					+ "' ");
			strsql.append("and i.delete_state = '0' ");
			strsql.append("and h.eqp_id = i.cnt_box_id and h.delete_state = '0' ");
			strsql.append("and g.module_id = h.module_id ");
			strsql.append("and g.opr_state_id = '170001' and g.delete_state = '0' ");
			strsql.append("and nvl(g.mnt_state_id,'160004') = '160004' ");
			strsql.append(sql[7]);
			strsql.append(sql[8]);
			strsql.append("and f.a_id = g.term_id and f.delete_state = '0' ");
			//增加ADSL端口互联判断
			strsql.append(strRelaPort);
			strsql.append("and c.port_id = f.z_id ");
			strsql.append("and c.opr_state_id = '170001' and c.delete_state = '0' ");
			strsql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
			strsql.append(sql[6]);
			strsql.append(sql[1]);
			strsql.append(sql[2]);
			strsql.append(sql[3]);
			strsql.append("and c.port_id = d.port_id and d.delete_state = '0' ");
			strsql.append(sql[4]);
			strsql.append("and c.port_opr_type_id = e.port_opr_type_id ");
			strsql.append("and c.port_id = m.port_id(+) ");
			strsql.append("and e.delete_state = '0' ");
			strsql.append("and b.z_res_id = c.card_id and b.delete_state = '0' ");
			strsql.append("and  b.a_res_id = a.eqp_id ");
			strsql.append(sql[0]);
			strsql.append("and a.res_type_id = '2422' and a.delete_state = '0' ");
			strsql.append("and a.eqp_model_id = k.eqp_model_id(+) ");
			strsql.append("and k.delete_state(+) = '0' ");
			strsql.append("and rownum < ? ");
			qrySql = strsql.toString();
			System.out.println("qrySql=" + qrySql);
			conn2 = createConnection();
			// Account lookups run on this second connection while the main result set stays open
			// on conn2.
			conn2Code = createConnection();
			// The paged SQL must keep the two row-limit placeholders first. When paging applies,
			// the begin and end rows go in positions 3 and 4.
			stmtqry = conn2.prepareStatement(dataPaging.getQrySql(qrySql));
			// row limit of each half of the union
			stmtqry.setInt(1, 10001);
			stmtqry.setInt(2, 10001);
			if (dataPaging.isPagingSuccess()) {
				stmtqry.setInt(3, dataPaging.getBeginRow());
				stmtqry.setInt(4, dataPaging.getEndRow());
			}
			rs = stmtqry.executeQuery();
			VOPortMess voPortMess;
			while (rs.next()) {
				voPortMess = new VOPortMess();
				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setL3No(rs.getString("alias"));
				voPortMess.setPortTypeID(rs.getString("port_type_id"));
				voPortMess.setPortOprTypeID(rs.getString("port_opr_type_id"));
				voPortMess.setPortOprType(rs.getString("port_opr_type"));
				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				// Every row reports rack type "803" no matter what the database holds.
				voPortMess.setMdfTypeID("803");
				voPortMess.setPortHorizID(rs.getString("term_id"));
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHoriz97No(rs.getString("term_97_no"));
				voPortMess.setPortHorizTypeID(rs
						.getString("port_horiz_type_id"));
				voPortMess.setVLAN(rs.getString("vlan"));
				voPortMess.setVPI(rs.getString("vpi"));
				voPortMess.setVCI(rs.getString("vci"));
				voPortMess.setEqpModelType(rs.getString("eqp_model"));
				String accountID = rs.getString("account_id");

				// A row with an account ID is kept only when that account exists undeleted and has
				// a non-empty res_type_id. Rows with no account ID are always kept, with empty
				// bind code fields.
				if (accountID != null && accountID.compareTo("") != 0) {
					stmtCode = conn2Code.prepareStatement("select a.account, a.res_type_id from code_account a where a.account_id = ? and a.delete_state = '0' ");
					stmtCode.setString(1, accountID);
					rsCode = stmtCode.executeQuery();

					if (rsCode.next()) {
						voPortMess.setBindCodeId(accountID);
						voPortMess.setBindCodeNo(rsCode.getString("account"));
						voPortMess.setBindResTypeId(rsCode.getString("res_type_id"));

						if (voPortMess.getBindResTypeId() != null && voPortMess.getBindResTypeId().compareTo("") != 0) {
							portConnList.add(voPortMess);
						}
						cleanUp(null, null, stmtCode, rsCode);
						stmtCode = null;
						rsCode = null;
					}
				} else {
					voPortMess.setBindCodeId("");
					voPortMess.setBindCodeNo("");
					portConnList.add(voPortMess);
				}
			}

			// An empty result counts as an error. The thrown DAOException is caught below, so the
			// caller sees flag -1 and an info object without port data.
			if (portConnList == null || portConnList.isEmpty()) {
				ret.setIReturnFlag(-1);
				ret.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			// The count query binds only the two row limits and reads a column named "count". If
			// no count is requested, the total stays 0.
			if (dataPaging.isIsGetRecordCount()) {
				stmtqry = conn2.prepareStatement(dataPaging.getCountSql(qrySql));
				stmtqry.setInt(1, 10001);
				stmtqry.setInt(2, 10001);

				rs = stmtqry.executeQuery();

				if (rs.next()) {
					cnt = rs.getInt("count");
				}
			}
			// The total is the count query's figure, not the number of rows kept after the account
			// check.
			voPortConnInfo.setTotalRecord(cnt);
			voPortConnInfo.setVoPortMess((VOPortMess[]) portConnList
					.toArray(new VOPortMess[0]));

			ret.setRtnMessage(getRimErrorDesc("RIM_0084"));

		} catch (DAOException ex) {

			ret.setIReturnFlag(-1);
			ret.setRtnMessage("qryADSLPort error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException se) {

			ret.setIReturnFlag(-1);
			ret.setRtnMessage("qryADSLPort error:" + se.getMessage());
			se.printStackTrace();

		} catch (Exception ee) {

			ret.setIReturnFlag(-1);
			ret.setRtnMessage("qryADSLPort error:" + ee.getMessage());
			ee.printStackTrace();

		} finally {

			// Both connections are released here, on success as well as failure.
			cleanUp(conn2, null, stmtqry, rs);
			cleanUp(conn2Code, null, stmtCode, rsCode);

		}
		return voPortConnInfo;
	}

	/**
	 * 查询ADSL端口资源信息（分页优化）
	 */
	public VOPortConnInfo qryAllADSLPort(VOportADSLCondition adslCon,String nodeID,String[] exptEqpIDList, DataPaging dp, ReturnInfoVO returnInfoVO) {

		VOPortConnInfo vopc = new VOPortConnInfo();
		ArrayList portList = new ArrayList();
		Connection conn = null;
		Connection conn1 = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmtTmp = null;
		ResultSet rs = null;
		ResultSet rsTmp = null;
		int totalRecord = 0;
		// 两个union分支各自的rownum上限
		int queryRecordNum = 10001;

		try
		{
			//查询字段条件赋值
			String adslSwt = "";
			String adslSV = "";
			String adslPV = "";
	    	String adslPC = "";
	    	String adslPort97No = "";
	    	String portOprTypeID = "";
	    	String mdfID = "";
	    	String switchNo = "";
	    	String userPN = "";
	    	String mdfVerticTermID = "";
	    	String shelfStr = null;
	    	
	    	if(adslCon.getSwitchID()!=null)
	    	{
	    		adslSwt = adslCon.getSwitchID();
	    	}
	    	if(adslCon.getVLAN()!=null)
	    	{
	    		adslSV = adslCon.getVLAN().trim();
	    	}
	    	if(adslCon.getVPI()!=null)
	    	{
	    		adslPV = adslCon.getVPI().trim();
	    	}
	    	if(adslCon.getVCI()!=null)
	    	{
	    		adslPC = adslCon.getVCI().trim();
	    	}
	    	if(adslCon.getPort97No()!=null)
	    	{
	    		adslPort97No = adslCon.getPort97No().trim();
	    	}
	    	if(adslCon.getPortOprTypeID()!=null)
	    	{
	    		portOprTypeID = adslCon.getPortOprTypeID();
	    	}
	    	if(nodeID!=null)
	    	{
	    		mdfID = nodeID;
	    	}
	    	if(adslCon.getElecNo()!=null)
	    	{
	    		userPN = adslCon.getElecNo().trim();
	    	} 	
	    	if(adslCon.getPortNo()!=null)
	    	{
	    		switchNo = adslCon.getPortNo().trim();
	    	}
	    	if(adslCon.getMdfVerticTermId()!=null)
	    	{
	    		mdfVerticTermID = adslCon.getMdfVerticTermId();
	    	}	    	
	    	
	    	//根据垂直端子查询相邻位置的shelf列表
	    	ArrayList addnlMdf = getMdfShelfListNearbyPos(mdfVerticTermID, nodeID, returnInfoVO);
			// A failure reported by the shelf lookup aborts the whole query.
			if(returnInfoVO.getIReturnFlag()==-1) throw new DAOException(returnInfoVO.getRtnMessage());
			
			ArrayList shelfParams = new ArrayList();
			if(addnlMdf!=null && addnlMdf.size()>0)
			{
				String mdfStr = "(";
				// The loop runs backwards, but each placeholder is paired with the value added in
				// the same pass, so the IN list stays consistent. An empty or null shelf list adds
				// no shelf filter.
				for(int i=addnlMdf.size()-1;i>=0;i--)
				{
					String addMdfID = (String)addnlMdf.get(i);
					if(mdfStr.compareTo("(")==0)
		        	{
		        		mdfStr = mdfStr + "?";
		        	}
		        	else
		        	{
		        		mdfStr = mdfStr + ",?";
		        	}
					shelfParams.add(addMdfID);
				}
				mdfStr = "and i.shelf_id in " + mdfStr + ")";
				shelfStr = mdfStr;
			}else{
				shelfStr = " ";
			}
	    	
	    	//每项条件加入查询语句中
			String[] conditionVal =
			{
				"and a.eqp_id = ? ",
				"and d.vlan = ? ",
				"and d.vpi = ? ",
				"and d.vci = ? ",
				"and e.port_opr_type_id = ? ",
				"i.rack_id = ? ",

				"and c.port_no like ? ",
				"and g.term_no like ? ",
				"and c.alias like ? "
			};

			String[] conditionCodition =
			{
				 adslSwt,
				 adslSV,
				 adslPV,
				 adslPC,
				 portOprTypeID,
				 mdfID,

				 switchNo,
				 userPN ,
				 adslPort97No
			};

			int conditionNum = 9;
			String[] conditionParam = new String[conditionNum];
			for( int i=0;i<conditionNum;i++)
			{
				if( conditionCodition[i] != null && conditionCodition[i].compareTo("") != 0 )
				{
					//条件值通过绑定变量传入
					String conditionStr = conditionCodition[i];
					// Entries 0 to 5 are exact matches. The rest feed LIKE and are wrapped, so
					// "123" becomes "%123%".
					if( i < 6 )
					{
						conditionParam[i] = conditionStr;
					}
					else
					{
						conditionParam[i] = "%" + conditionStr + "%";
					}
				}
				else
				{
					  // Blanking the fragment leaves the matching conditionParam null, and the
					  // binding step relies on that to skip it.
					  conditionVal[i] = "";
				}
			}
			
			//组合ADSL端口查询语句
			String portQrySwitchConditionSql = "";
			String mdfVerticDireId = String.valueOf(adslCon.getMdfVerticDireId());
			
			// With no device given, the device filter becomes a join to spc_exc_eqp_rela on the
			// MDF direction. The extra table must be added to FROM at the same time, or the alias
			// is undefined.
			if( conditionVal[0].compareTo("") == 0 )
			{
				//如果没有输入设备条件，则条件为本局在MDF所有远端复接设备
				conditionVal[0] = "and a.eqp_id = swt_exc.eqp_id and swt_exc.delete_state = '0' and swt_exc.dire_id = ? ";
				conditionParam[0] = mdfVerticDireId;
				portQrySwitchConditionSql = ", spc_exc_eqp_rela swt_exc ";
			}
			
			//没有配线架条件则报错
			if( conditionVal[5].compareTo("") == 0 )
			{
				throw new DAOException("配线架信息不存在");
			}

			//按语句中出现的顺序组织单个union分支的绑定变量
			ArrayList branchParams = new ArrayList();
			branchParams.add(conditionParam[5]);
			branchParams.addAll(shelfParams);
			branchParams.add(mdfVerticDireId);
			// The order must match the placeholders as they appear in the query: the rack, the
			// shelves and dire_id first, then 7, 8, 6, 1, 2, 3, 4 and 0. A null entry means its
			// SQL fragment was blanked, so it has no placeholder and is skipped.
			int[] paramOrder = {7, 8, 6, 1, 2, 3, 4, 0};
			for( int i=0;i<paramOrder.length;i++)
			{
				if( conditionParam[paramOrder[i]] != null )
				{
					branchParams.add(conditionParam[paramOrder[i]]);
				}
			}
			
			//端子不能已有跳线
			String portRelaHoriz = "and  0 =  "
										+ "(select count(*) count from rme_elec_line aa where aa.a_id = g.term_id "
										+ "and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') "
										+ "and 0 =  "
										+ "(select count(*) count from rme_elec_line bb where bb.z_id = g.term_id "
										+ "and bb.z_type_id = '315' and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";

			
			// For project "7" only jumpers whose far end lies on a shelf with face_inverse
			// '3050004' exclude a terminal. Other jumpers are ignored.
			if(projConf.PROJECT_CURRENT != null && projConf.PROJECT_CURRENT.compareTo("7") == 0 ){
				portRelaHoriz = "and  0 =  "
					+ "(select count(*) count from rme_elec_line aa , rme_elec_term bb, rme_module cc, rme_cnct_shelf dd where aa.a_id = g.term_id "
					+ "and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' and aa.z_id = bb.term_id and bb.delete_state = '0' "
					+ "and bb.module_id = cc.module_id and cc.delete_state = '0' and cc.shelf_id = dd.shelf_id and dd.delete_state = '0' and dd.face_inverse = '3050004' ) "
					+ "and  0 =  "
					+ "(select count(*) count from rme_elec_line ff , rme_elec_term gg, rme_module hh, rme_cnct_shelf ii where ff.z_id = g.term_id "
					+ "and ff.z_type_id = '315' and ff.a_type_id = '315' and ff.delete_state = '0' and ff.link_type = '0' and ff.z_id = gg.term_id "
					+ "and gg.delete_state = '0' and gg.module_id = hh.module_id and hh.delete_state = '0' and hh.shelf_id = ii.shelf_id and ii.delete_state = '0' "
					+ "and ii.face_inverse = '3050004' ) ";
			}

			// The rme_elec_line f can link port and terminal in either direction. This branch
			// takes the port as a_id, the second branch takes it as z_id. Each branch reports the
			// type from the opposite end of f.
			String qrySql = "select /*+ FIRST_ROWS */ " +
							"a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, " +
							"c.port_id, c.port_no, p.desc_china, c.res_type_id as port_type_id, " +
							"d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no,  " +
							"e.port_opr_type, f.z_type_id as port_horiz_type_id, " +
							"g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, m.account_id " +
							"from rme_eqp a, rme_res_union b, rme_port c, pub_restriction p, " +
							"rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, " +
							"rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, " +
							"spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m " +
							portQrySwitchConditionSql +
							"where " +
							conditionVal[5] + 
							shelfStr +
							"and i.rack_id = mdf_exc.eqp_id " +
							"and mdf_exc.delete_state = '0' " +
							"and mdf_exc.dire_id = ? " +
							"and i.delete_state = '0' " +
							"and i.rack_id = j.rack_id " +
							"and j.delete_state = '0' " +
							"and h.shelf_id = i.shelf_id and h.delete_state = '0' " +
							"and g.module_id = h.module_id " +
							"and g.opr_state_id = '170001' and g.delete_state = '0' " +
							"and nvl(g.mnt_state_id,'160004') = '160004' " +
							conditionVal[7] +
							conditionVal[8] +
							"and f.z_id = g.term_id and f.delete_state = '0' " +
							portRelaHoriz +
							"and c.port_id = f.a_id " +
							"and c.opr_state_id=p.serial_no " +
							"and c.delete_state = '0' " +
						    "and nvl(c.mnt_state_id,'160004') = '160004' " +
							conditionVal[6] +
							conditionVal[1] +
							conditionVal[2] +
							conditionVal[3] +
							//port -- dslam
							"and c.port_id = d.port_id and d.delete_state = '0' " +
							conditionVal[4] +
							"and c.port_opr_type_id = e.port_opr_type_id " +
							"and c.port_id = m.port_id(+) " +
							"and e.delete_state = '0' " +
							//card -- eqp
							"and b.z_res_id = c.card_id and b.delete_state = '0' " +
							"and b.a_res_id = a.eqp_id " +
							conditionVal[0] +
							"and a.res_type_id = '2422' " +
							"and a.delete_state = '0' " +
							"and a.eqp_model_id = k.eqp_model_id(+) " +			
							"and k.delete_state(+) = '0' " +
							"and rownum < ? " +
							"union all " +
							"select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, " +
							"c.port_id, c.port_no, p.desc_china, c.res_type_id as port_type_id, " +
							"d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no, " +
							"e.port_opr_type, f.a_type_id as port_horiz_type_id,  " +
							"g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, m.account_id " +
							"from rme_eqp a, rme_res_union b, rme_port c, pub_restriction p, " +
							"rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, " +
							"rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, " +
							"spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m " +
							portQrySwitchConditionSql +
							"where " +
							conditionVal[5] + 
							shelfStr +
							"and i.rack_id = mdf_exc.eqp_id " +
							"and mdf_exc.delete_state = '0' " +
							"and mdf_exc.dire_id = ? " +
							"and i.delete_state = '0' " +
							"and i.rack_id = j.rack_id " +
							"and j.delete_state = '0' " +
							"and h.shelf_id = i.shelf_id and h.delete_state = '0' " +
							"and g.module_id = h.module_id " +
							"and g.opr_state_id = '170001' and g.delete_state = '0' " +
							"and nvl(g.mnt_state_id,'160004') = '160004' " +
							conditionVal[7] +
							conditionVal[8] +
							"and f.a_id = g.term_id and f.delete_state = '0' " +
							portRelaHoriz +
							"and c.port_id = f.z_id " +
							"and c.opr_state_id=p.serial_no " +
							"and c.delete_state = '0' " +
						    "and nvl(c.mnt_state_id,'160004') = '160004' " +
							conditionVal[6] +
							conditionVal[1] +
							conditionVal[2] +
							conditionVal[3] +
							//port -- dslam
							"and c.port_id = d.port_id and d.delete_state = '0' " +
							conditionVal[4] +
							"and c.port_opr_type_id = e.port_opr_type_id " +
							"and c.port_id = m.port_id(+) " +
							"and e.delete_state = '0' " +							
							//card -- eqp
							"and b.z_res_id = c.card_id and b.delete_state = '0' " +
							"and  b.a_res_id = a.eqp_id " +
							conditionVal[0] +
							"and a.res_type_id = '2422' " +
							"and a.delete_state = '0' " +
							"and a.eqp_model_id = k.eqp_model_id(+) " +
							"and k.delete_state(+) = '0' " +
							"and rownum < ? ";
							
			System.out.println("qrySql=" + qrySql);
			conn = createConnection();
			//获取接入码资源类型
			conn1 = createConnection();
			pstmt = conn.prepareStatement( dp.getQrySql(qrySql) );
			// Paging values go after both branches, at the index returned here. With 12 bound
			// values they land at 13 and 14.
			int paramIndex = setBranchParams(pstmt, branchParams, queryRecordNum);
			if (dp.isPagingSuccess() )
			{    
				pstmt.setInt(paramIndex, dp.getBeginRow() );
				pstmt.setInt(paramIndex + 1, dp.getEndRow() );
			}
			rs = pstmt.executeQuery();
			while(rs.next())
			{
				VOPortMess vopm = new VOPortMess();
				vopm.setEqpID(rs.getString("eqp_id"));
				vopm.setEqpNo(rs.getString("eqp_no"));
				vopm.setEqpTypeID(rs.getString("eqp_type_id"));
				vopm.setPortID(rs.getString("port_id"));
				vopm.setPortNo(rs.getString("port_no"));
				vopm.setPortState(rs.getString("desc_china"));
				vopm.setL3No(rs.getString("alias"));
				vopm.setPortTypeID(rs.getString("port_type_id"));
				vopm.setPortOprTypeID(rs.getString("port_opr_type_id"));
				vopm.setPortOprType(rs.getString("port_opr_type"));
				vopm.setMdfID(rs.getString("rack_id"));
				vopm.setMdfNo(rs.getString("rack_no"));
				vopm.setMdfTypeID("302");
				vopm.setPortHorizID(rs.getString("term_id"));
				vopm.setPortHorizNo(rs.getString("term_no"));
				vopm.setPortHoriz97No(rs.getString("term_97_no"));
				vopm.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
				vopm.setVLAN(rs.getString("vlan"));
				vopm.setVPI(rs.getString("vpi"));
				vopm.setVCI(rs.getString("vci"));
				vopm.setEqpModelType(rs.getString("eqp_model"));
				String accountId = rs.getString("account_id");
				// A row with an account id is kept only if the account exists and has a non-empty
				// res_type_id. Otherwise the port is dropped from the result.
				if (accountId != null && accountId.compareTo("") != 0){
					pstmtTmp = conn1.prepareStatement("select a.account, a.res_type_id from code_account a where a.account_id = ? and a.delete_state = '0' ");
					pstmtTmp.setString(1,accountId);
					rsTmp = pstmtTmp.executeQuery();
					if (rsTmp.next()){
						vopm.setBindCodeId(accountId);
						vopm.setBindCodeNo(rsTmp.getString("account"));
						vopm.setBindResTypeId(rsTmp.getString("res_type_id"));	
						if(vopm.getBindResTypeId() != null && vopm.getBindResTypeId().compareTo("") != 0 ){
							portList.add(vopm);
						}
					}
					cleanUp(null,null,pstmtTmp,rsTmp);
					pstmtTmp = null;
					rsTmp = null;
				}
				else{
					vopm.setBindCodeId("");
					vopm.setBindCodeNo("");
					portList.add(vopm);
				}
					
			}
			// No matching ports counts as a failure. The catch block below then rewrites the
			// message with the "qryADSLPort error:" prefix.
			if( portList == null || portList.isEmpty() )
			{
				returnInfoVO.setIReturnFlag(-1);
	    		returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0001"));
	            throw new DAOException( getRimErrorDesc("RIM_0001") );
			}
			// totalRecord stays 0 unless the count is requested.
			if(dp.isIsGetRecordCount())
			{
				pstmt = conn.prepareStatement( dp.getCountSql(qrySql) );
				// The count query is bound with the branch values only and gets no paging values.
				setBranchParams(pstmt, branchParams, queryRecordNum);
				rs = pstmt.executeQuery();
				if( rs.next() )
				{
					totalRecord = rs.getInt("count");
				}
			}
			vopc.setTotalRecord(totalRecord);	
			vopc.setVoPortMess( (VOPortMess[]) portList.toArray(new VOPortMess[]{}) );
			returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch(DAOException daoe)
		{
			returnInfoVO.setIReturnFlag(-1);
	    	returnInfoVO.setRtnMessage("qryADSLPort error:" + daoe.getMessage());
			daoe.printStackTrace();
		}
		catch(SQLException sqle)
		{
			returnInfoVO.setIReturnFlag(-1);
	    	returnInfoVO.setRtnMessage("qryADSLPort error:" + sqle.getMessage());
			sqle.printStackTrace();
		}
		catch(Exception ex)
		{
			returnInfoVO.setIReturnFlag(-1);
	    	returnInfoVO.setRtnMessage("qryADSLPort error:" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, pstmt, rs);
			cleanUp(conn1, null, pstmtTmp, rsTmp);
		}
		// A VOPortConnInfo is returned even on error, with no ports and a total of 0. Callers must
		// check returnInfoVO's flag.
		return vopc;
	}

	/**
	 * 为两个union分支依次绑定条件值及rownum上限，返回下一个参数位置
	 */
	private int setBranchParams(PreparedStatement pstmt, ArrayList params, int rowNum) throws SQLException
	{
		int idx = 1;
		for(int r=0;r<2;r++)
		{
			for(int k=0;k<params.size();k++)
			{
				pstmt.setString(idx++, (String)params.get(k));
			}
			pstmt.setInt(idx++, rowNum);
		}
		return idx;
	}
	
    /**
	 * 根据地址段ID查询设备类型列表及相应的局端交换机
	 */
	public VOqryLanByAddr qryLanByAddr(String addrSegmID, ReturnInfoVO returnInfoVO) {
		VOqryLanByAddr vola = null;
		ArrayList eqpTypeList = new ArrayList();
		ArrayList swtList = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		vola = new VOqryLanByAddr();
		
		try
		{
			//查询该地址段上连接的所有局端设备（即网段中的设备类型）和相应的局端设备
			String qryTypeSql = "select c.eqp_type from addr_segm_eqp a, rme_eqp b, rme_eqp_type c where a.addr_segm_id = ? and a.res_type_id = '2401' and a.delete_state = '0' and a.res_id = b.eqp_id and b.delete_state = '0' and b.eqp_type_id = c.eqp_type_id and c.delete_state = '0' group by c.eqp_type ";
			String qryEqpSql = "select b.eqp_id, b.eqp_no, c.eqp_type from addr_segm_eqp a, rme_eqp b, rme_eqp_type c where a.addr_segm_id = ? and a.res_type_id = '2401' and a.delete_state = '0' and a.res_id = b.eqp_id and b.delete_state = '0' and b.eqp_type_id = c.eqp_type_id and c.delete_state = '0' ";

			conn = createConnection();
			pstmt = conn.prepareStatement(qryTypeSql);
			pstmt.setString(1,addrSegmID);
			rs = pstmt.executeQuery();
			
			while (rs.next())
			{
				eqpTypeList.add(rs.getString("eqp_type"));
			}
			
			vola.setEqpTypeList((String[])eqpTypeList.toArray(new String[]{}));
			// The switch type is the fixed RIM_0105 text for the list and for every switch.
			vola.setSwitchType(getRimErrorDesc("RIM_0105"));

			pstmt = conn.prepareStatement(qryEqpSql);
			pstmt.setString(1,addrSegmID);
			rs = pstmt.executeQuery();
			
			while (rs.next())
			{
				VOqryLanSwitch vols = new VOqryLanSwitch(); 
				vols.setEqpID(rs.getString("eqp_id"));
				vols.setEqpNo(rs.getString("eqp_no"));
				vols.setEqpType(rs.getString("eqp_type"));
				vols.setSwtType(getRimErrorDesc("RIM_0105"));
				swtList.add(vols);
			}
			
			vola.setLanSwitch((VOqryLanSwitch[])swtList.toArray(new VOqryLanSwitch[]{}));			
			if(vola == null)
			{
				returnInfoVO.setIReturnFlag(-1);
	    		returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0001"));
	            throw new DAOException( getRimErrorDesc("RIM_0001") );
			}
		}catch(DAOException daoe)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryLanByAddr error:" + daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryLanByAddr error:" + sqle.getMessage());
			sqle.printStackTrace();			
		}finally
		{
			cleanUp(conn, null, pstmt, rs);
		}
		// On an SQL error the result may hold only the type list. Check returnInfoVO's flag.
		return vola;
	}
  
  public VOqryLanPort qryLanPortWithOutLine(VOportLanCondition condition, DataPaging paging, ReturnInfoVO returnInfo)
  {
    VOqryLanPort rtnVO = new VOqryLanPort();
    List<VOportLanMess> list = new ArrayList();
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      int totalRecord = 0;
      

      String eqpID = "";
      String eqpNo = "";
      String VLAN = "";
      String portNo = "";
      String mdfID = "";
      
      if (condition.getEqpID() != null) {
        eqpID = condition.getEqpID();
      }
      if (condition.getEqpNo() != null) {
        eqpNo = condition.getEqpNo();
      }
      if (condition.getVLAN() != null) {
        VLAN = condition.getVLAN();
      }
      if (condition.getPortNo() != null) {
        portNo = condition.getPortNo();
      }
      if (condition.getMdfRowId() != null) {
        mdfID = condition.getMdfRowId();
      }
      if (((eqpID == null) || (eqpID.compareTo("") == 0)) && ((eqpNo == null) || (eqpNo.compareTo("") == 0))) {
        throw new DAOException("eqp is not exist");
      }
      String[] qrySql = new String[4];
      // the equipment id wins when both id and number are given
      if ((eqpID == null) || (eqpID.compareTo("") == 0)) {
        qrySql[0] = new StringBuffer().append("a.eqp_no = '").append(eqpNo.replace("'", "''")).append("' ").toString();
      } else {
        qrySql[0] = new StringBuffer().append("a.eqp_id = '").append(eqpID.replace("'", "''")).append("' ").toString();
      }
      
      qrySql[1] = "and j.vlan_range ='";
      qrySql[2] = "and i.rack_id = '";
      qrySql[3] = "and c.port_no like '%";
      
      String[] qryCondSql = new String[4];
      
      qryCondSql[1] = VLAN;
      qryCondSql[2] = mdfID;
      qryCondSql[3] = portNo;
      for (int j = 1; j < 4; j++) {
        if ((qryCondSql[j] == null) || (qryCondSql[j].compareTo("") == 0))
        {
          qrySql[j] = ""; } else {
          if (j < 3) {
            qrySql[j] = new StringBuffer().append(qrySql[j]).append(qryCondSql[j].replace("'", "''")).append("' ").toString();
          } else {
            qrySql[j] = new StringBuffer().append(qrySql[j]).append(qryCondSql[j].replace("'", "''")).append("%' ").toString();
          }
        }
      }
      String sqlWithLoopback = 
        new StringBuffer().append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, d.port_opr_type_id, d.port_opr_type, e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, i.rack_id, i.rack_no, j.vlan_range as vlan from rme_eqp a, rme_res_union b, rme_port c, rme_opr_port_type d, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, rme_switch_port j where ").append(qrySql[0]).append("and a.delete_state = '0' ").append("and a.eqp_id = b.a_res_id ").append("and b.z_res_id = c.card_id ").append("and c.delete_state = '0' ").append(qrySql[3]).append("and c.port_id = j.port_id and j.delete_state = '0' ").append(qrySql[1]).append("and c.port_opr_type_id = d.port_opr_type_id ").append("and c.opr_state_id = '170001' ").append("and nvl(c.mnt_state_id,'160004') = '160004' ").append("and c.port_id = e.z_id ").append("and 0 = (select count(*) count from rme_elec_line aa ").append("where aa.a_id = f.term_id and aa.a_type_id = '315' ").append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ").append("and 0 = (select count(*) count from rme_elec_line bb ").append("where bb.z_id = f.term_id and bb.z_type_id = '315' ").append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ").append("and e.delete_state = '0' ").append("and e.a_id = f.term_id ").append("and f.opr_state_id = '170001' ").append("and nvl(f.mnt_state_id,'160004') = '160004' ").append("and f.delete_state = '0' ").append("and f.module_id = g.module_id ").append("and g.delete_state = '0' ").append("and g.shelf_id = h.shelf_id ").append("and h.delete_state = '0' ").append("and h.rack_id = i.rack_id ").append(qrySql[2]).append("and i.delete_state = '0' ").append("and rownum < ? ").append("union all ").append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ").append("c.port_id, c.port_no, c.res_type_id as port_type_id, ").append("d.port_opr_type_id, d.port_opr_type, ").append("e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, ").append("i.rack_id, i.rack_no, j.vlan_range as vlan ").append("from rme_eqp a, rme_res_union b, rme_port c, ").append("rme_opr_port_type d, rme_elec_line e, ").append("rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, rme_switch_port j ").append("where ").append(qrySql[0]).append("and a.delete_state = '0' ").append("and a.eqp_id = b.a_res_id ").append("and b.z_res_id = c.card_id ").append("and c.delete_state = '0' ").append(qrySql[3]).append("and c.port_id = j.port_id and j.delete_state = '0' ").append(qrySql[1]).append("and c.port_opr_type_id = d.port_opr_type_id ").append("and c.opr_state_id = '170001' ").append("and nvl(c.mnt_state_id,'160004') = '160004' ").append("and c.port_id = e.a_id ").append("and e.delete_state = '0' ").append("and e.z_id = f.term_id ").append("and f.opr_state_id = '170001' ").append("and nvl(f.mnt_state_id,'160004') = '160004' ").append("and f.delete_state = '0' ").append("and 0 = (select count(*) count from rme_elec_line aa ").append("where aa.a_id = f.term_id and aa.a_type_id = '315' ").append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ").append("and 0 = (select count(*) count from rme_elec_line bb ").append("where bb.z_id = f.term_id and bb.z_type_id = '315' ").append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ").append("and f.module_id = g.module_id ").append("and g.delete_state = '0' ").append("and g.shelf_id = h.shelf_id ").append("and h.delete_state = '0' ").append("and h.rack_id = i.rack_id ").append(qrySql[2]).append("and i.delete_state = '0' ").append("and rownum < ? ").toString();
      

      conn = createConnection();
      

      pstmt = conn.prepareStatement(paging.getQrySql(sqlWithLoopback));
      pstmt.setInt(1, 10001);
      pstmt.setInt(2, 10001);
      if (paging.isPagingSuccess())
      {
        pstmt.setInt(3, paging.getBeginRow());
        pstmt.setInt(4, paging.getEndRow());
      }
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        VOportLanMess vo = new VOportLanMess();
        vo.setEqpID(rs.getString("eqp_id"));
        vo.setEqpNo(rs.getString("eqp_no"));
        vo.setEqpTypeID(rs.getString("eqp_type_id"));
        vo.setPortID(rs.getString("port_id"));
        vo.setPortNo(rs.getString("port_no"));
        vo.setPortTypeID(rs.getString("port_type_id"));
        
        vo.setMdfID(rs.getString("rack_id"));
        vo.setMdfNo(rs.getString("rack_no"));
        vo.setMdfTypeID("302");
        vo.setPortHorizID(rs.getString("term_id"));
        vo.setPortHorizNo(rs.getString("term_no"));
        vo.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
        vo.setVLAN(rs.getString("vlan"));
        list.add(vo);
      }
      if ((list == null) || (list.isEmpty()))
      {
        returnInfo.setIReturnFlag(-1);
        returnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
        throw new DAOException(getRimErrorDesc("RIM_0001"));
      }
      if (paging.isIsGetRecordCount())
      {
        pstmt = conn.prepareStatement(paging.getCountSql(sqlWithLoopback));
        pstmt.setInt(1, 10001);
        pstmt.setInt(2, 10001);
        rs = pstmt.executeQuery();
        if (rs.next()) {
          totalRecord = rs.getInt("count");
        }
      }
      rtnVO.setTotalRecord(totalRecord);
      rtnVO.setVoPortLanMess(list.toArray(new VOportLanMess[0]));
      returnInfo.setRtnMessage(getRimErrorDesc("RIM_0084"));
    }
    catch (DAOException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage(new StringBuffer().append("qryLanPortWithOutLine error:").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    catch (SQLException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage(new StringBuffer().append("qryLanPortWithOutLine error:").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    finally
    {
      cleanUp(conn, null, pstmt, rs);
    }
    return rtnVO;
  }
  
  public VOPortConnInfo qryLanPort(VOportLanCondition condition, String elecTerm, DataPaging paging, ReturnInfoVO returnInfo)
  {
    VOPortConnInfo rtnVO = new VOPortConnInfo();
    List<VOPortMess> list = new ArrayList();
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      int totalRecord = 0;
      

      String eqpID = "";
      String eqpNo = "";
      String VLAN = "";
      String portNo = "";
      String port97No = "";
      if ((condition.getDireId() == null) || (condition.getDireId().compareTo("") == 0)) {
        throw new DAOException("局向信息不存在");
      }
      if (condition.getEqpID() != null) {
        eqpID = condition.getEqpID();
      }
      if (condition.getEqpNo() != null) {
        eqpNo = condition.getEqpNo();
      }
      if (elecTerm != null) {
        elecTerm = elecTerm;
      }
      if (condition.getVLAN() != null) {
        VLAN = condition.getVLAN();
      }
      if (condition.getPortNo() != null) {
        portNo = condition.getPortNo();
      }
      if (condition.getPort97No() != null) {
        port97No = condition.getPort97No();
      }
      String[] qrySql = new String[5];
      qrySql[0] = "and a.eqp_id = '";
      qrySql[1] = "and a.eqp_no like '%";
      qrySql[2] = "and d.vlan_range ='";
      qrySql[3] = "and c.port_no like '%";
      qrySql[4] = "and c.alias like '%";
      

      String[] qryCondSql = new String[5];
      qryCondSql[0] = eqpID;
      qryCondSql[1] = eqpNo;
      qryCondSql[2] = VLAN;
      qryCondSql[3] = portNo;
      qryCondSql[4] = port97No;
      for (int j = 0; j < 5; j++) {
        if ((qryCondSql[j] == null) || (qryCondSql[j].compareTo("") == 0))
        {
          qrySql[j] = ""; } else {
          if ((j == 0) || (j == 2)) {
            qrySql[j] = new StringBuffer().append(qrySql[j]).append(qryCondSql[j].replace("'", "''")).append("' ").toString();
          } else {
            qrySql[j] = new StringBuffer().append(qrySql[j]).append(qryCondSql[j].replace("'", "''")).append("%' ").toString();
          }
        }
      }
      if ((qrySql[0].compareTo("") == 0) && (qrySql[1].compareTo("") == 0)) {
        throw new DAOException("设备信息不完整");
      }
      String sqlWithLoopback = 
        "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, d.vlan_range as vlan, c.alias ";
      if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
        sqlWithLoopback = new StringBuffer().append(sqlWithLoopback).append(",a.alias as eqp_97_no ").toString();
      }
      sqlWithLoopback = new StringBuffer().append(sqlWithLoopback).append("from rme_eqp a, rme_res_union b, rme_port c, rme_switch_port d, spc_exc_eqp_rela e where 1 = 1 ").append(qrySql[0]).append(qrySql[1]).append("and a.eqp_id = b.a_res_id ").append("and a.res_type_id = '2401' and a.delete_state = '0' ").append("and a.eqp_id = e.eqp_id  and e.dire_id = ? and e.delete_state = '0' ").append("and b.z_res_id = c.card_id and b.delete_state = '0' ").append("and c.opr_state_id = '170001' and c.delete_state = '0' ").append("and nvl(c.mnt_state_id,'160004') = '160004' ").append(qrySql[3]).append(qrySql[4]).append("and c.port_id = d.port_id and d.delete_state = '0' ").append(qrySql[2]).append("and rownum < ? ").toString();
      

      conn = createConnection();
      
      System.out.println(new StringBuffer().append("qrySql = ").append(sqlWithLoopback).toString());
      
      pstmt = conn.prepareStatement(paging.getQrySql(sqlWithLoopback));
      pstmt.setString(1, condition.getDireId());
      pstmt.setInt(2, 10001);
      if (paging.isPagingSuccess())
      {
        pstmt.setInt(3, paging.getBeginRow());
        pstmt.setInt(4, paging.getEndRow());
      }
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        VOPortMess vo = new VOPortMess();
        vo.setEqpID(rs.getString("eqp_id"));
        vo.setEqpNo(rs.getString("eqp_no"));
        if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
          vo.setEqp97No(rs.getString("eqp_97_no"));
        }
        vo.setEqpTypeID(rs.getString("eqp_type_id"));
        
        vo.setPortID(rs.getString("port_id"));
        vo.setPortNo(rs.getString("port_no"));
        vo.setL3No(rs.getString("alias"));
        vo.setPortTypeID(rs.getString("port_type_id"));
        vo.setVLAN(rs.getString("vlan"));
        list.add(vo);
      }
      if ((list == null) || (list.isEmpty()))
      {
        returnInfo.setIReturnFlag(-1);
        returnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
        throw new DAOException(getRimErrorDesc("RIM_0001"));
      }
      if (paging.isIsGetRecordCount())
      {
        pstmt = conn.prepareStatement(paging.getCountSql(sqlWithLoopback));
        pstmt.setString(1, condition.getDireId());
        pstmt.setInt(2, 10001);
        rs = pstmt.executeQuery();
        if (rs.next()) {
          totalRecord = rs.getInt("count");
        }
      }
      rtnVO.setTotalRecord(totalRecord);
      rtnVO.setVoPortMess(list.toArray(new VOPortMess[0]));
      returnInfo.setRtnMessage(getRimErrorDesc("RIM_0084"));
    }
    catch (DAOException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage(new StringBuffer().append("qryLanPort error:").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    catch (SQLException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage(new StringBuffer().append("qryLanPort error:").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    finally
    {
      cleanUp(conn, null, pstmt, rs);
    }
    return rtnVO;
  }
	
	/**
	 * Looks up the port bound to codeId. If that port meets the conditions, it appends three
	 * entries to links in this order: port (layer 1), terminal (layer 2), then the caller's link.
	 * It also marks the terminal and the port through forUpdateTermPort. Returns true only on that
	 * path. If the code has no bound port, it commits, leaves links untouched and returns false.
	 */
	public boolean getCodeRelaPort(String codeId
						 		  ,VOqryAsnResLink link
						 		  ,String [] nwkFuncCodes
						 		  ,ArrayList  links
						 		  ,ReturnInfoVO  returnInfo
						 		 )
	{   
        boolean isUsedNewPort                    = false;
        Connection   connection                  = null;
        PreparedStatement pstmt                  = null;                        
        ResultSet rs                             = null; 

        String portId                            = "";
        VONwkFunc nwkFuncContion			 	 = null;
        String nwkFuncCondSql                    = "";
        
           
        try {
        	// Get connection
        	connection  =  this.createConnection();
                 
            // 开始事务
            boolean oldIsAutoCommit  = connection.getAutoCommit();
	        // Auto-commit is off so the two forUpdateTermPort calls are committed or rolled back
	        // together. The previous setting is restored right after the commit.
	        connection.setAutoCommit(false);    		
            
            // declare VO
            VOqryAsnResLink linkTerm             = new VOqryAsnResLink();
            VOqryAsnResLink linkPort             = new VOqryAsnResLink();
    	    
    	    // Compose Sql String
            String strSql                        = "";
            
    	    strSql = "select a.port_id from rme_ex_cust_port_code a where a.code_id = ? ";
    	    pstmt  = connection.prepareStatement(strSql);
    	 
          	pstmt.setString(1,codeId);
          	   	
          	// do the main query
          	rs                        = pstmt.executeQuery();
          	
          	// Only the first bound port is used. With no row, links stays unchanged and the method
          	// returns false.
          	if (rs.next())
          	{
          		// With null codes, nwkFuncCondSql stays empty and both branches of the union below
          		// run without an extra filter.
          		if (nwkFuncCodes != null)
          		{
		          	/* 获取网络功能条件 */
		            nwkFuncContion = this.getNwkFuncContion(nwkFuncCodes
		                					                ,returnInfo
		                								   );
		            // getNwkFuncContion reports failure only through returnInfo, so the flag is
		            // checked before nwkFuncContion is used.
		            if(returnInfo.getIReturnFlag() == -1)
		            {
		                throw new DAOException(returnInfo.getRtnMessage());
		            }
		            nwkFuncCondSql     = nwkFuncContion.getFuncSql();          			
          		}
          		
          		portId = rs.getString("port_id");
          		
          		
                // The union covers both directions of rme_elec_line. The port may be the a-side
                // with the terminal on the z-side, or the reverse. Both branches bind the same
                // portId and splice in the same nwkFuncCondSql. That fragment sits between where
                // conditions, so it must be empty or begin with a connective such as "and".
                pstmt     = connection.prepareStatement("select /*+ FIRST_ROWS */ b.port_id" +
                                                                   ", b.port_no" +
                                                                   ", b.res_type_id port_res_type_id" + 
                                                                   ", a.eqp_id" + 
                                                                   ", a.eqp_no" +
                                                                   ", a.res_type_id eqp_res_type_id" + 
                                                                   ", d.term_id" +
                                                                   ", d.term_no" +
                                                                   ", i.rack_id" +
                                                                   ", i.rack_no" +
                                          " from rme_port b" +
                                          ", rme_elec_line c" +
                                          ", rme_elec_term d" +
                                          ", pub_log_userport e" +
                                          ", rme_eqp a" +
                                          ", rme_res_union f" +
                                          ", rme_module g" +
                                          ", rme_cnct_shelf h" +
                                          ", rme_rack i" +
                                   " where b.port_id = ?" +
                                   " and b.delete_state = '0'" +
                                   " and b.opr_state_id = '170001'" +
                                   " and nvl(b.mnt_state_id,'160004') = '160004'" +
                                   " and b.port_id = c.a_id" +
                                   " and c.z_id = d.term_id" +
                                   " and d.delete_state = '0'" +
                                   " and d.opr_state_id = '170001'" +
                                   " and nvl(d.mnt_state_id,'160004') = '160004'" +
                                   " and b.port_id = e.port_id " + 
                                   nwkFuncCondSql + " " + 
                                   " and e.delete_state = '0'" +
                                   " and b.card_id = f.z_res_id" +
                                   " and f.delete_state = '0'" +
                                   " and f.a_res_id = a.eqp_id" +
                                   " and a.delete_state = '0'" +
                                   " and d.module_id = g.module_id" +
                                   " and g.delete_state = '0'" +
                                   " and g.shelf_id = h.shelf_id" +
                                   " and h.delete_state = '0'" +
                                   " and h.rack_id = i.rack_id" +
                                   " and i.delete_state = '0'" +
                                   " union all" +
                                   " select b.port_id" +
                                   ", b.port_no" +
                                   ", b.res_type_id port_res_type_id" + 
                                   ", a.eqp_id" + 
                                   ", a.eqp_no" +
                                   ", a.res_type_id eqp_res_type_id" + 
                                   ", d.term_id" +
                                   ", d.term_no" +
                                   ", i.rack_id" +
                                   ", i.rack_no" +
                                    " from rme_port b" +
                                          ", rme_elec_line c" +
                                          ", rme_elec_term d" +
                                          ", pub_log_userport e" +
                                          ", rme_eqp a" +
                                          ", rme_res_union f" +
                                          ", rme_module g" +
                                          ", rme_cnct_shelf h" +
                                          ", rme_rack i" +
                                   " where b.port_id = ?" +
                                   " and b.delete_state = '0'" +
                                   " and b.opr_state_id = '170001'" +
                                   " and nvl(b.mnt_state_id,'160004') = '160004'" +
                                   " and b.port_id = c.z_id" +
                                   " and c.a_id = d.term_id" +
                                   " and d.delete_state = '0'" +
                                   " and d.opr_state_id = '170001'" +
                                   " and nvl(d.mnt_state_id,'160004') = '160004'" +
                                   " and b.port_id = e.port_id " + 
                                   nwkFuncCondSql + " " + 
                                   " and e.delete_state = '0'" +
                                   " and b.card_id = f.z_res_id" +
                                   " and f.delete_state = '0'" +
                                   " and f.a_res_id = a.eqp_id" +
                                   " and a.delete_state = '0'" +
                                   " and d.module_id = g.module_id" +
                                   " and g.delete_state = '0'" +
                                   " and g.shelf_id = h.shelf_id" +
                                   " and h.delete_state = '0'" +
                                   " and h.rack_id = i.rack_id" +
                                   " and i.delete_state = '0'"
                                   );
                
	            // Parameters 1 and 2 are the two halves of the union and must both carry the port
	            // id.
	            pstmt.setString(1,portId);
               	pstmt.setString(2,portId);
             	
	            // do the main query
	            rs = pstmt.executeQuery();
              
	            // Only the first matching row is used.
	            if(rs.next())
	            {
	                linkPort.setLayer("1");
	                linkPort.setResID(rs.getString("port_id"));
	                linkPort.setResTypeID(rs.getString("port_res_type_id"));
	                linkPort.setParentResID(rs.getString("eqp_id"));	                
	                linkPort.setParentResTypeID(rs.getString("eqp_res_type_id"));
	                links.add(linkPort);
	                	                
	                linkTerm.setLayer("2");
	                linkTerm.setResID(rs.getString("term_id"));
	                // The terminal type is fixed to "315" instead of being read from the query.
	                linkTerm.setResTypeID("315");	
	                // The terminal takes the caller's parent, so the terminal and the caller's
	                // link share one parent in the chain.
	                linkTerm.setParentResID(link.getParentResID());
	                linkTerm.setParentResTypeID(link.getParentResTypeID());
	                linkTerm.setIsConjunction("1");
	                
                    // 放到link中
	                link.setIsConjunction("1");
	                	                
	                links.add(linkTerm);
	                links.add(link);
            	}
	            else
	            {
	            	// A bound port that fails the conditions is an error. The caller gets flag -1
	            	// instead of falling back to a free-port search.
	            	throw new DAOException("号码绑定了端口，但端口条件不满足分配要求");
	            }
          
	            // The holders are cleared so forUpdateTermPort receives nulls and the finally
	            // block does not close these handles a second time.
	            cleanUp(null,null,pstmt,rs);
	            pstmt = null;
	            rs = null;
          	    
          	    // 加上占用标志
                forUpdateTermPort(connection,pstmt,rs,linkTerm.getResID(),linkTerm.getResTypeID(),"170001","170002",returnInfo);
                if(returnInfo.getIReturnFlag() == -1)
                {
                	throw new DAOException(returnInfo.getRtnMessage());
                }
          	    
	            // The terminal is marked first. If marking the port fails, the terminal is
	            // released explicitly and the throw also rolls back the transaction.
	            forUpdateTermPort(connection,pstmt,rs,linkPort.getResID(),linkPort.getResTypeID(),"170001","170002",returnInfo);
	            if(returnInfo.getIReturnFlag() == -1)
	            {
	            	releasPortTerm(linkTerm.getResID(),linkTerm.getResTypeID(),returnInfo);
	                throw new DAOException(returnInfo.getRtnMessage());
	            }
	            	            
	            isUsedNewPort = true;
          	}     		
        
            connection.commit();
	        connection.setAutoCommit(oldIsAutoCommit);
        }
        catch (DAOException e) 
        {
            // A failed rollback is printed and swallowed, so the original message stays in
            // returnInfo.
            try{if (connection != null) connection.rollback();}catch(SQLException e1){e1.printStackTrace();}
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage()); 
                             
            e.printStackTrace();
        }
        catch (SQLException e) 
        {
            try{if (connection != null) connection.rollback();}catch(SQLException e1){e1.printStackTrace();}
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage()); 
                             
            e.printStackTrace();
        }
        catch (Exception e) 
        {
            try{if (connection != null) connection.rollback();}catch(SQLException e1){e1.printStackTrace();}
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage()); 
   
            e.printStackTrace();
        }
        finally
        {
             cleanUp(connection,null,pstmt,rs);   	
        }
        
        // False means either no bound port or an error. Callers must check the returnInfo flag to
        // tell the two apart.
        return isUsedNewPort;
	}

	
	/**
	 * Builds an access chain for an assignment. The steps are: find link1, reject shift and
	 * removal cases, try the port bound to the number, otherwise search terminals and ports, then
	 * call createResLink. Returns the createResLink result, or "" on failure.
	 */
	public String autoAssignPort(AutoPortCondVO condVO,ReturnInfoVO returnInfo)
	{
        Connection   connection                  = null;
        PreparedStatement pstmt                  = null;                        
        ResultSet rs                             = null; 
        String strSql                            = "";

        // 接入链上需要的值
        String accessId						     = "" ;
        ArrayList links                          = new ArrayList();
        
        /* 临时变量 */
        String linkTypeId                        = "";
        String fourteenIdResId                   = "";
        String otherResId                        = "";
        String resId                             = "";        
        boolean isUsedNewPort                    = false;
        
        String returnedAssigns                   = "";
        
	    try
	    {    
	        /* 能否进行自动配置的判断 */	    	
	    	if (condVO.getResAssignId() == null 
	    	|| condVO.getResAssignId().compareTo("") == 0
	    	)
	        {
	            throw new DAOException(this.getRimErrorDesc("RIM_0039"));
	        }  	    		    	
          	
	    	connection  =  this.createConnection();
	
    	    // declare VO
    	    VOqryAsnResLink link1                = new VOqryAsnResLink();
    	    VOqryAsnResLink link2                = new VOqryAsnResLink();
    	    VOqryAsnResLink linkTmp              = new VOqryAsnResLink();
    	    
    	    // Compose Sql String
            strSql = "select c.res_type_id" +
                     ", c.res_id" +
                     ", c.parent_res_type_id" +
                     ", c.parent_res_id" +
                     ", b.access_id" +
                     " from asn_res_assign_rela a" +
                     ", asn_access b" +
                     ", asn_res_link c" +
                     " where a.assign_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.access_id = b.access_id" +
                     " and b.access_type = '3'" +
                     " and b.delete_state = '0'" +
                     " and b.link_id = c.link_id" +
                     " and c.parent_res_type_id = '302'" +
                     " and c.delete_state = '0' " +
                     " order by layer desc ";
    	    
            // Rows are ordered by layer descending and only the first is read, so link1 is the
            // highest-layer link whose parent type is '302'.
            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,condVO.getResAssignId());
            
            // do the main query
            rs = pstmt.executeQuery();
    	    
            if(rs.next())
            {
                link1.setLayer("3");
                link1.setParentResTypeID(rs.getString("parent_res_type_id"));
                link1.setParentResID(rs.getString("parent_res_id"));
                link1.setResTypeID(rs.getString("res_type_id"));
                link1.setResID(rs.getString("res_id"));
                accessId = rs.getString("access_id");                
            }
            else
            {
            	throw new DAOException(this.getRimErrorDesc("RIM_0040"));
            }   
            
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;
  
            /*  是否是移机业务 */
            RIMDAOFactory.getDAOFactory(1)
                         .getAssignPubDAO()
        			     .ckIsShiftService(connection
        			                      ,pstmt
        			                      ,rs
        			                      ,null
        			                      ,accessId
        			                      ,"2"
        			                      ,returnInfo
        			                     );
            // ckIsShiftService reports a rejection through returnInfo. That aborts the method
            // before anything is marked.
            if(returnInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnInfo.getRtnMessage());
            }   
            // end of 是否是移机业务 
            
            
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;

            /* 是否是拆机业务 */
            strSql = "select count(*) count" +
                     " from asn_access a" +
                     " where a.access_id = ?" +
                     " and a.access_type = '2'" +
                     " and a.delete_state = '0' ";

            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,accessId);
            
            // do the main query
            rs = pstmt.executeQuery();
            int iCount = 0;
            if(rs.next())
            {
            	iCount = rs.getInt("count");
            }
            
            // Any live access row of type '2' for this access id aborts the assignment.
            if (iCount > 0) {
            	throw new DAOException(this.getRimErrorDesc("RIM_0041"));
            }
            
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;

            
            /* 获取接入链上14号码/导入号码的资源 */
            isUsedNewPort = false;
            strSql = "select b.res_type_id" +
                     ", b.res_id" +
                     ", b.link_type_id" +
                     " from asn_access a" +
                     ", asn_res_link b" +
                     " where a.access_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.access_type = '1'" +
                     " and a.link_id = b.link_id" +
                     " and b.link_type_id in ('10','14')" +
                     " and b.delete_state = '0' ";
          
            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,accessId);
            rs = pstmt.executeQuery();

            // 处理14/导入号码的预占信息，找出14号码/导入号码和它的ne资源
            while(rs.next()) {
		        
		        linkTypeId = rs.getString("link_type_id");
		        if(linkTypeId.compareTo("14") == 0)
		        {                    
		        	fourteenIdResId = rs.getString("res_id");
		        }
		        else
		        {
		        	otherResId = rs.getString("res_id");
		        }
		    }    
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;

            // A type '14' resource takes precedence over a type '10' one. If neither is found,
            // resId stays empty and the bound-port step is skipped.
            if (fourteenIdResId != null && fourteenIdResId.compareTo("") != 0) {
            	resId = fourteenIdResId;
            }
            else if (otherResId != null && otherResId.compareTo("") != 0) {
            	resId = otherResId;
            }
            
            if (resId != null && resId.compareTo("") != 0) {
            	// getCodeRelaPort commits on its own connection. When it returns true, links
            	// already holds port, terminal and link1 in that order, and the search below is
            	// skipped.
            	isUsedNewPort = this.getCodeRelaPort(resId
            						                ,link1
            						                ,condVO.getNwkFuncCode()
            						                ,links
            						                ,returnInfo
            										);
                if(returnInfo.getIReturnFlag() == -1)
	            {
                    throw new DAOException(returnInfo.getRtnMessage());
	            }
            }

            /* 获取接入链上节点/虚拟节点/子框/对应的端子(未已占端子的处理,即根据link1找与link1相连的端子) */                
            if (isUsedNewPort == false)
            {
            	// This is the same two-direction lookup over rme_elec_line, searching from link1.
            	// Only the first row is used.
            	strSql = "select a.z_type_id res_type_id" +
                         ", a.z_id res_id" +
                         " from rme_elec_line a" +
                         " where a.a_type_id = ?" + 
                         " and a.a_id = ?" +
                         " and a.delete_state = '0'" +
                         " and a.link_type = '0'" +
                         " union all" +
                         " select a.a_type_id res_type_id" +
                         ", a.a_id res_id" + 
                         " from rme_elec_line a" +
                         " where a.z_type_id = ?" + 
                         " and a.z_id = ?" +
                         " and a.delete_state = '0'" +
                         " and a.link_type = '0'";
                pstmt = connection.prepareStatement(strSql);
                pstmt.setString(1,link1.getResTypeID());
                pstmt.setString(2,link1.getResID());
                pstmt.setString(3,link1.getResTypeID());
                pstmt.setString(4,link1.getResID());
                rs = pstmt.executeQuery();
                
                // 根据网络功能和端口预占情况进行相关处理
	            if(rs.next())
	            {
                    // 获取link1上的终端(一般只会有一个)
	                link2.setLayer("2");
	                link2.setResID(rs.getString("res_id"));
	                link2.setResTypeID(rs.getString("res_type_id"));
	                link2.setParentResTypeID(link1.getParentResTypeID());
	                link2.setParentResID(link1.getParentResID());  

	                link1.setIsConjunction("2");
	                link2.setIsConjunction("2");

	                /* 获取终端上的可用端口 */
	                linkTmp = this.getRmePort(link2.getResID(),link2.getResTypeID(),"2800",condVO.getExchId(),returnInfo);
	                if(returnInfo.getIReturnFlag() == -1)
	                {
	                    throw new DAOException(returnInfo.getRtnMessage());
	                }
	                
                    // Order matters: index 0 must be the port and index 1 the terminal, because
                    // the release path after createResLink reads those positions. In the else
                    // branch, links is replaced by whatever getRmePort returns.
                    links.add(linkTmp);
	                links.add(link2);
	                links.add(link1);
                	
	            }
	            else
	            {
                    // 获取link1上的可用端口
	                links = this.getRmePort(link1,condVO.getExchId(),"2800","110001",condVO.getNwkFuncCode(),returnInfo);
	                
	                if(returnInfo.getIReturnFlag() == -1)
	                {
	                    throw new DAOException(returnInfo.getRtnMessage());
	                }                     
	            }
            }
            
            // getRmePort may leave links null or empty. Both cases end as "no matching port".
            if (links == null || links.isEmpty())
            {
            	throw new DAOException("自动配置失败,没有符合条件的端口");
            }
            
            /* 生成接入链 */
        	returnedAssigns = this.createResLink(links,accessId,returnInfo);
	            
	        if(returnInfo.getIReturnFlag() == -1)
	        {
	        	// Marks may already be committed on other connections, so on failure they are
	        	// undone with releasPortTerm on positions 1 and 0. A rollback is not used here.
	        	if (links.isEmpty() == false)
	        	{
		        	VOqryAsnResLink portLink = (VOqryAsnResLink)links.get(0);
		        	VOqryAsnResLink termLink = (VOqryAsnResLink)links.get(1);
		        	
		            releasPortTerm(termLink.getResID(),termLink.getResTypeID(),returnInfo);
		            
		            /*释放端口占用*/
		            releasPortTerm(portLink.getResID(),portLink.getResTypeID(),returnInfo);
	        	}
	            
                throw new DAOException(returnInfo.getRtnMessage());
	        }               
	            
		} 
	    catch (DAOException e) 
	    {
		    returnInfo.setIReturnFlag(-1);
		    // The message is prefixed with the RIM_0085 description. Unchecked exceptions are not
		    // caught here; they propagate after finally closes the connection.
		    returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0085")+e.getMessage());
	        e.printStackTrace();
	    }
		catch(SQLException e)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0085")+e.getMessage());
			e.printStackTrace();
		}
	    finally
	    {
	        cleanUp(connection,null,pstmt,rs);   	
	    }  		    	
        
        return returnedAssigns;
	}

	
	/**
	 * Same flow as autoAssignPort, with these differences: there is no number-bound port step,
	 * "2422" replaces "2800", the product id replaces "110001", and errors are prefixed with
	 * "autoAssignDSLAM error:".
	 */
	public String autoAssignDSLAM(AutoDSLAMVO dslamvo,ReturnInfoVO returnInfo)
	{
        Connection   connection                  = null;
        PreparedStatement pstmt                  = null;                        
        ResultSet rs                             = null;        
        String strSql                            = "";

        // 接入链上需要的值
        String accessId						     = "" ;
        ArrayList links                          = new ArrayList();
        
        String returnedAssigns                   = "";
        
        try
	    {           	
	    	if (dslamvo.getResAssignId() == null 
	    	|| dslamvo.getResAssignId().compareTo("") == 0
	    	)
	        {
	            throw new DAOException(this.getRimErrorDesc("RIM_0039"));
	        }  	    		    	
	    	
	    	// The product id is required only when PROJECT_CURRENT is "A".
	    	if (this.projConf.PROJECT_CURRENT.compareTo("A") == 0 
          	&&  (dslamvo.getProdId() == null || dslamvo.getProdId().compareTo("") == 0)
          	)
          	{
          		throw new DAOException("自动配置DSLAM端口时,产品标识不能为空");
          	}
          		
	    	connection  =  this.createConnection();
	
    	    // declare VO
    	    VOqryAsnResLink link1                = new VOqryAsnResLink();
    	    VOqryAsnResLink link2                = new VOqryAsnResLink();
    	    VOqryAsnResLink linkTmp              = new VOqryAsnResLink();
    	    
    	    // Compose Sql String
            strSql = "select c.res_type_id" +
                     ", c.res_id" +
                     ", c.parent_res_type_id" +
                     ", c.parent_res_id" +
                     ", b.access_id" +
                     " from asn_res_assign_rela a" +
                     ", asn_access b" +
                     ", asn_res_link c" +
                     " where a.assign_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.access_id = b.access_id" +
                     " and b.access_type = '3'" +
                     " and b.delete_state = '0'" +
                     " and b.link_id = c.link_id" +
                     " and c.parent_res_type_id = '302'" +
                     " and c.delete_state = '0' ";
    	    
            // This query has no order by, so when several links match, which one becomes link1 is
            // not fixed.
            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,dslamvo.getResAssignId());
            
            // do the main query
            rs = pstmt.executeQuery();
    	    
            if(rs.next())
            {
                link1.setLayer("3");
                link1.setParentResTypeID(rs.getString("parent_res_type_id"));
                link1.setParentResID(rs.getString("parent_res_id"));
                link1.setResTypeID(rs.getString("res_type_id"));
                link1.setResID(rs.getString("res_id"));
                accessId = rs.getString("access_id");                
            }
            else
            {
            	throw new DAOException(this.getRimErrorDesc("RIM_0040"));
            }
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;
            
            /*  是否是移机业务 */
            RIMDAOFactory.getDAOFactory(1)
                         .getAssignPubDAO()
        			     .ckIsShiftService(connection
        			                      ,pstmt
        			                      ,rs
        			                      ,null
        			                      ,accessId
        			                      ,"2"
        			                      ,returnInfo
        			                     );
            if(returnInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnInfo.getRtnMessage());
            }
            // end of 是否是移机业务        
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;
            
            /* 是否是拆机业务 */
            strSql = "select count(*) count" +
                     " from asn_access a" +
                     " where a.access_id = ?" +
                     " and a.access_type = '2'" +
                     " and a.delete_state = '0' ";

            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,accessId);
            
            // do the main query
            rs = pstmt.executeQuery();
            int iCount = 0;
            if(rs.next())
            {
            	iCount = rs.getInt("count");
            }
            
            if (iCount > 0) {
            	throw new DAOException(this.getRimErrorDesc("RIM_0041"));
            }
            
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;
            
            /* 获取接入链上节点/虚拟节点/子框/对应的端子(未已占端子的处理,即根据link1找与link1相连的端子) */                
            strSql = "select a.z_type_id res_type_id" +
                     ", a.z_id res_id" +
                     " from rme_elec_line a" +
                     " where a.a_type_id = ?" + 
                     " and a.a_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.link_type = '0'" +
                     " union all" +
                     " select a.a_type_id res_type_id" +
                     ", a.a_id res_id" + 
                     " from rme_elec_line a" +
                     " where a.z_type_id = ?" + 
                     " and a.z_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.link_type = '0'";
            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,link1.getResTypeID());
            pstmt.setString(2,link1.getResID());
            pstmt.setString(3,link1.getResTypeID());
            pstmt.setString(4,link1.getResID());
            rs = pstmt.executeQuery();
                
            // 根据网络功能和端口预占情况进行相关处理
            if(rs.next())
            {
                // 获取link1上的终端(一般只会有一个)
                link2.setLayer("2");
                link2.setResID(rs.getString("res_id"));
                link2.setResTypeID(rs.getString("res_type_id"));
                link2.setParentResTypeID(link1.getParentResTypeID());
                link2.setParentResID(link1.getParentResID());                

                link1.setIsConjunction("2");
                link2.setIsConjunction("2");
	                
                // 获取终端上的可用端口
                linkTmp = this.getRmePort(link2.getResID(),link2.getResTypeID(),"2422",dslamvo.getExchId(),returnInfo);
                if(returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                
                links.add(linkTmp);
                links.add(link2);
                links.add(link1);      	
            }
            else
            {
                // 获取link1上的可用端口
                links = this.getRmePort(link1,dslamvo.getExchId(),"2422",dslamvo.getProdId(),dslamvo.getNwkFuncCode(),returnInfo);
                if(returnInfo.getIReturnFlag() == -1)
	            {
                    throw new DAOException(returnInfo.getRtnMessage());
	            }
            }
            // The terminal lookup statement is closed here, before createResLink, and not left to
            // the finally block.
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;

            
            if (links == null || links.isEmpty())
            {
            	throw new DAOException("自动配置失败,没有符合条件的端口");
            }
            
            /* 生成接入链 */
            returnedAssigns = this.createResLink(links,accessId,returnInfo);
	            
	        if(returnInfo.getIReturnFlag() == -1)
	        {
	        	if (links.isEmpty() == false)
	        	{
		        	// This relies on the same port-then-terminal order at indexes 0 and 1 as in
		        	// autoAssignPort.
		        	VOqryAsnResLink portLink = (VOqryAsnResLink)links.get(0);
		        	VOqryAsnResLink termLink = (VOqryAsnResLink)links.get(1);
		        	
		            releasPortTerm(termLink.getResID(),termLink.getResTypeID(),returnInfo);
		            
		            /*释放端口占用*/
		            releasPortTerm(portLink.getResID(),portLink.getResTypeID(),returnInfo);
	        	}
	            
                throw new DAOException(returnInfo.getRtnMessage());
	        }               
        }
	    catch (DAOException e) 
	    {
	    	returnInfo.setIReturnFlag(-1);
		    returnInfo.setRtnMessage("autoAssignDSLAM error:" + e.getMessage());		    
	        e.printStackTrace();
	        
	    }
	    catch(SQLException e)
	    {
	        returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("autoAssignDSLAM error:" + e.getMessage());
	        e.printStackTrace();
	    }
	    finally
	    {
	        cleanUp(connection,null,pstmt,rs);   	
	    }  		    	
        
        return returnedAssigns;
    }

	public String createResLink(ArrayList asnResLinkLst, String accessPointId,
			ReturnInfoVO returnInfo) {

		Connection connection = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		String linkID = "";

		try {

			// A null or empty list or access point ID fails before any connection is opened.
			if (asnResLinkLst == null) {

				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			if (asnResLinkLst.isEmpty()) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			if (accessPointId == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			if (accessPointId.compareTo("") == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}

			connection = createConnection();
			boolean autoCommit = connection.getAutoCommit();
			connection.setAutoCommit(false);

			// One sequence value is shared by every link row and the access row, so they are tied
			// together by link_id.
			linkID = getSEQ("seq_asn_res_link_link_id");
			// Rows are numbered from 1 in list order, so the caller's list order becomes the
			// link's seq order.
			int seq = Integer.parseInt("1");
			String strCreateLink = "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,"
					+ "delete_state,is_conjunction) values(?,?,?,?,?,?,?,?,?,?) ";
			String strCreateAccessPoint = "insert into asn_access(access_id,"
					+ "link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ";

			for (int i = 0; i < asnResLinkLst.size(); i++) {

				VOqryAsnResLink asnResLink = (VOqryAsnResLink) asnResLinkLst
						.get(i);

				// 创建Link，连通端口与设备
				{
					psmt = connection.prepareStatement(strCreateLink);
					psmt.setString(1, linkID);
					psmt.setString(2, String.valueOf(seq));
					psmt.setString(3, asnResLink.getLayer());
					psmt.setString(4, asnResLink.getResTypeID());
					psmt.setString(5, asnResLink.getResID());
					psmt.setString(6, asnResLink.getParentResTypeID());
					psmt.setString(7, asnResLink.getParentResID());
					psmt.setString(8, "20");
					psmt.setString(9, "0");
					psmt.setString(10, asnResLink.getIsConjunction());
					psmt.executeUpdate();
					seq++;
				}

			}

			// 创建表示接入点
			{
				// The access row is written only after every link row, and in the same
				// transaction, so a failure in either leaves neither.
				psmt = connection.prepareStatement(strCreateAccessPoint);
				psmt.setString(1, accessPointId);

				psmt.setString(2, linkID);
				psmt.setString(3, "2");
				psmt.setString(4, "170002");
				psmt.setString(5, "160004");
				psmt.setString(6, "0");
				psmt.executeUpdate();
			}

			connection.commit();
			connection.setAutoCommit(autoCommit);
		} catch (DAOException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo
					.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo
					.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(connection, null, psmt, rs);
		}

		// The ID is returned even when the work was rolled back, so callers must check the flag in
		// returnInfo. Bad input returns "".
		return linkID;

	}

	public VOqryAsnResLink getRmePort(String aTermResId,
			String aTermResTypeId, String eqpResTypeID, String direID,
			ReturnInfoVO returnInfo) {

		Connection connection = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		VOqryAsnResLink asnResLinkHlp = new VOqryAsnResLink();

		try {

			connection = createConnection();
			boolean autoCommit = connection.getAutoCommit();
			connection.setAutoCommit(false);

			// The line may be stored in either direction, so both directions are searched for a
			// far end of type '310'. Only the first row is used.
			String strGetLink = "select a.z_type_id res_type_id, a.z_id res_id "
					+ "from rme_elec_line a "
					+ "where a.a_type_id = ? and a.a_id = ? and a.z_type_id = '310' "
					+ "and a.delete_state = '0' "
					+ "union all "
					+ "select a.a_type_id res_type_id, a.a_id res_id "
					+ "from rme_elec_line a "
					+ "where a.z_type_id = ? and a.z_id = ? and a.a_type_id = '310' "
					+ "and a.delete_state = '0' ";

			psmt = connection.prepareStatement(strGetLink);
			psmt.setString(1, aTermResTypeId);
			psmt.setString(2, aTermResId);
			psmt.setString(3, aTermResTypeId);
			psmt.setString(4, aTermResId);

			rs = psmt.executeQuery();
			if (rs.next()) {

				// 端口ID
				asnResLinkHlp.setLayer("1");
				asnResLinkHlp.setResID(rs.getString("res_id"));
				asnResLinkHlp.setResTypeID(rs.getString("res_type_id"));

			} else {

				throw new DAOException(getRimErrorDesc("RIM_0042"));
			}

			// The port's card must sit under equipment of the given type and direction, or the
			// lookup fails with RIM_0043.
			String strGetRmeRela = "select d.eqp_id, d.res_type_id "
					+ "from rme_port a, rme_card b, rme_res_union c, spc_exc_eqp_rela d "
					+ "where a.port_id = ? and a.delete_state = '0' "
					+ "and a.card_id = b.card_id and b.delete_state = '0' "
					+ "and b.card_id = c.z_res_id and c.z_res_type_id = '308' "
					+ "and c.a_res_type_id = ? and c.a_res_id = d.eqp_id "
					+ "and c.a_res_type_id = d.res_type_id and d.delete_state = '0' "
					+ "and d.dire_id = ? ";

			psmt = connection.prepareStatement(strGetRmeRela);
			psmt.setString(1, asnResLinkHlp.getResID());
			psmt.setString(2, eqpResTypeID);
			psmt.setString(3, direID);
			rs = psmt.executeQuery();
			if (rs.next()) {

				asnResLinkHlp.setParentResID(rs.getString("eqp_id"));
				asnResLinkHlp.setParentResTypeID(rs.getString("res_type_id"));

			} else {

				throw new DAOException(getRimErrorDesc("RIM_0043"));
			}

			// 将接入点和中间端口设置为已用
			{
				// 端子
				forUpdateTermPort(connection, psmt, rs, aTermResId,
						aTermResTypeId, "170001", "170002", returnInfo);
				// forUpdateTermPort reports failure only through returnInfo, so it is turned into
				// an exception here to roll back both updates.
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(getRimErrorDesc("RIM_0044"));
				}

				// 相应端口
				forUpdateTermPort(connection, psmt, rs, asnResLinkHlp
						.getResID(), asnResLinkHlp.getResTypeID(), "170001",
						"170002", returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(getRimErrorDesc("RIM_0044"));
				}
			}

			connection.commit();
			connection.setAutoCommit(autoCommit);
		} catch (DAOException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getRmePort error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getRmePort error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getRmePort error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(connection, null, psmt, rs);
		}

		// On failure the returned object may be only partly filled, so check returnInfo first.
		return asnResLinkHlp;

	}

	/**
	 * Each element is a String[] whose [1] is compared. A null list throws, and an empty list
	 * returns null.
	 */
	public String[] matchModule(ArrayList resNameAndId, String aModuleName) {
		// 返回值：{资源id,模块名称}
		String matchedResult[] = null;
		if (resNameAndId.isEmpty()) {
			return null;
		}
		// 相似距离
		int similarDistant = 0;
		for (int nameAndIdIndex = 0; nameAndIdIndex < resNameAndId.size(); nameAndIdIndex++) {
			String[] nameAndId = (String[]) resNameAndId.get(nameAndIdIndex);

			if (matchedResult == null) {
				// 相似距离
				matchedResult = nameAndId;

				similarDistant = matchString(aModuleName, matchedResult[1]);

			} else {

				int tmpSimilarDistant = matchString(aModuleName, nameAndId[1]);

				// A strict comparison keeps the earliest entry on ties. The first entry wins even
				// if its score is -1.
				if (similarDistant < tmpSimilarDistant) {
					similarDistant = tmpSimilarDistant;
					matchedResult = nameAndId;
				}
			}

		}

		return matchedResult;
	}

	/**
	 * Higher means more alike. With "ABCD" and "ABXY" the result is 1 (common prefix 2, minus
	 * one). With "AB" and "ABC" it is 0 (prefix 2, minus two), because the shorter string runs
	 * out. A first-character mismatch gives -1, and an empty string gives 0. Null strings throw.
	 */
	public int matchString(String str1, String str2) {
		// 相似距离
		int similarDistant = 0;

		// 最短字符串的长度
		int shortIndex;

		shortIndex = (str1.length() >= str2.length()) ? str2.length() : str1
				.length();
		for (int i = 0; i < shortIndex; i++) {
			similarDistant = i - 1;
			if (str1.charAt(i) != str2.charAt(i)) {
				break;
			}
		}

		// 返回相似距离
		return similarDistant;
	}

    // Finds a free port and its term on the rack of the given link, records
    // both links and marks them as occupied.
    public ArrayList getRmePort(VOqryAsnResLink portLinkVO, String direId,
                                String resTypeId, String portDirection, String nwkFuncCondition[],
                                ReturnInfoVO rtnVO) {
        // Failures never leave this method as exceptions. They are reported through rtnVO (flag -1
        // plus message), so callers must test rtnVO rather than the list. The list can already
        // hold entries when a later state update fails.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList rmePorts = new ArrayList();
        String qryRmePort = "";

        // These work-mode filters are appended only when PROJECT_CURRENT is "A". portDirection
        // picks which one is used.
        String qryRmePort_upBackBoard = " and c.work_mode='24220001' ";
        String qryRmePort_downBackboard = " and c.work_mode='24220002' ";

        try {
            // create database connection
            conn = createConnection();
            // Auto-commit is turned off so the term update and the port update commit or roll back
            // together. The previous setting is put back only after the commit.
            boolean bAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            // 获取端资源库存范围
            ArrayList mdfShelfList = this.getMdfShelfListNearbyPos(portLinkVO.getResID(), portLinkVO.getParentResID(), rtnVO);
            // getMdfShelfListNearbyPos signals failure through rtnVO instead of throwing.
            // Rethrowing here routes it into the rollback handling below.
            if (rtnVO.getIReturnFlag() == -1) {
                throw new DAOException(rtnVO.getRtnMessage());
            }
            // Builds the shelf IN-list without its closing parenthesis, which is added when the
            // condition is assembled.
            String mdfShelf = "(";
            String mdfShelfCondition = "";
            StringBuffer querySqlBuffer = null;
            if (mdfShelfList != null && !mdfShelfList.isEmpty()) {

                // The list is walked from the end, so the IN-list order is reversed; for IN this
                // order has no effect. Example: ["S1","S2","S3"] gives "and g.shelf_id in
                // ('S3','S2','S1')".
                for (int i = mdfShelfList.size() - 1; i >= 0; i--) {
                    String mdf = (String) mdfShelfList.get(i);

                    // While mdfShelf is still just "(", the element is the first one and gets no
                    // leading comma.
                    if (mdfShelf.compareTo("(") == 0) {
                        querySqlBuffer = new StringBuffer();
                        querySqlBuffer.append(mdfShelf).append("'");
                        querySqlBuffer.append(mdf).append("'");
                        mdfShelf = querySqlBuffer.toString();
                    }
                    else {
                        querySqlBuffer = new StringBuffer();
                        querySqlBuffer.append(mdfShelf).append(",'");
                        querySqlBuffer.append(mdf).append("'");
                        mdfShelf = querySqlBuffer.toString();
                    }
                }

                querySqlBuffer = new StringBuffer();
                querySqlBuffer.append("and g.shelf_id in ").append(mdfShelf).append(")");

                mdfShelfCondition = querySqlBuffer.toString();
            }
            else {

                // With no shelves there is no shelf restriction, and the query covers every shelf
                // on the rack. The single space keeps the neighbouring SQL tokens apart.
                mdfShelfCondition = " ";
            }

            // 组织网络功能属性
            String nwkFuncSql = "";

            // A null condition array means no network-function filter, and nwkFuncSql stays empty.
            if (null != nwkFuncCondition) {
                VONwkFunc nwkFuncVO = getNwkFuncContion(nwkFuncCondition, rtnVO);

                if (rtnVO.getIReturnFlag() == -1) {
                    throw new DAOException(rtnVO.getRtnMessage());
                }

                // The returned SQL fragment is inserted verbatim into every query branch below.
                nwkFuncSql = nwkFuncVO.getFuncSql();
            }

            String portOpr = "";

            // The port-operation-type filter applies only when resTypeId is exactly "2422". Other
            // types accept any port_opr_type_id.
            if (resTypeId.compareTo(String.valueOf(2422)) == 0) // 物理端口
            {
                portOpr = "and c.port_opr_type_id = '24150004' ";
            }
            else {
                portOpr = " ";
            }

            String ST003= "";
            // ST003 keeps only terms that have no live term-to-term (type 315, link_type 0) line
            // at either end. For project "7" on type 2422, a line counts only when the joined term
            // sits on a shelf with face_inverse '3050004'.
            if (resTypeId.compareTo(String.valueOf(2422)) == 0 && projConf.PROJECT_CURRENT != null) {
                if (projConf.PROJECT_CURRENT.compareTo("7") == 0) {
                    ST003 = "and  0 =  (select count(*) count from rme_elec_line aa , rme_elec_term bb, rme_module cc, rme_cnct_shelf dd where aa.a_id = a.term_id and aa.a_type_id = '315' and " +
                            "aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' and aa.z_id = bb.term_id and bb.delete_state = '0' and bb.module_id = cc.module_id and " +
                            "cc.delete_state = '0' and cc.shelf_id = dd.shelf_id and dd.delete_state = '0' and dd.face_inverse = '3050004' ) " +
                            "and  0 =  (select count(*) count from rme_elec_line ff , rme_elec_term gg, rme_module hh, rme_cnct_shelf ii where ff.z_id = a.term_id and ff.z_type_id = '315' and " +
                            "ff.a_type_id = '315' and ff.delete_state = '0' and ff.link_type = '0' and ff.z_id = gg.term_id and gg.delete_state = '0' and gg.module_id = hh.module_id and " +
                            "hh.delete_state = '0' and hh.shelf_id = ii.shelf_id and ii.delete_state = '0' and ii.face_inverse = '3050004' ) ";
                }
                else {
                    ST003 = "and  0 =  (select count(*) count from rme_elec_line aa where aa.a_id = a.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' " +
                            "and aa.delete_state = '0' and aa.link_type = '0') " +
                            "and 0 =  (select count(*) count from rme_elec_line bb where bb.z_id = a.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' " +
                            "and bb.delete_state = '0' and bb.link_type = '0') ";
                }
            }
            else {
                ST003 = "and  0 =  (select count(*) count from rme_elec_line aa where aa.a_id = a.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' " +
                        "and aa.delete_state = '0' and aa.link_type = '0') " +
                        "and 0 =  (select count(*) count from rme_elec_line bb where bb.z_id = a.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' " +
                        "and bb.delete_state = '0' and bb.link_type = '0') ";
            }

            // The first branch follows lines where the term is the a-end and the port is the
            // z-end. The second branch, after "union all", follows the reverse wiring, so a
            // term-port pair matches in either direction.
            qryRmePort = new StringBuffer()
                    .append("select /*+ FIRST_ROWS */ a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ")
                    .append("from rme_elec_term    a, ")
                    .append("rme_elec_line    b, ")
                    .append("rme_port         c, ")
                    .append("pub_log_userport d, ")
                    .append("rme_res_union    e, ")
                    .append("spc_exc_eqp_rela f, ")
                    .append("rme_module       g, ")
                    .append("rme_cnct_shelf   h ")
                    .append("where ")
                    .append("h.rack_id = ? ")
                    .append("and h.delete_state = '0' ")
                    .append("and h.shelf_id = g.shelf_id ")
                    .append(mdfShelfCondition)
                    .append(" ")
                    .append("and g.delete_state = '0' ")
                    .append("and g.module_id = a.module_id ")
                    .append("and a.delete_state = '0' ")
                    .append(ST003)
                    .append("and a.term_id = b.a_id ")
                    .append("and a.opr_state_id = '170001' ")
                    .append("and nvl(a.mnt_state_id, '160004') = '160004' ")
                    .append("and b.delete_state = '0' ")
                    .append("and b.z_id = c.port_id ")
                    .append("and c.delete_state = '0' ")
                    .append("and c.opr_state_id = '170001' ")
                    .append("and nvl(c.mnt_state_id, '160004') = '160004' ")
                    .append(portOpr)
                    .append("and c.port_id = d.port_id(+) ")
                    .append("and d.delete_state(+) = '0' ").append(nwkFuncSql)
                    .append(" ").toString();

            // The backboard filter must come after nwkFuncSql and before the card join. This keeps
            // the "and ..." fragments in sequence for both branches.
            if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
                if (portDirection.compareTo("150002") == 0) {
                    qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_upBackBoard).toString();
                }
                else {
                    qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_downBackboard).toString();
                }
            }

            // "rownum < 2" limits each branch separately before "union all". The combined query
            // can therefore return up to two rows, one per wiring direction.
            qryRmePort = new StringBuffer()
                    .append(qryRmePort)
                    .append("and c.card_id = e.z_res_id ")
                    .append("and e.z_res_type_id = '308'")
                    .append(" and e.a_res_id = f.eqp_id ")
                    .append("and e.a_res_type_id = f.res_type_id ")
                    .append("and f.dire_id = ? ")
                    .append("and f.res_type_id = ? ")
                    .append("and f.delete_state = '0' ").append("and rownum < 2 ")
                    .append("union all ").toString();

            // Second branch: the same filters as the first, with the a_id/z_id roles of the line
            // swapped. Its placeholders are positions 4 to 6.
            String qryRmePort2 = new StringBuffer()
                    .append(qryRmePort)
                    .append("select a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ")
                    .append("from rme_elec_term    a, ")
                    .append("rme_elec_line    b, ")
                    .append("rme_port         c, ")
                    .append("pub_log_userport d, ")
                    .append("rme_res_union    e, ")
                    .append("spc_exc_eqp_rela f, ")
                    .append("rme_module       g, ")
                    .append("rme_cnct_shelf   h ")
                    .append("where ")
                    .append("h.rack_id = ? ")
                    .append("and h.delete_state = '0' ")
                    .append("and h.shelf_id = g.shelf_id ")
                    .append(mdfShelfCondition)
                    .append(" ")
                    .append("and g.delete_state = '0' ")
                    .append("and g.module_id = a.module_id ")
                    .append("and a.delete_state = '0' ")
                    .append(ST003)
                    .append("and a.term_id = b.z_id ")
                    .append("and a.opr_state_id = '170001' ")
                    .append("and nvl(a.mnt_state_id, '160004') = '160004' ")
                    .append("and b.delete_state = '0' ")
                    .append("and b.a_id = c.port_id ")
                    .append("and c.delete_state = '0' ")
                    .append("and c.opr_state_id = '170001' ")
                    .append("and nvl(c.mnt_state_id, '160004') = '160004' ")
                    .append(portOpr)
                    .append("and c.port_id = d.port_id(+) ")
                    .append("and d.delete_state(+) = '0' ")
                    .append(nwkFuncSql).append(" ").toString();

            if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
                if (portDirection.compareTo("150002") == 0) {
                    qryRmePort2 = new StringBuffer().append(qryRmePort2).append(qryRmePort_upBackBoard).toString();
                }
                else {
                    qryRmePort2 = new StringBuffer().append(qryRmePort2).append(qryRmePort_downBackboard).toString();
                }
            }

            qryRmePort2 = new StringBuffer().append(qryRmePort2).append(
                    "and c.card_id = e.z_res_id ").append(
                    "and e.z_res_type_id = '308'").append(
                    " and e.a_res_id = f.eqp_id ").append(
                    "and e.a_res_type_id = f.res_type_id ").append(
                    "and f.dire_id = ? ").append("and f.res_type_id = ? ")
                    .append("and f.delete_state = '0' ").append(
                            "and rownum < 2 ").toString();

            System.out.println(new StringBuffer().append("qryRmePort=").append(qryRmePort2).toString());
            System.out.println(new StringBuffer().append("nwkFuncSql=").append(nwkFuncSql).toString());

            // The six placeholders are rack id, direction id and resource type id for the first
            // branch, then the same three for the second. Any new "?" in either branch shifts
            // these indexes.
            pstmt = conn.prepareStatement(qryRmePort2);
            pstmt.setString(1, portLinkVO.getParentResID());
            pstmt.setString(2, direId);
            pstmt.setString(3, resTypeId);
            pstmt.setString(4, portLinkVO.getParentResID());
            pstmt.setString(5, direId);
            pstmt.setString(6, resTypeId);
            rs = pstmt.executeQuery();
            // Only the first row is used. The query has no ORDER BY, so which branch supplies that
            // row is left to the database.
            if (rs.next()) {
                VOqryAsnResLink portLinkVOTemp = new VOqryAsnResLink();
                // Layer 1 is the found port. Its parent is the equipment that rme_res_union links
                // to the port's card.
                portLinkVOTemp.setLayer("1");
                portLinkVOTemp.setResID(rs.getString("port_id"));
                portLinkVOTemp.setResTypeID(rs.getString("res_type_id"));
                portLinkVOTemp.setParentResID(rs.getString("a_res_id"));
                portLinkVOTemp.setParentResTypeID(rs.getString("a_res_type_id"));

                rmePorts.add(portLinkVOTemp);

                VOqryAsnResLink termLinkVO = new VOqryAsnResLink();
                // Layer 2 is the term found on the rack. Its parent is copied from the input link,
                // not read from the query.
                termLinkVO.setLayer("2");
                termLinkVO.setResID(rs.getString("term_id"));
                termLinkVO.setResTypeID("315");
                termLinkVO.setParentResID(portLinkVO.getParentResID());
                termLinkVO.setParentResTypeID(portLinkVO.getParentResTypeID());
                termLinkVO.setIsConjunction("1");

                // The caller's portLinkVO object is modified and appended as the third entry. On
                // success the list holds exactly: found port, term, input link.
                portLinkVO.setIsConjunction("1");

                rmePorts.add(termLinkVO);
                rmePorts.add(portLinkVO);

                // The query's statement and result set are closed before the updates run. They are
                // nulled so the finally block does not close them a second time.
                this.cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;

                // The term is updated before the port, both from '170001' to '170002' inside the
                // same transaction. A failure reported in rtnVO is rethrown so that both updates
                // are rolled back.
                forUpdateTermPort(conn, pstmt, rs, termLinkVO.getResID(),
                        termLinkVO.getResTypeID(),
                        "170001", "170002",
                        rtnVO);
                if (rtnVO.getIReturnFlag() == -1) {
                    throw new DAOException(rtnVO.getRtnMessage());
                }

                forUpdateTermPort(conn, pstmt, rs, portLinkVOTemp.getResID(),
                        portLinkVOTemp.getResTypeID(),
                        "170001", "170002",
                        rtnVO);
                if (rtnVO.getIReturnFlag() == -1) {
                    throw new DAOException(rtnVO.getRtnMessage());
                }

            }
            else {

                // Fallback when nothing matched outside project "A". Only type "2422" gets a
                // second try, and every other type fails at once.
                if (projConf.PROJECT_CURRENT.compareTo("A") != 0) {
                    if (resTypeId.compareTo(String.valueOf(2422)) != 0) {
                        throw new DAOException("没有找到符合条件的端口");
                    }

                    // The retry uses port_opr_type_id '24150003' in place of '24150004'. All other
                    // filters stay the same, and no backboard filter is added outside project "A".
                    portOpr = "and c.port_opr_type_id = '24150003' ";

                    // Same two-branch union as above, built in one piece because there is no
                    // backboard fragment to insert in between.
                    qryRmePort = new StringBuffer()
                            .append("select /*+ FIRST_ROWS */ a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ")
                            .append("from rme_elec_term    a, ")
                            .append("rme_elec_line    b, ")
                            .append("rme_port         c, ")
                            .append("pub_log_userport d, ")
                            .append("rme_res_union    e, ")
                            .append("spc_exc_eqp_rela f, ")
                            .append("rme_module       g, ")
                            .append("rme_cnct_shelf   h ")
                            .append("where ")
                            .append("h.rack_id = ? ")
                            .append("and h.delete_state = '0' ")
                            .append("and h.shelf_id = g.shelf_id ")
                            .append(mdfShelfCondition)
                            .append(" ")
                            .append("and g.delete_state = '0' ")
                            .append("and g.module_id = a.module_id ")
                            .append("and a.delete_state = '0' ")
                            .append(ST003)
                            .append("and a.term_id = b.a_id ")
                            .append("and a.opr_state_id = '170001' ")
                            .append("and nvl(a.mnt_state_id, '160004') = '160004' ")
                            .append("and b.delete_state = '0' ")
                            .append("and b.z_id = c.port_id ")
                            .append("and c.delete_state = '0' ")
                            .append("and c.opr_state_id = '170001' ")
                            .append("and nvl(c.mnt_state_id, '160004') = '160004' ")
                            .append(portOpr)
                            .append("and c.port_id = d.port_id(+) ")
                            .append("and d.delete_state(+) = '0' ")
                            .append(nwkFuncSql).append(" ").append(
                                    "and c.card_id = e.z_res_id ").append(
                                    "and e.z_res_type_id = '308'").append(
                                    " and e.a_res_id = f.eqp_id ").append(
                                    "and e.a_res_type_id = f.res_type_id ")
                            .append("and f.dire_id = ? ").append(
                                    "and f.res_type_id = ? ").append(
                                    "and f.delete_state = '0' ").append(
                                    "and rownum < 2 ").append("union all ")
                            .append(
                                    "select a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ")
                            .append("from rme_elec_term    a, ").append(
                                    "rme_elec_line    b, ").append(
                                    "rme_port         c, ").append(
                                    "pub_log_userport d, ").append(
                                    "rme_res_union    e, ").append(
                                    "spc_exc_eqp_rela f, ").append(
                                    "rme_module       g, ").append(
                                    "rme_cnct_shelf   h ").append(
                                    "where h.rack_id = ? ").append(
                                    "and h.delete_state = '0' ").append(
                                    "and h.shelf_id = g.shelf_id ").append(
                                    mdfShelfCondition).append(" ").append(
                                    "and g.delete_state = '0' ").append(
                                    "and g.module_id = a.module_id ").append(
                                    "and a.delete_state = '0' ")
                            .append(ST003)
                            .append("and a.term_id = b.z_id ").append(
                            "and a.opr_state_id = '170001' ").append(
                            "and nvl(a.mnt_state_id, '160004') = '160004' ")
                            .append("and b.delete_state = '0' ").append(
                            "and b.a_id = c.port_id ").append(
                            "and c.delete_state = '0' ").append(
                            "and c.opr_state_id = '170001' ").append(
                            "and nvl(c.mnt_state_id, '160004') = '160004' ")
                            .append(portOpr).append(
                            "and c.port_id = d.port_id(+) ").append(
                            "and d.delete_state(+) = '0' ").append(
                            nwkFuncSql).append(" ").append(
                            "and c.card_id = e.z_res_id ").append(
                            "and e.z_res_type_id = '308'").append(
                            " and e.a_res_id = f.eqp_id ").append(
                            "and e.a_res_type_id = f.res_type_id ").append(
                            "and f.dire_id = ? ").append(
                            "and f.res_type_id = ? ").append(
                            "and f.delete_state = '0' ").append(
                            "and rownum < 2 ").toString();

                    System.out.println(new StringBuffer().append("qryRmePort=").append(qryRmePort).toString());
                    System.out.println(new StringBuffer().append("nwkFuncSql=").append(nwkFuncSql).toString());

                    // Placeholder order matches the first query: rack, direction, type, repeated
                    // once for each branch.
                    pstmt = conn.prepareStatement(qryRmePort);
                    pstmt.setString(1, portLinkVO.getParentResID());
                    pstmt.setString(2, direId);
                    pstmt.setString(3, resTypeId);
                    pstmt.setString(4, portLinkVO.getParentResID());
                    pstmt.setString(5, direId);
                    pstmt.setString(6, resTypeId);
                    rs = pstmt.executeQuery();

                    if (rs.next()) {
                        VOqryAsnResLink portLinkVOTemp = new VOqryAsnResLink();
                        portLinkVOTemp.setLayer("1");
                        portLinkVOTemp.setResID(rs.getString("port_id"));
                        portLinkVOTemp.setResTypeID(rs.getString("res_type_id"));
                        portLinkVOTemp.setParentResID(rs.getString("a_res_id"));
                        portLinkVOTemp.setParentResTypeID(rs.getString("a_res_type_id"));

                        rmePorts.add(portLinkVOTemp);

                        VOqryAsnResLink termLinkVO = new VOqryAsnResLink();
                        termLinkVO.setLayer("2");
                        termLinkVO.setResID(rs.getString("term_id"));
                        termLinkVO.setResTypeID("315");
                        termLinkVO.setParentResID(portLinkVO.getParentResID());
                        termLinkVO.setParentResTypeID(portLinkVO.getParentResTypeID());
                        termLinkVO.setIsConjunction("1");

                        portLinkVO.setIsConjunction("1");

                        rmePorts.add(termLinkVO);
                        rmePorts.add(portLinkVO);

                        // Closed and nulled before the updates for the same reason as in the
                        // primary path.
                        this.cleanUp(null, null, pstmt, rs);
                        pstmt = null;
                        rs = null;

                        forUpdateTermPort(conn, pstmt, rs, termLinkVO
                                .getResID(), termLinkVO.getResTypeID(),
                                "170001",
                                "170002", rtnVO);
                        if (rtnVO.getIReturnFlag() == -1) {
                            throw new DAOException(rtnVO.getRtnMessage());
                        }

                        forUpdateTermPort(conn, pstmt, rs, portLinkVOTemp
                                .getResID(), portLinkVOTemp
                                .getResTypeID(),
                                "170001",
                                "170002", rtnVO);
                        if (rtnVO.getIReturnFlag() == -1) {
                            throw new DAOException(rtnVO.getRtnMessage());
                        }

                    }
                    else {
                        // Both the primary and the fallback port-operation type found nothing, so
                        // the request fails and nothing has been updated.
                        throw new DAOException("没有找到符合条件的端口");
                    }
                }
                else
                {
                    // Project "A" retry: the query is rebuilt with the backboard work-mode filter
                    // swapped. Direction '150002' now gets the '24220002' filter instead of
                    // '24220001'. portOpr keeps its first value.
                    qryRmePort = new StringBuffer().append(
                            "select /*+ FIRST_ROWS */ a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ").append(
                            "from rme_elec_term    a, ").append(
                            "rme_elec_line    b, ").append(
                            "rme_port         c, ").append(
                            "pub_log_userport d, ").append(
                            "rme_res_union    e, ").append(
                            "spc_exc_eqp_rela f, ").append(
                            "rme_module       g, ").append(
                            "rme_cnct_shelf   h ").append(
                            "where h.rack_id = ? ").append(
                            "and h.delete_state = '0' ").append(
                            "and h.shelf_id = g.shelf_id ").append(
                            mdfShelfCondition).append(" ").append(
                            "and g.delete_state = '0' ").append(
                            "and g.module_id = a.module_id ").append(
                            "and a.delete_state = '0' ")
                            .append(ST003)
                            .append("and a.term_id = b.a_id ").append(
                            "and a.opr_state_id = '170001' ").append(
                            "and nvl(a.mnt_state_id, '160004') = '160004' ")
                            .append("and b.delete_state = '0' ").append(
                            "and b.z_id = c.port_id ").append(
                            "and c.delete_state = '0' ").append(
                            "and c.opr_state_id = '170001' ").append(
                            "and nvl(c.mnt_state_id, '160004') = '160004' ")
                            .append(portOpr).append(
                            "and c.port_id = d.port_id(+) ").append(
                            "and d.delete_state(+) = '0' ").append(
                            nwkFuncSql).append(" ").toString();

                    // The same swap is applied to the second branch, again before its card join.
                    if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
                        if (portDirection.compareTo("150002") == 0) {
                            qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_downBackboard).toString();
                        }
                        else {
                            qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_upBackBoard).toString();
                        }
                    }

                    qryRmePort = new StringBuffer().append(qryRmePort).append(
                            "and c.card_id = e.z_res_id ").append(
                            "and e.z_res_type_id = '308'").append(
                            " and e.a_res_id = f.eqp_id ").append(
                            "and e.a_res_type_id = f.res_type_id ").append(
                            "and f.dire_id = ? ").append(
                            "and f.res_type_id = ? ").append(
                            "and f.delete_state = '0' ").append(
                            "and rownum < 2 ").append(
                            "union all ").append(
                            "select a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ").append(
                            "from rme_elec_term    a, ").append(
                            "rme_elec_line    b, ").append(
                            "rme_port         c, ").append(
                            "pub_log_userport d, ").append(
                            "rme_res_union    e, ").append(
                            "spc_exc_eqp_rela f, ").append(
                            "rme_module       g, ").append(
                            "rme_cnct_shelf   h ").append(
                            "where h.rack_id = ? ").append(
                            "and h.delete_state = '0' ").append(
                            "and h.shelf_id = g.shelf_id ").append(
                            mdfShelfCondition).append(" ").append(
                            "and g.delete_state = '0' ").append(
                            "and g.module_id = a.module_id ").append(
                            "and a.delete_state = '0' ")
                            .append(ST003)
                            .append("and a.term_id = b.z_id ").append(
                            "and a.opr_state_id = '170001' ").append(
                            "and nvl(a.mnt_state_id, '160004') = '160004' ")
                            .append("and b.delete_state = '0' ").append(
                            "and b.a_id = c.port_id ").append(
                            "and c.delete_state = '0' ").append(
                            "and c.opr_state_id = '170001' ").append(
                            "and nvl(c.mnt_state_id, '160004') = '160004' ")
                            .append(portOpr).append(
                            "and c.port_id = d.port_id(+) ").append(
                            "and d.delete_state(+) = '0' ").append(
                            nwkFuncSql).append(" ").toString();

                    if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
                        if (portDirection.compareTo("150002") == 0) {
                            qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_downBackboard).toString();
                        }
                        else {
                            qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_upBackBoard).toString();
                        }
                    }

                    qryRmePort = new StringBuffer().append(qryRmePort).append(
                            "and c.card_id = e.z_res_id ").append(
                            "and e.z_res_type_id = '308'").append(
                            " and e.a_res_id = f.eqp_id ").append(
                            "and e.a_res_type_id = f.res_type_id ").append(
                            "and f.dire_id = ? ").append(
                            "and f.res_type_id = ? ").append(
                            "and f.delete_state = '0' ").append(
                            "and rownum < 2 ").toString();

                    System.out.println(new StringBuffer().append("qryRmePort=").append(qryRmePort).toString());
                    System.out.println(new StringBuffer().append("nwkFuncSql=").append(nwkFuncSql).toString());

                    // If this retry also finds no row, nothing is thrown. The method commits,
                    // returns an empty list, and leaves the rtnVO flag untouched.
                    pstmt = conn.prepareStatement(qryRmePort);
                    pstmt.setString(1, portLinkVO.getParentResID());
                    pstmt.setString(2, direId);
                    pstmt.setString(3, resTypeId);
                    pstmt.setString(4, portLinkVO.getParentResID());
                    pstmt.setString(5, direId);
                    pstmt.setString(6, resTypeId);
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        VOqryAsnResLink portLinkVOTemp = new VOqryAsnResLink();
                        portLinkVOTemp.setLayer("1");
                        portLinkVOTemp.setResID(rs.getString("port_id"));
                        portLinkVOTemp.setResTypeID(rs.getString("res_type_id"));
                        portLinkVOTemp.setParentResID(rs.getString("a_res_id"));
                        portLinkVOTemp.setParentResTypeID(rs.getString("a_res_type_id"));

                        rmePorts.add(portLinkVOTemp);

                        VOqryAsnResLink termLinkVO = new VOqryAsnResLink();
                        termLinkVO.setLayer("2");
                        termLinkVO.setResID(rs.getString("term_id"));
                        termLinkVO.setResTypeID("315");
                        termLinkVO.setParentResID(portLinkVO.getParentResID());
                        termLinkVO.setParentResTypeID(portLinkVO.getParentResTypeID());
                        termLinkVO.setIsConjunction("1");

                        portLinkVO.setIsConjunction("1");

                        rmePorts.add(termLinkVO);
                        rmePorts.add(portLinkVO);

                        // Closed and nulled before the updates so the finally block does not close
                        // them again.
                        this.cleanUp(null, null, pstmt, rs);
                        pstmt = null;
                        rs = null;

                        forUpdateTermPort(conn, pstmt, rs, termLinkVO
                                .getResID(), termLinkVO.getResTypeID(),
                                "170001",
                                "170002", rtnVO);
                        if (rtnVO.getIReturnFlag() == -1) {
                            throw new DAOException(rtnVO.getRtnMessage());
                        }

                        forUpdateTermPort(conn, pstmt, rs, portLinkVOTemp
                                .getResID(), portLinkVOTemp
                                .getResTypeID(),
                                "170001",
                                "170002", rtnVO);
                        if (rtnVO.getIReturnFlag() == -1) {
                            throw new DAOException(rtnVO.getRtnMessage());
                        }

                    }
                }
            }

            // Reached on success, and also when the project "A" retry finds nothing. In that case
            // there is nothing to commit.
            conn.commit();
            conn.setAutoCommit(bAutoCommit);

        }
        catch (DAOException ex1) {
            if (conn != null) {
                try {
                    // Undoes any term or port state change already made in this call.
                    conn.rollback();
                }
                catch (SQLException ex5) {
                    ex5.printStackTrace();
                }
            }
            rtnVO.setIReturnFlag( -1);
            rtnVO.setRtnMessage(new StringBuffer().append("getRmePort error:").append(ex1.getMessage()).toString());
            ex1.printStackTrace();
        }
        catch (SQLException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                }
                catch (SQLException ex6) {
                    ex6.printStackTrace();
                }
            }
            rtnVO.setIReturnFlag( -1);
            rtnVO.setRtnMessage(new StringBuffer().append("getRmePort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch (Exception e) {
            if (conn != null) {
                try {
                    conn.rollback();
                }
                catch (SQLException ex6) {
                    ex6.printStackTrace();
                }
            }
            rtnVO.setIReturnFlag( -1);
            rtnVO.setRtnMessage(new StringBuffer().append("getRmePort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally {
            // Closes the connection on every path, together with any statement or result set still
            // open from a failed query.
            this.cleanUp(conn, null, pstmt, rs);
        }

        return rmePorts;

    }

	/**
	 * 锁定端口、端子状态
	 * <p>1.端口、端子加锁</p>
	 * <p>2.端口、端子修改占用状态</p>
	 */
	public void forUpdateTermPort(Connection conn,PreparedStatement ps,ResultSet rs,String resId,String resTypeId,String nowState,String bindState,ReturnInfoVO rtnVO) {
		// Each lock query matches a row only if it is in the expected state, not deleted, and its
		// maintenance state is null or 160004. With NOWAIT, a row already locked by another
		// session raises SQLException at once instead of blocking.
		String selectSql_forUpdatePort = "select a.port_id from rme_port a where a.port_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ";
		String selectSql_forUpdateTerm = "select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ";
		String updateSqlForPort = "update rme_port a set a.opr_state_id = ?  where a.port_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ";
		String updateSqlForTerm = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ";
		try {
			
			String strSql = "";
			String updateSql = "";
			// Type "315" selects the terminal table; any other value, including an unknown one,
			// goes to the port table. A null resTypeId ends up in the generic Exception branch.
			if( resTypeId.compareTo("315") == 0 ){   //端子
				strSql = selectSql_forUpdateTerm;
				updateSql = updateSqlForTerm;
			}else{//端口 加锁
				strSql = selectSql_forUpdatePort;
				updateSql = updateSqlForPort;
			}
			
			ps = conn.prepareStatement(strSql);
			ps.setString(1,resId);
			ps.setString(2,nowState);
			rs = ps.executeQuery();
			// If no row matched, nothing is updated and rtnVO keeps its flag, so callers cannot
			// tell this apart from success. The row lock lasts until the caller commits or rolls
			// back.
			if( rs.next() ){
				//修改端口占用状态
				ps = conn.prepareStatement(updateSql);
				ps.setString(1,bindState);    //预占用
				ps.setString(2,resId);
				ps.setString(3,nowState);  //空闲
				ps.executeUpdate();
			}
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
		} catch (DAOException ce) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("forUpdateTermPort error:"+ce.getMessage());
			ce.printStackTrace();
		} catch (SQLException ae) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("forUpdateTermPort error:"+ae.getMessage());
			ae.printStackTrace();
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("forUpdateTermPort error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 取消端口、端子状态
	 * <p>1.端口、端子修改占用状态</p>
	 */
	public void releasPortTerm(String resId,String resTypeId,ReturnInfoVO rtnVO) {
		// Releases only rows currently in 170002, and unlike the lock queries does not filter on
		// maintenance state.
		String updateSqlForPort = "update rme_port a set a.opr_state_id = ?  where a.port_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
		String updateSqlForTerm = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
		Connection tempConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
		
			String updateSql = "";
			// Uses its own connection, so this update is not part of any caller transaction. Only
			// DAOException and SQLException are caught; runtime exceptions reach the caller.
			tempConn = createConnection();
			if( resTypeId.compareTo("315") == 0 ){   //端子
				updateSql = updateSqlForTerm;
			}else{//端口
				updateSql = updateSqlForPort;
			}
			
			ps = tempConn.prepareStatement(updateSql);
			ps.setString(1,"170001");    //空闲
			ps.setString(2,resId);
			ps.setString(3,"170002");  //占用
			ps.executeUpdate();
		} catch (DAOException ce) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("releasPortTerm error:"+ce.getMessage());
			ce.printStackTrace();
		} catch (SQLException ae) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("releasPortTerm error:"+ae.getMessage());
			ae.printStackTrace();
		} finally{
			cleanUp(tempConn,null,ps,rs);
		}
	}
	
	
	/**
	 * 检验横列与直列是否在同一个MDF架上
	 * <p>当前项目为"7"时不做检验</p>
	 */
	public boolean isHaveLink(Connection conn,PreparedStatement ps,ResultSet rs,String mdfHoriz,String mdfVertic,ReturnInfoVO rtnVO) {
		try {
			
			// For project "7" the same-MDF rule is skipped entirely.
			if( projConf.PROJECT_CURRENT != null && projConf.PROJECT_CURRENT.compareTo("7") == 0 ){
				return true;
			}
			
			// On mismatch the message goes into rtnVO and false is returned. A null mdfHoriz is
			// not caught here.
			if( mdfHoriz.compareTo(mdfVertic) == 0 ){
				return true;
			}else{
				throw new DAOException("横直列不在一个MDF架上，请分配中继线路");
			}
			
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(null, null, null, rs);
		}
		
		return false;
	}
	
	
	/**
	 * 端口业务创建关系
	 * <p>1.业务逻辑表创建数据</p>
	 * <p>1.1.端口与设备、MDF架</p>
	 * <p>1.2.横、直列与MDF</p>
	 * <p>1.3.绑定资源</p>
	 * <p>2.基础数据表各占用状态判断</p>
	 * <p>2.1.更新端口状态</p>
	 * <p>2.2.更新端子状态</p>
	 */
	public void portMod(Connection conn,PreparedStatement ps,ResultSet rs,VOportModCreateRela vo,ReturnInfoVO rtnVO) {
		try {
			 
			String assignID = vo.getAssignID();
			String accessID = vo.getAccessID();
			String linkID = "";
			int occupyPort = vo.getOccupyPort();
			
			VOportMessages voport = vo.getPortMessages();

			String eqpID = voport.getEqpID();
			String eqpTypeID = voport.getEqpTypeID();
			String portID = voport.getPortID();
			String portTypeID = voport.getPortTypeID();
			String mdfHoriz = voport.getMdfID();
			String mdfHorizTypeID = voport.getMdfTypeID();
			String mdfVertic= voport.getPortHorizID();  //直列
			String mdfVerticTypeID = voport.getPortHorizTypeID(); //直列
			String instID = vo.getInstId();
			int isConjunction = voport.getIsConjunction();
			
			int theIndex = 0;
			
			//关闭conn的自动提交
			boolean isAutoCommit = conn.getAutoCommit();
			// Autocommit is turned off so that the state locks, route rows, service instance and
			// billing binding commit or roll back together.
			conn.setAutoCommit(false);
			//判断是否有正在迁移的业务
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().ckIsShiftService(conn, ps, rs, null, instID, "2", rtnVO);
			if( rtnVO.getIReturnFlag() == -1 ){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			// Creates a new asn_link row for this instance; later steps attach all route rows to
			// this linkID.
			linkID = getLinkId(conn, ps, rs, instID, rtnVO);

			if( rtnVO.getIReturnFlag() == -1 ){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			//update rme_port状态
			String selectSql_forUpdatePort = "select a.port_id from rme_port a where a.port_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ";
			String updateSqlForPort = "update rme_port a set a.opr_state_id = ? where a.port_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ";
			ps = conn.prepareStatement(selectSql_forUpdatePort);
			ps.setString(1,portID);
			ps.setString(2,"170001");
			rs = ps.executeQuery();
			// Lock first, then update with the same conditions. If the port is not free, nothing
			// is changed here and assignment continues.
			if( rs.next() ){
				//判断端口是否被占用
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				
				//修改端口占用状态
				ps = conn.prepareStatement(updateSqlForPort);
				ps.setString(1,"170002");    //预占用
				ps.setString(2,portID);
				ps.setString(3,"170001");  //空闲
				int rsCount = ps.executeUpdate();
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				
				//判断更新端口记录是否成功
				if( rsCount != 1 ){
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage(getRimErrorDesc("RIM_0048"));
					throw new DAOException(getRimErrorDesc("RIM_0048"));
				}
				
			}
			
			//update rme_elec_term状态
			if( occupyPort != 1 ){
				String selectSql_forUpdateTerm = "select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ";
				String updateSqlForTerm = "update rme_elec_term a set a.opr_state_id = ? where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ";
				ps = conn.prepareStatement(selectSql_forUpdateTerm);
				ps.setString(1,mdfVertic);
				ps.setString(2,"170001");
				rs = ps.executeQuery();
				if( rs.next() ){
					//判断端子是否被占用
					cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
					
					//修改端子占用状态
					ps = conn.prepareStatement(updateSqlForTerm);
					ps.setString(1,"170002");    //预占用
					ps.setString(2,mdfVertic);
					ps.setString(3,"170001");  //空闲
					int rsCount = ps.executeUpdate();
					cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
					
					//判断更新端子记录是否成功
					if( rsCount != 1 ){
						rtnVO.setIReturnFlag(-1);
						rtnVO.setRtnMessage(getRimErrorDesc("RIM_0049"));
						throw new DAOException(getRimErrorDesc("RIM_0049"));
					}
					
				}
			}
			
			//获取业务逻辑表的link表最大序号
			int iSeq = 1;
			// Next sequence number for this link. For a link with no route rows yet this yields 1;
			// if the highest seq is 3 it yields 4.
			String selectMaxSeqSql = "select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ";
			ps = conn.prepareStatement(selectMaxSeqSql);
			ps.setString(1,linkID);
			rs = ps.executeQuery();
			if( rs.next() ){
				iSeq = Integer.parseInt(rs.getString("maxseq"));   //下一个链路关系序号
			}
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			
			//插入端口与设备的链路关系
			StringBuffer SrvInstanceLinkDataStrBuff_port = new StringBuffer();
			SrvInstanceLinkDataStrBuff_port.append("insert into asn_link_route(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
			SrvInstanceLinkDataStrBuff_port.append("parent_res_id,link_type_id,is_conjunction,delete_state) values (?,?,?,?,?,?,?,?,?,?) ");

			// Layer 1 links port to equipment. This statement stays open and is reused for layers
			// 2 and 3, so it must not be cleaned up before them.
			ps = conn.prepareStatement(SrvInstanceLinkDataStrBuff_port.toString());
			ps.setString(1, linkID );
			ps.setString(2, String.valueOf(iSeq++) );
			ps.setString(3, "1" );
			ps.setString(4, portTypeID );
			ps.setString(5, portID );
			ps.setString(6, eqpTypeID );
			ps.setString(7, eqpID );
			ps.setString(8, "20");  //链路类型
			ps.setString(9, "0");
			ps.setString(10, "0");	//删除状态
			if( ps.executeUpdate() != 1 ){
				rtnVO.setIReturnFlag(-1);
				rtnVO.setRtnMessage(getRimErrorDesc("RIM_0050"));
				throw new DAOException(getRimErrorDesc("RIM_0050"));
			}
			
			//2.填写直接点链路关系
			//端口对接
			//进行判断端口是否与端子连接
			if( occupyPort != 1 && mdfVerticTypeID != null && mdfVerticTypeID.compareTo("") != 0 ){
				ReturnInfoVO ckRtnVO = new ReturnInfoVO();
				// isHaveLink closes only rs, which leaves the insert statement in ps usable. The
				// check uses the vertical MDF id, not the terminal id.
				boolean ckVal = isHaveLink(conn, ps, rs, mdfHoriz, voport.getMdfVerticId(), ckRtnVO);
				if( ckVal == false ){
					throw new DAOException(ckRtnVO.getRtnMessage());
				}
				
				//端子引到MDF直列
				
				//端口到端子的链路
				ps.setString(1, linkID );
				ps.setString(2, String.valueOf(iSeq++) );
				ps.setString(3, "2" );
				ps.setString(4, mdfVerticTypeID );
				ps.setString(5, mdfVertic );
				ps.setString(6, mdfHorizTypeID );
				ps.setString(7, mdfHoriz );
				ps.setString(8, "20");  //链路类型
				ps.setString(9, String.valueOf(isConjunction));
				ps.setString(10, "0");
				if( ps.executeUpdate() != 1 ){
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage(getRimErrorDesc("RIM_0051"));
					throw new DAOException(getRimErrorDesc("RIM_0051"));
				}
				
				//横直列到MDF的链路
				ps.setString(1, linkID );
				ps.setString(2, String.valueOf(iSeq++) );
				ps.setString(3, "3" );
				ps.setString(4, voport.getMdfVerticTermTypeId() );
				ps.setString(5, voport.getMdfVerticTermId() );
				ps.setString(6, voport.getMdfVerticTypeId() );
				ps.setString(7, voport.getMdfVerticId() );
				ps.setString(8, "20");  //链路类型
				ps.setString(9, String.valueOf(isConjunction));
				ps.setString(10, "0");
				if( ps.executeUpdate() != 1 ){
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage(getRimErrorDesc("RIM_0052"));
					throw new DAOException(getRimErrorDesc("RIM_0052"));
				}
				iSeq++;
			}
			
			// Closes the shared insert statement once, after the last route row.
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
			
			//写入服务实例关系
			RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO().writeSrvInstance(conn,ps,rs,assignID,instID,linkID,"829",rtnVO);
			if( rtnVO.getIReturnFlag() == -1 ){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			//帐单绑定，生效停复机组合、停开机种类ID、停开机种类资源类型ID
			String suspensionFlag=voport.getBindFlg();
			String suspensionSrvRltID=voport.getBindCodeId();
			String suspensionSrvRltResID=voport.getBindResTypeId();		
			// Billing binding is written only when the flag is exactly "1"; null or any other
			// value skips it.
			if(suspensionFlag!=null && suspensionFlag.compareTo("1")==0){
				insertAccount(conn,ps, rs, instID, suspensionSrvRltID,suspensionSrvRltResID, rtnVO);
				if( rtnVO.getIReturnFlag() == -1 ){
					throw new DAOException(rtnVO.getRtnMessage());
				}
			}
			
			// Autocommit is put back to the caller's setting only after a successful commit.
			conn.commit();
			conn.setAutoCommit(isAutoCommit);
			
			rtnVO.setRtnMessage(getRimErrorDesc("RIM_0053"));
			vo.setAssignID(assignID);
			vo.setAccessID(accessID);
			
			vo.setLinkID(linkID);
			vo.setPortMessages(voport);
			vo.setRtnVO(rtnVO);
		} catch (DAOException e) {
			// Any failure rolls back every change made on conn, including the port and terminal
			// state changes.
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("portMod error:"+e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("portMod error:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("portMod error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 帐单复、停绑定
	 * 生效停复机组合、停开机种类ID、停开机种类资源类型ID
	 */
	public void insertAccount(Connection conn,PreparedStatement ps,ResultSet rs,String instId,String linkTypeId,String linkResTypeId,ReturnInfoVO rtnVO){
		String linkId="";
		try {
			//插入帐单绑定逻辑
			linkId = getLinkId(conn, ps, rs, instId, rtnVO);
			if( rtnVO.getIReturnFlag() == -1 ){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			//获取业务逻辑表的link表最大序号
			int iSeq2 = 1;
			String selectMaxSeqSql2 = "select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ";
			ps = conn.prepareStatement(selectMaxSeqSql2);
			ps.setString(1,linkId);
			rs = ps.executeQuery();
			if( rs.next() ){
				iSeq2 = Integer.parseInt(rs.getString("maxseq"));   //下一个链路关系序号
			}
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
			
			//插入帐单绑定的链路关系
			StringBuffer SrvInstanceLinkDataStrBuff_account = new StringBuffer();
			SrvInstanceLinkDataStrBuff_account.append("insert into asn_link_route(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
			SrvInstanceLinkDataStrBuff_account.append("parent_res_id,link_type_id,is_conjunction,delete_state) values (?,?,?,?,?,?,?,?,?,?) ");
			
			// The binding row uses the same id and type as both child and parent, with link type
			// 12.
			ps = conn.prepareStatement(SrvInstanceLinkDataStrBuff_account.toString());
			ps.setString(1, linkId );
			ps.setString(2, String.valueOf(iSeq2++));
			ps.setString(3, "1" );
			ps.setString(4, linkResTypeId );
			ps.setString(5, linkTypeId );
			ps.setString(6, linkResTypeId );
			ps.setString(7, linkTypeId );
			ps.setString(8, "12");  //链路类型
			ps.setString(9, "0");
			ps.setString(10, "0");	//删除状态
			ps.executeUpdate();
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
		} catch (DAOException e) {
			// Rolling back here also undoes the caller's uncommitted work on conn; the -1 flag
			// then makes portMod abort.
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 生成链路ID并插入asn_link记录
	 */
	public String getLinkId(Connection conn,PreparedStatement ps,ResultSet rs,String instId,ReturnInfoVO rtnVO) {
		String linkId = "";
		try {
			// The id comes from the seq_asn_link_id sequence, so every call yields a new link.
			linkId = getSEQ("seq_asn_link_id");   //链路ID.
			
			//用序列号指定的ID插入link数据
			StringBuffer SrvInstanceLinkDataStrBuff = new StringBuffer();
			SrvInstanceLinkDataStrBuff.append("insert into asn_link(link_id,access_type,inst_id, ");
			SrvInstanceLinkDataStrBuff.append("opr_state_id,mnt_state_id,delete_state) ");
			SrvInstanceLinkDataStrBuff.append("values (?,?,?,?,?,?) ");
			
		
			ps = conn.prepareStatement(SrvInstanceLinkDataStrBuff.toString());
			ps.setString(1, linkId );
			ps.setString(2, "2" );
			ps.setString(3, instId );
			// The new link starts in state 170002 with maintenance state 160004.
			ps.setString(4, "170002");
			ps.setString(5, "160004");
			ps.setString(6, "0");
			ps.executeUpdate();
		} catch (SQLException e) {
			
			// On failure linkId may still hold the sequence value, so callers must check the rtnVO
			// flag, not the returned id.
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
		}
		
		return linkId;
	}
    /**
     * 端口调整：释放原占用资源，占用新端口资源并写入资源链路
     *
     */
    public void portAdjust(VOportMessages portMessages, String accessId,
                           String staffId, ReturnInfoVO vo) {
        String lineId = "";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = createConnection();
            // The original auto-commit mode is restored only after a successful commit. On failure
            // the connection is rolled back and handed to cleanUp with auto-commit still off.
            boolean orgnlCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            AssignPubDAO assignPubDAO = RIMDAOFactory
                    .getDAOFactory(1)
                    .getAssignPubDAO();
            // Checked before any release or occupy, so a missing DAO leaves the data untouched.
            if (assignPubDAO==null) {
                throw new DAOException("获取数据库连接出错");
            }

            //释放现在的占用资源
            assignPubDAO.releaseOccupyRes(conn, pstmt, accessId,
                    "2", vo);


            //设置纵连标记
            String strIsConjunction = "1";

            /********判断是否有纵连*********/
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                // Counts active links (delete_state '0', link_type '0') between the vertical
                // terminal and the horizontal terminal, both type 315, in either A/Z direction.
                // SUM over the union always returns one row. If the vertical terminal id is null,
                // "= ?" matches nothing, so the count is 0 and the flag stays "1".
                pstmt = conn.prepareStatement("select  sum(count) sum_count from ( select count(*) count from rme_elec_line a where a.a_id = ? and a.z_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' union all select count(*) count from rme_elec_line a where a.z_id = ? and a.a_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ");
                pstmt.setString(1, portMessages.getMdfVerticTermId());
                pstmt.setString(2, portMessages.getPortHorizID());
                pstmt.setString(3, portMessages.getMdfVerticTermId());
                pstmt.setString(4, portMessages.getPortHorizID());
                rs = pstmt.executeQuery();
                int conjunct = 0;
                if (rs.next()) {
                    conjunct = rs.getInt("sum_count");
                }
                if (conjunct > 0) {
                    //有纵连
                    strIsConjunction = "2";
                }
            }
            // The flag is 1 when there is no vertical link and 2 when there is one. It goes into
            // is_conjunction of the layer 2 and 3 rows and decides the in-rack jumper below.
            portMessages.setIsConjunction(Integer.parseInt(strIsConjunction));

            //占用新资源
            assignPubDAO.forOccupyTermPort(conn, pstmt, rs, portMessages.getPortID(), portMessages.getPortTypeID(), "170003", vo);
            // The flag is never reset in this method, so a -1 left by releaseOccupyRes, whose
            // result is not checked on its own, also ends the adjustment here.
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0044"));
            }
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                assignPubDAO.forOccupyTermPort(conn, pstmt, rs, portMessages.getPortHorizID(), "315", "170003", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(getRimErrorDesc("RIM_0044"));
                }
                //有纵连端子时，占用纵连端子
                if (portMessages.getMdfVerticTermId() != null &&
                        portMessages.getMdfVerticTermId().compareTo("") != 0) {
                    // The vertical terminal is occupied only when an id is given, but its layer 3
                    // row is inserted either way.
                    assignPubDAO.forOccupyTermPort(conn, pstmt, rs, portMessages.getMdfVerticTermId(), "315", "170003", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new Exception(vo.getRtnMessage());
                    }
                }
            }

            // Sequence within the link: 1 is the port, 2 the horizontal terminal, 3 the vertical
            // terminal. For type 2401 only seq 1 is written.
            int j = 1;
            //插入新资源到asn_res_link
            //查询linkId
            StringBuffer sql = new StringBuffer();
            sql.append("select link_id ");
            sql.append("from asn_access ");
            sql.append("where access_id=? and access_type=? and delete_state='0' ");

            // Reuses the link that asn_access already holds for this access id (type "2"). If
            // there is no active row, lineId keeps "" and the rows are inserted under it.
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, accessId);
            pstmt.setString(2, "2");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                lineId = rs.getString(1);
            }
            String strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, " +
                    "parent_res_type_id, parent_res_id, link_type_id, is_conjunction, " +
                    "delete_state, modify_op, modiry_date) " +
                    "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";

            // The layer 1 row hangs the port under its equipment. Its is_conjunction is always
            // "0", and only the terminal rows carry the flag.
            pstmt = conn.prepareStatement(strSql);
            pstmt.setString(1, lineId);
            pstmt.setString(2, String.valueOf(j));
            pstmt.setString(3, "1");//层次
            pstmt.setString(4, portMessages.getPortTypeID());
            pstmt.setString(5, portMessages.getPortID());
            pstmt.setString(6, portMessages.getEqpTypeID());
            pstmt.setString(7, portMessages.getEqpID());
            pstmt.setString(8, "20");
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");
            pstmt.setString(11, staffId);
            pstmt.executeUpdate();
            j++;

            //设备类型不为2401时，才有横纵端子
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                // Reuses the layer 1 statement. All eleven parameters are set again, so no value
                // carries over from the port row.
                pstmt.setString(1, lineId);
                pstmt.setString(2, String.valueOf(j));
                pstmt.setString(3, "2");//层次
                pstmt.setString(4, "315");
                pstmt.setString(5, portMessages.getPortHorizID());
                pstmt.setString(6, "302");
                pstmt.setString(7, portMessages.getMdfID());
                pstmt.setString(8, "20");
                pstmt.setString(9, String.valueOf(portMessages.getIsConjunction()));//是否纵连

                pstmt.setString(10, "0");
                pstmt.setString(11, staffId);
                pstmt.executeUpdate();

                j++;

                strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, " +
                        "parent_res_type_id, parent_res_id, link_type_id, is_conjunction, " +
                        "delete_state, modify_op, modiry_date) " +
                        "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";
                pstmt = conn.prepareStatement(strSql);
                pstmt.setString(1, lineId);
                pstmt.setString(2, String.valueOf(j));
                pstmt.setString(3, "3");//层次
                pstmt.setString(4, "315");
                pstmt.setString(5, portMessages.getMdfVerticTermId());//纵连端子
                pstmt.setString(6, "302");
                pstmt.setString(7, portMessages.getMdfVerticId());
                pstmt.setString(8, "20");
                pstmt.setString(9, String.valueOf(portMessages.getIsConjunction()));
                pstmt.setString(10, "0");
                pstmt.setString(11, staffId);
                pstmt.executeUpdate();

                // Compares rack ids. A null vertical rack id throws and ends in rollback.
                if (portMessages.getMdfID().compareTo(portMessages.getMdfVerticId()) == 0) {
                    //在同一个机架上
                    if (portMessages.getPortHorizID().compareTo(portMessages.getMdfVerticTermId()) != 0 &&
                            portMessages.getIsConjunction() != 2) {
                        //横连端子与纵连端子不同且无纵连时，处理机内跳线
                        ArrayList<LineConnectVO> lineConnectVOs = new ArrayList<LineConnectVO>();
                        LineConnectVO lineConnectVO = new LineConnectVO();
                        //A端信息
                        lineConnectVO.setField_A_ID(portMessages.getPortHorizID());
                        // The same type codes are used for the ends as in the layer 2 and 3 rows:
                        // 315 for the terminals, 302 for their racks.
                        lineConnectVO.setField_A_TYPE_ID(new Integer(315));
                        lineConnectVO.setField_A_EQP_ID(portMessages.getMdfID());
                        lineConnectVO.setField_A_EQP_TYPE_ID(new Integer(302));
                        //Z端信息
                        lineConnectVO.setField_Z_ID(portMessages.getMdfVerticTermId());
                        lineConnectVO.setField_Z_TYPE_ID(new Integer(315));
                        lineConnectVO.setField_Z_EQP_ID(portMessages.getMdfVerticId());
                        lineConnectVO.setField_Z_EQP_TYPE_ID(new Integer(302));
                        lineConnectVOs.add(lineConnectVO);
                        //断开连接
                        assignPubDAO.lineDisconnect(conn, pstmt, lineConnectVOs, 1, vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new Exception(vo.getRtnMessage());
                        }
                        //建立连接
                        assignPubDAO.lineConnect(conn, pstmt, lineConnectVOs, 1, vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new Exception(vo.getRtnMessage());
                        }
                    }
                }
            }


            conn.commit();
            conn.setAutoCommit(orgnlCommit);
        } catch (DAOException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            // Prefixes the name left by the failing callee. For example "forOccupyTermPort"
            // becomes "portAdjust:forOccupyTermPort", and a null name becomes "portAdjust:null".
            vo.setErrorFunName(new StringBuffer().append("portAdjust:").append(vo.getErrorFunName()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            vo.setErrorFunName(new StringBuffer().append("portAdjust:").append(vo.getErrorFunName()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            vo.setErrorFunName(new StringBuffer().append("portAdjust:").append(vo.getErrorFunName()).toString());
            e.printStackTrace();
        } finally {
            //释放资源
            this.cleanUp(conn, null, pstmt, rs);

        }
    }

    /**
     * 更线、改线
     *
     */
    public String portChangeForFlow(VOportMessages portMessages, String rcoSubId,
                                    String reasonId, String newAccessId, String oldAccessId,
                                    String platId, String operateOTypeId, String staffId, ReturnInfoVO vo) {
        // Callers must judge success by vo's flag. If a step after getOrderId fails, the work is
        // rolled back but the order id already obtained is still returned.
        String orderId = "";
        String lineId = "";
        String oldMntStateId = "";
        String oldOprStateId = "";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = createConnection();

            boolean orgnlCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            AssignPubDAO assignPubDAO = RIMDAOFactory
                    .getDAOFactory(1)
                    .getAssignPubDAO();
            if (assignPubDAO==null) {
                throw new DAOException("获取数据库连接出错");
            }

            String strAccessType = "";
            String strOprStateId = "";//新资源状态
            String accessId = "";
            //按操作类型确定动作类型、新资源状态及归档接入号
            if (platId.compareTo("2") == 0) {
                strAccessType = "1";
                strOprStateId = "170003";
                accessId = newAccessId;
            } else if (platId.compareTo("4") == 0) {
                strAccessType = "0";
                strOprStateId = "170002";
                accessId = oldAccessId;
            } else {
                throw new DAOException("未知操作动作，无法更线、改线");
            }

            //产生新的orderId
            VOAsnResChg voAsnResChg = new VOAsnResChg();
            voAsnResChg.setAccessId(newAccessId);
            voAsnResChg.setActType(strAccessType);
            voAsnResChg.setModifyOp(staffId);
            voAsnResChg.setRelaId(reasonId);
            voAsnResChg.setArcAccessId(accessId);
            voAsnResChg.setRcoSubId(rcoSubId);

            orderId = assignPubDAO.getOrderId(conn, pstmt, rs, voAsnResChg, platId, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            // Both the flag and the value are checked, since getOrderId can leave the flag
            // untouched and still return nothing usable.
            if (orderId == null || orderId.compareTo("") == 0) {
                throw new DAOException("orderId is invalid");
            }

            //设置纵连标记
            String conjunctionstr = "1";

            /********判断是否有纵连*********/
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                pstmt = conn.prepareStatement("select  sum(count) sum_count from ( select count(*) count from rme_elec_line a where a.a_id = ? and a.z_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' union all select count(*) count from rme_elec_line a where a.z_id = ? and a.a_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ");
                pstmt.setString(1, portMessages.getMdfVerticTermId());
                pstmt.setString(2, portMessages.getPortHorizID());
                pstmt.setString(3, portMessages.getMdfVerticTermId());
                pstmt.setString(4, portMessages.getPortHorizID());
                rs = pstmt.executeQuery();
                int conjunct = 0;
                if (rs.next()) {
                    conjunct = rs.getInt("sum_count");
                }
                if (conjunct > 0) {
                    //有纵连
                    conjunctionstr = "2";
                }
            }
            portMessages.setIsConjunction(Integer.parseInt(conjunctionstr));

            //更新受影响的端口、端子的操作状态
            forUpdateTermPort(conn, pstmt, rs, portMessages.getPortID(), portMessages.getPortTypeID(), "170001", "170002", vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0044"));
            }
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                forUpdateTermPort(conn, pstmt, rs, portMessages.getPortHorizID(), "315", "170001", "170002", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(getRimErrorDesc("RIM_0044"));
                }
            }

            int j = 1;
            VOAsnResChgDetail voAsnResChgDetail = null;
            //插入新资源到asn_res_link
            lineId = getSEQ("seq_asn_res_link_link_id");
            String strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, " +
                    "parent_res_type_id, parent_res_id, link_type_id, is_conjunction, " +
                    "delete_state, modify_op, modiry_date) " +
                    "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";

            pstmt = conn.prepareStatement(strSql);
            pstmt.setString(1, lineId);
            pstmt.setString(2, String.valueOf(j));
            pstmt.setString(3, "1");//层次
            pstmt.setString(4, portMessages.getPortTypeID());
            pstmt.setString(5, portMessages.getPortID());
            pstmt.setString(6, portMessages.getEqpTypeID());
            pstmt.setString(7, portMessages.getEqpID());
            pstmt.setString(8, "20");
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");
            pstmt.setString(11, staffId);
            pstmt.executeUpdate();
            j++;

            //设备类型不为2401时，才有横纵端子
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                pstmt.setString(1, lineId);
                pstmt.setString(2, String.valueOf(j));
                pstmt.setString(3, "2");//层次
                pstmt.setString(4, "315");
                pstmt.setString(5, portMessages.getPortHorizID());
                pstmt.setString(6, "302");
                pstmt.setString(7, portMessages.getMdfID());
                pstmt.setString(8, "20");
                pstmt.setString(9, String.valueOf(portMessages.getIsConjunction()));//是否纵连

                pstmt.setString(10, "0");
                pstmt.setString(11, staffId);
                pstmt.executeUpdate();

                j++;

                strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, " +
                        "parent_res_type_id, parent_res_id, link_type_id, is_conjunction, " +
                        "delete_state, modify_op, modiry_date) " +
                        "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";
                pstmt = conn.prepareStatement(strSql);
                pstmt.setString(1, lineId);
                pstmt.setString(2, String.valueOf(j));
                pstmt.setString(3, "3");//层次
                pstmt.setString(4, "315");
                pstmt.setString(5, portMessages.getMdfVerticTermId());//纵连端子
                pstmt.setString(6, "302");
                pstmt.setString(7, portMessages.getMdfVerticId());
                pstmt.setString(8, "20");
                pstmt.setString(9, String.valueOf(portMessages.getIsConjunction()));
                pstmt.setString(10, "0");
                pstmt.setString(11, staffId);
                pstmt.executeUpdate();

            }
            //调用生成状态判别过程
            String mnt_state_id = assignPubDAO.getMntStateByLinkId(conn, pstmt, rs, lineId, strAccessType, newAccessId, oldAccessId, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            //插入历史记录表
            voAsnResChgDetail = new VOAsnResChgDetail();
            voAsnResChgDetail.setAccessType("2");
            voAsnResChgDetail.setLinkId(lineId);
            voAsnResChgDetail.setMntStateId(mnt_state_id);
            // The caller's operateOTypeId is recorded as the old operation state, and the state
            // chosen from platId as the new one.
            voAsnResChgDetail.setOldOprStateId(operateOTypeId);
            voAsnResChgDetail.setOprStateId(strOprStateId);
            voAsnResChgDetail.setOrderId(orderId);
            assignPubDAO.insAsnResChgDetail(conn, pstmt, rs, voAsnResChgDetail, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }


            conn.commit();
            conn.setAutoCommit(orgnlCommit);
        } catch (DAOException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeForFlow error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeForFlow error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeForFlow error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            //释放资源
            this.cleanUp(conn, null, pstmt, rs);
        }
        return orderId;
    }

    /**
     * 更设备号、改设备号
     *
     */
    public void portChangeNoMdf(Connection conn, PreparedStatement pstmt, ResultSet rs,
                                VOportMessages vo_message,
                                String newAccessId, String archiveAccessId,
                                String platId, String newMntStateId, String staffId, ReturnInfoVO vo) {
        // Runs inside the caller's transaction: it never commits, rolls back or closes conn.
        // Reassigning pstmt and rs here does not change the caller's references.
        String field_link_id = "";
        String field_old_mnt_state_id = "";

        String oldLinkId = "";//归档的link
        boolean addDel;
        String oldMntStateId = "";
        ArrayList[] al_array = null;

        // This check sits outside the try, so an unknown platId reaches the caller as an unchecked
        // DAOException instead of through vo.
        if (platId.compareTo("2") == 0) {
            addDel = true;
        } else if (platId.compareTo("4") == 0) {
            addDel = false;
        } else {
            throw new DAOException("未知操作动作，无法更设备号、改设备号");
        }
        try {
            AssignPubDAO assignPubDAO = RIMDAOFactory
                    .getDAOFactory(1)
                    .getAssignPubDAO();
            //查询接入号当前的link及维护状态
            String sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";

            // Reads the link and maintenance state the access holds before the new link is
            // inserted. They are later filed as the old link and old state.
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, newAccessId);
            pstmt.setString(2, "2");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                field_link_id = rs.getString("link_id");
                field_old_mnt_state_id = rs.getString("mnt_state_id");
            }

            //插入新资源到asn_res_link
            String newLinkId = insertPortToResLink(conn, pstmt, rs, vo_message, false, newAccessId, staffId, vo);
            //异常处理
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            // Only "4" has an archived link to compare against. For "2", al_array stays null and
            // oldLinkId stays "" when passed to releaseAssignToHis.
            if (platId.compareTo("4") == 0) {
                //查询归档的link
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, archiveAccessId);
                pstmt.setString(2, "2");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    oldLinkId = rs.getString("link_id");
                }

                //由于是改设备号，新资源为建立的新的link_id，而旧资源为归档的link_id
                //资源变化对照判断
                al_array = assignPubDAO.cmpNewOldResLink(conn, pstmt, rs, newLinkId, oldLinkId, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // Element 0 of the third list must exist; an empty list throws
                // IndexOutOfBoundsException, which ends in the generic catch.
                ArrayList<String> arlMntState = (ArrayList<String>) al_array[2];
                String hasOccupyReserve = arlMntState.get(0);
                ArrayList arlMnt = al_array[0];

                if (hasOccupyReserve.compareTo("1") == 0) {
                    //更新新link的维护状态

                    sql = "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";

                    // Only the asn_access row that already points at the new link is changed;
                    // otherwise no row is updated.
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, "160006");
                    pstmt.setString(2, newAccessId);
                    pstmt.setString(3, newLinkId);
                    pstmt.executeUpdate();


                }
            }

            // Three links are passed: new (just inserted), old (current before this call), and
            // archive (from archiveAccessId, "4" only).
            VOCutAssignToHis voTemp = new VOCutAssignToHis();
            voTemp.setAccessId(newAccessId);
            voTemp.setOldAccessId(archiveAccessId);
            voTemp.setActType(platId);

            voTemp.setNewLinkId(newLinkId);
            voTemp.setOldLinkId(field_link_id);
            voTemp.setArchiveLinkId(oldLinkId);
            voTemp.setNewState(newMntStateId);
            voTemp.setStaffId(staffId);
            voTemp.setOldMntStateId(field_old_mnt_state_id);

            //原占用资源归档
            assignPubDAO.releaseAssignToHis(conn, pstmt, rs,
                    voTemp, "",
                    "2", addDel, al_array, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
        } catch (DAOException e) {
            // No rollback is done here. The caller owns the connection and must roll back when the
            // flag is -1.
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeNoMdf error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeNoMdf error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeNoMdf error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }

    }

    /**
     * 指配端口 改号不提交事务 没有查询端口是否被锁
     */
    public void portChangeNoCommit(Connection con, PreparedStatement ps, ResultSet rs, VOportMessages accessVO,
                                   String accessID, String oldAccessID, String actType, String newOprStateID,
                                   String staffID, ReturnInfoVO vo) {
        String linkID = "", inLinkID = "", outLinkID = "";
        // This default is written to history as the old maintenance state if no access row is
        // found. portChange uses "" in the same case.
        String mntStateID = "160001";
        String sql = "";
        boolean isBlock = false;
        String isConjuction = "1";
        ArrayList<String> typeStructure[] = null;

        if (actType.compareTo("2") == 0)  //改号
        {
            isBlock = true;
        } else if (actType.compareTo("4") == 0)  //改设备号
        {
            isBlock = false;
        } else {
            // This is thrown before the try block, so an unknown actType reaches the caller as an
            // exception and does not set vo.
            throw new DAOException("未知操作动作，无法更设备号、改设备号");
        }
        try {
            AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

            //得到原业务侧实例信息
            sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
            ps = con.prepareStatement(sql);
            ps.setString(1, accessID);
            ps.setString(2, "2");
            rs = ps.executeQuery();
            if (rs.next()) {
                linkID = rs.getString("link_id");
                mntStateID = rs.getString("mnt_state_id");
            }
            //判断横直连接关系表中跳纤情况
            sql = "select  sum(count) sum_count from (" +
                    " select count(*) count from rme_elec_line a" +
                    " where a.a_id = ? and a.z_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0'" +
                    " union all" +
                    " select count(*) count from rme_elec_line a" +
                    " where a.z_id = ? and a.a_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ";
            ps = con.prepareStatement(sql);
            ps.setString(1, accessVO.getMdfVerticTermId());
            ps.setString(2, accessVO.getPortHorizID());
            ps.setString(3, accessVO.getMdfVerticTermId());
            ps.setString(4, accessVO.getPortHorizID());
            rs = ps.executeQuery();
            int sumCount = 0;
            if (rs.next()) {
                sumCount = rs.getInt("sum_count");
            }
            if (sumCount > 0) {
                isConjuction = "2";
            }
            accessVO.setIsConjunction(Integer.parseInt(isConjuction));  //将跳纤标志位更新到配置端口请求VO中
            //向资源链路表添加数据
            inLinkID = insertPortToResLink(con, ps, rs, accessVO, false, accessID, staffID, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            //改设备号功能
            if (actType.compareTo("4") == 0) {
                sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                ps = con.prepareStatement(sql);
                ps.setString(1, oldAccessID);
                ps.setString(2, "2");
                rs = ps.executeQuery();
                if (rs.next()) {
                    outLinkID = rs.getString("link_id");
                }
                //比较新旧资源链路
                typeStructure = assignPubDAO.cmpNewOldResLink(con, ps, rs, inLinkID, outLinkID, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // This needs element 2 of the cmpNewOldResLink result to hold at least one entry.
                // Only "1" counts as linked.
                String linkFlag = typeStructure[2].get(0);        //无关联关系：0；有关联关系：1
                ArrayList<String> typeList = typeStructure[0];    //端口关联关系数组
                sql = "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";
                // Only when the new and old links are related is the new access on inLinkID moved
                // to maintenance state 160006.
                if (linkFlag.compareTo("1") == 0) {  //有关联关系
                    ps = con.prepareStatement(sql);
                    ps.setString(1, "160006");
                    ps.setString(2, accessID);
                    ps.setString(3, inLinkID);
                    ps.executeUpdate();
                }
                //结束更新部分
            }

            VOCutAssignToHis cutVO = new VOCutAssignToHis();
            cutVO.setAccessId(accessID);
            cutVO.setOldAccessId(oldAccessID);
            cutVO.setActType(actType);
            cutVO.setNewLinkId(inLinkID);
            cutVO.setOldLinkId(linkID);
            cutVO.setArchiveLinkId(outLinkID);
            cutVO.setNewState(newOprStateID);
            cutVO.setStaffId(staffID);
            cutVO.setOldMntStateId(mntStateID);

            // typeStructure is still null for a number change (actType "2"). For a device change
            // with no old access row, outLinkID is "".
            assignPubDAO.releaseAssignToHis(con, ps, rs, cutVO, "", "2", isBlock, typeStructure, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
        } catch (DAOException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * 指配端口
     */
    public void portChange(VOportMessages accessVO, String accessID, String oldAccessID, String actType,
                           String newOprStateID, String staffID, ReturnInfoVO vo) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String linkID = "", inLinkID = "", outLinkID = "";
        String mntStateID = "";
        String sql = "";
        boolean isBlock = false;
        String isConjuction = "1";
        ArrayList<String> typeStructure[] = null;

        if (actType.compareTo("2") == 0)  //改号
        {
            isBlock = true;
        } else if (actType.compareTo("4") == 0)  //改设备号
        {
            isBlock = false;
        } else {
            // This is thrown before the try block and before a connection is opened, so it reaches
            // the caller as an exception and does not set vo.
            throw new DAOException("未知操作动作，无法更设备号、改设备号");
        }
        try {
            boolean oldAutoCommit;
            con = createConnection();
            oldAutoCommit = con.getAutoCommit();
            // Everything from here to the commit runs as one transaction. Every catch rolls it
            // back.
            con.setAutoCommit(false);
            AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

            //得到原业务侧实例信息
            sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
            ps = con.prepareStatement(sql);
            ps.setString(1, accessID);
            ps.setString(2, "2");
            rs = ps.executeQuery();
            if (rs.next()) {
                linkID = rs.getString("link_id");
                mntStateID = rs.getString("mnt_state_id");
            }
            //判断横直连接关系表中跳纤情况
            sql = "select  sum(count) sum_count from (" +
                    " select count(*) count from rme_elec_line a" +
                    " where a.a_id = ? and a.z_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0'" +
                    " union all" +
                    " select count(*) count from rme_elec_line a" +
                    " where a.z_id = ? and a.a_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ";
            ps = con.prepareStatement(sql);
            ps.setString(1, accessVO.getMdfVerticTermId());
            ps.setString(2, accessVO.getPortHorizID());
            ps.setString(3, accessVO.getMdfVerticTermId());
            ps.setString(4, accessVO.getPortHorizID());
            rs = ps.executeQuery();
            int sumCount = 0;
            if (rs.next()) {
                sumCount = rs.getInt("sum_count");
            }
            if (sumCount > 0) {
                isConjuction = "2";
            }
            accessVO.setIsConjunction(Integer.parseInt(isConjuction));  //将跳纤标志位更新到配置端口请求VO中

            //锁横向端口记录
            forUpdateTermPort(con, ps, rs, accessVO.getPortHorizID(), "315", "170001", "170002", vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0044"));
            }
            //锁装配点端口记录
            forUpdateTermPort(con, ps, rs, accessVO.getPortID(), accessVO.getPortTypeID(), "170001", "170002", vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0044"));
            }

            //向资源链路表添加数据
            inLinkID = insertPortToResLink(con, ps, rs, accessVO, false, accessID, staffID, vo);
            //=======================分界线，下面包括改号和改设备号两种情况下的对原数据转换的操作================================
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            //改设备号功能
            if (actType.compareTo("4") == 0) {
                sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                ps = con.prepareStatement(sql);
                ps.setString(1, oldAccessID);
                ps.setString(2, "2");
                rs = ps.executeQuery();
                if (rs.next()) {
                    outLinkID = rs.getString("link_id");
                }
                //比较新旧资源链路
                typeStructure = assignPubDAO.cmpNewOldResLink(con, ps, rs, inLinkID, outLinkID, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // This needs element 2 of the cmpNewOldResLink result to hold at least one entry.
                // Only "1" counts as linked.
                String linkFlag = typeStructure[2].get(0);        //无关联关系：0；有关联关系：1
                ArrayList<String> typeList = typeStructure[0];    //端口关联关系数组
                sql = "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";
                if (linkFlag.compareTo("1") == 0) {  //有关联关系
                    ps = con.prepareStatement(sql);
                    ps.setString(1, "160006");
                    ps.setString(2, accessID);
                    ps.setString(3, inLinkID);
                    ps.executeUpdate();
                }
                //结束更新部分
            }

            VOCutAssignToHis cutVO = new VOCutAssignToHis();
            cutVO.setAccessId(accessID);
            cutVO.setOldAccessId(oldAccessID);
            cutVO.setActType(actType);
            cutVO.setNewLinkId(inLinkID);
            cutVO.setOldLinkId(linkID);
            cutVO.setArchiveLinkId(outLinkID);
            cutVO.setNewState(newOprStateID);
            cutVO.setStaffId(staffID);
            cutVO.setOldMntStateId(mntStateID);

            // typeStructure is still null for a number change (actType "2"). For a device change
            // with no old access row, outLinkID is "".
            assignPubDAO.releaseAssignToHis(con, ps, rs, cutVO, "", "2", isBlock, typeStructure, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            // Auto-commit is set back only after a successful commit.
            con.commit();
            con.setAutoCommit(oldAutoCommit);
        } catch (DAOException ex) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (SQLException ex) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
    }

    /**
     * 插入资源链路_线路路由_关联关系
     */
    public String insertPortToLinkRoute(Connection con, PreparedStatement ps, ResultSet rs, VOportMessages accessVO,
                                        boolean isBlock, String instID, String disID, String staffID, ReturnInfoVO vo) {
        String linkID = "";
        String sql = "";
        String routeID = "";
        String isConjuction = "1";
        // is_conjunction on the horizontal and vertical hops follows the flag set by the caller's
        // jumper check. The first hop always stores "0".
        if (accessVO.getIsConjunction() == 2) {
            isConjuction = "2";
        }

        try {
            String tempMntStateID = "";
            // A blocked change gives the new link maintenance state 160006. Otherwise it gets
            // 160004.
            if (isBlock) {
                tempMntStateID = "160006";
            } else if (!isBlock) {
                tempMntStateID = "160004";
            }

            int routeSEQOrder = 1;
            linkID = getSEQ("seq_asn_link_id");
            sql = "insert into asn_link_route(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, "
                    + "link_type_id, is_conjunction, delete_state, modify_op, modiry_date) values"
                    + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";

            ps = con.prepareStatement(sql);
            ps.setString(1, linkID);
            ps.setString(2, String.valueOf(routeSEQOrder));
            ps.setString(3, "1");
            ps.setString(4, accessVO.getPortTypeID());
            ps.setString(5, accessVO.getPortID());
            ps.setString(6, accessVO.getEqpTypeID());
            ps.setString(7, accessVO.getEqpID());
            ps.setString(8, "20");
            ps.setString(9, "0");
            ps.setString(10, "0");
            ps.setString(11, staffID);
            ps.executeUpdate();

            routeSEQOrder++;
            // getEqpTypeID must not be null. For equipment type 2401, or when there is no
            // horizontal port, the route has only the single port hop.
            if (accessVO.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                if (accessVO.getPortHorizID() != null && accessVO.getPortHorizID().compareTo("") != 0) {
                    // The statement prepared above still holds the insert SQL, so all eleven
                    // parameters are simply bound again for hop 2.
                    ps.setString(1, linkID);
                    ps.setString(2, String.valueOf(routeSEQOrder));
                    ps.setString(3, "2");
                    ps.setString(4, "315");
                    ps.setString(5, accessVO.getPortHorizID());
                    ps.setString(6, "302");
                    ps.setString(7, accessVO.getMdfID());
                    ps.setString(8, "20");
                    ps.setString(9, isConjuction);
                    ps.setString(10, "0");
                    ps.setString(11, staffID);
                    ps.executeUpdate();

                    routeSEQOrder++;

                    String mdfVerticTermID = accessVO.getMdfVerticTermId();
                    String mdfVerticID = accessVO.getMdfVerticId();
                    // For a blocked change, the vertical terminal and its parent are taken from
                    // the first existing type-30 route of disID when one is found. Otherwise the
                    // VO values are kept.
                    if (isBlock) {
                        StringBuffer sqls = new StringBuffer();
                        sqls.append("select b.res_id,b.parent_res_id ");
                        sqls.append("from srv_instance a,asn_link_route b ");
                        sqls.append("where a.delete_state='0' ");
                        sqls.append("and a.route_type=829 ");
                        sqls.append("and a.dis_seq=? ");
                        sqls.append("and a.route_id=b.link_id ");
                        sqls.append("and b.delete_state='0' ");
                        sqls.append("and b.link_type_id=30 ");
                        sqls.append("and b.parent_res_type_id='302' ");
                        sqls.append("and b.is_conjunction='0' ");
                        sqls.append("and b.res_type_id=?  ");
                        ps = con.prepareStatement(sqls.toString());
                        ps.setString(1, disID);
                        ps.setInt(2, 315);
                        rs = ps.executeQuery();
                        if (rs.next()) {
                            mdfVerticTermID = rs.getString(1);
                            mdfVerticID = rs.getString(2);
                        }
                    }
                    // ps was replaced by the lookup query, so the insert must be prepared again
                    // before the hop 3 row is written.
                    ps = con.prepareStatement(sql);
                    ps.setString(1, linkID);
                    ps.setString(2, String.valueOf(routeSEQOrder));
                    ps.setString(3, "3");
                    ps.setString(4, "315");
                    ps.setString(5, mdfVerticTermID);
                    ps.setString(6, "302");
                    ps.setString(7, mdfVerticID);
                    ps.setString(8, "20");
                    ps.setString(9, isConjuction);
                    ps.setString(10, "0");
                    ps.setString(11, staffID);
                    ps.executeUpdate();

                    routeSEQOrder++;
                }
            }
            // The link header is written after its route rows, with operating state 170002.
            sql = "insert into asn_link(link_id, access_type, inst_id,opr_state_id, mnt_state_id, delete_state) values"
                    + "(?, ?, ?, ?, ?, ?) ";

            ps = con.prepareStatement(sql);
            ps.setString(1, linkID);
            ps.setString(2, "2");
            ps.setString(3, instID);
            ps.setString(4, "170002");
            ps.setString(5, tempMntStateID);
            ps.setString(6, "0");
            ps.executeUpdate();
        } catch (DAOException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("insertPortToLinkRoute error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("insertPortToLinkRoute error:" + ex.getMessage());
            ex.printStackTrace();
        }

        // linkID comes from the sequence before any insert, so it can be returned even after a
        // failure. Callers must check vo.
        return linkID;
    }

    public ArrayList getMdfShelfListNearbyPos(String mdfTermID, String mdfCnctRackID, ReturnInfoVO vo) {
        ArrayList result = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = createConnection();
            String sql = "select c.wiring_position from rme_elec_term a, rme_module b, rme_cnct_shelf c "
                    + "where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id "
                    + "and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";

            String wiringPos = "";
            int pos = -1;
            ps = con.prepareStatement(sql);
            ps.setString(1, mdfTermID);
            rs = ps.executeQuery();
            if (rs.next()) {
                wiringPos = rs.getString("wiring_position");
            }
            // If the terminal has no shelf or no position, -1 is used. That sends every shelf
            // through the plain-order branch.
            if (wiringPos == null || wiringPos.trim().compareTo("") == 0) {
                wiringPos = "-1";
            }
            pos = Integer.parseInt(wiringPos);

            /**
             * 判断内外面请求模式
             * Start
             */
            String inhSql = "";
            String innerOuter = getRimErrorDesc("rim.get.request.mode");

            /**
             * 外部程序调用只能外面板
             * 自建程序有内外面板调用模式。
             */
            if (innerOuter.compareTo("ZTESoft_ResMaster") == 0) {
                inhSql = "";
            } else {
                inhSql = "and a.face_inverse = '3050003' ";
            }

            /**
             * 查询机架下所有满足要求的IHN
             * 并添加进数组
             * End
             */
            sql = new StringBuffer().append("select a.shelf_id, a.wiring_position from rme_cnct_shelf a where a.rack_id = ? ")
                    .append(inhSql).append("and a.delete_state = '0' ").append("order by a.wiring_position ").toString();

            ArrayList<String[]> mdfShelfArr = new ArrayList<String[]>();
            ps = con.prepareStatement(sql);
            ps.setString(1, mdfCnctRackID);
            rs = ps.executeQuery();
            while (rs.next()) {
                String shelfID = rs.getString("shelf_id");
                wiringPos = rs.getString("wiring_position");
                // A shelf with a blank position gets -1. Such a shelf is only picked up by the
                // plain-order sweep at the end.
                if (wiringPos == null || wiringPos.trim().compareTo("") == 0) {
                    wiringPos = "-1";
                }
                String[] oneShelf = new String[2];
                oneShelf[0] = shelfID;
                oneShelf[1] = wiringPos;
                mdfShelfArr.add(oneShelf);
            }

            if (!mdfShelfArr.isEmpty()) {
                // 从当前位置开始，按 pos-1, pos+1, pos-2, pos+2 ... 的顺序向两侧取架
                int tmpInt = pos;
                int cnt = -1;
                while (!mdfShelfArr.isEmpty()) {
                    // Once the lower side passes zero, every shelf still left is added in list
                    // order, which is ascending wiring_position from the query. With pos=2 the
                    // order is 2, 1, 3, 0, 4, and then all the rest. With pos=-1 (no position
                    // found) every shelf comes out in plain wiring order.
                    if (tmpInt < 0) {
                        int i = 0;
                        while (i < mdfShelfArr.size()) {
                            result.add(mdfShelfArr.get(i)[0]);
                            mdfShelfArr.remove(i);
                            // The i-- and i++ cancel out, so index 0 is removed again and again
                            // until the list is empty.
                            i--;
                            i++;
                        }
                    } else {
                        int i = 0;
                        while (i < mdfShelfArr.size()) {
                            String shelfID = mdfShelfArr.get(i)[0];
                            // A wiring_position that is not a number throws NumberFormatException
                            // here and at the earlier parse. Neither catch handles it, so it
                            // reaches the caller.
                            int wiring = Integer.parseInt(mdfShelfArr.get(i)[1]);
                            if (wiring == tmpInt) {
                                result.add(shelfID);
                                mdfShelfArr.remove(i);
                                // The remove shifts the next entry into index i, so stepping back
                                // keeps it from being skipped. Several shelves with the same
                                // position are all taken in one pass.
                                i--;
                            }
                            i++;
                        }
                    }
                    // cnt goes -1, 1, -2, 2, -3, and so on. Its size grows only after the upper
                    // side has been visited.
                    tmpInt = pos + cnt;
                    if (cnt > 0) {
                        cnt++;
                    }
                    cnt = -cnt;

                }
            }
        } catch (DAOException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMdfShelfListNearbyPos error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMdfShelfListNearbyPos error:" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        // On a database error the caller gets whatever was collected so far, with the failure
        // marked in vo.
        return result;
    }
    
    /*
     *  查询用户原南端端口端口
     * 
     */
    public VOportMessages qryOldPort(String prodInstId, String[] oprCode,  ReturnInfoVO rtnVO) {
        // Collects the old port, MDF and vertical terminal of a product instance from its live
        // access_type '2' route rows. On any failure the flag is set to -1 but the partly filled
        // vo is still returned.
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        VOportMessages vo = new VOportMessages();
        
        try {
            // 建立数据库连接
            conn = createConnection();

            // 查询级联路由接口
            AssignLineDAO lineDao = null;
            
            lineDao = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();
            
            if(lineDao == null) {
                throw new DAOException("数据库连接失败");
            }
            // The same-rack check runs only when PROJECT_CURRENT is not "8" and PORT_RESTRICT is
            // not "1". Both are compared as strings, so a null value throws here and ends in the
            // generic catch.
            if (ProjectConf.PROJECT_CURRENT.compareTo("8") != 0) {
            	if (ProjectConf.PORT_RESTRICT.compareTo("1") != 0) {
            		//检测是否在一个MDF架上
            		StringBuffer strSql = new StringBuffer();
            		strSql.append("select distinct c.parent_res_id ");
            		strSql.append("from srv_instance a, asn_link b, asn_link_route c ");
            		strSql.append("where a.delete_state='0' ");
            		strSql.append("and a.prod_inst_id=? ");
            		strSql.append("and a.inst_id=b.inst_id ");
            		strSql.append("and b.delete_state='0' ");
            		strSql.append("and b.access_type=? ");
            		strSql.append("and b.link_id=c.link_id ");
            		strSql.append("and c.delete_state='0' ");
            		strSql.append("and c.seq=2 ");
            		strSql.append("and c.parent_res_type_id=? ");
            		//验证是否和之前PORT在同一个MDF架上
            		strSql.append("and c.parent_res_id=(");
            		strSql.append("select dd.parent_res_id ");
            		strSql.append("from srv_order aa, srv_instance bb, ");
            		strSql.append("asn_link cc, asn_link_route dd ");
            		strSql.append("where aa.prod_id=? ");
            		strSql.append("and aa.delete_state='0' ");
            		strSql.append("and aa.sequence=bb.dis_seq ");
            		strSql.append("and bb.delete_state='0' ");
            		strSql.append("and bb.prod_inst_id is null ");
            		strSql.append("and bb.inst_id=cc.inst_id ");
            		strSql.append("and cc.delete_state='0' ");
            		strSql.append("and cc.access_type=? ");
            		strSql.append("and cc.link_id=dd.link_id ");
            		strSql.append("and dd.is_conjunction='0' ");
            		strSql.append("and dd.parent_res_type_id=? ");
            		strSql.append("and dd.res_type_id=? ");
            		strSql.append("and dd.delete_state='0' ");
            		strSql.append(") ");
            		
            		// Binds must follow placeholder order. prodInstId is bound twice: as
            		// srv_instance.prod_inst_id in the outer query and as srv_order.prod_id in the
            		// subquery. Access type is '2' outside and '3' inside, and parent type 302 is
            		// used in both.
            		stmt = conn.prepareStatement(strSql.toString());
            		stmt.setString(1, prodInstId);
            		stmt.setString(2, "2");
            		stmt.setInt(3, 302);
            		stmt.setString(4, prodInstId);
            		stmt.setString(5, "3");
            		stmt.setInt(6, 302);
            		stmt.setInt(7, 315);
            		rs = stmt.executeQuery();
            		// No row means either the subquery found no rack or the seq-2 route of this
            		// instance sits on a different rack. Both cases stop the whole lookup.
            		if (rs.next() == false) {
            			throw new DAOException("横直列不在一个MDF架上，请分配中继线路");
            		}
            	}
            }
            // 查询原端口
            // SQL语句
            StringBuffer strSql = new StringBuffer();
            strSql.append("select c.link_id, c.seq, c.layer, c.res_type_id, ");
            strSql.append("c.res_id, c.parent_res_type_id, ");
            strSql.append("c.parent_res_id, c.link_type_id, c.is_conjunction ");
            strSql.append("from srv_instance a, asn_link b, asn_link_route c ");
            strSql.append("where a.prod_inst_id = ? and a.delete_state = '0' ");
            strSql.append("and a.inst_id = b.inst_id ");
            strSql.append("and b.access_type = ? and b.delete_state = '0' ");
            strSql.append("and b.link_id = c.link_id ");
            strSql.append("and c.delete_state = '0' ");
            
            stmt = conn.prepareStatement(strSql.toString());
            stmt.setString(1, prodInstId);
            stmt.setString(2, "2");           
            rs = stmt.executeQuery();
            
            String oldModuleType = "";
            int i = 0;
            // The rows are not ordered, so if several rows share a layer the last one read wins.
            // Rows with a layer other than 1, 2 or 3 are still counted in i but fill nothing.
            while (rs.next()) {
                // 创建级联路由对象
                VOcreateRouteByEndLine voRoute = new VOcreateRouteByEndLine();
                
                // 获取级联路由对象属性值
                voRoute.setLINK_ID(rs.getString("link_id"));
                voRoute.setLAYER(rs.getString("layer"));
                voRoute.setSEQ(rs.getString("seq"));
                voRoute.setLINK_TYPE_ID(rs.getString("link_type_id"));
                voRoute.setPARENT_RES_ID(rs.getString("parent_res_id"));
                voRoute.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
                voRoute.setRES_ID(rs.getString("res_id"));
                voRoute.setRES_TYPE_ID(rs.getString("res_type_id"));
                voRoute.setIS_CONJUNCTION(rs.getString("is_conjunction"));
                
                //  补充级联项的资源信息
                lineDao.qryResInfo(voRoute, rtnVO);
                
                if (rtnVO.getIReturnFlag() == -1){
                    throw new DAOException(rtnVO.getRtnMessage());
                }

                // A null layer throws here and is reported through the generic catch.
                if (voRoute.getLAYER().compareTo("1") == 0) {
                    vo.setEqpID(voRoute.getPARENT_RES_ID());
                    vo.setEqpNo(voRoute.getPARENT_RES_NO());
                    vo.setEqp97No(voRoute.getPARENT_RES_97_NO());
                    vo.setEqpTypeID(voRoute.getPARENT_RES_TYPE_ID());
                    vo.setPortID(voRoute.getRES_ID());
                    vo.setPortNo(voRoute.getRES_NO());
                    vo.setPort97No(voRoute.getRES_97_NO());
                    vo.setPortTypeID(voRoute.getRES_TYPE_ID());                   
                } else if (voRoute.getLAYER().compareTo("2") == 0) {
                    vo.setMdfID(voRoute.getPARENT_RES_ID());
                    vo.setMdfNo(voRoute.getPARENT_RES_NO());
                    vo.setMdf97No(voRoute.getPARENT_RES_97_NO());
                    vo.setMdfTypeID(voRoute.getPARENT_RES_TYPE_ID());
                    vo.setPortHorizID(voRoute.getRES_ID());
                    vo.setPortHorizNo(voRoute.getRES_NO());
                    vo.setPortHoriz97No(voRoute.getRES_97_NO());
                    vo.setPortHorizTypeID(voRoute.getRES_TYPE_ID()); 
                } else if (voRoute.getLAYER().compareTo("3") == 0) {
                    vo.setMdfVerticId(voRoute.getPARENT_RES_ID());
                    vo.setMdfVerticTypeId(voRoute.getPARENT_RES_TYPE_ID());
                    vo.setMdfVerticTermId(voRoute.getRES_ID());
                    vo.setMdfVerticTermNo(voRoute.getRES_NO());
                    vo.setMdfVerticTermTypeId(voRoute.getRES_TYPE_ID());  
                }
                i++;
            }
            
            // i counts every route row. Zero means the instance has no live access_type '2' route,
            // so there is nothing to reuse.
            if (i == 0) {
                throw new DAOException("没有可以重用的旧端口");
            }
            
            /*
             *	端口类型为2813时，根据 pub_log_userport 判断端口的业务类型
             */
            if(vo.getPortTypeID().compareTo("2813") == 0) {
                // Only ports of type 2813 get the service check. The filter fragment and column
                // lists come from the configuration file, not from the database.
                VONwkFunc voNwkFunc = getNwkFuncContion(oprCode, rtnVO);
                if(rtnVO.getIReturnFlag() == -1){
                    throw new DAOException(rtnVO.getRtnMessage());
                }
                String nwkFuncSql = voNwkFunc.getFuncSql();
                String[] nwkFuncValue = voNwkFunc.getValue();
                String strValue="";
                String[] oprCodes = voNwkFunc.getValue();
                String[] oprNames = voNwkFunc.getDesc();
                
                // Joins the configured column names with commas, e.g. values {"A","B"} give "A,B".
                // Every Value in the configuration must therefore be a column of pub_log_userport.
                if(nwkFuncValue.length > 0) {
                    for(int m=0; m<nwkFuncValue.length; m++){
                        if (strValue.compareTo("") == 0){
                            strValue = nwkFuncValue[m];
                        } else {
                            strValue += "," + nwkFuncValue[m];
                        }
                    }
                }
                
                String strUserPort = 
                    "select "+ strValue +" from pub_log_userport a " 
                    + "where a.port_id = ? "
                    + "and a.delete_state = 0 ";
                    
                String strUserType = "";
                stmt = conn.prepareStatement(strUserPort);
                stmt.setString(1, vo.getPortID());
                rs = stmt.executeQuery();
                if (rs.next()) {
                    if(oprCodes.length > 0) {
                        for(int m=0; m<oprCodes.length; m++){
                            // oprCodes and oprNames are read with the same index. They come from
                            // separate lists that each skip entries lacking Value or Desc, so they
                            // line up only when every NwkParam has both.
                            String strCode = rs.getString(oprCodes[m]);
                            if(strCode != null) {
                                // Only columns holding exactly "1" count. Their descriptions are
                                // joined with "+", e.g. descs "P" and "Q" give "P+Q"; a null
                                // column is skipped.
                                if(strCode.compareTo("1") == 0){
                                    if (strUserType.compareTo("") == 0){
                                        strUserType = oprNames[m];
                                    } else {
                                        strUserType += "+" + oprNames[m];
                                    }
                                }
                            }
                        }
                    }
                    // The type text is set only when the port has a pub_log_userport row.
                    vo.setPortOprType(strUserType);
                }
                
                // nwkFuncSql is a run of " and ..." conditions, so it can follow the last where
                // clause directly. An empty fragment counts all rows for the port.
                String strCalcUserPort = 
                    "select count(*) count from pub_log_userport a "
                    + "where a.port_id = ? "
                    + "and a.delete_state = 0 "
                    + nwkFuncSql;
                
                int nCount = 0;
                stmt = conn.prepareStatement(strCalcUserPort);
                stmt.setString(1, vo.getPortID());
                rs = stmt.executeQuery();
                if(rs.next()) {
                    nCount = rs.getInt("count");
                }
                // A count of zero means no row for this port passes the configured filters. The
                // port is then marked with the type id "-11-11-".
                if(nCount == 0) { //没有业务可以继续
                    vo.setPortOprTypeId("-11-11-");
                }                                       
            }
           
        } catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());            
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return vo;
    }//qryOldPort

	/*
	 * 该方法用来从XML文件中获取承载业务的过滤条件
	 */
	public VONwkFunc getNwkFuncContion(String[] nwkFuncCode, ReturnInfoVO rtnVO){
		// Reads every NwkParam under the first Condition element of the NWK_FUNC_CONDITION
		// document. It returns the Value, Desc and NwkFuncCode lists for all entries, plus a
		// filter of " and <Value>='1'" for each entry whose code is in nwkFuncCode. Example: codes
		// {"C1"} and an entry with code C1 and value COL give " and COL='1'".
		String nwkFuncSql = "";
		VONwkFunc vo = new VONwkFunc();
        ArrayList alValue = new ArrayList();
        ArrayList alDesc = new ArrayList();
        ArrayList alNwkFuncCode = new ArrayList();
        Document document = null;
        try {            
            // A null array is rejected. An empty array is allowed and adds no per-code filter.
            if (nwkFuncCode == null){
                throw new DAOException("程控功能为空");
            } else {
                document = new DOMDataBusImpl(StateCotrol.NWK_FUNC_CONDITION).getDOM();
                NodeList node = null;
                Element element = null;
                String strNodeContent = "";
                String strNwkFuncCodes = "";                            
                boolean isTrim = true;               

                // 查找Condition节点
                element = (Element) document.getDocumentElement().getElementsByTagName("Condition").item(0);
                // If the document has no Condition element, element is null and this line throws.
                // The error is reported through rtnVO.
                node = element.getElementsByTagName("NwkParam");
                if(node != null) {
                    if (node.getLength() > 0) {
                        NodeList nodeNwkParam = null;
                        for(int i=0; i<node.getLength(); i++) {
	                        nodeNwkParam = ((Element)element.getElementsByTagName("NwkParam").item(i)).getElementsByTagName("NwkFuncCode");
	                        if(nodeNwkParam != null) {
	                            if (nodeNwkParam.getLength() > 0) {                
	                                strNwkFuncCodes = XMLDocUtils.getContentAsString(
	                                        (Element)nodeNwkParam.item(0), isTrim);
	                                if(strNwkFuncCodes != null) {
		                                alNwkFuncCode.add(strNwkFuncCodes);
	                        
		                                // The break below stops after the first match, so a code
		                                // repeated in nwkFuncCode adds its condition only once.
		                                for(int k=0; k<nwkFuncCode.length; k++) {
			                                if(strNwkFuncCodes.compareTo(nwkFuncCode[k]) == 0) { //若是可配置的程控业务码，则要过滤
				                                nodeNwkParam = ((Element)element.getElementsByTagName("NwkParam").item(i)).getElementsByTagName("Value");
				                                if(nodeNwkParam != null) {
				                                    if (nodeNwkParam.getLength() > 0) {                
				                                        strNodeContent = XMLDocUtils.getContentAsString(
				                                                (Element)nodeNwkParam.item(0), isTrim);
				                                        if(strNodeContent != null) {
				                                            strNodeContent = "and " + strNodeContent + "=" + "'1'";  
				                                            System.out.println("strNodeValue=" + strNodeContent);
								                            nwkFuncSql += " " + strNodeContent;
				                                        }
				                                    }
				                                }
				                                break;
			                                }
		                                }
	                                }
	                            }	                            
	                        }
	                            
	                        // Value and Desc are collected for every entry, matched or not. An
	                        // entry missing either one is skipped only in that list, so the three
	                        // lists can differ in length.
	                        nodeNwkParam = ((Element)element.getElementsByTagName("NwkParam").item(i)).getElementsByTagName("Value");
	                        if(nodeNwkParam != null) {
	                            if (nodeNwkParam.getLength() > 0) {                
	                                strNodeContent = XMLDocUtils.getContentAsString(
	                                        (Element)nodeNwkParam.item(0), isTrim);
	                            }else {
	                                strNodeContent = null;
	                            }
	                        } else {
	                            strNodeContent = null;
	                        }
	                        if(strNodeContent != null) {
						        alValue.add(strNodeContent);
						    }
                                
	                        nodeNwkParam = ((Element)element.getElementsByTagName("NwkParam").item(i)).getElementsByTagName("Desc");
	                        if(nodeNwkParam != null) {
	                            if (nodeNwkParam.getLength() > 0) {                
	                                strNodeContent = XMLDocUtils.getContentAsString(
	                                        (Element)nodeNwkParam.item(0), isTrim);
	                            }else {
	                                strNodeContent = null;
	                            }
	                        } else {
	                            strNodeContent = null;
	                        }
	                        if(strNodeContent != null) {
						        alDesc.add(strNodeContent);
						    }
                            
                        }
                    }
                }
                
                /*
                 *	PROJECT_CURRENT为7时：若业务码中不含10000076，则只取isdn_state为'0'的端口
                 */
                if(ProjectConf.PROJECT_CURRENT != null) {
                    if(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                    	boolean isDialup = false; //检测是否包含业务码10000076
                    	// A null element in nwkFuncCode throws here.
                    	for (int k = 0; k < nwkFuncCode.length; k++) {
                    		if (nwkFuncCode[k].compareTo("10000076") == 0) {
                    			isDialup = true;
                    			break;
                    		}
                    	}
                    	if (isDialup == false) {
	                    	nwkFuncSql += " and " 
	                    		+ "isdn_state = " + "'0' ";
                    	}
                    }
                }
                
                // 添加setValues
                vo.setFuncSql(nwkFuncSql);
                // These setters are reached only on success. After a failure the vo holds none of
                // these values, so callers must check rtnVO first.
                vo.setDesc((String[])alDesc.toArray(new String[0]));
                vo.setNwkFuncCode((String[])alNwkFuncCode.toArray(new String[0]));
                vo.setValue( (String[]) alValue.toArray( new String[0]));
                               
            }
        } catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("getNwkFuncContion error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("getNwkFuncContion error:" + e.getMessage());
            e.printStackTrace();             
        }
        return vo;
	}
    
    //字符串的替换
    public String replaceStr(String str, String strFind, String strReplace) {
        String strRtn = "";
        int nPos = 0;
        int nFind = -1;      
        int nStrLen = strFind.length();
        while(nPos != -1){
            nPos = str.indexOf(strFind, nFind);  //查找下一个位置
            if(nPos != -1){
                String strLeft = str.substring(0,nPos);  //前部
                String strRight = str.substring( nPos+nStrLen+1 > str.length() ? str.length() : nPos+nStrLen+1);  //后部
                str = strLeft+strReplace+strRight;
                nFind = nPos + strLeft.length() + strReplace.length();
            }
        }  
        return str;
    }
    
    /*
     * qryIsONU 判断端口是否为前端模块
     *
     */
    public String qryIsONU(String strPortId, int nFunction, ReturnInfoVO rtnVO) {
        // Only nFunction 0 is supported. Any other value, or any failure, returns null with the
        // flag set to -1; otherwise the result is the is_double value.
        String strRtnValue = "0";
        try {
            switch(nFunction) {
            case 0:
                strRtnValue = qryIsONUCTXJ(strPortId, rtnVO);
                if(rtnVO.getIReturnFlag() == -1) {
                    throw new DAOException(rtnVO.getRtnMessage());
                };
                break;
                
            default:
                throw new DAOException("输入参数错误");               
            } // switch
            
        }catch(DAOException e){
            strRtnValue = null;
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch (Exception e) {
            strRtnValue = null;
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        
        return strRtnValue;
    }
    
    /*
     * qryIsONUCTXJ 判断端口是否为前端模块
     *
     */
    public String qryIsONUCTXJ(String strPortId, ReturnInfoVO rtnVO) {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        // Both a missing row and a null is_double yield "0", so "0" alone does not show that the
        // row exists.
        String strRtnValue = "0"; // 默认值
        
        try {
            // 建立数据库连接
            conn = createConnection();
            
            // SQL语句
            StringBuffer strSql = new StringBuffer();
            strSql.append("select a.is_double from rme_eqp a ");
            strSql.append("where a.eqp_id = ? and a.delete_state = '0' ");
            
            // 填充SQL语句
            stmt = conn.prepareStatement(strSql.toString());
            stmt.setString(1, strPortId);
            
            // 创建一个结果集
            rs = stmt.executeQuery();
            if(rs.next()) {
                strRtnValue = rs.getString("is_double");
            }
            
            if(strRtnValue == null) {
                strRtnValue = "0";
            }
                
        } catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("isONUPort error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("isONUPort error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("isONUPort error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return strRtnValue;
    }

	/* 
	 * qryPortFunc 查询端口承载的业务码
	 * 
	 */
	public String[] qryPortFunc(String strPortId, ReturnInfoVO rtnVO) {
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String[] strRtnValue = null;
		ArrayList alNwkFuncCode = new ArrayList();
		try {
			// 建立数据库连接
			conn = createConnection();
			
			// 查询配置的程控业务
			String[] values = {""};
			// Passing {""} matches no configured code unless one is empty, so only the column
			// lists are used here. Any per-code filter is not applied in this query.
			VONwkFunc vo = getNwkFuncContion(values, rtnVO);
			int len = vo.getValue().length;
			
			// 生成查询字段
			String strFields = "";
			for(int i=0; i<len; i++) {
				if (strFields.compareTo("") == 0) {
					strFields = vo.getValue()[i];
				} else {
					strFields = strFields + "," + vo.getValue()[i];
				}
			}
			
			// SQL语句
			StringBuffer strSql = new StringBuffer();
			strSql.append("select ");
			strSql.append(strFields);
			strSql.append(" from pub_log_userport a ");
			strSql.append("where a.port_id = ? ");
			strSql.append("and a.delete_state = '0' ");
			
			stmt = conn.prepareStatement(strSql.toString());
			stmt.setString(1, strPortId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				// This relies on the Value and NwkFuncCode lists sharing indexes, which holds only
				// when every NwkParam has both elements.
				for (int i=0; i<len; i++) {
					// 检测该业务码是否配置
					if (rs.getString(vo.getValue()[i]).compareTo("1") == 0) {
						alNwkFuncCode.add(vo.getNwkFuncCode()[i]);
					}
				}
			}
			
			// A port with no pub_log_userport row gives an empty array. On failure the return
			// value stays null.
			strRtnValue = (String[]) alNwkFuncCode.toArray(new String[0]);
		} catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryPortFunc error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryPortFunc error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryPortFunc error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
		return strRtnValue;
	}
    
    /*
     * qryModuleType 查询模块类型
     * 
     */
    public Collection qryModuleType(ReturnInfoVO rtnVO) {
    	Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Collection coRtnValue = null;
		ArrayList alModuleType = new ArrayList();
		try {
			// 建立数据库连接
			conn = createConnection();
			
			// SQL语句
			StringBuffer strSql = new StringBuffer();
			strSql.append("select a.module_type_id, a.module_type ");
			strSql.append("from rme_module_type a ");
			strSql.append("where a.delete_state = '0' ");
			// Only module types whose MODULE_TYPE_CHARACTER is '1' are listed.
			strSql.append("and a.MODULE_TYPE_CHARACTER = '1' ");
			
			stmt = conn.prepareStatement(strSql.toString());
			rs = stmt.executeQuery();
			VOqryModuleType vo;
			while (rs.next()) {
				vo = new VOqryModuleType();
				vo.setModule_type_id(rs.getString("module_type_id"));
				vo.setModule_type(rs.getString("module_type"));
				alModuleType.add(vo);
			}
		} catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryModuleType error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryModuleType error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryModuleType error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        // The collection is never null. After a failure it holds the rows read before the error,
        // so the flag must be checked.
        coRtnValue = alModuleType;
		return coRtnValue;
    }
	
	
	/**
	 * Queries the idle horizontal terminals on an MDF rack, optionally filtered
	 * by module type and module number.
	 * 
	 * @param aMdfID id of the MDF rack
	 * @param aPortTypeID module type id, may be empty
	 * @param aPortNo part of the module number, may be empty
	 * @param page paging settings
	 * @param aRtnVo return flag and message
	 * @return the found terminals and the total record count
	 */
	public VOPortConnInfo qryMdfHorizTerm(
		String aMdfID,
		String aPortTypeID,
		String aPortNo,
		DataPaging page,
		ReturnInfoVO aRtnVo)
	{
		Connection aCon = null;
		PreparedStatement aPs = null;
		ResultSet aRs = null;	

		VOPortConnInfo aVOPortMessages = new VOPortConnInfo();

		List aTempList = new ArrayList();
		List aResList =null;
		
		int totalRecord = 0;

		try 
		{
			String aChange1 = "";
			String aChange2 = "";
			if (aPortTypeID != null && !"".equals(aPortTypeID))
			{
				StringBuffer aTempSQL = new StringBuffer(100);
				aTempSQL.append(" AND C.MODULE_TYPE_ID = '");
				// Doubling single quotes keeps the value inside one SQL literal; aPortNo below is
				// escaped the same way.
				aTempSQL.append(aPortTypeID.replace("'", "''"));
				aTempSQL.append("' ");
				aChange1 = aTempSQL.toString();
			}

			if (aPortNo != null && !"".equals(aPortNo))
			{
				StringBuffer aTempSQL = new StringBuffer(100);
				aTempSQL.append(" AND C.MODULE_NO LIKE '%");
				aTempSQL.append(aPortNo.replace("'", "''"));
				aTempSQL.append("%' ");
				aChange2 = aTempSQL.toString();
			}

			StringBuffer aSQL = new StringBuffer(100);
			aSQL.append("SELECT E.TERM_ID, E.TERM_NO, C.MODULE_NO, D.MODULE_TYPE, A.RACK_ID, A.RACK_NO ");
			if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0){
				aSQL.append(",E.ALIAS TERM_97_NO, A.ALIAS RACK_97_NO ");
			}
			aSQL.append("FROM RME_RACK A, RME_CNCT_SHELF B, RME_MODULE C, RME_MODULE_TYPE D ");
			aSQL.append(", RME_ELEC_TERM E ");
			aSQL.append("WHERE  A.RACK_ID = ? ");
			aSQL.append("AND A.DELETE_STATE = '0' ");
			aSQL.append("AND A.RACK_ID = B.RACK_ID ");
			aSQL.append("AND B.FACE_INVERSE = '3050003' ");
			aSQL.append("AND B.DELETE_STATE = '0' ");
			aSQL.append("AND B.SHELF_ID = C.SHELF_ID ");
			aSQL.append("AND C.DELETE_STATE = '0' ");
			// Each optional filter starts with " AND" and ends with a space, or is empty, so the
			// joins that follow stay valid SQL.
			aSQL.append(aChange1 + aChange2);
			aSQL.append("AND C.MODULE_TYPE_ID = D.MODULE_TYPE_ID ");
			aSQL.append("AND C.MODULE_ID = E.MODULE_ID ");
			aSQL.append("AND E.OPR_STATE_ID = '170001' ");
			aSQL.append("AND E.DELETE_STATE = '0' ");
			// A term counts as idle only when no undeleted RME_ELEC_LINE uses it, as either its A
			// end or its Z end.
			aSQL.append("AND 0 = (SELECT COUNT(*) COUNT ");
			aSQL.append("FROM RME_ELEC_LINE AA ");
			aSQL.append("WHERE AA.A_ID = E.TERM_ID ");
			aSQL.append("AND AA.DELETE_STATE = '0') ");
			aSQL.append("AND 0 = (SELECT COUNT(*) COUNT ");
			aSQL.append("FROM RME_ELEC_LINE AA ");
			aSQL.append("WHERE AA.Z_ID = E.TERM_ID ");
			aSQL.append("AND AA.DELETE_STATE = '0') ");
			aSQL.append("AND ROWNUM < ? ");
			
			aCon = createConnection();
			// getQrySql wraps this text, so the mdf id and the row cap stay parameters 1 and 2;
			// the paging bounds go to 3 and 4, and only when paging succeeded.
			aPs = aCon.prepareStatement(page.getQrySql(aSQL.toString()));
			aPs.setString(1,aMdfID);
			//at most 10000 rows
			aPs.setInt(2,10001);
			if(page.isPagingSuccess()){
				aPs.setInt(3,page.getBeginRow());
				aPs.setInt(4,page.getEndRow());
			}
			aRs = aPs.executeQuery();

			
			while(aRs.next())
			{
				VOPortMess aPortMessage = new VOPortMess();
				aPortMessage.setPortHorizID(aRs.getString("TERM_ID"));
				aPortMessage.setPortHorizNo(aRs.getString("TERM_NO"));
				aPortMessage.setPortHoriz97No(aRs.getString("TERM_97_NO"));
				aPortMessage.setPortHorizTypeID(aRs.getString("MODULE_TYPE"));
				aPortMessage.setPortNo(aRs.getString("MODULE_NO"));
				aPortMessage.setMdfNo(aRs.getString("RACK_NO"));
				aPortMessage.setMdf97No(aRs.getString("RACK_97_NO"));
				aPortMessage.setMdfID(aRs.getString("RACK_ID"));
				aTempList.add(aPortMessage);
			}
			// An empty result is treated as an error: RIM_0001 is thrown, caught below, and the VO
			// is returned with no terms and no count.
			if(aTempList == null || aTempList.isEmpty())
			{
					aRtnVo.setIReturnFlag(-1);
					aRtnVo.setRtnMessage(getRimErrorDesc("RIM_0001"));
					throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			if(page.isIsGetRecordCount()){
				// The count query reuses the same text and binds the same two parameters; the
				// total is read from a column named "count".
				aPs = aCon.prepareStatement(page.getCountSql(aSQL.toString()));
				aPs.setString(1,aMdfID);
				aPs.setInt(2,10001);
				aRs = aPs.executeQuery();
				if(aRs.next())
				{
					totalRecord = aRs.getInt("count");
				}
			}
			
			aVOPortMessages.setTotalRecord(totalRecord);
			aResList = aTempList;
			VOPortMess[] aryPortMessage = (VOPortMess[])aResList.toArray(new VOPortMess[0]);
			aVOPortMessages.setVoPortMess(aryPortMessage);
			
			
			// Only the message is set on success; the flag keeps whatever value the caller passed
			// in.
			aRtnVo.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch(DAOException aE)
		{
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryMdfHorizTerm error:" + aE.getMessage());
			aE.printStackTrace();
		}
		catch(SQLException aE)
		{
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryMdfHorizTerm error:" + aE.getMessage());
			aE.printStackTrace();
		}
		finally
		{
			cleanUp(aCon, null, aPs, aRs);
		}
		return aVOPortMessages;
	}
	
	/**
	 * Reuses an existing port: checks the pre-connection of the horizontal term,
	 * writes the link route and the service instance in one transaction.
	 */
	public VOportModCreateRela useOldPort (
			VOportMessages aPortMessages, String aOperator, String aAccessID,
			ReturnInfoVO aRtnVo) 
	{
		Connection aCon = null;
		PreparedStatement  aPs = null;
		ResultSet aRs = null;
		VOportModCreateRela  aVOModPortRela = new VOportModCreateRela ();
		try {
			aCon = createConnection();			
			boolean automode = aCon.getAutoCommit();
			// Auto-commit is off so every write below commits or rolls back as one unit; the
			// previous mode is restored only after a commit.
			aCon.setAutoCommit(false);

			String aMdfVerticID = "";
			String aMdfVerticTermID = "";
			boolean aFlag = false;
			
			//pre-connection of the horizontal term, in either direction
			aPs = aCon.prepareStatement(
											"select a.z_type_id z_type_id, a.z_id z_id, a.z_eqp_type_id z_eqp_type_id, a.z_eqp_id z_eqp_id " +
											"from rme_elec_line a " +
											"where a.a_type_id = ? and a.a_id = ? and a.z_type_id = ? and a.delete_state = '0' and a.link_type = '0' " +
											"union all " +
											"select a.a_type_id z_type_id, a.a_id z_id, a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id " +
											"from rme_elec_line a " +
											"where a.z_type_id = ? and a.z_id = ? and a.a_type_id = ? and a.delete_state = '0' and a.link_type = '0' ");
			aPs.setString(1, aPortMessages.getPortHorizTypeID());
			aPs.setString(2, aPortMessages.getPortHorizID());
			aPs.setString(3, aPortMessages.getPortHorizTypeID());

			aPs.setString(4, aPortMessages.getPortHorizTypeID());
			aPs.setString(5, aPortMessages.getPortHorizID());
			aPs.setString(6, aPortMessages.getPortHorizTypeID());
			aRs = aPs.executeQuery();
			
			// Only the first pre-connection row is used, and with no row any vertical term may be
			// chosen.
			if(aRs.next())
			{
				aMdfVerticID = aRs.getString("z_eqp_id");
				aMdfVerticTermID = aRs.getString("z_id");
				aFlag = true;
			}
			
			//a pre-connection to another vertical term blocks the reuse
			if(aFlag == true && 
					((aMdfVerticID.compareTo(aPortMessages.getMdfVerticId()) != 0) || 
						(aMdfVerticTermID.compareTo(aPortMessages.getMdfVerticTermId()) != 0)
					)
				)
			{
				throw new DAOException("\u6a2a\u76f4\u5217\u6709\u9884\u8fde\u63a5\uff0c\u4e0d\u80fd\u91cd\u7528\u7aef\u53e3");
			}
		
			// The link check between the MDF and the chosen vertical is skipped when
			// PROJECT_CURRENT is "8" or PORT_RESTRICT is "1".
			if(this.projConf.PROJECT_CURRENT.compareTo("8") == 0){
				
			}else{
				if(this.projConf.PORT_RESTRICT.compareTo("1")==0){
					
				}else{
					// On false, isHaveLink has already put its message into aRtnVo, which is
					// rethrown as is.
					if( !isHaveLink(aCon,aPs,aRs,aPortMessages.getMdfID(),aPortMessages.getMdfVerticId(),aRtnVo))
					{
						throw new DAOException(aRtnVo.getRtnMessage());	
					}
				}
			}
			
			String aParentPortTypeID = "";
			// The helpers called from here report failure only through aRtnVo, so the flag is
			// checked after each call and turned into a DAOException; the catch blocks then roll
			// back the link route, shift check and service instance together.
			String aLinkId = this.insertPortToLinkRoute(	aCon,aPs,aRs,aPortMessages,true,
														aAccessID,aOperator,"",aRtnVo);
																
			if(aRtnVo.getIReturnFlag()==-1){
				throw new DAOException(aRtnVo.getRtnMessage());
			}

			SrvInstanceIntf aSrvInstanceDAO = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO();
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().ckIsShiftService(aCon,aPs,aRs,null,aAccessID,"2",aRtnVo);
			if(aRtnVo.getIReturnFlag()==-1){
				throw new DAOException(aRtnVo.getRtnMessage());
			}

			aSrvInstanceDAO.writeSrvInstance(aCon,aPs,aRs,aOperator,aAccessID,aLinkId,"829",aRtnVo);
			if(aRtnVo.getIReturnFlag()==-1){
				throw new DAOException(aRtnVo.getRtnMessage());
			}

		 	aCon.commit();
			aCon.setAutoCommit(automode);
			
			aVOModPortRela.setPortMessages(aPortMessages);
			aVOModPortRela.setLinkID(aLinkId);

		}
		catch(DAOException aE){
			
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("useOldPort error:"+aE.getMessage());
			if (aCon != null) {
				try {
					aCon.rollback();
				}catch(SQLException aE2){
					aE2.printStackTrace();
				}
			}
				
			aE.printStackTrace();
		}
		catch(SQLException aE)
		{
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("useOldPort error:"+aE.getMessage());
			if (aCon != null) {
				try {
					aCon.rollback();
				} catch(SQLException aE2){
					aE2.printStackTrace();
				}
			}
			aE.printStackTrace();
		}
		finally
		{
			cleanUp(aCon,null,aPs,aRs);
		}
		
		return aVOModPortRela;
	}	
	
	/**
	 * Writes the link records of the port and the access record for it.
	 * @return the new link id
	 */
	public String insertPortToResLink (Connection aCon,PreparedStatement aPs,ResultSet aRs,
						  				VOportMessages aMessage,boolean aIsMdfHorizTerm,
						  				String aAccessID, String aOperator,ReturnInfoVO aRtnVo)
	{
		// This uses the caller's connection and neither commits nor closes it, so the rows belong
		// to the caller's transaction.
		String aLinkID = "",aPortHorizTermID="",aEqpID="";
		String aResStateId = "";
		String aIsConjunction = "1";
		
		// Any value other than 2 gives "1"; this flag goes to layers 2 and 3, while layer 1 always
		// gets "0".
		if(aMessage.getIsConjunction() == 2){
			aIsConjunction = "2";
		}
		
		try{
			// The chosen state is stored as mnt_state_id on the access row.
			if(aIsMdfHorizTerm){
				aResStateId = "160006";	
			}
			else if(!aIsMdfHorizTerm)
			{
				aResStateId = "160004";	
			}
			
			int seq = 1;
			
			// One link id is shared by every layer row, with seq numbered 1, 2, 3 in insert order.
			aLinkID = getSEQ("seq_asn_res_link_link_id");
			String aLinkSQL = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, " +
							  "link_type_id, is_conjunction, delete_state, modify_op, modiry_date) " +
							  "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";
			aPs = aCon.prepareStatement(aLinkSQL);
			
			//layer 1: the port itself
			aPs.setString(1, aLinkID);
			aPs.setString(2, String.valueOf(seq));
			aPs.setString(3, "1");
			aPs.setString(4, aMessage.getPortTypeID());
			aPs.setString(5, aMessage.getPortID());
			aPs.setString(6, aMessage.getEqpTypeID());
			aPs.setString(7, aMessage.getEqpID());
			aPs.setString(8, "20");
			aPs.setString(9, "0");
			aPs.setString(10, "0");
			aPs.setString(11, aOperator);
			aPs.executeUpdate();

			// Layers 2 and 3 are written only when the equipment type is not 2401 and a horizontal
			// term id is given; otherwise the link has just the port row.
			if(aMessage.getEqpTypeID().compareTo(String.valueOf(2401)) != 0)
			{
				if(aMessage.getPortHorizID() != null && aMessage.getPortHorizID().compareTo("") != 0 ){
					seq++;
					
					//layer 2: the horizontal term on the MDF
					aPs.setString(1, aLinkID);
					aPs.setString(2, String.valueOf(seq));
					aPs.setString(3, "2");
					aPs.setString(4, "315");
					aPs.setString(5, aMessage.getPortHorizID());
					aPs.setString(6, "302");
					aPs.setString(7, aMessage.getMdfID());
					aPs.setString(8, "20");
					aPs.setString(9, aIsConjunction);
					aPs.setString(10, "0");	
					aPs.setString(11, aOperator);
					aPs.executeUpdate();

					seq++;
					
					String aMdfVerticTermID = aMessage.getMdfVerticTermId();
					String aMdfVerticID = aMessage.getMdfVerticId();
					
					// For a horizontal term, a conjunction "0" layer on a '302' parent already
					// recorded for this access replaces the vertical term and rack taken from
					// aMessage.
					if(aIsMdfHorizTerm)
					{
						//vertical term already linked to the access
						String sSql = "";
						StringBuffer sBuff = new StringBuffer();
						sBuff.append("select a.res_id,a.parent_res_id ");
						sBuff.append("from asn_res_link a, asn_access b ");
						sBuff.append("where a.link_id=b.link_id and b.access_type='3' ");
						sBuff.append("and a.parent_res_type_id='302' and b.access_id=?  ");
						sBuff.append("and a.res_id=? and a.is_conjunction='0' ");
						sBuff.append("and a.delete_state='0' and b.delete_state='0' ");
						sSql = sBuff.toString();
						PreparedStatement PS3 = aCon.prepareStatement(sSql);
						PS3.setString(1,aAccessID);
						PS3.setInt(2,315);
						ResultSet RS3 = PS3.executeQuery();
						if (RS3.next()) {
							aMdfVerticTermID = RS3.getString(1);
							aMdfVerticID = RS3.getString(2);
						} 
					}
					
					//layer 3: the vertical term on the MDF
					aPs = aCon.prepareStatement(aLinkSQL);
					aPs.setString(1, aLinkID);
					aPs.setString(2, String.valueOf(seq));
					aPs.setString(3, "3");
					aPs.setString(4, "315");
					aPs.setString(5, aMdfVerticTermID);
					aPs.setString(6, "302");
					aPs.setString(7, aMdfVerticID);
					aPs.setString(8, "20");
					aPs.setString(9, aIsConjunction);
					aPs.setString(10, "0");	
					aPs.setString(11, aOperator);
					aPs.executeUpdate();
					
					seq++;
				}
			}

			String aAccessSQL = "insert into asn_access(access_id, link_id, access_type, opr_state_id," +
								" mnt_state_id, delete_state,modify_op, modiry_date) " +
								"values(?, ?, ?, ?, ?, ?, ?, sysdate) ";
			aPs = aCon.prepareStatement(aAccessSQL);
			aPs.setString(1, aAccessID);
			aPs.setString(2, aLinkID);
			aPs.setString(3, "2");
			aPs.setString(4, "170002");
			aPs.setString(5, aResStateId);
			aPs.setString(6, "0");
			aPs.setString(7, aOperator);
			aPs.executeUpdate();
			
		}
		catch(DAOException aE){
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("insertPortToResLink error:"+aE.getMessage());
			aE.printStackTrace();
		}
		catch(SQLException aE){
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("insertPortToResLink error:"+aE.getMessage());
			aE.printStackTrace();
		}
		// The link id comes from the sequence before any insert, so it is returned even when an
		// insert failed; callers must check the aRtnVo flag rather than the id.
		return aLinkID;
	}
	
	/**
	 * Lists the cards of an equipment with their port idleness; for a given user
	 * also counts the users of the same group on each card.
	 */
	public Collection qryRmeCardIdleness(String aTypeID, String aUsrID, ReturnInfoVO aRtnVo){
		List aRtnList = new ArrayList();
		Connection aCon=null;
		PreparedStatement aPrepareStmt=null;
		ResultSet aRs=null;
		
		try{
			aCon = createConnection();
			
			String aSql = "select b.card_id, b.card_no, b.port_idleness " +
						  "from rme_res_union a, rme_card b " +
						  "where a.a_res_id = ? and a.delete_state = '0' and a.z_res_id = b.card_id " +
						  "and a.z_res_type_id = '308' and b.delete_state = '0' ";
			aPrepareStmt = aCon.prepareStatement(aSql);
			aPrepareStmt.setString(1, aTypeID);
			aRs = aPrepareStmt.executeQuery();
			while(aRs.next()){
				RmeCardIdleness aRmeCardIdleness = new RmeCardIdleness();
				aRmeCardIdleness.setCardId(aRs.getString("card_id"));
				aRmeCardIdleness.setCardNo(aRs.getString("card_no"));
				// getFloat returns 0 for SQL NULL, so a card with no idleness value shows "0.0".
				aRmeCardIdleness.setIdleness(String.valueOf(aRs.getFloat("port_idleness")));
				aRmeCardIdleness.setEqpId(aTypeID);
			
				aRtnList.add(aRmeCardIdleness);
			}
		
			// Same-group counts are added only for a non-empty user id, and only the first code_id
			// found is used.
			if(aUsrID != null && aUsrID.compareTo("") != 0){
				String aGroupCodeId = "";
				aSql = "select c.code_id from asn_access a, asn_res_link b, code_res c " +
					   "where a.access_id = ? and a.access_type = '1' and a.delete_state = '0' and a.link_id = b.link_id and b.link_type_id in " +
					   "('10','14') and b.delete_state = '0' and b.res_id = c.code_id and c.delete_state = '0' ";
				aPrepareStmt = aCon.prepareStatement(aSql);
				aPrepareStmt.setString(1, aUsrID);
				aRs = aPrepareStmt.executeQuery();
				if(aRs.next()){
					aGroupCodeId = aRs.getString("code_id");
					
					aSql = "select g.card_id from code_virtual_group_short a, code_virtual_group_short b, asn_res_link c, asn_access d, " +
						   "asn_access e, asn_res_link f, rme_port g " +
						   "where a.pstn_phs_code_id = ? and a.delete_state = '0' and a.group_code_id = b.group_code_id and b.delete_state = '0' " +
						   "and b.pstn_phs_code_id = c.res_id and c.delete_state = '0' " +
						   "and c.link_id = d.link_id and d.delete_state = '0' and d.access_id = e.access_id and e.access_type = '2' " +
						   "and e.delete_state = '0' and e.link_id = f.link_id and f.layer = '1' and f.delete_state = '0' and f.res_id = g.port_id " +
						   "and g.delete_state = '0' ";
					aPrepareStmt = aCon.prepareStatement(aSql);
					aPrepareStmt.setString(1, aGroupCodeId);
					aRs = aPrepareStmt.executeQuery();
					
					String aUseCardId = "";
					// Each returned row adds one to the matching card, so three matching ports on
					// card C give C a count of 3; cards not listed above are ignored.
					while(aRs.next()){
						aUseCardId = aRs.getString("card_id");
						for(int j=0; j<aRtnList.size(); j++){
							RmeCardIdleness aRmeCardIdleness = (RmeCardIdleness)aRtnList.get(j);
							if(aRmeCardIdleness.getCardId().compareTo(aUseCardId) == 0){
								int aSameGroupUsrCnt = aRmeCardIdleness.getSameGroupUsrCnt();
								aRmeCardIdleness.setSameGroupUsrCnt(++aSameGroupUsrCnt);
							
								break;
							}
						}
					}
				}
			}
			
		}catch(DAOException aEx){
	    	aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryRmeCardIdleness error:"+ aEx.getMessage());
			aEx.printStackTrace();
		}
	    catch(SQLException aEx){
	    	aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryRmeCardIdleness error:"+ aEx.getMessage());
			aEx.printStackTrace();
	    }
		catch(Exception aEx){
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryRmeCardIdleness error:"+ aEx.getMessage());
			aEx.printStackTrace();
		}
		finally{
			cleanUp(aCon, null, aPrepareStmt, aRs);
		}
		
		
		return aRtnList;
	}

    /**
     * 自动端口方案设计
     */
    public void autoAssignForeLinkPort(String srvId, String linkId, ReturnInfoVO ret) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = createConnection();
            boolean tempAutoCommit = con.getAutoCommit();
            con.setAutoCommit(false);
            // The first two branches match a port through a live rme_elec_line: the port is the z
            // end in the first branch and the a end in the second. The opposite end's type is
            // reported as port_horiz_type_id, and that end's term, module, shelf and rack must all
            // be undeleted. The third branch covers a port with no undeleted line at either end.
            String sql = "select /*+ FIRST_ROWS */ a.eqp_id, " +
                    "a.res_type_id as eqp_type_id, " +
                    "c.port_id, " +
                    "c.res_type_id as port_type_id, " +
                    "to_char(e.a_type_id) as port_horiz_type_id, " +
                    "f.term_id, i.rack_id " +
                    "from rme_eqp a, rme_res_union b,rme_port c, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i " +
                    "where c.port_id = ? and c.opr_state_id = '170001' and c.delete_state = '0' and nvl(c.mnt_state_id, '160004') = '160004' and c.card_id = b.z_res_id and b.a_res_id = a.eqp_id and b.delete_state = '0' and a.res_type_id = '2800' and a.delete_state = '0' and c.port_id = e.z_id and e.delete_state = '0' and e.a_id = f.term_id and f.opr_state_id = '170001' and f.delete_state = '0' and nvl(f.mnt_state_id, '160004') = '160004' and f.module_id = g.module_id and g.delete_state = '0' and g.shelf_id = h.shelf_id and h.delete_state = '0' and h.rack_id = i.rack_id and i.delete_state = '0' " +
                    "union all " +
                    "select  a.eqp_id, " +
                    "a.res_type_id as eqp_type_id, " +
                    "c.port_id, " +
                    "c.res_type_id as port_type_id, " +
                    "to_char(e.z_type_id) as port_horiz_type_id, " +
                    "f.term_id, i.rack_id " +
                    "from rme_eqp a, rme_res_union b,rme_port c, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i " +
                    "where c.port_id = ? and c.opr_state_id = '170001' and c.delete_state = '0' and nvl(c.mnt_state_id, '160004') = '160004' and c.card_id = b.z_res_id and b.delete_state = '0' and b.a_res_id = a.eqp_id and a.res_type_id = '2800' and a.delete_state = '0' and c.port_id = e.a_id and e.delete_state = '0' and e.z_id = f.term_id and f.opr_state_id = '170001' and f.delete_state = '0' and nvl(f.mnt_state_id, '160004') = '160004' and f.module_id = g.module_id and g.delete_state = '0' and g.shelf_id = h.shelf_id and h.delete_state = '0' and h.rack_id = i.rack_id and i.delete_state = '0' " +
                    "union all " +
                    "select  a.eqp_id, " +
                    "a.res_type_id as eqp_type_id, " +
                    "c.port_id, " +
                    "c.res_type_id as port_type_id, " +
                    "'' \"port_horiz_type_id\", " +
                    "'' \"term_id\", '' \"rack_id\" " +
                    "from rme_eqp a, rme_res_union b,rme_port c " +
                    "where c.port_id = ? and c.opr_state_id = '170001' and c.delete_state = '0' and nvl(c.mnt_state_id, '160004') = '160004' and c.card_id = b.z_res_id and b.delete_state = '0' and b.a_res_id = a.eqp_id and a.res_type_id = '2800' and a.delete_state = '0' and 0 = (select count(*) count from rme_elec_line dd where dd.delete_state = '0' and (c.port_id = dd.a_id or c.port_id = dd.z_id)) ";
            VOportMessages message = new VOportMessages();
            ps = con.prepareStatement(sql);
            // Each union branch has its own placeholder, so the same linkId is bound three times
            // and is matched against c.port_id. Adding or removing a branch means changing these
            // bindings to match.
            ps.setString(1, linkId);
            ps.setString(2, linkId);
            ps.setString(3, linkId);
            rs = ps.executeQuery();
            // Only the first row is used. The query has no ORDER BY, so if a port matches more
            // than one branch, the database decides which row comes first.
            if (rs.next()) {
                // This is always 0, so this path never marks the message as a conjunction.
                int conjunction = Integer.parseInt("0");
                message.setEqpID(rs.getString("eqp_id"));
                message.setEqpTypeID(rs.getString("eqp_type_id"));
                message.setPortID(rs.getString("port_id"));
                message.setPortTypeID(rs.getString("port_type_id"));
                // Oracle reads '' as NULL, so a row from the third branch gives null term_id,
                // rack_id and port_horiz_type_id to these setters.
                message.setPortHorizID(rs.getString("term_id"));
                message.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
                // rack_id fills both the MDF and the vertical MDF id, and term_id plus
                // port_horiz_type_id fill both the horizontal and vertical term. The type id "302"
                // is fixed for both racks.
                message.setMdfID(rs.getString("rack_id"));
                message.setMdfTypeID("302");
                message.setIsConjunction(conjunction);
                message.setMdfVerticId(rs.getString("rack_id"));
                message.setMdfVerticTypeId("302");
                message.setMdfVerticTermId(rs.getString("term_id"));
                message.setMdfVerticTermTypeId(rs.getString("port_horiz_type_id"));

                VOportModCreateRela portModCreateRela = new VOportModCreateRela();
                portModCreateRela.setAccessID(srvId);

                portModCreateRela.setPortMessages(message);
                //设置更新端口关系
                portMod(con, ps, rs, portModCreateRela, ret);
            } else {
                // An empty result is turned into a DAOException so it shares the
                // rollback-and-report path below. The caller sees flag -1 and this text in ret.
                throw new DAOException("没有查到符合条件的端口，请检查端口状态及所连配线架横列的数据");
            }
            con.commit();
            con.setAutoCommit(tempAutoCommit);
        }
        catch (DAOException daoe) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            // Failures are never rethrown; callers must check ret for flag -1 and the message.
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
    }


    /**
     * 主方法，用于测试
     *
     * @param args 传入参数
     */
    public static void main(String[] args) {

        // This only constructs the DAO and calls no query.
        new OraAssignPortImpl();
    }

    /**
     * 查询用户端口对应的设备标识和终端标识
     *
     * @param con con
     * @param vo vo
     * @param ret ret
     * @return VOcreateRouteByEndLine[]
     */
    public VOcreateRouteByEndLine[] qryUserPortRela(Connection con,VOcreateRouteByEndLine vo, ReturnInfoVO ret) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The array always has length 2. Both elements stay null when no pub_log_userport row
        // matches or the query fails, and the failure is reported only through ret.
        VOcreateRouteByEndLine[] r = new VOcreateRouteByEndLine[2];
        try {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("select eqp_flag,terminal_flag ");
            sBuffer.append("from pub_log_userport ");
            sBuffer.append("where port_id=?");
            String sql = sBuffer.toString();
            ps = con.prepareStatement(sql);
            ps.setString(1, vo.getRES_ID());
            rs = ps.executeQuery();
            // Only the first matching row is read. Element 0 carries eqp_flag with type 28130 and
            // element 1 carries terminal_flag with type 28131. Each flag value is copied into the
            // parent id, parent number, resource id and resource number.
            if (rs.next()) {
                VOcreateRouteByEndLine vo1 = new VOcreateRouteByEndLine();
                vo1.setLINK_ID(vo.getLINK_ID());
                vo1.setLINK_TYPE_ID(vo.getLINK_TYPE_ID());
                vo1.setPARENT_RES_ID(rs.getString("eqp_flag"));
                vo1.setPARENT_RES_TYPE_ID(String.valueOf(28130));
                vo1.setPARENT_RES_NO(rs.getString("eqp_flag"));
                vo1.setRES_ID(rs.getString("eqp_flag"));
                vo1.setRES_TYPE_ID(String.valueOf(28130));
                vo1.setRES_TYPE("设备标识");
                vo1.setRES_NO(rs.getString("eqp_flag"));
                r[0] = vo1;
                VOcreateRouteByEndLine vo2 = new VOcreateRouteByEndLine();
                vo2.setLINK_ID(vo.getLINK_ID());
                vo2.setLINK_TYPE_ID(vo.getLINK_TYPE_ID());
                vo2.setPARENT_RES_ID(rs.getString("terminal_flag"));
                vo2.setPARENT_RES_TYPE_ID(String.valueOf(28131));
                vo2.setPARENT_RES_NO(rs.getString("terminal_flag"));
                vo2.setRES_ID(rs.getString("terminal_flag"));
                vo2.setRES_TYPE_ID(String.valueOf(28131));
                vo2.setRES_TYPE("终端标识");
                vo2.setRES_NO(rs.getString("terminal_flag"));
                r[1] = vo2;
            }
        }
        catch (DAOException daoe) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            // The connection belongs to the caller, so only the statement and result set are
            // passed here and con is left for the caller to manage.
            cleanUp(null, null, ps, rs);
        }
        return r;
    }

    /**
     * 按位置查询设备类型（eqpTypeId为-1时）或该类型的设备
     *
     * @param positId positId
     * @param eqpTypeId eqpTypeId
     * @return EqpInfoVO[]
     */
    public EqpInfoVO[] qryEqp(String positId, int eqpTypeId) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<EqpInfoVO> lst = new ArrayList<EqpInfoVO>();
        EqpInfoVO[] r = null;
        try {
            con = createConnection();
            String sql=null;
            // A value of -1 lists the distinct equipment types at the position, with eqp_id and
            // eqp_no coming back null. Any other value lists the equipment of that type, with
            // eqp_type null. nvl makes a null delete_state count as not deleted.
            if (eqpTypeId==-1){
                sql = "select distinct a.eqp_type_id,b.eqp_type,'' eqp_id,'' eqp_no from rme_eqp a,rme_eqp_type b where a.posit_id=? and a.eqp_type_id=b.eqp_type_id and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0'";
            }else{
                sql = "select a.eqp_id,a.eqp_no,a.eqp_type_id,'' eqp_type from rme_eqp a where a.posit_id=? and a.eqp_type_id=? and nvl(a.delete_state,'0')='0'";
            }
            ps = con.prepareStatement(sql);
            ps.setString(1, positId);
            // The second placeholder exists only in the typed query, so it is bound only then.
            if (eqpTypeId != -1) {
                ps.setInt(2, eqpTypeId);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                EqpInfoVO vo = new EqpInfoVO();
                vo.setEqp_id(rs.getString("eqp_id"));
                vo.setEqp_no(rs.getString("eqp_no"));
                vo.setRes_type(rs.getString("eqp_type"));
                vo.setRes_type_id(rs.getString("eqp_type_id"));
                lst.add(vo);
            }
        }
        catch (DAOException daoe) {
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        // Returns null rather than an empty array when nothing matches. It also returns null when
        // an exception occurs, because errors here are only printed.
        if (lst.size() > 0) {
            r = lst.toArray(new EqpInfoVO[lst.size()]);
        }
        return r;
    }


    /**
     * 按机房查询传输网元型号（model为-1时）或该型号的网元
     *
     * @param roomId roomId
     * @param model model
     * @return EqpInfoVO[]
     */
    public EqpInfoVO[] qryEqpPlus(String roomId, int model) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<EqpInfoVO> lst = new ArrayList<EqpInfoVO>();
        EqpInfoVO[] r = null;
        try {
            con = createConnection();
            String sql=null;
            // Unlike qryEqp, delete_state is compared without nvl, so rows with a null
            // delete_state are left out. A type is listed only if it has a pub_restriction row
            // whose serial_no equals ne_model.
            if (model==-1){
                sql = "select distinct b.serial_no eqp_type_id,b.desc_china eqp_type,'' eqp_id,'' eqp_no from trs_trs_ne a,pub_restriction b where a.room_id=?  and a.ne_model=b.serial_no and a.delete_state='0' and b.delete_state='0'";
            }else{
                sql = "select  a.trs_ne_id eqp_id,a.ne_no eqp_no,a.ne_model eqp_type_id,'' eqp_type from trs_trs_ne a where a.room_id=?  and a.ne_model=? and a.delete_state='0'";
            }
            ps = con.prepareStatement(sql);
            ps.setString(1, roomId);
            if (model != -1) {
                ps.setInt(2, model);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                EqpInfoVO vo = new EqpInfoVO();
                vo.setEqp_id(rs.getString("eqp_id"));
                vo.setEqp_no(rs.getString("eqp_no"));
                vo.setRes_type(rs.getString("eqp_type"));
                vo.setRes_type_id(rs.getString("eqp_type_id"));
                lst.add(vo);
            }
        }
        catch (DAOException daoe) {
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        if (lst.size() > 0) {
            r = lst.toArray(new EqpInfoVO[lst.size()]);
        }
        return r;
    }

    /**
     * 端口归档
     *
     * @param bothway 为0时才处理
     * @param atomId 环节标识
     * @param arvDesc 未使用
     * @param srvId 业务标识
     * @param archived true时置端口为归档状态并标记记录删除，否则恢复端口状态并删除记录
     * @return 归档结果
     */
    public ReturnInfoVO archivePort(int bothway, String atomId, String arvDesc, int srvId, boolean archived) {
        ReturnInfoVO ret = new ReturnInfoVO();
        int notConfiguredFlag = 1;
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            // Any other bothway value returns a ReturnInfoVO with no flag or message set by this
            // method.
            if (bothway == 0) {

                SrvBizAppImpl sbai = new SrvBizAppImpl();
                // Ports and records are changed only when isAssignRes reports the step as
                // configured. Otherwise the result carries flag 1 and a not-configured message.
                if (sbai.isAssignRes(atomId)) {

                    con = createConnection();
                    // The stored atom_id is trimmed before comparison, so padded values still
                    // match the given atomId.
                    sql = "update rme_port set opr_state_id=? where port_id in(select resid from pub_dispatch_design_record where trim(atom_id)=? and srv_id=?)";
                    ps = con.prepareStatement(sql);
                    if (archived) {
                        ps.setInt(1, 170003);
                    } else {
                        ps.setInt(1, 170001);
                    }
                    ps.setString(2, atomId);
                    ps.setInt(3, srvId);
                    ps.execute();
                    // The port update above must stay first. Its subquery reads
                    // pub_dispatch_design_record, and when archived is false those rows are
                    // deleted here, so running this step earlier would leave no ports for the
                    // update to find.
                    if (archived) {
                        sql = "update pub_dispatch_design_record set delete_state='1',delete_time=sysdate where trim(atom_id)=? and srv_id=?";
                    } else {
                        sql = "delete pub_dispatch_design_record  where trim(atom_id)=? and srv_id=?";
                    }
                    ps = con.prepareStatement(sql);
                    ps.setString(1, atomId);
                    ps.setInt(2, srvId);
                    ps.execute();
                } else {
                    ret.setIReturnFlag(notConfiguredFlag);
                    ret.setRtnMessage("端口方案设计未配置");
                }

            }

        }
        catch (SQLException sqle) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, null);
        }

        return ret;
    }

    /**
     * 按上级资源查询机框及端口、板卡或端口
     *
     * @param type type
     * @param id id
     * @return ResVO[]
     */
    public ResVO[] qryRes(int type, String id) {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<ResVO> lst = new ArrayList<ResVO>();
        ResVO[] r = null;
        try {
            String sql = "";
            con = createConnection();
            // For 305 the shelves under id and the ports whose super_res_id is id are returned
            // together. UNION also drops duplicate rows. Both halves use their own placeholder,
            // which is why id is bound twice below.
            if (type==305){
                sql = new StringBuffer()
                        .append("select b.shelf_id id,b.shelf_no no, b.shelf_name name,305 res_type_id,'")
                        .append(getRimErrorDesc("RIM_0149")).append("' res_type,'' rate")
                        .append(" from rme_res_union a, rme_shelf b").append(" where a.a_res_id =?")
                        .append(" and a.z_res_type_id = 305").append(" and a.z_res_id = b.shelf_id")
                        .append(" and nvl(a.delete_state,'0')='0'").append(" and nvl(b.delete_state,'0')='0'")
                        .toString();
                sql = new StringBuffer().append(sql)
                        .append(" union select a.port_id id,a.port_no no,a.port_no name,a.res_type_id,'")
                        .append(getRimErrorDesc("RIM_0148")).append("' res_type,b.desc_china rate  ")
                        .append(" from rme_port a,pub_restriction b")
                        .append(" where a.super_res_id=? and a.opr_state_id=170001 and a.port_rate=b.serial_no ")
                        .append(" and nvl(a.delete_state,'0')='0' ").toString();
            }else if(type==308){
                // This query selects only id, no and name, so the loop below reads rate and
                // res_type_id only for 305 and 310.
                sql="select c.card_id id,c.card_no no,c.card_name name from rme_slot a,rme_slot_card b,rme_card c  where a.shelf_id=? and a.slot_id=b.slot_id and b.card_id=c.card_id  and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'";
            }else if(type==310){
                sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id,b.desc_china rate   from rme_port a,pub_restriction b where a.card_id=? and a.opr_state_id=170001 and a.port_rate=b.serial_no  and nvl(a.delete_state,'0')='0' ";
            }
            ps = con.prepareStatement(sql);
            ps.setString(1, id);
            if (type==305){
                ps.setString(2, id);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                ResVO vo = new ResVO();
                vo.setResId(rs.getString("id"));
                vo.setResName(rs.getString("no"));
                vo.setResNo(rs.getString("name"));
                if (type==310){
                    vo.setRate(rs.getString("rate"));
                    vo.setResTypeId(rs.getInt("res_type_id"));
                }
                if (type==305){
                    vo.setRate(rs.getString("rate"));
                    vo.setResTypeId(rs.getInt("res_type_id"));
                    vo.setResType(rs.getString("res_type"));
                }
                lst.add(vo);
            }
        }
        catch (DAOException daoe) {
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        if (lst.size() > 0) {
            r = lst.toArray(new ResVO[lst.size()]);
        }
        return r;
    }
    /**
     * 按上级资源查询机框、板卡、端口或子端口
     *
     * @param type type
     * @param id id
     * @param portOprTypes array
     * @return ResVO[]
     */
    public ResVO[] qryResAndPort(int type, String id,String[] portOprTypes) {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<ResVO> lst = new ArrayList<ResVO>();
        ResVO[] r = null;
        String[] boundOprTypes = null;
        try {
            String sql = "";
            con = createConnection();
            if (type==305){
                sql="select b.shelf_id id,b.shelf_no no, b.shelf_name name from rme_res_union a, rme_shelf b where a.a_res_id =? and a.z_res_type_id = 305 and a.z_res_id = b.shelf_id and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0'";
            }else if(type==308){
                sql="select c.card_id id,c.card_no no,c.card_name name from rme_slot a,rme_slot_card b,rme_card c  where a.shelf_id=? and a.slot_id=b.slot_id and b.card_id=c.card_id  and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'";
            }else if(type==0){
                // For type 0, only top-level ports on the card are returned, because super_port_id
                // must be null. Type 1 below returns the child ports of the port given as id.
                sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id,b.desc_china rate   from rme_port a,pub_restriction b where a.card_id=? and a.opr_state_id=170001 and a.port_rate=b.serial_no  and nvl(a.delete_state,'0')='0' and a.super_port_id is null";
                if (portOprTypes!=null){
                    String tempPortOprIds="";
                    for (int i=0;i<portOprTypes.length;i++){
                        if(i>0){
                            tempPortOprIds=new StringBuffer().append(tempPortOprIds).append(",").append(portOprTypes[i]).toString();
                        }else{
                            tempPortOprIds=portOprTypes[i];
                        }
                    }
                    // The joined string only decides whether to filter. An empty array or a single
                    // empty element adds no filter. Otherwise each element gets its own
                    // placeholder, e.g. {"a","b"} adds " in (?,?)".
                    if (!tempPortOprIds.equals("")){
                        sql=new StringBuffer().append(sql).append(" and a.port_opr_type_id in (").append(placeholders(portOprTypes.length)).append(")").toString();
                        boundOprTypes=portOprTypes;
                    }
                }
            }else if(type==1){
                sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id,b.desc_china rate   from rme_port a,pub_restriction b where a.super_port_id=? and a.opr_state_id=170001 and a.port_rate=b.serial_no  and nvl(a.delete_state,'0')='0' ";
                if (portOprTypes!=null){
                    String tempPortOprIds="";
                    for (int i=0;i<portOprTypes.length;i++){
                        if(i>0){
                            tempPortOprIds=new StringBuffer().append(tempPortOprIds).append(",").append(portOprTypes[i]).toString();
                        }else{
                            tempPortOprIds=portOprTypes[i];
                        }
                    }
                    if (!tempPortOprIds.equals("")){
                        sql=new StringBuffer().append(sql).append(" and a.port_opr_type_id in (").append(placeholders(portOprTypes.length)).append(")").toString();
                        boundOprTypes=portOprTypes;
                    }
                }
            }
            ps = con.prepareStatement(sql);
            System.out.println(new StringBuffer().append("端口服务SQL:").append(sql).toString());
            ps.setString(1, id);
            if (boundOprTypes!=null){
                for (int i=0;i<boundOprTypes.length;i++){
                    // Index 1 is taken by id, so filter values start at 2. For example, two values
                    // are bound at 2 and 3.
                    ps.setString(i+2, boundOprTypes[i]);
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                ResVO vo = new ResVO();
                vo.setResId(rs.getString("id"));
                vo.setResName(rs.getString("no"));
                vo.setResNo(rs.getString("name"));
                if (type==0 || type==1){
                    vo.setRate(rs.getString("rate"));
                    vo.setResTypeId(rs.getInt("res_type_id"));
                }
                lst.add(vo);
            }
        }
        catch (DAOException daoe) {
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        if (lst.size() > 0) {
            r = lst.toArray(new ResVO[lst.size()]);
        }
        return r;
    }

    /**
     * 生成以逗号分隔的绑定参数占位符
     */
    private static String placeholders(int count) {
        // Produces count question marks separated by commas, e.g. 3 gives "?,?,?" and 0 gives an
        // empty string.
        StringBuffer marks = new StringBuffer();
        for (int i=0;i<count;i++){
            if(i>0){
                marks.append(",");
            }
            marks.append("?");
        }
        return marks.toString();
    }

	public ResVO[] qryResPlus(int objectTypeId, String objectId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO[] resVO = null;
		ResVO resVOBean = null;
		String sql = "";
		try {
			con = createConnection();
			// Only type ids 1053, 308 and 310 have a query, and each one binds objectId as its
			// single parameter.
			if (objectTypeId == 1053) {
				sql = "select b.card_id id,b.card_no no, b.card_name name from rme_res_union a, rme_card b where a.a_res_id =? and a.a_res_type_id = 1053 and a.z_res_id = b.card_id " +
						"and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0'";
			} else if (objectTypeId == 308) {
				sql="select c.card_id id,c.card_no no,c.card_name name from rme_slot a,rme_slot_card b,rme_card c " +
						" where a.shelf_id=? and a.slot_id=b.slot_id and b.card_id=c.card_id " +
						" and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'";
			}else if (objectTypeId == 310) {
				sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id," +
						"sf_get_desc_china(a.port_rate) rate,d.channel_no " +
						" from rme_port a, trs_channel_route c, trs_channel d " +
						" where a.card_id=? and a.port_id=c.route_id(+) and  " +
						"c.channel_id = d.channel_id(+)  and nvl(a.delete_state,'0')='0' " +
						" and nvl(c.delete_state,'0')='0' and nvl(d.delete_state,'0')='0'";
			}
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, objectId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				resVOBean = new ResVO();
				resVOBean.setResId(rs.getString("id"));
				resVOBean.setResName(rs.getString("no"));
				resVOBean.setResNo(rs.getString("name"));
				// Only the 310 query selects rate, res_type_id and channel_no, so reading them for
				// another type would fail. channel_no is stored in the resType slot.
				if(objectTypeId == 310){
				    resVOBean.setRate(rs.getString("rate"));
				    resVOBean.setResTypeId(rs.getInt("res_type_id"));
				    resVOBean.setResType(rs.getString("channel_no"));
				}
				resVOList.add(resVOBean);
			}

			
		} catch (DAOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		// No rows, or any caught error, yields null rather than an empty array, so callers must
		// check for null.
		if (resVOList != null && resVOList.size() > 0) {
			resVO = ((ResVO[]) resVOList.toArray(new ResVO[resVOList.size()]));
		}
		return resVO;
	}

	public com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO qryEqpByPortId(String resId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO resVOBean = null;
		String sql = "";
		
		try {
			con = createConnection();
			
			// The union finds the equipment two ways: through card, slot and shelf linked to the
			// equipment, or directly through the port's super_res_id. UNION drops a duplicate when
			// both paths agree. The same port id is bound to both placeholders.
			pstmt = con.prepareStatement("select e.eqp_id,e.eqp_no from rme_port a, rme_slot_card b, rme_slot c, rme_res_union d,rme_eqp e " +
					"where a.port_id = ? and a.card_id = b.card_id and b.slot_id = c.slot_id " +
					"and c.shelf_id = d.z_res_id and d.a_res_id = e.eqp_id " +
					"and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and d.delete_state = '0' and e.delete_state = '0' " +
					"union " +
					"select g.eqp_id,g.eqp_no from rme_port f,rme_eqp g where f.port_id = ? and f.super_res_id=g.eqp_id " +
					"and f.delete_state = '0' and g.delete_state = '0' " +
					"and f.super_res_id != '0                       '");
			pstmt.setString(1, resId);
			pstmt.setString(2, resId);
			rs = pstmt.executeQuery();
			// Only the first row is used. Returning inside try still runs cleanUp in finally.
			// Without a match, or on error, null is returned.
			if(rs.next()) {
				resVOBean = new ResVO();
				resVOBean.setResId(rs.getString("eqp_id"));
				resVOBean.setResName(rs.getString("eqp_no"));
				return resVOBean;
			}

			
		} catch (DAOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		return resVOBean;
	}
	
	public com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO qryDatInterfaceByPortId(String resId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO resVOBean = null;
		String sql = "";
		
		try {
			con = createConnection();
			
			// A port matches an interface either as its logic port or as its physical port. The id
			// is bound to both placeholders, and only the first row is used.
			pstmt = con.prepareStatement("select interface_id, interface_no from dat_basenet_interface where an_logic_port = ? and delete_state = '0' " +
					"union " +
					"select interface_id,interface_no from dat_basenet_interface where an_port = ? and delete_state = '0'");
			pstmt.setString(1, resId);
			pstmt.setString(2, resId);
			rs = pstmt.executeQuery();
			if(rs.next()) {
				resVOBean = new ResVO();
				resVOBean.setResId(rs.getString("interface_id"));
				resVOBean.setResName(rs.getString("interface_no"));
				return resVOBean;
			}

			
		} catch (DAOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		return resVOBean;
	}	
	
//	根据业务ID取得预占端口
	public ResVO[] getAssignPort(String srvId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO[] resVO = null;
		ResVO resVOBean = null;
		String sql = "";
		try {
			con = createConnection();
			// srv_instance.route_id links the service to asn_link_route, and that route id is
			// returned as linkId. The joins to pub_restriction and pub_res_type are inner joins,
			// so ports without a matching rate or type row are left out.
			sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id,d.res_type,b.desc_china rate," +
					"e.route_id   " +
					" from rme_port a,pub_restriction b,asn_link_route c,pub_res_type d,srv_instance e" +
					" where c.link_id=e.route_id and e.inst_id=?  and a.port_rate=b.serial_no " +
					"and c.res_id=a.port_id and a.res_type_id=d.res_type_id " +
					"and nvl(a.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and nvl(e.delete_state,'0')='0'";
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, srvId);
			
			rs = pstmt.executeQuery();
			while (rs.next()) {
				resVOBean = new ResVO();
				resVOBean.setResId(rs.getString("id"));
				resVOBean.setResName(rs.getString("no"));
				resVOBean.setResNo(rs.getString("name"));
				resVOBean.setRate(rs.getString("rate"));
				resVOBean.setResTypeId(rs.getInt("res_type_id"));
				resVOBean.setResType(rs.getString("res_type"));
				resVOBean.setLinkId(rs.getString("route_id"));
				resVOList.add(resVOBean);
			}
			
		} catch (DAOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		// As in qryResPlus, null stands for both "no rows" and "query failed".
		if (resVOList != null && resVOList.size() > 0) {
			resVO = ((ResVO[]) resVOList.toArray(new ResVO[resVOList.size()]));
		}
		return resVO;
	}

	/**
	 * Builds Data/Fields (column descriptors) and Data/Rows (values), each with one nested level
	 * for the ports. Any failure while building returns an empty string rather than a partial
	 * document, and a serialization failure does too.
	 */
	public String getDispatchPortXML(String srvId, int srvActType) {

		DocumentBuilderFactory domFactory = null;
		DocumentBuilder domBuilder = null;
		Document xmlDoc = null;
		Element root = null;
		Element fields = null;
		Element field = null;
		Element rows = null;
		Element row = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List resVOList = new ArrayList(); 
		ResVO[] resVO = null;
		ResVO resVOBean = null;
		String sql = "";
		try {	
//		xml Begin
			domFactory = DocumentBuilderFactory.newInstance();
			domBuilder = domFactory.newDocumentBuilder();
			xmlDoc = domBuilder.newDocument();
			root = xmlDoc.createElement("Data");
			xmlDoc.appendChild(root);
			fields = xmlDoc.createElement("Fields");
			root.appendChild(fields);
			this.setAttribute(xmlDoc, "FieldDesc", fields, "srvId", getRimErrorDesc("RIM_0120"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "srvDesc", getRimErrorDesc("RIM_0121"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "actType", getRimErrorDesc("RIM_0122"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "state", getRimErrorDesc("RIM_0123"),"0");	
			this.setAttribute(xmlDoc, "FieldDesc", fields, "sequence", getRimErrorDesc("RIM_0144"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "resObjectNo", getRimErrorDesc("RIM_0125"),"0");
			this.setAttribute(xmlDoc, "FieldDesc", fields, "resObjectId", getRimErrorDesc("RIM_0126"),"0");
			
			Element rec = xmlDoc
					.createElement("Fields");
			fields.appendChild(rec);
			this.setAttribute(xmlDoc, "FieldDesc", rec,"resTypeId",getRimErrorDesc("RIM_0017")+"ID","0");
			this.setAttribute(xmlDoc, "FieldDesc", rec,"resType",getRimErrorDesc("RIM_0017"),"1");
			// The port display configuration drives two things: the nested FieldDesc entries and
			// the column list of the per-port query. Each entry adds "resField resFieldDesc", so
			// every column is aliased by its description, which is what
			// rs.getString(getResFieldDesc()) reads back later.
			DispatchDisplayVO[] portVOs= new SrvBizAppImpl().getDispatchDisplay(310);
			StringBuffer strBufFields=new StringBuffer();
			if(portVOs!=null){
				for (int i = 0; i < portVOs.length; i++) {
					this.setAttribute(xmlDoc, "FieldDesc", rec,portVOs[i].getResFieldName(),portVOs[i].getResFieldDesc(),portVOs[i].getIsShow());
					if(i>0) strBufFields.append(",");
					strBufFields.append(portVOs[i].getResField()+" "+portVOs[i].getResFieldDesc());
				}
				// The connection is opened only when a configuration exists. strBufFields can be
				// non-empty only in that case, so the per-port query below never runs without a
				// connection.
				con = createConnection();
			}
           
	        rows = xmlDoc.createElement("Rows");
			root.appendChild(rows);
			this.setAttribute(xmlDoc,"Field", rows, "srvId", String.valueOf(srvActType));
			this.setAttribute(xmlDoc, "Field", rows, "srvDesc", getRimErrorDesc("RIM_0147"));
			this.setAttribute(xmlDoc, "Field", rows, "actType", getRimErrorDesc("RIM_0131"));
			this.setAttribute(xmlDoc, "Field", rows, "state", getRimErrorDesc("RIM_0134"));
			this.setAttribute(xmlDoc, "Field", rows, "sequence", srvId);
			this.setAttribute(xmlDoc, "Field", rows, "resObjectNo", srvId);
			this.setAttribute(xmlDoc, "Field", rows, "resObjectId", srvId);
				
			// getAssignPort opens and releases its own connection, separate from con.
			resVO = getAssignPort(srvId);			
			if(resVO != null){
				for(int i=0; i<resVO.length; i++){
					row = xmlDoc.createElement("Rows");
		            rows.appendChild(row);
					this.setAttribute(xmlDoc, "Field", row,"resTypeId", String.valueOf(resVO[i].getResTypeId()));
					this.setAttribute(xmlDoc, "Field", row,"resType", resVO[i].getResType());
					if(strBufFields!=null&&strBufFields.length()>0){						
						// selected columns come from the port display configuration
						sql="select "+strBufFields.toString()+" from rme_port a where a.port_id=?";
						// The same rs and pstmt variables are reused for every port, so the
						// previous pair is closed here. Only the last pair is left for cleanUp in
						// finally.
						if(rs!=null) rs.close();
						if(pstmt!=null) pstmt.close();
						pstmt = con.prepareStatement(sql);
						pstmt.setString(1, resVO[i].getResId());
						rs = pstmt.executeQuery();
						// Only the first row for a port is used. A port with no row gets type
						// fields but no configured columns.
						if(rs.next()){
							for(int k=0;k<portVOs.length;k++){
								this.setAttribute(xmlDoc, "Field", row,portVOs[k].getResFieldName(),rs.getString(portVOs[k].getResFieldDesc()));
							}
						}
					}
				}
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return "";
		} catch (DAOException e) {
			e.printStackTrace();
			return "";
		} catch (SQLException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			this.cleanUp(con, null, pstmt, rs);
		}
		String xmlString = "";
		try {
			xmlString = XMLDocUtils.toXML(xmlDoc,
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmlString;
	}
	
	/**
	 * Writes a column descriptor with Name, Desc and Display attributes. It is used under Fields.
	 */
	private void setAttribute(Document doc, String tag,
			Element parentElement, String attributeKey, String attributeName,
			String attributeValue) {
		Element ele = doc
				.createElement(tag);
		parentElement.appendChild(ele);
		ele.setAttribute("Name", attributeKey);
		ele.setAttribute("Desc", attributeName);
		ele.setAttribute("Display", attributeValue);
	}

	/**
	 * Writes a value entry with Name and Value attributes. It is used under Rows.
	 */
	private void setAttribute(Document doc, String tag,
			Element parentElement, String attributeKey, String attributeValue) {
		Element ele = doc
				.createElement(tag);
		parentElement.appendChild(ele);
		ele.setAttribute("Name", attributeKey);
		ele.setAttribute("Value", attributeValue);
	}
}
