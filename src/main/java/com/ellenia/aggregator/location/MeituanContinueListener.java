/*
 * Passes each result from a Loader to its MeituanLocator owner's onContinuousLocation unchanged, a
 * null location included.
 */
package com.ellenia.aggregator.location;

import android.support.v4.content.Loader;

import com.meituan.android.common.locate.MtLocation;

public class MeituanContinueListener implements Loader.OnLoadCompleteListener<MtLocation> {

    public final MeituanLocator owner;

    public MeituanContinueListener(MeituanLocator owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(Loader<MtLocation> loader, MtLocation location) {
        this.owner.onContinuousLocation(loader, location);
    }

}
