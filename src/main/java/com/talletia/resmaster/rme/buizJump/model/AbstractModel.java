/*
 * Contract for objects that render a list of records into DOM.
 */
package com.talletia.resmaster.rme.buizJump.model;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface AbstractModel
{
	public Element toDOM(Document doc, List listInfo);
}
