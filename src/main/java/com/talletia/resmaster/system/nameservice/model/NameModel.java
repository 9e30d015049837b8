/*
 * Describes a name as an ordered list of parts and builds the full name by joining each part's
 * PartName in list order. Parts keep whatever text callers set, except those of type
 * OPTIONTYPE_SERIALNO, whose PartName is rebuilt by Naming.formatNum from a counter or from the
 * current value. PartCount is reset to the list size after every add, and nothing removes parts,
 * so all index-based getters and setters cover 0 to Size()-1. GetFirstName and GetNextName write
 * serial parts back in place, so the order of those calls decides the sequence of names.
 */
package com.talletia.resmaster.system.nameservice.model;

import com.talletia.resmaster.system.nameservice.business.Naming;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NameModel {

	//名字规则ID
	private int NameRuleID;
	//名字结构清单
	private List Name;
	/**
	 * Inside NameModel the name PartNameModel refers to this member class, which shadows the
	 * package-level class of the same name. The constructor starts with step 1, length 0, counter
	 * 0 and empty SQL strings.
	 */
	class PartNameModel
	{
		public int Type;//部分类型
		public String OptionID;
		public String PartName;//部分名字
		public String NumRule;//编号规则，无填充或者零填充
		public String NumBegin;//编号起始
		public int NumStep;//步长
		public int NumLen;//编号长度
		public int QuoteResTypeID;
		public String QuoteResID;
		public String dividePropertyName; //分表源属性名
		public String dividePropertyValue; //分隔属性值
		public String message;
		//自增量
		public int iIndexNo;
		/**
		 * Set only through AddPartNameEx and read back through GetSQLCallStr and GetSQLCountStr.
		 */
		public String sSQLCallStr;
		public String sSQLCountStr;
		public PartNameModel()
		{
			Type = 0;
			PartName = new String();
			NumRule = new String();
			NumBegin = new String();
			NumStep=1;    
			NumLen=0;
			iIndexNo=0;
			sSQLCallStr="";
			sSQLCountStr="";
		}
	}
	//部分的个数
	private int PartCount;
	/**
	 * Type codes stored in each part; only OPTIONTYPE_SERIALNO changes behaviour in this class, in
	 * GetFirstName and GetNextName.
	 */
	public final static int OPTIONTYPE_CONST = 0;    
	public final static int OPTIONTYPE_QOUTE = 1;    
	public final static int OPTIONTYPE_CONVERT = 2;
	public final static int OPTIONTYPE_SERIALNO = 3;
	public final static int OPTIONTYPE_YACC = 4;
	
	public NameModel()
	{
		// The synchronized wrapper makes each single add or get atomic across threads.
		Name = Collections.synchronizedList(new LinkedList());
		PartCount = 0;
	}
	
	/**
	 * Builds an independent model by adding a fresh part for each existing one through the
	 * 11-argument AddPartName, so later changes to one model's parts never reach the other.
	 * Current PartName values carry over, but in the copy iIndexNo restarts at 0 and sSQLCallStr
	 * and sSQLCountStr are reset to "".
	 */
	public NameModel copyNameModel()
	{
		NameModel m = new NameModel();
		
		//设置规则ID
		m.NameRuleID=this.NameRuleID;
		//设置部分数量
		m.PartCount=this.PartCount;
		
		PartNameModel p;
		//设置每一个部分
		for (Iterator it = Name.iterator(); it.hasNext(); )
		{
			p = (PartNameModel)it.next();
			m.AddPartName(p.Type, p.OptionID,p.PartName, p.NumRule, p.NumBegin, p.NumStep, p.NumLen,
			    p.QuoteResTypeID,p.QuoteResID,
			    p.dividePropertyName,p.dividePropertyValue
			);
		}
		
		return m;
	}
	
	public void setNameRule(int iRule)
	{
		NameRuleID = iRule;
	}
	    public int getNameRule()
	    {
	    	return NameRuleID;
	    }
	    	    
	    public void AddPartName(int iType, String OptionID,String pName)
		{
			PartNameModel p = new PartNameModel();
			p.Type = iType;
			p.OptionID = OptionID;
			p.PartName = pName;
			
			Name.add(p);
			
			// Every add overload does this, so Size and the loops bounded by PartCount stay in
			// step with Name.
			PartCount = Name.size();
		}
	    
	    public void AddPartName(int iType, String OptionID,String pName,String sNumRule,
	    		String sNumBegin,int iNumStep,int iNumLen)
		{
			PartNameModel p = new PartNameModel();
			p.Type = iType;
			p.OptionID = OptionID;
			p.PartName = pName;
			p.NumRule =sNumRule;
			p.NumBegin=sNumBegin;
			p.NumStep=iNumStep;
			p.NumLen=iNumLen;
			
			Name.add(p);			
			PartCount = Name.size();
		}

	    public void SetPartName(int index, int iType, String OptionID,String pName)
		{
			// p ends up as the stored part, so the assignments below change the part inside the
			// list and later name calls see them.
			PartNameModel p = new PartNameModel();
			p = (PartNameModel)Name.get(index);
			p.Type = iType;
			p.OptionID = OptionID;
			p.PartName = pName;
		}
	    
	    public int Size()
		{
			return PartCount;
		}
	    
	    public int GetPartType(int index)
		{		  
			PartNameModel p = (PartNameModel)Name.get(index);
		    return p.Type;
		}
	    
	    public String GetPartName(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.PartName;
		}
	    
	    public String GetNumRule(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.NumRule;
		}
	    
	    public String GetPartNumBegin(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.NumBegin;
		}
	    
	    public int GetPartNumLen(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.NumLen;
		}
	    
	    public String GetPartOptionID(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);			
			return p.OptionID;
		}
	    
	    public int GetPartQuoteResTypeID(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.QuoteResTypeID;
		}
	    
	    public String GetPartQuoteResID(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.QuoteResID;
		}
	    
	    public String GetDividePropertyValue(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.dividePropertyValue;
		}
	    
	    
	    public String GetDividePropertyName(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.dividePropertyName;
		}
	    
	    public void SetPartName(int index, int iType,String OptionID, int QuoteResTypeID,
	    		String QuoteResID,String pName)
		{
			PartNameModel p = new PartNameModel();
			p = (PartNameModel)Name.get(index);
			p.Type = iType;
			p.OptionID = OptionID;
			p.QuoteResTypeID = QuoteResTypeID;
			p.QuoteResID = QuoteResID;
			p.PartName = pName;
		}
	    
	    public void SetPartName(int index, int iType,String OptionID, String pName, int iUnused)
		{
			PartNameModel p = new PartNameModel();
			p = (PartNameModel)Name.get(index);
			p.QuoteResTypeID = iType;
			p.QuoteResID = OptionID;
			p.PartName = pName;
		}
	    
	    public void SetPartName(int index,String pName)
		{
			PartNameModel p = new PartNameModel();
			p = (PartNameModel)Name.get(index);
			p.PartName = pName;
		}
	    
	    
	    /**
	     * The general add stores every numbering, quoting and split-property setting, then returns
	     * the stored part so AddPartNameEx can attach its SQL strings to it.
	     */
	    public PartNameModel AddPartName(int iType, String OptionID,String pName,String sNumRule,
	    		String sNumBegin,int iNumStep,int iNumLen,int QuoteResTypeID,String sQuoteResID,
	    		String dividePropertyName, String dividePropertyValue)
		{
			PartNameModel p = new PartNameModel();
			p.Type = iType;
			p.OptionID = OptionID;
			p.PartName = pName;
			p.NumRule =sNumRule;
			p.NumBegin=sNumBegin;
			p.NumStep=iNumStep;
			p.NumLen=iNumLen;
			p.QuoteResID = sQuoteResID;
			p.QuoteResTypeID =QuoteResTypeID;
			
			p.dividePropertyName = dividePropertyName;
			p.dividePropertyValue = dividePropertyValue;
			
			
			Name.add(p);			
			PartCount = Name.size();
			return p;
		}
	    
	    public PartNameModel AddPartNameEx(int iType, String OptionID,String pName,String sNumRule,
	    		String sNumBegin,int iNumStep,int iNumLen,int QuoteResTypeID,String sQuoteResID,
	    		String dividePropertyName, String dividePropertyValue,String sSQLCallStr,String sSQLCountStr)
		{
			PartNameModel p =AddPartName(iType,
					OptionID,pName,sNumRule,sNumBegin,iNumStep,iNumLen,QuoteResTypeID,sQuoteResID,
					dividePropertyName,dividePropertyValue);
			 p.sSQLCallStr = sSQLCallStr;
			 p.sSQLCountStr = sSQLCountStr;
			 return p;
			
		}
	    
	    /**
	     * Same as the 11-argument add, except that dividePropertyName and dividePropertyValue stay
	     * null.
	     */
	    public PartNameModel AddPartName(int iType, String OptionID,String pName,String sNumRule,
	    		String sNumBegin,int iNumStep,int iNumLen,int QuoteResTypeID,String sQuoteResID)
		{
			PartNameModel p = new PartNameModel();
			p.Type = iType;
			p.OptionID = OptionID;
			p.PartName = pName;
			p.NumRule =sNumRule;
			p.NumBegin=sNumBegin;
			p.NumStep=iNumStep;
			p.NumLen=iNumLen;
			p.QuoteResID = sQuoteResID;
			p.QuoteResTypeID =QuoteResTypeID;			
			Name.add(p);			
			PartCount = Name.size();
			return p;
		}
	    
	    public PartNameModel AddPartNameEx(int iType, String OptionID,String pName,String sNumRule,
	    		String sNumBegin,int iNumStep,int iNumLen,int QuoteResTypeID,String sQuoteResID,
	    		String sSQLCallStr,String sSQLCountStr)
		{
	    	PartNameModel p =AddPartName(iType,
					OptionID,pName,sNumRule,sNumBegin,iNumStep,iNumLen,QuoteResTypeID,sQuoteResID);
			 p.sSQLCallStr = sSQLCallStr;
			 p.sSQLCountStr = sSQLCountStr;
			 return p;			
		}
	    
	    
	    /**
	     * Meant for quoted parts: the numbering fields keep the constructor defaults, step 1,
	     * length 0, and empty rule and begin.
	     */
	    public PartNameModel AddPartName(int iType, String OptionID,String pName,
	    		int QuoteResTypeID,String sQuoteResID)
		{
			PartNameModel p = new PartNameModel();
			p.Type = iType;
			p.OptionID = OptionID;
			p.PartName = pName;
			p.QuoteResID = sQuoteResID;
			p.QuoteResTypeID =QuoteResTypeID;
			
			Name.add(p);			
			PartCount = Name.size();
			return p;
		}
	    
	    /**
	     * Concatenates PartName over the first PartCount parts; a part whose PartName is null adds
	     * the text "null", as Java string concatenation does.
	     */
	    public String GetName()
	    {
	    	String sName = new String();	    	

	    	for(int iCount = 0; iCount<PartCount; iCount++)
	    	{	   
	    		PartNameModel p = (PartNameModel)Name.get(iCount);
				sName += p.PartName;
	    	}
	    	return sName;
	    }	    
	    
	    //取得第一个自增时的名字
	    public void SetSerialPartBegin(int index)
		{
			// Formats the number "1" with the part's own rule, begin, step and length, which is
			// the same value GetFirstName puts into serial parts.
			PartNameModel p = (PartNameModel)Name.get(index);
			
			String sNo = "1";
			sNo=Naming.formatNum(sNo,p.NumRule,p.NumBegin,p.NumStep,p.NumLen);
			
			p.PartName = sNo;
		}
	    
	    /**
	     * Treats the current PartName as the last of iCount numbers and makes the first of them
	     * the new begin. For PartName "0010" and iCount 3, parseInt gives 10, and 10-3+1 = 8 is
	     * passed on as the begin. PartName must be a decimal integer, or parseInt throws
	     * NumberFormatException.
	     */
	    public void SetSerialPartBegin(int index, int iCount)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			
			String sNo=p.PartName;
				
			sNo=Naming.formatNum("1",p.NumRule,
					String.valueOf(Integer.parseInt(sNo)-iCount +1),
					p.NumStep,p.NumLen
					);
			p.PartName = sNo;
			
			
		}
	    
	    /**
	     * Passes the current value plus one as the begin for number "1"; for PartName "0006" that
	     * begin is "7". The stored NumBegin is neither read nor changed.
	     */
	    public void SetSerialPart(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			
			String sNo = p.PartName;
			sNo=Naming.formatNum("1",p.NumRule,
					String.valueOf(Integer.parseInt(sNo)+1),
					p.NumStep, p.NumLen);
			
			p.PartName = sNo;
		}

	    
	    /**
	     * iDirection 0 counts up and any other value counts down. From the constructor's 0, a
	     * first forward call passes "1" to Naming.formatNum along with the stored NumBegin, and
	     * the new counter is returned.
	     */
	    public int SetSerialPartEx(int index,int iDirection)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			
			if (iDirection == 0)
			{
				p.iIndexNo++;
			}else
			{
				p.iIndexNo--;
			}		
			
			p.PartName = Naming.formatNum(
					String.valueOf(p.iIndexNo),p.NumRule,p.NumBegin,p.NumStep,p.NumLen);
			
			return p.iIndexNo;
		}
	    
	    public String GetSQLCallStr(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.sSQLCallStr;
		}
	    
	    public String GetSQLCountStr(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.sSQLCountStr;
		}
	    
	    /**
	     * Rebuilds PartName the same way SetSerialPartEx does, so a later SetSerialPartEx
	     * continues counting from this value.
	     */
	    public void SetIIndexNo(int index,int iIndexNo)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			p.iIndexNo = iIndexNo;			
			p.PartName = Naming.formatNum(
					String.valueOf(p.iIndexNo),p.NumRule,p.NumBegin,p.NumStep,p.NumLen);
		}	    
	    
	    public String GetOptionID(int index)
		{
			PartNameModel p = (PartNameModel)Name.get(index);
			return p.OptionID;
		}
	    
	    
	    /**
	     * Resets every serial part to the formatted number 1 and leaves other parts unchanged. The
	     * reset stays in the parts, so a GetNextName call that follows starts from it.
	     */
	    public String GetFirstName()
	    {
	    	PartNameModel p;
	    	String sName = new String();
	    	for(int iCount = 0; iCount<PartCount; iCount++)
	    	{
	    		p = (PartNameModel)Name.get(iCount);
	    		if(p.Type == OPTIONTYPE_SERIALNO)
	    		{
	    			p.PartName  = Naming.formatNum(String.valueOf(1),
	    					p.NumRule,p.NumBegin,p.NumStep,p.NumLen);
					sName += p.PartName;
	    		}else
	    		{
	    			sName += p.PartName;
	    		}
	    	}
	    	return sName;
	    }
	    
	    /**
	     * Rebuilds PartName from the part's position in the sequence plus 2. For rule "0" the
	     * position is the integer distance from NumBegin divided by NumStep: PartName "0006",
	     * NumBegin "0" and step 1 pass (6-0)/1+2 = 8. Other rules use the first characters
	     * instead. Integer division truncates, and a NumStep of 0 throws ArithmeticException.
	     */
	    public void SerialAddOneStep(int index)
		{
			int iPos = 0;
			PartNameModel p = (PartNameModel)Name.get(index);
			
			// parseInt runs before either branch, so a PartName that is not a decimal integer
			// throws NumberFormatException even when the character branch would apply.
			iPos = Integer.parseInt(p.PartName);
			
			//第二次开始为当前名字当前的值加上步长并取第二个值
			if(p.NumRule.equals("0"))
			{
				p.PartName = Naming.formatNum(String.valueOf(
						(Integer.parseInt(p.PartName)-Integer.parseInt(p.NumBegin))/p.NumStep +2),
			    		p.NumRule,p.NumBegin,p.NumStep,p.NumLen);
			}else
			{
				p.PartName = Naming.formatNum(String.valueOf(
						(p.PartName.charAt(0)-p.NumBegin.charAt(0))/p.NumStep +2),
			    		p.NumRule,p.NumBegin,p.NumStep,p.NumLen);
			}
			
		}
	    
	    
	    /**
	     * Advances every serial part with the same arithmetic as SerialAddOneStep and joins all
	     * parts into the result. The new values are written back, so the next call starts from
	     * what this one produced.
	     */
	    public String GetNextName()
	    {
	    	PartNameModel p;
	    	String sName = new String();
	    	for(int iCount = 0; iCount<PartCount; iCount++)
	    	{
	    		p = (PartNameModel)Name.get(iCount);
	    		if(p.Type == OPTIONTYPE_SERIALNO)
	    		{    			
	    			int iPos=0;
	    			
	    			//第二次开始为当前名字当前的值加上步长并取第二个值
	    			if(p.NumRule.equals("0"))
	    			{
	    				p.PartName = Naming.formatNum(String.valueOf(
	    						(Integer.parseInt(p.PartName)-Integer.parseInt(p.NumBegin))/p.NumStep +2),
	    					    		p.NumRule,p.NumBegin,p.NumStep,p.NumLen);
				    		sName += p.PartName;
	    			}else
	    			{
	    				// This branch adds 2, as SerialAddOneStep does. For example, "C" from
	    				// "A" with step 1 gives 2/1+2 = 4.
	    				p.PartName = Naming.formatNum(String.valueOf(
	    						(p.PartName.charAt(0)-p.NumBegin.charAt(0))/p.NumStep +2),
	    					    		p.NumRule,p.NumBegin,p.NumStep,p.NumLen);
	    				sName += p.PartName;
	    			}
	    			
	    		}else
	    		{
	    			sName += p.PartName;
	    		}
	    	}
	    	return sName;
	    }
	    
	    
	    /**
	     * Logs each part's type and PartName through Debug, one line per part, between two divider
	     * lines.
	     */
	    public void print()
	    {
	    	Debug.println( "-------name infomation---------");
	    	PartNameModel p;
	    	for(int iCount = 0; iCount<PartCount; iCount++)
	    	{
	    		p = (PartNameModel)Name.get(iCount);
	    		Debug.println("type : " + String.valueOf(p.Type) + "         name : " + p.PartName );
	    	}
	    	Debug.println( "-----------------------------------");
	    }
	    /**
	     * Sample model: five constant parts, a rule-"0" serial part "0006" beginning at "0", a
	     * converted part, and a serial part "0" beginning at "1".
	     */
	    public static void main(String[] args)
	    {
	    	NameModel m= new NameModel();
	    	NameModel mCopy=null;

	    	m.AddPartName(NameModel.OPTIONTYPE_CONST , "","a");
	    	m.AddPartName(NameModel.OPTIONTYPE_CONST , "","-");
	    	m.AddPartName(NameModel.OPTIONTYPE_CONST , "","b");
	    	m.AddPartName(NameModel.OPTIONTYPE_CONST , "","");
	    	m.AddPartName(NameModel.OPTIONTYPE_CONST , "","-");
	    	m.AddPartName(NameModel.OPTIONTYPE_SERIALNO , "","0006","0","0",1,4);
	    	m.AddPartName(NameModel.OPTIONTYPE_CONVERT , "","11");
	    	m.AddPartName(NameModel.OPTIONTYPE_SERIALNO , "2","0","0","1",1,3);
	    	
	    	// The copy is taken before any GetNextName call, so mCopy keeps the starting PartName
	    	// values after m has advanced.
	    	mCopy=m.copyNameModel();    	
	    	
	    	System.out.println("now name is : " + m.GetName());
	    	// The first call passes (6-0)/1+2 = 8 to Naming.formatNum for the sixth part and
	    	// (0-1)/1+2 = 1 for the last part.
	    	System.out.println("next name is : " + m.GetNextName());
	    	System.out.println("next name is : " + m.GetNextName());
	    	System.out.println("next name is : " + m.GetNextName());
	    	System.out.println("next name is : " + m.GetNextName());
	    	m.print();
	    	
	    	System.out.println("total count is : " + m.Size());	    	
	    	System.out.println("the type of part 3 is : " + m.GetPartType(2));
	    	System.out.println("the name of part 3 is : " + m.GetPartName(2));
	    	
	    	// Gives part index 2, the "b" part, type 1 and the text "kkk"; only m changes, because
	    	// mCopy holds its own parts.
	    	m.SetPartName(2 , 1, "", "kkk");
	    	
	    	System.out.println("now name is : " + m.GetName());	    	
	    	m.print();
	    	
	    	System.out.println("now name is : " + mCopy.GetName());
	    	System.out.println("next name is : " + mCopy.GetNextName());
	    	System.out.println("next name is : " + mCopy.GetNextName());
	    	System.out.println("next name is : " + mCopy.GetNextName());
	    	System.out.println("next name is : " + mCopy.GetNextName());
	    	m.print();
	    	
	    	System.out.println("total count is : " + mCopy.Size());	    	
	    	System.out.println("the type of part 3 is : " + mCopy.GetPartType(2));
	    	System.out.println("the name of part 3 is : " + mCopy.GetPartName(2));
	    	
	    	m.SetPartName(2 , 1, "", "kkk");
	    	
	    	System.out.println("now name is : " + mCopy.GetName());	    	
	    	m.print();
	    }
}
