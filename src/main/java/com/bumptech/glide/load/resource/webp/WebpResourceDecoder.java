/*
 * Reads an InputStream fully into a byte array, parses it with the decoder wrapper a, and decodes
 * one frame to check that the data can be decoded. If that frame is null, it releases the decoder
 * and returns null. Otherwise it builds a b from the bytes, the first frame, the pool and the
 * requested width and height, and wraps it in a d. It then attaches a p filled with byte length, a
 * MIME string, frame and target sizes, bitmap config and frame count. The temporary decoder is
 * released on both paths before the method returns.
 */
package com.bumptech.glide.load.resource.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.e;
import com.bumptech.glide.load.engine.bitmap_recycle.c;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.gif.b;
import com.bumptech.glide.load.resource.gif.d;
import com.bumptech.glide.webpdecoder.a;
import com.squareup.picasso.p;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Context and pool c held here are passed into every b built by buildDrawable.
 */
public class WebpResourceDecoder implements e<InputStream, b> {
  private final Context context;
  private final c bitmapPool;

  public WebpResourceDecoder(Context context, c bitmapPool) {
    this.context = context;
    this.bitmapPool = bitmapPool;
  }

  @Override
  public d a(InputStream source, int width, int height) {
    byte[] data = readStream(source);
    return buildDrawable(data, width, height);
  }

  @Override
  public String a() {
    return "";
  }

  private static byte[] readStream(InputStream stream) {
    try {
      // available() is only an estimate used to size the buffers. If it is 0, the read buffer
      // still gets 8192 bytes. For example, 100 gives a 100-byte output capacity and an 8192-byte
      // read buffer, while 20000 gives 20000 for both.
      int len = stream.available();
      ByteArrayOutputStream bos = new ByteArrayOutputStream(len);
      byte[] b = new byte[Math.max(len, 8192)];
      int rb;
      while ((rb = stream.read(b)) != -1) bos.write(b, 0, rb);
      bos.flush();
      return bos.toByteArray();
    } catch (IOException e) {
      // On an IOException the warning is logged and null is returned, and any bytes already read
      // are dropped.
      Log.w("WebpResourceDecoder", "Error reading data from stream", e);
    }
    return null;
  }

  private d buildDrawable(byte[] data, int width, int height) {
    a decoder = createDecoder(data);
    // Decoding the first frame up front checks that the data is usable. A null frame makes the
    // caller get null rather than a drawable. This decoder serves only the check and is released.
    Bitmap firstFrame = decoder.b();
    if (firstFrame == null) {
      decoder.h();
      return null;
    }

    com.bumptech.glide.load.resource.d<Bitmap> unitTransformation =
        com.bumptech.glide.load.resource.d.b();
    b gifDrawable =
        new b(
            context,
            null,
            bitmapPool,
            unitTransformation,
            width,
            height,
            null,
            data,
            firstFrame,
            ImageHeaderParser.ImageType.ANIMATED_WEBP);
    d result = new d(gifDrawable);
    p stat = new p();
    stat.b(data.length);
    stat.b("image/animated_webp");
    stat.c(firstFrame.getWidth());
    stat.d(firstFrame.getHeight());
    stat.g(width);
    stat.h(height);
    // getConfig() can return null, so an empty string is passed in that case.
    stat.c(firstFrame.getConfig() == null ? "" : firstFrame.getConfig().toString());
    stat.e(firstFrame.getWidth());
    stat.f(firstFrame.getHeight());
    stat.a(true);
    // The frame count is read before h() releases the decoder.
    stat.a(decoder.a());
    decoder.h();
    result.a(stat);

    return result;
  }

  private a createDecoder(byte[] data) {
    // The data is handed over before the header is parsed, and buildDrawable asks for a frame only
    // after both steps.
    a decoder = new a();
    decoder.a(data);
    decoder.d();
    return decoder;
  }
}
