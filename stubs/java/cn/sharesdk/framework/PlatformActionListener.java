// Stand-in for ShareSDK 2.x (MobTech, cn.sharesdk.framework), which no public registry serves:
// the listener a Platform reports its authorize and share results to.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
