package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAccess;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO{
	
	/**
	 * Archives a move for each pair of access ids, one from the assignment and one from the
	 * product instance. Both arrays are read by the same index. Failures never propagate: they
	 * come back in oReturnInfo as flag -1, with the message prefixed "resArchiveNP error:". Writes
	 * go through oConn and lookups through cnQry, and the finally block closes both.
	 */
	public void resArchiveMNP(ResAssignOrder resAssignOrder,ReturnInfoVO oReturnInfo){
		
		Connection oConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection cnQry = null;
		PreparedStatement psQry = null;
		ResultSet rsQry = null;
		
		String accessId="",prodAccessId="";
		
		try{
			oConn=this.createConnection();
			cnQry = this.createConnection();
			
			String[] insAccess=qryAccessIdByProdResAssign(resAssignOrder.getResAssign(),0,oReturnInfo);
			if(oReturnInfo.getIReturnFlag()==-1)
				throw new DAOException(oReturnInfo.getRtnMessage());
			
			String[] ocuAccess=qryAccessIdByProdResAssign(resAssignOrder.getProductInstance(),1,oReturnInfo);
			if(oReturnInfo.getIReturnFlag()==-1)
				throw new DAOException(oReturnInfo.getRtnMessage());
			
			for(int i=0;i<insAccess.length;i++){
				
				accessId=insAccess[i];
				prodAccessId=ocuAccess[i];
				
				
				// The assigned access's type "2" rows are set to 160006 before the lookups below
				// read that access.
				String strSQL="update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);	
				
				ps.setString(1,"160006");
				ps.setString(2,accessId);	
				ps.setString(3,"2");							
				
				ps.executeUpdate();
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;
				
				
				ArrayList pCutVec=new ArrayList(); //释放的资源
				ArrayList pSoldVec=new ArrayList(); //占用的资源
				ArrayList pSharedAry=new ArrayList(); //共享链路
				ArrayList pNewSoldAry=new ArrayList(); //新的占用链路
				
				int abflag=0;
				String sqlAccessNum="select a.link_id, a.access_type,a.mnt_state_id,a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
				// These are the product's links, except those the assigned access already holds in
				// state 160001.
				String sqlSoldNum="select a.link_id, a.access_type,a.mnt_state_id,a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";
			    
				psQry = cnQry.prepareStatement(sqlAccessNum);		    		
				psQry.setString(1,accessId);
				psQry.setString(2,"160001");
				rsQry = psQry.executeQuery();
				while(rsQry.next()){
					VOAccess pAccess=new VOAccess();
					pAccess.setLinkId(rsQry.getString("link_id"));
					pAccess.setAccessType(rsQry.getString("access_type"));
					pAccess.setMntStateId(rsQry.getString("mnt_state_id"));
					pAccess.setIsShare(rsQry.getString("is_share"));
					// Unshared rows are sorted by state into released or occupied. Shared rows
					// wait until hasArchive shows they are not archived yet.
					if(pAccess.getMntStateId().compareTo("160004")==0 && pAccess.getIsShare().compareTo("0")==0)
						pCutVec.add(pAccess);
					if(pAccess.getMntStateId().compareTo("160006")==0 && pAccess.getIsShare().compareTo("0")==0)
						pSoldVec.add(pAccess);
					if(pAccess.getIsShare().compareTo("1")==0)
						pSharedAry.add(pAccess);
					abflag++;
				}
							    	
				psQry = cnQry.prepareStatement(sqlSoldNum);
				psQry.setString(1,prodAccessId);
				psQry.setString(2,accessId);
				psQry.setString(3,"160001");
				rsQry = psQry.executeQuery();
				int aincflag=0;
				String strShareLink="",sz_nltLink="";				
				// A type "1" row only records sz_nltLink and is not counted. A type "2" row
				// records strShareLink and is also kept as a new sold link. If several rows share
				// a type, the last one read wins.
				while(rsQry.next()){
					String accssType=rsQry.getString("access_type");
					if(accssType.compareTo("1")==0){
						sz_nltLink=rsQry.getString("link_id");
						continue;
					}
					if(accssType.compareTo("2")==0){
						strShareLink=rsQry.getString("link_id");
					}
					VOAccess pAccess=new VOAccess();
					pAccess.setLinkId(rsQry.getString("link_id"));
					pAccess.setAccessType(rsQry.getString("access_type"));
					pAccess.setMntStateId(rsQry.getString("mnt_state_id"));
					pAccess.setIsShare(rsQry.getString("is_share"));
					pNewSoldAry.add(pAccess);
					aincflag++;
				}
				// The assigned access must have at least one row outside state 160001, or the
				// archive is rejected.
				if(abflag==0){
					throw new DAOException("移机归档异常,新资源信息不存在");
				}
				// If the product has no new links left to take over, the work is handed to
				// resArchiveA. The return then leaves the method, so later pairs and the assign
				// relation update after the loop do not run on this path.
				if(aincflag==0){
					if(abflag==0){
						  oReturnInfo.setIRecordCount(0); 
						  oReturnInfo.setIReturnFlag(0);
						  oReturnInfo.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
						  return;
						}
				  resArchiveA(resAssignOrder, oReturnInfo);
				  if(oReturnInfo.getIReturnFlag()==-1){
					  throw new DAOException("存量号码留号移机归档失败："+oReturnInfo.getRtnMessage());
				  }
				  return;
				}				
				
				// A shared link joins the released or occupied list only when it has not been
				// archived for this access id.
				for(int k=0;k<pSharedAry.size();k++){
					VOAccess pAccess=(VOAccess)pSharedAry.get(k);
					boolean hasAch = hasArchive(oConn,ps,rs,accessId,pAccess.getLinkId(),oReturnInfo);
					if(oReturnInfo.getIReturnFlag()==-1)
					{
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
					if(!hasAch){
						if(pAccess.getMntStateId().compareTo("160004")==0){
							pCutVec.add(pAccess);
						}else if(pAccess.getMntStateId().compareTo("160006")==0){
							pSoldVec.add(pAccess);
						}
					}
				}
				
				
				ArrayList eCutVec=new ArrayList(); //释放链路
				ArrayList ePortVec=new ArrayList(); //恢复的占用端口
				ArrayList eConnVec=new ArrayList(); //新的连接
				ArrayList eDisconnVec=new ArrayList(); //新的断开
				
				//获取新端口，旧端口,连接，断开的列表
				getOccupyReleaseList(oConn,ps,rs,eCutVec,ePortVec,eConnVec,eDisconnVec,pSoldVec,pNewSoldAry,oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
				{
					throw new DAOException(oReturnInfo.getRtnMessage());
				}
				
			    //获取释放端口列表
				getOccupyList(oConn,ps,rs,eCutVec,eConnVec,pCutVec,oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
				{
					throw new DAOException(oReturnInfo.getRtnMessage());
				}
				
				
				//释放
				for(int k=0;k<eCutVec.size();k++){
					VOcreateRouteByEndLine pLine=(VOcreateRouteByEndLine)eCutVec.get(k)	;	
					modResState(oConn,ps,rs,pLine.getRES_TYPE_ID(),pLine.getRES_ID(),"170003",oReturnInfo);
					if(oReturnInfo.getIReturnFlag()==-1)
						throw new DAOException(oReturnInfo.getRtnMessage());
				}
				
				
				// oldLinkId receives the product's access id, not a link id.
				VOCutAssignToHis vo=new VOCutAssignToHis();
				vo.setStaffId(resAssignOrder.getStaffId());
				vo.setAccessId(accessId);
				vo.setOldLinkId(prodAccessId);
				vo.setActType("5");
				vo.setOldState("170001");
				insertAccessHis(oConn,ps,rs,vo,oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
					throw new DAOException(oReturnInfo.getRtnMessage());
				
				
				
				//恢复
				for(int k=0;k<ePortVec.size();k++){
					VOcreateRouteByEndLine pLine=(VOcreateRouteByEndLine)ePortVec.get(k)	;	
					modResState(oConn,ps,rs,pLine.getRES_TYPE_ID(),pLine.getRES_ID(),"170001",oReturnInfo);
					if(oReturnInfo.getIReturnFlag()==-1)
						throw new DAOException(oReturnInfo.getRtnMessage());
				}
				
				
				//释放物理电话号码
				StringBuffer releaseResTelStr = new StringBuffer();
				releaseResTelStr.append("select res_type_id,res_id ");
				releaseResTelStr.append("from asn_res_link ");
				releaseResTelStr.append("where link_id=? ");
				releaseResTelStr.append("and delete_state='0' and link_type_id=?  ");
				ps = oConn.prepareStatement(releaseResTelStr.toString());
				ps.setString(1,sz_nltLink);
				ps.setString(2,"14");
				
				// Resources on link type "14" are set back to 170001 before the delete below
				// removes those link rows. Reversing the two steps would leave nothing to read.
				ResultSet rs1 = ps.executeQuery();
				while(rs1.next())
				{
					modResState(oConn,ps,rs,rs1.getString(1),rs1.getString(2),"170001",oReturnInfo);
					if(oReturnInfo.getIReturnFlag()==-1)
						throw new DAOException("释放物理号码失败");
					
				}
				
				
				StringBuffer deleteLinkResStr = new StringBuffer();
				deleteLinkResStr.append("delete asn_res_link ");
				deleteLinkResStr.append("where link_id=? ");
				deleteLinkResStr.append("and delete_state='0' and link_type_id=? ");
				ps = oConn.prepareStatement(deleteLinkResStr.toString());
				ps.setString(1,sz_nltLink);
				ps.setString(2,"14");
				ps.executeUpdate();
					
				
				
				//更新资源状态
				strSQL="update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);	
				
				ps.setString(1,"170003");
				ps.setString(2,accessId);
				
				ps.executeUpdate();	
				
				//更新链路
				strSQL="update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);	
				
				for(int k=0;k<pNewSoldAry.size();k++){
					VOAccess pAccess=(VOAccess)pNewSoldAry.get(k);
					if(pAccess.getIsShare().compareTo("0")==0){
						ps.setString(1,pAccess.getLinkId());	
						ps.executeUpdate();
					}
				}
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;	
				
			
				//解除拥有关系
				strSQL="update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ";
				ps=oConn.prepareStatement(strSQL);	
				for(int k=0;k<pNewSoldAry.size();k++){
					VOAccess pAccess=(VOAccess)pNewSoldAry.get(k);
					if(pAccess.getIsShare().compareTo("0")==0){
						ps.setString(1,pAccess.getLinkId());	
						ps.executeUpdate();
					}
				}
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;	
				
			
				
				//逻辑删除接入记录
				strSQL="update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.access_type <> '1' and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);
				ps.setString(1,prodAccessId);
				ps.executeUpdate();
				
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;	
				
				//逻辑删除物线接入请求
				StringBuffer upSb = new StringBuffer();
				upSb.append(" update asn_res_request ");
				upSb.append(" set delete_state='1' ");
				upSb.append(" where access_id=? ");
				ps = oConn.prepareStatement(upSb.toString());
				ps.setString(1,prodAccessId);
				ps.executeUpdate();
				
				
				//业务产品与号码的关联关系
				strSQL="insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state,modiry_date) values(?,?,?,(select a.foreign_prod_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ),'0',sysdate)";
				ps=oConn.prepareStatement(strSQL);
				ps.setString(1,resAssignOrder.getProductInstance());
				ps.setString(2,accessId);
				ps.setString(3,resAssignOrder.getIndepProdOrder().getIndepProdId());
				ps.setString(4,accessId);
				ps.executeUpdate();
				
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;
				
				
				
				
				// Rows come in layer order. The first row fills the A end, and each later row
				// overwrites the Z end, so Z ends up as the last row. With a single row the Z end
				// stays unset.
				strSQL="select a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id from asn_res_link a where a.link_id = ? and a.is_conjunction = ? and a.delete_state = '0' order by a.layer ";
			    ps=oConn.prepareStatement(strSQL);
			    ps.setString(1,strShareLink);
			    ps.setString(2,"1");
			    rs=ps.executeQuery();
			    int iCount=0;
			    LineConnectVO _pLL=new LineConnectVO();
			    while(rs.next()){
			    	if(iCount==0){
			    		_pLL.setField_A_EQP_ID(rs.getString("parent_res_id"));
			    		// new Integer throws NumberFormatException on a null or non-numeric type
			    		// id. The generic catch below turns that into flag -1.
			    		_pLL.setField_A_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
			    		_pLL.setField_A_ID(rs.getString("res_id"));
			    		_pLL.setField_A_TYPE_ID(new Integer(rs.getString("res_type_id")));
			    	}else{
			    		_pLL.setField_Z_EQP_ID(rs.getString("parent_res_id"));
			    		_pLL.setField_Z_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
			    		_pLL.setField_Z_ID(rs.getString("res_id"));
			    		_pLL.setField_Z_TYPE_ID(new Integer(rs.getString("res_type_id")));
			    	}
			    	iCount++;
			    		
			    }
			    
			    cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;
				
			    // Only when conjunction rows exist are the layer 3 rows of the shared link deleted
			    // and an A-to-Z disconnect queued. The ends are copied into a fresh object before
			    // queuing.
			    if(iCount>0){
			    	//更新链路
					strSQL="update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";
					ps=oConn.prepareStatement(strSQL);	
					
					ps.setString(1,strShareLink);			
					ps.executeUpdate();
					
					cleanUp(null, null, ps, rs);
					ps=null;
					rs=null;
					
					LineConnectVO __pLL=new LineConnectVO();
					__pLL.setField_A_EQP_ID(_pLL.getField_A_EQP_ID());
					__pLL.setField_A_EQP_TYPE_ID(_pLL.getField_A_EQP_TYPE_ID());
					__pLL.setField_A_ID(_pLL.getField_A_ID());
					__pLL.setField_A_TYPE_ID(_pLL.getField_A_TYPE_ID());
					
					__pLL.setField_Z_EQP_ID(_pLL.getField_Z_EQP_ID());
					__pLL.setField_Z_EQP_TYPE_ID(_pLL.getField_Z_EQP_TYPE_ID());
					__pLL.setField_Z_ID(_pLL.getField_Z_ID());
					__pLL.setField_Z_TYPE_ID(_pLL.getField_Z_TYPE_ID());
					    			    	
					eDisconnVec.add(__pLL);			    	
			    }
			    
			    // Disconnects run before connects, so the queued shared-link disconnect is applied
			    // first.
			    if(!eDisconnVec.isEmpty()){
			    	lineDisconnect( oConn,ps,eDisconnVec,1, oReturnInfo);
			    	if(oReturnInfo.getIReturnFlag()==-1)
			    		throw new DAOException(oReturnInfo.getRtnMessage());
			    }
			    
			    if(!eConnVec.isEmpty()){
			    	lineConnect( oConn,ps,eConnVec,1, oReturnInfo);
			    	if(oReturnInfo.getIReturnFlag()==-1)
			    		throw new DAOException(oReturnInfo.getRtnMessage());
			    }
			    
			    //物线接入请求的入网方式为移机		端口修改时间((物线)接入请求)
				strSQL="update asn_res_request a set a.acc_mode = ?, a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);
				ps.setString(1,"170013");
				ps.setString(2,prodAccessId);
				ps.executeUpdate();
				
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;
					
				//更改原号码资源服务状态为"移机"
				modRequestState(oConn,ps,rs,accessId,"170018",oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
		    		throw new DAOException(oReturnInfo.getRtnMessage());
				
				
				//更改接入设备状态为使用
				modAccessMntState(oConn,ps,rs,accessId,"160004",oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
		    		throw new DAOException(oReturnInfo.getRtnMessage());
				
			    
			}//end for
			
		
			// Runs once after all pairs are processed, and logically deletes the assignment's
			// relation rows.
			String strSQL="update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ";
			ps=oConn.prepareStatement(strSQL);	
			
			ps.setString(1,resAssignOrder.getResAssign());
			ps.executeUpdate();
		
		}catch (DAOException e)
		{
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage("resArchiveNP error:"+e.getMessage());
			e.printStackTrace();
			return ;
		}catch (SQLException e)
		{
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage("resArchiveNP error:"+e.getMessage());
			e.printStackTrace();
			return ;
		}
		catch (Exception e)
		{
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage("resArchiveNP error:"+e.getMessage());
			e.printStackTrace();
			return ;
		}finally	
		{
			cleanUp(oConn, null, ps, rs);
			cleanUp(cnQry, null, psQry, rsQry);
			
		}
	}



}
