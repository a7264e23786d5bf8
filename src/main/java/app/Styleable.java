package app;

/** VipPriceView's declare-styleable (res/values/attrs.xml), in the index order VipPriceView reads. */
public final class Styleable {
    public static final int[] VipPriceView = R.styleable.VipPriceView;
}
