/*
 * Holds one route search result as eighteen string fields: endpoints, coverage, town and yard,
 * manager, address, coordinates, distance, telephone, operator, IsVIP and type. Latitude,
 * Longitude, Repeat and Distance are stored as text, so any parsing or range check is left to
 * whoever reads them. Data enters through one of two positional constructors or the setters and
 * leaves through the getters and toString, with no validation anywhere in between.
 */
package com.velvador.logisticmanual.bean;

/**
 * 查询线路
 */

public class Route {
    //序号--线路编号
    private String Id;
    //城市代码
    private String CityCode;
    //源位置
    private String Source;
    //中转地址
    private String Middle;
    //目标地址
    private String Target;
    //线路覆盖
    private String Coverage;
    //市县名称
    private String TownName;
    //场站名称
    private String YardName;
    //负责人
    private String Manager;
    //地址
    private String Address;
    //纬度
    private String Latitude;
    //经度
    private String Longitude;
    //发货量
    private String Repeat;
    //距离
    private String Distance;
    //电话
    private String Telephone;
    //网上受理
    private String Operator;
    //是否VIP
    private String IsVIP;

    /**
     * Seventeen-argument form that leaves IsVIP null; type is always the last parameter, so here
     * the seventeenth argument is type.
     */
    public Route(String Id,String CityCode,String Source,String Middle,String Target,String Coverage,
                 String TownName,String YardName,String Manager,String Address,String Latitude,String Longitude,
                 String Repeat,String Distance,String Telephone,String Operator,String type){
        // The this. prefix is needed because each parameter has the same name as its field and
        // would otherwise hide it.
        this.Id=Id;
        this.CityCode=CityCode;
        this.Source=Source;
        this.Middle=Middle;
        this.Target=Target;
        this.Coverage=Coverage;
        this.TownName=TownName;
        this.YardName=YardName;
        this.Manager=Manager;
        this.Address=Address;
        this.Latitude=Latitude;
        this.Longitude=Longitude;
        this.Repeat=Repeat;
        this.Distance=Distance;
        this.Telephone=Telephone;
        this.Operator=Operator;
        // Assigning type before its declaration further down is legal, since in Java a field's
        // position in the class body does not limit its use inside constructors.
        this.type=type;
    }

    /**
     * Eighteen-argument form inserting IsVIP just before type: the seventeenth argument becomes
     * IsVIP and type moves to eighteenth, so a call written for one overload with one String too
     * many or too few silently lands values in the wrong fields.
     */
    public Route(String Id,String CityCode,String Source,String Middle,String Target,String Coverage,
                 String TownName,String YardName,String Manager,String Address,String Latitude,String Longitude,
                 String Repeat,String Distance,String Telephone,String Operator,String IsVIP,String type){
        this.Id=Id;
        this.CityCode=CityCode;
        this.Source=Source;
        this.Middle=Middle;
        this.Target=Target;
        this.Coverage=Coverage;
        this.TownName=TownName;
        this.YardName=YardName;
        this.Manager=Manager;
        this.Address=Address;
        this.Latitude=Latitude;
        this.Longitude=Longitude;
        this.Repeat=Repeat;
        this.Distance=Distance;
        this.Telephone=Telephone;
        this.Operator=Operator;
        this.IsVIP=IsVIP;
        this.type=type;
    }
    /**
     * Although declared after the constructors, this field is default-initialised to null before
     * any constructor body runs, like every other field here.
     */
    private String type;
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getMiddle() {
        return Middle;
    }

    public void setMiddle(String middle) {
        Middle = middle;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public String getCoverage() {
        return Coverage;
    }

    public void setCoverage(String coverage) {
        Coverage = coverage;
    }

    public String getTownName() {
        return TownName;
    }

    public void setTownName(String townName) {
        TownName = townName;
    }

    public String getYardName() {
        return YardName;
    }

    public void setYardName(String yardName) {
        YardName = yardName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLatitude() {
        return Latitude;
    }

    /**
     * Accepts any text; nothing checks that it parses as a number or lies within a latitude range,
     * and the same holds for setLongitude.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getRepeat() {
        return Repeat;
    }

    public void setRepeat(String repeat) {
        Repeat = repeat;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getType() {
        return type;
    }

    /**
     * Unlike most setters in this class the parameter name equals the field name, so this. is
     * required for the assignment to reach the field.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getManager() {
        return Manager;
    }

    public void setManager(String manager) {
        Manager = manager;
    }

    /**
     * Stays null for routes built with the seventeen-argument constructor unless set later.
     */
    public String getIsVIP() {
        return IsVIP;
    }

    public void setIsVIP(String isVIP) {
        IsVIP = isVIP;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order with type last, each in single quotes; null values
        // appear as 'null'.
        return "Route{" +
                "Id='" + Id + '\'' +
                ", CityCode='" + CityCode + '\'' +
                ", Source='" + Source + '\'' +
                ", Middle='" + Middle + '\'' +
                ", Target='" + Target + '\'' +
                ", Coverage='" + Coverage + '\'' +
                ", TownName='" + TownName + '\'' +
                ", YardName='" + YardName + '\'' +
                ", Manager='" + Manager + '\'' +
                ", Address='" + Address + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", Repeat='" + Repeat + '\'' +
                ", Distance='" + Distance + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", Operator='" + Operator + '\'' +
                ", IsVIP='" + IsVIP + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
