package app.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One paywall banner page: a picture and its caption. */
class BannerItem(@DrawableRes val imageRes: Int, @StringRes val titleRes: Int)
