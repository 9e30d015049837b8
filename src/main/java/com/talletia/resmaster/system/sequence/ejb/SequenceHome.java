/*
 * Remote home; create() gives clients a SequenceRemote.
 */
package com.talletia.resmaster.system.sequence.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SequenceHome extends EJBHome{
    public SequenceRemote create() throws RemoteException, CreateException ;
}
