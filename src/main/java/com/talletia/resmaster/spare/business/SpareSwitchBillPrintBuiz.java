/*
 * Builds a bill flow report. From the BillId in the request it loads the out detail lines of that
 * bill, then, for each of those lines, the in detail lines linked to it. It writes them as
 * interleaved Row elements and puts count and amount totals on the Data element. The steps share
 * state through two instance fields: queryOutDetail fills arrayOutBillDetail, queryInDetail walks
 * that list to fill mapInBillDetail keyed by billDetailId, and convertDataToXML reads both, so
 * they must run in that order. A failure in those steps is reported through ErrorFlag Value -1.
 */
package com.talletia.resmaster.spare.business;

import com.talletia.resmaster.helpers.SpareConstants;
import com.talletia.resmaster.spare.dao.SpareDAO;
import com.talletia.resmaster.spare.dao.SpareDAOFactory;
import com.talletia.resmaster.spare.model.BillDetailModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//--------------------------------------------------------------
//
//   Description: 备件单据流转表查询
//
// --------------------------------------------------------------
public class SpareSwitchBillPrintBuiz extends BuizLogicHandler {
	/**
	 * The attribute on the request's first child element that carries the bill id.
	 */
	static final String XML_BILL_ID = "BillId";
	
    static final String XML_ROOT         		 	= "Output";
    static final String XML_ERROR_FLAG   		 	= "ErrorFlag";
    static final String XML_VALUE        		 	= "Value";
    static final String XML_DESCRIPTION  		 	= "Description";
    static final String XML_ROW          		 	= "Row";
    static final String XML_NAME		  	 		= "Name";
    static final String XML_FIELD        		 	= "Field";
    static final String XML_DATA         		 	= "Data";
    /**
     * Attribute names of the totals that convertDataToXML writes on the Data element.
     */
    static final String XML_SPARE_IN_COUNT	 	 	= "InCount";
    static final String XML_SPARE_IN_ACCOUNT	 	= "InAccount";
    static final String XML_SPARE_OUT_COUNT		 	= "OutCount";
    static final String XML_SPARE_OUT_ACCOUNT	 	= "OutAccount";
    static final String XML_SPARE_TOTAL_ACCOUNT=	"TotalAccount";

    private SpareDAO spareDAO = null;
    /**
     * Both collections are created once in the constructor and never cleared, so a second
     * processBuiz call on the same instance appends to the first call's rows and totals; each
     * request needs a fresh instance.
     */
    private ArrayList arrayOutBillDetail = null;
    /**
     * Maps a billDetailId to an ArrayList of BillDetailModel; convertDataToXML casts each value to
     * ArrayList, so the DAO must store lists.
     */
    private HashMap mapInBillDetail = null;
    
	/*===============================================================
	 Function:       SpareSwitchBillPrintBuiz
	 Description:    构造
	 ===============================================================*/
    public SpareSwitchBillPrintBuiz() 
    {
    	arrayOutBillDetail = new ArrayList();
    	mapInBillDetail = new HashMap();
    }

	/*===============================================================
	 Function:       processBuiz
	 Description:    接收xml字符串并解析,返回备件单据的所有信息
	 ===============================================================*/
    public void processBuiz()
        	throws AppException, XMLDocException
    {
    	Debug.println("SpareSwitchBillBuiz`s processBuiz is beging");
    	
    	//获得传递参数xml的节点
        Element actionEle = (Element)getInputContent();
        // The first child node is cast to Element, so the element carrying BillId must come first,
        // with no whitespace text before it. This read is outside the try, so a failure here goes
        // to the caller instead of into ErrorFlag.
        Element param = (Element)actionEle.getFirstChild();
        
        // 得到单据ID
        String billId = XMLDocUtils.getAttribute(param, XML_BILL_ID, false);

        Document document = getDOM();
        Element root = document.createElement(XML_ROOT);
        Element errorFlagElement = document.createElement(XML_ERROR_FLAG);
        // Value 1 is the default; only the catch block switches it to -1 and sets the exception
        // message.
        errorFlagElement.setAttribute(XML_VALUE, "1");
        errorFlagElement.setAttribute(XML_DESCRIPTION, SpareConstants.spare_error1);
        root.appendChild(errorFlagElement);
        Element dataElement = document.createElement(XML_DATA);
        root.appendChild(dataElement);

        try {
            // Order matters: queryInDetail iterates the list that queryOutDetail has just filled.
            queryOutDetail(billId);
            queryInDetail(); 
            convertDataToXML(dataElement, document);
        }
        catch(Exception ex) {
            errorFlagElement.setAttribute(XML_VALUE, "-1");
            errorFlagElement.setAttribute(XML_DESCRIPTION, ex.getMessage());
        }
   
        setOutputContent(root);
    }

	/*===============================================================
	 Function:       queryOutDetail
	 Description:    查询外出的单据明细
	 ===============================================================*/
	private void queryOutDetail(String billId)
	{
    	getSpareDAO().QueryOutDetail(billId, arrayOutBillDetail);	
	}
	
	/*===============================================================
	 Function:       createBillDetail
	 Description:    根据一个备件的所有信息,创建XML节点
	 ===============================================================*/
	private Element createBillDetail(String serial, BillDetailModel billDetail, Document document, boolean boolOut)
	{
        // The Field elements of this Row carry a Name, so the caller can find them by name. The
        // last field is outcount for an out line or incount for an in line, as chosen by boolOut.
        Element rowElement = document.createElement(XML_ROW);
        Element field = null;

        // 序号
        field = document.createElement(XML_FIELD);
        field.setAttribute(XML_NAME, "serial");
        field.setAttribute(XML_VALUE, serial);
        rowElement.appendChild(field);
        
        // 备件编码
        field = document.createElement(XML_FIELD);
        field.setAttribute(XML_NAME, "code");
        field.setAttribute(XML_VALUE, billDetail.spareBarCode);
        rowElement.appendChild(field);
                     
        // 备件描述
        field = document.createElement(XML_FIELD);
        field.setAttribute(XML_NAME, "description");
        field.setAttribute(XML_VALUE, billDetail.spareDescription);
        rowElement.appendChild(field);
        
        // 备件型号
        field = document.createElement(XML_FIELD);
        field.setAttribute(XML_NAME, "spare_model");
        field.setAttribute(XML_VALUE, billDetail.spareModel);
        rowElement.appendChild(field);

        // 备件单位
        field = document.createElement(XML_FIELD);
        field.setAttribute(XML_NAME, "unit");
        field.setAttribute(XML_VALUE, billDetail.spareUnit);
        rowElement.appendChild(field);
        
        // 备件价格
        field = document.createElement(XML_FIELD);
        field.setAttribute(XML_NAME, "price");
        field.setAttribute(XML_VALUE, billDetail.sparePrice);
        rowElement.appendChild(field);
        
        // 备件金额
        field = document.createElement(XML_FIELD);
        field.setAttribute(XML_NAME, "account");
        // spareAccount is a float and is written with Float.toString, so 12.5 becomes "12.5" and 3
        // becomes "3.0".
        field.setAttribute(XML_VALUE, Float.toString(billDetail.spareAccount));
        rowElement.appendChild(field);       

        // 备注
        field = document.createElement(XML_FIELD);
        field.setAttribute(XML_NAME, "notes");
        field.setAttribute(XML_VALUE, billDetail.notes);
        rowElement.appendChild(field);
        
        if (boolOut)
        {
	        // 出库数量
	        field = document.createElement(XML_FIELD);
	        field.setAttribute(XML_NAME, "outcount");
	        field.setAttribute(XML_VALUE, Integer.toString(billDetail.spareOutCount));
	        rowElement.appendChild(field);
        }
        else
        {
	        // 入库数量
	        field = document.createElement(XML_FIELD);
	        field.setAttribute(XML_NAME, "incount");
	        field.setAttribute(XML_VALUE, Integer.toString(billDetail.spareInCount));
	        rowElement.appendChild(field);
        }
        
        return rowElement;	
	}
	
	/*===============================================================
	 Function:       queryInDetail
	 Description:    查询入库的单据明细
	 ===============================================================*/
	private void queryInDetail()
	{	
		// Runs one DAO query per out line, and each query adds the matching in lines to
		// mapInBillDetail under that line's billDetailId; an empty out list means no queries run.
		SpareDAO  spareDAO = getSpareDAO();		
		int len = arrayOutBillDetail.size();
		for (int i=0; i<len; i++)
		{
			BillDetailModel model = (BillDetailModel)arrayOutBillDetail.get(i);
			String billDetailId = model.billDetailId ;	   
	    	spareDAO.QueryInDetail(billDetailId, mapInBillDetail);				
		}
	}
	
	/*===============================================================
	 Function:       convertDataToXML
	 Description:    将备件信息转为XML
	 ===============================================================*/
	private void convertDataToXML(Element dataElement, Document document)
	{	
    	// Writes each out line followed directly by its in lines and adds up counts and amounts
    	// along the way. Serials start at 1: the second out line is "2", and its in lines are
    	// "2.1", "2.2" and so on.
    	int len = arrayOutBillDetail.size();

    	int inCount = 0;
    	int outCount = 0;
    	float inAccount = 0;
    	float outAccount = 0;
    	float totalAccount = 0;
    	
    	// step1: 生成出库备件列表
    	for (int i=0; i<len; i++)
    	{
    		BillDetailModel model =  (BillDetailModel)arrayOutBillDetail.get(i);    		
    		outCount += model.spareOutCount;
    		outAccount += model.spareAccount;   		
    		
    		String billDetailId = model.billDetailId;    		
    		String serial = Integer.toString(i+1);
    		Element row = createBillDetail(serial, model, document, true);
    		dataElement.appendChild(row);    		
    		
    		// step2: 生成入库备件列表
            Object obj = mapInBillDetail.get(billDetailId);
            // An out line with no map entry gets no in rows and adds nothing to the in totals.
            if (obj != null)
            {
            	ArrayList arrayInBillDetail = (ArrayList)obj;
            	int len2 = arrayInBillDetail.size();
            	for (int j=0; j<len2; j++)
            	{
            		BillDetailModel model2 = (BillDetailModel)arrayInBillDetail.get(j);
            		inCount += model2.spareInCount;
            		inAccount += model2.spareAccount;   		
            		
            		String serialIn = serial + "." + Integer.toString(j+1);
            		row = createBillDetail(serialIn, model2, document, false);
            		dataElement.appendChild(row);
            	}
            }
    	}   	
    	// For example, out amounts 10.5 and 4.0 with one in line of 2.0 give OutAccount 14.5,
    	// InAccount 2.0 and TotalAccount 16.5; the counts are summed separately from spareOutCount
    	// and spareInCount.
    	totalAccount = outAccount + inAccount;

    	// step3: set the attribute
        dataElement.setAttribute(XML_SPARE_IN_COUNT, Integer.toString(inCount));
        dataElement.setAttribute(XML_SPARE_IN_ACCOUNT, Float.toString(inAccount));
        dataElement.setAttribute(XML_SPARE_OUT_COUNT, Integer.toString(outCount));
        dataElement.setAttribute(XML_SPARE_OUT_ACCOUNT, Float.toString(outAccount));
        dataElement.setAttribute(XML_SPARE_TOTAL_ACCOUNT, Float.toString(totalAccount));	
	}
	
    /**
     * The DAO is fetched from SpareDAOFactory on first use and reused afterwards.
     */
    private SpareDAO getSpareDAO() 
    {
        if (spareDAO == null)
        	spareDAO = SpareDAOFactory.getSpareDAO();		
        return spareDAO;
    }
    
    /**
     * This runs the handler standalone with a sample request whose action element is the input's
     * very first child, as processBuiz requires, and prints the reply or any exception.
     */
    public static void main(String[] argvs)
	{
		String a = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
					"<input><action BillId = \"000136500000000000000134\" /></input>";
		
		try {
			SpareSwitchBillPrintBuiz test = new SpareSwitchBillPrintBuiz();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(a);
			test.init(dataBus, null, null);
			test.processBuiz();
			Debug.println(dataBus.outputToXML());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
