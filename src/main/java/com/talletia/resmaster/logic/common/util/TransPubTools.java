/*
 * Static helpers for the logic layer, in four groups. Attribute lookups go through one TransDAO
 * created in the static initializer and turn every failure into null. Three debug writers each
 * write a titled, time-stamped message to a file; each is gated by a public flag and locates its
 * file differently. The remaining methods translate between integer code families through fixed
 * switch tables, returning -1, an empty string or a default for unlisted codes. Two more read tag
 * text or placeholder counts from raw strings.
 */
package com.talletia.resmaster.logic.common.util;

import com.talletia.resmaster.logic.common.dao.TransDAO;
import com.talletia.resmaster.logic.common.dao.TransDAOFactory;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class TransPubTools 
{
    //关于是否打印调试信息的标志，调试时加起来，服务器装起来时去掉。
    public static boolean debugFlag = false; 
    /**
     * Gates only PrintToFile and is on by default, unlike debugFlag, which gates saveToFile and
     * println.
     */
    public static boolean Flag = true; 

    /**
     * Shared by both getAttrValue overloads. If the factory fails it stays null, and every lookup
     * then throws a NullPointerException that its catch turns into a null result.
     */
    private static TransDAO dao=null;
    
  	/**
  	 * Immutable pair of a numeric port type code and its label, built by the port-type mappers
  	 * below.
  	 */
  	public static class PortType
  	{
  		private String type;
  		private int typeID;
  		public PortType(int out,String str)
  		{
  			type = str;
  			typeID = out;
  		}
  		public int getTypeID()
  		{
  			return typeID;
  		}
  		public String getType()
  		{
  			return type;
  		}
  	}

	/**
	 * Runs once when the class loads. A factory failure is printed rather than propagated, so
	 * class loading does not fail on it.
	 */
	static
    {
    	try{

    		dao = TransDAOFactory.getDAO();

    	}catch(Exception e)
    	{
    		e.printStackTrace();

    		dao = null;
    	}
    }
	 
    /**
     * 取一属性值
     * @param table 数据表名
     * @param attr 属性名
     * @param colName 条件列名
     * @param id 条件值
     * @return 属性值
     */
    public static String getAttrValue(String table, String attr, String colName, String id)
    {
    	try{

    		// Exceptions are printed and swallowed, so a null result may mean either no value or a
    		// failed lookup.
    		return dao.getValue(table, attr, colName, id);

    	}catch(Exception e)
    	{
    		e.printStackTrace();

    		return null;
    	}
    }
     
    /**
     * 取一属性值
     * @param table 数据表名
     * @param attr 属性名
     * @param sql 查询条件
     * @return 属性值
     */
    public static String getAttrValue(String table, String attr, String sql)
    {
    	try{

    		// The condition text goes to the DAO as is; TransParseInput passes one built from
    		// quote-escaped type values.
    		return dao.getValue(table, attr, sql);

    	}catch(Exception e)
    	{
    		e.printStackTrace();

    		return null;
    	}
    	                                            
    
    } 

    /**
     * Writes five entries through PrintToFile: one before the loop and four numbered ones inside
     * it.
     */
    public static void main(String[] args)
    { 
        new TransPubTools();
        PrintToFile("hnngxiatest","dfdfd");
        for(int i=0; i<4 ; i++)
        {
            PrintToFile("hnngxiatest"+Integer.toString(i),"dfdfd"+Integer.toString(i));   
        }
    }	
   
    public static void saveToFile(String title, String msg)
    { 
        if( ! debugFlag)
        {
            return;
        }   
        java.io.OutputStream out = null;
     
        try
        {   
            // The relative name resolves against the working directory. Opening without append
            // replaces the file, so it holds only the latest message.
            String s = "output.dat";
            if (out == null)
            {
                out = new java.io.FileOutputStream(s); 
            }
            out.flush();
            //write file contexts
            String str = "";
            str += "**逻辑专业打印信息************"+title+"****************\n";  
            // The header carries the title and epoch milliseconds. The message follows without a
            // trailing newline, and getBytes uses the platform default charset.
            str += "time:"+System.currentTimeMillis()+"\n";           
                        
            str += msg;
        	out.write(str.getBytes());

            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }      
    }   
    
 
	public static void println(String title, String msg)
    { 
        if( ! debugFlag)
        {
            return;
        }

		java.io.OutputStream out = null;
        File file;
		 
		try
		{    
            // The working directory is found by resolving a throwaway temp.txt and cutting its
            // name off; the delete removes any real file of that name there. For a working
            // directory of /app this gives /app/LogicDebug.txt.
            file  = new File("temp.txt");    
            String path = file.getAbsolutePath(); 

            file.delete(); 

            path = path.substring(0,path.lastIndexOf("temp.txt"));
            String s = path+"LogicDebug.txt";
            File   f   =   new   File(s);{
                // Beyond debugFlag, logging happens only when LogicDebug.txt already exists, so
                // creating that file switches it on and deleting it switches it off.
                if(!f.exists())
                {
                    return; 
                }
            }
			 
            if (out == null)
            {
				// Opened in append mode, with each entry starting on a new line.
				out = new java.io.FileOutputStream(s,true); 
            }
			 
			String str = "";
			str = "\n";
            str += "**逻辑专业打印信息************"+title+"****************\n";  
            str += "time:"+System.currentTimeMillis()+"\n";           
                        
            str += msg;
        	out.write(str.getBytes());
			 
            out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}      
    }    
 
 public static void PrintToFile(String title, String msg)
    { 
        if(! Flag)
        {
            return;
        }

        java.io.OutputStream out = null;
        File file, logFile;
         
        try
        {    
            file  = new File("temp.txt");    
            String path = file.getAbsolutePath(); 

            file.delete(); 

        // Keeps the path up to the character before the last "bin". So /opt/srv/bin/temp.txt gives
        // /opt/srv, and the log becomes /opt/srv/logs/LogicDebug.txt. A path without bin makes
        // substring throw; the catch prints it and nothing is written.
        path = path.substring(0, path.lastIndexOf("bin")-1);

        String s = path+"/logs/LogicDebug.txt";
        logFile = new File(s);

        if(!logFile.exists())
        {
           // Creates the file but not the logs directory. If that directory is absent, the
           // IOException is caught and printed.
           logFile.createNewFile();
        }
 
            if (out == null)
            {
                out = new java.io.FileOutputStream(s,true);  
            }
             
            String str = "";
            str = "\n";
            str += "**逻辑专业打印信息************"+title+"****************\n";  
            str += "time:"+System.currentTimeMillis()+"\n";           
                        
            str += msg;
            out.write(str.getBytes());
             
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }      
    } 
    public static PortType getPortTypeByRate(int rate)
  	{
  		PortType outPort;
  		// Codes 3110001 to 3110006 give type 10060104 with the first label. Codes 3110101 to
  		// 3110105, plus 3110110 and 3110115, give 10060103 with the second label. Any other code,
  		// such as 0, falls to the same result as the first group.
  		switch(rate)
  		{
  			case 3110001:
  			case 3110002:
  			case 3110003:
  			case 3110004:
  			case 3110005:
  			case 3110006:outPort = new PortType(10060104, "电端口");break;
  			case 3110101:
  			case 3110102:
  			case 3110103:
  			case 3110104:
  			case 3110105:
  			case 3110110:
  			case 3110115:outPort = new PortType(10060103, "光端口");break;
  			default:outPort = new PortType(10060104, "电端口");
  		}
  		return outPort;
  	}
    
    public static PortType getPortTypeByType(int type)
  	{
  		PortType outPort;
  		// Only 2 yields 10060103; 1 and every other value yield 10060104.
  		switch(type)
  		{
  			case 1:outPort = new PortType(10060104, "电端口");break;
  			case 2:outPort = new PortType(10060103, "光端口");break;
  			default:outPort = new PortType(10060104, "电端口");
  		}
  		return outPort;
  	}
    
    public static int getElecPortRate(int channelRate){
    	int outRate;
    	// Unlisted codes give -1. The mapping is not in numeric order: 10060004 gives 3110005,
    	// while 10060009 gives 3110004.
    	switch(channelRate){
    		case 10060001:outRate = 3110001; break;//E1
    		case 10060002:outRate = 3110002; break;
    		case 10060003:outRate = 3110003; break;
    		case 10060004:outRate = 3110005; break;
    		case 10060005:outRate = 3110006; break;//STM1
    		case 10060009:outRate = 3110004; break;
    		default :outRate=-1;
    	}
    	return outRate;
    }
    
    public static int getChannelRateByCircuitRate(int circuitRate )
	{
		int outRate;
		// 0 passes through as 0, while any other unlisted code gives -1.
		switch(circuitRate)
		{
			case 0:outRate = 0; break;
			case 10070101:outRate = 10060001; break;//LE1->E1
			case 10070102:outRate = 10060003; break;
			case 10070103:outRate = 10060009; break;//LT3->DS3
			case 10070104:outRate = 10060005; break;//LS1->STM1
			case 10070105:outRate = 10060002; break;
			case 10070106:outRate = 10060004; break;
			case 10070107:outRate = 10060008; break;
			case 10070108:outRate = 10060007; break;
			case 10070109:outRate = 10060006; break;
			default :outRate=-1;
		}
		return outRate;
	}

	
    public static int getOptPortRate(int channelRate){
    	int outRate = -1;
    	// Most results fall in getPortTypeByRate's second group. 3110116 is not listed there and
    	// so takes that method's default.
    	switch(channelRate){
    		case 10060005:outRate = 3110102; break;//STM1
    		case 10060009:outRate = 3110101; break;//ds3
    		case 10060010:outRate = 3110110; break;
    		case 10060011:outRate = 3110115; break;
    		case 10060013:outRate = 3110116; break;
    		case 10060006:outRate = 3110103; break;//OC12
    		case 10060007:outRate = 3110104; break;//OC48
    		case 10060008:outRate = 3110105; break;//OC192
    		default:outRate = -1;
    	}
    	return outRate;
    }
    
    public static int getTSBandWidth(int channelRate)
  	{
  		int outRate=-1;
  		// Most codes keep their last digits, e.g. 10060005 gives 10040005. But 10060010, 10060011
  		// and 10060013 give 10040011, 10040014 and 10040012. Unlisted codes give -1.
  		switch(channelRate)
  		{
  			case 10060001:outRate = 10040001; break;//E1
  			case 10060002:outRate = 10040002; break;
  			case 10060003:outRate = 10040003; break;
  			case 10060004:outRate = 10040004; break;
  			case 10060005:outRate = 10040005; break;//STM1
  			case 10060006:outRate = 10040006; break;//OC12
  			case 10060007:outRate = 10040007; break;//OC48
  			case 10060008:outRate = 10040008; break;//OC192
  			case 10060009:outRate = 10040009; break;
  			case 10060010:outRate = 10040011; break;
  			case 10060011:outRate = 10040014; break;
  			case 10060013:outRate = 10040012; break;
  			default :outRate=-1;
  		}
  		return outRate;
  	}
    public static int getChannleRateByTSBandWidth(int tsBandWidth){
    	int outBandWidth=-1;
  		// Reverses getTSBandWidth except for 10040012 and 10040014, which are unlisted and give
  		// -1. So a round trip from 10060011 ends at -1.
  		switch(tsBandWidth)
  		{
  			case 10040001:outBandWidth = 10060001;break; //E1
  			case 10040002:outBandWidth = 10060002; break;
  			case 10040003:outBandWidth = 10060003; break;
  			case 10040004:outBandWidth = 10060004; break;
  			case 10040005:outBandWidth = 10060005; break;//STM1
  			case 10040006:outBandWidth = 10060006; break;//OC12
  			case 10040007:outBandWidth = 10060007; break;//OC48
  			case 10040008:outBandWidth = 10060008; break;//OC192
  			case 10040009:outBandWidth = 10060009; break;
  			case 10040011:outBandWidth = 10060010; break;
  			default :outBandWidth=-1;
  		}

  		return outBandWidth;
    }
    
    public static String getCircuitRateNO(int circuitRate ){
		String circuitRateNO ="";
		// A new TrsPubTools is made on every call, and the lookup is left entirely to it.
		TrsPubTools trspubtools = new TrsPubTools();
		circuitRateNO = trspubtools.getCircuitRateNO(circuitRate);
		return circuitRateNO;
	}
	
	public static String getCircuitRateNOCNC(int circuitRate ){
		String circuitRateNO ="";

		// Each result ends with a slash. Unlisted codes, including the other circuit codes
		// accepted by getChannelRateByCircuitRate, give UNKNOW/.
		switch(circuitRate){
			case 10070101:circuitRateNO="LE1/";break;
			case 10070102:circuitRateNO="LE2/";break;
			case 10070103:circuitRateNO="LT3/";break;
			case 10070104:circuitRateNO="LS1/";break;
			case 10070109:circuitRateNO="LS4/";break;
			default : circuitRateNO = "UNKNOW/";  break;
		}
		return circuitRateNO;
	}
    
    public static String getChannelRateNO(int channelRate ){
		String channelRateNO="";
		// Unlisted codes, including 10060010, 10060011 and 10060013 used by other mappers, give an
		// empty string.
		switch(channelRate){
			case 10060001:channelRateNO="2M";break;
			case 10060002:channelRateNO="8M";break;
			case 10060003:channelRateNO="34M";break;
			case 10060004:channelRateNO="140M";break;
			case 10060005:channelRateNO="155M";break;
			case 10060006:channelRateNO="622M";break;
			case 10060007:channelRateNO="2.5G";break;
			case 10060008:channelRateNO="10G";break;
			case 10060009:channelRateNO="45M";break;
			default : channelRateNO = "";  break;
		}
		return channelRateNO;
	}
    
    //取xml里tagName节点的sql
	public static String getSQLByTagName(String xml, String tagName)
	{
		if(xml==null || xml.equals("")) return null;
		if(tagName==null || tagName.equals("")) return null;
		
		String begin = "<"+tagName+">";
		String end = "</"+tagName+">";
		
		// Both searches find first occurrences, and tags must match exactly, without attributes or
		// spaces. For "<q> select 1 </q>" and tag q the result is "select 1"; a closing tag before
		// the opening one gives null.
		int st = xml.indexOf(begin);
		int en = xml.indexOf(end);
		
		if(st==-1 || en==-1 || en<=st) return null;
		return xml.substring(st+begin.length(), en).trim();
	}
    
    
    //sql里参数个数
	public static int getSQLParamNum(String sql)
	{
		int n=0;
		if(sql==null) return 0;
		// Counts every question mark, including ones inside quoted literals or comments, so "a = ?
		// and b = '?'" gives 2.
		int st = sql.indexOf("?");
		while(st>=0){
			n++;
			st = sql.indexOf("?", st+1);
		}
		return n;
	}
}
