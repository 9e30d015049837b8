/*
 * Data access contract for function-point lookups by speciality or id, role lookups keyed by staff
 * alias, and icon retrieval. The two role lookups return nothing and instead fill the HashMap the
 * caller passes in.
 */
package com.talletia.resmaster.system.expand.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.expand.model.FunctionModel;
import com.talletia.resmaster.system.expand.model.IconModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public interface ExpandDAO {

	Collection getFunctionBySpeciality(int specialityId, boolean recursive);

	FunctionModel findFunctionById(int functionId);

	void findRoleAreaByStaffAlias(String staffAlias, HashMap rolemap) throws DBFinderException;;

	void findRoleSpecByStaffAlias(String staffAlias, HashMap rolemap) throws DBFinderException;;

	public IconModel getIconByIconId(String iconId) throws DBFinderException;;

	public ArrayList getIcon() throws DBFinderException;;

}
