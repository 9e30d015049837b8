package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.util.ArrayList;

public class AssignResponse {
    //返回信息
    private String responseInfo;

	//自动分配 / 手工分配
	public  static final String AUTO_ASSIGN = "A";
    public static final String MANUAL_ASSIGN = "M";

    public static ProjectConf projConf = new ProjectConf();

    public AssignResponse() {

    }

    public static String getRimResource(String key) {
        return MessageManagerImpl.getRimResource().getMessage(key);
    }

    /**
     * 功能: 根据类名称返回clsName实例化的对象
     *
     * @param className 类的名称
     * @return 类的实例，实例化失败时为null
     */
    private static AssignIntf classInstance(String className) {
        AssignIntf assingObj = null;
        try {
            // The class must implement AssignIntf and have a no-argument constructor it can reach.
            assingObj = (AssignIntf) Class.forName(className).newInstance();
            if (assingObj == null)
                System.out.println("assingObj is null");
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            System.out.println("ClassNotFoundException: " + e.getMessage());
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
            System.out.println("IllegalAccessException: " + e.getMessage());
        }
        catch (InstantiationException e) {
            e.printStackTrace();

            System.out.println("InstantiationException: " + e.getMessage());
        }
        // Null when the class cannot be found, accessed or instantiated.
        return assingObj;
    }

    /**
     * 获取资源配分规则
     *
     * @param indProdId  独立产品id
     * @param orderType  请求指令类型
     * @param dependProd 依赖产品id集合
     * @return 资源配分规则
     */
    private static ArrayList getResAssignRule(String indProdId, String orderType, ArrayList dependProd) {
        //通过静态工厂实例化assignRuleDAO接口具体实现对象
        AssignRuleDAO assignRuleDAO = RIMDAOFactory.getDAOFactory(1).
                getAssignRuleDAO();

        //查询独立产品依赖产品关系, 再查询对应关系的分配规则
        return assignRuleDAO.qryProdResRule(assignRuleDAO.qryProdRelaByProd(indProdId, dependProd).
                                            getPROD_RELA_ID(), orderType);
    }

    /**
     * 自动配分处理处理
     *
     * @param reqObj     VO对象
     * @param resAssign  资源配分规则VO对象
     * @param returnInfo 返回消息
     */
    private static String autoProcess(ResAssignOrder reqObj, ProdResRuleVO resAssign,
                                      ReturnInfoVO returnInfo) {
        String sClassName = resAssign.getCLASS_NAME();
        resAssign.getPOLICY();
        String sRtn = "";
        System.out.println("sClassName=" + sClassName);

        //若对应的分配处理对象不为空,则调用
        if (sClassName != null) {
            sRtn = AssignResponse.classInstance(sClassName).assignAuto(reqObj, resAssign, returnInfo);
        }
        return sRtn;

    }

    /**
     * 处理请求类业务
     *
     * @param inPara     请求XML
     * @param returnInfo 返回消息
     * @return String 处理结果，出错时为空串
     */
    public static String respAutoProcess(String inPara, ReturnInfoVO returnInfo) {
        String sRtn = "";
        try {

            ResAssignOrder respObj = parseRequestXML(inPara);//解析XML  即将inPara中的数据放入respObj中
            //获取独立产品
            String indProdId = respObj.getIndepProdOrder().getIndepProdId();
            if (indProdId == null) {
                throw new DAOException(getRimResource("RIM_0078"));
            }
            //获取请求指令类型
            String reqOrderType = respObj.getRequestType();
            if (reqOrderType == null) {
                throw new DAOException(getRimResource("RIM_0079"));
            }

            //获取依赖产品
            ArrayList dependProdId = new ArrayList();
            RelaOrder[] vdependProdId = respObj.getRelaOrders();
            // Without related orders the dependent product list stays empty and is still passed on
            // to the rule lookup.
            if (vdependProdId != null) {
                for (int i = 0; i < vdependProdId.length; i++) {
                	dependProdId.add(vdependProdId[i].getProdId());
                }
            }
            //获取配分处理对象
            ArrayList resAssign = getResAssignRule(indProdId, reqOrderType, dependProdId);
            // No matching assignment rule counts as an error, not as an empty success.
            if (resAssign.size() <= 0) {
            	throw new DAOException(getRimResource("RIM_0080"));
            }
            // Each rule registers its own resource request and gets a fresh access id, and only
            // the last rule's result is returned; earlier results are overwritten in sRtn.
            for (int i = 0; i < resAssign.size(); i++) {
                ProdResRuleVO assignObj = (ProdResRuleVO) resAssign.get(i);
                // 资源请求记录登记
                String access_id = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().recordResRequest(respObj,
                        returnInfo);
                // A flag of -1 from the DAO is turned into a DAOException, so the catch below
                // marks the failure and stops the remaining rules.
                if (returnInfo.getIReturnFlag() == -1)
                	throw new DAOException(returnInfo.getRtnMessage());

                // The first pass creates resInfo; later passes reuse it and only replace the
                // access id with the current rule's one.
                if (respObj.getResInfo() == null) {
                    VOqryResAssignRela orderBase = new VOqryResAssignRela();
                    orderBase.setAccess_id(access_id);
                    respObj.setResInfo(orderBase);
                }
                else {
                    respObj.getResInfo().setAccess_id(access_id);
                }

                sRtn = AssignResponse.autoProcess(respObj, assignObj, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                	throw new DAOException(returnInfo.getRtnMessage());
                }

            }
            return sRtn;

        }
        catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

}
