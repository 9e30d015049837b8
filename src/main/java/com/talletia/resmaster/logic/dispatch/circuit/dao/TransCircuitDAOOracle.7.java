package com.talletia.resmaster.logic.dispatch.circuit.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class TransCircuitDAOOracle extends AbstractDAOImpl implements TransCircuitDAO
{
    /**
     * One route node with A and Z ends. serial holds the grouping key passed as endRoomId, not a
     * running number.
     */
    private class CirProperties{
        String serial ="";     //序号
        String a_stat ="";     //a局站
        String z_stat ="";     //z局站
        String a_room_id ="";
        String z_room_id ="";
        String a_ne_id ="";
        String z_ne_id ="";
        String a_trs_ne_id ="";
        String z_trs_ne_id ="";
        String a_port_id ="";
        String z_port_id ="";       
    }
    ArrayList cirPropertiesList = null;
    
    /**
     * Updates the state of the circuit's undeleted channels, then the circuit row itself, each on
     * its own connection. Returns false only for a null or empty id; otherwise true, whatever the
     * row counts or exceptions.
     */
    public boolean setOprState(String circuit_id,int opr_state_id)
    {
        
        if(circuit_id == null||circuit_id.equals(""))
        {
            return false;
        }
        Connection connection = null;
        PreparedStatement ps  = null;
        ResultSet rs   = null;
        int ret        = 0 ;
        int ret1       = 0 ;
        int redRet     = 1 ;
        String sql = "update trs_channel cha set cha.opr_state_id=? where cha.channel_id in (select cr.route_id from trs_circuit_route cr where cr.circuit_id=? and nvl(cr.delete_state,'0')='0') and nvl(cha.delete_state,'0')='0'";
        String sql1 = "update trs_circuit set opr_state_id=? ,modify_time=sysdate where  circuit_id=? ";
        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            int i = 1;
            ps.setInt(i++,opr_state_id);
            ps.setString(i++,circuit_id);
            ret = ps.executeUpdate();
            cleanUp(connection, null, ps, rs);
            connection = getConnection();
            ps = connection.prepareStatement(sql1);
            i = 1;
            ps.setInt(i++,opr_state_id);
            ps.setString(i++,circuit_id);            
            ret1 = ps.executeUpdate();
            if(ret1 == 1 && ret == 1)
            {
                redRet = 1;
            }
            else
            {
                redRet = 0;
            }
        }
        catch (Exception e)
        {
            redRet = 0;
            e.printStackTrace();
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        return  true;
    }
    
    /**
     * 格式化trs_circuit表中的起止点字段
     */
    public String update_trs_circuit(String circuit_id_pre,int n_count)
    {
        // Returns the next circuit id to resume from, "0" when every circuit was processed, or ""
        // on an exception.
        String ret_str  = "";
        int    n_noCount = 0 ;
        Connection connection = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        try
        {
            String route_id_arry[]   = null;
            String serial_id_arry[]  = null;
            String route_id   = "";
            String serial_id  = "";
            String circuit_id_pre_tmp = "";
            String filterPre = "";
            ArrayList route_id_list = new ArrayList();
            ArrayList serial_id_list = new ArrayList();
            // The fixed path is opened before the query and truncated on each call.
            FileOutputStream fout = new FileOutputStream("c:\\trs_circuit_update_java.txt");
            // "-1" drops the start filter and processes every circuit; any other value is bound as
            // the inclusive lower bound.
            if(!circuit_id_pre.equalsIgnoreCase("-1"))
            {
                filterPre = " and cir.circuit_id >= ? ";
            }
            String sql_query_tmp = "select cir.circuit_id,cir.route_id,cir.serial_no from trs_circuit c,trs_circuit_route cir where c.circuit_id=cir.circuit_id  "+filterPre+"and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' order by cir.circuit_id,cir.serial_no";
            connection = getConnection();
            ps1 = connection.prepareStatement(sql_query_tmp);
            if(!circuit_id_pre.equalsIgnoreCase("-1"))
            {
                ps1.setString(1,circuit_id_pre);
            }
            rs1 = ps1.executeQuery();
                     
            while(rs1.next())
            {
                // A change of circuit id flushes the collected routes of the previous circuit.
                // This relies on the query ordering by circuit_id and then serial_no.
                if(!circuit_id_pre_tmp.equalsIgnoreCase("") && !circuit_id_pre_tmp.equalsIgnoreCase(rs1.getString("circuit_id")) && route_id_list.size() >0 && serial_id_list.size()>0)
                {
                    route_id_arry = (String[])route_id_list.toArray(new String[0]);
                    serial_id_arry = (String[])serial_id_list.toArray(new String[0]);
                    update_one_trs_circuit(circuit_id_pre_tmp,route_id_arry,serial_id_arry);
                    n_noCount++;
                    route_id_list.clear();
                    serial_id_list.clear();
                }
                circuit_id_pre_tmp = nvl_String(rs1.getString("circuit_id"),"");
                // Checked after the current row's circuit id is taken, so the returned id is the
                // first circuit not yet updated. Passing it back as circuit_id_pre resumes there,
                // because the filter uses >=. With n_count of 0 or less, the first circuit id is
                // returned and nothing is updated.
                if(n_noCount >= n_count)
                {
                    return circuit_id_pre_tmp;
                }
                route_id = nvl_String(rs1.getString("route_id"),"");
                route_id_list.add(route_id);
                serial_id = nvl_String(rs1.getString("serial_no"),"");
                serial_id_list.add(serial_id);
            }
            
            route_id_arry = (String[])route_id_list.toArray(new String[0]);
            serial_id_arry = (String[])serial_id_list.toArray(new String[0]);        
            
            // Only the last circuit reaches this file. What is written is the text returned by
            // update_one_trs_circuit, or an empty line if it found no nodes. An empty result set
            // also ends here, with an empty circuit id.
            fout.write(new StringBuffer().append(update_one_trs_circuit(circuit_id_pre_tmp,route_id_arry,serial_id_arry)).append("\n").toString().getBytes());
            route_id_list.clear();
            serial_id_list.clear();
            fout.close();
            // "0" means the scan ran to the end; "" means an exception was caught.
            ret_str = "0";
            
         }
         catch (Exception e)
         {
             e.printStackTrace();
             ret_str = "";
         }
         finally
         {
             cleanUp(connection, null, ps1, rs1);
         }    
         return ret_str;
    }
    
    private String update_one_trs_circuit(String circuitId,String[] begin_room_id,String[] end_room_id)
    {
        String ret_str    = "";
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
    
    
        try
        {
            // Reset for each circuit. The helper methods append to and rewrite this shared field,
            // so calls on one instance must not overlap.
            cirPropertiesList = new ArrayList();
            connection = getConnection();
            for(int i=0;i<begin_room_id.length;i++)
            {
                getChaRouteAllTypeForCirHZ(begin_room_id[i],end_room_id[i]);
            }
            
            CirProperties[] cirArry = (CirProperties[])cirPropertiesList.toArray(new CirProperties[0]);
    
            // No nodes means no update; "" is returned and the circuit row is left as it was.
            if(cirArry.length<=0)
            {
                return "";
            }    
            
            //电路内只有一个节点时，按trs_trs_ne所在机房调整起止方向
            if(cirArry.length == 1)
            {
                String trs_ne_id;
                if(cirArry[0].a_trs_ne_id !=null && !cirArry[0].a_trs_ne_id.equalsIgnoreCase(""))
                {
                    trs_ne_id = cirArry[0].a_trs_ne_id;
                }
                else
                {
                    trs_ne_id = cirArry[0].z_trs_ne_id;
                }
                ret_str = "select room_id from trs_trs_ne where trs_ne_id=? and nvl(delete_state,'0')='0'";
                ps = connection.prepareStatement(ret_str);
                ps.setString(1, trs_ne_id);
                rs = ps.executeQuery();
                if(rs.next())
                {
                    if(!nvl_String(rs.getString("room_id"),"").equalsIgnoreCase(cirArry[0].a_room_id))
                    {
                        String tmp_str = "";
                        tmp_str = cirArry[0].a_room_id;
                        cirArry[0].a_room_id = cirArry[0].z_room_id;
                        cirArry[0].z_room_id = tmp_str;
                        tmp_str = cirArry[0].a_stat;
                        cirArry[0].a_stat = cirArry[0].z_stat;
                        cirArry[0].z_stat = tmp_str;
                        tmp_str = cirArry[0].a_ne_id;
                        cirArry[0].a_ne_id = cirArry[0].z_ne_id;
                        cirArry[0].z_ne_id = tmp_str;
                    }
                }
            }
            else        //采用分段调整的方式进行调整
            {
                int start_node = 0;
                int end_node   = 0;
                // serial here is the route serial_no each node was grouped under. start_node is
                // the first index of the second group, or 0 if all nodes share one. end_node is
                // the last index of that group.
                String circuit_id = cirArry[0].serial;
                for(int i = 0;i<cirArry.length;i++)
                {
                    if(!circuit_id.equalsIgnoreCase(cirArry[i].serial))
                    {
                        start_node = i;
                        break;
                    }
                }
                circuit_id = cirArry[start_node].serial;
                end_node = cirArry.length;
                for(int i = start_node;i<cirArry.length;i++)
                {
                    if(!circuit_id.equalsIgnoreCase(cirArry[i].serial))
                    {
                        end_node = i;
                        break;
                    }            
                }
                end_node--;
                
                //首段交换
                if(cirArry[0].a_stat.equalsIgnoreCase(cirArry[start_node].a_stat) || cirArry[0].a_stat.equalsIgnoreCase(cirArry[end_node].z_stat))
                {
                    exchangeChaRouteForCirHZ(cirArry,0,start_node-1);
                }
                //后续各段交换
                for(int i=start_node;i<cirArry.length;i=end_node+1)
                {
                    circuit_id = cirArry[i].serial;
                    end_node = cirArry.length;
                    for(int j=i;j<cirArry.length;j++)
                    {
                        // Compares serial references, unlike the equalsIgnoreCase tests above.
                        if(circuit_id!= cirArry[j].serial)
                        {
                            end_node = j-1;
                            break;
                        }            
                    }
                    if(end_node == cirArry.length)
                    {
                        end_node = cirArry.length-1;
                    }
                    if(!cirArry[i-1].z_stat.equalsIgnoreCase(cirArry[i].a_stat))
                    {
                        exchangeChaRouteForCirHZ(cirArry,i,end_node);
                    }
                }             
            }
    
            for(int i=0;i<cirArry.length;i++)
            {
                if(cirArry[i].a_room_id == null)
                {
                    cirArry[i].a_room_id = "";
                }
                if(cirArry[i].z_room_id == null)
                {
                    cirArry[i].z_room_id = "";
                }        
                if(cirArry[i].a_ne_id == null)
                {
                    cirArry[i].z_ne_id = "";
                }
                if(cirArry[i].a_port_id == null)
                {
                    cirArry[i].a_port_id = "";
                }        
                if(cirArry[i].z_port_id == null)
                {
                    cirArry[i].z_port_id = "";
                }                                                                    
                if(cirArry[i].a_trs_ne_id == null)
                {
                    cirArry[i].a_trs_ne_id = "";
                }            
                if(cirArry[i].z_trs_ne_id == null)
                {
                    cirArry[i].z_trs_ne_id = "";
                }            
            }
                            
            ret_str = new StringBuffer().append("update trs_circuit set begin_room_id=?")
                                        .append(",end_room_id=?")
                                        .append(",").append("a_id=?").append(",z_id=?")
                                        .append(",").append("a_trs_ne_id=?").append(",z_trs_ne_id=?")
                                        .append(",").append("a_port_id=?").append(",z_port_id=?")
                                        .append(",").append("modify_time=sysdate ").append("where circuit_id=?").toString();
            ps = connection.prepareStatement(ret_str);
            int idx = 1;
            // Begin values come from the A end of the first node, end values from the Z end of the
            // last node.
            ps.setString(idx++, cirArry[0].a_room_id);
            ps.setString(idx++, cirArry[cirArry.length-1].z_room_id);
            ps.setString(idx++, cirArry[0].a_ne_id);
            ps.setString(idx++, cirArry[cirArry.length-1].z_ne_id);
            ps.setString(idx++, cirArry[0].a_trs_ne_id);
            ps.setString(idx++, cirArry[cirArry.length-1].z_trs_ne_id);
            ps.setString(idx++, cirArry[0].a_port_id);
            ps.setString(idx++, cirArry[cirArry.length-1].z_port_id);
            ps.setString(idx++, circuitId);
            ps.executeUpdate();
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            String err_str = "异常";
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        // On success this holds the update SQL text, not a status.
        return ret_str;
    }   
    
    //根据波道查询其复用段节点，并按端口所在机房补齐末尾节点的端口及trs网元
    private void getChaRouteAllTypeForCirHZ(String begin_room_id,String end_room_id)
    {
        // begin_room_id is bound as a channel_id, and end_room_id serves only as the grouping key.
        String sql = "";
        Connection connection = null;
        PreparedStatement ps  = null;
        ResultSet rs = null;
        
        try 
        {
            String parentType = "";
            CirProperties[]  cir = null;
            sql = new StringBuffer().append("select ts.parent_id from trs_channel_route chr,trs_ts ts where chr.channel_id=?")
                                    .append(" and nvl(chr.delete_state,'0')='0' and nvl(ts.delete_state,'0')='0' and chr.route_id=ts.ts_id").toString();
                  
                        
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            ps.setString(1, begin_room_id);
            rs = ps.executeQuery();
            if(rs.next())
            {
                parentType = nvl_String(rs.getString("parent_id"),"");
                //父对象类型为1003时按本波道查询，否则按父对象查询
                if(parentType.substring(4,8).equalsIgnoreCase("1003"))
                {
                    getChaRouteCommForCirHZ(begin_room_id,end_room_id);
                }
                else
                {
                    getChaRouteCommForCirHZ(parentType,end_room_id);
                }
                if(cirPropertiesList.size()<=0)
                {
                    return;
                }
                
                cir = (CirProperties[])cirPropertiesList.toArray(new CirProperties[0]);
                String tmp_circuit_id = cir[cirPropertiesList.size()-1].serial;
                int n = 0;
                CirProperties tmp_cir = cir[(cir.length - 1)];
                ArrayList tmp_list = new ArrayList();
                for(int i= 0;i<cir.length;i++)
                {
                    tmp_list.add(cir[i]);
                    // This test compares String references, not text. Every node added by one
                    // getChaRouteCommForCirHZ call shares the same serial object, so n becomes the
                    // first node of the group just added.
                    if(cir[i].serial == tmp_circuit_id)
                    {
                        n = i;
                        break;
                    }
                }
                //保证最末尾的trs_node的A,Z端是齐全的，需要记录相关信息，其余的不需要。
                cir = (CirProperties[])tmp_list.toArray(new CirProperties[0]);            
                cir[n].z_stat = tmp_cir.z_stat;
                cir[n].z_room_id = tmp_cir.z_room_id;        
                cir[n].z_ne_id = tmp_cir.z_ne_id;        
    
                //查询该波道所连接的端口及trs网元
                cleanUp(connection, null, ps, rs);
                sql = new StringBuffer().append("select p.port_id,u.a_res_id trs_ne_id,m.room_id,chr.serial_no from trs_channel_route chr,rme_port p,rme_res_union u,trs_trs_ne m where chr.channel_id=?").append(" and nvl(chr.delete_state,'0')='0' ")
                      .append("and nvl(p.delete_state,'0')='0'  and nvl(u.delete_state,'0')='0' ")
                      .append("and nvl(m.delete_state,'0')='0' ").append("and chr.route_id=p.port_id and p.card_id=u.z_res_id(+) and u.a_res_id=m.trs_ne_id(+) order by chr.serial_no ").toString();
                connection = getConnection();
                ps = connection.prepareStatement(sql);
                ps.setString(1, begin_room_id);
                rs = ps.executeQuery();            
                ArrayList portIdArrayList = new ArrayList();
                ArrayList trsNeIdArrayList = new ArrayList();
                ArrayList serialNoArrayList = new ArrayList();
                ArrayList roomIdArrayList = new ArrayList();
                while(rs.next())
                {
                    portIdArrayList.add(nvl_String(rs.getString("port_id"),""));
                    trsNeIdArrayList.add(nvl_String(rs.getString("trs_ne_id"),""));
                    serialNoArrayList.add(nvl_String(rs.getString("serial_no"),""));
                    roomIdArrayList.add(nvl_String(rs.getString("room_id"),""));
                }
                String[] serialNoArray = (String[])serialNoArrayList.toArray(new String[0]);
                String[] portIdArray   = (String[])portIdArrayList.toArray(new String[0]);
                String[] trsNeIdArray  = (String[])trsNeIdArrayList.toArray(new String[0]);
                String[] roomIdArray   = (String[])roomIdArrayList.toArray(new String[0]);            
                // One port fills whichever end sits in its room, or both ends if A and Z share
                // that room. Two ports, ordered by serial_no, go to A and Z in order or reversed,
                // depending on which rooms match. With no match, or any other port count, ports
                // and trs ne ids stay empty.
                if(portIdArrayList.size() == 1)
                {
                    String tmp_room_id = roomIdArray[0];
                    if(tmp_room_id.equalsIgnoreCase(cir[n].a_room_id))
                    {
                        cir[n].a_port_id = portIdArray[0];
                        cir[n].a_trs_ne_id = trsNeIdArray[0];
                    }
                    if(tmp_room_id.equalsIgnoreCase(cir[n].z_room_id))
                    {
                        cir[n].z_port_id = portIdArray[0];
                        cir[n].z_trs_ne_id = trsNeIdArray[0];
                    }
                }
                if(portIdArrayList.size() == 2)
                {
                    String tmp_room_id;
                    String tmp_room_id_1;
                    tmp_room_id = roomIdArray[0];
                    tmp_room_id_1 = roomIdArray[1];
                    if(tmp_room_id.equalsIgnoreCase(cir[n].a_room_id) && tmp_room_id_1.equalsIgnoreCase(cir[n].z_room_id))
                    {
                        cir[n].a_port_id = portIdArray[0];
                        cir[n].a_trs_ne_id = trsNeIdArray[0];
                        cir[n].z_port_id = portIdArray[1];
                        cir[n].z_trs_ne_id = trsNeIdArray[1];
                    }
                    if(tmp_room_id.equalsIgnoreCase(cir[n].z_room_id) && tmp_room_id_1.equalsIgnoreCase(cir[n].a_room_id))
                    {
                        cir[n].a_port_id = portIdArray[1];
                        cir[n].a_trs_ne_id = trsNeIdArray[1];
                        cir[n].z_port_id = portIdArray[0];
                        cir[n].z_trs_ne_id = trsNeIdArray[0];
                    }
                }
                cirPropertiesList.clear();
                for(int i = 0;i<cir.length;i++)
                {
                    cirPropertiesList.add(cir[i]);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }    
    }
    /**
     * beginTrsneId is bound as a channel_id. Nodes come out ordered by serial_no, with duplicate
     * rows removed by distinct.
     */
    private void getChaRouteCommForCirHZ(String beginTrsneId,String endRoomId)
    {
        Connection connection = null;
        PreparedStatement ps  = null;
        ResultSet rs  = null;
        //查询复用段节点并调整其方向
        String sql = "";
        try
        {
            List nodeList = new ArrayList();        
            CirProperties tmp_node = null;
            sql = new StringBuffer().append("select distinct na.ne_id a_ne_id,nz.ne_id z_ne_id,ra.room_id a_room_id,sa.china_name a_stat,rz.room_id z_room_id,sz.china_name z_stat,chr.serial_no from trs_channel_route chr,trs_seg seg,trs_ts ts,spc_station sa,spc_station sz,spc_room ra,spc_room rz,trs_ne na,trs_ne nz")
                  .append(" where chr.channel_id=?").append(" and nvl(chr.delete_state,'0')='0'")
                  .append(" and nvl(seg.delete_state,'0')='0'")                                                                                                                      
                  .append(" and nvl(ts.delete_state,'0')='0'").append(" and nvl(sa.delete_state,'0')='0'")                                                                                      
                  .append(" and nvl(sz.delete_state,'0')='0'").append(" and nvl(ra.delete_state,'0')='0'")
                  .append(" and nvl(rz.delete_state,'0')='0'").append(" and nvl(na.delete_state,'0')='0'")                                                                   
                  .append(" and nvl(nz.delete_state,'0')='0'")         
                  .append(" and ts.ts_id=chr.route_id and seg.seg_id=ts.parent_id and seg.a_id=na.ne_id and ra.room_id=na.room_id and sa.station_id=ra.station_id and seg.z_id=nz.ne_id and rz.room_id=nz.room_id and sz.station_id=rz.station_id")
                  .append(" order by chr.serial_no").toString();
                  connection = getConnection();
                  ps = connection.prepareStatement(sql);
                  ps.setString(1, beginTrsneId);
                  rs = ps.executeQuery();
                  while(rs.next())
                  {
                      tmp_node = new CirProperties();
                      // Every node from this call gets the same endRoomId object as serial, which
                      // getChaRouteAllTypeForCirHZ uses to find where this group starts.
                      tmp_node.serial = endRoomId;
                      tmp_node.a_ne_id = nvl_String(rs.getString("a_ne_id"),"");
                      tmp_node.a_room_id = nvl_String(rs.getString("a_room_id"),"");
                      tmp_node.a_stat = nvl_String(rs.getString("a_stat"),"");
                      tmp_node.z_ne_id = nvl_String(rs.getString("z_ne_id"),"");
                      tmp_node.z_room_id = nvl_String(rs.getString("z_room_id"),"");
                      tmp_node.z_stat = nvl_String(rs.getString("z_stat"),"");            
                      nodeList.add(tmp_node);
                  }            
                  CirProperties[] nodeArray= (CirProperties[])nodeList.toArray(new CirProperties[0]);
                  //复用段方向调整
                  //首段
                  if(nodeArray.length>1)
                  {
                      if(nodeArray[0].a_stat.equalsIgnoreCase(nodeArray[1].a_stat) || nodeArray[0].a_stat.equalsIgnoreCase(nodeArray[1].z_stat))
                      {
                          exchangeChaRouteNodeForCirHZ(nodeArray[0],nodeArray[0]);
                      }
                  }
                  //到了2以后的复用段，判断是否站点流向是单向的
                  for(int i =1;i<nodeArray.length;i++)
                  {
                      if(!nodeArray[i].a_stat.equalsIgnoreCase(nodeArray[i-1].z_stat))
                      {
                          exchangeChaRouteNodeForCirHZ(nodeArray[i],nodeArray[i]);
                      }                
                  }
                  for(int i=0;i<nodeArray.length;i++)
                  {
                      cirPropertiesList.add(nodeArray[i]);
                  }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
    }
    /**
     * Moves one_node's A-side fields into two_node's Z side, and the reverse. Passing the same
     * node twice flips that node's direction. serial is never swapped, so a node's group stays the
     * same.
     */
    private void exchangeChaRouteNodeForCirHZ(CirProperties one_node, CirProperties two_node)
    {
        String tmp_str = "";
        tmp_str = one_node.a_room_id;
        one_node.a_room_id = two_node.z_room_id;
        two_node.z_room_id = tmp_str;
        tmp_str = one_node.a_stat;
        one_node.a_stat = two_node.z_stat;
        two_node.z_stat = tmp_str;
        tmp_str = one_node.a_ne_id;
        one_node.a_ne_id = two_node.z_ne_id;
        two_node.z_ne_id = tmp_str;    
        tmp_str = one_node.a_trs_ne_id;
        one_node.a_trs_ne_id = two_node.z_trs_ne_id;
        two_node.z_trs_ne_id = tmp_str; 
        tmp_str = one_node.a_port_id;
        one_node.a_port_id = two_node.z_port_id;
        two_node.z_port_id = tmp_str;    
    }
    /**
     * Reverses the run nodeArry[n_start..n_end] in place. Each outer pair trades ends, so node i
     * takes node j's A/Z fields flipped and node j takes node i's. A middle node, if there is one,
     * has its own A and Z swapped. For 0..3 the pairs are (0,3) and (1,2), and the loop stops at
     * i=2, j=1. For 0..2 it pairs (0,2) and then flips node 1. With n_end equal to n_start-1
     * nothing changes; the first-group call relies on this when start_node is 0.
     */
    private void exchangeChaRouteForCirHZ(CirProperties[] nodeArry, int n_start,int n_end)
    {
        int i = n_start,j = n_end;
        while((i - 1 != j) && (i!=j))
        {
            exchangeChaRouteNodeForCirHZ(nodeArry[i],nodeArry[j]);
            exchangeChaRouteNodeForCirHZ(nodeArry[j],nodeArry[i]);
            i++;
            j--;
        }
        if(i == j)
        {
            exchangeChaRouteNodeForCirHZ(nodeArry[i],nodeArry[i]);
        }
        return ;
    }    
}
