/*
 * Reads and writes the link rows of the electric (RME_ELEC_LINE) and optical (RME_optic_LINE) line
 * tables, each of which pairs an A end and a Z end by type ID and ID. The two list methods build
 * an OR condition with two placeholders per term ID and pass it to getPortTermBInf. That method
 * binds each ID twice in list order and turns each row so that its 315 or 317 end sits on the A
 * side. jumpOpt_Elec inserts one link, and getElecLineNum counts the links of one term on a
 * connection the caller supplies. getElecLineNumWithModule counts the links of every term under a
 * module in one query and stores the counts in termLineNumMap, so later calls for sibling terms
 * can be served from that map.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.A_Z_Model;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RmeElec_Opt_LineDao extends AbstractDAOImpl {
	/**
	 * 根据a端口获得z级所有信息
	 * @param strBuff
	 * @param termIDList 查询条件中每个端子ID依次绑定两次
	 */
	private List getPortTermBInf(StringBuffer strBuff,List termIDList)
		throws DAOSysException {
		Debug.println(strBuff.toString());
		List aList=new LinkedList();
		Connection con=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try{
			con=this.getConnection();
			ps=con.prepareStatement(strBuff.toString());
			// Two values are bound per ID, in list order, to match the "a.a_id=? or a.z_id=?" pair
			// that each caller appends for each ID.
			int index=1;
			Iterator termIter=termIDList.iterator();
			while(termIter.hasNext()){
				String termID=(String)termIter.next();
				ps.setString(index++,termID);
				ps.setString(index++,termID);
				}
			rs=ps.executeQuery();
			while(rs.next()){
				int aTypeID=rs.getInt("a_type_id");
				String aID=rs.getString("a_id");
				String aNo=rs.getString("a_no");
				int zTypeID=rs.getInt("z_type_id");
				String zID=rs.getString("z_id");
				String zNo=rs.getString("z_no");
				// Example: a row with a_type 310 and z_type 317 becomes a_type 317, and the former
				// A ID and number move to the Z side. When both ends are 315 or 317, the swap
				// still happens.
				if(zTypeID==315||zTypeID==317){//Z端为端口时交换A、Z两端
					int temp=aTypeID;
					aTypeID=zTypeID;
					zTypeID=temp;
					
					String tempStr=aID;
					aID=zID;
					zID=tempStr;
					
					tempStr=aNo;
					aNo=zNo;
					zNo=tempStr;
					
				}
				// This runs after the swap, so only rows where neither end is 315 or 317 are
				// dropped.
				if(aTypeID==315||aTypeID==317)
					aList.add(new A_Z_Model(aTypeID,aID,aNo,zTypeID,zID,zNo));
				}
		}
		catch(SQLException err){
			// The SQL text is appended to the message, and the connection is still released in the
			// finally block.
			throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
		}
		finally {
			this.cleanUp(con,null,ps,rs);
		}
		return aList;
	}
	
	/**
	 * 获得下级Z端所有连接信息
	 * @param termIDList
	 */
	public List getElec_PortTermBInf(List termIDList)
		throws DAOSysException {
		List aList=new LinkedList();
		if (termIDList!=null&&!termIDList.isEmpty()){
			// A null or empty list skips the query and returns an empty list. One ID adds a
			// condition for each end of the link.
			StringBuffer strBuff=new StringBuffer("select a.a_type_id,a.a_id,a.a_no,a.z_type_id,a.z_id,a.z_no from RME_ELEC_LINE a where a.delete_state='0' and(");
			Iterator termIter= termIDList.iterator();
			while(termIter.hasNext()){
				termIter.next();
				// Each ID appends two conditions, and each one ends in " or ".
				strBuff.append("a.a_id=? or ");
				strBuff.append("a.z_id=? or ");
				}
			String tempStr=strBuff.toString();
			// Cuts the trailing four characters " or ". With two IDs the clause becomes "(a.a_id=?
			// or a.z_id=? or a.a_id=? or a.z_id=? )", with four placeholders.
			tempStr=tempStr.substring(0,tempStr.length()-4);
			strBuff=new StringBuffer(tempStr);
			strBuff.append(" )");
			aList=this.getPortTermBInf(strBuff,termIDList);
		}
		return aList;
	}
	
	/**
	 * 数据插入
	 * 插入电/光缆表
	 * @param intAtypeID
	 * @param strAID
	 * @param intZtypeID
	 * @param strZID
	 * @param tableType 1:电缆，其他:光缆
	 * @throws DAOSysException
	 */
	public boolean jumpOpt_Elec(int intAtypeID,String strAID,
			int intZtypeID,String strZID,int tableType)
		throws DAOSysException {
			Connection con=null;
			PreparedStatement ps=null;
			String strSql="";
			
			/*
			 * 传入类型ID如果不是光缆或电缆端口,则全部按设备处理
			 */
			if(intZtypeID!=315&&intZtypeID!=317)
				intZtypeID=310;
			if(intAtypeID!=315&&intAtypeID!=317)
				intAtypeID=310;
			
			String tableName="";
			// A tableType of 1 selects the electric table, and every other value selects the
			// optical table.
			if (tableType==1)
				tableName="RME_ELEC_LINE";
			else
				tableName="RME_optic_LINE";
			
			StringBuffer strBuff=new StringBuffer();
			strBuff.append("insert into ").append(tableName).append("(a_type_id,a_id,z_type_id,z_id,z_EQP_ID)");
			// The A type is written as a quoted literal and the Z type unquoted. Both IDs are
			// bound as parameters, and z_EQP_ID is always set to null.
			strBuff.append(" values('").append(intAtypeID).append("',?");
			strBuff.append(",").append(intZtypeID).append(",?,null)");
			boolean result=false;
			try {
				con=this.getConnection();
				ps=con.prepareStatement(strBuff.toString());
				ps.setString(1,strAID);
				ps.setString(2,strZID);
				// Any row count other than 1 throws, so a normal return always yields true.
				if (ps.executeUpdate() == 1){
					result=true;
				}else{
					throw new DAOSysException(RMEConstants.RME_error128+":"+strAID+","+strAID);
					}
				}
			catch (SQLException err){	
				throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
				}
			catch( DAOSysException err){
				throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());	
				}
			finally {
				this.cleanUp(con,null,ps,null);
			}
			return result;
		}

	
	/**
	 * 根据b端端口获得a级所有信息
	 * @param termIDList
	 */
	public List getOpt_PortTermBInf(List termIDList)
		throws DAOSysException {
		List aList=new LinkedList();
		if (termIDList!=null&&!termIDList.isEmpty()){
			// Built the same way as getElec_PortTermBInf, but against the optical table.
			StringBuffer strBuff=new StringBuffer("select a.a_type_id,a.a_id,a.a_no,a.z_type_id,a.z_id,a.z_no from RME_optic_LINE a where delete_state='0' and(");
			Iterator termIter= termIDList.iterator();
			while(termIter.hasNext()){
				termIter.next();
				strBuff.append("a.a_id=? or ");
				strBuff.append("a.z_id=? or ");
				}
			String tempStr=strBuff.toString();
			tempStr=tempStr.substring(0,tempStr.length()-4);
			strBuff=new StringBuffer(tempStr);
			strBuff.append(" )");
			aList=this.getPortTermBInf(strBuff,termIDList);
		}
		return aList;
	}

	/**
	 * 获得下级Z端所有连接数目
	 * @param module_type_id
	 * @param termID
	 * @param flag
	 * @param conn
	 */
	public int getElecLineNum(int module_type_id,String termID,int flag,Connection conn)
		throws DAOSysException {
		int result=0;
		Connection con=conn;
		String tableName="";
		
		//如果物理端口，传入物理端口ID直接到光缆或电缆中查找
		if (module_type_id==315){
			tableName="RME_ELEC_LINE";
			}
		else if (module_type_id==317){
			tableName="RME_optic_LINE";
			}
		//如果是逻辑端口，则根据flag区分电缆表还是光缆表
		else
			if (flag==1){	//电缆
				tableName="RME_ELEC_LINE";
				}
			else{//光缆
				tableName="RME_optic_LINE";
				}
		
		
		// Counts rows where the term is the A end plus rows where it is the Z end. Example: 2 rows
		// as a_id and 1 as z_id give CNT 3. Because of union all, a link whose two ends are both
		// termID counts twice.
		StringBuffer strBuff=new StringBuffer( "select count(1) CNT from (");
		strBuff.append(" select a.a_id from ").append(tableName);
		strBuff.append(" a where a.delete_state='0' and ");
		strBuff.append("a.a_id=? union all ( ");
		strBuff.append("select b.z_id  from ").append(tableName);
		strBuff.append(" b where b.delete_state='0' and ");
		strBuff.append("b.z_id=?))  ");
		
		
		PreparedStatement ps=null;
		ResultSet rs=null;
		try{
			try{
				ps=con.prepareStatement(strBuff.toString());
				ps.setString(1,termID);
				ps.setString(2,termID);
				rs=ps.executeQuery();
				while(rs.next()){
					result=rs.getInt("CNT");
					}
				}
			
			catch(SQLException err){
				throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
			}
			}
		finally {
			// The caller's connection is passed to cleanUp together with the statement and result
			// set.
			this.cleanUp(con,null,ps,rs);
		}	
		
		return result;
	}
	
    //端子ID到连接数目的缓存
    private Map termLineNumMap = Collections.synchronizedMap(new HashMap());

    private static String lineCacheKey(int module_type_id,int flag,String termID){
        // Uses the same table choice as getElecLineNum. Example: type 310, flag 1 and term "T1"
        // give "RME_ELEC_LINE:T1", which matches the keys written when the query results are read.
        boolean elec=module_type_id==315||(module_type_id!=317&&flag==1);
        return (elec?"RME_ELEC_LINE":"RME_optic_LINE")+":"+termID;
    }
	public int getElecLineNumWithModule(int module_type_id,String termID,
			int module_id_type,String module_id,int flag,RMEBaseDao dao)
	throws DAOSysException{
		/*--取cache中数据*/
		String cacheKey=lineCacheKey(module_type_id,flag,termID);
		// A cache hit removes its entry, so each cached count serves one call; a second call for
		// the same term runs the query again.
		if(termLineNumMap.containsKey(cacheKey)){
			return ((Integer)termLineNumMap.remove(cacheKey)).intValue();
		}		
		//初始化
		int result=0;
		String lineTableName="";
		String termTableName="";
		String termColName="";
		String moduleColName="";
		
		//作用于电缆光缆表
		if (module_type_id==315){//电缆
			lineTableName="RME_ELEC_LINE";
			termTableName="RME_ELEC_TERM";
			termColName="TERM_ID";
			}
		else if (module_type_id==317){//光缆
			lineTableName="RME_optic_LINE";
			termTableName="RME_OPTIC_TERM";
			termColName="TERM_ID";
			}
		//作用于逻辑端口
		else{//逻辑端口根据电缆还是光缆查找
			termTableName="RME_PORT";
			termColName="PORT_ID";
			
			if (flag==1){//电缆
				lineTableName="RME_ELEC_LINE";
				}
			else{//光缆
				lineTableName="RME_optic_LINE";
				}
			}
		
		//根据不同的接入类型取设备列名称
		if(module_id_type==308){
			moduleColName="CARD_ID";
			}
		else if(module_id_type==313){
			moduleColName="module_id";
			}
		else{
			moduleColName="SUPER_RES_ID";
			}
		
		/*级联查询组成SQL*/	
		StringBuffer strBuff=new StringBuffer( "select pp.term_id ,sum(lcnt)as cnt from (");
		strBuff.append(" select t.").append(termColName).append(" term_id ,decode(li.z_id,null,0,1)as lcnt from ").append(lineTableName).append(" li,");
        strBuff.append(termTableName).append(" t where t.").append(moduleColName).append("=?").append(" and t.delete_state='0'").append(" and li.a_id(+)=t.").append(termColName);
        strBuff.append(" and nvl(li.delete_state,'0')").append("='0' union all ( ");
        strBuff.append("select t.").append(termColName).append(" term_id").append(",decode(li.a_id,null,0,1)as lcnt").append(" from ").append(lineTableName).append(" li,");
        strBuff.append(termTableName).append(" t where t.").append(moduleColName).append("=?").append(" and t.delete_state='0'").append(" and li.z_id(+)=t.").append(termColName);
        strBuff.append(" and nvl(li.delete_state,'0')").append("='0')) pp group by pp.term_id");
		
		Connection con=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try{
				// The connection comes from the dao argument and is handed back through that same
				// dao in the finally block.
				con=dao.getConnection();
				ps=con.prepareStatement(strBuff.toString());
				ps.setString(1,module_id);
				ps.setString(2,module_id);
				rs=ps.executeQuery();
				while(rs.next()){
					String term=rs.getString("term_id");
					int _lcnt=rs.getInt("CNT");
					// Holds the last row's count until the requested term's own entry is found
					// below.
					result=_lcnt;
					// Every term under the module is cached, not only the one asked for.
					this.termLineNumMap.put(lineTableName+":"+term,new Integer(_lcnt));
					}
				// If the requested term came back, its count is returned and removed from the map.
				// Otherwise the value from the loop stands, which is 0 when no rows came back.
				if(termLineNumMap.containsKey(cacheKey)){
					result=((Integer)termLineNumMap.remove(cacheKey)).intValue();
				}
		}
		catch(SQLException err){
			throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
		}
		finally {
			dao.cleanUp(con,null,ps,rs);
		}	
		return result;
	}
	
	public static void main(String[] args) {
		RmeElec_Opt_LineDao dao=new RmeElec_Opt_LineDao();
		Connection conn = null;
		try{
		conn=dao.getConnection();
		// Type 310 with flag 1 takes the logical branch and so counts links in the electric table.
		int cnt=dao.getElecLineNum(310,"000103100000000000381200",1,conn);
		Debug.println(String.valueOf(cnt));
		}
		catch(Exception e){

		}
		finally{
			dao.cleanUp(conn,null,null,null);
		}
	}
}
