/*
 * Holds a resource's parent and type ids, its properties, a value map, a list and a rule, all
 * private and without accessors.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.system.model.PropertyModel;

import java.util.HashMap;
import java.util.List;

public class NamingObject {
	private String parentResObjectID;

	private int parentResTypeID;

	private int resTypeID;

	private PropertyModel []properties;
	
	private HashMap valueMap;

	private List needNamingPropertyRule;

	private Rule lnkRule;
	
}
