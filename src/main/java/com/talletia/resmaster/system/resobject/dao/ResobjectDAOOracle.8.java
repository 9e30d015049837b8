package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ResobjectDAOOracle extends AbstractDAOImpl implements ResobjectDAO{

	/**
	 * Returns prop itself when its table and field match, with a null tablename or tableField
	 * matching anything. Otherwise it searches the collection stored under tablename for a field
	 * matched case-insensitively. The map lookup uses the exact key, so it is case-sensitive even
	 * though the first check is not. Returns null when nothing matches.
	 */
	private PropertyModel getPropertyFromTableMap(String tablename, String tableField, HashMap map, PropertyModel prop) {
        if (tablename == null || tablename.equalsIgnoreCase(prop.getTableName())) {
            if (tableField == null || tableField.equalsIgnoreCase(prop.getTableFieldName())) {
                return prop;
            }
        }

        Collection collection = (Collection) map.get(tablename);
        if (collection != null) {
            Iterator iter = collection.iterator();
            while (iter.hasNext()) {
                PropertyModel pym = (PropertyModel) iter.next();
                if (tableField.equalsIgnoreCase(pym.getTableFieldName())) {
                    return pym;
                }
            }
        }
        return null;
    }

	
	/**
	 * Builds the column list and the VALUES list in one pass so that column i always pairs with
	 * value i. For example, pubProperties {ID=5} and props A (type 1) and B (type 7) give "INSERT
	 * INTO T(ID,A) VALUES(?,?)". If ID is null, it gives "INSERT INTO T(ID,A) VALUES(null,?)".
	 */
	private void insertObject(String table,HashMap pubProperties,PropertyModel[] props)
        throws DBUpdateException,DBFinderException{
    	StringBuffer sql=new StringBuffer("INSERT INTO ");
    	StringBuffer value=new StringBuffer(" VALUES(");
    	sql.append(table);
    	sql.append("(");
    	//处理publicProperty
    	Iterator iter=pubProperties.keySet().iterator();
    	String key=null;
    	PropertyModel pym=null;
    	// Holds only the public properties that got a "?" placeholder, in the order they were
    	// appended. Binding walks this list, so a second pass over the map is never needed.
    	List keyProps=new ArrayList();
    	while(iter.hasNext()){
    		key=(String)iter.next();
    		pym=(PropertyModel)pubProperties.get(key);
    		//字段名
    		sql.append(key);
    		sql.append(",");
    		//字段值
    		Object oValue=pym.getPropertyValue();
    		// A null public value is written as a literal null and takes no placeholder. Adding it
    		// to keyProps would shift every later parameter index.
    		if(oValue==null){
    			value.append("null");
    		}else{
    			value.append("?");
    			keyProps.add(pym);
    		}
    		value.append(",");
    	}
		//处理其余属性
    	int _fieldType;
    	if(props!=null){
	    	for(int i=0;i<props.length;i++){
	    		_fieldType=props[i].getTableFieldType();
	    		//排除已加入的publicPropery
	    		if(pubProperties.containsKey(props[i].getTableFieldName())){
	    			continue;
	    		}
	    		//排除非简单性对象
	    		if((_fieldType<=0) ||(_fieldType>5)){
	    			continue;
	    		}
	    		//字段名
	    		sql.append(props[i].getTableFieldName());
	    		value.append("?,");
	    		sql.append(",");
	    	}
    	}
    	//合并
    	StringBuffer finsql=new StringBuffer();
    	// Cuts the trailing comma from each list. At least one column must have been appended, or
    	// the opening "(" is cut instead.
    	finsql.append(sql.substring(0,sql.length()-1));
    	finsql.append(")");
    	finsql.append(value.substring(0,value.length()-1));
    	finsql.append(")");
    	Debug.println(finsql.toString());
    	
        //设值
        Connection conn=null;
        PreparedStatement psmt=null;
        try {
            conn=getConnection();
            psmt=conn.prepareStatement(finsql.toString());
            int index=1;
            // Public keys come first in the column list, so they are bound first, starting at
            // index 1.
            for(int i=0;i<keyProps.size();i++){
                setSQLValue(psmt,index++,(PropertyModel)keyProps.get(i));
            }
            if(props!=null){
                for(int i=0;i<props.length;i++){
                    _fieldType=props[i].getTableFieldType();
                    //排除已加入的publicPropery
                    if(pubProperties.containsKey(props[i].getTableFieldName())){
                        continue;
                    }
                    //排除非简单性对象
                    if((_fieldType<=0) ||(_fieldType>5)){
                        continue;
                    }
                    //main按顺序加到了sql里，
                    //只需按加入的顺序设值
                    //如果值是null或空串 而且有seqName，去数据库取
					if((props[i].getPropertyValue()==null || props[i].getPropertyValue().equals(""))
						&& props[i].getSeqName()!=null) {
						Object oTemp = getSequenceDAO().getPropertyValueBySeqService(props[i].getPropertyId(), props[i].getQueryType());
						props[i].setPropertyValue(oTemp);
					}
                    setSQLValue(psmt,index++,props[i]);
                }
            }
            int result = psmt.executeUpdate();
            // Exactly one row must be inserted. Any other count is reported as a
            // DBUpdateException.
            if(result!=1){
            	throw new DBUpdateException("INSERT ERROR,Table:"+table+",Result:"+result);
            }
        }catch(SQLException se){
        	Debug.print("insert object error:\n");
        	// Logs the values that were about to be written, to show which field made the
        	// statement fail.
        	printObject(props);
            throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + finsql.toString());
        }finally{
            cleanUp(conn,null,psmt,null);
        }
    }
	/**
	 * 打印各属性的值
	 * @param props
	 */
	private void printObject(PropertyModel[] props){
    	for(int i=0;i<props.length;i++){
    		if(props[i].getPropertyValue()==null){
    			Debug.print(props[i].getPropertyDesc()	+ props[i].getTableFieldName()+"is null!\n");
    		}else{
    			Debug.print(props[i].getPropertyDesc()	+ " "
    			+props[i].getTableFieldName() + "="	+props[i].getPropertyValue().toString()+"\n");
    		}
    	}
    }
	
    
	/**
	 * Inserts one row per property, each with its own getConnection call and statement. It stops
	 * at the first failure, and rows already inserted are not undone here.
	 */
	private void insertExtraObject(int resType,String resId,PropertyModel[] props)
        throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			insertExtraObject(resType,resId,props[i]);
		}
		
    }
	
	private void insertExtraObject(int resType,String resId,PropertyModel prop)
    	throws DBUpdateException ,DBFinderException{
		String sql="INSERT INTO PUB_PROPERTY_APPEND(res_type_id,res_object_id,property_id,property_value) VALUES(?,?,?,?)";	
		Debug.println(sql);
        //设值
        Connection conn=null;
        PreparedStatement psmt=null;
        try {
            conn=getConnection();
            psmt=conn.prepareStatement(sql);
            psmt.setInt(1,resType);
            psmt.setString(2,resId);
            psmt.setInt(3,prop.getPropertyId());
            // setObject passes the value on with its Java type, with no conversion by field type.
            psmt.setObject(4,prop.getPropertyValue());
            int result = psmt.executeUpdate();
            if(result!=1){
            	throw new DBUpdateException("INSERT ExtraObject Failed,Result:"+result);
            }
        }catch(SQLException se){
            throw new DAOSysException(se.getMessage() + "\u00a1\u00a3\u00cb\u00f9\u00d6\u00b4\u00d0\u00d0\u00b5\u00c4sql\u00d3\u00ef\u00be\u00e4\u00ce\u00aa\u00a3\u00ba" +sql.toString());
        }finally{
            cleanUp(conn,null,psmt,null);
        }
	}


	private void insertExtraObject_WFLREQ(int resType,String resId,PropertyModel[] props)
    	throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			insertExtraObject_WFLREQ(resType,resId,props[i]);
		}
		
    }
	
	/**
	 * The key is taken from the sequence before the statement is chosen. Display style selects the
	 * column for parameter 5: "1" is ATTR_value, "3" is link_ID and "4" is ATTR_value_date.
	 */
	private void insertExtraObject_WFLREQ(int resType,String resId,PropertyModel prop)
	throws DBUpdateException ,DBFinderException{
	SequenceDAO sd=getSequenceDAO();
	String sql="";	
	Connection conn=null;
	PreparedStatement psmt=null;
	String keyValue="";
    try {
    	conn=getConnection();
    	keyValue=sd.getKeyValueBySequenceName("seq_wfl_req_value_id");
    	if(prop.getDisplayStyle().equals("1")){
    		sql="INSERT INTO WFL_REQ_ATTACH_VALUE(value_ID,REQ_ID,item_ID,attribute_ID,ATTR_value,status) "
    			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,5,prop);
    	} else if(prop.getDisplayStyle().equals("3")){
    		sql="INSERT INTO WFL_REQ_ATTACH_VALUE(value_ID,REQ_ID,item_ID,attribute_ID,link_ID,status) "
        			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,5,prop);
    	} else if(prop.getDisplayStyle().equals("4")){
    		sql="INSERT INTO WFL_REQ_ATTACH_VALUE(value_ID,REQ_ID,item_ID,attribute_ID,ATTR_value_date,status) "
        			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,5,prop);
    	}
    	Debug.println(sql);
    	// Both the sequence key and resId must parse as integers. A NumberFormatException is not
    	// caught here.
    	psmt.setInt(1,Integer.parseInt(keyValue));
    	psmt.setInt(2, Integer.parseInt(resId));
        // item_ID is always 1 and status is always "0" for rows written here.
        psmt.setInt(3,1);
        psmt.setInt(4,prop.getPropertyId());
        psmt.setString(6,"0");
        int result = psmt.executeUpdate();
        if(result!=1){
        	throw new DBUpdateException("INSERT ExtraObject Failed,Result:"+result);
        }
    }catch(SQLException se){
        throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
    }finally{
        cleanUp(conn,null,psmt,null);
    }
}

	private void insertExtraObject_WFLDIS(int resType,String resId,PropertyModel[] props)
    	throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			insertExtraObject_WFLDIS(resType,resId,props[i]);
		}
		
    }
	
	/**
	 * Same layout as the request variant, with DIS_ID and its own sequence. The style checks are
	 * separate ifs, but the three values are distinct, so at most one branch runs.
	 */
	private void insertExtraObject_WFLDIS(int resType,String resId,PropertyModel prop)
	throws DBUpdateException ,DBFinderException{
		SequenceDAO sd=getSequenceDAO();
		String sql="";	
		Connection conn=null;
		PreparedStatement psmt=null;
		String keyValue="";
	    try {
	    	conn=getConnection();
	    	keyValue=sd.getKeyValueBySequenceName("seq_wfl_dis_value_id");
	    	if(prop.getDisplayStyle().equals("1")){
	    		sql="INSERT INTO WFL_DIS_ATTACH_VALUE(value_ID,DIS_ID,item_ID,attribute_ID,ATTR_value,status) "
	    			+"VALUES(?,?,?,?,?,?)";
	    		psmt=conn.prepareStatement(sql);
	    		setSQLValue(psmt,5,prop);
	    	}
	    	if(prop.getDisplayStyle().equals("3")){
	    		sql="INSERT INTO WFL_DIS_ATTACH_VALUE(value_ID,DIS_ID,item_ID,attribute_ID,link_ID,status) "
	        			+"VALUES(?,?,?,?,?,?)";
	    		psmt=conn.prepareStatement(sql);
	    		setSQLValue(psmt,5,prop);
	    	}
	    	if(prop.getDisplayStyle().equals("4")){
	    		sql="INSERT INTO WFL_DIS_ATTACH_VALUE(value_ID,DIS_ID,item_ID,attribute_ID,ATTR_value_date,status) "
	        			+"VALUES(?,?,?,?,?,?)";
	    		psmt=conn.prepareStatement(sql);
	    		setSQLValue(psmt,5,prop);
	    	}
	    	Debug.println(sql);
	    	
	    	psmt.setInt(1,Integer.parseInt(keyValue));
	    	psmt.setInt(2, Integer.parseInt(resId));
	        psmt.setInt(3,1);
	        psmt.setInt(4,prop.getPropertyId());
	        psmt.setString(6,"0");
	        int result = psmt.executeUpdate();
	        if(result!=1){
	        	throw new DBUpdateException("INSERT ExtraObject Failed,Result:"+result);
	        }
	    }catch(SQLException se){
	        throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
	    }finally{
	        cleanUp(conn,null,psmt,null);
	    }
	}

	private void insertExtraObject_WFLWORK(int resType,String resId,PropertyModel[] props,String workType)
		throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			insertExtraObject_WFLWORK(resType,resId,props[i],workType);
		}
		
	}
	
	/**
	 * Work rows have no item_ID column. The value goes to parameter 4 and workType to parameter 5.
	 */
	private void insertExtraObject_WFLWORK(int resType,String resId,PropertyModel prop,String workType)
	throws DBUpdateException ,DBFinderException{
	SequenceDAO sd=getSequenceDAO();
	String sql="";	
	Connection conn=null;
	PreparedStatement psmt=null;
	String keyValue="";
    try {
    	conn=getConnection();
    	keyValue=sd.getKeyValueBySequenceName("seq_wfl_dis_value_id");
    	if(prop.getDisplayStyle().equals("1")){
    		sql="INSERT INTO WFL_WORK_ATTACH_VALUE(value_ID,work_ID,attribute_ID,ATTR_value,work_type,status) "
    			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,4,prop);
    	}
    	if(prop.getDisplayStyle().equals("3")){
    		sql="INSERT INTO WFL_WORK_ATTACH_VALUE(value_ID,work_ID,attribute_ID,link_ID,work_type,status) "
        			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,4,prop);
    	}
    	if(prop.getDisplayStyle().equals("4")){
    		sql="INSERT INTO WFL_WORK_ATTACH_VALUE(value_ID,work_ID,attribute_ID,ATTR_value_date,work_type,status) "
        			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,4,prop);
    	}
    	Debug.println(sql);
    	
    	psmt.setInt(1,Integer.parseInt(keyValue));
    	psmt.setInt(2, Integer.parseInt(resId));
        psmt.setInt(3,prop.getPropertyId());
        psmt.setString(5,workType);
        psmt.setString(6,"0");
        int result = psmt.executeUpdate();
        if(result!=1){
        	throw new DBUpdateException("INSERT ExtraObject Failed,Result:"+result);
        }
    }catch(SQLException se){
        throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
    }finally{
        cleanUp(conn,null,psmt,null);
    }
	}

	/**
	 * Builds SET from the filtered props and WHERE from pubProperties. For example, props A and B
	 * with keys ID=5 and VER=null give "UPDATE T SET A=?,B=? WHERE ID = ? AND VER is null ", bound
	 * as A, B, ID.
	 */
	private void updateObject(String table,HashMap pubProperties,PropertyModel[] props)
    	throws DBUpdateException	,DBFinderException{
	
		StringBuffer sql=new StringBuffer("UPDATE ");
		sql.append(table);
		sql.append(" SET ");
		int _fieldType=0;
		boolean bFirstField=true;
		for(int i=0;i<props.length;i++){
			_fieldType=props[i].getTableFieldType();
			//排除已加入的publicPropery
			if(pubProperties.containsKey(props[i].getTableFieldName())){
				continue;
			}
			//排除非简单性对象
			if((_fieldType<=0) ||(_fieldType>5)){
				continue;
			}
			
			// At least one property must pass the filters, or the SET clause is empty.
			if(!bFirstField){
				sql.append(",");
			}
			bFirstField=false;
			sql.append(props[i].getTableFieldName());
			sql.append("=?");
		}
		sql.append(" WHERE ");
		List keyProps=new ArrayList();
		Iterator iter=pubProperties.keySet().iterator();
		boolean bNext=iter.hasNext();
		String key=null;
		PropertyModel pym=null;
		while(bNext){
			key=(String)iter.next();
			pym=(PropertyModel)pubProperties.get(key);
			//字段名
			sql.append(key);
			//字段值
			Object oValue=pym.getPropertyValue();
			// A null key value becomes "is null" with no placeholder, matching how keyProps is
			// filled.
			if(oValue==null){
				sql.append(" is null ");
			}else{
				sql.append(" = ?");
				keyProps.add(pym);
			}
			bNext=iter.hasNext();
			if(bNext){
				sql.append(" AND ");
			}
		}	
		Debug.println(sql.toString());
		
        //设值
        Connection conn=null;
        PreparedStatement psmt=null;
        try {
            conn=getConnection();
            psmt=conn.prepareStatement(sql.toString());
            
            int index=1;
            // SET values are bound first, then key values, because that is their order in the
            // statement.
            for(int i=0;i<props.length;i++){
                _fieldType=props[i].getTableFieldType();
                //排除已加入的publicPropery
                if(pubProperties.containsKey(props[i].getTableFieldName())){
                    continue;
                }
                //排除非简单性对象
                if((_fieldType<=0) ||(_fieldType>5)){
                    continue;
                }
                //main按顺序加到了sql里，
                //只需按加入的顺序设值
                setSQLValue(psmt,index++,props[i]);
            }
            for(int i=0;i<keyProps.size();i++){
                setSQLValue(psmt,index++,(PropertyModel)keyProps.get(i));
            }
            
            int result = psmt.executeUpdate();
            // Exactly one row must change. Zero or several rows are both reported as errors.
            if(result!=1){
            	throw new DBUpdateException("UPDATE ERROR,Table:"+table+",Result:"+result);
            }
        }catch(SQLException se){
        	throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
        }finally{
            cleanUp(conn,null,psmt,null);
        }
		
	}
	
	private void updateExtraObject(int resType,String resId,PropertyModel[] props)
    	throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			updateExtraObject(resType,resId,props[i]);
		}
		
	}

	private void updateExtraObject(int resType,String resId,PropertyModel prop)
    	throws DBUpdateException ,DBFinderException{
		
		StringBuffer sql=new StringBuffer("UPDATE PUB_PROPERTY_APPEND SET property_value=? WHERE res_object_id = ?");
		sql.append(" AND res_type_id=?");
		sql.append(" AND property_id = ? ");
		Debug.println(sql.toString());
		
        //设值
        Connection conn=null;
        PreparedStatement psmt=null;
        try {
            conn=getConnection();
            psmt=conn.prepareStatement(sql.toString());
            
            //按sql中参数的顺序设值
            psmt.setObject(1,prop.getPropertyValue());
            psmt.setString(2,resId);
            psmt.setInt(3,resType);
            psmt.setInt(4,prop.getPropertyId());
            
            int result = psmt.executeUpdate();
            
            if(result!=1){
            	throw new DBUpdateException("UPDATE ExtraObject Failed,Result:"+result);
            }
        }catch(SQLException se){
        	throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
        }finally{
            cleanUp(conn,null,psmt,null);
        }
	}
	
	private void updateExtraObject_WFL(int resType,String resId,PropertyModel[] props,String tablename)
	throws DBUpdateException ,DBFinderException{
		for(int i=0;i<props.length;i++){
			updateExtraObject_WFL(resType,resId,props[i],tablename);
		}
	}

	/**
	 * tablename must be one of the three names exactly, since equals is case-sensitive. It picks
	 * the id column placed in the WHERE clause.
	 */
	private void updateExtraObject_WFL(int resType,String resId,PropertyModel prop,String tablename)
		throws DBUpdateException , DBFinderException {
		String str = "";
		String linktable = "";
		String idstr = "";
		if (tablename.equals("WFL_REQ_ATTACH_VALUE")) {
			idstr = "REQ_ID";
			linktable = "WFL_REQ_ATTACH_LINK";
		}
		if (tablename.equals("WFL_DIS_ATTACH_VALUE")) {
			idstr = "DIS_ID";
			linktable = "WFL_DIS_ATTACH_LINK";
		}
		if (tablename.equals("WFL_WORK_ATTACH_VALUE")) {
			idstr = "work_ID";
			linktable = "WFL_WORK_ATTACH_LINK";
		}

		StringBuffer sql =new StringBuffer();
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = getConnection();
			// The display style picks the column set by parameter 1, with the same mapping as the
			// inserts.
			if (prop.getDisplayStyle().equals("1")) {
				sql = new StringBuffer("UPDATE ").append(tablename).append(
						" SET ATTR_value=? WHERE ");
				sql.append(new StringBuffer().append(idstr).append(" = ?")
						.toString());
				sql.append(" AND attribute_ID = ? ");
				psmt = conn.prepareStatement(sql.toString());
				setSQLValue(psmt, 1, prop);
			}
			if (prop.getDisplayStyle().equals("3")) {
				sql = new StringBuffer("UPDATE ").append(tablename).append(
						" SET link_ID=? WHERE ");
				sql.append(new StringBuffer().append(idstr).append(" = ?")
						.toString());
				sql.append(" AND attribute_ID = ? ");
				psmt = conn.prepareStatement(sql.toString());
				setSQLValue(psmt, 1, prop);
			}
			if (prop.getDisplayStyle().equals("4")) {
				sql = new StringBuffer("UPDATE ").append(tablename).append(
						" SET ATTR_value_date=? WHERE ");
				sql.append(new StringBuffer().append(idstr).append(" = ?")
						.toString());
				sql.append(" AND attribute_ID = ? ");
				psmt = conn.prepareStatement(sql.toString());
				setSQLValue(psmt, 1, prop);
			}
			Debug.println(sql.toString());
			// resId must parse as an integer.
			psmt.setInt(2, Integer.parseInt(resId));
			psmt.setInt(3, prop.getPropertyId());
			int result = psmt.executeUpdate();
			if (result != 1) {
				throw new DBUpdateException("UPDATE ExtraObject Failed,Result:"
						+ result);
			}
		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
		} finally {
			cleanUp(conn, null, psmt, null);
		}
	}
	
    /**
     * A logical delete: rows are flagged with DELETE_STATE '1' and stamped with the database time,
     * and never removed. The pk map must hold at least one entry, or the WHERE clause is empty.
     */
    private void deleteObject(String table, HashMap pk, boolean bAllowMultiple)
    throws DBUpdateException ,DBFinderException{
    	//逻辑删除：只置删除标志
    	StringBuffer sql=new StringBuffer("UPDATE ");
    	sql.append(table);
    	sql.append(" SET DELETE_STATE = '1', DELETE_TIME = SYSDATE ");
    	sql.append(" WHERE ");
    	//处理pk
    	List keyProps=new ArrayList();
    	Iterator iter=pk.keySet().iterator();
    	boolean bNext=iter.hasNext();
    	String key=null;
    	PropertyModel pym=null;
    	while(bNext){
    		key=(String)iter.next();
    		pym=(PropertyModel)pk.get(key);
    		//字段名
    		sql.append(key);
    		//字段值
    		Object oValue=pym.getPropertyValue();
    		// A null key value becomes "is null" and is not bound. Parameter indices follow
    		// keyProps only.
    		if(oValue==null){
    			sql.append(" is null ");
    		}else{
    			sql.append(" = ?");
    			keyProps.add(pym);
    		}
    		bNext=iter.hasNext();
    		if(bNext){
    			sql.append(" AND ");
    		}
    	}	
    	Debug.println(sql.toString());
    	//设值
    	Connection conn=null;
    	PreparedStatement psmt=null;
    	try {
    		conn=getConnection();
    		psmt=conn.prepareStatement(sql.toString());
    		for(int i=0;i<keyProps.size();i++){
    			setSQLValue(psmt,i+1,(PropertyModel)keyProps.get(i));
    		}
    		int result = psmt.executeUpdate();
    		// With bAllowMultiple true, zero or one changed row is accepted and more than one
    		// throws. With it false, exactly one row must change.
    		if((bAllowMultiple && result>1)||(!bAllowMultiple && result!=1)){
    			throw new DBUpdateException("DELETE ERROR,Table:"+table+",Result:"+result);
    		}
    	}catch(SQLException se){
    		throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
    	}finally{
    		cleanUp(conn,null,psmt,null);
    	}
    }


}
