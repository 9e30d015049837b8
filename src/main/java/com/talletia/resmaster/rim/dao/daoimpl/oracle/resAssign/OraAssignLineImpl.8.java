package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpLineDetailByDev;
import java.util.ArrayList;

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {

	/**
	 * Builds the upstream route for the device in the parameters, preferring links from oldsegs
	 * over fresh queries. It recurses one hop upward while an old segment exists at the next
	 * parent. Errors never leave this method: they end as flag -1 on returnInfo.
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDevUseOld(AssignLineParamVO assignLineParamVO,VORouteSegment[] oldsegs,DataPaging dataPaging,ReturnInfoVO returnInfo){
  	   ArrayList linkInfoList = new ArrayList();
  	   
       ArrayList linkInfoListOp = new ArrayList();

       // Starts as "" so the catch blocks have a value to pass to clearTmpRoute even if reading
       // the parameters fails.
       String access_id = "";
		// 根据向上频度拓扑对象查询信息及定制化对象信息
		VOqryUpLineDetailByDev voqryupLineDetailByDev = new VOqryUpLineDetailByDev();
		int lev = 1;
		// The helpers report through returnInfo instead of throwing, so each call is followed by a
		// flag check that turns failure into a DAOException for the catch blocks below.
		try { // 异常处理
			access_id = assignLineParamVO.getAccess_id();// 接入标识对系统流水工单编码,回退用
			// 判断链接标识为否为空
			if (access_id == null || access_id.trim().equals("")) {
				// A blank access ID is rejected because the temporary route is recorded and
				// cleared under this key.
				throw new DAOException("接入标识不能为空，请联系管理员");
			}
			// 首先进行对老数据处理
			// 根据父设备ID查询出其下联关系；
			VORouteSegment oldseg = getOldSeg(assignLineParamVO.getParent_id(),oldsegs,returnInfo);
			// 如果老数据返回的光配置信息是空，走正常流程
			if(returnInfo.getIReturnFlag()==-1)
				throw new DAOException(returnInfo.getRtnMessage());
			if (oldseg != null && oldseg.getLinkInfo() != null) {
			  // 走老数据逻辑
			  //1.承载父设备信息
	          VOcreateRouteByEndLine[] tmplinkInfo = oldseg.getLinkInfo();
   		      for (int m = 0; m < tmplinkInfo.length; m++) {
   		    	// Every link taken from an old segment is flagged as redundant before it joins the
   		    	// route.
   		    	tmplinkInfo[m].setIsRedundance("true");
   		    	linkInfoList.add(tmplinkInfo[m]);
   		      }
  			  // The last link is the topmost hop so far, and its parent decides the next step. An
  			  // old segment with an empty link array makes this get throw, which the catch reports
  			  // as flag -1.
  			  VOcreateRouteByEndLine oneLink = (VOcreateRouteByEndLine) linkInfoList
  					.get(linkInfoList.size() - 1);
  			  AssignLineParamVO continueParam = null;

  			  String temp_PARENT_RES_ID = oneLink.getPARENT_RES_ID();
  			  String temp_PARENT_RES_TYPE_ID = oneLink.getPARENT_RES_TYPE_ID();
  			  // Only parent type "803" goes through the optical configuration lookup. Every other
  			  // type ends with a plain upstream connection query. A null type ID throws here and
  			  // is reported through the catch.
  			  if (temp_PARENT_RES_TYPE_ID.compareTo("803") == 0) { // 是光分纤配置点
  				// 判断是否智能电子架后，光配置是存在的
  				VOcreateRouteByEndLine OutCFCon = getPreConnectTerm(
  						oneLink, linkInfoList, returnInfo);
  				// 光配置查询异常
  		 		if(returnInfo.getIReturnFlag()==-1)
  		 		{
  		 		  // 定制化资源释放
  		 		  releaseResList("",linkInfoList, "170002",returnInfo);
  		 		  throw new DAOException(returnInfo.getRtnMessage());
  		 		}
  				if (OutCFCon != null) {//智能光配置向上一级查询存在的情况
  					// 判断老段是否存在
  					VORouteSegment oldseg1 = getOldSeg(OutCFCon.getPARENT_RES_ID(),oldsegs,returnInfo);
  					//下一段有智能光配置的
  					if(oldseg1 != null && oldseg1.getLinkInfo() != null){
  						AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
  						// 递归信息
  						assignLineParamVOTemp.setParent_id(OutCFCon.getPARENT_RES_ID());
  						assignLineParamVOTemp.setParent_type_id(OutCFCon.getPARENT_RES_TYPE_ID());
  						assignLineParamVOTemp.setRes_id(OutCFCon.getRES_ID());
  						assignLineParamVOTemp.setRes_type_id(OutCFCon.getRES_TYPE_ID());
  						assignLineParamVOTemp.setAccess_id(access_id);
  						// The recursive call starts from the optical configuration's parent, and
  						// its result object replaces this one. That means the returned resInfo
  						// comes from the deepest level.
  						voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
  	  							assignLineParamVOTemp, oldsegs,dataPaging,returnInfo);
  						// On failure, the links collected at this level are released with "170002"
  						// before the exception is raised.
  						if(returnInfo.getIReturnFlag()==-1)
  			   		 	{
  			   		 		// 定制化资源释放
  			   		 		releaseResList("",linkInfoList, "170002",returnInfo);
  			   		 		throw new DAOException(returnInfo.getRtnMessage());
  			   		 	}
  						ArrayList res = voqryupLineDetailByDev.getResList();
  						if(res!=null || !res.isEmpty())
  							linkInfoList.addAll(res);
  						// resList now holds this level's links followed by the links returned by
  						// the recursion, in route order from the device upward.
  						voqryupLineDetailByDev.setResList(linkInfoList);
  						//根据下级返回结果填充资源编号
  						ArrayList newArrList = new ArrayList();
  						// Links without a resource number are completed by qryResInfo before they
  						// are returned, and any non-zero flag aborts.
  						for (int m = 0; m < linkInfoList.size(); m++) {
  				    		VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList
  								.get(m);
  							if (oneLinkTemp.getRES_NO() == null || oneLinkTemp.getRES_NO().compareTo("") == 0) {
  					    		this.qryResInfo(oneLinkTemp, returnInfo);
  					    		if(returnInfo.getIReturnFlag() != 0)
  					    			throw new DAOException(returnInfo.getRtnMessage());
  				    		}
  							newArrList.add(oneLinkTemp);
  				    	}
  						//设置最终的返回结果
  						voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
  						// 走老数据逻辑结束
  						return voqryupLineDetailByDev;
  					}
  					else{
  						//没有则进行下一步查询
  					AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
  					// 递归信息
  					assignLineParamVOTemp.setParent_id(OutCFCon.getPARENT_RES_ID());
  					assignLineParamVOTemp.setParent_type_id(OutCFCon.getPARENT_RES_TYPE_ID());
  					assignLineParamVOTemp.setRes_id(OutCFCon.getRES_ID());
  					assignLineParamVOTemp.setRes_type_id(OutCFCon.getRES_TYPE_ID());
  					assignLineParamVOTemp.setAccess_id(access_id);
  					// With no old segment at that parent, the normal query supplies the next hops.
  					// Any non-zero flag counts as failure here, while the recursive calls are
  					// checked only for -1.
  					VOqryUpLineDetailByDev upLineDetail = getUpLineDetailByDev(
  							assignLineParamVOTemp, dataPaging,returnInfo);
  					if(returnInfo.getIReturnFlag() != 0){
  						// 定制化资源释放
 				 		releaseResList("",
 				 						linkInfoList, "170002",returnInfo);
 						throw new DAOException(returnInfo.getRtnMessage());
 				 	}
  					VOcreateRouteByEndLine[] reslist = upLineDetail.getAssignResult();
 					for (int m = 0; m < reslist.length; m++) {
 						linkInfoList.add(reslist[m]);
 					}
 					//继续查看存不存在老数据，存在走老数据
 					;
 					// After the queried hops are appended, the new last link may reach a parent
 					// that has an old segment. If so, the walk switches back to old data.
 					VOcreateRouteByEndLine oneLinkTemp =(VOcreateRouteByEndLine) linkInfoList.get(linkInfoList.size()-1);
 					VORouteSegment oldseg2 = getOldSeg(oneLinkTemp.getPARENT_RES_ID(),oldsegs,returnInfo);
 					if(oldseg2 != null && oldseg2.getLinkInfo() != null){
 				          AssignLineParamVO assignLineParamVOTemp1 = new AssignLineParamVO();
   				          assignLineParamVOTemp1.setParent_id(oneLinkTemp.getPARENT_RES_ID());
   						  assignLineParamVOTemp1.setParent_type_id(oneLinkTemp.getPARENT_RES_TYPE_ID());
   						  assignLineParamVOTemp1.setRes_id(oneLinkTemp.getRES_ID());
   						  assignLineParamVOTemp1.setRes_type_id(oneLinkTemp.getRES_TYPE_ID());
   						  assignLineParamVOTemp1.setAccess_id(access_id);
   						  voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
   	  							assignLineParamVOTemp1, oldsegs,dataPaging,returnInfo);
   						  if(returnInfo.getIReturnFlag() == -1)
   			   		 	  {
   			   		 		// 定制化资源释放
   			   		 		releaseResList("",linkInfoList, "170002",returnInfo);
   			   		 		throw new DAOException(returnInfo.getRtnMessage());
   			   		 	  }
   						  ArrayList res = voqryupLineDetailByDev.getResList();
   						  if(res!=null || !res.isEmpty())
   							linkInfoList.addAll(res);
     						voqryupLineDetailByDev.setResList(linkInfoList);
   						  //根据下级返回结果填充资源编号
   						  ArrayList newArrList = new ArrayList();
     						for (int m = 0; m < linkInfoList.size(); m++) {
     				    		VOcreateRouteByEndLine oneLinkTemp2 = (VOcreateRouteByEndLine) linkInfoList
     								.get(m);
     							if (oneLinkTemp2.getRES_NO() == null || oneLinkTemp2.getRES_NO().compareTo("") == 0) {
     					    		this.qryResInfo(oneLinkTemp2, returnInfo);
     					    		if(returnInfo.getIReturnFlag() != 0)
     					    			throw new DAOException(returnInfo.getRtnMessage());
     				    		}
     							newArrList.add(oneLinkTemp2);
     				    	  }
     					  voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
     					  return voqryupLineDetailByDev;
    			    }
 					else{
 						// Without a further old segment, the upstream connections from the query
 						// become this result's resInfo.
 						voqryupLineDetailByDev.setResInfo(upLineDetail.getResInfo());
 					}
 					
  			      }
  						   
  					  // 继续递归取剩下的电路资源信息
  				  
  			   }// 如果OutCFCon存在，继续递归
  				else {//不存在上一级光配置
  					//查询上联关系
  					VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList.get(linkInfoList.size()-1);

					// This reuses oldseg. From here on, only the segment at the last link's parent
					// matters.
					oldseg = getOldSeg(oneLinkTemp.getPARENT_RES_ID(), oldsegs,returnInfo);
					if(oldseg != null && oldseg.getLinkInfo() != null){
						AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
						// 递归信息
						assignLineParamVOTemp.setParent_id(oneLinkTemp.getPARENT_RES_ID());
						assignLineParamVOTemp.setParent_type_id(oneLinkTemp.getPARENT_RES_TYPE_ID());
						assignLineParamVOTemp.setRes_id(oneLinkTemp.getRES_ID());
						assignLineParamVOTemp.setRes_type_id(oneLinkTemp.getRES_TYPE_ID());
						assignLineParamVOTemp.setAccess_id(access_id);
						voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
	  							assignLineParamVOTemp, oldsegs,dataPaging,returnInfo);
						if(returnInfo.getIReturnFlag()==-1)
			   		 	{
			   		 		// 定制化资源释放
			   		 		releaseResList("",linkInfoList, "170002",returnInfo);
			   		 		throw new DAOException(returnInfo.getRtnMessage());
			   		 	}
						ArrayList res = voqryupLineDetailByDev.getResList();
						if(res!=null || !res.isEmpty())
							linkInfoList.addAll(res);
  						voqryupLineDetailByDev.setResList(linkInfoList);
						//根据下级返回结果填充资源编号
						ArrayList newArrList = new ArrayList();
						for (int m = 0; m < linkInfoList.size(); m++) {
				    		VOcreateRouteByEndLine oneLinkTemp1 = (VOcreateRouteByEndLine) linkInfoList
								.get(m);
							if (oneLinkTemp1.getRES_NO() == null || oneLinkTemp1.getRES_NO().compareTo("") == 0) {
					    		this.qryResInfo(oneLinkTemp1, returnInfo);
					    		if(returnInfo.getIReturnFlag() != 0)
					    			throw new DAOException(returnInfo.getRtnMessage());
				    		}
							newArrList.add(oneLinkTemp1);
				    	}
						voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
						// 走老数据逻辑结束
	  					return voqryupLineDetailByDev;	
					}
					else
					{
						//如果没有则继续查询向上线路
						ArrayList upConnectList = (ArrayList) this.qryUpConnectionByDev(
								temp_PARENT_RES_ID, temp_PARENT_RES_TYPE_ID,
								false, null,dataPaging,returnInfo); // 微端方式查询向上拓扑频度对象 此时isMultipt为false
		 				if(returnInfo.getIReturnFlag() != 0)
		  					throw new DAOException(returnInfo.getRtnMessage());

		  				// resInfo is set only when the query found something. An empty list leaves
		  				// it as it was.
		  				if (!upConnectList.isEmpty()) {
		  					// 查询到了向上的静态连接信息
		  					voqryupLineDetailByDev
		  							.setResInfo((VOqryUpConnectionByDev[]) upConnectList.toArray(new VOqryUpConnectionByDev[0]));
		  				}
		  			}
  				}
  		  }
  		  else { // 非同类链接
  				//查询上联关系
  				ArrayList upConnectList = (ArrayList) this.qryUpConnectionByDev(
  						temp_PARENT_RES_ID, temp_PARENT_RES_TYPE_ID, false,
  						null,dataPaging ,returnInfo); // 微端方式查询向上拓扑频度对象 此时isMultipt为false
 				if(returnInfo.getIReturnFlag() != 0)
  					throw new DAOException(returnInfo.getRtnMessage());
               

  				if (!upConnectList.isEmpty()) {
  					// 查询到了向上的静态连接信息
  					voqryupLineDetailByDev
  							.setResInfo((VOqryUpConnectionByDev[]) upConnectList.toArray(new VOqryUpConnectionByDev[0]));
  				}
  		  }

  		  // Reached when the walk stops without returning early. It fills in missing resource
  		  // numbers, then stores the same links both as resList and as the result array.
  		  ArrayList newArrList = new ArrayList();
  			for (int m = 0; m < linkInfoList.size(); m++) {
  	    		VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList
  					.get(m);
  				if (oneLinkTemp.getRES_NO() == null || oneLinkTemp.getRES_NO().compareTo("") == 0) {
  		    		this.qryResInfo(oneLinkTemp, returnInfo);
  		    		if(returnInfo.getIReturnFlag() != 0)
  		    			throw new DAOException(returnInfo.getRtnMessage());
  	    		}
  				newArrList.add(oneLinkTemp);
  	    	}
  			voqryupLineDetailByDev.setResList(newArrList);
  			voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[]) newArrList
  					.toArray(new VOcreateRouteByEndLine[0]));

  			return voqryupLineDetailByDev;
  				
  	  		}
			     // 查询上联设备
				 VOcreateRouteByEndLine firstRouteSeg = new VOcreateRouteByEndLine();
				 String strParentRESId = assignLineParamVO.getParent_id();
				 String strParentRESTypeId = assignLineParamVO.getParent_type_id();
				 String strRESId = assignLineParamVO.getRes_id();
				 String strRESTypeId = assignLineParamVO.getRes_type_id();
				
				 firstRouteSeg = this.qryUpConnectEqpById(strParentRESId,
							strParentRESTypeId, strRESId,returnInfo);

				 if(returnInfo.getIReturnFlag() != 0){
				 	throw new DAOException(returnInfo.getRtnMessage());
				 }
				 // 取微端路由
				 getMicroRoute(firstRouteSeg.getPARENT_RES_ID(),
							firstRouteSeg.getPARENT_RES_TYPE_ID(), linkInfoList,strRESId,strRESTypeId,lev, true, false,returnInfo);
				 // getMicroRoute fills linkInfoList starting from the first equipment's parent. If
				 // it fails, whatever it added is released before the exception.
				 if(returnInfo.getIReturnFlag() != 0)
				 {
					// 定制化资源释放
				 	releaseResList("",
								linkInfoList, "170002",returnInfo);
				 	throw new DAOException(returnInfo.getRtnMessage());
				 }
			
				 // 记录临时路由，失败则抛出异常
				 if (!recordTmpRoute(access_id, linkInfoList,returnInfo)) {
					throw new DAOException(returnInfo.getRtnMessage());
				 }
				 // Only this fresh-query path records a temporary route under access_id. At the
				 // same level, the old-segment branch above returns before reaching that call.
				 VOcreateRouteByEndLine oneLink = (VOcreateRouteByEndLine) linkInfoList
						.get(linkInfoList.size() - 1);
				 AssignLineParamVO continueParam = null;

				 String temp_PARENT_RES_ID = oneLink.getPARENT_RES_ID();
				 String temp_PARENT_RES_TYPE_ID = oneLink.getPARENT_RES_TYPE_ID();
				 // Same branching as the old-segment path above, applied to the route just
				 // queried.
				 if (temp_PARENT_RES_TYPE_ID.compareTo("803") == 0) { // 是光分纤配置点
					// 判断是否智能电子架后，光配置是存在的
					VOcreateRouteByEndLine OutCFCon = getPreConnectTerm(
							oneLink, linkInfoList, returnInfo);
					// 光配置查询异常
			 		if(returnInfo.getIReturnFlag()==-1)
			 		{
			 		  // 定制化资源释放
			 		  releaseResList("",linkInfoList, "170002",returnInfo);
			 		  throw new DAOException(returnInfo.getRtnMessage());
			 		}
					if (OutCFCon != null) {
						// 判断老段是否存在
						VORouteSegment oldseg1 = getOldSeg(OutCFCon.getPARENT_RES_ID(),oldsegs,returnInfo);
						//下一段有智能光配置的
						if(oldseg1 != null && oldseg1.getLinkInfo() != null){
							AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
							// 递归信息
							assignLineParamVOTemp.setParent_id(OutCFCon.getPARENT_RES_ID());
							assignLineParamVOTemp.setParent_type_id(OutCFCon.getPARENT_RES_TYPE_ID());
							assignLineParamVOTemp.setRes_id(OutCFCon.getRES_ID());
							assignLineParamVOTemp.setRes_type_id(OutCFCon.getRES_TYPE_ID());
							assignLineParamVOTemp.setAccess_id(access_id);
							voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
		  							assignLineParamVOTemp, oldsegs,dataPaging,returnInfo);
							if(returnInfo.getIReturnFlag()==-1)
				   		 	{
				   		 		// 定制化资源释放
				   		 		releaseResList("",linkInfoList, "170002",returnInfo);
				   		 		throw new DAOException(returnInfo.getRtnMessage());
				   		 	}
							// The links from the deeper call are appended after this level's, so
							// the list keeps device-to-top order.
							ArrayList res = voqryupLineDetailByDev.getResList();
							if(res!=null || !res.isEmpty())
								linkInfoList.addAll(res);
	  						voqryupLineDetailByDev.setResList(linkInfoList);
							//根据下级返回结果填充资源编号
							ArrayList newArrList = new ArrayList();
							for (int m = 0; m < linkInfoList.size(); m++) {
					    		VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList
									.get(m);
								if (oneLinkTemp.getRES_NO() == null || oneLinkTemp.getRES_NO().compareTo("") == 0) {
						    		this.qryResInfo(oneLinkTemp, returnInfo);
						    		if(returnInfo.getIReturnFlag() != 0)
						    			throw new DAOException(returnInfo.getRtnMessage());
					    		}
								newArrList.add(oneLinkTemp);
					    	}
							voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
							// 走老数据逻辑结束
		  					return voqryupLineDetailByDev;
						}
						else{
						        //没有则进行下一步查询
						        AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
								// 递归信息
								assignLineParamVOTemp.setParent_id(OutCFCon.getPARENT_RES_ID());
								assignLineParamVOTemp.setParent_type_id(OutCFCon.getPARENT_RES_TYPE_ID());
								assignLineParamVOTemp.setRes_id(OutCFCon.getRES_ID());
								assignLineParamVOTemp.setRes_type_id(OutCFCon.getRES_TYPE_ID());
								assignLineParamVOTemp.setAccess_id(access_id);
								VOqryUpLineDetailByDev upLineDetail = getUpLineDetailByDev(
										assignLineParamVOTemp, dataPaging,returnInfo);
								if(returnInfo.getIReturnFlag() != 0){
									// 定制化资源释放
							 		releaseResList("",
							 						linkInfoList, "170002",returnInfo);
									throw new DAOException(returnInfo.getRtnMessage());
							 	}
								VOcreateRouteByEndLine[] reslist = upLineDetail.getAssignResult();
								for (int m = 0; m < reslist.length; m++) {
									linkInfoList.add(reslist[m]);
								}
								//继续查看存不存在老数据，存在走老数据
								;
								VOcreateRouteByEndLine oneLinkTemp =(VOcreateRouteByEndLine) linkInfoList.get(linkInfoList.size()-1);
								VORouteSegment oldseg2 = getOldSeg(oneLinkTemp.getPARENT_RES_ID(),oldsegs,returnInfo);
								if(oldseg2 != null && oldseg2.getLinkInfo() != null){
							          AssignLineParamVO assignLineParamVOTemp1 = new AssignLineParamVO();
			   				          assignLineParamVOTemp1.setParent_id(oneLinkTemp.getPARENT_RES_ID());
			   						  assignLineParamVOTemp1.setParent_type_id(oneLinkTemp.getPARENT_RES_TYPE_ID());
			   						  assignLineParamVOTemp1.setRes_id(oneLinkTemp.getRES_ID());
			   						  assignLineParamVOTemp1.setRes_type_id(oneLinkTemp.getRES_TYPE_ID());
			   						  assignLineParamVOTemp1.setAccess_id(access_id);
			   						  voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
			   	  							assignLineParamVOTemp1, oldsegs,dataPaging,returnInfo);
			   						  if(returnInfo.getIReturnFlag() == -1)
	 					   		 	  {
	 					   		 		// 定制化资源释放
	 					   		 		releaseResList("",linkInfoList, "170002",returnInfo);
	 					   		 		throw new DAOException(returnInfo.getRtnMessage());
	 					   		 	  }
			   						  ArrayList res = voqryupLineDetailByDev.getResList();
			   						  if(res!=null || !res.isEmpty())
			   							linkInfoList.addAll(res);
				     						voqryupLineDetailByDev.setResList(linkInfoList);
			   						  //根据下级返回结果填充资源编号
			   						  ArrayList newArrList = new ArrayList();
				     						for (int m = 0; m < linkInfoList.size(); m++) {
				     				    		VOcreateRouteByEndLine oneLinkTemp2 = (VOcreateRouteByEndLine) linkInfoList
				     								.get(m);
				     							if (oneLinkTemp2.getRES_NO() == null || oneLinkTemp2.getRES_NO().compareTo("") == 0) {
				     					    		this.qryResInfo(oneLinkTemp2, returnInfo);
				     					    		if(returnInfo.getIReturnFlag() != 0)
				     					    			throw new DAOException(returnInfo.getRtnMessage());
				     				    		}
				     							newArrList.add(oneLinkTemp2);
				     				    }
				     					voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
				     					return voqryupLineDetailByDev;
			    				}
								else
								{
									// 取上联查询结果的向上连接信息
									voqryupLineDetailByDev.setResInfo(upLineDetail.getResInfo());
								}
								
						}
						// 继续递归取剩下的电路资源信息
					}// 如果OutCFCon存在，继续递归
					else {
						//查询上联关系
						VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList.get(linkInfoList.size()-1);

						// Only an old segment at the last link's parent sends the walk back into
						// recursion. Otherwise the upstream connections of the earlier parent are
						// queried.
						oldseg = getOldSeg(oneLinkTemp.getPARENT_RES_ID(), oldsegs, returnInfo);
						if(oldseg != null && oldseg.getLinkInfo() != null){
							AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
							// 递归信息
							assignLineParamVOTemp.setParent_id(oneLinkTemp.getPARENT_RES_ID());
							assignLineParamVOTemp.setParent_type_id(oneLinkTemp.getPARENT_RES_TYPE_ID());
							assignLineParamVOTemp.setRes_id(oneLinkTemp.getRES_ID());
							assignLineParamVOTemp.setRes_type_id(oneLinkTemp.getRES_TYPE_ID());
							assignLineParamVOTemp.setAccess_id(access_id);
							voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
		  							assignLineParamVOTemp, oldsegs,dataPaging,returnInfo);
							if(returnInfo.getIReturnFlag()==-1)
				   		 	{
				   		 		// 定制化资源释放
				   		 		releaseResList("",linkInfoList, "170002",returnInfo);
				   		 		throw new DAOException(returnInfo.getRtnMessage());
				   		 	}
							ArrayList res = voqryupLineDetailByDev.getResList();
							if(res!=null || !res.isEmpty())
								linkInfoList.addAll(res);
	  						voqryupLineDetailByDev.setResList(linkInfoList);
							//根据下级返回结果填充资源编号
							ArrayList newArrList = new ArrayList();
							for (int m = 0; m < linkInfoList.size(); m++) {
					    		VOcreateRouteByEndLine oneLinkTemp1 = (VOcreateRouteByEndLine) linkInfoList
									.get(m);
								if (oneLinkTemp1.getRES_NO() == null || oneLinkTemp1.getRES_NO().compareTo("") == 0) {
						    		this.qryResInfo(oneLinkTemp1, returnInfo);
						    		if(returnInfo.getIReturnFlag() != 0)
						    			throw new DAOException(returnInfo.getRtnMessage());
					    		}
								newArrList.add(oneLinkTemp1);
					    	}
							voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
							// 走老数据逻辑结束
		  					return voqryupLineDetailByDev;	
						}
						else
						{
							ArrayList upConnectList = (ArrayList) this.qryUpConnectionByDev(
									temp_PARENT_RES_ID, temp_PARENT_RES_TYPE_ID,
									false, null,dataPaging,returnInfo); // 微端方式查询向上拓扑频度对象 此时isMultipt为false
			 				if(returnInfo.getIReturnFlag() != 0)
			  					throw new DAOException(returnInfo.getRtnMessage());

			  				if (!upConnectList.isEmpty()) {
			  					// 查询到了向上的静态连接信息
			  					voqryupLineDetailByDev
			  							.setResInfo((VOqryUpConnectionByDev[]) upConnectList.toArray(new VOqryUpConnectionByDev[0]));
			  				}
			  			}
						}
			 }
			 else { // 非同类链接
					// Non-"803" parents take no part in the optical configuration handling. The
					// route simply ends with their upstream connections.
					ArrayList upConnectList = (ArrayList) this.qryUpConnectionByDev(
							temp_PARENT_RES_ID, temp_PARENT_RES_TYPE_ID, false,
							null,dataPaging ,returnInfo); // 微端方式查询向上拓扑频度对象 此时isMultipt为false
	 				if(returnInfo.getIReturnFlag() != 0)
	  					throw new DAOException(returnInfo.getRtnMessage());
	               

	  				if (!upConnectList.isEmpty()) {
	  					// 查询到了向上的静态连接信息
	  					voqryupLineDetailByDev
	  							.setResInfo((VOqryUpConnectionByDev[]) upConnectList.toArray(new VOqryUpConnectionByDev[0]));
	  				}
			 }

			ArrayList newArrList = new ArrayList();
			for (int m = 0; m < linkInfoList.size(); m++) {
	    		VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList
					.get(m);
				if (oneLinkTemp.getRES_NO() == null || oneLinkTemp.getRES_NO().compareTo("") == 0) {
		    		this.qryResInfo(oneLinkTemp, returnInfo);
		    		if(returnInfo.getIReturnFlag() != 0)
		    			throw new DAOException(returnInfo.getRtnMessage());
	    		}
				newArrList.add(oneLinkTemp);
	    	}
			voqryupLineDetailByDev.setResList(newArrList);
			voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[]) newArrList
					.toArray(new VOcreateRouteByEndLine[0]));

			return voqryupLineDetailByDev;
		}catch (DAOException e) {
			// 清除智能光临时表数据
			this.clearTmpRoute(access_id, true,returnInfo);
 		    // clearTmpRoute runs before the flag is set, so anything it reports is overwritten.
 		    // Callers always see flag -1 and a message that starts with the method name, and still
 		    // get back the partly built result rather than an exception.
 		    returnInfo.setIReturnFlag(-1);
 		    returnInfo.setRtnMessage("getUpLineDetailByDevUseOld error:"+e.getMessage());
 		    return voqryupLineDetailByDev;
 	    }
        catch (Exception e) {
	    	// 清除智能光临时表数据
			this.clearTmpRoute(access_id, true,returnInfo);
	    	returnInfo.setIReturnFlag(-1);
		    returnInfo.setRtnMessage("getUpLineDetailByDevUseOld error:"+e.getMessage());
 	 	    return voqryupLineDetailByDev;
 	    }
    }
	/**
	 * Returns the old segment whose first link has the given parent ID. The loop does not stop at
	 * a match, so when several segments match, the last one wins. A null array or no match gives
	 * null, and segments with an empty link array are skipped.
	 */
	public VORouteSegment getOldSeg(String _str_Parnet_Res_Id,VORouteSegment[] oldsegs,ReturnInfoVO returnInfo) {
		VORouteSegment oldseg = null;
		try{			
			// 查询旧数据
			if(oldsegs != null){
				for(int m =0;m<oldsegs.length;m++){
				  VOcreateRouteByEndLine[]as = oldsegs[m].getLinkInfo();
				  // A null parent ID, a segment with null link info, or a first link with a null
				  // parent ID throws here. The catch then sets the flag to -1 and returns whatever
				  // match was found before the failure.
				  if(as.length>0 && as[0].getPARENT_RES_ID().compareTo(_str_Parnet_Res_Id) == 0)
				  {oldseg = oldsegs[m];}
				 }
			}
		}	catch (DAOException e) {
		    returnInfo.setIReturnFlag(-1);
		    returnInfo.setRtnMessage("getOldSeg error:"+e.getMessage());
	 	 }
	    catch (Exception e) {
	      returnInfo.setIReturnFlag(-1);
		  returnInfo.setRtnMessage("getOldSeg error:"+e.getMessage());	
	 	 }
	   return oldseg;
    }
}
