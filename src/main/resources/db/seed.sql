-- Seed rows that route and configure the system part (run after schema.sql on a new database).
-- Sample: resource type 205 机房 (SPC_ROOM) owns 302 机架 (RME_RACK, column ROOM_ID).
-- Object ids: OBJECTID_AREAID(4) + res_type_id(4) + sequence value(16), see SequenceDAOOracle.

-- ===================================================================================
-- 系统开关
-- ===================================================================================

-- 日志开关, 0001 为对象ID的地区号
INSERT INTO LOG_SWITCH (SWITCH, DELETE_TIME, ARCHIVE_TIME, ARCHIVE_DIRECTORY, DURATION, OBJECTID_AREAID) VALUES ('1', '90', '02:00', './logs', 90, '0001');

-- 6001 登录检查口令过期(0 不检查), 6002 口令到期提醒天数(RES_TYPE_ID), 6003 口令强度规则(1 启用),
-- 15102 员工库(0 本地 STAFF, 1 UOS_STAFF), 4000 数据库厂商选项, 30201/31301 模板建机架/模块时自动建列/框
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (6001, NULL, '登录时检查口令是否过期', NULL, '0');
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (6002, NULL, '口令到期提醒天数', 15, '1');
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (6003, NULL, '修改口令时检查口令强度', NULL, '1');
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (15102, NULL, '使用UOS员工库登录', NULL, '0');
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (4000, NULL, '数据库厂商选项', NULL, '0');
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (30201, 2, '模板在机房下建机架时自动建列', 302, '0');
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (31301, 2, '模板建模块时自动建框', 313, '0');

-- ===================================================================================
-- 资源类型元数据: 205 机房, 302 机架
-- ===================================================================================

INSERT INTO PUB_SPECIALITY (SPECIALITY_ID, SPECIALITY, SUPER_SPECIALITY_ID, DELETE_STATE) VALUES (1, '机房', NULL, '0');
INSERT INTO PUB_SPECIALITY (SPECIALITY_ID, SPECIALITY, SUPER_SPECIALITY_ID, DELETE_STATE) VALUES (2, '设备', NULL, '0');
INSERT INTO PUB_SPECIALITY (SPECIALITY_ID, SPECIALITY, SUPER_SPECIALITY_ID, DELETE_STATE) VALUES (3, '传输', 2, '0');

INSERT INTO PUB_RES_TYPE (RES_TYPE_ID, RES_TYPE, DATABASE_NAME, GEOMETRY_TYPE, DISPLAY_VIEW, SPECIALITY_ID, ISRESOURCE, QUERY_SQL, DELETE_STATE) VALUES (205, '机房', 'RESMASTER', 0, NULL, 1, '1', NULL, '0');
INSERT INTO PUB_RES_TYPE (RES_TYPE_ID, RES_TYPE, DATABASE_NAME, GEOMETRY_TYPE, DISPLAY_VIEW, SPECIALITY_ID, ISRESOURCE, QUERY_SQL, DELETE_STATE) VALUES (302, '机架', 'RESMASTER', 0, NULL, 2, '1', NULL, '0');
-- 8841 资源总图: 顶层路径树的根 (SystemTool -refreshTopPathTree 8841 存为表现路径 108841; GetTotalResTree 的根)
INSERT INTO PUB_RES_TYPE (RES_TYPE_ID, RES_TYPE, DATABASE_NAME, GEOMETRY_TYPE, DISPLAY_VIEW, SPECIALITY_ID, ISRESOURCE, QUERY_SQL, DELETE_STATE) VALUES (8841, '资源总图', 'RESMASTER', 0, NULL, NULL, '4', NULL, '0');

-- 每个类型一张表
INSERT INTO PUB_RES_TABLE (SERIAL_NO, RES_TYPE_ID, TABLE_NAME, ORDER_NO, PRE_TAB_REL_FIELD, THIS_TAB_REL_FIELD, PRE_TABLE, HASRESTYPEFIELD) VALUES (1, 205, 'SPC_ROOM', 1, NULL, NULL, NULL, '0');
INSERT INTO PUB_RES_TABLE (SERIAL_NO, RES_TYPE_ID, TABLE_NAME, ORDER_NO, PRE_TAB_REL_FIELD, THIS_TAB_REL_FIELD, PRE_TABLE, HASRESTYPEFIELD) VALUES (2, 302, 'RME_RACK', 1, NULL, NULL, NULL, '0');

-- 205 机房: 20501 机房ID(主键, 序列), 20502 机房编号, 20503 机房名称(名称属性)
INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES (20501, 205, '机房ID', NULL, 'ROOM_ID', 4, 24, '0', '0', '0', '1', '1', 'SPC_ROOM', 'ROOM_ID', 4, 24, '1', 'SEQ_SPC_ROOM_ID', 0, 0, NULL, NULL, 1, 1);
INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES (20502, 205, '机房编号', NULL, 'ROOM_NO', 4, 50, '0', '1', '1', '0', '1', 'SPC_ROOM', 'ROOM_NO', 4, 50, '0', NULL, 0, 0, NULL, NULL, 2, 2);
INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES (20503, 205, '机房名称', NULL, 'CHINA_NAME', 4, 100, '0', '2', '0', '0', '1', 'SPC_ROOM', 'CHINA_NAME', 4, 100, '0', NULL, 0, 0, NULL, NULL, 3, 3);

-- 302 机架: 30201 机架ID(主键, 序列), 30202 机架编号, 30203 机架名称(名称属性, 按命名规则1命名),
-- 30204 所属机房(关系字段), 30205 专业(下拉列表, 取 PUB_SPECIALITY)
INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES (30201, 302, '机架ID', NULL, 'RACK_ID', 4, 24, '0', '0', '0', '1', '1', 'RME_RACK', 'RACK_ID', 4, 24, '1', 'SEQ_RME_RACK_ID', 0, 0, NULL, NULL, 1, 1);
INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES (30202, 302, '机架编号', NULL, 'RACK_NO', 4, 50, '0', '1', '1', '0', '1', 'RME_RACK', 'RACK_NO', 4, 50, '0', NULL, 0, 0, NULL, NULL, 2, 2);
INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES (30203, 302, '机架名称', NULL, 'RACK_NAME', 4, 100, '2', '2', '1', '0', '1', 'RME_RACK', 'RACK_NAME', 4, 100, '0', NULL, 0, 0, NULL, NULL, 3, 3);
INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES (30204, 302, '所属机房', NULL, 'ROOM_ID', 4, 24, '0', '0', '1', '1', '1', 'RME_RACK', 'ROOM_ID', 4, 24, '0', NULL, 0, 0, NULL, NULL, 4, 4);
INSERT INTO PUB_OBJECT_PROPERTY (PROPERTY_ID, RES_TYPE_ID, FIELD_DESCRIPTION, DISPLAY_VIEW, FIELD_NAME, FIELD_TYPE, FIELD_SIZE, GEOMETRY_FIELD, IS_DISPLAY, IS_NULL, IS_READONLY, DISPLAY_STYLE, FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, FIELD_UPDATE_TYPE, FIELD_UPDATE_SIZE, IS_KEYFIELD, SEQUENCE_NAME, MIN, MAX, VALIDSTARTCHAR, VALIDCHAR, PROPERTY_ORDER, QUERY_ORDER) VALUES (30205, 302, '专业', NULL, 'SPECIALITY_ID', 1, 10, '0', '1', '1', '0', '3', 'RME_RACK', 'SPECIALITY_ID', 1, 10, '0', NULL, 0, 0, NULL, NULL, 5, 5);

-- 30205 的下拉项: SELECT SPECIALITY_ID,SPECIALITY FROM PUB_SPECIALITY WHERE DELETE_STATE='0'
INSERT INTO PUB_DROP_ITEM (COMBOBOXID, ITEM, ISSQL, TABLE_NAME, FIELD_NAME, KEY_FIELD_NAME, QUERY_CONDITION, SQL_SELECT) VALUES (30205, NULL, '0', 'PUB_SPECIALITY', 'SPECIALITY', 'SPECIALITY_ID', 'DELETE_STATE=''0''', NULL);

-- 专业为 3 (传输) 时显示机架编号
INSERT INTO PUB_DISPLAY_CONF (RES_TYPE_ID, PROPERTY_ID, ACTIVE_PROPERTY_ID, ITEM, IS_DISPLAY, USAGE) VALUES (302, 30202, 30205, '3', '1', '1');

-- 机架编号缺省值
INSERT INTO PUB_TEXT_DEFAULT (EDITBOXID, ITEM, DEFAULT_VALUE) VALUES (30202, NULL, '01');

-- 机房编号不能重复
INSERT INTO PUB_RES_UPDATE_UNIQUE (RES_TYPE_ID, UNIQUE_FIELD_NAME, UNIQUE_MESSAGE) VALUES (205, 'ROOM_NO', '机房编号已存在');

-- 205 机房 -> 302 机架: RME_RACK.ROOM_ID 存机房ID
INSERT INTO PUB_RES_RELATION (RELATION_ID, A_RES_TYPE_ID, Z_RES_TYPE_ID, IS_P_C_RELATION, RELATED_TABLE, A_RELATED_FIELD, Z_RELATED_FIELD, A_RESTYPEID_FIELD, Z_RESTYPEID_FIELD, PROPERTY_ID) VALUES (1, 205, 302, '1', 'RME_RACK', 'ROOM_ID', 'RACK_ID', NULL, NULL, 30204);

-- ===================================================================================
-- 命名规则 1: 机架名称 = 机架编号 + '号机架'
-- ===================================================================================

INSERT INTO PUB_NAME_RULE (RULE_ID, RES_TYPE_ID, PROPERTY_ID, RULE_DESC, USEAGE, IS_UNIQUE, DELETE_STATE) VALUES (1, 302, 30203, '机架名称: 机架编号+号机架', '1', '0', '0');
INSERT INTO PUB_NAME_OPTION (OPTION_ID, OPTION_DESC, OPTION_VALUE, PROPERTY_ID, RES_TYPE_ID, USE_TYPE, DELETE_STATE) VALUES (1, '机架编号', NULL, 30202, 302, 1, '0');
INSERT INTO PUB_NAME_OPTION (OPTION_ID, OPTION_DESC, OPTION_VALUE, PROPERTY_ID, RES_TYPE_ID, USE_TYPE, DELETE_STATE) VALUES (2, '号机架', '号机架', NULL, NULL, 0, '0');
INSERT INTO PUB_NAME_RULE_DETAIL (RULE_ID, OPTION_ID, SERIAL_NO, DELETE_STATE) VALUES (1, 1, 1, '0');
INSERT INTO PUB_NAME_RULE_DETAIL (RULE_ID, OPTION_ID, SERIAL_NO, DELETE_STATE) VALUES (1, 2, 2, '0');
-- 期权1 取本对象的值: 路由两步都是 302
INSERT INTO PUB_NAME_OPTION_ROUTE (OPTION_ID, SERIAL_NO, RES_TYPE_ID, RELATION_PROPERTY_ID, RELATION_FIELD_ID, DELETE_STATE) VALUES (1, 1, 302, NULL, NULL, '0');
INSERT INTO PUB_NAME_OPTION_ROUTE (OPTION_ID, SERIAL_NO, RES_TYPE_ID, RELATION_PROPERTY_ID, RELATION_FIELD_ID, DELETE_STATE) VALUES (1, 2, 302, NULL, NULL, '0');

-- ===================================================================================
-- 资源模板: 组合模板实例 1 = 一个机房(单元模板1) 下两个机架(单元模板2, 3)
-- ===================================================================================

INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID, ICON_ID, ARRANGE_PATTERN_ID) VALUES (1, '标准机房', 205, NULL, NULL);
INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID, ICON_ID, ARRANGE_PATTERN_ID) VALUES (2, '01号机架', 302, NULL, NULL);
INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID, ICON_ID, ARRANGE_PATTERN_ID) VALUES (3, '02号机架', 302, NULL, NULL);
INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (1, 20503, '模板机房', 'SPC_ROOM', 'CHINA_NAME');
INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (2, 30202, '01', 'RME_RACK', 'RACK_NO');
INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (2, 30205, '3', 'RME_RACK', 'SPECIALITY_ID');
INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (3, 30202, '02', 'RME_RACK', 'RACK_NO');
INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (3, 30205, '3', 'RME_RACK', 'SPECIALITY_ID');
INSERT INTO PUB_TEMP_COMB (SEQ_ID, TEMP_COMB_ID, TEMP_COMB_DESC, TEMP_ID, RES_TYPE_ID, A_POS_X, A_POS_Y, Z_POS_X, Z_POS_Y, WIDTH, HEIGHT, GRAPH_ID, MFR_ID) VALUES (1, 1, '机房带两个机架', 1, 205, 0, 0, 100, 100, 100, 100, 0, NULL);
INSERT INTO PUB_TEMP_COMB_DTL (SEQ_ID, TEMP_COMB_ID, TEMP_ID, SERIALNO, OBJECT_COUNT, A_POS_X, A_POS_Y, Z_POS_X, Z_POS_Y, WIDTH, HEIGHT, GRAPH_ID, ROW_NUM, COL_NUM) VALUES (1, 1, 2, 1, 1, 0, 0, 10, 50, 10, 50, 0, 1, 1);
INSERT INTO PUB_TEMP_COMB_DTL (SEQ_ID, TEMP_COMB_ID, TEMP_ID, SERIALNO, OBJECT_COUNT, A_POS_X, A_POS_Y, Z_POS_X, Z_POS_Y, WIDTH, HEIGHT, GRAPH_ID, ROW_NUM, COL_NUM) VALUES (2, 1, 3, 2, 1, 10, 0, 20, 50, 10, 50, 0, 1, 2);
INSERT INTO PUB_TEMP_COMB_INST (INST_ID, INST_DESC, RES_TYPE_ID, COMB_SEQ_ID) VALUES (1, '机房带两个机架', 205, 1);
INSERT INTO PUB_TEMP_COMB_INST_DATA (INST_ID, KEY_ID, PARENT_KEY_ID, COMP_SEQ_ID, DTL_SEQ_ID) VALUES (1, 1, -1, 1, 1);
INSERT INTO PUB_TEMP_COMB_INST_DATA (INST_ID, KEY_ID, PARENT_KEY_ID, COMP_SEQ_ID, DTL_SEQ_ID) VALUES (1, 2, -1, 1, 2);

-- ===================================================================================
-- 样例资源: 机房 000102050000000000000001 下机架 000103020000000000000001
-- ===================================================================================

INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('0001' || '0205' || LPAD(SEQ_SPC_ROOM_ID.NEXTVAL, 16, '0'), 'R001', '一号机房', '0');
INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, ROOM_ID, SPECIALITY_ID, DELETE_STATE) VALUES ('0001' || '0302' || LPAD(SEQ_RME_RACK_ID.NEXTVAL, 16, '0'), '01', '01号机架', '000102050000000000000001', 3, '0');

-- ===================================================================================
-- 员工、角色与数据范围: 员工 1 (登录名 admin, 口令 Admin123), 角色 1, 区域 1, 专业 1..3
-- ===================================================================================

INSERT INTO DEPARTMENT_LEVEL (DEPT_LEVEL_ID, LEVEL_NAME) VALUES (1, '省公司');
INSERT INTO DEPARTMENT (DEPT_ID, DEPT_NAME) VALUES (1, '网络维护中心');
INSERT INTO WORK_GROUP (WORK_GROUP_ID, NAME) VALUES (1, '系统管理组');
INSERT INTO TITLE (TITLE_ID, TITLE_NAME) VALUES (1, '管理员');

-- PASSWORD: DealPWD.encrypt("Admin123") (UTF-8 字节的 Base64), 客户端登录时送同样的形式
INSERT INTO STAFF (STAFF_ID, NAME, LOGIN_NAME, PASSWORD, STAFF_ALIAS, EMAIL, PHONE_NO, SITE_ID, WORKGROUP_ID, DEPARTMENT, DEPT_LEVEL_ID, TITLE, STATE, EFF_DATE, EXP_DATE, PWD_MOD_DATE, REMARK, DELETE_STATE) VALUES (1, '系统管理员', 'admin', 'QWRtaW4xMjM=', 'admin', 'admin@localhost', NULL, 1, 1, '网络维护中心', 1, 1, 'K0A', DATE '2000-01-01', DATE '2099-12-31', SYSDATE, NULL, '0');
INSERT INTO STAFF_WORKGRP (STAFF_ID, WORK_GROUP_ID, ISBASIC) VALUES (1, 1, '1');

INSERT INTO QUYU (QYID, QYMC, SJQY) VALUES ('1', '全省', NULL);
INSERT INTO SPC_REGION (REGION_ID, SUPER_REGION_ID, DELETE_STATE) VALUES ('1', NULL, '0');
INSERT INTO SPECIALITY (SPECIALITYID, CHINESENAME) VALUES (1, '机房');
INSERT INTO SPECIALITY (SPECIALITYID, CHINESENAME) VALUES (2, '设备');
INSERT INTO SPECIALITY (SPECIALITYID, CHINESENAME) VALUES (3, '传输');

INSERT INTO ROLES (ROLE_ID, NAME, STATE, EFF_DATE, EXP_DATE, SPECIALITY_ID, DELETE_STATE) VALUES (1, '资源管理员', 'L0A', DATE '2000-01-01', DATE '2099-12-31', 2, '0');
INSERT INTO ROLEGRP (ROLE_GROUP_ID, GROUPNAME, DELETE_STATE) VALUES (1, '管理员组', '0');
INSERT INTO GROUP_ROLE (GROUP_ID, ROLE_ID, ROLE_TYPE) VALUES (1, 1, '0');
INSERT INTO STAFF_ROLE (STAFF_ID, ROLE_ID, GROUP_ID, ROLE_EFF_UNIT, OFFSET1, DURATION1, OFFSET2, DURATION2, EFF_DATE, EXP_DATE, ROLE_TYPE, STATE, STATE_DATE) VALUES (1, 1, NULL, NULL, NULL, NULL, NULL, NULL, DATE '2000-01-01', DATE '2099-12-31', '0', 'L0A', SYSDATE);
INSERT INTO ROLE_QUYU (STAFF_ID, WORK_GROUP_ID, ROLE_GROUP_ID, ROLE_ID, QYID) VALUES (1, NULL, NULL, 1, '1');
INSERT INTO ROLE_SPECIALITY (STAFF_ID, WORK_GROUP_ID, ROLE_GROUP_ID, ROLE_ID, SPECIALITYID) VALUES (1, NULL, NULL, 1, 1);
INSERT INTO ROLE_SPECIALITY (STAFF_ID, WORK_GROUP_ID, ROLE_GROUP_ID, ROLE_ID, SPECIALITYID) VALUES (1, NULL, NULL, 1, 2);
INSERT INTO ROLE_SPECIALITY (STAFF_ID, WORK_GROUP_ID, ROLE_GROUP_ID, ROLE_ID, SPECIALITYID) VALUES (1, NULL, NULL, 1, 3);
INSERT INTO STAFF_QUERY (STAFF_ID, QUERY_ID) VALUES (1, 205);
INSERT INTO STAFF_QUERY (STAFF_ID, QUERY_ID) VALUES (1, 302);

-- 机架的数据权限: 路由 1 按专业判定, 机架的专业取 RME_RACK.SPECIALITY_ID (属性 30205)
-- 判定SQL 为 createAuthoritySQL(302, 1) 生成的文本: 取路由区域资源类型(机架)的主键, 专业由 findSpecialityByRouteAndValue 按主键取
INSERT INTO PUB_RESROUTE (ROUTE_ID, ROUTE_NAME, RES_TYPE_ID, ROUTE_TYPE, AREA_RES_TYPE_ID, SPECIALITY_PROPERTY_ID) VALUES (1, '机架专业', 302, '2', 302, 30205);
INSERT INTO PUB_RESROUTE_DETAIL (ROUTE_ID, RES_TYPE_ID, ROUTE_ORDER, OPERATOR) VALUES (1, 302, 1, '0');
INSERT INTO PUB_RESROUTE_SPECIALITY (ROUTE_ID, RES_TYPE_ID, SPECIALITY_ID, PROPERTY_VALUE) VALUES (1, 302, 3, '3');
INSERT INTO PUB_RESROUTE_SQL (ROUTE_ID, ROUTE_SQL) VALUES (1, 'SELECT DISTINCT a.RACK_ID,a.RACK_NAME FROM  RME_RACK a WHERE  a.RACK_ID=? AND  a.DELETE_STATE = ''0''  ORDER BY a.RACK_ID');
-- 机架的操作角色: 操作方式 1..3 都归角色 1
INSERT INTO PUB_OPERATION_ROLE (RES_TYPE_ID, OPR_MODE, ROLE_ID) VALUES (302, '1', 1);
INSERT INTO PUB_OPERATION_ROLE (RES_TYPE_ID, OPR_MODE, ROLE_ID) VALUES (302, '2', 1);
INSERT INTO PUB_OPERATION_ROLE (RES_TYPE_ID, OPR_MODE, ROLE_ID) VALUES (302, '3', 1);

-- 机房的编号、名称冗余到图形库 GIS.MAP_ROOM (UpdateRelMapProperty), FIELDTYPE 1 文本
INSERT INTO MAP_REDUNDANCE (RESTABLENAME, MAPTABLENAME, MAPUSER, REDUNDANCEFIELD, FIELDTYPE) VALUES ('SPC_ROOM', 'MAP_ROOM', 'GIS', 'ROOM_NO', 1);
INSERT INTO MAP_REDUNDANCE (RESTABLENAME, MAPTABLENAME, MAPUSER, REDUNDANCEFIELD, FIELDTYPE) VALUES ('SPC_ROOM', 'MAP_ROOM', 'GIS', 'CHINA_NAME', 1);

-- 客户端版本 1 的最新模块 1 (登录请求 module_id>=1 时不需升级)
INSERT INTO SOFT_VERSION (VERSION_ID, MODULE_ID, STATE, IS_UPDATE, STORE_HOSTIP, STORE_HOSTNAME, STORE_TYPE, CURRENT_DIR, OLD_DIR, USER_NAME, USER_PASSWORD) VALUES (1, 1, 'S1A', '0', '127.0.0.1', 'localhost', 'FTP', '/resmaster/client', '/resmaster/client.old', 'anonymous', NULL);

-- LDAP 认证服务 (Role_LDAP / StaffDAOOracle_LDAP 读接口 ldapconnection): 本机 389 端口
INSERT INTO PUB_INTERFACE_CONF (INTERFACE_ID, INTERFACE_DESC, INTERFACE_CODE, INTERFACE_TYPE, METHOD_TYPE, METHOD_NAME, DATABASE_NAME, USER_NAME, PASSWORD, IS_QUERYMODULE, QUERY_ID, IP, DATABASE_TYPE, CHARACTERSET_NAME, RES_TYPE_ID) VALUES (1, 'LDAP认证', 'ldapconnection', 0, NULL, 'o=exampleorg', 'inetOrgPerson', NULL, NULL, 0, NULL, '127.0.0.1:389', NULL, NULL, NULL);

-- 资源类型功能
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (20501, 1, '机房管理', 205, '1');
INSERT INTO PUB_FUNCTION_CONF (FUNCTION_ID, SPECIALITY_ID, FUNCTION_DESC, RES_TYPE_ID, ACTION) VALUES (30202, 2, '机架管理', 302, '1');

-- part 11: logic second half (dispatch, optroad, service): trs_service rows (maintype/subtype from the
-- code's own request samples and output subtypes where it names them, else the class name)
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'getOptSectCoreSide', 'com.talletia.resmaster.logic.dispatch.optroad.OptSectCoreSide', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'getOptRoadNo_Name', 'com.talletia.resmaster.logic.dispatch.optroad.OptRoadNaming', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'OptRoadRoute', 'com.talletia.resmaster.logic.dispatch.optroad.OptRoadRoute', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'PortRoute', 'com.talletia.resmaster.logic.dispatch.optroad.PortRoute', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'OptRoadSaveRoute', 'com.talletia.resmaster.logic.dispatch.optroad.OptRoadSaveRoute', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'RelayOptSect', 'com.talletia.resmaster.logic.dispatch.optroad.RelayOptSect', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'OptStationsFiberNNR', 'com.talletia.resmaster.logic.dispatch.optroad.OptStationsFiberNNR', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransChannelRoute', 'com.talletia.resmaster.logic.dispatch.channel.service.TransChannelRouteImpl', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransOptChannelRoute', 'com.talletia.resmaster.logic.dispatch.channel.service.TransOptChannelRouteImpl', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'BatchChannelCondition', 'com.talletia.resmaster.logic.dispatch.channel.service.BatchChannelCondition', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransServiceForDispatch', 'com.talletia.resmaster.logic.dispatch.service.TransServiceForDispatch', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransPathForBoth', 'com.talletia.resmaster.logic.dispatch.service.TransPathForBoth', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransManualRoute', 'com.talletia.resmaster.logic.dispatch.path.javabean.TransManualRoute', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransSelectChannel', 'com.talletia.resmaster.logic.dispatch.service.TransSelectChannelImpl', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransCircuitSelectChannel', 'com.talletia.resmaster.logic.dispatch.circuit.TransCircuitSelectChannelImpl', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransServiceForGetNameNo', 'com.talletia.resmaster.logic.dispatch.service.TransServiceForGetNameNo', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransCircuitNaming', 'com.talletia.resmaster.logic.dispatch.circuit.TransCircuitNamingImpl', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransCircuitCoding', 'com.talletia.resmaster.logic.dispatch.circuit.TransCircuitCodingImpl', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransCircuitNePath', 'com.talletia.resmaster.logic.dispatch.circuit.TransCircuitNePathImpl', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransCircuitRoute', 'com.talletia.resmaster.logic.dispatch.circuit.TransCircuitRouteImpl', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_dispatch', 'TransServiceForBatchModify', 'com.talletia.resmaster.logic.dispatch.service.TransServiceForBatchModify', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('TRS', 'GETCIRCUITROUTE', 'com.talletia.resmaster.logic.dispatch.uniService.TransServiceForGetCircuitRoute', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('TRS', 'GETTSNO', 'com.talletia.resmaster.logic.dispatch.uniService.TransServiceForConversionTsNo', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('TRS', 'UNIVERSAL', 'com.talletia.resmaster.logic.dispatch.uniService.TransServiceForUniversal', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('TRS', 'ROUTE_ANALYSE', 'com.talletia.resmaster.logic.dispatch.uniService.TransServiceForRouteAnalyse', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('TRS', 'UNIVERSAL_SERVICE', 'com.talletia.resmaster.logic.service.buiz.CommonQryIbatis', NULL);

-- part 10: logic first half: trs_service rows (maintype/subtype from the code's samples and
-- constants; where the code names none, maintype is the package's business and subtype the class)
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_delete', 'trs_ne', 'com.talletia.resmaster.logic.common.service.TransActionIfTrueImpl', '<if>select count(*) count, ''网元上还有复用段, 不能删除'' errormsg from trs_seg where delete_state=''0'' and (a_id=? or z_id=?)</if><action>update trs_ne set delete_state=''1'', delete_time=sysdate where ne_id=?</action>');
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('logic_delete', 'trs_seg', 'com.talletia.resmaster.logic.common.service.TransActionIfTrueImpl', '<if>select count(*) count, ''复用段上还有时隙, 不能删除'' errormsg from trs_ts where delete_state=''0'' and seg_id=?</if><action>update trs_seg set delete_state=''1'', delete_time=sysdate where seg_id=?</action>');
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('Common', 'TransExecuteSP', 'com.talletia.resmaster.logic.common.service.TransExecuteSP', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('AccessPub', 'StatPortRatio', 'com.talletia.resmaster.logic.an.stat.javabean.UserPortStat', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('Data', 'ProcedureCall', 'com.talletia.resmaster.logic.dat.service.ProcedureCall', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('Data', 'EPQPCOPY', 'com.talletia.resmaster.logic.dat.service.EQPCopy', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('Data', 'VLANQUERYUNIQUE', 'com.talletia.resmaster.logic.dat.service.VlanQueryUnique', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('Data', 'CircuitRoute', 'com.talletia.resmaster.logic.dat.service.CircuitRoute', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'mIPSplitBySubMask', 'com.talletia.resmaster.logic.ipmanage.service.mIPSplitBySubMask', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'mssepipsegment', 'com.talletia.resmaster.logic.ipmanage.service.mssepipsegment', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'm1sepipsegment', 'com.talletia.resmaster.logic.ipmanage.service.m1sepipsegment', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'IP地址自动合并', 'com.talletia.resmaster.logic.ipmanage.service.automerge', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'CircuitAttemperRoute', 'com.talletia.resmaster.logic.ipmanage.service.CircuitAttemperRoute', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'CircuitQuery', 'com.talletia.resmaster.logic.ipmanage.service.CircuitQuery', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'CircuitQuery_ByID', 'com.talletia.resmaster.logic.ipmanage.service.CircuitQuery_ByID', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'OptAttemper', 'com.talletia.resmaster.logic.ipmanage.service.OptAttemper', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'TsInfo', 'com.talletia.resmaster.logic.ipmanage.service.TsInfo', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'TsTopoInfo', 'com.talletia.resmaster.logic.ipmanage.service.TsTopoInfo', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'TsTopoExcel', 'com.talletia.resmaster.logic.ipmanage.service.TsTopoExcel', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('IPManage', 'WaveExcel', 'com.talletia.resmaster.logic.ipmanage.service.WaveExcel', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('TransStat', 'StatCirAddDel', 'com.talletia.resmaster.logic.transstat.service.StatCirAddDel', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('TransStat', 'StatCirEW', 'com.talletia.resmaster.logic.transstat.service.StatCirEW', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('TransStat', 'StatCardPortUsed', 'com.talletia.resmaster.logic.transstat.service.StatCardPortUsed', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'CirQuery', 'com.talletia.resmaster.logic.querystat.javabean.CirQuery', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'CirQueryByCha', 'com.talletia.resmaster.logic.querystat.javabean.CirQueryByCha', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'CirQueryByNe', 'com.talletia.resmaster.logic.querystat.javabean.CirQueryByNe', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'CirQueryBySegList', 'com.talletia.resmaster.logic.querystat.javabean.CirQueryBySegList', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'CirSegQueryBySegList', 'com.talletia.resmaster.logic.querystat.javabean.CirSegQueryBySegList', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'CirDetailQueryByCha', 'com.talletia.resmaster.logic.querystat.javabean.CirDetailQueryByCha', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'CirDetailQueryBySeg', 'com.talletia.resmaster.logic.querystat.javabean.CirDetailQueryBySeg', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'ChaQueryByNe', 'com.talletia.resmaster.logic.querystat.javabean.ChaQueryByNe', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'ChaQueryBySeg', 'com.talletia.resmaster.logic.querystat.javabean.ChaQueryBySeg', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'ChaDetailQueryBySeg', 'com.talletia.resmaster.logic.querystat.javabean.ChaDetailQueryBySeg', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'AllChaNesQuerysByAZ', 'com.talletia.resmaster.logic.querystat.javabean.AllChaNesQuerysByAZ', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'SegQueryByCirList', 'com.talletia.resmaster.logic.querystat.javabean.SegQueryByCirList', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'SegQueryByChaList', 'com.talletia.resmaster.logic.querystat.javabean.SegQueryByChaList', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'SegQueryByOptRoad', 'com.talletia.resmaster.logic.querystat.javabean.SegQueryByOptRoad', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('QueryStat', 'NeQueryByCha', 'com.talletia.resmaster.logic.querystat.javabean.NeQueryByCha', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('EXC', 'BindDataExcStat', 'com.talletia.resmaster.logic.exc.service.EXCDataAdmin', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('EXC', 'GetTrsCircuitInfo', 'com.talletia.resmaster.logic.exc.service.EXCGetTrsCircuitInfo', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('EXC', 'GetValidUserPort', 'com.talletia.resmaster.logic.exc.service.EXCGetValidUserPort', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('EXC', 'PropertyValueIsUnique', 'com.talletia.resmaster.logic.exc.service.EXCPropertyValueIsUnique', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('EXC', 'SumCapaByNode', 'com.talletia.resmaster.logic.exc.service.EXCSumCapability', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('EXC', 'SumCapaByExcStation', 'com.talletia.resmaster.logic.exc.service.EXCSumCapability', NULL);
INSERT INTO TRS_SERVICE (MAINTYPE, SUBTYPE, CLASS, SQL) VALUES ('EXC', 'SumCodeAdmin', 'com.talletia.resmaster.logic.exc.service.EXCSumCodeAdmin', NULL);
