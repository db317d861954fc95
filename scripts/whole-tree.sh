#!/bin/bash
# Compiles the whole of src/main/java (with stubs/ and the generated R), ignoring pom.xml's exclude
# list, and prints the number of javac errors per file and the total.
# Usage: scripts/whole-tree.sh [work dir] [path filter]   (run `mvn -B generate-sources` once first)
# The work dir (default target/whole-tree) keeps runs apart; a filter (e.g. community/) limits the listing.
cd "$(dirname "$0")/.."
W=${1:-target/whole-tree}; F=${2:-}
mkdir -p "$W"
[ -s target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
rm -rf "$W/r" "$W/classes"; mkdir -p "$W/r" "$W/classes"
RES=$(ls -d target/aar/*/res | grep -v -e '/com\.android\.support\.' -e '/android\.arch\.' | sort | sed 's/^/-S /')
PKGS=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/aar/*/AndroidManifest.xml | tr '\n' ':')com.hc.base
if ! aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res -S target/support-layouts $RES \
    --extra-packages "$PKGS" -J "$W/r" > "$W/aapt.log" 2>&1; then
  echo "aapt failed:"; grep -v '^Invalid ID' "$W/aapt.log" | head -40; exit 1
fi
find src/main/java stubs/* "$W/r" -path stubs/backend -prune -o -name '*.java' -print > "$W/files.txt"
javac -nowarn -proc:none -encoding UTF-8 -XDshould-stop.ifError=FLOW -Xmaxerrs 1000000 -J-Xmx2g \
  -cp "target/classes:$(cat target/cp.txt)" -d "$W/classes" @"$W/files.txt" > "$W/javac.log" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' "$W/javac.log" | sed 's/:[0-9]*: error$//' | sort | uniq -c | sort -rn \
  | grep -- "$F" || true
echo "total: $(grep -cE '^[^ :]+\.java:[0-9]+: error' "$W/javac.log") errors in $(grep -oE '^[^ :]+\.java:[0-9]+: error' "$W/javac.log" | cut -d: -f1 | sort -u | wc -l) files (log: $W/javac.log)"
