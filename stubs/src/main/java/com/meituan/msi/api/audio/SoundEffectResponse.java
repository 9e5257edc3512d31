// Stand-in for the MSI container's answer of playCustomSoundEffect.
package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SoundEffectResponse {
    public int soundId;
}
