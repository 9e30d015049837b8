/*
 * Expands objects in the input into template structures and returns their detail. For each element
 * child of the input, an object of type 501 is replaced by an Obj tree built from the ShowSpread
 * result for that object, and other types are left as they are. The whole input is then sent to
 * QueryResDetail, and the last element of its output, copied into this handler's document, becomes
 * the output. Both nested handlers are driven the same way: build an XML request, init them with a
 * fresh DOMDataBusImpl, call processBuiz, then move their output into input to read it.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateTemplate extends BuizLogicHandler
	implements PipeLineConstants
{
	/**
	 * Pairs a source element from the ShowSpread tree with its Obj copy, whose Type and Id come
	 * from the source's OBJ_TYPE and OBJ_ID. The copy is attached under the parent copy when one
	 * is given, so creating ListNodes in order assembles the copied tree.
	 */
	class ListNode
	{
		public Element ThisNode;
		public Element CloneNode;

		ListNode(Element OriNode, Element nwParentNode, Document nwDom)
		{
			ThisNode = OriNode;
			CloneNode = nwDom.createElement("Obj");
			CloneNode.setAttribute("Type", OriNode.getAttribute("OBJ_TYPE"));
			CloneNode.setAttribute("Id", OriNode.getAttribute("OBJ_ID"));
			if (nwParentNode != null)
				nwParentNode.appendChild(CloneNode);
		}
	}

	private QueryResDetail m_QueryResDetail = null;


	/*
	 *	处理总入口
	 */
	public void processBuiz() throws XMLDocException, AppException
	{
		Document dom = getDOM();
		Element Output = dom.createElement("Output");
		Element errorFlag = dom.createElement("ErrorFlag");
		Output.appendChild(errorFlag);
		errorFlag.setAttribute("Value", "0");
		errorFlag.setAttribute("Description", "正确");

		Output.appendChild(dom.createElement("Data"));
		Element mainElement = (Element)getInputContent();	//Input

		NodeList objlist = mainElement.getChildNodes();
		int NodeSize = objlist.getLength();
		int iRet = 0;
		for (int i = 0; i < NodeSize; i++)
		{
			if (objlist.item(i).getNodeType() != Node.ELEMENT_NODE)//过滤掉非元素节点
				continue;
			Element elemObj = (Element)objlist.item(i);
			elemObj = GetObjRecursiveStruct(elemObj);
			// replaceChild keeps the child count unchanged, so index i still lines up with the
			// live objlist after the swap.
			mainElement.replaceChild(elemObj,objlist.item(i));
			// The detail query runs on the whole input each time, including children already
			// expanded, and setOutputContent is called once per element child with that result.
			elemObj = GetObjTemplateDetail(mainElement);
			setOutputContent(elemObj);
			if (iRet == -1)
				throw new AppException(errorFlag.getAttribute("Description"));
		}
	}


	/*
	 *	返回对象素质模板的结构
	 */
	private Element GetObjRecursiveStruct(Element nwChild)
		throws XMLDocException, AppException
	{
		String Type = nwChild.getAttribute("Type");
		String Id = nwChild.getAttribute("Id");

		// Type must be an integer string, otherwise parseInt throws NumberFormatException.
		// Anything other than 501 is returned unchanged.
		if (Integer.parseInt(Type) != 501)
			return nwChild;

		ShowSpread showSpread = new ShowSpread();

		String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
		"<Operation><Fields><Field Name = \"ObjType\" Value=\"" + Type + "\"/>" +
		"<Field Name = \"ObjID\" Value=\"" + Id + "\"/>" +
		"<Field Name = \"AZType\" Value=\"A\"/>" +
		"</Fields></Operation>";

		DOMDataBusImpl rtnData = new DOMDataBusImpl(strInput);
		showSpread.init(rtnData, null, null );
		showSpread.processBuiz();

		rtnData.clearInputContent();
		rtnData.moveOutputToInput();
		Node rtnOut = rtnData.getInputContent().getFirstChild();	// ShowSpread 的 Outputs 下的 Output
		// The tree root is reached by a fixed path through the ShowSpread output, so this path
		// must change if that output's nesting does.
		Element rtnListTree = (Element)rtnOut.getLastChild().getFirstChild().getFirstChild();

		Document dom = getDOM();
		List ns = Collections.synchronizedList(new LinkedList());
		ListNode rootNode = new ListNode(rtnListTree, null, dom);
		ns.add(rootNode);
		// This is a breadth-first copy: ns grows while it is iterated, so the loop ends only after
		// every queued node has had its children queued. Children are queued from last to first,
		// which reverses sibling order in the copy: source children A, B, C become Obj children C,
		// B, A. Every child node is cast to Element, so the source tree must contain no text
		// nodes.
		for (int i = 0; i < ns.size(); i++)
		{
			ListNode nw = (ListNode)ns.get(i);
			Element nwDest = nw.ThisNode;
			Element nwParent = nw.CloneNode;
			NodeList children = nwDest.getChildNodes();
			int NodeSize = children.getLength();
			for (int j=NodeSize-1; j>=0 ; j--)
			{
				Element ch = (Element)children.item(j);
				ns.add(new ListNode(ch,nwParent,dom));
			}
		}
		return rootNode.CloneNode;
	}


	/*
	 *	返回对象素质模板明细
	 */
	private Element GetObjTemplateDetail(Element nwList)
		throws XMLDocException, AppException
	{
		QueryResDetail	m_QueryResDetail = new QueryResDetail();

		String strInput = XMLDocUtils.toXML(nwList, null, null);
		// Line breaks are removed from the serialized XML before it is wrapped in an Input element
		// for QueryResDetail.
		strInput = "<Input>" + Utility.StringReplace(strInput,"\r\n","") + "</Input>";	// QueryResDetail 查 Operation 下的各 Obj

		DOMDataBusImpl rtnData = new DOMDataBusImpl(strInput);
		m_QueryResDetail.init(rtnData, null, null );
		m_QueryResDetail.processBuiz();

		rtnData.clearInputContent();
		rtnData.moveOutputToInput();
		Node rtnOut = rtnData.getInputContent();

		Element rtnLast = (Element)rtnOut.getLastChild();
		// The last child of QueryResDetail's output is copied with Utility.CloneElement into
		// getDOM(), so the returned element can be attached to this handler's output.
		return Utility.CloneElement(getDOM(), rtnLast);
	}


	/**
	 * Runs the handler on one type-501 object and prints the output XML.
	 */
	public static void main(String[] args)
	{
		String Input = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation><Obj Type = \"501\" Id=\"000105010000000000003462\"/></Operation>";

		try
		{
			CreateTemplate show = new CreateTemplate();

			DOMDataBusImpl rtnData = new DOMDataBusImpl(Input);
			show.init(rtnData, null, null );
			show.processBuiz();
			System.out.println(rtnData.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
