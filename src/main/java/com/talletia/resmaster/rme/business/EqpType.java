/*
 * Looks up the base resource type for a resource type id in RME_EQP_FUNC_LIST through the RME DAO;
 * the handler entry point itself does nothing.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.List;

public class EqpType extends BuizLogicHandler {
	
	/**
	 * Queries with RES_TYPE_ID = resTypeId and asks only for BASE_TYPE_ID. Returns the value from
	 * the first row as a string, or an empty string when no row matches or the value is null.
	 */
	public static String getBaseResType(String resTypeId) {
		try {
			AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
			ValueModel model = new ValueModel("RME_EQP_FUNC_LIST");
			model.setKeyFieldValue("RES_TYPE_ID", resTypeId);
			model.setkeyFieldoperValue("RES_TYPE_ID", "=");
			model.appendResultField("BASE_TYPE_ID");
			List values = dao.getModel(model);
			if (values.size() == 0) return "";
			ValueModel vmodel = (ValueModel) values.get(0);
			if (vmodel.getFieldValue("BASE_TYPE_ID") == null) 
				return "";
			else return vmodel.getFieldValue("BASE_TYPE_ID").toString();
		} catch (Exception e) {
			// Any exception is rethrown as DAOSysException, whose message joins the original
			// message, RME_error67, the id and RME_error68.
			throw new DAOSysException(e.getMessage() + RMEConstants.RME_error67 + resTypeId + RMEConstants.RME_error68);	
		}
	}

	/**
	 * Empty, so running this handler sets no output content.
	 */
	public void processBuiz() throws XMLDocException, AppException {
	
	}

	public static void main(String[] args) {
		try {
			// Prints the lookup result for a sample id through Debug.
			Debug.println(getBaseResType("311"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
