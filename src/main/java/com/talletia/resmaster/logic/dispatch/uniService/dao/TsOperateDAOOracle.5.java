package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Segment and channel-route maintenance for adding or removing nodes, written in Oracle SQL (nvl,
 * rownum). The connection is held in an instance field, so one object should not run these methods
 * at the same time.
 */
public class TsOperateDAOOracle extends AbstractDAOImpl {

    private Connection conn = null;

    /**
     * 删除关联资源
     * @param stringAid String
     * @param string1 String
     */
    public String delRelaRes(String stringAid, String string1) {
        // With an empty string1, every live segment between adjacent nodes of stringAid is
        // removed; otherwise string1 is taken as one segment id. Returns the progress messages
        // appended along the way.
        String returnValue = "";
        String sql = "";
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            if (conn == null) {
                conn=this.getConnection();
            }
            if (string1.equals("")) {
                //按相邻节点对查出要删除的段
                String segIdStr = "";
                ArrayList segIdList = new ArrayList();
                // stringAid is a run of 24-character node ids, and each adjacent pair adds one
                // subquery. Example: 72 characters hold 3 ids, giving 2 pairs, 2 subqueries and 8
                // placeholders.
                for (int i = 0; i < stringAid.length() / 24 - 1; i++) {
                    if (!sql.equals("")) {
                        sql += "union ";
                    }
                    sql += "select seg_id from trs_seg where ((a_id=? and z_id=?) or (a_id=? and z_id=?)) and nvl(delete_state,'0')='0' ";
                }
                st = conn.prepareStatement(sql);
                // Each pair is bound in both directions, (a,z) and (z,a), so a segment matches
                // whichever end it was stored from. Pair i uses placeholders 4i+1 to 4i+4.
                for (int i = 0; i < stringAid.length() / 24 - 1; i++) {
                    String sida = stringAid.substring(i * 24, (i + 1) * 24);
                    String sidz = stringAid.substring( (i + 1) * 24, (i + 2) * 24);
                    st.setString(i * 4 + 1, sida);
                    st.setString(i * 4 + 2, sidz);
                    st.setString(i * 4 + 3, sidz);
                    st.setString(i * 4 + 4, sida);
                }
                rs = st.executeQuery();
                // UNION drops duplicate seg_ids, so each segment gets exactly one "?" and one list
                // entry, which keeps placeholders and values aligned.
                while (rs.next()) {
                    if (!segIdStr.equals("")) {
                        segIdStr += ",";
                    }
                    segIdStr += "?";
                    segIdList.add(rs.getString("seg_id"));
                }
                // Channel routes are found through trs_ts and trs_dwdmwave, so these deletes must
                // run before those rows are removed below.
                sql = "delete from trs_channel_route where route_id in (select ts_id from trs_ts where parent_id in (" +
                        segIdStr + "))";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();

                sql = "delete from trs_channel_route where route_id in (select wave_id from trs_dwdmwave where parent_id in (" +
                        segIdStr + "))";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();

                //版本具备历史表时，也删除历史表中数据
                TrsPubTools trts = new TrsPubTools();
                // History rows are removed only when this version setting returns "1"; a null
                // result skips them.
                if ( (trts.getVerFunction("50100101", "50") != null) &&trts.getVerFunction("50100101", "50").equals("1")) {
                    sql = "delete from trs_channel_route_his where route_id in (select ts_id from trs_ts where parent_id in (" +
                            segIdStr + "))";
                    st = conn.prepareStatement(sql);
                    setStrings(st, 0, segIdList);
                    st.execute();
                    
                    sql = "delete from trs_channel_route_his where route_id in (select wave_id from trs_dwdmwave where parent_id in (" +
                            segIdStr + "))";
                    st = conn.prepareStatement(sql);
                    setStrings(st, 0, segIdList);
                    st.execute();
                }
                // Waves and time slots are removed before their parent segment, route and topology
                // rows.
                sql = "delete from trs_dwdmwave where parent_id in (" +segIdStr + ")";
               st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                sql = "delete from trs_ts where parent_id in (" + segIdStr + ")";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                //执行实际删除
                returnValue += TransConstants.transInfo_0425+"\n";
                sql = "delete from trs_seg_route where seg_id in (" +
                        segIdStr + ")";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                sql = "delete from trs_seg where seg_id in (" +
                        segIdStr + ")";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                sql = "delete from pub_topo_link where res_id in (" +
                        segIdStr + ")";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                returnValue += TransConstants.transInfo_0426+"\n";
            }
            else {
                //得到光段，从上层调用。即是换纤。
                sql = "delete from trs_channel_route where route_id in (select ts_id from trs_ts where parent_id=?)";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                sql = "delete from trs_channel_route where route_id in (select wave_id from trs_dwdmwave where parent_id=?)";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                
              //版本具备历史表时，也删除历史表中数据
                TrsPubTools trts = new TrsPubTools();
                if ( (trts.getVerFunction("50100101", "50") != null) &&trts.getVerFunction("50100101", "50").equals("1")) {
                    sql = "delete from trs_channel_route_his where route_id in (select ts_id from trs_ts where parent_id=?)";
			        st = conn.prepareStatement(sql);
			        st.setString(1, string1);
			        st.execute();
			        sql = "delete from trs_channel_route_his where route_id in (select wave_id from trs_dwdmwave where parent_id=?)";
			        st = conn.prepareStatement(sql);
			        st.setString(1, string1);
			        st.execute();
                }
                sql = "delete from trs_dwdmwave where parent_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                sql = "delete from trs_ts where parent_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                //执行实际删除
                returnValue += TransConstants.transInfo_0425+"\n";
                sql = "delete from trs_seg_route where seg_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                sql = "delete from trs_seg where seg_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                sql = "delete from pub_topo_link where res_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                returnValue += TransConstants.transInfo_0426+"\n";
            }
        }
        catch (Exception e) {
            // On failure the SQL being run is printed, and the messages appended so far are still
            // returned.
            System.out.println("****************************************************************");
            System.out.println("SQL is:\t\t" + sql);
            System.out.println("****************************************************************");
            e.printStackTrace();
        }
        finally {
            // The field is cleared so the next call on this object fetches a connection through
            // getConnection.
            cleanUp(conn, null, st, rs);
            conn = null;
        }
        return returnValue;
    }


/**
 *
 * @param strStartPointId String
 * @param strEndPointId String
 * @param lineId String
 * @param point String
 * @param flag String
 * @param flag1 String
 * @param document Document
 * @return Element
 */
public Element cutOverForNe(String strStartPointId, String strEndPointId, String lineId,
            String point,
            String flag, String flag1, Document document) {
        // With a non-empty flag1 the cutover is carried out. Otherwise only
        // checkAndScanCTStatForNe runs and its result is wrapped.
        if (flag1 != null && !flag1.equals("")) {
            String DESCRIPTION = "";
            ArrayList listSerialNos=new ArrayList();//保存通道段生成的序列号，用于后面的通道段的通道路由序号的修改
            ArrayList listPoint= new ArrayList();

            //取得中间节点。其顺序不能乱
            listSerialNos.clear();
            listPoint.clear();
            listPoint.add(new String(strStartPointId));
            // For "create" the 24-character ids in point become intermediate nodes. For "delete"
            // point is not used here, so only start and end remain and one segment is built
            // between them. Example: create with a 48-character point gives 4 nodes and 3 new
            // segments.
            if (flag.equals("create")) {
                for (int j = 0; j < point.length() / 24; j++) {
                    listPoint.add(new String(point.substring(j * 24, (j + 1) * 24)));
                }
            }
            listPoint.add(new String(strEndPointId));
            //循环调用，依次生成段
            String[] strReturn = null;
            // createNewSeg runs for each consecutive pair in order, and the method returns with
            // its message at the first "false".
            for (int j = 0; j < listPoint.size() - 1; j++) {
                strReturn = createNewSeg((String) listPoint.get(j),
                                         (String) listPoint.get(j + 1), lineId);

                if (strReturn[0].equals("false")) {
                    return TrsPubTools.
                            getDescrpRetXMLEmt(false, strReturn[1], document);
                }
                else {
                    // strReturn[1] of each new segment is kept in creation order;
                    // modifyChannelRouSerNo later matches these against trs_dwdmwave.parent_id.
                    listSerialNos.add(new String(strReturn[1]));
                    DESCRIPTION +=TransConstants.transInfo_0427+"："+String.valueOf(j+1)+"\n";
                }
            }

            //换纤
            strReturn = null;
            // For create, lineId names the single old segment. For delete, the old path is passed
            // as start+point+end, the same 24-character id run that delRelaRes splits into node
            // pairs.
            if (flag.equals("create")) {
                strReturn = adjChaRoute("", lineId, listSerialNos);
            }
            if (flag.equals("delete")) {
                strReturn = adjChaRoute(strStartPointId + point + strEndPointId, "", listSerialNos);
            }
            if (strReturn[0].equals("false")) {
                return TrsPubTools.
                        getDescrpRetXMLEmt(false, strReturn[1], document);
            }
            else {
                DESCRIPTION += TransConstants.transInfo_0422+"：\n\n";
                DESCRIPTION += strReturn[1];
                DESCRIPTION += "\n\n    "+TransConstants.transInfo_0423+"\n\n";
            }

            //main delete seg
            if (flag.equals("create")) {
                DESCRIPTION += delRelaRes("", lineId);
            }
            if (flag.equals("delete")) {
                DESCRIPTION += delRelaRes(strStartPointId + point + strEndPointId, "");
            }
            DESCRIPTION += "\n\n    "+TransConstants.transInfo_0424+"\n";
            //修改trs_channel_route的序号
            modifyChannelRouSerNo(listSerialNos);
            return TrsPubTools.getDescrpRetXMLEmt(true, DESCRIPTION, document);
        }
        else {
            String[] returnValue = checkAndScanCTStatForNe(strStartPointId,strEndPointId,point,flag);
            if (!returnValue[0].equals("false")) {
                return TrsPubTools.getDescrpRetXMLEmt(true, returnValue[1], document);
            }
            else {
                return TrsPubTools.getDescrpRetXMLEmt(false, returnValue[1], document);
            }
        }
    }


    /**
     * 在通道段生成后，修改通道路由序号
     */
    public void modifyChannelRouSerNo(ArrayList arr) {
        String sql = "";
        PreparedStatement st = null;
        ResultSet rs = null;
        PreparedStatement st1 = null;
        ResultSet rs1 = null;
        String waveIdStr= "";
        ArrayList channelIdList=new ArrayList();//保存通道id list
        try {
            if (conn == null) {
                conn=this.getConnection();
            }
            for(int i =0;i<arr.size();i++){
                if (!waveIdStr.equals("")) {
                    waveIdStr+=",";
                }
                waveIdStr+="?";
            }

            //获取波分关联的通道路由id，注意去重复
            sql = "select distinct t.channel_id from trs_channel_route t,trs_dwdmwave e where e.parent_id in("+waveIdStr+") and e.wave_id=t.route_id and e.delete_state='0' and t.delete_state='0'";
            st = conn.prepareStatement(sql);
            setStrings(st, 0, arr);
            rs = st.executeQuery();
            while (rs.next()) {
                channelIdList.add(rs.getString("channel_id"));
            }
            
            for(int j=0;j<channelIdList.size();j++){
            	ArrayList list=new ArrayList();
            	String thisChannelId=(String)channelIdList.get(j);
            	
            	//A点固定时隙部分
            	sql="select * from(select * from trs_channel_route t where t.channel_id=?"+
	            	" and t.delete_state='0' and t.route_type=10060103 order by t.serial_no) where  rownum=1 ";
            	st = conn.prepareStatement(sql);
            	st.setString(1, thisChannelId);
            	rs = st.executeQuery();
                while (rs.next()) {
                	ArrayList lista=new ArrayList();
                	lista.add(rs.getString("CHANNEL_ID"));
                	lista.add(rs.getString("ROUTE_NO"));
                	lista.add(rs.getString("ROUTE_TYPE"));
                	lista.add(rs.getString("ROUTE_ID"));
                	lista.add(rs.getString("SERIAL_NO"));
                	lista.add(rs.getString("ROUTE_NAME"));
                	
                	lista.add(rs.getString("DELETE_STATE"));
                	lista.add(rs.getString("DELETE_TIME"));
                	lista.add(rs.getString("BEGIN_ROOM_ID"));
                	lista.add(rs.getString("END_ROOM_ID"));
                	
                	lista.add(rs.getString("BEGIN_SYS_ID"));
                	lista.add(rs.getString("END_SYS_ID"));
                	lista.add(rs.getString("TEMP_TS_NAME"));
                	lista.add(rs.getString("NE_NAME"));
                	lista.add(rs.getString("CIRCUIT_NAME"));
                	
                	lista.add(rs.getString("IS_PROTECT"));
                	lista.add(rs.getString("IS_PRE_RELEASE"));
                	lista.add(rs.getString("SUB_SERIAL_NO_A"));
                	lista.add(rs.getString("SUB_SERIAL_NO_Z"));
                	list.add(lista);
                }
                
                //Z点固定时隙的序号，循环-1时使用
                String tsREFstr="";
                ArrayList tsREFList=new ArrayList();
                int tsREFint=-1;
                //Z点固定时隙部分
                sql="select count(t.serial_no),t.serial_no from trs_channel_route t where t.channel_id=?"+
	            	" and t.delete_state='0'"+
	            	"group by t.serial_no having count(t.serial_no)>1";
            	st = conn.prepareStatement(sql);
            	st.setString(1, thisChannelId);
            	rs = st.executeQuery();
                while (rs.next()) {
                	if (!tsREFstr.equals("")) {
                		tsREFstr += ",";
                	}
                	tsREFstr += "?";
                	tsREFList.add(rs.getString("serial_no"));
                	// tsREFint takes the first duplicated serial the query returns. The query has
                	// no order by, so this need not be the smallest one.
                	if(tsREFint==-1){
                		tsREFint=Integer.parseInt(rs.getString("serial_no"));
                	}
                }
                // With no duplicates, "-1" is bound so the IN list still has one placeholder and
                // stays valid SQL. A tsREFint of -1 lets the first ts row pass the check at the
                // block-insertion point.
                if(tsREFstr.equals("")){
                     tsREFstr = "?";
                     tsREFList.add("-1");
                     tsREFint=-1;
                }
              //ts部分
	            sql = "select * from trs_channel_route t where t.channel_id=? and t.delete_state='0'"+
	            	"and t.route_type=10060106 and t.serial_no not in(" + tsREFstr +")" + //只要ts部分的不用循环与不循环的部分
	            	" order by t.serial_no";
	            st = conn.prepareStatement(sql);
	            st.setString(1, thisChannelId);
	            setStrings(st, 1, tsREFList);
	        	rs = st.executeQuery();
	        	int k=0;
	            while (rs.next()) {
	            	//若遇到有serial大于tsREFint的并且之前还没做Z点固定时隙处理时，就做Z点固定时隙处理
	            	if(Integer.parseInt(rs.getString("SERIAL_NO"))>tsREFint && k==0 ){
	            		//Z点固定时隙
	            		sql="select * from trs_channel_route t where t.channel_id=?"+
			            	" and t.delete_state='0'"+
			            	"and t.route_type=10060106 and t.serial_no  in(" + tsREFstr +")" +
			            	" order by t.ROUTE_ID,t.serial_no";
	            		st1 = conn.prepareStatement(sql);
	            		st1.setString(1, thisChannelId);
	            		setStrings(st1, 1, tsREFList);
	                	rs1 = st1.executeQuery();
	                    while (rs1.next()) {
	                    	ArrayList lista=new ArrayList();
		                	lista.add(rs1.getString("CHANNEL_ID"));
		                	lista.add(rs1.getString("ROUTE_NO"));
		                	lista.add(rs1.getString("ROUTE_TYPE"));
		                	lista.add(rs1.getString("ROUTE_ID"));
		                	lista.add(rs1.getString("SERIAL_NO"));
		                	lista.add(rs1.getString("ROUTE_NAME"));
		                	
		                	lista.add(rs1.getString("DELETE_STATE"));
		                	lista.add(rs1.getString("DELETE_TIME"));
		                	lista.add(rs1.getString("BEGIN_ROOM_ID"));
		                	lista.add(rs1.getString("END_ROOM_ID"));
		                	
		                	lista.add(rs1.getString("BEGIN_SYS_ID"));
		                	lista.add(rs1.getString("END_SYS_ID"));
		                	lista.add(rs1.getString("TEMP_TS_NAME"));
		                	lista.add(rs1.getString("NE_NAME"));
		                	lista.add(rs1.getString("CIRCUIT_NAME"));
		                	
		                	lista.add(rs1.getString("IS_PROTECT"));
		                	lista.add(rs1.getString("IS_PRE_RELEASE"));
		                	lista.add(rs1.getString("SUB_SERIAL_NO_A"));
		                	lista.add(rs1.getString("SUB_SERIAL_NO_Z"));
		                	list.add(lista);
	                    }
	            		k=1;
	            	}
	            	
	            	ArrayList lista=new ArrayList();
	            	lista.add(rs.getString("CHANNEL_ID"));
	            	lista.add(rs.getString("ROUTE_NO"));
	            	lista.add(rs.getString("ROUTE_TYPE"));
	            	lista.add(rs.getString("ROUTE_ID"));
	            	lista.add(rs.getString("SERIAL_NO"));
	            	lista.add(rs.getString("ROUTE_NAME"));
	            	
	            	lista.add(rs.getString("DELETE_STATE"));
	            	lista.add(rs.getString("DELETE_TIME"));
	            	lista.add(rs.getString("BEGIN_ROOM_ID"));
	            	lista.add(rs.getString("END_ROOM_ID"));
	            	
	            	lista.add(rs.getString("BEGIN_SYS_ID"));
	            	lista.add(rs.getString("END_SYS_ID"));
	            	lista.add(rs.getString("TEMP_TS_NAME"));
	            	lista.add(rs.getString("NE_NAME"));
	            	lista.add(rs.getString("CIRCUIT_NAME"));
	            	
	            	lista.add(rs.getString("IS_PROTECT"));
	            	lista.add(rs.getString("IS_PRE_RELEASE"));
	            	lista.add(rs.getString("SUB_SERIAL_NO_A"));
	            	lista.add(rs.getString("SUB_SERIAL_NO_Z"));
	            	
	            	list.add(lista);
	            }

	            
	            //Z点固定时隙部分
	            sql="select * from (select * from trs_channel_route t where t.channel_id=?"+
                	" and t.delete_state='0' and t.route_type=10060103 order by t.serial_no desc) where rownum=1";
            	st = conn.prepareStatement(sql);
            	st.setString(1, thisChannelId);
            	rs = st.executeQuery();
                while (rs.next()) {
                	ArrayList lista=new ArrayList();
                	lista.add(rs.getString("CHANNEL_ID"));
                	lista.add(rs.getString("ROUTE_NO"));
                	lista.add(rs.getString("ROUTE_TYPE"));
                	lista.add(rs.getString("ROUTE_ID"));
                	lista.add(rs.getString("SERIAL_NO"));
                	lista.add(rs.getString("ROUTE_NAME"));
                	
                	lista.add(rs.getString("DELETE_STATE"));
                	lista.add(rs.getString("DELETE_TIME"));
                	lista.add(rs.getString("BEGIN_ROOM_ID"));
                	lista.add(rs.getString("END_ROOM_ID"));
                	
                	lista.add(rs.getString("BEGIN_SYS_ID"));
                	lista.add(rs.getString("END_SYS_ID"));
                	lista.add(rs.getString("TEMP_TS_NAME"));
                	lista.add(rs.getString("NE_NAME"));
                	lista.add(rs.getString("CIRCUIT_NAME"));
                	
                	lista.add(rs.getString("IS_PROTECT"));
                	lista.add(rs.getString("IS_PRE_RELEASE"));
                	lista.add(rs.getString("SUB_SERIAL_NO_A"));
                	lista.add(rs.getString("SUB_SERIAL_NO_Z"));
                	list.add(lista);
                }
            	
            	//如果本通道路由关联的波有路由
            	if(list.size()>0){
            		//删除本通道的所有通道路由
                	sql="update trs_channel_route t set t.delete_state='1' where t.channel_id=?  and t.delete_state='0'";
                	st = conn.prepareStatement(sql);
                	st.setString(1, thisChannelId);
    	        	st.execute();
            	}
            	
            	//生成新后的通道路由序号
            	for(int i=0;i<list.size();i++){
            		ArrayList lista=(ArrayList)list.get(i);
            		sql="insert into trs_channel_route(channel_id,route_no,route_type,route_id,serial_no,"+
        			"route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,"+
        			"end_sys_id,temp_ts_name,ne_name,circuit_name,is_protect,"+
        			"is_pre_release,sub_serial_no_a,sub_serial_no_z)"+
        			"values(?,?,?,?,?,?,"+
        			"'0',?,?,?,"+
        			"?,?,?,?,?,"+
        			"?,?,?)";
        			st = conn.prepareStatement(sql);
        			// Positions follow the column order of the four read blocks above: 3 is
        			// ROUTE_ID, 5 ROUTE_NAME, 8 to 14 BEGIN_ROOM_ID through CIRCUIT_NAME, and 15
        			// to 18 IS_PROTECT through SUB_SERIAL_NO_Z. SERIAL_NO, DELETE_STATE and
        			// DELETE_TIME are not copied. All four blocks must keep the same order.
        			st.setString(1, (String) lista.get(0));
        			st.setString(2, (String) lista.get(1));
        			st.setString(3, (String) lista.get(2));
        			st.setString(4, String.valueOf(nullToSpace(lista.get(3))));
        			st.setInt(5, i);
        			st.setString(6, String.valueOf(nullToSpace(lista.get(5))));
        			st.setString(7, String.valueOf(nullToSpace(lista.get(8))));
        			st.setString(8, String.valueOf(nullToSpace(lista.get(9))));
        			st.setString(9, String.valueOf(nullToSpace(lista.get(10))));
        			st.setString(10, String.valueOf(nullToSpace(lista.get(11))));
        			st.setString(11, String.valueOf(nullToSpace(lista.get(12))));
        			st.setString(12, String.valueOf(nullToSpace(lista.get(13))));
        			st.setString(13, String.valueOf(nullToSpace(lista.get(14))));
        			st.setString(14, (String) lista.get(15));
        			st.setString(15, (String) lista.get(16));
        			st.setString(16, (String) lista.get(17));
        			st.setString(17, (String) lista.get(18));
        			st.execute();
            	}
            }

         }
        catch (Exception e) {
           return;
        }
        finally {
            cleanUp(conn,null,st,rs);
            conn = null;
            cleanUp(null,null,st1,rs1);
        }
    }
    
    /**
     * Binds values from index offset+1; offset 1 is used when slot 1 already holds the channel id.
     * String.valueOf turns a null entry into the text "null".
     */
    private void setStrings(PreparedStatement st, int offset, ArrayList values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            st.setString(offset + i + 1, String.valueOf(values.get(i)));
        }
    }

    /**
     * Lets the insert write "" for null columns, which Oracle stores as NULL.
     */
    public Object nullToSpace(Object obj){
    	if(obj==null){
    		return "";
    	}else{
    		return obj;
    	}
    }

    /**
     * 节点进出。以String形式返回值。
     * @param strStartPointId String
     * @param strEndPointId String
     * @param lineId String
     * @param point String
     * @param flag String
     * @param flag1 String
     * @return String[]
     */
    public String[] cutOverForNe(String strStartPointId, String strEndPointId,
                                 String lineId,
                                 String point,
                                 String flag, String flag1) {
        // Wraps the Element version and reads the RESULT and DESCRIPTION column attributes into
        // slots 0 and 1. A slot stays null when its column is absent or an exception is thrown.
        String[] returnValue = new String[2];
        try {
            Document document = XMLDocUtils.createDocument();
            Element ele = cutOverForNe(strStartPointId, strEndPointId, lineId,
                                       point,
                                       flag, flag1, document);
            NodeList nl = ele.getElementsByTagName("column");
            for (int i = 0; i < nl.getLength(); i++) {
                String name = ( ( (Element) nl.item(i)).getAttribute("name"));
                String value = ( ( (Element) nl.item(i)).getAttribute("value"));

                if (name.equals("RESULT")) {
                    returnValue[0] = value;
                }
                else if (name.equals("DESCRIPTION")) {
                    returnValue[1] = value;
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }


}
