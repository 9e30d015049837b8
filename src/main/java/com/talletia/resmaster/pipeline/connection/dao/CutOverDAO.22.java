package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.ReconConnCompVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverDAO implements PipeLineConstants {

	/**
	 *  
	 * 刷新资源名称
	 * */
	public void refreshSubRes(String resSide, int subResTypeID, String resID) {		
		String vPath = null ;
		// Types 801 and any type not listed return without renaming anything.
		switch (subResTypeID) {
		case 801 :	
			//不处理
			return  ;
		case 803 :
			// The three paths differ only in the restypeid of the object and the outer path. Below
			// that, each nests 306, 313 and 315.
			vPath = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
					"<objectinfo  restypeid=\"803\">" +								  
							"<object id=\"" + resID + "\" isrefresh=\"0\"/>" +
					"</objectinfo>" +
					"<resrelationpath>" +
						"<path restypeid=\"803\" name=\"\" isdisplay=\"1\">" +
							"<path restypeid=\"306\" name=\"\" isdisplay=\"1\">" +
								"<path restypeid=\"313\" name=\"\" isdisplay=\"1\">" +
									"<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>" +
								"</path>" +
							"</path>" +
						"</path>" +
					"</resrelationpath>" ;
			break ;
		case 804 :
			vPath = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
					"<objectinfo  restypeid=\"804\">" +								  
							"<object id=\"" + resID + "\" isrefresh=\"0\"/>" +
					"</objectinfo>" +
					"<resrelationpath>" +
						"<path restypeid=\"804\" name=\"\" isdisplay=\"1\">" +
							"<path restypeid=\"306\" name=\"\" isdisplay=\"1\">" +
								"<path restypeid=\"313\" name=\"\" isdisplay=\"1\">" +
									"<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>" +
								"</path>" +
							"</path>" +
						"</path>" +
					"</resrelationpath>" ;			
			break ;
		case 302:
			vPath = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
					"<objectinfo  restypeid=\"302\">" +								  
					"<object id=\"" + resID + "\" isrefresh=\"0\"/>" +
					"</objectinfo>" +
					"<resrelationpath>" +
					"<path restypeid=\"302\" name=\"\" isdisplay=\"1\">" +
					"<path restypeid=\"306\" name=\"\" isdisplay=\"1\">" +
					"<path restypeid=\"313\" name=\"\" isdisplay=\"1\">" +
					"<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>" +
					"</path>" +
					"</path>" +
					"</path>" +
					"</resrelationpath>";
			break;
		default : return  ; 
		}
		
		Debug.println("rename path:"+vPath) ;
		ReNameAllRes rename = new ReNameAllRes() ;									   
		try {			
			DOMDataBusImpl db = new DOMDataBusImpl(vPath) ;
			rename.init(db,null,null) ;
			rename.processBuiz() ;
			String msg = db.outputToXML() ;
			Debug.println("output xml is:" + msg) ;
		}
		catch(Exception oe) {
			oe.printStackTrace() ;
		}   
		
	}
	/**
	 * Doubles every single quote so the value stays inside one SQL string literal, e.g. O'Neil
	 * becomes O''Neil. A null input gives null back.
	 */
	private static String sqlText(String value) {
		if (value == null) {
			return null;
		}
		// The buffer starts at the input length and grows by one for each quote.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}
	public void setConnState(String subEqpTypeID,String subEqpID,int type) throws AppException{
		String tempStateS="0";
		String tempStateD="0";
		String Sql1=null;
		String Sql2=null;
		subEqpID = sqlText(subEqpID);
		// Each type maps a current state (tempStateD) to a new state (tempStateS): 0 moves 0 to 2,
		// 1 moves 2 to 0, 2 moves 2 to 1, and 3 moves 0 to 1. Any other type throws before any SQL
		// is built.
		switch (type){
		case 0: tempStateD="0"; tempStateS="2";break; 
		case 1: tempStateD="2"; tempStateS="0";break;
		case 2: tempStateD="2"; tempStateS="1";break;
		case 3: tempStateD="0"; tempStateS="1";break;//0->1
		default: throw new AppException("\u4fee\u6539\u8d44\u6e90\u8fde\u63a5\u72b6\u6001\u51fa\u9519\uff01");
		}//end switch (type) 
		 
		
		// Sql1 matches connections where the resource's terminals are on the A side, and Sql2
		// matches those on the B side. Both are needed to cover every connection.
		if(subEqpTypeID.equals("801")){
			// Only rows still in tempStateD are changed, so a second run with the same type finds
			// nothing more to update.
			Sql1  ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE "
						+" WHERE (RESA_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID='"+subEqpID+"' AND DELETE_STATE='0')) AND DELETE_STATE='"+tempStateD+"'";
			Sql2  ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESB_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID='"+subEqpID+"' AND DELETE_STATE='0')) AND DELETE_STATE='"+tempStateD+"'";
		}  
		else if(subEqpTypeID.equals("803") 
				|| subEqpTypeID.equals("804")){
			Sql1 = "UPDATE CBL_CONJUNCTION  SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESA_ID IN "
						+"           (select term_id from rme_elec_term a where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+subEqpID+"' and c.delete_state = '0' and b.delete_state = '0') and a.delete_state = '0')) AND DELETE_STATE='"+tempStateD+"'";
			Sql2 = "UPDATE CBL_CONJUNCTION  SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESB_ID IN (select term_id from rme_elec_term a where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+subEqpID+"' and c.delete_state = '0' and b.delete_state = '0') and a.delete_state = '0')) AND DELETE_STATE='"+tempStateD+"'";
		} 
		else if(subEqpTypeID.equals("302")){
			Sql1 ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESA_ID IN (SELECT TD.TERM_ID FROM RME_CNCT_SHELF TB,"+
								" RME_MODULE TC, RME_ELEC_TERM TD"+
								" WHERE TB.RACK_ID = '"+ subEqpID +"'"+
								" AND TB.SHELF_ID = TC.SHELF_ID"+
								" AND TD.MODULE_ID = TC.MODULE_ID"+
								" AND TB.DELETE_STATE = '0'"+
								" AND TC.DELETE_STATE = '0'"+
								" AND TD.DELETE_STATE = '0')) AND DELETE_STATE = '"+tempStateD+"'";
			Sql2 = "UPDATE CBL_CONJUNCTION  SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESB_ID IN (SELECT TD.TERM_ID FROM RME_CNCT_SHELF TB,"+
								" RME_MODULE TC, RME_ELEC_TERM TD"+
								" WHERE TB.RACK_ID = '"+ subEqpID +"'"+
								" AND TB.SHELF_ID = TC.SHELF_ID"+
								" AND TD.MODULE_ID = TC.MODULE_ID"+
								" AND TB.DELETE_STATE = '0'"+
								" AND TC.DELETE_STATE = '0'"+
								" AND TD.DELETE_STATE = '0')) AND DELETE_STATE = '"+tempStateD+"'";
		}
		else if(subEqpTypeID.equals("313")){
			Sql1  ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE "								
						+" WHERE (RESA_ID IN (SELECT TERM_ID FROM RME_ELEC_TERM WHERE MODULE_ID='"+subEqpID+"'))"
						+" AND DELETE_STATE = '"+tempStateD+"'"; 				
			Sql2  ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE "								
						+" WHERE (RESB_ID IN (SELECT TERM_ID FROM RME_ELEC_TERM WHERE MODULE_ID='"+subEqpID+"'))"
						+" AND DELETE_STATE = '"+tempStateD+"'";
		} 		 
		
		// Both updates go through one SimpleDAO, and cleanUp runs whether they succeed or fail.
		SimpleDAO sd = new SimpleDAO() ;

		try {
			sd.executeUpdate(Sql1);
			sd.executeUpdate(Sql2);			
		} catch (Exception e) {		 
			e.printStackTrace() ; 
			// Only the message is kept when the error is wrapped in AppException.
			throw new AppException(e.getMessage()) ; 
		}
		finally {
			sd.cleanUp() ;
		}		
	}
	public void setConnState(ReconConnCompVO reConnCompVO,String srcDeleteState,String destDeleteState) throws AppException{
		String srcResa_id = sqlText(reConnCompVO.getOldResAId());
		String srcResb_id = sqlText(reConnCompVO.getOldResZId());
		String destResa_id = sqlText(reConnCompVO.getNewResAId());
		String destResb_id = sqlText(reConnCompVO.getNewResZId());
		srcDeleteState = sqlText(srcDeleteState);
		destDeleteState = sqlText(destDeleteState);
		String updateSrcSQL1 = null;
		String updateSrcSQL2 = null;
		String updateSrcSQL3 = null;
		String updateSrcSQL4 = null;
		SimpleDAO siDao = new SimpleDAO() ;
		try {
			// The source side is skipped if any of its values is null. A source state of "0" also
			// changes nothing.
			if (srcDeleteState!=null && srcResa_id!=null && srcResb_id!=null){
				if(!srcDeleteState.equals("0")){
					// A connection can be stored as (A,B) or as (B,A), so both orders are updated
					// in CBL_CONJUNCTION and in RME_ELEC_LINE. Only rows in state '0' are touched.
					updateSrcSQL1  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+srcDeleteState+"',TA.DELETE_TIME=SYSDATE "
										+"WHERE (TA.RESA_ID='"+srcResb_id+"' AND TA.RESB_ID='"+srcResa_id+"') AND TA.DELETE_STATE='0'";
					
					updateSrcSQL2 = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+srcDeleteState+"',TA.DELETE_TIME=SYSDATE "
										+"WHERE (TA.RESA_ID='"+srcResa_id+"' AND TA.RESB_ID='"+srcResb_id+"') AND TA.DELETE_STATE='0'";
					updateSrcSQL3 = "UPDATE RME_ELEC_LINE TA SET TA.DELETE_STATE='"+srcDeleteState+"',TA.DELETE_TIME=SYSDATE "
										+"WHERE (TA.A_ID='"+srcResa_id+"' AND TA.Z_ID='"+srcResb_id+"') AND TA.DELETE_STATE='0'";
					
					updateSrcSQL4 = "UPDATE RME_ELEC_LINE TA SET TA.DELETE_STATE='"+srcDeleteState+"',TA.DELETE_TIME=SYSDATE "
										+"WHERE (TA.A_ID='"+srcResb_id+"' AND TA.Z_ID='"+srcResa_id+"') AND TA.DELETE_STATE='0'";
					
					// The four updates run one after another. If one throws, the later ones do not
					// run.
					siDao.executeUpdate(updateSrcSQL1);
					siDao.executeUpdate(updateSrcSQL2);
					siDao.executeUpdate(updateSrcSQL3);
					siDao.executeUpdate(updateSrcSQL4);
				}
			}
			// The destination side is skipped if any value is null or if the state is "2". Only
			// rows now in state '2' are moved.
			if(destDeleteState!=null && destResa_id!=null && destResb_id!=null){			
				if(!destDeleteState.equals("2")){
					// State "1" also stamps DELETE_TIME. Any other state changes DELETE_STATE only
					// and leaves DELETE_TIME as it was.
					if(destDeleteState.equals("1")){
						String updateDestSQL1  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+destDeleteState+"',TA.DELETE_TIME=SYSDATE "
												+"WHERE (TA.RESA_ID='"+destResb_id+"' AND TA.RESB_ID='"+destResa_id+"') AND TA.DELETE_STATE='2'";
						String updateDestSQL2  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+destDeleteState+"',TA.DELETE_TIME=SYSDATE "
												+"WHERE (TA.RESA_ID='"+destResa_id+"' AND TA.RESB_ID='"+destResb_id+"')  AND TA.DELETE_STATE='2'";
						String updateDestSQL3  = "UPDATE RME_ELEC_LINE TA SET TA.DELETE_STATE='"+destDeleteState+"',TA.DELETE_TIME=SYSDATE "
												+"WHERE (TA.A_ID='"+destResa_id+"' AND TA.Z_ID='"+destResb_id+"') AND TA.DELETE_STATE='2'";
						
						String updateDestSQL4  = "UPDATE RME_ELEC_LINE TA SET TA.DELETE_STATE='"+destDeleteState+"',TA.DELETE_TIME=SYSDATE "
												+"WHERE (TA.A_ID='"+destResb_id+"' AND TA.Z_ID='"+destResa_id+"') AND TA.DELETE_STATE='2'";
						
						siDao.executeUpdate(updateDestSQL1);
						siDao.executeUpdate(updateDestSQL2);
						siDao.executeUpdate(updateDestSQL3);
						siDao.executeUpdate(updateDestSQL4);
					}else{
						String updateDestSQL1  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+destDeleteState+"' "
												+"WHERE (TA.RESA_ID='"+destResa_id+"' AND TA.RESB_ID='"+destResb_id+"') AND TA.DELETE_STATE='2'";
						String updateDestSQL2  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+destDeleteState+"' "
												+"WHERE (TA.RESA_ID='"+destResb_id+"' AND TA.RESB_ID='"+destResa_id+"') AND TA.DELETE_STATE='2'";
						String updateDestSQL3  = "UPDATE RME_ELEC_LINE TA  SET TA.DELETE_STATE='"+destDeleteState+"' "
												+" WHERE (TA.A_ID='"+destResb_id+"' "
												+" AND TA.Z_ID='"+destResa_id+"') "
												+" AND TA.DELETE_STATE='2'";
						
						String updateDestSQL4  = "UPDATE RME_ELEC_LINE TA  SET TA.DELETE_STATE='"+destDeleteState+"' "
								+" WHERE (TA.A_ID='"+destResa_id+"' "
								+"        AND TA.Z_ID='"+destResb_id+"') "
								+" AND TA.DELETE_STATE='2'";
						
						siDao.executeUpdate(updateDestSQL1);
						siDao.executeUpdate(updateDestSQL2);
						siDao.executeUpdate(updateDestSQL3);
						siDao.executeUpdate(updateDestSQL4);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace() ; 
			throw new AppException(e.getMessage()) ; 
		}
		finally {
			siDao.cleanUp() ;
		}
	}
	
	/**
	 * 查询与该资源在CBL_CONJUNCTION中状态为2的连接的对端资源，
	 * 结果依次为资源类型ID、资源ID
	 */
	public ArrayList queryConnRes(String resTypeID,String resID) throws AppException{
		ArrayList vList =new ArrayList(); 
		String vSql=null ;
		resID = sqlText(resID);
		// UNION merges the A-side and B-side peers and drops duplicate (type, id) pairs. Only
		// connections in state '2' on pairs in state '0' are returned.
		if(resTypeID.equals("801")){
			vSql   = "SELECT RESB_TYPE_ID AS RES_TYPE_ID,RESB_ID AS RES_ID "
						+" FROM CBL_CONJUNCTION "
						+" WHERE (RESA_ID IN "
						+"           (SELECT PAIR_ID "
						+"            FROM CBL_PAIR "
						+"            WHERE CABLE_SECT_ID='"+resID+"' "
						+"            AND DELETE_STATE='0')) "
						+" AND DELETE_STATE='2' "
						+" UNION "
						+" SELECT RESA_TYPE_ID AS RES_TYPE_ID,RESA_ID AS RES_ID "
						+" FROM CBL_CONJUNCTION "
						+" WHERE (RESB_ID IN "
						+"           (SELECT PAIR_ID "
						+"            FROM CBL_PAIR "
						+"            WHERE CABLE_SECT_ID='"+resID+"' "
						+"            AND DELETE_STATE='0')) "
						+" AND DELETE_STATE='2'";
		} 
		
		SimpleDAO sd = new SimpleDAO() ;

		try {
			ResultSet rst = sd.executeQuery(vSql);
			// The list is flat, alternating type ID and resource ID, e.g. [t0, id0, t1, id1]. An
			// empty result gives an empty list.
			while(rst.next()){
				String resTypeS = rst.getString("RES_TYPE_ID");
				String resIdS = rst.getString("RES_ID");
				vList.add(resTypeS);
				vList.add(resIdS); 
			}
			// If next() or getString throws, close() is skipped here and the cleanUp in finally
			// runs instead.
			rst.close();
		} catch (Exception e) {		 
			e.printStackTrace() ; 
			throw new AppException(e.getMessage()) ; 
		}
		finally {
			sd.cleanUp() ;
		}	
		return vList;
	}
	
	/**
	 * 按type修改与该资源端子直接相关的电路路由(RME_ELEC_LINE)的状态
	 * @param subEqpTypeID
	 * @param subEqpID
	 * @param type
	 * @throws AppException
	 */
	public void setLineState(String subEqpTypeID,String subEqpID,int type) throws AppException{
		String tempStateS = "0";
		String tempStateD = "0";
		String SQL = null;
		subEqpID = sqlText(subEqpID);
		switch (type){
			case 0:
				tempStateD = "0"; tempStateS = "2";break; 
			case 1:
				tempStateD = "2"; tempStateS = "0";break;
			case 2:
				tempStateD = "2"; tempStateS = "1";break;
			case 3:
				tempStateD = "0"; tempStateS = "1";break;//0->1
			default:
				throw new AppException("\u4fee\u6539\u8d44\u6e90\u8fde\u63a5\u72b6\u6001\u51fa\u9519\uff01");
		}
		
		
		// A line matches if either its A_ID or its Z_ID is a live terminal of the equipment, so a
		// line with both ends on the equipment is updated once.
		if(subEqpTypeID.equals("803")
			 || subEqpTypeID.equals("804")){
			SQL = "UPDATE RME_ELEC_LINE " 
					+" SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE "
					+" WHERE ((A_ID IN " 
					+"        (SELECT TERM_ID " 
					+"         FROM RME_ELEC_TERM A " 
					+"         WHERE A.MODULE_ID IN " 
					+"             (SELECT C.MODULE_ID " 
					+"              FROM RME_MODULE C, RME_CNCT_SHELF B " 
					+"              WHERE C.SHELF_ID = B.SHELF_ID "
                    +"              AND B.EQP_ID = '" + subEqpID + "' "
                    +"                       AND C.DELETE_STATE = '0' "
    				+"                       AND B.DELETE_STATE = '0') "
    				+"                       AND A.DELETE_STATE = '0') "
    				+"          OR Z_ID IN " 
    				+"             (SELECT TERM_ID " 
    				+"              FROM RME_ELEC_TERM A " 
    				+"              WHERE A.MODULE_ID IN "
    				+"                 (SELECT C.MODULE_ID " 
    				+"                  FROM RME_MODULE C, RME_CNCT_SHELF B " 
    				+"                  WHERE C.SHELF_ID = B.SHELF_ID "
    				+"                  AND B.EQP_ID = '" + subEqpID + "' "
    				+"                  AND C.DELETE_STATE = '0' " 
    				+"                  AND B.DELETE_STATE = '0') " 
    				+"             AND A.DELETE_STATE = '0'))) " 
    				+"     AND DELETE_STATE='"+tempStateD+"'";        
    	}
		else if(subEqpTypeID.equals("302")){
			// For 302 the terminals are found through the rack, shelf, module and terminal tables,
			// and each of them must be in state '0'.
			SQL  = " UPDATE RME_ELEC_LINE "
						 +" SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE "
						 +" WHERE ((A_ID IN "
						 +"    (SELECT TD.TERM_ID "
						 +"     FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD "
						 +"     WHERE TB.RACK_ID = '" + subEqpID + "' "
						 +"     AND TB.SHELF_ID = TC.SHELF_ID "
						 +"     AND TD.MODULE_ID = TC.MODULE_ID "
						 +"     AND TB.DELETE_STATE = '0' "
						 +"     AND TC.DELETE_STATE = '0' "
						 +"     AND TD.DELETE_STATE = '0')) "
						 +" OR (Z_ID IN "
						 +"        (SELECT TD.TERM_ID "
						 +"         FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD "
						 +"         WHERE TB.RACK_ID = '" + subEqpID + "' "
						 +"         AND TB.SHELF_ID = TC.SHELF_ID "
						 +"         AND TD.MODULE_ID = TC.MODULE_ID "
						 +"         AND TB.DELETE_STATE = '0' "
						 +"         AND TC.DELETE_STATE = '0' "
						 +"         AND TD.DELETE_STATE = '0'))) " 
						 +" AND DELETE_STATE = '"+tempStateD+"'";
		}
		else {
			// Types other than 803, 804 and 302 leave RME_ELEC_LINE untouched.
			return;
		}		
		SimpleDAO sd = new SimpleDAO() ;
		try {
			sd.executeUpdate(SQL);		
		} catch (Exception e) {		 
			e.printStackTrace() ; 
			throw new AppException(e.getMessage()) ; 
		}
		finally {
			sd.cleanUp() ;
		}		
	}
	
	
	/**
	 * 通过资源类型和资源代码，返回该资源下相关联的产品资料
	 * 
	 * @param resTypeID
	 * @param resID
	 * @return 返回产品数据资料，是一个AsnResRequestVO数组
	 * @throws AppException
	 */
	public AsnResRequestVO[]  queryProdDetailByRes(int resTypeID,String resID) throws AppException{
		//查询该资源的所有下级资源
		ArrayList allSubRes = new ArrayList();
		ArrayList userIDs = new ArrayList();
		ArrayList allProdInfo = new ArrayList();
		
		//temp var
		ArrayList tempArrList = null;
		
		allSubRes.addAll(querySubRes(Integer.toString(resTypeID),resID));
		// querySubRes returns groups of five entries, with the type ID at offset 0 and the ID at
		// offset 1. For example, 10 entries give 2 sub-resources. A trailing group with fewer than
		// five entries is ignored by the integer division.
		for(int n= 0; n < allSubRes.size()/5;n++){
			tempArrList = queryBusiBySubRes((String)allSubRes.get(n*5),
				(String)allSubRes.get(n*5 + 1));
			
			// queryBusiBySubRes returns pairs, and only the first entry of each pair is kept as a
			// user ID.
			for(int m = 0; m < tempArrList.size() / 2;m++){
				userIDs.add(tempArrList.get(m*2));
			}
		}
		
		// User IDs are not de-duplicated, so an ID found under two sub-resources is queried twice
		// and its products appear twice.
		for(int ii= 0;ii < userIDs.size();ii++){
			
			allProdInfo.addAll(
				queryProdDetailByProdID(
					(String)userIDs.get(ii),
					true
					)
				);
		}
		
		// An empty list gives an empty array, not null.
		return(AsnResRequestVO[])allProdInfo.toArray(new AsnResRequestVO[0]);
	}	

}
