/*
 * Finds pipe sections together with chosen attributes of their project and pipeline, computes each
 * section's hole usage and bad-hole count, filters the rows by hole conditions, and returns one
 * page of them. findPipeSect drives the work. It resolves each parameter's table through
 * findPropertyTableName, then builds the select list, the WHERE text from joinHoleNumCondition and
 * buildupSqlWhere, and the outer-join clause, and runs the query. It then calls findBadHoleData
 * and accordWithHoleCondition. The shared ParamsModel carries state both ways: findPipeSect stores
 * TableName on each parameter before buildupSqlWhere reads it, and writes the next start index,
 * total size and more-data flag back for the following page.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.PipeSectRequestDataModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Each query method opens its own connection with getConnection and hands the connection,
 * statement and result set to cleanUp in a finally block. DAOSysException is thrown from methods
 * that declare only DBFinderException, so it is unchecked.
 */
public class PipeSectUseStatusDAO extends AbstractDAOImpl
{

    //~Constructors.......................................................................................
    
    /**
     * 默认的构造方法。
     */
    public PipeSectUseStatusDAO() throws DAOSysException
    {
        super();
    }

    
    //~Methods............................................................................................

    /**
     * 完成执行查询管道路由的工作。
     * @param paramsModel 查询时候指定的参数对象。
     * @param holeConditionModelList 关于管孔条件列表。
     * @return 在指定参数和条件下管道路由的使用情况。
     * @exception DBFinderException 找不到属性所在的表时抛出。
     */
    public List findPipeSect(ParamsModel paramsModel, Collection holeConditionModelList) throws DBFinderException
    {
        // Holds only the rows that pass accordWithHoleCondition; paging is applied to this list,
        // not to the full one below.
        List pipeSectRequestDataModelList = Collections.synchronizedList(new LinkedList());
        //把所有条件满足的管孔数据都放入列表
        List pipeSectRequestDataModelListAll = Collections.synchronizedList(new LinkedList());
        
        String sqlBuf = ""; // sql语句
        
        String propertyName = ""; //属性名称
        // Accumulates the select list, with every added column followed by a comma that is removed
        // after the loop.
        String propertyNames = ""; //属性名称

        //根据参数的列表来构建SQL语句
        propertyNames = "select c.pipe_sect_ID,c.length,c.notes,c.hole_total,c.hole_used,c.hole_empty,";
        // The six fixed columns come first so the row loop can read them by position 1 to 6; the
        // columns added here are read back later by name.
        for (int i = 0; i < paramsModel.getParamsLenth(); i++)
        {
            SingleParamModel rowParamsModel = paramsModel.getParam(i);
            //获取属性表名称
            String tableName = findPropertyTableName(rowParamsModel.PropertyID);
            // findPropertyTableName returns an empty string when no row matches, so an unknown
            // property ID stops the whole query here, with its ID in the message.
            if ((tableName == null) || tableName.equals(""))
            {
            	throw new  DBFinderException(PipeLineConstants.outdoors_error372+String.valueOf(rowParamsModel.PropertyID)); 
            }
            else
            {
                tableName = tableName.toUpperCase();
                // Saved on the parameter because buildupSqlWhere and the row loop read TableName
                // later; this loop must run before either of them. A table other than the three
                // listed gets no column in the select list.
                rowParamsModel.TableName = tableName;
                if (tableName.equalsIgnoreCase("pub_project"))
                {
                    propertyNames = propertyNames + "a." + rowParamsModel.PropertyName + ",";
                }
                if (tableName.equalsIgnoreCase("pip_pipeline"))
                {
                    propertyNames = propertyNames + "b." + rowParamsModel.PropertyName + ",";
                }
                if (tableName.equalsIgnoreCase("pip_pipe_sect"))
                {
                    propertyNames = propertyNames + "c." + rowParamsModel.PropertyName + ",";
                }
            }
        }
        // Drops the final comma. With no parameters it removes the comma after hole_empty, leaving
        // a valid select list.
        propertyName = propertyNames.substring(0, propertyNames.length() - 1);
        
        // Aliases a, b, c and d must match the prefixes used in the select list, in both WHERE
        // builders and in the join text.
        sqlBuf = propertyName+" from pub_project a,pip_pipeline b,pip_pipe_sect c,pub_proj_res d ";
        //表之间的连接条件
        String sqlBufJoin = " c.PIPELINE_ID=b.PIPELINE_ID(+) " +
                          "and c.pipe_sect_ID=d.RES_ID(+) and " +
                          "d.PROJECT_ID=a.PROJECT_ID(+) and " +
                          "d.RES_TYPE_ID(+)=501 and " +
                          "a.DELETE_STATE(+)='0' and " +
                          "b.DELETE_STATE(+)='0' and " +
                          "d.DELETE_STATE(+)='0' and " +
                          "c.DELETE_STATE=0";

        //条件查询
        String sqlBufWhere = " WHERE ";
        // Hole conditions go first. HOLE_BAD is left out here and checked only after
        // findBadHoleData has run.
        sqlBufWhere += joinHoleNumCondition(holeConditionModelList) + " ";
        
        sqlBufWhere += this.buildupSqlWhere(paramsModel); //WHERE后面字段构造部分
        
        String resql = sqlBuf + sqlBufWhere + sqlBufJoin + " ORDER BY b.PIPELINE_NAME";
        
        Debug.println(resql);

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            connection = this.getConnection();
            ps = connection.prepareStatement(resql);
            rs = ps.executeQuery();
            // Builds one model per result row.
            while (rs.next())  
            {
                int j = 1;
                String pipe_Sect_ID = rs.getString(j++);
                int length_ = rs.getInt(j++);
                String notes = rs.getString(j++);
                int hole_total = rs.getInt(j++);
                int hole_used= rs.getInt(j++);
                int hole_empty = rs.getInt(j++);

                // Stays empty when no parameter targets that table. When several parameters target
                // the same table, the last one read wins.
                String resResultProjectRuleName = new String();     //项目名称
                String resResultPipeLineRuleName = new String();    //管道名称
                String resResultPipeSectRuleName = new String();    //管道路由名称
                for (int i = 0; i < paramsModel.getParamsLenth(); i++)
                {
                    String tableName = paramsModel.getParam(i).TableName.toUpperCase();
                    propertyName = paramsModel.getParam(i).PropertyName;
                    if (tableName.equalsIgnoreCase("pub_project"))
                    {
                        // Reads by label: the column was selected as "a.NAME", so its label is the
                        // bare property name.
                        resResultProjectRuleName = rs.getString(propertyName);
                    }
                    if (tableName.equalsIgnoreCase("pip_pipeline"))
                    {
                        resResultPipeLineRuleName = rs.getString(propertyName);
                    }
                    if (tableName.equalsIgnoreCase("pip_pipe_sect"))
                    {
                        resResultPipeSectRuleName = rs.getString(propertyName);
                    }
                }
                PipeSectRequestDataModel rowPipeSectRequestDataModel = new PipeSectRequestDataModel(
                    resResultProjectRuleName,
                    resResultPipeLineRuleName,
                    pipe_Sect_ID,
                    resResultPipeSectRuleName,
                    length_,
                    notes);
                
                rowPipeSectRequestDataModel.PipeHoleCount = hole_total;
                rowPipeSectRequestDataModel.PipeHoleUsedCount = hole_used;
                rowPipeSectRequestDataModel.PipeHoleFreeCount = hole_empty;
                
                // Integer percent, truncated: 7 used of 12 gives 700 / 12 = 58. A section with no
                // holes gets 0 instead of a division by zero.
                if (hole_total != 0)
                {
                    rowPipeSectRequestDataModel.PipeHoleUsedRate =
                        hole_used * 100 / hole_total; //利用率换算成百分数
                }
                else
                {
                    rowPipeSectRequestDataModel.PipeHoleUsedRate = 0; //利用率换算成百分数
                }
                pipeSectRequestDataModelListAll.add(rowPipeSectRequestDataModel);
            }
        }

        catch (SQLException e)
        {
            // Wraps the SQL error together with the full statement text, so the failing SQL is
            // visible to the caller.
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16+":"+resql.toString());
        }

        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        
        //填入坏管孔个数信息
        findBadHoleData(pipeSectRequestDataModelListAll);

        //按照条件提取出相应的数据。
        for(int i=0;i<pipeSectRequestDataModelListAll.size();i++)
        {
        	// The filter runs after findBadHoleData, because HOLE_BAD conditions compare against
        	// PipeHoleBadCount, which the main query does not fill.
        	PipeSectRequestDataModel pipeSectRequestDataModel=
        		(PipeSectRequestDataModel)pipeSectRequestDataModelListAll.get(i);
        	
        	if(accordWithHoleCondition(holeConditionModelList,pipeSectRequestDataModel))
        	{
        		pipeSectRequestDataModelList.add(pipeSectRequestDataModel);
        	}
        }
        
        // Paging works on the filtered list, so the same conditions must be sent on every page
        // request.
        int startIndex = paramsModel.getStartIndex();

        int stepSize = paramsModel.getStepSize();

        // A step of 0 means the default page size of 100, and -1 means all remaining rows.
        if (stepSize == 0)
        {
            stepSize = 100;
        }

        if (stepSize == -1)
        {
            stepSize = Integer.MAX_VALUE;
        }

        // Example: 250 matches with start 0 and step 100 gives end 100, the more-data flag is set,
        // and the next start is 100. With start 200 the end is clamped from 300 to 250 and the
        // flag is not set here.
        int endIndex = startIndex + stepSize;

        if (endIndex > pipeSectRequestDataModelList.size())
        {
            endIndex = pipeSectRequestDataModelList.size();
        }
        
        if (pipeSectRequestDataModelList.size() > endIndex) //有剩余
        {
            paramsModel.setHasMore(true);
        }

        // Written back so the caller's next call continues where this page ended.
        paramsModel.setStartIndex(endIndex);
        paramsModel.setTotalSize(pipeSectRequestDataModelList.size());
        
        List listCache = Collections.synchronizedList(new LinkedList());
        // When startIndex is at or past endIndex the loop does not run and an empty list is
        // returned.
        for(int i=startIndex;i<endIndex;i++)
        {
        	listCache.add(pipeSectRequestDataModelList.get(i));
        }

        return listCache;
    }

    /**
     * 得到了所有满足管道路由基本信息要求的记录后，再来查询其中有多少
     * 是坏管孔。这要分两部分查询，1是查询坏管孔的个数，2是把这些数据填入列表中。
     * @param pipeSectRequestDataModelList 包含了查询的管道路由记录。
     */			
    public void findBadHoleData(List pipeSectRequestDataModelList) throws DBFinderException
    {
    	Debug.println("All Result is:"+String.valueOf(pipeSectRequestDataModelList.size()));
        // Counts one section's holes with OPR_state_ID 5030205 that are not deleted. COUNT always
        // yields exactly one row.
        String resql = "SELECT COUNT(1) as SUM FROM PIP_PIPEHOLE "
                     + "WHERE OPR_state_ID = 5030205 and pipe_sect_ID=? and "
                     + "Delete_state='0'";   

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
        	connection=this.getConnection();
            // One statement is prepared once and rebound for each section, instead of being
            // prepared once per row.
            ps = connection.prepareStatement(resql);
            PipeSectRequestDataModel pipeSect;
            for(int i=0;i<pipeSectRequestDataModelList.size();i++)
            {
            	pipeSect=(PipeSectRequestDataModel)pipeSectRequestDataModelList.get(i);
                String pipeSectId=pipeSect.PipeSectID;
                Debug.println("No."+String.valueOf(i)+" PipeSectId = "+pipeSectId);
            	ps.setString(1,pipeSectId);
                rs = ps.executeQuery();
                int holebadcount=0;
                // The 0 default only matters if no row comes back.
                if (rs.next())  
                {
                    int j = 1;
                    holebadcount = rs.getInt(j++);
                }
                // Writes into the same model objects the caller holds, so findPipeSect sees the
                // counts without any return value.
                pipeSect.PipeHoleBadCount=holebadcount;
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        }

        finally
        {
            cleanUp(connection, null, ps, rs);
        }
    }

    /**
     * 返回参数propertyID字段所在的表名。
     * @param propertyID 单个的属性ID。
     */
    private String findPropertyTableName(int propertyID)
    {
    	// Maps a property ID to the name of the table holding its column; findPipeSect uses that
    	// name to choose alias a, b or c.
    	String resql = "SELECT field_update_table FROM pub_object_property WHERE property_id=?";

        Connection connection = null;
        PreparedStatement ps  = null;
        ResultSet rs = null;
        // Stays empty when no row matches, which the caller treats as an unknown property.
        String  fieldUpdateTable=new String();

        try
        {
        	connection=this.getConnection();
            ps = connection.prepareStatement(resql);
            ps.setInt(1,propertyID);
            rs = ps.executeQuery();
            // Only the first matching row is used.
            if (rs.next())
            {
                int j = 1;
                fieldUpdateTable = rs.getString(j++);
            }
        }

        catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16+":"+resql.toString());
        }

        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        return fieldUpdateTable;
    }

    /**
     * 完成管道路由查询中SQL语句的Where后条件拼装。传入的参数是从界面上用户提交的
     * 经过初步的数据整理之后整理成参数模型对象，这个对象在处理中会被反复使用，本
     * 方法通过从该对象中提取数据后来拼接前端的Where语句，并返回最终的SQL语句。
     * @param paramsModel 在查询管道路由时指定的一些管道路由的基本信息。
     * @return 根据用户指定的参数拼装而成的Where后面的条件语句。
     */
    private String buildupSqlWhere(ParamsModel paramsModel)
    {
        int i;
        String resql = new String();

        String tablename, propertyname;

        //根据参数的列表来构建SQL语句
        for (i = 0; i < paramsModel.getParamsLenth(); i++)
        {
            SingleParamModel rowParamsModel = paramsModel.getParam(i);
            String value=rowParamsModel.Value;
            // A parameter with an empty Value only adds a select column and gets no condition.
            if(!value.equals(""))
            {
	            // A table outside the three listed leaves the property name without an alias.
	            tablename = rowParamsModel.TableName.toUpperCase();
	            propertyname = rowParamsModel.PropertyName;
	            
	            if (tablename.equalsIgnoreCase("pub_project"))
	            {
	                propertyname = "a." + propertyname;
	            }
	            if (tablename.equalsIgnoreCase("pip_pipeline"))
	            {
	                propertyname = "b." + propertyname;
	            }
	            if (tablename.equalsIgnoreCase("pip_pipe_sect"))
	            {
	                propertyname = "c." + propertyname;
	            }
	    
	            // Example: Condition "=" and Value O'Brien on pip_pipe_sect gives " c.NAME =
	            // 'O''Brien' and "; single quotes are doubled and the operator goes through
	            // RelayCircuitQueryDao.checkToken with SQL_OPERATORS.
	            if (!rowParamsModel.Condition.equalsIgnoreCase("MultipleValue"))
	            {
	                resql = resql + " " + propertyname + " " + RelayCircuitQueryDao.checkToken(rowParamsModel.Condition, RelayCircuitQueryDao.SQL_OPERATORS) + " '" +
	                        rowParamsModel.Value.replace("'", "''") + "'" + " and ";
	            }
	            else
	            {
	                // Tokens split on ^ cycle through four positions: 0 writes the column without
	                // using a token, 1 is an operator, 2 is a quoted value and 3 is a connector.
	                // Example: ">^5^and^<^9" gives "( c.LEN > '5' and c.LEN < '9') and ".
	                StringTokenizer str = new StringTokenizer(rowParamsModel.Value, "^");
	                resql = resql+"(";
	                int j = 0;
	                while (str.hasMoreTokens())
	                {
	                    if (j == 0)
	                    {
	                        resql = resql + " " + propertyname;
	                    }
	                    else if(j==2)
	                    {
	                    	//如果是值位置上要记住加上单引号
		                    resql = resql+" '"+str.nextToken().replace("'", "''")+"'";
	                    }
	                    else
	                    {
	                        // Position 1 is checked against SQL_OPERATORS and position 3 against
	                        // SQL_CONNECTORS.
	                        resql = resql + " " + RelayCircuitQueryDao.checkToken(str.nextToken(), j == 1 ? RelayCircuitQueryDao.SQL_OPERATORS : RelayCircuitQueryDao.SQL_CONNECTORS);
	                    }	                    
	
	                    j++;
	
	                    if (j == 4)
	                    {
	                        j = 0;
	                    }
	                }
	                resql = resql+") and ";
	            }
        	}
        }
        return resql;
    }
    

    /**
     * 管道路由中关于管孔的查询条件已经根据用户的输入整理成<code>SingleParamModel</code>
     * 对象，而对这些条件的处理主要在于用管孔查询条件来过滤满足其他条件的管道路由，
     * 并且返回在指定管孔数据下管道路由的信息。根据关于管孔的查询条件来构造出SQL
     * 语句的Where后面部分，这里合并多个条件来查询，然后在上一级方法中进行过滤。
     * @param holeConditionModelList 关于管孔的条件列表。
     * @return 根据管孔的条件拼装而成的Where后面的条件语句。
     */
    private String joinHoleNumCondition(Collection holeConditionModelList)
    {
        // Builds the same shape of text as buildupSqlWhere, but for hole columns: values are
        // unquoted integers and every column is prefixed with c.
        String resql = new String();
        Iterator iterator = holeConditionModelList.iterator();
        while (iterator.hasNext())
        {
        	SingleParamModel rowParamsModel = (SingleParamModel) iterator.next();
        	String value=rowParamsModel.Value;
        	if(!value.equals(""))
        	{
	        	String propertyName = rowParamsModel.PropertyName;
	        	//坏管孔数量由于是聚合数据,不能预先获得,并且它不是pip_pipe_Sect中的字段,因此无意义;
	        	if(propertyName.equals("HOLE_BAD"))
	        	{
	        		// HOLE_BAD has no column in the section table, so it never reaches the SQL and
	        		// is left to accordWithHoleCondition.
	        		continue;
	        	}
	        	else
	        	{
	        		propertyName="c."+propertyName;
	        	}
	    
	            if (!rowParamsModel.Condition.equalsIgnoreCase("MultipleValue"))
	            {
	                // Example: HOLE_TOTAL with ">=" and " 4" gives " c.HOLE_TOTAL >= 4 and "; an
	                // operator or number outside the allowed forms throws DAOSysException.
	                resql = resql + " " + propertyName + " " + holeOperator(rowParamsModel.Condition) + " " +
	                		holeValue(rowParamsModel.Value) + "" + " and ";
	            }
	            else
	            {
	                // Same four-position cycle as in buildupSqlWhere. holeOperator serves both the
	                // operator and the connector positions because it accepts comparisons as well
	                // as and/or.
	                StringTokenizer str = new StringTokenizer(rowParamsModel.Value, "^");
	                resql = resql+"(";
	                int j = 0;
	                while (str.hasMoreTokens())
	                {
	                    if (j == 0)
	                    {
	                        resql = resql + " " + propertyName;
	                    }
	                    else if(j==2)
	                    {
	                    	//值位置上不加单引号
		                    resql = resql+" "+holeValue(str.nextToken())+" ";
	                    }
	                    else
	                    {
	                        resql = resql + " " + holeOperator(str.nextToken());
	                    }	                    
	
	                    j++;
	
	                    if (j == 4)
	                    {
	                        j = 0;
	                    }
	                }
	                resql = resql+") and ";
	            }
        	}
        }
        return resql;
    }

    /**
     * 返回管孔条件中的比较符或连接词，只接受数值比较所用的写法。
     */
    private static String holeOperator(String operator)
    {
        // Trims first, so " >= " is accepted; and/or match in any case and are returned as
        // written.
        String op = operator.trim();
        if (op.equals(">") || op.equals(">=") || op.equals("<") || op.equals("<=")
            || op.equals("=") || op.equals("!=")
            || op.equalsIgnoreCase("and") || op.equalsIgnoreCase("or"))
        {
            return op;
        }
        // Anything else aborts query building, with the raw text as the message.
        throw new DAOSysException(operator);
    }

    /**
     * 返回管孔条件中的数值。
     */
    private static String holeValue(String value)
    {
        try
        {
            // Parsing and printing the number again means only digits and an optional sign reach
            // the SQL; " 007" becomes "7".
            return String.valueOf(Integer.parseInt(value.trim()));
        }
        catch (NumberFormatException e)
        {
            throw new DAOSysException(e.getMessage());
        }
    }

    /**
     * 根据从前台用户输入的统计信息条件来过滤查询出的管道路由数据，若用户没有输入其中
     * 一个条件，则视该条件为条件成立。这里之所以没有在查询SQL中来实现条件的过滤，主要
     * 是"坏管孔"不是设备表pip_pipesect的属性(即不是某个字段)，而是根据设备PK_ID
     * 到管孔表pip_ipehole中做聚合统计得到的，因此在查询SQL中不能表达出来，只能放到后面
     * 来处理。
     * @param holeConditionModelList 关于管孔的条件列表。
     * @param pipeSect 查询结果集中的一个管道路由的对象。
     * @return 按照限定属性统计的管孔数据是否满足在此条件要求内，这里所指的数据来源于
     * 用户输入的条件。
     */
    private boolean accordWithHoleCondition(Collection holeConditionModelList,PipeSectRequestDataModel pipeSect)
    {
    	// All conditions are joined by AND; the loop stops at the first one that fails.
    	boolean resultAll=true;
    	
    	Iterator iterator = holeConditionModelList.iterator();
    	while(iterator.hasNext()&&resultAll)
    	{
    		SingleParamModel conditionModel=(SingleParamModel)iterator.next();
	    	// An empty condition counts as met.
	    	if(conditionModel.Value==null||conditionModel.Value.equals(""))
	    	{
                continue;
	    	}
	    	// A property other than the four listed compares against 0.
	    	int value=0;
	    	if(conditionModel.PropertyName.equalsIgnoreCase("HOLE_TOTAL"))
	    	{
	    		value=pipeSect.PipeHoleCount;
	    	}
	    	else if(conditionModel.PropertyName.equalsIgnoreCase("HOLE_USED"))
	    	{
	    		value=pipeSect.PipeHoleUsedCount;
	    	}
	    	else if(conditionModel.PropertyName.equalsIgnoreCase("HOLE_EMPTY"))
	    	{
	    		value=pipeSect.PipeHoleFreeCount;
	    	}
	    	else if(conditionModel.PropertyName.equalsIgnoreCase("HOLE_BAD"))
	    	{
	    		value=pipeSect.PipeHoleBadCount;
	    	}
	    	
	    	//是单值表达式如A>3
	    	if(conditionModel.Condition.equals(">"))
	    	{
	    		//因为全部是交集运算,因此只要有一个条件为假则整个返回值为假.
	    		if(value<=Integer.parseInt(conditionModel.Value))
	    		{
	    			resultAll=false;
	    		}
	    	}
	      	else if(conditionModel.Condition.equals(">="))
	    	{
	    		if(value<Integer.parseInt(conditionModel.Value))
	    		{
	    			resultAll=false;
	    		}
	    	}
	       	else if(conditionModel.Condition.equals("<"))
	    	{
	       		if(value>=Integer.parseInt(conditionModel.Value))
	       		{
			    	resultAll=false;
		    	}
	    	}
	       	
	       	else if(conditionModel.Condition.equals("<="))
	    	{
	       		if(value>Integer.parseInt(conditionModel.Value))
	       		{
			    	resultAll=false;
		    	}
	    	}
	       	else if(conditionModel.Condition.equals("="))
	    	{
	       		if(value!=Integer.parseInt(conditionModel.Value))
	       		{
			    	resultAll=false;
		    	}
	    	}
	    	
	    	else if(conditionModel.Condition.equals("!="))
	    	{
	    		if(value==Integer.parseInt(conditionModel.Value))
	    		{
    		    	resultAll=false;
    	    	}
	    	}
	    	//是多值表达式
	    	else if(conditionModel.Condition.equalsIgnoreCase("MultipleValue"))
	    	{
	    		// Evaluates the ^-separated chain strictly left to right, with no AND-before-OR
	    		// precedence. Example: for value 6 and ">^5^and^<^9", the first step gives 6>5,
	    		// which is true, then "and 6<9" keeps it true. An unknown operator or connector
	    		// leaves the running result unchanged.
	    		boolean tempResult=true;
	    		StringTokenizer str=new StringTokenizer(conditionModel.Value,"^");
	    		//用来标志是否是解析的第一个表达式。
	    		int i=0;
	    		while(str.hasMoreTokens())
	    		{
	    			// The first group uses two tokens (operator, number); each later group uses
	    			// three (connector, operator, number).
	    			if(i==0)
					{
	    				String signal=str.nextToken();
	    				int nextValue=Integer.parseInt(str.nextToken());
	    				if(signal.equals(">"))
	    				{
	    					tempResult=(value>nextValue);
	    				}
	    				else if(signal.equals("<"))
	    				{
	    					tempResult=(value<nextValue);
	    				}
	    				else if(signal.equals("="))
	    				{
	    					tempResult=(value==nextValue);
	    				}
	    				else if(signal.equals("!="))
	    				{
	    					tempResult=(value!=nextValue);
	    				}
	    				else if(signal.equals(">="))
	    				{
	    					tempResult=(value>=nextValue);
	    				}
	    				else if(signal.equals("<="))
	    				{
	    					tempResult=(value<=nextValue);
	    				}
	    				// Marks that the first group has been read, so the later tokens are parsed
	    				// as connector groups.
	    				i++;
		    			continue;
	    			}
	    			else
	    			{
	    				String tempString=str.nextToken();
	    				String signal=str.nextToken();
	    				int nextValue=Integer.parseInt(str.nextToken());
	    				
	    				if(tempString.equalsIgnoreCase("and"))
	    				{
	    					if(signal.equals(">"))
		    				{
		    					tempResult=tempResult&&(value>nextValue);
		    				}
		    				else if(signal.equals("<"))
		    				{
		    					tempResult=tempResult&&(value<nextValue);
		    				}
		    				else if(signal.equals("="))
		    				{
		    					tempResult=tempResult&&(value==nextValue);
		    				}
		    				else if(signal.equals("!="))
		    				{
		    					tempResult=tempResult&&(value!=nextValue);
		    				}
		    				else if(signal.equals(">="))
		    				{
		    					tempResult=tempResult&&(value>=nextValue);
		    				}
		    				else if(signal.equals("<="))
		    				{
		    					tempResult=tempResult&&(value<=nextValue);
		    				}
	    				}
	    				else if(tempString.equalsIgnoreCase("or"))
	    				{
	    					if(signal.equals(">"))
		    				{
		    					tempResult=tempResult||(value>nextValue);
		    				}
		    				else if(signal.equals("<"))
		    				{
		    					tempResult=tempResult||(value<nextValue);
		    				}
		    				else if(signal.equals("="))
		    				{
		    					tempResult=tempResult||(value==nextValue);
		    				}
		    				else if(signal.equals("!="))
		    				{
		    					tempResult=tempResult||(value!=nextValue);
		    				}
		    				else if(signal.equals(">="))
		    				{
		    					tempResult=tempResult||(value>=nextValue);
		    				}
		    				else if(signal.equals("<="))
		    				{
		    					tempResult=tempResult||(value<=nextValue);
		    				}
	    				}
	    			}
	    		}
	    		 
	    		if(tempResult==false)
	    		{
	    			resultAll=false;
	    		}
	    	}
	    	
	    	//是空值
	    	else if(conditionModel.Condition.equalsIgnoreCase("NullValue"))
	    	{
	    		if(value!=0)
	    		{
	    			resultAll=false;
	    		}
	    	}
    	}
    	return resultAll;
    }  
    
    /**
     * 只为做单元测试用。
     */
    public static void main(String[] args)
    {
        // Only constructs the DAO; no query is run.
        new PipeSectUseStatusDAO();
    }

}
