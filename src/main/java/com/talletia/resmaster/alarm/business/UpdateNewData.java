/*
 * Runs one alarm by ID: loads its content row and limit row, marks the previous run's middle data
 * as old, refreshes the data by SQL, stored procedure or a loaded handler class, and lets the DAO
 * compare new rows with old. It then mails the result, either one mail to the configured
 * recipients or one mail per distinct address found in the data. Each mail carries a generated
 * spreadsheet attachment and an HTML header in the body. Finally it sets the alarm's current state
 * to '1' unless the single mail failed, reusing the Map built early for both DAO updates.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.bean.LimitValueBean;
import com.talletia.resmaster.alarm.dao.bean.ProcedureParamBean;
import com.talletia.resmaster.alarm.dao.bean.ResAlarmContentBean;
import com.talletia.resmaster.alarm.dao.bean.StatTwoBean;
import com.talletia.resmaster.alarm.dao.common.ResAlarmBase;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoHelp;
import com.talletia.resmaster.alarm.dao.helper.ResUtilitys;
import com.talletia.resmaster.alarm.dao.helper.Utilitys;
import com.talletia.resmaster.alarm.mail.ExcelCreate;
import com.talletia.resmaster.alarm.mail.MailException;
import com.talletia.resmaster.alarm.mail.SendMails;
import com.talletia.resmaster.alarm.mail.bean.SendFileBean;
import com.talletia.resmaster.alarm.mail.bean.SendMailBean;
import com.talletia.resmaster.system.exceptions.AppException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.write.WriteException;

public class UpdateNewData {
	/**
	 * Works only on the first content row and the first limit row returned for the ID, and every
	 * step goes through the same DAO instance.
	 */
	public void getNewData(String alarmID) {
		ResAlarmDao dao = null;
		try {
			dao = ResAlarmDaoFactory.getDao();
		} catch (AppException e1) {
			e1.printStackTrace();
		}
		List list = dao.getAllContet(alarmID);

		ResAlarmDaoHelp resAlarmDaoHelp = new ResAlarmDaoHelp();
		// With no content row nothing is updated or sent; only a console message is printed.
		if (list.size() > 0) {

			ResAlarmContentBean resAlarmContentBean = new ResAlarmContentBean();
			resAlarmContentBean = (ResAlarmContentBean) list.get(0);
			List limitlist = dao.getLimitValueByAlarmID(resAlarmContentBean
					.getAlarmID());
			// The limit row only supplies the alarm count used when searching for data below.
			LimitValueBean limitvaluebean = (LimitValueBean) limitlist.get(0);
			Map map = new HashMap();
			map.put("alarmID", alarmID);
			// The previous run's rows become old ('1'): dealAlarmData compares the new rows with them.
			dao.updateAlarmMidData(map);
			// executeMethod picks how new data is produced; values other than 0, 1 and 2 produce
			// none, yet the comparison and mailing still run.
			switch (Integer.parseInt(resAlarmContentBean.getExecuteMethod())) {
			case 0:
				try {
					resAlarmDaoHelp.exeSql(Utilitys
							.formatSQL(resAlarmContentBean));
				} catch (Exception e) {
					e.printStackTrace();
					// A failed statement ends the run here, after the old data was already marked
					// but before comparison, mailing and the state update.
					return;
				}
				break;
			case 1:
				// The procedure receives a single parameter named alarmID whose value is the alarm
				// ID.
				List paramList = new ArrayList();
				ProcedureParamBean paramBean = new ProcedureParamBean();
				paramBean.setFieldName("alarmID");
				paramBean.setFieldType("12");
				paramBean.setFieldValue(alarmID);
				paramList.add(paramBean);
				try {
					resAlarmDaoHelp.exeProcedure(resAlarmContentBean
							.getSqlContent(), paramList);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				break;
			case 2:
				ResAlarmBase baseClass = null;
				try {
					// The trimmed sqlContent is handed to the factory to pick the handler class,
					// whose ExecuteSQlMethod then does the work for this alarm.
					baseClass = ResAlarmDaoFactory
							.getBaseDealClass(resAlarmContentBean
									.getSqlContent().trim());
				} catch (AppException e) {
					e.printStackTrace();
				}
				baseClass.ExecuteSQlMethod(alarmID);
				break;
			default:
				break;
			}

			dao.dealAlarmData(alarmID);
			List dataList = null;
			boolean isSend = false;
			int cnt = 0;
			// Only for this type ID is the data filtered by a count; for other types cnt stays 0
			// and dataList stays null.
			if (resAlarmContentBean.getTypeID().equalsIgnoreCase(
					"300000000000000000000000")) {
				// Tries the limit's alarm count and up to two lower counts, stopping at the first
				// that has rows: with alarmCnt "5", counts 5, 4 and 3 are tried, and if none has
				// rows cnt ends at 3. That cnt is reused for the header, the attachment and the
				// distinct-address query.
				for (int tmpint = 0; tmpint < 3; tmpint++) {
					cnt = Integer.parseInt(limitvaluebean.getAlarmCnt())
							- tmpint;
					dataList = dao.getMidDataByAlarmIDAndStatTwo(
							resAlarmContentBean.getAlarmID(), null, Integer
									.toString(cnt));
					if (dataList != null && dataList.size() > 0) {
						break;
					}
				}
			}
			if (dataList != null && dataList.size() > 0) {
				isSend = true;
			}
			// Mail is sent even when no data was found
			isSend = true;
			if (isSend) {
				// Mail server settings and the sender address come from the keys host, user,
				// passwd and from.
				String host = ResUtilitys.singleton().getStringByKey("host");
				String user = ResUtilitys.singleton().getStringByKey("user");
				String passwd = ResUtilitys.singleton().getStringByKey(
						"passwd");
				String sender = ResUtilitys.singleton()
						.getStringByKey("from");
				ExcelCreate excelCreate = new ExcelCreate();
				File file = null;
				List fileList = new ArrayList();
				SendFileBean sendFileBean = new SendFileBean();
				SendMailBean sendBean = new SendMailBean();
				GetAttachCsv csv = new GetAttachCsv();
				// The first character of isReturnData chooses the mailing mode; any other
				// character sends nothing but leaves isSend true, so the state is still updated.
				switch (resAlarmContentBean.getIsReturnData().charAt(0)) {
				// One mail to the To, Cc and Bcc lists of the content row.
				case '0':
					SendMails send = new SendMails();
					send.initMail(host, user, passwd, true);
					sendBean.setTo(Utilitys.stringToArrayList(resAlarmContentBean.getTo()));
					sendBean.setCcTo(Utilitys.stringToArrayList(resAlarmContentBean
							.getCcTo()));
					sendBean.setBccTo(Utilitys.stringToArrayList(resAlarmContentBean
							.getBccTo()));
					sendBean.setSubject(resAlarmContentBean.getSubject());
					String appendStr = "";
					if (resAlarmContentBean.getTypeID().equalsIgnoreCase(
							"300000000000000000000000")) {
						appendStr = csv.getHeadHtml(resAlarmContentBean
								.getAlarmID(), null, Integer.toString(cnt));
					} else {
						appendStr = csv.getHeadHtml(resAlarmContentBean
								.getAlarmID());
					}
					// The body is the configured message, a newline, then the HTML header built
					// for the same alarm and count as the attachment.
					sendBean.setBodyPart(resAlarmContentBean.getMessage()
							+ "\n" + appendStr);
					sendBean.setSendDate(new Date());
					try {
						if (resAlarmContentBean.getTypeID().equalsIgnoreCase(
								"300000000000000000000000")) {
							file = excelCreate.CreateFile(alarmID, null,
									Integer.toString(cnt));
						} else {
							file = excelCreate.CreateFile(alarmID);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (WriteException e) {
						e.printStackTrace();
					}
					sendFileBean.setFileName(file.getName());
					String tmpFilename = "";
					try {
						tmpFilename = file.getCanonicalPath();
					} catch (IOException e) {
						e.printStackTrace();
					}
					sendFileBean.setFilePath(tmpFilename);
					fileList.add(sendFileBean);
					sendBean.setFiles(fileList);
					sendBean.setFrom(sender);
					sendBean.setUser(user);
					try {
						send.sendMail(sendBean);
						// The attachment file is deleted only after a successful send.
						file.delete();
					} catch (MailException e) {
						e.printStackTrace();
						isSend = false;
					}
					break;
				// One mail per distinct address returned for this alarm and count, each carrying
				// only that address's rows.
				case '1':
					List toList = dao.getDistinctEmail(resAlarmContentBean
							.getAlarmID(), Integer.toString(cnt));
					if (toList.size() > 0 && toList != null) {
						for (int i = 0; i < toList.size(); i++) {
							StatTwoBean sb = (StatTwoBean) toList.get(i);
							System.out.println("----->" + sb.getStatTwo());
							List tmplist = dao
									.getMidDataByAlarmIDAndStatTwo(
											resAlarmContentBean.getAlarmID(),
											sb.getStatTwo(), Integer
													.toString(cnt), false);
							// Addresses with no matching rows get no mail.
							if (tmplist != null && tmplist.size() > 0) {
								SendMails sendMails = new SendMails();
								SendMailBean sendmailBean = new SendMailBean();
								sendMails.initMail(host, user, passwd, true);
								try {
									// A blank address sends that group's mail to the sender
									// address instead.
									if (sb.getStatTwo().trim().length() != 0) {
										sendmailBean.setTo(Utilitys
												.stringToArrayList(sb.getStatTwo()));
									} else {
										sendmailBean.setTo(Utilitys
												.stringToArrayList(sender));
									}
									sendmailBean.setCcTo(Utilitys
											.stringToArrayList(resAlarmContentBean
													.getCcTo()));
									sendmailBean.setBccTo(Utilitys
											.stringToArrayList(resAlarmContentBean
													.getBccTo()));
									sendmailBean.setSubject(resAlarmContentBean
											.getSubject());
									sendmailBean
											.setBodyPart(resAlarmContentBean
													.getMessage()
													+ "\n"
													+ csv
															.getHeadHtml(alarmID,
																	sb
																			.getStatTwo(), Integer
																			.toString(cnt)));
									File newfile = null;
									try {
										newfile = excelCreate.CreateFile(
												alarmID, sb.getStatTwo(),
												Integer.toString(cnt));
									} catch (IOException e) {
										e.printStackTrace();
									} catch (WriteException e) {
										e.printStackTrace();
									}
									List fileList1 = new ArrayList();
									SendFileBean sendFileBean1 = new SendFileBean();
									sendFileBean1.setFileName(newfile.getName());
									String tmpFileName = "";
									try {
										tmpFileName = newfile
												.getCanonicalPath();
									} catch (IOException e) {
										e.printStackTrace();
									}
									sendFileBean1.setFilePath(tmpFileName);
									fileList1.add(sendFileBean1);
									sendmailBean.setFiles(fileList1);
									sendmailBean.setFrom(sender);
									sendmailBean.setUser(user);
									// A send failure is caught per address, so the loop goes on
									// with the next address and isSend is left unchanged.
									sendMails.sendMail(sendmailBean);
									newfile.delete();
								} catch (MailException e) {
									e.printStackTrace();
								}
							}
						}
					}
					break;
				default:
					break;
				}
			}
			// Skipped when the single mail of case '0' fails. Reached even when per-address mails of
			// case '1' fail, because those exceptions are caught above. The map carries the alarm
			// ID to the update.
			if (isSend) {
				map.put("currentState", "1");
				dao.updateAlarmCurrentState(map);
			}
		}
		else {
			System.out.println("没有需要处理的预警项目！");
		}
	}

	/**
	 * Runs a single alarm with a fixed ID.
	 */
	public static void main(String[] args) {
		UpdateNewData updateNewData = new UpdateNewData();
		updateNewData.getNewData("000161010000000000000670");
	}
}
