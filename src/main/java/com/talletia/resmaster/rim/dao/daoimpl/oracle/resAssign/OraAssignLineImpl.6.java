package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO that builds micro routes line by line. Failures are reported by setting the
 * ReturnInfoVO flag to -1 and a message, not by throwing. Callers must check the flag, because a
 * partial collection is still returned.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
	
	
	/**
	 *  改变线路对线路上的微观路由分配线路，分配时如果线路是空闲状态则占用。
	 *  优先沿用保存的老路由，没有老路由时重新分配线路。
	 *
	 *@param  lineId 
	 *@param  aimCableSectId  用来查找老路由的电缆段id
	 *@param  aimCableTypeId 
	 *@param  resId           是要创建路由的端口id
	 *@param  resTypeId 
	 *@param  accessNo        接入标识
	 *@param  rtnOldSegs      保存的老路由
	 *@return
	 */
	public Collection modLineStateUseOld(String lineId,String aimCableSectId,String aimCableTypeId,String resId, String resTypeId, String accessNo,VORouteSegment[] rtnOldSegs,ReturnInfoVO vo) {
		// This list is returned on every path, including failures. On error it holds whatever was
		// collected before the failure.
		ArrayList rtnTmpCol = new ArrayList();
		VOcreateRouteByEndLine preLineVo = null;
		VOcreateRouteByEndLine preConnectTerm = null;
		VORouteSegment rtnOldSeg = null;
		String lineStatusId = "170002";
		VOcreateRouteByEndLine[] tmpVOcreateRouteByEndLines = null;
		
		int i = 0;
		try{
			ArrayList mirLinkCol = null;
			
			// The access number is checked before any line is taken, so this rejection has nothing
			// to release.
			if(accessNo == null || accessNo.trim().equals("")){
				throw new DAOException("接入标识不能为空，请联系系统管理员");
			}
						
			// getOldSegReverse signals errors only through vo, so each call is followed by a flag
			// check.
			rtnOldSeg = getOldSegReverse(aimCableSectId, rtnOldSegs, vo); //获取保存的老路由
			if(vo.getIReturnFlag()==-1){
				throw new DAOException(vo.getRtnMessage());
			}
			if(rtnOldSeg!=null&&rtnOldSeg.getLinkInfo()!=null){
				//有保存的老路由时，按倒序沿用老路由上的线路
				tmpVOcreateRouteByEndLines = rtnOldSeg.getLinkInfo();
				// Reused lines are walked from last to first, so the list holds the saved segment
				// in reverse and each one is marked redundant. For example, linkInfo [L0, L1, L2]
				// gives [L2, L1, L0], and L0 becomes preLineVo.
				if(tmpVOcreateRouteByEndLines!=null&&tmpVOcreateRouteByEndLines.length>0){
					for(i=tmpVOcreateRouteByEndLines.length-1;i>=0;i--){
						tmpVOcreateRouteByEndLines[i].setIsRedundance("true");
						rtnTmpCol.add(tmpVOcreateRouteByEndLines[i]);
					}
				}				
				// If linkInfo is an empty array the list is empty here. The resulting
				// IndexOutOfBoundsException is handled by the general catch.
				preLineVo = (VOcreateRouteByEndLine)rtnTmpCol.get(rtnTmpCol.size() - 1);
				preConnectTerm = getPreConnectTerm(preLineVo, rtnTmpCol, vo);
				if(vo.getIReturnFlag()==-1){
					releaseResList("",rtnTmpCol,lineStatusId,vo);
					throw new DAOException(vo.getRtnMessage());
				}
				// A non-null previous connect terminal means the route has reached an end point
				// and is complete.
				if(preConnectTerm!=null){
					//已经分配到端点上面，路由完成
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}			
				//试着获取路由的下一跳，如果获取不到，直接返回已经生成的路由
				rtnOldSeg = getOldSegReverse(preLineVo.getPARENT_RES_ID(), rtnOldSegs, vo); //获取保存的老路由
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(rtnOldSeg==null||rtnOldSeg.getLinkInfo()==null){
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}						
				//对前一节线路进行递归处理
				mirLinkCol = (ArrayList)modLineStateUseOld("",
						preLineVo.getPARENT_RES_ID(),
						preLineVo.getPARENT_RES_TYPE_ID(),
						preLineVo.getRES_ID(),
						preLineVo.getRES_TYPE_ID(),accessNo,rtnOldSegs,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
			}else if(lineId!=null && lineId.compareTo("")!=0){
				//如果不是按照已有路由分配线路，就要重新分配线路，调用modLineState函数，修改到本节电缆段的路由前一端点
				mirLinkCol = (ArrayList)modLineState("",lineId, aimCableSectId, aimCableTypeId, resId, resTypeId, accessNo,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
//				 获取最后一个VO
				preLineVo = (VOcreateRouteByEndLine)rtnTmpCol.get(rtnTmpCol.size() - 1);
				// Here the next saved segment is looked up before the end-point test. It is used
				// only when no connect terminal is found.
				rtnOldSeg = getOldSegReverse(preLineVo.getPARENT_RES_ID(), rtnOldSegs, vo); //获取保存的老路由
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				preConnectTerm = getPreConnectTerm(preLineVo, rtnTmpCol, vo);
				if(vo.getIReturnFlag()==-1){
					releaseResList("",rtnTmpCol,lineStatusId,vo);
					throw new DAOException(vo.getRtnMessage());
				}
				if(preConnectTerm!=null){
					//已经分配到端点上面，路由完成
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}			
				//试着获取路由的下一跳，如果获取不到，直接返回已经生成的路由
				if(rtnOldSeg==null||rtnOldSeg.getLinkInfo()==null){
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}						
				//对前一节线路进行递归处理
				mirLinkCol = (ArrayList)modLineStateUseOld("",
						preLineVo.getPARENT_RES_ID(),
						preLineVo.getPARENT_RES_TYPE_ID(),
						preLineVo.getRES_ID(),
						preLineVo.getRES_TYPE_ID(),accessNo,rtnOldSegs,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
			}
//				查询路由上各资源的信息
				for(i=0;i<rtnTmpCol.size();i++){
					qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
				}
			
		}catch(DAOException dae) {
			// This releases every collected line, including reused old-route lines and lines added
			// by recursion.
			releaseResList("",rtnTmpCol,lineStatusId,vo);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modLineStateUseOld error:"+dae.getMessage());
			dae.printStackTrace();
			return rtnTmpCol;
		}catch(Exception e) {
			releaseResList("",rtnTmpCol,lineStatusId,vo);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modLineStateUseOld error:"+e.getMessage());
			e.printStackTrace();
			return rtnTmpCol;
		}
		return rtnTmpCol;
	}
	
	
	
	/**
	 *  占用线路对线路上的微观路由分配线路，分配时如果线路是空闲状态则占用。
	 *  优先沿用保存的老路由，没有老路由时重新分配线路。
	 *
	 *@param  lineId 
	 *@param  aimCableSectId  用来查找老路由的电缆段id
	 *@param  aimCableTypeId 
	 *@param  resId           是要创建路由的端口id
	 *@param  resTypeId 
	 *@param  rtnOldSegs      保存的老路由
	 *@return
	 */
	public Collection occupyLineStateUseOld(String lineId,String aimCableSectId,String aimCableTypeId,String resId, String resTypeId,VORouteSegment[] rtnOldSegs,ReturnInfoVO vo) {
		// Same flow as modLineStateUseOld, but it takes no access number and records no temporary
		// route. It uses one connection per call for the Occupy lookups.
		ArrayList rtnTmpCol = new ArrayList();
		VOcreateRouteByEndLine preLineVo = null;
		VOcreateRouteByEndLine preConnectTerm = null;
		VORouteSegment rtnOldSeg = null;
		String lineStatusId = "170002";
		VOcreateRouteByEndLine[] tmpVOcreateRouteByEndLines = null;
		Connection con = null;
		int i = 0;
		try{
			con = createConnection();
			ArrayList mirLinkCol = null;
						
			rtnOldSeg = getOldSegReverse(aimCableSectId, rtnOldSegs, vo); //获取保存的老路由
			if(vo.getIReturnFlag()==-1){
				throw new DAOException(vo.getRtnMessage());
			}
			if(rtnOldSeg!=null&&rtnOldSeg.getLinkInfo()!=null){
				//有保存的老路由时，按倒序沿用老路由上的线路
				tmpVOcreateRouteByEndLines = rtnOldSeg.getLinkInfo();
				if(tmpVOcreateRouteByEndLines!=null&&tmpVOcreateRouteByEndLines.length>0){
					for(i=tmpVOcreateRouteByEndLines.length-1;i>=0;i--){
						tmpVOcreateRouteByEndLines[i].setIsRedundance("true");
						rtnTmpCol.add(tmpVOcreateRouteByEndLines[i]);
					}
				}				
				preLineVo = (VOcreateRouteByEndLine)rtnTmpCol.get(rtnTmpCol.size() - 1);
				// Only the general catch below releases the collected lines. SQL and DAO failures
				// return the list with its lines still held.
				preConnectTerm = getPreConnectTermForOccupy(con,preLineVo, rtnTmpCol, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(preConnectTerm!=null){
					//已经分配到端点上面，路由完成
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}			
				//试着获取路由的下一跳，如果获取不到，直接返回已经生成的路由
				rtnOldSeg = getOldSegReverse(preLineVo.getPARENT_RES_ID(), rtnOldSegs, vo); //获取保存的老路由
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(rtnOldSeg==null||rtnOldSeg.getLinkInfo()==null){
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}						
				//对前一节线路进行递归处理
				mirLinkCol = (ArrayList)occupyLineStateUseOld("",
						preLineVo.getPARENT_RES_ID(),
						preLineVo.getPARENT_RES_TYPE_ID(),
						preLineVo.getRES_ID(),
						preLineVo.getRES_TYPE_ID(),rtnOldSegs,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
			}else if(lineId!=null && lineId.compareTo("")!=0){
				//如果不是按照已有路由分配线路，就要重新分配线路，调用occupyLineState函数，修改到本节电缆段的路由前一端点
				mirLinkCol = (ArrayList)occupyLineState("",lineId, aimCableSectId, aimCableTypeId, resId, resTypeId,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
//				 获取最后一个VO
				preLineVo = (VOcreateRouteByEndLine)rtnTmpCol.get(rtnTmpCol.size() - 1);
				rtnOldSeg = getOldSegReverse(preLineVo.getPARENT_RES_ID(), rtnOldSegs, vo); //获取保存的老路由
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				preConnectTerm = getPreConnectTermForOccupy(con,preLineVo, rtnTmpCol, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(preConnectTerm!=null){
					//已经分配到端点上面，路由完成
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}			
				//试着获取路由的下一跳，如果获取不到，直接返回已经生成的路由
				if(rtnOldSeg==null||rtnOldSeg.getLinkInfo()==null){
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}						
				//对前一节线路进行递归处理
				mirLinkCol = (ArrayList)occupyLineStateUseOld("",
						preLineVo.getPARENT_RES_ID(),
						preLineVo.getPARENT_RES_TYPE_ID(),
						preLineVo.getRES_ID(),
						preLineVo.getRES_TYPE_ID(),rtnOldSegs,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
			}
//				查询路由上各资源的信息
				for(i=0;i<rtnTmpCol.size();i++){
					qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
				}
			
		}catch(SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setErrorFunName("occupyLineStateUseOld");
			// The SQL error text is placed in front of any message already in vo.
			vo.setRtnMessage(e.getMessage() + "\n" + vo.getRtnMessage());
			return rtnTmpCol;
		}catch(DAOException dae) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(dae.getMessage()+vo.getRtnMessage());
			vo.setErrorFunName("occupyLineStateUseOld" + vo.getErrorFunName());
			dae.printStackTrace();
			return rtnTmpCol;
		}catch(Exception e) {
			releaseResList("",rtnTmpCol,lineStatusId,vo);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modLineStateUseOld error:"+e.getMessage());
			e.printStackTrace();
			return rtnTmpCol;
		} finally{
			// The connection is closed on every path, including the early returns inside the try.
			cleanUp(con, null, null, null);
		}
		return rtnTmpCol;
	}
	
	/**
	 *  从指定电缆段开始逐段查找并占用空闲线路，直到路由不再连接到前一端子为止。
	 *
	 *@param  lineNo 
	 *@param  lineId          起始电缆段的id
	 *@param  aimCableSectId 
	 *@param  aimCableTypeId 
	 *@param  resId           是要创建路由的端口id
	 *@param  resTypeId 
	 *@return
	 */
	public Collection occupyLineState(String lineNo,String lineId,String aimCableSectId,String aimCableTypeId,String resId, String resTypeId,ReturnInfoVO vo) {
		// Starting from section lineId (type "801"), this repeatedly finds the previous connect
		// terminal and the section on its far side, then appends that section's micro route. It
		// stops at an end point or on timeout.
		ArrayList microRouteCol = new ArrayList();
		Connection con = null;
		try{
			int layer = 1;
			con = createConnection();
			getMicroRouteForOccupy(con, lineId, "801", microRouteCol, resId, resTypeId, layer, true, false, vo);
			VOcreateRouteByEndLine lastLineVo = new VOcreateRouteByEndLine();
			RimHelper helper = new RimHelper();
			while(true){
				int size = microRouteCol.size();
				if(size == 0){
					throw new DAOException("没有找到符合条件的路由");
				}
				lastLineVo = (VOcreateRouteByEndLine)microRouteCol.get(size - 1);
				// If the chain ends on a "802" element, the route could not continue through a
				// free, connected line.
				if(lastLineVo.getRES_TYPE_ID().compareTo("802") == 0){
					throw new DAOException("线路连接不全,或者线路状态不为空闲");
				}
				VOcreateRouteByEndLine preConnectTerm = getPreConnectTermForOccupy(con, lastLineVo, microRouteCol, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(preConnectTerm == null){
					//已经分配到端点上面，路由完成
					break;
				}
				String termId = preConnectTerm.getRES_ID();
				String termTypeId = preConnectTerm.getRES_TYPE_ID();
				VOcreateRouteByEndLine otherLineVo = new VOcreateRouteByEndLine();
				//查找端子连接的另一段电缆段
				otherLineVo = qryOtherCblSectByIdForOccupy(con, lineId, termId, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!microRouteCol.isEmpty()){
					// The new hop's layer is one above the last collected element. A LAYER of "3"
					// gives 4. A non-numeric LAYER throws NumberFormatException, which no catch
					// here handles, so it reaches the caller.
					layer = Integer.parseInt(((VOcreateRouteByEndLine)microRouteCol.get(microRouteCol.size() - 1)).getLAYER()) + 1;
				}
				getMicroRouteForOccupy(con, otherLineVo.getPARENT_RES_ID(), otherLineVo.getPARENT_RES_TYPE_ID(), microRouteCol,
						termId, termTypeId, layer, true, false, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				// The timeout is checked once per hop. On timeout the lines are released, but the
				// loop still breaks to the normal return with the flag set to -1.
				if(helper.timeOut()){
					vo.setIReturnFlag(-1);
					vo.setRtnMessage(getRimErrorDesc("RIM_0013"));
					releaseResList("",microRouteCol,"170002",vo);
					break;
				}
			}
			for(int i=0;i<microRouteCol.size();i++){
				qryResInfo((VOcreateRouteByEndLine)microRouteCol.get(i), vo);
			}
			return microRouteCol;
		}catch(SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setErrorFunName("occupyLineState:" + vo.getErrorFunName());
			vo.setRtnMessage(vo.getRtnMessage() + e.getMessage());
			return microRouteCol;
		}catch(DAOException dae) {
			vo.setIReturnFlag(-1);
			vo.setErrorFunName("occupyLineState:" + vo.getErrorFunName());
			vo.setRtnMessage("modLineState error:"+dae.getMessage());
			dae.printStackTrace();
			return microRouteCol;
		} finally{
			cleanUp(con, null, null, null);
		}
	}
	
	/**
	 *  从指定电缆段开始逐段查找并分配线路，完成后记录到临时路由；出错时释放已分配的线路。
	 *
	 *@param  lineNo 
	 *@param  lineId          起始电缆段的id
	 *@param  aimCableSectId 
	 *@param  aimCableTypeId 
	 *@param  resId           是要创建路由的端口id
	 *@param  resTypeId 
	 *@param  accessNo        接入标识
	 *@return
	 */
	public Collection modLineState(String lineNo,String lineId,String aimCableSectId,String aimCableTypeId,String resId, String resTypeId, String accessNo,ReturnInfoVO vo) {
		ArrayList microRouteCol = new ArrayList();
		try{
			// A blank or null access number skips allocation and throws below.
			if(accessNo != null && !accessNo.trim().equals("")){
				int layer = 1;
				getMicroRoute(lineId, "801", microRouteCol, resId, resTypeId, layer, true, false, vo);
				VOcreateRouteByEndLine lastLineVo = new VOcreateRouteByEndLine();
				RimHelper helper = new RimHelper();
				while(true){
					int size = microRouteCol.size();
					if(size == 0){
						throw new DAOException("没有找到符合条件的路由");
					}
					lastLineVo = (VOcreateRouteByEndLine)microRouteCol.get(size - 1);
					if(lastLineVo.getRES_TYPE_ID().compareTo("802") == 0){
						releaseResList("",microRouteCol,"170002",vo);
						throw new DAOException("线路连接不全,或者线路状态不为空闲");
					}
					VOcreateRouteByEndLine preConnectTerm = getPreConnectTerm(lastLineVo, microRouteCol, vo);
					if(vo.getIReturnFlag()==-1){
						releaseResList("",microRouteCol,"170002",vo);
						throw new DAOException(vo.getRtnMessage());
					}
					if(preConnectTerm == null){
						//已经分配到端点上面，路由完成
						break;
					}
					String termId = preConnectTerm.getRES_ID();
					String termTypeId = preConnectTerm.getRES_TYPE_ID();
					VOcreateRouteByEndLine otherLineVo = new VOcreateRouteByEndLine();
					//查找端子连接的另一段电缆段
					otherLineVo = qryOtherCblSectById(lineId, termId, vo);
					if(vo.getIReturnFlag()==-1){
						throw new DAOException(vo.getRtnMessage());
					}
					if(vo.getIReturnFlag()==-1){
						releaseResList("",microRouteCol,"170002",vo);
						throw new DAOException(vo.getRtnMessage());
					}
					if(!microRouteCol.isEmpty()){
						layer = Integer.parseInt(((VOcreateRouteByEndLine)microRouteCol.get(microRouteCol.size() - 1)).getLAYER()) + 1;
					}
					getMicroRoute(otherLineVo.getPARENT_RES_ID(), otherLineVo.getPARENT_RES_TYPE_ID(), microRouteCol, termId, termTypeId,
							layer, true, false, vo);
					if(vo.getIReturnFlag()==-1){
						releaseResList("",microRouteCol,"170002",vo);
						throw new DAOException(vo.getRtnMessage());
					}
					if(helper.timeOut()){
						vo.setIReturnFlag(-1);
						vo.setRtnMessage(getRimErrorDesc("RIM_0013"));
						releaseResList("",microRouteCol,"170002",vo);
						break;
					}
				}
				// This is also reached after a timeout break, so a partial route can be recorded.
				// A recording failure goes to the catch, which releases the lines and clears the
				// temporary route.
				if(!recordTmpRoute(accessNo, microRouteCol, vo)){
					throw new DAOException(vo.getRtnMessage());
				}
				for(int i=0;i<microRouteCol.size();i++){
					qryResInfo((VOcreateRouteByEndLine)microRouteCol.get(i), vo);
				}
				return microRouteCol;
			}
			throw new DAOException("接入标识不能为空，请联系管理员");
		}catch(DAOException dae) {
			// This is the cleanup for every failure here. It releases collected lines to "170002"
			// and clears the temporary route for accessNo, even when accessNo is null or blank.
			releaseResList("",microRouteCol,"170002",vo);
			clearTmpRoute(accessNo, true, vo);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modLineState error:"+dae.getMessage());
			dae.printStackTrace();
		}
		return microRouteCol;
	}
	
	/**
	 *查询最底层线路连接端子Info
	 *<p>
	 *根据指定的缆芯段的id 查找其连接另外一个CBL_PAIR ID的信息
	 *@param  cableSectId 待查电缆段的id
	 *@param  CblPairId 路由前一端点资源所属的底层资源ID
	 *@return VOcreateRouteByEndLine
	 */
	public VOcreateRouteByEndLine qryOtherCblSectById(String cableSectId,String CblPairId,ReturnInfoVO vo) {
		// Returns the pair reached from terminal CblPairId, with PARENT_RES_ID set to its section
		// and PARENT_RES_TYPE_ID set to "801". On failure the VO may be partly filled, so check
		// the flag.
		VOcreateRouteByEndLine cblCreateVo = new VOcreateRouteByEndLine();
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try{
			con = createConnection();
			//查找本段线的另一段芯的id，A-B 与 B-A 两个方向都查
			String qrySql =
			"select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id pair_id " +
				"from cbl_conjunction a, cbl_pair b " +
				"where a.res_typea_id = '315' " +
					"and a.resa_id = ? " +
					"and a.delete_state = '0' " +
					"and a.res_typeb_id = '802' " +
					"and a.resb_id = b.pair_id " +
					"and b.cable_sect_id <> ? " +
					"and b.opr_state_id = '170001' " +
					"and nvl(b.mnt_state_id, '160004') = '160004' " +
					"and b.delete_state = '0' " +
				"union all " +
				"select a.res_typea_id res_type_id, a.resa_id pair_id " +
				"from cbl_conjunction a, cbl_pair b " +
				"where a.res_typeb_id = '315' " +
					"and a.resb_id = ? " +
					"and a.delete_state = '0' " +
					"and a.res_typea_id = '802' " +
					"and a.resa_id = b.pair_id " +
					"and b.cable_sect_id <> ? " +
					"and b.opr_state_id = '170001' " +
					"and nvl(b.mnt_state_id, '160004') = '160004' " +
					"and b.delete_state = '0' "
			;
			// Parameters 1 and 3 bind the terminal id, and 2 and 4 bind the section to exclude.
			// The order must match the two halves of the union.
			ps = con.prepareStatement(qrySql);
			ps.setString(1, CblPairId);
			ps.setString(2, cableSectId);
			ps.setString(3, CblPairId);
			ps.setString(4, cableSectId);
			rs =ps.executeQuery();
			if(rs.next()) {
				cblCreateVo.setRES_ID(rs.getString("pair_id"));
				// This type is overwritten with "801" once the pair's section is found.
				cblCreateVo.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
			}else{
				throw new DAOException("没有符合条件的数据");
			}

			//查找本段线的另一段芯的父资源id
			String qryStr = "select a.cable_sect_id from cbl_pair a where a.pair_id = ? and a.delete_state = '0' ";
			ps = con.prepareStatement(qryStr);
			ps.setString(1,cblCreateVo.getRES_ID());
			rs = ps.executeQuery();
			if (rs.next()) { //假如有数据
				cblCreateVo.setPARENT_RES_ID(rs.getString("cable_sect_id"));
				cblCreateVo.setPARENT_RES_TYPE_ID("801");
			} else {
				throw new DAOException("没有符合条件的数据");
			}
			
		}catch(SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryOtherCblSectById error:"+e.getMessage());
			e.printStackTrace();
			return cblCreateVo;
		}catch(DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryOtherCblSectById error:"+e.getMessage());
			e.printStackTrace();
			return cblCreateVo;
		}catch(Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryOtherCblSectById error:"+e.getMessage());
			e.printStackTrace();
			return cblCreateVo;
		}finally{
			cleanUp(con,null,ps,rs);
		}
		return cblCreateVo;
	}

}
