/*
 * Finds routes from a begin resource to an end resource that pass through required middle points
 * and avoid excluded ones, then writes them as XML rows. AnalysePipeLineRouteBuiz reads the
 * operation, net and table types and the sectCondition, routeCondition and otherCondition field
 * lists. It asks AnalysePipeLineRouteDao to count branches at both ends and searches from the end
 * with fewer branches, swapping begin and end and reversing the middle points. The DAO returns
 * routes as lists of ResObjectModel. After a swap each route is reversed back, so output always
 * runs from begin to end. processBuiz feeds the handler's input into this method and sets the
 * result as output.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao.AnalysePipeLineRouteDao;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ConditionModel;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 通过起始点、结束点、经过点、排除点查找路由算法
 */
public class AnalysePipeLineRoute extends BuizLogicHandler implements PipeLineConstants
{
	public AnalysePipeLineRoute()
	{
		super();
	}

	//OSS与WEB逻辑代码接口
	public Element AnalysePipeLineRouteBuiz(Element pElement, boolean isWeb)
		throws AppException,XMLDocException
	{
		try
		{
			// Start and end times of the parse and search are printed to standard output.
			Date date = new Date();
			System.out.println("AnalysePipeLineRoute processBuiz...BEGIN:  " + date.toString());
			//输入数据
			//<input> <operation type="1"/> <net type="1"/> <table type="2"/> <routeCondition> <field name="begin" value="000105040000000000000003" resType="504"/> <field name="end" value="000105040000000000000005" resType="504"/> <field name="level" value="3"/> <field name="routeCount" value="2"/> </routeCondition> </input>
			

			ResObjectModel objBeginResModel = null;		//起始点
			ResObjectModel objEndResModel = null;		//结束点
			ResObjectModel objTmpResModel = null;		//临时资源
			String strOperation = "";		//操作类型
			String strNet = "";				//网类型
			String strTable = "";			//数据表类型
			String strRouteLength = "";	//路由长度
			int iLevel = 0;				//迭代层数
			int iRouteCount = 1;			//路由条数
			ArrayList arrMiddleResList = new ArrayList();	//经过点
			ArrayList arrNotInResList = new ArrayList();	//排除点
			ArrayList arrSectSqls = new ArrayList();	//通道条件
			ArrayList arrRouteSqls = null;	//路由条件
			// bIsUpward records whether begin and end were swapped. Both branches of the direction
			// test below assign it, so its initial value is never used.
			boolean bIsUpward = true;		//算法方向，上行，需将起始点和结束点对换
			// Only the first operation, net and table elements are read. If one is missing,
			// getAttribute below fails and the failure leaves as an AppException.
			Element operationElement = (Element)pElement.getElementsByTagName("operation").item(0);
			Element netElement = (Element)pElement.getElementsByTagName("net").item(0);
			Element tableElement = (Element)pElement.getElementsByTagName("table").item(0);
			NodeList routeNodeList = null;	//路由条件节点集
			NodeList sectNodeList = null;	//通道条件节点集
			NodeList otherNodeList = null;	//其他算法附加条件节点集
			// Each condition block is optional and only the first of each tag is used.
			// getElementsByTagName also collects field elements nested at any depth.
			if(pElement.getElementsByTagName("sectCondition").getLength()>0)
				sectNodeList = ((Element)pElement.getElementsByTagName("sectCondition").item(0)).getElementsByTagName("field");
			if(pElement.getElementsByTagName("routeCondition").getLength()>0)
				routeNodeList = ((Element)pElement.getElementsByTagName("routeCondition").item(0)).getElementsByTagName("field");					
			if(pElement.getElementsByTagName("otherCondition").getLength()>0)
				otherNodeList = ((Element)pElement.getElementsByTagName("otherCondition").item(0)).getElementsByTagName("field");
			
			strOperation = operationElement.getAttribute("type");
			strNet = netElement.getAttribute("type");
			strTable = tableElement.getAttribute("type");
			//解析通道属性查询条件
			if(sectNodeList != null)
			{
				// Each sect field is copied unchanged into a ConditionModel. The whole list then
				// goes to the DAO for both the branch counts and the route search.
				int iSectLength = sectNodeList.getLength();
				for(int i = 0; i < iSectLength; i++)
				{
					Element objSectNode = (Element)sectNodeList.item(i);
					String strSectName = objSectNode.getAttribute("name");
					String strSectValue = objSectNode.getAttribute("value");
					String strSectType = objSectNode.getAttribute("type");
					String strSectCondition = objSectNode.getAttribute("condition");
					ConditionModel objSectModel = new ConditionModel();
					objSectModel.SetName(strSectName);
					objSectModel.SetValue(strSectValue);
					objSectModel.SetType(strSectType);
					objSectModel.SetCondition(strSectCondition);
					arrSectSqls.add(objSectModel);
				}
			}

			//解析路由属性查询条件
			for(int i = 0; i < routeNodeList.getLength(); i++)
			{
				// For begin, end, middle and notIn, resType must parse as an int and the other
				// model numbers are zero or blank. A later begin or end replaces an earlier one.
				// Middle and notIn points keep their input order.
				Element objRouteNode = (Element)routeNodeList.item(i);
				String strName = objRouteNode.getAttribute("name");
				String strValue = objRouteNode.getAttribute("value");
				String strResType = objRouteNode.getAttribute("resType");
				// Field names not matched below are ignored.
				if(strName.equals("begin"))
				{
					objBeginResModel = new ResObjectModel(Integer.parseInt(strResType), strValue, 0, "", 0, "");
				}
				else if(strName.equals("end"))
				{
					objEndResModel = new ResObjectModel(Integer.parseInt(strResType), strValue, 0, "", 0, "");
				}
				else if(strName.equals("middle"))
				{
					objTmpResModel = new ResObjectModel( Integer.parseInt(strResType), strValue, 0 , "", 0, "");
					arrMiddleResList.add(objTmpResModel);
				}
				else if(strName.equals("level"))
				{
					// A level that is not a number aborts with outdoors_error231. A level below 1
					// becomes 10, so "0" or "-3" both search 10 levels.
					try
					{
						iLevel = Integer.parseInt(strValue);
						if(iLevel < 1)
							iLevel = 10;

					}
					catch(Exception ex2)
					{
						ex2.printStackTrace();
						throw new AppException(outdoors_error231);
					}
				}
				else if(strName.equals("routeCount"))
				{
					// A routeCount that is not a number falls back to 1. Any numeric value,
					// including the 0 used in the sample requests, is passed on unchanged.
					try
					{
						iRouteCount = Integer.parseInt(strValue);
					}
					catch(Exception ex3)
					{
						System.out.println(ex3.getMessage());
						iRouteCount = 1;
					}
				}
				else if(strName.equals("notIn"))
				{
					objTmpResModel = new ResObjectModel(Integer.parseInt(strResType), strValue, 0, "", 0, "");
					arrNotInResList.add(objTmpResModel);
				}
			}


			//解析其他属性查询条件
			double dblRouteLength = 0.0D;
			if(otherNodeList != null)
			{
				for(int i = 0; i < otherNodeList.getLength(); i++)
				{
					Element objOtherElement = (Element)otherNodeList.item(i);
					String strName = objOtherElement.getAttribute("name");
					String strValue = objOtherElement.getAttribute("value");
					String strOtherType = objOtherElement.getAttribute("type");
					String strCondition = objOtherElement.getAttribute("condition");
					// Only routeLength is recognised here. A value that is not a number throws
					// NumberFormatException, which leaves as an AppException.
					if((strName.compareTo("routeLength")==0))
					{
						strRouteLength = strValue;
						dblRouteLength = Double.parseDouble(strRouteLength);
					}
				}
			}

			AnalysePipeLineRouteDao objAnalysePipeLineRouteDao = new AnalysePipeLineRouteDao();

			// Both counts use the same net, table and sect conditions. On a tie the original order
			// is kept.
			int iLeftCount = objAnalysePipeLineRouteDao.CountBranch(objBeginResModel, strNet, strTable, arrSectSqls);
			int iRightCount = objAnalysePipeLineRouteDao.CountBranch(objEndResModel, strNet, strTable, arrSectSqls);
			int iMiddleCount = 0;
			ArrayList arrMiddle = new ArrayList();
			// Example: begin has 5 branches and end has 2. Begin and end are swapped, and middle
			// points [M1,M2] are copied reversed as [M2,M1], so they are met in order along the
			// search path.
			if(iLeftCount > iRightCount)
			{
				bIsUpward = true;
				ResObjectModel resTmp = objBeginResModel;
				objBeginResModel = objEndResModel;
				objEndResModel = resTmp;
				for(int i=arrMiddleResList.size()-1;i >= 0; i--)
					arrMiddle.add(arrMiddleResList.get(i));
			}else
			{
				// Without a swap the original middle list is passed as is rather than copied.
				arrMiddle = arrMiddleResList;
				bIsUpward = false;
			}
			
			//解析路由
			Collection colRoutes = objAnalysePipeLineRouteDao.RouteAnalyseUI(objBeginResModel, objEndResModel, arrMiddle, arrNotInResList,
					arrSectSqls, strOperation, strNet, strTable, iLevel, iRouteCount);
			Date date1 = new Date();
			System.out.println("AnalysePipeLineRoute processBuiz...End:  " + date1.toString());
			Debug.println("AnalysePipeLineRoute processBuiz...XMLBegin");
			// isWeb selects the handler's own DOM or a standalone new document. Every element
			// below is created by that document.
			Document xmlDoc = null;
			if(isWeb)
				xmlDoc = getDOM();
			else
				xmlDoc = XMLDocUtils.createDocument();
			Element rootElement = xmlDoc.createElement("Output");
			Element errorFlagElement = xmlDoc.createElement("ErrorFlag");
			Element dataElement = xmlDoc.createElement("Data");
			dataElement.setAttribute("TableType", strTable);
			rootElement.appendChild(errorFlagElement);
			rootElement.appendChild(dataElement);
			// On success, ErrorFlag Value holds the number of routes and Description holds
			// outdoors_error20. A null or empty result gives "error" and 0 with an empty Data.
			if(colRoutes != null && colRoutes.size() >= 1)
			{
				errorFlagElement.setAttribute("Description", outdoors_error20);
				errorFlagElement.setAttribute("Value", Integer.toString(colRoutes.size()));
				for(Iterator iterRoutes = colRoutes.iterator(); iterRoutes.hasNext();)
				{
					ArrayList arrRoute;
					// After a swap each route is copied reversed into a new list, so a searched
					// route [E,X,B] is written as [B,X,E].
					if(!bIsUpward)
						arrRoute = (ArrayList)iterRoutes.next();
					else
					{
						ArrayList arrRouteTmp = (ArrayList)iterRoutes.next();
						arrRoute = new ArrayList();
						for(int i = arrRouteTmp.size() - 1; i >= 0; i--)
							arrRoute.add(arrRouteTmp.get(i));
					}

					Element rowElement = xmlDoc.createElement("row");
					for(Iterator iterNodeList = arrRoute.iterator(); iterNodeList.hasNext();)
					{
						ResObjectModel objResOpt = (ResObjectModel)iterNodeList.next();
						// Entries whose type id is 0 produce no field element.
						if(objResOpt.GetTypeId() != 0)
						{
							Element objElement = xmlDoc.createElement("field");
							objElement.setAttribute("Value", objResOpt.GetObjectNo());
							objElement.setAttribute("emptyHole", "");
							objElement.setAttribute("id", objResOpt.GetObjectId());
							objElement.setAttribute("type", Integer.toString(objResOpt.GetTypeId()));
							objElement.setAttribute("Name",objResOpt.getObjectName());
							// Only when net is "2" and table is "3" does each element of type 731
							// get Length and UsedPercent from two further DAO calls. Other types
							// get "0" and an empty value. Every other net and table combination
							// uses the model's own length and sets no UsedPercent.
							if(strNet.equalsIgnoreCase("2")&&strTable.equalsIgnoreCase("3"))
							{
								if(objResOpt.GetTypeId() == 731)
								{
									objElement.setAttribute("Length",objAnalysePipeLineRouteDao.getOptLogicPairLenByRooms(objResOpt));
									objElement.setAttribute("UsedPercent",objAnalysePipeLineRouteDao.getOptLogicPairUsedPerByRooms(objResOpt));
								}
								else
								{
									objElement.setAttribute("Length","0");
									objElement.setAttribute("UsedPercent","");
								}
							}else
							{
								objElement.setAttribute("Length",String.valueOf(objResOpt.GetLength()));
							}
							rowElement.appendChild(objElement);
						}
					}
					dataElement.appendChild(rowElement);

				}

			} else
			{
				errorFlagElement.setAttribute("Description", "error");
				errorFlagElement.setAttribute("Value", "0");
			}
			// The Output element is returned detached from the document tree, and the caller
			// decides where it goes.
			return rootElement;
		}catch(Exception e)
		{
			// Every failure, including the AppException for a bad level, is rethrown as a new
			// AppException carrying only the message.
			throw new AppException(e.getMessage());
		}
	}
	
	public void processBuiz() throws AppException,XMLDocException
	{
		// The input content must be the input element itself, because tags are looked up beneath
		// it.
		setOutputContent(AnalysePipeLineRouteBuiz((Element)getInputContent(), true));
	}
	
	public static void main(String[] args)
	{
		// Runs the sect-condition sample through a DOMDataBusImpl and prints the output XML.
		String xml1 = "";
		String xmlTwoNetWords = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><input><operation type=\"1\"/><net type=\"1\"/><table type=\"1\"/><routeCondition><field name=\"begin\" value=\"000105080000000000000001\" resType=\"508\"/><field name=\"end\" value=\"000105080000000000000003\" resType=\"508\"/><field  name=\"middle\" value=\"000105080000000000000002\" resType=\"508\"/><field name=\"level\" value=\"10\"/><field name=\"routeCount\" value=\"1\"/></routeCondition></input>";
		String xmlOptNet = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><input><operation type=\"1\"/><net type=\"2\"/><table type=\"1\"/><room type=\"1\"  /><routeCondition><field name=\"begin\" value=\"000103010021000000000010\" resType=\"302\"/><field name=\"end\" value=\"000103020000000000033144\" resType=\"302\"/><field name=\"level\" value=\"10\"/><field name=\"routeCount\" value=\"1\"/></routeCondition></input>";
		String xmlOptSect = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><input><operation type=\"3\"/><net type=\"2\"/><table type=\"3\"/><routeCondition><field name=\"begin\" value=\"000102050000000000004593\" resType=\"205\"/><field name=\"end\" value=\"000102050000000000005326\" resType=\"205\"/><field name=\"level\" value=\"5\"/><field name=\"routeCount\" value=\"0\"/></routeCondition></input>";
		String xmlOptSectCondition = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><input><operation type=\"3\"/><net type=\"2\"/><table type=\"3\"/><sectCondition><field name=\"PAIR_EMPTY\" value=\"0\" condition=\"大于等于\" type=\"\"/></sectCondition><routeCondition><field name=\"begin\" value=\"000102050000000000004594\" resType=\"205\"/><field name=\"end\" value=\"000102050000000000008073\" resType=\"205\"/><field name=\"level\" value=\"2\"/><field name=\"routeCount\" value=\"0\"/></routeCondition></input>";
		System.out.println(xmlOptSectCondition);
		try
		{
			AnalysePipeLineRoute obj = new AnalysePipeLineRoute();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(xmlOptSectCondition);
			obj.init(dataBus, null, null);
			obj.processBuiz();
			System.out.println(dataBus.outputToXML());
		}catch(Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

}
