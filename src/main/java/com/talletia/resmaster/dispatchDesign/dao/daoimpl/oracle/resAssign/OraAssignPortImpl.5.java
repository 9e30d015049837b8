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

/**
 * <pre>
 * AssignPortDAO的OracleDAO实现类
 *
 * 查询交换机端口  调用方法：qrySwtPort
 * </pre>
 */
public class OraAssignPortImpl
        extends OracleDAOFactory
        implements AssignPortDAO
{
	public ProjectConf projConf = null;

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

}
