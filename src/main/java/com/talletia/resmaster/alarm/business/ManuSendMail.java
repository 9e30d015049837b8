/*
 * Handles a manual "send mail" request for one alarm and returns that alarm's content node. It
 * reads the alarm ID, the to/cc/bcc lists, the subject and the message from the input element,
 * then loads the alarm's first content record. If a record exists, it configures SendMails from
 * ResUtilitys settings and fills a SendMailBean whose body is the message followed by a
 * GetAttachCsv HTML header. It attaches a spreadsheet that ExcelCreate generates, sends the mail
 * and deletes the file afterwards. The response comes from the DAO whether or not a mail went out.
 * main sends a fixed mail with no attachment.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.bean.ResAlarmContentBean;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.alarm.dao.helper.ResUtilitys;
import com.talletia.resmaster.alarm.dao.helper.Utilitys;
import com.talletia.resmaster.alarm.mail.ExcelCreate;
import com.talletia.resmaster.alarm.mail.MailException;
import com.talletia.resmaster.alarm.mail.SendMails;
import com.talletia.resmaster.alarm.mail.bean.SendFileBean;
import com.talletia.resmaster.alarm.mail.bean.SendMailBean;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.exceptions.AppException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.write.WriteException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * 类名:手动发送邮件 <br>
 */
public class ManuSendMail implements TransService, AlarmConstants {

  // 默认错误信息
  private String desc = alarm_error13;

  public ManuSendMail() {}

  /**
   * <p>
   * 方法名 : performService<br>
   * 功能描述: 手动发送邮件-service <br>
   * 输入参数: Element input. <br>
   */
  public Element performService(Element input, Document doc) {

    // A null input returns null, not the error node that the other failure paths build.
    if (null == input)
      return null;

    ResAlarmDao dao = null;
    String alarmID = null;
    String to = null;
    String cc = null;
    String bcc = null;
    String subject = null;
    String message = null;

    try {
      TransParseInput transAccess = new TransParseInput(input);
      alarmID = transAccess.getValueByID("alarmID");// 通过ID获得值
      to = transAccess.getValueByID("to");// 通过ID获得值
      cc = transAccess.getValueByID("cc");// 通过ID获得值
      bcc = transAccess.getValueByID("bcc");// 通过ID获得值
      subject = transAccess.getValueByID("subject");// 通过ID获得值
      message = transAccess.getValueByID("message");// 通过ID获得值

      try {
        dao = ResAlarmDaoFactory.getDao();
      } catch (AppException e) {

      }

      ResAlarmContentBean content = new ResAlarmContentBean();// 点击alarm返回的信息
      List cl = dao.getAllContet(alarmID);
      // Only the first record is used; a null or empty list leaves content null, which skips
      // mailing but still builds the response below.
      content = (cl == null || cl.isEmpty()) ? null : (ResAlarmContentBean) cl.get(0);

      if (null != content) {
        SendMails sendMail = new SendMails();
        // Mail settings are read from the keys "host", "user", "passwd" and "from" on every call,
        // so configuration changes apply to the next request.
        String host = ResUtilitys.singleton().getStringByKey("host");
        String user = ResUtilitys.singleton().getStringByKey("user");
        String password = ResUtilitys.singleton().getStringByKey("passwd");
        String from = ResUtilitys.singleton().getStringByKey("from");
        sendMail.initMail(host, user, password, true);

        // 发送邮件
        SendMailBean smb = new SendMailBean();
        // Each recipient string goes through Utilitys.stringToArrayList, and the cc and bcc values
        // are handled the same way as "to".
        smb.setTo(Utilitys.stringToArrayList(to));
        smb.setCcTo(Utilitys.stringToArrayList(cc));
        smb.setBccTo(Utilitys.stringToArrayList(bcc));
        smb.setSubject(subject);
        GetAttachCsv bean = new GetAttachCsv();
        String html = bean.getHeadHtml(content.getAlarmID());
        // The body is the caller's message, a newline, then the header HTML built from the content
        // record's alarm ID.
        smb.setBodyPart(message + "\n" + html);
        smb.setSendDate(new Date());

        // excel文件读出来写到一张表中
        ExcelCreate ex = new ExcelCreate();
        File file = null;
        try {
          // IOException and WriteException are only printed, so execution carries on to the
          // attachment steps.
          file = ex.CreateFile(alarmID);
        } catch (IOException e) {
          e.printStackTrace();
        } catch (WriteException e) {
          e.printStackTrace();
        }
        List files = new ArrayList();
        SendFileBean sendFile = new SendFileBean();
        sendFile.setFileName(file.getName());
        // The path starts as an empty string and stays empty if getCanonicalPath fails, because
        // that failure is only printed.
        String absolutePath = "";
        try {
          absolutePath = file.getCanonicalPath();
        } catch (IOException e) {
          e.printStackTrace();
        }
        sendFile.setFilePath(absolutePath);
        files.add(sendFile);

        smb.setFiles(files);
        smb.setFrom(from);
        smb.setUser(user);
        try {
          // A MailException is printed and not reported, so the returned node looks the same
          // whether or not the send succeeded.
          sendMail.sendMail(smb);
        } catch (MailException e) {

          e.printStackTrace();
        }// 发送邮件
        // The generated file is removed after the send attempt, whether that attempt succeeded or
        // failed.
        file.delete();
      }

      // The response is built from the alarm ID alone, and a null node becomes an error node
      // carrying the default description.
      Element node = dao.getContentByAlarmID(alarmID, doc);
      if (node == null)
        return TransXMLUtils.getErrorNode(doc, desc, "", "");
      return node;

    } catch (TransAppException e) {
      // Parse errors are returned as an error node whose text is the default description followed
      // by the exception message.
      return TransXMLUtils.getErrorNode(doc, desc + e.getMessage(), "", "");
    }

  }

  /**
   * Sends one mail using hard-coded settings, null cc and bcc lists, and no attachment; a
   * MailException is ignored.
   */
  public static void main(String[] args) {

    SendMails sendMail = new SendMails();
    String host = "203.0.113.1";
    String user = "mail.user";
    String password = "PASSWORD_PLACEHOLDER";
    String from = "mail.user@mail.example";
    sendMail.initMail(host, user, password, true);

    // 发送邮件
    SendMailBean smb = new SendMailBean();
    smb.setTo(Utilitys.stringToArrayList("mail.user@mail.example"));
    smb.setCcTo(Utilitys.stringToArrayList(null));
    smb.setBccTo(Utilitys.stringToArrayList(null));
    smb.setSubject("测试用户--提前三个月");
    smb.setBodyPart("测试用户mail.user@mail.example");
    smb.setSendDate(new Date());
    smb.setFiles(null);
    smb.setFrom(from);
    smb.setUser(user);
    try {
      sendMail.sendMail(smb);
    } catch (MailException e) {

    }// 发送邮件

  }

}
