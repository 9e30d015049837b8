/*
 * Counts how many child records of a set of parent resources fall into each maintenance state
 * and/or each occupation state, and reports each state's count and percentage as XML. processBuiz
 * reads the source and destination resource types, the analysis kind and the parent ids from the
 * input document, then picks a query by the type pair. It runs getObjectState to fill a per-state
 * map and a running total, then doAnalysis to turn that map into a State element. The two maps and
 * two totals are instance state shared by those methods, so each getObjectState call must come
 * before the doAnalysis call for the same kind. Query failures and empty results become an
 * ErrorFlag of -1 in the output; DAO system errors surface as AppException instead.
 */
package com.talletia.resmaster.Power.business;

import com.talletia.resmaster.Power.dao.PowerDAO;
import com.talletia.resmaster.Power.dao.PowerDAOFactory;
import com.talletia.resmaster.Power.model.AnalysisModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**************************************************************************
 * Description: 资源状态分析（维护状态、占用状态）
 **************************************************************************/
public class AnalyzeState extends BuizLogicHandler
{
	/**
	 * Created lazily, so always reach it through getPowerDAO rather than reading the field.
	 */
	private PowerDAO powerDAO; //创建power访问对象;
	/**
	 * Maps a maintenance state id (String) to an AnalysisModel holding its description and count;
	 * getObjectState with kind 1 fills it and doAnalysis with kind 1 reads it.
	 */
	private HashMap hashMaintenance; // 维护状态统计
	/**
	 * Same shape as hashMaintenance, but keyed by occupation state id and used with kind 2.
	 */
	private HashMap hashOperate; // 占用状态统计
     	
	/**
	 * Number of rows counted into hashMaintenance and the divisor for its percentages; a value of
	 * zero makes doAnalysis throw.
	 */
	int iMainTotalCount; 
	/**
	 * Row total for hashOperate, used the same way as iMainTotalCount.
	 */
	int iOperateTotalCount; 
	
	/**
	 * Compared against the "SrcResType-DestResType" string built in processBuiz; only 801-802,
	 * 701-702 and 501-503 have branches there.
	 */
	private static final String TYPE_CABLE_TO_CABLE = "801-801"; 
	private static final String TYPE_CABLE_TO_CABLEPAIR = "801-802";
	private static final String TYPE_OPTIC_TO_OPTIC = "701-701"; 
	private static final String TYPE_OPTIC_TO_OPTICPAIR = "701-702";
	private static final String TYPE_SECT_TO_SECT = "501-501"; 
	private static final String TYPE_SECT_TO_PIPEHOLE = "501-503";

	/**
	 * The maps and totals start empty and are reset nowhere else, so repeated processBuiz calls on
	 * one instance add to earlier counts.
	 */
	public AnalyzeState()
	{
		hashMaintenance = new HashMap();
		hashOperate = new HashMap();
		iMainTotalCount = 0;
		iOperateTotalCount = 0;
	}

	/**
	 * Asks PowerDAOFactory for a DAO on first use and reuses it for every later query of this
	 * instance.
	 */
	private PowerDAO getPowerDAO()
	{
		if(powerDAO == null)
		{
			powerDAO = PowerDAOFactory.getPowerDAO();
		}

		return powerDAO;
	}

	/* (non-Javadoc)
	 * @see com.talletia.resmaster.system.handlers.BuizLogicHandler#processBuiz()
	 */
	public void processBuiz() throws XMLDocException, AppException
	{
		// ErrorFlag starts as Value 1 and is overwritten with -1 by an unsupported type pair, an
		// unknown kind or a DBFinderException. Data is appended before any work, so a State added
		// before a failure stays in the output.
		Element ErrorFlagElement = null;
		Element Data = null;
		Element Field = null;
		
		Document dom = getDOM();
		Node Output = dom.createElement("Output");
		String Description = "";
		
		ErrorFlagElement = dom.createElement("ErrorFlag");
		Output.appendChild(ErrorFlagElement);
		ErrorFlagElement.setAttribute("Value", "1");
		ErrorFlagElement.setAttribute("Description", "正确");

		Data = dom.createElement("Data");
		Output.appendChild(Data);
		try
		{
			Debug.println("AnalyzeState`s processBuiz is beging");
			
			// The first child of the input content carries SrcResType, DestResType and AnlysType,
			// and its own children are the objects whose Id values form the IN list.
			Element tempElement1 = (Element) getInputContent();
			Element tempElement = (Element) tempElement1.getFirstChild();
			String InList = getObjectList(tempElement);
			
			// 源资源类型 目的资源类型 
			String SrcResType = tempElement.getAttribute("SrcResType");
			String DestResType = tempElement.getAttribute("DestResType");
			// For example, SrcResType 801 and DestResType 802 give "801-802", which matches
			// TYPE_CABLE_TO_CABLEPAIR.
			String Type = SrcResType + "-" + DestResType;

			// 当为1时 维护状态 为2时 占用状态 为3时 维护和占用
			int AnlysType = XMLDocUtils.getAttributeAsInt(tempElement, "AnlysType", false);
			// Kind 1 counts maintenance states, kind 2 occupation states, and kind 3 both, in that
			// order. Each query selects a state id and its description, outer-joins
			// PUB_RESTRICTION so rows with no matching description are still counted, and keeps
			// only rows whose DELETE_STATE is '0' or null.
			switch (AnlysType)
			{
			case 1:
				if(Type.equals(TYPE_CABLE_TO_CABLEPAIR))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.MNT_STATE_ID, B.DESC_CHINA from CBL_PAIR A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.MNT_STATE_ID = B.SERIAL_NO(+) AND A.CABLE_SECT_ID IN");
					sqlBf.append(InList);
					// Fills hashMaintenance and iMainTotalCount, which doAnalysis(1, ...) then
					// reads, so these two calls must stay in this order.
					getObjectState(sqlBf.toString(),1);
					Field = doAnalysis(1, dom);
					Data.appendChild(Field);
				}
				else if(Type.equals(TYPE_OPTIC_TO_OPTICPAIR))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.MNT_STATE_ID, B.DESC_CHINA from OPT_PAIR A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.MNT_STATE_ID = B.SERIAL_NO(+) AND A.OPT_SECT_ID IN");
					sqlBf.append(InList);
					getObjectState(sqlBf.toString(),1);
					Field = doAnalysis(1, dom);
					Data.appendChild(Field);
				}
				else if(Type.equals(TYPE_SECT_TO_PIPEHOLE))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.MNT_STATE_ID, B.DESC_CHINA from PIP_PIPEHOLE A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.MNT_STATE_ID = B.SERIAL_NO(+) AND A.PIPE_SECT_ID IN");
					sqlBf.append(InList);
					getObjectState(sqlBf.toString(),1);
					Field = doAnalysis(1, dom);
					Data.appendChild(Field);
				}
				else
				{
					//此资源类型没有此分析项目
					ErrorFlagElement.setAttribute("Value", "-1");
					Description = "没有该种资源类型的分析";
					ErrorFlagElement.setAttribute("Description", Description);
				}
				break;
			case 2:
				// Uses the same three tables as kind 1, but counts rows by OPR_STATE_ID into
				// hashOperate.
				if(Type.equals(TYPE_CABLE_TO_CABLEPAIR))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.OPR_STATE_ID, B.DESC_CHINA from CBL_PAIR A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.OPR_STATE_ID = B.SERIAL_NO(+) AND A.CABLE_SECT_ID IN");
					sqlBf.append(InList);
					getObjectState(sqlBf.toString(),2);
					Field = doAnalysis(2, dom);
					Data.appendChild(Field);
				}
				else if(Type.equals(TYPE_OPTIC_TO_OPTICPAIR))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.OPR_STATE_ID, B.DESC_CHINA from OPT_PAIR A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.OPR_STATE_ID = B.SERIAL_NO(+) AND A.OPT_SECT_ID IN");
					sqlBf.append(InList);
					getObjectState(sqlBf.toString(),2);
					Field = doAnalysis(2, dom);
					Data.appendChild(Field);
				}
				else if(Type.equals(TYPE_SECT_TO_PIPEHOLE))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.OPR_STATE_ID, B.DESC_CHINA from PIP_PIPEHOLE A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.OPR_STATE_ID = B.SERIAL_NO(+) AND A.PIPE_SECT_ID IN");
					sqlBf.append(InList);
					getObjectState(sqlBf.toString(),2);
					Field = doAnalysis(2, dom);
					Data.appendChild(Field);
				}
				else
				{
					//此资源类型没有此分析项目
					ErrorFlagElement.setAttribute("Value", "-1");
					Description = "没有该种资源类型的分析";
					ErrorFlagElement.setAttribute("Description", Description);
				}
				break;
			case 3:
				// Runs the maintenance query and analysis first, then the occupation pair. The two
				// use separate maps and totals, so Data receives two State elements with
				// maintenance first.
				if(Type.equals(TYPE_CABLE_TO_CABLEPAIR))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.MNT_STATE_ID, B.DESC_CHINA from CBL_PAIR A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.MNT_STATE_ID = B.SERIAL_NO(+) AND A.CABLE_SECT_ID IN");
					sqlBf.append(InList);
					getObjectState(sqlBf.toString(),1);
					Field = doAnalysis(1, dom);
					Data.appendChild(Field);

					StringBuffer sqlBf1 = new StringBuffer();
					sqlBf1.append("select A.OPR_STATE_ID, B.DESC_CHINA from CBL_PAIR A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.OPR_STATE_ID = B.SERIAL_NO(+) AND A.CABLE_SECT_ID IN");
					sqlBf1.append(InList);
					getObjectState(sqlBf1.toString(),2);
					Field = doAnalysis(2, dom);
					Data.appendChild(Field);
				}
				else if(Type.equals(TYPE_OPTIC_TO_OPTICPAIR))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.MNT_STATE_ID, B.DESC_CHINA from OPT_PAIR A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.MNT_STATE_ID = B.SERIAL_NO(+) AND A.OPT_SECT_ID IN");
					sqlBf.append(InList);
					getObjectState(sqlBf.toString(),1);
					Field = doAnalysis(1, dom);
					Data.appendChild(Field);

					StringBuffer sqlBf1 = new StringBuffer();
					sqlBf1.append("select A.OPR_STATE_ID, B.DESC_CHINA from OPT_PAIR A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.OPR_STATE_ID = B.SERIAL_NO(+) AND A.OPT_SECT_ID IN");
					sqlBf1.append(InList);
					getObjectState(sqlBf1.toString(),2);
					Field = doAnalysis(2, dom);
					Data.appendChild(Field);
				}
				else if(Type.equals(TYPE_SECT_TO_PIPEHOLE))
				{
					StringBuffer sqlBf = new StringBuffer();
					sqlBf.append("select A.MNT_STATE_ID, B.DESC_CHINA from PIP_PIPEHOLE A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.MNT_STATE_ID = B.SERIAL_NO(+) AND A.PIPE_SECT_ID IN");
					sqlBf.append(InList);
					getObjectState(sqlBf.toString(),1);
					Field = doAnalysis(1, dom);
					Data.appendChild(Field);

					StringBuffer sqlBf1 = new StringBuffer();
					sqlBf1.append("select A.OPR_STATE_ID, B.DESC_CHINA from PIP_PIPEHOLE A, PUB_RESTRICTION B WHERE NVL(A.DELETE_STATE,'0')='0' AND A.OPR_STATE_ID = B.SERIAL_NO(+) AND A.PIPE_SECT_ID IN");
					sqlBf1.append(InList);
					getObjectState(sqlBf1.toString(),2);
					Field = doAnalysis(2, dom);
					Data.appendChild(Field);
				}
				else
				{
					//此资源类型没有此分析项目
					ErrorFlagElement.setAttribute("Value", "-1");
					Description = "没有该种资源类型的分析";
					ErrorFlagElement.setAttribute("Description", Description);
				}
				break;
			default:
				// Reached by any AnlysType other than 1, 2 or 3.
				ErrorFlagElement.setAttribute("Value", "-1");
				Description = "没有该分析类型";
				ErrorFlagElement.setAttribute("Description", Description);
				break;
			}
		}
		catch (DBFinderException e)
		{
			// Failed queries, empty results and a zero total all arrive here as DBFinderException
			// and become an ErrorFlag of -1 with the exception message, so the output is still
			// set.
			Description = e.getMessage();
			Debug.println("user exception is " + e.toString());
			ErrorFlagElement.setAttribute("Value", "-1");
			ErrorFlagElement.setAttribute("Description", Description);
		}
		catch(DAOSysException daoSysEx)
		{
			// A DAOSysException is not turned into an error flag; it leaves as AppException, and
			// setOutputContent is not reached.
			Debug.println("user exception is " + daoSysEx.getMessage());  
			throw new AppException(daoSysEx.getMessage()); 
		} 

		setOutputContent(Output);
	}

	/**
	* 功能描述: 从客户的输入文档中取得要分析的ID列表
	*	每个列表的前后各加一个括号，诸如('1','2','3')
	* @param ele 元素信息
	* @return ID列表
	**/
	private String getObjectList(Element ele)
	{
		// Builds a SQL IN list from the Id attributes; for example, ids 12 and 34 give
		// ('12','34').
		StringBuffer buf = new StringBuffer();
		boolean First = true;
		buf.append("(");
		Element ObjectNode = null;

		NodeList nl = ele.getChildNodes();
		int len = nl.getLength();

		for (int i = 0; i < len; i++)
		{
			String Id = null;
			// Every child node is cast to Element, so the input must hold no text or comment nodes
			// between the objects.
			ObjectNode = (Element) nl.item(i);
			Id = ObjectNode.getAttribute("Id");
			if (First == false)
			{
				buf.append(",");
			}
			buf.append("'");
			// 转义单引号，防止SQL注入
			buf.append(Id.replace("'", "''"));
			buf.append("'");
			First = false;
		}
		buf.append(")");
		return buf.toString();
	}

	/**
	* 功能描述: 执行查询，按状态统计对象数量
	* @param sql 查询语句
	* @param Type 1 维护状态 其他 占用状态
	* @exception DBFinderException
	**/
	private void getObjectState(String sql ,int Type)throws DBFinderException
	{
		// Runs sql through GeneralQuery and counts each returned row under its state id, in the
		// map chosen by Type.
		PowerDAO poweDAO = getPowerDAO();
		Element ele = null;
		Document doc = getDOM();
		try
		{
			ele = poweDAO.GeneralQuery(sql, doc);
			Element TempNode = (Element) ele.getFirstChild();
			// The first child of the result is a flag element. Any Value other than "1" throws a
			// DBFinderException carrying its Description.
			String Flag = TempNode.getAttribute("Value");
			String Description = TempNode.getAttribute("Description");
			if (!Flag.equals("1")) //无查询记录
			{
				throw new DBFinderException(Description);
			}
			// The flag's next sibling holds one element per row. In each row, item 0 is the state
			// id and item 1 is its description, matching the order of the selected columns.
			Element DataNode = (Element) TempNode.getNextSibling();
			NodeList nl = DataNode.getChildNodes();
			int ItemCount = nl.getLength();
			for (int i = 0; i < ItemCount; i++)
			{
				Element rowNode = (Element) nl.item(i);
				NodeList rowNodeList = rowNode.getChildNodes();
				Element itemNode = (Element) rowNodeList.item(0);
				String Id = itemNode.getAttribute("Value");
				// An empty state id is counted under key "0".
				if(Id.equals(""))
				{
					Id = "0";
				}
				Element itemNode1 = (Element) rowNodeList.item(1);
				String Desc = itemNode1.getAttribute("Value");
				if(Desc.equals(""))
				{
					// An empty description, such as from an unmatched outer join, is replaced by
					// PowerConstants.power_error1.
					Desc = PowerConstants.power_error1;
				}
				if(Type == 1)
				{
					// The first row for an id creates its AnalysisModel with that row's
					// description, and later rows only call Add, so the stored description comes
					// from the first row. Either way, the total rises by one per row.
					if(hashMaintenance.get(Id) == null)
					{
						AnalysisModel analysisModel = new AnalysisModel(Desc);
						hashMaintenance.put(Id,analysisModel);
						iMainTotalCount ++ ;
					}
					else
					{
						((AnalysisModel)hashMaintenance.get(Id)).Add();
						iMainTotalCount ++ ;
					}
				}
				else
				{
					if(hashOperate.get(Id) == null)
					{
						AnalysisModel analysisModel = new AnalysisModel(Desc);
						hashOperate.put(Id,analysisModel);
						iOperateTotalCount ++ ;
					}
					else
					{
						((AnalysisModel)hashOperate.get(Id)).Add();
						iOperateTotalCount ++ ;
					}
				}
			}
		}
		catch(DAOSysException e)
		{
			Debug.println(e.toString());
			// DAO errors are rewrapped as DBFinderException so processBuiz reports them through
			// the error flag.
			throw new DBFinderException(e.getMessage());
		}
		return;
	}

	/**
	* 功能描述: 根据统计结果生成状态分析元素，包括各状态的数量和百分比
	* @param Type 1 维护状态 其他 占用状态
	* @param docPara 文档
	* @return State 元素
	* @exception DBFinderException
	**/
	private Element doAnalysis(int Type, Document docPara) throws DBFinderException
	{
		// Turns one map into a State element with TotalSize and AnlysType attributes, plus one
		// Field child per state id holding Id, Description, Count and Percent.
		Document doc = docPara;
		String Field = null;
		int TotalSize = 0; 
		HashMap hashData = null;
		Element Data = null;
		Element State = null;
		
		if(Type == 1)
		{
			TotalSize = iMainTotalCount;
			hashData = hashMaintenance;
			Field = PowerConstants.power_error2;
		}
		else
		{
			TotalSize = iOperateTotalCount;
			hashData = hashOperate;
			Field = PowerConstants.power_error3;
		}

    try
    {
			if(TotalSize == 0)
			{
				// When no rows were counted, no State element is built; the catch below rewraps
				// this exception with the same message.
				throw new DBFinderException(PowerConstants.power_error4);
			}
			State  = doc.createElement("State");
			State.setAttribute("TotalSize", Integer.toString(TotalSize));
			State.setAttribute("AnlysType", Field);

			// HashMap iteration order is not defined, so Field children come out in no fixed
			// order.
			for(Iterator itrMaintain = hashData.keySet().iterator(); itrMaintain.hasNext();)
			{
				String Key = (String)itrMaintain.next();
				AnalysisModel analysisModel = (AnalysisModel)hashData.get(Key);
				int ObjectCount =  analysisModel.getObjectCount();
				// Integer division truncates: counts of 1 and 2 out of a total of 3 give 33 and
				// 66, so percentages can sum to less than 100.
				int Percent = ObjectCount * 100 / TotalSize;
				String ObjectDesc =  analysisModel.getObjectDesc();  

				Data = doc.createElement("Field");
				State.appendChild(Data);

				Data.setAttribute("Id", Key);
				Data.setAttribute("Description",ObjectDesc);
				Data.setAttribute("Count", Integer.toString(ObjectCount));
				Data.setAttribute("Percent", Integer.toString(Percent));
			}
		}
		catch(Exception e)
		{
			// Every failure here, including the zero-total case, leaves as a DBFinderException
			// with the original message.
			throw new DBFinderException(e.getMessage());
		}
		return State;
	}

	/**
	 * Runs the handler on a sample input with two cable section ids, type pair 801-802 and
	 * AnlysType 3, then prints the output XML; init receives only the data bus.
	 */
	public static void main(String[] args) {
		try
		{
			// The sample has no whitespace between tags, matching the element-only children that
			// getFirstChild and the Element casts expect.
			String XML = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>";
			XML = XML + "<Input><Data SrcResType=\"801\" DestResType=\"802\" AnlysType=\"3\" >";
			XML = XML + "<Object Id=\"000108010000000000073301\" />";
			XML = XML + "<Object Id=\"000108010000000000073298\" />";
			XML = XML + "</Data></Input>";
			
			AnalyzeState object = new AnalyzeState();
			DOMDataBusImpl inputOutput = new DOMDataBusImpl(XML);

			object.init(inputOutput, null, null);
			object.processBuiz();
			Debug.println(inputOutput.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
