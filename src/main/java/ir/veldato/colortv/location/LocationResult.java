package ir.veldato.colortv.location;

/**
 * What the geo-IP providers said of this device's address: countryInfo from "ipv1", geoIpInfo
 * from "ipv3". A provider that was not asked, or did not answer, leaves its part null.
 */
public class LocationResult {
    public CountryInfo countryInfo;
    public CountryInfo geoIpInfo;

    public static class CountryInfo {
        public String countryName;
        public String countryCode;
    }
}
