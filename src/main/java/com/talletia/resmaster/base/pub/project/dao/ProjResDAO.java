/*
 * Declares the two operations that change the state of resources bound to a project;
 * ProjResDAOFactory supplies the implementation, and both methods throw the same three exception
 * types.
 */
package com.talletia.resmaster.base.pub.project.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.helpers.DAOSysException;

public interface ProjResDAO {
    
    public boolean changeResStateByRestype(String restypeID, String resID, String newStateID, int StateType)
        throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;
    
    public void changeResStatusByProj(String projectID, String restypeID)
        throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;
    
}
