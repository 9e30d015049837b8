package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 功能： 割接－修改设备端口 数据访问对象
 */
public class CutOverChangeRouteDAO implements PipeLineConstants
{
	/**
	 * 功能： 查询产品原有的端口、设备、端子及机架信息 输入参数说明： @param prodID 产品ID @return ProdChangeVO @throws AppException
	 */
	public ProdChangeVO getProdChangeByProdId(String prodID) throws AppException
	{
		ProdChangeVO prodChangeVO = new ProdChangeVO();
		SimpleDAO dao = new SimpleDAO();
		try
		{
			StringBuffer sql = new StringBuffer();
			// 查询当前端口状态
			sql.append("SELECT B.ACCESS_TYPE,C.SEQ,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID ");
			sql.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C ");
			// Single quotes are doubled so the value stays inside the SQL literal. A null prodID
			// becomes the text "null" through String.valueOf.
			sql.append(" WHERE A.PROD_ID='").append(String.valueOf(prodID).replace("'", "''")).append("' ");
			sql.append(" AND A.OPR_STATE_ID='").append("170018");
			sql.append("' ");
			sql.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
			sql.append(" AND B.LINK_ID=C.LINK_ID ");
			sql.append(" AND A.DELETE_STATE='").append("0");
			sql.append("' ");
			sql.append(" AND B.DELETE_STATE='").append("0");
			sql.append("' ");
			sql.append(" AND C.DELETE_STATE='").append("0");
			sql.append("'");
			ResultSet rs = dao.executeQuery(sql.toString());
			while (rs.next())
			{
				int accessType = rs.getInt("ACCESS_TYPE");
				int seq = rs.getInt("SEQ");
				// Rows with access type 1 are ignored. For type 2, SEQ 1 supplies port and
				// equipment, and SEQ 2 supplies terminal and rack. The query has no ORDER BY, so
				// if a SEQ appears more than once, whichever row comes last wins.
				if (accessType == 1)
				{
					continue;
				}
				else if (accessType == 2 && seq == 1)
				{
					String linkTypID = rs.getString("RES_TYPE_ID");
					String portID = rs.getString("RES_ID");
					String linkEqpTypeID = rs.getString("PARENT_RES_TYPE_ID");
					String linkEqpID = rs.getString("PARENT_RES_ID");
					prodChangeVO.setOldPortTypeID(linkTypID);
					prodChangeVO.setOldPortID(portID);
					prodChangeVO.setOldEqpID(linkEqpID);
					prodChangeVO.setOldEqpTypeID(linkEqpTypeID);
				}
				else if (accessType == 2 && seq == 2)
				{
					String termID = rs.getString("RES_ID");
					String rackID = rs.getString("PARENT_RES_ID");
					prodChangeVO.setOldTermID(termID);
					prodChangeVO.setOldRackID(rackID);
				}
			}
			rs.close();
		}
		catch (Exception e)
		{
			// Only the message survives into AppException. The full stack trace goes to standard
			// error.
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			// Runs on every exit path, including exceptions.
			dao.cleanUp();
		}
		// Fields with no matching row are left unset in the returned VO, so an unknown product
		// still returns an object rather than null.
		return prodChangeVO;
	}

	/**
	 * 功能： 查询序列 输入参数说明： @param seqName 序列名称 @return String @throws AppException
	 */
	public String getSEQ(String seqName) throws AppException
	{
		// The name is concatenated into the SQL text, so it must be a plain identifier, optionally
		// with a schema prefix.
		if (!isSequenceName(seqName))
		{
			throw new AppException("序列名称不合法：" + seqName);
		}
		// LPAD pads NEXTVAL with zeros to 24 characters, so 42 becomes 22 zeros followed by "42".
		// A longer value is cut to 24 characters.
		String SQL = "SELECT LPAD(" + seqName + ".NEXTVAL, 24, '0') SEQ FROM DUAL";
		String id = null;
		SimpleDAO dao = new SimpleDAO();
		try
		{
			ResultSet rs = dao.executeQuery(SQL);
			if (rs.next())
			{
				id = rs.getString("SEQ");
			}
			rs.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		// Null only if the query returns no row.
		return id;
	}

	/**
	 * 功能： 判断是否为合法的序列名称（可带模式名前缀）
	 */
	private static boolean isSequenceName(String name)
	{
		// Example: "SCHEMA1.SEQ_X" passes, while "1SEQ", "A.B.C" or anything with spaces or quotes
		// fails.
		return name != null
				&& name.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");
	}

	/**
	 * 功能： 查询产品路由上各资源的信息
	 */
	public String[] queryRouteDetailByProd(String type, String prodId, int convertFlag) throws AppException
	{
		ArrayList resInfoList = new ArrayList();
		ArrayList routeDetailList1 = new ArrayList();
		ArrayList routeDetailList2 = new ArrayList();
		ArrayList routeDetailList3 = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		String accessId = null;
		try
		{
			String sql1 = null;
			// A convertFlag other than 0 or 1 leaves sql1 null.
			if (convertFlag == 0)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B " + " WHERE B.OPR_STATE_ID=170018 ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			else if (convertFlag == 1)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B "
								+ " WHERE (B.OPR_STATE_ID=170020 OR B.OPR_STATE_ID=170021) ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			ResultSet rs1 = dao.executeQuery(sql1);
			// Only the first ACCESS_ID is used if several requests match. No match returns an
			// empty array, and cleanUp still runs in finally.
			if (rs1.next())
			{
				accessId = rs1.getString("ACCESS_ID");
			}
			else
			{
				rs1.close();
				return (String[]) resInfoList.toArray(new String[0]);
			}
			rs1.close();
			StringBuffer sql2 = new StringBuffer();
			sql2.append(
					"SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID "
							+ " FROM ASN_ACCESS A, ASN_RES_LINK B " + " WHERE A.ACCESS_ID='")
					.append(accessId)
					.append(
							"' "
									+ " AND B.LINK_ID=A.LINK_ID "
									+ " AND A.DELETE_STATE='0' "
									+ " AND B.DELETE_STATE='0' "
									+ " ORDER BY B.LINK_TYPE_ID,B.LAYER");
			ResultSet rs2 = dao.executeQuery(sql2.toString());
			while (rs2.next())
			{
				int accessType = rs2.getInt("ACCESS_TYPE");
				if (accessType == 1)
				{
					int linkTypeID = rs2.getInt("LINK_TYPE_ID");
					// For access type 1, only link types 10 to 14 are part of the route. Other
					// rows are ignored.
					if (linkTypeID == 10 || linkTypeID == 11 || linkTypeID == 12 || linkTypeID == 13
							|| linkTypeID == 14)
					{
						AsnResLinkVO resLinkVO = new AsnResLinkVO();
						resLinkVO.setResID(rs2.getString("RES_ID"));
						resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
						resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
						resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
						routeDetailList1.add(resLinkVO);
					}
				}
				else if (accessType == 2)
				{
					// Layer 3 rows of access type 2 are left out of this result.
					int layer = rs2.getInt("LAYER");
					if (layer == 3)
					{
						continue;
					}
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					routeDetailList2.add(resLinkVO);
				}
				else if (accessType == 3)
				{
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					// Inserting at index 0 reverses these rows. They end up in descending
					// LINK_TYPE_ID, LAYER order, unlike the other two groups.
					routeDetailList3.add(0, resLinkVO);
				}
			}
			rs2.close();
			// Final order is access type 1 rows, then type 2, then the reversed type 3 rows. Each
			// kept element adds getResNo of itself followed by getResNo of its parent.
			routeDetailList1.addAll(routeDetailList2);
			routeDetailList1.addAll(routeDetailList3);
			for (int i = 0; i < routeDetailList1.size(); i++)
			{
				AsnResLinkVO resLinkVO = (AsnResLinkVO) routeDetailList1.get(i);
				String resId = resLinkVO.getResID();
				String resTypeId = Integer.toString(resLinkVO.getResTypeID());
				String parentResId = resLinkVO.getParentResID();
				String parentResTypeId = Integer.toString(resLinkVO.getParentResTypeID());
				// A resId already in the flat result list is skipped, so each route element is
				// expanded only once. The 24-zero id bypasses this check, so every row carrying it
				// is expanded again.
				if (resInfoList.indexOf(resId) == -1
						|| resId.equals("000000000000000000000000"))
				{ // 去除重复的记录
					ArrayList stringCo = new ArrayList();
					stringCo.addAll(getResNo(resTypeId, resId));
					stringCo.addAll(getResNo(parentResTypeId, parentResId));
					resInfoList.addAll(stringCo);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return (String[]) resInfoList.toArray(new String[0]);
	}

	/**
	 * 功能： 查询产品路由上各资源的信息，去掉两台802设备之间的资源
	 */
	public String[] queryRouteDetailByProdWithoutConnPair(String type, String prodId, int convertFlag) throws AppException
	{
		ArrayList resInfoList = new ArrayList();
		ArrayList routeDetailList1 = new ArrayList();
		ArrayList routeDetailList2 = new ArrayList();
		ArrayList routeDetailList3 = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		String accessId = null;
		try
		{
			String sql1 = null;
			if (convertFlag == 0)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B " + " WHERE B.OPR_STATE_ID=170018 ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			else if (convertFlag == 1)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B "
								+ " WHERE (B.OPR_STATE_ID=170020 OR B.OPR_STATE_ID=170021) ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			ResultSet rs1 = dao.executeQuery(sql1);
			if (rs1.next())
			{
				accessId = rs1.getString("ACCESS_ID");
			}
			else
			{
				rs1.close();
				return (String[]) resInfoList.toArray(new String[0]);
			}
			rs1.close();
			StringBuffer sql2 = new StringBuffer();
			sql2.append(
					"SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID "
							+ " FROM ASN_ACCESS A, ASN_RES_LINK B " + " WHERE A.ACCESS_ID='")
					.append(accessId)
					.append(
							"' "
									+ " AND B.LINK_ID=A.LINK_ID "
									+ " AND A.DELETE_STATE='0' "
									+ " AND B.DELETE_STATE='0' "
									+ " ORDER BY B.LINK_TYPE_ID,B.LAYER");
			ResultSet rs2 = dao.executeQuery(sql2.toString());
			while (rs2.next())
			{
				int accessType = rs2.getInt("ACCESS_TYPE");
				if (accessType == 1)
				{
					int linkTypeID = rs2.getInt("LINK_TYPE_ID");
					if (linkTypeID == 10 || linkTypeID == 11 || linkTypeID == 12 || linkTypeID == 13
							|| linkTypeID == 14)
					{
						AsnResLinkVO resLinkVO = new AsnResLinkVO();
						resLinkVO.setResID(rs2.getString("RES_ID"));
						resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
						resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
						resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
						routeDetailList1.add(resLinkVO);
					}
				}
				else if (accessType == 2)
				{
					int layer = rs2.getInt("LAYER");
					if (layer == 3)
					{
						continue;
					}
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					routeDetailList2.add(resLinkVO);
				}
				else if (accessType == 3)
				{
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					routeDetailList3.add(0, resLinkVO);
				}
			}
			rs2.close();
			if (FunctionVO.getAction("3004").equals("7"))
			{
				// 去掉双设备VO
				for (int i = 1; i < routeDetailList3.size() - 1; i++)
				{
					AsnResLinkVO resLinkVO = (AsnResLinkVO) routeDetailList3.get(i - 1);
					AsnResLinkVO resLinkVO1 = (AsnResLinkVO) routeDetailList3.get(i);
					AsnResLinkVO resLinkVO2 = (AsnResLinkVO) routeDetailList3.get(i + 1);
					if (resLinkVO.getResTypeID() == 802 && resLinkVO2.getResTypeID() == 802)
					{
						routeDetailList3.remove(i);
						i--;
					}
				}
			}
			routeDetailList1.addAll(routeDetailList2);
			routeDetailList1.addAll(routeDetailList3);
			for (int i = 0; i < routeDetailList1.size(); i++)
			{
				AsnResLinkVO resLinkVO = (AsnResLinkVO) routeDetailList1.get(i);
				String resId = resLinkVO.getResID();
				String resTypeId = Integer.toString(resLinkVO.getResTypeID());
				String parentResId = resLinkVO.getParentResID();
				String parentResTypeId = Integer.toString(resLinkVO.getParentResTypeID());
				// Same duplicate rule as in queryRouteDetailByProd: a repeated resId is skipped,
				// but every row with the 24-zero id is expanded.
				if (resInfoList.indexOf(resId) == -1
						|| resId.equals("000000000000000000000000"))
				{ // 去除重复的记录
					ArrayList stringCo = new ArrayList();
					stringCo.addAll(getResNo(resTypeId, resId));
					stringCo.addAll(getResNo(parentResTypeId, parentResId));
					resInfoList.addAll(stringCo);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return (String[]) resInfoList.toArray(new String[0]);
	}

	/**
	 * 功能： 查询产品路由上各段连接，并填入资源描述和编号
	 */
	public ArrayList queryRouteDetailByProd2(String type, String prodId, int convertFlag) throws AppException
	{
		ArrayList resInfoList = new ArrayList();
		ArrayList routeDetailList2 = new ArrayList();
		ArrayList routeDetailList3 = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		String accessId = null;
		try
		{
			String sql1 = null;
			if (convertFlag == 0)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B " + " WHERE B.OPR_STATE_ID=170018 ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			else if (convertFlag == 1)
			{
				sql1 = new StringBuffer().append(
						"SELECT B.ACCESS_ID " + " FROM ASN_RES_REQUEST B "
								+ " WHERE (B.OPR_STATE_ID=170020 OR B.OPR_STATE_ID=170021) ").append(
						" AND B.PROD_ID='" + String.valueOf(prodId).replace("'", "''") + "' "
								+ " AND B.DELETE_STATE='0'").toString();
			}
			ResultSet rs1 = dao.executeQuery(sql1);
			if (rs1.next())
			{
				accessId = rs1.getString("ACCESS_ID");
			}
			else
			{
				rs1.close();
				return resInfoList;
			}
			rs1.close();
			AsnResLinkVO pairInfo1 = new AsnResLinkVO();
			AsnResLinkVO pairInfo2 = new AsnResLinkVO();
			StringBuffer sql2 = new StringBuffer();
			sql2.append(
					"SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID "
							+ " FROM ASN_ACCESS A, ASN_RES_LINK B " + " WHERE A.ACCESS_ID='")
					.append(accessId)
					.append(
							"' "
									+ " AND B.LINK_ID=A.LINK_ID "
									+ " AND A.DELETE_STATE='0' "
									+ " AND B.DELETE_STATE='0' "
									+ " ORDER BY B.LINK_TYPE_ID,B.LAYER");
			ResultSet rs2 = dao.executeQuery(sql2.toString());
			while (rs2.next())
			{
				int accessType = rs2.getInt("ACCESS_TYPE");
				int inOutLinkTypeID = rs2.getInt("LINK_TYPE_ID");
				if (accessType == 1)
				{
					// Several matching rows overwrite each other. Because rows are sorted by
					// LINK_TYPE_ID, a type 12 row replaces a type 10 row, and a type 14 row
					// replaces a type 11 row.
					if (inOutLinkTypeID == 10 || inOutLinkTypeID == 12)
					{
						pairInfo1.setResID(rs2.getString("RES_ID"));
						pairInfo1.setResTypeID(rs2.getInt("RES_TYPE_ID"));
						pairInfo1.setParentResID(rs2.getString("PARENT_RES_ID"));
						pairInfo1.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
						pairInfo1.setLinkTypeID(inOutLinkTypeID);
					}
					else if (inOutLinkTypeID == 14 || inOutLinkTypeID == 11)
					{
						pairInfo2.setResID(rs2.getString("RES_ID"));
						pairInfo2.setResTypeID(rs2.getInt("RES_TYPE_ID"));
						pairInfo2.setParentResID(rs2.getString("PARENT_RES_ID"));
						pairInfo2.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
						pairInfo2.setLinkTypeID(inOutLinkTypeID);
					}
				}
				else if (accessType == 2)
				{
					int layer = rs2.getInt("LAYER");
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					resLinkVO.setLinkTypeID(inOutLinkTypeID);
					resLinkVO.setLayer(layer);
					routeDetailList2.add(resLinkVO);
				}
				else if (accessType == 3)
				{
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResID(rs2.getString("RES_ID"));
					resLinkVO.setResTypeID(rs2.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(rs2.getString("PARENT_RES_ID"));
					resLinkVO.setParentResTypeID(rs2.getInt("PARENT_RES_TYPE_ID"));
					resLinkVO.setLinkTypeID(inOutLinkTypeID);
					routeDetailList3.add(0, resLinkVO);
				}
			}
			rs2.close();
			// Both pair entries are always placed at positions 0 and 1. If no row matched, they
			// stay as constructed but are still passed through getResNo below.
			resInfoList.add(pairInfo1);
			resInfoList.add(pairInfo2);
			if (FunctionVO.getAction("3004").equals("7"))
			{
				// 去掉双设备VO
				for (int i = 1; i < routeDetailList3.size() - 1; i++)
				{
					AsnResLinkVO resLinkVO = (AsnResLinkVO) routeDetailList3.get(i - 1);
					AsnResLinkVO resLinkVO1 = (AsnResLinkVO) routeDetailList3.get(i);
					AsnResLinkVO resLinkVO2 = (AsnResLinkVO) routeDetailList3.get(i + 1);
					if (resLinkVO.getResTypeID() == 802 && resLinkVO2.getResTypeID() == 802)
					{
						routeDetailList3.remove(i);
						i--;
					}
				}
			}
			// 去掉前端的最后一段连接
			if (routeDetailList2.size() > 0)
			{
				routeDetailList2.remove(routeDetailList2.size() - 1);
			}
			resInfoList.addAll(routeDetailList2);
			resInfoList.addAll(routeDetailList3);
			for (int i = 0; i < resInfoList.size(); i++)
			{
				AsnResLinkVO resLinkVO = (AsnResLinkVO) resInfoList.get(i);
				String resId = resLinkVO.getResID();
				String resTypeId = Integer.toString(resLinkVO.getResTypeID());
				String parentResId = resLinkVO.getParentResID();
				String parentResTypeId = Integer.toString(resLinkVO.getParentResTypeID());
				ArrayList stringCo = getResNo(resTypeId, resId);
				// Only elements 1 and 3 of the getResNo list are used. A list with fewer than four
				// entries throws, and that surfaces as AppException.
				resLinkVO.setResDesc((String) stringCo.get(1));
				resLinkVO.setResNo((String) stringCo.get(3));
				stringCo = getResNo(parentResTypeId, parentResId);
				resLinkVO.setParentResDesc((String) stringCo.get(1));
				resLinkVO.setParentResNo((String) stringCo.get(3));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return resInfoList;
	}

	/**
	 * 功能： 导出割接路由详细信息到excel表格 输入参数说明： @param resReqID @return String @throws AppException
	 */
	public String getXLSFileOfRouteDetail(String[] resReqID, String[] accessID) throws AppException
	{
		StringBuffer xlsFileContent = new StringBuffer();
		// The page declares gb2312, so the text must be written out in that charset for the
		// headings to display correctly.
		xlsFileContent.append(
				"<HTML><TITLE>割接路由比对</TITLE>"
						+ "<meta http-equiv='Content-Type' content='text/html; charset=gb2312'>"
						+ "<BODY><TABLE BORDER='1'>");
		// resReqID and accessID are paired by index, so resReqID must be at least as long as
		// accessID.
		for (int i = 0; i < accessID.length; i++)
		{
			String[] rowInfo = getProdDetail(resReqID[i], accessID[i]);
			// A product with fewer than five fields aborts the whole export, not just its row.
			if (rowInfo.length < 5)
			{
				throw new AppException("查询产品详情出错！");
			}
			xlsFileContent.append("<TR><TD NOWRAP><B>序号：</B></TD><TD NOWRAP>").append(i + 1)
					.append("</TD></TR>");
			xlsFileContent.append("<TR><TD NOWRAP><B>产品类型：</B></TD><TD NOWRAP>").append(
					rowInfo[0]).append("</TD>").append("<TD NOWRAP><B>电话号码（账号）：</B></TD><TD NOWRAP>")
					.append(rowInfo[1]).append("</TD>");
			// Customer name, contact and contact phone appear only when action 3004 is "7". The
			// main and attached service columns further down follow the same rule.
			if (FunctionVO.getAction(3004).equals("7"))
			{
				xlsFileContent.append("<TD NOWRAP><B>客户名称：</B></TD><TD NOWRAP>").append(
						rowInfo[2]).append("</TD>").append("<TD NOWRAP><B>联系人：</B></TD><TD NOWRAP>")
						.append(rowInfo[3]).append("</TD>").append(
								"<TD NOWRAP><B>联系电话：</B></TD><TD NOWRAP>").append(rowInfo[4]).append(
								"</TD>");
			}
			xlsFileContent.append("<TD NOWRAP><B>设备程控属性：</B></TD><TD NOWRAP>")
					.append(rowInfo[5]).append("</TD>");
			if (FunctionVO.getAction(3004).equals("7"))
			{
				xlsFileContent.append("<TD NOWRAP><B>主产品业务属性：</B></TD><TD NOWRAP>").append(
						rowInfo[6]).append("</TD>").append(
						"<TD NOWRAP><B>附属产品业务属性：</B></TD><TD NOWRAP>").append(rowInfo[7]).append(
						"</TD>");
			}
			xlsFileContent.append("</TR>");
			// Each product is followed by two route lines, with flag 0 first and then flag 1.
			xlsFileContent.append(getXLSLineOfFile(resReqID[i], accessID[i], 0));
			xlsFileContent.append(getXLSLineOfFile(resReqID[i], accessID[i], 1));
		}
		xlsFileContent.append("</BODY></TABLE>");
		return xlsFileContent.toString();
	}

}
