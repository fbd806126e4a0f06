/*
 * Tracks which download item, given as a package identifier and version code, each registered
 * listener is currently bound to, and keeps GameDownloadManager's registrations in step with that
 * map. register adds a listener with an empty binding, and updateBinding moves it from its old
 * item to a new one. unregister and release both drop the manager registrations, but only release
 * also forgets the listeners.
 */
package com.nd.commplatform.promot_obf;

import java.util.HashMap;
import java.util.Map;

/**
 * DownloadObserver 用作批量化下载状态监测.
 */
public class DownloadObserver {
    // listener -> 包标识与版本号
    private HashMap<GameDownloadListener, ItemInfo> listenerBindings = new HashMap<GameDownloadListener, ItemInfo>();

    /**
     * 解绑监听的对象
     */
    public void unregisterAll() {
        // The map entries are left in place here; release clears them afterwards.
        for (Map.Entry<GameDownloadListener, ItemInfo> e : listenerBindings.entrySet()) {
            GameDownloadManager.getInstance().unregisterListener(e.getValue().label, e.getValue().count, e.getKey());
        }
    }

    /**
     * 注册监听对象
     * 
     * @param listener
     */
    public void register(GameDownloadListener listener) {
        ItemInfo info = new ItemInfo();
        // 初始时未绑定任何下载项
        info.label = "";
        info.count = -1;
        // Putting a listener that is already present replaces its binding without unregistering
        // the old binding from the manager.
        listenerBindings.put(listener, info);
    }

    /**
     * 更新监听
     * 
     * @param listener
     * @param label
     *            pkgIdentifier
     * @return 绑定成功返回true
     */
    public boolean updateBinding(GameDownloadListener listener, String label, int count) {
        ItemInfo item = listenerBindings.get(listener);
        if (item == null) {
            // 此listener实例没有注册 register()
            return false;
        } else {
            // The old binding is removed first so that a listener is bound to one item at a time.
            // For a freshly registered entry this passes "" and -1.
            GameDownloadManager.getInstance().unregisterListener(item.label, item.count, listener);
            item.label = label;
            item.count = count;
            return GameDownloadManager.getInstance().registerListener(label, count, listener);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        unregisterAll();
        listenerBindings.clear();
    }

    /**
     * 不监听
     * 
     * @param listener
     */
    public void unregister(GameDownloadListener listener) {
        ItemInfo item = listenerBindings.get(listener);
        if (item != null) {
            GameDownloadManager.getInstance().unregisterListener(item.label, item.count, listener);
            // The entry stays in the map with an empty binding, so a later updateBinding still
            // returns the manager's result rather than false.
            item.label = "";
            item.count = -1;
        }
    }

}
