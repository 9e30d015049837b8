/*
 * Holds a parent object's ID, number and equipment type ID; the copy constructor copies all three,
 * while toString prints only ID and number.
 */
package com.talletia.resmaster.rme.buizJump.dao;

/**
 * save parent object info
 */
class ParModel
{
    public String parID;
    public String parNO;
    public int eqpTypeID;

    public ParModel()
    {
    }

    public ParModel(ParModel parModel)
    {
        parID = parModel.parID;
        parNO = parModel.parNO;
        eqpTypeID = parModel.eqpTypeID;
    }

    public String toString()
    {
        return parID + "," + parNO;
    }
}
