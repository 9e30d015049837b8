/*
 * Answers a flow-status query sent as XML and returns the result as an XML string.
 * GetAllStateByReq reads the req_no and case_type_id value attributes, passes both to the stored
 * procedure named by PROC_GET_FLOWSTATE through execProc, and then reads wfl_history_temp for the
 * same request number through getFlowStatebyReq. The procedure call always runs before the select.
 * The records become a "Data" element holding seven column descriptions and one row of seven
 * fields per record. Both database helpers get a connection from AbstractDAOImpl and release it
 * through cleanUp in a finally block.
 */
package com.talletia.resmaster.connector.flow;

import com.talletia.resmaster.connector.model.FlowStatusModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetFlowState extends AbstractDAOImpl {

	/**
	 * Public, static and not final, so GetAllStateByReq passes execProc whatever value this holds
	 * at call time.
	 */
	public static String PROC_GET_FLOWSTATE = "SP_CREATE_HISTORY_TEMP";

	/**
	 * Default JNDI data source name; the one-argument constructor replaces it with the same name
	 * it hands to the superclass.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";

	public GetFlowState() {
		super();
	}

	public GetFlowState(String dsName) {
		super(dsName);
		this.dsName = dsName;
	}

	/**
	 * Expects XML such as <x><req_no value="R1"/><case_type_id value="7"/></x>, where only the
	 * first element of each name is read. If either element is absent, item(0) yields null and the
	 * resulting exception is rethrown as DAOSysException.
	 */
	public String GetAllStateByReq(String reqinfo) throws DAOSysException {
		FlowStatusModel[] states = null;
		try {
			Document reqDom = XMLDocUtils.fromXML(reqinfo, false);
			Debug.println(reqinfo);
			Element eRoot = reqDom.getDocumentElement();
			Element ereqno = (Element) eRoot.getElementsByTagName("req_no")
					.item(0); // 申請单编号
			Element ecasetypeid = (Element) eRoot.getElementsByTagName(
					"case_type_id").item(0); // 业务类型

			String reqno = ereqno.getAttribute("value");
			String case_type_id = ecasetypeid.getAttribute("value");
			execProc(PROC_GET_FLOWSTATE, case_type_id, reqno); // 执行存储过程
			states = getFlowStatebyReq(reqno);
		} catch (Exception e) {
			// Every failure above throws, so states is non-null past this point; a request with no
			// rows gives an empty array, TotalSize "0" and no row elements.
			throw new DAOSysException("获取流程状态数据时出错:" + e.getMessage());
		}

		try {
			// The builder's Document is used only to create elements; eroot is never appended to
			// it and is serialized on its own at the end.
			DOMDataBusImpl db = new DOMDataBusImpl("GB2312"); // 结果数据
			Document dom = db.getDOM();
			Element eroot = dom.createElement("Data");

			// Holds the record count, e.g. three history rows give TotalSize="3".
			eroot.setAttribute("TotalSize", Integer.toString(states.length));
			eroot.setAttribute("Interfacecode", "chaxunzhuangtai");

			// Seven FieldDescription entries in a fixed order that must match the seven Field
			// values written per row below, so adding a column means adding both.
			Element eFieldDescriptions = dom
					.createElement("FieldDescriptions");

			Element eFieldDescription = dom.createElement("FieldDescription");
			eFieldDescription.setAttribute("Description", "序号");
			eFieldDescription.setAttribute("Display", "1");
			eFieldDescription.setAttribute("FieldSize", "40");
			eFieldDescription.setAttribute("Name", "");
			eFieldDescription.setAttribute("Type", "");
			eFieldDescriptions.appendChild(eFieldDescription);

			eFieldDescription = dom.createElement("FieldDescription");
			eFieldDescription.setAttribute("Description", "申请单编号");
			eFieldDescription.setAttribute("Display", "1");
			eFieldDescription.setAttribute("FieldSize", "40");
			eFieldDescription.setAttribute("Name", "");
			eFieldDescription.setAttribute("Type", "");
			eFieldDescriptions.appendChild(eFieldDescription);

			eFieldDescription = dom.createElement("FieldDescription");
			eFieldDescription.setAttribute("Description", "流程环节");
			eFieldDescription.setAttribute("Display", "1");
			eFieldDescription.setAttribute("FieldSize", "40");
			eFieldDescription.setAttribute("Name", "");
			eFieldDescription.setAttribute("Type", "");
			eFieldDescriptions.appendChild(eFieldDescription);

			eFieldDescription = dom.createElement("FieldDescription");
			eFieldDescription.setAttribute("Description", "处理人");
			eFieldDescription.setAttribute("Display", "1");
			eFieldDescription.setAttribute("FieldSize", "40");
			eFieldDescription.setAttribute("Name", "");
			eFieldDescription.setAttribute("Type", "");
			eFieldDescriptions.appendChild(eFieldDescription);

			eFieldDescription = dom.createElement("FieldDescription");
			eFieldDescription.setAttribute("Description", "接收时间");
			eFieldDescription.setAttribute("Display", "1");
			eFieldDescription.setAttribute("FieldSize", "40");
			eFieldDescription.setAttribute("Name", "");
			eFieldDescription.setAttribute("Type", "");
			eFieldDescriptions.appendChild(eFieldDescription);

			eFieldDescription = dom.createElement("FieldDescription");
			eFieldDescription.setAttribute("Description", "完成时间");
			eFieldDescription.setAttribute("Display", "1");
			eFieldDescription.setAttribute("FieldSize", "40");
			eFieldDescription.setAttribute("Name", "");
			eFieldDescription.setAttribute("Type", "");
			eFieldDescriptions.appendChild(eFieldDescription);

			eFieldDescription = dom.createElement("FieldDescription");
			eFieldDescription.setAttribute("Description", "处理时间");
			eFieldDescription.setAttribute("Display", "1");
			eFieldDescription.setAttribute("FieldSize", "40");
			eFieldDescription.setAttribute("Name", "");
			eFieldDescription.setAttribute("Type", "");
			eFieldDescriptions.appendChild(eFieldDescription);
			eroot.appendChild(eFieldDescriptions);

			// Each row carries its values positionally, in the same order as the descriptions
			// above, with no column names.
			for (int i = 0; i < states.length; i++) {
				Element erow = dom.createElement("row");
				Element efield = dom.createElement("Field");
				efield.setAttribute("Value", states[i].no);
				erow.appendChild(efield);

				efield = dom.createElement("Field");
				efield.setAttribute("Value", states[i].business_name);
				erow.appendChild(efield);

				efield = dom.createElement("Field");
				efield.setAttribute("Value", states[i].workname);
				erow.appendChild(efield);

				efield = dom.createElement("Field");
				efield.setAttribute("Value", states[i].processman);
				erow.appendChild(efield);

				efield = dom.createElement("Field");
				efield.setAttribute("Value", states[i].rev_time);
				erow.appendChild(efield);

				efield = dom.createElement("Field");
				efield.setAttribute("Value", states[i].chk_time);
				erow.appendChild(efield);

				efield = dom.createElement("Field");
				efield.setAttribute("Value", states[i].process_time);
				erow.appendChild(efield);

				eroot.appendChild(erow);
			}

			// Any failure while building or serializing is rethrown as DAOSysException carrying
			// only the original message.
			return XMLDocUtils.toXML(eroot, null, null);
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage());
		}

	}

	/**
	 * Builds the JDBC escape "{call <procName>(?,?,?)}", binds the case type to the first
	 * parameter and the request number to the second, and returns the integer OUT value of the
	 * third. SQL errors are rethrown as DBFinderException naming the procedure.
	 */
	private int execProc(String procName, String case_type_id, String reqno)
			throws DBFinderException {
		String sql = new StringBuffer().append("{call ").append(procName)
				.append("(?,?,?)}").toString();
		Connection con = null;
		CallableStatement st = null;
		ResultSet rs = null;

		try {
			con = getConnection();
			st = con.prepareCall(sql);
			st.setString(1, case_type_id);
			st.setString(2, reqno);
			st.registerOutParameter(3, Types.INTEGER);
			st.execute();
			return st.getInt(3);
		} catch (SQLException e) {
			throw new DBFinderException(new StringBuffer()
					.append("调用存储过程：").append(procName).append("出错!").append(
							e.getMessage()).toString());
		} finally {
			// Runs on success and failure alike; the callable statement goes in the second slot
			// and the prepared-statement slot is null, the reverse of getFlowStatebyReq.
			cleanUp(con, st, null, rs);
		}
	}

	/**
	 * Reads every wfl_history_temp row whose business_num97 equals reqno and maps seven columns by
	 * name, in constructor order, into FlowStatusModel. Returns an empty array, not null, when
	 * nothing matches.
	 */
	private FlowStatusModel[] getFlowStatebyReq(String reqno)
			throws DBFinderException {
		FlowStatusModel record = null;
		ResultSet rs = null;
		// Row order comes from xh as the database sorts it, even though xh is read back as a
		// string.
		String sql = "select * from wfl_history_temp where business_num97=? "
				+ " order by xh";
		Connection con = null;
		PreparedStatement ps = null;
		List list = new ArrayList();
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, reqno);
			rs = ps.executeQuery();
			while (rs.next()) {
				String no = rs.getString("xh");
				String business_num97 = rs.getString("business_num97");
				String work_item_name = rs.getString("work_item_name");
				String process_man = rs.getString("process_man");
				String receive_time = rs.getString("receive_time");
				String checkin_time = rs.getString("checkin_time");
				String process_time = rs.getString("process_time");

				record = new FlowStatusModel(no, business_num97,
						work_item_name, process_man, receive_time, checkin_time,
						process_time);
				list.add(record);

			}
			return (FlowStatusModel[]) list.toArray(new FlowStatusModel[0]);
		} catch (SQLException e) {
			// The message quotes the SQL text with its placeholder, not the bound request number.
			throw new DBFinderException(new StringBuffer()
					.append("查询流程状态错误，执行的SQL语句为：").append(sql).append("\r\n")
					.append(e.getMessage()).toString());

		} finally {
			cleanUp(con, null, ps, rs);
		}
	}

}
