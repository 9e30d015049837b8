/*
 * Implements Service1Soap; processLocalInterface returns null for any input.
 */
package com.talletia.resmaster.connector.webservice;

import java.rmi.RemoteException;

public class Service1SoapImpl implements Service1Soap {

  public String processLocalInterface(String XMLInterface) throws RemoteException {
    return null;
  }
}
