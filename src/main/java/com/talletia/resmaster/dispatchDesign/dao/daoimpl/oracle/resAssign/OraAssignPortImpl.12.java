package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportADSLCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanByAddr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanSwitch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO{

	public ProjectConf projConf = null;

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



}
