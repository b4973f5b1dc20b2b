// Build step run by exec-maven-plugin (see pom.xml): unpacks the support-library AARs that
// Maven resolved, puts their classes on the class paths, and runs Debian's aapt to compile
// src/main/res with theirs into R classes and target/android/resources.ap_.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * Platform resource package passed to aapt with -I, so the app's and the libraries' resources
     * can refer to the platform's own resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Packages whose R class the code imports but no library ships. */
    static final String[] OWN_R = {"com.tordator.duck.social_lib", "com.ff.common_tools", "com.zaltavia.sdk",
            "com.valnebex.lib", "com.drabevia.sdk.mduisdk"};

    /**
     * args[0] is the project directory holding src/main and args[1] the build output directory;
     * the AAR lists are read from target/android. All unpacking runs before aapt, because the -S
     * directories and the --extra-packages list are both collected from the unpacked AARs.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path android = target.resolve("android");
        Set<String> compile = readList(android.resolve("aar-compile.txt"));
        Set<String> test = readList(android.resolve("aar-test.txt"));
        // An AAR on both lists is handled once, as a compile dependency, so its classes are
        // unpacked only into classes.
        test.removeAll(compile);
        List<String> resDirs = new ArrayList<>();
        // Insertion-ordered and free of repeats: the fixed packages come first, and a library
        // package equal to one already present is not listed again.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(OWN_R));
        for (String aar : compile) {
            Path dir = unpack(aar, android.resolve("aar"));
            extractClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // A missing or empty res directory is not passed to aapt.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res.toString());
            Path rtxt = dir.resolve("R.txt");
            // Only an AAR with a non-empty R.txt gets an R class under its own package, read from
            // its manifest; manifestPackage throws when the manifest names none, which stops the
            // build.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        // Test-only AARs contribute classes alone: no resources and no R package.
        for (String aar : test) extractClasses(unpack(aar, android.resolve("aar")), target.resolve("test-classes"));

        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // -f overwrites earlier output, and -m writes R.java under package directories inside -J.
        // The app's res directory is given first, so on a clash aapt takes its resource over a
        // library's. --auto-add-overlay lets resources that exist only in a later directory be
        // added.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // One R class is generated per listed package, all with the app's resource ids; the list
        // is never empty because OWN_R seeds it.
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", android.resolve("resources.ap_").toString()));
        // aapt's output goes straight to the Maven log, and any non-zero exit fails the build with
        // the full command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
    }

    /**
     * The file holds paths joined by the platform path separator, ':' on Unix, and trim drops the
     * trailing newline. Example: a.aar:b.aar followed by a newline gives {a.aar, b.aar}. A missing
     * file gives an empty set, empty entries are skipped and repeats are kept once.
     */
    static Set<String> readList(Path file) throws IOException {
        Set<String> out = new LinkedHashSet<>();
        if (!Files.exists(file)) return out;
        for (String s : new String(Files.readAllBytes(file)).trim().split(File.pathSeparator)) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /** Unpacks repository/<group path>/<artifact>/<version>/x.aar into aar/<group>/<artifact>/<version>/. */
    static Path unpack(String aar, Path into) throws IOException {
        // Example: .../repository/com/example/lib/1.0/lib-1.0.aar gives the group [com, example],
        // so the directory is aar/com.example/lib/1.0. The group walk stops at the first ancestor
        // named repository.
        Path file = Paths.get(aar), version = file.getParent(), artifact = version.getParent();
        List<String> group = new ArrayList<>();
        for (Path p = artifact.getParent(); p != null && !p.getFileName().toString().equals("repository"); p = p.getParent())
            group.add(0, p.getFileName().toString());
        Path dir = into.resolve(String.join(".", group)).resolve(artifact.getFileName().toString())
                .resolve(version.getFileName().toString());
        // The .done marker is created only after the whole archive is unpacked, so an interrupted
        // unzip is redone on the next run while a finished one is reused.
        if (Files.exists(dir.resolve(".done"))) return dir;
        unzip(Files.newInputStream(file), dir);
        Files.createFile(dir.resolve(".done"));
        return dir;
    }

    /**
     * classes.jar and every jar in libs are unpacked into the same directory. A file present in
     * two jars ends up with the copy from whichever jar is unpacked last, and the order within
     * libs comes from Files.list.
     */
    static void extractClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) Files.list(libs).filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // The normalized entry path must stay under dir, so a name such as ../x is
                // skipped. META-INF entries, such as jar manifests and signatures, are never
                // copied, for AARs and jars alike.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Archives need not contain directory entries, so each file's parent is created
                // before the copy.
                Files.createDirectories(out.getParent());
                // Copies only the current entry's bytes and replaces an existing file; the stream
                // moves on at the next getNextEntry.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Takes the first package="..." attribute anywhere in the manifest text, decoded with the
     * default charset.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest)));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }
}
