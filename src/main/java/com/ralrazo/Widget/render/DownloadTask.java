/*
 * Describes one skin entry of the skin store. parseJson fills it from the store's JSON keys, and
 * toJsonObject writes those same keys back, so a saved entry can be read again. The online and
 * replacing flags are set only at runtime and are never written. The other methods work out
 * display values from the fields: a size label, whether an update is pending, and the preview URL
 * split into a host part and a path part.
 */
package com.ralrazo.Widget.render;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * One widget skin of the skin store (an entry of SkinList's "arrSkinList", or a saved local
 * skin): its description, where its package and preview live, and its download state.
 */
public class DownloadTask {
	private int skinId;
	private String subtitle;
	private String description;
	private String downloadPath;
	private String previewPath;
	private String downloadUrl;
	private String previewUrl;
	private String fileName;
	private String skinDir;
	private String imagePath;
	private long size;
	private float rating;
	private int downloadCount;
	private int version;
	private int localVersion;
	private int state;
	private boolean online;
	private boolean downloaded;
	private boolean replacing;

	/**
	 * A missing key leaves string fields null (description becomes ""), number fields 0 and
	 * downloaded false. The online and replacing flags are left as they are.
	 */
	public void parseJson(JSONObject obj) {
		skinId = obj.optInt("nId");
		subtitle = obj.optString("sName", null);
		description = obj.optString("sDesc", "");
		downloadPath = obj.optString("sDownPath", null);
		previewPath = obj.optString("sPreviewPath", null);
		downloadUrl = obj.optString("sDownUrl", null);
		previewUrl = obj.optString("sPreviewUrl", null);
		fileName = obj.optString("sFileName", null);
		skinDir = obj.optString("sSkinDir", null);
		imagePath = obj.optString("sImagePath", null);
		size = obj.optLong("nSize");
		rating = (float) obj.optDouble("fRating", 0);
		downloadCount = obj.optInt("nDownCount");
		version = obj.optInt("nVer");
		localVersion = obj.optInt("nLocalVer");
		state = obj.optInt("nState");
		downloaded = obj.optBoolean("bDownloaded");
	}

	/**
	 * JSONObject.put with a null value removes the key, so null strings leave their key out of the
	 * result.
	 */
	public JSONObject toJsonObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("nId", skinId);
			obj.put("sName", subtitle);
			obj.put("sDesc", description);
			obj.put("sDownPath", downloadPath);
			obj.put("sPreviewPath", previewPath);
			obj.put("sDownUrl", downloadUrl);
			obj.put("sPreviewUrl", previewUrl);
			obj.put("sFileName", fileName);
			obj.put("sSkinDir", skinDir);
			obj.put("sImagePath", imagePath);
			obj.put("nSize", size);
			obj.put("fRating", rating);
			obj.put("nDownCount", downloadCount);
			obj.put("nVer", version);
			obj.put("nLocalVer", localVersion);
			obj.put("nState", state);
			obj.put("bDownloaded", downloaded);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/** "512KB" or "1.5MB"; empty when the size is unknown. */
	public String getSizeText() {
		if (size <= 0)
			return "";
		// Sizes below 1 MB round up to whole KB: 1500 bytes gives (1500+1023)/1024 = 2, shown as
		// "2KB".
		if (size < 1024 * 1024)
			return (size + 1023) / 1024 + "KB";
		// 1572864 bytes gives 1.5, shown as "1.5MB".
		return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
	}

	/** A downloaded skin whose store version is newer than the one on the device. */
	public boolean isUpdatable() {
		// online stays false until setOnline(true), so a freshly parsed entry never reports an
		// update.
		return downloaded && online && version > localVersion;
	}

	public boolean hasLocalImage() {
		return imagePath != null && imagePath.length() > 0 && new File(imagePath).exists();
	}

	/** The preview's host part (the list's base host, when the url was built from it). */
	public String getUrlBase() {
		if (previewUrl == null)
			return "";
		if (previewPath != null && previewUrl.endsWith(previewPath))
			return previewUrl.substring(0, previewUrl.length() - previewPath.length());
		// When previewPath is not the URL's ending, the whole URL is the base and getUrlSuffix
		// returns "". getUrlBase() + getUrlSuffix() therefore always rebuilds previewUrl, or gives
		// "" when it is null.
		return previewUrl;
	}

	/** The preview's path below getUrlBase(). */
	public String getUrlSuffix() {
		if (previewUrl != null && previewPath != null && previewUrl.endsWith(previewPath))
			return previewPath;
		return "";
	}

	public String getImageUrl() { return previewUrl; }
	public String getImagePath() { return imagePath; }
	public int getSkinId() { return skinId; }
	public String getSubtitle() { return subtitle; }
	public String getDescription() { return description; }
	public String getDownloadPath() { return downloadPath; }
	public String getPreviewPath() { return previewPath; }
	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
	public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
	public String getFileName() { return fileName; }
	public String getSkinDir() { return skinDir; }
	public void setSkinDir(String skinDir) { this.skinDir = skinDir; }
	public float getRating() { return rating; }
	public int getDownloadCount() { return downloadCount; }
	public int getState() { return state; }
	public void setOnline(boolean online) { this.online = online; }
	public boolean isDownloaded() { return downloaded; }
	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
		// Marking the skin downloaded records the store version as the local one, so isUpdatable
		// stays false until version rises again. Clearing the flag leaves localVersion unchanged.
		if (downloaded)
			localVersion = version;
	}
	public boolean isReplacing() { return replacing; }
	public void setReplacing(boolean replacing) { this.replacing = replacing; }
}
