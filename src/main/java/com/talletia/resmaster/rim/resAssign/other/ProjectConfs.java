/*
 * Reads project configuration values through a ProjectConfDAO fetched from the DAO factory on each
 * call, returning "" whenever the DAO is unavailable. getVerFunction also passes a ReturnInfoVO
 * for the DAO to fill.
 */
package com.talletia.resmaster.rim.resAssign.other;

import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.ProjectConfDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;

/**
 * 
 * @描述: <ProjectConfs对外访问的接口>
 */
public class ProjectConfs 
{
	private ProjectConfDAO projConfDAO = null;
	private RIMDAOFactory  daoFactory = null;
	
	public ProjectConfs()
	{
		daoFactory = RIMDAOFactory.getDAOFactory(1);
	}
	public String getVerFunction(String sVersion, String sFunction)
	{
		String sFlag = "";
		ReturnInfoVO rVo = new ReturnInfoVO();
		projConfDAO = daoFactory.getProjectConf();
		if(projConfDAO != null)
		{
			// The status filled in rVo is not returned, so callers see only the flag string.
			sFlag = projConfDAO.getVerFunctionOut(sVersion, sFunction,rVo);
		}
		return sFlag;
	};
	
	public String getProject_current()
	{
		projConfDAO = daoFactory.getProjectConf();
		if(projConfDAO != null)
		{
			return projConfDAO.getProject_current();
		}
		return "";
	}
	
	public String getCutting97Data()
	{
		projConfDAO = daoFactory.getProjectConf();
		if(projConfDAO != null)
		{
			return projConfDAO.getCutting97Data();
		}
		return "";
	}

}
