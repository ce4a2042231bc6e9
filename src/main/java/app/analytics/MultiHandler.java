package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

/* library internals (Play services measurement), no public API; only the left-out measurement callbacks used them
import com.google.android.gms.internal.measurement.u2c04_2;
import com.google.android.gms.internal.measurement.u31a8_2;
*/

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/* library internals (Play services measurement), no public API; only the left-out measurement callbacks used them
import measurement.ConfigFlag;
import measurement.ConfigFlags;
import measurement.LogChannel;
import measurement.LoggingHost;
import measurement.MeasurementApp;
import measurement.MeasurementConfig;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.MeasurementUtils;
import measurement.NetworkCallback;
import measurement.PrioritySwitchMap;
import measurement.ResponseForwarder;
*/

import http.response.ForbiddenResponse;
import http.response.LengthOrRangeErrorResponse;
import http.response.MethodNotAllowedResponse;
import http.response.NotFoundResponse;
import http.response.RequestErrorResponse;
import http.response.ServerErrorResponse;

import ro.polak.http.exception.AccessDeniedException;
import ro.polak.http.exception.MethodNotAllowedException;
import ro.polak.http.exception.NotFoundException;
import ro.polak.http.exception.ServletException;
import ro.polak.http.exception.protocol.LengthRequiredException;
import ro.polak.http.exception.protocol.PayloadTooLargeProtocolException;
import ro.polak.http.exception.protocol.ProtocolException;
import ro.polak.http.exception.protocol.RangeNotSatisfiableProtocolException;
import ro.polak.http.exception.protocol.StatusLineTooLongProtocolException;
import ro.polak.http.exception.protocol.UnsupportedProtocolException;
import ro.polak.http.exception.protocol.UriTooLongProtocolException;
import ro.polak.http.protocol.parser.MalformedInputException;
import ro.polak.http.Headers;
import ro.polak.http.MultipartHeadersPart;
import ro.polak.http.Statistics;
import ro.polak.http.configuration.ServerConfig;
import ro.polak.http.errorhandler.AbstractHtmlErrorHandler;
import ro.polak.http.errorhandler.HttpErrorHandler;
import ro.polak.http.protocol.parser.impl.HeadersParser;

/**
 * One object serves many callback roles. The constructor's kind decides which role is meant, and
 * each method casts target to the type that role needs. Calling a method whose role doesn't match
 * the kind throws ClassCastException.
 */
/* library internal interfaces (measurement, datatransport/dagger, firebase-components, split-install, Crashlytics, ro.polak Parser), no public API
public final class MultiHandler implements provision.ValueProvider, NetworkCallback, components.InstanceFactory, suppliers.InstanceSupplier, files.FileVisitor, xml.XmlTask, events.AnalyticsEventListener, breadcrumbs.BreadcrumbEmitter, parsing.InputParser {
*/
public final class MultiHandler {
    // Selects which role this instance plays; target holds the object for that role.
    public int kind;
    public Object target;

    public MultiHandler(int kind) {
        this.kind = kind;
        // Only kind 16 gets a default target, a connection pool measured in minutes. Every other
        // kind leaves target null here.
        if (kind != 16) {
            return;
        }
        // Kind 16 defaults to a connection pool measured in minutes.
        /* okhttp internals (RealConnectionPool, TaskRunner) and Kotlin's null-check intrinsic: the public okhttp3.ConnectionPool() (5 idle, 5 minutes; the counts were lost)
        checks.Checks.checkParameterNotNull(TimeUnit.MINUTES, "timeUnit");
        this.target = new pooling.IdleConnectionPool(tasks.TaskScheduler.shared, TimeUnit.MINUTES);
        */
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TimeUnit.MINUTES, "timeUnit");
        this.target = new okhttp3.ConnectionPool();
    }

    /* okhttp internal (RealConnectionPool): the public okhttp3.ConnectionPool
    public MultiHandler(pooling.IdleConnectionPool connectionPool) {
    */
    public MultiHandler(okhttp3.ConnectionPool connectionPool) {
        kind = 16;
        this.target = connectionPool;
    }

    public MultiHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiHandler(TimeUnit unit) {
        kind = 16;
        /* okhttp internals (RealConnectionPool, TaskRunner) and Kotlin's null-check intrinsic: the public okhttp3.ConnectionPool, okhttp's default counts (lost)
        checks.Checks.checkParameterNotNull(unit, "timeUnit");
        this.target = new pooling.IdleConnectionPool(tasks.TaskScheduler.shared, unit);
        */
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "timeUnit");
        this.target = new okhttp3.ConnectionPool(5, 5L, unit);
    }

    public MultiHandler(WorkDatabase database) {
        kind = 1;
        /* Kotlin's null-check intrinsic (kotlin.jvm.internal.Intrinsics)
        checks.Checks.checkParameterNotNull(database, "workDatabase");
        */
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(database, "workDatabase");
        this.target = database;
    }

    public MultiHandler(String value) {
        kind = 12;
        // Throws NullPointerException right away on a null value, so a null is never stored.
        value.getClass();
        this.target = value;
    }

    /* the server's error answer type is HttpErrorHandler (ro.polak stand-in in stubs/)
    public static errorpages.ErrorDocument protocolErrorResponse(ProtocolException exception) {
        errorpages.ErrorDocument response;
    */
    public static HttpErrorHandler protocolErrorResponse(ProtocolException exception) {
        HttpErrorHandler response;

        // Each protocol failure picks its own response type. Any ProtocolException subclass not
        // listed here gets RequestErrorResponse(0).
        if (exception instanceof UriTooLongProtocolException) {
            response = new RequestErrorResponse(1);
        } else if (exception instanceof StatusLineTooLongProtocolException) {
            response = new RequestErrorResponse(1);
        } else if (exception instanceof LengthRequiredException) {
            response = new LengthOrRangeErrorResponse(0);
        } else if (exception instanceof UnsupportedProtocolException) {
            response = new RequestErrorResponse(2);
        } else if (exception instanceof PayloadTooLargeProtocolException) {
            response = new RequestErrorResponse();
        } else if (exception instanceof RangeNotSatisfiableProtocolException) {
            response = new LengthOrRangeErrorResponse(1);
        } else {
            response = new RequestErrorResponse(0);
        }

        return response;
    }

    public static String bundleToJson(Bundle bundle, String name) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        // Bundle values go in as they are. Because org.json removes a key that is put with a null
        // value, keys whose value is null are left out. The result looks like
        // {"name":"ev","parameters":{"k":1}}.
        Iterator keyIterator = bundle.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            params.put(key, bundle.get(key));
        }

        json.put("name", name);
        json.put("parameters", params);
        return json.toString();
    }

    /* library internal (firebase-components factory wrapping a collection), no public API
    @Override
    public final Object create(components.Container request) {
        ArrayList byteArrayList = new ArrayList();
        // The elements are copied into a new list, so later changes to the target collection don't
        // show up in the wrapped result.
        byteArrayList.addAll((Collection)this.target);
        return components.CollectionWrapper.wrap(byteArrayList);
    }
    */

    /* ro.polak server internal (filter chain); the stand-in server has no filters
    public final void dispatchRequest(filters.IncomingRequest request, filters.OutgoingResponse response) throws IOException, ServletException {
        ((filters.RequestFilter)((Deque)this.target).pop()).apply(request, response);
    }
    */

    @Override
    public final String toString() {
        String description;
        switch(this.kind) {
            case 14:
                description = ((URL)this.target).toString();
                break;
            default:
                description = super.toString();
        }

        return description;
    }

    /* library internal (datatransport/dagger provider of the package name), no public API
    @Override
    public final Object get() {
        Context applicationContext = (Context)((contexts.ContextProvider)this.target).get();
        String packageName = applicationContext.getPackageName();
        // A null package name is rejected, because this provider can't return null.
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return packageName;
        }
    }
    */

    /* library internal (Play split-install reading its error XML), no public API
    @Override
    public final void run() throws IOException, XmlPullParserException {
        xml.XmlReader reader = (xml.XmlReader)this.target;
        reader.getClass();
        reader.readSection("split-install-errors", new xmlhandlers.SectionHandler(9, reader));
    }
    */

    /* library internal (Crashlytics breadcrumb source registration), no public API
    @Override
    public final void register(breadcrumbs.BreadcrumbSink analyticsConnector) {
        this.target = analyticsConnector;
        // The debug line is written only when the tag is loggable at DEBUG (level 3).
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", (Throwable)null);
        }

    }
    */

    /* library internal (Crashlytics receiver turning Analytics events into breadcrumbs), no public API
    @Override
    public final void onAnalyticsEvent(Bundle analyticsMessage, String eventName) {
        breadcrumbs.BreadcrumbSink analyticsConnector = (breadcrumbs.BreadcrumbSink)this.target;
        // Events that arrive before a sink is set are dropped without a message.
        if (analyticsConnector != null) {
            try {
                // The breadcrumb is "$A$:" followed by the JSON. If the event can't be serialized,
                // a warning is logged and the event is dropped.
                String message = "$A$:" + bundleToJson(analyticsMessage, eventName);
                analyticsConnector.logBreadcrumb(message);
            } catch (JSONException serializationError) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", (Throwable)null);
            }
        }

    }
    */

    /* library internal (datatransport context module supplier), no public API
    @Override
    public final Object supply() {
        Context applicationContext = (Context)((appcontext.ContextModule)(suppliers.InstanceSupplier)this.target).contextHolder.context;
        // A context holder without a context is rejected, because the result can't be null.
        if (applicationContext == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return new appcontext.ContextResource(applicationContext);
        }
    }
    */

    /* library internal (Play split-install file collector), no public API
    @Override
    public final void onFile(files.FileEntry mostRecentUpdate, File updateMetadata, boolean partitionFiles) {
        ((Set)((collect.FileCollector)this.target).files).add(updateMetadata);
        if (!partitionFiles) {
            ((AtomicBoolean)((collect.FileCollector)this.target).allSucceeded).set(false);
        }

    }
    */

    /* the server's error answer type is HttpErrorHandler (ro.polak stand-in in stubs/)
    public final errorpages.ErrorDocument responseForException(RuntimeException exception) {
    */
    public final HttpErrorHandler responseForException(RuntimeException exception) {
        Throwable cause = exception;
        try {
            if (exception instanceof ProtocolException) {
                return protocolErrorResponse((ProtocolException) exception);
            }
            if (exception instanceof AccessDeniedException) {
                /* the server's configuration is ro.polak's ServerConfig (stand-in in stubs/)
                String page = ((settings.ServerConfig) this.target).getForbiddenPage();
                */
                String page = ((ServerConfig) this.target).getForbiddenPage();
                return new ForbiddenResponse("HTTP/1.1 403 Forbidden", "Error 403 - Forbidden", "<p>Access Denied.</p>", page);
            }
            if (exception instanceof NotFoundException) {
                /* the server's counters and configuration are ro.polak's Statistics and ServerConfig (stand-in in stubs/)
                server.ServerStats.notFoundCount.incrementAndGet();
                String page = ((settings.ServerConfig) this.target).getNotFoundPage();
                */
                Statistics.notFoundCount.incrementAndGet();
                String page = ((ServerConfig) this.target).getNotFoundPage();
                return new NotFoundResponse("HTTP/1.1 404 Not Found", "Error 404 - File Not Found",
                        "<p>The server has not found anything matching the specified URL.</p>", page);
            }
            if (exception instanceof MethodNotAllowedException) {
                StringBuilder builder = new StringBuilder();
                /* the server's configuration is ro.polak's ServerConfig (stand-in in stubs/)
                List<String> allowedMethods = ((settings.ServerConfig) this.target).getAllowedMethods();
                */
                List<String> allowedMethods = ((ServerConfig) this.target).getAllowedMethods();
                // Joins the allowed methods with ", ". For example, [GET, POST] gives "GET, POST",
                // and an empty list gives "".
                for (int i = 0; i < allowedMethods.size(); i++) {
                    builder.append(allowedMethods.get(i));
                    if (i != allowedMethods.size() - 1) {
                        builder.append(", ");
                    }
                }
                String allowed = builder.toString();
                MethodNotAllowedResponse methodNotAllowed = new MethodNotAllowedResponse("HTTP/1.1 405 Method Not Allowed",
                        "Error 405 - Method Not Allowed",
                        "<p>The method specified in the Request-Line is not allowed for the resource identified by the Request-URI.</p>",
                        null);
                /* the response keeps the Allow header's value in allowHeader
                methodNotAllowed.allowedMethods = allowed;
                */
                methodNotAllowed.allowHeader = allowed;
                return methodNotAllowed;
            }
        } catch (Throwable failure) {
            cause = failure;
        }
        /* the server's counters and HTML error type are ro.polak's Statistics and AbstractHtmlErrorHandler (stand-in in stubs/)
        server.ServerStats.errorCount.incrementAndGet();
        errorpages.HtmlErrorDocument errorDocument = new ServerErrorResponse("HTTP/1.1 500 Internal Server Error",
        */
        Statistics.errorCount.incrementAndGet();
        AbstractHtmlErrorHandler errorDocument = new ServerErrorResponse("HTTP/1.1 500 Internal Server Error",
                "Error 500 - The server made a boo boo", "<p>No further details are provided</p>", null);
        StringBuilder builder = new StringBuilder("<p style=\"color: red; font-weight: bold;\">");
        String message = cause.getMessage();
        // A null or empty message is skipped. Any other message is HTML-encoded before it goes
        // into the page.
        if (message != null && message.length() != 0) {
            builder.append(TextUtils.htmlEncode(message) + " ");
        }
        StringBuilder details = builder.append(cause.getClass().getName().concat("</p>\n")).append("<pre>");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        cause.printStackTrace(new PrintStream(stream));
        String stackTrace;
        try {
            stackTrace = stream.toString(StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException encodingError) {
            stackTrace = encodingError.getMessage();
        }
        // The stack trace is also HTML-encoded, so markup inside it shows as text.
        /* library internal (a string-concat helper): plain StringBuilder appends do the same
        errorDocument.details = androidx.activity.u199c_2.䋭(details, TextUtils.htmlEncode(stackTrace), "</pre>");
        */
        errorDocument.details = details.append(TextUtils.htmlEncode(stackTrace)).append("</pre>").toString();
        return errorDocument;
    }

    /* ro.polak's Parser interface is not in the stand-in server; the method stays a plain one
    @Override
    */
    public final Object parse(String httpHeaders) throws MalformedInputException {
        /* the part and the header parser are ro.polak's MultipartHeadersPart and HeadersParser (stand-in in stubs/)
        server.PartHeaders part = new server.PartHeaders();
        headers.HeadersParser requestHeaderReader = (headers.HeadersParser)this.target;
        */
        MultipartHeadersPart part = new MultipartHeadersPart();
        HeadersParser requestHeaderReader = (HeadersParser)this.target;
        requestHeaderReader.getClass();
        /* the stand-in's HeadersParser parses through its instance method parse(String)
        server.HeaderMap header = headers.HeadersParser.parseHeaders(httpHeaders, false);
        */
        Headers header = requestHeaderReader.parse(httpHeaders);
        String value = header.getHeader("Content-Disposition");
        if (value != null) {
            // Keys are searched in a lowercase copy, so matching ignores case, but the value is
            // cut from the original string so its case is kept.
            String valueLow = value.toLowerCase();
            int index = valueLow.indexOf("name=\"");
            if (index > -1) {
                // 6 is the length of name=". For example, from form-data; name="field" the part
                // name becomes "field".
                index += 6;
                String remaining = value.substring(index);
                index = remaining.indexOf("\"");
                // An opening quote with no closing quote is rejected as malformed.
                if (index == -1) {
                    throw new MalformedInputException("Malformed header, unable to detect value beginning");
                }

                part.name = remaining.substring(0, index);
            }

            index = valueLow.indexOf("filename=\"");
            if (index > -1) {
                // 10 is the length of filename=".
                index += 10;
                String remaining = value.substring(index);
                index = remaining.indexOf("\"");
                if (index == -1) {
                    throw new MalformedInputException("Malformed header, unable to detect value end");
                }

                part.fileName = remaining.substring(0, index);
            }
        }

        part.contentType = header.getHeader("Content-Type");
        return part;
    }

    /* library internal (Play services measurement: deferred deep link fetch callback), no public API
    @Override
    public final void onNetworkResponse(String url, int responseCode, Throwable error, byte[] data, Map response) {
        switch (this.kind) {
            case 4:
                MeasurementApp app = (MeasurementApp)this.target;
                MeasurementLog log = app.log;
                // Only 200, 204 and 304 with no error count as success. Any other code, or any
                // error, is logged as a warning.
                if (responseCode != 200 && responseCode != 204 && responseCode != 304 || error != null) {
                    MeasurementApp.requireInitialized(log);
                    Integer code = responseCode;
                    log.warnService.logWithTwoArgs(code, error, "Network Request for Deferred Deep Link failed. response, exception");
                } else {
                    MeasurementPrefs prefs = app.prefs;
                    MeasurementApp.requireReady(prefs);
                    // The fetched flag is set before the body is examined, so it stays set even
                    // when the body is empty, can't be parsed or fails validation.
                    prefs.deferredLinkFetched.set(true);
                    if (data != null && data.length != 0) {
                        String bodyData = new String(data);

                        try {
                            JSONObject deepLinkJSONObject = new JSONObject(bodyData);
                            // A missing "deeplink" key gives an empty string and ends processing
                            // at the next check.
                            String deepLink = deepLinkJSONObject.optString("deeplink", "");
                            if (TextUtils.isEmpty(deepLink)) {
                                MeasurementApp.requireInitialized(log);
                                log.debug.log("Deferred Deep Link is empty.");
                                return;
                            }
                            String gclid = deepLinkJSONObject.optString("gclid", "");
                            String gbraid = deepLinkJSONObject.optString("gbraid", "");
                            String source = deepLinkJSONObject.optString("gad_source", "");
                            // The timestamp is 0.0 when the response doesn't have one.
                            double timestamp = deepLinkJSONObject.optDouble("timestamp", 0.0);
                            Bundle parameters = new Bundle();
                            u31a8_2.䈘();
                            MeasurementConfig config = app.config;
                            ConfigFlag<Boolean> gbraidFlag = ConfigFlags.gbraidParameters;
                            boolean gbraidEnabled = config.isEnabled(null, gbraidFlag);
                            MeasurementUtils utils = app.utils;
                            // When the gbraid flag is on, gbraid and gad_source are added only if
                            // they are non-empty. gclid is always added below, even when empty.
                            if (gbraidEnabled) {
                                MeasurementApp.requireReady(utils);
                                if (!utils.isValidDeepLink(deepLink)) {
                                    MeasurementApp.requireInitialized(log);
                                    log.warnService.logWithThreeArgs("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
                                    return;
                                }

                                if (!TextUtils.isEmpty(gbraid)) {
                                    parameters.putString("gbraid", gbraid);
                                }

                                if (!TextUtils.isEmpty(source)) {
                                    parameters.putString("gad_source", source);
                                }
                            } else {
                                MeasurementApp.requireReady(utils);
                                if (!utils.isValidDeepLink(deepLink)) {
                                    MeasurementApp.requireInitialized(log);
                                    log.warnService.logWithTwoArgs(gclid, deepLink, "Deferred Deep Link validation failed. gclid, deep link");
                                    return;
                                }
                            }

                            u31a8_2.䈘();
                            config.isEnabled(null, gbraidFlag);
                            parameters.putString("gclid", gclid);
                            parameters.putString("_cis", "ddp");
                            app.eventLogger.logEvent("auto", "_cmp", parameters);
                            MeasurementApp.requireReady(utils);
                            // The broadcast is sent only when the deep link is non-empty and utils
                            // approve it for this timestamp.
                            if (!TextUtils.isEmpty(deepLink) && utils.shouldBroadcastDeepLink(deepLink, timestamp)) {
                                Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                                utils.host.context.sendBroadcast(intent);
                            }

                            return;
                        } catch (JSONException parseError) {
                            MeasurementApp.requireInitialized(log);
                            log.errorService.logWithArg(parseError, "Failed to parse the Deferred Deep Link response. exception");
                        }
                    } else {
                        MeasurementApp.requireInitialized(log);
                        log.debug.log("Deferred Deep Link response empty.");
                    }
                }

                return;
            default:
                ((ResponseForwarder)this.target).handleResponse(url, responseCode, error, data, response);
        }

    }
    */

    /* library internal (Play services measurement log routing), no public API
    public final void logMessage(u2c04_2 priority, String tag, List message, boolean writeImmediately, boolean isError) {
        LogChannel logTarget;
        // The priority's ordinal goes through the switch map. Any unmapped priority falls to
        // verbose.
        switch (PrioritySwitchMap.$SwitchMap$com$google$android$gms$internal$measurement$u2c04_2[priority.ordinal()]) {
            case 1:
                logTarget = ((LoggingHost)this.target).getLog().debug;
                break;
            case 2:
                // For error and warning, writeImmediately takes precedence over isError when
                // choosing the channel.
                if (writeImmediately) {
                    logTarget = ((LoggingHost)this.target).getLog().errorMonitor;
                } else if (isError) {
                    logTarget = ((LoggingHost)this.target).getLog().errorService;
                } else {
                    logTarget = ((LoggingHost)this.target).getLog().error;
                }
                break;
            case 3:
                if (writeImmediately) {
                    logTarget = ((LoggingHost)this.target).getLog().warnMonitor;
                } else if (isError) {
                    logTarget = ((LoggingHost)this.target).getLog().warnService;
                } else {
                    logTarget = ((LoggingHost)this.target).getLog().warn;
                }
                break;
            case 4:
                logTarget = ((LoggingHost)this.target).getLog().info;
                break;
            default:
                logTarget = ((LoggingHost)this.target).getLog().verbose;
                break;
        }

        // One to three arguments are passed through. With zero arguments or more than three, only
        // the tag is logged and the arguments are dropped.
        int size = message.size();
        switch (size) {
            case 1:
                logTarget.logWithArg(message.get(0), tag);
                break;
            case 2:
                logTarget.logWithTwoArgs(message.get(0), message.get(1), tag);
                break;
            case 3:
                // Unlike the one- and two-argument calls, this one takes the tag first.
                logTarget.logWithThreeArgs(tag, message.get(0), message.get(1), message.get(2));
                break;
            default:
                logTarget.log(tag);
        }

    }
    */

    public final void closeIdleConnections() {
        /* okhttp internal (RealConnectionPool.evictAll inlined): the public ConnectionPool.evictAll() does the same
        pooling.IdleConnectionPool pool = (pooling.IdleConnectionPool) this.target;
        Iterator<pooling.PooledConnection> iterator = pool.connections.iterator();
        checks.Checks.checkExpressionNotNull(iterator, "connections.iterator()");
        while (iterator.hasNext()) {
            pooling.PooledConnection connection = iterator.next();
            checks.Checks.checkExpressionNotNull(connection, "connection");
            Socket closable;
            // The idle check and removal happen under the connection's lock, so a call can't
            // attach between the two. noNewExchanges is set before the socket is let go.
            synchronized (connection) {
                if (connection.calls.isEmpty()) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // looping.
                    iterator.remove();
                    connection.noNewExchanges = true;
                    Socket socket = connection.socket;

                    checks.Checks.checkNotNull(socket);
                    closable = socket;
                } else {
                    closable = null;
                }

            }
            // The socket is closed after the lock is released, so the close doesn't run while the
            // lock is held.
            if (closable != null) {
                streams.Closeables.closeQuietly(closable);
            }

        }
        // Pending cleanup is cancelled only once no connections remain.
        if (pool.connections.isEmpty()) {
            pool.cleanupQueue.cancelAll();
        }
        */
        ((okhttp3.ConnectionPool) this.target).evictAll();
    }
}
