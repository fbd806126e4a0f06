/*
 * Downloads weather backgrounds. Static clear and fuzzy images are saved as JPEGs named by the
 * lower-case MD5 of their URL in the app folder. Dynamic packages are fetched as zips through
 * WeatherBgDownloader, and their background image is saved in the package's folder. Folder and zip
 * names come from the tag type_id_version, where version is a query parameter of the info's
 * downAct URL. The combined methods chain these steps; some stop at the first failure and some
 * ignore results, as each one's comment notes.
 */
package com.ralrazo.UI1.weather.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrazo.UI1.weather.WeatherBgDownloader;
import com.ralrazo.UI1.weather.WeatherDownloadInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.DynamicWeatherInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.StaticWeatherInfo;
import com.ralrazo.UI1.weather.bean.WeatherEntity.WeatherBgInfo;
import com.belnevio.mobomarket.download.helper.StorageInfo;
import com.ralrazo.analytics.CalendarAnalytics;
import com.google.gson.Gson;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.HLCocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气背景的下载管理
 *
 */
public class WeatherBackgroundDownloader {

    public static WeatherBackgroundDownloader instance = null;

    public static synchronized WeatherBackgroundDownloader getInstance() {
        if (instance == null) {
            instance = new WeatherBackgroundDownloader();
        }
        return instance;
    }

    /**
     * True only when the CPU check passes and either the stored weather_bk_type_ex setting is
     * still its default 12 or a network is available.
     */
    private boolean isDynamicWeatherSupported(Context context) {
        return HLCocos2dxHelper.check_arme_cpu()
                &&
                (ConfigHelper.getInstance(context).getInt("weather_bk_type_ex", 12) == 12
                    || NetworkUtil.isNetworkAvailable(context));
    }

    /**
     * Asks the downAct service for package details, then starts the zip download. Returns false on
     * a failed request, unparsable JSON, a missing version parameter or too little storage.
     * Returns true once the request succeeded, including when the reply has no fileUrl and nothing
     * is downloaded.
     */
    private boolean downloadDynamicPackage(Context context, DynamicWeatherInfo info) {
        NetworkUtil util = new NetworkUtil(context);
        RequestUrl request = new RequestUrl(info.downAct);
        NetworkUtil.prepare(request);
        String reqData = request.toString();
        StringBuffer resData = new StringBuffer();
        int res = util.request(reqData, resData);

        if(res == NetworkUtil.RESULT_SUCCESS) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(resData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            WeatherDownloadInfo weatherDownload = gson.fromJson(jsonObject.toString(), WeatherDownloadInfo.class);

            if(weatherDownload.fileUrl != null) {
                RequestUrl ra = new RequestUrl(info.downAct);
                String packageVersion = ra.getParam("version");
                if(packageVersion == null) {
                    return false;
                }

                // For example, type 2, id 15 and version 3 give the tag 2_15_3, saved as
                // 2_15_3.zip.
                String tag = info.type + "_" + info.id + "_" + packageVersion;

                // Requires free external space of at least three times the reported package size;
                // exactly three times is enough.
                boolean token = (StorageInfo.getExternalFreeSpace() < (weatherDownload.size * 3))?false:true;
                if(!token) {
                    return false;
                }
                WeatherBgDownloader downloader = new WeatherBgDownloader(context, weatherDownload);
                downloader.setDirName(WeatherBgDownloader.bgDirName);
                downloader.setFileName(tag + ".zip");
                downloader.prepareTarget();
                downloader.download(tag);
            }
            return true;
        }

        return false;
    }

    /**
     * 下载动态背景
     */
    public boolean downloadDynamic(Context context, DynamicWeatherInfo info) {
        // 版本和设备检查的结果不影响下载
        RequestUrl ra = new RequestUrl(info.downAct);
        ra.getParam("version");
        isDynamicWeatherSupported(context);

        return downloadDynamicPackage(context, info);
    }

    /**
     * 检查本地是否已存放静态背景图片
     */
    public boolean[] checkStaticImages(StaticWeatherInfo info) {
        // Index 0 is the clear image and index 1 the fuzzy one; the returned array keeps the same
        // order.
        String imgs[] = new String[]{info.clear, info.fuzzy};
        boolean downloaded[] = new boolean[imgs.length];

        for (int i = 0; i < imgs.length; ++i) {
            if (imgs[i] == null) {
                continue;
            }
            String md5 = CalendarUtils.md5Lower(imgs[i]) + ".jpg";
            // 从app目录下检查文件是否存在
            String baseFolder = AppFolderUtils.getAppFolder();
            // With no app folder, every slot stays false.
            if (!baseFolder.equals("")) {
                File f = new File(baseFolder + File.separator + md5);
                if (f.exists()) {
                    try {
                        // An empty file counts as missing and is deleted so the next download can
                        // write it; a size check that throws is treated the same way.
                        if (AppFolderUtils.getFileSize(f) == 0) {
                            downloaded[i] = false;
                            f.delete();// 如果文件不包括内容，则删除
                        } else {
                            downloaded[i] = true;
                        }

                    }catch (Exception e){
                        downloaded[i] = false;
                        f.delete();
                        e.printStackTrace();
                    }

                } else {
                    downloaded[i] = false;
                }
            }
        }

        return downloaded;
    }

    /**
     * 下载静态背景
     */
    public boolean downloadStatic(Context ctx, StaticWeatherInfo info) {
        String imgs[] = new String[]{info.clear, info.fuzzy};
        boolean downloaded[] = checkStaticImages(info);
        // Only slots not already cached are fetched, into the app folder, with 背景_ as the
        // analytics prefix.
        for (int i = 0; i < downloaded.length; ++i) {
            if (!downloaded[i]) {
                downloaded[i] = downloadImage(ctx, imgs[i], "", "背景_");
            }
        }


        // Succeeds only when both the clear and the fuzzy image end up present.
        boolean ok = true;
        for (int i = 0; i < downloaded.length; ++i) {
            if (!downloaded[i]) {
                ok = false;
                break;
            }
        }

        return ok;
    }

    /**
     * 下载天气背景
     */
    public boolean downloadBackground(Context context, WeatherBgInfo info) {
        boolean ok = true;
        // The dynamic package is tried only after both static images succeed.
        if (ok) {
            ok = downloadStatic(context, info.bgImg);
        }
        if (ok) {
            ok = downloadDynamic(context, info.ae);
        }
        return ok;
    }

    /**
     * Fetches catalogUrl, decodes it as a bitmap and saves it as a quality-100 JPEG named by the
     * URL's lower-case MD5 under dir, or under the app folder when dir is empty. Returns true only
     * when it wrote a new non-empty file; an existing file, a failed decode, no app folder or any
     * error gives false.
     */
    public boolean downloadImage(Context ctx, String catalogUrl, String dir, String msg) {
        boolean ok = false;
        HttpClient client = new DefaultHttpClient();
        HttpResponse resp;
        try {
            HttpGet getRequest = new HttpGet(catalogUrl);
            resp = client.execute(getRequest);
            // A non-200 status is only logged as analytics event 140204 with msg plus the URL; the
            // body is still decoded.
            if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                CalendarAnalytics.trackEventWithLabel(ctx, 140204,  msg+catalogUrl);
            }
            HttpEntity entity = resp.getEntity();
            InputStream is = null;
            if (entity != null) {
                try {
                    is = entity.getContent();
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                    if(dir.equals("")) {
                        dir = AppFolderUtils.getAppFolder();
                    }
                    String md5 = CalendarUtils.md5Lower(catalogUrl) + ".jpg";
		    // 下载到app目录
                    if (!dir.equals("")) {
                        File f = new File(dir + File.separator
                                + md5);
                        // An existing file is never overwritten, so this call reports false for it
                        // even though the image is on disk.
                        if (!f.exists() && bmp != null) {
                            try {
                                f.createNewFile();
                                OutputStream out = new FileOutputStream(f);
                                if (out != null) {
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                    if (AppFolderUtils.getFileSize(f) != 0) {
                                        ok = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (Throwable t) {
            // 其他错误(如内存不足)被忽略
        } finally {
            // Each call creates its own client, so shutting down its connection manager here frees
            // all of its connections.
            client.getConnectionManager().shutdown();
        }
        return ok;
    }

    /**
     * 下载动态背景图片
     */
    public boolean downloadDynamicBackground(Context context, DynamicWeatherInfo info) {
        RequestUrl ra = new RequestUrl(info.downAct);
        String packageVersion = ra.getParam("version");
        // Same tag as the package zip, so the image lands in the folder named after the package.
        String dirName = info.type + "_" + info.id + "_" + packageVersion;

        File file = new File(WeatherBgDownloader.rootDir + dirName);
        String dirPath = file.getAbsolutePath();
        String msg = "背景_";
        // The image is named by the MD5 of info.background, which is where getCacheStatus and the
        // manager's broadcasts look for it.
        return downloadImage(context,info.background,dirPath, msg);

    }

    /**
     * 下载动态背景包及其背景图片
     */
    public boolean downloadDynamicAll(Context context, DynamicWeatherInfo info) {
        // The background image is fetched only if the package step returned true.
        boolean ok = downloadDynamic(context, info);
        if (ok) {
            ok = downloadDynamicBackground(context, info);
        }

        return ok;
    }

    public void prefetchBackgroundAndDynamic(Context context, WeatherBgInfo info) {
        // The results of both steps are ignored, and no dynamic package is fetched here.
        downloadStatic(context, info.bgImg);
        downloadDynamicBackground(context, info.ae);
    }


    public boolean downloadBackgroundAndDynamic(Context context, WeatherBgInfo info) {
        // The static result is ignored; only the dynamic package and its image decide the return
        // value.
        downloadStatic(context, info.bgImg);
        return downloadDynamicAll(context, info.ae);
    }
}
