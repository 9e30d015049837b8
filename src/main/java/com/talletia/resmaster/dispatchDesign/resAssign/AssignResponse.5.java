package com.talletia.resmaster.dispatchDesign.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PageInitVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;

import java.util.ArrayList;

public class AssignResponse {
	public void initInfoForResSrv(ServiceAttr sa,String srv_id, ReturnInfoVO vo){
	    
		// Errors are never thrown to the caller; they come back as flag -1 and a message in vo.
		try{		
		AssignPubDAO assignDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
		ResAssignOrder vo30 = srvVOToOderVO(sa, srv_id,vo);
		
		String linkID = assignDao.qryResRequest(vo30, vo);
		// An empty linkID means no request is on record yet, so only then is a new one recorded.
		if(linkID.compareTo("") == 0){
			assignDao.recordResRequest(vo30, vo);
			// recordResRequest signals failure through the vo flag; rethrowing sends it to the
			// same handler as thrown DAO errors.
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}
		}
	
      }catch(DAOException dae){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(dae.getMessage());
			dae.printStackTrace();
		}
  }
  //将业务端传来数据转换为和资源交互的数据
	public ResAssignOrder srvVOToOderVO(ServiceAttr sa, String srv_id, ReturnInfoVO vo){
		ResAssignOrder rao = new ResAssignOrder();
		try{	
			SysParam sp = sa.getParams().getSysParam();
			BizParam[] bp = sa.getParams().getBizParam();
			//将SysParm中的数据设值
			rao.setOrderCode(sp.getSequence());//orderCode= sequence
			rao.setResAssign(sp.getSequence());//resAssign = sequence
			rao.setProductInstance(sp.getProdId());//productInstance=prodId
			rao.setAction(sp.getActType());//acction = actType
			rao.setServOptType(sp.getArchiveType());//servOptType = archiveType
			Cust cust = new Cust();
			cust.setCustName(sp.getCustName());//custName = custName
			rao.setCust(cust);
			
			// Access must be set before the BizParam loop, which fills it through rao.getAccess().
			Access access = new Access();
			rao.setAccess(access);
			//在IndepProdOrder设值
			IndepProdOrder ip = new IndepProdOrder();
			rao.setIndepProdOrder(ip);
			//设置IndepProdId，IndepProdName
			String IndepProdId = "";
			String IndepProdName = sp.getProdName();//prodName = IndepProdName
			// Product id rule: 1001 gives 150002 for ADSL and 110001 otherwise, 1009 gives 150002,
			// 1006 gives 110001. Any other srv_id leaves the id empty.
			if(srv_id.compareTo("1001")==0){
				if(IndepProdName.compareTo("ADSL")==0){
					IndepProdId = "150002";//IdepProdId =150002
				}else{
					IndepProdId = "110001";
				}
			}else if(srv_id.compareTo("1009")==0){
				IndepProdId = "150002";
			}else if(srv_id.compareTo("1006")==0){
				IndepProdId = "110001";
			}
			ip.setIndepProdId(IndepProdId);
			ip.setIndepProdName(IndepProdName);
			//将BizParam中的数据设值
			for(int ii=0; ii<bp.length;ii++){
				if(bp[ii].getParamCode().compareTo("RequestType")==0){
					rao.setRequestType(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AreaCode")==0){
					rao.setAreaCode(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("IsHaveLine")==0){
					rao.setIsHaveLine(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("IsSHLR")==0){
					rao.setIsSHLR(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AddrId")==0){
					rao.getAccess().setAddrId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("ExchId")==0){
					rao.getAccess().setExchId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("RefTelNbr")==0){
					rao.getAccess().setRefTelNbr(bp[ii].getValue());
				}
			}
			return rao;
		}catch(DAOException dae){
	  	vo.setIReturnFlag(-1);
		vo.setRtnMessage(dae.getMessage());
		dae.printStackTrace();
		return rao;
	  }
   }
   /**
    * Returns a two-element array: [0] is the ReturnInfoVO holding the status, [1] is the
    * ResAssignOrder array. On any failure [1] stays null and the flag is -1.
    */
   public Object[] pageToOderVO(PageInitVO[] pivo){
		Object[] oao = new Object[2];
		ReturnInfoVO vo = new ReturnInfoVO();
		oao[0] = vo;
		DAOException excep = null;
		ResAssignOrder rao=null;
		ArrayList raoArrayList = new ArrayList();
		AssignPubDAO assignDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
		try{
		for(int i = 0; i < pivo.length; i++){
			rao = new ResAssignOrder();
			PageInitVO piv = pivo[i];
			raoArrayList.add(rao);
			//设置LinkId, IsAssign,InstId
			String linkId = piv.getInst().getRouteId();
			String instId = piv.getInst().getInstId();
			String isAssign = "N";
			// A null or empty routeId skips the lookup and leaves isAssign as "N".
			if(linkId == null || linkId.compareTo("") == 0){
	  		}else{
		    isAssign = assignDao.asnLinkInitForMod(linkId, vo);
		    // The DAO reports failure through the vo flag rather than throwing, so it is turned
		    // into an exception here to stop the loop.
		    if(vo.getIReturnFlag() == -1){
						throw new  DAOException(vo.getRtnMessage());
				}
	      	}
			rao.setLinkId(linkId);
			rao.setIsAssign(isAssign);
			rao.setInstId(instId);
	  			//设置Action
	  		String actionCode ="";
	  		String actionName = piv.getInst().getActType();
	  		// Only 101, 102 and 103 map to A, R and M; any other act type aborts the whole batch.
	  		if(actionName.compareTo("101")==0){
				actionCode = "A";
	  		}else if(actionName.compareTo("102")==0){
				actionCode = "R";
			}else if(actionName.compareTo("103")==0){
				actionCode = "M";
			}else{
				throw new  DAOException("动作类型转换失败:"+actionName);
			}
			//设置SysParam
			rao.setOrderCode(piv.getSrvOrder().getOrderCode());
			rao.setWorkOrderCode(piv.getSrvWkOrder().getWkOrderCode());
			rao.setResAssign(piv.getSrvOrder().getSequence());//resAssign = sequence
			rao.setProductInstance(piv.getSrvOrder().getProdId());//productInstance=prodId
			rao.setAction(actionCode);
			rao.setServOptType(piv.getSrvWkOrder().getArchiveType());//servOptType = archiveType
			Cust cust = new Cust();
			cust.setCustName(piv.getSrvOrder().getCustName());//custName = custName
			rao.setCust(cust);
	
			String custNum = "";
			// Access and AccNbr must be attached before the BizParam loop, which writes into them
			// through the getters.
			Access access = new Access();
			rao.setAccess(access);
			AccNbr anbr = new AccNbr();
			rao.setAccNbr(anbr);
			//在IndepProdOrder设值
			IndepProdOrder ip = new IndepProdOrder();
			rao.setIndepProdOrder(ip);
			//设置IndepProdId，IndepProdName
			String IndepProdId = "";
			String IndepProdName = piv.getSrvOrder().getProdName();//prodName = IndepProdName
			String srvId = piv.getInst().getSrvId();
			if(srvId.compareTo("1001")==0){
				if(IndepProdName.compareTo("ADSL")==0){
					IndepProdId = "150002";//IdepProdId =150002
				}else{
					IndepProdId = "110001";
				}
			}else if(srvId.compareTo("1009")==0){
				IndepProdId = "150002";
			}else if(srvId.compareTo("1006")==0){
				IndepProdId = "110001";
			}
			ip.setIndepProdId(IndepProdId);
			ip.setIndepProdName(IndepProdName);
			//将BizParam中的数据设值
			BizParam[] bp = piv.getSrvWkOrder().getBizParams();
			// Unknown param codes are ignored; if a code repeats, the last value wins.
			for(int ii=0; ii<bp.length;ii++){
				if(bp[ii].getParamCode().compareTo("RequestType")==0){
					rao.setRequestType(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AreaCode")==0){
					rao.setAreaCode(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("IsHaveLine")==0){
					rao.setIsHaveLine(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("IsSHLR")==0){
					rao.setIsSHLR(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AddrId")==0){
					rao.getAccess().setAddrId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("AddrName")==0){
					rao.getAccess().setAddrName(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("ExchId")==0){
					rao.getAccess().setExchId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("RefTelNbr")==0){
					rao.getAccess().setRefTelNbr(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("TeleName")==0){
					rao.getAccNbr().setAccNbr(bp[ii].getValue());
					
				}else if(bp[ii].getParamCode().compareTo("TeleId")==0){
					rao.getAccNbr().setAccNbrId(bp[ii].getValue());
				}else if(bp[ii].getParamCode().compareTo("TeleType")==0){
					rao.getAccNbr().setAccNbrType(bp[ii].getValue());
				}
			}
			
			// Must run after setAction, setResAssign and setProductInstance, because qryResInfo30
			// reads those three fields.
			qryResInfo30(rao, vo);
			if(vo.getIReturnFlag() == -1){
			throw new  DAOException(vo.getRtnMessage());
			}
			
		} 
		// Reached only when every page entry converted; one bad entry discards the whole batch.
		oao[1] = raoArrayList.toArray(new ResAssignOrder[0]); 
	  }catch(DAOException dae){
	  	vo.setIReturnFlag(-1);
		vo.setRtnMessage(dae.getMessage());
		dae.printStackTrace();
	  }
	  return oao;
	}
   
  public void qryResInfo30(ResAssignOrder rao, ReturnInfoVO vo){
  	try{
   		String resAssign = rao.getResAssign();
   		String productInstance=rao.getProductInstance();
   		String action = rao.getAction();
   		VOqryResAssignRela resA = null;
   		VOqryResAssignRela resB = null;
   		
   		AssignPubDAO assignDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
   		// Only a modify action queries the existing resources by product instance (type 2); resB
   		// stays null otherwise.
   		if(action.compareTo("M")==0){
   			resB = assignDao.qryResInfo30(productInstance, 2, vo);
   		}
   		resA = assignDao.qryResInfo30(resAssign, 1, vo);
   		// The flag is checked only once, after both queries.
   		if(vo.getIReturnFlag() == -1){
		    throw new  DAOException(vo.getRtnMessage());
	    }
   		// A null resA throws NullPointerException here, which the general catch reports with the
   		// same RIM_0100 prefix.
   		VOcreateRouteByEndLine[] eline = resA.getLinkInfo();
   		if(eline!=null){
   			// take the MDF terminal from the first link of type 30 or 31 with resource type 315 under parent type 302
   			for(int i = 0; i<eline.length; i++){
   				String temp = eline[i].getLINK_TYPE_ID();
   				if(temp.compareTo("30")==0 || temp.compareTo("31")==0){
   					String tt =  eline[i].getRES_TYPE_ID();
   					if(tt.compareTo("315")==0){
   						String rptt =  eline[i].getPARENT_RES_TYPE_ID();
   						if(rptt.compareTo("302")==0){
   							resA.setMdfArrayId(eline[i].getPARENT_RES_ID());
   							resA.setMdfArrayTermId(eline[i].getRES_ID());
   							resA.setMdfArrayDireId(eline[i].getDireId());
   							resA.setMdfArrayDireName(eline[i].getDireName());
   							// Only the first matching link is used; later matches are ignored.
   							break;
   						}
   					}
   				}
   			}
   		}

   		rao.setResInfo(resA);
   		rao.setOldResInfo(resB);
  	}catch(DAOException dae){
  			vo.setIReturnFlag(-1);
  			// The RIM_0100 resource text is put in front of the exception message.
  			vo.setRtnMessage(getRimResource("RIM_0100")+dae.getMessage());
            dae.printStackTrace();
  		}catch(Exception e){
  			vo.setIReturnFlag(-1);
  			vo.setRtnMessage(getRimResource("RIM_0100")+e.getMessage());
            e.printStackTrace();
  		}
  	}  
	
}
