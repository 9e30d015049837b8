package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.ResObject;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CutOverChangeRouteDAO implements PipeLineConstants{

	/**
	 * 将字符串转换为SQL字符串常量内容（单引号转义）
	*/
	private static String toSqlLiteral(String value)
	{
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 变更路由方式2
	*/
	public void changeRouteForMainCut2(String groupId,ResObject objectA,ResObject objectZ,Element insPeopertiesElem,String inspid) throws AppException
	{
		int index = 0;
		CutOverDAO cutOverDAO = new CutOverDAO();
		// 获得新跳接机架与原跳接机架之间的中继路由(除去跳接机架)
		ArrayList newZRackToOldZRackRoute = cutOverDAO.queryLineRouteFromLast(objectZ.getFieldValue("BEGIN_TYPE_ID"), objectZ.getFieldValue("BEGIN_ID"));
		// 获得新连接机架与原连接机架之间的中继路由(除去连接机架)
		ArrayList newARackToOldARackRoute = cutOverDAO.queryLineRouteFromLast(objectA.getFieldValue("BEGIN_TYPE_ID"), objectA.getFieldValue("BEGIN_ID"));		
		String oldARackId = (String)newARackToOldARackRoute.get(newARackToOldARackRoute.size()-1);
		String oldZRackId = (String)newZRackToOldZRackRoute.get(newZRackToOldZRackRoute.size()-1);		
		// 中继路由前加入类型801与割接对象Z的资源
		newZRackToOldZRackRoute.add(0, "801");
		newZRackToOldZRackRoute.add(1,objectZ.resID);
		
		// 解析割接单中产品的变更
		NodeList nodeList = insPeopertiesElem.getChildNodes();
		ArrayList sameRackPropList = new ArrayList();			// 新机架与新跳接机架相同
		ArrayList nearRackPropList = new ArrayList();	// 产品原跳接机架与新跳接机架相同，且原连接机架与原跳接机架相同
		ArrayList diffRackPropList = new ArrayList();	// 不同的重新规划路由
		ArrayList relaPropList = new ArrayList();	// 附属产品重新挂接
		for(int index1=0;index1<nodeList.getLength();index1++)
		{
			Element product = (Element)nodeList.item(index1);
			ProdChangeVO nodeBean = new ProdChangeVO();
			String nodeProdID = product.getAttribute("prodID");
			String oldZRackIDOnProd = cutOverDAO.getRackIdOnRoute(nodeProdID);
			String newZRackIDOnProd = product.getAttribute("newRackID");
		    nodeBean.setProdID(nodeProdID);
		    nodeBean.setProdTypeID(product.getAttribute("prodTypeID"));
		    nodeBean.setOldCodeTypeID(product.getAttribute("oldCodeTypeID"));
		    nodeBean.setOldCodeID(product.getAttribute("oldCodeID"));
		    nodeBean.setNewCodeTypeID(product.getAttribute("newCodeTypeID"));
		    nodeBean.setNewCodeID(product.getAttribute("newCodeID"));
		    nodeBean.setNewPortID(product.getAttribute("newPortID"));
		    nodeBean.setNewPortTypeID(product.getAttribute("newPortTypeID"));
		    nodeBean.setEqpID(product.getAttribute("eqpID"));
		    nodeBean.setEqpTypeID(product.getAttribute("eqpTypeID"));
		    nodeBean.setNewTermID(product.getAttribute("newTermID"));
		    nodeBean.setNewRackID(product.getAttribute("newRackID"));
		    nodeBean.setLinkTypeID(product.getAttribute("linkTypeID"));		    
		    nodeBean.setRelaProdID(product.getAttribute("relaProdID"));
		    
	    	// 原跳跳接产品
		    if(product.getAttribute("isChecked").equals("false"))
		    {
		    	ProdChangeVO oldProdChangeVO = getProdChangeByProdId(nodeProdID);
		    	nodeBean.setNewCodeID(nodeBean.getOldCodeID());
		    	nodeBean.setNewCodeTypeID(nodeBean.getOldCodeTypeID());
		    	
		    	nodeBean.setNewPortID(oldProdChangeVO.getOldPortID());
		    	nodeBean.setNewPortTypeID(oldProdChangeVO.getOldPortTypeID());
		    	nodeBean.setEqpID(oldProdChangeVO.getOldEqpID());
		    	nodeBean.setEqpTypeID(oldProdChangeVO.getOldEqpTypeID());
		    	nodeBean.setNewTermID(oldProdChangeVO.getOldTermID());
		    	nodeBean.setNewRackID(oldProdChangeVO.getOldRackID());
		    	
		    	newZRackIDOnProd = nodeBean.getNewRackID();
		    }
		    
		    // 纯业务产品, 直接使用原跳接产品
		    if(nodeBean.getNewCodeID().equals(""))
		    {
		    	nodeBean.setNewCodeID(nodeBean.getOldCodeID());
		    	nodeBean.setNewCodeTypeID(nodeBean.getOldCodeTypeID());
		    }
		    
		    
		    // 处理附属产品
		    if(!nodeBean.getRelaProdID().equals(""))
		    {
		    	relaPropList.add(nodeBean);
		    	continue;
		    }
		    	
		    
		    if(oldZRackId.equals(newZRackIDOnProd))
		    {
		    	sameRackPropList.add(nodeBean); 
		    }
		    else if(oldZRackIDOnProd.equals(newZRackIDOnProd) && oldARackId.equals(oldZRackId))
		    {
		    	nearRackPropList.add(nodeBean);
		    }else{
		    	diffRackPropList.add(nodeBean);
		    }    	
		}
	    	    
    	// 分类处理右路（端-普调-线-机增，端-缆增-线-机增）
    	System.out.println("----分类处理路由----");
    	System.out.println("Time:" + System.currentTimeMillis());
    	String oldCutRackId = objectA.getFieldValue("CBL_SECT_ID");
    	objectZ.getFieldValue("CBL_SECT_ID");
    	
    	
		// 处理新连接机架与新跳接机架相同的产品路由
		System.out.println("--------新连接机架与新跳接机架相同（处理方式：不走中继）---------");
    	System.out.println("Time:" + System.currentTimeMillis());
		/* 1.释放原产品关联路由（端缆、线、端皮）
		 * 2.原产品新路由跳到新机架
		 * 3.释放串接状态
		 */ 
    	for(int index2 = 0 ;index2<sameRackPropList.size();index2++)
    	{
    		System.out.println("正在处理产品数" + (index++));
    		System.out.println("Time:" + System.currentTimeMillis());
    		ProdChangeVO prodChangeVO = (ProdChangeVO)sameRackPropList.get(index2);
    		prodChangeVO.getProdTypeID();
    		String productID = toSqlLiteral(prodChangeVO.getProdID());    		

    		// 1.获得产品新路由Id
    		String newProdASNlinkID = createAccessIdByProd(prodChangeVO.getProdID(), inspid);

    		// 更新路由（线路Site、拓扑、路由）
    		AsnResLinkVO oldFormRes = new AsnResLinkVO();
    		oldFormRes.setResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		oldFormRes.setParentResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));    		
    		AsnResLinkVO newFormRes = new AsnResLinkVO();
    		newFormRes.setResID(prodChangeVO.getNewCodeID());
    		newFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		newFormRes.setParentResID(prodChangeVO.getNewCodeID());
    		newFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		this.updateNewRoute(newProdASNlinkID, oldFormRes, newFormRes, inspid);
    		    		
    		// 2.原产品路由跳到新机架
    		// 根据原access查询出原产品所走的路由
    		ArrayList prodRouteSet = new ArrayList();
    		String sql = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + 
    				     " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C " + 
    				     " WHERE A.PROD_ID='" + productID + "' " + 
    				     " AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID " + 
    				     "AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER";
      	    SimpleDAO dao = new SimpleDAO();
            try 
            {
             	ResultSet rs = dao.executeQuery(sql);
            	while(rs.next())
            	{
            		AsnResLinkVO   asnResLink   = new AsnResLinkVO();
            		asnResLink.setLinkID(rs.getString("LINK_ID"));
            		asnResLink.setSeq(rs.getInt("SEQ"));
            		asnResLink.setLayer(rs.getInt("LAYER"));
            		asnResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
            		asnResLink.setResID(rs.getString("RES_ID"));
            		asnResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
            		asnResLink.setParentResID(rs.getString("PARENT_RES_ID"));
            		asnResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
            		asnResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));
            		prodRouteSet.add(asnResLink);
            	}
            	rs.close();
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
    		
    		// 释放旧的串接状态
            for(int index3=0;index3<prodRouteSet.size()-1;index3++)
            {
            	AsnResLinkVO currRes = (AsnResLinkVO)prodRouteSet.get(index3);
            	AsnResLinkVO nextRes = (AsnResLinkVO)prodRouteSet.get(index3+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
                	if(!isPreConjunction(currRes, nextRes))
                    {
                		// 释放当前串接并回填串接纤芯
                		this.disConjunction(currRes, nextRes, groupId, "4", inspid);                	
                    }
            	}
            }
    		
            // 获得原ASN路由中不含中继电缆的路由路由A->端子（含配线线路）
    		ArrayList oldARouteNoLineRoute = new ArrayList();
    		int rSize = prodRouteSet.size();
    		for(int idxR = 0;idxR < rSize ;idxR++)
    		{
    			AsnResLinkVO tempRes = (AsnResLinkVO)prodRouteSet.get(idxR);
    			if(tempRes.getParentResID().equals(oldCutRackId))
    			{
    				break;
    			}else{
    				oldARouteNoLineRoute.add(tempRes);
    			}
    		}
    		
    		// 根据ASN原路由生成详细路由(不包含端口已有的产品)
    		ArrayList oldPortoldRACKroute = generateSubRouteByMainRoute(oldARouteNoLineRoute, newZRackToOldZRackRoute);
    		
    		
    		// 设置串接状态    		
    		for(int idxr = 0;idxr < oldPortoldRACKroute.size() - 1;idxr++)
    		{
    			AsnResLinkVO currRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxr);
    			AsnResLinkVO  nextRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxr+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
            		if(this.isPreConjunction(currRes, nextRes))
            		{
            			currRes.setIsConjunction("2");
            			nextRes.setIsConjunction("2");
            		}else{
            			// 生成串接并回填串接纤芯
            			this.doConjunction(currRes, nextRes, groupId, "4", inspid);            			
            			currRes.setIsConjunction("1");
            			nextRes.setIsConjunction("1");
            		}
            	}
    		}    		
    		
    		// 设置旧路由网管资源状态为“空闲”
    		for(int idxSet = 0;idxSet < oldPortoldRACKroute.size(); idxSet++)
    		{
    			AsnResLinkVO currRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxSet);
    			setResOpr(currRes.getResTypeID(), currRes.getResID(),  "170001", "170002");
    			setResOpr(currRes.getResTypeID(), currRes.getResID(),  "170045", "170002");
    			
				if(currRes.getIsConjunction() == null)
				{
	    			currRes.setIsConjunction("0");					
				}    						
    		} 		
    		
    		

    		//5.产品新生成路由记录到ASN_RES_LINK中  
    		insertNewRouteLine(newProdASNlinkID, oldPortoldRACKroute, inspid);
    		   		    		
    		// 端口路由(端口->终端点->端子Z-尾缆)
    		AsnResLinkVO codeResRes = null; // 尾缆
    		AsnResLinkVO termResRes = null; // 端子
    		AsnResLinkVO EDResRes = null; // ED端子
    		AsnResLinkVO conptResRes = null; // 关键点
    		
    		SimpleDAO daoPort = new SimpleDAO();
    		try 
    		{
    			
    			ResultSet rsPort = daoPort.executeQuery("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " + 
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " +  
    					"AND C.LAYER='2' "+
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'" + " UNION ALL "+
    					" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " +
    					"FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " + 
    					"AND C.LAYER='3' "+ 
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'");
    			
    			while(rsPort.next())
    			{
    				int ii = rsPort.getInt("LAYER");
    				if(ii == 2)
    				{
    				codeResRes = new AsnResLinkVO();
    				codeResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				codeResRes.setResID(rsPort.getString("RES_ID"));
    				codeResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				codeResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));	    				
    				}
    				else if(ii == 3)
    				{
                 conptResRes = new AsnResLinkVO();
                 conptResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
                 conptResRes.setResID(rsPort.getString("RES_ID"));
                 conptResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
                 conptResRes.setParentResID(rsPort.getString("PARENT_RES_ID")); 
    				}
    			}
    			rsPort.close();
    			
    			// 原跳接机架上的端子A->原跳接设备的端口
    			termResRes = new AsnResLinkVO();
    			termResRes.setResTypeID(315);
    			termResRes.setResID(prodChangeVO.getNewTermID());
    			termResRes.setParentResTypeID(302);
    			termResRes.setParentResID(prodChangeVO.getNewRackID());
    			
    			
    			rsPort = daoPort.executeQuery(
    										 "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B " + 
    										 "WHERE A.ACCESS_ID='" + newProdASNlinkID + "' " +  
    										 "AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 " +  
    										 "AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'"
    										 );
    									
    			if(rsPort.next())
    			{
    				EDResRes = new AsnResLinkVO();
    				EDResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				EDResRes.setResID(rsPort.getString("RES_ID"));
    				EDResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				EDResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));
    			}
    			rsPort.close();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			throw new AppException(e.getMessage());
    		}
    		finally
    		{	
    			daoPort.cleanUp();
    		}
    		
    				
    		// 处理端子A->ED端子的串接
    		this.doConjunction(termResRes, EDResRes, codeResRes, conptResRes, groupId, "4", inspid);
    		
    		// 生成端口路由ASN_RES_PORT
    		ArrayList portRoutePort = new ArrayList();
    		AsnResLinkVO portPort = new AsnResLinkVO();
    		portPort.setResID(prodChangeVO.getNewPortID());
    		portPort.setResTypeID(Integer.parseInt(prodChangeVO.getNewPortTypeID()));
    		portPort.setParentResID(prodChangeVO.getEqpID());
    		portPort.setParentResTypeID(Integer.parseInt(prodChangeVO.getEqpTypeID()));
    		portRoutePort.add(portPort);
    		// 增加跳接端子
    		portRoutePort.add(termResRes);
    		portRoutePort.add(EDResRes);
    		
			this.insertNewRoutePort(newProdASNlinkID, portRoutePort, inspid);
			
			

    		
            // 释放原电缆上网管状态, 原业务端口网管资源状态
			setResOpr(portPort.getResTypeID(), portPort.getResID(), "170001", "170002");
			setResOpr(termResRes.getResTypeID(), termResRes.getResID(), "170001", "170002");
			setResOpr(EDResRes.getResTypeID(), EDResRes.getResID(), "170001", "170002");

			
    	}
    	
		// 处理旧连接机架相同且旧跳接机架与新机架相同(两中继中的接口或电缆不同)的产品路由
		System.out.println("--------新连接机架与新跳接机架不同，旧连接机架与新连接机架相同并且旧跳接机架与新跳接机架相同（处理方式：走原中继）---------");
    	System.out.println("Time:" + System.currentTimeMillis());
		/* 1.释放原产品关联路由（端缆、端皮、线）
		 * 2.原产品新路由跳到新机架
		 * 3.释放串接状态
		 */ 
    	for(int index2 = 0 ;index2<nearRackPropList.size();index2++)
    	{
    		System.out.println("正在处理产品数" + (index++));
    		ProdChangeVO prodChangeVO = (ProdChangeVO)nearRackPropList.get(index2);
    		prodChangeVO.getProdTypeID();
    		String productID = toSqlLiteral(prodChangeVO.getProdID());    		

    		// 1.获得产品新路由Id
    		String newProdASNlinkID = createAccessIdByProd(prodChangeVO.getProdID(), inspid);

    		// 更新路由（线路Site、拓扑、路由）
    		AsnResLinkVO oldFormRes = new AsnResLinkVO();
    		oldFormRes.setResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		oldFormRes.setParentResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));    		
    		AsnResLinkVO newFormRes = new AsnResLinkVO();
    		newFormRes.setResID(prodChangeVO.getNewCodeID());
    		newFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		newFormRes.setParentResID(prodChangeVO.getNewCodeID());
    		newFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		this.updateNewRoute(newProdASNlinkID, oldFormRes, newFormRes, inspid);
    		    		
    		// 2.原产品路由跳到新机架
    		// 根据原access查询出原产品所走的路由
    		ArrayList prodRouteSet = new ArrayList();
    		String sql = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + 
    				     " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C " + 
    				     " WHERE A.PROD_ID='" + productID + "' " + 
    				     " AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID " + 
    				     "AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER";
      	    SimpleDAO dao = new SimpleDAO();
            try 
            {
             	ResultSet rs = dao.executeQuery(sql);
            	while(rs.next())
            	{
            		AsnResLinkVO   asnResLink   = new AsnResLinkVO();
            		asnResLink.setLinkID(rs.getString("LINK_ID"));
            		asnResLink.setSeq(rs.getInt("SEQ"));
            		asnResLink.setLayer(rs.getInt("LAYER"));
            		asnResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
            		asnResLink.setResID(rs.getString("RES_ID"));
            		asnResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
            		asnResLink.setParentResID(rs.getString("PARENT_RES_ID"));
            		asnResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
            		asnResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));
            		prodRouteSet.add(asnResLink);
            	}
            	rs.close();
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
    		
    		// 释放旧的串接状态
            for(int index3=0;index3<prodRouteSet.size()-1;index3++)
            {
            	AsnResLinkVO currRes = (AsnResLinkVO)prodRouteSet.get(index3);
            	AsnResLinkVO nextRes = (AsnResLinkVO)prodRouteSet.get(index3+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
                	if(!isPreConjunction(currRes, nextRes))
                    {
                		// 释放当前串接并回填串接纤芯
                		this.disConjunction(currRes, nextRes, groupId, "4", inspid);                	
                    }
            	}
            }
    		
            // 获得原ASN路由中不含中继（电缆）的路由路由A->端子（含配线线路）
    		ArrayList oldARouteNoLineRoute = new ArrayList();
    		int rSize = prodRouteSet.size();
    		for(int idxR = 0;idxR < rSize ;idxR++)
    		{
    			AsnResLinkVO tempRes = (AsnResLinkVO)prodRouteSet.get(idxR);
    			if(tempRes.getParentResID().equals(oldCutRackId))
    			{
    				break;
    			}else{
    				oldARouteNoLineRoute.add(tempRes);
    			}
    		}
    		
    		// 根据ASN原路由生成详细路由(不包含端口已有的产品)
    		ArrayList oldPortoldRACKroute = generateSubRouteByMainRoute(oldARouteNoLineRoute, newZRackToOldZRackRoute);
    		
    		// 查询原产品路由中的中继电缆部分
    		String relaySql = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + 
    				     " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C " + 
    				     " WHERE A.PROD_ID='" + productID + "' " + 
    				     " AND A.ACCESS_ID=B.ACCESS_ID AND A.OPR_STATE_ID=170018 AND B.ACCESS_TYPE='3' AND B.LINK_ID=C.LINK_ID " + 
    				     "AND C.LINK_TYPE_ID=31 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY C.LAYER";
      	    SimpleDAO daoRelay = new SimpleDAO();
            try 
            {
             	ResultSet rs = daoRelay.executeQuery(relaySql);
            	while(rs.next())
            	{
            		AsnResLinkVO   asnResLink   = new AsnResLinkVO();
            		asnResLink.setLinkID(rs.getString("LINK_ID"));
            		asnResLink.setSeq(rs.getInt("SEQ"));
            		asnResLink.setLayer(rs.getInt("LAYER"));
            		asnResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
            		asnResLink.setResID(rs.getString("RES_ID"));
            		asnResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
            		asnResLink.setParentResID(rs.getString("PARENT_RES_ID"));
            		asnResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
            		asnResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));
            		prodRouteSet.add(asnResLink);
            	}
            	rs.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new AppException(e.getMessage());
            }  
            finally
            {	
            	daoRelay.cleanUp();
            }
    		
    		// 设置串接状态    		
    		for(int idxr = 0;idxr < oldPortoldRACKroute.size() - 1;idxr++)
    		{
    			AsnResLinkVO currRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxr);
    			AsnResLinkVO  nextRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxr+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
            		if(this.isPreConjunction(currRes, nextRes))
            		{
            			currRes.setIsConjunction("2");
            			nextRes.setIsConjunction("2");
            		}else{
            			// 生成串接并回填串接纤芯
            			this.doConjunction(currRes, nextRes, groupId, "4", inspid);
            			currRes.setIsConjunction("1");
            			nextRes.setIsConjunction("1");
            		}
            	}
    		}    		
    		
    		// 设置旧路由网管资源状态为“空闲”
    		for(int idxSet = 0;idxSet < oldPortoldRACKroute.size(); idxSet++)
    		{
    			AsnResLinkVO currRes = (AsnResLinkVO)oldPortoldRACKroute.get(idxSet);
    			
    			setResOpr(currRes.getResTypeID(), currRes.getResID(),  "170001", "170002");
    			setResOpr(currRes.getResTypeID(), currRes.getResID(),  "170045", "170002");
    			
    			if(currRes.getIsConjunction() == null)
    			{
	    			currRes.setIsConjunction("0");	
    			}

    		} 		
    		
    		

    		//5.产品新生成路由记录到ASN_RES_LINK中  
    		insertNewRouteLine(newProdASNlinkID, oldPortoldRACKroute, inspid);
    		   		    		
    		// 端口路由(端口->终端点->端子Z-尾缆)
    		AsnResLinkVO codeResRes = null; // 尾缆
    		AsnResLinkVO termResRes = null; // 端子
    		AsnResLinkVO EDResRes = null; // ED端子
    		AsnResLinkVO conptResRes = null; // 关键点
    		
    		SimpleDAO daoPort = new SimpleDAO();
    		try 
    		{
    			
    			ResultSet rsPort = daoPort.executeQuery("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " + 
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " +  
    					"AND C.LAYER='2' "+
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'" + " UNION ALL "+
    					" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " +
    					" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " + 
    					"AND C.LAYER='3' "+ 
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'");
    			
    			while(rsPort.next())
    			{
    				int ii = rsPort.getInt("LAYER");
    				if(ii == 2)
    				{
    				codeResRes = new AsnResLinkVO();
    				codeResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				codeResRes.setResID(rsPort.getString("RES_ID"));
    				codeResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				codeResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));	    				
    				}
    				else if(ii == 3)
    				{
                 conptResRes = new AsnResLinkVO();
                 conptResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
                 conptResRes.setResID(rsPort.getString("RES_ID"));
                 conptResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
                 conptResRes.setParentResID(rsPort.getString("PARENT_RES_ID")); 
    				}
    			}
    			rsPort.close();
    			
    			// 原跳接机架上的端子A->原跳接设备的端口
    			termResRes = new AsnResLinkVO();
    			termResRes.setResTypeID(315);
    			termResRes.setResID(prodChangeVO.getNewTermID());
    			termResRes.setParentResTypeID(302);
    			termResRes.setParentResID(prodChangeVO.getNewRackID());
    			
    			
    			rsPort = daoPort.executeQuery(
    										 "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LAYER FROM ASN_ACCESS A, ASN_RES_LINK B " + 
    										 "WHERE A.ACCESS_ID='" + newProdASNlinkID + "' " +  
    										 "AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 " +  
    										 "AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'"
    										 );
    									
    			if(rsPort.next())
    			{
    				EDResRes = new AsnResLinkVO();
    				EDResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				EDResRes.setResID(rsPort.getString("RES_ID"));
    				EDResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				EDResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));
    			}
    			rsPort.close();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			throw new AppException(e.getMessage());
    		}
    		finally
    		{	
    			daoPort.cleanUp();
    		}
    		
    				
    		// 处理端子A->ED端子的串接
    		this.doConjunction(termResRes, EDResRes, codeResRes, conptResRes, groupId, "4", inspid);
    		
    		// 生成端口路由ASN_RES_PORT
    		ArrayList portRoutePort = new ArrayList();
    		AsnResLinkVO portPort = new AsnResLinkVO();
    		portPort.setResID(prodChangeVO.getNewPortID());
    		portPort.setResTypeID(Integer.parseInt(prodChangeVO.getNewPortTypeID()));
    		portPort.setParentResID(prodChangeVO.getEqpID());
    		portPort.setParentResTypeID(Integer.parseInt(prodChangeVO.getEqpTypeID()));
    		portRoutePort.add(portPort);
    		// 增加跳接端子
    		portRoutePort.add(termResRes);
    		portRoutePort.add(EDResRes);
    		
			this.insertNewRoutePort(newProdASNlinkID, portRoutePort, inspid);
			
			

    		
            // 释放原电缆上网管状态, 原业务端口网管资源状态
			setResOpr(portPort.getResTypeID(), portPort.getResID(), "170001", "170002");
			setResOpr(termResRes.getResTypeID(), termResRes.getResID(), "170001", "170002");
			setResOpr(EDResRes.getResTypeID(), EDResRes.getResID(), "170001", "170002");

			
        }
				

		// 处理新连接机架与新跳接机架不同，旧连接机架与新连接机架不同的产品路由或旧连接机架与新连接机架相同并且旧跳接机架与新机架不同（处理方式：走新中继）
		System.out.println("--------新连接机架与新跳接机架不同，旧连接机架与新连接机架相同或者旧跳接机架与新跳接机架不同（处理方式：新生成中继）---------");
    	System.out.println("Time:" + System.currentTimeMillis());
		/* 1.释放原产品关联路由（端缆、线、端皮）
		 * 2.原产品新路由跳到新机架
		 * 3.释放串接状态
		 */ 
    	for(int idxDiff = 0 ;idxDiff < diffRackPropList.size(); idxDiff++)
    	{
    		System.out.println("正在处理产品数" + (index++));
    		ProdChangeVO prodChangeVO = (ProdChangeVO)diffRackPropList.get(idxDiff);
    		prodChangeVO.getProdTypeID();
    		String productID = toSqlLiteral(prodChangeVO.getProdID());    		

    		// 1.获得产品新路由Id
    		String newProdASNlinkID = createAccessIdByProd(prodChangeVO.getProdID(), inspid);
    		String newZRackIDOnProd = prodChangeVO.getNewRackID();

    		// 更新路由（线路Site、拓扑、路由）
    		AsnResLinkVO oldFormRes = new AsnResLinkVO();
    		oldFormRes.setResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		oldFormRes.setParentResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));    		
    		AsnResLinkVO newFormRes = new AsnResLinkVO();
    		newFormRes.setResID(prodChangeVO.getNewCodeID());
    		newFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		newFormRes.setParentResID(prodChangeVO.getNewCodeID());
    		newFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		if(!oldFormRes.getResID().equals(newFormRes.getResID()))
    		{
    			this.updateNewRoute(newProdASNlinkID, oldFormRes, newFormRes, inspid);
    		}
    		    		
    		// 2.原产品路由跳到新机架
    		// 根据原access查询出原产品所走的路由
    		ArrayList prodRouteSet = new ArrayList();
    		String sql = "SELECT C.LINK_ID,C.SEQ,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LINK_TYPE_ID,C.IS_CONJUNCTION " + 
    				     " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C " + 
    				     " WHERE A.PROD_ID='" + productID + "' " +
    				     " AND A.ACCESS_ID=B.ACCESS_ID " +
    				     " AND A.OPR_STATE_ID=170018 " +
    				     " AND B.ACCESS_TYPE='3' " +
    				     " AND B.LINK_ID=C.LINK_ID " +
    				     " AND C.LINK_TYPE_ID <> 31" + // 排除的中继电缆
    				     " AND A.DELETE_STATE='0' " +
    				     " AND B.DELETE_STATE='0' " +
    				     " AND C.DELETE_STATE='0' " +
    				     " ORDER BY C.LAYER";
      	    SimpleDAO dao = new SimpleDAO();
            try 
            {
             	ResultSet rs = dao.executeQuery(sql);
            	while(rs.next())
            	{
            		AsnResLinkVO   asnResLink   = new AsnResLinkVO();
            		asnResLink.setLinkID(rs.getString("LINK_ID"));
            		asnResLink.setSeq(rs.getInt("SEQ"));
            		asnResLink.setLayer(rs.getInt("LAYER"));
            		asnResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
            		asnResLink.setResID(rs.getString("RES_ID"));
            		asnResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
            		asnResLink.setParentResID(rs.getString("PARENT_RES_ID"));
            		asnResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
            		asnResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));
            		prodRouteSet.add(asnResLink);
            	}
            	rs.close();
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
    		
    		// 释放旧的串接状态
            for(int index3=0;index3<prodRouteSet.size()-1;index3++)
            {
            	AsnResLinkVO currRes = (AsnResLinkVO)prodRouteSet.get(index3);
            	AsnResLinkVO nextRes = (AsnResLinkVO)prodRouteSet.get(index3+1);
            	if(currRes.getResTypeID() == 315 && nextRes.getResTypeID() == 315)
            	{
                	if(!isPreConjunction(currRes, nextRes))
                    {
                		// 释放当前串接并回填串接纤芯
                		this.disConjunction(currRes, nextRes, groupId, "1", inspid);                	
                    }
            	}
            }
    		
            // 获得原ASN路由中不含中继（电缆）的路由路由A->端子（含配线线路）
    		ArrayList oldARouteNoLineRoute = new ArrayList();
    		int rSize = prodRouteSet.size();
    		for(int idxR = 0;idxR < rSize ;idxR++)
    		{
    			AsnResLinkVO tempRes = (AsnResLinkVO)prodRouteSet.get(idxR);
    			if(tempRes.getParentResID().equals(oldCutRackId))
    			{
    				break;
    			}else{
    				oldARouteNoLineRoute.add(tempRes);
    			}
    		}
    		
    		// 根据ASN原路由生成详细路由(不包含端口已有的产品)
    		ArrayList oldPortoldRACKroute = generateSubRouteByMainRoute(oldARouteNoLineRoute, newZRackToOldZRackRoute);

        // 分接生成中继		
		String relayCable = "";
        SimpleDAO daoRack = new SimpleDAO();
		try{
        	
            ResultSet rsRack = daoRack.executeQuery("SELECT CBL_SECT_ID " +
                    				" FROM CBL_CABLE_SECT " +
                    				" WHERE (BEGIN_ID='" + toSqlLiteral(oldZRackId) + "' " +
                    				" AND END_ID='" + toSqlLiteral(newZRackIDOnProd) + "' " +
                    				" AND DELETE_STATE='0') " +
                    				" OR (BEGIN_ID='" + toSqlLiteral(newZRackIDOnProd) + "' AND END_ID='" + toSqlLiteral(oldZRackId) + "' AND DELETE_STATE='0')"
                    				);
            
            if(rsRack.next())
            {
                relayCable = rsRack.getString("CBL_SECT_ID");
            }else{
            	throw new AppException("改业务路由失败：没有找到割接后的机架与原机架之间的中继电缆！");
            }

    	}catch(Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }  
        finally
        {	
        	daoRack.cleanUp();
        }
    		
    		
    		// 生成并设置分接电缆的串接状态    		
    		AsnResLinkVO template1 = new AsnResLinkVO();
    		template1.setParentResID(oldZRackId);;
    		template1.setParentResTypeID(302);
    		template1.setLinkTypeID(31);
    		AsnResLinkVO template2 = new AsnResLinkVO();
    		template2.setParentResID(relayCable);
    		template2.setParentResTypeID(801);
    		template2.setLinkTypeID(31);  
    		AsnResLinkVO currRes = this.getPreRes(template1, template2);
    		
    		oldPortoldRACKroute.add(getPreRes(currRes, template1));
    		oldPortoldRACKroute.add(currRes);
    		
    		AsnResLinkVO template3 = new AsnResLinkVO();
    		template3.setParentResID(newZRackIDOnProd);;
    		template3.setParentResTypeID(302);
    		template3.setLinkTypeID(31);
    		oldPortoldRACKroute.add(getPreRes(currRes, template3));
    		
    		
    		// 中继里的端子串接关系
    		for(int idxr = 0;idxr < oldPortoldRACKroute.size() - 1;idxr++)
    		{
    			AsnResLinkVO currRea = (AsnResLinkVO)oldPortoldRACKroute.get(idxr);
    			AsnResLinkVO  nextRea = (AsnResLinkVO)oldPortoldRACKroute.get(idxr+1);
            	if(currRea.getResTypeID() == 315 && nextRea.getResTypeID() == 315)
            	{
            		if(this.isPreConjunction(currRea, nextRea))
            		{
            			currRea.setIsConjunction("2");
            			nextRea.setIsConjunction("2");
            		}else{
            			// 生成串接并回填串接纤芯
            			this.doConjunction(currRea, nextRea, groupId, "4", inspid);
            			currRea.setIsConjunction("1");
            			nextRea.setIsConjunction("1");
            		}
            	}
    		}   
    		
    		
    		// 设置旧路由网管资源状态为“空闲”
    		for(int idxSet = 0;idxSet < oldPortoldRACKroute.size(); idxSet++)
    		{
    			AsnResLinkVO c = (AsnResLinkVO)oldPortoldRACKroute.get(idxSet);
    			
    			setResOpr(c.getResTypeID(), c.getResID(),  "170001", "170002");
    			setResOpr(c.getResTypeID(), c.getResID(),  "170045", "170002");
    			
    			if(c.getIsConjunction() == null)
    			{
	    			c.setIsConjunction("0");	
    			}

    		} 		
    		
    		

    		//5.产品新生成路由记录到ASN_RES_LINK中  
    		insertNewRouteLine(newProdASNlinkID, oldPortoldRACKroute, inspid);
    		   		    		
    		// 端口路由(端口->终端点->端子Z-尾缆)
    		AsnResLinkVO codeResRes = null; // 尾缆
    		AsnResLinkVO termResRes = null; // 端子
    		AsnResLinkVO EDResRes = null; // ED端子
    		AsnResLinkVO conptResRes = null; // 关键点
    		
    		SimpleDAO daoPort = new SimpleDAO();
    		try 
    		{
    			
    			ResultSet rsPort = daoPort.executeQuery("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " + 
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " +  
    					"AND C.LAYER='2' "+
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'" + " UNION ALL "+
    					" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " +
    					" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "' " + " AND A.OPR_STATE_ID=170018 AND A.ACCESS_ID=B.ACCESS_ID AND B.ACCESS_TYPE=2 AND B.LINK_ID=C.LINK_ID " + 
    					"AND C.LAYER='3' "+ 
    					"AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'");
    			
    			while(rsPort.next())
    			{
    				int ii = rsPort.getInt("LAYER");
    				if(ii == 2)
    				{
    				codeResRes = new AsnResLinkVO();
    				codeResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				codeResRes.setResID(rsPort.getString("RES_ID"));
    				codeResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				codeResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));	    				
    				}
    				else if(ii == 3)
    				{
                 conptResRes = new AsnResLinkVO();
                 conptResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
                 conptResRes.setResID(rsPort.getString("RES_ID"));
                 conptResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
                 conptResRes.setParentResID(rsPort.getString("PARENT_RES_ID")); 
    				}
    			}
    			rsPort.close();
    			
    			// 原跳接机架上的端子A->原跳接设备的端口
    			termResRes = new AsnResLinkVO();
    			termResRes.setResTypeID(315);
    			termResRes.setResID(prodChangeVO.getNewTermID());
    			termResRes.setParentResTypeID(302);
    			termResRes.setParentResID(prodChangeVO.getNewRackID());
    			
    			
    			rsPort = daoPort.executeQuery(
    										 "SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID FROM ASN_ACCESS A, ASN_RES_LINK B " + 
    										 "WHERE A.ACCESS_ID='" + newProdASNlinkID + "' " +  
    										 "AND A.LINK_ID=B.LINK_ID AND A.ACCESS_TYPE=2 " +  
    										 "AND B.LAYER=3 AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'"
    										 );
    									
    			while(rsPort.next())
    			{
    				EDResRes = new AsnResLinkVO();
    				EDResRes.setResTypeID(rsPort.getInt("RES_TYPE_ID"));
    				EDResRes.setResID(rsPort.getString("RES_ID"));
    				EDResRes.setParentResTypeID(rsPort.getInt("PARENT_RES_TYPE_ID"));
    				EDResRes.setParentResID(rsPort.getString("PARENT_RES_ID"));
    			}
    			rsPort.close();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			throw new AppException(e.getMessage());
    		}
    		finally
    		{	
    			daoPort.cleanUp();
    		}
    		
    				
    		// 处理端子A->ED端子的串接
    		this.doConjunction(termResRes, EDResRes, codeResRes, conptResRes, groupId, "4", inspid);
    		
    		// 生成端口路由ASN_RES_PORT
    		ArrayList portRoutePort = new ArrayList();
    		AsnResLinkVO portPort = new AsnResLinkVO();
    		portPort.setResID(prodChangeVO.getNewPortID());
    		portPort.setResTypeID(Integer.parseInt(prodChangeVO.getNewPortTypeID()));
    		portPort.setParentResID(prodChangeVO.getEqpID());
    		portPort.setParentResTypeID(Integer.parseInt(prodChangeVO.getEqpTypeID()));
    		portRoutePort.add(portPort);
    		// 增加跳接端子
    		portRoutePort.add(termResRes);
    		portRoutePort.add(EDResRes);
    		
			this.insertNewRoutePort(newProdASNlinkID, portRoutePort, inspid);
			
			

    		
            // 释放原电缆上网管状态, 原业务端口网管资源状态
			setResOpr(portPort.getResTypeID(), portPort.getResID(), "170001", "170002");
			setResOpr(termResRes.getResTypeID(), termResRes.getResID(), "170001", "170002");
			setResOpr(EDResRes.getResTypeID(), EDResRes.getResID(), "170001", "170002");

			
        }
    	
		// 处理附属产品（保持原有的关联路由）
		System.out.println("--------附属产品---------");
    	System.out.println("Time:" + System.currentTimeMillis());
    	for(int idxRela=0; idxRela < relaPropList.size() ; idxRela++)
    	{
    		System.out.println("正在处理产品(附属)数" + (index++));
    		Debug.println("********change relay prod with or without trunk line********");
    		
    		ProdChangeVO prodChangeVO = (ProdChangeVO)relaPropList.get(idxRela);
    		prodChangeVO.getProdTypeID();
    		String productID = toSqlLiteral(prodChangeVO.getProdID());    		

    		// 1.获得产品新路由Id
    		String newProdASNlinkID = createAccessIdByProd(prodChangeVO.getProdID(), inspid);

    		// 更新路由拓扑状态
    		AsnResLinkVO oldFormRes = new AsnResLinkVO();
    		oldFormRes.setResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		oldFormRes.setParentResID(prodChangeVO.getOldCodeID());
    		oldFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getOldCodeTypeID()));
    		
    		
    		AsnResLinkVO newFormRes = new AsnResLinkVO();
    		newFormRes.setResID(prodChangeVO.getNewCodeID());
    		newFormRes.setResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		newFormRes.setParentResID(prodChangeVO.getNewCodeID());
    		newFormRes.setParentResTypeID(Integer.parseInt(prodChangeVO.getNewCodeTypeID()));
    		
    		this.updateNewRoute(newProdASNlinkID, oldFormRes, newFormRes, inspid);
    		
    		// 端口路由(端口->终端点->端子A-业务柜机架中继电缆)
    		ArrayList portRoutePort = new ArrayList();
    		AsnResLinkVO portPort = new AsnResLinkVO();
    		portPort.setResID(prodChangeVO.getNewPortID());
    		portPort.setResTypeID(Integer.parseInt(prodChangeVO.getNewPortTypeID()));
    		portPort.setParentResID(prodChangeVO.getEqpID());
    		portPort.setParentResTypeID(Integer.parseInt(prodChangeVO.getEqpTypeID()));
    		portRoutePort.add(portPort);
    		
    		// 原跳接机架上端控的端子A
    		AsnResLinkVO termA = new AsnResLinkVO();
    		termA.setResID(prodChangeVO.getNewTermID());
    		termA.setResTypeID(315);
    		termA.setParentResID(prodChangeVO.getNewRackID());
    		termA.setParentResTypeID(302);
    		portRoutePort.add(termA);
    		
    		// 获得原产品路由去掉端控不相同的部分
    		
    		AsnResLinkVO template2 = null;
    		AsnResLinkVO l_A = null;
    		AsnResLinkVO l_Z = null;
    		SimpleDAO dao = new SimpleDAO();
    		try 
    		{
    			ResultSet rs = dao.executeQuery("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID " + 
						" FROM ASN_ACCESS A, ASN_RES_LINK B " +
						" WHERE A.ACCESS_ID='" + newProdASNlinkID + "' " + 
						" AND A.ACCESS_TYPE=3 " +
						" AND A.LINK_ID=B.LINK_ID " +
						" AND A.DELETE_STATE='0' " +
						" AND B.DELETE_STATE='0' " +
						" ORDER BY B.LAYER DESC");
    			
    		    if(rs.next())
    		    {
    		    	template2 = new AsnResLinkVO();
    		    	template2.setResID(rs.getString("RES_ID"));;
    		    	template2.setResTypeID(rs.getInt("RES_TYPE_ID"));
    		    	template2.setParentResID(rs.getString("PARENT_RES_ID"));
    		    	template2.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));		    	
    		    }else{
    		    	throw new AppException("未找到关联产品的端口路由(直列端子)！");
    		    }		   
    		    rs.close();
    			rs = dao.executeQuery("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " + 
    					" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "' " +
    					" AND A.OPR_STATE_ID=170018 " +
    					" AND A.ACCESS_ID=B.ACCESS_ID " +
    					" AND B.ACCESS_TYPE=2 " +
    					" AND B.LINK_ID=C.LINK_ID " +
    					" AND C.LAYER=2 "+
    					" AND A.DELETE_STATE='0' " +
    					" AND B.DELETE_STATE='0' " +
    					" AND C.DELETE_STATE='0'" +
    					" UNION ALL " +
    					" SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.LAYER " +
    					" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
    					" WHERE A.PROD_ID='" + productID + "'" +
    					" AND A.OPR_STATE_ID=170018 " +
    					" AND A.ACCESS_ID=B.ACCESS_ID " +
    					" AND B.ACCESS_TYPE=2 " +
    					" AND B.LINK_ID=C.LINK_ID " +
    					" AND C.LAYER=3 "+
    					" AND A.DELETE_STATE='0' " +
    					" AND B.DELETE_STATE='0' " +
    					" AND C.DELETE_STATE='0'"
    					);
    			
    			while(rs.next())
    			{
    				int ii = rs.getInt("LAYER");
    				if(ii == 2)
    				{
    				 l_A = new AsnResLinkVO();
    	    		 l_A.setResTypeID(rs.getInt("RES_TYPE_ID"));
    	    		 l_A.setResID(rs.getString("RES_ID"));
    	    		 l_A.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
    	    		 l_A.setParentResID(rs.getString("PARENT_RES_ID"));
    				}else if(ii==3)
    				{
    				 l_Z = new AsnResLinkVO();
    	    		 l_Z.setResTypeID(rs.getInt("RES_TYPE_ID"));
    	    		 l_Z.setResID(rs.getString("RES_ID"));
    	    		 l_Z.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
    	    		 l_Z.setParentResID(rs.getString("PARENT_RES_ID"));
    				}
    			}
    		    rs.close();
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
    		
    		// 处理直列端子
    		if(this.isPreConjunction(l_A, l_Z))
    		{
            	this.doConjunction(termA, template2, groupId, "4", inspid);
    		}else{
            	this.doConjunction(termA, template2, l_A,  l_Z, groupId, "4", inspid);
    		}
    		
    		portRoutePort.add(template2);
    		this.insertNewRoutePort(newProdASNlinkID, portRoutePort, inspid);
    		
			setResOpr(portPort.getResTypeID(),portPort.getResID(), "170001", "170002");
			setResOpr(termA.getResTypeID(),termA.getResID(), "170001", "170002");
			setResOpr(template2.getResTypeID(),template2.getResID(), "170001", "170002");  		
    		
    		
    	}
	}


}
