/*
 * Answers a pipe-hole occupancy query inside the business-handler framework. It reads pipe-section
 * ids and a Face attribute from the input DOM, then asks QueryPipeHoleDao for each section's
 * number, its holes and their occupants. One DAO connection is opened before the loop and serves
 * every query until it is closed after the loop. The result nests Data > PipeSect(No) >
 * PipeHole(Sequence) > OptCblSect(No) under an Output element that also carries an ErrorFlag, and
 * it is handed back through setOutputContent.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao.QueryPipeHoleDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QueryPipeHoleOccupancy extends BuizLogicHandler implements
    PipeLineConstants {
    
    public QueryPipeHoleOccupancy() {
    }
    
    /**
     * Expects the input content's first child to be the Data element and every child of Data to be
     * a PipeSect element with an Id; any other node there fails the cast. Every failure, DAO
     * errors included, is rethrown as an AppException carrying only the original message.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Collection cHoleID = null;
        Collection cHoleSeq = null;
        Collection cOptSectNO = null;
        
        Collection cOptCableID = null;
        
        String strHole = "";
        String strSubHole = "";
        String strTemp = "";
        String strOptCblSectNo = "";
        
        
        try {
            Debug.println("processBuiz...BEGIN");
            
            Element elementInput = (Element) getInputContent();
            
            Debug.println("processBuiz..getInputContent()");
            
            Element elementData = (Element) elementInput.getChildNodes()
                .item(0);
            NodeList nodePipeSect = elementData.getChildNodes();
            // The count of input sections is taken before the loop and later written as the
            // ErrorFlag Value, so two PipeSect children give Value "2".
            String strTotalSize = Integer.toString(nodePipeSect.getLength());
            // Face chooses which sequence column the DAO reads; a missing attribute yields "",
            // which the DAO rejects.
            String strFace = elementData.getAttribute("Face");
            
            Debug.println("TotalSize:"+strTotalSize);
            Debug.println("Face:"+strFace);
            
            Document docMaster = getDOM();
            
            // Built now but attached to Output only after the loop, so ErrorFlag comes before
            // Data.
            Element elementOutputData = docMaster.createElement("Data");
            
            QueryPipeHoleDao dao = new QueryPipeHoleDao();
            dao.ConnectToDB();
            
            String strPipeSectId;
            String strPipeSectNo;
            Element elementPipeSect;
            
            String strPipeHoleId;
            String strPipeHoleSeq;
            Element elementPipeHole;
            
            for (int i = 0; i < nodePipeSect.getLength(); i++) {
                strPipeSectId = ( (Element) nodePipeSect.item(i)).getAttribute("Id");
                Debug.println("PipeSectId:"+strPipeSectId);
                
                strPipeSectNo = dao.GetPipeSectNoById(strPipeSectId);
                
                elementPipeSect = docMaster.createElement("PipeSect");
                elementPipeSect.setAttribute("No", strPipeSectNo);
                elementOutputData.appendChild( elementPipeSect );
                
                // The lists are created once and cleared for each section, because the DAO fills
                // them in place and needs non-null lists.
                if ( cHoleID == null ) {
                    cHoleID = new ArrayList();
                }
                
                if ( cHoleSeq == null ) {
                    cHoleSeq = new ArrayList();
                }
                
                cHoleID.clear();
                cHoleSeq.clear();
                
                // The DAO appends one id and one sequence per row, so the n-th id belongs to the
                // n-th sequence; the loop below relies on this to advance both iterators together.
                dao.GetPipeSectOccupancy(strPipeSectId, strFace, cHoleID, cHoleSeq);
                
                Iterator itHoleID = cHoleID.iterator();
                Iterator itHoleSeq = cHoleSeq.iterator();
                
                while ( itHoleID.hasNext() ) {
                    strHole = "";
                    strTemp = "";
                    // Reset for each hole, so the fallback below depends only on whether this
                    // hole's sub holes produced an occupant.
                    Element elementSubHole = null;
                    
                    strPipeHoleId = (String) itHoleID.next();
                    strPipeHoleSeq = (String) itHoleSeq.next();
                    Debug.println("PipeHoleSeq:"+strPipeHoleSeq);
                    
                    elementPipeHole = docMaster.createElement("PipeHole");
                    elementPipeHole.setAttribute("Sequence", strPipeHoleSeq);
                    elementPipeSect.appendChild(elementPipeHole);
                    
                    // cOptSectNO is reused here for sub-hole ids and below for occupant numbers.
                    cOptSectNO = dao.QuerySubHoleByPipeHole(strPipeHoleId);
                    Iterator itSubHoleID = cOptSectNO.iterator();
                    while ( itSubHoleID.hasNext() ) {
                        strHole = "";
                        strSubHole = (String) itSubHoleID.next();
                        cOptCableID = dao.GetPipeHoleOccupancy(strSubHole);
                        
                        Iterator itOptCableID = cOptCableID.iterator();
                        while ( itOptCableID.hasNext() ) {
                            strOptCblSectNo = (String) itOptCableID.next();
                            Debug.println("OptCblSectNo:"+strOptCblSectNo);
                            elementSubHole = docMaster.createElement(
                                "OptCblSect");
                            elementSubHole.setAttribute("No", strOptCblSectNo);
                            elementPipeHole.appendChild(elementSubHole);
                        }
                    }
                    
                    // No sub hole is occupied: list what occupies the pipe hole itself
                    if ( elementSubHole == null ) {
                        // Also taken when the hole has sub holes but none is occupied, since only
                        // an appended OptCblSect sets elementSubHole.
                        cOptSectNO = dao.GetPipeHoleOccupancy(strPipeHoleId);
                        Iterator itOptSectNO = cOptSectNO.iterator();
                        while ( itOptSectNO.hasNext() ) {
                            strOptCblSectNo = (String) itOptSectNO.next();
                            Debug.println("OptCblSectNo:"+strOptCblSectNo);
                            Element elementOptCblSectNo = docMaster.createElement(
                                "OptCblSect");
                            elementOptCblSectNo.setAttribute("No", strOptCblSectNo);
                            elementPipeHole.appendChild(elementOptCblSectNo);
                        }
                    }
                }
            }
            
            dao.DisConnectToDB();
            
            Element elementOutput = docMaster.createElement("Output");
            Element elementErrorFlag = docMaster.createElement("ErrorFlag");
            elementOutput.appendChild( elementErrorFlag );
            
            // Value carries the number of input sections, and Description is the constant
            // outdoors_error20.
            elementErrorFlag.setAttribute("Value", strTotalSize);
            elementErrorFlag.setAttribute("Description", outdoors_error20);
            
            elementOutput.appendChild( elementOutputData );
            
            setOutputContent( elementOutput );
            
            Debug.println("processBuiz...END");
        } catch (Exception e) {
            throw new AppException(e.getMessage());
        }
    }
    
    /**
     * Runs one query against the configured database: the inline document gives Face "A" and a
     * single PipeSect id, init binds the bus, and the bus is printed once processBuiz has set its
     * output.
     */
    public static void main(String[] args) {
        String strInputXML = "";
        
        strInputXML =
            "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Data Face = \"A\"><PipeSect Id=\"000105010000000000000225\"/></Data></Input>";
        
        
        System.out.println(strInputXML);
        try {
            QueryPipeHoleOccupancy op = new QueryPipeHoleOccupancy();
            DOMDataBusImpl dom = new DOMDataBusImpl(strInputXML);
            op.init(dom, null, null);
            op.processBuiz();
            System.out.println(dom.outputToXML());
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
