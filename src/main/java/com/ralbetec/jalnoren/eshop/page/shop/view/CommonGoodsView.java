/*
 * Draws one common goods group: a styled title pill above a horizontal RecyclerView of goods fed
 * by CommonGoodsAdapter. Each setData call restyles the title from the group and its style
 * configuration and builds a new layout manager and adapter. A touch listener keeps mostly
 * sideways drags for the inner list. isHorizontalScroll reports whether the row is cut off at its
 * end, and goodsJump plays a staggered jump over the visible items from a worker thread, with
 * isPlaying blocking overlapping runs.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.bean.config.GoodsStyleConfigBean;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.databinding.EshopRecyclerItemCommonBinding;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.common.CommonGoodsAdapter;
import com.ralbetec.jalnoren.eshop.utils.AnimeUtil;
import com.ralbetec.jalnoren.eshop.utils.ColorUtils;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * 类描述：普通区域
 */
public class CommonGoodsView extends BaseGoodsGroupView {
    /**
     * Jump height and duration are passed to AnimeUtil.jumpAnime; animeInterval is the pause in
     * milliseconds between starting one item's jump and the next.
     */
    private final int jumpHeight = 50;
    private final int animeDuration = 200;
    private final Long animeInterval = 100L;
    /**
     * Set by goodsJump and cleared by its worker task once the last jump has had time to end.
     */
    private boolean isPlaying = false;
    private final UiCallback callback;
    private EshopRecyclerItemCommonBinding binding;

    public CommonGoodsView(Context context, UiCallback callback) {
        super(context);
        this.callback = callback;
        init();
    }

    private void init() {
        binding = EshopRecyclerItemCommonBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Lets child views draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        initRecyclerView();
    }

    private void initRecyclerView() {
        binding.rvGoods.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float initialX;
            private float initialY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                float x = e.getX();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getX() - initialX;
                        float dy = e.getY() - initialY;
                        // Example: dx 30, dy 10 asks the outer parent not to intercept, so the
                        // horizontal list keeps the swipe; dx 5, dy 20 lets the parent take the
                        // vertical scroll again.
                        binding.alGroup.getParent().requestDisallowInterceptTouchEvent(Math.abs(dx) > Math.abs(dy));
                        break;
                }
                // Returning false leaves all event handling to the RecyclerView; the listener only
                // watches.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }


    @Override
    public void setData(GoodsGroupData data) {
        //标题设置
        adapterTitle(data);

        // Without a callback the goods list keeps whatever layout manager and adapter it had, and
        // only the title is refreshed.
        if (callback != null) {

            binding.rvGoods.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.rvGoods.setHasFixedSize(true);
            binding.rvGoods.setClipToPadding(false);
            binding.rvGoods.setClipChildren(false);

            // 设置 RecyclerView 的 Adapter
            CommonGoodsAdapter commonGoodsAdapter = new CommonGoodsAdapter(data, callback);
            binding.rvGoods.setAdapter(commonGoodsAdapter);
        }
    }

    //标题相关设置
    private void adapterTitle(GoodsGroupData data) {
        // Reset first because case 0 below hides the title, and a recycled row would otherwise
        // stay hidden.
        binding.rlTitle.setVisibility(VISIBLE);
        //获取当前款式默认配置
        GoodsStyleConfigBean.ConfigBean config = EshopConfigManager3.get().getGoodsConfig(data.getStyleModule());
        //图标
        String icon = data.getHeaderIcon();
        // The group's own icon wins; the style configuration's icon is the fallback.
        if (TextUtils.isEmpty(icon)) {
            icon = config.getHeaderIcon();
        }
        //背景色
        String bgStr = ColorUtils.getColor(config.getHeaderBgColor(), "#68C6F2");
        //描边色
        String borderStr = ColorUtils.getColor(config.getHeaderBorderColor(), "#DCD4FF");
        //文字颜色
        String txtColor = ColorUtils.getColor(config.getHeaderTxtColor(), "#FFFFFF");
        //文字描边色
        String txtBorderColor = ColorUtils.getColor(config.getHeaderTxtBorderColor(), "#185F80");

        // The text fill and stroke use the two text colors; bgStr and borderStr only feed the
        // drawables below.
        int bgColor = Color.parseColor(txtColor);
        int borderColor = Color.parseColor(txtBorderColor);
        binding.tvAreaTitle.setTextColor(bgColor);
        binding.tvAreaTitle.setStrokeColor(borderColor);

        GradientDrawable bgDrawable = ShapeBuilder.create()
                .solid(bgStr)
                .radius(99.0f)
                .build();
        GradientDrawable borderDrawable = ShapeBuilder.create()
                .solid(borderStr)
                .radius(99.0f)
                .build();
        // The border color goes on llTitle and the fill color on llTitleContainer; the large
        // radius rounds both ends into pills.
        binding.llTitle.setBackground(borderDrawable);
        binding.llTitleContainer.setBackground(bgDrawable);
        //title：
        int titleType = data.getTitleType();
        switch (titleType) {
            case 0:
                //不显示
                binding.rlTitle.setVisibility(INVISIBLE);
                break;
            case 2:
            case 3:
                binding.ivTitle.setVisibility(VISIBLE);
                binding.tvAreaTitle.setStrokeText(getTxtByMaxLength(data.getTitle()));
                // Padding is scaled by AutoLayout.getUnitSize(): 102 units on the left, 67 on the
                // right.
                int paddingCustom = (int) (67 * AutoLayout.getUnitSize());
                int paddingLeft = (int) (102 * AutoLayout.getUnitSize());
                binding.llTitleContainer.setPadding(paddingLeft, 0, paddingCustom, 0);
                // Icon styles drop the border pill and keep only the fill background.
                binding.llTitle.setBackground(null);
                EshopImageLoadManager.loadImage(binding.ivTitle, icon,R.drawable.eshop_ic_icon_header);
                break;

            // Plain text style: icon hidden and equal 85-unit padding on both sides; other
            // titleType values leave the title visible with its earlier padding and text.
            case 1:
                int padding = (int) (85 * AutoLayout.getUnitSize());
                binding.llTitleContainer.setPadding(padding, 0, padding, 0);
                binding.ivTitle.setVisibility(GONE);
                binding.tvAreaTitle.setStrokeText(getTxtByMaxLength(data.getTitle()));
                break;
        }
    }


    /**
     * Pads text with a space on each side and cuts it to 15 characters plus an ellipsis; e.g.
     * "abc" becomes " abc " and a 20-character title becomes a space, its first 15 characters and
     * "... ". Null or empty input comes back unchanged.
     */
    private String getTxtByMaxLength(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            if (txt.length() > 15) {
                txt = " " + txt.substring(0, 15) + "... ";
            }else {
                txt =" "+txt+" ";
            }
        }

        return txt;
    }

    @Override
    public boolean isHorizontalScroll() {
        // 最后一个可见项未完全显示时视为可水平滚动
        boolean isScroll = false;
        RecyclerView.LayoutManager layoutManager = binding.rvGoods.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int lastPostion = manager.findLastVisibleItemPosition();
            int lastCompletePostion = manager.findLastCompletelyVisibleItemPosition();
            // Example: item 3 partly visible with item 2 the last fully visible gives true; when
            // every visible item is whole, both positions match and it gives false.
            if (lastPostion != lastCompletePostion) {
                isScroll = true;
            }

        }
        return isScroll;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool sharePool) {

    }

    public void goodsJump() {
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        RecyclerView.LayoutManager layoutManager = binding.rvGoods.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int lastVisiable = manager.findLastVisibleItemPosition();
            int firstVisiable = manager.findFirstVisibleItemPosition();
            // 创建Runnable动画任务
            ThreadManager.run(() -> {
                try {
                    for (int i = firstVisiable; i <= lastVisiable; i++) {
                        View childAt = manager.findViewByPosition(i);
                        HandlerUtil.runOnUiThread(() -> {
                            AnimeUtil.INSTANCE.jumpAnime(childAt, jumpHeight, animeDuration);
                        });
                        // Example: visible items 0 to 3 start jumping at 0, 100, 200 and 300 ms.
                        // The loop ends after 400 ms, and the extra 100 ms wait below brings the
                        // total to 500 ms, when the last 200 ms jump ends.
                        Thread.sleep(animeInterval);
                    }
                    if (animeDuration > animeInterval) {
                        Thread.sleep(animeDuration - animeInterval);
                    }
                    isPlaying = false;

                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }
}
