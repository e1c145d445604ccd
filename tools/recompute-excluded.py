#!/usr/bin/env python3
"""Remakes tools/excluded.txt: the files of src/main/java that are left out of the build because
they don't compile yet.

Compiles everything (or, with --from-list, everything but the current list less the files named on
the command line), leaves out each file with an error and the files that need a class of a file left
out, and repeats until the build passes. Run from the project root; extra mvn options in MVN_ARGS.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
LIST = os.path.join(ROOT, "tools/excluded.txt")
ERR = re.compile(r"^\[ERROR\] (?:file://)?%s/target/src-main/([^:\[]+\.(?:kt|java))[:\[]" % re.escape(ROOT))
DECL = re.compile(r"^(?:[a-z]+ )*(?:class|interface|object|enum|@interface|record)\s+([A-Za-z_][A-Za-z0-9_]*)", re.M)


def all_files():
    out = []
    for d, _, names in os.walk(SRC):
        for n in names:
            if n.endswith((".kt", ".java")):
                out.append(os.path.relpath(os.path.join(d, n), SRC))
    return sorted(out)


def read(path):
    with open(os.path.join(SRC, path), encoding="utf-8", errors="replace") as f:
        return f.read()


def package_of(text):
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    return m.group(1) if m else ""


def dependents(excluded, files, info):
    """Files that import or name, by its full name or in the same package, a class of an excluded file."""
    fqs = set()
    by_pkg = {}
    for p in excluded:
        pkg, _, _, decls = info[p]
        for n in decls:
            fqs.add((pkg + "." + n) if pkg else n)
            by_pkg.setdefault(pkg, set()).add(n)
    return {p for p in files if p not in excluded
            and (info[p][2] & fqs or info[p][1] & by_pkg.get(info[p][0], set()))}


def scan(text):
    """package, identifiers, dotted names (and their prefixes), declared classes; comments are skipped"""
    text = re.sub(r"/\*.*?\*/|//[^\n]*", "", text, flags=re.S)
    dotted = set()
    for d in re.findall(r"[A-Za-z_]\w*(?:\.[A-Za-z_]\w*)+", text):
        parts = d.split(".")
        for i in range(2, len(parts) + 1):
            dotted.add(".".join(parts[:i]))
    return package_of(text), set(re.findall(r"[A-Za-z_]\w*", text)), dotted, set(DECL.findall(text))


def compile_errors():
    cmd = "mvn -o -B -q %s compile" % os.environ.get("MVN_ARGS", "")
    r = subprocess.run(cmd, shell=True, cwd=ROOT, capture_output=True, text=True)
    log = r.stdout + r.stderr
    with open(os.path.join(ROOT, "target/recompute.log"), "w") as f:
        f.write(log)
    bad = {m.group(1) for m in map(ERR.match, log.splitlines()) if m}
    # javac stops at a class it cannot read at all: leave out every file that names it
    for fq in set(re.findall(r"class file for ([\w.$]+) not found", log)):
        name = fq.replace("$", ".").split(".")[-1]
        bad |= {p for p, i in INFO.items() if name in i[1]}
    if r.returncode != 0 and not bad:
        sys.exit("build failed with no file to leave out; see target/recompute.log")
    return bad


INFO = {}


def write(excluded):
    with open(LIST, "w") as f:
        f.write("".join(p + "\n" for p in sorted(excluded)))


def main():
    files = all_files()
    info = {p: scan(read(p)) for p in files}
    INFO.update(info)
    excluded = set()
    if "--from-list" in sys.argv:
        with open(LIST) as f:
            excluded = {l.strip() for l in f if l.strip()} - set(a for a in sys.argv[1:] if not a.startswith("--"))
    excluded &= set(files)
    while True:
        write(excluded)
        bad = compile_errors()
        if not bad:
            break
        excluded |= bad
        while True:
            more = dependents(excluded, files, info)
            if not more:
                break
            excluded |= more
        print("left out: %d of %d" % (len(excluded), len(files)), flush=True)
    write(excluded)
    print("build passes; %d of %d files left out" % (len(excluded), len(files)))


main()
