/*
 * Checks the CATV design handlers LossCalculate and CalcUnitNeedLevel against seeded spec models,
 * devices, terminals, cable sections and stored CATV_DESIGN rows. LossCalculate walks from a
 * device down its cable sections and reports each resource with its spec-model losses by level.
 * CalcUnitNeedLevel is driven by the Operation attribute: Load reads a stored design version,
 * CreateRes turns it into device, terminal and cable-section rows, and EqpList counts the devices
 * by model. Most assertions compare whole XML replies, so attribute order and number formatting
 * are part of what is checked.
 */
package com.talletia.resmaster.pipeline.catv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** CATV network design calculations: the loss chain from a device down its cable sections */
class CatvDesignTest extends PipelineTestSupport {

    /** an amplifier, the cable section from its output terminal and the distributor at the section's end, by level */
    @Test
    void lossChainFromAmplifier() throws Exception {
        // The amplifier and the cable section each get a spec model, but the distributor gets
        // none. Each device has a user terminal, and the section runs from the amplifier's
        // terminal UT-2411 to the distributor's UT-2412 with length 30.
        sql("INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, SPEC, EQP_TYPE, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS)"
                + " VALUES ('SM-241', 'AMP-30', '30dB', '6600', '1.5', '2', '2.5', '3', 2, 3.5)",
            "INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, SPEC, EQP_TYPE, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS)"
                + " VALUES ('SM-242', '-7', 'SYWV-75-7', '801', '0.03', '0.1', '0.12', '0.14', 0, 0)",
            "INSERT INTO CATV_AMPLIFIER (AMPLIFIER_ID, AMPLIFIER_NO, PARAM_ID, DELETE_STATE) VALUES ('000166000000000000000241', 'FD-1', 'SM-241', '0')",
            "INSERT INTO CATV_DISTRIBUTOR (DISTRIBUTOR_ID, DISTRIBUTOR_NO, DELETE_STATE) VALUES ('000166020000000000000241', 'FP-1', '0')",
            "INSERT INTO CATV_USER_TERMINAL (USER_TERM_ID, EQP_TYPE, EQP_ID, TERM_TYPE) VALUES ('UT-2411', 6600, '000166000000000000000241', 66120002)",
            "INSERT INTO CATV_USER_TERMINAL (USER_TERM_ID, EQP_TYPE, EQP_ID, TERM_TYPE) VALUES ('UT-2412', 6602, '000166020000000000000241', 66120001)",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, BEGIN_TERM_ID, END_TYPE_ID, END_ID, END_TERM_ID, PARAM_ID, LENGTH)"
                + " VALUES ('000108010000000000000241', 'CS-241', 6600, '000166000000000000000241', 'UT-2411', 6602, '000166020000000000000241', 'UT-2412', 'SM-242', 30)");
        // The amplifier is level 0. The section and the distributor at its end are both level 1.
        // The section's BeginTermType and EndTermType are the TERM_TYPE values of its two
        // terminals. Loss strings print as doubles ("2" becomes "2.0"). The distributor has no
        // PARAM_ID, so its SpecModelNode holds empty strings and zeros.
        assertEquals("<OutPut><ErrorFlag Description=\"ok\" Value=\"1\"/><Data>"
                + "<ResNode BeginTermType=\"\" EndTermType=\"\" Length=\"0.0\" Level=\"0\" ResId=\"000166000000000000000241\" ResNo=\"FD-1\" ResType=\"放大器\" ResTypeId=\"6600\">"
                + "<SpecModelNode BranchLoss=\"3.5\" BranchNum=\"2\" EqpType=\"6600\" Loss1G=\"3.0\" Loss550M=\"2.0\" Loss85M=\"1.5\" Loss860M=\"2.5\" Model=\"AMP-30\" Spec=\"30dB\" SpecModelId=\"SM-241\"/></ResNode>"
                + "<ResNode BeginTermType=\"66120002\" EndTermType=\"66120001\" Length=\"30.0\" Level=\"1\" ResId=\"000108010000000000000241\" ResNo=\"CS-241\" ResType=\"电缆段\" ResTypeId=\"801\">"
                + "<SpecModelNode BranchLoss=\"0.0\" BranchNum=\"0\" EqpType=\"801\" Loss1G=\"0.14\" Loss550M=\"0.1\" Loss85M=\"0.03\" Loss860M=\"0.12\" Model=\"-7\" Spec=\"SYWV-75-7\" SpecModelId=\"SM-242\"/></ResNode>"
                + "<ResNode BeginTermType=\"\" EndTermType=\"\" Length=\"0.0\" Level=\"1\" ResId=\"000166020000000000000241\" ResNo=\"FP-1\" ResType=\"分配器\" ResTypeId=\"6602\">"
                + "<SpecModelNode BranchLoss=\"0.0\" BranchNum=\"0\" EqpType=\"\" Loss1G=\"0.0\" Loss550M=\"0.0\" Loss85M=\"0.0\" Loss860M=\"0.0\" Model=\"\" Spec=\"\" SpecModelId=\"\"/></ResNode>"
                + "</Data></OutPut>", processBuiz("LossCalculate", "<Input><Condition ResTypeId=\"6600\" ResId=\"000166000000000000000241\"/></Input>"));
    }

    /** the loss chain from an optical node (6614): its number and spec model (CATV_OPT_NODE.PARAM_ID) */
    @Test
    void lossOfOpticalNode() throws Exception {
        // A lone optical node with no terminals or cable sections.
        sql("INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, SPEC, EQP_TYPE, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS)"
                + " VALUES ('SM-243', 'ON-4', '4路', '6614', '0.5', '1', '1.5', '2', 4, 7.5)",
            "INSERT INTO CATV_OPT_NODE (OPT_NODE_ID, OPT_NODE_NO, PARAM_ID, DELETE_STATE) VALUES ('000166140000000000000243', 'GJD-1', 'SM-243', '0')");
        // With nothing below it, the chain is the single level-0 node carrying its own spec model.
        assertEquals("<OutPut><ErrorFlag Description=\"ok\" Value=\"1\"/><Data>"
                + "<ResNode BeginTermType=\"\" EndTermType=\"\" Length=\"0.0\" Level=\"0\" ResId=\"000166140000000000000243\" ResNo=\"GJD-1\" ResType=\"光节点\" ResTypeId=\"6614\">"
                + "<SpecModelNode BranchLoss=\"7.5\" BranchNum=\"4\" EqpType=\"6614\" Loss1G=\"2.0\" Loss550M=\"1.0\" Loss85M=\"0.5\" Loss860M=\"1.5\" Model=\"ON-4\" Spec=\"4路\" SpecModelId=\"SM-243\"/></ResNode>"
                + "</Data></OutPut>", processBuiz("LossCalculate", "<Input><Condition ResTypeId=\"6614\" ResId=\"000166140000000000000243\"/></Input>"));
    }

    /** the resource id is checked before the type; an unknown device gives no nodes */
    @Test
    void lossChainInputs() throws Exception {
        // Both values are bad here. The blank ResId is reported and ResTypeId 0 is not, which
        // shows the id is checked first.
        assertEquals("<OutPut><ErrorFlag Description=\"Error:The value of  ResId sent wrong!\" Value=\"-1\"/><Data/></OutPut>",
                processBuiz("LossCalculate", "<Input><Condition ResTypeId=\"0\" ResId=\" \"/></Input>"));
        // A non-blank ResId gets past the first check, so the type 0 is now the one reported.
        assertEquals("<OutPut><ErrorFlag Description=\"Error:The value of  ResTypeId sent wrong!\" Value=\"-1\"/><Data/></OutPut>",
                processBuiz("LossCalculate", "<Input><Condition ResTypeId=\"0\" ResId=\"X\"/></Input>"));
        // A valid type with an id that has no row gives flag 0, not -1, and an empty Data element.
        assertEquals("<OutPut><ErrorFlag Description=\"查询资源错误.\" Value=\"0\"/><Data/></OutPut>",
                processBuiz("LossCalculate", "<Input><Condition ResTypeId=\"6602\" ResId=\"000166020000000000000249\"/></Input>"));
    }

    /** the unit design needs a version before any operation; a unit with no stored design points has nothing to load */
    @Test
    void unitDesignInputs() throws Exception {
        // The request has no VersionId, so even the Calc operation is refused with -1.
        assertEquals("<OutPut><ErrorFlag Desc=\"版本号不能为空.\" Value=\"-1\"/><Data/></OutPut>",
                processBuiz("CalcUnitNeedLevel", "<Input><ResInfo UnitId=\"U-243\" Operation=\"Calc\"/></Input>"));
        // With a version given, Load finds no CATV_DESIGN rows for U-243 and reports the unit id
        // in the message.
        assertEquals("<OutPut><ErrorFlag Desc=\"该单元下面没有数据：UnitId＝U-243\" Value=\"-1\"/><Data/></OutPut>",
                processBuiz("CalcUnitNeedLevel", "<Input><ResInfo UnitId=\"U-243\" Operation=\"Load\" VersionId=\"V1\"/></Input>"));
    }

    /** a stored design: the level the unit needs at its input is the root's output level plus the root device's own loss */
    @Test
    void loadStoredDesign() throws Exception {
        // A single design row with PARANT_KEY_ID '-1', so it is the root. Its spec model's losses
        // by band are 3.5, 4, 4.5 and 5, and its out levels are 70, 68, 66 and 64.
        sql("INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS)"
                + " VALUES ('SM-244', 'FP-2', '3.5', '4', '4.5', '5', 2, 3.5)",
            "INSERT INTO CATV_DESIGN (KEY_ID, PARENT_ID, RES_TYPE_ID, PARANT_KEY_ID, PARAM_ID, CABLE_PARAM_ID, LENGTH, COLUMN_NO, BRANCH_NUM,"
                + " ON_BRANCH_NO, OUT_LEVEL_85M, OUT_LEVEL_550M, OUT_LEVEL_860M, OUT_LEVEL_1G, VERSION, FLOOR_POS)"
                + " VALUES ('244', 'U-244', 6602, '-1', 'SM-244', 'SM-244', 0, '1', 2, '0', '70', '68', '66', '64', 'V1', '1')");
        String out = processBuiz("CalcUnitNeedLevel", "<Input><ResInfo UnitId=\"U-244\" Operation=\"Load\" VersionId=\"V1\"/></Input>");
        // Each band's need level is out level plus loss: 85M is 70+3.5=73.5, 550M is 68+4=72.0,
        // 860M is 66+4.5=70.5 and 1G is 64+5=69.0. The combined NeedInLevel joins only the first
        // three bands with "/".
        assertTrue(out.startsWith("<OutPut><ErrorFlag Desc=\"\" Value=\"1\"/><Data Columns=\"2\" NeedInLevel=\"73.5/72.0/70.5\" NeedInLevel1G=\"69.0\""
                + " NeedInLevel550M=\"72.0\" NeedInLevel85M=\"73.5\" NeedInLevel860M=\"70.5\"><Point "), out);
        // The point's OutLevel likewise joins only the 85M, 550M and 860M out levels. ObjectId is
        // empty because Load creates no resources.
        assertTrue(out.contains(" KeyId=\"244\" Length=\"0.0\" Model=\"FP-2\" ObjectId=\"\" OutLevel=\"70.0/68.0/66.0\""), out);
    }

    /** CreateRes: a stored design (distributor > user node > terminal load) becomes resources with keys from the sequence service
     *  (6602, 6611, 6605) and the cable sections between them, joined at the devices' terminals (6612); EqpList then counts the unit's devices by model */
    @Test
    void createResourcesFromDesign() throws Exception {
        // Building B-245 has number "3" and its unit U-245 has number "2". Spec model 2452 is the
        // cable model the unit and every design row refer to.
        sql("INSERT INTO SPC_BLDG (BLDG_ID, BLDG_NO, BLDG_NAME, FLOOR_NUM, DELETE_STATE) VALUES ('B-245', '3', 'bldg 245', 2, '0')",
            "INSERT INTO SPC_BLDG_UNIT (UNIT_ID, BLDG_ID, UNIT_NO, DOOR_COUNT, FLOOR_HEIGHT, CABLE_PARAM_ID, ACCESS_CABLE_PARAM_ID, IS_INTER_DISTRI, DELETE_STATE)"
                + " VALUES ('U-245', 'B-245', '2', 1, 3, '2452', '2452', '0', '0')",
            "INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, EQP_TYPE, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS) VALUES ('2451', 'FP-245', '66000202', '3.5', '4', '4.5', '5', 2, 3.5)",
            "INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, EQP_TYPE, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS) VALUES ('2452', '-7', '801', '0.03', '0.1', '0.12', '0.14', 0, 0)",
            "INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, EQP_TYPE, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS) VALUES ('2453', 'FZ-245', '66000601', '1', '1', '1', '1', 1, 8)");
        // Shared column list. Each design row below is appended to it as one insert.
        String design = "INSERT INTO CATV_DESIGN (KEY_ID, PARENT_ID, RES_TYPE_ID, PARANT_KEY_ID, PARAM_ID, CABLE_PARAM_ID, LENGTH, COLUMN_NO, BRANCH_NUM, ON_BRANCH_NO,"
                + " OUT_LEVEL_85M, OUT_LEVEL_550M, OUT_LEVEL_860M, OUT_LEVEL_1G, VERSION, FLOOR_POS) VALUES ";
        // A chain linked by PARANT_KEY_ID: distributor 2451 (root, '-1') feeds user node 2452,
        // which feeds terminal load 2453. The user node and the load both use spec model 2453.
        sql(design + "('2451', 'U-245', 6602, '-1', '2451', '2452', 0, '1', 2, '0', '70', '68', '66', '64', 'V245', '1')",
            design + "('2452', 'U-245', 6611, '2451', '2453', '2452', 3, '1', 1, '1', '62', '60', '58', '56', 'V245', '1')",
            design + "('2453', 'U-245', 6605, '2452', '2453', '2452', 1, '1', 0, '1', '60', '58', '56', '54', 'V245', '1')");
        String out = processBuiz("CalcUnitNeedLevel", "<Input><ResInfo UnitId=\"U-245\" Operation=\"CreateRes\" VersionId=\"V245\"/></Input>");
        // Success here is flag 0 with a message, unlike Load's 1. Each created device reports an
        // ObjectId whose prefix follows its type: 00016602, 00016611 and 00016605.
        assertTrue(out.startsWith("<OutPut><ErrorFlag Desc=\"成功创建资源\" Value=\"0\"/>") && out.contains("ObjectId=\"00016602") && out.contains("ObjectId=\"00016611")
                && out.contains("ObjectId=\"00016605"), out);
        // The user node's number joins the building number 3, a dot, the unit number 2, the type
        // text and the sequence ".1". It is stored under the building, and its output level joins
        // its design out levels 62, 60 and 58.
        assertEquals("3.2－分支器.1|62.0/60.0/58.0", value("SELECT USER_NODE_NO, OUTPUT_LEVEL FROM CATV_USER_NODE WHERE PARENT_ID = 'B-245'"));
        // Three devices linked in a chain give two parent-child links, so two cable sections are
        // created for the unit and version.
        assertEquals("2", value("SELECT COUNT(*) FROM CBL_CABLE_SECT WHERE PARENT_ID = 'U-245' AND VERSION = 'V245'"));
        out = processBuiz("CalcUnitNeedLevel", "<Input><ResInfo UnitId=\"U-245\" Operation=\"EqpList\" VersionId=\"V245\"/></Input>");
        // The distributor's model FP-245 is counted once. FZ-245, shared by the user node and the
        // load, must also appear.
        assertTrue(out.contains("Count=\"1\" EqpType=\"\" Model=\"FP-245\"") && out.contains("Model=\"FZ-245\""), out);
        // each section runs from its upper device's out terminal to the lower device's in terminal (user terminals 6612, drawn through the sequence service)
        assertEquals("3.2－分支器.1－OUT>3.2－终端负载.1－IN;3.2－分配器.1－OUT－1>3.2－分支器.1－IN", value("SELECT LISTAGG(A.USER_TERM_NO || '>' || Z.USER_TERM_NO, ';') "
                + "WITHIN GROUP (ORDER BY A.USER_TERM_NO) FROM CBL_CABLE_SECT S, CATV_USER_TERMINAL A, CATV_USER_TERMINAL Z WHERE S.PARENT_ID = 'U-245' AND A.USER_TERM_ID = S.BEGIN_TERM_ID AND Z.USER_TERM_ID = S.END_TERM_ID"));
    }

    /** CreateRes: an amplifier in the design is stored under the building (204) with its own number */
    @Test
    void createAmplifierFromDesign() throws Exception {
        // A one-row design whose root device is an amplifier (6600), in building number "4", unit
        // number "1".
        sql("INSERT INTO SPC_BLDG (BLDG_ID, BLDG_NO, BLDG_NAME, FLOOR_NUM, DELETE_STATE) VALUES ('B-246', '4', 'bldg 246', 2, '0')",
            "INSERT INTO SPC_BLDG_UNIT (UNIT_ID, BLDG_ID, UNIT_NO, DOOR_COUNT, FLOOR_HEIGHT, CABLE_PARAM_ID, ACCESS_CABLE_PARAM_ID, IS_INTER_DISTRI, DELETE_STATE)"
                + " VALUES ('U-246', 'B-246', '1', 1, 3, '2462', '2462', '0', '0')",
            "INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, EQP_TYPE, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS) VALUES ('2461', 'FD-246', '6600', '1', '1', '1', '1', 1, 0)",
            "INSERT INTO CATV_SPEC_MODEL_PARAM (PARAM_ID, MODEL_NO, EQP_TYPE, LOSS_85M, LOSS_550M, LOSS_860M, LOSS_1G, BRANCH_NUM, BRANCH_LOSS) VALUES ('2462', '-7', '801', '0.03', '0.1', '0.12', '0.14', 0, 0)",
            "INSERT INTO CATV_DESIGN (KEY_ID, PARENT_ID, RES_TYPE_ID, PARANT_KEY_ID, PARAM_ID, CABLE_PARAM_ID, LENGTH, COLUMN_NO, BRANCH_NUM, ON_BRANCH_NO,"
                + " OUT_LEVEL_85M, OUT_LEVEL_550M, OUT_LEVEL_860M, OUT_LEVEL_1G, VERSION, FLOOR_POS) VALUES ('2461', 'U-246', 6600, '-1', '2461', '2462', 0, '1', 1, '0', '90', '88', '86', '84', 'V246', '1')");
        String out = processBuiz("CalcUnitNeedLevel", "<Input><ResInfo UnitId=\"U-246\" Operation=\"CreateRes\" VersionId=\"V246\"/></Input>");
        assertTrue(out.startsWith("<OutPut><ErrorFlag Desc=\"成功创建资源\" Value=\"0\"/>"), out);
        // The amplifier's parent is the building (type 204, B-246), not the unit, and its number
        // follows the same building.unit, type text, sequence pattern as the user node's.
        assertEquals("204|B-246|4.1－放大器.1", value("SELECT PARENT_TYPE_ID, PARENT_ID, AMPLIFIER_NO FROM CATV_AMPLIFIER WHERE VERSION = 'V246'"));
    }
}
