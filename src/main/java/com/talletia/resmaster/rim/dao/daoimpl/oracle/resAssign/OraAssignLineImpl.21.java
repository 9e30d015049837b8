package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for trunk assignment. Every method reports failure through a ReturnInfoVO (flag -1
 * plus message) instead of throwing, and releases its JDBC objects in finally.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{
	//用来获取配置文件参数
	public ProjectConf projConf = null;

	/**
	 * 查询中继详情
	 * @param rackID
	 * @param cblSectID
	 * @param vo
	 * @return
	 */
	public Collection qryTrunkDetail(String rackID, String cblSectID,ReturnInfoVO vo)
	{
		Connection connection=null;
		PreparedStatement preparedStatement=null;
		ResultSet resultSet=null;		
		ArrayList lst=new ArrayList();
		try
		{
			connection=this.createConnection();			
			
			VOTrunkDetail voTrunkDetail=null;
			VOTrunkDetail trunkDetail=new VOTrunkDetail();
			
			// Both ends of the section must be racks with a live direction relation; a section
			// missing either side yields no header row.
			String strSql="select b_rack.rack_no as b_rack_no, b_rack.rack_id as b_rack_id, "
				+ "b_dir.dire_name as b_dire_name, b_dir.dire_id as b_dire_id, "
				+ "a.cbl_sect_no, a.cbl_sect_id, "
				+ "e_rack.rack_no as e_rack_no, e_rack.rack_id as e_rack_id, "
				+ "e_dir.dire_name as e_dire_name, e_dir.dire_id as e_dire_id ";
			//根据配置信息，拼接相关字段
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{			
				strSql=strSql+",b_rack.alias as b_rack_97_no, e_rack.alias as e_rack_97_no " 
					+ " ,a.alias as cbl_sect_97_no ";
			}
			
			strSql=strSql+"from cbl_cable_sect a, rme_rack b_rack, exc_station_direction b_dir, spc_exc_eqp_rela b_exc_rela, rme_rack e_rack, exc_station_direction e_dir, spc_exc_eqp_rela e_exc_rela"
				+ " where a.cbl_sect_id = ?"
				+ " and a.delete_state = '0'"
				+ " and a.begin_type_id = '302' and a.begin_id = b_rack.rack_id and b_rack.delete_state = '0'"
				+ " and b_rack.rack_id = b_exc_rela.eqp_id and b_exc_rela.delete_state = '0' and b_exc_rela.dire_id = b_dir.dire_id and b_dir.delete_state = '0'"
				+ " and a.end_type_id = '302' and a.end_id = e_rack.rack_id and e_rack.delete_state = '0'"
				+ " and e_rack.rack_id = e_exc_rela.eqp_id and e_exc_rela.delete_state = '0' and e_exc_rela.dire_id = e_dir.dire_id and e_dir.delete_state = '0' ";
						
			preparedStatement =connection.prepareStatement(strSql);
			preparedStatement.setString(1, cblSectID);
			resultSet = preparedStatement.executeQuery();
			// Only the first header row is used; if the section has no matching begin and end
			// racks, the list stays empty and the empty check below reports the failure.
			if(resultSet.next())
			{
				trunkDetail.setBResNo(resultSet.getString("b_rack_no"));
				trunkDetail.setBResId(resultSet.getString("b_rack_id"));
				trunkDetail.setBDireName(resultSet.getString("b_dire_name"));
				trunkDetail.setBDireId(resultSet.getString("b_dire_id"));
				
				trunkDetail.setCblSectNo(resultSet.getString("cbl_sect_no"));
				trunkDetail.setCblSectId(resultSet.getString("cbl_sect_id"));
				
				trunkDetail.setEResNo(resultSet.getString("e_rack_no"));
				trunkDetail.setEResId(resultSet.getString("e_rack_id"));
				trunkDetail.setEDireName(resultSet.getString("e_dire_name"));
				trunkDetail.setEDireId(resultSet.getString("e_dire_id"));
				
				// These columns exist only when the header query added the alias fields under the
				// same flag; reading them without that flag makes getString throw SQLException for
				// an unknown column.
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					trunkDetail.setBRes97No(resultSet.getString("b_rack_97_no"));
					trunkDetail.setERes97No(resultSet.getString("e_rack_97_no"));
					trunkDetail.setCblSect97No(resultSet.getString("cbl_sect_97_no"));
				}
				
				
				strSql="select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";
				
				//根据配置信息，拼接相关字段
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{			
					strSql=strSql+",e.alias term_97_no " ;
				}
				
				// The pair can sit on either side of a cbl_conjunction row, so the union all
				// covers both orientations: here the pair is resa and the terminal is resb; the
				// second branch swaps them.
				strSql=strSql+"from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g"
					+ " where a.cbl_sect_id = ?"
					+ " and a.delete_state = '0' and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001'" //收集另一端还没有实占的线对
					+ " and nvl(a.mnt_state_id,'160004') = '160004'" //收集另一端不在维修状态中的线对
					+ " and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315'"
					+ " and d.resb_id = e.term_id and d.delete_state = '0' and e.delete_state = '0' and e.opr_state_id = '170001'"//收集未被实占的子板
					+ " and nvl(e.mnt_state_id,'160004') = '160004'"//收集未不在维修状态中的子板
					+ " and e.module_id = f.module_id and f.delete_state = '0'"
					+ " and f.shelf_id = g.shelf_id and g.delete_state = '0'"
					+ " and g.rack_id = ?"
					+ " union all select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";

				//根据配置信息，拼接相关字段
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{			
					strSql=strSql+",e.alias term_97_no " ;
				}
				
				strSql=strSql+"from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g"
					+ " where a.cbl_sect_id = ?"
					+ " and a.delete_state = '0' and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001'" //收集另一端还没有实占的线对
					+ " and nvl(a.mnt_state_id,'160004') = '160004'" //收集另一端不在维修状态中的线对
					+ " and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315'"
					+ " and d.resa_id = e.term_id and d.delete_state = '0' and e.delete_state = '0' and e.opr_state_id = '170001'"//收集未被实占的子板
					+ " and nvl(e.mnt_state_id,'160004') = '160004'" //收集未不在维修状态中的子板
					+ " and e.module_id = f.module_id and f.delete_state = '0'"
					+ " and f.shelf_id = g.shelf_id and g.delete_state = '0'"
					+ " and g.rack_id = ? "; 
				
				// Placeholder order must match the SQL text: section, rack for the first branch,
				// then section, rack again for the second branch of the union.
				preparedStatement =connection.prepareStatement(strSql);
				preparedStatement.setString(1, cblSectID);
				preparedStatement.setString(2, rackID);
				preparedStatement.setString(3, cblSectID);
				preparedStatement.setString(4, rackID);
				
				resultSet = preparedStatement.executeQuery();				
				while(resultSet.next())
				{
					// Each pair row gets its own VOTrunkDetail carrying a copy of the header
					// fields, so list entries never share one object.
					voTrunkDetail=new VOTrunkDetail();
					voTrunkDetail.setBResNo(trunkDetail.getBResNo());
					voTrunkDetail.setBResId(trunkDetail.getBResId());
					voTrunkDetail.setBDireName(trunkDetail.getBDireName());
					voTrunkDetail.setBDireId(trunkDetail.getBDireId());
					
					voTrunkDetail.setCblSectNo(trunkDetail.getCblSectNo());
					voTrunkDetail.setCblSectId(trunkDetail.getCblSectId());
					
					voTrunkDetail.setEResNo(trunkDetail.getEResNo());
					voTrunkDetail.setEResId(trunkDetail.getEResId());
					voTrunkDetail.setEDireName(trunkDetail.getEDireName());
					voTrunkDetail.setEDireId(trunkDetail.getEDireId());
					
					voTrunkDetail.setPairNo(resultSet.getString("little_pair_no"));
					voTrunkDetail.setPairId(resultSet.getString("pair_id"));
					voTrunkDetail.setBTermNo(resultSet.getString("term_no"));
					
					// Must stay guarded by the same flag that added term_97_no to both union
					// branches; otherwise the column is absent from the result set.
					if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						voTrunkDetail.setBTerm97No(resultSet.getString("term_97_no"));
					}
					
					voTrunkDetail.setBTermId(resultSet.getString("term_id"));
					
					lst.add(voTrunkDetail);
				}
			}
			
			// An empty list is reported as an error through vo, both when the header is missing
			// and when no free pair and terminal exist on the rack.
			if(lst.isEmpty())
			{
				throw new DAOException("没有找到中继详情");
			}
			
		}
		catch(DAOException ex)
		{
			// Errors are not rethrown: callers must check vo's flag, since the returned list is
			// empty or holds only rows added before the failure.
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}finally
		{
			cleanUp(connection, null, preparedStatement, resultSet);
		}
		return lst;
	}
	/**
	 * 获取指定机架和中继线对的中继线对详情
	 * @param rackID 机架ID
	 * @param cblSectID  中继缆线段ID
	 * @param vo  返回结果实体
	 * @return
	 */
	public VOTrunkDetail getOneTrunkDetail(String rackID, String cblSectID, ReturnInfoVO vo)
	{
		Connection connection=null;
		PreparedStatement preparedStatement=null;
		ResultSet resultSet=null;		
		// Returned even on failure, so a caller has to check vo's flag rather than test this
		// object for null.
		VOTrunkDetail oneTrunkDetail= new VOTrunkDetail();
		try
		{
			connection=this.createConnection();			
			
			VOTrunkDetail trunkDetail=new VOTrunkDetail();
			
			String strSql="select b_rack.rack_no as b_rack_no, b_rack.rack_id as b_rack_id, "
				+ "b_dir.dire_name as b_dire_name, b_dir.dire_id as b_dire_id, "
				+ "a.cbl_sect_no, a.cbl_sect_id, "
				+ "e_rack.rack_no as e_rack_no, e_rack.rack_id as e_rack_id, "
				+ "e_dir.dire_name as e_dire_name, e_dir.dire_id as e_dire_id "
				+"from cbl_cable_sect a, rme_rack b_rack, exc_station_direction b_dir, spc_exc_eqp_rela b_exc_rela, rme_rack e_rack, exc_station_direction e_dir, spc_exc_eqp_rela e_exc_rela"
				+ " where a.cbl_sect_id = ?"
				+ " and a.delete_state = '0'"
				+ " and a.begin_type_id = '302' and a.begin_id = b_rack.rack_id and b_rack.delete_state = '0'"
				+ " and b_rack.rack_id = b_exc_rela.eqp_id and b_exc_rela.delete_state = '0' and b_exc_rela.dire_id = b_dir.dire_id and b_dir.delete_state = '0'"
				+ " and a.end_type_id = '302' and a.end_id = e_rack.rack_id and e_rack.delete_state = '0'"
				+ " and e_rack.rack_id = e_exc_rela.eqp_id and e_exc_rela.delete_state = '0' and e_exc_rela.dire_id = e_dir.dire_id and e_dir.delete_state = '0' ";
						
			preparedStatement =connection.prepareStatement(strSql);
			preparedStatement.setString(1, cblSectID);
			resultSet = preparedStatement.executeQuery();
			// If the section header is not found, no error is flagged and the empty VOTrunkDetail
			// from above is returned with all fields unset.
			if(resultSet.next())
			{
				trunkDetail.setBResNo(resultSet.getString("b_rack_no"));
				trunkDetail.setBResId(resultSet.getString("b_rack_id"));
				trunkDetail.setBDireName(resultSet.getString("b_dire_name"));
				trunkDetail.setBDireId(resultSet.getString("b_dire_id"));
				
				trunkDetail.setCblSectNo(resultSet.getString("cbl_sect_no"));
				trunkDetail.setCblSectId(resultSet.getString("cbl_sect_id"));
				
				trunkDetail.setEResNo(resultSet.getString("e_rack_no"));
				trunkDetail.setEResId(resultSet.getString("e_rack_id"));
				trunkDetail.setEDireName(resultSet.getString("e_dire_name"));
				trunkDetail.setEDireId(resultSet.getString("e_dire_id"));
				
												
				// Same two-branch pair and terminal search as in qryTrunkDetail, without the alias
				// columns.
				strSql="select b.little_pair_no, b.pair_id, e.term_no, e.term_id "
					+ "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g"
					+ " where a.cbl_sect_id = ?"
					+ " and a.delete_state = '0' and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001'" //收集另一端还没有实占的线对
					+ " and nvl(a.mnt_state_id,'160004') = '160004'" //收集另一端不在维修状态中的线对
					+ " and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315'"
					+ " and d.resb_id = e.term_id and d.delete_state = '0' and e.delete_state = '0' and e.opr_state_id = '170001'"//收集未被实占的子板
					+ " and nvl(e.mnt_state_id,'160004') = '160004'"//收集未不在维修状态中的子板
					+ " and e.module_id = f.module_id and f.delete_state = '0'"
					+ " and f.shelf_id = g.shelf_id and g.delete_state = '0'"
					+ " and g.rack_id = ? and rownum < 2"  
					+ " union all select b.little_pair_no, b.pair_id, e.term_no, e.term_id" 
					+ " from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g"
					+ " where a.cbl_sect_id = ?"
					+ " and a.delete_state = '0' and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001'" //收集另一端还没有实占的线对
					+ " and nvl(a.mnt_state_id,'160004') = '160004'" //收集另一端不在维修状态中的线对
					+ " and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315'"
					+ " and d.resa_id = e.term_id and d.delete_state = '0' and e.delete_state = '0' and e.opr_state_id = '170001'"//收集未被实占的子板
					+ " and nvl(e.mnt_state_id,'160004') = '160004'" //收集未不在维修状态中的子板
					+ " and e.module_id = f.module_id and f.delete_state = '0'"
					+ " and f.shelf_id = g.shelf_id and g.delete_state = '0'"
					+ " and g.rack_id = ? and rownum < 2 "; 
				
				preparedStatement =connection.prepareStatement(strSql);
				preparedStatement.setString(1, cblSectID);
				preparedStatement.setString(2, rackID);
				preparedStatement.setString(3, cblSectID);
				preparedStatement.setString(4, rackID);
				
				resultSet = preparedStatement.executeQuery();				
				if(resultSet.next())
				{
					oneTrunkDetail.setBResNo(trunkDetail.getBResNo());
					oneTrunkDetail.setBResId(trunkDetail.getBResId());
					oneTrunkDetail.setBDireName(trunkDetail.getBDireName());
					oneTrunkDetail.setBDireId(trunkDetail.getBDireId());
					
					oneTrunkDetail.setCblSectNo(trunkDetail.getCblSectNo());
					oneTrunkDetail.setCblSectId(trunkDetail.getCblSectId());
					
					oneTrunkDetail.setEResNo(trunkDetail.getEResNo());
					oneTrunkDetail.setEResId(trunkDetail.getEResId());
					oneTrunkDetail.setEDireName(trunkDetail.getEDireName());
					oneTrunkDetail.setEDireId(trunkDetail.getEDireId());
					
					oneTrunkDetail.setPairNo(resultSet.getString("little_pair_no"));
					oneTrunkDetail.setPairId(resultSet.getString("pair_id"));
					oneTrunkDetail.setBTermNo(resultSet.getString("term_no"));
					oneTrunkDetail.setBTermId(resultSet.getString("term_id"));
				}
				else
				{
					throw new DAOException("没有找到中继线路");
				}
			}
			
			
		}
		catch(DAOException ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}finally
		{
			cleanUp(connection, null, preparedStatement, resultSet);
		}
		return oneTrunkDetail;
	}
	/**
	 * 执行中继配线
	 * @param vo VOTrunkAssignCondition
	 * @param lstRtnInfoVO  ReturnInfoVO
	 * @return
	 */
	public Collection trunkAssign(VOTrunkAssignCondition vo, ReturnInfoVO lstRtnInfoVO)
	{
		Connection connection=null;
		PreparedStatement preparedStatement=null;
		ResultSet resultSet=null;		
		ArrayList resultList=new ArrayList();
		try
		{
			connection=this.createConnection();
			//锁定对端子板和线对
			this.forUpdateTermPairTran(connection, preparedStatement, resultSet, vo.getBTermId(), "315", "170001", "170002", lstRtnInfoVO);
			// forUpdateTermPairTran reports through lstRtnInfoVO, so the flag is checked after
			// every call. A flag already -1 on entry also stops the method here.
			if(lstRtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(lstRtnInfoVO.getRtnMessage());
			}					
			this.forUpdateTermPairTran(connection, preparedStatement, resultSet, vo.getBPairId(), "802", "170001", "170002", lstRtnInfoVO);
			if(lstRtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(lstRtnInfoVO.getRtnMessage());
			}	
			
			//保存对端信息 b端
			VOcreateRouteByEndLine resB = new VOcreateRouteByEndLine();
			
			resB.setRES_ID(vo.getBTermId());
			resB.setRES_TYPE_ID("315");
			resB.setPARENT_RES_ID(vo.getBMdfid());
			resB.setPARENT_RES_TYPE_ID("302");
			resultList.add(resB);
			
			VOcreateRouteByEndLine b = new VOcreateRouteByEndLine();			
			b.setRES_ID(vo.getBPairId());
			b.setRES_TYPE_ID("802");
			b.setPARENT_RES_ID(vo.getBCblSectId());
			b.setPARENT_RES_TYPE_ID("801");
			resultList.add(b);				
			
			//查询中继线对				
			String strSql="select a.resb_id as res_id, a.res_typeb_id as res_type_id, e.rack_id as p_res_id, '302' \"p_res_type_id\""
						+ " from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e"
						+ " where a.res_typea_id = ? and a.resa_id = ?" 
						+ " and a.delete_state = '0' and a.res_typeb_id = ? and a.resb_id <> ?" //按照上一级查询									  
						+ " and a.resb_id = b.term_id and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004'" //对应的子板空闲
						+ " and b.delete_state = '0' and b.module_id = c.module_id and c.delete_state = '0'" //关联到模块
						+ " and c.shelf_id = d.shelf_id and d.delete_state = '0' and d.rack_id = e.rack_id and e.delete_state = '0'"  //关联到模块
						+ " union all select a.resa_id as res_id, a.res_typea_id as res_type_id, e.rack_id as p_res_id, '302' \"p_res_type_id\"" 
						+ " from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e"
						+ " where a.res_typeb_id = ? and a.resb_id = ?" 
						+ " and a.delete_state = '0' and a.res_typea_id = ? and a.resa_id <> ?" //按照上一级查询									  
						+ " and a.resa_id = b.term_id and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004'" //对应的子板空闲
						+ " and b.delete_state = '0' and b.module_id = c.module_id and c.delete_state = '0'" //关联到模块
						+ " and c.shelf_id = d.shelf_id and d.delete_state = '0' and d.rack_id = e.rack_id and e.delete_state = '0' " ; //关联到模块								
				
			preparedStatement =connection.prepareStatement(strSql);
			preparedStatement.setString(1, b.getRES_TYPE_ID());
			preparedStatement.setString(2, b.getRES_ID());
			preparedStatement.setString(3, "315");
			preparedStatement.setString(4, resB.getRES_ID()); //对端子板		
			preparedStatement.setString(5, b.getRES_TYPE_ID());
			preparedStatement.setString(6, b.getRES_ID());
			preparedStatement.setString(7, "315");
			preparedStatement.setString(8, resB.getRES_ID()); //对端子板
			resultSet = preparedStatement.executeQuery();				
			// Only the first matching terminal is taken; with none, the assignment stops before
			// the trunk terminal is handled.
			if(resultSet.next())
			{
				b = new VOcreateRouteByEndLine();
				b.setRES_ID(resultSet.getString("res_id"));
				b.setRES_TYPE_ID(resultSet.getString("res_type_id"));
				b.setPARENT_RES_ID(resultSet.getString("p_res_id"));
				b.setPARENT_RES_TYPE_ID(resultSet.getString("p_res_type_id"));
				resultList.add(b);
			}
			else
			{
				throw new DAOException("没有找到合适的中继路由详情");
			}

			//关闭之前的查询
			this.cleanUp(null, null, preparedStatement, resultSet);
			preparedStatement = null;
			resultSet = null;
			
			//锁定中继子板和线对
			this.forUpdateTermPairTran(connection, preparedStatement, resultSet, b.getRES_ID(), b.getRES_TYPE_ID(), "170001", "170002", lstRtnInfoVO);
			if(lstRtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(lstRtnInfoVO.getRtnMessage());
			}	
			
			// Runs once for each of the three collected resources, in list order.
			for(int i=0; i<resultList.size(); i++)
			{
				//获取资源详细信息，锁定
				this.qryResInfo((VOcreateRouteByEndLine)resultList.get(i), lstRtnInfoVO); 
			}
		
		}
		catch(DAOException ex)
		{
			lstRtnInfoVO.setIReturnFlag(-1);
			lstRtnInfoVO.setRtnMessage("trunkAssign error:"+ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex)
		{
			lstRtnInfoVO.setIReturnFlag(-1);
			lstRtnInfoVO.setRtnMessage("trunkAssign error:"+ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			lstRtnInfoVO.setIReturnFlag(-1);
			lstRtnInfoVO.setRtnMessage("trunkAssign error:"+ex.getMessage());
			ex.printStackTrace();
		}finally
		{
			cleanUp(connection, null, preparedStatement, resultSet);
		}
		// resultList is returned even after an error and may hold only the entries added before
		// it, so the flag in lstRtnInfoVO decides whether it is usable.
		return resultList;
	}
}
