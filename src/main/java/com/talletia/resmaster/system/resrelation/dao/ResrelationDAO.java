/*
 * Declares the data access operations for resource relations: reading and storing relation path
 * trees as strings, finding child, matching and parent resource objects, and listing relations and
 * view paths for a resource type. Every lookup that returns ResrelationData takes a state, an
 * oprStateSwitchFlag and the current resource type id. Its overloads add paging, a parsed
 * ResrelationPath, display XML, snapshot and search flags, or an AuthorityModel. Most methods
 * declare XMLDocException and DBFinderException, and findResrelationByRestype is the only one that
 * declares no checked exception.
 */
package com.talletia.resmaster.system.resrelation.dao;

import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.ResQueryParentModel;
import com.talletia.resmaster.system.model.ResrelationData;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Collection;

public interface ResrelationDAO
{
	/**
	 * Returns a path tree for a resource type within a view as a string; the Up variant below
	 * takes the same inputs plus a validFlag.
	 */
	public String getResTypePathTree(int currentResTypeId,
			                                    int currentViewId) throws XMLDocException, DBFinderException;
	
	public String getResTypePathTreeUp(int currentResTypeId,
			                                       int currentViewId, boolean validFlag) throws XMLDocException, DBFinderException;
	
	/**
	 * Stores a path tree string for one object of a resource type in a view, and declares both a
	 * finder and an update exception.
	 */
	public void setResTypePathTree(int currentResTypeId,
			                               String objectId, int currentViewId, String pathTree) throws DBFinderException, DBUpdateException;
	
	/**
	 * The child lookup overloads differ in how the relation is described: either by a path tree
	 * string, as here and in the paged form below, or by an objectId plus a ResrelationPath.
	 */
	public ResrelationData getChildResObject(String state, int oprStateSwitchFlag,int curResTypeId,
			                                    String pathTree, int pageSize,
			                                    boolean isBinaryTreeTable) throws XMLDocException, DBFinderException;
	
	public ResrelationData getChildResObject(String state, int oprStateSwitchFlag,int curResTypeId,
			                                    String objectId, ResrelationPath resrelationPath,
			                                    boolean isBinaryTreeTable) throws XMLDocException, DBFinderException;
	
	/**
	 * The getResObject overloads all take displayXml; later ones add pageSize, isSnapShot,
	 * isBinaryTreeTable, hiSearch and an AuthorityModel.
	 */
	public ResrelationData getResObject(String state, int oprStateSwitchFlag,
			                               int curResTypeId, String displayXml, boolean validFlag) throws XMLDocException, DBFinderException;
	
	/**
	 * ResrelationWeb.getReslationType turns this collection into a ResrelationModel array, so its
	 * elements are expected to be ResrelationModel; callers get no checked exception to handle.
	 */
	public Collection findResrelationByRestype(int flag,int resTypeId);
	
	
	/**
	 * Same path tree lookup as the first overload, with an explicit currentPageIndex next to
	 * pageSize.
	 */
	public ResrelationData getChildResObject(String state, int oprStateSwitchFlag,int curResTypeId,
			                                    String pathTree, int currentPageIndex, int pageSize,
			                                    boolean isBinaryTreeTable) throws XMLDocException, DBFinderException;
	
    public ResrelationData getChildResObject(String state, int oprStateSwitchFlag,int curResTypeId,
			                                    String objectId, ResrelationPath resrelationPath, int pageSize,
			                                    boolean isBinaryTreeTable) throws XMLDocException, DBFinderException;
     
    /**
     * Same arguments as the preceding overload plus an AuthorityModel user, and it is the only
     * child lookup that receives one.
     */
    public ResrelationData getChildResObject(String state, int oprStateSwitchFlag,int curResTypeId,
			                                    String objectId, ResrelationPath resrelationPath, int pageSize,
			                                    boolean isBinaryTreeTable,AuthorityModel user) throws XMLDocException, DBFinderException;

	
	public ResrelationData getResObject(String state, int oprStateSwitchFlag,
			                               int curResTypeId, String displayXml, int pageSize,
			                               boolean isSnapShot) throws XMLDocException, DBFinderException;
	
	public ResrelationData getResObject(String state, int oprStateSwitchFlag,
			                               int curResTypeId, String displayXml, int pageSize,
			                               boolean isSnapShot, boolean isBinaryTreeTable,
			                               boolean hiSearch) throws XMLDocException, DBFinderException;
	
	/**
	 * Takes two ResrelationPath values and a displayXml alongside objectId and paging, the same
	 * argument list that ResrelationWeb.getQueryChildObject passes to ResobjectDAO.queryObject.
	 */
	public ResrelationData getChildResObject(String state, int oprStateSwitchFlag,int curResTypeId,
			                                    String objectId, ResrelationPath resrelationPath, int currentPageIndex,
			                                    int pageSize, String displayXml,
			                                    ResrelationPath resrelationPath1,
			                                    boolean isSnapShot) throws XMLDocException, DBFinderException;
	
	/**
	 * Takes all of its inputs in one ResQueryParentModel and returns the result as a string.
	 */
	public String getParentResObject(ResQueryParentModel resQueryParentModel) throws XMLDocException, DBFinderException;
	
	/**
	 * AuthorityModel versions of the two getResObject overloads above, with the model added as the
	 * last argument.
	 */
	public ResrelationData getResObject(String state, int oprStateSwitchFlag,
            int curResTypeId, String displayXml, int pageSize,
            boolean isSnapShot,AuthorityModel authorityModel) throws XMLDocException, DBFinderException;

	public ResrelationData getResObject(String state, int oprStateSwitchFlag,
             int curResTypeId, String displayXml, int pageSize,
             boolean isSnapShot, boolean isBinaryTreeTable,
             boolean hiSearch,AuthorityModel authorityModel) throws XMLDocException, DBFinderException;

	
	/**
	 * Returns an int array for the given resource type's view paths and declares only
	 * DBFinderException.
	 */
	public int[] findViewPathByRestype(int resTypeId) throws DBFinderException;
}
