/*
 * Builds the embedded HTTP server's configuration. It loads the bundled conf/httpd.properties and
 * conf/mime.type assets, and any key set as a JVM system property overrides the same key from the
 * file. After the basic settings, it sets up two resource providers and two contexts: "/app" sends
 * fixed API paths to handler classes and carries the pin, and "/" sends every other path to the
 * static file servlet. Both contexts share the config and one storage object rooted in the cache
 * directory. The dispatcher built over them is stored in the config, which is returned. Each call
 * opens the assets again and builds new objects.
 */
package app.export

import ro.polak.http.configuration.FilterMapping as Behavior
import ro.polak.http.configuration.ServletMapping as Route
import ro.polak.http.configuration.ServerConfig
import app.split.SplitHolder
import ro.polak.http.protocol.serializer.impl.RangePartHeaderSerializer as ResourceCache
import ro.polak.http.utilities.DateProvider as EngineCallback
import ro.polak.http.servlet.helper.RangeHelper as ProviderCallback
import cn.jalvovio.recorder.MainApp
import ro.polak.http.configuration.impl.ServerConfigImpl as HttpServerConfig
import ro.polak.http.configuration.impl.ServletMappingImpl as RouteMapping
import ro.polak.http.servlet.impl.ServletContextImpl as AppContext
import ro.polak.http.servlet.impl.ServletContainerImpl as ServerEngine
import ro.polak.http.protocol.parser.impl.RangeParser as ResourceLoader
import ro.polak.http.session.storage.FileSessionStorage as ResourceLocator
import ro.polak.http.impl.MimeTypeMappingImpl as MimeResolver
import http.handler.FileHandler as FileResourceProvider
import ro.polak.http.resource.provider.impl.ServletResourceProvider as RequestDispatcher
import ro.polak.http.DefaultServlet as StaticFileHandler
import app.util.StringUtils
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Properties
import java.util.regex.Pattern

/**
 * The pin is given to the /app handlers as the context attribute "pin".
 */
class WebServerConfigFactory(@JvmField val pin: String) : SplitHolder {
    override fun getSplitInfo(): HttpServerConfig {
        // rootDir and confDir both end with a separator, so later code adds file names straight
        // after them.
        val rootDir =
            MainApp.instance.cacheDir.absolutePath + File.separator + "webserver" + File.separator
        val confDir = MainApp.instance
            .getExternalFilesDir(null)?.absolutePath + File.separator + "httpd" + File.separator
        println("file:" + File(confDir).absolutePath)
        val input = MainApp.instance.assets.open("conf/httpd.properties")
        val props = Properties()
        // use closes the properties stream once it has loaded, whether or not loading fails.
        input.use { props.load(it) }
        // This stream stays open until loadMimeTypes reads it below.
        val mimeTypeStream = MainApp.instance.assets.open("conf/mime.type")
        val config = HttpServerConfig()

        // The providers list starts empty and is replaced further down, once the MIME types and
        // the static path are known.
        config.resourceProviders = emptyList()

        config.root = rootDir
        // System.getProperty(key, fileValue) returns the system property if it is set, otherwise
        // the file's value, and null only when both are missing. The same check is used for every
        // key below.
        if (System.getProperty(
                "server.port",
                props.getProperty("server.port")
            ) != null
        ) {
            // A value that is not a number, such as "abc", throws NumberFormatException here.
            config.port = Integer.parseInt(
                System.getProperty(
                    "server.port", props.getProperty("server.port")
                )
            )
        } else {
            config.port = 9966
        }
        // This default is confDir followed by "www" and a separator.
        val staticPath =
            String.format("%s%s%s",
                confDir,
                "www",
                File.separator
            )
        if (System.getProperty(
                "server.static.path",
                props.getProperty("server.static.path")
            ) != null
        ) {
            // The configured value is added after confDir, so it is read as a path relative to the
            // httpd directory.
            config.staticPath = StringUtils.concat(
                confDir,
                System.getProperty(
                    "server.static.path",
                    props.getProperty("server.static.path")
                )
            )
        } else {
            config.staticPath = staticPath
        }
        if (System.getProperty(
                "server.maxThreads",
                props.getProperty("server.maxThreads")
            ) != null
        ) {
            config.maxThreads =
                Integer.parseInt(
                    System.getProperty(
                        "server.maxThreads",
                        props.getProperty("server.maxThreads")
                    )
                )
        } else {
            config.maxThreads = 10
        }

        if (System.getProperty(
                "server.keepAlive.enabled",
                props.getProperty("server.keepAlive.enabled")
            ) != null
        ) {
            // Only "true", in any letter case, turns keep-alive on; any other value turns it off.
            config.keepAlive =
                System.getProperty(
                    "server.keepAlive.enabled",
                    props.getProperty("server.keepAlive.enabled")
                ).equals("true", ignoreCase = true)
        } else {
            config.keepAlive = false
        }
        if (System.getProperty(
                "server.errorDocument.404",
                props.getProperty("server.errorDocument.404")
            ) != null
        ) {
            // The error document paths are relative to confDir. If a key is not set, that field
            // keeps whatever value HttpServerConfig starts with.
            config.errorDocument404 =
                StringUtils.concat(
                    confDir,
                    System.getProperty(
                        "server.errorDocument.404",
                        props.getProperty("server.errorDocument.404")
                    )
                )
        }
        if (System.getProperty(
                "server.errorDocument.403",
                props.getProperty("server.errorDocument.403")
            ) != null
        ) {
            config.errorDocument403 =
                StringUtils.concat(
                    confDir,
                    System.getProperty(
                        "server.errorDocument.403",
                        props.getProperty("server.errorDocument.403")
                    )
                )
        }

        // If reading MIME types fails, the stack trace is printed and setup goes on without
        // stopping.
        try {
            config.loadMimeTypes(
                mimeTypeStream,
                props,
                MimeResolver()
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val defaultFileList =
            Arrays.asList(
                "index.html",
                "index.htm",
                "Index"
            )

        if (System.getProperty(
                "server.static.directoryIndex",
                props.getProperty("server.static.directoryIndex")
            ) != null
        ) {
            // The comma list is split and entries that are empty or only whitespace are dropped,
            // so "a.html,,b.html" gives [a.html, b.html]. Kept entries are stored untrimmed.
            config.directoryIndex = ArrayList()
            val defaults =
                System.getProperty(
                    "server.static.directoryIndex",
                    props.getProperty("server.static.directoryIndex")
                ).split(",")
            for (i in defaults.indices) {
                if ("" != defaults[i].trim { it <= ' ' }) {
                    config.directoryIndex.add(defaults[i])
                }
            }
        } else {
            config.directoryIndex = defaultFileList
        }

        // This must run after loadMimeTypes and after the static path is set, because the file
        // provider takes both. The file system provider is listed before the asset provider.
        config.resourceProviders = (listOf(
            FileResourceProvider(
                ResourceLoader(), ProviderCallback(),
                ResourceCache(),
                config.mimeTypes, config.staticPath
            ),
            AssetResourceProvider(MainApp.instance.assets)
        ))
        val authenticator =
            EngineCallback(
            )

        val engine =
            ServerEngine(authenticator)

        val handlers0 = ArrayList<AppContext>()
        // One storage object rooted at rootDir is shared by both contexts.
        val resourceLocator = ResourceLocator(config.root)
        val handlers = ArrayList<Route>()
        val behaviors = ArrayList<Behavior>()
        val attrs = HashMap<String, Any>()
        attrs["pin"] = pin
        // Each pattern is anchored at both ends, so it matches only one exact path: "/getAllData"
        // matches, but "/getAllData/x" does not. Handler classes are registered, not instances.
        handlers.add(RouteMapping(Pattern.compile("^/getAllData\$"), AllDataHandler::class.java))
        handlers.add(RouteMapping(Pattern.compile("^/download/audio\$"), FileDownloadHandler::class.java))
        handlers.add(RouteMapping(Pattern.compile("^/download/text\$"), TextExportHandler::class.java))
        handlers.add(RouteMapping(Pattern.compile("^/shutdown\$"), ShutdownHandler::class.java))
        handlers.add(RouteMapping(Pattern.compile("^/ping\$"), PingHandler::class.java))
        handlers.add(RouteMapping(Pattern.compile("^/getTextLanguages\$"), LanguageListHandler::class.java))
        handlers.add(RouteMapping(Pattern.compile("^/login\$"), LoginHandler::class.java))
        val appLoader = AppContext(
            "/app",
            handlers,
            behaviors, attrs, config, resourceLocator
        )
        // Both contexts keep the config as a component named after the ServerConfig class.
        appLoader.components.put(ServerConfig::class.java.name, config)
        handlers0.add(appLoader)
        val handlers1 = ArrayList<Route>()
        val behaviors1 = ArrayList<Behavior>()
        val attrs1 = HashMap<String, Any>()
        // The static file servlet in the "/" context gets the providers and the index list through
        // these attributes.
        attrs1["ResourceProviders"] = config.resourceProviders
        attrs1["DirectoryIndex"] = config.directoryIndex
        // "^.*$" matches every path, so this context takes whatever the /app routes do not.
        handlers1.add(RouteMapping(Pattern.compile("^.*$"), StaticFileHandler::class.java))
        val appLoader1 =
            AppContext(
                "/",
                handlers1,
                behaviors1,
                attrs1,
                config,
                resourceLocator
            )
        appLoader1.components.put(ServerConfig::class.java.name, config)
        handlers0.add(appLoader1)
        // The dispatcher gets the engine and both contexts, with "/app" listed before "/".
        config.dispatcher = RequestDispatcher(engine, handlers0)
        return config
    }

}
