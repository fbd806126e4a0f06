package com.nd.calendar.core;

/**
 * 空的占位类
 */
final public class EmptyHolder {

}
