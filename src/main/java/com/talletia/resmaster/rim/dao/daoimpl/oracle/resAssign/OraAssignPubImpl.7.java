package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO
{
    public ProjectConf projConf = null;
   
    
    /**
     * 描述: 小灵通改号业务状态归档,将资源状态置为归档
     * @param ResAssignOrder resAssignOrd 资源分配单信息
     * @param ReturnInfoVO returnInfoVO	  返回信息
     * @return void
     */
    public void resArchiveMPhs(ResAssignOrder resAssignOrd,ReturnInfoVO returnInfoVO)
    {
    	System.out.println("小灵通改号调用开始================================");
        String accessId = "";
        int numType = 0;
        Connection conn = null;
    	PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        String[] accessIdRes;
        String[] accessIdProd;
        String prodAcccessId = "";
        String resAcccessId = "";
        String linkId = "";
    	int haveShare = 0;
        
        try{
           conn = this.createConnection(); 
           //查询汇总产品实例(小灵通业务的产品实例id=业务号码)和业务号码资源分配单的所有访问接入id
           accessIdRes = this.qryAccessIdByProdResAssign(resAssignOrd.getResAssign(),0,returnInfoVO);
           // A flag of -1 means the helper failed. Throwing sends control to the catch, which
           // prefixes this method's name.
           if(returnInfoVO.getIReturnFlag()==-1)
        	   throw new DAOException(returnInfoVO.getRtnMessage());
           
           accessIdProd = this.qryAccessIdByProdResAssign(resAssignOrd.getProductInstance(),1,returnInfoVO);
           if(returnInfoVO.getIReturnFlag()==-1)
        	   throw new DAOException(returnInfoVO.getRtnMessage());
	
	       String resId = new String("");
           /**
            * 循环处理业务用户号码(小灵通)
            */
           for(int i = 0;i < accessIdRes.length;i ++){
        	   accessId = accessIdRes[i];
        	   resAcccessId = accessId;
        	   StringBuffer sqlBuf = new StringBuffer();
        	   sqlBuf.append("select b.link_id, a.is_share, b.res_id, b.res_type_id ");
               sqlBuf.append("from asn_access a, asn_res_link b ");
               sqlBuf.append("where a.access_id=? and a.link_id=b.link_id ");
               sqlBuf.append("and a.delete_state='0' and b.delete_state='0' ");
        	   pstmt = conn.prepareStatement(sqlBuf.toString());
        	   pstmt.setString(1,accessId);
        	   rs = pstmt.executeQuery();
        	   if(rs.next()){
	        	   // getString returns null for a NULL column, and compareTo on it throws. The
	        	   // generic catch then reports the failure.
	        	   if(rs.getString("is_share").compareTo("1")==0){
	        		  haveShare = 1;
	        		  //更新iccid(收回)
	        		  dealIccidPsnmState(conn, accessId, rs.getString("link_id"), returnInfoVO);
	        	      if(returnInfoVO.getIReturnFlag()==-1)
	        		      throw new DAOException(returnInfoVO.getRtnMessage());
	        	     
					  StringBuffer sqlBUpdAcc = new StringBuffer();
					  // Clears is_share on every active access that shares this link, not only on
					  // accessId.
					  sqlBUpdAcc.append("update asn_access a set a.is_share = '0', a.modiry_date = sysdate ");
					  sqlBUpdAcc.append("where a.link_id = ? ");
					  sqlBUpdAcc.append("and a.delete_state = '0' ");
					  sqlBUpdAcc.append("and a.is_share = '1' ");
					  PreparedStatement pstmtUpdAcc = conn.prepareStatement(sqlBUpdAcc.toString());
					  pstmtUpdAcc.setString(1, rs.getString("link_id"));
					  pstmtUpdAcc.executeUpdate();
	        		  
					  
	        	  }else{
	        		  // The resId kept here is reused later as the target of the code_phs copy.
	        		  // With several non-shared rows, only the last one is kept.
	        		  resId = rs.getString("res_id");
	        		  this.modResState(conn, null, null, rs.getString("res_type_id"), resId, "170003", returnInfoVO);
	        	  	  if(returnInfoVO.getIReturnFlag()==-1)
	        		      throw new DAOException(returnInfoVO.getRtnMessage());
	        	  }
        	   }
           }
           
           /**
            * 应该只有用产品实例id分配的业务号码(产品用业务号码,iccid)或只有一个汇聚关系(只有iccid)
            */
           prodAcccessId = accessIdProd[0];
           // Only the first entry counts unless the loop below runs. An empty accessIdProd throws
           // here and is reported by the generic catch.
           if(haveShare==0){
        	   String prodId = "";
        	   for(int i = 0;i < accessIdProd.length;i ++){
            	   prodAcccessId = accessIdProd[i];
            	   StringBuffer sqlBuf = new StringBuffer();
            	   sqlBuf.append("select b.link_id, a.is_share, b.res_id, b.res_type_id ");
                   sqlBuf.append("from asn_access a, asn_res_link b ");
                   sqlBuf.append("where a.access_id=? and a.link_id=b.link_id ");
                   sqlBuf.append("and a.delete_state='0' and b.delete_state='0' ");
                   pstmt = conn.prepareStatement(sqlBuf.toString());
            	   pstmt.setString(1,prodAcccessId);
            	   rs = pstmt.executeQuery();
                   if(rs.next()){
                	   prodId = rs.getString("res_id");
                	   linkId = rs.getString("link_id");
        			   //释放业务号码
        			   AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
        			   
        			   // In project "7" the number goes back through nbrDeposit. Every other
        			   // project only sets its state to 170001.
        			   if(ProjectConf.PROJECT_CURRENT.compareTo("7")==0){
        			   		assignServNbrDAO.nbrDeposit(conn, pstmt, rs, prodId, rs.getString("res_type_id"), returnInfoVO);
        			   }else{
        			       this.modResState(conn, null, null, rs.getString("res_type_id"), prodId, "170001", returnInfoVO);
        			   }
        			   if(returnInfoVO.getIReturnFlag()==-1)
        				   throw new DAOException(returnInfoVO.getRtnMessage());
        			   
                       // Copies psnm_id and iccid_id from the released number's code_phs row
                       // (code_id = prodId) onto the new number's row (code_id = resId). resId is
                       // the res_id of the last non-shared access. If none was found it is still
                       // "", and no row is updated.
                       StringBuffer sqlBUpdCodePhs = new StringBuffer();
                       sqlBUpdCodePhs.append("update code_phs ");
                       sqlBUpdCodePhs.append("set (psnm_id, iccid_id)=(");
                       sqlBUpdCodePhs.append("select psnm_id, iccid_id from code_phs ");
                       sqlBUpdCodePhs.append("where code_id=?) ");
                       sqlBUpdCodePhs.append("where code_id=?");
                       PreparedStatement pstmtUpdCodePhs = conn.prepareStatement(sqlBUpdCodePhs.toString());
                       pstmtUpdCodePhs.setString(1, prodId);
                       pstmtUpdCodePhs.setString(2, resId);
                       pstmtUpdCodePhs.executeUpdate();
                       
                       //备份
   	                   assignServNbrDAO.backUpCodePhs(conn, pstmtUpdCodePhs, prodId, "3", returnInfoVO);
    	        	   if(returnInfoVO.getIReturnFlag()==-1)
    		        	   throw new DAOException(returnInfoVO.getRtnMessage());
                   }
                   
        	   	}
           }
           // accessId holds the last element of accessIdRes after the loop. If that array is
           // empty, accessId is "" and no row is changed.
           pstmt = conn.prepareStatement("update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
           pstmt.setString(1, "170003");
           pstmt.setString(2, accessId);
           pstmt.executeUpdate();
           
           //删除资源链接
           if(linkId!=null&&linkId.compareTo("")!=0){
        	   pstmt = conn.prepareStatement("update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ");
        	   pstmt.setString(1,linkId);
        	   pstmt.executeUpdate();
           }
           
           //添加删除标识
           StringBuffer sqlBufIn = new StringBuffer();
		   sqlBufIn.append("update asn_access a set a.delete_state = '1', a.delete_time = sysdate ");
		   sqlBufIn.append("where a.access_id = ? ");
		   sqlBufIn.append("and a.delete_state = '0' ");
		   PreparedStatement pstmtAsn = conn.prepareStatement(sqlBufIn.toString());
		   //更新接入信息
		   pstmtAsn.setString(1,prodAcccessId);		              
		   pstmtAsn.executeUpdate();
        		
	       sqlBufIn = new StringBuffer();
	       sqlBufIn.append(" update asn_res_request ");
	       sqlBufIn.append(" set delete_state='1', delete_time=sysdate ");
	       sqlBufIn.append(" where access_id=? ");
	       pstmtAsn = conn.prepareStatement(sqlBufIn.toString());
	       pstmtAsn.setString(1, prodAcccessId);
	       pstmtAsn.executeUpdate();
        		
	       sqlBufIn = new StringBuffer();
	       sqlBufIn.append(" update asn_res_assign_rela ");
	       sqlBufIn.append(" set delete_state='1', delete_time=sysdate ");
	       sqlBufIn.append(" where access_id=? ");
	       pstmtAsn = conn.prepareStatement(sqlBufIn.toString());
	       pstmtAsn.setString(1, prodAcccessId);
	       pstmtAsn.executeUpdate();
           
           //将产品资源关联改挂到业务号码的接入申请单上
	       StringBuffer sqlBuf = new StringBuffer();
           // Moves the product's resource relation from the product access to the number access.
           // foreign_prod_id comes from that access's active request. If the subquery returns more
           // than one row, Oracle rejects the update.
           sqlBuf.append("update asn_prod_res_rela a ");
           sqlBuf.append("set a.access_id = ?, a.modiry_date = sysdate, ");
           sqlBuf.append("a.foreign_prod_id = (select b.foreign_prod_id ");
           sqlBuf.append("from asn_res_request b where b.access_id = ? ");
           sqlBuf.append("and b.delete_state = '0' ) ");
           sqlBuf.append("where a.prod_id = ? ");
           sqlBuf.append("and a.access_id = ? ");
           sqlBuf.append("and a.delete_state = '0' ");
           pstmt = conn.prepareStatement(sqlBuf.toString());
           pstmt.setString(1,resAcccessId);
           pstmt.setString(2,resAcccessId);
           pstmt.setString(3,resAssignOrd.getProductInstance());
           pstmt.setString(4,prodAcccessId);
           pstmt.executeUpdate();
           // Runs after the relation has moved. Both state changes apply to resAcccessId, not to
           // the retired prodAcccessId.
           this.modRequestState(conn, pstmt, rs, resAcccessId, "170018", returnInfoVO);//将接入申请单置为释放
    	   if(returnInfoVO.getIReturnFlag()==-1)
	    		throw new DAOException(returnInfoVO.getRtnMessage());
           this.modAccessMntState(conn, pstmt, rs, resAcccessId, "160004", returnInfoVO);//将接入申请单的状态更新为归档
    	   if(returnInfoVO.getIReturnFlag()==-1)
	    		throw new DAOException(returnInfoVO.getRtnMessage());
    	   
    	   System.out.println("小灵通改号处理完毕===================");
        }catch (DAOException daoe) {
        	returnInfoVO.setErrorFunName("resArchiveMPhs:"+returnInfoVO.getErrorFunName());
        	returnInfoVO.setIReturnFlag(-1);
        	returnInfoVO.setRtnMessage(daoe.getMessage());
        	daoe.printStackTrace();
            return; 
        }catch(Exception e) {
        	returnInfoVO.setErrorFunName("resArchiveMPhs");
        	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return;
        }finally {
           // Runs on success and on both error paths.
           this.cleanUp(conn, null, null, null);
        }
    }
    
}
