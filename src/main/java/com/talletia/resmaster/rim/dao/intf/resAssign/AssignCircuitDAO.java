/*
 * Declares query, insert and delete operations for child ResAssignOrder entries keyed by bpmJobId,
 * each taking a ReturnInfoVO that insert and delete also return.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.util.Collection;

public interface AssignCircuitDAO {
	
	Collection queryChildResAssignOrder(ResAssignOrder orderInfo,String bpmJobId, ReturnInfoVO returnInfo);
	
	ReturnInfoVO insertChildResAssignOrder(String parentBpmJobId, ReturnInfoVO returnInfo);
	
	ReturnInfoVO deleteChildResAssignOrder(String bpmJobId, ReturnInfoVO returnInfo);
}
