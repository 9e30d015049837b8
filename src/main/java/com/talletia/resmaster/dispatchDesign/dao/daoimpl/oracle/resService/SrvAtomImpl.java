/*
 * Maintains the catalog of atomic resource services in Oracle: the services, their attributes and
 * their specifications, with lookups against pub_restriction, srv_group_rela and srv_instance,
 * plus an XML export of the whole catalog. Each public method opens its own connection with
 * createConnection and hands it back to cleanUp in a finally block, so no state is shared between
 * calls and they can be called in any order. Failures are never thrown to the caller; they are
 * reported by setting -1 and the exception message on the ReturnInfoVO. Write methods turn
 * autocommit off, run their validation queries before any change, and roll back when anything
 * throws. Deletes are soft: they set delete_state to '1', and every catalog read filters on
 * delete_state '0'.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOPubRestriction;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomSpecification;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Inherits createConnection, cleanUp and getSEQOrigin from OracleDAOFactory and declares no
 * fields, so every method works only on its arguments and the database. Because errors go into
 * rtnInfo rather than out as exceptions, a caller has to check the return flag after each call. An
 * empty list can mean either that nothing matched or that the query failed.
 */
public class SrvAtomImpl extends OracleDAOFactory implements SrvAtomIntf
{

    /**
     * <br>1.定义变量、取得连接、组装Sql语句、取得statement
     * <br>2.循环取得原子资源服务类型，放入VO中，加入list中
     * <br>3.释放连接
     * @return Collection          原子资源服务类型
     */
	public Collection getAtomList(ReturnInfoVO rtnInfo){
		// Reads every live row of srv_atom_type in id order and wraps each one in a VOSrvAtom.
		// Only the id and the combined label are filled in.
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // The list is created before the try block, so the method returns it even after a failure.
        // In that case it holds the rows read before the exception, or none at all.
        ArrayList list = new ArrayList();
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection();     
            
            StringBuffer sql = new StringBuffer();
            
            // The label is built inside the SQL. For srv_type_id "10" and srv_type "Fiber", the
            // column comes back as "10--Fiber". Because the alias reuses the name srv_type,
            // getString("srv_type") below reads this combined text and not the raw type name.
            sql.append("select a.srv_type_id, a.srv_type_id||'--'||a.srv_type as srv_type ");
            // Rows with delete_state other than '0' are hidden. The ORDER BY gives callers a
            // stable order by type id.
            sql.append("from srv_atom_type a where a.delete_state = '0' order by srv_type_id ");
    	
            stmt = conn.prepareStatement(sql.toString());
            rset = stmt.executeQuery();
            
            //2.循环取得原子资源服务类型，放入VO中，加入list中
            while(rset.next()) 
            {
            	VOSrvAtom vo = new VOSrvAtom();
                
            	// A type row is carried in a VOSrvAtom, so its type id goes into the srvId field
            	// and its label into srvDesc.
            	vo.setSrvId(rset.getString("srv_type_id"));
            	vo.setSrvDesc(rset.getString("srv_type"));
                
                list.add(vo);
            }
        }
        catch(DAOException daoe)
        {
        	// All three catch blocks in this method do the same three things: mark failure with
        	// -1, copy the exception message, and print the stack trace. Nothing is rethrown, and
        	// the finally block still releases the connection, statement and result set.
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //3.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        // This line runs after the finally block, so the caller gets the list whether or not the
        // query succeeded.
        return(list);
	}
    
    /**
     * <br>1.定义变量、取得连接、组装Sql语句、取得statement
     * <br>2.循环取得分类下的原子资源服务，放入VO中，加入list中
     * <br>3.释放连接
     * @return Collection          分类下的原子资源服务
     */
	public Collection getAtomList(String classId, ReturnInfoVO rtnInfo){
		// Lists the live atomic services whose class_id equals classId, with four columns per row.
		// The SQL has no ORDER BY, so the row order is whatever the database returns.
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        ArrayList list = new ArrayList();
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection();     
            
            StringBuffer sql = new StringBuffer();
            
            sql.append("select a.srv_id, a.class_id, a.srv_desc, a.res_type_id ");
            sql.append("from srv_atom a where a.class_id = ? and a.delete_state = '0' ");
        	
            stmt = conn.prepareStatement(sql.toString());
            // The classId is bound as a parameter. A null value turns the condition into class_id
            // = NULL, which SQL never treats as true, so the call returns an empty list without
            // setting the error flag.
            stmt.setString(1, classId);
            rset = stmt.executeQuery();
            
            //2.循环取得分类下的原子资源服务，放入VO中，加入list中
            while(rset.next()) 
            {
            	VOSrvAtom vo = new VOSrvAtom();
                
            	// Unlike the label-style lists, this one fills class, description, id and resource
            	// type, so callers can edit a service from one of these objects.
            	vo.setClassId(rset.getString("class_id"));
            	vo.setSrvDesc(rset.getString("srv_desc"));
            	vo.setSrvId(rset.getString("srv_id"));
            	vo.setResTypeId(rset.getString("res_type_id"));
                
                list.add(vo);
            }
        }
        catch(DAOException daoe)
        {
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //3.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        return(list);
	}
    
    /**
     * <br>1.定义变量、取得连接、组装Sql语句、取得statement
     * <br>2.循环取得所有原子资源服务，放入VO中，加入list中
     * <br>3.释放连接
     * @return Collection          所有原子资源服务
     */
	public Collection getSrvAtom(ReturnInfoVO rtnInfo){
		// Lists every live atomic service as an id plus a display label. It does not filter by
		// class and does not sort.
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        ArrayList list = new ArrayList();
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection();     
            
            StringBuffer sql = new StringBuffer();
            
            // The label is built in SQL as id, two dashes, then the description. For example,
            // srv_id "A01" with srv_desc "Line" becomes "A01--Line", and that text is read back
            // through the srv_desc alias.
            sql.append("select a.srv_id, a.srv_id||'--'||a.srv_desc as srv_desc ");
            sql.append("from srv_atom a where a.delete_state = '0' ");
    	
            stmt = conn.prepareStatement(sql.toString());
            rset = stmt.executeQuery();
            
            //2.循环取得所有原子资源服务，放入VO中，加入list中
            while(rset.next()) 
            {
            	VOSrvAtom vo = new VOSrvAtom();
                
            	vo.setSrvId(rset.getString("srv_id"));
            	vo.setSrvDesc(rset.getString("srv_desc"));
                
                list.add(vo);
            }
        }
        catch(DAOException daoe)
        {
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //3.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        return(list);
	}
    
    /**
     * <br>1.定义变量、取得连接、组装Sql语句、取得statement
     * <br>2.循环取得组合资源服务下的所有原子资源服务，放入VO中，加入list中
     * <br>3.释放连接
     * @return Collection          组合资源服务下的所有原子资源服务
     */
	public Collection getSrvAtomByGroupId(String groupId, ReturnInfoVO rtnInfo){
		// Lists the live atomic services linked to one group through srv_group_rela, joining the
		// relation rows to srv_atom on srv_id.
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        ArrayList list = new ArrayList();
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection();     
            
            StringBuffer sql = new StringBuffer();
            
            // DISTINCT folds repeated links. If the same srv_id is related to the group twice (for
            // instance on two layers), it still appears only once.
            sql.append("select distinct a.srv_id, a.srv_desc as srv_desc ");
            sql.append("from srv_atom a, srv_group_rela b ");
            sql.append("where b.group_id = ? ");
            sql.append("and b.srv_id = a.srv_id ");
            // Both the relation row and the atom must be live. Soft-deleting either one removes
            // the service from this list.
            sql.append("and b.delete_state = '0' ");
            sql.append("and a.delete_state = '0' ");
        	
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, groupId);
            rset = stmt.executeQuery();
            
            //2.循环取得组合资源服务下的所有原子资源服务，放入VO中，加入list中
            while(rset.next()) 
            {
            	VOSrvAtom vo = new VOSrvAtom();
                
            	vo.setSrvId(rset.getString("srv_id"));
            	vo.setSrvDesc(rset.getString("srv_desc"));
                
                list.add(vo);
            }
        }
        catch(DAOException daoe)
        {
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //3.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        return(list);
	}
    
    /**
     * Creates one atomic service. It first rejects a duplicate live id, then a duplicate live
     * description, then inserts, all within one transaction. On a rejection or any other failure
     * the transaction is rolled back and the reason is put in rtnInfo.
     */
    public void addSrvAtom(VOSrvAtom vo, ReturnInfoVO rtnInfo)
	{
		Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			// The connection's original autocommit setting is saved here so it can be put back
			// after the commit below.
			boolean autocommit = conn.getAutoCommit();
			// With autocommit off, the checks and the insert form one transaction, so the rollback
			// in the catch blocks can undo anything written before a failure.
			conn.setAutoCommit(false);
            
            //2.判断新建的原子资源服务编号是否存在
            
            //2.1.判断编号是否存在
            StringBuffer tmp_sql = new StringBuffer();
            // count(*) without GROUP BY returns exactly one row, so rs.next() finds a value. That
            // value is read through the alias count.
            tmp_sql.append("select count(*) count from srv_atom a ");
            tmp_sql.append("where a.srv_id = ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, vo.getSrvId());
            rs = stmt.executeQuery();
            
            int srvCount = 0;
            if(rs.next())
            {
            	srvCount = rs.getInt("count");
            }
            
            // A live row with the same srv_id aborts the insert. The DAOException jumps to the
            // first catch block, which rolls back and copies this message into rtnInfo. Rows
            // already soft-deleted are not counted by this query.
            if(srvCount > 0)
            {
            	throw(new DAOException("已经存在相同的原子资源服务，不能增加"));
            }
            
            //2.2.判断原子资源服务名称是否存在
            tmp_sql.setLength(0);
            tmp_sql.append("select count(*) count from srv_atom a ");
            tmp_sql.append("where a.srv_desc = ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, vo.getSrvDesc());
            rs = stmt.executeQuery();
            
            srvCount = 0;
            if(rs.next())
            {
            	srvCount = rs.getInt("count");
            }
            
            // Descriptions must also be unique among live services. For example, if a live service
            // is already called "Line", a new one with that name is refused even though its id
            // differs.
            if(srvCount > 0)
            {
            	throw(new DAOException("已经存在相同的原子资源服务名称，不能增加"));
            }
            
            //3.插入数据到表srv_atom
            StringBuffer insert_sql = new StringBuffer();
            
            // The insert lists five columns and stamps delete_time with sysdate. delete_state is
            // not in the column list, so its value comes from the table itself.
            insert_sql.append("insert into srv_atom(srv_id,class_id,srv_desc,res_type_id,delete_time) ");
            insert_sql.append("values(?,?,?,?,sysdate) ");
            
            stmt = conn.prepareStatement(insert_sql.toString());
            
            stmt.setString(1, vo.getSrvId());
            stmt.setString(2, vo.getClassId());
            stmt.setString(3, vo.getSrvDesc());
            stmt.setString(4, vo.getResTypeId());
            
            // The return value of executeUpdate is not checked; a database constraint error
            // surfaces as an SQLException in the second catch.
            stmt.executeUpdate();
        	
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        // If the rollback itself fails, that error is only printed. The original
                        // error is still the one written to rtnInfo.
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
	}
    
    /**
     * Updates an existing service's class, description and resource type by srv_id. It first
     * checks that no other live service already uses the new description.
     */
    public void modSrvAtomDesc(VOSrvAtom vo, ReturnInfoVO rtnInfo)
    {
    	Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			boolean autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
            
            //2.判断其他原子资源服务是否已使用该名称
            StringBuffer tmp_sql = new StringBuffer();
            tmp_sql.append("select count(*) count from srv_atom a ");
            // The srv_id <> ? clause excludes the service being edited. Saving an unchanged
            // description therefore counts 0 and passes. If another live service already uses that
            // description, the count is 1 and the update is refused.
            tmp_sql.append("where a.srv_desc = ? and a.srv_id <> ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, vo.getSrvDesc());
            stmt.setString(2, vo.getSrvId());
            rs = stmt.executeQuery();
            
            int srvCount = 0;
            if(rs.next())
            {
            	srvCount = rs.getInt("count");
            }
            
            if(srvCount > 0)
            {
            	throw(new DAOException("已经存在相同的原子资源服务名称，不能修改"));
            }
            
            //3.更新表srv_atom数据
            StringBuffer insert_sql = new StringBuffer();
            
            insert_sql.append("update srv_atom a ");
            // modiry_date is the column name as it stands in the table. Only these four columns
            // change; srv_id identifies the row and is never altered.
            insert_sql.append("set a.class_id = ?, a.srv_desc = ?, a.res_type_id = ?, a.modiry_date = sysdate ");
            // The row is matched by srv_id alone. If no row has that id, zero rows are updated,
            // the transaction commits, and rtnInfo keeps its incoming flag.
            insert_sql.append("where a.srv_id = ? ");
            
            stmt = conn.prepareStatement(insert_sql.toString());
            
            stmt.setString(1, vo.getClassId());
            stmt.setString(2, vo.getSrvDesc());
            stmt.setString(3, vo.getResTypeId());
            stmt.setString(4, vo.getSrvId());
            
            stmt.executeUpdate();
            
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
    }
	
    /**
	 * <br>1.定义变量、取得连接、查看原子资源服务是否已被组合资源服务引用
	 * <br>2.更新表srv_atom_attr对应原子资源服务属性为无效
	 * <br>3.更新表srv_atom_specification对应原子资源服务规格为无效
	 * <br>4.更新表srv_atom对应原子资源服务为无效
	 * <br>5.提交数据库连接
	 * <br>6.修改完成后恢复autocommit原值
	 * <br>7.若出现异常，则回滚数据
	 * <br>8.释放连接
	 * @return void
	 */
    public void delSrvAtom(String srvId,ReturnInfoVO rtnInfo)
    {
    	// Soft-deletes an atomic service together with its live attributes and specifications. It
    	// refuses if any live group relation still references the service.
    	Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			boolean autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
            
		    //1.1.查看组合资源服务与原子资源服务的关系表中是否存在相关的数据，如果有，则不能删除
            StringBuffer tmp_sql = new StringBuffer();
            
            // The reference check runs before any update. When it throws, nothing has been written
            // yet, and the rollback just ends the transaction.
            tmp_sql.append("select count(*) count from srv_group_rela a ");
            tmp_sql.append("where a.srv_id = ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, srvId);
            
            rs = stmt.executeQuery();
            
            int srvCount = 0;
            if(rs.next())
            {
                srvCount = rs.getInt("count");
            }
            
            if(srvCount > 0)
            {
            	// This message reaches the caller through rtnInfo. The attributes, specifications
            	// and the service row all stay live.
            	throw(new DAOException("不能删除，该原子服务已经被组合资源服务引用"));
            }
            
            //2.原子资源服务属性置无效
            tmp_sql.setLength(0);
            
            // Attributes and specifications are flagged in the same transaction as the service
            // row. Either all three updates commit together or the rollback undoes all of them.
            tmp_sql.append("update srv_atom_attr a set a.delete_state = '1', a.delete_time = sysdate ");
            tmp_sql.append("where a.srv_id = ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, srvId);
            stmt.executeUpdate();
            
            //3.原子资源服务规格置无效
            tmp_sql.setLength(0);
            
            tmp_sql.append("update srv_atom_specification a set a.delete_state = '1', a.delete_time = sysdate ");
            tmp_sql.append("where a.srv_id = ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, srvId);
            stmt.executeUpdate();
            
            //4.修改原子资源服务信息置无效
            tmp_sql.setLength(0);
            
            // The delete_state = '0' condition keeps the first delete_time when the service was
            // already deleted. An unknown srvId updates no rows in any of the three tables and
            // still commits without an error flag.
            tmp_sql.append("update srv_atom a ");
            tmp_sql.append("set a.delete_state = '1', a.delete_time = sysdate ");
            tmp_sql.append("where a.srv_id = ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, srvId);
            stmt.executeUpdate();
            
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
    }
	
    /**
     * Returns the live specifications of one service. Each one carries the resource description
     * looked up from pub_restriction.
     */
    public Collection getAtomSpecification(String srvId, ReturnInfoVO rtnInfo)
    {
    	Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        ArrayList list = new ArrayList();
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection();     
            
            StringBuffer sql = new StringBuffer();
            
            sql.append("select a.spec_id,a.srv_id,a.res_code, ");
            sql.append("b.desc_china as res_name, a.count,a.remark ");
            sql.append("from srv_atom_specification a, pub_restriction b ");
            sql.append("where a.srv_id = ? ");
            sql.append("and a.delete_state = '0' ");
            // This is an inner join. A specification whose res_code has no matching serial_no in
            // pub_restriction is left out of the result, while getAtomAttr keeps such rows.
            sql.append("and a.res_code = b.serial_no ");
            
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, srvId);
            rset = stmt.executeQuery();
            
            //2.循环取得原子资源服务规格，放入VO中，加入list中
            while(rset.next()) 
            {
            	VOSrvAtomSpecification vo = new VOSrvAtomSpecification();
                
            	vo.setSpecId(rset.getString("spec_id"));
            	vo.setSrvId(rset.getString("srv_id"));
            	vo.setResCode(rset.getString("res_code"));
            	vo.setResName(rset.getString("res_name"));
            	// The count column is read as a string, so the VO receives the database value
            	// converted to text.
            	vo.setCount(rset.getString("count"));
            	vo.setRemark(rset.getString("remark"));
                
                list.add(vo);
            }
        }
        catch(DAOException daoe)
        {
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //3.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        return(list);
    }
    
    /**
     * Adds a specification to a service. The pair of srv_id and res_code must be unique among live
     * specifications.
     */
    public void addAtomSpecification(VOSrvAtomSpecification vo, ReturnInfoVO rtnInfo)
	{
		Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			boolean autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
            
            //2.取得用户定义的数据存放的序号：取得表srv_atom_specification ID
            String specId = this.getSEQOrigin("seq_srv_atom_specification_id");
            
            //3.查看表srv_atom_specification信息是否存在
            StringBuffer tmp_sql = new StringBuffer();
            
            tmp_sql.append("select count(*) count from srv_atom_specification a ");
            // The uniqueness key is service plus resource code. The same res_code may appear under
            // a different service, and a soft-deleted duplicate does not block a new row.
            tmp_sql.append("where a.srv_id = ? and a.res_code = ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, vo.getSrvId());
            stmt.setString(2, vo.getResCode());
            
            rs = stmt.executeQuery();
            
            int specCount = 0;
            if(rs.next())
            {
            	specCount = rs.getInt("count");
            }
            
            if(specCount > 0)
            {
            	throw(new DAOException("不能增加服务规格，已经存在相同的服务规格"));
            }
            
        	//4.插入数据
               tmp_sql.setLength(0);
            
               // The insert sets neither delete_state nor delete_time, so both take whatever the
               // table gives a new row.
               tmp_sql.append("insert into srv_atom_specification(spec_id,srv_id,res_code,count,remark) ");
               tmp_sql.append("values(?,?,?,?,?) ");
                
               stmt = conn.prepareStatement(tmp_sql.toString());
               
               // The id comes from the sequence helper, not from the VO, so any specId already set
               // on vo is ignored.
               stmt.setString(1, specId);
               stmt.setString(2, vo.getSrvId());
               stmt.setString(3, vo.getResCode());
               stmt.setString(4, vo.getCount());
               stmt.setString(5, vo.getRemark());
               
               stmt.executeUpdate();
          
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
	}
    
	/**
	 * <br>1.定义变量、取得连接、更新表srv_atom_specification
	 * <br>5.提交数据库连接
	 * <br>6.修改完成后恢复autocommit原值
	 * <br>7.若出现异常，则回滚数据
	 * <br>8.释放连接
	 * @return void
	 */
	public void modAtomSpecification(VOSrvAtomSpecification vo, ReturnInfoVO rtnInfo)
	{
		// Rewrites the resource code, count and remark of one live specification, found by
		// spec_id, and stamps modiry_date.
		Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			boolean autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
            
            //2.更新表srv_atom_specification
            StringBuffer tmp_sql = new StringBuffer();
            
            tmp_sql.append("update srv_atom_specification a ");
            tmp_sql.append("set a.res_code = ?, a.count = ?, a.remark = ?, a.modiry_date = sysdate ");
            // A specification that is soft-deleted or missing matches no row. The update then
            // changes nothing, commits, and leaves rtnInfo untouched. No uniqueness query on
            // srv_id plus res_code runs in this method.
            tmp_sql.append("where a.spec_id = ? and a.delete_state = '0'");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
           
            // The parameter order has to follow the SET list and then the WHERE clause: code,
            // count, remark, then spec id.
            stmt.setString(1, vo.getResCode());
            stmt.setString(2, vo.getCount());
            stmt.setString(3, vo.getRemark());
            stmt.setString(4, vo.getSpecId());
            
            stmt.executeUpdate();
            
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
	}
	
	/**
	 * <br>1.定义变量、取得连接、将表srv_atom_specification对应规格置无效
	 * <br>5.提交数据库连接
	 * <br>6.修改完成后恢复autocommit原值
	 * <br>7.若出现异常，则回滚数据
	 * <br>8.释放连接
	 * @return void
	 */
	public void delAtomSpecification(String specId,ReturnInfoVO rtnInfo)
	{
		// Soft-deletes one specification by spec_id in its own transaction.
		Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			boolean autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
            
            //2.修改数据
            StringBuffer tmp_sql = new StringBuffer();
            
            tmp_sql.append("update srv_atom_specification a ");
            tmp_sql.append("set a.delete_state = '1', a.delete_time= sysdate ");
            // The delete_state = '0' condition makes a repeated delete a no-op that keeps the
            // original delete_time.
            tmp_sql.append("where a.spec_id = ? and a.delete_state = '0'");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
           
            stmt.setString(1, specId);
            
            stmt.executeUpdate();
            
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
	}
	
	/**
	 * Returns the live attributes of one service, each with its type description from
	 * pub_restriction.
	 */
	public Collection getAtomAttr(String srvId, ReturnInfoVO rtnInfo)
	{
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        ArrayList list = new ArrayList();
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection();     
            
            StringBuffer sql = new StringBuffer();
            
            sql.append("select a.attr_id,a.srv_id,a.attr_name,a.code,a.value, ");
            sql.append("a.type, b.desc_china as type_desc, a.remark ");
            sql.append("from srv_atom_attr a, pub_restriction b ");
            sql.append("where a.srv_id = ? and a.delete_state = '0' ");
            // (+) is Oracle's outer-join marker. Attributes whose type is null or has no matching
            // serial_no are still returned, with type_desc null.
            sql.append("and a.type = b.serial_no(+) ");
            
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, srvId);
            rset = stmt.executeQuery();
            
            //2.循环取得原子资源服务属性，放入VO中，加入list中
            while(rset.next()) 
            {
            	VOSrvAtomAttr vo = new VOSrvAtomAttr();
                
            	// All eight selected columns are copied, so each VO can be passed back to
            	// modAtomAttr or delAtomAttr by attrId.
            	vo.setAttrId(rset.getString("attr_id"));
            	vo.setSrvId(rset.getString("srv_id"));
            	vo.setAttrName(rset.getString("attr_name"));
            	vo.setCode(rset.getString("code"));
            	vo.setValue(rset.getString("value"));
            	vo.setType(rset.getString("type"));
            	vo.setTypeDesc(rset.getString("type_desc"));
            	vo.setRemark(rset.getString("remark"));
                
                list.add(vo);
            }
        }
        catch(DAOException daoe)
        {
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //3.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        return(list);
	}
	
	/**
	 * Adds an attribute to a service. The combination of srv_id, code and type must be unique
	 * among live attributes.
	 */
	public void addAtomAttr(VOSrvAtomAttr vo, ReturnInfoVO rtnInfo)
	{
		Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			boolean autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
            
            //2.取得用户定义的数据存放的序号：取得表srv_atom_attr ID
            String attrId = this.getSEQOrigin("seq_srv_atom_attr_id");
            
            //3.查看表srv_atom_attr信息是否存在
            StringBuffer tmp_sql = new StringBuffer();
            
            tmp_sql.append("select count(*) count from srv_atom_attr a ");
            // The key has three parts. For example, code "bw" with type "1" and code "bw" with
            // type "2" can coexist under one service, but a second live "bw" with type "1" is
            // refused.
            tmp_sql.append("where a.srv_id = ? and a.code = ? and a.type = ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, vo.getSrvId());
            stmt.setString(2, vo.getCode());
            stmt.setString(3, vo.getType());
            
            rs = stmt.executeQuery();
            
            int attrCount = 0;
            if(rs.next())
            {
            	attrCount = rs.getInt("count");
            }
            
            if(attrCount > 0)
            {
            	throw(new DAOException("已经存在相同的服务属性代码，不能增加"));
            }
            
        	//4.插入数据
               tmp_sql.setLength(0);
            
               // Seven columns are inserted, with the sequence value as attr_id. The delete
               // columns are left to the table.
               tmp_sql.append("insert into srv_atom_attr(attr_id,srv_id,attr_name,code,value,type,remark) ");
               tmp_sql.append("values(?,?,?,?,?,?,?) ");
                
               stmt = conn.prepareStatement(tmp_sql.toString());
               
               stmt.setString(1, attrId);
               stmt.setString(2, vo.getSrvId());
               stmt.setString(3, vo.getAttrName());
               stmt.setString(4, vo.getCode());
               stmt.setString(5, vo.getValue());
               stmt.setString(6, vo.getType());
               stmt.setString(7, vo.getRemark());
               
               stmt.executeUpdate();
          
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
	}
    
	/**
	 * Edits one attribute found by attr_id. It first makes sure the new code and type do not clash
	 * with another live attribute of the same service.
	 */
	public void modAtomAttr(VOSrvAtomAttr vo, ReturnInfoVO rtnInfo)
	{
		Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			boolean autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
            
            //3.查看表srv_atom_attr信息是否存在
            StringBuffer tmp_sql = new StringBuffer();
            
            tmp_sql.append("select count(*) count from srv_atom_attr a ");
            // The attr_id <> ? clause excludes the row being edited, so re-saving an attribute
            // with its own code and type passes. The srv_id taken from vo is used only in this
            // check, so it must be the attribute's current service for the check to cover the
            // right rows.
            tmp_sql.append("where a.srv_id = ? and a.code = ? and a.type = ? and a.attr_id <> ? and a.delete_state = '0' ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
            stmt.setString(1, vo.getSrvId());
            stmt.setString(2, vo.getCode());
            stmt.setString(3, vo.getType());
            stmt.setString(4, vo.getAttrId());
            
            rs = stmt.executeQuery();
            
            int attrCount = 0;
            if(rs.next())
            {
            	attrCount = rs.getInt("count");
            }
            
            if(attrCount > 0)
            {
            	throw(new DAOException("不能修改属性代码，已经存在相同的服务属性代码"));
            }
            
        	//4.修改数据
               tmp_sql.setLength(0);
            
               tmp_sql.append("update srv_atom_attr a ");
               tmp_sql.append("set a.attr_name = ?, a.code = ?, a.value = ?, a.type = ?, a.remark = ?, a.modiry_date = sysdate ");
               // The row is matched by attr_id alone, without a delete_state condition. A
               // soft-deleted attribute is therefore updated too, and it stays deleted.
               tmp_sql.append("where a.attr_id = ? ");
                
               stmt = conn.prepareStatement(tmp_sql.toString());
               
               stmt.setString(1, vo.getAttrName());
               stmt.setString(2, vo.getCode());
               stmt.setString(3, vo.getValue());
               stmt.setString(4, vo.getType());
               stmt.setString(5, vo.getRemark());
               stmt.setString(6, vo.getAttrId());
               
               stmt.executeUpdate();
          
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
	}
	
	/**
	 * Soft-deletes one attribute by attr_id in its own transaction.
	 */
	public void delAtomAttr(String attrId,ReturnInfoVO rtnInfo)
	{
		Connection conn = null;
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
		try
        {
            //1.定义变量、取得连接、组装Sql语句、取得statement
			conn = createConnection();
			boolean autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
            
            //2.修改数据
            StringBuffer tmp_sql = new StringBuffer();
            
            tmp_sql.append("update srv_atom_attr a ");
            tmp_sql.append("set a.delete_state = '1', a.delete_time = sysdate ");
            // There is no delete_state condition here. Calling the method again on an already
            // deleted attribute overwrites delete_time with the new sysdate.
            tmp_sql.append("where a.attr_id = ? ");
            
            stmt = conn.prepareStatement(tmp_sql.toString());
           
            stmt.setString(1, attrId);
            
            stmt.executeUpdate();
            
        	//5.提交数据库连接
        	conn.commit();
        	//6.修改完成后恢复autocommit原值
            conn.setAutoCommit(autocommit);
		}
        catch(DAOException daoe)
        {
        	//若出现异常，则回滚数据
            if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1)
				{
                        e1.printStackTrace();
				}
            }
            
            rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
        }
        catch(SQLException e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                        e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        catch(Exception e)
        {
        	if(conn != null)
            {
                try 
				{
                        conn.rollback();
				} 
				catch (SQLException e1) 
				{
                    e1.printStackTrace();
				}
            }
        	
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }
        finally
        {
	        //8.释放连接
        	cleanUp(conn,null,stmt,rs);
        }
	}
	
	/**
	 * <br>1.定义变量、取得连接、组装Sql语句、取得statement
	 * <br>2.循环取得关键字对应的枚举类型，放入VO中，加入list中
     * <br>4.释放连接
	 * @return Collection          关键字对应的枚举类型
	 */
	public Collection getRestriction(String keyWord,ReturnInfoVO rtnInfo)
	{
		// Returns every pub_restriction row whose keyword matches. These rows feed the code and
		// description pairs used as resource codes and attribute types elsewhere in this class.
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        ArrayList list = new ArrayList();
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection();     
            
            StringBuffer sql = new StringBuffer();
            
            sql.append("select a.serial_no, a.desc_china, a.keyword ");
            // Unlike the catalog queries, this one has no delete_state filter and no ORDER BY. A
            // null keyWord matches nothing.
            sql.append("from pub_restriction a where a.keyword = ? ");
           
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, keyWord);
            rset = stmt.executeQuery();
            
            //2.循环取得关键字对应的枚举类型，放入VO中，加入list中
            while(rset.next()) 
            {
            	VOPubRestriction vo = new VOPubRestriction();
                
            	vo.setSerialNo(rset.getString("serial_no"));
            	vo.setDescChina(rset.getString("desc_china"));
            	vo.setKeyWord(rset.getString("keyword"));
                
                list.add(vo);
            }
        }
        catch(DAOException daoe)
        {
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //4.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        return(list);
	}
	
	/**
	 * <br>1.定义变量、取得连接、组装Sql语句、取得statement，查询分支序列、组合资源服务id对应的层次对应的原子资源服务id
	 * <br>2.如果不为空
     * <br>  2.1 查询分支序列、原子资源服务id对应的电路在线表route_id号，如果存在，则给原子资源VO设置route id
     * <br>  2.2 查询原子资源服务id对应的属性，将原子资源服务属性VO设置给原子资源VO
     * <br>4.释放连接
	 * @return VOSrvAtom           组合资源服务id对应的层次对应的原子资源服务
	 */
	public VOSrvAtom qryAtomSrvIdBySrvLayer(String disSeq, String groupId, String srvLayer,ReturnInfoVO rtnInfo)
	{
		// The VO is created before the try block, so the caller always gets an object. It stays
		// unfilled when nothing matches or a query fails.
		VOSrvAtom vo = new VOSrvAtom();
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement，查询分支序列、组合资源服务id对应的层次对应的原子资源服务id
            conn = createConnection(); 

            StringBuffer sql = new StringBuffer();
            
            sql.append("select a.srv_id, b.res_type_id from srv_group_rela a, srv_atom b ");
            // srv_layer selects which of the group's live atoms is wanted. Only the first returned
            // row is used, and with no ORDER BY it is unspecified which atom is taken when several
            // qualify.
            sql.append("where a.group_id = ? and a.srv_layer = ? and a.delete_state = '0' ");
            sql.append("and a.srv_id = b.srv_id and b.delete_state = '0' ");
           
            stmt = conn.prepareStatement(sql.toString());
            
            stmt.setString(1, groupId);
            stmt.setString(2, srvLayer);
            rset = stmt.executeQuery();
            
            if(rset.next()) 
            {
            	vo.setSrvId(rset.getString("srv_id"));
            	vo.setResTypeId(rset.getString("res_type_id"));
            }
            
            //2.如果不为空
            if(vo.getSrvId() != null && vo.getSrvId().compareTo("") != 0)
            {
                //2.1 查询分支序列、原子资源服务id对应的电路在线表route_id号，如果存在，则给原子资源VO设置route id
            	sql.setLength(0);
                
            	sql.append("select a.route_id ");
            	// The route id comes from the first live srv_instance row for this dis_seq and
            	// service. When no such row exists, routeId is simply left unset.
            	sql.append("from srv_instance a where a.dis_seq = ? and a.srv_id = ? and a.delete_state = '0' ");
                
            	// stmt and rset are reassigned for each follow-up query, and cleanUp in finally
            	// receives only the last pair.
            	stmt = conn.prepareStatement(sql.toString());
                
            	stmt.setString(1, disSeq);
            	stmt.setString(2, vo.getSrvId());
            	rset = stmt.executeQuery();
                
            	if(rset.next()) 
            	{
            		vo.setRouteId(rset.getString("route_id"));
            	}
                
                //2.2 查询原子资源服务id对应的属性，将原子资源服务属性VO设置给原子资源VO
                
            	sql.setLength(0);
                
            	sql.append("select a.attr_name, a.code, a.type, a.value ");
            	sql.append("from srv_atom_attr a where a.srv_id = ? and a.delete_state = '0' ");
            	
                stmt = conn.prepareStatement(sql.toString());
                stmt.setString(1, vo.getSrvId());
                rset = stmt.executeQuery();
                
                ArrayList list = new ArrayList();
                // Only name, code, type and value are loaded. The attribute ids and remarks are
                // not needed by callers of this lookup.
                while(rset.next()) 
                {
                	VOSrvAtomAttr vo_attr = new VOSrvAtomAttr();
                    
                	vo_attr.setAttrName(rset.getString("attr_name"));
                	vo_attr.setCode(rset.getString("code"));
                	vo_attr.setType(rset.getString("type"));
                	vo_attr.setValue(rset.getString("value"));
                    
                    list.add(vo_attr);
                }
                // The attribute array is set only when at least one live attribute exists.
                // Otherwise setAtiomAttr is not called and the VO keeps its default.
                if(!list.isEmpty())
                {
                    // Passing a zero-length typed array makes toArray return a VOSrvAtomAttr[], so
                    // the cast succeeds.
                    VOSrvAtomAttr[] sct_attr = (VOSrvAtomAttr[])list.toArray(new VOSrvAtomAttr[0]);
                    
                    vo.setAtiomAttr(sct_attr);
                }
            }
        }
        catch(DAOException daoe)
        {
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //4.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        return(vo);
	}
    
    /**
     * <br>1.定义变量、取得连接、组装Sql语句、取得statement
     * <br>2.循环取得原子资源服务及属性，组装到XML中
     * <br>3.释放连接
     * @return String          原子资源XML
     */
	public String releaseAtomCatalog(ReturnInfoVO rtnInfo)
    {
		// The result starts as the empty string, and that is what the caller gets back whenever
		// any step fails.
		String result = "";
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection(); 

            StringBuffer sql = new StringBuffer();
            
            sql.append("select a.srv_id, a.srv_desc, a.class_id, a.res_type_id, ");
            sql.append("b.attr_name, b.code, b.value, b.type, b.remark ");
            sql.append("from srv_atom a, srv_atom_attr b where a.delete_state = '0' ");
            // The inner join drops services that have no live attribute, so they never appear in
            // the XML. The ORDER BY keeps each service's rows together; the grouping loop below
            // depends on that, and without it one service could be split into several Atom
            // elements.
            sql.append("and a.srv_id = b.srv_id and b.delete_state = '0' order by a.srv_id ");
           
            // The export is a Data root with one Atom element per service. Each Atom holds one
            // Attr child per attribute row.
            Document doc = XMLDocUtils.createDocument();
            Element root = doc.createElement("Data");
            doc.appendChild(root);
            
            stmt = conn.prepareStatement(sql.toString());
            rset = stmt.executeQuery();
            
            // s_srv_id starts as the empty string, which differs from any non-empty srv_id, so the
            // first row always opens a new Atom element.
            String s_srv_id = "";
            Element eqp_ele = null;
            String s_srv_id_curr = null;
            String s_srv_desc = null;
            String s_class_id = null;
            String s_res_type_id = null;
            String s_attr_name = "";
            String s_code = "";
            String s_value = "";
            String s_type = "";
            String s_remark = "";
            
            while(rset.next()) 
            {
            	s_srv_id_curr = rset.getString("srv_id");
            	s_attr_name = rset.getString("attr_name");
            	s_code = rset.getString("code");
            	s_value = rset.getString("value");
            	s_type = rset.getString("type");
            	s_remark = rset.getString("remark");
                
            	// The loop starts a new Atom whenever srv_id changes from the previous row. For
            	// example, rows (S1,a), (S1,b), (S2,c) give two Atom elements: S1 with two Attr
            	// children and S2 with one.
            	if(s_srv_id.compareTo(s_srv_id_curr) != 0)
                {
                	s_srv_id = s_srv_id_curr;
                    
                	eqp_ele = doc.createElement("Atom");
                	root.appendChild(eqp_ele);
                    
                	eqp_ele.setAttribute("srvId", rset.getString("srv_id"));
                	eqp_ele.setAttribute("srvDesc", rset.getString("srv_desc"));
                	eqp_ele.setAttribute("classId", rset.getString("class_id"));
                	eqp_ele.setAttribute("resTypeId", rset.getString("res_type_id"));
                    
                	// The first row of a service also carries its first attribute, so an Attr is
                	// built here as well. A child element is added only for columns that are not
                	// null.
                	Element attr_element = doc.createElement("Attr");
                	eqp_ele.appendChild(attr_element);
                	
                	if(s_attr_name != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"ParamDesc",s_attr_name));
                    }
                	if(s_code != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"ParamCode",s_code));
                    }
                	if(s_value != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"Value",s_value));
                    }
                	if(s_type != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"Type",s_type));
                    }
                	if(s_remark != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"Remark",s_remark));
                    }
                }
                else 
                {
                	// For a continuing service, the Attr is appended to the Atom element created
                	// for an earlier row with the same srv_id.
                	Element attr_element = doc.createElement("Attr");
                	eqp_ele.appendChild(attr_element);
                	
                	if(s_attr_name != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"ParamDesc",s_attr_name));
                    }
                	if(s_code != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"ParamCode",s_code));
                    }
                	if(s_value != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"Value",s_value));
                    }
                	if(s_type != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"Type",s_type));
                    }
                	if(s_remark != null)
                    {
                		attr_element.appendChild(XMLDocUtils.createElement(doc,"Remark",s_remark));
                    }
                } 
            }
            
            // A null or empty serialization is treated as a failure, so the caller never gets an
            // empty string together with a success flag.
            result = XMLDocUtils.toXML(doc,null,null);
            if(result == null || result.compareTo("") == 0)
			{
				throw(new DAOException("组装XML异常"));
			}
        }catch(DAOException daoe){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //4.释放连接
            cleanUp(conn,null,stmt,rset);
        }
		
		return(result);
    }
    
    /**
     * <br>1.定义变量、取得连接、组装Sql语句、取得statement
     * <br>2.循环取得设备类型、或端口类型放入VO中，加入list中
     * <br>3.释放连接
     * @return Collection          设备类型、或端口类型
     */
	public Collection getAtomEqpPortType(String classId, String code, ReturnInfoVO rtnInfo)
	{
		// Looks up the equipment or port types named in one attribute's value list and returns
		// them as type id and description pairs. Which lookup table is used depends on code.
		Connection conn = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt_tmp = null;
        ResultSet rset = null;
        ResultSet rset_tmp = null;
        ArrayList list = new ArrayList();
        
        // The lookup SQL is rebuilt for every attribute row, because the number of placeholders
        // follows the number of ids in that row's value.
        String sql_tmp = "";
        
        try 
		{
            //1.定义变量、取得连接、组装Sql语句、取得statement
            conn = createConnection();   
            
            StringBuffer sql = new StringBuffer();
            
            
            sql.append("select a.attr_id,a.srv_id,a.attr_name,a.code,a.value, ");
            sql.append("a.type, b.desc_china as type_desc, a.remark ");
            sql.append("from srv_atom_attr a, pub_restriction b ");
            sql.append("where a.srv_id = ? and a.delete_state = '0' ");
            // The first argument is bound to srv_atom_attr.srv_id and the second to its code. The
            // outer join to pub_restriction works as in getAtomAttr.
            sql.append("and a.code = ? and a.type = b.serial_no(+) ");
            
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, classId);
            stmt.setString(2, code);
            rset = stmt.executeQuery();
            
            //2.循环取得设备类型、或端口类型放入VO中，加入list中
            while(rset.next()) 
            {
                // Rows whose value is null or empty are skipped, so splitIdList always receives a
                // non-null string.
                if(rset.getString("value") != null && !rset.getString("value").equals(""))
                {
                    String[] ids = splitIdList(rset.getString("value"));
                    // "eqpType" selects rme_eqp_type and "portType" selects rme_opr_port_type.
                    // Both queries alias their columns to type_id and type, so the same reading
                    // loop serves either one.
                    if(code.equals("eqpType"))
                    {
                        sql_tmp = new StringBuffer()
                            .append("select eqp_type_id type_id, eqp_type type from rme_eqp_type where eqp_type_id in (")
                            .append(placeholders(ids.length))
                            .append(")")
                            .toString();
                    }
                    else if(code.equals("portType"))
                    {
                        sql_tmp = new StringBuffer()
                            .append("select port_opr_type_id type_id, port_opr_type type from rme_opr_port_type where port_opr_type_id in (")
                            .append(placeholders(ids.length))
                            .append(")")
                            .toString();
                    }
                    
                    // Each id is bound as a parameter, one per placeholder, so the ids never
                    // become part of the SQL text. The placeholder count and the bind count both
                    // come from ids.length.
                    stmt_tmp = conn.prepareStatement(sql_tmp);
                    for(int i = 0; i < ids.length; i++)
                    {
                        stmt_tmp.setString(i + 1, ids[i]);
                    }
                    rset_tmp = stmt_tmp.executeQuery();
                    // Every matching type row becomes its own VO. Types from several attribute
                    // rows are appended to the same list without removing duplicates.
                    while(rset_tmp.next()) 
                    {
                        VOSrvAtomAttr vo = new VOSrvAtomAttr();
                        vo.setType(rset_tmp.getString("type_id"));
                        vo.setTypeDesc(rset_tmp.getString("type"));
                        list.add(vo);
                    }
                    // The inner statement is closed after each attribute row, while the outer
                    // result set and the connection stay open for the next row.
                    cleanUp(null,null,stmt_tmp,rset_tmp);
                }
            }
            
        }
        catch(DAOException daoe)
        {
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
            
        }catch(SQLException e){
        	rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch(Exception e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally
        {
            //3.释放连接
            cleanUp(conn,null,stmt,rset);
        }
        
        return(list);
	}

    /**
     * Turns a comma-separated id list into bare ids. For "'E1', 'E2',E3", split gives "'E1'", "
     * 'E2'" and "E3"; trimming and quote stripping then yield E1, E2 and E3. Trailing empty items
     * are dropped by split, so "A,B," gives two ids.
     */
    private static String[] splitIdList(String value)
    {
        String[] items = value.split(",");
        for(int i = 0; i < items.length; i++)
        {
            String item = items[i].trim();
            // The length of at least 2 makes sure a lone quote character is kept as it is rather
            // than cut. Only a quote at both ends is removed.
            if(item.length() >= 2 && item.startsWith("'") && item.endsWith("'"))
            {
                item = item.substring(1, item.length() - 1);
            }
            items[i] = item;
        }
        return items;
    }

    /**
     * Builds the placeholder list for an IN clause. For a count of 3 it returns "?,?,?", and for 0
     * it returns an empty string.
     */
    private static String placeholders(int count)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < count; i++)
        {
            if(i > 0)
            {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }
}
