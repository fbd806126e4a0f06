/*
 * Enum of three app download kinds; AppTaskInfo keeps one in its kind field.
 */
package com.belnevio.mobomarket.download.task;

public enum AppKind {

    APP_NORMAL, APP_INCREASE, APP_NPK;

}
