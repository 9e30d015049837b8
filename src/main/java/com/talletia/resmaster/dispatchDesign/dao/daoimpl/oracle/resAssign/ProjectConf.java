/*
 * Reads configuration actions from pub_function_conf by function id and speciality id. Building an
 * instance opens a connection and fills the three static fields, shared by the whole class,
 * through getVerFunction, then releases the connection; each new instance therefore reloads them
 * for every reader. getVerFunction works on a connection the caller owns and reports failures
 * through the ReturnInfoVO instead of throwing. getVerFunctionOut and mapInputProdId open and
 * clean up their own connection and report failures the same way.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.ProjectConfDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProjectConf extends OracleDAOFactory implements ProjectConfDAO
{

    /**
     * These static fields are reassigned by every constructor call. Each holds "" until an
     * instance is built.
     */
    public static String	PROJECT_CURRENT		= "";

    public static String	CUTTING_97_DATA		= "";

    public static String	PORT_RESTRICT		= "";

    public ProjectConf()
    {
        // The VO is local and discarded, so errors from the three lookups reach no caller; a
        // failed lookup just leaves its field as "".
        ReturnInfoVO vo = new ReturnInfoVO(); // 存放输出数据的VO对象
        Connection conn = null;    	
        try
        {
            // If an SQLException is thrown here, the fields keep their earlier values.
            conn = OracleDAOFactory.createConnection();
            PROJECT_CURRENT = this.getVerFunction(conn, "3004", "10001", vo);
            CUTTING_97_DATA = this.getVerFunction(conn, "3005", "10001", vo);
            PORT_RESTRICT = this.getVerFunction(conn, "3006", "10001", vo);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            OracleDAOFactory.cleanUp(conn, null, null, null);
        }

    }

    /**
     * Returns the action from the first row whose function_id is functionId and whose
     * speciality_id is err. It returns "" when there is no row or the query fails; on failure vo
     * gets flag -1 and the message. The connection stays open for the caller.
     */
    public String getVerFunction(Connection conn, String functionId,	String err, ReturnInfoVO vo)
    {

        PreparedStatement statement = null;
        ResultSet rs = null;

        String action = "";
        try
        {
            statement = conn
                    .prepareStatement("select action from pub_function_conf where function_id = ? and speciality_id = ?");
            statement.setString(1, functionId);
            statement.setString(2, err);
            rs = statement.executeQuery();
            if (rs.next())
            {
                action = rs.getString("action");
            }

        }
        catch (SQLException e)
        {
            vo.setErrorFunName("getVerFunction");
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getVerFunction error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            vo.setErrorFunName("getVerFunction");
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getVerFunction error:" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {

            try
            {
                // The nested finally closes the statement even if closing the result set throws.
                try
                {
                    if (rs != null)
                    {
                        rs.close();
                        rs = null;
                    }
                }
                finally
                {
                    if (statement != null)
                    {
                        statement.close();
                        statement = null;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        return action;
    }

    public String getVerFunctionOut(String functionId,	String err, ReturnInfoVO vo)
    {
        String action = "";
        Connection conn = null;
        try
        {
        	conn = OracleDAOFactory.createConnection();
            action = this.getVerFunction(conn, functionId, err, vo);
            // getVerFunction does not throw, so the VO flag is the only sign of failure.
            // Rethrowing sends the failure through the same catch as a connection error, and the
            // message stays the same.
            if (vo.getIReturnFlag() == -1)
            {
                throw new Exception(vo.getRtnMessage());
            }
        }
        catch (Exception e)
        {
            vo.setErrorFunName("getVerFunction");
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            OracleDAOFactory.cleanUp(conn, null, null, null);
        }
        return action;
    }

    /**
     * Maps an external product code to the internal prod_code, trimming both sides before
     * comparing. It returns "" and records the error in vo when no undeleted row matches; a null
     * out_prod_code does the same, because the trim throws inside the try.
     */
    public String mapInputProdId(String out_prod_code, ReturnInfoVO vo)
    {
    	String sql, inner_prod_id = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try{
        	conn = createConnection();
        	sql = "select prod_code from asn_prod_type where trim(out_prod_code)=? and delete_state='0' ";
            ps = conn.prepareStatement(sql);
            ps.setString(1, out_prod_code.trim());
            rs = ps.executeQuery();
            // Only the first match is used if several rows share the code.
            if (rs.next())
            	inner_prod_id = rs.getString("prod_code");
            else 
            {
            	throw new Exception("没有找到给定产品的内部映射产品");
            }
        }
        catch (Exception e)
        {
            vo.setErrorFunName("mapInputProdId");
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            OracleDAOFactory.cleanUp(conn, null, ps, rs);
        }
        return inner_prod_id;
    }
}
