package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle DAO for route archiving and undo in resource assignment. Private helpers run on the
 * caller's connection and throw DAOException; the public methods open their own connection and
 * report failure through ReturnInfoVO.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO{

	/**
	 * 资源（线序）历史拆链路
	 * @param conn
	 * @param ps
	 * @param rs
	 * @param sInstID
	 * @param sLinkID
	 * @param sNewInstID
	 * @param sNewLinkID
	 */
	private void linkArchiveDoubt(Connection conn, PreparedStatement ps, ResultSet rs, 
			String sInstID, String sLinkID, String sNewInstID, String sNewLinkID) {
		// The ps and rs parameters are reassigned inside. Java passes references by value, so the
		// caller's variables keep their old objects; only the last statement and result set reach
		// cleanUp.
		try {
			//定义局部变量
			ArrayList curArchiveList = new ArrayList();
			ArrayList hisArchiveList = new ArrayList();
			ArrayList curConnectList = new ArrayList();
			ArrayList hisConnectList = new ArrayList();
			ReturnInfoVO retunInfoVO = new ReturnInfoVO();
			StringBuffer    strBuf       = new StringBuffer();
			int i =0;
			//步骤1：查询sLinkID链路的路由资源并转换为ArrayList
			strBuf.append("select a.res_type_id, a.res_id, ");
			strBuf.append("a.parent_res_type_id, a.parent_res_id, ");
			strBuf.append("a.link_type_id, a.is_conjunction ");
			strBuf.append("from asn_link_route a where a.link_id = ? ");
			strBuf.append("and a.delete_state = '0' order by a.layer ");
			ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,sLinkID);
	        rs = ps.executeQuery();
	        //将资源数据转换为ArrayList
	        i =1;
	        LineConnectVO lineVO = new LineConnectVO();
	        //循环取出资源，并插入到ArrayList
	        while (rs.next()) {
		        VOcreateRouteByEndLine tmpRouteArchiveVO = new VOcreateRouteByEndLine();
		        tmpRouteArchiveVO.setRES_ID(rs.getString("res_id"));
		        tmpRouteArchiveVO.setRES_TYPE_ID(rs.getString("res_type_id"));
		        tmpRouteArchiveVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
		        tmpRouteArchiveVO.setLINK_TYPE_ID(rs.getString("link_type_id"));
		        tmpRouteArchiveVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
		        tmpRouteArchiveVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
		        tmpRouteArchiveVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
		        curArchiveList.add(tmpRouteArchiveVO);
		        //如果是联接关系就将其插入到curConnectList
		        if (tmpRouteArchiveVO.getIS_CONJUNCTION().compareTo("1")==0){
		        	inputConnList(curConnectList, lineVO, i, tmpRouteArchiveVO, retunInfoVO);
		        	if (retunInfoVO.getIReturnFlag()==-1) {
		        		throw new DAOException(retunInfoVO.getRtnMessage());
		        	}
		        	i++;
		        }
	        }
	        
	        //步骤2：查询sNewLinkID链路的路由资源并转换为ArrayList
	        ps.setString(1,sNewLinkID);
	        rs = ps.executeQuery();
	        //将资源数据转换为ArrayList
	        i =1;
	        //定义存放联接路由VO的局部变量
	        LineConnectVO hisLineVO = new LineConnectVO();
	        //循环取出资源，并插入到ArrayList
	        while (rs.next()) {
		        VOcreateRouteByEndLine tmpRouteArchiveVO = new VOcreateRouteByEndLine();
		        tmpRouteArchiveVO.setRES_ID(rs.getString("res_id"));
		        tmpRouteArchiveVO.setRES_TYPE_ID(rs.getString("res_type_id"));
		        tmpRouteArchiveVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
		        tmpRouteArchiveVO.setLINK_TYPE_ID(rs.getString("link_type_id"));
		        tmpRouteArchiveVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
		        tmpRouteArchiveVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
		        tmpRouteArchiveVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
		        hisArchiveList.add(tmpRouteArchiveVO);
		        //如果是联接关系就将其插入到hisConnectList
		        if (tmpRouteArchiveVO.getIS_CONJUNCTION().compareTo("1")==0){
		        	inputConnList(hisConnectList, hisLineVO, i, tmpRouteArchiveVO, retunInfoVO);
		        	if (retunInfoVO.getIReturnFlag()==-1) {
		        		throw new DAOException(retunInfoVO.getRtnMessage());
		        	}
		        	i++;
		        }
	        }
	        
	        //步骤3：主要处理两个ArrayList链路中相同的内容
	        LineConnectVO v2 = null;
	        LineConnectVO v3 = null;
	        // Pairs up connections that appear on both links by equal A and Z ends, and drops each
	        // pair from both lists. A match removes one entry on each side, j-- re-reads the
	        // element that shifted into slot j, and break stops any further match for it. Example:
	        // cur [A-Z, A-Z, B-Y], his [A-Z, C-X] leaves cur [A-Z, B-Y] and his [C-X].
	        for (int j=0; j<curConnectList.size();j++) {
	        	for (int k=0; k<hisConnectList.size(); k++) {
	        		//定义VO，进行链路比较
	        		v2 =(LineConnectVO) curConnectList.get(j);
	        		v3 = (LineConnectVO) hisConnectList.get(k);
	        		if (v2.getField_A_ID().compareTo(v3.getField_A_ID())==0 &&
	        			v2.getField_Z_ID().compareTo(v3.getField_Z_ID())==0 ){
	        			curConnectList.remove(j);
	        			hisConnectList.remove(k);
	        			j--;
	        			break;
	        		}
	        	}
	        }
	        
	        //对资源数据进行轧差处理
	        VOcreateRouteByEndLine v4 = null;
	        VOcreateRouteByEndLine v5 = null;
	        // Same one-for-one netting on the route resources, matched by RES_ID alone; the type
	        // is not compared. Example: cur {r1, r2, r3}, his {r2, r4} leaves cur {r1, r3}, which
	        // get state 170003, and his {r4}, which is released below.
	        for (int j=0; j<curArchiveList.size(); j++) {
	        	for (int k=0; k<hisArchiveList.size(); k++) {
	        		v4 =(VOcreateRouteByEndLine) curArchiveList.get(j);
	        		v5 = (VOcreateRouteByEndLine) hisArchiveList.get(k);
	        		//如果资源相同就将其从ArrayList中删除
	        		if (v4.getRES_ID().compareTo(v5.getRES_ID())==0) {
	        			curArchiveList.remove(j);
	        			hisArchiveList.remove(k);
	        			j--;
	        			break;
	        		}
	        	}
	        }
	        
	        //处理curArchiveList中的资源，将其状态改为不可用
	        VOcreateRouteByEndLine v6 = null;
	        for (int j=0; j<curArchiveList.size();j++) {
	       		v6 = (VOcreateRouteByEndLine)curArchiveList.get(j);
	       		modResState(conn, ps, rs, v6.getRES_TYPE_ID(),
						v6.getRES_ID(), "170003", retunInfoVO);
		        if (retunInfoVO.getIReturnFlag() == -1) {
			        throw new DAOException(retunInfoVO.getRtnMessage());
		        }
	        }
	        
	        //将curConnectList中的资源插入到联接
	        if (!curConnectList.isEmpty()) {
	        	// Resources found only on sLinkID are connected, and after the releases below,
	        	// connections found only on sNewLinkID are taken apart. Empty lists skip the call.
	        	lineConnect(conn, ps, curConnectList, 1, retunInfoVO);
	        	if (retunInfoVO.getIReturnFlag() == -1) {
			        throw new DAOException(retunInfoVO.getRtnMessage());
		        }
	        }
	        
	        //释放hisArchiveList中的资源，局向和低层交由号码池处理
	        String sParResID = "";
	        String sParResTypeID = "";
	        String sResID = "";
	        String sResTypeID = "";
	        int nbrNum=0;
	        VOcreateRouteByEndLine v7 = null;
	        //循环处理hisArchiveList联接
	        for (int j=0; j<hisArchiveList.size(); j++) {
	        	v7 = (VOcreateRouteByEndLine)hisArchiveList.get(j);
	        	String sResTypeId = v7.getRES_TYPE_ID();
		        String sResId = v7.getRES_ID();
		        String sLinkTypeId = v7.getLINK_TYPE_ID();
		        //如果是局向或是低层就另外处理，否则就直接将状态改为闲处理
		        if (sLinkTypeId.compareTo("10")==0 || sLinkTypeId.compareTo("14")==0) {
		        	//如果是低层就赋值
		        	if (sLinkTypeId.compareTo("10")==0) {
		        		sResID = sResId;
		        		sResTypeID = sResTypeId;
		        		nbrNum++;
		        	} else {
		        		//如果是局向就赋值 
		        		sParResID = sResId;
		        		sParResTypeID = sResTypeId;
		        		nbrNum++;
		        	}
		        } else {
		        	//修改资源状态为可用状态
		        	modResState(conn, ps, rs, sResTypeId, sResId, "170001", retunInfoVO);
			        if (retunInfoVO.getIReturnFlag() == -1) {
				        throw new DAOException(retunInfoVO.getRtnMessage());
			        }
		        }
	        }
	        //如果nbrNum > 0就将其放入号码池中
	        if (nbrNum>0) {
	        	nbrArchive(conn, ps, rs, nbrNum, sParResID, sParResTypeID, sResID, sResTypeID);
	        }
        	//拆除hisConnectList中的联接
	        if (!hisConnectList.isEmpty()) {
	        	lineDisconnect(conn, ps, hisConnectList, 1, retunInfoVO);
	        	if (retunInfoVO.getIReturnFlag() == -1) {
			        throw new DAOException(retunInfoVO.getRtnMessage());
		        }
	        }
	        
       
	        strBuf.setLength(0);
	        //修改asnlink资源实例的opr_state_id为170003
	        strBuf.append("update asn_link a set a.opr_state_id = ? ");
	        strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
	        ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,"170003");
	        ps.setString(2,sLinkID);
	        ps.executeUpdate();
	        
	        // After this, instanceToHis gets sLinkSign "". That matches neither "1" nor "0", so
	        // the new link is copied to history but its live asn_link and asn_link_route rows stay
	        // in place.
	        strBuf.setLength(0);
	        //修改srv_instance的old_inst_id为''
	        strBuf.append("update srv_instance a set a.old_inst_id = '' ");
	        strBuf.append("where a.inst_id = ? and a.delete_state = '0' ");
	        ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,sInstID);
	        ps.executeUpdate();
	        
	        //将数据插入到asn_link_his,asn_link_route_his,srv_instance_his
	        instanceToHis(conn, ps, rs, sNewInstID,sNewLinkID,"5","","");
		        
            
		}catch (DAOException dex) {
			
		    // Every failure leaves as a DAOException that carries only the message text; the stack
		    // trace is printed here.
		    dex.printStackTrace();
		    throw new DAOException(dex.getMessage());
		    
		} catch (SQLException sqlex) {
			
			sqlex.printStackTrace();
		    throw new DAOException(sqlex.getMessage());
		    
		} catch (Exception exception) {
			
		    exception.printStackTrace();
		    throw new DAOException(exception.getMessage());
		    
		} finally {
			
		    cleanUp(null, null, ps, rs);
		    
		}
    }

    /**
     * 号码池资源释放
     * @param conn
     * @param ps
     * @param rs
     * @param iNbrNum
     * @param sParResID
     * @param sParResTypeID
     * @param sResID
     * @param sResTypeID
     */
	private void nbrArchive(Connection conn, PreparedStatement ps, ResultSet rs,
			int iNbrNum, String sParResID, String sParResTypeID, String sResID, String sResTypeID) {
	    try {
	        ReturnInfoVO retVO = new ReturnInfoVO();
	        AssignServNbrDAO serverNbrImp = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
	        //如果有局向就将局向和低层进行轧差
	        if (iNbrNum==2) {
	        	//释放低层资源
	        	serverNbrImp.nbrDeposit(conn, ps, rs, sResID, sResTypeID, retVO);
				if (retVO.getIReturnFlag() ==-1) {
					throw new DAOException(retVO.getRtnMessage());
				}
				//将局向资源状态改为可用
				if (sParResID != null && sParResID.compareTo("")!=0) {
					modResState(conn, ps, rs, sParResTypeID, sParResID, "170001", retVO);
					
				}
				if (retVO.getIReturnFlag() ==-1) {
					throw new DAOException(retVO.getRtnMessage());
				}
				//如果低层资源类型为6001，就删除相应的局码关系
				if (sResTypeID.compareTo(String.valueOf(6001))==0) {
					serverNbrImp.phsCodeDelRela(conn, ps, rs, sResID, sResTypeID, retVO);

				}

	        }
	        // These two checks are independent. With one number row, whichever ID was filled is
	        // deposited, because the other one is still "".
	        if (iNbrNum ==1 && sResID.compareTo("")!=0) {
	        	//只有低层时释放低层
	        	serverNbrImp.nbrDeposit(conn, ps, rs, sResID, sResTypeID, retVO);
	        	if (retVO.getIReturnFlag() ==-1) {
					throw new DAOException(retVO.getRtnMessage());
				}
	        }
	        if (iNbrNum ==1 && sParResID.compareTo("")!=0) {
	        	//只有局向时释放局向
	        	serverNbrImp.nbrDeposit(conn, ps, rs, sParResID, sParResTypeID, retVO);
	        	if (retVO.getIReturnFlag() ==-1) {
					throw new DAOException(retVO.getRtnMessage());
				}

	        }

	       	       
	    } catch (Exception ex) {
	        ex.printStackTrace();
	        throw new DAOException(ex.getMessage());
	    }
	}

	/**
     * 将资源归档到历史表
     */
	private void instanceToHis(Connection conn, PreparedStatement ps, ResultSet rs,
			String sNewInstId, String sLinkId,
			String sOpTypeId, String sLinkSign, String sModifyOp) {
		
	     try {
		     StringBuffer  strBuf = new StringBuffer();
		     //先将asnLink插入到asn_link_his中去
		     strBuf.append("insert into asn_link_his(link_id,access_type,inst_id, ");
		     strBuf.append("opr_state_id,mnt_state_id,is_share, ");
		     strBuf.append("modify_op,modiry_date,cust_user_id, ");
		     strBuf.append("z_cust_user_id,cust_id,z_cust_id) ");
		     strBuf.append("(select a.link_id, a.access_type, a.inst_id, a.opr_state_id, ");
		     strBuf.append("a.mnt_state_id, a.is_share, a.modify_op, a.modiry_date, ");
		     strBuf.append("a.cust_user_id, a.z_cust_user_id, a.cust_id, a.z_cust_id ");
		     strBuf.append("from asn_link a where a.link_id = ? and a.delete_state = '0') ");
		     ps = conn.prepareStatement(strBuf.toString());
	         ps.setString(1,sLinkId);
	         ps.executeUpdate();
	         // With sLinkSign "1", is_share is overwritten in every live history row of this link,
	         // not only the row just copied.
	         if (sLinkSign.compareTo("1")==0) {
	        	 strBuf.setLength(0);
	        	 strBuf.append("update asn_link_his a set a.is_share = ? ");
	        	 strBuf.append("where a.link_id = ? and a.delete_state= '0' ");
	        	 ps = conn.prepareStatement(strBuf.toString());
	        	 ps.setString(1,sLinkSign);
	        	 ps.setString(2,sLinkId);
	        	 ps.executeUpdate();
	         }
	         
	        //将asn_link_route插入到asn_link_route_his中去 
		     strBuf.setLength(0);
		     strBuf.append("insert into asn_link_route_his(link_id,seq,layer, ");
		     strBuf.append("res_type_id,res_id,parent_res_type_id,parent_res_id, ");
		     strBuf.append("link_type_id,is_conjunction,modify_op,modiry_date) ");
		     strBuf.append("(select a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, ");
		     strBuf.append("a.parent_res_type_id, a.parent_res_id, a.link_type_id, ");
		     strBuf.append("a.is_conjunction, a.modify_op, a.modiry_date ");
		     strBuf.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0') ");
		     ps = conn.prepareStatement(strBuf.toString());
	         ps.setString(1,sLinkId);
	         ps.executeUpdate();
	         // Only sLinkSign "0" deletes the live rows, route before link. These deletes have no
	         // delete_state filter, so they also remove rows already marked deleted.
	         if (sLinkSign.compareTo("0")==0) {
		        //删除资源中的asn_link_route资源
		        strBuf.setLength(0);
	        	strBuf.append("delete asn_link_route a where a.link_id = ? ");
	        	ps = conn.prepareStatement(strBuf.toString());
	      	 	ps.setString(1,sLinkId);
	      	 	ps.executeUpdate();
	         
	         	strBuf.setLength(0);
	         	strBuf.append("delete asn_link a where a.link_id = ? ");
	         	ps = conn.prepareStatement(strBuf.toString());
	         	ps.setString(1,sLinkId);
	         	ps.executeUpdate();

	         }
	        
	         //操作srv_instance_his的数据
	        String sProInstID = "";
	        //查询出服务实例对应的产品实例
	        strBuf.setLength(0);
	        strBuf.append("select a.prod_inst_id from srv_instance a ");
	        strBuf.append("where a.inst_id = ? and a.delete_state = '0' ");
	        ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,sNewInstId);
	        rs = ps.executeQuery();
	        if (rs.next()) {
	            sProInstID = rs.getString("prod_inst_id");
	           
	        }
	        // A missing instance row and a null or empty prod_inst_id both throw. By then the link
	        // rows may already be copied or deleted, so the caller's transaction has to roll them
	        // back.
	        if (sProInstID == null || sProInstID.compareTo("")==0) {
	        	throw new DAOException("产品实例为空值");
	        }
	        
	        //查询srv_instance_his的下一个序号
	        strBuf.setLength(0);
	        // The next history sequence for the product instance is the largest existing seq plus
	        // 1, or 1 when none exists. Example: seqs 1, 2, 3 give 4.
	        strBuf.append("select nvl(max(a.seq),0)+1 maxseq ");
	        strBuf.append("from srv_instance_his a where a.prod_inst_id = ? ");
	        ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,sProInstID);
	        rs = ps.executeQuery();
	        String iseq = "1";
	        if (rs.next()) {
	            iseq = rs.getString("maxseq");
	        }
	        strBuf.setLength(0);
	        strBuf.append("insert into srv_instance_his(inst_id,prod_inst_id, ");
		     strBuf.append("seq,link_id,action,modify_op,modiry_date) ");
		     strBuf.append("values(?,?,?,?,?,?,sysdate) ");
		     ps = conn.prepareStatement(strBuf.toString());
	         ps.setString(1,sNewInstId);
	         ps.setString(2,sProInstID);
	         ps.setString(3,iseq);
	         ps.setString(4,sLinkId);
	         ps.setString(5,sOpTypeId);
	         ps.setString(6,sModifyOp);
	         ps.executeUpdate();
		        
	     } catch (SQLException sqlex) {
		        sqlex.printStackTrace();
		        throw new DAOException(sqlex.getMessage());
		        
	     } catch (Exception ex) {
		        ex.printStackTrace();
		        throw new DAOException(ex.getMessage());
		        
	     } finally {
		        // The connection is passed as null because the caller owns it.
		        cleanUp(null, null, ps, rs);
		        
	     }
	}

	/**
	 *报竣前置函数准备归档的数据
	 * @param sLinkID
	 * @param retunInfoVO
	 */
	public String asnLinkInitForMod(String sLinkID, ReturnInfoVO retunInfoVO){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sFlag="N";
		try {
			conn = createConnection();
			//设置事务提交方式
			boolean bAutocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer  strBuf = new StringBuffer();
			//查询出asnLink资源实例的mnt_state_id
			strBuf.append("select a.mnt_state_id from asn_link a  ");
			strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
		    ps = conn.prepareStatement(strBuf.toString());
		    ps.setString(1,sLinkID);
		    rs = ps.executeQuery();
		    String sMntStateID = "";
		    if (rs.next()) {
		    	sMntStateID = rs.getString("mnt_state_id");
		    }
		    // A missing asn_link row and a null mnt_state_id both end here.
		    if (sMntStateID == null || sMntStateID.compareTo("")==0) {
		    	throw new DAOException("mnt_state_id为空值");
		    }
		    
		    if (sMntStateID.compareTo("160001")==0) {
		    //删除asnlink的路由，并将opr_state_id改为160004
		    	strBuf.setLength(0);
		    	strBuf.append("delete asn_link_route a where a.link_id = ? ");
				ps = conn.prepareStatement(strBuf.toString());
				ps.setString(1,sLinkID);
			 	ps.executeUpdate();
			 	strBuf.setLength(0);
			 	strBuf.append("update asn_link a set a.opr_state_id = '160004' ");
			 	strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
			 	ps = conn.prepareStatement(strBuf.toString());
			 	ps.setString(1,sLinkID);
			 	ps.executeUpdate();
		    
		    } else if (sMntStateID.compareTo("160004")==0) {
		    	//查询asn_link_route中是否有资源，如果有则返回Y
		    	strBuf.setLength(0);
		    	strBuf.append("select count(*) count ");
		    	strBuf.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");
		    	ps = conn.prepareStatement(strBuf.toString());
		    	ps.setString(1,sLinkID);
		    	rs = ps.executeQuery();
		    	int iNumber = 0;
		    	if (rs.next()) {
		    		iNumber = rs.getInt("count");
		    	}
		    	if (iNumber>0) {
		    		sFlag="Y";
		    	}
		    	
		    }
		    // Commits only after every step has succeeded; each catch below rolls back.
		    conn.commit(); 
			conn.setAutoCommit(bAutocommit);
		} catch (DAOException e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		      e.printStackTrace();
		} catch (SQLException e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		      e.printStackTrace();
		} catch (Exception e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		      e.printStackTrace();
		} finally {
		      cleanUp(conn, null, ps, rs);
		}
		return sFlag;
	}
	
	/**
	 * 报竣撤销
	 * @param rArchiveVO
	 * @param srvInstVO
	 * @param retunInfoVO
	 */
	public void asnLinkUndo(ArchiveVO rArchiveVO, VOSrvInstance srvInstVO, ReturnInfoVO retunInfoVO){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = createConnection();
			StringBuffer  strBuf = new StringBuffer();
			String sActType = srvInstVO.getActType();
			if (sActType.compareTo("101")==0) {
				//新增的撤销
				asnLinkUndoA(conn, ps, rs, rArchiveVO, srvInstVO);
				
			} else if (sActType.compareTo("102")==0) {
				//删除的撤销
				asnLinkUndoR(conn, ps, rs, rArchiveVO, srvInstVO);
				
			} else if (sActType.compareTo("103")==0) {
				//查询出老服务实例的路由
				strBuf.append("select b.route_id, b.route_type, b.inst_id ");
				strBuf.append("from srv_instance a, srv_instance b ");
				strBuf.append("where a.inst_id  = ? and a.delete_state = '0' ");
				strBuf.append("and a.old_inst_id = b.inst_id ");
				strBuf.append("and b.delete_state = '0' ");
				ps = conn.prepareStatement(strBuf.toString());
				ps.setString(1,srvInstVO.getRouteId());
				rs = ps.executeQuery();
				String sRouteID = "";
				String sRouteType = "";
				String sOldInstID = "";
				if (rs.next()) {
					sRouteID = rs.getString("route_id");
					sRouteType = rs.getString("route_type");
					sOldInstID = rs.getString("inst_id");
				}
				if (sRouteID == null || sRouteID.compareTo("")==0) {
					throw new DAOException("旧资源实例不存在");
				}
				if (sRouteType == null || sRouteType.compareTo("829")!=0) {
					throw new DAOException("旧资源类型不匹配:"+sRouteType);
				}
				//组装老服务实例
				VOSrvInstance srvInstVO1 = new VOSrvInstance();
				srvInstVO1.setRouteId(sRouteID);
				srvInstVO1.setRouteType(sRouteType);
				srvInstVO1.setInstId(sOldInstID);
				asnLinkUndoR(conn, ps, rs, rArchiveVO, srvInstVO);
				asnLinkUndoA(conn, ps, rs, rArchiveVO, srvInstVO);
			}
			
		} catch (DAOException e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
		      e.printStackTrace();
		} catch (SQLException e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
		      e.printStackTrace();
		} catch (Exception e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
		      e.printStackTrace();
		} finally {
		      cleanUp(conn, null, ps, rs);
		}

	}
	
	/**
	 * A shared link (is_share 1) only gets its flag reset to '0' and keeps its route. A missing
	 * row reads as 0 and takes the release path.
	 */
	private void asnLinkUndoA(Connection conn, PreparedStatement ps, ResultSet rs,
			ArchiveVO rArchiveVO, VOSrvInstance vo){
		try {
			StringBuffer  strBuf = new StringBuffer();
			strBuf.append("select a.is_share from asn_link a ");
			strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(strBuf.toString());
			ps.setString(1,vo.getRouteId());
			rs = ps.executeQuery();
			int iShare = 0;
			if (rs.next()) {
				iShare = rs.getInt("is_share");
			}
			if (iShare == 1) {
				strBuf.setLength(0);
				//将asnlink设置为与老为共享则直接将is_share标为0即可
				strBuf.append("update asn_link a set a.is_share = '0' ");
				strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
				ps = conn.prepareStatement(strBuf.toString());
				ps.setString(1,vo.getRouteId());
				ps.executeUpdate();
			} else {
				//将当前asnLink的路由里的资源置为闲，码资源删除
				strBuf.setLength(0);
				strBuf.append("select a.res_type_id, a.res_id, a.is_conjunction, a.link_type_id, ");
				strBuf.append("a.parent_res_type_id, a.parent_res_id ");
				strBuf.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");	
				ps = conn.prepareStatement(strBuf.toString());
				ps.setString(1,vo.getRouteId());
				rs = ps.executeQuery();
				ReturnInfoVO rVO = new ReturnInfoVO();
				int iNbrNum = 0;
				String sNbrResID = "";
				String sNbrResTypeID = "";
				String sParResID = "";
				String sParResTypeID = "";
				while(rs.next()) {
					String sResTypeId = rs.getString("res_type_id");
					String sResId = rs.getString("res_id");
					String sLinkTypeId = rs.getString("link_type_id");
					//如果是局向或是低层就另外处理，否则就直接将状态改为闲
					if (sLinkTypeId.compareTo("10")==0 || sLinkTypeId.compareTo("14")==0) {
						//如果是低层就赋值
						if (sLinkTypeId.compareTo("10")==0) {
							sNbrResID = sResId;
							sNbrResTypeID = sResTypeId;
							iNbrNum++;
						} else {
							//如果是局向就赋值 
							sParResID = sResId;
							sParResTypeID = sResTypeId;
							iNbrNum++;
						}
					} else {
						//修改资源状态为可用状态
						modResState(conn, ps, rs, sResTypeId, sResId, "170001", rVO);
						if (rVO.getIReturnFlag() == -1) {
							throw new DAOException(rVO.getRtnMessage());
						}
					}
					
				}
				//如果有号码资源就进行释放处理
				if (iNbrNum>0) {
					//号码资源处理释放
					nbrUndo(conn, ps, rs, iNbrNum,sParResID, sParResTypeID, sNbrResID, sNbrResTypeID);

				}
			}
			
		
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(null, null, ps, rs);
		}
		
	}
	
	private void asnLinkUndoR(Connection conn, PreparedStatement ps, ResultSet rs,
			ArchiveVO rArchiveVO, VOSrvInstance vo){
		
	}



}
