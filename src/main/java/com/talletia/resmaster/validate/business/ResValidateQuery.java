/*
 * Answers a paged query request for one resource type. It reads the type id, the paging attributes
 * and the Param filters from the Action element and turns each filter into a WHERE term. It then
 * adds the select list, the FROM list and further terms read through ResValidateDao for that type
 * id. The finished SQL is counted by getParamsInfom for the paging info and fetched one page at a
 * time through select. The result is written as an Output element holding ErrorFlag and Data,
 * where Data holds FieldDescriptions and one row element per record. An exception while reading
 * the input becomes the error text instead of being thrown, so the query still runs with whatever
 * terms were parsed.
 */
package com.talletia.resmaster.validate.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.validate.dao.ResValidateDao;
import com.talletia.resmaster.validate.helps.ResValidateConstants;
import com.talletia.resmaster.validate.model.ConditionTabModel;
import com.talletia.resmaster.validate.model.ShowTabColumnModel;
import com.talletia.resmaster.validate.model.ValidateParamsModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResValidateQuery extends BuizLogicHandler implements
		ResValidateConstants {

	/**
	 * Accepts a letter or underscore, then any run of letters, digits, underscore, dollar or hash;
	 * used for both the Alias and the Name of each Param.
	 */
	private static final Pattern SQL_IDENTIFIER = Pattern
			.compile("[A-Za-z_][A-Za-z0-9_$#]*");

	/**
	 * Needs a whole-string match, so only the listed comparison operators, "like" and "not like"
	 * in any case pass; for example "in" or "= 1 or 1" fails.
	 */
	private static final Pattern SQL_OPERATOR = Pattern
			.compile("=|<>|!=|\\^=|<|>|<=|>=|(?i:(not\\s+)?like)");

	/**
	 * Null becomes empty, which fails the pattern, so a missing Alias or Name throws
	 * IllegalArgumentException; processBuiz catches it and reports it as the error description.
	 */
	private static String sqlIdentifier(String name) {
		String s = name == null ? "" : name.trim();
		if (!SQL_IDENTIFIER.matcher(s).matches()) {
			throw new IllegalArgumentException("Invalid name: " + name);
		}
		return s;
	}

	/**
	 * Same trimming rule for Condition: " LIKE " returns "LIKE", while "between" throws.
	 */
	private static String sqlOperator(String op) {
		String s = op == null ? "" : op.trim();
		if (!SQL_OPERATOR.matcher(s).matches()) {
			throw new IllegalArgumentException("Invalid condition: " + op);
		}
		return s;
	}

	public void processBuiz() throws XMLDocException, AppException {
		// 所有数据校验出错的描述，如果该变量的内容不是"",则需要在本笔交易执行完后给出提示。
		String errMsg = new String();
		// 输入参数，其中各表需要设置Alias别名。
		String res_type_id = "";// 资源类型id
		String start_index = ""; // 起始记录位置
		
		String step_size = ""; // 查询显示的记录数目.
		
		List whereList=new ArrayList();//条件列表
		String tableHook = "";
		String AliasName = "";
		String fieldName = "";
		String value = "";
		String condition = "";
		try {

			Element element = (Element) ((Element) this.getInputContent())
					.getElementsByTagName("Action").item(0);

			Element element1 = (Element) element.getElementsByTagName("Params")
					.item(0);
			NodeList nodelist = element1.getElementsByTagName("Param");

			// 资源类型id
			res_type_id = element.getAttribute("Restypeid");

			start_index = element.getAttribute("StartIndex") == null ? "0"
					: element.getAttribute("StartIndex").toString();
			// A trimmed StepSize of "0" means the default page size of 100; any other value is
			// used as given, without trimming.
			if (element.getAttribute("StepSize").trim().equals("0")) {
				step_size = "100";
			} else {
				step_size = element.getAttribute("StepSize")
						.toString();
			}
			
			
			
			// Each Param adds at most one term, and the Param terms come before the configured and
			// join terms in the WHERE clause.
			for (int i = 0; i < nodelist.getLength(); i++) {
				fieldName = ((Element) nodelist.item(i)).getAttribute("Name");
				value = ((Element) nodelist.item(i)).getAttribute("Value");
				condition = ((Element) nodelist.item(i)).getAttribute("Type");
				// 用判断条件，组合where字符串
				String match = ((Element) nodelist.item(i))
						.getAttribute("Condition");

				AliasName = ((Element) nodelist.item(i)).getAttribute("Alias");
				// Both names are checked before the NullValue test, so even an "is null" filter
				// needs a valid Alias and Name.
				tableHook = sqlIdentifier(AliasName) + "." + sqlIdentifier(fieldName);

				// Condition "NullValue" ignores Value; otherwise a blank Value adds nothing, so
				// unfilled filters are skipped.
				if (match.equals("NullValue")) {
					whereList.add(tableHook + " is null ");
				} else if (value.trim().length() > 0) {
					// Type 4 is quoted as text with inner quotes doubled, so O'Brien becomes
					// 'O''Brien'. Any other Type goes through BigDecimal, so " 12.50 " gives 12.50
					// and "abc" throws. A non-integer Type also throws. The first exception ends
					// the loop, and the terms added before it are kept.
					if (Integer.parseInt(condition) == 4) {
						whereList.add(tableHook + " " + sqlOperator(match) + " '"
								+ value.replaceAll("'", "''") + "' ");
					} else {
						whereList.add(tableHook + " " + sqlOperator(match) + " "
								+ new BigDecimal(value.trim()).toString());
					}
				}

			}

		} catch (Exception ex) {
			// 记录错误信息
			errMsg = ex.getMessage() + "\n";
		}

		// 数据库接口
		ResValidateDao dao1 = new ResValidateDao();
		
		//根据资源类型id查询出数据库表中显示字段的内容
		List ColumnList= dao1.getQueryTabColumnByQueryId(Integer.parseInt(res_type_id));
		//根据资源类型id查询出其各表的关联关系
		List TableList=dao1.getQueryConditionByQueryId(Integer.parseInt(res_type_id));
		
		//构建sql语句
		StringBuffer sb=new StringBuffer();
		sb.append("SELECT ");
		// Each configured column adds "table.field" to the select list. The last column ends with
		// " FROM " instead of a comma, so FROM is only written when the list is not empty.
		for (int i = 0; i < ColumnList.size(); i++) {
			
			ShowTabColumnModel showTabColumnModel = new ShowTabColumnModel();
			 showTabColumnModel=(ShowTabColumnModel)ColumnList.get(i);
			 //构建ColumnList中表示的查询条件,
			if(showTabColumnModel.getSign().trim().length()>0){
				// Here field type "4" appends the stored value unquoted, and any other type wraps
				// it in single quotes; the stored sign and value are inserted as they are.
				if(showTabColumnModel.getFieldType().trim().equals("4")){
					whereList.add(showTabColumnModel.getTableName()+"."+showTabColumnModel.getFieldName()+" "+showTabColumnModel.getSign()+" "+showTabColumnModel.getFieldValue());
				}
				else{
					whereList.add(showTabColumnModel.getTableName()+"."+showTabColumnModel.getFieldName()+" "+showTabColumnModel.getSign()+" "+"'"+showTabColumnModel.getFieldValue()+"'");
				}
				
			}
			 //构建ColumnList中表示显示的字段,
			if(i==ColumnList.size()-1){
				sb.append(showTabColumnModel.getTableName()+"."+showTabColumnModel.getFieldName()+" FROM ");
			}
			 else{
				 sb.append(showTabColumnModel.getTableName()+"."+showTabColumnModel.getFieldName()+",");
			 }
		
			 
		}
		
		// Tables are listed with commas in the order they were returned. A table with both
		// relation fields set adds an Oracle outer-join term
		// "preTable.preField=table.thisField(+)", which keeps the earlier table's rows when there
		// is no match.
		for (int i = 0; i < TableList.size(); i++) {
			
			ConditionTabModel conditionTabModel = new ConditionTabModel();
			 conditionTabModel=(ConditionTabModel)TableList.get(i);
			//构建TableList中表之间的关联关系,
			 if(i==TableList.size()-1){
				 sb.append(conditionTabModel.getTableName());
				}
			 else{
				 sb.append(conditionTabModel.getTableName()+",");
			 }
			 if(conditionTabModel.getThisField().trim().length()>0&&conditionTabModel.getPreField().trim().length()>0){
			   whereList.add(conditionTabModel.getPreTable()+"."+conditionTabModel.getPreField()+"="+conditionTabModel.getTableName()+"."+conditionTabModel.getThisField()+"(+)");
		    }
		}
		 
		 //拼装where条件
		 for (int mm = 0; mm < whereList.size(); mm++) {
			// The first condition is prefixed with WHERE, and each later one is joined with AND.
			if(mm==0){
				sb.append(" WHERE "+(String)whereList.get(mm));
			}
			else{
				sb.append(" AND "+whereList.get(mm));
			}
		}
		 
		System.out.println("--------->"+sb.toString());

		// 获得分页控制信息
		ValidateParamsModel model =  dao1.getParamsInfom(res_type_id,sb.toString(),start_index,step_size);
		// 到此处为止，已经将所有需要的值从数据库中取出了，包括数据总条数等信息的存储

		// 给根节点赋值
		Element rootelement = null;
		Element headelement = null;
		Element dataelement = null;
		// The Output tree is built on getDOM and only becomes the handler's output through
		// setOutputContent at the end.
		rootelement = getDOM().createElement("Output");

		headelement = getDOM().createElement("ErrorFlag");

		rootelement.appendChild(headelement);
		// Value "1" with "OK" only when no input error was recorded; otherwise "-1" with the
		// message. Data is built in both cases.
		if (errMsg.equals("")) {
			headelement.setAttribute("Value", "1");
			headelement.setAttribute("Description", "OK");
		} else {
			headelement.setAttribute("Value", "-1");
			headelement.setAttribute("Description", errMsg);
		}

		dataelement = getDOM().createElement("Data");
		
		rootelement.appendChild(dataelement);

		if (model.isHasMore()) {
			dataelement.setAttribute("HasMore", "1");
		} else {
			dataelement.setAttribute("HasMore", "0");
		}
		// The StartIndex sent back is the next page's start: start 0 with step 100 gives 100,
		// however many rows the page holds.
		dataelement
				.setAttribute(
						"StartIndex",
						String
								.valueOf((Integer.parseInt(model
										.getStartIndex())+Integer.parseInt(model.getStepSize()))));
		dataelement.setAttribute("TotalSize", String.valueOf(model
				.getTotalSize()));

		Element descriptionelement = null;

		descriptionelement = getDOM().createElement("FieldDescriptions");
		dataelement.appendChild(descriptionelement);
	
		// Gives one FieldDescription per configured column, in the same order as the select list.
		// Display is inverted: isdisplay "1" gives "0", and anything else gives "1".
		for (int i = 0; i < ColumnList.size(); i++) {

			ShowTabColumnModel showTabColumnModel = new ShowTabColumnModel();

			showTabColumnModel = (ShowTabColumnModel) ColumnList.get(i);
			Element fieldElement = null;
			fieldElement = getDOM().createElement("FieldDescription");

			descriptionelement.appendChild(fieldElement);
			fieldElement.setAttribute("Id", "");
			fieldElement.setAttribute("Name", "");
			fieldElement.setAttribute("Description",
					showTabColumnModel.getFieldChinaName());
			fieldElement.setAttribute("Type", showTabColumnModel.getFieldType());
			if (showTabColumnModel.getIsDisplay().trim().equals("1")) {
				fieldElement.setAttribute("Display", "0");
			} else {
				fieldElement.setAttribute("Display", "1");
			}
			fieldElement.setAttribute("FieldSize", "40");
		}

		
		// Uses the same start and step strings that were passed to getParamsInfom, so the count
		// and the page window agree.
		List list = dao1.select(sb.toString(),Integer.parseInt(model.getStartIndex()),Integer.parseInt(model.getStepSize()));
		for (int i = 0; i < list.size(); i++) {
			Element rowelement = null;
			rowelement = getDOM().createElement("row");
			dataelement.appendChild(rowelement);
			HashMap map = (HashMap)list.get(i);
			
			for (int mm = 0; mm < ColumnList.size(); mm++) {

				ShowTabColumnModel showTabColumnModel1 = new ShowTabColumnModel();

				showTabColumnModel1 = (ShowTabColumnModel) ColumnList.get(mm);
				Element fieldElement1 = null;
				fieldElement1 = getDOM().createElement("Field");
				rowelement.appendChild(fieldElement1);
				// Row maps are keyed by the lower-case column name without the table prefix, so
				// the field name is lower-cased for the lookup; an absent key gives "".
				fieldElement1.setAttribute("Value", map.get(showTabColumnModel1.getFieldName().toLowerCase())==null?"":map.get(showTabColumnModel1.getFieldName().toLowerCase()).toString());
				
			}
		}
		
		this.setOutputContent(rootelement);
	}

	/**
	 * Runs one sample request with StepSize 0 and an empty Value, so the Param adds no term and
	 * the page size is 100, then prints the output XML.
	 */
	public static void main(String[] args) {
		
		String Str="<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"9852\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"131101\" Name=\"HOLE_NO\" Value=\"\" Type=\"4\" Condition=\"like\" Alias=\"PIP_HOLE\"/></Params></Action></Objectaction>";
		System.out.println(Str);
		 ResValidateQuery instance = new ResValidateQuery();
		 try {
		 DOMDataBusImpl onlineDataBus = new DOMDataBusImpl(Str);
		 instance.init(onlineDataBus, null, null);
		 instance.processBuiz();
		 System.out.println(onlineDataBus.outputToXML());
		 } catch (Exception ex) {
		  ex.printStackTrace();
		}

	}


}
