package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.RimHelper;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{

    /**
     * Builds a route from end resource strResAdrId. When avoRefrenceRes holds an old segment for
     * strCabSectId, that segment is reused. Otherwise a new route is built from strCabPtrId, and
     * the code then tries to continue on old segments from its far end. Failure is never thrown:
     * it sets retInfoVO's flag to -1 and returns whatever list was built.
     */
    public Collection occupyLineStateUseOld(String strCabPtrId, String strCabSectId, String strCabResTypeId, String strResAdrId,
    		String strResTypeId, com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment[] avoRefrenceRes, ReturnInfoVO retInfoVO) {
        ArrayList neWResList = new ArrayList();

        Connection conn = null;
        int statu = 0;
        try {
            conn = createConnection();
            boolean currentAutoCommit = conn.getAutoCommit();//手动提交事物
            conn.setAutoCommit(false);
            
            VORouteSegment oldSeg = getOldSegReverse(strCabSectId, avoRefrenceRes, retInfoVO);
	        // Helpers report failure through retInfoVO's flag instead of throwing. Each flag check
	        // is turned into a DAOException so the single catch block runs the rollback.
	        if(retInfoVO.getIReturnFlag() == -1) {
	            throw new DAOException(retInfoVO.getRtnMessage());
	        }
	        if(oldSeg == null || oldSeg.getLinkInfo() == null) {
		        //不存在旧的线路条件
		        if(strCabPtrId != null && strCabPtrId.compareTo("") != 0) {//从局向占用 获取线路的新路由
					
		            // strCabPtrId is passed in occupyLineState's strCabSectId position, so the new
		            // route search starts from strCabPtrId.
		            ArrayList tempNewResList = (ArrayList)occupyLineState("",strCabPtrId,strCabSectId,strCabResTypeId,
		                						strResAdrId,strResTypeId,retInfoVO);
		            if(retInfoVO.getIReturnFlag() == -1) {
		                throw new DAOException(retInfoVO.getRtnMessage());
		            }
		            if(!tempNewResList.isEmpty()){
		                neWResList.addAll(tempNewResList);
		            }
		            //1.
		            VOcreateRouteByEndLine ResInfo2 = (VOcreateRouteByEndLine)neWResList.get(neWResList.size() - 1); 
		            oldSeg = getOldSegReverse(ResInfo2.getPARENT_RES_ID(),avoRefrenceRes,retInfoVO);
		            if(retInfoVO.getIReturnFlag() == -1) {
		                throw new DAOException(retInfoVO.getRtnMessage());
		            }
		            //2.
		            VOcreateRouteByEndLine conTerm = getPreConnectTermForOccupy(conn,ResInfo2,neWResList,retInfoVO);
		            if(retInfoVO.getIReturnFlag() == -1) {
		                throw new DAOException(retInfoVO.getRtnMessage());
		            }
		            //2.1如果新路由终端存在前连接资源就结束路由
		            if(conTerm != null){
		                for(int zz = 0; zz < neWResList.size(); zz ++){
		                    VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
		                    qryResInfo(qResInfo,retInfoVO);
		                }
		                return neWResList;
		            } 
		
		            //3.已存在旧的线路，且新路由终端不存在前连接，根据旧路由重新计算路由
		            //3.1 
		            if(oldSeg == null || oldSeg.getLinkInfo() == null){
		                for(int zz = 0; zz < neWResList.size(); zz ++){
		                    VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
		                    qryResInfo(qResInfo,retInfoVO);
		                }
		                return neWResList;
		            }
					
		            //3.3
		            tempNewResList = (ArrayList)occupyLineStateUseOld("",ResInfo2.getPARENT_RES_ID(),
		                					ResInfo2.getPARENT_RES_TYPE_ID(),ResInfo2.getRES_ID(),ResInfo2.getRES_TYPE_ID(),
		                					avoRefrenceRes,retInfoVO);
		            if(retInfoVO.getIReturnFlag() == -1) {
		                throw new DAOException(retInfoVO.getRtnMessage());
		            }
		            if(!tempNewResList.isEmpty()){
		                neWResList.addAll(tempNewResList);
		            }
		
		        }
	        }
	        else {//存在旧的线路条件
		        //1和2
	            VOcreateRouteByEndLine[] voNewLineCont = oldSeg.getLinkInfo();
	
	            if(voNewLineCont != null) {
	                if(voNewLineCont.length > 0) {//填充新路由，循环倒序赋值
	                    // Old segment elements are appended in reverse order. The last list
	                    // element is then the one whose preceding connection is checked and whose
	                    // parent section drives the next lookup.
	                    for(int i = voNewLineCont.length - 1; i >= 0; i --) {
	                    	voNewLineCont[i].setIsRedundance("true");//原路由标识
	                        neWResList.add(voNewLineCont[i]);
	                    }
	                }
			        VOcreateRouteByEndLine ResInfo = (VOcreateRouteByEndLine)neWResList.get(neWResList.size() - 1);
			        VOcreateRouteByEndLine conTerm = getPreConnectTermForOccupy(conn,ResInfo,neWResList,retInfoVO);
			        if(retInfoVO.getIReturnFlag() == -1) {
			            throw new DAOException(retInfoVO.getRtnMessage());
			        }
			        //2.1如果新路由终端存在前连接资源就结束路由
			        if(conTerm != null){
			            for(int zz = 0; zz < neWResList.size(); zz ++){
			                VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
		                    qryResInfo(qResInfo,retInfoVO);
			            }
			            return neWResList;
			        } 
			
			        //3.已存在旧的线路，且新路由终端不存在前连接，根据旧路由重新计算路由
			        //3.1
			        oldSeg = getOldSegReverse(ResInfo.getPARENT_RES_ID(),avoRefrenceRes,retInfoVO);
			        if(retInfoVO.getIReturnFlag() == -1) {
			            throw new DAOException(retInfoVO.getRtnMessage());
			        }
			        if(oldSeg == null || oldSeg.getLinkInfo() == null) {//本段与上段断开 
			            for(int zz = 0; zz < neWResList.size(); zz ++){
			                VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
		                    qryResInfo(qResInfo,retInfoVO);
			            }
			            return neWResList;
			        }
			
			        //3.3
			        ArrayList tempNewResList = (ArrayList)occupyLineStateUseOld("",ResInfo.getPARENT_RES_ID(),
			            							ResInfo.getPARENT_RES_TYPE_ID(),ResInfo.getRES_ID(),ResInfo.getRES_TYPE_ID(),
			            							avoRefrenceRes,retInfoVO);
			        if(retInfoVO.getIReturnFlag() == -1) {
			            throw new DAOException(retInfoVO.getRtnMessage());
			        }
			        if(!tempNewResList.isEmpty()){
			            neWResList.addAll(tempNewResList);
			        }
	            }
	        }
	        // Details are filled in for every element before commit. Elements added by a recursive
	        // call were already filled there and are queried again at this level.
	        for(int zz = 0; zz < neWResList.size(); zz ++) {
	            VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
	            qryResInfo(qResInfo,retInfoVO);
	        }
	        conn.commit();
	        conn.setAutoCommit(currentAutoCommit);//手动提交事物
        } catch(SQLException sqlE) {
			try{   
				conn.rollback();
			}catch(Exception exception){
		    	retInfoVO.setErrorFunName("occupyLineStateUseOld");
		        retInfoVO.setIReturnFlag(-1);
		        retInfoVO.setRtnMessage(exception.getMessage());
		        exception.printStackTrace();
			}
	        retInfoVO.setIReturnFlag(-1);
	        retInfoVO.setErrorFunName("occupyLineStateUseOld");
	        // The SQL message goes first and any rollback error text follows it.
	        retInfoVO.setRtnMessage(sqlE.getMessage() + "\n" + retInfoVO.getRtnMessage());
            
        } catch(DAOException daoE) {
        	try{   
            conn.rollback();
			}catch(SQLException sqlE){
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setRtnMessage("资源回滚失败："+sqlE.getMessage());
       			retInfoVO.setErrorFunName("occupyLineStateUseOld");
			}
	        retInfoVO.setIReturnFlag(-1);	        
	        retInfoVO.setRtnMessage(daoE.getMessage() + retInfoVO.getRtnMessage());
	        retInfoVO.setErrorFunName("occupyLineStateUseOld" + retInfoVO.getErrorFunName());
            daoE.printStackTrace();
        } catch(Exception e) {
	        // This path releases the collected list to state "170002" rather than rolling back the
	        // connection.
	        releaseResList("",neWResList,"170002",retInfoVO);
            retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("modLineStateUseOld error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn,null,null,null);
        }

        return neWResList;

    }
    
	/**
	 * Walks back from end resource strResAdrId on one connection and transaction. It starts at
	 * section strCabSectId (type "801") on layer 1, then repeatedly finds the preceding terminal,
	 * the other cable section holding it, and that section's route. It stops when no preceding
	 * terminal exists.
	 */
	public Collection occupyLineState(String strTag, String strCabSectId, String strCabPtrId, String strCabResTypeId, String strResAdrId,
			String strResTypeId, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO retInfoVO) {
		
	        ArrayList neWResList = new ArrayList();
	        ArrayList tempNewResList = new ArrayList();
	        Connection conn = null;
	        int statu = 0;
	        try {
	            conn = createConnection();			
				//手动提交事物
				boolean currentAutoCommit = conn.getAutoCommit();
				
				conn.setAutoCommit(false);
				
				//查询当前端点资源对应的路由
				//确定起始层次
				int layer=1;
				// Start at layer 1 from section strCabSectId of type "801". Found route elements
				// are appended to neWResList.
				getMicroRouteForOccupy(conn,strCabSectId,"801",neWResList,strResAdrId,strResTypeId,layer,true,false,retInfoVO);
				//获取前端点资源
				VOcreateRouteByEndLine conTerm=new VOcreateRouteByEndLine();
				RimHelper rimHelper = new RimHelper();//初始化rimHelper
				// The loop leaves only when no preceding terminal is found, on RimHelper timeout,
				// or by exception.
				while(true)
				{
				   int iRtnNum=neWResList.size();
				   // An empty list means the starting section gave no route at all.
				   if(iRtnNum==0)
					{
						throw new DAOException("没有找到符合条件的路由");
					}
					VOcreateRouteByEndLine tempVO=(VOcreateRouteByEndLine)neWResList.get(iRtnNum-1);
					// A last element of type "802" rejects the whole route with the "incomplete or
					// not idle" message.
					if(tempVO.getRES_TYPE_ID().compareTo("802")==0)
					{
	
						throw new DAOException("线路连接不全,或者线路状态不为空闲");
					}else
					{
						//查询上一次端点资源
						conTerm = getPreConnectTermForOccupy(conn,tempVO,neWResList,retInfoVO);
						if(retInfoVO.getIReturnFlag()==-1)
						{
						    throw new DAOException(retInfoVO.getRtnMessage());
						}
						if(conTerm == null){
						    break;
						}
						String res_id=conTerm.getRES_ID();
						String res_type_id=conTerm.getRES_TYPE_ID();
						//根据终端查询此线路归属的实体项目资源
						VOcreateRouteByEndLine tempCblSect=new VOcreateRouteByEndLine();
						// strCabSectId is the section being excluded, so the terminal is matched
						// only to pairs of other cable sections.
						tempCblSect=qryOtherCblSectByIdForOccupy(conn,strCabSectId,res_id,retInfoVO);
						
						if(retInfoVO.getIReturnFlag()==-1)
						{
						    throw new DAOException(retInfoVO.getRtnMessage());
						}
						if(retInfoVO.getIReturnFlag()==-1)
						{
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						//求出当前最大层次
						if(!neWResList.isEmpty())
						{
							// The next layer is one above the last element's LAYER, so a last
							// LAYER of "2" gives 3. LAYER must parse as an int. A
							// NumberFormatException is not caught here and reaches the caller
							// after cleanUp.
							layer = Integer.parseInt(((VOcreateRouteByEndLine)neWResList.get(neWResList.size()-1)).getLAYER())+1 ;
						}
						//利用查询到的终端查询路由
						getMicroRouteForOccupy(conn,tempCblSect.getPARENT_RES_ID(),tempCblSect.getPARENT_RES_TYPE_ID(),neWResList,res_id,res_type_id,layer,true,false,retInfoVO);
	
						if(retInfoVO.getIReturnFlag()==-1)
						{
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						// On timeout the flag is set to -1 and the list is released to "170002".
						// The loop still exits normally, so qryResInfo and commit run and the
						// partial list is returned. Callers must check the flag, not the list.
						if(rimHelper.timeOut())
						{
							retInfoVO.setIReturnFlag(-1);
							retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0013"));
							releaseResList("",neWResList,"170002",retInfoVO);
							break;
						}
					}
				}//end of while
				for(int zz= 0;zz<neWResList.size();zz++){
					VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
					qryResInfo(qResInfo, retInfoVO);
				}
				conn.commit();
				conn.setAutoCommit(currentAutoCommit);//手动提交事物
	
				return neWResList;
			} catch (SQLException sqlE) {
				try{
					conn.rollback();			
				} catch (SQLException sqle) {
					retInfoVO.setIReturnFlag(-1);
					retInfoVO.setRtnMessage("资源回滚出错 " + sqle.getMessage());
					retInfoVO.setErrorFunName("occupyLineState");
				}
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setErrorFunName("occupyLineState:" + retInfoVO.getErrorFunName());
				retInfoVO.setRtnMessage(retInfoVO.getRtnMessage() + sqlE.getMessage());
				return neWResList;
			}
			catch (DAOException daoE) 
			{			
				try{
					conn.rollback();			
				} catch (SQLException sqlE) {
					retInfoVO.setIReturnFlag(-1);
					retInfoVO.setRtnMessage("资源回滚出错 " + retInfoVO.getRtnMessage());
					retInfoVO.setErrorFunName("occupyLineState");
				}
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setErrorFunName("occupyLineState:" + retInfoVO.getErrorFunName());
				retInfoVO.setRtnMessage("modLineState error:" + daoE.getMessage());
				daoE.printStackTrace();
			}
			finally {
				cleanUp(conn,null,null,null);
			}		
			return neWResList;
	}

	/**
	 * Same backward walk as occupyLineState, but without a shared connection. Each helper manages
	 * its own connection, and on every failure path the collected list is released to "170002".
	 */
	public Collection modLineState(String strTag, String strCabSectId, String strCabPtrId, String strCabResTypeId, String strResAdrId,
			String strResTypeId, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO retInfoVO) {
	
	        Collection tempCol=new ArrayList();
	        ArrayList neWResList = new ArrayList();
	        try{
	            //查询当前端点资源对应的路由
				//确定起始层次
				int layer =1;
				getMicroRoute(strCabSectId,"801",neWResList,strResAdrId,strResTypeId,layer,true,false,retInfoVO);
				//获取前端点资源
				VOcreateRouteByEndLine conTerm=new VOcreateRouteByEndLine();
				RimHelper rimHelper = new RimHelper();//初始化rimHelper
				while(true)
				{
					int iRtnNum=neWResList.size();
					if(iRtnNum==0)
					{
						throw new DAOException("没有找到符合条件的路由");
					}
					VOcreateRouteByEndLine tempVO=(VOcreateRouteByEndLine)neWResList.get(iRtnNum-1);
					// Any last element type other than "802" lets the walk continue. "802"
					// releases the list and fails.
					if(tempVO.getRES_TYPE_ID().compareTo("802")!=0)
					{		
						//查询上一次端点资源
						VOcreateRouteByEndLine preConTerm = getPreConnectTerm(tempVO,neWResList,retInfoVO);
						if(retInfoVO.getIReturnFlag()==-1)
						{
							releaseResList("",neWResList,"170002",retInfoVO);
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						
						if(preConTerm==null){
						    break;
						}
						String res_id=preConTerm.getRES_ID();
						String res_type_id=preConTerm.getRES_TYPE_ID();
						//根据终端查询此线路归属的实体项目资源
						VOcreateRouteByEndLine tempCblSect=new VOcreateRouteByEndLine();
						tempCblSect= qryOtherCblSectById(strCabSectId,res_id,retInfoVO);
						
						if(retInfoVO.getIReturnFlag()==-1)
						{
						    throw new DAOException(retInfoVO.getRtnMessage());
						}
						if(retInfoVO.getIReturnFlag()==-1)
						{
							releaseResList("",neWResList,"170002",retInfoVO);
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						
						//求出当前最大层次
						if(!neWResList.isEmpty())
						{
							layer = Integer.parseInt(((VOcreateRouteByEndLine)neWResList.get(neWResList.size()-1)).getLAYER())+1 ;
						}
						//利用查询到的终端查询路由
						getMicroRoute(tempCblSect.getPARENT_RES_ID(),tempCblSect.getPARENT_RES_TYPE_ID(),neWResList,res_id,res_type_id,layer,true,false,retInfoVO);
	
						if(retInfoVO.getIReturnFlag()==-1)
						{
							releaseResList("",neWResList,"170002",retInfoVO);
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						
						if(rimHelper.timeOut())
						{
							retInfoVO.setIReturnFlag(-1);
							retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0013"));
							releaseResList("",neWResList,"170002",retInfoVO);
						    break;
						}
					}
					else{
						releaseResList("",neWResList,"170002",retInfoVO);
						throw new DAOException("线路连接不全,或者线路状态不为空闲");
					}
				}
				for(int zz= 0;zz<neWResList.size();zz++){
					VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
					qryResInfo(qResInfo, retInfoVO);
				}
			} catch (DAOException daoE) {
				releaseResList("",neWResList,"170002",retInfoVO);
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setRtnMessage("modLineState error:" + daoE.getMessage());
				daoE.printStackTrace();
			}
			return neWResList;
	}

    /**
     * Finds a pair of type "802" joined to terminal aIDRes, outside cable section strCabSectId,
     * with opr_state "170001", mnt_state "160004" or null, and not deleted. It then looks up that
     * pair's cable section. The result has RES_ID set to the pair id, PARENT_RES_ID to its
     * section, and PARENT_RES_TYPE_ID to "801". With no match the flag is -1 and a partly filled
     * object is returned, never null.
     */
    public VOcreateRouteByEndLine qryOtherCblSectById(String strCabSectId,String aIDRes,ReturnInfoVO retInfoVO){
    	VOcreateRouteByEndLine tempCabSect=new VOcreateRouteByEndLine();
    	
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	String sqlStr = "";
    	try{
    		conn=createConnection();
    		// UNION ALL matches the terminal on either side of a cbl_conjunction row (resa or
    		// resb). Only the first row is read, which is what the FIRST_ROWS hint favours.
    		sqlStr = "select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id pair_id" +
    				" from cbl_conjunction a, cbl_pair b" +
    				" where a.res_typea_id = '315' and a.resa_id = ? and a.delete_state = '0'" +
    				" and a.res_typeb_id = '802' and a.resb_id = b.pair_id" +
    				" and b.cable_sect_id <> ? and b.opr_state_id = '170001'" +
    				" and nvl(b.mnt_state_id, '160004') = '160004' and b.delete_state = '0'" +
    				" union all" +
    				" select a.res_typea_id res_type_id, a.resa_id pair_id" +
    				" from cbl_conjunction a, cbl_pair b" +
    				" where a.res_typeb_id = '315' and a.resb_id = ? and a.delete_state = '0'" +
    				" and a.res_typea_id = '802' and a.resa_id = b.pair_id" +
    				" and b.cable_sect_id <> ? and b.opr_state_id = '170001'" +
    				" and nvl(b.mnt_state_id, '160004') = '160004' and b.delete_state = '0' ";
    		ps = conn.prepareStatement(sqlStr);
    		ps.setString(1, aIDRes);
    		ps.setString(2, strCabSectId);
    		ps.setString(3, aIDRes);
    		ps.setString(4, strCabSectId);
    		rs = ps.executeQuery();
    		if(rs.next()) {
    			tempCabSect.setRES_ID(rs.getString("pair_id"));
    			// This type is overwritten with "801" once the pair's section is found.
    			tempCabSect.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
    		} else {
    			throw new DAOException("没有符合条件的数据");
    		}
    		sqlStr = "select a.cable_sect_id" +
    				" from cbl_pair a" +
    				" where a.pair_id = ? and a.delete_state = '0' ";
    		ps = conn.prepareStatement(sqlStr);
    		ps.setString(1, tempCabSect.getRES_ID());
    		rs = ps.executeQuery();
    		if(rs.next()) {
    			tempCabSect.setPARENT_RES_ID(rs.getString("cable_sect_id"));
    			tempCabSect.setPARENT_RES_TYPE_ID("801");
    		} else {
    			throw new DAOException("没有符合条件的数据");
    		}
		} catch(SQLException e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} catch(DAOException e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} catch(Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} finally{
			cleanUp(conn,null,ps,rs);
		}
    	return tempCabSect;
    }
    
    
    
    /**
     * Same lookup as qryOtherCblSectById without the opr_state "170001" condition, so pairs in any
     * operation state qualify. Errors are reported under the qryOtherCblSectById name.
     */
    public VOcreateRouteByEndLine qryOtherCblSectByIdForOccupy(Connection conn,String strCabSectId,String aIDRes,ReturnInfoVO retInfoVO){
    	VOcreateRouteByEndLine tempCabSect=new VOcreateRouteByEndLine();
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	String sqlStr = "";
    	try{
    		conn=createConnection();
    		sqlStr = "select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id pair_id" +
    				" from cbl_conjunction a, cbl_pair b" +
    				" where a.res_typea_id = '315' and a.resa_id = ? and a.delete_state = '0'" +
    				" and a.res_typeb_id = '802' and a.resb_id = b.pair_id" +
    				" and b.cable_sect_id <> ?" +
    				" and nvl(b.mnt_state_id, '160004') = '160004' and b.delete_state = '0'" +
    				" union all" +
    				" select a.res_typea_id res_type_id, a.resa_id pair_id" +
    				" from cbl_conjunction a, cbl_pair b" +
    				" where a.res_typeb_id = '315' and a.resb_id = ? and a.delete_state = '0'" +
    				" and a.res_typea_id = '802' and a.resa_id = b.pair_id" +
    				" and b.cable_sect_id <> ?" +
    				" and nvl(b.mnt_state_id, '160004') = '160004' and b.delete_state = '0' ";
    		ps = conn.prepareStatement(sqlStr);
    		ps.setString(1, aIDRes);
    		ps.setString(2, strCabSectId);
    		ps.setString(3, aIDRes);
    		ps.setString(4, strCabSectId);
    		rs = ps.executeQuery();
    		if(rs.next()) {
    			tempCabSect.setRES_ID(rs.getString("pair_id"));
    			tempCabSect.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
    		} else {
    			throw new DAOException("没有符合条件的数据");
    		}
    		sqlStr = "select a.cable_sect_id" +
    				" from cbl_pair a" +
    				" where a.pair_id = ? and a.delete_state = '0' ";
    		ps = conn.prepareStatement(sqlStr);
    		ps.setString(1, tempCabSect.getRES_ID());
    		rs = ps.executeQuery();
    		if(rs.next()) {
    			tempCabSect.setPARENT_RES_ID(rs.getString("cable_sect_id"));
    			tempCabSect.setPARENT_RES_TYPE_ID("801");
    		} else {
    			throw new DAOException("没有符合条件的数据");
    		}
		} catch(SQLException e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} catch(DAOException e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} catch(Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} finally{
			cleanUp(conn,null,ps,rs);
		}
    	return tempCabSect;
    }
}
