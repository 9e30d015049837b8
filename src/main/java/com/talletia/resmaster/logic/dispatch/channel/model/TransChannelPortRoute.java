/*
 * A route for plain ports; valueOf builds one by filling the inherited fields from an XML record
 * element.
 */
package com.talletia.resmaster.logic.dispatch.channel.model;

import org.w3c.dom.Element;

public class TransChannelPortRoute extends TransChannelRoute{
	public TransChannelPortRoute() {
	}
	public static TransChannelPortRoute valueOf(Element e){
		TransChannelPortRoute tcpr = new TransChannelPortRoute();
		tcpr.fromXML(e);
		return tcpr;
	}
}
