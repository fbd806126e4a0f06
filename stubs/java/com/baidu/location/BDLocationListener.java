// Stand-in for the Baidu Location SDK's listener (com.baidu.location, not served by any registry).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
