// Stand-in for the Baidu Location SDK's fix (com.baidu.location.BDLocation), obfuscated getters as the
// app calls them: b() latitude, c() longitude, i() district, j() country, k() province, l() city,
// m() street, n() the address line (those parts joined, country to street; empty while none is known:
// the stand-in has no geocoder). A failed fix carries Double.MIN_VALUE (4.9E-324) coordinates, as the SDK's does.
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String country;
    String province;
    String city;
    String district;
    String street;

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }

    public String i() {
        return district;
    }

    public String j() {
        return country;
    }

    public String k() {
        return province;
    }

    public String l() {
        return city;
    }

    public String m() {
        return street;
    }

    public String n() {
        StringBuilder line = new StringBuilder();
        for (String part : new String[] { country, province, city, district, street }) {
            if (part != null) {
                line.append(part);
            }
        }
        return line.toString();
    }
}
