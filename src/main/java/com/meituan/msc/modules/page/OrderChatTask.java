/*
 * Defines the contract for a single page. It joins the managed-component, lifecycle and
 * view-binding roles with accessors for rendering, configuration, transition, tab hosting,
 * geometry and keyboard observers. Callers read the page's identity and state through the getters,
 * and change its position, size, visibility and state through the setters.
 */
package com.meituan.msc.modules.page;

import android.support.annotation.Size;
import android.view.View;

import com.meituan.msc.modules.manager.ManagedComponent;
import com.meituan.msc.modules.page.render.PageRenderer;
import com.meituan.msc.modules.page.render.RenderAgent;
import com.meituan.msc.modules.page.render.RenderManager;
import com.meituan.msc.modules.page.transition.PageTransition;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.page.IKeyBoardHeightChangeObserver;

import java.util.Map;

import javax.annotation.Nullable;

public interface OrderChatTask extends ManagedComponent, PageLifecycle, PageViewBinder{

    PageRenderer getRenderer();

    PageConfig getConfig();

    View getPageView();

    RenderAgent getRenderAgent();

    PageTransition getTransition();

    /**
     * Returns a BaseOrderTask, the component that creates views from a path and page info, rather
     * than a plain info object.
     */
    BaseOrderTask getPageInfo();

    RenderManager getRenderManager();

    /**
     * 获取page path中的query部分，key为query中的参数名，value为参数值
     */
    Map<String, String> getQueryParams();

    /**
     * 获取该page的唯一标识
     */
    int getPageId();

    String getPath();

    /**
     * 本 page 是否为 tab 页面
     */
    boolean isTabPage();

    /**
     * Marked nullable, so callers must handle a page with no tab host.
     */
    @Nullable
    PageTabHost getTabHost();

    /**
     * 表示 page 是否已经准备好
     */
    boolean isReady();

    /**
     * 返回Page是否已在当前Container中attach
     */
    boolean isAttached();

    /**
     * 返回 Page 当前所在的位置
     */
    @Nullable
    int[] getLocationOrNull();

    int getWidth();

    int getHeight();

    StrategyLevels getStrategyLevels();

    int getTop();

    int getLeft();

    int getRight();

    int getBottom();

    /**
     * 添加子View
     * @param view  子 view
     * @param isFullScreen 是否全屏显示
     */
    void addChildView(View view, boolean isFullScreen, int left, int top, int width);

    void setVisible(boolean visible);

    /**
     * 增加事件监听器
     */
    void addKeyboardObserver(IKeyBoardHeightChangeObserver listener);

    /**
     * 移除事件监听器
     */
    void removeKeyboardObserver(IKeyBoardHeightChangeObserver listener);

    void setTransition(PageTransition transition);

    /**
     * The offset is an int in the same unit as the getTop, getLeft, getRight and getBottom values.
     */
    void setTopOffset(int offset);

    void setLocation(@Size(2) int[] location);

    /**
     * 更改尺寸
     */
    void updateSize(int width, int height, boolean clear);

    /**
     * 当前页面是否已结束
     */
    boolean isFinished();

    /**
     * State is a raw int with no constraint declared here.
     */
    void setPageState(int state);

    void onPageResult(int requestCode, int resultCode, MsiContext msiContext);
}
