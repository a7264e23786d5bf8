/*
 * Holds the ids that a native ad layout is bound by. It is built once through the nested Builder
 * and is read-only afterwards. The Builder takes the layout in its constructor, and chained
 * setters fill in the part ids. build() then copies every value into the final fields, so later
 * setter calls on the same Builder don't change an object that was already built.
 */
package ads.mediation;

import android.view.View;

/**
 * Layout of a native ad view: the layout to inflate and the ids of its parts. An id left unset is
 * View.NO_ID (-1), which findViewById never matches.
 */
public class AdLayoutIds {
    public final int layoutId;
    public final int titleId;
    public final int bodyId;
    public final int callToActionId;
    public final int iconId;
    public final int mediaViewId;
    /** No layout here has an image slot or star row, so these stay unset. */
    public final int imageViewId = View.NO_ID;
    public final int starLevelId = View.NO_ID;
    public final int adChoicesId;
    public final int containerId;
    public final int sponsoredId;

    /**
     * Copies each id the Builder holds; the image and star ids are not copied because the Builder
     * has no fields for them.
     */
    private AdLayoutIds(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        bodyId = builder.bodyId;
        callToActionId = builder.callToActionId;
        iconId = builder.iconId;
        mediaViewId = builder.mediaViewId;
        adChoicesId = builder.adChoicesId;
        containerId = builder.containerId;
        sponsoredId = builder.sponsoredId;
    }

    public static class Builder {
        private final int layoutId;
        /**
         * Every part id starts unset, so a layout that lacks a part simply skips that part's
         * setter.
         */
        private int titleId = View.NO_ID;
        private int bodyId = View.NO_ID;
        private int callToActionId = View.NO_ID;
        private int iconId = View.NO_ID;
        private int mediaViewId = View.NO_ID;
        private int adChoicesId = View.NO_ID;
        private int containerId = View.NO_ID;
        private int sponsoredId = View.NO_ID;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * Each setter returns the builder so calls chain, as in new
         * Builder(layout).setTitleId(t).setBodyId(b).build(); setting the same id twice keeps the
         * last value.
         */
        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder setBodyId(int id) {
            bodyId = id;
            return this;
        }

        public Builder setCallToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder setIconId(int id) {
            iconId = id;
            return this;
        }

        public Builder setMediaId(int id) {
            mediaViewId = id;
            return this;
        }

        public Builder setAdChoicesId(int id) {
            adChoicesId = id;
            return this;
        }

        public Builder setContainerId(int id) {
            containerId = id;
            return this;
        }

        public Builder setSponsoredId(int id) {
            sponsoredId = id;
            return this;
        }

        /**
         * May be called more than once, and each call gives a new object holding the builder's
         * current values.
         */
        public AdLayoutIds build() {
            return new AdLayoutIds(this);
        }
    }
}
