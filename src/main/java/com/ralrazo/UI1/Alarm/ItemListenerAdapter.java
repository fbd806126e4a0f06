/*
 * Extraction listener that does nothing before extraction and refreshes the owning download
 * thread's host after it.
 */
package com.ralrazo.UI1.Alarm;

class ItemListenerAdapter implements VoicePackExtractListener
{
	final CityVoiceDownloadThread owner;

	ItemListenerAdapter(CityVoiceDownloadThread owner)
	{
		this.owner = owner;
	}

	@Override
	public void beforeExtract(VoicePackage pkg) {}

	@Override
	public void afterExtract(VoicePackage pkg)
	{
		owner.host.refresh();
	}
}
