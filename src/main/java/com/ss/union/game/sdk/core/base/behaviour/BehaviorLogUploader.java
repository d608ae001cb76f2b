/*
 * Collects ERROR events that have a detail as JSON records in two static lists, realtime and
 * normal, and posts realtime records to a log endpoint in batches. tryUpload is the single gate:
 * it needs a non-empty realtime list and either realTimeUploadMaxLimit records or forceUpload set
 * by the countdown timer, and it allows at most one request in flight, guarded by uploading. While
 * a batch is sent it sits in uploadingLogs, and it goes back to realtimeLogs if the request fails.
 * init loads the stored lists and then calls resume, which moves normal records into the realtime
 * list when a config fetch is due.
 */
package com.ss.union.game.sdk.core.base.behaviour;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckItem;
import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import app.cache.facade.CacheFacade;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheJson;
import lib.union.game.sdk.support.shared.net.http.client.request.JsonCallback;
import lib.union.game.sdk.support.shared.net.http.client.request.NetRequest;
import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;
import shared.sdk.core.base.common.internal.util.ContextHolder;
import shared.sdk.core.base.common.internal.util.SpUtils;
import shared.sdk.core.base.common.internal.util.TimerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buffers error logs and uploads them in batches. Realtime logs upload once realTimeUploadMaxLimit
 * is reached or the interval timer fires. Normal logs wait until a config fetch is due. Pending logs
 * are kept in SharedPreferences between runs.
 */
public class BehaviorLogUploader
{
    private final static String SP_NAME_LOGS = "SP_NAME_BEHAVIOR_LOGS";
    private final static String REALTIME_LOGS_KEY = "SP_KEY_BEHAVIOR_REALTIMELOGS";
    private final static String NORMAL_LOGS_KEY = "SP_KEY_BEHAVIOR_NORMALTIMELOGS";
    private static List<JSONObject> realtimeLogs = new ArrayList<>(); // 实时上报日志
    private static List<JSONObject> normalLogs = new ArrayList<>();  // 非实时上报日志
    private static List<JSONObject> uploadingLogs = new ArrayList<>();  // 正在上传的日志
    private static final String LOG_UPLOAD_URL = "https://api.vendor.example/client/tools/behavior/logupload";
    /**
     * True from enqueue until a callback runs; both tryUpload and uploadLogs return early while it
     * is set.
     */
    private static boolean uploading;
    /**
     * Set only by the timer's onFinish and cleared when a batch is taken, so a batch smaller than
     * the limit can still go out.
     */
    private static boolean forceUpload;
    /**
     * Null means no countdown is running; startUploadTimer and tryUpload both rely on that.
     */
    private static TimerUtils.Countdown uploadTimer;

    public static void init()
    {
        // Loading comes first so that resume can merge and upload what earlier runs saved.
        loadLogs();
        resume();
    }

    public static void addLog(BehaviorEvent event)
    {
        // Events of any other type, and ERROR events without a detail, are dropped without notice.
        if (event.type != BehaviorEvent.EventType.ERROR)
        {
            return;
        }
        BehaviourCheckItem detail = event.detail;
        if (detail == null)
        {
            return;
        }
        if (detail.realtime)
        {
            addRealtimeLog(event);
        }
        else
        {
            addNormalLog(event);
        }
    }

    /**
     * Moves the pending logs to preferences, from where loadLogs takes them back. An empty list
     * leaves the stored value in place.
     */
    public static void saveLogs()
    {
        if (realtimeLogs.size() > 0)
        {
            // List.toString joins each JSONObject's JSON text inside brackets, which gives text
            // that JSONArray can parse again in loadRealtimeLogs.
            SpUtils.getInstance(SP_NAME_LOGS).putString(REALTIME_LOGS_KEY, realtimeLogs.toString());
            realtimeLogs.clear();
        }
        if (normalLogs.size() > 0)
        {
            SpUtils.getInstance(SP_NAME_LOGS).putString(NORMAL_LOGS_KEY, normalLogs.toString());
            normalLogs.clear();
        }
    }

    private static void addRealtimeLog(BehaviorEvent event)
    {
        LogCoreUtils.logBehaviorCheckRelease("添加实时上报错误日志");
        // The timer starts on the first buffered log, so a small batch still goes out after
        // realTimeUploadMaxInterval minutes.
        if (realtimeLogs.size() == 0)
        {
            startUploadTimer();
        }
        // A record that fails to build is dropped, but the timer started above keeps running.
        JSONObject logJson = buildLogJson(event);
        if (logJson != null)
        {
            realtimeLogs.add(logJson);
            // Each new record checks the limit at once, so the record that reaches the limit
            // starts the upload.
            tryUpload();
        }
    }

    public static void loadLogs()
    {
        loadRealtimeLogs();
        loadNormalLogs();
    }

    private static void addNormalLog(BehaviorEvent event)
    {
        LogCoreUtils.logBehaviorCheckRelease("添加非实时上报错误日志");
        JSONObject logJson = buildLogJson(event);
        if (logJson != null)
        {
            // Normal records are never uploaded from here; they wait in memory until saveLogs
            // stores them or mergeNormalIntoRealtime moves them.
            normalLogs.add(logJson);
        }
    }

    private static JSONObject buildLogJson(BehaviorEvent event)
    {
        try
        {
            JSONObject json = new JSONObject();
            // The time is sent twice: as a decimal millisecond string and as local time with
            // milliseconds.
            json.put("clientDateTimestamp", Long.toString(event.timestamp));
            json.put("clientDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(event.timestamp));
            json.put("businessModule", event.source.moduleName);
            json.put("eventType", event.detail.type);
            // The detail code must parse as an int; a non-numeric code throws, the catch returns
            // null, and the event is lost.
            json.put("errorCode", Integer.parseInt(event.detail.code));
            json.put("errorMsg", event.detail.message);
            json.put("extra", event.detail.extra.toString());
            return json;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static void resume()
    {
        // Merging before tryUpload lets due normal records count towards the batch limit.
        mergeNormalIntoRealtime();
        tryUpload();
    }

    private static void loadRealtimeLogs()
    {
        try
        {
            String realtimeLog = SpUtils.getInstance(SP_NAME_LOGS).getString(REALTIME_LOGS_KEY);
            if (!realtimeLog.isEmpty())
            {
                JSONArray realtimeLogArray = new JSONArray(realtimeLog);
                for (int i = 0; i < realtimeLogArray.length(); ++i)
                {
                    realtimeLogs.add(realtimeLogArray.getJSONObject(i));
                }
                // The stored value is removed once read, so a second load does not add the same
                // records again.
                SpUtils.getInstance(SP_NAME_LOGS).remove(REALTIME_LOGS_KEY);
            }
        }
        catch (JSONException e)
        {
            // A corrupt stored value is discarded so later loads stop failing; records parsed
            // before the bad entry stay in the list.
            SpUtils.getInstance(SP_NAME_LOGS).remove(REALTIME_LOGS_KEY);
        }
    }

    private static void loadNormalLogs()
    {
        try
        {
            String normalLog = SpUtils.getInstance(SP_NAME_LOGS).getString(NORMAL_LOGS_KEY);
            if (!normalLog.isEmpty())
            {
                JSONArray normalLogArray = new JSONArray(normalLog);
                for (int i = 0; i < normalLogArray.length(); ++i)
                {
                    normalLogs.add(normalLogArray.getJSONObject(i));
                }
                SpUtils.getInstance(SP_NAME_LOGS).remove(NORMAL_LOGS_KEY);
            }
        }
        catch (JSONException e)
        {
            // Unlike the realtime case, an unparsable normal value stays in preferences.
            e.printStackTrace();
        }
    }

    private static void mergeNormalIntoRealtime()
    {
        if (!BehaviorConfigManager.isFetchDue())
        {
            return;
        }
        // Reloading picks up normal records that saveLogs stored since init; then all normal
        // records join the realtime list.
        loadNormalLogs();
        realtimeLogs.addAll(normalLogs);
        normalLogs.clear();
    }

    private static void tryUpload()
    {
        // 没有实时日志
        if (realtimeLogs.size() <= 0)
        {
            return;
        }
        // Restarts the countdown when records exist without a timer, for example after loading
        // from storage or after a failed batch, because taking a batch cancels the timer.
        if (realtimeLogs.size() > 0 && uploadTimer == null)
        {
            startUploadTimer();
        }
        // 未满足上报条件 并且不是强制上报
        if (realtimeLogs.size() < BehaviorConfigManager.sConfig.realTimeUploadMaxLimit && !forceUpload)
        {
            return;
        }
        // 正在上传
        if (uploading)
        {
            return;
        }
        uploadingLogs.addAll(realtimeLogs);
        realtimeLogs.clear();
        forceUpload = false;
        // Safe to call here because the check above ensured a timer exists whenever records are
        // present.
        cancelUploadTimer();
        uploadLogs();
    }

    private static void
    uploadLogs()
    {
        if (uploading)
        {
            return;
        }
        // If building the body fails, the batch goes back to realtimeLogs, as on a network error,
        // so that saveLogs keeps it and the next upload sends it.
        CacheJson json = CacheFacade.getJson(LOG_UPLOAD_URL);
        try
        {
            JSONObject body = new JSONObject();
            body.put("devicePlatform", "android");
            body.put("package", ConfigManager.PackageConfig.getPackageName());
            body.put("appName", ConfigManager.AppConfig.appName());
            body.put("channel", ConfigManager.AppConfig.appChannel());
            body.put("sdkVersion", LGSDKParam.SDK_VERSION);
            Context context = ContextHolder.getContext();
            // getPackageInfo can throw for an unknown package; the catch below then puts the batch
            // back.
            body.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            JSONArray data = new JSONArray();
            int size = uploadingLogs.size();
            for (int i = 0; i < size; ++i)
            {
                data.put(uploadingLogs.get(i));
            }
            body.put("data", data);
            json.setJsonBody(body);
        }
        catch (Exception e)
        {
            realtimeLogs.addAll(uploadingLogs);
            uploadingLogs.clear();
            return;
        }
        // Set only after the body is built, so the failure path above leaves it false.
        uploading = true;
        json.enqueue(new JsonCallback()
        {
            @Override
            public void onNetError(NetRequest request, NetResponse response)
            {
                handleNetError((CacheJson)request, response);
            }

            @Override
            public void onNetSuccess(NetRequest request, NetResponse response)
            {
                handleNetSuccess((CacheJson)request, response);
            }

            public void handleNetError(CacheJson request, NetResponse<JSONObject, CacheJson> response)
            {
                // No retry is scheduled here; the returned batch goes out on the next tryUpload,
                // which also restarts the timer because it is null.
                super.onNetError(request, response);
                uploading = false;
                realtimeLogs.addAll(uploadingLogs);
                uploadingLogs.clear();
            }

            public void handleNetSuccess(CacheJson request, NetResponse<JSONObject, CacheJson> response)
            {
                super.onNetSuccess(request, response);
                uploading = false;
                // Only a non-empty response body counts as delivery. With an empty body the batch
                // stays in uploadingLogs, and the next tryUpload appends to it, so those records
                // are sent again.
                if (!TextUtils.isEmpty(response.body))
                {
                    uploadingLogs.clear();
                    // Sends records that arrived during the request if they already meet the limit
                    // or the force flag.
                    tryUpload();
                }
            }
        });
    }


    private static void startUploadTimer()
    {
        if (uploadTimer != null)
        {
            return;
        }
        // Takes realTimeUploadMaxInterval minutes in seconds and ticks every second; for example,
        // 5 minutes gives a 300 s countdown. Only onFinish acts.
        uploadTimer = TimerUtils.create(BehaviorConfigManager.sConfig.realTimeUploadMaxInterval * 60, 1, TimeUnit.SECONDS, new TimerUtils.Callback()
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                forceUpload = true;
                tryUpload();
            }
        });
        uploadTimer.start();
    }

    private static void cancelUploadTimer()
    {
        // Callers must make sure uploadTimer is non-null; tryUpload does this by starting a timer
        // earlier in the same call.
        uploadTimer.cancel();
        uploadTimer = null;
    }
}
