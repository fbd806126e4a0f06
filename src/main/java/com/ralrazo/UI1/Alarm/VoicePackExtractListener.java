/*
 * Callbacks that the download methods invoke just before and just after unzipping a package.
 */
package com.ralrazo.UI1.Alarm;

public interface VoicePackExtractListener {
  void beforeExtract(VoicePackage downVoiceInfo);

  void afterExtract(VoicePackage downVoiceInfo);
}
