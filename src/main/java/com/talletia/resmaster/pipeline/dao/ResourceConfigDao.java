/*
 * Stores and reads configuration records in PUB_RESOURCE_CONFIG, whose RESOURCE_INFO column is a
 * BLOB holding text. addOrder inserts a row with an empty BLOB, setOrder later updates
 * PROCESS_MARK and rewrites that BLOB under a row lock, and getOrder loads every row with
 * PROCESS_MARK 1. Those three methods each create their own SimpleDAO and call its cleanUp in
 * finally, while the connection helpers work on the conn field inherited from BasicDAO. Text is
 * turned into bytes and back with the platform default charset on both sides.
 */
package com.talletia.resmaster.pipeline.dao;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.vo.ResourceConfigVO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import java.sql.Blob;

public class ResourceConfigDao extends BasicDAO implements PipeLineConstants{
	
	/**
	 * 数据库连接
	 * @throws SQLException
	 */
	public void ConnectToDB() throws SQLException{
		// Opens a connection only when the field is null; a closed connection left in conn, for
		// example by DisConnectToDB, is not replaced.
		if (conn==null)
		{
			try{
				conn = this.getConnection();
			}catch(SQLException ex){
				throw ex;
			}
		}
	}
	
	
	/**
	 * 设置数据库连接
	 * 
	 * @param connection
	 */
	public void SetConnectToDB(Connection connection)
	{
		// An already set connection is kept and the argument ignored.
		if (this.conn==null)
			conn = connection;
	}
	
	
	/**
	 * 数据库断开连接
	 * @throws SQLException
	 */
	public void DisConnectToDB() throws SQLException
	{
		if (conn!=null)
			try{
				conn.close();
			}catch(SQLException ex)
			{
				
				throw ex;
			}		
	}

	public boolean addOrder(String orderId, int productTypeId, String productDescription, int processMark){
		SimpleDAO dao = new SimpleDAO();
		try {
	          // EMPTY_BLOB() gives the new row a LOB that setOrder can later select and write
	          // into.
	          PreparedStatement ps = dao.setPreSQL("INSERT INTO PUB_RESOURCE_CONFIG(PRODUCT_TYPE_ID,PRODUCT_DESCRIPTION,PROCESS_MARK,ORDER_ID,RESOURCE_INFO) VALUES(?,?,?,?,EMPTY_BLOB())");
	          ps.setInt(1,productTypeId);
	          ps.setString(2, productDescription);
	          ps.setInt(3,processMark);
	          ps.setString(4, orderId);
	          dao.executePreSQL();
			}catch(Exception e){
				e.printStackTrace();
				// Any failure yields false instead of an exception; the stack trace is printed.
				return false;
			}finally{
	         dao.cleanUp();
	       }
	    return true;
	}

	public ResourceConfigVO[] getOrder() throws AppException{
		ArrayList<ResourceConfigVO> orders = new ArrayList<ResourceConfigVO>();
		SimpleDAO dao = new SimpleDAO();
	    try{
	      ResultSet rs = dao.executeQuery("SELECT PRODUCT_TYPE_ID,PRODUCT_DESCRIPTION,PROCESS_MARK,ORDER_ID,RESOURCE_INFO FROM PUB_RESOURCE_CONFIG WHERE PROCESS_MARK=1");
	      while(rs.next()){
	        ResourceConfigVO order = new ResourceConfigVO();
	        order.setProductTypeId(rs.getInt("PRODUCT_TYPE_ID"));
	        // SQL NULL strings become "", so callers get empty strings rather than null.
	        order.setProductDescription(rs.getString("PRODUCT_DESCRIPTION")==null?"":rs.getString("PRODUCT_DESCRIPTION"));
	        order.setProcessMark(rs.getInt("PROCESS_MARK"));
	        order.setOrderId(rs.getString("ORDER_ID")==null?"":rs.getString("ORDER_ID"));

	        Blob blob = rs.getBlob("RESOURCE_INFO");
	        if (blob == null) {
	        	order.setResourceInfo("");
	        } else {
	          // The whole BLOB is read from position 1, since JDBC Blob positions are 1-based; its
	          // length is cast to int, and the bytes are decoded with the default charset.
	          byte[] bytes = blob.getBytes(1,(int)blob.length());
	          order.setResourceInfo(new String(bytes));
	        }
	        orders.add(order);
	      }

	      rs.close();
	        // A query with no matching rows yields an empty array, not null.
	        return orders.toArray(new ResourceConfigVO[0]);
	    }catch(Exception e){
	        e.printStackTrace();
	        throw new AppException(e.getMessage());
	    }finally{
	        dao.cleanUp();
	      }
	}

	public boolean setOrder(ResourceConfigVO order) throws AppException{
		SimpleDAO dao = new SimpleDAO();
		try{
			// RESOURCE_INFO is reset to EMPTY_BLOB first. That way setBytes from position 1 below
			// writes into an empty LOB, and no bytes from a longer earlier value remain.
			PreparedStatement psOrderId = dao.setPreSQL("UPDATE PUB_RESOURCE_CONFIG SET PROCESS_MARK=?,RESOURCE_INFO=EMPTY_BLOB() WHERE ORDER_ID=?");
			psOrderId.setInt(1,order.getProcessMark());
			psOrderId.setString(2,order.getOrderId());

			int i = dao.executePreSQL();
			psOrderId.close();
			psOrderId = null;

			// A return value of 0 from the update ends the method with false before any BLOB is
			// touched.
			if(i==0)
				return false;

			// The update's connection is replaced by a fresh one with auto-commit off, so the row
			// lock taken by SELECT FOR UPDATE belongs to the transaction in which the BLOB is
			// written.
			Connection firstConn = dao.getConn();
			if (firstConn != null)
				firstConn.close();
			dao.setConn(dao.getConnection());
			dao.getConn().setAutoCommit(false);

			// lock the row and write the resource info into its BLOB
			PreparedStatement pstmt = dao.setPreSQL("SELECT RESOURCE_INFO FROM PUB_RESOURCE_CONFIG WHERE ORDER_ID=? FOR UPDATE");
			pstmt.setString(1,order.getOrderId());
			ResultSet rs = dao.executePreQuery();

			// If several rows share the ORDER_ID, only the first one returned is written; with
			// none, nothing is written and the method still returns true.
			if(rs.next()){
				Blob blob = rs.getBlob("RESOURCE_INFO");
				// getBytes uses the default charset, the same one getOrder decodes with.
				blob.setBytes(1,order.getResourceInfo().getBytes());
			}

			rs.close();
			pstmt.close();
			pstmt = null;
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}

		return true;
	}

	public String getResourceConfig(String orderId){
        // Returns the same fixed text for any orderId; the argument is not read.
        return "无资源配置信息";
    }
	
	public static void main(String[] args)
    {
	  ResourceConfigDao rcfd = new ResourceConfigDao();
	
      // Inserts one row with fixed test values.
      rcfd.addOrder("test1", 1, "test2", 1);
    } 
	
}
