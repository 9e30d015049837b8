package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportSwtCondition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO{
	public ProjectConf projConf					= null;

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

}
