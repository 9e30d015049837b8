/*
 * Static helpers that turn text lists into values: GetArrayFromString splits a comma-separated
 * string into its non-empty parts, and GetNOList expands paired start and end numbers into every
 * number between them.
 */
package com.talletia.resmaster.pipeline.connection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 描述：公共方法和函数。
 */

public class PubTools {
    //根据资源段编号范围，获得资源段号数组
	//功能描述：根据传入的资源段编号范围数组StartNo和EndNo，获得该设备的资源段号数组
	//对每组范围，依次加入StartNo到EndNo之间（含两端）的所有编号
	public static Collection GetNOList(Collection StartNo,
											Collection EndNo){
		int StartNumber;	//起始资源段编号
		int EndNumber;		//结束资源段编号		
		int count=1;
		int k;
		Collection NOList=new ArrayList();	//该链路所经过的资源段号数组
		if(StartNo!=null&&EndNo!=null){
			// Pairs are matched by position, so EndNo needs at least as many entries as StartNo,
			// and each entry must be a numeric String. Starts ["3","10"] with ends ["5","11"] give
			// 3, 4, 5, 10, 11; a pair whose end is below its start adds nothing.
			for(int i=0;i<StartNo.size();i++){
				//将字符类型转换为整型
				StartNumber=Integer.parseInt((String)StartNo.toArray()[i]);
				EndNumber=Integer.parseInt((String)EndNo.toArray()[i]);
				//第i个元素后的几个元素
				for(k=0;k<=EndNumber-StartNumber;k++){
					int nowNo;
					nowNo=StartNumber+k;
					count++;
					NOList.add(new Integer(nowNo));
				}
			}
		}else{
			return null;
		}		
		return NOList;
	}	

	//从一个字符串中取出其中的各个子字段
	/*
	功能描述：根据传入的字符串，属性值StartRouterNo或EndRouterNo的内容，
	将其按“，”区分出来存入到数组PPTMList中，空字段被忽略；
	传入空串时返回null。
	*/
	public static Collection GetArrayFromString(String RouterNo){		
		Collection PPTMList=new ArrayList();		
		String element="";
		String thisChar="";
		if(RouterNo.length()==0||RouterNo==""){
			return null;
		}
		// For example, "a,,b," yields [a, b], because empty pieces between commas or after the
		// last one are skipped.
		for(int i=0;i<RouterNo.length();i++){
			thisChar=RouterNo.substring(i,i+1);
			if(thisChar.equals(",")){
				if(element!=null && element!=""){
					PPTMList.add(element);
				}
				element="";
			}else{
				element=element+thisChar;
			}			
		}
		if(element!=null && element!=""){
			PPTMList.add(element);
		}
		return PPTMList;
	}
	
	
	public static void main(String[] args) {
		PubTools pt=new PubTools();
	}

}
