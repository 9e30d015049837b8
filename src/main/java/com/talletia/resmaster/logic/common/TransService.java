/*
 * Contract for handler classes that TransMain creates by class name: performService takes the
 * request's input element and the document used to create the returned element.
 */
package com.talletia.resmaster.logic.common;

import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.system.exceptions.AppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface TransService {
    /**
     * performService
     * 执行服务
     * @param service Element：业务输入
     * @param xmlInput Document：输入XML文档，用于创建Element
     * @return Element：业务返回结果
     */
    public Element performService(Element service, Document xmlInput) 
        throws TransAppException, AppException;
 
}
