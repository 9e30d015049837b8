/*
 * Holds a circuit's id, name and start and end stations as public Strings; it is Serializable, and
 * the no-argument constructor leaves all four fields null.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class CircuitParamModel implements Serializable
{
    public String circuitid;

    public String circuitname;

    public String startstation;

    public String endstation;

    public CircuitParamModel(String circuitid, String circuitname,
            String startstation, String endstation)
    {
        super();
        this.circuitid = circuitid;
        this.circuitname = circuitname;
        this.startstation = startstation;
        this.endstation = endstation;
    }

    public CircuitParamModel()
    {
        super();
    }

}
