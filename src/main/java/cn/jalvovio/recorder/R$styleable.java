package cn.jalvovio.recorder;

/**
 * Each int[] lists attribute ids for one styleable. Each Name_attr constant is that attribute's
 * position in the array, used to read values from the TypedArray that obtainStyledAttributes
 * returns.
 */
public final class R$styleable {
    /**
     * The AudioRecordView indices run 0 to 8 in alphabetical order of attribute name. Renumbering
     * one would read a different attribute.
     */
    public static final int AudioRecordView_chunkAlignTo = 0;
    public static final int AudioRecordView_chunkColor = 1;
    public static final int AudioRecordView_chunkMaxHeight = 2;
    public static final int AudioRecordView_chunkMinHeight = 3;
    public static final int AudioRecordView_chunkRoundedCorners = 4;
    public static final int AudioRecordView_chunkSoftTransition = 5;
    public static final int AudioRecordView_chunkSpace = 6;
    public static final int AudioRecordView_chunkWidth = 7;
    public static final int AudioRecordView_direction = 8;
    /**
     * Indices 0 to 9 match the ten ids in NumberProgressBar. For example, text_size = 6 reads the
     * value for NumberProgressBar[6].
     */
    public static final int NumberProgressBar_current = 0;
    public static final int NumberProgressBar_max = 1;
    public static final int NumberProgressBar_reached_bar_height = 2;
    public static final int NumberProgressBar_reached_color = 3;
    public static final int NumberProgressBar_text_color = 4;
    public static final int NumberProgressBar_text_offset = 5;
    public static final int NumberProgressBar_text_size = 6;
    public static final int NumberProgressBar_text_visibility = 7;
    public static final int NumberProgressBar_unreached_bar_height = 8;
    public static final int NumberProgressBar_unreached_color = 9;
    /**
     * Indices 0 to 5 match the six entries of SeekBarDialogPreference.
     */
    public static final int SeekBarDialogPreference_maxProgress = 0;
    public static final int SeekBarDialogPreference_minProgress = 1;
    public static final int SeekBarDialogPreference_progress = 2;
    public static final int SeekBarDialogPreference_stepSize = 3;
    public static final int SeekBarDialogPreference_stepsAutoBonding = 4;
    public static final int SeekBarDialogPreference_valueSuffix = 5;
    public static final int TriangleView_tv_arrow_dir = 0;
    public static final int TriangleView_tv_bg_color = 1;
    public static final int WaveformBaseSurfaceView_backgroundColor = 0;
    public static final int WaveformBaseSurfaceView_cursorColor = 1;
    public static final int WaveformBaseSurfaceView_durationSize = 2;
    public static final int WaveformBaseSurfaceView_explainTextColor = 3;
    public static final int WaveformBaseSurfaceView_graduationLineColor = 4;
    public static final int WaveformBaseSurfaceView_graduationLineShortColor = 5;
    public static final int WaveformBaseSurfaceView_graduationTextSize = 6;
    public static final int WaveformBaseSurfaceView_graduationTimeColor = 7;
    public static final int WaveformBaseSurfaceView_graduationTimeColorInEditMode = 8;
    public static final int WaveformBaseSurfaceView_handleColor = 9;
    public static final int WaveformBaseSurfaceView_handleTimeColor = 10;
    public static final int WaveformBaseSurfaceView_handleTimeStillColor = 11;
    public static final int WaveformBaseSurfaceView_tagColor = 12;
    public static final int WaveformBaseSurfaceView_textPadding = 13;
    public static final int WaveformBaseSurfaceView_timerTextColor = 14;
    public static final int WaveformBaseSurfaceView_waveLineColor = 15;
    public static final int WaveformBaseSurfaceView_waveLineHandleColor = 16;
    public static final int WaveformBaseSurfaceView_waveformBackgroundColor = 17;

    /**
     * Entry order must follow the index constants. Reordering ids without renumbering makes every
     * lookup after the change return another attribute's value.
     */
    public static final int[] NumberProgressBar = {2130968955, 2130969408, 2130969582, 2130969583, 2130969822,
            2130969823, 2130969824, 2130969825, 2130969945, 2130969946};

    public static final int[] SeekBarDialogPreference = {2130969417, 2130969428, 2130969568, 2130969695,
            2130969696, 2130969953};

    /**
     * There are eighteen ids, one for each index 0 to 17, with waveformBackgroundColor = 17 as the
     * last.
     */
    public static final int[] WaveformBaseSurfaceView = {2130968655, 2130968957, 2130969024, 2130969072,
            2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969160, 2130969161, 2130969162,
            2130969755, 2130969818, 2130969853, 2130969966, 2130969967, 2130969973};
}
