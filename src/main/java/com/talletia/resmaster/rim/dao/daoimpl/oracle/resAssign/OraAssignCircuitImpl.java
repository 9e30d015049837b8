/*
 * Oracle data access for circuit child access records, built on parent–child links in
 * asn_access_rela and request rows in asn_res_request. The query path reads a parent's live child
 * access ids and clones the given order once per child. It fills each clone with new relation
 * info, old relation info for action M, a link id and MDF array terminal data, using two private
 * helpers that look up assignment info through AssignPubDAO. Caught errors are reported through
 * the caller's ReturnInfoVO as flag -1 plus a message, and the helpers rely on that flag to stop
 * the caller's loop. The insert method adds a sibling child access with a copied request row, and
 * the delete method soft-deletes a child by setting delete_state to '1' once no live asn_access
 * row uses it. Each method opens its own connection and releases it through cleanUp in finally.
 */
package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignCircuitDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignCircuitImpl extends OracleDAOFactory implements AssignCircuitDAO{

	/**
	 * Created once per instance; queryChildResAssignOrder reads its PROJECT_CURRENT to decide
	 * whether to request resources when a parent has no children.
	 */
	public ProjectConf projConf = null;
	public OraAssignCircuitImpl(){
		projConf = new ProjectConf();		
	}
	/**
	 * Returns one cloned order per live child of the order's access id, or an empty collection
	 * when there are none and no resources are requested. On a caught error it sets rtnInfoVO to
	 * -1 and still returns the clones built so far, with the failing clone added last. rtnInfoVO
	 * must not already be -1 on entry, or the first child row throws at once.
	 */
	public Collection queryChildResAssignOrder(ResAssignOrder order, String linkTypeId, ReturnInfoVO rtnInfoVO)
    throws DAOException{
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Collection assignOrders = new ArrayList();
        // delete_state '0' selects live rows; the delete method below marks rows '1'.
        String sqlStr = " select a.access_id from asn_access_rela a where a.parent_access_id= ?  and a.delete_state='0'";
//      根据父接入标识查询出子接入信息
        String parentAccessId = order.getResInfo().getAccess_id();
        System.out.println("查询子资源配置单,父接入id=" + parentAccessId);
        try{
//	        create connection
	        conn = createConnection();
	        stmt = conn.prepareStatement(sqlStr);
	        stmt.setString(1, parentAccessId);
	        rset = stmt.executeQuery();
	        // Records whether any child row existed; it decides whether the resource-request
	        // fallback after the loop runs.
	        boolean bool = false;
	        while(rset.next()){
	        	bool = true;
	        	// Each child gets its own clone of the original order, never of a previous child's
	        	// clone.
	        	ResAssignOrder cloneOrder = (ResAssignOrder)order.clone();
		        String childAccessId = rset.getString("access_id");
		        System.out.println("查询子资源配置单,子接入id=" + childAccessId);
		        VOqryResAssignRela[][] oldNewRela = new VOqryResAssignRela[2][];
		        VOqryResAssignRela[] arrOldRela = null;
		        VOqryResAssignRela[] arrNewRela = null;
		        
		        // New relations are looked up by the order's assignment id but built for this
		        // child's access id; old relations are read only for action M, so for other
		        // actions index 0 stays null and the old-resource step is skipped.
		        arrNewRela = qryCircuitResAssignRela(order.getResAssign(), childAccessId, "-1", rtnInfoVO);
		        if(order.getAction().compareTo("M") == 0){
		        	arrOldRela = qryCircuitResProdRela(childAccessId, "-1", rtnInfoVO);
		        }
		        oldNewRela[0] = arrOldRela;
		        oldNewRela[1] = arrNewRela;
		        
		        // rtnInfoVO is shared with both helpers, which swallow their own errors and only
		        // set this flag. Throwing here jumps to the DAOException catch, which keeps the
		        // clone added just before and overwrites the message with a prefixed one.
		        if(rtnInfoVO.getIReturnFlag() == -1){
	        		System.out.println("查询子资源配置单,错误");
	        		cloneOrder.setRtnVO(rtnInfoVO);
	        		assignOrders.add(cloneOrder);
	        		throw new DAOException(rtnInfoVO.getRtnMessage());
	        	}
		          
		        if((oldNewRela != null) && 
		        	(oldNewRela[1] != null) && 
		        	oldNewRela[1].length > 0){
		        		System.out.println("有新资源:" + oldNewRela[1][0].getAccess_id());
		        		// Only the first relation of each array is used; with none, the clone
		        		// keeps the resInfo it inherited from the order.
		        		cloneOrder.setResInfo(oldNewRela[1][0]);
		        }
		        if((oldNewRela != null) && 
			        (oldNewRela[0] != null) && 
			        oldNewRela[0].length > 0){
			        	System.out.println("老新资源:" + oldNewRela[0][0].getAccess_id());
			        	cloneOrder.setOldResInfo(oldNewRela[0][0]);
		        }
		        // This is either the first new relation or the inherited resInfo. When linkInfo is
		        // null, neither the link id nor the child access id is set on it.
		        VOqryResAssignRela resAssignInfo = cloneOrder.getResInfo();
		        VOcreateRouteByEndLine[] linkInfo = resAssignInfo.getLinkInfo();
				String linkId = "";
				if(linkInfo != null){
					System.out.println("linkInfo 不为空");
					// Only the first type 30/31 link whose resource types are 315 under 302
					// supplies the MDF array terminal. linkId holds the last link of linkTypeId
					// in the list.
					boolean mdfFound = false;
					// Example: links of types 30, 11, 30, where the first and third are resource
					// type 315 under 302, with linkTypeId 30. linkId ends as the third link's id,
					// and the MDF fields come from the first link.
					for(int a = 0; a < linkInfo.length; a++){
						String linkType = linkInfo[a].getLINK_TYPE_ID();
						if(linkType.compareTo(linkTypeId) == 0){
							linkId = linkInfo[a].getLINK_ID();
						}
						// take the MDF array terminal from the first matching link of type 30/31
						if(linkType.compareTo("30") == 0 ||
							linkType.compareTo("31") == 0){
							if(!mdfFound && linkInfo[a].getRES_TYPE_ID().compareTo("315") == 0 && linkInfo[a].getPARENT_RES_TYPE_ID().compareTo("302") == 0){
								resAssignInfo.setMdfArrayId(linkInfo[a].getPARENT_RES_ID());
								resAssignInfo.setMdfArrayTermId(linkInfo[a].getRES_ID());
								resAssignInfo.setMdfArrayDireId(linkInfo[a].getDireId());
								resAssignInfo.setMdfArrayDireName(linkInfo[a].getDireName());
								mdfFound = true;
							}
						}
					}
				
				resAssignInfo.setLink_id(linkId);
				System.out.println("查询子资源配置单,子接入id=" + childAccessId);
				// Needed when resInfo was inherited from the order, which would otherwise still
				// carry the parent's access id.
				resAssignInfo.setAccess_id(childAccessId);
				
				cloneOrder.setResInfo(resAssignInfo);
				}
		        assignOrders.add(cloneOrder);
	        }
	        // Only the statement and result set are closed here; the connection stays open because
	        // the fallback below reuses it.
	        cleanUp(null,null,stmt,rset);
//	        如果没资源就申请一个资源
	        if(!bool){
	        	// A resource request is recorded only when the project code equals "7"; otherwise
	        	// a parent without children yields an empty collection and no error flag.
	        	ProjectConf projConf=this.projConf;
				   if(projConf.PROJECT_CURRENT.compareTo("7")==0)
				   {
					   AssignPubDAO pubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO() ;
	        	// The child query then runs again, and each row it now returns goes through the
	        	// same steps as the first loop. If recordResRequest left rtnInfoVO at -1, the
	        	// first returned row throws at the flag check.
	        	pubDAO.recordResRequest(order, rtnInfoVO);
	        	stmt = conn.prepareStatement(sqlStr);
		        stmt.setString(1, parentAccessId);
		        rset = stmt.executeQuery();
		        while(rset.next()){
		        	ResAssignOrder cloneOrder = (ResAssignOrder)order.clone();
			        String childAccessId = rset.getString("access_id");
			        System.out.println("查询子资源配置单,子接入id=" + childAccessId);
			        VOqryResAssignRela[][] oldNewRela = new VOqryResAssignRela[2][];
			        VOqryResAssignRela[] arrOldRela = null;
			        VOqryResAssignRela[] arrNewRela = null;
			        
			        arrNewRela = qryCircuitResAssignRela(order.getResAssign(), childAccessId, "-1", rtnInfoVO);
			        if(order.getAction().compareTo("M") == 0){
			        	arrOldRela = qryCircuitResProdRela(childAccessId, "-1", rtnInfoVO);
			        }
			        oldNewRela[0] = arrOldRela;
			        oldNewRela[1] = arrNewRela;
			        
			        if(rtnInfoVO.getIReturnFlag() == -1){
		        		System.out.println("查询子资源配置单,错误");
		        		cloneOrder.setRtnVO(rtnInfoVO);
		        		assignOrders.add(cloneOrder);
		        		throw new DAOException(rtnInfoVO.getRtnMessage());
		        	}
			          
			        if((oldNewRela != null) && 
			        	(oldNewRela[1] != null) && 
			        	oldNewRela[1].length > 0){
			        		System.out.println("有新资源:" + oldNewRela[1][0].getAccess_id());
			        		cloneOrder.setResInfo(oldNewRela[1][0]);
			        }
			        if((oldNewRela != null) && 
				        (oldNewRela[0] != null) && 
				        oldNewRela[0].length > 0){
				        	System.out.println("老新资源:" + oldNewRela[0][0].getAccess_id());
				        	cloneOrder.setOldResInfo(oldNewRela[0][0]);
			        }
			        VOqryResAssignRela resAssignInfo = cloneOrder.getResInfo();
			        VOcreateRouteByEndLine[] linkInfo = resAssignInfo.getLinkInfo();
					String linkId = "";
					if(linkInfo != null){
						System.out.println("linkInfo 不为空");
						boolean mdfFound = false;
						for(int a = 0; a < linkInfo.length; a++){
							String linkType = linkInfo[a].getLINK_TYPE_ID();
							if(linkType.compareTo(linkTypeId) == 0){
								linkId = linkInfo[a].getLINK_ID();
							}
							// take the MDF array terminal from the first matching link of type 30/31
							if(linkType.compareTo("30") == 0 ||
								linkType.compareTo("31") == 0){
								if(!mdfFound && linkInfo[a].getRES_TYPE_ID().compareTo("315") == 0 && linkInfo[a].getPARENT_RES_TYPE_ID().compareTo("302") == 0){
									resAssignInfo.setMdfArrayId(linkInfo[a].getPARENT_RES_ID());
									resAssignInfo.setMdfArrayTermId(linkInfo[a].getRES_ID());
									resAssignInfo.setMdfArrayDireId(linkInfo[a].getDireId());
									resAssignInfo.setMdfArrayDireName(linkInfo[a].getDireName());
									mdfFound = true;
								}
							}
						}
					
					resAssignInfo.setLink_id(linkId);
					System.out.println("查询子资源配置单,子接入id=" + childAccessId);
					resAssignInfo.setAccess_id(childAccessId);					
					cloneOrder.setResInfo(resAssignInfo);
					}
			        assignOrders.add(cloneOrder);
		        }//end while
	        }//end if			 	        	
	      }//end if 
	   }//end try
	    catch(CloneNotSupportedException e){
	        rtnInfoVO.setIReturnFlag(-1);
	        rtnInfoVO.setRtnMessage("queryChildResAssignOrder error:" + e.getMessage());
	        e.printStackTrace();
	    }	    
	    catch(DAOException e){
	        rtnInfoVO.setIReturnFlag(-1);
	        rtnInfoVO.setRtnMessage("queryChildResAssignOrder error:" + e.getMessage());
	        e.printStackTrace();
	    }
	    catch(SQLException e){
	        rtnInfoVO.setIReturnFlag(-1);
	        rtnInfoVO.setRtnMessage("queryChildResAssignOrder error:" + e.getMessage());
	        e.printStackTrace();
	    }
	    finally
		{
			// Closes the connection together with whichever statement and result set are current,
			// from either the first or the repeated query.
			cleanUp(conn, null, stmt, rset);	   
		}
	    
	    return assignOrders;
    }

	/**
	 * Builds one relation per live request row of the assignment, each looked up by the given
	 * child accessId. A row contributes only its route_txt, so entries differ only in route text.
	 * The result is never null: it is empty when there are no rows or the first lookup fails.
	 */
	private VOqryResAssignRela[] qryCircuitResAssignRela(String resAssignId, String accessId, String extId, ReturnInfoVO rtnInfoVO){
		Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Collection collResAssignRela = new ArrayList();
        
		try{
		    conn = createConnection();
		    final AssignPubDAO pubDAO = 
	            RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
//			根据资源配置标识查出对应的资源信息
			String sql = "select b.access_id, b.route_txt from asn_res_assign_rela a, " +
						 "asn_res_request b where a.assign_id = ? " +
					 	"and a.delete_state = '0' and a.access_id = b.access_id " +
					 	"and b.delete_state = '0' ";
			System.out.println("根据资源配置标识查出对应的资源信息 sql=" + sql);
			System.out.println("resAssignId=" + resAssignId);
		    stmt = conn.prepareStatement(sql);
		    stmt.setString(1, resAssignId);
		    rset = stmt.executeQuery();
		    while(rset.next()){
		    	String cicuitAccessId = rset.getString("access_id");		    	
		    	String routeTxt = rset.getString("route_txt");
		    	// The lookup uses the child accessId passed in, not the row's access_id, which is
		    	// only logged.
		    	VOqryResAssignRela resAssignRela = pubDAO.qryAssignByAccessId(accessId, extId, rtnInfoVO);
		    	// A failed lookup becomes an exception so the loop stops; the catch keeps flag -1
		    	// and returns the entries collected before it.
		    	if(rtnInfoVO.getIReturnFlag() == -1){
		    		throw new DAOException(rtnInfoVO.getRtnMessage());
		    	}
		    	resAssignRela.setAccess_id(accessId);		    	
		    	resAssignRela.setRouteTxt(routeTxt);
		    	collResAssignRela.add(resAssignRela);		    	
		    	System.out.println("根据资源配置标识查出对应的资源信息 accessId=" + cicuitAccessId);
		    	System.out.println("根据资源配置标识查出对应的资源信息 childAccessId=" + accessId);
		    }
		}
		catch(DAOException e){
		      rtnInfoVO.setIReturnFlag(-1);
		      rtnInfoVO.setRtnMessage("qryResAssignRela error:" + e.getMessage());
		      e.printStackTrace();
		}
		catch(SQLException e){
		      rtnInfoVO.setIReturnFlag(-1);
		      rtnInfoVO.setRtnMessage("qryResAssignRela error:" + e.getMessage());
		      e.printStackTrace();
		}
		catch(Exception e){
		      rtnInfoVO.setIReturnFlag(-1);
		      rtnInfoVO.setRtnMessage("qryResAssignRela error:" + e.getMessage());
		      e.printStackTrace();
		}
		finally{
			cleanUp(conn, null, stmt, rset);	    
		}
		
		return (VOqryResAssignRela[])collResAssignRela.toArray(new VOqryResAssignRela[0]) ;
	}

	/**
	 * Lists the assignment info of each old access id recorded for accessId in asn_access_rela. It
	 * is empty when there are none, and it keeps only the entries collected before a failed
	 * lookup.
	 */
	private VOqryResAssignRela[] qryCircuitResProdRela(String accessId, String extId, ReturnInfoVO rtnInfoVO){
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Collection collResAssignRela = new ArrayList();
		try{
			conn = createConnection();
		    AssignPubDAO pubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

			String sql = "select a.old_access_id from asn_access_rela a "
					+ " where a.access_id = ? and a.delete_state = '0' ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, accessId);
			rset = stmt.executeQuery();
			VOqryResAssignRela resAssignRela = null;
			while(rset.next()){
				resAssignRela = pubDAO.qryAssignByAccessId(rset.getString("old_access_id"), extId, rtnInfoVO);
				if(rtnInfoVO.getIReturnFlag() == -1){
					throw new DAOException(rtnInfoVO.getRtnMessage());
				}
				collResAssignRela.add(resAssignRela);
			}
		}
		catch(DAOException e){
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryCircuitResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}
		catch(SQLException e){
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryCircuitResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e){
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryCircuitResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}
		finally{
			cleanUp(conn, null, stmt, rset);	
		}
		return (VOqryResAssignRela[])collResAssignRela.toArray(new VOqryResAssignRela[0]);
	}
	/**
	 * Soft-deletes a child access, refusing when a live asn_access row still uses it. On success
	 * rtnInfoVO is returned unchanged, so it carries whatever flag the caller passed in.
	 */
	public ReturnInfoVO deleteChildResAssignOrder(String cicuitAccessId, ReturnInfoVO rtnInfoVO) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try{
        	//	        create connection
            conn = createConnection();
//          根据接入标识查询电路是否占用了接入
          int countResult = 0;

    	    String sql = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state ='0' ";
    	    stmt = conn.prepareStatement(sql);
		    stmt.setString(1, cicuitAccessId);
		    rset = stmt.executeQuery();
		    
		    // count(*) always yields one row, so countResult is the number of live asn_access rows
		    // for the id.
		    if(rset.next()) { countResult = rset.getInt("count"); }
		    
		    // Checked before any update, so a refused delete leaves both tables untouched; the
		    // catch records the message with this method's name.
		    if(countResult > 0){throw new DAOException("接入编码下存在资源不能删除,请先释放");}
		    cleanUp(null,null,stmt,rset);
		    stmt = null;
		    rset = null;
		    
			// Marks the child's relation row and then its request row as deleted with a timestamp,
			// instead of removing them.
			sql = "update asn_access_rela a set a.delete_state='1',a.delete_time = sysdate where a.access_id=? and a.delete_state='0' ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, cicuitAccessId);
			stmt.executeUpdate();
			cleanUp(null,null,stmt,null);
			stmt = null;
			rset = null;
		    
		    sql = "update asn_res_request a set a.delete_state='1',a.delete_time = sysdate where a.access_id=? and a.delete_state='0' ";
		    stmt = conn.prepareStatement(sql);
			stmt.setString(1, cicuitAccessId);
			stmt.executeUpdate();
			cleanUp(null,null,stmt,null);
			stmt = null;
			rset = null;		    
        }
        catch(DAOException e) {
            rtnInfoVO.setErrorFunName("deleteChildResAssignOrder");
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
	    
        catch(SQLException e) {
	      rtnInfoVO.setErrorFunName("deleteChildResAssignOrder");
	      rtnInfoVO.setIReturnFlag(-1);
	      rtnInfoVO.setRtnMessage(e.getMessage());
	      e.printStackTrace();
	    }
	    
        catch(Exception e) {
	      rtnInfoVO.setErrorFunName("deleteChildResAssignOrder");
	      rtnInfoVO.setIReturnFlag(-1);
	      rtnInfoVO.setRtnMessage(e.getMessage());
	      e.printStackTrace();
        }
	    
        finally{
        cleanUp(conn, null, stmt, rset);
        }
        return rtnInfoVO;
    }

	/**
	 * Despite its name, the argument is first treated as a child access id. If it has a live
	 * relation row, its parent becomes the parent of the new access, so the new access is a
	 * sibling. Example: with a row C1→P, passing C1 creates N→P and copies P's request row to N.
	 * Passing P with no such row makes P itself the parent.
	 */
	public ReturnInfoVO insertChildResAssignOrder(String parentAccessId, ReturnInfoVO rtnInfoVO) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;        
        
        String sql = "";
        try{
        	//	        create connection
            conn = createConnection();
//                   用接入编码查出原来的父接入标识
    	    sql = "select a.parent_access_id from asn_access_rela a where a.access_id = ? and a.delete_state = '0' ";
    	    stmt = conn.prepareStatement(sql);
		    stmt.setString(1, parentAccessId);
		    rset = stmt.executeQuery();
		    if(rset.next()) parentAccessId = rset.getString("parent_access_id");
			// The new access id comes from a database sequence, so repeated calls give distinct
			// ids.
			String newAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
			sql = "insert into asn_access_rela ("
				+ "parent_access_id,access_id,old_access_id,"
				+"delete_state, modify_op, modiry_date)"
				+ " values(?,?,?,?,?,sysdate)";

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, parentAccessId);
			stmt.setString(2, newAccessId);
			// old_access_id and modify_op are bound as empty strings.
			stmt.setString(3, "");
			stmt.setString(4, "0");
			stmt.setString(5, "");
			stmt.executeUpdate();
		    cleanUp(null,null,stmt,rset);
		    stmt = null;
		    rset = null;
			
		    // Copies every listed column of the parent's live request row and substitutes the new
		    // access id. If the parent has no live request row, no row is inserted and no error is
		    // raised.
		    sql = "insert into asn_res_request (access_id,work_order_code,request_action,"
		    	+"cust_name, cust_grade,link_man,link_tel,"
		    	+"network_grade,network_grade_name, maintenance_grade,maintenance_grade_name,"
		    	+"service_grade,service_grade_name, sla_content,prod_id,"
		    	+"prod_type,prod_type_name,rela_prod_id,rela_prod_type,"
		    	+"rela_prod_type_name,dire_id,dire_name,code_name,"
		    	+"group_code,regioncode,segm_id, stand_name,"
		    	+"region_no,nwk_func_code,foreign_prod_id,order_code,"
		    	+"ref_tel_nbr, opr_state_id, acc_mode, request_time"
		    	+"	) (select ? \"access_id\",work_order_code,request_action,"
		    	+"cust_name, cust_grade,link_man,link_tel,"
		    	+"network_grade,network_grade_name, maintenance_grade,maintenance_grade_name,"
		    	+"service_grade,service_grade_name, sla_content,prod_id,"
		    	+"prod_type,prod_type_name,rela_prod_id,rela_prod_type,"
		    	+"rela_prod_type_name,dire_id,dire_name,code_name,"
		    	+"group_code,regioncode,segm_id, stand_name,"
		    	+"region_no,nwk_func_code,foreign_prod_id,order_code,"
		    	+"ref_tel_nbr, opr_state_id, acc_mode, request_time"
		    	+" from asn_res_request a where a.access_id=? and a.delete_state='0' )";
		    
			stmt = conn.prepareStatement(sql);
			// The first placeholder is the new id in the select list, and the second filters on
			// the parent.
			stmt.setString(1, newAccessId);
			stmt.setString(2, parentAccessId);
			stmt.executeUpdate();

		    cleanUp(null,null,stmt,rset);
		    stmt = null;
			rset = null;
			
		    // On success the new access id is handed back through the return message rather than a
		    // dedicated field.
		    rtnInfoVO.setRtnMessage(newAccessId);
        }
        catch(DAOException e) {
            rtnInfoVO.setErrorFunName("insertChildResAssignOrder");
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
	    
        catch(SQLException e) {
	      rtnInfoVO.setErrorFunName("insertChildResAssignOrder");
	      rtnInfoVO.setIReturnFlag(-1);
	      rtnInfoVO.setRtnMessage(e.getMessage());
	      e.printStackTrace();
	    }
	    
        catch(Exception e) {
	      rtnInfoVO.setErrorFunName("insertChildResAssignOrder");
	      rtnInfoVO.setIReturnFlag(-1);
	      rtnInfoVO.setRtnMessage(e.getMessage());
	      e.printStackTrace();
        }
	    
        finally{
        cleanUp(conn, null, stmt, null);
        }
        return rtnInfoVO;
    }

}
