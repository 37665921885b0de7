#!/usr/bin/env python3
"""Recomputes build-excludes.txt: the largest set of sources under src/main/java that compile
together with stubs/ and the generated R. Drops every file with an error and tries again, Kotlin
then Java, until nothing more drops; pieces named like A.2.java stay out.
  python3 build/excludes.py   (from the project root, right after a clean `mvn generate-sources`,
                               so that target/classes holds only what the AARs give)
It takes several minutes and about 8 GB.
"""
import os, re, subprocess, sys, glob, shutil, tempfile
root = os.getcwd()
PIECE = re.compile(r"\.\d+\.(java|kt)$")
TMP = tempfile.mkdtemp(prefix="excludes-")


def maven_classpath(args, pom=None):
    out = os.path.join(TMP, "cp-%d.txt" % len(os.listdir(TMP)))
    cmd = ["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + out] + args
    subprocess.run(cmd + (["-f", pom] if pom else []), check=True, capture_output=True)
    return open(out).read().strip()


KOTLIN = re.search(r"<kotlin.version>([^<]+)<", open("pom.xml").read()).group(1)
kpom = os.path.join(TMP, "kotlinc.xml")
open(kpom, "w").write(
    '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    '<groupId>x</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies><dependency>'
    '<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>'
    '<version>%s</version></dependency></dependencies></project>' % KOTLIN)
cp = maven_classpath(["-Dmdep.includeScope=compile"]) + ":" + os.path.abspath("target/classes")
kcp = maven_classpath([], kpom)
srcs = []
for top in ("src/main/java",):
    for p in glob.glob(f"{top}/**/*", recursive=True):
        if p.endswith((".java", ".kt")):
            srcs.append(p)
stubs = [p for p in glob.glob("stubs/**/*", recursive=True) if p.endswith((".java", ".kt"))]
rfiles = glob.glob("target/generated-sources/r/**/*.java", recursive=True)
out = set(p for p in srcs if PIECE.search(p))


def kotlin_round(files):
    kout = os.path.join(TMP, "kout"); shutil.rmtree(kout, ignore_errors=True)
    open(os.path.join(TMP, "kfiles"), "w").write("\n".join(files))
    r = subprocess.run(["java", "-Xmx8g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                        "-nowarn", "-Xnullability-annotations=@android.annotation:warn", "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-cp", cp,
                        "-d", kout, "@" + os.path.join(TMP, "kfiles")], capture_output=True, text=True)
    open(os.path.join(TMP, "klog"), "w").write(r.stdout + r.stderr)
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r"^e: (?:file://)?(.+?\.(?:kt|java)):\d+", line) or re.match(r"^(.+?\.(?:kt|java)):\d+:\d+: error", line)
        if m:
            bad.add(os.path.relpath(m.group(1), root) if m.group(1).startswith("/") else m.group(1))
    return r.returncode, bad, kout


def java_round(files, kout):
    jout = os.path.join(TMP, "jout"); shutil.rmtree(jout, ignore_errors=True); os.makedirs(jout)
    open(os.path.join(TMP, "jfiles"), "w").write("\n".join(files))
    r = subprocess.run(["javac", "-J-Xmx8g", "-nowarn", "-proc:none", "-implicit:none", "-encoding", "UTF-8",
                        "-XDshould-stop.ifError=FLOW", "-Xmaxerrs", "10000000", "-cp", cp + ":" + kout,
                        "-d", jout, "@" + os.path.join(TMP, "jfiles")], capture_output=True, text=True)
    open(os.path.join(TMP, "jlog"), "w").write(r.stdout + r.stderr)
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r"^(.+?\.java):\d+: error", line)
        if m:
            bad.add(os.path.relpath(m.group(1), root) if m.group(1).startswith("/") else m.group(1))
    return r.returncode, bad


rnd = 0
while True:
    rnd += 1
    inc = [p for p in srcs if p not in out]
    kt = [p for p in inc if p.endswith(".kt")]
    javas = [p for p in inc if p.endswith(".java")]
    while True:
        rc, bad, kout = kotlin_round(kt + javas + stubs + rfiles) if kt else (0, set(), os.path.join(TMP, "kout"))
        bad = {b for b in bad if b in set(kt) or b in set(javas)}
        print(f"round {rnd} kotlin: {len(kt)} files, rc={rc}, {len(bad)} bad", flush=True)
        if rc != 0 and not bad:
            print(open(os.path.join(TMP, "klog")).read()[-3000:]); sys.exit(1)
        if not bad: break
        out |= bad
        kt = [p for p in kt if p not in out]; javas = [p for p in javas if p not in out]
    os.makedirs(kout, exist_ok=True)
    rc, bad = java_round(javas + [p for p in stubs if p.endswith(".java")] + rfiles, kout)
    bad = {b for b in bad if b in set(javas)}
    print(f"round {rnd} java: {len(javas)} files, rc={rc}, {len(bad)} bad", flush=True)
    if rc != 0 and not bad:
        print(open(os.path.join(TMP, "jlog")).read()[-3000:]); sys.exit(1)
    if not bad: break
    out |= bad
with open("build-excludes.txt", "w") as f:
    for p in sorted(out):
        f.write(os.path.relpath(p, "src/main/java") + "\n")
print(f"excluded {len(out)} of {len(srcs)}")
