package com.talletia.resmaster.scheduledesign.model;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PairLinkModel implements Serializable{
	public String linkid;
	public String pairid;
	/**
	 * These start as "" so a pair built by either constructor writes empty strings, not nulls, for
	 * these attributes.
	 */
	public String custid = "";
	public String username = "";
	public String servicegrade = "";
	public String serviceNbr = "";
	public String consumegrade = "";
	public String pairno;
	public String roadid;
	private List routers;

	public PairLinkModel(){
	}
	
	public PairLinkModel(String linkid,String roadid,String pairid,String pairno){
		this.linkid=linkid;
		this.pairno=pairno;
		this.roadid=roadid;
		this.pairid=pairid;
	}

	public void setRoutes(List routers) {
		this.routers = routers;
	}

	/**
	 * Reads only the array, not this instance; each pair's routes must first be set through
	 * setRoutes and hold only ResRouterModel objects, or the conversion fails.
	 */
	public Node toDOM(Document doc, PairLinkModel[] pairs) {
		Element linkNode = doc.createElement("cblcableset");
		for (int i = 0; i < pairs.length; i++) {
			ResRouterModel[] routers = (ResRouterModel[])pairs[i].routers.toArray(new ResRouterModel[] {});
			Element pairNode =(Element)new ResRouterModel().toDOM(doc,routers);
			pairNode.setAttribute("objectid", pairs[i].pairid);
			pairNode.setAttribute("objectno", pairs[i].pairno);
			pairNode.setAttribute("roadid", pairs[i].roadid);
			pairNode.setAttribute("custid", pairs[i].custid);
			pairNode.setAttribute("username", pairs[i].username);
			pairNode.setAttribute("servicegrade", pairs[i].servicegrade);
			pairNode.setAttribute("serviceNbr", pairs[i].serviceNbr);
			pairNode.setAttribute("consumegrade", pairs[i].consumegrade);
			linkNode.appendChild(pairNode);
		}
		
		return linkNode;
	}
}
