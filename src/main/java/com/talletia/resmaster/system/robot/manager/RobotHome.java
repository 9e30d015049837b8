/*
 * Its single create call returns the RobotRemote stub through which every Robot operation is
 * invoked.
 */
package com.talletia.resmaster.system.robot.manager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for the Robot EJB.
 */
public interface RobotHome extends EJBHome {

	public RobotRemote create() throws RemoteException, CreateException;

}
