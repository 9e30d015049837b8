/*
 * Records one RECON_ROUTE row per call, binding the project number, recon type, old-route flag and
 * link id from a ReconRouteVO and taking the time from the database's SYSDATE; any failure is
 * printed and rethrown as an AppException carrying only its message.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.ReconRouteVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ReconRouteInfoDAO {
	/**
	 * @param vo 相应的路由信息对象VO
	 * @throws AppException
	 */
	public void insertRoute(ReconRouteVO vo) throws AppException{
		BasicDAO dao=new BasicDAO();
		Connection conn=null;
		PreparedStatement prepStat=null;
		try {
			StringBuffer buff=new StringBuffer();
			buff.append("INSERT INTO RECON_ROUTE(RECON_PRJ_NO,RECON_TYPE,IS_OLD_ROUTE,LINK_ID,RECON_TIME) VALUES(");
			buff.append("?,?,?,?,SYSDATE)");
			conn=dao.getConnection();
			prepStat=conn.prepareStatement(buff.toString());
			prepStat.setString(1, vo.getReconPrjNo());
			// setObject passes the recon type as whatever object the VO returns and leaves its SQL
			// type mapping to the driver.
			prepStat.setObject(2, vo.getReconType());
			prepStat.setString(3, vo.getIsOldRoute());
			prepStat.setString(4, vo.getLinkId());
			prepStat.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			// Close errors are only printed, so they cannot replace an exception already leaving
			// the try.
			try {
				if (prepStat!=null)
					prepStat.close();
				if (conn!=null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			dao.cleanUp();
		}
	}
	
	public static void main(String[] args) {
		ReconRouteVO vo=new ReconRouteVO();
		vo.setIsOldRoute("0");
		vo.setLinkId("000108180000000001751729");
		vo.setReconPrjNO("test");
		vo.setReconType(3);

		ReconRouteInfoDAO dao=new ReconRouteInfoDAO();
		try {
			dao.insertRoute(vo);
		} catch (AppException e) {
			e.printStackTrace();
		
		}
	}
}
