/*
 * Holds one vehicle record as twelve String fields, all set together by the only constructor and
 * read or replaced one at a time through getters and setters that do no checks. Nothing is derived
 * or validated: ids, length, status and creation time stay as text, so callers compare them as
 * strings. Carinfo has the same fields without CarBody. toString lists every field for logging.
 */
package com.velvador.logisticmanual.bean;

public class Carb {
    /**
     * Fields start with a capital letter, so in the constructor and setters the bare name refers
     * to the field and the lower-case parameter needs no this prefix.
     */
    private String Id;
    private String StationId;
    private String MemberId;
    private String CarNumber;
    private String CarLength;
    private String CarStyle;
    private String CarPicture;
    private String CarBody;
    private String CarLicense;
    /**
     * Status and StatusName are stored independently; setting one through its setter leaves the
     * other unchanged.
     */
    private String Status;
    private String StatusName;
    private String CreateTime;

    /**
     * This is the only constructor, so every instance needs all twelve values in this order, and
     * because they are positional Strings, swapping two arguments still compiles.
     */
    public Carb(String id, String stationId, String memberId, String carNumber, String carLength, String carStyle, String carPicture, String carBody, String carLicense, String status, String statusName, String createTime) {
        Id = id;
        StationId = stationId;
        MemberId = memberId;
        CarNumber = carNumber;
        CarLength = carLength;
        CarStyle = carStyle;
        CarPicture = carPicture;
        CarBody = carBody;
        CarLicense = carLicense;
        Status = status;
        StatusName = statusName;
        CreateTime = createTime;
    }

    public String getId() {
        return Id;
    }

    /**
     * Setters store the value as given, null included.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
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

    public String getCarPicture() {
        return CarPicture;
    }

    public void setCarPicture(String carPicture) {
        CarPicture = carPicture;
    }

    public String getCarBody() {
        return CarBody;
    }

    public void setCarBody(String carBody) {
        CarBody = carBody;
    }

    public String getCarLicense() {
        return CarLicense;
    }

    public void setCarLicense(String carLicense) {
        CarLicense = carLicense;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null'.
        return "Carb{" +
                "Id='" + Id + '\'' +
                ", StationId='" + StationId + '\'' +
                ", MemberId='" + MemberId + '\'' +
                ", CarNumber='" + CarNumber + '\'' +
                ", CarLength='" + CarLength + '\'' +
                ", CarStyle='" + CarStyle + '\'' +
                ", CarPicture='" + CarPicture + '\'' +
                ", CarBody='" + CarBody + '\'' +
                ", CarLicense='" + CarLicense + '\'' +
                ", Status='" + Status + '\'' +
                ", StatusName='" + StatusName + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}
