package com.talletia.resmaster.equipment.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("serial")
public class TempUnitModel implements Serializable
{
	public String temp_id;
	public String temp_desc;
	public String icon_id;
	public String res_type_id;
	public String pub_id;
	public String pub_name;
	public String pub_type_id;
	public String speciality_id; 
	public String speciality;
	public TempUnitModel()
	{
	}
	
	public TempUnitModel(String temp_id,String temp_desc,
			String icon_id,String res_type_id)
	{
		this.temp_id = temp_id; 
		this.temp_desc = temp_desc;
		// A null icon_id is stored as "", so the icon_id attribute always has a string value.
		this.icon_id = icon_id==null?"":icon_id;		
		this.res_type_id = res_type_id;
	}
	
	public TempUnitModel(String temp_id,String temp_desc,
			String icon_id,String res_type_id,String speciality_id,
			String speciality,String pub_id,String pub_name,
			String pub_type_id)
	{
		
		this.temp_id = temp_id; 
		this.temp_desc = temp_desc;
		this.icon_id = icon_id==null?"":icon_id;		
		this.res_type_id = res_type_id;
		this.speciality_id = speciality_id;
		this.speciality = speciality;
		// The pub fields get the same null-to-"" defaulting. speciality_id and speciality are kept
		// as given, even when null.
		this.pub_id= pub_id==null?"":pub_id;
		this.pub_name = pub_name==null?"":pub_name;
		this.pub_type_id = pub_type_id==null?"":pub_type_id;
	}
	
	
	public String toString(){
		return this.temp_desc;
	}
	
	/**
	 * Reads every record from tia and not from this instance. Records made with the four-argument
	 * constructor pass null for the speciality and pub attributes.
	 */
	public Node toDOM(Document doc,TempUnitModel[] tia)
	{
		Element nodeales = doc.createElement("data");
		Element nodecol; 
		for (int i = 0; i < tia.length; i++)
		{
			nodecol = doc.createElement("column");
			nodecol.setAttribute("temp_id", tia[i].temp_id); 
			nodecol.setAttribute("temp_desc", tia[i].temp_desc);
			nodecol.setAttribute("icon_id", tia[i].icon_id);
			nodecol.setAttribute("res_type_id", tia[i].res_type_id);
			nodecol.setAttribute("speciality_id", tia[i].speciality_id);
			nodecol.setAttribute("speciality", tia[i].speciality);
			nodecol.setAttribute("pub_id", tia[i].pub_id);
			nodecol.setAttribute("pub_name", tia[i].pub_name);
			nodecol.setAttribute("pub_type_id", tia[i].pub_type_id);
			nodeales.appendChild(nodecol);
		}
		
		return (Node) nodeales;
	}
	
	
}
