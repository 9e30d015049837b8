package com.talletia.resmaster.logic.dispatch.circuit;

import com.talletia.resmaster.logic.dispatch.relaycircuit.dao.RelayCircuitDao;

/**
 * 中继电路归档时资源的置位：中继电路及其A/Z端口置为占用。
 */
public class RelayCircuitStateSetImpl {

	/**
	 * @param sRoadID 中继电路ID
	 * @return 成功为空串，否则为出错信息
	 */
	public String setOprState(String sRoadID) {
		boolean ok = new RelayCircuitDao().bizRollBack(new String[] {sRoadID}, new String[] {"20101"}, true);
		return ok ? "" : "中继电路置位失败：" + sRoadID;
	}
}
