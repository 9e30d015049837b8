/*
 * Carries one numbered code resource as plain text fields: its ID, region, serial-head node and
 * group, name, serial number, password, operation state, business type, amount, resource and
 * channel type, pool, grade, length flag and attribute. Every field is a String with no initial
 * value, so an unset field reads back as null, and each setter stores its argument unchanged with
 * no checks. Three fields pair an ID with a display value: regionCodeId with regionCode,
 * codeHeadId with codeHeadName, and codeGrade with codeGradeDesc.
 */
package com.talletia.resmaster.pipeline.connection.module;

/**
 * Mutable bean with only the implicit no-argument constructor, filled through setters and read
 * back through the matching getters.
 */
public class CodeResVO {
    /**
     * CODE号主键ID
     */
    private String codeId;

    /**
     * 归属地域
     */
    private String regionCodeId;
    /**
     * 归属地域描述
     */
    private String regionCode;

    /**
     * CODE流水号头表节点的系统ID
     */
    private String codeHeadId;

    /**
     * CODE流水号头名称
     */
    private String codeHeadName;

    /**
     * CODE资源组（标识那一批CODE号，相同一组的，标识为同一个）
     */
    private String codeGroupId;

    /**
     * 名称
     */
    private String codeName;

    /**
     * 流水号
     */
    private String codeNo;

    /**
     * 资源密码
     */
    private String password;

    /**
     * 操作状态表示流水号所处的状态
     */
    private String oprStateId;

    /**
     * 业务类型
     */
    private String codeType;

    /**
     * 金额
     */
    private String money;

    /**
     * 资源类型ID
     */
    private String resTypeId;

    /**
     * 渠道类型
     */
    private String channelType;

    /**
     * 号码池名称
     */
    private String poolName;

    /**
     * 号码级别
     */
    private String codeGrade;

    /**
     * 号码级别描述
     */
    private String codeGradeDesc;

    /**
     * 号码长度标识
     */
    private String codeLength;

    /**
     * 号码属性
     */
    private String codeAttri;

    /**
     * Has no description; it is stored and returned unchanged by setDireId and getDireId like the
     * other fields.
     */
    private String direId;

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setRegionCodeId(String regionCodeId) {
        this.regionCodeId = regionCodeId;
    }

    public void setCodeHeadId(String codeHeadId) {
        this.codeHeadId = codeHeadId;
    }

    public void setCodeGroupId(String codeGroupId) {
        this.codeGroupId = codeGroupId;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * codeNo and codeId are independent fields; setting one never updates the other.
     */
    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOprStateId(String oprStateId) {
        this.oprStateId = oprStateId;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * The amount is kept as text, so any arithmetic needs parsing by the caller, and no numeric
     * format is enforced here.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public void setCodeGrade(String codeGrade) {
        this.codeGrade = codeGrade;
    }

    /**
     * Stored as a String flag, not a number; this class does not define its allowed values.
     */
    public void setCodeLength(String codeLength) {
        this.codeLength = codeLength;
    }

    public void setCodeAttri(String codeAttri) {
        this.codeAttri = codeAttri;
    }

    public void setDireId(String direId) {
        this.direId = direId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getRegionCodeId() {
        return regionCodeId;
    }

    public String getCodeHeadId() {
        return codeHeadId;
    }

    public String getCodeGroupId() {
        return codeGroupId;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public String getPassword() {
        return password;
    }

    public String getOprStateId() {
        return oprStateId;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getMoney() {
        return money;
    }

    public String getResTypeId() {
        return resTypeId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getPoolName() {
        return poolName;
    }

    public String getCodeGrade() {
        return codeGrade;
    }

    public String getCodeLength() {
        return codeLength;
    }

    public String getCodeAttri() {
        return codeAttri;
    }

    public String getDireId() {
        return direId;
    }

    /**
     * The accessors for the three description fields come after all the others; each description
     * is set separately from its ID, so changing an ID never refreshes the description that goes
     * with it.
     */
    public String getCodeGradeDesc() {
        return codeGradeDesc;
    }

    public void setCodeGradeDesc(String codeGradeDesc) {
        this.codeGradeDesc = codeGradeDesc;
    }

    public String getCodeHeadName() {
        return codeHeadName;
    }

    public void setCodeHeadName(String codeHeadName) {
        this.codeHeadName = codeHeadName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
