package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.logic.optroad.vo.RouteSectVo;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicOptPairVO;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicPairRouteVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao {

    /**
     * Splits the first route into sections. Every other route is aligned to those sections by
     * sequence number. For each section the first route's VO comes first, then one per other
     * route, all with the same number. Example: 2 routes and 3 sections give 6 VOs numbered
     * 1,1,2,2,3,3. Returns null when there is no route.
     */
    public ArrayList GetOptRoadRouteSectVos(String optRoadid, String oprStateId)throws Exception 
    {
    	ArrayList optRoutersects=new ArrayList();
    	ArrayList  optroadroutes=GetOptRoadRoutes(optRoadid, oprStateId);
    	if(optroadroutes==null || optroadroutes.size()<1) return null;
    	optRoutersects=new ArrayList();
    	ArrayList aRouteSects=GetOptRoadOneRouteSects((ArrayList)optroadroutes.get(0));
    	for(int index=0;index<aRouteSects.size();index++)
    	{
        	ArrayList routeA=(ArrayList)aRouteSects.get(index);
            RouteSectVo routeSectVo=new RouteSectVo(index+1);
            setRouteSectInfo(routeA,routeSectVo);
            optRoutersects.add(routeSectVo);
    		
    		for(int routeIndex=1;routeIndex<optroadroutes.size();routeIndex++)
    		{
    			ArrayList aSect=(ArrayList)optroadroutes.get(routeIndex);
    			ArrayList otherARouteSect=getOtherSect(routeA,aSect);
    			RouteSectVo routeSectVo2=new RouteSectVo(index+1);
    			setRouteSectInfo(otherARouteSect,routeSectVo2);
    			optRoutersects.add(routeSectVo2);
    		}
    	}
    	
    	return optRoutersects;
    }
    
    /**
     * Returns the items of otherRoute in the order of routeA's sequences. Each returned item takes
     * the direction of its routeA match, which changes the shared object. Throws if any sequence
     * is missing.
     */
    ArrayList  getOtherSect(ArrayList routeA,ArrayList otherRoute)throws Exception 
    {
    	ArrayList otherSect=new ArrayList();
    	for(int index=0;index<routeA.size();index++)
    	{
    		OptPairRouteVo pairroute=(OptPairRouteVo)routeA.get(index);
    		OptPairRouteVo other=findRouteResVoBySequence(otherRoute,pairroute.getISequence());
    		if(other==null) throw new Exception("路由顺序不正确,请重新保存");
    		other.setIRouteDirection(pairroute.getIRouteDirection());
    		otherSect.add(other);
    	}
    	return otherSect;
    }
    
    /**
     * Returns the first item with this sequence, or null. With duplicates, only the first is ever
     * found.
     */
    OptPairRouteVo  findRouteResVoBySequence(ArrayList otherRoute,int sequence)
    {
    	for(int index=0;index<otherRoute.size();index++)
    	{
    		OptPairRouteVo pairroute=(OptPairRouteVo)otherRoute.get(index);
    		if(pairroute.getISequence()==sequence) return pairroute;
    	}
    	return null;
    }
    
    
    /**
     * Fills one section VO from its route items. A 731 fills the whole section. For terms, ports
     * and pairs, the side is chosen by whether the A resource id is still empty: the first goes to
     * A and later ones to Z. A third end overwrites Z. Type 1023 and -1 are not matched.
     */
    void setRouteSectInfo(ArrayList routeA,RouteSectVo routeSectVo)throws Exception 
    {
        for(int index=0;index<routeA.size();index++)
        {
            OptPairRouteVo pairroute=(OptPairRouteVo)routeA.get(index);
            int iEptTypeID=pairroute.getIEptTypeID();
            if (iEptTypeID == 731)
            {
            	setRouteSectInfoByLogicPair(pairroute,routeSectVo);
            	continue;
            	
            } else if (iEptTypeID == 317 
                    || ISPort(iEptTypeID) )
            {
            	OptPairRouteVo parent=null;
            	if(iEptTypeID == 317 )
            	{
                   parent=getParentByTerm(pairroute,1);  //获取其父对象配线架
            	}else {
                   parent=getParentByPort(pairroute);  //获取其父对象机框
            		
            	}
            	
                if(routeSectVo.sAResID.equals(""))
                {
                    routeSectVo.SetAResInfo(parent.getIEptTypeID(),parent.getSEptID(),parent.getSEptName(),parent.getSEptNo());
                    routeSectVo.SetAParentInfo(parent.getIParentTypeID(),parent.getSParentID(),parent.getSParentName(),parent.getSParentNo());
                }else {
                	 routeSectVo.SetZResInfo(parent.getIEptTypeID(),parent.getSEptID(),parent.getSEptName(),parent.getSEptNo());
                     routeSectVo.SetZParentInfo(parent.getIParentTypeID(),parent.getSParentID(),parent.getSParentName(),parent.getSParentNo());
                }
                continue;
            } else if ( iEptTypeID == 702)
            {
            	OptPairRouteVo parent=getParentByOptPair(pairroute);  //获取其父对象光缆段
                // The side is keyed on the A equipment id, not on the pair fields. A pair read
                // before any end is placed on A, one read after an end on Z.
                if(routeSectVo.sAResID.equals(""))
                {
	                routeSectVo.SetAPairInfo(parent.getSEptID(),parent.getSEptNo());
	                routeSectVo.SetAOpticalInfo(parent.getSOpticalID(),parent.getSOpticalName(),parent.getSOpticalNo());
                }else {
                    routeSectVo.SetZPairInfo(parent.getSEptID(),parent.getSEptNo());
                    routeSectVo.SetZOpticalInfo(parent.getSOpticalID(),parent.getSOpticalName(),parent.getSOpticalNo());
                	
                }
                continue;
            }
        }
    }    
    
    //设置逻辑光缆段形成的路由段
    public RouteSectVo GetRouteSectInfoByLogicPair(String LogicPairTypeID,int routesectid )throws Exception 
    {
    	 // Wraps the id as a 731 item so the same logic-pair path fills the section.
    	 OptPairRouteVo pairroute=new OptPairRouteVo(731,LogicPairTypeID);
    	 
    	 RouteSectVo routeSectVo=new RouteSectVo(routesectid);
    	 setRouteSectInfoByLogicPair(pairroute,routeSectVo);
    	 return routeSectVo;
    }
    
   
    
    //设置逻辑光缆段形成的路由段
    void setRouteSectInfoByLogicPair(OptPairRouteVo pairroute,RouteSectVo routeSectVo)throws Exception 
    {
    	    int iRouteDirection=pairroute.getIRouteDirection();
        	OptLogicOptPairVO logicoptpairvo =pairroute.getLogicPairRoute(false);
            OptLogicPairRouteVO[] logicroutevoS=logicoptpairvo.getRouteVOs();
            int rou_count=logicroutevoS.length;
            // At least three nodes are needed: the two end terms and one pair. Example: [T1,P1,T2]
            // puts P1 on both sides. [T1,P1,P2,P3,T2] uses P1 and P3, and P2 is not read.
            if(rou_count<3) throw new Exception(logicoptpairvo.getPairNoDesc()+"路由不完整");
            OptLogicPairRouteVO resfirstvo=logicroutevoS[0];
            OptLogicPairRouteVO reslastvo=logicroutevoS[rou_count-1];
            
            //先设置A,Z端配线架信息,第一个和最后一个
            OptPairRouteVo firstparent=getParentByTerm(resfirstvo.getNodeId(),1);  
            OptPairRouteVo lastparent=getParentByTerm(reslastvo.getNodeId(),1);  
            // Direction -1 swaps the ends, so the last node becomes A.
            if(iRouteDirection==-1)
            {
            	routeSectVo.SetAResInfo(lastparent.getIEptTypeID(),lastparent.getSEptID(),lastparent.getSEptName(),lastparent.getSEptNo());
                routeSectVo.SetAParentInfo(lastparent.getIParentTypeID(),lastparent.getSParentID(),lastparent.getSParentName(),lastparent.getSParentNo());
                routeSectVo.SetZResInfo(firstparent.getIEptTypeID(),firstparent.getSEptID(),firstparent.getSEptName(),firstparent.getSEptNo());
                routeSectVo.SetZParentInfo(firstparent.getIParentTypeID(),firstparent.getSParentID(),firstparent.getSParentName(),firstparent.getSParentNo());
            }else
            {
            	routeSectVo.SetAResInfo(firstparent.getIEptTypeID(),firstparent.getSEptID(),firstparent.getSEptName(),firstparent.getSEptNo());
                routeSectVo.SetAParentInfo(firstparent.getIParentTypeID(),firstparent.getSParentID(),firstparent.getSParentName(),firstparent.getSParentNo());
                routeSectVo.SetZResInfo(lastparent.getIEptTypeID(),lastparent.getSEptID(),lastparent.getSEptName(),lastparent.getSEptNo());
                routeSectVo.SetZParentInfo(lastparent.getIParentTypeID(),lastparent.getSParentID(),lastparent.getSParentName(),lastparent.getSParentNo());
            	
            }
            
            //再设置A,Z端光缆段信息
            //如果只有三个节点,则,设置同一个光缆段
            //如果多于3个节点,则分别设置A,Z端
            if(rou_count==3)
            {
            	OptPairRouteVo parent=getParentByOptPair(logicroutevoS[1].getNodeId());
            	routeSectVo.SetAPairInfo(parent.getSEptID(),parent.getSEptNo());
            	routeSectVo.SetAOpticalInfo(parent.getSOpticalID(),parent.getSOpticalName(),parent.getSOpticalNo());
            	routeSectVo.SetZPairInfo(parent.getSEptID(),parent.getSEptNo());
            	routeSectVo.SetZOpticalInfo(parent.getSOpticalID(),parent.getSOpticalName(),parent.getSOpticalNo());
            }else
            {
            	OptLogicPairRouteVO logicroutevo1=logicroutevoS[1];
                OptLogicPairRouteVO logicreslast=logicroutevoS[rou_count-2];
                
                OptPairRouteVo parent1=getParentByOptPair(logicroutevo1.getNodeId());
                OptPairRouteVo parent2=getParentByOptPair(logicreslast.getNodeId());
                if(iRouteDirection==-1)
                {
                	routeSectVo.SetAPairInfo(parent2.getSEptID(),parent2.getSEptNo());
                	routeSectVo.SetAOpticalInfo(parent2.getSOpticalID(),parent2.getSOpticalName(),parent2.getSOpticalNo());
                	routeSectVo.SetZPairInfo(parent1.getSEptID(),parent1.getSEptNo());
                	routeSectVo.SetZOpticalInfo(parent1.getSOpticalID(),parent1.getSOpticalName(),parent1.getSOpticalNo());
                }else
                {
                	routeSectVo.SetAPairInfo(parent1.getSEptID(),parent1.getSEptNo());
                	routeSectVo.SetAOpticalInfo(parent1.getSOpticalID(),parent1.getSOpticalName(),parent1.getSOpticalNo());
                	
                	routeSectVo.SetZPairInfo(parent2.getSEptID(),parent2.getSEptNo());
                	routeSectVo.SetZOpticalInfo(parent2.getSOpticalID(),parent2.getSOpticalName(),parent2.getSOpticalNo());
                }
            }
    }    
     
    //把光缆路由集合根据物理连接切分成多段路由
    public ArrayList GetOptRoadOneRouteSects(ArrayList optroadresroute)throws Exception 
    {
    	ArrayList result=new ArrayList();
    	ArrayList oneresroute=new ArrayList();
    	OptPairRouteVo currentrouterobj,preVo=null,nextroutervo=null;
    	int  iLastResTypeID=-1;
    	String sLastResID="";
    	int  iNextResTypeID=-1;
    	String sNextResID="";    	
    	for(int index=0;index<optroadresroute.size();index++)
    	{
    		currentrouterobj=(OptPairRouteVo)optroadresroute.get(index);
    		nextroutervo=null;
    		if(index+1<optroadresroute.size()) nextroutervo=(OptPairRouteVo)optroadresroute.get(index+1);
    		int  iResTypeID=currentrouterobj.getIEptTypeID();
    		String sResID=currentrouterobj.getSEptID();
    		if(preVo!=null)
    		{
    			iLastResTypeID=preVo.getIEptTypeID();
    			sLastResID=preVo.getSEptID();
    		}
    		else
    		{
    			iLastResTypeID=-1;
    			sLastResID="";
    		}
    		if(nextroutervo!=null)
    		{
    			iNextResTypeID=nextroutervo.getIEptTypeID();
    			sNextResID=nextroutervo.getSEptID();
    		}
    		else
    		{
    			iNextResTypeID=-1;
    			sNextResID="";
    		}
    		
    		
    		if(sResID.equals("")) continue;
    		if(sResID.equals(sLastResID)) continue;  //如果当前资源ID和前一个资源ID一样,则直接忽略改资源
    		
            if (iResTypeID == 317) {
                if (iNextResTypeID == 731) {
                	// A positive result means the term belongs to the following logic pair. 1 sets
                	// its direction to 1, anything else to -1. The pair opens its own section.
                	int iRes=currentrouterobj.RelationTermVsLogicPair(nextroutervo);
                	if(iRes>0)
                	{
                		if(iRes==1)
                			nextroutervo.setIRouteDirection(1);
                		else
                			nextroutervo.setIRouteDirection(-1);
                		
                		NewOneSect(nextroutervo, oneresroute, result);
                		// The pair was already handled here, so the 731 branch must not see it
                		// again.
                		index++;
                		preVo=nextroutervo;
                		continue;
                	}
                }             

                if (iLastResTypeID == 731 ) {
                	// The term after a related logic pair gets the opposite mapping from the one
                	// above: 1 gives -1. The term itself joins no section.
                	int iRes=currentrouterobj.RelationTermVsLogicPair(preVo);
                	if(iRes>0)
                	{
                		if(iRes==1)
                			preVo.setIRouteDirection(-1);
                		else
                			preVo.setIRouteDirection(1);
                		// Clearing preVo makes the next item behave as if nothing came before it.
                		preVo=null;
                		continue;
                	}else
                	{
                		
                        NewOneSect(currentrouterobj, oneresroute, result);
                	}
                }else if(iLastResTypeID == -1 || iLastResTypeID==1023)
                {
                    NewOneSect(currentrouterobj, oneresroute, result);
                }else if(iLastResTypeID == 317
                        || iLastResTypeID==702
                        ||ISPort(iLastResTypeID)  )
                {
                	
                	// A term after a term, a pair or a port closes the open section with itself as
                	// the far end.
                	EndOneSect(currentrouterobj,oneresroute,result);
                	preVo=null;   //记录为null
                	continue;
                }
                // Reached only for an unrelated 731 before it, or for no previous item or a 1023
                // before it. In those cases the term has opened a new section.
                preVo=currentrouterobj;
                continue;
            } else if (iResTypeID == 731) {
            	    if(currentrouterobj.getIRouteDirection()!=0)
                        getNextResByLogicPair(currentrouterobj,preVo,nextroutervo,false,false,true,0);
            		// A logic pair always stands alone as the start of a new section. Later items
            		// open or join the next one.
            		NewOneSect(currentrouterobj, oneresroute, result);
            		preVo=currentrouterobj;
                    continue;
            	
            } else if (iResTypeID == 702)
            {
            	AddResToOneSect(currentrouterobj,oneresroute,result);
            	preVo=currentrouterobj;
                continue;
            } else if (ISPort(iResTypeID) )         
            {
               if(iLastResTypeID==-1)  //前面没有资源,则加入当前路由段
               {
            	    AddResToOneSect(currentrouterobj,oneresroute,result);
                    preVo=currentrouterobj;   //记录本次对象
                    continue;
               }
               if(iLastResTypeID==317)  //如果上一个资源为配线架
               {
            	   EndOneSect(currentrouterobj,oneresroute,result);
                   preVo=null;   //记录为null
                   continue;
               }
               // preVo is not updated on this path, so the next item still compares against the
               // earlier one.
               NewOneSect(currentrouterobj,oneresroute,result);
            }
    	}
    	// Flushes the trailing section that no term or port closed.
    	if(oneresroute!=null && oneresroute.size()>0) result.add(oneresroute);
    	return result;
    }
    
    void NewOneSect(OptPairRouteVo optpairroutervo,ArrayList oneresroute,ArrayList result)
    {
    	// The shared list is cleared and reused, so a copy is stored. The copy is shallow and
    	// shares the route objects.
    	if(oneresroute!=null && oneresroute.size()>0) result.add(oneresroute.clone());
    	oneresroute.clear();
    	oneresroute.add(optpairroutervo);     //把当前资源加入新路由段
    }
    
    void EndOneSect(OptPairRouteVo optpairroutervo,ArrayList oneresroute,ArrayList result)
    {
    	oneresroute.add(optpairroutervo); //把之前配线架或者端口加入,作为这一段路由的终点
    	result.add(oneresroute.clone());
    	oneresroute.clear();
    }
    
    void AddResToOneSect(OptPairRouteVo optpairroutervo,ArrayList oneresroute,ArrayList result)
    {
    	oneresroute.add(optpairroutervo);     //把当前资源加入该路由段
    }
    
    //除光缆段(702)、逻辑光缆段(731)、光配(1023)、配线架(317)外都按端口处理
    boolean ISPort(int iEptTypeID)
    {
    	if(iEptTypeID== 702 ||
           iEptTypeID== 731 ||
           iEptTypeID== 1023 ||
           iEptTypeID== 317  )       	
    	  return false;
    	else
    	  return true;
    }
    
    //获取各个流程的光路资源数目
    int  getLinkCountByOprState(String sOptRoadID,String sOprState)
    {
    	// With group by, a road with no matching links yields no row rather than 0. iSum then
    	// stays 0. Any failure also reads as 0.
    	String sql="select count(1) linkCount from opt_pair_link a where a.opr_state_id =?" +
    			" and a.opt_road_id=? and a.delete_state='0' group by a.opr_state_id";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;
         ResultSet mResultSet = null;
         int iSum=0;
         try
         {
        	 mConnection = this.getConnection();
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, sOprState);
             mPreparedStatement.setString(2, sOptRoadID);
             mResultSet = mPreparedStatement.executeQuery();
             if(mResultSet.next())
            	 iSum=mResultSet.getInt("linkCount");
         }catch(Exception e){}
         return iSum;
    }
    
    //根据流程状态优先级
    public String getRoadOprStateEx(String sOptRoadID)
    {
    	int iPairLinkNum=0;
    	String sOprState="170003";
    	iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	if(iPairLinkNum==0)
    	{
    		sOprState=this.getRoadOprState(sOptRoadID);
    		iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	}
    	
    	if(iPairLinkNum==0)
    	{
    		sOprState="170002";
    		iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	}
    	
    	if(iPairLinkNum==0)
    	{
    		sOprState="170018";
    		iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	}
    	
    	if(iPairLinkNum==0)
    	{
    		sOprState="170001";
    		iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	}
    	
    	if(iPairLinkNum==0)
    		sOprState="";
    	return sOprState;
    }
    
    //获取表字段
    String  GetTableColumns(String tableName )throws Exception 
    {
    	return GetTableColumns(tableName,null);
    }
    
    //获取表字段和类型
    String  GetTableColumns(String tableName, ArrayList columns)throws Exception 
    {
    	String sql="" +
    			"  select a.COLUMN_NAME,DATA_TYPE  " +
    			"   from user_tab_cols a  " +
    			"   where a.TABLE_NAME = ? " +
    			"   order by a.COLUMN_ID " ;
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;
         ResultSet mResultSet = null;
         String collistName = "";
         try
         {
        	 mConnection = this.getConnection();
             mPreparedStatement = mConnection.prepareStatement(sql);
             // user_tab_cols stores unquoted names in upper case, so callers pass the name in
             // upper case.
             mPreparedStatement.setString(1, tableName);
             mResultSet = mPreparedStatement.executeQuery();
             while (mResultSet.next())
             {
            	 String sTemp=mResultSet.getString("COLUMN_NAME");
            	 String sType=mResultSet.getString("DATA_TYPE");
            	 if(collistName.length()>0)
            		collistName=collistName+","+sTemp;
            	 else
            		 collistName=collistName+sTemp; 
            	 if(columns!=null)
            	 {
            		 columns.add(sTemp);
            		 columns.add(sType);
            	 }
             }
         }catch(Exception e){
        	 throw e;
          } finally {
         	 cleanUp(mConnection, null, mPreparedStatement, mResultSet);
          }
         
         return collistName;
    }
    
    //删除历史数据
    public int DeleteOptRoadHis(String optRoadid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try
         {
        	 mConnection = this.getConnection();
        	 sql = " delete from opt_road_his a where a.opt_road_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, optRoadid);
             mPreparedStatement.execute();
             Debug.println(sql);
         } 
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }    
    
    
    //删除光路
    public int DeleteOptRoad(String optRoadid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try
         {
        	 mConnection = this.getConnection();
        	 sql = " delete from opt_road a where a.opt_road_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, optRoadid);
             mPreparedStatement.execute();
             Debug.println(sql);
         } 
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }
    
    //删除某流程的光缆段
    public int DeletePairLinks(String  optRoadid, String oprStateId)throws Exception 
    {
    	 // Each link is deleted through its own DeleteOnePairLink call.
    	 ArrayList links =GetOptRoadlinks(optRoadid,oprStateId);
    	 for(int index=0;index<links.size();index++)
    	 {
    		 String linkid=(String)links.get(index);
    		 DeleteOnePairLink(linkid);
    	 }
    	return 1;
    }
    
    
    
    //删除一条光缆段
    public int DeleteOnePairLink(String  linkid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try
         {
        	 //删除光缆段下面的路由关系
        	 mConnection = this.getConnection();
        	 // Router rows go first so none is left pointing at a removed link.
        	 sql = " delete from opt_pair_router a where a.link_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, linkid);
             mPreparedStatement.execute();
             Debug.println(sql);
             // Closed here because the variable is reused. cleanUp only sees the second statement.
             mPreparedStatement.close();
             mPreparedStatement=null;
             //删除光缆段
        	 sql = " delete from opt_pair_link a where a.link_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, linkid);
             mPreparedStatement.execute();
             Debug.println(sql);

         } 
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }
    
  //删除一条光缆段下面的所有路由关系
    public int DeleteOnePairRoute(String  linkid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try 
         {
        	 mConnection = this.getConnection();
        	 sql = " delete from opt_pair_router a where a.link_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, linkid);
             mPreparedStatement.execute();
             Debug.println(sql);
         } 
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }
    
    
    
    //历史数据备份
    public int BackupOptRoadHis(String optRoadid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try
         {
        	 mConnection = this.getConnection();
        	 // opt_road_his must accept every opt_road column by name. The list is read from the
        	 // live table each time.
        	 String collist=GetTableColumns("OPT_ROAD");
        	 sql="insert into opt_road_his(" + collist + ") "
        	       +"select " + collist + " from opt_road where opt_road_id=? and nvl(delete_state,'0')='0'";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, optRoadid);
             mPreparedStatement.execute();
             mPreparedStatement.close();
         }
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }
    
    //是否存在历史数据,true 存在
    public boolean IfHaveOptRoadHis(String optRoadid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;
         ResultSet mResultSet = null;
         int count=0;

         try
         {
        	 mConnection = this.getConnection();
        	 sql="select count(1) sum from opt_road_his where opt_road_id=? and nvl(delete_state,'0')='0'";
        	 mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, optRoadid);
             mResultSet = mPreparedStatement.executeQuery();
             if(mResultSet.next())
            	 count=mResultSet.getInt("sum");
         }
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, mResultSet);
          }
         // True only when at least one non-deleted history row exists.
         if(count>0) return true; else return false;
    }
    
    
}
