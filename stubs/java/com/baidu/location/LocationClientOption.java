// Stand-in for the Baidu Location SDK's options (com.baidu.location.LocationClientOption) with the
// setters the app calls; the three boolean setters keep their obfuscated names b, c and d (b: open GPS
// or need address; the app's calls do not tell which flag each one is). The stand-in keeps what the
// client reads: mode, coordinate type, product name.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    String prodName = "";
    String addrType = "";
    int scanSpan;
    boolean openGps;
    boolean flagC;
    boolean flagD;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void b(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void c(boolean flag) {
        this.flagC = flag;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void d(boolean flag) {
        this.flagD = flag;
    }
}
