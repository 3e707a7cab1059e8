/*
 * Shows an image through a rounded-corner shader and exposes that shader's corner radius. The
 * shader is stored only when createImageViewHelper runs, so until then getRadius returns 0 and
 * setRadius does nothing.
 */
package com.alrovik.masalabalti.common;

import android.content.Context;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.ShaderImageView;
import com.github.siyamed.shapeimageview.shader.RoundedShader;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;

public class BannerImageView extends ShaderImageView {
    private RoundedShader shader;
    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public ShaderHelper createImageViewHelper() {
        // Keeps the same shader instance the base class draws with, so the radius accessors below
        // act on what is actually rendered.
        shader =new RoundedShader();
        return shader;
    }

    public final int getRadius() {
        return this.shader != null?this.shader.getRadius():0;
    }

    public final void setRadius(int radius) {
        if(this.shader != null) {
            this.shader.setRadius(radius);
            // Forces a redraw so the new radius shows at once.
            this.invalidate();
        }

    }
}
