/*
 * Plain holder for one background image, its timing values and its button settings, plus a Stat
 * label object.
 */
package com.ralrazo.CommData;

public class BackgroudInfo {
    public String image;
    public int beginTime;
    public int endTime;
    public int showTime;
    public int fixed;
    /**
     * Each instance creates its own Stat, which keeps a reference back to this owner.
     */
    public Stat stat = new Stat(this);
    public String btnText;
    public String act;
    public int btnStyle;
    public String bundleId;
    public String btnAct;

    public static class Stat {
        public String lable;
        final BackgroudInfo owner;
        
        public Stat(BackgroudInfo info) {
            owner = info;
        }
    }
}
