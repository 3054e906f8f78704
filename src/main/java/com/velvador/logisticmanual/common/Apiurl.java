/*
 * Lists the server endpoints: each constant is the base address followed by an endpoint name. All
 * of them are computed once, when the class is first loaded, so the logisticmanual.api setting
 * must be in place before any code touches this class; changing it later has no effect on the
 * addresses.
 */
package com.velvador.logisticmanual.common;

/**
 * Holds only constants; nothing here changes at run time.
 */
public class Apiurl {

    // the header value every call sends as "platform"
    public static final String platform = "android";

    // the server's base address: the setting "logisticmanual.api" (a system property),
    // by default a server on this machine
    public static final String BASE = System.getProperty("logisticmanual.api", "http://localhost:8079/api/");

    public static final String ClickResult = BASE + "ClickResult";
    /**
     * Takes the ticket as a query parameter and the station's fields as a JSON body; the reply's
     * data is the new station's id.
     */
    public static final String CreateStation = BASE + "CreateStation";
    /**
     * Takes ticket and saveOften in the query and the cargo as a JSON body; the reply's data is
     * the cargo id, which ModifyCargo takes with active set to open.
     */
    public static final String DeployCargo = BASE + "DeployCargo";
    public static final String DialingNumber = BASE + "DialingNumber";
    public static final String GetCargoInfo = BASE + "GetCargoInfo";
    public static final String GetDirectionInfo = BASE + "GetDirectionInfo";
    public static final String GetLastLocation = BASE + "GetLastLocation";
    public static final String GetNewLocation = BASE + "GetNewLocation";
    public static final String GetPlateHistory = BASE + "GetPlateHistory";
    public static final String GetStationInfo = BASE + "GetStationInfo";
    /**
     * Takes phoneNumber and smsCode as query parameters, and SendCaptcha must be called first to
     * issue the code. The data holds Ticket, StationId, Nickname and HeadImage.
     */
    public static final String LoginByCaptcha = BASE + "LoginByCaptcha";
    public static final String LoginByWechat = BASE + "LoginByWechat";
    public static final String ModifyCargo = BASE + "ModifyCargo";
    public static final String QueryVehicle = BASE + "QueryVehicle";
    public static final String RefreshIntegral = BASE + "RefreshIntegral";
    public static final String SearchCaptionKeyword = BASE + "SearchCaptionKeyword";
    public static final String SearchCargo = BASE + "SearchCargo";
    public static final String SearchCityArray = BASE + "SearchCityArray";
    public static final String SearchCityArraytwo = BASE + "SearchCityArraytwo";
    public static final String SearchCityCount = BASE + "SearchCityCount";
    public static final String SearchCityKeyword = BASE + "SearchCityKeyword";
    public static final String SearchClick = BASE + "SearchClick";
    public static final String SearchCommonRemark = BASE + "SearchCommonRemark";
    public static final String SearchFavorite = BASE + "SearchFavorite";
    public static final String SearchFilterArray = BASE + "SearchFilterArray";
    public static final String SearchOftenCaption = BASE + "SearchOftenCaption";
    public static final String SearchOftenCarInfo = BASE + "SearchOftenCarInfo";
    public static final String SearchOftenCity = BASE + "SearchOftenCity";
    public static final String SearchOftenPackage = BASE + "SearchOftenPackage";
    public static final String SearchOwnerCargo = BASE + "SearchOwnerCargo";
    public static final String SearchOwnerVehicle = BASE + "SearchOwnerVehicle";
    public static final String SearchProvinceArray = BASE + "SearchProvinceArray";
    public static final String SearchRank = BASE + "SearchRank";
    public static final String SearchShare = BASE + "SearchShare";
    public static final String SearchStation = BASE + "SearchStation";
    public static final String SearchTownArray = BASE + "SearchTownArray";
    public static final String SearchTrack = BASE + "SearchTrack";
    public static final String SearchVehicle = BASE + "SearchVehicle";
    public static final String SearchView = BASE + "SearchView";
    public static final String SearchVillageArray = BASE + "SearchVillageArray";
    public static final String SearchYardArray = BASE + "SearchYardArray";
    public static final String SearchYardCount = BASE + "SearchYardCount";
    public static final String SearchYardStation = BASE + "SearchYardStation";
    /**
     * Takes phoneNumber as a query parameter and starts the SMS login.
     */
    public static final String SendCaptcha = BASE + "SendCaptcha";
    public static final String ShareStation = BASE + "ShareStation";
    public static final String UpdateFavorite = BASE + "UpdateFavorite";
    public static final String UpdateIdentity = BASE + "UpdateIdentity";
    public static final String UpdateReport = BASE + "UpdateReport";
    public static final String UpdateThumb = BASE + "UpdateThumb";
    public static final String UploadDirection = BASE + "UploadDirection";
    public static final String UploadImage = BASE + "UploadImage";
    public static final String UploadVehicle = BASE + "UploadVehicle";
    public static final String ValidateIdentity = BASE + "ValidateIdentity";
    public static final String WxpaySignature = BASE + "WxpaySignature";
}
