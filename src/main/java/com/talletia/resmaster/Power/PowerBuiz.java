/*
 * Answers a hole-number query by walking a chain of lookups and returning the matches as a paged
 * XML table. processBuiz reads the action name from the request and routes "query" to
 * doSystemQuery, which validates the condition, builds SQL and has the DAO fill five shared
 * collections in a fixed order: holes, then pipe sections per hole, then pipe holes per section,
 * then occupancy per pipe hole, then cable entries. ConvertDataToXML then joins those collections
 * back together into rows. Lookup and validation failures come back as an ErrorFlag with Value -1,
 * while XML failures surface as AppException.
 */
package com.talletia.resmaster.Power;

import com.talletia.resmaster.Power.dao.PowerDAO;
import com.talletia.resmaster.Power.dao.PowerDAOFactory;
import com.talletia.resmaster.Power.model.CableModel;
import com.talletia.resmaster.Power.model.ObjectModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PowerBuiz extends BuizLogicHandler {
	/**
	 * Created on first use by GetPowerDAO and reused for every later query on this instance.
	 */
	private PowerDAO powerDAO;
	/**
	 * Hole records (ObjectModel) from the SQL query, in the order the DAO adds them;
	 * ConvertDataToXML emits rows in this order.
	 */
	private ArrayList objectHole;
	/**
	 * Keyed by hole ID, each value an ArrayList of pipe-section ObjectModels, as read back in
	 * ConvertDataToXML.
	 */
	private HashMap objectPipeSect;
	/**
	 * Keyed by pipe-section object ID, each value an ArrayList of pipe-hole ObjectModels whose
	 * GetResType feeds the third output field.
	 */
	private HashMap objectPipeHole;
	/**
	 * Keyed by String, each value an ArrayList of ObjectModels; its keys and entries drive the
	 * QuerySect calls that fill objectCable.
	 */
	private HashMap objectOccupy;
	/**
	 * Keyed by pipe-hole object ID, each value an ArrayList of CableModel rows for that hole.
	 */
	private HashMap objectCable;
	
	/**
	 * Compared by isListed after trimming and lower-casing, so " LIKE " is accepted, but "not
	 * like" with two spaces is not.
	 */
	private static final String[] CONDITION_OPERATORS = {"=", "<>", "!=", "<", ">", "<=", ">=", "like", "not like"};
	/**
	 * Only these may join the terms of a MultipleValue condition.
	 */
	private static final String[] CONDITION_CONJUNCTIONS = {"and", "or"};
	
	/**
	 * Nothing in this class clears these collections, so one instance keeps adding the results of
	 * every query it runs.
	 */
	public PowerBuiz()
	{
		objectHole = new ArrayList();
		objectPipeSect = new HashMap();
		objectPipeHole = new HashMap();
		objectOccupy = new HashMap();
		objectCable = new HashMap();
	}
	
	/**
	  * PowerDAO 工厂 
	  */
	private PowerDAO GetPowerDAO() {
		// Lazy creation means the factory is only consulted when a query actually needs the DAO.
		if(powerDAO==null) {
			powerDAO = PowerDAOFactory.getPowerDAO();
		}
		return powerDAO;
	}
		
	/**
	  * 在这里实现逻辑处理
	  *
	  */
	public void processBuiz() throws XMLDocException, AppException {
		Node node = null;
		Debug.println("PowerBuiz`s processBuiz is beging");
		
		// The first child node of the input content is taken as the action element, and its Name
		// attribute chooses the branch.
		Element inputcontent = (Element)getInputContent();
		Element param1 = (Element)inputcontent.getFirstChild();
		String operation = XMLDocUtils.getAttribute(param1, "Name", false);
		
		Debug.println("operation is " + operation);
		Document document = getDOM();
		
		try {
			if (operation.equals("GeneralProcedure")) {
				node = doGeneralProcedure(document, param1);
			}else if (operation.equals("query")) {
				node = doSystemQuery(document, param1);
			}else {
				// An unknown action name gives an error output instead of an exception.
				node = document.createElement("Output");
				Element errorflag = document.createElement("ErrorFlag");
				node.appendChild(errorflag);
				errorflag.setAttribute("Value", "-1");
				errorflag.setAttribute("Description", PowerConstants.power_error33);
			}
		} catch (DBFinderException finderEx) {
			Debug.println("user exception is " + finderEx.toString());
			node = document.createElement("Output");
			Element errorflag = document.createElement("ErrorFlag");
			node.appendChild(errorflag);
			errorflag.setAttribute("Value", "-1");
			errorflag.setAttribute("Description", finderEx.getMessage());
		} catch(DAOSysException odsEx) {
			Debug.println("user exception is " + odsEx.getMessage());
			throw new AppException(odsEx.getMessage());
		}
		// Reached only when no AppException was thrown, so the output is always either the query
		// result or an ErrorFlag.
		setOutputContent(node);
	}
	
	private Node doGeneralProcedure(Document document, Element param)
	{
		return null;
	}
	
	/**
	 * 通用综合查询
	 * @param param
	 * @return
	 */
	private Node doSystemQuery(Document document, Element param) 
	throws DBFinderException
	{
		// Defaults: first row 0 and a page of 100 rows.
		int startIndex = 0;
		int stepSize = 100;
		
		PowerDAO powerDAO = GetPowerDAO();
		Node node = null;
		Element element = null;
		try {	
			startIndex = XMLDocUtils.getAttributeAsInt(param, "StartIndex", false);
			
			int tStepSize = XMLDocUtils.getAttributeAsInt(param, "StepSize", false);
			// A StepSize of 0 keeps the default of 100; -1 is passed through and makes
			// ConvertDataToXML return every row.
			if (tStepSize != 0) {
				stepSize = tStepSize;
			}
			Element params = XMLDocUtils.getChild(param, "Params", false);
			NodeList childs = params.getElementsByTagName("Param");
			
			// Only the first Param element is read; any further ones are ignored.
			Element elm = (Element)childs.item(0);
			String Value = XMLDocUtils.getAttribute(elm, "Value", false);
			String Condition = XMLDocUtils.getAttribute(elm, "Condition", false);
			// An empty Value returns the error output at once, and no query is run.
			if (Value.equals(""))
            {
				node = document.createElement("Output");
				element = document.createElement("ErrorFlag");
				node.appendChild(element);
				element.setAttribute("Value", "-1");
				if (Condition.equals("NullValue"))
					element.setAttribute("Description", PowerConstants.power_error5);
				else
					element.setAttribute("Description", PowerConstants.power_error5);
				return node;
            }
			String strtmp = "";
			// MultipleValue packs several operator/value/conjunction terms into Value, and
			// ProMultiValue turns them into a WHERE fragment.
			if (Condition.equals("MultipleValue")) {
				strtmp = ProMultiValue(Value); //处理MultipleValue
			}else {
				// The operator is checked against the allowed list before it is put into the SQL
				// text.
				if (!isListed(Condition, CONDITION_OPERATORS)) {
					throw new DBFinderException(PowerConstants.power_error33);
				}
				// Single quotes in the value are doubled, so Condition "like" with Value "%O'B%"
				// gives A.Hole_NO like '%O''B%'.
				strtmp = "A.Hole_NO " + Condition + " '" + Value.replace("'", "''") + "'";
			}
			String strSQL = "select A.hole_ID, A.Hole_NO from PIP_HOLE A where A.delete_state = '0' and  " + strtmp;
			// Fills objectHole; the later steps read only the collections, not the SQL result.
			powerDAO.QueryHole(strSQL, objectHole);
			int sizeA = objectHole.size();
			// More than 100 holes aborts the query with an error flag before any further lookups.
			if (sizeA > 100) {
				throw new DBFinderException(PowerConstants.power_error34);
			}
			//处理管孔信息
			for (int i = 0; i < sizeA; i++) {
				String holeID = ((ObjectModel)objectHole.get(i)).GetObjectID();
				powerDAO.QueryPipeSectByHole(holeID, objectPipeSect);
			}
			
			//处理管段管孔信息
			Collection coll = objectPipeSect.values();
			for (Iterator iter = coll.iterator(); iter.hasNext();) {
				ArrayList alTemp = (ArrayList)iter.next();
				int sizeB = alTemp.size();
				for (int i = 0; i < sizeB; i++) {
					ObjectModel objTemp = (ObjectModel)alTemp.get(i);
					powerDAO.QueryPipeHole(objTemp.GetObjectID(), objTemp.GetHolePosA(), objectPipeHole);
				}
			}
			
			//处理管孔占用
			coll = objectPipeHole.values();
			for (Iterator iter = coll.iterator(); iter.hasNext();) {
				ArrayList alTemp = (ArrayList)iter.next();
				int sizeB = alTemp.size();
				for (int i = 0; i < sizeB; i++) {
					String pipeObjectID = ((ObjectModel)alTemp.get(i)).GetObjectID();
					powerDAO.QueryOccupy(pipeObjectID, pipeObjectID, 503, objectOccupy);
				}
			}
			
			//处理管孔占用的段
			Set set = objectOccupy.keySet();
			for (Iterator iter = set.iterator(); iter.hasNext();) {
				String pipeobjectid = (String)iter.next();
				ArrayList al = (ArrayList)objectOccupy.get(pipeobjectid);
				int sizeC = al.size();
				for (int i = 0; i < sizeC; i++) {
					ObjectModel objTemp = (ObjectModel)al.get(i);
					int occupytype = objTemp.GetResType();
					powerDAO.QuerySect(pipeobjectid, objTemp.GetObjectID(), occupytype, objectCable);
				}
			}
            
			// Success is flagged with Value 1, and the data table is appended under the same
			// Output element.
			node = document.createElement("Output");
			element = document.createElement("ErrorFlag");
			node.appendChild(element);
			element.setAttribute("Value", "1");
			element.setAttribute("Description", PowerConstants.power_error8);
			Node nodeD = ConvertDataToXML(document,startIndex,stepSize);
			node.appendChild(nodeD);
			return node;
		} catch (DAOSysException dEx) {			
			Debug.println(dEx.toString());
			throw new DBFinderException(dEx.getMessage());
		} catch (XMLDocException dEx) {
			Debug.println(dEx.toString());
			throw new DAOSysException(dEx.getMessage());
		}
	}
	
	/**
	 * Builds a Data element with 14 field descriptors followed by one Row per hole, pipe section,
	 * pipe hole and cable entry, then adds the paging attributes HasMore, StartIndex and
	 * TotalSize.
	 */
	private Node ConvertDataToXML(Document document,int startIndex,int stepSize)
	{
		try {
			Element place = document.createElement("Data");
			Element temp = document.createElement("FieldDescriptions");
	        place.appendChild(temp);
			Element elementNode = null;
			String id = "";
	        String name = "";
	        String description = "";
	        String type = "";
	        String fieldSize = "";
	        // The descriptors are in the same order as the 14 Field values written into each row.
	        for (int i = 0; i < 14; i++) {
	            switch (i)
	            {
	                case 0:
	                    {
	                        id = "636";
	                        name = "Hole_NO";
	                        description = PowerConstants.power_error35;
	                        type = "4";
	                        fieldSize = "80";
	                        break;
	                    }
	                case 1:
	                    {
	                        id = "693";
	                        name = "Pipe_Sect_NO";
	                        description = PowerConstants.power_error10;
	                        type = "4";
	                        fieldSize = "80";
	                        break;
	                    }
	                case 2:
	                    {
	                        id = "718";
	                        name = "sequence";
	                        description = PowerConstants.power_error11;
	                        type = "1";
	                        fieldSize = "8";
	                        break;
	                    }
	                case 3:
	                    {
	                        id = "1504";
	                        name = "pipline_id";
	                        description = PowerConstants.power_error12;
	                        type = "4";
	                        fieldSize = "40";
	                        break;
	                    }
	                case 4:
	                    {
	                        id = "636";
	                        name = "CABLE_NO";
	                        description = PowerConstants.power_error13;
	                        type = "4";
	                        fieldSize = "80";
	                        break;
	                    }
	                case 5:
	                    {
	                        id = "636";
	                        name = "CABLE_Name";
	                        description = PowerConstants.power_error14;
	                        type = "4";
	                        fieldSize = "80";
	                        break;
	                    }
	                case 6:
	                    {
	                        id = "636";
	                        name = "Sect_NO";
	                        description = PowerConstants.power_error15;
	                        type = "4";
	                        fieldSize = "80";
	                        break;
	                    }
	                case 7:
	                    {
	                        id = "636";
	                        name = "Sect_Name";
	                        description = PowerConstants.power_error16;
	                        type = "4";
	                        fieldSize = "80";
	                        break;
	                    }
	                case 8:
	                    {
	                        id = "636";
	                        name = "Begin_Cable_NO";
	                        description = PowerConstants.power_error17;
	                        type = "4";
	                        fieldSize = "40";
	                        break;
	                    }
	                case 9:
	                    {
	                        id = "636";
	                        name = "End_Cable_NO";
	                        description = PowerConstants.power_error18;
	                        type = "4";
	                        fieldSize = "40";
	                        break;
	                    }
	                case 10:
	                    {
	                        id = "636";
	                        name = "Begin_Term_NO";
	                        description = PowerConstants.power_error19;
	                        type = "4";
	                        fieldSize = "40";
	                        break;
	                    }
	                case 11:
	                    {
	                        id = "636";
	                        name = "End_Term_NO";
	                        description = PowerConstants.power_error20;
	                        type = "4";
	                        fieldSize = "40";
	                        break;
	                    }
	                case 12:
	                    {
	                        id = "636";
	                        name = "CABLE_SECT_ID";
	                        description = PowerConstants.power_error21;
	                        type = "4";
	                        fieldSize = "40";
	                        break;
	                    }
	                case 13:
	                    {
	                        id = "636";
	                        name = "NOTES";
	                        description = PowerConstants.power_error22;
	                        type = "4";
	                        fieldSize = "255";
	                        break;
	                    }
	            }
	            elementNode = document.createElement("FieldDescription");
	            elementNode.setAttribute("Id", id);
	            elementNode.setAttribute("Name", name);
	            elementNode.setAttribute("Description", description);
	            elementNode.setAttribute("Type", type);
	            // Index 12, CABLE_SECT_ID, is sent with Display 0; every other column has Display
	            // 1.
	            if (i == 12)
                {
	                elementNode.setAttribute("Display", "0");
                }
	            else
                {
	                elementNode.setAttribute("Display", "1");
                }
	            elementNode.setAttribute("FieldSize", fieldSize);
	            temp.appendChild(elementNode);
	        }
	        //写List里数据，将List里数据转换成XML保存
			int sizeEnd = 0;
			int size = 0;
			if (stepSize != -1) {
				sizeEnd = startIndex + stepSize;
			}
			int i = objectHole.size();
			// Holes with no pipe sections, and sections with no pipe holes, produce no rows at
			// all.
			for (int j = 0; j < i; j++) {
	            ObjectModel objA = (ObjectModel)objectHole.get(j);
	            String holeid = objA.GetObjectID();
	            String hole_no = objA.GetObjectBM();
	            ArrayList alPipe = null;
	            if (objectPipeSect.get(holeid) != null) {
	                alPipe = (ArrayList)objectPipeSect.get(holeid);
	                int sizeB = alPipe.size();
	                for (int hh = 0; hh < sizeB; hh++) {
	                    ObjectModel objTemp1 = (ObjectModel)alPipe.get(hh);
	                    String pipeObjectID = objTemp1.GetObjectID();
	                    String pipesectbm = objTemp1.GetObjectBM();
	                    ArrayList alTemp = null;
	                    if (objectPipeHole.get(pipeObjectID) != null)
	                    {
	                        alTemp = (ArrayList)objectPipeHole.get(pipeObjectID);
	                        int sizeC = alTemp.size();
	                        for (int m = 0; m < sizeC; m++) {
	                            ObjectModel objTempTemp2 = (ObjectModel)alTemp.get(m);
	                            String pipehole = objTempTemp2.GetObjectID();
	                            int occupytype = objTempTemp2.GetResType();
	                            String type1 = "";
	                            // A resource type of -1 is written as an empty third field.
	                            if (occupytype == -1)
	                                type1 = "";
	                            else
	                                type1 = Integer.toString(occupytype);
	                            ArrayList lis = null;
	                            // A pipe hole with no cable entries still gets one row, whose
	                            // second data field is PowerConstants.power_error28 and whose
	                            // other cable fields are empty.
	                            if (objectCable.get(pipehole) == null) {
	                                CableModel cm = new CableModel(PowerConstants.power_error28, "","","","","","","","","","");
	                                lis = new ArrayList();
	                                lis.add(cm);
	                            }else
	                                lis = (ArrayList)objectCable.get(pipehole);
	                            int sizeD = lis.size();
	                            for (int n = 0; n < sizeD; n++) {
	                                CableModel cableModel = (CableModel)lis.get(n);
	                                String OccupyType = cableModel.getOccupyType();
	                                String StrCableBM = cableModel.getCableBM();
	                                String StrCableName = cableModel.getCableName();
	                                String StrCableSectBM = cableModel.getCabelSectBM();
	                                String StrCableSectName = cableModel.getCabelSectName();
	                                String StrBeginCblNO = cableModel.getBeginCblNO();
	                                String StrEndCblNO = cableModel.getEndCblNO();
	                                String StrBeginTermNO = cableModel.getBeginTermNO();
	                                String StrEndTermNO = cableModel.getEndTermNO();
	                                String StrCableSectID = cableModel.getCableSectID();
	                                String StrNotes = cableModel.getNotes();
	                                //StartIndex默认为0,StepSize默认为100
	                                //若StepSize为-1则返回全部数据
	                                if ((stepSize == -1) || ((size >= startIndex) && (size < sizeEnd))) {
	                                	size++;
	                                	Element row = document.createElement("Row");
	                                	place.appendChild(row);
	                                	Element content = null;
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", hole_no);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", pipesectbm);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", type1);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", OccupyType);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrCableBM);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrCableName);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrCableSectBM);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrCableSectName);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrBeginCblNO);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrEndCblNO);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrBeginTermNO);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrEndTermNO);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrCableSectID);
	                                	row.appendChild(content);
	                                
	                                	content = document.createElement("Field");
	                                	content.setAttribute("Value", StrNotes);
	                                	row.appendChild(content);
	                                }
	                                else
	                                	size++;
	                            }
	                        }
	                    }
	              }
	            }
		    }
	        //结束转换
			String strHasMore = "0";
			String strStartIndex = "";
			String strTotalSize = "";
			// TotalSize is the count of every candidate row, including rows outside the page.
			if (stepSize == -1) {
				strHasMore = "0";
				strStartIndex = Integer.toString(size);
				strTotalSize = Integer.toString(size);
			}else {
				strStartIndex = Integer.toString(sizeEnd);
				strTotalSize = Integer.toString(size);
				// With 250 rows and a page ending at 100, HasMore is 1 and StartIndex is 100; with
				// 40 rows, HasMore is 0 and StartIndex is 40.
				if (size >= sizeEnd)
					strHasMore = "1";
				else
				{
					strHasMore = "0";
					strStartIndex = Integer.toString(size);
				}
			}
			place.setAttribute("HasMore", strHasMore);
			place.setAttribute("StartIndex", strStartIndex);
			place.setAttribute("TotalSize", strTotalSize);
			
			String s = place.toString();
			Debug.println(s);
			
			return place;
		} catch (Exception ex) {
			Debug.println(ex.getMessage());
			throw new DAOSysException(ex.getMessage());
		}		   
	}
	
	/**
	 * 处理多值
	 * @param Value
	 * @return
	 */
	private String ProMultiValue(String Value) {
		// StringTokenizer skips empty tokens, so repeated '^' separators do not shift term
		// positions.
		StringTokenizer st = new StringTokenizer(Value,"^");
		StringBuffer oString = new StringBuffer(" ");
		int i = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			Debug.println(token);
			
			oString.append(" ");
			
		    // Position decides the role: operator, quoted value, then conjunction.
		    // "like^%A%^or^=^B1" becomes "  A.Hole_NO like '%A%' or A.Hole_NO = 'B1'".
		    switch (i%3) {
		    case 0:
		        if (!isListed(token, CONDITION_OPERATORS)) {
		            throw new DAOSysException(PowerConstants.power_error33);
		        }
		        oString.append("A.Hole_NO ");
		        // The token is appended as given, so an operator that passed the check with extra
		        // spaces or upper case keeps them in the SQL.
		        oString.append(token);
		        break;
		    case 1:
		        oString.append("'");
		        oString.append(token.replace("'", "''"));
		        oString.append("'");
		        break;
		    case 2:
		        if (!isListed(token, CONDITION_CONJUNCTIONS)) {
		            throw new DAOSysException(PowerConstants.power_error33);
		        }
		        oString.append(token);
		        break;
		    default:
		        break;
		    }
		    i = i + 1;
		}
		return oString.toString();
	}
	
	/**
	 * Returns false for null; otherwise trims and lower-cases the token, then needs an exact match
	 * with one entry of allowed.
	 */
	private static boolean isListed(String token, String[] allowed) {
		if (token == null) {
			return false;
		}
		String s = token.trim().toLowerCase();
		for (int k = 0; k < allowed.length; k++) {
			if (allowed[k].equals(s)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Runs the handler once on a sample "=" request and prints the resulting bus XML.
	 */
	public static void main(String[] args) {
		try {
			String xml2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"510\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"10956\" Name=\"HOLE_NO\" Value=\"%测试03%\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>";
			String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"510\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"10956\" Name=\"HOLE_NO\" Value=\"752HC#4027\" Type=\"4\" Condition=\"=\"/></Params></Action></Objectaction>";
			PowerBuiz power = new PowerBuiz();
			DOMDataBusImpl busi = new DOMDataBusImpl(xml);
			power.init(busi, null, null);
			power.processBuiz();
			Debug.println(busi.outputToXML());
			
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
