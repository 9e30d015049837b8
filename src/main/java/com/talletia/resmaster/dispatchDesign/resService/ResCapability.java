/*
 * Thin facade for route calculations: each call fetches the service-capability DAO from DAO
 * factory 1 and forwards its arguments unchanged.
 */
package com.talletia.resmaster.dispatchDesign.resService;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvCapabilityIntf;

/**
 * 各种算法接口
 */

public class ResCapability {
	
	/**
	 * Returns an empty string when the factory yields no DAO.
	 */
	public String transRouteCalc(String type, String endpointA, String
			endpointZ, String constraint, int k) throws Exception{
		String paths="";
		// The DAO is fetched on every call rather than kept in a field, so each calculation uses
		// whatever the factory returns at that moment.
		SrvCapabilityIntf dao=RIMDAOFactory.getDAOFactory(1).getSrvCapabilityIntf();
		if (dao!=null)paths=dao.transRouteCalc(type,endpointA,endpointZ,constraint,k);
		return paths;
	}
	
	/**
	 * type 类型
	 * @return 计算出的路径，无可用DAO时为空串
	 * @throws Exception
	 */
    public String optRouteCalc(int type, String endpointA,
            int endpointZ, String nodes, int ahopP, int zhopP, int ahopM)
            throws Exception {
            String paths = "";
            SrvCapabilityIntf dao = RIMDAOFactory.getDAOFactory(1).
            getSrvCapabilityIntf();
            if (dao != null) {
            paths = dao.optRouteCalc(type, endpointA, endpointZ, nodes,
            ahopP, zhopP, ahopM);
            }
            return paths;
    }
    
}
