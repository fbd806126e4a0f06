/*
 * Sends all debug output through Logger under the single tag DebugTracer. The transaction methods
 * format their text as transaction=>message with MessageFormat. logException writes the message,
 * then the exception's string form, then one indented at-line per stack frame.
 */
package com.belnevio.mobomarket.download.util;

import com.belnevio.mobomarket.download.helper.Logger;

import java.text.MessageFormat;

public class DebugLog {

    private static String tag = "DebugTracer";

    /**
     * e must be non-null: String.valueOf tolerates null, but getStackTrace would throw
     * NullPointerException. A null message is logged as the text null.
     */
    public static void logException(final String message, final Exception e) {
        Logger.error(tag, String.valueOf(message));
        Logger.error(tag, String.valueOf(e));
        for (StackTraceElement el : e.getStackTrace()) {
            Logger.error(tag, MessageFormat.format(" \tat {0}", el));
        }
    }

    /**
     * MessageFormat renders a null argument as null, so a call with a null transaction or message
     * still logs a line.
     */
    public static void logInfo(final String transaction,final String message) {
        Logger.verbose(tag, MessageFormat.format("{0}=>{1}", transaction, message));
    }

    public static void logWarning(final String transaction,final String message) {
        Logger.debug(tag, MessageFormat.format("{0}=>{1}", transaction, message));
    }

    public static void logDebug(final String transaction,final String message) {
        Logger.info(tag, MessageFormat.format("{0}=>{1}", transaction, message));
    }


    public static void logError(final String transaction,final String message) {
        Logger.warning(tag, MessageFormat.format("{0}=>{1}", transaction, message));
    }


    public static void logVerbose(final String transaction,final String message) {
        Logger.error(tag, MessageFormat.format("{0}=>{1}", transaction, message));
    }

}
