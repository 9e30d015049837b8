package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * TS任务DAO类
 * 
 */
public class TsOperateDAOOracle extends AbstractDAOImpl
{

    /** 连接 */
    private Connection conn = null;   
    
    /**
     * 获取/设置高阶拆分/合并信息
     * @param channelId
     * @param tsIds
     * @param cmb
     * @param channelIds
     * @param doc
     * @return Element
     */
    public Element get_highChannel_split_cmb(String channelId, String tsIds,
            String cmb, String channelIds,Document doc) {
      // Any exception inside the try returns this value, which is still null at that point, so
      // callers get null on every failure, including a null cmb.
      Element element = null;
      Element data = null;
      Element output = null;
      PreparedStatement st = null;
      ResultSet rs = null;
      String sql = "";
      String maxTsId = "";
      String newTsId = "";
      String tempName = "TEMP_TRS_temp";
      int count = 0;
      try {
        // The connection is kept in a field only for one call. The finally block releases it and
        // resets the field, so each call opens a fresh one.
        if (conn == null) {
          conn = this.getConnection();
        }
        // cmb "0" splits the TS rows under channelId onto the single TS tsIds. Any other value
        // builds a new high-order channel over the TSs in tsIds.
        if (cmb.equals("0")) { //拆分
          // Copies every non-top TS of the channel into the work table. The top TS is the one with
          // upper_ts_id '-1', and it is left out.
          sql = new StringBuffer().append("insert into ")
              .append(tempName)
              .append(
                      "(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) ")
              .append(
                      "select * from trs_ts ts where ts.parent_id=?")
              .append(
                      " and ts.upper_ts_id<>'-1' and ts.delete_state='0'")
              .toString();
          //往临时表中插入数据
          st = conn.prepareStatement(sql);
          // With no matching rows, count below stays 0 and the method returns before writing to
          // trs_ts.
          st.setString(1, channelId);
          st.executeUpdate();
          //计算条数
          sql = new StringBuffer().append(
              "select count(*) count from ").append(
              tempName).append("").toString();
          st = conn.prepareStatement(sql);
          rs = st.executeQuery();
          while (rs.next()) {
            count = rs.getInt("count");
          }
          //更新新增的更新关联高阶通道的TS的父级为新的通道TS
          sql = new StringBuffer().append("update ").append(
              tempName)
              .append(" set upper_ts_id=?").append(
                      " where upper_ts_id=(select ts_id from trs_ts ts where ts.parent_id=?").append(
                      " and ts.upper_ts_id='-1' and ts.delete_state='0')")
              .toString();
          // Inside the work table, rows hanging directly under the channel's top TS are re-hung
          // under tsIds. Here tsIds is expected to hold exactly one 24-character TS id.
          st = conn.prepareStatement(sql);
          st.setString(1, tsIds);
          st.setString(2, channelId);
          st.execute();
          //获取关联高阶通道的双属性
          String parentId = "";
          // The parent of the target TS becomes the parent_id of every copied row. When it is null
          // or empty, parent_id is left unchanged.
          sql = new StringBuffer().append(
              "select ts.parent_id from trs_ts ts where ts.ts_id=?")
              .append(" and ts.delete_state='0'")
              .toString();
          st = conn.prepareStatement(sql);
          st.setString(1, tsIds);
          rs = st.executeQuery();
          while (rs.next()) {
            parentId = rs.getString("parent_id");
          }
          if (count != 0) { //有拆分的通道再去计算
            // The renames are collected into one anonymous PL/SQL block and run only after the
            // loop. The ordered walk below therefore keeps reading the original ts_id values.
            String TempsqlUpdate = "begin ";
            for (int i = 0; i < count; i++) {
              //在临时表里查找一条记录  
              sql = new StringBuffer()
                  .append(
                          "select ts_id from (select * from ")
                  .append(tempName).append(" order by ts_id) where rownum=1")
                  .toString();
              // The first pass has no lower bound. Later passes ask for the smallest ts_id above
              // the previous one, so each copied row is visited once in ts_id order.
              if (!maxTsId.equals("")) {
                sql = new StringBuffer().append(sql).append(
                    " and ts_id>'").append(maxTsId).append("'")
                    .toString();
              }
              st = conn.prepareStatement(sql);
              rs = st.executeQuery();
              while (rs.next()) {
                maxTsId = rs.getString("ts_id");
              }
              //生成新的tsId
              sql = new StringBuffer().append(
                  "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual")
                  .toString();
              st = conn.prepareStatement(sql);
              rs = st.executeQuery();
              while (rs.next()) {
                String nextvalue = rs.getString("nextvalue");
                String tsId = nextvalue.substring(
                    nextvalue.length() - 16, nextvalue.length());
                newTsId = new StringBuffer().append("00011004").append(
                    tsId).toString();
              }
              st.close();
              rs.close();
              //更新拆分下来的TS的ParentId、TsId                     
              sql = new StringBuffer().append(TempsqlUpdate).append(
                  "update ").append(tempName).append(" set ts_id='")
                  .append(newTsId).append("'").toString();
              if (parentId != null && !parentId.equals("")) {
                sql = new StringBuffer().append(sql).append(
                    ",parent_id='").append(parentId).append("'")
                    .toString();
              }
              // Each row gets two statements. One renames the row itself, and one re-points its
              // children's upper_ts_id to the new id, which keeps the tree inside the work table
              // intact.
              TempsqlUpdate = new StringBuffer().append(sql).append(
                  " where ts_id='").append(maxTsId).append("';")
                  .append("update ")
                  .append(tempName)
                  .append(" set upper_ts_id='").append(
                          newTsId).append(
                          "' where upper_ts_id='").append(maxTsId)
                  .append("';").toString();
              st.close();
              rs.close();
              //查询该条记录的承载关系，更新、插入新增的路由表
              sql = new StringBuffer().append(
                  "select * from trs_channel_route t where t.route_id='")
                  .append(maxTsId).append("' and t.delete_state='0'")
                  .toString();
              st = conn.prepareStatement(sql);
              rs = st.executeQuery();
              String channel_id = "";
              String route_no = "";
              String route_type = "";
              String serial_no = "";
              while (rs.next()) {
                channel_id = rs.getString("CHANNEL_ID");
                route_no = rs.getString("ROUTE_NO");
                route_type = rs.getString("ROUTE_TYPE");
                serial_no = rs.getString("SERIAL_NO");
              }
              // channel_id stays empty when the old TS has no live route row. In that case no
              // route is inserted.
              if (!channel_id.equals("")) {
                //插入新的TS的承载关系（路由表）
                sql = "insert into trs_channel_route(channel_id,";
                if (!"".equals(route_no) && route_no != null) {
                  sql = new StringBuffer().append(sql).append(
                      "route_no,").toString();
                }
                sql = new StringBuffer()
                    .append(sql)
                    .append(
                            "route_type,route_id,serial_no,delete_state) values('")
                    .append(channel_id).append("',").toString();
                if (!"".equals(route_no) && route_no != null) {
                  sql = new StringBuffer().append(sql).append(
                      Integer.parseInt(route_no))
                      .append(",").toString();
                }
                sql = new StringBuffer().append(sql).append(
                    Integer.parseInt(route_type)).append(
                    ",'").append(newTsId).append("',").append(
                    serial_no).append(",'0')").toString();
                st = conn.prepareStatement(sql);
                st.execute();
              }
            }
            //更新拆分下来的TS的ts_no
            TempsqlUpdate = new StringBuffer()
                .append(TempsqlUpdate)
                .append("commit;end;")
                .toString();
            // The block ends with commit, so the renames and every statement run before it on this
            // connection are committed together.
            st = conn.prepareStatement(TempsqlUpdate);
            st.execute();            
            // Inside each copied ts_no, the channel's name is replaced by the target TS's ts_no.
            sql = new StringBuffer().append("update ").append(
                tempName)
                .append(
                        " ts set ts.ts_no=replace(ts.ts_no,(select l.channel_name from trs_channel l where l.channel_id=?")
                .append(
                        " and l.delete_state='0'),(select t.ts_no from trs_ts t where t.ts_id=?")
                .append(" and t.delete_state='0'))")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, channelId);
            st.setString(2, tsIds);
            st.execute();
            //删除新增的高阶通道关联的TS的承载关系
            sql = new StringBuffer().append(
                "delete from trs_ts where upper_ts_id=?").toString();
            // Existing rows under the target TS are removed first. The renamed copies from the
            // work table then take their place.
            st = conn.prepareStatement(sql);
            st.setString(1, tsIds);
            st.execute();
            //将拆分后的数据插入到TS表
            sql = new StringBuffer()
                .append(
                        "insert into trs_ts(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) select * from ")
                .append(tempName).append("").toString();
            // select * depends on the work table's column order matching the column list given
            // here.
            st = conn.prepareStatement(sql);
            st.execute();

          } else {
            return element;
          }
        } else { //新增高阶通道

          // tsIds is a run of 24-character ids. For example, 72 characters gives 3 ids, and a
          // trailing remainder shorter than 24 is ignored.
          String[] tsIdlist = new String[tsIds.length() / 24];
          for (int i = 0; i < tsIds.length() / 24; i++) {
            tsIdlist[i] = tsIds.substring(i * 24, (i + 1) * 24);
          }
          // The result's indexes 0 to 5 fill a_id, z_id, begin_room_id, end_room_id, a_trs_ne_id
          // and z_trs_ne_id, in that order.
          String[] array = new UniversalServiceDAOOracle()
              .getAZPropertyTSWave(tsIdlist);
          //生成新的channelId
          sql = new StringBuffer()
              .append(
                      "select SEQ_TRS_CHANNEL_ID.NEXTVAL nextvalue from dual")
              .toString();
          st = conn.prepareStatement(sql);
          rs = st.executeQuery();
          String Channel_id = "";
          while (rs.next()) {
            // The id is an 18-character prefix plus the raw sequence value. It is 24 characters
            // only when the value has 6 digits, for example 123456 gives
            // "000110060000000000123456".
            Channel_id = new StringBuffer().append(
                "000110060000000000").append(
                rs.getString("nextvalue")).toString();
          }
          String band_width_id = "";
          String opr_state_id = "";
          String upper_ts_id = "";
          //判断是通道还是TS，获取相应的信息
          String tsid = channelIds.substring(0, 24);
          // Characters 4 to 7 equal to "1006" mark a channel id, the same code as the channel
          // prefix above. Anything else is treated as a TS id.
          if (tsid.substring(4, 8).equals("1006")) {
            // For a channel, the new channel copies its rate and state, and upper_ts_id is the
            // channel's top TS.
            sql = new StringBuffer().append(
                "select l.rate rate, l.opr_state_id opr_state_id,ts.ts_id ts_id ")
                .append(" from trs_channel l,trs_ts ts where l.channel_id = ?")
                .append(
                        " and l.delete_state = '0' and l.channel_id=ts.parent_id and ts.upper_ts_id='-1' and ts.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, tsid);
            rs = st.executeQuery();
            while (rs.next()) {
              band_width_id = rs.getString("rate");
              opr_state_id = rs.getString("opr_state_id");
              upper_ts_id = rs.getString("ts_id");
            }
          } else {
            // For a TS, the rate is looked up by the description of the TS's bandwidth code under
            // TRS_CHANNEL_RATE, and the TS itself is the upper TS.
            sql = new StringBuffer().append(
                "select t.serial_no,t.opr_state_id from pub_restriction n where n.desc_china=(select t.desc_china from pub_restriction t where t.serial_no=(select ts.band_width from trs_ts ts where ts.ts_id=?")
                .append(
                        " and ts.delete_state='0') and t.delete_state='0') and n.keyword='TRS_CHANNEL_RATE' and n.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, tsid);
            rs = st.executeQuery();
            while (rs.next()) {
              band_width_id = rs.getString("serial_no");
              opr_state_id = rs.getString("opr_state_id");
            }
            upper_ts_id = tsid;
          }
          //插入新的channel的信息
          if (array.length > 0) {
            // band_width_id and opr_state_id must parse as ints here, otherwise the method returns
            // null. channelId fills channel_no, channel_name and alias alike.
            sql = new StringBuffer()
                .append(
                        "insert into trs_channel(channel_id,channel_no,channel_name,alias,a_id,z_id,rate,type,opr_state_id,is_high_channel,delete_state,begin_room_id,end_room_id,a_trs_ne_id,z_trs_ne_id) ")
                .append("values(?,?,?,?,'")
                .append(array[0]).append("','").append(array[1])
                .append("',").append(
                        Integer.parseInt(band_width_id)).append(
                        ",10060301,").append(
                        Integer.parseInt(opr_state_id)).append(",1,0,'").append(
                        array[2]).append("','").append(array[3]).append("','").append(
                        array[4]).append("','").append(array[5])
                .append("')").toString();
            st = conn.prepareStatement(sql);
            st.setString(1, Channel_id);
            st.setString(2, channelId);
            st.setString(3, channelId);
            st.setString(4, channelId);
            st.execute();
          }
          //添加承载关系
          for (int i = 0; i < tsIds.length() / 24; i++) {
            // serial_no is the position of the TS within tsIds, starting at 0.
            sql = new StringBuffer()
                .append(
                        "insert into trs_channel_route(channel_id,route_id,serial_no,route_type,delete_state) values(?,?,")
                .append(i).append(",10060105,'0')")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, Channel_id);
            st.setString(2, tsIds.substring(i * 24, (i + 1) * 24));
            st.execute();
          }
          // The work table is filled with up to three levels below upper_ts_id: its children, its
          // grandchildren and, when present, its great-grandchildren.
          String TempsqlUpdate = new StringBuffer()
              .append("begin insert into ")
              .append(tempName)
              .append(
                      "(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) ")
              .append(
                      "select * from trs_ts ts where ts.upper_ts_id in(?")
              .append("); ").toString();
          //若TS的父级有TS，则临时表将父级的父级也同时取出
          TempsqlUpdate = new StringBuffer()
              .append(TempsqlUpdate)
              .append("insert into ")
              .append(tempName)
              .append(
                      "(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) ")
              .append(
                      "select * from trs_ts ts where ts.upper_ts_id in(select t.ts_id from trs_ts t where t.upper_ts_id=?")
              .append(" and t.delete_state='0');")
              .toString();
          // This must equal the number of placeholders in the block: two fixed inserts, plus one
          // more when the third level exists. All of them are bound to upper_ts_id.
          int upperTsIdCount = 2;
          sql = new StringBuffer()
              .append("select count(1) count from trs_ts ts where ts.upper_ts_id in(select t.ts_id from trs_ts t where t.upper_ts_id=?")
              .append(" and t.delete_state='0')")
              .toString();
          st = conn.prepareStatement(sql);
          st.setString(1, upper_ts_id);
          rs = st.executeQuery();
          int count2 = 0;
          while (rs.next()) {
            count2 = rs.getInt("count");
          }
          if (count2 > 0) {
            TempsqlUpdate = new StringBuffer()
                .append(TempsqlUpdate)
                .append("insert into ")
                .append(tempName)
                .append(
                        "(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) ")
                .append(
                        "select * from trs_ts ts where ts.upper_ts_id in(select tt.ts_id from trs_ts tt where tt.upper_ts_id=(select ts1.ts_id from trs_ts ts1 where ts1.upper_ts_id=?")
                .append(
                        " and ts1.delete_state='0') and tt.delete_state='0') and ts.delete_state='0';")
                .toString();
            upperTsIdCount = 3;
          }
          TempsqlUpdate = new StringBuffer().append(TempsqlUpdate)
              .append("commit;end;").toString();
          st = conn.prepareStatement(TempsqlUpdate);
          for (int k = 1; k <= upperTsIdCount; k++) {
            st.setString(k, upper_ts_id);
          }
          // The block commits, so the new channel and its route rows above are committed here too.
          st.executeUpdate();

          //计算需要拆的TS的条数
          sql = new StringBuffer().append(
              "select count(*) count from ").append(
              tempName).append("").toString();
          st = conn.prepareStatement(sql);
          rs = st.executeQuery();
          while (rs.next()) {
            count = rs.getInt("count");
          }
          //生成新的tsId
          sql = new StringBuffer().append(
              "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual")
              .toString();
          st = conn.prepareStatement(sql);
          rs = st.executeQuery();
          while (rs.next()) {
            String nextvalue = rs.getString("nextvalue");
            String tsId = nextvalue.substring(
                nextvalue.length() - 16, nextvalue.length());
            newTsId = new StringBuffer().append("00011004").append(
                tsId).toString();
          }
          st.close();
          rs.close();
          //判断是通道还是TS，获取相应的信息 （根据带宽，包括子速率）
          if (tsid.substring(4, 8).equals("1006")) {
            sql = new StringBuffer()
                .append(
                        "select n.serial_no from pub_restriction n where n.desc_china=(select n.desc_china from pub_restriction t where t.serial_no=(select l.rate from trs_channel l where l.channel_id=?")
                .append(
                        " and l.delete_state='0') and t.delete_state='0') and n.keyword='TRS_TS_BANDWIDTH' and n.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, tsid);
            rs = st.executeQuery();
            while (rs.next()) {
              band_width_id = rs.getString("serial_no");
            }
          } else {
            sql = new StringBuffer().append(
                "select ts.band_width from trs_ts ts where ts.ts_id=?")
                .append(" and ts.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, tsid);
            rs = st.executeQuery();
            while (rs.next()) {
              band_width_id = rs.getString("band_width");
            }
          }
          //在TS表里新增条记录
          sql = new StringBuffer().append(
              "insert into trs_ts(ts_id,ts_no,ts_name,parent_id,band_width,serial_no,upper_ts_id,opr_state_id,delete_state) values(?,?,?,?,'")
              .append(band_width_id)
              .append("',0,'-1','170001','0')").toString();
          st = conn.prepareStatement(sql);
          st.setString(1, newTsId);
          st.setString(2, channelId);
          st.setString(3, channelId);
          st.setString(4, Channel_id);
          st.execute();
          //更新关联高阶通道的TS的父级为新的通道TS
          sql = new StringBuffer().append(
              "update trs_ts ts set ts.upper_ts_id=?").append(
              " where ts.upper_ts_id=?").toString();
          // Runs after the work table was filled, so the copied rows still point at the old
          // upper_ts_id. The loop below re-points them.
          st = conn.prepareStatement(sql);
          st.setString(1, newTsId);
          st.setString(2, upper_ts_id);
          st.execute();
          // The buffer is reset because the earlier block has already run.
          TempsqlUpdate = "begin ";
          //轮询记录，查找所有记录的承载关系
          for (int i = 0; i < count; i++) {
            sql = new StringBuffer()
                .append(
                        "select ts_id from (select * from ").append(
                        tempName).append(
                        " order by ts_id) where rownum=1").toString();
            if (!maxTsId.equals("")) {
              sql = new StringBuffer().append(sql).append(
                  " and ts_id>'").append(maxTsId).append("'")
                  .toString();
            }
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            while (rs.next()) {
              maxTsId = rs.getString("ts_id");
            }
            //生成新的tsId
            sql = new StringBuffer().append(
                "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual")
                .toString();
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            while (rs.next()) {
              String nextvalue = rs.getString("nextvalue");
              String tsId = nextvalue.substring(
                  nextvalue.length() - 16, nextvalue.length());
              newTsId = new StringBuffer().append("00011004").append(
                  tsId).toString();
            }
            st.close();
            rs.close();
            //更新拆分下来的TS的ParentId、TsId  
            TempsqlUpdate = new StringBuffer().append(TempsqlUpdate)
                .append("update ").append(tempName).append(
                        " set ts_id='").append(newTsId).append(
                        "',parent_id='").append(Channel_id).append(
                        "' where ts_id='").append(maxTsId).append(
                        "';").append("update ").append(tempName)
                .append(" set upper_ts_id='").append(
                        newTsId).append("' where upper_ts_id='")
                .append(maxTsId).append("';").toString();
            st.close();
            rs.close();
            //查询该条记录的承载关系，更新、插入新增的路由表

            sql = new StringBuffer().append(
                "select * from trs_channel_route t where t.route_id='")
                .append(maxTsId).append("' and t.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            String channel_id = "";
            String route_no = "";
            String route_type = "";
            String serial_no = "";
            while (rs.next()) {
              channel_id = rs.getString("CHANNEL_ID");
              route_no = rs.getString("ROUTE_NO");
              route_type = rs.getString("ROUTE_TYPE");
              serial_no = rs.getString("SERIAL_NO");
            }
            // Each walked TS is expected to have a route row. An empty or null route_no or
            // route_type makes parseInt throw, and the method then returns null.
            sql = new StringBuffer().append(
                "insert into trs_channel_route(channel_id,route_no,route_type,route_id,serial_no,delete_state) values('")
                .append(channel_id).append("',").append(
                        Integer.parseInt(route_no)).append(",")
                .append(Integer.parseInt(route_type)).append(
                        ",'").append(newTsId).append("',").append(
                        serial_no).append(",'0')").toString();
            st = conn.prepareStatement(sql);
            st.execute();

          }
          //更新拆分下来TS的ts_id、upper_ts_id、parent_id
          TempsqlUpdate = new StringBuffer().append(TempsqlUpdate)
              .append("commit;end;").toString();
          st = conn.prepareStatement(TempsqlUpdate);
          st.execute();
          //查询需要从原表中删除的记录的tsId
          String tempId = "";

          // Builds one placeholder per id in tsIds. For example, 3 ids give "?,?,?", and these are
          // bound below in the same order.
          for (int i = 0; i < tsIds.length() / 24; i++) {
            if (!tempId.equals("")) {
              tempId = new StringBuffer().append(tempId).append(",")
                  .toString();
            }
            tempId = new StringBuffer().append(tempId).append("?")
                .toString();
          }  
          // For each source id, the channel name or TS number inside the copied ts_no is replaced
          // by channelId. ts_name is rebuilt from ts_no the same way.
          for(int i = 0; i < channelIds.length() / 24; i++){
              String channel_id = channelIds.substring(i * 24, (i + 1) * 24);
              if (channel_id.substring(4, 8).equals("1006")) {
                  //更新拆分下来的TS的ts_no
                  sql = new StringBuffer().append("update ").append(
                      tempName)
                      .append(
                              " ts set ts.ts_no=replace(ts.ts_no,(select l.channel_name from trs_channel l where l.channel_id=?")
                      .append(" and l.delete_state='0'),?")
                      .append(
                              "),ts.ts_name=replace(ts.ts_no,(select l.channel_name from trs_channel l where l.channel_id=?")
                      .append(
                              " and l.delete_state='0'),?").append(") ").toString();
                  st = conn.prepareStatement(sql);
                  st.setString(1, channel_id);
                  st.setString(2, channelId);
                  st.setString(3, channel_id);
                  st.setString(4, channelId);
                  st.execute();
                } else {
                  //更新拆分下来的TS的ts_no
                  sql = new StringBuffer().append("update ").append(
                      tempName)
                      .append(
                              " ts set ts.ts_no=replace(ts.ts_no,(select t.ts_no from trs_ts t where t.ts_id=?")
                      .append(" and t.delete_state='0'),?")
                      .append(
                              "),ts.ts_name=replace(ts.ts_no,(select t.ts_no from trs_ts t where t.ts_id=?")
                      .append(" and t.delete_state='0'),?")
                      .append(") ").toString();
                  st = conn.prepareStatement(sql);
                  st.setString(1, channel_id);
                  st.setString(2, channelId);
                  st.setString(3, channel_id);
                  st.setString(4, channelId);
                  st.execute();
                }
            }
          //删除新增的高阶通道关联的TS的承载关系
          sql = new StringBuffer().append(
              "delete from trs_ts where upper_ts_id in(")
              .append(tempId).append(")")
              .toString();
          st = conn.prepareStatement(sql);
          for (int i = 0; i < tsIds.length() / 24; i++) {
            st.setString(i + 1, tsIds.substring(i * 24, (i + 1) * 24));
          }
          st.execute();
          //将新增后的数据插入到TS/通道表
          sql = new StringBuffer()
              .append(
                      "insert into trs_ts(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) select * from ")
              .append(tempName).append("").toString();
          st = conn.prepareStatement(sql);
          st.execute();

          //更新被拆分的原TS的各层级的状态为删除  
          for (int i = 0; i < channelIds.length() / 24; i++) {
            String UpdateTs = channelIds.substring(i * 24,
                (i + 1) * 24);
            if (UpdateTs.substring(4, 8).equals("1006")) {
              TempsqlUpdate = new StringBuffer()
                  .append(
                          "begin update trs_channel l set l.delete_state='1' where l.channel_id=?")
                  .append(
                          " and l.delete_state='0';")
                  .append(
                          "update trs_channel_route rou set rou.delete_state='1' where rou.route_id in (select ts.ts_id from trs_ts ts where ts.parent_id=?")
                  .append(
                          " and ts.delete_state='0') and rou.delete_state='0';")
                  .append(
                          "update trs_ts ts set ts.delete_state='1'where ts.parent_id=?")
                  .append(
                          " and ts.delete_state='0';commit;end;")
                  .toString();
              st = conn.prepareStatement(TempsqlUpdate);
              for (int k = 1; k <= 3; k++) {
                st.setString(k, UpdateTs);
              }
              st.execute();
            } else {
              // For a TS, the set is the TS, its children and its grandchildren. Routes and TSs
              // whose upper_ts_id falls in that set are marked. The six placeholders all take the
              // same id.
              TempsqlUpdate = new StringBuffer()
                  .append(
                          "begin update trs_channel_route t set t.delete_state='1' where t.route_id in(select ts.ts_id from trs_ts ts where ts.upper_ts_id in(select ?")
                  .append(
                          " from dual union select t.ts_id from trs_ts t where t.upper_ts_id=?")
                  .append(
                          " and t.delete_state='0' union select tt.ts_id from trs_ts tt where tt.upper_ts_id=(select ts1.ts_id from trs_ts ts1 where ts1.upper_ts_id=?")
                  .append(
                          " and ts1.delete_state='0') and tt.delete_state='0') and ts.delete_state='0') and t.delete_state='0';")
                  .append(
                          "update trs_ts ts set ts.delete_state='1'where ts.upper_ts_id in(select ?")
                  .append(
                          " from dual union select t.ts_id from trs_ts t where t.upper_ts_id=?")
                  .append(
                          " and t.delete_state='0' union select tt.ts_id from trs_ts tt where tt.upper_ts_id=(select ts1.ts_id from trs_ts ts1 where ts1.upper_ts_id=?")
                  .append(
                          " and ts1.delete_state='0') and tt.delete_state='0') and ts.delete_state='0';commit;end;")
                  .toString();
              st = conn.prepareStatement(TempsqlUpdate);
              for (int k = 1; k <= 6; k++) {
                st.setString(k, UpdateTs);
              }
              st.execute();
            }
          }
        }
      } catch (Exception ex) {
        return element;
      } finally {
        // Runs on every path, including the early return and the exception return.
        this.cleanUp(conn, null, st, rs);
        conn = null;
      }
      data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, String
          .valueOf(1));
      data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");

      //结果数据
      output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
      element = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
      output.appendChild(data);
      output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
      output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE,
          "UNIVERSAL_SERVICE");
      output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
      element.appendChild(output);
      return element;

    }
}
