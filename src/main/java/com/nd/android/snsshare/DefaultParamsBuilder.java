/*
 * Turns a ShareContent into ShareSDK ShareParams for the owning ShareHelper. The helper's
 * configured contentType, not the content itself, picks the share type. Text only drops the
 * bitmap, image only blanks the text, and any other type keeps both. A local bitmap wins over the
 * source URL: it is optionally passed through the helper's imageProcessor, then attached as raw
 * data or as a temp file the helper saves. Null content yields empty params.
 */
package com.nd.android.snsshare;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform.ShareParams;

class DefaultParamsBuilder implements ShareParamsBuilder {

        public ShareParams buildParams(ShareContent shareContent) {
            String imgUrl = null;
            ShareParams shareParams = new ShareParams();
            if (shareContent != null) {
                String text = shareContent.text;
                Bitmap bitmap = shareContent.image;
                // Type 4 stays for TEXT_AND_IMAGE, a null contentType or any other value; only the
                // two single-content types switch it to 1 or 2.
                int shareType = 4;
                ShareContentType shareContentType = helper.getContentType(shareContent);
                if (shareContentType == ShareContentType.TEXT_ONLY) {
                    shareType = 1;
                    bitmap = null;
                } else if (shareContentType == ShareContentType.IMAGE_ONLY) {
                    shareType = 2;
                    text = "";
                    imgUrl = shareContent.sourceUrl;
                } else {
                    imgUrl = shareContent.sourceUrl;
                }
                shareParams.setTitleUrl(shareContent.link);

                // The link is also set as the page URL only when a title exists; otherwise a fixed
                // default title is used.
                if (shareContent.title != null) {
                    shareParams.setTitle(shareContent.title);
                    shareParams.setUrl(shareContent.link);
                } else {
                    shareParams.setTitle("MoMo天气分享");
                }
                if (text != null) {
                    shareParams.setText(text);
                }
                if (bitmap != null) {
                    if (helper.imageProcessor != null) {
                        bitmap = helper.imageProcessor.process(bitmap);
                    }
                    if (helper.useImageData) {
                        shareParams.setImageData(bitmap);
                    } else {
                        // The saved file's path is read back and set only if it is non-null.
                        helper.saveTempImage(bitmap);
                        String tempImagePath = helper.getTempImagePath();
                        if (tempImagePath != null) {
                            shareParams.setImagePath(tempImagePath);
                        }
                    }
                } else if (!TextUtils.isEmpty(imgUrl)) {
                    shareParams.setImageUrl(imgUrl);
                }
                shareParams.setShareType(shareType);
            }
            return shareParams;
        }

        final ShareHelper helper;

        DefaultParamsBuilder(ShareHelper shareHelper1) {
            helper = shareHelper1;
        }
    }
