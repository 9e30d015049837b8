/*
 * Lists the slots of one shelf from rme_slot as SlotModel objects holding slot ID and slot number.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.SlotModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class QuerySlotsbyShelfDao  extends AbstractDAOImpl
{

    public QuerySlotsbyShelfDao()
    {
       
    }

    /**
     * Binds the shelf ID as the query's only parameter and maps each row to a SlotModel from
     * SLOT_ID and SLOT_NO. SQL errors carry the query text.
     */
    private List getSlotInf(StringBuffer strCon, String shelfID) throws DAOSysException
    {
        List rList = new LinkedList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(strCon.toString());
            ps.setString(1, shelfID);
            rs = ps.executeQuery();
            for(; rs.next(); rList.add(new SlotModel(rs.getString("SLOT_ID"), rs.getString("SLOT_NO")))) { }
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage() + " ,sql:" + strCon.toString());
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return rList;
    }

    public List getSlotInfByShelfID(String shelfID) throws  DAOSysException {
       List slotList = Collections.synchronizedList(new LinkedList());
        // A null or blank shelf ID returns an empty synchronized list without touching the
        // database. Otherwise the caller gets the LinkedList built by getSlotInf.
        if(shelfID!=null && !shelfID.trim().equals("")) 
        {
           StringBuffer buf = new StringBuffer();
           buf.append("select slot_id,slot_no from rme_slot where shelf_id=?");
           return getSlotInf(buf, shelfID);
        }
        else {
            return  slotList;
        }
    }

    /**
     * Only constructs the DAO.
     */
    public static void main(String[] arg ) {
        new QuerySlotsbyShelfDao();

    }

}
