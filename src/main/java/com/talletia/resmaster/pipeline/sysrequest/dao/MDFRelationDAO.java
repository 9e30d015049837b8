/*
 * Finds rooms, racks, shelves and modules that match user filter parameters, optionally through
 * the cable sections attached to a rack, and then turns the chosen modules into merged terminal
 * ranges for paged display. QueryDataForCondition chooses the cable-section query or the room/rack
 * query and records that choice in the condition field. QueryData reads that field later, so both
 * calls must be made on the same instance and in that order. QueryData first loads the modules
 * into cbl_temp_rme_module and runs SP_FIND_TERM_UNION through SetTableTempModule. It then reads
 * Cbl_Temp_ConnInfo_ByModule, merges adjacent terminals with GetValidData and cuts one page,
 * updating the paging fields of the ParamsModel.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.MDFRelationDataModule;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Each query takes a connection from the inherited getConnection, reads all rows into memory and
 * releases statements and result sets through cleanUp in a finally block.
 */
public class MDFRelationDAO extends AbstractDAOImpl implements PipeLineConstants
{
    /**
     * Only delegates to AbstractDAOImpl, so any DAOSysException from it reaches the caller
     * unchanged.
     */
    public MDFRelationDAO() throws DAOSysException
    {
        super();
    }
    
    /**
     * Holds 0 after a room/rack search and 1 after a cable-section search. QueryDataForCondition
     * sets it and QueryData reads it to drop rows that have no cable section, so it always
     * reflects the most recent search made on this instance.
     */
    private int condition = 0;
    
    /**
     * 查询 机房/机架 查询条件
     * @param Params
     * @return
     * @throws DBFinderException
     */
    public List QueryForRmeCondition(ParamsModel Params) throws DBFinderException 
    {
        List result = Collections.synchronizedList(new LinkedList());
        //a.CHINA_NAME
        String sql = new StringBuffer().append("select b.rack_id,d.module_id,a1.desc_china,")
                     .append("a")
                     .append(".")
                     .append("CHINA_NAME")
                     .append(",")
                     .toString(); 
        //b.RACK_NO
        sql = new StringBuffer().append(sql)
                     .append("b")
                     .append(".")
                     .append("RACK_NO")
                     .append(",")
                     .toString();
        //c.SHELF_NO
        sql = new StringBuffer().append(sql)
                     .append("c")
                     .append(".")
                     .append("SHELF_NO")
                     .append(",")
                     .toString();
        //d.MODULE_NO,
        sql = new StringBuffer().append(sql)
                     .append("d")
                     .append(".")
                     .append("MODULE_NO")
                     .append(",")
                     .toString();        
        // Removes the trailing comma left by the last appended column, so the select list ends in
        // d.MODULE_NO.
        sql = sql.substring(0,sql.length()-1);
        sql = new StringBuffer().append(sql)
        .append(" from pub_restriction a1,spc_room a,rme_bay a2,rme_rack b,rme_cnct_shelf c,rme_module d ")
        .toString();
        // The where fragment is either empty or ends in " and ", so the fixed join predicates
        // appended next follow it directly. For example, one parameter china_name with condition
        // like and value X gives " a.CHINA_NAME like 'X' and " followed by the joins.
        sql = new StringBuffer().append(sql)
                     .append(" WHERE ")
                     .append(buildSqlWhereForRmeCondition(Params))
                     .toString();
        // The (+) markers are Oracle outer joins: restriction, room, bay, rack and shelf may be
        // missing and come back as nulls. The module filter DELETE_STATE='0' has no marker, so
        // only rme_module rows with that state are returned.
        sql = sql + "c.face_inverse= a1.serial_no(+) and a2.posit_id=a.room_id(+) and c.rack_id=b.rack_id(+) and b.bay_id=a2.bay_id(+) and d.shelf_id=c.shelf_id(+) and d.DELETE_STATE='0' "; 
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet myRs = null;
        try 
        {
            connection = this.getConnection();
            ps = connection.prepareStatement(sql);
            myRs = ps.executeQuery();
            
            while(myRs.next())
            {
                MDFRelationDataModule MDFRelationMsg = null;
                // Columns are read by position and must stay in select-list order: rack_id,
                // module_id, desc_china, CHINA_NAME, RACK_NO, SHELF_NO, MODULE_NO.
                int n = 1;
                String RackID = myRs.getString(n++);
                String ModuleID = myRs.getString(n++);
                String FACE = myRs.getString(n++);
                String RoomName = myRs.getString(n++);
                String RackName = myRs.getString(n++);
                String ShelfName = myRs.getString(n++);
                String ModuleName = myRs.getString(n++);
                // The constructor takes its arguments in a different order from the columns: room
                // name first, then rack, shelf and module, with FACE last.
                MDFRelationMsg = new MDFRelationDataModule(RoomName, RackID, RackName, ShelfName, ModuleID, ModuleName,FACE );                    
                result.add(MDFRelationMsg);
            }//end while(myRs.next())
        }
        catch (SQLException ex) 
        {
            // Wraps the SQLException in a DAOSysException whose message carries the driver text,
            // outdoors_error16 and the full SQL.
            throw new DAOSysException(new StringBuffer().append(ex.getMessage()).append(".").append(outdoors_error16)
                .append(":").append(sql.toString()).toString());
        } 
        finally 
        {
            cleanUp(connection, null, ps, myRs); //connection不关闭
        }
        return result;
    }
    
    /**
     * 查询 电缆/缆段 查询条件
     * @param Params
     * @return
     */
    public List QueryForCblCondition(ParamsModel Params) throws DBFinderException {

        List result = Collections.synchronizedList(new LinkedList());
        //a.CHINA_NAME
        String sql = new StringBuffer().append("select b.rack_id,d.module_id,a1.desc_china,e.cbl_sect_id,")
                     .append("a")
                     .append(".")
                     .append("CHINA_NAME")
                     .append(",")
                     .toString(); 
        //b.RACK_NO
        sql = new StringBuffer().append(sql)
                     .append("b")
                     .append(".")
                     .append("RACK_NO")
                     .append(",")
                     .toString();
        //c.SHELF_NO
        sql = new StringBuffer().append(sql)
                     .append("c")
                     .append(".")
                     .append("SHELF_NO")
                     .append(",")
                     .toString();
        //d.MODULE_NO,
        sql = new StringBuffer().append(sql)
                     .append("d")
                     .append(".")
                     .append("MODULE_NO")
                     .append(",")
                     .toString();
        //e.cbl_sect_no
        sql = new StringBuffer().append(sql)
                     .append("e")
                     .append(".")
                     .append("CBL_SECT_NO")
                     .append(",")
                     .toString();
        // Drops the comma after CBL_SECT_NO, the last column, the same way the room/rack query
        // does.
        sql = sql.substring(0,sql.length()-1);
        sql = new StringBuffer().append(sql)
        .append(" from pub_restriction a1,spc_room a,rme_bay a2,rme_rack b,rme_cnct_shelf c,rme_module d,cbl_cable_sect e ")
        .toString();
        // The cable where fragment is built from a single floor_no parameter only. When it is
        // empty, the where clause holds just the join predicates.
        sql = new StringBuffer().append(sql)
                     .append(" WHERE ")
                     .append(buildSqlWhereForCblCondition(Params))
                     .toString();
        // Unlike the room/rack query, the module delete filter is outer-joined here with
        // DELETE_STATE(+). The cable section e is an inner condition, so only racks that begin or
        // end at least one cable section produce rows, one row per matching section.
        sql =  sql + "c.face_inverse= a1.serial_no(+) and a2.posit_id=a.room_id(+) and c.rack_id=b.rack_id(+) and b.bay_id=a2.bay_id(+) and d.shelf_id=c.shelf_id(+) and d.DELETE_STATE(+)='0' and (e.begin_id=b.rack_id or e.end_id = b.rack_id)";
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet myRs = null;
        try 
        {
            connection = this.getConnection();
            ps = connection.prepareStatement(sql);
            myRs = ps.executeQuery();
            
            while(myRs.next())
            {
                MDFRelationDataModule MDFRelationMsg = null;
                // Nine positional columns, read in select order: rack_id, module_id, desc_china,
                // cbl_sect_id, CHINA_NAME, RACK_NO, SHELF_NO, MODULE_NO, CBL_SECT_NO.
                int n = 1;               
                String RackID = myRs.getString(n++);
                String ModuleID = myRs.getString(n++);
                String FACE = myRs.getString(n++);
                String CBL_SECT_ID = myRs.getString(n++);
                String RoomName = myRs.getString(n++);
                String RackName = myRs.getString(n++);
                String ShelfName = myRs.getString(n++);
                String ModuleName = myRs.getString(n++);
                String CABLE_SECT_NO = myRs.getString(n++);
                // This overload takes the cable section id first and FACE last. Its argument order
                // must match the constructor, not the column order.
                MDFRelationMsg = new MDFRelationDataModule(CBL_SECT_ID, RackID, RoomName, RackName, ModuleID, ShelfName, ModuleName, CABLE_SECT_NO,FACE);
                result.add(MDFRelationMsg);
            }//end while(myRs.next())
        }
        catch (SQLException ex) 
        {
            throw new DAOSysException(new StringBuffer().append(ex.getMessage()).append(".").append(outdoors_error16)
                .append(":").append(sql.toString()).toString());
        }
        finally 
        {
            cleanUp(connection, null, ps, myRs); //connection不关闭
        }
        return result;
    }
    /**
     * 查询数据库中名为名字的相应字典名
     * @param propertyId
     * @return
     */
    private String findPropertyTableName(int propertyId)
    {
        // Stays an empty string when no pub_object_property row has this property_id. When several
        // rows match, only the first is used.
        String dicName = new String();
        String sql = "SELECT field_update_table FROM pub_object_property WHERE property_id=?";
        
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet myRs = null;
        try
        {
            connection = this.getConnection();
            ps = connection.prepareStatement(sql);
            int n = 1;
            ps.setInt(n++, propertyId);
            myRs = ps.executeQuery();
            
            if(myRs.next())
            {
                n = 1;
                dicName = myRs.getString(n++);
            }
        }
        catch (SQLException ex)
        {
            throw new DAOSysException(new StringBuffer().append(ex.getMessage()).append(".").append(outdoors_error16)
                 .append(":").append(sql.toString()).toString());
        }
        finally 
        {
            cleanUp(connection, null, ps, myRs); //connection不关闭
        }
        return dicName;
    }
    
    /**
     * 构建 "where" 的查询条件
     * @param Params
     * @return
     * @throws DBFinderException
     */
    private String buildSqlWhereForRmeCondition(ParamsModel Params) throws DBFinderException
    {
        // Every parameter with a non-empty value adds one clause that ends in " and ". With no
        // usable parameters the result is empty and the caller's joins follow WHERE directly.
        String sqlwhere = new String();
        for(int i = 0; i < Params.getParamsLenth(); i++)
        {
            SingleParamModel Param = Params.getParam(i);
            if(Param.Value.equals(""))
            {
                continue;
            }
            
            // Maps display property names to columns: china_name to a.china_name, cell_no to
            // b.rack_no, room_no to c.shelf_no and china_name_ab to d.module_no. Any other name is
            // inserted as it stands. After the first match the name already carries a table
            // prefix, so the later checks cannot match again.
            String sign_type = Param.PropertyName;            
            if (sign_type.equalsIgnoreCase("china_name"))
            	sign_type = "a" + "." + sign_type;
            if (sign_type.equalsIgnoreCase("cell_no"))
            	sign_type = "b" + "." + "rack_no";
            if (sign_type.equalsIgnoreCase("room_no"))
            	sign_type = "c" + "." + "shelf_no";
            if (sign_type.equalsIgnoreCase("china_name_ab"))
            	sign_type = "d" + "." + "module_no";
            // A single value becomes "column operator 'value' and ". The operator is passed
            // through RelayCircuitQueryDao.checkToken with SQL_OPERATORS, and single quotes in the
            // value are doubled.
            if(!Param.Condition.equalsIgnoreCase("MultipleValue"))
            {
                sqlwhere = new StringBuffer().append(sqlwhere).append(" ").append(sign_type).append(" ")
                            .append(RelayCircuitQueryDao.checkToken(Param.Condition, RelayCircuitQueryDao.SQL_OPERATORS)).append(" '").append(Param.Value.replace("'", "''")).append("'")
                            .append(" and ").toString();
            }
            else
            {
                // A MultipleValue is split on '^' into repeating groups of operator, value and
                // connector, and i1 tracks the position in each group. Position 0 writes the
                // column without consuming a token. For example, "=^A^or^=^B" yields "( col = 'A'
                // or col = 'B') and ".
                StringTokenizer st = new StringTokenizer(Param.Value, "^");
                sqlwhere = new StringBuffer().append(sqlwhere).append("(").toString();
                int i1 = 0;
                while(st.hasMoreTokens())
                {
                    if(i1 == 0)
                    {
                        sqlwhere = new StringBuffer().append(sqlwhere).append(" ").append(sign_type).toString();
                    }
                    else if(i1 == 2)
                    {
                        sqlwhere = new StringBuffer().append(sqlwhere).append(" '").append(st.nextToken().replace("'", "''"))
                            .append("'").toString();
                    }
                    else
                    {
                        // Position 1 checks the token against SQL_OPERATORS and position 3 checks
                        // it against SQL_CONNECTORS.
                        sqlwhere = new StringBuffer().append(sqlwhere).append(" ").append(RelayCircuitQueryDao.checkToken(st.nextToken(), i1 == 1 ? RelayCircuitQueryDao.SQL_OPERATORS : RelayCircuitQueryDao.SQL_CONNECTORS)).toString();
                    }
                    i1++;
                    // After the connector, the cycle restarts so that the column name is written
                    // again before the next operator.
                    if(i1 == 4)
                    {
                        i1 = 0;//两边的一有括号结束
                    }
                }
                // Closes the group and adds " and " so it chains with the next parameter or with
                // the join predicates.
                sqlwhere = new StringBuffer().append(sqlwhere).append(")").append(" and ").toString();
            }
        }
        return sqlwhere;
    }
    
    /**
     * 构建 "where" 的查询条件
     * @param Params
     * @return
     * @throws DBFinderException
     */
    private String buildSqlWhereForCblCondition(ParamsModel Params) throws DBFinderException
    {
        String sqlwhere = new String();
        // Builds a clause only when there is exactly one parameter. With zero or several
        // parameters it returns an empty string.
        if (Params.getParamsLenth()==1){
            SingleParamModel Param = Params.getParam(0);
            if(Param.Value.equals(""))
            {
                return sqlwhere;
            }
            
            String sign_type = Param.PropertyName;
            // floor_no maps to e.cbl_sect_no. Other names are used as they stand, exactly as in
            // the room/rack builder.
            if (sign_type.equalsIgnoreCase("floor_no"))
            	sign_type = "e" + "." + "cbl_sect_no";            
            if(!Param.Condition.equalsIgnoreCase("MultipleValue"))
            {
                sqlwhere = new StringBuffer().append(sqlwhere).append(" ").append(sign_type).append(" ")
                            .append(RelayCircuitQueryDao.checkToken(Param.Condition, RelayCircuitQueryDao.SQL_OPERATORS)).append(" '").append(Param.Value.replace("'", "''")).append("'")
                            .append(" and ").toString();
            }
            else
            {
                // Same operator^value^connector cycle as the room/rack builder, producing a
                // parenthesised group that ends in " and ".
                StringTokenizer st = new StringTokenizer(Param.Value, "^");
                sqlwhere = new StringBuffer().append(sqlwhere).append("(").toString();
                int i1 = 0;
                while(st.hasMoreTokens())
                {
                    if(i1 == 0)
                    {
                        sqlwhere = new StringBuffer().append(sqlwhere).append(" ").append(sign_type).toString();
                    }
                    else if(i1 == 2)
                    {
                        sqlwhere = new StringBuffer().append(sqlwhere).append(" '").append(st.nextToken().replace("'", "''"))
                            .append("'").toString();
                    }
                    else
                    {
                        sqlwhere = new StringBuffer().append(sqlwhere).append(" ").append(RelayCircuitQueryDao.checkToken(st.nextToken(), i1 == 1 ? RelayCircuitQueryDao.SQL_OPERATORS : RelayCircuitQueryDao.SQL_CONNECTORS)).toString();
                    }
                    i1++;
                    if(i1 == 4)
                    {
                        i1 = 0;//两边的一有括号结束
                    }
                }
                sqlwhere = new StringBuffer().append(sqlwhere).append(")").append(" and ").toString();
            }
        }
        return sqlwhere;
    }
    
    /**
     * 按查询条件查询 机房/机架 或 电缆/缆段
     * @param Params
     * @return
     */
    public List QueryDataForCondition(ParamsModel Params) throws DBFinderException 
    {
        List result = Collections.synchronizedList(new LinkedList());
        //扫描查询条件，如果没有缆段，则返回机房或机架
        for(int i = 0; i < Params.getParamsLenth(); i++)
        {
            // Any floor_no among two or more parameters throws DBFinderException with
            // outdoors_error373. Cable-section search cannot be combined with other filters.
            String sign_type = Params.getParam(i).PropertyName;
            //如果同时有机房和缆段，则抛出异常
            if(Params.getParamsLenth()> 1 && sign_type.equalsIgnoreCase("floor_no"))
            {
               throw new DBFinderException(outdoors_error373);
            }
        }
        // Only a lone floor_no parameter selects the cable query. Everything else goes to the
        // room/rack query, including an empty parameter list.
        if (Params.getParamsLenth()==1 && Params.getParam(0).PropertyName.equalsIgnoreCase("floor_no"))
        {
        	result = QueryForCblCondition(Params);
        	// Set after the query returns, so if QueryForCblCondition throws, the previous value
        	// of condition remains.
        	condition = 1;
        }
        else
        {
        	condition = 0;
        	result = QueryForRmeCondition(Params);
        }
        return result;
    }
    
    /**
     * 数据分页显示
     * @param moduleList
     * @param Params
     * @return
     */
    public List QueryData(List moduleList,ParamsModel Params) throws DBFinderException
    {
    	//Only the Data match the query,can be insert to Cbl_Temp_ConnInfo_ByModule Table
    	SetTableTempModule(moduleList);
        List resultData2 = Collections.synchronizedList(new LinkedList());
        // Rows are read in module_id, term_id order. GetValidData depends on this order, because
        // it can extend a range only when the next terminal arrives right after the previous one.
        String sql = "SELECT MODULE_ID,MODULE_NO,Term_ID,position,Pair_ID,Little_Pair_NO,Cbl_Sect_ID,Cbl_Sect_NO FROM Cbl_Temp_ConnInfo_ByModule "
                        + " order by module_id,term_id";
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet myRs = null;
        try
        {
            connection = this.getConnection();
            ps = connection.prepareStatement(sql);
            myRs = ps.executeQuery();
            while(myRs.next())
            {
                int n = 1;
                MDFRelationDataModule module = null;
                String MODULE_ID = myRs.getString(n++);
                String MODULE_NO = myRs.getString(n++);
                String Term_NO = myRs.getString(n++);
                // getInt returns 0 for SQL NULL. The position column becomes both the begin and
                // the end terminal of the new model, and Little_Pair_NO becomes both cable
                // numbers.
                int Beinging_Term_NO = myRs.getInt(n++);
                String Pair_ID = myRs.getString(n++);
                int Beginning_Little_Pair = myRs.getInt(n++);
                String CBL_Sect_ID = myRs.getString(n++);
                String CBL_Sect_NO = myRs.getString(n++);
                // In cable mode (condition 1), terminals with a null or empty cable section are
                // skipped.
                if (condition == 1 && (CBL_Sect_ID==null || CBL_Sect_ID.equals("")))
                	continue;
                // Every moduleList entry whose ModuleId matches contributes a model. A module
                // listed twice therefore feeds the same terminal into GetValidData twice.
                for(int j = 0; j < moduleList.size(); j++)
                {
                    module = (MDFRelationDataModule)moduleList.get(j);               
                    if(MODULE_ID.equals(module.ModuleId))
                    {
                	MDFRelationDataModule model = new MDFRelationDataModule(module.RoomName,module.RackId,module.RackName,module.ShelfName,
                           module.ModuleId,module.ModuleName,CBL_Sect_ID,CBL_Sect_NO,Beinging_Term_NO,Beinging_Term_NO,Beginning_Little_Pair,Beginning_Little_Pair,module.FACE);
                		GetValidData(model,resultData2);
	                }
                } //end  for(int j=0;j<moduleList.size();j++)
               
            } //end  while(myRs.next())
        }
        catch (SQLException ex)
        {
            throw new DAOSysException(new StringBuffer().append(ex.getMessage()).append(".").append(outdoors_error16)
                    .append(":").append(sql.toString()).toString());
        }
        finally 
        {
            cleanUp(connection, null, ps, myRs); //connection不关闭
        }
        List result = Collections.synchronizedList(new LinkedList());    
		// Paging: a step of 0 means 100 rows and -1 means all rows. For example, with 250 rows,
		// start 200 and step 100, the end of 300 is clipped to 250, HasMore is not set and the
		// next start becomes 250.
		int beginIndex = Params.getStartIndex();  
		int rowsHandled = Params.getStepSize();  
		if(rowsHandled==0) rowsHandled = 100;
		if(rowsHandled==-1) rowsHandled = Integer.MAX_VALUE;  //2147483647
		// With a step of -1 and a start of 5, 5 plus Integer.MAX_VALUE wraps to a negative number,
		// and the check below clips it back to the list size.
		int endIndex = beginIndex + rowsHandled;  
		// the sum overflows when all rows are requested from a later start
		if (endIndex > resultData2.size() || endIndex < beginIndex) endIndex = resultData2.size();  
		// HasMore is only ever set to true here. When no rows remain past endIndex, the flag keeps
		// whatever value it had.
		if (resultData2.size() > endIndex)  
			Params.setHasMore(true);
        // The next call starts where this page ended, and TotalSize reports all merged ranges, not
        // only this page.
        Params.setStartIndex(endIndex);
        Params.setTotalSize(resultData2.size());
		// When the start index is at or past the list size, endIndex equals the size and the page
		// comes back empty.
		for (int i=beginIndex;i<endIndex;i++) 
		{
			result.add(resultData2.get(i));
		}
        return result;
    }
    
    /*判断新的端子区间是否能够和原来的有重合*/
    public void GetValidData(MDFRelationDataModule model,List resultData)
    {
    	// Scans the ranges collected so far for one in the same module that ends exactly one
    	// terminal before the new model begins. For example, terminals 5, 6 and 7 on the same
    	// section collapse into a single range 5 to 7.
    	int i;
    	for(i=0;i<resultData.size();i++)
        {
    		MDFRelationDataModule existing = (MDFRelationDataModule)resultData.get(i);
    		if ((model.ModuleId.equals(existing.ModuleId)) && (model.BeginTerminalNo ==existing.EndTerminalNo+1) )
    		{
    			// When both sides have no cable section, only the terminal end grows.
    			if (model.CblCableSectID == null && existing.CblCableSectID == null)
    			{
    				existing.EndTerminalNo ++;  
    				return;
    			}
    			else if (model.CblCableSectID != null && model.CblCableSectID.equals(existing.CblCableSectID))
    			{
	    			existing.EndTerminalNo ++;
	    			existing.EndCableNo ++;
	    			return;
    			}
    		}
    	}
    	// A model that merges with nothing, such as one with a gap, a different module or a
    	// different section, starts a new range at the end of the list.
    	resultData.add(model);
    }
    
    /**
     * SetTableTempModule 初始化Table:Cbl_Temp_ConnInfo_ByModule
     *
     * @param ModuleIDList
     */
    private void SetTableTempModule(List ModuleIDList) throws DAOSysException {
        // Clears the module staging table before loading the current selection into it.
        String sql = "delete from cbl_temp_rme_module";
        
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet myRs = null;
        try
        { 
            connection = getConnection(); 
            ps = connection.prepareStatement(sql);  
            myRs = ps.executeQuery();
            // Releases the delete statement before ps and myRs are reassigned for the inserts.
            cleanUp(null, null, ps, myRs);
            // One insert per module, with ModuleId and ModuleName placed between quotes in the
            // statement text.
            for(int j = 0; j < ModuleIDList.size(); j++)
	        {
	        	MDFRelationDataModule module = (MDFRelationDataModule) ModuleIDList.get(j);
	            String sql0 = " Insert into cbl_temp_rme_module("
	                        + "module_id,module_no) values (";
	            String ModuleID = module.ModuleId;
	            String ModuleNO = module.ModuleName;
	            sql0 = new StringBuffer().append(sql0).
	                             append("'").
	                             append(ModuleID).
	                             append("','").
	                             append(ModuleNO).
	                             append("')").
	                toString();
	            try
	            {  
	                ps = connection.prepareStatement(sql0);  
	                myRs = ps.executeQuery();
	            }
	            finally
	             {
	                // Each insert's statement is released right after it runs, so only one insert
	                // statement is open at a time.
	                cleanUp(null, null, ps, myRs);
	            } 		       
	        }
            //调用计算端子区间的存储过程
            CallableStatement cs = null;
			// SP_FIND_TERM_UNION runs on the same connection once all modules are staged. Its
			// single out parameter is registered with type code 1 and is not read afterwards.
			String proc = "{call SP_FIND_TERM_UNION (?)}";
			try {
				// 创建到数据库存储过程的调用   
				String resultNum = String.valueOf(1);   
				cs = connection.prepareCall(proc);
				cs.registerOutParameter(1, Integer.valueOf(resultNum)
						.intValue());   
				cs.executeQuery();
		    }
		    finally
		    {
		    	// 关闭存储过程调用
		    	cleanUp(null, null, cs, null);
		    }
        }
        catch (SQLException ex)
        {
        	// Unlike the query methods, this wrapper carries only the driver message and not the
        	// SQL text.
        	throw new DAOSysException(ex.getMessage());
        }
        finally
        {
            // Final cleanup passes the connection together with the last statement and result set
            // used.
            cleanUp(connection, null, ps, myRs);
        }
    }
}
