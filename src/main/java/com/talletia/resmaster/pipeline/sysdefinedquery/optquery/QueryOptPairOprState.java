/*
 * Builds the optical pair report for one object. processBuiz reads ResTypeId and ObjectId from the
 * input's first child, then loads sections, pairs and pair connection details through
 * PairOperationDAO. It writes one Fields element per section, with a Field child for each pair of
 * that section. A switch value from PairOperationDAO decides whether sections keep the DAO order
 * or are reordered by sortSect into room-to-room runs. The finally block cleans up the DAO on
 * every path, including the early return when no sections are found.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.optquery;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao.OPTPairOperationVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao.OPTSectVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao.PairOperationDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryOptPairOprState extends BuizLogicHandler implements PipeLineConstants{
    public void processBuiz() throws AppException,XMLDocException{
    	Debug.println("QueryOptPairOprState processBuiz");
		// Any value other than 1 makes the sections pass through sortSect before output.
		String strSuitFunction = PairOperationDAO.HaveFunction(999);    	
		
		
		Element elInput = (Element)getInputContent();
		Document doc = getDOM();
		Element oElement = doc.createElement("Data");
		
    	//取XML参数
    	Element elCondition = (Element)elInput.getChildNodes().item(0);
    	String strResTypeId = elCondition.getAttribute("ResTypeId");
		String strObjectId = elCondition.getAttribute("ObjectId");
 	
		//用ID找光缆段信息
		PairOperationDAO opDao = new PairOperationDAO();
		
		try{
			//取光缆段信息
			ArrayList sListOPTSect = opDao.queryOPTSect(strResTypeId,strObjectId);
			// With no sections, the output is an Output element whose ErrorFlag carries Value 1
			// and outdoors_error20, plus an empty Data, and no pair queries run.
			if(sListOPTSect.size()==0){
				Element RootElement = doc.createElement("Output");
				Element ErrorElement = doc.createElement("ErrorFlag");
				RootElement.appendChild(ErrorElement);
				ErrorElement.setAttribute("Value",String.valueOf(1));
				ErrorElement.setAttribute("Description",outdoors_error20);
				RootElement.appendChild(oElement);
		    	setOutputContent(RootElement);
		    	return;
			}
		
			//查询出纤芯信息	
			ArrayList sListPO = opDao.queryPairOperation(strResTypeId,strObjectId);
		
			if(strSuitFunction.equals("1")){
				
			}else{
							
				sListOPTSect = sortSect(sListOPTSect);
			}
		
			//取纤芯连接信息
			ArrayList sListQuery = opDao.getConnectInfo(sListPO,sListOPTSect);		
			Iterator sListOPTSectIterator = sListOPTSect.iterator();
			OPTSectVO optsectvo = null;
			//添加光缆段信息元素
			while (sListOPTSectIterator.hasNext()){
				optsectvo = (OPTSectVO) sListOPTSectIterator.next();
		
				Element temp = doc.createElement("Fields");
				temp.setAttribute("OPT_SECT_ID", optsectvo.getStrSectID());
				temp.setAttribute("OPT_SECT_NO", optsectvo.getStrSectNO());
				temp.setAttribute("PAIR_TYPE", optsectvo.getStrSectType());
				temp.setAttribute("BEGIN_AREA", optsectvo.getStrSectBeginArea());
				temp.setAttribute("END_AREA", optsectvo.getStrSectEndArea());
				temp.setAttribute("LENGTH", optsectvo.getStrLength());
				temp.setAttribute("CAPACITY", optsectvo.getStrCapacity());
				temp.setAttribute("LAY_TYPE", optsectvo.getStrLayType());
				temp.setAttribute("UNIT_NAME", optsectvo.getStrUnitName());
				temp.setAttribute("BEGIN_ROOM", optsectvo.getStrSectBeginRoom());
				temp.setAttribute("END_ROOM", optsectvo.getStrSectEndRoom());
				temp.setAttribute("PAIR_USED_PERCENT",optsectvo.getStrPairUsedPercen());
			
				oElement.appendChild(temp);
		
				//添加纤芯信息元素
				OPTPairOperationVO pair = null;
				Iterator optpairoperationtois = null;
		
				// Each section scans the whole pair list, so the work grows with sections times
				// pairs, and a pair whose section id matches no section is never written.
				int count = sListQuery.size();
				for(int i = 0; i<count;i++){
					OPTPairOperationVO pair1=(OPTPairOperationVO)sListQuery.get(i);
					// A pair with a null section id throws here, and the catch below turns that
					// into an AppException.
					if(pair1.strSectID.equals(optsectvo.getStrSectID())){
						Element temppair = doc.createElement("Field");
						temppair.setAttribute("PAIR_ID", pair1.getStrPairID());
						temppair.setAttribute("PAIR_NO", pair1.getStrPairNO());
						temppair.setAttribute("OPR_STATE_ID", pair1.getStrPairStateID());
						temppair.setAttribute("MNT_STATE", pair1.getStrPairMntState());
						temppair.setAttribute("PROPERTY_ID", pair1.getStrPairPropertyID());
						temppair.setAttribute("PAIR_TYPE", pair1.getStrPairType());
						temppair.setAttribute("SYS_ID", pair1.getStrPairOperationID());
						temppair.setAttribute("PAIR_OPERATION", pair1.getStrPairOperationName());
						temppair.setAttribute("IS_CONNECT",pair1.getStrIsConnect());
						temppair.setAttribute("PROP_PROVIDER",pair1.getStrPropProvider());
						temppair.setAttribute("PAIR_PROP_CHAR",pair1.getStrPropChar());
				
						temp.appendChild(temppair);
					}
				}
			}
		}catch(Exception e){
		   	// Any failure, runtime ones included, is rethrown as an AppException with only the
		   	// message, after the stack trace is printed.
		   	e.printStackTrace();
		    throw new AppException(e.getMessage());
		}finally {	
			opDao.cleanUp();
		}

    		    	
    	// The success output uses the same ErrorFlag value and description as the empty case; only
    	// the filled Data differs.
    	Element RootElement = doc.createElement("Output");
		Element ErrorElement = doc.createElement("ErrorFlag");
		RootElement.appendChild(ErrorElement);
		ErrorElement.setAttribute("Value",String.valueOf(1));
		ErrorElement.setAttribute("Description",outdoors_error20);
    	RootElement.appendChild(oElement);
    	setOutputContent(RootElement);
   	}
    

    // orders the sections so that each one begins in the room where the previous one ends
    private ArrayList sortSect(ArrayList asSrc) {

         // Works on a copy, so the caller's list is not reordered; sListFinal collects the result.
         ArrayList sListFinal = new ArrayList();
         ArrayList sList = new ArrayList(asSrc);
         OPTSectVO meMost = new OPTSectVO();
         OPTSectVO unimportant = new OPTSectVO();

         while (sList.size() > 0){
              // Each outer pass starts a run at the first remaining section. If a later section
              // ends in the room where that one begins, that predecessor starts the run instead,
              // and only one step back is taken.
              OPTSectVO votemp = (OPTSectVO)sList.get(0);
              int index1 = 0;
              int TotalC = 0;

              for (int i = 0; i < sList.size(); i++){
                  if (i == index1){
                       continue;
                  }
                  OPTSectVO voTemp = (OPTSectVO)sList.get(i);
                  if (voTemp.getStrSectEndRoom() == null ||
                        votemp.getStrSectBeginRoom() == null){
                       continue;
                  }

                  if (voTemp.getStrSectEndRoom().equals(votemp.getStrSectBeginRoom())) {


                       TotalC++;

                       if (TotalC < sList.size()){
                            votemp =(OPTSectVO) sList.get(i);
                            index1 = i;
                       }
                       break;
                  }
              } // for

              sListFinal.add(votemp);
              sList.remove(index1);


              // Chains forward: a section whose begin room equals the current end room is appended
              // as a new OPTSectVO and becomes the current section. For A (R1 to R2), B (R2 to R3)
              // and C (R0 to R1) in that order, the first pass starts at C, since C ends in R1,
              // then appends A. The next outer pass adds B, giving C, A, B.
              for (int i = 0; i < sList.size(); i++) {
                   OPTSectVO votemp2 = new OPTSectVO((OPTSectVO) sList.get(i));

                   // A run with no end room cannot be extended, so the scan stops and the next
                   // outer pass starts a new run.
                   if (votemp.getStrSectEndRoom() == null) {
                        break;
                   }

                   if(votemp2.getStrSectBeginRoom() != null &&
                        votemp2.getStrSectBeginRoom().equals(votemp.getStrSectEndRoom())){
                        sListFinal.add(votemp2);
                        sList.remove(i);
                        votemp =new OPTSectVO(votemp2);
                        i = 0;
                   }

             }
        } //while

        return sListFinal;
   }


public static void main(String[] args) {
		String xmlstr = 
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
		"<Input>" +
		"<Table Name = \"OPT_OPTICAL_SECT\">" +
		"<Field Name= \"OPT_ID\" Value =\"000107000000000000000001\" />" +
		"<Field Name = \"OPT_SECT_ID\" />" +
		"<Field Name = \"OPT_SECT_NO\" Order = \"Y\" />" +
		"</Table>" +
		"</Input>";
		
		String xmlstr2 = 
	"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
	"<Input>" +
	"<Condition ResTypeId =\"700\" ObjectId =\"000107000000000000000001\" />" +
	"</Input>";
		
		String xmlstr3 = 
	"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
	"<Input>" +
	"<Condition ResTypeId =\"701\" ObjectId =\"000107010000000000007773\" />" +
	"</Input>";
		
		String xmlstr4 = 
	"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
	"<Input>" +
	"<Condition ResTypeId =\"700\" ObjectId =\"000107000000000000014330\" />" +
	"</Input>";
		
		
	String xmlstr5 = 
	"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
	"<Input>" +
	"<Condition ResTypeId =\"700\" ObjectId=\"000107000000000000014063\" />" +
	"</Input>";

	System.out.println(xmlstr5);

	// Only xmlstr5 is run: it is parsed into a DOMDataBusImpl, the handler is initialised with
	// that bus and two nulls, and the bus output is printed as XML.
	try{
		QueryOptPairOprState t = new QueryOptPairOprState();
		DOMDataBusImpl bus = new DOMDataBusImpl(xmlstr5);
		t.init(bus,null,null);
		t.processBuiz();
		System.out.println(bus.outputToXML());
		
    }catch(Exception e){
    	e.printStackTrace();
    }
  }
    	

}
