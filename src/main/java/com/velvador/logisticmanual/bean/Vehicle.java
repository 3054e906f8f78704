/*
 * Holds one vehicle channel entry as twenty-two string fields that tie a route id and a member id
 * to endpoints, contacts, location, vehicle length and type, service rules and status flags, plus
 * a view time and a creation time. A single positional constructor fills every field at once;
 * afterwards getters and setters read and replace fields one by one without any checks. toString
 * prints the full state in field order.
 */
package com.velvador.logisticmanual.bean;

/**
 * 用车渠道
 */

public class Vehicle {


    //序号
    private String Id;
    //路由编号
    private String RouteId;
    //用户编号
    private String MemberId;
    //图标
    private String LogoImage;
    //渠道
    private String Caption;
    //是否认证
    private String AuthType;
    //源位置
    private String Source;
    //中转地址
    private String Middle;
    //目标地址
    private String Target;
    //负责人
    private String Manager;
    //电话
    private String Telephone;
    //市县
    private String TownName;
    //场站
    private String YardName;
    //地址
    private String Address;
    //距离
    private String Distance;
    /**
     * Kept as text with no parsing, so whatever format the caller supplies is stored and returned
     * unchanged; the same applies to CarType below.
     */
    private String CarLength;
    private String CarType;
    //服务规则
    private String LogData;
    //是否VIP
    private String IsVIP;
    //是否收藏
    private String Favorite;
    /**
     * Changes only through the constructor or setViewTime; no code here updates it automatically.
     */
    private String ViewTime;
    //日期
    private String CreateTime;
    /**
     * Takes all twenty-two values positionally in exactly the field order; unlike Rank and Route
     * there is no overload that omits IsVIP, so a field is null only when null is passed. Because
     * every parameter is a String, swapping two, e.g. CarLength and CarType at positions sixteen
     * and seventeen, still compiles and stores each value in the other field.
     */
    public Vehicle(String Id,String RouteId,String MemberId,String LogoImage,String Caption,String AuthType,
                   String Source,String Middle,String Target,String Manager,String Telephone,String TownName,
                   String YardName,String Address,String Distance,String CarLength,String CarType,String LogData,
                   String IsVIP,String Favorite,String ViewTime,String CreateTime){
        // Parameters share their fields' names, so the this. prefix is what directs each
        // assignment to the object rather than back to the parameter.
        this.Id=Id;
        this.RouteId=RouteId;
        this.MemberId=MemberId;
        this.LogoImage=LogoImage;
        this.Caption=Caption;
        this.AuthType=AuthType;
        this.Source=Source;
        this.Middle=Middle;
        this.Target=Target;
        this.Manager=Manager;
        this.Telephone=Telephone;
        this.TownName=TownName;
        this.YardName=YardName;
        this.Address=Address;
        this.Distance=Distance;
        this.CarLength=CarLength;
        this.CarType=CarType;
        this.LogData=LogData;
        this.IsVIP=IsVIP;
        this.Favorite=Favorite;
        this.ViewTime=ViewTime;
        this.CreateTime=CreateTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRouteId() {
        return RouteId;
    }

    public void setRouteId(String routeId) {
        RouteId = routeId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getAuthType() {
        return AuthType;
    }

    public void setAuthType(String authType) {
        AuthType = authType;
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

    public String getManager() {
        return Manager;
    }

    public void setManager(String manager) {
        Manager = manager;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getCarLength() {
        return CarLength;
    }

    /**
     * Overwrites the stored length with the given text as is, null or empty included.
     */
    public void setCarLength(String carLength) {
        CarLength = carLength;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public String getLogData() {
        return LogData;
    }

    public void setLogData(String logData) {
        LogData = logData;
    }

    public String getIsVIP() {
        return IsVIP;
    }

    public void setIsVIP(String isVIP) {
        IsVIP = isVIP;
    }

    public String getFavorite() {
        return Favorite;
    }

    public void setFavorite(String favorite) {
        Favorite = favorite;
    }

    public String getViewTime() {
        return ViewTime;
    }

    /**
     * Replaces the view time as given; nothing compares it with CreateTime or checks its format.
     */
    public void setViewTime(String viewTime) {
        ViewTime = viewTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order with single quotes around each value; null
        // fields print as 'null', so an unset field and the literal text null cannot be told apart
        // in the output.
        return "Vehicle{" +
                "Id='" + Id + '\'' +
                ", RouteId='" + RouteId + '\'' +
                ", MemberId='" + MemberId + '\'' +
                ", LogoImage='" + LogoImage + '\'' +
                ", Caption='" + Caption + '\'' +
                ", AuthType='" + AuthType + '\'' +
                ", Source='" + Source + '\'' +
                ", Middle='" + Middle + '\'' +
                ", Target='" + Target + '\'' +
                ", Manager='" + Manager + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", TownName='" + TownName + '\'' +
                ", YardName='" + YardName + '\'' +
                ", Address='" + Address + '\'' +
                ", Distance='" + Distance + '\'' +
                ", CarLength='" + CarLength + '\'' +
                ", CarType='" + CarType + '\'' +
                ", LogData='" + LogData + '\'' +
                ", IsVIP='" + IsVIP + '\'' +
                ", Favorite='" + Favorite + '\'' +
                ", ViewTime='" + ViewTime + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}
