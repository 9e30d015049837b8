/*
 * A class with no fields or queries; it has only a no-argument constructor.
 */
package com.talletia.resmaster.scheduledesign.resarchive;

/**
 * <p/>
 * Title:资源归档数据库访问类
 * </p>
 */


public class ResArchiveDAO {

    public ResArchiveDAO() {
        super();
    }

}
