/*
 * Runs the TrsCircuit.getCircuitCount and TrsCircuit.getCircuit statements with a TransCircuitVO
 * filter and splits the rows into pages of everyPageCount. The count call fills the record and
 * page totals that query(input, index) later uses to work out the skip and the size of the last
 * page.
 */
package com.talletia.resmaster.logic.service.core.commQuery;

import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>Title: 资源管理</p>
 * <p>Description: ResMaster UIM项目</p>
 */
public class TrsCircuitCommQuery extends AbstractCommQuery {

    /**
     * everyPageCount must be non-zero, because queryTotoalCount divides by it.
     */
    public TrsCircuitCommQuery(int everyPageCount, int currentPageIndex) {
        setEveryPageCount(everyPageCount);
        setCurrentPageIndex(currentPageIndex);
    }

    public int queryTotoalCount(Object input) {
        try {
            int totalCount = ((Integer) sqlMapClient.queryForObject(
                    "TrsCircuit.getCircuitCount", (TransCircuitVO) input)).
                    intValue();
            setTotalRecordCount(totalCount);
            // Ceiling division: 25 records at 10 per page give 2 full pages, and the remainder of
            // 5 raises this to 3.
            int pageCount = totalCount / getEveryPageCount();
            if (totalCount % getEveryPageCount() > 0)
                pageCount++;
            if (totalCount == 0)
                pageCount = 0;
            setTotalPageCount(pageCount);
            return totalCount;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // -1 signals that the count failed; the stored totals keep their earlier values.
        return -1;
    }

    public List query(Object input, int currentPageIndex) {
        setCurrentPageIndex(currentPageIndex);
        int every = everyPageCount;
        // Returns null when no count has been stored or the count is zero.
        if (totalRecordCount <= 0)
            return null;
        // The last page asks only for the rows left: with 25 records at 10 per page, index 2
        // fetches 25 - 20 = 5.
        if (this.currentPageIndex == this.pageCount() - 1) {
            every = totalRecordCount - everyPageCount * this.currentPageIndex;
        }
        List list = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            System.out.println("start query:" + format.format(new Date()));
            // Skips everyPageCount times the index, for example 20 rows for index 2. A
            // SQLException is printed and null is returned.
            list = sqlMapClient.queryForList("TrsCircuit.getCircuit",
                                             (TransCircuitVO) input,
                                             everyPageCount * currentPageIndex,
                                             every);
            System.out.println("end query:" + format.format(new Date()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


}
