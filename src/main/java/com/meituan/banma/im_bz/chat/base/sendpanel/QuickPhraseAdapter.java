package com.meituan.banma.im_bz.chat.base.sendpanel;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.bean.QuickPhraseCategoryBean;
import com.meituan.banma.im_bz.chat.base.bean.QuickPhraseMessageBean;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The phrases of the selected quick phrase category; tapping one sends it into the open session.
 */
public class QuickPhraseAdapter extends RecyclerView.Adapter<QuickPhraseAdapter.PhraseHolder> {
    public List<QuickPhraseMessageBean> phrases = new ArrayList<>();

    public void setCategory(QuickPhraseCategoryBean category) {
        phrases = category == null || category.messageListView == null
                ? new ArrayList<QuickPhraseMessageBean>() : category.messageListView;
        notifyDataSetChanged();
    }

    @Override
    public PhraseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhraseHolder(LayoutInflater.from(parent.getContext())
                .inflate(ImBzResources.layout.imbz_send_panel_quick_phrase_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhraseHolder holder, int position) {
        final QuickPhraseMessageBean phrase = phrases.get(position);
        holder.textView.setText(phrase.message);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPhrase(phrase);
            }
        });
    }

    @Override
    public int getItemCount() {
        return phrases.size();
    }

    public void sendPhrase(QuickPhraseMessageBean phrase) {
        NativeLogger.log("QuickPhraseAdapter", "send quick phrase " + phrase.messageId);
        com.sankuai.xm.imui.a.a().b(com.sankuai.xm.imui.common.util.d.a(phrase.message), false);
    }

    /** One phrase row. */
    public static class PhraseHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public PhraseHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
