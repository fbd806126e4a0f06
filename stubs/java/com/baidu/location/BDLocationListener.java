// Stand-in for the Baidu Location SDK (com.baidu.location, not served by any registry), under the
// obfuscated member names the app calls: a(BDLocation) is onReceiveLocation.
package com.baidu.location;

public interface BDLocationListener {
    void a(BDLocation location);
}
