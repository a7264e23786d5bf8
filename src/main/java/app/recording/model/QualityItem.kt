package app.recording.model

/** One row of the sample-rate list: its label from the string array and whether only VIP users may pick it. */
data class QualityItem(val label: String, val isVip: Boolean)
