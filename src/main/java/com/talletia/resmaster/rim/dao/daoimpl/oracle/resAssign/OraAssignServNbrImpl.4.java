package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateServNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOservNbrMess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO
{
    
	/**
	 * Moves one live number row from optrStateSrc to optrStateDst under a row lock. Errors are
	 * reported through retInfo with flag -1 instead of being thrown.
	 */
	public void forUpdateNbr(String codeId, String resTypeID, String optrStateSrc, String optrStateDst, ReturnInfoVO retInfo)
	{
        Connection conn = null;
        PreparedStatement ps = null;        
        ResultSet rs = null;        
        String sql = "";
         
        try
        {
        	conn = createConnection();
        	// Locks the number row and fails at once if another session already holds it, so two
        	// callers cannot both claim it. A row not in optrStateSrc is not returned, and then
        	// nothing is updated.
        	sql = "select a.code_id from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
        	ps = conn.prepareStatement(sql);
        	ps.setString(1, codeId);
        	ps.setString(2, optrStateSrc);
        	
        	rs = ps.executeQuery(); 
        	if (rs.next())
        	{
        		// The state condition is repeated so that only a row still in optrStateSrc moves
        		// to optrStateDst. A zero-row update is not reported.
        		sql = "update code_res a set a.opr_state_id = ?  where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
				
				ps = conn.prepareStatement(sql);
        	 
            	ps.setString(1, optrStateDst);
            	ps.setString(2, codeId);
            	ps.setString(3, optrStateSrc);
            	ps.executeUpdate();
        	}    
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("forUpdateNbr error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("forUpdateNbr error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
	}

	/**
	 * Adds the first resource as a link row. A new access and a new link are each generated when
	 * their ID is null or empty. Returns the link ID, which on error is the value reached so far.
	 */
	public String createCodeLink(String p_assignID, String p_accessID, String p_linkID, String p_fstRscID, String p_fstRscTypeID, ReturnInfoVO retInfo)
	{
        Connection conn = null;
        PreparedStatement ps = null;        
        ResultSet rs = null;
        int iAccessInfo = 0;	//accessID为新生成时置1，需要插入分配关系
        int iLinkInfo = 0; //需要插入access记录时置1
        
        String strAccessID = "";
        String strLinkID = "";
        String strTmp = "";
        String strSeq = "";
        
        strAccessID = p_accessID;
        strLinkID = p_linkID;
        
        try
        {
        	conn = createConnection();
        	
            // An empty assign ID aborts before any insert. The returned link ID is then p_linkID
            // as given.
            if (p_assignID == null || p_assignID.compareTo("") == 0)
            {
                throw new DAOException(getRimErrorDesc("RIM_0071"));
            }	
            if (p_accessID == null || p_accessID.compareTo("") == 0)
            {            	
            	// A new access needs both its asn_access row and its assign relation. iLinkInfo is
            	// set too, because the new access must be tied even to a link that already exists.
            	p_accessID = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
            	strAccessID = p_accessID;
            	iAccessInfo = 1;
            	iLinkInfo = 1;
            } 
        	
            strTmp = "1";

        	if (strLinkID != null && strLinkID.compareTo("") != 0)
        	{
        		// Appends after the highest seq of the given link. Existing seq 1 and 2 give 3.
        		String sql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
        		
				ps = conn.prepareStatement(sql);
        	 
            	ps.setString(1, strLinkID);
            	
            	rs = ps.executeQuery();
            	if (rs.next())
            	{
            		strSeq = rs.getString("maxseq");  
            		strTmp = strSeq;
            	}   
        	}
        	else
        	{
        		// A new link starts at seq 1 and always gets an asn_access row.
        		strLinkID = getSEQ("seq_asn_res_link_link_id");
        		iLinkInfo = 1;	//如果第一次进入，linkID一定是新建的
        		strTmp = "1";
        	}
        	
        	int iSeq11 = 0;
        	iSeq11 = Integer.parseInt(strTmp);
        	
        	String sql11 = "insert into asn_res_assign_rela(assign_id,access_id,delete_state)values(?,?,?)";
        	
        	String sql1 = "insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ";
			
			String sql = "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction) values(?,?,?,?,?,?,?,?,?,?) ";
			ps = conn.prepareStatement(sql);
	
		 
        	ps.setString(1, strLinkID);
        	ps.setString(2, String.valueOf(iSeq11));
        	ps.setString(3, "1"); //多单码的层次永远是1
        	ps.setString(4, p_fstRscTypeID);
        	ps.setString(5, p_fstRscID);
        	// Parent columns repeat the resource itself, as in createNbr.
        	ps.setString(6, p_fstRscTypeID);
        	ps.setString(7, p_fstRscID);
        	ps.setString(8, "10");
        	ps.setString(9, "0"); //delete_state
        	ps.setString(10, "0"); //is_conjunction

        	ps.executeUpdate();

        	if (iLinkInfo == 1)
        	{
				ps = conn.prepareStatement(sql1);
	
				ps.setString(1, strAccessID);
				ps.setString(2, strLinkID);
				ps.setString(3, "1");
				ps.setString(4, "170002");
				ps.setString(5, "160004");
				ps.setString(6, "0");
			
				ps.executeUpdate();  
        	}

        	if (iAccessInfo == 1)
        	{
				ps = conn.prepareStatement(sql11);
	
				ps.setString(1, p_assignID);
				ps.setString(2, strAccessID);
				ps.setString(3, "0"); //delete_state

				ps.executeUpdate();        		
        	}  
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return strLinkID;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return strLinkID;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return strLinkID;
	}

	/**
	 * Moves a number from 170002 back to 170001 without a lock. A number in any other state is
	 * left as is and no error is raised.
	 */
	public void releasNbr(String codeId, String resTypeID, ReturnInfoVO retInfo)
	{
        Connection conn = null;
        PreparedStatement ps = null;        
        ResultSet rs = null;        
        String sql = "";
        String optrStateSrc = "170002";
        String optrStateDst = "170001";
         
        try
        {
        	sql = "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
        	conn = createConnection();
			
			ps = conn.prepareStatement(sql);
        	
        	ps.setString(1, optrStateDst);
        	ps.setString(2, codeId);
        	ps.setString(3, optrStateSrc);

			ps.executeUpdate();
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releasNbr error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releasNbr error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
	}

	/**
	 * Binds one number, or a comma list, to the access in pVONA. Errors set retInfo flag -1 and
	 * return retVO as far as it was filled.
	 */
	public VOcreateServNbr createNbr(VONbrAssign pVONA, ReturnInfoVO retInfo)
	{
		VOcreateServNbr retVO = new VOcreateServNbr();

		String strTmp = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        
        String strLinkID = "";
        String strSeq = "";
        String strCodeName2="";
        
        String accessId = pVONA.getAccessId();
        String beginTime = pVONA.getBeginTime();
        String strAccessType = "1"; //总是绑定一个access_id

        try
        {
    		if (pVONA.getAccessId() == null || pVONA.getAccessId().compareTo("") == 0)
    		{
    			throw new DAOException("accessId为空");
    		}

        	// A codeName with a comma after its first character is split into its first element
        	// and the rest. codeId must be split the same way; without a comma in codeId,
        	// substring throws and the generic catch reports it. leading commas and SHLR requests
        	// are not split.
        	if(pVONA.getCodeName().indexOf(",")>0&&pVONA.isIsSHLR()!=true)//如果一对多绑定一条
        	{
        		VOcreateServNbr ret = new VOcreateServNbr();
        	
        		strTmp = pVONA.getCodeName().substring(0,pVONA.getCodeName().indexOf(","));
        		String strCodeId=pVONA.getCodeId().substring(0,pVONA.getCodeId().indexOf(","));
        		strCodeName2= pVONA.getCodeName().substring(pVONA.getCodeName().indexOf(",")+1,pVONA.getCodeName().length());
        		String strCodeId2= pVONA.getCodeId().substring(pVONA.getCodeId().indexOf(",")+1,pVONA.getCodeId().length());
        		if(strCodeName2!=""&&strCodeId2!=""){
        			pVONA.setCodeName(strCodeName2);
        			pVONA.setCodeId(strCodeId2);
        			pVONA.setAccessId(accessId);
           			// The remainder is bound first, and it may split again through this same path.
           			// Both calls share retInfo, so a -1 set by either one stays set.
           			ret=createNbr(pVONA,retInfo);
           			strCodeId2=accessId;
           			strCodeName2=ret.getLinkID();
           			pVONA.setCodeName(strTmp);
           			pVONA.setCodeId(strCodeId);
           			pVONA.setAccessId(accessId);
           			// pVONA is restored to the first element before the second call and keeps
           			// those values afterwards.
           			retVO=createNbr(pVONA,retInfo);
        			if(strCodeId2!=""&&strCodeName2!=""){
           			// The first element's IDs come first, then the remainder's. For codeName "x,y"
           			// and accessId "A", the result is accessID "A,A" and linkID "L1,L2", where L1
           			// is the link of "x" and L2 the link of "y".
           			retVO.setAccessID(retVO.getAccessID()+","+strCodeId2);
           			retVO.setLinkID(retVO.getLinkID()+","+strCodeName2);
           			}
           			return retVO;
        		}
        	}

        	//如果录模板时的号码未被删除，则把原来的号码删除
        	conn = createConnection();
           	
            System.out.println("============移机删除原来的物理号码＝＝＝＝＝＝＝＝＝＝");
        	// deleteOldNbr runs only when retInfo holds no record count. Its failure is rethrown
        	// so the number is never locked after a failed delete.
        	if (retInfo.getIRecordCount() < 1)
        	{
        		deleteOldNbr(conn, ps, rs, pVONA, retInfo);
				
				if (retInfo.getIReturnFlag() == -1)
        		{
        		   	throw new DAOException(retInfo.getRtnMessage());
        		}
        	}

        	String strSelect1 = "select a.code_id from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
        	String strSelect2 = "select a.code_id from code_shlr_logic a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
        	String strSelect3 = "select a.code_id from code_virtual_group a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
        	String strUpdate1 = "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
        	String strUpdate2 = "update code_shlr_logic a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
        	String strUpdate3 = "update code_virtual_group a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
        	String linkTypeId = "";
            String isSHLR = "";
          	String logicGrpNo = "";
         	String grpCodeId = "";
      
            String strSelect = "";
            String strUpdate = "";
            
            System.out.println("isIsSHLR="+pVONA.isIsSHLR());
            // SHLR numbers are locked in code_shlr_logic and linked with type 10. All others use
            // code_res with type 14.
            if (pVONA.isIsSHLR()==true)
            {
            	strSelect = strSelect2;
            	strUpdate = strUpdate2;
            	linkTypeId = "10";
            }
            else
            {
            	strSelect = strSelect1;
            	strUpdate = strUpdate1;
            	linkTypeId = "14";

           }
           
            
        	// The number must be in 170001 to be locked and moved to 170002. NOWAIT makes a
        	// concurrent holder fail this call at once instead of blocking.
        	ps = conn.prepareStatement(strSelect);
        	ps.setString(1, pVONA.getCodeId());
            ps.setString(2, "170001");
            
            rs = ps.executeQuery();
            
            if (rs.next())
            {
                ps = conn.prepareStatement(strUpdate);
                ps.setString(1, "170002");
                ps.setString(2, pVONA.getCodeId());
                ps.setString(3, "170001");
                
                int flag = ps.executeUpdate();
                
                // Zero rows means the row changed state between the lock and the update. That is
                // treated as a failure.
                if (flag == 0) 
                	throw new DAOException(getRimErrorDesc("RIM_0072"));
            }
            else
            {
            	//状态为170003的号码允许继续绑定
            	if("170003".equals(pVONA.getOprStateId()))
            	{
            		
            	}else{
            	// This message is overwritten by the catch below with a "createNbr error:" prefix.
            	retInfo.setIReturnFlag(-1);
  				retInfo.setRtnMessage("号码状态不为空闲，请重新选择");
  				
                throw new DAOException("号码状态不为空闲，请重新选择");
            	}
            }

            // ps and rs are nulled after each cleanUp so the finally block's cleanUp is not given
            // them again.
            cleanUp(null, null, ps, rs); 
			ps = null;
			rs = null;
			
        	//插入到access info表和res_link表
            String strTmp1 = "select a.link_id, a.parent_res_type_id, a.parent_res_id, a.res_type_id, a.res_id ";
            strTmp1 += "from asn_res_link a, asn_access b where b.access_id = ? and b.access_type = ? and b.delete_state = '0' and b.link_id = a.link_id and a.delete_state = '0' ";
			ps = conn.prepareStatement(strTmp1);
			ps.setString(1, pVONA.getAccessId());
			ps.setString(2, strAccessType);
			rs = ps.executeQuery();
        
			// An access of type 1 that already has live link rows reuses that link. Otherwise a
			// new link and its asn_access row are created.
			if (rs.next())
			{
				strLinkID = rs.getString("link_id");	
			}
			else
			{
	            cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				
				strLinkID = getSEQ("seq_asn_res_link_link_id");
				
				strTmp1 = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
				
				ps = conn.prepareStatement(strTmp1);
				ps.setString(1, pVONA.getAccessId());
				ps.setString(2, strLinkID);
				ps.setString(3, strAccessType);
				
				// A beginTime of exactly "A" selects the 170002/160004 pair. Null or any other
				// value selects 170003/160006.
				if(beginTime != null && beginTime.compareTo("A") == 0)
	        	{
					ps.setString(4, "170002");
					ps.setString(5, "160004");
	        	}
				else
				{
					ps.setString(4, "170003");
					ps.setString(5, "160006");
				}

				ps.setString(6, "0");
				
				ps.executeUpdate();
			}

            cleanUp(null, null, ps, rs); 
            ps = null;
            rs = null;
			
            strSeq = "1";

        	// seq counts every row of the link, including deleted ones, while layer counts only
        	// live rows. With seq 1,2,3 where row 3 is deleted and live layers 1,2, the new row
        	// gets seq 4 and layer 3.
        	sql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
			
			ps = conn.prepareStatement(sql);
	
        	ps.setString(1, strLinkID);
        	
        	rs = ps.executeQuery();
        	if (rs.next())
        	{
        		strSeq = rs.getString("maxseq");
        	}
            cleanUp(null, null, ps, rs); 
            ps = null;
            rs = null;
            
        	int iSeq = 0;
        	// nvl makes an empty link yield 1, so parseInt always gets a number.
        	iSeq = Integer.parseInt(strSeq);
        	
        	strSeq = "1";
        	sql = "select nvl(max(a.layer),0)+1 maxLayer from asn_res_link a where a.link_id = ? and a.delete_state='0' ";	
			ps = conn.prepareStatement(sql);
	
        	ps.setString(1, strLinkID);
        	
        	rs = ps.executeQuery();
        	if (rs.next())
        	{
        		strSeq = rs.getString("maxLayer");
        	}
            cleanUp(null, null, ps, rs); 
            ps = null;
            rs = null;
            
			sql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
			ps = conn.prepareStatement(sql);

			ps.setString(1, strLinkID);
        	ps.setString(2, String.valueOf(iSeq));
        	ps.setString(3, strSeq); 
        	ps.setString(4, pVONA.getResTypeId());
	       	// The number is its own parent: resource and parent columns hold the same type and ID.
	       	ps.setString(5, pVONA.getCodeId());
        	ps.setString(6, pVONA.getResTypeId());
        	ps.setString(7, pVONA.getCodeId());
      		ps.setString(8, linkTypeId); 
        	ps.setString(9, "0"); //is_conjunction
        	ps.setString(10, "0"); //delete_state
           
        	ps.executeUpdate();
        	
            if(pVONA.getResTypeId().compareTo("6001") == 0)
            {
            }
        
            VOservNbrMess vo = new VOservNbrMess();

        	vo.setCodeName(pVONA.getCodeName());
        	retVO.setServNbrMess(vo);
        	retVO.setLinkID(strLinkID);
            // The returned accessID is the caller's accessId; it is never a generated one.
            retVO.setAccessID(accessId);
        	retVO.setRtnVO(retInfo);
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return retVO;
	}

	/**
	 * Moves the access to a new link that carries over the old link's live rows, then appends the
	 * group short number to it.
	 */
	public VOcreateServNbr createNbrShort(VONbrAssign pVONA,ReturnInfoVO retInfo)
	{
		VOcreateServNbr retVO = new VOcreateServNbr();

		String strLinkID = "";
		String strOldLinkID = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        String strSql = "";
        String strSeq = "";
        try
        {
			String codeId =pVONA.getCodeId();
	  	    String beginTime = pVONA.getBeginTime();
	        String logicGroupNo = pVONA.getLogicGroupNo();
	        String logicGroupShort = pVONA.getLogicGroupShort();
	        String groupId = pVONA.getGroupId();
	        String groupShortId = pVONA.getGroupShortId();

        	conn = createConnection();

        	if (codeId != null && codeId.compareTo("") == 0)
        	{
        	}

        	// The long group number is written only when a logical group number is given.
        	if (logicGroupNo != null && logicGroupNo.compareTo("") != 0)
        	{
	        	//更新集团长号码状态
		        strSql = "update code_virtual_group set logic_group_no = ? where code_id = ? and delete_state = '0' ";
		        ps = conn.prepareStatement(strSql);
		        ps.setString(1, logicGroupNo);
		        ps.setString(2, groupId);
		        ps.executeUpdate();
        	}
        		
        		//更新集团短号状态
	        	strSql = "update code_virtual_group_short set ";
	        	strSql+= "pstn_phs_code_id = ?, opr_state_id = '170002' ";
	        	
	        	// Parameter order must follow the SQL as built: codeId, then logicGroupShort only
	        	// when present, then groupShortId in the where clause.
	        	boolean hasLogicShort = logicGroupShort != null && logicGroupShort.compareTo("") != 0;
	        	if (hasLogicShort)
	        	{
	        		strSql += ", logic_short_code = ? ";	
	        	}
	        	strSql += "where code_id = ? ";
	            strSql += "and opr_state_id = '170001' and delete_state = '0' ";
	            ps = conn.prepareStatement(strSql);
	            int idx = 1;
	            ps.setString(idx++, codeId);
	            if (hasLogicShort)
	            {
	            	ps.setString(idx++, logicGroupShort);
	            }
	            ps.setString(idx, groupShortId);
	
	            // Only a live short number in 170001 can be taken. Zero rows means it is already
	            // in use.
	            if (ps.executeUpdate() == 0)
	            	throw new DAOException("所选短号已被使用，请检查状态");
	            
            	String strTmp1 = "select a.link_id, a.parent_res_type_id, a.parent_res_id, a.res_type_id, a.res_id ";
            	
            	strTmp1 += "from asn_res_link a, asn_access b where b.access_id = ? and b.access_type = ? and b.delete_state = '0' and b.link_id = a.link_id and a.delete_state = '0' ";
        		strOldLinkID = "";
	            
            	// The old link is looked up before the new asn_access row is inserted, so it
            	// refers only to the previous link.
            	ps = conn.prepareStatement(strTmp1);
            	
            	ps.setString(1, pVONA.getAccessId());
            	ps.setString(2, "1");
            	
        	    rs = ps.executeQuery();

        	    if (rs.next())
    			{
    				strOldLinkID = rs.getString("link_id");	
    			}             

	            cleanUp(null, null, ps, rs); 
	            ps = null;
	            rs = null;

	            
	            strLinkID = getSEQ("seq_asn_res_link_link_id");			
				
	            //插入access info表
	            strTmp1 = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
	            
	            ps = conn.prepareStatement(strTmp1);
	            ps.setString(1, pVONA.getAccessId());
	            ps.setString(2, strLinkID);
	            ps.setString(3, "1");
	            
	            if(beginTime != null && beginTime.compareTo("A") == 0)
	        	{
					ps.setString(4, "170002");
					ps.setString(5, "160004");
	        	}
				else
				{
					ps.setString(4, "170003");
					ps.setString(5, "160006");
				}
	            ps.setString(6, "0");
	            
	            ps.executeUpdate();
	            
	            cleanUp(null, null, ps, rs); 
                ps = null;
                rs = null;
	            
	            if (strOldLinkID != null && strOldLinkID.compareTo("") != 0)
	            {
	            	//将原link下的资源复制到新的link下面
	            	String strTmp = "insert into asn_res_link a (a.link_id,a.seq,a.layer,a.res_type_id,a.res_id, ";
	            	strTmp += "a.parent_res_type_id,a.parent_res_id,a.link_type_id, a.delete_state,a.delete_time,a.modify_op,a.modiry_date,a.is_conjunction) ";
	            	strTmp += "(select ? ,b.seq,b.layer,b.res_type_id,b.res_id, ";
	            	strTmp += "b.parent_res_type_id,b.parent_res_id,b.link_type_id, b.delete_state,b.delete_time,b.modify_op,b.modiry_date,b.is_conjunction ";
	            	strTmp += "from asn_res_link b where b.link_id = ? and b.delete_state = '0' ) ";	
	            	ps = conn.prepareStatement(strTmp);
	            	
	            	ps.setString(1, strLinkID);
	            	ps.setString(2, strOldLinkID);
	            	
	                ps.executeUpdate();

	                //删除该access id在原link上的access记录
	            	strTmp = "update asn_access set delete_state = '1',delete_time = sysdate where access_id = ? and link_id = ? and delete_state = '0' ";	
	            	ps = conn.prepareStatement(strTmp);

	            	ps.setString(1, pVONA.getAccessId());
	            	ps.setString(2, strOldLinkID);
	            	
	                ps.executeUpdate();
	                
	                //查找link下面是否有access info, 没有则删除link节点
	                int iAccCount = 0;
	            	// The access's own row on the old link is already soft-deleted at this point,
	            	// so only other live accesses keep the old link alive.
	            	strTmp = "select count(1) as linkNum from asn_access where link_id = ? and delete_state = '0' ";
	            	ps = conn.prepareStatement(strTmp);
	            	
	            	ps.setString(1, strOldLinkID);
	            	
	            	rs = ps.executeQuery();
        	    	if (rs.next())
        			{
        	    		iAccCount = rs.getInt("linkNum");
        			} 
        	    	
        	    	cleanUp(null, null, ps, rs); 
	                ps = null;
	                rs = null;
	                
        	    	if (iAccCount == 0)
        	    	{
        	    		strTmp = "update asn_res_link set delete_state = '1',delete_time = sysdate where link_id = ? and delete_state = '0' ";
        	    		ps = conn.prepareStatement(strTmp);
        	    		
        	    		ps.setString(1, strOldLinkID);
        	    		
        	    		ps.executeUpdate();
        	    	}
	            }
	            
            	// Computed after the copy, so the short number follows the copied rows. Copied seq
            	// 1,2 and layers 1,2 give seq 3 and layer 3.
            	strTmp1 = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
    			
    			ps = conn.prepareStatement(strTmp1);
    			strSeq = "1";
    			ps.setString(1, strLinkID);
    			
    			rs = ps.executeQuery();
    			if (rs.next())
    			{
    				strSeq = rs.getString("maxseq");  
    			}
    			
    			cleanUp(null, null, ps, rs); 
                ps = null;
                rs = null;
    			
    			int iSeq = Integer.parseInt(strSeq);

            	strSeq = "1";
            	sql = "select nvl(max(a.layer),0)+1 maxLayer from asn_res_link a where a.link_id = ? and a.delete_state='0' ";
    		    			
    			ps = conn.prepareStatement(sql);
    	
            	ps.setString(1, strLinkID);
               	
            	rs = ps.executeQuery();
            	if (rs.next())
            	{
            		strSeq = rs.getString("maxLayer");
            	}

            	cleanUp(null, null, ps, rs); 
                ps = null;
                rs = null;
            	
    			sql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
    			
    			ps = conn.prepareStatement(sql);
    			
            	ps.setString(1, strLinkID);
            	ps.setString(2, String.valueOf(iSeq));
            	ps.setString(3, strSeq); 
            	// The short number is inserted as resource type 6037 with link type 15, and it is
            	// its own parent.
            	ps.setInt(4, 6037);
            	ps.setString(5, groupShortId);
            	ps.setInt(6, 6037); 
            	ps.setString(7, groupShortId);
            	ps.setString(8, "15"); 
            	ps.setString(9, "0"); 
            	ps.setString(10, "0"); 

            	ps.executeUpdate();
    		
            	retVO.setLinkID(strLinkID);
        		retVO.setRtnVO(retInfo);
        	
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbrShort error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbrShort error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbrShort error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return retVO;
	}
}
