/*
 * Fills the Command contract for the archive step with no behavior. Its execute returns at once
 * without work or exceptions, and getResID answers null, so callers get no resource id from it.
 */
package com.talletia.resmaster.logic.service.flow.command.OptRoad;

import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;

/**
 * 高调管路归档命令对象<br>
 * 
 * 描述:实现光路的归档<br>
 * 
 */
public class OptRoadArchiveCommand implements Command {
    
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
