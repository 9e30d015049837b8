/*
 * JDBC implementation of ProviderDAO over the PUB_Provider table and the PUB_Provider_Res binding
 * table, using Oracle sysdate and a sequence. Deletion is soft: a row gets delete_state '1' and a
 * delete time, and the read queries filter on delete_state. Each method takes a connection from
 * the inherited getConnection and releases it with cleanUp in a finally block, and SQLException is
 * rethrown as DAOSysException. Relation checks, removal of old bindings and display-name lookups
 * are delegated to PubFuncs.
 */
package com.talletia.resmaster.base.pub.provider.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.ProviderModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ProviderDAOOracle extends AbstractDAOImpl implements ProviderDAO
{
	/**
	 * Helper shared by every method of this DAO instance for binding checks and name lookups.
	 */
	private PubFuncs pubfuncs=new PubFuncs();
	/*
		增加供应商，当前为空实现
		@param providerModel 供应商值对象
	*/
	public void insertProvider(ProviderModel providerModel)
		throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException
	{
	}

	/**
	* 按供应商标识字符串删除一个供应商对象（置删除标志）。删除前，检查它是否关联某一资源。如果它已相关联，就不能删除。
	* @param providerId 供应商标识
	*/
	public void deleteProvider(String providerId) throws PUBDAODBUpdateException,DAOSysException
	{
		// A provider that is still bound to a resource is refused before any SQL runs, and this is
		// signalled as DAOSysException rather than as an update exception.
		if(pubfuncs.pubRelateRes(providerId,PubConst.PUB_PROVIDER_RES_NAME,PubConst.PUB_PROVIDER_ID_NAME))
		{
			throw new DAOSysException(PubConst.PUB_OBJRELATE);
		}
		String SQL="update PUB_Provider set delete_time=sysdate,delete_state='1' where provider_id=?";
		
		Connection conn=null;
		CallableStatement quraySt=null;
		PreparedStatement st=null; 	
		ResultSet rs=null;
		try
		{
			conn=this.getConnection();
			st=conn.prepareStatement(SQL);
			// Provider ids must be numeric; a non-numeric id throws NumberFormatException, which
			// is not an SQLException and so passes out unwrapped.
			st.setInt(1,Integer.parseInt(providerId));
			// The update does not filter on delete_state, so it also matches a provider that is
			// already deleted; zero matched rows, as for an unknown id, raise
			// PUBDAODBUpdateException.
			if(st.executeUpdate()!=1)
			{
				throw new PUBDAODBUpdateException(PubConst.PUB_OBJDELETEERR);
			}
		}catch(SQLException e)
		{
			throw new DAOSysException(e.getMessage());
		}finally
		{
			cleanUp(conn,quraySt,st,rs);
		}
	}

	
	/*
		更新提供商，当前为空实现
		@param provider 提供商值对象
	*/
	
	public void updateProvider(ProviderModel provider)
		throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException
	{
	}
	
	
	/*
		按提供商标识符查询一个提供商对象。假如没有满足条件的提供商对象就给出恰当的信息。  
		@param providerid 提供商的标识符。
		@return 提供商的值对象
	*/
	
	
	public ProviderModel getProvider(String providerId)
		throws PUBDAOFinderException,PUBDAOAppException,DAOSysException
	{
		String SQL="select * from Pub_Provider where delete_state='0' and provider_id=?";
		
		Connection conn=null;
		CallableStatement quraySt=null;
		PreparedStatement st=null; 	
		ResultSet rs=null;
		try
		{
		    conn=this.getConnection();
			st=conn.prepareStatement(SQL);
			st.setInt(1,Integer.parseInt(providerId));
			
			rs=st.executeQuery();
			
			String enName;
			String chnName;
			String accounts;
			String bank;
			String tel;
			String linkman;
			String linktel;
			String netadd;
			String address;
			String zip;
			
			// Only the first matching row is read. No row, which includes a provider whose
			// delete_state is null or anything other than '0', raises PUBDAOFinderException with
			// the id prefixed to the message.
			if(!rs.next())
			{
				throw new PUBDAOFinderException(providerId+":"+PubConst.PUB_OBJFINDERERR);
			}else
			{
			    enName=rs.getString("english_name");
				chnName=rs.getString("chinese_name");
				accounts=rs.getString("accounts");
				bank=rs.getString("bank");
				tel=rs.getString("telegram");
				linkman=rs.getString("link_man");
				linktel=rs.getString("link_tele");
				netadd=rs.getString("netaddress");
				address=rs.getString("address");
				zip=rs.getString("zip");
				
				// The telegram value is passed after the link-man fields, not in the order the
				// columns are read.
				ProviderModel providerModel=new ProviderModel
				(
				    providerId,
					enName,
					chnName,
					accounts,
					bank,
					linkman,
					linktel,
				    tel,
				    netadd,
					address,
				    zip
				);
				return providerModel;
			}
			
		}catch(SQLException e)
		{
			throw new DAOSysException(e.getMessage());
		}finally
		{
			cleanUp(conn,quraySt,st,rs);
		}
	}

	/*
		绑定供应商和资源
		先检查是否已绑定，如果是，就直接返回，否则增加绑定。
		其次，再检查资源是否已绑定其他供应商，如是则删除原绑定；供应商标识为空时不再增加绑定。
		@param resId 资源的标识
		@param providerId 提供商的标识    
		@param resTypeId 资源类型标识
	*/
	public void bindProviderToRes(String resId, String providerId,String resTypeId)
		throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException
	{
		// Example: resource R is bound to provider 5, and a call binds it to provider 7 with the
		// same type. The first check fails. If the second check, made with an empty provider id,
		// returns a positive id, that binding is removed through deleteBind, and then a row for 7
		// is inserted. Repeating the call for 7 returns at the first check.
		if(pubfuncs.isExistingBind(providerId,resTypeId,resId,"pub_provider_res","provider_id"))
		{
			return ;
		}
		int existingBindId=pubfuncs.isExistingBindEx("",resTypeId,resId,"pub_provider_res","provider_id");
		if(existingBindId>0)	
		{
			pubfuncs.deleteBind(String.valueOf(existingBindId),resTypeId,resId,"pub_provider_res","provider_id");
		}
		// An empty provider id therefore only removes the resource's existing binding and inserts
		// nothing.
		if(providerId.equalsIgnoreCase(""))
		{
			return ;
		}
        String SQL="insert into Pub_Provider_Res (provider_res_id,provider_id,res_type_id,res_id) values(seq_pub_privider_res_id.nextval,?,?,?)";
		
		Connection conn=null;
		CallableStatement quraySt=null;
		PreparedStatement st=null; 	
		ResultSet rs=null;
		try
		{
			conn=this.getConnection();
			st=conn.prepareStatement(SQL);
			// The provider id and type id are bound as integers and the resource id as text; the
			// row key comes from seq_pub_privider_res_id.
			st.setInt(1,Integer.parseInt(providerId));
			st.setInt(2,Integer.parseInt(resTypeId));
			st.setString(3,resId);
			
			if(st.executeUpdate()!=1)
			{
				throw new PUBDAODBUpdateException(PubConst.PUB_OBJRELATEERR);
			}
		}catch(SQLException e)
		{
			throw new DAOSysException(e.getMessage());
		}finally
		{
			cleanUp(conn,quraySt,st,rs);
		}
	}
	
	/*
		查询供应商的资源
		@param providerid 提供商标识
		@param resTypeid 资源类型标识
		@return 供应商资源关系对象数组
	*/
	public RelateModel[] queryProviderRes(String providerId,String resTypeId)
		throws PUBDAOFinderException,PUBDAOAppException,DAOSysException
	{	
	    RelateModel[] pRelate=null;
		String SQL=null;
		// An empty type id selects bindings of every type; otherwise the query has a second
		// placeholder, which is bound below under the same test.
		if(resTypeId.equals(""))
		{
	        SQL="select * from PUB_PROVIDER_RES where delete_state<>'1' and provider_id=? order by provider_res_id";
		}else
		{
			SQL="select * from PUB_PROVIDER_RES where delete_state<>'1' and provider_id=? and res_type_id =? order by provider_res_id";
		}
		
		Connection conn=null;
		CallableStatement quraySt=null;
		PreparedStatement st=null; 	
		ResultSet rs=null;
		try
		{
			conn=this.getConnection();
			st=conn.prepareStatement(SQL);
			st.setInt(1,Integer.parseInt(providerId));
			if(!resTypeId.equals(""))
			{
			    st.setInt(2,Integer.parseInt(resTypeId));
			}
			rs=st.executeQuery();
			
			ArrayList list =new ArrayList();
			while(rs.next())
			{
			   String rId=rs.getString("provider_res_id");
			   String pId=rs.getString("provider_id");
			   String cpResId=rs.getString("res_id");
			   String cpResTypeId=rs.getString("res_type_id");
			   // Fixed at 6 for every row, whatever res_type_id holds.
			   String cpResTypeCode="6";
			   // These are two PubFuncs lookups per row, so the cost grows with the number of
			   // bindings.
			   String cpResTypeName=pubfuncs.getResTypeName(cpResTypeId);
			   String objName=pubfuncs.getDisplayName(cpResTypeId,cpResId);
			    				  
			   list.add(new RelateModel(rId,pId,cpResId,cpResTypeId,cpResTypeCode,cpResTypeName,objName));
			}
			// No rows give an empty array, not null; the broad catch below also turns a
			// NumberFormatException from the ids into DAOSysException.
			pRelate=(RelateModel[])list.toArray(new RelateModel[0]);
			return pRelate;
			
		}catch(Exception e)
		{
			throw new DAOSysException(e.getMessage());
		}finally
		{
			cleanUp(conn,quraySt,st,rs);
		}
	}

	public ProviderModel[] getProviders(String speciality)
		throws PUBDAOFinderException,PUBDAOAppException,DAOSysException
	{
		String SQL=null;
		// True when the query has no placeholder, so no speciality value is bound.
		boolean flag=false;
		
		// Speciality 10000 lists every provider that is not deleted, with no parameter. Other
		// values join PUB_RES_SPECIALITY and also include providers registered under unit 10000,
		// so those providers appear for every speciality.
		if(speciality.equals("10000"))
		{
		    // Unlike getProvider, this query counts a null delete_state as not deleted.
		    SQL="select * from PUB_Provider where delete_state='0' or delete_state is null";
			flag=true;
		}else
		{
			SQL="select a.* from PUB_Provider a,PUB_RES_SPECIALITY b "
			+" where a.provider_id = b.res_id and b.res_type_id=6 "
			+" and (b.unit_id=? or b.unit_id=10000) "
			+" and (a.delete_state='0' or a.delete_state is null) "
			+" and (b.delete_state='0' or b.delete_state is null) " ;
		}
		
		Connection conn=null;
		CallableStatement quraySt=null;
		PreparedStatement st=null; 	
		ResultSet rs=null;
		
		try
		{
			conn=this.getConnection();
			st=conn.prepareStatement(SQL);
			if (flag==false)
			{
				st.setInt(1,Integer.parseInt(speciality));
			}
			
			rs=st.executeQuery();
			
			String providerId;
			String enName;
			String chnName;
			String accounts;
			String bank;
			String tel;
			String linkman;
			String linktel;
			String netadd;
			String address;
			String zip;
			
			ProviderModel providerModel=null;
			
			ArrayList list =new ArrayList();
	
			while(rs.next())
			{
				providerId=rs.getString("provider_id");
			    enName=rs.getString("english_name");
				chnName=rs.getString("chinese_name");
				accounts=rs.getString("accounts");
				bank=rs.getString("bank");
				tel=rs.getString("telegram");
				linkman=rs.getString("link_man");
				linktel=rs.getString("link_tele");
				netadd=rs.getString("netaddress");
				address=rs.getString("address");
				zip=rs.getString("zip");
				
				providerModel=new ProviderModel(
			  		providerId,
					enName,
					chnName,
					accounts,
					bank,
					linkman,
					linktel,
				    tel,
				    netadd,
					address,
				    zip
				    );
				
				list.add(providerModel);
			}
			// No matching rows give an empty array.
			return (ProviderModel[])list.toArray(new ProviderModel[0]);
		}catch(SQLException e)
		{
			throw new DAOSysException(e.getMessage());
		}finally
		{
			cleanUp(conn,quraySt,st,rs);
		}
	}
}
