package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IPAddrVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.RackBayEqpPortVO;
import com.talletia.resmaster.scheduledesign.model.ResObjectValue;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * IDC 资源调度 dao层oracle实现
 */
public class IDCDispatchDAOOracle extends AbstractDAOImpl implements
		IDCDispatchDAO {
	 
	/**
	 * 查询端口信息 
	 */
	public RackBayEqpPortVO[] GetPortInfo(RackBayEqpPortVO searchparam) {		
		List find = new ArrayList();
		List<String> params = new ArrayList<String>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		RackBayEqpPortVO rs1;
		
		StringBuffer sqll = new StringBuffer();
		String sql = null;
		sqll.append("select * from");
		sqll.append(" (select distinct port.port_id,port_no,nvl(port_name,port_no) port_name,sf_get_desc_china(port.port_rate) port_rate,");
		sqll.append(" sf_get_desc_china(port.mnt_state_id) mnt_state,");
		sqll.append(" eqp_id,eqp_no,eqp_name,ipaddr.ipaddr,ipaddr.ipaddr_id,");
		sqll.append(" bay.eqp_bay_id,bay.eqp_bay_no,rack.rack_id,rack.rack_no,rack.rack_name,room_id,"); 
		sqll.append(" port.opr_state_id,sf_get_desc_china(port.opr_state_id) opr_state");		
		sqll.append(" from rme_port port,rme_ip_port ipport,");		
		//交换机端口关联    
		sqll.append(" (select a.card_id,d.eqp_id,d.eqp_no,d.eqp_name,d.eqp_bay_id,sf_get_desc_china(e.port_rate) eqp_rate from");    
		sqll.append(" rme_card a,rme_res_union c,rme_eqp d,rme_port e");    
		sqll.append(" where a.card_id=c.z_res_id");    
		sqll.append(" and c.a_res_id=d.eqp_id and e.card_id=a.card_id) eqp,");  
		sqll.append(" (select ip_segm_id ipaddr_id, ip_segment ipaddr");   
		sqll.append(" from ipaddr_ipsubnet) ipaddr,");
		sqll.append(" rme_eqp_bay bay,rme_rack rack,rme_bay rackbay,spc_room room,spc_station station");
		sqll.append(" where port.port_id=ipport.port_id");
		sqll.append(" and port.card_id(+)=eqp.card_id and eqp.eqp_bay_id(+)=bay.eqp_bay_id");
		sqll.append(" and bay.rack_id(+)=rack.rack_id and ipport.ip_address=ipaddr.ipaddr(+)");
		sqll.append(" and rack.bay_id(+)=rackbay.bay_id and rackbay.posit_id(+)=room.room_id and room.station_id(+)=station.station_id");

		String[] qying_info= GetQyIdByStaffId(searchparam.getStaffId());
		Debug.println(qying_info[0]+","+qying_info[1]+","+qying_info[2]);
		
		if(qying_info[1].length()==0)
			return null;
		if(!qying_info[1].equalsIgnoreCase("-1")){	//按地域过滤
			//通过station表关联地域
			sqll.append(" and station.region_id in (select region_id from spc_region where ");
			sqll.append("region_id in ("+qying_info[1]+") or super_region_id in ("+qying_info[1]+"))");
		}		
		if (searchparam.getPORT_NO() != null
				&& searchparam.getPORT_NO().length() > 0) {
			sqll.append(" and port_no like ? ");
			params.add("%" + searchparam.getPORT_NO() + "%");
		}
		if (searchparam.getPORT_NAME() != null
				&& searchparam.getPORT_NAME().length() > 0) {
			sqll.append(" and port_name like ? ");
			params.add("%" + searchparam.getPORT_NAME() + "%");
		}	
		if (searchparam.getEQP_NAME() != null
				&& searchparam.getEQP_NAME().length() > 0) {
			sqll.append(" and eqp_name like ? ");
			params.add("%" + searchparam.getEQP_NAME() + "%");
		}	
		if (searchparam.getEQP_NO() != null
				&& searchparam.getEQP_NO().length() > 0) {
			sqll.append(" and eqp_no like ? ");
			params.add("%" + searchparam.getEQP_NO() + "%");
		}	
		if (searchparam.getEQP_BAY_NO() != null
				&& searchparam.getEQP_BAY_NO().length() > 0) {
			sqll.append(" and eqp_bay_no like ? ");
			params.add("%" + searchparam.getEQP_BAY_NO() + "%");
		}	
		if (searchparam.getRACK_NO() != null
				&& searchparam.getRACK_NO().length() > 0) {
			sqll.append(" and rack_no like ? ");
			params.add("%" + searchparam.getRACK_NO() + "%");
		}	
		if (searchparam.getRACK_NAME() != null
				&& searchparam.getRACK_NAME().length() > 0) {
			sqll.append(" and rack_name like ? ");
			params.add("%" + searchparam.getRACK_NAME() + "%");
		}	
		if(ChkNullString(searchparam.getPORT_ID()).length() > 0)
		{
			sqll.append(" and port.port_id=? ");
			params.add(searchparam.getPORT_ID());
		}
		
		if(ChkNullString(searchparam.getWHERE()).length() > 0){
			sqll.append(" and " + ChkNullString(searchparam.getWHERE()));
		}
		
		
        if(ChkNullString(searchparam.getSearch_TYPE()).length() > 0 && searchparam.getSearch_TYPE().equals("0")) {
            if(ChkNullString(searchparam.getOPR_STATE_ID()).length() > 0){
                sqll.append(" and port.opr_state_id = ? ");
                params.add(searchparam.getOPR_STATE_ID());
            }            
        }else if(ChkNullString(searchparam.getSearch_TYPE()).length() > 0 && searchparam.getSearch_TYPE().equals("1")){
            sqll.append(" and (port.port_id in(select z_res_id from idc_res_union where res_type_id=5924 and delete_state='0' ");
            sqll.append(" and busi_id=?)");
            params.add(ChkNullString(searchparam.getBUSI_ID()));
            if(ChkNullString(searchparam.getAssignedPort()).length() > 0) {
                sqll.append("or port.port_id in(" + ChkNullString(searchparam.getAssignedPort()) + ")");
            }
            sqll.append(")");
        }
		
		sqll.append(") ");
		if (ChkNullString(searchparam.getROWNUM()).length() > 0) {
			
			sqll.append(" where rownum<=?");	
			params.add(searchparam.getROWNUM());
			
		}
		if (ChkNullString(searchparam.getBEGIN_ID()).length() > 0) {
			if (ChkNullString(searchparam.getROWNUM()).length() > 0) {
				sqll.append(" and port_id >=?");
			}
			else
			{	
				sqll.append(" where port_id >=?");		
			}
			params.add(searchparam.getBEGIN_ID());
		}
		sqll.append(" order by port_id");
		try {
			
			conn = getConnection();
			sql = sqll.toString();
			Debug.println("GetPortInfo sql:"+sql);
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				ps.setString(i + 1, params.get(i));
			}
			rs = ps.executeQuery();
			
			
			while(rs.next()){
				rs1 = new RackBayEqpPortVO();
				rs1.setMNT_STATE(ChkNullString(rs.getString("mnt_state")));
				rs1.setOPR_STATE(ChkNullString(rs.getString("opr_state")));	
				rs1.setPORT_ID(ChkNullString(rs.getString("port_id")));	
				rs1.setPORT_NAME(ChkNullString(rs.getString("port_name")));				
				rs1.setPORT_NO(ChkNullString(rs.getString("port_no")));		
				rs1.setPORT_RATE(ChkNullString(rs.getString("port_rate")));	
				rs1.setEQP_ID(ChkNullString(rs.getString("eqp_id")));
				rs1.setEQP_NAME(ChkNullString(rs.getString("eqp_name")));
				rs1.setEQP_NO(ChkNullString(rs.getString("eqp_no")));
				rs1.setEQP_BAY_ID(ChkNullString(rs.getString("eqp_bay_id")));
				rs1.setEQP_BAY_NO(ChkNullString(rs.getString("eqp_bay_no")));	
				rs1.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				rs1.setRACK_NO(ChkNullString(rs.getString("rack_no")));
				rs1.setRACK_NAME(ChkNullString(rs.getString("rack_name")));

				rs1.setIPADDR_ID(ChkNullString(rs.getString("ipaddr_id")));
				rs1.setIPADDR(ChkNullString(rs.getString("ipaddr")));

				find.add(rs1);
			}	
				
		} catch (SQLException e) {
			
			Debug.println(e.getMessage()+" 。所执行的sql语句为："+sqll.toString());
			
		}
		finally
		{
			cleanUp(conn,null,ps,rs);
		};
		return (RackBayEqpPortVO[]) find.toArray(new RackBayEqpPortVO[find.size()]);
	}



	public IPAddrVO[] QueryIpInfo(IPAddrVO ippara) {
        
        List find = new ArrayList();
        List<String> params = new ArrayList<String>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sqll = new StringBuffer();
        IPAddrVO rs1;
        String ipSubnetSql = "(select x.ip_segm_id,x.ip_segment,x.ip_mask,x.gateway,x.opr_state_id,sf_get_desc_china(opr_state_id) state," +
                "y.type_id,y.res_id from ipaddr_ipsubnet x, (select ip_segm_id,type_id,res_id from ipaddr_allot where delete_state='0') y " +
                "where x.delete_state = '0' and x.ip_segm_id = y.ip_segm_id(+))";
        
        sqll.append("select b.ip_segm_id,b.ip_segment,b.ip_mask,b.gateway,b.type_id,b.res_id,b.state ");
        
        
        if (ChkNullString(ippara.getBUSI_ID()).length() > 0) {
            sqll.append("from "+ ipSubnetSql + " b,idc_res_union a ");
            sqll.append("where a.delete_state = '0' and a.res_type_id=5923 ");
            sqll.append("and b.ip_segm_id=a.z_res_id and a.busi_id=? ");
            params.add(ippara.getBUSI_ID());
            
            if (ChkNullString(ippara.getWORKORDER_ID()).length() > 0) {
                sqll.append(" and a.workorder_id=? ");
                params.add(ippara.getWORKORDER_ID());
            }
            
        }else{
            sqll.append("from "+ ipSubnetSql + " b ");
            //按资源状态过滤
            sqll.append("where b.opr_state_id=170007 ");
        }
        
        if (ChkNullString(ippara.getIP_SEGMENT()).length() > 0) {
            sqll.append("and b.ip_segment like ? ");
            params.add(ippara.getIP_SEGMENT() + "%");
        }
        if (ChkNullString(ippara.getGATEWAY()).length() > 0) {
            sqll.append("and b.gateway like ? ");
            params.add(ippara.getGATEWAY() + "%");
        }
        if (ChkNullString(ippara.getIP_MASK()).length() > 0) {
            sqll.append("and b.ip_mask like ? ");
            params.add(ippara.getIP_MASK() + "%");
        }
        
        if(ChkNullString(ippara.getBEGIN_ID()).length() > 0) {
            sqll.append("and b.ip_segm_id >= ? ");
            params.add(ippara.getBEGIN_ID());
        }
        
        if(ChkNullString(ippara.getWHERE()).length() > 0) {
            sqll.append("and " + ippara.getWHERE() + " ");
        }
        
        if (ChkNullString(ippara.getROWNUM()).length() > 0) {
            sqll.append("and rownum <=  ? ");
            params.add(ippara.getROWNUM());
        }
        
        sqll.append("order by b.ip_segm_id");
        try {
            conn = getConnection();
            sql = sqll.toString();          
            Debug.println("QueryIpInfo sql:"+sql);
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                ps.setString(i + 1, params.get(i));
            }
            rs = ps.executeQuery();

            while(rs.next()){
                rs1 = new IPAddrVO();
                rs1.setGATEWAY(ChkNullString(rs.getString("gateway")));
                rs1.setIP_MASK(ChkNullString(rs.getString("ip_mask")));  
                rs1.setIP_SEGM_ID(ChkNullString(rs.getString("ip_segm_id")));
                rs1.setIP_SEGMENT(ChkNullString(rs.getString("ip_segment")));
                rs1.setTYPE_ID(ChkNullString(rs.getString("type_id")));
                rs1.setRES_TYPE(ChkNullString(ResObjectValue.getRestypeName(rs1.getTYPE_ID())));
                
                rs1.setRES_ID(ChkNullString(rs.getString("res_id")));
                rs1.setRES_NAME(ChkNullString(ResObjectValue.getResObjectNo(rs1.getTYPE_ID(),rs1.getRES_ID())));
                rs1.setSTATE(ChkNullString(rs.getString("state")));
                find.add(rs1);
            }

        } catch (SQLException e) {
            Debug.println(e.getMessage()+" 。所执行的sql语句为："+sqll.toString());
            
        }finally{
            cleanUp(conn,null,ps,rs);
        };
        return (IPAddrVO[]) find.toArray(new IPAddrVO[0]);
    }

    public IPAddrVO[] GetIPInfo(IPAddrVO ippara) {
        
        List find = new ArrayList();
        List<String> params = new ArrayList<String>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        String sql_bf ="select a.ipaddr_allot_id, b.ip_segm_id,b.ip_segment,b.purpose_id " +
        			",c.vlan_id,c.vlan_no,b.ip_mask" +
        			",substr(d.ip_segment,1,length(d.ip_segment) - 3) as gateway" +
        			" from ipaddr_allot a, ipaddr_ipsubnet b ,dat_vlan c" +
        			",ipaddr_ipsubnet d" +
        			" where a.ip_segm_id = b.ip_segm_id and b.vlan = c.VLAN_ID(+)" +
        			" and a.delete_state = '0' and b.delete_state = '0'" +
        			" and b.gateway = d.ip_segm_id(+) ";
        IPAddrVO rs1;

        if(ippara == null) {
            return null;
        }

        if(ippara.getBUSI_ID() != null  &&  ippara.getBUSI_ID().length() > 0) {
            sql_bf = sql_bf + "and a.busi_id=? ";
            params.add(ippara.getBUSI_ID());
        }

        if(ippara.getWORKORDER_ID() != null && ippara.getWORKORDER_ID().length() > 0) {
            sql_bf = sql_bf + "and a.workorder_id=? ";
            params.add(ippara.getWORKORDER_ID());
        }

        try {
            conn = getConnection();
            sql = sql_bf;           
            Debug.println("GetIPInfo sql:"+sql);
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                ps.setString(i + 1, params.get(i));
            }
            rs = ps.executeQuery();
            
            while(rs.next()){
                rs1 = new IPAddrVO();
                rs1.setGATEWAY(ChkNullString(rs.getString("gateway")));
                rs1.setIP_MASK(ChkNullString(rs.getString("ip_mask")));  
                rs1.setIP_SEGM_ID(ChkNullString(rs.getString("ip_segm_id")));
                rs1.setIP_SEGMENT(ChkNullString(rs.getString("ip_segment")));
                rs1.setIPADDR_ALLOT_ID(ChkNullString(rs.getString("ipaddr_allot_id")));
                rs1.setVLAN_ID(ChkNullString(rs.getString("vlan_id")));
                rs1.setVLAN_NO(ChkNullString(rs.getString("vlan_no")));
                find.add(rs1);
            }
            
        } catch (SQLException e) {
            Debug.println(e.getMessage()+" 。所执行的sql语句为："+sql_bf);
            
        }finally{
            cleanUp(conn,null,ps,rs);
        };
        return (IPAddrVO[]) find.toArray(new IPAddrVO[0]);
    }

	
	public boolean IsAssignedToThis(String busi_id, String workorder_id) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int iCount = 0;
		
		StringBuffer sqll = new StringBuffer();
		String sql = null;	
		sqll.setLength(0);
		sqll.append("select count(*) as icount from idc_user_eqp where delete_state='2' and opr_state_id='170005' ");
		sqll.append(" and busi_id=? and workorder_id=? ");
		sqll.append(" and bay_id in( ");
		sqll.append(" select idc_res_union.z_res_id from idc_res_union where delete_state='0' and res_type_id=5931 ");
		sqll.append(" and opr_state_id in(170003,170042,170043,170044) ");
		sqll.append(" and busi_id=?)");
		try{
			conn = getConnection();
			sql = sqll.toString();			
			ps = conn.prepareStatement(sql);
			ps.setString(1, busi_id);
			ps.setString(2, workorder_id);
			ps.setString(3, busi_id);
			rs = ps.executeQuery();	
			
			if(rs.next()){
				iCount = rs.getInt("icount");
			}
			
			Debug.println("------iCount="+iCount);
			if( iCount <= 0 )
			{
				return false;
			}
			else
			{
				return true;
			}
		}catch(SQLException e){
			Debug.println(e.getMessage()+" 。所执行的sql语句为："+sqll.toString());
			return false;
		}
		finally
		{
			cleanUp(conn,null,ps,rs);

		}
		
	}



}
