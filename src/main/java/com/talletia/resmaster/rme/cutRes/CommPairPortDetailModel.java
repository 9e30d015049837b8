package com.talletia.resmaster.rme.cutRes;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CommPairPortDetailModel {

    private String pairID;
	private String sectID;
	private String pairNo;
	private String portID;
	private String portNo;
	private String portOprTypeID;
	private String portOprType;
	private String portOPrStateID;
	private String portOprState;
	private String portRateID;
	private String portRate;
	private String sectNo;
    private int linkFlag;

    public void setPairID(String pairID)
    {
        this.pairID = pairID;
    }

	public void setPairNo(String pairNo)
	{
		this.pairNo = pairNo;
	}

	public void setPortNo(String portNo)
	{
		this.portNo = portNo;
	}

	public void setPortOprTypeID(String portOptrTypeID)
	{
		this.portOprTypeID = portOptrTypeID;
	}

	public void setPortOprType(String portOptrType)
	{
		this.portOprType = portOptrType;
	}

	public void setPortOPrStateID(String portOptrStateID)
	{
		this.portOPrStateID = portOptrStateID;
	}

	public void setPortOprState(String portOptrState)
	{
		this.portOprState = portOptrState;
	}
	public void setPortRateID(String portRateID)
	{
		this.portRateID = portRateID;
	}

	public void setPortRate(String portRate)
	{
		this.portRate = portRate;
	}

    public void setPortID(String portID)
    {
        this.portID = portID;
    }

    public void setSectID(String sectID)
    {
        this.sectID = sectID;
    }

	public void setSectNo(String sectNo)
	{
		this.sectNo = sectNo;
	}

    public void setLinkFlag(int linkFlag)
    {
        this.linkFlag = linkFlag;
    }


    public String getPairID()
     {
       return pairID;
     }


	public String getPairNo()
	{
		return pairNo;
	}

	public String getPortNo()
	{
		return portNo;
	}

	public String getPortOprTypeID()
	{
		return portOprTypeID;
	}
	public String getPortOprType()
	{
		return portOprType;
	}

	public String getPortOPrStateID()
	{
		return portOPrStateID;
	}

	public String getPortOprState()
	{
		return portOprState;
	}

	public String getPortRateID(){
		return portRateID;
	}
	public String getPortRate(){
		return portRate;
	}

    public String getPortID() {
        return portID;
    }

    public String getSectID() {
        return sectID;
    }

	public String getSectNo()
	{
		return sectNo;
	}

    public int getLinkFlag() {
        return linkFlag;
    }

    /**
     * Every element of list must be a CommPairPortDetailModel, or the cast throws
     * ClassCastException; an empty list gives an empty data element.
     */
    public static Element toDOM(final Document doc, final List list) throws Exception
    {
    	Element dataE = doc.createElement("data");
        Iterator iter = list.iterator();
        while(iter.hasNext()) {
        	CommPairPortDetailModel m = (CommPairPortDetailModel) iter.next();

            Element eachRowE = doc.createElement("column");
            eachRowE.setAttribute("pairID", m.getPairID().equals("null")?"":m.getPairID());
	        eachRowE.setAttribute("pairNo",  m.getPairNo().equals("null")?"":m.getPairNo() );
            eachRowE.setAttribute("sectID", m.getSectID().equals("null")?"":m.getSectID());
            eachRowE.setAttribute("sectNo", m.getSectNo().equals("null")?"":m.getSectNo() );
            eachRowE.setAttribute("portID", m.getPortID().equals("null")?"":m.getPortID());
            eachRowE.setAttribute("portNo", m.getPortNo().equals("null")?"":m.getPortNo());
            eachRowE.setAttribute("oprStateID", m.getPortOPrStateID().equals("null")?"":m.getPortOPrStateID());
            eachRowE.setAttribute("oprState", m.getPortOprState().equals("null")?"":m.getPortOprState());
            eachRowE.setAttribute("oprTypeID", m.getPortOprTypeID().equals("null")?"":m.getPortOprTypeID());
            eachRowE.setAttribute("oprType", m.getPortOprType().equals("null")?"":m.getPortOprType());
            eachRowE.setAttribute("portRateID", m.getPortRateID().equals("null")?"":m.getPortRateID());
            eachRowE.setAttribute("portRate", m.getPortRate().equals("null")?"":m.getPortRate());
            eachRowE.setAttribute("linkFlag", ""+m.getLinkFlag());
	        dataE.appendChild(eachRowE);
        }

         return dataE;
    }
}
