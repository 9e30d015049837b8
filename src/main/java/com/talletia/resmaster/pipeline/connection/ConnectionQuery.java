/*
 * Answers an XML request by querying resources for one ID and returning them as rows. processBuiz
 * reads the first action element, and only type "1" triggers a ResCuteDAO.queryCBLSectID call.
 * ObjectToXml turns each returned ResObject into a Row. The output always holds an ErrorFlag and a
 * Data element with the rows.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConnectionQuery extends BuizLogicHandler implements PipeLineConstants
{

	/**
	 * Builds one Row with a "Feild" child for each non-null entry of object.fields, copying the
	 * name, the type (into DescChina) and the value. A null object yields null, and null entries
	 * are skipped.
	 */
	public Element ObjectToXml(ResObject object, Document dom)
			throws Exception
	{

		if (object == null)
			return null;

		Collection fieldList = object.fields;
		Element Data = null;
		String xml = null;

		Data = dom.createElement("Row");

		FieldObject field;
		Element rowElement;
		for (Iterator i = fieldList.iterator(); i.hasNext();)
		{
			field = (FieldObject) i.next();
			if (field != null)
			{
				rowElement = dom.createElement("Feild");
				rowElement.setAttribute("Name", field.getName());
				rowElement.setAttribute("DescChina", field.getType());
				rowElement.setAttribute("Value", field.getValue());
				Data.appendChild(rowElement);
				field = null;
			}
		}
		return Data;

	}

	public void processBuiz() throws AppException, XMLDocException
	{
		try
		{
			Element elementInput = (Element) getInputContent();

			Utility.log("elementInput is:" + Utility.NodeToStr(elementInput));

			Vector vctResObject = null;
			Element actionElement = (Element) elementInput.getElementsByTagName(
					"action").item(0);

			// For type "1", the resID of the first param element drives the query, passed with the
			// fixed code "808". resType is only printed.
			if (actionElement.getAttribute("type").equals("1"))// 查本地环段
			{
				Element paramElement = (Element) actionElement
						.getElementsByTagName("param").item(0);
				String resType = paramElement.getAttribute("resType");
				System.out.println("resType is:" + resType);
				String resID = paramElement.getAttribute("resID");
				System.out.println("resID is:" + resID);
				ResCuteDAO resCuteDAO = new ResCuteDAO();
				vctResObject = resCuteDAO.queryCBLSectID(resID, "808", "", null);
			}

			Document dom = getDOM();

			Element output = dom.createElement("Output");
			Element Errorflag = dom.createElement("ErrorFlag");//返回结果
			output.appendChild(Errorflag);
			Errorflag.setAttribute("Value", "0");

			Errorflag.setAttribute("Description", outdoors_error20);

			Element Data = dom.createElement("Data");
			output.appendChild(Data);

			// 返回字符串
			String strXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Output>";
			if (vctResObject != null)//查询结果
			{
				// The Value is overwritten with the row count, so it reads "0" both when no query
				// ran and when the query found nothing.
				Errorflag.setAttribute("Value", vctResObject.size() + "");//记录条数
				for (int i = 0; i < vctResObject.size(); i++)
				{
					Data.appendChild(ObjectToXml((ResObject) vctResObject
							.get(i), dom));
				}
			}

			Utility.log("elementOutput is:"+Utility.NodeToStr(output));

			setOutputContent(output);
		} catch (Exception e)
		{
			// Any failure, including a missing action element, is rethrown as an AppException that
			// carries only the message.
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Runs processBuiz on a sample type "1" request and prints the elapsed milliseconds.
	 */
	public static void main(String[] args)
	{
		ConnectionQuery cq = new ConnectionQuery();
		String xml=new StringBuffer().append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
				.append("<input>")
				.append("<action type=\"1\">")
				.append("<param resType=\"801\" resID=\"000108010000000002804351\" />")
				.append("</action>")
				.append("</input>").toString();
		try
		{
			long _s = System.currentTimeMillis();
			cq.init(new DOMDataBusImpl(xml), null, null);
			cq.processBuiz();

			long time = System.currentTimeMillis() - _s;
			System.out.println("time is:"+time);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
