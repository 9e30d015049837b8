package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCDispatchAffirmVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCOperationCustVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCResUnionVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCUserEqpVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IPAddrVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.RackBayEqpPortVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Classname IDCDispatchDAOOracle
 */
public class IDCDispatchDAOOracle extends AbstractDAOImpl implements IDCDispatchDAO{

    public RackBayEqpPortVO[] GetEqpInfo(RackBayEqpPortVO vo) {
		List _return=new ArrayList();
		List params=new ArrayList();
		Connection c=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String[] strQyId;
		String sql=" select distinct eqp.eqp_id,eqp.eqp_no,eqp.eqp_name,eqp.eqp_type,eqp.eqp_model,eqp.eqp_bay_id,eqp_bay_no, " +
				" capacity,rack.rack_id,rack_no,rack_name,room_name,rack.room_id,eqp.opr_state_id,sf_get_desc_china(eqp.opr_state_id) opr_state" +
				" from (select a.opr_state_id,a.eqp_id,a.eqp_no,a.eqp_name,a.eqp_bay_id,b.eqp_type,c.eqp_model from rme_eqp a,rme_eqp_type b,rme_eqp_model c where nvl(a.delete_state,'0')='0' and a.eqp_type_id=b.eqp_type_id(+) and a.eqp_model_id=c.eqp_model_id(+) and a.res_type_id=2402) eqp,rme_eqp_bay bay, (select a.rack_id,a.rack_no,a.rack_name,a.total_count,b.rack_type,c.rack_model,d.china_name room_name,d.room_no,d.room_id " +
				" from rme_rack a,rme_rack_type b,rme_rack_model c,spc_room d,rme_bay e,spc_station f " +
				" where a.rack_type_id=b.rack_type_id(+) and a.rack_model_id=c.rack_model_id(+) " +
				" and a.bay_id=e.bay_id(+) and e.posit_id=d.room_id(+) and d.station_id=f.station_id and nvl(a.delete_state,'0')='0'";
		
		//region ids visible to the staff member are in the second element
		strQyId=GetQyIdByStaffId(vo.getStaffId());
		Debug.println(strQyId[0]+","+strQyId[1]+","+strQyId[2]);
		if(strQyId[1].length()==0){
			return null;
		}
		
		if(!strQyId[1].equalsIgnoreCase("-1")){
			sql+=" and f.region_id in (select region_id from spc_region where region_id in ("+strQyId[1]+") or super_region_id in ("+strQyId[1]+"))";
		}		
		sql+= " ) rack where eqp.eqp_bay_id=bay.eqp_bay_id and bay.rack_id=rack.rack_id ";
		
		if(ChkNullString(vo.getEQP_ID()).length()>0){
			sql+=" and eqp.eqp_id = ?";
			params.add(vo.getEQP_ID());
		}
		
		if(ChkNullString(vo.getEQP_NO()).length()>0){
			sql+=" and eqp.eqp_no like ?";
			params.add(vo.getEQP_NO()+"%");
		}
		if(ChkNullString(vo.getEQP_NAME()).length()>0){
			sql+=" and eqp.eqp_name like ?";
			params.add(vo.getEQP_NAME()+"%");
		}
		if(ChkNullString(vo.getEQP_TYPE()).length()>0){
			sql+=" and eqp.eqp_type like ?";
			params.add(vo.getEQP_TYPE()+"%");
		}
		if(ChkNullString(vo.getEQP_MODEL()).length()>0){
			sql+=" and eqp.eqp_model like ?";
			params.add(vo.getEQP_MODEL()+"%");
		}
		if(ChkNullString(vo.getEQP_BAY_ID()).length()>0){
			sql+=" and bay.eqp_bay_id = ?";
			params.add(vo.getEQP_BAY_ID());
		}
		if(ChkNullString(vo.getEQP_BAY_NO()).length()>0){
			sql+=" and bay.eqp_bay_no like ?";
			params.add(vo.getEQP_BAY_NO()+"%");
		}
		if(ChkNullString(vo.getRACK_ID()).length()>0){
			sql+=" and rack.rack_id like ?";
			params.add(vo.getRACK_ID()+"%");
		}
		if(ChkNullString(vo.getRACK_NAME()).length()>0){
			sql+=" and rack.rack_name like ?";
			params.add(vo.getRACK_NAME()+"%");
		}
		if(ChkNullString(vo.getROOM_NAME()).length()>0){
			sql+=" and rack.room_name like ?";
			params.add(vo.getROOM_NAME()+"%");
		}
		if(ChkNullString(vo.getWHERE()).length()>0){
			sql+=" and "+ChkNullString(vo.getWHERE());
		}
		if(ChkNullString(vo.getROWNUM()).length()>0){
			sql+=" and rownum<=?";
			params.add(vo.getROWNUM());
		}
		if(ChkNullString(vo.getBEGIN_ID()).length()>0){
			sql+=" and eqp.eqp_id >=?";
			params.add(vo.getBEGIN_ID());
		}

		String tempsql=sql+" order by eqp.eqp_id";
		
		try{
			c=this.getConnection();
			Debug.println("GetEqpInfo sql:"+tempsql);
			ps=c.prepareStatement(tempsql);
			for(int k=0;k<params.size();k++){
				ps.setString(k+1,(String)params.get(k));
			}
			rs=ps.executeQuery();
			while(rs.next()){
				RackBayEqpPortVO retVO=new RackBayEqpPortVO();
				retVO.setEQP_ID(ChkNullString(rs.getString("eqp_id")));
				retVO.setEQP_NAME(ChkNullString(rs.getString("eqp_name")));
				retVO.setEQP_NO(ChkNullString(rs.getString("eqp_no")));
				retVO.setEQP_MODEL(ChkNullString(rs.getString("eqp_model")));
				retVO.setEQP_TYPE(ChkNullString(rs.getString("eqp_type")));
				retVO.setEQP_BAY_ID(ChkNullString(rs.getString("eqp_bay_id")));
				retVO.setEQP_BAY_NO(ChkNullString(rs.getString("eqp_bay_no")));
				retVO.setBAY_COUNT(ChkNullString(rs.getString("capacity")));
				retVO.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				retVO.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				retVO.setRACK_NO(ChkNullString(rs.getString("rack_no")));
				retVO.setROOM_NAME(ChkNullString(rs.getString("room_name")));
				retVO.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				_return.add(retVO);
			}
		}catch(SQLException ex){
			Debug.println(ex.getMessage()+" 。所执行的sql语句为："+tempsql);
		}finally{
			this.cleanUp(c,null,ps,rs);
		}
		return (RackBayEqpPortVO[])_return.toArray(new RackBayEqpPortVO[0]);
	}
    
    public IDCUserEqpVO[] GetUserEqpInfo(IDCUserEqpVO vo) {
		List _return=new ArrayList();
		List params=new ArrayList();
		Connection c=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String sql=" select * from (select eqp.*,sf_get_desc_china(eqp.opr_state_id) opr_state," +
				"(select bay.EQP_BAY_NO from rme_eqp_bay bay where bay.eqp_bay_id = eqp.bay_id) EQP_BAY_NO," +
				"(select rack.rack_name from rme_rack rack where rack.rack_id = eqp.rack_id) rack_name," +
				"(select subregion.sub_region_name from rme_sub_region subregion where subregion.sub_region_id = eqp.sub_region_id) sub_region_name" +
				" from idc_user_eqp eqp ) a where nvl(delete_state,'0')<>'1' ";
		
		if(ChkNullString(vo.getBUSI_ID()).length()>0){
			sql+=" and busi_id=?";
			params.add(vo.getBUSI_ID());
		}
		if(ChkNullString(vo.getWORKORDER_ID()).length()>0){
			sql+=" and workorder_id=?";
			params.add(vo.getWORKORDER_ID());
		}
		if(ChkNullString(vo.getBAY_NAME()).length()>0){
			sql+=" and eqp_bay_no like ?";
			params.add("%"+vo.getBAY_NAME()+"%");
		}
		if(ChkNullString(vo.getEQP_NAME()).length()>0){
			sql+=" and eqp_name like ?";
			params.add("%"+vo.getEQP_NAME()+"%");
		}
		if(ChkNullString(vo.getEQP_TYPE()).length()>0){
			sql+=" and eqp_type like ?";
			params.add("%"+vo.getEQP_TYPE()+"%");
		}
		if(ChkNullString(vo.getWHERE()).length()>0){
			sql+=" and "+vo.getWHERE();
		}

		String tempsql=sql;
		
		try{
			c=this.getConnection();
			Debug.println("GetUserEqpInfo sql:"+tempsql);
			ps=c.prepareStatement(tempsql);
			for(int k=0;k<params.size();k++){
				ps.setString(k+1,(String)params.get(k));
			}
			rs=ps.executeQuery();
			while(rs.next()){
				IDCUserEqpVO retVO=new IDCUserEqpVO();
				retVO.setUSER_EQP_ID(ChkNullString(rs.getString("USER_EQP_ID")));
				retVO.setEQP_NAME(ChkNullString(rs.getString("EQP_NAME")));
				retVO.setEQP_CODE(ChkNullString(rs.getString("EQP_CODE")));
				retVO.setIP_ADDRESS(ChkNullString(rs.getString("IP_ADDRESS")));
				retVO.setBAY_ID(ChkNullString(rs.getString("BAY_ID")));
				retVO.setBAY_NAME(ChkNullString(rs.getString("eqp_bay_no")));				
				retVO.setSWITCH_NO(ChkNullString(rs.getString("SWITCH_NO")));
				retVO.setSWITCH_NAME(ChkNullString(rs.getString("SWITCH_NAME")));
				retVO.setBAND(ChkNullString(rs.getString("BAND")));
				retVO.setBUSI_TYPE_ID(ChkNullString(rs.getString("BUSI_TYPE_ID")));				
				retVO.setOPR_STATE_ID(ChkNullString(rs.getString("OPR_STATE_ID")));
				retVO.setUSE_TIMP(ChkNullString(rs.getString("use_timp")));				
				retVO.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				retVO.setNOTE(ChkNullString(rs.getString("NOTE")));				
				retVO.setEQP_TYPE(ChkNullString(rs.getString("EQP_TYPE")));				
				retVO.setEQP_SIZE(ChkNullString(rs.getString("EQP_SIZE")));
				retVO.setEQP_WEIGHT(ChkNullString(rs.getString("EQP_WEIGHT")));
				retVO.setEQP_ELEC(ChkNullString(rs.getString("EQP_ELEC")));
				retVO.setDISPATCH_EQP_ID(ChkNullString(rs.getString("dispatch_eqp_id")));
				retVO.setEQP_HOT(ChkNullString(rs.getString("EQP_HOT")));				
				retVO.setEQP_HOTDIR(ChkNullString(rs.getString("EQP_HOTDIR")));				
				retVO.setEQP_TECINDEX(ChkNullString(rs.getString("EQP_TECINDEX")));
				retVO.setU_SIZE(ChkNullString(rs.getString("U_SIZE")));				
				retVO.setBUSI_ID(ChkNullString(rs.getString("BUSI_ID")));
				retVO.setWORKORDER_ID(ChkNullString(rs.getString("WORKORDER_ID")));				
				retVO.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				retVO.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				retVO.setSUB_REGION_ID(ChkNullString(rs.getString("sub_region_id")));
				retVO.setSUB_REGION_NAME(ChkNullString(rs.getString("sub_region_name")));
				retVO.setCHANGED_EQP_ID(ChkNullString(rs.getString("CHANGED_EQP_ID")));
				retVO.setCHANGED_EQP_NAME(ChkNullString(rs.getString("CHANGED_EQP_NAME")));

				_return.add(retVO);
			}
		}catch(SQLException ex){
			Debug.println(ex.getMessage()+" 。所执行的sql语句为："+tempsql);
		}finally{
			this.cleanUp(c,null,ps,rs);
		}
		return (IDCUserEqpVO[])_return.toArray(new IDCUserEqpVO[0]);
	}

	public int GetSchemeDesignState(String BUSI_ID,String WORKORDER_ID) {

		int istate=0;
		Connection c=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		StringBuffer sb=new StringBuffer();
		sb.append(" select action_id,opr_state_id from idc_dispatch ");
		sb.append(" where busi_id=?");
		sb.append(" and workorder_id=?");
		sb.append(" and nvl(delete_state,'0')='0'");
		try{
			c=this.getConnection();
			Debug.println("GetSchemeDesignState_sql:"+sb.toString());
			ps=c.prepareStatement(sb.toString());
			ps.setString(1,BUSI_ID);
			ps.setString(2,WORKORDER_ID);
			rs=ps.executeQuery();
			if(rs.next()){						
				int iopr_state_id=rs.getInt("opr_state_id");
				if((iopr_state_id==170002)||(iopr_state_id==170005)){
					istate=1;
				}
				else
				{
					istate=2;	
				}
			}
		}catch(SQLException ex){
			Debug.println(ex.getMessage()+" 。所执行的sql语句为："+sb.toString());
		}finally{
			this.cleanUp(c,null,ps,rs);
		}
		return istate;
		
	}
	
	public void GetOriginalConfigInfo(String BUSI_ID,int ACTION_ID,IDCDispatchAffirmVO retAffirmVo){
		if(BUSI_ID.length()==0){
			return;	
		}
		String tempWhere="";
		switch(ACTION_ID) {
			case 2://自动开通
			case 5://人工开通(割接+加挂)_更换	
			case 6://人工开通(反割接)_更换
			case 7://人工开通(割接+加挂)_新开通
			case 11://人工开通(反割接)_新开通
			case 12://撤消
			case 13://自动反割接
				tempWhere=" a.opr_state_id = 170003";   //实施结论:现网
				break;
			case 4://人工方案设计
				tempWhere=" a.opr_state_id in (170042,170043,170044)";
				break;
			case 8://自动升级
				tempWhere=" a.opr_state_id in (170003,170042,170043,170044)";//实施结论:现网,升级_原始,升级_原始1,升级_原始2				
				break;
			default:
				break;							
		}
		IDCOperationCustVO ioperationcustvo=new IDCOperationCustVO();
		ioperationcustvo.setBUSI_ID(BUSI_ID);
		ioperationcustvo.setWHERE(tempWhere);
		retAffirmVo.setArrOperationCust(this.GetOperationCustInfoByCustID(ioperationcustvo));	    
	
		if((ACTION_ID!=12)&&(ACTION_ID!=13)){
			IDCResUnionVO iresuion=new IDCResUnionVO();
			iresuion.setBUSI_ID(BUSI_ID);
			iresuion.setWHERE(tempWhere);
			retAffirmVo.setArrResUnion(this.GetIDCResUnionShow(iresuion));
	    
			IPAddrVO iipaddr=new IPAddrVO();
			iipaddr.setBUSI_ID(BUSI_ID);
			iipaddr.setWHERE(tempWhere);
			retAffirmVo.setArrIP(this.GetIDCIpUnionShow(iipaddr));
		}
		if(ACTION_ID!=12){
			IDCUserEqpVO iidcusereqpvo=new IDCUserEqpVO();
			iidcusereqpvo.setBUSI_ID(BUSI_ID);
			iidcusereqpvo.setWHERE(tempWhere);
			retAffirmVo.setArrUserEqp(this.GetUserEqpInfo(iidcusereqpvo));
		}
	}
	
	public void GetLastConfigInfo(String BUSI_ID,String WORKORDER_ID,int ACTION_ID,IDCDispatchAffirmVO retAffirmVo){
		if(BUSI_ID.length()==0){
			return;	
		}
		String tempWhere="";
		switch(ACTION_ID) {
			case 9://人工调整
			case 13://自动反割接
			case 4://人工方案设计
			case 7://人工开通(割接+加挂)_新开通
			case 2://自动开通
			case 1://方案制定
				tempWhere=" a.opr_state_id = 170002";//目标		
				break;	
			case 5://人工开通(割接+加挂)_更换			
			case 6://人工开通(反割接)_更换
			case 8://自动升级
			case 12://撤消
			case 11://人工开通(反割接)_新开通 
				tempWhere=" a.opr_state_id = 170005";//升级_目标_返回
				break;
			default:
				break;							
		}
		IDCOperationCustVO ioperationcustvo=new IDCOperationCustVO();
		ioperationcustvo.setBUSI_ID(BUSI_ID);
		ioperationcustvo.setWORKORDER_ID(WORKORDER_ID);
		ioperationcustvo.setWHERE(tempWhere);
		retAffirmVo.setArrOperationCust(this.GetOperationCustInfoByCustID(ioperationcustvo));
	
		if((ACTION_ID!=9)&&(ACTION_ID!=12)&&(ACTION_ID!=13)){
			IDCResUnionVO iresuion=new IDCResUnionVO();
			iresuion.setBUSI_ID(BUSI_ID);
			iresuion.setWORKORDER_ID(WORKORDER_ID);
			iresuion.setWHERE(tempWhere);
			retAffirmVo.setArrResUnion(this.GetIDCResUnionShow(iresuion));
		
			IPAddrVO iipaddr=new IPAddrVO(); 
			iipaddr.setBUSI_ID(BUSI_ID);
			iipaddr.setWORKORDER_ID(WORKORDER_ID);
			iipaddr.setWHERE(tempWhere);
			retAffirmVo.setArrIP(this.GetIDCIpUnionShow(iipaddr));
		}
		IDCUserEqpVO iidcusereqpvo=new IDCUserEqpVO();
		iidcusereqpvo.setBUSI_ID(BUSI_ID);
		iidcusereqpvo.setWORKORDER_ID(WORKORDER_ID);
		iidcusereqpvo.setWHERE(tempWhere);
		retAffirmVo.setArrUserEqp(this.GetUserEqpInfo(iidcusereqpvo));
	}
	
	public IDCDispatchAffirmVO GetIDCDispatchInfo(String actionId,String BUSI_ID,String WORKORDER_ID,String ORI_BUSI_ID){

		Debug.println("GetIDCDispatchInfo:"+actionId+","+BUSI_ID+","+WORKORDER_ID+","+ORI_BUSI_ID);
		int iActionId=Integer.parseInt(actionId);
		IDCDispatchAffirmVO retAffirmVo=new IDCDispatchAffirmVO();
		int istate=this.GetSchemeDesignState(BUSI_ID,WORKORDER_ID);
		retAffirmVo.setSActionId(actionId);
		retAffirmVo.setSTATE(Integer.toString(istate));
		switch(istate) {
			case 0:{//未设计
					if((iActionId==2)||(iActionId==4)||(iActionId==5)||
						(iActionId==6)||(iActionId==7)||(iActionId==8)||
						(iActionId==11)||(iActionId==12)||(iActionId==13)){
						this.GetOriginalConfigInfo(ORI_BUSI_ID,iActionId,retAffirmVo);
					}
				}
				break;				
			case 1:{//未确认	
					if((iActionId==1)||(iActionId==2)||(iActionId==4)||(iActionId==5)||
						(iActionId==6)||(iActionId==7)||(iActionId==8)||(iActionId==9)||
						(iActionId==11)||(iActionId==12)||(iActionId==13)){
						this.GetLastConfigInfo(BUSI_ID,WORKORDER_ID,iActionId,retAffirmVo);
					}
				}
				break;
			case 2:{//已经确认
					retAffirmVo.setErrors("方案设计已经归档，不能再次执行");
					retAffirmVo.setSActionId("0");
				}
				break; 					
			}
			
		return retAffirmVo;
	}

	
	//根据业务ID,工单ID取调度动作ID
	
	public int GetIDCDispatchActionId(String BUSI_ID,String WORKORDER_ID) {
		int iActionId=-1;
		Connection c=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String tmpSql="";
		tmpSql=" select action_id from idc_dispatch where busi_id=? and workorder_id=? and nvl(delete_state,'0')='0' ";
	
		
		try{
			c=this.getConnection();
			Debug.println("GetIDCDispatchInfo sql:"+tmpSql);
			ps=c.prepareStatement(tmpSql);
			ps.setString(1,BUSI_ID);
			ps.setString(2,WORKORDER_ID);
			
			rs=ps.executeQuery();
			if(rs.next()){
				iActionId=rs.getInt("action_id");
			}
			else{
				iActionId=-1;
			}
			
		}catch(SQLException ex){
			Debug.println(ex.getMessage()+" 。所执行的sql语句为："+tmpSql);
		}
		finally{
			this.cleanUp(c,null,ps,rs);
		}
		
		return iActionId;
	}
    
}
