/*
 * Adds cable pairs or optical fibre cores in batch by turning the request's Field values into a
 * stored procedure call and reshaping the result. processBuiz reads the input element and picks
 * the procedure from the first Field. It copies every later Field value into an input parameter,
 * appends typed output parameters and hands the Table element to DynamicDAO.ExecSPModel. The
 * returned ErrorFlag decides whether the result is passed on as it is, or whether the Row's output
 * fields are first moved into ErrorFlag and split into new Fields. main runs one sample request
 * through the same path.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Types;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs as a BuizLogicHandler: the request comes from getInputContent, the call is built in the
 * document from getDOM, and the result leaves through setOutputContent. PipeLineConstants supplies
 * the outdoors_error labels printed in the logs.
 */
public class AddPair  extends BuizLogicHandler implements PipeLineConstants
{

    /**
     * Both branches have the same shape and differ only in the procedure name, the number of
     * output parameters and how Row fields are read back. A non-numeric count makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void processBuiz() throws AppException, XMLDocException
    {

        // v1 collects the input values in document order, and v2 collects the matching Type
        // attributes.
        Vector v1=new Vector();
        Vector v2=new Vector();
        String Mess="";

        // getElementsByTagName searches all descendants, so Field elements nested anywhere under
        // the input are counted, in document order.
        Element emPara=(Element)this.getInputContent();
        //第一个字段区分电缆线对(802)与光缆纤芯
        Element emFID=(Element)emPara.getElementsByTagName("Field").item(0);
        // Any other value takes the optical branch. If the input has no Field at all, emFID is
        // null and this line throws.
        if (emFID.getAttribute("Value").equals("802"))
        {

            // The loop starts at 1 to skip the branch selector. The list is queried again on each
            // pass and returns the same elements, because the input is not changed here.
            for(int j=1;j<emPara.getElementsByTagName("Field").getLength();j++)
            {
                Element emField=(Element)emPara.getElementsByTagName("Field").item(j);
                v1.add(emField.getAttribute("Value"));
                v2.add(emField.getAttribute("Type"));
            }
            //HBSpecial元素的个数决定存储过程的参数个数
            int nHBSpecialNum = emPara.getElementsByTagName("HBSpecial").getLength();
            // The same document is used to build the call and is handed to ExecSPModel with it.
            Document doc=getDOM();

            Element emTable = doc.createElement("Table");
            // The placeholder count must equal the input values plus the two outputs added below.
            // For example, 16 Field elements give 15 inputs and 2 outputs, which is 17 parameters.
            // HBSpecial elements are not Field elements, so they only switch the call to 18
            // placeholders and add no value of their own.
            if(nHBSpecialNum>0)
                emTable.setAttribute("Name","{call  SP_BATCHADD_CBL_PAIR(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            else
                emTable.setAttribute("Name","{call  SP_BATCHADD_CBL_PAIR(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");

            Element emFields = doc.createElement("Fields");
            Element emField=doc.createElement("Field");

            // Each value becomes an input parameter with Condition I, in input order. Type
            // attributes are not copied. Appending emFields again inside the loop only moves it to
            // the end of emTable, so the Table keeps a single Fields child.
            for(int j=0;j<v1.size();j++)
            {
                emField=doc.createElement("Field");
                emFields.appendChild(emField);
                emTable.appendChild(emFields);
                emField.setAttribute("Value",(String)v1.get(j));
                emField.setAttribute("Condition","I");
            }
            // Two outputs follow the inputs, an INTEGER and then a VARCHAR, which are read back
            // below as the added count and the description.
            emField=doc.createElement("Field");
            emFields.appendChild(emField);
            emTable.appendChild(emFields);
            emField.setAttribute("Type",String.valueOf(Types.INTEGER));
            emField.setAttribute("Condition","O");

            emField=doc.createElement("Field");
            emFields.appendChild(emField);
            emTable.appendChild(emFields);
            emField.setAttribute("Type",String.valueOf(Types.VARCHAR));
            emField.setAttribute("Condition","O");

            System.out.println(outdoors_error68);
            System.out.println(XMLDocUtils.toXML(emTable,null,null));
            int nLen=emTable.getElementsByTagName("Field").getLength();

            // The returned element is expected to hold an ErrorFlag and, in the other-value case,
            // a Row whose Fields are the output parameters in declaration order.
            Element emRe=DynamicDAO.ExecSPModel(emTable,doc);

            System.out.println(outdoors_error69);
            System.out.println(XMLDocUtils.toXML(emRe,null,null));
            Element Er=(Element)emRe.getElementsByTagName("ErrorFlag").item(0);
            // Er and eCodeAndDes are the same first ErrorFlag element, so on -1 its value and
            // description are written back unchanged and the result is returned at once.
            if(Er.getAttribute("Value").equals("-1"))
            {
                Element eCodeAndDes=(Element)emRe.getElementsByTagName("ErrorFlag").item(0);
                eCodeAndDes.setAttribute("Value","-1");
                eCodeAndDes.setAttribute("Description",Er.getAttribute("Description"));
                System.out.println(outdoors_error70);
                System.out.println(XMLDocUtils.toXML(emRe,null,null));
                setOutputContent(emRe);
                return;
            }
            else if(Er.getAttribute("Value").equals("0"))
            {
                Element eCodeAndDes=(Element)emRe.getElementsByTagName("ErrorFlag").item(0);
                eCodeAndDes.setAttribute("Value","0");
                eCodeAndDes.setAttribute("Description","正确");
                System.out.println(outdoors_error70);
                System.out.println(XMLDocUtils.toXML(emRe,null,null));
                setOutputContent(emRe);
                return;
            }

            //取出输出参数：增加数目与描述信息，写入ErrorFlag
            Element  emPair=(Element)emRe.getElementsByTagName("Row").item(0);
            Element emCode=(Element)emPair.getElementsByTagName("Field").item(0);
            String CouldOperate=emCode.getAttribute("Value");
            Debug.println("成功增加线对数目："+CouldOperate);
            emPair.removeChild(emCode);
            // PairsOther is not assigned anything else in this branch, so the split loop below
            // finds no comma and adds no Field.
            String PairsOther="";
            Element eConn=(Element)emPair.getElementsByTagName("Field").item(0);
            String Connection=eConn.getAttribute("Value");
            Debug.println("描述信息："+Connection);
            emPair.removeChild(eConn);
            Element emConn=(Element)emRe.getElementsByTagName("ErrorFlag").item(0);
            // A count of zero or more is copied as the flag, and a negative count becomes -1; for
            // example, 12 gives Value 12 and -3 gives -1.
            if(Integer.parseInt(CouldOperate)>=0)
                emConn.setAttribute("Value",CouldOperate);
            else
                emConn.setAttribute("Value","-1");
            emConn.setAttribute("Description",Connection);

            // The same Row is read again so that the new Fields are appended to it.
            emPair=(Element)emRe.getElementsByTagName("Row").item(0);
            //将逗号分隔的值拆成多个field的元素
            int nIndex=PairsOther.indexOf(',');
            while(nIndex!=-1)
            {
                emField=doc.createElement("Field");
                emField.setAttribute("Value",PairsOther.substring(0,nIndex));
                emPair.appendChild(emField);
                PairsOther=PairsOther.substring(nIndex+1);
                nIndex=PairsOther.indexOf(',');
            }

            System.out.println(outdoors_error70);
            System.out.println(XMLDocUtils.toXML(emRe,null,null));
            setOutputContent(emRe);

        }
        else
        {
            for(int j=1;j<emPara.getElementsByTagName("Field").getLength();j++)
                {
                    Element emField=(Element)emPara.getElementsByTagName("Field").item(j);
                    v1.add(emField.getAttribute("Value"));
                    v2.add(emField.getAttribute("Type"));
                }
            Document doc=getDOM();

            Element emTable = doc.createElement("Table");
            // Three outputs are declared below, so the placeholder count must equal the input
            // values plus 3. For example, 30 Field elements give 29 inputs and 32 parameters.
            emTable.setAttribute("Name","{call SP_BATCHADD_OPT_PAIR(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");

            Element emFields = doc.createElement("Fields");
            Element emField=doc.createElement("Field");

            for(int j=0;j<v1.size();j++)
            {
                emField=doc.createElement("Field");
                emFields.appendChild(emField);
                emTable.appendChild(emFields);
                emField.setAttribute("Value",(String)v1.get(j));
                emField.setAttribute("Condition","I");
            }
            // The outputs are INTEGER, VARCHAR and VARCHAR, read back below as the count, the
            // comma-separated list and the description.
            emField=doc.createElement("Field");
            emFields.appendChild(emField);
            emTable.appendChild(emFields);
            emField.setAttribute("Type",String.valueOf(Types.INTEGER));
            emField.setAttribute("Condition","O");

            emField=doc.createElement("Field");
            emFields.appendChild(emField);
            emTable.appendChild(emFields);
            emField.setAttribute("Type",String.valueOf(Types.VARCHAR));
            emField.setAttribute("Condition","O");

            emField=doc.createElement("Field");
            emFields.appendChild(emField);
            emTable.appendChild(emFields);
            emField.setAttribute("Type",String.valueOf(Types.VARCHAR));
            emField.setAttribute("Condition","O");

            System.out.println(outdoors_error68);
            System.out.println(XMLDocUtils.toXML(emTable,null,null));
            int nLen=emTable.getElementsByTagName("Field").getLength();

            Element emRe=DynamicDAO.ExecSPModel(emTable,doc);

            System.out.println(outdoors_error69);
            System.out.println(XMLDocUtils.toXML(emRe,null,null));
            Element Er=(Element)emRe.getElementsByTagName("ErrorFlag").item(0);
            // These early exits behave the same as in the cable branch.
            if(Er.getAttribute("Value").equals("-1"))
            {
                Element eCodeAndDes=(Element)emRe.getElementsByTagName("ErrorFlag").item(0);
                eCodeAndDes.setAttribute("Value","-1");
                eCodeAndDes.setAttribute("Description",Er.getAttribute("Description"));
                System.out.println(outdoors_error70);
                System.out.println(XMLDocUtils.toXML(emRe,null,null));
                setOutputContent(emRe);
                return;
            }
            else if(Er.getAttribute("Value").equals("0"))
            {
                Element eCodeAndDes=(Element)emRe.getElementsByTagName("ErrorFlag").item(0);
                eCodeAndDes.setAttribute("Value","0");
                eCodeAndDes.setAttribute("Description","正确");
                System.out.println(outdoors_error70);
                System.out.println(XMLDocUtils.toXML(emRe,null,null));
                setOutputContent(emRe);
                return;
            }

            //取出输出参数：增加数目、逗号分隔的值与描述信息
            Element  emPair=(Element)emRe.getElementsByTagName("Row").item(0);
            Element emCode=(Element)emPair.getElementsByTagName("Field").item(0);
            String CouldOperate=emCode.getAttribute("Value");
            Debug.println("成功增加纤芯数目："+CouldOperate);
            emPair.removeChild(emCode);
            // The second output is removed before the third is read, so the description is again
            // the first Field left.
            Element eOther=(Element)emPair.getElementsByTagName("Field").item(0);
            String PairsOther=eOther.getAttribute("Value");
            emPair.removeChild(eOther);
            Element eConn=(Element)emPair.getElementsByTagName("Field").item(0);
            String Connection=eConn.getAttribute("Value");
            Debug.println("描述信息："+Connection);
            emPair.removeChild(eConn);
            Element emConn=(Element)emRe.getElementsByTagName("ErrorFlag").item(0);
            // The same rule applies as for pairs: a negative count is reported as -1.
            if(Integer.parseInt(CouldOperate)>=0)
                emConn.setAttribute("Value",CouldOperate);
            else
                emConn.setAttribute("Value","-1");
            emConn.setAttribute("Description",Connection);
            //从存储过程得到的值是连在一起的,得将这些值分开
            emPair=(Element)emRe.getElementsByTagName("Row").item(0);
            //将逗号分隔的值拆成多个field的元素
            int nIndex=PairsOther.indexOf(',');
            // Each piece before a comma becomes a Field, and text after the last comma is not
            // appended. For example, "A,B," yields A and B, "A,B" yields only A, and ",," yields
            // two empty Fields.
            while(nIndex!=-1)
            {
                emField=doc.createElement("Field");
                emField.setAttribute("Value",PairsOther.substring(0,nIndex));
                emPair.appendChild(emField);
                PairsOther=PairsOther.substring(nIndex+1);
                nIndex=PairsOther.indexOf(',');
            }
            System.out.println(outdoors_error70);
            System.out.println(XMLDocUtils.toXML(emRe,null,null));
            setOutputContent(emRe);
        }
    }


    /**
     * Builds sample request strings and feeds s4 through a DOMDataBusImpl, printing the bus before
     * and after processBuiz and the elapsed milliseconds.
     */
    public static void main(String[] args)
    {
        String s1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"802\" Type=\"java.lang.String\"/><Field Value=\"21\" Type=\"java.lang.Integer\"/><Field Value=\"25\" Type=\"java.lang.Integer\"/><Field Value=\"20\" Type=\"java.lang.Integer\"/><HBSpecial/><Field Value=\"设备1\" Type=\"java.lang.String\"/><Field Value=\"000108010000000003089471\" Type=\"java.lang.String\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"8160002\" Type=\"java.lang.Integer\"/><Field Value=\"8160102\" Type=\"java.lang.Integer\"/><Field Value=\"100.0\" Type=\"java.lang.Integer\"/><Field Value=\"100.0\" Type=\"java.lang.Integer\"/><Field Value=\"100.0\" Type=\"java.lang.Integer\"/><Field Value=\"100.0\" Type=\"java.lang.Integer\"/><Field Value=\"备注\" Type=\"java.lang.String\"/></Fields>";
        String s2 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><Fields><Field Value=\"802\" Type=\"java.lang.String\"/><Field Value=\"3\" Type=\"java.lang.Integer\"/><Field Value=\"4\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"3\" Type=\"java.lang.String\"/><Field Value=\"000108010000000000377416\" Type=\"java.lang.String\"/><Field Value=\"3\" Type=\"java.lang.Integer\"/><Field Value=\"3\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"170001\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.String\"/></Fields>";
        String s3 = "<?xml version='1.0' encoding='GB2312' ?><Fields><Field Value='802' Type='java.lang.String'/><Field Value='21' Type='java.lang.Integer'/><Field Value='25' Type='java.lang.Integer'/><Field Value='' Type='java.lang.Integer'/><Field Value='5' Type='java.lang.String'/><Field Value='000108010000000003015134' Type='java.lang.String'/><Field Value='1' Type='java.lang.Integer'/><Field Value='1' Type='java.lang.Integer'/><Field Value='' Type='java.lang.Integer'/><Field Value='' Type='java.lang.Integer'/><Field Value='170001' Type='java.lang.Integer'/><Field Value='' Type='java.lang.Integer'/><Field Value='' Type='java.lang.Integer'/><Field Value='' Type='java.lang.Integer'/><Field Value='' Type='java.lang.Integer'/><Field Value='' Type='java.lang.String'/></Fields>";
        // This sample starts with 702, so it takes the optical branch with 29 input values.
        String s4 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><Fields><Field Value=\"702\" Type=\"java.lang.String\"/><Field Value=\"25\" Type=\"java.lang.Integer\"/><Field Value=\"1\" Type=\"java.lang.Integer\"/><Field Value=\"兰,\" Type=\"java.lang.String\"/><Field Value=\"12\" Type=\"java.lang.Integer\"/><Field Value=\"兰, 橙, 绿, 棕, 灰, 白, 红, 黑, 黄, 紫, 玫瑰, 天蓝,\" Type=\"java.lang.String\"/><Field Value=\"1\" Type=\"java.lang.Integer\"/><Field Value=\"000107010000000000001194\" Type=\"java.lang.String\"/><Field Value=\"7.07\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"170001\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"0\" Type=\"java.lang.String\"/><Field Value=\"0\" Type=\"java.lang.String\"/><Field Value=\"示例机房\" Type=\"java.lang.String\"/><Field Value=\"7010401\" Type=\"java.lang.String\"/><Field Value=\"示例运营商\" Type=\"java.lang.String\"/><Field Value=\"\" Type=\"java.lang.Integer\"/><Field Value=\"\" Type=\"java.lang.String\"/></Fields>";
        try
        {
            AddPair ap = new AddPair();
            DOMDataBusImpl dm = new DOMDataBusImpl(s4);
            System.out.println(dm.outputToXML());
            ap.init(dm, null, null);
            // The timing covers processBuiz and the second outputToXML, because lEndTime is taken
            // after that print.
            long lBeginTime=System.currentTimeMillis();
            ap.processBuiz();
            System.out.println(dm.outputToXML());
            long lEndTime=System.currentTimeMillis();
            System.out.println(lEndTime-lBeginTime);
        }
        catch(Exception ex)
        {
            // Any exception is printed, and main then ends normally.
            ex.printStackTrace();
        }
    }
}
