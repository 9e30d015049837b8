package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOservNbrConditon;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOservNbrMess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

// Handles service number assignment queries, creation and deletion against Oracle.
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO{

	public ProjectConf projConf=null;
	
	public OraAssignServNbrImpl() {
		projConf=new ProjectConf();
	}

	public ReturnInfoVO archiveIP(int cmdResult, String docId, String serviceStatusCd, int docTypeId,boolean blnIsArchive){
		ReturnInfoVO rtnVo = new ReturnInfoVO();
		Connection conn = null;
		PreparedStatement psmt = null;
		String strIPAllocStateDesc = "";

		try{

			//此函数的功能为：设置ip地址的状态
			if (cmdResult == 0){//发单成功才修改资源占用表
				SrvBizAppImpl subServiceImpl = new SrvBizAppImpl();
				boolean blnIPstate = subServiceImpl.isAssignRes(docId);
				if (blnIPstate){//已配置
					conn = createConnection();    
								
					//更新ipaddr_ipsubnet 并删除占用资源记录表
					psmt = conn.prepareStatement(
							"update ipaddr_ipsubnet set opr_state_id=? where ip_segm_id in(" +
							"select resid from pub_dispatch_design_record where trim(atom_id)=? and srv_id=?)");	
					if (blnIsArchive){
						psmt.setInt(1, 170003);
					}else{
						psmt.setInt(1, 170007);
					}		
					psmt.setString(2, docId);	
					psmt.setInt(3, docTypeId);	
					psmt.execute();
					String sql="";
					if (blnIsArchive){
						sql = "update pub_dispatch_design_record set " +
		   						"delete_state='1',delete_time=sysdate " +
		   						"where trim(atom_id)=? and srv_id=?";	
					}else{
						sql = "delete pub_dispatch_design_record  " +
								"where trim(atom_id)=? and srv_id=?";
					}		   		
					psmt = conn.prepareStatement(sql);
					psmt.setString(1, docId);
					psmt.setInt(2, docTypeId);
					psmt.execute();
					
				}else{
					rtnVo.setIReturnFlag(1);
					rtnVo.setRtnMessage("IP方案设计未配置");
					return rtnVo;
				}
			}
			
		} catch (SQLException e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally {
			cleanUp(conn, null, psmt, null);
		}
		return rtnVo;
	}
	
	public VOqryServNbr qryPhyNbr(DataPaging dataPaging,
			VOservNbrConditon voServNbrConditon, ReturnInfoVO rtnVo) {

		VOqryServNbr voQryServNbr = new VOqryServNbr();
		ArrayList serviceNbrMess = new ArrayList();

		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;

		int totalRecord = 0;

		try {
			conn = createConnection();
			String nbrPara[] = new String[3];
			nbrPara[0] = voServNbrConditon.getNbrHead();
			nbrPara[1] = voServNbrConditon.getNbrTrail();
			nbrPara[2] = voServNbrConditon.getNbrNum();

			// 对输入条件参数进行校验
			if (voServNbrConditon == null
					|| voServNbrConditon.getDireID() == null)
				throw new DAOException("局向信息为空");
			if (voServNbrConditon == null
					|| voServNbrConditon.getCodeTypeId() == null)
				throw new DAOException("号码类型为空");

			String temp[] = new String[3];
			temp[0] = "and a.code_name like '";
			temp[1] = "and a.code_name like '%";
			temp[2] = "and rownum <= '";
			// 条件值放在单引号内，需转义其中的单引号
			for (int i = 0; i < 3; i++)
				if (nbrPara[i] == null || nbrPara[i].compareTo("") == 0) {
					if(i==2)
						temp[i] += "10001'" + " ";
					else 
						temp[i] = " ";
				} else {
					if (i < 2) {
						if (i == 0)
							temp[i] += nbrPara[i].replace("'", "''") + "%' ";
						else if (i == 1)
							temp[i] += nbrPara[i].replace("'", "''") + "' ";
					} else
						temp[i] += nbrPara[i].replace("'", "''") + "' ";
				}

			String qryPhyNbrSql = "select a.code_id, "
					+ "a.code_name, "
					+ "a.res_type_id, "
					+ "a.code_type "
					+ "from code_res a "
					+ "where a.dire_id = ? "
					+ "and a.delete_state = '0' "
					+ "and a.opr_state_id = '170001' " + "and a.code_type = ? "
					+ temp[0] + temp[1] + temp[2];

			psmt = conn.prepareStatement(dataPaging.getQrySql(qryPhyNbrSql));
			psmt.setString(1, voServNbrConditon.getDireID());
			psmt.setString(2, voServNbrConditon.getCodeTypeId());

			if (dataPaging.isPagingSuccess()) {
				psmt.setInt(3, dataPaging.getBeginRow());
				psmt.setInt(4, dataPaging.getEndRow());
			}

			rs = psmt.executeQuery();
			while (rs.next()) {
				VOservNbrMess mess = new VOservNbrMess();

				mess.setCodeID(rs.getString("code_id"));
				mess.setCodeName(rs.getString("code_name"));

				mess.setResTypeId(rs.getString("res_type_id"));
				mess.setNbrTypeID(rs.getString("code_type"));
				serviceNbrMess.add(mess);
			}
			if (serviceNbrMess == null || serviceNbrMess.isEmpty())
				throw new DAOException(getRimErrorDesc("RIM_0001"));

			if (dataPaging.isIsGetRecordCount()) {

				psmt = conn.prepareStatement(dataPaging
						.getCountSql(qryPhyNbrSql));
				psmt.setString(1, voServNbrConditon.getDireID());
				psmt.setString(2, voServNbrConditon.getCodeTypeId());

				rs = psmt.executeQuery();
				if (rs.next())
					totalRecord = rs.getInt("count");
			}

			voQryServNbr.setTotalRecord(totalRecord);
			voQryServNbr.setVoServNbrMess((VOservNbrMess[]) serviceNbrMess
					.toArray(new VOservNbrMess[0]));

			rtnVo.setRtnMessage(getRimErrorDesc("RIM_0084"));
		} catch (DAOException de) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("qryPhyNbr error:" + de.getMessage());
			de.printStackTrace();

		} catch (SQLException e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("qryPhyNbr error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, psmt, rs);
		}
		return voQryServNbr;
	}

	public VOqryServNbr qryServNbr(DataPaging dataPaging,
			VOservNbrConditon voServNbrConditon, ReturnInfoVO rtnVo) {
		VOqryServNbr voQryServNbr = new VOqryServNbr();
		ArrayList serviceNbrMess = new ArrayList();

		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		int totalRecord = 0;

		try {
			// 对输入条件参数进行校验
			if (voServNbrConditon == null
					|| voServNbrConditon.getDireID() == null)
				throw new DAOException("局向信息为空");
			if (!voServNbrConditon.isSHLR() && (voServNbrConditon == null || voServNbrConditon.getCodeTypeId() == null))
				throw new DAOException("号码类型为空");

			conn = createConnection();

			String direId = voServNbrConditon.getDireID();
			String nbrHead = voServNbrConditon.getNbrHead();
			String nbrTrail = voServNbrConditon.getNbrTrail();
			String upperMoney = voServNbrConditon.getPriceUpper();
			String lowerMoney = voServNbrConditon.getPriceLower();
			String nbrNum = voServNbrConditon.getNbrNum();
			String typeAndGrdNo = voServNbrConditon.getNbrGrade();
			String regionCode=voServNbrConditon.getRegionCode();
			boolean isShlrLogicQry = voServNbrConditon.isSHLR();
			
			boolean blnPHS=voServNbrConditon.isPHS();
			
			String temp[] = new String[6];
			temp[0] = typeAndGrdNo;
			temp[1] = upperMoney;
			temp[2] = lowerMoney;
			temp[3] = nbrTrail;
			temp[4] = nbrHead;
			temp[5] = nbrNum;
			
			String queryStr[] = new String[6];
			queryStr[0] = "and a.code_grade = '";
			queryStr[1] = "and a.money <= '";
			queryStr[2] = "and a.money >= '";
			queryStr[3] = "and a.code_name like '%";
			queryStr[4] = "and a.code_name like '";
			queryStr[5] = "and rownum <= '";
			// 条件值放在单引号内，需转义其中的单引号
			for (int i = 0; i < 6; i++)
				if (temp[i] == null || temp[i].compareTo("") == 0) {
					queryStr[i] = "";
				} else {
					if (i < 5) {
						if (i < 4)
							queryStr[i] += temp[i].replace("'", "''") + "' ";
						else if (i == 4)
							queryStr[i] += temp[i].replace("'", "''") + "%' ";
					} else
						queryStr[i] += temp[i].replace("'", "''") + "' ";
				}
			String qryServNbrSql = "select a.code_id, "
					+ "a.code_name, "
					+ "a.money, "
					+ "b.desc_id||' - '||b.desc_china as code_grade, "
					+ "a.code_type, "
					+ "a.res_type_id "
					+ "from code_res a, "
					+ "pub_restriction b "
					+ "where a.code_type = '"
					+ String.valueOf(voServNbrConditon.getCodeTypeId()).replace("'", "''")
					+ "' "
					+ queryStr[0]
					+ "and a.opr_state_id = ? "
					+ "and a.delete_state = '0' "					 
					+ "and a.dire_id = ? "
					+ "and a.code_grade = b.serial_no "
					+ queryStr[4] + queryStr[3] + queryStr[1] + queryStr[2]
					+ queryStr[5] + "and rownum < ? ";
			
			//隶属号码的查询SQL
			String qrySHLRServNbrSql = "select a.code_id, "
				+ "a.code_name, "
				+ "a.money, "
				+ "b.desc_id||' - '||b.desc_china as code_grade, "
				+ "a.code_type, "
				+ "a.res_type_id "
				+ "from code_shlr_logic a, "
				+ "pub_restriction b "
				+ "where a.res_type_id ='6039' "
				+ queryStr[0]
				+ "and a.opr_state_id = ? "
				+ "and a.delete_state = '0' "					 
				+ "and a.dire_id = ? "
				+ "and a.code_grade = b.serial_no "
				+ queryStr[4] + queryStr[3] + queryStr[1] + queryStr[2]
				+ queryStr[5] + "and rownum < ? ";
			
			//小灵通的查询SQL
			String qryPHSServNbrSql = "";
			String strSqlToRun = "";
			if (isShlrLogicQry){
				strSqlToRun = qrySHLRServNbrSql;
			}else{
				strSqlToRun = qryServNbrSql;
			}
									
			psmt = conn.prepareStatement(dataPaging.getQrySql(strSqlToRun));
			psmt.setString(1, "170001");
			psmt.setString(2, direId);
			psmt.setInt(3, 10001);

			if (dataPaging.isPagingSuccess()) {
				psmt.setInt(4, dataPaging.getBeginRow());
				psmt.setInt(5, dataPaging.getEndRow());
			}

			rs = psmt.executeQuery();

			while (rs.next()) {
				VOservNbrMess mess = new VOservNbrMess();

				mess.setCodeID(rs.getString("code_id"));
				mess.setCodeName(rs.getString("code_name"));
				mess.setCodeGradeNo(rs.getString("code_grade"));
				mess.setMoney(rs.getString("money"));
				mess.setNbrTypeID(rs.getString("code_type"));
				mess.setResTypeId(rs.getString("res_type_id"));
				mess.setRegionCode(regionCode);

				serviceNbrMess.add(mess);
			}
			if (serviceNbrMess == null || serviceNbrMess.isEmpty()) {
				rtnVo.setIReturnFlag(-1);
				rtnVo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			if (dataPaging.isIsGetRecordCount()) {
				
				psmt = conn.prepareStatement(dataPaging.getCountSql(strSqlToRun));
				psmt.setString(1, "170001");
				psmt.setString(2, direId);
				psmt.setInt(3, 10001);

				rs = psmt.executeQuery();

				if (rs.next())
					totalRecord = rs.getInt("count");
			}
			voQryServNbr.setTotalRecord(totalRecord);

			voQryServNbr.setVoServNbrMess((VOservNbrMess[]) serviceNbrMess
					.toArray(new VOservNbrMess[0]));
			rtnVo.setRtnMessage(getRimErrorDesc("RIM_0084"));

		} catch (DAOException de) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("qryServNbr error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("qryServNbr error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, psmt, rs);
		}
		return voQryServNbr;
	}
	public Collection qryNbrClass(ReturnInfoVO rtnVo) {
		return null;
	}
	public java.util.Collection createServNbr(VONbrAssign[] voNbrAssign,
			ReturnInfoVO rtnVo) {

		ArrayList retservcreate = new ArrayList();

		try {
			for (int i = 0; i < voNbrAssign.length; i++) {
				ReturnInfoVO sRtnVO = new ReturnInfoVO();
				VOcreateServNbr vOCreateServNbr = createNbr(voNbrAssign[i],
						sRtnVO);
				vOCreateServNbr.setRtnVO(sRtnVO);
				retservcreate.add(vOCreateServNbr);
			}

		} catch (DAOException de) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("createServNbr error:" + de.getMessage());
			de.printStackTrace();
		} catch (Exception e) {
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("createServNbr error:" + e.getMessage());
			e.printStackTrace();
		}
		return retservcreate;
	}

	public ReturnInfoVO delServNbr(String instanceId, String linkId,
			boolean isShlr, ReturnInfoVO rtnVo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;

		try {
			conn = createConnection();
			boolean autoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			String updShlrSql = "update code_shlr_logic a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
			String updCodeSql = "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
			String linkTypeId;
			String updSql;
			if (isShlr) {
				linkTypeId = "10";
				updSql = updShlrSql;
			} else {
				linkTypeId = "14";
				updSql = updCodeSql;
			}

			// 释放链路上占用的号码资源
			psmt = conn.prepareStatement("select a.res_id, a.res_type_id from asn_link_route a where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			psmt.setString(1, linkId);
			psmt.setString(2, linkTypeId);
			rs = psmt.executeQuery();
			if (rs.next()) {
				String resId = rs.getString("res_id");
				rs.getString("res_type_id");
				psmt = conn.prepareStatement(updSql);
				psmt.setString(1, "170001");
				psmt.setString(2, resId);
				psmt.setString(3, "170002");
				psmt.executeUpdate();
			}

			psmt = conn.prepareStatement("update asn_link_route a set a.delete_state = '1' where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			psmt.setString(1, linkId);
			psmt.setString(2, linkTypeId);
			psmt.executeUpdate();

			// 链路下已无路由时删除链路
			psmt = conn.prepareStatement("select count(*) count from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");
			psmt.setString(1, linkId);
			rs = psmt.executeQuery();
			int routeCount = 0;
			if (rs.next())
				routeCount = rs.getInt("count");
			if (routeCount == 0) {
				psmt = conn.prepareStatement("update asn_link a set a.delete_state = '1' where  a.link_id = ? and a.delete_state = '0' ");
				psmt.setString(1, linkId);
				psmt.executeUpdate();
			}

			RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO().clearInstance(conn, psmt, instanceId, rtnVo);
			if (rtnVo.getIReturnFlag() == -1)
				throw new DAOException(rtnVo.getRtnMessage());

			conn.commit();
			conn.setAutoCommit(autoCommit);
			rtnVo.setRtnMessage(getRimErrorDesc("RIM_0086"));
		} catch (DAOException de) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("delServNbr error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("delServNbr error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, psmt, rs);
		}
		return rtnVo;
	}
}
