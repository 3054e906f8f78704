/*
 * Holds one cargo listing as 26 String fields, filled by the only constructor and exposed through
 * getters and setters that do no checks. CargoAdapter and LoveAdapter read the route, content,
 * nickname and update time, and CargoAdapter also reads HeadImage, Stevedoring, Manager and
 * ViewCount. Counts, weights and distance are all kept as text, so display code compares and
 * concatenates them as strings. toString dumps every field.
 */
package com.velvador.logisticmanual.bean;

public class Cargo {
    private String Id;
    /**
     * CargoAdapter uses HeadImage as the last path segment of its fixed upload path when it loads
     * the circular avatar.
     */
    private String HeadImage;
    private String Nickname;
    private String Manager;
    private String IssueCount;
    private String IssueRegion;
    /**
     * Source city and town are kept apart; LoveAdapter joins them as "City.Town", while
     * CargoAdapter puts each into its own view.
     */
    private String SourceCity;
    private String SourceTown;
    private String TargetCity;
    private String TargetTown;
    private String Stevedoring;
    private String Caption;
    /**
     * The field can be named Package because Java is case-sensitive, but a parameter cannot be
     * called package, a reserved word, which is why the constructor and setter use aPackage.
     */
    private String Package;
    /**
     * WeightLeft/WeightRight and VolumeLeft/VolumeRight come in pairs that are stored
     * independently; nothing checks their order or that both are set.
     */
    private String WeightLeft;
    private String WeightRight;
    private String VolumeLeft;
    private String VolumeRight;
    private String VolumeUnit;
    private String CargoStyle;
    private String CargoLength;
    private String CarLength;
    /**
     * Both adapters show CargoContent and VehicleContent as given; this class does not build them
     * from the separate weight, volume or length fields.
     */
    private String CargoContent;
    private String VehicleContent;
    private String Distance;
    /**
     * CargoAdapter needs ViewCount to be non-null and hides the count only when it equals the text
     * "0"; a value such as "00" would still be shown.
     */
    private String ViewCount;
    /**
     * Both adapters show UpdateTime as given, with no parsing or formatting.
     */
    private String UpdateTime;

    /**
     * Parameter order matches field order, and with 26 positional Strings, swapping two such as
     * sourceTown and targetCity compiles and mislabels the route.
     */
    public Cargo(String id, String headImage, String nickname, String manager, String issueCount, String issueRegion, String sourceCity, String sourceTown, String targetCity, String targetTown, String stevedoring, String caption, String aPackage, String weightLeft, String weightRight, String volumeLeft, String volumeRight, String volumeUnit, String cargoStyle, String cargoLength, String carLength, String cargoContent, String vehicleContent, String distance, String viewCount, String updateTime) {
        // No this is needed because the fields are capitalized and the parameters are not.
        Id = id;
        HeadImage = headImage;
        Nickname = nickname;
        Manager = manager;
        IssueCount = issueCount;
        IssueRegion = issueRegion;
        SourceCity = sourceCity;
        SourceTown = sourceTown;
        TargetCity = targetCity;
        TargetTown = targetTown;
        Stevedoring = stevedoring;
        Caption = caption;
        Package = aPackage;
        WeightLeft = weightLeft;
        WeightRight = weightRight;
        VolumeLeft = volumeLeft;
        VolumeRight = volumeRight;
        VolumeUnit = volumeUnit;
        CargoStyle = cargoStyle;
        CargoLength = cargoLength;
        CarLength = carLength;
        CargoContent = cargoContent;
        VehicleContent = vehicleContent;
        Distance = distance;
        ViewCount = viewCount;
        UpdateTime = updateTime;
    }

    /**
     * Getters return the stored reference, and setters replace it, null included, with no
     * validation.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getManager() {
        return Manager;
    }

    public void setManager(String manager) {
        Manager = manager;
    }

    public String getIssueCount() {
        return IssueCount;
    }

    public void setIssueCount(String issueCount) {
        IssueCount = issueCount;
    }

    public String getIssueRegion() {
        return IssueRegion;
    }

    public void setIssueRegion(String issueRegion) {
        IssueRegion = issueRegion;
    }

    public String getSourceCity() {
        return SourceCity;
    }

    public void setSourceCity(String sourceCity) {
        SourceCity = sourceCity;
    }

    public String getSourceTown() {
        return SourceTown;
    }

    public void setSourceTown(String sourceTown) {
        SourceTown = sourceTown;
    }

    public String getTargetCity() {
        return TargetCity;
    }

    public void setTargetCity(String targetCity) {
        TargetCity = targetCity;
    }

    public String getTargetTown() {
        return TargetTown;
    }

    public void setTargetTown(String targetTown) {
        TargetTown = targetTown;
    }

    public String getStevedoring() {
        return Stevedoring;
    }

    public void setStevedoring(String stevedoring) {
        Stevedoring = stevedoring;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getWeightLeft() {
        return WeightLeft;
    }

    public void setWeightLeft(String weightLeft) {
        WeightLeft = weightLeft;
    }

    public String getWeightRight() {
        return WeightRight;
    }

    public void setWeightRight(String weightRight) {
        WeightRight = weightRight;
    }

    public String getVolumeLeft() {
        return VolumeLeft;
    }

    public void setVolumeLeft(String volumeLeft) {
        VolumeLeft = volumeLeft;
    }

    public String getVolumeRight() {
        return VolumeRight;
    }

    public void setVolumeRight(String volumeRight) {
        VolumeRight = volumeRight;
    }

    public String getVolumeUnit() {
        return VolumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        VolumeUnit = volumeUnit;
    }

    public String getCargoStyle() {
        return CargoStyle;
    }

    public void setCargoStyle(String cargoStyle) {
        CargoStyle = cargoStyle;
    }

    public String getCargoLength() {
        return CargoLength;
    }

    public void setCargoLength(String cargoLength) {
        CargoLength = cargoLength;
    }

    public String getCarLength() {
        return CarLength;
    }

    public void setCarLength(String carLength) {
        CarLength = carLength;
    }

    public String getCargoContent() {
        return CargoContent;
    }

    public void setCargoContent(String cargoContent) {
        CargoContent = cargoContent;
    }

    public String getVehicleContent() {
        return VehicleContent;
    }

    public void setVehicleContent(String vehicleContent) {
        VehicleContent = vehicleContent;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    /**
     * The count comes back as text, so any numeric use must parse it first, and parsing fails on
     * non-numeric text.
     */
    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    @Override
    public String toString() {
        // Each value is quoted, a null field prints as 'null', and the output includes Id and
        // Nickname wherever it is logged.
        return "Cargo{" +
                "Id='" + Id + '\'' +
                ", HeadImage='" + HeadImage + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Manager='" + Manager + '\'' +
                ", IssueCount='" + IssueCount + '\'' +
                ", IssueRegion='" + IssueRegion + '\'' +
                ", SourceCity='" + SourceCity + '\'' +
                ", SourceTown='" + SourceTown + '\'' +
                ", TargetCity='" + TargetCity + '\'' +
                ", TargetTown='" + TargetTown + '\'' +
                ", Stevedoring='" + Stevedoring + '\'' +
                ", Caption='" + Caption + '\'' +
                ", Package='" + Package + '\'' +
                ", WeightLeft='" + WeightLeft + '\'' +
                ", WeightRight='" + WeightRight + '\'' +
                ", VolumeLeft='" + VolumeLeft + '\'' +
                ", VolumeRight='" + VolumeRight + '\'' +
                ", VolumeUnit='" + VolumeUnit + '\'' +
                ", CargoStyle='" + CargoStyle + '\'' +
                ", CargoLength='" + CargoLength + '\'' +
                ", CarLength='" + CarLength + '\'' +
                ", CargoContent='" + CargoContent + '\'' +
                ", VehicleContent='" + VehicleContent + '\'' +
                ", Distance='" + Distance + '\'' +
                ", ViewCount='" + ViewCount + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                '}';
    }
}
