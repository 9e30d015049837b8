package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 物资供应商实体类
 */
public class ProviderModel implements Serializable{

	public String id;
	public String name;
	public String chn_name;
	public String accounts;
	public String bank;
	public String link_man;
	public String link_tele;
	public String telegram;
	public String netaddress;
	public String address;
	public String zip;

	public ProviderModel() {
	}

	public ProviderModel(String id, String name, String chn_name,
			String accounts, String bank, String link_man, String link_tele,
			String telegram, String netaddress, String address, String zip) {
		// All arguments are stored as given, so any field passed as null stays null.
		this.id = id;
		this.name = name;
		this.chn_name = chn_name;
		this.accounts = accounts;
		this.bank = bank;
		this.link_man = link_man;
		this.link_tele = link_tele;
		this.telegram = telegram;
		this.netaddress = netaddress;
		this.address = address;
		this.zip = zip;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCHNName() {
		return chn_name;
	}

	public String getAccounts() {
		return accounts;
	}

	public String getBank() {
		return bank;
	}

	public String getLinkMan() {
		return link_man;
	}

	public String getLinkTele() {
		return link_tele;
	}

	public String getTelegram() {
		return telegram;
	}

	public String getNetAddress() {
		return netaddress;
	}

	public String getAddress() {
		return address;
	}

	public String getZIP() {
		return zip;
	}

	public boolean isValidData() {
		// id and name must be non-null and id at most 8 characters, so an 8-character id passes
		// and a 9-character one fails.
		if (this.id == null || this.name == null || this.id.length() > 8)
			return false;
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		// Suppliers compare equal by id alone; other or null arguments fall to Object's identity
		// test and give false.
		if (obj instanceof ProviderModel) {
			ProviderModel md = (ProviderModel) obj;
			return md.getId().equals(this.id);
		}
		return super.equals(obj);
	}

	@Override
	public String toString() {

		// Display text is chn_name, not name, so a supplier without chn_name shows as null.
		return chn_name;
	}

	public Node toDOM(Document doc, ProviderModel[] models) {
		Element node = doc.createElement("data");
		Element temp = null;
		// Each supplier adds one column in array order with id, names, account, bank and contact
		// fields; telegram, netaddress, address and zip are not written.
		for (int i = 0; i < models.length; i++) {
			temp = doc.createElement("column");
			temp.setAttribute("id", models[i].id);
			temp.setAttribute("name", models[i].name);
			temp.setAttribute("chn_name", models[i].chn_name);
			temp.setAttribute("accounts", models[i].accounts);
			temp.setAttribute("bank", models[i].bank);
			temp.setAttribute("link_man", models[i].link_man);
			temp.setAttribute("link_tele", models[i].link_tele);
			node.appendChild(temp);
		}
		return node;
	}
}
