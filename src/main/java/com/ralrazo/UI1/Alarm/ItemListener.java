/*
 * Callback pair that reports a voice package being selected or removed.
 */
package com.ralrazo.UI1.Alarm;

 public interface ItemListener{
		public void onItemSelected(VoicePackage pkg);
		public void onItemRemoved(VoicePackage pkg);
	}
