// Stand-in for the MSI container's request of playSystemSoundEffect.
package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SystemSoundEffectParam {
    public int soundId;
}
