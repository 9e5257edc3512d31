/*
 * Wraps an AnimatedWebpDecoder and forwards each call one-to-one. It supplies bitmaps to that
 * decoder through a BitmapProvider backed by a pool c, which is taken lazily from n.c() on the
 * first obtain or release.
 */
package com.bumptech.glide.webpdecoder;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.c;
import com.bumptech.glide.n;
import com.dianping.animated.base.BitmapProvider;
import com.dianping.animated.webp.AnimatedWebpDecoder;

public class a {
  private byte[] data;
  private AnimatedWebpDecoder decoder =
      new AnimatedWebpDecoder(
          new BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
              if (bitmapPool == null) {
                bitmapPool = n.c();
              }
              return bitmapPool.b(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
              if (bitmapPool == null) {
                bitmapPool = n.c();
              }
              // A bitmap that the pool does not take back is recycled right away.
              if (!bitmapPool.a(bitmap)) {
                bitmap.recycle();
              }
            }
          });
  private c bitmapPool;

  /**
   * Data is accepted only while none is held; once a non-null array is set, later calls do
   * nothing.
   */
  public void a(byte[] bytes) {
    if (data == null) {
      data = bytes;
      decoder.setData(data);
    }
  }

  public int a() {
    return decoder.getFrameCount();
  }

  /**
   * Synchronized, so two threads cannot advance the frame cursor at once; the other forwarding
   * methods take no lock.
   */
  public synchronized Bitmap b() {
    return decoder.getNextFrame();
  }

  public int c() {
    return decoder.getLoopCount();
  }

  public void d() {
    decoder.parseHeader();
  }

  public int a(int nextIndex) {
    return decoder.getFrameDelay(nextIndex);
  }

  public int e() {
    return decoder.getCurrentFrameIndex();
  }

  public void f() {
    decoder.reset();
  }

  public int g() {
    return decoder.getCurrentFrameDelay();
  }

  public void h() {
    decoder.release();
  }
}
