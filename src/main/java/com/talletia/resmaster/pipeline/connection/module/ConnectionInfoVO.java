package com.talletia.resmaster.pipeline.connection.module;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConnectionInfoVO
{
    // 对端资源类型ID
    private int iMType = 0;

    // 对端资源ID
    private String strMObjId = "";

    // 对端资源NO
    private String strMObjNo = "";
    
    private String strMOPRTypeID ="";

    // 本端资源类型
    private int iLType = 0;

    // 本端资源ID
    private String strLObjId = "";

    // 本端资源号码
    private String strLObjNo = "";

    // 本端资源物理父节点NO
    private String strLParentObjNo = "";
    
    private String strLParentObjID = "";

    // 连接的类型
    private String strAZ = "";

    // 连接描述
    private String strDesp = "";

    // 连接长度
    private double fLength = 0.0;
    
    // 连接业务
    private String strBusiness = "";
    
    // 连接上的父父父节点CODE
    private String strLParentTopObjNo = "";
    
    // 连接上的父父父节点ID
    private String strLParentTopObjID = "";
    
    //连接上的父父父节点类型
    private int iLParentTopType = 0;
    
    /**
	 * A端code
	 */
	private String A_code = "";
	
	/**
	 * Z端code
	 */
	private String Z_code = "";
    
    /**
	 * A端seq
	 */
	private String A_seq = "";
	
	/**
	 * Z端seq
	 */
	private String Z_seq = "";
    
    private String strOptRoadID = "";   //路由ID

    private String strOptRoadNo = "";   //路由编码

    private String strOptRoadName = ""; //路由名

    /**
     * 获取对端资源类型ID
     */
    public int GetMType()
    {
        return iMType;
    }

    /**
     * 设置对端资源类型ID
     */
    public void SetMType(int iMType)
    {
        this.iMType = iMType;
    }

    /**
     * 获取对端资源ID
     */
    public String GetMObjId()
    {
        return strMObjId;
    }

    /**
     * 设置对端资源ID
     */
    public void SetMObjId(String strAID)
    {
        this.strMObjId = strAID;
    }

    /**
     * 获取对端资源号码
     */
    public String GetMObjNo()
    {
        return strMObjNo;
    }

    /**
     * 设置对端资源号码
     */
    public void SetMObjNo(String strANO)
    {
        this.strMObjNo = strANO;
    }

    /**
     * 获取本端资源类型ID
     */
    public int GetLType()
    {
        // Written as B_TYPE_ID, so the local end is the B side in the XML; it is tested alongside
        // GetMType in each type test for OperationType.
        return iLType;
    }

    /**
     * 设置本端资源类型ID
     */
    public void SetLType(int iLType)
    {
        this.iLType = iLType;
    }

    /**
     * 获取本端资源ID
     */
    public String GetLObjId()
    {
        return strLObjId;
    }

    /**
     * 设置本端资源ID
     */
    public void SetLObjId(String strBID)
    {
        this.strLObjId = strBID;
    }

    /**
     * 获取本端资源号码
     */
    public String GetLObjNo()
    {
        return strLObjNo;
    }

    /**
     * 设置本端资源号码
     */
    public void SetLObjNo(String strBNO)
    {
        this.strLObjNo = strBNO;
    }

    /**
     * 获取本端资源物理父节点NO
     */
    public String GetLParentObjNo()
    {
        return strLParentObjNo;
    }

    /**
     * 设置本端资源物理父节点NO
     */
    public void SetLParentObjNo(String strEqp)
    {
        this.strLParentObjNo = strEqp;
    }

    /**
     * 获取连接类型ID
     */
    public String GetAZ()
    {
        return strAZ;
    }

    /**
     * 设置连接类型ID
     */
    public void SetAZ(String strAORZ)
    {
        this.strAZ = strAORZ;
    }

    /**
     * 获取连接描述信息
     */
    public String GetDesp()
    {
        return strDesp;
    }

    /**
     * 设置连接描述信息
     */
    public void SetDesp(String strDesp)
    {
        this.strDesp = strDesp;
    }

    /**
     * 获取连接长度
     */
    public double GetLength()
    {
        return fLength;
    }

    /**
     * 设置连接长度
     */
    public void SetLength(double fLength)
    {
        this.fLength = fLength;
    }

    /**
     * 获取连接业务
     */
    public String GetBusiness()
    {
        return strBusiness;
    }

    /**
     * 设置连接业务信息
     */
    public void SetBusiness(String strBusiness)
    {
        this.strBusiness = strBusiness;
    }
    
    public void setStrLParentObjID(String strLParentObjID)
    {
        this.strLParentObjID = strLParentObjID;
    }
    public void setStrMOPRTypeID(String opr)
    {
    	this.strMOPRTypeID=opr;
    }
    public void setStrOptRoadID(String roadID)
    {
    	this.strOptRoadID=roadID;
    }

    public void setStrOptRoadNo(String roadno)
    {
    	this.strOptRoadNo=roadno;
    }

    public void setStrOptRoadName(String roadName)
    {
    	this.strOptRoadName=roadName;
    }


    public String getStrLParentObjID()
    {
        return strLParentObjID;
    }
    public String getStrMOPRTypeID()
    {
    	return strMOPRTypeID;
    }
    public String getStrOptRoadID()
    {
    	return strOptRoadID;
    }

    public String getStrOptRoadNo()
    {
    	return strOptRoadNo;
    }

    public String getStrOptRoadName()
    {
    	return strOptRoadName;
    }
    
    public String getLParentTopObjNo()
    {
    	return strLParentTopObjNo;
    }
    
    public void SetLParentTopObjNo(String parentTopObjno)
    {
    	strLParentTopObjNo = parentTopObjno;
    }
    
    public String getLParentTopObjID()
    {
    	return strLParentTopObjID;
    }
    
    public void SetLParentTopObjID(String parentTopObjID)
    {
    	strLParentTopObjID = parentTopObjID;
    }
    
    public int GetLParentTopType()
    {
        return iLParentTopType;
    }

    /**
     * 设置父父父节点类型ID
     */
    public void SetLParentTopType(int parentTopType)
    {
        this.iLParentTopType = parentTopType;
    }
    
    public String GetAcode()
    {
    	return A_code;
    }

    public void SetAcode(String code)
    {
    	A_code=code;
    }
    public String GetZcode()
    {
    	return Z_code;
    }

    public void SetZcode(String code)
    {
    	Z_code=code;
    }
    public String GetAseq()
    {
    	return A_seq;
    }

    public void SetAseq(String seq)
    {
    	A_seq=seq;
    }
    public String GetZseq()
    {
    	return Z_seq;
    }

    public void SetZseq(String seq)
    {
    	Z_seq=seq;
    }
    
    /**
     * to XML
     *
     * @param doc
     *            Document
     * @param vo
     *            List
     * @return Element
     */
    public static Element toDOM(Document doc, List vo)
    {
        // The root element is created from doc but not appended to it; the caller must attach the
        // returned element where it belongs.
        Element el = doc.createElement("ConnectionInfo");

        // A null list yields a bare ConnectionInfo element with no totalsize attribute, whereas an
        // empty list yields totalsize="0" and no rows.
        if (vo == null)
        {
            return el;
        }

        int totalsize = vo.size();
        el.setAttribute("totalsize", String.valueOf(totalsize));

        for (int i = 0; i < totalsize; i++)
        {
            // The raw List is cast entry by entry, so every entry must be a ConnectionInfoVO or
            // this cast throws ClassCastException.
            ConnectionInfoVO itemVO = (ConnectionInfoVO) vo.get(i);
            // Each row is appended before its fields are filled; the order of the appends fixes
            // the order in the output, 16 Field elements per Row with OperationType last.
            Element row = doc.createElement("Row");
            el.appendChild(row);

            // A资源类型
            Element iMType = doc.createElement("Field");
            // Each Field carries its name and value as attributes; the Name strings here, not the
            // Java field names, are what appear in the output.
            iMType.setAttribute("Name", "A_TYPE_ID");
            iMType.setAttribute("Value",
                    Integer.toString(itemVO.GetMType()));
            row.appendChild(iMType);

            // A资源ID
            Element strMObjId = doc.createElement("Field");
            strMObjId.setAttribute("Name", "A_ID");
            strMObjId.setAttribute("Value", itemVO.GetMObjId());
            row.appendChild(strMObjId);

            // A资源号码
            Element strMObjNo = doc.createElement("Field");
            strMObjNo.setAttribute("Name", "A_NO");
            strMObjNo.setAttribute("Value", itemVO.GetMObjNo());
            row.appendChild(strMObjNo);

            // B资源类型
            Element iLType = doc.createElement("Field");
            iLType.setAttribute("Name", "B_TYPE_ID");
            iLType.setAttribute("Value",
                    Integer.toString(itemVO.GetLType()));
            row.appendChild(iLType);

            // B资源ID
            Element strLObjId = doc.createElement("Field");
            strLObjId.setAttribute("Name", "B_ID");
            strLObjId.setAttribute("Value", itemVO.GetLObjId());
            row.appendChild(strLObjId);

            // B资源号码
            Element strLObjNo = doc.createElement("Field");
            strLObjNo.setAttribute("Name", "B_NO");
            strLObjNo.setAttribute("Value", itemVO.GetLObjNo());
            row.appendChild(strLObjNo);

            // 设备
            Element strLParentObjNo = doc.createElement("Field");
            strLParentObjNo.setAttribute("Name", "Eqp");
            strLParentObjNo.setAttribute("Value", itemVO.GetLParentObjNo());
            row.appendChild(strLParentObjNo);

            // 连接的类型
            Element strAZ = doc.createElement("Field");
            // The Name value contains spaces ("A or Z"); as an attribute value this is still
            // well-formed XML.
            strAZ.setAttribute("Name", "A or Z");
            strAZ.setAttribute("Value", itemVO.GetAZ());
            row.appendChild(strAZ);

            // 连接描述信息
            Element strDesp = doc.createElement("Field");
            strDesp.setAttribute("Name", "Desp");
            strDesp.setAttribute("Value", itemVO.GetDesp());
            row.appendChild(strDesp);

            // 连接长度
            Element fLength = doc.createElement("Field");
            fLength.setAttribute("Name", "Length");
            // The length is formatted with Double.toString, so 12.5 is written as "12.5" and the
            // default as "0.0".
            fLength.setAttribute("Value",
                    Double.toString(itemVO.GetLength()));
            row.appendChild(fLength);
            
            //连接的业务
            Element strBusiness = doc.createElement("Field");
            strBusiness.setAttribute("Name", "Business");
            strBusiness.setAttribute("Value", itemVO.GetBusiness());
            row.appendChild(strBusiness);
            
            //连接上的设备的ID
            Element strLParentObjID = doc.createElement("Field");
            strLParentObjID.setAttribute("Name", "EqpID");
            strLParentObjID.setAttribute("Value", itemVO.getStrLParentObjID());
            row.appendChild(strLParentObjID);
            
            //连接上的父父父节点ID
            Element strLParentTopObjID = doc.createElement("Field");
            strLParentTopObjID.setAttribute("Name", "TopParentID");
            strLParentTopObjID.setAttribute("Value", itemVO.getLParentTopObjID());
            row.appendChild(strLParentTopObjID);
            
            //连接上的父父父节点CODE
            Element strLParentTopObjNo = doc.createElement("Field");
            strLParentTopObjNo.setAttribute("Name", "TopParentNo");
            strLParentTopObjNo.setAttribute("Value", itemVO.getLParentTopObjNo());
            row.appendChild(strLParentTopObjNo); 
            
            //连接上的父父父节点类型
            Element field_TopParentTypeID = doc.createElement("Field");
            field_TopParentTypeID.setAttribute("Name", "TopParentTypeID");
            field_TopParentTypeID.setAttribute("Value", Integer.toString(itemVO.GetLParentTopType()));
            row.appendChild(field_TopParentTypeID); 

            //连接的操作类型，由两端资源类型决定
            String optType;
            // OperationType comes from the first matching test in this order: 802, then 702, then
            // 317, then 315, each checked on either end; for example MType 317 with LType 315
            // gives "6" because 317 is tested before 315.
            if (itemVO.GetMType() == 802 || itemVO.GetLType() == 802)
            {
            	// Inside the 802 case only a 315 on either end matters: 802 with 315 gives "1",
            	// 802 with anything else gives "2".
            	if (itemVO.GetMType() == 315 || itemVO.GetLType() == 315)
            	{
            		optType = "1";
            	}
            	else
            	{
                	optType = "2";            		
            	}
            }
            else if (itemVO.GetMType() == 702 || itemVO.GetLType() == 702)
            {
            	// Likewise 702 with 317 gives "4" and 702 with anything else "5"; a 315 paired
            	// with 702 is ignored and still yields "5".
            	if (itemVO.GetMType() == 317 || itemVO.GetLType() == 317)
            	{
            		optType = "4";
            	}
            	else
            	{
                	optType = "5";            		
            	}
            }
            else if (itemVO.GetMType() == 317 || itemVO.GetLType() == 317)
                 {
                         optType = "6";
                 }
            else if (itemVO.GetMType() == 315 || itemVO.GetLType() == 315)
                 {
                         optType = "3";
                 }
            else
            {
            	// Only when no end type matches does strMOPRTypeID decide: "2" gives "6" and "1"
            	// gives "3", reusing the codes of the 317 and 315 cases, and any other value,
            	// including the default empty string, gives "0".
            	if (itemVO.getStrMOPRTypeID().equals("2"))
            	{
            		optType = "6";
            	} 
            	else if (itemVO.getStrMOPRTypeID().equals("1"))
            	{
            		optType = "3";
            	}
            	else
            	{
            		optType = "0";
            	}
            }

            // Appended after all stored fields, so the derived code always ends the row.
            Element el_optType = doc.createElement("Field");
            el_optType.setAttribute("Name", "OperationType");
            el_optType.setAttribute("Value", optType);
            row.appendChild(el_optType);
        }

        // Returns the root holding one Row per list entry, in list order.
        return el;
    }

}
