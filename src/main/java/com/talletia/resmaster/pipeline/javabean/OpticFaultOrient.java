/*
 * Builds, from a starting resource, a distance and a tolerance, a list of resources whose lengths
 * match that distance. processBuiz reads these three from the second to fourth input Field, puts
 * the start id in the visited list vtTemp and calls OrientFault. OrientFault returns a flat Vector
 * of triples (type id, resource id, display value), which processBuiz turns into Row elements
 * under a Data root. OrientFault runs the "OpticFaultOrient" SQL model for one resource and
 * compares each returned row's length with the remaining distance. It may recurse into a
 * neighbouring resource with the shorter remaining distance, and the recursive calls share and
 * extend vtTemp and vtRes, so ids recorded in one branch are skipped in later ones.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * 故障定位
 * Title		: OpticFaultOrient
 */

public class OpticFaultOrient extends BuizLogicHandler {
	
	private static Vector OrientFault(String strResID,String strLength,String strAlarmID,Collection vtTemp,Collection vtRes) {
        new Vector();
        Vector vtReturn = new Vector();
        try { 
            // The resource id is bound twice, as the two String parameters of the SQL model.
            Document dom =XMLDocUtils.createDocument();
            Element fields=dom.createElement("Fields");
            Element fieldTmp=dom.createElement("Field");
            fields.appendChild(fieldTmp);
            fieldTmp.setAttribute("Value",strResID);
            fieldTmp.setAttribute("Type","java.lang.String");
            fieldTmp=dom.createElement("Field");
            fields.appendChild(fieldTmp);
            fieldTmp.setAttribute("Value",strResID);
            fieldTmp.setAttribute("Type","java.lang.String");
            Element data = DynamicDAO.ExecuteSQLModel("OpticFaultOrient",fields,dom);
            Element et = (Element)data.getElementsByTagName("ErrorFlag").item(0);
            // A negative count becomes an AppException with the model's Description, which the
            // catch below wraps in an IllegalStateException.
            String errorFlag = et.getAttribute("Value");//返回的数据个数
            if (Integer.parseInt(errorFlag) < 0)
                throw new AppException(et.getAttribute("Description"));
           
            if (Integer.parseInt(errorFlag) > 0) {
			for (int i = 0; i < Integer.parseInt(errorFlag); i++){
                Element row = (Element)data.getElementsByTagName("Row").item(i);
                Element field1 = (Element)row.getElementsByTagName("Field").item(0);
                Element field2 = (Element)row.getElementsByTagName("Field").item(1);
                Element field3 = (Element)row.getElementsByTagName("Field").item(2);
                Element field4 = (Element)row.getElementsByTagName("Field").item(3);
                Element field5 = (Element)row.getElementsByTagName("Field").item(4);
                String strResID_Tmp = field5.getAttribute("Value");
                // Rows whose fifth field is already in vtRes are skipped entirely.
                if (vtRes.contains(strResID_Tmp) == false) {
                    double d1 = Double.valueOf(field3.getAttribute("Value")).doubleValue();
                    double d2 = Double.valueOf(strLength).doubleValue();
                    // d3 is the row length minus the remaining distance and d4 is the tolerance.
                    // With distance 8 and tolerance 2, a length of 9 gives d3 = 1, a match; 12
                    // gives 4, the second case; 5 gives -3, the third case.
                    double d3 = d1 - d2;
                    double d4 = Double.valueOf(strAlarmID).doubleValue();
                    if ((d3 <= d4) && (d3 >= -d4)) {
                        String strResTypeID_Tmp = field1.getAttribute("Value");
                        String strResID_Tmp2 = field2.getAttribute("Value");
                        String strResNO = GetDisplayNameValue.GetDiasplayValue(strResTypeID_Tmp, strResID_Tmp2);
                         // A match is reported from fields one and two, unless that resource is
                         // already in vtTemp.
                         if (vtTemp.contains(strResID_Tmp2) == false) {
	                         vtReturn.add(strResTypeID_Tmp);
	                         vtReturn.add(strResID_Tmp2);
	                         vtReturn.add(strResNO);
                        }
                    } else if (d3 > d4) {
                        // If the row is longer than the remaining distance, the row's fourth and
                        // fifth fields are reported instead.
                        String strResTypeID_Tmp2 = field4.getAttribute("Value");
                        String strResNO = GetDisplayNameValue.GetDiasplayValue(strResTypeID_Tmp2, strResID_Tmp);
                        if (vtTemp.contains(strResID_Tmp) == false) {
                            vtReturn.add(strResTypeID_Tmp2);
                            vtReturn.add(strResID_Tmp);
                            vtReturn.add(strResNO);
                        }    
                    } else if (d3 < -d4) {
                        // If the row is shorter, field two is marked visited and field five is
                        // recorded in vtRes. The search then continues from field two with the
                        // remaining distance d2 - d1, so with 8 and 5 it resumes with 3.
                        String strResID_Tmp3 = field2.getAttribute("Value");
                        vtTemp.add(strResID_Tmp3);
                        String strResID_TmpTmp = strResID_Tmp;
                         vtRes.add(strResID_TmpTmp);
                        String strLength_Tmp=Double.toString(d2 - d1);
                        vtReturn.addAll(OrientFault(strResID_Tmp3, strLength_Tmp, strAlarmID, vtTemp, vtRes));
                    }
                }
            }
			}
        }
        catch (Exception ee) {
            ee.printStackTrace();
            // Every failure, including the negative-count AppException, leaves as an
            // IllegalStateException, which processBuiz rethrows.
            throw new IllegalStateException(ee);
        }
        return vtReturn;
    }
	
	public void processBuiz() throws AppException, XMLDocException {
		
        Vector vtReturn = new Vector();
        try {
	        Element inputContent =(Element) getInputContent(); 
	        ((Element)inputContent.getElementsByTagName("Field").item(0)).getAttribute("Value");
	        // The values are taken by position: Field 2 holds the resource id, Field 3 the
	        // distance and Field 4 the tolerance.
	        String resID = ((Element)inputContent.getElementsByTagName("Field").item(1)).getAttribute("Value");
	        String length = ((Element)inputContent.getElementsByTagName("Field").item(2)).getAttribute("Value");
	        String alarmID = ((Element)inputContent.getElementsByTagName("Field").item(3)).getAttribute("Value");
	        Collection vtTemp = new ArrayList();
	        // Seeding vtTemp with the start id keeps the start resource out of the results.
	        vtTemp.add(resID);
	        vtReturn = OrientFault(resID, length, alarmID, vtTemp, new ArrayList());
        }
        catch (IllegalStateException ise) {
            // An IllegalStateException from OrientFault propagates. Any other exception is only
            // printed, which leaves vtReturn empty and the output an empty Data element.
            throw ise;
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }
         Document dom = getDOM();  	
	    Element root =dom.createElement("Data");
	
		//设置返回的内容
		for(int j =0; j < vtReturn.size();j += 3){	
			Element row=dom.createElement("Row");
			root.appendChild(row);
			
			Element field=dom.createElement("Field");
			field.setAttribute("Name","ResTypeID");
			field.setAttribute("Value",(String)vtReturn.get(j));
			row.appendChild(field);
			
			field=dom.createElement("Field");
			field.setAttribute("Name","ResID");
			field.setAttribute("Value",(String)vtReturn.get(j + 1));
			row.appendChild(field);
			
			field=dom.createElement("Field");
			field.setAttribute("Name","ResNO");
			field.setAttribute("Value",(String)vtReturn.get(j + 2));
			row.appendChild(field);
		}
		
		//设置dataBus对象的outputContent的成员
		setOutputContent(root);
	}
	
	public static void main(String argv[]) {
    	// The second to fourth values give the start resource id, a distance of 8 and a tolerance
    	// of 2.
    	String xmlString ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
    					  "<Fields>"+
    					    "<Field Value=\"705\" Type=\"java.lang.String\"/>"+
    					    "<Field Value=\"000107050000000000001473\" Type=\"java.lang.String\"/>"+
    					    "<Field Value=\"8\" Type=\"java.lang.String\"/>"+
    					    "<Field Value=\"2\" Type=\"java.lang.String\"/>"+
    					  "</Fields>";
		
  		try {
   			OpticFaultOrient pw = new OpticFaultOrient();
	      	DOMDataBusImpl db = new DOMDataBusImpl(xmlString);
        	pw.init(db, null, null);
        	pw.processBuiz();
        	System.out.println(db.outputToXML());
  		} catch(Exception e) {
    		e.printStackTrace();
  		}
    }
	

}
