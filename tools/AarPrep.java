// Prepares the Android library (AAR) dependencies of a plain-Maven build, then runs aapt.
// Run by exec-maven-plugin as a single-file Java program (java tools/AarPrep.java ...), so it
// needs nothing but the JDK and works the same on x86 and Arm.
//
// Arguments (key=value): target, manifest, res, aapt, android (framework-res.apk),
//   mainAars, testAars (files written by dependency:build-classpath: AAR paths, path-separated).
// It
//  1. extracts classes.jar (and libs/*.jar) of every AAR, main and test-only, into target/classes,
//     which is on javac's and surefire's class path (not into target/test-classes: surefire scans
//     that folder for test classes and would load androidx.test's Kotlin lambdas);
//  2. extracts each main AAR's res/, assets/, R.txt and AndroidManifest.xml to target/aar/NN-name/
//     (NN keeps Maven's order and tells apart android.arch.core:runtime and android.arch.lifecycle:runtime);
//  3. runs aapt package over the app res + every AAR res (--auto-add-overlay; the first -S wins, so
//     the app's res come first), writing R.java for the app package and, with --extra-packages, for
//     the package of every AAR whose R.txt is not empty, plus target/resources.ap_;
//  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

public class AarPrep {
    public static void main(String[] argv) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String s : argv) options.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        Path target = Paths.get(options.get("target")).toAbsolutePath();
        Path manifest = Paths.get(options.get("manifest")).toAbsolutePath();
        Path appRes = Paths.get(options.get("res")).toAbsolutePath();
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path aarDir = target.resolve("aar"), rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        if (!Files.isRegularFile(Paths.get(options.get("android"))))
            throw new IllegalStateException(options.get("android") + " is missing: apt-get install -y aapt android-framework-res");

        for (Path stale : List.of(aarDir, rDir))   // start clean: dependencies may have changed
            if (Files.exists(stale))
                try (var w = Files.walk(stale)) { w.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }

        List<String> cmd = new ArrayList<>(List.of(options.get("aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", options.get("android"),
                "-J", rDir.toString(), "-F", apk.toString(), "-S", appRes.toString()));
        Path appAssets = manifest.resolveSibling("assets");
        if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
        Set<String> packages = new LinkedHashSet<>();
        int n = 0;
        for (Path aar : list(options.get("mainAars"))) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = aarDir.resolve(String.format("%02d-%s", n++, name));
            unpack(aar, dir, classes);
            if (Files.isDirectory(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
            if (Files.isDirectory(dir.resolve("assets"))) { cmd.add("-A"); cmd.add(dir.resolve("assets").toString()); }
            Path rTxt = dir.resolve("R.txt");   // the AAR's code uses its own R only if R.txt lists symbols
            if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0)
                packages.add(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(dir.resolve("AndroidManifest.xml").toFile())
                        .getDocumentElement().getAttribute("package"));
        }
        for (Path aar : list(options.get("testAars"))) unpack(aar, null, classes);
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }

        Files.createDirectories(rDir);
        System.out.println("[aar-prep] " + String.join(" ", cmd));
        Process p;
        try {
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run " + cmd.get(0) + ": apt-get install -y aapt android-framework-res", e);
        }
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed with exit code " + p.exitValue());

        Properties cfg = new Properties();
        cfg.setProperty("android_merged_manifest", manifest.toString());
        cfg.setProperty("android_resource_apk", apk.toString());
        cfg.setProperty("android_custom_package", DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().parse(manifest.toFile()).getDocumentElement().getAttribute("package"));
        Path cfgFile = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfgFile.getParent());
        try (Writer w = Files.newBufferedWriter(cfgFile)) { cfg.store(w, "written by tools/AarPrep.java"); }
    }

    static List<Path> list(String file) throws IOException {
        List<Path> out = new ArrayList<>();
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    /** Unzips the jars inside the AAR into classesDir; res/, assets/, R.txt and the manifest into dir. */
    static void unpack(Path aar, Path dir, Path classesDir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    ZipInputStream jar = new ZipInputStream(zin);
                    for (ZipEntry c; (c = jar.getNextEntry()) != null; )
                        if (!c.isDirectory() && !c.getName().equals("META-INF/MANIFEST.MF"))
                            copy(jar, classesDir.resolve(c.getName()));
                } else if (dir != null && (name.startsWith("res/") || name.startsWith("assets/")
                        || name.equals("AndroidManifest.xml") || name.equals("R.txt"))) {
                    copy(zin, dir.resolve(name));
                }
            }
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);   // leaves the stream open
    }
}
