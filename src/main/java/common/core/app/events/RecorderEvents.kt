package common.core.app.events

// Events RecorderService posts on the EventBus. Timers post them from their own threads, so
// subscribers that touch views use ThreadMode.MAIN.

/** The input level, about 0..450 (square-root scale, see RecorderService). */
class AmplitudeEvent(val level: Int)

/** Elapsed recording time in 10 ms ticks. */
class ElapsedTimeEvent(val ticks: Int)

/** The recorder finished writing [path], the temporary ".temp*" file. */
class FileSavedEvent(val path: String)

/** Whether a recorder started (false when both MediaRecorder and the fallback failed). */
class RecordingFlagEvent(val started: Boolean)

/** The recorder's state; a paused session still counts as recording. */
class RecordingStateEvent(val isRecording: Boolean, val isPaused: Boolean)
