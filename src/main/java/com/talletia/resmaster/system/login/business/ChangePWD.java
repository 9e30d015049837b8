/*
 * Changes a staff member's password from an XML request and answers with a changepwd_res/password
 * element whose success and reason attributes report the outcome. processBuiz reads the first
 * child of the input root and encrypts the old and new passwords with DealPWD. When staff function
 * 6003 is "1" it first enforces strength rules, then calls RoleDAO.changePwd with the flag of
 * staff function 6001. As main shows, init must supply the data bus before processBuiz runs.
 */
package com.talletia.resmaster.system.login.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.login.dao.RoleDAO;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory;
import com.talletia.resmaster.system.login.vo.ChangePwdVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChangePWD extends BuizLogicHandler {

    //Localizing variables
    /**
    * 数据操作相关变量
    */
    private RoleDAO roleDAO;

    /**
    * 构造方法
    */
    public ChangePWD() {

    }

    /**
    * 处理业务逻辑的方法
    * 
    * @throws AppException
    */
    public void processBuiz() throws AppException, XMLDocException {

        Debug.println("Login`s processBuiz is beging");
        
        //实例化入参的VO
        ChangePwdVO password = new ChangePwdVO();    
        //获取出参处理DOM
        Document outDOM = getDOM();
        Element res = outDOM.createElement("changepwd_res");
        Element document = outDOM.createElement("password");

        //　获得入参的xml文档根节点,如果根节点的名称与格式描述中一致，执行相应的处理
        Element xml = (Element)getInputContent();
        NodeList nl = xml.getChildNodes();
        // The password element must be the very first child node of the root; a leading whitespace
        // text node would make this cast fail.
        Element child = (Element)nl.item(0);
        if(child.getTagName().equals("password")){
            
	      password.setStaffId(XMLDocUtils.getAttributeAsInt(child,"staff_id",-1,true));
	      password.setLoginName(XMLDocUtils.getAttribute(child,"login_name",false));
	      
	      String oldPW=XMLDocUtils.getAttribute(child,"oldpwd",false);
          String newPW=XMLDocUtils.getAttribute(child,"newpwd",false);
          // Only the encrypted forms reach the VO and the DAO, while the strength checks below use
          // the plain new password.
          password.setOldPassword(DealPWD.encrypt(oldPW));
          password.setNewPassword(DealPWD.encrypt(newPW));      
          
          //判断是否添加新密码低安全性规则 
          boolean isTest = true;
          RoleDAO roleDAO= getDAO();
          // When function 6003 returns "1" the strength rules apply. For example, a five-character
          // new password is rejected on length, and a longer one still fails if DealPWD.testPasswd
          // rejects it; that rejection message asks for three of upper case, lower case, digits
          // and symbols.
          String tmpFlag = roleDAO.getStaffFunction(6003);
          if(tmpFlag.equals("1")){
              if(newPW.length()<6){
                  isTest = false;
                  document.setAttribute("success","0");
                  document.setAttribute("reason","对不起，新密码长度不能少于6位！");
              }else if(!DealPWD.testPasswd(newPW)){
                  isTest = false;
                  document.setAttribute("success","0");
                  document.setAttribute("reason","对不起，新密码必须包含大写字母、小写字母、数字、字符的任意三种组合！");
              }
          }
          
          // A failed strength check skips the DAO call entirely, leaving only the rejection
          // attributes on the response.
          if(isTest){
          //处理业务逻辑的地方
	      //判断功能项是否启动
	      String flag = roleDAO.getStaffFunction(6001);
	      // Result 1 is reported as failure ("0") and result 2 as success ("1"), each with its
	      // message from the system resources; any other value leaves the password element without
	      // attributes.
	      int result=roleDAO.changePwd(password,flag);
	      if(result==1){
	          //把处理结果填入到XML文档中
	          document.setAttribute("success","0");
		      document.setAttribute("reason",MessageManagerImpl.getSystemResource().getMessage("login_message001"));
	      }
	      if(result==2){
                document.setAttribute("success","1");
                document.setAttribute("reason",MessageManagerImpl.getSystemResource().getMessage("login_message002"));            
          }
          }
        
      }else{
	      //把处理结果填入到XML文档中
	      document.setAttribute("success","0");
	      // A first child with any other tag name gets the generic failure message, and the
	      // database is never touched.
	      document.setAttribute("reason",MessageManagerImpl.getSystemResource().getMessage("login_message003"));
      }

        res.appendChild(document);
        //         设置出参的DOM实例
        setOutputContent(res);
    }

    /**
    * 获取数据操作对象
    * @return RoleDAO
    * @throws DAOSysException
    */
    private RoleDAO getDAO() throws DAOSysException {

        if (roleDAO == null) {
            roleDAO = RoleDAOFactory.getDAO();
        }

        return roleDAO;
    }
    
        /**
         * Standalone harness: builds a data bus from a literal request, calls init and then
         * processBuiz, and prints the resulting DOM.
         */
        public static void main(String[] args)
        {
            try
            {
                String inputString="<?xml version=\"1.0\" encoding=\"GB2312\"?><changepwd_req><password  login_name=\"\" staff_id=\"\" oldpwd=\"0987654321\" newpwd=\"1234567890\"/></changepwd_req>";               
                ChangePWD cw=new ChangePWD();
                DOMDataBusImpl busdata = new DOMDataBusImpl(inputString);  
                cw.init(busdata,null,null);
                cw.processBuiz();                                                 
                Debug.println(XMLDocUtils.toXML(busdata.getDOM(),null,null));       
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
}
