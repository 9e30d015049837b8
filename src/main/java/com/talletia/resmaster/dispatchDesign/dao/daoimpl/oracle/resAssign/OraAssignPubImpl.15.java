package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO
{
///*******************************专线操作使用方法***********************/	
	/**
	 * 拆除全部线路，针对专线而言，不同于拆除部分线路的作法。
	 * 将线路数据整体拆除至历史表。
	 */
	public ArrayList[] cutAssignAllToHis(Connection conn,PreparedStatement prst
			,ResultSet resultset
			,VOCutAssignToHis vo//拆线数据
			,boolean bAddConnList
			,ReturnInfoVO rsInfo
	)
	{
		// The four slots are start records, removed line rows, carrier rows and connection
		// records. On an error the slots stay null and the array is still returned, with the
		// failure reported only through rsInfo (flag -1 and a message).
		ArrayList[] rsArray = new ArrayList[4];//[0]-始端list，[1]-线路list，[2]-承载资源list，[3]-连接记录
		ArrayList startArray = new ArrayList();
		ArrayList linkArray = new ArrayList();
		ArrayList carrierArray = new ArrayList();
		ArrayList lineArray = new ArrayList();
		try
		{
	    	//针对专线只保留一种VOCutAssignToHis信息，取其旧信息即可。
	    	String sActType = vo.getActType();//操作类型
	    	String sModifyFlag = "1";//修改标识，专线提交操作默认为变更操作
	    	String sOldState = "170002";//旧状态，默认为已占用状态
	    	// The batch number is per access_id: the largest existing batch_no plus one. With
	    	// batches 1 and 2 on file it becomes 3, and with none it becomes 0+1 = 1.
	    	String sBatchNo = "1";//批次流水，上一批次的最大值＋1。
	    	//查询批次流水
	    	prst = conn.prepareStatement
			("select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a "
			+"where a.access_id = ? ");
	    	prst.setString(1,vo.getAccessId());
	    	resultset = prst.executeQuery();
	    	// A max() aggregate always returns one row, so sBatchNo normally comes from the query
	    	// rather than the default.
	    	if (resultset.next())
	    	{
	    		sBatchNo = resultset.getString("maxseq");
	    	}
	        cleanUp(null, null, prst, resultset);
	    	prst = null;
	    	resultset = null;
	    	
	    	//写入asn_access_his表
	    	prst = conn.prepareStatement
	(new StringBuffer()
	 .append("insert into asn_access_his")
	 .append("(access_id,link_id,access_type,batch_no,act_type,")
	 .append(" new_state,old_state, modify_flag, is_share, mnt_state_id, modiry_date)")
	 .append(" (select a.access_id, a.link_id, a.access_type, '")
	 .append(sBatchNo).append("' \"batch_no\", ")
	 .append("? \"act_type\", ")
	 .append("? \"new_state\", ")
	 .append("'").append(sOldState).append("' \"old_state\", ")
	 .append("'").append(sModifyFlag).append("' \"modify_flag\", ")
	 .append("a.is_share, a.mnt_state_id, ")
	 .append("sysdate \"modiry_date\" ")
	 .append("from asn_access a ")
	 .append("where a.access_id = ? ")
	 .append("and a.delete_state = '0' )")
	 .toString()
	);
	    	prst.setString(1,sActType);
	    	prst.setString(2,vo.getNewState());
	    	prst.setString(3,vo.getAccessId());
	    	prst.executeUpdate();
	    	
	        cleanUp(null, null, prst, resultset);
	    	prst = null;
	    	resultset = null;
	    	
	    	//开始动作
	    	//查询旧线路id,被旧线路共享的新线路(该线路是其他线路的旧线路)
    		StringBuffer sb = new StringBuffer("select a.link_id, a.is_share, a.mnt_state_id, a.access_type");
    		sb.append(" from asn_access a");
    		sb.append(" where a.access_id = ?");
    		sb.append(" and a.delete_state = '0'");
    		// This selects links that only this access uses (exactly one live unshared row on that
    		// link), plus links this access has shared out.
    		sb.append(" and ((1= (select COUNT(b.link_id) from asn_access b");
    		sb.append(" where b.link_id = a.link_id ");
    		sb.append(" and b.delete_state='0' and b.is_share <> '1')) ");
    		sb.append(" or (a.is_share = '1')) ");

    		prst = conn.prepareStatement(sb.toString());

    		prst.setString(1,vo.getAccessId());
    		resultset = prst.executeQuery();
    		
    		// This builds a quoted IN list such as ('L1','L2'). If it is still just "(" after the
    		// loop, no row matched.
    		String linkid = "(";
    		ArrayList linkArray1 = new ArrayList();//不共享的link_id数组
    		ArrayList linkArray2 = new ArrayList();//共享出来的link_id数组
    		ArrayList accessTypeArray = new ArrayList();//待重新成路的接入类型
    		int iSharedOut = 0;
    		while(resultset.next())
    		{
    			if (linkid.compareTo("(") == 0)
    			{
    				linkid = new StringBuffer().append(linkid)
    				.append("'").append(resultset.getString("link_id")).append("'").toString();
    			}
    			else
    			{
    				linkid = new StringBuffer().append(linkid)
    				.append(",'").append(resultset.getString("link_id")).append("'").toString();
    			}
    			// An is_share value other than "0" or "1" goes into neither list, but the link
    			// still enters linkid and is archived.
    			if (resultset.getString("is_share").compareTo("0") == 0)
    			{
    				linkArray1.add(resultset.getString("link_id"));
    			}
    			else if (resultset.getString("is_share").compareTo("1") == 0)
    			{
    				linkArray2.add(resultset.getString("link_id"));
    			}
    			// A row with mnt_state_id 160006 sets iSharedOut and records its access type for
    			// the later release step.
    			if (resultset.getString("mnt_state_id").compareTo("160006") == 0)
    			{
    				iSharedOut = 1;
    				accessTypeArray.add(resultset.getString("access_type"));//记录被退网的类型
    			}
    		}
        	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;
    		// No live rows raises an error that is caught below. The asn_access_his insert has
    		// already run, and nothing here rolls it back; the caller's connection decides commit
    		// or rollback.
    		if (linkid.compareTo("(") == 0)//查询旧线路信息
    		{
    			throw new DAOException("没有查到旧资源信息");
    		}
    		
    		//存入资源历史表
    		String sLinkHisIns = new StringBuffer()
    		.append("insert into asn_res_link_his ")
    		.append("(access_id, batch_no, link_id, seq, layer, res_type_id, res_id, ")
    		.append("parent_res_type_id, parent_res_id, link_type_id, delete_state,")
    		.append(" delete_time, modify_op, modiry_date, is_conjunction )")
    		.append(" (select ")
    		.append("? \"access_id\", ")
    		.append("'").append(sBatchNo).append("' \"batch_no\", ")
    		.append("a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, ")
    		.append("a.parent_res_type_id, a.parent_res_id, ")
    		.append("a.link_type_id, a.delete_state, a.delete_time, ")
    		.append("a.modify_op, a.modiry_date, a.is_conjunction ")
    		.append("from asn_res_link a where a.link_id in ")
    		.append(linkid)
    		.append("))")
    		.toString();
    		// Every asn_res_link row of the listed links is copied, deleted ones included, tagged
    		// with this access id and batch.
    		prst = conn.prepareStatement(sLinkHisIns);
    		prst.setString(1,vo.getAccessId());
    		prst.executeUpdate();
    		cleanUp(null, null, prst, resultset);
    		prst = null;
    		resultset = null;
    		
    		//读取不共享线路上的资源
    		VOcreateRouteByEndLine objVOcreate =null;
	    	String sql = "select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id," +
		" a.link_type_id, a.parent_res_id, a.is_conjunction, a.layer" +
		" from asn_res_link a where a.link_id = ? "+
		" and a.delete_state = '0' order by a.layer ";
	    	// Resources of unshared links are read here, ordered by layer. This must happen before
	    	// the delete of the same rows further down.
	    	for (int ii=0;ii<linkArray1.size();ii++)
	    	{
	    		prst = conn.prepareStatement(sql);
	    		prst.setString(1,(String)linkArray1.get(ii));
	    		resultset = prst.executeQuery();
	    		while(resultset.next())
	    		{
	    			objVOcreate = new VOcreateRouteByEndLine();
	    			objVOcreate.setRES_TYPE_ID(resultset.getString("res_type_id"));
	    			objVOcreate.setRES_ID(resultset.getString("res_id"));
	    			objVOcreate.setPARENT_RES_TYPE_ID(resultset.getString("parent_res_type_id"));
	    			objVOcreate.setPARENT_RES_ID(resultset.getString("parent_res_id"));
	    			objVOcreate.setIS_CONJUNCTION(resultset.getString("is_conjunction"));
	    			String sLinkType = resultset.getString("link_type_id");
	    			String sLayer = resultset.getString("layer");
	    			objVOcreate.setLINK_TYPE_ID(sLinkType);
	    			// Only link type 20 at layer 3 is marked redundant; other rows keep the VO's
	    			// own default.
	    			if (sLinkType.compareTo("20") == 0)
	    			{
	        			if (sLayer.compareTo("3") == 0)
	        			{
	        				objVOcreate.setIsRedundance("true");
	        			}
	    			}
	    			//ArrayList[1]
	    			lineArray.add(objVOcreate);
	    		}
	        	cleanUp(null, null, prst, resultset);
	        	prst = null;
	    		resultset = null;
	    	}
	    	
	    	//处理资源
	    	StringBuffer sbresReq = new StringBuffer();
	    	sbresReq.append("select a.res_id ");
	    	sbresReq.append("from asn_res_link a,asn_access b ");
	    	sbresReq.append("where a.link_id=b.link_id and a.res_type_id=? ");
	    	sbresReq.append("and b.access_type=? and b.access_id=? and b.is_share='1' ");
	    	sbresReq.append("and a.delete_state='0' and b.delete_state='0' ");
	    	prst = conn.prepareStatement(sbresReq.toString());
	    	// Only resources of type 6001 are released, and only on shared rows of this access
	    	// with access type "1".
	    	prst.setInt(1,6001);//资源类型
	    	prst.setString(2,"1");//接入类型
	    	prst.setString(3,vo.getAccessId());//接入标识
	    	resultset = prst.executeQuery();
	    	AssignServNbrDAO objServNbr = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
	    	// Act type 8 sets state 170014 and backs up code with mode "1". Types 5 and 9 set
	    	// 170001 with mode "3". Any other type leaves the result unread; it is closed just
	    	// below.
	    	if (sActType.compareTo("8") == 0)//资源释放
	    	{
	    		while(resultset.next())
	    		{
	    			modResState(conn,prst,null,String.valueOf(6001),resultset.getString(1),"170014",rsInfo);
	    			if (rsInfo.getIReturnFlag() == -1)
	    			{
	    				throw new DAOException(rsInfo.getRtnMessage());
	    			}
	    			objServNbr.backUpCodePhs(conn, prst, resultset.getString(1), "1", rsInfo);
	    			if (rsInfo.getIReturnFlag() == -1)
	    			{
	    				throw new DAOException(rsInfo.getRtnMessage());
	    			}
	    		}
	        	cleanUp(null, null, prst, resultset);
	        	prst = null;
	    		resultset = null;
	    	}
	    	else if ((sActType.compareTo("5") == 0)||(sActType.compareTo("9") == 0))//拆机   行销退单
	    	{
	    		while(resultset.next())
	    		{
	    			modResState(conn,prst,null,String.valueOf(6001),resultset.getString(1),"170001",rsInfo);
	    			if (rsInfo.getIReturnFlag() == -1)
	    			{
	    				throw new DAOException(rsInfo.getRtnMessage());
	    			}
	    			objServNbr.backUpCodePhs(conn, prst, resultset.getString(1), "3", rsInfo);
	    			if (rsInfo.getIReturnFlag() == -1)
	    			{
	    				throw new DAOException(rsInfo.getRtnMessage());
	    			}
	    		}
	        	cleanUp(null, null, prst, resultset);
	        	prst = null;
	    		resultset = null;          					    	
	    	}
	    	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;

	    	//更新共享关系
	    	sql = "update asn_access a set a.is_share = '0' where a.link_id in ? and a.is_share = '1' and a.delete_state = '0' ";
	    	prst = conn.prepareStatement(sql);
	    	for (int ii=0;ii<linkArray2.size();ii++)
	    	{
	    		prst.setString(1,(String)linkArray2.get(ii));
	    		prst.executeUpdate();
	    	}
        	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;

	    	//删除不共享的link_id数组的旧资源
	    	sql = "delete asn_res_link a where a.link_id = ? ";
	    	prst = conn.prepareStatement(sql);
	    	for (int ii=0;ii<linkArray1.size();ii++)
	    	{
	    		prst.setString(1,(String)linkArray1.get(ii));
	    		prst.executeUpdate();
	    	}
        	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;
	    	
	    	//删除类型A
	    	sql = "delete asn_access a where a.access_id = ? ";
	    	prst = conn.prepareStatement(sql);
	    	prst.setString(1,vo.getAccessId());
	    	prst.executeUpdate();
        	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;

	    	//如果退网的类型是在专线资源共享的链路上,则释放业务的其它类型的资源
	    	if (((iSharedOut == 1)&&(sActType.compareTo("8") == 0))||(sActType.compareTo("9") == 0))//拆机   行销退单
	    	{
	    		ArrayList linkArray3 = new ArrayList();//待重新被成路共享的link_id数组
	    		
		    	VOcreateRouteByEndLine objVOcreate2 =null;//拆线信息
	    		//如果是行销退单的把SANN和TEAM也拆掉
	    		if (sActType.compareTo("9") == 0)
	    		{
	    			// For act type 9, resources of access type "2" are gathered as well.
	    			accessTypeArray.add("2");
	    		}
		    	// This finds live resources on other accesses of the same product with the given
		    	// access type, excluding this access.
		    	String sql2 = "select d.res_id, d.res_type_id, d.parent_res_id, d.parent_res_type_id from asn_res_request a, " +
			"asn_prod_res_rela b, asn_access c, asn_res_link d where a.access_id = ? and " +
			"a.prod_id = b.prod_id and b.delete_state = '0' and a.access_id <> b.access_id and " +
			"b.access_id = c.access_id and c.access_type = ? and c.delete_state = '0' and " +
			"c.link_id = d.link_id and d.delete_state = '0' ";
		    	for (int ii=0;ii<accessTypeArray.size();ii++)
		    	{
		    		prst = conn.prepareStatement(sql2);
		    		String sAccessType = (String)accessTypeArray.get(ii);
		    		prst.setString(1,vo.getAccessId());
		    		prst.setString(2,sAccessType);
		    		resultset = prst.executeQuery();
		    		while(resultset.next())
		    		{
		    			objVOcreate2 = new VOcreateRouteByEndLine();
		    			objVOcreate2.setRES_TYPE_ID(resultset.getString("res_type_id"));
		    			objVOcreate2.setRES_ID(resultset.getString("res_id"));
		    			objVOcreate2.setPARENT_RES_TYPE_ID(resultset.getString("parent_res_type_id"));
		    			objVOcreate2.setPARENT_RES_ID(resultset.getString("parent_res_id"));
		    			linkArray3.add(objVOcreate2);
		    		}
		        	cleanUp(null, null, prst, resultset);
		        	prst = null;
		    		resultset = null;
		    	}
		    	// A resource present in both lists and non-redundant in both is removed from both.
		    	// After a removal, ii steps back so the element that shifted into position ii is
		    	// checked again. lineArray is left with only the resources no other access still
		    	// carries.
		    	for(int ii=0;ii<linkArray3.size();ii++)
		    	{
		    		for(int jj=0;jj<lineArray.size();jj++)
		    		{
		    			
		    			VOcreateRouteByEndLine objtemline = (VOcreateRouteByEndLine)linkArray3.get(ii);
		    			VOcreateRouteByEndLine objtemline2 = (VOcreateRouteByEndLine)lineArray.get(jj);
			    		if (objtemline.getRES_ID().compareTo(objtemline2.getRES_ID()) == 0)
			    		{
			    			if (objtemline.getIsRedundance().compareTo("false") == 0)
			    			{
			    				if (objtemline2.getIsRedundance().compareTo("false") == 0)
			    				{
				    				linkArray3.remove(ii);
				    				lineArray.remove(jj);
				    				ii = ii - 1;
									break;
			    				}
			    			}
			    		}
		    		}
		    	}
				
	    	}
	
	    	//针对提醒报文，记录拆线信息
	    	if (bAddConnList)
	    	{
	    		// Only rows with is_conjunction "1" produce connection records. They are numbered
	    		// 1, 2, 3 and so on, and all share one LineConnectVO.
	    		int iSeq = 1;
	    		LineConnectVO objLine = new LineConnectVO();
	    		for (int ii=0;ii<lineArray.size();ii++)
	    		{
	    			objVOcreate = (VOcreateRouteByEndLine)lineArray.get(ii);
	    			if (objVOcreate.getIS_CONJUNCTION().compareTo("1") == 0)
	    			{
	    				inputConnList(linkArray, objLine, iSeq, objVOcreate, rsInfo);
	    				if (rsInfo.getIReturnFlag() == -1)
	    				{
	    					throw new DAOException(rsInfo.getRtnMessage());
	    				}
	    				iSeq++;
	    			}
	    		}
	    	}
		    rsArray[0] = startArray;//始端
		    rsArray[1] = lineArray;//拆线信息，VOcreateRouteByEndLine类型
		    rsArray[2] = carrierArray;//其它记录
		    rsArray[3] = linkArray;//连接记录
		}
		catch(DAOException e)
		{
			// The error is not rethrown; the caller must check rsInfo.
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignAllToHis")
	    			.append(" error:")
	    			.append(e.getMessage())
	    			.toString());
			e.printStackTrace();
		}
		catch(SQLException e)
		{
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignAllToHis")
				    .append(" error:")
				    .append(e.getMessage())
				    .toString());
			e.printStackTrace();
		}
		return rsArray;
	}
	
///*******************************专线操作使用方法-END*******************/	
	
	
	public ArrayList[] cutAssignToHis
	(
	    	Connection conn
	    	,PreparedStatement prst
	    	,ResultSet resultset
			,VOCutAssignToHis vo
	    	,String sExResTypeId
	    	,boolean bAddConnList
	    	,ArrayList[] arraylistVos
	    	,ReturnInfoVO rsInfo
	    )
	{
		// The slot order differs from cutAssignAllToHis: [0] link rows, [1] carrier rows, [2]
		// redundant-loop rows, [3] line rows.
		ArrayList[] rsArray = new ArrayList[4];
		ArrayList redloopArray = new ArrayList();
		ArrayList linkArray = new ArrayList();
		ArrayList carrierArray = new ArrayList();
		ArrayList lineArray = new ArrayList();
		try
		{
			// Empty or null ids are replaced on the caller's VO with "$$null$$", so the compareTo
			// calls below never run on null.
			if((vo.getOldLinkId()==null)||(vo.getOldLinkId().compareTo("") == 0)){
		        vo.setOldLinkId("$$null$$");
		    }
		    if((vo.getNewLinkId()==null)||(vo.getNewLinkId().compareTo("") == 0)){
		        vo.setNewLinkId("$$null$$");
		    }
		    if((vo.getArchiveLinkId()==null)||(vo.getArchiveLinkId().compareTo("") == 0)){
		        vo.setArchiveLinkId("$$null$$");
		    }			
		    
		    //转发_要拆线的Link_ID，存入历史表
		    int bHaveOldLink=0;
		    // With a resource type given, the link is archived only when the old link has exactly
		    // one live resource row (count == 1).
		    if((sExResTypeId!=null)&&(sExResTypeId.compareTo("") != 0))
		    {
		        //查看旧线路上剩余的资源数
		    	StringBuffer buffer = new StringBuffer("select count(a.link_id) as left_res ");
		    	buffer.append("from asn_res_link a ");
		    	buffer.append("where a.link_id=? and a.delete_state='0' ");
		    	
		    	prst = conn.prepareStatement(buffer.toString());
		        prst.setString(1,vo.getOldLinkId());
		        resultset = prst.executeQuery();
		        if (resultset.next())
		        {
		            if(resultset.getInt(1) == 1) //说明本线路上有余下资源
		            {
		            	bHaveOldLink = 1;
		            }
		        }
		    }
		    // An empty resource type always archives the old link. Otherwise archiving depends on
		    // the count check above.
		    if((sExResTypeId.compareTo("") == 0)||((sExResTypeId.compareTo("") != 0)&&(bHaveOldLink!=0)))
		    {
		    	insLinkToHis(conn,prst,resultset,vo,rsInfo);
		    }
		    if (rsInfo.getIReturnFlag() == -1)
		    {
		    	throw new DAOException(rsInfo.getRtnMessage());
		    }
		 
		    //保存"起源数据"到各ArrayList中。
		    //"修改资源" "版本变更" "新增拆分"
		    String sActType = vo.getActType();
		    // Act types 3, 4 and 6 fill the lists from arraylistVos. Types 1, 2 and 7 use the
		    // modify mode, and 8 releases resources. Type 5 is refused, since a full teardown goes
		    // through cutAssignAllToHis. Any other type leaves the lists empty.
		    if((sActType.compareTo("3")==0) || (sActType.compareTo("4")==0) || (sActType.compareTo("6")==0))
		    {
		        //针对arraylistVos数组
		        dealResChgMode(conn,prst,resultset,vo,arraylistVos,linkArray,carrierArray,rsInfo);
			    if (rsInfo.getIReturnFlag() == -1)
			    {
			    	throw new DAOException(rsInfo.getRtnMessage());
			    }
		    }
		    else if((sActType.compareTo("1")==0)||(sActType.compareTo("2")==0) || (sActType.compareTo("7")==0))
		    {
		        //修改模式
		    	dealResModMode(conn,prst,resultset,vo,bAddConnList,linkArray,carrierArray,redloopArray,lineArray,rsInfo);
			    if (rsInfo.getIReturnFlag() == -1)
			    {
			    	throw new DAOException(rsInfo.getRtnMessage());
			    }
		    }
		    else if(sActType.compareTo("8")==0)//资源释放
		    {    	
		    	//针对拆除链路保存资源的状态
		    	dealResAppReleaseMod(conn,prst,resultset,vo,carrierArray,rsInfo);
			    if (rsInfo.getIReturnFlag() == -1)
			    {
			    	throw new DAOException(rsInfo.getRtnMessage());
			    }
		    }
		    else if(sActType.compareTo("5")==0)
		    {
		        throw new DAOException("拆机必须拆除所有资源");
		    }
		    
		    //去掉拆除线路前后相同的资源
		    VOcreateRouteByEndLine voOne = null;
		    VOcreateRouteByEndLine voTwo = null;
		    // This uses the same pairwise cancellation as in cutAssignAllToHis. A non-redundant
		    // resource on both sides is dropped from both, and ii steps back after each removal.
		    for(int ii=0;ii<linkArray.size();ii++)
		    {
		    	for(int jj=0;jj<carrierArray.size();jj++)
		        {
		    		voOne = (VOcreateRouteByEndLine)linkArray.get(ii);
		    		voTwo = (VOcreateRouteByEndLine)carrierArray.get(jj);
		        	if (voOne.getRES_ID().compareTo(voTwo.getRES_ID()) == 0)
		        	{
		    			if (voOne.getIsRedundance().compareTo("false") == 0)
		    			{
		    				if (voTwo.getIsRedundance().compareTo("false") == 0)
		    				{
			    				linkArray.remove(ii);
			    				carrierArray.remove(jj);
			    				ii = ii - 1;
			    				break;
		    				}
		    			}
		        	}
		    	}
		    }
		    // The result slots are filled before the deletes below, so a later failure still
		    // returns populated lists alongside flag -1.
		    rsArray[0] = linkArray;
		    rsArray[1] = carrierArray;
		    rsArray[2] = redloopArray;
		    rsArray[3] = lineArray;

		    //删除旧LINK_ID(按照拆链对修改数据的影响决定执行先后关系)
		    //修改模式下，原旧线路存属紧随vo之下的接入是多条，此处仅修改掉指定vo的数据。
			int nCarryCount = 0;
			//删除前再次检测是否有其它业务占用
		    if((sActType.compareTo("3")==0)||(sActType.compareTo("4")==0)||(sActType.compareTo("6")==0)||(sActType.compareTo("1")==0)||(sActType.compareTo("2")==0)||(sActType.compareTo("7")==0)||(sActType.compareTo("5")==0))
		    {
				// A count above one means other accesses still sit on the old link.
				String strSQL = "select count(*) count from asn_access a where a.link_id = ? and a.delete_state = '0' ";	
				prst = conn.prepareStatement(strSQL);
				prst.setString(1,vo.getOldLinkId());
				resultset = prst.executeQuery();
				if (resultset.next())
				{
					nCarryCount = resultset.getInt("count");
				}
				cleanUp(null, null, prst, resultset);
				prst = null;
				resultset = null;
	        	if (nCarryCount > 1)
	        	{
	        		//如果还有其它业务在用link_id，则将其它业务改到新线路号上
	        		//更改其它线路所属link_id、共享标识
	        		String sUpdNLink = "update asn_access a set a.link_id = ?, a.modiry_date = sysdate where a.link_id = ? and a.access_id <> ? and a.delete_state = '0' ";
	    			// Other accesses are moved to the new link id. Then every live row on the new
	    			// link is flagged shared, including this access if it is already there.
	    			prst = conn.prepareStatement(sUpdNLink);
	    			prst.setString(1,vo.getNewLinkId());//改为新线路号
	    			prst.setString(2,vo.getOldLinkId());//原线路号
	    			prst.setString(3,vo.getAccessId());
	    			prst.executeUpdate();
	    			cleanUp(null, null, prst, resultset);
	    			prst = null;
	    			resultset = null;
	    			sUpdNLink = "update asn_access a set a.is_share = ?, a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' ";
	    			prst = conn.prepareStatement(sUpdNLink);
	    			prst.setString(1,"1");//改为共享标识
	    			prst.setString(2,vo.getNewLinkId());//新线路号
	    			prst.executeUpdate();
	    			cleanUp(null, null, prst, resultset);
	    			prst = null;
	    			resultset = null;
	        	}
		    }
		    
		    //点对点：被拆除资源Link_ID仅仅是被拆除的sExResTypeId资源。
		    if(sExResTypeId.compareTo("") == 0)//且不存在业务占用资源,物理删除
		    {
				//查询仍占用旧线路的接入数
				StringBuffer buffer = new StringBuffer("select count(*) from asn_access ");
				buffer.append("where link_id=? and delete_state='0'");   
				prst = conn.prepareStatement(buffer.toString());	          
				prst.setString(1,vo.getOldLinkId());
		        resultset = prst.executeQuery();
		        if (resultset.next())
		        {
		          nCarryCount = resultset.getInt(1);
		        }	        
				// When the old link is also the archive link, its resources are kept.
				if (vo.getOldLinkId().compareTo(vo.getArchiveLinkId()) != 0)
				{
					if(nCarryCount == 1)//只有一条
					{
						String strSQL = "delete asn_res_link a where a.link_id = ? ";
						prst = conn.prepareStatement(strSQL);
						prst.setString(1,vo.getOldLinkId());
			        	prst.executeUpdate();
			        	cleanUp(null, null, prst, resultset);
			        	prst = null;
			    		resultset = null;
					}
				}
		    }
		    else
		    {
		    	// With a resource type given, only rows of that type are soft-deleted, by setting
		    	// delete_state to '1'; the rest of the link stays.
		    	StringBuffer buffer = new StringBuffer("update asn_res_link ");
		    	buffer.append("set delete_state='1'");
		    	buffer.append("where link_id=? and res_type_id=?");
		    	prst = conn.prepareStatement(buffer.toString());
		    	prst.setString(1,vo.getOldLinkId());
		    	prst.setString(2,sExResTypeId);
		    	prst.executeUpdate();
		    }

		    // This uses the same condition as the history insert, so an access row is deleted only
		    // when its link was archived.
		    if ((bHaveOldLink!=0 )|| sExResTypeId.compareTo("") == 0)
		    {
		    	//删除类型A
		    	String sDelAss = "delete asn_access a where a.access_id = ? and a.link_id = ? ";
		    	prst = conn.prepareStatement(sDelAss);
		    	prst.setString(1,vo.getAccessId());
		    	prst.setString(2,vo.getOldLinkId());
		    	prst.executeUpdate();
	        	cleanUp(null, null, prst, resultset);
	        	prst = null;
	    		resultset = null;
		    }
		}
		catch(DAOException e)
		{
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignToHis")
	    			.append(" error:")
	    			.append(e.getMessage())
	    			.toString());
			e.printStackTrace();
		}
		catch(SQLException e)
	    {
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignToHis")
				    .append(" error:")
				    .append(e.getMessage())
				    .toString());
			e.printStackTrace();
	    }
		catch(Exception e)//例如数组下标越界...等异常
	    {
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignToHis")
				    .append(" error:")
				    .append(e.getMessage())
				    .toString());
			e.printStackTrace();
	    }
	    finally
	    {
	        cleanUp(null, null, prst, resultset);
	    }
	    return rsArray;
	}
}
