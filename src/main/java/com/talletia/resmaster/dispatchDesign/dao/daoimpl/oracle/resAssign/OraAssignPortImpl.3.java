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

public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO
{
    public ProjectConf projConf = null;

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
            String exprotPortType = "";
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
            	exprotPortType = condition.getPort_opr_type();
			}
            if (condition.getMdfVerticTermId() != null)
            {
            	mdfTermID = condition.getMdfVerticTermId();
			}

            String conditionName[] = new String[]
            {switchID, portTypeID, rackName, elecNo, portNO,
            		eqpName, dataID, subModuleNo, exprotPortType};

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

}
