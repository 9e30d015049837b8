/*
 * Stand-in for the ORB's javax.rmi.PortableRemoteObject delegate (com.sun.corba.ee.impl.javax.rmi.PortableRemoteObject
 * of glassfish-corba-orb; the ORB that WebSphere/WebLogic and JDK 8 brought is gone in Java 17).
 * javax.rmi.PortableRemoteObject (glassfish-corba-omgapi or yoko-rmi-spec) hands its calls to the class named in
 * system property javax.rmi.CORBA.PortableRemoteObjectClass; the start and the naming stand-ins set it to this class.
 * The EJB proxies here are OpenEJB proxies (no RMI-IIOP stubs), so narrow is a checked cast.
 */
package com.sun.corba.ee.impl.javax.rmi;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

public class PortableRemoteObject implements PortableRemoteObjectDelegate {

    public Object narrow(Object narrowFrom, Class narrowTo) throws ClassCastException {
        if (narrowFrom == null || narrowTo.isInstance(narrowFrom)) {
            return narrowFrom;
        }
        throw new ClassCastException(narrowFrom.getClass().getName() + " cannot be narrowed to " + narrowTo.getName());
    }

    // no ORB here: nothing is exported over IIOP
    public void exportObject(Remote obj) throws RemoteException {
        throw new RemoteException("no ORB: exportObject is not supported");
    }

    /**
     * toStub and unexportObject always throw here, whereas the ORB's delegate returns an exported
     * object's stub or unexports it.
     */
    public Remote toStub(Remote obj) throws NoSuchObjectException {
        throw new NoSuchObjectException("no ORB: toStub is not supported");
    }

    public void unexportObject(Remote obj) throws NoSuchObjectException {
        throw new NoSuchObjectException("no ORB: unexportObject is not supported");
    }

    public void connect(Remote target, Remote source) throws RemoteException {
        throw new RemoteException("no ORB: connect is not supported");
    }
}
