// Stand-in for the Baidu Location SDK's options (com.baidu.location.LocationClientOption) under the
// obfuscated setter names the app calls: a(LocationMode), a(String) coordinate type, a(int) scan span,
// b(boolean) open GPS / need address, b(String) address type, c(boolean), c(String) product name,
// d(boolean). The stand-in keeps what the client reads: mode, coordinate type, product name.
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

    public void a(LocationMode mode) {
        this.mode = mode;
    }

    public void a(String coorType) {
        this.coorType = coorType;
    }

    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void b(boolean openGps) {
        this.openGps = openGps;
    }

    public void b(String addrType) {
        this.addrType = addrType;
    }

    public void c(boolean flag) {
        this.flagC = flag;
    }

    public void c(String prodName) {
        this.prodName = prodName;
    }

    public void d(boolean flag) {
        this.flagD = flag;
    }
}
