/*
 * Persists pair-lay records in OPT_PAIR_LAY and resource-property links in PUB_PROP_RES through
 * plain JDBC. setOptPairLay is the entry point. Mode 0 updates the name of an existing live row.
 * Any other mode takes a fresh ID from a sequence and inserts a row. In both cases the map text is
 * then written into the PAIR_LAY_MAP Blob of that row. Each helper obtains its own connection from
 * getConnection and hands it to cleanUp in a finally block, and SQL failures are rethrown as
 * DAOSysException carrying the statement text.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.sql.Blob;


public class BlobFieldDAO extends AbstractDAOImpl implements PipeLineConstants
{

    
    
    /**
     * Any modal other than 0 is treated as an insert, and the caller's ID is then discarded in
     * favour of the sequence value: modal 1 with ID "22" inserts under whatever seq_opt_pair_lay
     * returns. The Blob is written only after the row write has succeeded, because fillPathBlob
     * finds the row by that ID and throws DBFinderException when it is absent.
     */
    public void setOptPairLay(String strPairLayID, String strPairLayName, String strPairLayMap, int modal)
            throws DBFinderException, DBUpdateException
    {
        if (modal == 0) // 修改
        {
            UpdatePairLay(strPairLayID, strPairLayName);
        }
        else
        // 新增
        {
            // strPairLayID is reassigned here so the later fillPathBlob call targets the newly
            // inserted row rather than the ID passed in.
            strPairLayID = GetNewOptPairID();
            InsertPairLay(strPairLayID, strPairLayName);
        }

        fillPathBlob(strPairLayID, strPairLayMap);
    }
    
    
    
    /**
     * Links a resource to a property under a sequence-generated PROP_RES_ID. The binding order
     * follows the column list, not the parameter list: strPropertyId fills PROPERTY_ID,
     * strResTypeId fills RES_TYPE_ID and strResId fills RES_ID. Reordering either side requires
     * reordering the other.
     */
    public void InsertPubProRes(String strResId,
                              String strResTypeId,
                              String strPropertyId)
                      throws DBUpdateException,DBFinderException{
        
        String strSQL = "INSERT INTO PUB_PROP_RES(PROP_RES_ID, PROPERTY_ID, RES_TYPE_ID, RES_ID) VALUES" +
                         "(seq_pub_prop_res_id.nextval, ?,?,?) ";
        Connection objConn = null;
        PreparedStatement objPrep = null;
        try
        {
            objConn = getConnection();
            objPrep = objConn.prepareStatement(strSQL);
            int iCount = 1;
            objPrep.setString(iCount++, strPropertyId);
            objPrep.setString(iCount++, strResTypeId);
            objPrep.setString(iCount++, strResId);

            int iResult = objPrep.executeUpdate();
            // Exactly one inserted row is expected; any other count becomes a DBUpdateException
            // carrying the count.
            if (iResult != 1)
            {
                throw new DBUpdateException(PipeLineConstants.outdoors_error15+ ",Result:" + iResult);
            }
        }
        catch (SQLException e)
        {
            // DAOSysException is thrown without being declared, so it is unchecked and reaches
            // callers outside their declared exception types.
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + "：" + strSQL);
        }
        finally
        {
            cleanUp(objConn, null, objPrep, null);
        }
        
    }

    /**
     * Reads the next value of seq_opt_pair_lay as a string, and returns null when the query yields
     * no row.
     */
    private String GetNewOptPairID() throws DBFinderException
    {
        String strSQL = "SELECT seq_opt_pair_lay.nextval FROM dual";
        Connection objConn = null;
        PreparedStatement objPrep = null;
        ResultSet objResult = null;

        try
        {
            objConn = getConnection();
            objPrep = objConn.prepareStatement(strSQL);
            objResult = objPrep.executeQuery();
            String strReturnID = null;
            if (objResult.next())
            {
                strReturnID = objResult.getString(1);
            }
            return strReturnID;
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + "：" + strSQL);
        }
        finally
        {
            cleanUp(objConn, null, objPrep, objResult);
        }
    }

    private void InsertPairLay(String strPairLayID, String strPairLayName) throws DBUpdateException,
            DBFinderException
    {
        // The map column starts as the fixed literal '010101' and DELETE_STATE as '0'.
        // fillPathBlob later writes the real map bytes into this Blob from its first byte.
        String strSQL = "INSERT INTO OPT_PAIR_LAY(PAIR_LAY_ID, PAIR_LAY_NAME, PAIR_LAY_MAP, DELETE_STATE) VALUES"
                + "(?, ?,'010101','0') ";
        Connection objConn = null;
        PreparedStatement objPrep = null;
        try
        {
            objConn = getConnection();
            objPrep = objConn.prepareStatement(strSQL);
            int iCount = 1;
            objPrep.setString(iCount++, strPairLayID);
            objPrep.setString(iCount++, strPairLayName);

            int iResult = objPrep.executeUpdate();
            if (iResult != 1)
            {
                throw new DBUpdateException(PipeLineConstants.outdoors_error17+ ", Result:" + iResult);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage() + "." +PipeLineConstants.outdoors_error16 + ":" + strSQL);
        }
        finally
        {
            cleanUp(objConn, null, objPrep, null);
        }
    }

    private void UpdatePairLay(String strPairLayID, String strPairLayName) throws DBUpdateException,
            DBFinderException
    {
        // Only rows with DELETE_STATE '0' are matched, and PAIR_LAY_MAP is reset to the same
        // literal used on insert before the Blob is rewritten.
        String strSQL = "UPDATE OPT_PAIR_LAY SET PAIR_LAY_NAME=?, PAIR_LAY_MAP='010101' " +
                        "WHERE PAIR_LAY_ID =? AND DELETE_STATE = '0'";
        
		String strSSS = new String("update OPT_PAIR_LAY set PAIR_LAY_NAME ='12346'");
		
        Connection objConn = null;
        PreparedStatement objPrep = null;
        try
        {
            objConn = getConnection();
            objPrep = objConn.prepareStatement(strSQL);
            objPrep.setString(1, strPairLayName);
            objPrep.setString(2, strPairLayID);
            int iResult = objPrep.executeUpdate();

            // A missing or logically deleted row gives a count of 0, and so a DBUpdateException. A
            // count above 1, meaning duplicate live IDs, fails the same way.
            if (iResult != 1)
            {
                throw new DBUpdateException(PipeLineConstants.outdoors_error18+ ", Result:" + iResult);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage() + "." +PipeLineConstants.outdoors_error17 + ":" + strSQL);
        }
        finally
        {
            cleanUp(objConn, null, objPrep, null);
        }
    }

    /**
     * Picks the writer by checking whether the java.home path contains "WebSphere". Both writers
     * run the same select and write, so the choice changes only the debug and log messages. A
     * SecurityException from reading the property is wrapped as DAOSysException.
     */
    private void fillPathBlob(String strPairLayID, String strPairLayMap) throws DBFinderException
    {
        try
        {
            // 根据应用服务器分别调用不同的Blob访问类
            String strJavaHome = System.getProperty("java.home");

            Debug.println("the java home is " + strJavaHome);
            if (strJavaHome.indexOf("WebSphere") != -1)
            {
                fillPathBlobForWAS(strPairLayID, strPairLayMap);
            }
            else
            {
                fillPathBlobForWLS(strPairLayID, strPairLayMap);
            }
        }
        catch (SecurityException e)
        {
            throw new DAOSysException(e.getMessage());
        }
    }

    private void fillPathBlobForWAS(String strPairLayID, String strPairLayMap) throws DBFinderException
    {
        Debug.println("call the normal class SerialOracleBlob ");
        Utility.log("fillPathBlobForWAS =" + strPairLayMap);
        // FOR UPDATE locks the row so the Blob locator it returns can be written through.
        // Auto-commit is switched off just before, so the lock and the writable locator stay valid
        // for the write that follows.
        String strSQL = "SELECT PAIR_LAY_MAP FROM OPT_PAIR_LAY WHERE PAIR_LAY_ID =? FOR UPDATE ";

        Connection objConn = null;
        PreparedStatement objPrep = null;
        ResultSet objResult = null;
        OutputStream objOutStream = null;
        try
        {
            objConn = getConnection();
            objConn.setAutoCommit(false);
            objPrep = objConn.prepareStatement(strSQL);
            objPrep.setString(1, strPairLayID);
            objResult= objPrep.executeQuery();
            if (objResult.next())
            {
                Blob oraBlob = objResult.getBlob(1);
                objOutStream = oraBlob.setBinaryStream(1);
                // The map text is encoded as GB2312, the same charset BlobFieldQuery uses to
                // decode it. Characters GB2312 cannot encode are replaced by the charset's
                // replacement byte.
                objOutStream.write(strPairLayMap.getBytes("GB2312"));
                objOutStream.flush();
            }
            else
            {
                // A missing row for the ID ends the write with DBFinderException rather than
                // writing nothing.
                throw new DBFinderException(outdoors_error19 + "ID:" + strPairLayID);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error17 + ":" + strSQL);
        }
        catch (IOException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            // The stream is closed before cleanUp releases the statement and connection. A failure
            // on close is ignored so it cannot replace an exception already thrown.
            if( objOutStream != null )
            {
                try
                {
                    objOutStream.close();
                }
                catch (IOException ie)
                {}
        
                
            }
            cleanUp(objConn, null, objPrep, objResult);
        }
    }

    /**
     * Follows the same sequence as fillPathBlobForWAS: lock the row, open a stream at byte 1 of
     * the Blob, write the GB2312 bytes, and raise DBFinderException when the ID has no row.
     */
    private void fillPathBlobForWLS(String strPairLayID, String strPairLayMap) throws DBFinderException
    {
        Debug.println("call the weblogic class SerialOracleBlob ");
        Utility.log("fillPathBlobForWLS =" + strPairLayMap);
        String strSQL = "SELECT PAIR_LAY_MAP FROM OPT_PAIR_LAY WHERE PAIR_LAY_ID =? FOR UPDATE ";

        Connection objConn = null;
        PreparedStatement objPrep = null;
        ResultSet objResult = null;
        OutputStream objOutStream = null;
        try
        {
            objConn = getConnection();
            objConn.setAutoCommit(false);
            objPrep = objConn.prepareStatement(strSQL);
            objPrep.setString(1, strPairLayID);
            objResult= objPrep.executeQuery();
            if (objResult.next())
            {
                Blob oraBlob = objResult.getBlob(1);
                
                objOutStream = oraBlob.setBinaryStream(1);
                objOutStream.write(strPairLayMap.getBytes("GB2312"));
                objOutStream.flush();
            }
            else
            {
                throw new DBFinderException(outdoors_error19 + "ID:" + strPairLayID);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error17 + ":" + strSQL);
        }
        catch (IOException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            if( objOutStream != null )
            {
                try
                {
                    objOutStream.close();
                }
                catch (IOException ie)
                {}
        
                
            }
            cleanUp(objConn, null, objPrep, objResult);
        }
    }
}
