/*
 * Empty marker interface; VoiceDownloadManager's load queue holds items of this type.
 */
package com.ralrazo.UI1.Alarm;

public interface DownloadMarker {

}
