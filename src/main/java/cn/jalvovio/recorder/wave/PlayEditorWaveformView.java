/*
 * Draws an audio waveform and turns touches on it into playback seeks or selection edits, in two
 * modes. In playback mode, horizontal drags and flings move the playback time. In edit mode, the
 * strip scrolls, can be pinch-zoomed, and shows start and end handles that bound a selection.
 * dispatchTouchEvent sets touchMode and either moves a handle or the cursor directly, or records
 * drag samples that seed a fling, which repeated 2001 messages then advance in handleWaveMessage.
 * Positions pass through seekTo or clampScrollX into updateWindow, which in edit mode resyncs with
 * the player, keeps the cursor inside the handles and redraws, while PlayerControl is told of
 * seeks, progress and stops.
 */
package cn.jalvovio.recorder.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import cn.jalvovio.recorder.R;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import app.logging.Logger2;
import cn.jalvovio.recorder.utils.MathUtils;
import cn.jalvovio.recorder.wave.SampleArray;
import app.context.AndroidUtils;
import app.billing.TimeFormatter;

/**
 * The touch, fling and selection state lives in public fields shared by the handlers below, and
 * the MODE_ constants are the values that touchMode takes.
 */
public class PlayEditorWaveformView extends BaseWaveformView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Records which gesture owns the current touch. Gestures reset it to MODE_NONE when they end,
     * and clampToHandles reports progress only while it is MODE_NONE.
     */
    public int touchMode = MODE_NONE;
    /**
     * Counts releases that come within 800 ms of the previous one. Once it exceeds 2, the fling
     * velocity is multiplied by flingCount * (flingCount - 1), so a third quick fling in a row
     * moves 6 times as fast.
     */
    public int flingCount = 0;
    public float scrollX = 0;
    /**
     * Fling anchors taken at release: scroll position in edit mode, playback time otherwise. Each
     * fling step measures its displacement from these rather than adding increments.
     */
    public float savedScrollX;
    public long savedCurrentTime;
    public PlayerControl mediaController;
    /**
     * The selection bounds, in the same time units as currentTime. Handle drags keep them at least
     * 1000 apart, with the start at or above 0 and the end at or below audioDuration.
     */
    public long startHandleTime;
    public long endHandleTime;
    public float editPressX;
    public long pressTime;
    private static final int MODE_DRAG_VIEW = 4;
    private static final int MODE_NONE = 0;
    private static final int MODE_SCALE = 6;
    private static final int MODE_DRAG_CURSOR = 3;
    private static final int MODE_DRAG_END_HANDLE = 2;
    private static final int MODE_DRAG_START_HANDLE = 1;
    public long fileLength;
    /**
     * Pixel position of the window's left edge, equal to scrollX minus handlePadding. drawWaveform
     * subtracts it from each sample's x.
     */
    public float viewportOffset;
    public long lastTapTime;
    public boolean editMode = false;
    /**
     * Fling velocity is in pixels per millisecond. flingAcceleration has the same sign, and
     * flingStartTime is the clock reading the motion equation counts from.
     */
    public double flingVelocity;
    public double flingAcceleration;
    public long flingStartTime;

    public final Paint shadePaint;
    public final Paint handlePaint;
    public MarginAnimation marginAnimation;
    public String selectionText;
    public final Paint zoomPaint;
    /**
     * Shows tagScale as a whole percentage, so 0.5 is drawn as 50%.
     */
    public final DecimalFormat zoomFormat = new DecimalFormat("####0%");
    public boolean volumeLoading = false;
    public long lastSampleTime;
    public Paint.Align leftAlign;
    public float lastSampleX;
    public Paint.Align rightAlign;
    public float textBaselineY;
    /**
     * Set by setQuickEditMode and consumed in surfaceChanged, so edit mode can be requested before
     * the surface has a size.
     */
    public boolean pendingEditMode = false;
    public final float textPadding2;
    public float endHandleX;
    public float startHandleX;
    public final ScaleGestureDetector scaleDetector;
    public float lastRawX;
    public final Paint cursorPaint2;
    public String durationText;
    public final int handlePadding;
    public VolumeListener volumeListener;
    public float pressX;
    public float lastDragX;
    public final float textHeight;

    /**
     * Derived paints are built with the Paint copy constructor, so changing their alpha or text
     * size leaves the base paints untouched. textHeight gives the height of the divider drawn in
     * drawExplain.
     */
    public PlayEditorWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        explainTextSize = getResources().getDimensionPixelOffset(R.dimen.wave_editor_explain_text_size);
        explainY = explainTextSize;
        explainPaint.setTextSize(explainTextSize);
        shadePaint = new Paint(tagPaint);
        shadePaint.setAlpha(10);
        handlePaint = new Paint(timeTextPaint);
        int fontSize = getResources().getDimensionPixelSize(R.dimen.wave_zoom_text_size);
        zoomPaint = new Paint(timerPaint);
        zoomPaint.setTextSize(fontSize);
        textPadding2 = getResources().getDimensionPixelOffset(R.dimen.wave_editor_text_padding);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        cursorPaint2 = new Paint();
        cursorPaint2.setStrokeWidth(1);
        cursorPaint2.setColor(majorTickColor);
        cursorPaint2.setStyle(Paint.Style.STROKE);
        Paint.FontMetrics fm = explainPaint.getFontMetrics();
        textHeight = Math.abs(fm.ascent + fm.descent);
        handlePadding = getResources().getDimensionPixelSize(R.dimen.wave_handle_padding);
    }

    /**
     * Returns false when the time is out of range; in that case it pins currentTime to the end or
     * to 0 and skips the controller callback. The end bound applies only once audioDuration is
     * positive. For example, with a duration of 60000, a request for 65000 sets 60000 and returns
     * false, and the fling loop treats that false as hitting a wall.
     */
    public final boolean seekTo(long time) {
        long maxTime = audioDuration;
        if (maxTime > 0 && time > maxTime) {
            currentTime = maxTime;
            return false;
        }

        if (time < 0) {
            currentTime = 0;
            return false;
        }

        currentTime = time;
        if (mediaController != null) {
            mediaController.onSeek(time);
        }
        scheduleMessage(2, 0);
        return true;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getDuration() {
        return audioDuration;
    }

    /**
     * Both ends are inclusive. Both sides are multiplied by drawScale, so x is compared in the
     * same space as the handle positions.
     */
    public final boolean isInSelection(float x) {
        return x * drawScale >= startHandleX * drawScale && x * drawScale <= endHandleX * drawScale;
    }

    public long getEndHandleTime() {
        return endHandleTime;
    }

    /**
     * Callback to the player. The view pulls the position from getPosition and pushes seeks,
     * progress and stop requests back through the other methods.
     */
    public static interface PlayerControl {
        boolean isPlaying();

        void onTouchStart();

        void onSeek(long time);

        void onProgress(long time);

        long getPosition();

        void onPlaybackStopped();
    }

    public long getStartHandleTime() {
        return startHandleTime;
    }

    /**
     * The same value is handed to the sampler as samplePeriod in setVolumes.
     */
    public float getVolumeFrameTime() {
        return sampleScale;
    }

    public SampleArray getVolumes() {
        return waveformData;
    }

    @Override
    public final void handleWaveMessage(Message msg) {
        // One fling step. Displacement follows dx = v*t - a*t*t, and the remaining speed is |v| -
        // 2|a|*t. For example, v = 1.0 and a = 0.001 give dx = 90 px after 100 ms with speed 0.8,
        // and the speed reaches zero at 500 ms. The fling stops then, or earlier when seekTo or
        // clampScrollX hits a bound.
        if (msg.what == 2001 && drawState == 0) { //fling
            if (Math.abs(flingVelocity) > 0.5) {
                long t = System.currentTimeMillis() - flingStartTime;
                double v = flingVelocity;
                if (flingCount > 2) {
                    v = v * flingCount * (flingCount - 1);
                }
                float dx = (float) (v * t - t * t * flingAcceleration);
                double nv = Math.abs(v) - Math.abs(flingAcceleration) * t * 2;
                if (!editMode) {
                    // Dragging right gives a positive dx, which moves time backwards, as if the
                    // waveform slides under a fixed cursor.
                    long target = savedCurrentTime - (long) (pixelToTime(dx) * drawScale);
                    boolean seeked = seekTo(target);
                    if (!seeked || nv <= 0) {
                        cancelMessage(2001);
                        if (mediaController != null) {
                            mediaController.onProgress(target);
                        }
                        return;
                    }
                } else {
                    // In edit mode the fling scrolls the view instead of seeking. When it stops,
                    // startDrawing resumes normal animation.
                    boolean ok = clampScrollX(savedScrollX - dx * drawScale);
                    if (!ok || nv <= 0) {
                        cancelMessage(2001);
                        startDrawing();
                        return;
                    } else {
                        syncDuration();
                    }
                }
                updateWindow();
                // The next step is queued 5 ms later, and it recomputes the position from the
                // elapsed time, so a late step still lands at the right spot.
                scheduleMessage(2001, 5);
            }
        } else if (msg.what == 2002) {
            // Loading redraws run only when no fling step or message 1 is pending, so they do not
            // compete with those. They keep repeating every 16 ms while volumeLoading is true.
            if (drawState == 0 && (handler == null || !handler.hasMessages(2001)) && (handler == null || !handler.hasMessages(1))) {
                drawFrame();
            }
            if (volumeLoading) {
                scheduleMessage(2002, 16);
            }
        } else {
            super.handleWaveMessage(msg);
        }
    }

    @Override
    public final void drawTimeMarks(Canvas canvas) {
        if (editMode) {
            // In edit mode the marks are placed from windowStart and the zoomed interval, instead
            // of by the base implementation.
            float majorTimeCount = viewWidth / pixelsPerInterval;
            //Offset from the window start to the first time mark
            long t0 = (timeInterval - windowStart % timeInterval) % timeInterval;
            //Time of the first mark
            long time = windowStart + t0;
            // t0 is the gap from the window start to the next multiple of timeInterval. With
            // interval 1000, windowStart 2300 gives t0 = 700, so the first mark falls at 3000.
            // windowStart 3000 gives 0 because of the outer modulo. windowStart -300 gives 300, so
            // the first mark falls at 0.
            float x0 = timeToPixel(t0);
            for (int i = 0; i < majorTimeCount; i++) {
                long timeMark = time + i * timeInterval;
                float relPixel = x0 + i * pixelsPerInterval;
                float x = 0 + relPixel * drawScale;
                // Every fourth interval mark is major, with a label and a tick down to baseTop;
                // the others get a short tick. Negative times, which a window starting before zero
                // produces, get a tick but no label.
                if (timeMark / timeInterval % 4 == 0) {
                    //Time
                    if (timeMark >= 0) {
                        canvas.drawText(TimeFormatter.formatTime(timeMark, false), x, timeTextY, timeTextPaint);
                    }

                    tickPaint.setColor(majorTickColor);
                    canvas.drawLine(x, waveTop, x, baseTop, tickPaint);
                } else {
                    tickPaint.setColor(minorTickColor);
                    canvas.drawLine(x, waveTop, x, tickBottom, tickPaint);
                }
            }
            return;
        }
        super.drawTimeMarks(canvas);
    }

    @Override
    public final void drawTags(Canvas canvas) {
        if (tags.size() > 0) {
            for (long time : tags) {
                // Tags outside the visible window are skipped. In edit mode, tags outside the
                // selection are drawn at alpha 76 (256*30/100 in integer math).
                if (time < windowStart || time > windowStart + windowDuration) {
                    continue;
                }

                if (editMode && (time < startHandleTime || time > endHandleTime)) {
                    tagPaint.setAlpha(256 * 30 / 100);
                } else {
                    tagPaint.setAlpha(255);
                }
                int x = (int) timeToX(time);
                if (canvas != null) {
                    // Builds a pin shape that runs from waveTop down to waveBottom, 2*tagHalfWidth
                    // wide, with curved shoulders at the top.
                    tagPath.reset();
                    tagPath.moveTo(x - tagCurveOffset, waveTop);
                    tagPath.quadTo(x, waveTop + tagCurveOffset, x - tagHalfWidth, tagTop);
                    tagPath.lineTo(x - tagHalfWidth, waveBottom);
                    tagPath.lineTo(x + tagHalfWidth, waveBottom);
                    tagPath.lineTo(x + tagHalfWidth, tagTop);
                    tagPath.quadTo(x, waveTop + tagCurveOffset, x + tagCurveOffset, waveTop);
                    tagPath.close();
                    canvas.drawPath(tagPath, tagPaint);
                }
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }

        if (editMode) {
            int action = event.getAction();
            // A press below waveBottom + tagRadius skips the handle logic and goes straight to the
            // shared code.
            if (action != MotionEvent.ACTION_DOWN || !(event.getY() > waveBottom + tagRadius)) {
                if (scaleDetector != null) {
                    scaleDetector.onTouchEvent(event);
                    // While a pinch is active the event stops here, so scaling never moves a
                    // handle or the cursor.
                    if (scaleDetector.isInProgress()) {
                        return true;
                    }
                }

                float rawX = event.getRawX();
                float dx = rawX - lastRawX;
                // The horizontal motion since the previous event is converted to a time offset. ct
                // is the cursor time that offset would give.
                long offsetTime = pixelToTime(dx);
                long ct = currentTime + (long) (offsetTime * drawScale);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = rawX;
                        editPressX = rawX;
                        pressTime = System.currentTimeMillis();
                        float startX = timeToX(startHandleTime);
                        // Hit tests run in order: start handle, end handle, cursor. The handle
                        // zones are ±tagRadius, centred half a tagRadius outside each handle, and
                        // the cursor zone is only ±tagRadius/2. With tagRadius 20 and the start
                        // handle at 100, presses from 70 to 110 grab it.
                        if (Math.abs(startX - tagRadius / 2.0F - rawX) <= tagRadius) {
                            touchMode = MODE_DRAG_START_HANDLE;
                            return true;
                        }
                        float endX = timeToX(endHandleTime);
                        if (Math.abs(endX + tagRadius / 2.0F - rawX) <= tagRadius) {
                            touchMode = MODE_DRAG_END_HANDLE;
                            return true;
                        }
                        float cursorX = timeToX(currentTime);
                        if (Math.abs(cursorX - rawX) <= tagRadius / 2.0F) {
                            touchMode = MODE_DRAG_CURSOR;
                            stopDrawing();
                            return true;
                        }
                        // A press that hits nothing breaks out to the shared code, which may start
                        // a view drag or fling.
                        touchMode = MODE_NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastRawX = rawX;
                        switch (touchMode) {
                            case MODE_DRAG_START_HANDLE:
                                long startHT = startHandleTime;
                                // The clamp bounds keep the start at or above 0 and at least 1000
                                // before the end handle.
                                startHandleTime = MathUtils.clampLong(startHT + (long) (offsetTime * drawScale), 0, endHandleTime - 1000);
                                refresh();
                                return true;
                            case MODE_DRAG_END_HANDLE:
                                long endHT = endHandleTime;
                                endHandleTime = MathUtils.clampLong(endHT + (long) (offsetTime * drawScale), startHandleTime + 1000, audioDuration);
                                refresh();
                                return true;
                            case MODE_DRAG_CURSOR:
                                stopDrawing();
                                currentTime = ct;
                                // The cursor is clamped here, so a cursor drag cannot leave the
                                // selection.
                                clampToHandles();
                                drawFrame();
                                return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        switch (touchMode) {
                            case MODE_DRAG_START_HANDLE:
                                long startHT = startHandleTime;
                                startHandleTime = MathUtils.clampLong(startHT + (long) (offsetTime * drawScale), 0, endHandleTime - 1000);
                                // When the released start handle ends up at or past the cursor,
                                // the player is moved to the new start.
                                if (startHandleTime >= currentTime) {
                                    if (mediaController != null) {
                                        mediaController.onProgress(startHandleTime);
                                    }
                                }
                                touchMode = MODE_NONE;
                                super.startDrawing();
                                return true;
                            case MODE_DRAG_END_HANDLE:
                                long endHT = endHandleTime;
                                endHandleTime = MathUtils.clampLong(endHT + (long) (offsetTime * drawScale), startHandleTime + 1000, audioDuration);
                                if (endHandleTime <= currentTime) {
                                    if (mediaController != null) {
                                        mediaController.onPlaybackStopped();
                                    }
                                }
                                touchMode = MODE_NONE;
                                super.startDrawing();
                                return true;
                            case MODE_DRAG_CURSOR:
                                currentTime = ct;
                                if (mediaController != null) {
                                    mediaController.onProgress(ct);
                                    // While the player is playing, startDrawing resumes the
                                    // animated cursor. Otherwise the window is recomputed once and
                                    // drawn.
                                    if (mediaController.isPlaying()) {
                                        startDrawing();
                                        touchMode = MODE_NONE;
                                        return true;
                                    }
                                }
                                updateWindow();
                                touchMode = MODE_NONE;
                                super.startDrawing();
                                return true;
                        }
                        // A tap inside the selection seeks to the tapped time. A tap means less
                        // than 10 px of movement and a lift within 300 ms, and this is reached
                        // only when no handle or cursor was grabbed.
                        if (isInSelection(rawX)) {
                            boolean clicked = Math.abs(editPressX - rawX) < 10;
                            if (clicked && System.currentTimeMillis() - pressTime < 300) {
                                long to = pixelToTime(rawX * drawScale);
                                seekTo(to + windowStart);
                                if (mediaController != null) {
                                    mediaController.onProgress(currentTime);
                                }
                                touchMode = MODE_NONE;
                                super.startDrawing();
                                return true;
                            }
                        }
                        break;
                    default:
                        return true;
                }
            }
        }
        // Shared handling for playback mode and for edit-mode touches not taken above.
        event.getRawY();
        float y = event.getY();
        float rawX = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent containers from intercepting the gesture until it ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                pressX = rawX;
                lastDragX = rawX;
                // A view drag starts only for presses above waveBottom while no pinch is running.
                if (y < waveBottom && !scaleDetector.isInProgress()) {
                    touchMode = MODE_DRAG_VIEW;
                    if (!editMode && mediaController != null) {
                        mediaController.onTouchStart();
                    }
                }
                lastSampleTime = System.currentTimeMillis();
                lastSampleX = rawX;
                break;
            case MotionEvent.ACTION_UP:
            // UP and CANCEL first release the parent's interception, then fall through into the
            // MOVE case so a release also runs the drag and fling logic.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG_VIEW) {
                    float dx = rawX - lastDragX;
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        lastDragX = rawX;
                        // Movement under 10 px from the press point is ignored as slop.
                        if (Math.abs(rawX - pressX) > 10) {
                            if (!editMode) {
                                seekTo(currentTime - (long) (pixelToTime(dx) * drawScale));
                            } else {
                                clampScrollX(scrollX - dx * drawScale);
                            }
                            stopDrawing();
                            updateWindow();
                        }
                        // The velocity reference point is refreshed every 200 ms, so the fling
                        // speed reflects only recent movement, not the whole drag.
                        if (lastSampleTime > 0 && lastSampleTime + 200 < System.currentTimeMillis()) {
                            lastSampleTime = System.currentTimeMillis();
                            lastSampleX = rawX;
                        }
                    } else {
                        if (System.currentTimeMillis() - lastTapTime < 800) {
                            flingCount++;
                        } else {
                            flingCount = 0;
                        }
                        lastTapTime = System.currentTimeMillis();
                        if (lastSampleTime > 0) {
                            long duration = System.currentTimeMillis() - lastSampleTime;
                            lastSampleTime = 0;
                            long target = currentTime - (long) (pixelToTime(dx) * drawScale);
                            if (duration > 0) {
                                // Velocity is in pixels per millisecond: moving 120 px in 100 ms
                                // gives 1.2.
                                flingVelocity = (rawX - lastSampleX) / duration;
                                if (editMode) {
                                    savedScrollX = scrollX;
                                } else {
                                    savedCurrentTime = target;
                                }
                                if (Math.abs(flingVelocity) > 0.5) {
                                    flingStartTime = System.currentTimeMillis();
                                    stopDrawing();
                                    drawState = 0;
                                    // Deceleration takes the velocity's sign and is clamped to
                                    // ±0.001. At 1.2, the value 1.2/320 = 0.00375 becomes 0.001,
                                    // so faster flings brake at the same rate and travel further.
                                    flingAcceleration = MathUtils.clampDouble(flingVelocity / 320, -0.001, 0.001);
                                    scheduleMessage(2001, 16);
                                    touchMode = MODE_NONE;
                                    return true;
                                } else if (!editMode && mediaController != null) {
                                    seekTo(target);
                                    mediaController.onProgress(currentTime);
                                }
                            }
                        }
                        touchMode = MODE_NONE;
                    }
                }
        }
        return true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);

        leftAlign = Paint.Align.LEFT;
        rightAlign = Paint.Align.RIGHT;
        int textWidth = viewHeight / 3;
        Paint.FontMetrics fm = zoomPaint.getFontMetrics();
        // Centres the zoom text vertically between waveBottom and baseTop, using the font's ascent
        // and descent.
        textBaselineY = (waveBottom + baseTop - fm.descent - fm.ascent) / 2;

        // Entering edit mode waits until here so that super.surfaceChanged has run before
        // enterEditorMode reads viewWidth.
        if (pendingEditMode && !editMode) {
            pendingEditMode = false;
            enterEditorMode();
        }
    }

    @Override
    public final void drawExplain(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (editMode) {
            // A new size string replaces selectionText only when it is not empty; otherwise the
            // previous text stays.
            String text = AndroidUtils.getCutMemory(startHandleTime, endHandleTime, audioDuration, fileLength);
            selectionText = TextUtils.isEmpty(text) ? selectionText : text;
            explainText = TimeFormatter.format(endHandleTime - startHandleTime, false);
        } else {
            explainText = durationText;
            selectionText = null;
        }
        // Edit mode draws the size text to the right of centerX and the selection duration to its
        // left, separated by a short vertical divider.
        if (editMode && !TextUtils.isEmpty(selectionText)) {
            float padding = textPadding2 * 1;
            explainPaint.setTextAlign(leftAlign);
            canvas.drawText(selectionText, centerX + padding, contentBottom, explainPaint);
            explainPaint.setTextAlign(rightAlign);
            canvas.drawText(explainText, centerX - padding, contentBottom, explainPaint);
            canvas.drawLine(centerX, contentBottom, centerX, contentBottom - textHeight, cursorPaint2);
        } else {
            super.drawExplain(canvas);
        }
    }

    /**
     * Recomputes both handle positions and snaps the cursor into the selection. At or before the
     * start it sits on the start handle. Strictly inside it follows currentTime. At or past the
     * end it sits on the end handle, playback is stopped, and when not playing the player is moved
     * to the end.
     */
    public final void clampToHandles() {
        startHandleX = timeToX(startHandleTime);
        endHandleX = timeToX(endHandleTime);
        cursorX = 0;
        long time = currentTime;
        if (startHandleTime >= time) {
            cursorX = startHandleX;
            // Drawing stops only when the cursor was strictly outside the start, so a cursor
            // resting exactly on the start handle keeps animating.
            if (startHandleTime > time) {
                stopDrawing();
            }
            if (touchMode == MODE_NONE && mediaController != null && !mediaController.isPlaying()) {
                mediaController.onProgress(startHandleTime);
            }
            time = startHandleTime;
        } else if (endHandleTime > time) {
            cursorX = timeToX(time);
        } else {
            cursorX = endHandleX;
            if (endHandleTime < time) {
                stopDrawing();
            }
            if (mediaController != null) {
                mediaController.onPlaybackStopped();
                if (!mediaController.isPlaying()) {
                    mediaController.onProgress(endHandleTime);
                }
            }
            time = endHandleTime;
        }
        currentTime = time;
    }

    @Override
    public final void updateWindow() {
        if (editMode) {
            // handlePadding shifts the window left so the start handle at time 0 has room at the
            // left edge.
            viewportOffset = scrollX - handlePadding;
            windowStart = pixelToTime(scrollX - handlePadding);
            syncDuration();
            clampToHandles();
            drawFrame();
        } else {
            super.updateWindow();
        }
    }

    public final boolean clampScrollX(float x) {
        // The largest scroll is the full waveform width (scaleFactor, set in updateScale) plus
        // padding on both sides, minus the view width. For example, 2000 + 80 - 1000 gives 1080.
        // Content narrower than the view pins scroll to 0. A false result means the value was
        // clamped, which ends a fling.
        float max = scaleFactor + handlePadding * 2 - viewWidth;
        if (x < 0 || max < 0) {
            scrollX = 0;
            return false;
        } else if (x > max) {
            scrollX = max;
            return false;
        }
        scrollX = x;
        return true;
    }

    @Override
    public final void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (editMode) {
            // Each handle label is highlighted while that handle is being dragged.
            handlePaint.setColor(touchMode == MODE_DRAG_START_HANDLE ? highlightColor : dimColor);
            canvas.drawLine(startHandleX, baseTop, startHandleX, waveBottom, amplitudePaint);
            float startDashX = startHandleX - innerPadding * drawScale;
            canvas.drawRoundRect(startDashX - markerOffset, waveCenterY - tickStep, startDashX + markerOffset, waveCenterY + tickStep, markerOffset, markerOffset, amplitudePaint);
            canvas.drawText(TimeFormatter.formatTime(startHandleTime, false), startHandleX, timeTextY, handlePaint);
            handlePaint.setColor(touchMode == MODE_DRAG_END_HANDLE ? highlightColor : dimColor);
            canvas.drawLine(endHandleX, baseTop, endHandleX, waveBottom, amplitudePaint);
            float endDashX = endHandleX + innerPadding * drawScale;
            canvas.drawRoundRect(endDashX - markerOffset, waveCenterY - tickStep, endHandleX + markerOffset + innerPadding * drawScale, waveCenterY + tickStep, markerOffset, markerOffset, amplitudePaint);
            canvas.drawText(TimeFormatter.formatTime(endHandleTime, false), endHandleX, timeTextY, handlePaint);
            // Shades the selected span between the two handles.
            canvas.drawRect(startHandleX, rulerHeight, endHandleX, waveBottom, shadePaint);
            if (scaleDetector.isInProgress()) {
                canvas.drawText(zoomFormat.format(tagScale), centerX, textBaselineY, zoomPaint);
            }
        }
    }

    @Override
    public final void drawWaveform(Canvas canvas) {
        if (editMode) {
            //Convert to waveform data pointer
            int startSample = (int) (timeToPixel(windowStart) / sampleWidth);
            if (startSample < 0) {
                startSample = 0;
            }
            //The end sample
            int endSample = (int) ((timeToPixel(windowStart) + viewWidth) * sampleStride / sampleWidth);
            //Clamp to the available samples
            int n = waveformData.length();
            if (endSample > n) {
                endSample = n;
            }
            //Align to the stride, so that samples are combined in groups
            if (sampleStride > 1) {
                // Rounds the start down to a multiple of the stride, so groups do not shift as the
                // window scrolls; for example, start 10 with stride 3 becomes 9.
                startSample -= startSample % sampleStride;
            }
            for (int i = startSample; i < endSample; i += sampleStride) {
                //Select max volume as drawing sample
                int volume = waveformData.get(i);
                // Each drawn line uses the loudest of sample i and the stride-1 samples before it.
                // The i - j >= 0 guard protects the first group.
                for (int j = 1; j < sampleStride && (i - j) >= 0; j++) {
                    int v = waveformData.get(i - j);
                    if (volume < v) {
                        volume = v;
                    }
                }
                //in pixels
                float x = (i * sampleWidth / sampleStride - viewportOffset) * drawScale + 0;

                //Drawing a vertical line with the volume as the amplitude
                float amplitude = volume / amplitudeScale;

                amplitude = amplitude < minAmplitude ? minAmplitude : amplitude;
                amplitude = amplitude > maxAmplitude ? maxAmplitude : amplitude;
                // Lines inside the selection use the normal wave colour; lines outside use
                // cursorColor.
                if (isInSelection(x)) {
                    waveLinePaint.setColor(waveLineColor);
                } else {
                    waveLinePaint.setColor(cursorColor);
                }
                canvas.drawLine(x, waveCenterY - amplitude, x, waveCenterY + amplitude, waveLinePaint);
            }
            return;
        }
        super.drawWaveform(canvas);
    }

    @Override
    public final void stopDrawing() {
        super.stopDrawing();
        if (handler != null && handler.hasMessages(2001)) {
            if (!editMode && mediaController != null) {
                mediaController.onProgress(currentTime);
            }
            cancelMessage(2001);
        }
    }

    @Override
    public final void syncDuration() {
        if (mediaController != null) {
            long position = mediaController.getPosition();
            if (position > 0) {
                seekTo(position);
            }
        }
    }

    @Override
    public final void stop() {
        Logger2.LOGGER.debug("stop");
        stopDrawing();
    }

    public void setDuration(long duration) {
        // durationText is what drawExplain shows outside edit mode.
        Logger2.LOGGER.debug("setDuration : " + duration);
        audioDuration = duration;
        durationText = TimeFormatter.format(duration, false);
    }

    @Override
    public final void startDrawing() {
        if (editMode && (currentTime >= endHandleTime || currentTime < startHandleTime)) {
            currentTime = startHandleTime;
        }
        super.startDrawing();
    }

    @Override
    public final void updateScale() {
        super.updateScale();
        // scaleFactor becomes the pixel width of the whole recording at the current zoom, which
        // clampScrollX uses as its scroll range.
        scaleFactor = timeToPixel(audioDuration);
    }

    public void setMediaController(PlayerControl mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * Animates the parent into place, selects the whole recording, and computes gain, the smallest
     * zoom that fits the whole recording between the handle paddings. If 30000 fits at the current
     * scale and the audio is 120000 long, gain is 0.25. gain then becomes the lower bound for
     * pinch zoom.
     */
    public final void enterEditorMode() {
        Logger2.LOGGER.debug("enterEditorMode");
        stopDrawing();
        View waveView = (View) getParent();
        int topMargin = ((ViewGroup.MarginLayoutParams) waveView.getLayoutParams()).topMargin;
        int targetMargin = topMargin + timeLabelY + 1;
        if (marginAnimation == null) {
            marginAnimation = new MarginAnimation();
        }
        marginAnimation.targetView = waveView;
        // With slideDirection 0, these margins make the parent's top margin animate from its
        // current value down to 0, since -(startMargin - endMargin) equals the current topMargin.
        marginAnimation.startMargin = timeLabelY + 1;
        marginAnimation.endMargin = targetMargin;
        marginAnimation.slideDirection = 0;
        marginAnimation.setDuration(280);
        startAnimation(marginAnimation);

        timeTextPaint.setColor(tagColor);
        startHandleTime = 0;
        endHandleTime = audioDuration;
        scrollX = 0;
        long vDuration = (long) (pixelToTime(viewWidth - 2 * handlePadding) * tagScale);
        editMode = true;
        if (vDuration > audioDuration) {
            gain = 1;
        } else {
            gain = (float) vDuration / audioDuration;
        }
        tagScale = gain;
        applyZoom();
    }

    public void setFile(File file) {
        // A null file clears the length and leaves selectionText as it was.
        if (file == null) {
            fileLength = 0;
            return;
        }
        fileLength = file.length();
        selectionText = AndroidUtils.getCutMemory(startHandleTime, endHandleTime, audioDuration, fileLength);
    }

    @Override
    public void setVolumes(AudioSampler sampler) {
        if (sampler == null) {
            Logger2.LOGGER.warn("AudioSampler is null");
            return;
        }
        if (volumeListener == null) {
            volumeListener = new VolumeListener(this);
        }
        volumeLoading = true;
        sampler.samplePeriod = sampleScale;
        waveformData = sampler.start(volumeListener);
        scheduleMessage(2002, 16);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float oldScale = tagScale;
        float s = detector.getScaleFactor();
        // The new scale is clamped between gain and 1.
        float newScale = MathUtils.clampFloat(oldScale * s, gain, 1);
        float preSpanX = detector.getPreviousSpanX();
        // Keeps the content under the previous pinch span fixed while zooming. With scrollX 100
        // and span 200, zooming from 0.5 to 1 gives (300 * 2) - 200 = 400. tagScale still holds
        // the old scale at this point.
        float sx = (scrollX + preSpanX) * newScale / tagScale - preSpanX;
        clampScrollX(sx);
        tagScale = newScale;
        applyZoom();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        touchMode = MODE_SCALE;
        return true;
    }

    public final void applyZoom() {
        // The stride is the number of samples merged per drawn line: tagScale 1 gives 1, 0.5 gives
        // 2, and 0.4 gives 3. zoomFactor is tagScale times the stride, for example 1.2 at 0.4, and
        // it compensates for the merged samples before updateScale and refresh redraw.
        sampleStride = (int) (0.8f + 1 / tagScale);
        zoomFactor = tagScale * sampleStride;
        updateScale();
        refresh();
    }

    @Override
    public final void refresh() {
        // Resyncs with the player before recomputing the window, so the cursor reflects the real
        // position.
        syncDuration();
        updateWindow();
    }

    public void setQuickEditMode(boolean quickEditMode) {
        pendingEditMode = quickEditMode;
    }

    /**
     * The weak reference does not keep the view reachable while the sampler holds the listener.
     */
    public static final class VolumeListener implements AudioSampler.SampleListener {
        public final WeakReference<PlayEditorWaveformView> viewRef;

        public VolumeListener(PlayEditorWaveformView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public final void onFinished() {
            final PlayEditorWaveformView view = viewRef.get();
            if (view != null) {
                view.volumeLoading = false;
                view.cancelMessage(2002);
                view.applyZoom();
            }
        }
    }

    public static final class MarginAnimation extends Animation {
        public View targetView;
        public int startMargin;
        public int endMargin;
        public int slideDirection;

        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1f) {
                if (slideDirection == 0) {
                    lp.topMargin = (int) ((1 - interpolatedTime) * -(startMargin - endMargin));
                } else {
                    lp.topMargin = (int) (-startMargin + endMargin - endMargin * interpolatedTime);
                }
            } else {
                if (slideDirection == 0) {
                    lp.topMargin = 0;
                } else {
                    lp.topMargin = -startMargin;
                }
            }
            targetView.setLayoutParams(lp);
        }
    }
}
