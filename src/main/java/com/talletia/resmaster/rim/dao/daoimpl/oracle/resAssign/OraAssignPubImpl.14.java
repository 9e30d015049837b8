package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.ejb.IOMClient;
import com.talletia.resmaster.rim.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOExceptionReason;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.naming.NamingException;

/**
 * Oracle implementation of AssignPubDAO. Every method reports failure by setting the return flag
 * on rtnInfoVO to -1 with a message, and does not throw to the caller.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

	//写资源配置通用方法-本地化
	public void insertRequest(Connection conn,PreparedStatement pstmt,String strAccessId,ResAssignOrder resAssignOrderParam,ReturnInfoVO rtnInfoVO) 
	{
		int iloop;
		try
		{
			//入参校验
			if(resAssignOrderParam==null)
			{
				throw new DAOException(getRimErrorDesc("RIM_0057"));
			}
			// Placeholders are positional: 35 bound values plus sysdate, in the column order
			// listed. Adding or removing a column means renumbering every later setString or
			// setNull call.
			pstmt = conn.prepareStatement("insert into asn_res_request (access_id," +
					"work_order_code," +
					"request_action," +
					"cust_name, cust_grade," +
					"link_man," +
					"link_tel," +
					"network_grade," +
					"network_grade_name," +
					"maintenance_grade," +
					"maintenance_grade_name," +
					"service_grade," +
					"service_grade_name," +
					"sla_content," +
			"prod_id," +
			"prod_type," +
			"prod_type_name," +
			"rela_prod_id," +
			"rela_prod_type," +
			"rela_prod_type_name," +
			"dire_id," +
			"dire_name," +
			"code_name," +
			"group_code," +
			"regioncode," +
			"segm_id," +
			"stand_name," +
			"region_no," +
			"nwk_func_code," +
			"foreign_prod_id," +
			"order_code," +
			"ref_tel_nbr," +
			"opr_state_id," +
			"acc_mode," +
			"request_time," +
			"cust_id)" +
			" values(?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,sysdate,?)" );
			pstmt.setString(1, strAccessId);
			if(resAssignOrderParam.getWorkOrderCode()!=null)
			{
				pstmt.setString(2, resAssignOrderParam.getWorkOrderCode());
			}
			else
			{
				// Type code 1 is java.sql.Types.CHAR. It is used for every null bound in this
				// statement.
				pstmt.setNull(2,1);
			}
			if(resAssignOrderParam.getAction() != null && resAssignOrderParam.getAction().compareTo("") !=0)
			{
				pstmt.setString(3,resAssignOrderParam.getAction());
			}
			else
			{
				pstmt.setNull(3,1);
			}
			if( resAssignOrderParam.getCust() != null 
					&& resAssignOrderParam.getCust().getCustName() != null)
			{
				pstmt.setString(4,resAssignOrderParam.getCust().getCustName());
			}
			else
			{
				pstmt.setNull(4,1);
			}
			//客户等级置空
			pstmt.setNull(5,1);
			String custNameStr="";
			String custSurNameStr="";
	    	if( resAssignOrderParam.getCust() != null 
	    			&& resAssignOrderParam.getCust().getLinkman() != null
	    			&& resAssignOrderParam.getCust().getLinkman().getSurname() != null)
	    	{
	    		custSurNameStr=resAssignOrderParam.getCust().getLinkman().getSurname();
	    	}
	    	if( resAssignOrderParam.getCust() != null 
	    			&& resAssignOrderParam.getCust().getLinkman() != null
	    			&& resAssignOrderParam.getCust().getLinkman().getName() != null)
	    	{
	    		custNameStr=resAssignOrderParam.getCust().getLinkman().getName();
	    	}
	    	// Linkman name is surname followed by given name with no separator, e.g. "Li" + "Ming"
	    	// gives "LiMing". It is bound as null only when both parts are missing or empty.
	    	if(custSurNameStr.compareTo("")==0&&custNameStr.compareTo("")==0)
			{
	    		pstmt.setNull(6,1);
			}
	    	else
	    	{
	    	    //拼为联系人姓名
	    		String strCustName=new StringBuffer().append(custSurNameStr).append(custNameStr).toString();
				pstmt.setString(6,strCustName);
	    	}
	    	if( resAssignOrderParam.getCust() != null 
	    			&& resAssignOrderParam.getCust().getLinkman() != null
	    			&& resAssignOrderParam.getCust().getLinkman().getOfficePhone() != null)
			{
				pstmt.setString(7,resAssignOrderParam.getCust().getLinkman().getOfficePhone());
			}
			else
			{
				pstmt.setNull(7,1);
			}
			if(resAssignOrderParam.getSoSla() != null 
					&& resAssignOrderParam.getSoSla().getNetWorkGrade() != null)
			{
				pstmt.setString(8,resAssignOrderParam.getSoSla().getNetWorkGrade());
			}
			else
			{
				pstmt.setNull(8,1);
			}
			pstmt.setNull(9,1);
			pstmt.setNull(10,1);
			pstmt.setNull(11,1);
			pstmt.setNull(12,1);
			pstmt.setNull(13,1);
			if(resAssignOrderParam.getSoSla() != null 
					&& resAssignOrderParam.getSoSla().getSlaContent() != null)
			{
				pstmt.setString(14,resAssignOrderParam.getSoSla().getSlaContent());
			}
			else
			{
				pstmt.setNull(14,1);	
			}
			if(resAssignOrderParam.getProductInstance() != null)
			{
				pstmt.setString(15,resAssignOrderParam.getProductInstance());
			}
			else
			{
				pstmt.setNull(15,1);
			}
		    // iFlag is set only when the independent product id equals "130007", and it selects
		    // the value bound to opr_state_id below.
		    int iFlag=0;
			if(resAssignOrderParam.getIndepProdOrder() != null 
					&& resAssignOrderParam.getIndepProdOrder().getIndepProdId() != null)
			{
				pstmt.setString(16,resAssignOrderParam.getIndepProdOrder().getIndepProdId());
			}
			if(resAssignOrderParam.getIndepProdOrder() != null
					&& "130007".equals(resAssignOrderParam.getIndepProdOrder().getIndepProdId()))
			{
				iFlag=1;
			}
			else
			{
				pstmt.setNull(16,1);
			}
			if(resAssignOrderParam.getIndepProdOrder() != null 
					&& resAssignOrderParam.getIndepProdOrder().getIndepProdName() != null)
			{
				pstmt.setString(17,resAssignOrderParam.getIndepProdOrder().getIndepProdName());
			}
			else
			{
				pstmt.setNull(17,1);
			}
			String strRelaProductInstance="";
			String strRelaProdId="";
			String strRelaProdName="";
			RelaOrder[] relaOrder=resAssignOrderParam.getRelaOrders();
			// Related orders are joined with commas in array order, one list per column. A
			// non-null but empty array binds empty strings rather than nulls.
			if(relaOrder != null)
			{
				for(iloop=0;iloop<relaOrder.length;iloop++)
				{
					if(strRelaProductInstance.compareTo("")==0)
					{
						strRelaProductInstance=relaOrder[iloop].getProductInstance();
					}
					else
					{
						strRelaProductInstance=new StringBuffer().append(strRelaProductInstance).append(",").append(relaOrder[iloop].getProductInstance()).toString();
					}
					if(strRelaProdId.compareTo("")==0)
					{
						strRelaProdId=relaOrder[iloop].getProdId();
					}
					else
					{
						strRelaProdId=new StringBuffer().append(strRelaProdId).append(",").append(relaOrder[iloop].getProdId()).toString();
					}
					if(strRelaProdName.compareTo("")==0)
					{
						strRelaProdName=relaOrder[iloop].getProdName();
					}
					else
					{
						strRelaProdName=new StringBuffer().append(strRelaProdName).append(",").append(relaOrder[iloop].getProdName()).toString();
					}
				}
     			pstmt.setString(18,strRelaProductInstance);
				pstmt.setString(19,strRelaProdId);
				pstmt.setString(20,strRelaProdName);
			}
			else
			{
				pstmt.setNull(18,1);
				pstmt.setNull(19,1);
				pstmt.setNull(20,1);
			}
			
			// These fields default to empty strings, so columns 21 to 29 are never bound as null.
			// strRelaProdTypeName and strRegionCode are never assigned, so columns 24 and 25
			// always get an empty string.
			String strExchId="";
			String strExchName="";
			
			String strRelaProdTypeName="";
			String strRelaProdINstanceId="";
			
			String strRegionCode="";
			String strSegmentId="";
			String strStandName="";
			String strAreaId = resAssignOrderParam.getAreaCode();
			String strRefTelNbr="";

			String nwkFuncCode = "";
			String strGroupCode = "";
			
			if(resAssignOrderParam.getAccNbr() != null)
			{
				if(resAssignOrderParam.getAccNbr().getAccNbr()!=null)
				{
					strRefTelNbr = resAssignOrderParam.getAccNbr().getAccNbr();
				}
				if(resAssignOrderParam.getAccNbr().getLogicGroupNo()!=null)
				{
					nwkFuncCode = resAssignOrderParam.getAccNbr().getLogicGroupNo();
				}
				if(resAssignOrderParam.getAccNbr().getLogicGroupShort()!=null)
				{
					strGroupCode = resAssignOrderParam.getAccNbr().getLogicGroupShort();
				}
			}
			
			
			
			if(resAssignOrderParam.getAccess() !=null)
			{
				if(resAssignOrderParam.getAccess().getExchId() != null )
				{
					strExchId = resAssignOrderParam.getAccess().getExchId();
				}
				if(resAssignOrderParam.getAccess().getExchName() != null)
				{
					strExchName = resAssignOrderParam.getAccess().getExchName();
				}
				if(resAssignOrderParam.getAccess().getAddrId() != null)
				{
					strSegmentId = resAssignOrderParam.getAccess().getAddrId();
				}
				if(resAssignOrderParam.getAccess().getAddrName() != null)
				{
					strStandName = resAssignOrderParam.getAccess().getAddrName();
				}
			}
			
			pstmt.setString(21,strExchId);
			pstmt.setString(22,strExchName);
			pstmt.setString(23,strRefTelNbr);
			pstmt.setString(24,strRelaProdTypeName);
			pstmt.setString(25,strRegionCode);
			pstmt.setString(26,strSegmentId);
			pstmt.setString(27,strStandName);
			pstmt.setString(28,strAreaId);
			
			String strDepensProdIds="";
			DependProdOrder[] dependProdOrder=resAssignOrderParam.getDependProdOrders();
			// Only dependent products of type "NWK" are kept, joined with ";". Entries with a null
			// type are skipped.
			if(dependProdOrder != null)
			{
				for(iloop=0;iloop<dependProdOrder.length;iloop++)
				{
					if(dependProdOrder[iloop].getDependProdType() != null )
					{
						if(dependProdOrder[iloop].getDependProdType().compareTo("NWK")==0)
						{
							if(strDepensProdIds.compareTo("")==0)
							{
								strDepensProdIds=dependProdOrder[iloop].getDependProdId();
							}
							else
							{
								strDepensProdIds=new StringBuffer().append(strDepensProdIds).append(";").append(dependProdOrder[iloop].getDependProdId()).toString();
							}
						}
					}
				}
			}
			pstmt.setString(29,strDepensProdIds);
			
			if(resAssignOrderParam.getForeignProdInstance() != null)
			{
				pstmt.setString(30,resAssignOrderParam.getForeignProdInstance());
			}
			else
			{
				pstmt.setNull(30,1);
			}
			if(resAssignOrderParam.getOrderCode() != null)
			{
				pstmt.setString(31,resAssignOrderParam.getOrderCode());
			}
			else
			{
				pstmt.setNull(31,1);
			}
			if(resAssignOrderParam.getAccess() != null && resAssignOrderParam.getAccess().getRefTelNbr() != null)
			{
				pstmt.setString(32,resAssignOrderParam.getAccess().getRefTelNbr());
			}
			else
			{
				pstmt.setNull(32,1);
			}
			
			if(iFlag!=0)
			{
				pstmt.setString(33,"170018");
			}
			else
			{
				pstmt.setString(33,"170021");
			}
			
			pstmt.setString(34,"170003");
			if(resAssignOrderParam.getCust() != null && resAssignOrderParam.getCust().getCustId()!=null)
			{
				pstmt.setString(35, resAssignOrderParam.getCust().getCustId());
			} 
			else
			{
				pstmt.setNull(35, 1);
			}

			pstmt.executeUpdate();
		}
		catch (DAOException e) 
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
		catch (SQLException e) 
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			// Closes only the statement. The connection belongs to the caller, who must close it.
			cleanUp(null,null,pstmt,null);
		}
	}
	
	 //根据异常类型，获取异常原因明细列表
    public Collection qryExceptionReason(String strLinkTypeId,ReturnInfoVO rtnInfoVO)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";

        Collection coll = new ArrayList();
        VOExceptionReason vo = null;

        try {
        	conn = createConnection();
        	
        	sql = "select a.reason_id, a.reason_desc from asn_reason_cfg a where a.delete_state = '0' ";
            
        	String sql_2 = "select a.reason_id, a.reason_desc from asn_reason_cfg a where a.link_type_id = ? and a.delete_state = '0' ";

            // "-1" selects reasons for all link types. Any other value filters by link type.
            // strLinkTypeId must not be null, because compareTo would throw.
            if(strLinkTypeId.compareTo("-1")==0)
            {
            	pstmt = conn.prepareStatement(sql);
            }
            else
            {
            	pstmt = conn.prepareStatement(sql_2);
            	pstmt.setString(1,strLinkTypeId);
            }
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                vo = new VOExceptionReason();

                vo.setReasonId(rs.getString("reason_id"));
                vo.setReasonDesc(rs.getString("reason_desc"));
                coll.add(vo);
            }

        }
        catch (DAOException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("qryReasonCfgByLinkType error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("qryReasonCfgByLinkType error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, pstmt, rs);
        }
        return coll;
    }
    
    //记录异常原因明细
    public void writeExceptionReason(String strAssignId,String strNetworkId,String strReasonIds[],String strRemark,ReturnInfoVO rtnInfoVO)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String sql1 = "";

        String strAccessId = "";

        try {
            conn = createConnection();

            sql = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0'";

            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, strAssignId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                strAccessId = rs.getString("access_id");
            }
            
            // No active relation row for the assign id is an error, so the update below never runs
            // with an empty access id.
            if (strAccessId.compareTo("")==0) {
                throw new DAOException(getRimErrorDesc("RIM_0058"));
            }

            sql1 = "update asn_res_request a set a.reason_id = ?, a.reason_remark = ? where a.access_id = ? and a.delete_state = '0' ";
            pstmt = conn.prepareStatement(sql1);
            // Reason index 0 is stored locally. Index 1 is sent to the network system, so the
            // array needs at least two entries when that mode is active.
            pstmt.setString(1, strReasonIds[0]);
            pstmt.setString(2, strRemark);
            pstmt.setString(3, strAccessId);
            pstmt.executeUpdate();
            // The reason is pushed to the network system only when the request-mode setting equals
            // this value. Otherwise the local update is the only write.
            if(getRimErrorDesc("rim.get.request.mode").compareTo("ZTESoft_IOM")==0)
            {
                Object cltObj=null;
                //异常原因需要写入网络系统
                cltObj = new IOMClient();
                ((IOMClient) cltObj).writeResAssignError(strAssignId, strNetworkId, strReasonIds[1]);
            }
        }
        catch (DAOException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("writeExceptionReason error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch (SQLException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("writeExceptionReason error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(RESException e)
        {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("writeExceptionReason error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(NamingException e)
        {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("writeExceptionReason error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, pstmt, rs);
        }
    }
    
    //资源校验
    public String[] chkAssignResIsValid(String strAssignId,ReturnInfoVO rtnInfoVO)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";

        String strAccessId = "";
        
        ArrayList list=new ArrayList();
        ArrayList list1=new ArrayList();
        // [0] collects required then configured types, and [1] collects missing then surplus
        // types. After an exception, either entry may still be null.
        String strReturn[]=new String[2];

        try {
            conn = createConnection();

            sql = " select a.prod_type, a.rela_prod_type, a.access_id from asn_res_request a, " +
            "     asn_res_assign_rela b where b.assign_id = ? and b.delete_state = '0' " +
            " and b.access_id = a.access_id and a.delete_state ='0' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, strAssignId);
            
            rs = pstmt.executeQuery();
           
            ArrayList userCatoryList = new ArrayList();
            String strProdTypeName = "";
            String strRelaProdTypeName = "";
            // Only the first joined row is used, even if the assign id maps to more than one
            // request.
            if (rs.next())
            {
            	String prodType=rs.getString("prod_type");
            	String relaProdType=rs.getString("rela_prod_type");
            	strAccessId = rs.getString("access_id");
            	
            	//产品关联类型这个字段拼为List
            	
                if(relaProdType!=null&&relaProdType.trim().compareTo("")!=0)
                {
                	// The list passed to the rule lookup holds at most this one relation type; a
                	// blank or whitespace-only value leaves it empty.
                	userCatoryList.add(rs.getString("rela_prod_type"));
                }

                ProdRelaVO rsvo =RIMDAOFactory.getDAOFactory(1).getAssignRuleDAO().
                        qryProdRelaByProd(prodType,userCatoryList);
                // A null or empty relation id is treated as a failure, so the required-resource
                // list is never built from an unmatched product.
                if(rsvo.getPROD_RELA_ID()!=null&&rsvo.getPROD_RELA_ID().compareTo("")!=0)
                {       
         		   sql="select a.res_assign_type from asn_prod_res_rule a where a.prod_rela_id = ? and a.delete_state = '0'";
 	               pstmt = conn.prepareStatement(sql);
 	               pstmt.setString(1,rsvo.getPROD_RELA_ID());
 	               rs = pstmt.executeQuery();
 	               
 	               while(rs.next())
 	               {
 	            	   list.add(rs.getString("res_assign_type"));
 	               }
                }
                else
                {
    				throw new DAOException("\u67e5\u8be2\u4ea7\u54c1\u5173\u8054\u7f16\u7801\u5931\u8d25");
                }
            }
            else
            {
				throw new DAOException("\u6839\u636e\u8d44\u6e90\u914d\u7f6e\u6807\u8bc6\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u4ea7\u54c1");
            }
            
            sql="select a.access_type, b.link_type_id, b.res_type_id from asn_access a, asn_res_link b where a.access_id= ? and a.delete_state ='0' " +
            "and a.link_id = b.link_id and b.delete_state = '0' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1,strAccessId);
            rs = pstmt.executeQuery();
            
            // iTemp makes access type "3" add "832" to list1 only once, however many link rows it
            // has. Type "2" adds each res_type_id except "315", type "1" adds every res_type_id,
            // and any other access type adds nothing.
            int iTemp=0;
            while(rs.next())
            {
            	if(rs.getString("access_type").compareTo("3")==0)
            	{
            		if(iTemp==0)
            		{
            			list1.add("832");
            			iTemp=1;
            		}
            	}
            	else if(rs.getString("access_type").compareTo("2")==0)
            	{
            		if(rs.getString("res_type_id").compareTo("315")!=0)
            		{
            			list1.add(rs.getString("res_type_id"));
            		}
            	}
            	else if(rs.getString("access_type").compareTo("1")==0)
            	{
            		list1.add(rs.getString("res_type_id"));
            	}
            }
            
            
        	String strSql="select a.res_type_id||'--'||a.res_type as type_desc from pub_res_type a where a.delete_state = '0' and a.res_type_id in  ";
        	String strResourceTypeId="(";
        	
        	strReturn[0]="\u9700\u8981\u8d44\u6e90\u660e\u7ec6";
        	if(!list.isEmpty())
        	{
                for(int iloop=0;iloop<list.size();iloop++)
                {
                	// Builds one placeholder per list entry. For example, three entries give
                	// "(?,?,?)", with the values bound afterwards rather than concatenated into
                	// the SQL.
                	if(strResourceTypeId.compareTo("(")==0)
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append("?").toString();
                	}
                	else
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append(",?").toString();
                	}
                }
        	}
            		
    		// Runs only when at least one placeholder was added, because an empty "in ()" is
    		// invalid SQL. With an empty list the header text stays without any entries.
    		if(strResourceTypeId.compareTo("(")!=0)
    		{
    			strResourceTypeId=new StringBuffer().append(strSql).append(strResourceTypeId).append(")").toString();
    			pstmt = conn.prepareStatement(strResourceTypeId);
    			for(int iloop=0;iloop<list.size();iloop++)
    			{
    				pstmt.setString(iloop+1,(String)list.get(iloop));
    			}
            	rs = pstmt.executeQuery();
            	
            	while(rs.next())
            	{
            		strReturn[0]=new StringBuffer().append(strReturn[0]).append(",").append(rs.getString("type_desc")).toString();
            	}
    		}
    		
        	// Must be reset before each list, otherwise placeholders from the previous list would
        	// carry over and no longer match the bound values.
        	strResourceTypeId="(";
        	strReturn[0]=new StringBuffer().append(strReturn[0]).append("\n\u5df2\u914d\u8d44\u6e90\u660e\u7ec6").toString();
        	
        	if(!list1.isEmpty())
        	{
                for(int iloop=0;iloop<list1.size();iloop++)
                {
                	if(strResourceTypeId.compareTo("(")==0)
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append("?").toString();
                	}
                	else
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append(",?").toString();
                	}
                }
        	}
            		
    		if(strResourceTypeId.compareTo("(")!=0)
    		{
    			strResourceTypeId=new StringBuffer().append(strSql).append(strResourceTypeId).append(")").toString();
    			pstmt = conn.prepareStatement(strResourceTypeId);
    			for(int iloop=0;iloop<list1.size();iloop++)
    			{
    				pstmt.setString(iloop+1,(String)list1.get(iloop));
    			}
            	rs = pstmt.executeQuery();
            	
            	while(rs.next())
            	{
            		strReturn[0]=new StringBuffer().append(strReturn[0]).append(",").append(rs.getString("type_desc")).toString();
            	}
    		}
    		
        	//两边都有的资源类型成对去掉，剩下的为缺少和多余的资源
        	for(int iloop=0;iloop<list.size();iloop++)
        	{
        		// Removes types found in both lists in matched pairs, so duplicates cancel one for
        		// one. For example, list [a,a,b] and list1 [a,c] become [a,b] and [c]. What is
        		// left in list is missing and what is left in list1 is surplus. The iloop--
        		// rechecks the element that shifted into the removed slot; removing inside the
        		// loop is why the earlier placeholder queries had to run first, on the full lists.
        		for(int iloop1=0;iloop1<list1.size();iloop1++)
        		{
        			if(((String)list.get(iloop)).compareTo((String)list1.get(iloop1))==0)
        			{
        				list.remove(iloop);
        				list1.remove(iloop1);
        				iloop--;
        				break;
        			}
        		}
        	}
    		
        	strResourceTypeId="(";
        	strReturn[1]="\u7f3a\u5c11\u8d44\u6e90";

        	if(!list.isEmpty())
        	{
                for(int iloop=0;iloop<list.size();iloop++)
                {
                	if(strResourceTypeId.compareTo("(")==0)
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append("?").toString();
                	}
                	else
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append(",?").toString();
                	}
                }
        	}
            		
    		if(strResourceTypeId.compareTo("(")!=0)
    		{
    			strResourceTypeId=new StringBuffer().append(strSql).append(strResourceTypeId).append(")").toString();
    			pstmt = conn.prepareStatement(strResourceTypeId);
    			for(int iloop=0;iloop<list.size();iloop++)
    			{
    				pstmt.setString(iloop+1,(String)list.get(iloop));
    			}
            	rs = pstmt.executeQuery();
            	
            	while(rs.next())
            	{
            		strReturn[1]=new StringBuffer().append(strReturn[1]).append(",").append(rs.getString("type_desc")).toString();
            	}
    		}
    		
        	strResourceTypeId="(";
        	strReturn[1]=new StringBuffer().append(strReturn[1]).append("\n\u591a\u4f59\u8d44\u6e90").toString();

        	if(!list1.isEmpty())
        	{
                for(int iloop1=0;iloop1<list1.size();iloop1++)
                {
                	if(strResourceTypeId.compareTo("(")==0)
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append("?").toString();
                	}
                	else
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append(",?").toString();
                	}
                }
        	}
            		
    		if(strResourceTypeId.compareTo("(")!=0)
    		{
    			strResourceTypeId=new StringBuffer().append(strSql).append(strResourceTypeId).append(")").toString();
    			pstmt = conn.prepareStatement(strResourceTypeId);
    			for(int iloop1=0;iloop1<list1.size();iloop1++)
    			{
    				pstmt.setString(iloop1+1,(String)list1.get(iloop1));
    			}
            	rs = pstmt.executeQuery();
            	
            	while(rs.next())
            	{
            		strReturn[1]=new StringBuffer().append(strReturn[1]).append(",").append(rs.getString("type_desc")).toString();
            	}
    		}
        }
        catch (DAOException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("chkAssignResIsValid error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("chkAssignResIsValid error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, pstmt, rs);
        }
        return strReturn;
    }
}
