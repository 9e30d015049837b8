/*
 * Reads equipment template units and combination instances from Oracle tables, and stores, loads
 * and lists template images kept in the RME_IMAGES blob column. getTempUnit and getTempUser run
 * one query per device type, then for each row call getSpecialityByTemp, getPropertyID,
 * getPubObject and getPubInfo or getPubInfoForName to add speciality and manufacturer details.
 * setGraphtoDB first makes sure an image row exists through isExistImage or InsertImageInfo, then
 * locks that row and writes its blob. Each method takes its own connection from getConnection,
 * passes it to cleanUp in a finally block, and rethrows SQLException as DAOSysException.
 */
package com.talletia.resmaster.equipment.template.dao;

import com.talletia.resmaster.equipment.dealxml.ParseXML;
import com.talletia.resmaster.equipment.model.TempIconModel;
import com.talletia.resmaster.equipment.model.TempUnitModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;


public class TemplateDAOOracle extends AbstractDAOImpl implements TemplateDAO {
	/**
	 * Converts the XML passed to setGraphtoDB into the bytes written to the image blob; one
	 * instance is shared by all calls on this DAO.
	 */
	private ParseXML parseXML = new ParseXML();

	public TempUnitModel[] getTempUnit(String typeId) throws DAOSysException {
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		// The literal "-1" selects every type in the fixed list of the first query instead of a
		// single type; a null typeId throws NullPointerException here.
		boolean allTypes = typeId.equals("-1");
		if (allTypes) {
			// This query has no placeholder, which is why no parameter is bound for it below.
			sql = "SELECT TEMP_ID,TEMP_DESC,ICON_ID,RES_TYPE_ID  FROM PUB_TEMP_UNIT  WHERE RES_type_ID = 205 OR RES_type_ID = 206 OR  (RES_type_ID >= 300 AND RES_type_ID <= 319) OR (RES_type_ID >= 700 AND RES_type_ID <= 899)  order by res_type_id";
		} else {
			sql = new StringBuffer()
					.append(
							"SELECT TEMP_ID,TEMP_DESC,ICON_ID,RES_TYPE_ID  FROM PUB_TEMP_UNIT WHERE RES_type_ID = ?")
					.append(" order by res_type_id").toString();
		}
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			if (!allTypes) {
				ps.setString(1, typeId);
			}
			rs = ps.executeQuery();
			ArrayList list = new ArrayList();
			while (rs.next()) {
				String tempId = rs.getString("temp_id");
				String TempDesc = rs.getString("temp_desc");
				String IconId = rs.getString("icon_id");
				String ResTypeId = rs.getString("res_type_id");
				// Specialities come back as "id-name" strings; each is split at its first hyphen
				// and the parts are appended to two lists, e.g. "3-A" and "7-B" give "3,7," and
				// "A,B," before trimming.
				String[] specArray = getSpecialityByTemp(tempId, "111");
				String SpecId_total = "";
				String SpecName_total = "";
				int i = 0;
				int pos = 0;
				for (; i < specArray.length; i++) {
					pos = specArray[i].indexOf("-");
					SpecId_total = new StringBuffer().append(SpecId_total)
							.append(specArray[i].substring(0, pos)).append(",")
							.toString();
					SpecName_total = new StringBuffer().append(SpecName_total)
							.append(specArray[i].substring(pos + 1)).append(
									",").toString();
				}
				// 去掉最后面的","
				if (SpecId_total.length() > 0) {
					// Both lists gain one entry per speciality, so they are trimmed together; a
					// template with no specialities keeps both as empty strings.
					SpecId_total = SpecId_total.substring(0, SpecId_total
							.length() - 1);
					SpecName_total = SpecName_total.substring(0, SpecName_total
							.length() - 1);
				}

				String pubObject = "";

				String info = "";
				// Type 5 is used twice: as the parameter_value matched in getPropertyID, and as
				// the getPubInfo case that reads mfr and mfr_id from PUB_MFR.
				String infotype = "5";
				String PropertyId = this.getPropertyID(ResTypeId, infotype);
				// With no matching property the value lookup is skipped and pubObject stays empty,
				// which later clears infotype.
				if (!PropertyId.equals("")) {
					pubObject = this.getPubObject(tempId, PropertyId);
				}

				// 取的厂家之类的名字，然后将名称转换成id在数据库里查找
				if (!pubObject.equals("")) {
					try {
						// The stored value may be an id or a name: a number such as "12" is kept
						// as the id, and info becomes the mfr of the row with mfr_id 12.
						Long.parseLong(pubObject);
						info = getPubInfo(pubObject, Integer.parseInt(infotype));
					} catch (NumberFormatException nume) {
						// A non-numeric value such as "X" is itself the name, and pubObject is
						// replaced by the mfr_id whose mfr is "X", or by "" when none matches.
						info = pubObject;
						pubObject = getPubInfoForName(info, Integer
								.parseInt(infotype));
					}

				}
				// An empty info, from a missing property, value or match, blanks infotype so the
				// model carries no info kind.
				if (info.equals("")) {
					infotype = "";
				}

				list.add(new TempUnitModel(tempId, TempDesc, IconId,
						ResTypeId, SpecId_total, SpecName_total, pubObject,
						info, infotype));
			}

			// No matching rows give an empty array, not null.
			return (TempUnitModel[]) list.toArray(new TempUnitModel[0]);
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
	}

	/**
	 * Same output shape as getTempUnit, but rows are combination instances from PUB_TEMP_COMB_INST
	 * joined through PUB_TEMP_COMB to the unit template that supplies the icon and resource type.
	 */
	public TempUnitModel[] getTempUser(String typeId) throws DAOSysException {
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		boolean allTypes = typeId.equals("-1");
		if (allTypes) {
			sql = " SELECT A.INST_ID,A.INST_DESC,A.comb_seq_id,C.ICON_ID,C.RES_TYPE_ID  FROM PUB_TEMP_COMB_INST A, "
					+ "PUB_TEMP_COMB B,PUB_TEMP_UNIT C WHERE A.COMB_SEQ_ID = B.SEQ_ID"
					+ " AND B.TEMP_ID= C.TEMP_ID AND  (C.RES_type_ID = 205 OR C.RES_type_ID = 206 OR  (C.RES_type_ID >= 300 AND C.RES_type_ID <= 319) OR (C.RES_type_ID >= 700 AND C.RES_type_ID <= 899)) order by res_type_id";
		} else {
			sql = new StringBuffer()
					.append(
							"SELECT A.INST_ID,A.INST_DESC,A.comb_seq_id,C.ICON_ID,C.RES_TYPE_ID  FROM PUB_TEMP_COMB_INST A, PUB_TEMP_COMB B,PUB_TEMP_UNIT C  WHERE A.COMB_SEQ_ID = B.SEQ_ID AND B.TEMP_ID= C.TEMP_ID AND  C.RES_type_ID = ?")
					.append(" order by res_type_id")
					.toString();
		}
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			if (!allTypes) {
				ps.setString(1, typeId);
			}
			rs = ps.executeQuery();
			ArrayList list = new ArrayList();
			while (rs.next()) {

				String InstId = rs.getString("inst_id");
				String InstDesc = rs.getString("inst_desc");
				String IconId = rs.getString("icon_id");
				String ResTypeId = rs.getString("res_type_id");
				// 获得专业id和专业名称
				String[] specArray = getSpecialityByTemp(InstId, "110");
				// Specialities are looked up by instance id with temp type "110", whereas
				// getTempUnit uses the template id with "111"; joining and trimming then follow
				// getTempUnit.
				String SpecId_total = "";
				String SpecName_total = "";
				int i = 0;
				int pos1 = 0;
				for (; i < specArray.length; i++) {
					pos1 = specArray[i].indexOf("-");
					SpecId_total = new StringBuffer().append(SpecId_total)
							.append(specArray[i].substring(0, pos1)).append(",")
							.toString();
					SpecName_total = new StringBuffer().append(
							SpecName_total)
							.append(specArray[i].substring(pos1 + 1)).append(
									",").toString();
				}
				// 去掉最后面的","
				if (SpecId_total.length() > 0) {
					SpecId_total = SpecId_total.substring(0, SpecId_total
							.length() - 1);
					SpecName_total = SpecName_total.substring(0, SpecName_total
							.length() - 1);
				}
				// 获得unittempid
				String UnitTempId = this.getunittempId(rs
						.getString("comb_seq_id"));

				String pubObject = "";

				String info = "";
				String infotype = "5";
				String PropertyId = this.getPropertyID(ResTypeId, infotype);
				// The property value is stored against the unit template, not the instance, so
				// both the property id and the unit template id from getunittempId must be found.
				if ((!PropertyId.equals("")) && (!UnitTempId.equals(""))) {
					pubObject = this.getPubObject(UnitTempId, PropertyId);
				}

				if (!pubObject.equals("")) {
					try {
						Long.parseLong(pubObject);
						info = getPubInfo(pubObject, Integer.parseInt(infotype));
					} catch (NumberFormatException nume) {
						info = pubObject;
						pubObject = getPubInfoForName(info, Integer
								.parseInt(infotype));
					}

				}
				if (info.equals("")) {
					infotype = "";
				}

				list.add(new TempUnitModel(InstId, InstDesc, IconId,
						ResTypeId, SpecId_total, SpecName_total, pubObject,
						info, infotype));
			}
			return (TempUnitModel[]) list.toArray(new TempUnitModel[0]);
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
	}

	/**
	 * 得到模板的专业
	 * 
	 * @param tempId
	 * @param tempTypeId
	 * @return
	 */
	public String[] getSpecialityByTemp(String tempId, String tempTypeId) {

		// Only relations whose delete_state is '0' count, matched on both template id and template
		// type and ordered by speciality_id; each row becomes "id-name", which callers split at
		// the first hyphen.
		String sql = new StringBuffer()
				.append(
						"select a.Speciality_id,b.Speciality from PUB_TEMP_SPEC_RELA a,PUB_SPECIALITY b ")
				.append("where a.delete_state='0'").append(
						" and a.speciality_id=b.speciality_id").append(
						" and temp_id=?").append(
						" and temp_type_id=?").append(
						" order by speciality_id").toString();
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, tempId);
			ps.setString(2, tempTypeId);
			rs = ps.executeQuery();
			ArrayList list = new ArrayList();
			while (rs.next()) {
				String spec_id = rs.getString("speciality_id");
				String spec_name = rs.getString("speciality");
				list.add(new StringBuffer().append(spec_id).append("-").append(
						spec_name).toString());
			}
			// An empty array when the template has no live specialities.
			return (String[]) list.toArray(new String[0]);
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
	}

	/**
	 * 得到资源类型的专业
	 * 
	 * @param res_type_id
	 * @return
	 */
	public String getSpeciality(String res_type_id) {

		// Looks up the one speciality linked to a resource type through pub_res_type and returns
		// it as "id-name", in the same form as getSpecialityByTemp.
		String sql = new StringBuffer()
				.append(
						"select b.speciality_id,b.speciality from pub_res_type a,pub_speciality b ")
				.append(" where a.speciality_id = b.speciality_id").append(
						" and res_type_id = ?").toString();
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, res_type_id);
			rs = ps.executeQuery();
			if (rs.next()) {
				String spec_id = rs.getString("speciality_id");
				String spec_name = rs.getString("speciality");
				return new StringBuffer().append(spec_id).append("-").append(
						spec_name).toString();
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
		// Reached when no row matches; the empty string stands for no speciality.
		return "";
	}

	/**
	 * 得到模板单元生产商等信息的载体 pub_property的property_id
	 * 
	 * @param resTypeId
	 * @param type
	 * @return
	 */

	public String getPropertyID(String resTypeId, String type) {
		// Finds the pub_property id tied to a resource type for one info kind, matching
		// parameter_value after trim and only rows for ResPubObject.dll.
		String sql = new StringBuffer()
				.append(
						"select  property_id from pub_object_method where dllfile_name='ResPubObject.dll' and trim(parameter_value)=? ")
				.append(" and res_type_id =?").toString();
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, type);
			ps.setString(2, resTypeId);
			rs = ps.executeQuery();
			// Only the first row is used if several match; an empty string means no property,
			// which callers test before going on.
			if (rs.next()) {
				String spec_id = rs.getString("property_id");

				return spec_id;
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
		return "";
	}

	/**
	 * 模板单元生产商等信息
	 * 
	 * @param tempid
	 * @param propertity_Id
	 * @return
	 */

	public String getPubObject(String tempid, String propertity_Id) {
		// Reads the stored value of one property for one template; "" means the template has no
		// such value.
		String sql = new StringBuffer().append(
				"select property_value from pub_temp_unit_data where temp_id=?")
				.append(" and property_id=?")
				.toString();
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, tempid);
			ps.setString(2, propertity_Id);
			rs = ps.executeQuery();
			if (rs.next()) {
				String spec_id = rs.getString("property_value");

				return spec_id;
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
		return "";
	}

	/**
	 * 得到厂家等的信息
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	public String getPubInfo(String id, int type) {
		// The type picks a name column, an id column and a table, and this method selects the name
		// for an id, e.g. type 5 with id "12" runs select mfr from PUB_MFR where mfr_id=?.
		String tablename = null, fieldname = null, valuename = null;
		switch (type) {
		case 2:
			fieldname = " unit_name ";
			valuename = " unit_id ";
			tablename = " pub_unit ";
			break;
		case 3:
			fieldname = " proj_name ";
			valuename = "project_id ";
			tablename = " pub_project ";
			break;
		case 4:
			fieldname = " prop_card_no ";
			valuename = " property_id ";
			tablename = " pub_property ";
			break;
		case 5:
			fieldname = " mfr ";
			valuename = " mfr_id ";
			tablename = " PUB_MFR ";
			break;
		case 6:
			fieldname = " chinese_name ";
			valuename = " provider_id ";
			tablename = " pub_provider ";
			break;
		default:
			// An unknown type returns "" without touching the database.
			return "";
		}
		// Table and column names come only from the fixed cases above while the id is bound as a
		// parameter; the spaces padding the names keep the SQL words apart.
		String sql = new StringBuffer().append("select ").append(fieldname)
				.append(" from ").append(tablename).append(" where ").append(
						valuename).append("=?").toString();
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getString(1);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
		return "";
	}

	/**
	 * 将名称转换成id
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	public String getPubInfoForName(String id, int type) {
		// Mirror of getPubInfo with the same type table, except that the value passed as id is
		// matched against the name column and the id column is returned.
		String tablename = null, fieldname = null, valuename = null;
		switch (type) {
		case 2:
			fieldname = " unit_name ";
			valuename = " unit_id ";
			tablename = " pub_unit ";
			break;
		case 3:
			fieldname = " proj_name ";
			valuename = "project_id ";
			tablename = " pub_project ";
			break;
		case 4:
			fieldname = " prop_card_no ";
			valuename = " property_id ";
			tablename = " pub_property ";
			break;
		case 5:
			fieldname = " mfr ";
			valuename = " mfr_id ";
			tablename = " PUB_MFR ";
			break;
		case 6:
			fieldname = " chinese_name ";
			valuename = " provider_id ";
			tablename = " pub_provider ";
			break;
		default:
			return "";
		}
		// Column roles are swapped relative to getPubInfo, e.g. type 5 runs select mfr_id from
		// PUB_MFR where mfr=?.
		String sql = new StringBuffer().append("select ").append(valuename)
				.append(" from ").append(tablename).append(" where ").append(
						fieldname).append("=?")
				.toString();
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				// If several rows share the name, only the first one returned is used.
				return rs.getString(1);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
		return "";
	}

	/**
	 * 得到组合模板关联的模板id
	 * 
	 * @param seq_id
	 * @return
	 */
	public String getunittempId(String seq_id) {
		// Maps a combination sequence id to the unit template id it belongs to; returns "" when
		// the sequence id is unknown.
		String sql = new StringBuffer().append(
				"select temp_id from pub_temp_comb where seq_id=?").toString();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = super.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, seq_id);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				return rs.getString(1);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(conn, cs, pstmt, rs);
		}
		return "";
	}

	/**
	 * Loads one image row with its full blob content; returns null when no row has this image id.
	 */
	public TempIconModel getGraphfromDB(String imgid) throws DAOSysException {
		String sql = new StringBuffer().append(
				"select * from RME_IMAGES where image_id=?")
				.toString();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = super.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, imgid);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				String graphid = rs.getString("image_id");
				String graphdesc = rs.getString("image_desc");
				String graphtype = rs.getString("image_type");
				Blob blob = rs.getBlob("image");
				// The blob length is cast to int and read in one call starting at position 1,
				// since JDBC blob positions start at 1, so the whole image is held in memory.
				int len = (int) blob.length();
				byte image[] = null;
				image = blob.getBytes(1, len);
				return new TempIconModel(graphid, graphdesc, graphtype,
						image);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(conn, cs, pstmt, rs);
		}
		return null;
	}

	// 得到xml并写到blob字段中
	public String setGraphtoDB(TempIconModel graph, String xml)
			throws DAOSysException {
		String r = null;
		Blob blob = null;
		byte[] buffer;
		int readByte;
		OutputStream os;
		// FOR UPDATE locks the row and yields a blob that can be written, so the row must exist
		// first: when isExistImage finds none, InsertImageInfo adds one with an empty blob, and
		// the write is skipped if that insert fails.
		String sql = new StringBuffer().append(
				"select * from rme_images where image_id=?")
				.append(" for update").toString();
		// 判断是否存在，不存在则插入一条记录
		if (this.isExistImage(graph.imageid)
				|| this.InsertImageInfo(graph, null)) {
			Connection conn = null;
			CallableStatement cs = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			try {
				conn = super.getConnection();
				// Auto-commit is switched off so the select, its row lock and the blob write stay
				// in one transaction.
				conn.setAutoCommit(false);

				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, graph.imageid);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					// parseXML turns the XML text into the image bytes that get written.
					buffer = parseXML.parseXMLtoImageStream(xml);
					readByte = 0;
					ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
					blob = rs.getBlob("image");
					os = blob.setBinaryStream(1);
					// The stream wraps the same array it reads into, so the first read copies the
					// whole array onto itself and returns its length, the next read returns -1,
					// and the bytes go out in one write; an empty array writes nothing.
					readByte = bais.read(buffer);
					while (readByte > 0) {
						os.write(buffer, 0, readByte);
						readByte = bais.read(buffer);
					}
					// Flushing and closing the stream pushes the bytes into the blob before "true"
					// is returned.
					os.flush();
					os.close();
					r = "true";
					return r;
				} else {
					// Returned when the locking select finds no row for this image id.
					return "";
				}
			} catch (IOException ioe) {
				throw new DAOSysException(ioe.getMessage() + r);
			}

			catch (SQLException e) {
				throw new DAOSysException(e.getMessage() + r);
			} finally {
				super.cleanUp(conn, cs, pstmt, rs);
			}
		}
		// Reached when the row did not exist and the insert did not add exactly one row.
		return "";

	}

	/**
	 * Lists image metadata ordered by image_id, for one image_type or, when Type is "", for all
	 * images; image bytes are not loaded.
	 */
	public TempIconModel[] getIconList(String Type) throws DAOSysException {

		String sql = "";
		boolean allTypes = Type.equals("");
		if (allTypes) {
			sql = "select image_id,image_desc,image_type from RME_IMAGES order by image_id ";
		} else {
			sql = new StringBuffer()
					.append(
							"select image_id,image_desc,image_type from RME_IMAGES ")
					.append(" where image_type=?").append(
							" order by image_id").toString();
		}
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			if (!allTypes) {
				ps.setString(1, Type);
			}
			rs = ps.executeQuery();
			ArrayList list = new ArrayList();
			while (rs.next()) {
				String imgid = rs.getString("image_id");
				String graphdesc = rs.getString("image_desc");
				String graphtype = rs.getString("image_type");
				// The image slot is null because this query does not read the blob; getGraphfromDB
				// returns the bytes.
				list.add(new TempIconModel(imgid, graphdesc, graphtype, null));
			}
			return (TempIconModel[]) list.toArray(new TempIconModel[0]);
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
	}

	/**
	 * True when at least one row has this image id; setGraphtoDB uses it to decide whether to
	 * insert first.
	 */
	private boolean isExistImage(String image_id) throws DAOSysException {
		String sql = new StringBuffer().append(
				"select * from rme_images where image_id=?")
				.toString();
		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, image_id);
			rs = ps.executeQuery();
			if (rs.next()) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
	}

	/**
	 * Inserts a row with an empty blob so setGraphtoDB has a blob to write into; returns true only
	 * when exactly one row was inserted.
	 */
	private boolean InsertImageInfo(TempIconModel graph, byte[] buffer)
			throws DAOSysException {
		String sql = "insert into rme_images(IMAGE_ID,  IMAGE_DESC, IMAGE_TYPE, IMAGE) values(?,?,?,empty_blob())";

		Connection con = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = super.getConnection();
			ps = con.prepareStatement(sql);
			// Id and type are bound as ints, so a non-numeric imageid or imagetype throws
			// NumberFormatException, which is not caught here and so is not wrapped in
			// DAOSysException.
			ps.setInt(1, Integer.parseInt(graph.imageid));
			ps.setString(2, graph.imagedesc);
			ps.setInt(3, Integer.parseInt(graph.imagetype));
			int r = ps.executeUpdate();
			if (r == 1) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			super.cleanUp(con, cs, ps, rs);
		}
	}

}
