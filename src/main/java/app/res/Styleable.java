package app.res;

import com.mobzmania.picsoframe.R;

/** Attribute arrays read by the views. */
public final class Styleable {
    public static final int[] ShaderImageView = R.styleable.ShaderImageView;
}
