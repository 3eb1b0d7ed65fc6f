package com.renretor;

public final class R {

  public static final class styleable {
    public final static int AutoscaleEditText_animationDuration = 2;
    public final static int AutoscaleEditText_linesLimit = 0;
    public final static int AutoscaleEditText_textScale = 1;
    public final static int[] AutoscaleEditText = {
        R.attr.linesLimit,
        R.attr.textScale,
        R.attr.animationDuration,
    };
  }

  public static final class attr {
    public final static int animationDuration = 2130772010;
    public final static int linesLimit = 2130772008;
    public final static int textScale = 2130772009;
  }
}
