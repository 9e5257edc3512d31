/*
 * Stand-in for the Dianping network linker: keeps the app's identity (app id, channel, version, the id
 * provider) and the remote-config hook it is handed, for the logging and config clients to read.
 */
package dianping.com.nvlinker;

import android.content.Context;

import dianping.com.nvlinker.stub.IHorn;

public class NVLinker {
    public interface ILikner {
        String getUnionID();

        String getCityID();
    }

    private static Context context;
    private static int appId;
    private static String channel;
    private static String version;
    private static ILikner likner;
    private static IHorn horn;

    public static void init(Context ctx, int id, String appChannel, String appVersion, ILikner linker) {
        context = ctx;
        appId = id;
        channel = appChannel;
        version = appVersion;
        likner = linker;
    }

    public static void setHorn(IHorn h) {
        horn = h;
    }

    public static IHorn getHorn() {
        return horn;
    }
}
