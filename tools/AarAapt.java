/*
 * Prepares the Android library archives of a Maven build for packaging with aapt 1. main unpacks
 * each AAR listed in target/aars.txt, rewrites the resource XML forms aapt 1 rejects (fixRes),
 * copies the classes of its jars into target/classes, and collects the res folders and library
 * package names. buildAndroidExtra then builds a package-0x01 apk of the framework resources that
 * those folders use but the API 29 framework-res.apk lacks. aapt is run over the app's and the
 * libraries' res, and writeLibraryRs gives each library package an R.java whose values come from
 * aapt's R.txt. Unpacked AARs are reused across runs through a .done marker, while target/classes
 * and the generated R sources are rewritten on every run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * AARs + aapt 1 for a Maven build (run with: java tools/AarAapt.java ..., JDK 11+ single-file launch).
 *
 * args: targetDir appPackage androidAllJar [frameworkResApk]
 *  - reads  targetDir/aars.txt        (maven-dependency-plugin:build-classpath, includeTypes=aar; resolution order)
 *  - unpacks every AAR to targetDir/aars/NAME, fixes what aapt 1 cannot read in its res/,
 *    and extracts classes.jar (+ libs/*.jar) into targetDir/classes (compile + test class path)
 *  - builds targetDir/aapt/android-extra.apk: a package "android" (id 0x01) holding the framework
 *    resources newer than the API-29 framework-res.apk that the AARs use (android:lStar, @android:color/system_*...),
 *    with their real ids read from android-all's android.R classes; passed to aapt as a 2nd -I
 *  - runs aapt: app res first, then every AAR res (first -S wins), --extra-packages for every
 *    library package; R.java of the libraries -> targetDir/generated-sources/aapt (the app's own R is
 *    dropped: the committed one is used); resources package -> targetDir/aapt/resources.ap_
 */
public class AarAapt {
    /**
     * Set once at the start of main: target is the absolute build output folder, and base is its
     * parent, the project folder where src/main is looked up.
     */
    static Path target, base;
    static String appPkg;

    public static void main(String[] a) throws Exception {
        target = Paths.get(a[0]).toAbsolutePath();
        appPkg = a[1];
        Path androidAll = Paths.get(a[2]);
        Path framework = Paths.get(a.length > 3 ? a[3] : "/usr/share/android-framework-res/framework-res.apk");
        base = target.getParent();
        if (!Files.isRegularFile(framework)) die(framework + " missing: apt-get install -y aapt android-framework-res");
        long t0 = System.currentTimeMillis();

        // aars.txt holds one class-path string. Splitting it on File.pathSeparator keeps the
        // resolution order, which later decides which res folder wins in aapt and which jar's
        // class file stays in target/classes.
        String list = Files.readString(target.resolve("aars.txt")).trim();
        List<Path> aars = new ArrayList<>();
        for (String s : list.split(File.pathSeparator)) if (!s.isBlank()) aars.add(Paths.get(s.trim()));

        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<Path>> pkgs = new TreeMap<>();   // library package -> its R.txt files
        for (Path aar : aars) {
            // rel is the path below the local Maven repository, or just the file name for an AAR
            // outside one. name turns rel's folders into a dotted name, so g/a/v/a-v.aar is
            // unpacked to aars/g.a.v. A bare file name has no parent and is used as it is.
            String rel = aar.toString().contains("/repository/") ? aar.toString().replaceFirst(".*/repository/", "") : aar.getFileName().toString();
            String name = Paths.get(rel).getParent() == null ? rel : Paths.get(rel).getParent().toString().replace('/', '.');
            Path d = target.resolve("aars").resolve(name);
            Path done = d.resolve(".done");
            // The AAR is unpacked again only when its .done marker is absent or older than the
            // archive. The old folder is deleted first, so files dropped from a newer AAR do not
            // linger.
            if (!Files.exists(done) || Files.getLastModifiedTime(aar).compareTo(Files.getLastModifiedTime(done)) > 0) {
                deleteTree(d);
                unzip(aar, d);
                fixRes(d.resolve("res"));
                // The marker is written last, so a run that stops during unzip or fixRes leaves no
                // marker, and the next run starts this AAR over.
                Files.writeString(done, "");
            }
            // classes go to target/classes every time (mvn clean wipes them, the unpacked AAR stays)
            List<Path> jars = new ArrayList<>();
            if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
            if (Files.isDirectory(d.resolve("libs")))
                try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            // All jars are unpacked into one folder with overwriting, so when two jars hold the
            // same class file, the copy from the later AAR in aars.txt remains.
            for (Path j : jars) unzip(j, classes);
            boolean hasRes = Files.isDirectory(d.resolve("res")) && nonEmpty(d.resolve("res"));
            boolean hasSymbols = Files.exists(d.resolve("R.txt")) && Files.size(d.resolve("R.txt")) > 0;
            // A library counts with only an R.txt or only res. One with res but no R.txt gets an
            // empty symbol list, and writeLibraryRs then writes no R for it.
            if (hasRes || hasSymbols) {
                String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
                // A missing manifest or package attribute gives null, so the AAR gets no R. The
                // app's own package is left out because its R is committed.
                if (pkg != null && !pkg.equals(appPkg)) {
                    // Several AARs may declare one package; their R.txt files are merged under it.
                    List<Path> rtxts = pkgs.computeIfAbsent(pkg, k -> new ArrayList<>());
                    if (hasSymbols) rtxts.add(d.resolve("R.txt"));
                }
            }
            // Res folders are kept even when the library gets no R, so their resources still reach
            // aapt.
            if (hasRes) resDirs.add(d.resolve("res"));
        }

        Path aaptDir = target.resolve("aapt");
        Files.createDirectories(aaptDir);
        Path appRes = base.resolve("src/main/res");
        List<Path> allRes = new ArrayList<>();
        if (Files.isDirectory(appRes)) {
            allRes.add(appRes);
            // The app's ids go to a separate folder under aapt/app-ids, not into src/main/res.
            // That folder is wiped first so ids no longer referenced do not survive. writeIds
            // writes nothing when it finds no id, hence the isDirectory check.
            Path appIds = aaptDir.resolve("app-ids/res");
            deleteTree(appIds.getParent());
            writeIds(appRes, appIds.resolve("values/ids.xml"));
            if (Files.isDirectory(appIds)) allRes.add(appIds);
        }
        // The -S order is the app res, then its generated ids, then the AAR res in aars.txt order.
        // Because the first -S wins, app resources override library resources of the same name.
        allRes.addAll(resDirs);

        // framework resources newer than API 29: android-extra.apk
        Path extra = buildAndroidExtra(allRes, framework, androidAll, aaptDir);

        Path gen = aaptDir.resolve("r");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        for (Path r : allRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", framework.toString()));
        // The extra apk is a second -I, so @android: names missing from framework-res resolve to
        // the ids pinned in its public.xml. buildAndroidExtra gives null when nothing is missing.
        if (extra != null) cmd.addAll(List.of("-I", extra.toString()));
        // --output-text-symbols writes aaptDir/R.txt, the final id table that writeLibraryRs
        // reads. The R.java written under gen is not read again.
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", aaptDir.toString(),
                "-F", aaptDir.resolve("resources.ap_").toString()));
        run(cmd);

        // aapt's R.java for the app is not used (the app's R is the committed, hand-kept one);
        // each library gets an R with ITS symbols (its R.txt) and the final values (aapt's R.txt)
        Path out = target.resolve("generated-sources/aapt");
        // The folder is deleted first so that an R for a library that is no longer a dependency
        // does not stay among the sources.
        deleteTree(out);
        writeLibraryRs(aaptDir.resolve("R.txt"), pkgs, out);
        Files.copy(base.resolve("src/main/AndroidManifest.xml"), aaptDir.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);
        System.out.printf("AarAapt: %d AARs, %d res dirs, R.java for %d library packages, %s (%d ms)%n",
                aars.size(), resDirs.size(), pkgs.size(), aaptDir.resolve("resources.ap_"), System.currentTimeMillis() - t0);
    }

    // ---------------------------------------------------------------- res fixes for aapt 1
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * DOTALL lets a macro body span lines. The non-greedy body ends each match at its own closing
     * tag, and the trailing whitespace is taken too, so removing a definition leaves no blank
     * line.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Matches each attr of a styleable body, self-closing or with children. Group 2 holds the
     * closing form, which fixStyleables uses to pick out the self-closing ones.
     */
    static final Pattern ATTR_IN_STYLEABLE = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

    static void fixRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        // drop folders qualified for API 30+? not needed: android-extra.apk supplies the newer framework ids
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // macros (aapt2 only): collect, then inline @macro/x everywhere in this AAR
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            // Macros are collected from every values folder of this AAR before any file is
            // rewritten. This lets a reference in any file, layouts included, be inlined whichever
            // file defines it.
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xmls) {
            String s = Files.readString(p), o = s;
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            // Only values folders get the macro, id, fraction and styleable rewrites; the macro
            // inlining below runs on every XML file.
            if (values) {
                s = MACRO.matcher(s).replaceAll("");
                // For example, <id name="x"/> becomes <item type="id" name="x"/>.
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                s = fixStyleables(s);
            }
            // Up to five passes resolve macros whose bodies name other macros. An unknown @macro/x
            // is put back unchanged, so without the pass limit a file holding one would loop
            // forever.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = MACRO_REF.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                s = sb.toString();
            }
            // Only changed files are written, so untouched files keep their timestamps.
            if (!s.equals(o)) Files.writeString(p, s);
        }
        // Runs after the rewrites, so ids that appear in inlined macro bodies are declared too.
        writeIds(res, res.resolve("values/zz-aar-ids.xml"));
    }

    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");

    /** aapt 1 rejects a forward @id/x (declared by a later @+id/x): declare every id in a values file. */
    static final Pattern PUBLIC_ID = Pattern.compile("<public\\s+type=\"id\"\\s+name=\"([^\"]+)\"");

    /**
     * Declares once each id referenced or pinned under res, sorted by the TreeSet. The output file
     * itself is skipped while reading, so its own entries are not read back as references.
     */
    static void writeIds(Path res, Path out) throws IOException {
        Set<String> ids = new TreeSet<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".xml") && !f.equals(out))::iterator) {
                Matcher m = ID_REF.matcher(Files.readString(p));
                while (m.find()) ids.add(m.group(1));
                // ids pinned in public.xml are declared too, whether or not a layout uses them yet
                m = PUBLIC_ID.matcher(Files.readString(p));
                while (m.find()) ids.add(m.group(1));
            }
        }
        if (ids.isEmpty()) return;
        Files.createDirectories(out.getParent());
        Files.writeString(out, ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n")
                .collect(Collectors.joining("", "<resources>\n", "</resources>\n")));
    }

    /** aapt 1: no format on android: attrs inside a styleable, and no attr twice in one styleable. */
    static String fixStyleables(String s) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String body = m.group(2);
            Matcher am = ATTR_IN_STYLEABLE.matcher(body);
            StringBuilder nb = new StringBuilder();
            Set<String> seen = new HashSet<>();
            while (am.find()) {
                String tag = am.group();
                // A repeated attr name is dropped and the first one kept. Only the tag is removed;
                // the whitespace before it stays.
                if (!seen.add(am.group(1))) { am.appendReplacement(nb, ""); continue; }
                // Only self-closing android: attrs lose their format attribute, e.g. <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>. Ones with enum or flag children are left as written.
                if (am.group(1).startsWith("android:") && am.group(2).equals("/>"))
                    tag = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
                // quoteReplacement keeps a $ or backslash in the XML from being read as a group
                // reference.
                am.appendReplacement(nb, Matcher.quoteReplacement(tag));
            }
            am.appendTail(nb);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + nb + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- android-extra.apk
    static final Pattern ANDROID_REF = Pattern.compile(
            "@\\+?android:([a-z]+)/([A-Za-z0-9_.]+)|\\?android:(?:attr/)?([A-Za-z0-9_]+)|[\"\\s<]android:([A-Za-z0-9_]+)(?![.A-Za-z0-9_])");

    /**
     * Returns an apk of the framework resources that the res folders reference but framework-res
     * lacks, each with its id from android-all, or null when none are missing.
     */
    static Path buildAndroidExtra(List<Path> resDirs, Path framework, Path androidAll, Path aaptDir) throws Exception {
        // names known to the API 29 framework-res
        Path known = aaptDir.resolve("framework-res-names.txt");
        // The aapt dump of framework-res is reduced to type/name lines and kept in
        // framework-res-names.txt. Later runs read that list instead of dumping again.
        if (!Files.exists(known)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString()).redirectErrorStream(true).start();
            Set<String> names = new TreeSet<>();
            Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) { Matcher m = spec.matcher(l); if (m.find()) names.add(m.group(1) + "/" + m.group(2)); }
            }
            p.waitFor();
            Files.write(known, names);
        }
        Set<String> knownNames = new HashSet<>(Files.readAllLines(known));
        // what the resources ask for
        Set<String> wanted = new TreeSet<>();
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                    Matcher m = ANDROID_REF.matcher(Files.readString(p));
                    while (m.find()) {
                        // Groups 1 and 2 come from @android:type/name, with dots turned into
                        // underscores as in android.R field names, so style Widget.Foo becomes
                        // style/Widget_Foo. Groups 3 and 4 come from ?android: references and bare
                        // android:name tokens, which are all looked up as attrs.
                        if (m.group(1) != null) wanted.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
                        else wanted.add("attr/" + (m.group(3) != null ? m.group(3) : m.group(4)));
                    }
                }
            }
        }
        // A name counts as known in either spelling, with underscores or with dots, since
        // collected names use underscores where the resource name may have dots.
        wanted.removeIf(n -> knownNames.contains(n) || knownNames.contains(n.replace('_', '.')));
        if (wanted.isEmpty()) return null;
        // their ids in the newer framework (android-all's android.R classes)
        Map<String, Integer> ids = new TreeMap<>();
        List<String> unknown = new ArrayList<>();
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{androidAll.toUri().toURL()}, null)) {
            for (String n : wanted) {
                String type = n.substring(0, n.indexOf('/')), name = n.substring(n.indexOf('/') + 1);
                try {
                    // Each type/name maps to the nested class android.R$type and a static int
                    // field of that name. A missing class or field puts the name in unknown
                    // instead of stopping the run.
                    Class<?> c = Class.forName("android.R$" + type, false, cl);
                    ids.put(n, c.getField(name).getInt(null));
                } catch (ReflectiveOperationException e) { unknown.add(n); }
            }
        }
        if (!unknown.isEmpty()) System.out.println("AarAapt: ignored (no android.R field; style parents such as android:Widget that aapt resolves itself): " + unknown);
        // the supplement package, type ids as in the real framework
        Path dir = aaptDir.resolve("android-extra");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder vals = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/')), name = e.getKey().substring(e.getKey().indexOf('/') + 1);
            // Style names get their dots back, so style/Widget_Foo is declared as Widget.Foo,
            // while the id stays the one read from android.R.
            String resName = type.equals("style") ? name.replace('_', '.') : name;
            // Each type gets a minimal definition of a form aapt accepts, so that public.xml has a
            // resource to pin the android.R id to.
            switch (type) {
                case "attr": vals.append("  <attr name=\"").append(name).append("\"/>\n"); break;
                case "color": vals.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                case "dimen": vals.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                case "style": vals.append("  <style name=\"").append(resName).append("\"/>\n"); break;
                case "string": vals.append("  <string name=\"").append(name).append("\">x</string>\n"); break;
                case "bool": vals.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                case "integer": vals.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                case "id": vals.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                case "drawable": vals.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                // Types not listed, such as layout, get neither a definition nor a public entry,
                // because continue skips the append below.
                default: System.out.println("AarAapt: cannot stub android:" + e.getKey()); continue;
            }
            // %08x pads the id to eight hex digits, so 0x1010001 is written as 0x01010001.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, resName, e.getValue()));
        }
        Files.writeString(dir.resolve("res/values/values.xml"), vals.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = aaptDir.resolve("android-extra.apk");
        // -x: package id 0x01, like framework-res
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        Files.write(aaptDir.resolve("android-extra.txt"), ids.keySet());
        System.out.println("AarAapt: android-extra.apk holds " + ids.size() + " framework resources newer than API 29 (list: android-extra.txt)");
        return apk;
    }

    // ---------------------------------------------------------------- library R classes
    static void writeLibraryRs(Path appRTxt, Map<String, List<Path>> pkgs, Path out) throws IOException {
        Map<String, String> values = new HashMap<>();      // "type name" -> "int[] ...{...}" / "int ...0x7f.."
        for (String l : Files.readAllLines(appRTxt)) {
            String[] f = l.split(" ", 4);
            // Each R.txt line reads "javaType resType name value". The split limit of 4 keeps a
            // styleable array whole: "int[] styleable Foo { 0x7f010000, 0x7f010001 }" is stored
            // under the key "styleable Foo" as "int[] { 0x7f010000, 0x7f010001 }".
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        int missing = 0;
        for (Map.Entry<String, List<Path>> e : pkgs.entrySet()) {
            Map<String, Set<String>> byType = new TreeMap<>();
            for (Path rtxt : e.getValue())
                for (String l : Files.readAllLines(rtxt)) {
                    String[] f = l.split(" ", 4);
                    if (f.length < 3) continue;
                    // A library symbol is kept only when aapt's table has the same type and name,
                    // so the values in the library's own R.txt are never used. Symbols with no
                    // match only add to missing.
                    if (values.containsKey(f[1] + " " + f[2])) byType.computeIfAbsent(f[1], k -> new TreeSet<>()).add(f[2]);
                    else missing++;
                }
            // A package none of whose symbols matched, or one with no R.txt at all, gets no
            // R.java.
            if (byType.isEmpty()) continue;
            StringBuilder j = new StringBuilder("package " + e.getKey() + ";\n\n/** Generated by tools/AarAapt.java from R.txt + aapt's ids. */\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : byType.entrySet()) {
                j.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String name : t.getValue()) {
                    String v = values.get(t.getKey() + " " + name);
                    // The stored value splits at its first space into the Java type and the
                    // literal, so "int 0x7f040001" gives public static final int name =
                    // 0x7f040001.
                    String jt = v.substring(0, v.indexOf(' ')), val = v.substring(v.indexOf(' ') + 1);
                    j.append("    public static final ").append(jt).append(' ').append(name).append(" = ")
                     .append(val).append(";\n");
                }
                j.append("  }\n");
            }
            // One folder per package segment: package a.b is written to out/a/b/R.java.
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, j.append("}\n"));
        }
        if (missing > 0) System.out.println("AarAapt: " + missing + " library R.txt symbols have no resource after aapt (left out of their R)");
    }

    // ---------------------------------------------------------------- helpers
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." anywhere in the manifest text; the XML is not parsed.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The output, with stderr merged in, is read to its end before waitFor, so a process that
        // writes more than the pipe holds does not block.
        p.getInputStream().transferTo(buf);
        int rc = p.waitFor();
        String out = buf.toString(StandardCharsets.UTF_8);
        // aapt 1 warns about the split "android" package on every lookup: keep the log readable
        String shown = out.lines().filter(l -> !l.contains("ResourceType W") && !l.contains("Package not found for resource #01"))
                .collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        // After the filtered output is printed, a non-zero exit code ends the whole build through
        // die.
        if (rc != 0) die("failed (" + rc + "): " + String.join(" ", cmd));
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Each entry is resolved against the destination and normalized; one that would
                // land outside the destination is skipped.
                Path p = to.resolve(e.getName()).normalize();
                if (!p.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // Copies only the current entry's bytes. Overwriting lets a later archive replace
                // files from an earlier one.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean nonEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.findAny().isPresent(); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their folder, so each folder is already empty
            // when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Prints the message with the AarAapt prefix and ends the JVM with status 1, so callers
     * continue only when it is not called.
     */
    static void die(String msg) { System.err.println("AarAapt: " + msg); System.exit(1); }
}
