package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CutOverDAO implements PipeLineConstants{
	
	/**根据ProjID获取工程信息
	 * @param projId 工程ID
	 * @return ProjVO
	 */
	public ProjVO getProjInfoByProjId(String projId) throws AppException
	{
		ProjVO projVO = new ProjVO();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			String querySql = new StringBuffer()
				.append("SELECT A.PROJ_ID,A.PROJ_NO,A.PROJ_NAME,A.PROJ_TYPE,A.PROJ_SCHE,A.MIGRATE_TYPE_ID,")
				.append("A.STATE,A.REASON,A.REMARK,A.PROJ_ALIAS,A.OUT_EXCH,A.IN_EXCH,")
				.append("B.MIGRATE_PROJ_BATCH_ID,B.BATCH_NAME,B.MIGRATE_COMMENTS,B.EXECUTE_STAFF_ID,B.EXECUTE_DATE,B.CREATE_DATE ")
				.append(" FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B ")
				.append(" WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID ")
				.append(" AND A.PROJ_ID=? ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0'")
				.toString();
			PreparedStatement ps = dao.setPreSQL(querySql);
			ps.setString(1,projId);
			rs = dao.executePreQuery();
			// With several batches, only the first returned row is used. No match returns an empty
			// ProjVO, not null.
			if (rs.next())
			{
				projVO.setProjID(rs.getString("PROJ_ID"));
				projVO.setProjNo(rs.getString("PROJ_NO"));
				projVO.setProjName(rs.getString("PROJ_NAME"));
				projVO.setProjType(rs.getString("PROJ_TYPE"));
				projVO.setProjSche(rs.getInt("PROJ_SCHE"));
				projVO.setMigrateTypeID(rs.getString("MIGRATE_TYPE_ID"));
				projVO.setState(rs.getString("STATE"));
				projVO.setReason(rs.getString("REASON"));
				projVO.setRemark(rs.getString("REMARK"));	
				projVO.setProjAlias(rs.getString("PROJ_ALIAS"));
				projVO.setOutExch(rs.getString("OUT_EXCH"));
				projVO.setInExch(rs.getString("IN_EXCH"));
				projVO.setProjBatchID(rs.getLong("MIGRATE_PROJ_BATCH_ID"));
				projVO.setBatchName(rs.getString("BATCH_NAME"));
				projVO.setBatchComments(rs.getString("MIGRATE_COMMENTS"));
				projVO.setExecuteStaffID(rs.getLong("EXECUTE_STAFF_ID"));
				projVO.setExecuteDate(rs.getString("EXECUTE_DATE"));
				projVO.setCreateDate(rs.getString("CREATE_DATE"));
			}
			rs.close();
			ps.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Failures are wrapped in AppException, unlike getProjInfoByProjNo, which swallows
			// them.
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return projVO;
	}
	/**根据工程编号ProjNo获取工程信息
	 * @param projNo 工程编号
	 * @return ProjVO数组
	 */
	public ProjVO[] getProjInfoByProjNo(String projNo)
	{
		ArrayList al = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			ProjVO projVO;
			String querySql = new StringBuffer()
				.append("SELECT A.PROJ_ID,A.PROJ_NO,A.PROJ_NAME,A.PROJ_TYPE,A.PROJ_SCHE,A.MIGRATE_TYPE_ID,")
				.append("A.STATE,A.REASON,A.REMARK,A.PROJ_ALIAS,A.OUT_EXCH,A.IN_EXCH,")
				.append("B.MIGRATE_PROJ_BATCH_ID,B.BATCH_NAME,B.MIGRATE_COMMENTS,B.EXECUTE_STAFF_ID,B.EXECUTE_DATE,B.CREATE_DATE,")
				.append("C.MIGRATE_TYPE_NAME ")
				.append(" FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B,RIM_MIGRATE_TYPE C ")
				.append(" WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID ")
				.append(" AND A.PROJ_NO=? ")
				.append(" AND A.MIGRATE_TYPE_ID=C.MIGRATE_TYPE_ID")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
			PreparedStatement ps = dao.setPreSQL(querySql);
			ps.setString(1,projNo);
			rs = dao.executePreQuery();
			// One VO is returned per batch row. The inner join on RIM_MIGRATE_TYPE drops projects
			// whose type is deleted.
			while (rs.next())
			{
				projVO = new ProjVO();
				projVO.setProjID(rs.getString("PROJ_ID"));
				projVO.setProjNo(rs.getString("PROJ_NO"));
				projVO.setProjName(rs.getString("PROJ_NAME"));
				projVO.setProjType(rs.getString("PROJ_TYPE"));
				projVO.setProjSche(rs.getInt("PROJ_SCHE"));
				projVO.setMigrateTypeID(rs.getString("MIGRATE_TYPE_ID"));
				projVO.setState(rs.getString("STATE"));
				projVO.setReason(rs.getString("REASON"));
				projVO.setRemark(rs.getString("REMARK"));	
				projVO.setProjAlias(rs.getString("PROJ_ALIAS"));
				projVO.setOutExch(rs.getString("OUT_EXCH"));
				projVO.setInExch(rs.getString("IN_EXCH"));
				projVO.setProjBatchID(rs.getLong("MIGRATE_PROJ_BATCH_ID"));
				projVO.setBatchName(rs.getString("BATCH_NAME"));
				projVO.setBatchComments(rs.getString("MIGRATE_COMMENTS"));
				projVO.setExecuteStaffID(rs.getLong("EXECUTE_STAFF_ID"));
				projVO.setExecuteDate(rs.getString("EXECUTE_DATE"));
				projVO.setCreateDate(rs.getString("CREATE_DATE"));
				projVO.setMigrateTypeDesc(rs.getString("MIGRATE_TYPE_NAME"));				
				al.add(projVO);				
			}
			rs.close();
			ps.close();
		}
		catch(Exception e)
		{
			// Errors are only printed, and the rows read so far are returned, possibly none.
			e.printStackTrace();
		}
		finally
		{
			dao.cleanUp();
		}
		return (ProjVO[])al.toArray(new ProjVO[0]);
	}
	
	/**获取所有有效工程编号/名称
	 * @return ProjVO数组
	 */
	public ProjVO[] getAllProjNo()
	{
		ArrayList al = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			ProjVO projVO;
			// DISTINCT applies to the number and name pair, so one number with two names gives two
			// entries.
			String querySql = "SELECT DISTINCT PROJ_NO,PROJ_NAME FROM RIM_MIGRATE_PROJ WHERE DELETE_STATE='0'";
			rs = dao.executeQuery(querySql);
			while (rs.next())
			{
				projVO = new ProjVO();
				projVO.setProjNo(rs.getString("PROJ_NO"));
				projVO.setProjName(rs.getString("PROJ_NAME"));
				al.add(projVO);
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			dao.cleanUp();
		}
		return (ProjVO[])al.toArray(new ProjVO[0]);
	}
	
	
	/**
	 * 获取序列
	 * @param seqName 序列名称
	 * @return　String 序列
	 */
	private String getSEQ(String seqName) throws AppException{
		// The sequence name cannot be a bind variable, so it is joined into the SQL text and must
		// be a plain sequence name. The value is zero-padded to 24 characters, so 123 becomes 21
		// zeros followed by 123.
		String querySql = new StringBuffer()
		.append("SELECT LPAD(").append(seqName).append(".NEXTVAL")
		.append(", 24, '0') SEQ FROM DUAL").toString();
		String seq = null;
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try {
			rs = dao.executeQuery(querySql);
			if (rs.next())
				seq = rs.getString("seq");
			rs.close();
		} catch(Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());			
		} finally {
			dao.cleanUp();			
		}
		// This is null when the query returns no row.
		return seq;
	}
	
	
	/**根据AccessProdID数组查询ASNResRequestVO数组(含客户信息)
	 * @param prodIDArray AccessProdID数组
	 * @return AsnResRequestVO数组
	 */
	public AsnResRequestVO[] getCustomInfoByProdId(String[] prodIDArray)
	{
		ArrayList al = new ArrayList();
		String querySql = new StringBuffer()
			.append("SELECT PROD_TYPE_NAME,CODE_NAME,CUST_NAME,LINK_MAN,LINK_TEL,OPR_STATE_ID ")
			.append(" FROM ASN_RES_REQUEST ")
			.append(" WHERE DELETE_STATE='0' ")
			.append(" AND PROD_ID=? ")
			.append(" AND (OPR_STATE_ID='170018'   ")
			.append(" OR OPR_STATE_ID='170020'   ")
			.append(" OR OPR_STATE_ID='170021')")
			.toString();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			AsnResRequestVO asnVO;
			for (int i=0;i<prodIDArray.length;i++)
			{
				PreparedStatement ps = dao.setPreSQL(querySql);
				ps.setString(1,prodIDArray[i]);
				rs = dao.executePreQuery();
				asnVO = new AsnResRequestVO();
				asnVO.setProdTypeName("");
				asnVO.setCodeName("");
				asnVO.setCustName("");
				asnVO.setLinkMan("");
				asnVO.setLinkTel("");
				while (rs.next())
				{
					String tempI = rs.getString("PROD_TYPE_NAME");
					String tempJ = rs.getString("CODE_NAME");
					String tempK = rs.getString("CUST_NAME");
					String tempL = rs.getString("LINK_MAN");
					String tempM = rs.getString("LINK_TEL");
					String tempN = rs.getString("OPR_STATE_ID");
					asnVO.setProdTypeName(tempI==null?"":tempI);
					asnVO.setCodeName(tempJ==null?"":tempJ);
					asnVO.setCustName(tempK==null?"":tempK);
					asnVO.setLinkMan(tempL==null?"":tempL);
					asnVO.setLinkTel(tempM==null?"":tempM);
					// The fields are overwritten by each row until a row in state 170018, which
					// stops the loop. Without one, the last row's values stay.
					if (tempN.equals("170018"))
						break;
				}
				rs.close();
				// One VO is added per input ID, in input order, even with no rows, so the result
				// lines up with prodIDArray.
				al.add(asnVO);
				ps.close();
				ps = null;
			}			
		}
		catch(Exception e)
		{
			// A failure only prints the error and returns the VOs built so far.
			e.printStackTrace();
		}
		finally
		{
			dao.cleanUp();
		}
		return (AsnResRequestVO[])al.toArray(new AsnResRequestVO[0]);
	}
	
	/**校验待锁定的工程号、资源
	 * @return boolean
	 */
	public boolean validateResForLock(String projID,String batchID,String epProjID,Element root,Document doc) throws AppException
	{
		boolean blReturn = true;
		ResultSet rs = null;
		ArrayList pa = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ArrayList exArray = new ArrayList();			//用于保存冲突资源集
		ArrayList allRes;
		try
		{
			allRes = queryAllResForCutOver(projID, batchID);			
			// allRes holds flat pairs, type at even and ID at odd index, so 2000 entries make one
			// batch of at most 1000 IDs. For 4500 entries sum is 2, and the batches bind 1000,
			// 1000 and 250 IDs. When the size is an exact multiple of 2000, the guard stops the
			// extra empty batch, and an empty list runs no batch.
			int sum = allRes.size() / 2000;			//分批校验，每批最多1000个资源
		
			for (int pos = 0;pos<=sum && 2000*pos<allRes.size();pos++)
			{
				StringBuffer residSet = new StringBuffer();
				ArrayList residList = new ArrayList();
				residSet.append("?");
				residList.add((String)allRes.get(2000*pos+1));
				// The bound is half the entries left from this batch, so a last batch of 500
				// entries binds only 250 IDs.
				for (int i=1;i<1000&&i<(allRes.size()-2000*pos)/2;i++)
				{
					residSet.append(",?");
					residList.add((String)allRes.get(2000*pos+i*2+1));
				}
				String pinResSql = new StringBuffer()
					.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME ")
					.append(" FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
					.append(" WHERE A.RES_ID IN (").append(residSet.toString()).append(") ")
					.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
					.append(" AND B.PROJ_ID<>? ")
					.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
					.append(" AND A.DELETE_STATE='0' ")
					.append(" AND B.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0' ")
					.append(" AND B.PROJ_SCHE IN ")
					.append("(160001,160002)")
					.toString();
				PreparedStatement ps = dao.setPreSQL(pinResSql);
				for (int k=0;k<residList.size();k++)
				{
					ps.setString(k+1,(String)residList.get(k));
				}
				// The last placeholder excludes the project being validated, so a resource counts
				// as a conflict only when another project has it.
				ps.setString(residList.size()+1,String.valueOf(epProjID));
				rs = dao.executePreQuery();
				// Only the first conflicting row of each batch is recorded, as seven values in
				// query order.
				if (rs.next())
				{
					exArray.add(rs.getString("RES_TYPE_ID"));
					exArray.add(rs.getString("RES_ID"));
					exArray.add(rs.getString("PROJ_ID"));
					exArray.add(rs.getString("PROJ_NO"));
					exArray.add(rs.getString("PROJ_ALIAS"));
					exArray.add(rs.getString("MIGRATE_PROJ_BATCH_ID"));
					exArray.add(rs.getString("BATCH_NAME"));
				}
				rs.close();
				ps.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		
		if (exArray.size()>0)
		{
			// Each conflict takes seven entries. Offset 3 is PROJ_NO and offset 6 is BATCH_NAME.
			for (int i=0;i<exArray.size()/7;i++)
			{
				Element child = doc.createElement("row");
				root.appendChild(child);
				// Index 1 of the returned list is used as the type and index 3 as the number.
				ArrayList resArry = getResNo((String)exArray.get(i*7),(String)exArray.get(i*7+1));
				child.setAttribute("restype",(String) resArry.get(1));
				child.setAttribute("resno",(String) resArry.get(3));
				child.setAttribute("parentrestype","");
				child.setAttribute("parentresno","");
				child.setAttribute("exdesc",new StringBuffer()
						.append("该资源已在割接工程〔工程编号：").append((String)exArray.get(i*7+3))
						.append("；批次名称：").append((String)exArray.get(i*7+6))
						.append("〕被封锁。").toString());
			}
			blReturn = false;
		}
		
		// This check runs for every pair after the connection is cleaned up, and any row it
		// returns makes the result false. The rows come in groups of four: type, number, parent
		// type and parent number.
		for (int i=0;i<allRes.size()/2;i++)
		{
			ArrayList tempArray = queryExceptSubRes((String)allRes.get(i*2),(String) allRes.get(i*2+1));
			if (tempArray.size()>0) blReturn = false;
			for (int j=0;j<tempArray.size()/4;j++)
			{
				Element child = doc.createElement("row");
				root.appendChild(child);
				child.setAttribute("restype",(String) tempArray.get(j*4));
				child.setAttribute("resno",(String) tempArray.get(j*4+1));
				child.setAttribute("parentrestype",(String) tempArray.get(j*4+2));
				child.setAttribute("parentresno",(String) tempArray.get(j*4+3));
				child.setAttribute("exdesc","该资源状态为占用，但是没有找到该资源所承载的业务！");
			}
		}	
		
		return blReturn;
	}
	
	
	/**校验占用地址码
	 * @param IPCodeList 地址码列表
	 * @param IpAddrIdList 地址资源ID列表
	 * @return boolean
	 */
	public boolean validateIPCodeForLock(ArrayList IPCodeList,ArrayList IpAddrIdList,String epProjID,Element root,Document doc)  throws AppException
	{
		boolean blReturn = true;
		ResultSet rs = null;
		SimpleDAO dao = new SimpleDAO();
		ArrayList IPCodeArray = new ArrayList();
		try
		{
			// An empty ID list returns true before any SQL is built, so no empty IN list is sent.
			// The finally block still runs.
			if (IpAddrIdList.size()==0) return blReturn;
			StringBuffer ipAddrSet = new StringBuffer();
			ipAddrSet.append("?");
			for (int i=1;i<IpAddrIdList.size();i++)
			{
				ipAddrSet.append(",?");
			}
			
			String sql = new StringBuffer()
				.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME ")
				.append(" FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
				.append(" WHERE A.RES_ID IN  (" ).append(ipAddrSet.toString()).append(") ")
				.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
				.append(" AND B.PROJ_ID<>? ")
				.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0' ")
				.append(" AND B.PROJ_SCHE IN ")
				.append("(160001,160002)")
				.toString();
			PreparedStatement ps = dao.setPreSQL(sql);
			for (int i=0;i<IpAddrIdList.size();i++)
			{
				ps.setString(i+1,(String)IpAddrIdList.get(i));
			}
			ps.setString(IpAddrIdList.size()+1,String.valueOf(epProjID));
			rs = dao.executePreQuery();
			// Unlike the batched check, every conflicting row is recorded here.
			while (rs.next())
			{
				IPCodeArray.add(rs.getString("RES_TYPE_ID"));
				IPCodeArray.add(rs.getString("RES_ID"));
				IPCodeArray.add(rs.getString("PROJ_ID"));
				IPCodeArray.add(rs.getString("PROJ_NO"));
				IPCodeArray.add(rs.getString("PROJ_ALIAS"));
				IPCodeArray.add(rs.getString("MIGRATE_PROJ_BATCH_ID"));
				IPCodeArray.add(rs.getString("BATCH_NAME"));
			}
			rs.close();
			ps.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		if (IPCodeArray.size()>0)
		{
			for (int i=0;i<IPCodeArray.size()/7;i++)
			{
				Element child = doc.createElement("row");
				root.appendChild(child);
				ArrayList resArry = getResDetail((String)IPCodeArray.get(i*7),(String)IPCodeArray.get(i*7+1));
				child.setAttribute("restype",(String) resArry.get(1));
				child.setAttribute("resno",(String) resArry.get(3));
				child.setAttribute("parentrestype","");
				child.setAttribute("parentresno","");
				child.setAttribute("exdesc",new StringBuffer()
						.append("该资源已被割接工程封锁。工程编号：").append((String)IPCodeArray.get(i*7+3))
						.append("；批次名称：").append((String)IPCodeArray.get(i*7+6))
						.toString());
			}
			blReturn = false;
		}
		return blReturn;
	}
	
	
	/**校验资源的IP网段分配：按资源ID分组后，返回不在该资源已分配网段（含上级网段）之内的网段ID
	 * @return String[]
	 */
	public String[] validateIpAllot(String[] IPSegmList,String[] HostIP)
	{
		ArrayList<String> ipSegmId = new ArrayList();
		ArrayList<ArrayList> hosrIp = new ArrayList();
		ArrayList<String> resArray = new ArrayList();
		for (int i=0;i<IPSegmList.length && i<HostIP.length;i++)
		{
			String segmID = IPSegmList[i];
			String ipAddr = HostIP[i];
			// Entries are grouped by the value from IPSegmList in first-seen order. {r1,r2,r1}
			// with {a,b,c} gives r1:[a,c] and r2:[b]. Entries past the shorter array are ignored.
			int pos = ipSegmId.indexOf(segmID);
			if (pos==-1)
			{
				ipSegmId.add(segmID);
				hosrIp.add(new ArrayList());
				pos = ipSegmId.indexOf(segmID);
			}
			hosrIp.get(pos).add(ipAddr);
		}
		
		for (int i=0;i<ipSegmId.size()&&i<hosrIp.size();i++)
		{
			ArrayList tempArray = checkIpAllotForRes(ipSegmId.get(i),hosrIp.get(i));
			resArray.addAll(tempArray);
		}
		
		return (String[])resArray.toArray(new String[0]);
	}
	
	public ArrayList checkIpAllotForRes(String res,ArrayList IPArray)
	{
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		
		ArrayList returnArray = new ArrayList();
		
		try
		{
			ArrayList allotSegmList = new ArrayList();
			String ipAllotSql = new StringBuffer()
				.append("SELECT IP_SEGM_ID FROM IPADDR_ALLOT WHERE RES_ID=?")
				.append(" AND DELETE_STATE='0'")
				.toString();
			PreparedStatement ps = dao.setPreSQL(ipAllotSql);
			ps.setString(1,res);
			rs = dao.executePreQuery();
			while (rs.next())
			{
				allotSegmList.add(rs.getString("IP_SEGM_ID"));
			}
			rs.close();
			ps.close();
			// A resource with no allotted segment returns an empty list, so none of its segments
			// are reported.
			if (allotSegmList.size()==0) return returnArray;
			
			for (int i=0;i<IPArray.size();i++)
			{
				String parentSegm = (String) IPArray.get(i);
				boolean ex = false;
				// 沿上级网段逐级查找，判断是否落在已分配网段内
				while (!(parentSegm==null || parentSegm.equals("")))
				{
					if (allotSegmList.indexOf(parentSegm)!=-1) 
					{
						ex = true;
						break;
					}
					
					String subNetSql = new StringBuffer()
						.append("SELECT PARENT_SEGM_ID FROM IPADDR_IPSUBNET WHERE IP_SEGM_ID=?")
						.append(" AND DELETE_STATE='0'")
						.toString();
					PreparedStatement subPs = dao.setPreSQL(subNetSql);
					subPs.setString(1,parentSegm);
					ResultSet subRs = dao.executePreQuery();
					
					if (subRs.next())
						parentSegm = subRs.getString("PARENT_SEGM_ID");
					else
						parentSegm = null;
					subRs.close();
					subPs.close();
				}
				
				if (!ex) returnArray.add(IPArray.get(i));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// On failure the segments already found are returned, and the finally block still
			// cleans up.
			return returnArray;
		}
		finally
		{
			dao.cleanUp();
		}
		
		return returnArray;
	}

}
