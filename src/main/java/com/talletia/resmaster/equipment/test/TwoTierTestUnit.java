/*
 * Runs a named business in-process. The constructor loads a map from business name to
 * BuizConfigModel, and processBuiz walks that model's chain of ProcessConfigModel steps. Each
 * step's handler class is loaded by name, instantiated, bound to one shared DOMDataBusImpl with
 * the step's input and output nodes, and run. Between steps the bus moves output to input, so each
 * step reads the previous step's result. The final output XML is returned, and any failure becomes
 * a string starting with "error:".
 */
package com.talletia.resmaster.equipment.test;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.BuizConfigModel;
import com.talletia.resmaster.system.model.ProcessConfigModel;
import com.talletia.resmaster.system.robot.manager.BuizConfigXmlDAO;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.HashMap;

/**
 * <p>Description: 测试用的2层模型处理类</p>
 */
public class TwoTierTestUnit
{
    private static final String BUSINESS_NOREG_ERROR = "没有或是无法注册业务逻辑组件，无法处理业务";
    private static final String CONFIG_LOCATION = "file://";

    /**
     * Filled once by the constructor. If loading fails, the constructor only prints the stack
     * trace and this stays null; processBuiz then fails at containsKey and returns an error string
     * instead.
     */
    private HashMap buizMappings;

    public TwoTierTestUnit()
    {
        // Delegates with the bare file URL prefix as the configuration location, with no path
        // after it.
        this(CONFIG_LOCATION);
    }

    public TwoTierTestUnit(String configLocation)
    {
        try
        {
            buizMappings = BuizConfigXmlDAO.loadBuizConfigMappings(configLocation);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
    public String processBuiz(String buizName, String xmlParam)
    {
    	long startTimestamp = System.currentTimeMillis();
        Debug.println("---------Test Information---------");
        Debug.println("BuizName:" + buizName);
        Debug.println("XmlParam:" + xmlParam);
        Debug.println("Start Time:" + startTimestamp);        
        try
        {
            // Unregistered names are rejected before the data bus is built, so their request XML
            // is never parsed.
            if (!buizMappings.containsKey(buizName))
            {
                throw new AppException(BUSINESS_NOREG_ERROR);
            }
            Debug.println("init databus");
            DOMDataBusImpl buizDataBus = new DOMDataBusImpl(xmlParam);
            Debug.println("init databus end");            
            BuizConfigModel configModel = (BuizConfigModel)buizMappings.get(buizName);
            ProcessConfigModel processModel = configModel.getInitProcessConfig();
            // The chain ends when getNextProcessConfig returns null; a model whose initial step is
            // null returns the bus output without running any handler.
            while (processModel != null)
            {
                BuizLogicHandler buizHandler = null;
                Debug.println("ready .... init handler class");                            
                Debug.println("HandlerClass:"+processModel.getBuizHandler());
                try
                {
                    // The handler is loaded through this class's own class loader and must have a
                    // public no-argument constructor. Any failure in loading, instantiating or
                    // casting is logged and reported as the same not-registered error.
                    Class buizClass = this.getClass().getClassLoader().loadClass(processModel.getBuizHandler());
                    buizHandler = (BuizLogicHandler)buizClass.newInstance();
                }
                catch(Exception exception)
                {
                	Debug.print(exception, "Business init error");
                    throw new AppException(BUSINESS_NOREG_ERROR);
                }
                Debug.println("success .... init handler class");            	
                // init must come before processBuiz, so the handler knows which bus nodes to read
                // and write.
                buizHandler.init(buizDataBus, processModel.getInputNode(), processModel.getOutputNode());
                Debug.println("ready .... process buiz");
                // Logged times are milliseconds elapsed since processBuiz was entered, not
                // absolute timestamps.
                Debug.println("processBuiz start Time:" + (System.currentTimeMillis() - startTimestamp));
                buizHandler.processBuiz();
                Debug.println("processBuiz end Time:" + (System.currentTimeMillis() - startTimestamp));
                Debug.println("success .... process buiz");
                processModel = configModel.getNextProcessConfig(processModel);
                // The move happens only when another step follows, so the last step's output stays
                // in place for outputToXML.
                if (processModel != null)
                {
                    buizDataBus.moveOutputToInput();
                }
            }
            Debug.println("EndTime:" + System.currentTimeMillis());
            return buizDataBus.outputToXML();
        }
        catch (Exception exception)
        {
            // Example: an unknown business name yields "error:processBuiz," followed by the
            // not-registered message.
            return getExceptionResult("processBuiz", exception);
        }
    }

    private String getExceptionResult(String exceptionTitle, Exception exception)
    {
        StringBuffer resultStr = new StringBuffer("error:");

        resultStr.append(exceptionTitle);
        resultStr.append(",");
        resultStr.append(exception.getMessage());

        return resultStr.toString();
    }

    private String getExceptionResult(Exception exception)
    {
        StringBuffer resultStr = new StringBuffer("error:");

        resultStr.append("Unknow title");
        resultStr.append(",");
        resultStr.append(exception.getMessage());

        return resultStr.toString();
    }

}
