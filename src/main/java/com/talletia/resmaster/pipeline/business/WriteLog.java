/*
 * Collects log records as logrecord elements under a log root and hands each record, serialized to
 * XML, to one LogEJB instance shared by all handlers. setILog must run before setILogRecordAttr,
 * which fills the current record; processLogs then sends every element child of the root.
 * write2Log drives this for a single event, writing a system record and, depending on the log
 * type, an object record and a state record. processBuiz instead takes a ready log tree from the
 * pipeline input.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.log.ejb.LogEJB;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 记录日志事务处理BO
 */
public class WriteLog extends BuizLogicHandler implements
		PipeLineConstants
{
	/**
	 * <log>
	 */
	private static final String XML_INPUT_LOG = "log";

	/**
	 * <logrecord>
	 */
	private static final String XML_INPUT_LOGRECORD = "logrecord";

	/**
	 * 日志EJB接口LogEJB实现的一个实例
	 */
	private static LogEJB logejb = new LogEJB();

	/**
	 * 日志记录根元素
	 */
	private Element elemLog = null;

	/**
	 * 当前记录元素
	 */
	private Element elemLogRecord = null;

	/**
	 * With restrain true, or with no root yet, a new root replaces the old one and drops any
	 * records under it. Otherwise the new record is appended to the existing root. Either way it
	 * becomes the record that setILogRecordAttr fills.
	 */
	public void setILog(boolean restrain) throws AppException
	{
		Document iDoc = null;
		try
		{
			iDoc = XMLDocUtils.createDocument();
		}
		catch (XMLDocException de)
		{
			throw new AppException(PipeLineConstants.outdoors_error37);
		}
		if (restrain || elemLog == null)
		{
			elemLog = iDoc.createElement(XML_INPUT_LOG);
		}
		if (elemLog == null)
		{
			throw new AppException(PipeLineConstants.outdoors_error38);
		}
		elemLogRecord = elemLog.getOwnerDocument().createElement(XML_INPUT_LOGRECORD);
		elemLog.appendChild(elemLogRecord);
	}

	public void clearILog()
	{
		elemLog = null;
		elemLogRecord = null;
	}

	/**
	 * Throws when no record has been started, so setILog must come first; setting the same
	 * attribute again overwrites it.
	 */
	public void setILogRecordAttr(String signAttr, String value)
			throws AppException
	{
		if (elemLogRecord == null)
		{
			throw new AppException(PipeLineConstants.outdoors_error38);
		}
		elemLogRecord.setAttribute(signAttr, value);
	}

	public String getILogXML() throws AppException
	{
		if (elemLog == null)
		{
			throw new AppException(PipeLineConstants.outdoors_error39);
		}
		try
		{
			return XMLDocUtils.toXML(elemLog, null, null);
		}
		catch (XMLDocException e)
		{
			throw new AppException(PipeLineConstants.outdoors_error40);
		}
	}

	/**
	 * Does nothing when no root is set, and whitespace text between records is ignored. Each
	 * record is a separate writeLog call, so a serialization failure stops the loop after earlier
	 * records were already sent.
	 */
	public void processLogs() throws AppException
	{
		if (elemLog == null)
		{
			return;
		}

		NodeList childList = elemLog.getChildNodes();
		Element childElem = null;
		int nodeLen = childList.getLength();
		for (int i = 0; i < nodeLen; i++)
		{
			if (childList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				childElem = (Element) childList.item(i);
				try
				{
					logejb.writeLog(XMLDocUtils.toXML(childElem, null, null));
				}
				catch (XMLDocException e)
				{
					throw new AppException(PipeLineConstants.outdoors_error40);
				}
			}
		}
	}

	/**
	 * 记录日志
	 *
	 * @param hostName	主机名称
	 * @param operatorID	操作员ID
	 * @param logType	日志类型
	 * @param resObjectTypeID	资源对象类型ID
	 * @param resObjectID	资源标识
	 * @param resObjectNo	资源编码
	 * @param mntStateID	维护状态ID
	 * @param oprStateID	业务状态ID
	 * @throws AppException	参数编辑问题，日志记录错误
	 */
	public static void write2Log(String hostName, String operatorID,
			String logType, String resObjectTypeID, String resObjectID,
			String resObjectNo, String mntStateID, String oprStateID)
			throws AppException
	{
		WriteLog log = new WriteLog();
		Timestamp logTime = new Timestamp(System.currentTimeMillis());
		String logTime_str = logTime.toString();
		String objLogType = null;

		/* 记入系统日志 */
		log.setILog(true);
		log.setILogRecordAttr("type", "1");
		// Blank or null inputs get defaults: host "Unknow Host", operator "0", logType "4", type
		// ID "0". Comparing with equalsIgnoreCase against the empty string acts as plain equality.
		if (hostName == null || hostName.trim().equalsIgnoreCase(""))
		{
			hostName = "Unknow Host";
		}
		log.setILogRecordAttr("hostname", hostName);
		log.setILogRecordAttr("processname", PipeLineConstants.outdoors_error41);

		if (operatorID == null || operatorID.trim().equalsIgnoreCase(""))
		{
			operatorID = "0";
		}
		log.setILogRecordAttr("operatorid", operatorID);
		log.setILogRecordAttr("servicetype", "1");
		log.setILogRecordAttr("time", logTime_str);
		log.setILogRecordAttr("class", "1");

		if (logType == null || logType.trim().equalsIgnoreCase(""))
		{
			logType = "4";
		}
		log.setILogRecordAttr("logtype", logType);
		if (resObjectTypeID == null || resObjectTypeID.trim().equals(""))
		{
			resObjectTypeID = "0";
		}
		log.setILogRecordAttr("resobjecttypeid", resObjectTypeID);
		log.setILogRecordAttr("resobjectid", resObjectID);
		log.setILogRecordAttr("resobjectno", resObjectNo);

		// Only logType 2, 3 and 4 set objLogType, mapping to 0, 1 and 2; a blank logType defaults
		// to 4 and so gives object log type 2.
		if ("0".equals(logType))
		{
			log.setILogRecordAttr("report", PipeLineConstants.outdoors_error42);
		}
		else if ("1".equals(logType))
		{
			log.setILogRecordAttr("report", PipeLineConstants.outdoors_error43);
		}
		else if ("2".equals(logType))
		{
			log.setILogRecordAttr("report", PipeLineConstants.outdoors_error44);
			objLogType = "0"; // 创建
		}
		else if ("3".equals(logType))
		{
			log.setILogRecordAttr("report", PipeLineConstants.outdoors_error45);
			objLogType = "1"; // 调整
		}
		else if ("4".equals(logType))
		{
			log.setILogRecordAttr("report", PipeLineConstants.outdoors_error46);
			objLogType = "2"; // 删除
		}
		log.processLogs();
		// The object record is written for every logType except 0 and 1.
		if (!"0".equals(logType) && !"1".equals(logType))
		{
			/* 记入资源对象日志信息 */
			log.setILog(true);
			log.setILogRecordAttr("type", "2");
			log.setILogRecordAttr("operatorid", operatorID);
			log.setILogRecordAttr("logtype", objLogType);
			log.setILogRecordAttr("resobjecttypeid", resObjectTypeID);
			log.setILogRecordAttr("resobjectid", resObjectID);
			log.setILogRecordAttr("time", logTime_str);
			log.processLogs();
			// The state record follows for logType 2, or when either state is anything but the
			// empty string. A null state counts too, since "".equals(null) is false.
			if ("2".equals(logType) || !"".equals(mntStateID) || !"".equals(oprStateID))
			{
				/* 记入资源状态信息 */
				log.setILog(true);
				log.setILogRecordAttr("type", "3");
				log.setILogRecordAttr("operatorid", operatorID);
				log.setILogRecordAttr("logtype", logType);
				log.setILogRecordAttr("resobjecttypeid", resObjectTypeID);
				log.setILogRecordAttr("mnt_state_id", mntStateID);
				log.setILogRecordAttr("opr_state_id", oprStateID);
				log.setILogRecordAttr("resobjectno", resObjectNo);
				log.setILogRecordAttr("time", logTime_str);
				log.processLogs();
			}
		}
	}

	/**
	 * 逻辑处理
	 *
	 * @throws AppException	错误
	 */
	public void processBuiz() throws AppException
	{
		try
		{
			// The input content must itself be the log root element; its records are then sent one
			// by one.
			this.elemLog = (Element) this.getInputContent();
		}
		catch (XMLDocException e)
		{
			throw new AppException(PipeLineConstants.outdoors_error8);
		}

		this.processLogs();
	}

	/**
	 * 对此类进行单元测试
	 *
	 * @param args	输入的参数
	 */
	public static void main(String[] args)
	{
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><log><logrecord class=\"1\" hostname=\"\" logtype=\"4\" operatorid=\"0\" processname=\"????\" report=\"????\" resobjectid=\"000105030000000000039135\" resobjectname=\"NAME\" resobjectno=\"NO\" resobjecttypeid=\"503\" servicetype=\"1\" time=\"Aug 18, 2003 3:57:08 PM\" type=\"1\"/></log>";
		try
		{
			WriteLog handler = new WriteLog();

			DOMDataBusImpl dBus = new DOMDataBusImpl(xml);

			handler.init(dBus, null, null);

			String resObjectNo = null;
			String logtype = "0";

			// With logtype 0 only the system record is written. write2Log uses its own WriteLog,
			// so the printed dBus output does not reflect it.
			write2Log(null, null, logtype, null, null, resObjectNo, "22", "22");

			System.out.println(dBus.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
