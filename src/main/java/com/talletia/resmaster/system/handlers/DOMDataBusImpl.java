/*
 * Wraps an incoming XML request in a single DOM document shaped as databus, with an input section
 * holding the request and an empty output section for results. Handlers read parameters from input
 * by tag name and occurrence, and they append results to output. outputToXML serializes the first
 * output node, or a default result when none was added. moveOutputToInput lets one step's output
 * become the next step's input on the same document.
 */
package com.talletia.resmaster.system.handlers;

import com.talletia.resmaster.system.model.ResultModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * DOMDataBus
 * 
 */

public class DOMDataBusImpl {
	public static final String DTD_PUBLIC_ID = null;

	public static final String DTD_SYSTEM_ID = null;

	public static final boolean VALIDATING = false;

	public static final String XML_INPUT_BUS = "input";
	public static final String XML_OUTPUT_BUS = "output";

	public static final String XML_DATA_BUS = "databus";

	/**
	 * Marks the end of the XML declaration, so the prolog can be kept in front of the wrapper
	 * elements.
	 */
	public static final String XML_SUFFIX = "?>";
	
	/**
	 * Document data bus
	 */
	private Document dataBusDOM;

	/**
	 * Root element of the document
	 */
	private Element rootElement;
	/**
	 * Constructor
	 */
	public DOMDataBusImpl(String xmlIn) throws XMLDocException {
		dataBusDOM =
			XMLDocUtils.fromXML(
				buildupDataBusXML(xmlIn),
				DTD_PUBLIC_ID,
				DTD_SYSTEM_ID,
				VALIDATING);
		rootElement = dataBusDOM.getDocumentElement();
	}

	/**
	 * Wraps the input XML into a databus document with input and output sections
	 */
	private String buildupDataBusXML(String xmlIn) {
		StringBuffer   buffer = new StringBuffer();
		int pos = 0;
		// Example: "<?xml ... ?><route>..</route>" keeps its declaration, which is then followed
		// by <databus><input><route>..</route></input><output></output></databus>. Input with no
		// "?>" gets a GB2312 declaration prepended instead.
		int suffPos = xmlIn.indexOf(XML_SUFFIX);
		if(suffPos < 0) {
			buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\" ?>");
		} else {
			pos = suffPos+XML_SUFFIX.length();
			buffer.append(xmlIn.substring(0,pos));
		}
		buffer.append(buildupStartNode(XML_DATA_BUS));
		buffer.append(buildupStartNode(XML_INPUT_BUS));
		buffer.append(xmlIn.substring(pos,xmlIn.length()));
		buffer.append(buildupEndNode(XML_INPUT_BUS));
		buffer.append(buildupStartNode(XML_OUTPUT_BUS));
		buffer.append(buildupEndNode(XML_OUTPUT_BUS));
		buffer.append(buildupEndNode(XML_DATA_BUS));
		return buffer.toString();
	}
	
	private String buildupStartNode(String xmlNode) {
		StringBuffer nodeString = new StringBuffer("<");
		nodeString.append(xmlNode);
		nodeString.append(">");
		return nodeString.toString();
	}
	private String buildupEndNode(String xmlNode) {
		StringBuffer nodeString = new StringBuffer("</");
		nodeString.append(xmlNode);
		nodeString.append(">");
		return nodeString.toString();
	}

	public Node getInputContent(String nodeName, boolean required)
		throws XMLDocException {
		Element inputNode = XMLDocUtils.getChild(rootElement, XML_INPUT_BUS, false);
		return XMLDocUtils.getChild(inputNode, nodeName, required);	
	}
	
	public Node getInputContent() throws XMLDocException {
		Element inputNode = XMLDocUtils.getChild(rootElement, XML_INPUT_BUS, false);
		// Returns the first child of input, which may be a whitespace text node rather than the
		// request element, or null if input is empty.
		return inputNode.getFirstChild();
	}

	public String getInputParamValue(String parentName, String paramName, int order)
		throws XMLDocException {
		Element inputNode = XMLDocUtils.getChild(rootElement, XML_INPUT_BUS, false);
		Element parentNode = XMLDocUtils.getChild(inputNode, parentName, false);
		return getInputParamValue(parentNode, paramName, order, null);		
	}

	public String getInputParamValue(String paramName, int order)
		throws XMLDocException {
		Element inputNode = XMLDocUtils.getChild(rootElement, XML_INPUT_BUS, false);
		return getInputParamValue(inputNode, paramName, order, null);
	}
	private String getInputParamValue(Element node, String paramName, int order, String value)
		throws XMLDocException {
		NodeList list = node.getChildNodes();
		String val = value;
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n != null && n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n;
				if (e.getTagName().equals(paramName)) {
					// order is a 1-based occurrence counter across the whole subtree in document
					// order; an index of 0 or any negative value also returns the first match.
					order--;
					if(order <= 0)
						return XMLDocUtils.getContent(e, true);
				}
				// The recursive call gets its own copy of order, so after a miss the matches
				// inside e are subtracted here to keep the count right for later siblings.
				// Example: for startid with index 2, the first startid drops order to 1 and its
				// empty subtree subtracts 0. The second startid then drops order to 0 and is
				// returned.
				val = getInputParamValue(e, paramName, order, val);
				if (val != null)
					return val;
				order -= e.getElementsByTagName(paramName).getLength();
			}
		}
		return val;
	}
	
	public void setOutputContent(Node out) throws XMLDocException {
		Element outputNode = XMLDocUtils.getChild(rootElement, XML_OUTPUT_BUS, false);		
		outputNode.appendChild(out);
	}
	
	/**
	 * Move the contents of the output data bus to the input data bus
	 */
	public void moveOutputToInput() throws XMLDocException {
		Element inputNode = XMLDocUtils.getChild(rootElement, XML_INPUT_BUS, false);
		Element outputNode = XMLDocUtils.getChild(rootElement, XML_OUTPUT_BUS, false);
		NodeList cList = outputNode.getChildNodes();
		
		int max_len = cList.getLength();
		// Walking backwards keeps the indices valid while the live list shrinks; as a result, the
		// moved nodes are appended to input in reverse order.
		for(int i = max_len; i>0; i--) {
		    inputNode.appendChild(outputNode.removeChild(cList.item(i-1)));
		}
	}
	
	public void clearInputContent() throws XMLDocException {
		Element inputNode = XMLDocUtils.getChild(rootElement, XML_INPUT_BUS, false);
                NodeList cList = inputNode.getChildNodes();

                int max_len = cList.getLength();
                for(int i = max_len; i>0; i--) {
                    inputNode.removeChild(cList.item(i-1));
                }
	}
	
	
	public void clearInputContent(String parentName) throws XMLDocException {
                Element inputNode = XMLDocUtils.getChild(rootElement, XML_INPUT_BUS, false);
                
                NodeList list = inputNode.getChildNodes();
                for (int i=0; i<list.getLength(); i++) {
                	Node n = list.item(i);
                	// Only direct children of input are compared, and only by node name.
                	if (n!=null && n.getNodeName().equals(parentName)) {
                		inputNode.removeChild(n);
                		// the node list is live, so stay on the same index
                		i--;
				}
                }
    }
	
	public String outputToXML() throws XMLDocException {
		Node out = XMLDocUtils.getChild(rootElement, XML_OUTPUT_BUS, false).getFirstChild();
		// When output is empty, a ResultModel built from true and an empty string is serialized
		// instead, so a response is produced even when no handler wrote output.
		if(out == null)
			out = ResultModel.toDOM(getDOM(), new ResultModel(true, ""));
		return XMLDocUtils.toXML(out, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
	}
	
	public Document getDOM() {
		return dataBusDOM;
	}
	public static void main(String[] args) {
		try {
			// Demo that reads the first startid, prints the still-empty output, moves output to
			// input and then clears input.
			DOMDataBusImpl dd = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?><route> <startid>12</startid> <startid>122</startid><startid>12445</startid><endid>23</endid></route> ");
			
			System.out.println(dd.getInputParamValue("startid", 1));
			System.out.println(dd.outputToXML());
			dd.moveOutputToInput();
			System.out.println(dd.outputToXML());
			dd.clearInputContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
