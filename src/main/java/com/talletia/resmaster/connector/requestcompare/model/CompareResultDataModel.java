/*
 * Records the outcome of comparing one item, in one of three shapes chosen by the constructor.
 * With only the ResMaster side, res97Data is null and res97Mess holds the message. With only the
 * Res97 side, resMasterData is null and resMasterMess holds it. Both one-sided shapes are marked
 * unequal. With both sides present, the caller supplies the verdict and both messages are empty
 * strings. CompareOutputDataModel reads isEqual from each result to set its overall flag.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

/**
 * RequestCompare单项比较结果
 */

public class CompareResultDataModel
{
    private CompareResMasterDataModel resMasterData; //来自ResMaster前台的数据
    private CompareRes97DataModel res97Data; //来自Res97返回的数据
    private String resMasterMess; //来自ResMaster的异常信息
    private String res97Mess; //来自Res97的异常信息
    private boolean isEqual; //一致：true   不一致：false

    /**
     * Both one-sided constructors take a model plus a String, so a call passing a bare null as the
     * model must cast it to choose which constructor runs.
     */
    public CompareResultDataModel(CompareResMasterDataModel _resMasterData,
                                  String _res97Mess)
    {
        resMasterData = _resMasterData;
        res97Data = null;
        resMasterMess = new String();
        res97Mess = _res97Mess;
        isEqual = false;
    }

    public CompareResultDataModel(CompareRes97DataModel _res97Data,
                                  String _resMasterMess)
    {
        resMasterData = null;
        res97Data = _res97Data;
        resMasterMess = _resMasterMess;
        res97Mess = new String();
        isEqual = false;
    }
    
    public CompareResultDataModel(CompareResMasterDataModel _resMasterData,
                                  CompareRes97DataModel _res97Data,
                                  boolean _isEqual)
    {
        resMasterData = _resMasterData;
        res97Data = _res97Data;
        resMasterMess = new String();
        res97Mess = new String();
        isEqual = _isEqual;
    }

    public CompareResMasterDataModel getResMasterData()
    {
        return resMasterData;
    }

    public CompareRes97DataModel getRes97Data()
    {
        return res97Data;
    }

    public String getResMasterMess()
    {
        return resMasterMess;
    }

    public String getRes97Mess()
    {
        return res97Mess;
    }

    public boolean getIsEqual()
    {
        return isEqual;
    }

    /**
     * Prints both section headers even when a side is null, which leaves that section empty; the
     * two messages and the verdict follow.
     */
    public void Print()
    {
        Debug.println("--------------ResMasterData-----------");
        if (resMasterData != null)
        {
            resMasterData.Print();
        }
        Debug.println("---------------Res97Data--------------");
        if (res97Data != null)
        {
            res97Data.Print();
        }

        Debug.println("ResMasterMess:" + resMasterMess);
        Debug.println("Res97Mess:" + res97Mess);
        Debug.println("isEqual:" + isEqual);

    }
}
