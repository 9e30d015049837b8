/*
 * Connects the BuizLogicHandler framework to TransMain. getInput takes the operation node from the
 * handler's input content and returns its input child. processBuiz passes that element and the
 * handler's DOM to TransMain.perform and stores the returned element as the handler's output
 * content. Any failure is rethrown as an AppException.
 */
package com.talletia.resmaster.logic.common;

import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Element;

public class TransBuizLogicImpl extends BuizLogicHandler {

    public Element getInput() throws XMLDocException {
        Element in = (Element) getInputContent(TransXMLUtils.NODE_OPERATION,
                false);
        Element op = TransXMLUtils.getChild(in, TransXMLUtils.NODE_INPUT);

        return op;
    }
    
    public void processBuiz() throws XMLDocException, AppException {

        try {
            // The input element and the handler's DOM go to perform, so the result element is
            // created in the handler's own document; any exception is printed and rethrown as an
            // AppException that carries only its message.
            super.setOutputContent(TransMain.perform(getInput(), super.getDOM()));
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Debug run: reads a whole request file into a string, wraps it in a DOMDataBusImpl,
     * initialises the handler with it, runs processBuiz and writes the bus output XML to
     * output.xml.
     */
    public static void main(String[] args) {
        InputStream in = null;
        String input = "";
        try {

            input = "C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml";

            in = new FileInputStream(input);

            byte[] byt = new byte[in.available()];

            in.read(byt);
            in.close();

            String szIn = new String(byt);

            TransBuizLogicImpl location = new TransBuizLogicImpl();

            DOMDataBusImpl dataBus1 = new DOMDataBusImpl(szIn);
            location.init(dataBus1, null, null);
            location.processBuiz();

            OutputStream out = new FileOutputStream("output.xml");
            out.write(dataBus1.outputToXML().getBytes());
            out.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
