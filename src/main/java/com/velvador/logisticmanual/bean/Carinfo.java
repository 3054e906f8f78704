/*
 * Holds one vehicle record as eleven String fields, the same as Carb without CarBody. The only
 * constructor sets them together, and unchecked getters and setters read or change them. Status,
 * length and creation time stay as text, and toString lists each field quoted.
 */
package com.velvador.logisticmanual.bean;

public class Carinfo {
    /**
     * Capitalized field names let the constructor and setters assign them without a this prefix.
     */
    private String Id;
    private String StationId;
    private String MemberId;
    private String CarNumber;
    private String CarLength;
    private String CarStyle;
    /**
     * CarPicture and CarLicense are plain strings; callers decide how they are used.
     */
    private String CarPicture;
    private String CarLicense;
    /**
     * Status and StatusName are independent, so changing one through its setter does not update
     * the other.
     */
    private String Status;
    private String StatusName;
    private String CreateTime;

    /**
     * This argument list differs from Carb's constructor only by the missing carBody between
     * carPicture and carLicense, so a call moved between the two must drop that argument or every
     * later value shifts by one.
     */
    public Carinfo(String id, String stationId, String memberId, String carNumber, String carLength, String carStyle, String carPicture, String carLicense, String status, String statusName, String createTime) {
        Id = id;
        StationId = stationId;
        MemberId = memberId;
        CarNumber = carNumber;
        CarLength = carLength;
        CarStyle = carStyle;
        CarPicture = carPicture;
        CarLicense = carLicense;
        Status = status;
        StatusName = statusName;
        CreateTime = createTime;
    }

    public String getId() {
        return Id;
    }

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
        // A null field prints as 'null' inside the quotes.
        return "Carinfo{" +
                "Id='" + Id + '\'' +
                ", StationId='" + StationId + '\'' +
                ", MemberId='" + MemberId + '\'' +
                ", CarNumber='" + CarNumber + '\'' +
                ", CarLength='" + CarLength + '\'' +
                ", CarStyle='" + CarStyle + '\'' +
                ", CarPicture='" + CarPicture + '\'' +
                ", CarLicense='" + CarLicense + '\'' +
                ", Status='" + Status + '\'' +
                ", StatusName='" + StatusName + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}
