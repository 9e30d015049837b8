/*
 * Wraps one data-access object for assignment and resource queries and turns the collections it
 * returns into typed arrays for callers. The constructor gets the DAO once from a factory, and
 * every method shares that instance; no other state is kept between calls. Most methods pass a
 * fresh ReturnInfoVO into the DAO call to collect status, then copy that status into an extra
 * element added to the end of the result array. Callers therefore read data rows from all but the
 * last element and the outcome from the last one. Some methods return null when the DAO yields no
 * collection, while others start from an empty list and so return an empty or status-only array.
 */
package com.talletia.resmaster.rim.resAssign.query;

import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAccessHis;
import com.talletia.resmaster.rim.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOPubResType;
import com.talletia.resmaster.rim.resAssign.vo.VOResRequest;
import com.talletia.resmaster.rim.resAssign.vo.VOintfExecInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByRegionCode;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeRoute;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;

import java.util.ArrayList;
import java.util.Collection;

public class AssignQuery {
    
    /**
     * Set only in the constructor. Methods that null-check it return null, an empty array or only
     * the status element when it is absent.
     */
    private AssignQueryDAO assignQueryDAO = null;

	/**
	 * 所有DAO类的工厂类
	 */
	private RIMDAOFactory daoFactory = null;
    
    /**
     * 构造方法
     */
    public AssignQuery() {
    	// The factory is looked up with selector 1, and the query DAO is then taken from it, so
    	// these two steps must stay in this order.
    	this.daoFactory = RIMDAOFactory.getDAOFactory(1);
		this.assignQueryDAO = daoFactory.getAssignQueryDAO();
    }
    
    /**
     * 根据查询条件、分页条件查询分配单及分配单明细的信息
     *
     * @param queryVo     QueryVO 查询条件
     * @param sortVo 分页条件。
     * @return VOResRequest[] 查询返回的结果列表。
     */
    public VOResRequest[] queryAssignInfo(QueryVO queryVo,
                                                            DataPaging sortVo) {
        
        Collection col = null;
        ReturnInfoVO returnInfo = new ReturnInfoVO();
        VOResRequest rtnVO = new VOResRequest();
        // With no DAO, col stays null and the method returns null, although the status record has
        // already been built.
        if (assignQueryDAO != null) {
        	col = assignQueryDAO.queryAssignInfo(queryVo,sortVo,returnInfo);
        }
        // The status is copied before the null check, so it carries whatever the DAO wrote into
        // returnInfo during the call.
        rtnVO.setRtnVO(returnInfo);
        if (col != null) {
        	// 末尾附加一条携带返回信息的记录
        	((ArrayList) col).add(rtnVO);
        	// The preceding cast requires the DAO to return an ArrayList. For example, two DAO
        	// rows give a three-element array whose last entry holds only the status.
        	return (VOResRequest[])col.toArray(new VOResRequest[0]);
        }
        else {
        	return null;
        }
    }
    
    /**
     * 根据查询条件、分页条件查询号码资源状态的情况
     *
     * @param queryVo     QueryVO 查询条件
     * @param sortVo 分页条件。
     * @return VONbrAssign[] 查询返回的结果列表。
     */
    public VONbrAssign[] queryCodeRes(QueryVO queryVo,
                                                            DataPaging sortVo) {
        
        Collection col = null;
        ReturnInfoVO returnInfo = new ReturnInfoVO();
        VONbrAssign rtnVO = new VONbrAssign();
        if (assignQueryDAO != null) {
        	// Follows the same trailing-status scheme as queryAssignInfo, with a VONbrAssign as
        	// the status carrier.
        	col = assignQueryDAO.queryCodeRes(queryVo,sortVo,returnInfo);
        }
        rtnVO.setRtnVO(returnInfo);
        if (col != null) {
        	((ArrayList) col).add(rtnVO);
        	return (VONbrAssign[])col.toArray(new VONbrAssign[0]);
        }
        else {
        	return null;
        }
    }
	/**
		* 功能：获得码号所占用路由信息
		*
		* 参数：queryVO—查询条件
		*
		* 返回：VOqryCodeRoute[]
		*/
	public VOqryCodeRoute[] qryCodeRoute(QueryVO queryVO, DataPaging dataPaging, ReturnInfoVO rivrtn) {
		// A caller may pass its own ReturnInfoVO to read the DAO's status afterwards. A null
		// argument is replaced by a local object whose contents are then discarded.
		if (rivrtn == null) {
			rivrtn = new ReturnInfoVO();
		}
		// Starting from an empty list means a missing DAO yields an empty array rather than null.
		// No status element is appended in this method.
		Collection rtncol = new ArrayList();
		if (assignQueryDAO != null) {
			rtncol = assignQueryDAO.qryCodeRoute(queryVO, dataPaging, rivrtn);
		}
		return (VOqryCodeRoute[]) rtncol.toArray(new VOqryCodeRoute[0]);
	}
	
	/**
	* 功能：用于选择局向或交换机号等静态数据是否完整的判断。
	*
	* 返回：ResVO，出错时resId为"-1"，resName为错误信息
	*/
	public ResVO staticIntegrity(String station_no, String dev_no) {
		
		ResVO vort = new ResVO();
		ReturnInfoVO rivrtn = new ReturnInfoVO();

		// With no DAO, an empty ResVO is returned. On a -1 flag, the object the DAO returned is
		// reused to carry the error instead of a result.
		if (assignQueryDAO != null) {
			vort = assignQueryDAO.staticIntegrity(station_no, dev_no, rivrtn);
			if (rivrtn.getIReturnFlag() == -1) {
				vort.setResId("-1");
				vort.setResName(rivrtn.getRtnMessage());
			}
		}
		return vort;
	}
	/**
	 * 功能：查询区号
	 * 返回：ResVO[]
	 */
	public ResVO[] qryAreaCode() {
		// Returns an empty array when the DAO is absent. This query collects no status.
		Collection rtncol = new ArrayList();
		if (assignQueryDAO != null) {
			rtncol = assignQueryDAO.qryAreaCode();
		}
		return (ResVO[]) rtncol.toArray(new ResVO[0]);
	}
	
	public VOqryCodeRoute[] qryAssignRes(QueryVO queryVO, DataPaging dataPaging) {
		// The status object is handed to the DAO but never read afterwards, so callers see only
		// the rows.
		ReturnInfoVO ir = new ReturnInfoVO();
		Collection col = new ArrayList();
		if (assignQueryDAO != null) {
			col = assignQueryDAO.qryAssignRes(queryVO, dataPaging, ir);
		}
		return (VOqryCodeRoute[])col.toArray(new VOqryCodeRoute[0]);
	}
	public VONbrAssign[] queryCodeResDeposit(QueryVO queryVo,DataPaging sortVo) 
	{
		// Uses the same trailing-status scheme as queryCodeRes, backed by the DAO's deposit query.
		Collection col = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VONbrAssign rtnVO = new VONbrAssign();
		if (assignQueryDAO != null) {
			col = assignQueryDAO.queryCodeResDeposit(queryVo,sortVo,returnInfo);
		}
		rtnVO.setRtnVO(returnInfo);
		if (col != null) {
			((ArrayList) col).add(rtnVO);
			return (VONbrAssign[])col.toArray(new VONbrAssign[0]);
		}
		else {
			return null;
		}
	}
    /**
     * 批量修改号码预配的“始配时间”
     *
     * @param assignNoList String[] 分配单号字段的数组
     * @param depositeTimeStr String 始配时间。
     * @return ReturnInfo 返回处理结果标志
     */
    public ReturnInfoVO modifyCodeResDepositTime(String[] assignNoList,
    																	String depositeTimeStr) {
        // Returns the DAO's own status object directly. A null result signals that no DAO was
        // available.
        if (assignQueryDAO != null) {
        	return assignQueryDAO.modifyCodeResDepositTime(assignNoList,depositeTimeStr);
        }else{
        	return null;
        }
    }
    
    /**
     * 根据分配单号，查询分配单及分配单明细的信息
     *
     * @param assignNo     String 分配单号，主键。
     * 
     * @return VOResRequest 查询返回的结果。
     */
    public VOResRequest queryAssignInfoById(String assignNo) {
        
        // Each call gets a fresh status object, so no message carries over from an earlier query.
        ReturnInfoVO returnInfo = new ReturnInfoVO();
        VOResRequest rtnVO = null;
        if (assignQueryDAO != null) {
        	rtnVO = assignQueryDAO.queryAssignInfoById(assignNo,returnInfo);
        }
        // Status is attached only when a record is found. A null return therefore gives the caller
        // no message.
        if (rtnVO!=null){
        	rtnVO.setRtnVO(returnInfo);
        }
        return rtnVO;
    }
  
    /*
     * 查询公共资源类型
     */
	public VOPubResType[] qryPubResType() {
		
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPubResType rtnVO = new VOPubResType();
		Collection col = null;
		// This call is made without checking assignQueryDAO first. If a collection comes back, it
		// gains a trailing VOPubResType holding the status.
		col =assignQueryDAO.qryPubResType(returnInfo); 
		rtnVO.setRtnVO(returnInfo);
		
		if (col!=null){
		((ArrayList) col).add(rtnVO);
        return (VOPubResType[])col.toArray(new VOPubResType[0]);
		}
		else{
		return null;
		}
	}
	
	/**
	  * 查询设备信息
	  *
	  * @param queryVo     QueryVO 查询条件
	  * @param sortVo 分页条件。
	  * @return VOEquipInfo[] 查询返回的结果列表。
	  */
	public VOEquipInfo[] queryEquipInfo(QueryVO queryVo,DataPaging sortVo){
        
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOEquipInfo rtnVO = new VOEquipInfo();
		Collection col = null;
		// The result array length is the DAO row count plus one, because a VOEquipInfo status
		// record is appended.
		col =assignQueryDAO.queryEquipInfo(queryVo,sortVo,returnInfo);
		rtnVO.setRtnVO(returnInfo);
		
		if (col!=null){
		    ((ArrayList) col).add(rtnVO);
		    return (VOEquipInfo[])col.toArray(new VOEquipInfo[0]);
		}
		else{
			return null;
		}
	}
	/**
	  * 查询资源信息
	  *
	  * @param queryVo     QueryVO 查询条件
	  * @param sortVo 分页条件。
	  * @return VOEquipInfo[] 查询返回的结果列表。
	  */
	public VOEquipInfo[] queryResInfo(QueryVO queryVo,DataPaging sortVo){
	 
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOEquipInfo rtnVO = new VOEquipInfo();
		Collection col = null;
		// Returns the same element type as queryEquipInfo, but filled from the DAO's resource
		// query, again with a trailing status record.
		col =assignQueryDAO.queryResInfo(queryVo,sortVo,returnInfo);
		rtnVO.setRtnVO(returnInfo);

		if (col!=null){
			((ArrayList) col).add(rtnVO);
			return (VOEquipInfo[])col.toArray(new VOEquipInfo[0]);
		}
		else{
					return null;
				}
	}
	/** 查询接入点历史信息
	  *
	  * @param queryVO 查询条件
	  *
	  * @return VOAccessHis[] 查询返回的结果列表
	  */
	public VOAccessHis[] queryAccessHisInfo(QueryVO queryVO, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
			VOAccessHis rtnVO = new VOAccessHis();
			Collection col = null;
			// Uses the trailing-status scheme with VOAccessHis. It returns null when the DAO
			// yields no collection.
			col = assignQueryDAO.queryAccessHisInfo(queryVO, dataPaging, returnInfo);
			rtnVO.setRtnVO(returnInfo);
			
			if (col != null) {
				((ArrayList) col).add(rtnVO);
				return (VOAccessHis[])col.toArray(new VOAccessHis[0]);
			} else {
				return null;
			}
	}
	public VOqryResAssignRela queryHisAssignRela(QueryVO queryVO) {

		ReturnInfoVO rivrtn = new ReturnInfoVO();
		VOqryResAssignRela vort = null;

		if (assignQueryDAO != null) {
			// As in queryAssignInfoById, the status is attached only to a non-null result.
			vort = assignQueryDAO.queryHisAssignRela(queryVO, rivrtn);
		}
		if (vort != null) {
			vort.setRtnVO(rivrtn);
		}
		return vort;
	}
	
	public VOIpAddrSubnet[] queryIpAddrInfo(QueryVO queryVo,DataPaging sortVo){
        
        ReturnInfoVO returnInfo = new ReturnInfoVO();
        VOIpAddrSubnet rtnVO = new VOIpAddrSubnet();
        Collection col=null;
        // Appends a VOIpAddrSubnet status record to the rows. A null collection gives a null
        // return.
        col =assignQueryDAO.queryIpAddrInfo(queryVo,sortVo,returnInfo);
        rtnVO.setRtnVO(returnInfo);
        
        if (col!=null){
               ((ArrayList) col).add(rtnVO);
               return (VOIpAddrSubnet[])col.toArray(new VOIpAddrSubnet[0]);
               }
               else{
                        return null;
                     }
                  }
                  
	public ResVO[] qryIntfKind() {
		Collection rtncol = new ArrayList();
		ReturnInfoVO rivrtn = new ReturnInfoVO();
		if (assignQueryDAO != null) {
			rtncol = assignQueryDAO.qryIntfKind(rivrtn);
		}
		// The status element is added even when there is no DAO, so an empty query still returns a
		// one-element array. Its resTypeId holds the integer return flag and its resName the
		// message.
		ResVO vort1 = new ResVO();
		vort1.setResTypeId(rivrtn.getIReturnFlag());
		vort1.setResName(rivrtn.getRtnMessage());
		rtncol.add(vort1);
		return (ResVO[]) rtncol.toArray(new ResVO[0]);
	}
	/**
		* 功能：选择接口名称
		*
		* 参数：inf_type：∶ 接口种类
		*
		* 返回：ResVO[]
		*/
	public ResVO[] qryIntf(String inf_type) {
		Collection rtncol = new ArrayList();
		ReturnInfoVO rivrtn = new ReturnInfoVO();
		if (assignQueryDAO != null) {
			rtncol = assignQueryDAO.qryIntf(inf_type, rivrtn);
		}
		// Uses the same status layout as qryIntfKind, filtered by the interface kind passed in.
		ResVO vort1 = new ResVO();
		vort1.setResTypeId(rivrtn.getIReturnFlag());
		vort1.setResName(rivrtn.getRtnMessage());
		rtncol.add(vort1);
		return (ResVO[]) rtncol.toArray(new ResVO[0]);
	}	
	/**
		* 功能：查询接口执行信息
		*
		* 参数：inf_name：∶ 接口中文名
		*           issued_data∶ 下发数据
		*				 version   ∶ 数据版本
		*				 post_fix
		* 返回：VOintfExecInfo[]
		*				 output_info: 接口上报信息
		*				 exception_info: 执行中的异常数据记录。
		*/
	public VOintfExecInfo[] qryIntfExecInfo(String inf_name, String issued_data, String version, String post_fix) {
		Collection rtncol = new ArrayList();
		ReturnInfoVO rivrtn = new ReturnInfoVO();
		if (assignQueryDAO != null) {	
			rtncol = assignQueryDAO.qryIntfExecInfo(inf_name, issued_data, version, post_fix, rivrtn);
		}
		// Here output_info is always "-1", whatever the flag, and exception_info holds the
		// message. Callers must therefore treat the last element as status by its position, not by
		// its value.
		VOintfExecInfo vort1 = new VOintfExecInfo();
		vort1.setOutput_info("-1");
		vort1.setException_info(rivrtn.getRtnMessage());
		rtncol.add(vort1);
		return (VOintfExecInfo[])rtncol.toArray(new VOintfExecInfo[0]);
	}	
	public ResVO[] qryAreaList(String region_code) {
		ReturnInfoVO rivrtn = new ReturnInfoVO();
		Collection rtncol = new ArrayList();

		if (assignQueryDAO != null) {
			rtncol = assignQueryDAO.qryAreaList(region_code, rivrtn);
		}
		// Like qryIntfKind, but the status element also stores the error function name in resNo,
		// giving three status fields.
		ResVO vort1 = new ResVO();
		vort1.setResTypeId(rivrtn.getIReturnFlag());
		vort1.setResName(rivrtn.getRtnMessage());
		vort1.setResNo(rivrtn.getErrorFunName());
		rtncol.add(vort1);
		return (ResVO[]) rtncol.toArray(new ResVO[0]);
	}
	/*
		* 以局向查询码号完整性比例接口
		*/
	
	public VOqryCodeByDev[] statisticIntegrityByDev(String station_no, String codetype) {
		Collection rtncol = new ArrayList();
			ReturnInfoVO rivrtn = new ReturnInfoVO();

			if (assignQueryDAO != null) {
				rtncol = assignQueryDAO.statisticIntegrityByDev(station_no, codetype, rivrtn);
			}
			// In the status element, region_no holds the message and station_no the error function
			// name. Rate is fixed at "-1".
			VOqryCodeByDev vort1 = new VOqryCodeByDev();
			vort1.setRegion_no(rivrtn.getRtnMessage());
			vort1.setStation_no(rivrtn.getErrorFunName());
			vort1.setRate("-1");
			rtncol.add(vort1);
			return (VOqryCodeByDev[]) rtncol.toArray(new VOqryCodeByDev[0]);
	}
	/*
	 * 以归属节点统计查询码号完整性比例
	 */
	public VOqryCodeByRegionCode[] statisticIntegerityByRegionCode(String region_code, String codetype) {
		Collection rtncol = new ArrayList();
			ReturnInfoVO rivrtn = new ReturnInfoVO();

			if (assignQueryDAO != null) {
				rtncol = assignQueryDAO.statisticIntegerityByRegionCode(region_code, codetype, rivrtn);
			}
			// Uses the same scheme, with code_head for the message and region_code for the
			// function name. The array passed to toArray is presized, so it is filled in place.
			VOqryCodeByRegionCode vort1 = new VOqryCodeByRegionCode();
			vort1.setCode_head(rivrtn.getRtnMessage());
			vort1.setRegion_code(rivrtn.getErrorFunName());
			vort1.setRate("-1");
			rtncol.add(vort1);
			return (VOqryCodeByRegionCode[]) rtncol.toArray(new VOqryCodeByRegionCode[rtncol.size()]);
	}
	/*
	 * 查询码号头
	 */
	public ResVO[] qryCodeHead(String station, int kType) {

			ReturnInfoVO rivrtn = new ReturnInfoVO();
			Collection rtncol = new ArrayList();
				// The size check below runs before this element is added, so it counts only the
				// DAO's rows.
				ResVO vort1 = new ResVO();
			if (assignQueryDAO != null) {
				rtncol = assignQueryDAO.qryCodeHead(station, kType, rivrtn);
			}
				// resTypeId is always -1 on the status element. resName takes the DAO message when
				// the flag is -1, a fixed no-record text when there were no rows, and otherwise
				// stays unset.
				vort1.setResTypeId(-1);
			
			if (rivrtn.getIReturnFlag() == -1) {
					vort1.setResName(rivrtn.getRtnMessage());
			}else{
							if (rtncol.size() == 0) {
								vort1.setResName("没有找到符合条件的记录");
							}
					}
				vort1.setResNo(rivrtn.getErrorFunName());
			rtncol.add(vort1);
			return (ResVO[]) rtncol.toArray(new ResVO[0]);
	}
	/**
	 * 取码号归入路由信息(按交换机组查询)
	 * 
	 * @param queryVO
	 *           查询条件
	 * @param dataPaging
	 *            分页条件
	 * @return VOqryCodeRoute[] 查询返回的结果列表
	 */
	public VOqryCodeRoute[] qryCodeRouteByStation(QueryVO queryVO, DataPaging dataPaging) {
		ReturnInfoVO rivrtn = new ReturnInfoVO();
		Collection rtncol = new ArrayList();
		if (assignQueryDAO != null) {
			rtncol = assignQueryDAO.qryCodeRouteByStation(queryVO, dataPaging, rivrtn);
		}
			// A failure flag gives portNo "-1" with the message in codeName. Any other flag gives
			// portNo "0" and no message.
			VOqryCodeRoute vort1 = new VOqryCodeRoute();
			if (rivrtn.getIReturnFlag() == -1) {
				vort1.setPortNo("-1");
				vort1.setCodeName(rivrtn.getRtnMessage());
			}else{
					vort1.setPortNo("0");
			}
			rtncol.add(vort1);
			return (VOqryCodeRoute[]) rtncol.toArray(new VOqryCodeRoute[0]);
	}
	/*
	 * 以交换机组查询码号资源完整性比例
	 */
	public VOqryCodeByDev[] statisticCodeByStation(String stationNo) {
		ReturnInfoVO rivrtn = new ReturnInfoVO();
		// Returns the DAO's array unchanged, with no status element, or null when the DAO is
		// absent.
		VOqryCodeByDev[] vort	=	null;
			if (assignQueryDAO != null) {
				vort = assignQueryDAO.statisticCodeByStation(stationNo, rivrtn);
			}
			return vort;
	}

	/**
	 * Manual entry point: it queries historical relations for an access id and batch number, then
	 * prints the count of link records. The paging object and rivrtn are built but never passed
	 * on.
	 */
	public static void main(String[] args) {
			AssignQuery temp = new AssignQuery();
			ReturnInfoVO rivrtn = new ReturnInfoVO();
			QueryVO	vo = new QueryVO();
			vo.setAccessId("N00000000000000000000478");
			vo.setBatchNo("1");
			DataPaging query = new DataPaging();
			query.setPageSize(20);
			query.setPagingSuccess(true);
			query.setCurrentPage(1);
			VOqryResAssignRela rela = temp.queryHisAssignRela(vo);
					System.out.println("设备个数为:"+rela.getLinkInfo().length);
				}

}
