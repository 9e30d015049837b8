/*
 * Binds or unbinds a resource and a direction in spc_exc_eqp_rela, once for each InputObject.
 * Operation 1 first looks for a live row with the same DIRE_ID, EQP_ID and RES_TYPE_ID and throws
 * if one exists; otherwise it inserts a new row. Operation 2 marks the matching live rows as
 * deleted. Each Result element is appended to one OutputData element, the shared DAO is cleaned up
 * after every input, and any exception is rethrown as an AppException that carries only its
 * message.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

public class StationDireBandEqp
	implements RMEBuizUtil
{

	public StationDireBandEqp()
	{
		// Leaves basedao null so that getBaseDao creates the DAO on its first call.
		basedao = null;
	}

	public Element processRmeBuiz(Document doc, Element inElement)
		throws AppException
	{
		Debug.println("-- RME StationDireBandEqp Buiz --");
		try
		{
			Element OutRoot = doc.createElement("OutputData");
			NodeList nListNewRack = inElement.getElementsByTagName("InputObject");
			long iNCheckCount = nListNewRack.getLength();
			for(int i = 0; i < iNCheckCount; i++)
			{
				if(nListNewRack.item(i).getNodeType() != Node.ELEMENT_NODE)
					continue;
				Element eleNewRack = (Element)nListNewRack.item(i);
				long ResTypeID = 0L;
				String ResObjectID = "-1";
				String DireID = "";
				// A missing or non-numeric ResTypeID or Operation throws NumberFormatException,
				// which the outer catch turns into an AppException with that message.
				ResTypeID = Long.parseLong(eleNewRack.getAttribute("ResTypeID"));
				ResObjectID = eleNewRack.getAttribute("ResObjectID");
				DireID = eleNewRack.getAttribute("DireID");
				int Operation = Integer.parseInt(eleNewRack.getAttribute("Operation"));
				Element ele = null;
				switch(Operation)
				{
				case 1:
					Debug.println("-- Band eqp --");
					List ldire = getDireEqp(ResTypeID, ResObjectID, DireID);
					if(ldire.size() > 0)
					{
						// Throwing here ends the whole batch, and the Result elements built for
						// earlier inputs are not returned.
						throw new AppException(RMEConstants.RME_error82);
					} else
					{
						ele = BandEqp(doc, ResTypeID, ResObjectID, DireID);
						// The break sits inside the else branch, and the if branch throws, so case
						// 1 never falls through into case 2.
						break;
					}

				case 2:
					Debug.println("-- DisBand eqp --");
					ele = DisBandEqp(doc, ResTypeID, ResObjectID, DireID);
					break;

				// Any other Operation value leaves ele null before the append below.
				default:
					break;
				}
				OutRoot.appendChild(ele);
				// Runs after every input, not only at the end, on the DAO that every helper
				// shares.
				getBaseDao().cleanUp();
			}

			return OutRoot;
		}
		catch(Exception e)
		{
			// Only the message is kept, so an AppException thrown above is rewrapped without its
			// cause.
			throw new AppException(e.getMessage());
		}
	}

	public Element DisBandEqp(Document doc, long ResTypeID, String ResObjectID, String DireID)
		throws AppException
	{
		Element ele = doc.createElement("Result");
		ValueModel delSrvModel = new ValueModel("spc_exc_eqp_rela");

		delSrvModel.setKeyFieldValue("DIRE_ID", DireID);
		delSrvModel.setkeyFieldoperValue("DIRE_ID", "=");
		delSrvModel.setlinkedcondition("DIRE_ID", "AND");

		delSrvModel.setKeyFieldValue("EQP_ID", ResObjectID);
		delSrvModel.setkeyFieldoperValue("EQP_ID", "=");
		delSrvModel.setlinkedcondition("EQP_ID", "AND");

		delSrvModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
		delSrvModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
		delSrvModel.setlinkedcondition("RES_TYPE_ID", "AND");

		// Soft-deletes the matching rows by setting DELETE_STATE to '1'. The extra condition
		// limits the update to rows that are still '0'. The flag is set to "1" only after
		// updateModel returns.
		delSrvModel.setFieldValue("DELETE_STATE", "1");
		delSrvModel.setkeyFieldoperValue("DELETE_STATE", "=");
		delSrvModel.setextracondition(" and DELETE_STATE='0'");
		try
		{
			getBaseDao().updateModel(delSrvModel);
			ele.setAttribute("flag", "1");
		}
		catch(Exception e)
		{
			throw new AppException(e.getMessage());
		}
		return ele;
	}

	public Element BandEqp(Document doc, long ResTypeID, String ResObjectID, String DireID)
		throws AppException
	{
		Element ele = doc.createElement("Result");
		ValueModel delSrvModel = new ValueModel("spc_exc_eqp_rela");

		delSrvModel.setKeyFieldValue("DIRE_ID", DireID);
		delSrvModel.setkeyFieldoperValue("DIRE_ID", "=");
		delSrvModel.setlinkedcondition("DIRE_ID", "AND");

		delSrvModel.setKeyFieldValue("EQP_ID", ResObjectID);
		delSrvModel.setkeyFieldoperValue("EQP_ID", "=");
		delSrvModel.setlinkedcondition("EQP_ID", "AND");

		delSrvModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
		delSrvModel.setkeyFieldoperValue("RES_TYPE_ID", "=");

		try
		{
			// The row values come only from the three key fields set above; no DELETE_STATE is
			// given here.
			getBaseDao().insertModel(delSrvModel);
			ele.setAttribute("flag", "1");
		}
		catch(Exception e)
		{
			throw new AppException(e.getMessage());
		}
		return ele;
	}

	/**
	 * Returns the live rows that match all three keys. processRmeBuiz reads only the size, to
	 * reject a duplicate binding.
	 */
	public List getDireEqp(long ResTypeID, String ResObjectID, String DireID)
		throws AppException
	{
		List rtnlist = null;
		ValueModel model = new ValueModel("spc_exc_eqp_rela");
		model.setKeyFieldValue("DIRE_ID", DireID);
		model.setkeyFieldoperValue("DIRE_ID", "=");
		model.setlinkedcondition("DIRE_ID", "AND");

		model.setKeyFieldValue("EQP_ID", ResObjectID);
		model.setkeyFieldoperValue("EQP_ID", "=");
		model.setlinkedcondition("EQP_ID", "AND");

		model.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
		model.setkeyFieldoperValue("RES_TYPE_ID", "=");
		model.setlinkedcondition("RES_TYPE_ID", "AND");

		model.setKeyFieldValue("DELETE_STATE", "0");
		model.setkeyFieldoperValue("DELETE_STATE", "=");
		try
		{
			rtnlist = getBaseDao().getModel(model);
		}
		catch(Exception e)
		{
			throw new AppException(e.getMessage());
		}
		return rtnlist;
	}

	public RMEBaseDao getBaseDao()
	{
		if(basedao == null)
			basedao = new RMEBaseDao();
		return basedao;
	}

	RMEBaseDao basedao;
}
