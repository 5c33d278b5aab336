/*
 * Gathers device, app and account details for a request into one object. Every field has a setter
 * and none has a getter, so the values leave the object only through reflection over the private
 * fields, and such a reader sees the capitalized field names as written. Unset int and long fields
 * stay 0 and unset strings stay null, so a partly filled header still carries those defaults. The
 * setters do no checks, and the order of calls does not matter.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 家长中心请求头：设备、应用和账号信息
 */
public class Header {
    /**
     * Numeric codes for OS, device, platform, network and data type. Their meanings are not
     * defined in this class, and 0 is what an unset one reads as.
     */
    private int OSType;
    private int DeviceType;
    private int PlatForm;
    private int Net;
    private int DataType;
    /**
     * Project, product, channel and version ids are stored as int, so each must fit in 32 bits.
     */
    private int ProjectID;
    private int ProductID;
    private int CHID;
    private int VerID;
    /**
     * From here the string fields accept any text, including null, with no format check.
     */
    private String OSVer;
    private String DeviceModel;
    private String DeviceLang;
    private String AppLang;
    private String Mac;
    private String Screen;
    private String BSSID;
    private String Serial;
    private String OpenID;
    private String IMEI;
    private String JbFlag;
    private String IDFA;
    private String IDFV;
    /**
     * Stored as text, unlike the long LoginStamp below.
     */
    private String RTime;
    private String Token;
    private String SimIDFA;
    private String CHCode;
    private String VerCode;
    /**
     * The signature and login fields are set independently; nothing here ties them to AccountID or
     * to each other.
     */
    private String AccountIDSignature;
    private String LoginSignature;
    private String LoginCode;
    private String SessionID;
    /**
     * A long rather than an int, so account ids above 2147483647 still fit.
     */
    private long AccountID;
    /**
     * Also a long. It keeps whatever stamp the caller passes, with no unit or range check.
     */
    private long LoginStamp;

    public void setOSType(int OSType) {
        this.OSType = OSType;
    }

    public void setDeviceType(int DeviceType) {
        this.DeviceType = DeviceType;
    }

    public void setPlatForm(int PlatForm) {
        this.PlatForm = PlatForm;
    }

    public void setNet(int Net) {
        this.Net = Net;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }

    public void setProjectID(int ProjectID) {
        this.ProjectID = ProjectID;
    }

    public void setProductID(int ProductID) {
        this.ProductID = ProductID;
    }

    public void setCHID(int CHID) {
        this.CHID = CHID;
    }

    public void setVerID(int VerID) {
        this.VerID = VerID;
    }

    public void setOSVer(String OSVer) {
        this.OSVer = OSVer;
    }

    public void setDeviceModel(String DeviceModel) {
        this.DeviceModel = DeviceModel;
    }

    public void setDeviceLang(String DeviceLang) {
        this.DeviceLang = DeviceLang;
    }

    public void setAppLang(String AppLang) {
        this.AppLang = AppLang;
    }

    public void setMac(String Mac) {
        this.Mac = Mac;
    }

    public void setScreen(String Screen) {
        this.Screen = Screen;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setSerial(String Serial) {
        this.Serial = Serial;
    }

    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setJbFlag(String JbFlag) {
        this.JbFlag = JbFlag;
    }

    public void setIDFA(String IDFA) {
        this.IDFA = IDFA;
    }

    public void setIDFV(String IDFV) {
        this.IDFV = IDFV;
    }

    public void setRTime(String RTime) {
        this.RTime = RTime;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setSimIDFA(String SimIDFA) {
        this.SimIDFA = SimIDFA;
    }

    public void setCHCode(String CHCode) {
        this.CHCode = CHCode;
    }

    public void setVerCode(String VerCode) {
        this.VerCode = VerCode;
    }

    public void setAccountIDSignature(String AccountIDSignature) {
        this.AccountIDSignature = AccountIDSignature;
    }

    public void setLoginSignature(String LoginSignature) {
        this.LoginSignature = LoginSignature;
    }

    public void setLoginCode(String LoginCode) {
        this.LoginCode = LoginCode;
    }

    public void setSessionID(String SessionID) {
        this.SessionID = SessionID;
    }

    public void setAccountID(long AccountID) {
        this.AccountID = AccountID;
    }

    public void setLoginStamp(long LoginStamp) {
        this.LoginStamp = LoginStamp;
    }
}
