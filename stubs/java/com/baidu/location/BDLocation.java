// Stand-in for the Baidu Location SDK's fix (com.baidu.location.BDLocation), with the getters the app
// calls; getAddrStr() is the address line (the parts joined, country to street; empty while none is
// known: the stand-in has no geocoder). A failed fix carries Double.MIN_VALUE (4.9E-324) coordinates, as the SDK's does.
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String country;
    String province;
    String city;
    String district;
    String street;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistrict() {
        return district;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        StringBuilder line = new StringBuilder();
        for (String part : new String[] { country, province, city, district, street }) {
            if (part != null) {
                line.append(part);
            }
        }
        return line.toString();
    }
}
