/*
 * Exposes queries and changes for ports, lines, service numbers and resource assignments as a thin
 * layer over the assign DAOs. Each method fetches its DAO from the factory on every call and
 * creates a fresh ReturnInfoVO for the DAO to fill. It then attaches that status to the returned
 * value object or returns the status directly. Most methods skip the DAO call when the DAO is
 * null, so empty defaults come back with an unfilled status. The two array-returning queries
 * append one extra element that carries only the status, and the line route changes number the
 * given segments by layer before handing them to the line DAO.
 */
package com.talletia.resmaster.rim.resAssign.other;

import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOChgLinePortFlow;
import com.talletia.resmaster.rim.resAssign.vo.VOChgLineRoute;
import com.talletia.resmaster.rim.resAssign.vo.VOCodeResType;
import com.talletia.resmaster.rim.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOportMessages;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * @描述: <端口与线路变更对外访问的接口>
 */
public class ChgModPortLineManual 
{
	/**
	 * Each DAO field is overwritten from the factory at the start of the method that uses it, so
	 * its earlier value is never relied on.
	 */
	private AssignServNbrDAO servNbrDAO = null;
	private AssignPubDAO     pubDAO     = null;
	private AssignPortDAO    portDAO    = null;
	private AssignLineDAO    lineDAO    = null;
	
	/**
	 * Set once in the constructor and used by all methods except qryResChgDetail, which asks
	 * RIMDAOFactory again.
	 */
	private RIMDAOFactory    daoFactory = null;
	
	public ChgModPortLineManual()
	{
		daoFactory = RIMDAOFactory.getDAOFactory(1);
	}
	/**
	 * @描述: 查询号码资源类型
	 * @return
	 */ 
	public VOCodeResType[] qryNbrType()
	{
		// rtnVO is a status-only element that receives rVo and is appended after the DAO's
		// results. Three number types from the DAO therefore yield an array of four, with index 3
		// carrying the status.
		ReturnInfoVO rVo = new ReturnInfoVO();
		VOCodeResType rtnVO = new VOCodeResType();
		Collection servORcoll = null;
		servNbrDAO = daoFactory.getAssignServNbrDAO();
		if(servNbrDAO != null)
		{
			servORcoll = servNbrDAO.qryNbrType(rVo);
		}
		rtnVO.setRtnVO(rVo);

		// The append works through an ArrayList cast, so the DAO's collection must be an ArrayList
		// or the cast throws; when no collection comes back, null is returned and the filled
		// status is not returned.
		if(servORcoll != null)
		{
			((ArrayList)servORcoll).add(rtnVO);
			
			return (VOCodeResType[])servORcoll.toArray(new VOCodeResType[0]);
		}
		
		return null;
	};
	
	public VOAssignInfo qryAssignInfo(String prodInstanceID,int queryCondition)
	{
		ReturnInfoVO rVo = new ReturnInfoVO();
		// With no pubDAO this empty object is returned with the unfilled status; otherwise the
		// DAO's object replaces it and receives the status.
		VOAssignInfo rtnVO = new VOAssignInfo();
		pubDAO = daoFactory.getAssignPubDAO();
		if(pubDAO != null)
			rtnVO =  pubDAO.qryAssignInfo(prodInstanceID,queryCondition,rVo);
		rtnVO.setRtnVO(rVo);
		return rtnVO;
	};
	
	public VOcreateRouteByEndLine qryMdfByOrderId(String orderId)
	{
		ReturnInfoVO rVo = new ReturnInfoVO();
		VOcreateRouteByEndLine rtnVO = new VOcreateRouteByEndLine();
		lineDAO = daoFactory.getAssignLineDAO();
		if(lineDAO != null)
		{
			// The DAO's result replaces the placeholder, so the status is set on the object the
			// DAO returned.
			rtnVO = lineDAO.qryMdfByOrderId(orderId, rVo);
		}
		rtnVO.setRtnVO(rVo);
		return rtnVO;
	}
	
	public VOAssignInfo qryAssignInfoByCodeId(String codeId,
                                              String codeType,
                                              int queryType)
	{
		ReturnInfoVO rVo = new ReturnInfoVO();
		VOAssignInfo rtnVO = new VOAssignInfo();
		servNbrDAO = daoFactory.getAssignServNbrDAO();
		if(servNbrDAO != null)
		{
			// codeId, codeType and queryType pass unchanged to the service-number DAO, which
			// decides how they select the assignment.
			rtnVO = servNbrDAO.qryAssignInfoByCodeId(codeId,
                                                  codeType,
                                                  queryType,
                                                  rVo);
		}
		rtnVO.setRtnVO(rVo);
		return rtnVO;
	};

	/**
	 * @描述: 根据资源类型查找可修改状态集
	 * @param sResTypeId
	 * @return
	 */ 
	public VOPubRestriction[] getResStateCanMod(String sResTypeId)
	{
		// Same pattern as qryNbrType: the status element is appended last, after the DAO's
		// modifiable states.
		ReturnInfoVO rVo = new ReturnInfoVO();
		VOPubRestriction rtnVO = new VOPubRestriction();
		Collection collection = null;
		pubDAO = daoFactory.getAssignPubDAO();
		if(pubDAO != null)
		{
			collection = pubDAO.getResStateCanMod(sResTypeId,rVo);
		}
		rtnVO.setRtnVO(rVo);

		if(collection != null)
		{
			((ArrayList)collection).add(rtnVO);
			
			return (VOPubRestriction[])collection.toArray(new VOPubRestriction[0]);
		}
		
		return null;
	};

	public VOChgLinePortFlow chgLineRouteForFLow(VOcreateRouteByEndLine[] LineType,
                                                 String objectId,
                                                 String objectType,
                                                 String physicOp,
                                                 String sMemoType,
                                                 String sMemoContent,
                                                 String deviceCode,
                                                 String deviceType)
	{
		ReturnInfoVO rVo = new ReturnInfoVO();
		String sOrderId = "";
        VOChgLinePortFlow rtnVO = new VOChgLinePortFlow();
        ArrayList coll = new ArrayList();
        VOChgLineRoute vo = new VOChgLineRoute();
        
        // A null LineType skips both layering and the DAO call, leaving the order id "" and an
        // unfilled status.
        if(LineType != null)
        {
            //添加分层信息
            int k =1;
            // Layers are numbered from 1 in array order, since k always equals i + 1; the first
            // segment gets LAYER "1" and the third gets "3". The array elements themselves are
            // modified, so the caller sees the new LAYER values.
            for(int i = 0;i < LineType.length;i++)
            {
            	LineType[i].setLAYER(String.valueOf(k));
                //将条分好层的线路信息写入到coll
                coll.add(LineType[i]);
                k++;
            }
            
		    lineDAO = daoFactory.getAssignLineDAO();
		if(lineDAO != null)
		{
			// The DAO receives the layered list rather than the array, plus the device code and
			// type, and returns the order id of the flow.
			sOrderId = lineDAO.chgLineRouteForFLow(coll,
                                                   objectId,
                                                   objectType,
                                                   physicOp,
                                                   sMemoType,
                                                   sMemoContent,
                                                   deviceCode,
                                                   deviceType, 
                                                   rVo);
        }
        }
        rtnVO.setOrderId(sOrderId);
		rtnVO.setRtnVO(rVo);
		return rtnVO;
	};
	
	public VOChgLineRoute chgLineRoute(VOcreateRouteByEndLine[] LineType,
                                       String objectId,
                                       String objectType,
                                       String physicOp,
                                       String sMemoType,
                                       String sMemoContent)
	{
        VOChgLineRoute rtnVO = new VOChgLineRoute();
        
		ReturnInfoVO rVo = new ReturnInfoVO();
		String sLinkId = "";
        ArrayList coll = new ArrayList();
        
        if(LineType != null)
        {
            //添加分层信息
            int k =1;
            for(int i = 0;i < LineType.length;i++)
            {
            	// Same layer numbering as chgLineRouteForFLow.
            	LineType[i].setLAYER(String.valueOf(k));
                //将条分好层的线路信息写入到coll
                coll.add(LineType[i]);
                k++;
            }
            
		    lineDAO = daoFactory.getAssignLineDAO();
		if(lineDAO != null)
		{
            // Unlike the flow variant, this call takes no device details and returns a link id
            // instead of an order id.
            sLinkId = lineDAO.chgLineRoute( coll,
                                            objectId,
                                            objectType,
                                            physicOp,
                                            sMemoType,
                                            sMemoContent,
                                            rVo );
            
            }
        }
            
        rtnVO.setLinkId(sLinkId); 
		rtnVO.setRtnVO(rVo);
		return rtnVO;
	};

	public VOChgLinePortFlow portChangeForFlow(VOportMessages portType,
                                               String objectId,
                                               String objectType,
                                               String physicOp,
                                               String sMsgType,
                                               String sMsgContent,
                                               String deviceCode,
                                               String deviceType)
	{
        VOChgLinePortFlow rtnVO=new VOChgLinePortFlow();
		ReturnInfoVO rVo = new ReturnInfoVO();
		String sOrderId = "";
		portDAO = daoFactory.getAssignPortDAO();
		if(portDAO != null)
		{
			// The port message object and flow details pass unchanged to the port DAO, which
			// returns the order id of the flow.
			sOrderId = portDAO.portChangeForFlow(portType,
                                                 objectId,
                                                 objectType,
                                                 physicOp,
                                                 sMsgType,
                                                 sMsgContent,
                                                 deviceCode,
                                                 deviceType,
                                                 rVo);
		}
        rtnVO.setOrderId(sOrderId);
		rtnVO.setRtnVO(rVo);
		return rtnVO;
	};
	
	public ReturnInfoVO portChange(VOportMessages portType,
                                   String channelidpi,
                                   String state,
                                   String memotype,
                                   String message,
                                   String rptoperatorid)
	{
		ReturnInfoVO rVo = new ReturnInfoVO();
		portDAO = daoFactory.getAssignPortDAO();
		if(portDAO != null)
		{
			// Only the status is returned; the port DAO gives no id for this direct change.
			portDAO.portChange(portType, channelidpi, state, memotype, message, rptoperatorid,rVo);
		}
		return rVo;
	};
	
	public ReturnInfoVO resReleaseForChgMod(String resAssignId,
                                            String physicalOpt,
                                            String reason,
                                            String reasonDesc)
	{
		ReturnInfoVO rVo = new ReturnInfoVO();
		pubDAO = daoFactory.getAssignPubDAO();
		if(pubDAO != null)
		{
			// The release outcome is known to the caller only through the returned status.
			pubDAO.resReleaseForChgMod(resAssignId, physicalOpt, reason, reasonDesc, rVo);
		}
		return rVo;
	};
	
	public ReturnInfoVO resChgResult(String[] resAssignIdSet,
                                     int returnState,
                                     String returnInfo,
                                     String sOrderStatus)
	{
		ReturnInfoVO rVo = new ReturnInfoVO();
		pubDAO = daoFactory.getAssignPubDAO();
		if(pubDAO != null)
		{
			// The whole id set and the result state go to the DAO in one call, and a single status
			// covers them all.
			pubDAO.resChgResult(resAssignIdSet, returnState,
                                returnInfo,sOrderStatus,rVo);
		}
		return rVo;
	};

	public VOqryResAssignRela qryResChgDetail(String resAssignId)
	{
		ReturnInfoVO rVo = new ReturnInfoVO();
		pubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
		// When the DAO returns null, null is returned and the status is not attached.
		VOqryResAssignRela rela = pubDAO.qryResChgDetail(resAssignId, rVo);
        if(rela!= null)
        {
        	rela.setRtnVO(rVo);
        }
		return rela;
	}
    
	public static void main(String[] args)
	{
		// Manual run that prints every returned number type, including the appended status
		// element, then runs one assignment query by code id and ignores its result.
		ChgModPortLineManual inter=new ChgModPortLineManual();
        VOCodeResType[] vo=inter.qryNbrType();
        for(int i=0;i<vo.length;i++)
        {
            System.out.println("Id="+vo[i].getCodeTypeId()
                               +" Type="+vo[i].getCodeType());
        }
        inter.qryAssignInfoByCodeId("ADSL001","1004",0);
		System.out.println("1");
		System.out.println("1");
		System.out.println("1");
		System.out.println("1");
		System.out.println("1");
	}
}
