/*
 * Hands out SQL table aliases grouped by resource type. The first table seen for a type gets
 * prefix plus the next letter; further tables under that type get the type's alias plus a counter,
 * and a repeated request returns the alias already given. With prefix "t": (5,"A") gives "ta",
 * (5,"B") gives "ta1", (5,"A") gives "ta" again and (7,"A") gives "tb". State lives in
 * resAliasMap, keyed by Integer type id, with one ResAliasAssistModel per type mapping each table
 * to its alias.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;
import java.util.HashMap;

public class ResAliasModel implements Serializable {
    private HashMap resAliasMap;
    /**
     * Counts types that received a generated letter, and so indexes the next letter. Only 26
     * letters exist, so the 27th new type throws ArrayIndexOutOfBoundsException.
     */
    private int size;
    private String prefix;

    private static final String[] TABLE_INDEX_SIGN = {
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"
    };

    public ResAliasModel() {
        resAliasMap = new HashMap();
        size = 0;
        prefix = "";
    }

    /**
     * Registers resAliasName for this type and table but leaves size at 0, so the next new type is
     * still given prefix plus "a".
     */
    public ResAliasModel(String prefix, int resTypeId, String queryTable, String resAliasName) {
        resAliasMap = new HashMap();
        size = 0;

        this.prefix = prefix;

        ResAliasAssistModel assistModel = new ResAliasAssistModel(resAliasName, queryTable);
        resAliasMap.put(new Integer(resTypeId), assistModel);
    }

    public String getAliasName(int resTypeId, String queryTable) {
        Object obj = resAliasMap.get(new Integer(resTypeId));

        String newAliasName = "";

        // A new type's first table becomes its base alias; other tables under it are numbered from
        // that base by the inner model.
        if (obj == null) {
            newAliasName = new StringBuffer().append(prefix).append(TABLE_INDEX_SIGN[size])
                                             .toString();

            ResAliasAssistModel assistModel = new ResAliasAssistModel(newAliasName, queryTable);
            resAliasMap.put(new Integer(resTypeId), assistModel);
            size++;
        } else {
            newAliasName = ((ResAliasAssistModel) obj).getAliasName(queryTable);
        }

        return newAliasName;
    }

    /**
     * Tracks aliases for one resource type: queryTable maps to the alias already handed out, and
     * size counts suffixed aliases made so far.
     */
    class ResAliasAssistModel {
        private String initialAlias;
        private HashMap aliasMap;
        private int size;

        ResAliasAssistModel(String initialAlias, String queryTable) {
            this.initialAlias = initialAlias;
            this.size = 0;
            aliasMap = new HashMap();
            aliasMap.put(queryTable, this.initialAlias);
        }

        String getAliasName(String queryTable) {
            Object obj = aliasMap.get(queryTable);

            String newAliasName = "";

            // The counter rises before use, so the first extra table gets suffix 1: base "ta"
            // yields "ta1", then "ta2".
            if (obj == null) {
                size++;
                newAliasName = new StringBuffer().append(initialAlias).append(size).toString();
                aliasMap.put(queryTable, newAliasName);
            } else {
                newAliasName = obj.toString();
            }

            return newAliasName;
        }
    }
}
