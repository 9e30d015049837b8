package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.helpers.MessageManagerImpl;

import java.util.ArrayList;

/**
 * Static entry points for automatic resource assignment. Each matching rule is run by the class
 * named in its CLASS_NAME, and failures are reported through ReturnInfoVO with flag -1.
 */
public class AssignResponse {

	private String 	           	responseInfo;

	public static final String 	AUTO_ASSIGN		= "A";// 自动资源分配
	public static final String 	MANUAL_ASSIGN	= "M";// 手工资源分配

	/**
	 * This is shared by all instances, and every construction replaces it.
	 */
	public static ProjectConf	projConf = null;

	/**
	 * constructor method
	 *
	 */
	public AssignResponse() {
		projConf = new ProjectConf();
	}

	/**
	 * get logMapping string
	 *
	 * @param errLogURI
	 *            String
	 * @return String
	 */
	public static String getRimResource(String errLogURI) {
		return MessageManagerImpl.getRimResource().getMessage(errLogURI);
	}

    /**
     * 根据类名动态创建不同的自动分配资源的业务逻辑实例
     * @param sClassName
     * @return: AssignIntf实例 返回=null表示根据生成的自动分配类名无法取得实例
     */
    private static AssignIntf classInstance(String sClassName){
    	AssignIntf assingObj= null;
		try {
			// The named class needs an accessible no-argument constructor. Load and instantiation
			// failures are printed and give null, but a class that is not an AssignIntf throws
			// ClassCastException here.
			assingObj = (AssignIntf) Class.forName(sClassName).newInstance();
			if(assingObj == null){
				System.out.println( "assingObj is null");
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			System.out.println("ClassNotFoundException: "+e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			System.out.println("IllegalAccessException: "+e.getMessage());
		} catch (InstantiationException e) {
			e.printStackTrace();
			System.out.println("InstantiationException: "+e.getMessage());
		}
		return assingObj;
	}

    /**
     * 获取资源分配规则数据
     * @param prodSpecId
     * @param relaType
     * @return
     */
    private static ArrayList getResAssignRule(String prodSpecId,String relaType, ArrayList relaProdIDArr){
    	AssignRuleDAO assignRuleDAO = (RIMDAOFactory.getDAOFactory(1)).getAssignRuleDAO();
    	// The product relation is found from the independent product plus the related product ids,
    	// and its rules are then filtered by request type.
    	return assignRuleDAO.qryProdResRule(assignRuleDAO.qryProdRelaByProd(prodSpecId,relaProdIDArr).getPROD_RELA_ID(),relaType);
    }

    /**
     * 设备实例自动分配资源
     * 根据资源分配规则中的 CLASS_NAME 实例化不同的实现类 调用 assignAuto 实现了资源分配规则动态实例化不同的实现类的功能
     * @param resAssgnOrder 订购实例单
     * @param prodResRuleVO 产品关联资源规则
     * @param returnInfo    返回码信息
     * @return
     */
    private static String autoProcess(ResAssignOrder resAssgnOrder,ProdResRuleVO prodResRuleVO,ReturnInfoVO returnInfo){
        String sReturnStr = "";
        String sClassName = prodResRuleVO.getCLASS_NAME();
        prodResRuleVO.getPOLICY();
        System.out.println("sClassName=" + sClassName);
        // A rule with no CLASS_NAME assigns nothing and yields an empty string.
        if (sClassName != null){
            AssignIntf processObj = (AssignIntf) classInstance(sClassName);
            sReturnStr = processObj.assignAuto(resAssgnOrder, prodResRuleVO,returnInfo);    //自动化分配过程
        }
        return sReturnStr;
      }

    /**
     * 自动资源分配入口
     *
     * @param resObj         订购实例单
     * @param returnInfo     返回码信息
     * @return returnString  出错时返回空串
     */
    public static String respAutoProcess(ResAssignOrder resObj,ReturnInfoVO returnInfo){
    	// The rules run in list order, and the first failure stops the remaining ones. On any
    	// failure the method returns an empty string with the reason in returnInfo.
    	String resultStr = "";
    	try {
    		String indepProdCode = resObj.getIndepProdOrder().getIndepProdId();
    		if(indepProdCode == null ){
    			throw new DAOException(AssignResponse.getRimResource("RIM_0078"));//"INDEPPRODID(独立产品ID)不能为空"
    		}
    		String reqType = resObj.getRequestType();
    		if(reqType == null ){
    			throw new DAOException(AssignResponse.getRimResource("RIM_0079"));//"REQTYPE(申请类型)不能为空不能为空"
    		}
    		//根据独立业务code和reqType取得对应的资源分配规则
    		ArrayList relaProdIDArr = new ArrayList();
    		RelaOrder[] relaOrderArr = resObj.getRelaOrders();

    		// No related orders gives an empty id list rather than null.
    		if(relaOrderArr!=null){
    			for(int index=0;index<relaOrderArr.length;index++){
    				relaProdIDArr.add( relaOrderArr[index].getProdId() );
    			}
    		}

    		//根据独立业务和关联产品取得对应的资源分配规则
    		ArrayList	assignRuleArr = getResAssignRule(indepProdCode,reqType,relaProdIDArr);

    		if(assignRuleArr.size()>0){

    			for(int index=0;index<assignRuleArr.size();index++){

    				ProdResRuleVO prodResRuleVO = (ProdResRuleVO)assignRuleArr.get(index);
                    String access_id = "";
                    // The instance is looked up again for each rule. The DAO reports failure by
                    // setting the flag to -1 instead of throwing, so the flag is checked straight
                    // after.
                    access_id = (RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()).qryInstByWkOrder(resObj.getResAssign(),resObj.getWorkOrderCode(),resObj.getSrv_id(),returnInfo);
                    if(returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    // The assignment class reads the instance id from resObj, so it must be set
                    // before autoProcess.
                    if(resObj.getResInfo() == null)
                    {
                        VOqryResAssignRela voResAssign = new VOqryResAssignRela();
                        voResAssign.setInst_id(access_id);
                        resObj.setResInfo(voResAssign);
                    }
                    else
                    {
                        resObj.getResInfo().setInst_id(access_id);
                    }
                    // Each rule overwrites the result, so only the last rule's string is returned.
                    resultStr = autoProcess(resObj,prodResRuleVO,returnInfo);
                    if(returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
    			}
    			return resultStr;
    		}else{
    			throw new DAOException(AssignResponse.getRimResource("RIM_0080"));//没有找到对应的资源分配规则
    		}

    	}catch (DAOException e) {
    		returnInfo.setIReturnFlag(-1);
    		returnInfo.setRtnMessage(e.getMessage());
    		e.printStackTrace();
    	}catch (Exception e){
    			// Only unexpected exceptions record the function name. DAO failures keep whatever
    			// name was already set.
    			returnInfo.setErrorFunName("respAutoProcess");
    			returnInfo.setIReturnFlag(-1);
                returnInfo.setRtnMessage(e.getMessage());
                e.printStackTrace();
        }
    	return "";
    }

    /**
     * 自动资源分配入口 重载/直接传入外部请求的xml作为入参
     * @param xmlRequest
     * @return
     */
    public static String respAutoProcess(String xmlRequest,ReturnInfoVO returnInfo){
    	// Same flow as the order-based entry, but the request is parsed from XML and a request
    	// record id is used in place of the instance id. Only DAOException is caught, so other
    	// exceptions reach the caller.
    	String resultStr = "";
    	try {
    		ResAssignOrder resObj = parseRequestXML(xmlRequest);
    		String indepProdCode = resObj.getIndepProdOrder().getIndepProdId();
    		if(indepProdCode == null ){
    			throw new DAOException(AssignResponse.getRimResource("RIM_0078"));//"INDEPPRODID(独立产品ID)不能为空"
    		}
    		String reqType = resObj.getRequestType();
    		if(reqType == null ){
    			throw new DAOException(AssignResponse.getRimResource("RIM_0079"));//"REQTYPE(申请类型)不能为空不能为空"
    		}
    		//根据独立业务code和reqType取得对应的资源分配规则
    		ArrayList relaProdIDArr = new ArrayList();
    		RelaOrder[] relaOrderArr = resObj.getRelaOrders();

    		if(relaOrderArr!=null){
    			for(int index=0;index<relaOrderArr.length;index++){
    				relaProdIDArr.add( relaOrderArr[index].getProdId() );
    			}
    		}
    		//根据独立业务和关联产品取得对应的资源分配规则
    		ArrayList	assignRuleArr = getResAssignRule(indepProdCode,reqType,relaProdIDArr);
    		if(assignRuleArr.size()>0){
    			for(int index=0;index<assignRuleArr.size();index++){
    				ProdResRuleVO prodResRuleVO = (ProdResRuleVO)assignRuleArr.get(index);
    				//资源分配接入流水记录
    				String access_id = "";
    	            //返回值类型为String
    				access_id = (RIMDAOFactory.getDAOFactory(1)).getAssignPubDAO().recordResRequest(resObj,returnInfo);
    				if(returnInfo.getIReturnFlag() == -1){
    					throw new DAOException(returnInfo.getRtnMessage());
    				}

                    if(resObj.getResInfo() == null){
                        VOqryResAssignRela voResAssign = new VOqryResAssignRela();
                        voResAssign.setAccess_id(access_id);
                        resObj.setResInfo(voResAssign);
                    }
                    else
                    {
                        resObj.getResInfo().setAccess_id(access_id);
                    }
    				resultStr =  autoProcess(resObj,prodResRuleVO,returnInfo);
    				if(returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
    			}
    			return resultStr;
    		}else{
    			throw new DAOException(AssignResponse.getRimResource("RIM_0080"));//没有找到对应的资源分配规则
    		}
    	}catch (DAOException e) {
    		returnInfo.setIReturnFlag(-1);
    		returnInfo.setRtnMessage(e.getMessage());
    		e.printStackTrace();
    	}
    	return "";
    }

}
