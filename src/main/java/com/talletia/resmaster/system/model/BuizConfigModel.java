/*
 * Holds a business name and a map from process number to ProcessConfigModel, and walks the
 * processes in sequence starting at INIT_PROCESS_NO.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;
import java.util.HashMap;

public class BuizConfigModel implements Serializable
{
    /**
     * Process numbering starts at 1, so getInitProcessConfig looks up key 1.
     */
    public static final int INIT_PROCESS_NO = 1; 
    private String buizName;
    private HashMap processMappings;

    public BuizConfigModel(String buizName, HashMap processMappings)
    {
        this.buizName = buizName;
        this.processMappings = processMappings;
    }

    public String getBuizName()
    {
        return buizName;
    }

    public HashMap getProcessMappings()
    {
        return processMappings;
    }

    public ProcessConfigModel getProcessConfig(int processNo)
    {
        // Lookups use Integer keys, so the map must be keyed by Integer; a missing number returns
        // null.
        return (ProcessConfigModel) processMappings.get(new Integer(processNo));
    }

    public ProcessConfigModel getNextProcessConfig(ProcessConfigModel preProcessConfig)
    {
        // The next process is the one numbered one higher, e.g. a process with processNO 2 leads
        // to key 3; null is returned past the last entry or at a gap in the numbering.
        return (ProcessConfigModel) processMappings.get(new Integer(preProcessConfig.getProcessNO() + 1));
    }

    public ProcessConfigModel getInitProcessConfig()
    {
        return (ProcessConfigModel) processMappings.get(new Integer(INIT_PROCESS_NO));
    }
}
