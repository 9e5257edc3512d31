/*
 * Click listener bound to one fixed quick-phrase tab index; it forwards that index and the clicked
 * view to ImBzQuickPhraseTabLayout.handleTabClick for its tab layout.
 */
package com.meituan.banma.im_bz.chat.base.sendpanel;

import android.view.View;

public class PhraseTabClickListener implements View.OnClickListener {
    public final int phraseIndex;
    public final ImBzQuickPhraseTabLayout quickPhraseTab;

    public PhraseTabClickListener(ImBzQuickPhraseTabLayout imBzQuickPhraseTabLayout, int i) {
        this.quickPhraseTab = imBzQuickPhraseTabLayout;
        this.phraseIndex = i;
    }

    @Override
    public void onClick(View view) {
        ImBzQuickPhraseTabLayout.handleTabClick(this.quickPhraseTab, this.phraseIndex, view);
    }
}
