/*
 * Batch-creates cable TV codes from the handler's input. It walks every param element, keeps the
 * station, start sequence and count as separate strings, and turns the remaining fields into a
 * comma-separated column list and a matching value list for OraNumberImpl.BatchAddCodeCATV. The
 * DAO fills a ReturnInfoVO next to its string result, and the flag in that VO decides the output:
 * errorflag -1 with the VO message, or 0 with the returned string. Any failure is printed and
 * rethrown as AppException.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.number.dao.OraNumberImpl;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BatchAddCodeCATVBuiz extends BuizLogicHandler {

	public void processBuiz() throws DOMException, AppException {
		String paramList = "";			//编码属性名列表
		String valueList = "";
		String sStationno = "";			//起始局向编号
		String sStartno = "";			//起始序号
		String sCout = "";				//批量号个数
		String sResult = "";			//服务返回结果
		ReturnInfoVO returnVO = new ReturnInfoVO(); 
		
		try {
			Element inputContent = (Element) this.getInputContent(); //获取输入的xml
			NodeList objlist = inputContent.getElementsByTagName("param");
			for(int i=0; i<objlist.getLength();i++){
				Element obj = (Element)objlist.item(i);
				// Name, date and modifier fields, and params whose value is empty, are dropped
				// here, so they appear in neither list.
				if(obj.getAttribute("field").equals("CODE_NAME")||obj.getAttribute("field").equals("MODIFY_DATE")
				||obj.getAttribute("field").equals("OCCUPY_DATE")||obj.getAttribute("field").equals("CREATE_DATE")
				||obj.getAttribute("field").equals("MODIFY_OP")
				||obj.getAttribute("value")==null||obj.getAttribute("value").equals(""))						
					continue;
				
				else
				{
					if(obj.getAttribute("field").equals("STATION_NO"))
					{
						sStationno=obj.getAttribute("value");			
					}
					else if(obj.getAttribute("field").equals("START_SEQ"))
					{
						sStartno=obj.getAttribute("value").trim();

					}
					else if(obj.getAttribute("field").equals("CODE_COUNT"))
					{
						sCout=obj.getAttribute("value").trim();

					}
					else
					{
						if(obj.getAttribute("field").equals("REGIONCODE_ID")
						   ||obj.getAttribute("field").equals("DIRE_ID")
						   ||obj.getAttribute("field").equals("CODE_ATTR")
						   ||obj.getAttribute("field").equals("NOTE"))
						{
							// These four fields are always quoted as text, even when their value
							// is numeric.
							valueList = valueList + quote(obj.getAttribute("value").trim())+",";
						}	
						else
						{
							String v = obj.getAttribute("value").trim();
							// Other values are written bare only when they look like a decimal
							// number; for example "12" and "-3.5" stay as they are, while "12a"
							// becomes '12a'.
							valueList = valueList + (v.matches("-?\\d+(\\.\\d+)?") ? v : quote(v))+",";
						}
						String f = obj.getAttribute("field").trim();
						// Field names go into the column list unquoted, so each must be a plain
						// identifier; a name such as "A-B" aborts the whole batch.
						if(!f.matches("[A-Za-z_][A-Za-z0-9_]*"))
							throw new Exception("非法字段名：" + f);
						// Both lists end with a trailing comma, and the nth column lines up with
						// the nth value because both are appended in this same branch.
						paramList  = paramList + f+",";
					}				
				}
			}

			OraNumberImpl numImp = new OraNumberImpl();
			String errmsg = "";	
			if(numImp == null){
				throw new Exception("创建号码实例失败");
			}			
			sResult = numImp.BatchAddCodeCATV(paramList,valueList,sStationno,sStartno,sCout,returnVO);
			
			/*返回操作结果信息*/
			Document doc = this.getDOM();
			Element returnNode = doc.createElement("result");
			Element error = doc.createElement("errorflag");
			returnNode.appendChild(error);	
			if (returnVO.getIReturnFlag() == -1) {
			    error.setAttribute("description", returnVO.getRtnMessage());
			    error.setAttribute("value", "-1");
			} else {
			    error.setAttribute("description", sResult);
			    error.setAttribute("value", "0");
			}					
			this.setOutputContent(returnNode);
		} catch (Exception e) {
			System.out.println("批量创建有线电视号码失败："+e.getMessage());
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Wraps a value in single quotes and doubles any quote inside it, so it's becomes 'it''s'.
	 */
	private static String quote(String v) {
		return "'" + v.replace("'", "''") + "'";
	}
}
