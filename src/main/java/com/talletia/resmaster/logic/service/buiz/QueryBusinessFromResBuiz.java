/*
 * Looks up the circuits carried by one resource and returns them either as EqpVO objects or as XML
 * record elements. The resource id and type are fixed at construction. Both public methods call
 * the private query, which picks a DAO by type and passes the id to its getBuizInfo. Errors are
 * printed and become a null result instead of being thrown.
 */
package com.talletia.resmaster.logic.service.buiz;

import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.service.dao.EqpDAO;
import com.talletia.resmaster.logic.service.dao.impl.EqpCardDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.EqpDAOImpl;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.EqpVO;

import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 查询承载资源上的电路
 */
public class QueryBusinessFromResBuiz {
	/**
	 * Resource id passed unchanged to the DAO, and the type code that decides which DAO is used;
	 * neither changes after construction.
	 */
	private String resID;
	private int resTypeID;
	private Logger log = Logger.getLogger(QueryBusinessFromResBuiz.class);

	/**
	 * Defaults of id "0" and type -1 make the query use the general EqpDAOImpl, since -1 is not
	 * 308.
	 */
	public QueryBusinessFromResBuiz() {
		this.resID = "0";
		this.resTypeID = -1;
	}

	public QueryBusinessFromResBuiz(String resID,int resTypeID) {
		this.resID = resID;
		this.resTypeID = resTypeID;
	}

	/**
	 * Builds one record per EqpVO under a NODE_DATA element created from the caller's document,
	 * then wraps it via TextUtil.generateWholeDocument with the row count and the tag
	 * QUERY_BUIZ_FROM_EQP. Returns null if any step throws, including when the query gives a null
	 * list.
	 */
	public Element getBuizElement(Document doc) {
		log.info("Invoke com.talletia.resmaster.logic.service.buiz.QueryBusinessFromResBuiz.getBuizElement(OBJECT)");
		Document document = null;
		Element nodeElement = null;
		Element recordElement = null;
		Element columnElement = null;
		try {
			document = doc;
			nodeElement = document.createElement(TransXMLUtils.NODE_DATA);
			List l = queryBuiz();
			for (int i=0;i<l.size();i++){
				recordElement = document.createElement(TransXMLUtils.NODE_RECORD);
				// The column count is the fixed number of column children each record gets below,
				// so it must change if a column is added or removed.
				recordElement.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM,"7");
				columnElement = document.createElement("column");
				columnElement.setAttribute("name","port_id");
				columnElement.setAttribute("value",((EqpVO)l.get(i)).getPort_id());
				recordElement.appendChild(columnElement);
				// Under DOM rules, appending a record that already belongs to nodeElement only
				// moves it to the end, so each record still appears once however often this call
				// repeats.
				nodeElement.appendChild(recordElement);
				
				columnElement = document.createElement("column");
				columnElement.setAttribute("name","port_no");
				columnElement.setAttribute("value",((EqpVO)l.get(i)).getPort_no());
				recordElement.appendChild(columnElement);
				nodeElement.appendChild(recordElement);
				
				columnElement = document.createElement("column");
				columnElement.setAttribute("name","circuit_id");
				// The EqpVO's buiz_id and buiz_no are published under the column names circuit_id
				// and circuit_no.
				columnElement.setAttribute("value",((EqpVO)l.get(i)).getBuiz_id());
				recordElement.appendChild(columnElement);
				nodeElement.appendChild(recordElement);
				
				columnElement = document.createElement("column");
				columnElement.setAttribute("name","circuit_no");
				columnElement.setAttribute("value",((EqpVO)l.get(i)).getBuiz_no());
				recordElement.appendChild(columnElement);
				nodeElement.appendChild(recordElement);
				
				columnElement = document.createElement("column");
				columnElement.setAttribute("name","opr_state_id");
				columnElement.setAttribute("value",((EqpVO)l.get(i)).getOpr_state_id());
				recordElement.appendChild(columnElement);
				
				columnElement = document.createElement("column");
				columnElement.setAttribute("name","a_cust_name");
				columnElement.setAttribute("value",((EqpVO)l.get(i)).getA_cust_name());
				recordElement.appendChild(columnElement);
				nodeElement.appendChild(recordElement);
				
				columnElement = document.createElement("column");
				columnElement.setAttribute("name","z_cust_name");
				columnElement.setAttribute("value",((EqpVO)l.get(i)).getZ_cust_name());
				recordElement.appendChild(columnElement);
				nodeElement.appendChild(recordElement);
				
			}
			return TextUtil.generateWholeDocument(document,
					nodeElement,l.size(), "QUERY_BUIZ_FROM_EQP");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			log.info("Invoke over,result is OBJECT");
		}
		return null;
	}

	/**
	 * Runs the same query as getBuizElement but returns a typed array. An empty result gives a
	 * zero-length array, while a failed query gives null.
	 */
	public EqpVO[] getBuizVO() {
		log.info("Invoke com.talletia.resmaster.logic.service.buiz.QueryBusinessFromResBuiz.getBuizVO()");
		try {
			List l = queryBuiz();
			if (l==null)return null;
			return (EqpVO[])l.toArray(new EqpVO[0]);  
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    log.info("Invoke over,result is OBJECT");
		}
		return null;
	}

	/**
	 * Type 308 sends the lookup to EqpCardDAOImpl and every other type to EqpDAOImpl. The DAO's
	 * list is returned as is, or null if creating the DAO or querying throws.
	 */
	private List queryBuiz() {
		log.info("Invoke com.talletia.resmaster.logic.service.buiz.QueryBusinessFromResBuiz.queryBuiz()");
		EqpDAO eDAO = null;
		List result = null;
		try {
			switch (resTypeID) {
				
				
				case 308: eDAO = new EqpCardDAOImpl();break;
				
				default: eDAO = new EqpDAOImpl(); break;
			}
			result = eDAO.getBuizInfo(resID);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			log.info("Invoke over,result is OBJECT");
		}
		return null;
	}

	/**
	 * Runs the array form of the query for one fixed id with type 308, which exercises the
	 * EqpCardDAOImpl branch; the result is discarded.
	 */
	public static void main(String[] args) {
		QueryBusinessFromResBuiz qBuiz = new QueryBusinessFromResBuiz("000103080000000000000627",308);
		qBuiz.getBuizVO();
	}
}
