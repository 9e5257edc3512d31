package com.ellenia.aggregator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The host's part of a start under Robolectric: launch an intent as a phone's launcher would (the activity is
 * created through the app's launch hooks, as ActivityThread does), follow the activities the app starts, and
 * read what the screen shows. Classes of the app are named by string only.
 */
public class AppHost {

    public static Intent launcherIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        intent.setComponent(new ComponentName(context.getPackageName(), infos.get(0).activityInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Activity launch(Context context, Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(context.getPackageName(), info.activityInfo.name));
        }
        noHostOfTheCode();
        Activity activity = ArbiterHook.newActivity(context.getClassLoader(), intent.getComponent().getClassName(), intent);
        ActivityController.of(activity, intent).setup();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** launches what the activity started last, or returns null when it started nothing */
    public static Activity next(Context context, Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent == null ? null : launch(context, intent);
    }

    /** a start with no environment stored goes to this machine (a port nothing listens on), never to the code's hosts */
    public static void noHostOfTheCode() throws Exception {
        Object board = Class.forName("com.meituan.banma.databoard.DataBoard").getMethod("getInstance").invoke(null);
        if ("".equals(board.getClass().getMethod("getString", String.class, String.class).invoke(board, "sp_app_cur_env", ""))) {
            java.net.ServerSocket socket = new java.net.ServerSocket(0);
            socket.close();
            useServer("http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    /** points the app at the stand-in server: the environment EnvManager reads back (sp_app_cur_env) */
    public static void useServer(String url) throws Exception {
        Object board = Class.forName("com.meituan.banma.databoard.DataBoard").getMethod("getInstance").invoke(null);
        String json = "{\"name\":\"local\",\"url\":\"" + url + "\",\"urlHttps\":\"" + url + "\"}";
        board.getClass().getMethod("putLocal", String.class, Object.class).invoke(board, "sp_app_cur_env", json);
    }

    public static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** clicks the view with this id name in the dialog */
    public static void click(Dialog dialog, String idName) {
        findById(dialog.getWindow().getDecorView(), idName).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View findById(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return root.findViewById(id);
    }

    /** the activity, then its visible texts and [buttons], then those of the dialog on top */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(activity.getClass().getName());
        sb.append(activity.isFinishing() ? " (finishing)" : "").append('\n');
        collect(activity.getWindow().getDecorView(), sb);
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            sb.append("dialog:\n");
            collect(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button) {
            sb.append("  [").append(((Button) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
