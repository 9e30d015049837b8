/*
 * Implements ItemDAO with JDBC statements against Oracle tables; the query methods build their
 * SQL, take a connection from the inherited getConnection and release it through cleanUp in a
 * finally block. Read methods narrow results by optional filters, where an empty string means no
 * filter, and map rows into model arrays; unit "10000" reads the base tables directly, while other
 * units go through PUB_RES_SPECIALITY. The two delete methods mark rows deleted instead of
 * removing them, bindFaultToRes replaces a resource's fault binding through PubFuncs helpers
 * before inserting, and updateOprRoute rewrites a route step by step through isEqualRoute and
 * execSQL and then drops trailing steps. SQL exceptions are rewrapped as DAOSysException carrying
 * only the message.
 */
package com.talletia.resmaster.base.pub.item.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.FaultModel;
import com.talletia.resmaster.base.pub.model.ItemModel;
import com.talletia.resmaster.base.pub.model.OperationModel;
import com.talletia.resmaster.base.pub.model.OprRouteModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PubConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle DAO for items, operations, faults and operation routes.
 */
public  class ItemDAOOracle extends AbstractDAOImpl implements
    ItemDAO {
	/**
	 * Shared helper used by bindFaultToRes for binding checks and removal, and by queryFaultRes
	 * and queryRouteByOPRId to resolve type and display names.
	 */
	private PubFuncs pubfuncs = new PubFuncs();

    /**
     * Returns the live items visible to unit_id, optionally limited to one item; an empty Item_id
     * means all items. unit_id must not be null since equals is called on it, and no matching rows
     * yields an empty array.
     */
    public ItemModel[] getItem(String Item_id,String unit_id)
        throws DAOSysException
    {
        String sql = null;
        ArrayList params = new ArrayList();
        // For unit "10000" items come straight from PUB_ITEM and only delete_state '0' counts as
        // live; any other unit joins PUB_RES_SPECIALITY rows of res_type_id 32 owned by unit 10000
        // or by the caller, and there a null delete_state also counts as live on both tables.
        if (unit_id.equals("10000"))
        	 sql=
            "select a.*,(select desc_china from PUB_RESTRICTION where "
            + "serial_no=a.opr_type) typedesc from PUB_ITEM a "
            + "where delete_state='0' ";
        else {
        	sql = new StringBuffer()
        	.append("select a.*,(select desc_china from PUB_RESTRICTION where serial_no=a.opr_type) typedesc from ")
        	.append("PUB_ITEM a,PUB_RES_SPECIALITY b ")
        	.append(" where a.item_id=b.res_id and b.res_type_id=32 ")
        	.append(" and (b.unit_id=10000 or b.unit_id=?")
        	.append(") ")
        	.append(" and (a.delete_state='0' or a.delete_state is null) ")
        	.append(" and (b.delete_state='0' or b.delete_state is null) ")
        	.toString();
        	// The unit value fills the first placeholder, so it has to be added before any item
        	// filter.
        	params.add(unit_id);
        }

        // Both branches already end in a where clause, so the filter is appended with and.
        // Example: unit "20" with item "7" binds "20" to the first placeholder and "7" to the
        // second.
        if (!Item_id.equals("")) {
            sql += " and a.item_id=?";
            params.add(Item_id);
        }
        Debug.println(sql);
        Connection connection = null;
        CallableStatement cs = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            // bind the filter values in the order they were added
            for (int i = 0; i < params.size(); i++)
                ps.setString(i + 1, (String)params.get(i));
            rs = ps.executeQuery();
            ArrayList itemlist = new ArrayList();
            while(rs.next())
            {
                // JDBC column names are matched case-insensitively, so Item_id and Item_no find
                // the item_id and item_no columns selected by a.*.
                String item_id = rs.getString("Item_id");
                String item_no = rs.getString("Item_no");
                String opr_type = rs.getString("opr_type");
                // typedesc is the alias of the scalar subquery reading desc_china from
                // PUB_RESTRICTION for the row's opr_type; it is null when no restriction row
                // matches.
                String desc = rs.getString("typedesc");
                String cont_no = rs.getString("cont_no");
                itemlist.add(new ItemModel(item_id,item_no,opr_type,desc,cont_no));
            }
            // A zero-length array argument lets toArray allocate a correctly typed array sized to
            // the list.
            return (ItemModel[])itemlist.toArray(new ItemModel[0]);
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
          // cs is never assigned here and reaches cleanUp as null.
          cleanUp(connection, cs, ps, rs);
        }
    }

     /**
      * Returns live operations visible to unit_id, with optional item and operation filters that
      * an empty string disables, sorted by item_id and then opr_id.
      */
     public OperationModel[] getOPR(String Item_id,String OPR_id,String unit_id)
         throws DAOSysException
     {
         String sql = null;
         ArrayList params = new ArrayList();
         // Same unit split as getItem, but the joined speciality rows are those with res_type_id
         // 33 matched on opr_id.
         if (unit_id.equals("10000"))
        	 sql =
             "select a.*,(select desc_china from PUB_RESTRICTION where "
             + "serial_no=a.opr_type) typedesc from PUB_OPERATION a "
             + "where a.delete_state='0' ";
         else {
        	sql = new StringBuffer()
        	.append("select a.*,(select desc_china from PUB_RESTRICTION where serial_no=a.opr_type) typedesc from ")
        	.append("PUB_OPERATION a,PUB_RES_SPECIALITY b ")
        	.append(" where a.opr_id=b.res_id and b.res_type_id=33 ")
        	.append(" and (b.unit_id=10000 or b.unit_id=?")
        	.append(") ")
        	.append(" and (a.delete_state='0' or a.delete_state is null) ")
        	.append(" and (b.delete_state='0' or b.delete_state is null) ")
        	.toString();
        	params.add(unit_id);
         }

         // Placeholders are bound in the order unit, item, operation, matching the order the
         // clauses are appended. Example: unit "10000", item "" and operation "5" leave a single
         // placeholder, bound to "5".
         if (!Item_id.equals("")) {
             sql += " and a.item_id=?";
             params.add(Item_id);
         }
         if (!OPR_id.equals("")) {
              sql += " and a.opr_id=?";
              params.add(OPR_id);
         }
         // The ordering goes last so every optional and clause stays inside the where clause.
         sql += " order by a.item_id,a.opr_id";
         Connection connection = null;
         CallableStatement cs = null;
         PreparedStatement ps = null;
         ResultSet rs = null;
         try
         {
             connection = getConnection();
             ps = connection.prepareStatement(sql);
             // bind the filter values in the order they were added
             for (int i = 0; i < params.size(); i++)
                 ps.setString(i + 1, (String)params.get(i));
             rs = ps.executeQuery();
             ArrayList oprlist = new ArrayList();
             while(rs.next())
             {
                 String opr_id = rs.getString("Opr_id");
                 String opr_no = rs.getString("Opr_no");
                 String opr_type = rs.getString("opr_type");
                 // opr_desc comes from the operation row itself, while desc holds the restriction
                 // text for its opr_type.
                 String opr_desc = rs.getString("opr_desc");
                 String desc = rs.getString("typedesc");
                 String item_id = rs.getString("item_id");
                 String cust_id = rs.getString("cust_id");
                 oprlist.add(new OperationModel(opr_id,opr_no,opr_type,opr_desc,desc,item_id,cust_id));
             }
             return (OperationModel[])oprlist.toArray(new OperationModel[0]);
         }
         catch(SQLException e)
         {
             throw new DAOSysException(e.getMessage());
         }
         finally
         {
          cleanUp(connection, cs, ps, rs);
         }

     }

      /**
       * Returns live faults visible to unit_id, each with its speciality name read from
       * PUB_SPECIALITY; no other filter is offered.
       */
      public FaultModel[] getFault(String unit_id)
          throws DAOSysException
      {
        String sql = null;
        // Records whether the query has a placeholder; only the joined form for units other than
        // "10000" binds unit_id.
        boolean bindUnit = false;
        if (unit_id.equals("10000"))
        	sql =
            "select a.*,(select speciality from PUB_SPECIALITY where "
            + "speciality_id=a.speciality_id) speciality  from PUB_FAULT a "
            + "where delete_state = '0'";
        else {
        	// Joins PUB_RES_SPECIALITY rows of res_type_id 35 on fault_id, owned by unit 10000 or
        	// the caller's unit.
        	sql = new StringBuffer()
        	.append("select a.*,(select speciality from PUB_SPECIALITY where speciality_id=a.speciality_id) speciality  from ")
        	.append("PUB_FAULT a,PUB_RES_SPECIALITY b ")
        	.append(" where a.fault_id=b.res_id and b.res_type_id=35 ")
        	.append(" and (b.unit_id=10000 or b.unit_id=?")
        	.append(") ")
        	.append(" and (a.delete_state='0' or a.delete_state is null) ")
        	.append(" and (b.delete_state='0' or b.delete_state is null) ")
        	.toString();
        	bindUnit = true;
        }

          Connection connection = null;
          CallableStatement cs = null;
          PreparedStatement ps = null;
          ResultSet rs = null;
          try
          {
              connection = getConnection();
              ps = connection.prepareStatement(sql);
              if (bindUnit)
                  ps.setString(1, unit_id);
              rs = ps.executeQuery();
              ArrayList faultlist = new ArrayList();
              while(rs.next())
              {
                  String fault_id = rs.getString("fault_id");
                  String fault_no = rs.getString("fault_no");
                  String speciality_id = rs.getString("speciality_id");
                  String speciality = rs.getString("speciality");
                  String fault_level = rs.getString("fault_level");
                  // The sixth model argument is passed as an empty string for every fault.
                  faultlist.add(new FaultModel(fault_id,fault_no,speciality_id,speciality,fault_level,""));
              }
              return (FaultModel[])faultlist.toArray(new FaultModel[0]);
          }
          catch(SQLException e)
          {
              throw new DAOSysException(e.getMessage());
          }
          finally
          {
           cleanUp(connection, cs, ps, rs);
          }

      }
      /**
       * Makes Fault_id the fault bound to the resource in steps that must run in this order:
       * return if that exact binding already exists, remove the binding whose id isExistingBindEx
       * reports when it is positive, then insert the new row.
       */
      public void bindFaultToRes(String Res_id,String Fault_id, String Res_type_id)
              throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException   {
              boolean isexist = pubfuncs.isExistingBind(Fault_id,Res_type_id,Res_id,
                  PubConst.PUB_FAULT_RES_NAME,PubConst.PUB_FAULT_ID_NAME);
              if (isexist )
                  return;
              // The fault argument is passed empty here; a positive result is the id handed to
              // deleteBind, and zero or less removes nothing.
              int relateid = pubfuncs.isExistingBindEx("",Res_type_id,Res_id,
                              PubConst.PUB_FAULT_RES_NAME,PubConst.PUB_FAULT_ID_NAME);
              if (relateid > 0)
                  pubfuncs.deleteBind(String.valueOf(relateid),Res_type_id,Res_id,
                       PubConst.PUB_FAULT_RES_NAME,PubConst.PUB_FAULT_ID_NAME);
              // An empty Fault_id stops after the removal step, so a call with "" inserts nothing.
              if(Fault_id.equalsIgnoreCase(""))
                  return;
              // The key comes from seq_pub_fault_res_id.nextval; delete_state is not in the column
              // list, so its value comes from the table definition, and queryFaultRes only returns
              // rows where it is '0'.
              String sql =
                "insert into Pub_Fault_Res (fault_res_id,fault_id,res_type_id,res_id) "
              + "values(seq_pub_fault_res_id.nextval,?,?,?)";
        Connection connection = null;
        CallableStatement cs = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            // Fault_id and Res_type_id must be decimal integers, otherwise Integer.parseInt throws
            // an unchecked NumberFormatException that is not wrapped; Res_id is bound as text.
            ps.setInt(1, Integer.parseInt(Fault_id));
            ps.setInt(2,Integer.parseInt(Res_type_id));
            ps.setString(3,Res_id);
            int nupdateNum = ps.executeUpdate();
            // Anything other than exactly one inserted row is reported as PUBDAODBUpdateException
            // with PUB_OBJRELATEERR.
            if (nupdateNum != 1) {
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJRELATEERR);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            cleanUp(connection, cs, ps, rs);
        }
    }
    /**
     * Lists the live resource bindings of one fault; an empty Res_type_id returns every type
     * ordered by res_type_id, otherwise only that type, in no set order.
     */
    public RelateModel[] queryFaultRes(String Fault_id, String Res_type_id)
           throws PUBDAOFinderException,PUBDAOAppException,DAOSysException {
           String sql = null;
           if (Res_type_id.equals(""))
               sql = "select * from PUB_FAULT_RES where fault_id =? and "
                                  + "delete_state='0' order by res_type_id";
           else
               sql = "select * from PUB_FAULT_RES where fault_id =? and "
                                  + "res_type_id=? and delete_state='0'";
           Connection connection = null;
           CallableStatement cs = null;
           PreparedStatement ps = null;
           ResultSet rs = null;
           try
           {
               connection = getConnection();
               ps = connection.prepareStatement(sql);
               // Fault_id is always the first placeholder and must parse as an integer; the type
               // filter, when present, is the second.
               ps.setInt(1, Integer.parseInt(Fault_id));
               if (!Res_type_id.equals(""))
                  ps.setInt(2, Integer.parseInt(Res_type_id));
               rs = ps.executeQuery();
               ArrayList rellist = new ArrayList();
               while(rs.next())
               {
                   String fault_res_id = rs.getString("fault_res_id");
                   String fault_id = rs.getString("fault_id");
                   String res_id = rs.getString("res_id");
                   String res_type_id = rs.getString("res_type_id");
                   // Every returned binding is tagged with the fixed relate_flag "2".
                   String relate_flag = "2";
                   // Two PubFuncs lookups run per row to fill the type name and the display text,
                   // so the work grows with the number of bindings.
                   String res_type = pubfuncs.getResTypeName(res_type_id);
                   String display = pubfuncs.getDisplayName(res_type_id,res_id);
                   rellist.add(new RelateModel(fault_res_id,fault_id,res_id,
                          res_type_id,relate_flag,res_type,display));
               }
               return (RelateModel[])rellist.toArray(new RelateModel[0]);
           }
           catch(SQLException e)
           {
               throw new DAOSysException(e.getMessage());
           }
           finally
           {
            cleanUp(connection, cs, ps, rs);
           }

        }
    /**
     * Soft-deletes one item by stamping delete_time with the database clock and setting
     * delete_state to '1'; the row stays in PUB_ITEM, and the read methods, which accept only '0'
     * or null, stop returning it.
     */
    public void deleteItem(String ITEM_ID)
        throws PUBDAODBUpdateException,DAOSysException
    {
        String sql =
            "update PUB_ITEM set delete_time=sysdate,delete_state='1' "
            + "where item_id=?";
        Connection connection = null;
        CallableStatement cs = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            ps.setInt(1, Integer.parseInt(ITEM_ID));
            int nupdateNum = ps.executeUpdate();
            // Exactly one row must change; an unknown id raises PUBDAODBUpdateException with
            // PUB_OBJDELETEERR, while an already deleted item still matches and is stamped again.
            if (nupdateNum != 1) {
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJDELETEERR);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            cleanUp(connection, cs, ps, rs);
        }
    }
    /**
     * Same soft delete as deleteItem, applied to PUB_OPERATION by opr_id; OPR_ID must parse as an
     * integer.
     */
    public void deleteOPR(String OPR_ID)
        throws PUBDAODBUpdateException,DAOSysException
    {
        String sql =
            "update PUB_OPERATION set delete_time=sysdate,delete_state='1' "
            + "where opr_id=?";
        Connection connection = null;
        CallableStatement cs = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            ps.setInt(1, Integer.parseInt(OPR_ID));
            int nupdateNum = ps.executeUpdate();
            if (nupdateNum != 1) {
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJDELETEERR);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            cleanUp(connection, cs, ps, rs);
        }
    }
    /**
     * Returns route steps joined with their resource type name and operation number, for one
     * operation or for all when opr_id is empty; steps of deleted operations are left out, and
     * rows are sorted by operation and then serial_no.
     */
    public OprRouteModel[] queryRouteByOPRId(String opr_id)
    	throws DAOSysException
    {
        String sql = null;
        if(opr_id.equals(""))
        	sql = "select a.*,b.res_type,c.opr_no from PUB_OPR_ROUTE a,pub_res_type b,PUB_OPERATION c" +
        	" where a.RES_TYPE_ID = b.RES_TYPE_ID and a.opr_id = c.opr_id " +
        	" and a.delete_state = '0' and c.delete_state = '0' " +
        	" order by a.opr_id,a.serial_no";
        else
        	sql = new StringBuffer().append("select a.*,b.res_type,c.opr_no from PUB_OPR_ROUTE a,pub_res_type b,PUB_OPERATION c")
        	.append(" where a.RES_TYPE_ID = b.RES_TYPE_ID and a.opr_id = c.opr_id ")
        	.append(" and a.delete_state = '0' and c.delete_state = '0' ")
        	.append(" and a.opr_id=?")
        	.append(" order by a.opr_id,a.serial_no ")
        	.toString();
        Connection connection = null;
        CallableStatement cs = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            // Only the filtered form of the query has a placeholder.
            if (!opr_id.equals(""))
                ps.setString(1, opr_id);
            rs = ps.executeQuery();
            ArrayList oprroutelist = new ArrayList();
            while(rs.next())
            {
                String route_id = rs.getString("route_id");
                // The trailing underscore keeps the column value apart from the opr_id parameter.
                String opr_id_ = rs.getString("opr_id");
                String opr_no = rs.getString("opr_no");
                String serial_no = rs.getString("serial_no");
                String res_type_id = rs.getString("res_type_id");
                String res_type = rs.getString("res_type");
                String res_id = rs.getString("res_id");
                // Display text is looked up per row through PubFuncs from the step's type and
                // resource ids.
                String display = pubfuncs.getDisplayName(res_type_id,res_id);
                oprroutelist.add(new OprRouteModel(route_id,opr_id_,opr_no
                			,serial_no,res_type_id,res_type,res_id,display));
            }
            return (OprRouteModel[])oprroutelist.toArray(new OprRouteModel[0]);
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
          cleanUp(connection, cs, ps, rs);
        }
    }
    /**
     * Writes the given steps as one operation's route: each step updates the live row at the same
     * opr_id and serial_no or inserts a new row, and afterwards rows with a serial above the last
     * element's are deleted. Example: stored serials 1 to 5 and an array with serials 1, 2 and 3
     * update three rows and delete 4 and 5.
     */
    public void updateOprRoute(OprRouteModel[] oprrouteinfo)
    	throws DAOSysException
    {
       	String sql = null;
       	Object[] params = null;
       	boolean flag=false;
    	// Steps run one by one, each through its own execSQL call, so when one fails the
    	// statements of earlier steps have already been executed.
    	for( int i=0;i<oprrouteinfo.length;i++ ){
            // isEqualRoute only checks that a live row occupies this operation and serial
            // position; the resource fields are not compared.
            if (isEqualRoute(oprrouteinfo[i])) {
            	sql = new StringBuffer()
            	.append("update PUB_OPR_ROUTE set ")
            	.append(" res_type_id=?")
            	.append(",res_id=?")
            	.append(" where opr_id=?")
            	.append(" and serial_no=?")
            	.append(" and delete_state = '0'")
            	.toString();
            	// Parameter order must follow the placeholders: type, resource, then operation and
            	// serial; the serial is wrapped in Integer so execSQL binds it with setInt.
            	params = new Object[] {
            		oprrouteinfo[i].getRestypeid(),
            		oprrouteinfo[i].getResid(),
            		oprrouteinfo[i].getOPRId(),
            		Integer.valueOf(Integer.parseInt(oprrouteinfo[i].getSerialno()))
            	};
            }
            else {
            	// The new ROUTE_ID joins the two literal prefixes with the sequence value
            	// formatted to sixteen digits, and trim strips the blank that to_char reserves for
            	// the sign. Example: nextval 42 gives the suffix 0000000000000042.
            	sql = new StringBuffer()
            	.append("insert into PUB_OPR_ROUTE (ROUTE_ID, OPR_ID, SERIAL_NO, RES_TYPE_ID, RES_ID)  values")
            	.append("('0001'||'0034'||trim(to_char(seq_pub_opr_route_id.nextval,'0000000000000000')),?,?,?,?)")
            	.toString();
            	params = new Object[] {
            		oprrouteinfo[i].getOPRId(),
            		Integer.valueOf(Integer.parseInt(oprrouteinfo[i].getSerialno())),
            		oprrouteinfo[i].getRestypeid(),
            		oprrouteinfo[i].getResid()
            	};
            }
            // execSQL reports false unless exactly one row changed, which here becomes a
            // DAOSysException naming the model that failed.
            flag = execSQL(sql, params);
    		if(!flag)
    			throw new DAOSysException(PubConstants.pub_error3 + oprrouteinfo[i]);
    	}
    	// The array must not be empty, as this reads its last element; that element's opr id and
    	// serial decide the cleanup, so rows written earlier in the loop with a higher serial than
    	// the last element are deleted again.
    	String lastSerialNo = oprrouteinfo[oprrouteinfo.length-1].getSerialno();
    	// The boolean result is not checked, so deleting zero or several rows raises no error; the
    	// statement also matches rows whatever their delete_state.
    	execSQL("delete  from PUB_OPR_ROUTE where opr_id=? and serial_no>?",
    	    new Object[] {
    	        oprrouteinfo[oprrouteinfo.length-1].getOPRId(),
    	        Integer.valueOf(Integer.parseInt(lastSerialNo))
    	    });

    }

    /**
     * Runs one insert, update or delete on a connection of its own and returns true only when
     * exactly one row was affected; SQL errors become DAOSysException.
     */
    private boolean execSQL(String sql, Object[] params)
    	throws DAOSysException
    {
        Connection connection = null;
        CallableStatement cs = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                // Integer elements are bound with setInt and every other element is cast to
                // String, so params may hold only Integer and String values; anything else fails
                // the cast.
                if (params[i] instanceof Integer)
                    ps.setInt(i + 1, ((Integer)params[i]).intValue());
                else
                    ps.setString(i + 1, (String)params[i]);
            }
            Debug.println(sql);
            int nupdateNum = ps.executeUpdate();
            if (nupdateNum != 1) {
                return false;
            }
            return true;
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            cleanUp(connection, cs, ps, rs);
        }
    }

    /**
     * Returns true when a live PUB_OPR_ROUTE row exists for the step's opr_id and serial_no; the
     * serial must parse as an integer.
     */
    private boolean isEqualRoute(OprRouteModel oprroute)
    	throws DAOSysException
    {
    	String sql =
    	"select * from PUB_OPR_ROUTE where opr_id=?  " +
    	"and serial_no=?  and delete_state = '0'";
        Connection connection = null;
        CallableStatement cs = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);

            ps.setString(1, oprroute.getOPRId());
            ps.setInt(2,Integer.parseInt(oprroute.getSerialno()));

            rs = ps.executeQuery();
            // Only whether a first row exists matters; its columns are never read.
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            cleanUp(connection, cs, ps, rs);
        }

    }

	/**
	 * Runs getOPR with no item or operation filter for unit "10000" and prints getNo of each
	 * result, building the DAO with its no-argument constructor instead of through ItemDAOFactory.
	 */
	public static void main( String[ ] args ) {
		ItemDAOOracle itemdao = new ItemDAOOracle();
		OperationModel[] oprinfo = itemdao.getOPR("","","10000");
		int i;
		for(i=0;i<oprinfo.length;i++)
			System.out.println(oprinfo[i].getNo());
	}
}
