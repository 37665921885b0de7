#!/usr/bin/env python3
"""The build's own step before the compilers (Maven runs it in generate-sources):
  - lays target/build-src: src/main/java and stubs/, less the files that build-excludes.txt lists;
  - unpacks the AARs that Maven copied to target/aars (and target/aars-test): their classes go to
    target/classes (target/test-classes for the test-only ones), their res/ to aapt;
  - runs aapt on src/main/res and the AARs' res/: R.java of every package the code imports into
    target/generated-sources/r, and the binary resources target/resources.ap_;
  - builds the native stand-in libraries of stubs/jni into target/native;
  - writes com/android/tools/test_config.properties, through which Robolectric loads them.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages whose R the code imports, beside the manifest's own package.
R_PACKAGES = [
    "com.zaltatro.fanxing.allinone.res",
    "com.zaltatro.fanxing.allinone.resource",
    "com.zaltatro.fanxing.allinone.resources",
    "com.zaltatro.fanxing.allinone.base",
    "com.zaltatro.fanxing.allinone.b",
    "com.zaltatro.fanxing.livebase",
    "com.zaltatro.fanxing.res",
    "com.zaltatro.fanxing.resource",
    "com.zaltatro.fanxing.resources",
    "com.zaltatro.fanxing.dynamics",
    "com.zaltatro.fanxing.kucy",
]
# AARs whose res/ repeat the support library's under other formats (androidx core beside support-compat):
# aapt takes the support library's, and still writes their package's R from them.
SKIP_RES = ("androidx.core.core-",)


def excluded():
    path = os.path.join(root, "build-excludes.txt")
    if not os.path.isfile(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith("#")}


def sync_sources():
    out = os.path.join(target, "build-src")
    skip = excluded()
    wanted = {}
    for top in ("src/main/java", "stubs"):
        base = os.path.join(root, top)
        for dirpath, _, files in os.walk(base):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                full = os.path.join(dirpath, f)
                rel = os.path.relpath(full, base)
                if top == "src/main/java" and rel in skip:
                    continue
                wanted[rel] = full
    for dirpath, _, files in os.walk(out):
        for f in files:
            full = os.path.join(dirpath, f)
            if os.path.relpath(full, out) not in wanted:
                os.remove(full)
    for rel, src in wanted.items():
        dst = os.path.join(out, rel)
        if not os.path.isfile(dst) or os.path.getmtime(dst) < os.path.getmtime(src) \
                or os.path.getsize(dst) != os.path.getsize(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


def unpack_aars():
    """Returns (res dir, package) of each AAR, in the order Maven copied them."""
    found = []
    main = sorted(glob.glob(os.path.join(target, "aars", "*.aar")))
    names = {os.path.basename(a) for a in main}
    test = [a for a in sorted(glob.glob(os.path.join(target, "aars-test", "*.aar")))
            if os.path.basename(a) not in names]
    for aars, classes in ((main, "classes"), (test, "test-classes")):
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            dest = os.path.join(target, "aar", name)
            stamp = os.path.join(target, classes, ".aar-" + name)
            if not os.path.isfile(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
                shutil.rmtree(dest, ignore_errors=True)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(dest)
                jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
                for jar in jars:
                    if os.path.isfile(jar):
                        with zipfile.ZipFile(jar) as z:
                            z.extractall(os.path.join(target, classes),
                                         [n for n in z.namelist() if n.endswith(".class")])
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                open(stamp, "w").close()
            if classes != "classes":
                continue
            manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            res = os.path.join(dest, "res")
            keep = os.path.isdir(res) and os.listdir(res) and not name.startswith(SKIP_RES)
            found.append((res if keep else None, pkg))
    return found


def run_aapt(aars):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(target, "resources.ap_"), "-S", os.path.join(root, "src/main/res")]
    for res, _ in aars:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    extra = R_PACKAGES + [pkg for _, pkg in aars]
    cmd += ["--extra-packages", ":".join(dict.fromkeys(extra))]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")


def native_stand_ins():
    """Builds each stubs/jni/*.c into target/native/libNAME.so, NAME as its first comment gives it."""
    out = os.path.join(target, "native")
    os.makedirs(out, exist_ok=True)
    java_home = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which("javac"))))
    for c in sorted(glob.glob(os.path.join(root, "stubs", "jni", "*.c"))):
        lib = os.path.join(out, re.search(r"\((lib\w+\.so)\)", open(c).read()).group(1))
        if not os.path.isfile(lib) or os.path.getmtime(lib) < os.path.getmtime(c):
            subprocess.run(["gcc", "-shared", "-fPIC", "-O2", "-I" + os.path.join(java_home, "include"),
                            "-I" + os.path.join(java_home, "include", "linux"), "-o", lib, c], check=True)


def test_config():
    out = os.path.join(target, "generated-test-resources", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n")
        f.write(f"android_merged_manifest={os.path.join(root, 'src/main/AndroidManifest.xml')}\n")
        f.write(f"android_merged_assets={os.path.join(root, 'src/main/assets')}\n")
        f.write("android_custom_package=com.zaltatro.fanxing\n")


sync_sources()
run_aapt(unpack_aars())
native_stand_ins()
test_config()
