/*
 * Looks up the section that holds a given pair or line, for the cable ("802") or optical ("702")
 * specialty. GetSect chooses a set of table and column names for the specialty and writes them,
 * with the line ID, into a twelve-Field XML document. It then runs the "GetSectByPair" SQL model
 * and wraps the first two result values, together with the specialty's section type, in a Sect.
 * The class is used only through static methods, and its constructor is private.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 本类定义管路段信息.
 */
public class GetSectByPair {

	//禁止使用默认构造函数
	private GetSectByPair() {
	}
	
	/**
	 * Holds a section's ID, name and type exactly as passed in. Any of the three may be null, and
	 * none can change after construction.
	 */
	public static class Sect
	{
		private String strSectID;		//管路段ID
		private String strSectName;		//管路段名称
		private String strSectType;		//管路段类型
	
		public Sect(String strSectID, String strSectName, String strSectType)
		{
			this.strSectID = strSectID;
			this.strSectName = strSectName;
			this.strSectType = strSectType;
		}
	
		public String GetID()
		{
			return strSectID;
		}
	
		public String GetName()
		{
			return strSectName;
		}
	
		public String GetType()
		{
			return strSectType;
		}
	}

	
    //||=========================================================================||
    //|| 	            根据线序号和专业类型取得所在管路段信息                   ||
    //||=========================================================================||
	public static Sect GetSect(String LineId,String strSpecialtyType){
        String strTable = null;			//lines table
        String strSectTable = null;		
        //初始化管路段类型
        String strSectID = null;        
        String strSectName = null;         
        String strSectType=null;
        
        //OPT线序表中的属性
        String strLinesSectNo = null;       
        String strSectNo = null;          
        String strLineSectTypeID = null;    
        
        //if CBL
        if(strSpecialtyType.equals("802"))
        {
        	// For "802" the names are CBL_PAIR, CBL_CABLE_SECT, CBL_SECT_ID, CBL_SECT_NO and
        	// CABLE_SECT_ID, and the returned type is "801". For "702" the OPT names apply and the
        	// type is "701". Any other specialty leaves every name and the type null, and a null
        	// specialty throws NullPointerException.
        	strTable = "CBL_PAIR";
        	strSectTable = "CBL_CABLE_SECT";
        	strLinesSectNo = "CBL_SECT_ID";
        	strSectNo = "CBL_SECT_NO";   
            strLineSectTypeID= "CABLE_SECT_ID";
            strSectType="801";            
        }
        else if(strSpecialtyType.equals("702"))//if OPT 
        {
        	strTable = "OPT_PAIR";
            strSectTable = "OPT_OPTICAL_SECT";
        	strLinesSectNo = "OPT_SECT_ID";
        	strSectNo = "OPT_SECT_NO";           
            strLineSectTypeID= "OPT_SECT_ID";
            strSectType="701";            
        }        
        // Positions 0 to 10 carry the chosen table and column names; the section table, the
        // lines-section column and the pair table each appear more than once. Only position 11
        // holds the line ID. LineId goes into the XML text without escaping, so a quote or angle
        // bracket in it makes parsing fail and lands in the catch. Null names appear as the text
        // "null".
        String strContent =
	        "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
	    	"<Fields>" +
	    	//查询条件
	    	"<Field Value=\"" + strSectTable + "\" Type=\"java.lang.Integer\" />" +                     //顺序号为0
	    	"<Field Value=\"" + strLinesSectNo + "\" Type=\"java.lang.Integer\" />" +                   //顺序号为1
	    	"<Field Value=\"" + strSectTable + "\" Type=\"java.lang.Integer\" />" +                   //顺序号为2
	    	"<Field Value=\"" + strSectNo + "\" Type=\"java.lang.Integer\" />" +                          //顺序号为3
	    	"<Field Value=\"" + strTable + "\" Type=\"java.lang.Integer\" />" +                              //顺序号为4
	    	"<Field Value=\"" + strSectTable + "\" Type=\"java.lang.Integer\" />" +                        //顺序号为5
	    	"<Field Value=\"" + strTable + "\" Type=\"java.lang.Integer\" />" +                   //顺序号为6
	    	"<Field Value=\"" + strLineSectTypeID + "\" Type=\"java.lang.Integer\" />" +         //顺序号为7
	    	"<Field Value=\"" + strSectTable + "\" Type=\"java.lang.Integer\" />" +            //顺序号为8
	    	"<Field Value=\"" + strLinesSectNo + "\" Type=\"java.lang.Integer\" />" +          //顺序号为9            
	    	"<Field Value=\"" + strTable + "\" Type=\"java.lang.Integer\" />" +                            //顺序号为10
	    	"<Field Value=\"" + LineId + "\" Type=\"java.lang.String\" />" +                                //顺序号为11  
	    	"</Fields>";   
        try
        {        	
        	Document doc = XMLDocUtils.fromXML(strContent,false);
	        //获取Fields对象
	        Element  entityFields = (Element)doc.getElementsByTagName("Fields").item(0);
	        //取得一条记录
	        Element OutputField = DynamicDAO.ExecuteSQLModel("GetSectByPair", entityFields, doc);                
	        //取出管路段id和名称
	        //取第一个属性  管路段id
	        Element IdField = (Element)OutputField.getElementsByTagName("Field").item(0);	    
	        // Field 0 of the result is the section ID and Field 1 its name. An empty result throws
	        // on the null item, and that exception is caught below.
	        strSectID = IdField.getAttribute("Value");
	        //取第二个属性  管路段名称
	        Element NameField =(Element)OutputField.getElementsByTagName("Field").item(1);
	        strSectName = NameField.getAttribute("Value");
        }
        catch (Exception objAppException)
        {
        	// After any exception a Sect is still returned, with null ID and name but the
        	// specialty's type. A null GetID is therefore the only sign of failure.
        	objAppException.printStackTrace();
        }
        //把结果存在类Sect中并返回
        return new Sect(strSectID,strSectName,strSectType);
    }
	

    //||=========================================================================||
    //|| 	                Main Method Used for Testing Purposes                 ||
    //||=========================================================================||
    public static void main(String[] args)
    {

      // Each of the three calls runs the whole lookup again.
      System.out.println(GetSect("000107020000000000023534","702").GetName());
      System.out.println(GetSect("000107020000000000023534","702").GetID());
      System.out.println(GetSect("000107020000000000023534","702").GetType());
     
    }	
	
	
}
