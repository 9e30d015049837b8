/*
 * Reads and updates dispatch design records in pub_dispatch_design_record and the resource tables
 * they point to. Query methods look records up by atom id and either turn rows into
 * MobileDispatchVo or DipatchFaultVO objects or build an XML tree of "Rows" and "Field" elements.
 * Commit methods write state codes onto resources and then mark their dispatch records as deleted.
 * The table and key column for each resource type are read from pub_object_property by
 * getTableInfo and getResTable. Every method shares the connection in m_Conn: it fetches a new one
 * from getConnection when that is null or closed, passes it to cleanUp when done, and prints and
 * swallows errors so the method's default result is returned.
 */
package com.talletia.resmaster.logic.Mobile.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.Mobile.vo.DipatchFaultVO;
import com.talletia.resmaster.logic.Mobile.vo.MobileDispatchVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Uses getConnection and cleanUp inherited from AbstractDAOImpl; every other step is done by its
 * own methods.
 */
public class MobileDispatchDao extends AbstractDAOImpl {
	
	/**
	 * Shared connection for every query and update. It is null until the constructor sets it or a
	 * method fetches it, and any method replaces it when it finds it closed.
	 */
	Connection m_Conn = null;
	
	/**
	 * A null connection is accepted, since every method falls back to getConnection before its
	 * first statement.
	 */
	public MobileDispatchDao(Connection Conn){
    	m_Conn  = Conn;
    }
	
	/**
	 * Returns every record for one atom id that is not soft-deleted, meaning its delete_state is
	 * null or '0'. Rows set to '1' by DelDisPatchRecord drop out.
	 */
	public ArrayList GetDispatchInfoByAtomIDVoALL(String AtomId){
		ArrayList as = new ArrayList();
		as.add(AtomId);
		
		return this.GetDispatchInfoByAtomIDandTermVo(as, " and nvl(a.delete_state,'0')='0'");
	}
	
	/**
	 * Same as the method above, but also leaves out records whose dispatch_id is 1.
	 */
	public ArrayList GetDispatchInfoByAtomIDVoNot1(String AtomId){
		ArrayList as = new ArrayList();
		as.add(AtomId);
		
		return this.GetDispatchInfoByAtomIDandTermVo(as, " and a.dispatch_id !=1 and nvl(a.delete_state,'0')='0'");
	}
	
	/**
	 * Shared by the two lookups above. It builds one "?" per atom id, appends strWhere verbatim
	 * after the IN list, and maps each row to a MobileDispatchVo. It returns null for a null or
	 * empty id list, and an empty or partly filled list if the query fails.
	 */
	private ArrayList GetDispatchInfoByAtomIDandTermVo(ArrayList AId,String strWhere){
		String UnID = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		ArrayList Dispatchlst = null;
		
		// Null rather than an empty list marks missing input, so callers must check for null
		// before iterating.
		if (AId == null || AId.size() < 1 ) return null;
		UnID = inPlaceholders(AId.size());
		if (UnID.equals("")) return null;
		Dispatchlst = new ArrayList();
		try {
			if ( m_Conn == null || m_Conn.isClosed()){
				m_Conn = super.getConnection();
			}
			// The strWhere text is placed straight after the closing bracket of the IN list, so it
			// must be empty or begin with " and".
			String sql =new StringBuffer().append(" select a.dispatch_id action,")
			                              .append("                  a.atom_id     atomid,")
			                              .append("                  a.res_type_id restypeid,")
			                              .append("               a.resid       resid")
			                              .append("               from pub_dispatch_design_record a ")
			                              .append("    where a.atom_id in (")
			                              .append(UnID)
			                              .append(") ")
			                              .append(strWhere).toString();
			System.out.println(new StringBuffer().append("GetResIDByAtomID: ").append(sql).toString());			
			pstmt = m_Conn.prepareStatement(sql);
			// Binds the ids in list order to placeholders 1..n, the same order inPlaceholders
			// wrote them.
			bindValues(pstmt, AId);
			rs = pstmt.executeQuery();
			Dispatchlst.clear();
			while (rs.next()) {
				MobileDispatchVo vo = new MobileDispatchVo();
				vo.setAtom_id(rs.getString("atomid"));
				vo.setDispatch_id(rs.getString("action"));
				// res_type_id is read as an int, so a null column becomes 0 in the VO.
				vo.setRes_type_id(rs.getInt("restypeid"));
				vo.setResid(rs.getString("resid"));						             

				Dispatchlst.add(vo);
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}		
		return Dispatchlst;

	}
	
	/**
	 * Convenience form with no extra condition, so it also returns resids of soft-deleted records.
	 */
	public ArrayList GetResIDByAtomID(ArrayList AId){
		return GetResIDByAtomIDByTerm(AId, "");
	}
	
	/**
	 * Returns the resid of every record whose atom id is in AId and that meets the optional
	 * strWhere condition. It returns null on null or empty input, and a possibly partial list on a
	 * query error.
	 */
	public ArrayList GetResIDByAtomIDByTerm(ArrayList AId,String strWhere){
		String UnID = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList resIDs = null;
		if (AId == null || AId.size() < 1 ) return null;
		UnID = inPlaceholders(AId.size());
			
		if (UnID.equals("")) return null;
		
		resIDs = new ArrayList();
		try {
			if ( m_Conn == null || m_Conn.isClosed()){
				m_Conn = super.getConnection();
			}
			String sql =new StringBuffer().append("select a.resid id from pub_dispatch_design_record a")
			                               .append(" where a.atom_id in (")
			                               .append(UnID)
			                               .append(") ")
			                               .append(strWhere).toString();
			                               			
			System.out.println(new StringBuffer().append("GetResIDByAtomID: ").append(sql).toString());
			pstmt = m_Conn.prepareStatement(sql);
			bindValues(pstmt, AId);
			rs = pstmt.executeQuery();
			resIDs.clear();
			while (rs.next()) {       
				resIDs.add(rs.getString("id"));				             
			} 
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}		
		return resIDs;		
	}
 
	/**
	 * Appends one "Rows" element under parentElement for each group of trimmed atom id, resource
	 * type and dispatch code among the ids in Atid, with the group's count, and nests the matching
	 * resources inside it. An empty Atid adds nothing; a null one throws before the try.
	 */
	public void setSeqNode(ArrayList Atid,Document doc,Element parentElement)
	{
	     // The placeholder count equals Atid.size(), so bindValues can fill exactly one per id.
	     String UnID = inPlaceholders(Atid.size());
		 
		 if ( UnID.length() < 1 ) return;
		 
		 String sql = "";
		 Element lows = null;

		 PreparedStatement pstmt = null;
		 ResultSet rs = null;

		 String seq = "";
		 String action = "";
		 String action_desc = "";
		 String restypeID = "";
		 String restype = "";
		 String unum = "";
		 ArrayList tmp = new ArrayList();
		 try{
			 if (this.m_Conn == null || this.m_Conn.isClosed()){
				 this.m_Conn = super.getConnection();
			 }
			 // Atom ids are trimmed in both the IN test and the grouping, so ids that differ only
			 // in surrounding blanks fall into one group. The join to pub_res_type drops groups
			 // whose type has no row there.
			 sql =new StringBuffer().append("select aa.*, b.res_type                                                ")
			                        .append("from (select trim(a.atom_id) sequence,                                            ")
			                        .append("a.res_type_id,                                                       ")
			                        .append("a.dispatch_id,                                                       ")
			                        .append("count(a.dispatch_id) count                                      ")
			                        .append("from pub_dispatch_design_record a                                   ")
			                        .append("where trim(a.atom_id) in (") 
			                        .append(UnID) 
			                        .append(")                    ")                        
			                        .append("         group by trim(a.atom_id), a.res_type_id, a.dispatch_id) aa, ")
			                        .append("       pub_res_type b                                                ")
			                        .append(" where aa.res_type_id = b.res_type_id                                ").toString();
		     System.out.println(new StringBuffer().append("count sql : ").append(sql).toString());
		     pstmt = m_Conn.prepareStatement(sql);
		     bindValues(pstmt, Atid);
		     rs = pstmt.executeQuery();
		     action = "";
		     tmp.clear();
		     while(rs.next()){
		    	 seq = rs.getString("sequence").trim();
		    	 restypeID = rs.getString("res_type_id");
		    	 restype = rs.getString("res_type");
		    	 action = rs.getString("dispatch_id");
		    	 unum = rs.getString("count");
		    	 // Maps dispatch codes 0, 1 and 2 to fixed description texts. For any other code,
		    	 // action_desc keeps the previous row's text, or "" on the first row.
		    	 switch(rs.getInt("dispatch_id"))
		    	 {
		    	    case 0:action_desc = "新增";
		    	    	break;
		    	    case 1:action_desc = "删除";
		    	    	break;
		    	    case 2:action_desc = "修改";
		    	    	break;
		    	 }
		    	 // Rows are buffered as flat six-string groups so the result set is fully read
		    	 // before appendResPropertyNode runs further queries on the same shared
		    	 // connection.
		    	 tmp.add(seq);
		    	 tmp.add(restypeID);
		    	 tmp.add(restype);
		    	 tmp.add(action);
		    	 tmp.add(action_desc);
		    	 tmp.add(unum);
		     } 		   
		     
		    // each row was stored as six consecutive entries
		    for ( int i = 0; i <tmp.size()/6; i++){
		    	// For i = 2 the fields sit at indexes 12 through 17, in the order they were added
		    	// above.
		    	seq = (String)tmp.get(i*6);
		    	restypeID = (String)tmp.get(i*6+1);
		    	restype = (String)tmp.get(i*6+2);
		    	action = (String)tmp.get(i*6+3);
		    	action_desc = (String)tmp.get(i*6+4);
		    	unum = (String)tmp.get(i*6+5);
		    	
				    		// Each group becomes a Rows element holding six Field children,
				    		// followed by one nested Rows per matching resource.
				    		lows = doc.createElement("Rows");
				    		
				    		parentElement.appendChild(lows);
				    		
				    		setAttribute(doc, "Field", lows, "sequence", seq);
				    		setAttribute(doc, "Field", lows, "restypeid", restypeID);
				    		setAttribute(doc, "Field", lows, "restype", restype);
				    		setAttribute(doc, "Field", lows, "action", action);				    		
				    		setAttribute(doc, "Field", lows, "actiondesc", action_desc);
				    		setAttribute(doc, "Field", lows, "count", unum);
				    		
				    		// Passes the trimmed atom id, and the nested query trims the stored
				    		// atom_id too, so the two values match.
				    		appendResPropertyNode(doc, lows, seq, restypeID, action);	
		    }
			
		 	}catch (Exception e){
		 	  e.printStackTrace();
		    }finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}
	}
	
	/**
	 * Builds a comma-separated list of count question marks. For example, 3 gives "?,?,?" and 0
	 * gives "", which callers treat as no input.
	 */
	private static String inPlaceholders(int count)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * Sets each element as a string at its 1-based position. String.valueOf turns a null element
	 * into the text "null".
	 */
	private static void bindValues(PreparedStatement pstmt, ArrayList values) throws java.sql.SQLException
	{
		for (int i = 0; i < values.size(); i++) {
			pstmt.setString(i + 1, String.valueOf(values.get(i)));
		}
	}

	/**
	 * Appends an element named elementName with Name and Value attributes under pEle. For example,
	 * the sequence field becomes <Field Name="sequence" Value="..."/>.
	 */
	private void setAttribute(Document doc, String elementName, Element pEle,String attributeName, String attributeValue)
	{
		Element cEle = doc.createElement(elementName);
		pEle.appendChild(cEle);
		cEle.setAttribute("Name", attributeName);
		cEle.setAttribute("Value", attributeValue);
	}

	/**
	 * Reads the property rows of one resource type and returns four strings: table, key column,
	 * display column and its description. The key column comes from the row with is_keyfield '1',
	 * and display data from a non-key row with is_display '2'; when several rows match, the last
	 * one wins. No rows give four empty strings, and a failure gives an empty list.
	 */
	private ArrayList getTableInfo(int restype)
	{
		String sql = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String tablename = "";
		String key_fieldname = "";
		String display_fieldname = "";
		String field_description = "";
		
		ArrayList match = new ArrayList();
		try{
			if (m_Conn == null || m_Conn.isClosed()) {
				m_Conn = super.getConnection();
			}
			sql = new StringBuffer().append("select a.field_update_table tablename,                    ")
			                        .append("a.field_update_name fieldname,                     ")
			                        .append("a.is_keyfield,                                     ")
			                        .append("a.is_display,                                      ")
			                        .append("a.field_description                           ")
			                        .append("from pub_object_property a                        ")
			                        .append("where a.res_type_id = ")
			                        .append(String.valueOf(restype))
			                        .append("   and (a.is_keyfield = '1' or a.is_display = '2') ").toString();
			pstmt = m_Conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			tablename = "";
			key_fieldname = "";
			display_fieldname = "";
			field_description = "";
			
		    while(rs.next()){
		    	tablename = rs.getString("tablename");
		    	if (rs.getString("is_keyfield").equals("1"))
		    	{
		    		key_fieldname = rs.getString("fieldname");
		    	} else if (rs.getString("is_display").equals("2"))
		    	{
		    		display_fieldname = rs.getString("fieldname");
		    		field_description = rs.getString("field_description");
		    	}
		    }
		    
		    match.clear();
		    match.add(tablename);
		    match.add(key_fieldname);
		    match.add(display_fieldname);
		    match.add(field_description);
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}
		return match;
	}
	
	/**
	 * Adds one child Rows per resource of the given type that a dispatch record links to this atom
	 * id with this dispatch code. Each child carries resid and resno fields read from the type's
	 * own table.
	 */
	private void appendResPropertyNode(Document doc, Element pEle, String atomid,String restypeID, String action){
		String sql = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		ArrayList pro = null;
		String key_displayName = "";
		String key_displayValue = "";
		String showFields = "";
		String showFieldsName = "";
		String tablename = "";
		String keyFieldname = "";
		String showFieldname = "";
		String showFieldDescription = "";
		
		// restypeID must parse as an int. A non-numeric value throws here, outside this method's
		// try, and ends in setSeqNode's handler.
		pro = this.getTableInfo(Integer.parseInt(restypeID));
		// Only an empty list from a failed getTableInfo stops here; a type without property rows
		// continues with empty names.
		if ( pro == null || pro.size() < 1) return;
		key_displayName = "";
		key_displayValue  = "";
		showFields  = "";
		showFieldsName = "";
		
		tablename = pro.get(0).toString();
		keyFieldname = pro.get(1).toString();
		showFieldname = pro.get(2).toString();
		showFieldDescription = pro.get(3).toString();
		
		// Type 6704 always reads its id and name from carrier_id and carrier_name in wls_carrier,
		// whatever pub_object_property lists.
		if(Integer.parseInt(restypeID) == 6704){
			 tablename = "wls_carrier";
			 keyFieldname = "carrier_id";
			 showFieldname = "carrier_name";
		}
		try {
			if (m_Conn == null || m_Conn.isClosed()) {
				m_Conn = super.getConnection();
			}
			// The inner select collects resids of the matching dispatch records. The outer select
			// returns the key column as id and the display column as name.
			sql = new StringBuffer().append("select ")
			                        .append(keyFieldname)
			                        .append(" id,")
			                        .append(showFieldname)
			                        .append(" name ")
						            .append("  from ")
						            .append(tablename)
						            .append(" where ")
						            .append(keyFieldname)
						            .append(" in (select a.resid      ")
						            .append("               from pub_dispatch_design_record a  ")
						            .append("              where trim(a.atom_id) = ?")
						            .append("                and a.res_type_id = ")
						            .append(restypeID)
						            .append("                and a.dispatch_id = ")
						            .append(action)  
						            .append(")")
						            .toString(); 
			pstmt = m_Conn.prepareStatement(sql);
			pstmt.setString(1, atomid);
			rs = pstmt.executeQuery();
			key_displayName = "";
			key_displayValue = "";
			Element eLows = null;
			
		    while(rs.next()){
		    	key_displayValue = rs.getString("id");
		    	key_displayName = rs.getString("name");
		    	
		    	eLows = doc.createElement("Rows");
		    	pEle.appendChild(eLows);
		    	setAttribute(doc, "Field", eLows, "resid", key_displayValue);
		    	setAttribute(doc, "Field", eLows, "resno", key_displayName);
		    	
		    }
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}
	}
    
	/**
	 * For each vo, looks up its type's table and key column, sets opr_state_id to 170003 and
	 * mnt_state_id to 160004 on the resource row, then soft-deletes the dispatch record. It
	 * returns two strings, the success count and then the failure count, for example ["3","1"]. It
	 * returns null for null or empty input.
	 */
	public ArrayList setMobileResStateCommit(ArrayList voObj) {
		if (voObj == null || voObj.size() < 1) return null;
		ArrayList resTable = new ArrayList();
		MobileDispatchVo vo = null;
		ArrayList ints = new ArrayList();
		int su = 0;
		int fail = 0;
		for ( int i = 0; i < voObj.size(); i++){
			vo = (MobileDispatchVo)voObj.get(i);
			resTable.clear();
			// A type with no key-field row gives an empty list, so get(0) below throws and ends
			// the whole call.
			resTable = this.getResTable(vo.getRes_type_id());
			String tablename = resTable.get(0).toString();
	        String fieldname = resTable.get(1).toString();
			// The && short-circuits: mnt_state_id is written only when the opr_state_id update
			// succeeded, and the record is deleted only when both succeeded.
			if ((this.setResPropertiesValue(tablename, fieldname, vo.getResid(), "opr_state_id", "170003")) && 
					(this.setResPropertiesValue(tablename, fieldname, vo.getResid(), "mnt_state_id", "160004")))
			{
				if ( this.DelDisPatchRecord(vo.getAtom_id(), vo.getDispatch_id(), vo.getResid())){
					su += 1;
				} else {
					fail = fail+ 1;
				}
			}else {
				fail = fail + 1;
			}
		}
		ints.add(String.valueOf(su));
		ints.add(String.valueOf(fail));
		return ints;
	}
    
	/**
	 * Returns the table and key column of the type's key-field rows as a flat list. That is
	 * normally two entries, and empty when there are none or on error.
	 */
	private ArrayList getResTable(int restype){
		String sql = "";
		PreparedStatement pstmt = null;
	    ResultSet rs = null;
		
		ArrayList result = null;
		result = new ArrayList();
		try {
			sql = new StringBuffer().append(" select a.field_update_table tablename, a.field_update_name fieldname ")
			                        .append("   from pub_object_property a ") 
			                        .append("      where a.res_type_id = ") 
			                        .append(String.valueOf(restype)) 
			                        .append("    and a.is_keyfield = '1'       ").toString();
			if ( m_Conn == null || m_Conn.isClosed()){
			    m_Conn = super.getConnection();
			}
		    pstmt = m_Conn.prepareStatement(sql);
		    rs = pstmt.executeQuery();
		    result.clear();
		         while (rs.next()) {
		        	 result.add(rs.getString("tablename"));
		        	 result.add(rs.getString("fieldname"));
		         }
				
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}
		return result;
	}
    
	/**
	 * Public form with no bound values, so whereStr must contain no "?" placeholders.
	 */
	public boolean updateTable(String table,String setter,String whereStr){
		return updateTable(table, setter, whereStr, new ArrayList());
	}

	/**
	 * Builds "update table set setter where whereStr" and binds values to the "?" marks in
	 * whereStr in order. For example, table t, setter "a = 1" and where "k = ?" give "update t set
	 * a = 1 where k = ?". It returns false only when an exception is thrown, so an update that
	 * matches no rows still returns true.
	 */
	private boolean updateTable(String table,String setter,String whereStr,ArrayList values){
		PreparedStatement pstmt = null;
		String sql = "";
		boolean result = true;
		try 
		{
			if ( m_Conn == null || m_Conn.isClosed()){
			    m_Conn = super.getConnection();
			}
			sql = new StringBuffer().append("update ").append(table).append(" set ").append(setter).append(" where ").append(whereStr).toString();
			System.out.println(new StringBuffer().append("SetValues sql : ").append(sql).toString());
			  pstmt = m_Conn.prepareStatement(sql);
			  bindValues(pstmt, values);
			  pstmt.execute();
			  pstmt.close();
		} catch (Exception e)
	    {
	      e.printStackTrace();
	      result = false;
	    }	
	    finally {
	    	cleanUp(m_Conn, null, pstmt, null);
	    }
	    	return result;	
	}
	
	public boolean setResPropertiesValue(String tablename, String fieldname,String whereCode, String field,String value ){
		// value is written into the statement as given, so a text value must carry its own quotes,
		// while the key value is bound as a parameter. For example, field opr_state_id with value
		// 170003 gives "opr_state_id = 170003".
		String setter = new StringBuffer().append(field).append(" = ").append(value).toString();
		String whereStr = new StringBuffer().append(fieldname).append(" = ?").toString();
		ArrayList values = new ArrayList();
		values.add(whereCode);
		return this.updateTable(tablename,setter,whereStr,values);
	}
    
    /**
     * Soft-deletes matching records by setting delete_state to '1' and delete_time to the database
     * time. Readers that filter on nvl(delete_state,'0')='0' then no longer see them.
     */
    public boolean DelDisPatchRecord(String AtomId,String dispatch_id,String ResId){
		String setter = " delete_state = '1',delete_time = sysdate ";
		
		String whereStr = new StringBuffer().append("atom_id = ?").append(" and ")
		                                    .append("resid = ?")
		                                    .append(" and dispatch_id = ?").toString();
		ArrayList values = new ArrayList();
		// Values follow the placeholder order (atom id, then resid, then dispatch id), which
		// differs from the parameter order.
		values.add(AtomId);
		values.add(ResId);
		values.add(dispatch_id);
		
		return updateTable("pub_dispatch_design_record",setter,whereStr,values);
	}
    
    /**
     * Returns the res_type name for an id: the last one if there are several, and "" when there is
     * none or on error.
     */
    public String getTypeNameByID(int resTypeID){
    	String sql = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String typeName = "";
		
		try
		{
			if (this.m_Conn == null || this.m_Conn.isClosed()){
				this.m_Conn = super.getConnection();
			}
			
			sql = new StringBuffer().append("select a.res_type from pub_res_type a where a.res_type_id = ")
					              .append(String.valueOf(resTypeID)).toString();
				pstmt = m_Conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				typeName = "";
				while (rs.next()){
					typeName = rs.getString("res_type");
				}
		}catch (Exception e){
			e.printStackTrace();
		} finally {
		cleanUp(m_Conn, null, pstmt, rs);	
		}
		return typeName;
	}
    
    /**
     * Looks up the display name of one resource through the type's key and display columns,
     * returning "" when nothing matches. An empty list from getTableInfo makes get(0) throw before
     * the query.
     */
    public String getResNoByID(int resTypeID, String resID){
    	String sql = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		ArrayList pro = this.getTableInfo(resTypeID);
		String key_displayName = "";
		String key_displayValue  = "";
		String showFields  = "";
		String showFieldsName = "";
		String tablename = "";
		String keyFieldname = "";
		String showFieldname = "";
		
		tablename = pro.get(0).toString();
		keyFieldname = pro.get(1).toString();
		showFieldname = pro.get(2).toString();
		
		String name = "";
		try {
			if (m_Conn == null || m_Conn.isClosed()) {
				m_Conn = super.getConnection();
			}
			sql = new StringBuffer().append("select ").append(keyFieldname).append(" id,").append(showFieldname).append(" name ")
						            .append("  from ").append(tablename).append(" where ")
						            .append(keyFieldname).append(" = ?").toString();
			pstmt = m_Conn.prepareStatement(sql);
			pstmt.setString(1, resID);
			rs = pstmt.executeQuery();
		    while(rs.next()){
		    	name = rs.getString("name");		    	
		    }
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}
		return name;
	}
    
	
	/**
	 * Builds a MobileDispatchVo for one resource id: id, name and product number come from the
	 * type's table, then the room name and base-station name come from follow-up lookups. It
	 * throws before any query if resID has fewer than eight characters or if characters 4 to 7 are
	 * not digits.
	 */
	public MobileDispatchVo GetInfoByID(String resID){
		MobileDispatchVo vo = new MobileDispatchVo();
		// characters 4..7 of the resource id hold the resource type id
		int resTypeId = Integer.parseInt(resID.substring(4, 8));
		// For an id like "XXXX1234...", the type is 1234, and its table, key and name columns come
		// from pub_object_property.
		ArrayList pro = this.getTableInfo(resTypeId);
		String key_displayName = "";
		String show_fields = "";
		String show_table = "";
		String show_key = "";
		String show_name = "";
				  
		show_table = pro.get(0).toString();
		show_key = pro.get(1).toString();
		show_name = pro.get(2).toString();
		if (resTypeId == 6704)
		{
			show_key = "carrier_id";
			show_name = "carrier_name";
			show_table = "wls_carrier";
		}
		
		
		String sql = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String value = "";
		
		String productNo = "product_no";
		String baseID = "base_id";
		String btsID = "bts_id";
		String roomID = "room_id";
		String secID = "sec_id";
		
		// columns missing from the table are selected as empty literals
		if (!haveFieldInTable(show_table, productNo)) {
			productNo= "''";
		}
		if (!haveFieldInTable(show_table, baseID)) {
			baseID= "''";
		}
		if (!haveFieldInTable(show_table, btsID)) {
			btsID= "''";
		}
		if (!haveFieldInTable(show_table, roomID)) {
			roomID= "''";
		}
		if (!haveFieldInTable(show_table, secID)) {
			secID= "''";
		}
		// Selects each optional column or its '' literal, and returns only rows that are not
		// soft-deleted.
		sql = new StringBuffer().append("select ").append(show_key).append(" id,")
		                        .append(show_name).append(" name, ")
		                        .append(productNo).append(" product_no,")
		                        .append(baseID).append(" base,")
			                    .append(btsID).append(" bts,")
			                    .append(roomID).append(" room,")
			                    .append(secID).append(" sec")			                    
				                .append("  from ").append(show_table).append(" where ")
				                .append(show_key).append(" = ? and nvl(delete_state,'0')='0' ").toString();
		try{
			if (this.m_Conn == null || this.m_Conn.isClosed()){
				this.m_Conn = super.getConnection();
			}
			String roomID2Name = "";
			String baseID2Name  = "";
			String secID2Name = "";
			pstmt = m_Conn.prepareStatement(sql);
			pstmt.setString(1, resID);
			rs = pstmt.executeQuery();
			// With several rows the last one wins. base_id takes priority, and bts_id is used only
			// when base_id is null or empty.
			while(rs.next()){
				vo.setResid(rs.getString("id"));
				vo.setResno(rs.getString("name"));
				vo.setProduct_no(rs.getString("product_no"));
				roomID2Name = rs.getString("room");
				baseID2Name = "";
				if (rs.getString("base") != null && !rs.getString("base").equals("")){
					baseID2Name = rs.getString("base");
				}
				if ((baseID2Name.equals("")) && rs.getString("bts") != null && !rs.getString("bts").equals("")){
					baseID2Name = rs.getString("bts");
				}
				secID2Name = rs.getString("sec");
			}
			// The room name is filled in only when the row gave a non-empty room_id.
			if ( roomID2Name != null && !roomID2Name.equals("")){
				sql = new StringBuffer().append("select a.china_name from spc_room a where a.room_id = '").append(roomID2Name)
					  .append("' and nvl(a.delete_state,'0')='0'").toString();
				pstmt = m_Conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				while (rs.next()){
					vo.setRoom_name(rs.getString("china_name"));
				}				
			}
			// When neither base nor bts gave a value but a sector id did, the base id is taken
			// from that sector's wls_secconfig row.
			if ( secID2Name != null && baseID2Name != null && !secID2Name.equals("") && baseID2Name.equals("")){
				sql = new StringBuffer().append("select a.base_id from wls_secconfig a where a.sec_id = '").append(secID2Name)
						.append("' and nvl(a.delete_state,'0')='0'").toString();
				pstmt = m_Conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				while (rs.next()){
					baseID2Name = rs.getString("base_id");
				}
			}
			// The station name comes from spc_radio_station for whichever base id was found,
			// whether from the row or from the sector lookup, and lands in bts_name.
			if (baseID2Name != null && !baseID2Name.equals("")){
				sql = new StringBuffer().append("select a.radio_name from spc_radio_station a where a.radio_id = '").append(baseID2Name)
						.append("' and nvl(a.delete_state,'0')='0'").toString();
				pstmt = m_Conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				while (rs.next()){
					vo.setBts_name(rs.getString("radio_name"));
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}
		return vo;		
	}
	
	/**
	 * Checks Oracle's cols view for a column of the named table, comparing both names in upper
	 * case. It returns false when the column is absent or on error.
	 */
	private boolean haveFieldInTable(String table,String field){
		String sql = "";
		PreparedStatement pstmt = null;
	    ResultSet rs = null;
		boolean result = false;
		
		try {
			sql = new StringBuffer().append("select count(*) count ")
			                        .append("   from cols a")
			                        .append("  where a.TABLE_NAME = upper('")
			                        .append(table).append("')")
			                        .append("    and a.COLUMN_NAME = upper('").append(field).append("')").toString();
			if (m_Conn == null || m_Conn.isClosed()) {
				m_Conn = super.getConnection();
			}

		     pstmt = m_Conn.prepareStatement(sql);
	         rs = pstmt.executeQuery();
		 
		     while (rs.next()){
		    	 // count(*) always yields exactly one row, so this loop sets result once.
		    	 result = (rs.getInt("count")>0);
		     }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(m_Conn, null, pstmt, rs);
		}
		return result;		
	}

	/**
	 * Returns a DipatchFaultVO for every fault record that is not soft-deleted and whose fault_no
	 * matches faultNo under LIKE, so "%" and "_" in the argument act as wildcards. Type and region
	 * come from inner joins, while both rooms, both radio stations and the carrier come from outer
	 * joins on from_place, to_place and eqp_id.
	 */
	public ArrayList GetFaultInfo(String faultNo){
		PreparedStatement pstmt = null;
	    ResultSet rs = null;
		ArrayList fautInfo = new ArrayList();
		String sql = "";

		DipatchFaultVO vo = null;
		try
		{
			
			sql = new StringBuffer().append("select a.fault_no,                    ")
			                        .append("a.eqp_id,                      ")
			                        .append("carr.carrier_name eqp_no,       ")
			                        .append("b.res_type,                    ")
			                        .append("c.region_name,                 ")
			                        .append("a.product_no,                  ")
			                        .append("ra.china_name a_room,          ")
			                        .append("rz.china_name z_room,          ")
			                        .append("btsa.radio_name a_bts,         ")
			                        .append("btsz.radio_name z_bts,         ")
			                        .append("sf_get_desc_china(a.operate_type) operate_type_desc   ")
			                        .append("from wls_fault_record  a,                    ")
			                        .append("pub_res_type      b,                    ")
			                        .append("spc_region        c,                    ")
			                        .append("spc_room          ra,                   ")
			                        .append("spc_room          rz,                   ")
			                        .append("spc_radio_station btsa,                 ")
			                        .append("spc_radio_station btsz,                 ")
			                        .append("wls_carrier       carr            ")
			                        .append("where a.fault_no like ?").append("  ")
			                        .append("   and a.eqp_res_type = b.res_type_id   ")
			                        .append("   and a.region_id = c.region_id        ")	
			                        .append("   and a.from_place = ra.room_id(+)     ")
			                        .append("   and a.to_place = rz.room_id(+)       ")
			                        .append("   and a.from_place = btsa.radio_id(+)  ")
			                        .append("   and a.to_place = btsz.radio_id(+)    ") 
			                        .append("   and a.eqp_id = carr.carrier_id(+)    ")
			                        .append("   and nvl(a.delete_state, '0') = '0'   ")
			                        .append("   and nvl(b.delete_state, '0') = '0'   ")
			                        .append("   and nvl(c.delete_state, '0') = '0'   ")
			                        .append("   and nvl(ra.delete_state, '0') = '0'  ")
			                        .append("   and nvl(rz.delete_state, '0') = '0'  ")
			                        .append("   and nvl(btsa.delete_state, '0') = '0'")
			                        .append("   and nvl(btsz.delete_state, '0') = '0'")
			                        .append("   and nvl(carr.delete_state, '0') = '0'").toString();
			System.out.println(new StringBuffer().append("GetFaultInfo sql : ").append(sql).toString());
			
			if ( m_Conn == null || m_Conn.isClosed()){
				m_Conn = super.getConnection();
			}
			 pstmt = m_Conn.prepareStatement(sql);
			 pstmt.setString(1, faultNo);
			 rs = pstmt.executeQuery();
			 // Each row becomes its own VO, and outer-joined columns that found no match stay null
			 // in it.
			 while (rs.next()){
				 vo = new DipatchFaultVO();
				 vo.setA_bts(rs.getString("a_bts"));
				 vo.setA_room(rs.getString("a_room"));
				 vo.setEqp_id(rs.getString("eqp_id"));
				 vo.setEqp_no(rs.getString("eqp_no"));
				 vo.setFault_no(rs.getString("fault_no"));
				 vo.setOperate_type_desc(rs.getString("operate_type_desc"));
				 vo.setProduct_no(rs.getString("product_no"));
				 vo.setRegion_name(rs.getString("region_name"));
				 vo.setRes_type(rs.getString("res_type"));
				 vo.setZ_bts(rs.getString("z_bts"));
				 vo.setZ_room(rs.getString("z_room"));
				 
				 fautInfo.add(vo);
			 }
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			cleanUp(m_Conn, null, pstmt, rs);		
		}
		return fautInfo;
	}
	
	
}
