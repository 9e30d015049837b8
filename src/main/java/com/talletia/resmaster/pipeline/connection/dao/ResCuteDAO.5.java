package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.ConnectionInfoVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_CONJUNCTIONVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This DAO reads and rewrites connections between cable sections, fiber pairs and their parent
 * equipment. Statements run through SimpleDAO or the inherited connection.
 */
public class ResCuteDAO extends BasicDAO implements PipeLineConstants
{
    
    public String[] queryCblToRack(String wayType,String rackId,int end) {
    	String sqlStr = "";
    	String[] lineIds = null;
    	// Only the rack type 302 is handled, and any other type returns null. An SQL error also
    	// returns null, while no rows gives an empty array.
    	if(!wayType.equals("302"))return null;
    	ArrayList list = new ArrayList();
    	ResultSet rs = null;
    	if(end==0)
    		sqlStr = "select cbl_sect_id,cbl_sect_no,cbl_id,begincableno,endcableno,beginterminalno,endterminalno from cbl_cable_sect where end_type_id='302' and end_id=? and delete_state='0'";
    	else
    		sqlStr = "select cbl_sect_id,cbl_sect_no,cbl_id,begincableno,endcableno,beginterminalno,endterminalno from cbl_cable_sect where begin_type_id='302' and begin_id=? and delete_state='0'";
    	try {
    		// The inherited connection field is reused and left open.
    		if (conn == null)
    			conn = this.getConnection();
    		PreparedStatement stmt = conn.prepareStatement(sqlStr);
    		stmt.setString(1, rackId);
    		rs = stmt.executeQuery();
    		while (rs.next()) {
    			// Each row becomes 8 strings, led by "M" when the rack is the end side (end == 0)
    			// and "S" otherwise, so callers step through the array by 8.
    			list.add((end==0)?"M":"S");
    			list.add(rs.getString("cbl_sect_id"));
    			list.add(rs.getString("cbl_sect_no"));
    			list.add(rs.getString("cbl_id"));
    			list.add(rs.getString("begincableno"));
    			list.add(rs.getString("endcableno"));
    			list.add(rs.getString("beginterminalno"));
    			list.add(rs.getString("endterminalno"));
    		}
    		rs.close();
    		stmt.close();
    	} catch (SQLException e) {
    		e.printStackTrace();
    		return null;
    	}
    	lineIds = (String[]) list.toArray(new String[0]);
    	return lineIds;
    }

    
    public void DelTPTConnect(ArrayList alResAID, ArrayList alResBID)
    {
    	String strAddNewRec = "";
    	String strOldOptTerm = "";
    	String strNewOptTerm = "";
    	String field_RESA_ID = "";
    	OPT_CONJUNCTIONVO olv = null;
    	OPT_CONJUNCTIONVO nlv = null;
    	SimpleDAO simpleDao = new SimpleDAO();
    	try
    	{
    		for(int i = 0; i < alResAID.size(); i++){
    			olv = (OPT_CONJUNCTIONVO)alResAID.get(i);
    			nlv = (OPT_CONJUNCTIONVO)alResBID.get(i);
    			// The terminal of type 317 is taken from whichever side of the conjunction holds
    			// it. Both lists are read by the same index, so alResBID must be at least as long
    			// as alResAID.
    			if (olv.getField_RES_TYPEA_ID().intValue() == 317) 
    			    field_RESA_ID = olv.getField_RESA_ID();
    			else
    			    field_RESA_ID = olv.getField_RESB_ID();
    			if (nlv.getField_RES_TYPEA_ID().intValue() == 317) 
    			    strNewOptTerm = nlv.getField_RESA_ID();
    			else
    			    strNewOptTerm = nlv.getField_RESB_ID();
    			
    			if(strNewOptTerm != "")
    			{
    				// a_id and z_id are updated separately because the old terminal can be either
    				// end of an optic line.
    				strAddNewRec = "update rme_optic_line l set l.a_id = ? where l.delete_state = '0' and l.a_id = ?";
    				PreparedStatement stmt = simpleDao.setPreSQL(strAddNewRec);
    				stmt.setString(1, strNewOptTerm);
    				stmt.setString(2, field_RESA_ID);
    				simpleDao.executePreSQL();
    				strAddNewRec = "update rme_optic_line l set l.z_id = ? where l.delete_state = '0' and l.z_id = ?";
    				stmt = simpleDao.setPreSQL(strAddNewRec);
    				stmt.setString(1, strNewOptTerm);
    				stmt.setString(2, field_RESA_ID);
    				simpleDao.executePreSQL();
    			}
    		}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	finally{
    		simpleDao.cleanUp();
    	}
    }    
    
    public ArrayList queryResConnectInfo(String strResType, String strResID, String strDelstat,String hasParent)
    {
    	String sqlStr = "";
    	// Only 701 builds a query and binds parameters. For other types the later exception lands
    	// in the catch, which returns the list as it stands.
    	switch(Integer.valueOf(strResType).intValue()){
    	case 701://光缆段
    		// The union covers pairs on either side of a conjunction and always returns the far
    		// end. It also drops duplicate rows.
    		sqlStr = "select b.pair_id,b.pair_no,a.res_typeb_id res_type,a.resb_id res_id from opt_conjunction a,opt_pair b where b.opt_sect_id=? and a.resa_id=b.pair_id and a.delete_state=?"
    				  + " union "
    				  + "select b.pair_id,b.pair_no,a.res_typea_id res_type,a.resa_id res_id from opt_conjunction a,opt_pair b where b.opt_sect_id=? and a.resb_id=b.pair_id and a.delete_state=?";
    		break;
    	}

        ResultSet rs = null;
        ArrayList dataList = new ArrayList();
     
        Connection conn = null;
        PreparedStatement stmt = null;
        
       
    	try {
    		conn = this.getConnection();
    		stmt = conn.prepareStatement(sqlStr);
    		if (sqlStr.length() > 0) {
    			stmt.setString(1, strResID);
    			stmt.setString(2, strDelstat);
    			stmt.setString(3, strResID);
    			stmt.setString(4, strDelstat);
    		}
    		rs = stmt.executeQuery();
    		while (rs.next()) 
    		{
    			ConnectionInfoVO ci = new ConnectionInfoVO();
    			ci.SetMObjId(rs.getString("pair_id"));
    			ci.SetMObjNo(rs.getString("pair_no"));
    			// The M side of each result is always a fiber core.
    			ci.SetMType(702);
    			int iLType = rs.getInt("res_type");
    			String strLObjID = rs.getString("res_id");
    			ci.SetLObjId(strLObjID);
    			ci.SetLType(iLType);
    			ci.SetLObjNo(this.getResNo(iLType,strLObjID));
    			
    			// 添加查询级联光路属性
    			String optRoadId = this.GetOptRoadByPair(rs.getString("pair_id"));
    			ci.setStrOptRoadID(optRoadId);
    			ci.setStrOptRoadNo(this.getResNo(1008, optRoadId));
    			ci.setStrOptRoadName(this.getResName(1008, optRoadId));
    			// 添加上层设备类型和ID
    			if(hasParent.equals("1")){
    				String[] strs = this.getParentRes(iLType, strLObjID);
    				String strMPTopType = strs[0];
    				int MPTopType = 0;
    				// A missing parent type leaves 0.
    				if(strMPTopType != null && strMPTopType != "")
    					MPTopType = Integer.valueOf(strMPTopType).intValue();
    				
    				ci.SetLParentTopType(MPTopType);
    				ci.SetLParentTopObjID(strs[1]);
    				ci.SetLParentTopObjNo(this.getResNo(MPTopType, strs[1]));
    			}
    			dataList.add(ci);
    		}
    		rs.close();
    	} catch (Exception e) {
    		// Any error stops reading silently and returns the partial list.
    		return dataList;
    	} finally {
    	    cleanUp(conn, stmt, rs);
    	}
        return dataList;
    }
    
    /**
     * 把资源strResType(strResID)下的线缆连接全部删除掉
     */
    public static ArrayList deleteResConnectInfo(String strResType,String strResID,String strOldDelstat,String strNewDelstat) throws Exception{
    	String sqlStr1 = "";
    	String sqlStr2 = "";
    	// Only 701 is accepted. This type check is the only exception the method throws, and SQL
    	// failures return the empty list.
    	if(!strResType.equals("701")){
    		throw new Exception("ResCuteDAO.deleteResConnectInfo只支持光缆段");
    	}
    	//光缆段
    	sqlStr1 = "update opt_conjunction set delete_state=? where resa_id in(select pair_id from opt_pair where opt_sect_id=?) and delete_state=?";
    	sqlStr2 = "update opt_conjunction set delete_state=? where resb_id in(select pair_id from opt_pair where opt_sect_id=?) and delete_state=?";

    	ArrayList dataList = new ArrayList();
    	SimpleDAO simpleDao = new SimpleDAO();
    	try {
    		PreparedStatement stmt = simpleDao.setPreSQL(sqlStr1);
    		stmt.setString(1, strNewDelstat);
    		stmt.setString(2, strResID);
    		stmt.setString(3, strOldDelstat);
    		simpleDao.executePreSQL();
    		stmt = simpleDao.setPreSQL(sqlStr2);
    		stmt.setString(1, strNewDelstat);
    		stmt.setString(2, strResID);
    		stmt.setString(3, strOldDelstat);
    		simpleDao.executePreSQL();
    	} catch (Exception e) {
    		return dataList;
    	} finally {
    	    simpleDao.cleanUp();
    	}
        return dataList;
    }
    
    public static void updateOprState(int type,String pairId,String strOprid) throws Exception{
    	String sqlStr1 = "";
    
    	// Only 702 is accepted. Other types throw before any database work, and SQL failures are
    	// swallowed.
    	switch(type){
    	case 702://纤芯
    		sqlStr1 = "update opt_pair set opr_state_id=? where pair_id = ?";
    		break;
    	default:
    		throw new Exception("ResCuteDAO.deleteResConnectInfo只支持纤芯");
    	}

    
    	SimpleDAO simpleDao = new SimpleDAO();
    	try {
    		PreparedStatement stmt = simpleDao.setPreSQL(sqlStr1);
    		stmt.setString(1, strOprid);
    		stmt.setString(2, pairId);
    		simpleDao.executePreSQL();
    	} catch (Exception e) {
    		return;
    	} finally {
    	    simpleDao.cleanUp();
    	}
    }
    
    /**
     * <p>Title: 根据以新替换旧的纤芯ID对应关系表，自动修改关联数据。
     * 包括：逻辑光通道字段 A_TERM‘；逻辑光通道字段 Z_TERM‘;
     * 及其路由上节点包含旧纤芯所在的逻辑光通道路由节点修改成新纤芯ID</p>
     */
    public void UpdateOptLogicPairByChangeTerm(ArrayList alResAID, ArrayList alResBID)
    {
    	String strAddNewRec = "";
    	String strOldOptTerm = "";
    	String strNewOptTerm = "";
    	String field_RESA_ID = "";
    	
    	String strTypeAndId = "";
    	int iTypeID = 0;
    	
    	SimpleDAO simpleDao = new SimpleDAO();
    	try
    	{
    		for(int i = 0; i < alResAID.size(); i++){
    			OPT_CONJUNCTIONVO olv = (OPT_CONJUNCTIONVO)alResAID.get(i);
    			OPT_CONJUNCTIONVO nlv = (OPT_CONJUNCTIONVO)alResBID.get(i);
    			if (olv.getField_RES_TYPEA_ID().intValue() == 317) 
    			    field_RESA_ID = olv.getField_RESA_ID();
    			else
    			    field_RESA_ID = olv.getField_RESB_ID();
    			if (nlv.getField_RES_TYPEA_ID().intValue() == 317) 
    			    strNewOptTerm = nlv.getField_RESA_ID();
    			else
    			    strNewOptTerm = nlv.getField_RESB_ID();
    			if(strNewOptTerm != "")
    			{
                    /*修改逻辑光通道字段 a_term 和 z_term*/
                    // 查询纤芯所属设备类型和ID
                    strAddNewRec = "select getParentIDByTerm(?) resid from dual";
                    PreparedStatement stmt = simpleDao.setPreSQL(strAddNewRec);
                    stmt.setString(1, strNewOptTerm);
                    ResultSet rs = stmt.executeQuery();
                    while(rs.next()){
                        strTypeAndId = rs.getString("resid");
                    }
                    rs.close();
                    if(strTypeAndId != ""){
                        // The type code is cut from characters 4 to 7 of the id returned by
                        // getParentIDByTerm, and the whole id is stored as the device or root id.
                        // strTypeAndId and iTypeID live outside the loop, so when no row comes
                        // back they keep the values from the previous pair.
                        iTypeID = Integer.parseInt(strTypeAndId.substring(4, 8));
                    }
                    // update a_term
                    strAddNewRec = "update opt_logic_opt_pair p set p.a_term = ?, p.a_res_type_id = ?,p.a_device_id = ?  where p.delete_state = '0' and p.a_term = ?";
                    stmt = simpleDao.setPreSQL(strAddNewRec);
                    stmt.setString(1, strNewOptTerm);
                    stmt.setInt(2, iTypeID);
                    stmt.setString(3, strTypeAndId);
                    stmt.setString(4, field_RESA_ID);
                    simpleDao.executePreSQL();
                    // update z_term
                    strAddNewRec = "update opt_logic_opt_pair p set p.z_term = ?, p.z_res_type_id = ?,p.z_device_id = ?  where p.delete_state = '0' and p.z_term = ?";
                    stmt = simpleDao.setPreSQL(strAddNewRec);
                    stmt.setString(1, strNewOptTerm);
                    stmt.setInt(2, iTypeID);
                    stmt.setString(3, strTypeAndId);
                    stmt.setString(4, field_RESA_ID);
                    simpleDao.executePreSQL();
                    
                    /*修改光逻辑电路占用的原有纤芯所属光缆段的节点到替换为纤芯*/
                    strAddNewRec = "update opt_logic_pair_route r set r.node_id = ?, r.root_type_id = ?, r.root_id = ? where r.delete_state = '0' and r.node_id = ?";
                    stmt = simpleDao.setPreSQL(strAddNewRec);
                    stmt.setString(1, strNewOptTerm);
                    stmt.setInt(2, iTypeID);
                    stmt.setString(3, strTypeAndId);
                    stmt.setString(4, field_RESA_ID);
                    simpleDao.executePreSQL();			    
    			}
    		}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	finally{
    		simpleDao.cleanUp();
    	}
    }


    /**
     * <p>Title: 更新光逻辑电路路由集合</p>
     * <p>Description: 为每对旧、新纤芯ID增加新替换进来的纤芯的路由关系，保存到OPT_LOGIC_PAIR_ROUTE表</p>
     */
    public void UpdateOptLogicPairRoute(ArrayList alOldPairId, ArrayList alNewPairId)
    {
    	ArrayList lst = alOldPairId;
    	ArrayList newlst = alNewPairId;
    	
    	// Nothing happens when the list is empty or the two lengths differ. Elements are converted
    	// with toString, so a null element throws.
    	if(lst.size() == 0)return;
    	if(lst.size() != newlst.size())return;
    	
    	for(int i=0;i<lst.size();i++){
    	    this.UpdateOptLogicPairRouteByInsertNewPair(lst.get(i).toString(),newlst.get(i).toString());
    	}
    }


	//查询资源strResID的资源类型为strResType的最顶级父类资源类型及ID
	public String[] getParentRes(int strResType, String strResID){

		SimpleDAO simpleDao = new SimpleDAO();
		// strs[0] defaults to "0" and strs[1] stays null when no row matches or the type is not
		// handled.
		String[] strs = new String[2];
		strs[0] = "0";
		try{
			ResultSet rs = null;
			String sqlStr = null;
			int iEqpType = 0;
			String EqpId = null;
			String sParentType = "0";
			   if(strResType == 315){//employ module id to get next-level id
					sqlStr = (new StringBuffer()).append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C ").append(" WHERE B.SHELF_ID=A.SHELF_ID ").append(" AND B.MODULE_ID=C.MODULE_ID ").append(" AND C.TERM_ID=? ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
					PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
					pstmt.setString(1, strResID);
					rs = pstmt.executeQuery();
				   if(rs.next())
				   {
				        iEqpType = rs.getInt("EQP_TYPE_ID");
				        EqpId =  rs.getString("EQP_ID");
				        String strRackId = rs.getString("RACK_ID");
				        // When the shelf is mounted in a rack, the rack (302) is reported as the
				        // parent instead of the shelf's own equipment.
				        if(strRackId == null){
				        	sParentType = Integer.toString(iEqpType);
				        }
				        else{//如果是设备上托盘上
				        	sParentType = "302";
				        	EqpId = strRackId;
				        }
				        strs[0] = sParentType;
				        strs[1] = EqpId;
				   }
				   rs.close();
			   }
			   else if (strResType == 310)//电子配线架
           	{
           		// NVL treats a null delete_state as not deleted.
           		sqlStr = (new StringBuffer()).append("SELECT '302' AS EQP_TYPE_ID,H.RACK_ID AS EQP_ID ").append(" FROM RME_SHELF H ,RME_SLOT L ,RME_SLOT_CARD SC,RME_PORT T").append(" WHERE H.SHELF_ID=L.SHELF_ID").append(" AND L.SLOT_ID=SC.SLOT_ID").append(" AND SC.CARD_ID=T.CARD_ID").append(" AND T.PORT_ID=?").append(" AND NVL(H.DELETE_STATE,'0')='0'").append(" AND NVL(L.DELETE_STATE,'0')='0'").append(" AND NVL(SC.DELETE_STATE,'0')='0'").append(" AND NVL(T.DELETE_STATE,'0')='0'").toString();
           		PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
           		pstmt.setString(1, strResID);
           		rs = pstmt.executeQuery();
				   if(rs.next())
				   {
					    iEqpType = rs.getInt("EQP_TYPE_ID");
					    EqpId =  rs.getString("EQP_ID");
					    
					    sParentType = Integer.toString(iEqpType);
					
					strs[0] = sParentType;
					strs[1] = EqpId;
				   }
				    rs.close();
           	}
			   else if(strResType == 802){//电缆纤芯所属电缆段的电缆段ID
					sqlStr = (new StringBuffer()).append("SELECT '801' AS EQP_TYPE_ID,CABLE_SECT_ID AS EQP_ID ").append(" FROM CBL_PAIR A ").append(" WHERE A.PAIR_ID=? ").append(" AND A.DELETE_STATE='0'").toString();
					PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
					pstmt.setString(1, strResID);
					rs = pstmt.executeQuery();
					if(rs.next())
					{
					     iEqpType = rs.getInt("EQP_TYPE_ID");
					     EqpId =  rs.getString("EQP_ID");
					      
					     sParentType = Integer.toString(iEqpType);
					}
				    rs.close();
				    // The 802 and 702 branches return early, and the finally block still cleans
				    // up.
				    strs[0] = sParentType;
				    strs[1] = EqpId;
				    return strs;
			   }
			   else if(strResType == 317){//光配线架端子
				sqlStr = (new StringBuffer()).append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C ").append(" WHERE B.SHELF_ID=A.SHELF_ID ").append(" AND B.MODULE_ID=C.MODULE_ID ").append(" AND C.TERM_ID=? ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
				PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
				pstmt.setString(1, strResID);
				rs = pstmt.executeQuery();
				if(rs.next())
				{
				     iEqpType = rs.getInt("EQP_TYPE_ID");
				     EqpId =  rs.getString("EQP_ID");
				     String strRackId = rs.getString("RACK_ID");
				     if(strRackId == null){
				     	sParentType = Integer.toString(iEqpType);
				     }
				     else{//如果是设备上托盘上
				     	sParentType = "302";
				     	EqpId = strRackId;
				     }
				     strs[0] = sParentType;
					strs[1] = EqpId;
				}
			    rs.close();
			   }
			   else if(strResType == 702){//光缆纤芯所属光缆段的光缆段ID
					sqlStr = (new StringBuffer()).append("SELECT '701' AS EQP_TYPE_ID,OPT_SECT_ID AS EQP_ID ").append(" FROM OPT_PAIR A ").append(" WHERE A.PAIR_ID=? ").append(" AND A.DELETE_STATE='0'").toString();
					PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
					pstmt.setString(1, strResID);
					rs = pstmt.executeQuery();
					if(rs.next())
					{
					     iEqpType = rs.getInt("EQP_TYPE_ID");
					     EqpId =  rs.getString("EQP_ID");
					      
					     sParentType = Integer.toString(iEqpType);
					}
				    rs.close();
				    strs[0] = sParentType;
				    strs[1] = EqpId;
				    return strs;
			   }
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			simpleDao.cleanUp();
		}
		return strs;
	}


	//判断strResID的开始点还是终点是beginID的id resType:表示资源类型=701的时候为光缆段
	public boolean IsSectEndOrBeg(int strResType, String strResID, String beginID){
		boolean boSectEnd = false;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sqlStr1 = "";
		String sqlStr2 = "";
		
		//701 光缆段
		String strLinkID = "";
		String strBegin = "";
		String strEnd = "";
		// Only BEGIN_ID decides the result: true only when the section exists and its BEGIN_ID
		// equals beginID. A null BEGIN_ID throws NullPointerException, which the SQLException
		// catch does not handle.
		sqlStr1 = "select BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID from OPT_OPTICAL_SECT where OPT_SECT_ID=?";
		try{
			if(conn == null || conn.isClosed())
				conn = this.getConnection();
			pstmt = conn.prepareStatement(sqlStr1);
			pstmt.setString(1,strResID);
			rs = pstmt.executeQuery();
			if(rs.next())
			{
				strBegin = rs.getString("BEGIN_ID");
				strEnd = rs.getString("END_ID");
				if(strBegin.equals(beginID))
					return true;
				else
					return false;				
			}
			return false;
			
		}catch(SQLException e)
		{
			e.printStackTrace();
		}finally{
		    // The connection is passed as null so the shared field stays open for reuse.
		    cleanUp(null, pstmt, rs);
		}
		return false;
	}

	/**
	 * <p>Title: 根据以新替换旧的光逻辑电路路由集合待处理的数据，新增符合替换关系的光逻辑电路和路由的关联关系</p>
	 * <p>Description: 如光逻辑电路A由纤芯101、当前经过光缆段905转144芯的纤芯101，则当纤芯145替换纤芯101重新连接后，
	 * 光逻辑电路A的路由还是为纤芯101，故要更新OPT_LOGIC_PAIR_ROUTE表，
	 * 以满足替换后实际连接和路由信息一致</p>
	 */
	public void UpdateOptLogicPairRouteByInsertNewPair(String strOptLogicPairId, String strAvaiablePairId){
		// Empty ids return without any change, while null ids throw.
		if(strOptLogicPairId.equals("") || strAvaiablePairId.equals(""))return;
		// 查询要插入的纤芯所属的光缆段
		String sectId = this.GetSectByPair(strAvaiablePairId);
		
    	String sqlStr = "";
    	ArrayList list = new ArrayList();
    	// strOptLogicPairId is matched against node_id, so it is the id of the node being
    	// replaced.
    	sqlStr = "select r.pair_id,r.sequence from opt_logic_pair_route r where r.delete_state = '0' and r.node_id = ?";
        SimpleDAO simpleDao = new SimpleDAO();
    	try {
            PreparedStatement qstmt = simpleDao.setPreSQL(sqlStr);
            qstmt.setString(1, strOptLogicPairId);
            ResultSet rs = qstmt.executeQuery();
    		while (rs.next()) {
    		    list.add(rs.getString("pair_id"));
    		    list.add(rs.getString("sequence"));
    		}
    		// All rows are read and the statement is cleaned up before any update to the same
    		// route table starts.
    		rs.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		simpleDao.cleanUp();
    	}
    	int pos = 0;
		// The list is flat, holding pair_id then sequence per row, so row i sits at indexes 2i and
		// 2i+1.
		for(int i=0;i<list.size()/2;i++){
			pos = i*2; 
			String routePairId = list.get(pos).toString();
			String seq = list.get(pos+1).toString();
			// Nodes at or after the old node's sequence are shifted up first, so the insert can
			// take that sequence. For example, nodes 3, 4, 5 with the old node at 4 become 3, 5,
			// 6, and the new pair goes in at 4, just ahead of the old one.
			sqlStr = "update opt_logic_pair_route r set r.sequence = r.sequence+1 where r.delete_state = '0' and r.pair_id = ? and r.sequence >= ?";
            try {
                PreparedStatement ustmt = simpleDao.setPreSQL(sqlStr);
                ustmt.setString(1, routePairId);
                ustmt.setString(2, seq);
                simpleDao.executePreSQL();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                simpleDao.cleanUp();
            }
            sqlStr = "insert into opt_logic_pair_route(pair_id,sequence,node_type_id,node_id,root_type_id,root_id,delete_state) values (?,?,?,?,?,?,'0')";
            try{
                PreparedStatement stmt = simpleDao.setPreSQL(sqlStr);
               
                stmt.setString(1, routePairId);
                // The sequence is parsed here. A non-numeric value skips only this insert, while
                // the shift above has already run.
                stmt.setInt(2,Integer.parseInt(seq));
                stmt.setInt(3,702);
                stmt.setString(4,strAvaiablePairId);
                stmt.setInt(5,701);
                stmt.setString(6,sectId);
                simpleDao.executePreSQL();
            }catch(Exception e){
                e.printStackTrace();
            }
            finally {
                simpleDao.cleanUp();
            }
		}
	}

	// 查询纤芯所属的光缆段
	public String GetSectByPair(String _strPairID ){
	    // An empty id returns "" without a query.
	    if(_strPairID.equals(""))return "";
		String sqlStr = "";
		String strType = "";
		String strSectId = "";
		// Characters 4 to 7 of the pair id are read as its type code. For example, "ABCD0802..."
		// gives 802 and the cbl_pair table is used; any other code reads opt_pair. An id shorter
		// than 8 characters, or with non-digits there, throws before the try block.
		int PipelineTypeID = Integer.parseInt(_strPairID.substring(4, 8));
		if (PipelineTypeID == 802){
			sqlStr = "select p.cable_sect_id sectid from cbl_pair p where p.delete_state = '0' and p.pair_id = ?";
		}
		else{
			sqlStr = "select op.opt_sect_id sectid from opt_pair op where op.delete_state = '0' and op.pair_id = ?";
		}
        SimpleDAO simpleDao = new SimpleDAO();
		try {
            PreparedStatement stmt = simpleDao.setPreSQL(sqlStr);
            stmt.setString(1, _strPairID);
            ResultSet rs = stmt.executeQuery();
			// When several rows match, the last one wins, and "" is returned when none match.
			while (rs.next()) {
			    strSectId = rs.getString("sectid");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			simpleDao.cleanUp();
		}
		return strSectId;
	}
	
}
