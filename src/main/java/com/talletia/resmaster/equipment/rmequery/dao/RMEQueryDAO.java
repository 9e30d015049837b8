/*
 * Declares two equipment queries: idle slots under a position id, and ports of a given resource
 * type inside equipment matched by number, name and type.
 */
package com.talletia.resmaster.equipment.rmequery.dao;

import com.talletia.resmaster.equipment.model.IDLESlotModel;
import com.talletia.resmaster.equipment.model.PortInEQPModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface RMEQueryDAO
{
	public IDLESlotModel[] qryIDLESlotInRoom(String positid)
			throws DAOSysException;

	public PortInEQPModel[] qryPortInEQP(String eqpNo, String eqpNoOperator,
			String eqpName, String eqpNameOperator, String eqpTypeId,
			String orderResTypeId) throws DAOSysException;

}
