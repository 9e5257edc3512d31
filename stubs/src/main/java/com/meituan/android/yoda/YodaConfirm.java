/*
 * Stand-in for the risk-verification (Yoda) SDK's entry. A verification passes at once with the response code
 * that a start or a test set with setResponseCode. With none set, it shows a plain SMS check over the activity:
 * the phone entered there gets a code from the stand-in server's risk-check routes (yoda/sms/send and
 * yoda/sms/verify, at the app's server URL), and the code entered passes the verification with the response
 * code that the server gives for it. Cancelling, or a start without an activity, cancels it.
 */
package com.meituan.android.yoda;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ellenia.aggregator.app.AppInfo;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YodaConfirm {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static volatile String responseCode;

    private final Activity activity;
    private final YodaResponseListener listener;

    private YodaConfirm(Activity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static YodaConfirm getInstance(Activity activity, YodaResponseListener listener) {
        return new YodaConfirm(activity, listener);
    }

    /** the response code the next verifications pass with; null lets them check a phone by SMS */
    public static void setResponseCode(String code) {
        responseCode = code;
    }

    /** the business's look of the verification page (its title); kept, as no page is shown here */
    public YodaConfirm registerBusinessUIConfig(e.Config config) {
        return this;
    }

    public void startConfirm(String requestCode) {
        String code = responseCode;
        if (code != null) {
            listener.onYodaResponse(requestCode, code);
        } else if (activity == null || activity.isFinishing()) {
            listener.onCancel(requestCode);
        } else {
            showSmsCheck(requestCode);
        }
    }

    private void showSmsCheck(String requestCode) {
        EditText phone = field("手机号", InputType.TYPE_CLASS_PHONE);
        EditText sms = field("验证码", InputType.TYPE_CLASS_NUMBER);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(phone);
        form.addView(sms);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setView(form)
                .setCancelable(false)
                .setNeutralButton("获取验证码", null)
                .setNegativeButton("取消", (d, which) -> listener.onCancel(requestCode))
                .setPositiveButton("确定", null)
                .show();
        // set after show, so that these buttons leave the dialog open
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> post(new FormBody.Builder()
                .add("requestCode", requestCode).add("mobile", phone.getText().toString()).build(), "send", phone, null));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> post(new FormBody.Builder()
                .add("requestCode", requestCode).add("mobile", phone.getText().toString())
                .add("smsCode", sms.getText().toString()).build(), "verify", sms, data -> {
            dialog.dismiss();
            listener.onYodaResponse(requestCode, data.optString("responseCode"));
        }));
    }

    private EditText field(String hint, int inputType) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        field.setInputType(inputType);
        return field;
    }

    /** posts to yoda/sms/{step}; a refusal shows on the field, an answer's data goes to done (on the main thread) */
    private void post(FormBody form, String step, EditText field, Done done) {
        Request request = new Request.Builder().url(AppInfo.getServerUrl().replaceAll("/+$", "") + "/yoda/sms/" + step).post(form).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> field.setError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    activity.runOnUiThread(() -> {
                        if (answer.optInt("code", -1) != 0) {
                            field.setError(answer.optString("msg"));
                        } else if (done != null) {
                            done.with(answer.optJSONObject("data"));
                        }
                    });
                } catch (org.json.JSONException e) {
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    private interface Done {
        void with(JSONObject data);
    }
}
