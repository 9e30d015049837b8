package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpLineDetailByDev;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements
		AssignLineDAO {

	/**
	 * <pre>
	 * 获取设备的上联线路详细信息
	 * </pre>
	 *
	 * @param param			业务参数
	 * @param segments    已经仿真过的线路片段
	 * @param dpVo			分页信息
	 * @param reInfoVo		返回结果
	 * @return VOqryUpLineDetailByDev
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDevUseOld(AssignLineParamVO param,VORouteSegment[] segments, DataPaging dpVo, ReturnInfoVO reInfoVo) {
		// Errors never leave this method as exceptions: every failure ends in the catch blocks
		// below, which set the return flag to -1 and prefix the message with
		// "getUpLineDetailByDevUseOld error:". Callers must check reInfoVo, because the returned
		// detail may be empty or only partly filled.
		Collection result = new ArrayList();
		VOqryUpLineDetailByDev detail = new VOqryUpLineDetailByDev();
		ArrayList linkedList = new ArrayList();
		int return_flag = 1;
		try{
			//查询已有的线路
			VORouteSegment oldCreate = this.getOldSeg(param.getParent_id(), segments, reInfoVo);
			// Only -1 from getOldSeg aborts here; any other non-zero flag lets the lookup
			// continue. The steps after the route queries abort on any non-zero flag.
			if(reInfoVo.getIReturnFlag()==-1){
				throw new DAOException(reInfoVo.getRtnMessage());
			}
			// With no simulated segment for the parent line, the route is built from the device's
			// upward connection. Otherwise the block after this one starts from the nodes already
			// held in the segment.
			if(oldCreate==null||oldCreate.getLinkInfo()==null){
				String line_id = param.getParent_id();
				String line_type_id = param.getParent_type_id();
				String device_id = param.getRes_id();
				String device_type_id = param.getRes_type_id();
				VOcreateRouteByEndLine lineVO = new VOcreateRouteByEndLine();

				lineVO = qryUpConnectEqpById(line_id, line_type_id, device_id,reInfoVo);

				if (reInfoVo.getIReturnFlag() != 0) {
					throw new DAOException(reInfoVo.getRtnMessage());
				}

				// On failure, the nodes collected so far are passed to releaseResList before the
				// exception is raised.
				this.getMicroRoute(lineVO.getPARENT_RES_ID(), lineVO.getPARENT_RES_TYPE_ID(), linkedList, device_id, device_type_id, return_flag, true, false, reInfoVo);
				if (reInfoVo.getIReturnFlag() != 0) {
					this.releaseResList("", linkedList, "170002", reInfoVo);
					throw new DAOException(reInfoVo.getRtnMessage());
				}

				//取链表最后一个元素作为网络节点对象
				VOcreateRouteByEndLine nodeVO = (VOcreateRouteByEndLine) linkedList.get(linkedList.size()-1);
				VOqryUpConnectionByDev[] dataVO = null;

				String resParentID = nodeVO.getPARENT_RES_ID();
				String spaceType = nodeVO.getPARENT_RES_TYPE_ID();

				// Only parent type "803" looks for a preceding connected terminal. Every other
				// type goes straight to the paged upward-connection query.
				if(spaceType.compareTo("803") == 0)
				{
					//获取前一连接端子
					VOcreateRouteByEndLine lineRVO = getPreConnectTerm(nodeVO, linkedList,reInfoVo);
					if (reInfoVo.getIReturnFlag() == -1) {
						this.releaseResList("", linkedList, "170002", reInfoVo);
						throw new DAOException(reInfoVo.getRtnMessage());
					}
					if (lineRVO != null) {
						VORouteSegment oldC = this.getOldSeg(lineRVO.getPARENT_RES_ID(), segments, reInfoVo);
						if(oldC!=null && oldC.getLinkInfo()!=null){
							AssignLineParamVO newP = new AssignLineParamVO();
							newP.setParent_id(lineRVO.getPARENT_RES_ID());
							newP.setParent_type_id(lineRVO.getPARENT_RES_TYPE_ID());
							newP.setRes_id(lineRVO.getRES_ID());
							newP.setRes_type_id(lineRVO.getRES_TYPE_ID());
							// This recursion reuses the simulated segment that starts at the
							// preceding terminal's line. Its result replaces detail, so resInfo
							// comes from the nested call.
							detail = this.getUpLineDetailByDevUseOld(newP, segments, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() == -1) {
								this.releaseResList("", linkedList, "170002", reInfoVo);
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							// After this, resList holds this call's nodes first, then the nested
							// call's nodes. For example, 3 nodes collected here and 2 returned
							// give 5 in that order.
							ArrayList nodesList = detail.getResList();
							if( (nodesList != null) || !nodesList.isEmpty()) {
								linkedList.addAll(nodesList);
							}
							detail.setResList(linkedList);
							ArrayList tempList = new ArrayList();
							for(int ite=0;ite<linkedList.size();ite++){
								VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
								// qryResInfo fills in nodes that have a null or empty RES_NO in
								// place. The same objects sit in linkedList, so resList and
								// assignResult both see the filled values.
								if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
									this.qryResInfo(vo, reInfoVo);
									if (reInfoVo.getIReturnFlag() != 0) {
										throw new DAOException(reInfoVo.getRtnMessage());
									}
								}
								tempList.add(vo);
							}
							detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
							return detail;
						}else{
							AssignLineParamVO newP = new AssignLineParamVO();
							newP.setParent_id(lineRVO.getPARENT_RES_ID());
							newP.setParent_type_id(lineRVO.getPARENT_RES_TYPE_ID());
							newP.setRes_id(lineRVO.getRES_ID());
							newP.setRes_type_id(lineRVO.getRES_TYPE_ID());
							// No simulated segment exists at the preceding terminal, so its route
							// is queried afresh and appended to this call's nodes.
							VOqryUpLineDetailByDev childRout = getUpLineDetailByDev(newP, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() != 0) {
								this.releaseResList("", linkedList, "170002", reInfoVo);
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							VOcreateRouteByEndLine[] routesegs = childRout.getAssignResult();
							for (int l = 0; l < routesegs.length; l++) {
								linkedList.add(routesegs[l]);
							}
							//判断获取的路由片段终节点是否已有线路片段
							VOcreateRouteByEndLine tmp = (VOcreateRouteByEndLine)linkedList.get(linkedList.size()-1);
							// If the appended route ends on a line that already has a simulated
							// segment, the route continues by reusing that segment instead of
							// keeping the child's upward connections.
							VORouteSegment oldC2=this.getOldSeg(tmp.getPARENT_RES_ID(), segments, reInfoVo);
							if(oldC2!=null && oldC2.getLinkInfo()!=null){
								AssignLineParamVO newP2 = new AssignLineParamVO();
								newP2.setParent_id(tmp.getPARENT_RES_ID());
								newP2.setParent_type_id(tmp.getPARENT_RES_TYPE_ID());
								newP2.setRes_id(tmp.getRES_ID());
								newP2.setRes_type_id(tmp.getRES_TYPE_ID());
								detail = this.getUpLineDetailByDevUseOld(newP2, segments, dpVo, reInfoVo);
								if (reInfoVo.getIReturnFlag() == -1) {
									this.releaseResList("", linkedList, "170002", reInfoVo);
									throw new DAOException(reInfoVo.getRtnMessage());
								}
								ArrayList nodesList = detail.getResList();
								if( (nodesList != null) || !nodesList.isEmpty() ){
									linkedList.addAll(nodesList);
								}
								detail.setResList(linkedList);
								ArrayList tempList = new ArrayList();
								for(int ite=0;ite<linkedList.size();ite++){
									VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
									if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
										this.qryResInfo(vo, reInfoVo);
										if (reInfoVo.getIReturnFlag() != 0) {
											throw new DAOException(reInfoVo.getRtnMessage());
										}
									}
									tempList.add(vo);
								}
								detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
								return detail;
							}else{
								// Here the upward connections found for the preceding terminal
								// become this result's resInfo.
								dataVO = childRout.getResInfo();
								detail.setResInfo(dataVO);
							}
						}
					}else{
						// With no preceding terminal, the last collected node is checked against
						// the simulated segments before querying upward connections.
						VOcreateRouteByEndLine tmp = (VOcreateRouteByEndLine)linkedList.get(linkedList.size()-1);
						VORouteSegment oldC1=this.getOldSeg(tmp.getPARENT_RES_ID(), segments, reInfoVo);
						if(oldC1!=null && oldC1.getLinkInfo()!=null){
							AssignLineParamVO newP0 = new AssignLineParamVO();
							newP0.setParent_id(tmp.getPARENT_RES_ID());
							newP0.setParent_type_id(tmp.getPARENT_RES_TYPE_ID());
							newP0.setRes_id(tmp.getRES_ID());
							newP0.setRes_type_id(tmp.getRES_TYPE_ID());
							detail = this.getUpLineDetailByDevUseOld(newP0, segments, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() == -1) {
								this.releaseResList("", linkedList, "170002", reInfoVo);
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							ArrayList nodesList = detail.getResList();
							if( (nodesList != null) || !nodesList.isEmpty() ){
								linkedList.addAll(nodesList);
							}
							detail.setResList(linkedList);
							ArrayList tempList = new ArrayList();
							for(int ite=0;ite<linkedList.size();ite++){
								VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
								if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
									this.qryResInfo(vo, reInfoVo);
									if (reInfoVo.getIReturnFlag() != 0) {
										throw new DAOException(reInfoVo.getRtnMessage());
									}
								}
								tempList.add(vo);
							}
							detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
							return detail;
						}else{
							// The upward connections of the last node's parent are paged by dpVo.
							// An empty list leaves resInfo unset. A returned collection that is
							// not an ArrayList fails the cast and ends in the catch with flag -1.
							ArrayList<VOqryUpConnectionByDev> tmpDP = (ArrayList<VOqryUpConnectionByDev>) qryUpConnectionByDev(resParentID, spaceType, false, null, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() != 0) {
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							if(!tmpDP.isEmpty()){
								dataVO = (VOqryUpConnectionByDev[])tmpDP.toArray(new VOqryUpConnectionByDev[0]);
								detail.setResInfo(dataVO);
							}
						}
					}
				}
				else
				{
					ArrayList<VOqryUpConnectionByDev> tmpDP = (ArrayList<VOqryUpConnectionByDev>) qryUpConnectionByDev(resParentID, spaceType, false, null, dpVo, reInfoVo);
					if (reInfoVo.getIReturnFlag() != 0) {
						throw new DAOException(reInfoVo.getRtnMessage());
					}
					if(!tmpDP.isEmpty()){
						dataVO = (VOqryUpConnectionByDev[])tmpDP.toArray(new VOqryUpConnectionByDev[0]);
						detail.setResInfo(dataVO);
					}
				}
				ArrayList tempList = new ArrayList();
				for(int ite=0;ite<linkedList.size();ite++){
					VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
					if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
						this.qryResInfo(vo, reInfoVo);
						if (reInfoVo.getIReturnFlag() != 0) {
							throw new DAOException(reInfoVo.getRtnMessage());
						}
					}
					tempList.add(vo);
				}
				detail.setResList(tempList);

				// linkedList holds the same objects as tempList in the same order, so resList and
				// assignResult list identical nodes.
				detail.setAssignResult((VOcreateRouteByEndLine[]) linkedList
						.toArray(new VOcreateRouteByEndLine[0]));

				return detail;
			}
			// Nodes reused from a simulated segment are flagged with IsRedundance "true". Nodes
			// built by getMicroRoute in the branch above are not flagged here. The rest of this
			// path repeats the branch logic above, starting from these nodes.
			for(int i=0;i<oldCreate.getLinkInfo().length;i++){
				VOcreateRouteByEndLine vo = oldCreate.getLinkInfo()[i];
				vo.setIsRedundance("true");
				linkedList.add(vo);
			}
			//取链表最后一个元素作为网络节点对象
			VOcreateRouteByEndLine nodeVO = (VOcreateRouteByEndLine) linkedList.get(linkedList.size()-1);
			VOqryUpConnectionByDev[] dataVO = null;

			String resParentID = nodeVO.getPARENT_RES_ID();
			String spaceType = nodeVO.getPARENT_RES_TYPE_ID();

			if(spaceType.compareTo("803") == 0)
			{
				//获取前一连接端子
				VOcreateRouteByEndLine lineRVO = getPreConnectTerm(nodeVO, linkedList,reInfoVo);
				if (reInfoVo.getIReturnFlag() == -1) {
					// Only -1 from getPreConnectTerm aborts. Any other non-zero flag falls through
					// to the null check.
					this.releaseResList("", linkedList, "170002", reInfoVo);
					throw new DAOException(reInfoVo.getRtnMessage());
				}
				if (lineRVO != null) {
					VORouteSegment oldC = this.getOldSeg(lineRVO.getPARENT_RES_ID(), segments, reInfoVo);
					if(oldC!=null && oldC.getLinkInfo()!=null){
						AssignLineParamVO newP = new AssignLineParamVO();
						newP.setParent_id(lineRVO.getPARENT_RES_ID());
						newP.setParent_type_id(lineRVO.getPARENT_RES_TYPE_ID());
						newP.setRes_id(lineRVO.getRES_ID());
						newP.setRes_type_id(lineRVO.getRES_TYPE_ID());
						detail = this.getUpLineDetailByDevUseOld(newP, segments, dpVo, reInfoVo);
						if (reInfoVo.getIReturnFlag() == -1) {
							this.releaseResList("", linkedList, "170002", reInfoVo);
							throw new DAOException(reInfoVo.getRtnMessage());
						}
						ArrayList nodesList = detail.getResList();
						if( (nodesList != null) || !nodesList.isEmpty()) {
							linkedList.addAll(nodesList);
						}
						detail.setResList(linkedList);
						ArrayList tempList = new ArrayList();
						for(int ite=0;ite<linkedList.size();ite++){
							VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
							if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
								this.qryResInfo(vo, reInfoVo);
								if (reInfoVo.getIReturnFlag() != 0) {
									throw new DAOException(reInfoVo.getRtnMessage());
								}
							}
							tempList.add(vo);
						}
						detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
						return detail;
					}else{
						AssignLineParamVO newP = new AssignLineParamVO();
						newP.setParent_id(lineRVO.getPARENT_RES_ID());
						newP.setParent_type_id(lineRVO.getPARENT_RES_TYPE_ID());
						newP.setRes_id(lineRVO.getRES_ID());
						newP.setRes_type_id(lineRVO.getRES_TYPE_ID());
						VOqryUpLineDetailByDev childRout = getUpLineDetailByDev(newP, dpVo, reInfoVo);
						if (reInfoVo.getIReturnFlag() != 0) {
							this.releaseResList("", linkedList, "170002", reInfoVo);
							throw new DAOException(reInfoVo.getRtnMessage());
						}
						VOcreateRouteByEndLine[] routesegs = childRout.getAssignResult();
						for (int l = 0; l < routesegs.length; l++) {
							linkedList.add(routesegs[l]);
						}
						//判断获取的路由片段终节点是否已有线路片段
						VOcreateRouteByEndLine tmp = (VOcreateRouteByEndLine)linkedList.get(linkedList.size()-1);
						VORouteSegment oldC2=this.getOldSeg(tmp.getPARENT_RES_ID(), segments, reInfoVo);
						if(oldC2!=null && oldC2.getLinkInfo()!=null){
							AssignLineParamVO newP2 = new AssignLineParamVO();
							newP2.setParent_id(tmp.getPARENT_RES_ID());
							newP2.setParent_type_id(tmp.getPARENT_RES_TYPE_ID());
							newP2.setRes_id(tmp.getRES_ID());
							newP2.setRes_type_id(tmp.getRES_TYPE_ID());
							detail = this.getUpLineDetailByDevUseOld(newP2, segments, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() == -1) {
								this.releaseResList("", linkedList, "170002", reInfoVo);
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							ArrayList nodesList = detail.getResList();
							if( (nodesList != null) || !nodesList.isEmpty() ){
								linkedList.addAll(nodesList);
							}
							detail.setResList(linkedList);
							ArrayList tempList = new ArrayList();
							for(int ite=0;ite<linkedList.size();ite++){
								VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
								if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
									this.qryResInfo(vo, reInfoVo);
									if (reInfoVo.getIReturnFlag() != 0) {
										throw new DAOException(reInfoVo.getRtnMessage());
									}
								}
								tempList.add(vo);
							}
							detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
							return detail;
						}else{
							dataVO = childRout.getResInfo();
							detail.setResInfo(dataVO);
						}
					}
				}else{
					VOcreateRouteByEndLine tmp = (VOcreateRouteByEndLine)linkedList.get(linkedList.size()-1);
					VORouteSegment oldC1=this.getOldSeg(tmp.getPARENT_RES_ID(), segments, reInfoVo);
					if(oldC1!=null && oldC1.getLinkInfo()!=null){
						AssignLineParamVO newP0 = new AssignLineParamVO();
						newP0.setParent_id(tmp.getPARENT_RES_ID());
						newP0.setParent_type_id(tmp.getPARENT_RES_TYPE_ID());
						newP0.setRes_id(tmp.getRES_ID());
						newP0.setRes_type_id(tmp.getRES_TYPE_ID());
						detail = this.getUpLineDetailByDevUseOld(newP0, segments, dpVo, reInfoVo);
						if (reInfoVo.getIReturnFlag() == -1) {
							this.releaseResList("", linkedList, "170002", reInfoVo);
							throw new DAOException(reInfoVo.getRtnMessage());
						}
						ArrayList nodesList = detail.getResList();
						if( (nodesList != null) || !nodesList.isEmpty() ){
							linkedList.addAll(nodesList);
						}
						detail.setResList(linkedList);
						ArrayList tempList = new ArrayList();
						for(int ite=0;ite<linkedList.size();ite++){
							VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
							if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
								this.qryResInfo(vo, reInfoVo);
								if (reInfoVo.getIReturnFlag() != 0) {
									throw new DAOException(reInfoVo.getRtnMessage());
								}
							}
							tempList.add(vo);
						}
						detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
						return detail;
					}else{
						ArrayList<VOqryUpConnectionByDev> tmpDP = (ArrayList<VOqryUpConnectionByDev>) qryUpConnectionByDev(resParentID, spaceType, false, null, dpVo, reInfoVo);
						if (reInfoVo.getIReturnFlag() != 0) {
							throw new DAOException(reInfoVo.getRtnMessage());
						}
						if(!tmpDP.isEmpty()){
							dataVO = (VOqryUpConnectionByDev[])tmpDP.toArray(new VOqryUpConnectionByDev[0]);
							detail.setResInfo(dataVO);
						}
					}
				}
			}
			else
			{
				ArrayList<VOqryUpConnectionByDev> tmpDP = (ArrayList<VOqryUpConnectionByDev>) qryUpConnectionByDev(resParentID, spaceType, false, null, dpVo, reInfoVo);
				if (reInfoVo.getIReturnFlag() != 0) {
					throw new DAOException(reInfoVo.getRtnMessage());
				}
				if(!tmpDP.isEmpty()){
					dataVO = (VOqryUpConnectionByDev[])tmpDP.toArray(new VOqryUpConnectionByDev[0]);
					detail.setResInfo(dataVO);
				}
			}
			ArrayList tempList = new ArrayList();
			for(int ite=0;ite<linkedList.size();ite++){
				VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
				if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
					this.qryResInfo(vo, reInfoVo);
					if (reInfoVo.getIReturnFlag() != 0) {
						throw new DAOException(reInfoVo.getRtnMessage());
					}
				}
				tempList.add(vo);
			}
			detail.setResList(tempList);
			// Unlike the first path, assignResult here is built from tempList, which holds the
			// same nodes as linkedList.
			detail.setAssignResult((VOcreateRouteByEndLine[]) tempList
					.toArray(new VOcreateRouteByEndLine[0]));

			return detail;
		}catch (DAOException e) {
			// detail may already have been replaced by a nested call's result, so a failure after
			// a recursion returns that nested detail along with flag -1.
			reInfoVo.setIReturnFlag(-1);
			reInfoVo.setRtnMessage("getUpLineDetailByDevUseOld error:"+ e.getMessage());
			return detail;
		} catch (Exception e) {
			reInfoVo.setIReturnFlag(-1);
			reInfoVo.setRtnMessage("getUpLineDetailByDevUseOld error:"+ e.getMessage());
			return detail;
		}
	}

}
