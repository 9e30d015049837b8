/*
 * Applies the same list-driven state rules as the circuit service to optical roads, writing
 * through update_optroad and delete_optroad on a ConfigDAO from ConfigDAOFactory. The ids arrive
 * as one ';'-separated string, and GetOptroadID splits them. Each setter then loops over the ids
 * with fixed state numbers. A ConfigDAOAppException is rethrown as ConfigAppException with the
 * same message.
 */
package com.talletia.resmaster.logic.config.service;

import com.talletia.resmaster.logic.config.dao.ConfigDAO;
import com.talletia.resmaster.logic.config.dao.ConfigDAOFactory;
import com.talletia.resmaster.logic.config.exceptions.ConfigAppException;
import com.talletia.resmaster.logic.config.exceptions.ConfigDAOAppException;

public class SetOptRoadConfig {
	  public SetOptRoadConfig() {

	  }

	  /**
	   * Uses the same two-pass split as the circuit parser: count the separators, allocate count+1
	   * slots, then cut before each ';'. "X" gives one slot holding "X". "X;" gives two slots with
	   * the second left null, for which update_optroad returns false.
	   */
	  public String[] GetOptroadID( String message) throws ConfigAppException {
	    String[] optroadIDLists=null;

	    if(message == null || message.equals("")) {
	     return null;
	    }

	    int n=0,messageLength, pos,optroadIDListsNumber, sign;
	    String Str ;
	   // count the ";" separators to size the result array
	   messageLength=message.length();
	   Str = message;
	   pos=Str.indexOf(";");
	   while (pos != -1) {
	      n++;
	      Str = Str.substring(pos+1, messageLength);
	      messageLength= Str.length();
	      pos=Str.indexOf(";");
	    }

	    optroadIDListsNumber = n +1;
	    optroadIDLists = new String[optroadIDListsNumber];

	    n = 0;
	    sign = message.length();
	    pos = message.indexOf(";");
	    while (pos != -1) {
	    	optroadIDLists[n] = message.substring(0, pos);
	    	message=message.substring(pos+1, sign);
	    	sign=message.length();
	    	pos = message.indexOf(";");
	    	n++;
	    	}
	    // sign holds the length of the remainder; zero means the input ended in ';', so the last
	    // slot is left unset.
	    if (sign != 0) {
	    	optroadIDLists[n] =message;
	      }
	       return optroadIDLists;
	  }
	  

	  /**
	   * State "0" writes 170002 to the pre-occupy roads. State "1" writes 170002 to them and then
	   * 170005 to the occupy roads, so a road named in both ends at 170005. Other states write
	   * nothing and return true.
	   */
	  public boolean setPreOccupy(String OptroadIdPreOccupy,String OptroadIdOccupy,String state) throws ConfigAppException {
		    String[] preOptroadLists=null;
		    int preOptroadNumber=0;
		    String[] optroadLists=null;
		    int optroadNumber=0;

		    preOptroadLists = GetOptroadID(OptroadIdPreOccupy);
		    if (preOptroadLists != null) {
		      preOptroadNumber = preOptroadLists.length;
		    }
		    optroadLists = GetOptroadID(OptroadIdOccupy);
		    if (optroadLists != null) {
		      optroadNumber = optroadLists.length;
		    }
		    

		    // Returns false only when both inputs are null or empty.
		    if ((preOptroadLists == null) && (optroadLists == null)) {
		      return false;
		    }

		    try {

			  ConfigDAO dao = ConfigDAOFactory.getDAO();
			  
	          if("0".equals(state)){
	              for(int i=0;i<preOptroadNumber;i++){
		          dao.update_optroad(preOptroadLists[i],170002);
	              }
			}else if("1".equals(state)){
				for(int j=0;j<preOptroadNumber;j++){
		              dao.update_optroad(preOptroadLists[j],170002);
			                }	
				for(int j=0;j<optroadNumber;j++){
		              dao.update_optroad(optroadLists[j],170005);
			                }	
			    
		        }
			
				return true;
			}
			catch (ConfigDAOAppException e) {
	        throw new ConfigAppException(e.getMessage());
			}

	  }

	  /**
	   * Here the occupy list comes first. State "0" writes 170003 to it. State "1" also writes
	   * 170001 to the pre-occupy roads afterwards, so a road in both lists ends at 170001.
	   */
	  public boolean setOccupy(String OptroadIdOccupy, String OptroadIdPreOccupy,String state) throws ConfigAppException {
		    String[] optroadLists=null;
		    int optroadNumber=0;
		    String[] preOptroadLists=null;
		    int preOptroadNumber=0;

		    optroadLists = GetOptroadID(OptroadIdOccupy);
		    if (optroadLists != null) {
		      optroadNumber = optroadLists.length;
		    }
		    preOptroadLists = GetOptroadID(OptroadIdPreOccupy);
		    if (preOptroadLists != null) {
		      preOptroadNumber = preOptroadLists.length;
		    }
		    
		    if ((optroadLists == null) && (preOptroadLists == null)) {
		      return false;
		    }
		   

		    try {

		        ConfigDAO dao = ConfigDAOFactory.getDAO();
		        if("0".equals(state)){
		          for(int i=0;i<optroadNumber;i++){
		           dao.update_optroad(optroadLists[i], 170003);
				}
		        }else if("1".equals(state)){

			           for(int i=0;i<optroadNumber;i++){
			            dao.update_optroad(optroadLists[i], 170003);
		                  }
			           for(int j=0;j<preOptroadNumber;j++){
		                   dao.update_optroad(preOptroadLists[j], 170001);
				  }
		        	}		
			    }
			    catch (ConfigDAOAppException e) {
		        throw new ConfigAppException(e.getMessage());

			    }

			    // Reached for any state value, including one that matches neither branch. A caught
			    // exception has already left through the rethrow.
			    return true;
	  }


	  /**
	   * Writes 170005 to each listed road; the boolean returned for each road is not checked.
	   */
	  public boolean setPreFree(String OptroadId) throws ConfigAppException {
		    String[] OptroadLists=null;
		    int optroadNumber=0;
		    int freeState = 170005;

		    OptroadLists = GetOptroadID(OptroadId);
		    if (OptroadLists == null) {
		      return false;
		    }
		    optroadNumber = OptroadLists.length;
		    try {


	    	ConfigDAO dao = ConfigDAOFactory.getDAO();

		    for (int i=0;i<optroadNumber;i++)
			{
		     dao.update_optroad(OptroadLists[i],freeState);
			}
			return true;
		    }
			 catch (ConfigDAOAppException e) {
		        throw new ConfigAppException(e.getMessage());
			}
	  }

	  /**
	   * Marks each listed road through delete_optroad, which sets delete_state and delete_time
	   * instead of removing the row.
	   */
	  public boolean setFree(String OptroadId) throws ConfigAppException {

		  String[] OptroadLists=null;
		  int optroadNumber=0;

		  OptroadLists = GetOptroadID(OptroadId);
		  if (OptroadLists == null) {
		    return false;
		    }
		  optroadNumber = OptroadLists.length;
	      try {

			  ConfigDAO dao = ConfigDAOFactory.getDAO();
			
			  for (int i=0;i<optroadNumber;i++)
				{
	            dao.delete_optroad(OptroadLists[i]);
				}
				return true;
	        }
			catch (ConfigDAOAppException e) {
	        throw new ConfigAppException(e.getMessage());
	       }
	  }
}
