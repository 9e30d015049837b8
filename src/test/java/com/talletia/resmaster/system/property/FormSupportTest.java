/*
 * Checks resource-type metadata for racks (type 302) through the property, rescomp and restype
 * EJBs, and through the form handlers reached by processBuiz. Because other tests add
 * specialities, drop-item lists are narrowed to the seed's four codes before comparing, keeping
 * their order. The relation tests insert PUB_PROPERTY_RELATION or PUB_OBJECT_METHOD rows and check
 * which rows each queryType returns and how their SQL columns map to the output.
 */
package com.talletia.resmaster.system.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.model.DisplayconfModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.ejb.PropertyHome;
import com.talletia.resmaster.system.property.ejb.PropertyRemote;
import com.talletia.resmaster.system.rescomp.ejb.RescompHome;
import com.talletia.resmaster.system.rescomp.ejb.RescompRemote;
import com.talletia.resmaster.system.restype.ejb.RestypeHome;

/** resource-type metadata and form support */
class FormSupportTest extends ServerTestSupport {

    /** the seed's specialities (1, 2, 3, 230) in the order given: other parts' tests add specialities of their own */
    static final String SEED_SPECIALITY = "(1|2|3|230)";

    /**
     * Keeps only items whose description is a seed speciality code and formats them as code=name
     * in the order returned. The code sits in getPropertyDesc and the name in getPropertyValue.
     */
    static String items(PropertyModel[] drop) {
        List<String> l = new ArrayList<>();
        for (PropertyModel p : drop) if (p.getPropertyDesc().matches(SEED_SPECIALITY)) l.add(p.getPropertyDesc() + "=" + p.getPropertyValue());
        return l.toString();
    }

    @Test
    void rackFormMetadataThroughBeans() throws Exception {
        PropertyRemote prop = home("ejb/resmaster/system/PropertyEJB", PropertyHome.class).create();
        RescompRemote comp = home("ejb/resmaster/system/RescompEJB", RescompHome.class).create();
        assertEquals("机架", home("ejb/resmaster/system/RestypeEJB", RestypeHome.class).create().findRestype(302).getResTypeName());
        // 属性按 PROPERTY_ORDER, 名称属性的显示标志为 2
        List<String> props = new ArrayList<>();
        // Each entry is property id and display flag, so the expected list fixes both the order
        // and the flags.
        for (Object o : prop.findPropertyByRestype(302)) props.add(((PropertyModel) o).getPropertyId() + ":" + ((PropertyModel) o).getDisplayFlag());
        assertEquals("[30201:0, 30202:1, 30203:2, 30204:0, 30205:1, 30206:1, 30207:1, 30208:1, 30209:1, 30210:1]", props.toString());
        // 机架编号在专业=3 时显示
        DisplayconfModel d = (DisplayconfModel) prop.findDisplayconfByRestype(302).iterator().next();
        // Encodes the first display config as shown property, controlling property, item value and
        // display flag.
        assertEquals("30202<-30205=3:1", d.getPropertyId() + "<-" + d.getActivePropId() + "=" + d.getItem() + ":" + d.getIsDisplay());
        // 下拉项: 代码=名称, 按名称排序; 没有该 item 的配置时退回 item 为空的配置
        assertEquals("[3=传输, 1=机房, 230=移动, 2=设备]", items(comp.getComboBoxItems(30205, "").getDropItems()));
        assertEquals("[3=传输, 1=机房, 230=移动, 2=设备]", items(comp.getComboBoxItems(30205, "9").getDropItems()));
        // 带过滤条件的下拉项: 条件接在 " and " 之后
        assertEquals("[1=机房, 2=设备]", items(comp.getComboBoxItemsByFilter(30205, "", "PUB_SPECIALITY.SPECIALITY_ID<3").getDropItems()));
        // 30202 has a default edit-box value of "01" for the empty item.
        assertEquals("01", comp.getEditBoxDefaultValue(30202, ""));
    }

    @Test
    void formHandlersListDropItemsAndDefaults() throws Exception {
        // The negative lookahead removes each data element whose name is not a seed code, so
        // specialities added by other tests do not change the expected string.
        assertEquals("<output><errorflag description=\"Success\" value=\"1\"/><data><property propertyid=\"30205\"><item value=\"\">"
                + "<data name=\"3\" value=\"传输\"/><data name=\"1\" value=\"机房\"/><data name=\"230\" value=\"移动\"/><data name=\"2\" value=\"设备\"/></item></property></data></output>",
                processBuiz("GetAllDropItems", "<objectaction><action restypeid=\"302\"/></objectaction>").replaceAll("<data name=\"(?!" + SEED_SPECIALITY + "\")[^\"]*\" value=\"[^\"]*\"/>", ""));
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row Item=\"\" PropertyId=\"30202\" Value=\"01\"/></Data></Output>",
                processBuiz("GetAllPropertyDefaultValue", "<objectaction><action restypeid=\"302\"/></objectaction>"));
    }

    @Test
    void propertyRelationSeparatesValuesFromConditions() throws Exception {
        try (Connection c = db()) {
            // 所属机房 -> 机房名称 (取值 SQL); 专业 -> 机架编号 (查询条件)
            c.createStatement().executeUpdate("INSERT INTO PUB_PROPERTY_RELATION (PROPERTY_ID, ACTIVE_PROPERTY_ID, SQL, QUERY_ID, FILTER_ID, VALUE_FLAG) VALUES "
                    + "(30204, 20503, 'SELECT CHINA_NAME, ROOM_NO FROM SPC_ROOM WHERE ROOM_ID=?', NULL, NULL, '1'), (30204, 30202, NULL, 5, 7, '0')");
        }
        // The same request is reused with queryType filled in by String.format.
        String req = "<objectdata resTypeId=\"302\" queryType=\"%s\"><param propertyId=\"30204\" propertyValue=\"000102050000000000000001\"/></objectdata>";
        // 取值: 只取有 SQL 无 FILTER_ID 的关联, SQL 以属性值为参数, 第1列为值, 第2列为名称
        String value = processBuiz("GetPropertyRelation", String.format(req, "getRelatedPropertyValue"));
        // The split yields one more piece than there are data elements, so minus one counts them;
        // exactly one relation must match.
        assertEquals(1, value.split("<data ").length - 1, value);
        // The seed room's first column becomes value and its second becomes zh_value.
        assertTrue(value.contains("active_property_id=\"20503\"") && value.contains("value=\"一号机房\"") && value.contains("zh_value=\"R001\""), value);
        // 查询条件: 只取有 FILTER_ID 无 SQL 的关联
        String cond = processBuiz("GetPropertyRelation", String.format(req, "getRelatedPropertyCondition"));
        assertEquals(1, cond.split("<data ").length - 1, cond);
        assertTrue(cond.contains("active_property_id=\"30202\"") && cond.contains("filter_id=\"7\"") && cond.contains("query_id=\"5\""), cond);
    }

    @Test
    void propertyRelationOfAnObjectMethod() throws Exception {
        try (Connection c = db()) {
            // 其他查询类型: 取 PUB_OBJECT_METHOD 中该属性的 QUERY_SQL, 以属性值为参数
            c.createStatement().executeUpdate("INSERT INTO PUB_OBJECT_METHOD (RES_TYPE_ID, PROPERTY_ID, PARAMETER_VALUE, ITEM, QUERY_SQL) VALUES "
                    + "(302, 30203, '30204', '59', 'SELECT CHINA_NAME, ROOM_NO FROM SPC_ROOM WHERE ROOM_ID=?')");
        }
        // Only the row whose PROPERTY_ID is 30203 is reported, with the QUERY_SQL run on the given
        // property value.
        String out = processBuiz("GetPropertyRelation", "<objectdata resTypeId=\"302\" queryType=\"getObjectMethod\"><param propertyId=\"30204\" propertyValue=\"000102050000000000000001\"/></objectdata>");
        assertEquals(1, out.split("<data ").length - 1, out);
        assertTrue(out.contains("active_property_id=\"30203\"") && out.contains("value=\"一号机房\"") && out.contains("zh_value=\"R001\""), out);
    }

    @Test
    void filterOnADropItemSqlWithoutWhere() throws Exception {
        try (Connection c = db()) {
            // 下拉项为 SQL, 不带 where 和 order by
            c.createStatement().executeUpdate("INSERT INTO PUB_DROP_ITEM (COMBOBOXID, ITEM, ISSQL, TABLE_NAME, FIELD_NAME, KEY_FIELD_NAME, QUERY_CONDITION, SQL_SELECT) VALUES "
                    + "(59001, NULL, '1', NULL, NULL, NULL, NULL, 'SELECT SPECIALITY_ID,SPECIALITY FROM PUB_SPECIALITY')");
        }
        RescompRemote comp = home("ejb/resmaster/system/RescompEJB", RescompHome.class).create();
        // The filter has to be added to a drop-item SQL that has no where clause; the result must
        // still narrow to specialities 1 and 2.
        assertEquals("[1=机房, 2=设备]", items(comp.getComboBoxItemsByFilter(59001, "", "PUB_SPECIALITY.SPECIALITY_ID<3").getDropItems()));
    }
}
