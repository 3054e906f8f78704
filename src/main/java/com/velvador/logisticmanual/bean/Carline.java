/*
 * Holds one route record as fifteen String fields: source, target and parent each stored as a code
 * with a name, plus vehicle length, style and content, an active flag, an operator and two
 * timestamps. The only constructor sets every field, getters and setters read or replace them one
 * at a time without checks, and toString prints them all.
 */
package com.velvador.logisticmanual.bean;

public class Carline {
    private String Id;
    private String MemberId;
    /**
     * Each code is stored beside its name, but nothing keeps the pair consistent: setSourceCode
     * leaves SourceName as it was, and the same holds for the target and parent pairs.
     */
    private String SourceCode;
    private String SourceName;
    private String TargetCode;
    private String TargetName;
    /**
     * ParentCode and ParentName are stored like the source and target pairs, and no relation to
     * them is checked here.
     */
    private String ParentCode;
    private String ParentName;
    private String CarLength;
    private String CarStyle;
    private String VehicleContent;
    /**
     * Active is text rather than a boolean, so any check compares strings, and different spellings
     * of the same state do not match.
     */
    private String Active;
    private String Operator;
    /**
     * UpdateTime and CreateTime are independent strings; no setter changes UpdateTime when another
     * field changes.
     */
    private String UpdateTime;
    private String CreateTime;

    /**
     * The constructor takes fifteen positional Strings, so swapping two such as sourceName and
     * targetName compiles and reverses the route.
     */
    public Carline(String id, String memberId, String sourceCode, String sourceName, String targetCode, String targetName, String parentCode, String parentName, String carLength, String carStyle, String vehicleContent, String active, String operator, String updateTime, String createTime) {
        // No this is needed because the fields are capitalized and the parameters are not.
        Id = id;
        MemberId = memberId;
        SourceCode = sourceCode;
        SourceName = sourceName;
        TargetCode = targetCode;
        TargetName = targetName;
        ParentCode = parentCode;
        ParentName = parentName;
        CarLength = carLength;
        CarStyle = carStyle;
        VehicleContent = vehicleContent;
        Active = active;
        Operator = operator;
        UpdateTime = updateTime;
        CreateTime = createTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getSourceCode() {
        return SourceCode;
    }

    /**
     * Setters accept any value, null included.
     */
    public void setSourceCode(String sourceCode) {
        SourceCode = sourceCode;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public String getTargetCode() {
        return TargetCode;
    }

    public void setTargetCode(String targetCode) {
        TargetCode = targetCode;
    }

    public String getTargetName() {
        return TargetName;
    }

    public void setTargetName(String targetName) {
        TargetName = targetName;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getCarLength() {
        return CarLength;
    }

    public void setCarLength(String carLength) {
        CarLength = carLength;
    }

    public String getCarStyle() {
        return CarStyle;
    }

    public void setCarStyle(String carStyle) {
        CarStyle = carStyle;
    }

    public String getVehicleContent() {
        return VehicleContent;
    }

    public void setVehicleContent(String vehicleContent) {
        VehicleContent = vehicleContent;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        // Every field is printed in declaration order with its value quoted, and null shows as
        // 'null'.
        return "Carline{" +
                "Id='" + Id + '\'' +
                ", MemberId='" + MemberId + '\'' +
                ", SourceCode='" + SourceCode + '\'' +
                ", SourceName='" + SourceName + '\'' +
                ", TargetCode='" + TargetCode + '\'' +
                ", TargetName='" + TargetName + '\'' +
                ", ParentCode='" + ParentCode + '\'' +
                ", ParentName='" + ParentName + '\'' +
                ", CarLength='" + CarLength + '\'' +
                ", CarStyle='" + CarStyle + '\'' +
                ", VehicleContent='" + VehicleContent + '\'' +
                ", Active='" + Active + '\'' +
                ", Operator='" + Operator + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}
