/*
 * Draws a live audio waveform on a SurfaceView: a time ruler with ticks and labels, a filled band
 * of amplitude lines, tag markers, a centre cursor, a timer and a caption. Rendering runs on a
 * background HandlerThread. MSG_SCROLL_VIEW repeats every 16 ms while drawState is STATE_SHOW;
 * each pass reads the sampler's position, centres the time window on it and draws a frame.
 * MSG_UPDATE_VIEW draws a single frame. surfaceChanged must run before drawing, because it sets
 * the layout rows, timeInterval and pixelsPerInterval that every time-to-pixel conversion uses.
 * The tag list and frame drawing share the view's monitor.
 */
package cn.jalvovio.recorder.wave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.jalvovio.recorder.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.logging.Logger2;
import cn.jalvovio.recorder.wave.SampleArray;
import app.billing.TimeFormatter;

public class BaseWaveformView extends SurfaceView implements SurfaceHolder.Callback {
  private static final int MSG_SCROLL_VIEW = 1;
  private static final int MSG_UPDATE_VIEW = 2;
  private static final int STATE_SHOW = 1;
  private static final int STATE_INIT = 0;
  /**
   * Tag timestamps in the same time units as currentTime. They are guarded by synchronized(this),
   * which drawFrame also holds while drawTags iterates the list. Duplicates are allowed and order
   * is not assumed.
   */
  public final ArrayList<Long> tags;
  public final int backgroundColor;
  public final int majorTickColor;
  public final int minorTickColor;
  public final int tagColor;
  public final int waveLineColor;
  public final int cursorColor;
  public final int highlightColor;
  public final int dimColor;
  public final int labelTextSize;
  public final int textPadding;
  public final int topPadding;
  public final int labelPadding;
  public final int rulerHeight;
  public final int waveInset;
  public final int tickPadding;
  public final int lineStrokeWidth;
  public final int minAmplitude;
  public final int cursorStrokeWidth;
  public final int markerRadius;
  public final int samplePixels;
  public final int innerPadding;
  public final int tagRadius;
  public final int baseWidth;
  public final int sampleCount;
  public final Paint fillPaint;
  public final Paint tickPaint;
  public final Paint timeTextPaint;
  public final Paint waveLinePaint;
  public final Path tagPath;
  public final Paint tagPaint;
  public final Paint cursorPaint;
  public final Paint amplitudePaint;
  public final Paint timerPaint;
  public final int minExplainSize;
  public final int bottomMargin;
  public final TextPaint explainPaint;
  public final SurfaceHolder surfaceHolder;
  public final int timeTextY;
  public final float tagHalfWidth;
  public final int tagCurveOffset;
  public final int markerOffset;
  public Canvas currentCanvas;
  public String explainText;
  public StaticLayout explainLayout;
  public SampleArray waveformData;
  public AudioSampler sampler;
  public int explainTextSize;
  public long timeInterval;
  public long audioDuration;
  public float centerX;
  /**
   * STATE_SHOW keeps the 16 ms scroll loop alive. STATE_INIT makes handleWaveMessage drop scroll
   * messages and lets setExplainText redraw at once.
   */
  public int drawState;

  public float amplitudeScale;
  /**
   * Time at the left edge of the view. updateWindow recomputes it as currentTime minus half of
   * windowDuration, so it is negative near the start of a recording.
   */
  public long windowStart;
  public long windowDuration;
  public float cursorX;
  public float scaleFactor;
  public int timeLabelY;
  public int drawScale;
  public float waveCenterY;
  public float sampleWidth;
  public float pixelsPerInterval;
  public int baseTop;
  public int tagTop;
  public long currentTime;
  public float maxAmplitude;
  public int tickBottom;
  public int timerY;
  public int contentBottom;
  public int waveTop;
  public int waveBottom;
  public HandlerThread handlerThread;
  public WaveHandler handler;
  public int explainWidth;
  public int explainY;
  public float tagScale;
  public float zoomFactor;
  /**
   * Number of stored samples merged into one drawn line; drawWaveform keeps the loudest of each
   * group.
   */
  public int sampleStride;
  public int tickStep;
  public float sampleScale;
  public Rect textBounds;
  public boolean surfaceReady;
  public int viewHeight;
  public int viewWidth;
  public float gain;

  public BaseWaveformView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.tags = new ArrayList<>();
    this.sampleScale = 1.0F;
    this.sampleStride = 1;
    this.zoomFactor = 1.0F;
    this.gain = 1.0F;
    this.tagScale = 1.0F;
    this.drawState = STATE_INIT;
    this.surfaceReady = true;
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WaveformBaseSurfaceView, 0, 0);
    this.backgroundColor = attributes.getColor(0, 0);
    final int fillColor = attributes.getColor(17, 0);
    this.majorTickColor = attributes.getColor(4, 0);
    this.minorTickColor = attributes.getColor(5, 0);
    final int timeTextColor = attributes.getColor(7, 0);
    this.tagColor = attributes.getColor(8, 0);
    final int timeTextSize = attributes.getDimensionPixelOffset(6, 0);
    this.waveLineColor = attributes.getColor(15, 0);
    this.cursorColor = attributes.getColor(16, 0);
    final int tagPaintColor = attributes.getColor(12, 0);
    final int cursorPaintColor = attributes.getColor(1, 0);
    final int amplitudePaintColor = attributes.getColor(9, 0);
    this.highlightColor = attributes.getColor(10, 0);
    this.dimColor = attributes.getColor(11, 0);
    final int timerPaintColor = attributes.getColor(14, 0);
    final int explainTextColor = attributes.getColor(3, 0);
    this.labelTextSize = attributes.getDimensionPixelOffset(2, 0);
    this.explainTextSize = attributes.getDimensionPixelOffset(2, 0);
    this.textPadding = attributes.getDimensionPixelOffset(13, 0);
    attributes.recycle();
    this.topPadding = this.getResources().getDimensionPixelSize(R.dimen.wave_top_padding);
    this.labelPadding = this.getResources().getDimensionPixelSize(R.dimen.wave_label_padding);
    this.rulerHeight = this.getResources().getDimensionPixelSize(R.dimen.wave_ruler_height);
    this.waveInset = this.getResources().getDimensionPixelSize(R.dimen.wave_inset);
    this.tickPadding = this.getResources().getDimensionPixelSize(R.dimen.wave_tick_padding);
    this.lineStrokeWidth = this.getResources().getDimensionPixelSize(R.dimen.wave_line_stroke_width);
    this.minAmplitude = this.getResources().getDimensionPixelSize(R.dimen.wave_min_amplitude);
    this.cursorStrokeWidth = this.getResources().getDimensionPixelSize(R.dimen.wave_cursor_stroke_width);
    this.markerRadius = this.getResources().getDimensionPixelSize(R.dimen.wave_marker_radius);
    this.samplePixels = this.getResources().getDimensionPixelSize(R.dimen.wave_sample_pixels);
    this.innerPadding = this.getResources().getDimensionPixelSize(R.dimen.wave_inner_padding);
    this.tagRadius = this.getResources().getDimensionPixelSize(R.dimen.wave_tag_radius);
    this.baseWidth = this.getResources().getDimensionPixelSize(R.dimen.wave_base_width);
    this.sampleCount = this.getResources().getInteger(R.integer.wave_sample_count);
    // Milliseconds of audio that one baseWidth of pixels stands for. For example, samplePixels 2,
    // sampleCount 10 and baseWidth 400 give 1000*20/400 = 50. setVolumes passes it to the sampler
    // as its period.
    this.sampleScale = (float)(TimeUnit.SECONDS.toMillis(1L) * (this.samplePixels * this.sampleCount)) / this.baseWidth;
    this.fillPaint = new Paint();
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setColor(fillColor);
    this.fillPaint.setStyle(Paint.Style.FILL);
    final int tickStrokeWidth = this.getResources().getDimensionPixelSize(R.dimen.wave_tick_stroke_width);
    this.tickPaint = new Paint();
    this.tickPaint.setStrokeWidth(tickStrokeWidth);
    this.tickPaint.setColor(this.majorTickColor);
    this.tickPaint.setStyle(Paint.Style.STROKE);
    // Vertical middle of the ruler strip, used as the baseline for the time labels.
    this.timeTextY = this.rulerHeight >> 1;
    this.timeTextPaint = new Paint();
    this.timeTextPaint.setAntiAlias(true);
    this.timeTextPaint.setTextSize(timeTextSize);
    this.timeTextPaint.setTextAlign(Paint.Align.CENTER);
    this.timeTextPaint.setColor(timeTextColor);
    this.timeTextPaint.setStyle(Paint.Style.FILL);
    this.waveLinePaint = new Paint();
    this.waveLinePaint.setStrokeWidth(this.lineStrokeWidth);
    this.waveLinePaint.setColor(this.waveLineColor);
    this.waveLinePaint.setStyle(Paint.Style.STROKE);
    this.waveLinePaint.setStrokeCap(Paint.Cap.ROUND);
    final int tagPaintStrokeWidth = this.getResources().getDimensionPixelSize(R.dimen.wave_tag_stroke_width);
    this.tagHalfWidth = tagPaintStrokeWidth >> 1;
    this.tagCurveOffset = this.getResources().getDimensionPixelSize(R.dimen.wave_tag_curve_offset);
    this.tagPath = new Path();
    this.tagPaint = new Paint();
    this.tagPaint.setAntiAlias(true);
    this.tagPaint.setStrokeWidth(tagPaintStrokeWidth);
    this.tagPaint.setColor(tagPaintColor);
    this.tagPaint.setStyle(Paint.Style.FILL);
    this.cursorPaint = new Paint();
    this.cursorPaint.setAntiAlias(true);
    this.cursorPaint.setStrokeWidth(this.cursorStrokeWidth);
    this.cursorPaint.setColor(cursorPaintColor);
    this.cursorPaint.setStyle(Paint.Style.FILL);
    this.markerOffset = this.getResources().getDimensionPixelSize(R.dimen.wave_marker_size) >> 1;
    this.amplitudePaint = new Paint();
    this.amplitudePaint.setAntiAlias(true);
    this.amplitudePaint.setStrokeWidth(this.lineStrokeWidth);
    this.amplitudePaint.setColor(amplitudePaintColor);
    this.amplitudePaint.setStyle(Paint.Style.FILL);
    this.timerPaint = new Paint();
    this.timerPaint.setAntiAlias(true);
    this.timerPaint.setTextSize(this.labelTextSize);
    this.timerPaint.setTextAlign(Paint.Align.CENTER);
    this.timerPaint.setColor(timerPaintColor);
    this.timerPaint.setStyle(Paint.Style.FILL);
    // explainY starts at the full caption size; setExplainText later lowers it when the caption
    // has to shrink or wrap.
    this.explainY = this.explainTextSize = this.getResources().getDimensionPixelOffset(R.dimen.wave_explain_text_size);
    this.minExplainSize = this.getResources().getDimensionPixelOffset(R.dimen.wave_min_explain_size);
    this.bottomMargin = this.getResources().getDimensionPixelOffset(R.dimen.wave_bottom_margin);
    this.explainPaint = new TextPaint();
    this.explainPaint.setTextAlign(Paint.Align.CENTER);
    this.explainPaint.setTextSize(this.explainTextSize);
    this.explainPaint.setAntiAlias(true);
    this.explainPaint.setStyle(Paint.Style.FILL);
    this.explainPaint.setColor(explainTextColor);
    this.surfaceHolder = this.getHolder();
    this.surfaceHolder.addCallback(this);
    this.surfaceHolder.setFormat(-2);
    // The handler thread is created here and again in onAttachedToWindow if detaching has cleared
    // it, so a view that is re-attached gets a fresh loop.
    if (this.handlerThread == null) {
      this.handlerThread = new HandlerThread("WaveformBaseSurfaceView");
      this.handlerThread.start();
      this.handler = new WaveHandler(this.handlerThread.getLooper());
      // The handler reaches the view only through this weak reference, so a queued message does
      // not keep a discarded view reachable.
      this.handler.viewRef = new WeakReference(this);
    } else {
      Logger2.logger.warn("initHandlerThread mHandlerThread != null", new Object[0]);
    }
  }

  public String getExplainText() {
    return this.explainText;
  }

  public String getTimerText() {
    // Same time value as the drawn timer, exposed as text.
    return TimeFormatter.formatTime(this.currentTime, true);
  }

  @Override
  public final void onAttachedToWindow() {
    // On first attach the thread from the constructor is still set, so no second thread is
    // started.
    super.onAttachedToWindow();
    Logger2.logger.debug("onAttachedToWindow", new Object[0]);
    if (this.handlerThread == null) {
      this.handlerThread = new HandlerThread("WaveformBaseSurfaceView");
      this.handlerThread.start();
      this.handler = new WaveHandler(this.handlerThread.getLooper());
      this.handler.viewRef = new WeakReference(this);
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    Logger2.logger.debug("onDetachedFromWindow", new Object[0]);
    super.onDetachedFromWindow();
    // Drawing stops before the looper quits, so no scroll message is left scheduled for the thread
    // that is ending.
    this.stop();
    if (this.handlerThread != null) {
      this.handlerThread.quit();
      this.handlerThread = null;
    }
  }

  public void onScaleEnd(ScaleGestureDetector detector) {
    // A pinch gesture ending restarts the scroll loop.
    this.startDrawing();
  }

  public void setExplainText(String text) {
    this.explainText = text;
    this.setContentDescription(text);
    // For null or empty text the old size and layout fields are left as they were; drawExplain
    // skips empty text anyway.
    if (!TextUtils.isEmpty(this.explainText)) {
      if (this.textBounds == null) {
        this.textBounds = new Rect();
      }

      this.explainPaint.setTextSize((float)this.explainTextSize);
      // Cleared first, so a caption that now fits on one line does not reuse an earlier wrapped
      // layout.
      this.explainLayout = null;
      this.explainPaint.getTextBounds(this.explainText, 0, this.explainText.length(), this.textBounds);
      int width = this.textBounds.width();
      if (this.explainWidth < width) {
        // Shrink the text to fit; below the minimum size it wraps onto several lines instead.
        int textSize = this.explainWidth * this.explainTextSize / width;
        this.explainY = textSize;
        if (this.explainY >= this.minExplainSize) {
          this.explainPaint.setTextSize(textSize);
        } else {
          this.explainPaint.setTextSize(this.minExplainSize);
          this.explainLayout = new StaticLayout(this.explainText, this.explainPaint, this.explainWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        }
      } else {
        this.explainY = this.explainTextSize;
        this.explainPaint.setTextSize(this.explainTextSize);
      }
    }

    // While the scroll loop is off, nothing else would redraw, so the new caption is drawn here at
    // once.
    if (this.drawState == STATE_INIT) {
      this.updateWindow();
    }
  }

  public void setTags(List<Long> timestamps) {
    synchronized (this) {
      // Replaces the whole list under the lock and queues one redraw; if a redraw is already
      // pending, no second one is added.
      this.tags.clear();
      this.tags.addAll(timestamps);
      this.scheduleMessage(MSG_UPDATE_VIEW, 0L);
    }
  }

  public void setVolumes(AudioSampler sampler) {
    if (sampler == null) {
      Logger2.logger.warn("AudioSampler is null", new Object[0]);
      return;
    }

    this.sampler = sampler;
    // The period has to be set before start so the sampler uses the view's time scale from its
    // first value.
    this.sampler.samplePeriod = this.sampleScale;
    // Holds the sample array returned by the sampler, which drawWaveform reads on every frame.
    this.waveformData = sampler.start(AudioSampler.SampleListener.defaultListener);
  }

  public void setWaveCallback(WaveCallback callback) {
  }

  @Override
  public void surfaceChanged(SurfaceHolder surface, int format, int width, int height) {
    Logger2.logger.debug("surfaceChanged", new Object[0]);
    // Lays out horizontal rows from top to bottom: ruler, tick area, waveform band, timer and
    // caption. For example, height 600, bottomMargin 20, topPadding 10, caption 30, labelPadding
    // 10, label size 40 and ruler 60 give contentBottom 580, timerY 540, waveBottom 490 and
    // waveCenterY 275.
    this.viewWidth = width;
    this.viewHeight = height;
    this.centerX = (float)width / 2.0F;
    this.cursorX = this.centerX;
    this.baseTop = this.rulerHeight;
    // waveTop lies above baseTop by waveInset. Ticks and tag heads start at waveTop, and the
    // filled band starts at baseTop.
    this.waveTop = this.baseTop - this.waveInset;
    this.tickBottom = this.waveTop + this.tickPadding;
    this.contentBottom = height - this.bottomMargin;
    this.timerY = this.contentBottom - this.topPadding - this.explainTextSize;
    this.waveBottom = this.timerY - this.labelPadding - this.labelTextSize;
    this.waveCenterY = (this.waveBottom + this.baseTop) / 2.0F;
    // Peaks use at most 45% of the band height on each side of the centre, which leaves a margin
    // of 10% in total. In the example above this is 0.45*430 = 193.5 px.
    this.maxAmplitude = 0.45F * (float)(this.waveBottom - this.baseTop);
    // A 16-bit peak of 32768 maps to maxAmplitude. With 193.5 px the scale is about 169.3, so a
    // sample of 16384 draws about 96.8 px above and below the centre.
    this.amplitudeScale = 32768.0F / this.maxAmplitude / 1.0F;
    this.timeLabelY = this.waveBottom + this.markerRadius * 2;
    this.tagTop = this.waveTop + this.tagCurveOffset * 3;
    this.explainWidth = width - this.textPadding * 2;
    this.tickStep = (this.waveBottom - this.baseTop) / 6;
    // The scale is computed after viewWidth is set, because windowDuration depends on the width.
    this.updateScale();
    this.drawScale = 1;
    this.refresh();
  }

  @Override
  public final void surfaceCreated(SurfaceHolder surface) {
    Logger2.logger.debug("surfaceCreated", new Object[0]);
    this.surfaceReady = true;
    // Restarts the frame loop after the surface returns. Scroll messages still do nothing unless
    // drawState is STATE_SHOW.
    this.scheduleMessage(MSG_SCROLL_VIEW, 16L);
    this.setDrawingCacheBackgroundColor(-1);
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    Logger2.logger.debug("surfaceDestroyed", new Object[0]);
    // Scroll messages are cancelled before surfaceReady is cleared; drawFrame also checks
    // surfaceReady and skips drawing when it is false.
    this.stopDrawing();
    this.surfaceReady = false;
  }

  public final float timeToX(long time) {
    // Pixel offset from the left edge. For example, with pixelsPerInterval 100, timeInterval 250
    // and windowStart 1000, time 1500 maps to 200 px.
    return this.timeToPixel(time - this.windowStart) * (float)this.drawScale + (float)0;
  }

  public void drawExplain(Canvas canvas) {
    if (canvas != null && !TextUtils.isEmpty(this.explainText)) {
      if (this.explainLayout != null) {
        canvas.save();
        // StaticLayout centres each line itself through ALIGN_CENTER, so the paint is switched to
        // LEFT alignment for the wrapped case.
        this.explainPaint.setTextAlign(Paint.Align.LEFT);
        canvas.translate((float)this.textPadding, (float)(this.contentBottom - this.bottomMargin - this.explainY));
        this.explainLayout.draw(canvas);
        canvas.restore();
      } else {
        this.explainPaint.setTextAlign(Paint.Align.CENTER);
        // A shrunken single line is raised by the difference between the full and reduced sizes.
        // For example, 30 and 22 move the baseline up by 8 px from contentBottom.
        int baselineY = this.contentBottom - (this.explainY == this.explainTextSize ? 0 : this.explainTextSize - this.explainY);
        canvas.drawText(this.explainText, this.centerX, (float)baselineY, this.explainPaint);
      }
    }

  }

  public void drawContent(Canvas canvas) {
    // Layers are painted back to front, so the cursor line and its dot are drawn over the waveform
    // and the tags.
    canvas.drawColor(this.backgroundColor);
    canvas.drawRect(0.0F, (float)this.baseTop, (float)this.viewWidth, (float)this.waveBottom, this.fillPaint);
    this.drawTimeMarks(canvas);
    canvas.drawText(TimeFormatter.format(this.currentTime, true), this.centerX, (float)(this.timerY - this.markerRadius), this.timerPaint);
    this.drawExplain(canvas);
    this.drawWaveform(canvas);
    this.drawTags(canvas);
    canvas.drawLine(this.cursorX, (float)this.waveTop, this.cursorX, (float)this.waveBottom, this.cursorPaint);
    canvas.drawCircle(this.cursorX, (float)(this.waveBottom + this.markerRadius), (float)this.markerRadius, this.cursorPaint);
  }

  public final void scheduleMessage(int what, long delay) {
    // A message of the same kind that is still pending absorbs this request, so bursts of tag
    // edits cause one redraw. Nothing is sent while handler is null.
    if (this.handler != null && !this.handler.hasMessages(what)) {
      this.handler.sendEmptyMessageDelayed(what, delay);
    }

  }

  public void startDrawing() {
    // The state is set before sending, so the first scroll message passes the check in
    // handleWaveMessage and schedules the next one.
    this.drawState = STATE_SHOW;
    if (!this.handler.hasMessages(MSG_SCROLL_VIEW)) {
      this.handler.sendEmptyMessage(MSG_SCROLL_VIEW);
    }
  }

  public void drawTimeMarks(Canvas canvas) {
    // The loop runs i from 0 while i is below this ratio. For example, 1080/100 = 10.8 gives 11
    // marks, enough to cover the partial interval at the right edge.
    float visibleIntervals = this.viewWidth / this.pixelsPerInterval;
    // Finds the first multiple of timeInterval at or after windowStart. With interval 250,
    // windowStart 1100 gives offset 150 and the first mark at 1250. windowStart 1000 gives 250 %
    // 250 = 0, so the first mark is at 1000. windowStart -300 gives 250 + 50 = 300, so the first
    // mark is at -250. This needs timeInterval to be non-zero.
    long intervalOffset = this.timeInterval - this.windowStart % this.timeInterval;
    float firstMarkPixel = this.timeToPixel(intervalOffset % this.timeInterval);
    long firstMarkTime = intervalOffset % this.timeInterval + this.windowStart;
    for (int i = 0; (float) i < visibleIntervals; ++i) {
      long timestamp = firstMarkTime + (long) i * this.timeInterval;
      float xPixel = (firstMarkPixel + (float) i * this.pixelsPerInterval) * (float) this.drawScale + (float) 0;
      // Every fourth interval gets a long tick and a time label.
      if (timestamp / this.timeInterval % 4L == 0L) {
        // Negative times still get their tick but no label; for example, -1000 is a major tick
        // without text.
        if (timestamp >= 0L) {
          canvas.drawText(TimeFormatter.formatTime(timestamp, false), xPixel, this.timeTextY, this.timeTextPaint);
        }

        this.tickPaint.setColor(this.majorTickColor);
        canvas.drawLine(xPixel, this.waveTop, xPixel, this.baseTop, this.tickPaint);
      } else {
        this.tickPaint.setColor(this.minorTickColor);
        canvas.drawLine(xPixel, this.waveTop, xPixel, this.tickBottom, this.tickPaint);
      }
    }

  }

  public void drawWaveform(Canvas canvas) {
    if (this.waveformData != null && this.waveformData.length() > 0 && this.audioDuration > 0L) {
      // density is the width in pixels each stored sample would need to fill the recorded duration
      // exactly.
      float totalWidthPixels = this.timeToPixel(this.audioDuration);
      float density = totalWidthPixels / (float)this.waveformData.length();
      float widthDiff = Math.abs(this.waveformData.length() * sampleWidth - totalWidthPixels);
      // sampleWidth is replaced only when density is above 1 px, below twice samplePixels, and the
      // current width is off by more than three samples. For example, 200 samples over 600 px with
      // sampleWidth 2 gives density 3 and an error of 200 px, so with samplePixels 2 the width
      // becomes 3. The new value lasts until updateScale resets it.
      if (density < this.samplePixels * 2 && density > 1.0F && widthDiff > sampleWidth * 3.0f) {
        sampleWidth = density;
      }

      float viewportStartPixel = this.timeToPixel(this.windowStart);
      // First sample index at the left edge, clamped to 0 because windowStart is negative early in
      // a recording.
      int startIndex = (int) (viewportStartPixel / sampleWidth);
      if (startIndex < 0) {
        startIndex = 0;
      }

      // The end index is capped at the array length so get is never called past the stored
      // samples.
      int endIndex = (int) (((float) this.viewWidth + viewportStartPixel) * this.sampleStride / sampleWidth);
      int dataLength = waveformData.length();
      if (endIndex > dataLength) {
        endIndex = dataLength;
      }

      for (int idx = startIndex; idx < endIndex; idx += this.sampleStride) {
        // Each drawn line shows the loudest of the samples it stands for.
        int maxAmp = waveformData.get(idx);

        // Looks back over the previous sampleStride - 1 samples, stopping at index 0.
        for (int s = 1; s < this.sampleStride && idx - s >= 0; ++s) {
          int sampleIdx = idx - s;
          int ampVal = waveformData.get(sampleIdx);
          if (maxAmp <= ampVal) {
            maxAmp = ampVal;
          }
        }

        float amplitudePx = (float) maxAmp / this.amplitudeScale;
        // The minimum is applied first and the maximum last, so a silent sample still shows a
        // short line, and maxAmplitude wins if the two limits cross.
        amplitudePx = Math.max(amplitudePx, (float) this.minAmplitude);
        amplitudePx = Math.min(amplitudePx, this.maxAmplitude);
        // The index is divided by sampleStride, so neighbouring groups sit one sampleWidth apart
        // before being shifted by the window start.
        float x = this.sampleWidth * (float) idx / (float) this.sampleStride;
        x = x - viewportStartPixel;
        x = x * (float) this.drawScale + (float) 0;

        this.waveLinePaint.setColor(this.waveLineColor);
        canvas.drawLine(x, this.waveCenterY - amplitudePx, x, this.waveCenterY + amplitudePx, this.waveLinePaint);
      }
    }

  }

  public void updateScale() {
    // The zoom changes the sample spacing and the tick spacing together, so ticks stay in step
    // with the waveform.
    this.sampleWidth = (float)this.samplePixels * zoomFactor;
    long effectiveSampleRate = this.sampleCount * this.sampleStride;
    this.pixelsPerInterval = (float) this.baseWidth * zoomFactor / 4.0F;
    // One tick covers a quarter of sampleCount*sampleStride, truncated. For example, 10*1/4 gives
    // 2. Values below 4 give 0, which the modulo in drawTimeMarks cannot take.
    this.timeInterval = (long) (effectiveSampleRate / 4.0);
    // Time covered by the full view width. For example, width 1000, 100 px per interval and an
    // interval of 250 give 2500.
    this.windowDuration = this.pixelToTime(this.viewWidth);
  }

  public final void reset() {
    Logger2.logger.debug("reset", new Object[0]);
    this.stopDrawing();
    if (this.sampler != null) {
      this.sampler.stop();
    }

    // Both times are zeroed after the sampler stops. The sampler reference is kept, so a later
    // syncDuration can read it again.
    this.currentTime = 0L;
    this.audioDuration = 0L;
    this.scheduleMessage(MSG_UPDATE_VIEW, 0L);
  }

  public final void removeTag(long timestamp) {
    synchronized (this) {
      // Removes by Long equality and drops only the first match when duplicates exist.
      this.tags.remove(Long.valueOf(timestamp));
      this.scheduleMessage(MSG_UPDATE_VIEW, 0L);
    }
  }

  public void refresh() {
    // The duration is read first so the window centres on the newest position before the frame is
    // drawn.
    this.syncDuration();
    this.updateWindow();
  }

  public final void cancelMessage(int what) {
    if (this.handler != null && this.handler.hasMessages(what)) {
      this.handler.removeMessages(what);
    }
  }

  public void stopDrawing() {
    Logger2.logger.debug("stopDrawing", new Object[0]);
    this.drawState = STATE_INIT;
    this.cancelMessage(MSG_SCROLL_VIEW);
  }

  public final long pixelToTime(float pixels) {
    // Inverse of timeToPixel, truncated toward zero to a whole time value.
    return (long) ((float) this.timeInterval * pixels / this.pixelsPerInterval);
  }

  public final void drawFrame() {
    if (this.surfaceReady) {
      // The lock keeps tag edits out while drawTags walks the list. Exceptions from locking or
      // drawing are logged instead of stopping the handler thread.
      synchronized (this) {
        try {
          this.currentCanvas = this.surfaceHolder.lockCanvas();
          if (this.currentCanvas != null) {
            this.drawContent(this.currentCanvas);
          }
        } catch (Exception e) {
          Logger2.logger.warn("IllegalArgumentException e: %s", new Object[]{e.getMessage()});
        } finally {
          try {
            // The canvas is posted only when one was obtained and the surface is still valid.
            if (this.surfaceHolder.getSurface().isValid() && this.currentCanvas != null) {
              this.surfaceHolder.unlockCanvasAndPost(this.currentCanvas);
            }
          } catch (Exception e) {
            Logger2.logger.warn("unlockCanvasAndPost e: %s", new Object[]{e.getMessage()});
          }
        }
      }
    }
  }

  public final float timeToPixel(long time) {
    // Linear map from time to pixels, pixelsPerInterval px per timeInterval of time.
    return (float) time * this.pixelsPerInterval / (float) this.timeInterval;
  }

  public void syncDuration() {
    if (this.sampler != null) {
      // Only a positive offset is taken, and it sets both the duration and the cursor time, so the
      // view follows the latest recorded position. Zero or negative values leave the previous
      // frame's times.
      long sampledDuration = this.sampler.getStartOffset();
      if (sampledDuration > 0L) {
        this.audioDuration = sampledDuration;
        this.currentTime = sampledDuration;
      }
    }

  }

  public final void addTag(long timestamp) {
    synchronized (this) {
      // Appends without a duplicate check and queues a redraw while still holding the lock.
      this.tags.add(Long.valueOf(timestamp));
      this.scheduleMessage(MSG_UPDATE_VIEW, 0L);
    }
  }

  public void stop() {
    Logger2.logger.debug("stop", new Object[0]);
    this.stopDrawing();
  }

  public void handleWaveMessage(Message msg) {
    // A scroll message arriving in STATE_INIT is dropped without rescheduling, which is how
    // stopDrawing ends the loop.
    if (msg.what == MSG_SCROLL_VIEW && this.drawState == STATE_SHOW) {
      this.refresh();
      this.scheduleMessage(MSG_SCROLL_VIEW, 16L);
    } else if (msg.what == MSG_UPDATE_VIEW) {
      this.updateWindow();
    }

  }

  public void drawTags(Canvas canvas) {
    // No tags are drawn until a sampler is set and has reported a positive duration.
    if (this.sampler != null) {
      if (this.audioDuration > 0L) {
        Iterator timestampIterator = this.tags.iterator();

        while (true) {
          while (true) {
            Long timestamp;
            do {
              if (!timestampIterator.hasNext()) {
                return;
              }

              timestamp = (Long) timestampIterator.next();
            } while (timestamp < this.windowStart);

            if (timestamp <= this.windowStart + this.windowDuration) {
              int markerX = (int) this.timeToX(timestamp);
              if (canvas != null) {
                // Marker shape: curved head at the top, narrow bar down to the wave bottom.
                this.tagPath.reset();
                this.tagPath.moveTo((float) (markerX - this.tagCurveOffset), (float) this.waveTop);
                // The head curves in from curveOffset on each side at waveTop to the bar's edges
                // at tagTop, which is three curve offsets lower. The bar is tagHalfWidth on each
                // side and reaches down to waveBottom.
                this.tagPath.quadTo((float) markerX, (float) (this.waveTop + this.tagCurveOffset), (float) markerX - this.tagHalfWidth, (float) this.tagTop);
                this.tagPath.lineTo((float) markerX - this.tagHalfWidth, (float) this.waveBottom);
                this.tagPath.lineTo(this.tagHalfWidth + (float) markerX, (float) this.waveBottom);
                this.tagPath.lineTo(this.tagHalfWidth + (float) markerX, (float) this.tagTop);
                this.tagPath.quadTo((float) markerX, (float) (this.waveTop + this.tagCurveOffset), (float) (this.tagCurveOffset + markerX), (float) this.waveTop);
                this.tagPath.close();
                canvas.drawPath(this.tagPath, this.tagPaint);
              }
            }
          }
        }
      }
    }
  }

  public void updateWindow() {
    // Puts currentTime at the middle of the window, where centerX places the cursor.
    this.windowStart = this.currentTime - this.windowDuration / 2L;
    this.drawFrame();
  }

  public interface WaveCallback {
  }

  /**
   * Runs on the HandlerThread's looper, so every redraw it triggers happens off the main thread.
   */
  public static final class WaveHandler extends Handler {
    public WeakReference<BaseWaveformView> viewRef;

    public WaveHandler(Looper looper) {
      super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
      BaseWaveformView view = (BaseWaveformView) this.viewRef.get();
      // Messages that arrive after the view has been collected are ignored.
      if (view != null) {
        view.handleWaveMessage(msg);
      }

    }
  }
}
