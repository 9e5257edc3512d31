// Stand-in for the MSI container's request of playCustomSoundEffect.
package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SoundEffectParam {
    public String filePath;
}
