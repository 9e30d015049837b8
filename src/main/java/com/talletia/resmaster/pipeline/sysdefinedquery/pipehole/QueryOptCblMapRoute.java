/*
 * Answers two queries about an object given by type and id in the request. processBuiz reads
 * processType from the input element and Type and Id from the first two children of its first
 * child. "getSectSorted" is answered by getSortSect using the ordering from SortSect. Any other
 * value is answered from QueryOptCblDao.GetOptCblMapRoute, with a connection opened and closed
 * around that one call. Both answers use the same Outputs, Output, ErrorFlag and Data shape, with
 * the item count in ErrorFlag Value, and are built in the handler's DOM.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao.OPTSectVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao.QueryOptCblDao;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao.SortSect;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 查询模块定义查询
 * 
 */
public class QueryOptCblMapRoute extends BuizLogicHandler implements PipeLineConstants
{
	/**
	 * 构造函数
	 */
	
	public QueryOptCblMapRoute() {
		super();	
	}
	

	public void processBuiz() throws AppException, XMLDocException 
	{
		try
		{
			Debug.println("QueryOptCblMapRoute processBuiz...BEGIN");
			// Example input: <Input><Data><Sect Type="801"/><Sect Id="..."/></Data></Input>. Type
			// comes from the first child and Id from the second, and the child tag names are not
			// checked.
			Element pElement = (Element)this.getInputContent();
			Debug.println("QueryOptCblMapRoute processBuiz..getInputContent()");
			String strProcessType = pElement.getAttribute("processType");
			NodeList paramNodeList = (((Element)pElement.getChildNodes().item(0)).getChildNodes());			
			int iParamCount = paramNodeList.getLength();
			// With fewer than two parameters the method returns without setting any output.
			if(iParamCount < 2)
				return;
			String strObjectType = ((Element)paramNodeList.item(0)).getAttribute("Type");
			String strObjectId = ((Element)paramNodeList.item(1)).getAttribute("Id");
			// A missing processType reads as "", which takes the map-route path below.
			if(strProcessType.equals("getSectSorted"))
			{
				setOutputContent(getSortSect(strObjectType, strObjectId));
				return;
			}	
			QueryOptCblDao objQueryOptCblDao = new QueryOptCblDao();
			// The connection is held only for the single GetOptCblMapRoute call.
			objQueryOptCblDao.ConnectToDB();
			Collection colObjResOpt = null;
			colObjResOpt = objQueryOptCblDao.GetOptCblMapRoute(strObjectType,strObjectId);
			objQueryOptCblDao.DisConnectToDB();
			
			Document xmlDoc = getDOM();
			Element rootOutsElement = xmlDoc.createElement("Outputs");
			Element rootElement = xmlDoc.createElement("Output");
			Element errorFlagElement = xmlDoc.createElement("ErrorFlag");
			Element dataElement = xmlDoc.createElement("Data");
			rootOutsElement.appendChild(rootElement);
			rootElement.appendChild(errorFlagElement);
			rootElement.appendChild(dataElement);			
			// Value counts every returned object, including those with type id 0 that the loop
			// below does not write.
			if(colObjResOpt != null && colObjResOpt.size() >= 1)
			{
				errorFlagElement.setAttribute("Description", outdoors_error20);
				errorFlagElement.setAttribute("Value", Integer.toString(colObjResOpt.size()));
			} else
			{
				errorFlagElement.setAttribute("Description", "error");
				errorFlagElement.setAttribute("Value", "0");
			}
			Element objElement = null;
			for(Iterator iterColObjResOpt= colObjResOpt.iterator();iterColObjResOpt.hasNext();)
			{
				Element operationElement = null;
				ResObjectModel objResOpt = (ResObjectModel)iterColObjResOpt.next();
				// Each object with a non-zero type id becomes an Object element in collection
				// order. It carries the type, id, code and the pipe-hole and sub-hole sequences.
				if(objResOpt.GetTypeId() != 0)
				{
					objElement = xmlDoc.createElement("Object");
					objElement.setAttribute("POINT_TYPE",Integer.toString(objResOpt.GetTypeId()));
					objElement.setAttribute("POINT_ID",objResOpt.GetObjectId());
					objElement.setAttribute("POINT_CODE",objResOpt.GetObjectNo());
					objElement.setAttribute("POINT_PIPEHOLESEQ",objResOpt.GetPipeHoleSeq());
					objElement.setAttribute("POINT_SUBHOLESEQ",objResOpt.GetSubHoleSeq());
					dataElement.appendChild(objElement);
				}
			}	
			setOutputContent(rootOutsElement);
			return;
		}catch(Exception e)
		{
			// Any failure is rethrown as a new AppException carrying only the message.
			throw new AppException(e.getMessage()); 
		}
	}
	
	//得到对象所经过的通道的排序
	public Element getSortSect(String Type,String Id)
	{
		// SortSectRoomByOpt returns OPTSectVO items in sorted order. Each one becomes a Sect
		// element with its type, id, number and the ids and type ids of its begin and end.
		SortSect sortSect = new SortSect();
		ArrayList arrSectResOpt = sortSect.SortSectRoomByOpt(Type,Id);
		Document xmlDoc = getDOM();
		Element rootOutsElement = xmlDoc.createElement("Outputs");
		Element rootElement = xmlDoc.createElement("Output");
		Element errorFlagElement = xmlDoc.createElement("ErrorFlag");
		Element dataElement = xmlDoc.createElement("Data");
		rootOutsElement.appendChild(rootElement);
		rootElement.appendChild(errorFlagElement);
		rootElement.appendChild(dataElement);			
		// A null or empty list sets "error" and 0; otherwise Value is the number of sections.
		if(arrSectResOpt != null && arrSectResOpt.size() >= 1)
		{
			errorFlagElement.setAttribute("Description", outdoors_error20);
			errorFlagElement.setAttribute("Value", Integer.toString(arrSectResOpt.size()));
		} else
		{
			errorFlagElement.setAttribute("Description", "error");
			errorFlagElement.setAttribute("Value", "0");
		}
		for(Iterator iterArrSectResOpt = arrSectResOpt.iterator();iterArrSectResOpt.hasNext();)
		{
			OPTSectVO objOPTSectVO = (OPTSectVO)iterArrSectResOpt.next();
			Element objElement = xmlDoc.createElement("Sect");
			objElement.setAttribute("SECT_TYPE",objOPTSectVO.getStrSectType());
			objElement.setAttribute("SECT_ID",objOPTSectVO.getStrSectID());
			objElement.setAttribute("SECT_NO",objOPTSectVO.getStrSectNO());
			objElement.setAttribute("END_ID",objOPTSectVO.getStrSectEndRoom());
			objElement.setAttribute("END_TYPE_ID",objOPTSectVO.getStrEndTypeID());
			objElement.setAttribute("BEGIN_ID",objOPTSectVO.getStrSectBeginRoom());
			objElement.setAttribute("BEGIN_TYPE_ID",objOPTSectVO.getStrBeginTypeID());
			dataElement.appendChild(objElement);
		}	
		return rootOutsElement;		
	}
	
	public static void main(String [] args)
	{
		// The sample request has no processType, so it exercises the map-route path and prints the
		// resulting XML.
		String xml2 = "";
		String xmlSuccess = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Data><Sect Type=\"801\"/>"+
		"<Sect Id=\"000108010000000003052312\"/></Data></Input>";
		System.out.println(xmlSuccess);
		try
		{
			QueryOptCblMapRoute obj = new QueryOptCblMapRoute();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(xmlSuccess);
			obj.init(dataBus, null, null);
			obj.processBuiz();
			System.out.println(dataBus.outputToXML());
		}		
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}

}
