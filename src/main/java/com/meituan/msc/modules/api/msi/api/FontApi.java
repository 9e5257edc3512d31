/*
 * Implements the loadFontFace API: it turns the requested source into a local font file, builds a
 * Typeface from it and registers it under the given family in the fontface module. A source
 * without a scheme is first rewritten to an mscfile path of the current app. The source is then
 * resolved through the shared static file cache, through the file module's path resolution, or by
 * stripping a file scheme. Failures are reported through the context with codes -1 to -4, and
 * success is reported only once the font is registered.
 */
package com.meituan.msc.modules.api.msi.api;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.dio.easy.DioFile;
import com.meituan.dio.easy.DioFileCache;
import com.meituan.msc.common.utils.FileUtils;
import com.meituan.msc.common.utils.VerifyCode;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.lib.interfaces.IFontfaceModule;
import com.meituan.msc.modules.api.msi.MSCApi;
import com.meituan.msc.modules.reporter.PageTabHost;
import com.meituan.msi.annotations.MsiApiEnv;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.bean.MsiContext;

import java.io.File;
import java.util.regex.Pattern;

@MsiApiEnv(name = "msc")
public class FontApi extends MSCApi {
    // 目前只需要判断包装头里是否有 scheme
    public static final Pattern schemePattern = Pattern.compile("^[\\w]+://");

    /**
     * Created lazily on the first cache lookup and shared by all instances afterwards.
     */
    public static DioFileCache fileCache;

    @MsiApiMethod(name = "loadFontFace", request = FontApi.FontFaceParams.class)
    public void loadFontFace(FontFaceParams params, MsiContext ctx) {
        String source = params.source;

        source = toMscFilePath(getAppId(), source);

        com.meituan.msc.lib.interfaces.IFileModule fileService = getModule(IFileModule.class);

        Context context = null;
        if (ctx.getActivityContext() != null) {
            if (ctx.getActivityContext().getContext() != null) {
                context = ctx.getActivityContext().getContext();
            }
        }
        if (context == null) {
            ctx.onError(-1, "error: internal context is null");
            return;
        }

        Uri uri;
        try {
            uri = Uri.parse(source);
        } catch (Exception e) {
            ctx.onError(-1, "error: invalid fontface path.");
            return;
        }

        String scheme = uri.getScheme();
        String filePath = null;
        if (VerifyCode.isDio(uri)) {
            filePath = getCachedFilePath(context, source);
            if (TextUtils.isEmpty(filePath)) {
                PageTabHost.log("[FontFace@loadFontFace]", "dio file path should not be null!" + uri);
            }
        } else {
            if (fileService != null && fileService.isSupportedScheme(scheme)) {
                String resolvedPath = fileService != null ? fileService.resolvePath(uri.toString()) : null;
                if (!TextUtils.isEmpty(resolvedPath)) {
                    filePath = getCachedFilePath(context, resolvedPath);
                } else {
                    PageTabHost.log("[FontFace@loadFontFace]", "file path should not be null!" + uri);
                }
            } else {
                if (TextUtils.equals(scheme, "file") && source.length() > 7) {
                    filePath = source.substring(7);
                }
            }
        }

        // Every branch that could not produce a path ends here with code -3, as does a path whose
        // file is absent.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            ctx.onError(-3, "error: fontface path is error.");
            return;
        }

        Typeface face = Typeface.createFromFile(filePath);

        // A null Typeface gives -2; a missing fontface module gives -4 even though the font was
        // built.
        if (face != null) {
            IFontfaceModule fontfaceModule = getModule(IFontfaceModule.class);
            if (fontfaceModule != null) {
                fontfaceModule.setFontFace(params.family, face);
                ctx.onSuccess("success");
                return;
            }
            ctx.onError(-4, "error: internal error, fontfaceModule is null.");
        } else {
            ctx.onError(-2, "error: fontface file error or path error.");
        }
    }

    @MsiSupport
    public static class FontFaceParams {
        public String family;
        public String source;
    }

    /**
     * Returns the absolute path only when the cache maps the URL to an existing local file,
     * otherwise null.
     */
    private String getCachedFilePath(Context context, String url) {
        if (fileCache == null) {
            File dir = FileUtils.getDirectory(context, "fontface");
            fileCache = new DioFileCache(dir);

        }
        File cachedFile = fileCache.getLocalFile(new DioFile(url));
        if (cachedFile != null && cachedFile.exists()) {
            return cachedFile.getAbsolutePath();
        }
        return null;
    }

    // 没有 scheme 的路径转换为当前小程序的 mscfile 路径
    private String toMscFilePath(String appId, String path) {
        // An empty appId or path is returned unchanged.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(path)) {
            if (schemePattern.matcher(path).find()) {
                return path;
            }
            return "mscfile://msc_" + appId + path;
        }

        return path;
    }
}
