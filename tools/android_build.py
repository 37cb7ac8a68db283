#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run from the pom (generate-sources).

usage: android_build.py <target dir> <android-all jar>

1. Unzips each AAR that Maven copied into target/aars: its classes.jar and libs/*.jar go into
   target/classes (target/test-classes for test-only AARs), its res/ is copied and filtered so
   that Debian's aapt tools (Android 10) read it.
2. Builds a stand-in `android` package that gives the API 30+ framework resources which Debian's
   framework-res.apk (API 29) lacks, with their real ids read from android-all.
3. Links src/main/res with all library res with Debian's aapt2 into target/resources.ap_ and the
   app's R class, and writes for each library package a small R whose inner classes extend the
   app's. aapt2, not aapt1: the code holds numeric ids of attrs at type 0x04, and aapt1 insists
   that attr is the first type; aapt2 keeps the ids that res/values/public.xml pins.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = os.path.abspath(sys.argv[1])
ANDROID_ALL = sys.argv[2]
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = "com.dortezo.oleg.wallets"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2"
TEST_ONLY = ("work-testing",)
R_TYPES = ["anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable", "font",
           "fraction", "id", "integer", "interpolator", "layout", "menu", "mipmap", "plurals",
           "raw", "string", "style", "styleable", "transition", "xml"]


def run(cmd, **kw):
    result = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return result.stdout


def extract_jar(data, dest):
    from io import BytesIO
    with zipfile.ZipFile(BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/") and not name.startswith("META-INF/services/"):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(name))


# ---- res filter for aapt1 -------------------------------------------------------------------

def filter_res(src, dest):
    """Copies an AAR's res/ to dest, rewritten where aapt1 can't read it."""
    macros = {}
    files = []
    for root, _, names in os.walk(src):
        for name in names:
            files.append(os.path.join(root, name))
    for path in files:
        if path.endswith(".xml") and os.path.basename(os.path.dirname(path)).startswith("values"):
            text = open(path, encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2)
    extracted = 0
    for path in files:
        rel = os.path.relpath(path, src)
        folder = rel.split(os.sep)[0]
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not path.endswith(".xml"):
            shutil.copyfile(path, out)
            continue
        text = open(path, encoding="utf-8").read()
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if folder.startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item name="\1" type="dimen">\2</item>', text)
            text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
            text = dedupe_styleable_attrs(text)
        else:
            text = text.replace('"@id/', '"@+id/')
            while '<aapt:attr name="android:drawable">' in text:
                m = re.search(r'<aapt:attr name="android:drawable">\s*(.*?)\s*</aapt:attr>', text, re.S)
                extracted += 1
                base = os.path.splitext(os.path.basename(path))[0]
                name = "%s_inline_%d" % (base, extracted)
                inner = m.group(1)
                if "xmlns:android" not in inner.split(">")[0]:
                    inner = re.sub(r'^(<[\w.:]+)', r'\1 xmlns:android="http://schemas.android.com/apk/res/android"',
                                   inner, count=1)
                with open(os.path.join(dest, "drawable", name + ".xml"), "w", encoding="utf-8") as f:
                    f.write('<?xml version="1.0" encoding="utf-8"?>\n' + inner + "\n")
                text = text[:m.start()] + text[m.end():]
                # the element that held the block now takes the file as its drawable
                head = text.rfind("<", 0, m.start())
                close = text.find(">", head)
                text = text[:close] + ' android:drawable="@drawable/%s"' % name + text[close:]
        with open(out, "w", encoding="utf-8") as f:
            f.write(text)


def dedupe_styleable_attrs(text):
    def one(m):
        seen = set()
        lines = []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr\b[^>]*name="([^"]+)"[^>]*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            lines.append(line)
        return "\n".join(lines)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', one, text, flags=re.S)


# ---- AARs -----------------------------------------------------------------------------------

def unpack_aars():
    aars = os.path.join(TARGET, "aars")
    res_dirs = []
    packages = set()
    stamps = os.path.join(TARGET, "aar-done")
    os.makedirs(stamps, exist_ok=True)
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        stamp = os.path.join(stamps, name)
        fresh = not os.path.exists(stamp)
        test_only = name.startswith(TEST_ONLY)
        classes = os.path.join(TARGET, "test-classes" if test_only else "classes")
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            names = aar.namelist()
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if fresh:
                for entry in names:
                    if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                        extract_jar(aar.read(entry), classes)
            if test_only:
                open(stamp, "w").close()
                continue
            packages.add(package)
            if not any(n.startswith("res/") and not n.endswith("/") for n in names):
                open(stamp, "w").close()
                continue
            raw = os.path.join(TARGET, "aar-raw", name[:-4])
            out = os.path.join(TARGET, "aar-res", name[:-4])
            res_dirs.append((name, out))
            if fresh:
                for entry in names:
                    if entry.startswith("res/") and not entry.endswith("/"):
                        path = os.path.join(raw, entry)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, "wb") as f:
                            f.write(aar.read(entry))
                shutil.rmtree(out, ignore_errors=True)
                filter_res(os.path.join(raw, "res"), out)
                open(stamp, "w").close()
    # material last: the last overlay wins
    res_dirs.sort(key=lambda r: (r[0].startswith("material-"), r[0]))
    return [r[1] for r in res_dirs], packages


# ---- stand-in android package ---------------------------------------------------------------

def framework_standin():
    apk = os.path.join(TARGET, "android-standin.apk")
    if os.path.exists(apk):
        return apk
    have = set()
    for line in run(["aapt", "dump", "resources", FRAMEWORK]).splitlines():
        m = re.search(r'spec resource 0x[0-9a-f]+ android:(\w+)/(\w+)', line)
        if m:
            have.add((m.group(1), m.group(2)))
    entries = []
    for kind in ["attr", "color", "dimen", "string", "bool", "integer", "id", "drawable"]:
        out = run(["javap", "-constants", "-classpath", ANDROID_ALL, "android.R$" + kind])
        for m in re.finditer(r'public static final int (\w+) = (-?\d+);', out):
            if (kind, m.group(1)) not in have:
                entries.append((kind, m.group(1), int(m.group(2)) & 0xffffffff))
    work = os.path.join(TARGET, "android-standin")
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, "res", "values"))
    values = {"color": "#000000", "dimen": "0dp", "string": "", "bool": "false", "integer": "0",
              "drawable": "#00000000"}
    public, defs = [], []
    for kind, name, rid in entries:
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
        if kind == "attr":
            defs.append('  <attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>' % name)
        elif kind == "id":
            defs.append('  <item type="id" name="%s"/>' % name)
        else:
            defs.append('  <item type="%s" name="%s">%s</item>' % (kind, name, values[kind]))
    with open(os.path.join(work, "res", "values", "public.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(public))
    with open(os.path.join(work, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(defs))
    with open(os.path.join(work, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(work, "AndroidManifest.xml"),
         "-S", os.path.join(work, "res"), "-F", apk])
    return apk


# ---- link -----------------------------------------------------------------------------------

def compile_res(src, out, exclude=()):
    """aapt2 compile of one res folder into a zip of flat files."""
    copy = out + ".res"
    shutil.rmtree(copy, ignore_errors=True)
    shutil.copytree(src, copy, ignore=lambda d, names: [n for n in names if os.path.join(d, n) in exclude])
    run([AAPT2, "compile", "--dir", copy, "-o", out])


def stable_ids(publics, out):
    """The app's values/public*.xml pin the numeric ids the code holds; aapt2 takes them as a
    stable-ids file, which keeps the other resources of each type beside them."""
    lines = []
    for public in publics:
        for m in re.finditer(r'<public\s+type="(\w+)"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"',
                             open(public, encoding="utf-8").read()):
            lines.append("%s:%s/%s = %s" % (APP_PACKAGE, m.group(1), m.group(2), m.group(3)))
    with open(out, "w") as f:
        f.write("\n".join(lines) + "\n")


def link(res_dirs, standin):
    work = os.path.join(TARGET, "aapt2")
    os.makedirs(work, exist_ok=True)
    libs = []
    for d in res_dirs:
        z = os.path.join(work, os.path.basename(d) + ".zip")
        if not os.path.exists(z):
            compile_res(d, z)
        libs.append(z)
    res = os.path.join(BASE, "src/main/res")
    values = os.path.join(res, "values")
    publics = [os.path.join(values, n) for n in sorted(os.listdir(values)) if n.startswith("public")]
    app = os.path.join(work, "app.zip")
    compile_res(res, app, exclude=publics)
    ids = os.path.join(work, "stable-ids.txt")
    stable_ids(publics, ids)
    gen = os.path.join(TARGET, "aapt-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # the app's table is the base, so the types it pins keep their ids; the libraries overlay it
    # (later ones win, material last) and the app's own resources win over all of them
    cmd = [AAPT2, "link", "--auto-add-overlay", "--no-version-vectors", "--stable-ids", ids,
           "-I", FRAMEWORK, "-I", standin,
           "--manifest", os.path.join(BASE, "src/main/AndroidManifest.xml"), app]
    for z in libs:
        cmd += ["-R", z]
    cmd += ["-R", app]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--java", gen, "-o", os.path.join(TARGET, "resources.ap_")]
    run(cmd)
    source = open(os.path.join(gen, *APP_PACKAGE.split("."), "R.java"), encoding="utf-8").read()
    source = re.sub(r'/\*.*?\*/', "", source, flags=re.S)
    source = re.sub(r'//[^\n]*', "", source)
    source = source.replace("public static final class", "public static class")
    source = re.sub(r'\n\s*\n', "\n", source)
    return source


def main():
    res_dirs, packages = unpack_aars()
    standin = framework_standin()
    source = link(res_dirs, standin)
    out = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(out, ignore_errors=True)
    app_dir = os.path.join(out, *APP_PACKAGE.split("."))
    os.makedirs(app_dir)
    with open(os.path.join(app_dir, "R.java"), "w", encoding="utf-8") as f:
        f.write(source)
    kinds = re.findall(r'public static class (\w+)', source)
    for package in sorted(packages - {APP_PACKAGE}):
        pdir = os.path.join(out, *package.split("."))
        os.makedirs(pdir, exist_ok=True)
        body = "".join("  public static class %s extends %s.R.%s {}\n" % (k, APP_PACKAGE, k) for k in kinds)
        with open(os.path.join(pdir, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


if __name__ == "__main__":
    main()
