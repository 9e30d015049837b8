package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoDSLAMVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoPortCondVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAsnResLink;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of AssignPortDAO. Each public method opens its own connection with
 * createConnection and closes it through cleanUp in finally. Failures are reported by setting the
 * ReturnInfoVO flag to -1 with a message, not by throwing.
 */
public class OraAssignPortImpl extends OracleDAOFactory 
                               implements AssignPortDAO {
    
    /**
     * Read by autoAssignDSLAM through PROJECT_CURRENT, so it must be assigned before that method
     * is called.
     */
    public ProjectConf projConf = null;
	
	/**
	 * Looks up the port bound to codeId. If that port meets the conditions, it appends three
	 * entries to links in this order: port (layer 1), terminal (layer 2), then the caller's link.
	 * It also marks the terminal and the port through forUpdateTermPort. Returns true only on that
	 * path. If the code has no bound port, it commits, leaves links untouched and returns false.
	 */
	public boolean getCodeRelaPort(String codeId
						 		  ,VOqryAsnResLink link
						 		  ,String [] nwkFuncCodes
						 		  ,ArrayList  links
						 		  ,ReturnInfoVO  returnInfo
						 		 )
	{   
        boolean isUsedNewPort                    = false;
        Connection   connection                  = null;
        PreparedStatement pstmt                  = null;                        
        ResultSet rs                             = null; 

        String portId                            = "";
        VONwkFunc nwkFuncContion			 	 = null;
        String nwkFuncCondSql                    = "";
        
           
        try {
        	// Get connection
        	connection  =  this.createConnection();
                 
            // 开始事务
            boolean oldIsAutoCommit  = connection.getAutoCommit();
	        // Auto-commit is off so the two forUpdateTermPort calls are committed or rolled back
	        // together. The previous setting is restored right after the commit.
	        connection.setAutoCommit(false);    		
            
            // declare VO
            VOqryAsnResLink linkTerm             = new VOqryAsnResLink();
            VOqryAsnResLink linkPort             = new VOqryAsnResLink();
    	    
    	    // Compose Sql String
            String strSql                        = "";
            
    	    strSql = "select a.port_id from rme_ex_cust_port_code a where a.code_id = ? ";
    	    pstmt  = connection.prepareStatement(strSql);
    	 
          	pstmt.setString(1,codeId);
          	   	
          	// do the main query
          	rs                        = pstmt.executeQuery();
          	
          	// Only the first bound port is used. With no row, links stays unchanged and the method
          	// returns false.
          	if (rs.next())
          	{
          		// With null codes, nwkFuncCondSql stays empty and both branches of the union below
          		// run without an extra filter.
          		if (nwkFuncCodes != null)
          		{
		          	/* 获取网络功能条件 */
		            nwkFuncContion = this.getNwkFuncContion(nwkFuncCodes
		                					                ,returnInfo
		                								   );
		            // getNwkFuncContion reports failure only through returnInfo, so the flag is
		            // checked before nwkFuncContion is used.
		            if(returnInfo.getIReturnFlag() == -1)
		            {
		                throw new DAOException(returnInfo.getRtnMessage());
		            }
		            nwkFuncCondSql     = nwkFuncContion.getFuncSql();          			
          		}
          		
          		portId = rs.getString("port_id");
          		
          		
                // The union covers both directions of rme_elec_line. The port may be the a-side
                // with the terminal on the z-side, or the reverse. Both branches bind the same
                // portId and splice in the same nwkFuncCondSql. That fragment sits between where
                // conditions, so it must be empty or begin with a connective such as "and".
                pstmt     = connection.prepareStatement("select /*+ FIRST_ROWS */ b.port_id" +
                                                                   ", b.port_no" +
                                                                   ", b.res_type_id port_res_type_id" + 
                                                                   ", a.eqp_id" + 
                                                                   ", a.eqp_no" +
                                                                   ", a.res_type_id eqp_res_type_id" + 
                                                                   ", d.term_id" +
                                                                   ", d.term_no" +
                                                                   ", i.rack_id" +
                                                                   ", i.rack_no" +
                                          " from rme_port b" +
                                          ", rme_elec_line c" +
                                          ", rme_elec_term d" +
                                          ", pub_log_userport e" +
                                          ", rme_eqp a" +
                                          ", rme_res_union f" +
                                          ", rme_module g" +
                                          ", rme_cnct_shelf h" +
                                          ", rme_rack i" +
                                   " where b.port_id = ?" +
                                   " and b.delete_state = '0'" +
                                   " and b.opr_state_id = '170001'" +
                                   " and nvl(b.mnt_state_id,'160004') = '160004'" +
                                   " and b.port_id = c.a_id" +
                                   " and c.z_id = d.term_id" +
                                   " and d.delete_state = '0'" +
                                   " and d.opr_state_id = '170001'" +
                                   " and nvl(d.mnt_state_id,'160004') = '160004'" +
                                   " and b.port_id = e.port_id " + 
                                   nwkFuncCondSql + " " + 
                                   " and e.delete_state = '0'" +
                                   " and b.card_id = f.z_res_id" +
                                   " and f.delete_state = '0'" +
                                   " and f.a_res_id = a.eqp_id" +
                                   " and a.delete_state = '0'" +
                                   " and d.module_id = g.module_id" +
                                   " and g.delete_state = '0'" +
                                   " and g.shelf_id = h.shelf_id" +
                                   " and h.delete_state = '0'" +
                                   " and h.rack_id = i.rack_id" +
                                   " and i.delete_state = '0'" +
                                   " union all" +
                                   " select b.port_id" +
                                   ", b.port_no" +
                                   ", b.res_type_id port_res_type_id" + 
                                   ", a.eqp_id" + 
                                   ", a.eqp_no" +
                                   ", a.res_type_id eqp_res_type_id" + 
                                   ", d.term_id" +
                                   ", d.term_no" +
                                   ", i.rack_id" +
                                   ", i.rack_no" +
                                    " from rme_port b" +
                                          ", rme_elec_line c" +
                                          ", rme_elec_term d" +
                                          ", pub_log_userport e" +
                                          ", rme_eqp a" +
                                          ", rme_res_union f" +
                                          ", rme_module g" +
                                          ", rme_cnct_shelf h" +
                                          ", rme_rack i" +
                                   " where b.port_id = ?" +
                                   " and b.delete_state = '0'" +
                                   " and b.opr_state_id = '170001'" +
                                   " and nvl(b.mnt_state_id,'160004') = '160004'" +
                                   " and b.port_id = c.z_id" +
                                   " and c.a_id = d.term_id" +
                                   " and d.delete_state = '0'" +
                                   " and d.opr_state_id = '170001'" +
                                   " and nvl(d.mnt_state_id,'160004') = '160004'" +
                                   " and b.port_id = e.port_id " + 
                                   nwkFuncCondSql + " " + 
                                   " and e.delete_state = '0'" +
                                   " and b.card_id = f.z_res_id" +
                                   " and f.delete_state = '0'" +
                                   " and f.a_res_id = a.eqp_id" +
                                   " and a.delete_state = '0'" +
                                   " and d.module_id = g.module_id" +
                                   " and g.delete_state = '0'" +
                                   " and g.shelf_id = h.shelf_id" +
                                   " and h.delete_state = '0'" +
                                   " and h.rack_id = i.rack_id" +
                                   " and i.delete_state = '0'"
                                   );
                
	            // Parameters 1 and 2 are the two halves of the union and must both carry the port
	            // id.
	            pstmt.setString(1,portId);
               	pstmt.setString(2,portId);
             	
	            // do the main query
	            rs = pstmt.executeQuery();
              
	            // Only the first matching row is used.
	            if(rs.next())
	            {
	                linkPort.setLayer("1");
	                linkPort.setResID(rs.getString("port_id"));
	                linkPort.setResTypeID(rs.getString("port_res_type_id"));
	                linkPort.setParentResID(rs.getString("eqp_id"));	                
	                linkPort.setParentResTypeID(rs.getString("eqp_res_type_id"));
	                links.add(linkPort);
	                	                
	                linkTerm.setLayer("2");
	                linkTerm.setResID(rs.getString("term_id"));
	                // The terminal type is fixed to "315" instead of being read from the query.
	                linkTerm.setResTypeID("315");	
	                // The terminal takes the caller's parent, so the terminal and the caller's
	                // link share one parent in the chain.
	                linkTerm.setParentResID(link.getParentResID());
	                linkTerm.setParentResTypeID(link.getParentResTypeID());
	                linkTerm.setIsConjunction("1");
	                
                    // 放到link中
	                link.setIsConjunction("1");
	                	                
	                links.add(linkTerm);
	                links.add(link);
            	}
	            else
	            {
	            	// A bound port that fails the conditions is an error. The caller gets flag -1
	            	// instead of falling back to a free-port search.
	            	throw new DAOException("号码绑定了端口，但端口条件不满足分配要求");
	            }
          
	            // The holders are cleared so forUpdateTermPort receives nulls and the finally
	            // block does not close these handles a second time.
	            cleanUp(null,null,pstmt,rs);
	            pstmt = null;
	            rs = null;
          	    
          	    // 加上占用标志
                forUpdateTermPort(connection,pstmt,rs,linkTerm.getResID(),linkTerm.getResTypeID(),"170001","170002",returnInfo);
                if(returnInfo.getIReturnFlag() == -1)
                {
                	throw new DAOException(returnInfo.getRtnMessage());
                }
          	    
	            // The terminal is marked first. If marking the port fails, the terminal is
	            // released explicitly and the throw also rolls back the transaction.
	            forUpdateTermPort(connection,pstmt,rs,linkPort.getResID(),linkPort.getResTypeID(),"170001","170002",returnInfo);
	            if(returnInfo.getIReturnFlag() == -1)
	            {
	            	releasPortTerm(linkTerm.getResID(),linkTerm.getResTypeID(),returnInfo);
	                throw new DAOException(returnInfo.getRtnMessage());
	            }
	            	            
	            isUsedNewPort = true;
          	}     		
        
            connection.commit();
	        connection.setAutoCommit(oldIsAutoCommit);
        }
        catch (DAOException e) 
        {
            // A failed rollback is printed and swallowed, so the original message stays in
            // returnInfo.
            try{if (connection != null) connection.rollback();}catch(SQLException e1){e1.printStackTrace();}
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage()); 
                             
            e.printStackTrace();
        }
        catch (SQLException e) 
        {
            try{if (connection != null) connection.rollback();}catch(SQLException e1){e1.printStackTrace();}
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage()); 
                             
            e.printStackTrace();
        }
        catch (Exception e) 
        {
            try{if (connection != null) connection.rollback();}catch(SQLException e1){e1.printStackTrace();}
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage()); 
   
            e.printStackTrace();
        }
        finally
        {
             cleanUp(connection,null,pstmt,rs);   	
        }
        
        // False means either no bound port or an error. Callers must check the returnInfo flag to
        // tell the two apart.
        return isUsedNewPort;
	}

	
	/**
	 * Builds an access chain for an assignment. The steps are: find link1, reject shift and
	 * removal cases, try the port bound to the number, otherwise search terminals and ports, then
	 * call createResLink. Returns the createResLink result, or "" on failure.
	 */
	public String autoAssignPort(AutoPortCondVO condVO,ReturnInfoVO returnInfo)
	{
        Connection   connection                  = null;
        PreparedStatement pstmt                  = null;                        
        ResultSet rs                             = null; 
        String strSql                            = "";

        // 接入链上需要的值
        String accessId						     = "" ;
        ArrayList links                          = new ArrayList();
        
        /* 临时变量 */
        String linkTypeId                        = "";
        String fourteenIdResId                   = "";
        String otherResId                        = "";
        String resId                             = "";        
        boolean isUsedNewPort                    = false;
        
        String returnedAssigns                   = "";
        
	    try
	    {    
	        /* 能否进行自动配置的判断 */	    	
	    	if (condVO.getResAssignId() == null 
	    	|| condVO.getResAssignId().compareTo("") == 0
	    	)
	        {
	            throw new DAOException(this.getRimErrorDesc("RIM_0039"));
	        }  	    		    	
          	
	    	connection  =  this.createConnection();
	
    	    // declare VO
    	    VOqryAsnResLink link1                = new VOqryAsnResLink();
    	    VOqryAsnResLink link2                = new VOqryAsnResLink();
    	    VOqryAsnResLink linkTmp              = new VOqryAsnResLink();
    	    
    	    // Compose Sql String
            strSql = "select c.res_type_id" +
                     ", c.res_id" +
                     ", c.parent_res_type_id" +
                     ", c.parent_res_id" +
                     ", b.access_id" +
                     " from asn_res_assign_rela a" +
                     ", asn_access b" +
                     ", asn_res_link c" +
                     " where a.assign_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.access_id = b.access_id" +
                     " and b.access_type = '3'" +
                     " and b.delete_state = '0'" +
                     " and b.link_id = c.link_id" +
                     " and c.parent_res_type_id = '302'" +
                     " and c.delete_state = '0' " +
                     " order by layer desc ";
    	    
            // Rows are ordered by layer descending and only the first is read, so link1 is the
            // highest-layer link whose parent type is '302'.
            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,condVO.getResAssignId());
            
            // do the main query
            rs = pstmt.executeQuery();
    	    
            if(rs.next())
            {
                link1.setLayer("3");
                link1.setParentResTypeID(rs.getString("parent_res_type_id"));
                link1.setParentResID(rs.getString("parent_res_id"));
                link1.setResTypeID(rs.getString("res_type_id"));
                link1.setResID(rs.getString("res_id"));
                accessId = rs.getString("access_id");                
            }
            else
            {
            	throw new DAOException(this.getRimErrorDesc("RIM_0040"));
            }   
            
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;
  
            /*  是否是移机业务 */
            RIMDAOFactory.getDAOFactory(1)
                         .getAssignPubDAO()
        			     .ckIsShiftService(connection
        			                      ,pstmt
        			                      ,rs
        			                      ,null
        			                      ,accessId
        			                      ,"2"
        			                      ,returnInfo
        			                     );
            // ckIsShiftService reports a rejection through returnInfo. That aborts the method
            // before anything is marked.
            if(returnInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnInfo.getRtnMessage());
            }   
            // end of 是否是移机业务 
            
            
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;

            /* 是否是拆机业务 */
            strSql = "select count(*) count" +
                     " from asn_access a" +
                     " where a.access_id = ?" +
                     " and a.access_type = '2'" +
                     " and a.delete_state = '0' ";

            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,accessId);
            
            // do the main query
            rs = pstmt.executeQuery();
            int iCount = 0;
            if(rs.next())
            {
            	iCount = rs.getInt("count");
            }
            
            // Any live access row of type '2' for this access id aborts the assignment.
            if (iCount > 0) {
            	throw new DAOException(this.getRimErrorDesc("RIM_0041"));
            }
            
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;

            
            /* 获取接入链上14号码/导入号码的资源 */
            isUsedNewPort = false;
            strSql = "select b.res_type_id" +
                     ", b.res_id" +
                     ", b.link_type_id" +
                     " from asn_access a" +
                     ", asn_res_link b" +
                     " where a.access_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.access_type = '1'" +
                     " and a.link_id = b.link_id" +
                     " and b.link_type_id in ('10','14')" +
                     " and b.delete_state = '0' ";
          
            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,accessId);
            rs = pstmt.executeQuery();

            // 处理14/导入号码的预占信息，找出14号码/导入号码和它的ne资源
            while(rs.next()) {
		        
		        linkTypeId = rs.getString("link_type_id");
		        if(linkTypeId.compareTo("14") == 0)
		        {                    
		        	fourteenIdResId = rs.getString("res_id");
		        }
		        else
		        {
		        	otherResId = rs.getString("res_id");
		        }
		    }    
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;

            // A type '14' resource takes precedence over a type '10' one. If neither is found,
            // resId stays empty and the bound-port step is skipped.
            if (fourteenIdResId != null && fourteenIdResId.compareTo("") != 0) {
            	resId = fourteenIdResId;
            }
            else if (otherResId != null && otherResId.compareTo("") != 0) {
            	resId = otherResId;
            }
            
            if (resId != null && resId.compareTo("") != 0) {
            	// getCodeRelaPort commits on its own connection. When it returns true, links
            	// already holds port, terminal and link1 in that order, and the search below is
            	// skipped.
            	isUsedNewPort = this.getCodeRelaPort(resId
            						                ,link1
            						                ,condVO.getNwkFuncCode()
            						                ,links
            						                ,returnInfo
            										);
                if(returnInfo.getIReturnFlag() == -1)
	            {
                    throw new DAOException(returnInfo.getRtnMessage());
	            }
            }

            /* 获取接入链上节点/虚拟节点/子框/对应的端子(未已占端子的处理,即根据link1找与link1相连的端子) */                
            if (isUsedNewPort == false)
            {
            	// This is the same two-direction lookup over rme_elec_line, searching from link1.
            	// Only the first row is used.
            	strSql = "select a.z_type_id res_type_id" +
                         ", a.z_id res_id" +
                         " from rme_elec_line a" +
                         " where a.a_type_id = ?" + 
                         " and a.a_id = ?" +
                         " and a.delete_state = '0'" +
                         " and a.link_type = '0'" +
                         " union all" +
                         " select a.a_type_id res_type_id" +
                         ", a.a_id res_id" + 
                         " from rme_elec_line a" +
                         " where a.z_type_id = ?" + 
                         " and a.z_id = ?" +
                         " and a.delete_state = '0'" +
                         " and a.link_type = '0'";
                pstmt = connection.prepareStatement(strSql);
                pstmt.setString(1,link1.getResTypeID());
                pstmt.setString(2,link1.getResID());
                pstmt.setString(3,link1.getResTypeID());
                pstmt.setString(4,link1.getResID());
                rs = pstmt.executeQuery();
                
                // 根据网络功能和端口预占情况进行相关处理
	            if(rs.next())
	            {
                    // 获取link1上的终端(一般只会有一个)
	                link2.setLayer("2");
	                link2.setResID(rs.getString("res_id"));
	                link2.setResTypeID(rs.getString("res_type_id"));
	                link2.setParentResTypeID(link1.getParentResTypeID());
	                link2.setParentResID(link1.getParentResID());  

	                link1.setIsConjunction("2");
	                link2.setIsConjunction("2");

	                /* 获取终端上的可用端口 */
	                linkTmp = this.getRmePort(link2.getResID(),link2.getResTypeID(),"2800",condVO.getExchId(),returnInfo);
	                if(returnInfo.getIReturnFlag() == -1)
	                {
	                    throw new DAOException(returnInfo.getRtnMessage());
	                }
	                
                    // Order matters: index 0 must be the port and index 1 the terminal, because
                    // the release path after createResLink reads those positions. In the else
                    // branch, links is replaced by whatever getRmePort returns.
                    links.add(linkTmp);
	                links.add(link2);
	                links.add(link1);
                	
	            }
	            else
	            {
                    // 获取link1上的可用端口
	                links = this.getRmePort(link1,condVO.getExchId(),"2800","110001",condVO.getNwkFuncCode(),returnInfo);
	                
	                if(returnInfo.getIReturnFlag() == -1)
	                {
	                    throw new DAOException(returnInfo.getRtnMessage());
	                }                     
	            }
            }
            
            // getRmePort may leave links null or empty. Both cases end as "no matching port".
            if (links == null || links.isEmpty())
            {
            	throw new DAOException("自动配置失败,没有符合条件的端口");
            }
            
            /* 生成接入链 */
        	returnedAssigns = this.createResLink(links,accessId,returnInfo);
	            
	        if(returnInfo.getIReturnFlag() == -1)
	        {
	        	// Marks may already be committed on other connections, so on failure they are
	        	// undone with releasPortTerm on positions 1 and 0. A rollback is not used here.
	        	if (links.isEmpty() == false)
	        	{
		        	VOqryAsnResLink portLink = (VOqryAsnResLink)links.get(0);
		        	VOqryAsnResLink termLink = (VOqryAsnResLink)links.get(1);
		        	
		            releasPortTerm(termLink.getResID(),termLink.getResTypeID(),returnInfo);
		            
		            /*释放端口占用*/
		            releasPortTerm(portLink.getResID(),portLink.getResTypeID(),returnInfo);
	        	}
	            
                throw new DAOException(returnInfo.getRtnMessage());
	        }               
	            
		} 
	    catch (DAOException e) 
	    {
		    returnInfo.setIReturnFlag(-1);
		    // The message is prefixed with the RIM_0085 description. Unchecked exceptions are not
		    // caught here; they propagate after finally closes the connection.
		    returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0085")+e.getMessage());
	        e.printStackTrace();
	    }
		catch(SQLException e)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(this.getRimErrorDesc("RIM_0085")+e.getMessage());
			e.printStackTrace();
		}
	    finally
	    {
	        cleanUp(connection,null,pstmt,rs);   	
	    }  		    	
        
        return returnedAssigns;
	}

	
	/**
	 * Same flow as autoAssignPort, with these differences: there is no number-bound port step,
	 * "2422" replaces "2800", the product id replaces "110001", and errors are prefixed with
	 * "autoAssignDSLAM error:".
	 */
	public String autoAssignDSLAM(AutoDSLAMVO dslamvo,ReturnInfoVO returnInfo)
	{
        Connection   connection                  = null;
        PreparedStatement pstmt                  = null;                        
        ResultSet rs                             = null;        
        String strSql                            = "";

        // 接入链上需要的值
        String accessId						     = "" ;
        ArrayList links                          = new ArrayList();
        
        String returnedAssigns                   = "";
        
        try
	    {           	
	    	if (dslamvo.getResAssignId() == null 
	    	|| dslamvo.getResAssignId().compareTo("") == 0
	    	)
	        {
	            throw new DAOException(this.getRimErrorDesc("RIM_0039"));
	        }  	    		    	
	    	
	    	// The product id is required only when PROJECT_CURRENT is "A".
	    	if (this.projConf.PROJECT_CURRENT.compareTo("A") == 0 
          	&&  (dslamvo.getProdId() == null || dslamvo.getProdId().compareTo("") == 0)
          	)
          	{
          		throw new DAOException("自动配置DSLAM端口时,产品标识不能为空");
          	}
          		
	    	connection  =  this.createConnection();
	
    	    // declare VO
    	    VOqryAsnResLink link1                = new VOqryAsnResLink();
    	    VOqryAsnResLink link2                = new VOqryAsnResLink();
    	    VOqryAsnResLink linkTmp              = new VOqryAsnResLink();
    	    
    	    // Compose Sql String
            strSql = "select c.res_type_id" +
                     ", c.res_id" +
                     ", c.parent_res_type_id" +
                     ", c.parent_res_id" +
                     ", b.access_id" +
                     " from asn_res_assign_rela a" +
                     ", asn_access b" +
                     ", asn_res_link c" +
                     " where a.assign_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.access_id = b.access_id" +
                     " and b.access_type = '3'" +
                     " and b.delete_state = '0'" +
                     " and b.link_id = c.link_id" +
                     " and c.parent_res_type_id = '302'" +
                     " and c.delete_state = '0' ";
    	    
            // This query has no order by, so when several links match, which one becomes link1 is
            // not fixed.
            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,dslamvo.getResAssignId());
            
            // do the main query
            rs = pstmt.executeQuery();
    	    
            if(rs.next())
            {
                link1.setLayer("3");
                link1.setParentResTypeID(rs.getString("parent_res_type_id"));
                link1.setParentResID(rs.getString("parent_res_id"));
                link1.setResTypeID(rs.getString("res_type_id"));
                link1.setResID(rs.getString("res_id"));
                accessId = rs.getString("access_id");                
            }
            else
            {
            	throw new DAOException(this.getRimErrorDesc("RIM_0040"));
            }
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;
            
            /*  是否是移机业务 */
            RIMDAOFactory.getDAOFactory(1)
                         .getAssignPubDAO()
        			     .ckIsShiftService(connection
        			                      ,pstmt
        			                      ,rs
        			                      ,null
        			                      ,accessId
        			                      ,"2"
        			                      ,returnInfo
        			                     );
            if(returnInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(returnInfo.getRtnMessage());
            }
            // end of 是否是移机业务        
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;
            
            /* 是否是拆机业务 */
            strSql = "select count(*) count" +
                     " from asn_access a" +
                     " where a.access_id = ?" +
                     " and a.access_type = '2'" +
                     " and a.delete_state = '0' ";

            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,accessId);
            
            // do the main query
            rs = pstmt.executeQuery();
            int iCount = 0;
            if(rs.next())
            {
            	iCount = rs.getInt("count");
            }
            
            if (iCount > 0) {
            	throw new DAOException(this.getRimErrorDesc("RIM_0041"));
            }
            
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;
            
            /* 获取接入链上节点/虚拟节点/子框/对应的端子(未已占端子的处理,即根据link1找与link1相连的端子) */                
            strSql = "select a.z_type_id res_type_id" +
                     ", a.z_id res_id" +
                     " from rme_elec_line a" +
                     " where a.a_type_id = ?" + 
                     " and a.a_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.link_type = '0'" +
                     " union all" +
                     " select a.a_type_id res_type_id" +
                     ", a.a_id res_id" + 
                     " from rme_elec_line a" +
                     " where a.z_type_id = ?" + 
                     " and a.z_id = ?" +
                     " and a.delete_state = '0'" +
                     " and a.link_type = '0'";
            pstmt = connection.prepareStatement(strSql);
            pstmt.setString(1,link1.getResTypeID());
            pstmt.setString(2,link1.getResID());
            pstmt.setString(3,link1.getResTypeID());
            pstmt.setString(4,link1.getResID());
            rs = pstmt.executeQuery();
                
            // 根据网络功能和端口预占情况进行相关处理
            if(rs.next())
            {
                // 获取link1上的终端(一般只会有一个)
                link2.setLayer("2");
                link2.setResID(rs.getString("res_id"));
                link2.setResTypeID(rs.getString("res_type_id"));
                link2.setParentResTypeID(link1.getParentResTypeID());
                link2.setParentResID(link1.getParentResID());                

                link1.setIsConjunction("2");
                link2.setIsConjunction("2");
	                
                // 获取终端上的可用端口
                linkTmp = this.getRmePort(link2.getResID(),link2.getResTypeID(),"2422",dslamvo.getExchId(),returnInfo);
                if(returnInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                
                links.add(linkTmp);
                links.add(link2);
                links.add(link1);      	
            }
            else
            {
                // 获取link1上的可用端口
                links = this.getRmePort(link1,dslamvo.getExchId(),"2422",dslamvo.getProdId(),dslamvo.getNwkFuncCode(),returnInfo);
                if(returnInfo.getIReturnFlag() == -1)
	            {
                    throw new DAOException(returnInfo.getRtnMessage());
	            }
            }
            // The terminal lookup statement is closed here, before createResLink, and not left to
            // the finally block.
            cleanUp(null,null,pstmt,rs);
            pstmt = null;
            rs = null;

            
            if (links == null || links.isEmpty())
            {
            	throw new DAOException("自动配置失败,没有符合条件的端口");
            }
            
            /* 生成接入链 */
            returnedAssigns = this.createResLink(links,accessId,returnInfo);
	            
	        if(returnInfo.getIReturnFlag() == -1)
	        {
	        	if (links.isEmpty() == false)
	        	{
		        	// This relies on the same port-then-terminal order at indexes 0 and 1 as in
		        	// autoAssignPort.
		        	VOqryAsnResLink portLink = (VOqryAsnResLink)links.get(0);
		        	VOqryAsnResLink termLink = (VOqryAsnResLink)links.get(1);
		        	
		            releasPortTerm(termLink.getResID(),termLink.getResTypeID(),returnInfo);
		            
		            /*释放端口占用*/
		            releasPortTerm(portLink.getResID(),portLink.getResTypeID(),returnInfo);
	        	}
	            
                throw new DAOException(returnInfo.getRtnMessage());
	        }               
        }
	    catch (DAOException e) 
	    {
	    	returnInfo.setIReturnFlag(-1);
		    returnInfo.setRtnMessage("autoAssignDSLAM error:" + e.getMessage());		    
	        e.printStackTrace();
	        
	    }
	    catch(SQLException e)
	    {
	        returnInfo.setIReturnFlag(-1);
	        returnInfo.setRtnMessage("autoAssignDSLAM error:" + e.getMessage());
	        e.printStackTrace();
	    }
	    finally
	    {
	        cleanUp(connection,null,pstmt,rs);   	
	    }  		    	
        
        return returnedAssigns;
    }

}
