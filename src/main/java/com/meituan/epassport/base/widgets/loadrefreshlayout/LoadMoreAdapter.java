/*
 * Base RecyclerView adapter that adds one footer row after the subclass's items. The item count is
 * dataCount plus footerCount, and footerCount is 1 only while the last updateFooter call had
 * loading true. Position dataCount gets view type -1 and a holder built on the footerView handed
 * in by the refresh layout. Every other position is type 1 and goes to the subclass's create and
 * bind methods. hasMore chooses between a spinner with a load-more label and an end label between
 * two lines, and grid layouts get a span lookup that stretches the footer across the row.
 */
package com.meituan.epassport.base.widgets.loadrefreshlayout;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  public View footerView;

  public int dataCount;

  public int footerCount;

  public boolean hasMore;

  public Handler handler;

  public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

  public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

  public LoadMoreAdapter() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5068653)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5068653);
      return;
    }
    // The Handler binds to the looper of the constructing thread, so the adapter must be built on
    // a thread with a Looper, normally the main thread.
    hasMore = true;
    handler = new Handler();
  }

  public void updateFooter(boolean loading, boolean hasMore) {
    if (PatchProxy.isSupport(new Object[] {new Byte(loading ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5956244)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(loading ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5956244);
      return;
    }
    // footerCount is only ever 0 or 1, so getItemCount is at most dataCount plus one.
    if (loading) {
      footerCount = 1;
    } else {
      footerCount = 0;
    }
    this.hasMore = hasMore;

    // The refresh is posted instead of run now, so a call from a scroll callback does not notify
    // the RecyclerView in the middle of its own pass.
    handler.post(new Runnable() {
      @Override
      public void run() {
        notifyDataSetChanged();
      }
    });
  }

  public void setDataCount(int dataCount) {
    if (PatchProxy.isSupport(new Object[] { dataCount }, this, changeQuickRedirect, 770908)) {
      PatchProxy.accessDispatch(new Object[] { dataCount }, this, changeQuickRedirect, 770908);
      return;
    }
    // Subclasses report their item count here instead of overriding getItemCount, and the footer
    // position follows this value.
    this.dataCount = dataCount;

    handler.post(new Runnable() {
      @Override
      public void run() {
        notifyDataSetChanged();
      }
    });
  }

  public void setFooterView(View footerView) {
    if (PatchProxy.isSupport(new Object[] {footerView}, this, changeQuickRedirect, 10961874)) {
      PatchProxy.accessDispatch(new Object[] {footerView}, this, changeQuickRedirect, 10961874);
      return;
    }
    this.footerView = footerView;
    // Notified at once, unlike the posted refreshes in updateFooter and setDataCount.
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (PatchProxy.isSupport(new Object[] { parent, viewType }, this, changeQuickRedirect, 5459117)) {
      return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 5459117);
    }
    // Type 1 is a data item; the only other type getItemViewType returns is -1, which gets a
    // footer holder.
    if (viewType == 1) {
      return createItemViewHolder(parent);
    } else {
      // Every footer holder wraps the same footerView instance, so setFooterView must run before
      // the footer row is first created.
      return new FooterViewHolder(footerView);
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    if (PatchProxy.isSupport(new Object[] { recyclerView }, this, changeQuickRedirect, 14130436)) {
      PatchProxy.accessDispatch(new Object[] { recyclerView }, this, changeQuickRedirect, 14130436);
      return;
    }
    super.onAttachedToRecyclerView(recyclerView);
    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // Data items take one span and the footer takes all of them; with 3 spans the footer fills a
    // row alone.
    if (layoutManager instanceof GridLayoutManager) {
      final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
      gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          return getItemViewType(position) == 1 ? 1 : gridManager.getSpanCount();
        }
      });
    }
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    if (PatchProxy.isSupport(new Object[] { holder, position }, this, changeQuickRedirect, 7494980)) {
      PatchProxy.accessDispatch(new Object[] { holder, position }, this, changeQuickRedirect, 7494980);
      return;
    }
    if (!(holder instanceof FooterViewHolder)) {
      bindItemViewHolder(holder, position);
    } else if (holder instanceof FooterViewHolder) {
      // hasMore true shows the spinner and the loading label with the lines hidden; false hides
      // the spinner and frames the end label with both lines.
      if (hasMore) {
        // 还有更多数据
        ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        ((FooterViewHolder) holder).contentText.setText("加载更多...");
        ((FooterViewHolder) holder).leftLine.setVisibility(View.GONE);
        ((FooterViewHolder) holder).rightLine.setVisibility(View.GONE);
      } else {
        // 没有更多数据
        ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
        ((FooterViewHolder) holder).contentText.setText("没有更多数据");
        ((FooterViewHolder) holder).leftLine.setVisibility(View.VISIBLE);
        ((FooterViewHolder) holder).rightLine.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getItemCount() {
    return dataCount + footerCount;
  }

  @Override
  public int getItemViewType(int position) {
    if (PatchProxy.isSupport(new Object[] { position }, this, changeQuickRedirect, 4736906)) {
      return (int) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 4736906);
    }
    // The footer sits right after the last data item: with dataCount 5, position 5 is the footer
    // and 0 to 4 are items; when footerCount is 0 that position is past getItemCount, so no footer
    // is requested.
    if (position == dataCount) {
      // 最后一个item设置为footerView
      return -1;
    } else {
      return 1;
    }
  }

  public class FooterViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView contentText;
    public ProgressBar progressBar;

    public View leftLine, rightLine;
    public FooterViewHolder(View itemView) {
      super(itemView);
      if (PatchProxy.isSupport(new Object[] { LoadMoreAdapter.this, itemView }, this, changeQuickRedirect, 11403638)) {
        PatchProxy.accessDispatch(new Object[]{LoadMoreAdapter.this, itemView}, this, changeQuickRedirect, 11403638);
        return;
      }
      // The footer layout must contain these four ids, because onBindViewHolder uses all four
      // fields without a null check.
      contentText = (TextView) itemView.findViewById(AppResources.IdRes2.tv_content);
      progressBar = (ProgressBar) itemView.findViewById(AppResources.IdRes2.progress_bar);
      leftLine = itemView.findViewById(AppResources.IdRes2.line_left);
      rightLine = itemView.findViewById(AppResources.IdRes2.line_right);
    }
  }

}
