/*
 * Declares the data-layer DAO contract: the same five lookup and circuit operations as CommonDAO
 * plus backupCircuitHis and splitByMask, with instances obtained from DataDAOFactory.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.util.ArrayList;
import java.util.Collection;

public abstract interface DataDAO
{
    public abstract Collection queryObjectWithSql(String str1, String str2)
            throws DBFinderException;

    public abstract String getResTypeSql(int i)
            throws DBFinderException;

    public abstract String[] getIdNameBySql(String str);

    public abstract ArrayList getObjectBySql(String str, String[] strArray);

    public abstract boolean stopCircuit(String str);

    public abstract String backupCircuitHis(String str1, int i);

    public abstract boolean splitByMask(String str1, int i, int j, int k);
}
