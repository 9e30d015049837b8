package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Oracle DAO for transport operations.
 * Creates new segments and copies their timeslot and wave records
 * through freshly named temporary tables into the live tables.
 * Connection handling and cleanup come from the inherited base class.
 */
public class TsOperateDAOOracle extends AbstractDAOImpl {

	/**
	 * This connection is shared by both methods. Each one's finally closes it and resets it to
	 * null.
	 */
	private Connection conn = null;

	/**
	 * Returns {"true", new segment id} on success or {"false", message} on failure. The source
	 * rows are read from trs_seg by segId.
	 */
	public String[] createNewSeg(String aNeId, String zNeId,String segId) {
		String sSql ="";
		PreparedStatement pstmt = null;
		ResultSet rs = null;		
		String tempTable = "TEMP_TRS";
		String[] result = new String[2];
		result[0] = new String("");
		result[1] = new String("");
		try {
			if (conn == null) {
				conn = getConnection();
			}
			sSql = "select SEQ_TRS_PROVIDER.NEXTVAL nextvalue from dual";
			pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				tempTable += rs.getString("nextvalue");
			int count = 0;			
			sSql = "create table " + tempTable + " as select * from trs_seg where seg_id=" + quoteLiteral(segId);
			pstmt = conn.prepareStatement(sSql);
			pstmt.executeUpdate();
			sSql = "select count(*) count from cat where table_type='TABLE' and table_name='"+ tempTable + "'";
			pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				count = rs.getInt("count");
			if (count == 0){
				sSql = "create table " + tempTable + " as select * from trs_seg where seg_id=" + quoteLiteral(segId);
				pstmt = conn.prepareStatement(sSql);
				pstmt.executeUpdate();
			}			
			result[0] = "true";
		    sSql = "select '0000000000000000'||SEQ_TRS_SEG_ID.NEXTVAL nextvalue from dual";
		    pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next()){
				result[1] = rs.getString("nextvalue");
				// The sequence value is left-padded and only the last 16 characters are kept. For
				// example, 42 becomes "0000000000000042", giving "00011003" followed by those
				// digits. A value longer than 16 digits loses its leading digits.
				result[1] = result[1].substring(result[1].length() - 16,result[1].length());
				result[1] = "00011003" + result[1];
			}
			sSql = "update " + tempTable + " set seg_id=?,a_id=?,z_id=?," +
					 "seg_no=SF_GET_TRS_NO_NAME('seg_no',?,?,band_width,'')," +
					 "seg_name=SF_GET_TRS_NO_NAME('seg_name',?,?,band_width,'')," +
					 "a_port_id='',z_port_id=''" +
					 ",a_trs_ne_id=(select ne.trs_ne_id from trs_massnodene ne where ne.ne_id=? and ne.delete_state='0' and rownum=1)" +
					 ",z_trs_ne_id=(select ne.trs_ne_id from trs_massnodene ne where ne.ne_id=? and ne.delete_state='0' and rownum=1)";
			pstmt = conn.prepareStatement(sSql);
			// Binds 4 to 9 repeat the A and Z ids in pairs, for the two name functions and the two
			// trs_ne_id lookups.
			pstmt.setString(1, result[1]);
			pstmt.setString(2, aNeId);
			pstmt.setString(3, zNeId);
			pstmt.setString(4, aNeId);
			pstmt.setString(5, zNeId);
			pstmt.setString(6, aNeId);
			pstmt.setString(7, zNeId);
			pstmt.setString(8, aNeId);
			pstmt.setString(9, zNeId);
			pstmt.execute();
			sSql = "insert into trs_seg select * from " + tempTable;
			pstmt = conn.prepareStatement(sSql);
			pstmt.execute();
			// The copy step's result replaces this one, so a copy failure is what the caller
			// receives.
			result = copyTrsSegTSWave(result[1],segId);
		} catch (Exception e) {
			System.out.println("****************************************************************");
			System.out.println("SQL is:\t\t" + sSql);
			System.out.println("****************************************************************");
			e.printStackTrace();
			result[0] = "false";
			result[1] = "Exception When Create New Segs!";
		    return result;
		}finally{
			try{
				sSql = "drop table "+ tempTable;
				// The nested copyTrsSegTSWave call closes the shared connection and sets it to
				// null in its own finally, so a new connection is fetched here to drop this
				// method's temp table.
				if (conn == null) {
					conn = getConnection();
				}
				pstmt = conn.prepareStatement(sSql);
				// Drop errors, such as the table never having been created, are ignored so that
				// cleanup still runs.
				pstmt.execute();
			}catch(Exception earlyException){
				
			}
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}		
		return result;
	}
	
	/**
	 * Copies the timeslot or wave rows of oldId under newId with fresh ids. Returns {"true",
	 * newId} or {"false", message}, and always closes the shared connection.
	 */
	public String[] copyTrsSegTSWave (String newId, String oldId){
		String sSql ="";
		PreparedStatement pstmt = null;
		ResultSet rs = null;		
		String tempTable = "TEMP_TRS";
		String[] result = new String[2];
		result[0] = new String("true");
		result[1] = new String (newId);
		try {
			if (conn == null) {
				conn = getConnection();
			}
			String segType = "00011004";
			// oldId must have at least 8 characters. A shorter one throws and ends in the catch's
			// failure result.
			String segType2 = oldId.substring(4,8);
			String segType3 = "";
			sSql = "select seg_type from trs_seg where seg_id=? and nvl(delete_state,'0')='0'";
			pstmt = conn.prepareStatement(sSql);
			pstmt.setString(1, oldId);
			rs = pstmt.executeQuery();
			while (rs.next())
				segType3 = rs.getString("seg_type");
			int count = 0;			
		    sSql = "select SEQ_TRS_PROVIDER.NEXTVAL nextvalue from dual";
		    pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				tempTable += rs.getString("nextvalue");			
			// 检查新时隙是否已拆分子时隙
			if (segType2.equals("1004"))
			{
				sSql = "select count(*) count from trs_ts where upper_ts_id=?";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				rs = pstmt.executeQuery();
				while (rs.next())
					count = rs.getInt("count");
				// A new id that already has rows under upper_ts_id stops the copy with a false
				// result before anything is created.
				if (count!=0){
					result[0] = "false";
					result[1] = "时隙"+newId+"已经拆分了子时隙，请确认！";
					return result;					
				}
			}			
			// Source rows are waves when the old segment's seg_type is "10130105", child timeslots
			// by upper_ts_id when oldId carries "1004", and otherwise timeslots by parent_id.
			// Every retry below repeats the same choice.
			if (segType3.equals("10130105"))
				sSql = "create table " + tempTable + " as select * from trs_dwdmwave where parent_id=" + quoteLiteral(oldId);
			else if (segType2.equals("1004"))
				sSql = "create table " + tempTable + " as select * from trs_ts where upper_ts_id=" + quoteLiteral(oldId);
			else
				sSql = "create table " + tempTable + " as select * from trs_ts where parent_id=" + quoteLiteral(oldId);
			pstmt = conn.prepareStatement(sSql);
			pstmt.executeUpdate();
			sSql = "select count(*) count from cat where table_type='TABLE' and table_name='"+ tempTable + "'";
			pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				count = rs.getInt("count");
			if (count == 0){
				if (segType3.equals("10130105"))
					sSql = "create table " + tempTable + " as select * from trs_dwdmwave where parent_id=" + quoteLiteral(oldId);
				else if (segType2.equals("1004"))
					sSql = "create table " + tempTable + " as select * from trs_ts where upper_ts_id=" + quoteLiteral(oldId);
				else
					sSql = "create table " + tempTable + " as select * from trs_ts where parent_id=" + quoteLiteral(oldId);
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();
			}	
			int tempIndex = 0;
			// The existence check is repeated up to 100 times. If the table is still missing
			// afterwards, the count query below throws and the catch reports failure.
			while(tempIndex<100){
				sSql = "select count(*) count from cat where table_type='TABLE' and table_name='"+ tempTable + "'";
				pstmt = conn.prepareStatement(sSql);
				rs = pstmt.executeQuery();
				while (rs.next())
					count = rs.getInt("count");
				if (count == 0){
					if (segType3.equals("10130105"))
						sSql = "create table " + tempTable + " as select * from trs_dwdmwave where parent_id=" + quoteLiteral(oldId);
					else if (segType2.equals("1004"))
						sSql = "create table " + tempTable + " as select * from trs_ts where upper_ts_id=" + quoteLiteral(oldId);
					else
						sSql = "create table " + tempTable + " as select * from trs_ts where parent_id=" + quoteLiteral(oldId);
					pstmt = conn.prepareStatement(sSql);
					pstmt.execute();
				}else{
					break;
				}		
				tempIndex++;
			}
		    sSql = "select count(*) count from "+ tempTable + "";			    
		    pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				count = rs.getInt("count");
			// With nothing to copy, the method reports success with the new id, and only the drop
			// in finally runs.
			if (count == 0){
				return result;
			}
			String newTsId = "";
			String oldTsId = "";
			// PL/SQL block collecting the id updates, run once after the loop
			String updateSql = "begin ";
			// 复制电路的波道表记录
			if (segType3.equals("10130105")){				
				sSql = "begin update " + tempTable +" set parent_id=?;"+
				       "update " + tempTable +" set seg_id=? where seg_id=?;commit;end;";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.setString(2, newId);
				pstmt.setString(3, oldId);
				pstmt.execute();	
				for (int i=0;i<count;++i){
					sSql = "select '0000000000000000'||SEQ_TRS_DWDMWAVE_ID.NEXTVAL nextvalue from dual";
					pstmt = conn.prepareStatement(sSql);
					rs = pstmt.executeQuery();
					while (rs.next()){
						newTsId = rs.getString("nextvalue");
						newTsId = newTsId.substring(newTsId.length() - 16, newTsId.length());
						newTsId = "00011005" + newTsId;
					}
					pstmt.close();
					rs.close();
					// This picks the smallest wave_id above the previous one, so the passes visit
					// the old ids in ascending order. With old ids A<B<C, three passes pair A, B
					// and C with three fresh sequence ids.
					sSql = "select wave_id from (select * from "+tempTable + " order by wave_id) where rownum=1";
					if (!oldTsId.equals("") ){
						sSql += " and wave_id>?";
					}
					pstmt = conn.prepareStatement(sSql);
					if (!oldTsId.equals("") ){
						pstmt.setString(1, oldTsId);
					}
					rs = pstmt.executeQuery();
					while (rs.next()){
						oldTsId = rs.getString("wave_id");
					}
					pstmt.close();
					rs.close();
					updateSql += ("update " + tempTable + " set wave_id=" + quoteLiteral(newTsId) + " where wave_id=" + quoteLiteral(oldTsId) + ";");
					updateSql += ("update " + tempTable + " set seg_id=" + quoteLiteral(newTsId) + " where seg_id=" + quoteLiteral(oldTsId) + ";");
				}
				updateSql+="commit;end;";
				pstmt = conn.prepareStatement(updateSql);						
				pstmt.execute();
				// Existing rows under the new id are removed first, so the insert replaces them
				// rather than adding to them.
				sSql = "delete from trs_dwdmwave where parent_id=?";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.execute();
				sSql = "insert into trs_dwdmwave select * from " + tempTable+ "";
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();
			}// 复制时隙表记录
			else if (segType2.equals("1004")){
				// The copied children take their parent_id from the trs_ts row of newId.
				sSql = "begin update " + tempTable +" set parent_id=(select parent_id from trs_ts where ts_id=?);"+
					   "update " + tempTable +" set upper_ts_id=? where upper_ts_id=?;commit;end;";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.setString(2, newId);
				pstmt.setString(3, oldId);
				pstmt.execute();
				for (int i=0;i<count;++i){
					sSql = "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual";
					pstmt = conn.prepareStatement(sSql);
					rs = pstmt.executeQuery();
					while (rs.next()){
						newTsId = rs.getString("nextvalue");
						newTsId = newTsId.substring(newTsId.length() - 16, newTsId.length());
						newTsId = segType + newTsId;
					}
					pstmt.close();
					rs.close();
					sSql = "select ts_id from (select * from "+tempTable + " order by ts_id) where rownum=1";
					if (!oldTsId.equals("") ){
						sSql += " and ts_id>?";
					}
					pstmt = conn.prepareStatement(sSql);
					if (!oldTsId.equals("") ){
						pstmt.setString(1, oldTsId);
					}
					rs = pstmt.executeQuery();
					while (rs.next()){
						oldTsId = rs.getString("ts_id");
					}
					updateSql += ("update " + tempTable + " set ts_id=" + quoteLiteral(newTsId) + " where ts_id=" + quoteLiteral(oldTsId) + ";");
					pstmt.close();
					rs.close();						
				}
				updateSql += "commit;end;";
				pstmt = conn.prepareStatement(updateSql);						
				pstmt.execute();
				sSql = "delete from trs_ts where upper_ts_id=?";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.execute();
				sSql = "insert into trs_ts select * from " + tempTable+ "" ;
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();
			}// 复制传输段时隙记录
			else{
				sSql = "begin update " + tempTable +" set parent_id=?;"+
					   "update " + tempTable +" set upper_ts_id=? where upper_ts_id=?;" +
					   "update " + tempTable +" a set opr_state_id=170001 " +
					   "where parent_id=? and " +
						"(select count(1) from trs_ts ts " +
								"where ts.delete_state='0' and ts.upper_ts_id=a.ts_id)=0 " +
						"and (opr_state_id=170001 or opr_state_id=170003); " +
					   "commit;end;";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.setString(2, newId);
				pstmt.setString(3, oldId);
				pstmt.setString(4, newId);
				pstmt.execute();	
				for (int i=0;i<count;++i){
					sSql = "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual";
					pstmt = conn.prepareStatement(sSql);
					rs = pstmt.executeQuery();
					while (rs.next()){
						newTsId = rs.getString("nextvalue");
						newTsId = newTsId.substring(newTsId.length() - 16, newTsId.length());
						newTsId = segType + newTsId;
					}
					pstmt.close();
					rs.close();
					sSql = "select ts_id from (select * from "+tempTable + " order by ts_id) where rownum=1";
					if (!oldTsId.equals("") ){
						sSql += " and ts_id>?";
					}
					pstmt = conn.prepareStatement(sSql);
					if (!oldTsId.equals("") ){
						pstmt.setString(1, oldTsId);
					}
					rs = pstmt.executeQuery();
					while (rs.next()){
						oldTsId = rs.getString("ts_id");
					}
					updateSql += ("update " + tempTable + " set ts_id=" + quoteLiteral(newTsId) + " where ts_id=" + quoteLiteral(oldTsId) + ";");
					// Rows in the copy that point to a renamed timeslot are repointed to its new
					// id, so the hierarchy survives.
					updateSql += ("update " + tempTable + " set upper_ts_id=" + quoteLiteral(newTsId) + " where upper_ts_id=" + quoteLiteral(oldTsId) + ";");
					pstmt.close();
					rs.close();						
				}
				updateSql+="commit;end;";
				pstmt = conn.prepareStatement(updateSql);						
				pstmt.execute();
				sSql = "delete from trs_ts where parent_id=?";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.execute();
				sSql = "insert into trs_ts select * from " + tempTable+ "";
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();				
			}
		} catch (Exception e) {
			System.out.println("****************************************************************");
			System.out.println("SQL is:\t\t" + sSql);
			System.out.println("****************************************************************");
			e.printStackTrace();
			result[0] = "false";
			result[1] = "生成新传输段时发生异常！";
		    return result;
		}finally{
			try{
				sSql = "drop table "+ tempTable + "";
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();				
			}catch(Exception e){
				
			}
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}		
		return result;
	}

	/**
	 * Wraps the value in quotes and doubles any embedded quote, so a'b becomes 'a''b'. A null
	 * value becomes 'null'.
	 */
	private static String quoteLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

}
