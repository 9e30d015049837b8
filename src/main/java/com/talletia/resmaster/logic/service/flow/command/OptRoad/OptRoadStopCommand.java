/*
 * Fills the Command contract for the stop step with no behavior. Its execute completes without
 * work and without throwing, and getResID returns null, so callers asking this command for its
 * resource id receive null.
 */
package com.talletia.resmaster.logic.service.flow.command.OptRoad;

import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;

/**
 * 高调光路停用命令对象<br>
 * 
 * 描述:实现光路的停用<br>
 * 
 */
public class OptRoadStopCommand implements Command {
    
    /* (−Javadoc)
     * @see com.talletia.resmaster.logic.service.flow.Command#execute()
     */
    public void execute() throws ApplicationException {
        
    }
    
    /* (−Javadoc)
     * @see com.talletia.resmaster.logic.service.flow.Command#getResID()
     */
    public String getResID() {
        return null;
    }
    
}
