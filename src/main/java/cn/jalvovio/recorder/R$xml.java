package cn.jalvovio.recorder;

/**
 * These are resource ids for XML files. The values are not all consecutive, so refer to them by
 * name, never by offset.
 */
public final class R$xml {
    public static final int activity_main_scene = 2132082688;
    public static final int app_preferences = 2132082689;
    public static final int audio_file_provider_paths = 2132082690;
    public static final int audio_tag_preferences = 2132082691;
    public static final int locales_config = 2132082694;
    public static final int recording_appwidget_info = 2132082695;
    public static final int searchable = 2132082696;
    public static final int session_preferences = 2132082697;
    public static final int shortcuts = 2132082698;
    public static final int view_record_detail_preferences = 2132082699;
}
