/*
 * Resolves, for a given low-level resource object, the ID of the related object on a chosen top
 * resource type. It loads the resource-type relation tree rooted at the top type and collects
 * every path from a node of the low type up to just below the root (scanTree with getRouteToTop).
 * It orders those paths shortest first, then walks each one hop by hop through relation tables
 * until one resolves completely (findTargetObj, with getResRelation supplying the table and
 * columns for each hop). processBuiz does this for an XML request and writes the answer to the
 * output DOM. getByID does the same with plain arguments and returns the ID as a string.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetTopObjFrLow extends BuizLogicHandler
{
    private static final String XML_INPUT_FIELDS = "Fields";
    private static final String XML_INPUT_FIELD = "Field";
    private static final String XML_INPUT_NAME = "Name";
    private static final String XML_INPUT_VALUE = "Value";
    private static final String XML_OUTPUT_DESCRIPTION = "Description";
    /**
     * Set by processBuiz from the TopResTypeID input field and echoed back as the ResTypeID output
     * field.
     */
    private String TopResTypeID = "";
    private String TopObjID = "";

    /**
     * Same lookup as processBuiz without the XML layer. Returns "" when any argument is empty,
     * when no path resolves, or when anything throws, including a non-numeric type ID passed to
     * Integer.parseInt.
     */
    public String getByID(String aResTypeID, String aResID, String TopResTypeID) {

        if (aResTypeID.equals("") || aResID.equals("") || TopResTypeID.equals("")) {
            return "";
        }
        try {
            String treeXml = new ResrelationDAOOracle().getResTypePathTree(Integer.parseInt(TopResTypeID),0); //读取资源关联结构树形

            DefaultMutableTreeNode pathTree = ResrelationPath.fromXML(treeXml).getRootPath();

            //寻找所有的底层资源到指定顶层资源的路径
            List treePaths = Collections.synchronizedList(new LinkedList()); //备份所有符合搜素条件的路径. list元素为节点列表
            // Each entry added here is a list of tree nodes that starts at a node of the requested
            // low type and ends at the root's child, so its size is the number of hops plus one.
            scanTree(pathTree, treePaths, Integer.parseInt(aResTypeID));
            //对组的所有路径按长度进行升序排序(使用一次选择排序)
            List tmpPath;
            // Path sizes [3,1,2] become [1,3,2] after i=0 and [1,2,3] after i=1. Because the
            // comparison is strict, the earliest of equally short candidates is the one picked for
            // each position.
            for (int i=0;i<treePaths.size();i++) {
                int n = i;
                for(int j=i+1;j<treePaths.size();j++) {
                    if (((List)treePaths.get(n)).size() > ((List)treePaths.get(j)).size()) {
                        n = j;
                    }
                }
                if (n != i) {
                    tmpPath = (List)treePaths.get(n);
                    treePaths.set(n ,treePaths.get(i));
                    treePaths.set(i,tmpPath);
                }
            }
            //处理最短路径，并返回结果
            return  findTargetObj(treePaths, aResID);
        }
        catch(Exception e) {
            // Any failure, whether a parse error or a DAO exception, collapses to the empty result
            // instead of propagating.
            e.printStackTrace();
            return  "";
        }
    }
    public void processBuiz() throws XMLDocException, AppException
    {
        String LowResTypeID = new String();
        String LowObjID = new String();
        //解析输入参数
        Element inputElement = (Element) getInputContent();
        NodeList childList = inputElement.getElementsByTagName(XML_INPUT_FIELD);
        int len = childList.getLength();
        String attrName, attrValu;
        // Every Field element under the input is scanned regardless of nesting. Names match
        // case-insensitively, unknown names such as LayerNums are ignored, and a repeated name
        // keeps its last value.
        for (int i = 0; i < len; i++) {
            attrName = ( (Element) childList.item(i)).getAttribute(XML_INPUT_NAME);
            attrValu = ( (Element) childList.item(i)).getAttribute(XML_INPUT_VALUE);

            if (attrName.equalsIgnoreCase("LowResTypeID")) {
                LowResTypeID = attrValu;
            }
            else if (attrName.equalsIgnoreCase("LowObjID")) {
                LowObjID = attrValu;
            }
            else if (attrName.equalsIgnoreCase("TopResTypeID")){
                this.TopResTypeID = attrValu;
            }
        }

        // All three IDs are required. This check only tests for emptiness, so a non-numeric value
        // passes it and fails later in Integer.parseInt with NumberFormatException rather than
        // AppException.
        if (LowResTypeID.equals("") || LowObjID.equals("") ||this.TopResTypeID.equals("")){
            throw new AppException(RMEConstants.RME_error71);
        }


        String treeXml = new ResrelationDAOOracle().getResTypePathTree(Integer.parseInt(this.TopResTypeID),0); //读取资源关联结构树形
        Debug.println(treeXml);
        DefaultMutableTreeNode pathTree = ResrelationPath.fromXML(treeXml).getRootPath();

        //寻找所有的底层资源到指定顶层资源的路径
        //每个路径的列表从底层资源的节点开始，向上到根节点之前结束
        List treePaths = Collections.synchronizedList(new LinkedList()); //备份所有符合搜素条件的路径. list元素为节点列表
        scanTree(pathTree, treePaths, Integer.parseInt(LowResTypeID));

        //对组的所有路径按长度进行升序排序(使用一次选择排序)
        List tmpPath;
        for (int i=0;i<treePaths.size();i++) {
            int n = i;
            for(int j=i+1;j<treePaths.size();j++) {
                if (((List)treePaths.get(n)).size() > ((List)treePaths.get(j)).size()) {
                    n = j;
                }
            }
            if (n != i) {
                tmpPath = (List)treePaths.get(n);
                treePaths.set(n ,treePaths.get(i));
                treePaths.set(i,tmpPath);
            }
        }
        

        //处理最短路径，并返回结果
        String TopObjID = findTargetObj(treePaths, LowObjID);

        // The output is Output/Data with two Field elements. ObjID is the empty string when no
        // path resolved, because findTargetObj then returns its untouched rsObjID.
        Element outputElement = getDOM().createElement("Output");
        Element dataElement = getDOM().createElement("Data");
        outputElement.appendChild(dataElement);

        Element opeLogElement = getDOM().createElement("Field");
        opeLogElement.setAttribute("Name", "ResTypeID");
        opeLogElement.setAttribute("Value", this.TopResTypeID);
        dataElement.appendChild(opeLogElement);

        opeLogElement = getDOM().createElement("Field");
        opeLogElement.setAttribute("Name", "ObjID");
        opeLogElement.setAttribute("Value", TopObjID);
        dataElement.appendChild(opeLogElement);

        setOutputContent(outputElement);

    }

    /** <div> 将所有底层资源模块到指定模块的所有路径找出来并放置到pathTab里</div>
    * @param node 当前搜索到的节点
    * @param pathTab 返回所有已找到的路径
    * @param ResTypeID 指定的模块类型
    * @return 无
    */
    private void scanTree(DefaultMutableTreeNode node, List pathTab, int ResTypeID)
    {
        // Depth-first over the whole subtree. A match is recorded and its descendants are still
        // searched, so a low type that occurs at several depths yields one path per occurrence.
        // The root itself is never tested, only its descendants.
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode nd = (DefaultMutableTreeNode) node.getChildAt(i);
            if ( ( (ResrelationPathModel) nd.getUserObject()).getResTypeId() == ResTypeID) {
                List pathTree = Collections.synchronizedList(new LinkedList());
                getRouteToTop(nd, pathTree);
                pathTab.add(pathTree); //放到当前path中
            }
            scanTree(nd, pathTab, ResTypeID); //继续递归搜索(深度优先)
        }
    }

    /**
    * 从指定的节点递归寻找到达根节点的路径并返回到参数path中
    * @param node 当前查询到的节点
    * @param path 当前的路径
    * @return 无返回
    */
    private void getRouteToTop(DefaultMutableTreeNode node, List path)
    {
        // The root is never added, so a path runs bottom-up from the matched node through its
        // parents and ends at the root's child.
        if (node.isRoot()) {
            return;
        }
        else {
            path.add(node);
            getRouteToTop((DefaultMutableTreeNode) node.getParent(), path);
        }
    }

     /**
      * 沿路径逐级查询顶层资源
      * @param treePaths 要查找的路径(所有底层资源指定模块的路径)
      * @param LowObjID 该路径实际对应的底层资源(的资源ID)
      * @return 返回找到的顶层资源ID，找不到时返回空串
      */
    public String findTargetObj(List treePaths, String LowObjID)
    {
        // Returned only when no path resolves fully, giving the empty string.
        String rsObjID = new String();
        
        String aResType = new String();
        String zResType = new String();
        
        String aTableName = new String( );
        String aField = new String( );
        String zField = new String( );

        ValueModel parm;

        String realObjID = LowObjID;
        ResrelationPathModel naModel;
        ResrelationPathModel nzModel;
        // Paths are tried in list order, which after the sort is shortest first. The first path
        // whose every hop yields an ID wins. realObjID is reset for each path so a partial walk on
        // one path does not leak into the next.
        for (int i = 0; i < treePaths.size(); i++) {
            List curPath = (List)treePaths.get(i);
            realObjID = LowObjID;
            if(curPath.size() == 0){
                continue;
            }
            // Counts the nodes whose object ID is known. The starting node counts as one, and each
            // successful hop adds one.
            int gotCount = 1;
            naModel = (ResrelationPathModel) ( (DefaultMutableTreeNode) curPath.
                                              get(0)).getUserObject(); //取第一个节点

            for (int k = 1; k < curPath.size(); k++) { //处理路径上的第K个节点
                nzModel = (ResrelationPathModel) ( (DefaultMutableTreeNode) curPath.
                                                  get(k)).getUserObject(); //取第K个节点
                // A node whose IsResource flag is neither "0" nor "1" ends the walk on this path,
                // leaving gotCount short so the path is rejected.
                if (nzModel.getIsResource().equals("0") ||nzModel.getIsResource().equals("1")) {
                    
                } else {
                    break;
                }

                //查询两种模块间的资源关系，先按正向查，查不到再反向查
                zResType = String.valueOf(naModel.getResTypeId());
                aResType = String.valueOf(nzModel.getResTypeId());
                parm = getResRelation(aResType, zResType);
                boolean reversed = false;
                if (parm.isNull()) {
                    parm = getResRelation(zResType, aResType);
                    reversed = true;
                    if (parm.isNull()) {
                        break;
                    }
                }

                // A missing table or column name aborts this path.
                if(parm.getFieldValue("RELATED_TABLE")!= null)
                    aTableName = parm.getFieldValue("RELATED_TABLE").toString().toUpperCase();
                else
                    break;

                if(parm.getFieldValue("A_RELATED_FIELD")!=null)
                    aField = parm.getFieldValue("A_RELATED_FIELD").toString().toUpperCase();
                else
                    break;

                if(parm.getFieldValue("Z_RELATED_FIELD")!=null)
                    zField = parm.getFieldValue("Z_RELATED_FIELD").toString().toUpperCase();
                else
                    break;

                // After the swap, zField always names the column holding the lower node's ID and
                // aField the upper node's, whichever direction the relation row was stored in.
                if (reversed) {
                    String tmpField = aField;
                    aField = zField;
                    zField = tmpField;
                }

                //查询下一节点，即A关系节点
                ValueModel searchVM = new ValueModel(aTableName);
                searchVM.setKeyFieldValue(zField,realObjID );
                searchVM.setkeyFieldoperValue(zField, "=");
                searchVM.setlinkedcondition(zField,"and");
                searchVM.setKeyFieldValue("DELETE_STATE","0");
                searchVM.setkeyFieldoperValue("DELETE_STATE", "=");
                searchVM.appendResultField(aField);
                AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
                Iterator localIterator = dao.getModel(searchVM).iterator();
                if (localIterator.hasNext()) {
                    ValueModel localValueModel = (ValueModel)localIterator.next();
                    if(localValueModel.getFieldValue(aField) != null) {
                        // This ID becomes the lower ID for the next hop.
                        realObjID = localValueModel.getFieldValue(aField).toString();
                        gotCount++;
                    }
					else {
						break;
					}
                }
				else {
				   break;
				}
                // The upper node of this hop is the lower node of the next.
                naModel = nzModel;

            }

            // Success requires every hop to resolve. For a 3-node path two hops must succeed (1+2
            // = 3); a break after the first hop leaves 2, and the next path is tried. A one-node
            // path has no hops and returns LowObjID itself.
            if (gotCount == curPath.size()) {
                return realObjID;
            }
        }

        return rsObjID;
    }

    /**
     * 获取两种模块间的关系
     * @param aResTypeID 关联关系表中的A端资源模块ID
     * @param zResTypeID 关联关系表中的Z端资源模块ID
     * @return ValueModel描述的是两种资源模块间的关系
     */
    private ValueModel getResRelation(String aResTypeID, String zResTypeID)
    {
        // Returned unchanged when no row matches; findTargetObj tests isNull on it to decide
        // whether to try the reverse direction.
        ValueModel result = new ValueModel();
        ValueModel searchVM = new ValueModel("PUB_RES_RELATION");
        searchVM.setKeyFieldValue("A_RES_TYPE_ID", aResTypeID);
        searchVM.setkeyFieldoperValue("A_RES_TYPE_ID", "=");
        searchVM.setlinkedcondition("A_RES_TYPE_ID","and");
        searchVM.setKeyFieldValue("Z_RES_TYPE_ID", zResTypeID);
        searchVM.setkeyFieldoperValue("Z_RES_TYPE_ID", "=");
        searchVM.appendResultField("IS_P_C_RELATION");
        searchVM.appendResultField("RELATED_TABLE");
        searchVM.appendResultField("A_RELATED_FIELD");
        searchVM.appendResultField("Z_RELATED_FIELD");
        searchVM.appendResultField("RELATION_ID");
        // When several relations link the same pair of types, ordering by RELATION_ID means the
        // row with the lowest RELATION_ID is the one used.
        searchVM.setextracondition( "order by PUB_RES_RELATION.RELATION_ID");
        AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
        Iterator localIterator = dao.getModel(searchVM).iterator();

        if (localIterator.hasNext()) {
            result=(ValueModel)localIterator.next();
        }
        return result;
    }
    
    
    /**
     * Manual harness: runs processBuiz on a sample request through a DOMDataBusImpl and prints the
     * resulting output XML. The LayerNums field it sends is never read.
     */
    public static void main(String[] args)
    {
        String aXML;
        aXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
            "<Operation>"+
            "<Fields><Field Name=\"LowResTypeID\" Value=\"308\"/>"+ 
            "<Field Name=\"LowObjID\" Value=\"000103080000000004311191\"/>"+
            "<Field Name=\"LayerNums\" Value=\"7\"/>"+
            "<Field Name=\"TopResTypeID\" Value=\"302\"/>"+
            "</Fields></Operation>\r";
        Debug.println(aXML);
        try {
            GetTopObjFrLow getTopRes = new GetTopObjFrLow();
            DOMDataBusImpl DOMDB = new DOMDataBusImpl(aXML);
            getTopRes.init(DOMDB, null, null);
            getTopRes.processBuiz();
            Debug.println(DOMDB.outputToXML());
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }

    }
}
