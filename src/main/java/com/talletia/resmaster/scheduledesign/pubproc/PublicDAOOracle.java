/*
 * Looks up and updates network-resource records in an Oracle schema by building SQL text and
 * reading the rows into Res objects, lists, string arrays or DOM result elements. Nearly every
 * method goes through SelectInfo or ExecInfo, which share one connection, statement and result set
 * held in fields. Callers read the rs field directly, so a nested SelectInfo replaces it. A second
 * trio of fields (conn_alone, ps_alone, rs_alone) keeps an outer result set open while inner
 * lookups run. Several customer lookups first read the action column of pub_function_conf row 4000
 * and pick a query branch from its value. Errors are either rethrown as DAOSysException or
 * recorded in sErrorLog, with null, false or an empty value returned.
 */
package com.talletia.resmaster.scheduledesign.pubproc;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.ScheduleDesignConst;
import com.talletia.resmaster.pipeline.connection.SetResOprState;
import com.talletia.resmaster.scheduledesign.util.Res;
import com.talletia.resmaster.scheduledesign.util.ResConfig;
import com.talletia.resmaster.util.tracer.Debug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * getConnection and cleanUp come from AbstractDAOImpl. Most query methods end by passing the
 * shared conn, ps and rs to cleanUp in a finally block. The next SelectInfo or ExecInfo gets a
 * fresh connection whenever the conn field is null or reports closed.
 */
public class PublicDAOOracle  extends AbstractDAOImpl implements PublicDAO{
  /**
   * Connection shared by SelectInfo and ExecInfo; it is fetched lazily and replaced whenever it is
   * null or closed, so the methods here do not need to open it before querying.
   */
  private Connection conn=null;
  /**
   * Statement from the latest SelectInfo or ExecInfo call; each call overwrites it, so only the
   * most recent statement is reachable for cleanUp.
   */
  private PreparedStatement ps=null;
  /**
   * Separate connection used only by SelectInfo_alone, so an outer loop over its result set is not
   * disturbed when inner lookups go through SelectInfo and replace rs.
   */
  private Connection conn_alone=null;
  private PreparedStatement ps_alone=null;
  /**
   * Kept in a field, not a local, so the finally blocks of GetResByCust_new and
   * SearchCustByRes_new can hand it to cleanUp even when an exception interrupts the loop.
   */
  private ResultSet rs_alone = null;
  /**
   * Result of the latest SelectInfo; callers iterate it directly after SelectInfo returns true,
   * and any other SelectInfo call made during that iteration replaces it.
   */
  private ResultSet rs =null;
  /**
   * Last error text. WriteError sets it, as do SelectInfo, SelectInfo_alone and ExecInfo on
   * SQLException, and SearchCustByRes_new when a search is too broad. Nothing resets it on
   * success, so it can still hold an earlier message.
   */
  public String sErrorLog="";
  /**
   * Overwrites sErrorLog with the class name, method name and message joined by a newline; for
   * example WriteError("GetNextSetBySet","x") stores "PublicDAOOracle.GetNextSetBySet" followed by
   * a newline and "x". It then prints that text to the debug output.
   */
  private void WriteError(String MethodName,String Msg){
     sErrorLog="PublicDAOOracle."+MethodName+"\n"+Msg;
     Debug.println(sErrorLog);
  }
  /**
   * Returns whatever the last failing call left in sErrorLog, or the initial empty string if
   * nothing has failed yet.
   */
  public String GetErrorLog(){
     return sErrorLog;
  }
  /**
   * Doubles every single quote so the value can sit inside a '...' SQL literal; for example O'Hara
   * becomes O''Hara. A null input comes back as null.
   */
  private static String sqlEsc(String s){
     return s==null?null:s.replace("'","''");
  }
  /**
   * Trims the text and re-renders it through BigDecimal, so only a number can reach the SQL: "
   * 1.50 " gives "1.50" and "2E+3" gives "2000". Non-numeric text throws NumberFormatException and
   * null throws NullPointerException from trim; the callers in SearchCustByRes_new catch both and
   * report them on the result element.
   */
  private static String sqlNum(String s){
     return new BigDecimal(s.trim()).toPlainString();
  }
  /**
   * Runs a query on the shared connection and leaves the rows in the rs field, positioned before
   * the first row. Returns true on success. On SQLException it returns false, with the message in
   * sErrorLog. A DAOSysException from getConnection is not caught and reaches the caller.
   */
  private boolean SelectInfo(String sql) throws DAOSysException{
      try{
        if (conn==null || conn.isClosed()){
		      conn=getConnection();
		    }
		    Debug.println(sql);
		    ps=conn.prepareStatement(sql);
		    rs=ps.executeQuery();
		    return true;
      }catch(SQLException e){
      	Debug.println(e.getMessage()+"\n"+sql);
       sErrorLog=e.getMessage();
       return false;
      }
    }
    /**
     * Same query path as SelectInfo but on conn_alone, and it returns the ResultSet itself instead
     * of storing it in rs. It returns null on SQLException, so callers must check for null before
     * calling next().
     */
    private ResultSet SelectInfo_alone(String sql) throws DAOSysException{
      try{
        if (conn_alone==null || conn_alone.isClosed()){
		      conn_alone=getConnection();
		    }
		    Debug.println(sql);
		    ps_alone=conn_alone.prepareStatement(sql);
		    return ps_alone.executeQuery();
      }catch(SQLException e){
       Debug.println(e.getMessage());
       sErrorLog=e.getMessage();
       return null;
      }
    }
    /**
     * Runs an insert or update and returns true only when at least one row was affected, so an
     * update that matches nothing yields false. Unlike SelectInfo, an SQLException is not turned
     * into false: the message goes to sErrorLog and a DAOSysException is thrown.
     */
    private boolean ExecInfo(String sql) throws DAOSysException{
      try{
        if (conn==null || conn.isClosed()){
          conn=getConnection();
        }
		    ps=conn.prepareStatement(sql);
	      Debug.println("exec sql:"+sql);
	      return ps.executeUpdate()>0? true :false;
      }catch(SQLException e){
      	Debug.println(e.getMessage());
      	sErrorLog=e.getMessage();
      	throw new DAOSysException(e.getMessage());
      }
    }
    //对一条分派记录获得它的资源配置计划
	public  List GetResConfig(int iDispatchID) throws DAOSysException
	{
	  try{
      List LRetult = new ArrayList();
      // If the query itself fails, the method still returns an empty list. Null comes back only
      // when reading the rows throws.
      if (SelectInfo("select * from PUB_DISPATCH_RES_ROUTE "
                        +" where dispatch_id = '"+iDispatchID+"'")){
        while (rs.next()){
           ResConfig tempResConfig=new ResConfig();
           // JDBC getInt returns 0 for SQL NULL, so a missing DISPATCH_ID, RES_TYPE_ID or related
           // type arrives as 0, not as an error.
           tempResConfig.iDispatchID=rs.getInt("DISPATCH_ID");
           tempResConfig.iResTypeID=rs.getInt("RES_TYPE_ID");
           tempResConfig.sResOrder=rs.getString("RES_ORDER");
           tempResConfig.sQueryID=rs.getString("QUERY_ID");
           tempResConfig.iRelatedResTypeID=rs.getInt("RELATED_RES_TYPE_ID");
           tempResConfig.sRelatedResFilterType=rs.getString("RELATED_FILTER_TYPE");
           tempResConfig.sRelatedResQuery=rs.getString("RELATED_QUERY_ID");
           tempResConfig.sRelatedResCreateDispatchID=rs.getString("RELATED_DISPATCH_ID");
           tempResConfig.sFilterType=rs.getString("FILTER_TYPE");
           tempResConfig.sFilter=rs.getString("FILTER");
           tempResConfig.sInterfaceMethod=rs.getString("INTERFACE_METHOD");
           tempResConfig.sRelatedResFilter=rs.getString("RELATED_FILTER");
           tempResConfig.sRelatedInterfaceMethod=rs.getString("RELATED_INTERFACE_METHOD");
           
					 // Each of the three flags is false only when the column holds "0" (any case).
					 // NULL or any other value gives true; for example IS_DESTINATION NULL or "1"
					 // gives true, and "0" gives false.
					 String IsDestination=rs.getString("IS_DESTINATION");
					 if (IsDestination==null)
					 	tempResConfig.bIsDestination=true;
					 else
					  tempResConfig.bIsDestination=IsDestination.equalsIgnoreCase("0")?false:true;
					String IsCreate=rs.getString("IS_CREATE");
				   if (IsCreate==null)
					 	tempResConfig.bIsCreate=true;
					 else 	tempResConfig.bIsCreate=IsCreate.equalsIgnoreCase("0")?false:true;
           
           String isshowrelatedres=rs.getString("ISSHOWRELATEDRES");					
           if (isshowrelatedres==null)
           	tempResConfig.bIsShow=true;
           else	tempResConfig.bIsShow=isshowrelatedres.equalsIgnoreCase("0")?false:true;
           	
           LRetult.add(tempResConfig);
        }
      }
      return LRetult;
    }catch(Exception e){
      Debug.println(e.getMessage());
      // Any exception while building the list discards the rows read so far and returns null; the
      // finally block still hands conn, ps and rs to cleanUp.
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
	}
	//根据资源类型ID和资源ID得到下级资源(以箱盒关联为基准)
  public Res [] GetNextObjectByConjunction(String ResType,String ResID)throws DAOSysException 
  {
//  	生成表名
  	String TableName="";
  	// Only "OPT" (any case) selects the optical tables. Every other value, including an unknown
  	// type, falls through to the cable tables.
  	if (ResType.equalsIgnoreCase("OPT"))
  	 	TableName="OPT_CONJUNCTION";
  	else 	TableName="CBL_CONJUNCTION";
  	
  	ArrayList array=new ArrayList();
  	try{
  		
  		String sql="";
  		// First pass: active conjunction rows where the resource appears on either side. Each row
  		// contributes the resource on the opposite side.
  		if (SelectInfo("select * from "+TableName
                        +" where (RESA_ID = '"+ResID+"'"
                        +" or RESB_ID = '"+ResID+"')"
                        +" and DELETE_STATE = '0' ")){
               while (rs.next()){
               	// The side is chosen by comparing RESA_ID with ResID ignoring case. For a row with
               	// RESA_ID=X and RESB_ID=Y, a call with Y takes the else branch and returns X with
               	// its type.
               	if (rs.getString("RESA_ID").equalsIgnoreCase(ResID)){
               		 int ResTypeID=rs.getInt("RES_TYPEB_ID");
               		 String ResIDTemp=rs.getString("RESB_ID");
	                 array.add(new Res(ResTypeID,ResIDTemp,null));
               	}
               	else {
               		 int ResTypeID=rs.getInt("RES_TYPEA_ID");
               		 String ResIDTemp=rs.getString("RESA_ID");
	                 array.add(new Res(ResTypeID,ResIDTemp,null));
               	}
               }
           }
  		
  		
  		//查缆线表
  		if (ResType.equalsIgnoreCase("OPT"))
  	 		TableName="RME_OPTIC_LINE";
  		else 	TableName="RME_ELEC_LINE";
  		// Second pass over the matching line table, appending line neighbours after the
  		// conjunction neighbours in the same list. A resource reached both ways appears twice.
  		if (SelectInfo("select * from "+TableName
                        +" where (A_ID = '"+ResID+"'"
                        +" or Z_ID = '"+ResID+"')"
                        +" and DELETE_STATE = '0' ")){
               while (rs.next()){
               	if (rs.getString("A_ID").equalsIgnoreCase(ResID)){
               		 int ResTypeID=rs.getInt("Z_TYPE_ID");
               		 String ResIDTemp=rs.getString("Z_ID");
	                 array.add(new Res(ResTypeID,ResIDTemp,null));
               	}
               	else {
               		 int ResTypeID=rs.getInt("A_TYPE_ID");
               		 String ResIDTemp=rs.getString("A_ID");
	                 array.add(new Res(ResTypeID,ResIDTemp,null));
               	}
               }
           }
  	 }catch(SQLException e){
      throw new DAOSysException(e.getMessage());
    } finally{
    	cleanUp(conn,null, ps,rs);
    }
		// Only SQLException is wrapped into DAOSysException here; other runtime exceptions pass
		// through after the finally block runs.
		return (Res [])array.toArray(new Res[0]);
  }
    //下一层资源
  public Res [] GetNextObject(Res res, Res excludeRes)throws DAOSysException 
  {
  	ArrayList array=new ArrayList();
  	try{
  		String tmpA_ID="";
  		String tmpZ_ID="";
  		String tmpA_ID2="";
  		String tmpZ_ID2="";
  		// When excludeRes is given, each branch below filters out the neighbour column equal to
  		// it. Where z_id matches, a_id is the neighbour, so tmpA_ID applies; where a_id matches,
  		// tmpZ_ID applies, and likewise resa/resb for the conjunction tables.
  		if (excludeRes!=null){
  			tmpA_ID="and a_id <> '"+excludeRes.sResID+"'";
  			tmpZ_ID="and z_id <> '"+excludeRes.sResID+"'";
  			tmpA_ID2="and resa_id <> '"+excludeRes.sResID+"'";
  			tmpZ_ID2="and resb_id <> '"+excludeRes.sResID+"'";
  		}
  		// Eight branches cover both ends of electric lines, optical lines, cable conjunctions and
  		// optical conjunctions. nvl treats a NULL delete_state as active. UNION drops duplicate
  		// (id, type_id) pairs, so a neighbour joined by several records is returned once.
  		String sql="select a_id id,a_type_id type_id from rme_elec_line "
  		+" where nvl(delete_state,'0')='0' and z_id = '"+res.sResID+"' "+tmpA_ID+" union "
  		+"select z_id id,z_type_id type_id from rme_elec_line "
  		+" where nvl(delete_state,'0')='0' and a_id = '"+res.sResID+"' "+tmpZ_ID+" union "
  		
  		+"select a_id id,a_type_id type_id from rme_optic_line "
  		+" where nvl(delete_state,'0')='0' and z_id = '"+res.sResID+"' "+tmpA_ID+" union "
  		+"select z_id id,z_type_id type_id from rme_optic_line "
  		+" where nvl(delete_state,'0')='0' and a_id = '"+res.sResID+"' "+tmpZ_ID+" union "
  		
  		+"select resa_id id,res_typea_id type_id from cbl_conjunction"
  		+" where nvl(delete_state,'0')='0' and resb_id = '"+res.sResID+"' "+tmpA_ID2+" union "
  		+"select resb_id id,res_typeb_id type_id from cbl_conjunction"
  		+" where nvl(delete_state,'0')='0' and resa_id = '"+res.sResID+"' "+tmpZ_ID2+" union "
  		
  		+"select resa_id id,res_typea_id type_id from opt_conjunction"
  		+" where nvl(delete_state,'0')='0' and resb_id = '"+res.sResID+"' "+tmpA_ID2+" union "
  		+"select resb_id id,res_typeb_id type_id from opt_conjunction"
  		+" where nvl(delete_state,'0')='0' and resa_id = '"+res.sResID+"' "+tmpZ_ID2+" " ;
				if (SelectInfo(sql)){
               while (rs.next()){
               	String ResIDTemp=rs.getString("id");
               		//查找资源类型
 							Debug.println(ResIDTemp.substring(4,8));
 							// The type is taken from characters 4–7 of the id, not from the
 							// queried type_id column; an id such as "ABCD0123..." gives 123. An id
 							// shorter than 8 characters or with non-digits there throws an
 							// exception that is not caught here and reaches the caller.
 							int ResTypeID=Integer.parseInt(ResIDTemp.substring(4,8));
	                array.add(new Res(ResTypeID,ResIDTemp,null));
               }
           }
  		
  	}catch(SQLException e){
      throw new DAOSysException(e.getMessage());
    } finally{
    	cleanUp(conn,null, ps,rs);
    }
		return (Res [])array.toArray(new Res[0]);
  }
   //以内部连接为基准发现
  public Res [] GetNextObjectByInnerLine(String ResID)   
  {
  	// Same opposite-end rule as GetNextObjectByConjunction, applied to internal lines. Here any
  	// exception is logged through WriteError and the method returns null instead of throwing.
  	ArrayList array=new ArrayList();
  	try{
  		if (SelectInfo("select * from RME_INNER_LINE"
                        +" where (A_ID = '"+ResID+"'"
                        +" or Z_ID = '"+ResID+"')"
                        +" and DELETE_STATE = '0' ")){
               while (rs.next()){
               	if (rs.getString("A_ID").equalsIgnoreCase(ResID)){
               		 int ResTypeID=rs.getInt("Z_TYPE_ID");
               		 String ResIDTemp=rs.getString("Z_ID");
	                 array.add(new Res(ResTypeID,ResIDTemp,null));
               	}
               	else {
               		 int ResTypeID=rs.getInt("A_TYPE_ID");
               		 String ResIDTemp=rs.getString("A_ID");
	                 array.add(new Res(ResTypeID,ResIDTemp,null));
               	}
               }
           }  		
  	}catch(Exception e){
      WriteError("GetNextObjectByInnerLine",e.getMessage());
      return null;
    } finally{
    	cleanUp(conn,null, ps,rs);
    }
		return (Res [])array.toArray(new Res[0]);
  }
 public Res [] GetNextRes (Res res, Res excluderes)
  {
  	try{
		return (Res [])new ArrayList().toArray(new Res[0]);
    }catch(Exception e){
      return null;
    }
  }
//得到源资源的负责资源ID
 public String getRelateResID(String SourceResID,String SourceIndexID,String filter_id)
  {
  	try{
  		String result="";
  		// SourceResID is parsed as a number only to choose the branch. A non-numeric value throws,
  		// is caught, and gives "". Only 315 goes on to a query; 802 and every other value return
  		// "" without reading the rows.
  		int parentresid=Integer.parseInt(SourceResID);
  		String strSql="";
  		String sql = "";
  		switch (parentresid){
  			case 315:
  			//对终端如果子类型为连接器要查下联的是连接器还在交接箱
  			if (filter_id.equalsIgnoreCase("803"))
  			strSql="select a.cnt_box_id resid,a.cnt_box_no resno from cbl_connect_box a where a.cnt_box_id in (select b.eqp_id from rme_cnct_shelf b where b.shelf_id in (select c.shelf_id from rme_module c where c.module_id in (select d.module_id from rme_elec_term d where d.term_id = '"+SourceIndexID+"')))";
  			if (filter_id.equalsIgnoreCase("804"))
  			strSql="select a.jnt_box_id resid,a.jnt_box_no resno from cbl_jnt_box a where a.jnt_box_id in (select b.eqp_id from rme_cnct_shelf b where b.shelf_id in (select c.shelf_id from rme_module c where c.module_id in (select d.module_id from rme_elec_term d where d.term_id = '"+SourceIndexID+"')))";
  			if (filter_id.equalsIgnoreCase("302"))
  			strSql="select a.rack_id resid, a.rack_no resno from rme_rack a where a.rack_id in (select b.rack_id from rme_cnct_shelf b where b.shelf_id in (select c.shelf_id from rme_module c where c.module_id in (select c.module_id from rme_elec_term c where c.term_id = '"+SourceIndexID+"')))";
  			break;
  			
  			case 802:
  			sql="select  a.cbl_sect_id resid,a.cbl_sect_no resno from cbl_cable_sect a where a.cbl_sect_id in (select b.cable_sect_id from cbl_pair b where b.pair_id = '"+SourceIndexID+"')";
  			return "";
  			default:
  			//这里不用检查filter超门过滤条件，因为FilterType 和Filter是它的优先级仅次于直接关联。
  			//直接关联也不用检查
  			return "";
  		}
				// Only the first row's resid is used; no row leaves result as "". An exception
				// also returns "", so callers cannot tell a failure from no match.
				if (SelectInfo(strSql)){
				 if (rs.next()){
                 result=rs.getString("resid");
                 }
               }
		return result;
    }catch(Exception e){
    	WriteError("GetNextObjectByInnerLine",e.getMessage());
      return "";
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
  }
//根据这条记录得到的是确定的资源
    public Res getRelateRes (String subtype_code, String source_res_id,String source_res_type)
  {
  	try{
    // source_res_type picks the query. Each query climbs from source_res_id through its
    // containment tables to one parent record, treating a NULL delete_state as active.
    int ResTypeid=Integer.parseInt(source_res_type);
  	Res result=null;
  	String ResTypeId="";
  	String ResId="";
  	String ResNo="";
  	String sql="";
  		switch (ResTypeid){
  			//局端设备
  			case 205:
  			//取局站的值
  				sql="select c.room_id resid,c.room_no resno from spc_room c where nvl(c.delete_state,'0')='0' and c.room_id in (select b.posit_id from rme_bay b where nvl(b.delete_state,'0')='0' and b.bay_id in (SELECT a.bay_id from rme_rack a where nvl(a.delete_state,'0')='0' and a.rack_id = '"+source_res_id+"'))";
  			break;
  		  //选出机架
  			case 302:
  			//对级别为配线的跳纤
  			if (subtype_code.equalsIgnoreCase("317"))
					sql="select d.rack_id resid, d.rack_no resno from rme_rack d where nvl(d.delete_state,'0')='0' "
						+"and d.rack_id in (select c.rack_id parent_id from rme_cnct_shelf c where nvl(c.delete_state,'0')='0' "
						+"and c.shelf_id in (select b.shelf_id from rme_module b where nvl(b.delete_state,'0')='0' "
						+"and b.module_id in (select a.module_id from rme_optic_term a where nvl(a.delete_state,'0')='0' "
						+"and a.term_id = '"+source_res_id+"')))";
				else	
  				sql="select a.rack_id resid, a.rack_no resno from rme_rack a where nvl(a.delete_state,'0')='0' "
  					+"and a.rack_id in (select b.rack_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' "
  					+"and b.shelf_id in (select c.shelf_id from rme_module c where nvl(c.delete_state,'0')='0' "
  					+"and c.module_id in (select d.module_id from rme_elec_term d where nvl(d.delete_state,'0')='0' "
  					+"and d.term_id = '"+source_res_id+"')))";
  			break;
  			
  			case 701:
  			//这里不用搜索opt_pair_link
  			//选出段
  				sql="select  a.opt_sect_id resid,a.opt_sect_no resno from opt_optical_sect a where nvl(a.delete_state,'0')='0' "
  					+"and a.opt_sect_id in (select b.opt_sect_id from opt_pair b where nvl(b.delete_state,'0')='0' and b.pair_id = '"+source_res_id+"')";
  			break;
  			case 703:
  			//取机架上的交接箱  			
  			sql="select a.cnt_box_id resid,a.cnt_box_no resno from opt_connect_box a "
  				+"where nvl(a.delete_state,'0')='0' and a.cnt_box_id in (select b.eqp_id from rme_cnct_shelf b "
  				+"where nvl(b.delete_state,'0')='0' and b.shelf_id in (select c.shelf_id from rme_module c "
  				+"where nvl(c.delete_state,'0')='0' and c.module_id in (select d.module_id from rme_optic_term d "
  				+"where nvl(d.delete_state,'0')='0' and d.term_id = '"+source_res_id+"')))";
  			
  			
  			break;
  			case 801:
  				//取电缆段
  				sql="select a.cbl_sect_id resid,a.cbl_sect_no resno from cbl_cable_sect a where nvl(a.delete_state,'0')='0' "
  					+"and a.cbl_sect_id in (select b.cable_sect_id from cbl_pair b where nvl(b.delete_state,'0')='0' "
  					+"and b.pair_id = '"+source_res_id+"')";
  			break;
  			case 803:
  			//取机架上交接箱
  			
  			sql="select a.cnt_box_id resid,a.cnt_box_no resno from cbl_connect_box a where nvl(a.delete_state,'0')='0' "
  				+"and a.cnt_box_id in (select b.eqp_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' "
  				+"and b.shelf_id in (select c.shelf_id from rme_module c where nvl(c.delete_state,'0')='0' "
  				+"and c.module_id in (select d.module_id from rme_elec_term d where nvl(d.delete_state,'0')='0' "
  				+"and d.term_id = '"+source_res_id+"')))";
  			break;
  			case 804:
  				//取机架上接头箱
  			sql="select a.jnt_box_id resid,a.jnt_box_no resno from cbl_jnt_box a where nvl(a.delete_state,'0')='0' "
  				+"and a.jnt_box_id in (select b.eqp_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' "
  				+"and b.shelf_id in (select c.shelf_id from rme_module c where nvl(c.delete_state,'0')='0' "
  				+"and c.module_id in (select d.module_id from rme_elec_term d where nvl(d.delete_state,'0')='0' "
  				+"and d.term_id = '"+source_res_id+"')))";
  			break;
  			case 2422:
  				//取出机架（包括配线架）
  				sql = "select a.eqp_id resid,a.eqp_no resno from rme_eqp a where nvl(a.delete_state,'0')='0' and a.eqp_type_id = 2422 "
  						+"and a.eqp_id in (select b.a_res_id from rme_res_union b where nvl(b.delete_state,'0')='0' "
  						+"and b.z_res_id in(select c.shelf_id from rme_slot c where nvl(c.delete_state,'0')='0' "
  						+"and c.slot_id in (select d.slot_id from rme_slot_card d where nvl(d.delete_state,'0')='0' "
  						+"and d.card_id in (select e.card_id from rme_port e where nvl(e.delete_state,'0')='0' "
  						+"and e.port_id = '"+source_res_id+"'))))";
  			break;
  			default:
  			return null;
  		}
  		// Only the first matching row is used. No row, a failed query or an unlisted type all give
  		// null.
  		if (SelectInfo(sql)){
  			if (rs.next()){
  				ResId=rs.getString("resid");
  				ResNo=rs.getString("resno");
  			}else return null;
  		}else return null;
  		// The returned Res carries source_res_type as its type, with the id and number of the
  		// found parent row.
  		result=new Res(Integer.parseInt(source_res_type),ResId,ResNo,null);
  		return result;
    }catch(Exception e){
    	WriteError("GetNextObjectByInnerLine",e.getMessage());
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
   } 
  //取下一层对象
  public Res[] GetChildObjectByEqp(Res res)    
  {
  	List array=new ArrayList();
  	try{
  		int icount=0;
  		// Walks equipment → rme_res_union rows whose a_res_id is the equipment → their z_res_id
  		// shelves → slots → cards → ports, keeping only active rows at each level.
  		if (SelectInfo("select port_id,port_no,port_name,a.res_type_id from rme_port a "
  					 +"where nvl(a.delete_state,'0')='0' and a.card_id in "
  					 +"(select card_id from rme_slot_card b where nvl(b.delete_state,'0')='0' and b.slot_id in "
  					 +"(select slot_id from rme_slot c where nvl(c.delete_state,'0')='0' and c.shelf_id in "
  					 +"(select z_res_id from rme_res_union d where nvl(d.delete_state,'0')='0' and d.a_res_id ='"+res.sResID+"')))")){
  			while (rs.next()){
  				String ResID=rs.getString("port_id");
  				String ResNo=rs.getString("port_no");
  				String ResName=rs.getString("port_name");
  				String ResTypeID=rs.getString("res_type_id");
  				// res_type_id is read as text and parsed, so a NULL type throws; that is caught
  				// below and the whole call returns null. Each port Res gets the equipment res as
  				// its parent.
  				array.add(new Res(Integer.parseInt(ResTypeID),ResID,ResNo,ResName,res));
  				icount++;
  			}
  		}
    }catch(Exception e){
    	WriteError("GetChildObject",e.getMessage());
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
     return (Res [])array.toArray(new Res[0]);
  }
  //取下一层对象(电缆段的对端)
  public Res[] GetNextObjectBySect(String ResID,int ResType) 
  {
  	 try{
  		ArrayList Array=new ArrayList();
  		String sql="";
  		
  		// ResType filters the type of the far end: a section beginning at ResID must end at a
  		// resource of type ResType, or a section ending at ResID must begin at one. Only sections
  		// of type 824 qualify.
  		sql="select * from cbl_cable_sect"
  			+" where ((BEGIN_ID = '"+ResID+"'" 
  			+" and END_TYPE_ID = "+Integer.toString(ResType)+")" 
  			+" or (END_ID = '"+ResID+"'" 
  			+" and BEGIN_TYPE_ID = "+Integer.toString(ResType)+"))"
  			+" and DELETE_STATE = '0' and RES_TYPE_ID = 824 ";

  		if (SelectInfo(sql)){
  			while (rs.next()){
  				// For a row with BEGIN_ID=ResID, the END side is returned; otherwise the BEGIN
  				// side. The local names keep "begin" in both branches.
  				if (rs.getString("BEGIN_ID").equalsIgnoreCase(ResID)){
  					int begintypeid=rs.getInt("END_TYPE_ID");
  					String beginid=rs.getString("END_ID");
  					Array.add(new Res(begintypeid,beginid,null));
  				}else {
  					int begintypeid=rs.getInt("BEGIN_TYPE_ID");
  					String beginid=rs.getString("BEGIN_ID");
  					Array.add(new Res(begintypeid,beginid,null));
  				}
  			}
  		}
  		
  		return (Res [])Array.toArray(new Res[0]);
  	}catch(Exception e){
    	WriteError("GetNextObjectBySect",e.getMessage());
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
  }
   //根据传入的表名和Table_id取回资源列表
   public  Res[] GetResRouterByRoadID(String TableID )
 	{  		
 		try{
    	ArrayList arry=new ArrayList();
    	
      // Collects router rows for every active link of the cable road. They are ordered by sequence
      // across all links together, not grouped per link.
      if (SelectInfo("select * from cbl_pair_router a where a.delete_state = '0' and a.link_id in "
                        +"( select b.link_id from cbl_pair_link b where b.delete_state = '0' and b.cbl_road_id = '"
                        +TableID+"') order by a.sequence")){
      			
        while (rs.next()){
        	
        	 int ParentTypeID=rs.getInt("EPT_TYPE_ID");
        	 String ParentID=rs.getString("EPT_ID");        	                                                          
	         int ResTypeID= rs.getInt("RELATE_RES_TYPE_ID");
	         String ResID=rs.getString("RELATE_RES_ID");
		     Res tmpRes=new Res(ResTypeID,ResID,null);
		     // Each entry is the route endpoint (EPT_*) with the related resource attached as its
		     // RelatedObject.
		     arry.add(new Res(ParentTypeID,ParentID,tmpRes));
        }
      }
       return (Res [])arry.toArray(new Res[0]);
    }catch(Exception e){
    	WriteError("GetResRouterByRoadID",e.getMessage());
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
  }
  //根据传入的表名和Table_id取回资源列表
   public  Res[] GetResRouterByRes(Res res)
 	{ 
 		try{
    	
	    	ArrayList arry=new ArrayList();
	    	String sql="";
	    	int restypeid=res.iResTypeID;
	    	String ResTypeId="";
	    	// Branch by the resource's type: 818 treats the id as a link id, 1008 as an optical
	    	// road id, and any other type as an endpoint id whose links are then read in full.
	    	switch (restypeid){
	    		case 818:
	    		sql="select * from cbl_pair_router where link_id = '"+res.sResID+"' and delete_state='0'";
	    		break;
	    		case 1008:
	    		sql="select * from opt_pair_router a where a.delete_state = '0' and a.link_id in "
	                        +"( select b.link_id from opt_pair_link b where b.delete_state = '0' and b.opt_road_id = '"
							+res.sResID+"' and nvl(delete_state,'0')='0') "
							+"and nvl(delete_state,'0')='0' order by a.sequence";
	    		break;
	    		default:
	    		//因为类型找不到，就直接找路由表了，记得过滤删除字段
	    		sql="select * from cbl_pair_router where link_id in "
	                        +"(select link_id from cbl_pair_router where ept_id = '"
							+res.sResID+"' and nvl(delete_state,'0')='0') "
							+"and nvl(delete_state,'0')='0' order by sequence";
	    	}
	    	
	      if (SelectInfo(sql)){
	      			
	        while (rs.next()){
		        int ParentTypeID=rs.getInt("EPT_TYPE_ID");
		        String ParentID=rs.getString("EPT_ID");        	                                                          
		        int ResTypeID= rs.getInt("RELATE_RES_TYPE_ID");
		        String ResID=rs.getString("RELATE_RES_ID");
		        Res tmpRes=null;
			     
			     // getInt yields 0 for a NULL RELATE_RES_TYPE_ID. In that case the endpoint is
			     // left to fill in its own related object through AutoSetRelatedObject instead of
			     // receiving a Res with type 0.
			     if (ResTypeID==0) {
			     	tmpRes=new Res(ParentTypeID,ParentID,null);
			     	tmpRes.AutoSetRelatedObject();
			     }else{
			       tmpRes=new Res(ParentTypeID,ParentID,new Res(ResTypeID,ResID,null));
			     }
			     arry.add(tmpRes);
	        }
	      }
	       return (Res [])arry.toArray(new Res[0]);
	    }catch(Exception e){
	    	WriteError("GetResRouterByRoadID",e.getMessage());
	      return null;
	    }finally{
	    	cleanUp(conn,null, ps,rs);
	    }
  }
  
  //插入断通信息
	public  boolean  InsertPairRoute(Res[] PairRoute,String TableID ){
		// Shorthand for the cable router table: "cbl" makes the target cbl_pair_router.
		return InsertPairRoute("cbl",PairRoute,TableID);		
	}

//根据传入的表名和Table_id更新路径
   public  boolean InsertPairRoute(String TableName, Res[] PairRoute,String TableID )
 	{  	
 		try{
 		
 			// Array position i becomes SEQUENCE i+1, so a three-entry route is stored as sequences
 			// 1, 2 and 3 in the given order.
 			for (int i=0;i<PairRoute.length;i++){
 				String sql="";
		  		// With no RelatedObject, only the endpoint columns are written; otherwise the
		  		// related type and id fill the RELATE_RES_* columns as well.
		  		if (PairRoute[i].RelatedObject==null){
		  			sql = "insert into "+TableName+"_pair_router "
                    +"(LINK_ID,SEQUENCE,EPT_TYPE_ID,EPT_ID)"
                    +"values('"+TableID+"',"+Integer.toString(i+1)+","
                    		+Integer.toString(PairRoute[i].iResTypeID)+","
                    		+"'"+PairRoute[i].sResID+"')";
		  		}
		  		else {
		  			sql = "insert into "+TableName+"_pair_router "
                    +"(LINK_ID,SEQUENCE,EPT_TYPE_ID,EPT_ID,RELATE_RES_TYPE_ID,RELATE_RES_ID)"
                    +"values('"+TableID+"',"+Integer.toString(i+1)+","
                    		+Integer.toString(PairRoute[i].iResTypeID)+","
                    		+"'"+PairRoute[i].sResID+"',"
                    		+Integer.toString(PairRoute[i].RelatedObject.iResTypeID)+","
                    		+"'"+PairRoute[i].RelatedObject.sResID+"')";
		  		}
		      // The loop stops at the first insert that reports no rows; rows inserted before it
		      // are not removed by this method.
		      if (!ExecInfo(sql)) {
		      	WriteError("DeletePairRoute","");
		      	return false;
		      }
		  		// Runs only after a successful insert, setting code "170003" on that endpoint.
		  		// DeletePairRoute sets "170001" on the endpoints of the rows it releases.
		  		SetResOprState.SetState(Integer.toString(PairRoute[i].iResTypeID),PairRoute[i].sResID,"170003");
 			}
 	     return true;
       		
    }catch(Exception e){
    	WriteError("DeletePairRoute",e.getMessage());
      return false;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
  }
  
  //根据传入的表名和Table_id删除路径  
   public  boolean DeletePairRoute(String TableID )
 	{  		
 		// Shorthand for the cable router table.
 		return DeletePairRoute("cbl",TableID);		
  }
  
  //根据传入的表名和Table_id删除路径  
   public  boolean DeletePairRoute(String TableName,String TableID )
 	{  		
 		try{
	      //将所有的路由放到历史表里
      	String sql="select * from "+TableName+"_pair_router "
                        +"where link_id = '"+TableID+"' "
                        +"and delete_state ='0'";
        // A failed read returns false before any state or row is changed.
        if (!SelectInfo(sql)){
      	  WriteError("DeletePairRoute","释放路由内资源失败");
      	  return false;
        }
      	// Must run before the update below: once delete_state is '1', the select above would no
      	// longer find these endpoints.
      	while (rs.next()){
      	  SetResOprState.SetState(rs.getString("ept_type_id"),rs.getString("ept_id"),"170001");
        }
      	// Marks every row of the link deleted and stamps sysdate, whatever its current state. An
      	// update touching no rows makes ExecInfo return false, so a link with no router rows
      	// reports failure.
      	sql="update "+TableName+"_pair_router "
                        +"set delete_state = '1',delete_time = sysdate "
                        +"where link_id = '"+TableID+"'";
      	if (!ExecInfo(sql)){
 					WriteError("DeletePairRoute","删除路由失败");
 					return false;
 	    }

 	     return true;
    }catch(Exception e){
    	WriteError("DeletePairRoute",e.getMessage());
      return false;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
  }
  //传入段
  //选出光缆段层次上的所有段出来
  public Res[] SearchOPTSect(Res res)
  {
    try{
    	ArrayList Array=new ArrayList();
    	int count=0;
    	String strSql="";
    	// Type 701 means the resource is itself a section and is looked up by id. Any other type
    	// finds a section that begins or ends at the resource.
    	if (res.iResTypeID==701){
    		strSql = "select * from opt_optical_sect "
	                      +"where opt_sect_id = '"+res.sResID+"' "
	                      +"and delete_state ='0'";
    	}else{
    		strSql = "select * from opt_optical_sect "
	                      +"where ((begin_id = '"+res.sResID+"') or (end_id = '"+res.sResID+"')) "
	                      +"and delete_state ='0'";
    	}
      if (SelectInfo(strSql)){
      	// Only the first section found is used. The result is always the three entries begin end,
      	// section (typed 701), end end, in that order.
      	if (rs.next()){
      		int begintypeid=rs.getInt("begin_type_id");
      		String beginID=rs.getString("begin_id");
      		Array.add(new Res(begintypeid,beginID,null));  	
      		
      		String strID="";
      		int typeID=701;
      		strID=rs.getString("opt_sect_id");
      		Array.add(new Res(typeID,strID,null));  	
      		int endtypeid=rs.getInt("END_TYPE_ID");
      		String enddID=rs.getString("END_ID");
      		Array.add(new Res(endtypeid,enddID,null));  	
      		
       }
     }
     // No matching section gives an empty array. Null means an exception occurred.
     return (Res [])Array.toArray(new Res[0]);
    }catch(Exception e){
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
  }
	/**
	 * Depth-first search along sections whose begin is the previous section's end. For a chain
	 * A→B→C→D, a call with (A, D) finds B, recurses to B, then C, and C finds D. The unwinding
	 * then appends C and then B, so SectList ends as [C, B], holding neither the start nor the
	 * target.
	 */
	public  boolean GetNextSetBySet(String SectID,String ChkEndSection,ArrayList SectList){
  //判断从头查表过来的光缆段是否是EndSection的上级（begin）,如果是就加入到keyList里从底
  //从底向上加入也就保证了在vector里的顺序
  	int i = 0;
    String [] keys;
    ArrayList Keys=new ArrayList();
    try{

    	 // Next sections are those whose begin_id equals the end_id of SectID, both active.
    	 if (SelectInfo("select * from OPT_OPTICAL_SECT where begin_id in (select end_id from OPT_OPTICAL_SECT where OPT_SECT_id = '"+SectID
                          +"' and delete_state ='0') and delete_state = '0'")){

            while (rs.next()){
            	
            	Keys.add(rs.getString("OPT_SECT_id"));
            }
      }
      // The ids are copied out before recursing because each recursive call runs SelectInfo again,
      // which replaces rs, and its finally block passes conn to cleanUp.
      keys=(String [])Keys.toArray(new String[0]);
      //遍历找该段的上一级是否有endSection,如果有就找结束
      //如果没有，递归个遍历上一级
      for (i = 0;i < keys.length; i++ ){
         if (ChkEndSection.equalsIgnoreCase(keys[i]))
         	return true;
         else{
            // The first branch that reaches ChkEndSection wins; other candidates at this level are
            // not explored.
            if (GetNextSetBySet(keys[i],ChkEndSection,SectList)){
            	   SectList.add(keys[i]);
                 return true;
            }
         }
      }
    	
    }catch(Exception e){
      WriteError("GetNextSetBySet", e.getMessage());
      return false;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
  	// Reached when no path exists, and also when the query fails, because keys is then empty.
  	return false;
  }
  public String GetResTypeName(int intResTypeID){
  	try{
  	String resName="";
    // Returns "" when the type id has no row or the query fails, and null only when an exception
    // is thrown.
    if (SelectInfo("select * from pub_res_type where res_type_id ="+Integer.toString(intResTypeID))){
      if (rs.next()){
      	 resName= rs.getString("res_type");
      }
     }
     return resName;
     }catch(Exception e){
      WriteError("GetResRouterByRoadID", e.getMessage());
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
  }
 
 public Res[] GetResByCust_new(int ResType,String CustID){
  	//优先使用按客户用户来进行查询，并且返回客户用户Res
  	String sql="";
  	try{	
  		String id="";
  		String no="";
  		String name="";
  		String audit_state="";
  		// Escaped because the customer id is placed inside quoted literals in every branch below.
  		CustID=sqlEsc(CustID);
  		int resType0=0;
  		Res ParentRes=null;
	    	List arry =new ArrayList();
	    	int cur_ResType=ResType;
	    	int resType1 =0;
   			//获取系统参数分支（按客户分支还是按客户用户分支）
   		sql="select action from pub_function_conf where function_id = 4000 ";
	    		String action="";
			if (SelectInfo(sql)){ 
			    if (rs.next()){
			    	 action = rs.getString("action");
			    	
			    }
		  }else{
		  	 WriteError("GetResByCustUser","SQL语句执行异常："+sql+"\n"+this.sErrorLog); 
		     return null;
		   }
		    	//从客户查询
				if (action.equalsIgnoreCase("3") || action.equalsIgnoreCase("6")) {
					// Actions "3" and "6" delegate to the customer-level search, which attaches no
					// customer-user parent to its results.
					return GetResByCust_cncgrp(ResType,CustID);
				}
				//只从客户用户查询
				else if (action.equalsIgnoreCase("1")) {
          switch(ResType){
    	  		case 315:
	    		  // Selects the customer's active users whose service number is shorter than 10
	    		  // characters and starts with a digit; the 315 branch below then finds a terminal
	    		  // for each.
	    		  sql="select * from pub_cust_user where cust_id = '"+CustID+"'"
								+" and nvl(delete_state,'0')='0' "
								+" and length(service_nbr)<10 and substr(service_nbr,1,1) between '0' and '9'";
						break;
					case 1007:
        			 sql="select a.CIRCUIT_ID id,a.CIRCUIT_NO no,a.CIRCUIT_NAME name,b.* from TRS_CIRCUIT a,pub_cust_user b where a.circuit_no = b.service_nbr "
								+" and nvl(a.delete_state,'0')='0' "
								+" and nvl(b.delete_state,'0')='0' "
						+" and b.cust_id = '"+CustID+"'";
						break;
        			case 1008:
        				 sql="select a.opt_road_id id,a.opt_road_no no,a.opt_road_name name,b.* from opt_road a,pub_cust_user b where a.opt_road_no = b.service_nbr "
								+" and nvl(a.delete_state,'0')='0' "
								+" and nvl(b.delete_state,'0')='0' "
						+" and b.cust_id = '"+CustID+"'";
        			break;
					case 1702:
        			case 2418:
        			case 2448:
        			case 2449:
        			case 2454:
        			case 2455:
        			case 2457:
        			case 2458:
        				 sql="select a.circuit_id id,a.circuit_no no,a.circuit_name name,b.* from pub_log_circuit_user a,pub_cust_user b where a.circuit_no = b.service_nbr "
								+" and nvl(a.delete_state,'0')='0' "
								+" and nvl(b.delete_state,'0')='0' "
						+" and b.cust_id = '"+CustID+"' and a.res_type_id="+Integer.toString(ResType);
        			break;
        			case 1704:
        				 sql="select a.circuit_id id,a.circuit_no no,a.circuit_name name,b.* from pub_log_circuit a,pub_cust_user b where a.circuit_code = b.service_nbr "
								+" and nvl(a.delete_state,'0')='0' "
								+" and nvl(b.delete_state,'0')='0' "
						+" and b.cust_id = '"+CustID+"'";
        			break;
		        case 2415:
        				 sql="select a.port_id,b.* from RME_DSLAM_PORT a,pub_cust_user b where a.SERVICE_NO = b.service_nbr "
								+" and nvl(a.delete_state,'0')='0' "
								+" and nvl(b.delete_state,'0')='0' "
						+" and b.cust_id = '"+CustID+"'";
        			break;
        		case 2813:
        				 sql="select a.port_id,b.* from pub_log_userport a,pub_cust_user b where a.tel_number = b.service_nbr "
								+" and nvl(a.delete_state,'0')='0' "
								+" and nvl(b.delete_state,'0')='0' "
						+" and b.cust_id = '"+CustID+"'";
        			break;
        		case 9999:
        				 // Links are matched through the user's sv_id equal to the link's srv_no.
        				 // The link id becomes the result id, with blank number and name.
        				 sql="select b.link_id id,' ' no,' ' name,a.* from pub_cust_user a,cbl_pair_link b where a.sv_id=b.srv_no and a.cust_id='"+CustID+"'";
        			break;
	    	  	case 24460001:
		        case 24460002:
		        case 24460003:
		        case 24460004:
		        case 24460005:
		        case 24460006:
		        case 24460007:
        				 sql="select b.circuit_id id,a.circuit_no no,a.circuit_name name,c.* from pub_log_circuit_user a,dat_atm_circuit b,pub_cust_user c where a.circuit_id = b.circuit_id "
								+" and (b.a_special_line_no = c.service_nbr or b.z_special_line_no = c.service_nbr) "
								+" and nvl(a.delete_state,'0')='0' "
								+" and nvl(b.delete_state,'0')='0' "
								+" and nvl(c.delete_state,'0')='0' "
						+" and c.cust_id = '"+CustID+"' and circuit_type="+Integer.toString(ResType);
        			break;

	    		default:
	    		// A type not listed in the switch returns null, which differs from the empty array
	    		// given for an unmatched action.
	    		return null;
	    	}
	    	if (ResType==2813||ResType==2415){
	    			// The outer user loop runs on the separate connection, because the per-port
	    			// lookup inside uses SelectInfo and would otherwise replace the result set
	    			// being iterated.
	    			rs_alone=SelectInfo_alone(sql);
	    			if (rs_alone!=null){
	    				while (rs_alone.next()){
	    					String ServiceNo=rs_alone.getString("SERVICE_NBR");
	    					ParentRes=new Res();
						    	 
						    	 // Each matched customer user becomes a parent Res typed 155,
						    	 // numbered by user name, and the port found for it hangs under
						    	 // it.
						    	 ParentRes.sResID= rs_alone.getString("cust_user_id");
						    	 ParentRes.sResNo = rs_alone.getString("user_name");
						    	 ParentRes.iResTypeID=155;
	    					String sql_sub="";
	    					String PORT_ID=rs_alone.getString("PORT_ID");
	    					sql_sub="select * from rme_port where port_id = '"+PORT_ID+"' and nvl(delete_state,'0')='0'";
	    					// Only the first active port row is used. A service whose port is
	    					// missing or deleted adds nothing.
	    					if (SelectInfo(sql_sub)){
	    						if (rs.next()){
	    							String portno=rs.getString("port_no");
	    							String portname=rs.getString("port_name");
	    							Res aRes=new Res(cur_ResType,PORT_ID,portno,portname,ParentRes);
		    						aRes.sReMark=ServiceNo;
	    							arry.add(aRes);
	    						}
	    					}
	    				}
	    			}
	    			// Explicit cleanup for the port branch only; the 315 branch leaves rs_alone to
	    			// the finally block.
	    			cleanUp(conn_alone,null, ps_alone,rs_alone);
	    	}else if (ResType==315){//电脑上网的
	    		 rs_alone=SelectInfo_alone(sql);
	    			if (rs_alone!=null){
	    				while (rs_alone.next()){
	    					String ServiceNo=rs_alone.getString("SERVICE_NBR");
	    					ParentRes=new Res();
						    	 
						    	 ParentRes.sResID= rs_alone.getString("cust_user_id");
						    	 ParentRes.sResNo = rs_alone.getString("user_name");
						    	 ParentRes.iResTypeID=155;
	    					String sql_sub="";
	    					// Terminals are matched by their srv_no equal to the user's service
	    					// number. Only the first active terminal per user is kept.
	    					sql_sub="select * from rme_elec_term where srv_no = '"+ServiceNo+"' and nvl(delete_state,'0')='0'";
	    					if (SelectInfo(sql_sub)){
	    						if (rs.next()){
	    							String termid=rs.getString("term_id");
	    							String termno=rs.getString("term_no");
	    							String termname=rs.getString("term_name");
	    							Res aRes=new Res(cur_ResType,termid,termno,termname,ParentRes);
		    						aRes.sReMark=ServiceNo;
	    							arry.add(aRes);
	    						}
	    					}
	    				}
	    			}
	    		
	    	}else{
					// All remaining types select their resource and the customer-user columns in
					// one join, so no nested lookup is needed.
					if (SelectInfo(sql)){
	    			while (rs.next()){
	    					//取服务号码的原因是用户资源指引如果带着该资源最接近的上层资源就会回到后台来
	    					//重新查询，为的是更好的找到资源类型，可以用RELATEDOBJECT找
	    					String ServiceNo=rs.getString("SERVICE_NBR");
	    					ParentRes=new Res();
						    	 
						    	 ParentRes.sResID= rs.getString("cust_user_id");
						    	 ParentRes.sResNo = rs.getString("user_name");
						    	 ParentRes.iResTypeID=155;
						    	 id = rs.getString("id");
						    	 no = rs.getString("no");
						    	 name= rs.getString("name");
						    	 
						    	 // As elsewhere, the resource type comes from characters 4–7 of
						    	 // the returned id; for 9999 that id is the link id.
						    	 resType1 = Integer.parseInt(id.substring(4,8));
						    	 Res aRes=new Res(resType1,id , no, name,ParentRes);
						    	 if (ResType==9999){
						    	 	aRes.sReMark=ServiceNo;
						    	 }
			    				 arry.add(aRes);
	    			}
	    		}
		    	}
			}
	      // Action "1" returns what the chosen branch found; any action other than "1", "3" or "6"
	      // returns an empty array.
	      return (Res [])arry.toArray(new Res[0]);
    }catch(Exception e){
    	WriteError("GetResByCust",e.getMessage());
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    	cleanUp(conn_alone,null, ps_alone,rs_alone);
    }
    
  }

  private Res[] GetResByCust_cncgrp(int ResType,String CustID) {
  	 String sql = "";
   
  	try{
  		
  		ArrayList arry =new ArrayList();
    	Res resRouter = null;
    	String no;
    	String name;
	    	sql="";
	    	int cur_ResType=ResType;
	    	String departname=null;
	    	// Only 1007 and 1008 are supported; both match the customer on either end
	    	// (cust_id/z_cust_id or a_cust_id/z_cust_id). Any other type returns null.
	    	switch (cur_ResType)
	    	 {
	    	  	
	    	    case 1007:
	    	    	sql="select * from TRS_CIRCUIT where (cust_id = '"+CustID+"'"
									+" or z_cust_id = '"+CustID+"') "
									+"and nvl(delete_state,'0')='0'";
					break;
				case 1008:
					sql = "select  opt_road_id circuit_id, opt_road_no circuit_no, opt_road_name circuit_name from opt_road"
			        + " where (a_cust_id = '" + CustID + "'"
					+ " or z_cust_id = '" + CustID + "') "
					+ "and nvl(delete_state,'0')='0'";
					break;
				

	    		default:
					return null;
					
					
	    	 }
	      if (SelectInfo(sql)){
	      	while (rs.next()){
	             String id = rs.getString("circuit_id");
	             no = rs.getString("circuit_no");
	             name= rs.getString("circuit_name");
            
            	 // The type again comes from characters 4–7 of the id. No parent is set, because
            	 // these records are matched by customer, not by customer user.
            	 int resType = Integer.parseInt(id.substring(4,8));
            	 arry.add(new Res(resType,id , no, name,null));
	        }
	      }
	      return (Res [])arry.toArray(new Res[0]);
    }catch(Exception e){
      WriteError("GetResByCustUser_new",e.getMessage());
      Debug.println("sql:"+sql);
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
    
  }
  
    public  Res[] GetResByCustUser_new(int ResType,String CustUserID){
  	//优先使用按客户用户来进行查询，并且返回客户用户Res
  	String sql="";
  	
  	try{
  		ArrayList arry =new ArrayList();
    	Res resRouter = null;
    	Res ParentRes = null;
    	String id;
    	String no;
    	String name;
    		int i=0;
    		int flag = 0;
    		int cur_ResType=ResType;
			int resType =0;
	    	
	    	String action="";
	    	String strSql ="select action from pub_function_conf where function_id = 4000 ";
	    	// Same configuration read as in GetResByCust_new. Here a failed read returns null
	    	// before the customer user is looked up.
	    	if (SelectInfo(strSql)){ 
			    if (rs.next()){
			    	 action = rs.getString("action");
			    }
			}else{
			  	 WriteError("GetResByCustUser_new","SQL语句执行异常："+strSql+"\n"+this.sErrorLog); 
			     return null;
			}

	    	String custID="";
	    	String area_id="";
	    	String servicenbr="";
    		// Loads the customer user to get its service number, which every branch below matches
    		// against. A missing or deleted user returns null.
    		strSql ="select * from pub_cust_user where cust_user_id = '"+CustUserID+"' and nvl(DELETE_STATE,'0')='0'"  ;
    	if (SelectInfo(strSql)){
	    		if (rs.next()){
	    				servicenbr=rs.getString("SERVICE_NBR");
	    				ParentRes=new Res();
				    	 ParentRes.sResID= rs.getString("cust_user_id");
				    	 ParentRes.sResNo = rs.getString("user_name");
				    	 ParentRes.iResTypeID=155;
	    			}
	    			else return null;
	    	}else{
	    		WriteError("GetResByCustUser_new","SQL语句执行异常："+strSql);   	
	    			return null;
	    	}//如果进入该分支，就按客户资源用户的表去查询
			// Only action "1" builds a result; any other action returns an empty array after the
			// user lookup.
			if (action.equalsIgnoreCase("1")){
				switch(ResType){
  					case 315:
  					//根据终端ID去资源用户那找上一层的好了
  					   sql="select term_id circuit_id, term_no circuit_no, term_no circuit_name "
						   +" from rme_elec_term where srv_no = '"
						   +servicenbr+"' "
						   +"and nvl(delete_state,'0')='0'";
		        	   break;

					case 1007:
						sql="select * from TRS_CIRCUIT where CIRCUIT_NO = '"+servicenbr+"' "
							 +" and nvl(delete_state,'0')='0'";
		            	break;
		            case 1008:
		            	sql="select  opt_road_id circuit_id, opt_road_no circuit_no, opt_road_name circuit_name from OPT_ROAD where OPT_ROAD_NO = '"+servicenbr+"' "
		            	+" and nvl(delete_state,'0')='0'";
                    	break;
                    case 1704:
                        sql="select circuit_id,circuit_no ,circuit_name from pub_log_circuit where circuit_code = "+servicenbr+" and nvl(delete_state,'0')='0'";
                        //无break，继续执行下一分支
        			case 1702:
        			case 2418:
        			case 2448:
        			case 2449:
        			case 2454:
        			case 2455:
        			case 2457:
        			case 2458:
                        sql="select circuit_id,circuit_no,circuit_name from pub_log_circuit_user where circuit_no = '"+servicenbr+"' "
	                        +" and nvl(delete_state,'0')='0' and res_type="+Integer.toString(ResType);
                        break;
                    case 2415:
                        sql="select PORT_ID  from RME_DSLAM_PORT where SERVICE_NO = '"+servicenbr+"' "
	                        +" and nvl(delete_state,'0')='0'";
                        break;
                    case 2813:
                        sql="select PORT_ID  from PUB_LOG_USERPORT where TEL_NUMBER = '"+servicenbr+"' "
	                        +" and nvl(delete_state,'0')='0'";
                        break;

        			case 9999:
        					 sql="select b.link_id circuit_id,' ' circuit_no,' ' circuit_name"
        					 +"  from pub_cust_user a,cbl_pair_link b where a.sv_id=b.srv_no and a.cust_user_id='"+CustUserID+"'";
						break;
		        	case 24460001:
		        	case 24460002:
		        	case 24460003:
		        	case 24460004:
		        	case 24460005:
		        	case 24460006:
		        	case 24460007:
						sql="select b.circuit_id,a.circuit_no,a.circuit_name "
		        	   +"from pub_log_circuit_user a,dat_atm_circuit b where a.circuit_id = b.circuit_id and (b.a_special_line_no = '"
		        	   +servicenbr+"' or b.z_special_line_no = '"+servicenbr+"') "
		        	   +"and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and a.res_type_id=2446 "
						+"and a.circuit_type="+Integer.toString(ResType);
		            	break;
		            default:
		            	return null;
  				}
  				// DSLAM and user ports first yield a PORT_ID, then rme_port supplies its number
  				// and name. At most one port is returned.
  				if (ResType==2415 || ResType==2813 ){
  					
  					if (SelectInfo(sql)){
  						if (rs.next()){
  							
  							String PORT_ID=rs.getString("PORT_ID");
  							String sql_sub="";
	  						
	    					sql_sub="select * from rme_port where port_id = '"+PORT_ID+"' and nvl(delete_state,'0')='0'";
	    					
	    					if (SelectInfo(sql_sub)){
	    						if (rs.next()){
									String portno=rs.getString("port_no");
	    							String portname=rs.getString("port_name");
	    							Res aRes=new Res(ResType,PORT_ID,portno,portname,ParentRes);
	    							aRes.sReMark=servicenbr;
      								arry.add(aRes);
	    						}
	    					}
	    	       		}
  				  }
  				}else {

  					if (SelectInfo(sql)){
        				// Only the first row is used, so this method returns at most one resource
        				// for the customer user.
        				if (rs.next()){
        					id = rs.getString("circuit_id");
        					no = rs.getString("circuit_no");
        					name= rs.getString("circuit_name");
        					resType = Integer.parseInt(id.substring(4,8));	 
        					Res aRes=new Res(resType,id , no, name,ParentRes);
        				
        					// The service number is copied to sReMark when the id-derived type is
        					// 315 or the requested type is 9999.
        					if (resType==315 || ResType==9999){
        						aRes.sReMark=servicenbr;
        					}
        					arry.add(aRes);
        				}
					}
        		}
			}
	      	return (Res [])arry.toArray(new Res[0]);
       }catch(Exception e){
           WriteError("GetResByCustUser_new",e.getMessage());
           return null;
        }finally{
            cleanUp(conn,null, ps,rs);
        }
    }
	/**
	 * where_no and where_name are prefix filters, where "" means no filter, so callers must pass
	 * "" rather than null. self_id_cur is the id to resume after, pagesize is a decimal string,
	 * and length_min/length_max are optional numeric bounds used only by 801, 803 and 804.
	 */
	public  Node SearchCustByRes_new(Document doc, int ResType,String where_no,String where_name,String self_id_cur,String pagesize,String length_min,String length_max ) {
  	Element resultlist=doc.createElement("resultlist");
  	ResultSet rs_1=null;
  	String id1="";
    String id;
    String no;
    String name;
    String account_id="";
    String service_nbr="-",telnum1="-",telnum2="-";
    String cust_id="";
    String eqp_id="";
    String box_no="";
    String box_name="";
    String term_no="";
    String term_name="";
    String sql1="";
    String sql2="";
    
  	try{
  		
        String action="";
        int  resType = 0;
        where_no=sqlEsc(where_no);
        where_name=sqlEsc(where_name);
        int  resType1 = 0;

      String sql="select action from pub_function_conf where function_id = 4000 ";
      if (SelectInfo(sql)){
            
         if (rs.next()){
         	action = rs.getString("action");
         }
    	 // Only the configuration statement is handed to cleanUp here; the connection stays for
    	 // the queries that follow.
    	 cleanUp(null,null, ps,null);
      }else{
         WriteError("GetResByCustUser","SQL语句执行异常："+sql+"\n"+this.sErrorLog);
         return null;
      }
	  
  		//判断从客户业务查询还是从客户用户业务查询
		if (action.equalsIgnoreCase("3") || action.equalsIgnoreCase("6")){
			// Actions "3" and "6" switch to the customer-level search, which uses substring
			// matching and no paging.
			return this.SearchCustByRes_cncgrp( doc, ResType, where_no, where_name);
		}else{
	    	switch (ResType){
	    		case 315:
	    		sql="select term_id id,term_no no,term_name name,'' auid,'' zuid,srv_no telnum1,'' telnum2 from rme_elec_term ";
	    		sql1="where nvl(delete_state,'0')='0' ";
	            // Filters use LIKE 'value%', so they match from the start of the number or name.
	            if (!where_no.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and term_no like '"+where_no+"%' ";
	    		}
	    	  	if (!where_name.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and term_name like '"+where_name+"%' ";
	    	  	}
	    	  	sql+=sql1+" order by id";
	    		break;
	    		case 801:
	    			sql1="where nvl(delete_state,'0')='0' ";
	    			// Type 801 works from cable sections matching the filters, through their pairs
	    			// and the router rows at endpoint type 802, to the links and the customer
	    			// users whose sv_id equals the link srv_no. The bounds apply to
	    			// LITTLE_PAIR_NO.
	    			sql="select b.link_id id,' ' no,' ' name,a.cust_user_id auid,' ' zuid,a.service_nbr telnum1,' ' telnum2 from pub_cust_user a,cbl_pair_link b where a.sv_id=b.srv_no and b.link_id in (";
	    			sql2="select link_id from cbl_pair_router where ept_id in(";
	    			sql2=sql2+"select pair_id from cbl_pair where delete_state='0' and cable_sect_id in (select cbl_sect_id from cbl_cable_sect ";
		            if (!where_no.equalsIgnoreCase("")){
		    	  		sql1=sql1+"and cbl_sect_no like '"+where_no+"%' ";
		    		}
	    			if (!where_name.equalsIgnoreCase("")){
	    	  			sql1=sql1+"and cbl_sect_name like '"+where_name+"%' ";
	    	  		}
	    	  		sql2=sql2+sql1+") ";
	    	  		if (!length_min.equalsIgnoreCase("")){
		    	  		sql2=sql2+" and LITTLE_PAIR_NO>="+sqlNum(length_min);
		    		}
	    			if (!length_max.equalsIgnoreCase("")){
	    	  			sql2=sql2+" and LITTLE_PAIR_NO<="+sqlNum(length_max);
	    	  		}
	    	  		sql2=sql2+") and delete_state='0' and ept_type_id=802";
	    	  		sql+=sql2+")";
	    		break;
	    		case 803:
	    			sql1="where nvl(delete_state,'0')='0' ";
	            	sql="select b.link_id id,' ' no,' ' name,a.cust_user_id auid,' ' zuid,a.service_nbr telnum1,' ' telnum2 from pub_cust_user a,cbl_pair_link b where a.sv_id=b.srv_no and b.link_id in (";
	            	sql2="select link_id from cbl_pair_router where ept_id in(";
	    			// Type 803 works from connect boxes matching the filters, through shelves,
	    			// modules and terminals, to router rows at endpoint type 315. The bounds apply
	    			// to the terminal POSITION.
	    			sql2=sql2+"select term_id from rme_elec_term where module_id in (select module_id from rme_module where shelf_id in (select shelf_id from rme_cnct_shelf where eqp_id in (select cnt_box_id from cbl_connect_box ";
		            if (!where_no.equalsIgnoreCase("")){
		    	  		sql1=sql1+"and cnt_box_no like '"+where_no+"%' ";
		    		}
	    			if (!where_name.equalsIgnoreCase("")){
	    	  			sql1=sql1+"and cnt_box_name like '"+where_name+"%' ";
	    	  		}
	    	  		sql2=sql2+sql1+"))) and nvl(delete_state,'0')='0'";
	    	  		if (!length_min.equalsIgnoreCase("")){
		    	  		sql2=sql2+" and POSITION>="+sqlNum(length_min);
		    		}
	    			if (!length_max.equalsIgnoreCase("")){
	    	  			sql2=sql2+" and POSITION<="+sqlNum(length_max);
	    	  		}
	    	  		sql2=sql2+") and delete_state='0' and ept_type_id=315";
	    	  		sql+=sql2+")";
	            break;
	            case 804:
                sql1="where nvl(delete_state,'0')='0' ";
            	sql="select b.link_id id,' ' no,' ' name,a.cust_user_id auid,' ' zuid,a.service_nbr telnum1,' ' telnum2 from pub_cust_user a,cbl_pair_link b where a.sv_id=b.srv_no and b.link_id in (";
            	sql2="select link_id from cbl_pair_router where ept_id in(";
    			sql2=sql2+"select term_id from rme_elec_term where module_id in (select module_id from rme_module where shelf_id in (select shelf_id from rme_cnct_shelf where eqp_id in (select jnt_box_id from cbl_jnt_box ";
	            if (!where_no.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and jnt_box_no like '"+where_no+"%' ";
	    		}
    			if (!where_name.equalsIgnoreCase("")){
    	  			sql1=sql1+"and jnt_box_name like '"+where_name+"%' ";
    	  		}
    	  		sql2=sql2+sql1+"))) and nvl(delete_state,'0')='0'";
    	  		if (!length_min.equalsIgnoreCase("")){
	    	  		sql2=sql2+" and POSITION>="+sqlNum(length_min);
	    		}
    			if (!length_max.equalsIgnoreCase("")){
    	  			sql2=sql2+" and POSITION<="+sqlNum(length_max);
    	  		}
    	  		sql2=sql2+") and delete_state='0' and ept_type_id=315";
    	  		// Same as 803 but for joint boxes. Only this branch also requires the customer
    	  		// user and link rows to be active.
    	  		sql+=sql2+") and b.delete_state='0' and a.delete_state='0' ";
            break;
	            case 1007:
	    		sql="select CIRCUIT_ID id,CIRCUIT_NO no,CIRCUIT_NAME name,cust_user_id auid,z_cust_user_id zuid,'' telnum1,'' telnum2 from trs_circuit ";
	    		sql1="where nvl(delete_state,'0')='0' ";
	            if (!where_no.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and CIRCUIT_NO like '"+where_no+"%' ";
	    		}
	    	  	if (!where_name.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and CIRCUIT_NAME like '"+where_name+"%' ";
	    	  	}
	    	  	sql+=sql1+" order by id";
	    		break;
	    		case 1008:
	    		sql="select OPT_ROAD_ID id,OPT_ROAD_NO no,OPT_ROAD_NAME name,cust_user_id auid,z_cust_user_id zuid,'' telnum1,'' telnum2 from opt_road ";
	    		sql1="where nvl(delete_state,'0')='0' ";
	            if (!where_no.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and OPT_ROAD_NO like '"+where_no+"%' ";
	    		}
	    	  	if (!where_name.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and OPT_ROAD_NAME like '"+where_name+"%' ";
	    	  	}
	    	  	sql+=sql1+" order by id";
	    		break;
		      
	    	  	case 1702:
                case 2418:
                case 2448:
                case 2449:
                case 2454:
                case 2455:
                case 2457:
                case 2458:
	    			sql="select circuit_id id,circuit_no no,circuit_name name,'' auid,'' zuid,'' telnum1,'' telnum2 from pub_log_circuit_user ";
	    			sql1="where nvl(delete_state,'0')='0' ";
	    	  		if (!where_no.equalsIgnoreCase("")){
	    	  			sql1=sql1+" and circuit_no like '"+where_no+"%'";
	    	  		}
	    	  		if (!where_name.equalsIgnoreCase("")){
	    	  			sql1=sql1+" and circuit_name like '"+where_name+"%'";
	    	  		}
	    	  		sql+=sql1+" and res_type_id="+Integer.toString(ResType)+" order by id";
	    			break;
                case 1704:
                    sql="select circuit_id id,circuit_no no,circuit_name name,CIRCUIT_USER auid,'' zuid,'' telnum1,'' telnum2 from pub_log_circuit ";
                    sql1="where nvl(delete_state,'0')='0' ";
                    if (!where_no.equalsIgnoreCase("")){
                        sql1=sql1+" and circuit_no like '"+where_no+"%'";
                    }
                    if (!where_name.equalsIgnoreCase("")){
                        sql1=sql1+" and circuit_name like '"+where_name+"%'";
                    }
                    sql+=sql1+" and res_type_id="+Integer.toString(ResType)+" order by id";
                    break;
                case 2415:
                case 2813:
	    			sql="select PORT_ID id,PORT_NO no,PORT_NAME name,cust_user_id auid,'' zuid,";
	    			// telnum1 comes from a scalar subquery: the user-port telephone number for
	    			// 2813, the DSLAM service number for 2415.
	    			if (ResType==2813){
	    				sql=sql+"(select TEL_NUMBER from PUB_LOG_USERPORT where port_id=a.port_id)";
	    			}else{
	    				sql=sql+"(select service_no from rme_dslam_port where port_id=a.port_id)";
	    			}
	    			sql=sql+" telnum1,'' telnum2 from rme_port a ";
	    			sql1="where nvl(delete_state,'0')='0' ";
	    	  		if (!where_no.equalsIgnoreCase("")){
	    	  			sql1=sql1+" and PORT_NO like '"+where_no+"%'";
	    	  		}
	    	  		if ((!where_name.equalsIgnoreCase("")) && (!sql1.equalsIgnoreCase(""))){
	    	  			sql1=sql1+" and PORT_NAME like '"+where_name+"%'";
	    	  		}
	    	  		sql+=sql1+" order by id";
	    			break;
	    		case 9999:
        			// 9999 matches the service number anywhere in the text (LIKE '%value%') and
        			// ignores where_name.
        			sql="select b.link_id id,' ' no,' ' name,a.cust_user_id auid,' ' zuid,a.service_nbr telnum1,' ' telnum2 from pub_cust_user a,cbl_pair_link b where a.sv_id=b.srv_no and a.service_nbr like '%"+where_no+"%'";

	    		break;

	    		case 24460001:
				case 24460002:
				case 24460003:
				case 24460004:
				case 24460005:
				case 24460006:
	           	case 24460007:
			    sql = "select b.circuit_id id,a.circuit_no no,a.circuit_name name,b.USER_ID auid,'' zuid,b.a_special_line_no telnum1,"+
				  "b.z_special_line_no telnum2 from pub_log_circuit_user a,dat_atm_circuit b ";
				  sql1="where a.circuit_id=b.circuit_id and nvl(b.delete_state,'0')='0' and nvl(a.delete_state,'0')='0' and a.circuit_type="+
				  Integer.toString(ResType)+" and a.res_type_id=2446 ";
			    if (!where_no.equalsIgnoreCase("")){
	    	  		sql1=sql1+" and a.circuit_no like '"+where_no+"%'";
	    		}
	    	  	if (!where_name.equalsIgnoreCase("")){
	    	  		sql1=sql1+" and a.circuit_name like '"+where_name+"%'";
	    	  	}
			    sql = sql + sql1 + " order by id";
			    break;
	    	}	
        	// Counts the full result first; more than 5000 rows returns the still-empty list, with
        	// a message in sErrorLog instead of an error attribute.
        	rs_1 = SelectInfo_alone("select count(*) icount from ("+sql+")");
        	 if (rs_1.next()){        		
        		if (rs_1.getInt("icount") > 5000 ){
        			//太多结果就不给了
        			sErrorLog = "查询条件过于简单，请重新输入查询条件";
        			return resultlist;
        		}
        		id1=self_id_cur;
          		// Pages by id cursor. Each pass fetches at most pagesize rows with id greater than
          		// the last processed id, and each row may add zero or more result elements. For
          		// example, with pagesize "10", a first batch adding 6 results sets id1 to that
          		// batch's last id, and the next pass continues until 4 more are added or a fetch
          		// returns nothing.
          		while (resultlist.getChildNodes().getLength() < Integer.parseInt(pagesize)){
          			sql2="select * from ("+sql+") where rownum<=" + pagesize +" ";
          			// The cursor comparison is textual (id > 'value'), matching the order by id
          			// used for the batches.
          			if (id1.length()> 0 ) sql2=sql2+" and id>'"+id1+"'";
          			sql2=sql2+" order by id";
          			rs_1 = SelectInfo_alone(sql2);
          			if (rs_1==null) {
          				WriteError("SearchCustByRoad","SQL语句执行异常："+this.sErrorLog+"\n"+sql2);
          				return null;
          			}
       			    // The first next() only checks that the batch is not empty. The query is run
       			    // again so the loop below starts from the first row, which that probe
       			    // consumed.
       			    if (rs_1.next()){
	    				rs_1 = SelectInfo_alone(sql2);
	    				while (rs_1.next()){
	  						//取得客户用户的资料
		  					id= rs_1.getString("id");
		  					no =rs_1.getString("no");
		  					name =rs_1.getString("name");
		  					account_id = rs_1.getString("auid");
		  					cust_id = rs_1.getString("zuid");
		  					telnum1 = rs_1.getString("telnum1");
		  					telnum2 = rs_1.getString("telnum2");

		  				
		  					if(account_id == null) account_id ="";
		  					if(cust_id == null) cust_id ="";
		  					if(telnum1 == null) telnum1 ="";
		  					if(telnum2 == null) telnum2 ="";
		  					SearchCustByRoadSetResult(doc,resultlist,id,no,name,telnum1,telnum2,account_id,cust_id,"",pagesize);
		  					id1=id;
		  					// Stops mid-batch once the list holds pagesize elements; the outer
		  					// while condition then ends paging too.
		  					if (resultlist.getChildNodes().getLength()== Integer.parseInt(pagesize)){
             					break;
          					}
	    				}        					
       				}else{
       					break;
       				}
          		}
			}
		}
	   	return resultlist;
    }catch(Exception e){
    	WriteError("GetResByCust",e.getMessage());
    	// On any exception the list built so far is returned with the message in an error
    	// attribute, not null.
    	resultlist.setAttribute("error", e.getMessage());
      return resultlist;
    }finally{
		cleanUp(conn,null,ps, rs);
		cleanUp(conn,null,ps, rs_1);
		cleanUp(conn_alone,null, ps_alone, rs_alone);
    }
    
  }
  
  /**
   * Customer-level search for types 1007 and 1008. It matches the number and name anywhere in the
   * text (LIKE '%value%') and returns every row, with no count guard or paging.
   */
  private  Node SearchCustByRes_cncgrp(Document doc, int ResType,String where_no,String where_name)
  {
  	Element resultlist=null;
  	resultlist =doc.createElement("resultlist");
  	ResultSet rs_a=null;
  	String sql="";
    String a_id="";
    String z_id="";
    String id;
    String no;
    String name;
  	//用户ID
    String account_id="";
    String cust_id="";
    String account_name="";
    String cust_name="";
    String service_nbr="-";
    String telnum1="-",telnum2="-";
    String eqp_id="";
    String box_no="";
	String box_name="";
	String term_no="";
	String term_name="";
  	try{
      
	    	switch (ResType)
	    	{
	      	case 1007:
	    		sql="select CIRCUIT_ID id,CIRCUIT_NO no,CIRCUIT_NAME name,cust_id acid, (select cust_name from pub_cust where cust_id=a.cust_id) acname,z_cust_id zcid,(select cust_name from pub_cust where cust_id=a.z_cust_id) zcname,'' telnum1,'' telnum2 from trs_circuit a ";
	    		String sql1="where nvl(delete_state,'0')='0' ";
	            if (!where_no.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and CIRCUIT_NO like '%"+where_no+"%' ";
	    		}
	    	  	if (!where_name.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and CIRCUIT_NAME like '%"+where_name+"%' ";
	    	  	}
	    	  	sql+=sql1;
	    		break;
	    		case 1008:
	    		sql="select OPT_ROAD_ID id,OPT_ROAD_NO no,OPT_ROAD_NAME name,a_cust_id acid, (select cust_name from pub_cust where cust_id=a.a_cust_id) acname,z_cust_id zcid,(select cust_name from pub_cust where cust_id=a.z_cust_id) zcname,'' telnum1,'' telnum2 from opt_road a ";
	    		sql1="where nvl(delete_state,'0')='0' ";
	            if (!where_no.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and OPT_ROAD_NO like '%"+where_no+"%' ";
	    		}
	    	  	if (!where_name.equalsIgnoreCase("")){
	    	  		sql1=sql1+"and OPT_ROAD_NAME like '%"+where_name+"%' ";
	    	  	}
	    	  	sql+=sql1;
	    		break;
		       
		      
	    			
	    	 }	
	        if (true){
	      			
	        	rs_a=SelectInfo_alone(sql);
        	if (rs_a==null) {
        		WriteError("SearchCustByRoad","SQL语句执行异常："+this.sErrorLog+"\n"+sql);
        		return null;
        	}
	        	while (rs_a.next()){
	        		//取得报修用户的资料
					id= rs_a.getString("id");
					no =rs_a.getString("no");
					name =rs_a.getString("name");
					account_id = rs_a.getString("acid");
					cust_id = rs_a.getString("zcid");
					account_name = rs_a.getString("acname");
					cust_name = rs_a.getString("zcname");
					telnum1 = rs_a.getString("telnum1");
					telnum2 = rs_a.getString("telnum2");
					
		  			if(account_id == null) account_id ="";
		  			if(cust_id == null) cust_id ="";
					if(account_name == null) account_name ="";
		  			if(cust_name == null) cust_name ="";
					if(telnum1 == null) telnum1 ="";
		  			if(telnum2 == null) telnum2 ="";
		  			// Records whose A-end and Z-end customers both have no name are skipped.
		  			if ((cust_name.equalsIgnoreCase(""))&&(account_name.equalsIgnoreCase(""))) continue;
          			Element result=doc.createElement("result");
	          		result.setAttribute("id",id);
	          		result.setAttribute("no",no);
	          		result.setAttribute("name",name);
	          		
	          		result.setAttribute("cust_id",cust_id);
	          		result.setAttribute("cust_name",cust_name);
	          		result.setAttribute("cust_user_id",account_id);
	          		result.setAttribute("user_name",account_name);

		  			// The customer-level search has no telephone or request number, so both
		  			// attributes are written empty.
		  			result.setAttribute("telnum","");
		  			result.setAttribute("bamno","");
		  			resultlist.appendChild(result);
	        	}
	        }
	        cleanUp(conn,null, ps,rs_a); 
	   		return resultlist;
    }catch(Exception e){
    	WriteError("GetResByCust",e.getMessage());
      return null;
    }finally{
    	cleanUp(conn,null, ps,rs);
    	cleanUp(null,null, null,rs_a);
    	cleanUp(conn_alone,null, ps_alone,rs_alone);
    }
    
  }
  
    //设置资源的结果
  private boolean SearchCustByRoadSetResult(Document doc,Element resultlist,String id,String no,String name,String telnum1,String telnum2,String account_id,String cust_id,String p_request_no,String pagesize)
  {
  	try{
  		String id1="";
	    String account_name="";
	    String cust_name="";	
	    String service_nbr="";
    	// Finds customer users whose service number equals the record number, telnum1 or telnum2.
    	// The (+) outer join keeps users with no customer row. Oracle treats '' as NULL, so an
    	// empty telnum never matches.
    	if (SelectInfo("select distinct u.cust_user_id,u.user_name,u.service_nbr,c.cust_id,c.cust_name from pub_cust_user u,pub_cust c where u.cust_id =c.cust_id(+) and ( u.service_nbr ='"+no+"' or u.service_nbr = '"+telnum1+"' or u.service_nbr = '"+telnum2+"')")){
         	while (rs.next()){
          		Element result=doc.createElement("result");
          		cust_id =rs.getString("cust_id");
          		cust_name= rs.getString("cust_name");
          		account_name= rs.getString("user_name");
          		account_id  = rs.getString("cust_user_id");
          		service_nbr = rs.getString("service_nbr");
          		
          		result.setAttribute("id",id);
          		result.setAttribute("no",no);
          		result.setAttribute("name",name);
          		
          		result.setAttribute("cust_id",cust_id);
          		result.setAttribute("cust_name",cust_name);
          		result.setAttribute("cust_user_id",account_id);
          		result.setAttribute("user_name",account_name);
          		result.setAttribute("telnum",service_nbr);
          		result.setAttribute("bamno",p_request_no);

          		resultlist.appendChild(result);
          		// resultlist is shared across calls from the paging loop, so this limit counts all
          		// results so far, not only those added by this call.
          		if (resultlist.getChildNodes().getLength() >= Integer.parseInt(pagesize))
          			break;
         	}
    	}
	  
	    cleanUp(null,null, ps,rs);
	    // Returns true even when no user matched; false only when an exception was thrown.
	    return true;
    }catch(Exception e){
    	WriteError("GetResByCust",e.getMessage());
      return false;
    }finally{
    	cleanUp(null,null, ps,rs);
    	cleanUp(conn,null, ps,rs);
    }
  }

  public  Node GetOptWaveRouter(Document doc, String CircuitID) {
  	Element result=null;
  	result =doc.createElement("result");
    return result;
}
	public String GetOptNoteInfo(String ResID) {
		
  		String circuit_a="",circuit_z="";
  		String room_a = "",room_z="";
  		String level_code="",rate_code="";
  		try{
            // Reads the optical road's begin and end room ids, load level and rate, then replaces
            // each with its display text from spc_room or PUB_RESTRICTION.
            if (SelectInfo("select * from opt_road where opt_road_id ='"+ResID+"'")){
               if (rs.next()) {
               	room_a=rs.getString("BEGIN_ROOM_ID");
               	room_z=rs.getString("END_ROOM_ID");
               	
               	
               	
               	level_code=rs.getString("LOAD_LEVEL");
               	rate_code=rs.getString("RATE");
               }
            }
            // NULL columns become "" so the equals checks below and the XML escaping receive
            // strings.
            if (room_a==null) room_a="";
            if (room_z==null) room_z="";
            if (level_code==null) level_code="";
            if (rate_code==null) rate_code="";
            // A value is replaced only when its lookup row exists; otherwise the raw id or code is
            // kept in the output.
            if (!room_a.equals("")){
          	   if (SelectInfo("select * from spc_room  where room_id ='"+room_a+"'"))
          	    if (rs.next()) room_a=rs.getString("china_name");
           }
           if (!room_z.equals("")){
           	   if (SelectInfo("select * from spc_room  where room_id ='"+room_z+"'"))
          	    if (rs.next()) room_z=rs.getString("china_name");
           }
           	if (!level_code.equals("") ){
           	   if (SelectInfo("select * from PUB_RESTRICTION  where keyword='OPT_ROAD_LEVEL' and serial_no ='"+level_code+"'"))
          	    if (rs.next()) level_code=rs.getString("desc_china");
           }
            if (!rate_code.equals("") ){
          	   if (SelectInfo("select * from PUB_RESTRICTION  where keyword='OPT_ROAD_RATE' and serial_no ='"+rate_code+"'"))
          	    if (rs.next()) rate_code=rs.getString("desc_china");
            }
           
  		// Builds an attribute fragment, not a full element: room names go to circuit_a and
  		// circuit_z, the level text to circuit_type, and the rate text to circuit_len, each
  		// XML-escaped.
  		return "circuit_a=\""+Res.escapeXml(room_a)+"\" circuit_z=\""+Res.escapeXml(room_z)+"\"  circuit_type=\""+Res.escapeXml(level_code)+"\" circuit_len=\""+Res.escapeXml(rate_code)+"\"";
  	}catch(Exception e){
    	 WriteError("GetResByCust",e.getMessage());
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
    // Reached only after an exception, so the caller gets the error text in place of the attribute
    // fragment.
    return sErrorLog;
}
	
	//从交接箱获得所有接头
    public String[] GetTermFromCblJntBox(String resID) {
  		ArrayList arry=new ArrayList();
  		String sql="";
  		String sql1="";
   	try{
  			// Terminals are found through the equipment's shelves and modules, with NULL
  			// delete_state treated as active at each level.
  			sql="select t.term_id from rme_elec_term t where nvl(t.delete_state,'0')='0' and t.module_id in (select m.module_id from rme_module m where nvl(m.delete_state,'0')='0' and m.shelf_id in (select shelf_id from rme_cnct_shelf s where nvl(s.delete_state,'0')='0' and s.eqp_id = '"+resID+"'))";
  			
           if (SelectInfo(sql)){
           	while(rs.next()){
           		arry.add(rs.getString("term_id"));
           	}  	
		   }
		   return (String [])arry.toArray(new String[0]);
  	}catch(Exception e){
    	 WriteError("GetResByCust",e.getMessage());
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
    // An empty array means no terminals; null means an exception occurred.
    return null;
    }
    public String[] GetTelAndUserByTerm(String resID) {
  		ArrayList arry=new ArrayList();
  		String telnum1="";
  		String username="";
  		String munid1="";
  		String munid2="";
  		String sql="";
   	try{
	  			// Finds the links whose router rows include resID, then the other endpoints of
	  			// those links that are user ports, taking the first one's telephone number and
	  			// user name.
	  			sql="select p.tel_number,(select user_name from pub_cust_user u where nvl(u.delete_state,'0')='0' and u.service_nbr=p.tel_number) username from pub_log_userport p where nvl(p.delete_state,'0')='0' and p.port_id in (select cr.ept_id from cbl_pair_router cr where nvl(cr.delete_state,'0')='0' and cr.link_id in (select r.link_id from cbl_pair_router r where nvl(r.delete_state,'0')='0' and r.ept_id ='"+resID+"'))";
	           if (SelectInfo(sql)){
	           	if (rs.next()){
	           		telnum1=rs.getString("tel_number");
	           		username=rs.getString("username");
	           		if (telnum1==null) telnum1="";
	           		if (username==null) username="";
	           	}
			   }
			   // Same walk, ending at DSLAM ports. When a row is found, its user name replaces the
			   // one from the user-port query.
			   sql="select p.service_no,(select user_name from pub_cust_user u where nvl(u.delete_state,'0')='0' and u.service_nbr=p.service_no) username from rme_dslam_port p where nvl(p.delete_state,'0')='0' and p.port_id in (select cr.ept_id from cbl_pair_router cr where nvl(cr.delete_state,'0')='0' and cr.link_id in (select r.link_id from cbl_pair_router r where nvl(r.delete_state,'0')='0' and r.ept_id ='"+resID+"'))";
	           if (SelectInfo(sql)){
	           	if (rs.next()){
	           		munid1=rs.getString("service_no");
	           		username=rs.getString("username");
	           		if (munid1==null) munid1="";
	           		if (munid2==null) munid2="";
	           	}
			   }
	  		// The array order is fixed for callers: telephone number, user name, DSLAM service
	  		// number, then munid2.
	  		arry.add(telnum1);
	  		arry.add(username);
	  		arry.add(munid1);
	  		arry.add(munid2);
		   return (String [])arry.toArray(new String[0]);
  	}catch(Exception e){
    	 WriteError("GetResByCust",e.getMessage());
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
    return null;
    }
    //补充资源型号
	public boolean AutoSetResNO_temp(Res res) {
  		ArrayList arry=new ArrayList();
   	try{
  			// Fills res.sResNo with the port's name, not its number, when the port exists;
  			// otherwise res is left unchanged.
  			String sql="select port_name from rme_port where port_id='"+res.sResID+"'";
  			
           if (SelectInfo(sql)){
           	if (rs.next()){
           		res.sResNo=rs.getString("port_name");
           	}
		   }
           // True whether or not a port was found; false only after an exception.
           return true;
  	}catch(Exception e){
    	 WriteError("GetResByCust",e.getMessage());
    }finally{
    	cleanUp(conn,null, ps,rs);
    }
    return false;
    }

	/**
	 * 查询可用资源
	 * @param querytipeid  查询类型
	 * @param querykey   查询关键字
	 * @param roadtypeid 线路类型
	 */
	public Res[] SearchRes_xj(int querytipeid,String querykey,int roadtypeid)
	{
		String sql="";
		
	    List resList = new ArrayList();
		try {
			querykey=sqlEsc(querykey);
			// Column list shared by every branch; sf_get_res_type is a database function that
			// turns the type id into the restype column.
			String attr="cust_name custname,resid,resname,res_type_id restypeid,sf_get_res_type(res_type_id) restype";
			String table_name=" asn_res_request a, asn_access b, asn_res_link c";
			String cond_1="";
			// roadtypeid decides which code table is joined as d and supplies resid and resname;
			// 10, 12 and 14 are the only accepted values. Any other value logs an error and
			// returns null.
			switch (roadtypeid){
				case 10: //外装光纤
				{
					table_name+=",(select CODE_ID resid,CODE_NAME resname from CODE_SHLR_LOGIC where delete_state='0'"+
						"union all select CODE_ID resid,CODE_NAME resname from CODE_RES where delete_state='0'  and res_type_id=6001) d";
					cond_1=" a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and a.access_id = b.access_id and b.link_id = c.link_id"+
						" and b.access_type = '1' and c.link_type_id="+Integer.toString(roadtypeid)+" and c.res_id=d.resid";
					break;
				}
				case 12: //业务链路
				{
					table_name+=",(select account_id resid,account resname from CODE_ACCOUNT where delete_state='0') d";
					cond_1=" a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and a.access_id = b.access_id and b.link_id = c.link_id"+
						" and b.access_type = '1' and c.link_type_id="+Integer.toString(roadtypeid)+" and c.res_id=d.resid";
					break;
				}
				case 14:  //设备链路
				{
					table_name+=",(select CODE_ID resid,CODE_NAME resname from CODE_RES where delete_state='0') d";
					cond_1=" a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and a.access_id = b.access_id and b.link_id = c.link_id"+
						" and b.access_type = '1' and c.link_type_id="+Integer.toString(roadtypeid)+" and c.res_id=d.resid";
					break;
				}
				default:
				{
					WriteError("SearchRes_xj","Unknow SearchType:"+Integer.toString(querytipeid));	
				    return null;	
				}
			}
			// querytipeid adds the search condition: 0 customer name, 1 resource name, and 2–6 a
			// containing rack, box, cable section or equipment, each reached by walking down to
			// terminals, pairs or ports and then to their access records.
			switch (querytipeid)
			{
			    case 0:		//客户query ID:资源名称
			    {
			    	// The customer name matches anywhere in the text, while the resource name in
			    	// case 1 matches only as a prefix.
			    	cond_1+=" and a.cust_name like '%"+querykey+"%'";
				    break;
			    }
			    case 1:		//资源名称 query ID:资源名称
			    {
			    	cond_1+=" and d.resname like '"+querykey+"%'";
				    break;
			    }
			    case 2:		//机架ID
			    {
			    	cond_1=cond_1+" and a.access_id in (select access_id from asn_access where link_id in (select link_id from asn_res_link where res_id in "+
			    		 " (select term_id from rme_elec_term where module_id in (select module_id from rme_module where shelf_id in (select shelf_id from rme_cnct_shelf where rack_id ='"+querykey+"')"+
			    		 "))))";
				    break;
			    }
			    case 3:		//交接箱ID
			    {
			    	cond_1+=" and a.access_id in (select access_id from asn_access where link_id in (select link_id from asn_res_link where res_id in "+
		    		 " (select term_id from rme_elec_term where module_id in (select module_id from rme_module where shelf_id in (select shelf_id from rme_cnct_shelf where eqp_id='"+querykey+"')"+
		    		 "))))";
				    break;
			    }
			    case 4:		//分纤盒ID
			    {
			    	cond_1+=" and a.access_id in (select access_id from asn_access where link_id in (select link_id from asn_res_link where res_id in "+
		    	   " (select term_id from rme_elec_term where module_id in (select module_id from rme_module where shelf_id in (select shelf_id from rme_cnct_shelf where eqp_id ='"+querykey+"')"+
		    	   "))))";
				    break;
			    }
			    case 5:		//电缆段ID
			    {
			    	cond_1+=" and a.access_id in (select access_id from asn_access where link_id in (select link_id from asn_res_link where res_id in "+
		    		" (select PAIR_ID from cbl_pair where cable_sect_id='"+querykey+"'"+
		    		")))";
				    break;
			    }
			    case 6:		//局站ID
			    {
			    	// Equipment is linked to cards through rme_res_union (a_res_id equipment,
			    	// z_res_id card), and access records are found through the cards' ports.
			    	cond_1+=" and a.access_id in (select access_id from asn_access where link_id in (select link_id from asn_res_link where res_id in "+
		    		" (select port_id from rme_port where card_id in "+
		    		"(select card_id from rme_card where card_id in"+
		    		"(select z_res_id from rme_res_union where a_res_id in(select eqp_id from rme_eqp where eqp_id='"+querykey+"') "+
		    		")))))";
				    break;
			    }
			    default:
				{
					WriteError("SearchRes_xj","Unknow SearchType:"+Integer.toString(querytipeid));	
				    return null;	
				}
			}
			sql="select "+attr+" from "+table_name+" where "+cond_1;
			Debug.println("SearchRes_xj,sql:"+sql);
			if (SelectInfo(sql)){
			  while(rs.next()){
			  	Res res=new Res();
			  	// Each row becomes a Res with its type, id and name, and the customer name in
			  	// sReMark.
			  	res.iResTypeID=rs.getInt("restypeid");
			  	res.sResID=rs.getString("resid");
			  	res.sResName=rs.getString("resname");
			  	res.sReMark=rs.getString("custname");
			  	resList.add(res);
			  }
			}
			return (Res [])resList.toArray(new Res[0]);
			
		}catch(Exception e){
			WriteError("SearchRes_xj",e.getMessage());	
		}finally{
			cleanUp(conn,null, ps,rs);
		}
		// Null means either an unknown search type or an exception; an empty array means no match.
		return null;
	}
	//传入访问点的Res_id,找出对应的线路上的所有资源_xj
	public Res[] GetRouteByResId(String sResID)
	{
		String sql = "select * from pub_function_conf where function_id=4000 ";
		String action="";
    	try{
    		if (SelectInfo(sql)){
    			if (rs.next()){
    				action=rs.getString("action");
    			}
    		}
    		// Without a configuration row no route is looked up; null is returned.
    		if (action.length()==0) return null;
    		if (action.equalsIgnoreCase("7")){
    			return GetRouteByResId_xj(sResID);
    		}
    		Res ParentRes = new Res();
    		ParentRes.sResID=sResID;
    		// Builds a probe Res whose type comes from characters 4–7 of the id, so
    		// GetResRouterByRes can pick its branch.
    		ParentRes.iResTypeID=Integer.parseInt(sResID.substring(4,8));
    		Res[] aRes=GetResRouterByRes(ParentRes);
    		if (aRes==null) return null;
    		//修改路由的末级
    		ParentRes=new Res();
    		ParentRes.sTypeName=ScheduleDesignConst.sd_msg29;
    		ParentRes.sResID="0";
    		// Every entry's related resource is given the same marker Res, with sResID "0" and the
    		// sd_msg29 label, as its own related object, marking the end of the route chain.
    		for (int i=0;i<aRes.length;i++){
    			aRes[i].RelatedObject.RelatedObject=ParentRes;
    		}
    		return aRes;
    	}catch(Exception e){
    		WriteError("GetRouteByResId",e.getMessage());
    		return null;
    	}finally{
			cleanUp(conn, null, ps, rs);
		}
	}
	//传入访问点的Res_id,找出对应的线路上的所有资源_xj
	private Res[] GetRouteByResId_xj(String sResID)
	{
		String sql="";
		String sql1="";
		Res[] resNull=null;
		List resList = new ArrayList();
		Res tmpres;
		Res tmpres1;
		try {
			// Selects every link row of every access that includes an active link containing
			// sResID, so all routes sharing an access point come back together.
			sql = 	 "select link_id,"+
						"seq,"+
						"res_type_id,"+
						"res_id,"+
						"parent_res_type_id,"+
						"parent_res_id,"+
						"link_type_id "+
					 "from asn_res_link "+
					 " where link_id in ( "+
					 " select link_id from asn_access where access_id in"+
					 " (select access_id from asn_access a,asn_res_link b "+
					 " where a.delete_state='0' and b.delete_state='0' and a.link_id = b.link_id and b.res_id='"+sResID+"'"+
					 "))"+
					 " order by link_type_id desc ,link_id,seq asc";
			Debug.println("SearchRes_xj,sql:"+sql);
			if (SelectInfo(sql)){
			  while(rs.next()){
			  	sql1="";
			  	Res res=new Res();
			  	res.iResTypeID=rs.getInt("link_type_id");
			  	// The link's type selects its display label from ScheduleDesignConst; any unlisted
			  	// type is labelled "none".
			  	switch (res.iResTypeID)
			  	{
			  		case 10:
					res.sTypeName=ScheduleDesignConst.sd_msg23;
			  		break;
			  		case 11:
			  		res.sTypeName=ScheduleDesignConst.sd_msg24;
			  		break;
			  		case 12:
			  		res.sTypeName=ScheduleDesignConst.sd_msg25;
			  		break;
			  		case 13:
			  		res.sTypeName=ScheduleDesignConst.sd_msg26;
			  		break;
			  		case 14:
			  		res.sTypeName=ScheduleDesignConst.sd_msg27;
			  		break;
			  		case 20:
			  		res.sTypeName=ScheduleDesignConst.sd_msg28;
			  		break;
			  		case 30:
			  		res.sTypeName=ScheduleDesignConst.sd_msg29;
			  		break;
			  		default:
			  		res.sTypeName="none";
			  	}
			  	res.sResID=rs.getString("link_id");
			  	// Each row becomes a three-level chain: the resource, then its parent resource,
			  	// then the link Res carrying the link type and label.
			  	tmpres=new Res(rs.getInt("parent_res_type_id"),rs.getString("parent_res_id"),res);
			  	tmpres1=new Res(rs.getInt("res_type_id"),rs.getString("res_id"),tmpres);
			  	resList.add(tmpres1);
			  }
			}
			return (Res [])resList.toArray(new Res[0]);
			
		}catch(Exception e){
			WriteError("SearchRes_xj",e.getMessage());	
		}finally{
			cleanUp(conn,null, ps,rs);
		}
		return null;
	}
	
	//插入多条客户用户记录
	public List InsertPubCustUserInfo(List pubCustUserArray) {
		List result = new ArrayList();
		String sql = "";
		String sqlID = "";
		String cust_user_id = "";		
		String sqlTemp = "";
		String sqlStr = "";
		Map[] custUserInfo = (Map[]) pubCustUserArray.toArray(new Map[0]);
		for (int i = 0; i < custUserInfo.length; i++) {
			Map mapTemp = custUserInfo[i];
			try {
				// Each map gets a new id from the database sequence before it is inserted, one
				// sequence value per map.
				if (SelectInfo("select seq_pub_cust_cust_id.nextval seq from dual")) {
					if (rs.next()) {

						sql = rs.getString("seq");
						// Left-pads the sequence value with zeros to 16 characters; for example 42
						// becomes twelve zeros followed by 42.
						while (sql.length() < 16) {
							sql = "0" + sql;
						}
						cust_user_id = "00010155" + sql;
						
						// The id is written into the caller's map, so it becomes an inserted
						// column and the caller can read it afterwards.
						mapTemp.put("cust_user_id", cust_user_id);

						sqlID = "";
						sqlTemp = "";
						// Map keys become column names and values become quoted, escaped literals.
						// Both lists are built in the same keySet pass, so the columns and values
						// stay aligned. A non-String value throws ClassCastException, which
						// becomes a DAOSysException below.
						for (Object key : mapTemp.keySet()) {
							Object value = mapTemp.get(key);
							sqlID = sqlID + (String) key + ",";
							sqlTemp = sqlTemp + "'" + sqlEsc((String) value) + "',";
						}
							
						// Strips the trailing comma from both lists. Neither is empty, because
						// cust_user_id was just added to the map.
						sqlStr = sqlID.substring(0, sqlID.length() - 1);
						sqlTemp = sqlTemp.substring(0, sqlTemp.length() - 1);
						sql = "insert into pub_cust_user(" + sqlStr + ")" + "values(" + sqlTemp + ")";
						
						// One "true" or "false" per inserted map. A map whose sequence query fails
						// adds nothing, so the list can be shorter than the input.
						if (ExecInfo(sql)) {
							result.add("true");
						} else {
							result.add("false");
						}
					} 
				}
			} catch (Exception e) {
				String eStr = e.getMessage();
				Debug.println("InsertPubCustUserInfo error=" + eStr);
				// Any failure stops processing of the remaining maps and is rethrown to the caller
				// as DAOSysException.
				throw new DAOSysException(e.getMessage());
			} finally {
				cleanUp(conn, null, ps, rs);
			}
		}
		return result;
	}
	
	//根据客户用户和专业更新业务表对应派单号
	public void UpdateDispatchNo(List trsCircuitList,String majortype,String dispatchno) {
		String sql = "";
		String trs_ATOM_id = "";
		String sqlTemp = "";
		try{
		// An empty list returns before any SQL is built.
		if(trsCircuitList.size()==0) return;
		for(int i=0;i<trsCircuitList.size();i++){
			// Builds a quoted, comma-separated IN list; for example ["A1","B2"] becomes 'A1','B2'
			// once the trailing comma is removed.
			trs_ATOM_id = trs_ATOM_id+"'"+((String)trsCircuitList.get(i))+"',";
	    }
		
		trs_ATOM_id = trs_ATOM_id.substring(0, trs_ATOM_id.length() - 1);
		// "1007" updates trs_circuit by ATOM_ID, and "1008" updates opt_road through its design
		// records. Any other type writes the dispatch number into route_code of pub_log_circuit.
		if(majortype.equalsIgnoreCase("1007")){
			sqlTemp = "update trs_circuit set DISPATCH_NO='"+dispatchno+"' "+
					" where nvl(delete_state,'0')='0' "+
					" and ATOM_ID in ("+
					trs_ATOM_id+")";
		}else if(majortype.equalsIgnoreCase("1008")){
			sqlTemp = "update opt_road set DISPATCH_NO='"+dispatchno+"' "+
			" where nvl(delete_state,'0')='0' "+
			" and opt_road_id in (select road_id from pub_dispatch_design_record where ATOM_ID in ("+
			trs_ATOM_id+"))";
		}else{
				sqlTemp = "update pub_log_circuit set route_code='"+dispatchno+"' "+
					" where nvl(delete_state,'0')='0' "+
					" and ATOM_ID in ("+
					trs_ATOM_id+")";
		}
		System.out.println(sqlTemp);		
		// The boolean result is not checked, so an update matching no rows passes silently. An SQL
		// error still surfaces as DAOSysException through the catch below.
		ExecInfo(sqlTemp);
		
			} catch (Exception e) {
				String eStr = e.getMessage();
				Debug.println("UpdateDispatchNo error=" + eStr);
				throw new DAOSysException(e.getMessage());
			} finally {
				cleanUp(conn, null, ps, rs);
			}
	}
/**
 * Runs SearchRes_xj by resource-name prefix "a" on road type 12 and prints each id it returns.
 */
public static void main(String[] args){
  PublicDAOOracle ai=new PublicDAOOracle();
  Res[] tmpRes=ai.SearchRes_xj(1,"a",12);
  for (int tmpint=0;tmpint<tmpRes.length;tmpint++){
  	Debug.println(tmpRes[tmpint].sResID);
  }
}
	
}
