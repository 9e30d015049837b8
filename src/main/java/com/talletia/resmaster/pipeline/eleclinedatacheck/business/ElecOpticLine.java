package com.talletia.resmaster.pipeline.eleclinedatacheck.business;

import com.talletia.resmaster.pipeline.eleclinedatacheck.dao.GenerateSessionIDDao;
import com.talletia.resmaster.pipeline.eleclinedatacheck.dao.PortLineDao;
import com.talletia.resmaster.pipeline.eleclinedatacheck.dao.TermLineDao;
import com.talletia.resmaster.pipeline.eleclinedatacheck.model.PortTermModel;
import com.talletia.resmaster.pipeline.eleclinedatacheck.model.TermPortModel;
import com.talletia.resmaster.pipeline.eleclinedatacheck.model.TermTermModel;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ElecOpticLine extends BuizLogicHandler implements PipeLineConstants{

	
	/**
	 * Each Param runs query, then read, then delete, all with the same session ID; the delete must
	 * come after the read, or the read finds no rows.
	 */
	public void processBuiz() throws AppException, XMLDocException {
		try{
			Debug.println("ElecOpticLine DataCheck`s processBuiz ...");
			// The first child of the returned content must be an element; if it is a text node
			// such as whitespace, the cast throws ClassCastException, which the last catch turns
			// into an AppException.
			Element eleInputEle = (Element)getInputContent("Objectaction", false).getFirstChild();
			// getElementsByTagName matches Param at any depth below the input element, in document
			// order, so the Output children follow the same order.
			NodeList listParam = eleInputEle.getElementsByTagName("Param");
			
			Debug.println(outdoors_error203);
			Debug.println(outdoors_error204);
			//生成SessionID
			GenerateSessionIDDao generateSessionIDDao = new GenerateSessionIDDao();
			Debug.println(outdoors_error205);
			// Output elements are created from this document so they can be appended to it without
			// importing.
			Document document = getDOM();
			// Gets exactly one child per Param whose Method is 1 to 8, either a result element or
			// an ErrorFlag.
			Element elementOutputRoot = document.createElement("Output");
			Debug.println(outdoors_error206 + listParam.getLength());
			for(int i = 0;i < listParam.getLength();i++)
			{
				Element paramElement = (Element)listParam.item(i);
				Debug.println(outdoors_error207);	
				//get sessionID
				String str_sessionID = generateSessionIDDao.generateSessionID();

				// The MethodID value is what every branch passes to its DAO as the ID to query.
				String str_moduleID = XMLDocUtils.getAttribute(paramElement, "MethodID", false);
				//获取接口处理标志
				String str_methodFlag = XMLDocUtils.getAttribute(paramElement,"Method",false);
				Debug.println(outdoors_error208+str_methodFlag);
				//根据接口处理标志来调用对应的DAO并返回数据
				if(str_methodFlag.equals("1")){
					TermLineDao termlinedao=new TermLineDao();
					// The third argument is 1 here and 2 in the flag 2 branch, and it pairs with
					// the read that follows: getTermTermInf after 1, getTermPortInf after 2.
					if(termlinedao.callQueryTermByModuleProc(str_moduleID, str_sessionID, 1))
					{
						Debug.println(outdoors_error209+str_sessionID);
						//获取临时表返回数据
						TermTermModel termtermmodel[]=termlinedao.getTermTermInf(str_sessionID);
						Element elementoutputRoot=(Element)(new TermTermModel().toDOM(document, termtermmodel));
						// ModuleID and SessionID on the result let the caller match each result
						// element to its Param.
						elementoutputRoot.setAttribute("ModuleID",str_moduleID);
						elementoutputRoot.setAttribute("SessionID", str_sessionID);
						// elementoutputRoot (lower-case o) is this Param's result;
						// elementOutputRoot is the shared Output it is appended to.
						elementOutputRoot.appendChild(elementoutputRoot);
						//删除当前的临时数据
						if(termlinedao.delTmpTermTerm(str_sessionID)){
							Debug.println(outdoors_error210);
						}
					}
					else{
						
						// The element is appended before its attributes are set, which works
						// because it is the same live node either way.
						Element ele_msg=document.createElement("ErrorFlag");
						elementOutputRoot.appendChild(ele_msg);
						ele_msg.setAttribute("Value","-1");

						// Only this branch uses outdoors_error211; flags 2 to 8 report
						// outdoors_error165.
						ele_msg.setAttribute("Description", outdoors_error211);
					}
				}
				else if(str_methodFlag.equals("2")){
					TermLineDao termlinedao=new TermLineDao();
					if(termlinedao.callQueryTermByModuleProc(str_moduleID, str_sessionID, 2))
					{
						Debug.println(outdoors_error212);
						//获取临时表返回数据
						TermPortModel termportmodel[]=termlinedao.getTermPortInf(str_sessionID);
						Element elementoutputRoot=(Element)(new TermPortModel().toDOM(document, termportmodel));
						elementoutputRoot.setAttribute("ModuleID",str_moduleID);
						elementoutputRoot.setAttribute("SessionID", str_sessionID);
						elementOutputRoot.appendChild(elementoutputRoot);
						//删除当前的临时数据
						if(termlinedao.delTmpTermPort(str_sessionID)){
							Debug.println(outdoors_error213);
						}
					}
					else{
						
						Element ele_msg=document.createElement("ErrorFlag");
						elementOutputRoot.appendChild(ele_msg);
						ele_msg.setAttribute("Value","-1");

						ele_msg.setAttribute("Description", outdoors_error165);
					}
				}
				else if(str_methodFlag.equals("3")){
					TermLineDao termlinedao=new TermLineDao();
					// Flag 3 differs from flag 1 only in this query call; it reads and deletes the
					// same term-term rows.
					if(termlinedao.callQueryOpticTermByModuleProc(str_moduleID, str_sessionID, 1))
					{
						Debug.println(outdoors_error214);
						//获取临时表返回数据
						TermTermModel termtermmodel[]=termlinedao.getTermTermInf(str_sessionID);
						Element elementoutputRoot=(Element)(new TermTermModel().toDOM(document, termtermmodel));
						elementoutputRoot.setAttribute("ModuleID",str_moduleID);
						elementoutputRoot.setAttribute("SessionID", str_sessionID);
						elementOutputRoot.appendChild(elementoutputRoot);
						//删除当前的临时数据
						if(termlinedao.delTmpTermTerm(str_sessionID)){
							Debug.println(outdoors_error213);
							
						}
					}
					else{
						
						Element ele_msg=document.createElement("ErrorFlag");
						elementOutputRoot.appendChild(ele_msg);
						ele_msg.setAttribute("Value","-1");

						ele_msg.setAttribute("Description", outdoors_error165);
					}
				}
				else if(str_methodFlag.equals("4")){
					TermLineDao termlinedao=new TermLineDao();
					// Flag 4 differs from flag 2 only in this query call, with the same term-port
					// read and delete.
					if(termlinedao.callQueryOpticTermByModuleProc(str_moduleID, str_sessionID, 2))
					{
						Debug.println(outdoors_error215);
						//获取临时表返回数据
						TermPortModel termportmodel[]=termlinedao.getTermPortInf(str_sessionID);
						Element elementoutputRoot=(Element)(new TermPortModel().toDOM(document, termportmodel));
						elementoutputRoot.setAttribute("ModuleID",str_moduleID);
						elementoutputRoot.setAttribute("SessionID", str_sessionID);
						elementOutputRoot.appendChild(elementoutputRoot);
						//删除当前的临时数据
						if(termlinedao.delTmpTermPort(str_sessionID)){
							Debug.println(outdoors_error213);
							
						}
					}
					else{
						
						Element ele_msg=document.createElement("ErrorFlag");
						elementOutputRoot.appendChild(ele_msg);
						ele_msg.setAttribute("Value","-1");

						ele_msg.setAttribute("Description", outdoors_error165);
					}
				}
				else if(str_methodFlag.equals("5")){
					// Flags 5 to 8 use PortLineDao and share one read, getPortTermInf, and one
					// delete, delTmpPortTerm; only the query call changes between them.
					PortLineDao portlinedao=new PortLineDao();
					if(portlinedao.callQueryPortByCardProc(str_moduleID, str_sessionID)){
						Debug.println(outdoors_error216);
						//获取临时表返回数据
						PortTermModel porttermmodel[]=portlinedao.getPortTermInf(str_sessionID);
						Element elementoutputRoot=(Element)(new PortTermModel().toDOM(document, porttermmodel));
						// These branches label the MethodID value as CardID instead of ModuleID.
						elementoutputRoot.setAttribute("CardID",str_moduleID);
						elementoutputRoot.setAttribute("SessionID", str_sessionID);
						elementOutputRoot.appendChild(elementoutputRoot);
						//删除当前的临时数据
						if(portlinedao.delTmpPortTerm(str_sessionID)){
							Debug.println(outdoors_error213);
							
						}
					}
					else{
						
						Element ele_msg=document.createElement("ErrorFlag");
						elementOutputRoot.appendChild(ele_msg);
						ele_msg.setAttribute("Value","-1");

						ele_msg.setAttribute("Description", outdoors_error165);
					}
				}
				else if(str_methodFlag.equals("6")){
					PortLineDao portlinedao=new PortLineDao();
					if(portlinedao.callQueryOpticPortByCardProc(str_moduleID,str_sessionID)){
						Debug.println(outdoors_error217);
						//获取临时表返回数据
						PortTermModel porttermmodel[]=portlinedao.getPortTermInf(str_sessionID);
						Element elementoutputRoot=(Element)(new PortTermModel().toDOM(document, porttermmodel));
						elementoutputRoot.setAttribute("CardID",str_moduleID);
						elementoutputRoot.setAttribute("SessionID", str_sessionID);
						elementOutputRoot.appendChild(elementoutputRoot);
						//删除当前的临时数据
						if(portlinedao.delTmpPortTerm(str_sessionID)){
							Debug.println(outdoors_error213);
						}
					}
					else{
						
						Element ele_msg=document.createElement("ErrorFlag");
						elementOutputRoot.appendChild(ele_msg);
						ele_msg.setAttribute("Value","-1");

						ele_msg.setAttribute("Description", outdoors_error165);
					}
				}
				else if(str_methodFlag.equals("7")){
					PortLineDao portlinedao=new PortLineDao();
					// Flags 7 and 8 take no type argument; the query call alone sets them apart
					// from 5 and 6.
					if(portlinedao.callQueryElecPortByShelfProc(str_moduleID, str_sessionID)){
						Debug.println(outdoors_error216);
						//获取临时表返回数据
						PortTermModel porttermmodel[]=portlinedao.getPortTermInf(str_sessionID);
						Element elementoutputRoot=(Element)(new PortTermModel().toDOM(document, porttermmodel));
						elementoutputRoot.setAttribute("CardID",str_moduleID);
						elementoutputRoot.setAttribute("SessionID", str_sessionID);
						elementOutputRoot.appendChild(elementoutputRoot);
						//删除当前的临时数据
						if(portlinedao.delTmpPortTerm(str_sessionID)){
							Debug.println(outdoors_error213);
							
						}
					}
					else{
						
						Element ele_msg=document.createElement("ErrorFlag");
						elementOutputRoot.appendChild(ele_msg);
						ele_msg.setAttribute("Value","-1");

						ele_msg.setAttribute("Description", outdoors_error165);
					}
				}
				else if(str_methodFlag.equals("8")){
					PortLineDao portlinedao=new PortLineDao();
					if(portlinedao.callQueryOpticPortByShelfProc(str_moduleID,str_sessionID)){
						Debug.println(outdoors_error217);
						//获取临时表返回数据
						PortTermModel porttermmodel[]=portlinedao.getPortTermInf(str_sessionID);
						Element elementoutputRoot=(Element)(new PortTermModel().toDOM(document, porttermmodel));
						elementoutputRoot.setAttribute("CardID",str_moduleID);
						elementoutputRoot.setAttribute("SessionID", str_sessionID);
						elementOutputRoot.appendChild(elementoutputRoot);
						//删除当前的临时数据
						if(portlinedao.delTmpPortTerm(str_sessionID)){
							Debug.println(outdoors_error213);
							
						}
					}
					else{
						
						Element ele_msg=document.createElement("ErrorFlag");
						elementOutputRoot.appendChild(ele_msg);
						ele_msg.setAttribute("Value","-1");

						ele_msg.setAttribute("Description", outdoors_error165);
					}
				}
			}//end for

			// Runs once after the loop, so an exception on any Param leaves no output set at all.
			setOutputContent(elementOutputRoot);
		}
		catch(XMLDocException ex){
			Debug.println(ex.toString());
			throw new DBFinderException(ex.getMessage());
		}
		catch(Exception ex){
			Debug.println(ex.toString());
			throw new AppException(ex.getMessage());
		}
	}
	//测试方法
	public static void main(String[] args) 
	{
		try 
		{
			// One Param for each Method value 1 to 8, all with the same MethodID, so a single run
			// goes through every branch.
			String string = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+ 
							"<Objectaction>"+
							"<Input><Param Method=\"1\" MethodID=\"000103130000000000143076\"></Param>"
							+"<Param Method=\"2\" MethodID=\"000103130000000000143076\"></Param>"
							+"<Param Method=\"3\" MethodID=\"000103130000000000143076\"></Param>"
							+"<Param Method=\"4\" MethodID=\"000103130000000000143076\"></Param>"
							+"<Param Method=\"5\" MethodID=\"000103130000000000143076\"></Param>"
							+"<Param Method=\"6\" MethodID=\"000103130000000000143076\"></Param>"
							+"<Param Method=\"7\" MethodID=\"000103130000000000143076\"></Param>"
							+"<Param Method=\"8\" MethodID=\"000103130000000000143076\"></Param>"
							+"</Input></Objectaction>";
			ElecOpticLine buiz = new ElecOpticLine();
			//生成数据总线的实现类对象
			DOMDataBusImpl dataBus = new DOMDataBusImpl(string); 
			// init must run before processBuiz so getInputContent and getDOM have a bus to work
			// on; the other two arguments are left null.
			buiz.init(dataBus,null,null);
			buiz.processBuiz();
			//获取返回的值
			Debug.println(dataBus.outputToXML());
		} catch (Exception we) 
		{
			we.printStackTrace();
		}
	
	}
		

}
