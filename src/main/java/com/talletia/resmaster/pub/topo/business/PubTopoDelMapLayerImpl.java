/*
 * Deletes a map layer through the topology DAO's delMapLayer, using the request's first positional
 * value, "1", as the layer ID. An empty or missing ID produces an error node. A factory failure
 * produces an error node carrying the exception message, and anything thrown after that is
 * rethrown as TransAppException. A successful delete answers with a success node whose main and
 * sub types are empty. A main method times one call against input.xml and prints both elements.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TopoConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.pub.topo.dao.PubTopoDao;
import com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracleFactory;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 删除地图层
 */
public class PubTopoDelMapLayerImpl extends AbstractDAOImpl implements
		TransService {
	/**
	 * Error prefix of service tag plus a shared constant; each error path appends another
	 * constant.
	 */
	private final static String desc = "PubTopoDelMapLayerImpl:"+TopoConstants.topo_error11;
	public static void main(String[] args)
	{
		TransPubTools.debugFlag = true;
		String filepath = null;
		Document doc = null;

		filepath = "input.xml";
		try 
		{
			doc = TransXMLUtils.debugGetDOMFromFile(filepath);
			Element input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
		   
			PubTopoDelMapLayerImpl fac = new PubTopoDelMapLayerImpl();
			
			long t1 = System.currentTimeMillis();
			Element output = fac.performService(input, doc);
			System.out.println("time:" + (System.currentTimeMillis() - t1));
			System.out.println("***************result********************");
			System.out.println(output);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Element performService(Element input, Document doc)
			throws TransAppException 
	{
		if (input == null || doc == null) {
			return TransXMLUtils.getErrorNode(doc, desc
					+ TopoConstants.topo_error2, "", "");
		}
		PubTopoDao dao = null;
		try {
			dao = PubTopoDaoOracleFactory.getDao();
		} catch (PubTopoAppException e) 
		{
			e.printStackTrace();
			// The exception's message follows the constant, so the caller sees why the DAO could
			// not be obtained.
			return TransXMLUtils.getErrorNode(doc, desc + TopoConstants.topo_error7
					+ e.getMessage(), "","");
		}
		
		try {
			TransParseInput pi = new TransParseInput(input);
			String mapLayerID = pi.getValueByID("1");
			
			
			if (mapLayerID == null || mapLayerID.equals(""))
			{
				return TransXMLUtils.getErrorNode(doc, desc
						+ TopoConstants.topo_error4, "", "");
			}
			
			// No return value from delMapLayer is checked, so reaching the next line counts as
			// success; only an exception marks a failure.
			dao.delMapLayer(mapLayerID);
			
			return TransXMLUtils.getSuccessNode(doc, "", "");
		} catch (Exception e) {
			throw new TransAppException(e.getMessage());
		}
	}

}
