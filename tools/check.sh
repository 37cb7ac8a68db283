#!/usr/bin/env bash
# Developer check of the staged sources: compiles src/main/java, stubs and src/pending/java
# (Kotlin first with -k, then javac) in a scratch build directory, so that several people can
# check at once, and prints the errors, all or those under the given path prefixes.
# usage: tools/check.sh [-k] <scratch dir> [path prefix ...]
set -u
cd "$(dirname "$0")/.."
KOTLIN=0; [ "${1:-}" = "-k" ] && { KOTLIN=1; shift; }
W=$(realpath -m "$1"); shift
mkdir -p "$W"
# resources and R from the current src/main/res
mvn -q -o -Dbuild.dir="$W" generate-sources > "$W/mvn.log" 2>&1 || { tail -30 "$W/mvn.log"; exit 1; }
[ -s "$W/cp.txt" ] || mvn -q -o -Dbuild.dir="$W" dependency:build-classpath -Dmdep.outputFile="$W/cp.txt" > /dev/null
CP="$W/classes:$(cat "$W/cp.txt")"
find src/main/java stubs src/pending/java "$W/generated-sources/r" -name '*.java' > "$W/java.txt" 2>/dev/null
rm -rf "$W/out"; mkdir -p "$W/out"
if [ $KOTLIN = 1 ]; then
    K=~/.m2/repository/org/jetbrains/kotlin
    KCP=$(ls $K/kotlin-compiler-embeddable/2.2.0/*.jar $K/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar \
        $K/kotlin-script-runtime/2.2.0/*.jar $K/kotlin-reflect/*/kotlin-reflect-*.jar \
        $K/kotlin-daemon-embeddable/2.2.0/*.jar ~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.*/kotlinx-coroutines-core-jvm-*.jar \
        ~/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar ~/.m2/repository/org/jetbrains/intellij/deps/trove4j/*/*.jar 2>/dev/null | tr '\n' ':')
    find src/main/java stubs src/pending/java -name '*.kt' > "$W/kt.txt" 2>/dev/null
    java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -jvm-target 17 \
        -cp "$CP" -d "$W/out" @"$W/kt.txt" src/main/java stubs src/pending/java "$W/generated-sources/r" > "$W/kotlin.log" 2>&1
fi
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -d "$W/out" -cp "$W/out:$CP" @"$W/java.txt" > "$W/javac.log" 2>&1
LOGS="$W/javac.log"; [ $KOTLIN = 1 ] && LOGS="$W/kotlin.log $W/javac.log"
python3 - "$@" $LOGS <<'PY'
import re, sys
args = sys.argv[1:]
logs = [a for a in args if a.endswith(".log")]
prefixes = [a for a in args if not a.endswith(".log")]
total = shown = 0
for log in logs:
    block = []
    def flush():
        global shown
        if block and (not prefixes or any(p in block[0] for p in prefixes)):
            print("\n".join(block)); shown += 1
    for line in open(log, errors="replace"):
        line = line.rstrip("\n")
        if re.match(r"^(\S+\.(java|kt):\d+(:\d+)?: error:|e: )", line):
            flush(); block = [line]; total += 1
        elif block and not re.match(r"^(\d+ errors?|Note:|warning:|w: )", line):
            block.append(line)
    flush()
print("%d errors shown, %d in all" % (shown, total))
PY
