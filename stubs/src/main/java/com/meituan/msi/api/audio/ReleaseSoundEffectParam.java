// Stand-in for the MSI container's request of releaseCustomSoundEffect.
package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class ReleaseSoundEffectParam {
    public int soundId;
}
