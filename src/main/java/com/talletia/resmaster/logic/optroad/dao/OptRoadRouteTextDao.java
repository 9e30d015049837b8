/*
 * Builds a readable one-line description of an optical road's route. It uses OptRoadDaoOracle
 * directly, including members that OptRoadDao does not declare, to get the road's parallel route
 * lists. It walks the first list position by position and, depending on each element's type code,
 * adds fiber segments written as <<optical-name F fiber&fiber>>, room or parent names, or the
 * expansion of a logic route. A name equal to the piece added just before it is dropped, and the
 * remaining pieces are joined with spaces.
 */
package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicPairRouteVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

public class OptRoadRouteTextDao {
	
	//取路由描述
	public   String sGetRoadText_xjyd(String sRoadID, String sOprState)
        throws Exception
    {
		OptRoadDaoOracle oOptRoadDao = new OptRoadDaoOracle();
		
        if (sOprState == null || sOprState.equals(""))
            sOprState = oOptRoadDao.getRoadOprStateEx(sRoadID);
            
        ArrayList vOptRoadRouteResList = new ArrayList();
        // GetOptRoadRoutes returns a list of route lists, one per parallel route, and the elements
        // of those lists are read at the same index i.
        vOptRoadRouteResList = oOptRoadDao.GetOptRoadRoutes(sRoadID,sOprState,true);
        
        // When there are no route lists, the method returns null rather than an empty string.
        if(vOptRoadRouteResList == null || vOptRoadRouteResList.size() < 1)
        	return null;
        
        ArrayList vRouteText = new ArrayList();
        // The first list drives the walk; every other list is read at the same index i, so each
        // must be at least as long as the first.
        ArrayList vOptRoadRouteRes = (ArrayList)vOptRoadRouteResList.get(0);
        
        String sText = "";
        OptPairRouteVo oPreEpt = null,oNextEpt = null;
        for(int i=0;i<vOptRoadRouteRes.size();i++)
        {
        	OptPairRouteVo oOptPairRouteVo = (OptPairRouteVo)vOptRoadRouteRes.get(i);
        	
        	// The previous element is read from index 1 on. At index 0 it is null, so
        	// a fiber there always opens a new segment.
        	if(i > 0 ) oPreEpt = (OptPairRouteVo)vOptRoadRouteRes.get(i-1);
        	else oPreEpt = null;
        	if(i < vOptRoadRouteRes.size() - 1) oNextEpt = (OptPairRouteVo)vOptRoadRouteRes.get(i+1);
        	else oNextEpt = null;
        	
        	int iEqpType = oOptPairRouteVo.getIEptTypeID();
        	
         	// Fiber numbers at one position across all parallel lists go into one segment, and the
         	// segment stays open while neighbouring elements share the same optical ID. Example:
         	// two lists with fibers 3 and 4 of optical name C, and different optical IDs on both
         	// sides, give "<<CF3" at j=0 and "<<CF3&4" at j=1; then ">>" is appended and
         	// "<<CF3&4>>" is stored.
         	if(iEqpType == 702)//光纤
        	{
         		for(int j=0;j<vOptRoadRouteResList.size();j++)
         		{
         			ArrayList vXOptRoadRoutesRes = (ArrayList)vOptRoadRouteResList.get(j);
         			
         			OptPairRouteVo oPairRoute = (OptPairRouteVo)vXOptRoadRoutesRes.get(i);
         			
         			
         			if(j == 0 && (oPreEpt == null || (oPreEpt != null
         					&& !oPairRoute.getSOpticalID().equals(oPreEpt.getSOpticalID()))))//新增加光纤
         			{
         				
         			
         				sText = "<<"+oPairRoute.getSOpticalName()+"F"+oPairRoute.getSEptNo();
         			}
         			else
         				sText = sText+"&"+oPairRoute.getSEptNo();
         			
         			if(j == vOptRoadRouteResList.size()-1 && (oNextEpt == null ||( oNextEpt != null
         					&& !oPairRoute.getSOpticalID().equals(oNextEpt.getSOpticalID()))))//结束光纤
         			{
         				sText = sText+">>";
         				vRouteText.add(sText);
         				
         				sText = "";
         			}
         			
         	
         		}
         		
         		
        	}
        	else if(iEqpType == 317)//配线架
        	{
        		
                int iParentType = oOptPairRouteVo.getIParentTypeID();
               
               
                if(iParentType == 302)
                {
                	// getRackInfo is given this same object, and its room name is read right after
                	// the call.
                	oOptRoadDao.getRackInfo(oOptPairRouteVo.getSParentID(),oOptPairRouteVo);
                    sText = oOptPairRouteVo.getSRoomName();
                }
               
               // When the parent type is not 302 or no room name comes back, the parent name is
               // used instead.
               if(sText== null || sText.equals(""))
            	   sText = oOptPairRouteVo.getSParentName();
                
                // A name equal to the most recently added piece is skipped, so consecutive
                // elements in one room or under one parent produce a single entry.
                if(!(vRouteText.size() !=0 && sText.equals((String)vRouteText.get(vRouteText.size()-1))))//与上一个不重复
                	vRouteText.add(sText);
               
                sText = "";
                
        	}
        	else if(oOptRoadDao.ISPort(iEqpType))//设备处理
        	{
        		
               
                String sRoomID = oOptPairRouteVo.getSRoomID();
                
                // Both a real null and the literal text "null" count as having no room.
                if(sRoomID != null && !sRoomID.equals("null"))//有机房
                {
                	String[] saRack = oOptRoadDao.getResNameNO(205,sRoomID);
                     
                    sText = saRack[0];
                    
                }
                else//取设备名称	
                	sText = oOptPairRouteVo.getSParentName();
                   
                if(!(vRouteText.size() !=0 && sText.equals((String)vRouteText.get(vRouteText.size()-1))))//与上一个不重复
                	vRouteText.add(sText);
                    
               
                sText = "";
               
                
        	}
        	else if(iEqpType == 731)//逻辑路由
        	{
        		OptPairRouteVo oXOptPairRouteVo = null;
        		OptPairRouteVo oXNextEpt = null;
        		OptPairRouteVo oXPreEpt = null;
        		
        		// For each parallel list, the nodes of its logic route are walked in order. The
        		// first node of the first list and the last node of the last list become end
        		// names. Interior nodes add fiber numbers to one segment that opens at j=0, k=1
        		// and closes at k=iCount-2 of the last list. Example: one list with four nodes
        		// gives an end name, "<<CF1", "<<CF1&2>>" and then another end name.
        		int j=0;
        		
        		for(j = 0; j < vOptRoadRouteResList.size();j++)
        		{
        			ArrayList vXOptRoadRoutesRes = (ArrayList)vOptRoadRouteResList.get(j);
        			
        			oXOptPairRouteVo = (OptPairRouteVo)vXOptRoadRoutesRes.get(i);
        			
        			if(i > 1 ) oXPreEpt = (OptPairRouteVo)vOptRoadRouteRes.get(i-1);
                	if(i < vOptRoadRouteRes.size() - 1) oXNextEpt = (OptPairRouteVo)vOptRoadRouteRes.get(i+1);
        			
        			///-------------处理逻辑一 针对端口的逻辑关系和跨阶逻辑
	   				oOptRoadDao.getNextResByLogicPair(oXOptPairRouteVo,oXPreEpt,oXNextEpt,false);
					
					OptLogicPairRouteVO[]    oLogicPaieRoutes = oXOptPairRouteVo.getLogicPairRoute(true).getRouteVOs(); 
					
					int iCount = oLogicPaieRoutes.length;//逻辑路由长度
					// An empty logic route ends the loop over all the parallel lists, not only the
					// current one.
					if(iCount==0)
						break;
					
					if(oXOptPairRouteVo.getIRouteDirection() == -1)//反向查询
						oOptRoadDao.ReverseRoute(oLogicPaieRoutes);//逻辑对象反转
					
					
					for(int k=0;k<iCount;k++)
					{
						if((j==0 && k==0) || (j==vOptRoadRouteResList.size()-1 && k==iCount-1))//第一个则->配线并单独输出
						{	
							// End nodes are resolved with direction 1, and the result is turned
							// into text the same way as a type-317 element above.
							OptPairRouteVo oOptPairParent = oOptRoadDao.getParentByTerm(oLogicPaieRoutes[k].getNodeId(),1);
							
							if(oOptPairParent.getIParentTypeID() == 302)//工程,机柜
				            {
								oOptRoadDao.getRackInfo(oOptPairParent.getSParentID(),oOptPairParent);
				                sText = oOptPairParent.getSRoomName();
				            }
							
				            if(sText== null || sText.equals(""))
				         	   sText = oOptPairParent.getSParentName();
				             
				             if(!(vRouteText.size() !=0 && sText.equals((String)vRouteText.get(vRouteText.size()-1))))//与上一个不重复
				             	vRouteText.add(sText);
				            
				             sText = "";
				             
						}//end if 第一/最后一个
						else if(k > 0 && k < iCount-1)//得到配线架上的数据
						{
							OptPairRouteVo oOptPairParent = oOptRoadDao.getParentByOptPair(oLogicPaieRoutes[k].getNodeId());
							
							if(j==0 && k==1)
								sText = "<<"+oOptPairParent.getSOpticalName()+"F"+oOptPairParent.getSEptNo();
							else if(j==vOptRoadRouteResList.size()-1 && k==iCount-2)
							{
								sText = sText+"&"+oOptPairParent.getSEptNo()+">>";
								vRouteText.add(sText);
								
								sText = "";
							}
							else
								sText = sText+"&"+oOptPairParent.getSEptNo();
								
						}
						
					}//end for for logic routes
						
        		}//end for for different routes
        		
        	}
        	
        }
        	
        // Each piece is prefixed with a space, so a non-empty result starts with a space and an
        // empty piece list gives "".
        sText = ""; 
       
        for(int i=0;i<vRouteText.size();i++)
        {
        	String s = (String) vRouteText.get(i);
        
        	sText = sText +" "+s;
        }
        
        return sText;
    	
    }
    
	/**
	 * Runs the builder for one fixed road ID with a null state, so the state is looked up first,
	 * and prints the resulting text through Debug.
	 */
	public static void main(String[] args)
	{
		OptRoadRouteTextDao oTextDao = new OptRoadRouteTextDao();
		
		try
        {
			Debug.println(oTextDao.sGetRoadText_xjyd("000110080000000000018148", null));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
		
	}
}//end of class
