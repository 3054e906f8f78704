/*
 * Holds one entry of a categorised ranking as twenty string fields covering a route's endpoints,
 * contact details, location, vehicle size and type, service rules and status flags. Values go in
 * through either positional constructor or the per-field setters and come back out through the
 * matching getters with no conversion or checks, so nulls and empty strings pass through
 * unchanged. The two constructors differ only in whether IsVIP is taken, and toString renders
 * every field in declaration order.
 */
package com.velvador.logisticmanual.bean;

/**
 * 分类排行榜
 */

public class Rank {

    //序号
    private String Id;
    //线路id
    private String RouteId;
    //图标
    private String LogoImage;
    //类别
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
    //所属市县
    private String TownName;
    //所属场站
    private String YardName;
    //详细地址
    private String Address;
    //距离
    private String Distance;
    //车长
    private String CarLength;
    //车型
    private String CarType;
    //服务规则
    private String LogData;
    //是否VIP
    private String IsVIP;
    //是否收藏
    private String Favorite;
    //日期
    private String CreateTime;
    /**
     * Builds an entry from nineteen positional strings in field order but skips IsVIP, so that
     * field stays null until setIsVIP is called; in this form the eighteenth argument is Favorite
     * and the nineteenth is CreateTime.
     */
    public Rank(String Id,String RouteId,String LogoImage,String Caption,String AuthType,
                String Source,String Middle,String Target,String Manager,String Telephone,
                String TownName,String YardName,String Address,String Distance,String CarLength,
                String CarType,String LogData,String Favorite,String CreateTime){
        // Each parameter shadows the capitalised field of the same name, so the this. prefix is
        // what stores the value into the object instead of reassigning the parameter to itself.
        this.Id=Id;
        this.RouteId=RouteId;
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
        this.Favorite=Favorite;
        this.CreateTime=CreateTime;
    }
    /**
     * Twenty-argument form that also takes IsVIP, placed between LogData and Favorite: here the
     * eighteenth argument is IsVIP and Favorite moves to nineteenth, so because every parameter is
     * a String, a call that adds or drops one value still compiles but shifts the meaning of the
     * trailing arguments.
     */
    public Rank(String Id,String RouteId,String LogoImage,String Caption,String AuthType,
                String Source,String Middle,String Target,String Manager,String Telephone,
                String TownName,String YardName,String Address,String Distance,String CarLength,
                String CarType,String LogData,String IsVIP,String Favorite,String CreateTime){
        this.Id=Id;
        this.RouteId=RouteId;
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
        // The only assignment this overload makes that the nineteen-argument one does not.
        this.IsVIP=IsVIP;
        this.Favorite=Favorite;
        this.CreateTime=CreateTime;
    }

    public String getId() {
        return Id;
    }

    /**
     * Setters need no this. because the lowercase parameter differs from the capitalised field;
     * each replaces the stored value exactly as given, null included.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getRouteId() {
        return RouteId;
    }

    public void setRouteId(String routeId) {
        RouteId = routeId;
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

    /**
     * Returns null for entries built with the nineteen-argument constructor unless setIsVIP was
     * called afterwards.
     */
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        // Concatenates every field, IsVIP included, with each value wrapped in single quotes; a
        // null field prints as the text null inside the quotes, e.g. IsVIP='null', so a missing
        // value and the literal string null look the same in the output.
        return "Rank{" +
                "Id='" + Id + '\'' +
                ", RouteId='" + RouteId + '\'' +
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
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}
