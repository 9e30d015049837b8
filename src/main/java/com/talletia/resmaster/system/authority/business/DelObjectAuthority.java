/*
 * Answers a request that lists object ids per resource type, returning each object's id, resource
 * name and flag as found by the authority DAO. processBuiz gathers the object ids under every
 * restypeid element and passes them, with the type and site, to objectAuthority. It mirrors the
 * same grouping in an output objectinfo element. objectAuthority resolves the table and field
 * names for the type, then delegates the query.
 */
package com.talletia.resmaster.system.authority.business;

import com.talletia.resmaster.system.authority.dao.AuthorityDAO;
import com.talletia.resmaster.system.authority.dao.AuthorityDAOFactory;
import com.talletia.resmaster.system.authority.model.DelObjectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DelObjectAuthority extends BuizLogicHandler {
    /**
     * Obtained once when the handler is constructed and shared by every objectAuthority call.
     */
    AuthorityDAO dao = AuthorityDAOFactory.getDAO();

    public void processBuiz() throws AppException, XMLDocException {
        //定义输入XML文档
        Element objectinfoinput=null;
        //定义输出XML文档
        Element root=null;

        //定义获取站点id
        int siteid=0;
        // The site id read from this element is echoed unchanged onto the output root.
        objectinfoinput=(Element)getInputContent("objectinfo",false);

        //获取站点ID
        siteid=XMLDocUtils.getAttributeAsInt(objectinfoinput,"siteid",0,false);

        //建立输出XML文档
        root=getDOM().createElement("objectinfo");

        //设置站点ID
        root.setAttribute("siteid",String.valueOf(siteid));


        //获取资源项XML文档
        NodeList restypelist=objectinfoinput.getElementsByTagName("restypeid");

        //判断要查询资源类型的个数
        int listlen=restypelist.getLength();

        // getElementsByTagName matches descendants at any depth, so every restypeid element below
        // objectinfo produces its own output group, in document order; object elements are
        // gathered the same way below each type.
        for(int i=0;i<listlen;i++){
            Element restypeid=(Element)restypelist.item(i);

            //获取当前资源类型
            int restypeids=XMLDocUtils.getAttributeAsInt(restypeid,"value",false);

            //定义输入资源实体结点，输出资源实体结点
            Element object=null;
            DelObjectModel[]outinfo=null;
            //定义输入资源实体个数，获取
            NodeList inobjectlist=restypeid.getElementsByTagName("object");
            int objectlist=inobjectlist.getLength();




            //定义输入参数数组
            List objectlistarray= new ArrayList();
            String[] DelObjectIdList=null;
            //获取存放输入资源id
            for(int j=0;j<objectlist;j++){
                object=(Element)inobjectlist.item(j);
                objectlistarray.add(XMLDocUtils.getAttribute(object,"id",false));
            }
            // A type with no object children sends null to the query rather than an empty array.
            if(objectlistarray.size()!=0){
                DelObjectIdList=(String[])objectlistarray.toArray(new String[objectlistarray.size()]);
            }else{
                DelObjectIdList=null;
            }

            //执行查找资源信息，返回资源名称，id和状态
            try{
                // Runtime failures from the DAO are printed and rethrown, so one failing type ends
                // processBuiz before setOutputContent is reached.
                outinfo=objectAuthority(DelObjectIdList,restypeids,siteid);
            }catch(RuntimeException e){e.printStackTrace();throw e;}

            //建立输出资源XML文档
            Element output=getDOM().createElement("restypeid");
            // The restypeid group is appended even when no objects come back, so every input type
            // appears in the output.
            root.appendChild(output);
            output.setAttribute("value",String.valueOf(restypeids));


            //取得查找关键信息，获取资源名称，资源id，资源状态
            if(outinfo!=null){
                for(int k=0;k<outinfo.length;k++){
                    Element output_object=getDOM().createElement("object");
                    output.appendChild(output_object);
                    output_object.setAttribute("id",outinfo[k].getObjectId());
                    output_object.setAttribute("resname",outinfo[k].getResName());
                    output_object.setAttribute("flag",outinfo[k].getFlag());

                }
            }

        }

        //输出XML数据
        setOutputContent(root);
    }

    /**
     * Makes two DAO lookups per call. The key property supplies a table name and a field name, and
     * the display property supplies a second field name. All three go to queryDelObject with the
     * id list and the site id.
     */
    public DelObjectModel[] objectAuthority(String[] DelObjectIdList,int restyppids,int siteid){

        PropertyModel inflag=new PropertyModel();
        inflag=dao.findKeyPropertyByRestype(restyppids);

        PropertyModel outflag=new PropertyModel();
        outflag=dao.findDisplayPropertyByRestype(restyppids);

        DelObjectModel []outobjectinfo=null;
        List list=new ArrayList();
        list=dao.queryDelObject(DelObjectIdList,inflag.getTableName(),inflag.getTableFieldName(),outflag.getTableFieldName(),siteid);
        // An empty result becomes null, which processBuiz turns into a group with no object
        // children.
        if(list.size()!=0){
            outobjectinfo=(DelObjectModel[])list.toArray(new DelObjectModel[list.size()]);
        }else{
            outobjectinfo=null;
        }


        return outobjectinfo;
    }


    /**
     * Standalone harness: builds a data bus from sample XML, runs processBuiz, and prints the
     * resulting XML between start and end timestamps.
     */
    public static void main(String [] args){

        //数据定义
        String strinput="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
                "<objectinfo  siteid=\"1\">"+
                "<restypeid  value=\"315\">"+
                "<object  id=\"000103150000000016736149\"/>"+
                "<object  id=\"000103150000000017353542\"/>"+
                "<object  id=\"000103150000000017396702\"/>"+
                "<object  id=\"000103150000000017423363\"/>"+
                "</restypeid></objectinfo>";

       String strinput1="<?xml version=\"1.0\" encoding=\"GB2312\"?> "+
                       "<objectinfo  siteid=\"11\">"+					
					   "<restypeid  value=\"702\"><object  id=\"000107020000000000228829\"/></restypeid>"+
                       "</objectinfo>";


        DelObjectAuthority bean=new DelObjectAuthority();
        try{

            DOMDataBusImpl bus =new DOMDataBusImpl(strinput);
            // The handler is bound to the bus before processBuiz runs, and the output is later
            // read back from that same bus.
            bean.init(bus,null,null);
            Date date=null;
            long flag;

            flag   =   System.currentTimeMillis();
            date   =   new   Date(flag);
            System.out.println("StartTime:"+date.toString());
            bean.processBuiz();


            System.out.println(bus.outputToXML());
            flag   =   System.currentTimeMillis();
            date   =   new   Date(flag);
            System.out.println("EndTime:"+date.toString());
        }catch(Exception e){e.printStackTrace();}
    }
}
