/*
 * Holds one app's update configuration as Gson reads it from JSON: app and version identity, force
 * lists, theme colours, ad settings, four groups of localized texts and timestamps.
 * ForceUpdateManager passes it, wrapped in an UpdateResponse, to ForceUpdateHelper for saving and
 * for the update check. Every field is a String, even codes, flags and times. Gson's string
 * reading accepts JSON numbers and booleans as text, so any parsing falls to the code that reads
 * these fields. Public fields can be read outside team.forceupdate; the rest are package-private.
 */
package team.forceupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson needs no constructor call here. With no no-argument constructor, Gson allocates instances
 * directly, so the = null initializers do not run. Every field still starts as null, and a key
 * missing from the JSON leaves its field null.
 */
final public class ForceUpdateInfo {
    //App info

    @Expose
    @SerializedName("PackageID")
    String packageId = null;
    /**
     * apiVersion is only stored; nothing in this class compares it.
     */
    @Expose
    @SerializedName("apiVersion")
    String apiVersion = null;
    /**
     * appName is kept apart from packageName and marketName, and none of the three is checked for
     * emptiness.
     */
    @Expose
    @SerializedName("appName")
    String appName = null;
    @Expose
    @SerializedName("marketName")
    String marketName = null;
    @Expose
    @SerializedName("packageName")
    String packageName = null;
    //Version Info
    @Expose
    @SerializedName("versionCode")
    String versionCode = null;
    /**
     * versionCode above stays text, while UpdateCheck receives a versionCode as an int, so
     * comparing the two needs a parse outside this class.
     */
    @Expose
    @SerializedName("versionName")
    String versionName = null;
    @Expose
    @SerializedName("forceStatus")
    String forceStatus = null;
    //Lists
    @Expose
    @SerializedName("listForce")
    String listForce = null;
    /**
     * listForce and dontForce are single strings, not lists. A JSON array under either key would
     * make Gson throw, and any splitting is left to the readers.
     */
    @Expose
    @SerializedName("dontForce")
    String dontForce = null;
    //General
    @Expose
    @SerializedName("ip")
    String ip = null;
    /**
     * date is public and, like ip, is plain text with no format enforced here.
     */
    @Expose
    @SerializedName("date")
    public String date = null;
    /**
     * updateUrl is not validated, so an empty or malformed value passes through unchanged.
     */
    @Expose
    @SerializedName("updateUrl")
    String updateUrl = null;
    /**
     * A JSON boolean under isActive is read as the text true or false, not as a Java boolean.
     */
    @Expose
    @SerializedName("isActive")
    String isActive = null;

    //Theme
    @Expose
    @SerializedName("color_background")
    public String colorBackground = null;
    /**
     * Colour values are stored as given; no format is checked here.
     */
    @Expose
    @SerializedName("color_primary_text")
    public String colorPrimaryText = null;
    @Expose
    @SerializedName("color_second_text")
    public String colorSecondText = null;
    @Expose
    @SerializedName("color_other")
    public String colorOther = null;
    /**
     * temp_1 to temp_3 are public and carried without interpretation.
     */
    @Expose
    @SerializedName("temp_1")
    public String temp1 = null;

    @Expose
    @SerializedName("temp_2")
    public String temp2 = null;

    @Expose
    @SerializedName("temp_3")
    public String temp3 = null;

    //ads

    @Expose
    @SerializedName("app_id")
    public String appId = null;

    /**
     * The ad ids and two of the three statuses are public. The *_time fields and all
     * rewarded-video fields are package-private, so code outside the package can read only the
     * former.
     */
    @Expose
    @SerializedName("interstitial_id")
    public String interstitialId = null;

    @Expose
    @SerializedName("interstitial_status")
    public String interstitialStatus = null;

    @Expose
    @SerializedName("interstitial_time")
    String interstitialTime = null;

    @Expose
    @SerializedName("rewarded_video_id")
    String rewardedVideoId = null;

    /**
     * Statuses such as rewarded_video_status are text, not booleans, so readers decide how to
     * interpret each value.
     */
    @Expose
    @SerializedName("rewarded_video_status")
    String rewardedVideoStatus = null;

    @Expose
    @SerializedName("rewarded_video_time")
    String rewardedVideoTime = null;


    @Expose
    @SerializedName("banner_id")
    public String bannerId = null;

    @Expose
    @SerializedName("banner_status")
    public String bannerStatus = null;

    /**
     * bannerTime closes the ad block and is the last ad argument before temp1 in the constructor.
     */
    @Expose
    @SerializedName("banner_time")
    String bannerTime = null;


    //Local Msgs
    @Expose
    @SerializedName("def_lang")
    String defLang = null;
    /**
     * Messages use 16 key suffixes, from _en to _fa. The title_, accept_ and deny_ groups below
     * repeat the same suffixes in the same order, giving 64 localized strings.
     */
    @Expose
    @SerializedName("msg_en")
    String msgEn = null;
    @Expose
    @SerializedName("msg_zh")
    String msgZh = null;
    @Expose
    @SerializedName("msg_cai")
    String msgCai = null;
    @Expose
    @SerializedName("msg_nai")
    String msgNai = null;
    @Expose
    @SerializedName("msg_sai")
    String msgSai = null;
    @Expose
    @SerializedName("msg_es")
    String msgEs = null;
    @Expose
    @SerializedName("msg_ar")
    String msgAr = null;
    @Expose
    @SerializedName("msg_fr")
    String msgFr = null;
    @Expose
    @SerializedName("msg_ms")
    String msgMs = null;
    @Expose
    @SerializedName("msg_ru")
    String msgRu = null;
    @Expose
    @SerializedName("msg_bn")
    String msgBn = null;
    @Expose
    @SerializedName("msg_pt")
    String msgPt = null;
    @Expose
    @SerializedName("msg_pa")
    String msgPa = null;
    @Expose
    @SerializedName("msg_de")
    String msgDe = null;
    @Expose
    @SerializedName("msg_ja")
    String msgJa = null;
    @Expose
    @SerializedName("msg_fa")
    String msgFa = null;
    //Local titles
    @Expose
    @SerializedName("title_en")
    String titleEn = null;
    @Expose
    @SerializedName("title_zh")
    String titleZh = null;
    @Expose
    @SerializedName("title_cai")
    String titleCai = null;
    @Expose
    @SerializedName("title_nai")
    String titleNai = null;
    @Expose
    @SerializedName("title_sai")
    String titleSai = null;
    @Expose
    @SerializedName("title_es")
    String titleEs = null;
    @Expose
    @SerializedName("title_ar")
    String titleAr = null;
    @Expose
    @SerializedName("title_fr")
    String titleFr = null;
    @Expose
    @SerializedName("title_ms")
    String titleMs = null;
    @Expose
    @SerializedName("title_ru")
    String titleRu = null;
    @Expose
    @SerializedName("title_bn")
    String titleBn = null;
    @Expose
    @SerializedName("title_pt")
    String titlePt = null;
    @Expose
    @SerializedName("title_pa")
    String titlePa = null;
    @Expose
    @SerializedName("title_de")
    String titleDe = null;
    @Expose
    @SerializedName("title_ja")
    String titleJa = null;
    @Expose
    @SerializedName("title_fa")
    String titleFa = null;
    //Local acceptlabels
    @Expose
    @SerializedName("accept_en")
    String acceptEn = null;
    /**
     * Adding a language means a new field in each of the four groups, plus four constructor
     * parameters and four assignments, since nothing here builds these keys dynamically.
     */
    @Expose
    @SerializedName("accept_zh")
    String acceptZh = null;
    @Expose
    @SerializedName("accept_cai")
    String acceptCai = null;
    @Expose
    @SerializedName("accept_nai")
    String acceptNai = null;
    @Expose
    @SerializedName("accept_sai")
    String acceptSai = null;
    @Expose
    @SerializedName("accept_es")
    String acceptEs = null;
    @Expose
    @SerializedName("accept_ar")
    String acceptAr = null;
    @Expose
    @SerializedName("accept_fr")
    String acceptFr = null;
    @Expose
    @SerializedName("accept_ms")
    String acceptMs = null;
    @Expose
    @SerializedName("accept_ru")
    String acceptRu = null;
    @Expose
    @SerializedName("accept_bn")
    String acceptBn = null;
    @Expose
    @SerializedName("accept_pt")
    String acceptPt = null;
    @Expose
    @SerializedName("accept_pa")
    String acceptPa = null;
    @Expose
    @SerializedName("accept_de")
    String acceptDe = null;
    @Expose
    @SerializedName("accept_ja")
    String acceptJa = null;
    @Expose
    @SerializedName("accept_fa")
    String acceptFa = null;
    //Local denylabels
    @Expose
    @SerializedName("deny_en")
    String denyEn = null;
    /**
     * deny_ labels pair with the accept_ labels above by suffix, so a value present in one group
     * and missing from the other is not caught here.
     */
    @Expose
    @SerializedName("deny_zh")
    String denyZh = null;
    @Expose
    @SerializedName("deny_cai")
    String denyCai = null;
    @Expose
    @SerializedName("deny_nai")
    String denyNai = null;
    @Expose
    @SerializedName("deny_sai")
    String denySai = null;
    @Expose
    @SerializedName("deny_es")
    String denyEs = null;
    @Expose
    @SerializedName("deny_ar")
    String denyAr = null;
    @Expose
    @SerializedName("deny_fr")
    String denyFr = null;
    @Expose
    @SerializedName("deny_ms")
    String denyMs = null;
    @Expose
    @SerializedName("deny_ru")
    String denyRu = null;
    @Expose
    @SerializedName("deny_bn")
    String denyBn = null;
    @Expose
    @SerializedName("deny_pt")
    String denyPt = null;
    @Expose
    @SerializedName("deny_pa")
    String denyPa = null;
    @Expose
    @SerializedName("deny_de")
    String denyDe = null;
    @Expose
    @SerializedName("deny_ja")
    String denyJa = null;
    @Expose
    @SerializedName("deny_fa")
    String denyFa = null;
    //Timestamps
    @Expose
    @SerializedName("createdAt")
    String createdAt = null;
    /**
     * createdAt and updatedAt are kept as raw strings; no date format is parsed or checked.
     */
    @Expose
    @SerializedName("updatedAt")
    String updatedAt = null;

    /**
     * Takes 97 String arguments by position, one for each field except defLang. The order differs
     * from the field layout: temp1 to temp3 come after bannerTime rather than after colorOther.
     * Because every argument is a String, the compiler cannot catch two swapped arguments, so
     * callers must follow this list exactly.
     */
    public ForceUpdateInfo(String packageId, String apiVersion, String appName,
                           String marketName, String packageName, String versionCode, String versionName, String forceStatus,
                           String listForce, String dontForce, String ip, String date, String updateUrl, String isActive, String colorBackground, String colorPrimaryText,
                           String colorSecondText, String colorOther, String appId, String interstitialId, String interstitialStatus, String interstitialTime,
                           String rewardedVideoId, String rewardedVideoStatus, String rewardedVideoTime, String bannerId, String bannerStatus, String bannerTime,
                           String temp1, String temp2, String temp3, String msgEn, String msgZh, String msgCai,
                           String msgNai, String msgSai, String msgEs, String msgAr, String msgFr, String msgMs, String msgRu,
                           String msgBn, String msgPt, String msgPa, String msgDe, String msgJa, String msgFa, String titleEn,
                           String titleZh, String titleCai, String titleNai, String titleSai, String titleEs,
                           String titleAr, String titleFr, String titleMs, String titleRu, String titleBn,
                           String titlePt, String titlePa, String titleDe, String titleJa, String titleFa,
                           String acceptEn, String acceptZh, String acceptCai, String acceptNai, String acceptSai,
                           String acceptEs, String acceptAr, String acceptFr, String acceptMs, String acceptRu,
                           String acceptBn, String acceptPt, String acceptPa, String acceptDe, String acceptJa, String acceptFa,
                           String denyEn, String denyZh, String denyCai, String denyNai, String denySai,
                           String denyEs, String denyAr, String denyFr, String denyMs, String denyRu,
                           String denyBn, String denyPt, String denyPa, String denyDe, String denyJa, String denyFa,
                           String createdAt, String updatedAt) {
        // Each argument is stored as given, with no null check, trimming or default, so a null
        // argument leaves a null field.
        this.packageId = packageId;
        this.apiVersion = apiVersion;
        this.appName = appName;
        this.marketName = marketName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.forceStatus = forceStatus;
        this.listForce = listForce;
        this.dontForce = dontForce;
        this.ip = ip;
        this.date = date;
        this.updateUrl = updateUrl;
        this.isActive = isActive;

        //Theme
        this.colorBackground = colorBackground;
        this.colorPrimaryText = colorPrimaryText;
        this.colorSecondText = colorSecondText;
        this.colorOther = colorOther;

        //ads
        this.appId = appId;
        this.interstitialId = interstitialId;
        this.interstitialStatus = interstitialStatus;
        this.interstitialTime = interstitialTime;
        this.rewardedVideoId = rewardedVideoId;
        this.rewardedVideoStatus = rewardedVideoStatus;
        this.rewardedVideoTime = rewardedVideoTime;
        this.bannerId = bannerId;
        this.bannerStatus = bannerStatus;
        this.bannerTime = bannerTime;
        // defLang is not a parameter, so this line sets the field to its own value. Objects built
        // by this constructor keep defLang null, while Gson fills it from def_lang.
        this.defLang = defLang;
        this.temp1 = temp1;
        this.temp2 = temp2;
        this.temp3 = temp3;
        this.msgEn = msgEn;
        this.msgZh = msgZh;
        this.msgCai = msgCai;
        this.msgNai = msgNai;
        this.msgSai = msgSai;
        this.msgEs = msgEs;
        this.msgAr = msgAr;
        this.msgFr = msgFr;
        this.msgMs = msgMs;
        this.msgRu = msgRu;
        this.msgBn = msgBn;
        this.msgPt = msgPt;
        this.msgPa = msgPa;
        this.msgDe = msgDe;
        this.msgJa = msgJa;
        this.msgFa = msgFa;
        // Titles, accept labels and deny labels are copied in the same suffix order as the
        // messages above.
        this.titleEn = titleEn;
        this.titleZh = titleZh;
        this.titleCai = titleCai;
        this.titleNai = titleNai;
        this.titleSai = titleSai;
        this.titleEs = titleEs;
        this.titleAr = titleAr;
        this.titleFr = titleFr;
        this.titleMs = titleMs;
        this.titleRu = titleRu;
        this.titleBn = titleBn;
        this.titlePt = titlePt;
        this.titlePa = titlePa;
        this.titleDe = titleDe;
        this.titleJa = titleJa;
        this.titleFa = titleFa;
        this.acceptEn = acceptEn;
        this.acceptZh = acceptZh;
        this.acceptCai = acceptCai;
        this.acceptNai = acceptNai;
        this.acceptSai = acceptSai;
        this.acceptEs = acceptEs;
        this.acceptAr = acceptAr;
        this.acceptFr = acceptFr;
        this.acceptMs = acceptMs;
        this.acceptRu = acceptRu;
        this.acceptBn = acceptBn;
        this.acceptPt = acceptPt;
        this.acceptPa = acceptPa;
        this.acceptDe = acceptDe;
        this.acceptJa = acceptJa;
        this.acceptFa = acceptFa;
        this.denyEn = denyEn;
        this.denyZh = denyZh;
        this.denyCai = denyCai;
        this.denyNai = denyNai;
        this.denySai = denySai;
        this.denyEs = denyEs;
        this.denyAr = denyAr;
        this.denyFr = denyFr;
        this.denyMs = denyMs;
        this.denyRu = denyRu;
        this.denyBn = denyBn;
        this.denyPt = denyPt;
        this.denyPa = denyPa;
        this.denyDe = denyDe;
        this.denyJa = denyJa;
        this.denyFa = denyFa;
        // No field is final, so code in the package, and any code for public fields, can change
        // values after construction.
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

    }


}
