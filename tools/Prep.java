/*
 * main skips all work when its stamp is newer than every input. Otherwise it unpacks AAR classes
 * and copies the app and library res trees through copyRes. That step drops API 30+ folders,
 * expands macros, rewrites syntax the old aapt refuses, and records navigation graph names. One
 * aapt run then merges every res dir into the app R.java, R.txt and resources.ap_. writeLibraryRs
 * gives each library package an R.java built from the merged ids, and main appends an R.navigation
 * class to the app R.java, since the graphs were packed as xml.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build prep, run from the project root as `java tools/Prep.java BUILD_DIR` (see pom.xml).
 * Unpacks BUILD_DIR/aars/*.aar (classes.jar, libs/*.jar) into BUILD_DIR/classes and
 * BUILD_DIR/test-aars/*.aar into BUILD_DIR/test-classes, copies each AAR's res/ rewritten for
 * aapt 10, runs aapt once (app R into BUILD_DIR/generated-sources/r, resources.ap_ and R.txt into
 * BUILD_DIR/android), then writes each library package's R.java from its R.txt with aapt's ids.
 */
public class Prep {
  /**
   * The framework resources that aapt links against through -I; the path must exist on the build
   * machine.
   */
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");
  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
  static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*>");
  /**
   * Captures a folder's API qualifier, such as 31 in values-v31 or drawable-v31-land.
   */
  static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");

  public static void main(String[] args) throws Exception {
    Path build = Paths.get(args[0]).toAbsolutePath(), android = build.resolve("android");
    Path rOut = build.resolve("generated-sources/r"), stamp = android.resolve("prep.stamp");
    List<Path> aars = list(build.resolve("aars")), testAars = list(build.resolve("test-aars"));
    List<Path> inputs = new ArrayList<>(aars);
    inputs.addAll(testAars);
    inputs.addAll(List.of(Paths.get("src/main/res"), Paths.get("src/main/AndroidManifest.xml"), Paths.get("tools/Prep.java")));
    // Up to date only when the newest file under every input, including this tool's own source,
    // predates the stamp.
    if (Files.exists(stamp) && newest(inputs) < Files.getLastModifiedTime(stamp).toMillis()) {
      System.out.println("Prep: up to date");
      return;
    }
    // Test AARs contribute classes only; their resources are never passed to aapt.
    for (Path a : testAars) unpack(a, build.resolve("test-classes"));
    Path appRes = android.resolve("res/app");
    // The app res copy is rebuilt from scratch on each run, so deleted files do not linger.
    deleteTree(appRes);
    Set<String> nav = new TreeSet<>();
    Map<String, byte[]> app = new TreeMap<>();
    if (Files.isDirectory(Paths.get("src/main/res"))) {
      try (Stream<Path> s = Files.walk(Paths.get("src/main/res"))) {
        for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
          // Keys are paths below res/ with forward slashes, the same form as the AAR entries
          // copyRes receives.
          app.put(Paths.get("src/main/res").relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
        }
      }
    }
    copyRes(app, appRes, nav);
    Map<Path, String> pkgs = new LinkedHashMap<>();
    Map<Path, List<String>> rTxts = new HashMap<>();
    for (Path a : aars) {
      // Each AAR gets its own res dir, named after the file minus .aar and cleared first.
      Path res = android.resolve("res").resolve(a.getFileName().toString().replaceAll("\\.aar$", ""));
      deleteTree(res);
      try (ZipFile z = new ZipFile(a.toFile())) {
        String manifest = read(z, "AndroidManifest.xml");
        Matcher m = PKG.matcher(manifest == null ? "" : manifest);
        String rTxt = read(z, "R.txt");
        // A missing R.txt counts as zero symbols, so that library sorts last below.
        rTxts.put(res, rTxt == null ? List.of() : List.of(rTxt.split("\n")));
        // Without a package attribute, the library gets no R.java of its own.
        if (m.find()) pkgs.put(res, m.group(1));
        Map<String, byte[]> files = new TreeMap<>();
        for (ZipEntry e : Collections.list(z.entries())) {
          if (e.getName().startsWith("res/") && !e.isDirectory()) {
            try (InputStream in = z.getInputStream(e)) {
              files.put(e.getName().substring(4), in.readAllBytes());
            }
          }
        }
        copyRes(files, res, nav);
      }
      unpack(a, build.resolve("classes"));
    }
    // Higher-level libraries (bigger R.txt) first: aapt lets the first -S win.
    List<Path> resDirs = rTxts.keySet().stream().filter(Files::isDirectory)
        .sorted(Comparator.comparing((Path p) -> -rTxts.get(p).size()).thenComparing(Path::toString))
        .collect(Collectors.toList());
    deleteTree(rOut);
    Files.createDirectories(rOut);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--non-constant-id", "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK));
    // The app res comes first, so its resources win over every library's.
    cmd.addAll(List.of("-S", appRes.toString()));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    cmd.addAll(List.of("-J", rOut.toString(), "--output-text-symbols", android.toString(),
        "-F", android.resolve("resources.ap_").toString()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // A nonzero exit stops the prep before the stamp is written, so the next run starts over.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    // aapt writes this R.txt through --output-text-symbols; each line reads type, class, name,
    // value.
    List<String> merged = Files.readAllLines(android.resolve("R.txt"));
    writeLibraryRs(merged, pkgs, rTxts, rOut);
    // aapt 10 knows no navigation type: the graphs went in as xml; give R.navigation their ids.
    Matcher appPkg = PKG.matcher(Files.readString(Paths.get("src/main/AndroidManifest.xml")));
    // Skipped when no navigation graphs were seen or the manifest has no package.
    if (!nav.isEmpty() && appPkg.find()) {
      Path appR = rOut.resolve(appPkg.group(1).replace('.', '/')).resolve("R.java");
      StringBuilder cls = new StringBuilder("  public static final class navigation {\n");
      for (String l : merged) {
        String[] f = l.split(" ");
        // A line such as int xml nav_main <id> splits into four fields; only xml entries whose
        // name came from a navigation file are copied.
        if (f.length == 4 && f[1].equals("xml") && nav.contains(f[2])) {
          cls.append("    public static int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
      }
      String r = Files.readString(appR).stripTrailing();
      // Cuts the closing brace of class R, appends the navigation class, then closes R again.
      Files.writeString(appR, r.substring(0, r.length() - 1) + cls + "  }\n}\n");
    }
    // The stamp is written last, only after every step succeeded.
    Files.writeString(stamp, "");
  }

  static List<Path> list(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      // Sorted so that AAR order, and with it the unpack overwrite order, stays the same between
      // runs.
      return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
  }

  static long newest(List<Path> paths) throws IOException {
    long t = 0;
    for (Path p : paths) {
      if (!Files.exists(p)) continue;
      try (Stream<Path> s = Files.walk(p)) {
        // Walks whole trees, so a change to any file under a directory input counts.
        for (Path f : (Iterable<Path>) s::iterator) t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
      }
    }
    return t;
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts children before their parents, so each directory is empty when it is
      // deleted.
      for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
    }
  }

  static String read(ZipFile z, String name) throws IOException {
    ZipEntry e = z.getEntry(name);
    if (e == null) return null;
    try (InputStream in = z.getInputStream(e)) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  /** classes.jar and libs/*.jar of the AAR, extracted into dest. */
  static void unpack(Path aar, Path dest) throws IOException {
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        // Only the class jars are taken; the res entries are copied by main.
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
              String cn = c.getName();
              // Skipped because every jar holds them at the same path.
              if (c.isDirectory() || cn.endsWith("module-info.class") || cn.equals("META-INF/MANIFEST.MF")) continue;
              Path out = dest.resolve(cn);
              Files.createDirectories(out.getParent());
              // A class present in several jars keeps the copy from the last jar unpacked.
              Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
    }
  }

  /** res/ files (path below res/ to bytes) into dest, minus -v30+ folders, rewritten where aapt 10 refuses them. */
  static void copyRes(Map<String, byte[]> files, Path dest, Set<String> nav) throws IOException {
    // Macros come from all values files first, so a reference in any file expands whatever the map
    // order.
    Map<String, String> macros = new HashMap<>();
    for (Map.Entry<String, byte[]> e : files.entrySet()) {
      if (!e.getKey().startsWith("values")) continue;
      Matcher m = MACRO.matcher(new String(e.getValue(), "UTF-8"));
      while (m.find()) macros.put(m.group(1), m.group(2));
    }
    for (Map.Entry<String, byte[]> e : files.entrySet()) {
      String n = e.getKey(), dir = n.split("/")[0];
      Matcher v = VERSION.matcher(dir);
      // Only files directly inside a type folder are kept (dir/name, two path parts). A -vN folder
      // with N of 30 or more is dropped: values-v31 goes, values-v29 stays.
      if (n.split("/").length != 2 || v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
      if (dir.startsWith("navigation")) {
        // Records the graph name with its folder and .xml removed, and moves the file into xml/.
        nav.add(n.replaceAll(".*/|\\.xml$", ""));
        n = n.replaceFirst("^navigation", "xml");
      }
      Path out = dest.resolve(n);
      Files.createDirectories(out.getParent());
      // Non-XML files, such as PNGs, are copied byte for byte.
      if (!n.endsWith(".xml")) {
        Files.write(out, e.getValue());
        continue;
      }
      String s = new String(e.getValue(), "UTF-8").replace("@navigation/", "@xml/");
      Matcher mr = Pattern.compile("@macro/([\\w.]+)").matcher(s);
      // An unknown macro keeps its @macro reference; quoteReplacement stops a $ or backslash in a
      // value from acting as a group reference.
      s = mr.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
      if (dir.startsWith("values")) {
        s = MACRO.matcher(s).replaceAll("");
        // <id> elements become the older <item type="id"> form.
        s = s.replaceAll("<id(?=[\\s/>])", "<item type=\"id\"").replace("</id>", "</item>");
        // Declarations of android:lStar are dropped; writeLibraryRs supplies a fixed id for that
        // attribute instead.
        s = s.replaceAll("<attr [^>]*name=\"android:lStar\"[^>]*/>", "");
        // A percentage dimen, such as 50%, becomes an item of fraction format.
        s = s.replaceAll("<dimen ([^>]*)>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" $1>$2</item>");
        Matcher a = ATTR.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (a.find()) {
          String tag = a.group();
          // Only android: attributes lose their format; the app's own attrs keep it.
          if (tag.contains("name=\"android:")) tag = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
          a.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        s = a.appendTail(sb).toString();
      } else {
        // Outside values, every @id/ becomes @+id/, so an id referenced before it is declared gets
        // created rather than left unresolved.
        s = s.replace("@id/", "@+id/");
      }
      Files.writeString(out, s);
    }
  }

  /** R.java per library package: its R.txt symbols with the ids aapt gave (0 when aapt has none). */
  static void writeLibraryRs(List<String> merged, Map<Path, String> pkgs, Map<Path, List<String>> rTxts, Path rOut)
      throws IOException {
    // ids maps "type name" to aapt's value; arrays maps each styleable to its list of attribute
    // ids.
    Map<String, String> ids = new HashMap<>();
    Map<String, String[]> arrays = new HashMap<>();
    for (String l : merged) {
      String[] f = l.trim().split(" ", 4);
      if (f.length < 4) continue;
      // An int[] line reads int[] styleable Name { ... }, and the split limit of 4 keeps the whole
      // brace list in f[3].
      if (f[0].equals("int[]")) arrays.put(f[2], parseArray(f[3]));
      else ids.put(f[1] + " " + f[2], f[3]);
    }
    Map<String, Map<String, Map<String, String>>> byPkg = new TreeMap<>();
    for (Map.Entry<Path, String> e : pkgs.entrySet()) {
      Map<String, Map<String, String>> types = byPkg.computeIfAbsent(e.getValue(), k -> new TreeMap<>());
      List<String> lines = rTxts.get(e.getKey());
      for (int i = 0; i < lines.size(); i++) {
        String[] f = lines.get(i).trim().split(" ", 4);
        if (f.length < 4) continue;
        Map<String, String> fields = types.computeIfAbsent(f[1], k -> new LinkedHashMap<>());
        if (!f[0].equals("int[]")) {
          // Symbols aapt dropped get 0, and putIfAbsent keeps the first value when two libraries
          // share a package.
          fields.putIfAbsent("int " + f[2], ids.getOrDefault(f[1] + " " + f[2], "0"));
          continue;
        }
        // A styleable: its children follow; order them by attribute id as aapt does.
        String name = f[2];
        List<String> kids = new ArrayList<>();
        // The child lines int styleable Name_attr N follow their array directly; consuming them
        // here keeps the outer loop from reading them again.
        while (i + 1 < lines.size() && lines.get(i + 1).startsWith("int styleable " + name + "_")) {
          kids.add(lines.get(++i).trim().split(" ")[2].substring(name.length() + 1));
        }
        String[] arr = arrays.getOrDefault(name, new String[0]);
        long[][] byId = new long[kids.size()][];
        for (int k = 0; k < kids.size(); k++) {
          String idx = ids.get("styleable " + name + "_" + kids.get(k));
          // A child's merged value is its index into aapt's array, which yields the attribute id;
          // android_lStar, dropped by copyRes, gets its framework id, and anything else gets 0.
          long id = idx != null ? Long.decode(arr[Integer.parseInt(idx)]) : kids.get(k).equals("android_lStar") ? 0x01010647 : 0;
          byId[k] = new long[] {id, k};
        }
        // Sorting by id renumbers the indices: if a has id 5 and b has id 3, the array is { 3, 5
        // }, so b gets index 0 and a gets index 1.
        Arrays.sort(byId, Comparator.comparingLong((long[] x) -> x[0]));
        StringBuilder arrSrc = new StringBuilder("{ ");
        for (int k = 0; k < byId.length; k++) {
          arrSrc.append(k > 0 ? ", " : "").append(String.format("0x%08x", byId[k][0]));
          fields.putIfAbsent("int " + name + "_" + kids.get((int) byId[k][1]), Integer.toString(k));
        }
        // The array lists the sorted ids in hex, in the same order as the indices just written.
        fields.putIfAbsent("int[] " + name, arrSrc.append(" }").toString());
      }
    }
    for (Map.Entry<String, Map<String, Map<String, String>>> p : byPkg.entrySet()) {
      // A package whose libraries had no symbols gets no R.java.
      if (p.getValue().isEmpty()) continue;
      StringBuilder src = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, Map<String, String>> t : p.getValue().entrySet()) {
        src.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (Map.Entry<String, String> f : t.getValue().entrySet()) {
          src.append("    public static ").append(f.getKey()).append(" = ").append(f.getValue()).append(";\n");
        }
        src.append("  }\n");
      }
      Path out = rOut.resolve(p.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, src.append("}\n"));
    }
  }

  static String[] parseArray(String s) {
    // "{ 0x1, 0x2 }" yields two strings, and "{ }" yields none rather than one empty string.
    s = s.replaceAll("[{}\\s]", "");
    return s.isEmpty() ? new String[0] : s.split(",");
  }
}
