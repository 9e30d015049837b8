package com.talletia.resmaster.helpers;

/**
 * *
 * <p>Title: openerp2</p>
 * <p>Description: openerp2</p>
 */
public interface MessageManager
{

    /**
     * @param name 消息名
     * @return 获得消息
     */
    public String getMessage(String name);

    /**
     * In MessageManagerImpl this empties the whole cache, dropping every bundle's manager and not
     * only the one it is called on.
     */
    public void initMessageProperties();
}
