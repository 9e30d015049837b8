/*
 * Answers an IP allocation history query. It reads paging data and filter parameters from the
 * input XML into a ParamsModel, then passes that model to IPAllotHisQueryDAO.getAllotHisInfo. It
 * builds an Output element and hands it to the base handler. Output holds an ErrorFlag and a Data
 * element, and Data holds ten fixed column descriptions plus one row of ten Field values per
 * returned record. Parsing errors and DAO errors are both collected in one text, and processing
 * goes on after either. Whether that text is empty alone decides the success flag.
 */
package com.talletia.resmaster.logic.ipmanage.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.ipmanage.dao.IPAllotHisQueryDAO;
import com.talletia.resmaster.logic.ipmanage.model.IPAllotHisQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>ip记录信息查询</p>
 */

public class IPAllotHisQuery extends BuizLogicHandler {

    /**
     * Does no setup; main shows the handler getting its data bus through init before processBuiz
     * is called.
     */
    public IPAllotHisQuery() {

    }

    /**
     * <p>分配记录查询</p>
     * @return 无
     */


    public void processBuiz() throws XMLDocException, AppException {
        // nParamName holds two things in turn: inside the loop it first holds the PropertyId text
        // and is later overwritten with the Condition text that is passed to addParam.
        String nParamName;
        int ipSegment;
        int nParamValue;
        int nParamType;
        String strParamCondition;
        // Collects every error message from parsing and from the DAO call; the success flag at the
        // end depends only on whether this is still empty.
        String strErrorDesc = new String(); //录入组合参数的描述
        ParamsModel paramsModel = new ParamsModel();
        // Starts empty, so if the DAO call throws, the list stays empty and the row loop below
        // emits no rows.
        List<IPAllotHisQueryModel> resultList = Collections.
                synchronizedList(new LinkedList<IPAllotHisQueryModel>());
        NodeList lstParam;
        Element ele;
        try {
            // 第四步：取得参数集
        	Element inputNode = (Element) getInputContent();
        	// getElementsByTagName searches all descendants, so this takes the first Action
        	// anywhere under the input, the first Params under it, and every Param under that
        	// Params element.
        	Element actionNode = (Element)inputNode.getElementsByTagName("Action").item(0);
            ele = (Element) actionNode.getElementsByTagName("Params").item(0);
            lstParam = ele.getElementsByTagName("Param");
            // 第五步：取得分页信息和资源类型id
            String nRestypeId = actionNode.getAttribute("Restypeid");
            // The three Action attributes are parsed with Integer.parseInt, so a missing attribute
            // (getAttribute gives an empty string) or a non-numeric one throws
            // NumberFormatException; the catch below records it, and setInfo and all addParam
            // calls are then skipped.
            String nStartIndex = actionNode.getAttribute("StartIndex");
            String nStepSize = actionNode.getAttribute("StepSize");
            // 第六步：分析分页信息
            paramsModel.setInfo(Integer.parseInt(nRestypeId),
                                 Integer.parseInt(nStartIndex),
                                 Integer.parseInt(nStepSize));

            // 第七步：对多个查询参数分别调用 paramsModel.addParam(int,
            // String, String, int, String)；
            Integer x = lstParam.getLength();
            String Value = new String();
            // One addParam call per Param element, in document order. For example,
            // PropertyId="125103" Name="IP_SEGMENT" Type="4" Condition="like" becomes
            // addParam(125103, "IP_SEGMENT", its Value, 4, "like").
            for (int j = 0; j < x; j++) {
                nParamName = ( (Element) lstParam.item(j)).getAttribute(
                        "PropertyId");
                // An empty PropertyId leaves ipSegment at 0 instead of failing; a non-numeric one
                // throws and ends the loop through the catch below.
                ipSegment = 0;
                if (nParamName != null &&!nParamName.equals("")) {
                    ipSegment = Integer.parseInt(nParamName);
                }
                strParamCondition = ( (Element) lstParam.item(j)).getAttribute(
                        "Name");
                Value = ( (Element) lstParam.item(j)).getAttribute("Value");
                // The Type attribute follows the same rule as PropertyId: an empty value gives 0,
                // and a non-numeric one throws.
                nParamValue = 0;
                String szValue = ( (Element) lstParam.item(j)).getAttribute(
                        "Type");

                if (szValue != null &&!szValue.equals("")) {
                    nParamValue = Integer.parseInt(szValue);
                }
                nParamType = nParamValue;
                // Reassigns nParamName to the Condition text, which becomes the last addParam
                // argument.
                nParamName = ( (Element) lstParam.item(j)).getAttribute(
                        "Condition");
                // Argument order is PropertyId, Name, Value, Type, Condition; Name is held in
                // strParamCondition despite its name.
                paramsModel.addParam(ipSegment, strParamCondition, Value,
                                     nParamType, nParamName);
            }
				}catch (Exception ex) {
					// Any exception stops the remaining parsing, but paramsModel keeps whatever
					// was set before it, and the DAO call below still runs with that model. The
					// message is stored behind the TransConstants prefix and ends with a newline.
					strErrorDesc = strErrorDesc + TransConstants.transInfo_0192 + ex.getMessage() +
					  "\n" ;
						}

		// 第八步 : 根据paramsModel的内容调用IPAllotHisQueryDAO的getAllotHisInfo 方法取得记录集；
		// 第九步 : 若出现异常，把该异常新增到strErrorDesc中，使异常在报文返回前台
		
        try {
            // The DAO gets the same paramsModel that the paging fields are read from later, and
            // its returned list replaces the empty initial list.
            IPAllotHisQueryDAO AllotHisQueryDAO = new IPAllotHisQueryDAO();
            resultList = AllotHisQueryDAO.getAllotHisInfo(paramsModel);
        } catch (Exception e) {
            // DAO errors are appended without a prefix, each ending in a newline, so a parsing
            // failure and a DAO failure show up as two lines in one Description.
            strErrorDesc = strErrorDesc + e.getMessage() + "\n";
        }
        // 第十步 : 通过getDOM创建根节点output : Element output = getDOM().createElement("Output");
        Element output = getDOM().createElement("Output");
        // ErrorFlag is the first child of Output and is added before Data, so clients find the
        // status ahead of the records.
        Element elementErrorFlag = getDOM().createElement("ErrorFlag");
        output.appendChild(elementErrorFlag);       
		 // 第十一步 : 判断strErrorDesc是否为空，若为空设置节点"ErrorFlag"的属性"Value"为1，
		 // "Description"为"正确"；如果不为空，则设置"Value"为-1，"Description"为该非空字符串。
		 
        if (strErrorDesc.equals("")) {
            // Success is reported only when both the parsing step and the DAO step added nothing
            // to strErrorDesc.
            elementErrorFlag.setAttribute("Value", "1");
            elementErrorFlag.setAttribute("Description", "正确");
        } else {
        	// On failure Description carries the full accumulated text, so several messages can
        	// appear in one attribute, separated by newlines.
        	elementErrorFlag.setAttribute("Value", "-1");
            elementErrorFlag.setAttribute("Description", strErrorDesc);

        }

        //第十二步 : 创建节点Data : Element data = getDOM().createElement("Data");
        Element data = getDOM().createElement("Data");
        // 第十三步 : 添加Data节点到输出XML中.
        output.appendChild(data);
        /*
         * **************************************
         * 输出结构如下：
         * <Output>
         * <ErrorFlag Value="1/-1" Description=""/>
         * <Data HasMore="1/0" StartIndex="" TotalSize="">
         **************************************/
        //第十四步 : 若还有更多记录则在节点Data属性"HasMore"中置"1"，否则置"0".
        if (paramsModel.getHasMore()) {
            // HasMore, StartIndex and TotalSize are read from paramsModel after the DAO call, so
            // they reflect whatever state the model holds at that point, not just the values
            // parsed from the input.
            data.setAttribute("HasMore", "1");
        } else {
            data.setAttribute("HasMore", "0");
        }

        //第十五步 : 根据paramsModel的信息设置StartIndex，TotalSize.
        data.setAttribute("StartIndex",
                          String.valueOf(paramsModel.getStartIndex()));
        // TotalSize and StartIndex are written as decimal strings through String.valueOf.
        data.setAttribute("TotalSize",
                          String.valueOf(paramsModel.getTotalSize()));
        /*************************************************
         * Data节点下的FieldDescription节点定义
         * <FieldDescription Id="对象属性ID" Name="本属性名称" Description="属性描述"
         * Type="属性存储的数据类型" Display="是否显示" FieldSize="字段长度限制"/>
          **************************************************/
        //第十六步 : 创建节点FieldDescriptions同时添加到XML中
        Element elementFieldDescriptions = getDOM().
                createElement("FieldDescriptions");
        // FieldDescriptions is appended to Data before any row, so the column definitions come
        // first among Data's children.
        data.appendChild(elementFieldDescriptions);

        //第十七步 : 创建第一个 FieldDescription节点 elementFieldDescription
        Element elementFieldDescription = getDOM().
                createElement("FieldDescription");
        // The ten FieldDescription elements are created in the same order as the ten Field
        // elements in each row; clients match columns by position, so any reordering must be done
        // in both places.
        elementFieldDescriptions.appendChild(elementFieldDescription);

        // Each of the ten descriptions has empty Id and Name and Type "4"; the columns differ only
        // in Description, Display and FieldSize.
        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "IP地址");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        elementFieldDescription.setAttribute("FieldSize", "30");

        //第十八步 : 创建第二个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "操作描述");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        elementFieldDescription.setAttribute("FieldSize", "50");

        //第十九步 : 创建第三个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "管理员");
        elementFieldDescription.setAttribute("Type", "4");
        // This third column is the only one of the ten with Display "0"; the other nine use "1".
        elementFieldDescription.setAttribute("Display", "0");
        elementFieldDescription.setAttribute("FieldSize", "8");

        //第二十步 : 创建第四个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "上级区域");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        elementFieldDescription.setAttribute("FieldSize", "50");

        //第二十一步 : 创建第五个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "管理区域");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        elementFieldDescription.setAttribute("FieldSize", "50");

        //第二十二步 : 创建第六个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "接入节点");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        elementFieldDescription.setAttribute("FieldSize", "50");


        //第二十三步 : 创建第七个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "用户名");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        // User name and address purpose use FieldSize 150, the largest; the others are 50, except
        // IP address at 30 and the third column at 8.
        elementFieldDescription.setAttribute("FieldSize", "150");

        //第二十四步 : 创建第八个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "地址性质");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        elementFieldDescription.setAttribute("FieldSize", "50");

        //第二十五步 : 创建第九个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "地址用途");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        elementFieldDescription.setAttribute("FieldSize", "150");

        //第二十六步 : 创建第10个 FieldDescription节点
        elementFieldDescription = getDOM().createElement("FieldDescription");
        elementFieldDescriptions.appendChild(elementFieldDescription);

        elementFieldDescription.setAttribute("Id", "");
        elementFieldDescription.setAttribute("Name", "");
        elementFieldDescription.setAttribute("Description", "操作日期");
        elementFieldDescription.setAttribute("Type", "4");
        elementFieldDescription.setAttribute("Display", "1");
        elementFieldDescription.setAttribute("FieldSize", "50");

        /*******************************************************************************
         *  根据查询得到的记录集,整理成需要的XML,
         *  <Data>
         *   <row>
         *    <Field Value ="" />
         *    <Field Value ="" />
         *    ...
         *   </row>
         *   <row>
         *    <Field Value ="" />
         *    <Field Value ="" />
         *	  ...
         *   </row>
         *   ...
         *   </Data>
         *  </Output>
         *****************************************************************************/
        for (int i = 0; i < resultList.size(); i++) {
            // Each record in resultList becomes one row element with exactly ten Field children,
            // so every row lines up with the ten column descriptions.
            IPAllotHisQueryModel model = resultList.get(i);

            /*******************************
             *创建row节点,同时添加到XML中
             *******************************/
            Element elementRow = getDOM().createElement("row");
            // Rows are appended to Data after FieldDescriptions, in the order the DAO returned the
            // records.
            data.appendChild(elementRow);

            //第二十八步：创建第1个 Field节点 elementField
            Element elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);
            //第二十九步：用model的值填充该Field节点
            if (model.IP_Segment != null && !model.IP_Segment.equals("")) {
                // A null or empty model value is written as Value="", so every Field carries a
                // Value attribute and no column is dropped.
                elementField.setAttribute("Value", model.IP_Segment);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第三十步：创建第2个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第三十一步：用model的值填充该Field节点
            if (model.ACTION_SCP != null && !model.ACTION_SCP.equals("")) {
                // Second field, paired with the 操作描述 column, taken from ACTION_SCP.
                elementField.setAttribute("Value", model.ACTION_SCP);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第三十二步：创建第3个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第三十三步：用model的值填充该Field节点
            if (model.Operater != null && !model.Operater.equals("")) {
                // Third field, from Operater, paired with the column that has Display "0"; it is
                // still written to every row.
                elementField.setAttribute("Value", model.Operater);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第三十四步：创建第4个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第三十五步：用model的值填充该Field节点
            if (model.Area != null && !model.Area.equals("")) {
                // Fourth through sixth fields come from Area, Citynet and Node, matching the 上级区域,
                // 管理区域 and 接入节点 columns in that order.
                elementField.setAttribute("Value", model.Area);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第三十六步：创建第5个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第三十七步：用model的值填充该Field节点
            if (model.Citynet != null && !model.Citynet.equals("")) {
                elementField.setAttribute("Value", model.Citynet);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第三十八步：创建第6个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第三十九步：用model的值填充该Field节点
            if (model.Node != null && !model.Node.equals("")) {
                elementField.setAttribute("Value", model.Node);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第四十步：创建第7个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第四十一步：用model的值填充该Field节点
            if (model.IP_User != null && !model.IP_User.equals("")) {
                // Seventh field comes from IP_User, matching the 用户名 column with FieldSize 150.
                elementField.setAttribute("Value", model.IP_User);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第四十二步：创建第8个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第四十三步：用model的值填充该Field节点
            if (model.Addr_Kind != null && !model.Addr_Kind.equals("")) {
                // Eighth and ninth fields come from Addr_Kind and Purpose, matching the 地址性质 and
                // 地址用途 columns.
                elementField.setAttribute("Value", model.Addr_Kind);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第四十四步：创建第9个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第四十五步：用model的值填充该Field节点
            if (model.Purpose != null && !model.Purpose.equals("")) {
                elementField.setAttribute("Value", model.Purpose);
            } else {
                elementField.setAttribute("Value", "");
            }
            //第四十六步：创建第10个 Field节点 elementField
            elementField = getDOM().createElement("Field");
            elementRow.appendChild(elementField);

            //第四十七步：用model的值填充该Field节点
            if (model.Operate_date != null && !model.Operate_date.equals("")) {
                // Tenth field is the operation date, copied as the model's string without
                // reformatting.
                elementField.setAttribute("Value", model.Operate_date);
            } else {
                elementField.setAttribute("Value", "");
            }
        }
        // 第四十八步：在父类中设置输出报文
        setOutputContent(output);

    }

    /**
     * Runs the handler once outside the pipeline: it builds a data bus from a fixed query, runs
     * processBuiz, and prints the input and output XML.
     */
    public static void main(String[] args) {
        // The sample has eight Param elements, several with empty Value, and one with Type "5"
        // where the others have "4", so it exercises both parsed type values.
        String szInputXml =
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"9867\" StartIndex=\"0\" StepSize=\"10000\"><Params><Param PropertyId=\"125103\" Name=\"IP_SEGMENT\" Value=\"%10.177.122.4%\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"125104\" Name=\"AREA_NAME\" Value=\"000121080000000000000017\" Type=\"4\" Condition=\"=\" /><Param PropertyId=\"125105\" Name=\"CITYNET_NAME\" Value=\"000121080000000000000018\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"125113\" Name=\"NODE_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"125106\" Name=\"AREA_KIND_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"125107\" Name=\"PURPOSE_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"125108\" Name=\"OPERATER\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"125109\" Name=\"OPERATE_DATE\" Value=\"2004-03-18 12:44:34.0\" Type=\"5\" Condition=\"=\"/></Params></Action></Objectaction>";
        Debug.println(szInputXml);
        IPAllotHisQuery m = new IPAllotHisQuery();
        try {
            // The bus is built straight from the XML string and serves as both the input source
            // and the output holder.
            DOMDataBusImpl bus = new DOMDataBusImpl(szInputXml);
            // The two extra init arguments are null here; processBuiz as shown uses only the bus,
            // through getInputContent, getDOM and setOutputContent.
            m.init(bus, null, null);
            m.processBuiz();
            // Serializes the same bus after processBuiz has stored the Output element through
            // setOutputContent.
            szInputXml = bus.outputToXML();
            Debug.println(szInputXml);
        } catch (Exception e) {
            // Any failure in setup or processing is only printed; processBuiz itself records
            // parsing and DAO errors in ErrorFlag rather than throwing them.
            e.printStackTrace();
        }

    }

}
