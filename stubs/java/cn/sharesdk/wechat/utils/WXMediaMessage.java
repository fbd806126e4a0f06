// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils.WXMediaMessage): only the
// member the app reads.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** The payload types a WeChat message can carry. */
	public interface IMediaObject {
	}
}
