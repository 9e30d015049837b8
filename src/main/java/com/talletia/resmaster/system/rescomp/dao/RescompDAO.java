/*
 * Declares the data-access contract for form-control data keyed by restype: combo box items
 * (plain, filtered, or by command id and canvas name), edit box defaults, linked passive and
 * active controls, DLL method descriptors, and all default values or items for a restype. Every
 * method may throw DBFinderException.
 */
package com.talletia.resmaster.system.rescomp.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.DropcontrolModel;
import com.talletia.resmaster.system.model.DropitemModel;
import com.talletia.resmaster.system.model.PropertyModel;

import java.util.Collection;
import java.util.HashMap;

public interface RescompDAO {

	public DropitemModel getComboBoxItems(int restype, String key)
		throws DBFinderException;
	
	public DropitemModel getComboBoxItemsByFilter(int restype, String key, String filterClause)
			throws DBFinderException;
	
	/**
	 * Overloads getComboBoxItems by parameter list but returns a PropertyModel instead of a
	 * DropitemModel.
	 */
	public PropertyModel getComboBoxItems(int restype ,String key, int commandid, String canvasname) 
			throws DBFinderException;

	public String getEditBoxDefaultValue(int restype, String key) 
		throws DBFinderException;
	
	public DropcontrolModel getPassiveControlId(int id)
	  throws DBFinderException;
	
	public DropcontrolModel getActiveControlId(int id)
	    throws DBFinderException;
	
	public DLLMethodModel getCombDLLMethod(int restype)
	    throws DBFinderException;

	public DLLMethodModel getCombDLLMethod(int restype, String resname)
		throws DBFinderException;
	
	public Collection findAllPropertyDefaultValue(int restype)
			throws DBFinderException;
	
	public HashMap findAllPropertyAndItems(int restype)
		throws DBFinderException;
}
