/*
 * Copies lookup results from the DAOs into value-object arrays, and records fault dispatches while
 * moving each affected carrier to a new operating and maintenance state. Each lookup builds its
 * own DAO, copies the returned list into an array, and returns null rather than an empty array
 * when nothing is found, so callers must check for null. newFaultRecord is the only writer. For
 * each record it fills the region, inserts the fault row, then sets the carrier state that the
 * dispatch type selects.
 */
package com.talletia.resmaster.logic.Mobile.business;

import com.talletia.resmaster.logic.Mobile.dao.MobileDao;
import com.talletia.resmaster.logic.Mobile.dao.MobileFaultFlowDao;
import com.talletia.resmaster.logic.Mobile.vo.CarrierVO;
import com.talletia.resmaster.logic.dispatch.optroad.vo.CommonVO;
import com.talletia.resmaster.logic.Mobile.vo.FaultVO;

import java.util.ArrayList;

public class MobileFaultFlow {
	/**
	 * The 1700xx codes are operating states and the 1600xx codes are maintenance states;
	 * newFaultRecord passes one of each to setCarrierState.
	 */
	private static final String OPR_STATE_UNOCCUPIED   = "170001";       //空闲
    private static final String OPR_STATE_PREOCCUPIED  = "170002";       //预占用
    private static final String OPR_STATE_OCCUPIED     = "170003";       //已占用
    private static final String OPR_STATE_PRERELEASED  = "170005";      //预释放
    private static final String MNT_STATE_DESIGN       =  "160001";     //设计态
    private static final String MNT_STATE_USEABLE      =  "160004";     //可用态
    private static final String MNT_STATE_FAULT        =  "160005";      //故障
    private static final String MNT_STATE_RETURNFIX    =  "160006";      //返修
    
    /**
     * newFaultRecord compares these dispatch type codes against FaultVO.getOperate_type to choose
     * the carrier state to set.
     */
    private static final String OPERATE_TYPE_BUILD     = "2300001";     //新装调度   
    private static final String OPERATE_TYPE_FAULT     = "2300002";     //故障调度 
    private static final String OPERATE_TYPE_RETURNFIX = "2300003";     //返修调度
    private static final String OPERATE_TYPE_RESTORE   = "2300004";     //撤机调度
    private static final String OPERATE_TYPE_DAILYWORK = "2300005";     //日常调度
    private static final String OPERATE_TYPE_SPAREREPLACE= "2300006";     //备件替换调度
    private static final String OPERATE_TYPE_PROJECTDOWN = "2300007";     //工程下载调度
    private static final String OPERATE_TYPE_RESOREDOWN  = "2300008";     //软件恢复资源调度
    private static final String OPERATE_TYPE_SPAREDOWN   = "2300009";     //备件下载调度
    private static final String OPERATE_TYPE_TORICHES    = "2300010";     //到机房 

	public MobileFaultFlow() {
		super();
	}

	/**
	 * Each DAO row is itself a list: its first entry becomes the id and its second the name. Rows
	 * are read in order, and both values are printed to standard output as they are copied.
	 */
	public CommonVO[] GetMobOperateState()
	{
		MobileFaultFlowDao objMobileFaultFlowDAO = new MobileFaultFlowDao(null);
		ArrayList objResults = objMobileFaultFlowDAO.GetMobOperateState();			
		
		int intnum = objResults.size();
		ArrayList vecRes = new ArrayList();

		CommonVO[] arys = null;

		for (int i = 0; i < intnum; i++) {
			ArrayList rows = (ArrayList) objResults.get(i);
			String strID = rows.get(0).toString();
			String strName = rows.get(1).toString();
			System.out.println(strID);
			System.out.println(strName);
			CommonVO vo = new CommonVO();
			vo.setId(strID);
			vo.setName(strName);
			vecRes.add(vo);
		}

		// Returns null, not an empty array, when the DAO gives no rows.
		if (vecRes.size()>0)
			arys = (CommonVO[])vecRes.toArray(new CommonVO[vecRes.size()]); 			
		
		return arys;
		
	}
	
	public CarrierVO[] getEQPinfoByParentID(String eqpCode,int type)
	{
		// Characters 4 to 7 of the code hold the class code, so eqpCode needs at least 8
		// characters or substring throws. For "000103080000000000465267" this gives "0308", parsed
		// as 308, which matches neither case, so the list stays empty and the method returns null.
		String strClassCode=eqpCode.substring(4,8);  //获取类别代码		
		int intClassCode= Integer.parseInt(strClassCode);
		MobileFaultFlowDao dao=new MobileFaultFlowDao(null);
		ArrayList list=new ArrayList();
		System.out.println(String.valueOf(intClassCode));
		// Code 205 looks carriers up by machine room and 207 by base station; any other code
		// leaves the list empty.
		switch(intClassCode){
          case 205:  list=dao.GetCarrierByRoomID(eqpCode);break; //根据机房ID查找载扇
          case 207:  list=dao.GetCarrierByBts(eqpCode);break;//基站
		default:break;
		}
		
		CarrierVO[] vo=null;
		if(list.size()>0){
	        vo =(CarrierVO[])list.toArray(new CarrierVO[list.size()]);
		}
		
		return vo;
	}
	
	/**
	 * Returns false for null or empty input. If the region or insert step fails, the loop stops
	 * and false is returned; a failed state update returns false at once. Either way, later
	 * records are not processed, and records handled before the failure are not undone here. A
	 * dispatch type outside the listed codes inserts the record but leaves the carrier state
	 * unchanged.
	 */
	public boolean newFaultRecord(FaultVO[] vo)//插入故障记录故障调度表
	{ 
		if(vo == null) {
			return false;
		}
		if(vo.length < 1) {
			return false;
		}
		
		boolean ok = true;
		// This initial FaultVO is replaced by each array element before it is used.
		FaultVO va = new FaultVO();
		MobileFaultFlowDao dao = new MobileFaultFlowDao(null);

		for(int i=0;i<vo.length;i++)
		{
			va = vo[i];
			if(!dao.setFaultRegionID(va)) {//填充区域id
				ok = false;
				break;
			}

			if (!dao.newFaultRecord(va)) {
				ok = false;
				break;
			}
			
			/**
			 * 调度完成修改资源的运转状态，调度类型和维护状态。
			 * */
			if(va.getOperate_type().equals(OPERATE_TYPE_BUILD)){
				//新装调度，占用，可用
				if(!dao.setCarrierState(va,OPR_STATE_OCCUPIED,MNT_STATE_USEABLE))
				{
					ok = false;
					return ok;
				}
			}else if(va.getOperate_type().equals(OPERATE_TYPE_FAULT)){
				//故障调度，空闲，故障
				if(!dao.setCarrierState(va,OPR_STATE_UNOCCUPIED,MNT_STATE_FAULT))
				{
					ok = false;
					return ok;
				}
			}else if(va.getOperate_type().equals(OPERATE_TYPE_RETURNFIX)){
				//返修调度，空闲，返修
				if(!dao.setCarrierState(va,OPR_STATE_UNOCCUPIED,MNT_STATE_RETURNFIX))
				{
					ok = false;
					return ok;
				}				
			}else if(va.getOperate_type().equals(OPERATE_TYPE_SPAREREPLACE)){
				//备件更换调度，占用，可用
				if(!dao.setCarrierState(va,OPR_STATE_OCCUPIED,MNT_STATE_USEABLE))
				{
					ok = false;
					return ok;
				}					
			}else if(va.getOperate_type().equals(OPERATE_TYPE_RESTORE) || va.getOperate_type().equals(OPERATE_TYPE_PROJECTDOWN) || va.getOperate_type().equals(OPERATE_TYPE_RESOREDOWN) || va.getOperate_type().equals(OPERATE_TYPE_SPAREDOWN) || va.getOperate_type().equals(OPERATE_TYPE_TORICHES)){
				//撤机调度，空闲，可用 or  工程下载，资源恢复，备件下载，到机房可用，空闲
				if(!dao.setCarrierState(va,OPR_STATE_UNOCCUPIED,MNT_STATE_USEABLE))
				{
					ok = false;
					return ok;
				}					
			}					
		}

		return ok;
	}
	
	//根据bts属性编号获取sec
	public CommonVO[] getSecByBts(String btseqpid)
	{
		// A null or empty id returns null without querying; the rack and slot lookups below use
		// the same guard and the same null-on-empty result.
		if(btseqpid==null||btseqpid.equals("")){
			return null;
		}
		
		MobileDao dao=new MobileDao(null);
		ArrayList list=dao.GetChildIDandNameByParentID(btseqpid,6703);
		CommonVO[] result=null;
		if(list.size()>0){
			result=(CommonVO[])list.toArray(new CommonVO[list.size()]);
		}
		return result;
	}
	
	//根据bts属性编号获取机框
	public CommonVO[] getRackByBts(String btseqpid)
	{
		if(btseqpid==null||btseqpid.equals("")){
			return null;
		}
		
		MobileDao dao=new MobileDao(null);
		ArrayList list=dao.getRackIDandNameByBts(btseqpid);
		CommonVO[] result=null;
		if(list.size()>0){
			result=(CommonVO[])list.toArray(new CommonVO[list.size()]);
		}
		
		return result;
	}

	//根据机框属性编号获取槽号
	public CommonVO[] getCardseqByRack(String rackeqpid)
	{
		
		if(rackeqpid==null||rackeqpid.equals("")){
			return null;
		}
		MobileDao dao=new MobileDao(null);
		ArrayList list=dao.getCardIDandSeqByRack(rackeqpid);
		CommonVO[] result=null;
		if(list.size()>0){
			result=(CommonVO[])list.toArray(new CommonVO[list.size()]);
		}
		
		return result;
	}

	/**
	 * Manual check that runs the operating-state query and prints each id and name.
	 */
	public static void main(String[] args) {
		MobileFaultFlow test = new MobileFaultFlow();
		test.GetMobOperateState();
	}

}
