package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Failures are reported by setting ri's flag to -1 and a message, not by throwing. Each method
 * still returns the collection built so far.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO
{
	/**
	 * Must be set before any query; CUTTING_97_DATA equal to "1" adds the alias columns.
	 */
	public ProjectConf projConf = null;

	public Collection qryUpConnByJntBox(String jntBoxId, String jntBoxTypeId, boolean flag, QueryVO qvo, DataPaging dp, ReturnInfoVO ri)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection collVOqryUpConnectionByDev = new ArrayList();
		VOqryUpConnectionByDev voqry = null;
		ArrayList collSectId = new ArrayList();		// 各上级设备所连电缆段id列表的集合
		Collection collUpEqpInfo = null;
		EqpInfoVO uvo = null;
		int PageTurnFlag = 0;		// 是否翻页标志,0:没有翻页,1:数据翻页
		int recordCount = 0;
		int pageRecCount = 0;
		String corePair = "";
		StringBuffer sqlPair = new StringBuffer();
		ArrayList pairParams = new ArrayList();
		
		try
		{
			conn = createConnection();


			if(null != qvo)
			{
				if(null != qvo.getBegin_pair_no() && qvo.getBegin_pair_no().compareTo("") != 0)
				{
					// The pair and terminal bounds are converted with to_number, so a non-numeric
					// value makes the query fail with an SQLException.
					sqlPair.append(" and f.cableno>=to_number(?) ");
					pairParams.add(qvo.getBegin_pair_no());
				}
				if(null != qvo.getEnd_pair_no() && qvo.getEnd_pair_no().compareTo("") != 0)
				{
					sqlPair.append(" and f.cableno<=to_number(?) ");
					pairParams.add(qvo.getEnd_pair_no());
				}
				if(null != qvo.getBegin_term_seq() && qvo.getBegin_term_seq().compareTo("") != 0)
				{
					sqlPair.append(" and b.label>=to_number(?) ");
					pairParams.add(qvo.getBegin_term_seq());
				}
				if(null != qvo.getEnd_term_seq() && qvo.getEnd_term_seq().compareTo("") != 0)
				{
					sqlPair.append(" and b.label<=to_number(?) ");
					pairParams.add(qvo.getEnd_term_seq());
				}
				if(null != qvo.getEqpNo() && qvo.getEqpNo().compareTo("") != 0)
				{
					sqlPair.append(" and b.term_no like '%' || ? || '%' ");
					pairParams.add(qvo.getEqpNo());
				}
			}

		 	String upSectId = "";
			collUpEqpInfo = qryBeginEqpInfo(conn, ps, rs, jntBoxId, jntBoxTypeId, collSectId, ri);
		 	// A lookup failure arrives as flag -1 in ri. It is rethrown so the catch below records
		 	// it under this method's name.
		 	if(ri.getIReturnFlag() == -1)
		 	{
		 		throw new DAOException(ri.getRtnMessage());
		 	}
		 	// No upstream device found is an error, not an empty result.
		 	if(collUpEqpInfo.size() == 0)
		 	{
		 		throw new DAOException(getRimErrorDesc("RIM_0004"));
		 	}
		 	
		 	EqpInfoVO[] aUpEqpInfo = (EqpInfoVO[])collUpEqpInfo.toArray(new EqpInfoVO[collUpEqpInfo.size()]);
		 	
		 	for(int upCount = 0; upCount < aUpEqpInfo.length; upCount++)
		 	{
		 		// collSectId is indexed in step with collUpEqpInfo, and only the first section id
		 		// of each entry is used.
		 		upSectId = (String)((ArrayList)collSectId.get(upCount)).get(0);
		 		uvo = aUpEqpInfo[upCount];

			 	String theTerm = "";
			 	String little_pair_no = "";
		 		String sql = "";
		 		String state_sql = "";
		 		String pair_state_sql = "";
				if(null == uvo.getUp_cbl_sect_id() || uvo.getUp_cbl_sect_id().compareTo("") == 0)
		 		{
		 			throw new DAOException("交接箱没有连接上级电缆段");
		 		}
				if(flag)
				{
					// When flag is true, no state filter applies. Otherwise only terminals and
					// pairs with operating state 170001 and maintenance state 160004 or null are
					// listed.
					state_sql = " ";
					pair_state_sql = " ";
				}
				else
				{
					state_sql = "and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' ";
					pair_state_sql = "and f.opr_state_id = '170001' and nvl(f.mnt_state_id,'160004') = '160004' ";
				}
				sql = "select /*+ FIRST_ROWS */ e.jnt_box_no, e.jnt_box_id, b.term_id, b.term_no,b.label, " + 
				      "b.position, a.res_typeb_id as res_type_id, a.resb_id as res_id, g.cbl_sect_id, " + 
				      "g.cbl_sect_no, f.little_pair_no, f.cableno, h.serial_no, h.desc_china, " +
				      "i.desc_china as face_inverse ";
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
				{
					// The alias column must be added to both union branches, or UNION ALL fails on
					// unequal column counts.
					sql += ",b.alias as down_term_97 ";
				}
		 		sql += 
		 	          "from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_jnt_box e, " + 
		 	          "cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i " +
		 	          "where d.eqp_id= ? ";
				sql += sqlPair.toString();
		 		sql += 
		 	          "and d.delete_state = '0' " +
		 	          "and d.face_inverse = i.serial_no " +
		 	          "and d.eqp_id = e.jnt_box_id " +
		 	          "and e.delete_state = '0' " +						
		 	          "and d.shelf_id = c.shelf_id " +
		 	          "and c.delete_state = '0' " +
		 	          "and c.module_id = b.module_id " +
		 	          "and b.term_id = a.resa_id  " + 
		 	          "and b.delete_state = '0' " +
 	          			state_sql +
		 	          "and b.opr_state_id = h.serial_no " +
		 	          "and a.resb_id = f.pair_id " +
		 	          "and a.delete_state = '0' " +
		 	          "and f.cable_sect_id = ? " +
					  pair_state_sql +
		 	          "and f.delete_state = '0' " +
		 	          "and f.cable_sect_id = g.cbl_sect_id " +
		 	          "and g.delete_state = '0' " +
		 	          "and rownum < ? " + 
		 	          "  union all  " + 
		 	          "select e.jnt_box_no, e.jnt_box_id, b.term_id, b.term_no,b.label, a.res_typea_id as res_type_id,  " + 
		 	          "b.position, a.resa_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, " +
		 	          "h.serial_no, h.desc_china, i.desc_china as face_inverse ";
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
				{
					sql += ",b.alias as down_term_97 ";
				}
		 		sql += 
		 	          "from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_jnt_box e, " +
		 	          "cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i " + 
		 	          "where d.eqp_id= ? ";
				sql += sqlPair.toString();
		 		sql += 
		 	          "and d.delete_state = '0' " +
		 	          "and d.face_inverse = i.serial_no " +
		 	          "and d.eqp_id = e.jnt_box_id " +
		 	          "and e.delete_state = '0' " +
		 	          "and d.shelf_id = c.shelf_id " +
		 	          "and c.delete_state = '0' " +
		 	          "and c.module_id = b.module_id " +
		 	          "and b.term_id = a.resb_id  " + 
		 	          "and b.delete_state = '0' " + 
 	          			state_sql +
		 	          "and b.opr_state_id = h.serial_no " +
		 	          "and a.resa_id = f.pair_id " +
		 	          "and a.delete_state = '0' " +
		 	          "and f.cable_sect_id = ? " +
					  pair_state_sql +
		 	          "and f.delete_state = '0' " +
		 	          "and f.cable_sect_id = g.cbl_sect_id " + 
		 	          "and g.delete_state = '0' " +
		 	          "and rownum < ? " + 
		 	          "order by position asc ";
				System.out.println("sql=" + sql);
				System.out.println("eqp_id=" + jntBoxId + "up_cable_sect_id=" + upSectId);
				
				if(dp.isIsGetRecordCount())
				{
					ps = conn.prepareStatement(dp.getCountSql(sql));

					// Placeholders are bound in SQL text order: box id, the optional pair filters,
					// upstream section id and row cap for the first branch, then the same four
					// again for the second. The filters are bound twice because sqlPair is
					// appended to both union branches.
					int countIdx = 1;
					ps.setString(countIdx++, jntBoxId);
					countIdx = bindPairParams(ps, countIdx, pairParams);
					ps.setString(countIdx++, upSectId);
					// Each branch keeps only rownum below 5000, so at most 4999 rows per branch
					// are counted or listed.
					ps.setInt(countIdx++, 5000);
					ps.setString(countIdx++, jntBoxId);
					countIdx = bindPairParams(ps, countIdx, pairParams);
					ps.setString(countIdx++, upSectId);
					ps.setInt(countIdx++, 5000);
					rs = ps.executeQuery();
					if(rs.next())
					{

						recordCount = rs.getInt("count");
						if(recordCount == 0)
						{
							// A device with no matching rows is skipped before the data query is
							// prepared.
							continue;
						}
						else if(dp.getBeginRow() > ri.getIRecordCount() + recordCount)
						{
							ri.setIRecordCount(ri.getIRecordCount() + recordCount);
							continue;
						}
					}
				}	
				
				ps = conn.prepareStatement(dp.getQrySql(sql));

				int paramIdx = 1;
				ps.setString(paramIdx++, jntBoxId);
				paramIdx = bindPairParams(ps, paramIdx, pairParams);
				ps.setString(paramIdx++, upSectId);
				ps.setInt(paramIdx++, 5000);
				ps.setString(paramIdx++, jntBoxId);
				paramIdx = bindPairParams(ps, paramIdx, pairParams);
				ps.setString(paramIdx++, upSectId);
				ps.setInt(paramIdx++, 5000);
				
				if(dp.isPagingSuccess()) 
               	{
					// The page straddles the end of this device's rows. PageTurnFlag alternates
					// the two halves. For example, with offset 20, count 10 and rows 25 to 40, the
					// first pass binds 5 to 10 and the next binds 1 to 20.
					if(dp.getBeginRow() > ri.getIRecordCount() && dp.getBeginRow() < ri.getIRecordCount() + recordCount && dp.getEndRow() > ri.getIRecordCount() + recordCount)
					{
	                	if(PageTurnFlag == 0)
	                	{
	                		// These two binds fill the row-range placeholders that follow all the
	                		// branch parameters, at paramIdx and paramIdx + 1.
	                		ps.setInt(paramIdx, dp.getBeginRow() - ri.getIRecordCount());
	                		ps.setInt(paramIdx + 1, recordCount);
	                		PageTurnFlag = 1;
	                	}
	                	else
	                	{
	                		ps.setInt(paramIdx, 1);
	                		ps.setInt(paramIdx + 1, dp.getEndRow() - ri.getIRecordCount());
	                		PageTurnFlag = 0;
	                	}
					}
					else
					{
	            		ps.setInt(paramIdx, dp.getBeginRow() - ri.getIRecordCount());
	            		ps.setInt(paramIdx + 1, dp.getEndRow() - ri.getIRecordCount());
					}
					// The offset advances by this device's count after binding, so the next
					// device's bounds are relative to its own rows.
					ri.setIRecordCount(ri.getIRecordCount() + recordCount);
               	}
		 		rs = ps.executeQuery();

				String superId = "", superTermId = "";
			 	
		 		while(rs.next())
		 		{
		 			voqry = new VOqryUpConnectionByDev();			 		
		 			voqry.setCbl_pair_id(rs.getString("res_id"));
		 			voqry.setCbl_pair_no(rs.getString("little_pair_no"));
		 			voqry.setCbl_pair_cableno(rs.getString("cableno"));
		 			voqry.setCbl_sect_id(rs.getString("cbl_sect_id"));
		 			voqry.setCbl_sect_no(rs.getString("cbl_sect_no"));
		 			
		 			voqry.setDown_eqp_no(rs.getString("jnt_box_no"));
		 			voqry.setDown_eqp_term_id(rs.getString("term_id"));
		 			voqry.setDown_eqp_term_no(rs.getString("term_no"));
		 			voqry.setDown_eqp_term_label(rs.getString("label"));
		 			
		 			voqry.setDown_eqp_id(rs.getString("jnt_box_id"));
		 			voqry.setDown_eqp_res_type(getRimErrorDesc("RIM_0104"));
		 			voqry.setDown_eqp_res_type_id("804");
		 			voqry.setOpr_state_id(rs.getString("serial_no"));
		 			voqry.setOpr_state_desc(rs.getString("desc_china"));

		 			voqry.setTerm_type(getRimErrorDesc("RIM_0103"));
		 			voqry.setTerm_type_id("315");
		 			voqry.setFace_inverse(rs.getString("face_inverse"));
		 			superId = rs.getString("res_id");
		 			superTermId= rs.getString("term_id");
		 			// ri's flag is checked right after the call because qrySuperTermInfo reports
		 			// SQL failures through ri instead of throwing.
		 			ResVO tempObj = qrySuperTermInfo(conn, superId, superTermId, ri);
		 			if(ri.getIReturnFlag() == -1)
		 			{
		 				throw new DAOException(ri.getRtnMessage());
		 			}
		 			voqry.setUp_eqp_term_no(tempObj.getResNo());
		 			voqry.setUp_eqp_term_label(tempObj.getResName());
		 			voqry.setUp_eqp_term_alias(tempObj.getResType());
		 			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
		 			{
		 				voqry.setDown_eqp_term_alias(rs.getString("down_term_97"));
			 			voqry.setUp_eqp_97_no(uvo.getEqp_97_no());
		 			}

		 			voqry.setUp_eqp_id(uvo.getEqp_id());
		 			voqry.setUp_eqp_no(uvo.getEqp_no());
		 			voqry.setUp_eqp_res_type(uvo.getRes_type());
		 			voqry.setUp_eqp_res_type_id(uvo.getRes_type_id());
		 			collVOqryUpConnectionByDev.add(voqry);
		 		}
		 	}
		}
		catch (DAOException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryUpConnByJntBox error" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryUpConnByJntBox error" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, ps, rs);
		}
		return collVOqryUpConnectionByDev;
	}
	
	/**
	 * Binds params as strings from index onward and returns the next free index. For example,
	 * index 2 with two params binds 2 and 3 and returns 4.
	 */
	private int bindPairParams(PreparedStatement ps, int index, ArrayList params)
		throws SQLException
	{
		for(int i = 0; i < params.size(); i++)
		{
			ps.setString(index++, (String)params.get(i));
		}
		return index;
	}
	
	private ResVO qrySuperTermInfo(Connection conn, String superId, String superTermId, ReturnInfoVO ri)
		throws SQLException
	{
		Connection nConn = null;
		ResVO resVO = new ResVO();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String officeName = "";
		int resTypeId = 0;
		
		try
		{
			nConn = createConnection();
			
			StringBuffer strSql = new StringBuffer();
		    strSql.append("select resb_id res_id, res_typeb_id res_type_id ");
		    strSql.append("from cbl_conjunction ");
		    strSql.append("where resa_id=? and res_typea_id=? ");
		    strSql.append("and resb_id<>? ");
		    strSql.append("union all ");
		    strSql.append("select resa_id res_id, res_typea_id res_type_id ");
		    strSql.append("from cbl_conjunction ");
		    strSql.append("where resb_id=? and res_typeb_id=? ");
		    strSql.append("and resa_id<>? ");
		    ps = nConn.prepareStatement(strSql.toString());

			// This walks the conjunction chain from the pair. Each step excludes the id it came
			// from so the query cannot step straight back. It stops at the first neighbour of type
			// 315 or when no neighbour exists.
			while(true)
			{
				ps.setString(1, superId);
				ps.setInt(2, 802);
				ps.setString(3, superTermId);
				ps.setString(4, superId);
				ps.setInt(5, 802);
				ps.setString(6, superTermId);
			    rs = ps.executeQuery();
				if(rs.next())
				{
					String nextId = "";
					nextId = rs.getString("res_id");
					resTypeId = rs.getInt("res_type_id");
					
					if(resTypeId == 315)		// 电缆段端子类型
					{
						superTermId = nextId;
						break;
					}
					else
					{
						// The previous pair becomes the id to exclude and the neighbour becomes
						// the next id to query.
						superTermId = superId;
						superId = nextId;
					}
				}
				else
				{
					// With no end of chain found, the term id is empty and the lookup below falls
					// through to empty strings.
					superTermId = "";
					break;
				}
			}
			cleanUp(null, null, ps, rs);
			
			// 取端子的编号和标签
			StringBuffer sbSql = new StringBuffer("select b.term_no,b.label ");
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
			{
				sbSql.append(",b.alias ");
			}
			sbSql.append("from rme_elec_term b ");
			sbSql.append("where b.term_id=? ");
	    	ps = nConn.prepareStatement(sbSql.toString());

	    	ps.setString(1, superTermId);
			rs = ps.executeQuery();
			
			if(rs.next())
			{
				// Null term numbers and labels are stored as empty strings so callers can use them
				// directly.
				resVO.setResNo(rs.getString(1)==null ? "" : rs.getString(1));
				resVO.setResName(rs.getString(2)==null ? "" : rs.getString(2));
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
				{
					resVO.setResType(rs.getString("alias"));
				}
				else
				{
					resVO.setResType("");
				}
			}
			else
			{
				resVO.setResNo("");
				resVO.setResName("");
				resVO.setResType("");
			}
			cleanUp(null, null, ps, rs);
		}
		catch (SQLException se)
		{
			// Errors are reported in ri under the name getSuperTermInfo, and a ResVO is still
			// returned. Callers must check ri's flag.
			ri.setErrorFunName("getSuperTermInfo");
			ri.setIReturnFlag(-1);
			ri.setRtnMessage(se.getMessage());
			se.printStackTrace();
		}
		catch (Exception e)
		{
			ri.setErrorFunName("getSuperTermInfo");
			ri.setIReturnFlag(-1);
			ri.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(nConn, null, ps, rs);
		}
		return resVO;
	}
	
	public Collection qryRouteAscend(String beginId, String beginTypeId, ReturnInfoVO ri)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection collRouteAscend = new ArrayList();
		
		try
		{
			conn = createConnection();
			ps = conn.prepareStatement("");
			ps.setString(1, "");
			ps.setString(2, "");
			rs = ps.executeQuery();
		}
		catch (DAOException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryRouteAscend error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryRouteAscend error:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, ps, rs);
		}
		return collRouteAscend;
	}
	
	/**
	 * 查找起始设备下连的末端设备所经过的电缆段
	 * @param String beginId
	 * @param String beginTypeId
	 * @param Collection collEqpInfo  存放电缆段id列表的集合
	 * @return Collection:电缆段id列表的集合
	 */
	public Collection qryEndEqpInfo(String beginId, String beginTypeId, Collection collEqpInfo, ReturnInfoVO ri)
	{
		EqpInfoVO tempObj = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ArrayList cablist = new ArrayList();
			String strSql = "";
			String end_id = "";
			String end_type_id = "";
			
			// 以起始设备id为根元素tag名,子元素为其下连接的设备，属性包括:
			// end_id: 末端设备id
			// end_type_id: 设备类型
			// cbl_list+序号: 电缆段id
			Document doc = XMLDocUtils.createDocument();
			// Element names are "cbl" plus the id, so a numeric id still yields a valid XML name.
			Element eRoot = doc.createElement(new StringBuffer().append("cbl").append(beginId).toString());

			// 查询一级下属设备
			strSql = "select end_id, end_type_id, cbl_sect_id from cbl_cable_sect" + 
				" where begin_id = ? and begin_type_id = ? and delete_state = '0' ";

			conn = createConnection();
			ps = conn.prepareStatement(strSql);
			ps.setString(1, beginId);
			ps.setString(2, beginTypeId);
			rs = ps.executeQuery();
			while(rs.next())
			{
				end_id = rs.getString("end_id");
				// A section with no end device, or one that loops back to the start device, aborts
				// the whole search.
				if(end_id == null)
				{
					throw new DAOException(getRimErrorDesc("RIM_0015"));
				}
				else if(end_id.compareTo(beginId) == 0)
				{
					throw new DAOException(getRimErrorDesc("RIM_0016"));
				}
				end_type_id = rs.getString("end_type_id");
				cablist.add(rs.getString("cbl_sect_id"));								
				
				Element eLow = doc.createElement(new StringBuffer().append("cbl").append(end_id).toString());

				eRoot.appendChild(eLow);
				eLow.setAttribute("end_id", end_id);
				eLow.setAttribute("end_type_id", end_type_id);

				for(int i = 0; i < cablist.size(); i++)
				{
					eLow.setAttribute(new StringBuffer().append("cbl_list").append(i).toString(), cablist.get(i).toString());
				}//for
				// cablist is cleared for every row, so each child element carries only cbl_list0.
				cablist.clear();
			}//while

			// 依次查找所有下属设备
			Node nodeBegin = eRoot.getFirstChild();

			while(nodeBegin != null)
			{
				end_id = XMLDocUtils.getAttributeAsString((Element)nodeBegin, "end_id", false);
				end_type_id = XMLDocUtils.getAttributeAsString((Element)nodeBegin, "end_type_id", false);
				
				// Only type 808 is followed further down. Every other end device closes its branch
				// and adds its section list.
				if(end_type_id.compareTo("808") == 0)	// 继续向下查该分支
				{
					qryEndEqpInfoNAI(end_id, end_type_id, doc, nodeBegin, collEqpInfo, ri);
				}
				else
				{
					ArrayList alcable = null;
					int length = nodeBegin.getAttributes().getLength();// 取当前元素的属性个数
					alcable = new ArrayList();
					// length - 2 skips the end_id and end_type_id attributes and leaves only the
					// cbl_list entries.
					for(int i = 0; i < length - 2; i++)
					{
						alcable.add(XMLDocUtils.getAttributeAsString((Element)nodeBegin, new StringBuffer().append("cbl_list").append(i).toString(), false));
					}
					collEqpInfo.add(alcable);
				}
				nodeBegin = nodeBegin.getNextSibling();
			}//while
		}
		catch (XMLDocException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (DAOException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, ps, rs);
		}
		
		return collEqpInfo;
	}
}
