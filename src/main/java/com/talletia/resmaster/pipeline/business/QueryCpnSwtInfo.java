/*
 * Looks up, for each requested switch ID, the ports on its cards and where each port's cable pair
 * leads, and returns them as XML. processBuiz reads ResID attributes from the children of the
 * first input element and turns each into a numeric literal through toNumericLiteral. It splices
 * them into one outer-joined Oracle query and writes one Fields element per result row under Data,
 * inside an Output element whose ErrorFlag holds the row count. main drives the same path from an
 * inline request.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.math.BigDecimal;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QueryCpnSwtInfo extends BuizLogicHandler implements PipeLineConstants{

	public QueryCpnSwtInfo() {
		super();
		
	}

	public void processBuiz() throws AppException, XMLDocException {
		// The first child of the input root is the data element, and every one of its children is
		// read as a request entry whatever its tag name, so the Fields and Field entries in main
		// count alike.
		Element Data = (Element)((Element)super.getInputContent()).getChildNodes().item(0);
		NodeList fields = null;
		if(Data != null)
			fields = Data.getChildNodes();
		String resIds = null;
		// Builds the IN list: ResIDs 5 and 07 become "(5,7)", because a comma follows every entry
		// except the last, which gets the closing parenthesis.
		if(fields != null && fields.getLength()>0){
			resIds = "(";
			for(int i=0;i<fields.getLength();i++){
				Element temp = (Element)fields.item(i);
				resIds += toNumericLiteral(temp.getAttribute("ResID"));
				if(i!=fields.getLength()-1)
					resIds += ",";
				else
					resIds += ")";
			}		
		}
		// With no entries, no query runs and no output content is set.
		if(resIds == null)
			return;
		// Inner joins walk from each live switch through its union link, shelf slots and cards to
		// every live port. The (+) outer joins then attach the pair connected to that port, its
		// cable section, and a second connection on the same pair from a different port. That
		// port's card, slot, shelf and switch form the Z side. Ports with no pair still give a
		// row, with null pair and Z columns. Rows are ordered by port number, then pair number.
		String sql ="select"
			+ " a_eqp.eqp_id, a_eqp.eqp_no, e.card_id, e.card_no, a_port.port_id, a_port.port_no, a_cbl.cbl_sect_id, a_cbl.cbl_sect_no, a_pair.pair_id, a_pair.little_pair_no,"
			+ " z_eqp.eqp_id as z_eqp_id, z_eqp.eqp_no as z_eqp_no, z_card.card_id as z_card_id, z_card.card_no as z_card_no, z_port.port_id as z_port_id, z_port.port_no as z_port_no"

			+" from cpn_switch                 a,"
			+"      rme_res_union           b,"
			+"      rme_slot                    c,"
			+"      rme_slot_card              d,"
			+"      rme_card                      e,"
			+"      rme_port                       a_port,"
			+"      rme_eqp                          a_eqp,"
			+"      cbl_conjunction            a_conj,"
			+"      cbl_pair                           a_pair,"
			+"      cbl_cable_sect                 a_cbl,"
			+"      cbl_conjunction               b_conj,"
			+"      rme_port                             z_port,"
			+"      rme_slot_card                z_slot_card,"
			+"      rme_card            z_card,"
			+"      rme_slot                            z_slot,"
			+"      rme_res_union                z_res_union,"
			+"      cpn_switch            z_cpn,"
			+"      rme_eqp                           z_eqp"
			+" where a.switch_id in " + resIds + " "

			+" and a.delete_state = 0"

			+" and a.switch_id = a_eqp.eqp_id"

			+" and a.switch_id = b.a_res_id"
			+" and b.z_res_type_id = '305'"
			+" and b.z_res_id = c.shelf_id"
			+" and c.delete_state = 0"

			+" and d.slot_id = c.slot_id"
			+" and d.delete_state = 0"

			+" and d.card_id = e.card_id"
			+" and e.delete_state = 0"

			+" and e.card_id = a_port.card_id"
			+" and a_port.delete_state = 0"

			+" and a_conj.res_typea_id(+) = 310" 
			+" and a_conj.res_typeb_id(+) = 802"
			+" and a_conj.resa_id( +) = a_port.port_id"

			+" and a_conj.resb_id = a_pair.pair_id(+)"
			+" and a_pair.delete_state(+) = 0"

			+" and a_pair.cable_sect_id = a_cbl.cbl_sect_id(+)"

			+" and a_conj.delete_state(+) = 0"

			+" and a_conj.resb_id = b_conj.resb_id(+)"
			+" and b_conj.res_typea_id(+) = 310"
			+" and b_conj.res_typeb_id(+) = 802"
			+" and b_conj.delete_state(+) = 0"
			+" and b_conj.resa_id(+) < > a_conj.resa_id"

			+" and b_conj.resa_id = z_port.port_id(+)"
			+" and z_port.delete_state(+) = 0"


			+" and z_port.card_id = z_slot_card.card_id(+)"
			+" and z_slot_card.delete_state(+) = 0"

			+" and z_port.card_id = z_card.card_id(+)"
			+" and z_card.delete_state(+) = 0"

			+" and z_slot_card.slot_id = z_slot.slot_id(+)"
			+" and z_slot.delete_state(+) = 0"

			+" and z_slot.shelf_id = z_res_union.z_res_id(+)"
			+" and z_res_union.delete_state(+) = 0"
			+" and z_res_union.a_res_type_id(+) = 901"
			+" and z_res_union.a_res_id = z_cpn.switch_id(+)"

			+" and z_cpn.delete_state(+) = 0"

			+" and z_cpn.switch_id = z_eqp.eqp_id(+)"
			+" and z_eqp.delete_state(+) = 0"
			+" order by a_port.port_no, a_pair.little_pair_no";
		Document doc = getDOM();
		Element retData = doc.createElement("Data");
		Element temp = null; 
		int resCount = 0;		
		
		try {
			BasicDAO dao = new BasicDAO();
			ResultSet rs = dao.excuteQuery(sql);
			while(rs.next()){
				temp = doc.createElement("Fields");
				// Column labels must match the select list: the Z side is read through its z_
				// aliases because the unaliased names belong to the A side.
				temp.setAttribute("A_SwtID", rs.getString("eqp_id"));
				temp.setAttribute("A_SwtNO", rs.getString("eqp_no"));
				temp.setAttribute("A_CardID", rs.getString("card_id"));
				temp.setAttribute("A_CardNO", rs.getString("card_no"));
				temp.setAttribute("A_PortID", rs.getString("port_id"));
				temp.setAttribute("A_PortNO", rs.getString("port_no"));
				temp.setAttribute("CpnLineID", rs.getString("cbl_sect_id"));
				temp.setAttribute("CpnLineNO", rs.getString("cbl_sect_no"));
				temp.setAttribute("LineSerialID", rs.getString("pair_id"));
				temp.setAttribute("LineSerialNO", rs.getString("little_pair_no"));
				temp.setAttribute("Z_SwtID", rs.getString("z_eqp_id"));
				temp.setAttribute("Z_SwtNO", rs.getString("z_eqp_no"));
				temp.setAttribute("Z_CardID", rs.getString("z_card_id"));
				temp.setAttribute("Z_CardNO", rs.getString("z_card_no"));
				temp.setAttribute("Z_PortID", rs.getString("z_port_id"));
				temp.setAttribute("Z_PortNO", rs.getString("z_port_no"));
				retData.appendChild(temp);
				resCount++;
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		
		Element output,errFlg;
		output = doc.createElement("Output");
		errFlg = doc.createElement("ErrorFlag");
		output.appendChild(errFlg);
		// ErrorFlag Value carries the row count rather than a status code, so zero means the
		// switches had no matching live ports.
		errFlg.setAttribute("Value", String.valueOf(resCount));
		errFlg.setAttribute("Description", PipeLineConstants.outdoors_error20);		
		output.appendChild(retData);
		super.setOutputContent(output);
	
	}

	/**
	 * Parses the ID as a BigDecimal and prints it in plain form, so only numeric text reaches the
	 * query: " 0012 " becomes "12" and "1e3" becomes "1000". Anything non-numeric fails with an
	 * AppException naming the raw value.
	 */
	private static String toNumericLiteral(String id) throws AppException {
		try {
			return new BigDecimal(id.trim()).toPlainString();
		} catch (NumberFormatException e) {
			throw new AppException("Invalid ResID: " + id);
		}
	}
	
	/**
	 * Builds a bus from an inline three-entry request, initialises the handler with it, runs
	 * processBuiz and prints the bus output XML.
	 */
	public static void main (String[] args) {
		String body = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Data><Fields Type=\"901\" ResID=\"000109010000000000002960\"/><Field Type=\"901\" ResID=\"000109010000000000002961\"/><Field Type=\"901\" ResID=\"000109010000000000003624\"/></Data></Input>";
		try {				
			QueryCpnSwtInfo qes = new QueryCpnSwtInfo();		
			DOMDataBusImpl busi = new DOMDataBusImpl(body);					
			qes.init(busi, null, null);	
			qes.processBuiz();	
			String tmp = busi.outputToXML();
			System.out.println(tmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
