/*
 * Builds and runs a search over operation routes joined to their operations, keeping only rows
 * whose delete_state is '0' in both tables, and turns each row into a list of raw values and
 * display names. getResByOPR appends one subquery filter for each supported parameter. It checks
 * the comparison operator through checkLogicSign and collects bind values in the same order as
 * their placeholders. Each result row is then filled out through PubFuncs name lookups. The
 * connection, statement and result set are passed to cleanUp whether the query succeeds or fails.
 */
package com.talletia.resmaster.base.pub.pubquery.dao;

import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.model.QryParamModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class PubQueryDAOOracle extends AbstractDAOImpl implements	PubQueryDAO {
	
	/**
	 * Only these operators may enter the SQL text: checkLogicSign returns nothing but members of
	 * this array, so the operator spliced into the query is always one of these five.
	 */
	private String[] LogicSign={"=","!=","like",">","<"};
	private PubFuncs pubfuncs = new PubFuncs();
	
	/* (non-Javadoc)
	 * @see com.talletia.resmaster.base.pub.pubquery.dao.PubQueryDAO#getResByOPR(com.talletia.resmaster.base.pub.model.QryParamModel[])
	 */
	public Collection getResByOPR(QryParamModel[] querypar) throws DAOSysException{
		String loc_cond="";
		// Every filter below is appended with a leading 'and', so this where clause must stay
		// non-empty.
		String query = "select a.*,b.* from PUB_OPR_ROUTE a,PUB_OPERATION b  where a.delete_state ='0' and b.delete_state = '0'  and a.opr_id = b.opr_id ";
		String tmpf=null;
		String tmpv=null;
		//查询条件的绑定参数值
		ArrayList params = new ArrayList();
		// A filter is added only for a parameter named exactly OPR_NO or CUST_ID whose value is
		// non-empty, and other names are ignored. Names and values must be non-null, because
		// equals is called on them. A repeated name adds a second filter and a second bind value.
		for(int i=0;i<querypar.length;i++){
			if(querypar[i].getName().equals("OPR_NO")&& !querypar[i].getValue().equals("")){
	    		String msign = checkLogicSign(querypar[i].getCondition());
	    		loc_cond= query+" and b.opr_id in (select opr_id from PUB_OPERATION where  opr_no "+msign;
	    		// For like, the value is wrapped in percent signs so that it matches anywhere in
	    		// the field; for example, value 12 binds %12%. The other operators bind the value
	    		// as given.
	    		if(msign.equals("like")){
	    			 loc_cond+=" ?)";
	    			 params.add("%"+querypar[i].getValue()+"%");
	    		}
	    		else{
	        		loc_cond+=" ?)";
	        		params.add(querypar[i].getValue());
	    		}
		    	query=loc_cond;			
			}	
			// Although the parameter is named CUST_ID, the filter compares the customer name and
			// maps it to cust_id through PUB_CUST.
			if(querypar[i].getName().equals("CUST_ID")&& !querypar[i].getValue().equals("")){
	    		String msign = checkLogicSign(querypar[i].getCondition());
	    		loc_cond= query+" and b.cust_id in (select cust_id from PUB_CUST where  cust_name "+msign;
	    		if(msign.equals("like")){
	    			 loc_cond+=" ?)";
	    			 params.add("%"+querypar[i].getValue()+"%");
	    		}
	    		else{
	        		loc_cond+=" ?)";
	        		params.add(querypar[i].getValue());
	    		}
		    	query=loc_cond;			
			}
		}		 

		Collection itemlist = new ArrayList();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(query);
			// Bind values were collected in the same order as their placeholders were appended, so
			// entry j fills placeholder j+1.
			for(int j=0;j<params.size();j++){
				ps.setString(j+1, (String) params.get(j));
			}
			Debug.println(query);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row becomes an ordered list of eleven values, and a value's position is its
				// only label. In order they are: operation id, operation number, operation type
				// name, description, resource type id, resource type name, resource id, resource
				// name, item id, item name and customer name.
				Collection item = new ArrayList();
				String str_cust_id = rs.getString("CUST_ID");
				String str_cust_name = pubfuncs.getDisplayName("9",str_cust_id);
				String str_item_id = rs.getString("ITEM_ID");
				String str_item_name = pubfuncs.getDisplayName("32",str_item_id);
				String str_opr_no = rs.getString("OPR_NO");
				String str_res_type_id = rs.getString("RES_TYPE_ID");
				String str_res_type_name = pubfuncs.getResTypeName(str_res_type_id);
				String str_res_id = rs.getString("RES_ID");
				// The resource name lookup uses the row's own resource type id as its key, where
				// the customer, item and operation type lookups use fixed keys.
				String str_res_name = pubfuncs.getDisplayName(str_res_type_id,str_res_id);
				String str_serial_no = rs.getString("SERIAL_NO");
				String str_opr_type = rs.getString("OPR_TYPE");
				String str_opr_type_name = pubfuncs.getDisplayName("102",str_opr_type);
				String str_opr_desc = rs.getString("OPR_DESC");
				item.add(rs.getString("OPR_ID"));
				item.add(str_opr_no);
				item.add(str_opr_type_name);
				item.add(str_opr_desc);
				item.add(str_res_type_id);
				item.add(str_res_type_name);
				item.add(str_res_id);
				item.add(str_res_name);
				item.add(str_item_id);
				item.add(str_item_name);
				item.add(str_cust_name);
				itemlist.add(item);
				}
			return itemlist;
		}
		catch (SQLException e)
		{
			// SQL failures are rewrapped with only the message kept.
			throw new DAOSysException(e.getMessage());		
		}
		finally
		{
		cleanUp(conn, cs, ps, rs);		
		}
	}		

	/**
	 * The sign must match a list entry exactly and case-sensitively, so LIKE or an operator with
	 * spaces is rejected. A null sign also ends in the exception, because equals on an entry
	 * returns false for null.
	 */
	private String checkLogicSign(String sign) throws DAOSysException{
		for(int k=0;k<LogicSign.length;k++){
			if(LogicSign[k].equals(sign)){
				return LogicSign[k];
			}
		}
		throw new DAOSysException("PubQueryDAOOracle.getResByOPR: unsupported query condition");
	}

	/**
	 * Runs one statement as an update and returns true only when exactly one row changed; zero
	 * rows or several rows give false.
	 */
	private boolean execSQL(String pSQL) throws DAOSysException{
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(pSQL);
			Debug.println(pSQL);
			int effectcount = ps.executeUpdate();
			if(effectcount==1){
				return true;
			}else{
				return false;
			}
		}catch (SQLException e) {
			throw new DAOSysException(e.getMessage());		
		}    
		finally {
			cleanUp(conn, cs, ps, rs);
		}
	}
	
	private ResultSet openSQL(String pSQL) throws DAOSysException{
	  Connection conn = null;
	  CallableStatement cs = null;
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  try {
		  conn = getConnection();
		  ps = conn.prepareStatement(pSQL);
		  Debug.println(pSQL);
		  rs = ps.executeQuery();
		  return rs;
	   }catch (SQLException e) {
		   throw new DAOSysException(e.getMessage());		
	   }    
	  finally {
		  // The result set is passed to cleanUp as null so that it is returned still open.
		  cleanUp(conn, cs, ps, null);
	  }

	 }		
}
