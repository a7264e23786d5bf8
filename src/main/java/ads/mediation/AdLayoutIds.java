package ads.mediation;

/**
 * Layout of a native ad view: the layout to inflate and the ids of its parts. An id left unset is
 * -1 (View.NO_ID), which findViewById never matches.
 */
public class AdLayoutIds {
    public final int layoutId;
    public final int titleId;
    public final int bodyId;
    public final int callToActionId;
    public final int iconId;
    public final int mediaViewId;
    /** No layout here has an image slot or star row, so these stay unset. */
    public final int imageViewId = -1;
    public final int starLevelId = -1;
    public final int adChoicesId;
    public final int containerId;
    public final int sponsoredId;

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
        private int titleId = -1;
        private int bodyId = -1;
        private int callToActionId = -1;
        private int iconId = -1;
        private int mediaViewId = -1;
        private int adChoicesId = -1;
        private int containerId = -1;
        private int sponsoredId = -1;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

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

        public AdLayoutIds build() {
            return new AdLayoutIds(this);
        }
    }
}
