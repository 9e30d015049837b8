/*
 * Creates a chain of copied point records joined by copied line records from one XML request, and
 * can then reattach and rename one existing line so that it ends at the last new point.
 * processBuiz reads the COPY and SPLIT flags on lines and the COPY, START and END flags on points.
 * It loads each referenced record as a template element through CloneRes and derives numbered
 * codes from the start or end point's code. CheckCodeExists checks every code first and throws on
 * any code already in use, so a clash stops the batch before anything is written. New records are
 * made through CreateRes and the split line is written through UpdateRes. Each created or updated
 * record is reported as a Type/Id Obj under the Point or Line child of Output, which becomes the
 * output content at the end.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 管输数据维护类
 *
 */
public class BatchCreateRes extends BuizLogicHandler implements PipeLineConstants
{
    private QueryResDetail m_QueryResDetail = null;

    /**
     * Identifies one record by its type code and id, both held as strings; the type mappers below
     * accept only 501, 508, 601 and 705.
     */
    private class Obj
    {
        public String Type;
        public String Id;
        public Obj(String Type,String Id)
        {
            this.Type = Type;
            this.Id   = Id;
        }
        /**
         * Two values match when both Type and Id are equal strings. A null argument gives false,
         * which lets callers compare against a START or END point that was not supplied.
         */
        public boolean equals(Object Obj)
        {
            if(Obj == null)
                return false;
            else if(Obj.getClass().toString().compareTo("Obj") == 0)
                return false;
            else if(((Obj)Obj).Type.compareTo(this.Type) != 0 || ((Obj)Obj).Id.compareTo(this.Id) != 0)
                return false;
            else
                return true;
        }
    }
    /**
     * 主程序处理
     * @throws XMLDocException
     * @throws AppException
     */
    public void processBuiz() throws XMLDocException, AppException
    {
        //输入数据集
        //<Obj>
        //<Line>
        //<Obj Type = "501" Id="100087" Flag="COPY"/>
        //<Obj Type = "501" Id="100087" Flag="SPLIT"/>
        //</Line>
        //<Point>
        //<Obj Type = "508" Id="100087" Flag="COPY" CopyNum="23"/>
        //<Obj Type = "508" Id="100087" Flag="START"/>
        //<Obj Type = "508" Id="100087" Flag="END"/>
        //</Point>
        //</Obj>
        //生成Output节点
        Document Doc = getDOM();
        // ErrorFlag is preset to Value 0. Any failure below throws before setOutputContent, so
        // this Output is only set when every step succeeds.
        Element OutputDoc = Doc.createElement("Output");
        Element Error     = Doc.createElement("ErrorFlag");
        OutputDoc.appendChild(Error);
        Error.setAttribute("Value","0");
        Error.setAttribute("Description", "正确");
        // This method leaves Data empty; created records are listed under Point and Line instead.
        Element Data      = Doc.createElement("Data");
        OutputDoc.appendChild(Data);
        //点节点
        Element elePoint = Doc.createElement("Point");
        OutputDoc.appendChild(elePoint);
        //管段节点
        Element eleLine = Doc.createElement("Line");
        OutputDoc.appendChild(eleLine);


        //splitline 用于分段
        Obj lineSplit = null;
        //copyline 被拷贝线段
        Obj lineCopy  = null;
        //copypoint 被拷贝源点
        Obj pointCopy = null;
        //pointstart 拷贝段起点
        Obj pointStart = null;
        //终点
        Obj pointEnd = null;
        //拷贝数量
        int CopyNum = 0;

        //解析输入Obj
        Element e = (Element) getInputContent();
        // Only children named Line and Point are read and any other element is ignored. When a
        // flag appears more than once in a group, the last element carrying it wins.
        NodeList children = e.getChildNodes();
        int len = children.getLength();
        Element c = null,input = null;
        NodeList GrandSon = null;
        int GrandLen = 0;
        for (int i = 0; i < len; i++)
        {
            if (children.item(i).getNodeType() != Node.ELEMENT_NODE)
                continue;
            input = (Element)children.item(i);
            if(input.getNodeName().compareTo("Line") == 0)
            {
                GrandSon = input.getChildNodes();
                GrandLen = GrandSon.getLength();
                for(int j = 0;j <GrandLen;j++)
                {
                    if (GrandSon.item(j).getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    c = (Element)GrandSon.item(j);
                    // Line entries whose flag is neither SPLIT nor COPY are skipped.
                    String Flag = c.getAttribute("Flag");
                    if(Flag.compareTo("SPLIT") == 0)
                    {
                        lineSplit = new Obj(c.getAttribute("Type"),
                                            c.getAttribute("Id"));
                    }else if(Flag.compareTo("COPY") == 0)
                    {
                        lineCopy = new Obj(c.getAttribute("Type"),
                                            c.getAttribute("Id"));
                    }
                }
            }else if(input.getNodeName().compareTo("Point") == 0)
            {
                GrandSon = input.getChildNodes();
                GrandLen = GrandSon.getLength();
                for(int j = 0;j <GrandLen;j++)
                {
                    if (GrandSon.item(j).getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    c = (Element)GrandSon.item(j);
                    String Flag = c.getAttribute("Flag");
                    if(Flag.compareTo("START") == 0)
                    {
                        pointStart = new Obj(c.getAttribute("Type"),
                                            c.getAttribute("Id"));
                    }else if(Flag.compareTo("END") == 0)
                    {
                        pointEnd = new Obj(c.getAttribute("Type"),
                                            c.getAttribute("Id"));
                    }else if(Flag.compareTo("COPY") == 0)
                    {
                        pointCopy = new Obj(c.getAttribute("Type"),
                                            c.getAttribute("Id"));
                        // CopyNum must parse as an int, or NumberFormatException ends the call. A
                        // value of zero or below makes both the code check and the creation loop
                        // run no passes.
                        CopyNum    = Integer.parseInt(c.getAttribute("CopyNum"));
                    }
                }
            }
        }
        //检查合法性

        if(lineCopy == null)
            throw new AppException(outdoors_error9);
        // A COPY line and a COPY point are both required even when CopyNum is 0, but only one of
        // START and END is needed.
        if(pointCopy == null)
            throw new AppException(outdoors_error10);
        if(pointStart == null && pointEnd == null)
            throw new AppException(outdoors_error11);
        //1.拷贝点
        Element eleCopyPoint = CloneRes(pointCopy),eleStartPoint = null,eleEndPoint = null;
        //起点取COPY点 或者重新拷贝
        if(pointStart != null)
        {
            // When START names the copy source, eleCopyPoint is reused instead of loading it
            // again. Its code is read below, before the loop overwrites that code attribute.
            if(pointCopy.equals(pointStart))
                eleStartPoint = eleCopyPoint;
            else
                eleStartPoint   = CloneRes(pointStart);
        }

        //取结束点
        if(pointEnd != null)
        {
            // The same reuse applies to END; its code is only used for the prefix and the numeric
            // check below.
            if(pointCopy.equals(pointEnd))
                eleEndPoint = eleCopyPoint;
            else
                eleEndPoint = CloneRes(pointEnd);
        }


        //2.拷贝线段
        Element eleCopyLine = CloneRes(lineCopy),eleSplitLine = null;
        Obj eleCopySPlitObjBegin = null,eleCopySPlitObjEnd = null;
        if(lineSplit != null)
        {
            // When SPLIT and COPY name the same line, a deep clone is taken so that the loop's
            // changes to eleCopyLine's code and ends do not carry into the split-line update.
            if(lineCopy.equals(lineSplit))
            {
            //分割线段与被拷贝线段重合，复制其节点，无需重新拷贝
                eleSplitLine = (Element)eleCopyLine.cloneNode(true);
            }else
            {
            //拷贝分割线段
                eleSplitLine = CloneRes(lineSplit);
            }
            //修改被分割线的起止点
            String bt =  eleSplitLine.getAttribute("BEGIN_TYPE_ID");
            String b  =  eleSplitLine.getAttribute("BEGIN_ID");
            String et =  eleSplitLine.getAttribute("END_TYPE_ID");
            String en =  eleSplitLine.getAttribute("END_ID");
            // The split line's stored ends are captured before any change. They decide whether the
            // line is accepted and which end is moved later.
            eleCopySPlitObjBegin = new Obj(bt,b);
            eleCopySPlitObjEnd   = new Obj(et,en);

            //测试被分割线的起止点
            //是否属于 起点、终点
            if(!(eleCopySPlitObjBegin.equals(pointStart)
            || eleCopySPlitObjBegin.equals(pointEnd)
            || eleCopySPlitObjEnd.equals(pointStart)
            || eleCopySPlitObjEnd.equals(pointEnd)))
                throw new AppException(outdoors_error12);
        }

        // PreFix, First and W drive the numbering of new codes. For example, if a start code's
        // prefix part is K and its remainder is 012, First is 12 and W is 3, and the loop numbers
        // the new codes 13 up to 12 plus CopyNum at width 3.
        String PreFix = null;
        int First = 0,W = 0;
        if(eleStartPoint != null)
        {
            // The code attribute is picked by the START point's type. The remainder after PreFix
            // must parse as an int, or NumberFormatException ends the call before any record is
            // created.
            String S = eleStartPoint.getAttribute(GetCodeFieldNameFromType(pointStart.Type));
            PreFix   = Utility.StringTrimTailNUM(S);
            String Start  = S.substring(PreFix.length(),S.length());
            First         = Integer.parseInt(Start);
            W             = Start.length();
        }

        //取终点编码前缀，终点编号须为数字
        if(eleEndPoint!= null)
        {
            // With both START and END present, PreFix is replaced by the end point's prefix while
            // First and W keep the start values. With END only, First and W stay 0.
            String S = eleEndPoint.getAttribute(GetCodeFieldNameFromType(pointEnd.Type));
            PreFix   = Utility.StringTrimTailNUM(S);
            String End  = S.substring(PreFix.length(),S.length());
            // The parsed value is discarded; the call only requires the end code's remainder to be
            // numeric.
            Integer.parseInt(End);
        }
        // The chain starts from START when it is given, otherwise from END. That same point's full
        // code becomes LineCodePreFix, the left half of the first new line's code, and its type
        // picks the table and code column that CheckCodeExists searches.
        Obj Pre = pointStart != null ? pointStart : pointEnd;
        //线段编码前缀
        String LineCodePreFix = (eleStartPoint != null ? eleStartPoint : eleEndPoint).getAttribute(GetCodeFieldNameFromType(Pre.Type));
        //检查编码重复
        CheckCodeExists(Pre,CopyNum,PreFix ,First,W);

        //插点线段
        //5.从开始点第一点，按照顺序插入COPY个点，依次序拼像线段
        Obj tmp = null;
        // Each pass inserts one copied point, then a line from Pre to that point. With First 12
        // and CopyNum 3, the new points are numbered 13, 14 and 15. When CopyNum is 0, nothing is
        // created and Pre stays at the start point, or at the end point when no START is given.
        for(int i = 1;i<=CopyNum;i++)
        {
            // Each pass changes only the code attribute of the single template element
            // eleCopyPoint and passes it to CreateRes, so one template serves every new point.
            String newCode = PreFix + Utility.NUMAddLeadingZero(First+i,W);
            //5.1在第一个点与新生成的点之间插入点
            eleCopyPoint.setAttribute(GetCodeFieldNameFromType(pointCopy.Type),newCode);
            // The new point's id is taken from what CreateRes returns, not from the template,
            // because the line created next needs it as its end.
            Element tmpele = CreateRes(eleCopyPoint);
            tmpele = (Element)tmpele.getFirstChild();
            //加入OuputContent点结构
            tmp = new Obj(pointCopy.Type,
                          tmpele.getAttribute(GetIdFieldNameFromType(pointCopy.Type)));
            AddOutputContentNode(elePoint,tmp);
            //5.2在 5.1 中的两个点之间插入线段
            eleCopyLine.setAttribute(GetCodeFieldNameFromType(lineCopy.Type),LineCodePreFix+"/"+newCode);
            // On the first pass Pre is START (or END); on later passes it is the point created in
            // the pass before.
            eleCopyLine.setAttribute("BEGIN_TYPE_ID",Pre.Type);
            eleCopyLine.setAttribute("BEGIN_ID",Pre.Id);
            eleCopyLine.setAttribute("END_TYPE_ID",tmp.Type);
            eleCopyLine.setAttribute("END_ID",tmp.Id);
            Element tmpEle = CreateRes(eleCopyLine);//创建线段
            tmpEle = (Element)tmpEle.getFirstChild();
            AddOutputContentNode(eleLine,
            new Obj(lineCopy.Type,tmpEle.getAttribute(GetIdFieldNameFromType(lineCopy.Type))));
            //6.下一个点
            Pre = tmp;
            // After the loop Pre is the last new point, and the split line is attached to it
            // below.
            LineCodePreFix = newCode;
        }

        //修改分割线 如果分割线起点不是被分割线的起点，则应该修改分割线
        //起点或终点
        if(lineSplit!= null)
        {
            //修改起点或终点
            if(!(eleCopySPlitObjBegin.equals(pointStart)
            || eleCopySPlitObjBegin.equals(pointEnd)))
            {
                // This branch runs only when the split line's begin matched neither START nor END;
                // its end is then moved to Pre if that end matches. The else branch moves the
                // begin instead and wins when both ends match.
                if(eleCopySPlitObjEnd.equals(pointStart)
                || eleCopySPlitObjEnd.equals(pointEnd))
                {
                //修改终点
                    eleSplitLine.setAttribute("END_TYPE_ID",Pre.Type);
                    eleSplitLine.setAttribute("END_ID",Pre.Id);
                }
            }else
            {
                //修改起点
                eleSplitLine.setAttribute("BEGIN_TYPE_ID",Pre.Type);
                eleSplitLine.setAttribute("BEGIN_ID",Pre.Id);
            }
            // The ends are read again after the change, so the code built below reflects the new
            // attachment.
            Obj objBegin = new Obj(eleSplitLine.getAttribute("BEGIN_TYPE_ID"),
                                               eleSplitLine.getAttribute("BEGIN_ID"));
            Obj objEnd   = new Obj(eleSplitLine.getAttribute("END_TYPE_ID"),
                                               eleSplitLine.getAttribute("END_ID"));
            // Each end is loaded fresh to read its current code. The code attribute is chosen from
            // that element's own Type attribute, and an unmapped type throws.
            Element eleBegin = CloneRes(objBegin);
            Element eleEnd   = CloneRes(objEnd);
            //分割段编码修改由起点与终点编码连接而成
            String strXBM = eleBegin.getAttribute("Type");
            String strZDM = eleEnd.getAttribute("Type");
            // For example, a begin code A and an end code B give the split line the code A/B.
            String strCode = eleBegin.getAttribute(GetCodeFieldNameFromType(strXBM)) + "/" +
                             eleEnd.getAttribute(GetCodeFieldNameFromType(strZDM));
            eleSplitLine.setAttribute(GetCodeFieldNameFromType(lineSplit.Type),strCode);
            // UpdateRes finds the row by lineSplit's id and writes every attribute of eleSplitLine
            // except Type.
            UpdateRes(eleSplitLine,lineSplit);//修改线段
            AddOutputContentNode(eleLine,new Obj(lineSplit.Type,lineSplit.Id));
        }
        //设置Output节点内容
        setOutputContent(OutputDoc);
    }
    /**
    *  在节点添加管输设备节点
    * @param node   Element
    * @param obj Obj
    */
   private void AddOutputContentNode(Element node,Obj obj)
   {
       // The Obj is created in this handler's DOM so it can be appended under node; only Type and
       // Id are recorded.
       Element Obj = getDOM().createElement("Obj");
       node.appendChild(Obj);
       Obj.setAttribute("Type",obj.Type);
       Obj.setAttribute("Id",obj.Id);
   }
   /**
   * 构造编码字段缩写名
   * @param Type String
   * @return String
   */
   private String GetCodeFieldNameFromType(String Type) throws AppException
   {
       // Maps the four known type codes to the attribute that holds a record's code. Any other
       // value throws AppException with the type put before the message.
       if(Type.compareTo("501") == 0)
           return  "PIPE_SECT_NO";
       else if(Type.compareTo("508") == 0)
           return  "HOLE_NO";
       else if(Type.compareTo("601") == 0)
           return "STAYPOINT_NO";
       else if(Type.compareTo("705") == 0)
           return "TIE_IN_NO";
       throw new AppException(Type + ":" + outdoors_error13);
   }
   /**
   * 构造表名
   * @param Type String
   * @return String
   */
    private String GetTableNameFromType(String Type) throws AppException
   {
   // Gives the table for each of the same four type codes, so it must stay in step with the
   // code-field and id-field mappers.
   if(Type.compareTo("501") == 0)
   return  "PIP_PIPE_SECT";
   else if(Type.compareTo("508") == 0)
   return  "PIP_HOLE";
   else if(Type.compareTo("601") == 0)
   return "PIP_STAYPOINT";
   else if(Type.compareTo("705") == 0)
   return "OPT_TIE_IN";
   throw new AppException(Type + ":" + outdoors_error13);
   }
   /**
    *  检查要拷贝的点，编码是否重复
    * @param Obj    Obj     Obj对象
    * @param CopyNum    int   拷贝个数
    * @param PreFix    String  前缀名
    * @param First    int  起点编号
    * @param W    int   位数
    *
    */
   private Element CheckCodeExists(Obj Obj,int CopyNum,String PreFix,int First,int W) throws AppException
   {
   // Builds one query template and reruns it once per planned code. Only rows with DELETE_STATE 0
   // are counted, so a code held only by a row with another state does not block the batch.
   Document doc = getDOM();
   String TableName = GetTableNameFromType(Obj.Type);
   String CodeFieldName = GetCodeFieldNameFromType(Obj.Type);
   Element eleTable = doc.createElement("Table");
   eleTable.setAttribute("Name",TableName);

   Element eleFields = doc.createElement("Fields");
   eleTable.appendChild(eleFields);
   String tmpString = null;
   Element eleField = null;

   //检查状态
   eleField = doc.createElement("Field");
   eleFields.appendChild(eleField);
   eleField.setAttribute("Name","DELETE_STATE");
   eleField.setAttribute("Value","0");
   // "".getClass().getName() yields java.lang.String, which marks the value as a string.
   eleField.setAttribute("Type","".getClass().getName());
   eleField.setAttribute("Condition","=");

   //检查编码
   eleField = doc.createElement("Field");
   eleFields.appendChild(eleField);
   // This field is reused across passes and only its Value changes.
   eleField.setAttribute("Name",CodeFieldName);
   eleField.setAttribute("Type","".getClass().getName());
   eleField.setAttribute("Condition","=");

   Element rs = null;
   for(int i = 0;i<CopyNum;i++)
   {
       //检测编码
       tmpString = PreFix + Utility.NUMAddLeadingZero(First+i+1 ,W);
       eleField.setAttribute("Value",tmpString);
       rs =  DynamicDAO.QueryModel(eleTable,doc);//查询返回1、0、-1
       rs = (Element)rs.getFirstChild();
       String value = rs.getAttribute("Value");
       // A value of -1 reports a query failure with its Description, 1 means the code is already
       // taken, and any other value passes.
       if(value.equals("-1"))
           throw new AppException(rs.getAttribute("Description"));
       else if(value.equals("1"))
           throw new AppException(tmpString + ":" + outdoors_error14);
   }
   // Always returns null; callers rely only on the exception thrown for a clash or a failed query.
   return null;
   }

    /**
  * 构造ID字段缩写名
  * @param Type String
  * @return String
  */
    private String GetIdFieldNameFromType(String Type) throws AppException
   {
       // Maps each type code to its id attribute. That attribute is used to read ids from newly
       // created elements and to locate the row in UpdateRes.
       if(Type.compareTo("501") == 0)
           return  "PIPE_SECT_ID";
       else if(Type.compareTo("508") == 0)
           return  "HOLE_ID";
       else if(Type.compareTo("601") == 0)
           return "STAYPOINT_ID";
       else if(Type.compareTo("705") == 0)
           return "TIE_IN_ID";
       throw new AppException(Type + ":" + outdoors_error13);
   }
   /**
   * 新建管输设备
   * @param ObjNode Element
   * @return Element
   */
   private Element CreateRes(Element ObjNode) throws AppException
   {
     Element eleInput = getDOM().createElement("Obj");
     // appendChild moves ObjNode under the new wrapper and detaches it from any earlier parent, so
     // the template ends up inside eleInput on every call.
     eleInput.appendChild(ObjNode);
     Node n = null;
     // An XMLDocException from serializing or processing is caught, which leaves n null, so the
     // caller then receives null.
     try
     {
       //创建
       String Input = "<Input>" + Utility.StringReplace(XMLDocUtils.toXML(eleInput,null,null),"\r\n","") + "</Input>";	// CreateFromTemplate 建输入内容首个 Obj 下的各 Obj

       // CreateFromTemplate runs on a separate DOMDataBusImpl built from the string.
       // clearInputContent followed by moveOutputToInput makes its output readable through
       // getInputContent.
       CreateFromTemplate Create = new CreateFromTemplate();
       DOMDataBusImpl dataBus = new DOMDataBusImpl(Input);
       Create.init(dataBus,null,null);
       Create.processBuiz();
       dataBus.clearInputContent();
       dataBus.moveOutputToInput();
       n = dataBus.getInputContent().getFirstChild().getLastChild().getFirstChild();	// Outputs/Output/Data 下的 Obj
     }
     catch(XMLDocException xe){}
     //返回结果
     return (Element)n;
   }
   /**
   * 更新管输设备
   * @param ObjNode Element
   * @param Obj Obj
   * @return Element
   */
    private Element UpdateRes(Element ObjNode,Obj Obj) throws AppException
   {
       // The table is chosen from the element's own Type attribute, while the row is chosen by the
       // id passed in Obj.
       Document doc = getDOM();
       String Type = ObjNode.getAttribute("Type");
       String TableName = GetTableNameFromType(Type);
       Element eleTable = doc.createElement("Table");
       eleTable.setAttribute("Name",TableName);
       Element eleFields = doc.createElement("Fields");
       eleTable.appendChild(eleFields);

       //按ID定位
       String IdFieldName = GetIdFieldNameFromType(Type);
       Element eleIdField = doc.createElement("Field");
       eleFields.appendChild(eleIdField);
       // This field carries Condition = and so acts as the row filter. Fields added in the loop
       // carry no Condition and hold the values to write.
       eleIdField.setAttribute("Name",IdFieldName);
       eleIdField.setAttribute("Value",Obj.Id);
       eleIdField.setAttribute("Type","".getClass().getName());
       eleIdField.setAttribute("Condition","=");
       //获得属性信息
       NamedNodeMap map = ObjNode.getAttributes();
       int len = map.getLength();
       Element eleField = null;
       for(int i = 0;i<len;i++)
       {
           Node attr = map.item(i);
           String key = attr.getNodeName();
           // Type is skipped because it selects the table rather than naming a column. Every other
           // attribute, including an id attribute if one is present, is sent as a value.
           if(key.compareTo("Type") == 0)
               continue;
           eleField = doc.createElement("Field");
           eleFields.appendChild(eleField);
           eleField.setAttribute("Name",key);
           eleField.setAttribute("Value",attr.getNodeValue());
           eleField.setAttribute("Type","".getClass().getName());
       }
       return DynamicDAO.UpdateModel(eleTable,doc);
   }

   /**
   * 克隆管输设备
   * @param Obj Obj
   * @return Element
   */
   private Element CloneRes(Obj Obj) throws AppException,XMLDocException
   {
       // The request names a single record by Type and Id inside an Operation element, declared as
       // GB2312.
       String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
             + "<Operation>"
             + "<Obj Type = \""+Obj.Type+"\" Id=\""+Obj.Id+"\"/>"
             + "</Operation>";
       // CreateTemplate runs on its own DOMDataBusImpl, and its output is moved to input so the
       // loaded record can be reached from there.
       CreateTemplate Create = new CreateTemplate();
       DOMDataBusImpl dataBus = new DOMDataBusImpl(strInput);
       Create.init(dataBus,null,null);
       Create.processBuiz();
       dataBus.clearInputContent();
       dataBus.moveOutputToInput();
       Node n = dataBus.getInputContent().getFirstChild().getFirstChild().getFirstChild();	// CreateTemplate 的 Output/Data/Operation/Obj
       // The loaded element belongs to the separate data bus document, so it is copied into this
       // handler's DOM before callers change it or append it here.
       return Utility.CloneElement(getDOM(),(Element)n);
   }

    /**
     * Runs processBuiz on a fixed sample with a COPY line, a SPLIT line, a COPY point with CopyNum
     * 3 and a START point only. It prints the resulting output XML, or the stack trace of any
     * exception.
     */
    public static void main(String[] args)
    {
        String strInput;

        strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                + "<Obj><Line><Obj Type = \"501\" Id=\"000105010000000000007007\" Flag=\"COPY\"/>"
                + "<Obj Type = \"501\" Id=\"000105010000000000007060\" Flag=\"SPLIT\"/>"
                + "</Line><Point><Obj Type = \"508\" Id=\"000105080000000000005446\" Flag=\"COPY\" CopyNum=\"3\"/>"
                + "<Obj Type = \"508\" Id=\"000105080000000000005501\" Flag=\"START\"/>"
                + "</Point></Obj>";
        try{
      BatchCreateRes h = new BatchCreateRes();
      DOMDataBusImpl dd = new DOMDataBusImpl(strInput);
      h.init(dd,null,null);
      h.processBuiz();

          System.out.println(dd.outputToXML());
        }catch(Exception e)
        {e.printStackTrace();}
    }
}
