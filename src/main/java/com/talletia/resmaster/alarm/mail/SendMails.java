/*
 * Builds and sends one HTML mail, with optional attachments, through JavaMail over SMTP. initMail
 * must run first: it sets the host and auth properties, stores the login, and creates the session,
 * the MimeMessage and the empty multipart. The private setters then fill that message and
 * multipart. sendMail reads each field of a SendMailBean and calls the matching setter only when
 * the field is present. It then attaches the multipart, connects with the initMail credentials and
 * sends the message once for each recipient type given. Failures in the setters and in transport
 * are rethrown as MailException.
 */
package com.talletia.resmaster.alarm.mail;

import com.talletia.resmaster.alarm.mail.bean.SendFileBean;
import com.talletia.resmaster.alarm.mail.bean.SendMailBean;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.util.data.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMails implements AlarmConstants{

	/**
	 * 采用JAVAMAIL包发送邮件
	 */
    private Message mimeMsg = null;                //发送信息
    /**
     * Body and attachment parts collect here in the order setBody and setFileAffix run. Only
     * initMail replaces the multipart, so repeated sendMail calls on one instance keep adding
     * parts to it.
     */
    private Multipart mimeMultipart = null;        //广义的多部件对象
    private Session session;
    /**
     * Kept so that sendMail can read the SMTP host back when it connects.
     */
    private Properties props = null;
    /**
     * Login passed to transport.connect; initMail turns null arguments into empty strings.
     */
    private String userName = null;
    private String password = null;

    /**
     * 初始化邮件信息 
     * @param host  邮件主机最少含一个
     * @param user 登入主机账号
     * @param pwd 主机账户密码
     * @param DebugMode 是否对SMTP服务器进行身份认证，true为认证，false为不认证
     */
    public void initMail(String host,String user,String pwd,boolean DebugMode){

        //读取系统配置信息
        props = new Properties();
        props.put("mail.smtp.host", host);   //邮件服务器主机

        //对SMTP服务器进行身份认证
        if(DebugMode){
            // The flag named DebugMode only decides mail.smtp.auth; when it is true, the server is
            // asked to authenticate with userName and password at connect time.
            props.put("mail.smtp.auth", "true");  //true允许验证
        }else{
            props.put("mail.smtp.auth", "false");  //false不允许验证
        }
        //set username and password
        userName   =(user==null)?"":(user);
        password =(pwd==null)?"":pwd;

        //创建邮件会话对象
        session =  Session.getDefaultInstance(props,null);      
        //创建MIME邮件对象
        mimeMsg = new MimeMessage(session);
        // The message sits on the session from Session.getDefaultInstance, which is the
        // process-wide default session. The fresh multipart drops any parts left from an earlier
        // send.
        mimeMultipart = new MimeMultipart();
    }   

    /**
     * 设置邮件的主题信息
     * @param subject string
     * @throws MailException
     */
    private void setSubject( String subject)throws MailException{
        try{
            String nreSubject= subject;
            // The subject is turned into GB2312 bytes, Base64-encoded and wrapped as an RFC 2047
            // encoded word, so mail clients can show Chinese text. Any failure, including an
            // unsupported charset, ends in a MailException with no cause attached.
            String enStrTmp = new String( Base64.encode( nreSubject.getBytes("GB2312")));
            mimeMsg.setSubject("=?GB2312?B?"+enStrTmp+"?=");
        }catch(Exception e){
            throw new MailException("set subject error！");
        }
    }

    /**
     * 设置邮件消息体
     * @param message string
     * @throws MailException
     */
    private void setBody(String message)throws MailException{
        try{
            MimeBodyPart bodyPart = new MimeBodyPart();
            // A meta charset tag is put in front of the HTML so that a viewer reading only the
            // markup still decodes it as GB2312. The part's content type declares the same
            // charset.
            bodyPart.setContent(
                    "<meta http-equiv=Content-Type content=text/html; charset=gb2312>" + message,
                    "text/html;charset=GB2312");
            mimeMultipart.addBodyPart(bodyPart);
        }catch(Exception e){
            throw new MailException("set message error！"+e);
        }
    }

    /**
     * 设置邮件的附件
     * @param _fileName 附件文件名
     * @throws MailException
     */
    private void setFileAffix(String _fileName,String nrename)throws MailException{
        try{
            BodyPart  messageBodyPart =new MimeBodyPart();
            //读取本地文件
            File file =new File(_fileName);
            // The file is opened only when the message content is written, not here.
            FileDataSource fileDataSource =new FileDataSource(file);
            //添加附件
            messageBodyPart.setDataHandler(new DataHandler(fileDataSource));
            // The attachment name shown to readers is the file's own name on disk; nrename is used
            // only in the error text.
            messageBodyPart.setFileName(file.getName());
            mimeMultipart.addBodyPart(messageBodyPart);
        }catch(Exception e){
            throw new MailException("set "+nrename+"error！"+e);
        }
    }

    /**
     * 设置邮件发送者
     * @param FromMail
     * @throws MailException
     */
    private void setFrom(String FromMail) throws MailException{
        try{
            mimeMsg.setFrom(new InternetAddress(FromMail));
        }catch(Exception e){
            throw new MailException(alarm_error18 + e.getMessage());
        }
    }

    /**
     * 设置发送邮件的日期和时间
     * date:java.util.Date <br>
     */
    private void setSentDate(Date date)throws MailException{
        if(date==null) throw new MailException(alarm_error19);
        try {
            mimeMsg.setSentDate(date);
        } catch (MessagingException e) {
            throw new MailException(alarm_error18+e.getMessage());
        }
    }
/**
     * 设置邮件抄送者
     * @param ccAddresses:string[]
     * @throws MailException
     */
    private void setCopyTo(String[] ccAddresses)throws MailException{

        // A null array fails, while an empty one sets an empty CC list; sendMail skips both cases
        // before calling.
        if( ccAddresses == null)  throw new MailException(alarm_error20);
        try{
            int i,num=ccAddresses.length;
            InternetAddress[] copyAds=new InternetAddress[num];
            for( i=0;i<num;i++){
                // Each string is parsed by InternetAddress, so one malformed address aborts the
                // whole list and nothing is set.
                copyAds[i]=new InternetAddress(ccAddresses[i]);
            }
            mimeMsg.setRecipients(Message.RecipientType.CC, copyAds);
        }catch(Exception e){
            throw new MailException(alarm_error18+e.getMessage());
        }
    }
/**
     * 设置邮件密送者
     * @param ccAddresses:string[]
     * @throws MailException
     */
    private void setBCopyTo(String[] ccAddresses)throws MailException{

    	if( ccAddresses == null)  throw new MailException(alarm_error20);
    	try{
    		int i,num=ccAddresses.length;
            InternetAddress[] copyAds=new InternetAddress[num];
    		for( i=0;i<num;i++){
                copyAds[i]=new InternetAddress(ccAddresses[i]);
            }
            // Same steps as setCopyTo, but for the BCC recipient type.
            mimeMsg.setRecipients(Message.RecipientType.BCC, copyAds);
    	}catch(Exception e){
            throw new MailException(alarm_error18+e.getMessage());
        }
}


/**
     * 设置邮件接收者
     * @param toAddresses:string[]
     * @throws MailException
     */
    private void setTo( String[] toAddresses)throws MailException{

        //如果mail未空，抛出异常
        if( toAddresses == null)  throw new MailException(alarm_error20);
        try{
            int i,num=toAddresses.length;
            InternetAddress[] To=new InternetAddress[num];
            for( i=0;i<num;i++){
                To[i]=new InternetAddress(toAddresses[i]);
            }
            // setRecipients replaces any TO list already on the message rather than adding to it.
            mimeMsg.setRecipients(Message.RecipientType.TO, To);
        }catch(Exception e){
            throw new MailException(alarm_error18+e.getMessage());
        }
    }

    /**
     * 邮件发送主程序
     * @param sendMailInfo <br>
     * @throws MailException
     */
    public void sendMail(SendMailBean sendMailInfo) throws MailException{
    	// The bean must be non-null and carry a non-blank user, or nothing is set on the message.
    	// The user value is only checked here; the SMTP login comes from initMail.
    	if(sendMailInfo== null) throw new MailException("the send mailBean is null");
    	String user=sendMailInfo.getUser();
    	if(user==null||user.trim().length()==0) throw new MailException("the MailUser is null");

        String nreFrom=sendMailInfo.getFrom();
        // Each bean field is optional: a null value leaves that header or part untouched.
        if(nreFrom!=null)  setFrom(nreFrom);//设置发件人	
                      	             	
        String[] toAddresses= sendMailInfo.getTo();
        // Recipient arrays are applied only when they are non-empty, which also keeps the setters
        // from throwing on null.
        if(toAddresses!=null&& toAddresses.length>0){
        	setTo( toAddresses);//设置收件人
        }
        
        
        String[] ccAddresses= sendMailInfo.getCcTo();
        if(ccAddresses!=null&& ccAddresses.length>0){
         setCopyTo(ccAddresses);//设置抄送人
        }
        
        String[] bccAddresses= sendMailInfo.getBccTo();
        if(bccAddresses!=null&& bccAddresses.length>0){
         setBCopyTo(bccAddresses);//设置密送人
        }
        
        String nreBody=sendMailInfo.getBodyPart();
        // The body is added to the multipart before any attachment, so it is the first part of the
        // mail.
        if(nreBody!=null)  setBody(nreBody);//设置邮件内容
        
        Date  nreDate=sendMailInfo.getSendDate();
        if(nreDate!=null)  setSentDate(nreDate);//设置发送日期
        
        String nreSubject=sendMailInfo.getSubject();
        if(nreSubject!=null) setSubject(nreSubject);//设置邮件的标题
        
        // Attachments are added in list order, and an entry missing either its path or its name is
        // skipped silently.
        List list=sendMailInfo.getFiles();
        if(list!=null&& list.size()>0) {
        	for(int i=0;i<list.size();i++){
        		SendFileBean fileBean=(SendFileBean)list.get(i);
        		String nreName1=fileBean.getFilePath();
        		String nreName2=fileBean.getFileName();
                if( nreName1!=null&&nreName2!=null)  setFileAffix( nreName1,nreName2);
        	}
        }
        
        
        // saveChanges fills derived headers, such as content types, from the multipart before the
        // connection is opened.
        try{
        	//设置邮件的内容
            mimeMsg.setContent( mimeMultipart);
            //保存设置
            mimeMsg.saveChanges();
            System.out.println("正在发送邮件....");  
            //根据Session取得Transport对象
            Transport transport = session.getTransport("smtp");
            //连接邮件服务器
            transport.connect((String)props.get("mail.smtp.host"), userName, password);
            
            // The same message goes out in up to three separate sends, one for each recipient type
            // present. A mail with TO and CC addresses is therefore transmitted twice, each time
            // only to that type's addresses.
            if(toAddresses != null && toAddresses.length > 0){
	            //把邮件发送出去*
	            System.out.println("设置普通邮件★★★"); 
	            transport.sendMessage(mimeMsg,mimeMsg.getRecipients(Message.RecipientType.TO));
	            System.out.println("设置普通邮件成功!"); 
            }
            
            if(ccAddresses != null && ccAddresses.length > 0){
	            //把邮件发送出去*
	            System.out.println("设置抄送邮件★★★"); 
	            transport.sendMessage(mimeMsg,mimeMsg.getRecipients(Message.RecipientType.CC));
	            System.out.println("设置抄送邮件成功!"); 
            }
            
            if(bccAddresses != null && bccAddresses.length > 0){
	            //把邮件发送出去*   	
	            System.out.println("设置密送邮件★★★"); 
	            transport.sendMessage(mimeMsg,mimeMsg.getRecipients(Message.RecipientType.BCC));
	            System.out.println("设置密送邮件成功!");
            } 
            System.out.println("发送邮件成功！");
            transport.close();
        }catch( MessagingException e){
            // A MessagingException from connect or from any send is rethrown as a MailException
            // carrying alarm_error21 and the original message.
            throw new MailException(alarm_error21+e.getMessage());
        }
    }


     public static void main(String args[])
    {
    	 SendMails sendmail =new SendMails(); 
         // Manual test: authentication is on with empty credentials, and one mail with an
         // attachment generated by ExcelCreate goes to a single TO address.
         sendmail.initMail("10.40.11.1","","",true);
         String[] toAddresses={"alarm.user@mail.example"};
         String[] ccAddresses={"alarm.user@mail.example"};
         String[] bccAddresses={"alarm.user@mail.example"};
         try {
			SendMailBean sendInfo=new SendMailBean();
			sendInfo.setUser("alarm.user");
			// CC and BCC are null, so sendMail skips those types and sends only once.
			sendInfo.setBccTo(null);
			sendInfo.setTo(toAddresses);
			sendInfo.setCcTo(null);
			List list=new ArrayList();
			SendFileBean fileBean=new SendFileBean();
			ExcelCreate excel=new ExcelCreate();
			File file=excel.CreateFile("000161010000000000000670");
			fileBean.setFileName(file.getName());
			fileBean.setFilePath(file.getCanonicalPath());
			list.add(fileBean);
			sendInfo.setFiles(list);
			sendInfo.setSubject("测试邮件--预警数据作为邮件附件发送");
			System.out.println(sendInfo.getSubject());
			sendInfo.setSendDate(new Date());
			sendInfo.setFrom("alarm.user@mail.example");
			sendInfo.setBodyPart("test");
			sendmail.sendMail(sendInfo);
			// The generated file is deleted only when sendMail returns normally; on an exception
			// the catch prints the trace and the file stays.
			file.delete();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
     }
}
