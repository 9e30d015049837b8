/*
 * Turns ';'-separated lists of circuit ids into per-row state writes through a ConfigDAO obtained
 * from ConfigDAOFactory. Each public setter first splits its input with GetCircuitID and returns
 * false when there is nothing to process. It then fetches a DAO and loops over the ids in a fixed
 * order, passing fixed state numbers. A ConfigDAOAppException from the DAO is rethrown as
 * ConfigAppException with the same message.
 */
package com.talletia.resmaster.logic.config.service;

import com.talletia.resmaster.logic.config.dao.ConfigDAO;
import com.talletia.resmaster.logic.config.dao.ConfigDAOFactory;
import com.talletia.resmaster.logic.config.exceptions.ConfigAppException;
import com.talletia.resmaster.logic.config.exceptions.ConfigDAOAppException;

public class SetConfig {
	public SetConfig() {
	}
	   /**
	    * Splits message on ';' in two passes. The first pass counts separators to size the array
	    * at count+1; the second cuts off the text before each separator. For "A;B" the count is 1,
	    * slot 0 gets "A", and the remainder "B" has length 1, so it fills slot 1. For "A;B;" the
	    * remainder is empty, sign is 0, and slot 2 stays null. "A;;B" gives an empty middle entry.
	    * Null or empty input returns null.
	    */
	   public String[] GetCircuitID( String message) throws ConfigAppException {
	       String[] circuitIDLists=null;

	       if(message == null || message.equals("")) {
	           return null;
	       }

	       int n=0,messageLength, pos,circuitIDListsNumber, sign;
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

	       circuitIDListsNumber = n +1;
	       circuitIDLists = new String[circuitIDListsNumber];

	       n = 0;
	       sign = message.length();
	       pos = message.indexOf(";");
	       while (pos != -1) {
	           circuitIDLists[n] = message.substring(0, pos);
	           message=message.substring(pos+1, sign);
	           sign=message.length();
	           pos = message.indexOf(";");
	           n++;
	       }
	       
	       if (sign != 0) {
	           circuitIDLists[n] =message;
	       }
	       return circuitIDLists;
	   }
	
	public boolean setPreOccupy(String CircuitIdPreOccupy,String CircuitIdOccupy,String state) throws ConfigAppException {

	    String[] preCircuitLists=null;
	    int preCircuitNumber=0;
	    String[] CircuitLists=null;
	    int CircuitNumber=0;


	    preCircuitLists = GetCircuitID(CircuitIdPreOccupy);
	    if (preCircuitLists != null) {
	      preCircuitNumber = preCircuitLists.length;
	    }
	    CircuitLists = GetCircuitID(CircuitIdOccupy);
	    if (CircuitLists != null) {
	      CircuitNumber = CircuitLists.length;
   		}
	   
	    // The call returns false only when both lists are absent; one non-empty list is enough to
	    // go on.
	    if ((preCircuitLists == null) && (CircuitLists == null)) {
   	    	return false;
	    }

	    try {

			ConfigDAO dao = ConfigDAOFactory.getDAO();
			// State "0" writes 170002 only to the pre-occupy list. State "1" writes that list
			// first and then writes 170005 to the occupy list, so an id in both lists ends at
			// 170005. Any other state writes nothing but still returns true.
			if("0".equals(state))
			{
				for(int i=0;i<preCircuitNumber;i++)
				{
					dao.update_circuit(preCircuitLists[i],170002);
				}
			}else if("1".equals(state))
			{
					for(int i=0;i<preCircuitNumber;i++)
					{
						dao.update_circuit(preCircuitLists[i],170002);
					}
					for(int j=0;j<CircuitNumber;j++)
					{
						dao.update_circuit(CircuitLists[j],170005);
					}				
			}	
			// The booleans returned by update_circuit are not read, so this true means only that
			// the loops finished.
			return true;
		} catch (ConfigDAOAppException e) {
	        throw new ConfigAppException(e.getMessage());
		}
	}

	/**
	 * Same as setPreOccupy but with the arguments in the opposite order. State "0" writes 170003
	 * to the occupy list. State "1" does that and then writes 170001 to the pre-occupy list, so an
	 * id in both lists ends at 170001.
	 */
	public boolean setOccupy(String CircuitIdOccupy, String CircuitIdPreOccupy,String state) throws ConfigAppException {
	    String[] circuitLists=null;
	    int circuitNumber=0;
	    String[] preCircuitLists=null;
	    int preCircuitNumber=0;

	    circuitLists = GetCircuitID(CircuitIdOccupy);
	    if (circuitLists != null) {
	      circuitNumber = circuitLists.length;
	    }
	    preCircuitLists = GetCircuitID(CircuitIdPreOccupy);
	    if (preCircuitLists != null) {
	      preCircuitNumber = preCircuitLists.length;
	   	}

	    if ((circuitLists == null) && (preCircuitLists == null)) {
	      return false;
	    }
	    try {

	        ConfigDAO dao = ConfigDAOFactory.getDAO();
	        if("0".equals(state))
			{
		      	for(int i=0;i<circuitNumber;i++)
				    {
					dao.update_circuit(circuitLists[i], 170003);
				    }
			}else if("1".equals(state))
			{
				for(int i=0;i<circuitNumber;i++)
					{
					dao.update_circuit(circuitLists[i], 170003);
					}
				for(int j=0;j<preCircuitNumber;j++)
					{
						dao.update_circuit(preCircuitLists[j], 170001);
					}	
			}	
			return true;
		}	catch (ConfigDAOAppException e) {
			throw new ConfigAppException(e.getMessage());
		}
	  }

	    /**
	     * Writes state 170005 to every listed circuit; returns false only when the input is null
	     * or empty.
	     */
	    public boolean setPreFree(String circuitId) throws ConfigAppException 
	        {
				String[] circuitIdLists=null;
				int n=0;
	            int freeState = 170005;


	            circuitIdLists = GetCircuitID(circuitId);
	            if (circuitIdLists == null) {
	            return false;
	            }

	        	n = circuitIdLists.length;

	        	try {

					ConfigDAO dao = ConfigDAOFactory.getDAO();
					
					for (int i=0;i<n;i++)
					{
	                    dao.update_circuit(circuitIdLists[i],freeState);
					}
					return true;
	            }
				catch (ConfigDAOAppException e) {
	        		throw new ConfigAppException(e.getMessage());
				}
	        }
	/**
	 * Marks every listed circuit through delete_circuit, which keeps the rows and sets
	 * delete_state to 1.
	 */
	public boolean setFree(String CircuitIds) throws ConfigAppException {
    	String[] circuitIdLists=null;
    	int n=0;

    	circuitIdLists = GetCircuitID(CircuitIds);
    	if (circuitIdLists == null) {
      		return false;
    	}
    	n = circuitIdLists.length;

    	try {

			ConfigDAO dao = ConfigDAOFactory.getDAO();
			
			for (int i=0;i<n;i++)
			{
	            dao.delete_circuit(circuitIdLists[i]);
			}
			return true;
       }
		catch (ConfigDAOAppException e) {
        throw new ConfigAppException(e.getMessage());
		}
   }
   
    
}
