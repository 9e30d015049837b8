/*
 * Command-line check that gets the query DAO from its factory and prints the speciality name
 * looked up for id 50.
 */
package com.talletia.resmaster.query;

import com.talletia.resmaster.query.dao.QueryWebDAO;
import com.talletia.resmaster.query.dao.QueryWebDAOFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

public class Test extends BuizLogicHandler{

	private QueryWebDAO queryWebDAO;
	/**
	 * Creates the DAO through the factory on first use and returns the same instance on later
	 * calls.
	 */
	private QueryWebDAO GetQueryWebDAO(){
		if (queryWebDAO==null){
			queryWebDAO = QueryWebDAOFactory.getQueryWebDAO();
		}
		return queryWebDAO;
	}

	public static void main(String[] args) {
		try{
			Test test = new Test();
			QueryWebDAO qwd = test.GetQueryWebDAO();
			int speciality_id = 50;
			String speciality_name = qwd.getSpecialityNameById(speciality_id);
			System.out.print("speciality name is :" + speciality_name );
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void processBuiz() throws XMLDocException, AppException {
	}
	
	public void QueryTest(){
	}

	public void XmlTest(){
	}
}
