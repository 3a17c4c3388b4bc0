/*
 * Prepares Android resources for a build with no Android plugin. run first copies each AAR's
 * classes.jar and libs jars into the main and test class trees, then, unless the stamp is newer
 * than every input, collects each library's res files, R.txt and manifest package from
 * target/aars/main. writeRes and rewrite turn the library and app resources into overlay
 * directories; they read shared state filled beforehand (frameworkAttrs from loadFrameworkAttrs,
 * macros from collectMacros) and fill compatAttrs, which run then writes as its own values
 * directory. aapt packages all of it and writes the app's R.txt, from which writeLibraryR builds
 * one R class per library package. All macros are collected and the framework attributes loaded
 * before any writeRes call, because both decide what rewrite keeps.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (Java single-file program, no dependencies): puts each AAR's classes on the class path,
 * rewrites the libraries' and the app's resources into the syntax Debian's aapt v1 reads, runs
 * {@code aapt package} (app R, resource APK for Robolectric) and writes each library's R class.
 *
 * Arguments are key=value: script, aapt, framework, manifest, res, assets, package, target.
 * Skipped when nothing it reads changed since the last run (a stamp in target/android).
 */
public class AaptPrep {

    /**
     * keepDir skips resource directories whose -vN qualifier is above this level: values-v29 is
     * kept and values-v30 is dropped.
     */
    static final int MAX_API = 29;
    /**
     * Captures a whole macro element's name and body; DOTALL lets the body span lines, and the
     * lazy body ends at the first closing tag.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Captures the trailing version qualifier of a directory name, e.g. 23 in drawable-v23; a name
     * with no -vN suffix does not match.
     */
    static final Pattern VDIR = Pattern.compile("-v(\\d+)$");

    final Map<String, String> args = new HashMap<>();
    /**
     * Macro name to trimmed body across every library and the app, so a file may use a macro
     * declared in another; a name declared twice keeps the last one read.
     */
    final Map<String, String> macros = new HashMap<>();
    /**
     * Attribute names the framework jar declares; rewrite and dropUnknownAndroidAttrs keep an
     * android: attribute only when its name is here.
     */
    final Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Attributes rewrite found missing from the framework; a TreeSet, so the generated attrs.xml
     * lists them sorted and once each.
     */
    final Set<String> compatAttrs = new TreeSet<>();
    Path target;

    public static void main(String[] a) throws Exception {
        new AaptPrep().run(a);
    }

    void run(String[] a) throws Exception {
        // Each argument is split at its first '=', so a value may contain more; a repeated key
        // keeps the later value.
        for (String s : a) {
            int i = s.indexOf('=');
            args.put(s.substring(0, i), s.substring(i + 1));
        }
        target = Paths.get(args.get("target"));
        Path aars = target.resolve("aars/main");
        Path testAars = target.resolve("aars/test");
        // Both class sets are unpacked before the resource check, each with its own stamp, so they
        // refresh even when resources are up to date.
        unpackClasses(testAars, target.resolve("test-classes"), "test");
        unpackClasses(aars, target.resolve("classes"), "main");

        Path android = target.resolve("android");
        Path gen = target.resolve("generated-sources/android");
        Path stamp = android.resolve("aapt.stamp");
        // Newest modification time over the AARs, app res, assets, manifest and this script; a
        // missing path counts as 0.
        long newest = Math.max(newest(aars), Math.max(newest(Paths.get(args.get("res"))),
                Math.max(newest(Paths.get(args.get("assets"))), newest(Paths.get(args.get("manifest"))))));
        newest = Math.max(newest, newest(Paths.get(args.get("script"))));
        // Skipping also needs the generated sources to exist. The stamp is written only after aapt
        // succeeds, so a failed run leaves none and the next build retries.
        if (Files.exists(stamp) && Files.exists(gen) && Files.getLastModifiedTime(stamp).toMillis() >= newest) {
            System.out.println("[aapt] up to date");
            return;
        }
        // Old output is removed so files dropped from an AAR or the app do not linger in the
        // overlay directories.
        deleteTree(android);
        deleteTree(gen);
        Files.createDirectories(gen);
        loadFrameworkAttrs();

        // Library resources, in a stable order: material first, then the rest by name.
        List<Path> aarFiles = list(aars, ".aar");
        // false sorts before true, so AARs named with the material package prefix come first, then
        // all by file name; this order becomes the order of the library -S directories.
        aarFiles.sort(Comparator.comparing((Path p) -> !p.getFileName().toString().startsWith("com.google.android.material"))
                .thenComparing(p -> p.getFileName().toString()));
        Map<String, byte[]> rTxt = new LinkedHashMap<>();
        Map<String, String> libPackages = new LinkedHashMap<>();
        Map<String, Map<String, byte[]>> libRes = new LinkedHashMap<>();
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Map<String, byte[]> res = new TreeMap<>();
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (e.isDirectory()) continue;
                    String n = e.getName();
                    if (n.startsWith("res/")) {
                        // The res/ prefix is cut, giving keys such as values/attrs.xml, the shape
                        // writeRes expects.
                        res.put(n.substring(4), z.getInputStream(e).readAllBytes());
                    } else if (n.equals("R.txt")) {
                        rTxt.put(name, z.getInputStream(e).readAllBytes());
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // Only the first package attribute is taken; a library without one gets no
                        // R class.
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (pm.find()) libPackages.put(name, pm.group(1));
                    }
                }
            }
            for (byte[] b : res.values()) collectMacros(new String(b, StandardCharsets.UTF_8));
            // A library with no res files gets no overlay directory, though its R.txt still feeds
            // writeLibraryR.
            if (!res.isEmpty()) libRes.put(name, res);
        }
        List<String> resDirs = new ArrayList<>();
        Path appRes = Paths.get(args.get("res"));
        Path appOut = android.resolve("appres/0");
        if (Files.isDirectory(appRes)) {
            Map<String, byte[]> res = new TreeMap<>();
            try (Stream<Path> s = Files.walk(appRes)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Backslashes become slashes so writeRes can split keys at '/' on any OS.
                    res.put(appRes.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
                }
            }
            for (byte[] b : res.values()) collectMacros(new String(b, StandardCharsets.UTF_8));
            writeRes(res, appOut);
            // The app's directory is added first, so it is the first -S passed to aapt, ahead of
            // the library overlays.
            resDirs.add(appOut.toString());
        }
        for (Map.Entry<String, Map<String, byte[]>> e : libRes.entrySet()) {
            Path out = android.resolve("libres/" + e.getKey());
            writeRes(e.getValue(), out);
            resDirs.add(out.toString());
        }
        // Attributes newer than the framework, declared once so that styleables keep their indexes.
        Path compat = android.resolve("libres/zz-compat/values/attrs.xml");
        Files.createDirectories(compat.getParent());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String at : compatAttrs) {
            // Each missing attribute is declared under an android_ prefix with a broad format,
            // matching the renamed references rewrite left in styleables.
            sb.append("  <attr name=\"android_").append(at)
                    .append("\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>\n");
        }
        sb.append("</resources>\n");
        Files.writeString(compat, sb.toString());
        // The res root above values, libres/zz-compat, is what aapt takes as a resource directory.
        resDirs.add(compat.getParent().getParent().toString());

        String manifest = Files.readString(Paths.get(args.get("manifest")));
        // The manifest gets the same filtering as layouts: android: attributes unknown to the
        // framework jar are removed.
        manifest = dropUnknownAndroidAttrs(manifest);
        Path manifestOut = android.resolve("AndroidManifest.xml");
        Files.writeString(manifestOut, manifest);

        // -m with -J writes the app's R.java into gen, --output-text-symbols writes the R.txt that
        // writeLibraryR reads, and -F writes resources.ap_.
        List<String> cmd = new ArrayList<>(List.of(args.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors", "-M", manifestOut.toString(),
                "-I", args.get("framework"), "-J", gen.toString(), "--output-text-symbols", android.toString(),
                "-F", android.resolve("resources.ap_").toString(), "--min-sdk-version", "21",
                "--target-sdk-version", "35"));
        Path assets = Paths.get(args.get("assets"));
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        for (String d : resDirs) {
            cmd.add("-S");
            cmd.add(d);
        }
        // inheritIO shows aapt's output in the build log; a non-zero exit throws before the stamp
        // is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        writeLibraryR(android.resolve("R.txt"), rTxt, libPackages, gen, args.get("package"));
        Files.writeString(stamp, "ok\n");
        System.out.println("[aapt] resources.ap_ and R classes written");
    }

    // ---- classes ----

    void unpackClasses(Path aars, Path out, String set) throws IOException {
        // With no AAR directory there is nothing to unpack and no stamp is written.
        if (!Files.isDirectory(aars)) return;
        Path stamp = target.resolve("android-classes-" + set + ".stamp");
        long newest = newest(aars);
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() >= newest && Files.isDirectory(out)) {
            return;
        }
        Files.createDirectories(out);
        for (Path aar : list(aars, ".aar")) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    // classes.jar and any jars under libs/ are flattened into one tree; an entry
                    // copied later overwrites one of the same path.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                            ZipEntry c;
                            while ((c = in.getNextEntry()) != null) {
                                // Jar manifests are not copied into the class tree.
                                if (c.isDirectory() || c.getName().startsWith("META-INF/MANIFEST.MF")) continue;
                                Path dst = out.resolve(c.getName());
                                Files.createDirectories(dst.getParent());
                                Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, "ok\n");
    }

    // ---- resources ----

    void loadFrameworkAttrs() throws Exception {
        // stderr is merged into stdout so a single reader drains everything aapt prints before
        // waitFor.
        Process p = new ProcessBuilder(args.getOrDefault("aapt", "aapt"), "dump", "resources", args.get("framework"))
                .redirectErrorStream(true).start();
        // Only ids in the 0x0101xxxx range count, e.g. a line "spec resource 0x01010000
        // android:attr/theme:" adds theme.
        Pattern at = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = at.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    void collectMacros(String s) {
        Matcher m = MACRO.matcher(s);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    String macro(String name) {
        String v = macros.getOrDefault(name, "@null");
        Matcher m = Pattern.compile("^@macro/([A-Za-z0-9_.]+)$").matcher(v);
        return m.find() ? macro(m.group(1)) : v;
    }

    void writeRes(Map<String, byte[]> res, Path out) throws IOException {
        for (Map.Entry<String, byte[]> e : res.entrySet()) {
            String rel = e.getKey();
            int slash = rel.indexOf('/');
            // Files lying directly under res, with no type directory, are skipped.
            if (slash < 0) continue;
            String dir = rel.substring(0, slash);
            if (!keepDir(dir)) continue;
            Path dst = out.resolve(rel);
            Files.createDirectories(dst.getParent());
            // Only .xml files are rewritten as text; others, such as PNGs, are copied byte for
            // byte.
            if (rel.endsWith(".xml")) {
                Files.writeString(dst, rewrite(dir, new String(e.getValue(), StandardCharsets.UTF_8)));
            } else {
                Files.write(dst, e.getValue());
            }
        }
    }

    static boolean keepDir(String dir) {
        Matcher m = VDIR.matcher(dir);
        // values-v31 gives false; layout or values-v21 gives true.
        return !m.find() || Integer.parseInt(m.group(1)) <= MAX_API;
    }

    String rewrite(String dir, String s) {
        // Definitions are removed before references are replaced, and each value is quoted so a $
        // or backslash in it is copied literally.
        s = MACRO.matcher(s).replaceAll("");
        s = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s).replaceAll(m -> Matcher.quoteReplacement(macro(m.group(1))));
        if (dir.startsWith("values")) {
            // In values files, id elements become id items, format is removed from android: attr
            // declarations in either attribute order, and a number or percent dimen such as 50%p
            // becomes a fraction item.
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                    .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
                    "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // A bare android: attribute in a styleable is kept when the framework knows it;
            // otherwise it is renamed android_name and recorded for the compat file.
            s = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>").matcher(s).replaceAll(m -> {
                if (frameworkAttrs.contains(m.group(1))) return Matcher.quoteReplacement(m.group());
                compatAttrs.add(m.group(1));
                return "<attr name=\"android_" + m.group(1) + "\"/>";
            });
            // A style item setting an unknown android: attribute is removed whole, whether
            // self-closing or with a body.
            s = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL)
                    .matcher(s).replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        } else {
            // Outside values, @id/ references become @+id/ so the id is declared where it is used.
            s = s.replace("\"@id/", "\"@+id/");
            s = dropUnknownAndroidAttrs(s);
        }
        return s;
    }

    String dropUnknownAndroidAttrs(String s) {
        // Removes an android: attribute together with its leading whitespace when its name is not
        // in frameworkAttrs.
        return Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"").matcher(s)
                .replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    }

    // ---- library R classes ----

    void writeLibraryR(Path appRTxt, Map<String, byte[]> rTxt, Map<String, String> libPackages, Path gen, String appPackage)
            throws IOException {
        Map<String, String> values = new HashMap<>();
        // App lines look like "int id foo 0x7f0a0001"; the limit of 4 keeps an int[] value such as
        // "{ 0x1, 0x2 }" in one field.
        for (String line : Files.readAllLines(appRTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Map.Entry<String, byte[]> e : rTxt.entrySet()) {
            String pkg = libPackages.get(e.getKey());
            // Libraries sharing one package merge into one set; a library whose package equals the
            // app's gets no R class here.
            if (pkg == null || pkg.equals(appPackage)) continue;
            Set<String> lines = byPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
            for (String line : new String(e.getValue(), StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split(" ", 4);
                // Only kind, type and name are kept; the value comes later from the app's R.txt,
                // and the set drops repeated lines.
                if (f.length >= 3) lines.add(f[0] + " " + f[1] + " " + f[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, List<String>> byType = new TreeMap<>();
            for (String line : e.getValue()) {
                String[] f = line.split(" ");
                String kind = f[0], type = f[1], name = f[2];
                // A name missing from the app's R.txt gets 0, or an empty array for int[].
                String v = values.get(type + " " + name);
                String decl;
                if (kind.equals("int[]")) {
                    decl = "public static int[] " + name + " = " + (v == null ? "{ }" : v) + ";";
                } else {
                    decl = "public static int " + name + " = " + (v == null ? "0" : v) + ";";
                }
                byType.computeIfAbsent(type, k -> new ArrayList<>()).add(decl);
            }
            StringBuilder sb = new StringBuilder("/* Written by tools/AaptPrep.java from the library's R.txt and the app's values. */\n");
            sb.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                // A repeated declaration is printed only once.
                for (String d : new LinkedHashSet<>(t.getValue())) sb.append("    ").append(d).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            // Package a.b is written to gen/a/b/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    // ---- files ----

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting by path gives the same order on every run.
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0L;
        try (Stream<Path> s = Files.walk(p)) {
            // The whole tree is walked, so a change to any file inside counts.
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0L);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parents, so each directory is empty when
            // it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
