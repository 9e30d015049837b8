/*
 * Runs a paged subnet search described by a ParamsModel: each parameter's property id is resolved
 * through pub_object_property to a table name, which decides both the extra select column and the
 * filter column, and each row becomes an IPWEBQueryModel. When nothing matches and the first
 * parameter is IP_SEGMENT, a second query picks the covering subnet with the smallest IPADDR_LONG.
 * The full result is held in memory and sliced by the ParamsModel's start index and step size,
 * which are then advanced for the next call. Filter values are quoted with doubled apostrophes,
 * and operators and connectors must come from a fixed list.
 */
package com.talletia.resmaster.logic.ipmanage.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.ipmanage.model.IPWEBQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class IPWEBQueryDAO extends AbstractDAOImpl
{
	public IPWEBQueryDAO() throws DAOSysException
	{
		super();
	}
	/**
	 * Besides returning one page, this moves the start index forward, sets the total size and may
	 * set hasMore on params, so a caller pages by calling again with the same ParamsModel.
	 */
	public List getIPWEBInfo( ParamsModel params ) throws DBFinderException
	{
		List list= Collections.synchronizedList(new LinkedList());	
		List temp_list= Collections.synchronizedList(new LinkedList());	
		SingleParamModel one_pr;
		String tablename, property_name, sql_comm, temp;
		String info1, info2, info3, info4, info5;
		String ip_segment="";
		int fir_int,sec_int;
		int iStartIndex;
		int step;
		int count = 0;
				
		// The first eight columns are fixed and read by position below; the columns appended per
		// parameter are read back by label.
		sql_comm="select a.IP_USER_ID,u.IP_USER_NAME,node.NODE_NAME,pub.DESC_CHINA OPR_STATE,a.PURPOSE_SCP,a.FIRST_IPADDR,a.SECOND_IPADDR,a.IPADDR_LONG,";
		int Params_Lenth=params.getParamsLenth();
		for(int i=0; i<Params_Lenth; i++)
		{			
			one_pr=params.getParam(i);			
			
			// One lookup query runs per parameter; an unknown property id gives an empty string
			// and aborts the search.
			tablename=findPropertyTableName(one_pr.PropertyID);
			if(tablename == null || tablename.equals(""))
			{
				throw new DBFinderException(TransConstants.transInfo_0133 + String.valueOf(one_pr.PropertyID) + TransConstants.transInfo_0134);
			}
			tablename=tablename.toUpperCase();
			// TableName is stored here because buildupSqlWhere and the row mapping read it, so
			// this loop must run before both.
			one_pr.TableName=tablename;
			
			property_name=one_pr.PropertyName;
			// The name is spliced into the SQL as a column, so it must look like a plain
			// identifier: IP_SEGMENT passes, a name with a space or quote is rejected.
			if(!property_name.matches("[A-Za-z_][A-Za-z0-9_$#]*"))
				throw new DBFinderException("Unsupported property name: "+property_name);

			if(tablename.equalsIgnoreCase("ipaddr_ipsubnet"))
				sql_comm +="a."+property_name+",";
			if(tablename.equalsIgnoreCase("ipaddr_area"))
				sql_comm +="b."+property_name+",";
			// b and c both alias ipaddr_area, so the city-net column is renamed area_name2 and
			// read back under that label.
			if(tablename.equalsIgnoreCase("ipaddr_citynet"))
				sql_comm +="c.area_name"+" area_name2,";
			if(tablename.equalsIgnoreCase("ipaddr_kind"))
				sql_comm +="d.addr_kind_name,";
			if(tablename.equalsIgnoreCase("ipaddr_purpose"))
				sql_comm +="e."+property_name+",";
		
		}
		
		// Drops the trailing comma left by the last appended column, or the one after IPADDR_LONG
		// when there are no parameters.
		temp=sql_comm.substring(0,sql_comm.length()-1);
		sql_comm=temp+" from ipaddr_ipsubnet a,ipaddr_area b,ipaddr_area c,ipaddr_kind d,ipaddr_purpose e,pub_restriction pub,ipaddr_node node,ipaddr_user u ";

		// Every join is an Oracle (+) outer join except pub_restriction, so a subnet without a
		// matching OPR_STATE_ID never appears. The text starts with no 'and' because each built
		// condition already ends in ' and ', and an empty filter still leaves WHERE followed
		// directly by these conditions.
		temp=" a.IP_USER_ID=u.IP_USER_ID(+) and a.CITYNET_ID=b.AREA_ID(+) and a.AREA_ID=c.AREA_ID(+) and a.ADDR_KIND_ID=d.ADDR_KIND_ID(+) and a.PURPOSE_ID=e.PURPOSE_ID(+) and a.OPR_STATE_ID=pub.SERIAL_NO and a.NODE_ID=node.NODE_ID(+) and nvl(a.DELETE_STATE,'0')='0' and nvl(b.DELETE_STATE,'0')='0' and nvl(d.DELETE_STATE,'0')='0' and nvl(c.DELETE_STATE,'0')='0'";
		String sql_where=" WHERE "+buildupSqlWhere( params );
		
		String sql_query=sql_comm+ sql_where+temp +" ORDER BY a.FIRST_IPADDR,a.SECOND_IPADDR,a.IPADDR_LONG ";
		
		
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
			
		try
		{
			connection = this.getConnection();
			statement = connection.prepareStatement(sql_query);		
			resultSet = statement.executeQuery();
			// Only the first parameter is checked, so the fallback search needs IP_SEGMENT to be
			// passed first.
			one_pr=params.getParam(0);
			if(one_pr.PropertyName.equalsIgnoreCase("IP_SEGMENT"))
				ip_segment=one_pr.Value;
				
			while(resultSet.next())
			{						
				count ++;				
                int iSequenceNo = 1;
				
				info1 = resultSet.getString(iSequenceNo++);
				info2 = resultSet.getString(iSequenceNo++);
				info3 = resultSet.getString(iSequenceNo++);
				info4 = resultSet.getString(iSequenceNo++);
				info5 = resultSet.getString(iSequenceNo++);
				resultSet.getInt(iSequenceNo++);
				resultSet.getInt(iSequenceNo++);
				resultSet.getInt(iSequenceNo++);
			
				// Fields for tables not among the parameters stay empty strings; when two
				// parameters map to the same table, the later one's value wins.
				String one=new String();
				String two=new String();
				String three=new String();
				String four=new String();
				String five=new String();

				
				
				for(int i=0;i<Params_Lenth;i++)
				{
					tablename=params.getParam(i).TableName.toUpperCase();
					String propert=params.getParam(i).PropertyName;
					if(tablename.equalsIgnoreCase("ipaddr_ipsubnet"))
						one=resultSet.getString(propert);
					if(tablename.equalsIgnoreCase("ipaddr_area"))
						two=resultSet.getString(propert);
					if(tablename.equalsIgnoreCase("ipaddr_citynet"))
						three=resultSet.getString("area_name2");
					if(tablename.equalsIgnoreCase("ipaddr_kind"))
						four=resultSet.getString("addr_kind_name");
					if(tablename.equalsIgnoreCase("ipaddr_purpose"))
						five=resultSet.getString(propert);
				}
				temp_list.add( new IPWEBQueryModel(one,info4,two,three,info3,four,five,info2,info5,info1));	
			
			}						

			// No exact match for the segment: fall back to the narrowest subnet containing the address
			if(count==0 && !ip_segment.equals(""))
			{
				// The first query's resources are released before the variables are reused for the
				// second query; the finally block closes that second set.
				cleanUp(connection,null,statement,resultSet);
				IPWEBQueryModel one_temp=null;

				int[] fist_sec_ip=getAddrFirstSecond(ip_segment);
				fir_int=fist_sec_ip[0]*256+fist_sec_ip[1];
				sec_int=fist_sec_ip[2]*256+fist_sec_ip[3];
										
				// When the last two parts are both zero, sec_int is 0, no fallback runs and the
				// result stays empty.
				if(sec_int>0)
				{		
					String temp1=" WHERE "+buildupSqlWhere2( params );
					sql_comm=sql_comm+temp1+temp;
					// Keeps rows where SECOND_IPADDR <= sec_int < SECOND_IPADDR+IPADDR_LONG, so a
					// row with SECOND_IPADDR 7680 and IPADDR_LONG 256 covers 7720; rows come
					// largest IPADDR_LONG first and one_temp is overwritten each pass, leaving the
					// smallest.
					sql_comm=sql_comm+" and a.FIRST_IPADDR="+ fir_int +" and (a.SECOND_IPADDR<="+sec_int+" and a.SECOND_IPADDR+a.IPADDR_LONG>"+sec_int + ")  ORDER BY a.IPADDR_LONG desc";
					connection = this.getConnection();
					statement = connection.prepareStatement(sql_comm);		
					resultSet = statement.executeQuery();

					while(resultSet.next())
					{						
		                int iSequenceNo = 1;
						
						info1 = resultSet.getString(iSequenceNo++);
						info2 = resultSet.getString(iSequenceNo++);
						info3 = resultSet.getString(iSequenceNo++);
						info4 = resultSet.getString(iSequenceNo++);
						info5 = resultSet.getString(iSequenceNo++);
						resultSet.getInt(iSequenceNo++);
						resultSet.getInt(iSequenceNo++);
						resultSet.getInt(iSequenceNo++);
					
						String one=new String();
						String two=new String();
						String three=new String();
						String four=new String();
						String five=new String();

						
						
						for(int i=0;i<Params_Lenth;i++)
						{
							tablename=params.getParam(i).TableName.toUpperCase();
							String propert=params.getParam(i).PropertyName;
							if(tablename.equalsIgnoreCase("ipaddr_ipsubnet"))
								one=resultSet.getString(propert);
							if(tablename.equalsIgnoreCase("ipaddr_area"))
								two=resultSet.getString(propert);
							if(tablename.equalsIgnoreCase("ipaddr_citynet"))
								three=resultSet.getString("area_name2");
							if(tablename.equalsIgnoreCase("ipaddr_kind"))
								four=resultSet.getString("addr_kind_name");
							if(tablename.equalsIgnoreCase("ipaddr_purpose"))
								five=resultSet.getString(propert);
						}
						one_temp=(new IPWEBQueryModel(one,info4,two,three,info3,four,five,info2,info5,info1));	
					
					}
				
					if(one_temp != null)
						temp_list.add(one_temp);
				
				}

			}

		} 
		catch (SQLException e)
		{
			// DAOSysException escapes a method declaring only DBFinderException, so it is
			// unchecked; its message carries sql_comm, not sql_query.
			throw new DAOSysException( e.getMessage() + TransConstants.transInfo_0135 + sql_comm.toString() );
		} 
		finally
		{
			cleanUp(connection,null,statement,resultSet);
		}	
	
		// Example: start 0, step 100 and 250 rows give istep 100, hasMore true and rows 0 to 99,
		// storing start 100; a call at start 200 clamps istep to 250, returns rows 200 to 249 and
		// leaves hasMore untouched.
		iStartIndex=params.getStartIndex();
		step=params.getStepSize();
		// Step 0 means pages of 100; step -1 with start 0 returns every row.
		if(step==0) step=100;
		if(step==-1) step=Integer.MAX_VALUE;

		int istep=iStartIndex+step;

		if(istep>temp_list.size())
			istep=temp_list.size();

		if(temp_list.size()>istep)
			params.setHasMore(true);

		params.setStartIndex( istep );
		params.setTotalSize( temp_list.size() );	
		
		for(int i=iStartIndex;i<istep;i++)
			list.add(temp_list.get(i));
			
		return list;
	}
	/**
	 * Returns the first column of the first matching row, or an empty string when no row matches;
	 * a NULL column gives null, which the caller also rejects.
	 */
	private String findPropertyTableName(int id)
	{
		String name=new String();
		String sql ="SELECT field_update_table FROM pub_object_property WHERE property_id=?";
		
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		
		try
		{
			connection = this.getConnection();
			statement = connection.prepareStatement(sql);
			statement.setInt(1, id);
			resultSet = statement.executeQuery();
			
			if(resultSet.next())
			{
                int iSequenceNo = 1;
				name = resultSet.getString(iSequenceNo++);
			}						
		} 
		catch (SQLException e)
		{
			throw new DAOSysException( e.getMessage() + TransConstants.transInfo_0136 + sql.toString() );
		} 
		finally
		{
			cleanUp(connection,null,statement,resultSet);
		}
		
		return name;
	}
	
	/**
	 * String.matches must cover the whole token, so exactly one listed alternative is accepted.
	 */
	static final String SQL_OPERATORS="=|<>|!=|\\^=|<|>|<=|>=|LIKE|NOT LIKE";
	static final String SQL_CONNECTORS="AND|OR";
	static String checkSqlToken(String token, String allowed)
	{
		// Whitespace is collapsed and case folded only for the check; the token is returned as
		// given, so 'not   like' passes with its own spacing.
		if(token==null || !token.trim().replaceAll("\\s+", " ").toUpperCase().matches(allowed))
			throw new DAOSysException("Unsupported condition token: "+token);
		return token;
	}
	/**
	 * Builds conditions that each end in ' and ', or an empty string when every value is empty.
	 */
	private String buildupSqlWhere( ParamsModel params )
	{
		String sql_where;
		int Params_Lenth;
		SingleParamModel one_pr;
		String tablename;
		String property_name;
		sql_where =new String();
		Params_Lenth=params.getParamsLenth();
		
		for(int i=0;i<Params_Lenth;i++)
		{
			one_pr=params.getParam(i);
			if( one_pr.Value.equals("") )
				continue;
			
			tablename=one_pr.TableName;
			tablename=tablename.toUpperCase();
			property_name=one_pr.PropertyName;
			
			// Only ipaddr_ipsubnet keeps its own property name; the other four tables filter on
			// their id column whatever the property, and any other table leaves the name
			// unprefixed.
			if(tablename.equalsIgnoreCase("ipaddr_ipsubnet"))
				property_name="a."+property_name;
			if(tablename.equalsIgnoreCase("ipaddr_area"))
				property_name="b.area_id";
			if(tablename.equalsIgnoreCase("ipaddr_citynet"))
				property_name="c.area_id";
				
			if(tablename.equalsIgnoreCase("ipaddr_kind"))
				property_name="d.addr_kind_id";
				
			if(tablename.equalsIgnoreCase("ipaddr_purpose"))
				property_name="e.purpose_id";


			
			
			if(!one_pr.Condition.equalsIgnoreCase("MultipleValue"))
				sql_where=sql_where+" "+property_name+" "+checkSqlToken(one_pr.Condition, SQL_OPERATORS)+" '"+one_pr.Value.replace("'", "''")+"'"+" and ";
			else
			{	
				// Value is a '^'-separated sequence of operator, value, connector groups; every third token is quoted
				StringTokenizer st = new StringTokenizer(one_pr.Value, "^");
				String temp=null;
				int type=0;
				temp=sql_where+"(";
				String temp1=temp;
				while(st.hasMoreTokens())
				{
					
					// Type 0 consumes no token and only repeats the column, so LIKE^10%^OR^=^11
					// becomes ( a.X LIKE '10%' OR a.X = '11') and.
					if(type==0)
						temp1=temp1+" "+property_name;
					else if(type==2)
						temp1=temp1+" '"+st.nextToken().replace("'", "''")+"'";
					else
						temp1=temp1+" "+checkSqlToken(st.nextToken(), type==1 ? SQL_OPERATORS : SQL_CONNECTORS);
					type++;
					if(type==4)
						type=0;
				}
				sql_where=temp1+") and ";
			}
		}

		return sql_where;
	}
	/**
	 * Like buildupSqlWhere but skipping ipaddr_ipsubnet and MultipleValue parameters, giving the
	 * filter for the fallback range search.
	 */
	private String buildupSqlWhere2( ParamsModel params )
	{
		String sql_where;
		int Params_Lenth;
		SingleParamModel one_pr;
		String tablename;
		String property_name;
		sql_where =new String();
		Params_Lenth=params.getParamsLenth();
		
		for(int i=0;i<Params_Lenth;i++)
		{
			one_pr=params.getParam(i);
			if( one_pr.Value.equals("") )
				continue;
			
			tablename=one_pr.TableName;
			tablename=tablename.toUpperCase();
			property_name=one_pr.PropertyName;
			
			if(tablename.equalsIgnoreCase("ipaddr_area"))
				property_name="b.area_id";
			
			if(tablename.equalsIgnoreCase("ipaddr_citynet"))
			property_name="c.area_id";
      	   		
			if(tablename.equalsIgnoreCase("ipaddr_kind"))
			property_name="d.addr_kind_id";
      	   		
			if(tablename.equalsIgnoreCase("ipaddr_purpose"))
			property_name="e.purpose_id";

			
			
			if(!one_pr.Condition.equalsIgnoreCase("MultipleValue") && !tablename.equalsIgnoreCase("ipaddr_ipsubnet"))
				sql_where=sql_where+" "+property_name+" "+checkSqlToken(one_pr.Condition, SQL_OPERATORS)+" '"+one_pr.Value.replace("'", "''")+"'"+" and ";
			}

		return sql_where;
	}
	// Splits a dotted address (optionally wrapped as %...% and with a /mask suffix) into its four octets
	public int[] getAddrFirstSecond(String addr)
	{
		int type=0;
		String first;
		int j=0;
		int addr_int[] = new int[4];

		int len,pos;
		first=addr;
		len=first.length();
		pos=first.indexOf("%");
		if(pos!=-1)
		{
			first=first.substring(pos+1,len-1);
			len=first.length();
		}
	
		for(;j<3;j++)
		{
			pos=first.indexOf(".");
			if(pos!=-1)
			{
				addr_int[j]=Integer.parseInt(first.substring(0,pos));  
				first=first.substring(pos+1,len);
				len=first.length();
			}
			else
			{
				// With fewer than three dots the rest stays 0 and the text after the last dot is
				// never parsed, so 10.20 gives 10, 0, 0, 0.
				type=1;
			}
		}

		if(type==0)
		{
			pos=first.indexOf("/");
			if(pos==-1)
				addr_int[3]=Integer.parseInt(first);
			else
				addr_int[3]=Integer.parseInt(first.substring(0,pos));
		}
			
		return addr_int;	
	}
	public static void main(String[] args)
	{
		new IPWEBQueryDAO();
	}	

}
