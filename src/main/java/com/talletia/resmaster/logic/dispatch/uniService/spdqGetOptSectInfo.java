/*
 * Runs an optical-section query inside the BuizLogicHandler framework. processBuiz reads paging
 * values from the first Action element. It maps each Param with a non-empty Value to a table and
 * column through ChannelOperateDAOOracle.getTableFiled, and keeps the value and condition for
 * thirteen recognised columns. Those filters, the paging values and the handler's DOM go to
 * TrsPubTools.getOptSectInfoXMLBySPDQ, and the element it returns becomes the handler output. A
 * Param mapping to any other table or column has no effect. main shows the call order: init with a
 * DOMDataBusImpl built from the XML, then processBuiz, then outputToXML on the same bus.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import com.talletia.resmaster.logic.dispatch.uniService.dao.ChannelOperateDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class spdqGetOptSectInfo extends BuizLogicHandler {
	public void processBuiz() throws XMLDocException, AppException {
		// Each array stays null when no Param sets it; once set, index 0 holds the value and index
		// 1 the condition.
		String [] OPT_SECT_NO  = null;
		String [] OPT_SECT_NAME = null;
		String [] ALIAS = null;
		String [] CAPACITY = null;
		String [] REGION_NAME = null;
		String [] OPT_NO = null;
		String [] BEGIN_TYPE_ID = null;
		String [] CNT_BOX_NO = null;
		String [] END_TYPE_ID = null;
		String [] TIE_IN_NO = null;
		String [] OPT_ROAD_NAME = null;
		String [] SYS_NAME = null;
		String [] CIRCUIT_NAME = null;

		//构造用于获得传入参数列表对应的表列名
		ChannelOperateDAOOracle dao = new ChannelOperateDAOOracle();

		Element inputElement = (Element)(getInputContent());

		Element actionElement = (Element)inputElement.getElementsByTagName("Action").item(0);
		// A missing Action element, or a non-numeric StartIndex or StepSize, throws before any
		// Param is read.
		int startIndex = Integer.parseInt(actionElement.getAttribute("StartIndex"));
		int stepSize = Integer.parseInt(actionElement.getAttribute("StepSize"));

		NodeList nl = inputElement.getElementsByTagName("Param");
		for(int i=0; i<nl.getLength(); i++){
			Element paraNode = (Element)nl.item(i);
			String propertyId = paraNode.getAttribute("PropertyId");
			String value = paraNode.getAttribute("Value");
			String condition = paraNode.getAttribute("Condition");
			// Params with an empty Value are skipped before the table lookup, so they add no
			// filter; an absent Condition is read by DOM as "" and is stored as it is.
			if(value == null || value.equals(""))	continue;
			// Index 0 of the result is compared with table names and index 1 with column names
			// below.
			String [] tableColumn = dao.getTableFiled(propertyId);

			// If two Params map to the same column, the later one replaces the earlier array.
			if(tableColumn[0].equals("OPT_OPTICAL_SECT")){
				if(tableColumn[1].equals("OPT_SECT_NO")){
					OPT_SECT_NO = new String[2];
					OPT_SECT_NO[0] = new String(value);
					OPT_SECT_NO[1] = new String(condition);
				}
				else if(tableColumn[1].equals("OPT_SECT_NAME")){
					OPT_SECT_NAME = new String[2];
					OPT_SECT_NAME[0] =  new String(value);
					OPT_SECT_NAME[1] = new String(condition);
				}
				else if(tableColumn[1].equals("ALIAS")){
					ALIAS = new String[2];
					ALIAS[0] =  new String(value);
					ALIAS[1] = new String(condition);
				}
				else if(tableColumn[1].equals("CAPACITY")){
					CAPACITY = new String[2];
					CAPACITY[0] =  new String(value);
					CAPACITY[1] = new String(condition);
				}
				else if(tableColumn[1].equals("BEGIN_TYPE_ID")){
					BEGIN_TYPE_ID = new String[2];
					BEGIN_TYPE_ID [0] = new String(value);
					BEGIN_TYPE_ID [1] = new String(condition);
				}
				else if(tableColumn[1].equals("END_TYPE_ID")){
					END_TYPE_ID = new String[2];
					END_TYPE_ID[0] = new String(value);
					END_TYPE_ID[1] = new String(condition);
				}
			}
			else if(tableColumn[0].equals("TRS_CIRCUIT")){
				if(tableColumn[1].equals("CIRCUIT_NAME")){
					CIRCUIT_NAME = new String[2];
					CIRCUIT_NAME[0] =  new String(value);
					CIRCUIT_NAME[1] = new String(condition);
				}
			}
			else if(tableColumn[0].equals("TRS_SYS")){
				if(tableColumn[1].equals("SYS_NAME")){
					SYS_NAME = new String[2];
					SYS_NAME[0] =  new String(value);
					SYS_NAME[1] = new String(condition);
				}
			}
			else if(tableColumn[0].equals("OPT_OPTICAL")){
				if(tableColumn[1].equals("OPT_NO")){
					OPT_NO = new String[2];
					OPT_NO[0] =  new String(value);
					OPT_NO[1] = new String(condition);
				}
			}
			else if(tableColumn[0].equals("SPC_REGION")){
				if(tableColumn[1].equals("REGION_NAME")){
					REGION_NAME = new String[2];
					REGION_NAME[0] = new String(value);
					REGION_NAME[1] = new String(condition);
				}
			}
			else if(tableColumn[0].equals("OPT_CONNECT_BOX")){
				if(tableColumn[1].equals("CNT_BOX_NO")){
					CNT_BOX_NO = new String[2];
					CNT_BOX_NO[0] = new String(value);
					CNT_BOX_NO[1] = new String(condition);
				}
			}
			else if(tableColumn[0].equals("OPT_TIE_IN")){
				if(tableColumn[1].equals("TIE_IN_NO")){
					TIE_IN_NO = new String[2];
					TIE_IN_NO[0] = new String(value);
					TIE_IN_NO[1] = new String(condition);
				}
			}
			else if(tableColumn[0].equals("OPT_ROAD")){
				if(tableColumn[1].equals("OPT_ROAD_NAME")){
					OPT_ROAD_NAME = new String[2];
					OPT_ROAD_NAME[0] =  new String(value);
					OPT_ROAD_NAME[1] = new String(condition);
				}
			}
		}

		TrsPubTools trpTools=new TrsPubTools();
		// Arguments are positional, and their order here differs from the declaration order above,
		// since REGION_NAME comes before OPT_NO. A new filter needs its array, a branch in the
		// loop and the matching parameter position.
		Element outputElement = (Element) trpTools.getOptSectInfoXMLBySPDQ(startIndex,stepSize,OPT_SECT_NO,OPT_SECT_NAME,
					ALIAS,CAPACITY,REGION_NAME,OPT_NO,BEGIN_TYPE_ID,CNT_BOX_NO,END_TYPE_ID,TIE_IN_NO,OPT_ROAD_NAME,
					SYS_NAME,CIRCUIT_NAME,this.getDOM());
		 // The section-information element is the handler's whole output.
		 setOutputContent(outputElement);
	}



	public static void main(String[] args) {
		InputStream in;
		try {
			in = new FileInputStream("C:\\XXinput.xml");
			byte[] bt = new byte[in.available()];
			in.read(bt);
			in.close();
			String xml = new String(bt);
			System.out.println(xml);
			spdqGetOptSectInfo tssdqgosi = new spdqGetOptSectInfo();
			// The data bus is built from the file's XML and passed to init, and it is where
			// outputToXML later reads the result.
			DOMDataBusImpl dbs = new DOMDataBusImpl(xml);
			tssdqgosi.init(dbs, null, null);
			tssdqgosi.processBuiz();

			System.out.println(dbs.outputToXML());
		}  catch (Exception e) {

			e.printStackTrace();
		}
	}
}
