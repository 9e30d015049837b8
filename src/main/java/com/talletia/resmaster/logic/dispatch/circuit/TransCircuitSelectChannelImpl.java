package com.talletia.resmaster.logic.dispatch.circuit;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOFactory;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** 
 * 为穷竭路由提供通路通道，根据电路速率映射到对应的通道速率
 * 
 */
public class TransCircuitSelectChannelImpl implements TransService{
    
    /**
     * desc is put in front of every error message this service returns.
     */
    String desc = TransConstants.transInfo_0070;

    /**
     * Returns null instead of throwing in these cases: fewer than two channels, a negative rate, a
     * null doc, or any DAO failure. The caller turns null into an empty data element.
     */
    private Element getData(Collection channels, int channelRate, Document doc){
        if( ( channels == null ) || (channels.size()<2) || (channelRate<0) || (doc==null)  ){
            return null;
        }
        TransCircuitDAO dao = null;
        
        try{
            dao = TransCircuitDAOFactory.getDAO();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        
        try{
            return dao.getChannels(channels, channelRate, doc);        
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private Element getData(Element input, Document doc){
        Collection channels = new ArrayList();
        String tmps = null;
        int index = 0;

        //get effective input data
        do{
            // Channel values are read from consecutive record ids "1", "2" and so on, stopping at
            // the first one that is missing or empty. A gap therefore drops everything after it;
            // for example, ids 1, 2 and 4 yield two channels.
            tmps = TransParseInput.getRecordValue(input, Integer.toString(index+1) );
            if( ( tmps == null ) || tmps.equals("") ){
                break;
            }else{
                channels.add(tmps);
            }
            index++;
        }while(true);
        
        int circuitRate = -1;
        try{
            // A missing or non-numeric "1002" value leaves circuitRate at -1 before it is mapped.
            circuitRate = Integer.parseInt(TransParseInput.getRecordValue(input, "1002"));
        }catch(Exception e){
            e.printStackTrace();
            circuitRate = -1;
        }
        // The DAO receives the mapped channel rate, not the circuit rate. If the mapped value is
        // negative, no DAO call is made.
        circuitRate = TransPubTools.getChannelRateByCircuitRate(circuitRate);
        
        return getData(channels, circuitRate, doc);
    }
    /**	
     * @param contentParse : input
     * input XML Format
     *<input>
     *    <records>
     *        <record id="1">
     *            <record id="1001" value="id1" operation=""/>
     *            <record id="1002" value="1000" operation=""/>
     *        </record>
     *        <record id="2">
     *            <record id="1001" value="id2" operation=""/>
     *            <record id="1002" value="2000" operation=""/>
     *        </record>
     *        <record id="3">
     *            <record id="1001" value="id3" operation=""/>
     *            <record id="1002" value="3000" operation=""/>
     *        </record>
     *    </records>
     *</input>
     *
     *  XML Format
     *<resultData>
     *	<output result='true'>
     *		<records recordnum=''>
     *			<record id="id1" value="1:1:1:2:04"  />
     *			<record id="id2" value="1:1:1:2:05"  />
     *			<record id="id3" value="1:1:1:2:06"  />            
     *		</records>
     *	</output>
     *</resultData>
     *
     */    
    public Element performService(Element contentParse, Document doc) {        
        // A null input or document ends the request before any record is read.
        if( (contentParse==null) || (doc==null) ){
            return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0071, "", "");
        }

        //get id1,id2 as list from the input XML,and invoke the OM layer;
        //return the t_circuit_nox set as the record uses the id named id1 or id2;
        NodeList recordLst = contentParse.getElementsByTagName(TransXMLUtils.NODE_RECORD);
        // getElementsByTagName returns matching records at every depth in document order; records
        // nested inside another record are skipped in the loop below.
        if( (recordLst==null) || (recordLst.getLength()==0) ){
            return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0072, "", "");
        }
        Element data = null;
        Element output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
        int seq = 0;
        //loop the channel records for build from input's data        
        for(int i=0; i<recordLst.getLength(); i++){
            if(TransXMLUtils.NODE_RECORD.equals(recordLst.item(i).getParentNode().getNodeName())){
                continue;
            }
            seq++;
            data = getData( (Element)recordLst.item(i), doc );
            // A failed lookup still adds an empty data element, so output gets exactly one child
            // per top-level record.
            if(data==null){
                data = doc.createElement(TransXMLUtils.NODE_DATA);
            }
            // seqnumber is the 1-based position among top-level records, which lets callers match
            // each result to its record; for example, the third record gets "3".
            data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, Integer.toString(seq));
            output.appendChild(data);
        }

        //mark the output as successful
        output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
				
        //build the resultData
        Element navigator = doc.createElement(TransXMLUtils.NODE_RESULTDATA);                
        // The output is always marked "true" here, even when every data element is empty.
        navigator.appendChild(output);
        
        return navigator;
    }

    public static void main(String args[]){		
        String fname = null;
        Element root = null;
        Document doc = null;
			    
        TransPubTools.debugFlag = true; //enable the debugFlag
	fname = "input.xml";
				
        try{
            //get the data from mock file
            doc = TransXMLUtils.debugGetDOMFromFile(fname);
            root = TransXMLUtils.getChild(doc, "input");
						
            //invoke the function
            TransService tb = new TransCircuitSelectChannelImpl();				
            long beginTime = System.currentTimeMillis();
            
            root = tb.performService(root, doc);
        }catch(Exception e){
            //print the error info
            e.printStackTrace();
        }
    }
}
