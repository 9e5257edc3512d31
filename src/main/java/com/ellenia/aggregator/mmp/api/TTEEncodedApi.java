/*
 * Encrypts a plaintext string for a mini-program caller. encodeText reads the plaintext field from
 * the JSON parameter, rejects missing or empty input with code -1, builds a TteCryptor in PROD
 * environment and FIPS mode, and hands it with the text and callback to a PageEventSender on the
 * NCThreadManager executor. encodeTextInternal encrypts the UTF-8 bytes, Base64-encodes them and
 * returns them as encodedText, and encodeTextFor is the static way to reach it from outside the
 * class. Every failure path calls returnFail and sends the aggregatorTTEEncodeError metric, with
 * -1 for bad input and -2 for setup or encryption errors.
 */
package com.ellenia.aggregator.mmp.api;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.tte.TteCryptor;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public class TTEEncodedApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String s, Object param, IApiCallback iApiCallback) {
        encodeText(s, (JSONObject) param, iApiCallback);
    }

    public void encodeText(String s, JSONObject jsonObject, IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{s, jsonObject, iApiCallback}, this, changeQuickRedirect, 32596)) {
            PatchProxy.accessDispatch(new Object[]{s, jsonObject, iApiCallback}, this, changeQuickRedirect, 32596);
            return;
        }
        try {

            // A null parameter leaves plainText null, which the emptiness check below turns into
            // the same -1 input error as a missing field.
            String plainText = null;
            if (jsonObject != null) {
                try {
                    // getString throws when the key is absent, so a missing plaintext field fails
                    // here with code -1 and returns early.
                    plainText = jsonObject.getString("plaintext");
                } catch (Exception e) {
                    AppLogger.logError("TTEEncodedApi", e);
                    returnFail(-1, "TTEEncodedApi 加密失败，入参错误", iApiCallback);
                    CustomMonitor.getInstance().sendMetricWithParams("aggregatorTTEEncodeError", new HashMap<String, Object>() {
                        {
                            put("error", "入参错误");
                        }

                    });
                    return;
                }
            }
            // Catches both null and an empty string, reporting the same -1 code and metric as a
            // missing key.
            if (TextUtils.isEmpty(plainText)) {
                returnFail(-1, "TTEEncodedApi 加密失败，入参错误", iApiCallback);
                CustomMonitor.getInstance().sendMetricWithParams("aggregatorTTEEncodeError", new HashMap<String, Object>() {
                    {
                        put("error", "入参错误");
                    }

                });
                return;
            }
            // A new cryptor is created on every call; if creation throws, the outer catch reports
            // code -2.
            TteCryptor cryptor = TteCryptor.create(AppState.getAppContext(), TteCryptor.Config.builder().env(TteCryptor.Env.PROD).mode(TteCryptor.Mode.FIPS).bizName("aggregator").build());
            // Encryption runs off the calling thread: encodeText returns right after queuing, so
            // the success or encryption-failure reply arrives later from the executor.
            NCThreadManager.getExecutor().execute(new PageEventSender(this, cryptor, plainText, iApiCallback));
        } catch (Exception e) {
            AppLogger.logError("TTEEncodedApi", e);
            returnFail(-2, "TTEEncodedApi 加密失败", iApiCallback);
            CustomMonitor.getInstance().sendMetricWithParams("aggregatorTTEEncodeError", new HashMap<String, Object>() {
                {
                    put("error", Log.getStackTraceString(e));
                }

            });
        }
    }

    private void encodeTextInternal(TteCryptor cryptor, String plainText, IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{cryptor, plainText, iApiCallback}, this, changeQuickRedirect, 7023887)) {
            PatchProxy.accessDispatch(new Object[]{cryptor, plainText, iApiCallback}, this, changeQuickRedirect, 7023887);
            return;
        }
        try {
            // Encoding as UTF-8 explicitly keeps the ciphertext independent of the platform
            // default charset.
            byte[] encodeData = cryptor.encrypt(plainText.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 output free of line breaks, so it fits as one JSON string
            // value.
            String encodeDataStr = Base64.encodeToString(encodeData, Base64.NO_WRAP);
            JSONObject successJson = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("encodedText", encodeDataStr);
            successJson.put("code", 0);
            // data holds the serialized object, e.g. {"encodedText":"..."}, as a string rather
            // than a nested object, like the "{}" string in StopContinueLocationApi.
            successJson.put("data", data.toString());
            returnSuccess(successJson, iApiCallback);
            CustomMonitor.getInstance().sendMetric("aggregatorTTEEncodeSuccess");
        } catch (Exception e) {
            AppLogger.logError("TTEEncodedApi", e);
            returnFail(-2, "TTEEncodedApi 加密失败", iApiCallback);
            CustomMonitor.getInstance().sendMetricWithParams("aggregatorTTEEncodeError", new HashMap<String, Object>() {
                {
                    put("error", Log.getStackTraceString(e));
                }

            });
        }
    }

    /**
     * Static bridge that lets code outside this class run the private encodeTextInternal on a
     * given instance.
     */
    public static void encodeTextFor(TTEEncodedApi api, TteCryptor cryptor, String plainText, IApiCallback iApiCallback) {
        api.encodeTextInternal(cryptor, plainText, iApiCallback);
    }

}
