/*
 * A list item that shows one image at the item width while keeping the image's aspect ratio.
 * initView binds the views and picks the placeholder. refreshUi reads the size stored for the URL
 * in ItemSizeManager, sizes root from it, and then loads the image. A failed load switches root
 * and ivMain to the fixed item size and shows the placeholder.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.util.Map;

public class ImageItemView extends BaseItemView {

    private ImageView ivDefault;

    private AutoRelativeLayout root;
    private AutoRoundImageView ivMain;
    public ImageItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        root = findViewById(R.id.root);
        ivMain = findViewById(R.id.ivMain);
        ivDefault = findViewById(R.id.ivDefault);
        // The placeholder drawable depends on whether this is the international app.
        ivDefault.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
        if(ItemSizeManager.get().isNeedResize()){
            LayoutUtil.adapterView4RL(root, ItemSizeManager.get().getItemWidth(), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eshop_layout_item_image;
    }

    private int maxWidth;

    @Override
    protected void refreshUi() {
        // The item width is stored in layout units; a width of 0 falls back to 1278 units.
        maxWidth = LayoutUtil.unit2Px(ItemSizeManager.get().getItemWidth());
        if (maxWidth == 0) {
            maxWidth = LayoutUtil.unit2Px(1278.0F);
        }
        String url = data.getImage();
        ImageLoadConfig imageLoadConfig = new ImageLoadConfig.Builder().setCropType(0).build();
        Map<String, Float> imageSize = ItemSizeManager.getImageSize(url);

        try {
            // A missing dimension is treated as zero and takes the fallback below.
            float w = safeUnBox(imageSize.get("w"));
            float h = safeUnBox( imageSize.get("h"));
            // A missing width makes the image fill maxWidth at scale 1; a missing height becomes
            // 540 units before conversion.
            w = w == 0f ? maxWidth : LayoutUtil.unit2Px(w);
            h = h == 0f ? 540.0F : h;

            h = LayoutUtil.unit2Px(h);
            // Example: maxWidth 1000 px, w 500 px and h 300 px give a rate of 2 and a newHeight of
            // 600; the int cast truncates any fraction.
            float rate = (float) maxWidth / w;
            int newHeight = (int)( h * rate );

            // Any failure in this block, such as layout params that are not RelativeLayout params,
            // is logged, and the image still loads below.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) root.getLayoutParams();
            lp.width = maxWidth;
            lp.height = newHeight;
            root.setLayoutParams(lp);
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }

        EshopLogUtil.test("加载图片："+ url);
        EshopImageLoadManager.loadImage(ivMain, url, imageLoadConfig, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                //成功后取消底图
                ivMain.setBackground(null);
            }

            @Override
            public void onError() {
                // On failure the computed size is replaced by the fixed item size from
                // ItemSizeManager, for both root and ivMain.
                LayoutUtil.adapterView4RL(root, ItemSizeManager.get().getItemWidth(), ItemSizeManager.get().getItemHeight());
                LayoutUtil.adapterView4RL(ivMain, ItemSizeManager.get().getItemWidth(), ItemSizeManager.get().getItemHeight());
                ivDefault.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * A null Float becomes 0 instead of throwing when it is unboxed.
     */
    private float safeUnBox(Float num){
        return num != null ? num : 0f;
    }
}
