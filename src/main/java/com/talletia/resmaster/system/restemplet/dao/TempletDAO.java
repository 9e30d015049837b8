/*
 * Reads template layout rows from the template tables into TempletModel objects: the combination
 * templates placed under one template, a single unit template, or the unit templates inside one
 * combination. Each finder takes a connection from the inherited getConnection, binds its id and
 * reads columns strictly by position. It then hands connection, statement and result set to
 * cleanUp in a finally block, so they are released on both the success and the error path. A
 * SQLException surfaces as a DAOSysException whose message ends with the SQL text. When inProperty
 * is true, the unit finders ask the property DAO for each row's extended properties while their
 * own result set is still open.
 */
package com.talletia.resmaster.system.restemplet.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.TempletModel;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 本类封装访问数据库中模板相关表的数据库操作。
 */
public class TempletDAO extends AbstractDAOImpl
{	
	/**
	 * No parameter constructor
	 *
	 * @exception DAOSysException
	 */
	public TempletDAO()throws DAOSysException
	{
	}

	/**
	 * 根据模板ID取得其下的组合模板
	 * @param temp_id	模板ID
	 *
	 * @return	组合模板集合
	 * @exception DBFinderException
	 */
	public Collection findCombTempletsByTemp_id(int temp_id)throws DBFinderException
	{
		// The inline view b pairs each combination under the template with property values of its
		// unit templates, limited to properties listed in PUB_OBJECT_PROPERTY for resource type
		// 308 and update field CARD_FUNCTION. The (+) outer join keeps combinations with no such
		// value, and their property_value is then null. A combination whose units yield two
		// matching values comes back as two rows.
		String sql = "select a.seq_id,a.temp_comb_id,a.temp_comb_desc,a.res_type_id,a.a_pos_x,a.a_pos_y,a.z_pos_x,a.z_pos_y,a.width,a.height,a.graph_id,a.mfr_id,b.property_value "
							+ "from pub_temp_comb a ,(select a.temp_comb_id,c.property_id,c.property_value from pub_temp_comb a, pub_temp_comb_dtl b,pub_temp_unit_data c "
							+ "where a.temp_comb_id = b.temp_comb_id and b.temp_id = c.temp_id and a.temp_id = ? and c.property_id in "
							+ "(select property_id from PUB_OBJECT_PROPERTY "
							+ "where  PUB_OBJECT_PROPERTY.RES_TYPE_ID=308 and PUB_OBJECT_PROPERTY.FIELD_update_NAME='CARD_FUNCTION')) b "
							+ "where a.temp_id =? and a.temp_comb_id=b.temp_comb_id(+) ";
		
		Debug.println(sql);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			// Both placeholders take the same id: the first filters the inline view and the second
			// filters the outer combination rows, so both must be bound before the query runs.
			pstmt.setInt(1, temp_id);
			pstmt.setInt(2, temp_id);
			rset = pstmt.executeQuery();
			ArrayList list = new ArrayList();
			
			while (rset.next())
			{
				//按顺序取出数据
				int i = 1;
				// i advances once per read, so the order of these reads must match the select
				// list; adding a column to the SQL means adding a read at the same position.
				int seq_id 		   	= rset.getInt(i++);
				int temp_comb_id 		   	= rset.getInt(i++);
				String temp_comb_desc      	= rset.getString(i++);
				int res_type_id     	= rset.getInt(i++);
				float a_pos_x          	= rset.getFloat(i++);
				float a_pos_y          	= rset.getFloat(i++);
				float z_pos_x          	= rset.getFloat(i++);	
				float z_pos_y          	= rset.getFloat(i++);	
				float width          	= rset.getFloat(i++);
				float height         	= rset.getFloat(i++);
				long graph_id    	= rset.getLong(i++);
				int mfr_id              = rset.getInt(i++);
				String property_value               = rset.getString(i++);
				//实例化参数对象
				TempletModel tmodel = new TempletModel(seq_id,temp_comb_id,temp_comb_desc,res_type_id,0,a_pos_x,a_pos_y,z_pos_x,z_pos_y,width,height,graph_id
									,0,0,-1,0,mfr_id,property_value,null);
				// Fields this query doesn't select were passed to the constructor above as fixed
				// constants (0 and -1), along with a null property array.
				list.add(tmodel);
			}
			// An id with no combinations yields an empty list, not an exception.
			return list;
		}
		catch (SQLException e)
		{
			throw new DAOSysException(e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		}
		finally
		{
			// Runs on success and on the SQLException path alike; null is passed as the second
			// argument because this method has no object for it.
			cleanUp(conn, null, pstmt, rset);
		}
	}		
	
	/**
	 * 取的组合模板元素的数据
	 * @param	tempId 模板ID
	 * @param	inProperty 是否同时取出扩展属性
	 * 
	 * @exception DBFinderException
	 */
	public TempletModel findUnitTemplet(int tempId, boolean inProperty)throws DBFinderException
	{
		//使用NVL函数，当字段值为NULL时返回-1
		String sql =    "SELECT  NVL(a.serialno,-1) serialno,NVL(b.arrange_pattern_id,-1) arrange_pattern_id, a.seq_id, a.object_count, a.a_pos_x, a.a_pos_y, a.z_pos_x,a.z_pos_y, "
						+ "a.width, a.height, a.graph_id, a.row_num, a.col_num, NVL(a.temp_id,-1) temp_id, b.temp_desc, b.res_type_id "
						+ "FROM PUB_TEMP_COMB_DTL a, PUB_TEMP_UNIT b WHERE b.temp_id = ? AND a.temp_id = b.temp_id ";

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			//取的数据库连接
			conn = getConnection();
			//编写SQL
			pstmt = conn.prepareStatement(sql);
			//设置相应参数
			pstmt.setInt(1, tempId);
      		rset = pstmt.executeQuery(); 
			TempletModel tmodel= null;
			// Only the first joined row is read. The SQL has no ORDER BY, so if the unit has
			// several detail rows, which one is used isn't fixed. When there is no row at all, the
			// else branch throws.
			if (rset.next())
			{
				PropertyModel[] pmodels=null;
				int i = 1;
				int serialno 		= rset.getInt(i++);
				int arrangepatternid 		= rset.getInt(i++);
				int seq_id        	= rset.getInt(i++);			
				int object_count    = rset.getInt(i++);
				float a_pos_x     	= rset.getFloat(i++);
				float a_pos_y        	= rset.getFloat(i++);
				float z_pos_x          	= rset.getFloat(i++);	
				float z_pos_y          	= rset.getFloat(i++);	
				float width     	= rset.getFloat(i++);
				float height        	= rset.getFloat(i++);
				long graph_id       = rset.getLong(i++);
				int row_num         = rset.getInt(i++);
				int col_num         = rset.getInt(i++);
				int temp_id         = rset.getInt(i++);
				String temp_desc         = rset.getString(i++);
				int res_type_id         = rset.getInt(i++);
				// Without inProperty, pmodels stays null rather than becoming an empty array; with
				// it, one extra property lookup runs, keyed by the temp_id read from this row.
				if(inProperty){
					Collection pc=PropertyDAOFactory.getDAO().findPropertyByTemplet(temp_id);
					pmodels=(PropertyModel[])pc.toArray(new PropertyModel[0]);
				}
				tmodel=new TempletModel(seq_id,temp_id,temp_desc,res_type_id,object_count,a_pos_x,a_pos_y,z_pos_x,z_pos_y,width,height,graph_id
										,row_num,col_num,serialno,arrangepatternid,pmodels);
			}else{
				// The requested id is appended to the resource message so the missing template can
				// be identified.
				throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("templet_message003")+tempId);
			}
			return tmodel;
		}
		catch (SQLException e)
		{
			throw new DAOSysException(e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		}
		finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
	}
	
	/**
	 * 根据组合模板ID取得其下的模板单元
	 * @param temp_comb_id	组合模板ID
	 * @param inProperty	是否同时取出扩展属性
	 *
	 * @return	模板单元集合
	 * @exception DBFinderException
	 */
	public Collection findCombTempletUnits(int temp_comb_id, boolean inProperty)throws DBFinderException
	{
		//使用NVL函数，当字段值为NULL时返回-1
		String sql =    "SELECT NVL(b.serialno,-1) serialno, NVL(c.arrange_pattern_id,-1) arrange_pattern_id, NVL(b.temp_id,-1) temp_id, b.object_count, "
						+ "b.a_pos_x, b.a_pos_y, b.z_pos_x, b.z_pos_y, b.width, b.height, b.graph_id, b.row_num, b.col_num, b.seq_id, c.temp_desc, c.res_type_id "
						+ "FROM PUB_TEMP_COMB a, PUB_TEMP_COMB_DTL  b, PUB_TEMP_UNIT c "
						+ "WHERE a.temp_comb_id = ? AND b.temp_comb_id = a.temp_comb_id  AND b.temp_id = c.temp_id " ;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			//取的数据库连接
			conn = getConnection();
			//编写SQL
			pstmt = conn.prepareStatement(sql);
			//设置相应参数
			pstmt.setInt(1, temp_comb_id);
      rset = pstmt.executeQuery(); 
			ArrayList list = new ArrayList();
			TempletModel tmodel= null;
			// The inner joins drop detail rows whose temp_id has no PUB_TEMP_UNIT row, and an
			// unknown combination id yields no rows and an empty list.
			while (rset.next())
			{
				PropertyModel[] pmodels=null;
				int i = 1;
				int serialno 		   	= rset.getInt(i++);
				int arrangepatternid 		= rset.getInt(i++);
				int temp_id 		   	= rset.getInt(i++);
				int object_count      	= rset.getInt(i++);
				float a_pos_x          	= rset.getFloat(i++);
				float a_pos_y          	= rset.getFloat(i++);
				float z_pos_x          	= rset.getFloat(i++);	
				float z_pos_y          	= rset.getFloat(i++);	
				float width          	= rset.getFloat(i++);
				float height         	= rset.getFloat(i++);
				long graph_id    	= rset.getLong(i++);
				int row_num             = rset.getInt(i++);
				int col_num             = rset.getInt(i++);
				// seq_id is the 14th column here but the 3rd in findUnitTemplet; each method's
				// reads follow its own select list, while the constructor argument order stays the
				// same.
				int seq_id              = rset.getInt(i++);
				String temp_desc        = rset.getString(i++);
				int res_type_id         = rset.getInt(i++);
				// With inProperty set, each unit row triggers its own property query, so a
				// combination of 10 units costs 11 queries.
				if(inProperty){
					Collection pc=PropertyDAOFactory.getDAO().findPropertyByTemplet(temp_id);
					pmodels=(PropertyModel[])pc.toArray(new PropertyModel[0]);
				}
				tmodel=new TempletModel(seq_id,temp_id,temp_desc,res_type_id,object_count,a_pos_x,a_pos_y,z_pos_x,z_pos_y,width,height,graph_id
										,row_num,col_num,serialno,arrangepatternid,pmodels);
				list.add(tmodel);
			}
			return list;
		}
		catch (SQLException e)
		{
			throw new DAOSysException(e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		}
		finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
	}
	
	/**
	 * 测试方法
	 * @exception DAOSysException
	 */
	public static void main(String[] args)throws DAOSysException
	{
		// Only constructs the DAO; no query runs.
		TempletDAO dao = new TempletDAO();
	}
}
